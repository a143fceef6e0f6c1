package com.novell.appliance.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager2;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A text field for entering a dotted IP address, usable as a component for a TableGrid.
 */
public class IPAddressField extends TextField implements KeyListener, LayoutManager2, TableGridComponent {   

	static final int SIZE_BORDER_X = 3;
	static final int SIZE_BORDER_Y = 2;
	
    /**
     * The segment string sizes one address part for the preferred width.
     */
    public static final String SEGMENT_STRING = "WWW1"; // constant width characters
    public static final String SEPARATOR_STRING = ".";
    public static final String BUFFER_STRING = "";
    
	private boolean bEditable = true;


	// The following sizing members are maintained for LayoutManager2
	protected int height;
	protected int heightSegment;
	protected int width;
	protected int widthBuffer;
	protected int widthSegment;
	protected int widthSeparator;



public IPAddressField() {
	super() ;
    initialize();
	addKeyListener(this);
}

public IPAddressField(String s)	{
    super("");
    initialize();
	setText(s);
    addKeyListener(this);
}

public IPAddressField(String s, int columns) 	{
    super("", columns);
    initialize();
	setText(s);
    addKeyListener(this);
}

public IPAddressField(int columns)  { 
    super(columns);
    initialize();
    addKeyListener(this);
}

// Set this components size as a LayoutManager2 container
public void initialize ( ) {
	
	setFont(GlobalGuiConstants.font);
	
	FontMetrics fm = GlobalGuiConstants.fontMetrics;

	// Height is the font height plus the 2-pixel border, plus 8 pixels of padding.
	heightSegment = fm.getHeight() + SIZE_BORDER_Y;
	height = heightSegment + 8; 
	
    widthSegment = fm.stringWidth(SEGMENT_STRING);
    widthBuffer = fm.stringWidth(BUFFER_STRING);
    widthSeparator = fm.stringWidth(SEPARATOR_STRING);
    // Four segments, three separators, two buffers and 24 pixels of padding. With 30-pixel
    // segments and 4-pixel dots this is 120 + 12 + 24 = 156, plus both buffers.
    width = widthBuffer* 2 + widthSegment * 4 + widthSeparator * 3 + 24;

}

/**
 * Runs on a typed key, before the character reaches the text. Letters and the listed punctuation are
 * always refused. Digits and '.' are checked against the text they would produce. Other keys, such
 * as Backspace and arrows, pass through.
 */
public void keyTyped (KeyEvent event) 
{

	char ch = event.getKeyChar();

	// if one of the following discard and beep...
	if (Character.isLetter(ch)) { // letter....
		event.consume();
		Toolkit.getDefaultToolkit().beep();
		return;
	}
	else
		switch(ch) {
		// "special" characters (ASCII)	
		case	' ':	// 0x20
    	case	'!':	// 0x21
		case	'"':	// 0x22
		case 	'#':	// 0x23
		case 	'$':	// 0x24
		case 	'%':	// 0x25
		case 	'&':	// 0x26
		case 	'\'':	// 0x27
		case 	'(':	// 0x28
		case 	')':	// 0x29
		case 	'*':	// 0x2a
		case	'+':	// 0x2b
		case	',':	// 0x2c
		case	'-':	// 0x2d
		case	'/':	// 0x2f
		case 	':':	// 0x3a
		case 	';':	// 0x3b
		case	'<':	// 0x3c
		case	'=':	// 0x3d
		case 	'>':	// 0x3e
		case	'?':	// 0x3f
		case	'@':	// 0x40
		case	'[':	// 0x5b
		case	'\\':	// 0x5c
		case 	']':	// 0x5d
		case 	'^':	// 0x5e
		case 	'_':	// 0x5f
		case	'`':	// 0x60
		case 	'{':	// 0x7b
		case	'|':	// 0x7c
		case	'}':	// 0x7d
		case	'~':	// 0x7e
			// discard theses as invalid chars
			event.consume();
			Toolkit.getDefaultToolkit().beep();
			return;
    }
	if ((ch == '.') || Character.isDigit(ch)) { // a '.' or some digit, verify them 
        boolean res = validateKey(ch);
        if (!res) {
        	event.consume();
			Toolkit.getDefaultToolkit().beep();
        	return;
		}
	}
 	// for all other keys leave for default binding
}

public void keyReleased (KeyEvent event) {
}

public void keyPressed (KeyEvent event) {
}



// Checks whether inserting the key into the current text still gives a valid partial IP address
private boolean validateKey (char key) {
  int i = 0;
  int index = 0;
  int subStartIndex = 0;
  String subString = null;

  // get the cursor position before the key is registered
  int caretPosition = getCaretPosition();

  String keyStr = new String(String.valueOf(key)); 
  
  // Get the current text before the key at this event has been registered
  String value = new String(getText());
  String str = new String(value);

  int valueLength = value.length();
  int strLength = valueLength;

  // a '.' is not allowed at the first position
  if (key == '.' && caretPosition == 0) {
	return false;
  }
		
  // text starting with '.' cannot be extended at its end
  if (valueLength > 0 &&  value.charAt(0)== '.' && caretPosition == valueLength) {
  	return false;
  }

  int start = 0, end = 0;
  // Is the current text highlighted or selected?
  if (getSelectedText() != null) { // logical (zero based) start and end positions include end-1 but not end
	 start = getSelectionStart();
	 end = getSelectionEnd();
	 // replace the text in the selected area with this character
  	 if (start == 0 && key == '.') {
		return false;
	 }
	 else {
			value = new String(new StringBuffer(String.valueOf(str.substring(0, start))).append(keyStr).append(str.substring(end, strLength)).toString());
  	 }
  }
  // insert the character at the caret position
  else if (caretPosition != valueLength) {
			value =new String(new StringBuffer(String.valueOf(str.substring(0, caretPosition))).append(keyStr).append(str.substring(caretPosition, strLength)).toString());
  }
  else {
	// the caret is at the end of the string, so just append the character
	value = new StringBuffer(String.valueOf(value)).append(key).toString();
  }

  valueLength = value.length();
  caretPosition = getCaretPosition();

  // reject consecutive '.'s, except right at the caret
  for(i = 1; i < valueLength; i++) {
	if (((value.charAt(i)) == '.') && (value.charAt(i-1) == '.') && (caretPosition != i-1)) {
		return false;
	}
  }

  int dots = 0;
  for(i = 0; i < valueLength; i++) {
	if((value.charAt(i)) == '.') 
		dots++;
  }

  // A fourth '.' would make five parts. Any other '.' is accepted without checking the parts.
  if(key == '.' && dots > 3) {
	return false;
  } else if (key == '.') {
	return true;
  }

  // each segment must have at most three digits and a value up to 255
  do  {
	i = index;
	subStartIndex = index;
	subString = "";
	for( ; i < valueLength; i++) {
		// reached a '.', get the substring from the segment start to the character preceding this '.'
	  	if((value.charAt(i)) == '.')
	   	 {
	  	 	subString = new String(value.substring(subStartIndex, i));
		 	if(subString.length() == 0) {
		 		return false;
	 		}
			else if (subString.length() > 3 || Integer.parseInt(subString) > 255) {
		 		return false;
			}
			index  = i + 1; // place past the '.'
			if (index >= valueLength) {
				return true;
			}
			subStartIndex = index;
     	}
	}
	subString = new String(value.substring(index, i));
	if (subString.length() > 3 || Integer.parseInt(subString) > 255) {
		return false;
	}
  } while(i < valueLength);

  return true;
}

public boolean validateAddress () {
  int i = 0;
  int index = 0;
  int subStartIndex = 0;
  String subString = null;

  String value = getText();
  int valueLength = value.length();
  if(value.indexOf('.') == 0) {
	return false;
  }
  else {
	int lastIndex = value.lastIndexOf('.');
	// Empty text fails here, since lastIndexOf gives -1, which equals length-1.
	if (lastIndex == (valueLength-1)) {
		return false;
	}
  }

  for(i = 1; i < valueLength; i++) {
	if(((value.charAt(i)) == '.') && (value.charAt(i-1) == '.') ) {
		return false;
	}
  }

  int dots = 0;
  for(i = 0; i < valueLength; i++) {
	if((value.charAt(i)) == '.') 
		dots++;
  }

  if (dots != 3)
	return false;
  
  do  {
	i = index;
	subStartIndex = index;
	subString = "";
	for( ; i < valueLength; i++) {
	  	if((value.charAt(i)) == '.')
	   	 {
	  	 	subString = new String(value.substring(subStartIndex, i));
		 	if (subString.length() > 3 || Integer.parseInt(subString) > 255) {
		 		return false;
			}
			index  = i + 1;
			if (index >= valueLength) {
				return true;
			}
			subStartIndex = index;
     	}
	}
	subString = new String(value.substring(index, i));
	if (subString.length() > 3 || Integer.parseInt(subString) > 255) {
		return false;
	}
  } while(i < valueLength);

  return true;
}

/** 
 *  Test if all address components are present and valid for the IP Address
 */
public boolean isComplete() {
	return validateAddress();
}

public String getRawText() {
    return new String(getText());
}

public InetAddress getInetAddress () {
	try {
		String sName = getText();
		if (sName != null && sName.length() > 0) {
			char ch = sName.charAt(0);
			// Only a complete dotted address starting with a digit is passed to getByName; anything
			// else returns null without a lookup.
			if (Character.isDigit(ch) && validateAddress()) {
				return InetAddress.getByName(sName);
			}
		}
	} catch (UnknownHostException ex) {
		return null;
	} catch (NumberFormatException ex) {
		return null;
	}
	return null;
}
public void setInetAddress (InetAddress address) {
	String sName = address == null ? null : address.getHostAddress();
	setText(sName);
}

// TableGridComponent methods
public void setComponentEditable(boolean bEnabled) {
	// Only records the flag and relays out; TextField.setEditable is not called here.
	bEditable = bEnabled;
	doLayout();
}
public boolean getComponentEditable() {
	return bEditable;
}

// LayoutManager2 methods
public void addLayoutComponent(Component comp, Object constraints) {
}
public void addLayoutComponent(String name, Component comp) {
}
public void removeLayoutComponent(Component comp) {
}

/**
 * Minimum, maximum and preferred sizes are all the fixed size computed in initialize.
 */
public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize( parent );
}
public Dimension maximumLayoutSize(Container target) {
	return preferredLayoutSize(target);
}
public float getLayoutAlignmentX(Container target) {
	return 0.5f;
}
public float getLayoutAlignmentY(Container target) {
	return 0.5f;
}
public void invalidateLayout(Container target) {
}
public Dimension preferredLayoutSize(Container parent) {
	return new Dimension (width, height);
}
public void layoutContainer(Container parent) {
}



}

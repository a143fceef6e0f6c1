/*
 * Wraps an AWT TextField in a white Panel so that a table grid can show a cell that is read-only
 * until it gains focus and, when allowed, filters what the user types. TableKeyListener screens
 * key presses one character at a time through allowCharacter. TableTextListener then rechecks the
 * whole text after every change and rolls back to the last accepted text, which catches pasted
 * text and anything the key filter let through. Both listeners share the validation scheme and
 * character limit set through setValidation and setTextLimit. TableFocusListener switches the
 * inner field's editability on and off from the bComponentEditable flag, and most other public
 * methods forward straight to the inner field.
 */
package com.novell.appliance.client;

import com.novell.appliance.TAPValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The listener registration methods are overridden to forward to the inner field, so a listener
 * added on this panel receives the text field's events, not the panel's.
 */
public class TableGridTextField extends Panel implements TableGridComponent {

	/**
	 * The following constants are useful as the iLimit argument in the
	 * setTextLimit() method.
	 */
	public final static int TGTF_CHARACTER_LIMIT_INFINITE = -1;
	
	
	/**
	 * The following constants specify the character validation scheme. Calling the
	 * setValidation() method with one of these constants will determine which 
	 * character set will be used when validating key strokes. If no validation is
	 * required, then call the setValidation() method as (interface.VALIDATE_NONE)
	 */
	public final static int VALIDATE_NONE 			= 0;
	/**
	 * Any other value passed to setValidation falls back to VALIDATE_NONE, and both allowCharacter
	 * and TableTextListener switch on the stored value.
	 */
	public final static int VALIDATE_FILENAME 		= 1;
	public final static int VALIDATE_DOS_FILENAME 	= 2;
	public final static int VALIDATE_HOSTNAME		= 3;
	public final static int VALIDATE_URL 			= 4;
	public final static int VALIDATE_ALPHANUMERIC 	= 5;
	public final static int VALIDATE_PASSWORD 		= 6;

	/**
	 * The wrapped AWT text field.
	 */
	protected  TextField 	textField 		= null;

	/**
	 * This fallback font is used only when the panel reports no font of its own, and its metrics
	 * fix the panel height.
	 */
	protected final int	FONT_TYPE		= Font.PLAIN;
	protected final int	FONT_SIZE		= 14;
	protected final String FONT_NAME 	= "dialog";
	
	protected final int SIZE_BORDER_X 	= 2;
	/**
	 * Padding added to the font height is twice SIZE_BORDER_Y normally and six times SIZE_BORDER_Y
	 * on 1.0 or 1.1 runtimes.
	 */
	protected final int SIZE_BORDER_Y 	= 2;
	
	/**
	 * Whether the field may become editable when focused. Only TableFocusListener reads it, on
	 * focus gain, so changing it has no effect on a field that already has focus.
	 */
	protected boolean		bComponentEditable 		= true;
	
	/**
	 * These two flags record which constructor ran, so initialize can pick the matching TextField
	 * constructor; columns and text only mean something when their flag is true.
	 */
	protected boolean 		bColumnsInitialized 	= false;
	protected int 			columns;
	protected boolean		bTextInitialized 		= false;
	protected String 		text;
	
	private Cursor 			cursorDefault;
	private boolean			bBorderEnabled 			= true;
	/**
	 * Maximum text length, or TGTF_CHARACTER_LIMIT_INFINITE for no limit; setTextLimit never
	 * stores 0 or anything below -1.
	 */
	private int 			cCharsMax 				= TableGridTextField.TGTF_CHARACTER_LIMIT_INFINITE;
	/**
	 * The last text that passed TableTextListener's checks, restored when a change fails them. It
	 * starts empty and is only assigned inside TableTextListener.
	 */
	private String			sPreviousText			= "";
	private int 			iValidate 				= TableGridTextField.VALIDATE_NONE;
	private int				textFieldHeight;
	/**
	 * Fixed panel height computed in initialize, which setBounds uses in place of the requested
	 * height.
	 */
	private int				height;
	private int 			width;
/******************************************************************************
 * TableGridTextField
 *****************************************************************************/
	TableGridTextField() {
		super();
		bColumnsInitialized = false;
		bTextInitialized = false;
		initialize();
	}

/******************************************************************************
 * TableGridTextField
 *****************************************************************************/
	TableGridTextField(int iColumns) {
		super();
		bColumnsInitialized = true;
		columns = iColumns;
		bTextInitialized = false;
		initialize();
	}

/******************************************************************************
 * TableGridTextField
 *****************************************************************************/
	TableGridTextField(String sText) {
		super();
		bColumnsInitialized = false;
		bTextInitialized = true;
		text = sText;
		initialize();
	}
	
/******************************************************************************
 * TableGridTextField
 *****************************************************************************/
	TableGridTextField(String sText, int iColumns) {
		super();
		bColumnsInitialized = true;
		columns = iColumns;
		bTextInitialized = true;
		text = sText;
		initialize();
	}

/******************************************************************************
 * initialize
 *****************************************************************************/
	private void initialize() {
		// Builds the inner field, fixes the panel height and attaches the listeners; it must run
		// after the constructor has set columns, text and their flags.
		Font			font;
		FontMetrics		fm;
		Toolkit			toolkit;
		
		this.setLayout (new BorderLayout());
		this.setBackground(Color.white);
		
		if (bColumnsInitialized && bTextInitialized) {
			textField = new TextField (text, columns);
		}
		else if (bColumnsInitialized && !bTextInitialized) {
			textField = new TextField (columns);
		}
		else if (!bColumnsInitialized && bTextInitialized ) {
			textField = new TextField (text);
		}
		else {
			textField = new TextField();
		}
		
		cursorDefault = textField.getCursor();
		// The field starts read-only; only TableFocusListener makes it editable, and only on focus
		// gain when bComponentEditable is set.
		textField.setEditable(false);
		// Center in a BorderLayout stretches the field over the whole panel.
		this.add (textField, "Center");
		
		toolkit = Toolkit.getDefaultToolkit();
		toolkit.getFontList();
		
		// Before the panel is added to a container it has no parent to inherit a font from, so
		// without an explicit font the 14-point plain dialog font decides the height.
		font = getFont();
		if (font == null) {
			font = new Font(FONT_NAME, FONT_TYPE, FONT_SIZE);	
		}
		
		fm = toolkit.getFontMetrics(font);
		
		textFieldHeight = fm.getHeight();

		/*****************************************
		 * Java 1.0 and 1.1 runtimes need a taller field
		 *****************************************/
		String  jVersion = System.getProperty("java.version");
		// The single | evaluates both tests but gives the same result as ||. For example, a font
		// height of 17 yields 17 + 12 = 29 pixels on a 1.0 or 1.1 runtime and 17 + 4 = 21
		// otherwise.
		if ((jVersion.startsWith("1.0")) | (jVersion.startsWith("1.1"))) {
			height = textFieldHeight + (SIZE_BORDER_Y * 6);
		}
		else {
			height = textFieldHeight + (SIZE_BORDER_Y * 2);
		}
		
		// This passes the field's own current value back in, so it leaves the default true in
		// place and does not make the inner field editable.
		this.setComponentEditable(bComponentEditable);
		
		// add component listeners
		this.addKeyListener(new TableKeyListener(this));
		// These calls go through the overridden add methods, so both listeners attach to the inner
		// TextField.
		this.addTextListener(new TableTextListener());
		
		TableFocusListener tfl = new TableFocusListener();
		// The focus listener goes directly on the inner field, because that field is the component
		// that gains and loses focus.
		textField.addFocusListener(tfl);
		
		return;
	}
	
/******************************************************************************
 * setComponentEditable
 *****************************************************************************/
	public void setComponentEditable(boolean bComponentEditable) {
		// Only the flag changes; a field that already has focus keeps its current editability
		// until the next focus change.
		this.bComponentEditable = bComponentEditable;
	}

	/******************************************************************************
	 * getComponentEditable
	 *****************************************************************************/
	public boolean getComponentEditable() {
		return (bComponentEditable);
	}

/******************************************************************************
 * setTextLimit
 *****************************************************************************/
	public void setTextLimit(int iLimit) {
		// For example, 0 and -5 are ignored and keep the previous limit, -1 removes the limit, and
		// 10 caps the text at 10 characters. Text already in the field is not checked against a
		// new limit until the next change.
		if (iLimit == 0 || iLimit < TableGridTextField.TGTF_CHARACTER_LIMIT_INFINITE) {
			return;
		}
		cCharsMax = iLimit;
	}

/******************************************************************************
 * getTextLimit
 *****************************************************************************/
	public int getTextLimit() {
		return (cCharsMax);
	}

/******************************************************************************
 * setValidation
 *****************************************************************************/
	public void setValidation(int iValidate) {
		// An unknown scheme turns validation off instead of being rejected.
		switch (iValidate) {
			case TableGridTextField.VALIDATE_FILENAME:
			case TableGridTextField.VALIDATE_DOS_FILENAME:
			case TableGridTextField.VALIDATE_HOSTNAME:
			case TableGridTextField.VALIDATE_URL:
			case TableGridTextField.VALIDATE_ALPHANUMERIC:
			case TableGridTextField.VALIDATE_PASSWORD:
				this.iValidate = iValidate;
				break;
			default:
				this.iValidate = TableGridTextField.VALIDATE_NONE;
				break;
		} 
	}
	
/******************************************************************************
 * getValidation
 *****************************************************************************/
	public int getValidation() {
		return (iValidate);
	}

/******************************************************************************
 * requestFocus
 *****************************************************************************/
	public void requestFocus() {
		// Focus goes to the inner field, so that TableFocusListener can make it editable.
		textField.requestFocus();
	}
	
/******************************************************************************
 * addFocusListener
 *****************************************************************************/
	public void addFocusListener(FocusListener f) {
		// Focus listeners are registered on the inner field, since focus requests are forwarded
		// there too.
		textField.addFocusListener(f);
	}
	
/******************************************************************************
 * addActionListener
 *****************************************************************************/
	public void addActionListener(ActionListener l) {
		textField.addActionListener(l);
	}

/******************************************************************************
 * addKeyListener
 *****************************************************************************/
	public void addKeyListener(KeyListener l) {
		// This overrides Component.addKeyListener, so both initialize's call and any caller's call
		// reach the inner field; removeKeyListener mirrors it.
		textField.addKeyListener(l);
	}
	
/******************************************************************************
 * addTextListener
 *****************************************************************************/
	public void addTextListener(TextListener l) {
		textField.addTextListener(l);
	}
	
/******************************************************************************
 * echoCharIsSet
 *****************************************************************************/
	public boolean echoCharIsSet() {
		return (textField.echoCharIsSet());
	}
	
/******************************************************************************
 * getCaretPosition
 *****************************************************************************/
	public int getCaretPosition() {
		return (textField.getCaretPosition());
	}
	
/******************************************************************************
 * getColumns
 *****************************************************************************/
	public int getColumns() {
		return (textField.getColumns());
	}
	
/******************************************************************************
 * getEchoChar
 *****************************************************************************/
	public char getEchoChar() {
		return (textField.getEchoChar());
	}
	
/******************************************************************************
 * getMinimumSize
 *****************************************************************************/
	public Dimension getMinimumSize() {
		// Size queries report the inner field's sizes, not the fixed height from initialize, so a
		// layout manager may size the panel differently from setBounds.
		return (textField.getMinimumSize());
	}
	
/******************************************************************************
 * getMinimumSize
 *****************************************************************************/
	public Dimension getMinimumSize(int columns) {
		return (textField.getMinimumSize(columns));
	}
	
/******************************************************************************
 * getPreferredSize
 *****************************************************************************/
	public Dimension getPreferredSize() {
		return (textField.getPreferredSize());
	}
	
/******************************************************************************
 * getPreferredSize
 *****************************************************************************/
	public Dimension getPreferredSize(int columns) {
		return (textField.getPreferredSize(columns));
	}
	
/******************************************************************************
 * getSelectedText
 *****************************************************************************/
	public  String getSelectedText() {
		return (textField.getSelectedText());
	}
	
/******************************************************************************
 * getSelectionEnd
 *****************************************************************************/
	public synchronized int getSelectionEnd() {
		// The synchronized selection and text accessors lock on this panel, not on the inner
		// field.
		return (textField.getSelectionEnd());
	}

/******************************************************************************
 * getSelectionStart
 *****************************************************************************/
	public synchronized int getSelectionStart() {
		return (textField.getSelectionStart());
	}

/******************************************************************************
 * getText
 *****************************************************************************/
	public synchronized String getText() {
		return (textField.getText());
	}
	
/******************************************************************************
 * isEditable
 *****************************************************************************/
	public boolean isEditable() {
		return (textField.isEditable());
	}
	
/******************************************************************************
 * minimumSize
 *****************************************************************************/
	public Dimension minimumSize() {
		// minimumSize and preferredSize are the older AWT names for the getMinimumSize and
		// getPreferredSize queries, and they forward in the same way.
		return (textField.minimumSize());
	}

/******************************************************************************
 * minimumSize
 *****************************************************************************/
	public Dimension minimumSize(int columns) {
		return (textField.minimumSize(columns));
	}

/******************************************************************************
 * preferredSize
 *****************************************************************************/
	public Dimension preferredSize() {
		return (textField.preferredSize());
	}

/******************************************************************************
 * preferredSize
 *****************************************************************************/
	public Dimension preferredSize(int columns) {
		return (textField.preferredSize(columns));
	}

/******************************************************************************
 * removeActionListener
 *****************************************************************************/
	public void removeActionListener(ActionListener l) {
		textField.removeActionListener(l);
	}
	
/******************************************************************************
 * removeKeyListener
 *****************************************************************************/
	public void removeKeyListener(KeyListener l) {
		textField.removeKeyListener(l);
	}
	
/******************************************************************************
 * removeTextListener
 *****************************************************************************/
	public void removeTextListener(TextListener l) {
		textField.removeTextListener(l);
	}
	
/******************************************************************************
 * select
 *****************************************************************************/
	public synchronized void select(int selectionStart, int selectionEnd) {
		textField.select(selectionStart, selectionEnd);
	}
	
/******************************************************************************
 * selectAll
 *****************************************************************************/
	public synchronized void selectAll() {
		textField.selectAll();
	}
	
/******************************************************************************
 * setCaretPosition
 *****************************************************************************/
	public void setCaretPosition(int position) {
		textField.setCaretPosition(position);
	}
	
/******************************************************************************
 * setColumns
 *****************************************************************************/
	public void setColumns(int columns) {
		textField.setColumns(columns);
	}
	
/******************************************************************************
 * setEchoChar
 *****************************************************************************/
	public void setEchoChar(char c) {
		textField.setEchoChar(c);
	}
	
/******************************************************************************
 * setEchoCharacter
 *****************************************************************************/
	public void setEchoCharacter(char c) {
		// setEchoCharacter is the older AWT name for setEchoChar.
		textField.setEchoCharacter(c);
	}
	
/******************************************************************************
 * setEditable
 *****************************************************************************/
	public void setEditable(boolean b) {
		// Unlike TextField.setEditable, this only sets the flag used on the next focus gain.
		// isEditable reports the inner field's current state instead, which is false whenever the
		// field lacks focus.
		bComponentEditable = b;
	}
	
/******************************************************************************
 * setSelectionEnd
 *****************************************************************************/
	public synchronized void setSelectionEnd(int selectionEnd) {
		textField.setSelectionEnd(selectionEnd);
	}
	
/******************************************************************************
 * setSelectionStart
 *****************************************************************************/
	public synchronized void setSelectionStart(int selectionStart) {
		textField.setSelectionStart(selectionStart);
	}
	
/******************************************************************************
 * setText
 *****************************************************************************/
	public synchronized void setText(String s) {
		textField.setText(s);
	}
	
/******************************************************************************
 * setBounds
 *****************************************************************************/
	public void setBounds(int x, int y, int width, int height) {
		// The requested height is ignored and the panel always takes the height from initialize.
		// For example, setBounds(0, 0, 120, 50) with a computed height of 21 gives a panel 120 by
		// 21.
		super.setBounds(x, y, width, this.height);	
	}

/******************************************************************************
 * setBounds
 *****************************************************************************/
	public void setBounds(int x, int y, int width, int height, boolean bUseFieldHeight) {
		// Passing false uses the caller's height as given; passing true behaves like the
		// four-argument setBounds.
		if (bUseFieldHeight) {
			super.setBounds(x, y, width, this.height);	
		}
		else {
			super.setBounds(x, y, width, height);
		}
	}
	
/******************************************************************************
 * setBorderEnabled
 *****************************************************************************/
	public void setBorderEnabled(boolean bBorderEnabled) {
		this.bBorderEnabled = bBorderEnabled;
	}

/******************************************************************************
 * allowCharacter
 *****************************************************************************/
	private boolean allowCharacter(char ch) {
		// Decides whether one typed character may be inserted, first by the length limit and then
		// by the active scheme.
		String sTextOld;
		int iSelectionStart;
		int iSelectionEnd;
		
		// These reads go through this panel's accessors, so they show the inner field's text and
		// selection before the key takes effect.
		sTextOld = this.getText();
		iSelectionStart = this.getSelectionStart();
		iSelectionEnd = this.getSelectionEnd();
		
		// When text is selected, the typed character replaces the selection, so the length check
		// is skipped. For example, with a limit of 8 and 8 characters present, any key is refused
		// when nothing is selected, but goes on to the scheme check when 3 characters are
		// selected.
		if (iSelectionStart == iSelectionEnd) {
			if (cCharsMax != TableGridTextField.TGTF_CHARACTER_LIMIT_INFINITE) {
				if (sTextOld.length() >= cCharsMax)
					return (false);
			}
		}
		
		// Each scheme delegates to the matching TAPValue character test; VALIDATE_NONE and any
		// other value accept the character.
		switch (iValidate) {
			case TableGridTextField.VALIDATE_FILENAME:
				return TAPValue.isFileSystemCharacter(ch);
			case TableGridTextField.VALIDATE_DOS_FILENAME:
				return TAPValue.isDOSFileSystemCharacter(ch);
			case TableGridTextField.VALIDATE_HOSTNAME:
				return TAPValue.isHostNameCharacter(ch);
			case TableGridTextField.VALIDATE_URL:
				return TAPValue.isUrlCharacter(ch);
			case TableGridTextField.VALIDATE_ALPHANUMERIC:
				return TAPValue.isAlphanumeric(ch);
			case TableGridTextField.VALIDATE_PASSWORD:
				return TAPValue.isPasswordCharacter(ch);
			default :
				return (true);
		}
	}
	
/******************************************************************************
 * TableKeyListener: Key listener
 *****************************************************************************/
	private static class TableKeyListener extends KeyAdapter {
		/**
		 * As a static nested class it has no implicit outer instance, so the owning field is
		 * passed in and kept here.
		 */
		private TableGridTextField	tableGridTextField;
		
	    public void keyPressed(KeyEvent e) {
	    	// Editing, navigation and the listed modifier keys pass unchecked, so a user can still
	    	// delete, move and confirm in a full field.
	    	switch (e.getKeyCode()) {
	    		case KeyEvent.VK_BACK_SPACE:
	    		case KeyEvent.VK_DELETE:
	    		case KeyEvent.VK_TAB:
	    		case KeyEvent.VK_ENTER:	
	    		case KeyEvent.VK_SHIFT:
	    		case KeyEvent.VK_CONTROL:
	    		case KeyEvent.VK_END:	
	    		case KeyEvent.VK_HOME:	
	    		case KeyEvent.VK_LEFT:
	    		case KeyEvent.VK_RIGHT:
					break;
	    		default:
	    			// Every key not listed above has its getKeyChar tested. A rejected key is
	    			// beeped and consumed, and any change that still reaches the text is rechecked
	    			// by TableTextListener.
	    			if (!tableGridTextField.allowCharacter(e.getKeyChar())) {
	    				Toolkit.getDefaultToolkit().beep();
	    				e.consume();
	    			}
	    			break;
	    	}
	    }
	    
	    TableKeyListener(TableGridTextField t) {
			this.tableGridTextField = t;
		}		
	}
	
/******************************************************************************
 * TableTextListener: Text listener
 *****************************************************************************/
	private class TableTextListener implements TextListener {
		
		/**
		 * Validates the full text after every change, which covers pasted text that the per-key
		 * filter never sees.
		 */
		public void textValueChanged(TextEvent e) {
			boolean			bInvalid = false;
			String 			sCurrentText;
			int				position;
			
			// A null text is treated as empty, so the length and content checks below never
			// receive null.
			sCurrentText = TableGridTextField.this.getText();
			if (sCurrentText == null) {
				sCurrentText = "";
			}
			
			// Each scheme asks TAPValue whether the whole string is acceptable; with VALIDATE_NONE
			// no case matches and bInvalid stays false.
			switch (TableGridTextField.this.iValidate) {
				case TableGridTextField.VALIDATE_FILENAME:
					bInvalid = !TAPValue.containsFileSystemCharacters(sCurrentText);
					break;
				case TableGridTextField.VALIDATE_DOS_FILENAME:
					bInvalid = !TAPValue.containsDOSFileSystemCharacters(sCurrentText);
					break;
				case TableGridTextField.VALIDATE_HOSTNAME:
					bInvalid = !TAPValue.containsHostNameCharacters(sCurrentText);
					break;
				case TableGridTextField.VALIDATE_URL:
					bInvalid = !TAPValue.containsUrlCharacters(sCurrentText);
					break;
				case TableGridTextField.VALIDATE_ALPHANUMERIC:
					bInvalid = !TAPValue.containsAlphanumericCharacters(sCurrentText);
					break;
				case TableGridTextField.VALIDATE_PASSWORD:
					bInvalid = !TAPValue.containsPasswordCharacters(sCurrentText);
					break;
			}
				
			// Accepted text becomes the new rollback point; text that fails the scheme or exceeds
			// the limit is replaced by the previous text.
			if ((!bInvalid) && ((TableGridTextField.this.cCharsMax == TableGridTextField.TGTF_CHARACTER_LIMIT_INFINITE) || 
										(sCurrentText.length() <= TableGridTextField.this.cCharsMax))) {
				TableGridTextField.this.sPreviousText = sCurrentText;
			}
			else {
				// restore the last valid text
				Toolkit.getDefaultToolkit().beep();
				// getCaretPosition resolves to the enclosing panel's method and is read before the
				// restore, so the caret can go back near where the user was. For example, with a
				// limit of 5 and "abcde", pasting "xy" at the end gives length 7 and caret 7; the
				// text reverts to "abcde" and the caret is clamped to 5.
				position = getCaretPosition();
				TableGridTextField.this.setText(TableGridTextField.this.sPreviousText);
				TableGridTextField.this.setCaretPosition((position > TableGridTextField.this.sPreviousText.length()) ? 
						TableGridTextField.this.sPreviousText.length() : position);
			}

			return;			
		}
	}
	
/******************************************************************************
 * TableFocusListener: Focus listener
 *****************************************************************************/
	private class TableFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {
			// The field is editable only while focused and only when bComponentEditable is set, so
			// setEditable(false) keeps it read-only.
			if (TableGridTextField.this.bComponentEditable) {
				textField.setEditable(true);
			}

			return;
		}
		
		public void focusLost(FocusEvent e) {
			// Losing focus always makes the field read-only again, whatever the flag says.
			textField.setEditable(false);
			return;
		}
	}
}

package com.novell.appliance.client;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * @(#)TextFieldMulticastSub.java
 * 
 * This clas is a custom version of a TextField that is used for entering IP
 * addresses. This control limits the number of characters that can be typed
 * in, prevents invalid characters from being typed, detects length changes
 * and turns over the field entry automatically to the next adjacent field
 * which is contained in an IPMulticastAddressSegmentField.
 */
class TextFieldMulticastSub
	extends TextField {

	// border values to make text field look like a label. text field 
	// appears to only want to be drawn 3 character spaces wide but
	// we can fool setBounds() by resizing and moving the text field
	// to be larger using these values. this fools the paint routines into
	// actually painting this control correctly visually...
	private static final int SIZE_BORDER_X = 3;
	/**
	 * Doubled in setBounds: the field is shifted up by 4 pixels and made 4 pixels taller.
	 */
	private static final int SIZE_BORDER_Y = 2;

	private KeyListener keyListener;
	private LocalMouseListener mouseListener;
	private LocalTextListener textListener;
	private LocalFocusListener focusListener;
	/**
	 * Passed to the focus listener; only index 0 gets the 224 to 239 range check on focus loss.
	 */
	private int textFieldIndex;

	//----Begin main workhorse class----
	/**
	 * Handles the keystrokes in the text field.
	 */
	static class KeyListener extends KeyAdapter
	{
		private TextFieldMulticastSub textField;
		
		//---Handle a key press from the keyboard. This takes all digits and other key
		//	 characters and determines whether it would result in a valid seqment
		//   of an IP address when the currently contained text string is merged with
		//   it. For example, if 154 is currently in text field and the user presses 
		//   the 7 key, then the string 1547 would not be valid. If the result would be
		//   valid, it just lets the key go through and be displayed as a new character.
		//   If it would be invalid, it would stop the key from going through and just
		//   make the system beep.
		//
		public void keyPressed(KeyEvent e)
		{
			// False for non-digits and also for digits that would make the segment invalid. Such a
			// digit matches no key code below, so it ends in the beep branch.
			if ( !(textField.isValidDigit( e.getKeyChar() )) )
			{
				switch ( e.getKeyCode() )
				{
					case KeyEvent.VK_BACK_SPACE:
					case KeyEvent.VK_DELETE:
					case KeyEvent.VK_SHIFT:
					case KeyEvent.VK_CONTROL:
						break;
					
					case KeyEvent.VK_END:
						textField.navigateEnd(e);
						break;
				
					case KeyEvent.VK_HOME:
						textField.navigateStart(e);
						break;
								
					case KeyEvent.VK_LEFT:
					case KeyEvent.VK_UP:
						textField.navigateLeft(e);
						break;

					case KeyEvent.VK_RIGHT:
					case KeyEvent.VK_DOWN:
						textField.navigateRight(e);
						break;			

					case KeyEvent.VK_TAB:
						if (e.isShiftDown())
							textField.navigatePrevious(e);
						else
							textField.navigateNext(e);
						break;				
						
					default:

						switch(e.getKeyChar())
						{
							// VK_PERIOD and VK_SPACE equal the '.' and ' ' characters, so
							// comparing them with the key char works.
							case KeyEvent.VK_PERIOD:
							case KeyEvent.VK_SPACE:
								// by pressing one of these characters, move to the next field
								String stmp = textField.getText();
								
								// move onto the next field unless the whole
								// text is selected
								
								if (stmp.length() < 0 || 
									textField.getSelectionStart() != textField.getSelectionEnd() - stmp.length())
									textField.navigateNext(null);
								// The separator is never inserted as text, whether or not focus
								// moves.
								e.consume();
								break;
							
								// any other key.
							default:								
								Toolkit.getDefaultToolkit().beep();
								e.consume();						
						}
				}
			}
			else
			{
				String numberOld = textField.getText();
				int selectStart = textField.getSelectionStart();
				int selectEnd = textField.getSelectionEnd();
				String numberItem = null;
				char ckey = e.getKeyChar();
				
				try
				{
					// Text as it would be after the key replaces the selection: "15" with the
					// caret at the end plus '4' gives "154".
					numberItem =	new StringBuffer(String.valueOf(numberOld.substring(0, selectStart)))
									.append(ckey)
									.append(numberOld.substring(selectEnd, numberOld.length()))
									.toString();
						
					// At three characters the text is set here and navigateNext consumes the
					// event, so the key is not inserted a second time.
					if (numberItem.length() >= 3)
					{
						textField.setText(numberItem);
						textField.navigateNext(e);
					}
				}
				catch (Exception exception)
				{
					// A substring failure from an out-of-range selection rejects the key.
					Toolkit.getDefaultToolkit().beep();
					e.consume();
				}
			}
		}
		
		KeyListener(TextFieldMulticastSub textField)
		{
			super();
			this.textField = textField;
		}
	}
	//----End main workhorse class----
	
	class LocalMouseListener
		implements MouseListener {

		public void mouseClicked(MouseEvent e) {
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseExited(MouseEvent e) {
		}
		public void mousePressed(MouseEvent e) {
		}
		public void mouseReleased(MouseEvent e) {
		}
	}

	class LocalTextListener 
		implements TextListener {

		/**
		 * Re-sources the event to the grandparent, so outside listeners see the whole address
		 * field as the source. The field must sit exactly two levels below an
		 * IPMulticastAddressField.
		 */
		public void textValueChanged(TextEvent e) {

			((IPMulticastAddressField)getParent().getParent()).walkTextListeners(
				new TextEvent(getParent().getParent(), TextEvent.TEXT_VALUE_CHANGED));

		}
	}

	class LocalFocusListener
		implements FocusListener {

		private int index;
		TextFieldMulticastSub textFieldMulticastSub;
		LocalFocusListener(int i, TextFieldMulticastSub textFieldSub) {
			index = i;
			textFieldMulticastSub = textFieldSub;
		}
		public void focusGained(FocusEvent e) {
			// select all when we first gain focus.
			setEditable(true);
			// Editable only while focused; otherwise the field stays read-only and looks like a
			// label.
			selectAll();
		}

		public void focusLost(FocusEvent e) {
			// Collapses the selection so no highlight remains when focus leaves.
			setSelectionEnd(getSelectionStart());

			// the first segment must hold a multicast value (224 - 239),
			// otherwise it is cleared.
			if (index == 0) {
				String sNumber = textFieldMulticastSub.getText();
				int itmp = 0;
				try {
					// Empty or non-numeric text counts as 0, so it is cleared like an out-of-range
					// value.
					itmp = Integer.parseInt(sNumber);
				} catch (NumberFormatException nef) {
					itmp = 0;
				}
				if (itmp < 224 || itmp > 239)
					textFieldMulticastSub.setText("");
			}
			setEditable(false);
		}
	}

	TextFieldMulticastSub(int columns, int index) {
		super(SIZE_BORDER_X);
		// The index must be set before initialize(), which hands it to the focus listener.
		textFieldIndex = index;
		initialize();
		// Starts read-only; focusGained switches editing on.
		super.setEditable(false);
	}

	TextFieldMulticastSub(int index) {
		super(SIZE_BORDER_X);
		textFieldIndex = index;
		initialize();
		super.setEditable(false);
	}

	TextFieldMulticastSub(String text, int index) {
		super(text, SIZE_BORDER_X);
		textFieldIndex = index;
		initialize();
		super.setEditable(false);
	}

	TextFieldMulticastSub(String text, int Columns, int index) {
		super(text, SIZE_BORDER_X);
		textFieldIndex = index;
		initialize();
		super.setEditable(false);
	}

	private void initialize() {
		keyListener = new KeyListener(this);
		mouseListener = new LocalMouseListener();
		textListener = new LocalTextListener();
		focusListener = new LocalFocusListener(textFieldIndex, this);
	}

	/**
	 * The requested x and y are not used. For a 30x20 request the bounds become (-3, -4, 36, 24),
	 * which pushes the native border outside the visible area.
	 */
	public void setBounds(int x, int y, int width, int height) { 
		super.setBounds (-SIZE_BORDER_X, -SIZE_BORDER_Y*2, width+SIZE_BORDER_X*2, height+SIZE_BORDER_Y*2); 
	}

	/**
	 * Tab is handled in keyPressed; returning false keeps AWT focus traversal from taking it
	 * first.
	 */
	public boolean isFocusTraversable() {
		// getting in the way of our tab handling, so turn this off.
		return false;
	}

	public void requestFocus() {
		super.requestFocus();
	}

	public synchronized void addNotify() {
		// Key, mouse and text listeners are attached when the peer is created and detached in
		// removeNotify.
		addKeyListener(keyListener);
		addMouseListener(mouseListener);
		addTextListener(textListener);
		addFocusListener(focusListener);
		super.addNotify();
	}

	// intercept and clean up, remove the listeners we put on this...
	public synchronized void removeNotify() {
		removeKeyListener(keyListener);
		removeMouseListener(mouseListener);
		removeTextListener(textListener);
		super.removeNotify();
	}

	/**
	 * A null value is accepted. Otherwise the text may have at most 3 characters and must parse to
	 * 0..255, so "007" passes and "256" fails.
	 */
	private boolean validateText(String sNumber) {
		
		if (sNumber == null) {
			return true;
		}
		if (sNumber.length() > SIZE_BORDER_X) {
			return false;
		}
		int i;
		try {
			i = Integer.parseInt(sNumber);
		}
		catch (NumberFormatException numberformatexception) {
			return false;
		}
		if (i >= 0 && i <= 255) {
			return true;
		}
		return false;
	}

	private boolean isValidDigit(char ch) {
		if (!Character.isDigit(ch)) {
			return false;
		}
		String sNumberOld = getText();
		int iSelectionStart = getSelectionStart();
		int iSelectionEnd = getSelectionEnd();
		// With no selection, a full three-character segment cannot grow. A selection can be
		// replaced.
		if (!(iSelectionStart != iSelectionEnd) && sNumberOld.length() >= 3)
			return false;
		try {
			// "25" plus '5' gives "255" and is accepted; "25" plus '6' gives "256" and is
			// rejected.
			String sNumberNew = new StringBuffer(String.valueOf(sNumberOld.substring(0, iSelectionStart))).append(ch).append(sNumberOld.substring(iSelectionEnd, sNumberOld.length())).toString();
			return validateText(sNumberNew);
		}
		catch (Exception exception1) {
		}
		return false;
	}

	/**
	 * Checks the segment before navigating to another segment field.
	 * @return	always true; every segment is accepted.
	 */ 
	public boolean validateSegment() {		
		return true;
	}

	// If Required, for example, Ctrl-LeftArrow or RightArrow at the edge,
	// navigate to the previous or next address segment field.
	protected void navigateLeft(KeyEvent keyevent) {
		// Otherwise the event is not consumed and the caret moves within the field.
		if (keyevent.isControlDown() || (getCaretPosition() == 0)) {
			navigatePrevious(keyevent);
		}
	}
	protected void navigateRight(KeyEvent keyevent) {
		String stmp = getText();
		if (keyevent.isControlDown() || (stmp.length() == getCaretPosition())) {
			navigateNext(keyevent);
		}
	}

	/**
	 * The event may be null, as when '.' or space triggers the move. The selection is collapsed
	 * before leaving.
	 */
	protected void navigatePrevious(KeyEvent keyevent) {
		if (validateSegment()) {
			setSelectionEnd(getSelectionStart());
			((IPMulticastAddressSegmentField) getParent()).navigatePrevious();
		}
		if (keyevent != null) {
			keyevent.consume();
		}
	}
	protected void navigateNext(KeyEvent keyevent) {
		if (validateSegment()) {
			setSelectionEnd(getSelectionStart());
			((IPMulticastAddressSegmentField) getParent()).navigateNext();
		}
		if (keyevent != null) {
			keyevent.consume();
		}
	}
	/**
	 * Unlike navigatePrevious and navigateNext, the event here must not be null.
	 */
	protected void navigateStart(KeyEvent keyevent) {
		if (validateSegment()) {
			setSelectionEnd(getSelectionStart());
			((IPMulticastAddressSegmentField) getParent()).navigateStart();
		}
		keyevent.consume();
	}
	protected void navigateEnd(KeyEvent keyevent) {
		if (validateSegment()) {
			setSelectionEnd(getSelectionStart());
			((IPMulticastAddressSegmentField) getParent()).navigateEnd();
		}
		keyevent.consume();
	}

	protected void digit(KeyEvent e) {
		String stmp = getText();

		// A fourth character is blocked with a beep unless a selection will be replaced.
		if (getSelectionStart() == getSelectionEnd() && stmp.length() >= 3) {
			e.consume();
			java.awt.Toolkit.getDefaultToolkit().beep();
		}
	}
}

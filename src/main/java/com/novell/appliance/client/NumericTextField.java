/*
 * Keeps a java.awt.TextField limited to a whole number, with an optional minimum and maximum where
 * -1 means no bound. The constructors set the length limit and any initial text, then call
 * initialize to store the bounds, attach the key listener and apply the text. Both keystrokes and
 * setText are checked by validateText; a failing keystroke is consumed with a beep, and failing
 * text is ignored. Unlike NumberField, getNumberAsInteger returns the parsed value without
 * clamping.
 */
package com.novell.appliance.client;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * This is a class to extend the Java AWT TextField, limited to numerical entry.
 */
class NumericTextField extends TextField
{
	/**
	 * Set when a constructor gave initial text for initialize to apply through setText.
	 */
	private boolean bTextInitialized;

    private String text;
    private KeyListener keyListener;
    private int iMin;
    private int iMax;
    /**
     * Length limit, 30 unless a positive maximum replaces it with its digit count.
     */
    private int cDigitMax;

    NumericTextField()
    {
		bTextInitialized = false;
		cDigitMax = 30;
        initialize(-1, -1);
    }

    NumericTextField(String sNumber)
    {
		bTextInitialized = true;
		cDigitMax = 30;
        text = sNumber;
        initialize(-1, -1);
    }

    NumericTextField(String sNumber, int iMin, int iMax)
    {
		bTextInitialized = true;
		cDigitMax = 30;
        text = sNumber;
        initialize(iMin, iMax);
    }


    NumericTextField(int iNumber)
    {
		bTextInitialized = true;
		cDigitMax = 30;
        text = Integer.toString(iNumber);
        initialize(-1, -1);

    }

    NumericTextField(int iNumber, int iMin, int iMax)
    {
		bTextInitialized = true;
		cDigitMax = 30;
        text = Integer.toString(iNumber);
        initialize(iMin, iMax);
    }

    /**
     * Bounds come first so the initial text is validated against them; text that fails leaves the
     * field empty.
     */
    private void initialize(int iMin, int iMax)
    {
        setMinimumValue(iMin);
        setMaximumValue(iMax);
        keyListener = new KeyListener(this);
        addKeyListener(keyListener);
        if (bTextInitialized) {
            setText(text);
        }
    }

    public void setText(String t)
    {
        // Text that fails validation is dropped without notice; null is passed on to the
        // superclass.
        if (validateText(t))
            super.setText(t);
    }

    public void setMinimumValue(int iMin)
    {
        this.iMin = iMin;
    }

    public int getMinimumValue()
    {
        return iMin;
    }

    public void setMaximumValue(int iMax)
    {
        this.iMax = iMax;

        // A non-positive maximum keeps the limit of 30 set by the constructors.
        if (iMax <= 0)      // Assume no limit
            return;

        int cDigitMax = 0;
        int iLoop = iMax;
        // Digit count by division: a maximum of 99 gives 9 and then 0, so the limit is 2.
        while (iMax != 0) {
            cDigitMax++;
            iMax /= 10;
        }
        this.cDigitMax = cDigitMax;
    }

    public int getMaximumValue()
    {
        return iMax;
    }

    //
    //  validateText
    //
    //  Private method to determine if sNumber passes.
    //
    private boolean validateText(String sNumber)
    {
        //
        //  Did you leave the field blank?
        //
        if (sNumber == null)
            return true;

        //
        //  This is just a bogus extra check so even a paste of bad data will
        //  be stopped.
        //
        int iLength = sNumber.length();
        // Rejects text longer than the limit, even if pasted, before it is parsed.
        if (iLength > cDigitMax)
            return false;

        //
        //  Parse the integer and check it is within min and max.
        //
        int i;
        try {
            // Empty text and non-digit text both fail parseInt, so neither passes validation.
            i = Integer.parseInt(sNumber);
        } catch (NumberFormatException e)
        {
            return false;
        }

        // -1 disables the lower check, so -1 itself cannot be a minimum.
        if (iMin != -1) {
            if (i < iMin)
                return false;
        }

        // since we have the number as an int, check against the max
        // without the possibility of overflow errors
        if (iMax != -1) {
            if (i > iMax)
                return false;
        }

        return true;
    }

    public int getNumberAsInteger()
    {
        String s = getText();
        // Empty text gives -1, the same value used for "no bound".
        if ((s == null) || s.equals(""))
            return -1;

        // Returned as parsed, without clamping; text that is not an integer makes parseInt throw.
        return Integer.parseInt(s);
    }

    public void setNumber(int i)
    {
        Integer integer = new Integer(i);
        String s = integer.toString();

        if (validateText(s))
            setText(s);
    }

    static class KeyListener extends KeyAdapter
    {
        private NumericTextField owner;  // reference to parent's instance var OBJECT
        /**
         * Keys that would give invalid text are consumed with a beep unless they are editing,
         * navigation, Control or Shift keys.
         */
        public void keyPressed(KeyEvent e)
        {
            if (owner.isValidDigit(e.getKeyChar()) == false)
            {
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_BACK_SPACE:
                    case KeyEvent.VK_TAB:
                    case KeyEvent.VK_ENTER:
                    case KeyEvent.VK_DELETE:
                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_LEFT:
                    case KeyEvent.VK_HOME:
                    case KeyEvent.VK_END:
                    case KeyEvent.VK_CONTROL:
                    case KeyEvent.VK_SHIFT:
                        break;
                    default:
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                }
            }
        }
        KeyListener(NumericTextField owner)
        {
            this.owner = owner;
            this.owner = owner;
        }
    }

    private boolean isValidDigit(char ch)
    {
        if (Character.isDigit(ch) == false)
            return false;

        String sNumberOld = getText();
        int iSelectionStart = getSelectionStart();
        int iSelectionEnd = getSelectionEnd();

        // Typing with no selection adds a character, so text already over the limit is refused;
        // with a selection, replacement is left to validateText.
        if (iSelectionStart == iSelectionEnd)
        {
            if (sNumberOld.length() > cDigitMax)
                return false;
        }

        try {

            // Splices the typed character over the selection: "300" with "0" selected at index 1
            // and '5' typed gives "350".
            String sNumberNew = sNumberOld.substring(0, iSelectionStart) + ch +
                                sNumberOld.substring(iSelectionEnd,
                                                    sNumberOld.length());
            return validateText(sNumberNew);
        } catch (Exception e)
        {
            return false;
        }
    }
}

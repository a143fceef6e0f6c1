/*
 * An AWT text field for one octet of an IP address. It accepts at most three digits forming a
 * value from 0 to 255, and it beeps on and swallows any other character. Tab, the arrow keys,
 * Home, End, '.' and space move the focus between segments instead. A static KeyListener filters
 * each key against the text that would result, and navigation is delegated to the parent
 * IPAddressSegmentField. Every text change is also forwarded to the grandparent IPAddressField, so
 * the field must sit two levels inside one.
 */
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

class TextFieldSub extends TextField
{
    class LocalMouseListener implements MouseListener
    {
        public void mouseClicked( MouseEvent e )
        {
        }

        public void mouseEntered( MouseEvent e )
        {
        }

        public void mouseExited( MouseEvent e )
        {
        }

        public void mousePressed( MouseEvent e )
        {
        }
        
        public void mouseReleased( MouseEvent e )
        {
        }
    }

    static class KeyListener extends KeyAdapter
    {
        private TextFieldSub textField;

        /**
         * Runs only for keys that are not acceptable digits; acceptable digits fall through
         * unconsumed so the field inserts them. Modifier and editing keys are left to the field,
         * navigation keys move between segments, and every other character is consumed after a
         * beep.
         */
        public void keyPressed( KeyEvent e )
        {
            if ( !textField.isValidDigit( e.getKeyChar() ) )
            {
                switch ( e.getKeyCode() )
                {
                    case KeyEvent.VK_CONTROL:
                    case KeyEvent.VK_SHIFT:
                    case KeyEvent.VK_BACK_SPACE:
                    case KeyEvent.VK_DELETE:
                        return;

                    case KeyEvent.VK_TAB:
                        if ( e.isShiftDown() )
                            textField.navigatePrevious( e );
                        else
                            textField.navigateNext( e );
                        return;

                    case KeyEvent.VK_LEFT:
                    case KeyEvent.VK_UP:
                        textField.navigateLeft( e );
                        return;

                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_DOWN:
                        textField.navigateRight( e );
                        return;

                    case KeyEvent.VK_HOME:
                        textField.navigateStart( e );
                        return;

                    case KeyEvent.VK_END:
                        textField.navigateEnd( e );
                        return;
                }

                // '.' and space act as segment separators: they are always consumed, so they never
                // enter the text, and they may move focus to the next segment.
                switch ( e.getKeyChar() )
                {
                    case '.':
                    case ' ':
                        String text = textField.getText();
                        if ( ( text.length() < 0 ) ||
                             ( textField.getSelectionStart() != textField.getSelectionEnd() - text.length() ) )
                            textField.navigateNext( null );
                        e.consume();
                        break;

                    default:
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                        break;
                }
            }
        }
       
        KeyListener( TextFieldSub textField )
        {
            this.textField = textField;
            this.textField = textField;
        }
    }

    class LocalTextListener implements TextListener
    {
        public void textValueChanged( TextEvent e )
        {
            // TEXT_FIRST has the same value as TEXT_VALUE_CHANGED, so this runs on every change;
            // once the text reaches three characters focus jumps to the next segment, e.g. typing
            // '1', '9', '2' advances right after the '2'.
            if ( e.getID() == TextEvent.TEXT_FIRST )
            {
                String text = getText();
                if ( text.length() == 3 )
                {
                    navigateNext( null );
                }
            }

           // Pass the change on to the listeners of the enclosing IPAddressField.
           ( ( IPAddressField )getParent().getParent() ).walkTextListeners( new TextEvent( getParent().getParent(), TextEvent.TEXT_FIRST ));       
         }
    }


    class LocalFocusListener implements FocusListener
    {
        public void focusGained( FocusEvent e )
        {
        }
       
       
        public void focusLost( FocusEvent e )
        {

            
            setSelectionEnd( getSelectionStart() ); // keep the text from highlighting
        }
    }

    private KeyListener keyListener;
    private LocalMouseListener mouseListener;
    private LocalTextListener textListener;
    private LocalFocusListener focusListener;

    /**
     * Every constructor fixes the width at three columns, matching the three-digit limit, and
     * builds the listeners that addNotify later attaches.
     */
    TextFieldSub()
    {
        super( 3 );
        keyListener = new KeyListener( this );
        mouseListener = new LocalMouseListener();
        textListener = new LocalTextListener();
        focusListener = new LocalFocusListener();
    }

     TextFieldSub( int columns )
    {
        super( 3 );
        keyListener = new KeyListener( this );
        mouseListener = new LocalMouseListener();
        textListener = new LocalTextListener();
        focusListener = new LocalFocusListener();
    }


    TextFieldSub( String text )
    {
        super( text, 3 );
        keyListener = new KeyListener( this );
        mouseListener = new LocalMouseListener();
        textListener = new LocalTextListener();
        focusListener = new LocalFocusListener();
    }

    TextFieldSub( String text, int Columns )
    {
        super( text, 3 );
        keyListener = new KeyListener( this );
        mouseListener = new LocalMouseListener();
        textListener = new LocalTextListener();
        focusListener = new LocalFocusListener();
    }

    /**
     * Returning false takes the field out of AWT focus traversal; Tab is handled by KeyListener
     * instead, which calls navigateNext or navigatePrevious.
     */
    public boolean isFocusTraversable()
    {
        return false;
    }

    /**
     * Focus arriving from a neighbouring segment selects the whole text, so the next digit
     * replaces the old value instead of being rejected by the three-digit limit.
     */
    public void requestFocus()
    {
        setCaretPosition( 3 );       
        selectAll();                
        super.requestFocus();
    }

    /**
     * Listeners are attached when the native peer is created, before super.addNotify, so they are
     * in place once the field becomes displayable.
     */
    public synchronized void addNotify()
    {
        addKeyListener( keyListener );
        addMouseListener( mouseListener );
        addTextListener( textListener );
        addFocusListener( focusListener );
        super.addNotify();
    }

    public synchronized void removeNotify()
    {
        removeKeyListener( keyListener );
        removeMouseListener( mouseListener );
        removeTextListener( textListener );
        super.removeNotify();
    }

    /**
     * Accepts null; otherwise only one to three characters that parse as an integer from 0 to 255.
     * For example, "255" passes, while "256" fails and "" fails through NumberFormatException.
     */
    private boolean validateText( String sNumber )
    {
        if ( sNumber == null )
            return true;
        if ( sNumber.length() > 3 )
            return false;
        int value;

        try
        {
            value = Integer.parseInt( sNumber );
        }
        catch ( NumberFormatException e )
        {
            return false;
        }

        if ( value < 0 )
            return false;
        if ( value > 255 )
            return false;
             return true;
    }

    /**
     * Decides whether typing ch would leave a valid octet by building the text the field would
     * hold, with the current selection replaced by ch. With "25" and the caret at the end, '5'
     * gives "255" and is accepted, while '6' gives "256" and is rejected.
     */
    private boolean isValidDigit( char ch )
    {
        if ( !Character.isDigit( ch ) )

            return false;

        String sNumberOld = getText();
        int iSelectionStart = getSelectionStart();
        int iSelectionEnd = getSelectionEnd();
        if ( ( iSelectionStart == iSelectionEnd ) &&
             ( sNumberOld.length() >= 3 ) )
            return false;

        try
        {
            String sNumberNew = new StringBuffer( sNumberOld.substring( 0, iSelectionStart ) ).append( ch ).
                append( sNumberOld.substring( iSelectionEnd, sNumberOld.length() ) ).toString();

            return validateText( sNumberNew );

       }

        catch( Exception e )
        {
            // Substring bounds that do not fit the text make the key count as invalid rather than
            // letting an exception escape the key handler.
            return false;
        }
    }

    /**
     * Returns true unconditionally, so each navigate method below always collapses the selection
     * and delegates to the parent.
     */
    public boolean validateSegment()
    {
        return true;
    }

    /**
     * Leaves the segment only when Ctrl is held or the caret is already at position 0; otherwise
     * the field moves the caret itself.
     */
    protected void navigateLeft( KeyEvent e )
    {
        if ( e.isControlDown() || ( getCaretPosition() == 0 ))
            navigatePrevious( e );
    }

    /**
     * Mirror of navigateLeft: leaves the segment when Ctrl is held or when the caret sits after
     * the last character.
     */
    protected void navigateRight( KeyEvent e )
    {
        String text = getText();

        if ( e.isControlDown() ||
             ( ( text.length() == getCaretPosition() )))
            navigateNext( e );
    }

    /**
     * e may be null when this is called from the text listener or the separator handler, hence the
     * null check before consuming.
     */
    protected void navigatePrevious( KeyEvent e )
    {

        if ( validateSegment() )
        {
            setSelectionEnd( getSelectionStart() ); // keep the text from highlighting
            ( ( IPAddressSegmentField )getParent() ).navigatePrevious();
        }
        if ( e != null )
            e.consume();
    }

    protected void navigateNext( KeyEvent e )
    {       
        if ( validateSegment() )
        {
            setSelectionEnd( getSelectionStart() ); // keep the text from highlighting
            ( ( IPAddressSegmentField )getParent() ).navigateNext();
       }
       if ( e != null )
            e.consume();
    }

    /**
     * Unlike the previous and next moves, e must not be null here; the key handler always passes
     * its own event.
     */
    protected void navigateStart( KeyEvent e )
    {

        if ( validateSegment() )
        {
            setSelectionEnd( getSelectionStart() ); // keep the text from highlighting
        ( ( IPAddressSegmentField )getParent() ).navigateStart();
        }
        e.consume();
    }

    protected void navigateEnd( KeyEvent e )
    {       
        if ( validateSegment() )
        {
            setSelectionEnd( getSelectionStart() ); // keep the text from highlighting
            ( ( IPAddressSegmentField )getParent() ).navigateEnd();
        }
        e.consume();
    }

    /**
     * Blocks a fourth character: with no selection and three characters already present, the key
     * is consumed and a beep sounds.
     */
    protected void digit( KeyEvent e )
    {
        String text = getText();
        if ( ( getSelectionStart() == getSelectionEnd() ) &&
             ( text.length() >= 3 ) )
        {      
             e.consume();
            Toolkit.getDefaultToolkit().beep();
        }
    }
}

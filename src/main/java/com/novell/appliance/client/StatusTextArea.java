package com.novell.appliance.client;

import java.awt.TextArea;

/**
 * Read-only text area without scrollbars that does not take focus.
 */

public class StatusTextArea extends TextArea
{
/**
 * Construct the text area with the given text, number of rows (lines of text)
 * and number of columns.
 */
    StatusTextArea( String t, int r, int c )
    {
	super( t, r, c, TextArea.SCROLLBARS_NONE );
	setEditable(false);
    }

/**
 * Refuse focus.
 */
    public boolean isFocusTraversable()
    {
	// Keeps keyboard traversal from stopping on this area.
	return( false );
    }
}

/*
 * Stacks two buttons in a two-row grid, the caller's text above the localized please-wait message,
 * both in the wait font.
 */
package com.novell.appliance.client;

import java.awt.GridLayout;
import java.awt.Panel;

public class WaitPanel extends Panel 
                       implements LocalizedClientStrings 
{
    CAButton button;
    CAButton wait;

    WaitPanel( String sText, SettingCache m_cache )
    {
        setLayout( new GridLayout(2, 1));
        button = new CAButton(sText);
        button.setFont( GlobalGuiConstants.fontWait);
        add( button );
        wait = new CAButton( m_cache.getString("PLEASE_WAIT_MSG") );
        wait.setFont( GlobalGuiConstants.fontWait);
        add( wait );
    }
}

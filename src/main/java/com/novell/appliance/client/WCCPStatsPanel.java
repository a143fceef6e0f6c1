/*
 * Shows the raw text of the "stats wccp" reply in a read-only, scrolling text area, refreshed
 * every eight seconds while the panel is visible. show reads once and starts the Timer, each tick
 * calls readSettings, and hide stops the timer through commitSettings. readSettings holds the
 * setting-cache lock around the query and releases it in a finally block, so the unlock also runs
 * if the query or display throws.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;

public class WCCPStatsPanel extends CAMainPanel
                     implements ConfigPanel,
                                ApplianceConstants,
                                Timed,
                                LocalizedClientStrings
{
    PageHost host;
    SettingCache m_cache;
    Timer m_timer;

    public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
    {
        TAPReturnValue[] rgReturn;

        public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException
        {
        }
    };

    class MySettingChangeListener implements SettingChangeListener
    {
        TAPReturnValue[] rgReturn;

        public void SettingChanged( SettingChangeEvent e )
        {
        }
    };

	int rows = 100;
	int columns = 80;
	String statusOutput = "";

	int cycle;
	Label m_WCCPStatsLabel;
	TextArea m_StatusTextArea;

    public void init( PageHost host )
    {
        this.host = host;
        m_cache = host.getCache();


        this.setLayout( null );


		m_WCCPStatsLabel = new Label( m_cache.getString("WCCPSTATS_WCCP_STATUS") );
		m_WCCPStatsLabel.setBounds( 24, 24, 250, 24 );
		m_WCCPStatsLabel.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
		add(m_WCCPStatsLabel);

		 m_StatusTextArea = new TextArea( "", rows, 350, TextArea.SCROLLBARS_BOTH);
		 m_StatusTextArea.setEditable(false);
		 m_StatusTextArea.setBounds( 24, 48, 600, 400 );

       Font monoSpacedFont = new Font("Courier", Font.PLAIN, 12);
       if (monoSpacedFont != null)
        {
            m_StatusTextArea.setFont(monoSpacedFont);
        }
        else
        {
            m_StatusTextArea.setFont(GlobalGuiConstants.fontFixed);
        }



		this.add( m_StatusTextArea );    }

    public void show()
    {
        super.show();

        readSettings();

        // Only one timer runs at a time; commitSettings clears the field so the next show starts a
        // new one.
        if (m_timer == null)
        {
            m_timer = new Timer(this, 8000, m_cache.getString("WCCPSTATS_CLOCK_TIMER"));
            m_timer.start();
        }
    }

    public void hide()
    {
        super.hide();
        commitSettings();
    }

    public void tick(Timer t)
    {
		// A tick only rereads; the timer keeps firing until commitSettings stops it.
		readSettings();
    }

    public String getHelpDocument()
    {
			return m_cache.getString("WCCPSTATS_HELP_HTML" );

    }

    public String getTitle()
    {
        return m_cache.getString("WCCPSTATS_TITLE");
    }

    public int getStatus()
    {
		int status = 0;

		return status;
    }

    public String[] getConfiguredServices( boolean bVerbose )
    {
        String[] rVal = null;
        return rVal;
    }

    public String getStatusText( boolean bVerbose )
    {
        return null;
    }

    public void readSettings()
    {
		try
		{
			// A LockException from either lock or unlock is swallowed by the outer catch, and
			// m_bSettingsHaveBeenRead is then not set.
			TAPReturnValue[] rgValue = m_cache.lock();
			try
			{

			statusOutput = "";


			TAPReturnValue[] rgReturn = m_cache.getImmediate("stats wccp");
			if (rgReturn != null && rgReturn.length >= 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					Object o = rgReturn[0].getValue();
					String[] WCCPStats = (String [])o;

					if (WCCPStats.length > 0)
					{
						statusOutput = WCCPStats[0];

						// Three specific character codes in the reply are replaced with a space,
						// 'U' and 'D' before display.
						statusOutput = statusOutput.replace((char) 0x08, ' ');
						statusOutput = statusOutput.replace((char) 0x18, 'U');
						statusOutput = statusOutput.replace((char) 0x19, 'D');

						// string compare to prevent flickering
						if (!statusOutput.equals(m_StatusTextArea.getText()))
						{
						   // keep the caret position across the update
						   int position = m_StatusTextArea.getCaretPosition();
						   m_StatusTextArea.setText(statusOutput);
						   m_StatusTextArea.setCaretPosition(position);
						}
					}
				}
			}

			}
			finally
			{
				rgValue = m_cache.unlock();
			}

    		m_bSettingsHaveBeenRead = true;
		}
		catch(LockException le)
		{
		}
    }

    public void commitSettings()
    {
        if( null != m_timer )
        {
            m_timer.safeStop();
            m_timer = null;
        }

        if( !m_bSettingsHaveBeenRead )
        {
            return;
        }

	}

	/**
	 * Set after each completed read; commitSettings returns early while it is false.
	 */
	boolean m_bSettingsHaveBeenRead = false;

}

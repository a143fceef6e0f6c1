/*
 * Shows the text of the "stats services" setting in a read-only text area and refreshes it every
 * 60 seconds. show reads once and starts the Timer, tick rereads, and hide goes through
 * commitSettings, which stops the timer. Each read holds the cache lock and releases it in a
 * finally block. If the lock is unavailable, that refresh is skipped. Both listener classes have
 * empty handlers.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;

public class ServicesStatsPanel extends CAMainPanel
	implements ConfigPanel, ApplianceConstants, Timed, LocalizedClientStrings
{
	PageHost host;
	SettingCache m_cache;
	Timer m_timer;
	int cycle;

	/**
	 * Its handler is empty, so no setting change is ever vetoed.
	 */
	public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
	{
		TAPReturnValue[] rgReturn;
		public void VetoableSettingChanged(VetoableSettingChangeEvent e)
			throws VetoSettingChangeException
		{

		}
	}

	class MySettingChangeListener implements SettingChangeListener
	{
		TAPReturnValue[] rgReturn;
		public void SettingChanged(SettingChangeEvent e)
		{

		}
	}


	/**
	 * Passed to the TextArea constructor; setBounds then fixes the area's actual on-screen size.
	 */
	int rows = 100;
	int columns = 80;

	String statusOutput = "";

	boolean m_bSettingsHaveBeenRead = false; 

	// Services Statistics Components are listed below

	Label m_ServicesStatsLabel;
	TextArea m_StatusTextArea;

	public void init(PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();

		setLayout(null);
		setSize(132, 40);

		/***************************************

		  Initialize Components

		**************************************/

		// Services Statistics Label
		m_ServicesStatsLabel = new Label(
			m_cache.getString("SERVICESSTATS_ADDRSVCS"));
		m_ServicesStatsLabel.setBounds(24, 24, 250,
									24);
		m_ServicesStatsLabel.setFont(new Font("Dialog", Font.BOLD,
			12));
		add(m_ServicesStatsLabel);

		// Services Statistics TextArea
		m_StatusTextArea = new TextArea("",
										rows,
										columns,
										TextArea.SCROLLBARS_VERTICAL_ONLY);
		m_StatusTextArea.setEditable(false);
		m_StatusTextArea.setBounds(24, 48,
			480, 384);
		m_StatusTextArea.setFont(GlobalGuiConstants.fontFixed);
		add(m_StatusTextArea);
	}

	public void show()
	{
		super.show();
		readSettings();
		// Set up to get called every minute.
		// If the timer has not been started, do it now.
		if (m_timer == null)
		{
			// Created only when none is running, so showing the page again does not start a second
			// timer.
			m_timer = new Timer(this, 60000,
				m_cache.getString("SERVICESSTATS_CLOCK_TIMER"));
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
		// Runs on the timer's own call, without holding the cache lock beforehand.
		readSettings();
	}

	public String getHelpDocument()
	{	
		return m_cache.getString("SERVICESSTATS_HELP_HTML");
	}

	public String getTitle()
	{
		return m_cache.getString("SERVICESSTATS_TITLE");
	}

	public int getStatus()
	{
		int status = 8;
		return status;
	}

	public String[] getConfiguredServices(boolean bVerbose)
	{
		String[] rVal = null;
		return rVal;
	}

	public String getStatusText(boolean bVerbose)
	{
		return null;
	}

	public void readSettings()
	{
		try 
		{
			// The lock is taken before the immediate query; a LockException skips the whole
			// refresh.
			TAPReturnValue[] rgValue = m_cache.lock();
			try
			{

			statusOutput = "";
			TAPReturnValue[] rgReturn;

			rgReturn = m_cache.getImmediate("stats services");

			if (rgReturn != null && rgReturn.length >= 1 && 
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				Object o = rgReturn[0].getValue();
				// The value is cast to String[], and only its first element is displayed.
				String[] ServicesStats = (String[])o;
				if (ServicesStats.length > 0)
				{
					statusOutput = ServicesStats[0];

					// The text is replaced only when it changed, and the caret is restored
					// afterwards, so an unchanged report does not move the user's reading
					// position.
					if (!(statusOutput.equals(m_StatusTextArea.getText())))
					{
						int position = m_StatusTextArea.getCaretPosition();
						m_StatusTextArea.setText(statusOutput);
						m_StatusTextArea.setCaretPosition(position);
					}
				}
			}
						
			}
			finally
			{
				// Unlocking in finally releases the lock even if the cast or a text-area call
				// throws.
				rgValue = m_cache.unlock();
			}

			// Set only after a successful lock. This flag does not stop commitSettings from
			// stopping the timer.
			m_bSettingsHaveBeenRead = true;
		}

		catch(LockException lke)
		{
			// Lock unavailable; skip this refresh
		}
	}

	public void commitSettings()
	{
		if (m_timer != null)
		{
			// The timer is stopped before the read check, so hiding stops refreshes even if no
			// read ever succeeded.
			m_timer.safeStop();
			m_timer = null;
		}

		if (!m_bSettingsHaveBeenRead)
		{
			// Nothing to commit. Panel was never read.
			return;
		}
		// Nothing to commit
	}
}

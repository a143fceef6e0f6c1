/*
 * Shows the cache advisor status and lets the user switch it on or off, with the layout chosen
 * once from the "edgix mode" setting held in m_iCAMode. init reads the mode and builds the
 * controls. show reads version, serial, authorization, online state, status text and the enabled
 * setting, then starts a Timer whose tick refreshes only the status text. The YES and NO buttons
 * exist only in the local cache and no cache advisor layouts and act only in local cache mode,
 * where a click records a pending choice in shared flags. hide calls commitSettings, which writes
 * that choice back and stops the timer.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This panel shows the Cache Advisor status and lets the
 * user enable or disable it.
 */
public class EdgixPanel extends CAMainPanel implements ApplianceConstants, CommandStrings,  Timed
{


	PageHost m_host;
	SettingCache m_cache;
	Frame m_frame;

	/**
	 * Set by readSettings; commitSettings does nothing while it is false.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	/**
	 * True once a click differs from the stored "edgix enabled" value; only commitSettings clears
	 * it, so clicking back to the stored value still leaves a write pending, which then just
	 * rewrites the same value.
	 */
	boolean m_bChanged = false;
	/**
	 * One instance serves both buttons; buttonMutex and bProcessingButton drop a click that
	 * arrives while another is still being handled, rather than queueing it.
	 */
	class ButtonActionListener implements ActionListener 
	{
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		/**
		 * Reused across clicks to hold the latest read of "edgix enabled".
		 */
		TAPReturnValue []rgValue;
		public void actionPerformed(ActionEvent e) 
			{

			synchronized (buttonMutex)
			{
				if (bProcessingButton)
				{
					return;
				}
				else
				{
					bProcessingButton = true;
				}
			}
			Object object = e.getSource();
			// Clicks are ignored outside local cache mode; in no cache advisor mode the buttons
			// are also disabled.
			if (m_iCAMode == 0)
			{
				if (object == m_CustomerEnabledYes)
				{
					// Read without taking the cache lock; if the read fails, the click changes
					// nothing.
					rgValue = m_cache.get("edgix enabled");
					if (rgValue != null && rgValue.length == 1
						&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						m_CustomerEnabledYes.setForeground(Color.green);
						m_CustomerEnabledNo.setForeground(Color.gray);
						m_bApplyCustomerEnabledYes = true;
						m_bApplyCustomerEnabledNo = false;
						// Example: stored "yes", clicking NO sets m_bChanged; clicking YES
						// afterwards keeps it true and switches the flags, so commit writes "yes".
						if (rgValue[0].getStringValue().equalsIgnoreCase("no"))
						{
							m_bChanged = true;
						}
					}
					
				}
				else if (object == m_CustomerEnabledNo)
				{
					rgValue = m_cache.get("edgix enabled");
					if (rgValue != null && rgValue.length == 1
						&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						m_CustomerEnabledYes.setForeground(Color.gray);
						m_CustomerEnabledNo.setForeground(Color.red);
						m_bApplyCustomerEnabledNo = true;			
						m_bApplyCustomerEnabledYes = false;
						if (rgValue[0].getStringValue().equalsIgnoreCase("yes"))
						{
							m_bChanged = true;
						}
					}
				}
					
			}
			// Releases the guard so the next click is processed.
			synchronized (buttonMutex)
			{
					bProcessingButton = false;
			}

		} 
	}

	
	Timer m_timer;

	Label m_VersionValue;
	Label m_SerialValue;

	Label m_EdgixAuthorized;
	Label m_EdgixAuthorizedYes;
	Label m_EdgixAuthorizedNo;

	Label m_CustomerEnabled;
	CAButton m_CustomerEnabledYes;
	CAButton m_CustomerEnabledNo;

	/**
	 * Both labels stay visible; the enabled one marks the current online state.
	 */
	Label m_CAOnlineYes;
	Label m_CAOnlineNo;
       
	TextArea m_StatusTextArea;
	/**
	 * Pending choice from the buttons; each click sets one and clears the other, and
	 * commitSettings writes whichever is set.
	 */
	boolean m_bApplyCustomerEnabledYes = false;
	boolean m_bApplyCustomerEnabledNo = false;
	/**
	 * 0 local cache, 1 master cache, -1 no cache advisor, as mapped by getMode.
	 */
	int m_iCAMode;

	public void init(PageHost host)
	{
		m_host = host;
		m_cache = m_host.getCache();
		m_frame = m_cache.getFrame();
		setLayout(null);

		// makePanel lays out by m_iCAMode, so this local value does not decide the layout.
		int m_iMode = 0; // Default mode is localcache
		// getMode reads through m_cache, so the cache must be assigned first.
		m_iCAMode = getMode();

		makePanel(m_iMode);
	}

	public void show()
	{
		super.show();
		readSettings();
		if (null == m_timer)
		{
			m_timer = new Timer(this, 5000, 
				"EdgixStatusTimer");
			m_timer.start();
		}
	}

	public void hide()
	{
		super.hide();
		commitSettings();
	}
	/**
	 * Refreshes only the status text, without the cache lock; other rows change only when show
	 * calls readSettings. Each value becomes one line ending in CRLF, and a failed or empty read
	 * keeps the previous text.
	 */
	public void tick(Timer t)
	{
		TAPReturnValue rgValue[] = null; 
		rgValue = m_cache.getImmediate("edgix status");
		if (rgValue != null && rgValue.length > 0
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			String page = "";
			for (int i = 0;i < rgValue.length;i++)
			{
				page = page + rgValue[i].getStringValue() + "\r\n";
			}
			m_StatusTextArea.setText(page);
		}
		return;
	}
	/**
	 * Builds from m_iCAMode, not the argument: in mode 0 the authorized, enabled and online rows
	 * sit at y=50, 80 and 110, the status label at 140 and the text area at 170; mode 1 skips two
	 * rows, putting online at 50 and the text area at 110. In mode 1 the authorized and enabled
	 * fields stay null, and only mode 0 code touches them.
	 */
	public void makePanel(int mode)
	{
		int x = 10;
		int y = 20;

		ButtonActionListener buttonListener = new ButtonActionListener();

		// Process up to the serial number line
		// Do some layout tricks here to get the TM closer to the label
		Label m_CALabel = new Label("Cache Advisor");
			m_CALabel.setBounds(x, y, 85, 20);
			add(m_CALabel);
		// The TM label is raised 3 px and y restored so the rest of the header row stays at y=20.
		y -= 3;
		Label m_TradeMarkLabel = new Label("TM");
			m_TradeMarkLabel.setBounds(x + 85, y, 20, 20);
			add(m_TradeMarkLabel);
		y += 3;
		Label m_SerialLabel= new Label("Serial #");
			m_SerialLabel.setBounds(x + 120, y, 70, 20);
			add(m_SerialLabel);
		m_SerialValue = new Label("");
			m_SerialValue.setBounds(x + 195, y, 100, 20);
			add(m_SerialValue);
		Label m_VersionLabel= new Label("Version #");
			m_VersionLabel.setBounds(x + 300, y, 70, 20);
			add(m_VersionLabel);
		m_VersionValue = new Label("");
			m_VersionValue.setBounds(x + 380, y, 50, 20);
			add(m_VersionValue);


		// Local cache or no cache advisor mode
		if (m_iCAMode == 0 || m_iCAMode == -1)
		{
			y += 30;
			m_EdgixAuthorized = new Label("Authorized by Edgix");
				m_EdgixAuthorized.setBounds(x, y, 150, 20);
				add(m_EdgixAuthorized);
			m_EdgixAuthorizedYes = new Label("YES");
				m_EdgixAuthorizedYes.setBounds(x + 171, y, 50, 20);
				m_EdgixAuthorizedYes.setForeground(Color.green);
				add(m_EdgixAuthorizedYes);
				// Both answers are shown; the enabled one marks the current state, starting as NO
				// until readSettings says otherwise.
				m_EdgixAuthorizedYes.setEnabled(false);
			m_EdgixAuthorizedNo= new Label("NO");
				m_EdgixAuthorizedNo.setBounds(x + 234, y, 50, 20);
				m_EdgixAuthorizedNo.setForeground(Color.red);
				add(m_EdgixAuthorizedNo);
				m_EdgixAuthorizedNo.setEnabled(true);
				
			y += 30;
			m_CustomerEnabled = new Label("CacheAdvisor Enabled");
				m_CustomerEnabled.setBounds(x, y, 150, 20);
				add(m_CustomerEnabled);
			m_CustomerEnabledYes= new CAButton("YES");
				m_CustomerEnabledYes.setBounds(x + 160, y, 50, 20);
				m_CustomerEnabledYes.setForeground(Color.green);
				add(m_CustomerEnabledYes);
			m_CustomerEnabledNo= new CAButton("NO");
				m_CustomerEnabledNo.setBounds(x + 220, y, 50, 20);
				m_CustomerEnabledNo.setForeground(Color.red);
				add(m_CustomerEnabledNo);
			m_CustomerEnabledYes.addActionListener(buttonListener);
			m_CustomerEnabledNo.addActionListener(buttonListener);
		}

		y += 30;
		Label m_CAOnline = new Label("Cache Advisor Online");
			m_CAOnline.setBounds(x, y, 150, 20);
			add(m_CAOnline);
		m_CAOnlineYes = new Label("YES");
			m_CAOnlineYes.setBounds(x + 171, y, 50, 20);
			m_CAOnlineYes.setForeground(Color.green);
			add(m_CAOnlineYes);
			m_CAOnlineYes.setEnabled(true);
		m_CAOnlineNo= new Label("NO");
			m_CAOnlineNo.setBounds(x + 234, y, 50, 20);
			m_CAOnlineNo.setForeground(Color.red);
			add(m_CAOnlineNo);
			m_CAOnlineNo.setEnabled(false);

		y += 30;
		Label m_StatusLabel = new Label("Error Status");
			m_StatusLabel.setBounds(x, y, 400, 20);
			add(m_StatusLabel);
		y += 30;
		if (m_iCAMode == 0 || m_iCAMode == -1)
		{
			// With a null layout the bounds set below fix the size at 480 by 250, so the row and
			// column counts do not decide it.
			m_StatusTextArea = new TextArea("", 100, 40, TextArea.SCROLLBARS_BOTH);
		}
		else
		{
			m_StatusTextArea = new TextArea("", 100, 60, TextArea.SCROLLBARS_BOTH);
		}
		m_StatusTextArea.setEditable(false);
		m_StatusTextArea.setBounds(x, y, 480, 250);
		m_StatusTextArea.setFont(GlobalGuiConstants.fontFixed);
		add(m_StatusTextArea);

		// Set the enable/disable of items based on mode
		// No cache mode
		if (m_iCAMode == -1)
		{
			// Greys every control; the authorized and enabled rows exist in this mode, so none of
			// these fields is null here.
			m_CALabel.setEnabled(false);
			m_TradeMarkLabel.setEnabled(false);
			m_SerialLabel.setEnabled(false);
			m_SerialValue.setEnabled(false);
			m_VersionLabel.setEnabled(false);
			m_VersionValue.setEnabled(false);
			m_EdgixAuthorized.setEnabled(false);
			m_EdgixAuthorizedYes.setEnabled(false);
			m_EdgixAuthorizedNo.setEnabled(false);
			m_CustomerEnabled.setEnabled(false);
			m_CustomerEnabledYes.setEnabled(false);
			m_CustomerEnabledNo.setEnabled(false);
			m_CAOnline.setEnabled(false);
			m_CAOnlineYes.setEnabled(false);
			m_CAOnlineNo.setEnabled(false);
			m_StatusLabel.setEnabled(false);
			m_StatusTextArea.setEnabled(false);

		}
	}

	public String getHelpDocument()
	{
		return "EdgixPanel.html";
	}

	public String getTitle()
	{
		return "Edgix";
	}

	public int getStatus()
	{
		return 0;
	}
	/**
	 * Maps localcache to 0, mastercache to 1 and nocacheadvisor to -1, case ignored; any other
	 * word, a failed read or a LockException leaves 0.
	 */
	public int getMode()
	{
		int mode = 0;
		try
		{
			TAPReturnValue rgValue[] = m_cache.lock();
			String[] rgsFillList = { "edgix mode" };
			m_cache.getCacheFill(rgsFillList);
			rgValue = m_cache.get("edgix mode");
			if (rgValue != null && rgValue.length == 1
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				if (rgValue[0].getStringValue().equalsIgnoreCase("localcache"))
				{
					mode = 0;
				}
				else if (rgValue[0].getStringValue().equalsIgnoreCase(
					"mastercache"))
				{
					mode = 1;
				}
				else if (rgValue[0].getStringValue().equalsIgnoreCase("nocacheadvisor"))
				{
					mode = -1;
				}
			}
			rgValue = m_cache.unlock();
		}
		catch (LockException e)
		{
		}
		return mode;
	}

	public void readSettings()
	{
		try
		{
			TAPReturnValue rgValue[] = m_cache.lock();
			String[] rgsFillList =
			{
				"nodes", "edgix enabled",
				"edgix authorized", "edgix online", "edgix version",
				"edgix serialnumber", "edgix status", "edgix statistics"
			};
			// All keys are requested in one call before the individual reads below.
			m_cache.getCacheFill(rgsFillList);

			// Version Value
			rgValue = m_cache.get("edgix version");
			if (rgValue != null && rgValue.length == 1
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_VersionValue.setText(rgValue[0].getStringValue());
			}

			// Serial number Value
			rgValue = m_cache.get("edgix serialnumber");
			if (rgValue != null && rgValue.length == 1
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_SerialValue.setText(rgValue[0].getStringValue());
			}

			// If in local cache mode
			if (m_iCAMode == 0)
			{
				// The authorized labels are updated only in local cache mode.
				rgValue = m_cache.getImmediate("edgix authorized");
				if (rgValue != null && rgValue.length == 1
					&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					if (rgValue[0].getStringValue().equalsIgnoreCase("yes"))
					{
						m_EdgixAuthorizedYes.setEnabled(true);
						m_EdgixAuthorizedNo.setEnabled(false);
					}
					else
					{
						m_EdgixAuthorizedYes.setEnabled(false);
						m_EdgixAuthorizedNo.setEnabled(true);
					}
				}
			}

			// Running Online
			rgValue = m_cache.getImmediate("edgix online");
			// Skipped in mode -1 so the disabled labels keep their state; in modes 0 and 1 the
			// YES/NO pair is flipped.
			if (rgValue != null && rgValue.length == 1
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS && m_iCAMode != -1)
			{
				if (rgValue[0].getStringValue().equalsIgnoreCase("yes"))
				{
					m_CAOnlineYes.setEnabled(true);
					m_CAOnlineNo.setEnabled(false);

				}
				else
				{
					m_CAOnlineYes.setEnabled(false);
					m_CAOnlineNo.setEnabled(true);
				}

			}

			// Populate the error status
			rgValue = m_cache.getImmediate("edgix status");
			if (rgValue != null && rgValue.length > 0
				&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				String page = "";
				for (int i = 0;i < rgValue.length;i++)
				{
					page = page + rgValue[i].getStringValue() + "\r\n";
				}
				m_StatusTextArea.setText(page);
			}
			
			// If in local cache mode
			if (m_iCAMode == 0)
			{
				// The colours follow the stored setting, not a pending click, so a vetoed write
				// shows as unchanged on the next show.
				rgValue = m_cache.get("edgix enabled");
				if (rgValue != null && rgValue.length == 1
					&& rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					if (rgValue[0].getStringValue().equalsIgnoreCase("yes"))
					{
						m_CustomerEnabledYes.setForeground(Color.green);
						m_CustomerEnabledNo.setForeground(Color.gray);
					}
					else
					{
						m_CustomerEnabledYes.setForeground(Color.gray);
						m_CustomerEnabledNo.setForeground(Color.red);

					}
				}
			}
			m_bSettingsHaveBeenRead = true;
			rgValue = m_cache.unlock();
		}
		catch (LockException e)
		{
		}
		return;
	}
	/* Saves the enabled setting if the user changed it.
	 * A vetoed change is ignored.
	 */
	public void commitSettings()
	{
		if (!m_bSettingsHaveBeenRead)
		{
			return;
		}
		if (null != m_timer)
		{
			m_timer.safeStop();
			m_timer = null;
		}
		if (m_bChanged)
		{
			// At most one flag is set; a veto drops the write silently, and both flags and
			// m_bChanged are cleared either way, so the choice is not retried.
			if (m_bApplyCustomerEnabledYes)
			{
				try
				{
					m_cache.set("edgix enabled", "yes");
				}
				catch (VetoSettingChangeException e)
				{
				}
			}
			else if (m_bApplyCustomerEnabledNo)
			{
				try
				{
					m_cache.set("edgix enabled", "no");
				}
				catch (VetoSettingChangeException e)
				{
				}
			}
			m_bApplyCustomerEnabledYes = false;
			m_bApplyCustomerEnabledNo = false;
			m_bChanged = false;
			
		}
	}
}

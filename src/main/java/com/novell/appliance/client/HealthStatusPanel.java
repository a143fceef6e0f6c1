/*
 * Shows health check results as three radio-style indicators and a read-only text area, filled
 * from a "health" call made through the page host's setting cache. show reads the values at once
 * and starts a timer whose tick rereads them; hide stops the timer through commitSettings, and the
 * next show starts a new one. Each read locks the cache and unlocks it on every return path after
 * a successful lock. The status field becomes 0 when every check reports 0, 2 when any check
 * reports 2, and 1 otherwise.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.HealthValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.TextArea;

public class HealthStatusPanel extends CAMainPanel implements 
	ApplianceConstants, Timed
{
	PageHost host;
	SettingCache m_cache;
	Timer m_timer;	
    
    int cycle;
    // Inner class to support 'clean' vetoes of setting changes
	public class MyVetoableSettingChangeListener implements 
        VetoableSettingChangeListener {
		TAPReturnValue[] rgReturn;

		public MyVetoableSettingChangeListener() 
        {
		}
		
		public void VetoableSettingChanged(VetoableSettingChangeEvent e) 
			throws VetoSettingChangeException 
        {
		}
	};
	class MySettingChangeListener implements SettingChangeListener {
		TAPReturnValue[] rgReturn;
		public void SettingChanged(SettingChangeEvent e) {
		}
	};
    int rows = 100;
    int columns = 80;
    String statusOutput = "";
    /**
     * Starts at 2, matching the red indicator that init selects before the first read.
     */
    int status = 2;
    /**
     * Set after every completed read, whether or not new values were shown; commitSettings checks
     * it.
     */
    boolean m_bSettingsHaveBeenRead = false;
	// widget declares and definitions
	TextArea m_StatusTextArea;
	CACheckbox		m_GreenRadioButton;
    CheckboxGroup  m_StatusIndicatorGroup;
	CACheckbox		m_YellowRadioButton;
	CACheckbox		m_RedRadioButton;
	
    /**
     * Must run before show, because readSettings and the timer's name both use the m_cache set
     * here.
     */
    public void init(PageHost host) 
    {
        this.host = host;
        m_cache = host.getCache();
        // Absolute layout: every widget is placed with setBounds.
        setLayout(null);
        setSize(132, 40);
		m_StatusTextArea = new TextArea("", 100, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		m_StatusTextArea.setEditable(false);
		m_StatusTextArea.setBounds(24, 96, 480, 309);
        m_StatusTextArea.setFont(GlobalGuiConstants.fontFixed);
        add(m_StatusTextArea);
        m_StatusIndicatorGroup = new CheckboxGroup();
		m_GreenRadioButton = new CACheckbox(
            m_cache.getString("HEALTH_GREEN"), 
            m_StatusIndicatorGroup, false);
		m_GreenRadioButton.setBounds(24, 12, 300, 24);
        m_GreenRadioButton.setForeground(new Color(0x404040));
        m_GreenRadioButton.setBackground(new Color(0x00ff00));
        add(m_GreenRadioButton);
		m_YellowRadioButton = new CACheckbox(
            m_cache.getString("HEALTH_YELLOW"), 
            m_StatusIndicatorGroup, false);
		m_YellowRadioButton.setBounds(24, 36, 300, 24);
        m_YellowRadioButton.setForeground(new Color(0x404040));
        m_YellowRadioButton.setBackground(new Color(0xffff00));
        add(m_YellowRadioButton);
		m_RedRadioButton = new CACheckbox(
            m_cache.getString("HEALTH_RED"), 
            m_StatusIndicatorGroup, true);
		m_RedRadioButton.setBounds(24, 60, 300, 24);
        m_RedRadioButton.setForeground(new Color(0x404040));
        m_RedRadioButton.setBackground(new Color(0xff0000));
        add(m_RedRadioButton);
        // These backgrounds are the same ones readSettings sets for the red state, so the first
        // read changes only what differs from that state.
        m_GreenRadioButton.setBackground(new Color(0xc4ffbb));
        m_YellowRadioButton.setBackground(new Color(0xfdffbb));
        m_RedRadioButton.setBackground(new Color(0xff0000));
        // Only the red indicator is enabled, matching the initial status of 2.
        m_GreenRadioButton.setEnabled(false);
        m_YellowRadioButton.setEnabled(false);
        m_RedRadioButton.setEnabled(true);
    }
    
    public void show() 
    {
    	super.show();
        readSettings();
        // A timer is created only when none exists, so repeated show calls without hide don't
        // start extra timers.
        if (m_timer == null) 
        {
            m_timer = new Timer(this, 60000, 
                m_cache.getString("HEALTH_CLOCK_TIMER"));
            m_timer.start();
        }
    }

    public void hide() 
    {
    	super.hide();
        // Stops the timer so that no reads happen while the panel is hidden.
        commitSettings();
    }
    
    /**
     * Callback used by Timer in response to "timers" (pulses).
     */
    public void tick(Timer t) 
    {
        readSettings();
    }

    /**
     * PageHost calls this to get this panels help document.
     */
	public String getHelpDocument() 
    {
		return m_cache.getString("HEALTH_HELP_HTML");
	}

	public String getTitle() 
    {
		return m_cache.getString("HEALTH_TITLE");
	}

    /**
     * Returns a fixed status value.
     */
	public int getStatus() 
    {
		// Returns a constant, not the status field that readSettings updates.
		int status = 8;
		return status;
	}

    /**
     * No configured services are reported.
     */
	public String[] getConfiguredServices(boolean bVerbose) 
    {
		String[] rVal = null;
		return rVal;
	}

    /**
     * No status text is provided for the ApplianceHome page.
     */
	public String getStatusText(boolean bVerbose) 
    {
		String rVal = null;
		return rVal;
	}
	
    /**
     * Display the readable properties.
     * May test the properties. Sets no selectable values. 
     */    
	public void readSettings() 
    {
        
		try
        {
			// Every return below this point unlocks first; a LockException thrown by lock skips
			// all of them, and nothing is unlocked.
			TAPReturnValue rgValue[] = m_cache.lock();

            statusOutput = "";

            TAPReturnValue rgReturn[] = m_cache.invokeImmediate(
                "health", null);

            // A missing result, more than one result, or a result status other than 1 leaves the
            // previous display unchanged.
            if (rgReturn == null || rgReturn.length != 1
                || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)
            {
                rgValue = m_cache.unlock();	
                m_bSettingsHaveBeenRead = true;
                return;
            }

            Object obj = rgReturn[0].getValue();

            // Any value that isn't a HealthValue, whatever its type, ends the read the same way
            // and leaves the display unchanged.
            if (!(obj instanceof HealthValue))
			{
				if (obj instanceof String)
				{
					rgValue = m_cache.unlock();	
					m_bSettingsHaveBeenRead = true;
					return;		
				}				
				else 
				if (obj instanceof TAPReturnValue)
				{
					rgValue = m_cache.unlock();	
					m_bSettingsHaveBeenRead = true;
					return;					
				}
				else
				{					
					rgValue = m_cache.unlock();	
					m_bSettingsHaveBeenRead = true;
					return;								
				}
			}	

            HealthValue hv = (HealthValue)rgReturn[0].getValue();
			int globStatus = hv.globStatus;
			int timeStatus = hv.timeStatus;
			int ipStatus = hv.ipStatus;
			int dnsStatus = hv.dnsStatus;
			int gwStatus = hv.gwStatus;
			int proxyStatus = hv.proxyStatus;
			int rproxyStatus = hv.rproxyStatus;
            int clusterStatus = hv.clusterStatus;
            int filterStatus = hv.filterStatus;
            statusOutput = hv.statusOutput;

            // The checks run in order: all zero gives green; otherwise any 2 gives red; anything
            // else, such as a 1 or another nonzero code, gives yellow. Each branch sets all three
            // enabled states and backgrounds, so nothing is left over from a previous tick.
            if (globStatus == 0 &&  timeStatus == 0 
                && ipStatus == 0 && dnsStatus == 0  && gwStatus == 0 
                && proxyStatus == 0 && clusterStatus == 0 && filterStatus == 0
                && rproxyStatus == 0)
            {
                // all checks passed
                status = 0;
                m_GreenRadioButton.setState(true);
                m_GreenRadioButton.setEnabled(true);
                m_YellowRadioButton.setEnabled(false);
                m_RedRadioButton.setEnabled(false);
                m_GreenRadioButton.setBackground(new Color(0x00ff00));
                m_YellowRadioButton.setBackground(new Color(0xfdffbb));
                m_RedRadioButton.setBackground(new Color(0xffbbbb));
            }
            else 
			if (globStatus == 2 || timeStatus == 2 
                || ipStatus == 2 || dnsStatus == 2  || gwStatus == 2 
                || proxyStatus == 2 || clusterStatus == 2 || 
                filterStatus == 2 || rproxyStatus == 2)
            {
                // at least one check reports a problem
                status = 2;
                m_RedRadioButton.setState(true);
                m_GreenRadioButton.setEnabled(false);
                m_YellowRadioButton.setEnabled(false);
                m_RedRadioButton.setEnabled(true);
                m_GreenRadioButton.setBackground(new Color(0xc4ffbb));
                m_YellowRadioButton.setBackground(new Color(0xfdffbb));
                m_RedRadioButton.setBackground(new Color(0xff0000));
            }
            else 
            {
                // warnings only
                status = 1;
                m_YellowRadioButton.setState(true);
                m_GreenRadioButton.setEnabled(false);
                m_YellowRadioButton.setEnabled(true);
                m_RedRadioButton.setEnabled(false);
                m_GreenRadioButton.setBackground(new Color(0xc4ffbb));
                m_YellowRadioButton.setBackground(new Color(0xffff00));
                m_RedRadioButton.setBackground(new Color(0xffbbbb));
            } 
		    // The text is replaced only when it has changed, so an unchanged report isn't
		    // rewritten on every tick.
		    if (!statusOutput.equals(m_StatusTextArea.getText()))
            {
                m_StatusTextArea.getCaretPosition();
                m_StatusTextArea.setText(statusOutput);
            }
            rgValue = m_cache.unlock();	
            m_bSettingsHaveBeenRead = true;
        }
        catch (LockException e) 
        {
            // the cache could not be locked; nothing is shown
        }
    }
	
    /**
     * Stop the refresh timer; no values are written back.
     */
	public void commitSettings() 
    {
        if (m_timer != null) 
        {
            // The field is cleared so that the next show creates a fresh timer.
            m_timer.safeStop();
            m_timer = null;
        }   
        if (!m_bSettingsHaveBeenRead) return; 
    }
}

/*
 * Shows the global cache tuning options: several yes/no cache settings as checkboxes, a read-ahead
 * switch with its request limit, and a button that opens AdvancedCacheDialog. init builds the
 * controls at fixed positions and wires up two listeners. show reads the current values from the
 * settings cache, and hide writes changes back. readSettings stores each value it reads in a
 * matching ...Org field. commitSettings sends a setting only when its control differs from that
 * field, and only once a read has taken place.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//------------------------------------------------------------------------------

public class GlobalCachePanel extends CAMainPanel implements ApplianceConstants {
	PageHost host;
	SettingCache m_cache;

    /**
     * Enables the request-limit label and field exactly when read-ahead is checked; events from
     * any other source are ignored.
     */
    class CheckboxListener implements	ItemListener {

        public void itemStateChanged(ItemEvent e) {

            Object object = e.getSource();
            if( object==m_enableReadAheadCheckbox )
            {
                m_maxReadAheadRequestsLabel.setEnabled(m_enableReadAheadCheckbox.getState());
                m_maxReadAheadRequestsTextField.setEnabled(m_enableReadAheadCheckbox.getState());
            }
        }
    }

    /**
     * Drops a click that arrives while an earlier one is still being handled. The flag is tested
     * and set under buttonMutex, the dialog is opened outside the lock, and the flag is cleared
     * afterwards.
     */
    class ButtonActionListener implements ActionListener {

        private Object buttonMutex = new Object();
        private boolean bProcessingButton;

        ButtonActionListener() {
            bProcessingButton=false;
        }

        public void actionPerformed(ActionEvent e) {
            // Testing and setting the flag in a single synchronized block means two actions can
            // never both pass the test.
            synchronized(buttonMutex) {
                if( bProcessingButton )
                    return;
                else
                    bProcessingButton = true;
            }
            Object object = e.getSource();

            if( object==m_advancedOptionsButton )
            {
                // The flag stays set until this constructor returns, so any clicks delivered in
                // the meantime are dropped.
                new AdvancedCacheDialog(m_frame,host);
            }
            synchronized(buttonMutex) {
                bProcessingButton = false;
            }
        }
    }

    /**
     * Each ...Org field holds the value last read from the appliance (false before any read) and
     * is the baseline commitSettings compares against.
     */
    Boolean ignoreRefreshRequestsCheckboxOrg= new Boolean(false);
    Boolean filterCookiesCheckboxOrg = new Boolean(false);
    Boolean enableBrowsersPersistentCheckboxOrg = new Boolean(false);
    Boolean enableServersPersistentCheckboxOrg= new Boolean(false);
    Boolean enableSplashCheckboxOrg = new Boolean(false);
    Boolean enableWPADCheckboxOrg = new Boolean(false);
    Boolean enablePrivateCacheCheckboxOrg= new Boolean(false);

    /**
     * Set by readSettings. Until then commitSettings returns without sending anything, so hiding a
     * panel that was never shown cannot overwrite settings with default values.
     */
    boolean m_bSettingsHaveBeenRead = false;

    Frame m_frame;

    Boolean m_enableReadAheadCheckboxOrg = new Boolean(false);
    /**
     * Kept as text and compared as a string in commitSettings.
     */
    String m_maxReadAheadRequestsTextFieldOrg = "100";

    CheckboxListener checkboxListener;

    CACheckbox m_enableReadAheadCheckbox;
    Label m_maxReadAheadRequestsLabel;
        NumberField m_maxReadAheadRequestsTextField;

    CACheckbox m_ignoreRefreshRequestsCheckbox;
    CACheckbox m_enableBrowsersPersistentCheckbox;
    CACheckbox m_enableServersPersistentCheckbox;
    CACheckbox m_enablePrivateCacheCheckbox;
    CACheckbox m_enableWPADCheckbox;

    Label m_generalOptionsLabel;

    CAButton m_advancedOptionsButton;

    public void init( PageHost host ) {
        this. host = host;
		m_cache = host.getCache();

		m_frame = m_cache.getFrame();
		
        setLayout( null );

        // Controls are stacked 24 pixels apart starting at y 12, and everything after the heading
        // is indented 12 further.
        int x=24, y=12;
        m_generalOptionsLabel = new Label(m_cache.getString("LABEL_TEXT_GENERAL_OPTIONS"));
        m_generalOptionsLabel.setBounds(x,y,100,24);
        add(m_generalOptionsLabel);

        x+=12;
        y+=24;

        m_ignoreRefreshRequestsCheckbox = new CACheckbox(m_cache.getString("IGNORE_REFRESH_CHECK_BOX"));
        m_ignoreRefreshRequestsCheckbox.setBounds(x,y,312,24);
        add(m_ignoreRefreshRequestsCheckbox);

       y+=24;

        m_enableBrowsersPersistentCheckbox = new CACheckbox(m_cache.getString("BROWSERS_PERSISTENT_CHECK_BOX"));
        m_enableBrowsersPersistentCheckbox.setBounds(x,y,312,24);
        add(m_enableBrowsersPersistentCheckbox);

        y+=24;

        m_enableServersPersistentCheckbox = new CACheckbox(m_cache.getString("SERVERS_PERSISTENT_CHECK_BOX"));
        m_enableServersPersistentCheckbox.setBounds(x,y,312,24);
        add(m_enableServersPersistentCheckbox);

        y+=24;

        m_enablePrivateCacheCheckbox = new CACheckbox(m_cache.getString("PRIVATE_CACHE_CHECK_BOX"));
        m_enablePrivateCacheCheckbox.setBounds(x,y,312,24);
        if(country.compareTo("JP") == 0){
            m_enablePrivateCacheCheckbox.setBounds(x,y,400,24);
        }
        add(m_enablePrivateCacheCheckbox);

        y+=24;

        m_enableWPADCheckbox = new CACheckbox(m_cache.getString("WPAD_CHECK_BOX"));

        m_enableReadAheadCheckbox = new CACheckbox(m_cache.getString("READ_AHEAD_CHECK_BOX"));
        m_enableReadAheadCheckbox.setBounds(x,y,312,24);
        add(m_enableReadAheadCheckbox);

        y+=24;

        m_maxReadAheadRequestsLabel = new Label(m_cache.getString("MAX_NUMBER_READ_AHEAD_REQUESTS"));
        // The limit row is indented 24 past the checkboxes, and its field starts where the
        // 324-wide label ends, at x 384 (36+24+324).
        m_maxReadAheadRequestsLabel.setBounds(x+24,y,324,24);
        add(m_maxReadAheadRequestsLabel);

        m_maxReadAheadRequestsTextField = new NumberField(100,1,1000);
        m_maxReadAheadRequestsTextField.setBounds(x+24+324,y,60,24);
        add(m_maxReadAheadRequestsTextField);

        // This double step leaves an empty row, so the button lands at y 204 (108 for private
        // cache, +24 read-ahead, +24 limit, +48).
        y+=48;

        m_advancedOptionsButton = new CAButton();
        m_advancedOptionsButton.setLabel(m_cache.getString("BUTTON_TEXT_CACHE_FRESHNESS"));
        m_advancedOptionsButton.setBounds(x,y,130,24);
        add(m_advancedOptionsButton);

        checkboxListener = new CheckboxListener();
        // Only the read-ahead checkbox gets the item listener, because the limit controls are the
        // only controls that depend on another control.
        m_enableReadAheadCheckbox.addItemListener(checkboxListener);

        ButtonActionListener buttonListener = new ButtonActionListener();
        m_advancedOptionsButton.addActionListener(buttonListener);
    }

    /**
     * Each show rereads the appliance, so the Org baselines are refreshed every time the panel
     * appears.
     */
    public void show() {
		super.show();

		// Get the values for this page from the appliance.
		readSettings();
	}

	/**
	 * Committing on hide means edits made while the panel was visible are sent when the user
	 * leaves it.
	 */
	public void hide() {
		super.hide();

		// Save values for this page to the appliance.
		commitSettings();
	}

	/**
	 * Gets the document to be shown for context sensetive help
	 */
	public String getHelpDocument(){
	    return "GlobalCachePanel.html";
	}

	public String getTitle() {
		return m_cache.getString("TUNING_PANEL_TITLE");
	}
    public int getStatus() {
		int status = 8;
        return status;
    }
    
    public String[] getConfiguredServices(boolean bVerbose){
    	// dont need to implement
    	return null;
    }
    
    public String getStatusText(boolean bVerbose) {
    	return null;
    }

	/**
	* Read the settings applicable for this page from the appliance.
	*/
	 public void readSettings() {
		TAPReturnValue[] rgReturn = null;
		String[] rgsFillList = {"cache ignorerefresh", "cache filtercookies", "cache tobrowsers", "cache tooriginservers", "cache splashscreen", "cache private",
		    "cache finishforward", "cache finishaccelerator", "cache wpadenable"};

		// Passes the key list to getCacheFill before the per-key get calls below; the two
		// read-ahead keys are not in this list.
		m_cache.getCacheFill(rgsFillList);

        // The flag is set before any value arrives, so commitSettings still runs even if every
        // read below fails, and in that case it finds no differences.
        m_bSettingsHaveBeenRead = true;
        // Each control first shows the value last read (unchecked before any), so a failed read
        // leaves it equal to its original and commitSettings sends nothing for it. A value is taken
        // only when exactly one result with status 1 comes back, and only "yes", in any case,
        // counts as checked.
        m_ignoreRefreshRequestsCheckbox.setState(ignoreRefreshRequestsCheckboxOrg);
        rgReturn = m_cache.get("cache ignorerefresh");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            ignoreRefreshRequestsCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
            m_ignoreRefreshRequestsCheckbox.setState(ignoreRefreshRequestsCheckboxOrg);
        }
        m_enableBrowsersPersistentCheckbox.setState(enableBrowsersPersistentCheckboxOrg);
        rgReturn = m_cache.get("cache tobrowsers");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            enableBrowsersPersistentCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
            m_enableBrowsersPersistentCheckbox.setState(enableBrowsersPersistentCheckboxOrg);
        }
        m_enableServersPersistentCheckbox.setState(enableServersPersistentCheckboxOrg);
        rgReturn = m_cache.get("cache tooriginservers");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            enableServersPersistentCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
            m_enableServersPersistentCheckbox.setState(enableServersPersistentCheckboxOrg);
        }
        m_enablePrivateCacheCheckbox.setState(enablePrivateCacheCheckboxOrg);
        rgReturn = m_cache.get("cache private");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            enablePrivateCacheCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
            m_enablePrivateCacheCheckbox.setState(enablePrivateCacheCheckboxOrg);
        }
        m_enableWPADCheckbox.setState(enableWPADCheckboxOrg);
        rgReturn = m_cache.get("cache wpadenable");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            enableWPADCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
            m_enableWPADCheckbox.setState(enableWPADCheckboxOrg);
        }

        m_enableReadAheadCheckbox.setState(m_enableReadAheadCheckboxOrg);
        rgReturn = m_cache.get("cache readahead");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            m_enableReadAheadCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
            m_enableReadAheadCheckbox.setState(m_enableReadAheadCheckboxOrg);
        }
        // When the read fails the field shows its original (the value last read, "100" before
        // any), so the next commit sends nothing for it.
        m_maxReadAheadRequestsTextField.setText(m_maxReadAheadRequestsTextFieldOrg);
        rgReturn = m_cache.get("cache maxreadaheadrequest");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            m_maxReadAheadRequestsTextFieldOrg = (String)rgReturn[0].getValue();
            m_maxReadAheadRequestsTextField.setText(m_maxReadAheadRequestsTextFieldOrg);
        }
        // In AWT, setState fires no item event, so the listener did not run during the reads
        // above; the limit controls are matched to the checkbox here instead.
        m_maxReadAheadRequestsLabel.setEnabled(m_enableReadAheadCheckbox.getState());
        m_maxReadAheadRequestsTextField.setEnabled(m_enableReadAheadCheckbox.getState());
    }

	/**
	* Commit the settings applicable for this page to the appliance.
	*/
	public void commitSettings() {

		if (!m_bSettingsHaveBeenRead) {
			return;
		}

		// A single try covers every set call, so a veto on one key skips all the sets after it in
		// this order. commitSettings never updates the Org fields; the next readSettings refreshes
		// them.
		try {

			// Each boolean is sent as "yes" or "no", which matches what readSettings accepts, and
			// only when the checkbox differs from its baseline. For example, a box read as "yes"
			// that is still checked sends nothing.
			if( ignoreRefreshRequestsCheckboxOrg.booleanValue() != m_ignoreRefreshRequestsCheckbox.getState() ) {
	            if(!m_ignoreRefreshRequestsCheckbox.getState()) {
	                m_cache.set("cache ignorerefresh", "no");
	            } else {
	                m_cache.set("cache ignorerefresh", "yes");
	            }
	        }
	        if( enableBrowsersPersistentCheckboxOrg.booleanValue() != m_enableBrowsersPersistentCheckbox.getState() ) {
	            if(!m_enableBrowsersPersistentCheckbox.getState()) {
	                m_cache.set("cache tobrowsers", "no");
	            } else {
	                m_cache.set("cache tobrowsers", "yes");
	            }
	        }
	        if( enableServersPersistentCheckboxOrg.booleanValue() != m_enableServersPersistentCheckbox.getState() ) {
	            if(!m_enableServersPersistentCheckbox.getState()) {
	                m_cache.set("cache tooriginservers", "no");
	            } else {
	                m_cache.set("cache tooriginservers", "yes");
	            }
	        }
	        if( enablePrivateCacheCheckboxOrg.booleanValue() != m_enablePrivateCacheCheckbox.getState() ) {
	            if(!m_enablePrivateCacheCheckbox.getState()) {
	                m_cache.set("cache private", "no");
	            } else {
	                m_cache.set("cache private", "yes");
	            }
	        }
	        if( enableWPADCheckboxOrg.booleanValue() != m_enableWPADCheckbox.getState() ) {
	            if(!m_enableWPADCheckbox.getState()) {
	                m_cache.set("cache wpadenable", "no");
	            } else {
	                m_cache.set("cache wpadenable", "yes");
	            }
	        }

	        if( m_enableReadAheadCheckboxOrg.booleanValue() != m_enableReadAheadCheckbox.getState() ) {
	            if(!m_enableReadAheadCheckbox.getState()) {
	                m_cache.set("cache readahead", "no");
	            } else {
	                m_cache.set("cache readahead", "yes");
	            }
	        }
	        // This is a string comparison. Leaving "100" as "100" sends nothing, but any different
	        // text is sent as typed, even one with the same number such as "0100".
	        if( m_maxReadAheadRequestsTextFieldOrg.compareTo(m_maxReadAheadRequestsTextField.getText()) != 0 ) {
	            m_cache.set("cache maxreadaheadrequest", m_maxReadAheadRequestsTextField.getText());
	        }
		} catch(VetoSettingChangeException e) {
		    // a vetoed change is not applied
		}
	}

	/**
	 * Builds an InfoDialog on the panel's frame with the given title and message and makes it
	 * visible; no reference to it is kept.
	 */
	public void displayDialog(String title, String message) {
		InfoDialog dialog=null;
		dialog = new InfoDialog(m_frame,m_cache,title,message);
		dialog.setVisible(true);
	}
}

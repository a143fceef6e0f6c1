/*
 * Lets the user view and edit a set of cache settings held in a SettingCache, with the timing
 * settings entered as a number plus a unit. The constructor places every component by absolute
 * bounds. readSettings then fetches each value under a "cache ..." key, keeps the raw string in
 * the matching ...Org field, and shows the value in the largest unit that divides it exactly.
 * Pressing OK runs the listener's checks, which stop at the first range or ordering error. Only
 * after the checks pass does commitSettings convert the entries back to base units and write the
 * values whose string differs from the Org string; the dialog then closes unless a write was
 * vetoed. Reset puts fixed defaults into the fields and leaves the Org strings alone.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AdvancedCacheDialog extends CADialog implements ApplianceConstants
 {
	/**
	 * Every read, write and localized string in this dialog goes through this cache, which the
	 * constructor takes from the PageHost.
	 */
	SettingCache	m_cache;
	/**
	 * Kept as the owner frame for the InfoDialog pop-ups that displayDialog creates.
	 */
	Frame 		m_frame;
	int NEW_ENTRY;
	
	/**
	 * One instance is registered on all four buttons, and actionPerformed tells them apart by
	 * event source. Its int fields keep the minute values from the last OK press, and the
	 * cross-check reads them after the unit blocks have filled them in.
	 */
	class ButtonActionListener implements ActionListener
	{
		/**
		 * index is reused as scratch by every block, and it holds whichever Choice was read most
		 * recently.
		 */
		int index;
		int hTTPMaxTTL;
		int hTTPDefaultTTL;
		int hTTPMinTTL;
		
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();
			int AFill, hTTPFTTL, mHUTime;
			// OK runs a chain of blocks, and each block runs only while no earlier block has found
			// a problem. The user therefore sees one message per press, for the first field that
			// fails.
			if (object == m_okButton)
			{	
				String tmpTextField = "";
				String title = m_cache.getString("ADVANCED_TUNING_DIALOG_TITLE");
				// The flag starts false, and any block that shows a message sets it true, which
				// skips every later block, including the commit.
				boolean warning = false;
				
			// set HTTP maximum revalidation time
				if(warning == false)
				{
					// The selected index follows the order in which the constructor added the
					// items: 0 minutes, 1 hours, 2 days. The field text must parse as a decimal
					// int.
					index = m_httpMaxRevalidationTimeChoice.getSelectedIndex();
					hTTPMaxTTL=Integer.parseInt(m_httpMaxRevalidationTimeTextField.getText());
					switch(index)
					{
						case 0: //minutes
							// 44640 is 31 × 24 × 60, the 31-day limit expressed in minutes.
							if(hTTPMaxTTL>44640)
							{
								String message = m_cache.getString("HTTP_MAX_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
						case 1: //hours
							// 744 is 31 × 24, the same 31-day limit expressed in hours.
							if (hTTPMaxTTL>744)
							{
								String message = m_cache.getString("HTTP_MAX_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							// The value is converted to minutes so that the cross-check below
							// compares like units. For example, 6 hours becomes 360. If the check
							// above failed, the product is never used, because all later blocks
							// are skipped.
							hTTPMaxTTL*=60;
							break;
						case 2: //days
							if (hTTPMaxTTL>31)
							{
								String message = m_cache.getString("HTTP_MAX_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							// 24 × 60 = 1440 minutes per day, so 2 days becomes 2880.
							hTTPMaxTTL*=(24*60);
							break;
					}
				}
				
			// Set HTTP default revalidation time
				if(warning== false)
				{
					index = m_httpDefaultRevalidationTimeChoice.getSelectedIndex();
					hTTPDefaultTTL=Integer.parseInt(m_httpDefaultRevalidationTimeTextField.getText());
					switch(index)
					{
						case 0: //minutes
							// 10080 is 7 × 1440, the 7-day limit in minutes.
							if(hTTPDefaultTTL>10080)
							{
								String message = m_cache.getString("HTTP_DEFAULT_REVALIDATION_TIME_OVER_7_DAYS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
						case 1: //hours
							// 168 is 7 × 24, the same 7-day limit in hours.
							if (hTTPDefaultTTL>168)
							{
								String message = m_cache.getString("HTTP_DEFAULT_REVALIDATION_TIME_OVER_7_DAYS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							hTTPDefaultTTL*=60;
							break;
						case 2: //days
							if (hTTPDefaultTTL>7)
							{
								String message = m_cache.getString("HTTP_DEFAULT_REVALIDATION_TIME_OVER_7_DAYS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							hTTPDefaultTTL*=(24*60);
							break;
					}
				}
			// Set HTTP minimum revalidation time
				if(warning == false)
				{
					// This Choice holds only minutes and hours, so there is no days case, and a
					// minutes entry stays as it is.
					index = m_httpMinRevalidationTimeChoice.getSelectedIndex();
					hTTPMinTTL=Integer.parseInt(m_httpMinRevalidationTimeTextField.getText());
					switch(index)
					{
						case 0: //minutes
							// 1440 minutes, or 24 hours in the next case, is the one-day limit.
							if(hTTPMinTTL>1440)
							{
								String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
						case 1: //hours
							if (hTTPMinTTL>24)
							{
								String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							hTTPMinTTL*=60;
							break;
					}
				}
			// Check continue accelerator fill time
				if(warning == false)
				{
					// The fill time has the same one-day limit as the minimum time: 1440 minutes
					// or 24 hours.
					index = m_continueAcceleratorFillTimeChoice.getSelectedIndex();
					AFill=Integer.parseInt(m_continueAcceleratorFillTimeTextField.getText());
					switch(index)
					{
						case 0: //minutes
							if(AFill>1440)
							{
								String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
						case 1: //hours
							if (AFill>24)
							{
								String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							AFill*=60;
							break;
					}
				}
			// Test to see if MaxTTL is put in | Min setting  > max 
				if(warning == false)
				{
					// All three times are in minutes by now, so the checks enforce max ≥ default ≥
					// min and report only the first pair out of order. For example, max 1 hour
					// (60) with default 2 hours (120) fails the first test. The reset defaults of
					// 360, 120 and 0 pass all three.
					if(hTTPMaxTTL<hTTPDefaultTTL)
					{
						String message = m_cache.getString("HTTP_MAX_LESS_THAN_DEFAULT_REVALIDATION_TIME_ERROR_MESSAGE");
						displayDialog(title, message);
						warning = true;
					}
					else if(hTTPMaxTTL<hTTPMinTTL)
					{
						String message = m_cache.getString("HTTP_MAX_LESS_THAN_MIN_REVALIDATION_TIME_ERROR_MESSAGE");
						displayDialog(title, message);
						warning = true;
					}
			// Test to see if Default Max TTL is put in | Min setting  > default 
					else if(hTTPDefaultTTL<hTTPMinTTL)
					{
						String message = m_cache.getString("HTTP_DEFAULT_LESS_THAN_MIN_REVALIDATION_TIME_ERROR_MESSAGE");
						displayDialog(title, message);
						warning = true;				
					}
				}
			
			//Set HTTP Failed Request Cache Time
				if(warning== false)
				{
					// This setting uses seconds as its base unit: index 0 is seconds and index 1
					// is minutes, and 3600 seconds and 60 minutes are both one hour. The value is
					// only checked here; commitSettings does the unit conversion.
					index = m_httpFailedRequestCacheTimeChoice.getSelectedIndex();
					hTTPFTTL=Integer.parseInt(m_httpFailedRequestCacheTimeTextField.getText());
					switch(index)
					{
						case 0: //seconds
							if(hTTPFTTL > 3600)
							{
								String message = m_cache.getString("HTTP_FAILED_REQUEST_TIME_OVER_1_HOUR_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
						case 1: //minutes
							if (hTTPFTTL > 60)
							{
								String message = m_cache.getString("HTTP_FAILED_REQUEST_TIME_OVER_1_HOUR_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
					}
				}

			//Set Maximum Hot Unference Time
				if(warning== false)
				{
					// The limit is one day in either unit: 1440 minutes or 24 hours. The value is
					// only checked here, and commitSettings converts hours to minutes.
					index = m_maxHotUnreferencedTimeChoice.getSelectedIndex();
					mHUTime=Integer.parseInt(m_maxHotUnreferencedTimeTextField.getText());
					switch(index)
					{
						case 0: //minutes
							if(mHUTime > 1440)
							{
								String message = m_cache.getString("MAX_HOT_UNREFERENCE_TIME_OVER_24_HOURS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
						case 1: //hours
							if (mHUTime > 24)
							{
								String message = m_cache.getString("MAX_HOT_UNREFERENCE_TIME_OVER_24_HOURS_ERROR_MESSAGE");
								displayDialog(title, message);
								warning = true;
							}
							break;
					}
				}

				// The dialog closes only after every check has passed and no write was vetoed. A
				// veto leaves the user's entries on screen so they can be corrected and submitted
				// again.
				if(warning == false)
				{
					commitSettings();
					if(m_commitVetoed == false)
						dispose();
				}
			}		
			// Cancel closes the dialog without calling commitSettings, so nothing is written.
			if (object == m_cancelButton)
			{
				dispose();
			}		
			if (object == m_helpButton)
			{	
				// Opens the AdvancedCache.html page through Help, passing the same SettingCache
				// the dialog uses.
				Help.display("AdvancedCache.html", m_cache);
			}
			if (object == m_resetButton)
			{	
				// Reset changes only the fields and choices; nothing is written until OK succeeds.
				resetSettings();
			}
		}		
	};
	
	
	/**
	 * Each ...Org string holds the raw value last read for its setting: minutes for most times,
	 * seconds for the failed-request time, and plain text for the sizes and retries. The literals
	 * here remain in use whenever a read fails. commitSettings compares its converted entries
	 * against these strings and skips any write whose string is equal. For example, "360" equals 6
	 * hours × 60.
	 */
	String m_httpCacheFileSizeTextFieldOrg =  "30";
	String m_ftpCacheFileSizeTextFieldOrg  =  "30";  
	String m_gopherCacheFileSizeTextFieldOrg   =  "30";
	String m_httpMaxRevalidationTimeTextFieldOrg    =  "360"; 
	String m_httpDefaultRevalidationTimeTextFieldOrg    = "120"; 
	String m_httpMinRevalidationTimeTextFieldOrg    =  "0"; 
	String m_httpFailedRequestCacheTimeTextFieldOrg     =  "0"; 
	String m_maxPacketBufferSizeTextFieldOrg         =  "12500";
	String m_minPacketBufferSizeTextFieldOrg           =  "5000";
	String m_maxHotUnreferencedTimeTextFieldOrg      =  "30";
	String m_continueAcceleratorFillTimeTextFieldOrg  = "1";
	String m_httpRetriesTextFieldOrg = "4";
	/**
	 * time is scratch shared by readSettings and commitSettings and holds a value in base units.
	 */
	int time, size;
	/**
	 * commitSettings sets this flag and the OK handler reads it straight afterwards to decide
	 * whether to dispose.
	 */
	boolean m_commitVetoed;
	NumberField m_httpCacheFileSizeTextField;
	NumberField m_ftpCacheFileSizeTextField;
	NumberField m_gopherCacheFileSizeTextField;
	NumberField m_httpMaxRevalidationTimeTextField;
	NumberField m_httpDefaultRevalidationTimeTextField;
	NumberField m_httpMinRevalidationTimeTextField;
	NumberField m_httpFailedRequestCacheTimeTextField;
	NumberField m_maxPacketReceiveBufferTextField;
	NumberField m_minPacketReceiveBufferTextField;
	NumberField m_maxHotUnreferencedTimeTextField;
	Label	MaxCacheFileSizeLabel;
	Label 	m_httpCacheFileSizeLabel;
	Label	m_ftpCacheFileSizeLabel;
	Label   m_gopherCacheFileSizeLabel;
	Label   m_revalidationTimesLabel;
	Label   m_httpMaxRevalidationTimeLabel;
	Choice  m_httpMaxRevalidationTimeChoice;
	Label   m_httpDefaultRevalidationTimeLabel;
	Choice  m_httpDefaultRevalidationTimeChoice;
	Label   m_httpMinRevalidationTimeLabel;
	Choice  m_httpMinRevalidationTimeChoice;
	Label   m_otherLabel;
	Label   m_httpFailedRequestCacheTimeLabel;
	Label	m_maxPacketReceiveBufferLabel;
	Label	m_minPacketReceiveBufferLabel;
	Label   m_maxHotUnreferencedTimeLabel;
	Choice  m_httpFailedRequestCacheTimeChoice;
	Choice	m_maxHotUnreferencedTimeChoice;
	CAButton m_okButton;
	CAButton m_cancelButton;
	CAButton m_helpButton;
	CAButton m_resetButton;
	Label	m_httpMBLabel;
	Label	m_ftpMBLabel;
	Label	m_gopherMBLabel;
	Choice  m_continueAcceleratorFillTimeChoice;
	Label   m_continueAcceleratorFillTimeLabel;
	Label   m_httpRetriesLabel;
	NumberField m_continueAcceleratorFillTimeTextField;
	NumberField m_httpRetriesTextField;
	Label   m_continueAcceleratorFillTimeUnit;
	Label   m_httpRetriesTimeUnit;
		
	/**
	 * The constructor builds all components, loads the current values and then shows the dialog,
	 * so it returns only after show() has run.
	 */
	public AdvancedCacheDialog (Frame frame, PageHost host)
	{
		
		super (frame, true);
		this.m_cache = host.getCache();
		this.setTitle(m_cache.getString("CACHE_FRESHNESS_DIALOG_TITLE"));
		m_frame = frame;
		// With no layout manager, each component's position and size come solely from its
		// setBounds call.
		setLayout(null);      
		setVisible(false);
		setSize(420,360);
		
		MaxCacheFileSizeLabel  = new Label(m_cache.getString("MAX_CACHED_FILE_SIZE"));
        MaxCacheFileSizeLabel.setBounds(24, 36, 168, 24);		
		m_httpCacheFileSizeLabel  = new Label(m_cache.getString("HTTP_LABEL"));
        m_httpCacheFileSizeLabel.setBounds(36, 60, 72, 24);
		m_ftpCacheFileSizeLabel  = new Label(m_cache.getString("FTP_LABEL"));
        m_ftpCacheFileSizeLabel.setBounds(36, 84, 72, 24);
		m_gopherCacheFileSizeLabel  = new Label(m_cache.getString("GOPHER_LABEL"));
        m_gopherCacheFileSizeLabel.setBounds(36, 108, 72, 24);
        
        
		m_httpCacheFileSizeTextField = new NumberField(30, 1, 4095);
        m_httpCacheFileSizeTextField.setBounds(108, 60, 48, 24);
		m_ftpCacheFileSizeTextField = new NumberField(30, 1, 4095);
        m_ftpCacheFileSizeTextField.setBounds(108, 84, 48, 24);
		m_gopherCacheFileSizeTextField = new NumberField(30, 1, 4095);
        m_gopherCacheFileSizeTextField.setBounds(108, 108, 48, 24);
        
        m_httpMBLabel = new Label(m_cache.getString("MEGA_BYTES_LABEL"));
        m_httpMBLabel.setBounds(168, 60, 36, 24);
        m_ftpMBLabel = new Label(m_cache.getString("MEGA_BYTES_LABEL"));
        m_ftpMBLabel.setBounds(168, 84, 36, 24); 
        m_gopherMBLabel = new Label(m_cache.getString("MEGA_BYTES_LABEL"));
        m_gopherMBLabel.setBounds(168, 108, 36, 24); 

        //Cache Freshness labels and textfields
        m_revalidationTimesLabel = new Label(m_cache.getString("REVALIDATION_TIMES_LABEL"));
        m_revalidationTimesLabel.setBounds(24,45,168,24);
        add(m_revalidationTimesLabel);

        m_httpMaxRevalidationTimeLabel = new Label(m_cache.getString("HTTP_MAXIMUM_LABEL"));
        m_httpMaxRevalidationTimeLabel.setBounds(36, 80, 120, 24);
        add(m_httpMaxRevalidationTimeLabel);

		// 44640 is the same 31-day minute limit that the OK handler checks.
		m_httpMaxRevalidationTimeTextField = new NumberField(7, 0, 44640);
		m_httpMaxRevalidationTimeTextField.setBounds(225, 80, 48, 24);
		add(m_httpMaxRevalidationTimeTextField);
		// The items are added in the order minutes, hours, days, and this order fixes the indexes
		// that the OK handler switches on.
		m_httpMaxRevalidationTimeChoice = new java.awt.Choice();	
		m_httpMaxRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
		m_httpMaxRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
		m_httpMaxRevalidationTimeChoice.addItem(m_cache.getString("DAYS"));
	   	// If select throws IllegalArgumentException, the Choice keeps its first item. readSettings
	   	// sets the selection again either way.
	   	try
	   	{
	   		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
	   	} catch( IllegalArgumentException e ) { }
	    	add(m_httpMaxRevalidationTimeChoice);
	    	m_httpMaxRevalidationTimeChoice.setBounds(285, 82, 84, 24);
	    	
	    m_httpDefaultRevalidationTimeLabel = new Label(m_cache.getString("HTTP_DEFAULT_LABEL"));
        m_httpDefaultRevalidationTimeLabel.setBounds(36, 110, 120, 24);
        add(m_httpDefaultRevalidationTimeLabel);

		// 10080 matches the 7-day minute limit checked on OK.
		m_httpDefaultRevalidationTimeTextField = new NumberField(6, 0, 10080);
		m_httpDefaultRevalidationTimeTextField.setBounds(225, 110, 48, 24);
		add(m_httpDefaultRevalidationTimeTextField);
		m_httpDefaultRevalidationTimeChoice = new java.awt.Choice();	
		m_httpDefaultRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
		m_httpDefaultRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
		m_httpDefaultRevalidationTimeChoice.addItem(m_cache.getString("DAYS"));
	   	try
	   	{
	   		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
	   	} catch( IllegalArgumentException e ) { }
	    	add(m_httpDefaultRevalidationTimeChoice);
	    	m_httpDefaultRevalidationTimeChoice.setBounds(285, 112, 84, 24);
	    
	    
	    m_httpMinRevalidationTimeLabel = new Label(m_cache.getString("HTTP_MINIMUM_LABEL"));
        m_httpMinRevalidationTimeLabel.setBounds(36, 140, 120, 24);
        add(m_httpMinRevalidationTimeLabel);

		// 1440 matches the one-day minute limit checked on OK.
		m_httpMinRevalidationTimeTextField = new NumberField(0, 0, 1440);
		m_httpMinRevalidationTimeTextField.setBounds(225, 140, 48, 24);
		add(m_httpMinRevalidationTimeTextField);
		m_httpMinRevalidationTimeChoice = new java.awt.Choice();	
		m_httpMinRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
		m_httpMinRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
	   	try
	   	{
	   		m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
	   	} catch( IllegalArgumentException e ) { }
	    	add(m_httpMinRevalidationTimeChoice);
	    	m_httpMinRevalidationTimeChoice.setBounds(285, 142, 84, 24);

    	m_continueAcceleratorFillTimeLabel = new Label(m_cache.getString("CONTINUE_ACCELERATOR_FILL_TIME"));
        m_continueAcceleratorFillTimeLabel.setBounds(36, 170, 180, 24);
        add(m_continueAcceleratorFillTimeLabel);

		m_continueAcceleratorFillTimeTextField = new NumberField(1, 0, 360);
		m_continueAcceleratorFillTimeTextField.setBounds(225, 170, 48, 24);
		add(m_continueAcceleratorFillTimeTextField);
		m_continueAcceleratorFillTimeChoice = new java.awt.Choice();	
		m_continueAcceleratorFillTimeChoice.addItem(m_cache.getString("MINUTES"));
		m_continueAcceleratorFillTimeChoice.addItem(m_cache.getString("HOURS"));
   	try
   	{
   		m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
   	} catch( IllegalArgumentException e ) { }
    	add(m_continueAcceleratorFillTimeChoice);
    	m_continueAcceleratorFillTimeChoice.setBounds(285, 170, 84, 24);

        m_httpRetriesLabel = new Label(m_cache.getString("HTTP_RETRIES"));
        m_httpRetriesLabel.setBounds(36, 200, 180, 24);
        add(m_httpRetriesLabel);

        // Retries have no unit, so an empty label fills the unit column beside the field.
        m_httpRetriesTextField = new NumberField(4, 0, 30);
        m_httpRetriesTextField.setBounds(225, 200, 48, 24);
        add(m_httpRetriesTextField);

        m_httpRetriesTimeUnit  = new Label("");
        m_httpRetriesTimeUnit.setBounds(285, 200, 84, 24);  
        add(m_httpRetriesTimeUnit);

		m_otherLabel = new Label(m_cache.getString("OTHER"));
        m_otherLabel.setBounds(24, 300, 100, 24);		 
	       
	    m_httpFailedRequestCacheTimeLabel = new Label(m_cache.getString("HTTP_FAILED_REQUEST_TIME_LABEL"));
        m_httpFailedRequestCacheTimeLabel.setBounds(36, 324, 216, 24);
		
		// 3600 matches the one-hour limit in seconds checked on OK.
		m_httpFailedRequestCacheTimeTextField = new NumberField(0, 0, 3600);
		m_httpFailedRequestCacheTimeTextField.setBounds(252, 324, 48, 24);
		m_httpFailedRequestCacheTimeChoice = new java.awt.Choice();	
		m_httpFailedRequestCacheTimeChoice.addItem(m_cache.getString("SECONDS"));
		m_httpFailedRequestCacheTimeChoice.addItem(m_cache.getString("MINUTES"));
	   	try
	   	{
	   		m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
	   	} catch( IllegalArgumentException e ) { }
	    m_httpFailedRequestCacheTimeChoice.setBounds(300, 324, 84, 24); 
		
		m_maxHotUnreferencedTimeLabel = new Label(m_cache.getString("MAX_HOT_UNREFERENCED_TIME"));
        m_maxHotUnreferencedTimeLabel.setBounds(36, 348, 216, 24);
        
		m_maxPacketReceiveBufferLabel = new Label(m_cache.getString("MAX_PACKET_RECEIVE_BUFFER"));
        m_maxPacketReceiveBufferLabel.setBounds(36, 388, 216, 24);
        
		m_minPacketReceiveBufferLabel = new Label(m_cache.getString("MIN_PACKET_RECEIVE_BUFFER"));
        m_minPacketReceiveBufferLabel.setBounds(36, 415, 216, 24);
		
		m_maxPacketReceiveBufferTextField = new NumberField();
        m_maxPacketReceiveBufferTextField.setBounds(252, 388, 48, 24);
		
		m_minPacketReceiveBufferTextField = new NumberField();
        m_minPacketReceiveBufferTextField.setBounds(252, 415, 48, 24);

	       
		// 1440 matches the one-day minute limit checked on OK.
		m_maxHotUnreferencedTimeTextField = new NumberField(30, 0, 1440);
		m_maxHotUnreferencedTimeTextField.setBounds(252, 348, 48, 24);
		m_maxHotUnreferencedTimeChoice = new java.awt.Choice();	
		m_maxHotUnreferencedTimeChoice.addItem(m_cache.getString("MINUTES"));
		m_maxHotUnreferencedTimeChoice.addItem(m_cache.getString("HOURS"));
	   	try
	   	{
	   		m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
	   	} catch( IllegalArgumentException e ) { }
	    m_maxHotUnreferencedTimeChoice.setBounds(300, 348, 84, 24);
	       
		m_resetButton = new CAButton();
		m_resetButton.setLabel(m_cache.getString("BUTTON_TEXT_RESET"));
		m_resetButton.setBounds(36, 240, 60, 24);
		add(m_resetButton);
		   
		m_okButton = new CAButton();
        m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
        m_okButton.setBounds(180, 280, 60, 24);
        add(m_okButton); 

        m_cancelButton = new CAButton();
        m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
        m_cancelButton.setBounds(252, 280, 60, 24);
        add(m_cancelButton);
        
        m_helpButton = new CAButton();
        m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
        m_helpButton.setBounds(324, 280, 60, 24);
        add(m_helpButton);		  			
		   
		// The one shared listener handles all four buttons.
		ButtonActionListener buttonListener = new ButtonActionListener();
        m_okButton.addActionListener(buttonListener);
        m_cancelButton.addActionListener(buttonListener);
        m_helpButton.addActionListener(buttonListener);
        m_resetButton.addActionListener(buttonListener);
		// The current values are loaded before pack() and show() so the dialog first appears with
		// them. pack() resizes the window after the earlier setSize call.
		readSettings();
		pack();
		show();
		
	} // end constructor
	

	/**
	 * This only forwards to the superclass; the constructor calls it as its last step.
	 */
	public void show()
	{
		super.show();
	}
	
	/**
	 * Uses the older AWT event model: a window-close event disposes the dialog without committing
	 * and returns true to mark the event handled. Every other event goes to the superclass.
	 */
	public boolean handleEvent(Event e)
	{
		if (e.id == Event.WINDOW_DESTROY)
		{	
			dispose();
			return true;
		}  
		return super.handleEvent(e);
	}				
	
	/**
	 * The defaults here match the initial ...Org literals in base units: 6 hours is 360 and 2
	 * hours is 120. Because the Org strings still hold the values read from the cache, OK
	 * afterwards writes every setting whose read value differs from its default. For example, a
	 * read max of "720" differs from 360.
	 */
	private void resetSettings()
	{
		m_httpCacheFileSizeTextField.setText("30");
		m_ftpCacheFileSizeTextField.setText("30");
		m_gopherCacheFileSizeTextField.setText("30");

		m_continueAcceleratorFillTimeTextField.setText("1");
   		m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));

   		m_httpRetriesTextField.setText("4");

		m_httpMaxRevalidationTimeTextField.setText("6");
   		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));

		m_httpDefaultRevalidationTimeTextField.setText("2");  
   		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));

		m_httpMinRevalidationTimeTextField.setText("0");
   		m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));


		m_httpFailedRequestCacheTimeTextField.setText("0");
   		m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
	           	
		m_maxHotUnreferencedTimeTextField.setText("30");
   		m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));

	}
	
   	
	/**
	 * Each setting follows the same steps: show its default, ask the cache for its key, and only
	 * on a usable answer store the raw string in its Org field and show it in the chosen unit. On
	 * a failed read the default stays on screen and the Org field is left unchanged.
	 */
	public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;
		
		m_httpCacheFileSizeTextField.setText("30");
		// A read counts only when the call returns exactly one result and that result has success
		// status. A null array, several results or a failure status all leave the default in
		// place.
		rgReturn = (m_cache.get("cache httpmaxobjectsize"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	// The cast requires that the value be a String, and the text is shown unchanged.
		   	m_httpCacheFileSizeTextFieldOrg = (String)rgReturn[0].getValue();
			m_httpCacheFileSizeTextField.setText(m_httpCacheFileSizeTextFieldOrg);
		}
		
		m_ftpCacheFileSizeTextField.setText("30"); 
		rgReturn = (m_cache.get("cache ftpmaxobjectsize"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_ftpCacheFileSizeTextFieldOrg = (String)rgReturn[0].getValue();
			m_ftpCacheFileSizeTextField.setText(m_ftpCacheFileSizeTextFieldOrg);
		}
		
		m_gopherCacheFileSizeTextField.setText("30");
		rgReturn = (m_cache.get("cache gophermaxobjectsize"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_gopherCacheFileSizeTextFieldOrg = (String)rgReturn[0].getValue();
			m_gopherCacheFileSizeTextField.setText(m_gopherCacheFileSizeTextFieldOrg);
		}
		
		m_httpMaxRevalidationTimeTextField.setText("6");
   		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
  		rgReturn = (m_cache.get("cache httpmaxtime"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_httpMaxRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
		   	// The stored value must parse as an int, and it is taken to be in minutes.
		   	time = Integer.parseInt(m_httpMaxRevalidationTimeTextFieldOrg);
		   	// The code picks the largest unit that holds the value exactly and keeps it at 1 or
		   	// more: under 60 minutes or not whole hours stays in minutes, under 1440 or not whole
		   	// days becomes hours, and anything else becomes days. So 90 minutes shows as 90
		   	// minutes and 2000 minutes shows as 2000 minutes.
		   	if(time<60 || time%60 != 0)
		   	{	
				m_httpMaxRevalidationTimeTextField.setText(m_httpMaxRevalidationTimeTextFieldOrg);
   		   		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
			}
			else if(time<(24*60) || time%(24*60) != 0)
			{
				// Example: 1500 is a multiple of 60, but 1500 % 1440 = 60, so it shows as 25
				// hours.
				m_httpMaxRevalidationTimeTextField.setText(Integer.toString(time/60));
   		   		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
			}
			else
			{
				// Example: 2880 is a whole number of days, so it shows as 2 days.
				m_httpMaxRevalidationTimeTextField.setText(Integer.toString(time/(24*60)));
   		   		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("DAYS"));
			}
		}
		
		m_httpDefaultRevalidationTimeTextField.setText("2"); 
   		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
   		rgReturn = (m_cache.get("cache httpdefaulttime"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_httpDefaultRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
		   	// The unit is picked by the same rule as for the maximum time. For example, the
		   	// default "120" shows as 2 hours.
		   	time = Integer.parseInt(m_httpDefaultRevalidationTimeTextFieldOrg);
		   	if(time<60 || time%60 != 0)
		   	{	
				m_httpDefaultRevalidationTimeTextField.setText(m_httpDefaultRevalidationTimeTextFieldOrg);
   		   		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
			}
			else if(time<(24*60) || time%(24*60) != 0)
			{
				m_httpDefaultRevalidationTimeTextField.setText(Integer.toString(time/60));
   		   		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
			}
			else
			{
				m_httpDefaultRevalidationTimeTextField.setText(Integer.toString(time/(24*60)));
   		   		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("DAYS"));
			}
		}
		
		m_httpMinRevalidationTimeTextField.setText("0");
   		m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
   		rgReturn = (m_cache.get("cache httpmintime"));
   		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_httpMinRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
		   	// This Choice has no days item, so any whole number of hours shows in hours. For
		   	// example, 1440 shows as 24 hours.
		   	time = Integer.parseInt(m_httpMinRevalidationTimeTextFieldOrg);
		   	if(time<60 || time%60 != 0)
		   	{	
				m_httpMinRevalidationTimeTextField.setText(m_httpMinRevalidationTimeTextFieldOrg);
   		   		m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
			}
			else
			{
				m_httpMinRevalidationTimeTextField.setText(Integer.toString(time/60));
   		   		m_httpMinRevalidationTimeChoice.select(m_cache.getString("HOURS"));
			}
		}
		
		
		m_httpFailedRequestCacheTimeTextField.setText("0");
   		m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
	   	rgReturn = (m_cache.get("cache httpfailedtime"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_httpFailedRequestCacheTimeTextFieldOrg = (String)rgReturn[0].getValue();
	   	time = Integer.parseInt(m_httpFailedRequestCacheTimeTextFieldOrg);
	   	// This value is stored in seconds, so 90 seconds shows as 90 seconds.
	   	if(time<60 || time%60 != 0)
	   	{	
			m_httpFailedRequestCacheTimeTextField.setText(m_httpFailedRequestCacheTimeTextFieldOrg);
	   		m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
			}
			else
			{
				// Example: 120 seconds divides evenly by 60, so it shows as 2 minutes.
				m_httpFailedRequestCacheTimeTextField.setText(Integer.toString(time/60));
	   		m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("MINUTES"));
			}
		}
		
		m_maxHotUnreferencedTimeTextField.setText("30");
   		m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
   		rgReturn = (m_cache.get("cache maxunreferencetime"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
			{
			   	m_maxHotUnreferencedTimeTextFieldOrg = (String)rgReturn[0].getValue();
			   	// The value is in minutes and has no days option, so 90 stays 90 minutes and 120
			   	// shows as 2 hours.
			   	time = Integer.parseInt(m_maxHotUnreferencedTimeTextFieldOrg);
			   	if(time<60 || time%60 != 0)
			   	{	
					m_maxHotUnreferencedTimeTextField.setText(m_maxHotUnreferencedTimeTextFieldOrg);
	   		   		m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
				}
				else
				{
					m_maxHotUnreferencedTimeTextField.setText(Integer.toString(time/60));
	   		   		m_maxHotUnreferencedTimeChoice.select(m_cache.getString("HOURS"));
				}
			}

		m_continueAcceleratorFillTimeTextField.setText("1");
   		m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
   		rgReturn = (m_cache.get("cache continueacceleratorfilltime"));
		if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
		{
		   	m_continueAcceleratorFillTimeTextFieldOrg = (String)rgReturn[0].getValue();
		   	time = Integer.parseInt(m_continueAcceleratorFillTimeTextFieldOrg);
		   	// The field takes at most 360 minutes.
		   	if(time<60 || (time%60 != 0 && time<=360))
		   	{	
				m_continueAcceleratorFillTimeTextField.setText(m_continueAcceleratorFillTimeTextFieldOrg);
   		   		m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
			}
			else
			{
				// Example: 120 is at least 60 and a whole number of hours, so it shows as 2 hours.
				m_continueAcceleratorFillTimeTextField.setText(Integer.toString(time/60));
   		   		m_continueAcceleratorFillTimeChoice.select(m_cache.getString("HOURS"));
			}
		}

		m_httpRetriesTextField.setText("4");
        // Retries have no unit, so the raw text goes straight into the field.
        rgReturn = (m_cache.get("cache httpretries"));
        if ( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
        {
            m_httpRetriesTextFieldOrg = (String)rgReturn[0].getValue();
            m_httpRetriesTextField.setText(m_httpRetriesTextFieldOrg);
        }
	}
	
   	
	/**
	 * Writes back only the settings that changed. Each time field is converted to its base unit
	 * from the selected Choice text, and the result is compared with the Org string read earlier.
	 * The order of writes matters, because a veto partway through leaves the earlier writes in
	 * place.
	 */
	public void commitSettings()
	{
	    // A VetoSettingChangeException from any set stops the writes that follow it. It is
	    // shown to the user, and the OK path then keeps the dialog open.
	    m_commitVetoed = false;
	    // Each compareTo against the Org string is a plain text comparison, and a result of 0
	    // means the value is unchanged and no set is made.
	    try 
	    {
	  		if(m_httpCacheFileSizeTextFieldOrg.compareTo(m_httpCacheFileSizeTextField.getText())!= 0)
	  			m_cache.set("cache httpmaxobjectsize", m_httpCacheFileSizeTextField.getText());
	  		if(m_ftpCacheFileSizeTextFieldOrg.compareTo(m_ftpCacheFileSizeTextField.getText()) != 0)
	  			m_cache.set("cache ftpmaxobjectsize", m_ftpCacheFileSizeTextField.getText());
	  		if(m_gopherCacheFileSizeTextFieldOrg.compareTo(m_gopherCacheFileSizeTextField.getText())!= 0)
	  			m_cache.set("cache gophermaxobjectsize", m_gopherCacheFileSizeTextField.getText());
	  		// The unit is identified by comparing the selected item's text with the same localized
	  		// strings that filled the Choice. Minutes are used as given, hours × 60 and days ×
	  		// 1440.
	  		time = Integer.parseInt(m_httpMaxRevalidationTimeTextField.getText());
	  		if (m_httpMaxRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0)
	  		{//No change
	  			if(m_httpMaxRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time))!= 0)
	  				m_cache.set("cache httpmaxtime", Integer.toString(time));
	  		}		
	  		else if (m_httpMaxRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("HOURS")) == 0)
	  		{//Change to Hours
	  			// Example: 6 hours becomes "360", which equals the default Org string, so no write
	  			// happens.
	  			if(m_httpMaxRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0)
					m_cache.set("cache httpmaxtime", Integer.toString(time*60));
	  		}
	  		else
	  		{//Change to Days
	  			// Example: 3 days becomes 3 × 24 × 60 = 4320 minutes.
	  			if(m_httpMaxRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*24*60)) != 0 )
					m_cache.set("cache httpmaxtime", Integer.toString(time*24*60));
	  		}
	  		
	  		time = Integer.parseInt(m_httpDefaultRevalidationTimeTextField.getText());
	  		if (m_httpDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0)
	  		{//No change
	  			if(m_httpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time))!= 0)
					m_cache.set("cache httpdefaulttime", Integer.toString(time));
	  		}
	  		else if (m_httpDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("HOURS")) == 0)
	  		{//Change to Hours
	  			if(m_httpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0)
					m_cache.set("cache httpdefaulttime", Integer.toString(time*60));
	  		}
	  		else
	  		{//Change to Days
	  			if(m_httpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*24*60)) != 0)
					m_cache.set("cache httpdefaulttime", Integer.toString(time*24*60));
	  		}
	  		
	  		// Only minutes or hours can be selected here, so every other selection is treated as
	  		// hours.
	  		time = Integer.parseInt(m_httpMinRevalidationTimeTextField.getText());
			if (m_httpMinRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0)
	  		{//No change
 	   			if(m_httpMinRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time))!= 0)
					m_cache.set("cache httpmintime", Integer.toString(time));
	  		}
	  		else
	  		{//Change to Hours
	  			if(m_httpMinRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0)
					m_cache.set("cache httpmintime", Integer.toString(time*60));
	  		}
	  			
			// The base unit is seconds, so a minutes entry is multiplied by 60. For example, 5
			// minutes becomes "300".
			time = Integer.parseInt(m_httpFailedRequestCacheTimeTextField.getText());
			if (m_httpFailedRequestCacheTimeChoice.getSelectedItem().compareTo(m_cache.getString("SECONDS")) == 0)
	  		{//No change
				if(m_httpFailedRequestCacheTimeTextFieldOrg.compareTo(Integer.toString(time))!= 0)
					m_cache.set("cache httpfailedtime", Integer.toString(time));
	  		}
	  		else
	  		{//Change to Minutes
				if(m_httpFailedRequestCacheTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0)
					m_cache.set("cache httpfailedtime", Integer.toString(time*60)); 	 
	  		}		
	  		
	  		// This setting's base is minutes, so 2 hours becomes "120".
	  		time = Integer.parseInt(m_maxHotUnreferencedTimeTextField.getText());
			if (m_maxHotUnreferencedTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0)
	  		{//No change
 				if(m_maxHotUnreferencedTimeTextFieldOrg.compareTo(Integer.toString(time))!= 0)
					m_cache.set("cache maxunreferencetime", Integer.toString(time));
	  		}
	  		else
	  		{//Change to Hours
	  			if(m_maxHotUnreferencedTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0)
					m_cache.set("cache maxunreferencetime", Integer.toString(time*60));
	  		}

	  		// This setting's base is minutes, so 2 hours becomes "120".
	  		time = Integer.parseInt(m_continueAcceleratorFillTimeTextField.getText());
			if (m_continueAcceleratorFillTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0)
	  		{//No change
 				if(m_continueAcceleratorFillTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) 
					m_cache.set("cache continueacceleratorfilltime", Integer.toString(time));
	  		}
	  		else
	  		{//Change to Hours
	  			if(m_continueAcceleratorFillTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0)
					m_cache.set("cache continueacceleratorfilltime", Integer.toString(time*60));
	  		}

			// Retries are written as the raw field text whenever that text differs from the text
			// read earlier.
			if(m_httpRetriesTextFieldOrg.compareTo(m_httpRetriesTextField.getText()) != 0)
		  		m_cache.set("cache httpretries", m_httpRetriesTextField.getText()); 					
			} catch (VetoSettingChangeException e) 
			{
				// The OK handler reads this flag and leaves the dialog open.
				m_commitVetoed = true;
				// String.valueOf turns a null message into the text "null", so the pop-up always
				// gets a string.
				displayDialog(m_cache.getString("ADVANCED_TUNING_DIALOG_TITLE"), String.valueOf(e.getMessage()));
			}
	}
	
	
	/**
	 * Builds an InfoDialog owned by m_frame with the given title and message and makes it visible.
	 * Every validation and veto message is shown this way.
	 */
	public void displayDialog(String title, String message)
	{
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message, true);
		dialog.setVisible(true);
	}
	
	
}

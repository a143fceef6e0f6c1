/*
 * Builds a dialog, laid out by absolute bounds, for scheduled FTP pushes of log files, and moves
 * those settings between its controls and the shared SettingCache. The constructor lays out the
 * controls, attaches the two listeners, calls readSettings to load values under the cache lock and
 * remember each one in an *Org field, and then shows the dialog. The checkbox listener enables or
 * greys out controls as the enable and roll-over boxes change. On OK, the button listener checks
 * that a host, a schedule and a log type are given, then calls commitSettings, which writes back
 * only values that differ from the remembered ones, and closes the dialog. setHour and getHour
 * convert between stored hour strings and the 24 indices of the hour choice.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The FTP Log Push dialog box.
 */
public class LogPushDialog extends CADialog implements ApplianceConstants
{
    /**
     * Supplies the display text for every label and button as well as the settings themselves;
     * readSettings and commitSettings read and write through it.
     */
    SettingCache m_cache;

    /**
     * Parent for message boxes opened by displayDialog; it is taken from the cache, not from the
     * frame passed to the constructor.
     */
    Frame m_frame;
	
	/**
	 * Master switch: when off, enableLogPushFields greys out every other input, and commitSettings
	 * writes only this flag.
	 */
	private CACheckbox cbFTPLogPushEnable;	
	private CACheckbox cbFTPLogPushDeleteLogs;	
	private CAButton m_FTPLogPushPanelOKButton;
	private CAButton m_FTPLogPushPanelCancelButton;
	private CAButton m_FTPLogPushPanelHelpButton;
	private TableGridTextField  m_FTPHostServerName;
	private Label m_FTPHostServerNameLabel;
	private TableGridTextField  m_FTPHostServerLoginName;
	private Label m_FTPHostServerLoginNameLabel;
	private TableGridTextField  m_FTPHostServerPassword;
	private Label m_FTPHostServerPasswordLabel;
	private TableGridTextField  m_FTPHostServerDefaultDir;
	private Label m_FTPHostServerDefaultDirLabel;
	private Label m_FTPLogPushDaysLabel;
	private CACheckbox cbFTPLogPushDayFirstOfMonth;
	private CACheckbox cbFTPLogPushDayMonday;	
	private CACheckbox cbFTPLogPushDayTuesday;	
	private CACheckbox cbFTPLogPushDayWednesday;	
	private CACheckbox cbFTPLogPushDayThursday;	
	private CACheckbox cbFTPLogPushDayFriday;	
	private CACheckbox cbFTPLogPushDaySaturday;	
	private CACheckbox cbFTPLogPushDaySunday;	
	private CACheckbox cbFTPLogPushLogTypeAccelerator;
	private CACheckbox cbFTPLogPushLogTypeForward;	
	private CACheckbox cbFTPLogPushLogTypeCluster;	
	/**
	 * When checked, the days label, the day boxes and the hour and time-zone choices are greyed
	 * out; on OK it counts in place of any day.
	 */
	private CACheckbox cbFTPLogPushOnRollOver;
	private Label m_FTPLogPushLogTypesLabel;
	private Label m_FTPLogPushTimeLabel;	
	/**
	 * Its 24 items run from 12AM at index 0 to 11PM at index 23, so the selected index equals the
	 * hour of day, which setHour and getHour rely on.
	 */
	private Choice m_cFTPLogPushStartingAtTimeChoice;
	/**
	 * Index 0 is local time and index 1 is GMT; readSettings and commitSettings work with these
	 * two indices directly.
	 */
	private Choice m_cFTPLogPushStartingAtTZChoice;
	private Label m_FTPLogPushAddressLabel;	
	/**
	 * Items are the host addresses collected by readSettings, in the same order as
	 * ipAddressVector.
	 */
	private Choice m_cFTPLogPushAddressChoice;
	/**
	 * Read-only text showing the stored push result, filled once from the cache in readSettings.
	 */
	TextArea m_FTPLogPushResults;
	private Label m_FTPLogPushResultsLabel;
	
	FTPLogPushCheckboxListener fTPLogPushCheckboxListener;
	FTPButtonActionListener fTPButtonListener;

	/**
	 * Dispatches by comparing the event source with the three buttons by reference; a click from
	 * any other source does nothing.
	 */
	class FTPButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			boolean warning;

			Object object = e.getSource();
			
			// The heading is built on every click but shown only when an OK check fails; each
			// missing item then adds one line below a blank line.
			String errMsg = new StringBuffer(String.valueOf(m_cache.getString("FTP_LOG_PUSH_CONFIGURATION_ERR_MSG"))).append(
					"\n\n").toString();
			
			if(object == m_FTPLogPushPanelHelpButton) {
				Help.display("LogConfigDialog.html", m_cache);
			} else if(object == m_FTPLogPushPanelOKButton) {
				warning = false;
				// The host is the only text field required; login, password and directory may be
				// left empty.
				if (m_FTPHostServerName.getText().equals("")) {
					warning = true;
					errMsg = errMsg.concat("\n" + m_cache.getString("FTP_LOG_PUSH_HOST_NAME"));
				}
				// A schedule needs at least one of the eight day boxes or the roll-over box; with
				// only roll-over checked, this test is false and no line is added.
				if((cbFTPLogPushDayFirstOfMonth.getState() != true) && 
				   (cbFTPLogPushDayMonday.getState() != true) &&
				   (cbFTPLogPushDayTuesday.getState() != true) &&
				   (cbFTPLogPushDayWednesday.getState() != true) &&
				   (cbFTPLogPushDayThursday.getState() != true) &&
				   (cbFTPLogPushDayFriday.getState() != true) &&
				   (cbFTPLogPushDaySaturday.getState() != true) &&
				   (cbFTPLogPushDaySunday.getState() != true) &&
				   (cbFTPLogPushOnRollOver.getState() != true))
				{
					warning = true;
					errMsg = errMsg.concat("\n" + m_cache.getString("FTP_LOG_PUSH_DAYS"));
					errMsg = errMsg.concat(" -or- ");		
					errMsg = errMsg.concat(m_cache.getString("FTP_LOG_PUSH_ONROLLOVER"));
				}	
				// At least one of the three log types must be checked.
				if((cbFTPLogPushLogTypeAccelerator.getState() != true) &&
				   (cbFTPLogPushLogTypeForward.getState() != true) &&
				   (cbFTPLogPushLogTypeCluster.getState() != true))
				{
					warning = true;
					errMsg = errMsg.concat("\n" + m_cache.getString("FTP_LOG_PUSH_LOG_TYPES"));
				}
				// These three checks do not look at the enable box. When one fails, the dialog
				// stays open with all entries kept, and only the message box appears.
				if(!warning)
				{
					// Settings are written before the dialog closes; if commitSettings swallows a
					// veto, the dialog is still disposed here.
					commitSettings();
					dispose();
				}
				else
				{
					displayDialog(m_cache.getString("TITLE_FTP_LOG_PUSH_DIALOG_TITLE"), errMsg);
				}
			}
			else if(object == m_FTPLogPushPanelCancelButton) {
				// Closes without writing anything, so the cache keeps the values it had when the
				// dialog opened.
				dispose();
			}
		}
	}
	
	/**
	 * Registered only on the enable and roll-over boxes, so no other checkbox changes which
	 * controls are enabled.
	 */
	class FTPLogPushCheckboxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {

			Object object = e.getSource();

			//
			// check for enabled/disabled status of log push
			//
			if(object == cbFTPLogPushEnable) {
				// enableLogPushFields turns every control on, including the day and time controls,
				// so the roll-over state must be applied again right after; when disabling, the
				// extra call is harmless because they are already off.
				enableLogPushFields(cbFTPLogPushEnable.getState());
				if (cbFTPLogPushOnRollOver.getState())
					enableLogPushTimeAndDay(false);
			}
			else
				if (object == cbFTPLogPushOnRollOver) {
					// Writes a trace line to standard error on every roll-over toggle, whether it
					// was checked or unchecked.
					System.err.println("On Roll Over Checked");
					// Day and time controls follow the inverse of roll-over: checking it greys
					// them out, and unchecking it brings them back.
					enableLogPushTimeAndDay(!cbFTPLogPushOnRollOver.getState());
					
				}
			}
	}

	/**
	 * Set only after readSettings finishes under the lock; commitSettings returns at once while it
	 * is false, so a failed lock means nothing is written.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	/**
	 * The *Org fields keep each value as it was read, so commitSettings can write only what the
	 * user changed; they keep these defaults when the cache had no value.
	 */
	String FTPLogPushHostServerNameTextFieldOrg = "";
	String FTPLogPushHostServerLoginNameTextFieldOrg = "";
	String FTPLogPushHostServerPasswordTextFieldOrg = "";
	String FTPLogPushHostServerDefaultDirTextFieldOrg = "";
	String FTPLogPushDaysOrg = "";
	String FTPLogPushLogTypesOrg = "";
	boolean FTPLogPushEnableCheckboxOrg = false;
	boolean FTPLogPushDeleteLogsCheckboxOrg = false;
	boolean FTPLogPushOnRollOverCheckboxOrg = false;	
	/**
	 * Hour index 0–23 as converted by setHour; 0 when no time was stored.
	 */
	int FTPLogPushTimeOrg;
	/**
	 * Time-zone choice index as read: 0 for local, 1 for anything else stored.
	 */
	int FTPLogPushTimezoneOrg;
	String FTPLogPushAddressOrg = "";
	
	/**
	 * IPAddress objects in the same order as the address choice items; cleared and refilled on
	 * each readSettings call.
	 */
	Vector ipAddressVector = new Vector();
	
	/**
	 * Maximum length of the password
	 */
	private final int PASSWORD_LIMIT = 128;
	/**
	 * FTP Log Push settings dialog
	 * @param frame current frame instance
	 * @param host page host supplying the settings cache
	 */
	public LogPushDialog(Frame frame, PageHost host) {
		super(frame, true);

		m_cache = host.getCache();
		setTitle(m_cache.getString("TITLE_FTP_LOG_PUSH_DIALOG_TITLE"));
		// Message boxes use this frame from the cache rather than the frame argument.
		m_frame = m_cache.getFrame();

		// With no layout manager, every control needs explicit setBounds, and nothing moves when
		// the dialog is resized.
		setLayout(null);
		
		// frame positioning constants
		// where 'x' is the underlying x position
		// and 'y' is the y position.
		final int x = 24;
		int xShift = x;
		final int xwidth = 750;
		// y is the running row position; each left-column row adds 36, from 36 for the enable box
		// down to 288 for the results area.
		int y = 36;


		// Enable FTP log push checkbox
		cbFTPLogPushEnable = new CACheckbox(m_cache.getString("ENABLE_FTP_LOG_PUSH"));
		cbFTPLogPushEnable.setBounds(xShift, y, 180, 24);
		add(cbFTPLogPushEnable);

		// host server name
		y += 36;
		m_FTPHostServerNameLabel = new Label(m_cache.getString("FTP_LOG_PUSH_HOST_NAME"));
		m_FTPHostServerNameLabel.setBounds(xShift, y, 80, 24);
		add(m_FTPHostServerNameLabel);
		
		m_FTPHostServerName = new TableGridTextField();
		m_FTPHostServerName.setBounds(xShift + 120, y, 216, 24);
		// Host, login and directory each accept up to 1024 characters; the password uses
		// PASSWORD_LIMIT.
		m_FTPHostServerName.setTextLimit(1024);

		add(m_FTPHostServerName);	
	
		// FTP Host Server login name
		y += 36;
		m_FTPHostServerLoginNameLabel = new Label(m_cache.getString("FTP_LOG_PUSH_HOST_LOGIN"));
		m_FTPHostServerLoginNameLabel.setBounds(xShift, y, 80, 24);
		add(m_FTPHostServerLoginNameLabel);
		
		m_FTPHostServerLoginName = new TableGridTextField();
		m_FTPHostServerLoginName.setBounds(xShift + 120, y, 216, 24);
		m_FTPHostServerLoginName.setTextLimit(1024);

		add(m_FTPHostServerLoginName);

		// FTP host server password
		y += 36;
		m_FTPHostServerPasswordLabel = new Label(m_cache.getString("FTP_LOG_PUSH_HOST_PASSWORD"));
		m_FTPHostServerPasswordLabel.setBounds(xShift, y, 80, 24);
		add(m_FTPHostServerPasswordLabel);
		
		m_FTPHostServerPassword = new TableGridTextField();
		m_FTPHostServerPassword.setBounds(xShift + 120, y, 216, 24);
		m_FTPHostServerPassword.setTextLimit(PASSWORD_LIMIT);
		add(m_FTPHostServerPassword);
		// Characters are echoed as the first character of the cache's echo string, so the password
		// loaded by readSettings is not displayed as typed.
		m_FTPHostServerPassword.setEchoChar(m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));

		// FTP host server default directory
		y += 36;
		m_FTPHostServerDefaultDirLabel = new Label(m_cache.getString("FTP_LOG_PUSH_HOST_DEFAULT_DIR"));
		m_FTPHostServerDefaultDirLabel.setBounds(xShift, y, 110, 24);
		add(m_FTPHostServerDefaultDirLabel);
		m_FTPHostServerDefaultDir = new TableGridTextField();
		m_FTPHostServerDefaultDir.setBounds(xShift + 120, y, 216, 24);
		m_FTPHostServerDefaultDir.setTextLimit(1024);

		add(m_FTPHostServerDefaultDir);
		
		// Prepare Local IP info
		y += 36;
		m_FTPLogPushAddressLabel = new Label(m_cache.getString("LABEL_TEXT_ADDRESS"));
		m_FTPLogPushAddressLabel.setBounds(xShift, y, 80, 24);
		add(m_FTPLogPushAddressLabel);
	
		m_cFTPLogPushAddressChoice = new Choice();
		m_cFTPLogPushAddressChoice.setBounds(xShift + 120, y, 216, 28);
		// Left empty here; readSettings adds the items from the adapter list.
		add(m_cFTPLogPushAddressChoice);
		
		// Delete logs after push checkbox
		xShift = x;
		y += 36;
		cbFTPLogPushDeleteLogs = new CACheckbox(m_cache.getString("ENABLE_FTP_LOG_PUSH_DELETE"));
		cbFTPLogPushDeleteLogs.setBounds(xShift, y, 300, 24);
		add(cbFTPLogPushDeleteLogs);

		y += 36;
		m_FTPLogPushResultsLabel = new Label(m_cache.getString("FTP_LOG_PUSH_RESULTS"));
		m_FTPLogPushResultsLabel.setBounds(xShift, y, 110, 24);
		add(m_FTPLogPushResultsLabel);
		
		// The 100 rows and 80 columns only set the preferred size; the setBounds call below fixes
		// the shown size at 216 by 100.
		m_FTPLogPushResults = new TextArea("", 100, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		m_FTPLogPushResults.setEditable(false);
		m_FTPLogPushResults.setBounds(xShift + 120, y, 216, 100);
		// A fixed-width font keeps columns in the result text aligned.
		m_FTPLogPushResults.setFont(GlobalGuiConstants.fontFixed);
		add(m_FTPLogPushResults);


		// Push on roll over
		// Log push time and days
		y = 72;
		xShift += 375;
		cbFTPLogPushOnRollOver = new CACheckbox(m_cache.getString("FTP_LOG_PUSH_ONROLLOVER"));
		cbFTPLogPushOnRollOver.setBounds(xShift, y, 220, 24);
		add(cbFTPLogPushOnRollOver);
		
		y += 36;
		m_FTPLogPushDaysLabel = new Label(m_cache.getString("FTP_LOG_PUSH_DAYS"));
		m_FTPLogPushDaysLabel.setBounds(xShift, y, 200, 24);
		add(m_FTPLogPushDaysLabel);


		// Day boxes are indented 30 pixels to x 429 and placed three per row at offsets 0, 110 and
		// 220, in rows at y 132, 168 and 204.
		xShift += 30;
		y += 24;
		cbFTPLogPushDayFirstOfMonth = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_MONTH_1ST_OF_MONTH"));
		cbFTPLogPushDayFirstOfMonth.setBounds(xShift, y, 100, 24);
		add(cbFTPLogPushDayFirstOfMonth);

		cbFTPLogPushDayMonday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_MONDAY"));
		cbFTPLogPushDayMonday.setBounds(xShift + 110, y, 100, 24);
		add(cbFTPLogPushDayMonday);	
		
		cbFTPLogPushDayTuesday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_TUESDAY"));
		cbFTPLogPushDayTuesday.setBounds(xShift + 220, y, 100, 24);
		add(cbFTPLogPushDayTuesday);			

		y += 36;
		cbFTPLogPushDayWednesday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_WEDNESDAY"));
		cbFTPLogPushDayWednesday.setBounds(xShift, y, 100, 24);
		add(cbFTPLogPushDayWednesday);

		cbFTPLogPushDayThursday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_THURSDAY"));
		cbFTPLogPushDayThursday.setBounds(xShift + 110, y, 100, 24);
		add(cbFTPLogPushDayThursday);	
		
		cbFTPLogPushDayFriday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_FRIDAY"));
		cbFTPLogPushDayFriday.setBounds(xShift + 220, y, 100, 24);
		add(cbFTPLogPushDayFriday);						
	
		y += 36;
		cbFTPLogPushDaySaturday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_SATURDAY"));
		cbFTPLogPushDaySaturday.setBounds(xShift, y, 100, 24);
		add(cbFTPLogPushDaySaturday);

		cbFTPLogPushDaySunday = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_SUNDAY"));
		cbFTPLogPushDaySunday.setBounds(xShift + 110, y, 100, 24);
		add(cbFTPLogPushDaySunday);	


		// log push time 

		//---------------------------------
		// Label and choice box for the hour of the push
		xShift = xShift - 24;
		y += 36;
		m_FTPLogPushTimeLabel = new Label(m_cache.getString("FTP_LOG_PUSH_TIME"));
		m_FTPLogPushTimeLabel.setBounds(xShift, y, 130, 24);
		add(m_FTPLogPushTimeLabel);
	
		xShift += 140;
		m_cFTPLogPushStartingAtTimeChoice = new Choice();
		// add the entries
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_12AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_1AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_2AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_3AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_4AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_5AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_6AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_7AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_8AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_9AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_10AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_11AM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_12PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_1PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_2PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_3PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_4PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_5PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_6PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_7PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_8PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_9PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_10PM"));
		m_cFTPLogPushStartingAtTimeChoice.addItem(m_cache.getString("TIME_IN_HOUR_CAP_11PM"));

		try {
			// Defaults the hour to index 0, 12AM, until readSettings applies any stored value.
			m_cFTPLogPushStartingAtTimeChoice.select(0);
		} catch(IllegalArgumentException iae) { }
		add(m_cFTPLogPushStartingAtTimeChoice);
		m_cFTPLogPushStartingAtTimeChoice.setBounds(xShift, y, 84, 24);
	

		//---------------------------------
		// time zone to use
		//
		m_cFTPLogPushStartingAtTZChoice = new Choice();
		m_cFTPLogPushStartingAtTZChoice.addItem(m_cache.getString("LOG_TIME_CHOICE_TIME_ZONE_LOCAL"));
		m_cFTPLogPushStartingAtTZChoice.addItem(m_cache.getString("LOG_TIME_CHOICE_TIME_ZONE_GMT"));
	
		try {
			// Defaults to local time at index 0.
			m_cFTPLogPushStartingAtTZChoice.select(0);
		} catch(IllegalArgumentException iae) { }
		add(m_cFTPLogPushStartingAtTZChoice);

		m_cFTPLogPushStartingAtTZChoice.setBounds(xShift + 94, y, 84, 24);
		

		//---------------------------------
		// Log types to send
		//
		xShift -= 140;
		y += 36;
		m_FTPLogPushLogTypesLabel = new Label(m_cache.getString("FTP_LOG_PUSH_LOG_TYPES"));
		m_FTPLogPushLogTypesLabel.setBounds(xShift, y, 130, 24);
		add(m_FTPLogPushLogTypesLabel);

		xShift += 30;
		y += 24;
		cbFTPLogPushLogTypeAccelerator = new CACheckbox(m_cache.getString("LOG_TYPE_ACCELERATOR"));
		cbFTPLogPushLogTypeAccelerator.setBounds(xShift, y, 100, 24);
		add(cbFTPLogPushLogTypeAccelerator);
		
		cbFTPLogPushLogTypeForward = new CACheckbox(m_cache.getString("LOG_TYPE_FORWARD"));
		cbFTPLogPushLogTypeForward.setBounds(xShift + 110, y, 90, 24);
		add(cbFTPLogPushLogTypeForward);

		cbFTPLogPushLogTypeCluster = new CACheckbox(m_cache.getString("LOG_TYPE_CLUSTER"));
		cbFTPLogPushLogTypeCluster.setBounds(xShift + 210, y, 100, 24);
		add(cbFTPLogPushLogTypeCluster);

		
		//-------------------------------------------------
		// Frame positioning
		// 

		y += 36;
		// Two 36-pixel steps put the button row at y 372, below the type boxes at 300.
		y += 36;
		
		// Action based buttons
		// [ok] [cancel] [help] buttons
		m_FTPLogPushPanelOKButton = new CAButton();
		m_FTPLogPushPanelOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		// Buttons line up against the 750-pixel width: OK at 474, Cancel at 558 and Help at 642,
		// each 72 wide with 12 pixels between them.
		m_FTPLogPushPanelOKButton.setBounds(xwidth - 276, y, 72, 24);
		add(m_FTPLogPushPanelOKButton);
		m_FTPLogPushPanelCancelButton = new CAButton();
		m_FTPLogPushPanelCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_FTPLogPushPanelCancelButton.setBounds(xwidth - 192, y, 72, 24);
		add(m_FTPLogPushPanelCancelButton);
		m_FTPLogPushPanelHelpButton = new CAButton();
		m_FTPLogPushPanelHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_FTPLogPushPanelHelpButton.setBounds(xwidth - 108, y, 72, 24);
		add(m_FTPLogPushPanelHelpButton);
		
		
    	// Setup the listeners for the checkbox
		fTPLogPushCheckboxListener = new FTPLogPushCheckboxListener();
		// Listeners are attached before readSettings runs; AWT's setState posts no item event,
		// which is why readSettings applies the enabled states itself.
		cbFTPLogPushEnable.addItemListener(fTPLogPushCheckboxListener);
		cbFTPLogPushOnRollOver.addItemListener(fTPLogPushCheckboxListener);
		
    	// Setup the listeners for the [OK] [cancel] [help] buttons
		fTPButtonListener = new FTPButtonActionListener();
		m_FTPLogPushPanelOKButton.addActionListener(fTPButtonListener);
		m_FTPLogPushPanelCancelButton.addActionListener(fTPButtonListener);
		m_FTPLogPushPanelHelpButton.addActionListener(fTPButtonListener);

		// read the settings from the cache
    	readSettings();
    	
		// The final height adds 80 below the button row: 372 + 80 = 452, giving a 750 by 452
		// dialog.
		y += 80;
		setSize(xwidth, y);
		// Shown only after readSettings has filled the controls and set their enabled states.
		super.show();
	}

	/**
	 * Enables or greys out every input except the enable box itself, the results area and the
	 * buttons; it ignores roll-over, so callers apply enableLogPushTimeAndDay afterwards when
	 * roll-over is set.
	 */
	public void enableLogPushFields (boolean status) {
		cbFTPLogPushDeleteLogs.setEnabled(status);
		m_FTPHostServerName.setEnabled(status);
		m_FTPHostServerNameLabel.setEnabled(status);
		m_FTPHostServerLoginName.setEnabled(status);
		m_FTPHostServerLoginNameLabel.setEnabled(status);
		m_FTPHostServerPassword.setEnabled(status);
		m_FTPHostServerPasswordLabel.setEnabled(status);
		m_FTPHostServerDefaultDir.setEnabled(status);
		m_FTPHostServerDefaultDirLabel.setEnabled(status);
		m_FTPLogPushAddressLabel.setEnabled(status);
		m_cFTPLogPushAddressChoice.setEnabled(status);
		m_FTPLogPushDaysLabel.setEnabled(status);
		cbFTPLogPushDayFirstOfMonth.setEnabled(status);
		cbFTPLogPushDayMonday.setEnabled(status);
		cbFTPLogPushDayTuesday.setEnabled(status);
		cbFTPLogPushDayWednesday.setEnabled(status);
		cbFTPLogPushDayThursday.setEnabled(status);
		cbFTPLogPushDayFriday.setEnabled(status);
		cbFTPLogPushDaySaturday.setEnabled(status);
		cbFTPLogPushDaySunday.setEnabled(status);
		m_FTPLogPushTimeLabel.setEnabled(status);
		m_cFTPLogPushStartingAtTimeChoice.setEnabled(status);
		m_cFTPLogPushStartingAtTZChoice.setEnabled(status);	
		cbFTPLogPushOnRollOver.setEnabled(status);
		cbFTPLogPushLogTypeAccelerator.setEnabled(status);
		cbFTPLogPushLogTypeForward.setEnabled(status);
		cbFTPLogPushLogTypeCluster.setEnabled(status);
		m_FTPLogPushLogTypesLabel.setEnabled(status);
		
	}
		
	/**
	 * Changes only the days label, the eight day boxes and the hour and time-zone choices; the
	 * address, credentials, delete box and log types keep their state.
	 */
	public void enableLogPushTimeAndDay (boolean status) {
		m_FTPLogPushDaysLabel.setEnabled(status);
		cbFTPLogPushDayFirstOfMonth.setEnabled(status);
		cbFTPLogPushDayMonday.setEnabled(status);
		cbFTPLogPushDayTuesday.setEnabled(status);
		cbFTPLogPushDayWednesday.setEnabled(status);
		cbFTPLogPushDayThursday.setEnabled(status);
		cbFTPLogPushDayFriday.setEnabled(status);
		cbFTPLogPushDaySaturday.setEnabled(status);
		cbFTPLogPushDaySunday.setEnabled(status);
		m_FTPLogPushTimeLabel.setEnabled(status);
		m_cFTPLogPushStartingAtTimeChoice.setEnabled(status);
		m_cFTPLogPushStartingAtTZChoice.setEnabled(status);	
		

	}
	
	
	/**
	 * Loads each logpush setting into its control and the matching *Org field, and rebuilds the
	 * address list. A value is used only when the cache returns exactly one entry with success
	 * status; otherwise the control keeps its default. The cache stays locked for the whole read
	 * and is unlocked in the finally block; if locking throws LockException, the method returns
	 * with m_bSettingsHaveBeenRead still false.
	 */
	public void readSettings() {
    	TAPReturnValue rgReturn[] = null;
    	TAPReturnValue rgAdapter[] = null;
    	TAPReturnValue rgAddress[] = null;

		String rgsFillList[] =
		{
			"logpush enable",
			"logpush host",
			"logpush login",
			"logpush password",
			"logpush dir",
			"logpush days",
			"logpush time",
			"logpush timezone",
			"logpush logtypes",
			"logpush delete"
		};

		try {
			m_cache.lock();
			try {

    		// Asks the cache to fill all listed keys before they are read one by one below.
    		m_cache.getCacheFill(rgsFillList);

    		// a status of 1 marks a returned value
    		rgReturn = m_cache.get("logpush enable");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// Only "yes", in any case, turns the box on; any other value leaves it off.
				if(rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
					cbFTPLogPushEnable.setState(true);
				}
				// Applied by hand because setting the box does not run the item listener.
				enableLogPushFields(cbFTPLogPushEnable.getState());
				FTPLogPushEnableCheckboxOrg = cbFTPLogPushEnable.getState();
      		}        

    		rgReturn = m_cache.get("logpush host");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_FTPHostServerName.setText((String) rgReturn[0].getValue());
				FTPLogPushHostServerNameTextFieldOrg = (String) rgReturn[0]
						.getValue();
			}

    		rgReturn = m_cache.get("logpush login");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_FTPHostServerLoginName.setText((String) rgReturn[0].getValue());
				FTPLogPushHostServerLoginNameTextFieldOrg = (String) rgReturn[0].getValue();
			}

    		rgReturn = m_cache.get("logpush password");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_FTPHostServerPassword.setText((String) rgReturn[0].getValue());
				FTPLogPushHostServerPasswordTextFieldOrg = (String) rgReturn[0].getValue();
			}            

    		rgReturn = m_cache.get("logpush dir");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_FTPHostServerDefaultDir.setText((String) rgReturn[0].getValue());
				FTPLogPushHostServerDefaultDirTextFieldOrg = (String) rgReturn[0].getValue();
			}

            rgReturn = m_cache.get("logpush days");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// The raw string is kept as the original value that commitSettings compares
				// against.
				FTPLogPushDaysOrg = (String) rgReturn[0].getValue();
				String sToken;
				StringTokenizer st = new StringTokenizer(rgReturn[0].getStringValue(), " ");
				while (st.hasMoreTokens()) {
					sToken = st.nextToken();
					// Each token is matched as a prefix of the names in this order, and the first
					// match wins: "mon" selects Monday, "s" selects Sunday because it is tested
					// before Saturday, "t" selects Tuesday, "1" selects first of month, and "a"
					// falls through to "all". Tokens that match nothing are ignored.
					if ("1stofmonth".startsWith(sToken) == true)
						cbFTPLogPushDayFirstOfMonth.setState(true);
					else if ("sunday".startsWith(sToken) == true)
						cbFTPLogPushDaySunday.setState(true);
					else if ("monday".startsWith(sToken) == true)
						cbFTPLogPushDayMonday.setState(true);
					else if ("tuesday".startsWith(sToken) == true)
						cbFTPLogPushDayTuesday.setState(true);
					else if ("wednesday".startsWith(sToken) == true)
						cbFTPLogPushDayWednesday.setState(true);
					else if ("thursday".startsWith(sToken) == true)
						cbFTPLogPushDayThursday.setState(true);
					else if ("friday".startsWith(sToken) == true)
						cbFTPLogPushDayFriday.setState(true);
					else if ("saturday".startsWith(sToken) == true)
						cbFTPLogPushDaySaturday.setState(true);
					else if ("all".startsWith(sToken) == true) {
						// "all" checks the seven weekdays but leaves the first-of-month box as it
						// was.
						cbFTPLogPushDayMonday.setState(true);
						cbFTPLogPushDayTuesday.setState(true);
						cbFTPLogPushDayWednesday.setState(true);
						cbFTPLogPushDayThursday.setState(true);
						cbFTPLogPushDayFriday.setState(true);
						cbFTPLogPushDaySaturday.setState(true);
						cbFTPLogPushDaySunday.setState(true);
					}
				}
				
      		}    

            rgReturn = m_cache.get("logpush logtypes");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				FTPLogPushLogTypesOrg = (String) rgReturn[0].getValue();
				String sToken;
				StringTokenizer st = new StringTokenizer(rgReturn[0].getStringValue(), " ");
				while (st.hasMoreTokens()) {
					sToken = st.nextToken();
					// Same prefix matching; here "a" matches accelerator first, so "all" must be
					// given as at least "al" to select all three types.
					if ("accelerator".startsWith(sToken) == true)
						cbFTPLogPushLogTypeAccelerator.setState(true);
					else if ("cluster".startsWith(sToken) == true)
						cbFTPLogPushLogTypeCluster.setState(true);
					else if ("forward".startsWith(sToken) == true)
						cbFTPLogPushLogTypeForward.setState(true);
					else if ("all".startsWith(sToken) == true) {
						cbFTPLogPushLogTypeAccelerator.setState(true);
						cbFTPLogPushLogTypeForward.setState(true);
						cbFTPLogPushLogTypeCluster.setState(true);
					}
				}	    	

      		}    

            // Reset to 12AM first, so a missing value leaves both the choice and FTPLogPushTimeOrg
            // at index 0.
            FTPLogPushTimeOrg = 0;
            m_cFTPLogPushStartingAtTimeChoice.select(0);
            rgReturn = m_cache.get("logpush time");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// setHour gives the index directly, for example "3PM" becomes 15; a string it does
				// not recognise becomes 23.
				FTPLogPushTimeOrg = setHour((String) rgReturn[0].getValue());
				m_cFTPLogPushStartingAtTimeChoice.select(setHour((String) rgReturn[0].getValue()));
      		}    

            FTPLogPushTimezoneOrg = 0;
            m_cFTPLogPushStartingAtTZChoice.select(0);
            rgReturn = m_cache.get("logpush timezone");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// Only "local", in any case, maps to index 0; every other stored value selects GMT
				// at index 1.
				if (rgReturn[0].getStringValue().equalsIgnoreCase("local")) {
					FTPLogPushTimezoneOrg = 0;
					m_cFTPLogPushStartingAtTZChoice.select(0);
				} else {
					FTPLogPushTimezoneOrg = 1;
					m_cFTPLogPushStartingAtTZChoice.select(1);
				}
      		}    

            // Defaults to not deleting unless the cache returns "yes".
            FTPLogPushDeleteLogsCheckboxOrg = false;
            rgReturn = m_cache.get("logpush delete");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS
					&& rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
				FTPLogPushDeleteLogsCheckboxOrg = true;
				cbFTPLogPushDeleteLogs.setState(true);
      		}

        	// IP adresses to choose from
        	m_cFTPLogPushAddressChoice.removeAll();
        	// Both lists are cleared first, so a repeated call does not add the same addresses
        	// twice.
        	ipAddressVector.removeAllElements();

        	// Each successful adapter entry names an adapter whose addresses are read under
        	// "<adapter> address"; every successful address goes into both the vector and the
        	// choice, keeping their indices aligned.
        	rgAdapter = m_cache.get("adapters");
        	if (rgAdapter != null) {
        		for (int iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++) {
        			if (rgAdapter[iAdapter].getStatus() == TAP_RESULT_SUCCESS) {
        				String strAdapter = (String) rgAdapter[iAdapter].getValue();

        				rgAddress = m_cache.get(strAdapter + " " + "address");
        				if (rgAddress != null) {
        					for (int iAddress = 0; iAddress < rgAddress.length; iAddress++) {
        						if (rgAddress[iAddress].getStatus() == TAP_RESULT_SUCCESS) {
        							IPAddress inetAddress = (IPAddress) rgAddress[iAddress].getValue();
        							ipAddressVector.addElement(inetAddress);
        							m_cFTPLogPushAddressChoice.addItem(inetAddress.getHostAddress());
        						}
        					}
        				}

        			}
        		}
        	}
        	// The first address becomes the default selection whenever any address was found.
        	if (m_cFTPLogPushAddressChoice.getItemCount() > 0)
        		m_cFTPLogPushAddressChoice.select(0);

            rgReturn = m_cache.get("logpush address");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// AWT's Choice.select(String) changes nothing when no item matches, so a stored
				// address absent from the list leaves the first address selected, while
				// FTPLogPushAddressOrg still records the stored string.
				m_cFTPLogPushAddressChoice.select(rgReturn[0]
						.getStringValue());
				FTPLogPushAddressOrg = rgReturn[0].getStringValue();
      		}    

            FTPLogPushOnRollOverCheckboxOrg = false;
            rgReturn = m_cache.get("logpush onrollover");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS
					&& rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
				FTPLogPushOnRollOverCheckboxOrg = true;
				cbFTPLogPushOnRollOver.setState(true);
				// Greys out days and time when roll-over is stored as "yes"; it runs after
				// enableLogPushFields above, so that earlier call does not undo it.
				enableLogPushTimeAndDay(!cbFTPLogPushOnRollOver.getState());
      		}

            // The result text, when present, fills the read-only results area.
            rgReturn = m_cache.get("logpush result");
			if (rgReturn != null && rgReturn.length == 1 
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_FTPLogPushResults.setText((String) rgReturn[0].getValue());
      		}

			} finally {
	        	// Unlocks on both the normal path and any exception thrown while reading.
	        	m_cache.unlock();
			}
        	// Reached only when the lock was taken and the whole read completed.
        	m_bSettingsHaveBeenRead = true;
		} catch(LockException le) {
		}

	}

	/**
	 * Writes back only settings whose control value differs from the value remembered by
	 * readSettings. The enable flag is always compared; every other setting is compared and
	 * written only while the enable box is checked. A VetoSettingChangeException from any set call
	 * ends the method, so the writes after it, in the order below, are skipped.
	 */
	public void commitSettings() {

		if(m_bSettingsHaveBeenRead == false)
			return;
	    
	    try {

	      // Check if the LogPush Enabled checkbox changed commit
	      if (FTPLogPushEnableCheckboxOrg != cbFTPLogPushEnable.getState())
	    	  m_cache.set("logpush enable", (cbFTPLogPushEnable.getState() ? "yes" : "no"));
			//
	      // check if the log push info has been changed
			//
	      if (cbFTPLogPushEnable.getState()) {
	    	  // Host, login, directory and address compare ignoring case, so a change only in
	    	  // letter case writes nothing; the password compares exactly.
	    	  if(FTPLogPushHostServerNameTextFieldOrg.equalsIgnoreCase(m_FTPHostServerName.getText()) != true)
	    		  m_cache.set("logpush host", m_FTPHostServerName.getText());
	    	  if(FTPLogPushHostServerLoginNameTextFieldOrg.equalsIgnoreCase(m_FTPHostServerLoginName.getText()) != true)
	    		  m_cache.set("logpush login", m_FTPHostServerLoginName.getText());
	    	  if(FTPLogPushHostServerPasswordTextFieldOrg.equals(m_FTPHostServerPassword.getText()) != true)
	    		  m_cache.set("logpush password", m_FTPHostServerPassword.getText());
	    	  if(FTPLogPushHostServerDefaultDirTextFieldOrg.equalsIgnoreCase(m_FTPHostServerDefaultDir.getText()) != true)
	    		  m_cache.set("logpush dir", m_FTPHostServerDefaultDir.getText());
	    	  if(FTPLogPushAddressOrg.equalsIgnoreCase(m_cFTPLogPushAddressChoice.getSelectedItem()) != true)
	    		  m_cache.set("logpush address", m_cFTPLogPushAddressChoice.getSelectedItem());
	    	  String st = "";
	    	  // When all seven weekdays are checked, the list collapses to "all", the word
	    	  // readSettings expands again, and the first-of-month box is then not written.
	    	  // Otherwise names are joined with trailing spaces; for example, Monday and Friday
	    	  // give "monday friday ".
	    	  if ((((cbFTPLogPushDaySunday.getState() == true) && (cbFTPLogPushDayMonday.getState() == true)) &&
	    			  ((cbFTPLogPushDayTuesday.getState() == true) && (cbFTPLogPushDayWednesday.getState() == true))) &&
	    	      (((cbFTPLogPushDayThursday.getState() == true) && (cbFTPLogPushDayFriday.getState() == true)) &&
	    	      (cbFTPLogPushDaySaturday.getState() == true)))
					st = "all";
	    	  else {
	  					if(cbFTPLogPushDayFirstOfMonth.getState() == true)
	  						st = st.concat("1stofmonth ");
	  					if(cbFTPLogPushDaySunday.getState() == true)
	  						st = st.concat("sunday ");
	  					if(cbFTPLogPushDayMonday.getState() == true)
	  						st = st.concat("monday ");
	  					if(cbFTPLogPushDayTuesday.getState() == true)
	  						st = st.concat("tuesday ");
	  					if(cbFTPLogPushDayWednesday.getState() == true)
	  						st = st.concat("wednesday ");
	  					if(cbFTPLogPushDayThursday.getState() == true)
	  						st = st.concat("thursday ");
	  					if(cbFTPLogPushDayFriday.getState() == true)
	  						st = st.concat("friday ");
	  					if(cbFTPLogPushDaySaturday.getState() == true)
	  						st = st.concat("saturday");
	    	  }
	    	  // Prints the new and old day lists to standard output on each commit made while log
	    	  // push is enabled.
	    	  System.out.println("New: "+st);
	    	  System.out.println("Old: "+FTPLogPushDaysOrg);

	    	  if(FTPLogPushDaysOrg.equalsIgnoreCase(st) != true) {
	    		  // With no day checked, as when only roll-over is used, the key is cleared rather
	    		  // than set to an empty string.
	    		  if (st.equalsIgnoreCase("")) 
	    			  m_cache.clear("logpush days");
	    		  else
	    			  m_cache.set("logpush days", st);
	    	  }
	  		  // The selected index is compared with the stored index and converted back with
	  		  // getHour; for example, index 15 is written as "3PM".
	  		  if(FTPLogPushTimeOrg != m_cFTPLogPushStartingAtTimeChoice.getSelectedIndex()) {
	  			st = getHour(m_cFTPLogPushStartingAtTimeChoice.getSelectedIndex());
	  			m_cache.set("logpush time", st);
	  		  }
	  		  if(FTPLogPushTimezoneOrg != (m_cFTPLogPushStartingAtTZChoice.getSelectedIndex())) {
	  			  // Index 0 is written as "local" and index 1 as "gmt", the spellings readSettings
	  			  // accepts.
	  			  if(m_cFTPLogPushStartingAtTZChoice.getSelectedIndex() == 0) {
	  				  m_cache.set("logpush timezone", "local");
	  			  } else {
	  				  m_cache.set("logpush timezone", "gmt");
	  			  }
	  		  }
	  		  
	    	  st = "";
	    	  // Same collapse as for days: all three types give "all"; otherwise names follow in
	    	  // the order accelerator, cluster, forward, so accelerator and forward give
	    	  // "accelerator forward ".
	    	  if (((cbFTPLogPushLogTypeAccelerator.getState() == true) && (cbFTPLogPushLogTypeForward.getState() == true)) &&
	    		  (cbFTPLogPushLogTypeCluster.getState() == true))
					st = "all";
	    	  else {
	  					if(cbFTPLogPushLogTypeAccelerator.getState() == true)
	  						st = st.concat("accelerator ");
	  					if(cbFTPLogPushLogTypeCluster.getState() == true)
	  						st = st.concat("cluster ");
	  					if(cbFTPLogPushLogTypeForward.getState() == true)
	  						st = st.concat("forward ");
	  		  }
	    	  if(FTPLogPushLogTypesOrg.equalsIgnoreCase(st) != true) {
	      		  m_cache.set("logpush logtypes", st);
	    	  }
	  		  // Written as "yes" or "no", matching the "yes" test in readSettings.
	  		  if(FTPLogPushDeleteLogsCheckboxOrg != cbFTPLogPushDeleteLogs.getState()) {
	          	  m_cache.set("logpush delete", (cbFTPLogPushDeleteLogs.getState() ? "yes" : "no"));
	  		  }
	  		  // Also written as "yes" or "no"; readSettings greys out days and time only for
	  		  // "yes".
	  		  if(FTPLogPushOnRollOverCheckboxOrg != cbFTPLogPushOnRollOver.getState()) {
	          	  m_cache.set("logpush onrollover", (cbFTPLogPushOnRollOver.getState() ? "yes" : "no"));
	  		  }

	      }

	    } catch(VetoSettingChangeException vsce) {        
	    }
	}		
	
	
	
	/**
	 * Converts a stored hour string, in any case, to its choice index 0–23 by testing 23 names in
	 * turn: "12AM" is 0, "12PM" is 12 and "1PM" is 13. "11PM" and any string matching none of them
	 * both return 23. A null argument throws from equalsIgnoreCase.
	 */
	public int setHour (String hour) {
		
		if(hour.equalsIgnoreCase("12AM"))
			return 0;
		if(hour.equalsIgnoreCase("1AM"))
			return 1;
		if(hour.equalsIgnoreCase("2AM"))
			return 2;
		if(hour.equalsIgnoreCase("3AM"))
			return 3;
		if(hour.equalsIgnoreCase("4AM"))
			return 4;
		if(hour.equalsIgnoreCase("5AM"))
			return 5;
		if(hour.equalsIgnoreCase("6AM"))
			return 6;
		if(hour.equalsIgnoreCase("7AM"))
			return 7;
		if(hour.equalsIgnoreCase("8AM"))
			return 8;
		if(hour.equalsIgnoreCase("9AM"))
			return 9;
		if(hour.equalsIgnoreCase("10AM"))
			return 10;
		if(hour.equalsIgnoreCase("11AM"))
			return 11;
		if(hour.equalsIgnoreCase("12PM"))
			return 12;
		if(hour.equalsIgnoreCase("1PM"))
			return 13;	
		if(hour.equalsIgnoreCase("2PM"))
			return 14;	
		if(hour.equalsIgnoreCase("3PM"))
			return 15;
		if(hour.equalsIgnoreCase("4PM"))
			return 16;
		if(hour.equalsIgnoreCase("5PM"))
			return 17;
		if(hour.equalsIgnoreCase("6PM"))
			return 18;
		if(hour.equalsIgnoreCase("7PM"))
			return 19;
		if(hour.equalsIgnoreCase("8PM"))
			return 20;
		if(hour.equalsIgnoreCase("9PM"))
			return 21;
		if(hour.equalsIgnoreCase("10PM"))
			return 22;
		else
			return 23;
		
	}

	/**
	 * Inverse of setHour for indices 0–22; index 23 and any other value, including -1 from a
	 * choice with no selection, return "11PM". Each call returns a new String object.
	 */
	public String getHour (int choiceIndex) {
		
		// map the choice index to its hour string
		if(choiceIndex == 0)
			return new String("12AM");
		if(choiceIndex == 1)
			return new String("1AM");
		if(choiceIndex == 2)
			return new String("2AM");
		if(choiceIndex == 3)
			return new String("3AM");
		if(choiceIndex == 4)
			return new String("4AM");
		if(choiceIndex == 5)
			return new String("5AM");
		if(choiceIndex == 6)
			return new String("6AM");
		if(choiceIndex == 7)
			return new String("7AM");
		if(choiceIndex == 8)
			return new String("8AM");
		if(choiceIndex == 9)
			return new String("9AM");
		if(choiceIndex == 10)
			return new String("10AM");
		if(choiceIndex == 11)
			return new String("11AM");
		if(choiceIndex == 12)
			return new String("12PM");
		if(choiceIndex == 13)
			return new String("1PM");	
		if(choiceIndex == 14)
			return new String("2PM");	
		if(choiceIndex == 15)
			return new String("3PM");
		if(choiceIndex == 16)
			return new String("4PM");
		if(choiceIndex == 17)
			return new String("5PM");
		if(choiceIndex == 18)
			return new String("6PM");
		if(choiceIndex == 19)
			return new String("7PM");
		if(choiceIndex == 20)
			return new String("8PM");
		if(choiceIndex == 21)
			return new String("9PM");
		if(choiceIndex == 22)
			return new String("10PM");
		else
			return new String("11PM");
		
	}

	/**
	 * Opens an InfoDialog with the given title and message over m_frame, the cache's frame; the OK
	 * button uses it to list the missing entries.
	 */
	public void displayDialog(String title, String message) {
    	InfoDialog cDialog = new InfoDialog(m_frame, m_cache, title, message);
    	cDialog.setVisible(true);
	}		
	
}

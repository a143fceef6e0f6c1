/*
 * Builds and runs a settings panel for pinned cache objects (a table of URL masks with type, link
 * level, image and refresh options), for a set of HTTP error codes with a duration, and for
 * whether to cache URLs that contain a question mark or a CGI path. init lays out every control
 * once. show calls readSettings, which fetches each value from SettingCache through get, fills the
 * controls and keeps a copy of what was read in the m_b and m_i fields. hide calls commitSettings,
 * which compares each control with its copy and sends changes through set, setMultiValue and
 * clearMultiValue. Each pin-table row carries a StatusOptions object that records whether the row
 * is new, whether it was edited and which mask it was last stored under. Masks of deleted rows
 * wait in m_vDeletedPinList until commit, and RefreshDialog edits one row's refresh options.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Vector;

public class CacheObjectControlPanel extends CAMainPanel
						implements ApplianceConstants, CommandStrings {

	/**
	 * Row states kept in StatusOptions.m_iStatus. The edit listeners and the Modify button set
	 * STATUS_DIRTY, and commitSettings writes back new or dirty rows and then returns every row to
	 * STATUS_CLEAN.
	 */
	public static final int STATUS_CLEAN   = 0;
	public static final int STATUS_DIRTY   = 1;
	public static final int STATUS_DELETED = 2;

	// defaults when enabling row:
	private static String DEFAULT_URLMASK="";
	/**
	 * These statics have no initialiser, so they hold the Java default of 0 (false for the
	 * boolean). New rows therefore start with type index 0, link level index 0 and images off, and
	 * an unrecognised frequency string read back maps to index 0.
	 */
	private static int DEFAULT_TYPE;         //normal
	/**
	 * Type values are indexes into each row's pin-type choice, filled in this order in
	 * addRowToPinList, and they match the strings produced by toStringType.
	 */
	private static int TYPE_NORMAL_VALUE=0;
	private static int TYPE_CACHE_VALUE=1;
	private static int TYPE_MEMORY_VALUE=2;
	private static int TYPE_BYPASS_VALUE=3;
	private static int DEFAULT_LEVEL;        //no links
	private static boolean DEFAULT_IMAGES;
	private static int DEFAULT_FREQUENCY;    //immediate
	/**
	 * The global hour choice has no "default" entry, so index 4 is hour 4 whether the entries are
	 * AM/PM labels or plain numbers.
	 */
	private static int DEFAULT_HOUR=4;
	private static int DEFAULT_MINUTE;       //on the hour
	/**
	 * A value of -1 for the per-URL frequency or hour stands for the "default" setting. It is
	 * written as the string "default", and RefreshDialog shows it as item 0 by adding 1 to the
	 * stored value.
	 */
	private static int DEFAULT_URLFREQUENCY=-1;  //default
	private static int DEFAULT_URLHOUR=-1;   //default
	private static int DEFAULT_URLMINUTE;    //on the hour
	private static int DEFAULT_DBPHOUR;
	/**
	 * Together with DEFAULT_DBPHOUR (0), this gives a fallback duration of 0:20 when the stored
	 * duration has no colon or cannot be parsed.
	 */
	private static int DEFAULT_DBPMINUTE=20; //20 minutes

	/**
	 * Base column widths for the cells of a pin-table row. init widens columns 1 to 3 for the
	 * header, while the row cells are sized with these base values.
	 */
	private static int COL0_WIDTH = 160;     //URL Mask
	private static int COL1_WIDTH = 80;      //Type
	private static int COL2_WIDTH = 80;      //Levels of links
	private static int COL3_WIDTH = 20;      //Cache images
	private static int COL4_WIDTH = 165;     //Refresh settings

	/**
	 * Each string is sent and compared as-is for the "pinlist dbperrorcode" multi-value, one value
	 * per checked box. readDBPList matches returned values against these with equals, so the text
	 * must match exactly.
	 */
	private static String VALUE_400 = "400"; // Bad Request
	private static String VALUE_401 = "401"; // Unauthorized
	private static String VALUE_402 = "402"; // Payment Required
	private static String VALUE_403 = "403"; // Forbidden
	private static String VALUE_404 = "404"; // Not Found
	private static String VALUE_405 = "405"; // Method Not Allowed
	private static String VALUE_406 = "406"; // Not Acceptable
	private static String VALUE_407 = "407"; // Proxy Authentication Required
	private static String VALUE_408 = "408"; // Request Time-out
	private static String VALUE_409 = "409"; // Conflict
	private static String VALUE_410 = "410"; // Gone
	private static String VALUE_411 = "411"; // Length Required
	private static String VALUE_412 = "412"; // Precondition Failed
	private static String VALUE_413 = "413"; // Request Entity Too Large
	private static String VALUE_414 = "414"; // Request-URI Too Large
	private static String VALUE_415 = "415"; // Unsupported Media Type
	private static String VALUE_416 = "416"; // Requested Range Not Satisfiable
	private static String VALUE_417 = "417"; // Expectation Failed
	private static String VALUE_500 = "500"; // Internal Server Error
	private static String VALUE_501 = "501"; // Not Implemented
	private static String VALUE_502 = "502"; // Bad Gateway
	private static String VALUE_503 = "503"; // Service Unavailable
	private static String VALUE_504 = "504"; // Gateway Time-out
	private static String VALUE_505 = "505"; // HTTP Version not supported


	/**
	 * Host, settings cache and frame are set in init and used by every other method, so init must
	 * run before show, hide or any listener.
	 */
	PageHost m_host;
	SettingCache m_cache;
	Frame m_frame;

	// status flag.
	boolean m_bSettingsHaveBeenRead = false;

	// Components on the Cache Object Panel window
	CACheckbox m_cbPinList;

	/**
	 * The pin-list enable state as last read or last written. commitSettings sends "pinlist
	 * enable" only when the checkbox differs from it.
	 */
	boolean m_bEnabled;                 //pinlist enable

	Label m_choiceFrequencyLabel;
	Choice m_choiceFrequency;
	/**
	 * Frequency as an index 0..9 into m_choiceFrequency, the same numbering used by
	 * toStringFrequency; 9 is "timed".
	 */
	int m_iFrequency;                   //pinlist frequency

	Label m_timeLabel;
	Label m_intervalLabel;
	Choice m_choiceHour;
	/**
	 * Hour index as last read or written. In m_choiceHour this index equals the hour, because that
	 * choice has no "default" entry.
	 */
	int m_iHour;

	Choice m_choiceMinute;
	/**
	 * Minute as last read or written. It is both the index and the value, since the minute choices
	 * run from ":00" to ":59".
	 */
	int m_iMinute;                      //pinlist time

	/**
	 * Each row holds five components (text field, type choice, links choice, images checkbox,
	 * summary label), and its row data is a StatusOptions.
	 */
	TableGrid m_pinList;                //pinlist urlmask
	Label m_pinListLabel;
	Label m_pinListRefreshLabel;
	Label m_pinListPinLabel;
	CAButton m_pinListInsertButton;
	CAButton m_pinListModifyButton;
	CAButton m_pinListDeleteButton;

	/**
	 * This checkbox is the source of the "pinlist dbpenable" value and drives setDBPListState.
	 */
	CACheckbox m_cbDBPList;             //pinlist dbpenable

	Label m_durationLabel;
	Choice m_choiceDBPHour;
	int m_iDBPHour;
	Choice m_choiceDBPMinute;
	/**
	 * Duration minute as last read or written; compared with m_choiceDBPMinute on commit together
	 * with m_iDBPHour.
	 */
	int m_iDBPMinute;                   //pinlist dbpduration

	Label m_DBPErrorCodeLabel;
	CAButton m_allButton;
	CAButton m_noneButton;
	CACheckbox m_cbDBPErrorCode400;     //pinlist dbperrorcode
	CACheckbox m_cbDBPErrorCode401;
	CACheckbox m_cbDBPErrorCode402;
	CACheckbox m_cbDBPErrorCode403;
	CACheckbox m_cbDBPErrorCode404;
	CACheckbox m_cbDBPErrorCode405;
	CACheckbox m_cbDBPErrorCode406;
	CACheckbox m_cbDBPErrorCode407;
	CACheckbox m_cbDBPErrorCode408;
	CACheckbox m_cbDBPErrorCode409;
	CACheckbox m_cbDBPErrorCode410;
	CACheckbox m_cbDBPErrorCode411;
	CACheckbox m_cbDBPErrorCode412;
	CACheckbox m_cbDBPErrorCode413;
	CACheckbox m_cbDBPErrorCode414;
	CACheckbox m_cbDBPErrorCode415;
	CACheckbox m_cbDBPErrorCode416;
	CACheckbox m_cbDBPErrorCode417;
	CACheckbox m_cbDBPErrorCode500;
	CACheckbox m_cbDBPErrorCode501;
	CACheckbox m_cbDBPErrorCode502;
	CACheckbox m_cbDBPErrorCode503;
	CACheckbox m_cbDBPErrorCode504;
	CACheckbox m_cbDBPErrorCode505;

	CACheckbox m_cbLogging;
	CAButton m_LogOptionsButton;

	// settings caches
	boolean m_bDBPEnabled;              //pinlist dbpenable

	/**
	 * Last known "pinlist dbpcomlog" value, compared with m_cbLogging on commit.
	 */
	boolean m_bLogging;                 //pinlist dbpcomlog

	/**
	 * Last known state of each error code. readDBPList clears them all and sets the returned ones,
	 * and commitSettings sets or clears the multi-value only for codes whose checkbox differs.
	 */
	boolean m_bDBPErrorCode400;         //pinlist dbperrorcode
	boolean m_bDBPErrorCode401;
	boolean m_bDBPErrorCode402;
	boolean m_bDBPErrorCode403;
	boolean m_bDBPErrorCode404;
	boolean m_bDBPErrorCode405;
	boolean m_bDBPErrorCode406;
	boolean m_bDBPErrorCode407;
	boolean m_bDBPErrorCode408;
	boolean m_bDBPErrorCode409;
	boolean m_bDBPErrorCode410;
	boolean m_bDBPErrorCode411;
	boolean m_bDBPErrorCode412;
	boolean m_bDBPErrorCode413;
	boolean m_bDBPErrorCode414;
	boolean m_bDBPErrorCode415;
	boolean m_bDBPErrorCode416;
	boolean m_bDBPErrorCode417;
	boolean m_bDBPErrorCode500;
	boolean m_bDBPErrorCode501;
	boolean m_bDBPErrorCode502;
	boolean m_bDBPErrorCode503;
	boolean m_bDBPErrorCode504;
	boolean m_bDBPErrorCode505;

	Label m_objectWithQuestionMarkLabel;
    Choice m_objectWithQuestionMarkChoice;
    Label m_objectWithCgiLabel;
	Choice m_objectWithCgiChoice;
	Label m_objectWithNoCacheReplyHeadersLabel;
	Choice m_objectWithNoCacheReplyHeadersChoice;

// Not displayed on GUI. Just used to keep the current values locally.
	int objWithQuestionMark;
	/**
	 * Filled by readSettings with true when the "cache objnocacheforquestionmark" value reads
	 * "yes", ignoring case.
	 */
	Boolean objNoCacheForQuestionMark = new Boolean(false);
	/**
	 * Index of m_objectWithCgiChoice after the last read. commitSettings sends the CGI setting
	 * only when the selection differs from it; objWithQuestionMark plays the same role for the
	 * question-mark choice.
	 */
	int objWithCgi;
	Boolean objNoCacheForCgi = new Boolean(false);
	String  objWithNoReplyHeader = "";

	/**
	 * Stored mask names of deleted rows that were already in the cache. commitSettings clears each
	 * from "pinlist urlmask" first and then empties the vector; rows still new when deleted are
	 * never added.
	 */
	Vector  m_vDeletedPinList;

	/**
	 * Row data attached to each pin-table row. m_sName is the key used to clear an old mask when
	 * the text field is renamed, and refOpts holds the refresh values that RefreshDialog edits in
	 * place.
	 */
	public class StatusOptions {
		boolean m_bNew; // is new?
		int m_iStatus; // 0 = saved, 1 = dirty, 2 = to be deleted
		String m_sName; // URL mask as last stored
		RefreshOptions refOpts; // content refresh settings

		/**
		 * refOpts always starts from the RefreshOptions defaults (-1, -1, 0); readPinList
		 * overwrites them afterwards with the values it reads.
		 */
		public StatusOptions(boolean bNew, int iStatus, String sName) {
			m_bNew = bNew;
			m_iStatus = iStatus;
			m_sName = sName;
			refOpts = new RefreshOptions();
		}
	}

	/**
	 * Reset button, handled by ButtonActionListener through resetSettings.
	 */
	CAButton resetButton;


	/**
	 * All setup happens in init, which needs the PageHost, so the panel has no usable controls
	 * until init is called.
	 */
	public CacheObjectControlPanel() {
	}

//--------BEGIN init-------------------------------------------------------------------------------

	public void init(PageHost host) {
		// init takes the settings cache and frame from the host, builds every control top to
		// bottom, and wires the shared listener instances. It does not read any settings; that
		// waits for show.
		m_host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();
		m_vDeletedPinList = new Vector();

		// With a null layout, each control is placed only by its setBounds call, so moving a
		// control means editing the x1/y arithmetic here.
		this.setLayout(null);

		// One instance of each listener serves all the controls it is registered on. Each listener
		// tells the controls apart by comparing the event source.
		ButtonActionListener buttonListener = new ButtonActionListener();
		MainListener mainListener = new MainListener();
		CheckboxListener checkboxListener = new CheckboxListener();

		// x1 is the current left edge and y the current row top. Each section adds to y, and x1
		// moves by 15 to indent the controls under a master checkbox.
		int x1 = 15;
		int y = 10;

		m_cbPinList = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_PINLIST"));
		m_cbPinList.setBounds(x1, y, 200, 25);
		add(m_cbPinList);
		m_cbPinList.addItemListener(mainListener);
		x1 += 15;
		y  += 25;

		m_choiceFrequencyLabel = new Label(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY"));
		m_choiceFrequencyLabel.setBounds(x1, y, 150, 25);
		add(m_choiceFrequencyLabel);
		m_choiceFrequency = new Choice();
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_0"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_1"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_2"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_3"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_4"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_5"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_6"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_7"));
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_8"));
		// Index 9 ("timed") switches the hour choice to interval numbers in MainListener.
		m_choiceFrequency.addItem(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_9"));    //this is important bcz m_choiceFrequency.getSelectedIndex() == 9 !!!
		// The choice already holds ten items, so select(0) is in range. The exception is swallowed
		// so that construction carries on.
		try {
			m_choiceFrequency.select(0);
		} catch (IllegalArgumentException iae) {
			// ignored
		}
		m_choiceFrequency.setBounds(x1+155, y, 150, 30);
		add(m_choiceFrequency);
		m_choiceFrequency.addItemListener(mainListener);

		m_timeLabel = new Label(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_TIME"));
		m_intervalLabel = new Label(m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_INTERVAL"));
		// Both labels get the same bounds and only one is visible at a time. The interval label
		// replaces the time label when the frequency is "timed".
		m_timeLabel.setBounds(x1+155+150+10, y, 145, 25);
		m_intervalLabel.setBounds(x1+155+150+10, y, 145, 25);
		add(m_timeLabel);
		add(m_intervalLabel);
		m_intervalLabel.setVisible(false);

		m_choiceHour = new Choice();
		// The hour choice starts with the 24 localised AM/PM labels (no default entry);
		// MainListener and readPinList rebuild it with plain numbers 0 to 23 for "timed".
		setHour(m_choiceHour, true, false);
		add(m_choiceHour);
		m_choiceHour.setBounds(x1+155+150+10+145, y, 80, 25);
		// Selects index 4, which is hour 4 (see DEFAULT_HOUR).
		m_choiceHour.select(DEFAULT_HOUR);

		m_choiceMinute = new Choice();
		// Sixty entries ":00" to ":59", so the selected index equals the minute. For example,
		// index 7 is ":07".
		for (int i=0; i<10; i++) {
			m_choiceMinute.add((new StringBuffer(":0")).append(Integer.toString(i)).toString());
		}
		for (int i=10; i<60; i++) {
			m_choiceMinute.add((new StringBuffer(":")).append(Integer.toString(i)).toString());
		}
		add(m_choiceMinute);
		m_choiceMinute.setBounds(x1+155+150+10+145+85, y, 50, 25);
		m_choiceMinute.select(DEFAULT_MINUTE);

		y += 25;

		m_pinListLabel = new Label(m_cache.getString("LABEL_TEXT_PINLIST"));
		m_pinListLabel.setBounds(x1, y, 100, 25);
		add(m_pinListLabel);

		y += 25;

		// The header titles follow the same column order as the components built in
		// addRowToPinList.
		String [] rgTitle = new String[5];
		rgTitle[0] = m_cache.getString("LABEL_TEXT_PINLIST_URL_MASK");       //URL mask
		rgTitle[1] = m_cache.getString("LABEL_TEXT_PINLIST_PIN_TYPE");       //Pin type
		rgTitle[2] = m_cache.getString("LABEL_TEXT_PINLIST_PIN_LINKS");      //Links
		rgTitle[3] = m_cache.getString("LABEL_TEXT_PINLIST_PIN_IMAGES");     //Images
		rgTitle[4] = m_cache.getString("LABEL_TEXT_PINLIST_URL_SUMMARY");    //Refresh

		int[] rgWidth = new int[5];
		rgWidth[0] = COL0_WIDTH;
		// The header columns are wider than the cells built in addRowToPinList (COL1 80 to 85,
		// COL2 80 to 85, COL3 20 to 70), which leaves room for the titles.
		rgWidth[1] = COL1_WIDTH+5;
		rgWidth[2] = COL2_WIDTH+5;
		rgWidth[3] = COL3_WIDTH+50;
		rgWidth[4] = COL4_WIDTH;

		m_pinList = new TableGrid(5, rgWidth, rgTitle);
		add(m_pinList);
		// Grid width is the sum of the column widths plus 30: 160 + 85 + 85 + 70 + 165 + 30 = 595
		// pixels.
		m_pinList.setBounds(x1, y, rgWidth[0]+rgWidth[1]+rgWidth[2]+rgWidth[3]+rgWidth[4]+30, 90);
		m_pinList.addItemListener(mainListener);

		y += 95;

		// Insert stays enabled whenever the pin list is enabled; Modify and Delete start disabled
		// until a row exists and is selected.
		m_pinListInsertButton = new CAButton();
		m_pinListInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_pinListInsertButton.setBounds(x1, y, 60, 20);
		add(m_pinListInsertButton);
		m_pinListInsertButton.addActionListener(buttonListener);

		m_pinListModifyButton = new CAButton();
		m_pinListModifyButton.setLabel(m_cache.getString("BUTTON_TEXT_MODIFY"));
		m_pinListModifyButton.setBounds(x1+80, y, 60, 20);
		add(m_pinListModifyButton);
		m_pinListModifyButton.addActionListener(buttonListener);
		// MainListener enables Modify when a row with a visible summary is selected.
		m_pinListModifyButton.setEnabled(false);

		m_pinListDeleteButton = new CAButton();
		m_pinListDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_pinListDeleteButton.setBounds(x1+160, y, 60, 20);
		add(m_pinListDeleteButton);
		m_pinListDeleteButton.addActionListener(buttonListener);
		m_pinListDeleteButton.setEnabled(false);

		// Move back to the margin for the second master checkbox, then indent again under it.
		x1 -= 15;
		y  += 35;

		m_cbDBPList = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_DBPLIST"));
		m_cbDBPList.setBounds(x1, y, 400, 25);
		add(m_cbDBPList);
		m_cbDBPList.addItemListener(mainListener);
		x1 += 15;
		y  += 25;

		m_durationLabel = new Label(m_cache.getString("LABEL_TEXT_DBPLIST_DURATION"));
		m_durationLabel.setBounds(x1, y, 220, 25);
		add(m_durationLabel);

		m_choiceDBPHour = new Choice();
		// The duration hour uses plain numbers 0 to 23, so the index equals the hour count.
		setHour(m_choiceDBPHour, false, false);
		add(m_choiceDBPHour);
		m_choiceDBPHour.setBounds(x1+220+10, y, 50, 25);
		m_choiceDBPHour.select(DEFAULT_DBPHOUR);

		m_choiceDBPMinute = new Choice();
		for (int i=0; i<10; i++) {
			m_choiceDBPMinute.add((new StringBuffer(":0")).append(Integer.toString(i)).toString());
		}
		for (int i=10; i<60; i++) {
			m_choiceDBPMinute.add((new StringBuffer(":")).append(Integer.toString(i)).toString());
		}
		add(m_choiceDBPMinute);
		m_choiceDBPMinute.setBounds(x1+220+10+60, y, 50, 25);
		// Starts at ":00"; readDBPList selects the stored minute and resetSettings selects
		// DEFAULT_DBPMINUTE.
		m_choiceDBPMinute.select(0);

		y += 25;

		m_DBPErrorCodeLabel = new Label(m_cache.getString("LABEL_TEXT_DBPLIST"));        //DBP the following HTTP errors:
		m_DBPErrorCodeLabel.setBounds(x1, y, 220, 25);
		add(m_DBPErrorCodeLabel);

		m_allButton = new CAButton(m_cache.getString("LABEL_TEXT_DBPLIST_ALL"));
		m_allButton.setBounds(x1+220+10, y, 50, 20);
		add(m_allButton);
		m_allButton.addActionListener(buttonListener);

		m_noneButton = new CAButton(m_cache.getString("LABEL_TEXT_DBPLIST_NONE"));
		m_noneButton.setBounds(x1+220+10+50+10, y, 50, 20);
		add(m_noneButton);
		m_noneButton.addActionListener(buttonListener);

		// The 24 error-code checkboxes form four rows of six columns, 60 pixels apart. Reading
		// down each column gives consecutive codes: 400 to 403, 404 to 407, and so on up to 502 to
		// 505.
		x1 += 10;
		y  += 25;
		m_cbDBPErrorCode400 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_400"));
		m_cbDBPErrorCode400.setBounds(x1, y, 50, 25);
		add(m_cbDBPErrorCode400);

		m_cbDBPErrorCode404 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_404"));
		m_cbDBPErrorCode404.setBounds(x1+60, y, 50, 25);
		add(m_cbDBPErrorCode404);

		m_cbDBPErrorCode408 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_408"));
		m_cbDBPErrorCode408.setBounds(x1+120, y, 50, 25);
		add(m_cbDBPErrorCode408);

		m_cbDBPErrorCode412 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_412"));
		m_cbDBPErrorCode412.setBounds(x1+180, y, 50, 25);
		add(m_cbDBPErrorCode412);

		m_cbDBPErrorCode416 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_416"));
		m_cbDBPErrorCode416.setBounds(x1+240, y, 50, 25);
		add(m_cbDBPErrorCode416);

		m_cbDBPErrorCode502 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_502"));
		m_cbDBPErrorCode502.setBounds(x1+300, y, 50, 25);
		add(m_cbDBPErrorCode502);

		// The logging checkbox and the log options button sit to the right of the code grid.
		// CheckboxListener keeps the button enabled only while this box is checked.
		m_cbLogging = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_DBP_LOGGING"));
		m_cbLogging.setBounds(x1+360, y, 250, 25);
		m_cbLogging.addItemListener(checkboxListener);
		add(m_cbLogging);
			
		m_LogOptionsButton = new CAButton(m_cache.getString("LOG_OPTIONS"));
		m_LogOptionsButton.setBounds(x1+360, y+25, 95, 25);
		m_LogOptionsButton.addActionListener(buttonListener);
		add(m_LogOptionsButton);

		y += 25;
		m_cbDBPErrorCode401 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_401"));
		m_cbDBPErrorCode401.setBounds(x1, y, 50, 25);
		add(m_cbDBPErrorCode401);

		m_cbDBPErrorCode405 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_405"));
		m_cbDBPErrorCode405.setBounds(x1+60, y, 50, 25);
		add(m_cbDBPErrorCode405);

		m_cbDBPErrorCode409 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_409"));
		m_cbDBPErrorCode409.setBounds(x1+120, y, 50, 25);
		add(m_cbDBPErrorCode409);

		m_cbDBPErrorCode413 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_413"));
		m_cbDBPErrorCode413.setBounds(x1+180, y, 50, 25);
		add(m_cbDBPErrorCode413);

		m_cbDBPErrorCode417 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_417"));
		m_cbDBPErrorCode417.setBounds(x1+240, y, 50, 25);
		add(m_cbDBPErrorCode417);

		m_cbDBPErrorCode503 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_503"));
		m_cbDBPErrorCode503.setBounds(x1+300, y, 50, 25);
		add(m_cbDBPErrorCode503);

		y += 25;
		m_cbDBPErrorCode402 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_402"));
		m_cbDBPErrorCode402.setBounds(x1, y, 50, 25);
		add(m_cbDBPErrorCode402);

		m_cbDBPErrorCode406 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_406"));
		m_cbDBPErrorCode406.setBounds(x1+60, y, 50, 25);
		add(m_cbDBPErrorCode406);

		m_cbDBPErrorCode410 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_410"));
		m_cbDBPErrorCode410.setBounds(x1+120, y, 50, 25);
		add(m_cbDBPErrorCode410);

		m_cbDBPErrorCode414 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_414"));
		m_cbDBPErrorCode414.setBounds(x1+180, y, 50, 25);
		add(m_cbDBPErrorCode414);

		m_cbDBPErrorCode500 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_500"));
		m_cbDBPErrorCode500.setBounds(x1+240, y, 50, 25);
		add(m_cbDBPErrorCode500);

		m_cbDBPErrorCode504 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_504"));
		m_cbDBPErrorCode504.setBounds(x1+300, y, 50, 25);
		add(m_cbDBPErrorCode504);

		y += 25;
		m_cbDBPErrorCode403 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_403"));
		m_cbDBPErrorCode403.setBounds(x1, y, 50, 25);
		add(m_cbDBPErrorCode403);

		m_cbDBPErrorCode407 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_407"));
		m_cbDBPErrorCode407.setBounds(x1+60, y, 50, 25);
		add(m_cbDBPErrorCode407);

		m_cbDBPErrorCode411 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_411"));
		m_cbDBPErrorCode411.setBounds(x1+120, y, 50, 25);
		add(m_cbDBPErrorCode411);

		m_cbDBPErrorCode415 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_415"));
		m_cbDBPErrorCode415.setBounds(x1+180, y, 50, 25);
		add(m_cbDBPErrorCode415);

		m_cbDBPErrorCode501 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_501"));
		m_cbDBPErrorCode501.setBounds(x1+240, y, 50, 25);
		add(m_cbDBPErrorCode501);

		m_cbDBPErrorCode505 = new CACheckbox(m_cache.getString("LABEL_TEXT_DBPLIST_ERROR_CODE_505"));  // HTTP Version
		m_cbDBPErrorCode505.setBounds(x1+300, y, 50, 25);
		add(m_cbDBPErrorCode505);

		// x1 was 15 + 15 + 10 = 40 here, so subtracting 25 returns the last two choices to the
		// left margin of 15.
		x1 -= 25;
		y = y + 40;

   		// Item 0 means cache everything and item 1 means do not cache. readSettings selects 0 for
   		// a stored "no" and 1 otherwise.
   		m_objectWithQuestionMarkChoice = new Choice();
		m_objectWithQuestionMarkChoice.addItem(m_cache.getString("LABEL_TEXT_CACHE_ALL_OBJ_WITH_QUESTION_MARK_IN_THE_URL"));
		m_objectWithQuestionMarkChoice.addItem(m_cache.getString("LABEL_TEXT_DO_NOT_CACHEL_OBJ_WITH_QUESTION_MARK_IN_THE_URL"));
		// Starts on "do not cache"; readSettings replaces this with the stored value.
		m_objectWithQuestionMarkChoice.select(1);
		m_objectWithQuestionMarkChoice.setBounds(x1, y, 350, 30);
		add(m_objectWithQuestionMarkChoice);

		resetButton = new CAButton();
		resetButton.setLabel(m_cache.getString("BUTTON_TEXT_RESET"));
		resetButton.setBounds(x1+500, y, 60, 25);
		add(resetButton);
		resetButton.addActionListener(buttonListener);

        y = y + 25;

   		m_objectWithCgiChoice = new Choice();
		m_objectWithCgiChoice.addItem(m_cache.getString("LABEL_TEXT_CACHE_OBJ_WITH_CGI_IN_THE_PATH"));
		m_objectWithCgiChoice.addItem(m_cache.getString("LABEL_TEXT_DO_NOT_CACHE_OBJ_WITH_CGI_IN_THE_PATH"));
		m_objectWithCgiChoice.select(1);
		m_objectWithCgiChoice.setBounds(x1, y, 350, 30);
		// When country compares equal to "JP", the choice is widened from 350 to 400 pixels.
		if (country.compareTo("JP") == 0)
			m_objectWithCgiChoice.setBounds(x1, y, 400, 30);
		add(m_objectWithCgiChoice);

	} // end of init() --------------END-------------------------------------------------------------

	/**
	 * setHour rebuilds c with 24 hour entries: plain numbers for a duration or interval, or the
	 * localised DATETIME_DIALOG labels for a time of day. With bDefault it first adds a "default"
	 * entry, which shifts every hour up by one index. The previously selected index is carried
	 * over, so hour 4 stays selected when the labels are swapped.
	 */
	protected void setHour(Choice c, boolean bAmPm, boolean bDefault) {
		int iSelected = 0;
		// An empty choice has no selection, so the first build selects index 0.
		if (c.getItemCount() > 0) iSelected = c.getSelectedIndex();

		c.removeAll();
		if (bDefault) c.add(m_cache.getString("LABEL_TEXT_PINLIST_DEFAULT")); // for PinList

		if (!bAmPm) {
			for (int i=0; i<24; i++) c.add(Integer.toString(i));
		} else {
			c.add(m_cache.getString("DATETIME_DIALOG_HR00"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR01"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR02"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR03"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR04"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR05"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR06"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR07"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR08"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR09"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR10"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR11"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR12"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR13"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR14"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR15"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR16"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR17"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR18"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR19"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR20"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR21"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR22"));
			c.add(m_cache.getString("DATETIME_DIALOG_HR23"));
		}

		// The index restored is the raw old index, not the old hour. Callers change bDefault only
		// together with a fresh, empty choice or keep it the same, so the position still means the
		// same hour.
		c.select(iSelected);
	}

	/**
	 * getRefreshSummary builds the text for a row's summary column from its refresh options: the
	 * frequency label, the "at" text, and then the "default" label or the time as H:MM. For
	 * example, frequency 8, hour 4 and minute 5 give the FREQUENCY_8 label, the "at" text and
	 * "4:05". A frequency outside -1..9 shows "?".
	 */
	protected String getRefreshSummary(StatusOptions so) {
		String sTemp= null;
		switch (so.refOpts.iURLFrequency) {
			case -1: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_SUMMARY_DEFAULT"); break;
			case 0: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_0"); break;
			case 1: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_1"); break;
			case 2: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_2"); break;
			case 3: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_3"); break;
			case 4: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_4"); break;
			case 5: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_5"); break;
			case 6: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_6"); break;
			case 7: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_7"); break;
			case 8: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_8"); break;
			case 9: sTemp = m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_9"); break;
			default: sTemp = "?"; break;
		}
		// The "at" text is always appended, even when the frequency is the default label.
		sTemp += m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_AT");
		if (so.refOpts.iURLHour == -1)
			sTemp += m_cache.getString("LABEL_TEXT_PINLIST_SUMMARY_DEFAULT");
		else
			sTemp += (Integer.toString(so.refOpts.iURLHour)) + ((so.refOpts.iURLMinute < 10)? ":0" : ":") + Integer.toString(so.refOpts.iURLMinute);
		return sTemp;
	}

	/**
	 * addRowToPinList builds the five cells of one row, hooks each editable cell to a fresh
	 * listener, and appends the row with so as its row data. bDisplay is true only for user
	 * inserts, so rows added by readPinList do not steal focus or selection.
	 */
	protected void addRowToPinList(String sURLMask, int iType, int iLevel, boolean bImages, StatusOptions so, boolean bDisplay) {
		// The links, images and summary cells are hidden when the mask contains "*" or the type is
		// bypass. For example, "*.gif" shows only the mask and type cells, and Modify stays
		// disabled for that row.
		boolean bShow = (sURLMask.indexOf("*") > -1)? false:true;
		bShow = (TYPE_BYPASS_VALUE == iType)? false:bShow;

		Component rgComponent[] = new Component[5];

		rgComponent[0] = new TableGridTextField(sURLMask);               //URL Mask
		rgComponent[0].setSize(COL0_WIDTH, 20);
		((TableGridTextField) rgComponent[0]).addTextListener(new LocalTextListener());

		rgComponent[1] = new TableGridChoice();                          //Pin Type
		((TableGridChoice) rgComponent[1]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_TYPE_0") ); //Normal
		((TableGridChoice) rgComponent[1]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_TYPE_1") ); //Cache
		((TableGridChoice) rgComponent[1]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_TYPE_2") ); //Memory
		((TableGridChoice) rgComponent[1]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_TYPE_3") ); //Bypass
		((TableGridChoice) rgComponent[1]).select(iType);
		rgComponent[1].setSize(COL1_WIDTH, 20);
		((TableGridChoice) rgComponent[1]).addItemListener(new LocalItemListener());

		rgComponent[2] = new TableGridChoice();                          //Links
		((TableGridChoice) rgComponent[2]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_LINKS_0") );
		((TableGridChoice) rgComponent[2]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_LINKS_1") );
		((TableGridChoice) rgComponent[2]).add( m_cache.getString("LABEL_TEXT_PINLIST_PIN_LINKS_2") );
		((TableGridChoice) rgComponent[2]).select(iLevel);
		rgComponent[2].setSize(COL2_WIDTH, 20);
		((TableGridChoice) rgComponent[2]).setVisible(bShow);
		((TableGridChoice) rgComponent[2]).addItemListener(new LocalItemListener());

		rgComponent[3] = new TableGridCheckbox(bImages);                 //Check box to cache images
		rgComponent[3].setSize(COL3_WIDTH, 20);
		((TableGridCheckbox) rgComponent[3]).setVisible(bShow);
		((TableGridCheckbox) rgComponent[3]).addItemListener(new LocalItemListener());

		// The summary is a plain Label and takes no listener; ButtonActionListener replaces its
		// text after RefreshDialog returns OK.
		rgComponent[4] = (Component) new Label(getRefreshSummary(so));   //Refresh Summary
		rgComponent[4].setSize(COL4_WIDTH, 20);
		rgComponent[4].setVisible(bShow);

		// Cells are made editable only after addRow, once the row exists in the grid.
		m_pinList.addRow(rgComponent, so);
		// make the new row's cells editable
		((TableGridTextField) rgComponent[0]).setComponentEditable(true);
		((TableGridChoice) rgComponent[1]).setComponentEditable(true);
		((TableGridChoice) rgComponent[2]).setComponentEditable(true);
		((TableGridCheckbox) rgComponent[3]).setComponentEditable(true);


		if (bDisplay) {
			// The new row is the last one, so its index is the count minus one.
			int iRow = m_pinList.getRowCount() - 1;
			m_pinList.ensureRowIsVisible(iRow);
			m_pinList.setSelectedRow(iRow);
			// put focus to the URL Mask field
			((TableGridTextField) rgComponent[0]).requestFocus();
		}

	}

	/**
	 * super.show runs first, and then the controls are refilled from the cache on every show, so
	 * edits that were never committed are replaced by the stored values.
	 */
	public void show() {
		super.show();
		readSettings();
	}

	/**
	 * Leaving the panel commits. commitSettings does nothing if readSettings never ran, which
	 * keeps the untouched initial controls from being written over stored values.
	 */
	public void hide() {
		super.hide();
		commitSettings();
	}

	/**
	 * Help page name for this panel.
	 */
	public String getHelpDocument() {
		return "CacheObjectControlPanel.html";
	}

	 /**
	  * The title comes from the localised strings in the settings cache.
	  */
	 public String getTitle()
	 {
		  return m_cache.getString("CACHE_MANAGEMENT_PANEL_TITLE");
	 }

	 /**
	  * Returns the fixed value 8 on every call; nothing in this class changes it.
	  */
	 public int getStatus()
	 {
		 int status = 8;
		 return status;
	 }

	// -------------------Begin running code ---------------------------------------------

	class MainListener implements ItemListener {

		/**
		 * MainListener routes each item event by source. The master checkboxes re-run the enable
		 * logic; a row selection enables Modify only when the row's summary is visible, and
		 * enables Delete; and the frequency choice swaps the hour choice between time-of-day and
		 * interval forms.
		 */
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if ((object == m_cbPinList)) {
				setPinListState();

			} else if (object == m_cbDBPList) {
				setDBPListState();

			} else if (object == m_pinList) {
				// The grid fires this event on row selection, so getSelectedRow is taken to be a
				// valid row here.
				int iRow = m_pinList.getSelectedRow();
				Component rgComponent[] = m_pinList.getRow(iRow);
				m_pinListModifyButton.setEnabled( rgComponent[4].isVisible() );
				m_pinListDeleteButton.setEnabled(true);

			} else if (object == m_choiceFrequency) {
				// The rebuild happens only when the mode actually changes, using the interval
				// label's visibility as the current mode. Without that check every frequency
				// change would rebuild the hour list.
				boolean bInterval = (m_choiceFrequency.getSelectedIndex() == 9/*"timed"*/)? true : false;
				boolean bVisible = m_intervalLabel.isVisible();
				if (bInterval && !bVisible) {
					setHour(m_choiceHour, false, false);

					m_timeLabel.setVisible(false);
					m_intervalLabel.setVisible(true);
				} else if (!bInterval && bVisible) {
					setHour(m_choiceHour, true, false);

					m_timeLabel.setVisible(true);
					m_intervalLabel.setVisible(false);
				}
			}

		} // itemStateChanged
	}

	/**
	 * ButtonActionListener handles every button on the panel. After any click it asks the host to
	 * update status and repaints the child controls.
	 */
	class ButtonActionListener implements ActionListener {

		/**
		 * iRow and so are kept as fields of the listener rather than locals. They hold the row and
		 * options of the click being handled.
		 */
		int iRow;
		StatusOptions so;

		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		/**
		 * RefreshDialog is modal and shows itself from its constructor, so this method stays
		 * inside the Modify branch until the dialog closes. The flag makes any click that arrives
		 * meanwhile return at once instead of starting a second action.
		 */
		public void actionPerformed(ActionEvent event) {
			synchronized (buttonMutex) {
				if (bProcessingButton) {
					return; // ignore clicks while a button is being processed
				} else {
					bProcessingButton = true;
				}
			}
			Object object = event.getSource();
			if (object == m_pinListInsertButton) {
				// A new row starts clean with the default mask. It is sent at commit because
				// m_bNew is true, whatever its status.
				so = new StatusOptions(true, STATUS_CLEAN, DEFAULT_URLMASK);
				addRowToPinList(DEFAULT_URLMASK, DEFAULT_TYPE, DEFAULT_LEVEL, DEFAULT_IMAGES, so, true);

				iRow = m_pinList.getRowCount() - 1;
				m_pinList.ensureRowIsVisible(iRow);

				m_pinListModifyButton.setEnabled(true);
				m_pinListDeleteButton.setEnabled(true);

			} else if (object == m_pinListModifyButton) {
				// Modify opens RefreshDialog on the StatusOptions already attached to the row, so
				// OK writes the new refresh values straight into the row data.
				iRow = m_pinList.getSelectedRow();
				if (iRow > -1) {
					Component rgComponent[] = m_pinList.getRow(iRow);
					TableGridTextField textfield = (TableGridTextField) rgComponent[0];
					String sURLMask = textfield.getText();
					so = (StatusOptions) m_pinList.getRowData(iRow); // load initialized parameters
					RefreshDialog refreshDialog = new RefreshDialog(CacheObjectControlPanel.this, m_cache.getFrame(), sURLMask, so);

					// Only OK marks the row dirty and refreshes its summary; Cancel leaves both
					// untouched.
					if ( refreshDialog.dialogOk() ) {
						so.m_iStatus = STATUS_DIRTY;

						((Label) rgComponent[4]).setText(getRefreshSummary(so));
					}


				}

			} else if (object == m_pinListDeleteButton) {
				// Deleting a row that was read from the cache queues its stored name m_sName, not
				// the current text, so a renamed row clears the mask that is actually stored.
				iRow = m_pinList.getSelectedRow();
				if (iRow > -1) {
					// addition to deleted pin list if row is not new !!!
					so = (StatusOptions) m_pinList.getRowData(iRow);
					if (!so.m_bNew) {
						m_vDeletedPinList.addElement(so.m_sName);
					}

					m_pinList.deleteRow(iRow);
					m_pinListDeleteButton.setEnabled(m_pinList.getRowCount() > 0);

					// After deletion the grid may select another row or none, so Modify is
					// recomputed from that row's summary visibility.
					iRow = m_pinList.getSelectedRow();
					if (iRow > -1) {
						Component rgComponent[] = m_pinList.getRow(iRow);
						m_pinListModifyButton.setEnabled( rgComponent[4].isVisible() );
					} else {
						m_pinListModifyButton.setEnabled(false);
					}
				}

			} else if (object == m_LogOptionsButton)
			{
				// The log configuration dialog is built with the frame and host and shown from
				// here.
				LogConfigDialog dialog = 
					new LogConfigDialog( m_frame, m_host, 300, null );
				dialog.setVisible( true );
			} else if (object == resetButton) {
				resetSettings();				
			} else if (object == m_allButton) {
				setAllErrorCodes(true);
			} else if (object == m_noneButton) {
				setAllErrorCodes(false);
			}

			// The flag is cleared before the status update and repaint, so those steps are not
			// protected against a second click.
			synchronized (buttonMutex) {
				bProcessingButton = false;
			}

			m_host.updateStatus(CacheObjectControlPanel.this);
			// getGraphics can return null when the panel is not displayable. The dispose call is
			// guarded for that case.
			Graphics g = CacheObjectControlPanel.this.getGraphics();
			CacheObjectControlPanel.this.paintComponents(g);
			if (g != null) g.dispose();

		} //actionPerformed
	}

	/**
	 * CheckboxListener keeps the log options button enabled only while logging is checked.
	 */
	class CheckboxListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			Object object = e.getSource();
			if (object == m_cbLogging)
			{
				m_LogOptionsButton.setEnabled( m_cbLogging.getState() );
			}
		}
	}

	/**
	 * LocalTextListener marks the edited row dirty whenever its mask text changes, and
	 * re-evaluates which cells are shown. A mask gaining "*" hides the links, images and summary
	 * cells and disables Modify; losing it shows them again unless the type is bypass.
	 */
	class LocalTextListener implements TextListener {

		public void textValueChanged(TextEvent e) {
			Object object = e.getSource();

			// The event comes from a component inside the TableGridTextField, so its parent is
			// compared with each row's first cell to find the row.
			Component c = ((Component) object).getParent();

			for (int i=0; i < m_pinList.getRowCount(); i++) {
				Component rgComponent[] = m_pinList.getRow(i);

				TableGridTextField textfield = (TableGridTextField) rgComponent[0];
				if (c == textfield) {
					StatusOptions so = (StatusOptions) m_pinList.getRowData(i);
					so.m_iStatus = STATUS_DIRTY;

					// update the visible status on the fly
					String sName = textfield.getText();
					boolean bShow = (sName.indexOf("*") > -1)? false:true;
					bShow = (TYPE_BYPASS_VALUE == ((TableGridChoice) rgComponent[1]).getSelectedIndex())? false:bShow;

					boolean bVisible = ((TableGridChoice) rgComponent[2]).isVisible();
					// Cells are toggled only when the wanted state differs from the current one,
					// with the links choice standing for the row's current visibility.
					if (!bShow && bVisible) {
						((TableGridChoice) rgComponent[2]).setVisible(false);
						((TableGridCheckbox) rgComponent[3]).setVisible(false);
						m_pinListModifyButton.setEnabled(false);
						rgComponent[4].setVisible(false);
					} else if (bShow && !bVisible) {
						((TableGridChoice) rgComponent[2]).setVisible(true);
						((TableGridCheckbox) rgComponent[3]).setVisible(true);
						m_pinListModifyButton.setEnabled(true);
						rgComponent[4].setVisible(true);
					}

					break;
				}
			}
		}
	}

	/**
	 * LocalItemListener handles the type choice, links choice and images checkbox of every row. It
	 * marks the matching row dirty, and only a type change can hide or show cells, using the same
	 * "*" or bypass rule as addRowToPinList.
	 */
	class LocalItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			Object object = e.getSource();
			Component c = ((Component) object).getParent();

			TableGridTextField textfield;
			TableGridChoice choice1;
			TableGridChoice choice2;
			TableGridCheckbox checkbox;
			Label label;

			for (int i=0; i < m_pinList.getRowCount(); i++) {
				Component rgComponent[] = m_pinList.getRow(i);

				textfield = (TableGridTextField) rgComponent[0];
				String sURLMask = textfield.getText();

				choice1 = (TableGridChoice) rgComponent[1];
				choice2 = (TableGridChoice) rgComponent[2];
				checkbox = (TableGridCheckbox) rgComponent[3];
				label = (Label) rgComponent[4];

				// The choices are matched by the parent of the event source, while the checkbox is
				// matched by the source itself.
				if (c == choice1 || c == choice2 || object == checkbox) {
					StatusOptions so = (StatusOptions) m_pinList.getRowData(i);
					so.m_iStatus = STATUS_DIRTY;
					// only a pin type change affects the visible status
					if (c == choice1) {
						boolean bShow = (sURLMask.indexOf("*") > -1)? false:true;
						bShow = (TYPE_BYPASS_VALUE == choice1.getSelectedIndex())? false:bShow;

						boolean bVisible = choice2.isVisible();

						if (!bShow && bVisible) {
							choice2.setVisible(false);
							checkbox.setVisible(false);
							m_pinListModifyButton.setEnabled(false);
							label.setVisible(false);
						} else if (bShow && !bVisible) {
							choice2.setVisible(true);
							checkbox.setVisible(true);
							m_pinListModifyButton.setEnabled(true);
							label.setVisible(true);
						}
					}

					break;
				}
			}
		}
	}


	// ------------------------------------------------------------------------------------

	public void setPinListState() {
			// setPinListState enables or disables every pin-list control to follow the master
			// checkbox. Modify additionally needs a selected row with a visible summary, and
			// Delete needs a selected row.
			boolean bState = m_cbPinList.getState();
			m_choiceFrequencyLabel.setEnabled(bState);
			m_choiceFrequency.setEnabled(bState);
			m_timeLabel.setEnabled(bState);
			m_intervalLabel.setEnabled(bState);
			m_choiceHour.setEnabled(bState);
			m_choiceMinute.setEnabled(bState);

			m_pinListLabel.setEnabled(bState);
			m_pinList.setEnabled(bState);
			m_pinListInsertButton.setEnabled(bState);

			int iRow = m_pinList.getSelectedRow();
			if (iRow > -1) {
				Component rgComponent[] = m_pinList.getRow(iRow);
				// The summary label's visibility stands for whether the row can have refresh
				// options; rows with "*" or bypass cannot be modified.
				m_pinListModifyButton.setEnabled(bState && rgComponent[4].isVisible() );
				m_pinListDeleteButton.setEnabled(bState && (m_pinList.getRowCount() > 0) );
			} else {
				m_pinListModifyButton.setEnabled(false);
				m_pinListDeleteButton.setEnabled(false);
			}
	}

	public void setDBPListState() {
			// setDBPListState enables or disables the duration, the All and None buttons, all 24
			// code checkboxes and logging to follow the DBP master checkbox.
			boolean bState = m_cbDBPList.getState();
			m_durationLabel.setEnabled(bState);
			m_choiceDBPHour.setEnabled(bState);
			m_choiceDBPMinute.setEnabled(bState);

			m_DBPErrorCodeLabel.setEnabled(bState);
			m_allButton.setEnabled(bState);
			m_noneButton.setEnabled(bState);
			m_cbDBPErrorCode400.setEnabled(bState);
			m_cbDBPErrorCode401.setEnabled(bState);
			m_cbDBPErrorCode402.setEnabled(bState);
			m_cbDBPErrorCode403.setEnabled(bState);
			m_cbDBPErrorCode404.setEnabled(bState);
			m_cbDBPErrorCode405.setEnabled(bState);
			m_cbDBPErrorCode406.setEnabled(bState);
			m_cbDBPErrorCode407.setEnabled(bState);
			m_cbDBPErrorCode408.setEnabled(bState);
			m_cbDBPErrorCode409.setEnabled(bState);
			m_cbDBPErrorCode410.setEnabled(bState);
			m_cbDBPErrorCode411.setEnabled(bState);
			m_cbDBPErrorCode412.setEnabled(bState);
			m_cbDBPErrorCode413.setEnabled(bState);
			m_cbDBPErrorCode414.setEnabled(bState);
			m_cbDBPErrorCode415.setEnabled(bState);
			m_cbDBPErrorCode416.setEnabled(bState);
			m_cbDBPErrorCode417.setEnabled(bState);
			m_cbDBPErrorCode500.setEnabled(bState);
			m_cbDBPErrorCode501.setEnabled(bState);
			m_cbDBPErrorCode502.setEnabled(bState);
			m_cbDBPErrorCode503.setEnabled(bState);
			m_cbDBPErrorCode504.setEnabled(bState);
			m_cbDBPErrorCode505.setEnabled(bState);

			m_cbLogging.setEnabled(bState);
			// The log options button needs both the master checkbox and logging to be on.
			m_LogOptionsButton.setEnabled(bState &&	m_cbLogging.getState());
	}

	/**
	 * readSettings sets the read flag first, so a later hide commits. It then loads the pin list
	 * and the DBP list, each followed by its enable pass so the enabled state follows the values
	 * just read. Last it reads the question-mark and CGI settings; for each, a successful single
	 * reply selects 0 for "no" and 1 otherwise.
	 */
	public void readSettings() {
		m_bSettingsHaveBeenRead = true;

		// this also takes care of enabling buttons
		readPinList();

		// The enable pass must follow readPinList, because it depends on the checkbox state and
		// the selected row that readPinList has just set.
		setPinListState();
		readDBPList();
		setDBPListState();

		// This reply fills objNoCacheForQuestionMark only when exactly one value comes back with
		// success.
		TAPReturnValue rgReturn[] = m_cache.get("cache objnocacheforquestionmark");
		if (rgReturn != null) {
			if (rgReturn.length == 1) {
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					objNoCacheForQuestionMark = new Boolean( ((String) rgReturn[0].getValue()).equalsIgnoreCase("yes") );
				}
			}
		}

		// The same key is read again to set the choice. The index selected here is saved in
		// objWithQuestionMark as the baseline for commitSettings.
		rgReturn = m_cache.get("cache objnocacheforquestionmark");
		if (rgReturn != null) {
			if (rgReturn.length == 1) {
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					if (rgReturn[0].getStringValue().equalsIgnoreCase("no")) {
						m_objectWithQuestionMarkChoice.select(0);
					} else {
						m_objectWithQuestionMarkChoice.select(1);
					}
	            objWithQuestionMark = m_objectWithQuestionMarkChoice.getSelectedIndex();
				}
			}
		}
		// ---
		rgReturn = m_cache.get("cache objnocacheforcgi");
		// Same pattern for the CGI setting. A failed or multi-valued reply leaves both the choice
		// and objWithCgi unchanged.
		if (rgReturn != null) {
			if (rgReturn.length == 1) {
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					if (rgReturn[0].getStringValue().equalsIgnoreCase("no")) {
						m_objectWithCgiChoice.select(0);
					} else {
						m_objectWithCgiChoice.select(1);
					}
	            objWithCgi = m_objectWithCgiChoice.getSelectedIndex();
				}
			}
		}
	}

	/**
	 * commitSettings writes back in a fixed order: deleted masks, the pin-list master and global
	 * refresh, each row, the DBP master and duration, the error codes, logging, then the two cache
	 * choices. The shared catch sits outside all of it, so a VetoSettingChangeException from any
	 * set ends the pass at that point, and the settings after it are not sent in this call.
	 */
	public void commitSettings() {
		// Before the first readSettings the controls hold only init defaults. Committing them
		// would overwrite the stored values, so commit returns here.
		if (!m_bSettingsHaveBeenRead)
			return;

		try {

			// deleted items first
			Enumeration enumeration = m_vDeletedPinList.elements();
			// Clears run before the row loop, so a new row reusing a deleted row's mask is set
			// after that mask was cleared rather than before.
			while (enumeration != null && enumeration.hasMoreElements())
			{
				String sURLMask = (String) enumeration.nextElement();
				m_cache.clearMultiValue("pinlist urlmask", sURLMask);
			}
			m_vDeletedPinList.removeAllElements();

			// master enable
			if (m_cbPinList.getState() != m_bEnabled) {
				// The copy is updated and then sent, so the next commit compares against the value
				// just written.
				m_bEnabled = m_cbPinList.getState();
				m_cache.set("pinlist enable", m_bEnabled? "yes" : "no");
			}

			// global refresh
			if (m_choiceFrequency.getSelectedIndex() != m_iFrequency) {
				// Frequency is sent as its keyword; index 9, for example, is written as "timed".
				m_iFrequency = m_choiceFrequency.getSelectedIndex();
				m_cache.set("pinlist frequency", toStringFrequency(m_iFrequency));
			}
			// Hour and minute are sent together as one value when either changed. For example,
			// hour 4 and minute 5 give "4:05". In the timed mode the same index is an interval
			// length.
			if (m_choiceHour.getSelectedIndex() != m_iHour || m_choiceMinute.getSelectedIndex() != m_iMinute) {
				m_iHour = m_choiceHour.getSelectedIndex();
				m_iMinute = m_choiceMinute.getSelectedIndex();
				m_cache.set("pinlist time",(new StringBuffer(Integer.toString(m_iHour))).append((m_iMinute<10)? ":0":":").append(Integer.toString(m_iMinute)).toString());
			}

			// updates to pin list
			for (int i=0; i<m_pinList.getRowCount(); i++) {
				// The loop covers every row. New rows are always written, rows that are only dirty
				// are rewritten, and clean rows are skipped; every row ends as not new and clean.
				StatusOptions so = (StatusOptions) m_pinList.getRowData(i);
				boolean bNew = so.m_bNew;
				int iStatus = so.m_iStatus;
				String sName = so.m_sName;

				Component rgComponent[] = m_pinList.getRow(i);
				TableGridTextField textfield = (TableGridTextField) rgComponent[0];
				String sURLMask = textfield.getText();

				// A new row's mask is added to the multi-value first, and then its per-mask type,
				// level, images and refresh keys are set.
				if (bNew) {
					// new pin, not yet in the cache
					m_cache.setMultiValue("pinlist urlmask", sURLMask);

					// cache sets
					updatePinList(rgComponent, so);

				} else if (iStatus == STATUS_DIRTY) {
					// A rename clears the old mask and adds the new one before the per-mask keys
					// are written under the new name. An unchanged mask only has its keys
					// rewritten.
					if (!sURLMask.equals(sName)) {
						// cache clears (old values, all)
						m_cache.clearMultiValue("pinlist urlmask", sName);

						// cache sets
						m_cache.setMultiValue("pinlist urlmask", sURLMask);
					}

					// cache sets
					updatePinList(rgComponent, so);
				}

				// These resets run even for clean rows, so after a full pass no row counts as new
				// or dirty.
				so.m_bNew = false;
				so.m_iStatus = STATUS_CLEAN;
			}

			// enable DBP list
			if (m_cbDBPList.getState() != m_bDBPEnabled) {
				// Same compare, update and send pattern as the pin-list master, for "pinlist
				// dbpenable".
				m_bDBPEnabled = m_cbDBPList.getState();
				m_cache.set("pinlist dbpenable", m_bDBPEnabled? "yes" : "no");
			}

			// DBP duration
			if (m_choiceDBPHour.getSelectedIndex() != m_iDBPHour || m_choiceDBPMinute.getSelectedIndex() != m_iDBPMinute) {
				// The duration is formatted the same way as "pinlist time". For example, 0 hours
				// and 20 minutes give "0:20".
				m_iDBPHour = m_choiceDBPHour.getSelectedIndex();
				m_iDBPMinute = m_choiceDBPMinute.getSelectedIndex();
				m_cache.set("pinlist dbpduration",(new StringBuffer(Integer.toString(m_iDBPHour))).append((m_iDBPMinute<10)? ":0":":").append(Integer.toString(m_iDBPMinute)).toString());
			}

			// DBP error codes (multi-values)
			if (m_cbDBPErrorCode400.getState() != m_bDBPErrorCode400) {  //pinlist dbperrorcode <errcode>
				// Each error code follows the same pattern: when the checkbox differs from its
				// copy, update the copy, then add the code to the "pinlist dbperrorcode"
				// multi-value if checked or remove it if not. Unchanged codes are not sent.
				m_bDBPErrorCode400 = m_cbDBPErrorCode400.getState();
				if (m_bDBPErrorCode400)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_400);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_400);
			}
			if (m_cbDBPErrorCode401.getState() != m_bDBPErrorCode401) {
				m_bDBPErrorCode401 = m_cbDBPErrorCode401.getState();
				if (m_bDBPErrorCode401)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_401);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_401);
			}
			if (m_cbDBPErrorCode402.getState() != m_bDBPErrorCode402) {
				m_bDBPErrorCode402 = m_cbDBPErrorCode402.getState();
				if (m_bDBPErrorCode402)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_402);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_402);
			}
			if (m_cbDBPErrorCode403.getState() != m_bDBPErrorCode403) {
				m_bDBPErrorCode403 = m_cbDBPErrorCode403.getState();
				if (m_bDBPErrorCode403)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_403);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_403);
			}
			if (m_cbDBPErrorCode404.getState() != m_bDBPErrorCode404) {
				m_bDBPErrorCode404 = m_cbDBPErrorCode404.getState();
				if (m_bDBPErrorCode404)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_404);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_404);
			}
			if (m_cbDBPErrorCode405.getState() != m_bDBPErrorCode405) {
				m_bDBPErrorCode405 = m_cbDBPErrorCode405.getState();
				if (m_bDBPErrorCode405)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_405);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_405);
			}
			if (m_cbDBPErrorCode406.getState() != m_bDBPErrorCode406) {
				m_bDBPErrorCode406 = m_cbDBPErrorCode406.getState();
				if (m_bDBPErrorCode406)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_406);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_406);
			}
			if (m_cbDBPErrorCode407.getState() != m_bDBPErrorCode407) {
				m_bDBPErrorCode407 = m_cbDBPErrorCode407.getState();
				if (m_bDBPErrorCode407)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_407);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_407);
			}
			if (m_cbDBPErrorCode408.getState() != m_bDBPErrorCode408) {
				m_bDBPErrorCode408 = m_cbDBPErrorCode408.getState();
				if (m_bDBPErrorCode408)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_408);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_408);
			}
			if (m_cbDBPErrorCode409.getState() != m_bDBPErrorCode409) {
				m_bDBPErrorCode409 = m_cbDBPErrorCode409.getState();
				if (m_bDBPErrorCode409)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_409);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_409);
			}
			if (m_cbDBPErrorCode410.getState() != m_bDBPErrorCode410) {
				m_bDBPErrorCode410 = m_cbDBPErrorCode410.getState();
				if (m_bDBPErrorCode410)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_410);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_410);
			}
			if (m_cbDBPErrorCode411.getState() != m_bDBPErrorCode411) {
				m_bDBPErrorCode411 = m_cbDBPErrorCode411.getState();
				if (m_bDBPErrorCode411)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_411);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_411);
			}
			if (m_cbDBPErrorCode412.getState() != m_bDBPErrorCode412) {
				m_bDBPErrorCode412 = m_cbDBPErrorCode412.getState();
				if (m_bDBPErrorCode412)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_412);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_412);
			}
			if (m_cbDBPErrorCode413.getState() != m_bDBPErrorCode413) {
				m_bDBPErrorCode413 = m_cbDBPErrorCode413.getState();
				if (m_bDBPErrorCode413)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_413);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_413);
			}
			if (m_cbDBPErrorCode414.getState() != m_bDBPErrorCode414) {
				m_bDBPErrorCode414 = m_cbDBPErrorCode414.getState();
				if (m_bDBPErrorCode414)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_414);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_414);
			}
			if (m_cbDBPErrorCode415.getState() != m_bDBPErrorCode415) {
				m_bDBPErrorCode415 = m_cbDBPErrorCode415.getState();
				if (m_bDBPErrorCode415)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_415);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_415);
			}
			if (m_cbDBPErrorCode416.getState() != m_bDBPErrorCode416) {
				m_bDBPErrorCode416 = m_cbDBPErrorCode416.getState();
				if (m_bDBPErrorCode416)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_416);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_416);
			}
			if (m_cbDBPErrorCode417.getState() != m_bDBPErrorCode417) {
				m_bDBPErrorCode417 = m_cbDBPErrorCode417.getState();
				if (m_bDBPErrorCode417)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_417);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_417);
			}
			if (m_cbDBPErrorCode500.getState() != m_bDBPErrorCode500) {
				m_bDBPErrorCode500 = m_cbDBPErrorCode500.getState();
				if (m_bDBPErrorCode500)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_500);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_500);
			}
			if (m_cbDBPErrorCode501.getState() != m_bDBPErrorCode501) {
				m_bDBPErrorCode501 = m_cbDBPErrorCode501.getState();
				if (m_bDBPErrorCode501)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_501);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_501);
			}
			if (m_cbDBPErrorCode502.getState() != m_bDBPErrorCode502) {
				m_bDBPErrorCode502 = m_cbDBPErrorCode502.getState();
				if (m_bDBPErrorCode502)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_502);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_502);
			}
			if (m_cbDBPErrorCode503.getState() != m_bDBPErrorCode503) {
				m_bDBPErrorCode503 = m_cbDBPErrorCode503.getState();
				if (m_bDBPErrorCode503)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_503);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_503);
			}
			if (m_cbDBPErrorCode504.getState() != m_bDBPErrorCode504) {
				m_bDBPErrorCode504 = m_cbDBPErrorCode504.getState();
				if (m_bDBPErrorCode504)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_504);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_504);
			}
			if (m_cbDBPErrorCode505.getState() != m_bDBPErrorCode505) {
				m_bDBPErrorCode505 = m_cbDBPErrorCode505.getState();
				if (m_bDBPErrorCode505)
					m_cache.setMultiValue("pinlist dbperrorcode", VALUE_505);
				else
					m_cache.clearMultiValue("pinlist dbperrorcode", VALUE_505);
			}

				// logging
			if (m_cbLogging.getState() != m_bLogging) {
				// Logging is sent as "yes" or "no" under "pinlist dbpcomlog", and only when it
				// changed.
				m_bLogging = m_cbLogging.getState();
				m_cache.set("pinlist dbpcomlog", m_bLogging? "yes" : "no");
			}

			// The choices are compared with the indexes saved by readSettings. These two baselines
			// are not updated here, so a changed choice is sent again on each commit until the
			// next read.
			if (m_objectWithQuestionMarkChoice.getSelectedIndex() != objWithQuestionMark) {
				sendObjWithQuestionMarkSettings();
			}
			if (m_objectWithCgiChoice.getSelectedIndex() != objWithCgi) {
				sendObjWithCgiSettings();
			}

		} catch (VetoSettingChangeException e) {
		}
	} //commitSettings


	private void updatePinList(Component rgComponent[], StatusOptions so) throws VetoSettingChangeException {

		try {
			TableGridTextField textfield = (TableGridTextField) rgComponent[0];
			String sURLMask = textfield.getText();
			TableGridChoice choice = (TableGridChoice) rgComponent[1];
			int iType = choice.getSelectedIndex();
			choice = (TableGridChoice) rgComponent[2];
			int iLevel = choice.getSelectedIndex();
			TableGridCheckbox checkbox = (TableGridCheckbox) rgComponent[3];
			boolean bImages = checkbox.getState();

			// cache sets
			String sCmd = new StringBuffer("pinlist urlmask ").append(sURLMask).append(" ").toString();
			// Type and level are sent from the choice indexes: the type as its keyword, the level
			// as the index number itself.
			m_cache.set(new StringBuffer(sCmd).append("type").toString(), toStringType(iType));
			m_cache.set(new StringBuffer(sCmd).append("level").toString(), Integer.toString(iLevel));
			m_cache.set(new StringBuffer(sCmd).append("images").toString(), (bImages)?"yes":"no");

			// A frequency of -1 is written as "default", and a negative hour or minute makes the
			// time "default" (see toStringTime).
			m_cache.set(new StringBuffer(sCmd).append("urlfrequency").toString(), toStringFrequency(so.refOpts.iURLFrequency));
			m_cache.set(new StringBuffer(sCmd).append("urltime").toString(), toStringTime(so.refOpts.iURLHour, so.refOpts.iURLMinute));
		} catch (VetoSettingChangeException vetoSettingsException) {
			throw vetoSettingsException;
		}
	}


	/**
	 * Index 0 (cache all) is written as "no" and index 1 as "yes". A veto is swallowed here, so
	 * commitSettings carries on.
	 */
	public void sendObjWithQuestionMarkSettings() {
		try {
			if (m_objectWithQuestionMarkChoice.getSelectedIndex() == 0) {
				m_cache.set("cache objnocacheforquestionmark", "no");
			} else {
				m_cache.set("cache objnocacheforquestionmark", "yes");
			}
		} catch (VetoSettingChangeException vetoSettingsException) {
		}
	}

	/**
	 * Same mapping as the question-mark setting: index 0 writes "no" and index 1 writes "yes".
	 */
	public void sendObjWithCgiSettings() {
		try {
			if (m_objectWithCgiChoice.getSelectedIndex() == 0) {
				m_cache.set("cache objnocacheforcgi", "no");
			} else {
				m_cache.set("cache objnocacheforcgi", "yes");
			}
		} catch (VetoSettingChangeException vetoSettingsException) {
		}

	}

	/**
	 * readPinList loads the master enable, the global frequency and time, then rebuilds the whole
	 * table from the "pinlist urlmask" multi-value. Each mask costs five further gets for its own
	 * keys. It ends by recomputing Modify and Delete for the current selection.
	 */
	public void readPinList() {
		TAPReturnValue rgReturn[] = m_cache.get("pinlist enable");
		// A value is applied only when the first returned status is TAP_RESULT_SUCCESS.
		// Otherwise the field and checkbox keep their current state.
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String sTemp = rgReturn[0].getStringValue();
			m_bEnabled = sTemp.equalsIgnoreCase("yes");
			m_cbPinList.setState(m_bEnabled);
		}

		rgReturn = m_cache.get("pinlist frequency");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String sTemp = rgReturn[0].getStringValue();
			// Keywords are matched ignoring case, in the same order as toStringFrequency. Anything
			// else falls back to index 0.
			if (sTemp.equalsIgnoreCase("immediate")) {
				m_iFrequency = 0;
			} else if (sTemp.equalsIgnoreCase("sunday")) {
				m_iFrequency = 1;
			} else if (sTemp.equalsIgnoreCase("monday")) {
				m_iFrequency = 2;
			} else if (sTemp.equalsIgnoreCase("tuesday")) {
				m_iFrequency = 3;
			} else if (sTemp.equalsIgnoreCase("wednesday")) {
				m_iFrequency = 4;
			} else if (sTemp.equalsIgnoreCase("thursday")) {
				m_iFrequency = 5;
			} else if (sTemp.equalsIgnoreCase("friday")) {
				m_iFrequency = 6;
			} else if (sTemp.equalsIgnoreCase("saturday")) {
				m_iFrequency = 7;
			} else if (sTemp.equalsIgnoreCase("daily")) {
				m_iFrequency = 8;
			} else if (sTemp.equalsIgnoreCase("timed")) {
				m_iFrequency = 9;
			} else {
				m_iFrequency = DEFAULT_FREQUENCY;
			}
			m_choiceFrequency.select(m_iFrequency);

			// The hour choice is switched between interval numbers and time labels here as well as
			// in MainListener, so a stored "timed" value shows the interval form without a user
			// event.
			boolean bInterval = (m_iFrequency == 9/*"timed"*/ )? true : false;
			boolean bVisible = m_intervalLabel.isVisible();
			if (bInterval && !bVisible) {
				setHour(m_choiceHour, false, false);

				m_timeLabel.setVisible(false);
				m_intervalLabel.setVisible(true);
			} else if (!bInterval && bVisible) {
				setHour(m_choiceHour, true, false);

				m_timeLabel.setVisible(true);
				m_intervalLabel.setVisible(false);
			}
		}

		rgReturn = m_cache.get("pinlist time");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String sTemp = rgReturn[0].getStringValue();
			// "H:MM" is split at the first colon. For example, "4:05" gives hour 4 and minute 5. A
			// missing colon gives 4:00, and an unparsable part falls back to its own default while
			// the other part is kept.
			int idx = sTemp.indexOf(":");
			String sHour, sMinute;
			if (idx > -1) {
				sHour = sTemp.substring(0, idx);
				try {
					m_iHour = Integer.parseInt(sHour);
				} catch (NumberFormatException nfe) {
					m_iHour = DEFAULT_HOUR;
				}
				sMinute = sTemp.substring(idx+1);
				try {
					m_iMinute = Integer.parseInt(sMinute);
				} catch (NumberFormatException nfe) {
					m_iMinute = DEFAULT_MINUTE;
				}
			} else {
				m_iHour = DEFAULT_HOUR;
				m_iMinute = DEFAULT_MINUTE;
			}
			m_choiceHour.select(m_iHour);
			m_choiceMinute.select(m_iMinute);
		}

		int iRow;
		// Rows are cleared before the read, so repeated shows do not duplicate rows. The table
		// stays empty if the mask list cannot be read.
		m_pinList.deleteAllRows();
		rgReturn = m_cache.get("pinlist urlmask");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

			// These three are reset to their defaults for each mask. A mask whose type, level or
			// images entry is not returned uses the default.
			String urlmask = DEFAULT_URLMASK;
			int iType = DEFAULT_TYPE;
			int iLevel = DEFAULT_LEVEL;
			boolean bImages = DEFAULT_IMAGES;

			for (int i=0; i<rgReturn.length; i++) {
				urlmask = rgReturn[i].getStringValue();
				iType = DEFAULT_TYPE;
				iLevel = DEFAULT_LEVEL;
				bImages = DEFAULT_IMAGES;

				// Per-mask keys are built as "pinlist urlmask " plus the mask plus " type". A
				// failed or empty reply keeps the default reset at the top of the loop.
				TAPReturnValue rpReturn[] = m_cache.get(new StringBuffer("pinlist urlmask ").append(urlmask).append(" ").append("type").toString());
				if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					String sTemp = rpReturn[0].getStringValue();
					if (sTemp.equalsIgnoreCase("normal")) {
						iType = TYPE_NORMAL_VALUE;
					} else if (sTemp.equalsIgnoreCase("cache")) {
						iType = TYPE_CACHE_VALUE;
					} else if (sTemp.equalsIgnoreCase("memory")) {
						iType = TYPE_MEMORY_VALUE;
					} else if (sTemp.equalsIgnoreCase("bypass")) {
						iType = TYPE_BYPASS_VALUE;
					} else {
						iType = DEFAULT_TYPE;
					}
				}

				// The level is parsed as an integer and used directly as the links-choice index; a
				// non-numeric value gives index 0.
				rpReturn = m_cache.get(new StringBuffer("pinlist urlmask ").append(urlmask).append(" ").append("level").toString());
				if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					String sTemp = rpReturn[0].getStringValue();
					try {
						iLevel = Integer.parseInt(sTemp);
					} catch (NumberFormatException nfe) {
						iLevel = DEFAULT_LEVEL;
					}
				}

				// Only "yes", ignoring case, turns images on; any other successful reply turns
				// them off.
				rpReturn = m_cache.get(new StringBuffer("pinlist urlmask ").append(urlmask).append(" ").append("images").toString());
				if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					String sTemp = rpReturn[0].getStringValue();
					bImages = sTemp.equalsIgnoreCase("yes");
				}

				// The refresh options are new for every mask, so they start at RefreshOptions
				// defaults (-1, -1, 0), like type, level and images above.
				StatusOptions so = new StatusOptions(false, STATUS_CLEAN, urlmask);

				rpReturn = m_cache.get(new StringBuffer("pinlist urlmask ").append(urlmask).append(" ").append("urlfrequency").toString());
				if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					String sTemp = rpReturn[0].getStringValue();
					// "default" maps to -1, which getRefreshSummary shows as the default label and
					// RefreshDialog shows as item 0.
					if (sTemp.equalsIgnoreCase("default")) {
						so.refOpts.iURLFrequency = -1;
					} else if (sTemp.equalsIgnoreCase("immediate")) {
						so.refOpts.iURLFrequency = 0;
					} else if (sTemp.equalsIgnoreCase("sunday")) {
						so.refOpts.iURLFrequency = 1;
					} else if (sTemp.equalsIgnoreCase("monday")) {
						so.refOpts.iURLFrequency = 2;
					} else if (sTemp.equalsIgnoreCase("tuesday")) {
						so.refOpts.iURLFrequency = 3;
					} else if (sTemp.equalsIgnoreCase("wednesday")) {
						so.refOpts.iURLFrequency = 4;
					} else if (sTemp.equalsIgnoreCase("thursday")) {
						so.refOpts.iURLFrequency = 5;
					} else if (sTemp.equalsIgnoreCase("friday")) {
						so.refOpts.iURLFrequency = 6;
					} else if (sTemp.equalsIgnoreCase("saturday")) {
						so.refOpts.iURLFrequency = 7;
					} else if (sTemp.equalsIgnoreCase("daily")) {
						so.refOpts.iURLFrequency = 8;
					} else if (sTemp.equalsIgnoreCase("timed")) {
						so.refOpts.iURLFrequency = 9;
					} else {
						so.refOpts.iURLFrequency = DEFAULT_FREQUENCY;
					}
				}

				rpReturn = m_cache.get(new StringBuffer("pinlist urlmask ").append(urlmask).append(" ").append("urltime").toString());
				if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					String sTemp = rpReturn[0].getStringValue();
					// "default" gives hour -1, which hides the minute choice in RefreshDialog;
					// other values are split at the colon like the global time.
					if (sTemp.equalsIgnoreCase("default")) {
						so.refOpts.iURLHour = -1;
						so.refOpts.iURLMinute = 0;
					} else {
						int idx = sTemp.indexOf(":");
						String sHour, sMinute;
						if (idx > -1) {
							sHour = sTemp.substring(0, idx);
							try {
								so.refOpts.iURLHour = Integer.parseInt(sHour);
							} catch (NumberFormatException nfe) {
								so.refOpts.iURLHour = DEFAULT_HOUR;
							}
							sMinute = sTemp.substring(idx+1);
							try {
								so.refOpts.iURLMinute = Integer.parseInt(sMinute);
							} catch (NumberFormatException nfe) {
								so.refOpts.iURLMinute = DEFAULT_MINUTE;
							}
						} else {
							so.refOpts.iURLHour = DEFAULT_HOUR;
							so.refOpts.iURLMinute = DEFAULT_MINUTE;
						}
					}
				}

				// The row is added as not new and clean, with so.m_sName holding the stored mask
				// that later renames and deletes rely on.
				addRowToPinList(urlmask, iType, iLevel, bImages, so, false);

			}
		}

		// readPinList does not select any row itself, so Modify is usually disabled after a read,
		// while Delete follows only the row count.
		iRow = m_pinList.getSelectedRow();
		if (iRow > -1) {
			Component rgComponent[] = m_pinList.getRow(iRow);
			m_pinListModifyButton.setEnabled( rgComponent[4].isVisible() );
		} else {
			m_pinListModifyButton.setEnabled(false);
		}

		m_pinListDeleteButton.setEnabled(m_pinList.getRowCount() > 0);
	}

	public void readDBPList() {
		// readDBPList loads the DBP master enable, the duration and the error codes, then the
		// logging flag. Each value is applied only on a successful first reply.
		TAPReturnValue rgReturn[] = m_cache.get("pinlist dbpenable");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String sTemp = rgReturn[0].getStringValue();
			m_bDBPEnabled = sTemp.equalsIgnoreCase("yes");
			m_cbDBPList.setState(m_bDBPEnabled);
		}

		rgReturn = m_cache.get("pinlist dbpduration");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String sTemp = rgReturn[0].getStringValue();
			// Same "H:MM" parsing as the pin-list time, with fallbacks 0 and 20.
			int idx = sTemp.indexOf(":");
			String sHour, sMinute;
			if (idx > -1) {
				sHour = sTemp.substring(0, idx);
				try {
					m_iDBPHour = Integer.parseInt(sHour);
				} catch (NumberFormatException nfe) {
					m_iDBPHour = DEFAULT_DBPHOUR;
				}
				sMinute = sTemp.substring(idx+1);
				try {
					m_iDBPMinute = Integer.parseInt(sMinute);
				} catch (NumberFormatException nfe) {
					m_iDBPMinute = DEFAULT_DBPMINUTE;
				}
			} else {
				m_iDBPHour = DEFAULT_DBPHOUR;
				m_iDBPMinute = DEFAULT_DBPMINUTE;
			}
			m_choiceDBPHour.select(m_iDBPHour);
			m_choiceDBPMinute.select(m_iDBPMinute);
		}

		// All copies are cleared first, so a code missing from the reply reads as unchecked.
		m_bDBPErrorCode400 = false;
		m_bDBPErrorCode401 = false;
		m_bDBPErrorCode402 = false;
		m_bDBPErrorCode403 = false;
		m_bDBPErrorCode404 = false;
		m_bDBPErrorCode405 = false;
		m_bDBPErrorCode406 = false;
		m_bDBPErrorCode407 = false;
		m_bDBPErrorCode408 = false;
		m_bDBPErrorCode409 = false;
		m_bDBPErrorCode410 = false;
		m_bDBPErrorCode411 = false;
		m_bDBPErrorCode412 = false;
		m_bDBPErrorCode413 = false;
		m_bDBPErrorCode414 = false;
		m_bDBPErrorCode415 = false;
		m_bDBPErrorCode416 = false;
		m_bDBPErrorCode417 = false;
		m_bDBPErrorCode500 = false;
		m_bDBPErrorCode501 = false;
		m_bDBPErrorCode502 = false;
		m_bDBPErrorCode503 = false;
		m_bDBPErrorCode504 = false;
		m_bDBPErrorCode505 = false;

		rgReturn = m_cache.get("pinlist dbperrorcode");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			// Every returned value is matched exactly against the code strings; unknown values are
			// ignored, and a duplicate only sets the same flag again.
			for (int i=0; i<rgReturn.length; i++)
			{

				String sTemp = rgReturn[i].getStringValue();
				if (sTemp.equals(VALUE_400)) {
					m_bDBPErrorCode400 = true;
				} else if (sTemp.equals(VALUE_401)) {
					m_bDBPErrorCode401 = true;
				} else if (sTemp.equals(VALUE_402)) {
					m_bDBPErrorCode402 = true;
				} else if (sTemp.equals(VALUE_403)) {
					m_bDBPErrorCode403 = true;
				} else if (sTemp.equals(VALUE_404)) {
					m_bDBPErrorCode404 = true;
				} else if (sTemp.equals(VALUE_405)) {
					m_bDBPErrorCode405 = true;
				} else if (sTemp.equals(VALUE_406)) {
					m_bDBPErrorCode406 = true;
				} else if (sTemp.equals(VALUE_407)) {
					m_bDBPErrorCode407 = true;
				} else if (sTemp.equals(VALUE_408)) {
					m_bDBPErrorCode408 = true;
				} else if (sTemp.equals(VALUE_409)) {
					m_bDBPErrorCode409 = true;
				} else if (sTemp.equals(VALUE_410)) {
					m_bDBPErrorCode410 = true;
				} else if (sTemp.equals(VALUE_411)) {
					m_bDBPErrorCode411 = true;
				} else if (sTemp.equals(VALUE_412)) {
					m_bDBPErrorCode412 = true;
				} else if (sTemp.equals(VALUE_413)) {
					m_bDBPErrorCode413 = true;
				} else if (sTemp.equals(VALUE_414)) {
					m_bDBPErrorCode414 = true;
				} else if (sTemp.equals(VALUE_415)) {
					m_bDBPErrorCode415 = true;
				} else if (sTemp.equals(VALUE_416)) {
					m_bDBPErrorCode416 = true;
				} else if (sTemp.equals(VALUE_417)) {
					m_bDBPErrorCode417 = true;
				} else if (sTemp.equals(VALUE_500)) {
					m_bDBPErrorCode500 = true;
				} else if (sTemp.equals(VALUE_501)) {
					m_bDBPErrorCode501 = true;
				} else if (sTemp.equals(VALUE_502)) {
					m_bDBPErrorCode502 = true;
				} else if (sTemp.equals(VALUE_503)) {
					m_bDBPErrorCode503 = true;
				} else if (sTemp.equals(VALUE_504)) {
					m_bDBPErrorCode504 = true;
				} else if (sTemp.equals(VALUE_505)) {
					m_bDBPErrorCode505 = true;
				}
			}

			// The checkboxes are updated only when the reply succeeded. On failure they keep their
			// old state while the copies above were all cleared to false.
			m_cbDBPErrorCode400.setState(m_bDBPErrorCode400);
			m_cbDBPErrorCode401.setState(m_bDBPErrorCode401);
			m_cbDBPErrorCode402.setState(m_bDBPErrorCode402);
			m_cbDBPErrorCode403.setState(m_bDBPErrorCode403);
			m_cbDBPErrorCode404.setState(m_bDBPErrorCode404);
			m_cbDBPErrorCode405.setState(m_bDBPErrorCode405);
			m_cbDBPErrorCode406.setState(m_bDBPErrorCode406);
			m_cbDBPErrorCode407.setState(m_bDBPErrorCode407);
			m_cbDBPErrorCode408.setState(m_bDBPErrorCode408);
			m_cbDBPErrorCode409.setState(m_bDBPErrorCode409);
			m_cbDBPErrorCode410.setState(m_bDBPErrorCode410);
			m_cbDBPErrorCode411.setState(m_bDBPErrorCode411);
			m_cbDBPErrorCode412.setState(m_bDBPErrorCode412);
			m_cbDBPErrorCode413.setState(m_bDBPErrorCode413);
			m_cbDBPErrorCode414.setState(m_bDBPErrorCode414);
			m_cbDBPErrorCode415.setState(m_bDBPErrorCode415);
			m_cbDBPErrorCode416.setState(m_bDBPErrorCode416);
			m_cbDBPErrorCode417.setState(m_bDBPErrorCode417);
			m_cbDBPErrorCode500.setState(m_bDBPErrorCode500);
			m_cbDBPErrorCode501.setState(m_bDBPErrorCode501);
			m_cbDBPErrorCode502.setState(m_bDBPErrorCode502);
			m_cbDBPErrorCode503.setState(m_bDBPErrorCode503);
			m_cbDBPErrorCode504.setState(m_bDBPErrorCode504);
			m_cbDBPErrorCode505.setState(m_bDBPErrorCode505);
		}

		rgReturn = m_cache.get("pinlist dbpcomlog");
		// Logging requires exactly one returned value, unlike the length >= 1 checks above.
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			String sTemp = rgReturn[0].getStringValue();
			m_bLogging = sTemp.equalsIgnoreCase("yes");
			m_cbLogging.setState(m_bLogging);
		}
	}

	/**
	 * toStringTime formats one row's refresh time. Either part negative gives "default"; otherwise
	 * minutes are zero-padded, so (13, 0) gives "13:00".
	 */
	private String toStringTime(int h, int m) {
		if (h < 0 || m < 0) {
			return "default";
		}
		return (new StringBuffer(Integer.toString(h))).append((m<10)? ":0":":").append(Integer.toString(m)).toString();
	}

	/**
	 * toStringFrequency is the inverse of the keyword parsing in readPinList: -1 gives "default",
	 * 0..9 the keywords, and anything else "?".
	 */
	private String toStringFrequency(int f) {
		switch (f) {
			case -1: return "default";
			case 0: return "immediate";
			case 1: return "sunday";
			case 2: return "monday";
			case 3: return "tuesday";
			case 4: return "wednesday";
			case 5: return "thursday";
			case 6: return "friday";
			case 7: return "saturday";
			case 8: return "daily";
			case 9: return "timed";
			default: return "?";
		}
	}

	/**
	 * toStringType maps indexes 0..3 of the pin-type choice to the keywords that readPinList
	 * parses; other values give "?".
	 */
	private String toStringType(int t) {
		switch (t) {
			case 0: return "normal";
			case 1: return "cache";
			case 2: return "memory";
			case 3: return "bypass";
			default: return "?";
		}
	}

	/**
	 * setAllErrorCodes changes only the checkboxes. The copies stay as read, so commitSettings
	 * sees the difference and sends each changed code.
	 */
	private void setAllErrorCodes(boolean bValue)
	{
			m_cbDBPErrorCode400.setState(bValue);
			m_cbDBPErrorCode401.setState(bValue);
			m_cbDBPErrorCode402.setState(bValue);
			m_cbDBPErrorCode403.setState(bValue);
			m_cbDBPErrorCode404.setState(bValue);
			m_cbDBPErrorCode405.setState(bValue);
			m_cbDBPErrorCode406.setState(bValue);
			m_cbDBPErrorCode407.setState(bValue);
			m_cbDBPErrorCode408.setState(bValue);
			m_cbDBPErrorCode409.setState(bValue);
			m_cbDBPErrorCode410.setState(bValue);
			m_cbDBPErrorCode411.setState(bValue);
			m_cbDBPErrorCode412.setState(bValue);
			m_cbDBPErrorCode413.setState(bValue);
			m_cbDBPErrorCode414.setState(bValue);
			m_cbDBPErrorCode415.setState(bValue);
			m_cbDBPErrorCode416.setState(bValue);
			m_cbDBPErrorCode417.setState(bValue);
			m_cbDBPErrorCode500.setState(bValue);
			m_cbDBPErrorCode501.setState(bValue);
			m_cbDBPErrorCode502.setState(bValue);
			m_cbDBPErrorCode503.setState(bValue);
			m_cbDBPErrorCode504.setState(bValue);
			m_cbDBPErrorCode505.setState(bValue);
	}
	
	/**
	 * resetSettings puts the controls back to their defaults without touching the cache; the
	 * values are sent by commitSettings when the panel is hidden. The pin-table rows are left as
	 * they are.
	 */
	private void resetSettings() {

		m_cbPinList.setState(false);
		setPinListState();

		// Frequency index 0 is not timed, so the time label is shown and the interval label hidden
		// by hand, since no item event fires from select.
		m_choiceFrequency.select(0);
		m_timeLabel.setVisible(true);
		m_intervalLabel.setVisible(false);
		m_choiceHour.select(DEFAULT_HOUR);
		m_choiceMinute.select(DEFAULT_MINUTE);

		m_cbDBPList.setState(false);
		m_choiceDBPHour.select(DEFAULT_DBPHOUR);
		m_choiceDBPMinute.select(DEFAULT_DBPMINUTE);
		m_cbLogging.setState(false);
		setAllErrorCodes(false);
		setDBPListState();

		m_objectWithQuestionMarkChoice.select(1);
		m_objectWithCgiChoice.select(1);

	}


	/**
	 * RefreshOptions holds one row's refresh frequency, hour and minute, in the same numbering as
	 * the global settings, with -1 meaning the default setting.
	 */
	public class RefreshOptions {
		public int iURLFrequency;                 //pinlist urlfrequency
		public int iURLHour;
		public int iURLMinute;

		public RefreshOptions() {
			iURLFrequency = DEFAULT_URLFREQUENCY;
			iURLHour = DEFAULT_URLHOUR;
			iURLMinute = DEFAULT_URLMINUTE;
		}
	}

	/**
	 * RefreshDialog is a modal dialog that edits the refresh options of one pin-table row. Being a
	 * static nested class, it reaches the panel's cache and setHour only through owner. Its
	 * choices show the stored values shifted by one for the leading "default" entry, and dispose
	 * writes them back into so only after OK.
	 */
	static class RefreshDialog extends CADialog {

		class RefreshItemListener implements ItemListener {

			/**
			 * RefreshItemListener mirrors MainListener but with the extra "default" entry. "Timed"
			 * is frequency index 10 here, and hour index 0 is the default entry, which hides the
			 * minute choice.
			 */
			public void itemStateChanged(ItemEvent e) {
				Object object = e.getSource();
				if (object == choiceURLFrequency) {
					boolean bInterval = (choiceURLFrequency.getSelectedIndex() == 10/*"timed"*/)? true : false;
					boolean bVisible = labelURLInterval.isVisible();
					if (bInterval && !bVisible) {
						owner.setHour(choiceURLHour, false, true);

						labelURLTime.setVisible(false);
						labelURLInterval.setVisible(true);
					} else if (!bInterval && bVisible) {
						owner.setHour(choiceURLHour, true, true);

						labelURLTime.setVisible(true);
						labelURLInterval.setVisible(false);
					}

				} else if (object == choiceURLHour) {
					// A default hour has no minute, so the minute choice is hidden while index 0
					// is selected.
					boolean bShow = (choiceURLHour.getSelectedIndex() > 0)? true : false;
					boolean bVisible = choiceURLMinute.isVisible();
					if (!bShow && bVisible) {
						choiceURLMinute.setVisible(false);
					} else if (bShow && !bVisible) {
						choiceURLMinute.setVisible(true);
					}

				}
			}
		}

		/**
		 * The owning panel provides the localised strings and the shared setHour logic.
		 */
		private CacheObjectControlPanel owner;
		private String sURLMask;
		private StatusOptions so;

		private Label labelURLFrequency;
		private Label labelURLTime;
		private Label labelURLInterval;
		private Choice choiceURLFrequency;
		private  Choice choiceURLHour;
		private Choice choiceURLMinute;
		private CAButton buttonOk, buttonCancel, buttonHelp;

		public RefreshDialog(CacheObjectControlPanel owner, Frame frame, String sM, StatusOptions sOpts) {
			// Modal, so the show at the end of this constructor blocks the caller until dispose.
			super(frame, true);

			this.owner = owner;

			int x1, x2, xw;
			int y;

			this.owner = owner;
			this.setTitle(owner.m_cache.getString("REFRESH_DIALOG_TITLE"));
			sURLMask = sM;
			so = sOpts;

			this.setLayout(null);

			x1 = 15; x2 = x1+115; xw = 360;
			y = 35;

			Label label = new Label(owner.m_cache.getString("LABEL_TEXT_PINLIST_URL_MASK"));
			label.setBounds(x1, y, 110, 25);
			add(label);
			label = new Label(sURLMask);
			label.setBounds(x2, y, 200, 25);
			add(label);

			y += 35;

			labelURLFrequency = new Label(owner.m_cache.getString("REFRESH_DIALOG_FREQUENCY"));
			labelURLFrequency.setBounds(x1, y, 110, 25);
			add(labelURLFrequency);
			choiceURLFrequency = new Choice();
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_DEFAULT"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_0"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_1"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_2"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_3"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_4"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_5"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_6"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_7"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_8"));
			choiceURLFrequency.addItem(owner.m_cache.getString("LABEL_TEXT_PINLIST_REFRESH_FREQUENCY_9"));
			choiceURLFrequency.setBounds(x2, y, 150, 30);
			// A stored -1 selects item 0 (default) and 9 (timed) selects item 10.
			choiceURLFrequency.select(so.refOpts.iURLFrequency+1); //first item is the default setting
			choiceURLFrequency.addItemListener(new RefreshItemListener());
			add(choiceURLFrequency);

			y = y + 35;
			labelURLTime = new Label(owner.m_cache.getString("REFRESH_DIALOG_TIME"));
			labelURLTime.setBounds(x1, y, 110, 25);
			// The time and interval labels share one position; the stored frequency decides which
			// one is shown.
			labelURLTime.setVisible(so.refOpts.iURLFrequency != 9/*"timed"*/);
			add(labelURLTime);
			labelURLInterval = new Label(owner.m_cache.getString("REFRESH_DIALOG_INTERVAL"));
			labelURLInterval.setBounds(x1, y, 110, 25);
			labelURLInterval.setVisible(so.refOpts.iURLFrequency == 9/*"timed"*/);
			add(labelURLInterval);

			choiceURLHour = new Choice();

			// The hour choice gets the default entry and either time labels or interval numbers
			// depending on the stored frequency.
			owner.setHour(choiceURLHour, (so.refOpts.iURLFrequency != 9/*"timed"*/)? true : false, true);

			// A stored hour of -1 selects item 0 (default), and hour 4 selects item 5.
			choiceURLHour.select(so.refOpts.iURLHour+1); //first item is the default setting
			choiceURLHour.setBounds(x2, y, 150, 25);
			choiceURLHour.addItemListener(new RefreshItemListener());
			add(choiceURLHour);

			choiceURLMinute = new Choice();
			for (int i=0; i<10; i++) {
				choiceURLMinute.add((new StringBuffer(":0")).append(Integer.toString(i)).toString());
			}
			for (int i=10; i<60; i++) {
				choiceURLMinute.add((new StringBuffer(":")).append(Integer.toString(i)).toString());
			}

			choiceURLMinute.setBounds(x2+155, y, 50, 25);
			// The minute index equals the minute, with no default entry; it is shown only when a
			// real hour is set.
			choiceURLMinute.select(so.refOpts.iURLMinute);
			choiceURLMinute.setVisible(so.refOpts.iURLHour > -1);
			choiceURLMinute.addItemListener(new RefreshItemListener());
			add(choiceURLMinute);

			y += 55;
			buttonOk = new CAButton(owner.m_cache.getString("BUTTON_TEXT_OK"));
			buttonOk.setBounds(xw-215, y, 60, 25);
			add(buttonOk);
			buttonCancel = new CAButton(owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
			add(buttonCancel);
			buttonCancel.setBounds(xw-145, y, 60, 25);
			buttonHelp = new CAButton(owner.m_cache.getString("BUTTON_TEXT_HELP"));
			add(buttonHelp);
			buttonHelp.setBounds(xw-75, y, 60, 25);

			y = y + 80;
			this.setSize(xw, y);
			// This call blocks until OK or Cancel disposes the dialog; the Modify handler then
			// asks dialogOk whether to mark the row dirty.
			this.show();
		}

		/**
		 * On OK, the "default" offset is removed again: frequency item 0 becomes -1 and item 10
		 * becomes 9, and hour item 0 becomes -1. The minute is copied even when hidden.
		 */
		public void dispose() {
			if (bDialogOk) {
				so.refOpts.iURLFrequency = choiceURLFrequency.getSelectedIndex() - 1;
				so.refOpts.iURLHour      = choiceURLHour.getSelectedIndex() - 1;
				so.refOpts.iURLMinute    = choiceURLMinute.getSelectedIndex();
			}
			super.dispose();
		}

		/**
		 * Help opens the dialog's help page and keeps the dialog open. OK and Cancel set bDialogOk
		 * before dispose, because dispose reads it to decide whether to write back.
		 */
		public boolean action(Event e, Object arg) {
			if (e.target == buttonHelp) {
				Help.display("RefreshDialog.html", owner.m_cache);
				return false;
			} else if (e.target == buttonOk) {
				bDialogOk = true;
				dispose();
				return true;
			} else if (e.target == buttonCancel) {
				bDialogOk = false;
				dispose();
				return true;
			}
			return false;
		}
	}
}

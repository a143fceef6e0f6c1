/*
 * Builds and drives a settings panel where the user picks a time zone and, when daylight saving is
 * on, the month, hour, week rule, weekday and date on which daylight saving starts and ends.
 * show() calls readSettings(), which locks the SettingCache, fills and reads the "timezone",
 * "dsstart", "dsend" and two formula keys, and loads them into the controls through parseFormula()
 * and setupDST(). It then unlocks the cache and attaches one shared LocalItemListener. User edits
 * set bTimeZoneChanged, and hide() calls commitSettings(), which writes the zone and both rules
 * back to the cache as MultiParm records. The listener also reloads the start and end rules from
 * the TimeZone control when a genuinely different zone is chosen.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

public class TimeZonePanel extends CAMainPanel
										implements ApplianceConstants, CommandStrings {

	/**
	 * Indices into the two "which" choices, in the order init() adds the FIRST, LAST, GE, LE and
	 * EQ strings; getZoneWhich(), setupDST(), setDSTStates() and the listener all depend on that
	 * order.
	 */
	private final static int	SELECT_FIRST = 0;
	private final static int	SELECT_LAST = 1;
	private final static int	SELECT_GE = 2;
	private final static int	SELECT_LE = 3;
	private final static int	SELECT_EQ = 4;

	/**
	 * Page host given to init(); the cache taken from it is where every setting on this panel is
	 * read from and written to.
	 */
	PageHost				host;
	SettingCache			m_cache;

	/**
	 * Zone picker whose offset and abbreviations are written on commit and, after a zone change,
	 * supply the default start and end rules.
	 */
	TimeZone				m_timeZone;
	/**
	 * Its state decides whether the rule controls are enabled and whether a daylight name is
	 * written on commit.
	 */
	CACheckbox				m_dayLight;

	Label					m_DSSLabel;
	Label					m_DSSLabelMonth;
	Label					m_DSSLabelWhich;
	Label					m_DSSLabelHour;
	Label					m_DSSLabelDay;
	Label					m_DSSLabelDate;
	/**
	 * Shows the text of the "dsstart" value read from the cache; blanked when the user picks a new
	 * zone.
	 */
	Label					m_DSSNextStart;
	Choice					m_DSSMonth;
	Choice					m_DSSWhich;
	Choice					m_DSSDay;
	Choice					m_DSSDate;
	Choice					m_DSSHour;

	Label					m_DSELabel;
	Label					m_DSELabelMonth;
	Label					m_DSELabelWhich;
	Label					m_DSELabelHour;
	Label					m_DSELabelDay;
	Label					m_DSELabelDate;
	Label					m_DSENextEnd;
	Choice					m_DSEMonth;
	Choice					m_DSEWhich;
	Choice					m_DSEDay;
	Choice					m_DSEDate;
	Choice					m_DSEHour;

	CACheckbox				m_cbNTP;
	CACheckbox				m_cbTime;
	CheckboxGroup			m_cbgNTP;

	/**
	 * Dirty flag set by LocalItemListener on user edits and cleared by readSettings() and by a
	 * successful "timezone" write; commitSettings() writes nothing while it is false.
	 */
	boolean					bTimeZoneChanged = false;

	/**
	 * Set once readSettings() finishes under the cache lock; until then commitSettings() returns
	 * at once and the listener ignores zone events.
	 */
	boolean					m_bSettingsHaveBeenRead = false;

	Frame					m_frame;

	/**
	 * Offset times 100 plus the two abbreviations of the last zone read or accepted, e.g. -3.5
	 * hours is kept as -350; the listener compares against these to tell a real zone change from a
	 * repeated event.
	 */
	int						m_tzTime;
	String					m_tzName;
	String					m_tzDSName;
	/**
	 * Raw rule text from the "dsstart formula" key (m_sDSEFormula holds "dsend formula"); while
	 * null, parseFormula() leaves the Formula defaults in place.
	 */
	String					m_sDSSFormula;
	LocalItemListener		localItemListener;
	String					m_sDSEFormula;

	/**
	 * Enables console tracing of method entry when true.
	 */
	private boolean debug = false;

	/**
	 * Places every control at absolute coordinates on a null layout, moving y down the panel; each
	 * label row and the control row beneath it add the same column offsets 60, 85, 110 and 100 so
	 * the headers line up. Before any read, start defaults to April, hour 2, first Sunday and end
	 * to October, hour 2, last Sunday. Listeners are attached later by readSettings(), not here.
	 */
	public void init(PageHost host) {
		if (debug) { System.out.println("in TimeZonePanel.init()"); }

		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();

		int				x, y;

		x = 10;
		y = 10;

		setLayout(null);

		// One listener instance shared by all controls, so readSettings() can remove and re-add
		// the same object.
		localItemListener = new LocalItemListener();

		m_timeZone = new TimeZone();
		m_timeZone.setBounds(x, y, 382, 210);
		add(m_timeZone);
		y += 220;

		m_dayLight = new CACheckbox(m_cache.getString("BUTTON_TEXT_OK"));
		m_dayLight = new CACheckbox(m_cache.getString("DATETIME_ADJUST_CHECKBOX"));
		m_dayLight.setBounds(x, y, 300, 20);
		add(m_dayLight);
		y += 30;

		m_DSSLabel = new Label(m_cache.getString("DSS_LABEL"));
		add(m_DSSLabel);
		m_DSSLabel.setBounds(x, y, 60, 20);
		// When country is "JP" the start label is 10 pixels wider and the next-start text moves
		// right by the same amount.
		if (country.compareTo("JP") == 0) m_DSSLabel.setBounds(x, y, 70, 20);
		m_DSSNextStart = new Label();
		add(m_DSSNextStart);
		m_DSSNextStart.setBounds(x + 60, y, 250, 20);
		if (country.compareTo("JP") == 0) m_DSSNextStart.setBounds(x + 70, y, 250, 20);
		y += 20;
		m_DSSLabelMonth = new Label(m_cache.getString("DST_LABEL_MONTH"));
		add(m_DSSLabelMonth);
		m_DSSLabelMonth.setBounds(x, y, 50, 20);
		m_DSSLabelHour = new Label(m_cache.getString("DST_LABEL_HOUR"));
		add(m_DSSLabelHour);
		m_DSSLabelHour.setBounds(x + 60, y, 75, 20);
		m_DSSLabelWhich = new Label(m_cache.getString("DST_LABEL_WHICH"));
		add(m_DSSLabelWhich);
		m_DSSLabelWhich.setBounds(x + 60 + 85, y, 100, 20);
		m_DSSLabelDay = new Label(m_cache.getString("DST_LABEL_DAY"));
		add(m_DSSLabelDay);
		m_DSSLabelDay.setBounds(x + 60 + 85 + 110, y, 90, 20);
		m_DSSLabelDate = new Label(m_cache.getString("DST_LABEL_DATE"));
		add(m_DSSLabelDate);
		m_DSSLabelDate.setBounds(x + 60 + 85 + 110 + 100, y, 50, 20);
		m_DSSLabelDate.setVisible(false);
		y += 25;

		m_DSSMonth = new Choice();
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_JAN"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_FEB"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_MAR"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_APR"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_MAY"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_JUN"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_JUL"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_AUG"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_SEP"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_OCT"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_NOV"));
		m_DSSMonth.add(m_cache.getString("DATETIME_DIALOG_DEC"));
		add(m_DSSMonth);
		m_DSSMonth.setBounds(x, y, 50, 20);
		// Index 3 is the fourth month added, April; month choices are indexed by month minus one,
		// as getZoneMonth() and setupDST() assume.
		m_DSSMonth.select(3);

		m_DSSHour = new Choice();
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR00"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR01"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR02"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR03"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR04"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR05"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR06"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR07"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR08"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR09"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR10"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR11"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR12"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR13"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR14"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR15"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR16"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR17"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR18"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR19"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR20"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR21"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR22"));
		m_DSSHour.add(m_cache.getString("DATETIME_DIALOG_HR23"));
		add(m_DSSHour);
		m_DSSHour.setBounds(x + 60, y, 75, 20);
		// Hour choice index equals the hour, 0 to 23, so index 2 is hour 2.
		m_DSSHour.select(2);

		m_DSSWhich = new Choice();
		m_DSSWhich.add(m_cache.getString("DST_WHICH_FIRST"));
		m_DSSWhich.add(m_cache.getString("DST_WHICH_LAST"));
		m_DSSWhich.add(m_cache.getString("DST_WHICH_GE"));
		m_DSSWhich.add(m_cache.getString("DST_WHICH_LE"));
		m_DSSWhich.add(m_cache.getString("DST_WHICH_EQ"));
		add(m_DSSWhich);
		m_DSSWhich.setBounds(x + 60 + 85, y, 100, 20);
		m_DSSWhich.select(0);

		m_DSSDay = new Choice();
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_SUNDAY"));
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_MONDAY"));
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_TUESDAY"));
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_WEDNESDAY"));
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_THURSDAY"));
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_FRIDAY"));
		m_DSSDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_SATURDAY"));
		add(m_DSSDay);
		m_DSSDay.setBounds(x + 60 + 85 + 110, y, 90, 20);
		m_DSSDay.select(0);

		// Date choice lists 1 to 31, with index equal to day of month minus one, e.g. index 7 is
		// the 8th; it starts hidden and is shown only for GE, LE or EQ rules.
		m_DSSDate = new Choice();
		for (int i = 0; i < 31; i++) {
			m_DSSDate.add(Integer.toString(i + 1));
		}
		add(m_DSSDate);
		m_DSSDate.setBounds(x + 60 + 85 + 110 + 100, y, 40, 20);
		m_DSSDate.select(0);
		m_DSSDate.setVisible(false);
		y += 30;

		m_DSELabel = new Label(m_cache.getString("DSE_LABEL"));
		add(m_DSELabel);
		m_DSELabel.setBounds(x, y, 60, 20);
		if (country.compareTo("JP") == 0) m_DSELabel.setBounds(x, y, 70, 20);
		m_DSENextEnd = new Label();
		add(m_DSENextEnd);
		m_DSENextEnd.setBounds(x + 60, y, 250, 20);
		if (country.compareTo("JP") == 0) m_DSENextEnd.setBounds(x + 70, y, 250, 20);
		y += 20;
		m_DSELabelMonth = new Label(m_cache.getString("DST_LABEL_MONTH"));
		add(m_DSELabelMonth);
		m_DSELabelMonth.setBounds(x, y, 50, 20);
		m_DSELabelHour = new Label(m_cache.getString("DST_LABEL_HOUR"));
		add(m_DSELabelHour);
		m_DSELabelHour.setBounds(x + 60, y, 75, 20);
		m_DSELabelWhich = new Label(m_cache.getString("DST_LABEL_WHICH"));
		add(m_DSELabelWhich);
		m_DSELabelWhich.setBounds(x + 60 + 85, y, 100, 20);
		m_DSELabelDay = new Label(m_cache.getString("DST_LABEL_DAY"));
		add(m_DSELabelDay);
		m_DSELabelDay.setBounds(x + 60 + 85 + 110, y, 90, 20);
		m_DSELabelDate = new Label(m_cache.getString("DST_LABEL_DATE"));
		add(m_DSELabelDate);
		m_DSELabelDate.setBounds(x + 60 + 85 + 110 + 100, y, 50, 20);
		m_DSELabelDate.setVisible(false);
		y += 25;

		m_DSEMonth = new Choice();
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_JAN"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_FEB"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_MAR"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_APR"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_MAY"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_JUN"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_JUL"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_AUG"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_SEP"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_OCT"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_NOV"));
		m_DSEMonth.add(m_cache.getString("DATETIME_DIALOG_DEC"));
		add(m_DSEMonth);
		m_DSEMonth.setBounds(x, y, 50, 20);
		// End month defaults to index 9, October; with LAST and Sunday chosen below this gives the
		// last Sunday of October at hour 2.
		m_DSEMonth.select(9);

		m_DSEHour = new Choice();
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR00"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR01"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR02"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR03"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR04"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR05"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR06"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR07"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR08"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR09"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR10"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR11"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR12"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR13"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR14"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR15"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR16"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR17"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR18"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR19"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR20"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR21"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR22"));
		m_DSEHour.add(m_cache.getString("DATETIME_DIALOG_HR23"));
		add(m_DSEHour);
		m_DSEHour.setBounds(x + 60, y, 75, 20);
		m_DSEHour.select(2);

		m_DSEWhich = new Choice();
		m_DSEWhich.add(m_cache.getString("DST_WHICH_FIRST"));
		m_DSEWhich.add(m_cache.getString("DST_WHICH_LAST"));
		m_DSEWhich.add(m_cache.getString("DST_WHICH_GE"));
		m_DSEWhich.add(m_cache.getString("DST_WHICH_LE"));
		m_DSEWhich.add(m_cache.getString("DST_WHICH_EQ"));
		add(m_DSEWhich);
		m_DSEWhich.setBounds(x + 60 + 85, y, 100, 20);
		m_DSEWhich.select(1);

		m_DSEDay = new Choice();
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_SUNDAY"));
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_MONDAY"));
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_TUESDAY"));
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_WEDNESDAY"));
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_THURSDAY"));
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_FRIDAY"));
		m_DSEDay.add(m_cache.getString("TIME_IN_DAY_OF_WEEK_SATURDAY"));
		add(m_DSEDay);
		m_DSEDay.setBounds(x + 60 + 85 + 110, y, 90, 20);
		m_DSEDay.select(0);

		m_DSEDate = new Choice();
		for (int i = 0; i < 31; i++) {
			m_DSEDate.add(Integer.toString(i + 1));
		}
		add(m_DSEDate);
		m_DSEDate.setBounds(x + 60 + 85 + 110 + 100, y, 40, 20);
		m_DSEDate.select(0);

	} 



	/**
	 * Reloads from the cache every time the panel is shown, replacing any unsaved control values.
	 */
	public void show() {
		super.show();
		readSettings();
	}


	/**
	 * Commits pending edits when leaving the panel; nothing is written unless settings were read
	 * and bTimeZoneChanged is set.
	 */
	public void hide() {
		super.hide();
		commitSettings(false);
	}


	public String getHelpDocument() {
		return "TimeZonePanel.html";
	}


	public String getTitle() {
		return(m_cache.getString("TIMEZONE_TITLE"));
	}


	/**
	 * Reports a fixed status of 0; the two methods below return no services and no status text.
	 */
	public int getStatus() {
		return(0);
	}
 
 
	public String[] getConfiguredServices(boolean bVerbose) {
		return null;
	}


	public String getStatusText(boolean bVerbose) {
		return null;
	}


	/**
	 * The day choice is enabled or disabled, while the date choice and its label are shown or
	 * hidden, so a hidden date keeps its selection.
	 */
	private void setDSSDayDate(boolean bDay, boolean bDate) {
		if (debug) { System.out.println("in TimeZonePanel.setDSSDayDate(" + bDay + "," + bDate + ")"); }

		m_DSSDay.setEnabled(bDay);
		m_DSSLabelDay.setEnabled(bDay);
		m_DSSDate.setVisible(bDate);
		m_DSSLabelDate.setVisible(bDate);
	}


	private void setDSEDayDate(boolean bDay, boolean bDate) {
		if (debug) { System.out.println("in TimeZonePanel.setDSEDayDate(" + bDay + "," + bDate + ")"); }

		m_DSEDay.setEnabled(bDay);
		m_DSELabelDay.setEnabled(bDay);
		m_DSEDate.setVisible(bDate);
		m_DSELabelDate.setVisible(bDate);
	}

	
	/**
	 * Walks the space-separated tokens through a small state machine: 1 month, 2 weekday or a
	 * plain day number, 3 first/last/>=/<=, 4 the number after >= or <=, 5 hour, 6 am/pm. Fields
	 * of f change only when a token is recognised, so the defaults survive unknown words, but
	 * every token still advances the state. Example: "(march sunday >= 8 2:00 pm)" yields month 3,
	 * day 1, which "ge8", hour 14. Null or empty text leaves f untouched.
	 */
	private void parseFormula(String sFormula, Formula f) {
		int			iState = 1;
		StringTokenizer st;
		int			idx;

		if (sFormula == null || sFormula.length() == 0) {
			return;
		} else {
			st = new StringTokenizer(sFormula, " ");
		}

		while (st.hasMoreTokens()) {
			String sTemp = st.nextToken();
			if (sTemp == null || sTemp.length() == 0) continue;

			switch (iState) {
				case 1:
					// Month words carry the formula's opening parenthesis; months are numbered 1
					// to 12.
					if (sTemp.equalsIgnoreCase("(january")) {
						f.iMonth = 1;
					}else if (sTemp.equalsIgnoreCase("(february")) {
						f.iMonth = 2;
					}else if (sTemp.equalsIgnoreCase("(march")) {
						f.iMonth = 3;
					}else if (sTemp.equalsIgnoreCase("(april")) {
						f.iMonth = 4;
					}else if (sTemp.equalsIgnoreCase("(may")) {
						f.iMonth = 5;
					}else if (sTemp.equalsIgnoreCase("(june")) {
						f.iMonth = 6;
					}else if (sTemp.equalsIgnoreCase("(july")) {
						f.iMonth = 7;
					}else if (sTemp.equalsIgnoreCase("(august")) {
						f.iMonth = 8;
					}else if (sTemp.equalsIgnoreCase("(september")) {
						f.iMonth = 9;
					}else if (sTemp.equalsIgnoreCase("(october")) {
						f.iMonth = 10;
					}else if (sTemp.equalsIgnoreCase("(november")) {
						f.iMonth = 11;
					}else if (sTemp.equalsIgnoreCase("(december")) {
						f.iMonth = 12;
					}
					iState++;
					break;

				case 2:
					// Weekdays map to 1 for Sunday through 7 for Saturday, the same numbering
					// getZoneDay() produces.
					if (sTemp.equalsIgnoreCase("sunday")) {
						f.iDay = 1;
					}else if (sTemp.equalsIgnoreCase("monday")) {
						f.iDay = 2;
					}else if (sTemp.equalsIgnoreCase("tuesday")) {
						f.iDay = 3;
					}else if (sTemp.equalsIgnoreCase("wednesday")) {
						f.iDay = 4;
					}else if (sTemp.equalsIgnoreCase("thursday")) {
						f.iDay = 5;
					}else if (sTemp.equalsIgnoreCase("friday")) {
						f.iDay = 6;
					}else if (sTemp.equalsIgnoreCase("saturday")) {
						f.iDay = 7;
					}else{
						// A number here means a fixed date: which becomes "eq" plus the number,
						// day becomes 0, and the state jumps to 4 so the increment below lands on
						// 5 and the next token is read as the hour; e.g. "(april 15 2:00 am)"
						// gives "eq15".
						try {
							f.sWhich = "eq" + Integer.parseInt(sTemp);
							f.iDay = 0;
							iState = 4;
						}catch (NumberFormatException e) {
						}
					}
					iState++;
					break;

				case 3:
					if (sTemp.equalsIgnoreCase("first")) {
						f.sWhich = "first";
						// first and last take no number, so this increment plus the one below skip
						// state 4.
						iState++;
					}else if (sTemp.equalsIgnoreCase("last")) {
						f.sWhich = "last";
						iState++;
					}else if (sTemp.equalsIgnoreCase(">=")) {
						// >= and <= only set the prefix here; state 4 appends the date.
						f.sWhich = "ge";
					}else if (sTemp.equalsIgnoreCase("<=")) {
						f.sWhich = "le";
					}
					iState++;
					break;
				
				case 4:
					try {
						// Appends the date to the prefix, e.g. "ge" and 8 become "ge8".
						f.sWhich = f.sWhich + Integer.parseInt(sTemp);
					}catch (NumberFormatException e) {
					}
					iState++;
					break;

				case 5:
					// Only the part before a colon is used, so "2:00" gives hour 2 and the minutes
					// are dropped.
					idx = sTemp.indexOf(":");
					if (idx > -1) sTemp = sTemp.substring(0, idx);
					try {
						f.iHour = Integer.parseInt(sTemp);
					}catch (NumberFormatException e) {
					}
					iState++;
					break;
				
				case 6:
					if (sTemp.equalsIgnoreCase("pm)")) {
						// A trailing "pm)" moves the hour into 24-hour form, e.g. 2 becomes 14;
						// any other token, such as "am)", leaves it.
						if (f.iHour > -1) f.iHour += 12;
					}
					iState++;
					break;
				
				default:
					break;
			}
		}

		return;
	}
	
	
	/**
	 * Refreshes the enabled states, then, only when daylight saving is checked, selects the start
	 * and end rules either from the TimeZone control (bTZChanged true, after the user picks a new
	 * zone) or from the stored formula strings parsed over defaults. Each value is selected as
	 * soon as it is read, so a failed number parse or an out-of-range select index ends the update
	 * and the remaining controls keep their previous selections.
	 */
	private void setupDST(boolean bTZChanged) {
		if (debug) { System.out.println("in TimeZonePanel.setupDST(" + bTZChanged + ")"); }

		setDSTStates();

		if (m_dayLight.getState()) {
			try {
				// Defaults for parts the start formula lacks: March, Sunday, last, hour 3.
				Formula		fDSS = new Formula(3, 1, "last", 3);
				parseFormula(m_sDSSFormula, fDSS);

				int iVal;
				if (bTZChanged) {
					// The next-start text describes the old zone, so it is blanked.
					m_DSSNextStart.setText("");
					String sTemp = m_timeZone.getZoneDSSMonth();
					iVal = Integer.parseInt(sTemp);
				}else {
					iVal = fDSS.iMonth;
				}
				// Months are 1-based and choice indices 0-based: month 4 selects index 3.
				m_DSSMonth.select(iVal - 1);

				String sTemp;
				if (bTZChanged) {
					sTemp = m_timeZone.getZoneDSSWhich().toLowerCase();
				}else {
					sTemp = fDSS.sWhich;
				}
				// The which text picks the rule index and whether day, date or both apply; for ge,
				// le and eq the digits after the two-letter prefix pick the date, e.g. "le21"
				// selects date index 20.
				if (sTemp.equals("first")) {
					m_DSSWhich.select(SELECT_FIRST);
					setDSSDayDate(true, false);
				}else if (sTemp.equals("last")) {
					m_DSSWhich.select(SELECT_LAST);
					setDSSDayDate(true, false);
				}else if (sTemp.startsWith("ge")) {
					m_DSSWhich.select(SELECT_GE);
					setDSSDayDate(true, true);
					sTemp = sTemp.substring(2).trim();
					iVal = Integer.parseInt(sTemp);
					m_DSSDate.select(iVal - 1);
				}else if (sTemp.startsWith("le")) {
					m_DSSWhich.select(SELECT_LE);
					setDSSDayDate(true, true);
					sTemp = sTemp.substring(2).trim();
					iVal = Integer.parseInt(sTemp);
					m_DSSDate.select(iVal - 1);
				}else if (sTemp.startsWith("eq")) {
					m_DSSWhich.select(SELECT_EQ);
					// A fixed date does not use a weekday, so the day choice is disabled and only
					// the date is shown.
					setDSSDayDate(false, true);
					sTemp = sTemp.substring(2).trim();
					iVal = Integer.parseInt(sTemp);
					m_DSSDate.select(iVal - 1);
				}

				if (bTZChanged) {
					sTemp = m_timeZone.getZoneDSSHour();
					iVal = Integer.parseInt(sTemp);
				}else {
					iVal = fDSS.iHour;
				}
				// The hour value is used directly as the index, 0 to 23.
				m_DSSHour.select(iVal);

				if (bTZChanged) {
					sTemp = m_timeZone.getZoneDSSDay();
					iVal = Integer.parseInt(sTemp);
				}else {
					iVal = fDSS.iDay;

					// A fixed-date formula sets day to 0; raising it to 1 keeps select(iVal - 1)
					// at index 0, Sunday, instead of -1.
					if (iVal < 1) iVal = 1;
				}
				m_DSSDay.select(iVal - 1);

				// The end rule defaults to October, Sunday, last, hour 3, and is filled exactly as
				// the start rule was.
				Formula		fDSE = new Formula(10, 1, "last", 3);
				parseFormula(m_sDSEFormula, fDSE);

				if (bTZChanged) {
					m_DSENextEnd.setText("");
					sTemp = m_timeZone.getZoneDSEMonth();
					iVal = Integer.parseInt(sTemp);
				}else {
					iVal = fDSE.iMonth;
				}
				m_DSEMonth.select(iVal - 1);

				if (bTZChanged) {
					sTemp = m_timeZone.getZoneDSEWhich().toLowerCase();
				}else {
					sTemp = fDSE.sWhich;
				}
				if (sTemp.equals("first")) {
					m_DSEWhich.select(SELECT_FIRST);
					setDSEDayDate(true, false);
				}else if (sTemp.equals("last")) {
					m_DSEWhich.select(SELECT_LAST);
					setDSEDayDate(true, false);
				}else if (sTemp.startsWith("ge")) {
					m_DSEWhich.select(SELECT_GE);
					setDSEDayDate(true, true);
					sTemp = sTemp.substring(2).trim();
					iVal = Integer.parseInt(sTemp);
					m_DSEDate.select(iVal - 1);
				}else if (sTemp.startsWith("le")) {
					m_DSEWhich.select(SELECT_LE);
					setDSEDayDate(true, true);
					sTemp = sTemp.substring(2).trim();
					iVal = Integer.parseInt(sTemp);
					m_DSEDate.select(iVal - 1);
				}else if (sTemp.startsWith("eq")) {
					m_DSEWhich.select(SELECT_EQ);
					setDSEDayDate(false, true);
					sTemp = sTemp.substring(2).trim();
					iVal = Integer.parseInt(sTemp);
					m_DSEDate.select(iVal - 1);
				}

				if (bTZChanged) {
					sTemp = m_timeZone.getZoneDSEHour();
					iVal = Integer.parseInt(sTemp);
				}else {
					iVal = fDSE.iHour;
				}
				m_DSEHour.select(iVal);

				if (bTZChanged) {
					sTemp = m_timeZone.getZoneDSEDay();
					iVal = Integer.parseInt(sTemp);
				}else {
					iVal = fDSE.iDay;

					if (iVal < 1) iVal = 1;
				}
				m_DSEDay.select(iVal - 1);
			}catch (NumberFormatException e) {
			}catch (IllegalArgumentException e) {
			}
		}
	}

	
	/**
	 * Turns the 0-based month index into 1-based month text, e.g. index 9 gives "10".
	 */
	private String getZoneMonth(Choice month) {
		if (debug) { System.out.println("in TimeZonePanel.getZoneMonth(" + month + ")"); }

		int i;
		i = month.getSelectedIndex() + 1;
		return Integer.toString(i);
	}
	
	
	/**
	 * Sunday at index 0 gives "1", matching the weekday numbering parseFormula() uses.
	 */
	private String getZoneDay(Choice day) {
		if (debug) { System.out.println("in TimeZonePanel.getZoneDay(" + day + ")"); }

		int i;
		i = day.getSelectedIndex() + 1;
		return Integer.toString(i);
	}

	
	/**
	 * Builds the rule text that setupDST() reads back: "first", "last", or "ge", "le" or "eq"
	 * followed by the 1-based date, e.g. GE with date index 7 gives "ge8"; with no selection it
	 * returns an empty string.
	 */
	private String getZoneWhich(Choice which, Choice date) {
		if (debug) { System.out.println("in TimeZonePanel.getZoneWhich(" + which + "," + date + ")"); }

		int i, j;
		i = which.getSelectedIndex();
		j = date.getSelectedIndex() + 1;

		switch(i) {
			case SELECT_FIRST:
				return "first";

			case SELECT_LAST:
				return "last";

			case SELECT_GE:
				return "ge" + Integer.toString(j);

			case SELECT_LE:
				return "le" + Integer.toString(j);

			case SELECT_EQ:
				return "eq" + Integer.toString(j);

			default:
				return "";
		}
	}
	
	
	/**
	 * The hour index is the hour itself, so index 14 gives "14".
	 */
	private String getZoneHour(Choice hour) {
		if (debug) { System.out.println("in TimeZonePanel.getZoneHour(" + hour + ")"); }

		int i;
		i = hour.getSelectedIndex();
		return Integer.toString(i);
	}
	
	
	/**
	 * Reloads everything from the cache under its lock with the listeners detached, so selections
	 * made while loading are not taken as user edits; listeners are reattached and
	 * m_bSettingsHaveBeenRead set only after unlock. If lock() throws LockException, nothing is
	 * read and the listeners stay detached until a later call succeeds.
	 */
	public void readSettings() {
		if (debug) { System.out.println("in TimeZonePanel.readSettings()"); }

		TAPReturnValue[]    rgValue = null;

		// Turn off the listeners
		m_timeZone.removeItemListener(localItemListener);
		m_dayLight.removeItemListener(localItemListener);
		m_DSSMonth.removeItemListener(localItemListener);
		m_DSSHour.removeItemListener(localItemListener);
		m_DSSWhich.removeItemListener(localItemListener);
		m_DSSDay.removeItemListener(localItemListener);
		m_DSSDate.removeItemListener(localItemListener);
		m_DSEMonth.removeItemListener(localItemListener);
		m_DSEHour.removeItemListener(localItemListener);
		m_DSEWhich.removeItemListener(localItemListener);
		m_DSEDay.removeItemListener(localItemListener);
		m_DSEDate.removeItemListener(localItemListener);

		// Clearing the flag drops any uncommitted edit, since the controls are about to be
		// overwritten from the cache.
		bTimeZoneChanged = false;

		try {
			rgValue = m_cache.lock();

			String[] rgsFillList = {
										"timezone",
									};
			// Asks the cache to fill the "timezone" key before it is read below.
			m_cache.getCacheFill(rgsFillList);
			m_timeZone.requestFocus();

			rgValue = m_cache.get("timezone");
			// Each key is used only when exactly one value with success status comes back;
			// otherwise the related controls keep their current values.
			if (rgValue != null  &&  rgValue.length == 1  &&
				rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				String sName = "";
				String sDSName = "";
				String s;
				int iLen;
				int idx;

				Object oValue = rgValue[0].getValue();

				// Text form is offset, zone name and optional daylight name separated by spaces;
				// the first space needs text on both sides, and a second space, if present, splits
				// off the daylight name.
				if (oValue instanceof String) {
					if (debug) { System.out.println("(String) oValue = " + oValue); }
					s = (String)oValue;
					iLen = s.length();
					idx = s.indexOf(' ');
					if (idx > 0 && idx < iLen -1) {
						idx++;
						int idx2 = s.indexOf(' ', idx);
						if (idx2 > 0) {
							sName = s.substring(idx, idx2).trim();
							idx2++;
							sDSName = s.substring(idx2).trim();
						}else{
							sName = s.substring(idx).trim();
						}
					}
				}else {
					// Record form carries offset, name and daylight name in its first three
					// entries; missing later entries leave the names empty.
					TAPNamedValue[] rgArg = ((MultiParm) oValue).get();
					s = rgArg[0].getStringValue();
					iLen = s.length();
					if (rgArg.length > 1)
						sName = rgArg[1].getStringValue().trim();
					if (rgArg.length > 2)
						sDSName = rgArg[2].getStringValue().trim();
				}

				String sHour = "";
				String sMinute = "";
				String sNumsPlus = "+-0123456789";
				String sNums = "0123456789";
				char c;
				idx = 0;
				boolean bNext = false;

				// Collects leading sign and digit characters as the hour, then, after a colon,
				// digits as the minutes; with no colon the minutes are 0. E.g. "-3:30" gives hour
				// "-3" and minute "30".
				while (idx < iLen && !bNext) {
					c = s.charAt(idx);
					if (sNumsPlus.indexOf(c) > -1) {
						sHour = sHour + c;
						idx++;
					}else {
						bNext = true;
					}
				}

				if (idx < iLen && s.charAt(idx) == ':') {
					bNext = false;
					idx++;
					
					while (idx < iLen && !bNext) {
						c = s.charAt(idx);
						if (sNums.indexOf(c) > -1) {
							sMinute = sMinute + c;
							idx++;
						}else {
							bNext = true;
						}
					}
				}else {
					sMinute = "0";
				}

				Integer iHour = new Integer(sHour);
				Integer iMinute = new Integer(sMinute);
				// The minute fraction takes the hour's sign: "-3:30" gives -3 + (-1) * 30 / 60 =
				// -3.5, and "5:45" gives 5.75.
				double dTimeZone = iHour.doubleValue() +
					(sHour.startsWith("-") ? -1 : 1) * iMinute.doubleValue() / 60.0;

				m_dayLight.setEnabled(true);
				// Daylight saving is checked exactly when a daylight name is present.
				m_dayLight.setState(sDSName.length() > 0);
				m_timeZone.setZone(dTimeZone, sName, sDSName);
				m_timeZone.updateFields();
				m_timeZone.storeLastValues();
			}

			// Baseline for the listener's change test, taken from the zone control even when no
			// "timezone" value came back.
			m_tzTime = (int)(m_timeZone.getZone() * 100);
			m_tzName = m_timeZone.getZoneAbbrev();
			m_tzDSName = m_timeZone.getZoneDSAbbrev();

			rgValue = m_cache.get("dsstart");
			if (rgValue != null  &&  rgValue.length == 1  &&
				rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				String sTemp = rgValue[0].getStringValue();
				// Values starting with "MultiParm:" are shown blank; any other text is shown as
				// the next start.
				if (sTemp.startsWith("MultiParm:")) {
					m_DSSNextStart.setText("");
				}else {
					m_DSSNextStart.setText(sTemp);
				}
			}

			rgValue = m_cache.get("dsend");
			if (rgValue != null  &&  rgValue.length == 1  &&
				rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				String sTemp = rgValue[0].getStringValue();
				if (sTemp.startsWith("MultiParm:")) {
					m_DSENextEnd.setText("");
				}else {
					m_DSENextEnd.setText(sTemp);
				}
			}

			rgValue = m_cache.get("dsstart formula");
			if (rgValue != null  &&  rgValue.length == 1  &&
				rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_sDSSFormula = rgValue[0].getStringValue();
			}

			rgValue = m_cache.get("dsend formula");
			if (rgValue != null  &&  rgValue.length == 1  &&
				rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_sDSEFormula = rgValue[0].getStringValue();
			}

			// Runs with the listeners off and bTZChanged false, so the rules come from the formula
			// strings just read.
			setupDST(false);

			rgValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;

			// Turn on the listeners
			m_timeZone.addItemListener(localItemListener);
			m_dayLight.addItemListener(localItemListener);
			m_DSSMonth.addItemListener(localItemListener);
			m_DSSHour.addItemListener(localItemListener);
			m_DSSWhich.addItemListener(localItemListener);
			m_DSSDay.addItemListener(localItemListener);
			m_DSSDate.addItemListener(localItemListener);
			m_DSEMonth.addItemListener(localItemListener);
			m_DSEHour.addItemListener(localItemListener);
			m_DSEWhich.addItemListener(localItemListener);
			m_DSEDay.addItemListener(localItemListener);
			m_DSEDate.addItemListener(localItemListener);

		}catch (LockException e) {
		}

	}

	public void commitSettings() {
		commitSettings(true);
	}

	/**
	 * Writes only after a successful read and only when the user changed something. The zone is
	 * stored as offset, name and daylight name; then a fixed "dsend" record is written, and when a
	 * daylight name is present both rules are built from the controls, the start rule stored and
	 * the end rule replacing that fixed record. A VetoSettingChangeException stops the remaining
	 * writes.
	 */
	public void commitSettings(boolean bAll) {
		if (!m_bSettingsHaveBeenRead) return;

		try {
			if (bTimeZoneChanged) {
				// Offset in hundredths of an hour split into h:m, e.g. -3.5 becomes -350, hours
				// -350 / 100 = -3 and minutes abs(-50 * 60 / 100) = 30, giving "-3:30"; 5.75 gives
				// "5:45".
				int time = (int)(m_timeZone.getZone() * 100);
				int minutes = Math.abs( (time % 100) * 60 / 100);
				int hours   = time / 100;

				String tz = new String(Integer.toString(hours) +
										  ":" + Integer.toString(minutes));

				MultiParm 			mp;
				String				tzname = m_timeZone.getZoneAbbrev();
				String				tzdsname;

				// The daylight name is sent only while the box is checked; readSettings() later
				// unchecks the box when it reads back an empty name.
				if (m_dayLight.getState()) {
					tzdsname = m_timeZone.getZoneDSAbbrev(true);
				}else {
					tzdsname = "";
				}

				TAPNamedValue[] rgArg = new TAPNamedValue[3];
				rgArg[0] = new TAPNamedValue("timezone offset", tz);
				rgArg[1] = new TAPNamedValue("timezone name", tzname);
				rgArg[2] = new TAPNamedValue("timezone dsname", tzdsname);
				mp = new MultiParm(rgArg);
				m_cache.set("timezone", mp);

				// Cleared right after the zone write; a veto on that write skips this, so the flag
				// stays set for the next commit.
				bTimeZoneChanged = false;
				
				// This fixed end record (month 1, day 2, first, hour 1) is what stays stored when
				// no daylight name is sent; the block below overwrites it otherwise.
				rgArg = new TAPNamedValue[4];
				rgArg[0] = new TAPNamedValue("dsend month", "1");
				rgArg[1] = new TAPNamedValue("dsend day", "2");
				rgArg[2] = new TAPNamedValue("dsend which", "first");
				rgArg[3] = new TAPNamedValue("dsend hour", "1");
				mp = new MultiParm(rgArg);
				m_cache.set("dsend", mp);

				rgArg[3] = new TAPNamedValue("dsend hour", "1");
				m_cache.set("dsend", mp);

				// Both rules share one layout: month 1 to 12, day 1 to 7, which text, hour 0 to
				// 23.
				if (tzdsname.length() > 0) {
					rgArg = new TAPNamedValue[4];
					rgArg[0] = new TAPNamedValue("dsstart month", getZoneMonth(m_DSSMonth));
					rgArg[1] = new TAPNamedValue("dsstart day", getZoneDay(m_DSSDay));
					rgArg[2] = new TAPNamedValue("dsstart which", getZoneWhich(m_DSSWhich, m_DSSDate));
					rgArg[3] = new TAPNamedValue("dsstart hour", getZoneHour(m_DSSHour));
					mp = new MultiParm(rgArg);
					m_cache.set("dsstart", mp);

					rgArg = new TAPNamedValue[4];
					rgArg[0] = new TAPNamedValue("dsend month", getZoneMonth(m_DSEMonth));
					rgArg[1] = new TAPNamedValue("dsend day", getZoneDay(m_DSEDay));
					rgArg[2] = new TAPNamedValue("dsend which", getZoneWhich(m_DSEWhich, m_DSEDate));
					rgArg[3] = new TAPNamedValue("dsend hour", getZoneHour(m_DSEHour));
					mp = new MultiParm(rgArg);
					m_cache.set("dsend", mp);
				}
			}
		}catch (VetoSettingChangeException e) {
		}
	}

	/**
	 * Enables every start and end control only while daylight saving is checked, and within that
	 * sets day and date per rule: first or last use the weekday only, ge or le use both, and eq or
	 * no selection use the date only. With the box unchecked both day choices are disabled and
	 * both date choices hidden.
	 */
	private void setDSTStates() {
		if (debug) { System.out.println("in TimeZonePanel.setDSTStates()"); }

		boolean bSDay = false;
		boolean bSDate = false;
		boolean bEDay = false;
		boolean bEDate = false;

		int idx = m_DSSWhich.getSelectedIndex();

		if (idx == SELECT_FIRST || idx == SELECT_LAST) {
			bSDay = true;
		}else if (idx == SELECT_GE || idx == SELECT_LE) {
			bSDay = bSDate = true;
		}else {
			bSDate = true;
		}

		idx = m_DSEWhich.getSelectedIndex();

		if (idx == SELECT_FIRST || idx == SELECT_LAST) {
			bEDay = true;
		}else if (idx == SELECT_GE || idx == SELECT_LE) {
			bEDay = bEDate = true;
		}else {
			bEDate = true;
		}

		boolean bTemp = m_dayLight.getState();

		m_DSSLabel.setEnabled(bTemp);
		m_DSSLabelMonth.setEnabled(bTemp);
		m_DSSLabelWhich.setEnabled(bTemp);
		m_DSSLabelHour.setEnabled(bTemp);
		m_DSSNextStart.setEnabled(bTemp);
		m_DSSMonth.setEnabled(bTemp);
		m_DSSWhich.setEnabled(bTemp);
		m_DSSHour.setEnabled(bTemp);

		setDSSDayDate((bTemp && bSDay), (bTemp && bSDate));

		m_DSELabel.setEnabled(bTemp);
		m_DSELabelMonth.setEnabled(bTemp);
		m_DSELabelWhich.setEnabled(bTemp);
		m_DSELabelHour.setEnabled(bTemp);
		m_DSENextEnd.setEnabled(bTemp);
		m_DSEMonth.setEnabled(bTemp);
		m_DSEWhich.setEnabled(bTemp);
		m_DSEHour.setEnabled(bTemp);

		setDSEDayDate((bTemp && bEDay), (bTemp && bEDate));
	}

	/**
	 * Sorts each item event by its source: the checkbox and every rule control mark the panel
	 * changed, the checkbox and the which choices also reshape the day and date controls, and the
	 * zone control reloads both rules.
	 */
	class LocalItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			ItemSelectable is = e.getItemSelectable();
	
			// They are making the change
			if (is.equals(m_dayLight)) {
				bTimeZoneChanged = true;
				// Toggling the checkbox enables or disables the whole rule area.
				setDSTStates();
			}else if (is.equals(m_DSSMonth) ||
						 is.equals(m_DSSHour) ||
						 is.equals(m_DSSDay) ||
						 is.equals(m_DSSDate) ||
						 is.equals(m_DSEMonth) ||
						 is.equals(m_DSEHour) ||
						 is.equals(m_DSEDay) ||
						 is.equals(m_DSEDate)) {
				bTimeZoneChanged = true;
			}else if (is.equals(m_DSSWhich)) {
				bTimeZoneChanged = true;
				boolean bDay = false;
				boolean bDate = false;

				int idx = m_DSSWhich.getSelectedIndex();

				if (idx == SELECT_FIRST || idx == SELECT_LAST) {
					bDay = true;
				}else if (idx == SELECT_GE || idx == SELECT_LE) {
					bDay = bDate = true;
				}else {
					bDate = true;
				}

				// Same day and date mapping as setDSTStates(): first or last use the weekday, ge
				// or le use both, eq uses the date.
				setDSSDayDate(bDay, bDate);
			}else if (is.equals(m_DSEWhich)) {
				bTimeZoneChanged = true;
				boolean bDay = false;
				boolean bDate = false;

				int idx = m_DSEWhich.getSelectedIndex();

				if (idx == SELECT_FIRST || idx == SELECT_LAST) {
					bDay = true;
				}else if (idx == SELECT_GE || idx == SELECT_LE) {
					bDay = bDate = true;
				}else {
					bDate = true;
				}

				setDSEDayDate(bDay, bDate);
			}else if (is.equals(m_timeZone)) {
				// Did  they really change the zone? 
				if (!m_bSettingsHaveBeenRead ||
					(m_tzTime == (int)(m_timeZone.getZone() * 100) &&
					 m_tzName.equals(m_timeZone.getZoneAbbrev()) &&
					 m_tzDSName.equals(m_timeZone.getZoneDSAbbrev())) ||
					 m_timeZone.getZoneAbbrev().equalsIgnoreCase("NOTSET")) {
					// The event is ignored before the first read, when the offset and both
					// abbreviations match the saved baseline, or when the zone abbreviation is
					// "NOTSET" in any letter case.
					return;
				}

				bTimeZoneChanged = true;

				// Adjust the daylight savings checkbox
				boolean bTemp = m_dayLight.getState();
				String sTemp = m_timeZone.getZoneDSAbbrev();
				// The checkbox follows whether the new zone has a daylight abbreviation, e.g.
				// choosing a zone without one unchecks it.
				if (bTemp != (sTemp.length() > 0)) {
					m_dayLight.setEnabled(true);
					m_dayLight.setState(sTemp.length() > 0);
				}

				// New baseline, so a repeated event for the same zone is ignored.
				m_tzTime = (int)(m_timeZone.getZone() * 100);
				m_tzName = m_timeZone.getZoneAbbrev();
				m_tzDSName = m_timeZone.getZoneDSAbbrev();

				// Loads the new zone's own rules into the controls and blanks the next start and
				// end text.
				setupDST(true);
			}
		}
	}

	/**
	 * Decoded daylight rule filled by parseFormula(): month 1 to 12, day 1 for Sunday to 7 for
	 * Saturday or 0 for a fixed date, which as "first", "last" or a two-letter prefix plus a date,
	 * and hour 0 to 23; the constructor arguments are the defaults for parts the text lacks.
	 */
	class Formula {
		public int		iMonth;
		public int		iDay;
		public String	sWhich;
		public int		iHour;

		public Formula(int m, int d, String w, int h) {
			iMonth = m;
			iDay = d;
			sWhich = w;
			iHour = h;
		}
	}
}

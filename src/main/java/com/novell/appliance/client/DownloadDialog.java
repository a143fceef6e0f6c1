/*
 * Edits one scheduled web-site download entry in a dialog. The constructor builds absolutely
 * positioned AWT controls from strings in the settings cache. readSettings loads the stored values
 * of the entry named in the constructor into those controls and keeps a copy of each value it
 * finds. The OK button validates the form and then calls commitSettings, which addresses every
 * setting through the key "download <name> <field>". A new entry gets an unused name and all of
 * its fields written; an existing entry gets only the fields whose control now differs from the
 * copy, while the listeners keep enabled and visible states in step.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Constructing the dialog does the whole job: it builds the controls, loads the settings, packs
 * and shows itself, so a caller only passes the host, an action code and the entry name. Later
 * work happens in the two listener inner classes, which call back into the attribute setters,
 * commitSettings and dispose.
 */
public class DownloadDialog extends CADialog implements ApplianceConstants
{
	/**
	 * Every read, write, localized label and centering call goes through this cache, taken from
	 * the PageHost in the constructor; the dialog stores no settings of its own beyond the
	 * snapshot fields below.
	 */
	SettingCache m_cache;
	/**
	 * Nothing in this class assigns this field, so it holds Java's default 0. An m_action of 0
	 * therefore selects the new-entry paths in readSettings and commitSettings.
	 */
	int NEW_ENTRY;
	/**
	 * Compared with NEW_ENTRY to choose between creating an entry and editing one. commitSettings
	 * switches it to NEW_ENTRY itself when it recreates an entry whose stored frequency is
	 * immediately.
	 */
	int m_action;
	/**
	 * The entry name used in every "download <name> <field>" key. For a new entry it is replaced
	 * in commitSettings by the generated name before any field is written.
	 */
	String name;
	/**
	 * Kept only as the parent frame for the InfoDialog error messages that displayDialog opens.
	 */
	Frame m_frame;
	/**
	 * Static, so the counter is shared by every dialog in the process and only grows. Generated
	 * names therefore do not restart from newentry1 for each dialog.
	 */
	static int newNumber;	// used for generating new entry names
	
	/**
	 * The *Org fields hold the values loaded by readSettings, and commitSettings compares controls
	 * against them to decide what to write. Their initializers match the constructor defaults, so
	 * for a key that is absent a control left at its default counts as unchanged.
	 */
	Boolean m_enableDownloadCheckboxOrg = new Boolean(false);
	String m_httpURLTextFieldOrg = "";
	String m_levelTextFieldOrg = "1";
	Boolean m_followLinkCheckboxOrg = new Boolean(false);
	String m_maxConcurrentRequestsTextFieldOrg = "6";
	String m_maxObjectsDownloadTextFieldOrg = "5000";
	String m_maxAmountDataTextFieldOrg = "200";
	
	/**
	 * Holds the day item text as it is passed to select, so commitSettings can compare it
	 * case-insensitively with getSelectedItem. Unlike the other choice snapshots it is a string
	 * rather than an index.
	 */
	String m_oneTimeOnlyDayOfMonthChoiceOrg = "1";
	int m_oneTimeOnlyMonthChoiceOrg = 0;
	/**
	 * Stored as a calendar year rather than an index; the year choice starts at 1999, so index =
	 * year - 1999 (2005 gives index 6).
	 */
	int m_oneTimeOnlyYearChoiceOrg = 1999;
	int m_oneTimeOnlyHourChoiceOrg = 0;
	int m_oneTimeOnlyTimeZoneChoiceOrg = 0;

	int m_onceADayHourChoiceOrg = 0;
	int m_onceADayTimeZoneChoiceOrg = 0;

	int m_dailyHourFromChoiceOrg = 0;
	int m_dailyHourToChoiceOrg = 0;
	int m_dailyTimeZoneChoiceOrg = 0;
	int m_dailyHourEveryChoiceOrg = 0;
	
	/**
	 * These snapshots record the select-days flag and the raw selected-days string. commitSettings
	 * later tests the string by substring search against the current weekday boxes.
	 */
	Boolean m_daysOfWeekCheckboxOrg = new Boolean(false);
	/**
	 * Lower-cased once by readSettings and then searched for each weekday name; an empty string
	 * matches no day.
	 */
	String m_daysOfWeekOrg = "";
	String m_downloadUsernameTextFieldOrg = "";
	String m_downloadPasswordTextFieldOrg = "";
	
	/**
	 * The frequency value as loaded from the cache, or empty when none was read. commitSettings
	 * branches on it, not on the radio buttons, to decide which frequency change to write and
	 * whether to recreate the entry.
	 */
	String downloadFrequency = "";
	
	/**
	 * Passed to setTextLimit on the username and password fields so neither accepts more than 255
	 * characters.
	 */
	static final int ENTRY_LIMIT_USERNAME = 255;
	static final int ENTRY_LIMIT_PASSWORD = 255;
	
	/**
	 * Set at the start of readSettings. commitSettings returns without writing anything while it
	 * is false, so settings are never saved from controls that were never loaded.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	
	CAButton m_okButton;
	CAButton m_cancelButton;
	CAButton m_helpButton;

	CACheckbox m_enableDownloadCheckbox;
	CACheckbox m_followLinkCheckbox;
	
	CACheckbox m_oneTimeOnlyRadioButton;

	Choice m_oneTimeOnlyYearChoice;

	NumberField m_maxAmountDataTextField;
	NumberField m_maxObjectsDownloadTextField;
	NumberField m_maxConcurrentRequestsTextField;
	NumberField m_levelTextField;
	
	CACheckbox m_onceADayRadioButton;
	CACheckbox m_dailyRadioButton;
	CACheckbox m_daysOfWeekCheckbox;
	CACheckbox m_mondayCheckbox;
	CACheckbox m_fridayCheckbox;
	CACheckbox m_tuesdayCheckbox;
	CACheckbox m_wednesdayCheckbox;
	CACheckbox m_thursdayCheckbox;
	CACheckbox m_saturdayCheckbox;
	CACheckbox m_sundayCheckbox;
	CACheckbox m_immediatelyRadioButton;
	CACheckbox m_enableAuthenticationCheckbox;

	
	TableGridTextField m_downloadUsernameTextField;
	TableGridTextField m_downloadPasswordTextField;
	
	Label m_httpURLLabel;
	Label m_levelLabel;
	Label m_maxConcurrentRequestsLabel;
	Label m_maxObjectsDownloadLabel;
	Label m_maxAmountDataLabel;
	Label m_maxAmountDataMBLabel;

	/**
	 * Grouping the four frequency radios in one CheckboxGroup makes AWT keep at most one of them
	 * selected. commitSettings and setFrequencyAttributes read the choice by testing the radios in
	 * order.
	 */
	CheckboxGroup Group1;
	TableGridTextField m_httpURLTextField;
	Label m_frequencyLabel;
	Choice m_oneTimeOnlyDayOfMonthChoice;
	Choice m_oneTimeOnlyMonthChoice;
	Choice m_oneTimeOnlyHourChoice;
	Choice m_oneTimeOnlyTimeZoneChoice;
	Choice m_onceADayHourChoice;
	Choice m_onceADayTimeZoneChoice;
	Choice m_dailyHourFromChoice;
	Choice m_dailyHourEveryChoice;
	Label m_dailyToLabel;
	Choice m_dailyHourToChoice;
	Choice m_dailyTimeZoneChoice;
	Label m_dailyEveryLabel;
	Label m_downloadUsernameLabel;
	Label m_downloadPasswordLabel;

	/**
	 * Builds every control with setBounds in a null layout, so positions are fixed pixel
	 * coordinates inside a 700 by 600 area. Listeners are attached only after all controls exist,
	 * and readSettings runs before pack and show, so the dialog appears already filled in and with
	 * its enabled states applied.
	 */
	public DownloadDialog(Frame frame, PageHost host, int action, String inputName)
	{
		// The superclass is given the parent frame and true; the frame is also stored below for
		// the error dialogs.
		super(frame, true);
		m_action = action;
		name = inputName;

		// The cache must be fetched before anything else here, since the title and every label
		// string come from it.
		m_cache = host.getCache();
		setTitle(m_cache.getString("DOWNLOAD_DIALOG_SCHEDULE_DOWNLOAD"));
		m_frame = frame;
		
		// A null layout manager means the setBounds calls below alone decide where each control
		// sits.
		setLayout(null);
		setVisible(false);
		setSize(700,600);

		m_enableDownloadCheckbox = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_ENABLE_DOWNLOAD"));
		m_enableDownloadCheckbox.setBounds(24, 36, 240, 24);
		add(m_enableDownloadCheckbox);
		// Download starts enabled; for an existing entry readSettings sets it again and then
		// overrides it with the stored value if one is found.
		m_enableDownloadCheckbox.setState(true);

		m_httpURLLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_HTTP_URL"));
		m_httpURLLabel.setBounds(24, 60, 84, 24);
		add(m_httpURLLabel);

		m_httpURLTextField = new TableGridTextField();
		m_httpURLTextField.setBounds(108, 60, 420, 24);
		// The URL field accepts up to 1024 characters.
		m_httpURLTextField.setTextLimit(1024);
		add(m_httpURLTextField);

		m_levelLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_WEB_SITE"));
		m_levelLabel.setBounds(24, 96, 204, 24);
		add(m_levelLabel);

		// The level field starts with the localized DOWNLOAD_DIALOG_ONE text, matching the "1"
		// held in m_levelTextFieldOrg so an untouched field compares equal.
		m_levelTextField = new NumberField(1, 0, 1000);
		m_levelTextField.setText(m_cache.getString("DOWNLOAD_DIALOG_ONE"));
		m_levelTextField.setBounds(276, 96, 72, 24);
		add(m_levelTextField);

		m_followLinkCheckbox = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_FOLLOW_LINK"));
		m_followLinkCheckbox.setBounds(24, 120, 250, 24);
		add(m_followLinkCheckbox);
		
		m_maxConcurrentRequestsLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_CONCURRENT_REQUEST"));
		m_maxConcurrentRequestsLabel.setBounds(24, 144, 252, 24);
		add(m_maxConcurrentRequestsLabel);

		m_maxObjectsDownloadLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_OBJECT_NUMBER"));
		m_maxObjectsDownloadLabel.setBounds(24, 168, 252, 24);
		add(m_maxObjectsDownloadLabel);

		m_maxAmountDataLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_DATA_NUMBER"));
		m_maxAmountDataLabel.setBounds(24, 192, 252, 24);
		add(m_maxAmountDataLabel);
		
		// The default text "six" and the first constructor argument 6 line up with
		// m_maxConcurrentRequestsTextFieldOrg, which is also "6".
		m_maxConcurrentRequestsTextField = new NumberField(6, 1, 50);
		m_maxConcurrentRequestsTextField.setText(m_cache.getString("DOWNLOAD_DIALOG_SIX"));
		m_maxConcurrentRequestsTextField.setBounds(276, 144, 72, 24);
		add(m_maxConcurrentRequestsTextField);
		
		// The first argument 5000 matches m_maxObjectsDownloadTextFieldOrg, so an untouched field
		// on a new dialog compares equal to its snapshot.
		m_maxObjectsDownloadTextField = new NumberField(5000, 1, 100000);
		m_maxObjectsDownloadTextField.setBounds(276, 168, 72, 24);
		add(m_maxObjectsDownloadTextField);

		// The first argument 200 matches m_maxAmountDataTextFieldOrg; the label placed beside this
		// field gives the unit.
		m_maxAmountDataTextField = new NumberField(200, 1, 4095);
		m_maxAmountDataTextField.setBounds(276, 192, 72, 24);
		add(m_maxAmountDataTextField);

		m_maxAmountDataMBLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_MB"));
		m_maxAmountDataMBLabel.setBounds(360, 192, 24, 24);
		add(m_maxAmountDataMBLabel);

		// This checkbox decides whether commitSettings writes the username and password or clears
		// both to empty strings.
		m_enableAuthenticationCheckbox = new CACheckbox(m_cache.getString("CHECKBOX_DOWNLOAD_REQUIRE_AUTHENTICATION"));
		m_enableAuthenticationCheckbox.setBounds(24, 228, 300, 24);
		add(m_enableAuthenticationCheckbox);
		
		m_downloadUsernameLabel = new Label(m_cache.getString("LABEL_TEXT_USERNAME"));
		m_downloadUsernameLabel.setBounds(48, 252, 70, 24);
		add(m_downloadUsernameLabel);
		m_downloadUsernameTextField = new TableGridTextField();
		m_downloadUsernameTextField.setBounds(130, 252, 150, 24);
		// Both credential fields are capped at ENTRY_LIMIT_USERNAME and ENTRY_LIMIT_PASSWORD
		// characters respectively, each 255.
		m_downloadUsernameTextField.setTextLimit(ENTRY_LIMIT_USERNAME);
		add(m_downloadUsernameTextField);
		
		m_downloadPasswordLabel = new Label(m_cache.getString("LABEL_TEXT_PASSWORD"));
		m_downloadPasswordLabel.setBounds(48, 282, 70, 20);
		add(m_downloadPasswordLabel);
		m_downloadPasswordTextField = new TableGridTextField();
		m_downloadPasswordTextField.setBounds(130, 282, 150, 25);
		m_downloadPasswordTextField.setTextLimit(ENTRY_LIMIT_PASSWORD);
		add(m_downloadPasswordTextField);
		// The echo character is the first character of the localized PASSWORD_ECHO_CHAR string, so
		// typed passwords are masked on screen.
		m_downloadPasswordTextField.setEchoChar(m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
		
		// Created before the radios because each radio is constructed with this group as an
		// argument.
		Group1 = new CheckboxGroup();
		
		// Of the four frequency radios only one-time-only is created selected, so a new entry
		// defaults to a one-time schedule.
		m_immediatelyRadioButton = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_IMMEDIATELY"), Group1, false);
		m_immediatelyRadioButton.setBounds(48, 342, 120, 24);
		add(m_immediatelyRadioButton);
		
		m_oneTimeOnlyRadioButton = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_ONE_TIME_ONLY"), Group1, true);
		m_oneTimeOnlyRadioButton.setBounds(48, 366, 120, 24);
		add(m_oneTimeOnlyRadioButton);

		m_frequencyLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_FREQUENCY"));
		m_frequencyLabel.setBounds(24, 318, 100, 24);
		add(m_frequencyLabel);
		
		// Day-of-month items are added in order 1 to 31, so a selected index is the day minus one;
		// getDay and the month clamp in CheckboxListener both rely on that ordering.
		m_oneTimeOnlyDayOfMonthChoice = new Choice();
		
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_ONE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWO"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_THREE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_FOUR"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_FIVE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_SIX"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_SEVEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_EIGHT"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_NINE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_ELEVEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWELVE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_THIRTEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_FOURTEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_FIFTEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_SIXTEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_SEVENTEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_EIGHTEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_NINETEEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTY"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYONE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYTWO"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYTHREE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYFOUR"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYFIVE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYSIX"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYSEVEN"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYEIGHT"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_TWENTYNINE"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_THIRTY"));
		m_oneTimeOnlyDayOfMonthChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_S_THIRTYONE"));
		
		// Choice.select(int) throws IllegalArgumentException for an index outside the item list;
		// the empty catch keeps construction going in that case. The same guard wraps each default
		// selection below.
		try
		{
			m_oneTimeOnlyDayOfMonthChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_oneTimeOnlyDayOfMonthChoice);
		m_oneTimeOnlyDayOfMonthChoice.setBounds(168, 366, 100, 24);

		// Month items go in January to December, so index 0 is January; setMonth and getMonth
		// convert between that index and stored text.
		m_oneTimeOnlyMonthChoice = new Choice();
		
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_JAN"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_FEB"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_MAR"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_APR"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_MAY"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_JUN"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_JUL"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_AUG"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_SEP"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_OCT"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_NOV"));
		m_oneTimeOnlyMonthChoice.addItem(m_cache.getString("MONTH_DOWNLOAD_DIALOG_S_DEC"));
		
		try
		{
			m_oneTimeOnlyMonthChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_oneTimeOnlyMonthChoice);
		m_oneTimeOnlyMonthChoice.setBounds(264, 366, 100, 24);

		m_oneTimeOnlyYearChoice = new Choice();
		
		// Adds the 81 years 1999 through 2079 as plain numbers, so index = year - 1999 throughout
		// the class.
		for (int i=1999; i<2080; i++)
		{
			m_oneTimeOnlyYearChoice.add(Integer.toString(i));
		}

		m_oneTimeOnlyYearChoice.setBounds(361, 366, 95, 24);
		add(m_oneTimeOnlyYearChoice);

		// With the default snapshot of 1999 this selects index 0; readSettings repeats the same
		// arithmetic with the stored year.
		m_oneTimeOnlyYearChoice.select(m_oneTimeOnlyYearChoiceOrg - 1999);

		// Hour items run from midnight (index 0) to 11 PM (index 23); setHour and getHour map
		// between these indexes and stored text. The once-a-day and daily hour choices below use
		// the same list.
		m_oneTimeOnlyHourChoice = new Choice();
		
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR00"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR01"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR02"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR03"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR04"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR05"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR06"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR07"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR08"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR09"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR10"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR11"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR12"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR13"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR14"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR15"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR16"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR17"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR18"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR19"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR20"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR21"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR22"));
		m_oneTimeOnlyHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR23"));
		
		try
		{
			m_oneTimeOnlyHourChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_oneTimeOnlyHourChoice);
		m_oneTimeOnlyHourChoice.setBounds(456, 366, 100, 24);
	
  		// Each time-zone choice has two items, local at index 0 and GMT at index 1, matching
  		// setZone and getZone.
  		m_oneTimeOnlyTimeZoneChoice = new Choice();
		
		m_oneTimeOnlyTimeZoneChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_SL_LOCAL"));
		m_oneTimeOnlyTimeZoneChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_SU_GMT"));
		
		try
		{
			m_oneTimeOnlyTimeZoneChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_oneTimeOnlyTimeZoneChoice);
		m_oneTimeOnlyTimeZoneChoice.setBounds(552, 366, 100, 24);

		// The once-a-day radio is paired with its own hour and zone choices, which
		// setOnceADayRadioButtonAttributes enables and the other frequency setters disable.
		m_onceADayRadioButton = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_ONCE_DAY_AT"), Group1, false);
		m_onceADayRadioButton.setBounds(48, 390, 120, 24);
		add(m_onceADayRadioButton);

		m_onceADayHourChoice = new Choice();
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR00"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR01"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR02"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR03"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR04"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR05"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR06"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR07"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR08"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR09"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR10"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR11"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR12"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR13"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR14"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR15"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR16"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR17"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR18"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR19"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR20"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR21"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR22"));
		m_onceADayHourChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR23"));
		
		try
		{
			m_onceADayHourChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_onceADayHourChoice);
		m_onceADayHourChoice.setBounds(168, 390, 100, 24);

  		m_onceADayTimeZoneChoice = new Choice();
		
		m_onceADayTimeZoneChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_SL_LOCAL"));
		m_onceADayTimeZoneChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_SU_GMT"));
		
		try
		{
			m_onceADayTimeZoneChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_onceADayTimeZoneChoice);
		m_onceADayTimeZoneChoice.setBounds(264, 390, 100, 24);

		m_dailyRadioButton = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_DAILY_FROM"), Group1, false);
		m_dailyRadioButton.setBounds(48, 414, 120, 24);
		add(m_dailyRadioButton);
		
		m_dailyHourFromChoice = new Choice();
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR00"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR01"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR02"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR03"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR04"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR05"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR06"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR07"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR08"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR09"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR10"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR11"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR12"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR13"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR14"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR15"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR16"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR17"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR18"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR19"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR20"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR21"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR22"));
		m_dailyHourFromChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR23"));
		
		try
		{
			// The daily window defaults to index 9 through index 17. That satisfies the OK
			// button's rule that the from index be less than the to index (9 < 17).
			m_dailyHourFromChoice.select(9);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_dailyHourFromChoice);
		m_dailyHourFromChoice.setBounds(168, 414, 100, 24);

	   	m_dailyToLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_TO"));
		m_dailyToLabel.setBounds(276, 414, 24, 24);
		add(m_dailyToLabel);
       
       	m_dailyHourToChoice = new Choice();
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR00"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR01"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR02"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR03"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR04"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR05"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR06"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR07"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR08"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR09"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR10"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR11"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR12"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR13"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR14"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR15"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR16"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR17"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR18"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR19"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR20"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR21"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR22"));
		m_dailyHourToChoice.addItem(m_cache.getString("DATETIME_DOWNLOAD_DIALOG_S_HR23"));
		
		try
		{
			// Default end index 17; together with the start index 9 set above it forms the default
			// window the OK check accepts.
			m_dailyHourToChoice.select(17);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_dailyHourToChoice);
		m_dailyHourToChoice.setBounds(300, 414, 100, 24);

  		m_dailyTimeZoneChoice = new Choice();
		
		m_dailyTimeZoneChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_SL_LOCAL"));
		m_dailyTimeZoneChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_SU_GMT"));
		
		try
		{
			m_dailyTimeZoneChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_dailyTimeZoneChoice);
		m_dailyTimeZoneChoice.setBounds(396, 414, 100, 24);
 		
		// The repeat interval items run from one to twenty-three, 23 items in all, so index 0
		// means one and index 22 means twenty-three; setEvery and getEvery use that mapping.
		m_dailyHourEveryChoice = new Choice();
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR01"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR02"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR03"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR04"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR05"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR06"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR07"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR08"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR09"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR10"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR11"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR12"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR13"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR14"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR15"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR16"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR17"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR18"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR19"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR20"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR21"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR22"));
		m_dailyHourEveryChoice.addItem(m_cache.getString("DOWNLOAD_DIALOG_M_DAILYHOUREVERYCHOICE_HR23"));
		
		try
		{
			m_dailyHourEveryChoice.select(0);
		}
		catch (IllegalArgumentException ex) {}
		
		add(m_dailyHourEveryChoice);
		m_dailyHourEveryChoice.setBounds(552, 414, 100, 24);

		m_dailyEveryLabel = new Label(m_cache.getString("DOWNLOAD_DIALOG_EVERY"));
		m_dailyEveryLabel.setBounds(504, 414, 48, 24);
		add(m_dailyEveryLabel);
		
		m_daysOfWeekCheckbox = new CACheckbox(m_cache.getString("DOWNLOAD_DIALOG_ONLY_ON_SELECT"));
		// The days-of-week checkbox and the seven weekday boxes start hidden; only the once-a-day
		// and daily setters make them visible.
		m_daysOfWeekCheckbox.setVisible(false);
		m_daysOfWeekCheckbox.setBounds(48, 438, 240, 24);
		add(m_daysOfWeekCheckbox);

		m_mondayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_MONDAY"));
		m_mondayCheckbox.setVisible(false);
		m_mondayCheckbox.setBounds(72, 462, 100, 24);
		add(m_mondayCheckbox);
		// Monday to Friday start checked and Saturday and Sunday unchecked; for an existing entry
		// readSettings overwrites all seven only when a selected-days value is found.
		m_mondayCheckbox.setState(true);
		
		m_tuesdayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_TUESDAY"));
		m_tuesdayCheckbox.setVisible(false);
		m_tuesdayCheckbox.setBounds(180, 462, 100, 24);
		add(m_tuesdayCheckbox);
		m_tuesdayCheckbox.setState(true);
		
		m_wednesdayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_WEDNESDAY"));
		m_wednesdayCheckbox.setVisible(false);
		m_wednesdayCheckbox.setBounds(288, 462, 100, 24);
		add(m_wednesdayCheckbox);
		m_wednesdayCheckbox.setState(true);

		m_thursdayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_THURSDAY"));
		m_thursdayCheckbox.setVisible(false);
		m_thursdayCheckbox.setBounds(396, 462, 100, 24);
		add(m_thursdayCheckbox);
		m_thursdayCheckbox.setState(true);

		m_fridayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_FRIDAY"));
		m_fridayCheckbox.setVisible(false);
		m_fridayCheckbox.setBounds(72, 486, 100, 24);
		add(m_fridayCheckbox);
		m_fridayCheckbox.setState(true);

		m_saturdayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_SATURDAY"));
		m_saturdayCheckbox.setVisible(false);
		m_saturdayCheckbox.setBounds(180, 486, 100, 24);
		add(m_saturdayCheckbox);

		m_sundayCheckbox = new CACheckbox(m_cache.getString("TIME_IN_DAY_OF_WEEK_SUNDAY"));
		m_sundayCheckbox.setVisible(false);
		m_sundayCheckbox.setBounds(288, 486, 100, 24);
		add(m_sundayCheckbox);
		
		m_okButton = new CAButton();
		m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_okButton.setBounds(444, 510, 60, 24);
		add(m_okButton);
		
		m_cancelButton = new CAButton();
		m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_cancelButton.setBounds(516, 510, 60, 24);
		add(m_cancelButton);
		
		m_helpButton = new CAButton();
		m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds(588, 510, 60, 24);
		add(m_helpButton);

		// add listeners
		CheckboxListener checkboxListener = new CheckboxListener();
		// One CheckboxListener instance serves every control listed here and tells them apart by
		// event source. The year, hour, zone and interval choices get no listener, since only day
		// and month need the clamp.
		m_enableDownloadCheckbox.addItemListener(checkboxListener);
		m_daysOfWeekCheckbox.addItemListener(checkboxListener);
		m_oneTimeOnlyRadioButton.addItemListener(checkboxListener);
		m_onceADayRadioButton.addItemListener(checkboxListener);
   		m_dailyRadioButton.addItemListener(checkboxListener);
   		// Day and month are watched so an impossible date such as 31 April is pulled back as soon
   		// as either one changes.
   		m_oneTimeOnlyDayOfMonthChoice.addItemListener(checkboxListener);
   		m_oneTimeOnlyMonthChoice.addItemListener(checkboxListener);
    	m_immediatelyRadioButton.addItemListener(checkboxListener);
    	m_enableAuthenticationCheckbox.addItemListener(checkboxListener);

	 	// One ButtonActionListener serves OK, Cancel and Help, so its busy flag covers presses of
	 	// any of the three.
	 	ButtonActionListener buttonListener = new ButtonActionListener();
		m_okButton.addActionListener(buttonListener);
		m_cancelButton.addActionListener(buttonListener);
		m_helpButton.addActionListener(buttonListener);

		// Loading runs after every control and listener exists, because readSettings sets states
		// on all of them and finishes by calling the enable and frequency setters.
		readSettings();			
		
		//size the dialog
		pack();
		this.show();	
}
/**
 * Centers the dialog on the point the cache computes from the current size, then shows it. The
 * constructor calls this after pack, so centering uses the packed size.
 */
public void show()
	{		
		Dimension sizeDialog = getSize();
		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);

		super.show();
	}

	/**
	 * Handles the old-style AWT event path: closing the window disposes the dialog without saving,
	 * the same result as Cancel. Every other event goes on to the superclass.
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
	 * Fills the controls from the cache and records each value found in the matching *Org field.
	 * Each key is read on its own, and a value is used only when the lookup returns exactly one
	 * result with status TAP_RESULT_SUCCESS; otherwise the control keeps what the constructor set.
	 * For a new entry nothing is read and only the authentication fields are disabled. Both paths
	 * end by applying the enable and frequency layouts.
	 */
	public void readSettings()
    {
        TAPReturnValue [] rgReturn = null;
        // Set before any lookup, so commitSettings is allowed to run even if some keys are
        // missing.
        m_bSettingsHaveBeenRead = true;

        
        // True for an existing entry, since NEW_ENTRY holds 0 and any other action value means an
        // entry already named by name.
        if (m_action != NEW_ENTRY)
        {
        	// Reset to checked first, so an entry with no stored enable value is shown as enabled.
        	m_enableDownloadCheckbox.setState(true);
	        // Keys have the form "download <name> enable"; with the name site1 the lookup is
	        // "download site1 enable".
	        rgReturn = m_cache.get("download " + name + " " + "enable");
	        // The same three-part test guards every lookup: a null result, zero or several
	        // results, or a failing status all leave the control as it was.
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			// The stored flag is true only for "yes" in any letter case; any other string,
	 			// such as "no" or "true", gives false.
	 			m_enableDownloadCheckboxOrg = new Boolean(((String) rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	
	 			// set the checkbox
				m_enableDownloadCheckbox.setState(m_enableDownloadCheckboxOrg);
	        }

        	// The URL field is cleared first, so a missing URL key leaves it empty rather than
        	// keeping earlier text.
        	m_httpURLTextField.setText("");
	        rgReturn = m_cache.get("download " + name + " " + "url");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_httpURLTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_httpURLTextField.setText(m_httpURLTextFieldOrg);
	        }
	        
	    	// The level field is not cleared beforehand, so a missing key leaves the constructor's
	    	// default text in place.
	    	rgReturn = m_cache.get("download " + name + " " + "level");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_levelTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_levelTextField.setText(m_levelTextFieldOrg);
	        }
	 
	        // Follow-links is reset to unchecked before the lookup, so only a stored "yes" turns
	        // it on.
	        m_followLinkCheckbox.setState(false);
	        rgReturn = m_cache.get("download " + name + " " + "link");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_followLinkCheckboxOrg = new Boolean(((String) rgReturn[0].getValue()).equalsIgnoreCase("yes"));

	 			// set the checkbox
				m_followLinkCheckbox.setState(m_followLinkCheckboxOrg);
	        }
	        
	    	rgReturn = m_cache.get("download " + name + " " + "maxrequest");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_maxConcurrentRequestsTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_maxConcurrentRequestsTextField.setText(m_maxConcurrentRequestsTextFieldOrg);
	        }
	        
	    	rgReturn = m_cache.get("download " + name + " " + "maxobject");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_maxObjectsDownloadTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_maxObjectsDownloadTextField.setText(m_maxObjectsDownloadTextFieldOrg);
	        }
	        
	    	rgReturn = m_cache.get("download " + name + " " + "maxdata");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_maxAmountDataTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_maxAmountDataTextField.setText(m_maxAmountDataTextFieldOrg);
	        }
	      	        
	    	// The frequency radios are set only when a frequency value is found; otherwise the
	    	// constructor default of one-time-only stays selected.
	    	rgReturn = m_cache.get("download " + name + " " + "frequency");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			downloadFrequency = (String) rgReturn[0].getValue();
	 			
	 			// Matching is case-insensitive against "onetimeonly", "onceaday" and "daily"; any
	 			// other stored value, including "immediately", selects the immediately radio. Each
	 			// branch sets all four radios explicitly.
	 			if (downloadFrequency.equalsIgnoreCase("onetimeonly"))
	 			{
	 				// check the checkbox
					m_oneTimeOnlyRadioButton.setState(true);
					m_onceADayRadioButton.setState(false);
				 	m_dailyRadioButton.setState(false);
					m_immediatelyRadioButton.setState(false);
				}
	 			else if (downloadFrequency.equalsIgnoreCase("onceaday"))
	 			{
	 				// check the checkbox
					m_oneTimeOnlyRadioButton.setState(false);
					m_onceADayRadioButton.setState(true);
				 	m_dailyRadioButton.setState(false);
					m_immediatelyRadioButton.setState(false);
				}
	 			else if (downloadFrequency.equalsIgnoreCase("daily"))
	 			{
	 				// check the checkbox
					m_oneTimeOnlyRadioButton.setState(false);
					m_onceADayRadioButton.setState(false);
				 	m_dailyRadioButton.setState(true);
					m_immediatelyRadioButton.setState(false);
				}
	 			else
	 			{
	 				// check the checkbox
					m_oneTimeOnlyRadioButton.setState(false);
					m_onceADayRadioButton.setState(false);
				 	m_dailyRadioButton.setState(false);
					m_immediatelyRadioButton.setState(true);
				}
	        }
	        
	        // The stored day is given a leading space before select(String). Choice.select(String)
	        // selects only an item equal to that text, so the stored day must match the item
	        // labels in that form to take effect.
	        rgReturn = m_cache.get("download " + name + " " + "onetimeonlyday");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			// For a stored value of 5 the text passed to select is " 5", and the same text is
	 			// kept as the snapshot for commitSettings.
	 			String dayOfMonth = " ";
				dayOfMonth = dayOfMonth.concat((String) rgReturn[0].getValue());
	 			m_oneTimeOnlyDayOfMonthChoiceOrg = dayOfMonth;

	 			// set the choice default item
				m_oneTimeOnlyDayOfMonthChoice.select(m_oneTimeOnlyDayOfMonthChoiceOrg);
			}
			
	        // setMonth turns the stored month text into an index; text it does not recognize
	        // becomes 11, December.
	        rgReturn = m_cache.get("download " + name + " " + "onetimeonlymonth");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String month = "";
				month = (String) rgReturn[0].getValue();
	 			m_oneTimeOnlyMonthChoiceOrg = setMonth(month);

	 			// set the choice default item
				m_oneTimeOnlyMonthChoice.select(m_oneTimeOnlyMonthChoiceOrg);
			}

	        // getStringValue is used for the year, unlike the casts of getValue used for the other
	        // fields.
	        rgReturn = m_cache.get("download " + name + " " + "onetimeonlyyear");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String year = rgReturn[0].getStringValue();
				// A non-numeric year makes Integer.parseInt throw NumberFormatException, which
				// this method does not catch. A year outside 1999-2079 gives an index that
				// select(int) rejects with IllegalArgumentException.
				m_oneTimeOnlyYearChoiceOrg = Integer.parseInt(year);

	 			// set the choice default item
				m_oneTimeOnlyYearChoice.select(m_oneTimeOnlyYearChoiceOrg - 1999);
			}

	        // setHour turns stored text such as "3pm" into index 15; unmatched text becomes 23.
	        rgReturn = m_cache.get("download " + name + " " + "onetimeonlytime");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String hour = "";
				hour = (String) rgReturn[0].getValue();
	 			m_oneTimeOnlyHourChoiceOrg = setHour(hour);

	 			// set the choice default item
				m_oneTimeOnlyHourChoice.select(m_oneTimeOnlyHourChoiceOrg);
			}
			
	        // setZone gives 0 only for the localized local-zone text and 1 for anything else.
	        rgReturn = m_cache.get("download " + name + " " + "onetimeonlyzone");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String zone = "";
				zone = (String) rgReturn[0].getValue();
	 			m_oneTimeOnlyTimeZoneChoiceOrg = setZone(zone);

	 			// set the choice default item
				m_oneTimeOnlyTimeZoneChoice.select(m_oneTimeOnlyTimeZoneChoiceOrg);
			}
			
	        // The once-a-day hour and zone are loaded the same way as the one-time hour and zone,
	        // each into its own choice and snapshot.
	        rgReturn = m_cache.get("download " + name + " " + "onceadaytime");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String hour = "";
				hour = (String) rgReturn[0].getValue();
	 			m_onceADayHourChoiceOrg = setHour(hour);

	 			// set the choice default item
				m_onceADayHourChoice.select(m_onceADayHourChoiceOrg);
			}
			
	        rgReturn = m_cache.get("download " + name + " " + "onceadayzone");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String zone = "";
				zone = (String) rgReturn[0].getValue();
	 			m_onceADayTimeZoneChoiceOrg = setZone(zone);

	 			// set the choice default item
				m_onceADayTimeZoneChoice.select(m_onceADayTimeZoneChoiceOrg);
			}

	        // Start and end hours of the daily window are loaded separately; nothing here checks
	        // that start is before end, which only the OK button does.
	        rgReturn = m_cache.get("download " + name + " " + "dailystarttime");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String hour = "";
				hour = (String) rgReturn[0].getValue();
	 			m_dailyHourFromChoiceOrg = setHour(hour);

	 			// set the choice default item
				m_dailyHourFromChoice.select(m_dailyHourFromChoiceOrg);
			}
			
	        rgReturn = m_cache.get("download " + name + " " + "dailyendtime");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String hour = "";
				hour = (String) rgReturn[0].getValue();
				m_dailyHourToChoiceOrg = setHour(hour);

	 			// set the choice default item
				m_dailyHourToChoice.select(m_dailyHourToChoiceOrg);
			}
			
	        rgReturn = m_cache.get("download " + name + " " + "dailyzone");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String zone = "";
				zone = (String) rgReturn[0].getValue();
	 			m_dailyTimeZoneChoiceOrg = setZone(zone);

	 			// set the choice default item
				m_dailyTimeZoneChoice.select(m_dailyTimeZoneChoiceOrg);
			}

	        // setEvery maps the stored interval text to indexes 0-21, and anything unmatched to
	        // 22, the last item.
	        rgReturn = m_cache.get("download " + name + " " + "dailyfrequency");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			String every = "";
				every = (String) rgReturn[0].getValue();
	 			m_dailyHourEveryChoiceOrg = setEvery(every);

	 			// set the choice default item
				m_dailyHourEveryChoice.select(m_dailyHourEveryChoiceOrg);
			}

	 		// set days of week checkboxes	
			m_daysOfWeekCheckbox.setState(false);
	        // Reset to unchecked first, so only a stored "yes" enables the day-of-week
	        // restriction.
	        rgReturn = m_cache.get("download " + name + " " + "enableselectdays");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
				m_daysOfWeekCheckboxOrg = new Boolean(((String) rgReturn[0].getValue()).equalsIgnoreCase("yes"));

				// set the checkbox
				m_daysOfWeekCheckbox.setState(m_daysOfWeekCheckboxOrg);
	        }
	        
	        // The stored days string is searched for each weekday's SMCAP text, so every weekday
	        // box is set from presence or absence in the string. For a value containing only
	        // Monday and Friday, those two boxes end checked and the other five unchecked.
	        rgReturn = m_cache.get("download " + name + " " + "selecteddays");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_daysOfWeekOrg = (String) rgReturn[0].getValue();
	 			// Lower-casing before the search makes the match independent of the case of the
	 			// stored text, provided the SMCAP strings are themselves lower case.
	 			m_daysOfWeekOrg = m_daysOfWeekOrg.toLowerCase();

				// indexOf tests for a substring, so a day counts as selected wherever it appears
				// in the string, with or without "+" separators.
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_MONDAY")) != -1)
					m_mondayCheckbox.setState(true);
				else
					m_mondayCheckbox.setState(false);
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_TUESDAY")) != -1)
					m_tuesdayCheckbox.setState(true);
				else
					m_tuesdayCheckbox.setState(false);
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_WEDNESDAY")) != -1)
					m_wednesdayCheckbox.setState(true);
				else
					m_wednesdayCheckbox.setState(false);
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_THURSDAY")) != -1)
					m_thursdayCheckbox.setState(true);
				else
					m_thursdayCheckbox.setState(false);
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_FRIDAY")) != -1)
					m_fridayCheckbox.setState(true);
				else
					m_fridayCheckbox.setState(false);
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SATURDAY")) != -1)
					m_saturdayCheckbox.setState(true);
				else
					m_saturdayCheckbox.setState(false);
				if (m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SUNDAY")) != -1)
					m_sundayCheckbox.setState(true);
				else
					m_sundayCheckbox.setState(false);

	        }
	 		
	        // Both credential fields are cleared before their lookups so a missing key leaves them
	        // empty.
	        m_downloadUsernameTextField.setText("");
	        rgReturn = m_cache.get("download " + name + " " + "clientusername");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_downloadUsernameTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_downloadUsernameTextField.setText(m_downloadUsernameTextFieldOrg);
	        }

	        m_downloadPasswordTextField.setText("");
	        rgReturn = m_cache.get("download " + name + " " + "clientpassword");
	        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
	        {
	 			m_downloadPasswordTextFieldOrg = (String) rgReturn[0].getValue();

	 			// set the TextField
				m_downloadPasswordTextField.setText(m_downloadPasswordTextFieldOrg);
	        }
	 
			// The authentication checkbox is derived from the loaded username: empty means off and
			// the fields are cleared again, non-empty means on. No separate enable flag is stored
			// for it.
			if (m_downloadUsernameTextField.getText().equals(""))
			{
				// set authentication checkbox false
				m_enableAuthenticationCheckbox.setState(false);
				m_downloadUsernameTextField.setText("");
				m_downloadPasswordTextField.setText("");
			}
			else
			{
				// set authentication checkbox true
				m_enableAuthenticationCheckbox.setState(true);
			}
			// Applied now so the credential fields' enabled state matches the checkbox just set.
			setAuthenticationAttributes();
		}
		else
		{
			// A new entry starts with authentication off and the credential fields disabled.
			m_enableAuthenticationCheckbox.setState(false);
			setAuthenticationAttributes();
		}
			

		// The enable layout runs first because it enables or disables every control at once. The
		// frequency layout then narrows that to the controls of the selected radio.
		setEnableDownloadCheckboxAttributes();
		setFrequencyAttributes();
		
	}

    /**
     * Writes the form back to the cache. VetoSettingChangeException from any set is caught once at
     * the end, so a vetoed write silently skips every write after it. For a new entry every field
     * is written; for an existing one only fields whose control differs from its snapshot, except
     * for the immediately case, which is deleted and recreated.
     */
    public void commitSettings()
    {
    	TAPReturnValue [] rpReturn = null;
    	String newEntry = "newentry";

		// Returns when readSettings has not run, so the snapshots are never compared against
		// unloaded defaults.
		if (!m_bSettingsHaveBeenRead)
			return;

        try
        {  
			// The new-entry path writes all fields unconditionally because there are no stored
			// values to compare against.
			if (m_action == NEW_ENTRY)
			{	
				// Bumped before building the candidate name, so the first candidate in a fresh
				// process is newentry1.
				newNumber++;
	    		// Fetches the list of existing entry names so getNextEntryName can skip names
	    		// already taken.
	    		rpReturn = m_cache.get("download");
	    			    	
				// With entries newentry1 and newentry2 already present, the candidate newentry1 is
				// rejected, then newentry2, and newentry3 is returned with newNumber left at 3.
				name = getNextEntryName(newEntry, newEntry.concat(Integer.toString(newNumber)), rpReturn);
				// The new name is registered in the "download" list before its fields are set, so
				// the "download <name> ..." keys refer to a listed entry.
				m_cache.setMultiValue("download", name);
				
	        	if (!m_enableDownloadCheckbox.getState())  	
	       			m_cache.set("download " + name + " " + "enable", "no");
	       		else
	       			m_cache.set("download " + name + " " + "enable", "yes");
	       		
	       		String url = "http://";
				if ((m_httpURLTextField.getText().indexOf("http://") == -1) && (m_httpURLTextField.getText().indexOf("HTTP://") == -1) && (m_httpURLTextField.getText().toLowerCase().indexOf("https://") == -1))
				{
					url = url.concat(m_httpURLTextField.getText());
				}
				else
					url = m_httpURLTextField.getText();
	    
	       		m_cache.set("download " + name + " " + "url", url);
	       		m_cache.set("download " + name + " " + "level", m_levelTextField.getText());
	       		
		        if (!m_followLinkCheckbox.getState())  	
	       			m_cache.set("download " + name + " " + "link", "no");
	       		else
	       			m_cache.set("download " + name + " " + "link", "yes");
	       			
			    // The three numeric fields are written as their raw text; the OK button has
			    // already rejected any that were blank after trimming.
			    m_cache.set("download " + name + " " + "maxrequest", m_maxConcurrentRequestsTextField.getText());
			   	m_cache.set("download " + name + " " + "maxobject", m_maxObjectsDownloadTextField.getText());
				m_cache.set("download " + name + " " + "maxdata", m_maxAmountDataTextField.getText());
	
	       		// set frequency
	       		if (m_oneTimeOnlyRadioButton.getState())
	       			m_cache.set("download " + name + " " + "frequency", "onetimeonly");
				else if (m_onceADayRadioButton.getState())
	       			m_cache.set("download " + name + " " + "frequency", "onceaday");
	       		else if (m_dailyRadioButton.getState())
	       			m_cache.set("download " + name + " " + "frequency", "daily");
	       		else
	       			m_cache.set("download " + name + " " + "frequency", "immediately");			
	
	       		// All scheduling fields are written whatever frequency is selected, so a new entry
	       		// stores values for every schedule type. Each one is converted from a choice index
	       		// to text by the get* helpers.
	       		m_cache.set("download " + name + " " + "onetimeonlyday", getDay(m_oneTimeOnlyDayOfMonthChoice.getSelectedIndex()));
	       		m_cache.set("download " + name + " " + "onetimeonlymonth", getMonth(m_oneTimeOnlyMonthChoice.getSelectedIndex()));
	       		// The year index is turned back into a calendar year before getYear, so index 6 is
	       		// written as "2005".
	       		m_cache.set("download " + name + " " + "onetimeonlyyear", getYear(m_oneTimeOnlyYearChoice.getSelectedIndex() + 1999));
	       		m_cache.set("download " + name + " " + "onetimeonlytime", getHour(m_oneTimeOnlyHourChoice.getSelectedIndex()));
	       		m_cache.set("download " + name + " " + "onetimeonlyzone", getZone(m_oneTimeOnlyTimeZoneChoice.getSelectedIndex()));
			    m_cache.set("download " + name + " " + "onceadaytime", getHour(m_onceADayHourChoice.getSelectedIndex()));
	       		m_cache.set("download " + name + " " + "onceadayzone", getZone(m_onceADayTimeZoneChoice.getSelectedIndex()));
	       		m_cache.set("download " + name + " " + "dailystarttime", getHour(m_dailyHourFromChoice.getSelectedIndex()));
	       		m_cache.set("download " + name + " " + "dailyendtime", getHour(m_dailyHourToChoice.getSelectedIndex()));
	       		m_cache.set("download " + name + " " + "dailyzone", getZone(m_dailyTimeZoneChoice.getSelectedIndex()));
	       		// getEvery writes the interval text for indexes 0 to 22, so index 0 stores the
	       		// localized one.
	       		m_cache.set("download " + name + " " + "dailyfrequency", getEvery(m_dailyHourEveryChoice.getSelectedIndex()));
	
	 			// enable days of week
	        	if (!m_daysOfWeekCheckbox.getState())  	
	       			m_cache.set("download " + name + " " + "enableselectdays", "no");
	       		else
	       			m_cache.set("download " + name + " " + "enableselectdays", "yes");
	
	 			// The selected days are joined with "+" in Monday-to-Sunday order. With Monday,
	 			// Wednesday and Sunday checked the result is the three SMCAP names joined as
	 			// "mon+wed+sun" in form; with no day checked an empty string is stored.
	 			String daysOfWeek = "";
				boolean atLeastOneDay = false;

				// atLeastOneDay tells each later day whether a "+" separator is needed before it.
				if (m_mondayCheckbox.getState())
				{
					daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_MONDAY");
					atLeastOneDay = true;
				}
	
				if (m_tuesdayCheckbox.getState())
				{
					if (atLeastOneDay)
					{
						daysOfWeek = daysOfWeek.concat("+");
						daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_TUESDAY"));
					}
					else
					{
						daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_TUESDAY");
						atLeastOneDay = true;
					}
				}
	
				if (m_wednesdayCheckbox.getState())
				{
					if (atLeastOneDay)
					{
						daysOfWeek = daysOfWeek.concat("+");
						daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_WEDNESDAY"));
					}
					else
					{
						daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_WEDNESDAY");
						atLeastOneDay = true;
					}
				}
	
				if (m_thursdayCheckbox.getState())
				{
					if (atLeastOneDay)
					{
						daysOfWeek = daysOfWeek.concat("+");
						daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_THURSDAY"));
					}
					else
					{
						daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_THURSDAY");
						atLeastOneDay = true;
					}
				}
	
				if (m_fridayCheckbox.getState())
				{
					if (atLeastOneDay)
					{
						daysOfWeek = daysOfWeek.concat("+");
						daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_FRIDAY"));
					}
					else
					{
						daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_FRIDAY");
						atLeastOneDay = true;
					}
				}
	
				if (m_saturdayCheckbox.getState())
				{
					if (atLeastOneDay)
					{
						daysOfWeek = daysOfWeek.concat("+");
						daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SATURDAY"));
					}
					else
					{
						daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SATURDAY");
						atLeastOneDay = true;
					}
				}
	
				if (m_sundayCheckbox.getState())
				{
					if (atLeastOneDay)
					{
						daysOfWeek = daysOfWeek.concat("+");
						daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SUNDAY"));
					}
					else
					{
						// The Sunday branch does not set atLeastOneDay because no day is appended
						// after it.
						daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SUNDAY");
					}
				}
			
				// The joined days string is written even when the day-of-week restriction is off,
				// so the stored selection survives for later use.
				m_cache.set("download " + name + " " + "selecteddays", daysOfWeek);
	
				// set client username and password
				// we must verify the following:
				// 1. the enable authentication checkbox is checked ON
				// 2. the username field is NOT empty
				// If either of these two conditions fail, then we don't set any
				// username/password data.
				String userName = m_downloadUsernameTextField.getText();
				m_downloadPasswordTextField.getText();
				// Credentials are written only when the checkbox is on and the username is
				// non-empty; otherwise both keys are set to empty strings, which readSettings then
				// reads as authentication off.
				if (m_enableAuthenticationCheckbox.getState() && !userName.equals(""))
				{
					m_cache.set("download " + name + " " + "clientusername", m_downloadUsernameTextField.getText());
		       		m_cache.set("download " + name + " " + "clientpassword", m_downloadPasswordTextField.getText());
				}
				else
				{
					m_cache.set("download " + name + " " + "clientusername", "");
		       		m_cache.set("download " + name + " " + "clientpassword", "");
				}
			}

			else // we are not creating a new one
			{
				// The test uses the frequency loaded by readSettings, not the current radio. An
				// entry stored as immediately is always removed and written again as a new entry,
				// whatever the user changed.
				if (downloadFrequency.equalsIgnoreCase("Immediately"))
				{
					try
					{
       					// A veto on removal is ignored here, so the recreation below goes ahead
       					// even if the old entry could not be cleared.
       					m_cache.clearMultiValue("download",name);
        			}
        			catch (VetoSettingChangeException vex){}
        
					// now create new one and set values appropriately
					m_action = NEW_ENTRY;
					// With m_action now equal to NEW_ENTRY, the recursive call takes the new-entry
					// path, generates a fresh newentry name and writes every field from the
					// current controls.
					commitSettings();
					return;
				}
				else
				{
		       		// From here on each field is written only when its control differs from the
		       		// snapshot taken by readSettings, so unchanged values cause no cache writes.
		       		if (m_enableDownloadCheckboxOrg.booleanValue() != m_enableDownloadCheckbox.getState())
		       		{
        				if (!m_enableDownloadCheckbox.getState())  	
	       					m_cache.set("download " + name + " " + "enable", "no");
	       				else
	       					m_cache.set("download " + name + " " + "enable", "yes");
	       			}
				
    	    		if (!m_httpURLTextFieldOrg.equalsIgnoreCase(m_httpURLTextField.getText()))
    	    		{
    		    		String url = "http://";
    		    		if ((m_httpURLTextField.getText().indexOf("http://") == -1) && (m_httpURLTextField.getText().indexOf("HTTP://") == -1) && (m_httpURLTextField.getText().toLowerCase().indexOf("https://") == -1))
    		    		{
 	   	    				url = url.concat(m_httpURLTextField.getText());
 		    	    	}
 		    	    	else
 		    	    		url = m_httpURLTextField.getText();

 	    				m_cache.set("download " + name + " " + "url", url);
	    			}
	    			
    	    		// Text fields are compared with equalsIgnoreCase on their raw text, so " 7"
    	    		// differs from "7" and is written.
    	    		if (!m_levelTextFieldOrg.equalsIgnoreCase(m_levelTextField.getText()))
	    				m_cache.set("download " + name + " " + "level", m_levelTextField.getText());
		    			
		    		if (m_followLinkCheckboxOrg.booleanValue() != m_followLinkCheckbox.getState())
		    		{
    					if (!m_followLinkCheckbox.getState())  	
	    					m_cache.set("download " + name + " " + "link", "no");
	    				else
	    					m_cache.set("download " + name + " " + "link", "yes");
	    			}
	    			
    	    		if (!m_maxConcurrentRequestsTextFieldOrg.equalsIgnoreCase(m_maxConcurrentRequestsTextField.getText()))
			        	m_cache.set("download " + name + " " + "maxrequest", m_maxConcurrentRequestsTextField.getText());
	
    	    		if (!m_maxObjectsDownloadTextFieldOrg.equalsIgnoreCase(m_maxObjectsDownloadTextField.getText()))
				    	m_cache.set("download " + name + " " + "maxobject", m_maxObjectsDownloadTextField.getText());
	
    	    		if (!m_maxAmountDataTextFieldOrg.equalsIgnoreCase(m_maxAmountDataTextField.getText()))			
						m_cache.set("download " + name + " " + "maxdata", m_maxAmountDataTextField.getText());
				
					// The branch follows the loaded frequency, and a write happens only when that
					// frequency's radio is no longer selected. The new value is taken from the
					// first selected radio among the others.
					if (downloadFrequency.equalsIgnoreCase("onetimeonly"))
					{
						if (!m_oneTimeOnlyRadioButton.getState())
						{
							// write change
    	       				if (m_onceADayRadioButton.getState())
    	       					m_cache.set("download " + name + " " + "frequency", "onceaday");
	    	       			else if (m_dailyRadioButton.getState())
	    	       				m_cache.set("download " + name + " " + "frequency", "daily");
			       			else
       							m_cache.set("download " + name + " " + "frequency", "immediately");
    	   				}
					}
					else if (downloadFrequency.equalsIgnoreCase("onceaday"))
					{
						if (!m_onceADayRadioButton.getState())
						{
    	    					if (m_oneTimeOnlyRadioButton.getState())
	    	    					m_cache.set("download " + name + " " + "frequency", "onetimeonly");
	    	    				else if (m_dailyRadioButton.getState())
	       							m_cache.set("download " + name + " " + "frequency", "daily");
			       			else
			       				m_cache.set("download " + name + " " + "frequency", "immediately");
						}
					}
					else if (downloadFrequency.equalsIgnoreCase("daily"))
					{
						if (!m_dailyRadioButton.getState())
						{
    	    					if (m_oneTimeOnlyRadioButton.getState())
	    	    					m_cache.set("download " + name + " " + "frequency", "onetimeonly");
	    	    				else if (m_onceADayRadioButton.getState())
	    	    					m_cache.set("download " + name + " " + "frequency", "onceaday");
			       			else
			       				m_cache.set("download " + name + " " + "frequency", "immediately");
						}
					}
					else
					{
						// This branch covers any loaded frequency other than the three named ones
						// and immediately, such as an empty value when no frequency was read.
						// Nothing is written when the immediately radio is still selected.
						if (!m_immediatelyRadioButton.getState())
						{  	
    	    					if (m_oneTimeOnlyRadioButton.getState())
	    	    					m_cache.set("download " + name + " " + "frequency", "onetimeonly");
	    	    				else if (m_onceADayRadioButton.getState())
	    	    					m_cache.set("download " + name + " " + "frequency", "onceaday");
	    	    				else if (m_dailyRadioButton.getState())
			       				m_cache.set("download " + name + " " + "frequency", "daily");
					
						}
					}
					
	       			// The day snapshot is text and is compared with the selected item's label. The
	       			// one-time, once-a-day and daily choices are all compared whatever frequency
	       			// is selected.
	       			if (!m_oneTimeOnlyDayOfMonthChoiceOrg.equalsIgnoreCase(m_oneTimeOnlyDayOfMonthChoice.getSelectedItem()))
	       				m_cache.set("download " + name + " " + "onetimeonlyday", getDay(m_oneTimeOnlyDayOfMonthChoice.getSelectedIndex()));
	
					// Month, hour, zone and interval snapshots are indexes and are compared
					// directly with getSelectedIndex.
					if (m_oneTimeOnlyMonthChoiceOrg != m_oneTimeOnlyMonthChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "onetimeonlymonth", getMonth(m_oneTimeOnlyMonthChoice.getSelectedIndex()));

					// The year snapshot is a calendar year, so the selected index is converted
					// with + 1999 before the comparison.
					if (m_oneTimeOnlyYearChoiceOrg != (m_oneTimeOnlyYearChoice.getSelectedIndex() + 1999))
	       				m_cache.set("download " + name + " " + "onetimeonlyyear", getYear(m_oneTimeOnlyYearChoice.getSelectedIndex() + 1999));

					if (m_oneTimeOnlyHourChoiceOrg != m_oneTimeOnlyHourChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "onetimeonlytime", getHour(m_oneTimeOnlyHourChoice.getSelectedIndex()));

					if (m_oneTimeOnlyTimeZoneChoiceOrg != m_oneTimeOnlyTimeZoneChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "onetimeonlyzone", getZone(m_oneTimeOnlyTimeZoneChoice.getSelectedIndex()));

					if (m_onceADayHourChoiceOrg != m_onceADayHourChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "onceadaytime", getHour(m_onceADayHourChoice.getSelectedIndex()));

					if (m_onceADayTimeZoneChoiceOrg != m_onceADayTimeZoneChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "onceadayzone", getZone(m_onceADayTimeZoneChoice.getSelectedIndex()));

					if (m_dailyHourFromChoiceOrg != m_dailyHourFromChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "dailystarttime", getHour(m_dailyHourFromChoice.getSelectedIndex()));

					if (m_dailyHourToChoiceOrg != m_dailyHourToChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "dailyendtime", getHour(m_dailyHourToChoice.getSelectedIndex()));

					if (m_dailyTimeZoneChoiceOrg != m_dailyTimeZoneChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "dailyzone", getZone(m_dailyTimeZoneChoice.getSelectedIndex()));
	
					if (m_dailyHourEveryChoiceOrg != m_dailyHourEveryChoice.getSelectedIndex())
	       				m_cache.set("download " + name + " " + "dailyfrequency", getEvery(m_dailyHourEveryChoice.getSelectedIndex()));
	       		
		    		// The day-of-week flag is written only when it differs from the loaded flag.
		    		if (m_daysOfWeekCheckboxOrg.booleanValue() != m_daysOfWeekCheckbox.getState())
	        		{
	        			if (!m_daysOfWeekCheckbox.getState())  	
	       					m_cache.set("download " + name + " " + "enableselectdays", "no");
	       				else
	       					m_cache.set("download " + name + " " + "enableselectdays", "yes");
	       			}
	       			
					// Each weekday box is compared with whether its name occurs in the loaded days
					// string. Any one difference causes the whole string to be rebuilt and
					// written.
					boolean differenceFound = false;
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_MONDAY")) != -1) != m_mondayCheckbox.getState())
					{
						differenceFound = true;
					}
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_TUESDAY")) != -1) != m_tuesdayCheckbox.getState())
					{
						differenceFound = true;
					}
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_WEDNESDAY")) != -1) != m_wednesdayCheckbox.getState())
					{
						differenceFound = true;
					}
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_THURSDAY")) != -1) != m_thursdayCheckbox.getState())
					{
						differenceFound = true;
					}
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_FRIDAY")) != -1) != m_fridayCheckbox.getState())
					{
						differenceFound = true;
					}
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SATURDAY")) != -1) != m_saturdayCheckbox.getState())
					{
						differenceFound = true;
					}
					if ((m_daysOfWeekOrg.indexOf(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SUNDAY")) != -1) != m_sundayCheckbox.getState())
					{
						differenceFound = true;
					}
					
					// The days string is rebuilt exactly as in the new-entry path, so stored order
					// and "+" separators are the same whichever path writes it.
					if (differenceFound)
					{
						String daysOfWeek = "";
						boolean atLeastOneDay = false;
		
						if (m_mondayCheckbox.getState())
						{
							daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_MONDAY");
							atLeastOneDay = true;
						}
			
						if (m_tuesdayCheckbox.getState())
						{
							if (atLeastOneDay)
							{
								daysOfWeek = daysOfWeek.concat("+");
								daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_TUESDAY"));
							}
							else
							{
								daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_TUESDAY");
								atLeastOneDay = true;
							}
						}
				
						if (m_wednesdayCheckbox.getState())
						{
							if (atLeastOneDay)
							{
								daysOfWeek = daysOfWeek.concat("+");
								daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_WEDNESDAY"));
							}
							else
							{
								daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_WEDNESDAY");
								atLeastOneDay = true;
							}
						}
			
						if (m_thursdayCheckbox.getState())
						{
							if (atLeastOneDay)
							{
								daysOfWeek = daysOfWeek.concat("+");
								daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_THURSDAY"));
							}
							else
							{
								daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_THURSDAY");
								atLeastOneDay = true;
							}
						}
			
						if (m_fridayCheckbox.getState())
						{
							if (atLeastOneDay)
							{
								daysOfWeek = daysOfWeek.concat("+");
								daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_FRIDAY"));
							}
							else
							{
								daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_FRIDAY");
								atLeastOneDay = true;
							}
						}
			
						if (m_saturdayCheckbox.getState())
						{
							if (atLeastOneDay)
							{
								daysOfWeek = daysOfWeek.concat("+");
								daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SATURDAY"));
							}
							else
							{
								daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SATURDAY");
								atLeastOneDay = true;
							}
						}
			
						if (m_sundayCheckbox.getState())
						{
							if (atLeastOneDay)
							{
								daysOfWeek = daysOfWeek.concat("+");
								daysOfWeek = daysOfWeek.concat(m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SUNDAY"));
							}
							else
							{
								daysOfWeek = m_cache.getString("TIME_IN_DAY_OF_WEEK_SMCAP_SUNDAY");
							}
						}
						// An unchecked week writes an empty string.
						m_cache.set("download " + name + " " + "selecteddays", daysOfWeek);
		
					}

					

				// set client username and password
				// we must verify the following:
				// 1. the enable authentication checkbox is checked ON
				// 2. the username field is NOT empty
				// If either of these two conditions fail, then we don't set any
				// username/password data.
					String userName = m_downloadUsernameTextField.getText();
					m_downloadPasswordTextField.getText();

					// Credentials are compared with case-sensitive equals, unlike the other text
					// fields. When authentication is off or the username is empty, both keys are
					// cleared without comparing against the snapshots.
					if (m_enableAuthenticationCheckbox.getState() && !userName.equals(""))
					{
						// Username and password are each written only when changed, so editing one
						// leaves the other key untouched.
						if (!m_downloadUsernameTextFieldOrg.equals(m_downloadUsernameTextField.getText()))
        					m_cache.set("download " + name + " " + "clientusername", m_downloadUsernameTextField.getText());
	
   						if (!m_downloadPasswordTextFieldOrg.equals(m_downloadPasswordTextField.getText()))
    	   					m_cache.set("download " + name + " " + "clientpassword", m_downloadPasswordTextField.getText());
					}
					else
					{
						// Cleared credentials make readSettings show authentication as off the
						// next time this entry is opened.
						m_cache.set("download " + name + " " + "clientusername", "");
			       		m_cache.set("download " + name + " " + "clientpassword", "");
					}
				}
			}
		}

		catch (VetoSettingChangeException ex) {}

	}
	/**
	 * Returns newName unless it equals, ignoring case, a name in rpReturn; on a match it
	 * increments the shared newNumber and tries newEntry plus the new number. The list is scanned
	 * only when it is non-null, has at least one result and the first result succeeded; otherwise
	 * the candidate is returned unchecked.
	 */
	private String getNextEntryName(String newEntry, String newName, TAPReturnValue [] rpReturn)
	{
		String entryName = null;

		if (rpReturn != null && rpReturn.length >= 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			for (int i=0; i < rpReturn.length; i++)
			{
				entryName = (String) rpReturn[i].getValue();
				// Only the first match matters, because the recursive call restarts the scan of
				// the whole list with the next candidate.
				if (newName.equalsIgnoreCase(entryName))
				{   
					// generate name by incrementing the base name by next number
					newNumber++;
					// Each step moves newNumber up by one, so after a clash the returned name is
					// the lowest free number above the starting one.
					newName = getNextEntryName(newEntry, newEntry.concat(Integer.toString(newNumber)), rpReturn);
					return newName;
				}
					
			}
			
			return newName;
		}
		else
			return newName;
		        	    
    }
	

	/**
	 * Enables or disables every control except OK, Cancel and Help from the enable checkbox, which
	 * turns on the controls of unselected frequencies as well. Callers therefore follow it with
	 * setFrequencyAttributes whenever download is enabled.
	 */
	public void setEnableDownloadCheckboxAttributes()
	{
		// The state is read separately for each control and not cached in a local, so all controls
		// reflect the checkbox at the time of this call.
		m_httpURLLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_httpURLTextField.setEnabled(m_enableDownloadCheckbox.getState());
		m_levelLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_levelTextField.setEnabled(m_enableDownloadCheckbox.getState());
		m_followLinkCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxConcurrentRequestsLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxConcurrentRequestsTextField.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxObjectsDownloadLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxObjectsDownloadTextField.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxAmountDataLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxAmountDataTextField.setEnabled(m_enableDownloadCheckbox.getState());
		m_maxAmountDataMBLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_frequencyLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_oneTimeOnlyRadioButton.setEnabled(m_enableDownloadCheckbox.getState());
		m_oneTimeOnlyDayOfMonthChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_oneTimeOnlyMonthChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_oneTimeOnlyYearChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_oneTimeOnlyHourChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_oneTimeOnlyTimeZoneChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_onceADayRadioButton.setEnabled(m_enableDownloadCheckbox.getState());
		m_onceADayHourChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_onceADayTimeZoneChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyRadioButton.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyHourFromChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyToLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyHourToChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyTimeZoneChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyEveryLabel.setEnabled(m_enableDownloadCheckbox.getState());
		m_dailyHourEveryChoice.setEnabled(m_enableDownloadCheckbox.getState());
		m_daysOfWeekCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_mondayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_tuesdayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_wednesdayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_thursdayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_fridayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_saturdayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_sundayCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		m_immediatelyRadioButton.setEnabled(m_enableDownloadCheckbox.getState());
		// The authentication checkbox follows the enable checkbox, but the username and password
		// controls below need both checkboxes on.
		m_enableAuthenticationCheckbox.setEnabled(m_enableDownloadCheckbox.getState());
		// With download enabled and authentication off, the credential controls are disabled while
		// the authentication checkbox itself stays usable.
		m_downloadUsernameLabel.setEnabled(m_enableDownloadCheckbox.getState() && m_enableAuthenticationCheckbox.getState());
		m_downloadUsernameTextField.setEnabled(m_enableDownloadCheckbox.getState() && m_enableAuthenticationCheckbox.getState());
		m_downloadPasswordLabel.setEnabled(m_enableDownloadCheckbox.getState() && m_enableAuthenticationCheckbox.getState());
		m_downloadPasswordTextField.setEnabled(m_enableDownloadCheckbox.getState() && m_enableAuthenticationCheckbox.getState());
	}

	/**
	 * Lays out the one-time-only schedule: its date and time choices enabled, the once-a-day and
	 * daily controls disabled, the days-of-week controls hidden, and the other radios cleared. It
	 * does not set the one-time radio itself; the CheckboxGroup or the caller already has.
	 */
	public void setOneTimeOnlyRadioButtonAttributes()
	{
		// These are enabled without checking the enable-download checkbox. That is why
		// CheckboxListener calls setFrequencyAttributes only when download is enabled.
		m_oneTimeOnlyDayOfMonthChoice.setEnabled(true);
		m_oneTimeOnlyMonthChoice.setEnabled(true);
		m_oneTimeOnlyYearChoice.setEnabled(true);
		m_oneTimeOnlyHourChoice.setEnabled(true);
		m_oneTimeOnlyTimeZoneChoice.setEnabled(true);
		// Clearing the other radios explicitly keeps the group consistent when this method is
		// called from readSettings rather than from a click.
		m_onceADayRadioButton.setState(false);
		m_onceADayHourChoice.setEnabled(false);
		m_onceADayTimeZoneChoice.setEnabled(false);
		m_dailyRadioButton.setState(false);
		m_dailyHourFromChoice.setEnabled(false);
		m_dailyToLabel.setEnabled(false);
		m_dailyHourToChoice.setEnabled(false);
		m_dailyTimeZoneChoice.setEnabled(false);
		m_dailyEveryLabel.setEnabled(false);
		m_dailyHourEveryChoice.setEnabled(false);
		// The day-of-week restriction is hidden for one-time downloads but its checkbox and the
		// weekday states are kept, so they are still written by commitSettings.
		m_daysOfWeekCheckbox.setVisible(false);
		m_mondayCheckbox.setVisible(false);
		m_tuesdayCheckbox.setVisible(false);
		m_wednesdayCheckbox.setVisible(false);
		m_thursdayCheckbox.setVisible(false);
		m_fridayCheckbox.setVisible(false);
		m_saturdayCheckbox.setVisible(false);
		m_sundayCheckbox.setVisible(false);
		m_immediatelyRadioButton.setState(false);
	}


	/**
	 * Lays out the once-a-day schedule: only its hour and zone choices enabled, the one-time and
	 * daily choices disabled, and the days-of-week controls shown. Each weekday box is enabled
	 * only when the days-of-week checkbox is checked.
	 */
	public void setOnceADayRadioButtonAttributes()
	{
		m_oneTimeOnlyRadioButton.setState(false);
		m_oneTimeOnlyDayOfMonthChoice.setEnabled(false);
		m_oneTimeOnlyMonthChoice.setEnabled(false);
		m_oneTimeOnlyYearChoice.setEnabled(false);
		m_oneTimeOnlyHourChoice.setEnabled(false);
		m_oneTimeOnlyTimeZoneChoice.setEnabled(false);
		m_onceADayHourChoice.setEnabled(true);
		m_onceADayTimeZoneChoice.setEnabled(true);
		m_dailyRadioButton.setState(false);
		m_dailyHourFromChoice.setEnabled(false);
		m_dailyToLabel.setEnabled(false);
		m_dailyHourToChoice.setEnabled(false);
		m_dailyTimeZoneChoice.setEnabled(false);
		m_dailyEveryLabel.setEnabled(false);
		m_dailyHourEveryChoice.setEnabled(false);
		// Visibility and enabled state are set together so the weekday boxes appear in the state
		// matching the restriction checkbox.
		m_daysOfWeekCheckbox.setVisible(true);
		m_mondayCheckbox.setVisible(true);
		// With the days-of-week checkbox unchecked the weekday boxes are shown but greyed out.
		m_mondayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_tuesdayCheckbox.setVisible(true);
		m_tuesdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_wednesdayCheckbox.setVisible(true);
		m_wednesdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_thursdayCheckbox.setVisible(true);
		m_thursdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_fridayCheckbox.setVisible(true);
		m_fridayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_saturdayCheckbox.setVisible(true);
		m_saturdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_sundayCheckbox.setVisible(true);
		m_sundayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_immediatelyRadioButton.setState(false);
	}

	/**
	 * Lays out the daily window schedule: from, to, zone and every controls enabled, the other
	 * schedules' choices disabled and the days-of-week controls shown, with the weekday boxes
	 * enabled only when their checkbox is checked.
	 */
	public void setDailyRadioButtonAttributes()
	{
		m_oneTimeOnlyRadioButton.setState(false);
		m_oneTimeOnlyDayOfMonthChoice.setEnabled(false);
		m_oneTimeOnlyMonthChoice.setEnabled(false);
		m_oneTimeOnlyYearChoice.setEnabled(false);
		m_oneTimeOnlyHourChoice.setEnabled(false);
		m_oneTimeOnlyTimeZoneChoice.setEnabled(false);
		m_onceADayRadioButton.setState(false);
		m_onceADayHourChoice.setEnabled(false);
		m_onceADayTimeZoneChoice.setEnabled(false);
		// These enable calls do not consult the enable-download checkbox, so they are only made
		// when download is enabled or the dialog is loading.
		m_dailyHourFromChoice.setEnabled(true);
		m_dailyToLabel.setEnabled(true);
		m_dailyHourToChoice.setEnabled(true);
		m_dailyTimeZoneChoice.setEnabled(true);
		m_dailyEveryLabel.setEnabled(true);
		m_dailyHourEveryChoice.setEnabled(true);
		m_daysOfWeekCheckbox.setVisible(true);
		m_mondayCheckbox.setVisible(true);
		m_mondayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_tuesdayCheckbox.setVisible(true);
		m_tuesdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_wednesdayCheckbox.setVisible(true);
		m_wednesdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_thursdayCheckbox.setVisible(true);
		m_thursdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_fridayCheckbox.setVisible(true);
		m_fridayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_saturdayCheckbox.setVisible(true);
		m_saturdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_sundayCheckbox.setVisible(true);
		m_sundayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_immediatelyRadioButton.setState(false);
	}

	/**
	 * Lays out the immediately schedule: every schedule choice disabled, the days-of-week controls
	 * hidden and the other radios cleared. Unlike the other three setters it also selects its own
	 * radio.
	 */
	public void setImmediatelyRadioButtonAttributes()
	{
		m_oneTimeOnlyRadioButton.setState(false);
		m_oneTimeOnlyDayOfMonthChoice.setEnabled(false);
		m_oneTimeOnlyMonthChoice.setEnabled(false);
		m_oneTimeOnlyYearChoice.setEnabled(false);
		m_oneTimeOnlyHourChoice.setEnabled(false);
		m_oneTimeOnlyTimeZoneChoice.setEnabled(false);
		m_onceADayRadioButton.setState(false);
		m_onceADayHourChoice.setEnabled(false);
		m_onceADayTimeZoneChoice.setEnabled(false);
		m_dailyRadioButton.setState(false);
		m_dailyHourFromChoice.setEnabled(false);
		m_dailyToLabel.setEnabled(false);
		m_dailyHourToChoice.setEnabled(false);
		m_dailyTimeZoneChoice.setEnabled(false);
		m_dailyEveryLabel.setEnabled(false);
		m_dailyHourEveryChoice.setEnabled(false);
		m_daysOfWeekCheckbox.setVisible(false);

		m_mondayCheckbox.setVisible(false);
		m_tuesdayCheckbox.setVisible(false);
		m_wednesdayCheckbox.setVisible(false);
		m_thursdayCheckbox.setVisible(false);
		m_fridayCheckbox.setVisible(false);
		m_saturdayCheckbox.setVisible(false);
		m_sundayCheckbox.setVisible(false);

		// Selecting the radio here lets setFrequencyAttributes use this method as the fallback
		// when no other radio is selected.
		m_immediatelyRadioButton.setState(true);
	}

	/**
	 * Applies the layout of the chosen frequency radio, then the days-of-week boxes.
	 */
	void setFrequencyAttributes()
	{
		// The radios are tested in the same order as in commitSettings, so the layout always
		// matches the frequency that would be written.
		if (m_oneTimeOnlyRadioButton.getState())
			setOneTimeOnlyRadioButtonAttributes();
		else if (m_onceADayRadioButton.getState())
			setOnceADayRadioButtonAttributes();
		else if (m_dailyRadioButton.getState())
			setDailyRadioButtonAttributes();
		else
			setImmediatelyRadioButtonAttributes();
		
		// Weekday enabling is applied last so it reflects the days-of-week checkbox after the
		// radio layout; for one-time and immediately the boxes are hidden and this only changes
		// their enabled state.
		setDaysOfWeekCheckboxAttributes();
	}

	/**
	 * Each weekday box is enabled exactly when the days-of-week checkbox is checked; visibility is
	 * left to the frequency setters.
	 */
	public void setDaysOfWeekCheckboxAttributes()
	{
		m_mondayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_tuesdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_wednesdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_thursdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_fridayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_saturdayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
		m_sundayCheckbox.setEnabled(m_daysOfWeekCheckbox.getState());
	}

	/**
	 * The two credential labels and fields follow only the authentication checkbox. The combined
	 * rule with the enable-download checkbox lives in setEnableDownloadCheckboxAttributes.
	 */
	public void setAuthenticationAttributes()
	{
		m_downloadUsernameLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
		m_downloadUsernameTextField.setEnabled(m_enableAuthenticationCheckbox.getState());
		m_downloadPasswordLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
		m_downloadPasswordTextField.setEnabled(m_enableAuthenticationCheckbox.getState());
	}

	/**
	 * Handles OK, Cancel and Help. A busy flag drops any press that arrives while an earlier one
	 * is still being handled, for example while an error dialog opened from OK is up.
	 */
	class ButtonActionListener implements ActionListener
	{

		/**
		 * The mutex guards only the check-and-set of the busy flag; the button handling itself
		 * runs outside the lock.
		 */
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		
		public void actionPerformed(ActionEvent e)
		{
			// Testing and setting the flag inside one synchronized block stops two presses from
			// both seeing it false.
			synchronized(buttonMutex)
			{
				// only handle this event if no other event is being handled
				if (bProcessingButton)
					return;
				else
					bProcessingButton = true;
			}
			
			
			// The event source is compared by reference with each button, so each press matches at
			// most one of the three branches.
			Object object = e.getSource();
			// The dialog's title string is reused as the title of every validation message.
			String title = m_cache.getString("DOWNLOAD_DIALOG_SCHEDULE_DOWNLOAD");
			// The checks run in order and stop at the first failure, which focuses the field
			// concerned where there is one and opens a message. Saving and closing happen only
			// when every check passes.
			if (object == m_okButton)
			{
        			// A field holding only spaces trims to an empty string and counts as empty.
        			if (m_httpURLTextField.getText().trim().compareTo("") == 0)
        			{
					m_httpURLTextField.requestFocus();
					String message = m_cache.getString("DOWNLOAD_URL_FIELD_EMPTY_ERROR_MSG");
					displayDialog(title, message);
				}
				else if (m_levelTextField.getText().trim().compareTo("") == 0)
				{
					m_levelTextField.requestFocus();
					String message = m_cache.getString("DOWNLOAD_LEVEL_ERROR_MSG");
					displayDialog(title, message);
				}
				else if (m_maxConcurrentRequestsTextField.getText().trim().compareTo("") == 0)
				{
					m_maxConcurrentRequestsTextField.requestFocus();
					String message = m_cache.getString("DOWNLOAD_CONCURRENT_REQUESTS_ERROR_MSG");
					displayDialog(title, message);
				}
				else if (m_maxObjectsDownloadTextField.getText().trim().compareTo("") == 0)
				{
					m_maxObjectsDownloadTextField.requestFocus();
					String message = m_cache.getString("DOWNLOAD_MAX_OBJECTS_ERROR_MSG");
					displayDialog(title, message);
				}
				else if (m_maxAmountDataTextField.getText().trim().compareTo("") == 0)
				{
					m_maxAmountDataTextField.requestFocus();
					String message = m_cache.getString("DOWNLOAD_MAX_DATA_ERROR_MSG");
					displayDialog(title, message);
				}

				else if (m_dailyHourFromChoice.getSelectedIndex() >= m_dailyHourToChoice.getSelectedIndex())
				{
				   	// Reached when the from hour index is not below the to index, for example 17
				   	// to 9 or 9 to 9. This check runs whichever frequency is selected, so the
				   	// daily window must be valid even for other schedules.
				   	String message = m_cache.getString("DOWNLOAD_START_TIME_LESS_FINISH_TIME_ERROR_MSG");
					displayDialog(title, message);
				}
				else
				{
					// Settings are written before dispose so the controls are still available to
					// commitSettings.
					commitSettings();		
					dispose();
				}
			}
			// Cancel closes without writing anything to the cache.
			if (object == m_cancelButton)
			{
				dispose();
			}

			if (object == m_helpButton)
			{
				// Help opens the "Download.html" page through the cache and leaves this dialog
				// open.
				Help.display("Download.html", m_cache);
			}

			// Clearing the flag at the end lets the next button press through.
			synchronized(buttonMutex)
			{
				// we are done with the handling of the button event
				bProcessingButton = false;
			}
		}
	}

	/**
	 * Reacts to every watched checkbox, radio and choice by re-applying the matching layout. For
	 * the day and month choices it clamps the day so the one-time date exists in the chosen month.
	 */
	class CheckboxListener implements ItemListener
	{
		//Force the user to not select an invalid day (i.e. 30 days for February)
		public void itemStateChanged(ItemEvent e)
		{
			// One listener serves several sources, so each test below compares the source with one
			// control.
			Object object = e.getSource();
			// Turning download on re-enables everything, and the frequency layout then disables
			// the choices of unselected schedules. Turning it off needs only the first call.
			if (object == m_enableDownloadCheckbox)
			{
				setEnableDownloadCheckboxAttributes();
				if (m_enableDownloadCheckbox.getState())
					setFrequencyAttributes();
			}
			if (object == m_oneTimeOnlyRadioButton)
				setOneTimeOnlyRadioButtonAttributes();
			if (object == m_onceADayRadioButton)
				setOnceADayRadioButtonAttributes();
			if (object == m_immediatelyRadioButton)
				setImmediatelyRadioButtonAttributes();
			if (object == m_dailyRadioButton)
				setDailyRadioButtonAttributes();
			if (object == m_daysOfWeekCheckbox)
				setDaysOfWeekCheckboxAttributes();
			// Runs when either the day or the month changes, so choosing the day first and the
			// month second is also covered.
			if ((object == m_oneTimeOnlyDayOfMonthChoice) || (object == m_oneTimeOnlyMonthChoice))
			{
				// Both indexes are turned into 1-based numbers, so index 30 of the day choice is
				// day 31 and index 3 of the month choice is April.
				int dateIndex = m_oneTimeOnlyDayOfMonthChoice.getSelectedIndex() + 1;
				int monthIndex = m_oneTimeOnlyMonthChoice.getSelectedIndex() + 1;
				
				// Months with 31 days are not listed and need no clamp.
				switch (monthIndex)
				{
					// February allows day 29 whatever the year; day 30 or 31 is moved to index 27,
					// day 28.
					case 2: // February - 28 or 29 days
					{
						if (dateIndex > 29)
							m_oneTimeOnlyDayOfMonthChoice.select(27); // 28 days
						break;	
					}	
					// For these four months day 31 is moved to index 29, day 30. Example: day 31
					// with April gives dateIndex 31 > 30, so day 30 is selected.
					case 4: // April - 30 days
					case 6: // June - 30 days
					case 9: // Sept - 30 days
					case 11: // Nov - 30 days
					{
						if (dateIndex > 30)
							m_oneTimeOnlyDayOfMonthChoice.select(29); // 30 days
						break;	
					}	
				}
			}
			// Toggling authentication enables or disables only the credential controls.
			if (object == m_enableAuthenticationCheckbox)
				setAuthenticationAttributes();
		}
	}

	/**
	 * Opens an InfoDialog over the saved parent frame with the given title and message and makes
	 * it visible.
	 */
	public void displayDialog(String title, String message)
	{
		InfoDialog infodialog = new InfoDialog(m_frame, m_cache, title, message);
		infodialog.setVisible(true);
	}

	/**
	 * Maps stored month text to a choice index 0-11 by case-insensitive comparison with the
	 * localized month strings. Text matching none of January to November returns 11, so unknown or
	 * empty text selects December.
	 */
	public int setMonth(String month)
	{
		if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_JAN")))
			return 0;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_FEB")))
			return 1;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_MAR")))
			return 2;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_APR")))
			return 3;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_MAY")))
			return 4;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_JUN")))
			return 5;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_JUL")))
			return 6;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_AUG")))
			return 7;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_SEP")))
			return 8;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_OCT")))
			return 9;
		else if (month.equalsIgnoreCase(m_cache.getString("MONTH_DOWNLOAD_DIALOG_NOV")))
			return 10;
		else
			return 11;
	}
	/**
	 * Maps stored hour text such as "12AM" or "3pm" to an index 0-23, ignoring case, so the
	 * lower-case text written by getHour reads back. "12AM" gives 0, "12PM" gives 12, and any
	 * unmatched text, including "11PM", gives 23.
	 */
	public int setHour(String hour)
	{
		if (hour.equalsIgnoreCase("12AM"))
			return 0;
		else if (hour.equalsIgnoreCase("1AM"))
			return 1;
		else if (hour.equalsIgnoreCase("2AM"))
			return 2;
		else if (hour.equalsIgnoreCase("3AM"))
			return 3;
		else if (hour.equalsIgnoreCase("4AM"))
			return 4;
		else if (hour.equalsIgnoreCase("5AM"))
			return 5;
		else if (hour.equalsIgnoreCase("6AM"))
			return 6;
		else if (hour.equalsIgnoreCase("7AM"))
			return 7;
		else if (hour.equalsIgnoreCase("8AM"))
			return 8;
		else if (hour.equalsIgnoreCase("9AM"))
			return 9;
		else if (hour.equalsIgnoreCase("10AM"))
			return 10;
		else if (hour.equalsIgnoreCase("11AM"))
			return 11;
		else if (hour.equalsIgnoreCase("12PM"))
			return 12;
		else if (hour.equalsIgnoreCase("1PM"))
			return 13;
		else if (hour.equalsIgnoreCase("2PM"))
			return 14;
		else if (hour.equalsIgnoreCase("3PM"))
			return 15;
		else if (hour.equalsIgnoreCase("4PM"))
			return 16;
		else if (hour.equalsIgnoreCase("5PM"))
			return 17;
		else if (hour.equalsIgnoreCase("6PM"))
			return 18;
		else if (hour.equalsIgnoreCase("7PM"))
			return 19;
		else if (hour.equalsIgnoreCase("8PM"))
			return 20;
		else if (hour.equalsIgnoreCase("9PM"))
			return 21;
		else if (hour.equalsIgnoreCase("10PM"))
			return 22;
		else
			return 23;
	}

        /**
         * Returns 0 for text equal, ignoring case, to the localized local-zone string and 1 for
         * anything else, so unknown text selects GMT.
         */
        public int setZone(String zone)
        {
            	if (zone.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_L_LOCAL")))
		    	return 0;
    	    	else
    			return 1;
	}

        /**
         * Maps stored interval text to indexes 0-21 by comparing with the localized one to
         * twenty-two strings; anything else gives 22, the last of the 23 items.
         */
        public int setEvery(String every)
        {
            	if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_ONE")))
    			return 0;
	    	else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_TWO")))
		    	return 1;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_THREE")))
	    		return 2;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_FOUR")))
	    		return 3;
	   		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_FIVE")))
    			return 4;
	    	else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_SIX")))
		    	return 5;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_SEVEN")))
	    		return 6;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_EIGHT")))
	    		return 7;
	   		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_NINE")))
    			return 8;
	    	else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_TEN")))
		    	return 9;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_ELEVEN")))
	    		return 10;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_TWELVE")))
	    		return 11;
	   		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_THIRTEEN")))
    			return 12;
	    	else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_FOURTEEN")))
		    	return 13;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_FIFTEEN")))
	    		return 14;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_SIXTEEN")))
	    		return 15;
	   		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_SEVENTEEN")))
    			return 16;
	    	else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_EIGHTEEN")))
		    	return 17;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_NINETEEN")))
	    		return 18;
    		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_TWENTY")))
	    		return 19;
	   		else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_TWENTYONE")))
    			return 20;
	    	else if (every.equalsIgnoreCase(m_cache.getString("DOWNLOAD_DIALOG_TWENTYTWO")))
		    	return 21;
   			else
    			return 22;
	}

	/**
	 * Turns a day index into the localized number text: index 0 gives one and index 29 gives
	 * thirty. Any other index, including 30 or a negative one, gives thirty-one.
	 */
	public String getDay(int choiceIndex)
	{
		if (choiceIndex == 0)
			return m_cache.getString("DOWNLOAD_DIALOG_ONE");
		else if (choiceIndex == 1)
			return m_cache.getString("DOWNLOAD_DIALOG_TWO");
		else if (choiceIndex == 2)
			return m_cache.getString("DOWNLOAD_DIALOG_THREE");
        else if (choiceIndex == 3)
			return m_cache.getString("DOWNLOAD_DIALOG_FOUR");
	    else if (choiceIndex == 4)
			return m_cache.getString("DOWNLOAD_DIALOG_FIVE");
        else if (choiceIndex == 5)
			return m_cache.getString("DOWNLOAD_DIALOG_SIX");
        else if (choiceIndex == 6)
			return m_cache.getString("DOWNLOAD_DIALOG_SEVEN");
        else if (choiceIndex == 7)
			return m_cache.getString("DOWNLOAD_DIALOG_EIGHT");
        else if (choiceIndex == 8)
			return m_cache.getString("DOWNLOAD_DIALOG_NINE");
     	else if (choiceIndex == 9)
			return m_cache.getString("DOWNLOAD_DIALOG_TEN");
	    else if (choiceIndex == 10)
			return m_cache.getString("DOWNLOAD_DIALOG_ELEVEN");
	    else if (choiceIndex == 11)
			return m_cache.getString("DOWNLOAD_DIALOG_TWELVE");
	    else if (choiceIndex == 12)
			return m_cache.getString("DOWNLOAD_DIALOG_THIRTEEN");
	    else if (choiceIndex == 13)
			return m_cache.getString("DOWNLOAD_DIALOG_FOURTEEN");
       	else if (choiceIndex == 14)
			return m_cache.getString("DOWNLOAD_DIALOG_FIFTEEN");
	    else if (choiceIndex == 15)
			return m_cache.getString("DOWNLOAD_DIALOG_SIXTEEN");
	    else if (choiceIndex == 16)
			return m_cache.getString("DOWNLOAD_DIALOG_SEVENTEEN");
	    else if (choiceIndex == 17)
			return m_cache.getString("DOWNLOAD_DIALOG_EIGHTEEN");
	    else if (choiceIndex == 18)
			return m_cache.getString("DOWNLOAD_DIALOG_NINETEEN");
	    else if (choiceIndex == 19)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTY");
	    else if (choiceIndex == 20)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYONE");
	    else if (choiceIndex == 21)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYTWO");
	    else if (choiceIndex == 22)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYTHREE");
       	else if (choiceIndex == 23)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYFOUR");
	    else if (choiceIndex == 24)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYFIVE");
        else if (choiceIndex == 25)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYSIX");
        else if (choiceIndex == 26)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYSEVEN");
        else if (choiceIndex == 27)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYEIGHT");
        else if (choiceIndex == 28)
			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYNINE");
     	else if (choiceIndex == 29)
			return m_cache.getString("DOWNLOAD_DIALOG_THIRTY");
		else
			return m_cache.getString("DOWNLOAD_DIALOG_THIRTYONE");
	}
	/**
	 * Turns a month index into the localized month text written to the cache; index 0 is January
	 * and any index other than 0-10 gives December.
	 */
	public String getMonth(int choiceIndex)
	{
		if (choiceIndex == 0)
			return m_cache.getString("MONTH_JAN_DOWNLOAD_DIALOG");
		else if (choiceIndex == 1)
			return m_cache.getString("MONTH_FEB_DOWNLOAD_DIALOG");
		else if (choiceIndex == 2)
			return m_cache.getString("MONTH_MAR_DOWNLOAD_DIALOG");
        else if (choiceIndex == 3)
			return m_cache.getString("MONTH_APR_DOWNLOAD_DIALOG");
	    else if (choiceIndex == 4)
			return m_cache.getString("MONTH_MAY_DOWNLOAD_DIALOG");
        else if (choiceIndex == 5)
			return m_cache.getString("MONTH_JUN_DOWNLOAD_DIALOG");
        else if (choiceIndex == 6)
			return m_cache.getString("MONTH_JULY_DOWNLOAD_DIALOG");
        else if (choiceIndex == 7)
			return m_cache.getString("MONTH_AUG_DOWNLOAD_DIALOG");
        else if (choiceIndex == 8)
			return m_cache.getString("MONTH_SEP_DOWNLOAD_DIALOG");
     	else if (choiceIndex == 9)
			return m_cache.getString("MONTH_OCT_DOWNLOAD_DIALOG");
	    else if (choiceIndex == 10)
			return m_cache.getString("MONTH_NOV_DOWNLOAD_DIALOG");
		else
			return m_cache.getString("MONTH_DEC_DOWNLOAD_DIALOG");
	}	
	
	/**
	 * The parameter is already a calendar year despite its name, because callers add 1999 to the
	 * choice index first.
	 */
	public String getYear(int choiceIndex)
	{
		return Integer.toString(choiceIndex);
	}
	
	/**
	 * Inverse of setHour: index 0 gives "12am", 12 gives "12pm" and 15 gives "3pm". Any index
	 * other than 0-22 gives "11pm".
	 */
	public String getHour(int choiceIndex)
	{
		if (choiceIndex == 0)
			return "12am";
		else if (choiceIndex == 1)
			return "1am";
		else if (choiceIndex == 2)
			return "2am";
         else if (choiceIndex == 3)
			return "3am";
	   	 else if (choiceIndex == 4)
			return "4am";
         else if (choiceIndex == 5)
			return "5am";
        else if (choiceIndex == 6)
			return "6am";
        else if (choiceIndex == 7)
			return "7am";
        else if (choiceIndex == 8)
			return "8am";
    	else if (choiceIndex == 9)
			return "9am";
	    else if (choiceIndex == 10)
			return "10am";
	    else if (choiceIndex == 11)
			return "11am";
	    else if (choiceIndex == 12)
			return "12pm";
	    else if (choiceIndex == 13)
			return "1pm";
        else if (choiceIndex == 14)
	        return "2pm";
	    else if (choiceIndex == 15)
			return "3pm";
	    else if (choiceIndex == 16)
			return "4pm";
	    else if (choiceIndex == 17)
			return "5pm";
	    else if (choiceIndex == 18)
			return "6pm";
	    else if (choiceIndex == 19)
			return "7pm";
	    else if (choiceIndex == 20)
			return "8pm";
	    else if (choiceIndex == 21)
			return "9pm";
	    else if (choiceIndex == 22)
			return "10pm";
		else
			return "11pm";

	}

        /**
         * Index 0 gives the localized local text and any other index the GMT text.
         */
        public String getZone(int choiceIndex)
        {
            	if (choiceIndex == 0)
		    	return m_cache.getString("DOWNLOAD_DIALOG_LOCAL");
    	    	else
    			return m_cache.getString("DOWNLOAD_DIALOG_GMT");
	}

        /**
         * Inverse of setEvery for indexes 0-21; any other index gives twenty-three, matching the
         * last item of the interval choice.
         */
        public String getEvery(int choiceIndex)
        {
            	if (choiceIndex == 0)
	    		return m_cache.getString("DOWNLOAD_DIALOG_ONE");
	     	else if (choiceIndex == 1)
		    	return m_cache.getString("DOWNLOAD_DIALOG_TWO");
    		else if (choiceIndex == 2)
	    		return m_cache.getString("DOWNLOAD_DIALOG_THREE");
    		else if (choiceIndex == 3)
	    		return m_cache.getString("DOWNLOAD_DIALOG_FOUR");
	   		else if (choiceIndex == 4)
    			return m_cache.getString("DOWNLOAD_DIALOG_FIVE");
	    	 else if (choiceIndex == 5)
		    	return m_cache.getString("DOWNLOAD_DIALOG_SIX");
    		else if (choiceIndex == 6)
	    		return m_cache.getString("DOWNLOAD_DIALOG_SEVEN");
    		else if (choiceIndex == 7)
	    		return m_cache.getString("DOWNLOAD_DIALOG_EIGHT");
	   		 else if (choiceIndex == 8)
    			return m_cache.getString("DOWNLOAD_DIALOG_NINE");
	    	else if (choiceIndex == 9)
		    	return m_cache.getString("DOWNLOAD_DIALOG_TEN");
    		else if (choiceIndex == 10)
	    		return m_cache.getString("DOWNLOAD_DIALOG_ELEVEN");
    		else if (choiceIndex == 11)
	    		return m_cache.getString("DOWNLOAD_DIALOG_TWELVE");
	   		else if (choiceIndex == 12)
    			return m_cache.getString("DOWNLOAD_DIALOG_THIRTEEN");
	    	else if (choiceIndex == 13)
		    	return m_cache.getString("DOWNLOAD_DIALOG_FOURTEEN");
    		else if (choiceIndex == 14)
	    		return m_cache.getString("DOWNLOAD_DIALOG_FIFTEEN");
    		else if (choiceIndex == 15)
	    		return m_cache.getString("DOWNLOAD_DIALOG_SIXTEEN");
	   		 else if (choiceIndex == 16)
    			return m_cache.getString("DOWNLOAD_DIALOG_SEVENTEEN");
	    	else if (choiceIndex == 17)
		    	return m_cache.getString("DOWNLOAD_DIALOG_EIGHTEEN");
    		else if (choiceIndex == 18)
	    		return m_cache.getString("DOWNLOAD_DIALOG_NINETEEN");
    		else if (choiceIndex == 19)
	    		return m_cache.getString("DOWNLOAD_DIALOG_TWENTY");
	   		 else if (choiceIndex == 20)
    			return m_cache.getString("DOWNLOAD_DIALOG_TWENTYONE");
	    	else if (choiceIndex == 21)
		    	return m_cache.getString("DOWNLOAD_DIALOG_TWENTYTWO");
    		else
	    		return m_cache.getString("DOWNLOAD_DIALOG_TWENTYTHREE");
	}
}

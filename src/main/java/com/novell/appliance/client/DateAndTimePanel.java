/*
 * An AWT panel for viewing the appliance's date and time and for choosing between NTP
 * synchronisation and setting the clock by hand. show() calls readSettings(), which locks the
 * setting cache and reads the date and time from the shell. It also loads "ntp enable" and the
 * "ntp server" list into a TableGrid backed by NTPServersVector, then starts a Timer whose tick()
 * advances the displayed clock locally and re-reads the shell from time to time. Edits to the
 * server list only mark entries with bit flags and set bNTPChanged; commitSettings(), also run
 * from hide(), turns those flags into cache set and clear calls. DateTimeDialog writes a new date
 * and time straight to the cache with setMultiParmNow.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Implements Timed so the Timer can call tick(). The m_i clock fields are shared state that
 * tick(), getDateTime(), ClockPanel and DateTimeDialog all read and write.
 */
public class DateAndTimePanel extends CAMainPanel implements Timed, ApplianceConstants, CommandStrings {

	// Number of timer ticks between re-reads of the date and time
	private static final int reSynchValue = 15 * 60;

	// Private variables
	PageHost		host;
	SettingCache	m_cache;
	Frame			m_frame;

	// Sub-components
	Label		m_year;
	Label		m_month;
	Label		m_day;
	Label		m_time;
	Label		m_timeError;

	CACheckbox		m_cbNTP;
	CACheckbox		m_cbTime;
	CheckboxGroup	m_cbgNTP;
	/**
	 * The choice shown by the two radio-style checkboxes, written as "ntp enable" on commit.
	 */
	boolean			m_bNTPEnabled;
	/**
	 * Value of "ntp enable" read with getImmediate rather than from the cache. While it is true
	 * and m_bNTPEnabled is false, setting the time by hand is held back.
	 */
	boolean			m_bNTPEnabledImmediate;
	CAButton		m_NTPServersAddButton;
	CAButton		m_NTPServersDeleteButton;

	CAButton		m_ChangeButton;
	Label			m_SetTimeNotAllowed;


	/**
	 * Countdown of ticks left before tick() re-reads the date and time from the shell; it is reset
	 * to reSynchValue, 900, on each re-read.
	 */
	int				m_reSynch;

	/**
	 * Month and day are 1-based and hour runs 0 to 23; tick() refreshes the labels from these
	 * fields.
	 */
	int				m_iHour;
	int				m_iMinute;
	int				m_iSecond;
	int				m_iMonth;
	int				m_iDay;
	int				m_iYear;

	Timer			m_timer;
	/**
	 * Position of the time label, kept so tick() repaints only that 60 by 20 area.
	 */
	int				m_clockx;
	int				m_clocky;

	ClockPanel		m_cpClock;

	// Class for marking the NTP settings as changed when a server text field is edited
	class TextFieldListener implements TextListener {
		public TextFieldListener() {};

		public void textValueChanged(TextEvent e) {
			bNTPChanged = true;
		}  // textValueChanged
	}  // TextFieldListener

	// Class for handling when NTP is enabled/disabled in the checkbox
	class LocalItemListener implements ItemListener {
		public LocalItemListener() { };

		public void itemStateChanged(ItemEvent e) {
			// m_cbNTP and m_cbTime share one CheckboxGroup, so they act as radio buttons; checking
			// the NTP box means NTP is enabled.
			if (e.getItemSelectable().equals(m_cbNTP)) {
				boolean bTemp = m_cbNTP.getState();
				if (bTemp != m_bNTPEnabled) {
					m_bNTPEnabled = bTemp;
					bNTPChanged = true;
				}
				NTPEnableDisable();
			} else if (e.getItemSelectable().equals(m_cbTime)) {
				boolean bTemp = m_cbTime.getState();
				// A checked m_cbTime means NTP is off, so its state equal to m_bNTPEnabled signals
				// a real change. A repeated event for the same state leaves bNTPChanged alone.
				if (bTemp == m_bNTPEnabled) {
					m_bNTPEnabled = !bTemp;
					bNTPChanged = true;
				}
				NTPEnableDisable();
			}
		}  // itemStateChanged
	}  // LocalItemListener

	// Class for handling action events on the buttons
	class ButtonActionListener implements ActionListener {
		Component[]				rgComponent;
		TAPReturnValue[]		rgReturn;
		public ButtonActionListener() { };

		int				iRow;
		Object			oIPAddress;
		IPAddress		ipAddress;

		// Handles the insert, delete and change buttons
		public void actionPerformed(ActionEvent e) {
			int iRow;
			Object object = e.getSource();

			if (object == m_NTPServersAddButton) {
				bNTPChanged = true;
				// New rows start blank and flagged ENTRY_ADDED. If still blank at commit, they
				// become added-and-deleted and are dropped without touching the cache.
				addRowToNTPServersList("", ENTRY_ADDED);
				m_NTPServersDeleteButton.setEnabled(true);
			}
			if (object == m_NTPServersDeleteButton) {
				// Row data holds the index into NTPServersVector, so the entry is flagged
				// ENTRY_DELETED there and only the grid row is removed. The vector keeps the entry
				// so commitSettings can clear its address from the cache.
				if ((iRow = m_NTPServersList.getSelectedRow()) >= 0) {
					bNTPChanged = true;
					Integer vectorPosition = (Integer)m_NTPServersList.getRowData(iRow);
					NTPServers selectedEntry = (NTPServers)NTPServersVector.elementAt(vectorPosition.intValue());

					selectedEntry.iFlag |= ENTRY_DELETED;
					NTPServersVector.setElementAt(selectedEntry, vectorPosition.intValue());
					m_NTPServersList.deleteRow(iRow);
					// Once the last row is gone, Delete has nothing to act on and is disabled.
					iRow = m_NTPServersList.getRowCount();
					if (iRow == 0) {
						m_NTPServersDeleteButton.setEnabled(false);
					}
				}
			}
			if (object == m_ChangeButton) {
				// The dialog is modal and shows itself in its constructor; on OK it writes the
				// time to the cache directly.
				new DateTimeDialog(DateAndTimePanel.this, m_frame, host);
			}
			// Runs after every button so the host can refresh its status for this panel.
			host.updateStatus(DateAndTimePanel.this);
		}  // actionPerformed
	}  // ButtonActionListener

	/**
	 * One NTP server entry. sOriginal is the address last known to the cache, sAddress the edited
	 * value, and iFlag combines the ENTRY_ bits.
	 */
	public class NTPServers {
		String		sAddress;
		String		sOriginal;
		int		iFlag;

		NTPServers(String address, int flag) {
			sOriginal = address;
			sAddress = address;
			iFlag = flag;
		}
	};

	/**
	 * displays the dialog box for the date and time panel
	 */

	static class DateTimeDialog extends CADialog {
		private DateAndTimePanel owner;
		public Choice choiceYear;
		public Choice choiceMonth;
		public Choice choiceDay;
		public Choice choiceHour;
		public Choice choiceMinute;
		private CAButton		m_ok;
		private CAButton		m_cancel;
		private CAButton		m_help;

		SettingCache			m_cache;

		/**
		 * Builds a modal dialog of five Choice lists preselected from the owner's clock fields,
		 * with OK, Cancel and Help buttons placed by absolute bounds.
		 */
		public DateTimeDialog(DateAndTimePanel owner, Frame frame, PageHost host) {
			super(frame, true);
			int	y;
			int x;
			int xwidth;
			int i;

			this.owner = owner;

			this.owner = owner;

			m_cache = host.getCache();
			setTitle(m_cache.getString("DATETIME_DIALOG_TITLE"));

			setLayout(null);

			y = 25;
			x = 40;
			xwidth = 385;

			choiceYear = new Choice();
			// Year items run from 1999 through 2079, so an item's index equals its year minus
			// 1999.
			for (i = 1999; i < 2080; i++)
				choiceYear.add(Integer.toString(i));
			add(choiceYear);				
			choiceYear.setBounds(y,x,60,20);
			// Math.max keeps the index at 0 for years before 1999, which getDateTime accepts down
			// to 1980.
			choiceYear.select(Math.max(0, owner.m_iYear - 1999));

			choiceMonth = new Choice();
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_JAN"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_FEB"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_MAR"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_APR"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_MAY"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_JUN"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_JUL"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_AUG"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_SEP"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_OCT"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_NOV"));
			choiceMonth.add(m_cache.getString("DATETIME_DIALOG_DEC"));
			add(choiceMonth);
			choiceMonth.setBounds(y+70,x,60,20);
			// Month items are the 1-based month minus one; for example, m_iMonth 3 selects index
			// 2.
			choiceMonth.select(owner.m_iMonth - 1);

			choiceDay = new Choice();
			// Days 1 to 31 are offered for every month; impossible combinations are rejected in
			// action().
			for (i = 0; i < 31; i++)
				choiceDay.add(Integer.toString(i+1));
			add(choiceDay);
			choiceDay.setBounds(y+140,x,50,20);
			choiceDay.select(owner.m_iDay - 1);

			choiceHour = new Choice();
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR00"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR01"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR02"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR03"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR04"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR05"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR06"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR07"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR08"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR09"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR10"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR11"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR12"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR13"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR14"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR15"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR16"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR17"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR18"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR19"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR20"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR21"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR22"));
			choiceHour.add(m_cache.getString("DATETIME_DIALOG_HR23"));
			add(choiceHour);
			choiceHour.setBounds(y+200,x,80,20);
			choiceHour.select(owner.m_iHour);

			choiceMinute = new Choice();
			// Minute items are ":00" through ":59", so the selected index is the minute itself.
			for (i = 0; i < 10; i++)
				choiceMinute.add(new StringBuffer(":0").append(Integer.toString(i)).toString());
			for (i = 10; i < 60; i++)
				choiceMinute.add(new StringBuffer(":").append(Integer.toString(i)).toString());
			add(choiceMinute);
			choiceMinute.setBounds(y+285,x,50,20);
			choiceMinute.select(owner.m_iMinute);
			
			// Moves below the choices to the button row; here x serves as the vertical coordinate,
			// and it later becomes the dialog height.
			x += 45;

			// Add the buttons for ok, cancel, and help
			m_ok = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
			m_ok.setBounds(xwidth - 215, x , 60, 25);
			add(m_ok);
			m_cancel = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
			add(m_cancel);
			m_cancel.setBounds(xwidth - 145, x, 60, 25);
			m_help = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
			add(m_help);
			m_help.setBounds(xwidth - 75, x, 60, 25);
			x += 70;

			setSize(xwidth,x);
			show();
		} // constructor

		public void dispose() {

			// action() sets bDialogOk before calling dispose(), so only OK updates the clock and
			// the cache.
			if (bDialogOk) {
				String	sTime;
				TAPNamedValue	rgArg[] = new TAPNamedValue[4];

				// Copies the selections into the owner's fields so the panel shows the new time at
				// once, and builds the named values "date year", "date month", "date day" and
				// "date time".
				owner.m_iYear = choiceYear.getSelectedIndex() + 1999;
				rgArg[0] = new TAPNamedValue("date year", Integer.toString(owner.m_iYear));
				owner.m_iMonth = choiceMonth.getSelectedIndex() + 1;
				rgArg[1] = new TAPNamedValue("date month", Integer.toString(owner.m_iMonth));
				owner.m_iDay = choiceDay.getSelectedIndex() + 1;
				rgArg[2] = new TAPNamedValue("date day", Integer.toString(owner.m_iDay));
				owner.m_iHour = choiceHour.getSelectedIndex();
				owner.m_iMinute = choiceMinute.getSelectedIndex();
				// It is not possible to select the seconds.  They selected the time, so display that.
				owner.m_iSecond = 0;

				// Builds H:MM:SS with seconds fixed at 00; for example, hour 9 and minute 5 give
				// "9:05:00".
				sTime = new StringBuffer(String.valueOf(owner.m_iHour)).append(":").toString();
				if (owner.m_iMinute < 10)
					sTime = new StringBuffer(String.valueOf(sTime)).append("0").toString();
				sTime = new StringBuffer(String.valueOf(sTime)).append(owner.m_iMinute).toString();
				// For the Shell, pretend that they changed seconds to zero
				sTime = new StringBuffer(String.valueOf(sTime)).append(":00").toString();

				rgArg[3] = new TAPNamedValue("date time", sTime);
				MultiParm mp = new MultiParm(rgArg);

				// Sends all four values together through the cache immediately rather than waiting
				// for commitSettings.
				m_cache.setMultiParmNow(mp);

				// Forces the next tick() to rewrite every label from the updated fields.
				owner.bFirstTimeThrough = true;
			}  // close dialog
			super.dispose();
		}  // dispose

    	public boolean action(Event e,Object arg) {
    		if (e.target == m_help) {
      			Help.display("DateAndTimeDialog.html", m_cache);
				return false;
			} else if (e.target == m_ok) {
				int				year;
				int				month;
				int				day;
				Calendar		cal;

				// make sure the date is valid
				year = choiceYear.getSelectedIndex() + 1999;
				// Calendar months are 0-based, so the choice index is used as is, while the day
				// gets its +1.
				month = choiceMonth.getSelectedIndex();
				day = choiceDay.getSelectedIndex() + 1;
				cal = Calendar.getInstance();
				// With leniency off, an impossible date such as month index 1 with day 30 makes
				// the calendar throw IllegalArgumentException when get() computes fields, instead
				// of rolling into the next month.
				cal.setLenient(false);
				try {
					cal.set(year, month, day);
					// We think we are OK, but lets double check
					if (cal.get(Calendar.DAY_OF_MONTH) != day)
						throw new IllegalArgumentException();
				} catch (IllegalArgumentException e1) {
					// On a bad date, the dialog stays open and focus returns to the day list.
					owner.displayDialog(m_cache.getString("DATETIME_ERROR_TITLE"), m_cache.getString("DATETIME_ERROR_MESSAGE1"));
					choiceDay.requestFocus();
					return false;
				}

				// Must be set before dispose(), which reads it.
				bDialogOk = true;
				dispose();
				return true;
			} else if (e.target == m_cancel) {
				bDialogOk = false;
				dispose();
				return true;
			} else
				return false;
    	}  // action
	} // class DateTimeDialog

	// Panel class for the clock
	public static class ClockPanel extends Panel {
		private DateAndTimePanel owner;

		public void paint(Graphics g) {
			int		iHr;

			// draw the clock
			g.drawOval(0, 0, 100, 100);
			g.drawString("12", 45, 15);
			g.drawString("3", 90, 55);
			g.drawString("6", 48, 95);
			g.drawString("9", 4, 55);

			// compute the hand angles
			iHr = owner.m_iHour;
			if (iHr > 11)
				iHr = iHr - 12;
			// Angles run clockwise from the 3 o'clock position, hence the offsets of 3 hours and
			// 15 minutes. For example, 12:00 gives -180/720 of a turn, which is -π/2, so the hand
			// points up, since screen y grows downward. The hour hand also moves with the minutes.
			double hourAngle = 2 * java.lang.Math.PI * ((iHr - 3) * 60 + owner.m_iMinute) / (12 * 60);
			// The minute hand includes seconds; 30 minutes and 0 seconds give 900/3600 of a turn,
			// which is π/2, pointing down.
			double minuteAngle = 2 * java.lang.Math.PI * ((owner.m_iMinute - 15) * 60 + owner.m_iSecond) / (60 * 60);
			double secondAngle = 2 * java.lang.Math.PI * (owner.m_iSecond - 15) / 60;

			// hours
			g.drawLine(50, 50, 50 + (int)(30*Math.cos(hourAngle)), 50 + (int)(30*Math.sin(hourAngle)));
			// minutes
			g.drawLine(50, 50, 50 + (int)(42*Math.cos(minuteAngle)), 50 + (int)(42*Math.sin(minuteAngle)));
			// seconds
			g.setColor(Color.red);
			// Hands start at the centre (50,50) of the 100-pixel oval, with lengths of 30, 42 and
			// 45 pixels.
			g.drawLine(50, 50, 50 + (int)(45*Math.cos(secondAngle)), 50 + (int)(45*Math.sin(secondAngle)));
			// go back to black
			g.setColor(Color.black);
		}

		public ClockPanel(DateAndTimePanel owner) {
			this.owner = owner;
		}
	}
	
	NTPServers		serverEntry;
	// When numbers/dns names are entered into the list, they just sit in a vector
	Vector 			NTPServersVector = new Vector();

	/**
	 * Bit flags kept in NTPServers.iFlag. ENTRY_READ is 0, meaning loaded from the cache and
	 * unchanged, and ADDED and DELETED can be set together on one entry.
	 */
	int ENTRY_READ = 0;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;

	/**
	 * Places every sub-component by absolute bounds: the NTP column on the left, the
	 * manual-setting column 260 pixels to the right, and the clock and current-time fields from y
	 * 194 down.
	 */
	public void init(PageHost host) {
		this.host = host;
		this.m_cache = host.getCache();
		m_reSynch = reSynchValue;
		m_frame = m_cache.getFrame();

		int x = 10;
		int y = 10;
		int xtab = 30;

		// NTP stuff
		setLayout(null);

		// One instance of each listener serves every checkbox and button; they tell sources apart
		// by comparing against the fields.
		LocalItemListener localItemListener = new LocalItemListener();
		ButtonActionListener buttonListener = new ButtonActionListener();

		m_cbgNTP = new CheckboxGroup();
		m_cbNTP = new CACheckbox(m_cache.getString("DATETIME_NTP_CHECKBOX"));
		m_cbNTP.setCheckboxGroup(m_cbgNTP);
		m_cbNTP.setBounds(x,y,250,20);
		add(m_cbNTP);
		m_cbNTP.addItemListener(localItemListener);
		y += 20;

		Label label = new Label(m_cache.getString("DATETIME_NTPSERVERS_TITLE"));
		label.setBounds(x + xtab,y,100,20);
		add(label);
		y += 20;

		String[] NTPServersTitle = new String[1];
		int[] NTPServersWidth = new int[1];
		NTPServersWidth[0] = 156;

		// A single-column grid; each row holds one editable text field and carries its
		// NTPServersVector index as row data.
		m_NTPServersList = new TableGrid(1, NTPServersWidth, null);
		m_NTPServersList.setBounds(x + xtab, y, 176, 84);
		add(m_NTPServersList);
		y += 94;

		m_NTPServersAddButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_NTPServersAddButton.setBounds(x + xtab+10, y, 50, 20);
		add(m_NTPServersAddButton);
		m_NTPServersAddButton.addActionListener(buttonListener);

		m_NTPServersDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_NTPServersDeleteButton.setBounds(x + xtab+70, y, 50, 20);
		add(m_NTPServersDeleteButton);
		m_NTPServersDeleteButton.addActionListener(buttonListener);
		y = 10;
		x += 260;

		m_cbTime = new CACheckbox(m_cache.getString("DATETIME_SETTIME_CHECKBOX"));
		m_cbTime.setCheckboxGroup(m_cbgNTP);
		m_cbTime.setBounds(x, y, 200, 20);
		add(m_cbTime);
		m_cbTime.addItemListener(localItemListener);
		y += 30;

		m_ChangeButton = new CAButton(m_cache.getString("DATETIME_SETTIME_BUTTON"));
		m_ChangeButton.setBounds(x + xtab, y, 100, 20);
		add(m_ChangeButton);
		m_ChangeButton.addActionListener(buttonListener);
		y += 30;

		m_SetTimeNotAllowed = new Label(m_cache.getString("DATETIME_SETTIME_NOT_ALLOWED"));
		m_SetTimeNotAllowed.setBounds(x +xtab, y, 400, 20);
		add(m_SetTimeNotAllowed);
		m_SetTimeNotAllowed.setForeground(Color.red);		
		x -= 260;
		y = 194;

		// Clock display stuff
		m_cpClock = new ClockPanel(this);
		m_cpClock.setBounds(x+xtab,y,105,105);
		add(m_cpClock);
		m_cpClock.setVisible(true);

		x += 170;

		label = new Label(m_cache.getString("DATETIME_CURRENTTIME_TITLE"));
		label.setBounds(x,y,180,20);
		add(label);

		m_timeError = new Label();
		m_timeError.setBounds(x + 180, y, 210, 20);
		m_timeError.setForeground(Color.red);
		m_timeError.setVisible(false);
		add(m_timeError);

		if (CAMainPanel.country.compareTo("JP") == 0) {
			label.setBounds(x, y, 180, 20);
			m_timeError.setBounds(x + 180, y, 210, 20);
		}
		y += 20;

		label = new Label(m_cache.getString("DATETIME_CURRENTTIME_YEAR"));
		label.setBounds(x + xtab, y, 40, 20);
		add(label);
		m_year = new Label();
		m_year.setBounds(x + xtab + 45, y, 60, 20);
		add(m_year);
		y += 20;

		label = new Label(m_cache.getString("DATETIME_CURRENTTIME_MONTH"));
		label.setBounds(x + xtab, y, 40, 20);
		add(label);
		m_month = new Label();
		m_month.setBounds(x + xtab + 45, y, 60, 20);
		add(m_month);
		y += 20;

		label = new Label(m_cache.getString("DATETIME_CURRENTTIME_DAY"));
		label.setBounds(x + xtab, y, 40, 20);
		add(label);
		m_day = new Label();
		m_day.setBounds(x + xtab + 45, y, 60, 20);
		add(m_day);
		y += 20;

		label = new Label(m_cache.getString("DATETIME_CURRENTTIME_TIME"));
		label.setBounds(x + xtab, y, 40, 20);
		add(label);
		m_time = new Label();
		// Saved for the partial repaint in tick().
		m_clockx = x + xtab + 45;
		m_clocky = y;
		m_time.setBounds(m_clockx, m_clocky, 60, 20);
		add(m_time);
	} // init

	/**
	 * The null check stops repeated show() calls from starting a second timer. m_lLastTime is
	 * seeded in whole seconds so the first tick measures elapsed time from here.
	 */
	public void startTimer() {
		if (m_timer == null) {
			m_timer = new Timer(this,100,"ClockTimer");
			Date d = new Date();
			m_lLastTime = d.getTime() / 1000;  // convert to seconds
			m_timer.start();
		}
	}  // startTimer

	private void stopTimer() {
		if (m_timer != null) {
			// Clearing the reference lets a later startTimer create a fresh Timer.
			m_timer.safeStop();
			m_timer = null;
		}
	}  // stopTimer

	public void show() {
		super.show();
		// Every showing re-reads from the cache and the shell, rebuilding the server grid.
		readSettings();
	}  // show

	public void hide() {
		super.hide();
		// Stops clock updates while hidden and commits any pending NTP edits.
		stopTimer();
		commitSettings(false);
	}  // hide

	boolean			bNTPChanged = false;
	boolean			bFirstTimeThrough = true;
	TableGrid		m_NTPServersList;

	Integer			vectorPosition;

	/**
	 * Also used by readSettings with ENTRY_READ. The row and its vector entry are appended
	 * together, and the row data is the entry's vector index. For example, the third entry ever
	 * added gets index 2 even if earlier rows were deleted.
	 */
	protected void addRowToNTPServersList(String sAddress, int flag) {

		Component[] rgComponent = new Component[1];
		// Each field reports edits through TextFieldListener, which only sets bNTPChanged;
		// commitSettings reads the text back. Input is limited to 255 characters.
		rgComponent[0] = new TableGridTextField(sAddress);
		rgComponent[0].setSize(140,20);
		((TableGridTextField)rgComponent[0]).addTextListener(new TextFieldListener());
		((TableGridTextField)rgComponent[0]).setTextLimit(255);

		serverEntry = new NTPServers(sAddress, flag);
		NTPServersVector.addElement(serverEntry);
		vectorPosition = new Integer(NTPServersVector.size() - 1);
		m_NTPServersList.addRow(rgComponent, vectorPosition);
		((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();
		// Selects and scrolls to the new row so it can be typed into at once.
		m_NTPServersList.setSelectedRow(m_NTPServersList.getRowCount() - 1);
		m_NTPServersList.ensureRowIsVisible(m_NTPServersList.getRowCount() - 1);
		paintComponents(getGraphics());
	}  // addRowToNTPServersList

	private void setYear() {
		String sYear = Integer.toString(m_iYear);
		m_year.setText(sYear);
	}  // setYear

	private void setMonth() {
		String sMonth = Integer.toString(m_iMonth);
		m_month.setText(sMonth);
	}  // setMonth

	private void setDay() {
		String sDay = Integer.toString(m_iDay);
		m_day.setText(sDay);
	}  // setDay

	/**
	 * Pads minutes and seconds to two digits but not the hour; for example, 9, 5 and 7 give
	 * "9:05:07".
	 */
	private void setTime() {
		String sTime = new StringBuffer(String.valueOf(m_iHour)).append(":").toString();
		if (m_iMinute < 10)
			sTime = new StringBuffer(String.valueOf(sTime)).append("0").toString();
		sTime = new StringBuffer(String.valueOf(sTime)).append(m_iMinute).append(":").toString();
		if (m_iSecond < 10)
			sTime = new StringBuffer(String.valueOf(sTime)).append("0").toString();
		sTime = new StringBuffer(String.valueOf(sTime)).append(m_iSecond).toString();

		m_time.setText(sTime);
	}  // setTime

	// retrieve the current date and time from the SHELL; fall back to the local clock on error
	private void getDateTime() {
		TAPReturnValue rgValue[];
		String	sTemp;
		int		iVal;
		int		i;
		int		j;
		boolean bErr = false;

		// The reply must be exactly one successful value holding text of the form year month day
		// HH:MM:SS.
		rgValue = m_cache.getDateTime();
		if (rgValue == null || rgValue.length != 1 || rgValue[0].getStatus() != TAP_RESULT_SUCCESS)
			bErr = true;
		else {
			String sDateTime = (String) rgValue[0].getValue();

			// i and j take turns as cursors. Each field is the substring between them, and the
			// cursor then moves one past the separator it stopped at.
			j = 0;

			// Should look like: YYYY MM DD HH:MM:SS
			//					01234567890123456789

			// Get the year
			iVal = 0;
			// Fields are parsed in order, and each stage runs only if all earlier ones succeeded.
			// A non-numeric field becomes -1 so it fails its range check.
			i = sDateTime.indexOf(' ');
			if (i < 0)
				bErr = true;
			else {
				sTemp = sDateTime.substring(0,i);
				try {
					iVal = Integer.parseInt(sTemp);
				} catch (NumberFormatException e) {
					iVal = -1;
				}
				// Accept years from 1980 through 2079
				if (iVal >= 1980 && iVal <= 2079) {
					m_iYear = iVal;
					i++;
				} else
					bErr = true;
			}

			// Get the month
			if (!bErr) {
				j = sDateTime.indexOf(' ',i);
				if (j < 0)
					bErr = true;
				else {
					sTemp = sDateTime.substring(i,j);
					try {
						iVal = Integer.parseInt(sTemp);
					} catch (NumberFormatException e) {
						iVal = -1;
					}
					if (iVal >= 1 && iVal <= 12) {
						m_iMonth = iVal;
						j++;
					} else
						bErr = true;
				}
			}

			// Get the day
			if (!bErr) {
				i = sDateTime.indexOf(' ',j);
				if (i < 0)
					bErr = true;
				else {
					sTemp = sDateTime.substring(j,i);
					try {
						iVal = Integer.parseInt(sTemp);
					} catch (NumberFormatException e) {
						iVal = -1;
					}
					if (iVal >= 1 && iVal <= 31) {
						m_iDay = iVal;
						i++;
					} else
						bErr = true;
				}
			}

			// Get the hour
			if (!bErr) {
				j = sDateTime.indexOf(':',i);
				if (j < 0)
					bErr = true;
				else {
					sTemp = sDateTime.substring(i,j);
					try {
						iVal = Integer.parseInt(sTemp);
					} catch (NumberFormatException e) {
						iVal = -1;
					}
					// Treat 24:00:00 as 00:00:00
					if (iVal == 24)
						iVal = 0;
					if (iVal >= 0 && iVal <= 23) {
						m_iHour = iVal;
						j++;
					} else
						bErr = true;
				}
			}

			// Get the minute
			if (!bErr) {
				i = sDateTime.indexOf(':',j);
				if (i < 0)
					bErr = true;
				else {
					sTemp = sDateTime.substring(j,i);
					try {
						iVal = Integer.parseInt(sTemp);
					} catch (NumberFormatException e) {
						iVal = -1;
					}
					if (iVal >= 0 && iVal <= 59) {
						m_iMinute = iVal;
						i++;
					} else
						bErr = true;
				}
			}

			// Get the second
			if (!bErr) {
				// Seconds take the rest of the string after the second colon; for example,
				// "09:30:05" yields hour 9, minute 30 and second 5.
				j = sDateTime.length();
				if (j <= i)
					bErr = true;
				else {
					sTemp = sDateTime.substring(i,j);
					try {
						iVal = Integer.parseInt(sTemp);
					} catch (NumberFormatException e) {
						iVal = -1;
					}
					if (iVal >= 0 && iVal <= 59) {
						m_iSecond = iVal;
					} else
						bErr = true;
				}
			}
		}

		// On any failure, the fields come from the local Calendar, overwriting anything parsed
		// before the failure, and the error label replaces the analogue clock.
		if (bErr) {
			Calendar cal = Calendar.getInstance();
			m_iYear = cal.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based, hence +1 to match the 1-based shell value.
			m_iMonth = cal.get(Calendar.MONTH) + 1;
			m_iDay = cal.get(Calendar.DATE);
			m_iHour = cal.get(Calendar.HOUR_OF_DAY);
			m_iMinute = cal.get(Calendar.MINUTE);
			m_iSecond = cal.get(Calendar.SECOND);

			m_timeError.setText(m_cache.getString("DATETIME_CURRENTTIME_ERROR"));
			m_timeError.setVisible(true);
			m_cpClock.setVisible(false);
		} else {
			m_timeError.setText(null);
			m_timeError.setVisible(false);
			m_cpClock.setVisible(true);
		}
	}

	long	m_lLastTime;

	/**
	 * Either re-reads from the shell once m_reSynch runs out, or advances the fields by the whole
	 * seconds elapsed since m_lLastTime, then redraws only what changed.
	 */
	public void tick(Timer t) {
		long	l;
		int		iDelta;
		boolean	bChange;

		// Snapshots the old values so changes can be detected after the update.
		int iYear = m_iYear;
		int iMonth = m_iMonth;
		int iDay = m_iDay;
		int iHour = m_iHour;
		int iMinute = m_iMinute;
		int iSecond = m_iSecond;

		m_reSynch--;
		if (m_reSynch <= 0) {
			m_reSynch = reSynchValue;
			getDateTime();
		} else {
			Date d = new Date();
			l = d.getTime() / 1000;  // convert to seconds
			// Less than a whole second since the last update, or a clock that went back, changes
			// nothing and skips the redraw.
			if (l <= m_lLastTime)
				return;

			iDelta = (int) (l - m_lLastTime);
			m_lLastTime = l;
			// advance the value appropriately
			m_iSecond += iDelta;
			// Carries seconds into minutes and hours; for example, second 58 plus a delta of 3
			// gives second 1 with the minute advanced by one.
			if (m_iSecond > 59) {
				m_iSecond -= 60;
				m_iMinute++;
				if (m_iMinute > 59) {
					m_iMinute = 0;
					m_iHour++;
					if (m_iHour > 23) {
						m_iHour = 0;
						// Past midnight, the day is only incremented below 28, where every month
						// has a next day. From day 28 on, the month length matters, so the shell
						// is asked instead and the countdown restarts.
						if (m_iDay < 28)
							m_iDay++;
						else {
							m_reSynch = reSynchValue;
							getDateTime();
						}
					}
				}				
			}
		}

		bChange = false;

		// bFirstTimeThrough forces every label to be written; otherwise a label is updated only
		// when it is showing and its value changed.
		if (bFirstTimeThrough || m_year.isShowing() && m_iYear != iYear) {
			setYear();
			bChange = true;
		}
		if (bFirstTimeThrough || m_month.isShowing() && m_iMonth != iMonth) {
			setMonth();
			bChange = true;
		}
		if (bFirstTimeThrough || m_day.isShowing() && m_iDay != iDay) {
			setDay();
			bChange = true;
		}
		if (bFirstTimeThrough || m_time.isShowing() && (m_iSecond != iSecond || m_iMinute != iMinute || m_iHour != iHour)) {
			setTime();
			bChange = true;
		}
		bFirstTimeThrough = false;
		if (bChange) {
			// The clock has changed -- repaint it
			repaint(m_clockx, m_clocky,60,20);
			m_cpClock.repaint();
		}
	}  // tick

	public String getHelpDocument() {
		return "DateAndTimePanel.html";
	}

	public String getTitle() {
		return m_cache.getString("DATETIME_TITLE");
	}

	public int getStatus() {
		return 0;
	}

	public String[] getConfiguredServices(boolean bVerbose) {
		return null;
	}

	public String getStatusText(boolean bVerbose) {
		return null;
	}

	/**
	 * Syncs both checkboxes to m_bNTPEnabled. The server list and Add follow NTP being on, and
	 * Delete also needs at least one row.
	 */
	private void NTPEnableDisable() {
		int			iRow;
		boolean		bApplyNeeded;

		m_cbNTP.setState(m_bNTPEnabled);
		m_cbTime.setState(!m_bNTPEnabled);

		// Add button
		m_NTPServersAddButton.setEnabled(m_bNTPEnabled);

		// Delete button
		iRow = m_NTPServersList.getRowCount();
		if (iRow == 0)
			m_NTPServersDeleteButton.setEnabled(false);
		else
			m_NTPServersDeleteButton.setEnabled(m_bNTPEnabled);

		m_NTPServersList.setEnabled(m_bNTPEnabled);

		// Three cases. With NTP on, Change is disabled and the warning hidden. With NTP off in
		// both the pending and the immediate value, Change is enabled. With NTP off pending but
		// still on immediately, Change stays disabled and the red not-allowed label shows.
		bApplyNeeded = (m_bNTPEnabledImmediate && !m_bNTPEnabled);

		// "Change..." Button
		// "Apply" needed is only TRUE when "ntp enable" immediate is TRUE and "ntp enable" is FALSE
		m_ChangeButton.setEnabled(!m_bNTPEnabled && !bApplyNeeded);
		// Set Time Not Allowed Label
		m_SetTimeNotAllowed.setVisible(!m_bNTPEnabled && bApplyNeeded);
	}  // NTPEnableDisable

	/**
	 * Guards commitSettings so nothing is written before a successful readSettings.
	 */
	boolean	m_bSettingsHaveBeenRead = false;

	public void readSettings() {

		/* Read the current settings and display them and enable or disable accordingly */
		String[] rgsFillList;
		TAPReturnValue[] rgValue = null;

		try {
			// A LockException anywhere in this block skips the rest, including unlock() and
			// marking the settings as read.
			rgValue = m_cache.lock();
 
			rgsFillList = new String[2];
			rgsFillList[0] = "ntp enable";
			rgsFillList[1] = "ntp server";
			// Has the cache load both keys before they are read below.
			m_cache.getCacheFill(rgsFillList);

			getDateTime();
			setYear();
			setMonth();
			setDay();
			setTime();
			startTimer();

			// Stays disabled if the cached "ntp enable" cannot be read.
			m_bNTPEnabled = false;

			// delete everything in NTPServers list
			m_NTPServersList.deleteAllRows();
			NTPServersVector.removeAllElements();

			// ntp enable Immediate
			rgValue = m_cache.getImmediate("ntp enable");
			if (rgValue != null && rgValue.length == 1 && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS)) {
				m_bNTPEnabledImmediate = rgValue[0].getStringValue().equalsIgnoreCase("yes");
			}
			else {
				m_bNTPEnabledImmediate = false;
			}

			// ntp enable cache
			rgValue = m_cache.get("ntp enable");
			if (rgValue != null && rgValue.length == 1 && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS)) {
				m_bNTPEnabled = rgValue[0].getStringValue().equalsIgnoreCase("yes");
			} 

			// load up ntp servers
			rgValue = m_cache.get("ntp server");

			// Only the first value's status is checked, then every value is added as an ENTRY_READ
			// row.
			if (rgValue != null && rgValue.length >= 1 && (rgValue[0].getStatus() == TAP_RESULT_SUCCESS)) {
				
				for (int i = 0; i < rgValue.length; i++) {
					String server = rgValue[i].getStringValue();
					addRowToNTPServersList(server, ENTRY_READ);
				}
			}

			NTPEnableDisable();

			rgValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException e) {}
	}

	/**
	 * The no-argument form passes true.
	 */
	public void commitSettings() {
		commitSettings(true);
	}  // commitSettings

	/* We come here under two conditions :
		One, if 'Apply' button was selected and two if we were invoked by hide()
	*/
	public void commitSettings(boolean bAll) {
		Component[]				rgComponent;

		TableGridTextField	addressInfo;
		NTPServers		selectedServerEntry;
		Integer			vectorPosition;
		int				cVector;
		int				iVector;
		int				rowCount;

		if (!m_bSettingsHaveBeenRead)
			return;

		try {
			if (bNTPChanged) {
				bNTPChanged = false;

				rgComponent = null;

				if(m_bNTPEnabled) {
					// The first pass copies each visible row's text into its vector entry, found
					// through the row data; blank text marks the entry deleted.
					rowCount = m_NTPServersList.getRowCount();
					for (int i = 0; i < rowCount; i++) {
						rgComponent = m_NTPServersList.getRow(i);
						addressInfo = (TableGridTextField)rgComponent[0];

						vectorPosition = (Integer)m_NTPServersList.getRowData(i);
						selectedServerEntry = (NTPServers)NTPServersVector.elementAt(vectorPosition.intValue());

						if (addressInfo.getText() == null || addressInfo.getText().trim().compareTo("") == 0) {
							selectedServerEntry.iFlag |= ENTRY_DELETED;
						} else {
							selectedServerEntry.sAddress = addressInfo.getText();
						}
						NTPServersVector.setElementAt(selectedServerEntry, vectorPosition.intValue());
					}  // for loop through rows

					// The second pass walks the whole vector, including entries whose rows were
					// deleted, and turns flags into cache calls. Each handled entry gets flag 0
					// and sOriginal set to its current address so a later commit does not repeat
					// the call.
					cVector = NTPServersVector.size();

					for (iVector = 0; iVector < cVector; iVector++) {
						selectedServerEntry = (NTPServers)NTPServersVector.elementAt(iVector);

						// Added and then deleted before any commit means the cache never had the
						// entry, so no call is made.
						if  ((selectedServerEntry.iFlag & ENTRY_ADDED) != 0 && (selectedServerEntry.iFlag & ENTRY_DELETED) != 0) {
							selectedServerEntry.iFlag = 0;
							selectedServerEntry.sOriginal = selectedServerEntry.sAddress;
						} else if ((selectedServerEntry.iFlag & ENTRY_ADDED) != 0) {
							m_cache.setMultiValue("ntp server" , selectedServerEntry.sAddress);
							selectedServerEntry.iFlag = 0;
							selectedServerEntry.sOriginal = selectedServerEntry.sAddress;
						} else if ((selectedServerEntry.iFlag & ENTRY_DELETED) != 0) {
							m_cache.clearMultiValue("ntp server" , selectedServerEntry.sAddress);
							selectedServerEntry.iFlag = 0;
							selectedServerEntry.sOriginal = selectedServerEntry.sAddress;
						} else {
							// An unflagged entry whose address changed, compared ignoring case, is
							// replaced by clearing the old value and setting the new one.
							if(!(selectedServerEntry.sAddress.equalsIgnoreCase(selectedServerEntry.sOriginal))) {
								m_cache.clearMultiValue("ntp server" , selectedServerEntry.sOriginal);
								m_cache.setMultiValue("ntp server" , selectedServerEntry.sAddress);
								selectedServerEntry.iFlag = 0;
								selectedServerEntry.sOriginal = selectedServerEntry.sAddress;
							}
						}  // big if
					}
					// "yes" is written only after the server list updates.
					m_cache.set("ntp enable" , "yes");
				} else {
					m_cache.set("ntp enable" , "no");
				}
			}  // big bNTPChanged
		} catch (VetoSettingChangeException e) {}
	}  // commitSettings

    /**
     * Beeps and shows a modal information dialog; DateTimeDialog uses it for invalid dates.
     */
    public void displayDialog(String title, String message) {
        Toolkit.getDefaultToolkit().beep();
        InfoDialog dialog = new InfoDialog(m_cache.getFrame(), m_cache, title, message, true);
        dialog.setVisible(true);
    }  // displayDialog

} // class DateAndTimePanel

/*
 * Lets a user edit the list of custom cache-control header values held in a CCacheCtrlOptions
 * object, plus one either-or rule picked with two grouped checkboxes. The constructor places the
 * controls at fixed positions, fills the one-column grid and the rule from the options through
 * resetSettings, then shows the dialog. Insert adds an empty editable row. Delete removes the
 * selected row and at once clears that value from the "forward customcacheheader" setting. OK and
 * Cancel both close through dispose, which writes the grid rows and the rule back into the options
 * only when OK was pressed.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;

//--------------------------------------------------------------------------------

class FCustomCacheCtrlHdrDialog extends CADialog implements CommandStrings, LocalizedClientStrings {

	private Label customCacheCtrlHdrLabel;
	private TableGrid customCacheCtrlHdrList;
	private CAButton buttonInsert;
	private CAButton buttonDelete;
	private CAButton buttonOk;
	private CAButton buttonCancel;
	private CAButton buttonHelp;
	private Frame parent;

	private CCacheCtrlOptions m_cCacheCtrlOptions;
	/**
	 * One instance is shared by every row's text field, so all header entries pass through the
	 * same key filter.
	 */
	private TextfieldListener m_textFieldListener;
	Label m_lRule;
	CACheckbox m_cbOnly, m_cbAlways;
	/**
	 * Groups m_cbOnly and m_cbAlways so that selecting one clears the other; resetSettings always
	 * selects exactly one of the two.
	 */
	CheckboxGroup m_cbgRule;

	SettingCache m_cache;

	// ------------------------------------------------------------------------------------------------

	class TextfieldListener implements KeyListener {
		/**
		 * ch1 and ch3 are the two characters refused on top of the general filter; ch2 holds the
		 * key char of the latest press so it can be compared with them.
		 */
		Character ch1, ch2, ch3;


		TextfieldListener() {
			ch1 = new Character('_');
			ch3 = new Character('$');
		}
		/**
		 * Beeps and consumes the event for any key char that is not a Java letter or digit, not
		 * CHAR_UNDEFINED and not an ISO control char, so editing and navigation keys still get
		 * through. For example '-' fails the first test and is refused. '_' and '$' pass that test
		 * because they are Java identifier characters, so the two equality checks below refuse
		 * them, which leaves only letters and digits.
		 */
		public void keyPressed(KeyEvent e) {
			ch2 = new Character(e.getKeyChar());
			if (!Character.isJavaLetterOrDigit(e.getKeyChar()) && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED
					&& !Character.isISOControl(e.getKeyChar())) {
				Toolkit.getDefaultToolkit().beep();
				e.consume();
			} else {
				if (ch1.equals(ch2)) {
				    Toolkit.getDefaultToolkit().beep();
					e.consume();
				}
			    if (ch3.equals(ch2)) {
                    Toolkit.getDefaultToolkit().beep();
                    e.consume();
                }
			}
		}
		public void keyReleased(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {}
	}

	// ------------------------------------------------------------------------------------------------

	public FCustomCacheCtrlHdrDialog(Frame parent, SettingCache cache, CCacheCtrlOptions cCacheCtrlOptions) {
		super(parent, true);

		this.parent = parent;

		m_cache = cache;
		setTitle(m_cache.getString("CCCH_DIALOG_TITLE"));

		m_cCacheCtrlOptions = cCacheCtrlOptions;

		m_textFieldListener = new TextfieldListener();

		// With a null layout each control keeps exactly the bounds set below, and y moves down the
		// dialog one row of controls at a time.
		setLayout(null);

		int x = 20;
		int xwidth = 570;
		int y = 40;



		customCacheCtrlHdrLabel = new Label(m_cache.getString("CCCH_LABEL1"));
		customCacheCtrlHdrLabel.setBounds(x, y, 210, 25);
		add(customCacheCtrlHdrLabel);

		int customCacheCtrlHdrListWidth[] = new int[1];
		customCacheCtrlHdrListWidth[0] = 280;
		String[] customCacheCtrlHdrListTitle = new String[1];
		customCacheCtrlHdrListTitle[0] = m_cache.getString("CCCH_LABEL2");
		y += 35;
		customCacheCtrlHdrList = new TableGrid(1, customCacheCtrlHdrListWidth, customCacheCtrlHdrListTitle);
		customCacheCtrlHdrList.setBounds(x, y, 300, 150);
		add(customCacheCtrlHdrList);

		y += 170;
		buttonInsert = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		buttonInsert.setBounds(x, y, 60, 25);
		add(buttonInsert);

		buttonDelete = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
		add(buttonDelete);
		buttonDelete.setBounds(x+70, y, 60, 25);
		y += 40;

		m_lRule = new Label(m_cache.getString("CCCH_EXPIRES_RULE_LABEL"));
		m_lRule.setBounds(x, y, 400, 25);
		add(m_lRule);

		y += 25;
		m_cbgRule = new CheckboxGroup();

		m_cbOnly = new CACheckbox(m_cache.getString("CCCH_EXPIRES_GET_IF_MODIFIED_RULE"));
		m_cbOnly.setBounds(x+15, y, 520, 25);
		m_cbOnly.setCheckboxGroup(m_cbgRule);
		add(m_cbOnly);

		y += 25;
		m_cbAlways = new CACheckbox(m_cache.getString("CCCH_EXPIRES_GET_ALWAYS_RULE"));
		m_cbAlways.setBounds(x+15, y, 400, 25);
		m_cbAlways.setCheckboxGroup(m_cbgRule);
		add(m_cbAlways);



		x += 90;

		y += 55;
		buttonOk = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
		// OK, Cancel and Help are placed from xwidth rather than x, at x 355, 425 and 495, each 70
		// apart.
		buttonOk.setBounds(xwidth-215, y, 60, 25);
		add(buttonOk);

		buttonCancel = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(xwidth-145, y, 60, 25);

		buttonHelp = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(xwidth-75, y, 60, 25);


		// By this point y has grown from 40 to 390 (40+35+170+40+25+25+55), which gives a dialog
		// 590 wide and 490 high.
		setSize(xwidth+20, y+100);
		// The grid and the rule are filled before show() so that the dialog opens with the current
		// options.
		resetSettings();	// put values in array

		show();
	}

	// ------------------------------------------------------------------------------------------------

	public void dispose() {
	    m_cCacheCtrlOptions.clearAllElements();
	    m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);
		// Only after OK are the grid rows added back, in row order and with each field's text as
		// typed, and the flag is set true only when m_cbOnly is the selected rule.
		if (bDialogOk) {
			int rowCount = customCacheCtrlHdrList.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				Component[] rgComponent = customCacheCtrlHdrList.getRow(i);
				TableGridTextField customCacheCtrlHdrInfo = (TableGridTextField) rgComponent[0];
				String sValue = customCacheCtrlHdrInfo.getText();
				m_cCacheCtrlOptions.addCustomCacheElement(sValue);
			}
			if(m_cbOnly.getState())
			    m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(true);
			else
			    m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);
		}
		// The base dispose runs last, after the grid rows have been read.
		super.dispose();
	}

	// ------------------------------------------------------------------------------------------------

	public boolean action(Event e, Object arg) {
		TAPReturnValue[] rgReturn = null;

		// OK and Cancel set bDialogOk before calling dispose because dispose reads it to decide
		// whether to save. Both return true to report the event as handled.
		if (e.target == buttonOk) {
			bDialogOk = true;
			dispose();
			return true;
		} else if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		} else if (e.target == buttonHelp) {
			Help.display("ics/index.htm", m_cache);
			return false;
		} else if (e.target == buttonInsert) {
			// The new row starts empty, and the components are repainted at once through a fresh
			// Graphics that is released afterwards.
			addRowToCustomCacheCtrlHdrList("");
			Graphics g = getGraphics();
			paintComponents(g);
			g.dispose();
		} else if (e.target == buttonDelete) {
			int iRow;
			// A selected row below zero means nothing is selected, so Delete does nothing. The
			// text is read before deleteRow so it can be cleared from the setting and restored if
			// the change is vetoed.
			if ((iRow = customCacheCtrlHdrList.getSelectedRow()) >= 0) {
				Component[] rgComponent = customCacheCtrlHdrList.getRow(iRow);
				TableGridTextField customCacheCtrlHdrInfo = (TableGridTextField) rgComponent[0];
				String sValue = customCacheCtrlHdrInfo.getText();

				customCacheCtrlHdrList.deleteRow(iRow);
				try {
				    // This removes the value from the cache setting at once, whichever button
				    // later closes the dialog. A veto is printed, and the value is put back into
				    // the grid.
				    m_cache.clearMultiValue("forward customcacheheader", sValue);
				} catch (VetoSettingChangeException ev) {
				    System.out.println(ev.getMessage());
				    addRowToCustomCacheCtrlHdrList(sValue);
				}
			}
		}
		return false;
	}

	// ------------------------------------------------------------------------------------------------

	protected void addRowToCustomCacheCtrlHdrList(String ctrlHdr) {
		// Each row is one editable text field, 550 wide, that carries the shared key listener;
		// focus moves to it so the user can type straight away.
		Component[] rgComponent = new Component[1];

		rgComponent[0] = new TableGridTextField(ctrlHdr);
		rgComponent[0].setSize(550, 25);
		customCacheCtrlHdrList.addRow(rgComponent);
		((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		((TableGridTextField)rgComponent[0]).addKeyListener(m_textFieldListener);
		rgComponent[0].requestFocus();
	}

	// ------------------------------------------------------------------------------------------------

	 private void resetSettings() {
		String sValue;

		//resetting from cache
		customCacheCtrlHdrList.deleteAllRows();

		Hashtable customCacheCtrlHdrHash = m_cCacheCtrlOptions.getCustomCacheCtrlHdrVec();
		// Rows follow the Hashtable's enumeration order, which need not match the order in which
		// the values were added.
		Enumeration enumeration = customCacheCtrlHdrHash.elements();
		while (enumeration.hasMoreElements()) {
			sValue = (String) enumeration.nextElement();
			addRowToCustomCacheCtrlHdrList(sValue);
		}

		// Both tests read the same flag, so exactly one of the two rule checkboxes ends up
		// selected.
		if(m_cCacheCtrlOptions.getCustomCacheHdrOnObjExpiry())
            		m_cbgRule.setSelectedCheckbox(m_cbOnly);
        if(!m_cCacheCtrlOptions.getCustomCacheHdrOnObjExpiry())
            	m_cbgRule.setSelectedCheckbox(m_cbAlways);

	}
	// ------------------------------------------------------------------------------------------------
}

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

/**
 * The dialog for editing the custom cache control headers.
 */
class THCustomCacheCtrlHdrDialog extends CADialog implements CommandStrings
{
	// 
	// instance variables
	//

		private Label customCacheCtrlHdrLabel;
		private TableGrid customCacheCtrlHdrList;
		private CAButton buttonInsert;
		private CAButton buttonDelete;
		private CAButton buttonOk;
		private CAButton buttonCancel;
		private CAButton buttonHelp;
		private Frame parent;
		private CCacheCtrlOptions m_cCacheCtrlOptions;
		private TextfieldListener m_textFieldListener;

		Label m_lRule;
		CACheckbox m_cbOnly;
		CACheckbox m_cbAlways;
		CheckboxGroup m_cbgRule;

		SettingCache m_cache;
		/**
		 * Key filter for header-name rows: only letters and digits may be typed, and every other
		 * character key press beeps and is consumed; editing and navigation keys pass.
		 */
		class TextfieldListener implements KeyListener {
			public void keyPressed(KeyEvent e)
			{
				Character underscoreChar = new Character('_');
				Character dollarChar = new Character('$');
				Character keyChar = new Character(e.getKeyChar());
				// isJavaLetterOrDigit also accepts '_' and '$' as identifier characters, so those
				// two are rejected separately below.
				if (Character.isJavaLetterOrDigit(e.getKeyChar()))
				{
					// Allow letters and digits, but reject '_' and '$'
					if (underscoreChar.equals(keyChar))
					{
						Toolkit.getDefaultToolkit().beep();
						e.consume();
						return;
					}
					if (dollarChar.equals(keyChar))
					{
						Toolkit.getDefaultToolkit().beep();
						e.consume();
					}
				}
				else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED
						&& !Character.isISOControl(e.getKeyChar()))
				{
					Toolkit.getDefaultToolkit().beep();
					e.consume();
				}
			}
			public void keyTyped(KeyEvent e)
			{
			}
			public void keyReleased(KeyEvent e)
			{
			}
		}
		/**
		 * The dialog is modal, so show() at the end blocks until it is closed; the chosen values
		 * are then in cCacheCtrlOptions.
		 */
		public THCustomCacheCtrlHdrDialog(Frame parent, SettingCache cache, CCacheCtrlOptions cCacheCtrlOptions)
		{
			// create a modal dialog
			super(parent, true);

			this.parent = parent;
			m_cache = cache;

			// set the title
			setTitle(m_cache.getString("CCCH_DIALOG_TITLE"));

			m_cCacheCtrlOptions = cCacheCtrlOptions;
			m_textFieldListener = new TextfieldListener();
			// layout manually
			setLayout(null);

			// set initial position
			int x = 20;                  // x margin
			int xwidth = 570;            // dialog width
			int y = 40;                  // y margin

			// label above list of headers
			customCacheCtrlHdrLabel = new Label(m_cache.getString("CCCH_LABEL1"));
			customCacheCtrlHdrLabel.setBounds(x, y, 210, 25);
			add(customCacheCtrlHdrLabel);

			// list of custom cache control headers
			int[] customCacheCtrlHdrListWidth = new int[1];
			customCacheCtrlHdrListWidth[0] = 280;
			String[] customCacheCtrlHdrListTitle = new String[1];
			customCacheCtrlHdrListTitle[0] = m_cache.getString("CCCH_LABEL2");

			// position header list
			y += 35;
			customCacheCtrlHdrList = new TableGrid(1, customCacheCtrlHdrListWidth, customCacheCtrlHdrListTitle);
			customCacheCtrlHdrList.setBounds(x, y, 300, 150);
			add(customCacheCtrlHdrList);

			// insert and delete buttons
			y += 170;
			buttonInsert = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
			buttonInsert.setBounds(x, y, 60, 25);
			add(buttonInsert);
			buttonDelete = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
			add(buttonDelete);
			buttonDelete.setBounds(x + 70, y, 60, 25);

			// rule group for expired objects
			y += 40;
			m_lRule = new Label(m_cache.getString("CCCH_EXPIRES_RULE_LABEL"));
			m_lRule.setBounds(x, y, 400, 25);
			add(m_lRule);
			y += 25;
			m_cbgRule = new CheckboxGroup();
			m_cbOnly = new CACheckbox(m_cache.getString("CCCH_EXPIRES_GET_IF_MODIFIED_RULE"));
			m_cbOnly.setBounds(x+15, y, 520,  25);
			m_cbOnly.setCheckboxGroup(m_cbgRule);
			add(m_cbOnly);
			y += 25;
			m_cbAlways = new CACheckbox(m_cache.getString("CCCH_EXPIRES_GET_ALWAYS_RULE"));
			m_cbAlways.setBounds(x+15, y, 400,  25);
			m_cbAlways.setCheckboxGroup(m_cbgRule);
			add(m_cbAlways);

			// buttons - ok, cancel, help
			x += 90;
			// With the steps above y is 390 here, which gives a dialog of 590 by 490 pixels.
			y += 55;
			buttonOk = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
			// OK, Cancel and Help are right-aligned from xwidth at x 355, 425 and 495, each 60
			// wide with 10 pixel gaps.
			buttonOk.setBounds(xwidth - 215, y, 60, 25);
			add(buttonOk);
			buttonCancel = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
			add(buttonCancel);
			buttonCancel.setBounds(xwidth - 145, y, 60, 25);
			buttonHelp = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
			add(buttonHelp);
			buttonHelp.setBounds(xwidth - 75, y, 60, 25);

			// set the size of the dialog
			setSize(xwidth + 20, y+100);

			// show the dialog
			resetSettings();
			// The fields must be filled before show(), which blocks on a modal dialog until it is
			// disposed.
			show();
		}

		/**
		* Override dispose(). Clears the options and, if OK was pressed, stores
		* the listed headers and the selected expiry rule in them.
		*/
		public void dispose()
		{
			// The options are emptied whichever button closed the dialog; only OK refills them
			// from the rows and the expiry rule.
			m_cCacheCtrlOptions.clearAllElements();
			m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);
			if (bDialogOk) 
			{
				int rowCount = customCacheCtrlHdrList.getRowCount();
				for (int i = 0; i < rowCount; i++) 
				{
					Component[] rgComponent = customCacheCtrlHdrList.getRow(i);
					TableGridTextField customCacheCtrlHdrInfo = (TableGridTextField)rgComponent[0];
					String sValue = customCacheCtrlHdrInfo.getText();
					// Each row is stored as typed, so a row left blank after Insert adds an empty
					// string.
					m_cCacheCtrlOptions.addCustomCacheElement(sValue);
				}
				if (m_cbOnly.getState()) {
					m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(true);
				} else {
					m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);
				}
			}
			super.dispose();
		}


		/**
		* Handles the ok, cancel, help, insert and delete buttons.
		*/
		public boolean action(Event e, Object arg)
		{
			TAPReturnValue[] rgReturn = null;

			// check buttons
			if (e.target == buttonOk) 
			{
				// bDialogOk has to be set before dispose(), which reads it to decide whether to
				// store the rows.
				bDialogOk = true;
				dispose();
				return true;
			} 
			else if (e.target == buttonCancel) 
			{
				bDialogOk = false;
				dispose();
				return true;
			} 
			else if (e.target == buttonHelp) 
			{
				Help.display("ics/index.htm", m_cache);
				return false;
			}

			// handle the insert button
			if (e.target == buttonInsert)
			{
				addRowToCustomCacheCtrlHdrList("");
				// Repaints so the new row shows at once; its field already has focus for typing.
				Graphics g = getGraphics();
				paintComponents(g);
				g.dispose();
			} 
			else if (e.target == buttonDelete) 
			{
				/**
				* Process the delete button. Remove the selected header from the
				* list and clear it from the cached settings.
				*/
				int iRow = customCacheCtrlHdrList.getSelectedRow();
				if (iRow >= 0)
				{
					Component[] rgComponent = customCacheCtrlHdrList.getRow(iRow);
					TableGridTextField customCacheCtrlHdrInfo = (TableGridTextField)rgComponent[0];
					String sValue = customCacheCtrlHdrInfo.getText();
					customCacheCtrlHdrList.deleteRow(iRow);
					try 
					{
						// The setting is cleared at once, not on OK; a veto is printed and the
						// value is put back into the list.
						m_cache.clearMultiValue("transparent customcacheheader", sValue);
					} 
					catch (VetoSettingChangeException ev) {
						System.out.println(ev.getMessage());
						addRowToCustomCacheCtrlHdrList(sValue);
					}
				}
			}
			return false;
		}

		/**
		* Add a custom cache header to the list.
		*/
		protected void addRowToCustomCacheCtrlHdrList(String ctrlHdr)
		{
			Component[] rgComponent = new Component[1];
			rgComponent[0] = new TableGridTextField(ctrlHdr);
			rgComponent[0].setSize(550, 25);
			customCacheCtrlHdrList.addRow(rgComponent);
			((TableGridTextField)rgComponent[0]).setComponentEditable(true);
			((TableGridTextField)rgComponent[0]).addKeyListener(m_textFieldListener);
			rgComponent[0].requestFocus();
		}
	/** 
	* Fills the fields with the current settings.
	*/
	private void resetSettings() 
	{
		customCacheCtrlHdrList.deleteAllRows();

		// Hashtable order is unspecified, so rows may not appear in the order the headers were
		// added.
		Hashtable customCacheCtrlHdrHash = m_cCacheCtrlOptions.getCustomCacheCtrlHdrVec();
		Enumeration enumeration = customCacheCtrlHdrHash.elements();
		while (enumeration.hasMoreElements())
		{
			String sValue = (String) enumeration.nextElement();            
			addRowToCustomCacheCtrlHdrList(sValue);
		}
		// Exactly one of the two rule boxes ends up selected.
		if (m_cCacheCtrlOptions.getCustomCacheHdrOnObjExpiry()) {
			m_cbgRule.setSelectedCheckbox(m_cbOnly);
		}
		if (!m_cCacheCtrlOptions.getCustomCacheHdrOnObjExpiry()) {
			m_cbgRule.setSelectedCheckbox(m_cbAlways);
		}
	}
}

/*
 * Builds the Akamai settings page and moves its values between the widgets and the shared setting
 * cache. init lays out three checkboxes, a two-column CIDR table (address field and mask choice),
 * insert and delete buttons, and three admin text fields. show calls readSettings, which locks the
 * cache, loads seven keys into the widgets and marks the settings as read. hide calls
 * commitSettings, which writes the scalar settings back only if m_bChanged is set, removes the
 * queued deleted blocks, then adds or rewrites new and dirty rows. The listeners track edits in
 * two places: m_bChanged for the checkboxes and admin fields, and a StatusOptions object kept as
 * row data for each table row.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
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

/** GUI page for the Akamai settings and the list of CIDR blocks to service.
*/

public class AkamaiPanel extends CAMainPanel implements ApplianceConstants, CommandStrings
{
	PageHost m_host;
	/**
	 * Supplies both the localized strings and the settings store. It is set in init, so init must
	 * run before any other method here.
	 */
	SettingCache m_cache;
	
	Frame m_frame;
	
	/**
	 * Flags edits in the admin fields and in the address field of each CIDR row. Admin fields are
	 * matched through the parent of the event source, while rows are matched on the source itself.
	 */
	class LocalTextListener implements TextListener
	{
		public void textValueChanged(TextEvent e)
		{
			Object object = e.getSource();

			Component c = ((Component)object).getParent();
			if (c == m_AdminName || c == m_AdminPhone || c == m_AdminEmail)
			{
				m_bChanged = true;
				return;
			}
			
			int iRow;
			// Scans the rows to find the one whose address field fired the event. It marks that
			// row dirty so commitSettings rewrites it, then stores the row data back into the
			// grid.
			for (iRow = 0; iRow < m_CIDRGroupList.getRowCount(); iRow++)
			{
				Component[] rgComponent = m_CIDRGroupList.getRow(iRow);
				IPAddressField ipAddressField = (IPAddressField)rgComponent[0];
				if (object == ipAddressField)
				{
					StatusOptions statusOptions = (StatusOptions)m_CIDRGroupList.getRowData(iRow);
					statusOptions.m_iStatus = STATUS_DIRTY;
					m_CIDRGroupList.setRowData(iRow, statusOptions);
					return;
				}
			}
		}
	}

	/**
	 * One instance serves all three checkboxes, and each CIDR row gets its own instance for its
	 * mask choice. Those choices fall through to the final else branch.
	 */
	class LocalItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Both states are read before branching, so the enabling rules below use the current
			// value of each checkbox.
			boolean bEnabled = m_cbEnabled.getState();
			boolean bServiceRequests = m_cbServiceRequests.getState();
			
			if (e.getItemSelectable().equals(m_cbEnabled))
			{
				m_bChanged = true;
				
				m_cbReportRegions.setEnabled(bEnabled);
				m_cbServiceRequests.setEnabled(bEnabled);
				m_CIDRListLabel.setEnabled(bEnabled && bServiceRequests);
				m_CIDRGroupList.setEnabled(bEnabled && bServiceRequests);
				m_InsertButton.setEnabled(bEnabled && bServiceRequests);
				// Delete also needs at least one row. For example, with both boxes on and an empty
				// table, it stays disabled.
				m_DeleteButton.setEnabled(bEnabled && bServiceRequests && m_CIDRGroupList.getRowCount() > 0);

				m_AdminInfoLabel.setEnabled(bEnabled);
				m_AdminNameLabel.setEnabled(bEnabled);
				m_AdminName.setEnabled(bEnabled);
				m_AdminPhoneLabel.setEnabled(bEnabled);
				m_AdminPhone.setEnabled(bEnabled);
				m_AdminEmailLabel.setEnabled(bEnabled);
				m_AdminEmail.setEnabled(bEnabled);
				
			}
			else
			if (e.getItemSelectable().equals(m_cbReportRegions) ||
				e.getItemSelectable().equals(m_AdminName) ||
				e.getItemSelectable().equals(m_AdminPhone) ||
				e.getItemSelectable().equals(m_AdminEmail))
			{
				m_bChanged = true;
			}
			else
			if (e.getItemSelectable().equals(m_cbServiceRequests))
			{
				m_bChanged = true;
				
				m_CIDRListLabel.setEnabled(bEnabled && bServiceRequests);
				m_CIDRGroupList.setEnabled(bEnabled && bServiceRequests);
				m_InsertButton.setEnabled(bEnabled && bServiceRequests);
				m_DeleteButton.setEnabled(bEnabled && bServiceRequests && m_CIDRGroupList.getRowCount() > 0);
			}
			else
			{
				Object object = e.getSource();

				// A mask choice is matched by comparing the parent of the event source with the
				// row's choice component. A match marks that row dirty.
				Component c = ((Component)object).getParent();
				
				int iRow;
				for (iRow = 0; iRow < m_CIDRGroupList.getRowCount(); iRow++)
				{
					Component[] rgComponent = m_CIDRGroupList.getRow(iRow);
					TableGridChoice choice = (TableGridChoice)rgComponent[1];
					if (c == choice)
					{
						StatusOptions statusOptions = (StatusOptions)m_CIDRGroupList.getRowData(iRow);
						statusOptions.m_iStatus = STATUS_DIRTY;
						m_CIDRGroupList.setRowData(iRow, statusOptions);
						return;
					}
				}
			}
		}
	}

	class ButtonActionListener implements ActionListener
	{
		/**
		 * The flag, guarded by this mutex, makes a click that arrives while another is being
		 * handled return at once. Only the flag test and reset are synchronized, not the work in
		 * between.
		 */
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		
		public void actionPerformed(ActionEvent e)
		{
			synchronized(buttonMutex)
			{
				if (bProcessingButton)
					return;
				
				bProcessingButton = true;
			}
			
			Object object = e.getSource();

			if (object == m_InsertButton)
			{
				// Starts a user row with an empty address and mask 13, which is the first entry in
				// the choice.
				addRowToCIDRList("", MIN_MASK_VALUE, true);
			}
			else
			if (object == m_DeleteButton)
			{
				int iSelected = m_CIDRGroupList.getSelectedRow();
				if (iSelected > -1)
				{
					StatusOptions statusOptions = (StatusOptions)m_CIDRGroupList.getRowData(iSelected);
					// Rows that came from the cache queue their original address for removal at
					// commit. Rows added since the last commit exist only in the table, so
					// dropping the row is enough.
					if (!statusOptions.m_bNew)
					{
						//  Entries already in the cache are removed on commit.
						m_vDeletedCIDRBlock.addElement(statusOptions.m_sIPAddress);
					}
					m_CIDRGroupList.deleteRow(iSelected);
					if (m_CIDRGroupList.getRowCount() == 0)
						m_DeleteButton.setEnabled(false);
				}
			}
			
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}
		}
	}

	static final int STATUS_CLEAN = 0;
	static final int STATUS_DIRTY = 1;
	static final int STATUS_DELETED = 2;
	/**
	 * Mask choices map to index = mask − 13, so these bounds give 15 entries covering 13 to 27.
	 * For example, mask 20 is index 7.
	 */
	static final int MIN_MASK_VALUE = 13;
	static final int MAX_MASK_VALUE = 27;
	/**
	 * Per-row bookkeeping stored as TableGrid row data. m_bNew marks a row not yet in the cache,
	 * m_iStatus is clean or dirty, and m_sIPAddress holds the address as last read or committed.
	 * That stored address is used to clear the old entry when the address is edited.
	 */
	public class StatusOptions
	{
		boolean m_bNew;
		int m_iStatus;
		String m_sIPAddress;
		public StatusOptions(boolean bNew, int iStatus, String sIPAddress)
		{
			m_bNew = bNew;
			m_iStatus = iStatus;
			m_sIPAddress = sIPAddress;
		}
	}

	//  Used to keep track of whether we've read the settings yet.
	//  If not, we don't want to force the write.
	boolean m_bSettingsHaveBeenRead = false;
	/**
	 * Covers only the three checkboxes and the admin fields; table rows carry their own status.
	 */
	boolean m_bChanged = false;
	CACheckbox m_cbEnabled;
	CACheckbox m_cbReportRegions;
	CACheckbox m_cbServiceRequests;
	Label m_CIDRListLabel;
	TableGrid m_CIDRGroupList;
	CAButton m_InsertButton;
	CAButton m_DeleteButton;
	Label m_AdminInfoLabel;
	Label m_AdminNameLabel;
	TableGridTextField m_AdminName;
	Label m_AdminPhoneLabel;
	TableGridTextField m_AdminPhone;
	Label m_AdminEmailLabel;
	TableGridTextField m_AdminEmail;
	/**
	 * Addresses of cache-backed rows deleted since the last commit. commitSettings empties it
	 * after clearing them from the cache.
	 */
	Vector m_vDeletedCIDRBlock;
	
	
	public void init(PageHost host)
	{
		m_host = host;
		m_cache = m_host.getCache();
		m_frame = m_cache.getFrame();

		m_vDeletedCIDRBlock = new Vector();
		
		// x and y act as a layout cursor. x indents by 30 for nested controls and steps back by 30
		// before the admin section.
		int x = 10, y = 20;
		// With no layout manager, the setBounds positions below are kept as given.
		setLayout(null);
		
		LocalItemListener localItemListener = new LocalItemListener();
		LocalTextListener localTextListener = new LocalTextListener();
		
		//  Enabled checkbox.
		m_cbEnabled = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_AKAMAI_ENABLED"));
		m_cbEnabled.setBounds(x, y, 400, 20);
		add(m_cbEnabled);
		m_cbEnabled.addItemListener(localItemListener);
		
		x += 30;
		y += 30;
		
		//  Report regions.
		m_cbReportRegions = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_AKAMAI_REPORT_REGIONS"));
		m_cbReportRegions.setBounds(x, y, 400, 20);
		add(m_cbReportRegions);
		m_cbReportRegions.addItemListener(localItemListener);

		y += 30;
		
		//  Service requests.
		m_cbServiceRequests = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_AKAMAI_SERVICE_REQUESTS"));
		m_cbServiceRequests.setBounds(x, y, 400, 20);
		add(m_cbServiceRequests);
		m_cbServiceRequests.addItemListener(localItemListener);
		
		x += 30;
		y += 30;
		m_CIDRListLabel = new Label(m_cache.getString("LABEL_CIDR_LIST"));
		m_CIDRListLabel.setBounds(x, y, 400, 20);
		add(m_CIDRListLabel);
		
		y += 25;
		//  Create the CIDR list TableGrid. Width for each column:
		int[] CIDRWidth = new int[2];
		CIDRWidth[0] = 200;
		CIDRWidth[1] = 150;
		String[] CIDRTitle = new String[2];
		//  The titles for each column.
		CIDRTitle[0] = m_cache.getString("CIDR_LIST_COL_TITLE_IP_ADDRESS");
		CIDRTitle[1] = m_cache.getString("CIDR_LIST_COL_TITLE_MASK");
		m_CIDRGroupList = new TableGrid(2, CIDRWidth, CIDRTitle);
		// Add and position the table grid
		add(m_CIDRGroupList);
		m_CIDRGroupList.setBounds(x, y, 380, 96);

		// Moves the cursor past the 96-pixel-high grid plus a 10-pixel gap.
		y += (96 + 10);
		
		//  Insert/delete CIDR buttons
		m_InsertButton = new CAButton();
		m_InsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_InsertButton.setBounds(x, y, 60, 25);
		add(m_InsertButton);
		
		m_DeleteButton = new CAButton();
		m_DeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_DeleteButton.setBounds(x+70, y, 60, 25);
		add(m_DeleteButton);

		ButtonActionListener buttonListener = new ButtonActionListener();
		m_InsertButton.addActionListener(buttonListener);
		m_DeleteButton.addActionListener(buttonListener);

		x -= 30;
		y += 50;

		//  Administrator Info
		m_AdminInfoLabel = new Label(m_cache.getString("LABEL_AKAMAI_ADMIN_INFO"));
		m_AdminInfoLabel.setBounds(x, y, 400, 20);
		add(m_AdminInfoLabel);

		x += 30;
		y += 30;

		//  Admin name
		m_AdminNameLabel = new Label(m_cache.getString("LABEL_AKAMAI_ADMIN_NAME"));
		m_AdminNameLabel.setBounds(x, y, 60, 20);
		add(m_AdminNameLabel);
		m_AdminName = new TableGridTextField();
		// Text limits are 60 characters for name and email and 30 for phone.
		m_AdminName.setTextLimit(60);
		m_AdminName.setBounds(x+70, y, 200, 20);
		add(m_AdminName);
		m_AdminName.addTextListener(localTextListener);

		y += 30;

		//  Admin phone
		m_AdminPhoneLabel = new Label(m_cache.getString("LABEL_AKAMAI_ADMIN_PHONE"));
		m_AdminPhoneLabel.setBounds(x, y, 60, 20);
		add(m_AdminPhoneLabel);
		m_AdminPhone = new TableGridTextField();
		m_AdminPhone.setTextLimit(30);
		m_AdminPhone.setBounds(x+70, y, 150, 20);
		add(m_AdminPhone);
		m_AdminPhone.addTextListener(localTextListener);

		y += 30;

		//  Admin email
		m_AdminEmailLabel = new Label(m_cache.getString("LABEL_AKAMAI_ADMIN_EMAIL"));
		m_AdminEmailLabel.setBounds(x, y, 60, 20);
		add(m_AdminEmailLabel);
		m_AdminEmail = new TableGridTextField();
		m_AdminEmail.setTextLimit(60);
		m_AdminEmail.setBounds(x+70, y, 200, 20);
		add(m_AdminEmail);			
		m_AdminEmail.addTextListener(localTextListener);
	}


	public void show()
	{
		super.show();
		// Reads on every show, so the widgets reflect the cache's current values.
		readSettings();
	}


	public void hide()
	{
		super.hide();
		// Commits on every hide. commitSettings does nothing until a read has succeeded.
		commitSettings();
	}


	public String getHelpDocument()
	{
		return "AkamaiPanel.html";
	}

	public String getTitle()
	{
		return m_cache.getString("AKAMAI_TITLE");
	}

	public int getStatus()
	{
		// Always reports 0.
		return 0;
	}


	// Read all the setting from the cache.
	public void readSettings()
	{
		try
		{
			TAPReturnValue[] rgValue;
			rgValue = m_cache.lock();
			// The inner try makes sure unlock runs even if a read below throws. A LockException
			// from lock itself skips both the body and the unlock.
			try
			{

			String[] rgsFillList = 
			{
				"akamai enable",
				"akamai reportregions",
				"akamai servicerequests",
				"akamai adminname",
				"akamai adminphone",
				"akamai adminemail",
				"akamai cidrblock"
			};

			// Passes all seven keys to getCacheFill before they are read one by one with get.
			m_cache.getCacheFill(rgsFillList);
			
			boolean bEnabled = false;

			rgValue = m_cache.get("akamai enable");			
			// A value counts only when exactly one successful result comes back; otherwise the
			// default false stays. Matching "yes" ignores case, so "YES" enables, while "no" or
			// "1" do not.
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				String sValue = rgValue[0].getStringValue();
				bEnabled = sValue.equalsIgnoreCase("yes");
			}
			m_cbEnabled.setState(bEnabled);	

			boolean bReportRegions = false;

			rgValue = m_cache.get("akamai reportregions");			
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				String sValue = rgValue[0].getStringValue();
				bReportRegions = sValue.equalsIgnoreCase("yes");
			}
			m_cbReportRegions.setState(bReportRegions);	
			// Controls below the first checkbox follow its state here, as they do in
			// LocalItemListener.
			m_cbReportRegions.setEnabled(bEnabled);	
			
			boolean bServiceRequests = false;

			rgValue = m_cache.get("akamai servicerequests");			
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				String sValue = rgValue[0].getStringValue();
				bServiceRequests = sValue.equalsIgnoreCase("yes");
			}
			m_cbServiceRequests.setState(bServiceRequests);	
			m_cbServiceRequests.setEnabled(bEnabled);	

			String sAdminName = "";
			
			rgValue = m_cache.get("akamai adminname");			
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				sAdminName = rgValue[0].getStringValue();

			m_AdminName.setText(sAdminName);
			m_AdminName.setEnabled(bEnabled);
			m_AdminNameLabel.setEnabled(bEnabled);
			m_AdminInfoLabel.setEnabled(bEnabled);
			
			String sAdminPhone = "";
			
			rgValue = m_cache.get("akamai adminphone");			
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				sAdminPhone = rgValue[0].getStringValue();

			m_AdminPhone.setText(sAdminPhone);
			m_AdminPhone.setEnabled(bEnabled);
			m_AdminPhoneLabel.setEnabled(bEnabled);

			String sAdminEmail = "";
			
			rgValue = m_cache.get("akamai adminemail");			
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				sAdminEmail = rgValue[0].getStringValue();

			m_AdminEmail.setText(sAdminEmail);	
			m_AdminEmail.setEnabled(bEnabled);
			m_AdminEmailLabel.setEnabled(bEnabled);

			int iItem;

			// Clearing first keeps repeated shows from duplicating rows.
			m_CIDRGroupList.deleteAllRows();
			TAPReturnValue[] rgCIDRGroupList = m_cache.get("akamai cidrblock");			
			if (rgCIDRGroupList != null && rgCIDRGroupList.length >= 1)
			{
				for (iItem = 0; iItem < rgCIDRGroupList.length; iItem++)
				{
					// Entries with a failed status are skipped. Entries without the separator are
					// skipped too, because the row is added only inside the idx check.
					if (rgCIDRGroupList[iItem].getStatus() != TAP_RESULT_SUCCESS)
						continue;
					String sIPAddress = "";
					int iMask = MIN_MASK_VALUE;
					String sTemp = rgCIDRGroupList[iItem].getStringValue();
					int idx = sTemp.indexOf(m_cache.getString("TEXT_ADDRESS_MASK_SEPARATOR"));
					if (idx > -1)
					{
						sIPAddress = sTemp.substring(0, idx);
						// Takes at most two characters after a one-position separator. For
						// example, with the separator at index 8 of an 11-character entry, the
						// address is characters 0–7 and the mask text is characters 9–10.
						sTemp = sTemp.substring(idx + 1, Math.min(idx + 3, sTemp.length()));
						try
						{
							// If parsing fails, iMask keeps its default of 13.
							iMask = Integer.parseInt(sTemp);
						}
						catch (NumberFormatException nfe)
						{
						}
						
						//  Constrain the value.
						if (iMask < MIN_MASK_VALUE)
							iMask = MIN_MASK_VALUE;
						// Clamping keeps the choice index in 0 to 14. For example, 8 becomes 13
						// and 30 becomes 27.
						if (iMask > MAX_MASK_VALUE)
							iMask = MAX_MASK_VALUE;
						
						// Rows loaded from the cache are not new, so they are written only if
						// later marked dirty.
						addRowToCIDRList(sIPAddress, iMask, false);
					}				
				}
			}

			m_CIDRListLabel.setEnabled(bEnabled && bServiceRequests);
			m_CIDRGroupList.setEnabled(bEnabled && bServiceRequests);
			m_InsertButton.setEnabled(bEnabled && bServiceRequests);
			m_DeleteButton.setEnabled(bEnabled && bServiceRequests && m_CIDRGroupList.getRowCount() > 0);

			}
			finally
			{
				rgValue = m_cache.unlock();
			}
			// Reached only when locking and reading succeeded. After that, commitSettings may
			// write.
			m_bSettingsHaveBeenRead = true;
		}
		catch (LockException le)
		{
			// The cache could not be locked; the settings stay unread.
		}
	}


	/**
	 * The early return keeps widget defaults from overwriting cache values that were never loaded.
	 */
	public void commitSettings()
	{
		//  Make sure we read the settings from the server first.
		if (!m_bSettingsHaveBeenRead)
			return;
			
		try
		{
			if (m_bChanged)
			{
				// All six scalar settings are written together once any of them has changed.
				m_cache.set("akamai enable", m_cbEnabled.getState() ? "yes" : "no");
				m_cache.set("akamai reportregions", m_cbReportRegions.getState() ? "yes" : "no");
				m_cache.set("akamai servicerequests", m_cbServiceRequests.getState() ? "yes" : "no");
				m_cache.set("akamai adminname", m_AdminName.getText());
				m_cache.set("akamai adminphone", m_AdminPhone.getText());
				m_cache.set("akamai adminemail", m_AdminEmail.getText());
				
				// Reset only after every set succeeds. A VetoSettingChangeException jumps to the
				// empty catch, so the flag, the deletion queue and the row statuses stay as they
				// were.
				m_bChanged = false;
			}

			// Deletions run before additions. This way, an address that was deleted and then
			// re-entered in a new row is cleared first and added back, instead of being removed
			// after the add.
			for (Enumeration eIP = m_vDeletedCIDRBlock.elements(); eIP != null && eIP.hasMoreElements(); )
			{
				String sIPAddress = (String)eIP.nextElement();
				//  Delete this entry.
				m_cache.clearMultiValue("akamai cidrblock", sIPAddress);
			}
			m_vDeletedCIDRBlock.removeAllElements();
			
			
			//  Walk through the rows in the CIDR list, and see what needs to be updated.
			for (int i = 0; i < m_CIDRGroupList.getRowCount(); i++)
			{
				StatusOptions statusOptions = (StatusOptions)m_CIDRGroupList.getRowData(i);
				boolean bNew = statusOptions.m_bNew;
				int iStatus = statusOptions.m_iStatus;
				String sIPA = statusOptions.m_sIPAddress;
				
				Component[] rgComponent = m_CIDRGroupList.getRow(i);
				IPAddressField ipAddressField = (IPAddressField)rgComponent[0];
				String sIPAddress = ipAddressField.getText();
				TableGridChoice choice = (TableGridChoice)rgComponent[1];
				// Converts the choice index back to a mask. For example, index 3 gives 16.
				int iMask = choice.getSelectedIndex() +	MIN_MASK_VALUE;

				// A new row adds its address to the multi-valued "akamai cidrblock" and stores its
				// mask under the key "akamai cidrblock <address> mask".
				if (bNew)
				{
					//  Add the new entry.
					m_cache.setMultiValue("akamai cidrblock", sIPAddress);
					//  Now add the attributes for the new entry.
					m_cache.set("akamai cidrblock" + " " + sIPAddress + " " + "mask", Integer.toString(iMask));
				}
				else
					if (iStatus == STATUS_DIRTY)
					{
						//  Addresses are different. Delete the old one, and add the new one.
						if (!sIPAddress.equals(sIPA))
						{
							// An existing row whose address was edited has its old entry cleared
							// and the new one added. The mask is rewritten in either case, and
							// clean existing rows are not written at all.
							m_cache.clearMultiValue("akamai cidrblock", sIPA);
							m_cache.setMultiValue("akamai cidrblock", sIPAddress);
						}
						//  Now add the attributes for the new entry.
						m_cache.set("akamai cidrblock" + " " + sIPAddress + " " + "mask", Integer.toString(iMask));
					}
				//  Reset status to clean, and new to false.
				statusOptions.m_bNew = false;
				statusOptions.m_iStatus = STATUS_CLEAN;
				// Records the committed address, so a later edit knows which entry to clear.
				statusOptions.m_sIPAddress = sIPAddress;
				m_CIDRGroupList.setRowData(i, statusOptions);
			}
		}
		catch (VetoSettingChangeException vsce)
		{
		}
	}


	//  Add a row to the CIDR list, and initialize it with these parameters; a row
	//  added by the user also gets the focus.
	private void addRowToCIDRList(String sIPAddress, int iMask, boolean bNew)
	{
		Component[] rgComponent = new Component[2];
		rgComponent[0] = new IPAddressField(sIPAddress);
		rgComponent[0].setSize(200, 20);
		// Choices are added in mask order 13 to 27, so select(iMask − 13) picks the matching
		// entry.
		rgComponent[1] = new TableGridChoice();
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_13"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_14"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_15"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_16"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_17"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_18"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_19"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_20"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_21"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_22"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_23"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_24"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_25"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_26"));
		((TableGridChoice)rgComponent[1]).add(m_cache.getString("AKAMAI_MASK_27"));
		((TableGridChoice)rgComponent[1]).select(iMask - MIN_MASK_VALUE);
		
		rgComponent[1].setSize(150, 20);
		((IPAddressField)rgComponent[0]).addTextListener(new LocalTextListener());
		((TableGridChoice)rgComponent[1]).addItemListener(new LocalItemListener());
		// The row must be added before setRowData, because its index is taken as the row count
		// minus one.
		m_CIDRGroupList.addRow(rgComponent);
		((IPAddressField)rgComponent[0]).setComponentEditable(true);
		((TableGridChoice)rgComponent[1]).setComponentEditable(true);
		m_DeleteButton.setEnabled(true);

		//  Set the status data for this row.
		StatusOptions statusOptions = new StatusOptions(bNew, STATUS_CLEAN, sIPAddress);
		
		//  If this is being added by the user, set the focus.
		int iSelected = m_CIDRGroupList.getRowCount() - 1;
		// New rows also start with STATUS_CLEAN. At commit, m_bNew alone decides that the row is
		// added.
		m_CIDRGroupList.setRowData(iSelected, statusOptions);
		if (bNew)
		{
			((IPAddressField)rgComponent[0]).requestFocus();
			m_CIDRGroupList.ensureRowIsVisible(iSelected);
			// Repaints the children at once so the new row shows. The graphics context is disposed
			// afterwards when one was obtained.
			Graphics g = getGraphics();
			paintComponents(g);
			if (g != null)
				g.dispose();
		}
	}
}

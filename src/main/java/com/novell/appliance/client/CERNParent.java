/*
 * Runs the add and edit dialog for a neighbor of type cern. It loads the host name, proxy port,
 * priority and domain list from the SettingCache under keys of the form "icpneighbor <host>
 * <setting>". The user edits these values, the dialog checks them when OK is pressed, and it
 * writes back to the cache only what the chosen mode needs. The constructor builds the widgets,
 * calls readSettings and then shows the dialog, and a single ButtonActionListener handles Insert,
 * Delete, OK, Cancel and Help. Domain rows stay linked to domainVector because each row's data is
 * the Integer index of its IPAddressRecord, and each record's bit flags tell commitSettings what
 * to write or clear.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Handles add/edit cern parents.
 */
public class CERNParent extends CADialog implements ApplianceConstants
{
	
	// private data
	SettingCache	m_cache;
	/**
	 * Compared with NEW_ENTRY in readSettings and commitSettings to choose between new-entry mode
	 * and edit mode.
	 */
	int				m_action;
	Frame			m_frame;
	/**
	 * Host name passed in by the caller; in edit mode it becomes the original host name and the
	 * middle part of every cache key read.
	 */
	String			name;


	/**
	 * Values as loaded in edit mode, which commitSettings compares against the current fields.
	 * They stay "" in new mode or when a lookup fails, so after a failed proxyport lookup the
	 * default "8080" differs from "" and the port is written.
	 */
	String			hostNameTextFieldOrg = "";
	String			httpProxyPortTextFieldOrg = "";
	String			priorityTextFieldOrg = "";

	/**
	 * Scratch fields set by addRowToDomainsList for the record it most recently appended.
	 */
	IPAddressRecord	domainEntry;
	/**
	 * Holds one record for every row ever added, deleted ones included; only readSettings empties
	 * it.
	 */
	Vector			domainVector = new Vector();
	/**
	 * The flag values are bits ORed into IPAddressRecord.flag. ENTRY_READ sets no bits, and one
	 * record can carry ENTRY_ADDED and ENTRY_DELETED together.
	 */
	int				ENTRY_READ = 0;
	int				ENTRY_MODIFIED = 1;
	int				ENTRY_DELETED = 2;
	int				ENTRY_ADDED = 4;

	/**
	 * Scratch row reused by the domain check in the OK handler.
	 */
	Component[]		rgComponent;

	Integer			vectorPosition;

	// ui elements
	ICPConfigPanel		icpConfigPanel;
	TableGrid				m_domainRestrictionsList;
	NumberField				m_httpProxyPortTextField;
	NumberField				m_priorityTextField;

	/**
	 * Not assigned in this class, so it holds the int default 0, and a mode of 0 means a new
	 * entry.
	 */
	int							NEW_ENTRY;
	TableGridTextField			m_hostNameTextField;
	Label						m_hostnameLabel;
	Label						m_httpProxyPortLabel;
	Label						m_priorityLabel;
	Label						m_domainRestrictionsLabel;
	Button						m_domainRestrictionsInsertButton;
	Button						m_domainRestrictionsDeleteButton;
	Button						m_okButton;
	Button						m_cancelButton; 
	Button						m_helpButton;


	/**
	 * One instance serves all five buttons and dispatches on the event source.
	 */
	class ButtonActionListener implements ActionListener
	{
		int							iRow;
		Object						oIPAddress;
		IPAddress					ipAddress;
		Component[]					rgComponent;
		TAPReturnValue[]			rgReturn;

		/**
		 * Guards bProcessingButton, so a click that arrives while another is still being handled
		 * returns at once instead of running a second time.
		 */
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		public void actionPerformed(ActionEvent e)
		{
			synchronized (buttonMutex) {
				if (bProcessingButton) {
					return;
				}

				bProcessingButton = true;
			}

			Object object = e.getSource();

			if(object == m_domainRestrictionsInsertButton)
			{
				iRow = m_domainRestrictionsList.getRowCount();

				// The new empty row is flagged ENTRY_ADDED, and Delete is enabled because at least
				// one row now exists.
				addRowToDomainsList("", ENTRY_ADDED);

				m_domainRestrictionsDeleteButton.setEnabled(true);
			}
			if(object == m_domainRestrictionsDeleteButton)
			{
				// A negative row means nothing is selected, and then Delete does nothing.
				iRow = m_domainRestrictionsList.getSelectedRow();
				if(iRow >= 0)
				{
					// The row data holds a vector index rather than the row number because deleted
					// records stay in domainVector. For example, with three rows, deleting row 0
					// leaves a new row 0 whose data is 1.
					Integer	 vectorPosition = (Integer)m_domainRestrictionsList.getRowData(iRow);
					IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
					// The record is kept and marked deleted so that commitSettings can clear the
					// stored domain, or skip a row that was added and never saved.
					domainEntry.flag |= ENTRY_DELETED;
					domainVector.setElementAt(domainEntry, vectorPosition.intValue());

					m_domainRestrictionsList.deleteRow(iRow);
					// Delete is disabled once the list is empty.
					iRow = m_domainRestrictionsList.getRowCount();
					if(iRow == 0)
						m_domainRestrictionsDeleteButton.setEnabled(false);
				}
			}
			if(object == m_okButton)
			{
				String		tmpTextField			= "";
				String		title					= m_cache.getString("CERN_PARENT_TITLE");
				boolean		warning = false;

				// The trimmed text is written back, so the checks below and commitSettings both
				// see the trimmed host name.
				tmpTextField = m_hostNameTextField.getText();
				m_hostNameTextField.setText(tmpTextField.trim());

				String	hostName = m_hostNameTextField.getText();

				// Only the first failing host check shows a message. Testing for empty first
				// guarantees that charAt(length - 1) below has a character to read.
				if (hostName.compareTo("") == 0)
				{
					warning						= true;
					String message				= m_cache.getString("ICP_HOSTNAME_FIELD_EMPTY_ERROR_MESSAGE");
					icpConfigPanel.displayDialog(title, message);
				}
				else if (hostName.indexOf(".") == 0 || hostName.charAt(hostName.length() - 1) == '.')
				{
					warning						= true;
					String message				= m_cache.getString("MALFORMED_HOSTNAME_ERROR_MESSAGE");
					icpConfigPanel.displayDialog(title, message);
				}
				else if (icpConfigPanel.checkIfMulticastAddress(hostName))
				{
					warning						= true;
					String message				= m_cache.getString("MALFORMED_NO_MULTICAST_ERROR_MESSAGE");
					icpConfigPanel.displayDialog(title, message);
				}
				else if (icpConfigPanel.isDuplicateHostName(hostName, hostNameTextFieldOrg))
				{
					// The original host name is passed along with the new one; in new mode it is
					// "".
					warning = true;
					String message = m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART1") + hostName + m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART2");
					icpConfigPanel.displayDialog(title, message);
				}

				
				// check domain Restrictions
				int	rowCount = m_domainRestrictionsList.getRowCount();
				// The domain rows are checked even after a host warning, so two dialogs can
				// appear. The loop stops at the first empty domain.
				for (int i = 0; i < rowCount; i++)
				{
					rgComponent							= m_domainRestrictionsList.getRow(i);
					TableGridTextField	domainInfo		= (TableGridTextField) rgComponent[0];

					String domainName = domainInfo.getText();

					// The trimmed text is written back, so commitSettings stores the trimmed
					// domain.
					domainName = domainName.trim(); 
					domainInfo.setText(domainName);
					
					if (domainName.compareTo("") == 0)
					{
						warning						= true;
						String message				= m_cache.getString("ICP_DOMAIN_NAME_FIELD_EMPTY_ERROR_MESSAGE");
						icpConfigPanel.displayDialog(title, message);
						break;
					}
				}

				//check http proxy port 
				if (m_httpProxyPortTextField.getText().trim().compareTo("") == 0)
					m_httpProxyPortTextField.setText("8080");

				// Check priority
				if (m_priorityTextField.getText().trim().compareTo("") == 0)
					m_priorityTextField.setText("1");


				// A blank port or priority was filled with 8080 or 1 above instead of raising a
				// warning, so only host and domain problems block saving. On a warning the dialog
				// stays open with the trimmed values in place.
				if (!warning)
				{
					// Because dispose follows whether or not commitSettings swallowed a veto, the
					// dialog closes either way.
					commitSettings();
					dispose();
				}
			}
			if(object == m_cancelButton)
			{
				dispose();
			}
			if(object == m_helpButton)
			{
				Help.display("CERNParent.html", m_cache);
			}

			synchronized (buttonMutex) {
				bProcessingButton = false;
			}

			// force update of this dialog
			Graphics g = getGraphics();
			// getGraphics returns null once the dialog is no longer displayable, for example after
			// OK or Cancel has disposed it.
			if (g != null)
			{
				paintComponents(g);
			}
		} //actionPerformed
	} //ButtonActionListener

	/**
	 * Constructor
	 *
	 * @param		frame					the frame the dialog pops up.
	 * @param		pageHost				the page that's hosting the dialog
	 * @param		action					the action is which mode new_entry or update_entry.
	 * @param		inputName				name of the cern parent.
	 * @param		icpCfgPanel				pointer to the parent panel.
	 */
	public CERNParent(Frame frame, PageHost pageHost, int action, String inputName, ICPConfigPanel icpCfgPanel)
	{
		super(frame, true);

		m_action					= action;
		name						= inputName;

		// get the settings cache from the hosting page
		m_cache						= pageHost.getCache();

		// set title
		setTitle(m_cache.getString("CERN_PARENT_TITLE"));

		m_frame						= frame;
		icpConfigPanel				= icpCfgPanel;

		// make our own layout
		setLayout(null);

		// set dimension 
		setSize(380,415);

		// Hostname label.
		m_hostnameLabel						= new Label(m_cache.getString("CERN_PARENT_HOSTNAME"));
		m_hostnameLabel.setBounds(24,36,84,24);
		add(m_hostnameLabel);

		// Hostname text.
		m_hostNameTextField					= new TableGridTextField(255);
		m_hostNameTextField.setBounds(140,36,192,24);
		m_hostNameTextField.setTextLimit(1024);
		m_hostNameTextField.setValidation(3);
		add(m_hostNameTextField);

		// HttpProxyPort label.
		m_httpProxyPortLabel				= new Label(m_cache.getString("CERN_PARENT_PROXY_PORT"));
		m_httpProxyPortLabel.setBounds(24,72,112,24);
		add(m_httpProxyPortLabel);

		// priority label.
		m_priorityLabel						= new Label(m_cache.getString("CERN_PARENT_PRIORITY"));
		m_priorityLabel.setBounds(24,108,100,24);
		add(m_priorityLabel);

		// HttpProxyPort text field.
		m_httpProxyPortTextField					= new NumberField(8080, 1, 65535);
		m_httpProxyPortTextField.setBounds(140,72,60,24);
		add(m_httpProxyPortTextField);

		// priority text field
		m_priorityTextField							= new NumberField(1, 1, 10);
		m_priorityTextField.setBounds(140,108,60,24);
		add(m_priorityTextField);
 	
		// Domain Restrictions label.
		m_domainRestrictionsLabel					= new Label(m_cache.getString("CERN_PARENT_DOMAIN_RESTRICTION"));
		m_domainRestrictionsLabel.setBounds(24,144,156,24);
		add(m_domainRestrictionsLabel);

		// Domain Restrictions insert button.
		m_domainRestrictionsInsertButton			= new Button();
		m_domainRestrictionsInsertButton.setLabel	(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_domainRestrictionsInsertButton.setBounds(24,276,60,24);
		add(m_domainRestrictionsInsertButton);

		// Domain Restrictions delete button.
		m_domainRestrictionsDeleteButton			= new Button();
		m_domainRestrictionsDeleteButton.setLabel	(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_domainRestrictionsDeleteButton.setBounds(96,276,60,24);
		add(m_domainRestrictionsDeleteButton);

		// BUTTONS 

		// OK button.
		m_okButton					= new Button();
		m_okButton.setLabel			(m_cache.getString("BUTTON_TEXT_OK"));
		m_okButton.setBounds(84,312,72,24);
		add(m_okButton);

		// Cancel button.
		m_cancelButton				= new Button();
		m_cancelButton.setLabel		(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_cancelButton.setBounds(168,312,72,24);
		add(m_cancelButton);

		m_helpButton				= new Button();
		m_helpButton.setLabel		(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds(252,312,72,24);
		add(m_helpButton);

		// Domain restriction listbox.
		int[] domainListtWidth = new int[1];
		domainListtWidth[0] = 180;
		// A single column 180 wide, matching the 180-pixel row field built in addRowToDomainsList.
		m_domainRestrictionsList = new TableGrid(1, domainListtWidth, null);
		add(m_domainRestrictionsList);
		m_domainRestrictionsList.setBounds(24,168,200,96);

		// make an action listener for all the buttons
		ButtonActionListener buttonListener = new ButtonActionListener();

		m_domainRestrictionsInsertButton.addActionListener(buttonListener);
		m_domainRestrictionsDeleteButton.addActionListener(buttonListener);

		m_okButton.addActionListener(buttonListener);
		m_cancelButton.addActionListener(buttonListener);
		// Every widget exists by this point, which readSettings relies on when it fills them. pack
		// and show come after it, so the dialog opens with the loaded values.
		m_helpButton.addActionListener(buttonListener);

		// read settings

		readSettings();

		// pack it

		pack();

		// and show it

		show();

	}

	public void show()
	{
		// Centering uses the current size, so this relies on pack having run first, as the
		// constructor does.
		Dimension			sizeDialog = getSize();
		Point				dPoint;

		// center the dialog on the screen
		dPoint = m_cache.centerDialog(sizeDialog);

		// set location to that given point
		setLocation(dPoint);

		// call ro show it.
		super.show();

	}

	/**
	 * Appends a row and its record together: the record's original and new address both start as
	 * the domain, and the row data is the record's index. For example, a vector of size 3 receives
	 * the record at index 3, and the row stores Integer 3.
	 */
	protected void addRowToDomainsList(String domain, int flag)
	{
		Component[] rgComponent							= new Component[1];
		rgComponent[0] = new TableGridTextField(domain);
		((TableGridTextField)rgComponent[0]).setValidation(3);

		rgComponent[0].setSize(180, 20);
		domainEntry = new IPAddressRecord(domain, domain, flag);
		domainVector.addElement(domainEntry);

		vectorPosition									= new Integer(domainVector.size() - 1);
		m_domainRestrictionsList.addRow(rgComponent,vectorPosition);
		((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		((TableGridTextField)rgComponent[0]).setTextLimit(255);
		// Focus and selection move to the new row so the user can type at once and Delete targets
		// that row.
		rgComponent[0].requestFocus();
		m_domainRestrictionsList.setSelectedRow(m_domainRestrictionsList.getRowCount() - 1);

		// scroll the new row into view
		m_domainRestrictionsList.ensureRowIsVisible(m_domainRestrictionsList.getRowCount() - 1);


	}
	/**
	 * Closes the dialog when its window is destroyed.
	 *
	 * @param evt		the event
	 */
	public boolean handleEvent(Event evt)
	{
		// A close from the window frame disposes the dialog and returns true so the event goes no
		// further.
		if (evt.id == Event.WINDOW_DESTROY)
		{
			dispose();

			return true;
		}

		return super.handleEvent(evt);

	}  // end public boolean handleEvent(Event evt)

	// cern parent settings - read from the cache
	public void readSettings()
	{
		TAPReturnValue[]	rgReturn				= null;

		// New mode shows the defaults and disables Delete because no rows exist yet.
		if (m_action == NEW_ENTRY)
		{
			m_hostNameTextField.setText("");
			m_httpProxyPortTextField.setText("8080");
			m_priorityTextField.setText("1");
			m_domainRestrictionsDeleteButton.setEnabled(false);

		}
		else
		{
			// In edit mode each field first gets its default, which is replaced only when the
			// cache returns exactly one successful value.
			hostNameTextFieldOrg = name;

			m_hostNameTextField.setText(hostNameTextFieldOrg);
			m_httpProxyPortTextField.setText("8080");
			rgReturn									= m_cache.get("icpneighbor " + name + " " + "proxyport");

			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				httpProxyPortTextFieldOrg								= (String)rgReturn[0].getValue();
				m_httpProxyPortTextField.setText(httpProxyPortTextFieldOrg);
			}

			m_priorityTextField.setText("1");
			rgReturn									= m_cache.get("icpneighbor " + name + " " + "priority");

			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				priorityTextFieldOrg											= (String)rgReturn[0].getValue();
				m_priorityTextField.setText(priorityTextFieldOrg);
			}

			// Rows and records are cleared together so that the vector indices restart at 0 in
			// step with the rows.
			m_domainRestrictionsList.deleteAllRows();
			domainVector.removeAllElements();

			rgReturn = m_cache.get("icpneighbor " + name + " " + "domain");

			// Only the first result's status is checked; with no result or a failed one, the
			// domain list stays empty.
			if (rgReturn == null || rgReturn.length < 1 || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)
				return;

			for (int i = 0; i < rgReturn.length; i++) 
			{
				String domain = (String)rgReturn[i].getValue();

				// Loaded rows carry no flag bits, so commitSettings compares their later text with
				// the original.
				addRowToDomainsList(domain, ENTRY_READ);
			}
		}
	}

	/**
	 * Three paths exist: a new entry, an edit that renames the host, and an edit that keeps the
	 * same name. The rename test ignores case, so a change in case only takes the same-name path.
	 */
	public void commitSettings()
	{
		// The whole body sits in one try, so a VetoSettingChangeException from any cache call
		// skips every later write and is swallowed here.
		try
		{
			String		hostname			= m_hostNameTextField.getText();

			if (m_action != NEW_ENTRY)
			{
				if(!hostNameTextFieldOrg.equalsIgnoreCase(m_hostNameTextField.getText()))
				{
					// first delete the originally set hostnames

					m_cache.clearMultiValue("icpneighbor", hostNameTextFieldOrg);
					// The old host is removed from the neighbor list and the new one added. Type,
					// port and priority are written in full because nothing is compared under the
					// new name.
					m_cache.setMultiValue("icpneighbor", hostname);
					m_cache.set("icpneighbor " + hostname + " " + "type", "cern");
					m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
					m_cache.set("icpneighbor " + hostname + " " + "priority", m_priorityTextField.getText());

					// Copies each row's current text into its record through the row-data index;
					// deleted records keep the text they last had.
					int	rowCount = m_domainRestrictionsList.getRowCount();

					for (int i = 0; i < rowCount; i++)
					{
						Component[]			rgComponent				= m_domainRestrictionsList.getRow(i);
						TableGridTextField  domainInfo				= (TableGridTextField) rgComponent[0];
						Integer				 vectorPosition			= (Integer)m_domainRestrictionsList.getRowData(i);
						IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
						domainEntry.newIPAddress = domainInfo.getText();
						domainVector.setElementAt(domainEntry, vectorPosition.intValue());

					}

					// Under the new name only surviving domains are written: added and loaded
					// entries get setMultiValue, while deleted ones, and ones added then deleted,
					// are skipped.
					int	cVector = domainVector.size();

					for (int iVector = 0; iVector < cVector; iVector++)
					{
						IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(iVector);

						if ((domainEntry.flag & ENTRY_ADDED) != 0 && (domainEntry.flag & ENTRY_DELETED) != 0)
						{
							// added, then deleted, no change necessary

							domainEntry.flag = 0;
						}
						else if ((domainEntry.flag & ENTRY_ADDED) != 0 )
						{
							// added, make a new entry

							m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
							domainEntry.flag = 0;
						}
						else if ((domainEntry.flag & ENTRY_DELETED) != 0 )
						{
							// deleted, no change necessary

							domainEntry.flag = 0;
						}
						else // existing entry, write it under the new hostname
						{
							m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
						}
					}
				}
				else
				{
					// With the name unchanged, the type is always written, but port and priority
					// only when their text differs from the loaded value, ignoring case.
					m_cache.set("icpneighbor " + hostname + " " + "type", "cern");

					if (!httpProxyPortTextFieldOrg.equalsIgnoreCase(m_httpProxyPortTextField.getText()))
						m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
					if (!priorityTextFieldOrg.equalsIgnoreCase(m_priorityTextField.getText()))
						m_cache.set("icpneighbor " + hostname + " " + "priority", m_priorityTextField.getText());
					
					// Same text sync as in the rename path, so the comparisons below see what the
					// user typed.
					int	rowCount = m_domainRestrictionsList.getRowCount();

					for (int i = 0; i < rowCount; i++)
					{
						Component[]			rgComponent				= m_domainRestrictionsList.getRow(i);
						TableGridTextField	domainInfo				= (TableGridTextField) rgComponent[0];
						Integer				 vectorPosition			= (Integer)m_domainRestrictionsList.getRowData(i);
						IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
						domainEntry.newIPAddress = domainInfo.getText();
						domainVector.setElementAt(domainEntry, vectorPosition.intValue());

					}

					int	cVector = domainVector.size();

					for (int iVector = 0; iVector < cVector; iVector++)
					{
						IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(iVector);

						// The added-and-deleted case is tested first so that a row inserted and
						// then removed writes nothing. A deleted loaded entry clears its original
						// value. A loaded entry whose text differs, ignoring case, is cleared and
						// then set. An unchanged entry is left alone.
						if ((domainEntry.flag & ENTRY_ADDED) != 0 && (domainEntry.flag & ENTRY_DELETED) != 0)
						{
							// added, then deleted, no change necessary

							domainEntry.flag = 0;
						}
						else if ((domainEntry.flag & ENTRY_ADDED) != 0)
						{
							// added, make a new entry
							m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
							domainEntry.flag = 0;
						}
						else if ((domainEntry.flag & ENTRY_DELETED) != 0)
						{
							// deleted, remove the original entry
							m_cache.clearMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.originalIPAddress);
							domainEntry.flag = 0;
						}
						else if (!domainEntry.newIPAddress.equalsIgnoreCase(domainEntry.originalIPAddress))
						{
							// changed, replace the original entry
							m_cache.clearMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.originalIPAddress);

							m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
							domainEntry.flag = 0;
						}
					}
				}
		}
			else
			{
				// make a new entry for a new host name
				if (hostname.compareTo("") == 0)
				{
					// A blank host name leaves the cache untouched.
					return;
				}

				// The new host is added to the neighbor list with all three settings.
				m_cache.setMultiValue("icpneighbor", hostname);
				m_cache.set("icpneighbor " + hostname + " " + "type", "cern");
				m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
				m_cache.set("icpneighbor " + hostname + " " + "priority", m_priorityTextField.getText());

				int	rowCount = m_domainRestrictionsList.getRowCount();

				for (int i = 0; i < rowCount; i++)
				{
					Component[]			rgComponent				= m_domainRestrictionsList.getRow(i);
					TableGridTextField	domainInfo				= (TableGridTextField) rgComponent[0];
					Integer				 vectorPosition			= (Integer)m_domainRestrictionsList.getRowData(i);
					IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
					domainEntry.newIPAddress = domainInfo.getText();
					domainVector.setElementAt(domainEntry, vectorPosition.intValue());

				}

				int	cVector = domainVector.size();

				// Only entries flagged ENTRY_ADDED are written. In new mode every row came from
				// Insert, because readSettings loads none.
				for (int iVector = 0; iVector < cVector; iVector++)
				{
					IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(iVector);

					if ((domainEntry.flag & ENTRY_ADDED) != 0 && (domainEntry.flag & ENTRY_DELETED) != 0)
					{
						// added, then deleted, no change necessary
						domainEntry.flag = 0;
					}
					else if ((domainEntry.flag & ENTRY_ADDED) != 0)
					{
						m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);

						domainEntry.flag = 0;
					}
				}
			}
		}
		catch(VetoSettingChangeException e)
		{
			// a vetoed change is ignored
		}
	}

}  // end public class CERNParent extends CADialog

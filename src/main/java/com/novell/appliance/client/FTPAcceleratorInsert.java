package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/** This class implements the dialog that appears when the user wants to create
	or edit an accelerator name for the FTP proxy.
*/
public class FTPAcceleratorInsert extends CADialog implements ApplianceConstants{

	PageHost host;
	SettingCache m_cache;
	// new or existing entry
	int m_action;
	
	String origName;
	// constants needed for table entry action
	int NEW_ENTRY = 0, EXISTING_ENTRY = 1;
	int FORWARD_PROXY = 1, REVERSE_PROXY = 2;
	Boolean enableThisAcceleratorCheckboxOrg = new Boolean(false);
	String nameTextFieldOrg = "";
	IPAddressRecord ipAddressEntry;
	String ipAddress;
	Vector ipAddressVector = new Vector();
	Vector publicIPAddressVector = new Vector();
	Vector ftpProxyIPAddressVector = new Vector();
	Vector ftpServerIPAddressVector = new Vector();
	FTPPanel m_ftpPanel;
	// table row constants
	int ENTRY_READ = 0, ENTRY_MODIFIED = 1, ENTRY_DELETED = 2, ENTRY_ADDED = 4;
	Component[] rgComponent; //table row
	Integer vectorPosition;
	FTPAcceleratorInsert.CheckboxListener checkboxListener;
	String nameEntered;
	String title;
	private boolean m_commitFailed = false;

   	TableGrid m_accelAddressesList;
	CACheckbox m_enableThisAcceleratorCheckbox;
	Label m_nameLabel;
	TableGridTextField m_nameTextField;
	Label m_accelAddressesLabel;
	CAButton m_okButton;
	CAButton m_cancelButton;
	CAButton m_helpButton;

	//constructor
	public FTPAcceleratorInsert(Frame f, PageHost ph, int action, String name, FTPPanel ftpPanel) {
		// The dialog is modal.
		super(f, true);
		m_action = action;
		origName = name;
		host = ph;
		m_cache = ph.getCache();
		setTitle(m_cache.getString("FTP_ACCELERATOR_DIALOG_TITLE"));
		title = m_cache.getString("FTP_ACCELERATOR_DIALOG_TITLE");
			// get a reference to the ftp panel to get access to proxy and server ipaddresses.
		m_ftpPanel = ftpPanel;
		// With no layout manager, every control below is placed by setBounds. The 530 by 430 size
		// leaves room for the buttons at y 334.
		setLayout(null);
		setVisible(false);
		setSize(530, 430);

		// create controls
		m_enableThisAcceleratorCheckbox = new CACheckbox(m_cache.getString("ENABLE_ACCELERATOR_CHECK_BOX"));
		m_enableThisAcceleratorCheckbox.setBounds(24, 36, 228, 24);
		add(m_enableThisAcceleratorCheckbox);

		m_nameLabel = new Label(m_cache.getString("LABEL_TEXT_FTP_SERVER_NAME"));
		m_nameLabel.setBounds(48, 66, 200, 24);
		add(m_nameLabel);

		m_nameTextField = new TableGridTextField();
		m_nameTextField.setBounds(48, 90, 240, 24);
		m_nameTextField.setTextLimit(255);
		m_nameTextField.setValidation(3);
		add(m_nameTextField);

		m_accelAddressesLabel = new Label(m_cache.getString("ACCELERATOR_IP_ADDRESSES"));
		m_accelAddressesLabel.setBounds(48, 142, 168, 24);
		add(m_accelAddressesLabel);

		int[] columnWidths = new int[2];
		columnWidths[0] = 20;
		columnWidths[1] = 100;
		m_accelAddressesList = new TableGrid(2, columnWidths, null);
		add(m_accelAddressesList);
		m_accelAddressesList.setBounds(48, 166, 216, 108);

		// create buttons
		m_okButton = new CAButton();
		m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_okButton.setBounds(252, 334, 72, 24);
		add(m_okButton);

		m_cancelButton = new CAButton();
		m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_cancelButton.setBounds(336, 334, 72, 24);
		add(m_cancelButton);

		m_helpButton = new CAButton();
		m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds(420, 334, 72, 24);
		add(m_helpButton);

		// register listeners for controls
		checkboxListener = new CheckboxListener();
		m_enableThisAcceleratorCheckbox.addItemListener(checkboxListener);

		// The same listener also handles row selection in the address table, which opens that row
		// for editing.
		m_accelAddressesList.addItemListener(checkboxListener);

		ButtonActionListener bl = new ButtonActionListener();

		m_okButton.addActionListener(bl);
		m_cancelButton.addActionListener(bl);
		m_helpButton.addActionListener(bl);

		readSettings();

	}

	// Shows the dialog
	public void show() {

		super.show();

	} // end of show

	class CheckboxListener implements ItemListener {
		int iRow;

		public void itemStateChanged(ItemEvent e) {

			Object obj = e.getSource();

			if (obj == m_accelAddressesList) {
				iRow = m_accelAddressesList.getSelectedRow();
				if (iRow >= 0) {	// we got an item selected - tell accelIPAddressesList to edit
					// The listener is detached while the row is edited so that events raised by
					// editRow do not re-enter this handler and start a second edit; it is always
					// re-attached afterwards.
					m_accelAddressesList.removeItemListener(checkboxListener);
					m_accelAddressesList.editRow(iRow);
					m_accelAddressesList.addItemListener(checkboxListener);
				}
			}

			if (obj == m_enableThisAcceleratorCheckbox) {
				// The name and address controls follow the checkbox, as they do at the end of
				// readSettings.
				m_nameLabel.setEnabled(m_enableThisAcceleratorCheckbox.getState());
				m_nameTextField.setEnabled(m_enableThisAcceleratorCheckbox.getState());

				m_accelAddressesLabel.setEnabled(m_enableThisAcceleratorCheckbox.getState());
				m_accelAddressesList.setEnabled(m_enableThisAcceleratorCheckbox.getState());
			}
		} // end of ItemStateChanged
	} // end of class CheckboxListener


	class ButtonActionListener implements ActionListener {
		int iRow;
		Object oIPAddress;	//table row string
		IPAddress ipAddress;
		Component[] rgComponent; //table row
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		int rowCount, iVector, cVector;
		boolean rc = false;

		public void actionPerformed(ActionEvent e) {
			// A click that arrives while another button is still being handled is dropped. OK can
			// show modal message dialogs during validation, and this keeps a second OK from
			// committing twice.
			synchronized (buttonMutex) { // mutex this action event for critical sections
				if (bProcessingButton) {
					return;
				}
				bProcessingButton = true;
			}
			Object obj = e.getSource();

			if (obj == m_okButton) {
				// Settings are written only after validation passes, and the dialog closes only
				// after the write. When the accelerator is unchecked and the entry is incomplete,
				// the validator closes the dialog itself and returns false, so nothing is
				// committed.
				if (CheckForNoInvalidAccelConfig()) {
					commitSettings();
					if (!m_commitFailed) dispose();
				}
			} else if (obj == m_cancelButton) {
				dispose();
			} else if (obj == m_helpButton) {
				Help.display("FTPAcceleratorInsert.html", m_cache);

			}

			// The flag is cleared on every path, including Help and a failed validation, so later
			// clicks are handled again.
			synchronized (buttonMutex) { // mutex this action event for critical sections
				bProcessingButton = false;
			}
		}

	} // end of class ButtonActionListener

	/**
	 * Rows must keep this layout, a TableGridCheckbox in column 0 and a Label in column 1, because
	 * every reader of this table casts to those types. The sizes match the column widths of 20 and
	 * 100.
	 */
	protected void addRowToAccelAddressesList(boolean enabled, String address) {
		Component[] rgComponent = new Component[2];

		rgComponent[0] = new TableGridCheckbox(enabled); //allocate a table checkbox and initialize its state w/ param enabled
		rgComponent[0].setSize(20, 20);

		rgComponent[1] = new Label(address);
		rgComponent[1].setSize(100, 20);

		m_accelAddressesList.addRow(rgComponent); //update the screen
		((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);
	}

	public boolean handleEvent(Event e) { // usually for closing the frame
		// This handles the window close under the older AWT event model, which this class still
		// uses alongside listeners.
		if (e.id == Event.WINDOW_DESTROY) {
			dispose(); // get rid of this Frame
			return true;
		} else {
			return super.handleEvent(e);
		}
	} // end of handleEvent

	public void readSettings() {
		// get the accelerator settings from the cache
		TAPReturnValue rt[] = null;
		String ipAddress;
		// A new entry starts enabled with an empty name. An existing entry starts unchecked and
		// becomes checked only if the cache returns "yes".
		if(m_action == NEW_ENTRY) {
			m_enableThisAcceleratorCheckbox.setState(true);
			m_nameTextField.setText("");
		} else {
			m_enableThisAcceleratorCheckbox.setState(false);

			String cmd = "ftpaccelerator " + origName + " " + "enable";
			rt = m_cache.get(cmd);
			
			// status 1 means the value was read
			if ((rt != null) && (rt.length == 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
				// Any value other than "yes", in any letter case, counts as disabled.
				enableThisAcceleratorCheckboxOrg = new Boolean(((String)(rt[0].getValue())).equalsIgnoreCase("yes"));
				m_enableThisAcceleratorCheckbox.setState(enableThisAcceleratorCheckboxOrg);
			}

			// nameTextFieldOrg is set only for existing entries; for a new entry it stays "".
			nameTextFieldOrg = origName;
			m_nameTextField.setText(nameTextFieldOrg);

		//read current accel IP address configuration to populate vector
			ipAddressVector.removeAllElements();

			String cmdAddress = "ftpaccelerator " + origName + " " + "address";
			rt = m_cache.get(cmdAddress);
			// Only the status of the first result is checked. Every address is stored as
			// ENTRY_READ and becomes the baseline that commits compare against.
			if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {	//get each successive accel ipaddress
				for (int iInput = 0; iInput < rt.length; iInput++) {			
					ipAddress =  (String) rt[iInput].getValue();
					ipAddressEntry = new IPAddressRecord(ipAddress, ENTRY_READ); //IPAddressRecord alloc'd
					ipAddressVector.addElement(ipAddressEntry);	//stored enabled acc address
				}
			}
			
		} //end else
		// This must run after ipAddressVector is filled and before the controls are enabled below.
		populateIPAddressesList();
		m_nameLabel.setEnabled(m_enableThisAcceleratorCheckbox.getState());
		m_nameTextField.setEnabled(m_enableThisAcceleratorCheckbox.getState());

		m_accelAddressesLabel.setEnabled(m_enableThisAcceleratorCheckbox.getState());
		m_accelAddressesList.setEnabled(m_enableThisAcceleratorCheckbox.getState());
	} // end of readSettings

	public void commitSettings() {
		TAPReturnValue rt[] = null;
		m_commitFailed = false;
		try {
			// nameEntered must be set before commitAccelIPAddressSettings runs, because that
			// method builds its keys from it.
			nameEntered = m_nameTextField.getText();
			if(m_action == NEW_ENTRY) {
			// Check if the ftp-accelerator name already exists

				boolean nameAlreadyExist = false;
				rt = m_cache.get("ftpaccelerator");
				if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
					String name = "";
					for (int i = 0; i < rt.length; i++) {
						name = (String)(rt[i].getValue());
						// Names are compared without regard to case. If the name already exists it
						// is not added again, but its enable flag and addresses below are still
						// written under nameEntered.
						if(name.equalsIgnoreCase(nameEntered)) {
							nameAlreadyExist = true;
							break;
						}
					} //end for
				}
				if(!nameAlreadyExist) {
		// Save the ftp accelerator name entered
					m_cache.setMultiValue("ftpaccelerator", nameEntered);
				}

		// check if there is a name change for existing accel. ip settings
				if((!nameTextFieldOrg.equals("")) && (!nameTextFieldOrg.equalsIgnoreCase(nameEntered))) {
					m_cache.clearMultiValue("ftpaccelerator", nameTextFieldOrg);
				}
		// Enable the current ftp accelerator name settings -
				if(!m_enableThisAcceleratorCheckbox.getState()) {
					m_cache.set("ftpaccelerator " + nameEntered + " " + "enable" , "no");
				} else {
					m_cache.set("ftpaccelerator " + nameEntered + " " + "enable" , "yes");

				}
		// Add accel addresses for nameEntered
				commitAccelIPAddressSettings(true);
			} else {    // commit existing accel ip settings
				boolean nameAlreadyExist = false;
		// Check if the name is changed and check if the changed name already exists then display an error
				rt = m_cache.get("ftpaccelerator");
				if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
					String name = "";
					for (int i = 0; i < rt.length; i++) {
						name = (String)(rt[i].getValue());
						if(name.equalsIgnoreCase(nameEntered)) {
							nameAlreadyExist = true;
							break;
						}
					} //end for
				}
				// The comparison ignores case, so a change only in letter case takes the branch
				// below, which writes under nameEntered without a rename.
				if(!nameTextFieldOrg.equalsIgnoreCase(m_nameTextField.getText())) {
					if(nameAlreadyExist) {	//if name already exist as configuration
						displayDialog(title, m_cache.getString("DUPLICATE_FILE_NAME_ERROR_MESSAGE") + m_nameTextField.getText());
						// Returning here skips every write for the rename, and the dialog stays
						// open.
						m_commitFailed = true;
						return;  //do not add/update IPaddresses
					}
		// Save the ftp accelerator name entered
					m_cache.setMultiValue("ftpaccelerator", nameEntered);

		//clear the old name
					m_cache.clearMultiValue("ftpaccelerator", nameTextFieldOrg);

		// Enable the new ftp accelerator name settings -
					if(!m_enableThisAcceleratorCheckbox.getState()) {
						m_cache.set("ftpaccelerator " + nameEntered + " " + "enable" , "no");
					} else {
						m_cache.set("ftpaccelerator " + nameEntered + " " + "enable" , "yes");


					}
		// add 'checked' IP address to new accel
					commitAccelIPAddressSettings(true);
				} else {
					// Boolean.equals compares values, so the enable flag is written only when the
					// user changed it.
					if(!enableThisAcceleratorCheckboxOrg.equals(new Boolean(m_enableThisAcceleratorCheckbox.getState()))) {
		// Enable the new ftp accelerator name settings -
						if(!m_enableThisAcceleratorCheckbox.getState()) {
							m_cache.set("ftpaccelerator " + nameEntered + " " + "enable" , "no");
						} else {
							m_cache.set("ftpaccelerator " + nameEntered + " " + "enable" , "yes");
						}
					}
					// false means only the differences from the addresses read in readSettings are
					// written.
					commitAccelIPAddressSettings(false);
				} // end else
			}
		} catch (VetoSettingChangeException e) {
			m_commitFailed = true;
			displayDialog(title, e.getMessage());
		}


	} // end of commitSettings


	public void readPublicIPAddresses() {
		TAPReturnValue rt[] = null;
		publicIPAddressVector.removeAllElements();

		rt = m_cache.get("publicip");
		if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
			String publicAddress = "";
			for (int i = 0; i < rt.length; i++) {
				publicAddress = (String)(rt[i].getValue());
				publicIPAddressVector.addElement(publicAddress);
			} //end for
		}
	} //end readPublicIPAddresses

	public void readAccelIPAddresses() {
		TAPReturnValue rt[] = null;
		String ipAddress;
		String name;

		name = m_nameTextField.getText();
		ipAddressVector.removeAllElements();

		String cmdAddress = "ftpaccelerator " + name + " " + "address";
		rt = m_cache.get(cmdAddress);
		if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
			String accelAddress = "";
			for (int i = 0; i < rt.length; i++) {
				ipAddress =  (String) rt[i].getValue();
				ipAddressEntry = new IPAddressRecord(ipAddress, ENTRY_READ); //IPAddressRecord alloc'd
				ipAddressVector.addElement(ipAddressEntry);	//stored enabled acc address
			} //end for
		}
	} //end readAccelIPAddresses

	public void readFTPProxyIPAddresses() {
		TAPReturnValue rt[] = null;
		ftpProxyIPAddressVector.removeAllElements();

		rt = m_cache.get("ftpforward address");
		if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
			String ftpProxyAddress = "";
			for (int i = 0; i < rt.length; i++) {
				ftpProxyAddress = (String)(rt[i].getValue());
				ftpProxyIPAddressVector.addElement(ftpProxyAddress);
			} //end for
		}
	} //end readFTPProxyIPAddresses

	public void getFTPProxyIPAddresses() {
		TableGrid lpAddressesList;
		lpAddressesList = m_ftpPanel.getProxyAddressesList();
		ftpProxyIPAddressVector.removeAllElements();

		// With no panel table, the vector is left empty, and the conflict check then finds nothing
		// to compare.
		if (lpAddressesList == null) {
			return;
		}

		String ftpProxyAddress = "";
		int rowCount = lpAddressesList.getRowCount();
		Label tempLabel;
		TableGridCheckbox tempCheckbox;

		for (int j=0; j<rowCount; j++) {
			Component[] rgComponent = lpAddressesList.getRow(j);
			tempCheckbox = (TableGridCheckbox) rgComponent[0];
			// Only checked rows are collected, and the rows are assumed to hold a checkbox and
			// then a label.
			if (tempCheckbox.getState() == true) {
				tempLabel = (Label) rgComponent[1];
				ftpProxyAddress = tempLabel.getText();
				ftpProxyIPAddressVector.addElement(ftpProxyAddress);
			}
		}
	} //end ftpProxyIPAddresses

	public void readFtpServerIPAddresses() {
		TAPReturnValue rt[] = null;
		ftpServerIPAddressVector.removeAllElements();

		rt = m_cache.get("miniftpserver address");
		if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
			String ftpServerAddress = "";
			for (int i = 0; i < rt.length; i++) {
				ftpServerAddress = (String)(rt[i].getValue());
				ftpServerIPAddressVector.addElement(ftpServerAddress);
			} //end for
		}
	} //end readFTPServerIPAddresses

	public void getFTPServerIPAddresses() {
		TableGrid lpAddressesList;
		lpAddressesList = m_ftpPanel.getFtpServerAddressesList();
		ftpServerIPAddressVector.removeAllElements();

		if (lpAddressesList == null) {
			return;
		}

		String ftpServerAddress = "";
		int rowCount = lpAddressesList.getRowCount();
		Label tempLabel;
		TableGridCheckbox tempCheckbox;

		for (int j=0; j<rowCount; j++) {
			Component[] rgComponent = lpAddressesList.getRow(j);
			tempCheckbox = (TableGridCheckbox) rgComponent[0];
			if (tempCheckbox.getState() == true) {  //did the user want this one?
				tempLabel = (Label) rgComponent[1];
				ftpServerAddress = tempLabel.getText();
				ftpServerIPAddressVector.addElement(ftpServerAddress);
			}
		}
	} //end ftpServerIPAddresses

    public void populateIPAddressesList() {
        boolean matchFound = false;
		String ipAddress = null;
		// note: we use the publicIPAddressVector and ipAddressVector which are determined from table
		// action
		String str = null;
		int index = -1;

		readPublicIPAddresses();

		// The table is rebuilt from the public addresses on every call. ipAddressVector must
		// already hold the stored addresses so that the checkboxes come out right.
		m_accelAddressesList.deleteAllRows();

		int publicIPCount = publicIPAddressVector.size();
		int accelIPCount = ipAddressVector.size();

	//	for each public IP address
		for (int i=0; i<publicIPCount; i++) {
            str = null;
			str = (String)publicIPAddressVector.elementAt(i);
			index = str.indexOf("/");
			if (index != -1) {
				str = str.substring(0, index);
			}

			matchFound = false;
					//	for each accelerator IP address
			for (int j=0; j<accelIPCount; j++) {						
				IPAddressRecord selectedEntry = (IPAddressRecord) ipAddressVector.elementAt(j);
			// if exact address match
				if (str.compareTo(selectedEntry.ipAddress) == 0) {
				// update check box to enabled
					matchFound = true;
					break;
				}
			}  // end for accelerator IP address
			addRowToAccelAddressesList(matchFound, str);
		} //end for
    }
	//Checks for checked accelerator addresses that are also used as FTP proxy or FTP server addresses
	public boolean CheckForNoAddressConflict() {
		boolean matchFound = false;
		boolean ftpProxyEnable = false;
		boolean ftpAccelEnable = false;
		boolean ftpServerEnable = false;
		boolean miniFTPEnable = false;
		int index = -1;
		int totalAddrCount = 0;
		String displayMsg;
		String str1 = null, str2 = null;
		TAPReturnValue rt[] = null;

		totalAddrCount = m_accelAddressesList.getRowCount();

    int fCount;

	// check the checked FTP proxy addresses
		getFTPProxyIPAddresses();
		fCount = ftpProxyIPAddressVector.size();
		if(fCount > 0)
			ftpProxyEnable = true;
		else
			ftpProxyEnable = false;

				if(ftpProxyEnable) {
					for (int i=0; i<fCount; i++) {
						str1 = (String)ftpProxyIPAddressVector.elementAt(i);
						index = str1.indexOf("/");
						if (index != -1) {
							// Proxy addresses lose any "/prefix" before they are compared; server
							// addresses below are compared as they are. Both comparisons ignore
							// case.
							str1 = str1.substring(0, index);
						}

						matchFound = false;
					//	for each accelerator IP address
						for (int l=0; l<totalAddrCount; l++) {
							rgComponent = m_accelAddressesList.getRow(l);
							TableGridCheckbox tempCheckbox = (TableGridCheckbox) rgComponent[0];
							Label tempLabel = (Label) rgComponent[1];
							if(tempCheckbox.getState()) {
								ipAddress = tempLabel.getText();

								if(str1.equalsIgnoreCase(ipAddress)) {
									matchFound = true;
									break;
								}
							}

						} // end for
 		// if match ; display error msg
						if(matchFound) {
							displayMsg = m_cache.getString("DUPLICATE_FTP_ADDRESS_ERROR_MESSAGE");
							displayDialog(title, displayMsg);
							return false;
						}
					} //end for
				}  // end check for ftpproxy
 //  check for ftp server addr conflict
		getFTPServerIPAddresses();
		fCount = ftpServerIPAddressVector.size();
		if(fCount > 0)
			ftpServerEnable = true;
		else
			ftpServerEnable = false;

				if(ftpServerEnable) {
					for (int i=0; i<fCount; i++) {
						str1 = (String)ftpServerIPAddressVector.elementAt(i);

						matchFound = false;
					//	for each accelerator IP address
						for (int l=0; l<totalAddrCount; l++) {
							rgComponent = m_accelAddressesList.getRow(l);
							TableGridCheckbox tempCheckbox = (TableGridCheckbox) rgComponent[0];
							Label tempLabel = (Label) rgComponent[1];
							if(tempCheckbox.getState()) {
								ipAddress = tempLabel.getText();

								if(str1.equalsIgnoreCase(ipAddress)) {
									matchFound = true;
									break;
								}
							}

						} // end for
 		// if match ; display error msg
						if(matchFound) {
							displayMsg = m_cache.getString("DUPLICATE_FTP_ADDRESS_ERROR_MESSAGE");
							displayDialog(title, displayMsg);
							return false;
						}
					} //end for
				}  // end check for ftpserver
				return true;

		} //end CheckForNoAddressConflict

	//Check for invalid accelerator configuration
		// - check accel addresses against existing addresses - no duplicates
		// - must have checked accelerator addresses
	public boolean CheckForNoInvalidAccelConfig() {
		TableGridCheckbox tempCheckbox;
		TAPReturnValue rt[] = null;
		TAPReturnValue rp[] = null;
		int totalAddrCount = 0;
		int i;
		String displayMsg;

		totalAddrCount = m_accelAddressesList.getRowCount();
		boolean oneAddrCheckFound = false;

		for ( i = 0; i < totalAddrCount; i++) {
			Component[] rgComponent = m_accelAddressesList.getRow(i);
			tempCheckbox = (TableGridCheckbox) rgComponent[0];
			if(tempCheckbox.getState() == true) {
				oneAddrCheckFound = true;
				break;
			}
		}
		if(m_enableThisAcceleratorCheckbox.getState()) {
			// Only an empty string counts as blank; a name of spaces passes.
			if(m_nameTextField.getText().compareTo("") == 0) {
				displayMsg = m_cache.getString("BLANK_FILE_NAME_ERROR_MESSAGE");
				displayDialog(title, displayMsg);
				return false;
			}
			// The checks run in order: a blank name, an empty table, no checked row, then clashes
			// with other accelerators, and last clashes with FTP proxy and server addresses. The
			// first failure shows its message and stops.
			if(totalAddrCount <= 0) {
				displayMsg = m_cache.getString("NO_PROXY_ADDRESS_ERROR_MESSAGE");
				displayDialog(title, displayMsg);
				return false;
			}
			if(!oneAddrCheckFound) {
				displayMsg = m_cache.getString("PROXY_ADDRESS_NOT_CHECKED_ERROR_MESSAGE");
				displayDialog(title, displayMsg);
				return false;
			}

			rp = m_cache.get("ftpaccelerator");
			if ((rp != null) && (rp.length >= 1) && (rp[0].getStatus() == TAP_RESULT_SUCCESS)) {
				String name = "";
				Boolean enable = new Boolean(false);
				String proxyAddress = "";
				TableGridChoice proxyIPChoice = new TableGridChoice();
				String ipAddress;
				Label tempLabel;

				for (int l = 0; l < totalAddrCount; l++) { // for every row in table
					Component[] rgComponent = m_accelAddressesList.getRow(l);
					tempCheckbox = (TableGridCheckbox) rgComponent[0];
					tempLabel = (Label) rgComponent[1];

					ipAddress = tempLabel.getText();
					for (i = 0; i < rp.length; i++) {
						name = "";
						enable = new Boolean(false);
						proxyAddress = "";
						name = (String)(rp[i].getValue());
						// When editing, the entry's own stored name is skipped so that it does not
						// clash with itself. Any other accelerator with the same name, ignoring
						// case, is rejected.
						if(!name.equalsIgnoreCase(origName) || m_action != EXISTING_ENTRY) {
							if(name.equalsIgnoreCase(m_nameTextField.getText())) {
								displayMsg = m_cache.getString("INVALID_FTP_ACCEL_CONFIG_ERROR_MESSAGE");
								displayDialog(title, displayMsg);
								return false;
							}

							rt = m_cache.get("ftpaccelerator " + name + " " + "enable");
							// note we might have multiple entries for enable!
							if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
								enable = new Boolean(((String)(rt[0].getValue())).equalsIgnoreCase("yes"));
							}

							rt = m_cache.get("ftpaccelerator " + name + " " + "address");
							if ((rt != null) && (rt.length >= 1) && (rt[0].getStatus() == TAP_RESULT_SUCCESS)) {
								proxyIPChoice = new TableGridChoice();

								for (int k = 0; k < rt.length; k++) { // for every address of this ftp accelerator
									proxyAddress = (String)(rt[k].getValue());

									// A shared address counts only when this row is checked and
									// the other accelerator is enabled.
									if(proxyAddress.equalsIgnoreCase(ipAddress) && tempCheckbox.getState() && enable) {
										displayMsg = m_cache.getString("INVALID_FTP_ACCEL_CONFIG_ERROR_MESSAGE");
										displayDialog(title, displayMsg);
										return false;
									}
								} //end for
							} // end if ((rt != null))
						}
					}
				}
			} // end if ((rp != null) && (rp.length >= 1)) then check for duplicate IP address for FTP proxy
			if(!CheckForNoAddressConflict())
						return false;
				else
						return true;
		} else {
			// A disabled accelerator passes only with a name that no other accelerator uses and
			// at least one checked row. Without a name or a checked row the dialog closes here
			// without saving.
			if((m_nameTextField.getText().compareTo("") != 0) && oneAddrCheckFound ) {
				rp = m_cache.get("ftpaccelerator");
				if ((rp != null) && (rp.length >= 1) && (rp[0].getStatus() == TAP_RESULT_SUCCESS)) {
					for (i = 0; i < rp.length; i++) {
						String name = (String)(rp[i].getValue());
						if((!name.equalsIgnoreCase(origName) || m_action != EXISTING_ENTRY) && name.equalsIgnoreCase(m_nameTextField.getText())) {
							displayDialog(title, m_cache.getString("INVALID_FTP_ACCEL_CONFIG_ERROR_MESSAGE"));
							return false;
						}
					}
				}
				return true;
			} else {
				dispose();
				return false;
			}
		}
	} //end CheckForNoInvalidAccelConfig

	//Commits current accel address settings to the settings cache.
	// enable bit is not processed here
	public void commitAccelIPAddressSettings(boolean newIP) {
		boolean matchFound = false;
		String accelIPAddress = null;
		int rowCount;
		Label tempLabel;
		TableGridCheckbox tempCheckbox;
		int ipCount;

		rowCount = m_accelAddressesList.getRowCount();

		for (int i=0; i<rowCount; i++) {

			// This assigns the class fields rgComponent and ipAddress, not locals.
			rgComponent = m_accelAddressesList.getRow(i);
			tempCheckbox = (TableGridCheckbox) rgComponent[0];
			tempLabel = (Label) rgComponent[1];
			if (tempCheckbox.getState()) {  //did the user want this one?
				ipAddress = tempLabel.getText();

				ipCount = ipAddressVector.size();
				matchFound = false;
				for (int j=0; j<ipCount; j++) {
					IPAddressRecord selectedEntry = (IPAddressRecord) ipAddressVector.elementAt(j); //get record
						// if exact address match
					if (ipAddress.compareTo(selectedEntry.ipAddress) == 0) {
						matchFound = true;
						break;
					}
				}
				// A checked row is added when it is not among the addresses read at open, or on
				// every row when newIP is true. Unchecked rows are cleared only if they were read
				// at open. Rows that did not change and are not in the table are left as they are.
				if(!matchFound || newIP) {
					 try {
						 // Each address is written under its own catch, so a veto on one address
						 // does not stop the rest.
						 m_cache.setMultiValue("ftpaccelerator " + nameEntered + " " + "address", ipAddress);
					 } catch (VetoSettingChangeException e) {}
				}
			} else {
				ipAddress = tempLabel.getText();

				ipCount = ipAddressVector.size();
				matchFound = false;
				for (int k=0; k<ipCount; k++) {
					IPAddressRecord selectedEntry = (IPAddressRecord) ipAddressVector.elementAt(k); //get record
						// if exact address match
					if (ipAddress.compareTo(selectedEntry.ipAddress) == 0 ) {
						matchFound = true;
						break;
					}
				}
				if(matchFound) {
					 try {
						 m_cache.clearMultiValue("ftpaccelerator " + nameEntered + " " + "address", ipAddress);
					 } catch (VetoSettingChangeException e) {}	
				}
			} //end else
		} // end for each table row
	} //end commitAccelIPAddressSettings


	public Frame getFrame() {
		Component frameCheck = null;
		Frame ipFrame = null;

		// This walks up the parent chain and returns null when no Frame is found.
		for (frameCheck = getParent(); frameCheck != null; ) {
			if (frameCheck instanceof Frame) {
				ipFrame = (Frame) frameCheck;
				break;
			} else {
				frameCheck = frameCheck.getParent();;
			}
		}
		return ipFrame;
	} // end of getFrame


	// This displays dialog messages
	public void displayDialog(String title, String message) {
		Frame frame = this.getFrame();
		InfoDialog dlg = new InfoDialog(frame, m_cache, title, message);
		dlg.setVisible(true);
	} // end of displayDialog

	// Display yes-no dialogs
	public boolean displayYesNoDialog(String title, String message) {
		Frame frame = this.getFrame();
		YesNoDialog dlg = new YesNoDialog(frame, m_cache, title, message,
			m_cache.getString("BUTTON_TEXT_YES"), m_cache.getString("BUTTON_TEXT_NO"), null);
		dlg.setVisible(true);
		// 1 means the user chose yes
		if(dlg.rc == 1)
			return true;
		return false;
	} // end of displayYesNoDialog


}

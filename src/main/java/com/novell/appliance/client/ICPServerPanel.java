package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class ICPServerPanel extends CAMainPanel implements ApplianceConstants {
	
	PageHost host;
	SettingCache m_cache;
	
	/**
	 * These hold the values last read, or the defaults if the cache gave none. commitSettings
	 * writes a setting only when the control differs from these.
	 */
	Boolean enableICPServerCheckboxOrg = new Boolean(false);
	Boolean enableSourceRoundTripTimeCheckboxOrg = new Boolean(false);
	Boolean enableACLCheckboxOrg = new Boolean(false);
	String listeningPortTextFieldOrg = "3130";

	/**
	 * Holds only the record built by the most recent add call. Each table row reaches its own
	 * record through the Integer vector index stored as its row data.
	 */
	IPAddressRecord ipAddressEntry;	//local class to remember the current row entry
	String ipAddress;
	Vector multicastGroupVector = new Vector();
	/**
	 * Records are only appended, never removed, until readSettings clears the vector. The indices
	 * stored as row data therefore stay valid after rows are deleted.
	 */
	Vector aclVector = new Vector();

	//table row status
	int ENTRY_READ;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;

	Component rgComponent[];
	Integer vectorPosition;

	boolean m_bSettingsHaveBeenRead = false;

	//UI controls
	TableGrid m_multicastGroupList;
	TableGrid m_aclList;
	NumericTextField m_listeningPortTextField;

	CAButton m_multicastInsertButton;
	CAButton m_multicastDeleteButton;
	CAButton m_aclInsertButton;
	CAButton m_aclDeleteButton;

	CACheckbox m_enableICPServerCheckbox;
	CACheckbox m_enableSourceRoundTripTimeCheckbox;
	CACheckbox m_enableACLCheckbox;
	Label m_listeningPortLabel;
	Label m_multicastGroupListLabel;
	
	public ICPServerPanel() {
		super();
	}

	public void init(PageHost host) {
		this.host = host;
		
		m_cache = host.getCache();
		
		// With no layout manager, every control must be given explicit bounds, as done below.
		setLayout(null);
		setSize(112,40);
		
		// do the checkboxes
		m_enableICPServerCheckbox = new CACheckbox("Enable ICP server");
		m_enableICPServerCheckbox.setBounds(24,12,192,24);
		add(m_enableICPServerCheckbox);
		
		m_enableSourceRoundTripTimeCheckbox = new CACheckbox("Enable source round trip time");
		m_enableSourceRoundTripTimeCheckbox.setBounds(48,36,192,24);
		add(m_enableSourceRoundTripTimeCheckbox);
		
		m_listeningPortLabel = new Label("Listening port:");
		m_listeningPortLabel.setBounds(48,60,96,24);
		add(m_listeningPortLabel);
		
		// 3130 matches the default in listeningPortTextFieldOrg.
		m_listeningPortTextField = new NumericTextField(3130,1,65535);
		m_listeningPortTextField.setBounds(144,60,60,24);
		add(m_listeningPortTextField);
		
		m_multicastGroupListLabel = new Label("Multicast group list");
		m_multicastGroupListLabel.setBounds(48,84,132,24);
		add(m_multicastGroupListLabel);
		
		m_multicastInsertButton = new CAButton();
		m_multicastInsertButton.setLabel("Insert");
		m_multicastInsertButton.setBounds(48,288,60,24);
		add(m_multicastInsertButton);
		
		m_multicastDeleteButton = new CAButton();
		m_multicastDeleteButton.setLabel("Delete");
		m_multicastDeleteButton.setBounds(120,288,60,24);
		add(m_multicastDeleteButton);

		m_enableACLCheckbox = new CACheckbox("Enable access control list");
		m_enableACLCheckbox.setBounds(288,84,180,24);
		add(m_enableACLCheckbox);
		
		m_aclInsertButton = new CAButton();
		m_aclInsertButton.setLabel("Insert");
		m_aclInsertButton.setBounds(288,288,60,24);
		add(m_aclInsertButton);
		
		m_aclDeleteButton = new CAButton();
		m_aclDeleteButton.setLabel("Delete");
		m_aclDeleteButton.setBounds(360,288,60,24);
		add(m_aclDeleteButton);

		//now add the tables
		String[] multicastTitle = { "Multicast IP address" };
		int[] multicastWidth =  { 156 };		
		m_multicastGroupList = new TableGrid(1, multicastWidth, multicastTitle);
		add(m_multicastGroupList);
		m_multicastGroupList.setBounds(48,108,216,168);
		
		
		String[] aclTitle = { "Host name/IP address" };
		int[] aclWidth =  { 156 };		
		m_aclList = new TableGrid(1, aclWidth, aclTitle);
		add(m_aclList);
		m_aclList.setBounds(288,108,216,168);
				
		// add listeners to the buttons and checkboxes
		CheckboxListener checkboxListener = new CheckboxListener();
		m_enableICPServerCheckbox.addItemListener(checkboxListener);
		m_enableACLCheckbox.addItemListener(checkboxListener);
		
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_multicastInsertButton.addActionListener(buttonListener);
		m_multicastDeleteButton.addActionListener(buttonListener);
		m_aclInsertButton.addActionListener(buttonListener);
		m_aclDeleteButton.addActionListener(buttonListener);

					
	}

	//local class to handle changes of the checkboxes
	class CheckboxListener implements ItemListener {
		int iRow;					//row count used to decide the delete button state
	    public void itemStateChanged(ItemEvent e) {
	    	
	    	Object object = e.getSource();

	    	//if event occurred from a ICP Server checkbox then determine what actions to take.
	    	
	    	if (object == m_enableICPServerCheckbox) {
	    		//enable or disble source round trip checkbox
	    		m_enableSourceRoundTripTimeCheckbox.setEnabled(m_enableICPServerCheckbox.getState());
	    		
	    		//enable or disble listening port input prompt
	    		m_listeningPortLabel.setEnabled(m_enableICPServerCheckbox.getState());
				
				//enable or disble listening port text field
	    		m_listeningPortTextField.setEnabled(m_enableICPServerCheckbox.getState());
	    		
	    		//enable or disable multicast IP address label
	    		m_multicastGroupListLabel.setEnabled(m_enableICPServerCheckbox.getState());
	    		
	    		//enable or disable IP multicast address table
	    		m_multicastGroupList.setEnabled(m_enableICPServerCheckbox.getState());
	    		
	    		//enable or disable multicast address insert button
	    		m_multicastInsertButton.setEnabled(m_enableICPServerCheckbox.getState());
	    		
	    		//is there anything in the multicast list to delete?
	    		iRow = m_multicastGroupList.getRowCount();
	    		// The delete button is enabled only when a row exists to delete, even when the ICP
	    		// server is on.
	    		if ( iRow == 0 ) {
	    			m_multicastDeleteButton.setEnabled(false);
	    		}
	    		else {
	    			//enable or disable multicast address delete button
	    			m_multicastDeleteButton.setEnabled(m_enableICPServerCheckbox.getState());
	    		}
	    		
	    		//enable or disable ACL checkbox
	    		m_enableACLCheckbox.setEnabled(m_enableICPServerCheckbox.getState());
	    		
	    		// With the ICP server off, the ACL list and its buttons are off whatever the ACL
	    		// checkbox says. The ACL checkbox itself is disabled above.
	    		if (m_enableICPServerCheckbox.getState() == false) {
					//this logic says that the ACL checkbox is disabled if the ICP checkbox is disabled.
					//so the enable ACL list is disabled and the insert and delete buttons are disabled	
		    		//disable ACL list
		    		m_aclList.setEnabled(false);
		    		//disable ACL insert button
		    		m_aclInsertButton.setEnabled(false);
		    		//disable ACL delete button
		    		m_aclDeleteButton.setEnabled(false);
	    		}
	    		else {
					//this logic says that the ACL checkbox is enable if the ICP checkbox is enable.
					//so the enable ACL list is enabled or disabled based on the enable ACL checkbox being	
					//set or not

		    		//enable or disable ACL list
		    		m_aclList.setEnabled(m_enableACLCheckbox.getState());
		    		//enable or disable ACL insert button
		    		m_aclInsertButton.setEnabled(m_enableACLCheckbox.getState());

		    		//is there anything in the ACL list to delete?
		    		iRow = m_aclList.getRowCount();
		    		if ( iRow == 0 ) {
		    			//no so no delete
		    			m_aclDeleteButton.setEnabled(false);
		    		}
		    		else {
		    			//yes, so enable or disable ACL delete button
		    			m_aclDeleteButton.setEnabled(m_enableACLCheckbox.getState());
		    		}
	    		}
	    	}
	    	
	    	// if event occurred from ACL checkbox then determine actions

	    	if (object == m_enableACLCheckbox) {
	    		//if the ACL is enabled, then the ACL list input is enabled and the insert button 
	    		//also.  if disabled, then the list and insert is disabled
	    		m_aclList.setEnabled(m_enableACLCheckbox.getState());
	    		m_aclInsertButton.setEnabled(m_enableACLCheckbox.getState());
	    		//there may be items in the ACL list
	    		iRow = m_aclList.getRowCount();
	    		if ( iRow == 0 ) {
	    			//no so no delete
	    			m_aclDeleteButton.setEnabled(false);
	    		}
	    		else {
	    			//yes, so enable or disable ACL delete button
	    			m_aclDeleteButton.setEnabled(m_enableACLCheckbox.getState());
	    		}
	    	}
			//update page status
			host.updateStatus(ICPServerPanel.this);
		}
	}
	
	//local class to handle the user buttons presses
	class ButtonActionListener implements ActionListener {
		int iRow;				//the row index being worked on
	    public void actionPerformed(ActionEvent e) {
	    	Object object = e.getSource();


			if (object == m_multicastInsertButton) {
				//add an entry to the table grid	
				iRow = m_multicastGroupList.getRowCount();
				addRowToMulticastGroupList("", ENTRY_ADDED);
		                
				//there is now a row that can be deleted
				m_multicastDeleteButton.setEnabled(true);
			}
			
			if ((object == m_multicastDeleteButton)) {
				// check to see if a line is selected
		        iRow = m_multicastGroupList.getSelectedRow();

				// A negative index means no row is selected, so the click does nothing.
				if ( iRow >= 0 ) {
					//get the vector position stored with the row
					Integer vectorPosition = ((Integer)m_multicastGroupList.getRowData(iRow));
					//determine the local class being deleted
					IPAddressRecord selectedEntry = ((IPAddressRecord)multicastGroupVector.elementAt(vectorPosition.intValue()));
					//mark this entry as deleted
					selectedEntry.flag |= ENTRY_DELETED;
					//save the record back
					multicastGroupVector.setElementAt(selectedEntry, vectorPosition.intValue());
					//delete the table grid row
					m_multicastGroupList.deleteRow(iRow);

					//is there anything in the multicast list to delete?
					iRow = m_multicastGroupList.getRowCount();
					// When the last row is removed, delete is disabled until Insert adds a row
					// again.
					if ( iRow == 0 ) {
						//no so no delete
						m_multicastDeleteButton.setEnabled(false);
					}
				}
			}

			if (object == m_aclInsertButton) {
				//add an entry to the table
				iRow = m_aclList.getRowCount();
				addRowToACLList("", ENTRY_ADDED);
		                
				//there is now a row that can be deleted
				m_aclDeleteButton.setEnabled(true);
			}
			
			if ((object == m_aclDeleteButton)) {
				// check to see if a line is selected
		        iRow = m_aclList.getSelectedRow();

				if ( iRow >= 0 ) {
					//get the vector position stored with the row
					Integer vectorPosition = ((Integer)m_aclList.getRowData(iRow));
					//determine the local class being deleted
					IPAddressRecord selectedEntry = ((IPAddressRecord)aclVector.elementAt(vectorPosition.intValue()));
					//mark this entry as deleted
					selectedEntry.flag |= ENTRY_DELETED;
					//save the record back
					aclVector.setElementAt(selectedEntry, vectorPosition.intValue());
					//delete the table grid row
					m_aclList.deleteRow(iRow);

					//is there anything in the ACL list to delete?
					iRow = m_aclList.getRowCount();
					if ( iRow == 0 ) {
						//no so no delete
						m_aclDeleteButton.setEnabled(false);
					}
				}
			}
			//the user has done a change so update the status
			host.updateStatus(ICPServerPanel.this);
		}
	}

    protected void addRowToMulticastGroupList(String ipAddr, int iSource) {
		Component[] rgComponent = new Component[1];
		rgComponent[0] =  new IPAddressField(ipAddr);
		rgComponent[0].setSize(100,20);

		//remember the original address and the row status
		ipAddressEntry = new IPAddressRecord(ipAddr, ipAddr, iSource);
		multicastGroupVector.addElement(ipAddressEntry);
		//index will be the last item added
		vectorPosition = new Integer(multicastGroupVector.size()-1);
		//insert the row component into the table grid 
		m_multicastGroupList.addRow(rgComponent, vectorPosition);
		//make the new row editable
		((IPAddressField) rgComponent[0]).setComponentEditable(true);
		//add focus to the component.
		rgComponent[0].requestFocus();
		//set the selected row.
		m_multicastGroupList.setSelectedRow(( m_multicastGroupList.getRowCount()-1));
		// The new row is selected and scrolled into view, so the user can type the address at
		// once.
		m_multicastGroupList.ensureRowIsVisible((m_multicastGroupList.getRowCount()-1));
		//force the panel to repaint
		repaint();
    }

    protected void addRowToACLList(String hostName, int iSource) {
		Component[] rgComponent = new Component[1];
		rgComponent[0] =  new TableGridTextField(hostName);
		rgComponent[0].setSize(500,20);

		//remember the original address and the row status
		ipAddressEntry = new IPAddressRecord(hostName, hostName, iSource);
		aclVector.addElement(ipAddressEntry);
		//index will be the last item added
		vectorPosition = new Integer(aclVector.size()-1);
		//insert the row component into the table grid 
		m_aclList.addRow(rgComponent, vectorPosition);
		//make the new row editable
		((TableGridTextField) rgComponent[0]).setComponentEditable(true);
		//add focus to the component.
		rgComponent[0].requestFocus();
		//set the selected row.
		m_aclList.setSelectedRow((m_aclList.getRowCount()-1));
		m_aclList.ensureRowIsVisible((m_aclList.getRowCount()-1));
		//force the panel to repaint
		repaint();
    }
	
	public void show() {
		super.show();
		// Each time the panel is shown, the values are reloaded from the cache and all pending row
		// flags are discarded.
		readSettings();
	}

	public void hide() {
		super.hide();
		// Hiding the panel is what writes the changes into the cache.
		commitSettings();
	}
	
	public String getHelpDocument() {
		return "ICPServerPanel.html";
	}
	
	public String getTitle() {
		return "ICP Server";
	}
	
	public int getStatus() {
		int status = 8;
		
		return status;
	}
	
	public String[] getConfiguredServices(boolean bVerbose) {
		return null;
	}
	
	public String getStatusText(boolean bVerbose) {
		return null;
	}
	
	public void readSettings() {

		TAPReturnValue[] rgReturn = null;

		m_bSettingsHaveBeenRead = true;
		
		//read the enable ICP server checkbox
		m_enableICPServerCheckbox.setState(false);
		rgReturn = m_cache.get("icpserver enable");
		// Any value other than "yes", in any case, leaves the checkbox off. A missing or failed
		// read also leaves it off, because of the reset above.
		if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
			enableICPServerCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_enableICPServerCheckbox.setState(enableICPServerCheckboxOrg.booleanValue());
		}
		
		//read the enable source round trip time checkbox
		m_enableSourceRoundTripTimeCheckbox.setState(false);
		rgReturn = m_cache.get("icpserver enablesrtt");
		if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
			enableSourceRoundTripTimeCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_enableSourceRoundTripTimeCheckbox.setState(enableSourceRoundTripTimeCheckboxOrg.booleanValue());
		}
		
		//read the port number
		m_listeningPortTextField.setText(listeningPortTextFieldOrg);
		rgReturn = m_cache.get("icpserver port");
		if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
			listeningPortTextFieldOrg = (String)rgReturn[0].getValue();
			m_listeningPortTextField.setText(listeningPortTextFieldOrg);
		}
		
		//read the multicast group list	
		m_multicastGroupList.deleteAllRows();
		// The rows and the vector are cleared together, so the rebuilt rows store indices that
		// start again from 0.
		multicastGroupVector.removeAllElements();
		rgReturn = m_cache.get("icpserver multicastgroup");
		// A list key may return several values, but only the first one's status is checked before
		// all of them are loaded.
		if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {

			for(int i=0;i<rgReturn.length;i++){
				ipAddress = ((String)rgReturn[i].getValue());
				addRowToMulticastGroupList(ipAddress, ENTRY_READ);
			}
		}
		
		//read the enable ACL checkbox
		m_enableACLCheckbox.setState(false);
		rgReturn = m_cache.get("icpserver enableacl");
		if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
			enableACLCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_enableACLCheckbox.setState(enableACLCheckboxOrg.booleanValue());
		}
		
		//read the ACL
		m_aclList.deleteAllRows();
		aclVector.removeAllElements();
		rgReturn = m_cache.get("icpserver clientlist");
		if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {

			for(int i=0;i<rgReturn.length;i++){
				ipAddress = ((String)rgReturn[i].getValue());
				addRowToACLList(ipAddress, ENTRY_READ);
			}
		}
		
		//set up grid fields based on checkboxes
		//handle enabling or disabling ICP server items
		//enable or disable source round trip checkbox
		m_enableSourceRoundTripTimeCheckbox.setEnabled(m_enableICPServerCheckbox.getState());

		//enable or disble listening port input prompt
		m_listeningPortLabel.setEnabled(m_enableICPServerCheckbox.getState());
				
		//enable or disable listening port text field
		m_listeningPortTextField.setEnabled(m_enableICPServerCheckbox.getState());

		//enable or disable multicast IP address label
		m_multicastGroupListLabel.setEnabled(m_enableICPServerCheckbox.getState());

		//enable or disable IP multicast address table
		m_multicastGroupList.setEnabled(m_enableICPServerCheckbox.getState());

		//enable or disable multicast address insert button
		m_multicastInsertButton.setEnabled(m_enableICPServerCheckbox.getState());

		//enable or disable multicast address delete button
		m_multicastDeleteButton.setEnabled(m_enableICPServerCheckbox.getState());
	    		
		//enable or disable ACL checkbox
		m_enableACLCheckbox.setEnabled(m_enableICPServerCheckbox.getState());

		if (m_enableICPServerCheckbox.getState() == false) {
			//this logic says that the ACL checkbox is disabled if the ICP checkbox is disabled.
			//so the enable ACL list is disabled and the insert and delete buttons are disabled	
			//disable ACL list
			m_aclList.setEnabled(false);
			//disable ACL insert button
			m_aclInsertButton.setEnabled(false);
			//disable ACL delete button
			m_aclDeleteButton.setEnabled(false);
		}
		else {
			//this logic says that the ACL checkbox is enable if the ICP checkbox is enable.
			//so the enable ACL list is enabled or disabled based on the enable ACL checkbox being	
			//set or not

			m_aclList.setEnabled(m_enableACLCheckbox.getState());
			m_aclInsertButton.setEnabled(m_enableACLCheckbox.getState());

			//is there anything in the ACL list to delete?
			int iRow = m_aclList.getRowCount();
			if ( iRow == 0 ) {
				//no so no delete
				m_aclDeleteButton.setEnabled(false);
			}
			else {
				//yes, so enable or disable ACL delete button
				m_aclDeleteButton.setEnabled(m_enableACLCheckbox.getState());
			}
		}
	}
	
	public void commitSettings() {
		
		// hide() can run before show() has ever read the values. Committing then would compare the
		// form against the defaults rather than the stored settings.
		if ( m_bSettingsHaveBeenRead == false )
			return;					//no need to commit if they have not been read yet.

		// A veto on any set call ends the whole commit silently. Every change after that point in
		// this block is not written.
		try {
			//ICP server enable
			if(enableICPServerCheckboxOrg.booleanValue() != m_enableICPServerCheckbox.getState()) {
				if(m_enableICPServerCheckbox.getState()==false) {
					m_cache.set("icpserver enable", "no");
				}
				else {
					m_cache.set("icpserver enable", "yes");
				}
			}
			//ICP server enable source round trip time
			if(enableSourceRoundTripTimeCheckboxOrg.booleanValue() != m_enableSourceRoundTripTimeCheckbox.getState()) {
				if(m_enableSourceRoundTripTimeCheckbox.getState()==false) {
					m_cache.set("icpserver enablesrtt", "no");
				}
				else {
					m_cache.set("icpserver enablesrtt", "yes");
				}
			}
					
			//port
			if(listeningPortTextFieldOrg.compareTo(m_listeningPortTextField.getText()) != 0) {
				//set the entered port number
				m_cache.set("icpserver port", m_listeningPortTextField.getText());
			}
			
			//multicast group list
			//this work is completed with no deleteAll because we must use the vector data to store
			// the identifier to the row update.
			int cRow = m_multicastGroupList.getRowCount();

			// First pass: copy each visible row's text into its record, found through the vector
			// index stored as row data. The second pass then acts on the flags only.
			for(int i=0;i<cRow;i++) {
				Component[] rgComponent = m_multicastGroupList.getRow(i);
				IPAddressField gridRowComponentList = (IPAddressField) rgComponent[0];
				//get the record position in the vector where the record is saved
				Integer rowData = ((Integer)m_multicastGroupList.getRowData(i));
				int position = rowData.intValue();
				//get the vector record where the IP address information is saved
				IPAddressRecord ipAddressEntry = ((IPAddressRecord)multicastGroupVector.elementAt(position));
				//save the text from the table component as the new address of the record

				if (gridRowComponentList.getText() != null) {
					ipAddressEntry.newIPAddress = gridRowComponentList.getText();
				}
				else {
					//there is no address, so mark the table entry as deleted	
					ipAddressEntry.flag |= ENTRY_DELETED;	
				}
				//save the record back
				multicastGroupVector.setElementAt(ipAddressEntry, position);
			}
			//now step through the vector list and make actions based on the transaction flag

			int cVector = multicastGroupVector.size();
			int iVector;
			// The table no longer holds deleted rows, so this pass walks the whole vector. Only
			// the vector still carries their DELETED flag and original address.
			for(iVector=0;iVector<cVector;iVector++){
				
				IPAddressRecord ipAddressEntry = ((IPAddressRecord)multicastGroupVector.elementAt(iVector));

				// Flags are bits and ENTRY_READ is the default 0, so a record can be both ADDED
				// and DELETED. Such a row was inserted and then removed before any commit, so
				// nothing is sent to the cache for it. This check must stay ahead of the plain
				// ADDED test, or the removed row would be written.
				if ( ((ipAddressEntry.flag & ENTRY_ADDED) != 0) && ((ipAddressEntry.flag & ENTRY_DELETED) != 0)) {
					//this items was added and deleted so entry is nullified by clearing the flag but
					// no work is needed to be done for this case.
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0) {
					//the entry was added so add it
					m_cache.setMultiValue("icpserver multicastgroup", ipAddressEntry.newIPAddress);
					//clear the flag
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
					//the entry was deleted so delete it
					m_cache.clearMultiValue("icpserver multicastgroup", ipAddressEntry.originalIPAddress);
					//clear the flag
					ipAddressEntry.flag = 0;
				}
				else if (!ipAddressEntry.newIPAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress)) {
					//the entry was modified so modify it
					//first delete the old value and then add the new value
					m_cache.clearMultiValue("icpserver multicastgroup", ipAddressEntry.originalIPAddress);
					// The old value is cleared before the new one is set. An edit is therefore a
					// remove followed by an add of a separate value in the multi-valued key.
					m_cache.setMultiValue("icpserver multicastgroup", ipAddressEntry.newIPAddress);
					//clear the flag
					ipAddressEntry.flag = 0;		
				}
			}
			
			//enable ACL
			if(enableACLCheckboxOrg.booleanValue() != m_enableACLCheckbox.getState()) {
				if(m_enableACLCheckbox.getState()==false) {
					m_cache.set("icpserver enableacl", "no");
				}
				else {
					m_cache.set("icpserver enableacl", "yes");
				}
			}
					
			//ACL
			//this work is completed with no deleteAll because we must use the vector data to store
			// the identifier to the row update.
			cRow = m_aclList.getRowCount();

			// First pass over visible ACL rows: store the edited text in the matching record, or
			// flag a blank row as deleted.
			for(int i=0;i<cRow;i++) {
				Component[] rgComponent = m_aclList.getRow(i);
				TableGridTextField gridRowComponentList = (TableGridTextField) rgComponent[0];
				//get the record position in the vector where the record is saved
				Integer rowData = ((Integer)m_aclList.getRowData(i));
				int position = rowData.intValue();
				//get the vector record where the IP address information is saved
				IPAddressRecord ipAddressEntry = ((IPAddressRecord)aclVector.elementAt(position));
				//save the text from the table component as the new address of the record
				String tmpTextField =  gridRowComponentList.getText();
				// A field holding only spaces counts as empty and is deleted. A non-empty value is
				// stored untrimmed, from a second getText call.
				tmpTextField = tmpTextField.trim();
				if (tmpTextField.compareTo("") != 0) {
					ipAddressEntry.newIPAddress = gridRowComponentList.getText();
				}
				else {
					//the field is empty, so mark the table entry as deleted	
					ipAddressEntry.flag |= ENTRY_DELETED;	
				}
				//save the record back
				aclVector.setElementAt(ipAddressEntry, position);
			}
			//now step through the vector list and make actions based on the transaction flag

			cVector = aclVector.size();
			// This walks the whole ACL vector, including entries whose rows were deleted from the
			// table.
			for(iVector=0;iVector<cVector;iVector++){
				
				IPAddressRecord ipAddressEntry = ((IPAddressRecord)aclVector.elementAt(iVector));

				// A row that was both inserted and removed before this commit is never written.
				// This test must come before the ADDED branch, as in the multicast loop.
				if ( ((ipAddressEntry.flag & ENTRY_ADDED) != 0) && ((ipAddressEntry.flag & ENTRY_DELETED) != 0)) {
					//this items was added and deleted so entry is nullified by clearing the flag but
					// no work is needed to be done for this case.
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0) {
					//the entry was added so add it
					m_cache.setMultiValue("icpserver clientlist", ipAddressEntry.newIPAddress);
					//clear the flag
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
					//the entry was deleted so delete it
					m_cache.clearMultiValue("icpserver clientlist", ipAddressEntry.originalIPAddress);
					//clear the flag
					ipAddressEntry.flag = 0;
				}
				else if (!ipAddressEntry.newIPAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress)) {
					//the entry was modified so modify it
					//first delete the old value and then add the new value
					m_cache.clearMultiValue("icpserver clientlist", ipAddressEntry.originalIPAddress);
					m_cache.setMultiValue("icpserver clientlist", ipAddressEntry.newIPAddress);
					//clear the flag
					ipAddressEntry.flag = 0;		
				}
			}
		}
		catch (VetoSettingChangeException vetoSettingChangeException) {
		}
	}
}

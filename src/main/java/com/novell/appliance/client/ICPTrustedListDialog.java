/*
 * Edits the ICP trusted list in a modal dialog: two on/off settings shown as checkboxes, and a
 * one-column grid of host names or addresses, all read from the SettingCache by readSettings. Each
 * grid row carries, as row data, the index of an ICPTrustedListRecord in trustedListVector, and
 * Insert, Delete and editing change that record's flag bits or name. OK checks every row, then
 * commitSettings sends only the differences back to the cache. If the cache vetoes a change, the
 * dialog stays open; otherwise OK disposes it.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ICPTrustedListDialog extends CADialog implements ApplianceConstants {
	SettingCache	m_cache;
	Frame	m_frame;
	/**
	 * Values as last read from the cache (false if the read failed); commitSettings compares the
	 * checkboxes against these, so an unchanged checkbox causes no set call.
	 */
	Boolean enableTrustedListOnServerRequestCheckboxOrg = new Boolean(false);
	Boolean enableTrustedListOnClientReplyCheckboxOrg = new Boolean(false);
	Integer vectorPosition;
	ICPTrustedListRecord trustedListEntry;
	/**
	 * Records are never removed while the dialog is open; a deleted row only gets ENTRY_DELETED,
	 * so the indexes held by the other rows stay valid.
	 */
	Vector trustedListVector = new Vector();
	/**
	 * ENTRY_READ and ENTRY_COMMITTED are 0, and the other flags are separate bits combined with
	 * |=, e.g. an inserted then deleted entry has 4 | 2 = 6.
	 */
	int ENTRY_READ;
	int ENTRY_COMMITTED;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;
	CACheckbox m_enableTrustedListOnServerRequestCheckbox;
	CACheckbox m_enableTrustedListOnClientReplyCheckbox;
	Label	m_trustedListLabel;	
	CAButton	m_trustedListInsertButton;
	CAButton	m_trustedListDeleteButton;
	CAButton	m_trustedListOKButton;
	CAButton	m_trustedListCancelButton;
	CAButton	m_trustedListHelpButton;
		
	TableGrid		m_trustedList;
	/**
	 * Set by commitSettings; the OK handler reads it right after the commit to decide whether to
	 * dispose.
	 */
	private boolean m_commitVetoed = false;

	public ICPTrustedListDialog(Frame frame, PageHost host) {
		super(frame, true);
		m_cache = host.getCache();
		setTitle(m_cache.getString("ICP_TRUSTEDLIST_TITLE"));
		m_frame = frame;
		setLayout(null);
		setVisible(false);
		setSize(320,440);
		
		// Enable trusted list on Server access control
		m_enableTrustedListOnServerRequestCheckbox = new CACheckbox(m_cache.getString("ICP_TRUSTEDLIST_SERVER_ACCESS_CONTROL_LABEL"));
		m_enableTrustedListOnServerRequestCheckbox.setBounds(24,36,300,24);
		add(m_enableTrustedListOnServerRequestCheckbox);
		
		// Enable trusted list on Client access control
		m_enableTrustedListOnClientReplyCheckbox = new CACheckbox(m_cache.getString("ICP_TRUSTEDLIST_CLIENT_ACCESS_CONTROL_LABEL"));
		m_enableTrustedListOnClientReplyCheckbox.setBounds(24,60,300,24);
		add(m_enableTrustedListOnClientReplyCheckbox);

		// Trusted List Label
		m_trustedListLabel = new Label(m_cache.getString("ICP_TRUSTEDLIST_LABEL"));
		m_trustedListLabel.setBounds(48, 84, 200, 24);
		add(m_trustedListLabel);

		// Create buttons.
		m_trustedListInsertButton = new CAButton();
        m_trustedListInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_trustedListInsertButton.setBounds(60,300,60,24);
		add(m_trustedListInsertButton);

		m_trustedListDeleteButton = new CAButton();
        m_trustedListDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_trustedListDeleteButton.setBounds(156,300,60,24);
		add(m_trustedListDeleteButton);
		
		m_trustedListOKButton = new CAButton();
		m_trustedListOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_trustedListOKButton.setBounds(53,360,72,24);
		add(m_trustedListOKButton);

		m_trustedListCancelButton = new CAButton();
		m_trustedListCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_trustedListCancelButton.setBounds(137,360,72,24);
		add(m_trustedListCancelButton);
		
		m_trustedListHelpButton = new CAButton();
		m_trustedListHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP") );
		m_trustedListHelpButton.setBounds(221,360,72,24);
		add(m_trustedListHelpButton);

		String icpTrustedListTitle[] = {m_cache.getString("TITLE_TEXT_HOSTNAME_ADDRESS")};
		int icpTrustedListWidth[] = {175};
			
		m_trustedList = new TableGrid(1, icpTrustedListWidth, icpTrustedListTitle);
		add(m_trustedList);
		m_trustedList.setBounds(48,108,200,180);
		ButtonActionListener	buttonListener = new ButtonActionListener();
		m_trustedListInsertButton.addActionListener(buttonListener);
		m_trustedListDeleteButton.addActionListener(buttonListener);
		m_trustedListOKButton.addActionListener(buttonListener);
		m_trustedListCancelButton.addActionListener(buttonListener);
		m_trustedListHelpButton.addActionListener(buttonListener);
		// Must run after the grid and checkboxes exist, because it fills them.
		readSettings();
		int iRow = m_trustedList.getRowCount();
		// Delete has nothing to act on in an empty grid; Insert enables it again.
		if(iRow == 0)
			m_trustedListDeleteButton.setEnabled(false);
		
		pack();
		// show on a modal dialog blocks, so the constructor returns only once the dialog is
		// closed.
		show();
	}

	public void show() {
		super.show();
	}

	class ButtonActionListener implements ActionListener{
		int iRow;
		Object oIPAddress;
		IPAddress ipAddress;
		Component[] rgComponent;
		TAPReturnValue[] rgReturn;
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
			
		public void actionPerformed(ActionEvent e) {
			// An event that arrives while another is still being handled is dropped, not queued.
			synchronized (buttonMutex) {
				if (bProcessingButton) {
					return;
				}
				bProcessingButton = true;
			}
		
			Object object = e.getSource();
						
			if (object == m_trustedListInsertButton){ 
					// The new record starts with an empty original and new name; if it is left
					// blank, commitSettings marks it deleted, and added plus deleted sends
					// nothing.
					addRowToTrustedList("", ENTRY_ADDED);
					m_trustedListDeleteButton.setEnabled(true);
			}
			if(object == m_trustedListDeleteButton){
				iRow = m_trustedList.getSelectedRow();
				if(iRow >= 0) {
					// Row data is the record's index in trustedListVector; the record stays there
					// flagged deleted, so its original name can be cleared from the cache at
					// commit.
					Integer vectorPosition = (Integer)m_trustedList.getRowData(iRow);
					ICPTrustedListRecord selectedEntry = (ICPTrustedListRecord)trustedListVector.elementAt(vectorPosition.intValue());
					selectedEntry.flag |= ENTRY_DELETED; 
					trustedListVector.setElementAt(selectedEntry, vectorPosition.intValue());
					m_trustedList.deleteRow(iRow);
					iRow = m_trustedList.getRowCount();
					if(iRow == 0)
						m_trustedListDeleteButton.setEnabled(false);					
				} 
			}
			if(object == m_trustedListOKButton){
				boolean warning = false;
				String message = "";
				String title = m_cache.getString("ICP_TRUSTEDLIST_TITLE");
				int length;
				int nRows = m_trustedList.getRowCount();
				
				// Each row's text is trimmed in place. The first empty row or name starting or
				// ending with '.' stops the check. A multicast address shows its message but does
				// not stop the loop, so each such row shows its own dialog.
				for(int i = 0; i < nRows; i++) {
						Component[] rgComponent = m_trustedList.getRow(i);
						TableGridTextField			nameInfo;
						nameInfo = (TableGridTextField)rgComponent[0];
						nameInfo.setText(nameInfo.getText().trim());
						length = nameInfo.getText().length();
						if(nameInfo.getText().compareTo("") == 0) {
							warning = true;
							message = m_cache.getString("ICP_HOSTNAME_FIELD_EMPTY_ERROR_MESSAGE");
							displayDialog(title, message);
							break;
						}

						if(((nameInfo.getText().indexOf(".")) == 0) || 
							  ((nameInfo.getText().charAt(length-1)) == '.')) {
							warning = true;
							message = m_cache.getString("MALFORMED_HOSTNAME_ERROR_MESSAGE");
							displayDialog(title, message);
							break;
						}

						if(checkIfMulticastAddress(nameInfo.getText())) {
							warning = true;
							message = m_cache.getString("MALFORMED_NO_MULTICAST_ERROR_MESSAGE");
							displayDialog(title, message);
						}
				}
				
				// Any warning leaves the dialog open with nothing committed.
				if(!warning) {
					commitSettings();
					if(!m_commitVetoed)
						dispose();
				}
			}
			if (object == m_trustedListCancelButton){
				dispose();
			}
			if (object == m_trustedListHelpButton){
				Help.display("ICPTrustedList.html", m_cache);
			}
			
			synchronized (buttonMutex) {
				bProcessingButton = false;
			}
		
			Graphics g = getGraphics();
			if (g != null) {
				paintComponents(g);
			}		
		}
	}
	
	/**
	 * Appends a record whose original and new names are both name, and stores its vector index as
	 * the row's data; e.g. the third record added gets Integer(2). The new row is then selected
	 * and scrolled into view.
	 */
	protected void addRowToTrustedList (String name, int flag){
		//get the component to be displayed 
		Component rgComponent[] = new Component[1];

   		rgComponent[0] = new TableGridTextField(name );
		rgComponent[0].setSize(175, 20);

		String port = "";
		
		trustedListEntry = new ICPTrustedListRecord(name, name, flag);
		trustedListVector.addElement(trustedListEntry);
		vectorPosition = new Integer(trustedListVector.size()- 1);
		m_trustedList.addRow(rgComponent, vectorPosition);
		((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();
		m_trustedList.setSelectedRow(m_trustedList.getRowCount()-1);      // 0 based
		m_trustedList.ensureRowIsVisible(m_trustedList.getRowCount()-1);  // 0 based
	}
		
	public boolean checkIfMulticastAddress(String text) {
		int startIndex = 0;
		int endIndex = -1;
		String subString = null;
		String tempText = text;

   		try {
   		    for (int i = 0; i < 3; i++) { 
				endIndex = tempText.indexOf(".", startIndex);
				// An empty part, as in "224..1.2", leaves the remaining text starting with '.', so
				// indexOf returns 0.
				if (endIndex == 0) {
					return false;
				} else if (endIndex == -1) {
					return false;
				}
				subString = tempText.substring(startIndex, endIndex);
				if(i == 0) {
					if(Integer.parseInt(subString) < 224 || Integer.parseInt(subString) > 239) 
						return false;
				} else {
					if(Integer.parseInt(subString) < 0 || Integer.parseInt(subString) > 255) 
						return false;				
				}
				tempText = tempText.substring(endIndex + 1);
   		    }
  		    if(Integer.parseInt(tempText) < 0 || Integer.parseInt(tempText) > 255) 
  		        return false;
  		    else 
  		        return true;
		} catch(NumberFormatException e) {
		    return false;
		}
 	}
	
	/**
	 * Closing the window acts like Cancel: nothing is committed.
	 */
	public boolean handleEvent(Event e) {
		// Handle some important events.
		if (e.id == Event.WINDOW_DESTROY) {
			dispose();
			return true;
		} else {
			return super.handleEvent(e);
		}
	}	

	/**
	 * A checkbox is updated only when its read succeeds; "yes" in any case means on, and any other
	 * value means off.
	 */
	public void readSettings() {

		TAPReturnValue[] rgReturn = null;

		rgReturn = m_cache.get("icptrustedlist onserverrequest");
		if (rgReturn != null && rgReturn.length == 1) {
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				enableTrustedListOnServerRequestCheckboxOrg = new Boolean(((String) rgReturn[0].getValue()).equalsIgnoreCase("yes"));
				m_enableTrustedListOnServerRequestCheckbox.setState(enableTrustedListOnServerRequestCheckboxOrg);
			}
		}

		rgReturn = m_cache.get("icptrustedlist onclientreply");
		if (rgReturn != null && rgReturn.length == 1) {
			if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				enableTrustedListOnClientReplyCheckboxOrg = new Boolean(((String) rgReturn[0].getValue()).equalsIgnoreCase("yes"));
				m_enableTrustedListOnClientReplyCheckbox.setState(enableTrustedListOnClientReplyCheckboxOrg);
			}
		}

		// Read the trusted list values.
		m_trustedList.deleteAllRows();
		// Clearing both together restarts the vector indexes at 0 so that they match the row data
		// added below.
		trustedListVector.removeAllElements();

		rgReturn = m_cache.get("icptrustedlist address");
		if (rgReturn == null || rgReturn.length < 1) {
			return;
		}
		// Only the first result's status is checked; every returned value then becomes a row
		// flagged ENTRY_READ.
		if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
   			String name = "";
			for (int i = 0; i < rgReturn.length; i++) {				
				name = (String) rgReturn[i].getValue();
				addRowToTrustedList(name , ENTRY_READ);
			}
		}
	}

	/**
	 * Works in two passes. The first copies each row's text into its record's newName, or marks
	 * the record deleted if the text is blank. The second walks every record, including rows
	 * already removed from the grid, and turns its flags into cache calls.
	 */
	public void commitSettings() {
		m_commitVetoed = false;
		try{
			if(enableTrustedListOnServerRequestCheckboxOrg.booleanValue() != m_enableTrustedListOnServerRequestCheckbox.getState()) {
				if(!m_enableTrustedListOnServerRequestCheckbox.getState()) 
					m_cache.set("icptrustedlist onserverrequest", "no");
				else 
					m_cache.set("icptrustedlist onserverrequest", "yes");
			}

			if(enableTrustedListOnClientReplyCheckboxOrg.booleanValue() != m_enableTrustedListOnClientReplyCheckbox.getState()) {
				if(!m_enableTrustedListOnClientReplyCheckbox.getState()) 
					m_cache.set("icptrustedlist onclientreply", "no");
				else 
					m_cache.set("icptrustedlist onclientreply", "yes");
			}
			
			int iVector;
			int cVector;
			int nRows = m_trustedList.getRowCount();  
			ICPTrustedListRecord selectedEntry;
			
			for(int i = 0; i < nRows; i++) {
				Component[] rgComponent = m_trustedList.getRow(i);
				TableGridTextField			nameInfo;
				nameInfo = (TableGridTextField)rgComponent[0];
				Integer integer = (Integer)m_trustedList.getRowData(i);
				int vectorPosition = integer.intValue();
				selectedEntry = (ICPTrustedListRecord)trustedListVector.elementAt(vectorPosition);
				String tmpTextField = nameInfo.getText();
				tmpTextField = tmpTextField.trim();
				if(tmpTextField.compareTo("") != 0) {
					// The OK handler has already trimmed this text, so newName holds the trimmed
					// value.
					selectedEntry.newName = nameInfo.getText(); 
				} else {
					selectedEntry.flag |= ENTRY_DELETED;
				}
				trustedListVector.setElementAt(selectedEntry, vectorPosition);
			}

			cVector = trustedListVector.size();
			// Added and deleted sends nothing. Added sets newName. Deleted clears originalName.
			// Otherwise a name changed other than in case clears the old name and then sets the
			// new one: "a.example" edited to "b.example" sends both calls, while "A.example" sends
			// none. Each handled record is reset to ENTRY_COMMITTED (0).
			for(iVector = 0; iVector < cVector; iVector++) {
				selectedEntry = (ICPTrustedListRecord)trustedListVector.elementAt(iVector);
				if((selectedEntry.flag & ENTRY_ADDED) != 0  && (selectedEntry.flag & ENTRY_DELETED) != 0) {
					selectedEntry.flag = ENTRY_COMMITTED;
					continue;
				} else if((selectedEntry.flag & ENTRY_ADDED) != 0) {
					m_cache.setMultiValue("icptrustedlist address", selectedEntry.newName);
					selectedEntry.flag = ENTRY_COMMITTED;
					continue;
				} else if((selectedEntry.flag & ENTRY_DELETED) != 0) {
					m_cache.clearMultiValue("icptrustedlist address", selectedEntry.originalName);
					selectedEntry.flag = ENTRY_COMMITTED;
					continue;
				} else if(!((ICPTrustedListRecord)trustedListVector.elementAt(iVector)).newName.equalsIgnoreCase(((ICPTrustedListRecord)trustedListVector.elementAt(iVector)).originalName)) {
					m_cache.clearMultiValue("icptrustedlist address", selectedEntry.originalName);
					m_cache.setMultiValue("icptrustedlist address", selectedEntry.newName);
					selectedEntry.flag = ENTRY_COMMITTED;
					continue;
				}
			}
		} catch (VetoSettingChangeException e) {
			m_commitVetoed = true;
			displayDialog(m_cache.getString("ICP_TRUSTEDLIST_TITLE"), e.getMessage());
		}
	
	}
	
	/**
	 * Shows a message box owned by the frame that was passed to the constructor.
	 */
	private void displayDialog(String title, String message){
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
        dialog.setVisible(true);

	}
}

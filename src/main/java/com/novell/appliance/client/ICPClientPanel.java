/*
 * Lets the user view and edit the ICP/CERN client settings: the enable and must-use-hierarchy
 * flags, the neighbor timeout, a table of parent and peer neighbors, and a table of multicast
 * responders. show() copies every value from the host's SettingCache into the controls, and hide()
 * writes changed values back; commitSettings does nothing until readSettings has run once.
 * Neighbor rows are added or edited through the ICPParent, ICPPeer and CERNParent dialogs or
 * cleared straight from the cache, and after each of these the neighbor table is rebuilt from the
 * cache. Responder edits are held in responderVector as flagged ResponderRecord entries and only
 * reach the cache on commit.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * The panel used to configure the ICP/Hierarchy settings on the
 * appliance.
 */

public class ICPClientPanel
	extends CAMainPanel
	implements ApplianceConstants {

	/**
	 * Set by init together with m_cache and m_frame, so init must run before show, hide or any
	 * listener event.
	 */
	PageHost host;
	SettingCache m_cache;

	/**
	 * Listener for checkbox changes to enable and disable
	 * the controls affected by the change.
	 */
	class CheckboxListener implements ItemListener {
		/**
		 * Scratch row count, reused for each checkbox event.
		 */
		int iRow;

		/**
		 * Only the enable checkbox is registered with this listener, so every branch keys off its
		 * state. Modify and Delete stay disabled on an empty table even when the client is
		 * enabled, because they act on a selected row.
		 */
		public void itemStateChanged(ItemEvent e) {
			Object object = e.getSource();

			if (	object == m_enableICPClientCheckbox) {

				m_icpParentsAndPeersListLabel.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpParentsAndPeersList.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpParentInsertButton.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpPeerInsertButton.setEnabled(m_enableICPClientCheckbox.getState());
				m_cernParentInsertButton.setEnabled(m_enableICPClientCheckbox.getState());

				iRow = m_icpParentsAndPeersList.getRowCount();
				if (iRow == 0) {
					m_icpParentsAndPeersModifyButton.setEnabled(false);
					m_icpParentsAndPeersDeleteButton.setEnabled(false);
				}else {
					m_icpParentsAndPeersModifyButton.setEnabled(m_enableICPClientCheckbox.getState());
					m_icpParentsAndPeersDeleteButton.setEnabled(m_enableICPClientCheckbox.getState());
				}
				// Unchecking enable also clears must-forward, so a disabled client cannot commit
				// "mustusehierarchy yes" through a greyed-out box.
				if ((m_enableICPClientCheckbox.getState()) == false) {
					m_mustForwardThroughHierarchyCheckbox.setState(false);
				}
				m_mustForwardThroughHierarchyCheckbox.setEnabled(m_enableICPClientCheckbox.getState());

				m_icpCacheHierarchyTimeoutLabel.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpCacheHierarchyTimeoutTextField.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpCacheHierarchyTimeoutChoice.setEnabled(m_enableICPClientCheckbox.getState());

				m_icpPeerResponderListLabel.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpPeerResponderList.setEnabled(m_enableICPClientCheckbox.getState());
				m_icpPeerResponderInsertButton.setEnabled(m_enableICPClientCheckbox.getState());

				iRow = m_icpPeerResponderList.getRowCount();
				if (iRow == 0) {
					m_icpPeerResponderDeleteButton.setEnabled(false);
				}else {
					m_icpPeerResponderDeleteButton.setEnabled(m_enableICPClientCheckbox.getState());
				}
			}
			// Runs for every item event, not only for the enable checkbox.
			host.updateStatus(ICPClientPanel.this);
		}
	}

	/**
	 * Listener for button actions
	 */
	class ButtonActionListener implements ActionListener {
		int iRow;
		String name;
		String type;

		// Prevents multiple clicks from translating into multiple events.
		private Object buttonMutex = new Object();
		/**
		 * Set on entry and cleared at the end of actionPerformed. A click that arrives while it is
		 * true is dropped instead of queued.
		 */
		private boolean bProcessingButton = false;

		public void actionPerformed(ActionEvent e) {
			// Synchronized block prevents multiple clicks from being delivered
			// until we have finished handling ours.
			synchronized (buttonMutex) {
				if (bProcessingButton == true)
					return;
				bProcessingButton = true;
			}

			// Everything below is inside the guarded code.
			Object object = e.getSource();

			// Add ICP Parent button.
			if (object == m_icpParentInsertButton) {
				// NEW_ENTRY with a null name asks the dialog for a new neighbor. Once the
				// constructor returns, the table is rebuilt from the cache, so whatever the dialog
				// stored appears. The Modify and Delete state then follows the new row count.
				new ICPParent(m_frame, host, NEW_ENTRY, null);
				readICPParentsAndPeersSettings();
				iRow = m_icpParentsAndPeersList.getRowCount();
				if (iRow == 0) {
					m_icpParentsAndPeersModifyButton.setEnabled(false);
					m_icpParentsAndPeersDeleteButton.setEnabled(false);
				}else {
					m_icpParentsAndPeersModifyButton.setEnabled(true);
					m_icpParentsAndPeersDeleteButton.setEnabled(true);
				}
			}
			// Add ICP Peer Button
			if (object == m_icpPeerInsertButton) {
				new ICPPeer(m_frame, host, NEW_ENTRY, null);
				readICPParentsAndPeersSettings();
				iRow = m_icpParentsAndPeersList.getRowCount();
				if (iRow == 0) {
					m_icpParentsAndPeersModifyButton.setEnabled(false);
					m_icpParentsAndPeersDeleteButton.setEnabled(false);
				}else {
					m_icpParentsAndPeersModifyButton.setEnabled(true);
					m_icpParentsAndPeersDeleteButton.setEnabled(true);
				}
			}
			// Add Cern Parent button.
			if (object == m_cernParentInsertButton) {
				new CERNParent(m_frame, host, NEW_ENTRY, null);
				readICPParentsAndPeersSettings();
				iRow = m_icpParentsAndPeersList.getRowCount();
				if (iRow == 0) {
					m_icpParentsAndPeersModifyButton.setEnabled(false);
					m_icpParentsAndPeersDeleteButton.setEnabled(false);
				}else {
					m_icpParentsAndPeersModifyButton.setEnabled(true);
					m_icpParentsAndPeersDeleteButton.setEnabled(true);
				}
			}
			// ICP Parent/Peer/Cern Parent Modify button.
			if (	object == m_icpParentsAndPeersModifyButton) {

				// Nothing happens without a selected row; getSelectedRow gives a negative value in
				// that case.
				iRow = m_icpParentsAndPeersList.getSelectedRow();

				if (iRow >= 0) {
					rgComponent = m_icpParentsAndPeersList.getRow(iRow);

					TableGridTextField nameInfo = (TableGridTextField) rgComponent[0];
					TableGridTextField typeInfo = (TableGridTextField) rgComponent[1];

					name = nameInfo.getText();
					type = typeInfo.getText();

					// Column 1 holds the type, lowercased by readICPParentsAndPeersSettings. For
					// example, "parent" opens ICPParent, "peer" opens ICPPeer, and any other text,
					// including an empty type, opens CERNParent.
					if (type.equalsIgnoreCase("parent"))
						new ICPParent(m_frame, host, EXISTING_ENTRY, name);
					else if (type.equalsIgnoreCase("peer"))
						new ICPPeer(m_frame, host, EXISTING_ENTRY, name);
					else
						new CERNParent(m_frame, host, EXISTING_ENTRY, name);

					readICPParentsAndPeersSettings();
					m_icpParentsAndPeersDeleteButton.setEnabled(true);
				}
			}

			// ICP Parent/Peer/Cern Parent Delete button.
			if (object == m_icpParentsAndPeersDeleteButton) {
				iRow = m_icpParentsAndPeersList.getSelectedRow();
				if (iRow >= 0) {
					rgComponent = m_icpParentsAndPeersList.getRow(iRow);

					TableGridTextField nameInfo = (TableGridTextField) rgComponent[0];

					name = nameInfo.getText();

					try {
						// Neighbor deletion goes to the cache at once, unlike responder deletion,
						// which waits for commit. A veto is swallowed and the row below is still
						// removed, so the table can differ from the cache until the next read.
						m_cache.clearMultiValue("icpneighbor", name);
					}catch (VetoSettingChangeException vsc) {
					}

					m_icpParentsAndPeersList.deleteRow(iRow);

					iRow = m_icpParentsAndPeersList.getRowCount();
					if (iRow == 0) {
						m_icpParentsAndPeersModifyButton.setEnabled(false);
						m_icpParentsAndPeersDeleteButton.setEnabled(false);
					}else {
						m_icpParentsAndPeersModifyButton.setEnabled(true);
						m_icpParentsAndPeersDeleteButton.setEnabled(true);
					}

				}
			}


			// Insert button for Responder list
			if (object == m_icpPeerResponderInsertButton) {
				iRow = m_icpPeerResponderList.getRowCount();
				// A new responder starts with an empty name and port 8080 and is flagged
				// ENTRY_ADDED. If it is left blank, commit marks it deleted as well and it is
				// dropped without touching the cache.
				addRowToResponderList("", "8080", ENTRY_ADDED);
				// addRowToResponderList adds the new entry to responderVector,
				// so there is no need to add it here.
				m_icpPeerResponderDeleteButton.setEnabled(true);
			}

			// Remove button for Responder list
			if (object == m_icpPeerResponderDeleteButton) {
				iRow = m_icpPeerResponderList.getSelectedRow();
				if (iRow >= 0) {
					// Row data is the entry's index in responderVector, not the row number.
					// Entries stay in the vector after their row is removed, so these indexes stay
					// valid. The entry is only flagged ENTRY_DELETED, so commit can still clear
					// its original name from the cache.
					Integer vectorPosition = (Integer) (m_icpPeerResponderList.getRowData(iRow));
					ResponderRecord selectedEntry =
						(ResponderRecord) responderVector.elementAt(vectorPosition.intValue());
					selectedEntry.flag |= ENTRY_DELETED;
					// Getting the entry from the vector, modifying it, then putting it back again.
					responderVector.setElementAt(selectedEntry, vectorPosition.intValue());
					m_icpPeerResponderList.deleteRow(iRow);
					iRow = m_icpPeerResponderList.getRowCount();
					if (iRow == 0) {
						m_icpPeerResponderDeleteButton.setEnabled(false);
					}
				}
			}

			// Signal end of handling button.
			synchronized (buttonMutex) {
				// Cleared before updateStatus and the repaint, so a click arriving during the
				// repaint is handled again.
				bProcessingButton = false;
			}
			host.updateStatus(ICPClientPanel.this);
			paintComponents(ICPClientPanel.this.getGraphics());
		}
	}



	/**
	 * Values last read from the cache. commitSettings compares the controls against them, so
	 * unchanged settings are not written back. The defaults apply when the cache gave no usable
	 * value.
	 */
	Boolean enableICPClientCheckboxOrg = new Boolean(false);
	Boolean m_mustForwardThroughHierarchyCheckboxOrg = new Boolean(false);
	String icpCacheHierarchyTimeoutTextFieldOrg = "2";

	Vector neighborVector = new Vector();
	Vector responderVector = new Vector();
	/**
	 * Left at the int default 0, so NEW_ENTRY is 0 and EXISTING_ENTRY is 1 when passed to the
	 * dialogs.
	 */
	int NEW_ENTRY;
	int EXISTING_ENTRY = 1;

	/**
	 * Bit flags for ResponderRecord.flag, combined with |= and tested with &. ENTRY_READ is 0,
	 * meaning no change. ENTRY_MODIFIED is never set here; edits are detected by comparing names
	 * and ports at commit.
	 */
	int ENTRY_READ;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;


	/**
	 * Shared by the button listener for the row it reads. addRowToNeighborsList and
	 * addRowToResponderList declare their own local array instead.
	 */
	Component[] rgComponent;
	Integer vectorPosition;
	ResponderRecord responderEntry;

	/**
	 * Set by readSettings; without it a hide before the first show would commit default control
	 * values over the cache.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	Frame m_frame;

	/*
	 * The following dialog boxes are created:
	 * ICPParent - To add/modify an ICP Parent.
	 * ICPPeer - To add/modify an ICP Peer.
	 * CernParent - To add/modify a Cern Parent.
	 */

	// Controls
	TableGrid m_icpParentsAndPeersList;
	TableGrid m_icpPeerResponderList;

	CACheckbox m_enableICPClientCheckbox;
	CACheckbox m_mustForwardThroughHierarchyCheckbox;

	CAButton m_icpParentInsertButton;
	CAButton m_icpPeerInsertButton;
	CAButton m_cernParentInsertButton;
	CAButton m_icpParentsAndPeersModifyButton;
	CAButton m_icpParentsAndPeersDeleteButton;

	CAButton m_icpPeerResponderInsertButton;
	CAButton m_icpPeerResponderDeleteButton;

	NumericTextField m_icpCacheHierarchyTimeoutTextField;

	Label m_icpParentsAndPeersListLabel;
	Label m_icpPeerResponderListLabel;
	Label m_icpCacheHierarchyTimeoutLabel;
	Choice m_icpCacheHierarchyTimeoutChoice;
	
	/**
	 * Builds every control at fixed coordinates and attaches the listeners. The cache and owner
	 * frame come from the host, and the frame is passed to the neighbor dialogs.
	 */
	public void init(PageHost host) {
		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();

		// A null layout means each setBounds below is the final position and size; moving a
		// control means editing its numbers.
		setLayout(null);

		setSize(112, 40);

		m_enableICPClientCheckbox = new CACheckbox("Enable ICP/CERN client");
		m_enableICPClientCheckbox.setBounds(24, 12, 204, 24);
		add(m_enableICPClientCheckbox);

		m_mustForwardThroughHierarchyCheckbox =
			new CACheckbox("Must only forward through hierarchy");
		m_mustForwardThroughHierarchyCheckbox.setBounds(48, 36, 276, 24);
		add(m_mustForwardThroughHierarchyCheckbox);


		m_icpParentsAndPeersListLabel = new Label("ICP/CERN parents and peers");
		m_icpParentsAndPeersListLabel.setBounds(48, 60, 192, 24);
		add(m_icpParentsAndPeersListLabel);

		// Add buttons
		m_icpParentInsertButton = new CAButton();
		m_icpParentInsertButton.setLabel("ICP parent");
		m_icpParentInsertButton.setBounds(48, 204, 84, 24);
		add(m_icpParentInsertButton);

		m_icpPeerInsertButton = new CAButton();
		m_icpPeerInsertButton.setLabel("ICP peer");
		m_icpPeerInsertButton.setBounds(144, 204, 84, 24);
		add(m_icpPeerInsertButton);

		m_cernParentInsertButton = new CAButton();
		m_cernParentInsertButton.setLabel("CERN parent");
		m_cernParentInsertButton.setBounds(240, 204, 84, 24);
		add(m_cernParentInsertButton);

		m_icpParentsAndPeersModifyButton = new CAButton();
		m_icpParentsAndPeersModifyButton.setLabel("Modify");
		m_icpParentsAndPeersModifyButton.setBounds(336, 204, 84, 24);
		add(m_icpParentsAndPeersModifyButton);

		m_icpParentsAndPeersDeleteButton = new CAButton();
		m_icpParentsAndPeersDeleteButton.setLabel("Delete");
		m_icpParentsAndPeersDeleteButton.setBounds(432, 204, 84, 24);
		add(m_icpParentsAndPeersDeleteButton);

		m_icpPeerResponderListLabel = new Label("ICP peer multicast responder list");
		m_icpPeerResponderListLabel.setBounds(48, 264, 216, 24);
		add(m_icpPeerResponderListLabel);

		m_icpCacheHierarchyTimeoutLabel = new Label("ICP cache hierarchy timeout:");
		m_icpCacheHierarchyTimeoutLabel.setBounds(48, 240, 168, 24);
		add(m_icpCacheHierarchyTimeoutLabel);

		// Allow values between 1 and 3600.
		m_icpCacheHierarchyTimeoutTextField = new NumericTextField(2, 1, 3600);
		m_icpCacheHierarchyTimeoutTextField.setBounds(216, 240, 48, 24);
		add(m_icpCacheHierarchyTimeoutTextField);

		m_icpCacheHierarchyTimeoutChoice = new Choice();
		m_icpCacheHierarchyTimeoutChoice.addItem("seconds");
		m_icpCacheHierarchyTimeoutChoice.addItem("minutes");
		try {
			m_icpCacheHierarchyTimeoutChoice.select(0);
		}
		catch (IllegalArgumentException e) {
		    // Ignore error.
		}
		add(m_icpCacheHierarchyTimeoutChoice);
		m_icpCacheHierarchyTimeoutChoice.setBounds(264, 240, 84, 24);

		// Responder list buttons
		m_icpPeerResponderInsertButton = new CAButton();
		m_icpPeerResponderInsertButton.setLabel("Insert");
		m_icpPeerResponderInsertButton.setBounds(48, 396, 84, 24);
		add(m_icpPeerResponderInsertButton);

		m_icpPeerResponderDeleteButton = new CAButton();
		m_icpPeerResponderDeleteButton.setLabel("Delete");
		m_icpPeerResponderDeleteButton.setBounds(144, 396, 84, 24);
		add(m_icpPeerResponderDeleteButton);

		// ICP Parents and Peers and cern parents list
		String[] icpListTitle =
			new String[] {
				"Host name",
				"Type",
				"Proxy port",
				"ICP port",
				"Priority",
				"Domains" };
		int[] icpListWidth = new int[] { 110, 60, 80, 70, 60, 70 };

		// Six columns in the same order that addRowToNeighborsList fills: name, type, proxy port,
		// ICP port, priority, domains. The Modify and Delete handlers read the name from column 0
		// and the type from column 1.
		m_icpParentsAndPeersList =
			new TableGrid(6, icpListWidth, icpListTitle);
		add(m_icpParentsAndPeersList);
		m_icpParentsAndPeersList.setBounds(48, 84, 480, 108);

		String[] icpResponderListTitle =
			new String[] { "Unicast address/name", "Proxy port" };
		int[] icpResponderListWidth = new int[] { 156, 60 };

		m_icpPeerResponderList =
			new TableGrid(2, icpResponderListWidth, icpResponderListTitle);
		add(m_icpPeerResponderList);
		m_icpPeerResponderList.setBounds(48, 288, 216, 96);

		// Attach the listeners.
		CheckboxListener checkboxListener = new CheckboxListener();
		m_enableICPClientCheckbox.addItemListener(checkboxListener);
		
		// One listener instance serves all seven buttons, so its busy flag guards them together.
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_icpParentInsertButton.addActionListener(buttonListener);
		m_icpPeerInsertButton.addActionListener(buttonListener);
		m_cernParentInsertButton.addActionListener(buttonListener);
		m_icpParentsAndPeersModifyButton.addActionListener(buttonListener);
		m_icpParentsAndPeersDeleteButton.addActionListener(buttonListener);
		
		m_icpPeerResponderInsertButton.addActionListener(buttonListener);
		m_icpPeerResponderDeleteButton.addActionListener(buttonListener);

	}

	/**
	 * Appends one display row built from strings. Nothing is recorded in a vector, because
	 * neighbor edits are saved through the dialogs or cleared from the cache directly rather than
	 * at commit.
	 */
	protected void addRowToNeighborsList(
		String name,
		String type,
		String proxyPort,
		String icpPort,
		String priority,
		String domain){

		Component[] rgComponent = new Component[6];

		rgComponent[0] = new TableGridTextField(name);
		rgComponent[0].setSize(110, 20);

		rgComponent[1] = new TableGridTextField(type);
		rgComponent[1].setSize(60, 20);

		rgComponent[2] = new TableGridIPPortField(proxyPort);
		rgComponent[2].setSize(120, 20);

		rgComponent[3] = new TableGridIPPortField(icpPort);
		rgComponent[3].setSize(80, 20);

		rgComponent[4] = new TableGridTextField(priority);
		rgComponent[4].setSize(70, 20);

		rgComponent[5] = new TableGridTextField(domain);
		rgComponent[5].setSize(90, 20);

		m_icpParentsAndPeersList.addRow(rgComponent);
	}

	/**
	 * Creates the record and the row together. The record's original and new name and port start
	 * equal, so an ENTRY_READ entry is written at commit only if the user edits it.
	 */
	protected void addRowToResponderList(String name, String port, int flag){
		Component[] rgComponent = new Component[2];

		rgComponent[0] = new TableGridTextField(name);
		rgComponent[0].setSize(160, 20);

		rgComponent[1] = new NumberField(port, 1, 65535);
		rgComponent[1].setSize(60, 20);

		responderEntry =
			new ResponderRecord(name, name, port, port, flag);
		responderVector.addElement(responderEntry);
		// For example, with three records already present the new record sits at index 3. Storing
		// 3 as row data ties the row to its record even after earlier rows are deleted.
		vectorPosition = new Integer(responderVector.size() - 1);
		m_icpPeerResponderList.addRow(rgComponent, vectorPosition);
		((TableGridTextField) rgComponent[0]).setComponentEditable(true);
		((NumberField) rgComponent[1]).setComponentEditable(true);
		// Focuses, selects and scrolls to the new last row so the user can type the name straight
		// away.
		rgComponent[0].requestFocus();
		m_icpPeerResponderList.setSelectedRow(
			m_icpPeerResponderList.getRowCount() - 1);
		m_icpPeerResponderList.ensureRowIsVisible(
			m_icpPeerResponderList.getRowCount() - 1);
		this.paintComponents(this.getGraphics());
	}
		
	public void show() {
		// The panel is shown before the read, so the controls are repopulated after they become
		// visible.
		super.show();
		readSettings();
	}

	public void hide() {
		// Hiding is the only trigger for a commit here; switching away from the panel saves its
		// edits.
		super.hide();
		commitSettings();
	}

	public String getHelpDocument() {
		return "ICPClientPanel.html";
	}

	public String getTitle() {
		return "ICP/CERN Client";
	}

	public int getStatus() {
		// Fixed value; it does not depend on any setting read by this panel.
		int status = 8;
		return status;
	}

	public String[] getConfiguredServices(boolean bVerbose) {
		// Here we return null because this panel does not configure any services.
		return null;
	}

	public String getStatusText(boolean bVerbose) {
		// Here we return null because this panel does not configure any services.
		return null;
	}


	/**
	 * Each value starts from a default and is replaced only on a usable cache reply. The responder
	 * table and vector are rebuilt from scratch, which discards any uncommitted responder edits.
	 * Control enablement is set at the end, using the same rules as CheckboxListener.
	 */
	public void readSettings() {
		TAPReturnValue[] rgReturn = null;
		TAPReturnValue[] rpReturn = null;

		m_bSettingsHaveBeenRead = true;

		// Reads in settings from the server and sets the UI accordingly.
		
		// We start with a default value, and we'll overwrite it with
		// a new value if we managed to get one from the server

		// By default, have the strongly named components as "Disabled"
		m_enableICPClientCheckbox.setState(false);
			
		// A reply counts only when it holds exactly one successful value that reads "yes" or
		// otherwise; a null, empty, multi-valued or failed reply leaves the default false.
		rgReturn = m_cache.get("icpclient enable");
		if (rgReturn != null) {
			if (rgReturn.length == 1 &&
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				enableICPClientCheckboxOrg = new Boolean(
					((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
				m_enableICPClientCheckbox.setState(
					enableICPClientCheckboxOrg.booleanValue());
			}
		}

		m_mustForwardThroughHierarchyCheckbox.setState(false);
		rgReturn = m_cache.get("icpclient mustusehierarchy");
		if (rgReturn != null) {
			if (rgReturn.length == 1 &&
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_mustForwardThroughHierarchyCheckboxOrg = new Boolean(
					((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
				m_mustForwardThroughHierarchyCheckbox.setState(
					m_mustForwardThroughHierarchyCheckboxOrg.booleanValue());
			}
		}

		// Default value, 2 Seconds
		m_icpCacheHierarchyTimeoutTextField.setText("2");
		rgReturn = m_cache.get("icpclient neighbortimeout");
		if (rgReturn != null) {
			if (rgReturn.length == 1 &&
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				icpCacheHierarchyTimeoutTextFieldOrg = (String) (rgReturn[0].getValue());
				m_icpCacheHierarchyTimeoutTextField.setText(icpCacheHierarchyTimeoutTextFieldOrg);
			}
		}

		// Read in ICP hierarchy
		readICPParentsAndPeersSettings();
		
		// Read in Responders
		m_icpPeerResponderList.deleteAllRows();
		responderVector.removeAllElements();

		rpReturn = m_cache.get("icpresponder");
		if (rpReturn != null) {
			// Only the first element's status is checked; when it succeeds, every returned value
			// is taken as a responder name.
			if (rpReturn.length >= 1 &&
				rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				String name = "";
				String port = "";
				for (int i=0; i<rpReturn.length; i++) {
					port = "";
					name = (String) (rpReturn[i].getValue());
					// We have got an icp responder. we need to find out
					// its proxy port.
					rgReturn = m_cache.get("icpresponder "+ name +" "+"proxyport");
					if (rgReturn != null) {
						if (rgReturn.length >= 1 &&
							rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
							port = (String) (rgReturn[0].getValue());
						}
					}
					// A responder whose proxyport lookup fails is still listed, with an empty
					// port, and flagged as read.
					addRowToResponderList(name, port, ENTRY_READ);
				}
			}
		}

		// Mirrors CheckboxListener, except that must-forward keeps its read state rather than
		// being cleared when the client is disabled.
		m_icpParentsAndPeersListLabel.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpParentsAndPeersList.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpParentInsertButton.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpPeerInsertButton.setEnabled(m_enableICPClientCheckbox.getState());
		m_cernParentInsertButton.setEnabled(m_enableICPClientCheckbox.getState());

		int iRow = m_icpParentsAndPeersList.getRowCount();
		if (iRow == 0) {
			m_icpParentsAndPeersModifyButton.setEnabled(false);
			m_icpParentsAndPeersDeleteButton.setEnabled(false);
		}else {
			m_icpParentsAndPeersModifyButton.setEnabled(m_enableICPClientCheckbox.getState());
			m_icpParentsAndPeersDeleteButton.setEnabled(m_enableICPClientCheckbox.getState());
		}
		m_mustForwardThroughHierarchyCheckbox.setEnabled(m_enableICPClientCheckbox.getState());

		m_icpCacheHierarchyTimeoutLabel.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpCacheHierarchyTimeoutTextField.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpCacheHierarchyTimeoutChoice.setEnabled(m_enableICPClientCheckbox.getState());

		m_icpPeerResponderListLabel.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpPeerResponderList.setEnabled(m_enableICPClientCheckbox.getState());
		m_icpPeerResponderInsertButton.setEnabled(m_enableICPClientCheckbox.getState());

		iRow = m_icpPeerResponderList.getRowCount();
		if (iRow == 0) {
			m_icpPeerResponderDeleteButton.setEnabled(false);
		}else {
			m_icpPeerResponderDeleteButton.setEnabled(m_enableICPClientCheckbox.getState());
		}
	}

	/**
	 * Rebuilds the neighbor table from the cache, issuing one query for the name list and five per
	 * neighbor. Any attribute that fails to load is shown as an empty string, and the name still
	 * gets a row.
	 */
	public void readICPParentsAndPeersSettings(){
		TAPReturnValue[] rgReturn = null;
		TAPReturnValue[] rpReturn = null;

		m_icpParentsAndPeersList.deleteAllRows();

		rpReturn = m_cache.get("icpneighbor");
		if (rpReturn != null) {
			if (rpReturn.length >= 1 &&
				rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				String name = "";
				String proxyPort =  "";
				String icpPort =  "";
				String type = "";
				String priority = "";
				String domain = "";
				for (int i=0; i<rpReturn.length; i++) {
					name =  "";
					proxyPort =  "";
					icpPort =  "";
					type = "";
					priority = "";
					domain = "";
					name = (String) (rpReturn[i].getValue());
					// We have got an icp neighbor. we need to find out
					// its name, proxy port, icp port etc.
					rgReturn = m_cache.get("icpneighbor " + name + " " + "proxyport");
					if (rgReturn != null) {
						if (rgReturn.length >= 1 &&
							rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
							proxyPort = (String) (rgReturn[0].getValue());
						}
					}

					rgReturn = m_cache.get("icpneighbor " + name + " " + "icpport");
					if (rgReturn != null) {
						if (rgReturn.length >= 1 &&
							rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
							icpPort = (String) (rgReturn[0].getValue());
						}
					}

					rgReturn = m_cache.get("icpneighbor " + name + " " + "type");
					if (rgReturn != null) {
						if (rgReturn.length >= 1 &&
							rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

							type = (String) (rgReturn[0].getValue());
							// Lowercased so the Modify handler's type matching and the displayed
							// type agree regardless of how the cache stores it.
							type = type.toLowerCase();
						}
					}

					rgReturn = m_cache.get("icpneighbor " + name + " " + "priority");
					if (rgReturn != null) {
						if (rgReturn.length >= 1 &&
							rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
							priority = (String) rgReturn[0].getValue();
						}
					}

					rgReturn = m_cache.get("icpneighbor " + name + " " + "domain");
					if (rgReturn != null) {
						if (rgReturn.length >= 1 &&
							rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
							domain = (String) rgReturn[0].getValue();
						}
					}
					addRowToNeighborsList(
						name, 
						type, 
						proxyPort, 
						icpPort, 
						priority, 
						domain);
				}
			}
		}
		// Force the "paint"ing of the page.
		super.show();
		return;
	}

	/**
	 * Writes the enable and must-use-hierarchy flags only when they differ from the read value,
	 * then the timeout, then the responders. A veto on any write in the try block skips the
	 * remaining writes there, but responders are still committed.
	 */
	public void commitSettings() {

		if (!m_bSettingsHaveBeenRead)
			return;

        try {

             // With no neighbors the client is written as disabled whatever the checkbox shows,
             // even if nothing changed.
             if (m_icpParentsAndPeersList.getRowCount() == 0) {
                 m_cache.set("icpclient enable", "no");
             }
             else if (enableICPClientCheckboxOrg.booleanValue() !=
                  m_enableICPClientCheckbox.getState()) {
                 if (!m_enableICPClientCheckbox.getState()) {
                     m_cache.set("icpclient enable", "no" );
                 } else {
                     m_cache.set("icpclient enable", "yes" );
                 }
             }

			if (m_icpParentsAndPeersList.getRowCount() == 0) {
				m_cache.set("icpclient mustusehierarchy", "no");
			}

			else if (m_mustForwardThroughHierarchyCheckboxOrg.booleanValue() !=
				m_mustForwardThroughHierarchyCheckbox.getState()) {
				if (!m_mustForwardThroughHierarchyCheckbox.getState()) {
					m_cache.set("icpclient mustusehierarchy", "no" );
				} else{
					m_cache.set("icpclient mustusehierarchy", "yes" );
				}
			}

			// Plain string comparison: for example, "2" against "02" counts as a change and is
			// written, even though both are the same number.
			if (icpCacheHierarchyTimeoutTextFieldOrg.compareTo
					(m_icpCacheHierarchyTimeoutTextField.getText()) != 0) {
				m_cache.set("icpclient neighbortimeout",
						m_icpCacheHierarchyTimeoutTextField.getText());
			}

		} catch (VetoSettingChangeException e) {
		}

		// Runs outside the try block, so a veto above does not stop the responder changes.
		commitICPRespondersSettings();

		return;
	}

	/**
	 * Commits any changes made to the responder list to the setting cache.
	 */
	public void commitICPRespondersSettings() {

			// Add or Delete the responders
			int rowCount = m_icpPeerResponderList.getRowCount();
			// First pass copies the visible rows' text into their records. A row whose name is
			// blank after trimming, or whose port is empty, is flagged ENTRY_DELETED. Rows deleted
			// from the table are not visited, but their records already carry the flag.
			for (int i = 0; i < rowCount; i++) {
				Component[] rgComponent = m_icpPeerResponderList.getRow(i);

				// text edit field and associated data vector
				// for server IP address.  also for proxy port
				TableGridTextField nameInfo =
					(TableGridTextField) rgComponent[0];
				NumberField portInfo = (NumberField) rgComponent[1];

				int vectorPosition =
					((Integer) m_icpPeerResponderList.getRowData(i))
						.intValue();
				ResponderRecord selectedEntry =
					(ResponderRecord) responderVector.elementAt(
						vectorPosition);

				String tmpTextField = nameInfo.getText();
				tmpTextField = tmpTextField.trim();

				if (tmpTextField.compareTo("") != 0) {
					// The untrimmed text is stored, so surrounding spaces become part of the name
					// sent to the cache.
					selectedEntry.newName = nameInfo.getText();
				}
				else {
					selectedEntry.flag |= ENTRY_DELETED;
				}

				if (portInfo.getText().compareTo("") != 0) {
					selectedEntry.newPort = portInfo.getText();
				}
				else {
					selectedEntry.flag |= ENTRY_DELETED;
				}
				// Getting the entry from the vector, modifying it, then
				// putting it back again.
				responderVector.setElementAt(
					selectedEntry,
					vectorPosition);
			}

			// Second pass covers every record, including those whose rows were deleted, and clears
			// each flag it handles to 0.
			int cVector = responderVector.size();

			for (int iVector = 0; iVector < cVector; iVector++) {
				// The try is per record, so a veto affects only the current entry and the loop
				// moves on to the next one.
				try {
				ResponderRecord selectedEntry =
					(ResponderRecord) responderVector.elementAt(iVector);
				// Added and then deleted before any commit, so the cache never had it; nothing is
				// written.
				if ((selectedEntry.flag & ENTRY_ADDED) != 0
					&& (selectedEntry.flag & ENTRY_DELETED) != 0) {
					selectedEntry.flag = 0;
				}
				else {
					if ((selectedEntry.flag & ENTRY_ADDED) != 0) {
						// New entry to be added
						m_cache.setMultiValue(
							"icpresponder",
							selectedEntry.newName);
						m_cache.set(
							"icpresponder " + selectedEntry.newName + " "
								+ "proxyport",
							selectedEntry.newPort);
						selectedEntry.flag = 0;
					}
					else {
						// Deletion clears by originalName, the name the cache knows, not any
						// edited name.
						if ((selectedEntry.flag & ENTRY_DELETED) != 0) {
							m_cache.clearMultiValue(
								"icpresponder",
								selectedEntry.originalName);
							selectedEntry.flag = 0;
						}
						else {
							// The name comparison ignores case. For example, renaming "a" to "b"
							// clears "a", then adds "b" with its port, but "Host" to "host" is
							// treated as the same name.
							if (!selectedEntry.newName
								.equalsIgnoreCase(
									selectedEntry.originalName)) {
								// We've got a changed Entry
								m_cache.clearMultiValue(
									"icpresponder",
									selectedEntry.originalName);
								m_cache.setMultiValue(
									"icpresponder",
									selectedEntry.newName);
								m_cache.set(
									"icpresponder "
										+ selectedEntry.newName
										+ " "
										+ "proxyport",
									selectedEntry.newPort);
								selectedEntry.flag = 0;
							}
							else {
								// Reached only when the name is unchanged; for example, a port
								// edited from 8080 to 3128 rewrites just the proxyport setting.
								if (!selectedEntry
									.newPort
									.equalsIgnoreCase(
										selectedEntry
											.originalPort)) {
									// We might have changed only the proxy port
									m_cache.set(
										"icpresponder "
											+ selectedEntry
												.newName
											+ " "
											+ "proxyport",
										selectedEntry.newPort);
									selectedEntry.flag = 0;
								}
							}
						}
					}
				}
				}
				catch (VetoSettingChangeException e) {
				}
			}

		return;
	}
}

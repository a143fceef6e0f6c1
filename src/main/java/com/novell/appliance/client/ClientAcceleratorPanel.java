/*
 * Settings page for transparent proxying. It builds an absolutely positioned AWT form of
 * checkboxes, port and address tables and option buttons, loads its values from the SettingCache
 * when shown and writes them back when hidden. init wires two inner listeners: CheckboxListener
 * handles item events and ButtonActionListener handles clicks, keeping dependent controls enabled
 * or disabled and opening option dialogs. readSettings fills the controls and records the loaded
 * values in fields ending in Org or Original, and commitSettings compares against those snapshots
 * so most keys are written only when changed. Port and exception-address rows carry an index into
 * a side vector whose entries hold ENTRY_* bit flags, which commitSettings turns into set and
 * clear calls on multi-valued keys.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.WccpData;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * init must run first, since it assigns m_cache and creates every control that the listeners,
 * readSettings and commitSettings touch.
 */
public class ClientAcceleratorPanel extends
		com.novell.appliance.client.CAMainPanel implements CommandStrings {
	/**
	 * Page host passed to init; it supplies the cache, receives a status update after each button
	 * action and is handed to the logging and authentication dialogs.
	 */
	PageHost host;

	SettingCache m_cache;

	AdapterList adapterList;

	/**
	 * One listener registered on every checkbox and on the WCCP version choice; it tells sources
	 * apart by identity, and each block below runs only for its own source. Its fields are scratch
	 * values reused across events rather than per-event locals.
	 */
	class CheckboxListener implements ItemListener {
		int iRow;

		String warning;

		int rowCount;

		/**
		 * The initial one-element array is replaced by the arrays that getRow returns in the
		 * conflict checks.
		 */
		Component[] rgComponent = new Component[1];

		String ipAddress;

		public void itemStateChanged(ItemEvent e) {
			Object o = e.getSource();

			// First of two blocks for the WCCP checkbox; the later one enables the version choice
			// and configure button. This one copies the state into both WCCP option objects, as
			// the strings yes or no for the version 2 data.
			if (o == m_enableWCCPCheckbox) {
				wccpOptions.setEnable(m_enableWCCPCheckbox.getState());

				if (m_enableWCCPCheckbox.getState()) {
					wccpOptionsMainClientData.setWccpEnabled("yes");
				} else {
					wccpOptionsMainClientData.setWccpEnabled("no");
				}
			}

			if (o == m_actAsARouterCheckbox) {
				m_routerOptionsButton.setEnabled(m_actAsARouterCheckbox
						.getState());
			}

			// Master switch: nearly every other control follows this checkbox, and sub-controls
			// that have their own checkbox are enabled only when both boxes are ticked.
			if (o == m_enableTransparentProxyCheckbox) {
				m_portsListLabel.setEnabled(m_enableTransparentProxyCheckbox
						.getState());
				m_portsList.setEnabled(m_enableTransparentProxyCheckbox
						.getState());
				m_portsInsertButton
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_proxyAddressesLabel
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_proxyAddressesList
						.setEnabled(m_enableTransparentProxyCheckbox.getState());

				// Both branches give the custom header checkbox the transparent state; the header
				// button also follows its own checkbox when transparency is on, and is forced off
				// when it is off.
				if (m_enableTransparentProxyCheckbox.getState() == true) {
					m_customCacheCtrlHdrCheckbox
							.setEnabled(m_enableTransparentProxyCheckbox
									.getState());
					m_customCacheCtrlHdrButton
							.setEnabled(m_customCacheCtrlHdrCheckbox.getState());
				} else {
					m_customCacheCtrlHdrCheckbox
							.setEnabled(m_enableTransparentProxyCheckbox
									.getState());
					m_customCacheCtrlHdrButton
							.setEnabled(m_enableTransparentProxyCheckbox
									.getState());
				}

				// Turning transparency on with an empty port table adds a default port 80 row
				// marked ENTRY_ADDED. Without it, commitSettings would write transparent enable
				// no, because it treats an empty table as transparency off.
				iRow = m_portsList.getRowCount();

				if (iRow == 0) {
					if (m_enableTransparentProxyCheckbox.getState() == true) {
						addRowToPortsList("80", ENTRY_ADDED);
						m_portsDeleteButton.setEnabled(true);
					} else {
						m_portsDeleteButton.setEnabled(false);
					}
				} else {
					m_portsDeleteButton
							.setEnabled(m_enableTransparentProxyCheckbox
									.getState());
				}

				m_exceptionAddressesListLabel
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_exceptionAddressesList
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_exceptionAddressesInsertButton
						.setEnabled(m_enableTransparentProxyCheckbox.getState());

				// Delete stays disabled on an empty exception list whatever the master state,
				// since no row can be selected.
				iRow = m_exceptionAddressesList.getRowCount();

				if (iRow == 0) {
					m_exceptionAddressesDeleteButton.setEnabled(false);
				} else {
					m_exceptionAddressesDeleteButton
							.setEnabled(m_enableTransparentProxyCheckbox
									.getState());
				}

				m_enableWCCPCheckbox.setEnabled(m_enableTransparentProxyCheckbox
						.getState());

				// WCCP controls need both boxes ticked. This also forces both option objects'
				// enable state to match, so switching transparency off records WCCP as disabled in
				// the data while the WCCP checkbox itself keeps its tick.
				if (m_enableWCCPCheckbox.getState()
						&& m_enableTransparentProxyCheckbox.getState()) {
					m_wccpVersionChoice.setEnabled(true);
					m_wccpConfigureButton.setEnabled(true);
					wccpOptions.setEnable(true);

					wccpOptionsMainClientData.setWccpEnabled("yes");
				} else {
					m_wccpVersionChoice.setEnabled(false);
					m_wccpConfigureButton.setEnabled(false);
					wccpOptions.setEnable(false);

					wccpOptionsMainClientData.setWccpEnabled("no");
				}

				m_actAsARouterCheckbox.setEnabled(m_enableTransparentProxyCheckbox
						.getState());
				m_routerOptionsButton
						.setEnabled(m_enableTransparentProxyCheckbox.getState()
								&& m_actAsARouterCheckbox.getState());

				m_enableAuthenticationCheckbox
				.setEnabled(m_enableTransparentProxyCheckbox.getState());

				m_enableAuthenticationButton
						.setEnabled(m_enableTransparentProxyCheckbox.getState()
								&& m_enableAuthenticationCheckbox.getState());
				m_sslPortLabel
						.setEnabled(m_enableTransparentProxyCheckbox
								.getState() && m_enableAuthenticationCheckbox.getState());
				m_sslPortTextField
						.setEnabled(m_enableTransparentProxyCheckbox
								.getState() && m_enableAuthenticationCheckbox.getState());
				m_sslKeyIDLabel.setEnabled(m_enableTransparentProxyCheckbox
						.getState() && m_enableAuthenticationCheckbox.getState());
				m_sslKeyIDChoice.setEnabled(m_enableTransparentProxyCheckbox
						.getState() && m_enableAuthenticationCheckbox.getState());

				m_enableXForwardedForCheckbox
						.setEnabled(m_enableTransparentProxyCheckbox.getState());

				m_enableAllowConnectCheckbox
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_enableConnectAllowOnlySSLCheckbox
						.setEnabled(m_enableAllowConnectCheckbox.getState() && m_enableTransparentProxyCheckbox
								.getState());

				// The access control controls exist only when licensed (see init), so they are
				// touched only under this flag; otherwise the fields are null.
				if (IdentityAgentLicensed) {
					m_enableAccessControlCheckbox
							.setEnabled(m_enableTransparentProxyCheckbox
									.getState());
					m_enableAccessControlButton
							.setEnabled(m_enableAccessControlCheckbox
									.getState()
									&& m_enableTransparentProxyCheckbox
											.getState());
				}

				m_enableLoggingCheckbox
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_logOptionsButton
						.setEnabled(m_enableTransparentProxyCheckbox.getState());

				// Check for a conflict in the configuration.
				if (m_enableTransparentProxyCheckbox.getState()) {
					// Rebuilds the shared checkCurrentIPAddressVector from the proxy address rows
					// whose checkbox in column 0 is ticked, taking each address from the label in
					// column 1.
					checkCurrentIPAddressVector.removeAllElements();
					rowCount = m_proxyAddressesList.getRowCount();

					for (int i = 0; i < rowCount; i++) {
						rgComponent = m_proxyAddressesList.getRow(i);

						TableGridCheckbox enableInfo = (TableGridCheckbox) rgComponent[0];

						Label ipAddressInfo = (Label) rgComponent[1];

						if (enableInfo.getState()) {
							ipAddress = ipAddressInfo.getText();
							checkCurrentIPAddressVector.addElement(ipAddress);
						}

					}

					int iRow = m_portsList.getRowCount();

					// Each port row is checked with isValidServiceSetting, passing the constant
					// 32, null, the ticked addresses, the port text, the SSL port text and both
					// enable states. The first failing port shows one warning dialog and the loop
					// stops, so later conflicts are not reported.
					for (int i = 0; i < iRow; i++) {
						rgComponent = m_portsList.getRow(i);

						NumberField portInfo = (NumberField) rgComponent[0];

						if (!m_cache.isValidServiceSetting(
								32, null,
								checkCurrentIPAddressVector, portInfo.getText(),
								m_sslPortTextField.getText(),
								m_enableTransparentProxyCheckbox.getState(),
								m_enableAuthenticationCheckbox.getState())) {
							String message = m_cache
									.getString("PORT_ADDRESS_CONFLICT_WARNING");
							displayDialog(
									m_cache.getString("PORT_CONFLICT_WARNING"),
									message);
							break; // leave for loop.
						}

					}
				}
			}

			if (o == m_enableLoggingCheckbox) {
				m_enableLoggingCheckbox.removeItemListener(checkboxListener);

				if (m_enableLoggingCheckbox.getState()) {
					m_logOptionsButton.setEnabled(true);
				} else {
					m_logOptionsButton.setEnabled(false);
				}

				m_enableLoggingCheckbox.addItemListener(checkboxListener);
			}

			if (o == m_wccpVersionChoice) {
				m_wccpVersionChoice.removeItemListener(checkboxListener);

				m_wccpVersionChoice.getSelectedIndex();

				m_wccpVersionChoice.addItemListener(checkboxListener);
			}

			// Runs after the first WCCP block above for the same event, so both option objects
			// already hold the new state when the version choice and configure button are updated.
			if (o == m_enableWCCPCheckbox) {
				m_enableWCCPCheckbox.removeItemListener(checkboxListener);
				m_wccpVersionChoice.setEnabled(m_enableWCCPCheckbox.getState());
				m_wccpConfigureButton.setEnabled(m_enableWCCPCheckbox
						.getState());
				m_enableWCCPCheckbox.addItemListener(checkboxListener);
			}

			// Unchecking allow-connect also clears the SSL-only box, so its stored value cannot
			// stay yes while it is greyed out. This enables the SSL-only box from allow-connect
			// alone, without looking at the transparent state.
			if (o == m_enableAllowConnectCheckbox) {
				m_enableConnectAllowOnlySSLCheckbox
						.setEnabled(m_enableAllowConnectCheckbox.getState());
				if (m_enableAllowConnectCheckbox.getState() == false) {
					m_enableConnectAllowOnlySSLCheckbox.setState(false);
				}
			}

			if (IdentityAgentLicensed) {
				if (o == m_enableAccessControlCheckbox) {
					// Enable the "Access Control Settings" button
					m_enableAccessControlButton
							.setEnabled(m_enableAccessControlCheckbox
									.getState());
				}
			}

			if (o == m_enableAuthenticationCheckbox) {
				// Enable the "Authentication Settings" button
				m_enableAuthenticationButton
						.setEnabled(m_enableAuthenticationCheckbox.getState());
				// Enable the "SSL listening port"
				m_sslPortLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
				m_sslPortTextField.setEnabled(m_enableAuthenticationCheckbox.getState());

				// Enable the "Key ID"
				m_sslKeyIDLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
				m_sslKeyIDChoice.setEnabled(m_enableAuthenticationCheckbox.getState());

				// Turning authentication on repeats the port conflict check from the transparent
				// block, because the authentication state passed to isValidServiceSetting has
				// changed.
				if (m_enableAuthenticationCheckbox.getState()) {
					checkCurrentIPAddressVector.removeAllElements();
					rowCount = m_proxyAddressesList.getRowCount();

					for (int i = 0; i < rowCount; i++) {
						rgComponent = m_proxyAddressesList.getRow(i);

						TableGridCheckbox enableInfo = (TableGridCheckbox) rgComponent[0];

						Label ipAddressInfo = (Label) rgComponent[1];

						if (enableInfo.getState()) {
							ipAddress = ipAddressInfo.getText();
							checkCurrentIPAddressVector.addElement(ipAddress);
						}

					}

					int iRow = m_portsList.getRowCount();

					for (int i = 0; i < iRow; i++) {
						rgComponent = m_portsList.getRow(i);

						NumberField portInfo = (NumberField) rgComponent[0];

						if (!m_cache.isValidServiceSetting(
								32, null,
								checkCurrentIPAddressVector, portInfo.getText(),
                                                                m_sslPortTextField.getText(),
								m_enableTransparentProxyCheckbox.getState(),
								m_enableAuthenticationCheckbox.getState())) {
							String message = m_cache
									.getString("PORT_ADDRESS_CONFLICT_WARNING");
							displayDialog(
									m_cache.getString("PORT_CONFLICT_WARNING"),
									message);
							break; // leave for loop.
						}

					}
				}
			}

			if (o == m_customCacheCtrlHdrCheckbox) {
				m_customCacheCtrlHdrButton
						.setEnabled(m_customCacheCtrlHdrCheckbox.getState());
			}
		}
	}

	/**
	 * One ActionListener for every button; a mutex-guarded busy flag makes a click that arrives
	 * while another is still being handled return at once. The WCCP, router and custom header
	 * dialogs edit a copy, and the panel keeps that copy only when the dialog reports OK, so
	 * Cancel leaves the panel's data unchanged.
	 */
	class ButtonActionListener implements ActionListener {
		int iRow;

		Object oIPAddress;

		IPAddress ipAddress;

		Component[] rgComponent;

		TAPReturnValue[] rgReturn;

		/**
		 * Guards only bProcessingButton; the handling itself runs outside the lock, so the flag,
		 * not the lock, keeps two clicks from being processed together.
		 */
		private Object buttonMutex = new Object();

		private boolean bProcessingButton = false;

		public void actionPerformed(ActionEvent e) {
			synchronized (buttonMutex) {
				if (bProcessingButton == true) {
					return;
				}

				bProcessingButton = true;
			}

			Object o = e.getSource();

			// Insert always adds port 80 marked ENTRY_ADDED; the user edits the text in place, and
			// commitSettings reads the edited value.
			if (o == m_portsInsertButton) {
				iRow = m_portsList.getRowCount();
				addRowToPortsList("80", ENTRY_ADDED);

				m_portsDeleteButton.setEnabled(true);
			} else if (o == m_portsDeleteButton) {
				// Row data is the Integer index of the row's entry in portsMonitoredVector.
				// Deleting marks that entry ENTRY_DELETED but leaves it in the vector, so indexes
				// held by other rows stay valid and commitSettings can still clear the stored
				// original port.
				iRow = m_portsList.getSelectedRow();

				if (iRow >= 0) {
					Integer vectorPosition = (Integer) m_portsList
							.getRowData(iRow);

					PortsMonitored selectedPortEntry = (PortsMonitored) portsMonitoredVector
							.elementAt(vectorPosition.intValue());

					selectedPortEntry.flag |= ENTRY_DELETED;

					portsMonitoredVector.setElementAt(selectedPortEntry,
							vectorPosition.intValue());

					m_portsList.deleteRow(iRow);

					iRow = m_portsList.getRowCount();

					// Removing the last port unticks transparency and disables the list buttons,
					// in line with commitSettings writing transparent enable no for an empty
					// table. An AWT setState does not fire an item event, so only the controls set
					// here change.
					if (iRow == 0) {
						m_enableTransparentProxyCheckbox.setState(false);

						m_portsDeleteButton.setEnabled(false);
						m_portsInsertButton
						.setEnabled(false);
						m_exceptionAddressesInsertButton
								.setEnabled(false);
						m_exceptionAddressesDeleteButton
								.setEnabled(false);
						
					}

				}
			} else if (o == m_exceptionAddressesInsertButton) {
				// New exception rows start with empty text and ENTRY_ADDED; commitSettings writes
				// whatever text the field holds at that time.
				iRow = m_exceptionAddressesList.getRowCount();
				addRowToExceptionAddressesList("", ENTRY_ADDED);
				m_exceptionAddressesDeleteButton.setEnabled(true);
			} else if (o == m_exceptionAddressesDeleteButton) {
				// Same scheme as port deletion: the entry in excludedOriginServersVector is
				// flagged ENTRY_DELETED and only the table row is removed.
				iRow = m_exceptionAddressesList.getSelectedRow();

				if (iRow >= 0) {
					Integer vectorPosition = (Integer) m_exceptionAddressesList
							.getRowData(iRow);

					ExcludedOriginServers selectedServerEntry = (ExcludedOriginServers) excludedOriginServersVector
							.elementAt(vectorPosition.intValue());

					selectedServerEntry.flag |= ENTRY_DELETED;

					excludedOriginServersVector.setElementAt(
							selectedServerEntry, vectorPosition.intValue());

					m_exceptionAddressesList.deleteRow(iRow);

					iRow = m_exceptionAddressesList.getRowCount();

					if (iRow == 0) {
						m_exceptionAddressesDeleteButton.setEnabled(false);
					}
				}
			} else if (o == m_logOptionsButton) {
				// Opens the log configuration dialog with action code 1 and no log name.
				logConfigDialog(1, null);
			} else if (o == m_routerOptionsButton) {
				// Router options belong to the gateway panel. updateRouterOptions is called first,
				// then a clone is edited so that Cancel discards changes. On OK the clone replaces
				// the gateway's options, its default gateway field takes the clone's next hop, and
				// the gateway panel commits at once rather than when this panel hides.
				if (gatewayPanel == null)
					return;

				gatewayPanel.updateRouterOptions();
				RouterOptions routerOptionsT = (RouterOptions) gatewayPanel.routerOptions
						.clone();

				RouterOptionsDialog routerOptionsDialog = new RouterOptionsDialog(
						m_cache.getFrame(), m_cache, routerOptionsT);

				if (routerOptionsDialog.dialogOk()) {
					gatewayPanel.routerOptions = routerOptionsT;

					gatewayPanel.gatewayDefault
							.setInetAddress(routerOptionsT.getDefaultGateway()
									.getNextHop());
					gatewayPanel.commitSettings();
				}

			}

			else if (o == m_wccpConfigureButton) {
				// Choice index 0 is version 1 and opens WccpOptionsDialog on a copy of
				// wccpOptions. Index 1 is version 2 and opens WccpOptionsDialogV2 on copies of
				// both objects, but only the client data copy is kept on OK. setName sets the
				// copy's name from the current object.
				int iSelected = m_wccpVersionChoice.getSelectedIndex();

				if (iSelected != -1) {
					if (iSelected == 0) {
						WccpData wccpOptionsT = new WccpData(wccpOptions);

						WccpOptionsDialog wccpOptionsDialog = new WccpOptionsDialog(
								m_cache.getFrame(), m_cache,
								wccpOptionsT);

						if (wccpOptionsDialog.dialogOk()) {
							wccpOptions = wccpOptionsT;
						}
					} else if (iSelected == 1) {
						WccpData wccpOptionsT = new WccpData(wccpOptions);
						WccpMainClientData wccpOptionsMainClientDataT = new WccpMainClientData(
								wccpOptionsMainClientData);
						wccpOptionsMainClientDataT.setName(wccpOptionsMainClientData.getName());

						WccpOptionsDialogV2 wccpOptionsDialog = new WccpOptionsDialogV2(
								m_cache.getFrame(), m_cache, wccpOptionsMainClientDataT,
								wccpOptionsT);

						if (wccpOptionsDialog.dialogOk()) {
							wccpOptionsMainClientData = wccpOptionsMainClientDataT;
						}
					}

				}
			}

			else if (o == m_enableAuthenticationButton) {

				// The dialog is given m_serviceAuthOption itself, not a copy, and no OK result is
				// checked; commitAuthenticationSettings later diffs it against
				// m_serviceAuthOptionOrg. If afterwards there are no profiles or profileCount is
				// zero, an error is shown and authentication is switched off along with its
				// button, SSL port and key ID controls.
				boolean warning = false;

				new ServiceAuthenticationDialog(m_frame, host,
						m_serviceAuthOption, false);

				if (m_serviceAuthOption.profiles.size() == 0
						|| m_serviceAuthOption.profileCount == 0) {
					warning = true;
					displayDialog(m_cache
							.getString("AUTHENTICATION_DIALOG_TITLE"),
							m_cache
									.getString("AUTHENTICATION_SERVICE_LIST_EMPTY_ERROR_MSG"));
					m_enableAuthenticationCheckbox.setState(false);

					// Disable the "Authentication Settings" button
					m_enableAuthenticationButton
							.setEnabled(m_enableAuthenticationCheckbox
									.getState());
					// Disable the "SSL listening port"
					m_sslPortLabel
							.setEnabled(m_enableAuthenticationCheckbox
									.getState());
					m_sslPortTextField
							.setEnabled(m_enableAuthenticationCheckbox
									.getState());
					
					// Disable the "Key ID"
					m_sslKeyIDLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslKeyIDChoice.setEnabled(m_enableAuthenticationCheckbox.getState());
				}

			} else if (o == m_enableAccessControlButton) {
				if (IdentityAgentLicensed) {
					// Edits accessControlVec in place; commitSettings finds changes by comparing
					// it with accessControlVecOrg.
					new AccessControlDialog(m_frame, m_cache, accessControlVec);
				}
			}

			else if (o == m_customCacheCtrlHdrButton) {

				CCacheCtrlOptions m_cCacheCtrlOptionsTemp = (CCacheCtrlOptions) m_cCacheCtrlOptions
						.clone();

				THCustomCacheCtrlHdrDialog customCacheCtrlHdrDiag = new THCustomCacheCtrlHdrDialog(
						m_frame, m_cache, m_cCacheCtrlOptionsTemp);

				if (customCacheCtrlHdrDiag.bDialogOk) {
					m_cCacheCtrlOptions = m_cCacheCtrlOptionsTemp;
				}
			}

			// The busy flag is cleared before the host's status refresh and the repaint, which
			// follow every handled action.
			synchronized (buttonMutex) {
				bProcessingButton = false;
			}
			host.updateStatus(ClientAcceleratorPanel.this);
			paintComponents(getGraphics());
		}
	}

	/**
	 * Set only by CheckLicenses during init, before any control is built. While it is false the
	 * access control checkbox and button are never created and stay null, so every use of them is
	 * guarded by this flag.
	 */
	boolean IdentityAgentLicensed = false;

	/**
	 * Fields ending in Org or Original hold values as last read by readSettings, and
	 * commitSettings compares the controls against them to decide what to write. The Boolean ones
	 * are replaced with new instances on each successful read.
	 */
	Boolean enableForwardProxyCheckboxOrg = new Boolean(false);

	boolean enableLoggingCheckboxOrg = false;

	Boolean enableTransparentProxyCheckboxOrg = new Boolean(false);

	Boolean enableFwdCustomCacheHdrCheckboxOrg = new Boolean(false);

	String portTextFieldOrg = "80";

	String port;

	PortsMonitored portEntry;

	IPAddressRecord ipAddressEntry;

	/**
	 * Holds every port row added since the last read, deleted ones included, and each table row's
	 * data is its index here. Only readSettings clears it, together with the table, so indexes
	 * restart at zero.
	 */
	Vector portsMonitoredVector = new Vector();

	/**
	 * Bit flags for list entries. ENTRY_READ has no initializer and so is 0, meaning unchanged
	 * since the read. DELETED (2) and ADDED (4) are ORed onto an entry, so a row added and then
	 * deleted ends with flag 6.
	 */
	int ENTRY_READ;

	int ENTRY_MODIFIED = 1;

	int ENTRY_DELETED = 2;

	int ENTRY_ADDED = 4;

	ExcludedOriginServers serverEntry;

	/**
	 * Same role as portsMonitoredVector for the exception address table.
	 */
	Vector excludedOriginServersVector = new Vector();

	/**
	 * Shared scratch for addRowToPortsList and the proxy address sync;
	 * addRowToExceptionAddressesList uses its own local array but still writes vectorPosition.
	 */
	Component[] rgComponent;

	Integer vectorPosition;

	/**
	 * Addresses from the publicip key with any slash suffix removed; readPublicIPAddresses refills
	 * it.
	 */
	Vector publicIPAddressVector = new Vector();

	/**
	 * Values of transparent ipaddress as last read;
	 * addOrRemoveIPAddressFromTransparentIPAddressList keeps it in step with its own writes.
	 */
	Vector proxyIPAddressVector = new Vector();

	/**
	 * Scratch list of ticked proxy addresses, rebuilt before each conflict check.
	 */
	Vector checkCurrentIPAddressVector = new Vector();

	Vector accessControlVec = new Vector();

	/**
	 * Clone of accessControlVec taken at read time. Vector.clone is shallow, so both vectors share
	 * the same ProfileEntry objects.
	 */
	Vector accessControlVecOrg = new Vector();

	CheckboxListener checkboxListener;

	/**
	 * Set by readSettings and never cleared. commitSettings does nothing until it is set, so
	 * hiding the panel before it was ever shown writes none of the control defaults.
	 */
	boolean m_bSettingsHaveBeenRead = false;

	Frame m_frame;

	/**
	 * Router state from the gateway router key. It keeps its previous value when the read fails,
	 * and bActAsRouterOriginal is copied after the read.
	 */
	boolean bActAsRouter;

	boolean bActAsRouterOriginal;

	/**
	 * Version 1 WCCP options; wccpOptionsOriginal is a copy made near the end of readSettings and
	 * used for per-field change detection in commitSettings.
	 */
	WccpData wccpOptions;

	WccpData wccpOptionsOriginal;

	GatewayPanel gatewayPanel;

	/**
	 * Set in init from whether a locked get of wccp enable succeeded.
	 */
	boolean showWccpComponents;

	CACheckbox m_enableAuthenticationCheckbox;

	boolean m_enableAuthenticationCheckboxOrg;

	CACheckbox m_enableXForwardedForCheckbox;

	boolean m_enableXForwardedForCheckboxOrg;

	CACheckbox m_enableAllowConnectCheckbox;

	boolean m_enableAllowConnectCheckboxOrg;

	CACheckbox m_enableConnectAllowOnlySSLCheckbox;

	boolean m_enableConnectAllowOnlySSLCheckboxOrg;

	CAButton m_enableAuthenticationButton;

	CAButton m_enableAccessControlButton;

	CACheckbox m_enableAccessControlCheckbox;
	
	Label m_sslPortLabel;
	
	NumberField m_sslPortTextField;
	
	Label m_sslKeyIDLabel;
	
	Choice m_sslKeyIDChoice;

	/**
	 * Authentication options edited by ServiceAuthenticationDialog; the Org field is a clone taken
	 * at the end of readAuthenticationSettings.
	 */
	ServiceAuthenticationOption m_serviceAuthOption;

	ServiceAuthenticationOption m_serviceAuthOptionOrg;

	private CACheckbox m_enableWCCPCheckbox;

	/**
	 * Version 2 WCCP data: router group name, router connection, multicast settings, addresses,
	 * password and service enables. Its enable is kept as the strings yes or no.
	 */
	private WccpMainClientData wccpOptionsMainClientData;

	private int versionOriginal;

	Vector customCacheCtrlHdrVec = new Vector();

	CCacheCtrlOptions m_cCacheCtrlOptions = new CCacheCtrlOptions();

	/**
	 * Two columns: a TableGridCheckbox for whether the address is used, and a Label holding the
	 * address.
	 */
	TableGrid m_proxyAddressesList;

	Label m_proxyAddressesLabel;

	/**
	 * One NumberField column; each row's data is its Integer index into portsMonitoredVector.
	 */
	TableGrid m_portsList;

	/**
	 * One IPAddressField column; each row's data is its Integer index into
	 * excludedOriginServersVector.
	 */
	TableGrid m_exceptionAddressesList;

	CACheckbox m_enableTransparentProxyCheckbox;

	Label m_portsListLabel;

	Label m_errorHandlingLabel;

	CAButton m_portsInsertButton;

	CAButton m_portsDeleteButton;

	CAButton m_exceptionAddressesInsertButton;

	CAButton m_exceptionAddressesDeleteButton;

	Label m_exceptionAddressesListLabel;

	/**
	 * Item 0 stands for WCCP version 1 and item 1 for version 2; readSettings and commitSettings
	 * map between the index and the version number.
	 */
	Choice m_wccpVersionChoice;

	/**
	 * Holds three localized labels. readSettings selects by the stored text, and commitSettings
	 * writes the selected label text back.
	 */
	Choice m_errorHandlingChoice;

	CAButton m_wccpConfigureButton;

	CACheckbox m_actAsARouterCheckbox;

	CAButton m_routerOptionsButton;

	CACheckbox m_enableLoggingCheckbox;

	CACheckbox m_customCacheCtrlHdrCheckbox;

	CAButton m_logOptionsButton;

	CAButton m_customCacheCtrlHdrButton;

	/**
	 * Call once before the panel is shown. CheckLicenses runs before any control is created
	 * because IdentityAgentLicensed decides whether the access control controls exist. The layout
	 * is null, so every control is placed by setBounds: one column starts at x 48, and rows run
	 * about 30 pixels apart from y 215 down to 455.
	 */
	public void init(PageHost host) {

		this.host = host;

		m_cache = host.getCache();

		m_frame = m_cache.getFrame();
		adapterList = m_cache.getAdapterList();
		gatewayPanel = m_cache.getGatewayPanel();

		// The gateway panel reads its settings here, before the router options button uses
		// gatewayPanel.routerOptions.
		gatewayPanel.readSettings();

		CheckLicenses();

		wccpOptions = new WccpData();
		wccpOptionsMainClientData = new WccpMainClientData();

		setLayout(null);

		setSize(112, 40);
		// Widths for the two-column proxy address table: 20 for the checkbox and 100 for the
		// address.
		int[] ipAddressesListWidth = new int[2];
		ipAddressesListWidth[0] = 20;
		ipAddressesListWidth[1] = 100;

		m_enableTransparentProxyCheckbox = new CACheckbox(
				m_cache.getString("LABEL_TEXT_ENABLE_TRANSPARENT_PROXY"));
		m_enableTransparentProxyCheckbox.setBounds(24, 10, 605, 24);
		add(m_enableTransparentProxyCheckbox);

		m_portsListLabel = new Label(m_cache.getString("LABEL_TEXT_PROXY_PORTS"));
		m_portsListLabel.setBounds(48, 30, 132, 24);
		add(m_portsListLabel);

		int[] portsMonitoredWidth = new int[1];
		portsMonitoredWidth[0] = 110;

		m_portsList = new TableGrid(1, portsMonitoredWidth, null);
		add(m_portsList);
		m_portsList.setBounds(48, 55, 132, 108);

		m_portsInsertButton = new CAButton();
		m_portsInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_portsInsertButton.setBounds(48, 175, 60, 24);
		add(m_portsInsertButton);

		m_portsDeleteButton = new CAButton();
		m_portsDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_portsDeleteButton.setBounds(120, 175, 60, 24);
		add(m_portsDeleteButton);

		m_exceptionAddressesListLabel = new Label(
				m_cache.getString("LABEL_TEXT_EXCEPTION_IP_ADDRESSES"));
		m_exceptionAddressesListLabel.setBounds(204, 30, 216, 24);
		add(m_exceptionAddressesListLabel);

		int[] excludedOriginServersWidth = new int[1];
		excludedOriginServersWidth[0] = 100;

		m_exceptionAddressesList = new TableGrid(1, excludedOriginServersWidth,
				null);
		add(m_exceptionAddressesList);
		m_exceptionAddressesList.setBounds(204, 55, 216, 108);

		m_exceptionAddressesInsertButton = new CAButton();
		m_exceptionAddressesInsertButton.setLabel(m_cache
				.getString("BUTTON_TEXT_INSERT"));
		m_exceptionAddressesInsertButton.setBounds(204, 175, 60, 24);
		add(m_exceptionAddressesInsertButton);

		m_exceptionAddressesDeleteButton = new CAButton();
		m_exceptionAddressesDeleteButton.setLabel(m_cache
				.getString("BUTTON_TEXT_DELETE"));
		m_exceptionAddressesDeleteButton.setBounds(276, 175, 60, 24);
		add(m_exceptionAddressesDeleteButton);

		m_proxyAddressesLabel = new Label(
				m_cache.getString("LABEL_TEXT_PROXY_IP_ADDRESSES"));
		m_proxyAddressesLabel.setBounds(445, 30, 216, 24);
		add(m_proxyAddressesLabel);

		m_proxyAddressesList = new TableGrid(2, ipAddressesListWidth, null);
		add(m_proxyAddressesList);
		m_proxyAddressesList.setBounds(445, 55, 186, 108);

		m_actAsARouterCheckbox = new CACheckbox(
				m_cache.getString("BUTTON_TEXT_ROUTER_OPTIONS"));
		m_actAsARouterCheckbox.setBounds(48, 215, 160, 20);
		add(m_actAsARouterCheckbox);

		m_routerOptionsButton = new CAButton();
		m_routerOptionsButton.setLabel(m_cache
				.getString("BUTTON_TEXT_ROUTER_OPTIONS"));
		m_routerOptionsButton.setBounds(220, 215, 105, 20);
		add(m_routerOptionsButton);

		if (IdentityAgentLicensed) {
			m_enableAccessControlCheckbox = new CACheckbox(m_cache
					.getString("ENABLE_ACCESS_CONTROL_LABLE"));
			m_enableAccessControlCheckbox.setBounds(335, 215, 160, 20);
			add(m_enableAccessControlCheckbox);

			m_enableAccessControlButton = new CAButton(
					m_cache
							.getString("BUTTON_TEXT_ACCESS_CONTROL_OPTIONS_LABLE"));
			m_enableAccessControlButton.setBounds(505, 215, 142, 20);
			add(m_enableAccessControlButton);
		}

		TAPReturnValue[] rgbValue;
		TAPReturnValue[] rgbReturn = null;
		// Lock, get, then unlock. If lock throws LockException the get is skipped and
		// showWccpComponents stays false.
		try {
			rgbValue = m_cache.lock();

			rgbReturn = m_cache.get("wccp enable");

			if (rgbReturn != null && rgbReturn.length >= 1
					&& rgbReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// Enable the Wccp Components.
				showWccpComponents = true;
			} else {
				// Hide the Wccp Components.
				showWccpComponents = false;
			}

			rgbValue = m_cache.unlock();
		} catch (LockException lockex) {
		}

		m_wccpConfigureButton = new CAButton();

		m_wccpConfigureButton.setLabel(m_cache
				.getString("BUTTON_TEXT_WCCP_OPTIONS"));
		m_wccpConfigureButton.setBounds(345, 245, 105, 20);
		add(m_wccpConfigureButton);

		m_enableWCCPCheckbox = new CACheckbox(
				m_cache.getString("LABEL_TEXT_ENABLE_WCCP"));
		m_enableWCCPCheckbox.setBounds(48, 245, 160, 20);
		add(m_enableWCCPCheckbox);

		// The order of additions fixes the index mapping: version 1 at index 0, version 2 at index
		// 1.
		m_wccpVersionChoice = new Choice();
		m_wccpVersionChoice.addItem(m_cache
				.getString("LABEL_TEXT_VERSION_1"));
		m_wccpVersionChoice.addItem(m_cache
				.getString("LABEL_TEXT_VERSION_2"));
		
		m_wccpVersionChoice.setBounds(220, 245, 113, 20);
		add(m_wccpVersionChoice);

		m_enableAuthenticationCheckbox = new CACheckbox(m_cache
				.getString("AUTHENTICATION_ENABLE_LABLE"));
		m_enableAuthenticationCheckbox.setBounds(48, 275, 150, 20);		
		add(m_enableAuthenticationCheckbox);
		
		m_enableAuthenticationButton = new CAButton(m_cache
				.getString("AUTHENTICATION_BUTTON_LABEL"));
		m_enableAuthenticationButton.setBounds(215, 275, 150, 20);		
		add(m_enableAuthenticationButton);
		
		// SSL listening port
		m_sslPortLabel = new Label(m_cache.getString("SSLIZER_LISTENING_PORT_LABEL"));
		m_sslPortLabel.setBounds(48, 305, 150, 20);
        add(m_sslPortLabel);
        
        // NumberField(default value, minimum, maximum)
        m_sslPortTextField = new NumberField(443, 1, 65535);
        m_sslPortTextField.setBounds(208, 305, 100, 20);
        add(m_sslPortTextField);
        
        // SSL Key ID
        m_sslKeyIDLabel = new Label(m_cache.getString("KEY_ID")); 
        m_sslKeyIDLabel.setBounds(318, 305, 70, 20);
        add(m_sslKeyIDLabel);
                
        // The first key entry is the localized ICS_KEY label, which stands for the stored value
        // auto; readSettings rebuilds the list with the active certificates.
        m_sslKeyIDChoice = new Choice(); 
        m_sslKeyIDChoice.setBounds(398, 305, 100, 20);
        add(m_sslKeyIDChoice);
        m_sslKeyIDChoice.add(m_cache.getString("ICS_KEY"));
		
        m_errorHandlingLabel = new Label(m_cache.getString("LABEL_TEXT_ERROR_HANDLING_METHOD"));
		m_errorHandlingLabel.setBounds(75, 335, 140, 20);
		add(m_errorHandlingLabel);

		m_errorHandlingChoice = new Choice();
		
		m_errorHandlingChoice.addItem(m_cache
				.getString("CHOICE_TEXT_ERRORHANDLING_METHOD_SENDCACHEERROR"));
		m_errorHandlingChoice.addItem(m_cache
				.getString("CHOICE_TEXT_ERRORHANDLING_METHOD_RESETCONNECTION"));
		m_errorHandlingChoice.addItem(m_cache
				.getString("CHOICE_TEXT_ERRORHANDLING_METHOD_TRANSPARENT"));
		
		m_errorHandlingChoice.setBounds(215, 335, 150, 20);
		add(m_errorHandlingChoice);

		m_enableXForwardedForCheckbox = new CACheckbox(m_cache
				.getString("LABEL_TEXT_ENABLE_X_FORWARDED_FOR"));
		m_enableXForwardedForCheckbox.setBounds(48, 365, 240, 20);
		add(m_enableXForwardedForCheckbox);

		m_enableLoggingCheckbox = new CACheckbox(m_cache
				.getString("LABEL_TEXT_ENABLE_TRANSPARENT_LOGGING"));
		m_enableLoggingCheckbox.setBounds(48, 395, 270, 24);
		add(m_enableLoggingCheckbox);

		m_logOptionsButton = new CAButton();
		m_logOptionsButton.setLabel(m_cache.getString("LOG_OPTIONS"));
		m_logOptionsButton.setBounds(344, 395, 100, 24);
		add(m_logOptionsButton);

		m_customCacheCtrlHdrCheckbox = new CACheckbox(m_cache
				.getString("CCCH_CHECKBOX_LABEL"));
		m_customCacheCtrlHdrCheckbox.setBounds(48, 425, 290, 24);
		add(m_customCacheCtrlHdrCheckbox);

		m_customCacheCtrlHdrButton = new CAButton();
		m_customCacheCtrlHdrButton.setLabel(m_cache.getString("CCCH_BUTTON_LABEL"));
		m_customCacheCtrlHdrButton.setBounds(344, 425, 100, 24);
		add(m_customCacheCtrlHdrButton);

		m_enableAllowConnectCheckbox = new CACheckbox(m_cache
				.getString("LABEL_TEXT_ENABLE_ALLOW_CONNECT"));
		m_enableAllowConnectCheckbox.setBounds(48, 455, 220, 20);
		add(m_enableAllowConnectCheckbox);

		m_enableConnectAllowOnlySSLCheckbox = new CACheckbox(m_cache
				.getString("LABEL_TEXT_ENABLE_CONNECT_ALLOW_ONLY_SSL"));
		m_enableConnectAllowOnlySSLCheckbox.setBounds(280, 455, 300, 20);
		add(m_enableConnectAllowOnlySSLCheckbox);

		// Listeners are attached only after every control exists, since the handlers read many of
		// them. The logging and WCCP blocks detach and reattach this same instance by reference.
		checkboxListener = new CheckboxListener();

		m_enableTransparentProxyCheckbox
				.addItemListener(checkboxListener);
		m_enableLoggingCheckbox.addItemListener(checkboxListener);
		m_customCacheCtrlHdrCheckbox.addItemListener(checkboxListener);
		m_proxyAddressesList.addItemListener(checkboxListener);

		if (IdentityAgentLicensed) {
			m_enableAccessControlCheckbox.addItemListener(checkboxListener);
		}

		m_wccpVersionChoice.addItemListener(checkboxListener);
		m_enableWCCPCheckbox.addItemListener(checkboxListener);
		m_enableAuthenticationCheckbox.addItemListener(checkboxListener);
		m_enableXForwardedForCheckbox.addItemListener(checkboxListener);
		m_enableAllowConnectCheckbox.addItemListener(checkboxListener);

		ButtonActionListener buttonListener = new ButtonActionListener();
		m_portsInsertButton.addActionListener(buttonListener);
		m_portsDeleteButton.addActionListener(buttonListener);
		m_exceptionAddressesInsertButton.addActionListener(buttonListener);
		m_exceptionAddressesDeleteButton.addActionListener(buttonListener);
		m_logOptionsButton.addActionListener(buttonListener);
		m_actAsARouterCheckbox.addItemListener(checkboxListener);
		m_routerOptionsButton.addActionListener(buttonListener);
		m_customCacheCtrlHdrButton.addActionListener(buttonListener);

		if (IdentityAgentLicensed) {
			m_enableAccessControlButton.addActionListener(buttonListener);
		}

		m_wccpConfigureButton.addActionListener(buttonListener);

		m_enableAuthenticationButton.addActionListener(buttonListener);

	}

	/**
	 * Adds a row with a ticked or unticked checkbox and an address label. Unlike the other tables,
	 * no row data or side entry is kept, because the commit reads these rows directly through
	 * addOrRemoveIPAddressFromTransparentIPAddressList. The new row is selected, scrolled into
	 * view and the panel repainted.
	 */
	protected void addRowToProxyAddressesList(boolean enable, String ipAddress) {
		Component[] newrgComponent = new Component[2];

		newrgComponent[0] = new TableGridCheckbox(enable);
		newrgComponent[0].setSize(20, 20);

		newrgComponent[1] = new Label(ipAddress);
		newrgComponent[1].setSize(300, 20);

		m_proxyAddressesList.addRow(newrgComponent);

		((TableGridCheckbox) newrgComponent[0]).setComponentEditable(true);
		newrgComponent[0].requestFocus();

		m_proxyAddressesList.setSelectedRow(m_proxyAddressesList.getRowCount() - 1);
		m_proxyAddressesList.ensureRowIsVisible(m_proxyAddressesList.getRowCount() - 1);

		paintComponents(getGraphics());
	}

	/**
	 * Appends a port row and its PortsMonitored entry, passing the same port string for both port
	 * arguments with the given flag. The row data is the entry's index after the append: with
	 * three entries already present it becomes 3. It writes the shared fields rgComponent,
	 * portEntry and vectorPosition; the NumberField limits values to 1..65535, and the new row
	 * gets focus and selection.
	 */
	protected void addRowToPortsList(String port, int flag) {
		rgComponent = new Component[1];
		rgComponent[0] = new NumberField(port, 1, 65535);
		rgComponent[0].setSize(110, 20);

		portEntry = new PortsMonitored(port, port, flag);

		portsMonitoredVector.addElement(portEntry);
		vectorPosition = new Integer(portsMonitoredVector.size() - 1);

		m_portsList.addRow(rgComponent, vectorPosition);

		((NumberField) rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();

		m_portsList.setSelectedRow(m_portsList.getRowCount() - 1);
		m_portsList.ensureRowIsVisible(m_portsList.getRowCount() - 1);

		paintComponents(getGraphics());
	}

	/**
	 * Same pattern as addRowToPortsList, for the exception address table and
	 * excludedOriginServersVector, with an IPAddressField in the row.
	 */
	protected void addRowToExceptionAddressesList(String ipAddress, int flag) {
		Component[] rgComponent = new Component[1];

		rgComponent[0] = new IPAddressField(ipAddress);
		rgComponent[0].setSize(100, 20);

		serverEntry = new ExcludedOriginServers(ipAddress, ipAddress, flag);

		excludedOriginServersVector.addElement(serverEntry);
		vectorPosition = new Integer(excludedOriginServersVector
				.size() - 1);

		m_exceptionAddressesList.addRow(rgComponent, vectorPosition);

		((IPAddressField) rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();

		m_exceptionAddressesList
				.setSelectedRow(m_exceptionAddressesList.getRowCount() - 1);
		m_exceptionAddressesList.ensureRowIsVisible(m_exceptionAddressesList
				.getRowCount() - 1);

		paintComponents(getGraphics());
	}

	/**
	 * Each showing reloads every setting from the cache, discarding control states that were never
	 * committed.
	 */
	public void show() {
		super.show();
		readSettings();
	}

	/**
	 * Hiding commits, so leaving the page is the point at which its changes are saved.
	 */
	public void hide() {
		super.hide();
		commitSettings();
	}

	public String getHelpDocument() {
		return "ClientAcceleratorPanel.html";
	}

	public String getTitle() {
		return m_cache.getString("TRANSPARENT_HANDLING_PANEL_TITLE");
	}

	/**
	 * Always returns 8.
	 */
	public int getStatus() {
		int status = 8;

		return status;
	}

	/**
	 * Always returns null.
	 */
	public String[] getConfiguredServices(boolean bVerbose) {
		String[] rVal = null;

		return rVal;
	}

	/**
	 * Always returns null.
	 */
	public String getStatusText(boolean bVerbose) {
		String rVal = null;
		
		return rVal;
	}

	/**
	 * Loads every control and option object from the cache and records the snapshots used by
	 * commitSettings. A result counts only when it is non-null, non-empty and its first status is
	 * TAP_RESULT_SUCCESS, and many scalar keys also require exactly one value. On any other result
	 * the control keeps its current state, which for most checkboxes is what the previous read
	 * left.
	 */
	public void readSettings() {
		TAPReturnValue[] rgReturn = null;
		
		// Addresses from a previous read are cleared first because the address loop below only
		// inserts.
		wccpOptionsMainClientData.clearAddress();

		// These keys are passed to getCacheFill in one call and then read one by one further down.
		String[] rgsFillList = { "forward enable", "forward port",
                                "transparent enable", "transparent port", 
				"transparent errorhandling", "transparent address",
				"transparent sslport", "transparent sslkeyid",
				"forward comlog", "forward extlog",
				"wccp enable", "wccp proxyname", "wccp farmname",
				"wccp router", "wccp cache"

		};

		m_cache.getCacheFill(rgsFillList);

		m_bSettingsHaveBeenRead = true;

		// Preliminary enabling from the current checkbox state; the blocks below adjust it once
		// the stored values are known.
		m_wccpVersionChoice.setEnabled(m_enableWCCPCheckbox.getState());
		m_wccpConfigureButton.setEnabled(m_enableWCCPCheckbox.getState());

		TAPReturnValue[] rgbValue;
		try {
			rgbValue = m_cache.lock();

			rgReturn = m_cache.get("wccp enable");

			// The stored wccp enable sets the WCCP checkbox. The version choice and configure
			// button are enabled here only if transparency is ticked, which at this point reflects
			// the previous read because the transparent box is reloaded further down.
			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				String wccpEnabledTemp = (String) rgReturn[0].getValue();
				wccpEnabledTemp = wccpEnabledTemp.toLowerCase();

				if (wccpEnabledTemp.equals("yes")) {
					m_enableWCCPCheckbox.setState(true);

					if (m_enableTransparentProxyCheckbox.getState()) {
						m_wccpVersionChoice.setEnabled(true);
						m_wccpConfigureButton.setEnabled(true);
					}
				} else {
					m_enableWCCPCheckbox.setState(false);
					m_wccpVersionChoice.setEnabled(false);
					m_wccpConfigureButton.setEnabled(false);
				}
			}

			rgbValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException lockex) {
		}

		// The router group name is read before the keys that embed it. With group name g1, for
		// example, the next blocks query wccp routergroup g1 multicast and wccp routergroup g1
		// address.
		try {
			rgbValue = m_cache.lock();

			rgReturn = m_cache.get("wccp routergroup");

			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				wccpOptionsMainClientData.setName((String) rgReturn[0].getValue());
			}

			rgReturn = m_cache.get("wccp routerconnection");

			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				wccpOptionsMainClientData
						.setWccpRouterConnection((String) rgReturn[0].getValue());
			}

			rgbValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException lockex) {
		}

		try {
			rgbValue = m_cache.lock();

			rgReturn = m_cache.get("wccp routergroup " + wccpOptionsMainClientData.getName() 
					+ " multicast"); 
			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				wccpOptionsMainClientData.setMulticastEnable((String) rgReturn[0]
						.getValue());
			}

			rgbValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException lockex) {
		}

		try {
			rgbValue = m_cache.lock();

			rgReturn = m_cache.get("wccp routergroup " + wccpOptionsMainClientData.getName() 
					+ " address");

			// Every returned value is inserted into the client data except null or empty strings.
			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

				for (int i = 0; i < rgReturn.length; i++) {
					String sValue = (String) rgReturn[i].getValue();

					if (!(sValue == null) && !sValue.equals("")) {
						wccpOptionsMainClientData.insertIPAddress((String) rgReturn[i]
							    .getValue());
					}
				}
			}

			rgbValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException lockex) {
		}

		rgReturn = m_cache.get("wccp cache");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptionsMainClientData
					.setWccpCache((String) rgReturn[0].getValue());
		}

		try {
			rgbValue = m_cache.lock();

			if (wccpOptionsMainClientData.getName() != null
					|| wccpOptionsMainClientData.getName() != "") {
				rgReturn = m_cache.get("wccp routergroup " + wccpOptionsMainClientData.getName()
						+ " groupaddress");
			}

			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				wccpOptionsMainClientData
						.setMulticastAddress((String) rgReturn[0].getValue());
			}

			rgbValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException lockex) {
		}

		try {
			rgbValue = m_cache.lock();
			if (wccpOptionsMainClientData.getName() != null
					|| wccpOptionsMainClientData.getName() != "") {
				// The password key is built from the client data's service name, not from the
				// group name.
				rgReturn = m_cache
						.get("wccp service " + wccpOptionsMainClientData.getServiceName() + " password");
			}

			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				wccpOptionsMainClientData.setPassword((String) rgReturn[0].getValue());
			}

			rgbValue = m_cache.unlock();

			m_bSettingsHaveBeenRead = true;
		} catch (LockException lockex) {
		}
		
		// Forward enable is only recorded as a snapshot; no control on this page shows it.
		rgReturn = m_cache.get("forward enable");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			enableForwardProxyCheckboxOrg = new Boolean(((String) rgReturn[0]
					.getValue()).equalsIgnoreCase("yes"));
		}

		// Read Proxy IP Addresses and populate the table
		populateIPAddressesList();

		// The checkbox is cleared first, so a failed read leaves transparency shown as off. On
		// success the stored value sets both the checkbox and its Org snapshot, and the dependent
		// controls follow.
		m_enableTransparentProxyCheckbox.setState(false);

		rgReturn = m_cache.get("transparent enable");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			enableTransparentProxyCheckboxOrg = new Boolean(((String) rgReturn[0]
					.getValue()).equalsIgnoreCase("yes"));

			m_enableTransparentProxyCheckbox.setState(enableTransparentProxyCheckboxOrg
					.booleanValue());

			// The WCCP controls are changed here only when the WCCP box is ticked.
			if (m_enableWCCPCheckbox.getState()) {
				m_enableWCCPCheckbox
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_wccpVersionChoice
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_wccpConfigureButton
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
			}

			m_enableAuthenticationCheckbox
			.setEnabled(m_enableTransparentProxyCheckbox.getState());
			m_enableXForwardedForCheckbox
					.setEnabled(m_enableTransparentProxyCheckbox.getState());

			m_enableAllowConnectCheckbox
					.setEnabled(m_enableTransparentProxyCheckbox.getState());
			m_enableConnectAllowOnlySSLCheckbox
					.setEnabled(m_enableTransparentProxyCheckbox.getState()
							&& m_enableAllowConnectCheckbox.getState());

			m_enableLoggingCheckbox.setEnabled(m_enableTransparentProxyCheckbox
					.getState());
			m_logOptionsButton.setEnabled(m_enableTransparentProxyCheckbox
					.getState());

			if (IdentityAgentLicensed) {
				m_enableAccessControlCheckbox
						.setEnabled(m_enableTransparentProxyCheckbox.getState());
				m_enableAccessControlButton
						.setEnabled(m_enableAccessControlCheckbox.getState()
								&& m_enableTransparentProxyCheckbox.getState());
			}
		}

		// Integer.parseInt is applied to the stored text; only versions 1 and 2 change the choice,
		// and other numbers leave the selection as it was.
		rgReturn = m_cache.get("wccp version");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptionsMainClientData.setVersion(Integer
					.parseInt(((String) rgReturn[0].getValue())));
			versionOriginal = Integer
					.parseInt(((String) rgReturn[0].getValue()));

			if (wccpOptionsMainClientData.getVersion() == 1) {
				m_wccpVersionChoice.select(0);
			}

			if (wccpOptionsMainClientData.getVersion() == 2) {
				m_wccpVersionChoice.select(1);
			}
		}

		// Ports Being Monitored
		m_portsList.deleteAllRows();
		// The table and the side vector are cleared together so that row data indexes restart at
		// 0. Rows from the cache are added as ENTRY_READ (0), so commitSettings treats them as
		// unchanged unless their text changes.
		portsMonitoredVector.removeAllElements();

		rgReturn = m_cache.get("transparent port");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			for (int i = 0; i < rgReturn.length; i++) {
				port = (String) rgReturn[i].getValue();
				addRowToPortsList(port, ENTRY_READ);
			}
		}

		// Exception Addresses
		m_exceptionAddressesList.deleteAllRows();
		// Same reset for the exception table and its vector, so their indexes line up.
		excludedOriginServersVector.removeAllElements();

		rgReturn = m_cache.get("transparent address");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

			for (int i = 0; i < rgReturn.length; i++) {
				String server = (String) rgReturn[i].getValue();
				addRowToExceptionAddressesList(server, ENTRY_READ);
			}
		}

		// ErrorHandling
		rgReturn = m_cache.get("transparent errorhandling");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String errorHandlingMethod = (String) rgReturn[0].getValue();
			// select(String) matches the stored text against the localized item labels.
			m_errorHandlingChoice.select(errorHandlingMethod);
		}

		// Brings the list, WCCP, router and header controls in line with the transparent state
		// just read.
		m_portsListLabel.setEnabled(m_enableTransparentProxyCheckbox.getState());
		m_portsList.setEnabled(m_enableTransparentProxyCheckbox.getState());
		m_portsInsertButton.setEnabled(m_enableTransparentProxyCheckbox.getState());
		m_enableWCCPCheckbox.setEnabled(m_enableTransparentProxyCheckbox.getState());
			m_actAsARouterCheckbox.setEnabled(m_enableTransparentProxyCheckbox
					.getState());
		m_customCacheCtrlHdrCheckbox
				.setEnabled(m_enableTransparentProxyCheckbox.getState());
		m_customCacheCtrlHdrButton
				.setEnabled(m_enableTransparentProxyCheckbox.getState());

		m_proxyAddressesLabel.setEnabled(m_enableTransparentProxyCheckbox.getState());
		m_proxyAddressesList.setEnabled(m_enableTransparentProxyCheckbox.getState());

		if (m_enableTransparentProxyCheckbox.getState() == true) {
			m_customCacheCtrlHdrButton.setEnabled(m_customCacheCtrlHdrCheckbox
					.getState());

		} else {
			m_customCacheCtrlHdrButton.setEnabled(m_enableTransparentProxyCheckbox
					.getState());

		}

		int iRow = m_portsList.getRowCount();

		if (iRow == 0) {
			m_portsDeleteButton.setEnabled(false);
		} else {
			m_portsDeleteButton.setEnabled(m_enableTransparentProxyCheckbox
					.getState());
		}

		m_exceptionAddressesListLabel.setEnabled(m_enableTransparentProxyCheckbox
				.getState());
		m_exceptionAddressesList.setEnabled(m_enableTransparentProxyCheckbox
				.getState());
		m_exceptionAddressesInsertButton.setEnabled(m_enableTransparentProxyCheckbox
				.getState());

		iRow = m_exceptionAddressesList.getRowCount();

		if (iRow == 0) {
			m_exceptionAddressesDeleteButton.setEnabled(false);
		} else {
			m_exceptionAddressesDeleteButton
					.setEnabled(m_enableTransparentProxyCheckbox.getState());
		}

		// Check to see if Client Access Log or Extended Access Log are enabled
		m_enableLoggingCheckbox.setState(false);
		// Logging counts as on when either forward comlog or forward extlog reads yes; for
		// example, comlog no with extlog yes gives a ticked box.
		enableLoggingCheckboxOrg = false;
		rgReturn = m_cache.get("forward comlog");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			if ((rgReturn)[0].getStringValue()
					.equalsIgnoreCase("yes")) {
				enableLoggingCheckboxOrg = true;
			}

		}

		rgReturn = m_cache.get("forward extlog");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			if ((rgReturn)[0].getStringValue()
					.equalsIgnoreCase("yes")) {
				enableLoggingCheckboxOrg = true;
			}

		}

		m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);

		rgReturn = m_cache.get("wccp enable");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			// The version 1 object takes a boolean from getbooleanValue, while the version 2 data
			// keeps the raw string.
			wccpOptions.setEnable(rgReturn[0].getbooleanValue(false));
			wccpOptionsMainClientData.setWccpEnabled(rgReturn[0]
					.getStringValue());
		}

		rgReturn = m_cache.get("wccp proxyname");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptions.setProxyName(rgReturn[0].getStringValue());
		}

		rgReturn = m_cache.get("wccp farmname");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptions.setFarmName(rgReturn[0].getStringValue());
		}

		rgReturn = m_cache.get("wccp router");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptions.setRouter(rgReturn[0].getInetAddressValue());
		}

		rgReturn = m_cache.get("wccp cache");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptions.setCache(rgReturn[0].getInetAddressValue());
		}
		// Snapshot taken after every version 1 field is loaded; commitSettings writes a version 1
		// field only when it differs from this copy.
		wccpOptionsOriginal = new WccpData(wccpOptions);
		// Obtaining the status of Wccp Enable checkbox.

		if (wccpOptionsMainClientData.getVersion() == 1) {
		// With version 1 the checkbox follows the boolean, otherwise it follows the version 2
		// string compared with a case-sensitive yes. This overrides the state set in the first
		// lock block.
		m_enableWCCPCheckbox.setState(wccpOptions.getEnable());
		} else {
			if(wccpOptionsMainClientData.getWccpEnabled().equals("yes")){
				m_enableWCCPCheckbox.setState(true);
			} else {
				m_enableWCCPCheckbox.setState(false);
			}
		}

		rgReturn = m_cache.get("gateway router");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

			bActAsRouter = rgReturn[0].getbooleanValue(false);
		}

		// The Original copy is taken after the read, so when the read fails both hold the older
		// value, and nothing is written unless the box is changed.
		bActAsRouterOriginal = bActAsRouter;

		m_actAsARouterCheckbox.setState(bActAsRouter);

		// Router options need both the router box and the transparent box ticked.
		m_routerOptionsButton.setEnabled(bActAsRouter
				&& m_enableTransparentProxyCheckbox.getState());

		rgReturn = m_cache.get("wccp service web-cache enable");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptionsMainClientData.setWccpWebCacheServiceEnabled(rgReturn[0]
					.getStringValue());
		}

		rgReturn = m_cache.get("wccp service custom-web-cache enable");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptionsMainClientData
					.setWccpCustomWebCacheServiceEnabled(rgReturn[0]
							.getStringValue());
		}

		rgReturn = m_cache
				.get("wccp service custom-web-cache serviceid");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptionsMainClientData
					.setWccpCustomWebCacheServiceId(rgReturn[0]
							.getStringValue());
		}

		rgReturn = m_cache
				.get("wccp service custom-web-cache password");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			wccpOptionsMainClientData
					.setWccpCustomWebCacheServicePassword(rgReturn[0]
							.getStringValue());
		}
		// Checking AuthenticationEnable Values
		rgReturn = m_cache
				.get("transparent authentication enable");
		// The Org flag, checkbox and dependent controls are updated only when the stored value is
		// read; each dependent control needs both the authentication and transparent boxes ticked.
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
		if((rgReturn[0].getStringValue()).equalsIgnoreCase("yes")){
			m_enableAuthenticationCheckboxOrg = true;
		}else{
			m_enableAuthenticationCheckboxOrg = false;
		}

		
		m_enableAuthenticationCheckbox.setState(m_enableAuthenticationCheckboxOrg);
		// Enable the "Authentication Settings" button
		m_enableAuthenticationButton
				.setEnabled((m_enableAuthenticationCheckbox.getState()) && (m_enableTransparentProxyCheckbox.getState()));
		// Enable the "SSL listening port"
		m_sslPortLabel.setEnabled((m_enableAuthenticationCheckbox.getState()) && (m_enableTransparentProxyCheckbox.getState()));
		m_sslPortTextField.setEnabled((m_enableAuthenticationCheckbox.getState()) && (m_enableTransparentProxyCheckbox.getState()));
		
		// Enable the "Key ID"
		m_sslKeyIDLabel.setEnabled((m_enableAuthenticationCheckbox.getState()) && (m_enableTransparentProxyCheckbox.getState()));
		m_sslKeyIDChoice.setEnabled((m_enableAuthenticationCheckbox.getState()) && (m_enableTransparentProxyCheckbox.getState()));
		}
		// Runs on every read, so the authentication options and their Org clone are rebuilt from
		// the cache.
		readAuthenticationSettings();
		
		if (IdentityAgentLicensed) {
			// Access control state is read only when licensed, because its controls exist only
			// then.
			rgReturn = m_cache.get("transparent accesscontrol enable");
			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				m_enableAccessControlCheckbox
						.setState(((String) rgReturn[0].getValue()).equalsIgnoreCase(
								"yes"));
			}

			// Enable the "Access Control Settings" button
			m_enableAccessControlButton
					.setEnabled((m_enableAccessControlCheckbox.getState())
							&& (m_enableTransparentProxyCheckbox.getState()));

			// Read in Access Control profiles.					
			accessControlVec.removeAllElements();
			// If the profile read fails, accessControlVec stays empty but accessControlVecOrg
			// keeps the clone from an earlier read.
			rgReturn = m_cache
					.get("transparent accesscontrol profile");

			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				ProfileEntry accessControlProfile = null;
				for (int i = 0; i < rgReturn.length; i++) {
					accessControlProfile = new ProfileEntry(rgReturn[i]
						.getStringValue(), ENTRY_READ);
					accessControlVec.addElement(accessControlProfile);
				}
				// Store the original in order to determine if anything is changed 
				accessControlVecOrg = (Vector) accessControlVec.clone();
			}
		}

		rgReturn = m_cache
				.get("transparent sendxforwardedforheader");
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			m_enableXForwardedForCheckboxOrg = rgReturn[0].getStringValue()
					.equalsIgnoreCase("yes");
			m_enableXForwardedForCheckbox.setState(m_enableXForwardedForCheckboxOrg);
		}

		rgReturn = m_cache
				.get("transparent allowconnect");
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			m_enableAllowConnectCheckboxOrg = rgReturn[0].getStringValue()
					.equalsIgnoreCase("yes");
			m_enableAllowConnectCheckbox.setState(m_enableAllowConnectCheckboxOrg);
		}

		rgReturn = m_cache
				.get("transparent connectallowonlyssl");
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			m_enableConnectAllowOnlySSLCheckboxOrg = rgReturn[0].getStringValue()
					.equalsIgnoreCase("yes");
			m_enableConnectAllowOnlySSLCheckbox.setState(m_enableConnectAllowOnlySSLCheckboxOrg);
		}
		
		// The SSL-only box is enabled only if allow-connect is both ticked and enabled, the latter
		// following the transparent state set above.
		m_enableConnectAllowOnlySSLCheckbox
				.setEnabled(m_enableAllowConnectCheckbox.getState()
						&& m_enableAllowConnectCheckbox.isEnabled());

		rgReturn = m_cache
				.get("transparent customcacheheaderenable");

		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			enableFwdCustomCacheHdrCheckboxOrg = new Boolean(((String) rgReturn[0]
					.getValue()).equalsIgnoreCase("yes"));

			m_customCacheCtrlHdrCheckbox
					.setState(enableFwdCustomCacheHdrCheckboxOrg.booleanValue());
		}

		m_bSettingsHaveBeenRead = true;

		// The header list is cleared and expiry reset to false before reading, so keys that fail
		// to read leave empty defaults.
		m_cCacheCtrlOptions.clearAllElements();

		m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);

		rgReturn = m_cache.get("transparent customcacheheader");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			for (int i = 0; i < rgReturn.length; i++) {
				// Values are trimmed before they are added to the options.
				String customCacheHdrStrCmd = ((String) rgReturn[i].getValue())
						.trim();

				m_cCacheCtrlOptions.addCustomCacheElement(customCacheHdrStrCmd);
			}
		}

		rgReturn = m_cache
				.get("transparent customcacheheaderonobjexpiry");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String customCacheHdrOnObjExpiry = (String) rgReturn[0].getValue();
			// Only checkmodified, in any case, turns the expiry option on; any other value turns
			// it off.
			if (customCacheHdrOnObjExpiry.equalsIgnoreCase("checkmodified")) {
				m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(true);
			} else {
				m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);
			}
		}
	    // SSL Port
        rgReturn = m_cache.get("transparent sslport");
        
        // A NumberFormatException from setText is caught and ignored.
        if( rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) {
        	try {
        		m_sslPortTextField.setText(rgReturn[0].getStringValue());
        	} catch (NumberFormatException e) {
        		//unexpected
        	}
        }
        
        // SSL Key ID
        m_sslKeyIDChoice.removeAll();
        // The choice is rebuilt with the localized ICS_KEY entry first, then each value of
        // certificate activelist.
        m_sslKeyIDChoice.add(m_cache.getString("ICS_KEY"));
        rgReturn = m_cache.get("certificate activelist");
		
		if( rgReturn != null && rgReturn.length >=1  && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) {
			for (int i =0; i < rgReturn.length; i++) {
				String listEntry = (String)rgReturn[i].getValue();
				m_sslKeyIDChoice.add(listEntry);
			}
        } 

		rgReturn = m_cache
				.get("transparent sslkeyid");
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String tempSSLKeyID = (String) rgReturn[0].getValue();
			// A stored auto maps to the ICS_KEY label, and commitSettings maps that label back to
			// auto.
			if (tempSSLKeyID.equalsIgnoreCase("auto")) {
				tempSSLKeyID = m_cache.getString("ICS_KEY");
			}
			m_sslKeyIDChoice.select(tempSSLKeyID);
	    }	

		m_bSettingsHaveBeenRead = true;
	}

	/**
	 * Builds a fresh ServiceAuthenticationOption from the cache and keeps a clone in
	 * m_serviceAuthOptionOrg for commitAuthenticationSettings. Each profile name becomes a
	 * ProfileEntry marked ENTRY_READ, and its type comes from a second get; profile p1, for
	 * example, queries authentication p1 type. A non-numeric sslmaxidletime leaves that field at
	 * the new object's default.
	 */
	protected void readAuthenticationSettings() {
		TAPReturnValue[] rgReturn = null;
		m_serviceAuthOption = new ServiceAuthenticationOption();
		ProfileEntry profileEntry = null;

		rgReturn = m_cache.get("transparent authentication sslmaxidletime");
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			try {
				m_serviceAuthOption.sslMaxIdleTime = Integer.parseInt(rgReturn[0].getStringValue());
			} catch (NumberFormatException e) {
				// unexpected, do nothing
			}
		}
		
		rgReturn = m_cache.get("transparent authentication promptonfailure");
		if (rgReturn != null && rgReturn.length == 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			m_serviceAuthOption.bPromptUserPasswdOnFailure = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
		}

		rgReturn = m_cache.get("transparent authentication profile");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			for (int i = 0; i < rgReturn.length; i++) {
				profileEntry = new ProfileEntry(rgReturn[i]
						.getStringValue(), ENTRY_READ);

				TAPReturnValue[] rpReturn = null;
				rpReturn = m_cache.get("authentication "
						+ profileEntry.profileName + " " + "type");
				if (rpReturn != null && rpReturn.length == 1
						&& rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					profileEntry.setType(rpReturn[0].getStringValue());
				}
				m_serviceAuthOption.profiles.addElement(profileEntry);
			}

		}

		if (IdentityAgentLicensed) {
			rgReturn = m_cache.get("transparent authentication profilerule");
			if (rgReturn != null && rgReturn.length == 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				// And, in any case, maps to rule type 1 and any other value to 0, which
				// commitAuthenticationSettings writes back as Or.
				if (rgReturn[0].getStringValue().equalsIgnoreCase("And")) {
					m_serviceAuthOption.profileRuleType = 1;
				} else {
					m_serviceAuthOption.profileRuleType = 0;
				}
			}			
		}
		m_serviceAuthOptionOrg = (ServiceAuthenticationOption)m_serviceAuthOption.clone();
	}

	/**
	 * Writes the panel's state in two try blocks: the WCCP main settings first, whose veto is only
	 * printed to standard error, then everything else, whose veto shows a dialog. Most keys are
	 * written only when the control differs from its snapshot. Transparency and authentication are
	 * switched off near the start but switched on only at the end, after the ports, addresses and
	 * options they use.
	 */
	public void commitSettings() {
		TAPReturnValue[] rgReturn = null;
		if(!m_bSettingsHaveBeenRead)
			return;

		try {
			// Index 0 writes version 1 and index 1 writes version 2. With nothing selected,
			// iSelected becomes 0, which sends the enable through the version 1 branch below.
			int iSelected = m_wccpVersionChoice.getSelectedIndex();
			if (iSelected != -1) {
				if (iSelected == 0) {

					m_cache.set("wccp version", "1");

				} else if (iSelected == 1) {

					m_cache.set("wccp version", "2");

				}
			} else {		
				iSelected = 0;
			}

			// Router Connection
			if (wccpOptionsMainClientData.getWccpRouterConnection() != null
				&& !wccpOptionsMainClientData.getWccpRouterConnection().equals("")) {

				m_cache.set("wccp routerconnection", wccpOptionsMainClientData
						.getWccpRouterConnection());

			}

			// Multicast
			if (wccpOptionsMainClientData.getName() != null
				&& !wccpOptionsMainClientData.getName().equals("")) {

				m_cache.set("wccp routergroup " + wccpOptionsMainClientData.getName()
						+ " multicast", wccpOptionsMainClientData
						.getMulticastEnable());

			}

			// Cache
			if (wccpOptionsMainClientData.getWccpCache() != null
				&& wccpOptionsMainClientData.getWccpCache() != "") {
				m_cache.set("wccp cache", wccpOptionsMainClientData
						.getWccpCache());
			}

			// Multicast Address
			if (wccpOptionsMainClientData.getName() != null
				&& !wccpOptionsMainClientData.getName().equals("")) {


				m_cache.set("wccp routergroup " + wccpOptionsMainClientData.getName()
							+ " groupaddress", wccpOptionsMainClientData
							.getMulticastAddress());

			}

			// For version 2 the overall enable is derived: with the box ticked it becomes yes only
			// if the web-cache or custom web-cache service is yes, so both services at no give no
			// even with the box ticked. This branch writes wccp enable only when the box is
			// unticked; otherwise it writes the two service enables.
			if (iSelected == 1) {
				if (!m_enableWCCPCheckbox.getState()) {
					wccpOptionsMainClientData.setWccpEnabled("no");

					wccpOptionsMainClientData.setWccpWebCacheServiceEnabled("no");
					wccpOptionsMainClientData
							.setWccpCustomWebCacheServiceEnabled("no");
					m_cache.set("wccp enable", "no");
				} else {
					if (!wccpOptionsMainClientData
							.getWccpCustomWebCacheServiceEnabled().equals("yes")
							&& !wccpOptionsMainClientData
									.getWccpWebCacheServiceEnabled().equals(
											"yes")) {
						wccpOptionsMainClientData.setWccpEnabled("no");
					} else {
						wccpOptionsMainClientData.setWccpEnabled("yes");
					}
					m_cache.set("wccp service web-cache enable",
							wccpOptionsMainClientData
									.getWccpWebCacheServiceEnabled());
					m_cache
							.set("wccp service custom-web-cache enable",
									wccpOptionsMainClientData
											.getWccpCustomWebCacheServiceEnabled());
				}
			} else {
				if (m_enableWCCPCheckbox.getState()) {
					m_cache.set("wccp enable", "yes");
				} else {
					m_cache.set("wccp enable", "no");
				}

			}

		} catch (VetoSettingChangeException ev) {
			System.err.println(ev);
		}

		// One try covers every write below. A VetoSettingChangeException from any set ends the
		// block with a message to the user, so the later settings are not written, including the final switch-on of
		// transparency.
		try {
			// With no port rows, transparent enable is written as no immediately. Otherwise only a
			// change from on to off is written here, and a change from off to on waits for the end
			// of this block.
			if (m_portsList.getRowCount() == 0) {
				// If no ports are listed, transparency should be off.

				m_cache.set("transparent enable", "no");

			} else {
				if ((enableTransparentProxyCheckboxOrg.booleanValue() != 
						m_enableTransparentProxyCheckbox.getState()) && 
						(!m_enableTransparentProxyCheckbox.getState())) { 

					m_cache.set("transparent enable",
							(m_enableTransparentProxyCheckbox.getState() ? "yes"
									: "no"));
				}

			}

			// Likewise, turning authentication off is written here, while turning it on is written
			// after the authentication profiles.
			if (m_enableAuthenticationCheckboxOrg != m_enableAuthenticationCheckbox.getState()) {
				if (!m_enableAuthenticationCheckbox.getState()) {
					m_cache.set("transparent authentication enable",	(m_enableAuthenticationCheckbox.getState() ? "yes"	: "no"));
				}
			}
			
			// Transparent errorhandling
			m_cache.set("transparent errorhandling", m_errorHandlingChoice
					.getSelectedItem());

			// Committing Port Settings
			int rowCount = m_portsList.getRowCount();

			// First pass: each row's trimmed text is copied into its vector entry as newPort.
			for (int i = 0; i < rowCount; i++) {
				Component[] rgComponent = m_portsList.getRow(i);

				NumberField portInfo = (NumberField) rgComponent[0];
				Integer vectorPosition = (Integer) m_portsList.getRowData(i);

				PortsMonitored selectedPortEntry = (PortsMonitored) portsMonitoredVector
						.elementAt(vectorPosition.intValue());

				if (portInfo.getText().trim().compareTo("") != 0) {
					selectedPortEntry.newPort = portInfo.getText().trim();
				} else {
					// A blank row is flagged ENTRY_DELETED. When it is the only row, transparency
					// is also turned off at once, so clearing the single port field and leaving
					// the page writes transparent enable no.
					if ((m_portsList.getRowCount()) == 1
							&& (portInfo.getText().trim().compareTo("") == 0)) {
						selectedPortEntry.flag |= ENTRY_DELETED;
						portInfo.setText("");
						m_enableTransparentProxyCheckbox.setState(false);
						m_cache.set("transparent enable", "no");
					} else {
					    selectedPortEntry.flag |= ENTRY_DELETED;
					}
				}
				portsMonitoredVector.setElementAt(selectedPortEntry,
						vectorPosition.intValue());
			}
			// Second pass turns flags into writes on transparent port and resets each handled
			// flag. Flag 6 (added and deleted) writes nothing, added sets newPort, deleted clears
			// originalPort, and an unflagged entry whose text changed is replaced: 80 edited to
			// 8080 clears 80 and sets 8080.
			int cVector = portsMonitoredVector.size();

			for (int i = 0; i < cVector; i++) {
				PortsMonitored selectedPortEntry = null;
				selectedPortEntry = (PortsMonitored) portsMonitoredVector
						.elementAt(i);

				if (((selectedPortEntry.flag & ENTRY_ADDED) != 0)
						&& ((selectedPortEntry.flag & ENTRY_DELETED) != 0)) {
					//Added and Deleted -- net: do nothing.
					selectedPortEntry.flag = 0;
				} else if ((selectedPortEntry.flag & ENTRY_ADDED) != 0) {
					m_cache.setMultiValue("transparent port",
							selectedPortEntry.newPort);
					selectedPortEntry.flag = 0;

				} else if ((selectedPortEntry.flag & ENTRY_DELETED) != 0) {
					m_cache.clearMultiValue("transparent port",
							selectedPortEntry.originalPort);
					selectedPortEntry.flag = 0;
				} else if (selectedPortEntry.newPort
						.equalsIgnoreCase(selectedPortEntry.originalPort)) {
				} else {
					// modify
					m_cache.clearMultiValue("transparent port",
							selectedPortEntry.originalPort);
					m_cache.setMultiValue("transparent port",
							selectedPortEntry.newPort);
					selectedPortEntry.flag = 0;
				}
			}

			// Committing Address settings
			rowCount = m_exceptionAddressesList.getRowCount();

			// Same two-pass scheme for exception addresses; a null field text marks the entry
			// deleted.
			for (int i = 0; i < rowCount; i++) {
				Component[] rgComponent = m_exceptionAddressesList.getRow(i);

				IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];

				Integer vectorPosition = (Integer) m_exceptionAddressesList
						.getRowData(i);

				ExcludedOriginServers selectedServerEntry = (ExcludedOriginServers) excludedOriginServersVector
						.elementAt(vectorPosition.intValue());

				if (ipAddressInfo.getText() != null) {
					selectedServerEntry.newIPAddress = ipAddressInfo
							.getText().trim();
				} else {
					selectedServerEntry.flag |= ENTRY_DELETED;
				}

				excludedOriginServersVector.setElementAt(selectedServerEntry,
						vectorPosition.intValue());
			}

			cVector = excludedOriginServersVector.size();

			for (int i = 0; i < cVector; i++) {
				ExcludedOriginServers selectedServerEntry = null;

				selectedServerEntry = (ExcludedOriginServers) excludedOriginServersVector
						.elementAt(i);
				if (((selectedServerEntry.flag & ENTRY_ADDED) != 0)
						&& ((selectedServerEntry.flag & ENTRY_DELETED) != 0)) {
					//Added and Deleted -- net: do nothing
					selectedServerEntry.flag = 0;
				} else if ((selectedServerEntry.flag & ENTRY_ADDED) != 0) {
					m_cache.setMultiValue("transparent address",
							selectedServerEntry.newIPAddress);
					selectedServerEntry.flag = 0;
				} else if ((selectedServerEntry.flag & ENTRY_DELETED) != 0) {
					m_cache.clearMultiValue("transparent address",
							selectedServerEntry.originalIPAddress);
					selectedServerEntry.flag = 0;
				} else if (selectedServerEntry.newIPAddress
						.equalsIgnoreCase(selectedServerEntry.originalIPAddress)) {
				} else {
					m_cache.clearMultiValue("transparent address",
							selectedServerEntry.originalIPAddress);
					m_cache.setMultiValue("transparent address",
							selectedServerEntry.newIPAddress);
					selectedServerEntry.flag = 0;
				}
			}
			// The proxy address ticks are synced after both lists.
			addOrRemoveIPAddressFromTransparentIPAddressList();

			// Logging Committed
			if (enableLoggingCheckboxOrg != m_enableLoggingCheckbox.getState()) {
				// Turning logging off clears both logs. Turning it on keeps the stored pair when
				// either log is already yes; if both read no, common logging is set to yes and
				// extended logging left at no.
				if (!(m_enableLoggingCheckbox.getState())) {
					m_cache.set("forward comlog", "no");
					m_cache.set("forward extlog", "no");
				} else {
					String comlog = "no";
					String extlog = "no";

					rgReturn = m_cache.get("forward comlog");

					if (rgReturn != null && rgReturn.length == 1
							&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
						if ((rgReturn)[0].getStringValue()
								.equalsIgnoreCase("yes")) {
							comlog = "yes";
						}

					}

					rgReturn = m_cache.get("forward extlog");

					if (rgReturn != null && rgReturn.length == 1
							&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
						if ((rgReturn)[0].getStringValue()
								.equalsIgnoreCase("yes")) {
							extlog = "yes";
						}
					}

					if (comlog.equalsIgnoreCase("no")
							&& extlog.equalsIgnoreCase("no")) {
						m_cache.set("forward comlog", "yes");
						m_cache.set("forward extlog", "no");
					}
				}

			}

			// Version 1 WCCP fields are compared with the snapshot one by one and written only
			// when they differ.
			if (!(wccpOptionsOriginal.getProxyName().equals(wccpOptions
					.getProxyName()))) {
				m_cache.set("wccp proxyname", wccpOptions.getProxyName());
			}

			if (!(wccpOptionsOriginal.getFarmName().equals(wccpOptions
					.getFarmName()))) {
				m_cache.set("wccp farmname", wccpOptions.getFarmName());
			}

			if (!(wccpOptionsOriginal.getRouter().equals(wccpOptions
					.getRouter()))) {
				m_cache.set("wccp router", wccpOptions.getRouter());
			}

			if (!(wccpOptionsOriginal.getCache().equals(wccpOptions.getCache()))) {
				m_cache.set("wccp cache", wccpOptions.getCache());
			}

			// The router state is written to gateway router only when the checkbox differs from
			// the value read.
			bActAsRouter = m_actAsARouterCheckbox.getState();

			if (bActAsRouter != bActAsRouterOriginal) {
				m_cache.set("gateway router", (bActAsRouter ? "yes" : "no"));
			}
			
			if (m_enableXForwardedForCheckboxOrg != m_enableXForwardedForCheckbox.getState()) {
				m_cache.set("transparent sendxforwardedforheader",
							(m_enableXForwardedForCheckbox.getState() ? "yes" : "no"));
			}
			
			if (m_enableAllowConnectCheckboxOrg != m_enableAllowConnectCheckbox.getState()) {
				m_cache.set("transparent allowconnect",
							(m_enableAllowConnectCheckbox.getState() ? "yes" : "no"));
			}
						
			if (m_enableConnectAllowOnlySSLCheckboxOrg != m_enableConnectAllowOnlySSLCheckbox.getState()) {
				m_cache.set("transparent connectallowonlyssl",
							(m_enableConnectAllowOnlySSLCheckbox.getState() ? "yes" : "no"));
			}
			
			// Any difference replaces the whole stored list: every original profile is cleared,
			// then every current profile is set. The enable is written from the checkbox.
			if (IdentityAgentLicensed) {
				if (!accessControlVecOrg.equals(accessControlVec)) {
					cVector = accessControlVecOrg.size();
					for (int i = 0; i < cVector; i++) {
						ProfileEntry profileEntry = (ProfileEntry) accessControlVecOrg.elementAt(i);
							m_cache.clearMultiValue("transparent accesscontrol profile",
									profileEntry.profileName);
					}
					cVector = accessControlVec.size();
					for (int i = 0; i < cVector; i++) {
						ProfileEntry profileEntry = (ProfileEntry) accessControlVec.elementAt(i);
							m_cache.setMultiValue("transparent accesscontrol profile",
									profileEntry.profileName);
					}
				
				}
				
				// The access control enable is written on every commit, whether it changed or not.
				if (m_enableAccessControlCheckbox.getState()) {					
					m_cache.set("transparent accesscontrol enable","yes");
				} else {
					m_cache.set("transparent accesscontrol enable","no");
				}
			}

			// The header enable is written only when it differs from its snapshot.
			if (enableFwdCustomCacheHdrCheckboxOrg.booleanValue() != m_customCacheCtrlHdrCheckbox
					.getState()) {
				if (!m_customCacheCtrlHdrCheckbox.getState()) {
					m_cache.set("transparent customcacheheaderenable", "no");
				} else {
					m_cache.set("transparent customcacheheaderenable", "yes");
				}
			}

			// Writing the custom cache headers

			Hashtable customCacheCtrlHdrHash = m_cCacheCtrlOptions
					.getCustomCacheCtrlHdrVec();

			// The stored headers are cleared first, then every header held in the options is
			// written with setMultiValue.
			rgReturn = m_cache.get("transparent customcacheheader");

			if (rgReturn != null && rgReturn.length >= 1
					&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				for (int i = 0; i < rgReturn.length; i++) {
					m_cache.clearMultiValue("transparent customcacheheader",
							(String) rgReturn[i].getValue());
				}
			}

			// Hashtable enumeration has no defined order, so the headers are written in no
			// particular order.
			Enumeration enumeration = customCacheCtrlHdrHash.elements();

			while (enumeration.hasMoreElements()) {

				String sValue = (String) enumeration.nextElement();
				m_cache.setMultiValue("transparent customcacheheader", sValue);

			}

			// The expiry behaviour is always written: checkmodified when on, getnew when off.
			if (m_cCacheCtrlOptions.getCustomCacheHdrOnObjExpiry()) {
				m_cache.set("transparent customcacheheaderonobjexpiry",
						"checkmodified");
			} else {
				m_cache.set("transparent customcacheheaderonobjexpiry", "getnew");
			}
			
			// SSL listening port and key ID
            m_cache.set("transparent sslport", m_sslPortTextField.getText());
            
            // The ICS_KEY label, in any case, is stored as auto; any other entry is stored as
            // shown.
            String tempSSLKeyID = m_sslKeyIDChoice.getSelectedItem();
            
            if (tempSSLKeyID.equalsIgnoreCase(m_cache.getString("ICS_KEY"))){
                tempSSLKeyID = "auto";
            }
            
            m_cache.set("transparent sslkeyid", tempSSLKeyID);
            
            // Authentication options and profiles are written before the enable below.
            commitAuthenticationSettings();
            
            if (m_enableAuthenticationCheckbox.getState()) {
    			m_cache.set("transparent authentication enable",
    					(m_enableAuthenticationCheckbox.getState() ? "yes"
    							: "no"));
            }

			// Last step: transparency is switched on only when ports exist and the box went from
			// off to on, which is reached only if every earlier write in this block was accepted.
			if ((m_portsList.getRowCount() != 0) && 
					(enableTransparentProxyCheckboxOrg.booleanValue() !=
						m_enableTransparentProxyCheckbox.getState()) && 
					(m_enableTransparentProxyCheckbox.getState()) ) { 

				m_cache.set("transparent enable",
						(m_enableTransparentProxyCheckbox.getState() ? "yes"
								: "no"));
				
			}

		} catch (VetoSettingChangeException e) {
			displayDialog(getTitle(), e.getMessage());
		}
	}
	
	/**
	 * Writes authentication options that differ from m_serviceAuthOptionOrg and turns each
	 * profile's flags into a set or clear on the multi-valued profile key, resetting the flag.
	 * Entries read from the cache carry flag 0 and are left alone. A veto shows a dialog and stops
	 * the remaining writes here, but the method returns normally, so commitSettings continues.
	 */
	protected void commitAuthenticationSettings() {
		ProfileEntry profileEntry = null;
		
		try {
		
		// The idle time is written as its decimal string.
		if (m_serviceAuthOptionOrg.sslMaxIdleTime != m_serviceAuthOption.sslMaxIdleTime) {
			m_cache.set("transparent authentication sslmaxidletime",Integer.toString(m_serviceAuthOption.sslMaxIdleTime));
		}
		
		
		if (m_serviceAuthOptionOrg.bPromptUserPasswdOnFailure != m_serviceAuthOption.bPromptUserPasswdOnFailure) {
			m_cache.set("transparent authentication promptonfailure", (m_serviceAuthOption.bPromptUserPasswdOnFailure ? "yes"
							: "no"));
		}

		
		int sizeVector = m_serviceAuthOption.profiles.size();

		for (int i = 0; i < sizeVector; i++) {
			profileEntry = (ProfileEntry) m_serviceAuthOption.profiles
					.elementAt(i);

			if (((profileEntry.flag & ENTRY_ADDED) != 0)
					&& ((profileEntry.flag & ENTRY_DELETED) != 0)) {
				profileEntry.flag = 0;
			} else if ((profileEntry.flag & ENTRY_ADDED) != 0) {
				m_cache.setMultiValue("transparent authentication profile",
						profileEntry.profileName);

				profileEntry.flag = 0;
			} else if ((profileEntry.flag & ENTRY_DELETED) != 0) {
				m_cache.clearMultiValue("transparent authentication profile",
						profileEntry.profileName);
				profileEntry.flag = 0;
			}
		}
		
		if (IdentityAgentLicensed) {
			
			// The rule type is written only when licensed and changed: 1 as And, anything else as
			// Or.
			if (m_serviceAuthOptionOrg.profileRuleType != m_serviceAuthOption.profileRuleType) {
				if (m_serviceAuthOption.profileRuleType == 1) {
					m_cache.set("transparent authentication profilerule","And");
					
				} else {
					m_cache.set("transparent authentication profilerule","Or");
				}
			}
		}
		
		} catch (VetoSettingChangeException e) {
			displayDialog(getTitle(), e.getMessage());
		}
	}

	/**
	 * Syncs the ticks in the proxy address table with the multi-valued transparent ipaddress key,
	 * starting from a fresh read of that key. An unticked row removes the first matching stored
	 * address; a ticked row not yet stored is added only if it is among the public addresses.
	 * Vetoes are swallowed per address, so one refused address does not stop the others.
	 */
	public void addOrRemoveIPAddressFromTransparentIPAddressList() {

		boolean proxyIPExist = false;
		int index = -1;
		String ipAddress = null;
		readProxyIPAddresses();

		int rowCount = m_proxyAddressesList.getRowCount();

		for (int i = 0; i < rowCount; i++) {
			rgComponent = m_proxyAddressesList.getRow(i);

			TableGridCheckbox enableInfo = (TableGridCheckbox) rgComponent[0];

			Label ipAddressInfo = (Label) rgComponent[1];

			if (!(enableInfo.getState())) { // checkbox is not checked
				ipAddress = ipAddressInfo.getText();

				int ipCount = proxyIPAddressVector.size();
				for (int j = 0; j < ipCount; j++) {
					String proxyIPAddress = (String) proxyIPAddressVector
							.elementAt(j);
					if (proxyIPAddress.compareTo(ipAddress) == 0) { // need to
						// remove it from the transparent ipaddress list
						try {

							m_cache.clearMultiValue("transparent ipaddress",
									proxyIPAddress);
							proxyIPAddressVector.removeElement(proxyIPAddress);
							break;
						} catch (VetoSettingChangeException e) {
						}

					}
				}
			} else { // checkbox is checked
				ipAddress = ipAddressInfo.getText();
				int ipCount = proxyIPAddressVector.size();
				proxyIPExist = false;

				for (int k = 0; k < ipCount; k++) {
					String proxyIPAddress = (String) proxyIPAddressVector
							.elementAt(k);
					if (proxyIPAddress.compareTo(ipAddress) == 0) {
						proxyIPExist = true;
						break;
					}
				}

				// proxy IP address doesn't exist; add it to the transparent ipaddress list
				if (!proxyIPExist) {
					// The public list is re-read for each ticked address that is not stored yet,
					// and only an address found there is written.
					readPublicIPAddresses();
					ipCount = publicIPAddressVector.size();
					for (int m = 0; m < ipCount; m++) {
						String publicIPAddress = (String) publicIPAddressVector
								.elementAt(m);
						if (publicIPAddress.compareTo(ipAddress) == 0) {
							try {
								proxyIPAddressVector.addElement(publicIPAddress);
								m_cache.setMultiValue(
										"transparent ipaddress",
										publicIPAddress);
							} catch (VetoSettingChangeException e) {
							}

						}
					}

				}

			}
		}
	}

	public void readPublicIPAddresses() {
		TAPReturnValue[] rgReturn = null;
		int index = -1;
		publicIPAddressVector.removeAllElements();

		rgReturn = m_cache.get("publicip");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

			String publicAddress = "";

			for (int j = 0; j < rgReturn.length; j++) {
				publicAddress = (String) rgReturn[j].getValue();
				index = publicAddress.indexOf("/");

				if (index != -1) {
					publicAddress = publicAddress.substring(0, index);
				}

				publicIPAddressVector.addElement(publicAddress);
			}
		}
	}

	/**
	 * Refills proxyIPAddressVector with the transparent ipaddress values exactly as stored, so
	 * later comparisons use the stored text.
	 */
	public void readProxyIPAddresses() {
		TAPReturnValue[] rgReturn = null;
		proxyIPAddressVector.removeAllElements();
		rgReturn = m_cache.get("transparent ipaddress");

		if (rgReturn != null && rgReturn.length >= 1
				&& rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

			String proxyAddress = "";

			for (int j = 0; j < rgReturn.length; j++) {
				proxyAddress = (String) rgReturn[j].getValue();
				proxyIPAddressVector.addElement(proxyAddress);
			}
		}

	}

	/**
	 * Rebuilds the proxy address table with one row per public address, ticked when it equals a
	 * stored transparent ipaddress entry. Stored proxy addresses that are not public addresses get
	 * no row.
	 */
	public void populateIPAddressesList() {

		boolean matchFound = false;
		String ipAddress = null;
		int index = -1;
	
		readPublicIPAddresses();
		readProxyIPAddresses();

		m_proxyAddressesList.deleteAllRows();
		int publicIPCount = publicIPAddressVector.size();
		int proxyIPCount = proxyIPAddressVector.size();
		String str = null;
		for (int i = 0; i < publicIPCount; i++) {
			ipAddress = (String) publicIPAddressVector.elementAt(i);
			matchFound =  false; 
			str = null;	
			for (int j =0; j < proxyIPCount; j++) {
				str = (String) proxyIPAddressVector.elementAt(j);
				if (ipAddress.compareTo(str) == 0) { 
					matchFound = true;
					break;
				} 
			}

			// Repeats the slash strip from readPublicIPAddresses; values already stripped there
			// pass through unchanged.
			index = ipAddress.indexOf("/");

			if (index != -1) {
				ipAddress = ipAddress.substring(0, index);
			}

			addRowToProxyAddressesList(matchFound, ipAddress);
		}
	}

	/**
	 * Shows LogConfigDialog for the host with the given action code and log name.
	 */
	public void logConfigDialog(int action, String logName) {

		LogConfigDialog dialog = new LogConfigDialog(m_frame, host, action,
				logName);

		dialog.setVisible(true);
	}

	/**
	 * Shows an InfoDialog over the panel's frame with the given title and message.
	 */
	public void displayDialog(String title, String message) {
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
		dialog.setVisible(true);
	}

	
	/**
	 * Asks the cache, through setMultiParmNowWithError, whether forward accesscontrol enable is a
	 * valid licensed command. IdentityAgentLicensed becomes true only when exactly one result
	 * comes back with status 1, and this method never sets it back to false. m_cache must already
	 * be assigned, which init does before calling it.
	 */
	public void CheckLicenses () {
		
	    TAPReturnValue[] rgReturn = null;
	
        TAPNamedValue[] rgArg = new TAPNamedValue[1];
        rgArg[0] = new TAPNamedValue("license validcommand", "forward accesscontrol enable");

        MultiParm mp = new MultiParm(rgArg);
        
	    if((rgReturn = m_cache.setMultiParmNowWithError(mp)) != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1 )
	    {
	    	IdentityAgentLicensed = true;
	    }
	    
	}
}

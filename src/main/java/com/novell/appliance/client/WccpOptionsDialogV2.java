/*
 * Modal AWT dialog that edits WCCP settings: the cache address, the router connection mode,
 * multicast or unicast router addresses, and the web-cache and custom web-cache services with
 * their passwords. The constructor fills the widgets from the WccpMainClientData, and from the
 * SettingCache adapter list for the cache choice, then shows the dialog. Two listeners keep the
 * dependent widgets enabled or disabled and manage rows in the router address grid. When OK is
 * pressed, action checks that a service is enabled, and dispose then validates the addresses and
 * writes every value back to both the main data object and the SettingCache.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.WccpData;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

class WccpOptionsDialogV2 extends CADialog {

	/**
	 * Holds the host of each address added to choiceCache, appended just after the matching item,
	 * so its size is always the index of the item most recently added.
	 */
	private Vector m_vCache = new Vector();
	private WccpData wccpOptions;
	private Frame frame;
	private SettingCache cache;
	private WccpMainClientData m_wccpMainData;
	private InetAddress ipAddress;

	/**
	 * Starts as the router addresses already stored in the main data; dispose reloads it so each
	 * old address can be cleared from the setting cache.
	 */
	private Vector unicastAddressList;

	/**
	 * The stored multicast flag: "yes" selects the multicast radio button, any other non-null
	 * value selects unicast, and null keeps the default unicast choice.
	 */
	private String multicast;

	private Label m_cacheIPAddressLabel;
	private Label m_wccpRouterConnLabel;
	private Label m_multAddrLabel;
	private Label m_wccpRouterAddrLabel;
	private Label m_wccpWebCachePwdLabel;

	private Label m_serviceIdLabel;
	private Label m_serviceIdPwdLabel;

	private Choice choiceCache;
	private Choice m_wccpRouterConnectionChoice;

	private Checkbox m_mulWCCPRadioButton;
	private Checkbox m_uniWCCPRadioButton;

	private CheckboxGroup m_wccpMulUniGroup;

	private CACheckbox m_webCacheEnableCheckbox;
	private CACheckbox m_customWebCacheServCheckbox;

	private IPAddressField m_multIPAddrField;
	private TableGrid m_wccpRouterAddrList;

	private CAButton buttonInsert;
	private CAButton buttonDelete;
	private CAButton buttonOk;
	private CAButton buttonCancel;
	private CAButton buttonHelp;

	private NumericTextField m_serviceIdTextField;

	private TableGridTextField m_wccpWebCacheSrvPwdTextField;
	private TableGridTextField m_serviceIdPwdTextField;

	/**
	 * Row flag values use separate bits; the row helpers take one of them as their flag argument,
	 * and the constructor and the Insert button both pass ENTRY_ADDED.
	 */
	int ENTRY_READ = 0x0000; // No change in this Entry
	int ENTRY_MODIFIED = 0x0001; // Modify the Entry
	int ENTRY_DELETED = 0x0002; // Delete the Entry
	int ENTRY_ADDED = 0x0004; // Add the new Entry

	public WccpOptionsDialogV2(Frame frame, SettingCache cache,
			WccpMainClientData WccpMainData, WccpData wccpOptions) {
		super(frame, true);
		this.frame = frame;
		this.cache = cache;

		setTitle(cache.getString("TITLE_WCCP_OPTIONS_DIALOG_V2"));

		m_wccpMainData = WccpMainData;
		this.wccpOptions = wccpOptions;

		setSize(500, 600);
		setLayout(null);

		m_wccpMainData.getPassword();

		m_wccpMulUniGroup = new CheckboxGroup();

		m_cacheIPAddressLabel = new Label(cache
				.getString("LABEL_TEXT_WCCP_CACHE_IP_ADDRESS"));
		m_cacheIPAddressLabel.setBounds(20, 45, 120, 20);
		add(m_cacheIPAddressLabel);

		choiceCache = new Choice();
		// choiceCache must already be assigned here, because getWCCPCache selects on the field
		// rather than on its argument.
		getWCCPCache(choiceCache);
		choiceCache.setBounds(200, 45, 125, 20);
		add(choiceCache);

		m_wccpRouterConnLabel = new Label(cache
				.getString("LABEL_TEXT_WCCP_WCCP_ROUTER_CONNECTION"));
		m_wccpRouterConnLabel.setBounds(20, 85, 160, 20);
		add(m_wccpRouterConnLabel);

		m_wccpRouterConnectionChoice = new Choice();
		m_wccpRouterConnectionChoice.addItem("nonexclusive");
		m_wccpRouterConnectionChoice.addItem("exclusive");
		m_wccpRouterConnectionChoice.select(0);
		m_wccpRouterConnectionChoice.setBounds(200, 85, 125, 20);
		add(m_wccpRouterConnectionChoice);

		String strWccpRouterConnectionChoice = m_wccpMainData
				.getWccpRouterConnection();
		// Only the exact string "exclusive" picks index 1; any other stored value falls back to
		// "nonexclusive".
		if (strWccpRouterConnectionChoice.equals("exclusive"))
			m_wccpRouterConnectionChoice.select(1);
		else
			m_wccpRouterConnectionChoice.select(0);

		// The saved cache string is selected after the adapter scan, so it takes over any
		// selection that getWCCPCache made from wccpOptions.
		if (m_wccpMainData.getWccpCache() != null)
			choiceCache.select(m_wccpMainData.getWccpCache().trim());

		m_mulWCCPRadioButton = new Checkbox(cache
				.getString("LABEL_TEXT_WCCP_USE_MULTICAST"), false,
				m_wccpMulUniGroup);
		m_mulWCCPRadioButton.setBounds(280, 130, 200, 20);
		add(m_mulWCCPRadioButton);

		m_uniWCCPRadioButton = new Checkbox(cache
				.getString("LABEL_TEXT_WCCP_USE_UNICAST"), true,
				m_wccpMulUniGroup);
		m_uniWCCPRadioButton.setBounds(20, 130, 160, 20);
		add(m_uniWCCPRadioButton);

		m_multAddrLabel = new Label(cache
				.getString("LABEL_TEXT_WCCP_MULTICAST_ADDRESS"));
		m_multAddrLabel.setBounds(280, 165, 120, 20);
		add(m_multAddrLabel);

		m_multIPAddrField = new IPAddressField();
		m_multIPAddrField.setBounds(280, 190, 60, 20);
		try {
			// If the stored multicast address cannot be resolved, the stack trace is printed and
			// ipAddress keeps its previous value, which is null on first use, before it is handed
			// to the field.
			ipAddress = InetAddress
					.getByName(m_wccpMainData.getMulticastAddress());
		} catch (java.net.UnknownHostException e1) {
			e1.printStackTrace();
		}
		m_multIPAddrField.setInetAddress(ipAddress);
		add(m_multIPAddrField);

		m_wccpRouterAddrLabel = new Label(cache
				.getString("LABEL_TEXT_WCCP_ROUTER_ADDRESS"));
		m_wccpRouterAddrLabel.setBounds(20, 165, 160, 20);
		add(m_wccpRouterAddrLabel);

		int wccpRouterAddressListWidth[] = new int[1];
		wccpRouterAddressListWidth[0] = 10;

		m_wccpRouterAddrList = new TableGrid(1, wccpRouterAddressListWidth,
				null);
		m_wccpRouterAddrList.setBounds(20, 190, 215, 90);
		add(m_wccpRouterAddrList);

		buttonInsert = new CAButton(cache.getString("BUTTON_TEXT_INSERT"));
		buttonInsert.setBounds(20, 290, 95, 25);
		add(buttonInsert);

		buttonDelete = new CAButton(cache.getString("BUTTON_TEXT_DELETE"));
		buttonDelete.setBounds(140, 290, 95, 25);
		add(buttonDelete);

		buttonOk = new CAButton(cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(245, 530, 60, 25);
		add(buttonOk);

		buttonCancel = new CAButton(cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(330, 530, 60, 25);

		buttonHelp = new CAButton(cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(415, 530, 60, 25);

		m_webCacheEnableCheckbox = new CACheckbox(cache
				.getString("LABEL_TEXT_WCCP_ENABLE_WEB_CACHE_SERVICE"));
		m_webCacheEnableCheckbox.setBounds(20, 340, 300, 20);
		add(m_webCacheEnableCheckbox);

		// The trimmed value is compared with "no" only, so "yes", an empty string or any other
		// text leaves the box checked.
		if (m_wccpMainData.getWccpWebCacheServiceEnabled().trim().equals("no"))
			m_webCacheEnableCheckbox.setState(false);
		else
			m_webCacheEnableCheckbox.setState(true);

		m_wccpWebCachePwdLabel = new Label(cache
				.getString("LABEL_TEXT_WCCP_PASSWORD"));
		m_wccpWebCachePwdLabel.setBounds(50, 375, 60, 20);
		add(m_wccpWebCachePwdLabel);

		m_wccpWebCacheSrvPwdTextField = new TableGridTextField("");
		m_wccpWebCacheSrvPwdTextField.setBounds(120, 370, 120, 15);
		m_wccpWebCacheSrvPwdTextField.setEchoChar('*');
		add(m_wccpWebCacheSrvPwdTextField);

		if (m_wccpWebCacheSrvPwdTextField.getText() != null)
			m_wccpWebCacheSrvPwdTextField.setText(m_wccpMainData.getPassword());

		m_customWebCacheServCheckbox = new CACheckbox(cache
				.getString("LABEL_TEXT_WCCP_ENABLE_CUSTOM_WEB_CACHE_SERVICE"));
		m_customWebCacheServCheckbox.setBounds(20, 410, 450, 20);
		add(m_customWebCacheServCheckbox);

		if (m_wccpMainData.getWccpCustomWebCacheServiceEnabled().trim()
				.equals("no"))
			m_customWebCacheServCheckbox.setState(false);
		else
			m_customWebCacheServCheckbox.setState(true);

		m_serviceIdLabel = new Label(cache.getString("LABEL_TEXT_WCCP_SERVICE_ID"));
		m_serviceIdLabel.setBounds(50, 445, 60, 20);
		add(m_serviceIdLabel);

		// The numeric field starts at "98" and is given the bounds 1 and 98, the same range that
		// dispose accepts when saving.
		m_serviceIdTextField = new NumericTextField("98", 1, 98);
		m_serviceIdTextField.setBounds(120, 440, 120, 25);
		add(m_serviceIdTextField);

		if (m_wccpMainData.getWccpCustomWebCacheServiceId() != null
				|| m_wccpMainData.getWccpCustomWebCacheServiceId() != "")

			m_serviceIdTextField.setText(m_wccpMainData
					.getWccpCustomWebCacheServiceId());

		m_serviceIdPwdLabel = new Label(cache
				.getString("LABEL_TEXT_WCCP_PASSWORD"));
		m_serviceIdPwdLabel.setBounds(50, 480, 60, 20);
		add(m_serviceIdPwdLabel);

		m_serviceIdPwdTextField = new TableGridTextField(m_wccpMainData
				.getWccpCustomWebCacheServicePassword());
		m_serviceIdPwdTextField.setBounds(120, 475, 120, 15);
		m_serviceIdPwdTextField.setEchoChar('*');
		add(m_serviceIdPwdTextField);

		if (m_wccpMainData.getWccpCustomWebCacheServicePassword() == null
				|| m_wccpMainData.getWccpCustomWebCacheServicePassword() == "") {
			m_serviceIdPwdLabel.setEnabled(false);
			m_serviceIdPwdTextField.setEnabled(false);
		}

		// These enable states follow the web-cache checkbox; the service id and password states
		// set here are re-derived later by updateWidgetField.
		m_wccpWebCachePwdLabel.setEnabled(m_webCacheEnableCheckbox.getState());
		m_wccpWebCacheSrvPwdTextField.setEnabled(m_webCacheEnableCheckbox
				.getState());

		m_serviceIdLabel.setEnabled(m_webCacheEnableCheckbox.getState());
		m_serviceIdTextField.setEnabled(m_webCacheEnableCheckbox.getState());

		m_serviceIdPwdLabel.setEnabled(m_webCacheEnableCheckbox.getState());
		m_serviceIdPwdTextField.setEnabled(m_webCacheEnableCheckbox.getState());

		multicast = m_wccpMainData.getMulticastEnable();
		unicastAddressList = m_wccpMainData.getIPAddress();

		// Each stored router address becomes one editable row of the single-column grid, in the
		// order of the vector.
		for (int i = 0; i < unicastAddressList.size(); i++) {

			addRowToUnicastListAtBegin((String) unicastAddressList
					.elementAt(i), ENTRY_ADDED);

		}

		if (multicast != null) {

			if (multicast.equals("yes"))
				m_wccpMulUniGroup.setSelectedCheckbox(m_mulWCCPRadioButton);
			else
				m_wccpMulUniGroup.setSelectedCheckbox(m_uniWCCPRadioButton);

			// The enable logic runs only when a flag was stored; the multicast path turns off the
			// router grid and its buttons, and unicast turns off the multicast field.
			if (m_mulWCCPRadioButton.getState()) {
				m_wccpRouterAddrLabel.setEnabled(false);
				m_wccpRouterAddrList.setEnabled(false);
				buttonInsert.setEnabled(false);
				buttonDelete.setEnabled(false);

				m_multAddrLabel.setEnabled(true);
				m_multIPAddrField.setEnabled(true);

			}

			if (m_uniWCCPRadioButton.getState()) {
				m_multAddrLabel.setEnabled(false);
				m_multIPAddrField.setEnabled(false);

				m_wccpRouterAddrLabel.setEnabled(true);
				m_wccpRouterAddrList.setEnabled(true);
				buttonInsert.setEnabled(true);
				buttonDelete.setEnabled(true);

			}

		}

		// Runs after every enable setting above, so the service id widgets and their password end
		// up enabled exactly when the custom web-cache checkbox is checked.
		updateWidgetField();

		// add listener to the dialog box
		CheckboxListener UniorMulticastListener = new CheckboxListener();
		m_mulWCCPRadioButton.addItemListener(UniorMulticastListener);
		m_uniWCCPRadioButton.addItemListener(UniorMulticastListener);

		m_customWebCacheServCheckbox.addItemListener(UniorMulticastListener);
		m_webCacheEnableCheckbox.addItemListener(UniorMulticastListener);

		ButtonActionListener buttonListener = new ButtonActionListener();
		buttonInsert.addActionListener(buttonListener);
		buttonDelete.addActionListener(buttonListener);

		// make sure that the cache label gets focus first
		m_cacheIPAddressLabel.requestFocus();
		show();

	}

	/**
	 * Mirrors the constructor's enable rules at run time: the selected radio button enables its
	 * own widgets and disables the other mode's, and each service checkbox toggles its password
	 * field, or its service id and password fields.
	 */
	class CheckboxListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {

			Object object = e.getSource();

			if (object == m_mulWCCPRadioButton) {
				m_wccpRouterAddrLabel.setEnabled(false);
				m_wccpRouterAddrList.setEnabled(false);
				buttonInsert.setEnabled(false);
				buttonDelete.setEnabled(false);

				m_multAddrLabel.setEnabled(true);
				m_multIPAddrField.setEnabled(true);

			} else if (object == m_uniWCCPRadioButton) {
				m_multAddrLabel.setEnabled(false);
				m_multIPAddrField.setEnabled(false);

				m_wccpRouterAddrLabel.setEnabled(true);
				m_wccpRouterAddrList.setEnabled(true);
				buttonInsert.setEnabled(true);
				buttonDelete.setEnabled(true);
			} else if (object == m_webCacheEnableCheckbox) {

				m_wccpWebCachePwdLabel.setEnabled(m_webCacheEnableCheckbox
						.getState());

				m_wccpWebCacheSrvPwdTextField
						.setEnabled(m_webCacheEnableCheckbox.getState());

			} else if (object == m_customWebCacheServCheckbox) {

				m_serviceIdLabel
						.setEnabled(m_customWebCacheServCheckbox.getState());

				m_serviceIdTextField
						.setEnabled(m_customWebCacheServCheckbox.getState());

				m_serviceIdPwdLabel
						.setEnabled(m_customWebCacheServCheckbox.getState());

				m_serviceIdPwdTextField
						.setEnabled(m_customWebCacheServCheckbox.getState());

			}

		}
	}

	/**
	 * Makes the service id label, field and password widgets follow the custom web-cache checkbox;
	 * called once after the constructor has set every initial state.
	 */
	private void updateWidgetField() {
		m_serviceIdLabel.setEnabled(m_customWebCacheServCheckbox.getState());
		m_serviceIdTextField.setEnabled(m_customWebCacheServCheckbox.getState());
		
		m_serviceIdPwdLabel.setEnabled(m_customWebCacheServCheckbox.getState());
		m_serviceIdPwdTextField.setEnabled(m_customWebCacheServCheckbox.getState());
		
	}

	/**
	 * Saving happens only when bDialogOk is true; a cancelled dialog goes straight to
	 * super.dispose. Each validation failure shows a message and returns before super.dispose, so
	 * the dialog stays open for correction, and settings already written earlier in this method
	 * stay written.
	 */
	public void dispose() {
		String sValue;
		Component rgComponent[] = new Component[1];

		// if the user has touched ok, save the returned values
		if (bDialogOk) {

			// The two radio buttons share one group, so exactly one of these branches stores its
			// value.
			if (m_mulWCCPRadioButton.getState()) {
				m_wccpMainData.setMulticastEnable("yes");
			}

			if (m_uniWCCPRadioButton.getState()) {
				m_wccpMainData.setMulticastEnable("no");
			}

			// Cache address selection

			int iSelected = choiceCache.getSelectedIndex();
			if (iSelected != -1)
				m_wccpMainData.setWccpCache(choiceCache.getItem(iSelected));

			try {
				InetAddress addr = InetAddress.getByName(m_multIPAddrField
						.getText());

				if (addr.isMulticastAddress() && m_mulWCCPRadioButton.getState())
					m_wccpMainData.setMulticastAddress(m_multIPAddrField
							.getText());
				else {
					if (m_mulWCCPRadioButton.getState()) {
						YesNoDialog ynDialog = new YesNoDialog(cache.getFrame(),
								cache, "Invalid multicast address",
								(m_multIPAddrField.getText()
										+ " is not a multicast address"), "ok",
								null, null);
						ynDialog.setVisible(true);
						// Returning here skips the rest of the save and the close, so nothing
						// after the cache and connection mode is written.
						return;
					}
				}

			}

			catch (UnknownHostException e) {
				System.err.println(e);
			}

			iSelected = (m_wccpRouterConnectionChoice.getSelectedIndex());
			if (iSelected != -1)
				m_wccpMainData.setWccpRouterConnection(m_wccpRouterConnectionChoice.getItem(iSelected));

			// wccp-instance router-address field
			int rowCount = m_wccpRouterAddrList.getRowCount();

			// This first pass only validates the rows; the stored addresses are not cleared until
			// every row has passed, so a rejected row leaves the previous address list in place.
			for (int i = 0; i < rowCount; i++) {

				rgComponent = m_wccpRouterAddrList.getRow(i);
				IPAddressField routerAddressInfo = (IPAddressField) rgComponent[0];

				sValue = (routerAddressInfo.getText());

				// only for unicast address check
				if (sValue != null) {
					try {
						InetAddress addr = InetAddress.getByName(sValue);
						if (addr.isMulticastAddress()
								|| sValue.equals("0.0.0.0")) {
							// notify invalid address
							YesNoDialog ynDialog;

							// for zero address
							if (sValue.equals("0.0.0.0"))
								ynDialog = new YesNoDialog(cache.getFrame(),
										cache, "Invalid IP address", (sValue
												+ " is not a valid IP address"),
										"ok", null, null);
							else
								ynDialog = new YesNoDialog(cache.getFrame(),
										cache, "Invalid unicast address",
										(sValue + " is not a unicast address"),
										"ok", null, null);

							ynDialog.setVisible(true);
							// bad input data, delete the selected entry
							if (ynDialog.rc == 1) {

								// A reply code of 1 removes the offending row, and Delete is
								// disabled if the grid is then empty; either way the method
								// returns so the user can retry OK.
								m_wccpRouterAddrList.deleteRow(i);

								if (m_wccpRouterAddrList.getRowCount() == 0) {
									buttonDelete.setEnabled(false);
								}

							}

							return;
						}
					} catch (UnknownHostException e) {
						System.err.println(e);
					}
				}
			}

			// clear all existing router addresses
			try {
				// Every address previously stored for this router group is removed from the
				// multi-value setting "wccp routergroup <name> address", and then the in-memory
				// list is cleared; any exception is swallowed so the save carries on.
				unicastAddressList = m_wccpMainData.getIPAddress();
				for (int i = 0; i < unicastAddressList.size(); i++) {
					cache.clearMultiValue("wccp routergroup "
							+ m_wccpMainData.getName() + " address",
							(String) unicastAddressList.elementAt(i));
				}

				m_wccpMainData.clearAddress();

			} catch (Exception e) {
			}

			// Second pass re-adds each row to both the main data and the setting, but only when
			// the group has a non-empty name, since the setting key is built from that name.
			for (int i = 0; i < rowCount; i++) {

				rgComponent = m_wccpRouterAddrList.getRow(i);
				IPAddressField routerAddressInfo = (IPAddressField) rgComponent[0];

				sValue = (routerAddressInfo.getText());

				if (sValue != null) {
					try {

						if (m_wccpMainData.getName() != null
								&& !m_wccpMainData.getName().equals("")) {

							m_wccpMainData.insertIPAddress(sValue);
							cache.set("wccp routergroup "
									+ m_wccpMainData.getName() + " address",
									sValue);
						}
					} catch (VetoSettingChangeException ev) {
						System.err.println(ev);
					}
				}

			}

			// then go to web-cache

			if (m_webCacheEnableCheckbox.getState())
				m_wccpMainData.setWccpWebCacheServiceEnabled("yes");
			else
				m_wccpMainData.setWccpWebCacheServiceEnabled("no");

			// The main data gets the password exactly as typed, while the setting cache gets it
			// trimmed.
			m_wccpMainData.setPassword(m_wccpWebCacheSrvPwdTextField.getText());
			try {
				cache.set("wccp service web-cache password",
						m_wccpWebCacheSrvPwdTextField.getText().trim());
			} catch (VetoSettingChangeException ev) {
				System.err.println(ev);
			}

			if (m_customWebCacheServCheckbox.getState())
				m_wccpMainData.setWccpCustomWebCacheServiceEnabled("yes");
			else
				m_wccpMainData.setWccpCustomWebCacheServiceEnabled("no");

			// data validation

			if (m_serviceIdTextField.getText() != null
					&& m_serviceIdTextField.getText().trim().equals("") == false) {
				// Only ids from 1 to 98 are saved; for example "42" is stored as "42", while "0"
				// or "99" is skipped and leaves both the data and the setting unchanged.
				int sId = Integer.parseInt(m_serviceIdTextField.getText()
						.trim());
				if (sId > 0 && sId < 99) {

					m_wccpMainData.setWccpCustomWebCacheServiceId(Integer
							.toString(sId));

					try {
						cache
								.set("wccp service custom-web-cache serviceid",
										Integer.toString(sId));
					} catch (VetoSettingChangeException ev) {
						System.err.println(ev);
					}
				}

			} else {
				// An empty service id field clears the id in both the data and the setting.
				m_wccpMainData.setWccpCustomWebCacheServiceId("");

				try {
					cache.set("wccp service custom-web-cache serviceid", "");
				} catch (VetoSettingChangeException ev) {
					System.err.println(ev);
				}
			}

			m_wccpMainData.setWccpCustomWebCacheServicePassword(m_serviceIdPwdTextField
					.getText().trim());
			try {
				cache.set("wccp service custom-web-cache password",
						m_serviceIdPwdTextField.getText().trim());
			} catch (VetoSettingChangeException ev) {
				System.err.println(ev);
			}

		}

		super.dispose();
	}

	boolean validateWccp() {
		return true;
	}

	/**
	 * Old-style AWT event hook for the OK, Cancel and Help buttons; Insert and Delete are handled
	 * by ButtonActionListener. It returns true for Cancel and OK, and false for Help and for
	 * anything else.
	 */
	public boolean action(Event e, Object arg) {
		if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		} else if (e.target == buttonOk) {

			// OK is refused, and the dialog stays open, unless at least one of the web-cache and
			// custom web-cache services is checked.
			if (!m_customWebCacheServCheckbox.getState()
					&& !m_webCacheEnableCheckbox.getState()) {
				YesNoDialog errorServiceDialog = new YesNoDialog(
						cache.getFrame(), cache, "Error Service Enable",
						"Either web-cache or custom-web-cache need to be enabled",
						"ok", null, null);
				errorServiceDialog.setVisible(true);
			} else {
				if (validateWccp()) {
					// The flag must be set before dispose, because dispose checks it to decide
					// whether to save.
					bDialogOk = true;
					dispose();

				}
			}
			return true;

		} else if (e.target == buttonHelp) {
			Help.display("WccpOptionsDialog.html", cache);
		}

		return false;

	}

	/**
	 * Fills the choice with every address of every adapter from the setting cache, reading the
	 * "adapters" setting and then "<adapter> address" for each adapter, and skipping entries whose
	 * status is not success. When an address equals the cache address in wccpOptions, it is
	 * selected by index; for example, if it is the third address added, m_vCache holds 2 entries
	 * at that moment and select(2) picks it.
	 */
	private void getWCCPCache(Choice choice) {

		int iAdapter;
		int iAddress;
		TAPReturnValue[] rgAdapter = null;
		TAPReturnValue[] rgAddress = null;

		InetAddress inetAddress = wccpOptions.getCache();

		// Collect the list of adapter names
		rgAdapter = cache.get("adapters");
		if (rgAdapter != null) {
			// For each adapter, collect a list of its IP Addresses.
			for (iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++) {
				if (rgAdapter[iAdapter].getStatus() == TAP_RESULT_SUCCESS) {
					String name = rgAdapter[iAdapter].getStringValue();
					rgAddress = cache.get(name + " " + "address");
					if (rgAddress != null) {

						for (iAddress = 0; iAddress < rgAddress.length; iAddress++) {
							if (rgAddress[iAddress].getStatus() == TAP_RESULT_SUCCESS) {
								IPAddress IPA = (IPAddress) (rgAddress[iAddress]
										.getValue());

								// Add the Address to our Address List.
								choice.addItem(IPA.getHostAddress());

								if (IPA.equals(inetAddress))
									try {
										// An IllegalArgumentException from select is caught and
										// ignored, so a failed selection does not stop the scan.
										choiceCache.select(m_vCache.size());
									} catch (IllegalArgumentException e) {
									}

								m_vCache.addElement(IPA.getHost());
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Appends a one-column row holding an editable IPAddressField for the given address; unlike
	 * addRowToUnicastList it neither selects, focuses nor repaints, which suits filling the grid
	 * in the constructor.
	 */
	protected void addRowToUnicastListAtBegin(String unicast, int flag) {

		Component rgComponent[] = new Component[1];
		rgComponent[0] = new IPAddressField(unicast);
		((IPAddressField) (rgComponent[0])).setSize(40, 20);

		m_wccpRouterAddrList.addRow(rgComponent);
		((IPAddressField) (rgComponent[0])).setComponentEditable(true);

	}

	/**
	 * Adds an editable address row, then selects the last row, focuses its field and repaints, so
	 * a row added from the Insert button is ready for typing.
	 */
	protected void addRowToUnicastList(String unicast, int flag) {

		Component rgComponent[] = new Component[1];

		rgComponent[0] = new IPAddressField(unicast);
		((IPAddressField) (rgComponent[0])).setSize(40, 20);

		m_wccpRouterAddrList.addRow(rgComponent);
		((IPAddressField) (rgComponent[0])).setComponentEditable(true);

		m_wccpRouterAddrList.setSelectedRow(m_wccpRouterAddrList.getRowCount() - 1);
		rgComponent[0].requestFocus();
		paintComponents(getGraphics());

	}

	/**
	 * Handles Insert and Delete for the router grid; Insert adds an empty row, and Delete removes
	 * the selected row, doing nothing when no row is selected (a negative index).
	 */
	class ButtonActionListener implements ActionListener {

		Component rgComponent[] = new Component[1];
		int iRow;

		public void actionPerformed(ActionEvent e) {

			Object object = e.getSource();

			if (object == buttonInsert) {

				addRowToUnicastList("", ENTRY_ADDED);
				// After an insert the grid has at least one row, so Delete is enabled.
				iRow = m_wccpRouterAddrList.getRowCount();
				if (iRow == 0) {
					buttonInsert.setEnabled(true);

				}
				else{
					buttonDelete.setEnabled(true);

				}

			} else if (object == buttonDelete) {

				iRow = m_wccpRouterAddrList.getSelectedRow();

				if (iRow >= 0) {

					rgComponent = m_wccpRouterAddrList.getRow(iRow);

					IPAddressField nameInfo = (IPAddressField) (rgComponent[0]);

					nameInfo.getText();

					m_wccpRouterAddrList.deleteRow(iRow);
					// validate insert and delete
					iRow = m_wccpRouterAddrList.getRowCount();
					// Delete is disabled once the last row is removed, matching how Insert turns
					// it back on.
					if (iRow == 0) {
						buttonDelete.setEnabled(false);

					}

				}
			}

			// Repaints after either button, since rows added or removed in a null-layout dialog
			// may not redraw on their own.
			paintComponents(getGraphics());
		}

	}

}

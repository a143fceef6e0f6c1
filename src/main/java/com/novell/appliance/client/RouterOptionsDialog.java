/*
 * Modal AWT dialog for editing a router's default gateway, host gateways and network gateways.
 * When bFromGatewayPanel is false it also shows a RIP checkbox and buttons to show or reset
 * learned routes. A constructor sets the title and calls initialize, which places components at
 * fixed pixel positions, fills the grids from the RouterOptions passed in and then shows the
 * dialog. Pressing OK runs validateGateways, which stops at the first bad entry and asks the user
 * through a YesNoDialog to edit, delete, auto-fix or cancel; only a fully valid set sets bDialogOk
 * and calls dispose. dispose then writes the grid contents back into that same RouterOptions
 * object, which is where the caller reads the result.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPAddress;
import com.novell.appliance.IPGateway;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.net.InetAddress;

//=======================================================
class RouterOptionsDialog extends CADialog
//=======================================================
{
	// constants
	private static final int DELETE = 1;
	/**
	 * Together with DELETE, these are the choices the error helpers return and validateGateways
	 * switches on: remove the offending row, focus the offending field, or change nothing and just
	 * keep the dialog open.
	 */
	private static final int EDIT = 2;
	private static final int CANCEL = 3;

	/**
	 * Extra choices returned only by errorAddressIsNotSubnetBase and errorMaskToSmall; they make
	 * validateGateways overwrite a field with a computed value instead of asking the user to
	 * retype it.
	 */
	private static final int FIXADDRESS = 4;
	private static final int FIXMASK = 5;

	private CAButton buttonOk, buttonCancel, buttonHelp;

	/**
	 * Both the source of the initial grid contents and the object dispose writes into when OK was
	 * accepted.
	 */
	private RouterOptions routerOptions;
	private SubnetItem subnetItemCurrent;
	private boolean bNewSubnet = true;
	/**
	 * Owner for the reset and show-routes dialogs; the error dialogs use m_cache.getFrame()
	 * instead.
	 */
	private Frame frame;
	private SettingCache m_cache;

	private GatewayPanel gatewayPanel;

	private CACheckbox checkboxEnableRip;
	/**
	 * Holds exactly one row with columns next hop, metric, type; host rows insert a host address
	 * after the next hop, and network rows insert base address and mask.
	 */
	private TableGrid tableGatewayDefault;
	private TableGrid tableGatewayHost;
	private TableGrid tableGatewayNetwork;
	private CAButton buttonInsertHost;
	private CAButton buttonDeleteHost;
	private CAButton buttonInsertNetwork;
	private CAButton buttonDeleteNetwork;

	/**
	 * Created only when bFromGatewayPanel is false; otherwise null, and the comparisons against
	 * them in action never match.
	 */
	private CAButton buttonShowRoutes;
	private CAButton buttonResetLearnedRoutes;

	/**
	 * Must be set before initialize runs, since initialize reads it to decide whether the RIP
	 * checkbox and route buttons exist; when true those fields stay null and dispose skips the RIP
	 * setting.
	 */
	private boolean bFromGatewayPanel = false;

	// *************************************************
	public RouterOptionsDialog(Frame frame, SettingCache cache,
			RouterOptions routerOptions, boolean bFromGatewayPanel)
	// *************************************************
	{
		super(frame,true);

		// Only this constructor can set bFromGatewayPanel; the other two leave it false, so they
		// always build the RIP and route controls.
		if (bFromGatewayPanel) {
			setTitle(cache.getString("TITLE_ADDITIONAL_GATEWAYS_DIALOG"));
		} else {
			setTitle(cache.getString("TITLE_ADDITIONAL_GATEWAYS_DIALOG2"));
		}

		this.bFromGatewayPanel = bFromGatewayPanel;

		initialize(frame, cache, routerOptions, null);
	}

	// *************************************************
	public RouterOptionsDialog(Frame frame, SettingCache cache,
			RouterOptions routerOptions)
	// *************************************************
	{
		super(frame,true);
		setTitle(cache.getString("TITLE_ADDITIONAL_GATEWAYS_DIALOG2"));

		initialize(frame, cache, routerOptions, null);
	}

	// *************************************************
	public RouterOptionsDialog(Frame frame, SettingCache cache,
			RouterOptions routerOptions, GatewayPanel gatewayPanel)
	// *************************************************
	{
		super(frame,true);
		setTitle(cache.getString("TITLE_ADDITIONAL_GATEWAYS_DIALOG2"));

		// Only this form passes a GatewayPanel, which initialize asks to readSettings before any
		// grid is built.
		initialize(frame, cache, routerOptions, gatewayPanel);
	}

	// *************************************************
	private void initialize(Frame frame, SettingCache cache,
			RouterOptions routerOptions, GatewayPanel gatewayPanel)
	// *************************************************
	{
		// x and y are the top-left corner of the next component in absolute pixels; each section
		// advances y by its height plus a gap, and x returns to the left margin of 20 at each new
		// row.
		int x = 20;
		int y = 40;
		String rgTitle[];
		int rgWidth[];
		Component rgComponent[] = new Component[5];
		Label label;
		IPGateway defaultGateway;

		this.frame = frame;
		m_cache = cache;
		this.routerOptions = routerOptions;
		this.gatewayPanel = gatewayPanel;

		if (gatewayPanel != null) {
			gatewayPanel.readSettings();
		}

		// With no layout manager, every component must get explicit bounds through setBounds or
		// setSize, or it will not be placed.
		setLayout(null);

		// In gateway-panel mode this block is skipped, so the default-gateway label sits at y =
		// 40; otherwise y goes 40 - 5 = 35, then 35 + 35 = 70.
		if (!bFromGatewayPanel) {
			checkboxEnableRip = new CACheckbox(
					m_cache.getString("CHECKBOX_TEXT_ENABLE_RIP"));
			add(checkboxEnableRip);
			checkboxEnableRip.setBounds(x, y, 105, 20);
			checkboxEnableRip.setState(routerOptions.getEnableRip());
			// For the JP locale the checkbox widens from 105 to 115 pixels and the next column
			// moves 120 instead of 110 to the right; the reset button and default label widen the
			// same way below.
			if (country.compareTo("JP") == 0) {
				checkboxEnableRip.setBounds(x, y, 115, 20);
				x += 120;
			} else {
				x += 110;
			}

			// Show Routes button
			y -= 5;
			// y was moved up 5 because these buttons are 25 high against the checkbox's 20.
			buttonShowRoutes = new CAButton(
					m_cache.getString("BUTTON_TEXT_SHOW_ROUTES"));
			buttonShowRoutes.setBounds(x, y, 150, 25);
			add(buttonShowRoutes);
			x = x + 160;

			// Reset Learned Routes button
			buttonResetLearnedRoutes = new CAButton(
					m_cache.getString("BUTTON_TEXT_RESET_LEARNED_ROUTES"));
			buttonResetLearnedRoutes.setBounds(x, y, 150, 25);
			if (country.compareTo("JP") == 0) {
				buttonResetLearnedRoutes.setBounds(x, y, 170, 25);
			}
			add(buttonResetLearnedRoutes);

			x = 20;
			y = y + 35;
		}

		// default gateway section
		label = new Label(m_cache.getString("LABEL_TEXT_DEFAULT_GATEWAY2"));
		add(label);
		label.setBounds(x, y, 120, 20);
		if (country.compareTo("JP") == 0) {
			label.setBounds(x, y, 140, 20);
		}
		y = y + 20;

		// May be null when no default gateway is stored; the fields below then fall back to an
		// empty address, metric 1 and the first choice, Active.
		defaultGateway = routerOptions.getDefaultGateway();

		// default gateway grid setup
		rgTitle = new String[3];
		rgTitle[0] = m_cache.getString("TITLE_TEXT_NEXTHOP");
		rgTitle[1] = m_cache.getString("TITLE_TEXT_METRIC");
		rgTitle[2] = m_cache.getString("TITLE_TEXT_TYPE2");
		rgWidth = new int[3];
		rgWidth[0] = 200;
		rgWidth[1] = 50;
		rgWidth[2] = 70;
		tableGatewayDefault = new TableGrid(3, rgWidth, rgTitle);
		add(tableGatewayDefault);
		tableGatewayDefault.setBounds(x, y, 340, 60);

		// default gateway grid row setup
		x = 20;
		y = y + 70;

		// The row is built even without a stored default gateway, so dispose and validateGateways
		// can always read getRow(0).
		rgComponent[0] = new IPAddressField();
		rgComponent[0].setSize(200, 20);
		((IPAddressField) rgComponent[0])
				.setInetAddress(defaultGateway == null ? null : defaultGateway
						.getNextHop());

		// The default metric field is built with bounds 0 and 16, where host and network rows use
		// 1 and 16; dispose stores a 0 as 1.
		rgComponent[1] = new NumberField(
				defaultGateway == null ? 1 : defaultGateway.getMetric(), 0, 16);
		rgComponent[1].setSize(50, 22);

		rgComponent[2] = new TableGridChoice();
		((TableGridChoice) rgComponent[2]).add(m_cache
				.getString("CHOICE_TEXT_TYPE_ACTIVE"));
		((TableGridChoice) rgComponent[2]).add(m_cache
				.getString("CHOICE_TEXT_TYPE_PASSIVE"));
		((TableGridChoice) rgComponent[2]).select(defaultGateway == null ? 0
				: (defaultGateway.getActive() ? 0 : 1));
		rgComponent[2].setSize(70, 20);

		tableGatewayDefault.addRow(rgComponent);

		((TableGridComponent) rgComponent[0]).setComponentEditable(true);
		((TableGridComponent) rgComponent[1]).setComponentEditable(true);
		((TableGridComponent) rgComponent[2]).setComponentEditable(true);

		// host gateway section
		label = new Label(m_cache.getString("LABEL_TEXT_HOST_GATEWAY"));
		add(label);
		label.setBounds(x, y, 120, 20);
		y = y + 20;

		// host gateway grid setup
		rgTitle = new String[4];
		rgTitle[0] = m_cache.getString("TITLE_TEXT_NEXTHOP");
		rgTitle[1] = m_cache.getString("TITLE_TEXT_HOST_ADDRESS");
		rgTitle[2] = m_cache.getString("TITLE_TEXT_METRIC");
		rgTitle[3] = m_cache.getString("TITLE_TEXT_TYPE2");
		rgWidth = new int[4];
		rgWidth[0] = 200;
		rgWidth[1] = 200;
		rgWidth[2] = 50;
		rgWidth[3] = 70;
		tableGatewayHost = new TableGrid(4, rgWidth, rgTitle);
		add(tableGatewayHost);
		tableGatewayHost.setBounds(x, y, 540, 100);

		// host gateway buttons
		x = 20;
		y = y + 110;
		// insert button 'Insert'
		buttonInsertHost = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		buttonInsertHost.setBounds(x, y, 60, 25);
		add(buttonInsertHost);

		// delete button 'Delete'
		x = x + 70;
		buttonDeleteHost = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
		buttonDeleteHost.setBounds(x, y, 60, 25);
		// Starts disabled and is enabled again after loading only if the host grid received rows.
		buttonDeleteHost.setEnabled(false);
		add(buttonDeleteHost);

		// network gateway section
		x = 20;
		y = y + 35;
		label = new Label(m_cache.getString("LABEL_TEXT_NETWORK_GATEWAY"));
		add(label);
		label.setBounds(x, y, 150, 20);
		y = y + 20;

		// network gateway grid setup
		rgTitle = new String[5];
		rgTitle[0] = m_cache.getString("TITLE_TEXT_NEXTHOP");
		rgTitle[1] = m_cache.getString("TITLE_TEXT_SUBNET_BASE_ADDRESS");
		rgTitle[2] = m_cache.getString("TITLE_TEXT_MASK");
		rgTitle[3] = m_cache.getString("TITLE_TEXT_METRIC");
		rgTitle[4] = m_cache.getString("TITLE_TEXT_TYPE2");
		rgWidth = new int[5];
		rgWidth[0] = 200;
		rgWidth[1] = 200;
		rgWidth[2] = 200;
		rgWidth[3] = 50;
		rgWidth[4] = 70;
		tableGatewayNetwork = new TableGrid(5, rgWidth, rgTitle);
		add(tableGatewayNetwork);
		tableGatewayNetwork.setBounds(x, y, 740, 100);

		// network gateway buttons
		x = 20;
		y = y + 110;

		// insert button 'Insert'
		buttonInsertNetwork = new CAButton(
				m_cache.getString("BUTTON_TEXT_INSERT"));
		buttonInsertNetwork.setBounds(x, y, 60, 25);
		add(buttonInsertNetwork);

		// delete button 'Delete'
		x = x + 70;
		buttonDeleteNetwork = new CAButton(
				m_cache.getString("BUTTON_TEXT_DELETE"));
		buttonDeleteNetwork.setBounds(x, y, 60, 25);
		buttonDeleteNetwork.setEnabled(false);
		add(buttonDeleteNetwork);

		//
		// Set up existing gateway entries
		//
		y = y + 35;

		int iGateway;
		IPGateway rgGateway[];

		rgGateway = routerOptions.getGatewayList();
		// -1 makes the loop run zero times when getGatewayList returns null, as it does for an
		// empty array. The walk goes from the last entry to the first; dispose likewise walks grid
		// rows from last to first when rebuilding the list.
		iGateway = (rgGateway == null) ? -1 : (rgGateway.length - 1);

		for (; iGateway >= 0; iGateway--) {
			// isHost picks the grid an entry lands in; only network entries pass a mask.
			if (rgGateway[iGateway].isHost()) {
				// bFocus is false so loading does not move focus row by row; focus is set once at
				// the end of initialize.
				addHostGateway(rgGateway[iGateway].getNextHop(),
						rgGateway[iGateway].getAddress(),
						rgGateway[iGateway].getMetric(),
						rgGateway[iGateway].getActive(), false);
			} else {
				addNetworkGateway(rgGateway[iGateway].getNextHop(),
						rgGateway[iGateway].getAddress(),
						rgGateway[iGateway].getMask(),
						rgGateway[iGateway].getMetric(),
						rgGateway[iGateway].getActive(), false);
			}
		}

		// Each Delete button is usable only when its grid has at least one row.
		buttonDeleteHost.setEnabled(tableGatewayHost.getRowCount() > 0);
		buttonDeleteNetwork.setEnabled(tableGatewayNetwork.getRowCount() > 0);

		// setup the ok and cancel buttons
		buttonOk = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(470, y, 60, 25);
		add(buttonOk);

		buttonCancel = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(540, y, 60, 25);

		buttonHelp = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(610, y, 60, 25);

		// resize the whole panel to match what we've manipulated
		y = y + 85;
		// The height is the OK row's y plus 85; the fixed width of 780 leaves room for the
		// 740-wide network grid at its 20-pixel margin.
		setSize(780, y);

		// Focus goes to the first control of the layout that was built; checkboxEnableRip is null
		// in gateway-panel mode.
		if (!bFromGatewayPanel) {
			checkboxEnableRip.requestFocus();
		} else {
			buttonInsertNetwork.requestFocus();
		}

		// The dialog was created modal, so in AWT this call blocks until the dialog is disposed;
		// the constructor returns only after the user closes it, with routerOptions already
		// updated if OK was accepted.
		show();
	}

	/**
	 * Gets us ready for use
	 */
	// *************************************************
	@Override
	public void addNotify()
	// *************************************************
	{
		super.addNotify();
		// A usable Graphics context exists only once super.addNotify has created the peer, so the
		// child components can be painted right away.
		paintComponents(getGraphics());
	}

	// *************************************************
	@Override
	public void dispose()
	// *************************************************
	{
		Component rgComponent[];
		int i, iGateway;

		// Only an accepted dialog writes back; Cancel leaves routerOptions exactly as it was
		// passed in.
		if (bDialogOk) {
			if (!bFromGatewayPanel) {
				routerOptions.setEnableRip(checkboxEnableRip.getState());
			}

			// save values in routerOptions.
			// Default Gateway
			rgComponent = tableGatewayDefault.getRow(0);

			// A metric of 0 is stored as 1: an entry of 0 becomes metric 1, while 5 stays 5. The
			// same mapping is applied to host and network rows.
			i = ((NumberField) rgComponent[1]).getNumberAsInteger();

			// IPGateway arguments are positional: row address, mask, next hop, metric, active. The
			// default gateway has neither row address nor mask, so both are null; its next hop may
			// also be null, since validateGateways accepts an empty default field.
			routerOptions
					.setDefaultGateway(new IPGateway(
							null,
							null,
							((IPAddressField) rgComponent[0]).getInetAddress(),
							(i == 0) ? 1 : i,
							((TableGridChoice) rgComponent[2])
									.getSelectedIndex() == 0));

			// clear the gateways, then add each one from the tables
			routerOptions.clearGateways();

			// Host Gateway
			for (iGateway = tableGatewayHost.getRowCount() - 1; iGateway >= 0; iGateway--) {
				// After clearGateways, the list is rebuilt only from the grid rows, so a row
				// deleted in the dialog is not written back.
				rgComponent = tableGatewayHost.getRow(iGateway);

				i = ((NumberField) rgComponent[2]).getNumberAsInteger();

				// Host rows pass column 1 as the address, null as the mask and column 0 as the
				// next hop.
				routerOptions
						.addGateway(new IPGateway(
								((IPAddressField) rgComponent[1])
										.getInetAddress(),
								null,
								((IPAddressField) rgComponent[0])
										.getInetAddress(), (i == 0) ? 1 : i,
								((TableGridChoice) rgComponent[3])
										.getSelectedIndex() == 0));
			}

			// Network Gateway
			for (iGateway = tableGatewayNetwork.getRowCount() - 1; iGateway >= 0; iGateway--) {
				rgComponent = tableGatewayNetwork.getRow(iGateway);

				// Network rows pass column 1 as the base address and column 2 as the mask, with
				// the metric in column 3 and the type in column 4.
				i = ((NumberField) rgComponent[3]).getNumberAsInteger();

				routerOptions
						.addGateway(new IPGateway(
								((IPAddressField) rgComponent[1])
										.getInetAddress(),
								((IPAddressField) rgComponent[2])
										.getInetAddress(),
								((IPAddressField) rgComponent[0])
										.getInetAddress(), (i == 0) ? 1 : i,
								((TableGridChoice) rgComponent[4])
										.getSelectedIndex() == 0));
			}

		}

		// Runs on both paths, so the window is released whether or not values were saved.
		super.dispose();
	}

	// *************************************************
	private boolean validateGateways()
	// *************************************************
	{
		Component rgComponent[] = new Component[5];
		IPAddressField iaf;
		InetAddress ia;

		// validate default gateway
		// First field is the nexthop address
		rgComponent = tableGatewayDefault.getRow(0);
		iaf = (IPAddressField) rgComponent[0];
		ia = iaf.getInetAddress();

		// "..." is the raw text of an empty address field
		if (ia == null && !iaf.getRawText().equals("...")) {
			// Reached when the default next-hop field holds text that did not parse. Unlike grid
			// rows, DELETE here only clears the field, since the single default row cannot be
			// removed.
			switch (errorInvalidNexthop(iaf)) {
			case DELETE:
				iaf.setText(null);
				iaf.requestFocus();
				break;
			case EDIT:
				iaf.requestFocus();
				break;
			// CANCEL lands here: nothing changes, but validation still fails, so the dialog stays
			// open.
			default:
				break;
			}
			// Every error returns false at once, so only the first problem is reported; after
			// acting on the choice the user must press OK again to revalidate.
			return false;
		}

		// A parsed default next hop must also pass IPGateway.isValidGatewayAddress; an empty one
		// skips this test.
		if (ia != null && !IPGateway.isValidGatewayAddress(ia)) {
			switch (errorInvalidHostAddress(ia)) {
			case DELETE:
				iaf.setText(null);
				iaf.requestFocus();
				break;
			case EDIT:
				iaf.requestFocus();
				break;
			default:
				break;
			}
			return false;
		}

		int cRow;
		int iRow;
		int iRowTemp;
		Component[] rgComponentTemp;
		InetAddress iaTemp;
		IPAddress ipa;

		// Host Gateway
		cRow = tableGatewayHost.getRowCount();
		// Rows are checked top to bottom, and each row in order: next hop parses, next hop is
		// valid, host address parses, host address is valid, then no earlier row has the same host
		// address.
		for (iRow = 0; iRow < cRow; iRow++) {
			rgComponent = tableGatewayHost.getRow(iRow);
			// first field is the nexthop address
			iaf = (IPAddressField) rgComponent[0];
			ia = iaf.getInetAddress();
			if (ia == null) {
				switch (errorInvalidNexthop(iaf)) {
				case DELETE:
					// Deleting shifts later rows up; the method returns right after, so no loop
					// index is reused against the changed grid.
					tableGatewayHost.deleteRow(iRow);
					break;
				case EDIT:
					// EDIT selects the row, focuses the offending field and scrolls the row into
					// view.
					tableGatewayHost.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayHost.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}
			if (!IPGateway.isValidGatewayAddress(ia)) {
				switch (errorInvalidHostAddress(ia)) {
				case DELETE:
					tableGatewayHost.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayHost.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayHost.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}

			// Same two checks for the host address column; iaf now points at that column, so EDIT
			// focuses the address field.
			iaf = (IPAddressField) rgComponent[1];
			ia = iaf.getInetAddress();
			if (ia == null) {
				switch (errorInvalidAddress(iaf)) {
				case DELETE:
					tableGatewayHost.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayHost.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayHost.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}
			if (!IPGateway.isValidGatewayAddress(ia)) {
				switch (errorInvalidHostAddress(ia)) {
				case DELETE:
					tableGatewayHost.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayHost.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayHost.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}

			// Compares this row's host address only with earlier rows, which already passed the
			// null check in this pass, so iaTemp cannot be null. With rows A, B, A, the third row
			// is reported, and DELETE removes that one while the first stays.
			for (iRowTemp = 0; iRowTemp < iRow; iRowTemp++) {
				rgComponentTemp = tableGatewayHost.getRow(iRowTemp);
				iaTemp = ((IPAddressField) rgComponentTemp[1]).getInetAddress();
				if (iaTemp.equals(ia)) {
					switch (errorDuplicateHostGateway(ia)) {
					case DELETE:
						tableGatewayHost.deleteRow(iRow);
						break;
					case EDIT:
						tableGatewayHost.setSelectedRow(iRow);
						iaf.requestFocus();
						tableGatewayHost.ensureRowIsVisible(iRow);
						break;
					default:
						break;
					}
					return false;
				}
			}

		}

		// network Gateway
		cRow = tableGatewayNetwork.getRowCount();
		// Network rows are checked in the order next hop, base address, mask, mask length against
		// the address class, base address alignment, then duplicate base addresses.
		for (iRow = 0; iRow < cRow; iRow++) {
			rgComponent = tableGatewayNetwork.getRow(iRow);
			// first field is the nexthop address
			iaf = (IPAddressField) rgComponent[0];
			ia = iaf.getInetAddress();
			if (ia == null) {
				switch (errorInvalidNexthop(iaf)) {
				case DELETE:
					tableGatewayNetwork.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayNetwork.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayNetwork.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}
			if (!IPGateway.isValidGatewayAddress(ia)) {
				switch (errorInvalidHostAddress(ia)) {
				case DELETE:
					tableGatewayNetwork.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayNetwork.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayNetwork.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}

			// The base address is only checked for parsing here; its fit with the mask is checked
			// after the mask.
			iaf = (IPAddressField) rgComponent[1];
			ia = iaf.getInetAddress();
			if (ia == null) {
				switch (errorInvalidAddress(iaf)) {
				case DELETE:
					tableGatewayNetwork.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayNetwork.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayNetwork.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}
			iaf = (IPAddressField) rgComponent[2];
			ia = iaf.getInetAddress();
			// A missing or unparsable mask and one rejected by IPAddress.isValidGatewayMask lead
			// to the same error.
			if (ia == null || !IPAddress.isValidGatewayMask(ia)) {
				switch (errorInvalidMask(iaf)) {
				case DELETE:
					tableGatewayNetwork.deleteRow(iRow);
					break;
				case EDIT:
					tableGatewayNetwork.setSelectedRow(iRow);
					iaf.requestFocus();
					tableGatewayNetwork.ensureRowIsVisible(iRow);
					break;
				default:
					break;
				}
				return false;
			}
			try {
				// Both fields are known to be non-null here; IPAddress combines them so the mask
				// can be compared with the address's class mask and the subnet base derived.
				ipa = new IPAddress(
						((IPAddressField) rgComponent[1]).getInetAddress(),
						((IPAddressField) rgComponent[2]).getInetAddress());
				// A class mask whose sizeMask is larger than the entered mask's sizeMask means the
				// entered mask is shorter than the address class allows.
				if (IPAddress.sizeMask(ipa.getSubnetClassMask()) > ipa
						.sizeMask()) {
					switch (errorMaskToSmall(ipa)) {
					case DELETE:
						tableGatewayNetwork.deleteRow(iRow);
						break;
					case EDIT:
						tableGatewayNetwork.setSelectedRow(iRow);
						iaf.requestFocus();
						tableGatewayNetwork.ensureRowIsVisible(iRow);
						break;
					// iaf still points at the mask column, so FIXMASK writes the class mask into
					// it and EDIT focuses it.
					case FIXMASK:
						iaf.setInetAddress(ipa.getSubnetClassMask());
						break;
					default:
						break;
					}
					// Even after FIXMASK the method returns false, so the user sees the corrected
					// mask and presses OK again to revalidate.
					return false;
				}
				// The entered address must equal the subnet base that findSubnetBase computes from
				// address and mask.
				if (!ipa.equals(ipa.findSubnetBase())) {
					// Switched to the address column so EDIT and FIXADDRESS act on the address,
					// not the mask.
					iaf = (IPAddressField) rgComponent[1];
					switch (errorAddressIsNotSubnetBase(ipa)) {
					case DELETE:
						tableGatewayNetwork.deleteRow(iRow);
						break;
					case EDIT:
						tableGatewayNetwork.setSelectedRow(iRow);
						iaf.requestFocus();
						tableGatewayNetwork.ensureRowIsVisible(iRow);
						break;
					case FIXADDRESS:
						iaf.setInetAddress(ipa.findSubnetBase());
						break;
					default:
						break;
					}
					return false;
				}
			} catch (Exception ex) {
				// An exception from building or comparing the IPAddress is only logged, and the
				// row then goes on to the duplicate check as if these two tests had passed.
				System.err
						.println("RouterOptionsDialog.validateGateways - "
								+ ex);
			}

			// Duplicates are judged by base address alone, so two rows with the same base and
			// different masks are reported as duplicates.
			ia = ((IPAddressField) rgComponent[1]).getInetAddress();
			for (iRowTemp = 0; iRowTemp < iRow; iRowTemp++) {
				rgComponentTemp = tableGatewayNetwork.getRow(iRowTemp);
				iaTemp = ((IPAddressField) rgComponentTemp[1]).getInetAddress();
				if (iaTemp.equals(ia)) {
					switch (errorDuplicateNetworkGateway(ia)) {
					case DELETE:
						tableGatewayNetwork.deleteRow(iRow);
						break;
					case EDIT:
						tableGatewayNetwork.setSelectedRow(iRow);
						((IPAddressField) rgComponent[1]).requestFocus();
						tableGatewayNetwork.ensureRowIsVisible(iRow);
						break;
					default:
						break;
					}
					return false;
				}

			}

		}

		// Reached only when the default entry and every grid row passed every check.
		return true;
	}

	/**
	 * If one of the buttons on the dialog panel has been pressed, handle it
	 * here
	 */
	// *************************************************
	@Override
	public boolean action(Event e, Object arg)
	// *************************************************
	{
		// Returns false, so under the AWT 1.0 event model the help event is treated as not handled
		// here.
		if (e.target == buttonHelp) {
			Help.display("RouterOptionsDialog.html", m_cache);
			return false;
		}

		else if (e.target == buttonOk) {
			// bDialogOk must be set before dispose, because dispose decides from it whether to
			// save; on failure the dialog simply stays open.
			if (validateGateways()) {
				bDialogOk = true;
				dispose();
			}

			return true;
		}

		else if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		}

		else if (e.target == buttonInsertHost) {
			Component rgComponent[] = new Component[5];

			// New host rows start with empty addresses, metric 1 and Passive, and take focus on
			// their next-hop field.
			addHostGateway(null, null, 1, false, true);

			// The new row is the last one, so it is selected and scrolled into view.
			tableGatewayHost.setSelectedRow(tableGatewayHost.getRowCount() - 1);
			tableGatewayHost.ensureRowIsVisible(tableGatewayHost.getRowCount() - 1);

			paintComponents(getGraphics());

			buttonDeleteHost.setEnabled(true);

			return true;
		}

		else if (e.target == buttonDeleteHost) {
			// Deletes whichever row the grid reports as selected; once the grid is empty the
			// button is disabled again.
			tableGatewayHost.deleteRow(tableGatewayHost.getSelectedRow());

			if (tableGatewayHost.getRowCount() == 0) {
				buttonDeleteHost.setEnabled(false);
			}

			return true;
		}

		else if (e.target == buttonInsertNetwork) {
			Component rgComponent[] = new Component[5];

			addNetworkGateway(null, null, null, 1, false, true);

			tableGatewayNetwork.setSelectedRow(tableGatewayNetwork.getRowCount() - 1);
			tableGatewayNetwork.ensureRowIsVisible(tableGatewayNetwork.getRowCount() - 1);

			paintComponents(getGraphics());

			buttonDeleteNetwork.setEnabled(true);

			return true;
		}

		else if (e.target == buttonDeleteNetwork) {
			tableGatewayNetwork.deleteRow(tableGatewayNetwork
							.getSelectedRow());

			if (tableGatewayNetwork.getRowCount() == 0) {
				buttonDeleteNetwork.setEnabled(false);
			}

			return true;
		}
		// reset learned routes
		else if (e.target == buttonResetLearnedRoutes) {
			// Runs at once through m_cache.invokeImmediate when rc is 1, apart from the OK/Cancel
			// save path, so cancelling this dialog afterwards does not undo it.
			YesNoDialog ynDialog = new YesNoDialog(frame, m_cache, m_cache
					.getString("RESET_LEARNED_ROUTES_DIALOG_TITLE"), m_cache
					.getString("RESET_LEARNED_ROUTES_DIALOG_MSG"), m_cache
					.getString("BUTTON_TEXT_RESET_LEARNED_ROUTES_YES"),
					m_cache.getString("BUTTON_TEXT_RESET_LEARNED_ROUTES_NO"),
					null);

			ynDialog.setVisible(true);

			if (ynDialog.rc == 1) {
				m_cache.invokeImmediate("resetlearnedroutes", null);
			}

			return true;
		}
		// show routes
		else if (e.target == buttonShowRoutes) {
			// Opens the route listing as a separate dialog; nothing in this dialog changes.
			ShowRoutesDialog srDialog = new ShowRoutesDialog(frame, m_cache,
					m_cache.getString("SHOW_ROUTES_DIALOG_TITLE"), true);
			srDialog.setVisible(true);

			return true;
		}

		// Events from any other component are not handled here.
		return false;

	}

	// *************************************************
	private void addHostGateway(InetAddress iaNextHop, InetAddress iaAddress,
			int metric, boolean bActive, boolean bFocus)
	// *************************************************
	{
		// Builds one host row with columns next hop, host address, metric (bounds 1 and 16) and
		// type; dispose and validateGateways read these by index 0 to 3, so the order must stay
		// the same.
		Component rgComponent[] = new Component[4];

		rgComponent[0] = new IPAddressField();
		rgComponent[0].setSize(200, 20);
		((IPAddressField) rgComponent[0]).setInetAddress(iaNextHop);

		rgComponent[1] = new IPAddressField();
		rgComponent[1].setSize(200, 20);
		((IPAddressField) rgComponent[1]).setInetAddress(iaAddress);

		rgComponent[2] = new NumberField(metric, 1, 16);
		rgComponent[2].setSize(50, 22);

		rgComponent[3] = new TableGridChoice();
		((TableGridChoice) rgComponent[3]).add(m_cache
				.getString("CHOICE_TEXT_TYPE_ACTIVE"));
		((TableGridChoice) rgComponent[3]).add(m_cache
				.getString("CHOICE_TEXT_TYPE_PASSIVE"));
		((TableGridChoice) rgComponent[3]).select(bActive ? 0 : 1);
		rgComponent[3].setSize(70, 20);

		tableGatewayHost.addRow(rgComponent);

		((TableGridComponent) rgComponent[0]).setComponentEditable(true);
		((TableGridComponent) rgComponent[1]).setComponentEditable(true);
		((TableGridComponent) rgComponent[2]).setComponentEditable(true);
		((TableGridComponent) rgComponent[3]).setComponentEditable(true);

		// Only rows added by the Insert button take focus; rows loaded in initialize do not.
		if (bFocus) {
			rgComponent[0].requestFocus();
		}
	}

	// *************************************************
	private void addNetworkGateway(InetAddress iaNextHop, InetAddress iaAddress,
			InetAddress iaMask, int metric, boolean bActive, boolean bFocus)
	// *************************************************
	{
		// Builds one network row with columns next hop, base address, mask, metric (bounds 1 and
		// 16) and type, matching indices 0 to 4 used by dispose and validateGateways.
		Component rgComponent[] = new Component[5];

		rgComponent[0] = new IPAddressField();
		rgComponent[0].setSize(200, 20);
		((IPAddressField) rgComponent[0]).setInetAddress(iaNextHop);

		rgComponent[1] = new IPAddressField();
		rgComponent[1].setSize(200, 20);
		((IPAddressField) rgComponent[1]).setInetAddress(iaAddress);

		rgComponent[2] = new IPAddressField();
		rgComponent[2].setSize(200, 20);
		((IPAddressField) rgComponent[2]).setInetAddress(iaMask);

		rgComponent[3] = new NumberField(metric, 1, 16);
		rgComponent[3].setSize(50, 22);

		rgComponent[4] = new TableGridChoice();
		((TableGridChoice) rgComponent[4]).add(m_cache
				.getString("CHOICE_TEXT_TYPE_ACTIVE"));
		((TableGridChoice) rgComponent[4]).add(m_cache
				.getString("CHOICE_TEXT_TYPE_PASSIVE"));
		((TableGridChoice) rgComponent[4]).select(bActive ? 0 : 1);
		rgComponent[4].setSize(70, 20);

		tableGatewayNetwork.addRow(rgComponent);

		((TableGridComponent) rgComponent[0]).setComponentEditable(true);
		((TableGridComponent) rgComponent[1]).setComponentEditable(true);
		((TableGridComponent) rgComponent[2]).setComponentEditable(true);
		((TableGridComponent) rgComponent[3]).setComponentEditable(true);
		((TableGridComponent) rgComponent[4]).setComponentEditable(true);

		if (bFocus) {
			rgComponent[0].requestFocus();
		}

	}

	// *************************************************
	private int errorInvalidNexthop(IPAddressField iaf)
	// *************************************************
	{
		// The message quotes the raw text because the field did not parse to an address.
		// ynDialog.rc 1 maps to EDIT, 0 to DELETE and any other value to CANCEL.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_GATEWAY_PART1")
						+ iaf.getRawText()
						+ m_cache.getString("TEXT_ERROR_GATEWAY_PART2"),
				m_cache.getString("BUTTON_TEXT_MODIFY_NEXTHOP"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"), m_cache
						.getString("BUTTON_TEXT_CANCEL"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return EDIT;
		}

		if (ynDialog.rc == 0) {
			return DELETE;
		}

		return CANCEL;
	}

	// *************************************************
	private int errorInvalidAddress(IPAddressField iaf)
	// *************************************************
	{
		// Same rc mapping as errorInvalidNexthop, with a message about the row's host or base
		// address quoting its raw text.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_ADDRESS_PART1")
						+ iaf.getRawText()
						+ m_cache.getString("TEXT_ERROR_ADDRESS_PART2"),
				m_cache.getString("BUTTON_TEXT_MODIFY_ADDRESS"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"), m_cache
						.getString("BUTTON_TEXT_CANCEL"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return EDIT;
		}

		if (ynDialog.rc == 0) {
			return DELETE;
		}

		return CANCEL;

	}

	// *************************************************
	private int errorInvalidMask(IPAddressField iaf)
	// *************************************************
	{
		// Used both for an unparsable mask and for one rejected by isValidGatewayMask, so the
		// message always quotes the raw text; rc mapping matches errorInvalidNexthop.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_MASK_PART1")
						+ iaf.getRawText()
						+ m_cache.getString("TEXT_ERROR_MASK_PART2"),
				m_cache.getString("BUTTON_TEXT_MODIFY_MASK"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"), m_cache
						.getString("BUTTON_TEXT_CANCEL"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return EDIT;
		}

		if (ynDialog.rc == 0) {
			return DELETE;
		}

		return CANCEL;
	}

	// *************************************************
	private int errorMaskToSmall(IPAddress ipa)
	// *************************************************
	{
		// Offers four buttons; the message shows the entered mask, the class mask, the class and
		// the host address. rc 1 maps to FIXMASK, 0 to EDIT, 3 to DELETE and any other value to
		// CANCEL.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_MASK_TOO_SMALL_PART1")
						+ ipa.getMask().getHostAddress()
						+ m_cache.getString("TEXT_ERROR_MASK_TOO_SMALL_PART2")
						+ ipa.getSubnetClassMask().getHostAddress()
						+ m_cache.getString("TEXT_ERROR_MASK_TOO_SMALL_PART3")
						+ ipa.getSubnetClass()
						+ m_cache.getString("TEXT_ERROR_MASK_TOO_SMALL_PART4")
						+ ipa.getHost().getHostAddress()
						+ m_cache.getString("TEXT_ERROR_MASK_TOO_SMALL_PART5"),
				m_cache.getString("BUTTON_TEXT_FIX_MASK"), m_cache
						.getString("BUTTON_TEXT_MODIFY_MASK"), m_cache
						.getString("BUTTON_TEXT_CANCEL"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return FIXMASK;
		}

		if (ynDialog.rc == 0) {
			return EDIT;
		}

		if (ynDialog.rc == 3) {
			return DELETE;
		}

		return CANCEL;
	}

	// *************************************************
	private int errorAddressIsNotSubnetBase(IPAddress ipa)
	// *************************************************
	{
		// Offers four buttons; the message shows the entered address, the mask and the computed
		// subnet base. rc 1 maps to FIXADDRESS, 0 to EDIT, 3 to DELETE and any other value to
		// CANCEL.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_ADDRESS_NOT_SUBNET_PART1")
						+ ipa.getHost().getHostAddress()
						+ m_cache
								.getString("TEXT_ERROR_ADDRESS_NOT_SUBNET_PART2")
						+ m_cache
								.getString("TEXT_ERROR_ADDRESS_NOT_SUBNET_PART3")
						+ ipa.getMask().getHostAddress()
						+ m_cache
								.getString("TEXT_ERROR_ADDRESS_NOT_SUBNET_PART4")
						+ ipa.findSubnetBase().getHostAddress()
						+ m_cache
								.getString("TEXT_ERROR_ADDRESS_NOT_SUBNET_PART5"),
				m_cache.getString("BUTTON_TEXT_FIX_ADDRESS"), m_cache
						.getString("BUTTON_TEXT_MODIFY_ADDRESS"), m_cache
						.getString("BUTTON_TEXT_CANCEL"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return FIXADDRESS;
		}

		if (ynDialog.rc == 0) {
			return EDIT;
		}

		if (ynDialog.rc == 3) {
			return DELETE;
		}

		return CANCEL;
	}

	// *************************************************
	private int errorDuplicateHostGateway(InetAddress ia)
	// *************************************************
	{

		// The address already parsed, so getHostAddress can be used in the message; rc 1 maps to
		// EDIT, 0 to DELETE, anything else to CANCEL.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_DUPLICATE_HOST_PART1")
						+ ia.getHostAddress()
						+ m_cache.getString("TEXT_ERROR_DUPLICATE_HOST_PART2"),
				m_cache.getString("BUTTON_TEXT_MODIFY_ADDRESS"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"), m_cache
						.getString("BUTTON_TEXT_CANCEL"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return EDIT;
		}

		if (ynDialog.rc == 0) {
			return DELETE;
		}

		return CANCEL;

	}

	// *************************************************
	private int errorDuplicateNetworkGateway(InetAddress ia)
	// *************************************************
	{

		// Same as errorDuplicateHostGateway, with the network-specific message for a repeated base
		// address.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_DUPLICATE_NETWORK_PART1")
						+ ia.getHostAddress()
						+ m_cache
								.getString("TEXT_ERROR_DUPLICATE_NETWORK_PART2"),
				m_cache.getString("BUTTON_TEXT_MODIFY_ADDRESS"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"), m_cache
						.getString("BUTTON_TEXT_CANCEL"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return EDIT;
		}

		if (ynDialog.rc == 0) {
			return DELETE;
		}

		return CANCEL;

	}

	// *************************************************
	private int errorInvalidHostAddress(InetAddress ia)
	// *************************************************
	{

		// Shown for any parsed address that fails isValidGatewayAddress: the default next hop and
		// both host-grid columns, plus network next hops; rc mapping matches the other two-choice
		// helpers.
		YesNoDialog ynDialog = new YesNoDialog(m_cache.getFrame(), m_cache,
				m_cache.getString("TITLE_TEXT_ERROR_GATEWAY"), m_cache
						.getString("TEXT_ERROR_INVALID_HOST_PART1")
						+ ia.getHostAddress()
						+ m_cache.getString("TEXT_ERROR_INVALID_HOST_PART2"),
				m_cache.getString("BUTTON_TEXT_MODIFY_ADDRESS"), m_cache
						.getString("BUTTON_TEXT_DELETE_GATEWAY"), m_cache
						.getString("BUTTON_TEXT_CANCEL"));

		ynDialog.setVisible(true);

		if (ynDialog.rc == 1) {
			return EDIT;
		}

		if (ynDialog.rc == 0) {
			return DELETE;
		}

		return CANCEL;

	}

}

/*
 * Shows the adapters, subnets and IP addresses held in the shared SettingCache, lets the user add
 * or delete addresses and subnets and edit TCP and per-adapter options through modal dialogs, and
 * writes only the differences back. readSettings, run from show, locks the cache, rebuilds
 * adapterList, adapterOptions and tcpOptions, and keeps a baseline copy of each in
 * vectorAdapterItemOriginal, adapterOptionsOriginal and tcpOptionsOriginal. The subnet and address
 * dialogs change adapterList directly, while the option dialogs edit clones that replace the
 * panel's fields only on OK. commitSettings, run from hide and after address deletion, compares
 * the current state with the baselines and does nothing until a read has completed. init must run
 * first because it creates the widgets and the cache references that every other method uses.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidMaskException;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Settings page for addresses, subnets and adapter options; nested dialogs reach the panel's cache
 * and frame through an owner reference.
 */
public class IPAddressesPanel extends CAMainPanel {
	
	/**
	 * Page host passed to init; its cache becomes m_cache.
	 */
	PageHost host;
	/**
	 * Shared cache used for localized strings, the parent frame, and all reads and writes of
	 * settings; the nested dialogs reach it through their owner field.
	 */
	SettingCache m_cache;

	// Interface widgets (GUI)
	AdapterList adapterList;
	/**
	 * Each of these seven buttons is wired to the single localActionListener, which chooses its
	 * branch by comparing the event source with these fields.
	 */
	CAButton buttonAddAddress;
	CAButton buttonDeleteAddress;
	CAButton buttonAddSubnet;
	CAButton buttonModifySubnet;
	CAButton buttonDeleteSubnet;
	CAButton buttonTcpOptions;
	CAButton buttonAdapterOptions;
	
	// State variables
	LocalActionListener localActionListener;
	/**
	 * Parent frame for every modal dialog opened from this panel, taken from the cache in init.
	 */
	Frame frame;

	/**
	 * One pending change for a single address, built by commitSettings; operation holds one of the
	 * constants declared there (UNCHANGED, DELETED, ADDED, MASK_CHANGED, ADAPTER_CHANGED).
	 */
	class AddressCommand {
		/**
		 * Address together with its current mask, as an IPAddress.
		 */
		IPAddress address;
		/**
		 * Previous address and mask; set only when the operation becomes MASK_CHANGED.
		 */
		IPAddress addressOld;
		String adapterName;
		/**
		 * Adapter the address belonged to before; set only when the operation becomes
		 * ADAPTER_CHANGED.
		 */
		String adapterNameOld;
		int operation;
		
		/**
		 * Stores an already built IPAddress unchanged.
		 */
		AddressCommand(String adapterName, IPAddress address, int operation) {
			this.adapterName = adapterName;
			this.address = address;
			this.operation = operation;
		}

		/**
		 * Combines address and mask into an IPAddress; an invalid mask throws InvalidMaskException
		 * from that constructor, which commitSettings catches and then skips the address.
		 */
		AddressCommand(String adapterName, InetAddress address, InetAddress mask, int operation) throws InvalidMaskException {
			this.adapterName = adapterName;
			this.address = new IPAddress(address, mask);
			this.operation = operation;
		}
		
	}
	
	/**
	 * Handles all seven panel buttons; a flag guarded by buttonMutex drops clicks that arrive
	 * while an earlier click is still being handled.
	 */
	class LocalActionListener implements ActionListener {
		// This is used to prevent multiple button presses from causing reentrancy problems.
		private Object buttonMutex;
		/**
		 * True from the moment a click is accepted until its branch finishes; read and written
		 * only inside synchronized(buttonMutex).
		 */
		private boolean bProcessingButton;
		
		LocalActionListener() {
			buttonMutex = new Object();
			bProcessingButton = false;
		}
	
		public void actionPerformed(ActionEvent e) {
			// Test and set happen under one lock so two events cannot both see false; a rejected
			// click returns at once and is lost, not queued.
			synchronized(buttonMutex) {
				if (bProcessingButton == true) {
					return;
				}
				bProcessingButton = true;
			}
			
			// Dispatch is by object identity against the panel's button fields.
			Object object = e.getSource();
			if (object == buttonAddAddress) {
				AddAddressDialog addAddressDialog = new AddAddressDialog(frame, m_cache, adapterList);
				// Only a confirmed dialog leads to a redraw of the list.
				if (addAddressDialog.dialogOk()) {
					// Repainting, then hiding and showing the list, forces AWT to redraw it with
					// the changed contents.
					adapterList.repaintImmediate();
					adapterList.setVisible(false);
					adapterList.setVisible(true);
				}

				synchronized(buttonMutex) {
					bProcessingButton = false;
				}
			}
			
			else if (object == buttonDeleteAddress) {
				// The dialog is modal and shows itself in its constructor, so this call returns
				// only after the user closes it; by then its dispose has already removed the
				// chosen addresses from adapterList.
				DeleteAddressDialog deleteAddressDialog = new DeleteAddressDialog(IPAddressesPanel.this, frame, adapterList);
				if (deleteAddressDialog.dialogOk()) {
					// The selected subnet may have lost its addresses, so a selectable subnet is
					// chosen again before redrawing.
					adapterList.findNextSelectableSubnetItem();
					adapterList.repaintImmediate();
					adapterList.setVisible(false);
					adapterList.setVisible(true);
					// Address deletion is written to the cache at once: commitSettings(true) sets
					// the read flag and writes the diff, then readSettings reloads the list and
					// the baselines so the next diff starts from the stored state.
					IPAddressesPanel.this.commitSettings(true);
					IPAddressesPanel.this.readSettings();
				}
			}

			else if (object == buttonAddSubnet) {
				// false opens the dialog in add mode; its dispose stores the new subnet in the
				// adapter chosen there.
				SubnetDialog subnetDialog = new SubnetDialog(IPAddressesPanel.this, frame, adapterList, false);
				if (subnetDialog.dialogOk()) {
					adapterList.repaintImmediate();
					adapterList.setVisible(false);
					adapterList.setVisible(true);
				}
			}

			else if (object == buttonModifySubnet) {
				// true opens the dialog in modify mode, filled with the selected subnet's mask and
				// addresses.
				SubnetDialog subnetDialog = new SubnetDialog(IPAddressesPanel.this, frame, adapterList, true);
				if (subnetDialog.dialogOk()) {
					adapterList.repaintImmediate();
					adapterList.setVisible(false);
					adapterList.setVisible(true);
				}
			}

			else if (object == buttonDeleteSubnet) {
				SubnetItem subnetItem = adapterList.getSubnetItemSelected();
				// Without a selected subnet the click does nothing.
				if (subnetItem != null) {
					// Confirmation prompt whose message places the subnet id between two localized
					// text parts.
					YesNoDialog ynDialog = new YesNoDialog(
						frame, m_cache,
						m_cache.getString("TEXT_DELETE_SUBNET_DIALOG"),
						new StringBuffer(String.valueOf(m_cache.getString("TEXT_DELETE_SUBNET_PART1"))).append(subnetItem.getSubnetIdString()).append(m_cache.getString("TEXT_DELETE_SUBNET_PART2")).toString(),
						m_cache.getString("TEXT_DELETE_SUBNET_DIALOG"),
						m_cache.getString("BUTTON_TEXT_DO_NOT_DELETE_SUBNET"),
						null,
						null);
					ynDialog.setVisible(true);
					// An rc of 1 is the value this branch takes as confirmation; any other result
					// leaves the subnet in place.
					if (ynDialog.rc == 1) {
						// The subnet is removed only from adapterList here; the cache sees the
						// change at the next commitSettings, for example when the panel is hidden.
						adapterList.deleteSubnetItem(subnetItem);
						adapterList.findNextSelectableSubnetItem();
						adapterList.repaintImmediate();
						adapterList.setVisible(false);
						adapterList.setVisible(true);
					}
				}
			}

			else if (object == buttonTcpOptions && IPAddressesPanel.this.tcpOptions != null) {
				// The dialog edits a clone so Cancel leaves tcpOptions untouched; OK swaps the
				// edited copy in, while tcpOptionsOriginal keeps the read values for the later
				// comparison.
				TcpOptions tcpOptionsT = (TcpOptions) IPAddressesPanel.this.tcpOptions.clone();
				TcpOptionsDialog tcpOptionsDialog = new TcpOptionsDialog(frame, m_cache, tcpOptionsT);
				if (tcpOptionsDialog.dialogOk()) {
					IPAddressesPanel.this.tcpOptions = tcpOptionsT;
				}
			}

			else if (object == buttonAdapterOptions) {
				// Same copy-and-swap as for TCP options; AdapterOptions.clone copies every record
				// through the copy constructor, so the dialog's edits reach the panel only on OK.
				AdapterOptions adapterOptionsT = (AdapterOptions) IPAddressesPanel.this.adapterOptions.clone();
				AdapterOptionsDialog adapterOptionsDialog = new AdapterOptionsDialog(IPAddressesPanel.this, frame, m_cache, adapterOptionsT);
				if (adapterOptionsDialog.dialogOk()) {
					IPAddressesPanel.this.adapterOptions = adapterOptionsT;
				}
			}

			// Every branch ends here, which lets the next click be handled.
			synchronized(buttonMutex) {
				bProcessingButton = false;
			}
			// Redraws the panel's children after the modal dialog has closed over them.
			IPAddressesPanel.this.paintComponents(IPAddressesPanel.this.getGraphics());
		}
	}

//--------------------------------------------------------------------------------------------------------
//	DeleteAddressDialog
//--------------------------------------------------------------------------------------------------------
static class DeleteAddressDialog extends CADialog {
	
	// Panel that opened this dialog
	private IPAddressesPanel owner;

	// Interface widgets (GUI)
	private Label labelAddress;
	/**
	 * Multi-select list of address strings; dispose reads the selected entries by index.
	 */
	private List listAddress;
	private CAButton buttonOk;
	private CAButton buttonCancel;
	private CAButton buttonHelp;
	
	// State variables
	private AdapterList adapterList;
	private Vector vectorDeleted;

	/**
		<CODE>DeleteAddressDialog</CODE> provides a simple modal dialog for deleting addresses from the main
		<CODE>IPAddressesPanel</CODE> interface. Addresses used by an accelerator are not offered.
		@param ipAddressesPanel the panel that opened this dialog
		@param parent the parent frame
		@param adapterList the current list of adapters and associated IP addresses
		@see IPAddressesPanel
	*/
	public DeleteAddressDialog(IPAddressesPanel ipAddressesPanel, Frame parent, AdapterList adapterList) {
		// true makes the dialog modal.
		super(parent, true);
		owner = ipAddressesPanel;
		owner = ipAddressesPanel;
		setTitle(ipAddressesPanel.m_cache.getString("TITLE_DELETE_ADDRESS_DIALOG"));
		this.adapterList = adapterList;
		this.vectorDeleted = new Vector();

		// Absolute layout with fixed pixel bounds for every widget.
		setSize(240, 310);
		setLayout(null);
		
		labelAddress = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_ADDRESS"));
		add(labelAddress);
		labelAddress.setBounds(20, 30, 175, 25);
		
		listAddress = new List();
		add(listAddress);
		listAddress.setBounds(20, 55, 200, 150);
		// Multiple mode lets several addresses be removed by one OK.
		listAddress.setMultipleMode(true);
		listAddress.requestFocus();
		
		// Walks every adapter, subnet and address and lists the text form of each address that no
		// accelerator uses; adapters whose subnet list is null are skipped.
		for (Enumeration enumAdapterItem = adapterList.getAdapterItemEnumeration(); enumAdapterItem.hasMoreElements();) {
			AdapterItem adapterItem = (AdapterItem) enumAdapterItem.nextElement();
			SubnetItem rgSubnetItem[] = adapterItem.getSubnetItemList();
			if (rgSubnetItem == null) {
				continue;
			}
			for (int iSubnetItem = 0; iSubnetItem < rgSubnetItem.length; ++iSubnetItem) {
				InetAddress rgAddress[] = rgSubnetItem[iSubnetItem].getAddresses();
				for (int iAddress = 0; iAddress < rgAddress.length; ++iAddress) {
					String proxyIpAddress = rgAddress[iAddress].getHostAddress();
					// The check reloads accelerator data from the cache on each call, so the work
					// grows with the number of addresses times the number of accelerators.
					boolean inUse = isThisAddressUsedByAnAccelerator(proxyIpAddress);
					if (inUse == false)	
					listAddress.add(proxyIpAddress);
				}
			}
		}

		buttonOk = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(20, 225, 60, 25);
		add(buttonOk);

		buttonCancel = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(90, 225, 60, 25);

		buttonHelp = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(160, 225, 60, 25);

		// show on a modal dialog blocks until dispose, so the constructor returns only after OK or
		// Cancel.
		show();
	}

	/**
	 * Returns true when the given text equals, ignoring case, any value stored under "accelerator
	 * <name> address" for any name listed under "accelerator"; returns false when that list is
	 * null, empty, or its first entry did not succeed.
	 */
	private boolean isThisAddressUsedByAnAccelerator(String proxyIpAddressInQuestion)
	{

		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;
		rpReturn = owner.m_cache.get("accelerator");
		if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
			String name = "";
			String proxyAddress = "";
			// One key per accelerator, so a name x gives "accelerator x address"; getCacheFill
			// loads all of them in one batch before the per-name gets below.
			String rgsFillList[] = new String[rpReturn.length];
			int i;
			for (i = 0; i < rpReturn.length; i++) {
				name = rpReturn[i].getStringValue();
				rgsFillList[i] = new StringBuffer("accelerator ").append(name).append(" ").append("address").toString();
			}
			owner.m_cache.getCacheFill( rgsFillList );

			for (i = 0; i < rpReturn.length; i++) {
				name = "";
				proxyAddress = "";
				name = rpReturn[i].getStringValue();				
				rgReturn = owner.m_cache.get(new StringBuffer("accelerator ").append(name).append(" ").append("address").toString());
				// An accelerator's addresses are compared only when its first result succeeded;
				// then every entry's value is compared.
				if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
					for (int j = 0; j < rgReturn.length; j++) {
						proxyAddress = (String) rgReturn[j].getValue();
						// The comparison is on strings, so it matches the form produced by
						// getHostAddress in the constructor.
						if (proxyAddress.equalsIgnoreCase(proxyIpAddressInQuestion) == true ) {
							return true;
						}
					}
				}
			}
			return false;
		}
		return false;
	}
	
	/**
		<CODE>dispose</CODE> is invoked when the user would like to close the <CODE>DeleteAddressDialog</CODE> interface
		Any address item selected by the user is deleted.
		@see DeleteAddressDialog
	*/
	public void dispose() {
		// Deletion runs in dispose, and only when OK set bDialogOk, so it is done before the
		// panel's constructor call returns.
		if (bDialogOk) {
			int rgIndex[] = listAddress.getSelectedIndexes();
			// A null selection array is treated as zero selected entries.
			for (int iIndex = 0; iIndex < (rgIndex == null ? 0 : rgIndex.length); ++iIndex) {
				// Addresses are removed by their text form, the same form the list was filled
				// with.
				adapterList.deleteAddress(listAddress.getItem(rgIndex[iIndex]));
			}
		}
		super.dispose();
	}

	/**
		<CODE>action</CODE> is invoked as the result of a user event
	*/
	public boolean action(Event e, Object arg) {
		// Old AWT event model: Help opens the help page and keeps the dialog open; OK and Cancel
		// set bDialogOk and close.
		if (e.target == buttonHelp) {
			Help.display("DeleteAddressDialog.html", owner.m_cache);
			return false;
		} else if (e.target == buttonOk) {
			// bDialogOk has to be set before dispose, because dispose decides on it.
			bDialogOk = true;
			dispose();
			return true;
		} else if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		}
		return false;
	}
}

//--------------------------------------------------------------------------------------------------------
//	SubnetDialog
//--------------------------------------------------------------------------------------------------------
static class SubnetDialog extends CADialog {
	
	// Panel that opened this dialog
	private IPAddressesPanel owner;

	// Interface widgets (GUI)
	private Label labelAddress;
	/**
	 * One-column grid; each row holds a single IPAddressField, and row 0 is the reference for the
	 * subnet labels and for validation.
	 */
	private TableGrid addresses;
	private Label labelMask;
	/**
	 * Subnet mask entry; a complete, valid mask enables the address controls.
	 */
	private IPAddressField mask;
	private CAButton buttonAddAddress;
	private CAButton buttonDeleteAddress;
	private Label labelAdapter;
	private Choice choiceAdapter;
	private CAButton buttonOk;
	private CAButton buttonCancel;
	private CAButton buttonHelp;
	private Label labelClass;
	private Label labelClassData;
	private Label labelSubnetId;
	private Label labelSubnetIdData;
	private Label labelNetworkId;
	private Label labelNetworkIdData;
	private Label labelFirstAddress;
	private Label labelFirstAddressData;
	private Label labelLastAddress;
	private Label labelLastAddressData;
	
	// State variables
	private AdapterList adapterList;
	/**
	 * true when editing the selected subnet, false when adding a new one.
	 */
	private boolean bModify;
	/**
	 * Single listener attached to every address field so any edit can refresh the subnet labels.
	 */
	private AddressTextListener addressTextListener;

	class LocalItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			try {
				if (e.getStateChange() == 101) {
					InetAddress addressBase;
					Component rgComponent[] = (Component[]) e.getItem();
					InetAddress addressCurrent = ((IPAddressField) rgComponent[0]).getInetAddress();
					if (addresses.getRowCount() > 1) {
						// check that the address is in the same subnet as the first address
						rgComponent = addresses.getRow(0);
						if (rgComponent == null) {
							return;
						}
						InetAddress addressFirst = ((IPAddressField) rgComponent[0]).getInetAddress();
						addressBase = IPAddress.findSubnetBase(addressFirst, mask.getInetAddress());
					} else {
						// check that the address is in the subnet of the mask
						addressBase = IPAddress.findSubnetBase(addressCurrent, mask.getInetAddress());
					}
					if (addressCurrent != null && addressBase != null &&
						IPAddress.partOfSubnet(addressBase, mask.getInetAddress(), addressCurrent)) {
					}
				}
			} catch (InvalidMaskException e1) {
			}
		}
	}
	
	/**
	 * Enables the address controls and refreshes the labels once the mask is complete and valid;
	 * controls once enabled stay enabled, and repairSubnet checks the mask again on OK.
	 */
	class MaskTextListener implements TextListener {
		public void textValueChanged(TextEvent e) {
			if(mask.isComplete() && IPAddress.isValidMask(mask.getInetAddress())) {
				labelAddress.setEnabled(true);
				addresses.setEnabled(true);
				buttonAddAddress.setEnabled(true);
				updateSubnetInfo();
			}
		}
	}

	/**
	 * Refreshes the subnet labels when an edited field is complete; the labels always come from
	 * row 0, whichever field changed.
	 */
	class AddressTextListener implements TextListener {
		public void textValueChanged(TextEvent e) {
			IPAddressField temp = (IPAddressField) e.getSource();
			if(temp.isComplete() && addresses.getRowCount() > 0) {
				updateSubnetInfo();
			}
		}
	}

	/**
		<CODE>SubnetDialog</CODE> provides a simple modal dialog for adding a subnet or modifying the
		selected one; on OK the subnet is stored in the chosen adapter of <CODE>adapterList</CODE>.
		@param ipAddressesPanel the panel that opened this dialog
		@param parent the parent frame
		@param adapterList the current list of adapters and associated IP addresses
		@param bModify true to modify the selected subnet, false to add a new one
		@see IPAddressesPanel
	*/
	public SubnetDialog(IPAddressesPanel ipAddressesPanel, Frame parent, AdapterList adapterList, boolean bModify) {
		super(parent, true);
		owner = ipAddressesPanel;
		owner = ipAddressesPanel;
		if (bModify) {
			setTitle(ipAddressesPanel.m_cache.getString("TITLE_MODIFY_SUBNET_DIALOG"));
		} else {
			setTitle(ipAddressesPanel.m_cache.getString("TITLE_ADD_SUBNET_DIALOG"));
		}
		this.bModify = bModify;
		this.adapterList = adapterList;

		setSize(360, 400);
		setLayout(null);
		
		// The right-hand column of read-only labels shows class, network id, subnet id, and first
		// and last valid address, filled by updateSubnetInfo.
		labelClass = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_CLASS"));
		add(labelClass);
		labelClass.setBounds(225, 50, 40, 20);

		labelClassData = new Label();
		add(labelClassData);
		labelClassData.setBounds(270, 50, 10, 20);

		labelNetworkId = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_NETWORK_ID"));
		add(labelNetworkId);
		labelNetworkId.setBounds(225, 75, 90, 20);

		labelNetworkIdData = new Label("");
		add(labelNetworkIdData);
		labelNetworkIdData.setBounds(235, 95, 110, 20);

		labelSubnetId = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_SUBNET_ID"));
		add(labelSubnetId);
		labelSubnetId.setBounds(225, 120, 110, 20);

		labelSubnetIdData = new Label();
		add(labelSubnetIdData);
		labelSubnetIdData.setBounds(235, 140, 110, 20);

		labelFirstAddress = new Label(ipAddressesPanel.m_cache.getString("LABEL_FIRST_SUBNET_ADDRESS"));
		add(labelFirstAddress);
		labelFirstAddress.setBounds(225, 165, 130, 20);

		labelFirstAddressData = new Label();
		add(labelFirstAddressData);
		labelFirstAddressData.setBounds(235, 185, 110, 20);

		labelLastAddress = new Label(ipAddressesPanel.m_cache.getString("LABEL_LAST_SUBNET_ADDRESS"));
		add(labelLastAddress);
		labelLastAddress.setBounds(225, 210, 130, 20);

		labelLastAddressData = new Label();
		add(labelLastAddressData);
		labelLastAddressData.setBounds(235, 230, 110, 20);

		// The selected subnet matters only in modify mode, where it fills the mask and address
		// rows.
		SubnetItem subnetItem = adapterList != null ? adapterList.getSubnetItemSelected() : null;

		labelMask = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_MASK"));
		labelMask.setBounds(20, 30, 100, 25);
		add(labelMask);
		
		mask = new IPAddressField();
		mask.setBounds(20, 55, 150, 25);
		add(mask);
		// Modify mode starts from the existing mask.
		if(bModify && subnetItem != null) {
			mask.setInetAddress(subnetItem.getMask());
		}
		mask.addTextListener(new MaskTextListener());

		labelAddress = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_ADDRESSES"));
		labelAddress.setBounds(20, 85, 100, 25);
		add(labelAddress);

		int rgWidth[] = new int[1];
		rgWidth[0] = 156;
		// One column of width 156 and no titles.
		addresses = new TableGrid(1, rgWidth, null);
		addresses.addItemListener(new LocalItemListener());
		IPAddressField addressField = new IPAddressField();
		Dimension sizeAddress = addressField.getPreferredSize();
		Scrollbar scrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 255);
		Dimension sizeScrollbar = scrollbar.getPreferredSize();
		int width = sizeAddress.width + sizeScrollbar.width + 4 + 5;
		addresses.setBounds(20, 110, 150, 80);
		addressTextListener = new AddressTextListener();
		add(addresses);

		buttonAddAddress = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_INSERT"));
		add(buttonAddAddress);
		buttonAddAddress.setBounds(20, 200, 60, 25);
				
		buttonDeleteAddress = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_DELETE"));
		buttonDeleteAddress.setBounds(90, 200, 60, 25);
		add(buttonDeleteAddress);
		// Delete stays disabled until there is a row to delete.
		buttonDeleteAddress.setEnabled(false);

		// Modify mode loads each existing address as an editable row and selects row 0 so Delete
		// has a target.
		if (bModify && subnetItem != null) {
			Component rgComponent[] = new Component[1];
			InetAddress rgAddress[] = subnetItem.getAddress();
			if (rgAddress != null) {
				for (int iAddress = 0; iAddress < rgAddress.length; ++iAddress) {
					rgComponent[0] = new IPAddressField();
					rgComponent[0].setSize(100, 20);
					((IPAddressField) rgComponent[0]).setInetAddress(rgAddress[iAddress]);
					addresses.addRow(rgComponent);
					((IPAddressField) rgComponent[0]).setComponentEditable(true);
					((IPAddressField) rgComponent[0]).addTextListener(addressTextListener);
				}
				addresses.setSelectedRow(0);
				buttonDeleteAddress.setEnabled(true);
			}
		}

		labelAdapter = new Label(ipAddressesPanel.m_cache.getString("LABEL_TEXT_ADAPTER"));
		add(labelAdapter);
		labelAdapter.setBounds(20, 240, 100, 25);

		choiceAdapter = new Choice();
		add(choiceAdapter);
		choiceAdapter.setBounds(20, 265, 90, 25);

		// The choice lists every adapter name and preselects the current adapter, so a modified
		// subnet stays on its adapter unless the user picks another.
		Enumeration adapterItemEnumeration = adapterList.getAdapterItemEnumeration();
		if (adapterItemEnumeration != null) {
			while (adapterItemEnumeration.hasMoreElements()) {
				AdapterItem adapterItem = (AdapterItem) adapterItemEnumeration.nextElement();
				choiceAdapter.add(adapterItem.getName());
			}
			
			AdapterItem adapterItem = adapterList.getAdapterItemSelected();
			if(adapterItem != null) {
				choiceAdapter.select(adapterItem.getName());
			}
		}

		buttonOk = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(140, 320, 60, 25);
		add(buttonOk);

		buttonCancel = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(210, 320, 60, 25);

		buttonHelp = new CAButton(ipAddressesPanel.m_cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(280, 320, 60, 25);

		// In add mode, or without a selected subnet, the address controls start disabled until
		// MaskTextListener sees a valid mask.
		if (bModify == false || subnetItem == null) {
			labelAddress.setEnabled(false);
			addresses.setEnabled(false);
			buttonAddAddress.setEnabled(false);
			buttonDeleteAddress.setEnabled(false);
		}
		
		// Fills the labels for a prefilled subnet; with no rows it returns without change.
		updateSubnetInfo();
		show();
	}

	/**
		<CODE>dispose</CODE> is invoked when the user would like to close the <CODE>SubnetDialog</CODE> interface
		@see SubnetDialog
	*/
	public void dispose() {
		// On OK the target adapter is the one picked by name in add mode; in modify mode the old
		// adapter object is kept when the picked name matches it ignoring case, otherwise it is
		// looked up by name.
		if (bDialogOk) {
			AdapterItem adapterItemNew;
			AdapterItem adapterItemOld = adapterList.getAdapterItemSelected();
			if (bModify == false) {
				adapterItemNew = adapterList.getAdapterItemByName(choiceAdapter.getSelectedItem());
			} else if (choiceAdapter.getSelectedItem().equalsIgnoreCase(adapterItemOld.getName()) == false) {
				adapterItemNew = adapterList.getAdapterItemByName(choiceAdapter.getSelectedItem());
			} else {
				adapterItemNew = adapterItemOld;
			}
			
			// A failed name lookup leaves adapterList unchanged.
			if (adapterItemNew != null) {
				if (bModify) {
					// Modify replaces the subnet: the old item is removed from its old adapter
					// before a new one is built, so a subnet moved to another adapter disappears
					// from the first.
					adapterItemOld.deleteSubnetItem(adapterList.getSubnetItemSelected());
				}
				// Addresses are taken in row order, so row 0 stays first in the new SubnetItem.
				InetAddress rgAddress[] = new InetAddress[addresses.getRowCount()];
				for (int iAddress = 0; iAddress < rgAddress.length; ++iAddress) {
					Component rgComponent[] = addresses.getRow(iAddress);
					rgAddress[iAddress] = ((IPAddressField) rgComponent[0]).getInetAddress();
				}
				SubnetItem subnetItem = new SubnetItem(mask.getInetAddress(), rgAddress);
				adapterItemNew.addSubnetItem(subnetItem);
				// The new subnet becomes the selection, which the panel redraws after the dialog
				// closes.
				adapterList.setSelectedSubnetItem(adapterItemNew, subnetItem);
			}
		}
		super.dispose();
	}

	/**
	 * Derives the labels from row 0 and the mask; returns leaving the labels unchanged when there
	 * are no rows, the mask is invalid, the first field is empty, or the IPAddress constructor
	 * throws.
	 */
	private void updateSubnetInfo() {
		if (addresses.getRowCount() == 0 || IPAddress.isValidMask(mask.getInetAddress()) == false) {
			return;
		}
		Component rgComponent[] = addresses.getRow(0);
		InetAddress iaAddress = ((IPAddressField) rgComponent[0]).getInetAddress();
		if (iaAddress == null) {
			return;
		}
		IPAddress ipAddress;
		try {
			ipAddress = new IPAddress(iaAddress, mask.getInetAddress());
			if (ipAddress == null) {
				return;
			}
		} catch (InvalidMaskException e) {
			return;
		}
		// getSubnetClass returns a char, wrapped so it can be shown as label text.
		Character c = new Character(ipAddress.getSubnetClass());
		labelClassData.setText(c.toString());
		labelSubnetIdData.setText(ipAddress.findSubnetBase().getHostAddress());
		labelNetworkIdData.setText(ipAddress.findNetworkBase().getHostAddress());
		labelFirstAddressData.setText(ipAddress.getFirstValidAddress().getHostAddress());
		labelLastAddressData.setText(ipAddress.getLastValidAddress().getHostAddress());
	}

	/**
	 * Validation run on OK; returns true only when every check passes: mask valid, at least one
	 * row, row 0 parses and forms a valid subnet, each later row parses, lies in row 0's subnet
	 * and repeats no earlier row, and the subnet overlaps no other subnet on any adapter. The
	 * first failure shows a message, may delete a row or move focus, and returns false so the
	 * dialog stays open until OK is pressed again.
	 */
	private boolean repairSubnet() {
		InetAddress addressMask = mask.getInetAddress();
		// A null address from the field counts as an invalid mask, and the raw text is shown so
		// the user sees what was typed.
		if (addressMask == null || IPAddress.isValidMask(addressMask) == false) {
			YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
				owner.m_cache,
				owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
				new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_INVALID_MASK_PART1"))).append(mask.getRawText()).append(owner.m_cache.getString("TEXT_INVALID_MASK_PART2")).toString(),
				owner.m_cache.getString("BUTTON_TEXT_CONTINUE"),
				null,
				null);
			ynDialog.setVisible(true);
			mask.requestFocus();
			return false;
		}

		int cAddress;

		// Warn user if they attempt to save an address list with no devices in it
		if ((cAddress = addresses.getRowCount()) == 0) {
			YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
				owner.m_cache,
				owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
				owner.m_cache.getString("TEXT_NO_ADDRESSES"),
				owner.m_cache.getString("BUTTON_TEXT_CONTINUE"),
				null,
				null);
			ynDialog.setVisible(true);
			buttonAddAddress.requestFocus();
			return false;
		}

		// Row 0 is the reference; later rows are checked against its subnet.
		Component rgComponent[] = addresses.getRow(0);
		InetAddress iaAddress = ((IPAddressField) rgComponent[0]).getInetAddress();
		if (iaAddress == null) {
			YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
				owner.m_cache,
				owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
				new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_INVALID_ADDRESS_PART1"))).append(((IPAddressField) rgComponent[0]).getRawText()).append(owner.m_cache.getString("TEXT_INVALID_ADDRESS_PART2")).toString(),
				owner.m_cache.getString("BUTTON_TEXT_DELETE"),
				owner.m_cache.getString("BUTTON_TEXT_MODIFY"),
				owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
			ynDialog.setVisible(true);
			// rc 1 deletes the offending row and rc 0 selects and focuses it; any other result
			// changes nothing, and validation fails either way.
			if (ynDialog.rc == 1) {
				addresses.deleteRow(0);
			} else if (ynDialog.rc == 0) {
				addresses.setSelectedRow(0);
				((IPAddressField) rgComponent[0]).requestFocus();
			}
			return false;
		}

		IPAddress ipaddressFirst;
		try {
			// An InvalidMaskException fails validation without a message; the mask was already
			// checked above.
			ipaddressFirst = new IPAddress(iaAddress, addressMask);
		} catch (InvalidMaskException e) {
			return false;
		}
		// The first address together with the mask must itself form a valid subnet.
		if (ipaddressFirst.isValid() == false) {
			YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
				owner.m_cache,
				owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
				new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_INVALID_SUBNET_PART1"))).append(((IPAddressField) rgComponent[0]).getText()).append(owner.m_cache.getString("TEXT_INVALID_SUBNET_PART2")).toString(),
				owner.m_cache.getString("BUTTON_TEXT_DELETE"),
				owner.m_cache.getString("BUTTON_TEXT_MODIFY"),
				owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
			ynDialog.setVisible(true);
			if (ynDialog.rc == 1) {
				addresses.deleteRow(0);
			} else if (ynDialog.rc == 0) {
				addresses.setSelectedRow(0);
				((IPAddressField) rgComponent[0]).requestFocus();
			}
			return false;
		}
		
		// Starts at 1 because row 0 is checked above; cAddress is read once, and the method
		// returns right after any deleteRow, so the stale count is never used.
		for (int iAddress = 1; iAddress < cAddress; ++iAddress) {
			rgComponent = addresses.getRow(iAddress);
			iaAddress = ((IPAddressField) rgComponent[0]).getInetAddress();
			if (iaAddress == null) {
				YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
					owner.m_cache,
					owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
					new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_INVALID_ADDRESS_PART1"))).append(((IPAddressField) rgComponent[0]).getRawText()).append(owner.m_cache.getString("TEXT_INVALID_ADDRESS_PART2")).toString(),
					owner.m_cache.getString("BUTTON_TEXT_DELETE"),
					owner.m_cache.getString("BUTTON_TEXT_MODIFY"),
					owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
				ynDialog.setVisible(true);
				if (ynDialog.rc == 1) {
					addresses.deleteRow(iAddress);
				} else if (ynDialog.rc == 0) {
					addresses.setSelectedRow(iAddress);
					((IPAddressField) rgComponent[0]).requestFocus();
				}
				return false;
			}

			// Later rows must be valid addresses in the first row's subnet; the message names the
			// first and last valid address of that range.
			if (ipaddressFirst.isValidAddress(iaAddress) == false) {
                YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
					owner.m_cache,
					owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
					new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_NOT_IN_SUBNET_RANGE_PART1"))).append(((IPAddressField) rgComponent[0]).getText()).append(owner.m_cache.getString("TEXT_NOT_IN_SUBNET_RANGE_PART2")).append(owner.m_cache.getString("TEXT_NOT_IN_SUBNET_RANGE_PART3")).append(ipaddressFirst.getFirstValidAddress().getHostAddress()).append(owner.m_cache.getString("TEXT_NOT_IN_SUBNET_RANGE_PART4")).append(ipaddressFirst.getLastValidAddress().getHostAddress()).toString(),
					owner.m_cache.getString("BUTTON_TEXT_DELETE"),
					owner.m_cache.getString("BUTTON_TEXT_MODIFY"),
					owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
				ynDialog.setVisible(true);
				if (ynDialog.rc == 1) {
					addresses.deleteRow(iAddress);
				} else if (ynDialog.rc == 0) {
					addresses.setSelectedRow(iAddress);
					((IPAddressField) rgComponent[0]).requestFocus();
				} else if (ynDialog.rc == 0) {
					splitSubnet();
				}
				return false;
			}

			// check the address against every earlier address for duplicates
			for (int iAddressLoop = 0; iAddressLoop < iAddress; ++iAddressLoop) {
				rgComponent = addresses.getRow(iAddressLoop);
				InetAddress iaAddressLoop = ((IPAddressField) rgComponent[0]).getInetAddress();
				// Earlier rows have passed the null check, so iaAddressLoop is non-null; each row
				// is compared with all rows before it.
				if (iaAddressLoop.equals(iaAddress) == true) {
					YesNoDialog ynDialog = new YesNoDialog(owner.frame, 
						owner.m_cache,
						owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
						new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART1"))).append(((IPAddressField) rgComponent[0]).getText()).append(owner.m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART2")).toString(),
						owner.m_cache.getString("BUTTON_TEXT_DELETE"),
						owner.m_cache.getString("BUTTON_TEXT_MODIFY"),
						owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
					ynDialog.setVisible(true);
					if (ynDialog.rc == 1) {
						addresses.deleteRow(iAddress);
					} else if (ynDialog.rc == 0) {
						// rgComponent now points at the earlier row, so the row under test is
						// fetched again before it gets focus.
						addresses.setSelectedRow(iAddress);
						((IPAddressField) addresses.getRow(iAddress)[0]).requestFocus();
					}
					return false;
				}
			}
		}

		// check if new subnet overlaps any existing subnet
		for (Enumeration adapterItemEnumeration = adapterList.getAdapterItemEnumeration(); adapterItemEnumeration != null && adapterItemEnumeration.hasMoreElements(); ) {
			AdapterItem adapterItem = (AdapterItem) adapterItemEnumeration.nextElement();
			SubnetItem subnetItemList[] = adapterItem.getSubnetItemList();
			if (subnetItemList == null) {
				continue;
			}
			for (int iSubnetItem = 0; iSubnetItem < subnetItemList.length; ++iSubnetItem) {
				if (bModify && subnetItemList[iSubnetItem].equals(adapterList.getSubnetItemSelected())) {
					continue;
				}
				InetAddress rgAddress[] = subnetItemList[iSubnetItem].getAddresses();
				IPAddress ipAddressLoop;
				try {
					// Each existing subnet is represented by its first address with its mask;
					// subnets whose mask is rejected are skipped.
					ipAddressLoop = new IPAddress(rgAddress[0], subnetItemList[iSubnetItem].getMask());
				} catch (InvalidMaskException e) {
					continue;
				}
				if (ipAddressLoop.overlaps(ipaddressFirst)) {
					YesNoDialog ynDialog = new YesNoDialog(owner.frame,
						owner.m_cache,
						owner.m_cache.getString("TITLE_INVALID_ADDRESS"),
						new StringBuffer(String.valueOf(owner.m_cache.getString("TEXT_OVERLAPPING_SUBNET_PART1")))
							.append(ipaddressFirst.findSubnetBase().getHostAddress())
							.append(owner.m_cache.getString("TEXT_ADDRESS_MASK_SEPARATOR"))
							.append(ipaddressFirst.getMask().getHostAddress())
							.append(owner.m_cache.getString("TEXT_OVERLAPPING_SUBNET_PART2"))
							.append(ipAddressLoop.findSubnetBase().getHostAddress())
							.append(owner.m_cache.getString("TEXT_ADDRESS_MASK_SEPARATOR"))
							.append(ipAddressLoop.getMask().getHostAddress())
							.append(owner.m_cache.getString("TEXT_OVERLAPPING_SUBNET_PART3")).toString(),
						owner.m_cache.getString("BUTTON_TEXT_CHANGE_MASK"),
						owner.m_cache.getString("BUTTON_TEXT_DELETE_ADDRESSES"),
						owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
					ynDialog.setVisible(true);
					// rc 1 sends focus to the mask and rc 0 clears all rows; both fail validation.
					if (ynDialog.rc == 1) {
						mask.requestFocus();
					} else if (ynDialog.rc == 0) {
						// With 3 rows iRow runs 3, 2, 1, deleting row 0 three times and leaving
						// the grid empty.
						for (int iRow = addresses.getRowCount(); iRow > 0; --iRow) {
							addresses.deleteRow(0);
						}
					}
					return false;
				}
			}
		}

		return true;
	}
	
	private void splitSubnet() {
	}

	/**
		<CODE>action</CODE> is invoked as the result of a user event
	*/
	public boolean action(Event e, Object arg) {
		if (e.target == buttonHelp) {
			Help.display("SubnetDialog.html", owner.m_cache);
			return false;
		} else if (e.target == buttonOk) {
			// OK closes only when repairSubnet passes; otherwise the dialog stays open, and the
			// event is still reported as handled.
			if (repairSubnet()) {
				bDialogOk = true;
				dispose();
			}
			return true;
		} else if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		} else if (e.target == buttonAddAddress) {
			// Insert appends an empty editable address row, enables Delete, then focuses and
			// scrolls to the new row.
			Component rgComponent[] = new Component[1];
			rgComponent[0] = new IPAddressField();
			rgComponent[0].setSize(100, 20);
			((IPAddressField) rgComponent[0]).addTextListener(addressTextListener);
			addresses.addRow(rgComponent);
			buttonDeleteAddress.setEnabled(true);
			((IPAddressField) rgComponent[0]).setComponentEditable(true);
			((IPAddressField) rgComponent[0]).requestFocus();
			addresses.ensureRowIsVisible(addresses.getRowCount() - 1);
			((IPAddressField) rgComponent[0]).addTextListener(addressTextListener);
			return true;
		} else if (e.target == buttonDeleteAddress) {
			int iRow;
			// A negative selected row means no selection; Delete is disabled again once the last
			// row is gone.
			if ((iRow = addresses.getSelectedRow()) >= 0) {
				addresses.deleteRow(iRow);
				if (addresses.getRowCount() == 0) {
					buttonDeleteAddress.setEnabled(false);
				}
			}
			return true;
		}
		return false;
	}
}


	/***************************************************
	*AdapterRecord -  AdapterRecord is a class that 
	*    describes a single adapter's options, including
	*    it's name, speed, duplex settings, and NAT 
	*	 status(disabled/dynamic).
	***************************************************/
	class AdapterRecord {

		String name;				// Adapter's name
		String speed;				// Adapter's speed
		String duplex;				// Adapter's duplex
		String nat;					// Adapter's NAT status

		/**
		 * The defaults "default", "default" and "disabled" are the strings AdapterOptionsDialog
		 * maps to choice index 0.
		 */
		AdapterRecord(String name) {
			setName(name);				// Save the adapter's name
			setSpeed("default");		// Save the adapter's speed
			setDuplex("default");		// Save the adapter's duplex
			setNat("disabled");			// Save the adapter's NAT status
		}

		AdapterRecord(String name, String speed, String duplex) {
			setName(name);				// Save the adapter's name
			setSpeed(speed);			// Save the adapter's speed
			setDuplex(duplex);			// Save the adapter's duplex
			setNat(nat);				// Save the adapter's NAT
		}

		/**
		 * Copy constructor; the fields are immutable Strings, so sharing them keeps the copy
		 * independent of later setter calls on the source.
		 */
		AdapterRecord(AdapterRecord ar) {
			setName(ar.name);			// Save the adapter's name
			setSpeed(ar.speed);			// Save the adapter's speed
			setDuplex(ar.duplex);		// Save the adapter's duplex
			setNat(ar.nat);				// Save the adapter's NAT
		}

		/**
		 * Returns an Object so AdapterOptions can copy records through a common cast.
		 */
		public Object clone() {
			return new AdapterRecord(this);
		}

		/***********************************************
		*setName() - Accepts a single String value for 
		*    the adapter name and returns TRUE always.
		***********************************************/
		public boolean setName(String name)				// Save the adapter's name
		{
			this.name = name;
			return true;
		}

		/***********************************************
		*getName() - returns a String that is the name 
		*    of the adapter in question.
		***********************************************/
		public String getName()
		{
			return name;
		}

		/***********************************************
		*setSpeed() - accepts a single String value for
		*    the adapter's speed and returns TRUE always.
		***********************************************/
		public boolean setSpeed(String speed)			// Save the adapter's speed
		{
			this.speed = speed;
			return true;
		}

		/***********************************************
		*getSpeed() - returns a String that is the speed
		*    of the adapter in question.
		***********************************************/
		public String getSpeed()
		{
			return speed;
		}

		/***********************************************
		*setDuplex() - accepts a single String value for
		*    the adapter's duplex and returns TRUE always.
		***********************************************/
		public boolean setDuplex(String duplex)			// Save the adapter's duplex
		{
			this.duplex = duplex;
			return true;
		}

		/***********************************************
		*getDuplex() - returns a String that is the 
		*    duplex of the adapter in question.
		***********************************************/
		public String getDuplex()
		{
			return duplex;
		}

		/***********************************************
		*setNat() - accepts a single String value for
		*    the adapter's NAT status and returns TRUE always.
		***********************************************/
		public boolean setNat(String nat)			// Save the adapter's NAT status
		{
			this.nat = nat;
			return true;
		}

		/***********************************************
		*getNat() - returns a String that is the NAT status
		*    of the adapter in question.
		***********************************************/
		public String getNat()
		{
			return nat;
		}

	}

/**
 * List of per-adapter option records, kept ordered by adapter number; clone copies every record so
 * dialog edits and the baseline stay apart.
 */
class AdapterOptions {

	/**
	 * Elements are AdapterRecord objects, in ascending order of the number after the name prefix.
	 */
	Vector vectorAdapterRecord;

	public AdapterOptions() {
		this.vectorAdapterRecord = new Vector();
	}

	/**
	 * Clones each record, so edits to this copy never change ao.
	 */
	public AdapterOptions(AdapterOptions ao) {
		int cAdapterRecord = ao.vectorAdapterRecord.size();
		this.vectorAdapterRecord = new Vector(cAdapterRecord);
		for (int iAdapterRecord = 0; iAdapterRecord < cAdapterRecord; ++iAdapterRecord) {
			vectorAdapterRecord.addElement(((AdapterRecord) ao.vectorAdapterRecord.elementAt(iAdapterRecord)).clone());
		}
	}

	public Object clone() {
		return new AdapterOptions(this);
	}

	// Keeps the records ordered by the number following the three-character adapter name prefix
	public boolean addAdapterRecord(AdapterRecord adapterRecord)
	{
		int cAdapterRecord = vectorAdapterRecord.size();
		boolean bInserted = false;
		AdapterRecord adapterRecordLoop;
		
		int iAdapterRecord, iAdapter, iAdapterLoop;
		try {
			// A name of three characters or fewer, or one with a non-numeric tail, throws here and
			// the record is rejected with false; "xyz2" gives 2.
			iAdapter = Integer.parseInt(adapterRecord.getName().substring(3));
		} catch (Exception e) {
			return false;
		}

		for (iAdapterRecord = 0; iAdapterRecord < cAdapterRecord; ++iAdapterRecord) {
			adapterRecordLoop = (AdapterRecord) vectorAdapterRecord.elementAt(iAdapterRecord);
			// Records already stored passed the parse above when added, so this parse does not
			// throw for them.
			iAdapterLoop = Integer.parseInt(adapterRecordLoop.getName().substring(3));
			// <= inserts before the first record with an equal or larger number; with numbers 1
			// and 3 stored, 2 goes to index 1, and a duplicate number goes before the existing
			// one.
			if (iAdapter <= iAdapterLoop) {
				vectorAdapterRecord.insertElementAt(adapterRecord, iAdapterRecord);
				bInserted = true;
				break;
			}
		}
		// The record goes at the end when its number exceeds every stored one or the list is
		// empty.
		if (!bInserted) 
			vectorAdapterRecord.addElement(adapterRecord);
		return true;
	}

	/**
	 * Returns null rather than an empty array when there are no records; the returned array is new
	 * but holds the stored record objects, so setters on its elements change this list.
	 */
	public AdapterRecord[] getAdapterRecordList()
	{
		if (vectorAdapterRecord.size() == 0) {
			return null;
		}

		AdapterRecord rgAdapterRecord[] = new AdapterRecord[vectorAdapterRecord.size()];
		vectorAdapterRecord.copyInto(rgAdapterRecord);
		return rgAdapterRecord;
	}

	/**
	 * Empties the list; readSettings calls it before rebuilding.
	 */
	public void clear() {
		vectorAdapterRecord.removeAllElements();
	}

}

//--------------------------------------------------------------------------------------------------------
//	AdapterOptionsDialog
//--------------------------------------------------------------------------------------------------------
static class AdapterOptionsDialog extends CADialog {
	
	// Panel that opened this dialog
	private IPAddressesPanel owner;

	// Interface widgets (GUI)
	private Label labelAdapter;
	private TableGrid tableAdapter;
	private CAButton buttonOk;
	private CAButton buttonCancel;
	private CAButton buttonHelp;
	
	// State variables
	private AdapterOptions adapterOptions;
	/**
	 * Cache passed in by the caller; used for titles, choice texts and help.
	 */
	SettingCache cache;

	public AdapterOptionsDialog(IPAddressesPanel ipAddressesPanel, Frame parent, SettingCache cache, AdapterOptions adapterOptions)
	{
		// Modal dialog titled from the cache.
		super(parent, cache.getString("TITLE_ADAPTER_OPTIONS_DIALOG"), true);
		this.owner = ipAddressesPanel;
		owner = ipAddressesPanel;
		this.adapterOptions = adapterOptions;
		this.cache = cache;

		setSize(430, 310);
		setLayout(null);

		labelAdapter = new Label(cache.getString("LABEL_TEXT_ADAPTERS"));
		add(labelAdapter);
		labelAdapter.setBounds(20, 30, 160, 25);

		// Four columns: adapter name, speed, duplex and NAT.
		String rgTitle[] = new String[4];
		rgTitle[0] = cache.getString("TITLE_TEXT_ADAPTER");
		rgTitle[1] = cache.getString("TITLE_TEXT_SPEED");
		rgTitle[2] = cache.getString("TITLE_TEXT_DUPLEX");
		rgTitle[3] = cache.getString("LABEL_TEXT_NAT");

		int rgWidth[] = new int[4];
		rgWidth[0] = 70;
		rgWidth[1] = 100;
		rgWidth[2] = 100;
		rgWidth[3] = 100;

		tableAdapter = new TableGrid(4, rgWidth, rgTitle);
		add(tableAdapter);
		tableAdapter.setBounds(20, 60, 390, 150);

		// One row per record, in list order; dispose relies on row i matching record i.
		AdapterRecord rgAdapterRecord[] = adapterOptions.getAdapterRecordList();
		if (rgAdapterRecord != null) {
			for (int iAdapterRecord = 0; iAdapterRecord < rgAdapterRecord.length; ++iAdapterRecord) {
				Component rgComponent[] = new Component[4];

				// The name is a plain Label, so only the three option columns can be edited.
				rgComponent[0] = new Label(rgAdapterRecord[iAdapterRecord].getName());
				rgComponent[0].setSize(60, 20);

				rgComponent[1] = new TableGridChoice();
				((TableGridChoice) rgComponent[1]).add(cache.getString("LABEL_TEXT_DEFAULT"));
				((TableGridChoice) rgComponent[1]).add(cache.getString("LABEL_TEXT_10MB"));
				((TableGridChoice) rgComponent[1]).add(cache.getString("LABEL_TEXT_100MB"));
				String sTemp = rgAdapterRecord[iAdapterRecord].getSpeed();
				// Speed choice indexes are 0 default, 1 10mb, 2 100mb; any other stored string is
				// shown as index 0.
				if (sTemp.equalsIgnoreCase("10mb") == true) {
					((TableGridChoice) rgComponent[1]).select(1);
				} else if (sTemp.equalsIgnoreCase("100mb") == true) {
					((TableGridChoice) rgComponent[1]).select(2);
				} else {
					((TableGridChoice) rgComponent[1]).select(0);
				}
				rgComponent[1].setSize(90, 20);

				rgComponent[2] = new TableGridChoice();
				((TableGridChoice) rgComponent[2]).add(cache.getString("LABEL_TEXT_DEFAULT"));
				((TableGridChoice) rgComponent[2]).add(cache.getString("LABEL_TEXT_HALF"));
				((TableGridChoice) rgComponent[2]).add(cache.getString("LABEL_TEXT_FULL"));
				sTemp = rgAdapterRecord[iAdapterRecord].getDuplex();
				// Duplex uses the same scheme: 0 default, 1 half, 2 full.
				if (sTemp.equalsIgnoreCase("half") == true) {
					((TableGridChoice) rgComponent[2]).select(1);
				} else if (sTemp.equalsIgnoreCase("full") == true) {
					((TableGridChoice) rgComponent[2]).select(2);
				} else {
					((TableGridChoice) rgComponent[2]).select(0);
				}
				rgComponent[2].setSize(90, 20);

				rgComponent[3] = new TableGridChoice();
				((TableGridChoice) rgComponent[3]).add(cache.getString("LABEL_TEXT_DISABLED"));
				((TableGridChoice) rgComponent[3]).add(cache.getString("LABEL_TEXT_DYNAMIC"));
				sTemp = rgAdapterRecord[iAdapterRecord].getNat();
				// NAT has two entries: "dynamic" selects index 1, anything else index 0
				// (disabled).
				if (sTemp.equalsIgnoreCase("dynamic") == true) {
					((TableGridChoice) rgComponent[3]).select(1);
				} else {
					((TableGridChoice) rgComponent[3]).select(0);
				}
				rgComponent[3].setSize(90, 20);

				// The row is added before its choices are made editable.
				tableAdapter.addRow(rgComponent);
				((TableGridChoice) rgComponent[1]).setComponentEditable(true);
				((TableGridChoice) rgComponent[2]).setComponentEditable(true);
				((TableGridChoice) rgComponent[3]).setComponentEditable(true);
			}
		}

		buttonOk = new CAButton(owner.m_cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(210, 230, 60, 25);
		add(buttonOk);

		buttonCancel = new CAButton(owner.m_cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds(280, 230, 60, 25);

		buttonHelp = new CAButton(owner.m_cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds(350, 230, 60, 25);

		show();
	}

	public void dispose()
	{
		// On OK every record is overwritten from its row, so a speed stored as an unlisted string,
		// shown as index 0, is written back as "default"; the records belong to the clone the
		// panel passed in, which it adopts only on OK.
		if (bDialogOk) {
			AdapterRecord rgAdapterRecord[] = adapterOptions.getAdapterRecordList();
			if (rgAdapterRecord != null) {
				Component rgComponent[] = null;
				for (int iAdapterRecord = 0; iAdapterRecord < rgAdapterRecord.length; ++iAdapterRecord) {
					rgComponent = tableAdapter.getRow(iAdapterRecord);
					// Index 1 and 2 map to fixed strings; every other index, including index 0,
					// stores "default".
					switch (((TableGridChoice) rgComponent[1]).getSelectedIndex()) {
						case 1:
							rgAdapterRecord[iAdapterRecord].setSpeed("10mb");
							break;
						case 2:
							rgAdapterRecord[iAdapterRecord].setSpeed("100mb");
							break;
						default:
							rgAdapterRecord[iAdapterRecord].setSpeed("default");
					}
					switch (((TableGridChoice) rgComponent[2]).getSelectedIndex()) {
						case 1:
							rgAdapterRecord[iAdapterRecord].setDuplex("half");
							break;
						case 2:
							rgAdapterRecord[iAdapterRecord].setDuplex("full");
							break;
						default:
							rgAdapterRecord[iAdapterRecord].setDuplex("default");
					}
					// Only index 1 gives "dynamic"; everything else stores "disabled".
					switch (((TableGridChoice) rgComponent[3]).getSelectedIndex()) {
						case 1:
							rgAdapterRecord[iAdapterRecord].setNat("dynamic");
							break;
						default:
							rgAdapterRecord[iAdapterRecord].setNat("disabled");
					}
				}
			}
		}
		super.dispose();
	}

	/**
	 * Help keeps the dialog open; OK and Cancel set bDialogOk before dispose, which reads it.
	 */
	public boolean action(Event e, Object arg)
	{
		if (e.target == buttonHelp) {
			Help.display("AdapterOptionsDialog.html", cache);
			return false;
		} else if (e.target == buttonOk) {
			bDialogOk = true;
			dispose();
			return true;
		} else if (e.target == buttonCancel) {
			bDialogOk = false;
			dispose();
			return true;
		}
		return false;
	}
}



	/**
	 * Gate for commitSettings: false until readSettings completes, so a commit before any read
	 * writes nothing.
	 */
	boolean m_bSettingsHaveBeenRead = false;

	/**
	 * Current TCP options; null until readSettings creates them.
	 */
	TcpOptions tcpOptions;
	/**
	 * TCP options as last read, compared field by field in commitSettings.
	 */
	TcpOptions tcpOptionsOriginal;
	/**
	 * Current adapter options; created empty in init and rebuilt by readSettings.
	 */
	AdapterOptions adapterOptions;
	/**
	 * Copy of adapterOptions made at the end of readSettings, the baseline for per-adapter writes.
	 */
	AdapterOptions adapterOptionsOriginal;
	
/**
 * Must run before show: stores the host and cache, registers this panel and the list with the
 * cache, builds the widgets at fixed bounds, and wires every button to one shared listener.
 */
public void init(PageHost host) {
    this.host = host;
    m_cache = host.getCache();
	frame = m_cache.getFrame();
	m_cache.setIPAddressesPanel(this);
	// An empty AdapterOptions lets the adapter options button clone it before any read.
	adapterOptions = new AdapterOptions();

	setLayout(null);

	adapterList = new AdapterList(m_cache);
	// The cache holds the same list object shown here, so changes made through either are visible
	// to both.
	m_cache.setAdapterList(adapterList);
	add(adapterList);
	adapterList.setBounds(20, 20, 210, 350);

	// One listener instance serves all buttons, so its reentrancy flag covers the whole panel.
	localActionListener = new LocalActionListener();

	buttonAddAddress = new CAButton(m_cache.getString("BUTTON_TEXT_ADD_ADDRESS"));
	add(buttonAddAddress);
	buttonAddAddress.setBounds(240, 20, 110, 25);
	buttonAddAddress.addActionListener(localActionListener);

	buttonDeleteAddress = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE_ADDRESSES"));
	add(buttonDeleteAddress);
	buttonDeleteAddress.setBounds(240, 55, 110, 25);
	buttonDeleteAddress.addActionListener(localActionListener);

	buttonAddSubnet = new CAButton(m_cache.getString("BUTTON_TEXT_ADD_SUBNET"));
	add(buttonAddSubnet);
	buttonAddSubnet.setBounds(240, 110, 110, 25);
	buttonAddSubnet.addActionListener(localActionListener);

	buttonModifySubnet = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY_SUBNET"));
	add(buttonModifySubnet);
	buttonModifySubnet.setBounds(240, 145, 110, 25);
	buttonModifySubnet.addActionListener(localActionListener);

	buttonDeleteSubnet = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE_SUBNET"));
	add(buttonDeleteSubnet);
	buttonDeleteSubnet.setBounds(240, 180, 110, 25);
	buttonDeleteSubnet.addActionListener(localActionListener);

	buttonTcpOptions = new CAButton(m_cache.getString("BUTTON_TEXT_TCP_OPTIONS"));
	add(buttonTcpOptions);
	buttonTcpOptions.setBounds(240, 240, 110, 25);
	buttonTcpOptions.addActionListener(localActionListener);

	buttonAdapterOptions = new CAButton(m_cache.getString("BUTTON_TEXT_ADAPTER_OPTIONS"));
	add(buttonAdapterOptions);
	buttonAdapterOptions.setBounds(240, 300, 110, 25);
	buttonAdapterOptions.addActionListener(localActionListener);
}

	/**
	 * Clones of the adapter items as read, the baseline commitSettings compares the current list
	 * against.
	 */
	Vector vectorAdapterItemOriginal;
	
	/**
	 *	INSTANCE Constructor:
	 */
	public IPAddressesPanel() {
		vectorAdapterItemOriginal = new Vector();
	}

	/**
	 * Settings are reloaded every time the panel is shown, after it becomes visible.
	 */
	public void show() {
        buttonAddAddress.requestFocus();
        super.show();
        readSettings();
    }

	/**
	 * Changes are written when the panel is hidden.
	 */
	public void hide() {
        super.hide();
        commitSettings();
    }

	public String getHelpDocument() {
        return "IPAddressesPanel.html";
    }

	public String getTitle() {
		return m_cache.getString("TITLE_ADDRESS_PANEL");
    }

	public int getStatus() {
		return 0;
	}

	public String[] getConfiguredServices(boolean bVerbose) {
		return null;
    }

	public String getStatusText(boolean bVerbose) {
		return null;
    }


	
/*
----------------------------------------------------------------------------------------
    SETTINGS related:
----------------------------------------------------------------------------------------
*/    
	public void commitSettings(boolean bSettingsHaveBeenRead) {
        m_bSettingsHaveBeenRead = bSettingsHaveBeenRead;
        commitSettings();
    }

	public void commitSettings() {
		final int UNCHANGED = 0;
		final int DELETED = 1;
		final int ADDED = 2;
		final int MASK_CHANGED = 3;
		final int ADAPTER_CHANGED = 4;
		
		// Nothing is written before a successful read, which keeps an empty list from being
		// compared against an empty baseline.
		if (!m_bSettingsHaveBeenRead) {
            return;
        }
		
		// InetAddress equality compares address bytes, so the same address from the current and
		// the baseline lists meets in one entry.
		Hashtable tableAddressCommand = new Hashtable();
		Enumeration adapterItemEnumeration;

		for (adapterItemEnumeration = adapterList.getAdapterItemEnumeration(); adapterItemEnumeration != null && adapterItemEnumeration.hasMoreElements(); ) {
			AdapterItem adapterItem = (AdapterItem) adapterItemEnumeration.nextElement();
			SubnetItem subnetItemList[] = adapterItem.getSubnetItemList();
			if (subnetItemList == null) {
				continue;
			}
			for (int iSubnetItem = 0; iSubnetItem < subnetItemList.length; ++iSubnetItem) {
				InetAddress rgAddress[] = subnetItemList[iSubnetItem].getAddresses();
				for (int iAddress = 0; iAddress < rgAddress.length; ++iAddress) {
					try {
						// If an address appears twice in the current list, the later put replaces
						// the earlier entry.
						tableAddressCommand.put(rgAddress[iAddress], new AddressCommand(adapterItem.getName(), rgAddress[iAddress], subnetItemList[iSubnetItem].getMask(), ADDED));
					} catch (InvalidMaskException e) {
					}
				}
			}
		}
		
		AdapterItem adapterItem;
		for (adapterItemEnumeration = vectorAdapterItemOriginal.elements(); adapterItemEnumeration != null && adapterItemEnumeration.hasMoreElements(); ) {
			// An InvalidMaskException from the comparison below skips the remaining subnets of
			// that baseline adapter.
			try {
				adapterItem = (AdapterItem) adapterItemEnumeration.nextElement();
				SubnetItem subnetItemList[] = adapterItem.getSubnetItemList();
				if (subnetItemList == null) {
					continue;
				}
				for (int iSubnetItem = 0; iSubnetItem < subnetItemList.length; ++iSubnetItem) {
					InetAddress rgAddress[] = subnetItemList[iSubnetItem].getAddress();
					for (int iAddress = 0; iAddress < rgAddress.length; ++iAddress) {
						AddressCommand addressCommand = (AddressCommand) tableAddressCommand.get(rgAddress[iAddress]);
						// Present in the baseline but not now, so the address is scheduled for
						// removal under its old adapter.
						if (addressCommand == null) {
							tableAddressCommand.put(rgAddress[iAddress], new AddressCommand(adapterItem.getName(), rgAddress[iAddress], subnetItemList[iSubnetItem].getMask(), DELETED));
						} else if (addressCommand.address.equals(new IPAddress(rgAddress[iAddress], subnetItemList[iSubnetItem].getMask()))) {
							// Adapter names are compared with case-sensitive equals.
							if (addressCommand.adapterName.equals(adapterItem.getName()) != true) {
								addressCommand.operation = ADAPTER_CHANGED;
								addressCommand.adapterNameOld = adapterItem.getName();
							} else {
								addressCommand.operation = UNCHANGED;
							}
						} else {
							addressCommand.operation = MASK_CHANGED;
							addressCommand.addressOld = new IPAddress(rgAddress[iAddress], subnetItemList[iSubnetItem].getMask());
						}
					}
				}
			} catch (InvalidMaskException e) {
			}
		}

		try {
			// First pass, removals: DELETED drops the address from "<adapter> address" and from
			// the privateip and publicip lists; MASK_CHANGED clears the old address-mask value;
			// ADAPTER_CHANGED clears the address from the old adapter's key.
			for (adapterItemEnumeration = tableAddressCommand.elements(); adapterItemEnumeration != null && adapterItemEnumeration.hasMoreElements(); ) {
				AddressCommand addressCommand = (AddressCommand) adapterItemEnumeration.nextElement();
				switch (addressCommand.operation) {
					case DELETED:
						m_cache.replaceMultiValue(
							new StringBuffer(String.valueOf(addressCommand.adapterName)).append(" ").append("address").toString(),
							addressCommand.address,
							null);
					m_cache.clearMultiValue( "privateip", addressCommand.address.toString() );
					m_cache.clearMultiValue( "publicip", addressCommand.address.toString() );
						break;
					case MASK_CHANGED:
						m_cache.clearMultiValue(
							new StringBuffer(String.valueOf(addressCommand.adapterName)).append(" ").append("address").toString(),
							addressCommand.addressOld);
						break;
					case ADAPTER_CHANGED:
						m_cache.clearMultiValue(
							new StringBuffer(String.valueOf(addressCommand.adapterNameOld)).append(" ").append("address").toString(),
							addressCommand.address);
						break;
				}
			}
		
			// Second pass, additions, run after every removal so a moved or re-masked address is
			// cleared from its old place before being set in the new one; ADDED also puts the
			// address into publicip.
			for (adapterItemEnumeration = tableAddressCommand.elements(); adapterItemEnumeration != null && adapterItemEnumeration.hasMoreElements(); ) {
				AddressCommand addressCommand = (AddressCommand) adapterItemEnumeration.nextElement();
				switch (addressCommand.operation) {
					case ADDED:
						m_cache.replaceMultiValue(
							new StringBuffer(String.valueOf(addressCommand.adapterName)).append(" ").append("address").toString(),
							null,
							addressCommand.address);
					m_cache.setMultiValue( "publicip", addressCommand.address.toString() );
						break;
					case MASK_CHANGED:
						m_cache.setMultiValue(
							new StringBuffer(String.valueOf(addressCommand.adapterName)).append(" ").append("address").toString(),
							addressCommand.address);
						break;
					case ADAPTER_CHANGED:
						m_cache.setMultiValue(
							new StringBuffer(String.valueOf(addressCommand.adapterName)).append(" ").append("address").toString(),
							addressCommand.address);
						break;
				}
			}
		
			// Each TCP value is written only when it differs from the value read.
			if (tcpOptions.iTcpConnectionTimeout != tcpOptionsOriginal.iTcpConnectionTimeout) {
				m_cache.set("cache tcpconnectiontimeout", Integer.toString(tcpOptions.iTcpConnectionTimeout));
			}
            
			if (tcpOptions.iTcpKeepAliveInterval != tcpOptionsOriginal.iTcpKeepAliveInterval) {
				m_cache.set("cache tcpkeepaliveinterval", Integer.toString(tcpOptions.iTcpKeepAliveInterval));
			}

			if (tcpOptions.iTcpDataReadTimeout != tcpOptionsOriginal.iTcpDataReadTimeout) {
				m_cache.set("cache tcpdatareadtimeout", Integer.toString(tcpOptions.iTcpDataReadTimeout));
			}

			if (tcpOptions.iTcpIdleServerTimeout != tcpOptionsOriginal.iTcpIdleServerTimeout) {
				m_cache.set("cache tcpidleservertimeout", Integer.toString(tcpOptions.iTcpIdleServerTimeout));
			}

			if (tcpOptions.iTcpIdleClientTimeout != tcpOptionsOriginal.iTcpIdleClientTimeout) {
				m_cache.set("cache tcpidleclienttimeout", Integer.toString(tcpOptions.iTcpIdleClientTimeout));
			}

			// Both arrays come from the same read, the clone keeps order, and the dialog only
			// edits existing records, so index i names the same adapter in both.
			AdapterRecord rgAdapterRecord[] = adapterOptions.getAdapterRecordList();
			AdapterRecord rgAdapterRecordOriginal[] = adapterOptionsOriginal.getAdapterRecordList();
			for (int iAdapterRecord = 0; iAdapterRecord < (rgAdapterRecord == null ? 0 : rgAdapterRecord.length); ++iAdapterRecord) {
				if (rgAdapterRecord[iAdapterRecord].getSpeed().equals(rgAdapterRecordOriginal[iAdapterRecord].getSpeed()) != true) {
					m_cache.set(new StringBuffer(String.valueOf(rgAdapterRecord[iAdapterRecord].getName())).append(" ").append("speed").toString(), rgAdapterRecord[iAdapterRecord].getSpeed());
				}
				if (rgAdapterRecord[iAdapterRecord].getDuplex().equals(rgAdapterRecordOriginal[iAdapterRecord].getDuplex()) != true) {
					m_cache.set(new StringBuffer(String.valueOf(rgAdapterRecord[iAdapterRecord].getName())).append(" ").append("duplex").toString(), rgAdapterRecord[iAdapterRecord].getDuplex());
				}
				if (rgAdapterRecord[iAdapterRecord].getNat().equals(rgAdapterRecordOriginal[iAdapterRecord].getNat()) != true) {
					m_cache.set(new StringBuffer(String.valueOf(rgAdapterRecord[iAdapterRecord].getName())).append(" ").append("nat").toString(), rgAdapterRecord[iAdapterRecord].getNat());
				}
			}

        } catch (VetoSettingChangeException e) {
			return;
        }
    }

	/**
	 * Locks the cache, batch-loads the keys needed, clears and rebuilds the list, options and
	 * baselines per adapter, reads the TCP values, and unlocks in finally; the read flag is set
	 * only after the whole read finished without a LockException.
	 */
	public void readSettings() {
		TAPReturnValue rgTRV[] = null;
		TAPReturnValue rgAdapter[] = null;
		TAPReturnValue rgAddress[] = null;
		TAPReturnValue rgValue[] = null;

		try {

			// The lock is held for the whole rebuild and released in the finally below.
			rgTRV = m_cache.lock();
			try {
		
			// Top-level keys fetched in one batch before the individual gets.
			String rgsFillList[] = {
				"adapters",
				"privateip",
				"publicip",
				"cache tcpconnectiontimeout",
				"cache tcpkeepaliveinterval",
				"cache tcpdatareadtimeout",
				"cache tcpidleservertimeout",
				"cache tcpidleclienttimeout",
			};
			
	        m_cache.getCacheFill( rgsFillList );

			// Clearing first keeps repeated shows from duplicating adapters, records or baseline
			// items.
			adapterList.clear();
			adapterOptions.clear();
			vectorAdapterItemOriginal.removeAllElements();
		
			rgAdapter = m_cache.get("adapters");

			if (rgAdapter != null) 
			{
				// Three keys per adapter, so 2 adapters give 6 keys and the adapter at index 1
				// fills slots 3, 4 and 5 with its speed, duplex and address keys.
				String rgsFillListAdapters[] = new String[rgAdapter.length*3];

				String name;
				for (int i = 0, j = 0; i < rgAdapter.length; ++i, j+=3) 
				{
					name = rgAdapter[i].getStringValue();
					rgsFillListAdapters[j] = new StringBuffer(String.valueOf(name)).append(" ").append("speed").toString();
					rgsFillListAdapters[j+1] = new StringBuffer(String.valueOf(name)).append(" ").append("duplex").toString();
					rgsFillListAdapters[j+2] = new StringBuffer(String.valueOf(name)).append(" ").append("address").toString();
				}

				m_cache.getCacheFill( rgsFillListAdapters );

				for (int iAdapter = 0; iAdapter < rgAdapter.length; ++iAdapter) 
				{
					// An adapter entry that did not succeed is skipped entirely: it reaches
					// neither the list, the options nor the baselines.
					if (rgAdapter[iAdapter].getStatus() == TAP_RESULT_SUCCESS) 
					{
						name = (String) rgAdapter[iAdapter].getValue();
		
						// The record starts with the defaults and is overridden only by successful
						// values.
						AdapterRecord adapterRecord = new AdapterRecord(name);
						rgValue = m_cache.get(new StringBuffer(String.valueOf(name)).append(" ").append("speed").toString());
						if (rgValue != null && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) 
						{
							adapterRecord.setSpeed(rgValue[0].getStringValue());
						}
		
						rgValue = m_cache.get(new StringBuffer(String.valueOf(name)).append(" ").append("duplex").toString());
						if (rgValue != null && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
							adapterRecord.setDuplex(rgValue[0].getStringValue());
						}

						rgValue = m_cache.get(new StringBuffer(String.valueOf(name)).append(" ").append("nat").toString());
						// NAT keeps "disabled" unless a non-empty value was read successfully.
						if (rgValue != null && !"".equals(rgValue[0].getStringValue()) && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
							adapterRecord.setNat(rgValue[0].getStringValue());
						}

						// A name that does not fit the prefix-plus-number form is rejected by
						// addAdapterRecord, yet the adapter still appears in the address list.
						adapterOptions.addAdapterRecord(adapterRecord);
			
						AdapterItem adapterItem = new AdapterItem(name);
		                        
						rgAddress = m_cache.get(new StringBuffer(String.valueOf(name)).append(" ").append("address").toString());
						if (rgAddress != null) 
						{
							for (int iAddress = 0; iAddress < rgAddress.length; ++iAddress) 
							{
								if (rgAddress[iAddress].getStatus() == TAP_RESULT_SUCCESS) 
								{
									// Address values arrive from the cache as IPAddress objects
									// and are added only when their entry succeeded.
									adapterItem.addAddress((IPAddress) rgAddress[iAddress].getValue());
								}
							}
						}
						adapterList.addAdapterItem(adapterItem);
						// A clone of each item is kept as the baseline commitSettings compares
						// against.
						vectorAdapterItemOriginal.addElement(adapterItem.clone());
					}
				}
			}
			// Baseline copy made through the copy constructor, so later dialog edits leave it as
			// read.
			adapterOptionsOriginal = (AdapterOptions) adapterOptions.clone();
			// Picks a selectable subnet in the freshly built list.
			adapterList.findNextSelectableSubnetItem();
			
			rgAddress = m_cache.get("privateip");
			rgAddress = m_cache.get("publicip");

			// A fresh TcpOptions keeps its own values for any key below that is missing,
			// multi-valued, failed or not an integer; parse errors are ignored.
			tcpOptions = new TcpOptions();

			rgValue = m_cache.get("cache tcpconnectiontimeout");
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				try {
					tcpOptions.iTcpConnectionTimeout = Integer.parseInt((String) rgValue[0].getValue());
				} catch (Exception e) {
				}
			}

			rgValue = m_cache.get("cache tcpkeepaliveinterval");
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				try {
					tcpOptions.iTcpKeepAliveInterval = Integer.parseInt((String) rgValue[0].getValue());
				} catch (Exception e) {
				}
			}

			rgValue = m_cache.get("cache tcpdatareadtimeout");
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				try {
					tcpOptions.iTcpDataReadTimeout = Integer.parseInt((String) rgValue[0].getValue());
				} catch (Exception e) {
				}
			}

			rgValue = m_cache.get("cache tcpidleservertimeout");
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				try {
					tcpOptions.iTcpIdleServerTimeout = Integer.parseInt((String) rgValue[0].getValue());
				} catch (Exception e) {
				}
			}

			rgValue = m_cache.get("cache tcpidleclienttimeout");
			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS) {
				try {
					tcpOptions.iTcpIdleClientTimeout = Integer.parseInt((String) rgValue[0].getValue());
				} catch (Exception e) {
				}
			}

			// Baseline for the TCP comparison in commitSettings.
			tcpOptionsOriginal = (TcpOptions) tcpOptions.clone();

			} finally {
			rgTRV = m_cache.unlock();
			}
			// Set only after a complete read, which lets commitSettings run from now on.
			m_bSettingsHaveBeenRead = true;
		}
		catch ( LockException e ) 
		{
			// On a lock failure nothing is rebuilt and the read flag keeps its previous value.
			return;
		}

	}

}

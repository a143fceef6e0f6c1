/*
 * Runs a dialog that adds an address to an AdapterList, either into a subnet that already holds it
 * or as a new subnet with its own mask and adapter. The constructor places every widget at fixed
 * pixel positions and calls show() as its last step. While the address is typed,
 * AddressTextListener searches every adapter's subnets; on a match it fills in and locks the mask
 * and adapter, and records the subnet in bNewSubnet and subnetItemCurrent. On Ok, action() runs
 * validateAddress(), and dispose() then applies the change based on those two fields.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidMaskException;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.InetAddress;
import java.util.Enumeration;

class AddAddressDialog extends CADialog {
	private Label				labelAddress;
	private IPAddressField		address;
	private Label				labelMask;
	private IPAddressField		mask;
	private Label				labelAdapter;
	private Choice				choiceAdapter;
	private CAButton			buttonOk;
	private CAButton			buttonCancel;
	private CAButton			buttonHelp;
	private AdapterList			adapterList;
	private SubnetItem			subnetItemCurrent;
	/**
	 * True means dispose() builds a new SubnetItem from the typed mask; false means
	 * subnetItemCurrent is the existing subnet that contains the typed address.
	 */
	private boolean				bNewSubnet = true;
	private Frame				frame;
	private SettingCache		cache;
	/**
	 * Stays null when built by the three-argument constructor, so no panel is refreshed or
	 * committed.
	 */
	private IPAddressesPanel	ipAddressesPanel;

	/*
	 * ********************************************************************
	 * Creator
	 * ******************************************************************** 
	 */
	public AddAddressDialog(Frame parent, SettingCache cache, AdapterList adapterList) {
		super(parent, true);
		setTitle(cache.getString("TITLE_ADD_ADDRESS_DIALOG"));
		initialize(parent, cache, adapterList, null);
	}

	public AddAddressDialog(Frame parent, SettingCache cache, AdapterList adapterList, IPAddressesPanel ipAddressesPanel) {
		super(parent, true);
		setTitle(cache.getString("TITLE_ADD_ADDRESS_DIALOG"));
		initialize(parent, cache, adapterList, ipAddressesPanel);
	}

	private void initialize(Frame parent, SettingCache cache, AdapterList adapterList, IPAddressesPanel ipAddressesPanel) {
		// Remember some of the parameters.
		this.frame            = parent;
		this.cache            = cache;
		this.adapterList      = adapterList;
		this.ipAddressesPanel = ipAddressesPanel;

		// The panel is refreshed before the widgets are built; commitSettings(true) in dispose()
		// is the matching step after an address is added.
		if(ipAddressesPanel != null) {
			ipAddressesPanel.readSettings();
		}
		// With the layout manager off, each widget's setBounds is a fixed pixel rectangle inside
		// this 240x310 window.
		super.setSize(240, 310);

		// Turn off the layout manager.
		setLayout(null);

		// Create the address label & field.
		labelAddress = new Label(cache.getString("LABEL_TEXT_ADDRESS"));
		labelAddress.setBounds(20, 30, 100, 25);
		add(labelAddress);

		address = new IPAddressField();
		address.setBounds(20, 55, 150, 25);
		add(address);
		address.addTextListener(new AddressTextListener());

		// Create the mask label & field.
		labelMask = new Label(cache.getString("LABEL_TEXT_MASK"));
		labelMask.setBounds(20, 85, 100, 25);
		add(labelMask);

		mask = new IPAddressField();
		mask.setBounds(20, 110, 150, 25);
		add(mask);
		mask.addTextListener(new MaskTextListener());

		// Create the adapter label & choice.
		labelAdapter = new Label(cache.getString("LABEL_TEXT_ADAPTER"));
		labelAdapter.setBounds(20, 140, 100, 25);
		add(labelAdapter);

		choiceAdapter = new Choice();
		choiceAdapter.setBounds(20, 165, 90, 25);
		add(choiceAdapter);

		// Adapter names are added in enumeration order. The list's selected adapter is preselected
		// if there is one; otherwise the last adapter enumerated is, since item keeps the final
		// element. An empty or null enumeration leaves nothing selected.
		Enumeration enumAdapters = adapterList.getAdapterItemEnumeration();
		if(enumAdapters != null) {
			AdapterItem item = null;
			AdapterItem itemSelected = null;

			while(enumAdapters.hasMoreElements()) {
				item = (AdapterItem)enumAdapters.nextElement();
				choiceAdapter.add(item.getName());
			}

			itemSelected = adapterList.getAdapterItemSelected();
			if(itemSelected != null) {
				choiceAdapter.select(itemSelected.getName());
			} else
			if(item != null) {
				choiceAdapter.select(item.getName());
			}
		}

		// Create the Ok button.
		buttonOk = new CAButton(cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds(20, 205, 60, 25);
		add(buttonOk);
		// Ok starts enabled; the entries are only checked when it is clicked, in
		// validateAddress().
		buttonOk.setEnabled(true);

		// Create the Cancel button.
		buttonCancel = new CAButton(cache.getString("BUTTON_TEXT_CANCEL"));
		buttonCancel.setBounds(90, 205, 60, 25);
		add(buttonCancel);

		// Create the Help button.
		buttonHelp = new CAButton(cache.getString("BUTTON_TEXT_HELP"));
		buttonHelp.setBounds(160, 205, 60, 25);
		add(buttonHelp);

		// Display the dialog (modal caller will block until done).
		show();
	}

	/*
	 * ********************************************************************
	 * TextListener Overloads
	 * ******************************************************************** 
	 */
	class MaskTextListener
	implements TextListener
	{
		public void textValueChanged(TextEvent te) {
		}
	}

	class AddressTextListener 
	implements TextListener
	{
		public void textValueChanged(TextEvent te) {
			// While the address is incomplete, the controls are unlocked, releasing a mask and
			// adapter that an earlier complete match had locked.
			if(!address.isComplete()) {
				AddAddressDialog.this.mask.setEnabled(true); 
				labelMask.setEnabled(true);
				choiceAdapter.setEnabled(true);
				labelAdapter.setEnabled(true);
				return;
			}

			// Determine if the address is already in existance and which mask to 
			// display.
			AdapterItem adapterItem   = null;
			SubnetItem	rgSubnetItem[];

			// Reset before searching, so a match from an earlier address does not carry over once
			// the text changes.
			bNewSubnet        = true;
			subnetItemCurrent = null;

			InetAddress ia    = address.getInetAddress();
			Enumeration enumAdapters = adapterList.getAdapterItemEnumeration();
			if(enumAdapters != null) {
				while(enumAdapters.hasMoreElements()) {
					adapterItem  = (AdapterItem)enumAdapters.nextElement();
					rgSubnetItem = adapterItem.getSubnetItemList();
					if(rgSubnetItem == null) continue;
					// The first subnet, across adapters in enumeration order, whose partOfSubnet
					// accepts the address wins; later subnets are never checked.
					for(int iSubnetItem=0; iSubnetItem<rgSubnetItem.length; iSubnetItem++) {
						if(rgSubnetItem[iSubnetItem].partOfSubnet(ia)) {
							// Focus and caret are saved before the mask field is disabled and
							// rewritten. For example, a caret at position 9 in the address field
							// is put back at 9 with an empty selection if focus moved away.
							Component comp = AddAddressDialog.this.getFocusOwner();
							int iTextCaretPosition = 0;
							if(comp instanceof TextField) {
								iTextCaretPosition = ((TextField)comp).getCaretPosition();
							}
							AddAddressDialog.this.mask.setEnabled(false);
							AddAddressDialog.this.mask.setInetAddress(rgSubnetItem[iSubnetItem].getMask());
							labelMask.setEnabled(false);
							choiceAdapter.select(adapterItem.getName());
							choiceAdapter.setEnabled(false);
							labelAdapter.setEnabled(false);

							bNewSubnet = false;
							subnetItemCurrent = rgSubnetItem[iSubnetItem];
							// Focus is only restored when it actually left the saved component.
							if(comp != null && comp != AddAddressDialog.this.getFocusOwner()) {
								comp.requestFocus();
								if(comp instanceof TextField) {
									((TextField)comp).setSelectionEnd(((TextField)comp).getSelectionStart());
									((TextField)comp).setCaretPosition(iTextCaretPosition);
								}
							}

							// Return to the caller (exiting the loop!).
							return;
						} 
					}
				}
			}
			// No subnet contains the address, so the user picks the mask and adapter; bNewSubnet
			// stays true, so dispose() will create a new subnet.
			AddAddressDialog.this.mask.setEnabled(true); 
			labelMask.setEnabled(true);
			choiceAdapter.setEnabled(true);
			labelAdapter.setEnabled(true);
		}
	}

	/*
	 * ********************************************************************
	 * dispose
	 * ******************************************************************** 
	 */
	public void dispose() {
		// If we're shutting down because the user hit the Ok button,
		// then add the new Address/Mask to the proper adapter.
		if(bDialogOk) {
			SubnetItem		subnetItem;

			// The adapter is looked up by the choice's selected name. For an existing subnet, the
			// listener has already set the choice to that subnet's adapter.
			AdapterItem adapterItem = adapterList.getAdapterItemByName(choiceAdapter.getSelectedItem());
			if(bNewSubnet) {

				// Create a new subnet.
				InetAddress rgAddress[] = new InetAddress[1];
				rgAddress[0] = address.getInetAddress();
				// The new subnet starts with just this one address under the typed mask.
				subnetItem = new SubnetItem(mask.getInetAddress(), rgAddress);

				adapterItem.addSubnetItem(subnetItem);
			} else {

				// Add the address to the existing subnet.
				subnetItemCurrent.addAddress(address.getInetAddress());
				subnetItem = subnetItemCurrent;
			}

			// The list's selection is pointed at the subnet just created or extended.
			adapterList.setSelectedSubnetItem(adapterItem, subnetItem);

			// Now that we've added the proper data,
			// finalize the panel.
			if(ipAddressesPanel != null) {
				ipAddressesPanel.commitSettings(true);
			}
		}

		// And clean up.
		super.dispose();
	}

	/*
	 * ********************************************************************
	 * validateAddress
	 * ******************************************************************** 
	 */
	private boolean validateAddress() {

		//
		// First, validate the content of the dialog.
		//
		InetAddress ia = mask.getInetAddress();
		// Checks run in order: mask, then address, then address against mask, then duplicates.
		// Each failure returns false and leaves the dialog open. Only this mask branch refocuses
		// unconditionally.
		if((ia == null) || (!IPAddress.isValidMask(ia))) {
			YesNoDialog dlg = new YesNoDialog(
								  frame,
								  cache,
								  cache.getString("TITLE_INVALID_ADDRESS"),
								  (new StringBuffer()).append(
										  cache.getString("TEXT_INVALID_MASK_PART1")).append(
										  mask.getRawText()).append(
										  cache.getString("TEXT_INVALID_MASK_PART2")).toString(),
								  cache.getString("BUTTON_TEXT_CONTINUE"),
								  null,
								  null);
			dlg.setVisible(true);

			mask.requestFocus();

			return false;
		}

		InetAddress iaAddress = address.getInetAddress();
		if(iaAddress == null) {
			YesNoDialog dlg = new YesNoDialog(
								  frame,
								  cache,
								  cache.getString("TITLE_INVALID_ADDRESS"),
								  (new StringBuffer()).append(
										  cache.getString("TEXT_INVALID_ADDRESS_PART1")).append(
										  address.getRawText()).append(
										  cache.getString("TEXT_INVALID_ADDRESS_PART2")).toString(),
								  cache.getString("BUTTON_TEXT_CONTINUE"),
								  null,
								  null);
			dlg.setVisible(true);

			// Focus goes back to the address field only when the message dialog reports rc 1.
			if(dlg.rc == 1) {
				address.requestFocus();
			}

			return false;
		}

		// Is the new address valid (within its mask)?
		IPAddress ipAddress;
		try {
			// A mask that IPAddress rejects here returns false without showing any message.
			ipAddress = new IPAddress(iaAddress, ia);
		} catch (InvalidMaskException e) {
			return false;
		}
		// Rejects an address that IPAddress.isValid judges invalid for the entered mask, and names
		// the address in the message.
		if(ipAddress.isValid() != true) {
			YesNoDialog dlg = new YesNoDialog(
								  frame,
								  cache,
								  cache.getString("TITLE_INVALID_ADDRESS"),
								  (new StringBuffer()).append(
										  cache.getString("TEXT_INVALID_SUBNET_PART1")).append(
										  iaAddress.getHostAddress()).append(
										  cache.getString("TEXT_INVALID_SUBNET_PART2")).toString(),
								  cache.getString("BUTTON_TEXT_CONTINUE"),
								  null,
								  null);
			dlg.setVisible(true);

			if(dlg.rc == 1) {
				address.requestFocus();
			}

			return false;
		}

		//
		// Second, search for other instances of the address.
		//
		Enumeration enumAdapters = adapterList.getAdapterItemEnumeration();
		// Every address of every subnet on every adapter is compared with InetAddress.equals. An
		// address already present anywhere is refused, whatever mask or adapter was chosen.
		if(enumAdapters != null) {
			while(enumAdapters.hasMoreElements()) {
				AdapterItem item = (AdapterItem)enumAdapters.nextElement();

				SubnetItem rgSubnetItem[] = item.getSubnetItemList();
				if(rgSubnetItem == null) continue;

				//
				// Cycle through the subnets in each adapter.
				//
				for(int iSubnet=0; iSubnet<rgSubnetItem.length; iSubnet++) {
					InetAddress afoundList[] = rgSubnetItem[iSubnet].getAddresses();
					for(int iAddress=0; iAddress<afoundList.length; iAddress++) {
						if(iaAddress.equals(afoundList[iAddress])) {
							YesNoDialog dlg = new YesNoDialog(
												  frame,
												  cache,
												  cache.getString("TITLE_INVALID_ADDRESS"),
												  (new StringBuffer()).append(
														  cache.getString("TEXT_ADDRESS_IN_USE_PART1")).append(
														  iaAddress.getHostAddress()).append(
														  cache.getString("TEXT_ADDRESS_IN_USE_PART2")).toString(),
												  cache.getString("BUTTON_TEXT_CONTINUE"),
												  null,
												  null);
							dlg.setVisible(true);

							if(dlg.rc == 1) {
								address.requestFocus();
							}

							return false;
						}
					}
				}
			}
		}

		//
		// Third, turn loose!
		//
		return true;
	}

	/*
	 * ********************************************************************
	 * action
	 *
	 * Handles the Ok, Cancel and Help buttons.
	 * ******************************************************************** 
	 */
	public boolean action(Event e, Object arg) {
		// OK button?
		if(e.target == buttonOk) {
			// dispose() is reached only after validation passes, because with bDialogOk set it
			// writes the address into the adapter list.
			if(validateAddress()) {
				bDialogOk = true;
				dispose();
			}

			return true;
		} else
		if(e.target == buttonCancel) {
			// With bDialogOk false, dispose() only closes the window and adds nothing.
			bDialogOk = false;
			dispose();
			return true;
		} else
		if(e.target == buttonHelp) {
			// Help does not return true, so it falls through to return false.
			Help.display("AddAddressDialog.html", cache);
		}

		// Returning false tells the AWT 1.0 event model that the event was not handled here, so it
		// passes on to the parent container.
		return false;
	}

}

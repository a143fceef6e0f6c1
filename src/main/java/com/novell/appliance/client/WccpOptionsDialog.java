package com.novell.appliance.client;

import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.WccpData;

import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.net.InetAddress;
import java.util.Vector;

/**
** This class
**   manages a dialog used to modify the global wccp options
*/




class WccpOptionsDialog extends CADialog
{
	/**
	 * Modal dialog. Each field's initial value comes from wccpOptions, and edits are written back
	 * only when OK closes it.
	 */
	public WccpOptionsDialog(Frame frame, SettingCache cache, WccpData wccpOptions)
	{
		super(frame, true);
		this.frame = frame;
		this.cache = cache;
        // Set dialog title.
		setTitle(cache.getString("TITLE_WCCP_OPTIONS_DIALOG_V1"));

		this.wccpOptions = wccpOptions;


        // Resize this dialog
		setSize( 330, 275 );

		setLayout(null);

		// Proxy name label.
		labelProxyName = new Label (cache.getString("LABEL_TEXT_WCCP_PROXY_NAME"));
		add(labelProxyName);
		labelProxyName.setBounds(20, 40, 80, 20);

        // Proxy name.
		textfieldProxyName = new TableGridTextField(wccpOptions.getProxyName());
		add(textfieldProxyName);
		textfieldProxyName.setBounds(120, 40, 120, 20);

		// Farm name label.
		labelFarmName = new Label (cache.getString("LABEL_TEXT_WCCP_FARM_NAME"));
		add(labelFarmName);
		labelFarmName.setBounds(20, 70, 80, 20);

        // Farm name.
		textfieldFarmName = new TableGridTextField(wccpOptions.getFarmName());
		add(textfieldFarmName);
		textfieldFarmName.setBounds(120, 70, 120, 20);

		// Router label.
		labelRouter = new Label (cache.getString("LABEL_TEXT_WCCP_ROUTER"));
		add(labelRouter);
		labelRouter.setBounds(20, 100, 80, 20);

        // Router.
		ipaddressfieldRouter = new IPAddressField();
		add(ipaddressfieldRouter);
		ipaddressfieldRouter.setBounds(120, 100, 125, 20);
		ipaddressfieldRouter.setInetAddress(wccpOptions.getRouter());

        // Cache label
		labelCache = new Label(cache.getString("LABEL_TEXT_WCCP_CACHE"));
		add(labelCache);
		labelCache.setBounds(20, 130, 90,20);

		// The Japanese label needs 5 more pixels of width.
		if(CADialog.country.compareTo("JP") == 0)
		{
			labelCache.setBounds(20, 130, 95,20);
		}

        // Wccp cache.
		choiceCache = new Choice();
		// Must run after wccpOptions and choiceCache are set, because it reads the current cache
		// address from one and fills the other.
		getWCCPCache(choiceCache);
		add(choiceCache);
		choiceCache.setBounds(120, 130, 125, 20);




		// Place and paint the Ok button
		buttonOk = new CAButton(cache.getString("BUTTON_TEXT_OK"));
		buttonOk.setBounds( 95, 170, 60, 25 );

		add(buttonOk);

		// Place and paint the Cancel button
		buttonCancel = new CAButton(cache.getString("BUTTON_TEXT_CANCEL"));
		add(buttonCancel);
		buttonCancel.setBounds( 165, 170, 60, 25 );

		// Place and paint the Help button
		buttonHelp = new CAButton(cache.getString("BUTTON_TEXT_HELP"));
		add(buttonHelp);
		buttonHelp.setBounds( 235,170, 60, 25 );

		show();

		// Give focus to the first item in the dialog.
		labelProxyName.requestFocus();
}

	/**
	 * Item i of choiceCache and element i of m_vCache come from the same address, so the selected
	 * index picks the matching host. m_vCache is emptied on every close, OK or Cancel.
	 */
	public void dispose()
	{
	    int iSelected = 0;

		if(bDialogOk == true)
		{
            // Setup the wccp options.
			wccpOptions.setProxyName(textfieldProxyName.getText());

			wccpOptions.setFarmName(textfieldFarmName.getText());

			wccpOptions.setRouter(ipaddressfieldRouter.getInetAddress());

			iSelected = choiceCache.getSelectedIndex();
			// Index -1 means the list is empty, and the stored cache is left unchanged.
			if (iSelected != -1)
				wccpOptions.setCache((InetAddress) m_vCache.elementAt(iSelected));
		}

		// Remove the elements of the wccp cache vector.
		m_vCache.removeAllElements();

		super.dispose();
	}




    // Check the components of the wccp options dialog.
	boolean validateWccp()
	{
		// Accepts every input, so OK always closes the dialog.
		return true;
	}

	// Process the events on the dialog
	public boolean  action( Event e, Object arg)
	{

		if(e.target == buttonHelp)
		{
			Help.display("WccpOptionsDialog.html", cache);
			return false;
		}

		// The dialog closes only when validation passes. Otherwise it stays open with the edits
		// kept.
		if((e.target == buttonOk) )
		{
			if(validateWccp())
			{
				bDialogOk = true;
				dispose();
			}

			return true;

		}
		else if( e.target == buttonCancel )
		{
			bDialogOk = false;
			dispose();
			return true;
		}
		return false;
	}

	// This method
	// gets the available IP addresses of the networks devices.
	private void getWCCPCache(Choice choice)
	{
		// Lists every address with status 1 on every adapter with status 1, looked up under the
		// key "<adapter name> address".
		int iAdapter, iAddress;
		TAPReturnValue[] rgAdapter = null, rgAddress = null;
		String name;
		InetAddress inetAddress;

		inetAddress = wccpOptions.getCache();

		// Get network adapters.
		rgAdapter =  cache.get("adapters");


		if(rgAdapter != null)
		{
			for(iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++)
			{
				if (rgAdapter[iAdapter].getStatus() == TAP_RESULT_SUCCESS)
				{
					name = rgAdapter[iAdapter].getStringValue();

					// Get the addresses of this adapter.
					rgAddress = cache.get(name + " " + "address");

					if (rgAddress != null)
					{
						for (iAddress=0; iAddress < rgAddress.length; iAddress++)
						{
							if (rgAddress[iAddress].getStatus() == TAP_RESULT_SUCCESS)
							{
								IPAddress  IPA = (IPAddress) rgAddress[iAddress].getValue();

								// The text shown is the dotted host address. The value stored for
								// write-back is getHost() of the same entry.
								choice.addItem(IPA.getHostAddress());

								if (IPA.equals(inetAddress))
								{
									// Vector is zero-based, so the call to size() will provide the index of the element
									// added below
									try
									{
										// The item is already in the choice but not yet in
										// m_vCache, so the two positions agree. If several
										// addresses match, the last match stays selected.
										choiceCache.select(m_vCache.size());
									}
									catch (IllegalArgumentException e)
									{
										// No matching entry in the choice list; skip the selection.
									}
								}

								// Add the ip address.
								m_vCache.addElement(IPA.getHost());

							}
						}
					}
				}

			}

		}
	}



// Dialog frame.
	private Frame frame;

    // Labels and text field components in the wccp options dialog.
	// Proxy name.
	private Label labelProxyName;
	private TableGridTextField textfieldProxyName;

	// Farm name.
	private Label labelFarmName;
	private TableGridTextField textfieldFarmName;

	// Router.
	private Label labelRouter;
	private IPAddressField ipaddressfieldRouter;

    // Cache.
	private Label labelCache;
	private Choice choiceCache;
	// Vector for saving the wccp cache choice.
	private Vector m_vCache = new Vector();



	private CAButton buttonOk;
	private CAButton buttonCancel;
	private CAButton buttonHelp;


	private WccpData wccpOptions;


	private SettingCache cache;
}

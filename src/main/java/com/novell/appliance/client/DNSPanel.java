package com.novell.appliance.client;

import com.novell.appliance.TAPReturnValue;

import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Class DNSPanel<BR><BR>
 *
 * Class provide the DNS Panel.<BR><BR>
 */
public class DNSPanel extends CAMainPanel
{
	//=========================================================================
	// CONSTANTS
	static final int NUM_DNS = 3;
	/**
	 * Each DHCP address field is stacked 25 pixels below the previous one, so four fields start at
	 * y = 295, 320, 345 and 370.
	 */
	static final int NUM_DHCP = 4;

	//=========================================================================
	// PRIVATE INFORMATION
	class LocalActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();

			// Only the advanced-options button is handled; any other source is ignored.
			if (object == buttonAdvancedOptions)
			{
				// The dialog edits a copy, so a cancelled dialog leaves dnsOptions untouched.
				DnsOptions dnsOptionsT = (DnsOptions) dnsOptions.clone();

				DnsOptionsDialog dnsOptionsDialog =
					new DnsOptionsDialog(m_cache.getFrame(), m_cache, dnsOptionsT);
				if (dnsOptionsDialog.dialogOk())
				{
				  // On OK the edited copy replaces the working options; commitSettings later
				  // compares them against dnsOptionsOriginal.
				  dnsOptions = dnsOptionsT;
				}
			}
		} //actionPerformed
	} //LocalActionListener

	//=========================================================================
	// PRIVATE VARIABLES
	boolean m_bInitialized = false;

	//---------------------------
	// Top Row Controls

	TableGridTextField textFieldDnsDomain;

	//---------------------------
	// Server row controls

	TableGridTextField textFieldDnsAlias;

	/**
	 * The fields are created in DNSPanel_Initialize, which must run before any read or commit
	 * touches them.
	 */
	IPAddressField[] rgIPAddressFieldDnsServer = new IPAddressField[NUM_DNS];
	CAButton buttonAdvancedOptions;

	IPAddressField[] rgIPAddressFieldDhcpServer = new IPAddressField[NUM_DHCP];

	//---------------------------
	// Object references
	PageHost host;
	SettingCache m_cache;
    int m_status;

    // Tracks whether the values were read from the cache
    boolean m_bSettingsHaveBeenRead = false;

    // needed for orignal settings
    Vector vectorDnsServerOriginal;
    Vector vectorDhcpServerOriginal;
    /**
     * Working copy of the options. The dialog and commitSettings change it; readSettings fills it
     * from the cache.
     */
    DnsOptions dnsOptions = new DnsOptions();
    /**
     * Snapshot taken by readSettings. It stays null until a read succeeds, which is why
     * commitSettings checks m_bSettingsHaveBeenRead first.
     */
    DnsOptions dnsOptionsOriginal;
    /**
     * Transport string last read from the cache. Committing a transport change writes the other of
     * tcp and udp.
     */
    String m_dnsTransport = "";

    //Checkbox to enable or disable the DNS Proxy
    CACheckbox m_enableDNSProxyCheckbox;
    /**
     * Proxy checkbox state as read, so commitSettings only writes it when the user changed it.
     */
    boolean m_enableDNSProxyCheckboxOrg;

	//=========================================================================
	// PUBLIC METHODS
	//=========================================================================

	//-------------------------------------------------------------------------
	/**
	 * Initializes the Panel with a Page Host that becomes the provider for
	 * various services
	 */
	public void init(PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();
	} //init

	//-------------------------------------------------------------------------
	/**
	 * Initializes the UI components and holders.
	 */
	public void DNSPanel_Initialize()
	{
		// Z-order is important.

		setLayout(null);

        Label label = null;

		//---------------------------
		// Set up the top row.

		label = new Label();
		label.setText(m_cache.getString("LABEL_TEXT_DOMAIN"));
		label.setBounds(15, 10, 60, 20);
		add(label);

		// Add a Field
		textFieldDnsDomain = new TableGridTextField();
		textFieldDnsDomain.setBounds(15, 30, 168, 24);
		textFieldDnsDomain.setTextLimit(255);
		textFieldDnsDomain.setValidation(3);
		add(textFieldDnsDomain);

		//---------------------------
		// Set up the DNS Server Row.

		Label dnsLabel = new Label(m_cache.getString("LABEL_TEXT_DOMAIN_SERVERS"));
		dnsLabel.setBounds(15, 60, 250, 24);
		add(dnsLabel);

        //Contains NUM_DNS text fields
		for (int i = 0; i < NUM_DNS; i++)
		{
			rgIPAddressFieldDnsServer[i] = new IPAddressField();
			// Fields run across one row: x = 15, 210 and 405, each 160 wide with a 35-pixel gap.
			rgIPAddressFieldDnsServer[i].setBounds(15+195*i, 85, 160, 26);
			add(rgIPAddressFieldDnsServer[i]);
		}

		label = new Label();
		label.setText(m_cache.getString("LABEL_TEXT_DNS_ALIAS"));
		label.setBounds(15, 120, 220, 20);
		add(label);

		textFieldDnsAlias = new TableGridTextField();
		textFieldDnsAlias.setBounds(15, 145, 168, 24);
		textFieldDnsAlias.setTextLimit(255);
		textFieldDnsAlias.setValidation(3);
		add(textFieldDnsAlias);

		//Create a checkbox
		m_enableDNSProxyCheckbox = new CACheckbox(m_cache.getString("LABLE_TEXT_DNSPROXY_ENABLE"));
		m_enableDNSProxyCheckbox.setBounds(15, 185, 150, 20);
		add(m_enableDNSProxyCheckbox);


		buttonAdvancedOptions = new CAButton(m_cache.getString("BUTTON_TEXT_DNS_ADVANCED_OPTIONS"));
		buttonAdvancedOptions.setBounds(15, 215, 150, 24);
		add(buttonAdvancedOptions);
		buttonAdvancedOptions.addActionListener(new LocalActionListener());

    	Label dhcpLabel = new Label();
    	dhcpLabel.setText(m_cache.getString("LABEL_TEXT_DHCP_IP"));
        dhcpLabel.setBounds(15,265,150,20);
        add(dhcpLabel);

    	for (int i = 0;i < NUM_DHCP; i++)
    	{
            rgIPAddressFieldDhcpServer[i] = new IPAddressField();
            rgIPAddressFieldDhcpServer[i].setBounds(15,295+25*i,160,26);
        	add(rgIPAddressFieldDhcpServer[i]);
    	}
        // readSettings appends to vectorDhcpServerOriginal, so this vector has to exist before the
        // first read.
        vectorDhcpServerOriginal = new Vector();
        vectorDnsServerOriginal = new Vector();

    } //DNSPanel_Initialize

//-------------------------------------------------------------------------
	/**
	 * Returns the help information that is related to the panel.
	 */
	public String getHelpDocument()
	{
		return "DNSPanel.html";
	} //getHelpDocument

	//-------------------------------------------------------------------------
	/**
	 * Get the title of the panel
	 */

	public String getTitle()
	{
		return m_cache.getString("TITLE_TEXT_DNS");
	} //getTitle()

	//-------------------------------------------------------------------------
	/**
	 * Commits changes made on panel to the cache.
	 */
	public void commitSettings()
	{
        // Only commit values that have already been read from the cache
        if(!m_bSettingsHaveBeenRead)
            return;
        // A veto on any set ends this pass. Earlier sets stand and later ones are skipped.
        try
        {
        	// DNS Domain
			dnsOptions.sDnsDomain = textFieldDnsDomain.getText();

			// An empty field is written as "" only if the original held a value.
			if (dnsOptions.sDnsDomain == null)
			{
				if (dnsOptionsOriginal.sDnsDomain != null)
				{
					m_cache.set("dns domain", "");
				}
			}
			else if (dnsOptions.sDnsDomain.equals(dnsOptionsOriginal.sDnsDomain) == false)
			{
				m_cache.set("dns domain", dnsOptions.sDnsDomain);
			}

			// DNS addressess

			int cOriginal = dnsOptionsOriginal.vectorDnsServer.size();
			String sNew;
			String sOld;
			boolean bChange = false;

			// First pass only detects whether any of the NUM_DNS slots differs. An original slot
			// beyond cOriginal counts as null.
			for (int iDnsServer = 0; iDnsServer < NUM_DNS; iDnsServer++)
			{
				sNew = rgIPAddressFieldDnsServer[iDnsServer].getText();
				sOld = iDnsServer < cOriginal
						? (String) dnsOptionsOriginal.vectorDnsServer.elementAt(iDnsServer)
						: null;
				if (sNew == null && sOld != null)
					bChange = true;
				else if (
					sNew != null && sOld != null && sNew.equals(sOld) == false)
					bChange = true;
				else if (sNew != null && sOld == null)
					bChange = true;
			}

			if (bChange)
			{
				// The server key holds several values, so the whole list is replaced: every old
				// value is cleared, then the new ones are added.
				for (int iDnsServer = 0;
					iDnsServer < NUM_DNS;
					iDnsServer++)
				{
					sOld = iDnsServer < cOriginal
							? (String) dnsOptionsOriginal.vectorDnsServer.elementAt(iDnsServer)
							: null;
					m_cache.clearMultiValue("dns server", sOld);
				} // for 2

				for (int iDnsServer = 0;
					iDnsServer < NUM_DNS;
					iDnsServer++)
				{
					sNew = rgIPAddressFieldDnsServer[iDnsServer].getText();
					// Blank fields are not stored, so emptying a slot removes that server.
					if (sNew != null && sNew.length() != 0)
						m_cache.setMultiValue("dns server", sNew);
				} // for 2
			} // bChange

			// DHCP addresses
			{
				String sOldDhcpserverip;
	    		// Unlike the DNS servers, DHCP addresses are always rewritten. Every address
	    		// remembered by readSettings is cleared first.
	    		int dhcpSize = vectorDhcpServerOriginal.size();
	    		for (int iDhcpServer = 0; iDhcpServer < dhcpSize; iDhcpServer++)
				{
	            	sOldDhcpserverip = (String)vectorDhcpServerOriginal.elementAt(iDhcpServer);
	            	if (sOldDhcpserverip != null)
				    	m_cache.clearMultiValue("dhcp address", sOldDhcpserverip);
				} // for 2

	            // The remembered list is emptied so the next read can start it again.
	            vectorDhcpServerOriginal.removeAllElements();
	            vectorDhcpServerOriginal.trimToSize();

				String sNewDhcpserverip;
				for (int iDhcpServer = 0;
					iDhcpServer < NUM_DHCP;
					iDhcpServer++)
				{
					sNewDhcpserverip = rgIPAddressFieldDhcpServer[iDhcpServer].getText();

	                // Non-empty text is added. A null read is just set back into the field.
	                if (sNewDhcpserverip == null)
                      rgIPAddressFieldDhcpServer[iDhcpServer].setText(null);
	                else if (sNewDhcpserverip.length() != 0)
                    	m_cache.setMultiValue("dhcp address", sNewDhcpserverip);
				} // for 3
			}

			// Dns alias

			dnsOptions.sDnsAlias = textFieldDnsAlias.getText();

			if (dnsOptions.sDnsAlias == null)
			{
				if (dnsOptionsOriginal.sDnsAlias != null)
				{
					m_cache.set("dns alias", "");
				}
			}
			else if (dnsOptions.sDnsAlias.equals(dnsOptionsOriginal.sDnsAlias) == false)
			{
				m_cache.set("dns alias", dnsOptions.sDnsAlias);
			}

			// Dns Negative Lookup Timeout

			if (dnsOptions.iDnsNegativeLookup != dnsOptionsOriginal.iDnsNegativeLookup)
			{
			  m_cache.set("cache dnsnegativelookup", Integer.toString(dnsOptions.iDnsNegativeLookup));
			}

			// Dns Max Entry Timeout

			if (dnsOptions.iDnsMaxEntryTTL != dnsOptionsOriginal.iDnsMaxEntryTTL)
			{
			  m_cache.set("cache dnsmaxentryttl", Integer.toString(dnsOptions.iDnsMaxEntryTTL));
			}

			// Dns Minimum Entry Timeout

			if (dnsOptions.iDnsMinEntryTTL != dnsOptionsOriginal.iDnsMinEntryTTL)
			{
			  m_cache.set("cache dnsminentryttl", Integer.toString(dnsOptions.iDnsMinEntryTTL));
			}

			// Dns Max Entry Tolerance

			if (dnsOptions.iDnsMaxEntryThreshold != dnsOptionsOriginal.iDnsMaxEntryThreshold)
			{
			  m_cache.set("cache dnsmaxentrythreshold", Integer.toString(dnsOptions.iDnsMaxEntryThreshold));
			}

			// Dns Transport

			if (dnsOptions.iDnsTransport != dnsOptionsOriginal.iDnsTransport)
			{
				// iDnsTransport has only two states, so a change means switching to the other
				// transport. If nothing was read, m_dnsTransport is "" and tcp is written.
				if (m_dnsTransport.equalsIgnoreCase("tcp"))
					m_cache.set("cache dnstransport", "udp");
				else
					m_cache.set("cache dnstransport", "tcp");
			}

         // Dns Monitor Server

			if (dnsOptions.iDNSMonitorServer != dnsOptionsOriginal.iDNSMonitorServer)
			{
                // The monitor flag is stored as the text yes or no.
                if(dnsOptions.iDNSMonitorServer)
					m_cache.set("dns enablemonitor", "yes");
                else
					m_cache.set("dns enablemonitor", "no");
			}


			//Commit the DNS proxy checkbox
			if (m_enableDNSProxyCheckboxOrg != m_enableDNSProxyCheckbox.getState())
	        {
				if (!m_enableDNSProxyCheckbox.getState())
		            m_cache.set("dnsproxy enable","no");
				else
		            m_cache.set("dnsproxy enable","yes");
	        }

        } // try
        catch (VetoSettingChangeException vscex)
        { // An entry on the panel was somehow wrong, we did not .set() this
            // time around.
        } // catch

    } //commitSettings



    //=========================================================================
    // PRIVATE METHODS

    //-------------------------------------------------------------------------
    /**
     * INTERNAL METHOD
     * Returns true if the address is a valid address.
     */
    private boolean isAddressValid(InetAddress address)
    {
	    boolean rVal = false;
	    if (address != null)
	    {
		    byte rawAddress[] = address.getAddress();
		    if (rawAddress.length == 4)
		    {
			    if ( (rawAddress[0] != 0) &&
		             (rawAddress[1] != 0) &&
		             (rawAddress[2] != 0) &&
		             (rawAddress[3] != 0) )
		        {
					rVal = true;
		        }
		    }
	    }
	    return rVal;
    } //isAddressValid

    //-------------------------------------------------------------------------
    /**
     * INTERNAL METHOD
     * Returns the number of valid IP address entered in the set
     * of text fields.
     */
    private int numValidDNS()
    {
    	int rVal = 0;
		// Only the count matters, so the loop direction has no effect.
		for (int i = rgIPAddressFieldDnsServer.length-1; i >= 0; i--)
		{
			if (isAddressValid(rgIPAddressFieldDnsServer[i].getInetAddress()))
			{
				rVal++;
			}
		}
    	return rVal;
    } //numValidDNS

    //-------------------------------------------------------------------------
    /**
     * Get's the status of the panel; always 0 for this panel.
     */
    public int getStatus()
    {
        // This panel never reports an error state.
        return 0;
	} //getStatus

    //-------------------------------------------------------------------------
	/**
	 * Returns configured services; none for DNSPanel.
	 */
	public String[] getConfiguredServices(boolean bVerbose)
	{
       // Callers get null, not an empty array.
       return null;
	} //getConfiguredServices

	//-------------------------------------------------------------------------
	/**
	 * Returns a string describing what is missing on the panel, or null if the status is ok.
	 * @param	bVerbose	True if we want a full description, false if we want the shortest possible desciption
	 */
	public String getStatusText(boolean bVerbose)
	{
		// Null means nothing is missing.
		String s = null;

        if (getStatus() != 0)
        {
          s = "";
          if(numValidDNS()==0)
          {
            s = s + "Atleast one DNS Servers must be configured.\n";
          }
          if(textFieldDnsDomain.getText().equals(""))
          {
            s = s + "A Domain name must be entered.\n";
          }
    	}
    	return s;

	} //getStatusText


	//-------------------------------------------------------------------------
	/**
	 * Show the panel
	 */
	public void show()
	{
		// Step 1 -- initialize the GUI Components
		if (m_bInitialized == false)
		{
			// The flag is set before building the controls, so they are created only once.
			m_bInitialized = true;
			DNSPanel_Initialize();
		} // if

		// Step 2 -- Set focus to a component.Should be first
		textFieldDnsDomain.requestFocus();

		// Step 3 -- Show the panel
		super.show();

		// Step 4 -- get the settings from the cache
		readSettings();

        // The status is fixed at 0 for this panel.
        m_status = getStatus();

	} //show()

	//-------------------------------------------------------------------------
	/**
	 * Hide the panel
	 */
	 public void hide()
	 {
			// Step 1 -- hide the panel
			super.hide();

			// Step 2 -- Commit changes
			commitSettings();

	 } //hide

	//-------------------------------------------------------------------------
	/**
	 * Reads the settings, loads them into the internal holders
	 */
	public void readSettings( )
	{
		try
		{
			TAPReturnValue[] rgTRV;
			TAPReturnValue[] rgValue;

			//lock or do lock command
			rgTRV = m_cache.lock();
			try
			{

			//clear and set a list of intersts
			String[] rgsFillList = {"dns domain", "dns server",
                                    "dns alias",

                                    "cache dnsnegativelookup",

                                    "cache dnsmaxentryttl",

                                    "cache dnsminentryttl",

                                    "cache dnsmaxentrythreshold",

                                    "cache dnstransport",

                                    "dns enablemonitor"
                                   };

			// Declares which keys this panel is about to read from the cache.
			m_cache.getCacheFill(rgsFillList);

			// Read the dns domain
			{
    			textFieldDnsDomain.setText("");
    			rgValue = m_cache.get("dns domain");
    			// Single-valued keys are used only when exactly one value came back with status 1.
    			// Otherwise the field stays blank.
    			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    			{
    				dnsOptions.sDnsDomain = rgValue[0].getValue().toString();
    				textFieldDnsDomain.setText(dnsOptions.sDnsDomain);
    			}
			}

			// Read DNS servers
			{
				int i;
    			for (i = 0; i < NUM_DNS; i++)
    			{
    				rgIPAddressFieldDnsServer[i].setText(null);
    			}
        		dnsOptions.clearDnsServers();

    			rgValue = m_cache.get("dns server");
    			if (rgValue != null)
    			{
    				int c = rgValue.length;
    				// At most NUM_DNS values are shown, and extra values are ignored. Field i
    				// shows cache value i.
    				c = Math.min(c, NUM_DNS);

    				for (i = 0; i < c; i++)
    				{
    					if (rgValue[i] != null && rgValue[i].getStatus() == TAP_RESULT_SUCCESS)
    					{
    						Object value = rgValue[i].getValue();
    						if (value != null)
    						{
                String s;
    							// InetAddress values become dotted text via getHostAddress.
    							// Anything else is shown as its toString.
    							if (value instanceof InetAddress)
    							{
    								s = ((InetAddress)value).getHostAddress();
    								rgIPAddressFieldDnsServer[i].setText(s);
                  dnsOptions.addDnsServer(s);
    							}
    							else
    							{
    								s = value.toString();
    								rgIPAddressFieldDnsServer[i].setText(s);
                  dnsOptions.addDnsServer(s);
    							}
    						}
    					}
    				}
    			}
			}

            // Read dhcp servers
			{
				int j;
    			for (j = 0; j < NUM_DHCP; j++)
    			{
    				rgIPAddressFieldDhcpServer[j].setText(null);
    			}

			  rgValue = m_cache.get("dhcp");
              if (rgValue != null)
              {
                    int num = rgValue.length;
                    // At most NUM_DHCP addresses are read.
                    num = Math.min(num, NUM_DHCP);

                    for (j = 0; j < num; j++)
                    {
                        if (rgValue[j] != null && rgValue[j].getStatus() == TAP_RESULT_SUCCESS)
                        {
                          Object values = rgValue[j].getValue();
                          if (values != null)
                          {
                            if (values instanceof InetAddress)
                            {
                              String ss = ((InetAddress)values).getHostAddress();
                              rgIPAddressFieldDhcpServer[j].setText(ss);
                              // Each address shown is remembered so commitSettings can clear it
                              // before writing the new ones.
                              vectorDhcpServerOriginal.addElement(ss);
                            }
                            else if (values instanceof String)
                            {
                              // This exact text, in any case, is not an address and is skipped.
                              if(!values.toString().equalsIgnoreCase(
                                  "Success (currently no values assigned)"))
                              {
                                String ss = values.toString();
                                rgIPAddressFieldDhcpServer[j].setText(ss);
                                vectorDhcpServerOriginal.addElement(ss);
                              }
                            }
                          }
                        }
                    }
            }

			}

			// Read the dns alias
			{
    			textFieldDnsAlias.setText("");
    			rgValue = m_cache.get("dns alias");
    			if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    			{
    				dnsOptions.sDnsAlias = rgValue[0].getValue().toString();
    				textFieldDnsAlias.setText(dnsOptions.sDnsAlias);
    			}
			}

			//Read the Dns Negative Lookup Timeout

			 rgValue =  m_cache.get("cache dnsnegativelookup");
    	  if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    	  {
    		try
    		{
        		// A value that is not a String or not a number throws and is caught here, leaving
        		// the previous value (0 on the first read).
        		dnsOptions.iDnsNegativeLookup = Integer.parseInt((String)rgValue[0].getValue());
    		}
    		catch(Exception ne)
    		{}	
    	  }
        //Read the Dns Max Entry TTL

    	  rgValue =  m_cache.get("cache dnsmaxentryttl");
    	  if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    	  {
    		try
    		{
    		  dnsOptions.iDnsMaxEntryTTL = Integer.parseInt((String)rgValue[0].getValue());
    		}
    		catch(Exception ne)
    		{}
    	  }
         //Read the Dns Min Entry TTL

    	  rgValue =  m_cache.get("cache dnsminentryttl");
    	  if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    	  {
    		try
    		{
        		dnsOptions.iDnsMinEntryTTL = Integer.parseInt((String)rgValue[0].getValue());
    		}
    		catch(Exception ne)
    		{}
    	  }
        // Read the Dns Entry Threshold
    	  rgValue =  m_cache.get("cache dnsmaxentrythreshold");
    	  if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    	  {
    		try
    		{
        		dnsOptions.iDnsMaxEntryThreshold = Integer.parseInt((String)rgValue[0].getValue());
    		}
    		catch(Exception ne)
    		{}	
    	  }

      	// Read the DNS Transport (TCP or UDP)

        rgValue = m_cache.get("cache dnstransport");
        if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            try
            {
				m_dnsTransport = (String)rgValue[0].getValue();
                // Any case of "tcp" means TCP, and any other text means UDP.
                if(m_dnsTransport.equalsIgnoreCase("tcp"))
				  dnsOptions.iDnsTransport = true;
                else
				  dnsOptions.iDnsTransport = false;
			}
			catch(Exception ne)
			{}
		}
        //get value of dnsmonitorserver
         rgValue =  m_cache.get("dns enablemonitor");
       	  if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
    	  {
    		try
    		{
        		// This expects a Boolean object. Anything else fails the cast and keeps the
        		// previous value, true by default.
        		dnsOptions.iDNSMonitorServer = ((Boolean)rgValue[0].getValue()).booleanValue();
    		}
    		catch(Exception ne)
    		{}
		  }

       // The snapshot covers every option read above, and commitSettings diffs against it. The
       // proxy flag is tracked separately in m_enableDNSProxyCheckboxOrg.
       dnsOptionsOriginal = (DnsOptions) dnsOptions.clone();

			//Read the  DNS Proxy enabled/disabled
			rgValue = m_cache.get("dnsproxy enable");

		     if (rgValue != null && rgValue.length == 1 && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
	         {
		      // Any case of "yes" checks the box. If the value is missing, the previous state
		      // stays as it was.
		      m_enableDNSProxyCheckboxOrg = (rgValue[0].getStringValue().equalsIgnoreCase("yes"))?true:false;
              m_enableDNSProxyCheckbox.setState(m_enableDNSProxyCheckboxOrg);

	         }

			}
			finally
			{
				rgTRV = m_cache.unlock();
			}
            // Set only after a full read, so a lock failure leaves commitSettings as a no-op.
            m_bSettingsHaveBeenRead = true;

		} // try

		catch (LockException lex)
		{
            //	Nothing will be displayed in the panel base on a lock exception to the cache
	     }
	} //readSettings


} //Class DNSPanel

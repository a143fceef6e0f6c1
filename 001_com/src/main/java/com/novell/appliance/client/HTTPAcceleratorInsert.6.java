/*
 * Fills an accelerator settings dialog from a shared settings cache. Each setting is looked up
 * with a space-separated key built from the accelerator's name, for example "accelerator web1
 * port" when thisAcceleratorName is "web1", and is applied only when the lookup succeeds.
 * readSettings picks one of three paths based on m_action and m_multihomingBeingTurnedOff: blank
 * defaults, a short refresh that returns early, or a full read that also records each value in a
 * matching *Org field. The blank-default path and the full read then share a common tail that
 * fills the SSL, multihoming, IP address, authentication and cache-at-browser settings, and
 * finally updates which controls are enabled.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import java.awt.Choice;
import java.awt.TextField;
import java.util.Vector;

/**
 * Each widget field has a matching *Org field, or a Vector pair, that readSettings sets to the
 * value it placed in that widget.
 */
public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants {

    /**
     * Gates every read and default of the SSLizer enable checkbox and the call to
     * readSSLizerSettings; while false, those steps are skipped entirely.
     */
    boolean SecureExceleratorLicensed = false;

    SettingCache m_cache;

    /**
     * Compared with NEW_ENTRY in readSettings to choose between blank defaults and reading an
     * existing accelerator; it is also passed on to populateMultiHomingMasterChoice and
     * readAuthenticationSettings.
     */
    int m_action;

    /**
     * Every cache key that readSettings builds embeds this name between "accelerator " and the
     * setting word, so it must be set before readSettings runs.
     */
    String thisAcceleratorName;

    SslizerOptions m_sslizerOptions;

    PathRuleOptions m_multihomingOptions;

    int NEW_ENTRY;

    /**
     * Held as a Boolean object rather than a primitive; readSettings replaces the whole object
     * instead of changing its value.
     */
    Boolean enableThisAcceleratorCheckboxOrg = new Boolean(false);
    boolean enableLoggingCheckboxOrg = false;
    boolean m_enableAuthenticationCheckboxOrg = false;
    boolean m_enableSSLizerCheckboxOrg = false;
    boolean m_enableMultihomingCheckboxOrg = false;
    boolean m_enableXForwardedForCheckboxOrg = false;
    String nameTextFieldOrg = "";
    String dnsNameTextFieldOrg = "";
    String cookieDomainTextFieldOrg="";
    String serverPortTextFieldOrg = "";
    String proxyPortTextFieldOrg = "";

    IPAddressRecord ipAddressEntry;
    String ipAddress;

    /**
     * Vector.clone makes a shallow copy, so each Org vector shares its record objects with the
     * live vector but not its element list.
     */
    Vector serverAddressVector = new Vector();
    Vector serverAddressVectorOrg = new Vector();
    Vector ipAddressVector = new Vector();
    Vector ipAddressVectorOrg = new Vector();

    /**
     * Given to every IPAddressRecord and server row that readSettings creates from cached values.
     */
    int ENTRY_READ;

    /**
     * Set only when the cache returns a login page, so on a later read with no value it keeps its
     * earlier text even though the text field is cleared.
     */
    String loginPage;

    CACheckbox m_HostFromBrowserRadioButton;

    CACheckbox m_AlternateHostNameButton;

    CACheckbox m_HostNameMismatchErrorCheckbox;

    CACheckbox m_enableTunnelCheckbox;

    CACheckbox m_enableTunnelSSLOnlyCheckbox;

    TextField m_AlternateHostNameTextField;

    /**
     * Filled by populateMultiHomingMasterChoice and then set to m_multihomingOptions.mhMasterName
     * when multihoming is checked; filling must happen before that selection.
     */
    Choice m_cMultiHomeMasterChoice;

    NumberField m_sslPortTextField;

    /**
     * Entries are stored in lower case so that the lower-cased key ID read from the cache can be
     * matched by select.
     */
    Choice m_sslKeyIDChoice;

    /**
     * Passed to setLogSettings as the last step of readSettings.
     */
    String TEMP_ACCELERATOR_NAME = "123456789";
        
    TableGrid m_serverAddressesList;
	NumberField m_proxyPortTextField;
	NumberField m_serverPortTextField;
	CACheckbox m_enableThisAcceleratorCheckbox;
	TableGridTextField m_nameTextField;
	CACheckbox m_enableLoggingCheckbox;
	CAButton m_logOptionsButton;
	CAButton m_serverAddressesDeleteButton;
	CACheckbox m_enableAuthenticationCheckbox;
	TextField m_customLoginPageTextField;
	CACheckbox m_enableXForwardedForCheckbox;
	CACheckbox m_enableSSLizerCheckbox;
	CACheckbox m_enableMultihomingCheckbox;
	TableGridTextField m_dnsNameTextField;
	TableGridTextField m_CookieDomainTextField;
	CACheckbox m_allowPagesToBeCachedAtBrowserCheckbox;
	/**
	 * Starts true, but the new-entry path sets the checkbox itself to false; on the full read both
	 * are changed only if the cache returns a value.
	 */
	boolean m_allowPagesToBeCachedAtBrowserCheckboxOrg=true ;
	boolean m_masterAcceleratorModified = false;
	/**
	 * Returns the flag as it stands; nothing in readSettings changes it from its initial false.
	 */
	public boolean wasMasterAcceleratorModified(){
		return m_masterAcceleratorModified;
	}
    /**
     * Both are set only in the common tail of readSettings, so the early-return refresh path never
     * updates them.
     */
    String m_sslPortOrg = "";
    String m_sslKeyOrg = "";
	
	/**
	 * Order matters: initLogSettings comes first, each branch fills widgets, and
	 * ChangeEnableDisableSettings runs last so that enabled states reflect every value just
	 * loaded.
	 */
	public void readSettings() {
        TAPReturnValue rgReturn[] = null;

        initLogSettings();
        
        // New entry: blank text, both ports "80", logging controls and the server-delete button
        // disabled, and the alternate-host and mismatch-error options on; nothing is read per
        // accelerator here.
        if (m_action == NEW_ENTRY) {
        	m_enableThisAcceleratorCheckbox.setState(true);
        	m_nameTextField.setText("");
        	m_dnsNameTextField.setText("");
        	m_CookieDomainTextField.setText("");
        	m_enableLoggingCheckbox.setEnabled(false);
        	m_logOptionsButton.setEnabled(false);
        	m_serverPortTextField.setText("80");
        	m_proxyPortTextField.setText("80");
        	m_serverAddressesDeleteButton.setEnabled(false);
        	m_enableAuthenticationCheckbox.setState(false);
        	m_allowPagesToBeCachedAtBrowserCheckbox.setState(false);
        	m_customLoginPageTextField.setText("");
        	m_enableXForwardedForCheckbox.setState(false);
        	m_AlternateHostNameButton.setState(true);
        	m_HostNameMismatchErrorCheckbox.setState(true);
        	// The SSLizer checkbox is touched only when licensed, the same rule the read paths
        	// follow.
        	if (SecureExceleratorLicensed) {
        		m_enableSSLizerCheckbox.setState(false);
        	}
        } else {
            // Refresh path: re-reads only a subset of settings into the widgets, leaves every *Org
            // field alone, and returns before the common tail.
            if (m_multihomingBeingTurnedOff) {
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "dnsname");
                // The same test recurs throughout: a non-null result with exactly one entry whose
                // status is 1; anything else leaves the widget's current value in place.
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    m_dnsNameTextField.setText((String) rgReturn[0].getValue());
                }

                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " "
                        + "cookiedomain");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    m_CookieDomainTextField.setText((String) rgReturn[0].getValue());
                }

                // Set to "80" before the lookup, so a missing port setting still shows 80.
                m_proxyPortTextField.setText("80");
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "port");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    m_proxyPortTextField.setText((String) rgReturn[0].getValue());
                }

                // accelerator ipaddresses
                ipAddressVector.removeAllElements();
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "address");
                // Multi-valued settings accept any number of entries, but only the first entry's
                // status is checked before every value is cast to String.
                if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
                    for (int i = 0; i < rgReturn.length; i++) {
                        String ipAddress = (String) rgReturn[i].getValue();
                        ipAddressEntry = new IPAddressRecord(ipAddress, ENTRY_READ);
                        ipAddressVector.addElement(ipAddressEntry);
                    }
                }

                // Read in Authentication Enable
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " "
                        + "enable");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
                    m_enableAuthenticationCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));

                // Read in SSLizer Settings
                if (SecureExceleratorLicensed) {
                    rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "securex" + " "
                            + "enable");
                    if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                        m_enableSSLizerCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
                    }
                }

                // Read in - SSL Port
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslport");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    // Any NumberFormatException here is swallowed, so a bad port value does not
                    // stop the rest of the read.
                    try {
                        m_sslPortTextField.setText(rgReturn[0].getStringValue());
                    } catch (NumberFormatException nfe) {
                    }
                }
                // populate sslKeyID choices
                m_sslKeyIDChoice.removeAll();
                // The choice list is rebuilt, first with the ICS_KEY string from the cache and
                // then with the active certificates, before the saved key ID is selected.
                m_sslKeyIDChoice.add(m_cache.getString("ICS_KEY"));

                // fetches list of SSL Certs
                rgReturn = m_cache.get("certificate activelist");
                if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
                    for (int i = 0; i < rgReturn.length; i++)
                        m_sslKeyIDChoice.add(((String) rgReturn[i].getValue()).toLowerCase());
                }

                // Read in - SSL Key ID
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslkeyid");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    // Lower-casing matches the lower-cased certificate entries, so "MyCert"
                    // becomes "mycert"; a value of "auto" in any case, for example "AUTO", is
                    // replaced by the ICS_KEY string, which is the first entry in the list.
                    String tempSSLKeyID = ((String) rgReturn[0].getValue()).toLowerCase();
                    if(tempSSLKeyID.equalsIgnoreCase("auto"))
                        tempSSLKeyID = m_cache.getString("ICS_KEY");
                    m_sslKeyIDChoice.select(tempSSLKeyID);
                }

                // Read in Secure Access Enable
                rgReturn = m_cache.get(new StringBuffer("accelerator ").append(thisAcceleratorName).append(" ")
                		.append("securex").append(" ")
                		.append("secureaccesstowebserver").toString());
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    // Writes straight into the shared m_sslizerOptions object rather than into a
                    // widget.
                    m_sslizerOptions.enableSecureAccess = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                }

                // Enabled states are refreshed before the early return, because the common tail
                // that normally does this is skipped.
                ChangeEnableDisableSettings();
                return;

            }

            // Read in Accelerator Enable Checkbox Settings
            m_enableThisAcceleratorCheckbox.setState(false);
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "enable");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                enableThisAcceleratorCheckboxOrg = new Boolean(((String) rgReturn[0].getValue())
                        .equalsIgnoreCase("yes"));
                m_enableThisAcceleratorCheckbox.setState(enableThisAcceleratorCheckboxOrg.booleanValue());

            }
            // Read in Accelerator Name
            nameTextFieldOrg = thisAcceleratorName;
            m_nameTextField.setText(nameTextFieldOrg);
                                 
            // Read in Internet DNS Name 
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "dnsname");
            if (rgReturn != null && rgReturn.length == 1 &&( rgReturn[0].getStatus() == 1)) {
                dnsNameTextFieldOrg = (String) rgReturn[0].getValue();
                m_dnsNameTextField.setText(dnsNameTextFieldOrg);
                               
            }
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " "+"authentication"+" "+"cookiedomain");
            if (rgReturn != null && rgReturn.length == 1 &&( rgReturn[0].getStatus() == 1)) {
            	cookieDomainTextFieldOrg = rgReturn[0].getStringValue();
            	m_CookieDomainTextField.setText(cookieDomainTextFieldOrg);
            }      
            // Covers both a missing cookie domain and an empty one: if the field is still blank
            // after the lookup, setCookieDomain fills it.
            if(m_CookieDomainTextField.getText().trim().equals("") ){
            	setCookieDomain();
            }
            // Read in Web Server Port
            
            m_serverPortTextField.setText("80");
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "webserverport");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                serverPortTextFieldOrg = (String) rgReturn[0].getValue();
                m_serverPortTextField.setText(serverPortTextFieldOrg);
            }

            // Read in Proxy Port
            m_proxyPortTextField.setText("80");
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "port");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                proxyPortTextFieldOrg = (String) rgReturn[0].getValue();
                m_proxyPortTextField.setText(proxyPortTextFieldOrg);

            }

            // Read in accelerator web servers
            m_serverAddressesList.deleteAllRows();

            serverAddressVector.removeAllElements();
            serverAddressVectorOrg.removeAllElements();

            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "webserver");
            if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
                for (int i = 0; i < rgReturn.length; i++) {
                    String server = (String) rgReturn[i].getValue();
                    addRowToServerAddressesList(server, ENTRY_READ);
                }
                // Replaced only when web servers were found; otherwise the Org vector stays empty
                // from the clear above.
                serverAddressVectorOrg = (Vector) serverAddressVector.clone();

            }

            // accelerator ipaddresses
            ipAddressVector.removeAllElements();
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "address");
            if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
                for (int i = 0; i < rgReturn.length; i++) {
                    String ipAddress = (String) rgReturn[i].getValue();
                    ipAddressEntry = new IPAddressRecord(ipAddress, ENTRY_READ);
                    ipAddressVector.addElement(ipAddressEntry);
                }
                ipAddressVectorOrg = (Vector) ipAddressVector.clone();

            }

            // Read in HTTP Logging settings
            m_enableLoggingCheckbox.setState(false);
            // Logging counts as on if either comlog or extlog is "yes", so comlog "no" with extlog
            // "yes" still gives true; the checkbox and the log options button are set from this
            // later in the branch.
            enableLoggingCheckboxOrg = false;
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "comlog");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                if (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
                    enableLoggingCheckboxOrg = true;
            }
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "extlog");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                if (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
                    enableLoggingCheckboxOrg = true;

            }

            // Read Authentication Settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " "
                    + "enable");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_enableAuthenticationCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                m_enableAuthenticationCheckbox.setState(m_enableAuthenticationCheckboxOrg);
            }
            
            // Read Custom Login Page Settings                           
            m_customLoginPageTextField.setText("");            
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "loginpage");            
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {                
                loginPage = (String) rgReturn[0].getValue();                
                m_customLoginPageTextField.setText(loginPage);                
            }
                       
            // Read in Multihoming Settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "pathrule" + " "
                    + "enable");
            // Multihoming's state decides later, in the common tail, whether the multihoming
            // settings are read and synchronised.
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_enableMultihomingCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                m_enableMultihomingCheckbox.setState(m_enableMultihomingCheckboxOrg);
            }

            // Read in Tunnel Settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "tunneltraffic");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_enableTunnelCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            }

            // Read in Tunnel SSL only setting
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "tunnelonlyssl");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_enableTunnelSSLOnlyCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            }

            // Read in HTTP header settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sendxforwardedforheader");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_enableXForwardedForCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                m_enableXForwardedForCheckbox.setState(m_enableXForwardedForCheckboxOrg);
            }
            
            // Read in SSLizer Settings
            if (SecureExceleratorLicensed) {

                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "securex" + " "
                        + "enable");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                    m_enableSSLizerCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                    m_enableSSLizerCheckbox.setState(m_enableSSLizerCheckboxOrg);
                }
            }

            // Read in Host Header Settings
            rgReturn = m_cache.get(new StringBuffer("accelerator ").append(thisAcceleratorName).append(" ")
            		.append("fillhostheadertype").toString());
            // Any case of "ForwardReceivedHost" selects the browser-host button, and any other
            // value selects the alternate-name button; with no value, the buttons keep their
            // states.
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                if (rgReturn[0].getStringValue().equalsIgnoreCase("ForwardReceivedHost"))
                    m_HostFromBrowserRadioButton.setState(true);
                else
                    m_AlternateHostNameButton.setState(true);
            }
            
            // Read in Alternate Hostname
            rgReturn = m_cache.get(new StringBuffer("accelerator ").append(thisAcceleratorName).append(" ")
            		.append("althostname").toString());
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_AlternateHostNameTextField.setText(rgReturn[0].getStringValue());
            }
            
            // Read in Host Mismatch Error
            rgReturn = m_cache.get(new StringBuffer("accelerator ").append(thisAcceleratorName).append(" ")
            		.append("hostmismatcherror").toString());
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
                m_HostNameMismatchErrorCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            }

            m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);
            m_logOptionsButton.setEnabled(enableLoggingCheckboxOrg);
            
            // Log settings for this accelerator are read only on the full read path.
            getLogSettings(thisAcceleratorName);
        }

        // Read in - SSL Port
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslport");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
            try {
                m_sslPortOrg = rgReturn[0].getStringValue();
                m_sslPortTextField.setText(m_sslPortOrg);
            } catch (NumberFormatException nfe) {
            }
        }

        // fetches list of SSL Certs
        rgReturn = m_cache.get("certificate activelist");
        // Certificates are added to whatever entries the choice already holds, since this tail
        // does not call removeAll first.
        if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) {
            for (int i = 0; i < rgReturn.length; i++)
                m_sslKeyIDChoice.add(((String) rgReturn[i].getValue()).toLowerCase());
        }

        // Read in - SSL Key ID
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslkeyid");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
            String tempSSLKeyID = ((String) rgReturn[0].getValue()).toLowerCase();
            if(tempSSLKeyID.equalsIgnoreCase("auto"))
                tempSSLKeyID = m_cache.getString("ICS_KEY");
            m_sslKeyIDChoice.select(tempSSLKeyID);
            // The recorded key is the value after lower-casing and the "auto" substitution, not
            // the raw cached string.
            m_sslKeyOrg = tempSSLKeyID;
        }

        // MultiHoming Options
        populateMultiHomingMasterChoice(m_action);
        // The master choice must be filled before mhMasterName can be selected, and
        // readMultihomingSettings must run before either uses m_multihomingOptions.
        if(m_enableMultihomingCheckbox.getState()){
            readMultihomingSettings();
            m_cMultiHomeMasterChoice.select(m_multihomingOptions.mhMasterName);
            syncFieldsToMaster(m_multihomingOptions.mhMasterName);
        }

        // Populate the IP address list
        populateIPAddressesList();

        // Read Authentication Settings
        readAuthenticationSettings(m_action);
        
        // Read SSLizer Settings
        if (SecureExceleratorLicensed) {
            readSSLizerSettings(m_action);
        }
        
        // Read Allow cache at browser setting
        rgReturn = m_cache.get(
        		new StringBuffer("accelerator ").append(thisAcceleratorName)
        		.append(" ").append("securex").append(" ")
        		.append("allowcacheatbrowser").toString());
        // Read under the securex key whether or not SecureExceleratorLicensed is set.
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
        	m_allowPagesToBeCachedAtBrowserCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
        	m_allowPagesToBeCachedAtBrowserCheckbox.setState(m_allowPagesToBeCachedAtBrowserCheckboxOrg);
        }
        
        ChangeEnableDisableSettings();
        // Runs last, after ChangeEnableDisableSettings, using the fixed temporary name rather than
        // thisAcceleratorName.
        setLogSettings(TEMP_ACCELERATOR_NAME );
     }

    /**
     * While true, readSettings on an existing entry takes the short refresh path; it starts false
     * and readSettings never changes it.
     */
    boolean m_multihomingBeingTurnedOff = false;
   
}

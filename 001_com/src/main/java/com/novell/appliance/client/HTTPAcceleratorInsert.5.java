/*
 * A dialog for inserting or editing an HTTP accelerator that keeps its many controls consistent
 * with each other and with settings read through the shared SettingCache. Every setting is
 * addressed by a space-separated key such as "accelerator <name> <setting>". A read is used only
 * when it returns a non-null array whose first entry has status 1. CheckLicenses sets the license
 * flags that ChangeEnableDisableSettings and syncFieldsToMaster read, so it has to run before
 * them. When the user picks a multihoming master, SetMultihomingOptions passes
 * m_multihomingOptions to a PathRuleDialog and then copies the master's values into the fields
 * with syncFieldsToMaster. processCDIdleTimeChange writes one changed value to the other
 * accelerators.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants {

	 /**
	  * Both license flags start false and only CheckLicenses sets them, and only ever to true.
	  * SecureExceleratorLicensed decides whether the SSLizer controls are touched at all in
	  * ChangeEnableDisableSettings and syncFieldsToMaster.
	  */
	 boolean					SecureExceleratorLicensed = false;
	 boolean                    IdentityAgentLicensed     = false;
    
     PageHost                   host;
     /**
      * Every read and write of appliance settings in this class goes through this cache, using
      * keys built from accelerator names.
      */
     SettingCache               m_cache;												// Pointer to the setting cache for the page
     /**
      * Used to build this accelerator's own setting keys, passed to PathRuleDialog and isMaster,
      * and skipped when the SSL idle time is copied to the other accelerators.
      */
     String         			thisAcceleratorName;
     /**
      * Filled in by PathRuleDialog. syncFieldsToMaster reads dnsName and cookieDomain from it, and
      * a cancelled pick with clearing requested resets it to empty values.
      */
     PathRuleOptions            m_multihomingOptions;
     /**
      * When true, the multihoming checkbox stays enabled only while it is already checked, so the
      * user can turn multihoming off but cannot turn it on.
      */
     boolean                	m_isDomainBroker=false;
     IPAddressRecord         	ipAddressEntry;							// Holds the information read from the accelerator(s) on the system
     String                     ipAddress;
     /**
      * Emptied and refilled from the master's address setting by syncFieldsToMaster before
      * populateIPAddressesList shows it.
      */
     Vector           			ipAddressVector = new Vector();				// Holds IPAddressRecord entries for the IP Addresses Table
     /**
      * Passed as the second argument of every IPAddressRecord built from a master's addresses.
      */
     int 						ENTRY_READ;
     														
     Component [] rgComponent;
    
     CACheckbox                 m_HostFromBrowserRadioButton;
     CACheckbox                 m_AlternateHostNameButton;
     CACheckbox					m_HostNameMismatchErrorCheckbox;
     CACheckbox             	m_enableTunnelCheckbox;
     CACheckbox             	m_enableTunnelSSLOnlyCheckbox;
     TextField                  m_AlternateHostNameTextField;
     Label                      m_HostNameMismatchErrorLabel;
     Label                      m_MultiHomeMasterLabel;
     Choice                     m_cMultiHomeMasterChoice;
     Label                      m_sslPortLabel;
     NumberField                m_sslPortTextField;
     Label                      m_sslKeyIDLabel;
     Choice                     m_sslKeyIDChoice;
     TableGrid                  m_serverAddressesList;
     TableGrid                  m_proxyAddressesList;
     NumberField                m_proxyPortTextField;
     NumberField                m_serverPortTextField;
     CACheckbox                 m_enableThisAcceleratorCheckbox;
     Label                      m_nameLabel;
     TableGridTextField             m_nameTextField;
     CACheckbox                 m_enableLoggingCheckbox;
     CAButton                   m_logOptionsButton;
     Label                      m_proxyAddressesLabel;
     Label                      m_serverAddressesLabel;
     CAButton                   m_serverAddressesInsertButton;
     CAButton                   m_serverAddressesDeleteButton;
     CACheckbox                 m_enableAuthenticationCheckbox;
     CAButton                   m_authenticationOptionsButton;
     Label                      m_customLoginPageTextFieldLabel;
     CACheckbox                 m_enableXForwardedForCheckbox;
     CACheckbox                 m_enableSSLizerCheckbox;
     CAButton                   m_secureExchangeOptionsButton;
     CAButton                   m_multihomingOptionsButton;
     CACheckbox                 m_enableMultihomingCheckbox;
     Label                      m_proxyPortLabel;
     Label                      m_serverPortLabel;
     Label                      m_dnsNameLabel;
     TableGridTextField         m_dnsNameTextField;
     Label                      m_CookieDomainLabel;
     TableGridTextField         m_CookieDomainTextField;
     Label                      m_webserverMessage1Label;
     Label                      m_webserverMessage2Label;
     CACheckbox                 m_allowPagesToBeCachedAtBrowserCheckbox;
     
     /**
      * Either master flag being true keeps the tunnel checkbox disabled in
      * ChangeEnableDisableSettings.
      */
     boolean   	            	m_isPathBasedOrDomainBasedMaster = false;
     boolean                	m_isHostBasedMaster              = false;

     /**
      * Returned unchanged by getDialogRc. It starts at 1 and nothing shown here assigns it.
      */
     int                        dialogRc = 1;											// Dialog return code

     /************************************************************************************************
     * NAME
     *    SetMultihomingOptions
     *
     * SYNOPSIS
     *    SetMultihomingOptions(boolean)
     *
     * INPUT
     *     boolean = true  ==> reset values after dialog is cancelled
     *               false ==> do not reset values after dialog is cancelled (for user to change them)
     *
     * DESCRIPTION
     *    This method lets the user pick appliance to be his multihoming master.
     *
     * RETURNS
     *    nothing
     *
     *************************************************************************************************/
	public void SetMultihomingOptions(boolean clearFieldsOnCancel) {
		String				temp;
						
		// The DNS name is normalised first and saved in temp, trimmed and lower-cased, so that a
		// cancel leaves the field holding this cleaned value.
		removeTrailingSlashFromDNSName();
		temp = (m_dnsNameTextField.getText().trim()).toLowerCase();
		PathRuleDialog dialog = new PathRuleDialog(getFrame(),host,thisAcceleratorName,m_multihomingOptions);				// ... collect multihoming options from the user using a dialog box.
		
		// A result of 0 counts as acceptance. The options the dialog stored are then pushed into
		// the fields for the chosen master. Any other result is treated as a cancel.
		if (dialog.getResults() == 0) {
			syncFieldsToMaster(m_multihomingOptions.mhMasterName);
		} else {
			m_dnsNameTextField.setText(temp);
			// With clearing requested, a cancel undoes the whole multihoming choice. The options
			// go back to empty names, "Domain" type, removeSubPath true and an empty sub-path, and
			// the checkbox is unchecked. For example, ticking multihoming and then cancelling the
			// dialog leaves the box unticked again.
			if (clearFieldsOnCancel == true) {
				m_multihomingOptions.mhMasterName = "";
				m_multihomingOptions.mhMasterDnsName = "";
				m_multihomingOptions.dnsName         = "";
				m_multihomingOptions.cookieDomain    = "";
				m_multihomingOptions.pathruleType    = "Domain";				// Just in case the Path-Based option was previously selected
				m_multihomingOptions.removeSubPath   = true;
				m_multihomingOptions.subPath         = "";
				m_enableMultihomingCheckbox.setState(false);
				// Re-run so the DNS, cookie, proxy port and address controls that multihoming
				// greyed out are enabled again to match the unchecked box.
				ChangeEnableDisableSettings();
			}
		}
	}	
/******************************************************************************************************
 * NAME
 *    ChangeEnableDisableSettings
 *
 * SYNOPSIS
 *    ChangeEnableDisableSettings()
 *
 * INPUT
 *    NONE
 *     
 * DESCRIPTION 
 * 			
 *	This method will enable and disable fields on this dialog as the user changes checkbox settings
 *
 * RETURNS
 * 		nothing
 *
 *********************************************************************************************************/

	public void ChangeEnableDisableSettings () {
		boolean		enableThisAcceleratorCheckboxChecked;
		boolean 	hostNameFromBrowserButtonChecked;
		boolean		alternateHostNameButtonChecked;
		boolean		actAsATunnelCheckboxChecked;
		boolean		enableAuthenticationCheckboxChecked;
		boolean		enableLoggingCheckboxChecked;
	    boolean 	enableSecureExchangeCheckboxChecked;
		boolean		enableMultihomingCheckboxChecked;		

	    // Every checkbox state is read once here. The setState calls further down (tunnel forcing
	    // host-from-browser, clearing the mismatch box) do not change these snapshots during this
	    // pass.
	    enableThisAcceleratorCheckboxChecked = m_enableThisAcceleratorCheckbox.getState();

		hostNameFromBrowserButtonChecked = m_HostFromBrowserRadioButton.getState();
		alternateHostNameButtonChecked   = m_AlternateHostNameButton.getState();
		actAsATunnelCheckboxChecked      = (boolean)m_enableTunnelCheckbox.getState();
		enableAuthenticationCheckboxChecked = m_enableAuthenticationCheckbox.getState();
		enableLoggingCheckboxChecked        = m_enableLoggingCheckbox.getState();
		enableSecureExchangeCheckboxChecked = m_enableSSLizerCheckbox.getState();
		enableMultihomingCheckboxChecked    = m_enableMultihomingCheckbox.getState();

		m_nameLabel.setEnabled(enableThisAcceleratorCheckboxChecked);
		m_nameTextField.setEnabled(enableThisAcceleratorCheckboxChecked);

		/******************** Setup Cookie Domains **********************************************************/
		
		m_dnsNameLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);
		// DNS name and cookie domain can be edited only on an enabled accelerator that is not a
		// multihoming slave. A slave receives both from the master's options in
		// syncFieldsToMaster.
		m_dnsNameTextField.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);
		m_CookieDomainLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);
		m_CookieDomainTextField.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);

		// Tunnel mode disables the host-name choice and forces host-from-browser on.
		m_HostFromBrowserRadioButton.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked);
		if (actAsATunnelCheckboxChecked == true) {
			m_HostFromBrowserRadioButton.setState(true);
		}
		m_AlternateHostNameButton.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked);
		// Dependent controls test the parent's isEnabled() rather than the accelerator flag, so
		// every reason the parent is off, including tunnel mode, also disables them. The same
		// pattern is used for the options buttons below.
		m_AlternateHostNameTextField.setEnabled(alternateHostNameButtonChecked && m_AlternateHostNameButton.isEnabled());
		m_HostNameMismatchErrorCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && alternateHostNameButtonChecked && m_AlternateHostNameButton.isEnabled());
		m_HostNameMismatchErrorLabel.setEnabled(enableThisAcceleratorCheckboxChecked && alternateHostNameButtonChecked && m_AlternateHostNameButton.isEnabled());
		// The mismatch error applies only to an alternate host name, so it is cleared whenever
		// host-from-browser is selected.
		if (hostNameFromBrowserButtonChecked == true) {
			m_HostNameMismatchErrorCheckbox.setState(false);
		}

		/******************** Setup Tunnel Options **********************************************************/

		m_enableTunnelCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked && !enableSecureExchangeCheckboxChecked && !enableAuthenticationCheckboxChecked && !m_isPathBasedOrDomainBasedMaster && !m_isHostBasedMaster);
		// The tunnel checkbox was just enabled only if multihoming, secure exchange and
		// authentication are all off and this accelerator is not a master. The SSL-only sub-option
		// also needs the tunnel box to be checked.
		m_enableTunnelSSLOnlyCheckbox.setEnabled(actAsATunnelCheckboxChecked && m_enableTunnelCheckbox.isEnabled());

		/******************** Setup Other Options **********************************************************/
		
		m_enableXForwardedForCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked);
		// Authentication is unavailable in tunnel or multihoming mode. Its options button needs
		// the box to be both checked and enabled, so a checked but disabled box still disables the
		// button.
		m_enableAuthenticationCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked && !enableMultihomingCheckboxChecked);
		m_authenticationOptionsButton.setEnabled(enableAuthenticationCheckboxChecked && m_enableAuthenticationCheckbox.isEnabled());
		m_enableLoggingCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked);
		m_logOptionsButton.setEnabled(enableLoggingCheckboxChecked && m_enableLoggingCheckbox.isEnabled());
		m_allowPagesToBeCachedAtBrowserCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked);

		/******************** Setup Multihoming Options **********************************************************/

		m_enableMultihomingCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked && (m_cMultiHomeMasterChoice.getSelectedItem() != null) && (isMaster(thisAcceleratorName)==false) && !(m_isDomainBroker==true && enableMultihomingCheckboxChecked==false));
		// The multihoming checkbox set just above needs an enabled accelerator, no tunnel, a
		// selected master in the choice, this accelerator not being a master, and the
		// domain-broker rule. Its options button and master label additionally need the box to be
		// checked.
		m_multihomingOptionsButton.setEnabled(enableThisAcceleratorCheckboxChecked && enableMultihomingCheckboxChecked && m_enableMultihomingCheckbox.isEnabled());
		m_MultiHomeMasterLabel.setEnabled(enableThisAcceleratorCheckboxChecked && enableMultihomingCheckboxChecked && m_enableMultihomingCheckbox.isEnabled());
		// The master choice follows only whether the multihoming box is enabled, not whether it is
		// checked, so a master can be selected before multihoming is turned on.
		m_cMultiHomeMasterChoice.setEnabled(enableThisAcceleratorCheckboxChecked && m_enableMultihomingCheckbox.isEnabled());

		/******************** Setup LoginPage, ProxyPort, Server Port, IPAddresses **********************************************************/

		m_customLoginPageTextFieldLabel.setEnabled(enableThisAcceleratorCheckboxChecked);

		// Proxy port and proxy addresses are off for a multihoming slave because
		// syncFieldsToMaster copies them from the master.
		m_proxyPortLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);
		m_proxyPortTextField.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);
		m_proxyAddressesLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);
		m_proxyAddressesList.setEnabled(enableThisAcceleratorCheckboxChecked && !enableMultihomingCheckboxChecked);

		// Server port and server addresses stay editable per accelerator, even for a slave.
		m_serverPortLabel.setEnabled(enableThisAcceleratorCheckboxChecked);
		m_serverPortTextField.setEnabled(enableThisAcceleratorCheckboxChecked);
		m_serverAddressesLabel.setEnabled(enableThisAcceleratorCheckboxChecked);
		m_serverAddressesList.setEnabled(enableThisAcceleratorCheckboxChecked);
		m_serverAddressesInsertButton.setEnabled(enableThisAcceleratorCheckboxChecked);
		// Delete is disabled when the server address table has no rows, whatever the other
		// settings are.
		m_serverAddressesDeleteButton.setEnabled(m_serverAddressesList.getRowCount()==0?false:enableThisAcceleratorCheckboxChecked);

		/******************** Setup Secure Exchange Options **********************************************************/
		
		if (SecureExceleratorLicensed == true) {
			// This block must come after the server-port lines above because it overwrites them.
			// When licensed, turning on secure exchange disables the server port and shows the two
			// web server message labels. Without the license, the earlier server-port rule stands
			// and the SSLizer controls are left untouched.
			m_enableSSLizerCheckbox.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked && !enableMultihomingCheckboxChecked);
			m_secureExchangeOptionsButton.setEnabled(enableThisAcceleratorCheckboxChecked && enableSecureExchangeCheckboxChecked);
			m_serverPortLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !enableSecureExchangeCheckboxChecked);
			m_serverPortTextField.setEnabled(enableThisAcceleratorCheckboxChecked && !enableSecureExchangeCheckboxChecked);
			m_webserverMessage1Label.setVisible(enableThisAcceleratorCheckboxChecked && enableSecureExchangeCheckboxChecked);
			m_webserverMessage2Label.setVisible(enableThisAcceleratorCheckboxChecked && enableSecureExchangeCheckboxChecked);
		}

		// The four SSL port and key controls need no tunnel, plus authentication or secure
		// exchange being both checked and enabled. For example, authentication checked while
		// multihoming is on leaves the authentication box disabled, so these fields are disabled
		// too.
		m_sslPortLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked && 
							      ((enableAuthenticationCheckboxChecked && m_enableAuthenticationCheckbox.isEnabled()) || 
							      (enableSecureExchangeCheckboxChecked && m_enableSSLizerCheckbox.isEnabled())));
		m_sslPortTextField.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked && 
									  ((enableAuthenticationCheckboxChecked && m_enableAuthenticationCheckbox.isEnabled()) || 
									  (enableSecureExchangeCheckboxChecked && m_enableSSLizerCheckbox.isEnabled())));
		m_sslKeyIDLabel.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked && 
									     ((enableAuthenticationCheckboxChecked && m_enableAuthenticationCheckbox.isEnabled()) || 
									     (enableSecureExchangeCheckboxChecked && m_enableSSLizerCheckbox.isEnabled())));
		m_sslKeyIDChoice.setEnabled(enableThisAcceleratorCheckboxChecked && !actAsATunnelCheckboxChecked &&
							        ((enableAuthenticationCheckboxChecked && m_enableAuthenticationCheckbox.isEnabled()) ||
							        (enableSecureExchangeCheckboxChecked && m_enableSSLizerCheckbox.isEnabled())));
	}
/************************************************************************************************
* NAME
*    displayMultihomingOptions
*
* SYNOPSIS
*    displayMultihomingOptions()
*
* INPUT
*    NONE
*
* DESCRIPTION
*    This method displays the options the user picked for multihoming to STDOUT for debugging
*
* RETURNS
*    nothing
*
*************************************************************************************************/

    public void displayMultihomingOptions() {
		// Prints the seven option fields and a blank line to standard output. Dialog state does
		// not change.
		System.out.println("m_multihomingOptions.mhMasterName    = " + m_multihomingOptions.mhMasterName);
		System.out.println("m_multihomingOptions.mhMasterDnsName = " + m_multihomingOptions.mhMasterDnsName);
		System.out.println("m_multihomingOptions.dnsName         = " + m_multihomingOptions.dnsName);
		System.out.println("m_multihomingOptions.cookieDomain    = " + m_multihomingOptions.cookieDomain);
		System.out.println("m_multihomingOptions.pathruleType    = " + m_multihomingOptions.pathruleType);
		System.out.println("m_multihomingOptions.removeSubPath   = " + m_multihomingOptions.removeSubPath);
		System.out.println("m_multihomingOptions.subPath         = " + m_multihomingOptions.subPath);
		System.out.println("");
    }
/**
 * @return true if any of the rows in the table has a checked checkbox
 */
    public boolean proxyAddressChecked()
    {
    	Component[] rgComponent;
    	TableGridCheckbox enableInfo;
    	Label ipAddressInfo;
    	int i;
    	
    	// Assumes each row holds a TableGridCheckbox at index 0 and a Label at index 1; any other
    	// layout throws ClassCastException. The loop returns on the first checked row, and an
    	// empty table gives false.
    	for (i=0; i<m_proxyAddressesList.getRowCount(); i++)
    	{
    		rgComponent = m_proxyAddressesList.getRow(i);
    		enableInfo = (TableGridCheckbox)rgComponent[0];
    		ipAddressInfo = (Label)rgComponent[1];
    		if (enableInfo.getState())
    			return true;
    	}
    	return false;
    }

/**
 * @param newSSLIdleTime The new SSL Idle Time to store
 * 
 * This method is called when an SSLIdleTime value is changed during the creation or editing
 * of an accelerator. If the accelerator uses CD it sets the 'sslmaxidletime' value of all
 * other accelerators that are enabled for CD to the newSSLIdleTime value.
 */ 
    	
    public void processCDIdleTimeChange(int newSSLIdleTime)
	{
    	TAPReturnValue[]			rgReturn = null;
    	TAPReturnValue[]			cdReturn = null;
		int 						i;
		String 						name     = "";
		boolean						cdEnabled = false;
		
		// The try covers the whole loop. If a set is vetoed, the exception is swallowed and the
		// accelerators after that one are not updated.
		try {
			// Nothing is propagated unless this accelerator's own authovercd reads exactly one
			// status-1 value equal to "yes", ignoring case. A missing setting counts as not
			// enabled.
			rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " " + "authovercd");
		
		    if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)		
		    {
		    	cdEnabled = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");	// If yes is returned, then this accelerator has CD enabled
		    }
		
			if (cdEnabled == true)
			{
				// Each returned value is cast to String and used as an accelerator name in the
				// per-accelerator keys.
				rgReturn = m_cache.get("accelerator");				// Get all Accelerators on this system
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)		// At least one accelerator must be found on the system
				{
					for (i=0; i<rgReturn.length; i++)
					{
						name = "";
						name = (String)rgReturn[i].getValue();
						// The name comparison ignores case. This accelerator already holds the new
						// value, so it is skipped.
						if (name.equalsIgnoreCase(thisAcceleratorName) == true)
						{
							continue;					// This is the current accelerator we are changing, we already have the new value for this accelerator
						}
						else
						{
							// Reset on every pass so that one accelerator's "yes" cannot carry
							// over to the next.
							cdEnabled = false;
					    	cdReturn = null;
							cdReturn = m_cache.get("accelerator " + name + " " + "authentication" + " " + "authovercd");
					    	if (cdReturn != null && cdReturn.length == 1 && cdReturn[0].getStatus() == 1)		
					    	{
					    		cdEnabled = ((String)cdReturn[0].getValue()).equalsIgnoreCase("yes");	// If yes is returned, then this accelerator has CD enabled
					    	}
					    	
					    	if (cdEnabled == true)
					    	{
					    		// The idle time is written as a decimal string. For example, with
					    		// newSSLIdleTime 300 and accelerators A (this one), B with "yes"
					    		// and C with "no", only B gets "300".
					    		m_cache.set("accelerator " + name + " " + "authentication" + " " + "sslmaxidletime",Integer.toString(newSSLIdleTime));	
					    	}
						}
					}
				}
			}
		} catch (VetoSettingChangeException e) {}
	}
/**
 * A window-close event disposes the dialog and reports the event as handled. Every other event is
 * passed to CADialog.
 */
public boolean handleEvent(Event e) {

/************************************************************************************************
* NAME
*   handleEvent()
*
* SYNOPSIS
*   handleEvent(Event); overrides boolean CADialog.handleEvent(Event e)
*
* INPUT
*   Event e
*
* RETURN VALUE
*   boolean
*
* DESCRIPTION
*    This gets called whenever any of the UI objects require further action.
*
* SEE ALSO
*    CADialog.handleEvent()
*    Component.handleEvent()
*************************************************************************************************/
    
    if (e.id == e.WINDOW_DESTROY) 
    {
		dispose();
		return true;
	}

    return super.handleEvent(e);
}
	/**
	 * Asks the appliance whether each command is licensed by sending a "license validcommand"
	 * setting through setMultiParmNowWithError. Exactly one reply with status 1 means the command
	 * is licensed; any other reply leaves the flag as it was.
	 */
	public void CheckLicenses() {
		TAPReturnValue[]			rgReturn = null;
		TAPNamedValue[]				rgArg = new TAPNamedValue[1];	
		MultiParm					mp;
		
		rgArg[0] = new TAPNamedValue("license validcommand","forward accesscontrol enable");
		mp = new MultiParm(rgArg);
		rgReturn = m_cache.setMultiParmNowWithError(mp);

		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			IdentityAgentLicensed = true;

		// The second check puts a new named value into rgArg and sends the same MultiParm object
		// again.
		rgArg[0] = new TAPNamedValue("license validcommand","accelerator X securex enable");
		rgReturn = m_cache.setMultiParmNowWithError(mp);

		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) 
			SecureExceleratorLicensed = true;
	}
	
	/**
	 * <p>Get the Dns Name associated with an Accelerator</p>
	 * 
	 * @param sMaster A String containing the accelerator name
	 * @return A String containing the accelerators dnsname
	 */
	public String getMasterDnsName(String sMaster)
	{
		TAPReturnValue[] rgReturn = null;
		String dnsName="";
		
		// Returns an empty string when the master has no single status-1 dnsname value.
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "dnsname");
    
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)		
		{
			dnsName = (String)rgReturn[0].getValue();
		}	
		return dnsName;
	}
	/**
	 * <p>Get the Cookie Domain associated with an Accelerator</p>
	 * 
	 * @param sMaster A String containing the accelerator name
	 * @return A String containing the accelerators cookie domain
	 */
	public String getMasterCookieDomain(String sMaster)
	{
		TAPReturnValue[] rgReturn = null;
		String cookieDomain="";
		
		// Same pattern as getMasterDnsName, using the authentication cookiedomain key. The result
		// is empty when the setting is not found.
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "authentication"+ " " + "cookiedomain");
    
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)		
		{
			cookieDomain = (String)rgReturn[0].getValue();
		}	
		return cookieDomain;
	}
	/**
	 * <p>Copy the settings from a master to the multihoming slave</p>
	 * @param sMaster A String containing the name of the multihoming master accelerator
	 */
	public void syncFieldsToMaster(String sMaster)
	{
		TAPReturnValue[]			rgReturn = null;
		int							i;
		String                      ipAddress;
		String                      shortName = null;

		// DNS name and cookie domain come from the options PathRuleDialog filled in, not from the
		// cache. Both are lower-cased.
		m_dnsNameTextField.setText(m_multihomingOptions.dnsName.toLowerCase());
		m_CookieDomainTextField.setText(m_multihomingOptions.cookieDomain.toLowerCase());
		
		/******************** Proxy Port **********************************************************/

		m_proxyPortTextField.setText("80");								// Initialize to the default if there is no port set for the accelerator
		// The field is preset to "80" so a master without a port setting never leaves an earlier
		// value showing.
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "port");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)		
		{
			m_proxyPortTextField.setText((String)rgReturn[0].getValue());
		}

		/******************** IP Addresses **********************************************************/

		ipAddressVector.removeAllElements();			// IP Addresses are a multi-value setting, make sure it is empty.
		
		// The vector is emptied first so addresses from a previously chosen master do not pile up.
		// If the master has no addresses, the table ends up empty.
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "address");						// Get the addresses of the master accelerator
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1)			// At least one Address entry must be found for this accelerator
		{
			for (i=0; i<rgReturn.length; i++)
			{
				ipAddress = (String)rgReturn[i].getValue();
				ipAddressEntry = new IPAddressRecord(ipAddress,ENTRY_READ);
				ipAddressVector.addElement(ipAddressEntry);
			}
		}
		populateIPAddressesList();

		/******************** Authentication **********************************************************/

		rgReturn = m_cache.get("accelerator " + sMaster + " " + "authentication" + " " + "enable");
    
		// The master's authentication state is copied and the box is then locked, since a slave
		// cannot change it. The server port enablement uses the SSLizer box as it stands at this
		// point.
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)		
		{
			m_enableAuthenticationCheckbox.setState((rgReturn[0].getStringValue()).equalsIgnoreCase("yes"));
		}
		m_enableAuthenticationCheckbox.setEnabled(false);
		m_serverPortTextField.setEnabled(m_enableThisAcceleratorCheckbox.getState() && !m_enableSSLizerCheckbox.getState());
		m_serverPortLabel.setEnabled(m_enableThisAcceleratorCheckbox.getState() && !m_enableSSLizerCheckbox.getState());		

		/******************** SSL Port **********************************************************/

		m_sslPortLabel.setEnabled(false);
		// On a slave, the SSL port and key ID controls are disabled outright, but their values are
		// still copied from the master below.
		m_sslPortTextField.setEnabled(false);
		m_sslKeyIDLabel.setEnabled(false);
		m_sslKeyIDChoice.setEnabled(false);
		
		if (SecureExceleratorLicensed == true) {
			// Only when licensed: the master's secure exchange state is copied and the box is
			// locked. The options button and message labels follow the accelerator being enabled
			// and the box being checked.
			rgReturn = m_cache.get("accelerator " + sMaster + " " + "securex" + " " + "enable");
    		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {		
    			m_enableSSLizerCheckbox.setState((rgReturn[0].getStringValue()).equalsIgnoreCase("yes"));
			}
			m_enableSSLizerCheckbox.setEnabled(false);
			m_secureExchangeOptionsButton.setEnabled(m_enableThisAcceleratorCheckbox.getState() && m_enableSSLizerCheckbox.getState());
			m_webserverMessage1Label.setVisible(m_enableThisAcceleratorCheckbox.getState() && m_enableSSLizerCheckbox.getState());
			m_webserverMessage2Label.setVisible(m_enableThisAcceleratorCheckbox.getState() && m_enableSSLizerCheckbox.getState());
		}
		
		// If the master has no single status-1 sslport value, the field keeps whatever text it
		// already had. The key ID below behaves the same way.
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "sslport");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1) {
			m_sslPortTextField.setText(rgReturn[0].getStringValue());
		}
		
		/******************** SSL Key Id **********************************************************/
    
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "sslkeyid");
    
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
		{
			// The stored key ID is lower-cased before it is selected by name in the choice.
			m_sslKeyIDChoice.select((rgReturn[0].getStringValue()).toLowerCase());
		}

		/******************** SSLizer **********************************************************/

		if (SecureExceleratorLicensed == true) {
			m_enableSSLizerCheckbox.getState();
		}

	}
	/**
	 * @return dialogRc
	 */
	public int getDialogRc() {
		// Gives callers the dialog's return code after it closes.
		return dialogRc;
	}
}

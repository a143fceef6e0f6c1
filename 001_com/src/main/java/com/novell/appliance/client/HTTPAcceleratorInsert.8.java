/*
 * Writes the edits made in an HTTP accelerator dialog into a SettingCache, as string keys of the
 * form "accelerator <name> <setting>". commitSettings compares most controls with the *Org values
 * and writes only what differs, except that a new or changed name (newName) forces every key to be
 * written under that name. It then hands authentication, SSLizer and path rule keys to the three
 * protected commit methods, which follow the same compare-then-write rule. Web server and profile
 * lists carry ENTRY_ADDED and ENTRY_DELETED bit flags, which are reset to 0 once acted on.
 * m_masterAcceleratorModified becomes true when a key changes and m_isPathBasedOrDomainBasedMaster
 * is true.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import java.awt.Choice;
import java.awt.TextField;
import java.util.Vector;

public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants
{
	/**
	 * License flags. When SecureExceleratorLicensed is false, no securex keys are written, and
	 * when IdentityAgentLicensed is false, only the idle time and profile keys of authentication
	 * are written.
	 */
	boolean SecureExceleratorLicensed=false;
	boolean IdentityAgentLicensed=false;

	SettingCache	m_cache;
	int				m_action;


	// Authentication
	ServiceAuthenticationOption m_serviceAuthOption;
	/**
	 * Holds the authentication values as they were before editing; each field is compared with
	 * m_serviceAuthOption to decide whether its key is written.
	 */
	ServiceAuthenticationOption m_serviceAuthOptionOrg;
	
	// SSLizer
	SslizerOptions m_sslizerOptions;
	/**
	 * Holds the SSLizer values from before editing; commitSSLizerSettings compares its port and
	 * secure access flag with m_sslizerOptions.
	 */
	SslizerOptions m_sslizerOptionsOrg;
	
	// Path Rule
	PathRuleOptions m_multihomingOptions;

	/**
	 * Compared with m_action to choose between adding an accelerator and modifying an existing
	 * one.
	 */
	int NEW_ENTRY;
	Boolean enableThisAcceleratorCheckboxOrg = new Boolean(false);
	boolean enableLoggingCheckboxOrg = false; 
	boolean m_enableAuthenticationCheckboxOrg = false;
	boolean m_enableSSLizerCheckboxOrg = false;
	boolean m_enableMultihomingCheckboxOrg = false;
	boolean m_enableXForwardedForCheckboxOrg = false;
	/**
	 * Forces the log block of commitSettings to run even when the logging checkbox is unchanged;
	 * it is reset to false after the logs are written.
	 */
	boolean logsChanged = false;
	
	String nameTextFieldOrg=new String(""); 
	String dnsNameTextFieldOrg=new String(""); 
	String cookieDomainTextFieldOrg=new String(""); 
	String serverPortTextFieldOrg=new String(""); 
	String proxyPortTextFieldOrg = new String("");
	IPAddressRecord ipAddressEntry;
	Vector serverAddressVector = new Vector();
	/**
	 * Bit values for IPAddressRecord and ProfileEntry flags. A flag of 6 means the entry was both
	 * added and deleted, so it is dropped without touching the cache.
	 */
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;
	String nameEntered;
	String loginPage;
	
	CACheckbox m_HostFromBrowserRadioButton;
	CACheckbox m_HostNameMismatchErrorCheckbox;
	CACheckbox m_enableTunnelCheckbox;
	CACheckbox m_enableTunnelSSLOnlyCheckbox;
	TextField m_AlternateHostNameTextField;
	NumberField  m_sslPortTextField;
	Choice m_sslKeyIDChoice;
	
	String  comlog;
	String  extlog;
	/**
	 * Placeholder accelerator name. Log settings are read under it, and it is removed from the
	 * "accelerator" index at the end of commitSettings.
	 */
	String TEMP_ACCELERATOR_NAME="123456789";
	
	NumberField m_proxyPortTextField;
	NumberField m_serverPortTextField;
	
	CACheckbox m_enableThisAcceleratorCheckbox;
	TableGridTextField m_nameTextField;
	CACheckbox m_enableLoggingCheckbox;
	CACheckbox m_enableAuthenticationCheckbox;
	TextField m_customLoginPageTextField;
	CACheckbox m_enableXForwardedForCheckbox;
	CACheckbox m_enableSSLizerCheckbox;
	CACheckbox m_enableMultihomingCheckbox;
	TableGridTextField m_dnsNameTextField;
	TableGridTextField m_CookieDomainTextField;
	CACheckbox m_allowPagesToBeCachedAtBrowserCheckbox;
	boolean m_allowPagesToBeCachedAtBrowserCheckboxOrg = true;
	
	/**
	 * When true, every detected change of an enable flag, DNS name, cookie domain, port, SSL port
	 * or SSL key sets m_masterAcceleratorModified. Nothing in commitSettings sets it back to
	 * false.
	 */
	boolean m_isPathBasedOrDomainBasedMaster = false;
	boolean m_masterAcceleratorModified = false;
	
	String m_sslPortOrg = new String("");
	String m_sslKeyOrg = new String("");
	
	/**
	 * Makes commitSettings write the authentication enable key even when the checkbox is
	 * unchanged. It is cleared only at the second authentication write, so the first write still
	 * sees it true.
	 */
	boolean m_serviceAuthenticationDialogLaunched = false;
	
	/**
	 * Path rule values from before editing, used to decide whether to show the path-based options
	 * message for StartsWith rules.
	 */
	String pcSubpathFieldOrg = new String("");
	boolean pcRemoveSubpathOrg = true;
	
    /**
     * A VetoSettingChangeException from any cache write ends the method, so the keys after the
     * vetoed one are not written. Its sub-commit methods catch their own vetoes, so a veto there
     * does not stop commitSettings.
     */
    public void commitSettings(){

		TAPReturnValue[] rgReturn = null;
		boolean newName = false;
		
		try {

			// The name is trimmed and lowercased, so " Web1 " becomes "web1". Every key below is
			// built from this form, while comparisons with the *Org strings ignore case.
			nameEntered = ((String)m_nameTextField.getText().trim()).toLowerCase();
			
			if (m_action == NEW_ENTRY) {
				// Adding a new entry.
				
				newName = true;
				// "accelerator" multivalued index
				m_cache.setMultiValue("accelerator", nameEntered);
			
				// When nameTextFieldOrg holds a different, non-empty name, that name is taken out
				// of the index, so only the entered name stays listed.
				if (!nameTextFieldOrg.equalsIgnoreCase("") && !nameTextFieldOrg.equalsIgnoreCase(nameEntered)) {
					// Remove the previously used name from the "accelerator" index
					m_cache.clearMultiValue("accelerator", nameTextFieldOrg);
				}
				
			}
			
			else {
				// Modifying an existing entry.
				if (!nameTextFieldOrg.equalsIgnoreCase(nameEntered) || 
					 m_enableMultihomingCheckboxOrg != m_enableMultihomingCheckbox.getState()) {
					// The name or the path rule setting has changed
					newName = true;
					
					// Clear out the existing entry from "accelerator"
					m_cache.clearMultiValue("accelerator", nameTextFieldOrg);
					
					// Add the newly entered value to "accelerator"
					m_cache.setMultiValue("accelerator", nameEntered);
				}
			}


			// newName forces the write. For example, renaming "a" to "b" writes "accelerator b
			// enable" even though the checkbox is unchanged.
			if (newName || (enableThisAcceleratorCheckboxOrg.booleanValue() != m_enableThisAcceleratorCheckbox.getState())) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("enable").toString(),  
						m_enableThisAcceleratorCheckbox.getState()?"yes":"no");
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}

			// SSL Setting
			
			if (SecureExceleratorLicensed) {
				// Checked only when SecureExceleratorLicensed is true, so without the license the
				// securex enable key is never written.
				if (newName || (m_enableSSLizerCheckboxOrg != m_enableSSLizerCheckbox.getState())) {
					m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("securex").append(" ").append("enable").toString(),  
								m_enableSSLizerCheckbox.getState()?"yes":"no");
					m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
				}
			}
			
			// Authentication Setting
			if (newName || (m_enableAuthenticationCheckboxOrg != m_enableAuthenticationCheckbox.getState()) || m_serviceAuthenticationDialogLaunched) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("authentication").append(" ").append("enable").toString(),  
						m_enableAuthenticationCheckbox.getState()?"yes":"no");
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}			

			// Custom Login Page Setting
			if (newName || !loginPage.equalsIgnoreCase(((String)m_customLoginPageTextField.getText().trim()))) {
				// Compared with loginPage ignoring case and written trimmed but with its case
				// kept, unlike the DNS name and cookie domain.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("loginpage").toString(),  
						(String)m_customLoginPageTextField.getText().trim());
			}
				

			// Path Rule Settings
			if (newName || (m_enableMultihomingCheckboxOrg != m_enableMultihomingCheckbox.getState())) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("pathrule").append(" ").append("enable").toString(),
						(m_enableMultihomingCheckbox.getState()?"yes":"no"));
				// When path rules are turned off, the options go back to empty names, type
				// "Domain", strip on and no subpath. commitPathRuleSettings later writes these
				// values, replacing the old path rule keys.
				if (!m_enableMultihomingCheckbox.getState()) {
					m_multihomingOptions.mhMasterName = "";
					m_multihomingOptions.mhMasterDnsName = "";
					m_multihomingOptions.dnsName = "";
					m_multihomingOptions.cookieDomain = "";
					m_multihomingOptions.pathruleType = "Domain";
					m_multihomingOptions.removeSubPath = true;
					m_multihomingOptions.subPath = "";
				}
			}

			// DNS Name Settings
			
			if (newName || !dnsNameTextFieldOrg.equalsIgnoreCase(((String)m_dnsNameTextField.getText().trim()))) {
				// Remove a trailing '/' from the dns name
				removeTrailingSlashFromDNSName();
				
				// Text is read again after removeTrailingSlashFromDNSName, so whatever that call
				// changes in the field is what gets stored, lowercased.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("dnsname").toString(), 
						  ((String)m_dnsNameTextField.getText().trim()).toLowerCase());
				
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
				
			}

			// CookieDomain Settings
			if (newName || !cookieDomainTextFieldOrg.equalsIgnoreCase(((String)m_CookieDomainTextField.getText().trim()))) {
				// The cookie domain is stored under the authentication group, lowercased.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("authentication").append(" ").append("cookiedomain").toString(), 
						((String)m_CookieDomainTextField.getText().trim()).toLowerCase());
				
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}

			
			// Server port Setting
			if (newName || !serverPortTextFieldOrg.equalsIgnoreCase(((String)m_serverPortTextField.getText().trim()))) {
				// Unlike the proxy port below, a change of the web server port does not set
				// m_masterAcceleratorModified.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserverport").toString(),  
							((String)m_serverPortTextField.getText().trim()));
				
			}

			// Proxy port Setting
			if (newName || !proxyPortTextFieldOrg.equalsIgnoreCase(((String)m_proxyPortTextField.getText().trim()))) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("port").toString(),  
							((String)m_proxyPortTextField.getText().trim()));
				
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}

			// Web Server settings
			int cVector = serverAddressVector.size();
			// Each web server record falls into the first matching case. Added entries are set,
			// deleted ones are cleared, and changed addresses replace the original under an
			// unchanged name. When the name is new, the current address is written under it.
			for (int iVector = 0; iVector <cVector; iVector++)
			{
					IPAddressRecord ipAddressEntry = (IPAddressRecord)serverAddressVector.elementAt(iVector);

					// Both bits set (flag 6) means the address exists neither in the cache nor in
					// the final list, so it only needs its flag reset.
					if (((ipAddressEntry.flag & ENTRY_ADDED)!= 0) &&
					((ipAddressEntry.flag & ENTRY_DELETED)!= 0)){
						// Entry was added and then deleted, WITHIN the same dialog. So ignore this entry
						ipAddressEntry.flag = 0;
						continue;
					}

					// New entry, ADD
					else if ((ipAddressEntry.flag & ENTRY_ADDED)!= 0){
						// The address is written under the entered name, so an address added
						// during a rename goes under the new name.
						m_cache.setMultiValue(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserver").toString(), ipAddressEntry.newIPAddress);
						ipAddressEntry.flag = 0;
						continue;
					}

					// Deleted entry, DELETE
					else if (!newName && ((ipAddressEntry.flag & ENTRY_DELETED)!=0)){
						m_cache.clearMultiValue(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserver").toString(), ipAddressEntry.originalIPAddress);
						ipAddressEntry.flag = 0;
						continue;
					}

					// Modified entry. Clear out from original and add to new

					else if (!newName && !ipAddressEntry.newIPAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress)) {
						m_cache.clearMultiValue(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserver").toString(), ipAddressEntry.originalIPAddress);
						m_cache.setMultiValue(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserver").toString(), ipAddressEntry.newIPAddress);
					}
					
					else if (newName && !ipAddressEntry.newIPAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress)) {
						m_cache.setMultiValue(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserver").toString(), ipAddressEntry.newIPAddress);
					}
					
					else if (newName) {
							// Name has changed: save the original Web Server Address under the new name
							m_cache.setMultiValue(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserver").toString(), ipAddressEntry.originalIPAddress);
					}
			}
			
			// Other Settings

			// 1. Fill Host Header Type Setting
			 // (Checked SET to ForwardReceivedHost and unchecked SET to AlternateHost)
			
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("fillhostheadertype").toString(),
						m_HostFromBrowserRadioButton.getState()?"ForwardReceivedHost":"AlternateHost");

			// 2. Alternate Host Name Setting 

			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("althostname").toString(),
								((String)m_AlternateHostNameTextField.getText().trim()).toLowerCase());


			// 3. Host Header Checkbox Setting
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("hostmismatcherror").toString(),
						(m_HostNameMismatchErrorCheckbox.getState()?"yes":"no"));
			
			// X-Forwarded-For Header
			if (newName || (m_enableXForwardedForCheckboxOrg != m_enableXForwardedForCheckbox.getState())) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("sendxforwardedforheader").toString(),  
					m_enableXForwardedForCheckbox.getState()?"yes":"no");
			}
			
			// 4. Tunnel Checkbox Setting
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("tunneltraffic").toString(),
								(m_enableTunnelCheckbox.getState()?"yes":"no"));

			// 5. TunnelOnly SSL Checkbox Setting
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("tunnelonlyssl").toString(),
								(m_enableTunnelSSLOnlyCheckbox.getState()?"yes":"no"));

			// 6. SSL Port Number Setting 
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("sslport").toString(),
								(String)m_sslPortTextField.getText().trim());
			
			// The SSL port is always written, but the master flag is set only when its text
			// differs from m_sslPortOrg.
			if (!((String)m_sslPortTextField.getText().trim()).equalsIgnoreCase(m_sslPortOrg)){
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}

			// 7. SSLKeyID Setting
			String tempSSLKeyID = m_sslKeyIDChoice.getSelectedItem();
			// The displayed key ID is compared with m_sslKeyOrg before it is mapped to "auto", so
			// choosing the ICS key entry counts as a change only if m_sslKeyOrg held another
			// string.
			if (!tempSSLKeyID.equalsIgnoreCase(m_sslKeyOrg)){
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}
				
			if (tempSSLKeyID.equalsIgnoreCase((String)m_cache.getString("ICS_KEY"))) {
				// The real SSL Key ID string for the ICS Key is "auto" which is different
				// from what we display
				tempSSLKeyID = "auto";
			}
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("sslkeyid").toString(),
							tempSSLKeyID);
			
			// The sub-commits run after the web server keys and before the enable flags are
			// written again below.
			commitAuthenticationSettings(nameEntered, newName);
			commitSSLizerSettings(nameEntered, newName);
			commitPathRuleSettings(nameEntered);	
				
			// Written again after commitPathRuleSettings, unconditionally, so the stored enable
			// flag always matches the checkbox at the end of the commit.
			m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("pathrule").append(" ").append("enable").toString(), 
				(m_enableMultihomingCheckbox.getState()?"yes":"no"));

			// Same test and write as the earlier securex block. A veto here skips the
			// authentication, enable, proxy, cache and log writes that follow.
			if (SecureExceleratorLicensed) {
				if (newName || (m_enableSSLizerCheckboxOrg != m_enableSSLizerCheckbox.getState())) {
					m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("securex").append(" ").append("enable").toString(),  
								m_enableSSLizerCheckbox.getState()?"yes":"no");
					m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
				}
			}
			
			if (newName || (m_enableAuthenticationCheckboxOrg != m_enableAuthenticationCheckbox.getState()) || m_serviceAuthenticationDialogLaunched) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("authentication").append(" ").append("enable").toString(),  
						m_enableAuthenticationCheckbox.getState()?"yes":"no");
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
				m_serviceAuthenticationDialogLaunched = false;  // Back to default value
			}

			// Repeats the earlier enable write under the same condition, after the sub-commits.
			if (newName || (enableThisAcceleratorCheckboxOrg.booleanValue() != m_enableThisAcceleratorCheckbox.getState())) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("enable").toString(),  
						m_enableThisAcceleratorCheckbox.getState()?"yes":"no");
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}


			commitProxyIPAddressSettings();
			
			
			// "Allow Pages to be cached at BrowserCheckbox
			if (newName || (m_allowPagesToBeCachedAtBrowserCheckboxOrg != m_allowPagesToBeCachedAtBrowserCheckbox.getState())) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("securex").append(" ").append("allowcacheatbrowser").toString(), 
							m_allowPagesToBeCachedAtBrowserCheckbox.getState()?"yes":"no");
			}

			// Logs
			if ((enableLoggingCheckboxOrg != m_enableLoggingCheckbox.getState()) || logsChanged) {
				// After getLogSettings runs for the placeholder name, comlog and extlog are used.
				// With logging off both become "no". With logging on and both "no",
				// initLogSettings is called before the values are stored under the entered name.
				getLogSettings(TEMP_ACCELERATOR_NAME);
				if (m_enableLoggingCheckbox.getState() == false) {
					comlog = "no";
					extlog = "no";
				} else {
					if (comlog.equalsIgnoreCase("no") &&
						extlog.equalsIgnoreCase("no")) {
						// Both logs are off; initialize them
						initLogSettings();
					}
				}
				setLogSettings(nameEntered);
				logsChanged = false;
			}
											
			// Clear out the temporary entry
			m_cache.clearMultiValue("accelerator",TEMP_ACCELERATOR_NAME);	
			
			// Tell the user about changed path-based options only when an existing
			// accelerator is updated, not when one is added
			if (m_enableMultihomingCheckbox.getState() && m_action != NEW_ENTRY) {
				// The message is shown only for a StartsWith rule whose subpath text or strip flag
				// differs from the values before editing. Subpath text is compared ignoring case.
				if (m_multihomingOptions.pathruleType.equalsIgnoreCase("StartsWith") && 
					(!m_multihomingOptions.subPath.equalsIgnoreCase(pcSubpathFieldOrg) || 
							m_multihomingOptions.removeSubPath != pcRemoveSubpathOrg)) {
					String message = (String)m_cache.getString("PATH_BASED_OPTIONS_MODIFIED_MESSAGE");
					displayDialog((String)m_cache.getString("ACCELERATOR_DIALOG_TITLE"), message);
				}
			}
			
		}catch (VetoSettingChangeException e) {
		}	

    } 
    
    /**
     * Writes the authentication keys under name. newName forces every write, and a veto ends this
     * method only, not commitSettings.
     */
    protected void commitAuthenticationSettings(String name, boolean newName) {
    	ProfileEntry profileEntry = null;
    	try {
    		
    		// Authentication settings
			if (newName || (m_serviceAuthOptionOrg.sslMaxIdleTime != m_serviceAuthOption.sslMaxIdleTime) ) {
				// The idle time is an int in the options and is stored as its decimal string, so
				// 30 becomes "30".
				m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("sslmaxidletime").toString(), 
							Integer.toString(m_serviceAuthOption.sslMaxIdleTime));
			}

			int sizeVector = m_serviceAuthOption.profiles.size();

			for (int i = 0; i < sizeVector; i++) {
				
				// Profile flags follow the same bit rules as the web server records.
				profileEntry = (ProfileEntry)(m_serviceAuthOption.profiles.elementAt(i));

				if (((profileEntry.flag & ENTRY_ADDED)!= 0) &&
						((profileEntry.flag & ENTRY_DELETED)!= 0)){
						// Entry was added and then deleted, WITHIN the same dialog. So ignore				
					profileEntry.flag = 0;
					continue;
				}

				// When the name is new, each remaining profile is written under it whatever its
				// flags, and its flag is reset.
				if (newName || (profileEntry.flag & ENTRY_ADDED)!= 0) {
					m_cache.setMultiValue(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("profile").toString(), profileEntry.profileName);
					profileEntry.flag = 0;
					continue;

				} else if ((profileEntry.flag & ENTRY_DELETED)!= 0){

					// Only the profile name is removed from the multivalue key; the other profiles
					// stay.
					m_cache.clearMultiValue(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("profile").toString(), profileEntry.profileName);
					profileEntry.flag = 0;
				}
			}

			if (IdentityAgentLicensed) {
				if (newName ||(m_serviceAuthOptionOrg.bForwardiChainCookie != m_serviceAuthOption.bForwardiChainCookie)) {
					m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("forwardichaincookie").toString(), 
								m_serviceAuthOption.bForwardiChainCookie?"yes":"no");
				}

				if (newName ||(m_serviceAuthOptionOrg.bForwardAuthToWebserver != m_serviceAuthOption.bForwardAuthToWebserver)) {
					m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("forwardauthtowebserver").toString(),
								m_serviceAuthOption.bForwardAuthToWebserver?"yes":"no");
				}
				
				if (newName ||(m_serviceAuthOptionOrg.profileRuleType != m_serviceAuthOption.profileRuleType)) {
					// A profileRuleType of 1 is stored as "And", and any other value as "Or".
					if (m_serviceAuthOption.profileRuleType == 1) {
						m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("profilerule").toString(),
								"And");
					} else {
						m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("profilerule").toString(),
								"Or");
					}				
				}

				if (newName ||(m_serviceAuthOptionOrg.bPromptUserPasswdOnFailure != m_serviceAuthOption.bPromptUserPasswdOnFailure)) {
					m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("whenaclfails").toString(), 
								m_serviceAuthOption.bPromptUserPasswdOnFailure?"yes":"no");
				}

				if (newName || (m_serviceAuthOptionOrg.bHttpAuthentication != m_serviceAuthOption.bHttpAuthentication)) {
					m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("authentication").append(" ").append("authoverhttp").toString(),
							m_serviceAuthOption.bHttpAuthentication?"yes":"no");
				}
			}
			
		} catch (VetoSettingChangeException e) {

		}

    }
    
    /**
     * Without the SecureExcelerator license nothing is written, and the options objects are not
     * read.
     */
    protected void commitSSLizerSettings(String name, boolean newName){    	
    	if (SecureExceleratorLicensed) {
			try {
								
				// The port is compared as a string ignoring case, so a change is detected only
				// when the text differs.
				if (newName || !m_sslizerOptionsOrg.webServerPort.equalsIgnoreCase(m_sslizerOptions.webServerPort)) {
					m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("securex").append(" ").append("webserverport").toString(), 
							    m_sslizerOptions.webServerPort);
				}

				if (newName || m_sslizerOptionsOrg.enableSecureAccess != m_sslizerOptions.enableSecureAccess) {
					m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("securex").append(" ").append("secureaccesstowebserver").toString(), 
								m_sslizerOptions.enableSecureAccess?"yes":"no");
				}

			} catch (VetoSettingChangeException e) {

			}
    	}
    }
	
	/**
	 * Writes all four path rule keys every time, with no change check. When path rules are
	 * disabled, commitSettings has already reset the options, so empty or default values are
	 * written.
	 */
	protected void commitPathRuleSettings(String name) {
		
		try {

			m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("pathrule").append(" ").append("multihomemaster").toString(), m_multihomingOptions.mhMasterName);
			m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("pathrule").append(" ").append("type").toString(), m_multihomingOptions.pathruleType);
			m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("pathrule").append(" ").append("subpath").toString(), m_multihomingOptions.subPath);
			// removeSubPath is stored as "yes" or "no" under the "strip" key.
			m_cache.set(new StringBuffer("accelerator ").append(name).append(" ").append("pathrule").append(" ").append("strip").toString(), 
					m_multihomingOptions.removeSubPath?"yes":"no");
			
		}catch(VetoSettingChangeException e) {

		}
		
	}

}

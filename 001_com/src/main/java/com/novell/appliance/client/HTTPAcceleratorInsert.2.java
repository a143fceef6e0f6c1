/*
 * Drives the add-or-edit dialog for one HTTP accelerator entry through a single listener that
 * handles every button on it. Options buttons copy form values into shared option objects
 * (m_serviceAuthOption, m_sslizerOptions, m_multihomingOptions) and open sub-dialogs that edit
 * them in place. Server-address rows map to IPAddressRecord entries in serverAddressVector through
 * each row's Integer data, with bit flags tracking added and deleted entries. OK runs a chain of
 * checks in a fixed order, copies edited addresses into the records, may offer a cache purge, then
 * commits, sets dialogRc to 0 and disposes. Cancel clears the temporary accelerator entry and
 * closes with dialogRc 1.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import java.awt.Component;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants
{
	/**
	 * Gates the secure exchange options button: when false, pressing it does nothing.
	 */
	boolean SecureExceleratorLicensed = false;
	PageHost host;
    SettingCache m_cache;
    /**
     * Compared with ENTRY_MODIFIED so that an edited entry may keep a name already in the cache,
     * and with NEW_ENTRY to decide whether changed server addresses can prompt a cache purge.
     */
    int m_action;
    /**
     * Passed as the accelerator name to isValidServiceSetting when OK checks for port and address
     * conflicts.
     */
    String thisAcceleratorName;
    ServiceAuthenticationOption m_serviceAuthOption;
    SslizerOptions m_sslizerOptions;
    PathRuleOptions m_multihomingOptions;
    int NEW_ENTRY;
    int REVERSE_PROXY = 2;
    boolean m_isDomainBroker = false;
    /**
     * The name the entry had when the dialog opened; OK compares it with the edited name to detect
     * a rename and restores it when a rename is refused.
     */
    String nameTextFieldOrg = "";
   
    // Server addresses temporary cache variables
    IPAddressRecord ipAddressEntry;
    /**
     * One IPAddressRecord per server row ever shown, deleted rows included; rows store their index
     * here as Integer row data, so records are never removed and indexes stay valid after a table
     * row is deleted.
     */
    Vector serverAddressVector = new Vector();
    
    /**
     * Bit flags OR-ed into IPAddressRecord.flag; a row added and then deleted in the same session
     * carries 0x0004 | 0x0002 = 0x0006.
     */
    int ENTRY_MODIFIED = 0x0001;
    int ENTRY_DELETED = 0x0002;
    int ENTRY_ADDED = 0x0004;
        
    Component rgComponent[];
    Integer vectorPosition;
    String title;
    
    // Define Buttons in the Settings Page
    CACheckbox m_AlternateHostNameButton;
    CACheckbox m_enableTunnelCheckbox;
    TextField m_AlternateHostNameTextField;
    NumberField m_sslPortTextField;

    CACheckbox m_enableMultihomingCheckbox;
    
    /**
     * Accelerator name used for the logging dialog and cleared from the cache's "accelerator"
     * values on Cancel.
     */
    String TEMP_ACCELERATOR_NAME = "123456789";
    
    TableGrid m_serverAddressesList;    
    TableGrid m_proxyAddressesList;    
    NumberField m_proxyPortTextField;
    NumberField m_serverPortTextField;
    CACheckbox m_enableThisAcceleratorCheckbox;
    TableGridTextField m_nameTextField;
    
    CAButton m_logOptionsButton;
    CAButton m_serverAddressesInsertButton;
    CAButton m_serverAddressesDeleteButton;
    
    CACheckbox m_enableAuthenticationCheckbox;
    CAButton m_authenticationOptionsButton;
    CACheckbox m_enableSSLizerCheckbox;
    CAButton m_secureExchangeOptionsButton;
    CAButton m_multihomingOptionsButton;
    CAButton m_okButton;
    CAButton m_cancelButton;
    CAButton m_helpButton;

    TableGridTextField m_dnsNameTextField;
    TableGridTextField m_CookieDomainTextField;
    /**
     * Result for the caller: stays 1 unless a commit succeeds, which sets 0; Cancel sets 1 again.
     */
    int dialogRc = 1;
    /**
     * Set once the authentication options dialog has been opened from this dialog.
     */
    boolean m_serviceAuthenticationDialogLaunched = false;
    
    //------------------------------------------------------------
    // Handles the button events of this dialog.
    //------------------------------------------------------------
    class ButtonActionListener implements ActionListener
    {

        /**
         * Scratch row index or row count, reassigned by whichever branch runs.
         */
        int iRow;
        Component rgComponent[];

        private Object buttonMutex = new Object();
        /**
         * True while a click is handled; guarded by buttonMutex so a second click arriving
         * meanwhile is dropped rather than queued.
         */
        private boolean bProcessingButton = false;

        /**
         * Loop bounds reused across clicks; they hold no state between events.
         */
        int rowCount;
        int iVector;
        int cVector;
        boolean rc = false;


        public void actionPerformed( ActionEvent e ) 
        {  

            // Make sure we won't process a button while another is being processed
            synchronized( buttonMutex )
            {  
                // Only the claim of the flag is synchronized, not the whole handler; every exit
                // path must clear the flag, so each early return below resets it first.
                if( bProcessingButton )	
                    return;  
                bProcessingButton = true;
            }  
            

            
            Object object = e.getSource();
            
            // Every button except Cancel, Help and the server-row buttons first checks the three
            // ports, so an options button or OK is refused while any port clashes.
            if (object != m_cancelButton &&
                object != m_helpButton &&
                object != m_serverAddressesInsertButton &&
                object != m_serverAddressesDeleteButton)
            {
                
                // Ports are checked in the order server, accelerator, SSL; the first one in use
                // shows its message, takes focus and ends the click.
                if (isThisPortInUse(m_serverPortTextField.getText().trim()))
                {
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),
                                  m_cache.getString("WEB_SERVER_PORT_IN_USE"));
                    synchronized( buttonMutex )
                    {
                        bProcessingButton = false;
                    }
                    m_serverPortTextField.requestFocus();
                    return;
                }

                if (isThisPortInUse(m_proxyPortTextField.getText().trim()))
                {
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),m_cache.getString("ACCELERATOR_PORT_IN_USE"));
                    synchronized( buttonMutex )
                    {
                        bProcessingButton = false;
                    }
                    m_proxyPortTextField.requestFocus();
                    return;
                }

                if (isThisPortInUse(m_sslPortTextField.getText().trim()))
                {
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),m_cache.getString("LISTENING_PORT_IN_USE"));
                    synchronized( buttonMutex )
                    {
                        bProcessingButton = false;
                    }
                    m_sslPortTextField.requestFocus();
                    return;
                }
            }
            
         
            // Server addresses panel buttons
            if ( object == m_serverAddressesInsertButton ){
                // A new row starts with an empty address and ENTRY_ADDED, so the purge prompt on
                // OK never counts it; Delete is enabled because at least one row now exists.
                iRow = m_serverAddressesList.getRowCount();
                addRowToServerAddressesList("", ENTRY_ADDED);
                m_serverAddressesDeleteButton.setEnabled(true);
            } else if ( object == m_serverAddressesDeleteButton ){
                // A negative selected row means nothing is selected and the click is ignored.
                if ((iRow = m_serverAddressesList.getSelectedRow()) >= 0){
                    Integer vectorPosition = (Integer) m_serverAddressesList.getRowData(iRow);
                    IPAddressRecord selectedEntry = (IPAddressRecord)serverAddressVector.elementAt(vectorPosition.intValue());
                    // The record is flagged instead of removed from the vector, so other rows'
                    // Integer indexes stay correct and OK can still see the deletion when deciding
                    // on a cache purge.
                    selectedEntry.flag = selectedEntry.flag | ENTRY_DELETED;
                    serverAddressVector.setElementAt(selectedEntry, vectorPosition.intValue());
                    m_serverAddressesList.deleteRow(iRow);
                    iRow = m_serverAddressesList.getRowCount();
                    // Delete is disabled once the last row is gone, since a later click would have
                    // nothing to select.
                    if (iRow == 0)
                    {
                        m_serverAddressesDeleteButton.setEnabled(false);
                    }
                }
            } else if (object == m_logOptionsButton) {
            	// Launch the logging dialog
                logConfigDialog(REVERSE_PROXY, TEMP_ACCELERATOR_NAME);
            } else if (object == m_authenticationOptionsButton) {
                // Code for Auth button here
                if (m_serviceAuthOption.DNSDomain.length() == 0)
                {
                    // When no domain has been chosen yet, it is seeded from the DNS name field,
                    // trailing slash removed and lowercased.
                    removeTrailingSlashFromDNSName();
                    m_serviceAuthOption.DNSDomain = m_dnsNameTextField.getText().trim().toLowerCase(); 
                }
                // The checks below read m_serviceAuthOption as the dialog left it right after
                // construction.
                ServiceAuthenticationDialog dialog = new ServiceAuthenticationDialog(getFrame(), host, m_serviceAuthOption, true);
                boolean warning = false;
                m_serviceAuthenticationDialogLaunched = true;
                // With no authentication profiles configured, authentication is switched off and
                // the controls refreshed, so OK cannot later fail on an empty profile list.
                if (m_serviceAuthOption.profiles.size() ==0 || m_serviceAuthOption.profileCount == 0)
                {
                    warning = true;
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
                                  m_cache.getString("AUTHENTICATION_SERVICE_LIST_EMPTY_ERROR_MSG"));
                    m_enableAuthenticationCheckbox.setState(false);
                    ChangeEnableDisableSettings();
                }
                // A changed idle time is passed on using the value stored in the shared options.
                if (dialog.idleTimeWasChanged()) {
                    processCDIdleTimeChange(m_serviceAuthOption.sslMaxIdleTime);
                }


            } else if (object == m_secureExchangeOptionsButton) {
                // The SSLizer options are only available when licensed.
                if (SecureExceleratorLicensed){
                    // Current form values are copied into the options first so the dialog sees
                    // unsaved edits; afterwards only the web server port is copied back, because
                    // the dialog may have changed it.
                    m_sslizerOptions.isPathBasedMultihomeChild = m_enableMultihomingCheckbox.getState();
                    m_sslizerOptions.webServerPort = m_serverPortTextField.getText().trim();
                    m_sslizerOptions.sslizerPort = m_sslPortTextField.getText().trim();
                    new SslizerOptionDialog(getFrame(), host, m_sslizerOptions);
                    m_serverPortTextField.setText(m_sslizerOptions.webServerPort);
                }
          } else if (object == m_multihomingOptionsButton) {
             	// The same multihoming options handler is called with false from this button.
             	SetMultihomingOptions(false);
          } else if (object == m_okButton) {
                //Error checking
               	TAPReturnValue rpReturn[]= null;
                String title = m_cache.getString("ACCELERATOR_DIALOG_TITLE");
                String tmpTextField="";

                //Make sure URL path name is in lower case no matter what
                tmpTextField = m_nameTextField.getText().trim().toLowerCase();;
            	m_nameTextField.setText(tmpTextField.trim());

                // Trim possible leading or trailing whitespace in these fields:
               	tmpTextField = m_serverPortTextField.getText().trim();
            	m_serverPortTextField.setText(tmpTextField.trim());
            	
               	tmpTextField = m_proxyPortTextField.getText().trim();
            	m_proxyPortTextField.setText(tmpTextField.trim());
            	
                boolean nameAlreadyExist = false;
                // A blank cookie domain is filled in before the checks, so validateCookieDomain
                // further down tests the generated value.
                if (m_CookieDomainTextField.getText().trim().length() == 0){
                	setCookieDomain();
                }
				// Existing accelerator names are scanned only when the cache returns at least one
				// value and the first has status 1; the match ignores case, so an existing "Web1"
				// blocks a new "web1".
				rpReturn = m_cache.get("accelerator");
				if (rpReturn != null && rpReturn.length >= 1){
				  if (rpReturn[0].getStatus() == 1) {
					String name ="";
					for (int i=0; i<rpReturn.length;i++){
						name = (String) rpReturn[i].getValue();
						if (name.equalsIgnoreCase(m_nameTextField.getText().trim())){
							nameAlreadyExist = true;
							break;
						}
					}
				  }
				}
                // Checks run in this order and the first failure shows a message and leaves the
                // dialog open; nothing is committed unless every branch passes.
                if (m_nameTextField.getText().trim().compareTo("") == 0) 
                {
                    String message = m_cache.getString("BLANK_FILE_NAME_ERROR_MESSAGE");
                    displayDialog(title, message);
                } else if (m_nameTextField.getText().trim().length() > 8 ||
                           m_nameTextField.getText().trim().indexOf(".") >= 0 ||
                           m_nameTextField.getText().trim().indexOf("/") >= 0 ||
                           m_nameTextField.getText().trim().indexOf(",") >= 0 ){
                    String message = m_cache.getString("FILE_NAME_ERROR_MESSAGE");
                    displayDialog(title, message);
                } else if (nameAlreadyExist && m_action != ENTRY_MODIFIED) { 
                    String message = m_cache.getString("DUPLICATE_FILE_NAME_ERROR_MESSAGE");
                    displayDialog(title, message+(m_nameTextField.getText().trim()));
                } else if (m_enableTunnelCheckbox.getState() && 
                		  (m_serverPortTextField.getText()=="" ||
                		   m_serverPortTextField.getText().length()==0 ||	                		   	
                		   m_serverAddressesList.getRowCount() == 0 ||
                		   m_proxyPortTextField.getText()=="" ||
                		   m_proxyPortTextField.getText().length()==0 ||
                		   !proxyAddressChecked())) {
                	// when tunneling option is checked, server port, and proxy port is required
                	// plus there are pre-requisite conditions for a server address
                	// e.g. proxy address should be checked
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),m_cache.getString("TUNNELING_REQUIREMENTS"));
                } else if (m_dnsNameTextField.getText().trim().compareTo("") == 0) {
                    String message = m_cache.getString("BLANK_DNS_NAME_ERROR_MESSAGE");
                    displayDialog(title, message);
                  
                } else if(m_AlternateHostNameButton.getState() && 
                          m_AlternateHostNameButton.isEnabled() && 
                          m_AlternateHostNameTextField.getText().trim().equalsIgnoreCase("") && 
                          !m_enableTunnelCheckbox.getState()){
                  
                  displayDialog(title, m_cache.getString("ACCELERATOR_ALT_HOST_NAME_REQD"));
                  m_AlternateHostNameTextField.requestFocus();
                } else if (m_serverAddressesList.getRowCount() == 0) {
                    String message = m_cache.getString("SERVER_LIST_EMPTY_ERROR_MESSAGE");
                    displayDialog(title, message);
                } else if ((iRow = m_proxyAddressesList.getRowCount()) <= 0) {
                    String message = m_cache.getString("NO_PROXY_ADDRESS_ERROR_MESSAGE");
                    displayDialog(title, message);
                } else if (m_enableAuthenticationCheckbox.getState() && 
                		m_enableAuthenticationCheckbox.isEnabled() && 
                		( m_serviceAuthOption.profiles.size()==0 || 
        	              m_serviceAuthOption.profileCount == 0)) {
                	displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"),m_cache.getString("AUTHENTICATION_SERVICE_LIST_EMPTY_ERROR_MSG"));
                    m_enableAuthenticationCheckbox.setState(false); // uncheck it
                    ChangeEnableDisableSettings();  // make sure the authe button is disabled.
                } else if (m_enableMultihomingCheckbox.getState() && 
                		m_enableMultihomingCheckbox.isEnabled() &&
                		m_multihomingOptions.subPath.equalsIgnoreCase("") &&
                		!m_multihomingOptions.pathruleType.equalsIgnoreCase("Domain")) {
                	
                	displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
                                  m_cache.getString("BLANK_SUBPATH_MATCH_STRING_ERROR_MESSAGE"));
                	m_enableMultihomingCheckbox.setState(false); // uncheck it
                	ChangeEnableDisableSettings();
                } else if (!(nameTextFieldOrg.equalsIgnoreCase(m_nameTextField.getText().trim())) &&
                		isMaster(nameTextFieldOrg)  && nameTextFieldOrg != ""){
             		// do not allow the user to rename a master accelerator if there is another accelerator associated with it.
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
                    		      m_cache.getString("ACCELERATOR_RENAME_ERROR"));
             		m_nameTextField.setText(nameTextFieldOrg);
                } else if (!(nameTextFieldOrg.equalsIgnoreCase(m_nameTextField.getText().trim())) &&
                		m_isDomainBroker  && nameTextFieldOrg != ""){
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
                    		      m_cache.getString("RENAME_ACCEL_DOMAINBROKER_ERROR_MESSAGE"));
                    m_nameTextField.setText(nameTextFieldOrg);
                } else if (!validateCookieDomain()){
                    displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), 
				                  m_cache.getString("AUTHENTICATION_SERVICE_COOKIE_DOMAIN_ERROR"));
                } else if ((iRow = m_proxyAddressesList.getRowCount()) > 0) {
                    // Prepare the vector containing the selected ip address:
                    Vector selectedAddressVector = new Vector();
                    // rgComponent[0] is the checkbox, rgComponent[1] is the ip address label
                    boolean oneCheckFound = false;
                    // Collects the label text of every checked proxy row; with three rows and only
                    // the second checked, the vector holds one address.
                    for(int i = 0; i < iRow; i++){
                        rgComponent = m_proxyAddressesList.getRow(i);
                        TableGridCheckbox enableInfo = (TableGridCheckbox) rgComponent[0];
                        Label ipAddressInfo = (Label) rgComponent[1];
                        if (enableInfo.getState()){
                            oneCheckFound = true;
                            selectedAddressVector.addElement(ipAddressInfo.getText());                            
                        } 
                    }
                    if (oneCheckFound == false){
                        String message = m_cache.getString("PROXY_ADDRESS_NOT_CHECKED_ERROR_MESSAGE");
                        displayDialog(title, message);
                    } else {                  
                        // validPortAndAddress must pass before any server record is updated or
                        // settings committed.
                        if (validPortAndAddress()){

                        	// Each visible row's edited text is written into its record's
                        	// newIPAddress through the row's Integer index; deleted rows are no
                        	// longer in the table, so their records keep their old values.
                        	rowCount= m_serverAddressesList.getRowCount();
                        	for (int i=0; i < rowCount; i++){
                        		rgComponent = m_serverAddressesList.getRow(i);
                        		TableGridTextField ipAddressInfo = (TableGridTextField) rgComponent[0];
                                Integer integer = (Integer)m_serverAddressesList.getRowData(i);
                                int vectorPosition = integer.intValue();
                                ipAddressEntry = (IPAddressRecord)serverAddressVector.elementAt(vectorPosition);
                                if (ipAddressInfo.getText().trim() !=null) {
                                	ipAddressEntry.newIPAddress = ipAddressInfo.getText().trim();
                                } else {
                                    ipAddressEntry.flag |= ENTRY_DELETED;
                                }
                                serverAddressVector.setElementAt(ipAddressEntry,vectorPosition);
                        	}

                        	// Only an existing entry is scanned for server changes that may leave
                        	// stale cached content.
                        	if (m_action != NEW_ENTRY){
                            	cVector = serverAddressVector.size();
                            	for (iVector=0; iVector < cVector; iVector++){
                            		ipAddressEntry = (IPAddressRecord)serverAddressVector.elementAt(iVector);
                            		// Entries added in this dialog are skipped; deleted or changed
                            		// existing entries ask whether to purge the cache.
                            		if (((ipAddressEntry.flag & ENTRY_ADDED) == 0 ||
                            			(ipAddressEntry.flag & ENTRY_DELETED) == 0) &&
                            			(ipAddressEntry.flag & ENTRY_ADDED) == 0
                            		   )
                            		{
                            			// Deletion is tested before the address compare because a
                            			// deleted record's newIPAddress was not refreshed by the
                            			// loop above; the break means at most one prompt per OK.
                            			if ((ipAddressEntry.flag & ENTRY_DELETED) != 0){
                            				String message = m_cache.getString("WEB_SERVER_MODIFIED_ERROR_MESSAGE");
                            				rc =displayYesNoDialog(m_cache.getString("ACCELERATOR_DIALOG_TITLE"),message);
                            				if (rc) {
                            					m_cache.invokeImmediate("purgecache",null);
                            				}
                            				break;
                            			}
                	            		// An address changed in its row, compared ignoring case,
                	            		// asks the same question; answering yes purges the cache
                	            		// immediately, before the settings are committed.
                	            		if ((!(ipAddressEntry.newIPAddress).equalsIgnoreCase(ipAddressEntry.originalIPAddress))) {
                                			String message = m_cache.getString("WEB_SERVER_MODIFIED_ERROR_MESSAGE");
                                			rc =displayYesNoDialog(m_cache.getString("ACCELERATOR_DIALOG_TITLE"),message);
                                			if (rc && true) {
                        		    			m_cache.invokeImmediate("purgecache",null);                                				
                                			}
                            		    	break;                    				                        					
                	            		} 
                	            	}
                            	} 
                        	}

                            // Multihoming commits without the service-setting conflict check;
                            // tunneling passes 128 and the plain case passes 64 as the first
                            // argument of isValidServiceSetting.
                            if ( m_enableMultihomingCheckbox.getState() && 
                          		  m_enableMultihomingCheckbox.isEnabled()
                          		){
                        		commitSettings();
                        		dialogRc = 0;
                            	dispose();
                              } else if ( m_enableTunnelCheckbox.getState() && 
                            		  m_enableTunnelCheckbox.isEnabled()){ 
                                  // The last argument is true when authentication or SSL
                                  // acceleration is on; on success settings are committed,
                                  // dialogRc becomes 0 and the dialog closes.
                                  if (m_cache.isValidServiceSetting(128, thisAcceleratorName, 
                                            selectedAddressVector,
                                            m_proxyPortTextField.getText().trim(),
                                            m_sslPortTextField.getText().trim(),
                                            m_enableThisAcceleratorCheckbox.getState(),
                                            (m_enableAuthenticationCheckbox.getState() || m_enableSSLizerCheckbox.getState()))){
            						// Make sure the port number which will be created has no conflict.
                                          commitSettings();
                            	          dialogRc = 0;
                                          dispose();
                                   } else {
                                     // On a conflict the dialog stays open with the user's edits
                                     // intact.
                                     String message = m_cache.getString("PORT_ADDRESS_CONFLICT_WARNING");
                                     displayDialog(title, message);
                                   }  
                              } else if ( m_cache.isValidServiceSetting(64, thisAcceleratorName, 
                            	     selectedAddressVector,
                                     m_proxyPortTextField.getText().trim(),
                                     m_sslPortTextField.getText().trim(),
                                     m_enableThisAcceleratorCheckbox.getState(),
                                     (m_enableAuthenticationCheckbox.getState() || m_enableSSLizerCheckbox.getState()))
                                    ){
                                  // Make sure the port number is not in conflict with other port numbers
                                  commitSettings();
                            	  dialogRc = 0;
                                  dispose();
                            } else {
                              String message = m_cache.getString("PORT_ADDRESS_CONFLICT_WARNING");
                              displayDialog(title, message);
                            }
                        }
                    }
               }
            } else if (object == m_cancelButton){
            	// A veto on clearing the temporary entry is ignored, so Cancel always closes the
            	// dialog with dialogRc 1.
            	try {
					m_cache.clearMultiValue("accelerator", TEMP_ACCELERATOR_NAME);
				} catch (VetoSettingChangeException vcl) {
				}
					
           		dialogRc = 1;
                dispose();
            } else if (object == m_helpButton){
            	// Help is shown from the page file named after this dialog and the shared setting
            	// cache.
            	Help.display("HTTPAcceleratorInsert.html", m_cache);
            }           

            // Reset flag to let the next button be processed.
            synchronized( buttonMutex )
            {  
                // Cleared on every path that did not return early, so the next click is processed
                // even after a validation failure.
                bProcessingButton = false;  
            } 

        }

    } // end of ButtonActionListener Class
}// end of class

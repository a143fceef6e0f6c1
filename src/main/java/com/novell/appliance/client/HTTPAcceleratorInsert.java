/*
 * Reacts to the controls of an accelerator settings dialog through one shared item listener. It
 * checks a logging name, and it copies a chosen master's DNS name and cookie domain into the
 * multihoming options. It puts saved entry values back when multihoming is switched off, and it
 * rejects a tunnel setting whose ports or addresses conflict with another service. For a domain
 * broker it will not let the accelerator or authentication be cleared unless multihoming is on.
 * Every handled event ends with ChangeEnableDisableSettings, so control states are recomputed
 * after each change.
 *
 * Drives the add-or-edit dialog for one HTTP accelerator entry through a single listener that
 * handles every button on it. Options buttons copy form values into shared option objects
 * (m_serviceAuthOption, m_sslizerOptions, m_multihomingOptions) and open sub-dialogs that edit
 * them in place. Server-address rows map to IPAddressRecord entries in serverAddressVector through
 * each row's Integer data, with bit flags tracking added and deleted entries. OK runs a chain of
 * checks in a fixed order, copies edited addresses into the records, may offer a cache purge, then
 * commits, sets dialogRc to 0 and disposes. Cancel clears the temporary accelerator entry and
 * closes with dialogRc 1.
 *
 * Holds the state of a dialog for entering an HTTP accelerator: its input widgets, server and
 * proxy address lists, common and extended logging settings, and many paired fields where an Org
 * field keeps a starting value beside the live one. Two inner listeners connect to the text
 * fields. One beeps and consumes key presses of '_' or '-'. The other calls the enclosing dialog's
 * setCookieDomain whenever a field it is attached to loses focus.
 *
 * Builds and runs a modal settings dialog for one HTTP accelerator. The constructor lays out two
 * columns of fixed-position AWT controls, attaches shared listeners and then calls readSettings to
 * fill them. Labels come from the host's SettingCache by key, and the SSL controls depend on a
 * license flag set during construction. Server addresses are kept twice: as rows in a grid and as
 * IPAddressRecord entries in serverAddressVector, linked by each row's index tag. Two inner
 * listeners block '_' and '-' in the name field and recompute the cookie domain when the DNS field
 * loses focus.
 *
 * A dialog for inserting or editing an HTTP accelerator that keeps its many controls consistent
 * with each other and with settings read through the shared SettingCache. Every setting is
 * addressed by a space-separated key such as "accelerator <name> <setting>". A read is used only
 * when it returns a non-null array whose first entry has status 1. CheckLicenses sets the license
 * flags that ChangeEnableDisableSettings and syncFieldsToMaster read, so it has to run before
 * them. When the user picks a multihoming master, SetMultihomingOptions passes
 * m_multihomingOptions to a PathRuleDialog and then copies the master's values into the fields
 * with syncFieldsToMaster. processCDIdleTimeChange writes one changed value to the other
 * accelerators.
 *
 * Fills an accelerator settings dialog from a shared settings cache. Each setting is looked up
 * with a space-separated key built from the accelerator's name, for example "accelerator web1
 * port" when thisAcceleratorName is "web1", and is applied only when the lookup succeeds.
 * readSettings picks one of three paths based on m_action and m_multihomingBeingTurnedOff: blank
 * defaults, a short refresh that returns early, or a full read that also records each value in a
 * matching *Org field. The blank-default path and the full read then share a common tail that
 * fills the SSL, multihoming, IP address, authentication and cache-at-browser settings, and
 * finally updates which controls are enabled.
 *
 * Loads one accelerator's settings from m_cache into three option objects that the dialog screens
 * edit. Every value is looked up by a key of the form "accelerator <thisAcceleratorName> <section>
 * <keyword>". A value is used only when the cache returns a non-null array whose first entry has
 * status 1. Otherwise the target field keeps whatever it held before. readAuthenticationSettings
 * and readSSLizerSettings also store a clone of what they read, so later edits can be compared
 * against the values as loaded. m_cache, thisAcceleratorName, NEW_ENTRY, both text fields,
 * m_sslizerOptions and m_multihomingOptions must all be set before these methods run.
 *
 * Writes the edits made in an HTTP accelerator dialog into a SettingCache, as string keys of the
 * form "accelerator <name> <setting>". commitSettings compares most controls with the *Org values
 * and writes only what differs, except that a new or changed name (newName) forces every key to be
 * written under that name. It then hands authentication, SSLizer and path rule keys to the three
 * protected commit methods, which follow the same compare-then-write rule. Web server and profile
 * lists carry ENTRY_ADDED and ENTRY_DELETED bit flags, which are reset to 0 once acted on.
 * m_masterAcceleratorModified becomes true when a key changes and m_isPathBasedOrDomainBasedMaster
 * is true.
 *
 * Lets the user pick which public IP addresses an accelerator proxies and which other accelerator
 * is its multi-home master, reading and writing settings through m_cache. readPublicIPAddresses
 * loads the "publicip" values and sorts them by numeric value. populateIPAddressesList then adds
 * one table row per public address and passes addRowToProxyAddressesList whether that address is
 * among the ipAddressVector records. commitProxyIPAddressSettings needs nameEntered set and the
 * table filled first: it clears every address in ipAddressVectorOrg from the "accelerator <name>
 * address" setting, then sets the address of each checked row.
 *
 * Holds the common-log and extended-log settings of one HTTP accelerator as String fields and
 * fills them in one of two ways. initLogSettings writes fixed defaults into every field.
 * getLogSettings builds one "accelerator <host> <key>" command per setting and looks each up in
 * m_cache while the cache is locked. A lookup overwrites its field only when it returns exactly
 * one value with status 1, so a setting the cache lacks keeps whatever the field held before.
 * Calling initLogSettings first therefore leaves a default behind for every setting that
 * getLogSettings cannot read.
 *
 * Checks and stores the settings of one HTTP accelerator being added or edited in a dialog. Its
 * checks read from the shared SettingCache, using keys of the form "accelerator <name> <setting>"
 * joined by single spaces. validPortAndAddress, isMaster and isValidMaster compare the dialog's
 * checked addresses, port, DNS name and multihoming state against every accelerator the cache
 * lists, and show a message on the first conflict. Helper dialogs are all parented to the Frame
 * found by getFrame. setLogSettings writes the log fields back under the accelerator's name, and
 * the cookie-domain helpers first normalise the DNS name field.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.Color;
import com.novell.appliance.TAPNamedValue;
import java.awt.Event;
import java.util.StringTokenizer;

/**
 * Each widget field has a matching *Org field, or a Vector pair, that readSettings sets to the
 * value it placed in that widget.
 */
// Routines that load the authentication, SSL-izer and multihoming settings of an
// accelerator from the settings cache.
// Members used here but declared elsewhere in the class:
//   public String getMasterDnsName(String sMaster)
//   public String getMasterCookieDomain(String sMaster)
//   public void removeTrailingSlashFromDNSName()
/**
 * Keeps one String per log setting, with package access. The constructor assigns m_cache, which
 * getLogSettings needs non-null.
 */
public class HTTPAcceleratorInsert extends CADialog
    implements ApplianceConstants
{

	/**
	 * Stays null when the license flag is false, so any code that reads it must allow for that
	 * case.
	 */
    /**
        Structure to hold the SSLizer settings presently present on the
        system.<br><br>
        This structure is also used to hold the values of the fields that are
        present on the screen.
    */
    // SSLizer
    SslizerOptions                    m_sslizerOptions;
    /**
     * Kept beside m_sslizerOptions as the entry copy; only its enableSecureAccess flag is read
     * back, when multihoming is turned off after having been on.
     */
    /**
        Copy of m_sslizerOptions when the settings are first retrieved.
        This is used to verify if any changes have occured in the
        fields on the screens
    */
	/**
	 * Holds the SSLizer values from before editing; commitSSLizerSettings compares its port and
	 * secure access flag with m_sslizerOptions.
	 */
    SslizerOptions                    m_sslizerOptionsOrg;

     /**
      * Filled in by PathRuleDialog. syncFieldsToMaster reads dnsName and cookieDomain from it, and
      * a cancelled pick with clearing requested resets it to empty values.
      */
    /**
        Structure to hold the multihoming settings presently present on the
        system.<br><br>
        This structure is also used to hold the values of the fields that are
        present on the screen.
    */
    // Path Rule
    PathRuleOptions                   m_multihomingOptions;
    /**
     * The three flags below hold checkbox states used as the restore point: the SSLizer and
     * authentication ones are written back to their checkboxes, and the multihoming one chooses
     * between clearing and rereading the settings.
     */
    boolean                           m_enableAuthenticationCheckboxOrg = false;
    boolean                           m_enableSSLizerCheckboxOrg        = false;
    boolean                           m_enableMultihomingCheckboxOrg    = false;
    /**
     * When true and multihoming is unchecked, the accelerator and authentication checkboxes are
     * forced back on if the user clears them.
     */
     /**
      * When true, the multihoming checkbox stays enabled only while it is already checked, so the
      * user can turn multihoming off but cannot turn it on.
      */
    /**
     * Set to true by readAuthenticationSettings when authcddbenabled is "yes". That key is read
     * for existing entries whether or not the Identity Agent is licensed.
     */
    boolean                           m_isDomainBroker                  = false;
    /**
     * Reused for each table row during the tunnel check: element 0 is the row's enable checkbox
     * and element 1 its address label.
     */
    Component[]                       rgComponent;
    CheckboxListener                  checkboxListener;

	/**
	 * Used as the title of every error dialog shown by the validation methods.
	 */
    String                            title;
    CACheckbox                        m_enableTunnelCheckbox;

    /**
     * Filled by populateMultiHomingMasterChoice and then set to m_multihomingOptions.mhMasterName
     * when multihoming is checked; filling must happen before that selection.
     */
    // Multi Home section
    Choice                            m_cMultiHomeMasterChoice;

	/**
	 * The SSL listening port, limited to 1..65535 and starting at 443.
	 */
    NumberField                       m_sslPortTextField;

    /**
     * Entries are stored in lower case so that the lower-cased key ID read from the cache can be
     * matched by select.
     */
    Choice                            m_sslKeyIDChoice;

    // Proxy IP Addresses section
    /**
     * Each row holds a TableGridCheckbox at index 0 and a Label with the IP text at index 1;
     * validation only looks at checked rows.
     */
    TableGrid                         m_proxyAddressesList;
    NumberField                       m_proxyPortTextField;
    CACheckbox                        m_enableThisAcceleratorCheckbox;
    TableGridTextField                m_nameTextField;
    CACheckbox                        m_enableLoggingCheckbox;
    CAButton                          m_logOptionsButton;
    CACheckbox                        m_enableAuthenticationCheckbox;
    CACheckbox                        m_enableSSLizerCheckbox;
    CACheckbox                        m_enableMultihomingCheckbox;
    TableGridTextField                m_CookieDomainTextField;

	/**
	 * Both master flags are forced false for a new entry, whatever the caller passes.
	 */
     /**
      * Either master flag being true keeps the tunnel checkbox disabled in
      * ChangeEnableDisableSettings.
      */
	/**
	 * When true, every detected change of an enable flag, DNS name, cookie domain, port, SSL port
	 * or SSL key sets m_masterAcceleratorModified. Nothing in commitSettings sets it back to
	 * false.
	 */
    boolean                           m_isPathBasedOrDomainBasedMaster  = false;
    /**
     * Set from m_isPathBasedOrDomainBasedMaster whenever a proxy address row is selected, so it
     * only becomes true for a path-based or domain-based master.
     */
    boolean                           m_masterAcceleratorModified       = false;
    /**
     * The SSL port and key values written back when multihoming is turned off after having been
     * on.
     */
    /**
     * Both are set only in the common tail of readSettings, so the early-return refresh path never
     * updates them.
     */
    String                            m_sslPortOrg                      = "";
    String                            m_sslKeyOrg                       = "";
    /**
     * True only while readSettings runs from the multihoming-unchecked branch.
     */
    /**
     * While true, readSettings on an existing entry takes the short refresh path; it starts false
     * and readSettings never changes it.
     */
    boolean                           m_multihomingBeingTurnedOff       = false;

    /**
     * A single instance serves every watched control; the handler branches on the event source,
     * and iRow is scratch shared by the branches.
     */
    class CheckboxListener implements ItemListener
    {
        int iRow;
        String warning;

        public void itemStateChanged(ItemEvent e)
        {
            Object  object = e.getSource();

            if (object == m_proxyAddressesList)
            {
                if ((iRow = m_proxyAddressesList.getSelectedRow()) >= 0)
                {
                    // Detaching the listener around editRow keeps any item event raised while the
                    // row enters edit mode from reaching this handler again.
                    m_proxyAddressesList.removeItemListener(checkboxListener);
                    // Move edit cursor to new row and activate edit.
                    m_proxyAddressesList.editRow(iRow);
                    m_proxyAddressesList.addItemListener(checkboxListener);
                    m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
                }
            }

            else if (object == m_enableLoggingCheckbox)
            {
                // Detached for the whole branch so the setState(false) calls below are not treated
                // as new user clicks.
                m_enableLoggingCheckbox.removeItemListener(checkboxListener);
                if (m_enableLoggingCheckbox.getState())
                {
                    // Logging needs a trimmed name that is not blank, at most eight characters,
                    // and free of '.', '/' and ','; "web1" passes, while "web.log" and the
                    // nine-character "accelerat" are refused and the box is unchecked.
                    if (m_nameTextField.getText().trim().compareTo("") == 0)
                    {
                        String message = m_cache.getString("BLANK_FILE_NAME_ERROR_MESSAGE");
                        displayDialog(m_cache.getString("ACCELERATOR_DIALOG_TITLE"),message);
                        m_enableLoggingCheckbox.setState(false);
                    }
                    else if (m_nameTextField.getText().trim().length() > 8
                             || m_nameTextField.getText().trim().indexOf(".") != -1
                             || m_nameTextField.getText().trim().indexOf("/") != -1
                             || m_nameTextField.getText().trim().indexOf(",") != -1)
                    {
                        String message = m_cache.getString("FILE_NAME_ERROR_MESSAGE");
                        displayDialog(m_cache.getString("ACCELERATOR_DIALOG_TITLE"),message);
                        m_enableLoggingCheckbox.setState(false);
                    }
                    else
                    {
                        m_logOptionsButton.setEnabled(true);
                    }
                }
                else
                {
                    m_logOptionsButton.setEnabled(false);
                }
                m_enableLoggingCheckbox.addItemListener(checkboxListener);
            }
            else if (object == m_cMultiHomeMasterChoice)
            {
                // Only acts while multihoming is on and a master is selected; otherwise nothing is
                // copied from the master.
                if (m_enableMultihomingCheckbox.getState() && m_cMultiHomeMasterChoice.getSelectedItem() != null)
                {
                    // For domain rules the host prefix is kept and the old master's cookie domain
                    // is swapped for the new one: with dnsName "shop.old.com", old domain
                    // "old.com" and new domain "new.com", index is 5 and the result is
                    // "shop.new.com".
                    if (m_multihomingOptions.pathruleType.equalsIgnoreCase("Domain"))
                    {
                        String newMasterName = m_cMultiHomeMasterChoice.getSelectedItem();
                        String newMasterCookieDomainName = getMasterCookieDomain(newMasterName);
                        String oldMasterName = m_multihomingOptions.mhMasterName;
                        String oldMasterCookieDomainName = getMasterCookieDomain(oldMasterName);
                        m_multihomingOptions.mhMasterName = newMasterName;
                        m_multihomingOptions.mhMasterDnsName = getMasterDnsName(m_multihomingOptions.mhMasterName);
                        // The index is taken from the stored dnsName but applied to the text field
                        // text, so the two must start with the same characters for the prefix to
                        // be cut correctly.
                        int index = m_multihomingOptions.dnsName.indexOf(oldMasterCookieDomainName);
                        if (index != -1)
                        {
                                removeTrailingSlashFromDNSName();
                                m_multihomingOptions.dnsName = m_dnsNameTextField.getText().trim().substring(0,index) + newMasterCookieDomainName;
                        }
                        else
                        {
                            // If the old cookie domain is not found in the name, the name becomes
                            // the new master's DNS name.
                            m_multihomingOptions.dnsName = m_multihomingOptions.mhMasterDnsName;
                        }
                        m_multihomingOptions.cookieDomain = newMasterCookieDomainName;
                    }
                    else
                    {
                        // For non-domain rules the DNS name and cookie domain are taken straight
                        // from the master.
                        m_multihomingOptions.mhMasterName = m_cMultiHomeMasterChoice.getSelectedItem();
                        m_multihomingOptions.mhMasterDnsName = getMasterDnsName(m_multihomingOptions.mhMasterName);
                        m_multihomingOptions.dnsName = m_multihomingOptions.mhMasterDnsName;
                        m_multihomingOptions.cookieDomain = getMasterCookieDomain(m_multihomingOptions.mhMasterName);
                    }

                    // Runs after the options are updated, so the synced fields see the new master.
                    syncFieldsToMaster(m_multihomingOptions.mhMasterName);
                }
            }
            else if (object == m_enableMultihomingCheckbox)
            {
                if (m_enableMultihomingCheckbox.getState())
                {
                    // With no master selected, checking the box copies nothing, and only the final
                    // enable/disable refresh runs.
                    if (m_cMultiHomeMasterChoice.getSelectedItem() != null)
                    {
                        m_multihomingOptions.mhMasterName = m_cMultiHomeMasterChoice.getSelectedItem();
                        m_multihomingOptions.mhMasterDnsName = getMasterDnsName(m_multihomingOptions.mhMasterName);
                        m_multihomingOptions.cookieDomain = getMasterCookieDomain(m_multihomingOptions.mhMasterName);
                        SetMultihomingOptions(true);
                    }
                }

                else
                {
                    // The branch depends on whether multihoming was on at entry, not on how many
                    // times it has been toggled since.
                    if (m_enableMultihomingCheckboxOrg)
                    {
                        // The multihoming settings are all being turned off.
                        m_dnsNameTextField.setText("");
                        m_CookieDomainTextField.setText("");
                        // Restores defaults: proxy port "80", domain rules, sub-path removal on,
                        // an empty sub-path, and the SSL values saved at entry.
                        m_proxyPortTextField.setText("80");
                        m_enableSSLizerCheckbox.setState(m_enableSSLizerCheckboxOrg);
                        m_enableAuthenticationCheckbox.setState(m_enableAuthenticationCheckboxOrg);
                        m_sslPortTextField.setText(m_sslPortOrg);
                        m_sslKeyIDChoice.select(m_sslKeyOrg);
                        m_sslizerOptions.enableSecureAccess = m_sslizerOptionsOrg.enableSecureAccess;
                        m_multihomingOptions.mhMasterName = "";
                        m_multihomingOptions.mhMasterDnsName = "";
                        m_multihomingOptions.dnsName = "";
                        m_multihomingOptions.cookieDomain = "";
                        m_multihomingOptions.pathruleType = "Domain";
                        m_multihomingOptions.removeSubPath = true;
                        m_multihomingOptions.subPath = "";
                    }
                    else
                    {
                        // The multihoming checkbox is being reset to unchecked.
                        // Reset the multihoming values to the values read at entry.
                        m_multihomingBeingTurnedOff = true;
                        readSettings();
                        m_multihomingBeingTurnedOff = false;
                        // Repaint all the components manually.
                        paintComponents(getGraphics());
                    }
                }
            }

            else if (object == m_enableTunnelCheckbox)
            {
                // Collect the enabled proxy addresses for the conflict check.
                Vector  selectedAddressVector = new Vector();
                if ((iRow = m_proxyAddressesList.getRowCount()) > 0)
                {
                    for (int i = 0; i < iRow; i++)
                    {
                        rgComponent = m_proxyAddressesList.getRow(i);
                        TableGridCheckbox   enableInfo   = (TableGridCheckbox)rgComponent[0];
                        Label       ipAddressInfo = (Label)rgComponent[1];
                        if (enableInfo.getState())
                            selectedAddressVector.addElement(ipAddressInfo.getText().trim());
                    }
                }

                // Only a tick is checked; clearing the tunnel box is always accepted. The last
                // argument is true when either authentication or the SSLizer is on, and a rejected
                // setting shows the conflict warning and clears the box again.
                if (m_enableTunnelCheckbox.getState() &&
                    !m_cache.isValidServiceSetting(
                        128,
                        thisAcceleratorName,
                        selectedAddressVector,
                          m_proxyPortTextField.getText().trim(),
                        m_sslPortTextField.getText().trim(),
                        m_enableThisAcceleratorCheckbox.getState(),
                        m_enableAuthenticationCheckbox.getState() || m_enableSSLizerCheckbox.getState()))
                {
                    String message = m_cache.getString("PORT_ADDRESS_CONFLICT_WARNING");
                    displayDialog(title,message);
                    m_enableTunnelCheckbox.setState(false);
                }
            }

            else if (object == m_enableThisAcceleratorCheckbox)
            {
                // A domain broker must keep the accelerator enabled unless multihoming is on, so
                // clearing the box is undone with an error message.
                if (m_isDomainBroker && !m_enableMultihomingCheckbox.getState())
                {
                    String message = m_cache.getString("DISABLE_ACCEL_DOMAINBROKER_ERROR_MESSAGE");
                    displayDialog(title,message);
                    m_enableThisAcceleratorCheckbox.setState(true);
                }
            }

            else if (object == m_enableAuthenticationCheckbox)
            {
                // The same rule applies to authentication for a domain broker without multihoming.
                if (m_isDomainBroker && !m_enableMultihomingCheckbox.getState())
                {
                    String message = m_cache.getString("DISABLE_AUTH_DOMAINBROKER_ERROR_MESSAGE");
                    displayDialog(title,message);
                    m_enableAuthenticationCheckbox.setState(true);
                }
            }

           // Runs for every event, including those whose source matched no branch or whose change
           // was undone above.
           ChangeEnableDisableSettings();

        }
    }

    /**
     * Holds its own state for button handling: row indexes, vector counters, an address holder, a
     * row component array, a return value array, and a per-instance lock object paired with a busy
     * flag.
     */
    //------------------------------------------------------------
    // Handles the button events of this dialog.
    class ButtonActionListener implements ActionListener
    {
        /**
         * Scratch row index or row count, reassigned by whichever branch runs.
         */
        int iRow;
        int jRow;
        Object oIPAddress;
        IPAddress  ipAddress;
        Component[] rgComponent;
        TAPReturnValue[] rgReturn;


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
				  if (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
	PageHost host;
    /**
     * Compared with ENTRY_MODIFIED so that an edited entry may keep a name already in the cache,
     * and with NEW_ENTRY to decide whether changed server addresses can prompt a cache purge.
     */
    /**
     * Compared with NEW_ENTRY in readSettings to choose between blank defaults and reading an
     * existing accelerator; it is also passed on to populateMultiHomingMasterChoice and
     * readAuthenticationSettings.
     */
    /**
        Indicates whether the function is modifying an existing entry or adding
        a new one (NEW_ENTRY).
    */
	/**
	 * Compared with NEW_ENTRY in validPortAndAddress to decide whether the accelerator name comes
	 * from m_nameTextField or from thisAcceleratorName.
	 */
    int m_action;

	/**
	 * Each options object is paired with an Org object of the same type, following the naming used
	 * here for starting values.
	 */
    /**
        Structure to hold the authentication settings presently present on the
        system.<br><br>
        This structure is also used to hold the values of the fields that are
        present on the screen.
    */
    // Authentication
    ServiceAuthenticationOption m_serviceAuthOption;

	/**
	 * NEW_ENTRY has no initializer, so it is 0; FORWARD_PROXY and REVERSE_PROXY are 1 and 2.
	 */
/*	Modify serverAddressesList */
    // values that indicate the type of entry.  NEW_ENTRY indicates that this
    // is a new entry; ENTRY_READ indicates that this is an existing entry
	/**
	 * Compared with m_action to choose between adding an accelerator and modifying an existing
	 * one.
	 */
    int NEW_ENTRY;
    int REVERSE_PROXY = 2;
    /**
     * One IPAddressRecord per server row ever shown, deleted rows included; rows store their index
     * here as Integer row data, so records are never removed and indexes stay valid after a table
     * row is deleted.
     */
	/**
	 * The server and ip address vectors each have an Org twin, while the public and private ip
	 * vectors have none.
	 */
	/**
	 * Holds one record per server row, in the order the rows were added; a row's tag is its index
	 * here.
	 */
    /**
     * Vector.clone makes a shallow copy, so each Org vector shares its record objects with the
     * live vector but not its element list.
     */
    Vector serverAddressVector = new Vector();
    
    /**
     * Bit flags OR-ed into IPAddressRecord.flag; a row added and then deleted in the same session
     * carries 0x0004 | 0x0002 = 0x0006.
     */
    int ENTRY_MODIFIED = 0x0001;

	/**
	 * Bit values for IPAddressRecord and ProfileEntry flags. A flag of 6 means the entry was both
	 * added and deleted, so it is dropped without touching the cache.
	 */
    int ENTRY_DELETED = 0x0002;

	/**
	 * When a server row is added with this flag, the new row's text field takes focus and the
	 * dialog repaints.
	 */
    int ENTRY_ADDED = 0x0004;

	/**
	 * Index of the most recently appended server record, used as the grid row's tag.
	 */
    Integer vectorPosition;
    
    // Define Buttons in the Settings Page
    CACheckbox m_AlternateHostNameButton;
    TextField m_AlternateHostNameTextField;
    
    /**
     * Accelerator name used for the logging dialog and cleared from the cache's "accelerator"
     * values on Cancel.
     */
    /**
     * Passed to setLogSettings as the last step of readSettings.
     */
	/**
	 * Placeholder accelerator name. Log settings are read under it, and it is removed from the
	 * "accelerator" index at the end of commitSettings.
	 */
    String TEMP_ACCELERATOR_NAME = "123456789";
    
    TableGrid m_serverAddressesList;    
    NumberField m_serverPortTextField;
    CAButton m_serverAddressesInsertButton;
    CAButton m_serverAddressesDeleteButton;
    CAButton m_authenticationOptionsButton;
    CAButton m_secureExchangeOptionsButton;
    CAButton m_multihomingOptionsButton;
    CAButton m_okButton;
    CAButton m_cancelButton;
    CAButton m_helpButton;
    /**
     * Set once the authentication options dialog has been opened from this dialog.
     */
    /**
     * Reset to false at the end of every readAuthenticationSettings call.
     */
	/**
	 * Makes commitSettings write the authentication enable key even when the checkbox is
	 * unchanged. It is cleared only at the second authentication write, so the first write still
	 * sees it true.
	 */
    boolean m_serviceAuthenticationDialogLaunched = false;
	     


	
	// Rejects '_' and '-' in the text fields it is attached to
	/**
	 * Attached only to the name field, where it beeps and consumes key presses of '_' or '-'.
	 */
	class TextfieldListener implements KeyListener {

		/**
		 * Each key press's character is wrapped and compared by value with Character.equals
		 * against ch1 and ch3.
		 */
		Character ch1 = new Character('_');
		Character ch3 = new Character('-');

		/**
		 * Compares the typed character with ch1 and ch3; any other key passes through untouched.
		 */
		public void keyPressed(KeyEvent e) {

			// For keys with no character, getKeyChar gives CHAR_UNDEFINED, which matches neither
			// ch1 nor ch3, so such key presses pass through untouched.
			Character ch2 = new Character(e.getKeyChar());
			if (ch1.equals(ch2)) {
				Toolkit.getDefaultToolkit().beep(); 
				// The event is consumed so it counts as handled, and the return skips the second
				// check.
				e.consume(); 
				return ;
			} else if ((ch3.equals(ch2)) ) {
				Toolkit.getDefaultToolkit().beep();
				e.consume(); 
				return ;
			}

		}
		/**
		 * keyTyped and keyReleased do nothing, so all filtering rests on keyPressed alone.
		 */
		public void keyTyped(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {  }


	}

	/**
	 * Attached only to the DNS name field.
	 */
	class TextFocusListener implements FocusListener { 		
		public void focusGained(FocusEvent e) { 

		}
		/**
		 * This runs on every focus loss, whether or not the text changed, and it reaches
		 * setCookieDomain through the outer instance, so each listener is bound to one dialog.
		 */
		/**
		 * Every focus loss calls setCookieDomain, even when the text has not changed.
		 */
		public void focusLost(FocusEvent e) { 
			HTTPAcceleratorInsert.this.setCookieDomain();
		}

	}

	private TextfieldListener m_textFieldListener;
	private TextFocusListener m_focusListener;
	Frame m_frame;

    /**
        copy of the authentication settings as they were read.  Used to detect
        if anything has changed in the settings.
    */
	/**
	 * Holds the authentication values as they were before editing; each field is compared with
	 * m_serviceAuthOption to decide whether its key is written.
	 */
	ServiceAuthenticationOption m_serviceAuthOptionOrg;
	int FORWARD_PROXY = 1;

	/**
	 * Unlike the other starting checkbox flags, this one is a Boolean object rather than a
	 * primitive; it starts at false.
	 */
    /**
     * Held as a Boolean object rather than a primitive; readSettings replaces the whole object
     * instead of changing its value.
     */
	Boolean enableThisAcceleratorCheckboxOrg = new Boolean(false);
	boolean enableLoggingCheckboxOrg = false;

	IPAddressRecord serverEntry;
	Vector serverAddressVectorOrg = new Vector();
	Vector ipAddressVectorOrg = new Vector();
	Vector publicIPAddressVector  = new Vector();
	Vector privateIPAddressVector = new Vector();

	/**
	 * ENTRY_READ has no initializer, so it is 0; together with ENTRY_MODIFIED 1, ENTRY_DELETED 2
	 * and ENTRY_ADDED 4, these entry state values are scattered through the class.
	 */
     /**
      * Passed as the second argument of every IPAddressRecord built from a master's addresses.
      */
    /**
     * Given to every IPAddressRecord and server row that readSettings creates from cached values.
     */
    /**
     * Passed to each ProfileEntry built from a profile name found in the cache, marking it as
     * loaded rather than added on screen.
     */
	int    ENTRY_READ;

	CheckboxGroup m_HostNameGroup;
	CACheckbox m_HostFromBrowserRadioButton;
	CACheckbox m_HostNameMismatchErrorCheckbox;
	CACheckbox m_enableTunnelSSLOnlyCheckbox;
	Label m_HostNameMismatchErrorLabel;
	Label m_MultiHomeMasterLabel;

	/* SSLizer components */
	Label m_sslPortLabel;
	Label m_sslKeyIDLabel;

	/**
	 * There are ten common log settings, matched one for one by the ten extlog settings below; all
	 * start as null.
	 */
	/**
	 * Defaults to "sunday". It is read from the "comlogrollday" key.
	 */
	/**
	 * Defaults to the text "12 mid". It is read from the "comlogrolltime" key.
	 */
	/**
	 * Defaults to "local". It is read from the "comlogrolltimezone" key.
	 */
	String
		comlogRollDay,
		comlogRollTime,
		comlogRollZone;

	String
		extlogRollDay,
		extlogRollTime,
		extlogRollZone;
	int DefaultPort;
    Label m_nameLabel;
    Label m_proxyAddressesLabel;
    Label m_serverAddressesLabel;
    Label m_customLoginPageTextFieldLabel;
    TextField m_customLoginPageTextField;
    CACheckbox m_enableXForwardedForCheckbox;
    Label m_proxyPortLabel;
    Label m_serverPortLabel;
    Label m_dnsNameLabel;
    Label m_CookieDomainLabel;
    Label m_webserverMessage1Label;
    Label m_webserverMessage2Label;


    String extlogXForwardedFor;



	String     nameEntered;	

	/**
	 * Scratch values overwritten for each checked row scanned by validPortAndAddress.
	 */
	String ipAddress;
	/**
	 * The five text Org fields start as empty strings, while extlogUserName and extlogServerIP in
	 * the same declaration start as null.
	 */
    /**
     * The name the entry had when the dialog opened; OK compares it with the edited name to detect
     * a rename and restores it when a rename is refused.
     */
	/**
	 * This field and the ones after it each hold one "yes"/"no"-style flag per extended-log item.
	 * Each defaults to "no" and is read from its own "extlog..." key.
	 */
	String
		nameTextFieldOrg        = "",
		dnsNameTextFieldOrg     = "",
		cookieDomainTextFieldOrg= "",
		serverPortTextFieldOrg  = "",
		proxyPortTextFieldOrg   = "",
		extlogUserName,
		extlogServerIP;

	boolean
		m_enableXForwardedForCheckboxOrg = false
		;


	/**
	 * Each extlog field names one item of the extended log record; like the other extlog strings,
	 * they start as null.
	 */
	/**
	 * Together with the fields below, this is read after the cookie setting. Three of these use
	 * keys that differ from their names: "extlogfillproxyip", "extlogoriginip" and
	 * "extlogxfwdfor".
	 */
	String
		extlogSiteName,
		extlogMethod,
		extlogURI,
		extlogURIStem,
		extlogURIQuery,
		extlogHTTPVersion,
		extlogHTTPStatus,
		extlogBytesSent,
		extlogBytesReceived,
		extlogTimeTaken,
		extlogUserAgent,
		extlogCookie,
		extlogReferer,
		extlogCachedStatus,
		extlogFillProxy,
		extlogOriginServer;

	/* Accelerator Cache component */
    CACheckbox m_allowPagesToBeCachedAtBrowserCheckbox;
    /**
     * This starting flag is true, while the other checkbox Org flags start false.
     */
	/**
	 * Starts true, but the new-entry path sets the checkbox itself to false; on the full read both
	 * are changed only if the cache returns a value.
	 */
    boolean    m_allowPagesToBeCachedAtBrowserCheckboxOrg = true;



	/**
	 * Both licence flags start false.
	 */
	/**
	 * Gates the secure exchange options button: when false, pressing it does nothing.
	 */
	/**
	 * Starts false; it is read only after CheckLicenses has run in the constructor, and it decides
	 * whether SSL options, the secure-exchange button and the web-server port messages are created
	 * at all.
	 */
	 /**
	  * Both license flags start false and only CheckLicenses sets them, and only ever to true.
	  * SecureExceleratorLicensed decides whether the SSLizer controls are touched at all in
	  * ChangeEnableDisableSettings and syncFieldsToMaster.
	  */
    /**
     * Gates every read and default of the SSLizer enable checkbox and the call to
     * readSSLizerSettings; while false, those steps are skipped entirely.
     */
	// some internal status's
    /**
     * IdentityAgentLicensed decides whether the forwarding, HTTP authentication, profile rule and
     * ACL-failure keys are read. SecureExceleratorLicensed decides whether readSSLizerSettings
     * does anything at all, including taking its original copy.
     */
	/**
	 * License flags. When SecureExceleratorLicensed is false, no securex keys are written, and
	 * when IdentityAgentLicensed is false, only the idle time and profile keys of authentication
	 * are written.
	 */
	boolean    SecureExceleratorLicensed  = false, 
		   IdentityAgentLicensed = false;

	/**
	 * Forces the log block of commitSettings to run even when the logging checkbox is unchanged;
	 * it is reset to false after the logs are written.
	 */
	/**
	 * Set by logConfigDialog from that dialog's result.
	 */
	boolean logsChanged = false;

	/**
	 * Set to this dialog in the constructor.
	 */
	/**
	 * Receives focus again once the log configuration dialog returns, so it must be non-null
	 * before logConfigDialog is called.
	 */
	HTTPAcceleratorInsert requestFocusHandle;

    /**
     * Set only when the cache returns a login page, so on a later read with no value it keeps its
     * earlier text even though the text field is cleared.
     */
	String     loginPage;
	String     altURL;
	boolean m_isHostBasedMaster = false;

    /**
     * Subpath and strip values as loaded. They are recorded only for an existing entry whose path
     * rule type is StartsWith; otherwise they keep their defaults of "" and true.
     */
	/**
	 * Path rule values from before editing, used to decide whether to show the path-based options
	 * message for StartsWith rules.
	 */
	String pcSubpathFieldOrg = "";
	/**
	 * pcRemoveSubpathOrg starts true, while pcSubpathFieldOrg starts as an empty string.
	 */
	boolean pcRemoveSubpathOrg = true;
;


	/**
	 * The action selects new-entry or edit behaviour, and inputName is kept as the accelerator's
	 * name; the two master booleans are honoured only when action is not NEW_ENTRY.
	 */
	public HTTPAcceleratorInsert(Frame frame, 
									PageHost host, 
									int action, 
									String inputName,
									boolean pathOrDomainMaster,
									boolean hostBasedMaster)
	{
		super (frame, true);
		m_frame = frame;
		this.host = host;
		m_action = action;
		thisAcceleratorName = inputName;
		// For example, action 0 with pathOrDomainMaster true still yields false, because NEW_ENTRY
		// is 0.
		m_isPathBasedOrDomainBasedMaster = (action != NEW_ENTRY) && pathOrDomainMaster;
		m_isHostBasedMaster = (action != NEW_ENTRY) && hostBasedMaster;
		// Every label string below is looked up in this cache, so it must be set before any
		// component is built.
		m_cache = host.getCache();
		setTitle (m_cache.getString("ACCELERATOR_DIALOG_TITLE"));
		title = m_cache.getString("ACCELERATOR_DIALOG_TITLE");
		m_textFieldListener = new TextfieldListener();
		m_focusListener = new TextFocusListener();
		
		requestFocusHandle = this;
		Vector trustedRootFileList = new Vector();
		Vector trustedRootNDSList = new Vector();
		// Must come before the license checks below; otherwise the flag is still false and the SSL
		// controls are never built.
		CheckLicenses();
		if(SecureExceleratorLicensed)
		m_sslizerOptions = new SslizerOptions("443","80",false,false,
											m_cache.getString("ICS_KEY"),
											m_cache.getString("TRUSTED_ROOT_TYPE_FILE"),
											trustedRootFileList,
											trustedRootNDSList);
		
		// Default path-rule options; an empty-field record with "Domain" and true that the options
		// button can start from.
		m_multihomingOptions = new PathRuleOptions("","","","","","Domain",true);
		// A null layout means every component is placed by setBounds at fixed pixel positions on a
		// 790 by 580 dialog.
		setLayout(null);
		setVisible(false);
		setSize(790,580);
	
		/* First Column */		
		
		int x=38;
		int y=60;

		m_enableThisAcceleratorCheckbox = new CACheckbox(m_cache.getString ("ENABLE_ACCELERATOR_CHECK_BOX"));
		// Placed 30 pixels above the first row and 14 pixels further left, so it heads the first
		// column.
		m_enableThisAcceleratorCheckbox.setBounds(x-14,y-30,228,24);
		add(m_enableThisAcceleratorCheckbox);

		m_nameLabel = new Label (m_cache.getString("NAME_LABEL"));
		m_nameLabel.setBounds (x,y,90,24);
		add (m_nameLabel);

		m_nameTextField = new TableGridTextField();
		m_nameTextField.setBounds(x+100,y,220,24);
		// Limits the name to 8 characters; TextfieldListener also rejects '_' and '-' here.
		m_nameTextField.setTextLimit(8);
		m_nameTextField.setValidation(2);
	 	add(m_nameTextField);
	 	m_nameTextField.addKeyListener(m_textFieldListener);
	 	
	 	y +=30;
	 	
	 	m_dnsNameLabel = new Label (m_cache.getString("LABEL_TEXT_DNS_NAME"));
		m_dnsNameLabel.setBounds (x,y,90,24);
		add (m_dnsNameLabel);

		m_dnsNameTextField = new TableGridTextField();
		m_dnsNameTextField.setBounds(x+100,y,220,24);
		m_dnsNameTextField.setTextLimit(255);
	 	add(m_dnsNameTextField);
	 	// Leaving the DNS name field calls setCookieDomain, so the cookie domain field is
	 	// refreshed from it.
	 	m_dnsNameTextField.addFocusListener(m_focusListener);
	 	
	 	y += 30;
	 	
	 	m_CookieDomainLabel = new Label (m_cache.getString("COOKIE_DOMAIN_LABEL"));
		m_CookieDomainLabel.setBounds (x,y,90,24);
		add (m_CookieDomainLabel);

		m_CookieDomainTextField = new TableGridTextField();
		m_CookieDomainTextField.setBounds(x+100,y,220,24);
		m_CookieDomainTextField.setTextLimit(255);
	 	add(m_CookieDomainTextField);
	 	
	 	y+=30;
	 	
	 	m_HostNameGroup = new CheckboxGroup();

	 	// These two radio buttons share m_HostNameGroup, so exactly one is on, starting with the
	 	// browser's host name.
	 	m_HostFromBrowserRadioButton = new CACheckbox(m_cache.getString("HOST_NAME_FROM_BROWSER"),m_HostNameGroup, true);
		m_HostFromBrowserRadioButton.setBounds (x,y,350,24);
		add (m_HostFromBrowserRadioButton);

		y += 29;
		m_AlternateHostNameButton = new CACheckbox(m_cache.getString("ALT_HOST_NAME"),m_HostNameGroup, false);
		m_AlternateHostNameButton.setBounds (x,y,130,24);
		add (m_AlternateHostNameButton);
		m_AlternateHostNameTextField = new TextField();
		m_AlternateHostNameTextField.setBounds (x+145,y,175,24);
		add(m_AlternateHostNameTextField);

		y += 29;
		m_HostNameMismatchErrorCheckbox = new CACheckbox (m_cache.getString("HOST_NAME_MISMATCH_ERROR1"));
		m_HostNameMismatchErrorCheckbox.setBounds (x+20,y,340,24);
		add (m_HostNameMismatchErrorCheckbox);

		// Only 19 pixels down, so this label reads as a second line of the mismatch checkbox text.
		y += 19;
		m_HostNameMismatchErrorLabel = new Label (m_cache.getString("HOST_NAME_MISMATCH_ERROR2"));
		m_HostNameMismatchErrorLabel.setBounds (x+40,y,340,24);
		add (m_HostNameMismatchErrorLabel);

		y +=29;
		m_enableTunnelCheckbox = new CACheckbox(m_cache.getString ("ENABLE_TUNNEL_TRAFFIC_LABLE"));
		m_enableTunnelCheckbox.setBounds(x,y,140,24);
		add(m_enableTunnelCheckbox);
		
		m_enableTunnelSSLOnlyCheckbox = new CACheckbox(m_cache.getString ("ENABLE_TUNNEL_SSL_ONLY_LABLE"));
		m_enableTunnelSSLOnlyCheckbox.setBounds(x+145,y,165,24);
		add(m_enableTunnelSSLOnlyCheckbox);

		y += 29;		
		m_enableXForwardedForCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_X_FORWARDED_FOR"));
		m_enableXForwardedForCheckbox.setBounds(x,y,400,24);
		add(m_enableXForwardedForCheckbox);

		y += 29;
		m_enableAuthenticationCheckbox = new CACheckbox(m_cache.getString("AUTHENTICATION_ENABLE_LABLE"));
		m_enableAuthenticationCheckbox.setBounds(x,y,160,24);
		add(m_enableAuthenticationCheckbox);

		m_authenticationOptionsButton = new CAButton (m_cache.getString("AUTHENTICATION_BUTTON_LABEL"));
		m_authenticationOptionsButton.setBounds (x+270,y,165,24);
		add (m_authenticationOptionsButton);

	
		y += 29;
		m_enableLoggingCheckbox = new CACheckbox (m_cache.getString("ENABLE_ACCELERATOR_LOGGING"));
		m_enableLoggingCheckbox.setBounds (x,y,228,24);
		// For the "JP" country the logging checkbox is made 10 pixels wider.
		if(CADialog.country.compareTo("JP") == 0)
		m_enableLoggingCheckbox.setBounds (x,y,238,24);
		add (m_enableLoggingCheckbox);

		m_logOptionsButton = new CAButton();
		m_logOptionsButton.setLabel (m_cache.getString("LOG_OPTIONS"));
		m_logOptionsButton.setBounds (x+270,y,165,24);
		add(m_logOptionsButton);

		 /* Put SSLizer..*/
		y += 29;
		m_enableSSLizerCheckbox = new CACheckbox (m_cache.getString("SSLIZER_ENABLE_LABLE"));
		m_enableSSLizerCheckbox.setBounds(x, y, 168, 24);
		// Created and set off even without a license so the field is never null, but it is added
		// to the dialog only when licensed.
		m_enableSSLizerCheckbox.setState(false);
		if(SecureExceleratorLicensed)
		{
			add(m_enableSSLizerCheckbox);
			m_secureExchangeOptionsButton = new CAButton(m_cache.getString("SSLIZER_BUTTON_LABEL"));
			m_secureExchangeOptionsButton.setBounds(x+270,y,165,24);
			add(m_secureExchangeOptionsButton);
			// The extra row is taken only when licensed, so without a license the SSL port row
			// moves up into the SSLizer row's place.
			y+=29;
		}
		m_sslPortLabel = new Label(m_cache.getString("SSLIZER_LISTENING_PORT_LABEL"));
		m_sslPortLabel.setBounds(x+20, y, 120, 24);
		add(m_sslPortLabel);

		// Unlike the SSLizer checkbox, the port and key controls are added whether or not a
		// license is present.
		m_sslPortTextField = new NumberField(443,1,65535);
		m_sslPortTextField.setBounds(x+140, y, 44, 24);
		add(m_sslPortTextField);

		m_sslKeyIDLabel = new Label(m_cache.getString("KEY_ID")+":");
		m_sslKeyIDLabel.setBounds(x+195, y, 70, 24);
		add(m_sslKeyIDLabel);

		m_sslKeyIDChoice = new Choice();
		m_sslKeyIDChoice.setBounds(x+270, y, 166, 24);
		add(m_sslKeyIDChoice);
		// The key list starts with a single entry, the same ICS key name used for the default
		// SSLizer options.
		m_sslKeyIDChoice.add(m_cache.getString("ICS_KEY"));
		
		y += 29;
		m_allowPagesToBeCachedAtBrowserCheckbox = new CACheckbox(m_cache.getString("ALLOW_CACHE_AT_BROWSER_LABEL"));
		m_allowPagesToBeCachedAtBrowserCheckbox.setBounds(x, y, 360, 24);
		add(m_allowPagesToBeCachedAtBrowserCheckbox);

		if(SecureExceleratorLicensed)
		{
		m_webserverMessage1Label = new Label (m_cache.getString("SSLIZER_WEB_SERVER_PORT_MESSAGE1"));
		// Placed at fixed y positions 30 and 43, above the second column, not in the running row
		// layout.
		m_webserverMessage1Label.setBounds (x+400,30,325,13);
		m_webserverMessage1Label.setForeground (Color.blue);
		add(m_webserverMessage1Label);
		m_webserverMessage2Label = new Label (m_cache.getString("SSLIZER_WEB_SERVER_PORT_MESSAGE2"));
		m_webserverMessage2Label.setBounds (x+400,43,325,14);
		m_webserverMessage2Label.setForeground (Color.blue);
		add(m_webserverMessage2Label);
		}
		 y += 29;
		
		m_enableMultihomingCheckbox = new CACheckbox(m_cache.getString ("PATH_RULE_ENABLE_LABEL"));
		m_enableMultihomingCheckbox.setBounds(x, y, 225, 24);
		add(m_enableMultihomingCheckbox);

		m_multihomingOptionsButton = new CAButton(m_cache.getString("PATH_RULE_OPTIONS_BUTTON_LABEL"));
		m_multihomingOptionsButton.setBounds(x+270, y, 165, 24);
		add(m_multihomingOptionsButton);

		m_MultiHomeMasterLabel = new Label(m_cache.getString("PATH_RULE_MULTI_HOME_MASTER_LABEL"));
		// The master label and choice sit to the right of the options button, at x+455 and x+580,
		// in line with the path-rule checkbox.
		m_MultiHomeMasterLabel.setBounds(x+455,y,120,24);
		add(m_MultiHomeMasterLabel);

		m_cMultiHomeMasterChoice = new Choice();
		m_cMultiHomeMasterChoice.setBounds(x+580,y,145,24);
		add(m_cMultiHomeMasterChoice);

		y+= 29;
		
		m_customLoginPageTextFieldLabel = new Label(m_cache.getString("CUSTOM_LOGIN_PAGE_TEXTFIELD_LABEL"));
		m_customLoginPageTextFieldLabel.setBounds(x, y, 265, 24);
		add(m_customLoginPageTextFieldLabel);

		m_customLoginPageTextField = new TextField();
		m_customLoginPageTextField.setBounds(x+270, y, 250, 24);
		add(m_customLoginPageTextField);
		
		// Saves where the first column ended, so the OK, Cancel and Help buttons can go 30 pixels
		// below its last row after the second column resets x and y.
		int ty = y;
		int tx = x;

		/* 2nd Column */

		x = 530;
		// The second column starts at x=530 and at the same y=60 as the first column's name row.
		y = 60;
		
		m_serverPortLabel = new Label (m_cache.getString("WEB_SERVER_PORT"));
		m_serverPortLabel.setBounds (x,y,108,24);
		add (m_serverPortLabel);

		m_serverPortTextField = new NumberField(80,1,65535);
		m_serverPortTextField.setBounds (x+182,y,44,24);

		add (m_serverPortTextField);

		y+=30;
		
		m_serverAddressesLabel = new Label (m_cache.getString ("WEB_SERVER_ADDRESSES"));
		m_serverAddressesLabel.setBounds (x,y,168,24);
		add (m_serverAddressesLabel);

		y+=23;
		int serversListWidth[] = new int [1];
		serversListWidth [0] = 200;
		// One column 200 wide, matching the 200-pixel text field that addRowToServerAddressesList
		// puts in each row.
		m_serverAddressesList = new TableGrid(1, serversListWidth,null);
		add( m_serverAddressesList);
		m_serverAddressesList.setBounds (x,y,226, 100);
	
		// Moves 9 pixels past the 100-pixel-high list so the Insert and Delete buttons sit just
		// below it.
		y += 109;

		m_serverAddressesInsertButton = new CAButton();
		m_serverAddressesInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_serverAddressesInsertButton.setBounds (x,y,60,24);
		add (m_serverAddressesInsertButton);

		m_serverAddressesDeleteButton = new CAButton();
		m_serverAddressesDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_serverAddressesDeleteButton.setVisible(true);
		m_serverAddressesDeleteButton.setBounds (x+71,y,60,24);
		add (m_serverAddressesDeleteButton);

		y+=35;

		m_proxyPortLabel = new Label( (m_cache.getString ("ACCELERATOR_PROXY_PORT")));
		m_proxyPortLabel.setBounds (x,y,162,24);
		if(CADialog.country.compareTo("JP") == 0)
		m_proxyPortLabel.setBounds (x,y,182,24);
		add (m_proxyPortLabel);

		m_proxyPortTextField = new NumberField(80,1,65535);
		m_proxyPortTextField.setBounds (x+182,y,44,24);
		// For "JP" the proxy port field shifts 8 pixels right and grows to 64 wide, matching the
		// wider label above.
		if(CADialog.country.compareTo("JP") == 0)
		m_proxyPortTextField.setBounds (x+190,y,64,24);

		add(m_proxyPortTextField);

		y+=30;

		m_proxyAddressesLabel = new Label( (m_cache.getString ("ACCELERATOR_IP_ADDRESSES")));
		m_proxyAddressesLabel.setBounds (x,y,156,24);
		add (m_proxyAddressesLabel);

		y+=23;
		int ipAddressesListWidth[] =  new int[2];
		ipAddressesListWidth[0] = 20;
		ipAddressesListWidth[1] = 100;
		// Two columns, 20 and 100 wide, matching the checkbox and label that
		// addRowToProxyAddressesList puts in each row.
		m_proxyAddressesList = new TableGrid (2,ipAddressesListWidth, null);
		add(m_proxyAddressesList);
		m_proxyAddressesList.setBounds (x,y,226, 100);


		/* Bottom of dialog */

		y=ty;
		x=tx;

		y+=30;
		m_okButton = new CAButton();
		m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_okButton.setBounds (x,y,72,24);
		add (m_okButton);

		m_cancelButton = new CAButton();
		m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_cancelButton.setBounds (x+84,y,72,24);
		add (m_cancelButton);

		m_helpButton = new CAButton();
		m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_helpButton.setBounds (x+168,y,72,24);
		add (m_helpButton);

		/* Add listeners */

		checkboxListener = new CheckboxListener();

		m_enableThisAcceleratorCheckbox.addItemListener (checkboxListener);
		m_enableLoggingCheckbox.addItemListener (checkboxListener);
		m_enableTunnelCheckbox.addItemListener(checkboxListener);
		m_enableTunnelSSLOnlyCheckbox.addItemListener(checkboxListener);
		m_enableAuthenticationCheckbox.addItemListener(checkboxListener);
		m_enableMultihomingCheckbox.addItemListener(checkboxListener);
		m_AlternateHostNameButton.addItemListener (checkboxListener);
		m_HostFromBrowserRadioButton.addItemListener (checkboxListener);
		// The master choice and the proxy address grid share the checkbox item listener, so that
		// listener hears changes in the choice and the grid as well.
		m_cMultiHomeMasterChoice.addItemListener(checkboxListener);
		// Guarded because the listener is attached only when licensed; the secure-exchange button
		// below has the same guard since it is null without a license.
		if(SecureExceleratorLicensed)
		m_enableSSLizerCheckbox.addItemListener(checkboxListener);
		m_proxyAddressesList.addItemListener( checkboxListener);
		
		ButtonActionListener buttonListener = new ButtonActionListener();

		m_logOptionsButton.addActionListener( buttonListener);
		m_authenticationOptionsButton.addActionListener(buttonListener);
		if(SecureExceleratorLicensed)
		m_secureExchangeOptionsButton.addActionListener(buttonListener);
		m_multihomingOptionsButton.addActionListener(buttonListener);
		m_serverAddressesInsertButton.addActionListener (buttonListener);
		m_serverAddressesDeleteButton.addActionListener (buttonListener);
		m_okButton.addActionListener (buttonListener);
		m_cancelButton.addActionListener (buttonListener);
		m_helpButton.addActionListener (buttonListener);
		
		// Runs last, after every component and listener exists, so filling the controls finds no
		// field still null.
		readSettings();	
	}  

	/**
	 * Appends one row to the proxy grid: an enable checkbox set to enable, then the address as a
	 * label; the checkbox is made editable only after the row is added.
	 */
	protected void addRowToProxyAddressesList (boolean enable, String ipAddress)
	{
		// A local array that hides the rgComponent field of the same name.
		Component[] rgComponent = new Component[2];
		rgComponent[0] = new TableGridCheckbox (enable);
		rgComponent[0].setSize (20,20);
		rgComponent[1] = new Label (ipAddress);
		rgComponent[1].setSize (100,20);
		m_proxyAddressesList.addRow( rgComponent);
		((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);
	}

	/**
	 * Appends one editable server row and a matching IPAddressRecord, then selects and scrolls to
	 * the new last row; the flag is stored in the record and checked against ENTRY_ADDED.
	 */
	protected void addRowToServerAddressesList (String server, int flag)
	{
		Component [] rgComponent = new Component[1];
		rgComponent [0] = new TableGridTextField (server);
		rgComponent [0].setSize (200,20);

		// The server string is passed as both address values of the record.
		serverEntry = new IPAddressRecord (server,server,flag);
		serverAddressVector.addElement (serverEntry);
		// The row's tag is the record's index; for example, after three calls the size is 3, so
		// the third row is tagged 2.
		vectorPosition=new Integer (serverAddressVector.size()-1);

		m_serverAddressesList.addRow( rgComponent, vectorPosition);
		((TableGridTextField)rgComponent[0]).setComponentEditable(true);
		// Selects the row just added and scrolls it into view, since getRowCount() - 1 is always
		// the newest row.
		m_serverAddressesList.setSelectedRow( m_serverAddressesList.getRowCount() - 1);
		m_serverAddressesList.ensureRowIsVisible(m_serverAddressesList.getRowCount() - 1);
		if (flag==ENTRY_ADDED)
		{
			rgComponent[0].requestFocus();
			// Repaints through getGraphics() so the focused new row is shown at once.
			paintComponents(getGraphics());
		}
	}

	/**
	 * Adds nothing to the inherited show; it only delegates to it.
	 */
	public void show()
	{
		super.show();
	}
     /**
      * Every read and write of appliance settings in this class goes through this cache, using
      * keys built from accelerator names.
      */
    /**
        Cache the configuration values are read from
    */
     // TAP Interface
	/**
	 * Source for getLogSettings, which calls lock before any get and unlock after the last one.
	 */
	/**
	 * Shared settings store; get returns an array of TAPReturnValue, and the code treats a status
	 * of 1 on the first element as "value present".
	 */
     SettingCache               m_cache;												// Pointer to the setting cache for the page

     // Server addresses temporary cache variables
     IPAddressRecord         	ipAddressEntry;							// Holds the information read from the accelerator(s) on the system
     /**
      * Emptied and refilled from the master's address setting by syncFieldsToMaster before
      * populateIPAddressesList shows it.
      */
     Vector           			ipAddressVector = new Vector();				// Holds IPAddressRecord entries for the IP Addresses Table

     /**
      * Returned unchanged by getDialogRc. It starts at 1 and nothing shown here assigns it.
      */
    /**
     * Result for the caller: stays 1 unless a commit succeeds, which sets 0; Cancel sets 1 again.
     */
	/**
	 * dialogRc starts at 1, not 0.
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
		actAsATunnelCheckboxChecked      = m_enableTunnelCheckbox.getState();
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
		
		    if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)		
		    {
		    	cdEnabled = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");	// If yes is returned, then this accelerator has CD enabled
		    }
		
			if (cdEnabled == true)
			{
				// Each returned value is cast to String and used as an accelerator name in the
				// per-accelerator keys.
				rgReturn = m_cache.get("accelerator");				// Get all Accelerators on this system
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)		// At least one accelerator must be found on the system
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
					    	if (cdReturn != null && cdReturn.length == 1 && cdReturn[0].getStatus() == TAP_RESULT_SUCCESS)		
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
    
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)		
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
    
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)		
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
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)		
		{
			m_proxyPortTextField.setText((String)rgReturn[0].getValue());
		}

		/******************** IP Addresses **********************************************************/

		ipAddressVector.removeAllElements();			// IP Addresses are a multi-value setting, make sure it is empty.
		
		// The vector is emptied first so addresses from a previously chosen master do not pile up.
		// If the master has no addresses, the table ends up empty.
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "address");						// Get the addresses of the master accelerator
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)			// At least one Address entry must be found for this accelerator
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
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)		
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
    		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {		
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
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			m_sslPortTextField.setText(rgReturn[0].getStringValue());
		}
		
		/******************** SSL Key Id **********************************************************/
    
		rgReturn = m_cache.get("accelerator " + sMaster + " " + "sslkeyid");
    
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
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
	/**
	 * Returns the flag as it stands; nothing in readSettings changes it from its initial false.
	 */
	public boolean wasMasterAcceleratorModified(){
		return m_masterAcceleratorModified;
	}
	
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
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                    m_dnsNameTextField.setText((String) rgReturn[0].getValue());
                }

                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " "
                        + "cookiedomain");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                    m_CookieDomainTextField.setText((String) rgReturn[0].getValue());
                }

                // Set to "80" before the lookup, so a missing port setting still shows 80.
                m_proxyPortTextField.setText("80");
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "port");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                    m_proxyPortTextField.setText((String) rgReturn[0].getValue());
                }

                // accelerator ipaddresses
                ipAddressVector.removeAllElements();
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "address");
                // Multi-valued settings accept any number of entries, but only the first entry's
                // status is checked before every value is cast to String.
                if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                    for (int i = 0; i < rgReturn.length; i++) {
                        String ipAddress = (String) rgReturn[i].getValue();
                        ipAddressEntry = new IPAddressRecord(ipAddress, ENTRY_READ);
                        ipAddressVector.addElement(ipAddressEntry);
                    }
                }

                // Read in Authentication Enable
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " "
                        + "enable");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    m_enableAuthenticationCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));

                // Read in SSLizer Settings
                if (SecureExceleratorLicensed) {
                    rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "securex" + " "
                            + "enable");
                    if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                        m_enableSSLizerCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
                    }
                }

                // Read in - SSL Port
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslport");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
                if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                    for (int i = 0; i < rgReturn.length; i++)
                        m_sslKeyIDChoice.add(((String) rgReturn[i].getValue()).toLowerCase());
                }

                // Read in - SSL Key ID
                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslkeyid");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                enableThisAcceleratorCheckboxOrg = new Boolean(((String) rgReturn[0].getValue())
                        .equalsIgnoreCase("yes"));
                m_enableThisAcceleratorCheckbox.setState(enableThisAcceleratorCheckboxOrg.booleanValue());

            }
            // Read in Accelerator Name
            nameTextFieldOrg = thisAcceleratorName;
            m_nameTextField.setText(nameTextFieldOrg);
                                 
            // Read in Internet DNS Name 
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "dnsname");
            if (rgReturn != null && rgReturn.length == 1 &&( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                dnsNameTextFieldOrg = (String) rgReturn[0].getValue();
                m_dnsNameTextField.setText(dnsNameTextFieldOrg);
                               
            }
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " "+"authentication"+" "+"cookiedomain");
            if (rgReturn != null && rgReturn.length == 1 &&( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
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
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                serverPortTextFieldOrg = (String) rgReturn[0].getValue();
                m_serverPortTextField.setText(serverPortTextFieldOrg);
            }

            // Read in Proxy Port
            m_proxyPortTextField.setText("80");
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "port");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                proxyPortTextFieldOrg = (String) rgReturn[0].getValue();
                m_proxyPortTextField.setText(proxyPortTextFieldOrg);

            }

            // Read in accelerator web servers
            m_serverAddressesList.deleteAllRows();

            serverAddressVector.removeAllElements();
            serverAddressVectorOrg.removeAllElements();

            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "webserver");
            if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
            if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                if (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
                    enableLoggingCheckboxOrg = true;
            }
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "extlog");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                if (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
                    enableLoggingCheckboxOrg = true;

            }

            // Read Authentication Settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "authentication" + " "
                    + "enable");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_enableAuthenticationCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                m_enableAuthenticationCheckbox.setState(m_enableAuthenticationCheckboxOrg);
            }
            
            // Read Custom Login Page Settings                           
            m_customLoginPageTextField.setText("");            
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "loginpage");            
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {                
                loginPage = (String) rgReturn[0].getValue();                
                m_customLoginPageTextField.setText(loginPage);                
            }
                       
            // Read in Multihoming Settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "pathrule" + " "
                    + "enable");
            // Multihoming's state decides later, in the common tail, whether the multihoming
            // settings are read and synchronised.
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_enableMultihomingCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                m_enableMultihomingCheckbox.setState(m_enableMultihomingCheckboxOrg);
            }

            // Read in Tunnel Settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "tunneltraffic");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_enableTunnelCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            }

            // Read in Tunnel SSL only setting
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "tunnelonlyssl");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_enableTunnelSSLOnlyCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            }

            // Read in HTTP header settings
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sendxforwardedforheader");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_enableXForwardedForCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
                m_enableXForwardedForCheckbox.setState(m_enableXForwardedForCheckboxOrg);
            }
            
            // Read in SSLizer Settings
            if (SecureExceleratorLicensed) {

                rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "securex" + " "
                        + "enable");
                if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                if (rgReturn[0].getStringValue().equalsIgnoreCase("ForwardReceivedHost"))
                    m_HostFromBrowserRadioButton.setState(true);
                else
                    m_AlternateHostNameButton.setState(true);
            }
            
            // Read in Alternate Hostname
            rgReturn = m_cache.get(new StringBuffer("accelerator ").append(thisAcceleratorName).append(" ")
            		.append("althostname").toString());
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_AlternateHostNameTextField.setText(rgReturn[0].getStringValue());
            }
            
            // Read in Host Mismatch Error
            rgReturn = m_cache.get(new StringBuffer("accelerator ").append(thisAcceleratorName).append(" ")
            		.append("hostmismatcherror").toString());
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                m_HostNameMismatchErrorCheckbox.setState(rgReturn[0].getStringValue().equalsIgnoreCase("yes"));
            }

            m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);
            m_logOptionsButton.setEnabled(enableLoggingCheckboxOrg);
            
            // Log settings for this accelerator are read only on the full read path.
            getLogSettings(thisAcceleratorName);
        }

        // Read in - SSL Port
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslport");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
        if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
            for (int i = 0; i < rgReturn.length; i++)
                m_sslKeyIDChoice.add(((String) rgReturn[i].getValue()).toLowerCase());
        }

        // Read in - SSL Key ID
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " + "sslkeyid");
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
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
        if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
        	m_allowPagesToBeCachedAtBrowserCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
        	m_allowPagesToBeCachedAtBrowserCheckbox.setState(m_allowPagesToBeCachedAtBrowserCheckboxOrg);
        }
        
        ChangeEnableDisableSettings();
        // Runs last, after ChangeEnableDisableSettings, using the fixed temporary name rather than
        // thisAcceleratorName.
        setLogSettings(TEMP_ACCELERATOR_NAME );
     }

    /**
        name of the accelerator which is being edited
    */
    /**
     * Passed as the accelerator name to isValidServiceSetting when OK checks for port and address
     * conflicts.
     */
     /**
      * Used to build this accelerator's own setting keys, passed to PathRuleDialog and isMaster,
      * and skipped when the SSL idle time is copied to the other accelerators.
      */
    /**
     * Every cache key that readSettings builds embeds this name between "accelerator " and the
     * setting word, so it must be set before readSettings runs.
     */
	/**
	 * Name of the accelerator being edited; isMaster and isValidMaster fall back to
	 * m_nameTextField when this is null or empty.
	 */
    String thisAcceleratorName;          // name of this accelerator

    TableGridTextField m_dnsNameTextField; // DNS name field

    /*************************************************************************
    **      Method to read the authentication settings and then fill up the**
    **      members of the class with the values.                           **
    **                                                                      **
    **  Input:  - action            type of entry                           **
    **  Outpput:NOne                                                        **
    *************************************************************************/
    protected void readAuthenticationSettings(int action)
    {
        TAPReturnValue	          [] rgReturn = null;

        // A fresh object on each call, so nothing read for an earlier accelerator carries over.
        // Keys missing from the cache leave the constructor's values in place.
        m_serviceAuthOption = new ServiceAuthenticationOption();

        ProfileEntry profileEntry = null;

        // For a new entry the cache is not consulted at all; only the DNS name and cookie domain
        // fields below are copied.
        if (action != NEW_ENTRY)
        {


            // get the value of the sslmaxidletime an integer value
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                               "authentication" + " " + "sslmaxidletime");
            // The idle time is taken only when the key returns exactly one value.
            if ((rgReturn != null) &&
            (rgReturn.length == 1) &&
            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
            {
            		try
            		{
                    // "300" becomes 300. A value that is not an integer, such as "5m", throws and
                    // is ignored, leaving sslMaxIdleTime at its current value.
                    m_serviceAuthOption.sslMaxIdleTime = Integer.parseInt(rgReturn[0].getStringValue());
                }
                catch ( NumberFormatException e )
                {
                }
            }




            //get the information about the associated profiles
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "profile");
            // This key may return several values, one profile name each. Only the first entry's
            // status is checked before all of them are used.
            if ((rgReturn != null) &&
                            (rgReturn.length >= 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
            {
                for (int i=0;i<rgReturn.length; i++ )
                {
                    // The value gives only the profile name. Its type comes from a separate
                    // "authentication <profileName> type" lookup.
                    profileEntry = new ProfileEntry(rgReturn[i].getStringValue(), ENTRY_READ);
                    TAPReturnValue	          [] rpReturn = null;
                    rpReturn = m_cache.get("authentication " + profileEntry.profileName + " " + "type");

                    //info about the profile's type
                    if ((rpReturn != null) &&
                        (rpReturn.length == 1) &&
                        (rpReturn[0].getStatus()== TAP_RESULT_SUCCESS))
                    {
                        // If the type lookup fails, the profile is still added, just without a
                        // type set.
                        profileEntry.setType(rpReturn[0].getStringValue());
                    }

                    //add the profile object to the vector of profile object
                    m_serviceAuthOption.profiles.addElement(profileEntry);

                }
                // The count equals the number of values returned, so three profile names give
                // profileCount 3, matching the entries added above.
                m_serviceAuthOption.profileCount = rgReturn.length;
            }




         if (IdentityAgentLicensed)
         {
            // get the value of the 'forwardichaincookie' keyword
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "forwardichaincookie");
            // Only "yes", in any case, sets the flag. Any other value leaves it as it was rather
            // than forcing it false; the same holds for the other "yes" checks in this method.
            if ((rgReturn != null) &&
                            (rgReturn.length == 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS) &&
                            (rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
            {
                // Data of the forwardichaincookie matches
                m_serviceAuthOption.bForwardiChainCookie = true;
            }


            // get the value of the 'forwardauthtowebserver' keyword
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "forwardauthtowebserver");
            if ((rgReturn != null) &&
                            (rgReturn.length == 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS) &&
                            (rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
            {
                // Data of the forwardauthtowebserver matches
                m_serviceAuthOption.bForwardAuthToWebserver = true;
            }


            // get the value of the 'authoverhttp' keyword
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "authoverhttp");
            if ((rgReturn != null) &&
                            (rgReturn.length == 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS) &&
                            (rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
            {
                // Data of the authoverhttp matches
                m_serviceAuthOption.bHttpAuthentication = true;
            }

            if (IdentityAgentLicensed)
            {
            // get the value of the 'profilerule' keyword
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "profilerule");
            // "And", in any case, gives profileRuleType 1. Any other value, for example "Or",
            // gives 0. A missing key leaves the current value.
            if ((rgReturn != null) &&
                            (rgReturn.length == 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
            {
                // 1 for an "And" rule, 0 otherwise
                if ( rgReturn[0].getStringValue().equalsIgnoreCase("And") )
                	m_serviceAuthOption.profileRuleType = 1;
                else
                	m_serviceAuthOption.profileRuleType = 0;
            }
            }

            // get the value of the 'whenaclfails' keyword
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "whenaclfails");
            if ((rgReturn != null) &&
                            (rgReturn.length == 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS) &&
                            (rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
            {
                // Data of the whenaclfails
                m_serviceAuthOption.bPromptUserPasswdOnFailure = true;

            }
         }


            // get value of the 'authcddbenabled keyword
            rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                        "authentication" + " " + "authcddbenabled");
            // Read for every existing entry, outside the Identity Agent license check.
            if ((rgReturn != null) &&
                            (rgReturn.length == 1) &&
                            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS) &&
                            (rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
            {
                // Data of the authcddbenabled matches
                m_isDomainBroker= true;

            }

        }
        // Runs for both new and existing entries, so the slash is stripped before the DNS name
        // field is copied.
        removeTrailingSlashFromDNSName();
        // cache the DNS and cookie domain into the data structure
        m_serviceAuthOption.DNSDomain = m_dnsNameTextField.getText().trim().toLowerCase();
        // Both domains are trimmed and lower-cased, so " Host.Lan " is stored as "host.lan".
        // m_serviceAuthOptionOrg is then cloned from these values, so the field contents count as
        // unchanged until the user edits them.
        m_serviceAuthOption.cookieDomain = m_CookieDomainTextField.getText().trim().toLowerCase();

        // save a copy of the original value
        m_serviceAuthOptionOrg =(ServiceAuthenticationOption) (m_serviceAuthOption.clone());

        // set the flag to indicate that the service authenitcaiton dialog box
        // has not been launced
        m_serviceAuthenticationDialogLaunched = false;
    }



    /*************************************************************************
    **      Method to read the SSL'izer settings of this accelerator        **
    **                                                                      **
    **  Input:  - action            type of entry                           **
    **  Outpput:none                                                        **
    *************************************************************************/
    protected void readSSLizerSettings(int action)
    {
        // Without the Secure Accelerator license nothing is read, and m_sslizerOptionsOrg is not
        // refreshed.
        TAPReturnValue[] rgReturn = null;

        // Should the SSL'izer options be processed ?
        if (SecureExceleratorLicensed)
        {
			// A new entry keeps the enableSecureAccess value already in m_sslizerOptions, but the
			// original copy is still taken below.
			if ( action != NEW_ENTRY )
			{
				// Get the secure access setting of this accelerator
				rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
										"securex" + " " + "secureaccesstowebserver");
                if ((rgReturn != null) &&
                    (rgReturn.length == 1) &&
                    (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
				{
					// Unlike the authentication flags, any value other than "yes" explicitly sets
					// enableSecureAccess to false.
					if (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
						m_sslizerOptions.enableSecureAccess = true;
					else
						m_sslizerOptions.enableSecureAccess = false;

				}
			}

            // save a original copy of this information
            m_sslizerOptionsOrg = (SslizerOptions)(m_sslizerOptions.clone());
        }



        return;
    }



    /*************************************************************************
    **      Method to read the multihomming settings (master and path rules)**
    **                                                                      **
    **  Input:    none                                                      **
    **  Outpput:none                                                        **
    *************************************************************************/
    protected void readMultihomingSettings()
    {
        // Takes no action argument and queries the cache even for new entries. m_action is
        // consulted only for the final StartsWith check.
        TAPReturnValue[] rgReturn = null;

        // Get the master associated w/ this accelerator
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                    "pathrule" + " " + "multihomemaster");
        if ((rgReturn != null) &&
                        (rgReturn.length == 1) &&
                        (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
        {
            // The master name is lower-cased before it is used to look up the master's DNS name
            // and cookie domain, so those lookups receive the lower-case form.
            m_multihomingOptions.mhMasterName = rgReturn[0].getStringValue().toLowerCase();
            m_multihomingOptions.mhMasterDnsName = getMasterDnsName(m_multihomingOptions.mhMasterName).toLowerCase();
            // The slash is stripped before dnsName is copied from the field, matching what
            // readAuthenticationSettings stores as DNSDomain.
            removeTrailingSlashFromDNSName();
            m_multihomingOptions.dnsName = m_dnsNameTextField.getText().trim().toLowerCase();
            // When a master is set, the cookie domain comes from the master, not from this
            // accelerator's cookie domain field.
            m_multihomingOptions.cookieDomain = getMasterCookieDomain(m_multihomingOptions.mhMasterName).toLowerCase();
        }



        // retrieve the subpath information
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                    "pathrule" + " " + "subpath");
        if ((rgReturn != null) &&
                        (rgReturn.length == 1) &&
                        (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
        {
            // The subpath is stored exactly as returned, with no trimming or lower-casing, unlike
            // the names above.
            m_multihomingOptions.subPath = rgReturn[0].getStringValue();
        }

        // get the type of pathrule
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                    "pathrule" + " " + "type");
        if ((rgReturn != null) &&
            (rgReturn.length == 1) &&
                (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
        {
            // If the type key is missing, pathruleType keeps its earlier value, which the check at
            // the end of the method then reads.
            m_multihomingOptions.pathruleType = rgReturn[0].getStringValue();
        }

        // get the strip option
        rgReturn = m_cache.get("accelerator " + thisAcceleratorName + " " +
                                    "pathrule" + " " + "strip");
        if ((rgReturn != null) &&
            (rgReturn.length == 1) &&
            (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
        {
            // "yes", in any case, sets removeSubPath true; any other returned value sets it false.
            // A missing key leaves it unchanged.
            if (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
                m_multihomingOptions.removeSubPath = true;
            else
                m_multihomingOptions.removeSubPath = false;
        }

        // The check uses the m_action field rather than a parameter, so m_action must already hold
        // the entry type. The type comparison ignores case, so "startswith" also matches.
        if (m_multihomingOptions.pathruleType.equalsIgnoreCase("StartsWith") &&
            m_action != NEW_ENTRY)
        {
            pcSubpathFieldOrg = m_multihomingOptions.subPath;
            pcRemoveSubpathOrg = m_multihomingOptions.removeSubPath;
        }
    }
	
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
			nameEntered = m_nameTextField.getText().trim().toLowerCase();
			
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
			if (newName || !loginPage.equalsIgnoreCase(m_customLoginPageTextField.getText().trim())) {
				// Compared with loginPage ignoring case and written trimmed but with its case
				// kept, unlike the DNS name and cookie domain.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("loginpage").toString(),  
						m_customLoginPageTextField.getText().trim());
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
			
			if (newName || !dnsNameTextFieldOrg.equalsIgnoreCase(m_dnsNameTextField.getText().trim())) {
				// Remove a trailing '/' from the dns name
				removeTrailingSlashFromDNSName();
				
				// Text is read again after removeTrailingSlashFromDNSName, so whatever that call
				// changes in the field is what gets stored, lowercased.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("dnsname").toString(), 
						  m_dnsNameTextField.getText().trim().toLowerCase());
				
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
				
			}

			// CookieDomain Settings
			if (newName || !cookieDomainTextFieldOrg.equalsIgnoreCase(m_CookieDomainTextField.getText().trim())) {
				// The cookie domain is stored under the authentication group, lowercased.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("authentication").append(" ").append("cookiedomain").toString(), 
						m_CookieDomainTextField.getText().trim().toLowerCase());
				
				m_masterAcceleratorModified = m_isPathBasedOrDomainBasedMaster;
			}

			
			// Server port Setting
			if (newName || !serverPortTextFieldOrg.equalsIgnoreCase(m_serverPortTextField.getText().trim())) {
				// Unlike the proxy port below, a change of the web server port does not set
				// m_masterAcceleratorModified.
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("webserverport").toString(),  
							m_serverPortTextField.getText().trim());
				
			}

			// Proxy port Setting
			if (newName || !proxyPortTextFieldOrg.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
				m_cache.set(new StringBuffer("accelerator ").append(nameEntered).append(" ").append("port").toString(),  
							m_proxyPortTextField.getText().trim());
				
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
								m_AlternateHostNameTextField.getText().trim().toLowerCase());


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
								m_sslPortTextField.getText().trim());
			
			// The SSL port is always written, but the master flag is set only when its text
			// differs from m_sslPortOrg.
			if (!m_sslPortTextField.getText().trim().equalsIgnoreCase(m_sslPortOrg)){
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
				
			if (tempSSLKeyID.equalsIgnoreCase(m_cache.getString("ICS_KEY"))) {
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
					String message = m_cache.getString("PATH_BASED_OPTIONS_MODIFIED_MESSAGE");
					displayDialog(m_cache.getString("ACCELERATOR_DIALOG_TITLE"), message);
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

  
  public void commitProxyIPAddressSettings ()
  {
    String ipAddress;
    // For accelerator record.assume that record exists
    // clear all previous proxy IP addresses from the set

    int count;
    // Clearing walks the original records rather than the table, so addresses the user unchecked
    // are removed too. A vetoed clear or set is swallowed and the loop moves on to the next
    // address.
    count = ipAddressVectorOrg.size();
    for(int i = 0; i < count; i++)
    {
      IPAddressRecord selectedEntry = (IPAddressRecord)ipAddressVectorOrg.
          elementAt(i);
      ipAddress = selectedEntry.ipAddress;
      java.lang.String settingName = new StringBuffer().append("accelerator ").
          append(nameEntered).append(" ").append("address").toString();
      try
      {
        m_cache.clearMultiValue(settingName, ipAddress);
      }
      catch (VetoSettingChangeException e) {}

    }

    // set the new proxy IP addresses in the set
    java.awt.Component[] rgComponent;
    for (int i = 0; i < m_proxyAddressesList.getRowCount(); i++)
    {
      rgComponent = m_proxyAddressesList.getRow(i);
      // Each row holds the checkbox in column 0 and a Label with the address in column 1, and
      // these casts depend on that layout.
      TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
      boolean bEnabled = enableInfo.getState();

      if (bEnabled == true)
      {
        // Enable this entry in the proxy vector
        Label ipAddressInfo = (Label)rgComponent[1];
        ipAddress = ipAddressInfo.getText().trim();
        java.lang.String settingName = new StringBuffer().append("accelerator ").
            append(nameEntered).append(" ").append("address").toString();
        try
        {
          m_cache.setMultiValue(settingName, ipAddress);
        }
        catch (VetoSettingChangeException e) {}
      }
    }
  }

  public void populateMultiHomingMasterChoice (int action)
  {
    TAPReturnValue [] rgReturn = null;

    m_cMultiHomeMasterChoice.removeAll();
    rgReturn = m_cache.get("accelerator");
    if(rgReturn != null)
    {
      // If the first returned value's status is not 1, the method returns with the choice left
      // empty after removeAll.
      if((rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS))
      {
        return;
      }

      int i;
      String sMasterName = "";
      // populate the choice list for parents with the other 
      // valid masters in the accelerator set
      for (i = 0; i < rgReturn.length; i++)
      {
        // also remove the entered name from the list if it exists.
        sMasterName = ((String)(rgReturn[i].getValue())).toLowerCase();
     
        // For a edit operation (re-using the add dialog, will not be able to find this)
        if (!sMasterName.equalsIgnoreCase(thisAcceleratorName))
        {
          // only if its a valid master nested master is not allowed
          boolean b = isValidMaster (sMasterName);
          if (b == true)
          {
            // Populate the multi home master list in sorted order
            int j;
            // Insertion sort: scan for the first item that sorts after the new name. With "alpha"
            // and "gamma" present, "beta" breaks at j = 1 and lands between them. If no item is
            // greater, j ends at the item count and the name is appended.
            for (j = 0; j < m_cMultiHomeMasterChoice.getItemCount(); j++)
            {
              if (sMasterName.compareTo(m_cMultiHomeMasterChoice.getItem(j).toLowerCase()) < 0) break;
            }

            m_cMultiHomeMasterChoice.insert(sMasterName, j);
          }
        }
      }
      if(m_cMultiHomeMasterChoice.getItemCount() > 0)
      {
        m_cMultiHomeMasterChoice.select(0);
      }
    }
  }

  public void readPublicIPAddresses()
  {
    TAPReturnValue [] rgReturn = null;
    int j;
    // clean up existing entries
    publicIPAddressVector.removeAllElements();

    // Get list of public IP addresses
    rgReturn = m_cache.get("publicip");

    // Only list the addresses if we have some public IP addresses
    if((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
    {
      String publicAddress = "";
      for(j = 0; j < rgReturn.length; j++)
      {
        publicAddress = (String)(rgReturn[j].getValue());
        publicIPAddressVector.addElement(publicAddress);
      }
    }


    sortPublicIPAddresses();
  }

  private void sortPublicIPAddresses()
  {
    Vector sortedIPs = new Vector<>();
    if (publicIPAddressVector.size() >= 1)
      sortedIPs.addElement(publicIPAddressVector.elementAt(0));

    for (int i = 1; i < publicIPAddressVector.size(); i++)
    {
      long publicInt = getIPAddressInt((String) publicIPAddressVector.
                                       elementAt(i));
      boolean added = false;
      for (int j = 0; j < sortedIPs.size(); j++)
      {
        long sortedInt = getIPAddressInt((String) sortedIPs.elementAt(j));
        if (publicInt < sortedInt)
        {
          sortedIPs.insertElementAt(publicIPAddressVector.elementAt(i), j);
          added = true;
          break;
        }
      }
      if (! added)
        sortedIPs.addElement(publicIPAddressVector.elementAt(i));
    }
    publicIPAddressVector.removeAllElements();
    // The field now points at the new vector. The removeAllElements call above empties only the
    // old one.
    publicIPAddressVector = sortedIPs;

  }

  private long getIPAddressInt(String address)
  {
    try
    {
      int index = -1;
// discard netmask
      index = address.indexOf("/");
      if (index != -1)
        address = address.substring(0, index);

      StringTokenizer tokenizer = new StringTokenizer(address, ".");
      long numParts = tokenizer.countTokens();
      if (numParts == 0)
        return 1;
      if (numParts > 4)
        return 1;

      long ipInt = 0;
      while (tokenizer.hasMoreTokens())
      {
        // A part that is not a number throws, the catch below prints the trace, and the method
        // returns 1, so such an address sorts as if its value were 1.
        long tokenVal = Integer.parseInt(tokenizer.nextToken());
        ipInt = (ipInt << 8) + tokenVal;
      }
      return ipInt;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 1;
  }
  public void readPrivateIPAddresses()
  {
    TAPReturnValue [] rgReturn = null;
    int j;
    // clean up existing entries
    privateIPAddressVector.removeAllElements();

    // Get list of private IP addresses
    rgReturn = m_cache.get("privateip");

    if(rgReturn == null)
    {
      return;
    }
    // A first status other than 1 is treated as having no private addresses, and the vector is
    // left empty.
    if((rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS))
    {
      // We most likely have no private IP addresses
      return;
    }
    // We have some private IP addresses
    // List these 
    String privateAddress = "";
    for(j = 0; j < rgReturn.length; j++)
    {
      privateAddress = (String)(rgReturn[j].getValue());
      privateIPAddressVector.addElement(privateAddress);
    }

  }

  public void populateIPAddressesList()
  {
    boolean matchFound = false;
    String ipAddress = null;
    int index = -1;

    // Read list of public ip addresses
    readPublicIPAddresses();

    // delete all previous rows
    m_proxyAddressesList.deleteAllRows();

    IPAddressRecord selectedEntry;

    int publicIPCount = publicIPAddressVector.size();
    int proxyIPCount = ipAddressVector.size();

    for (int i = 0; i < publicIPCount; i++)
    {
      String publicIPAddress = null;

      // Get public IP address
      publicIPAddress = (String) publicIPAddressVector.elementAt(i);

      // discard netmask
      index = publicIPAddress.indexOf("/");
      if (index != -1)
        publicIPAddress = publicIPAddress.substring(0, index);

      matchFound = false;

      for (int j = 0; j < proxyIPCount; j++)
      {
        selectedEntry = (IPAddressRecord)ipAddressVector.elementAt(j);
        // Matching is an exact string comparison, so the same address written differently (for
        // example with leading zeros) is not recognised.
        if (publicIPAddress.compareTo(selectedEntry.ipAddress) == 0)
        {
          matchFound = true;
          break;
        }
      }

      // Every public address gets a row, whether or not it matched. Only the matchFound flag
      // differs between rows.
      addRowToProxyAddressesList(matchFound, publicIPAddress);
    }
  }
	/**
	 * Read from the "comlog" key. Its default is "yes", while extlog defaults to "no".
	 */
	/**
	 * Log settings copied into the cache by setLogSettings; each field maps to one key suffix
	 * there.
	 */
	String comlog; // always log
	/**
	 * Defaults to "bysize". The cache may replace it with any string, because the value is stored
	 * without being checked against the three options.
	 */
	String comlogRollOption; // size/period/both
	/**
	 * Kept as text rather than a number. Its default is "10", and no unit is applied here.
	 */
	String comlogRollSize; // log file size
	/**
	 * Defaults to "24". It is read from the "comlogrollperiod" key.
	 */
	String comlogRollPeriod; // log file period
	/**
	 * Defaults to "byfiles". It is read from the "comlogdeleteoption" key.
	 */
	String comlogDeleteOption; //files/time/both
	/**
	 * Defaults to "168". It is read from the "comlogdeletemaxtime" key.
	 */
	String comlogDeleteMaxTime; // max age of log files
	/**
	 * Defaults to "7". It is read from the "comlogdeletemaxfiles" key.
	 */
	String comlogDeleteMaxFiles; // max X num of log files
	/**
	 * Has the same set of roll and delete fields as comlog, read from keys that start with
	 * "extlog" instead of "comlog". The defaults are the same except for this flag.
	 */
	String extlog; // always log
	String extlogRollOption; // size/period/both
	String extlogRollSize; // log file size
	String extlogRollPeriod; // log file period
	String extlogDeleteOption; //files/time/both
	String extlogDeleteMaxTime; // max age of log files
	String extlogDeleteMaxFiles; // max X num of log files
	
/**
 * Method to get the current values of the log settings
*/
		
	void getLogSettings(String hostName)
	{
		// Reused for every lookup. After each get it holds only that setting's result.
		TAPReturnValue[] rgReturn = null;
		// Every command has the form "accelerator " + hostName + " " + key. For example, hostName
		// "web1" gives "accelerator web1 comlog". The host is appended as given, and a null host
		// becomes the text "null".
		final String MSG_CMD_COMLOG =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlog").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrolloption").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_SIZE =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrollsize").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_PERIOD =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrollperiod").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_DAY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrollday").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrolltime").toString();
		final String MSG_CMD_COMLOG_ROLLOVER_TZ =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogrolltimezone").toString();
		final String MSG_CMD_COMLOG_FILE_DELETE_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogdeleteoption").toString();
		final String MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogdeletemaxtime").toString();
		final String MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("comlogdeletemaxfiles").toString();
		final String MSG_CMD_EXTLOG =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlog").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrolloption").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_SIZE =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrollsize").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_PERIOD =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrollperiod").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_DAY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrollday").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrolltime").toString();
		final String MSG_CMD_EXTLOG_ROLLOVER_TZ =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogrolltimezone").toString();
		final String MSG_CMD_EXTLOG_FILE_DELETE_OPTION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogdeleteoption").toString();
		final String MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogdeletemaxtime").toString();
		final String MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogdeletemaxfiles").toString();
		final String MSG_CMD_EXTLOG_USERNAME =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogusername").toString();
		final String MSG_CMD_EXTLOG_SERVERIP =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogserverip").toString();
		final String MSG_CMD_EXTLOG_SITENAME =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogsitename").toString();
		final String MSG_CMD_EXTLOG_METHOD =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogmethod").toString();
		final String MSG_CMD_EXTLOG_URI =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguri").toString();
		final String MSG_CMD_EXTLOG_URISTEM =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguristem").toString();
		final String MSG_CMD_EXTLOG_URIQUERY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguriquery").toString();
		final String MSG_CMD_EXTLOG_HTTPVERSION =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloghttpversion").toString();
		final String MSG_CMD_EXTLOG_HTTPSTATUS =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloghttpstatus").toString();
		final String MSG_CMD_EXTLOG_BYTESSENT  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogbytessent").toString();
		final String MSG_CMD_EXTLOG_BYTESRECEIVED  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogbytesreceived").toString();
		final String MSG_CMD_EXTLOG_TIMETAKEN  =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogtimetaken").toString();
		final String MSG_CMD_EXTLOG_USERAGENT =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extloguseragent").toString();
		final String MSG_CMD_EXTLOG_COOKIE =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogcookie").toString();
		final String MSG_CMD_EXTLOG_REFERER =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogreferer").toString();
		final String MSG_CMD_EXTLOG_CACHEDSTATUS =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogcachedstatus").toString();
		// The key text here is "extlogfillproxyip", not the field name. A lookup finds a value
		// only if this string matches the command the cache holds exactly.
		final String MSG_CMD_EXTLOG_FILLPROXY =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogfillproxyip").toString();
		// Uses the key "extlogoriginip" for the extlogOriginServer field.
		final String MSG_CMD_EXTLOG_ORIGINSERVER =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogoriginip").toString();
		// Uses the shortened key "extlogxfwdfor" for the extlogXForwardedFor field.
		final String MSG_CMD_EXTLOG_XFORWARDEDFOR =	new	StringBuffer("accelerator ").append(hostName).append(" ").append("extlogxfwdfor").toString();
			
		// Only LockException is caught. If the lock cannot be taken, the method returns with every
		// field unchanged.
		try
		{
			// Locks the cache before the first get so that all the lookups below run between this
			// call and unlock.
			TAPReturnValue[] rgTRV = m_cache.lock();
			// Each lookup uses the same test: a non-null array of exactly one element whose status
			// is 1. For example, a result of two values, or one value with status 0, leaves comlog
			// at its earlier value, such as "yes" from initLogSettings.
			rgReturn = m_cache.get(MSG_CMD_COMLOG);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlog=rgReturn[0].getStringValue();}
			// The order of these lookups does not matter, because each one writes only its own
			// field. Period, day, time and zone are read before size.
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogRollOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_PERIOD);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogRollPeriod=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_DAY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogRollDay=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogRollTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TZ);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogRollZone=rgReturn[0].getStringValue();}
			// Read after the timezone even though it is declared second. This order has no effect
			// on the outcome.
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_SIZE);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogRollSize=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogDeleteOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogDeleteMaxTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{comlogDeleteMaxFiles=rgReturn[0].getStringValue();}
			// The extended-log block repeats the comlog sequence. It reads the on/off flag, then
			// rollover, then deletion settings.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlog=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogRollOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_PERIOD);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogRollPeriod=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_DAY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogRollDay=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogRollTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TZ);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogRollZone=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_SIZE);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogRollSize=rgReturn[0].getStringValue();}
			// This result is ignored unless the get returns exactly one value with status 1, as in
			// every other block.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_OPTION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogDeleteOption=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogDeleteMaxTime=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogDeleteMaxFiles=rgReturn[0].getStringValue();}
			// From here on, each lookup sets one per-item flag for the extended log.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERNAME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogUserName=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_SERVERIP);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogServerIP=rgReturn[0].getStringValue();}

			// Like every other block, a failed lookup here only skips extlogSiteName and does not
			// stop the lookups that follow.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_SITENAME);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogSiteName=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_METHOD);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogMethod=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URI);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogURI=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URISTEM);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogURIStem=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URIQUERY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogURIQuery=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPVERSION);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogHTTPVersion=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPSTATUS);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogHTTPStatus=rgReturn[0].getStringValue();}
			
			// The bytes-sent and bytes-received flags are read separately, so either can be set
			// while the other keeps its earlier value.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESSENT);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogBytesSent=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESRECEIVED);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogBytesReceived=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_TIMETAKEN);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogTimeTaken=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERAGENT);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogUserAgent=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_COOKIE);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogCookie=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_REFERER);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogReferer=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_CACHEDSTATUS);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogCachedStatus=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILLPROXY);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogFillProxy=rgReturn[0].getStringValue();}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ORIGINSERVER);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogOriginServer=rgReturn[0].getStringValue();}
			// Last lookup. After it, every field read from the cache holds either a cached value
			// or its value from before the call.
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_XFORWARDEDFOR);
			if (rgReturn != null &&
					rgReturn.length == 1 &&
					rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{extlogXForwardedFor=rgReturn[0].getStringValue();}
			

			// Runs only after every get has finished. It pairs with the lock taken at the start of
			// the try block.
			rgTRV = m_cache.unlock();
			}
		catch (LockException ignore) {}
	} //getLogSettings

	/**
	 * Method to initialize the log settings to their defaults
	*/

	void initLogSettings()
	{												
			// Assigns every field without reading the cache. If this runs after getLogSettings, it
			// replaces all the values that method read.
			comlog="yes";
			comlogRollOption="bysize";
			comlogRollSize="10";
			comlogRollPeriod="24";
			comlogRollDay="sunday";
			// Stored as the literal text "12 mid". Anything that reads the roll time must accept
			// this form as well as the strings the cache returns.
			comlogRollTime="12 mid";
			comlogRollZone="local";
			comlogDeleteOption="byfiles";
			comlogDeleteMaxTime="168";
			comlogDeleteMaxFiles="7";
			// The extended log defaults to "no", while the common log defaults to "yes". The roll
			// and delete defaults below match the comlog ones one for one.
			extlog="no";
			extlogRollOption="bysize";
			extlogRollSize="10";
			extlogRollPeriod="24";
			extlogRollDay="sunday";
			extlogRollTime="12 mid";
			extlogRollZone="local";
			extlogDeleteOption="byfiles";
			extlogDeleteMaxTime="168";
			extlogDeleteMaxFiles="7";
			// Every per-item extended flag starts as "no". A setting stays "no" unless
			// getLogSettings finds a single status-1 value for its key.
			extlogUserName="no";
			extlogServerIP="no";
			extlogSiteName="no";
			extlogMethod="no";
			extlogURI="no";
			extlogURIStem="no";
			extlogURIQuery="no";
			extlogHTTPVersion="no";
			extlogHTTPStatus="no";
			extlogBytesSent="no";
			extlogBytesReceived="no";
			extlogTimeTaken="no";
			extlogUserAgent="no";
			extlogCookie="no";
			extlogReferer="no";
			extlogCachedStatus="no";
			extlogFillProxy="no";
			extlogOriginServer="no";
			extlogXForwardedFor="no";
	} //initLogSettings

	/**
	 * Builds each key as "accelerator " + name + " " + suffix, so name "web1" writes "accelerator
	 * web1 comlog" and so on. The writes happen in order. If any set throws
	 * VetoSettingChangeException, the keys after it are not written, and the exception is
	 * discarded, so the caller is not told.
	 */
	void setLogSettings(String name){

		try{
			m_cache.set("accelerator " + name + " " + "comlog", comlog);
			m_cache.set("accelerator " + name + " " + "comlogrolloption", comlogRollOption);
			m_cache.set("accelerator " + name + " " + "comlogrollsize", comlogRollSize);
			m_cache.set("accelerator " + name + " " + "comlogrollperiod", comlogRollPeriod);
			m_cache.set("accelerator " + name + " " + "comlogrollday", comlogRollDay);
			m_cache.set("accelerator " + name + " " + "comlogrolltime", comlogRollTime);
			m_cache.set("accelerator " + name + " " + "comlogrolltimezone", comlogRollZone);
			m_cache.set("accelerator " + name + " " + "comlogdeleteoption", comlogDeleteOption);
			m_cache.set("accelerator " + name + " " + "comlogdeletemaxtime", comlogDeleteMaxTime);
			m_cache.set("accelerator " + name + " " + "comlogdeletemaxfiles", comlogDeleteMaxFiles);
			m_cache.set("accelerator " + name + " " + "extlog", extlog);
			m_cache.set("accelerator " + name + " " + "extlogrolloption", extlogRollOption);
			m_cache.set("accelerator " + name + " " + "extlogrollsize", extlogRollSize);
			m_cache.set("accelerator " + name + " " + "extlogrollperiod", extlogRollPeriod);
			m_cache.set("accelerator " + name + " " + "extlogrollday", extlogRollDay);
			m_cache.set("accelerator " + name + " " + "extlogrolltime", extlogRollTime);
			m_cache.set("accelerator " + name + " " + "extlogrolltimezone", extlogRollZone);
			m_cache.set("accelerator " + name + " " + "extlogdeleteoption", extlogDeleteOption);
			m_cache.set("accelerator " + name + " " + "extlogdeletemaxtime", extlogDeleteMaxTime);
			m_cache.set("accelerator " + name + " " + "extlogdeletemaxfiles", extlogDeleteMaxFiles);
			m_cache.set("accelerator " + name + " " + "extlogusername", extlogUserName);
			m_cache.set("accelerator " + name + " " + "extlogserverip", extlogServerIP);
			m_cache.set("accelerator " + name + " " + "extlogsitename", extlogSiteName);
			m_cache.set("accelerator " + name + " " + "extlogmethod", extlogMethod);
			m_cache.set("accelerator " + name + " " + "extloguri", extlogURI);
			m_cache.set("accelerator " + name + " " + "extloguristem", extlogURIStem);
			m_cache.set("accelerator " + name + " " + "extloguriquery", extlogURIQuery);
			m_cache.set("accelerator " + name + " " + "extloghttpversion", extlogHTTPVersion);
			m_cache.set("accelerator " + name + " " + "extloghttpstatus", extlogHTTPStatus);
			m_cache.set("accelerator " + name + " " + "extlogbytessent", extlogBytesSent);
			m_cache.set("accelerator " + name + " " + "extlogbytesreceived", extlogBytesReceived);
			m_cache.set("accelerator " + name + " " + "extlogtimetaken", extlogTimeTaken);
			m_cache.set("accelerator " + name + " " + "extloguseragent", extlogUserAgent);
			m_cache.set("accelerator " + name + " " + "extlogcookie", extlogCookie);
			m_cache.set("accelerator " + name + " " + "extlogreferer", extlogReferer);
			m_cache.set("accelerator " + name + " " + "extlogcachedstatus", extlogCachedStatus);
			m_cache.set("accelerator " + name + " " + "extlogfillproxyip", extlogFillProxy);
			m_cache.set("accelerator " + name + " " + "extlogoriginip", extlogOriginServer);
			m_cache.set("accelerator " + name + " " + "extlogxfwdfor", extlogXForwardedFor);
		}catch (VetoSettingChangeException vet) {
		}
	}

    
    /**
	 * Return the Frame that refers to the Frame associated with this object
	 */
	public Frame getFrame() {
		// Walks up the parent chain and returns the first Frame. If there is no Frame ancestor it
		// returns null, and the dialogs below are then built with a null frame.
		Component parent = null;
        Frame frame = null;

        for (parent = getParent();
             parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
                frame = (Frame)parent;
                break;
            }
        }

        return frame;
	}
	
	/**
	* This function pops the log config dialog
	*/
	public void logConfigDialog (int action, String logName) {
		LogConfigDialog logConfigDialog = null;
		Frame frame ;

		frame = getFrame();
		logConfigDialog = new LogConfigDialog(frame, host, action, logName);
		// Only a result of 0 counts as a change; any other result resets logsChanged to false,
		// even if an earlier call had set it.
		logsChanged = logConfigDialog.getResults() == 0;
		requestFocusHandle.requestFocus();
	}
	
	/**
	 * This function displays an information dialog
	 */
	public void displayDialog(String title, String message) {
		InfoDialog dialog = null;
		Frame frame;

		frame = getFrame();
		dialog = new InfoDialog(frame, m_cache, title, message);
		dialog.setVisible(true);
		dialog.requestFocus();
	}

	/**
	 * This function display a Yes/No dialog
	 */
	public boolean displayYesNoDialog(String title, String message) {
		YesNoDialog dialog = null;
		Frame frame; 

		frame = getFrame();
		dialog = new YesNoDialog(frame, m_cache, title, message, m_cache.getString("BUTTON_TEXT_YES"), m_cache.getString("BUTTON_TEXT_NO"), null);
		dialog.setVisible(true);
		// True only when the dialog's rc is 1; any other rc value counts as No.
		if (dialog.rc == 1) {
			return true; 
		} else {
			return false;
		}
	}
	
	/**
	 * Returns false and shows a message at the first conflict between a checked address row plus
	 * the port and DNS fields and another accelerator's settings. It returns true when there is no
	 * conflict, or when the accelerator list cannot be read.
	 */
	public boolean validPortAndAddress() {
		TableGridCheckbox checkBox;
		Label ipLabel;
		String message;
		String proxyDNSName = ""; 
		
		int numRows;
		int i, j, k;

		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;

		String proxyAccelerator = "";
		String proxyAddress = "";
		String proxyPort = "";
		// This local hides the field; isMaster, called below, still reads the field and not this
		// value.
		String thisAcceleratorName = "";
		
		if (m_action == NEW_ENTRY) {
			thisAcceleratorName = m_nameTextField.getText().trim();
		} else {
			thisAcceleratorName = this.thisAcceleratorName;
		}

		rpReturn = m_cache.get("accelerator");
		// A missing list, or a first entry without status 1, means there is nothing to compare, so
		// validation passes.
		if (rpReturn == null || rpReturn.length < 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS) {
			return true;
		}
		
		for (i=0; i<rpReturn.length; i++) {
			proxyAccelerator = "";
			// Reset for each accelerator so that a key missing for this one does not reuse the
			// previous accelerator's values.
			proxyAccelerator = proxyDNSName = proxyAddress = proxyPort = "";
			proxyAccelerator = (String)rpReturn[i].getValue();

			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "enable");
			// Accelerators with path rules enabled are left out of the address and port comparison
			// entirely.
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
				continue;
			}
			
			// Skips the accelerator's own entry, comparing names without regard to case.
			if (proxyAccelerator.equalsIgnoreCase(thisAcceleratorName)) {
				continue;
			}
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "port");
			// Port takes the first value even when several are returned, while dnsname below is
			// used only when exactly one value is returned.
			if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				proxyPort = rgReturn[0].getStringValue();
			}

			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "dnsname");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				proxyDNSName = rgReturn[0].getStringValue();
			}
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "address");
			if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				for (k=0; k<rgReturn.length; k++) {
					proxyAddress = "";
					proxyAddress = (String)rgReturn[k].getValue();
					
					numRows = m_proxyAddressesList.getRowCount();
					for (j=0; j < numRows; j++) {
						rgComponent = m_proxyAddressesList.getRow(j);
						checkBox = (TableGridCheckbox)rgComponent[0];
						ipLabel = (Label)rgComponent[1];

						if (checkBox.getState() == true) {
							ipAddress = ipLabel.getText().trim();

							// Without multihoming, a DNS name, address and port combination must be unique
							if (!m_enableMultihomingCheckbox.getState()) {
								// Example: another accelerator has dnsname a.com, address A and
								// port 80, and this one has b.com, A and 80. The triple test
								// fails. The pair test then matches, so it rejects with the
								// path-based error if the other accelerator is a multihoming
								// master, or with the host-based error if this one is; otherwise
								// it passes.
								if (proxyDNSName.equalsIgnoreCase(m_dnsNameTextField.getText().trim()) &&
									proxyAddress.equalsIgnoreCase(ipAddress) &&
									proxyPort.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
										message = m_cache.getString("DUPLICATE_NAME_PORT_AND_ADDRESS_ERROR_MESSAGE");
										displayDialog(title, message);
										return false;
								} 
								
								if (proxyAddress.equalsIgnoreCase(ipAddress) && 
									proxyPort.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
										if (isMaster(proxyAccelerator)) {
											message = m_cache.getString("CONFLICT_WITH_PATH_BASED_MULTIHOMING_ERROR_MESSAGE");
											displayDialog(title, message);
											return false;
										}
										if (isMaster(thisAcceleratorName)) {
											message = m_cache.getString("CONFLICT_WITH_HOST_BASED_MULTIHOMING_ERROR_MESSAGE");
											displayDialog(title, message);
											return false;
										}
								}
							}
							
							// If the new accelerator listens on 443 and having the same IP address with any accelerator on 443
							// an error message should be displayed and returns *false*
							if ("443".equals(m_proxyPortTextField.getText().trim()) && 
									proxyAddress.equalsIgnoreCase(ipAddress) && 
									proxyPort.equalsIgnoreCase(m_proxyPortTextField.getText().trim())) {
								message = m_cache.getString("DUPLICATE_SSLPORT_AND_ADDRESS_ERROR_MESSAGE");
								displayDialog(title, message);
								return false;
							}
						}
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * True when some accelerator with path rules enabled names sMasterName, ignoring case, as its
	 * multihomemaster. This accelerator's own entry is skipped unless the multihoming checkbox is
	 * checked. It returns false for a null or empty name, or when the accelerator list cannot be
	 * read.
	 */
	public boolean isMaster(String sMasterName) {
		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;
		String acceleratorName = "";
		
		if (thisAcceleratorName == null || thisAcceleratorName.equalsIgnoreCase("")) {
			acceleratorName = m_nameTextField.getText().trim();
		} else {
			acceleratorName = thisAcceleratorName;
		}

		if (sMasterName == null || sMasterName.equalsIgnoreCase("")) {
			return false;
		}
		
		rpReturn = m_cache.get("accelerator");
		if (rpReturn == null || rpReturn.length < 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS) {
			return false;
		}

		for (int i=0; i<rpReturn.length; i++) {
			String proxyAccelerator = "";

			proxyAccelerator = (String)rpReturn[i].getValue();

			// Avoid checking the new accelerator with itself 
			// for both modifying and adding an accelerator, unless multihoming is enabled
			if (!acceleratorName.equalsIgnoreCase(proxyAccelerator)  ||
				m_enableMultihomingCheckbox.getState()) {	
				rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "enable");
				if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {							
					rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "multihomemaster");
					if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
						String proxyAcceleratorMasterName = rgReturn[0].getStringValue();			
						if (proxyAcceleratorMasterName.equalsIgnoreCase(sMasterName)) {
							return true;
                        }
                    }
                }
            }
		}
		
		return false;
	}
	
	
	/**
	 * Accepts sMasterName at once if it is already a master. Otherwise the named accelerator must
	 * not have path rules or tunnel traffic enabled. Its port and any of its addresses must also
	 * not coincide with those of another accelerator without path rules; this accelerator and the
	 * master itself are not counted as others.
	 */
	public boolean isValidMaster(String sMasterName) {
		TAPReturnValue rgReturn[] = null;
		TAPReturnValue rpReturn[] = null;
		TAPReturnValue rgReturnMaster[] = null;

		String acceleratorName = "";
		String proxyAddress;
		String proxyAddressMaster;
		String proxyPort;
		String proxyPortMaster;
		int i, k, l;

		
		if (thisAcceleratorName == null || thisAcceleratorName.equalsIgnoreCase("")) {
			acceleratorName = m_nameTextField.getText().trim();
		} else {
			acceleratorName = thisAcceleratorName;
		}

		if (sMasterName == null || sMasterName.equalsIgnoreCase("")) {
			return false;
		}
		
		if (isMaster(sMasterName)) {
			return true;
		}
		
		/*
		 * The Master accelerator cannot be a path rule based accelerator
		 */
		rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "pathrule" + " " + "enable");
		if (rgReturnMaster != null && rgReturnMaster.length == 1 && rgReturnMaster[0].getStatus() == TAP_RESULT_SUCCESS && rgReturnMaster[0].getStringValue().equalsIgnoreCase("yes")) {
			return false;
        }
		
		/*
		 * The Master accelerator cannot have tunnel traffic enabled
		 */

		rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "tunneltraffic");
		
		if (rgReturnMaster != null && 
				rgReturnMaster.length == 1 && rgReturnMaster[0].getStatus() == TAP_RESULT_SUCCESS && 
				rgReturnMaster[0].getStringValue().equalsIgnoreCase("yes")) {
			return false;
		}
		
		rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "port");
		// Stays empty if the master has no readable port, so it then matches only other
		// accelerators whose port is also unreadable.
		proxyPortMaster = "";
		if (rgReturnMaster != null && rgReturnMaster.length >= 1 && rgReturnMaster[0].getStatus() == TAP_RESULT_SUCCESS) {
			proxyPortMaster = rgReturnMaster[0].getStringValue();
		}

		rpReturn = m_cache.get("accelerator");
		if (rpReturn == null || rpReturn.length < 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS) {
			// An unreadable accelerator list lets the master pass, because it runs after the
			// path-rule and tunnel checks.
			return true;
		}

		for (i=0; i<rpReturn.length; i++) {
			String proxyAccelerator = "";
			
			proxyAccelerator = proxyAddress = "";
			proxyAccelerator = (String)rpReturn[i].getValue();

			// Avoid checking the new accelerator with itself 
			// for both modifying and adding an accelerator
			if (proxyAccelerator.equalsIgnoreCase(acceleratorName)) {
				continue;
			}		
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "pathrule" + " " + "enable");
			if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {							
				continue;
			} 
			
			if (proxyAccelerator.equalsIgnoreCase(sMasterName)) {
				continue;
			}
			
			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "port");
			proxyPort = "";
			if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
				proxyPort = rgReturn[0].getStringValue();
			}

			rgReturn = m_cache.get("accelerator " + proxyAccelerator + " " + "address");
			if (rgReturn == null || rgReturn.length < 1 || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS) {
				continue;
			}
			
			for (k=0; k<rgReturn.length; k++) {
				
				proxyAddress = "";
				proxyAddress = (String)rgReturn[k].getValue();
				
				// The master's addresses are fetched again for each address of the other
				// accelerator; if the master has none, no pair is ever compared and the method
				// reaches true.
				rgReturnMaster = m_cache.get("accelerator " + sMasterName + " " + "address");
				if (rgReturnMaster == null || rgReturnMaster.length < 1 || rgReturnMaster[0].getStatus() != TAP_RESULT_SUCCESS) {
					continue;
				}
				
				for (l=0; l<rgReturnMaster.length; l++) {
					proxyAddressMaster = "";
					proxyAddressMaster = (String)rgReturnMaster[l].getValue();
					
					// Both the address and the port must match to reject. Example: if the master
					// listens on address X port 80 and another accelerator also has X on port 80,
					// the result is false.
					if (proxyAddress.equalsIgnoreCase(proxyAddressMaster) &&
							proxyPort.equalsIgnoreCase(proxyPortMaster)) {
						return false;
					}				
				}
			}
		}
		
		return true;
	}


	/**
	 * Removes the trailing slashes from the dns name/fqdn entered
	 */
	public void removeTrailingSlashFromDNSName() {
		int fromIndex;
		int toIndex;
		String temp = m_dnsNameTextField.getText().trim();
		while (temp.length() > 0 && temp.endsWith("/")) {
			fromIndex = 0;
			toIndex = temp.lastIndexOf('/');
			m_dnsNameTextField.setText(temp.substring(fromIndex, toIndex).trim());
			temp = m_dnsNameTextField.getText().trim();
		}
	}
	
	/*
	 * This function sends a setting immediately.
	 * This function returns the return status of the setting.
	 */
	public int sendSettingsImmediate(String sCommand, String sValue) {
		TAPNamedValue[] rgArg = { null };
		MultiParm mp;
		TAPReturnValue[] rgReturn;

		rgArg[0] = new TAPNamedValue(sCommand, sValue);
		mp = new MultiParm(rgArg);
		rgReturn = m_cache.setMultiParmNowWithError(mp);
		if (rgReturn == null || rgReturn.length != 1) {
			return 0;
		}

		return rgReturn[0].getStatus();
	}
	
	public void setCookieDomain() {
		removeTrailingSlashFromDNSName();			
		String dnsName = m_dnsNameTextField.getText().trim().toLowerCase();
		
		if (dnsName.indexOf('.') != -1) {
			m_CookieDomainTextField.setText(dnsName.substring(dnsName.indexOf('.') + 1));
		}
	}
	
	public boolean validateCookieDomain() {
		boolean isValid = true;

		removeTrailingSlashFromDNSName();			
		String dnsName = m_dnsNameTextField.getText().trim().toLowerCase();
		String cookieDomain = m_CookieDomainTextField.getText().trim().toLowerCase();
		int index = dnsName.lastIndexOf(cookieDomain);
		int dotPos = cookieDomain.indexOf(".");
		if (index == -1 || dotPos == -1) { 
			isValid = false;
		}
				
		return isValid; 
	}
		
	/**
	 * Exact string comparison against a fixed list with no numeric parsing, so callers must pass a
	 * trimmed value; " 427" or "0427" do not match "427".
	 */
	public boolean isThisPortInUse(String port) {
		
		String [] inUsePorts = {"427", "524", "1025", "1026", "1812", "1958", "1959", "2222", "5001", "5002", "6901", "8880", "51100"};
		
		for (int i=0; i<inUsePorts.length; i++) {
			if (port.equalsIgnoreCase(inUsePorts[i])) {
			    return true;
			}
		}
		
		return false;
	}

}// end of class

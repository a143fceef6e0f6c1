/*
 * Reacts to the controls of an accelerator settings dialog through one shared item listener. It
 * checks a logging name, and it copies a chosen master's DNS name and cookie domain into the
 * multihoming options. It puts saved entry values back when multihoming is switched off, and it
 * rejects a tunnel setting whose ports or addresses conflict with another service. For a domain
 * broker it will not let the accelerator or authentication be cleared unless multihoming is on.
 * Every handled event ends with ChangeEnableDisableSettings, so control states are recomputed
 * after each change.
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

public class HTTPAcceleratorInsert extends CADialog
    implements ApplianceConstants
{
    SettingCache                      m_cache;
    String                            thisAcceleratorName;
    SslizerOptions                    m_sslizerOptions;
    /**
     * Kept beside m_sslizerOptions as the entry copy; only its enableSecureAccess flag is read
     * back, when multihoming is turned off after having been on.
     */
    SslizerOptions                    m_sslizerOptionsOrg;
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
    boolean                           m_isDomainBroker                  = false;
    /**
     * Reused for each table row during the tunnel check: element 0 is the row's enable checkbox
     * and element 1 its address label.
     */
    Component[]                       rgComponent;
    CheckboxListener                  checkboxListener;
    String                            title;
    CACheckbox                        m_enableTunnelCheckbox;
    Choice                            m_cMultiHomeMasterChoice;
    NumberField                       m_sslPortTextField;
    Choice                            m_sslKeyIDChoice;
    TableGrid                         m_proxyAddressesList;
    NumberField                       m_proxyPortTextField;
    CACheckbox                        m_enableThisAcceleratorCheckbox;
    TableGridTextField                m_nameTextField;
    CACheckbox                        m_enableLoggingCheckbox;
    CAButton                          m_logOptionsButton;
    CACheckbox                        m_enableAuthenticationCheckbox;
    CACheckbox                        m_enableSSLizerCheckbox;
    CACheckbox                        m_enableMultihomingCheckbox;
    TableGridTextField                m_dnsNameTextField;
    TableGridTextField                m_CookieDomainTextField;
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
    String                            m_sslPortOrg                      = "";
    String                            m_sslKeyOrg                       = "";
    /**
     * True only while readSettings runs from the multihoming-unchecked branch.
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
    class ButtonActionListener implements ActionListener
    {
        int iRow;
        int jRow;
        Object oIPAddress;
        IPAddress  ipAddress;
        Component[] rgComponent;
        TAPReturnValue[] rgReturn;


        private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;
        int rowCount;
        int iVector;
        int cVector;
        boolean rc = false;


    }

}

/*
 * Loads one accelerator's settings from m_cache into three option objects that the dialog screens
 * edit. Every value is looked up by a key of the form "accelerator <thisAcceleratorName> <section>
 * <keyword>". A value is used only when the cache returns a non-null array whose first entry has
 * status 1. Otherwise the target field keeps whatever it held before. readAuthenticationSettings
 * and readSSLizerSettings also store a clone of what they read, so later edits can be compared
 * against the values as loaded. m_cache, thisAcceleratorName, NEW_ENTRY, both text fields,
 * m_sslizerOptions and m_multihomingOptions must all be set before these methods run.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

// Routines that load the authentication, SSL-izer and multihoming settings of an
// accelerator from the settings cache.
// Members used here but declared elsewhere in the class:
//   public String getMasterDnsName(String sMaster)
//   public String getMasterCookieDomain(String sMaster)
//   public void removeTrailingSlashFromDNSName()
public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants
{
    // some internal status's
    boolean SecureExceleratorLicensed = false;
    /**
     * IdentityAgentLicensed decides whether the forwarding, HTTP authentication, profile rule and
     * ACL-failure keys are read. SecureExceleratorLicensed decides whether readSSLizerSettings
     * does anything at all, including taking its original copy.
     */
    boolean IdentityAgentLicensed = false;

    /**
        Cache the configuration values are read from
    */
    SettingCache m_cache;

    /**
        Indicates whether the function is modifying an existing entry or adding
        a new one (NEW_ENTRY).
    */
    int m_action;

    /**
        name of the accelerator which is being edited
    */
    String thisAcceleratorName;          // name of this accelerator

    /**
        Structure to hold the authentication settings presently present on the
        system.<br><br>
        This structure is also used to hold the values of the fields that are
        present on the screen.
    */
    ServiceAuthenticationOption m_serviceAuthOption;

    /**
        copy of the authentication settings as they were read.  Used to detect
        if anything has changed in the settings.
    */
    ServiceAuthenticationOption m_serviceAuthOptionOrg;

    /**
        Structure to hold the SSLizer settings presently present on the
        system.<br><br>
        This structure is also used to hold the values of the fields that are
        present on the screen.
    */
    SslizerOptions m_sslizerOptions;

    /**
        Copy of m_sslizerOptions when the settings are first retrieved.
        This is used to verify if any changes have occured in the
        fields on the screens
    */
    SslizerOptions m_sslizerOptionsOrg;

    /**
        Structure to hold the multihoming settings presently present on the
        system.<br><br>
        This structure is also used to hold the values of the fields that are
        present on the screen.
    */
    PathRuleOptions m_multihomingOptions;

    // values that indicate the type of entry.  NEW_ENTRY indicates that this
    // is a new entry; ENTRY_READ indicates that this is an existing entry
    int NEW_ENTRY;
    /**
     * Set to true by readAuthenticationSettings when authcddbenabled is "yes". That key is read
     * for existing entries whether or not the Identity Agent is licensed.
     */
    boolean m_isDomainBroker = false;

    /**
     * Passed to each ProfileEntry built from a profile name found in the cache, marking it as
     * loaded rather than added on screen.
     */
    int ENTRY_READ;

    TableGridTextField m_dnsNameTextField; // DNS name field
    TableGridTextField m_CookieDomainTextField;

    /**
     * Reset to false at the end of every readAuthenticationSettings call.
     */
    boolean m_serviceAuthenticationDialogLaunched = false;


    /**
     * Subpath and strip values as loaded. They are recorded only for an existing entry whose path
     * rule type is StartsWith; otherwise they keep their defaults of "" and true.
     */
    String  pcSubpathFieldOrg = "";
    boolean pcRemoveSubpathOrg = true;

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
            (rgReturn[0].getStatus()== 1))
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
                            (rgReturn[0].getStatus()== 1))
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
                        (rpReturn[0].getStatus()== 1))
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
                            (rgReturn[0].getStatus()== 1) &&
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
                            (rgReturn[0].getStatus()== 1) &&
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
                            (rgReturn[0].getStatus()== 1) &&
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
                            (rgReturn[0].getStatus()== 1))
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
                            (rgReturn[0].getStatus()== 1) &&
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
                            (rgReturn[0].getStatus()== 1) &&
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
                    (rgReturn[0].getStatus()== 1))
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
                        (rgReturn[0].getStatus()== 1))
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
                        (rgReturn[0].getStatus()== 1))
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
                (rgReturn[0].getStatus()== 1))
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
            (rgReturn[0].getStatus()== 1))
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

}

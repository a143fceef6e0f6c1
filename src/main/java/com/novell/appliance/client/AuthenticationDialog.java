/*
 * Shows a dialog for adding, renaming or editing one authentication profile, whose type is picked
 * by radio buttons among LDAP, RADIUS and, depending on two flags, NDS and mutual authentication.
 * The constructor checks the license, places every control at absolute coordinates, then
 * readSettings loads the profile's values from the SettingCache into working option objects plus
 * an untouched clone of each, and the dialog is shown. Option buttons pass the working objects to
 * per-type option dialogs. The OK button validates the name and the selected type, then
 * commitSettings writes back only the values that differ from the clones, or every value when the
 * profile is new or renamed. All cache keys follow the pattern "authentication <profile> <group>
 * <field>".
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Modal dialog for one profile. The shared state is the working option objects, their "Org"
 * snapshots and m_action; the listener inner classes read and write these fields directly.
 */
public class AuthenticationDialog extends CADialog
                                 implements ApplianceConstants,
                                            CommandStrings
{
    /**
     * Set only by CheckLicenses, which the constructor runs before any control exists. It decides
     * whether the mutual controls are created and whether NDS and mutual settings are read and
     * committed. Every later use of the mutual widgets is guarded by this flag because those
     * fields stay null when it is false.
     */
    boolean IdentityAgentLicensed = false;
    /**
     * NDS widgets are created only when this is true, so each access to m_NDSAuthentication*
     * fields is wrapped in a check of this flag to avoid dereferencing null.
     */
    boolean includeNDS = false;
    public static final int HOUR_TO_MINUTE = 60;
    public static final String IDLE_TIME_IN_MINUTE = "Minutes";
    public static final String IDLE_TIME_IN_HOUR = "Hours";

    /**
     * m_action is compared only against NEW_ENTRY; any other value passed to the constructor is
     * treated as editing an existing profile.
     */
    private static final int NEW_ENTRY = 0;
    private static final int ENTRY_MODIFIED = 1;
    private static final String HTML_FORM = "HTML";
    private static final String JAVA_FORM = "JAVA";
    private static final String LDAP = "LDAP";
    private static final String RADIUS = "RADIUS";
    private static final String MUTUAL = "MUTUAL";
    private static final String NDS = "NDS";

    /**
     * Entry flags are bit sets. ENTRY_DELETED (2) and ENTRY_ADDED (4) can be combined on one
     * entry, so a value of 6 means an entry was added and then deleted in the same session, which
     * the commit loops treat as nothing to send.
     */
    int ENTRY_READ = 0;
    int ENTRY_DELETED = 2;
    int ENTRY_ADDED = 4;

    /**
     * Working list of NDS context names, shared with NDSOptionDialog. m_NDSOptionsOriginal holds
     * the list as loaded so commitNDSSettings can tell whether anything changed and which values
     * to clear.
     */
    Vector m_NDSOptions = new Vector();
    Vector m_NDSOptionsOriginal = new Vector();
    /**
     * Stays empty unless the profile has a stored NDS address or the NDS option dialog returns a
     * non-empty one.
     */
    String m_NDSServerAddress = "";

    Label m_profileNameLabel;

    Label m_NDSAuthenticationLabelDescription;
    Label m_mutualAuthenticationLabelDescription;
    Label m_LDAPLabelDescription;
    Label m_RADIUSLabelDescription;

    TableGridTextField m_profileNameTextField;

    CheckboxGroup m_authenticationTypeGroup;
    /**
     * Radio button that matched the stored profile type at load time. It stays null for a new
     * profile or when the stored type could not be read or mapped, in which case the modify path
     * of commitSettings always rewrites the type.
     */
    CACheckbox m_authenticationTypeGroupOrg;
    CACheckbox m_NDSAuthenticationRadioButton;
    CAButton m_NDSAuthenticationOptionButton;

    CACheckbox m_mutualAuthenticationRadioButton;
    CAButton m_mutualAuthenticationOptionButton;

    CACheckbox m_LDAPVerificationRadioButton;
    CAButton m_LDAPOptionButton;

    CACheckbox m_RADIUSVerificationRadioButton;
    CAButton m_RADIUSOptionButton;

    CAButton m_AuthDialogOKButton;
    CAButton m_AuthDialogCancelButton;
    CAButton m_AuthDialogHelpButton;

    SettingCache m_cache;

    Frame m_frame;
    PageHost m_host;

    /**
     * Each option type has a working object edited by its option dialog and an "Org" clone taken
     * right after loading. The commit methods compare field by field against the clone and skip
     * writes for unchanged values.
     */
    RADIUSOption m_RADIUSOption;
    RADIUSOption m_RADIUSOptionOrg;

    MutualAuthenticationOption m_mutualAuthOption;
    MutualAuthenticationOption m_mutualAuthOptionOrg;

    LDAPOption m_LDAPOption;
    LDAPOption m_LDAPOptionOrg;

    /**
     * Switched to NEW_ENTRY by commitSettings on a rename, so the commit methods then write every
     * value under the new profile name rather than only changed ones.
     */
    private int m_action = NEW_ENTRY;
    private String m_profileName;

    /**
     * Order matters here: m_cache must be set before CheckLicenses uses it, the license flag must
     * be known before sizing and control creation, and readSettings must run after every control
     * exists because it selects and enables them.
     */
    public AuthenticationDialog(Frame frame, PageHost host, int action, String _profileName)
    {
        super(frame, true);
        m_frame = frame;
        m_cache = host.getCache();
        setTitle(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"));
        m_host = host;
        m_action = action;
        m_profileName = _profileName;

        /* Check licenses */
        CheckLicenses();

        /* basic initialization */
        setLayout(null);
        // Kept hidden while controls are added; the dialog is made visible only at the end through
        // show().
        setVisible(false);


        // Height grows with the number of optional rows: 400 with both NDS and mutual rows, 365
        // with only the mutual row, 350 otherwise.
        if ( IdentityAgentLicensed && includeNDS)
            this.setSize(550, 400);
        else if ( IdentityAgentLicensed )
            this.setSize(550, 365);
        else
            this.setSize(550, 350);

        /* generate all the controls */
        /* s is used to store the current Y location of a control */
        int s = 36;
        // The vertical position s advances per row. With the license and without NDS: the name row
        // sits at 36, s becomes 46, the mutual row at 82, LDAP at 137, RADIUS at 192 and the
        // OK/Cancel/Help buttons at 247. Without the license LDAP moves up to 101, RADIUS to 156
        // and the buttons to 211.
        m_profileNameLabel = new Label(m_cache.getString("AUTH_PROFILE_NAME_LABEL"));
        m_profileNameLabel.setBounds( 24, s, 150, 24);
        add(m_profileNameLabel);

        m_profileNameTextField = new TableGridTextField();
        m_profileNameTextField.setBounds(200, s, 100, 24);
        // The profile name is limited to 8 characters in the text field.
        m_profileNameTextField.setTextLimit(8);
        m_profileNameTextField.setValidation(2);
        add(m_profileNameTextField);

        // Shared by all type radio buttons so only one can be selected at a time; the LDAP button
        // is created selected and is therefore the default.
        m_authenticationTypeGroup = new CheckboxGroup();

        // adjust positional control
        s += 10;

        if ( includeNDS)
        {
            // The NDS row takes 36 pixels plus an extra 19 for its description label below the
            // radio button, so later rows move down by 55 in total.
            s += 36;
            m_NDSAuthenticationRadioButton= new CACheckbox(m_cache.getString("ENABLE_NDS_AUTHENTICATION"),
                                                            m_authenticationTypeGroup, false);
            m_NDSAuthenticationRadioButton.setBounds( 48, s, 240, 24);
            add(m_NDSAuthenticationRadioButton);

            m_NDSAuthenticationLabelDescription = new Label( m_cache.getString( "ENABLE_NDS_AUTHENTICATION_DESCRIPTION"));
            m_NDSAuthenticationLabelDescription.setBounds(63, s + 19, 240, 24);
            add(m_NDSAuthenticationLabelDescription);

            m_NDSAuthenticationOptionButton = new CAButton();
            m_NDSAuthenticationOptionButton.setLabel(m_cache.getString("NDS_AUTHENTICATION_OPTION"));
            m_NDSAuthenticationOptionButton.setBounds(322, s, 118, 24);
            add(m_NDSAuthenticationOptionButton);

            // adjust positional controls
            s += 19;
        }

        // Mutual Authentication needs the identity agent license
        if (IdentityAgentLicensed)
        {
            // The mutual row adds 36 here, and the s += 55 that follows brings the LDAP row down
            // by another 55, leaving room for the mutual description label.
            s += 36;
            m_mutualAuthenticationRadioButton= new CACheckbox( m_cache.getString("ENABLE_MUTUAL_AUTHENTICATION"),
                                                                m_authenticationTypeGroup, false);
            m_mutualAuthenticationRadioButton.setBounds( 48, s, 240, 24);
            add(m_mutualAuthenticationRadioButton);

            m_mutualAuthenticationLabelDescription = new Label( m_cache.getString("ENABLE_MUTUAL_AUTHENTICATION_DESCRIPTION"));
            m_mutualAuthenticationLabelDescription.setBounds(48, s + 19, 260, 24 );
            add(m_mutualAuthenticationLabelDescription);

            m_mutualAuthenticationOptionButton = new CAButton();
            m_mutualAuthenticationOptionButton.setLabel(m_cache.getString("MUTUAL_AUTHENTICATION_OPTION"));
            m_mutualAuthenticationOptionButton.setBounds(322, s, 118, 24);
            add(m_mutualAuthenticationOptionButton);
        }

        // adjust positional controls
        s += 55;
        // Created with state true, making LDAP the selected type unless readSettings selects
        // another button.
        m_LDAPVerificationRadioButton = new CACheckbox(m_cache.getString("LDAP_VERIFICATION_LABEL"),
                                                     m_authenticationTypeGroup, true);
        m_LDAPVerificationRadioButton.setBounds( 48, s, 220, 24 );
        add(m_LDAPVerificationRadioButton);

        m_LDAPLabelDescription = new Label( m_cache.getString("LDAP_VERIFICATION_LABEL_DESCRIPTION"));
        m_LDAPLabelDescription.setBounds( 48, s + 19, 240, 24 );
        add(m_LDAPLabelDescription);

        m_LDAPOptionButton = new CAButton();
        m_LDAPOptionButton.setLabel(m_cache.getString("LDAP_OPTIONS_BUTTON"));
        m_LDAPOptionButton.setBounds(322, s, 118, 24);
        add(m_LDAPOptionButton);

        /* adjust japanese windows */
        if ( CADialog.country.compareTo( "JP") == 0 )
        {
            m_LDAPLabelDescription.setBounds( 63, s + 19, 260, 24 );
            m_LDAPOptionButton.setBounds( 342, s, 118, 24);
        }

        // adjust positional controls
        s += 55;

        m_RADIUSVerificationRadioButton = new CACheckbox(m_cache.getString("RADIUS_VERIFICATION_LABEL"),
                                                      m_authenticationTypeGroup, false);
        m_RADIUSVerificationRadioButton.setBounds( 48, s, 220, 24 );
        add(m_RADIUSVerificationRadioButton);

        m_RADIUSLabelDescription = new Label( m_cache.getString("RADIUS_VERIFICATION_LABEL_DESCRIPTION"));
        m_RADIUSLabelDescription.setBounds( 48, s + 19, 240, 24);
        add(m_RADIUSLabelDescription);

        m_RADIUSOptionButton = new CAButton();
        m_RADIUSOptionButton.setLabel(m_cache.getString("RADIUS_OPTIONS_BUTTON"));
        m_RADIUSOptionButton.setBounds(322, s, 118, 24);
        add(m_RADIUSOptionButton);

        /* adjust japanese windows */
        if ( CADialog.country.compareTo( "JP") == 0 )
        {
            m_RADIUSLabelDescription.setBounds( 63, s + 19, 260, 24 );
            m_RADIUSOptionButton.setBounds( 342, s, 118, 24);
        }

        // adjust positional controls
        s += 55;

        // The OK, Cancel and Help buttons share one row, spaced 84 pixels apart starting at x =
        // 200.
        m_AuthDialogOKButton = new CAButton();
        m_AuthDialogOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
        m_AuthDialogOKButton.setBounds(200, s, 72, 24);
        add( m_AuthDialogOKButton);


        m_AuthDialogCancelButton = new CAButton();
        m_AuthDialogCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
        m_AuthDialogCancelButton.setBounds(284, s, 72, 24);
        add(m_AuthDialogCancelButton);

        m_AuthDialogHelpButton = new CAButton();
        m_AuthDialogHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
        m_AuthDialogHelpButton.setBounds(368, s, 72, 24);
        add(m_AuthDialogHelpButton);

        /* create objects to listen for the various events */
        RadioButtonListener radioButtonListener = new RadioButtonListener();
        // Listeners are attached only to controls that were created; NDS and mutual widgets exist
        // only when their flags are set.
        if (includeNDS)
          m_NDSAuthenticationRadioButton.addItemListener(radioButtonListener);
        if (IdentityAgentLicensed)
          m_mutualAuthenticationRadioButton.addItemListener(radioButtonListener);
        m_LDAPVerificationRadioButton.addItemListener(radioButtonListener);
        m_RADIUSVerificationRadioButton.addItemListener(radioButtonListener);

        // One ButtonActionListener instance serves all buttons, so its re-entry guard covers every
        // button in the dialog together.
        ButtonActionListener buttonListener = new ButtonActionListener();
        if (includeNDS)
          m_NDSAuthenticationOptionButton.addActionListener(buttonListener);
        if (IdentityAgentLicensed)
          m_mutualAuthenticationOptionButton.addActionListener(buttonListener);

        m_LDAPOptionButton.addActionListener(buttonListener);
        m_RADIUSOptionButton.addActionListener(buttonListener);
        m_AuthDialogOKButton.addActionListener( buttonListener );
        m_AuthDialogCancelButton.addActionListener( buttonListener );
        m_AuthDialogHelpButton.addActionListener( buttonListener );

         /* finished with setup read the current settings and display the dialog */
        readSettings();
        pack();
        show();
    }

    public void show()
    {
        // Overridden so that every showing of the dialog centers it using the cache's centerDialog
        // helper before delegating to the parent show.
        Dimension sizeDialog = getSize();
        Point dPoint = m_cache.centerDialog(sizeDialog);
        setLocation(dPoint);
        super.show();
    }

    /**
     * Used by the OK button handler for each validation message; it opens a separate InfoDialog
     * owned by the same frame.
     */
    public void displayDialog(String title, String message)
    {
        InfoDialog dialog;
        dialog = new InfoDialog( m_frame, m_cache, title, message);
        dialog.setVisible(true);
    }

    /**
     * For a new profile only the default radio button is chosen; for an existing one the stored
     * type selects the button and records it in m_authenticationTypeGroupOrg. Each read*Settings
     * method then fills a working option object and its snapshot, and finally the enabled states
     * are applied.
     */
    public void readSettings()
    {
        TAPReturnValue rgReturn[] = null;
        String verifyType;

        if ( m_action == NEW_ENTRY )
        {
            // select default radio button
            if ( includeNDS)
                m_authenticationTypeGroup.setSelectedCheckbox( m_NDSAuthenticationRadioButton);


            if ( IdentityAgentLicensed)
                m_authenticationTypeGroup.setSelectedCheckbox( m_mutualAuthenticationRadioButton);
        }
        else
        {

            m_profileNameTextField.setText( m_profileName);

            // get profile type
            rgReturn = m_cache.get("authentication "+m_profileName+" type");
            if((rgReturn != null) && (rgReturn.length == 1)
                    && (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS))
            {
                verifyType = (String)rgReturn[0].getValue();

                // Matching is case-insensitive. A stored NDS or MUTUAL type whose flag is off
                // selects nothing, so LDAP stays selected while the snapshot stays null. Any value
                // other than NDS, MUTUAL or LDAP falls through to RADIUS.
                if ( verifyType.equalsIgnoreCase( NDS))
                {
                    if ( includeNDS)
                    {
                        m_authenticationTypeGroup.setSelectedCheckbox( m_NDSAuthenticationRadioButton );
                        m_authenticationTypeGroupOrg = m_NDSAuthenticationRadioButton;
                    }
                }
                else
                if ( verifyType.equalsIgnoreCase( MUTUAL))
                {
                    if ( IdentityAgentLicensed)
                    {
                        m_authenticationTypeGroup.setSelectedCheckbox( m_mutualAuthenticationRadioButton);
                        m_authenticationTypeGroupOrg = m_mutualAuthenticationRadioButton;
                    }
                }
                else
                if ( verifyType.equalsIgnoreCase( LDAP))
                {
                    m_authenticationTypeGroup.setSelectedCheckbox( m_LDAPVerificationRadioButton);
                    m_authenticationTypeGroupOrg = m_LDAPVerificationRadioButton;
                }
                else
                {
                    m_authenticationTypeGroup.setSelectedCheckbox( m_RADIUSVerificationRadioButton);
                    m_authenticationTypeGroupOrg = m_RADIUSVerificationRadioButton;
                }
            }
        }

        // NDS settings are read only with the license, even though the NDS controls depend on
        // includeNDS.
        if (IdentityAgentLicensed)
            readNDSSettings( m_action);

        // The remaining readers run for every profile; readMutualAuthSettings itself checks the
        // license before touching the cache.
        readMutualAuthSettings( m_action);
        readLDAPSettings( m_action);
        readRadiusSettings( m_action);


        /* sensitize the controls */
        setAuthenticationEnable( true);
        setVerificationButtons();
    }

    /**
     * Fills m_NDSOptions with every returned context name and records m_NDSServerAddress. For a
     * new profile it returns before taking the snapshot, so m_NDSOptionsOriginal keeps its empty
     * initial list.
     */
    protected void readNDSSettings(int action)
    {
        TAPReturnValue rgReturn[] = null;
        int cReturns;
        String  contextName = "";

        if ( IdentityAgentLicensed )
        {
            // read default settings
            if ( action == NEW_ENTRY)
                return;

            rgReturn = m_cache.get("authentication "+m_profileName+" nds context");
            if ((rgReturn != null) && (rgReturn.length >= 1))
            {
                cReturns = rgReturn.length;
                // Only the status of the first result is checked; on success every returned value
                // is taken as a context name.
                if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    for (int i = 0; i < cReturns; ++i)
                    {
                        contextName = (String) rgReturn[i].getValue();

                        m_NDSOptions.addElement(contextName);
                    }
                }
            }
            // Vector.clone is a shallow copy, so the snapshot shares the String elements; this is
            // enough because strings are immutable.
            m_NDSOptionsOriginal = (Vector)m_NDSOptions.clone();

            rgReturn = m_cache.get("authentication "+m_profileName+" nds address");
            if ((rgReturn != null) && (rgReturn.length >= 1))
            {
                if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    m_NDSServerAddress = ((String) rgReturn[0].getValue());
            }
       }
    }

    /**
     * Always replaces m_mutualAuthOption with a fresh object, but the snapshot is set only when
     * the license is present. Without the license m_mutualAuthOptionOrg stays as it was, which
     * does not matter because commitMutualAuthSettings runs only with the license.
     */
    protected void readMutualAuthSettings(int action)
    {
        TAPReturnValue rgReturn[] = null;
        TrustedRootsEntry trustedRootsEntry = null;
        String fileName = "";

        m_mutualAuthOption = new MutualAuthenticationOption();

        if ( IdentityAgentLicensed)
        {
            // read default settings
             if ( action == NEW_ENTRY)
             {
                 // For a new profile the snapshot is a clone of the defaults;
                 // commitMutualAuthSettings then writes every field regardless, because m_action
                 // is NEW_ENTRY.
                 m_mutualAuthOptionOrg = (MutualAuthenticationOption)m_mutualAuthOption.clone();
                 return;
             }

             rgReturn = m_cache.get("authentication "+m_profileName+" mutual trustedrootfile");
             if((rgReturn != null) && (rgReturn.length >= 1))
             {
                 if (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                 {
                     for( int i=0; i < rgReturn.length; i++)
                     {
                         fileName = (String)rgReturn[i].getValue();
                         // Loaded entries start with the current and original name equal and the
                         // ENTRY_READ flag (0), so they are written back only if the option dialog
                         // renames, adds or deletes them.
                         trustedRootsEntry = new TrustedRootsEntry(fileName, fileName, ENTRY_READ);
                         m_mutualAuthOption.trustedRootFileList.addElement( trustedRootsEntry);
                     }
                 }
             }

             // Boolean settings are stored as text; any value other than "yes" (ignoring case)
             // reads as false.
             rgReturn = m_cache.get("authentication "+m_profileName+" mutual mappingallowed");
             if((rgReturn != null) && (rgReturn.length== 1))
             {
                 if (rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                     m_mutualAuthOption.allowMapping = ((String)rgReturn[0].getValue()).equalsIgnoreCase( "yes");
             }

             rgReturn = m_cache.get("authentication "+m_profileName+" mutual subjectusesasallowablesubjectnames");
             if((rgReturn != null) && (rgReturn.length== 1))
             {
                 if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                     m_mutualAuthOption.subjectUseSas = ((String)rgReturn[0].getValue()).equalsIgnoreCase( "yes");
             }

             rgReturn = m_cache.get("authentication "+m_profileName+" mutual directoryusesasallowablesubjectnames");
             if((rgReturn != null) && (rgReturn.length== 1))
             {
                 if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                     m_mutualAuthOption.directoryUseSas = ((String)rgReturn[0].getValue()).equalsIgnoreCase( "yes");
             }

             rgReturn = m_cache.get("authentication "+m_profileName+" mutual mappingorder");
             if((rgReturn != null) && (rgReturn.length== 1))
             {
                 if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                     m_mutualAuthOption.mappingOrder = (String)rgReturn[0].getValue();
             }

             rgReturn = m_cache.get("authentication "+m_profileName+" mutual emailfieldname");
             if((rgReturn != null) && (rgReturn.length== 1))
             {
                 if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                     m_mutualAuthOption.emailAttribute = (String)rgReturn[0].getValue();
             }

             rgReturn = m_cache.get("authentication "+m_profileName+" mutual issuerserialfieldname");
             if((rgReturn != null) && (rgReturn.length== 1))
             {
                 if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                     m_mutualAuthOption.serialAttribute = (String)rgReturn[0].getValue();
             }
             // The snapshot is taken after every field is loaded, so the commit compares against
             // the stored state, not the defaults.
             m_mutualAuthOptionOrg = ( MutualAuthenticationOption )m_mutualAuthOption.clone();
         }
    }

    /**
     * Builds m_LDAPOption from the cache. Multi-value keys (address, searchbase, context) become
     * lists of entries flagged ENTRY_READ; single-value keys are used only when exactly one
     * successful result is returned. Fields with no such result keep their LDAPOption defaults.
     */
    protected void readLDAPSettings(int action)
    {
        TAPReturnValue rgReturn[] = null;
        IPAddressRecord ipAddressEntry = null;
        LDAPContextEntry ldapContextEntry = null;
        String address = null;
        String searchBase = null;
        String userName = null;
        LDAPSearchBaseEntry ldapSearchBaseEntry = null;
        int i;

        m_LDAPOption = new LDAPOption();

        // read default settings
        if ( action == NEW_ENTRY)
        {
            // sTrustedRootImport is blanked on the snapshot in both exits, so any non-empty value
            // in the working object counts as a change for code that compares the two.
            m_LDAPOptionOrg = (LDAPOption)m_LDAPOption.clone();
            m_LDAPOptionOrg.sTrustedRootImport = "";
            return;
        }

        // Get IP address components
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap address");
        if((rgReturn != null) && (rgReturn.length > 0))
        {
            // This if has no braces and governs the whole for loop, so no addresses are added
            // unless the first result succeeds.
            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)

                for( i=0; i < rgReturn.length; i++)
                {
                     address = (String)rgReturn[i].getValue();
                     ipAddressEntry = new IPAddressRecord(address, address, ENTRY_READ);
                     m_LDAPOption.serverAddress.addElement( ipAddressEntry);
               }
        }

        // Get Port
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap port");
        if((rgReturn != null) && (rgReturn.length == 1))
        {
            if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                try
                {
                    // A non-numeric port is ignored and the default serverPort from LDAPOption
                    // stays in place.
                    m_LDAPOption.serverPort = Integer.parseInt((String)rgReturn[0].getValue());
                }catch ( NumberFormatException e){}

            }
        }

        // Get Enable secure access
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap enablesecure");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                m_LDAPOption.enableSecureAccess = ((String)rgReturn[0].getValue()). equalsIgnoreCase( "yes");
        }

        // Get Certificate file
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap clientcertfile");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            m_LDAPOption.certificateFile = (String)rgReturn[0].getValue();
        }

        // Get user login type
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap logintype");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                m_LDAPOption.loginNameType = (String)rgReturn[0].getValue();
        }


        // Get search base
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap searchbase");
        if((rgReturn != null) && (rgReturn.length >= 1))
        {
            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                for( i=0; i < rgReturn.length; i++)
                {
                    searchBase = (String)rgReturn[i].getValue();
                    // Stored search bases use the first character of
                    // LDAP_CONTEXT_REPLACE_SEPARATOR where the dialog shows the first character of
                    // LDAP_CONTEXT_SEPARATOR; each occurrence is swapped here and swapped back by
                    // commitLDAPSettings before writing.
                    searchBase = searchBase.replace( m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0));
                    ldapSearchBaseEntry = new LDAPSearchBaseEntry( searchBase, searchBase, ENTRY_READ );
                    m_LDAPOption.searchBases.addElement( ldapSearchBaseEntry);
                }
            }
        }


        // Get bind anonymous
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap bindanonymous");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                m_LDAPOption.bBindAnonymous = ((String)rgReturn[0].getValue()).equalsIgnoreCase( "yes");
        }

        // Get bind user name
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap bindusername");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
            {
                userName = (String)rgReturn[0].getValue();
                // The bind user name gets the same separator conversion as search bases and
                // contexts, and commitLDAPSettings converts it back before storing.
                userName = userName.replace( m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0));
                m_LDAPOption.userName = userName;
            }
        }


        // Get password
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap bindpassword");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                m_LDAPOption.password = (String)rgReturn[0].getValue();
        }

        // Get field name
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap fieldname");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                m_LDAPOption.fieldName = (String)rgReturn[0].getValue();
        }

        // Get alternate contexts
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap context");
        if((rgReturn != null) && (rgReturn.length >= 1))
        {
            if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                for( i=0; i < rgReturn.length; i++)
                {
                    String contextName = (String)rgReturn[i].getValue();
                    contextName = contextName.replace( m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0));
                    ldapContextEntry = new LDAPContextEntry( contextName, contextName, ENTRY_READ);
                    m_LDAPOption.contexts.addElement( ldapContextEntry);
                }
            }
        }
        
        // gets allow auth header
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap allowauthheader");
        if ((rgReturn != null) && (rgReturn.length== 1))
        {
               if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                m_LDAPOption.bAllowAuthHeader = ((String)rgReturn[0].getValue()).equalsIgnoreCase( "yes");
        }
        
        // gets basic auth
        rgReturn = m_cache.get("authentication "+m_profileName+" ldap usebasicauth");
        if ((rgReturn != null) && (rgReturn.length== 1))
        {
               if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                m_LDAPOption.bUseBasicAuth = ((String)rgReturn[0].getValue()).equalsIgnoreCase( "yes");
        }

        // The snapshot is taken after separator conversion, so later comparisons are between
        // values in display form.
        m_LDAPOptionOrg = (LDAPOption)m_LDAPOption.clone();
        m_LDAPOptionOrg.sTrustedRootImport = "";
    }

     /**
      * Reads the single-valued RADIUS fields; for a new profile the defaults are cloned as the
      * snapshot. A numeric field whose text does not parse keeps its default.
      */
     protected void readRadiusSettings(int action)
     {
         TAPReturnValue rgReturn[] = null;

         m_RADIUSOption = new RADIUSOption();

        // read default settings
         if ( action == NEW_ENTRY)
         {
             m_RADIUSOptionOrg = (RADIUSOption)m_RADIUSOption.clone();
             return;
         }

         // Get server address
         rgReturn = m_cache.get("authentication "+m_profileName+" radius address");
         if((rgReturn != null) && (rgReturn.length== 1))
         {
             if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                 m_RADIUSOption.serverAddress = (String)rgReturn[0].getValue();
         }

         // Get server port
         rgReturn = m_cache.get("authentication "+m_profileName+" radius port");
         if((rgReturn != null) && (rgReturn.length== 1))
         {
             if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
            {
                try{
                    // Port, reply time and resend time are stored as text and parsed here; a
                    // NumberFormatException leaves the default value unchanged.
                    m_RADIUSOption.serverPort = Integer.parseInt((String)rgReturn[0].getValue());
                }catch ( NumberFormatException e){ }
            }
        }

         // Get shared secret
         rgReturn = m_cache.get("authentication "+m_profileName+" radius secret");
         if((rgReturn != null) && (rgReturn.length== 1))
         {
             if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
                m_RADIUSOption.sharedSecret = (String)rgReturn[0].getValue();
         }

         // Get reply time
         rgReturn = m_cache.get("authentication "+m_profileName+" radius replytime");
         if((rgReturn != null) && (rgReturn.length== 1))
         {
             if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
            {
                try{
                    m_RADIUSOption.replyTime = Integer.parseInt((String)rgReturn[0].getValue());
                }catch ( NumberFormatException e){ }
            }
        }

         // Get resend time
        rgReturn = m_cache.get("authentication "+m_profileName+" radius resendtime");
        if((rgReturn != null) && (rgReturn.length== 1))
        {
            if ( rgReturn[0].getStatus()== TAP_RESULT_SUCCESS)
            {
                try{
                    m_RADIUSOption.resendTime = Integer.parseInt((String)rgReturn[0].getValue());
                }catch ( NumberFormatException e){ }
            }
        }

         m_RADIUSOptionOrg = (RADIUSOption)m_RADIUSOption.clone();
     }

    /**
     * Handles three cases. A new profile registers its name and writes its type. A changed name
     * removes the old name, registers the new one and behaves as new from then on. An unchanged
     * name rewrites the type only when the selection differs from the loaded one. The per-type
     * commits run afterwards.
     */
    public void commitSettings()
    {
        TAPReturnValue rgReturn[] = null;

        try
        {

            // ADD_PROFILE
            if ( m_action == NEW_ENTRY)
            {
                // The name is stored lowercased and trimmed, matching the normalization used by
                // the duplicate check in the OK handler; for example " Sales " is stored as
                // "sales".
                m_profileName = new String( m_profileNameTextField.getText().toLowerCase().trim());
                m_cache.setMultiValue("authentication", m_profileName);
                // Type is chosen in the order mutual, LDAP, NDS, with RADIUS as the fallback for
                // any other selection. The same chain appears in all three branches, so a change
                // to one must be repeated in the others.
                if ( IdentityAgentLicensed &&
                      (m_authenticationTypeGroup.getSelectedCheckbox() == m_mutualAuthenticationRadioButton))
                    m_cache.set("authentication "+m_profileName+" "+"type", MUTUAL);
                else
                if ( m_authenticationTypeGroup.getSelectedCheckbox() == m_LDAPVerificationRadioButton)
                    m_cache.set("authentication "+m_profileName+" "+"type", LDAP);
                else
                if ( includeNDS && (m_authenticationTypeGroup.getSelectedCheckbox() == m_NDSAuthenticationRadioButton))
                    m_cache.set("authentication "+m_profileName+" "+"type", NDS);
                else
                    m_cache.set("authentication "+m_profileName+" "+"type", RADIUS);
            }
            else
            if ( !m_profileName.equalsIgnoreCase( m_profileNameTextField.getText()))
            {
                // RENAME_PROFILE
                m_cache.clearMultiValue("authentication", m_profileName);
                // Setting m_action to NEW_ENTRY makes every later commit method write all of its
                // values under the new name instead of only the changed ones, since nothing has
                // been stored under that name yet.
                m_profileName = m_profileNameTextField.getText().toLowerCase().trim();
                m_cache.setMultiValue("authentication", m_profileName);
                m_action = NEW_ENTRY;

                if ( IdentityAgentLicensed && (m_authenticationTypeGroup.getSelectedCheckbox() == m_mutualAuthenticationRadioButton))
                    m_cache.set("authentication "+m_profileName+" "+"type", MUTUAL);
                else
                if ( m_authenticationTypeGroup.getSelectedCheckbox() == m_LDAPVerificationRadioButton)
                    m_cache.set("authentication "+m_profileName+" "+"type", LDAP);
                else
                if ( includeNDS && (m_authenticationTypeGroup.getSelectedCheckbox() == m_NDSAuthenticationRadioButton))
                    m_cache.set("authentication "+m_profileName+" "+"type", NDS);
                else
                    m_cache.set("authentication "+m_profileName+" "+"type", RADIUS);
            }
            else
            // MODIFY_PROFILE
            if (  m_authenticationTypeGroupOrg != m_authenticationTypeGroup.getSelectedCheckbox())
            {

                if ( IdentityAgentLicensed && (m_authenticationTypeGroup.getSelectedCheckbox() == m_mutualAuthenticationRadioButton))
                    m_cache.set("authentication "+m_profileName+" "+"type", MUTUAL);
                else
                if ( m_authenticationTypeGroup.getSelectedCheckbox() == m_LDAPVerificationRadioButton)
                    m_cache.set("authentication "+m_profileName+" "+"type", LDAP);
                else
                if ( includeNDS && (m_authenticationTypeGroup.getSelectedCheckbox() == m_NDSAuthenticationRadioButton))
                    m_cache.set("authentication "+m_profileName+" "+"type", NDS);
                else
                    m_cache.set("authentication "+m_profileName+" "+"type", RADIUS);
            }

            // NDS and mutual settings are committed only with the license; LDAP and RADIUS
            // settings are always committed, whatever type is selected.
            if ( IdentityAgentLicensed)
                commitNDSSettings();

            if ( IdentityAgentLicensed)
                commitMutualAuthSettings();

            commitLDAPSettings();
            commitRADIUSSettings();
        }
        catch (VetoSettingChangeException e)
        {
            /* do nothing */
        }
    }

    /**
     * When the context list changed, or the profile is new, every original value is cleared and
     * then every current value is set. Example: original [a, b] and current [b, c] give clear a,
     * clear b, set b, set c. The server address is written on every commit.
     */
    protected void commitNDSSettings()
    {
        if ( IdentityAgentLicensed)
        {
            try
            {

                // Vector.equals compares element by element in order, so reordering the same
                // contexts also counts as a change.
                if ( !m_NDSOptions.equals( m_NDSOptionsOriginal) || m_action == NEW_ENTRY)
                {
                     // Issue Clear command
                    String contextName;

                    int cVector = m_NDSOptionsOriginal.size();
                    for ( int iVector = 0; iVector < cVector; iVector++)
                    {
                        contextName = (String)m_NDSOptionsOriginal.elementAt( iVector);
                        m_cache.clearMultiValue("authentication "+m_profileName+" nds context", contextName);
                    }

                    // Issue multivalue set
                    cVector = m_NDSOptions.size();
                    for ( int iVector = 0; iVector < cVector; iVector++)
                    {
                        contextName = (String)m_NDSOptions.elementAt( iVector);
                        m_cache.setMultiValue("authentication "+m_profileName+" nds context", contextName);
                    }
                }

                m_cache.set( "authentication "+m_profileName+" nds address", m_NDSServerAddress);
            }
            catch (VetoSettingChangeException e)
            {
            }
        }

    }

    /**
     * Walks the trusted root files, sending one cache call per changed entry according to its
     * flags and then resetting the flag to 0. It then writes each scalar field that differs from
     * the snapshot, or every field for a new profile.
     */
    protected void commitMutualAuthSettings()
    {
        TrustedRootsEntry trustedRootsEntry = null;

        try
        {
            int sizeVector = m_mutualAuthOption.trustedRootFileList.size();
            for ( int i=0; i < sizeVector; i++)
            {
                trustedRootsEntry = (TrustedRootsEntry)m_mutualAuthOption.trustedRootFileList.elementAt( i);

                // Flag 6 (added and then deleted) needs no cache call because the value was never
                // stored.
                if (((trustedRootsEntry.flag & ENTRY_ADDED) != 0) && ((trustedRootsEntry.flag & ENTRY_DELETED) != 0))
                {
                    trustedRootsEntry.flag = 0;
                }
                else if ((trustedRootsEntry.flag & ENTRY_ADDED) != 0)
                {
                    m_cache.setMultiValue("authentication "+m_profileName+" mutual trustedrootfile",trustedRootsEntry.trustedRootName);
                    trustedRootsEntry.flag = 0;
                }
                else if ((trustedRootsEntry.flag & ENTRY_DELETED) != 0)
                {
                    m_cache.clearMultiValue("authentication "+m_profileName+" mutual trustedrootfile",trustedRootsEntry.trustedRootName);
                    trustedRootsEntry.flag = 0;
                }
                 else if(( !trustedRootsEntry.trustedRootNameOrg. equalsIgnoreCase( trustedRootsEntry.trustedRootName)) || m_action == NEW_ENTRY)
                {
                    m_cache.clearMultiValue("authentication "+m_profileName+" mutual trustedrootfile", trustedRootsEntry.trustedRootNameOrg);
                    m_cache.setMultiValue("authentication "+m_profileName+" mutual trustedrootfile", trustedRootsEntry.trustedRootName);
                    trustedRootsEntry.flag = 0;
                    trustedRootsEntry.trustedRootNameOrg =  trustedRootsEntry.trustedRootName;
                }
            }

            // String fields left null are never written; a non-null value is compared
            // case-insensitively with the snapshot.
            if ( m_mutualAuthOption.mappingOrder != null)
            {

                if ( !m_mutualAuthOption.mappingOrder.equalsIgnoreCase( m_mutualAuthOptionOrg.mappingOrder) || m_action == NEW_ENTRY)
                    m_cache.set( "authentication "+m_profileName+" mutual mappingorder", m_mutualAuthOption.mappingOrder);
            }

            if ( m_mutualAuthOption.emailAttribute != null)
            {
                if (( !m_mutualAuthOption.emailAttribute. equalsIgnoreCase( m_mutualAuthOptionOrg.emailAttribute)) || m_action == NEW_ENTRY)
                    m_cache.set( "authentication "+m_profileName+" mutual emailfieldname", m_mutualAuthOption.emailAttribute);
            }

            if ( m_mutualAuthOption.serialAttribute != null)
            {
                if (( !m_mutualAuthOption.serialAttribute. equalsIgnoreCase( m_mutualAuthOptionOrg.serialAttribute)) || m_action == NEW_ENTRY)
                    m_cache.set( "authentication "+m_profileName+" mutual issuerserialfieldname", m_mutualAuthOption.serialAttribute);
            }

            // Booleans are stored as "yes" or "no", the same strings readMutualAuthSettings tests
            // for.
            if (( m_mutualAuthOption.allowMapping != m_mutualAuthOptionOrg.allowMapping) || m_action == NEW_ENTRY)
            {
                if ( m_mutualAuthOption.allowMapping)
                    m_cache.set( "authentication "+m_profileName+" mutual mappingallowed", "yes");
                else
                    m_cache.set( "authentication "+m_profileName+" mutual mappingallowed", "no");
            }

            if (( m_mutualAuthOption.subjectUseSas != m_mutualAuthOptionOrg.subjectUseSas) || m_action == NEW_ENTRY)
            {
                if ( m_mutualAuthOption.subjectUseSas)
                    m_cache.set( "authentication "+m_profileName+" mutual subjectusesasallowablesubjectnames", "yes");
                else
                    m_cache.set( "authentication "+m_profileName+" mutual subjectusesasallowablesubjectnames", "no");
            }

            if (( m_mutualAuthOption.directoryUseSas != m_mutualAuthOptionOrg.directoryUseSas) || m_action == NEW_ENTRY)
            {
                if ( m_mutualAuthOption.directoryUseSas)
                    m_cache.set( "authentication "+m_profileName+" mutual directoryusesasallowablesubjectnames", "yes");
                else
                    m_cache.set( "authentication "+m_profileName+" mutual directoryusesasallowablesubjectnames", "no");
            }
        }
        catch ( VetoSettingChangeException e){ }
    }

    /**
     * Commits the LDAP option object: the address list through saveAddressList, scalar fields when
     * they differ from the snapshot or the profile is new, and the search base and context lists
     * by their entry flags. Values are converted back to the stored separator before they are
     * written.
     */
    protected void commitLDAPSettings()
    {
        LDAPContextEntry ldapContextEntry = null;
        LDAPSearchBaseEntry ldapSearchBaseEntry = null;

        try
        {

            // An empty address list produces no address calls at all.
            if( m_LDAPOption.serverAddress.size() > 0)
                saveAddressList();

            if (( m_LDAPOption.serverPort != m_LDAPOptionOrg.serverPort) || m_action == NEW_ENTRY)
                m_cache.set("authentication "+m_profileName+" ldap port",Integer.toString(m_LDAPOption.serverPort));

            if ((  !m_LDAPOption.certificateFile.equalsIgnoreCase( m_LDAPOptionOrg.certificateFile)) || m_action == NEW_ENTRY)
                m_cache.set( "authentication "+m_profileName+" ldap clientcertfile", m_LDAPOption.certificateFile);

                // Unlike the neighbouring fields, enablesecure is written on every commit
                // regardless of whether it changed.
                m_cache.set( "authentication "+m_profileName+" ldap enablesecure", m_LDAPOption.enableSecureAccess ? "yes" : "no");

            if ((  !m_LDAPOption.loginNameType.equalsIgnoreCase( m_LDAPOptionOrg.loginNameType)) || m_action == NEW_ENTRY)
                m_cache.set( "authentication "+m_profileName+" ldap logintype", m_LDAPOption.loginNameType);

            int sizeVector = m_LDAPOption.searchBases.size();
            for ( int i=0; i < sizeVector; i++)
            {
                ldapSearchBaseEntry = (LDAPSearchBaseEntry)m_LDAPOption.searchBases.elementAt( i);

                if (((ldapSearchBaseEntry.flag & ENTRY_ADDED) != 0) && ((ldapSearchBaseEntry.flag & ENTRY_DELETED) != 0))
                {
                    ldapSearchBaseEntry.flag = 0;
                }
                else if ((ldapSearchBaseEntry.flag & ENTRY_ADDED) != 0)
                {
                    // The entry's own searchBase field is converted in place to the stored
                    // separator, so after a commit the in-memory entry holds the stored form
                    // rather than the display form.
                    ldapSearchBaseEntry.searchBase = ldapSearchBaseEntry.searchBase.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    m_cache.setMultiValue("authentication "+m_profileName+" ldap searchbase",ldapSearchBaseEntry.searchBase);
                    ldapSearchBaseEntry.flag = 0;
                }
                else if ((ldapSearchBaseEntry.flag & ENTRY_DELETED) != 0)
                {
                    ldapSearchBaseEntry.searchBase = ldapSearchBaseEntry.searchBase.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    m_cache.clearMultiValue("authentication "+m_profileName+" ldap searchbase",ldapSearchBaseEntry.searchBase);
                    ldapSearchBaseEntry.flag = 0;
                }
                 else if(( !ldapSearchBaseEntry.searchBaseOrg.equalsIgnoreCase( ldapSearchBaseEntry.searchBase)) || m_action == NEW_ENTRY)
                {
                    ldapSearchBaseEntry.searchBase = ldapSearchBaseEntry.searchBase.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    // The original value is converted too so that the clear call matches the form
                    // in which it was stored.
                    ldapSearchBaseEntry.searchBaseOrg = ldapSearchBaseEntry.searchBaseOrg.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    m_cache.clearMultiValue("authentication "+m_profileName+" ldap searchbase", ldapSearchBaseEntry.searchBaseOrg);
                    m_cache.setMultiValue("authentication "+m_profileName+" ldap searchbase", ldapSearchBaseEntry.searchBase);
                    ldapSearchBaseEntry.flag = 0;
                    ldapSearchBaseEntry.searchBaseOrg =  ldapSearchBaseEntry.searchBase;
                }
            }

            if (( m_LDAPOption.bBindAnonymous != m_LDAPOptionOrg.bBindAnonymous) || m_action == NEW_ENTRY)
            {
                if ( m_LDAPOption.bBindAnonymous)
                    m_cache.set( "authentication "+m_profileName+" ldap bindanonymous", "yes");
                else
                    m_cache.set( "authentication "+m_profileName+" ldap bindanonymous", "no");
            }

            if (( !m_LDAPOption.fieldName .equalsIgnoreCase( m_LDAPOptionOrg.fieldName)) || m_action == NEW_ENTRY)
                m_cache.set( "authentication "+m_profileName+" ldap fieldname",m_LDAPOption.fieldName);

            // The user name is compared ignoring case, while the password below is compared with
            // equals, so a change of case alone is written for the password but not for the user
            // name.
            if (( !m_LDAPOption.userName .equalsIgnoreCase( m_LDAPOptionOrg.userName)) || m_action == NEW_ENTRY)
            {
                m_LDAPOption.userName = m_LDAPOption.userName.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                m_cache.set( "authentication "+m_profileName+" ldap bindusername",m_LDAPOption.userName);
            }

            if (( !m_LDAPOption.password .equals( m_LDAPOptionOrg.password)) || m_action == NEW_ENTRY)
                m_cache.set( "authentication "+m_profileName+" ldap bindpassword",m_LDAPOption.password);

            // Contexts follow the same flag rules as search bases: 6 sends nothing, 4 sets, 2
            // clears, and a renamed entry clears its original before setting the new value.
            sizeVector = m_LDAPOption.contexts.size();
            for ( int i=0; i < sizeVector; i++)
            {
                ldapContextEntry = (LDAPContextEntry)m_LDAPOption.contexts.elementAt( i);
                if (((ldapContextEntry.flag & ENTRY_ADDED) != 0) && ((ldapContextEntry.flag & ENTRY_DELETED) != 0))
                {
                    ldapContextEntry.flag = 0;
                }
                else if ((ldapContextEntry.flag & ENTRY_ADDED) != 0)
                {
                    ldapContextEntry.contextName = ldapContextEntry.contextName.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    m_cache.setMultiValue("authentication "+m_profileName+" ldap context", ldapContextEntry.contextName );
                    ldapContextEntry.flag = 0;
                }
                else if ((ldapContextEntry.flag & ENTRY_DELETED) != 0)
                {
                    ldapContextEntry.contextName = ldapContextEntry.contextName.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    m_cache.clearMultiValue("authentication "+m_profileName+" ldap context", ldapContextEntry.contextName);
                    ldapContextEntry.flag = 0;
                }
                else if(( !ldapContextEntry.contextNameOrg.equalsIgnoreCase( ldapContextEntry.contextName)) || m_action == NEW_ENTRY)
                {
                    ldapContextEntry.contextName = ldapContextEntry.contextName.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    ldapContextEntry.contextNameOrg = ldapContextEntry.contextNameOrg.replace( m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt( 0), m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt( 0));
                    m_cache.clearMultiValue("authentication "+m_profileName+" ldap context", ldapContextEntry.contextNameOrg);
                    m_cache.setMultiValue("authentication "+m_profileName+" ldap context", ldapContextEntry.contextName);
                    ldapContextEntry.flag = 0;
                    ldapContextEntry.contextNameOrg =  ldapContextEntry.contextName;
                }
            }

            // sets allow auth header
             if ((m_LDAPOption.bAllowAuthHeader != m_LDAPOptionOrg.bAllowAuthHeader) || m_action == NEW_ENTRY)
             {
                 if ( m_LDAPOption.bAllowAuthHeader)
                     m_cache.set( "authentication "+m_profileName+" ldap allowauthheader", "yes");
                 else
                     m_cache.set( "authentication "+m_profileName+" ldap allowauthheader", "no");
             }

             // sets use basic auth
             if ((m_LDAPOption.bUseBasicAuth != m_LDAPOptionOrg.bUseBasicAuth) || m_action == NEW_ENTRY)
             {
                 if ( m_LDAPOption.bUseBasicAuth)
                     m_cache.set( "authentication "+m_profileName+" ldap usebasicauth", "yes");
                 else
                     m_cache.set( "authentication "+m_profileName+" ldap usebasicauth", "no");
             }

         }

        catch ( VetoSettingChangeException e) { }
    }

    /**
     * Applies address entry flags: ADDED sets, DELETED clears, both together send nothing, and an
     * edited address, or any address on a new profile, clears originalIPAddress and sets
     * ipAddress. Every entry's flag is reset to 0 afterwards, so a second commit sends nothing
     * more for the list.
     */
    private void saveAddressList() throws VetoSettingChangeException
    {
        IPAddressRecord addressEntry;
        int cVector = m_LDAPOption.serverAddress.size();
        for ( int iVector = 0; iVector < cVector; iVector++)
        {
            addressEntry = (IPAddressRecord)m_LDAPOption.serverAddress.elementAt( iVector);
            if (((addressEntry.flag & ENTRY_ADDED) != 0) && ((addressEntry.flag & ENTRY_DELETED) != 0))
            {
                // added and deleted again - nothing to send
            }
            else if ((addressEntry.flag & ENTRY_ADDED) != 0)
            {
                m_cache.setMultiValue("authentication "+m_profileName+" ldap address",addressEntry.ipAddress);
            }
            else if ((addressEntry.flag & ENTRY_DELETED) != 0)
            {
                m_cache.clearMultiValue("authentication "+m_profileName+" ldap address",addressEntry.ipAddress);
            }
            else if(( !addressEntry.newIPAddress. equalsIgnoreCase( addressEntry.originalIPAddress)) || m_action == NEW_ENTRY)
            {
                m_cache.clearMultiValue("authentication "+m_profileName+" ldap address", addressEntry.originalIPAddress);
                m_cache.setMultiValue("authentication "+m_profileName+" ldap address", addressEntry.ipAddress);
            }
            addressEntry.flag = 0;
        }
    }

     /**
      * Writes each RADIUS field only when it differs from the snapshot or the profile is new. The
      * shared secret is compared case-sensitively and the address ignoring case; numeric fields
      * are written as decimal text.
      */
     protected void commitRADIUSSettings()
     {
         try
         {

             if ((!m_RADIUSOption.serverAddress.equalsIgnoreCase( m_RADIUSOptionOrg.serverAddress)) || m_action == NEW_ENTRY)
                 m_cache.set( "authentication "+m_profileName+" radius address", m_RADIUSOption.serverAddress);

             if ((m_RADIUSOption.serverPort != m_RADIUSOptionOrg.serverPort) || m_action == NEW_ENTRY)
                 m_cache.set( "authentication "+m_profileName+" radius port",Integer.toString(m_RADIUSOption.serverPort));

             if ((!m_RADIUSOption.sharedSecret.equals( m_RADIUSOptionOrg.sharedSecret)) || m_action == NEW_ENTRY)
                 m_cache.set( "authentication "+m_profileName+" radius secret", m_RADIUSOption.sharedSecret);

             if ((m_RADIUSOption.replyTime != m_RADIUSOptionOrg.replyTime) || m_action == NEW_ENTRY)
                 m_cache.set( "authentication "+m_profileName+" radius replytime",Integer.toString(m_RADIUSOption.replyTime));

             if (( m_RADIUSOption.resendTime != m_RADIUSOptionOrg.resendTime) || m_action == NEW_ENTRY)
                 m_cache.set( "authentication "+m_profileName+" radius resendtime",Integer.toString(m_RADIUSOption.resendTime));
         }
         catch ( VetoSettingChangeException e) { }
    }

    /**
     * Enables or disables the name field and all type controls that exist for the current flags;
     * readSettings calls it with true before narrowing the option buttons.
     */
    protected void setAuthenticationEnable(boolean isAuthenticationEnable)
    {
        m_profileNameLabel.setEnabled( isAuthenticationEnable);
        m_profileNameTextField.setEnabled( isAuthenticationEnable);

        if ( includeNDS)
        {
            m_NDSAuthenticationRadioButton.setEnabled( isAuthenticationEnable);
            m_NDSAuthenticationOptionButton.setEnabled( isAuthenticationEnable);
        }

        if ( IdentityAgentLicensed)
        {
            m_mutualAuthenticationRadioButton.setEnabled( isAuthenticationEnable );
            m_mutualAuthenticationOptionButton.setEnabled( isAuthenticationEnable );
        }

        m_LDAPVerificationRadioButton.setEnabled( isAuthenticationEnable );
        m_LDAPOptionButton.setEnabled( isAuthenticationEnable );
        m_RADIUSVerificationRadioButton.setEnabled( isAuthenticationEnable );
        m_RADIUSOptionButton.setEnabled( isAuthenticationEnable );
    }

    /**
     * Enables only the options button of the selected type, so for example selecting RADIUS
     * disables the LDAP options button. It runs after loading and on every radio button change.
     */
    protected void setVerificationButtons()
    {
        boolean isAuthenticationEnabled = true;
        if ( includeNDS)
            m_NDSAuthenticationOptionButton.setEnabled( m_NDSAuthenticationRadioButton.getState() && isAuthenticationEnabled);

        if ( IdentityAgentLicensed)
            m_mutualAuthenticationOptionButton.setEnabled( m_mutualAuthenticationRadioButton.getState() && isAuthenticationEnabled);

        m_LDAPOptionButton.setEnabled( m_LDAPVerificationRadioButton.getState() && isAuthenticationEnabled);
        m_RADIUSOptionButton.setEnabled( m_RADIUSVerificationRadioButton.getState() && isAuthenticationEnabled);

    }

    /**
     * Sends one named value to the cache through setMultiParmNowWithError and sets
     * IdentityAgentLicensed only when exactly one result comes back with status 1. Any other
     * reply, including null, leaves the flag false.
     */
    public void CheckLicenses()
    {
        TAPReturnValue rgReturn[] = null;

        TAPNamedValue rgArg[] = new TAPNamedValue[ 1];
        rgArg[0] = new TAPNamedValue( "license validcommand", "forward accesscontrol enable");
        MultiParm mp = new MultiParm( rgArg);
        rgReturn = m_cache.setMultiParmNowWithError( mp);
        if((rgReturn != null) && (rgReturn.length== 1) && (rgReturn[0].getStatus() == 1))
            IdentityAgentLicensed = true;
    }

    /************************************************************************
     *
     * Listeners
     *
     ************************************************************************/

    /************************************************************************
     * Item listener for the various radio buttons
     ************************************************************************/
    class RadioButtonListener implements java.awt.event.ItemListener
    {
        /**
         * Any change of type selection only refreshes which options button is enabled; the
         * selection itself is read again at commit time.
         */
        public void itemStateChanged(ItemEvent e)
        {
            setVerificationButtons();
        }
    }

    /************************************************************************
     * Action listener for the various buttons that display other dialogs
     ************************************************************************/
    class ButtonActionListener implements java.awt.event.ActionListener
    {
        /* this method ensures that only one button is being processed
         * at a time - this is necessary since some buttons
         * bring up modal dialogs that do not allow other buttons
         * to act on the application
         * this avoids problems with users causing re-entry into
         * the action method
         */
        private Object buttonMutex = new Object();
        /**
         * Guarded by buttonMutex. A click that arrives while another is being handled returns at
         * once, so option dialogs or the commit cannot be started twice in parallel.
         */
        private boolean bProcessingButton = false;
        /**
         * Shared by the OK handler's validation branches; each branch sets them just before
         * calling displayDialog.
         */
        String title;
        String message;
        /**
         * Dispatches on the event source: option buttons open the matching option dialog on the
         * working option object, OK validates and commits, Cancel closes without saving, and Help
         * opens the help page. The processing flag is cleared at the end.
         */
        public void actionPerformed( ActionEvent e)
        {
            synchronized (buttonMutex)
            {
                /* this section determines if we are already processing
                 * one button - if we are ignore this one
                 */
                if (bProcessingButton)
                        return;

                // The flag is set inside the lock, but the button work itself runs outside it so
                // the lock is not held while other dialogs are open.
                bProcessingButton = true;
            }

            /* find the button that was pushed and process it - implying that
            * the user clicked on one button with the mouse or hit return
            * the code determines which button was pushed and then does the
            * appropriate action */
            Object object = e.getSource();

            if ( object == m_NDSAuthenticationOptionButton)
            {
                if ( IdentityAgentLicensed)
                {
                    // The address is passed in a StringBuffer so the NDS dialog can return a new
                    // value. The buffer is read right after the dialog constructor returns, and an
                    // empty buffer keeps the previous address.
                    StringBuffer ServerAddress = new StringBuffer(m_NDSServerAddress);

                    // m_NDSOptions is passed directly, so edits made by the NDS dialog land in the
                    // working list that commitNDSSettings compares with m_NDSOptionsOriginal.
                    new NDSOptionDialog(m_frame, m_host, m_profileName, m_NDSOptions, ServerAddress);

                    if ( ServerAddress.length() != 0)
                        m_NDSServerAddress = ServerAddress.toString();
                }
            }
            else
            if (object == m_mutualAuthenticationOptionButton)
            {
                // The working m_mutualAuthOption is passed directly; the snapshot
                // m_mutualAuthOptionOrg is not, so the commit can detect what changed.
                if ( IdentityAgentLicensed)
                    new MutualAuthenticationDialog( m_frame, m_host, m_profileName, m_mutualAuthOption);
            }
            else
            if ( object == m_LDAPOptionButton)
                new LDAPOptionDialog( m_frame, m_host, m_profileName, m_LDAPOption);
            else
            if ( object == m_RADIUSOptionButton)
                new RADIUSOptionDialog( m_frame, m_host, m_profileName, m_RADIUSOption);
            else
            if ( object == m_AuthDialogOKButton)
            {
                // Each check may set warning and show a message; any warning prevents the commit
                // and leaves the dialog open for correction.
                boolean warning = false;
                String tempString = "";
                TAPReturnValue[] rgReturn = null;
                // Check if profile name is empty
                if  ( m_profileNameTextField.getText(). equals( ""))
                {
                    warning = true;
                    title = m_cache.getString("AUTHENTICATION_DIALOG_TITLE");
                    message = m_cache.getString("AUTHENTICATION_PROFILE_NAME_EMPTY_ERROR_MSG");
                    displayDialog(title, message );
                }

                // Check for duplicates when adding or renaming a profile
                if ((m_action == NEW_ENTRY) || !m_profileName.equalsIgnoreCase( m_profileNameTextField.getText()))
                {
                    tempString = m_profileNameTextField.getText().toLowerCase().trim();
                    rgReturn = m_cache.get("authentication");
                    if((rgReturn != null) && (rgReturn.length >= 1))
                    {
                        if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                        {
                            String profileName = "";
                            for( int i=0; i < rgReturn.length; i++)
                            {
                                profileName = (String)rgReturn[i].getValue();
                                if ( tempString.equalsIgnoreCase( profileName))
                                 {
                                     warning = true;
                                     title = m_cache.getString("AUTHENTICATION_DIALOG_TITLE");
                                     message = m_cache.getString("AUTHENTICATION_PROFILE_NAME_DUPLICATE_ERROR_MSG");
                                     displayDialog(title, message );
                                     break;
                                }
                            }
                        }
                    }
                }

                // Type-specific checks run only if the name passed. LDAP needs at least one server
                // address, NDS at least one context, and RADIUS a non-empty server address; mutual
                // has no check here.
                if ( !warning)
                {
                    // Check if profile type is LDAP and LDAP settings are not set
                    if ( m_authenticationTypeGroup.getSelectedCheckbox() == m_LDAPVerificationRadioButton)
                    {
                        if ( m_LDAPOption.serverAddress.size() == 0)
                        {
                            warning = true;
                            title = m_cache.getString("AUTHENTICATION_DIALOG_TITLE");
                            message = m_cache.getString("AUTHENTICATION_LDAP_OPTIONS_NOTE_SET_ERROR_MSG");
                            displayDialog( title, message );
                        }
                    }
                     else
                     if ( includeNDS && m_authenticationTypeGroup.getSelectedCheckbox() == m_NDSAuthenticationRadioButton)
                     {
                         if ( m_NDSOptions.size() == 0)
                         {
                             warning = true;
                             title = m_cache.getString("AUTHENTICATION_DIALOG_TITLE");
                             message = m_cache.getString("AUTHENTICATION_NDS_OPTIONS_NOTE_SET_ERROR_MSG");
                             displayDialog( title, message );
                         }
                     }
                     else
                     if ( m_authenticationTypeGroup.getSelectedCheckbox() == m_RADIUSVerificationRadioButton)
                     {
                         if ( m_RADIUSOption.serverAddress.equalsIgnoreCase( ""))
                         {
                             warning = true;
                             title = m_cache.getString("AUTHENTICATION_DIALOG_TITLE");
                             message = m_cache.getString("AUTHENTICATION_RADIUS_OPTIONS_NOTE_SET_ERROR_MSG");
                             displayDialog( title, message );
                         }
                     }
                }

                // Settings are committed before dispose, so the commit runs while the dialog's
                // fields are still set; a vetoed write is absorbed inside commitSettings and the
                // dialog still closes.
                if ( !warning)
                {
                    commitSettings();
                    dispose();
                }

            }
            else
            if ( object == m_AuthDialogCancelButton)
                dispose();
            else
            if ( object == m_AuthDialogHelpButton)
                Help.display( "AuthenticationProfile.html", m_cache);


             // Clearing the flag under the same lock lets the next button press be processed.
             synchronized (buttonMutex)
            {
                /* indicate that processing for this button is now complete */
                bProcessingButton = false;
            }
        }

    }
}

/*
 * Edits the access-control settings kept in a SettingCache under "authentication" keys: an LDAP
 * profile named by m_profileName (server addresses, secure flag, certificate file, port, bind user
 * and password) plus the ACL object, guest user, password servlet, two logging flags and the OLAC
 * and form-fill flags. init lays out AWT widgets at absolute coordinates and attaches one button
 * listener and one checkbox listener. Each show calls readSettings, which clears the fields and
 * reloads them from the cache; hide calls commitSettings only after a read has happened. Address
 * rows are tracked in addressVector with bit flags, and saveAddressList turns those flags into
 * setMultiValue and clearMultiValue calls. The three refresh buttons ask for confirmation and then
 * send a request at once through setMultiParmNow.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

 /**                                                                       
 *------------------------------------------------------------------------
 * ACLCheckPanel
 * A page on which to set the access control (ACL check) settings.
 *------------------------------------------------------------------------
 */
public class ACLCheckPanel   extends CAMainPanel
                        implements ApplianceConstants
{	
    /**
     * Port strings that commitSettings compares against the port field's text and that
     * CheckboxListener writes into it when the secure checkbox changes.
     */
    private static final String LDAP_SECURE = "636";
    private static final String LDAP_CLEARTEXT = "389";
    PageHost host;
	SettingCache m_cache;
    /**
     * Set true only at the end of readSettings and never set back in this class; hide checks it so
     * commitSettings cannot write the still-empty fields of a page that was never read.
     */
    boolean m_bSettingsHaveBeenRead = false;
    Frame m_frame;
	/**
	 * Placed between "authentication" and "ldap" in each per-profile key, giving keys such as
	 * "authentication aclcheck ldap port".
	 */
	String m_profileName = "aclcheck";
	/**
	 * readSettings only ever sets this to true, when "aclcheck" is among the "authentication"
	 * values; while it is false, commitSettings first creates the profile.
	 */
	boolean ACLCheckProfileExists = false;

	/**
	 * Bit flags kept in each IPAddressRecord and combined with |. ENTRY_READ has no initializer,
	 * so it is 0 and marks a row loaded from the cache with no pending change.
	 */
	int ENTRY_READ;
	int ENTRY_MODIFIED= 0x01;
	int ENTRY_DELETED = 0x02;
	int ENTRY_ADDED = 0x04;	

	private TableGridTextField m_ACLCheckPasswordServlet;
    private Label m_ACLCheckPasswordServletLabel;
	private TableGridTextField m_ACLCheckISOObjectName;
    private Label m_ACLCheckISOObjectNameLabel;
	private Label m_ACLCheckISOObjectExampleLabel;
	private TableGridTextField m_ACLCheckLDAPGuestUserName;
    private Label m_ACLCheckLDAPGuestUserNameLabel;
	private Label m_ACLCheckLDAPGuestUserNameExampleLabel;
    private Label m_ACLCheckPanelLDAPProfileLabel;

	private TableGrid m_addressList;
    private Label m_ACLCheckPanelLDAPServerAddressLabel;
	private NumericTextField m_ACLCheckPanelLDAPServerPort;
	private Label m_ACLCheckPanelLDAPServerPortLabel;
	private TableGridTextField m_ACLCheckLDAPServerUserName;
    private Label m_ACLCheckLDAPServerUserNameLabel;
	private TableGridTextField m_ACLCheckLDAPServerTrustedRoot;
	private Label m_ACLCheckLDAPServerTrustedRootLabel;
	private Label m_ACLCheckLDAPServerUserNameExampleLabel;
	private TableGridTextField m_ACLCheckLDAPServerPassword;
    private Label m_ACLCheckLDAPServerPasswordLabel;
    private CACheckbox     m_ACLCheckLDAPEnableSecure;
	private CACheckbox m_enableOlac;	
	private CACheckbox m_enableFormFill;	
    private CACheckbox m_enableAuthorizedAccessRuleLogging;	
    private CACheckbox m_enableUnauthorizedAccessRuleLogging;	
	private CAButton cbACLCheckRefreshACLButton;
	private CAButton cbACLCheckRefreshFormfillButton;
	private CAButton cbACLCheckRefreshOLACButton;

	private CAButton m_addressInsertButton;
    private CAButton m_addressDeleteButton;
	private CAButton m_trustedRootButton;

	/**
	 * One IPAddressRecord for every row added since the last readSettings. A deleted row's record
	 * stays here with the DELETED bit, because each grid row stores its record's index as row
	 * data; removing or reordering entries between reads would make those indices point at the
	 * wrong records.
	 */
	private Vector addressVector = new Vector();
    /**
     * Shared working reference, overwritten by addRowToAddressList, saveAddressList and the delete
     * handler; it holds no state between calls.
     */
    private IPAddressRecord addressEntry;
    
    /**
     * The last confirmation dialog opened; every refresh handler disposes the previous one before
     * creating a new one.
     */
    private YesNoDialog ynDialog;

	ButtonAction lButtonAction;
	CheckboxListener checkboxListener;
	/**
	 * Last values read from or saved to the cache for the secure flag, certificate file and port.
	 * commitSettings puts them back into the fields when it rejects a secure-LDAP combination.
	 * They are false or null until a read or save sets them.
	 */
	boolean orgACLCheckLDAPEnableSecure;
	String orgACLCheckLDAPServerTrustedRoot;
	String orgACLCheckPanelLDAPServerPort;

    ///////////////////////////////////////////////////////////////////////////
    // ApplianceTab interface methods
    ///////////////////////////////////////////////////////////////////////////

	/**
	 * Called to give you a chance to do any panel-specific initialization of
	 * your own.
	 */ 
	public void init(PageHost host)
	{
	 	// Builds the panel once: it stores the host and cache, then places every widget row by
	 	// row. y moves down and x moves in and out as the layout cursor.
	 	int x, y;

		this.host = host; 
	 	m_cache = host.getCache();
		m_frame = m_cache.getFrame();

        // First, remove the default layout manager so we can use
        // absolute coordinates.
        x = 24;
        y = 10;
        setLayout(null);
        setSize(700, 500);

 		m_ACLCheckISOObjectNameLabel = new Label(m_cache.getString("ICHAIN_ISO_OBJECT_NAME"));
		m_ACLCheckISOObjectNameLabel.setBounds(x, y, 200, 24);
		add(m_ACLCheckISOObjectNameLabel);

		m_ACLCheckISOObjectName = new TableGridTextField();
		m_ACLCheckISOObjectName.setBounds(x+220, y, 216, 24);
		add(m_ACLCheckISOObjectName);

 		m_ACLCheckLDAPGuestUserNameLabel = new Label(m_cache.getString("ICHAIN_GUEST_USER_NAME"));
		// The guest-user label and field use the same bounds as the ISO object row but are hidden,
		// so only the ISO object row shows; readSettings and commitSettings still load and save
		// the guest user's text.
		m_ACLCheckLDAPGuestUserNameLabel.setBounds(x, y, 200, 24);
		m_ACLCheckLDAPGuestUserNameLabel.hide();
		add(m_ACLCheckLDAPGuestUserNameLabel);

		m_ACLCheckLDAPGuestUserName = new TableGridTextField();
		m_ACLCheckLDAPGuestUserName.setBounds(x+220, y, 216, 24);
		m_ACLCheckLDAPGuestUserName.hide();
		add(m_ACLCheckLDAPGuestUserName);

		y += 30;
 		m_ACLCheckPasswordServletLabel = new Label(m_cache.getString("ICHAIN_PASSWORD_SERVLET_URL"));
		m_ACLCheckPasswordServletLabel.setBounds(x, y, 200, 24);
		add(m_ACLCheckPasswordServletLabel);

		m_ACLCheckPasswordServlet = new TableGridTextField();
		m_ACLCheckPasswordServlet.setBounds(x+220, y, 216, 24);
		add(m_ACLCheckPasswordServlet);

		y += 36;
		m_ACLCheckPanelLDAPProfileLabel = new Label(m_cache.getString("ICHAIN_LDAP_PROFILE_LABEL"));
		add(m_ACLCheckPanelLDAPProfileLabel);
		m_ACLCheckPanelLDAPProfileLabel.setBounds(x, y, 132, 24);

		y += 24;
		// Indents the LDAP profile group by 24 px; the x -= 24 after the password field undoes it.
		x += 24;
		m_ACLCheckPanelLDAPServerAddressLabel = new Label(m_cache.getString("LDAP_SERVER_ADDRESS"));
		add(m_ACLCheckPanelLDAPServerAddressLabel);
		m_ACLCheckPanelLDAPServerAddressLabel.setBounds(x, y, 132, 24);

		// The address grid has a single 240 px column, so each row is one IPAddressField.
		int addressListWidth[] = new int[1];
		addressListWidth[0] = 240;

		m_addressList = new TableGrid(1, addressListWidth, null);
		m_addressList.setBounds(x+140, y, 240, 90);
		add(m_addressList);
			
		m_addressInsertButton = new CAButton();
		m_addressInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_addressInsertButton.setBounds(x+400, y, 96, 24);
		add(m_addressInsertButton);
			
		m_addressDeleteButton = new CAButton();
		m_addressDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_addressDeleteButton.setBounds(x+400, y + 36, 96, 24);
		add(m_addressDeleteButton);

        // The 95 px step clears the 90 px tall address grid placed at the previous y.
        y += 95;
        m_ACLCheckLDAPEnableSecure = new CACheckbox(m_cache.getString("LDAP_ENABLE_SECURE_ACCESS"));
		m_ACLCheckLDAPEnableSecure.setBounds(x, y, 300, 24);
        add(m_ACLCheckLDAPEnableSecure);

        y += 24;
		m_ACLCheckLDAPServerTrustedRootLabel = new Label(m_cache.getString("LDAP_CERTIFICATE_FILE"));
		m_ACLCheckLDAPServerTrustedRootLabel.setBounds(x + 24, y, 175, 24);
		add(m_ACLCheckLDAPServerTrustedRootLabel);

		m_ACLCheckLDAPServerTrustedRoot = new TableGridTextField();
		m_ACLCheckLDAPServerTrustedRoot.setBounds(x + 220, y, 180, 24);
		add(m_ACLCheckLDAPServerTrustedRoot);

		m_trustedRootButton = new CAButton();
		m_trustedRootButton.setLabel(m_cache.getString("LDAP_TRUSTEDROOT_IMPORT"));		
		m_trustedRootButton.setBounds(x + 410, y, 140, 24);
		add(m_trustedRootButton);
		
		y += 30;
		m_ACLCheckPanelLDAPServerPortLabel = new Label(m_cache.getString("ICHAIN_LDAP_PORT"));
		add(m_ACLCheckPanelLDAPServerPortLabel);
		m_ACLCheckPanelLDAPServerPortLabel.setBounds(x, y, 130, 24);

		// The initial 389 equals LDAP_CLEARTEXT, and 65535 is the highest TCP port number.
		m_ACLCheckPanelLDAPServerPort = new NumericTextField(389, 1, 65535);
		add(m_ACLCheckPanelLDAPServerPort);
		m_ACLCheckPanelLDAPServerPort.setBounds(x + 140, y, 84, 24);

		y += 30;
		m_ACLCheckLDAPServerUserNameLabel = new Label(m_cache.getString("ICHAIN_LDAP_PROXY_USER"));
		m_ACLCheckLDAPServerUserNameLabel.setBounds(x, y, 130, 24);
		add(m_ACLCheckLDAPServerUserNameLabel);

		m_ACLCheckLDAPServerUserName = new TableGridTextField();
		m_ACLCheckLDAPServerUserName.setBounds(x + 140, y, 180, 24);
		add(m_ACLCheckLDAPServerUserName);

		m_ACLCheckLDAPServerPasswordLabel = new Label(m_cache.getString("ICHAIN_LDAP_PASSWORD"));
		m_ACLCheckLDAPServerPasswordLabel.setBounds(x + 330, y, 70, 24);
		add(m_ACLCheckLDAPServerPasswordLabel);

		m_ACLCheckLDAPServerPassword = new TableGridTextField();
 		m_ACLCheckLDAPServerPassword.setBounds(x + 410, y, 180, 24);
		add(m_ACLCheckLDAPServerPassword);
		// The mask character is the first character of the localized PASSWORD_ECHO_CHAR string, so
		// that string must not be empty or charAt(0) throws.
		m_ACLCheckLDAPServerPassword.setEchoChar(
							m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));

		x -= 24;
		y += 36;
        m_enableAuthorizedAccessRuleLogging = new CACheckbox(m_cache.getString("ICHAIN_AUTHORIZED_LOGGING"));
        m_enableAuthorizedAccessRuleLogging.setBounds(x, y, 360, 24);
        add(m_enableAuthorizedAccessRuleLogging);

		y += 24;
        m_enableUnauthorizedAccessRuleLogging = new CACheckbox(m_cache.getString("ICHAIN_UNAUTHORIZED_LOGGING"));
        m_enableUnauthorizedAccessRuleLogging.setBounds(x, y, 360, 24);
        add(m_enableUnauthorizedAccessRuleLogging);

		y += 24;
        m_enableOlac = new CACheckbox(m_cache.getString("ICHAIN_ENABLE_OLAC"));
        m_enableOlac.setBounds(x, y, 360, 24);
        add(m_enableOlac);

		y += 24;
        m_enableFormFill = new CACheckbox(m_cache.getString("ICHAIN_ENABLE_FORMFILL"));
        m_enableFormFill.setBounds(x, y, 360, 24);
        add(m_enableFormFill);

		y += 36;
		cbACLCheckRefreshACLButton = new CAButton();
        cbACLCheckRefreshACLButton.setLabel(m_cache.getString("ICHAIN_REFRESH_ACLCHECK"));
		cbACLCheckRefreshACLButton.setBounds(x, y, 150, 24);
		add(cbACLCheckRefreshACLButton);

        // The three refresh buttons are 150 px wide and 175 px apart.
        x += 175;
		cbACLCheckRefreshOLACButton = new CAButton();
        cbACLCheckRefreshOLACButton.setLabel(m_cache.getString("ICHAIN_REFRESH_OLAC"));
		cbACLCheckRefreshOLACButton.setBounds(x, y, 150, 24);
		add(cbACLCheckRefreshOLACButton);

        x += 175;
		cbACLCheckRefreshFormfillButton = new CAButton();
        cbACLCheckRefreshFormfillButton.setLabel(m_cache.getString("ICHAIN_REFRESH_FORMFILL"));
		cbACLCheckRefreshFormfillButton.setBounds(x, y, 150, 24);
		add(cbACLCheckRefreshFormfillButton);

		// One ButtonAction serves all six buttons and dispatches on the event source. The two
		// logging checkboxes get no listener because their state matters only when the settings
		// are committed.
		lButtonAction = new ButtonAction();
		cbACLCheckRefreshACLButton.addActionListener(lButtonAction);
		cbACLCheckRefreshFormfillButton.addActionListener(lButtonAction);
		cbACLCheckRefreshOLACButton.addActionListener(lButtonAction);
		m_addressInsertButton.addActionListener(lButtonAction);
		m_addressDeleteButton.addActionListener(lButtonAction);
		m_trustedRootButton.addActionListener(lButtonAction);

		checkboxListener = new CheckboxListener();
		m_enableFormFill.addItemListener(checkboxListener);
		m_enableOlac.addItemListener(checkboxListener);
        m_ACLCheckLDAPEnableSecure.addItemListener(checkboxListener);
		
	}

	/**
	 * Called to let you know you have become visible.  The settings are
	 * read in again at this time, since they may have been changed by some
	 * other admin client.
	 */ 
	public void show()
	{
        // Every time the panel appears, readSettings reloads all fields, so edits never committed
        // are discarded.
        super.show();

		// Initialize the UI with values read from settings.
		// The UI fields may already have values if it was shown before.  Clear
		// the fields first.
		readSettings();
	}

	/**
	 * Called to let you know the panel is being hidden.  Writes out any
	 * settings changes.
	 */ 
	public void hide()
	{
        super.hide();

		// commitSettings runs on every hide after a read, whether or not anything changed.
		if (m_bSettingsHaveBeenRead)
		{
			// The nature of this app is such that commitSettings() will get
			// called whether or not there were changes entered.  That's OK.
			commitSettings();
		}
	}

	/**
	 * Used to get the filename for the help document to be displayed.
	 */ 
	public String getHelpDocument()
	{
		return "ACLCheck.html";
	}

	/**
	 * Get the display name of your tab.
	 */ 
	public String getTitle()
	{
        return m_cache.getString("ACCESS_CONTROL_TAB_STRING");
	}

    ///////////////////////////////////////////////////////////////////////////
    // Our methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     *  Adds an editable address row to the list and records it in addressVector.
     */
	protected void addRowToAddressList(String address, int flag)
	{
	    // Builds a one-cell row for the single-column grid, with the address shown in an editable
	    // IPAddressField.
	    Component[] rgComponent = new Component[1];
	    rgComponent[0] = new IPAddressField(address);
	    rgComponent[0].setSize(228, 20);

	    // Original and new address start equal. Rows loaded from the cache get ENTRY_READ (0);
	    // blank rows from the insert button get ENTRY_ADDED.
	    addressEntry = new IPAddressRecord(address, address, flag);
        addressVector.addElement(addressEntry);

		// The record's index in addressVector becomes the row's data, so grid rows stay linked to
		// their records after other rows are deleted. For example, loading three addresses stores
		// indices 0, 1 and 2; deleting the second grid row leaves rows holding 0 and 2, while the
		// vector still holds three records.
		Integer vectorPosition = new Integer(addressVector.size() - 1);
        m_addressList.addRow(rgComponent, vectorPosition);
        ((IPAddressField)rgComponent[0]).setComponentEditable(true);
	    
        // Selects the new last row and scrolls to it, so the delete button acts on the row just
        // added.
        m_addressList.setSelectedRow(m_addressList.getRowCount() - 1);
        m_addressList.ensureRowIsVisible(m_addressList.getRowCount() - 1);
		m_addressDeleteButton.setEnabled(true);
        // Only a row added by the user takes focus and forces a repaint; rows loaded during
        // readSettings do not.
        if (flag ==ENTRY_ADDED)
        {
		    rgComponent[0].requestFocus();
            paintComponents(getGraphics());
        }
    }

    /**
     *  Gets the current status of the service.
     */
    public int getStatus()
    {
        // Returns the constant 8 on every call.
        int status = 8;
        return status;
    }

    public String[] getConfiguredServices(boolean bVerbose)
    {
        return null;
    }

    public String getStatusText(boolean bVerbose)
    {
        return null;
    }

    /**
     * Resets every field, then fills them from the cache. Each single-valued key is used only when
     * the lookup returns exactly one result with TAP_RESULT_SUCCESS; otherwise the field keeps its
     * cleared value. The port field is not reset here and keeps its last value unless the secure
     * flag is yes or a port is read.
     */
    public void readSettings()
    {
        TAPReturnValue[] rgReturn = null;
        LDAPContextEntry ldapContextEntry = null;
        String           searchBase = null;
        String           userName = null;
        String           ISOObject = null;
		String			 guestUser = null;
        String           servlet = null;

        LDAPSearchBaseEntry ldapSearchBaseEntry = null;

        //Clear fields, in case we were hidden and they weren't.
        addressVector.removeAllElements();
		m_ACLCheckISOObjectName.setText(null);
		m_ACLCheckPasswordServlet.setText(null);
        // The vector is emptied before the grid, so rows added below get indices that start again
        // at 0.
        m_addressList.deleteAllRows();
        m_addressDeleteButton.setEnabled(false);
        m_ACLCheckLDAPEnableSecure.setState(false);
        m_ACLCheckLDAPServerTrustedRoot.setText(null);
		m_ACLCheckLDAPGuestUserName.setText(null);
        m_ACLCheckLDAPServerUserName.setText(null);
        m_ACLCheckLDAPServerPassword.setText(null);
        m_enableAuthorizedAccessRuleLogging.setState(false);
        m_enableUnauthorizedAccessRuleLogging.setState(false);
        m_enableOlac.setState(false);
        m_enableFormFill.setState(false);
    
        //Check if ACLCheck profile exists
		rgReturn = m_cache.get("authentication");
	    // Only the first result's status is checked. Each result's value is one profile name,
	    // compared without case against "aclcheck", which equals m_profileName.
	    if(rgReturn!= null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
			String profileName = "";
	        for (int i = 0; i < rgReturn.length; i++ ){
				profileName = (String)rgReturn[i].getValue();
				if(profileName.equalsIgnoreCase("aclcheck")){
					ACLCheckProfileExists = true;
					break;
				}
				else{
					continue;
				}
			}
	    } 
		
		// The per-profile LDAP keys are read only when the profile exists; otherwise the LDAP
		// fields stay as cleared above.
		if(ACLCheckProfileExists){
			//Load LDAP addresses
			rgReturn = m_cache.get("authentication " + m_profileName + " " + "ldap" + " " + "address");
			if(rgReturn!=null && rgReturn.length > 0 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
				for(int i = 0; i < rgReturn.length; i++ ) {
					// Rows loaded here carry ENTRY_READ, so saveAddressList writes nothing for
					// them unless they are edited or deleted.
					addRowToAddressList((String)rgReturn[i].getValue(), ENTRY_READ);
				}
			}
			//Load flag value to enable secure ACCESS 
			rgReturn = m_cache.get("authentication " + m_profileName + " " + "ldap" + " " + "enablesecure");
			if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
			    // "yes" in any case means true and any other value means false. The port text is
			    // set to 636 here, before the port key is read, so a stored port overrides it.
			    orgACLCheckLDAPEnableSecure = (rgReturn[0].getStringValue().equalsIgnoreCase("yes")? true : false);
				if (orgACLCheckLDAPEnableSecure)
				{
					m_ACLCheckLDAPEnableSecure.setState(true);	
					m_ACLCheckPanelLDAPServerPort.setText("636");					
				}
			}
			//Load name of trusted root certificate file
			rgReturn = m_cache.get("authentication " + m_profileName + " " + "ldap" + " " + "clientcertfile");    
			if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
				orgACLCheckLDAPServerTrustedRoot = new String((String)rgReturn[0].getValue());				
				m_ACLCheckLDAPServerTrustedRoot.setText(orgACLCheckLDAPServerTrustedRoot);
			}
			//Load port number to connect to
			rgReturn = m_cache.get("authentication " + m_profileName + " " + "ldap" + " " + "port");    
			if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
				// The raw port string is kept as the original even if it fails to parse; in that
				// case the field keeps its current number.
				try
				{
					orgACLCheckPanelLDAPServerPort = new String((String)rgReturn[0].getValue());
					m_ACLCheckPanelLDAPServerPort.setNumber(Integer.parseInt(orgACLCheckPanelLDAPServerPort));
				}
				catch (NumberFormatException e){}				
			}
			//Load bindusername
			rgReturn = m_cache.get("authentication " + m_profileName + " " + "ldap" + " " + "bindusername");	
	        if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
				// Only the first character of each separator string is used, so the replace swaps
				// one character for another everywhere in the name.
				userName = (String)rgReturn[0].getValue();
				//Convert stored context separators back to display form
				userName = userName.replace(m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt(0), m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt(0));
				m_ACLCheckLDAPServerUserName.setText(userName);
				
			}
			//Load bindpassword
			rgReturn = m_cache.get("authentication " + m_profileName + " " + "ldap" + " " + "bindpassword" );  
	        if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
				m_ACLCheckLDAPServerPassword.setText((String)rgReturn[0].getValue());
			}
		} 
		//Load iChain ACL
		rgReturn = m_cache.get("authentication ichainacl");	
        if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
			ISOObject = (String)rgReturn[0].getValue();
			//Convert stored context separators back to display form
			ISOObject = ISOObject.replace(m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt(0), m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt(0));
			m_ACLCheckISOObjectName.setText(ISOObject);
		}
		//Load iChain user
		rgReturn = m_cache.get("authentication ichainuser");	
        if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
			guestUser = (String)rgReturn[0].getValue();
			guestUser = guestUser.replace(m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt(0), m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt(0));
			// An empty stored guest user leaves the field as cleared above.
			if(!guestUser.equalsIgnoreCase(""))
			{
				m_ACLCheckLDAPGuestUserName.setText(guestUser);
			}
		}
		//Load password servlet URL
		rgReturn = m_cache.get("authentication ichainpasswordservlet");	
        if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){ 
			servlet = (String)rgReturn[0].getValue();
			if(!servlet.equalsIgnoreCase("")){
				m_ACLCheckPasswordServlet.setText(servlet);
			}
		}
		//Load authorizedaccessrulelog enable status
        rgReturn = m_cache.get("authentication authorizedaccessrulelog");	
		// The logging checkboxes are ticked only for a single successful "yes" result; any other
		// outcome leaves them unticked.
		if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && ((rgReturn[0].getStringValue().equalsIgnoreCase("yes"))))
		{															
			m_enableAuthorizedAccessRuleLogging.setState(true);
		}
		//Load unauthorizedaccessrulelog enable status
		rgReturn = m_cache.get("authentication unauthorizedaccessrulelog");	
		if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && ((rgReturn[0].getStringValue().equalsIgnoreCase("yes"))))
		{												
			m_enableUnauthorizedAccessRuleLogging.setState(true);
		}
		//Load oacenable enable status
		rgReturn = m_cache.get("authentication oacenable");	
		// Each refresh button's enabled state is updated only when its flag key is read; if the
		// lookup fails, the checkbox stays cleared but the button keeps whatever state it had
		// before.
		if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{															
			if((rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
			{
				m_enableOlac.setState(true);
				cbACLCheckRefreshOLACButton.setEnabled(true);
			}
			else
			{
				cbACLCheckRefreshOLACButton.setEnabled(false);
			}
		}
		//Load ffenable enable status
		rgReturn = m_cache.get("authentication ffenable");	
		if(rgReturn!=null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{																	
			if((rgReturn[0].getStringValue().equalsIgnoreCase("yes")))
			{
				m_enableFormFill.setState(true);
				cbACLCheckRefreshFormfillButton.setEnabled(true);
			}
			else
			{
				cbACLCheckRefreshFormfillButton.setEnabled(false);
			}
		}
		// Marks the page as read, which lets hide commit from now on.
		m_bSettingsHaveBeenRead = true;
    }

    /**
     * Writes every field back to the cache. The secure flag, certificate file and port are written
     * only as a group and only when they pass three checks; the other values are written either
     * way. A VetoSettingChangeException skips the rest of the writes.
     */
    public void commitSettings()
    {
        String userName = null;
        String ISOObject = null;
        String guestUser = null;
        String servlet = null;
		String errMsg = null;

		boolean secureLdapError = false;
		
		try
        {			
			//Create profile aclcheck only if it isn't there
			if(!ACLCheckProfileExists)
			{
				// The profile name is added to the multi-valued "authentication" list and given
				// type LDAP. ACLCheckProfileExists itself is updated only by the next
				// readSettings.
				m_cache.setMultiValue("authentication", m_profileName);
				m_cache.set("authentication "+ m_profileName + " type", "LDAP");
			}

			//Save changed addresses
            if (addressVector.size() != 0){
				saveAddressList();
			}
			
			// The three checks exclude each other, and the first one that fails sets the error and
			// message: secure on with no certificate file, secure on with port text "389", or
			// secure off with port text "636". For example, secure on with a file name and port
			// 389 gives the 389 message, and none of the three grouped values is written. Only
			// those exact port strings are checked; any other port passes.
			if (m_ACLCheckLDAPServerTrustedRoot.getText().equalsIgnoreCase("") && 
				 m_ACLCheckLDAPEnableSecure.getState())
			{
				secureLdapError = true;
				errMsg = new String(m_cache.getString("LDAP_CERTIFICATE_FILE_EMPTY_ERROR_MSG"));
			}
			else 
			{
				if (m_ACLCheckLDAPEnableSecure.getState() && m_ACLCheckPanelLDAPServerPort.getText().equalsIgnoreCase(LDAP_CLEARTEXT))
				{
					secureLdapError = true;
					errMsg = new String(m_cache.getString("LDAP_SECURE_389_ERROR_MSG"));
				}
				else
				{
					if (m_ACLCheckLDAPEnableSecure.getState()  == false && m_ACLCheckPanelLDAPServerPort.getText().equalsIgnoreCase(LDAP_SECURE))
					{
						secureLdapError = true;
						errMsg = new String(m_cache.getString("LDAP_UNSECURE_636_ERROR_MSG"));
					}
					else
					{
						//Save new trusted root cert
						m_cache.set("authentication "+ m_profileName + " ldap clientcertfile", m_ACLCheckLDAPServerTrustedRoot.getText() );		
						orgACLCheckLDAPServerTrustedRoot = new String(m_ACLCheckLDAPServerTrustedRoot.getText());
				
						//Save changed value of secure enable
						m_cache.set("authentication "+ m_profileName + " " + "ldap" + " " + "enablesecure", (m_ACLCheckLDAPEnableSecure.getState() ? "yes" : "no"));
						orgACLCheckLDAPEnableSecure = m_ACLCheckLDAPEnableSecure.getState();
					
						//Save LDAP connection port
						m_cache.set("authentication "+ m_profileName + " " + "ldap" + " " + "port", Integer.toString(m_ACLCheckPanelLDAPServerPort.getNumberAsInteger()));
						orgACLCheckPanelLDAPServerPort = new String(m_ACLCheckPanelLDAPServerPort.getText());
					}
				}
			}

			//Save Binding Username
	        userName = m_ACLCheckLDAPServerUserName.getText().replace(
				m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt(0), 
				m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt(0));
	        m_cache.set("authentication "+ m_profileName + " " + "ldap" + " " + "bindusername", userName );

			//Save Binding Password
	        m_cache.set("authentication "+ m_profileName + " " + "ldap" + " " + "bindpassword", m_ACLCheckLDAPServerPassword.getText() );

			//Save iChainACL
			ISOObject = m_ACLCheckISOObjectName.getText().replace(
				m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt(0), 
				m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt(0));
	        m_cache.set("authentication ichainacl", ISOObject);

			//Save Guest User Name
			guestUser = m_ACLCheckLDAPGuestUserName.getText().replace(
				m_cache.getString("LDAP_CONTEXT_SEPARATOR").charAt(0), 
				m_cache.getString("LDAP_CONTEXT_REPLACE_SEPARATOR").charAt(0));
	        m_cache.set("authentication ichainuser", guestUser);

			//Save servlet url
			servlet = m_ACLCheckPasswordServlet.getText();
	        m_cache.set("authentication ichainpasswordservlet", servlet);
            
            //Save authorizedaccessrulelog enable/disable
	        m_cache.set("authentication "+ "authorizedaccessrulelog", 
	                     (m_enableAuthorizedAccessRuleLogging.getState() ? "yes" : "no") );

            //Save unauthorizedaccessrulelog enable/disable
	        m_cache.set("authentication "+ "unauthorizedaccessrulelog", 
	                     (m_enableUnauthorizedAccessRuleLogging.getState() ? "yes" : "no") );

			//Save oacenable enable/disable
	        m_cache.set("authentication oacenable", (m_enableOlac.getState() ? "yes" : "no") );

			//Save ffenable enable/disable
	        m_cache.set("authentication ffenable", (m_enableFormFill.getState() ? "yes" : "no") );

			//Error notifications
			if (secureLdapError)
			{
				//do not store
				 //Restore original values in fields	
				m_ACLCheckLDAPEnableSecure.setState(orgACLCheckLDAPEnableSecure);	//secure auth
				m_ACLCheckPanelLDAPServerPort.setText(orgACLCheckPanelLDAPServerPort);	// match original port, corresponding to cert used
				m_ACLCheckLDAPServerTrustedRoot.setText(orgACLCheckLDAPServerTrustedRoot);	//paired to ldap port

				//and issue an error message
				Toolkit.getDefaultToolkit().beep();
				InfoDialog dialog = new InfoDialog(m_frame, m_cache,
					m_cache.getString("LDAP_ENABLE_SECURE_ACCESS"), errMsg, true);
				dialog.setVisible(true);
				dialog.requestFocus();	
			} 
		}
        catch (VetoSettingChangeException e)
        {
            // No need to do anything - settings change was rejected.
        }
    }

	/*------------------------------------------------------------------------
	 * Method:    saveAddressList
	 * Purpose:   Writes the added, deleted and changed LDAP server addresses
	 *            to the cache.
	 *------------------------------------------------------------------------
	*/
	private void saveAddressList() throws VetoSettingChangeException
	{
	    // First, compare the current state of the list with the addressVector,
	    // take over edited addresses and mark emptied rows as deleted.
	    // Then run through addressVector and set or clear the values in the
	    // cache according to each entry's flag.
	    int rowCount = m_addressList.getRowCount(); 
	    // First pass, over the rows still in the grid: a non-blank trimmed text becomes the
	    // record's new address, and a blank row gets the DELETED bit. Rows removed with the delete
	    // button are not visited; they already carry DELETED.
	    for(int iRow = 0; iRow < rowCount; iRow ++)
	    {
	        Component[] rgComponent = m_addressList.getRow(iRow);
			IPAddressField entry = (IPAddressField) rgComponent[0];
	        Integer vectorPosition = (Integer)m_addressList.getRowData(iRow);
	        addressEntry =
	    	(IPAddressRecord)addressVector.elementAt(vectorPosition.intValue());
            if (entry.getText()!= null && entry.getText().trim().compareTo("") != 0)
            {
		        addressEntry.newIPAddress = entry.getText().trim();
            }
            else
            {
			    addressEntry.flag = (addressEntry.flag | ENTRY_DELETED);
            }
            // Stores the record back at the same index that the row data points to.
            addressVector.setElementAt(addressEntry, vectorPosition.intValue());

	    }
	    
	    // Second pass, over every record including those no longer in the grid.
	    int cVector = addressVector.size();
	    for (int iVector = 0; iVector < cVector; iVector++)
	    {
        	addressEntry = (IPAddressRecord)addressVector.elementAt(iVector);
			// Entries both added and deleted were never stored; skip them.
			if (((addressEntry.flag & ENTRY_ADDED) == 0) ||
			    ((addressEntry.flag & ENTRY_DELETED) == 0))
			{
			    // An added record adds its new value. A deleted one clears its original value. An
			    // unchanged-flag record whose text was edited clears the old value and then adds
			    // the new one. For example, a loaded row edited from "old" to "new" keeps flag 0,
			    // so "old" is cleared and "new" is set.
			    if ((addressEntry.flag & ENTRY_ADDED)!= 0)
			    {
                    m_cache.setMultiValue("authentication "+ m_profileName + " " + "ldap" + " " + "address", addressEntry.newIPAddress );
			    }
			    else
			    {
			        if ((addressEntry.flag & ENTRY_DELETED)!= 0)
			        {
                        m_cache.clearMultiValue("authentication "+ m_profileName + " " + "ldap" + " " + "address", addressEntry.originalIPAddress );
                    }
			        else
			        {
			            // The comparison ignores case, so an edit that changes only letter case
			            // writes nothing.
			            if (!(addressEntry.newIPAddress.equalsIgnoreCase(addressEntry.originalIPAddress)))
			            {
                            m_cache.clearMultiValue("authentication "+ m_profileName + " " + "ldap" + " " + "address", addressEntry.originalIPAddress );
                            m_cache.setMultiValue("authentication "+ m_profileName + " " + "ldap" + " " + "address", addressEntry.newIPAddress );
			            }
			        }
			    }
			}
	        
    	    // Every record's flag goes back to 0 once processed, so a later commit without a new
    	    // read does not repeat the add or delete calls.
    	    addressEntry.flag = 0;
	        
		}
	}

  	/*------------------------------------------------------------------------
    * Method:    m_RefreshACLCheck_ActionPerformed
    * Purpose:   Asks for confirmation and requests an ACL check refresh.
    *------------------------------------------------------------------------
   */
   public void m_RefreshACLCheck_ActionPerformed(ActionEvent event)
   {	
		// Any dialog left from an earlier click is disposed first, so only one confirmation exists
		// at a time.
		if (ynDialog != null)
			{
			ynDialog.dispose();
			ynDialog = null;
			}
      	ynDialog = new YesNoDialog( m_frame,
                         m_cache, 
                         m_cache.getString("ICHAIN_REFRESH_ACLCHECK"),
						 m_cache.getString("ICHAIN_REFRESH_ACLCHECK_DLG"),
                         m_cache.getString("ICHAIN_BUTTON_TEXT_REFRESH"),
                         m_cache.getString("BUTTON_TEXT_CANCEL"),
                         null );
		ynDialog.setVisible(true);

      // rc is read as soon as setVisible returns, and only rc 1 sends the request. After a cancel
      // the dialog reference is kept and disposed on the next click.
      if( ynDialog.rc == 1 )
      {
			TAPNamedValue[] rgArg = new TAPNamedValue[1];

			// The refresh request is a single named value, "authentication refreshaclcheck" =
			// "YES", sent at once through setMultiParmNow rather than through the set calls used
			// for ordinary settings.
			rgArg[ 0 ] = new TAPNamedValue("authentication refreshaclcheck", "YES");	
			MultiParm mp = new MultiParm(rgArg);
			m_cache.setMultiParmNow(mp);						
			ynDialog = null;
		}
   }


  	/*------------------------------------------------------------------------
    * Method:    m_RefreshOLAC_ActionPerformed
    * Purpose:   Asks for confirmation and requests an OLAC refresh.
    *------------------------------------------------------------------------
   */
   public void m_RefreshOLAC_ActionPerformed(ActionEvent event)
   {	
		if (ynDialog != null)
			{
			ynDialog.dispose();
			ynDialog = null;
			}
		ynDialog = new YesNoDialog( m_frame,
						 m_cache, 
						 m_cache.getString("ICHAIN_REFRESH_OLAC"),
						 m_cache.getString("ICHAIN_REFRESH_OLAC_DLG"),
						 m_cache.getString("ICHAIN_BUTTON_TEXT_REFRESH"),
						 m_cache.getString("BUTTON_TEXT_CANCEL"),
						 null );

		ynDialog.setVisible(true);

		if( ynDialog.rc == 1 )
      {
			TAPNamedValue[] rgArg = new TAPNamedValue[1];

			// Same flow as the ACL refresh, but the request key is "authentication oacrefresh".
			rgArg[ 0 ] = new TAPNamedValue("authentication oacrefresh", "YES");	

			MultiParm mp = new MultiParm(rgArg);
			m_cache.setMultiParmNow(mp);						
			ynDialog = null;
		}
	
   }


  	/*------------------------------------------------------------------------
    * Method:    m_RefreshFormfill_ActionPerformed
    * Purpose:   Asks for confirmation and requests a form fill refresh
    *            (LDAP and XML).
    *------------------------------------------------------------------------
   */
   public void m_RefreshFormfill_ActionPerformed(ActionEvent event)
   {	
		if (ynDialog != null)
			{
			ynDialog.dispose();
			ynDialog = null;
			}
		ynDialog = new YesNoDialog( m_frame,
						 m_cache, 
						 m_cache.getString("ICHAIN_REFRESH_FORMFILL"),
						 m_cache.getString("ICHAIN_REFRESH_FORMFILL_DLG"),
						 m_cache.getString("ICHAIN_BUTTON_TEXT_REFRESH"),
						 m_cache.getString("BUTTON_TEXT_CANCEL"),
						 null );

		ynDialog.setVisible(true);

		if( ynDialog.rc == 1 )
		{
			TAPNamedValue[] rgArg = new TAPNamedValue[1];

			// Form fill sends two separate requests, one per MultiParm: the LDAP refresh first,
			// then the XML refresh.
			rgArg[ 0 ] = new TAPNamedValue("authentication ffrefreshldap", "YES");	
			MultiParm mp = new MultiParm(rgArg);
			m_cache.setMultiParmNow(mp);						

			rgArg = new TAPNamedValue[1];
			rgArg[ 0 ] = new TAPNamedValue("authentication ffrefreshxml", "YES");	
			mp = new MultiParm(rgArg);
			m_cache.setMultiParmNow(mp);						

			ynDialog = null;
		}	
   }

    /**
     * Dispatches by comparing the event source with each button field, so each button reaches
     * exactly one branch.
     */
    class ButtonAction implements ActionListener
    {
        int iRow; // The index of the last row added or selected for deletion
                  
        public void actionPerformed( ActionEvent event )
		{
			Object object = event.getSource();

			if (object == cbACLCheckRefreshACLButton)
			{
				m_RefreshACLCheck_ActionPerformed(event);
			}	 
			else if (object == cbACLCheckRefreshOLACButton)
			{
				m_RefreshOLAC_ActionPerformed(event);
			} 
			else if (object == cbACLCheckRefreshFormfillButton)
			{
				m_RefreshFormfill_ActionPerformed(event);
			} 
 			else if (object == m_addressInsertButton)
 			{
				iRow = m_addressList.getRowCount();
				// Insert adds a blank, editable row flagged ENTRY_ADDED. Nothing reaches the cache
				// until commitSettings; a row left blank gets DELETED there and is skipped.
				addRowToAddressList("", ENTRY_ADDED);				
				m_addressDeleteButton.setEnabled(true);
 			}
 			else if (object == m_addressDeleteButton)
 			{
			    iRow = m_addressList.getSelectedRow();

			    // With no row selected the index is negative and nothing is deleted.
			    if (iRow >= 0)			
				{			
                    Integer vectorPosition =
                        	(Integer)m_addressList.getRowData(iRow);
					
                    addressEntry =
                        (IPAddressRecord)addressVector.elementAt(vectorPosition.intValue());
					
                    // The record stays in addressVector with the DELETED bit, so commit clears its
                    // original value; only the grid row is removed.
                    addressEntry.flag = (addressEntry.flag | ENTRY_DELETED);
					addressVector.setElementAt(addressEntry, vectorPosition.intValue() );
					m_addressList.deleteRow(iRow);

					if(m_addressList.getRowCount() == 0) 
					{
	                    m_addressDeleteButton.setEnabled(false);
					}				
				}
 			}
 			else if (object == m_trustedRootButton)
 			{			
				// The current file name goes to the import dialog in a StringBuffer. The field
				// takes the buffer's content only if it is non-empty after the constructor
				// returns, so an emptied buffer leaves the field unchanged.
				StringBuffer fileName = new StringBuffer(m_ACLCheckLDAPServerTrustedRoot.getText());
				new ImportTrustedRootDialog(m_frame, host, fileName);
				if (fileName.length() != 0 )
				{
					m_ACLCheckLDAPServerTrustedRoot.setText(fileName.toString());
				}	  				
 			}
		}
    }
	
    /**
     * Keeps dependent widgets in step with three checkboxes: the secure checkbox rewrites the
     * port, and the OLAC and form-fill checkboxes enable or disable their refresh buttons.
     */
    class CheckboxListener implements ItemListener
    {
        int iRow;
                  
        public void itemStateChanged( ItemEvent e)
		{
			Object object = e.getSource();

			if (object == m_ACLCheckLDAPEnableSecure)
			{
                // Toggling secure access always overwrites the port text, replacing any custom
                // port: ticking it sets 636 and unticking it sets 389. This keeps the field
                // consistent with the port checks in commitSettings.
                if (m_ACLCheckLDAPEnableSecure.getState())
				{
					m_ACLCheckPanelLDAPServerPort.setText(LDAP_SECURE);
				}
                else
				{
					m_ACLCheckPanelLDAPServerPort.setText(LDAP_CLEARTEXT);

				}
            }
			else if (object == m_enableOlac)
			{
				if (m_enableOlac.getState())
				{
					cbACLCheckRefreshOLACButton.setEnabled(true);
				}	 
				else
				{
					cbACLCheckRefreshOLACButton.setEnabled(false);
				}
            }
 			else if (object == m_enableFormFill)
 			{
				if (m_enableFormFill.getState())
				{
					cbACLCheckRefreshFormfillButton.setEnabled(true);
				}	 
				else
				{
					cbACLCheckRefreshFormfillButton.setEnabled(false);
				}
            }
		}
    }
}

/*
 * Builds an absolute-layout AWT form for the default gateway, the router flags and a SOCKS client,
 * and moves those values between the controls and the shared SettingCache. show() calls
 * readSettings, which fills the controls under a cache lock and records snapshots: the *Org fields
 * and a clone of routerOptions. hide() calls commitSettings. That method writes router flags and
 * gateways only where they differ from the snapshot, and it writes the SOCKS settings after
 * checking them. Two listeners keep routerOptions and the SOCKS control states in step as the user
 * edits. The bypass list pairs each table row with an index into socksByPassIPVector.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPGateway;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * init(PageHost) has to run before the panel is shown, because show() and the listeners use the
 * components that init creates.
 */
public class GatewayPanel extends CAMainPanel
{
	/**
	 * These limits go to setTextLimit on the matching username and password fields in init.
	 */
	public static final int ENTRY_LIMIT_SOCKS_V4_USERNAME = 512;
	public static final int ENTRY_LIMIT_SOCKS_V5_USERNAME = 255;
	public static final int ENTRY_LIMIT_SOCKS_V5_PASSWORD = 255;
	
	
	PageHost host;
	/**
	 * The cache is taken from the host in init and serves every localized string, every setting
	 * read or write, and the lock that readSettings takes.
	 */
	SettingCache m_cache;
	Frame	m_frame;
    /**
     * Holds the next hop of the default route; updateRouterOptions builds the default IPGateway
     * from this field's address.
     */
    IPAddressField gatewayDefault;
	CAButton buttonRouterOptions;
	CAButton buttonResetLearnedRoutes;
	CAButton buttonShowRoutes;
	
	/**
	 * The two version buttons share m_socksVersionGroup and the two authentication buttons share
	 * m_authMethGroup, so at most one button in each pair can be on.
	 */
	CACheckbox m_enableSocksClientCheckbox, m_socksClientV4RadioButton, m_socksClientV5RadioButton;
	CACheckbox m_authMethNullRadioButton, m_authMethUsernameRadioButton;
	CheckboxGroup m_socksVersionGroup, m_authMethGroup;
	
	TableGridTextField m_socksServerV5UsernameTextField, m_socksServerV5PasswordTextField,
	m_socksServerV4UsernameTextField;
	TableGridIPPortField m_socksServerPortTextField; 
	
	Label m_socksServerIPAddressLabel,
	m_socksServerPortLabel, m_socksServerV5UsernameLabel, m_socksServerV5PasswordLabel,
	 m_socksServerV4UsernameLabel;  
	/**
	 * commitSettings rejects the commit unless IPGateway.isValidGatewayAddress accepts this
	 * field's InetAddress.
	 */
	IPAddressField m_socksServerIPAddress;
	
	/**
	 * Creates every control with fixed pixel bounds, wider or shifted where country is "JP", and
	 * attaches the listeners. The router checkboxes start from the values of the freshly
	 * constructed routerOptions, and readSettings later overwrites them from the cache.
	 */
	public void init(PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();
		// Registers this panel with the cache, using the same cache whose frame is stored above
		// for dialogs.
		m_cache.setGatewayPanel(this);

		// With no layout manager, a component shows only where it has been given bounds, so every
		// add below is paired with setBounds.
		setLayout(null);
		
		setSize(132,40);
	
		Label label = new Label(m_cache.getString("LABEL_TEXT_DEFAULT_GATEWAY"));
		add(label);
		label.setBounds(20,10,200,20);
		
		gatewayDefault = new IPAddressField();
		add(gatewayDefault);
		gatewayDefault.setBounds(20,30,108,25);
		
		buttonRouterOptions = new CAButton(m_cache.getString("BUTTON_TEXT_ADDITIONAL_GATEWAYS"));
		add(buttonRouterOptions);
		buttonRouterOptions.setBounds(220,28,130,25);
		// Every ButtonActionListener instance picks its action from the event source and holds no
		// state, so separate instances behave the same as a shared one.
		buttonRouterOptions.addActionListener(new ButtonActionListener());
		
		// The three router checkboxes are created together but added at different points; with a
		// null layout the add order does not affect their positions.
		checkboxActAsRouter = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_ACT_AS_GATEWAY"));
		checkboxEnableRip = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_ENABLE_RIP"));
		checkboxEnableMonitor = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_ENABLE_MONITOR"));

       
		add(checkboxEnableRip);
	    checkboxEnableRip.setBounds(20,65,107,20);
		if (country.compareTo("JP") == 0)
		    checkboxEnableRip.setBounds(20,65,122,20);

		// At this point routerOptions still holds its constructed defaults, so this state is
		// provisional until readSettings runs.
		checkboxEnableRip.setState(routerOptions.getEnableRip());
		checkboxEnableRip.addItemListener(
			new CheckboxListener());
			
		buttonShowRoutes = new CAButton(m_cache.getString("BUTTON_TEXT_SHOW_ROUTES"));
		buttonShowRoutes.setBounds(130,60,155,24);
		if (country.compareTo("JP") == 0)
		    buttonShowRoutes.setBounds(145,60,155,25);
		
		buttonShowRoutes.addActionListener(new ButtonActionListener());
		add(buttonShowRoutes);

		buttonResetLearnedRoutes = new CAButton(m_cache.getString("BUTTON_TEXT_RESET_LEARNED_ROUTES"));
		buttonResetLearnedRoutes.setBounds(300,60,155,25);
		if (country.compareTo("JP") == 0)
		    buttonResetLearnedRoutes.setBounds(315,60,175,25);

		buttonResetLearnedRoutes.addActionListener(new ButtonActionListener());
		add(buttonResetLearnedRoutes);

		add(checkboxActAsRouter);
	    checkboxActAsRouter.setBounds(20,87,120,20);
		checkboxActAsRouter.addItemListener(
			new CheckboxListener());
			
		add(checkboxEnableMonitor);
	    checkboxEnableMonitor.setBounds(20,109,240,20);
		checkboxEnableMonitor.addItemListener(
			new CheckboxListener());
		
		//Enable SOCKS client
		m_enableSocksClientCheckbox = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_ENABLE_SOCKS_CLIENT"));
		// The item listener for this checkbox is attached further down, together with the radio
		// buttons, through one shared CheckboxListener.
		m_enableSocksClientCheckbox.setBounds(20, 135, 200, 20);
		if (country.compareTo("JP") == 0)
		    m_enableSocksClientCheckbox.setBounds(20, 135, 220, 20);

		this.add(m_enableSocksClientCheckbox);
		
		m_socksServerIPAddressLabel = new Label(m_cache.getString("LABEL_TEXT_SERVER_ADDRESS"));	
    	m_socksServerIPAddressLabel.setBounds(35, 170, 105, 20);
    	if (country.compareTo("JP") == 0)
    	    m_socksServerIPAddressLabel.setBounds(35, 170, 115, 20);
		this.add(m_socksServerIPAddressLabel);
		
		m_socksServerIPAddress = new IPAddressField();
	    m_socksServerIPAddress.setBounds(145, 165, 125, 25);
	    if (country.compareTo("JP") == 0)
	        m_socksServerIPAddress.setBounds(150, 165, 125, 25);
		this.add(m_socksServerIPAddress);
		
		m_socksServerPortLabel = new Label(m_cache.getString("LABEL_TEXT_SERVER_PORT"));	
		m_socksServerPortLabel.setBounds(390, 170, 100, 20);
		this.add(m_socksServerPortLabel);
			
		m_socksServerPortTextField = new TableGridIPPortField();
		m_socksServerPortTextField.setBounds(495, 165, 50, 25);
	    // Special case for Japan.	
	    if (country.compareTo("JP") == 0)
	        m_socksServerPortTextField.setBounds(465, 165, 50, 25);
		this.add(m_socksServerPortTextField);
				
		//Radio button groups for SOCKS version and the authentication method
		m_socksVersionGroup = new CheckboxGroup();
		
		// Both version buttons start unselected. readSettings selects one, or
		// enableDisableSocksControls selects V5 when the client is disabled and neither is on.
		m_socksClientV4RadioButton = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_SOCKS_V4"), m_socksVersionGroup, false);
		m_socksClientV4RadioButton.setBounds(35, 200, 100, 20);
		this.add(m_socksClientV4RadioButton);
		
		m_socksServerV4UsernameLabel = new Label(m_cache.getString("LABEL_TEXT_USERNAME"));	
		m_socksServerV4UsernameLabel.setBounds(50, 225, 70, 20);
		this.add(m_socksServerV4UsernameLabel);
		
		m_socksServerV4UsernameTextField = new TableGridTextField();
		m_socksServerV4UsernameTextField.setBounds(145, 220, 150, 25);
		if (country.compareTo("JP") == 0)
		    m_socksServerV4UsernameTextField.setBounds(150, 220, 150, 25);
		// With a limit of 512 characters, a V4 username can be longer than a V5 username, which is
		// limited to 255.
		m_socksServerV4UsernameTextField.setTextLimit(ENTRY_LIMIT_SOCKS_V4_USERNAME);
		this.add(m_socksServerV4UsernameTextField);
		
		m_socksClientV5RadioButton = new CACheckbox(m_cache.getString("CHECKBOX_TEXT_SOCKS_V5"), m_socksVersionGroup, false);
		m_socksClientV5RadioButton.setBounds(35, 260, 100, 20);
		this.add(m_socksClientV5RadioButton);
		
		m_authMethGroup = new CheckboxGroup();
		
		// Neither authentication button is selected at creation. A later read of the
		// authentication method, or the disabled branch of enableDisableSocksControls, sets one of
		// them.
		m_authMethNullRadioButton = new CACheckbox(m_cache.getString("LABEL_TEXT_NO_AUTHENTICATION"), m_authMethGroup, false);
		m_authMethNullRadioButton.setBounds(50, 290, 150, 20);
		this.add(m_authMethNullRadioButton);
		
		m_authMethUsernameRadioButton = new CACheckbox(m_cache.getString("LABEL_TEXT_UP_AUTHENTICATION"), m_authMethGroup, false);
		m_authMethUsernameRadioButton.setBounds(50, 320, 288, 20);
		this.add(m_authMethUsernameRadioButton);
		
		m_socksServerV5UsernameLabel = new Label(m_cache.getString("LABEL_TEXT_USERNAME"));	
		m_socksServerV5UsernameLabel.setBounds(65, 345, 70, 20);
		this.add(m_socksServerV5UsernameLabel);
		
		m_socksServerV5UsernameTextField = new TableGridTextField();
		m_socksServerV5UsernameTextField.setBounds(145, 340, 150, 25);
		if (country.compareTo("JP") == 0)
		    m_socksServerV5UsernameTextField.setBounds(150, 340, 150, 25);
		m_socksServerV5UsernameTextField.setTextLimit(ENTRY_LIMIT_SOCKS_V5_USERNAME);
		this.add(m_socksServerV5UsernameTextField);

		m_socksServerV5PasswordLabel = new Label(m_cache.getString("LABEL_TEXT_PASSWORD"));	
		m_socksServerV5PasswordLabel.setBounds(65, 375, 65, 20);
		this.add(m_socksServerV5PasswordLabel);
		
		m_socksServerV5PasswordTextField = new TableGridTextField();
		m_socksServerV5PasswordTextField.setBounds(145, 370, 125, 25);
		if (country.compareTo("JP") == 0)
		    m_socksServerV5PasswordTextField.setBounds(150, 370, 125, 25);
		m_socksServerV5PasswordTextField.setTextLimit(ENTRY_LIMIT_SOCKS_V5_PASSWORD);
		this.add(m_socksServerV5PasswordTextField);
		
		// The password field masks input with the first character of a localized string, so that
		// string must not be empty.
		m_socksServerV5PasswordTextField.setEchoChar(m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
		
		//SOCKS bypass list
		m_socksByPassIPAddressLabel = new Label(m_cache.getString("LABEL_TEXT_SOCKS_BYPASS_LIST"));
		m_socksByPassIPAddressLabel.setBounds(400, 200, 200, 20);
     	add(m_socksByPassIPAddressLabel);

		
		// The single column is 180 pixels wide, which matches the size that
		// addRowToSocksByPassIPAddressList gives each IPAddressField.
		int[] ipAddressesListWidth = new int[1];
		ipAddressesListWidth[0] = 180;
		m_socksByPassIPAddressList = new TableGrid(1, ipAddressesListWidth, null);
		add(m_socksByPassIPAddressList);
      	m_socksByPassIPAddressList.setBounds(400, 220, 220, 155);

     	m_socksByPassIPAddressAddButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
     	m_socksByPassIPAddressAddButton.setBounds(400, 385, 62, 24);
     	add(m_socksByPassIPAddressAddButton);
     	
		// Unlike the Insert button, this button is built with no label and gets its text through
		// setLabel.
		m_socksByPassIPAddressRemoveButton = new CAButton(); 
     	m_socksByPassIPAddressRemoveButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
     	m_socksByPassIPAddressRemoveButton.setBounds(472, 385, 62, 24);
     	add(m_socksByPassIPAddressRemoveButton);

     	// One listener serves the SOCKS checkbox and all four radio buttons, and it tells them
     	// apart by event source.
     	CheckboxListener checkboxListener = new CheckboxListener();
     	m_enableSocksClientCheckbox.addItemListener(checkboxListener);

     	m_socksClientV4RadioButton.addItemListener(checkboxListener);
     	m_socksClientV5RadioButton.addItemListener(checkboxListener);
		m_authMethNullRadioButton.addItemListener(checkboxListener);
		m_authMethUsernameRadioButton.addItemListener(checkboxListener);

  		ButtonActionListener buttonListener = new ButtonActionListener();
		m_socksByPassIPAddressAddButton.addActionListener(buttonListener);			
		m_socksByPassIPAddressRemoveButton.addActionListener(buttonListener);
	}

	/**
	 * Sets the cache keys for the SOCKS settings as instance fields. They are ready before init,
	 * readSettings or commitSettings use them.
	 */
	public GatewayPanel()
	{
		MSG_CMD_SOCKS_ENABLE				= "socks enable"; //$NON-NLS-1$
		MSG_CMD_SOCKS_SERVER_ADDRESS		= "socks server"; //$NON-NLS-1$ 
		MSG_CMD_SOCKS_SERVER_PORT			= "socks port"; //$NON-NLS-1$ 
		
		MSG_CMD_SOCKS_AUTH_METHOD			= "socks authenticationmethod"; //$NON-NLS-1$ 
		
		MSG_CMD_SOCKS_USERNAME				= "socks clientusername"; //$NON-NLS-1$
		MSG_CMD_SOCKS_PASSWORD				= "socks clientpassword"; //$NON-NLS-1$ 

		MSG_CMD_SOCKS_BYPASSLIST			= "socks bypasslist"; //$NON-NLS-1$ 		
	}
	
	public String getHelpDocument()
	{
		return "GatewayPanel.html"; //$NON-NLS-1$
	}
	public String getTitle()
	{
		return m_cache.getString("TITLE_GATEWAY_PANEL"); //$NON-NLS-1$
	}
	
	/**
	 * Set only at the end of a successful readSettings. This keeps commitSettings from writing
	 * defaults or blank controls over stored settings when the read failed, for example on a
	 * LockException.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	
	/**
	 * Writes the panel's state to the cache in order: the router flags, the default gateway, the
	 * additional gateways, then the SOCKS settings, then the bypass list. A failed SOCKS check
	 * shows a dialog, focuses the field and returns, so the gateway writes already made stay in
	 * place while the SOCKS and bypass writes are skipped. A VetoSettingChangeException from any
	 * write ends the method through the outer catch.
	 */
	public void commitSettings()
	{
		int socksVersion = SOCKS_NULL;		//Was SOCKS enabled?

		
		if (!m_bSettingsHaveBeenRead) 
			return;

		try {
			// Copies the default gateway field and the act-as-router checkbox into routerOptions
			// before the comparisons. RIP and monitor are already kept in routerOptions by
			// CheckboxListener.
			updateRouterOptions();
			// 1. if actAsGateway checkbox is modified, output it to the server
			//    *** "gateway router"
			//		    yes
			//		    no
			if (routerOptions.getActAsRouter() != routerOptionsOriginal.getActAsRouter())
				m_cache.set("gateway router", routerOptions.getActAsRouter() ? "yes" : "no"); //$NON-NLS-1$ //$NON-NLS-2$
					
			// 2. if enable RIP checkbox is modified, output it to the server
			//    *** "gateway rip"
			//		    yes
			//		    no
			if (routerOptions.getEnableRip() != routerOptionsOriginal.getEnableRip())
				m_cache.set("gateway rip", routerOptions.getEnableRip() ? "yes" : "no"); //$NON-NLS-1$ //$NON-NLS-2$
			
			// 3. if enable monitor checkbox is modified, output it to the server
			//	  *** "gateway enablemonitor"
			//			yes
			//			no
			if (routerOptions.getEnableMonitor() != routerOptionsOriginal.getEnableMonitor())
				m_cache.set("gateway enablemonitor", routerOptions.getEnableMonitor() ? "yes" : "no"); //$NON-NLS-1$ //$NON-NLS-2$
			
			// 4. if default gateway was changed, output it to the server
			//	  *** "gateway"
			//		  <IPGateway>
			//		  <IPGateway>
			//		  The default gateway is not necessarily the only gateway in the multi-value field 'gateway'
			//		  There may be additional routes in the same field. So, make sure to only add/remove the default gateway
			{
				IPGateway ipGatewayNew, ipGatewayOld;

				ipGatewayNew = routerOptions.getDefaultGateway();
				// An empty default gateway field gives an IPGateway with a null next hop, and that
				// counts as no default. For example, clearing the field that held A clears A from
				// "gateway" and adds nothing.
				if (ipGatewayNew != null && ipGatewayNew.getNextHop() == null)
					ipGatewayNew = null;
				ipGatewayOld = routerOptionsOriginal.getDefaultGateway();
				//optimize, only deal with the ipGatewayOld if it is not null and has been replaced
				if (ipGatewayOld != null && !ipGatewayOld.equals(ipGatewayNew))
					 m_cache.clearMultiValue("gateway", ipGatewayOld); //$NON-NLS-1$
				//optimize, if the new ipGatewayNew is null or if it is the same as ipGatewayOld, don't add it again
				if (ipGatewayNew != null && !ipGatewayNew.equals(ipGatewayOld))
					 m_cache.setMultiValue("gateway", ipGatewayNew); //$NON-NLS-1$
			}

			// 5. If gateway list was modified, output it to the server
			// 	 *** "gateway"
			//		  <IPGateway>
			//		  <IPGateway>
			{
				// if gateway was modified, add it to the gateway transaction vector
				Vector vectorGatewayTransaction = new Vector();
				// stuff all of the original gateways in the gateway transaction vector
				// and set the operation to "delete" (2)
				IPGateway[] rgGateway = routerOptionsOriginal.getGatewayList();
				// Transaction operations: 1 creates, 2 deletes and 3 leaves alone. Every original
				// gateway enters as a delete, and an equal gateway in the new list turns it into
				// 3. For example, original {A,B} and new {B,C} give A=2, B=3 and C=1, so A is
				// cleared, C is set and B is untouched.
				int iGateway;
				for (iGateway = rgGateway == null ? -1 : rgGateway.length - 1; iGateway >= 0; iGateway--)
				{
					GatewayTransaction gatewayTransaction;
					gatewayTransaction = new GatewayTransaction(2, rgGateway[iGateway]);
					// for now, default the operation to delete
					vectorGatewayTransaction.addElement(gatewayTransaction);
				}
				// now stuff all of the new gateways in the gateway transaction vector
				// and set the operation to either "create" (1) or "no change" (3)
				rgGateway = routerOptions.getGatewayList();
				for (iGateway = rgGateway == null ? -1 : rgGateway.length - 1; iGateway >= 0; iGateway--)
				{
					Enumeration enumeration;

					// before we add the gateway, check to see if already added
					enumeration = vectorGatewayTransaction.elements();
					boolean bFound=false;
					// The scan covers every transaction added so far, including creates already
					// appended by this loop, and it stops at the first equal gateway.
					while (enumeration.hasMoreElements() && !bFound)
					{
						GatewayTransaction gatewayTransaction;
						gatewayTransaction = (GatewayTransaction) enumeration.nextElement();
						if (rgGateway[iGateway].equals(gatewayTransaction.gateway))
						{
							gatewayTransaction.operation = 3;
							bFound = true;
						}
					}
					if (!bFound)
						vectorGatewayTransaction.addElement(
							new GatewayTransaction(1, rgGateway[iGateway])
							);
				}
				// now process entire vector
				Enumeration enumeration;
				// Deletes come before creates in the vector, because the original list was added
				// first, so clears are sent before sets.
				enumeration = vectorGatewayTransaction.elements();
				while (enumeration.hasMoreElements())
				{
					GatewayTransaction gatewayTransaction;

					gatewayTransaction = (GatewayTransaction) enumeration.nextElement();						
					
					switch (gatewayTransaction.operation)
					{
					case 1: // create
						 m_cache.setMultiValue("gateway", gatewayTransaction.gateway); //$NON-NLS-1$
						 break;
					case 2: // delete
						 m_cache.clearMultiValue("gateway", gatewayTransaction.gateway); //$NON-NLS-1$
						 break;
					default:
						break;
					}
					
				}
			}
			
			// Checks come in field order: server address, port, then the username that the chosen
			// version needs. The else branch handles every case where V4 is not selected, and it
			// asks for a V5 username only under username/password authentication.
			if (m_enableSocksClientCheckbox.getState()) 
			{
				//Valid server IP address required	
				if (m_socksServerIPAddress.getText() == null
							|| !IPGateway.isValidGatewayAddress(
								m_socksServerIPAddress.getInetAddress())) {
					displayDialog(m_cache.getString("TITLE_GATEWAY_PANEL"), m_cache.getString("TEXT_ERROR_SOCKS_SERVER_ADDRESS")); //$NON-NLS-1$ //$NON-NLS-2$
					m_socksServerIPAddress.requestFocus();
					return;
				}
				
				//Non-null port address required		
				if (m_socksServerPortTextField.getText() == null || 
								(m_socksServerPortTextField.getText().length() == 0)) {
					displayDialog(m_cache.getString("TITLE_GATEWAY_PANEL"), m_cache.getString("TEXT_ERROR_SOCKS_SERVER_PORT")); //$NON-NLS-1$ //$NON-NLS-2$
					m_socksServerPortTextField.requestFocus();
					return;
				}
				
				if (m_socksClientV4RadioButton.getState()) {
					//Username required for version 4
					if (m_socksServerV4UsernameTextField.getText() == null ||
										(m_socksServerV4UsernameTextField.getText().length() == 0)) {
						displayDialog(m_cache.getString("TITLE_GATEWAY_PANEL"), m_cache.getString("TEXT_ERROR_SOCKS_V4_USER")); //$NON-NLS-1$ //$NON-NLS-2$
						m_socksServerV4UsernameTextField.requestFocus();
						return;
					}
				} 
				else {
					//Username required for version 5 with username/password authentication selected
					if (m_authMethUsernameRadioButton.getState() && 
						(m_socksServerV5UsernameTextField.getText() == null ||
						(m_socksServerV5UsernameTextField.getText().length() == 0)) ) {
						displayDialog(m_cache.getString("TITLE_GATEWAY_PANEL"), m_cache.getString("TEXT_ERROR_SOCKS_V5_USER")); //$NON-NLS-1$ //$NON-NLS-2$
						m_socksServerV5UsernameTextField.requestFocus();
						return;
					}
				}
				
				//SOCKS is enabled. Attempt to write the port and server address
				if (!(socksServerIPAddressTextFieldOrg.equalsIgnoreCase(m_socksServerIPAddress.getText()))) {
						m_cache.set(MSG_CMD_SOCKS_SERVER_ADDRESS, m_socksServerIPAddress.getText());
				}
				
				if (!(socksServerPortTextFieldOrg.equalsIgnoreCase(m_socksServerPortTextField.getText()))) {
						m_cache.set(MSG_CMD_SOCKS_SERVER_PORT, m_socksServerPortTextField.getText());
				}

				// The enable value and username are written on every commit, whether or not they
				// changed. The V5 fields are blanked only on screen; nothing for V5 is sent.
				if (m_socksClientV4RadioButton.getState()) 	{
					m_cache.set(MSG_CMD_SOCKS_ENABLE, "yes_v4"); //$NON-NLS-1$ 
					m_cache.set(MSG_CMD_SOCKS_USERNAME, m_socksServerV4UsernameTextField.getText()); 
					//Clear the version V5 fields
						m_socksServerV5UsernameTextField.setText(blankTextField);
						m_socksServerV5PasswordTextField.setText(blankTextField);
				} else  {
					m_cache.set(MSG_CMD_SOCKS_ENABLE, "yes_v5"); //$NON-NLS-1$ 
					
					// The V5 fields are blanked before the username and password writes below, so
					// with no authentication both are written as empty strings.
					if (m_authMethNullRadioButton.getState()) {
						m_cache.set(MSG_CMD_SOCKS_AUTH_METHOD, "no"); //$NON-NLS-1$ 
							//Clear the username and password text fields if No authentication selected
							m_socksServerV5UsernameTextField.setText(blankTextField);
							m_socksServerV5PasswordTextField.setText(blankTextField);
					}
					else
						m_cache.set(MSG_CMD_SOCKS_AUTH_METHOD, "password"); //$NON-NLS-1$ 
					m_cache.set(MSG_CMD_SOCKS_USERNAME, m_socksServerV5UsernameTextField.getText()); 
					m_cache.set(MSG_CMD_SOCKS_PASSWORD, m_socksServerV5PasswordTextField.getText()); 
					
					//Clear the version V4 username field
						m_socksServerV4UsernameTextField.setText(blankTextField);
					
				}

			} else {
				// Turning SOCKS off writes "no" and blanks the credential fields, but the server
				// address and port keep their stored values. The bypass list below is still
				// reconciled.
				m_cache.set(MSG_CMD_SOCKS_ENABLE, "no"); //$NON-NLS-1$ 
						//Clear the text fields of all socks version when socks client is disabled
						m_socksServerV4UsernameTextField.setText(blankTextField);
						m_socksServerV5UsernameTextField.setText(blankTextField);
						m_socksServerV5PasswordTextField.setText(blankTextField);
			} 
			
			//Write the SOCKS bypass IP addresses list
				int rowCount = m_socksByPassIPAddressList.getRowCount();
				for (int i= 0; i < rowCount; i++)
				{
					Component[] rgComponent = m_socksByPassIPAddressList.getRow(i);
					IPAddressField ipAddressInfo;
					ipAddressInfo = (IPAddressField)rgComponent[0];
					
					Integer integer = (Integer) m_socksByPassIPAddressList.getRowData(i);
					int vectorPosition = integer.intValue();
					
					//update the value in the bypass vector
					ipAddressEntry = (IPAddressRecord) socksByPassIPVector.elementAt(vectorPosition);
					// does the entry contain valid data?
					if (ipAddressInfo.getText() == null || ipAddressInfo.getText().compareTo("") == 0)
					{
						// no? Then mark the entry as deleted
						ipAddressEntry.flag |= ENTRY_DELETED;
					}
					else
					{
						String ipAddress;
						ipAddress = ipAddressInfo.getText();
						if ((ipAddressEntry.flag & ENTRY_ADDED) == 0 && !ipAddress.equals(ipAddressEntry.ipAddress))
						{
							m_cache.clearMultiValue(MSG_CMD_SOCKS_BYPASSLIST, ipAddressEntry.ipAddress);
							m_cache.setMultiValue(MSG_CMD_SOCKS_BYPASSLIST, ipAddress);
						}
						ipAddressEntry.ipAddress = ipAddress;

					}
					
					socksByPassIPVector.setElementAt(ipAddressEntry, vectorPosition);
				}

				// now process entire vector
				int cVector = socksByPassIPVector.size();
				// Second pass, over every record, including rows taken off by Remove: added and
				// deleted means the entry never reached the cache, so it is dropped. Deleted alone
				// clears the stored value, and a veto there is ignored so that later entries still
				// run. Added alone sets the value. Resetting flags to 0 stops a second commit
				// without a new read from repeating these writes.
				for (int iVector=0; iVector < cVector; iVector++) {
					ipAddressEntry = (IPAddressRecord) socksByPassIPVector.elementAt(iVector); 
					if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 && (ipAddressEntry.flag & ENTRY_DELETED) != 0) {
						// clear the deleted bit so that we don't process it later
						ipAddressEntry.flag = 0;
					}
					else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
						try {
							m_cache.clearMultiValue(MSG_CMD_SOCKS_BYPASSLIST, ipAddressEntry.ipAddress);
						}
						catch (VetoSettingChangeException e) {
						}
						// clear the deleted bit so that we don't process it again
						ipAddressEntry.flag = 0;
					}
					else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0)
					{
						m_cache.setMultiValue(MSG_CMD_SOCKS_BYPASSLIST, ipAddressEntry.ipAddress);
						// clear the added bit so that we don't process it again						
						ipAddressEntry.flag = 0;
					}
				}
			//end SOCKS bypass list write

		}
		catch (VetoSettingChangeException e)
		{			
		}
	}
	
	//Displays a dialog	
	public void displayDialog(String sTitle, String sMessage)
	{
		InfoDialog dialog;
		dialog = new InfoDialog(m_frame, m_cache, sTitle, sMessage );
		dialog.setVisible(true);
	}
	
	public int getStatus()
	{
		return 0;	
	}
	
	public String[] getConfiguredServices(boolean bVerbose)
	{
		return null;
	}
	
	public String getStatusText(boolean bVerbose)
	{
		String s = null;
		
		return s;
	}
	
	/**
	 * Focuses the default gateway field, shows the panel, then reloads every control from the
	 * cache. Anything not committed by the previous hide is replaced.
	 */
	public void show()
	{
		gatewayDefault.requestFocus();
		
		super.show();
		
		readSettings();
	}

	/**
	 * Commits after hiding, so a SOCKS check failure opens its dialog when the panel is no longer
	 * visible.
	 */
	public void hide()
	{
		super.hide();
		
		commitSettings();
	}
		
	/**
	 * Reads all settings while holding the cache lock and releases it in finally. A LockException
	 * skips the whole read and leaves m_bSettingsHaveBeenRead as it was. SOCKS values must be read
	 * before enableDisableSocksControls runs, and the router values must be read before the
	 * snapshot clone.
	 */
	public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;
		int socksVersion = SOCKS_NULL;

			try {
				TAPReturnValue[] rgTRV = m_cache.lock();
				try {

				//Set the defaults
				socksVersion = SOCKS_NULL;
				
				//Enable SOCKS client
				rgReturn = m_cache.get(MSG_CMD_SOCKS_ENABLE);
				// A value counts only when exactly one TAPReturnValue comes back with a success
				// status; otherwise the control keeps its current state. Any value other than
				// yes_v4 or yes_v5 unchecks the enable box and leaves socksVersion as SOCKS_NULL.
				if ((rgReturn != null) && (rgReturn.length == 1)){
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
						if(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes_v4")) { //$NON-NLS-1$
							m_enableSocksClientCheckbox.setState(true);
							enableSocksClientCheckboxOrg = true;
							m_socksClientV4RadioButton.setState(true);
							socksClientV4RadioButtonOrg = true;
							socksClientV5RadioButtonOrg = false;
							socksVersion = SOCKS_V4;
						}
						else if (((String)rgReturn[0].getValue()).equalsIgnoreCase("yes_v5")) { //$NON-NLS-1$
							m_enableSocksClientCheckbox.setState(true);
							enableSocksClientCheckboxOrg = true;
							m_socksClientV5RadioButton.setState(true);
							socksClientV5RadioButtonOrg = true;
							socksClientV4RadioButtonOrg = false;
							socksVersion = SOCKS_V5;
						}
						else
							m_enableSocksClientCheckbox.setState(false);
						
						m_socksByPassIPAddressAddButton.setEnabled(true);
					}
				}

				// The address is blanked and the port reset to socksServerPortTextFieldDef before
				// each read. A missing value then shows empty or the default, not text left from
				// an earlier showing.
				m_socksServerIPAddress.setText(null);
				
				//Server IP address
				rgReturn = m_cache.get(MSG_CMD_SOCKS_SERVER_ADDRESS);
				if ((rgReturn != null) && (rgReturn.length == 1)){
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
						socksServerIPAddressTextFieldOrg = ((String)rgReturn[0].getValue());
						m_socksServerIPAddress.setText(socksServerIPAddressTextFieldOrg);
					}
				}
			
				m_socksServerPortTextField.setText(socksServerPortTextFieldDef);
				//SOCKS port
				rgReturn = m_cache.get(MSG_CMD_SOCKS_SERVER_PORT);
				if ((rgReturn != null) && (rgReturn.length == 1)){
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
						socksServerPortTextFieldOrg = (String)rgReturn[0].getValue();
						m_socksServerPortTextField.setText(socksServerPortTextFieldOrg);
					}
				}
				
				// With SOCKS off, every SOCKS control is disabled and the credential fields are
				// blanked. This also disables the Insert button that was enabled above after a
				// successful read.
				if (socksVersion == SOCKS_NULL) { 
					
					//Disable and clear the text fields
					m_enableSocksClientCheckbox.setState(false);
					enableSocksClientCheckboxOrg = false;
					
					m_socksClientV4RadioButton.setEnabled(false);
					socksClientV4RadioButtonOrg = false;
					
					m_socksServerV4UsernameLabel.setEnabled(false);
					m_socksServerV4UsernameTextField.setEnabled(false);
					m_socksServerV4UsernameTextField.setText(blankTextField);

					m_socksClientV5RadioButton.setEnabled(false);
					socksClientV5RadioButtonOrg = false;
				
					m_authMethNullRadioButton.setEnabled(false);
					m_authMethUsernameRadioButton.setEnabled(false);

					m_socksServerV5UsernameLabel.setEnabled(false);
					m_socksServerV5UsernameTextField.setEnabled(false);
					m_socksServerV5UsernameTextField.setText(blankTextField);
					m_socksServerV5PasswordLabel.setEnabled(false);
					m_socksServerV5PasswordTextField.setEnabled(false);
					m_socksServerV5PasswordTextField.setText(blankTextField);
			
					m_socksServerIPAddress.setEnabled(false);
					m_socksServerIPAddressLabel.setEnabled(false);
					m_socksServerPortTextField.setEnabled(false);
					m_socksServerPortLabel.setEnabled(false);
					m_socksByPassIPAddressLabel.setEnabled(false);
					m_socksByPassIPAddressAddButton.setEnabled(false);
					m_socksByPassIPAddressRemoveButton.setEnabled(false);
				}
				else if (socksVersion == SOCKS_V5) {
					
					socksClientV4RadioButtonOrg = false;
					socksClientV5RadioButtonOrg = true;
					enableSocksClientCheckboxOrg = true;
					
					//Get the authentication method
						rgReturn = m_cache.get(MSG_CMD_SOCKS_AUTH_METHOD);
						if ((rgReturn != null) && (rgReturn.length == 1)){
							if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
								// Only "no", in any case, selects no authentication; every other
								// value selects username/password. The password is read only after
								// the username read succeeds.
								if (((String)rgReturn[0].getValue()).equalsIgnoreCase("no")) {
									m_authMethNullRadioButton.setState(true);
									m_authMethUsernameRadioButton.setState(false);
									authMethNullRadioButtonOrg = true;
									authMethUsernameRadioButtonOrg = false;
								}
								else {
									m_authMethNullRadioButton.setState(false);
									m_authMethUsernameRadioButton.setState(true);
									authMethNullRadioButtonOrg = false;
									authMethUsernameRadioButtonOrg = true;
									//get the username
									rgReturn = m_cache.get(MSG_CMD_SOCKS_USERNAME);
									if ((rgReturn != null) && (rgReturn.length == 1)){
										if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
											socksServerV5UsernameTextFieldOrg = (String)rgReturn[0].getValue();
											m_socksServerV5UsernameTextField.setText(socksServerV5UsernameTextFieldOrg);
											//get the password
											rgReturn = m_cache.get(MSG_CMD_SOCKS_PASSWORD);
											if ((rgReturn != null) && (rgReturn.length == 1)){
												if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
													socksServerV5PasswordTextFieldOrg = (String)rgReturn[0].getValue();
													m_socksServerV5PasswordTextField.setText(socksServerV5PasswordTextFieldOrg);
												}
											}
										}
									}

								}
							}
						}
				} else {
					//SOCKS_V4
					rgReturn = m_cache.get(MSG_CMD_SOCKS_USERNAME);
					if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
						socksServerV4UsernameTextFieldOrg = (String)rgReturn[0].getValue();
						m_socksServerV4UsernameTextField.setText(socksServerV4UsernameTextFieldOrg);
					}
					socksClientV4RadioButtonOrg = true;
					socksClientV5RadioButtonOrg = false;
					enableSocksClientCheckboxOrg = true;			
					
					//Get the authentication method
						rgReturn = m_cache.get(MSG_CMD_SOCKS_AUTH_METHOD);
					if ((rgReturn != null) && (rgReturn.length == 1)){
						if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
							if (((String)rgReturn[0].getValue()).equalsIgnoreCase("no")) {
								m_authMethNullRadioButton.setState(true);
								m_authMethUsernameRadioButton.setState(false);
								authMethNullRadioButtonOrg = true;
								authMethUsernameRadioButtonOrg = false;
							}
							else {
								m_authMethNullRadioButton.setState(false);
								m_authMethUsernameRadioButton.setState(true);
								authMethNullRadioButtonOrg = false;
								authMethUsernameRadioButtonOrg = true;
								//get the username
								rgReturn = m_cache.get(MSG_CMD_SOCKS_USERNAME);
								if ((rgReturn != null) && (rgReturn.length == 1)){
									if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
										socksServerV4UsernameTextFieldOrg = (String)rgReturn[0].getValue();
										m_socksServerV4UsernameTextField.setText(socksServerV4UsernameTextFieldOrg);
									}
								}
							}
						}
					}
				}
				
				enableDisableSocksControls();
				
				//SOCKS Bypass list
				m_socksByPassIPAddressList.deleteAllRows();
				socksByPassIPVector.removeAllElements();
				
				rgReturn = m_cache.get(MSG_CMD_SOCKS_BYPASSLIST);
				if ((rgReturn != null) && (rgReturn.length >= 1) ){
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){
						for (int i=0;i<rgReturn.length;i++) {
							String ipAddress = rgReturn[i].getStringValue();
							addRowToSocksByPassIPAddressList(ipAddress, ENTRY_READ);
						}
					}
				}
				// Remove is enabled only while SOCKS is on and at least one bypass row exists.
				m_socksByPassIPAddressRemoveButton.setEnabled(m_enableSocksClientCheckbox.getState() && m_socksByPassIPAddressList.getRowCount() > 0);
		
				

				
				// 1. read the router flags and the multi-value field 'gateway'
				routerOptions.clearGateways();
				
				{
				TAPReturnValue[] rgValue;
				// Each router flag is taken from the first returned element when its status is
				// success; otherwise the checkbox and routerOptions keep their current values.
				rgValue = m_cache.get("gateway router"); //$NON-NLS-1$
					if (rgValue != null && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					routerOptions.setActAsRouter(rgValue[0].getbooleanValue(false));
					checkboxActAsRouter.setState(routerOptions.getActAsRouter());
				}
				
				rgValue = m_cache.get("gateway rip"); //$NON-NLS-1$
					if (rgValue != null && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					routerOptions.setEnableRip(rgValue[0].getbooleanValue(false));
					checkboxEnableRip.setState(routerOptions.getEnableRip());
				}
				
				rgValue = m_cache.get("gateway enablemonitor"); //$NON-NLS-1$
					if (rgValue != null && rgValue[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					routerOptions.setEnableMonitor(rgValue[0].getbooleanValue(false));
					checkboxEnableMonitor.setState(routerOptions.getEnableMonitor());
				}
				
				gatewayDefault.setText(null);
				rgValue = m_cache.get("gateway"); //$NON-NLS-1$
					// Scans every entry of the multi-value "gateway" setting. Successful IPGateway
					// values that are default routes become the default, with a later one
					// replacing an earlier one. All other successful IPGateway values are appended
					// to the additional gateway list.
					if (rgValue != null)
				{
					for (int i = 0; i < rgValue.length; i++) {
						Object oIPAddress;
						if (rgValue[i].getStatus() == TAP_RESULT_SUCCESS 
					        && (oIPAddress = rgValue[i].getValue()) != null
					        && oIPAddress instanceof IPGateway) 
					    {
							if (((IPGateway)oIPAddress).isDefaultRoute()) 
							{
								IPGateway defaultGateway = null;
								defaultGateway = ((IPGateway)oIPAddress);
								routerOptions.setDefaultGateway(defaultGateway);
								gatewayDefault.setInetAddress(defaultGateway.getNextHop());
							} else
							{	
								routerOptions.addGateway((IPGateway)oIPAddress);
							}
						}
					}
				}
				}
				
			    // 2. save a copy of the modified route options
				// 		A copy is needed so that we know which options had their content replaced
				routerOptionsOriginal = (RouterOptions)routerOptions.clone();

				} finally {
			rgTRV = m_cache.unlock();
				}
			// Set only after the lock is released with no LockException, which lets commitSettings
			// proceed from now on.
			m_bSettingsHaveBeenRead = true;
		
		}
		catch (LockException e)
		{
		}
	}
	
	/**
	 * The live router state. CheckboxListener and updateRouterOptions edit it, the router options
	 * dialog edits a clone of it, and commitSettings compares it with routerOptionsOriginal.
	 */
	public RouterOptions routerOptions = new RouterOptions();
	/**
	 * The clone taken at the end of each read. It is null until the first successful read, and
	 * commitSettings does not reach it before then.
	 */
	RouterOptions routerOptionsOriginal;
	CheckboxListener checkboxListener;
	CACheckbox checkboxActAsRouter;
	CACheckbox checkboxEnableRip;
	CACheckbox checkboxEnableMonitor;
	
	/**
	 * Snapshots of the SOCKS control states that readSettings records.
	 */
	boolean enableSocksClientCheckboxOrg = false;
	boolean socksClientV4RadioButtonOrg = false;
	boolean socksClientV5RadioButtonOrg = false;
	boolean authMethNullRadioButtonOrg = false;
	boolean authMethUsernameRadioButtonOrg = false;

	/**
	 * Stored server address and port as last read. commitSettings writes each one only when its
	 * field differs from this text, ignoring case.
	 */
	String socksServerIPAddressTextFieldOrg = ""; //$NON-NLS-1$
	String socksServerPortTextFieldOrg = ""; //$NON-NLS-1$
	/**
	 * Port text shown whenever the read of the SOCKS port does not succeed.
	 */
	String socksServerPortTextFieldDef = "1080"; //$NON-NLS-1$

	String socksServerV5UsernameTextFieldOrg = ""; //$NON-NLS-1$
	String socksServerV4UsernameTextFieldOrg = ""; //$NON-NLS-1$
	String socksServerV5PasswordTextFieldOrg = ""; //$NON-NLS-1$

	String blankTextField = ""; //$NON-NLS-1$

	String MSG_CMD_SOCKS_ENABLE, MSG_CMD_SOCKS_SERVER_ADDRESS, MSG_CMD_SOCKS_SERVER_PORT, 
	MSG_CMD_SOCKS_AUTH_METHOD,	MSG_CMD_SOCKS_USERNAME, MSG_CMD_SOCKS_PASSWORD, MSG_CMD_SOCKS_BYPASSLIST;

	
	/**
	 * readSettings maps yes_v4 and yes_v5 to SOCKS_V4 and SOCKS_V5 and uses SOCKS_NULL for
	 * anything else, which selects which branch fills the controls.
	 */
	public static final int SOCKS_NULL = 0;
	public static final int SOCKS_V4 = 4;
	public static final int SOCKS_V5 = 5;
	
	// Socks bypass IP list
		Vector socksByPassIPVector = new Vector();
		Integer vectorPosition;
		TableGrid m_socksByPassIPAddressList;
		Label m_socksByPassIPAddressLabel;
		CAButton m_socksByPassIPAddressAddButton, m_socksByPassIPAddressRemoveButton;
		IPAddressRecord ipAddressEntry;
		String ipAddress;

	// Bypass entry flags
		int ENTRY_READ;
		int ENTRY_MODIFIED = 1;
		int ENTRY_DELETED = 2;
		int ENTRY_ADDED = 4;
		
	/**
	 * Handles every checkbox and radio button by event source. Router checkboxes write straight
	 * into routerOptions. The SOCKS controls reset fields and call enableDisableSocksControls to
	 * recompute which controls are usable.
	 */
	class CheckboxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();
			if (object == checkboxActAsRouter)
					routerOptions.setActAsRouter(
					checkboxActAsRouter.getState());
			else if (object == checkboxEnableRip)
					routerOptions.setEnableRip(
					checkboxEnableRip.getState());
			else if (object == checkboxEnableMonitor)
					routerOptions.setEnableMonitor(
					checkboxEnableMonitor.getState());
			else if (object == m_enableSocksClientCheckbox) 
			{
				// When SOCKS is turned off, the version and authentication buttons are set back to
				// V5 with no authentication, so turning it on again starts from those choices with
				// empty credentials.
				if (!m_enableSocksClientCheckbox.getState())
				{
					//Disable and clear the text fields and set the radio button states to default
						m_socksClientV5RadioButton.setState(true);
						m_authMethNullRadioButton.setState(true);
						m_socksServerV4UsernameTextField.setText(blankTextField);
						m_socksServerV5UsernameTextField.setText(blankTextField);
						m_socksServerV5PasswordTextField.setText(blankTextField);
						enableDisableSocksControls();
				} 
				else {
					// enableDisableSocksControls sets only the version-specific controls, so the
					// shared address, port and bypass controls are enabled here.
					m_socksClientV4RadioButton.setEnabled(true);
					m_socksClientV5RadioButton.setEnabled(true);
					m_socksServerIPAddressLabel.setEnabled(true);
					m_socksServerIPAddress.setEnabled(true);
					m_socksServerPortLabel.setEnabled(true);
					m_socksServerPortTextField.setEnabled(true);
					m_socksByPassIPAddressLabel.setEnabled(true);
					m_socksByPassIPAddressAddButton.setEnabled(true);
					
					enableDisableSocksControls();
					m_socksByPassIPAddressList.setEnabled(true);
					//enable the remove button only if the list has rows
					m_socksByPassIPAddressRemoveButton.setEnabled(m_socksByPassIPAddressList.getRowCount() > 0);
				}				
			}
			else if (object == m_socksClientV4RadioButton)
			{
					// Choosing V4 blanks the V5 credentials and selects no authentication;
					// switching back to V5 therefore starts without username/password.
					m_socksServerV5UsernameTextField.setText(blankTextField);
					m_socksServerV5PasswordTextField.setText(blankTextField);
					m_authMethNullRadioButton.setState(true);
					enableDisableSocksControls();
					m_socksServerV4UsernameTextField.requestFocus();
			}
			else if (object == m_socksClientV5RadioButton) 
			{
					m_socksServerV4UsernameTextField.setText(blankTextField);
					enableDisableSocksControls();

			}
			else if (object == m_authMethNullRadioButton)
			{
					// No authentication disables the V5 credential fields and empties them, which
					// is also what commitSettings writes in that case.
					m_socksServerV5UsernameLabel.setEnabled(false);
					m_socksServerV5UsernameTextField.setEnabled(false);
					m_socksServerV5PasswordLabel.setEnabled(false);
					m_socksServerV5PasswordTextField.setEnabled(false);
					//Clear the text fields
					m_socksServerV5UsernameTextField.setText(blankTextField);
					m_socksServerV5PasswordTextField.setText(blankTextField);

			}
			else if (object == m_authMethUsernameRadioButton)
			{
					m_socksServerV5UsernameLabel.setEnabled(m_authMethUsernameRadioButton.getState());
					m_socksServerV5UsernameTextField.setEnabled(m_authMethUsernameRadioButton.getState());
					m_socksServerV5PasswordLabel.setEnabled(m_authMethUsernameRadioButton.getState());
					m_socksServerV5PasswordTextField.setEnabled(m_authMethUsernameRadioButton.getState());
					m_socksServerV5UsernameTextField.requestFocus();
			}
		}
	}
	

	
	/**
	 * Handles every button by event source. Reset learned routes acts on the cache at once. The
	 * router options dialog works on a copy, and bypass Insert and Remove change only the list and
	 * vector until commit.
	 */
	class ButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object o = e.getSource();
			
			if (o == buttonResetLearnedRoutes)
			{
					YesNoDialog ynDialog = new YesNoDialog(
						m_frame, m_cache,
						m_cache.getString("RESET_LEARNED_ROUTES_DIALOG_TITLE"), //$NON-NLS-1$
						m_cache.getString("RESET_LEARNED_ROUTES_DIALOG_MSG"), //$NON-NLS-1$
						m_cache.getString("BUTTON_TEXT_RESET_LEARNED_ROUTES_YES"), //$NON-NLS-1$
						m_cache.getString("BUTTON_TEXT_RESET_LEARNED_ROUTES_NO") //$NON-NLS-1$
						, null);
					
					ynDialog.setVisible(true);
					// 1 = "yes"
					if (ynDialog.rc == 1)
					{   
								// Runs immediately through the cache and not at commit, and only
								// when the dialog's rc is 1.
								m_cache.invokeImmediate("resetlearnedroutes",null); //$NON-NLS-1$
					}
			}
			else if (o == buttonShowRoutes) 
			{
					ShowRoutesDialog srDialog = new ShowRoutesDialog(
						m_frame, m_cache,
						m_cache.getString("SHOW_ROUTES_DIALOG_TITLE"), //$NON-NLS-1$
						true);
					
					srDialog.setVisible(true);
			}
			else if (o == buttonRouterOptions)
			{
					// Syncs routerOptions from the controls first, so the dialog opens with the
					// current default gateway and act-as-router state. The dialog edits a clone,
					// and routerOptions is replaced only when dialogOk() reports OK, so any other
					// outcome leaves it unchanged.
					updateRouterOptions();
					RouterOptions routerOptionsT = (RouterOptions)routerOptions.clone();
					RouterOptionsDialog routerOptionsDialog = new RouterOptionsDialog(
						m_cache.getFrame(), m_cache,
						routerOptionsT,	true
						);
					if (routerOptionsDialog.dialogOk())
					{
						routerOptions = routerOptionsT;
						gatewayDefault.setInetAddress(routerOptions.getDefaultGateway().getNextHop());
						IPGateway defaultGateway = routerOptions.getDefaultGateway();
						
						checkboxActAsRouter.setState(routerOptions.getActAsRouter());
						checkboxEnableRip.setState(routerOptions.getEnableRip());
					}
			}
			else if (o == m_socksByPassIPAddressAddButton)
			{
				
					// A new row starts empty and flagged as added. If it is still empty at commit
					// it also becomes deleted, and the second pass drops it without writing.
					addRowToSocksByPassIPAddressList("", ENTRY_ADDED); //$NON-NLS-1$
					m_socksByPassIPAddressRemoveButton.setEnabled(true);
			}
			else if (o == m_socksByPassIPAddressRemoveButton)
			{
					// Marks the selected row's record deleted and removes only the row. The record
					// stays in the vector, so the indexes stored in the remaining rows still point
					// to the right records. With no selection nothing happens.
					int iRow = m_socksByPassIPAddressList.getSelectedRow();
					if (iRow >= 0)
					{
						// mark the entry as deleted in the vector and remove it from the list box
						Integer vectorPosition; 
						vectorPosition = (Integer)m_socksByPassIPAddressList.getRowData(iRow);
						IPAddressRecord ipAddressEntry;
						ipAddressEntry = (IPAddressRecord) socksByPassIPVector.elementAt(vectorPosition.intValue());
						ipAddressEntry.flag |=  ENTRY_DELETED;
						socksByPassIPVector.setElementAt(ipAddressEntry, vectorPosition.intValue());
						
						m_socksByPassIPAddressList.deleteRow(iRow);
						
						iRow = m_socksByPassIPAddressList.getRowCount();
						if (iRow == 0)
						{
							m_socksByPassIPAddressRemoveButton.setEnabled(false);
						}
					}
			}
		}
	}
	
	/**
	 * Adds an editable 180-pixel address field as a new row, appends a record to the vector and
	 * stores the record's vector index as the row data. For example, after two entries are read,
	 * their indexes are 0 and 1, and Insert adds index 2. The new row is selected and scrolled
	 * into view; only user-added rows also take focus and repaint.
	 */
	protected void addRowToSocksByPassIPAddressList(String ipAddress, int flag)
	{
		Component[] rgComponent = new Component[1];
		
		rgComponent[0] = new IPAddressField(ipAddress);
		rgComponent[0].setSize(180, 20);
		
		ipAddressEntry = new IPAddressRecord(ipAddress, ipAddress, flag);
		//Vector entry
		socksByPassIPVector.addElement(ipAddressEntry);
		vectorPosition = socksByPassIPVector.size()-1;
		//Add row to list
		m_socksByPassIPAddressList.addRow(rgComponent, vectorPosition);
		((IPAddressField)rgComponent[0]).setComponentEditable(true);
		//Select newly added row
		m_socksByPassIPAddressList.setSelectedRow(m_socksByPassIPAddressList.getRowCount()-1);
		m_socksByPassIPAddressList.ensureRowIsVisible(m_socksByPassIPAddressList.getRowCount()-1);
		if (flag == ENTRY_ADDED)
		{
			rgComponent[0].requestFocus();
			paintComponents(getGraphics());
		}
	}

    /**
     * Enables the version-specific SOCKS controls from the current button states. With SOCKS on,
     * V4 enables only the V4 username, and otherwise the authentication buttons are enabled, with
     * credentials only under username authentication. With SOCKS off, V5 and no authentication are
     * chosen where nothing is selected, and every SOCKS control is disabled. The address, port and
     * bypass controls are enabled only by the enable-checkbox handler.
     */
    public void enableDisableSocksControls() {

        if (m_enableSocksClientCheckbox.getState()) 
		{
			if (m_socksClientV4RadioButton.getState()) 
			{
				m_socksServerV4UsernameLabel.setEnabled(true);
				m_socksServerV4UsernameTextField.setEnabled(true);

				m_authMethNullRadioButton.setEnabled(false);
				m_authMethUsernameRadioButton.setEnabled(false);

				m_socksServerV5UsernameLabel.setEnabled(false);
				m_socksServerV5UsernameTextField.setEnabled(false);
				m_socksServerV5PasswordLabel.setEnabled(false);
				m_socksServerV5PasswordTextField.setEnabled(false);
			}
			else {
				m_socksServerV4UsernameLabel.setEnabled(false);
				m_socksServerV4UsernameTextField.setEnabled(false);

				m_authMethNullRadioButton.setEnabled(true);
				m_authMethUsernameRadioButton.setEnabled(true);
			
				m_socksServerV5UsernameLabel.setEnabled(m_authMethUsernameRadioButton.getState());
				m_socksServerV5UsernameTextField.setEnabled(m_authMethUsernameRadioButton.getState());
				m_socksServerV5PasswordLabel.setEnabled(m_authMethUsernameRadioButton.getState());
				m_socksServerV5PasswordTextField.setEnabled(m_authMethUsernameRadioButton.getState());
			}	
		
		}
		else
		{
			if (!m_socksClientV4RadioButton.getState() && !m_socksClientV5RadioButton.getState())
			{
				m_socksClientV5RadioButton.setState(true);
					if (!m_authMethNullRadioButton.getState() && !m_authMethUsernameRadioButton.getState())
						m_authMethNullRadioButton.setState(true);
			}

			m_socksClientV4RadioButton.setEnabled(false);
			m_socksServerV4UsernameLabel.setEnabled(false);
			m_socksServerV4UsernameTextField.setEnabled(false);

			m_socksClientV5RadioButton.setEnabled(false);
			m_authMethNullRadioButton.setEnabled(false);
			m_authMethUsernameRadioButton.setEnabled(false);
			
			m_socksServerV5UsernameLabel.setEnabled(false);
			m_socksServerV5UsernameTextField.setEnabled(false);
			m_socksServerV5PasswordLabel.setEnabled(false);
			m_socksServerV5PasswordTextField.setEnabled(false);
			
			m_socksServerIPAddressLabel.setEnabled(false);
			m_socksServerIPAddress.setEnabled(false);
			m_socksServerPortLabel.setEnabled(false);
			m_socksServerPortTextField.setEnabled(false);

			m_socksByPassIPAddressLabel.setEnabled(false);
			m_socksByPassIPAddressAddButton.setEnabled(false);
			m_socksByPassIPAddressRemoveButton.setEnabled(false);
			m_socksByPassIPAddressList.setEnabled(false);
		}
    }
    
    public void updateRouterOptions() {
        IPGateway defaultGateway = routerOptions.getDefaultGateway();
        // Keeps the metric and active flag of the previous default gateway and takes only the
        // address from the field. With no previous default it uses metric 1 and inactive; for
        // example, a previous metric of 3 carries over to the new gateway.
        routerOptions.setDefaultGateway(new IPGateway(gatewayDefault.getInetAddress(), defaultGateway == null ? 1 : defaultGateway.getMetric(), defaultGateway == null ? false : defaultGateway.getActive()));
        routerOptions.setActAsRouter(checkboxActAsRouter.getState());
    }
}

/*
 * Builds and runs a modal settings dialog for one HTTP accelerator. The constructor lays out two
 * columns of fixed-position AWT controls, attaches shared listeners and then calls readSettings to
 * fill them. Labels come from the host's SettingCache by key, and the SSL controls depend on a
 * license flag set during construction. Server addresses are kept twice: as rows in a grid and as
 * IPAddressRecord entries in serverAddressVector, linked by each row's index tag. Two inner
 * listeners block '_' and '-' in the name field and recompute the cookie domain when the DNS field
 * loses focus.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class HTTPAcceleratorInsert extends CADialog implements ApplianceConstants 
{

	/**
	 * Starts false; it is read only after CheckLicenses has run in the constructor, and it decides
	 * whether SSL options, the secure-exchange button and the web-server port messages are created
	 * at all.
	 */
	boolean SecureExceleratorLicensed = false;
	PageHost host;
	SettingCache m_cache;
	int m_action;
	Frame m_frame;
	String thisAcceleratorName;
	/**
	 * Set to this dialog in the constructor.
	 */
	HTTPAcceleratorInsert requestFocusHandle;
	/**
	 * Stays null when the license flag is false, so any code that reads it must allow for that
	 * case.
	 */
	SslizerOptions m_sslizerOptions;
	PathRuleOptions m_multihomingOptions;
	IPAddressRecord serverEntry;
	/**
	 * Holds one record per server row, in the order the rows were added; a row's tag is its index
	 * here.
	 */
	Vector serverAddressVector = new Vector();;
	Component[] rgComponent;	
	CheckboxListener checkboxListener;
	String title;
	private TextfieldListener m_textFieldListener;
	private TextFocusListener m_focusListener;
	
	CheckboxGroup m_HostNameGroup;
	CACheckbox m_HostFromBrowserRadioButton;
	CACheckbox m_AlternateHostNameButton;
	CACheckbox m_HostNameMismatchErrorCheckbox;
	CACheckbox m_enableTunnelCheckbox;	
	CACheckbox m_enableTunnelSSLOnlyCheckbox;	
	TextField m_AlternateHostNameTextField;
	Label m_HostNameMismatchErrorLabel;
	Label m_MultiHomeMasterLabel;
	Choice m_cMultiHomeMasterChoice;
	
	CACheckbox m_enableThisAcceleratorCheckbox;
	Label m_nameLabel;
	TableGridTextField m_nameTextField;
	CACheckbox m_enableLoggingCheckbox;
	CAButton m_logOptionsButton;
	Label m_proxyAddressesLabel;
	Label m_serverAddressesLabel;
	CAButton m_serverAddressesInsertButton;
	CAButton m_serverAddressesDeleteButton;
	CACheckbox m_enableAuthenticationCheckbox;
	CAButton m_authenticationOptionsButton;
	Label m_customLoginPageTextFieldLabel;
	TextField m_customLoginPageTextField;
	CACheckbox m_enableXForwardedForCheckbox;
	CACheckbox m_enableSSLizerCheckbox;
	CAButton m_secureExchangeOptionsButton;
	CAButton m_multihomingOptionsButton;
	CACheckbox m_enableMultihomingCheckbox;
	Label m_proxyPortLabel;
	CAButton m_okButton;
	CAButton m_cancelButton;
	CAButton m_helpButton;
	Label m_serverPortLabel;
	Label m_dnsNameLabel;
	TableGridTextField m_dnsNameTextField;
	Label m_CookieDomainLabel;
	TableGridTextField m_CookieDomainTextField;
	Label m_webserverMessage1Label;
	Label m_webserverMessage2Label;
	
	/* SSLizer components */
	Label m_sslPortLabel;
	/**
	 * The SSL listening port, limited to 1..65535 and starting at 443.
	 */
	NumberField m_sslPortTextField;
	Label m_sslKeyIDLabel;
	Choice m_sslKeyIDChoice;

	/* Accelerator Cache component */
	CACheckbox m_allowPagesToBeCachedAtBrowserCheckbox;
	
	NumberField m_proxyPortTextField;
	TableGrid m_serverAddressesList;
	TableGrid m_proxyAddressesList;
	NumberField m_serverPortTextField;
	
	/**
	 * Both master flags are forced false for a new entry, whatever the caller passes.
	 */
	boolean m_isPathBasedOrDomainBasedMaster = false;
	boolean m_isHostBasedMaster = false;
/*	Modify serverAddressesList */
	int NEW_ENTRY;
	/**
	 * When a server row is added with this flag, the new row's text field takes focus and the
	 * dialog repaints.
	 */
	int ENTRY_ADDED = 4;


	/**
	 * Index of the most recently appended server record, used as the grid row's tag.
	 */
	Integer vectorPosition;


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
	 * Attached only to the name field, where it beeps and consumes key presses of '_' or '-'.
	 */
	class TextfieldListener implements KeyListener
    {
        Character ch1 = new Character('_');
        Character ch3 = new Character('-');
		public void keyTyped(KeyEvent e) {}

		/**
		 * Compares the typed character with ch1 and ch3; any other key passes through untouched.
		 */
		public void keyPressed(KeyEvent e)
		{
			Character ch2 = new Character(e.getKeyChar());
			   if(ch1.equals(ch2))
			   {
                Toolkit.getDefaultToolkit().beep();
                e.consume();
                return;
               }
			   else if(ch3.equals(ch2))
			   {
				  Toolkit.getDefaultToolkit().beep();
				   e.consume();
				   return;
				}
		}

		public void keyReleased(KeyEvent e) {}
	}
	
	/**
	 * Attached only to the DNS name field.
	 */
	class TextFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent e)
		{
			
		}
		/**
		 * Every focus loss calls setCookieDomain, even when the text has not changed.
		 */
		public void focusLost(FocusEvent e)
		{
			setCookieDomain();
		}
	
	}

	/**
	 * Adds nothing to the inherited show; it only delegates to it.
	 */
	public void show()
	{
		super.show();
	}

}

/*
 * Builds an AWT panel, with no layout manager, that edits settings the cache keeps under keys such
 * as "forward enable", "forward port", "transparent port" and "privateip", along with logging,
 * authentication, custom cache-header options and, when licensed, access control. init builds the
 * controls once. It calls CheckLicenses first, because that result decides whether the
 * access-control checkbox and button exist at all. Each show() reloads everything through
 * readSettings, and each hide() writes edits back through commitSettings. readSettings records the
 * values it loads in the ...Org fields, lists and a cloned option object, and commitSettings
 * compares against those baselines, or against per-entry flags, so that many settings are written
 * only when they changed. CheckboxListener keeps dependent controls enabled or disabled to match
 * their parent checkbox, and ButtonActionListener opens the option dialogs, which edit the shared
 * option objects either in place or through a copy.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every control is placed with setBounds after init removes the layout manager. The country value
 * compared in init is not declared in this class, so it comes from the superclass or the
 * implemented interface.
 */
public class ForwardProxyPanel extends CAMainPanel
	                           implements CommandStrings
{
	PageHost					host;
	SettingCache				m_cache;
	AdapterList 				adapterList;
	/**
	 * Set only by CheckLicenses during init. When it stays false, the access-control checkbox and
	 * button are never created and stay null, so every use of them below is wrapped in a test of
	 * this flag.
	 */
	boolean 					IdentityAgentLicensed = false;
	
	/**
	 * Baseline captured by readSettings. commitSettings compares it with the checkbox state and
	 * writes the setting only when the two differ. If a read fails, the baseline keeps its
	 * previous value while the checkbox is reset to unchecked.
	 */
	Boolean enableForwardProxyCheckboxOrg = new Boolean(false);
	Boolean enableWpadCheckboxOrg = new Boolean(false);;
	Boolean enableFwdCustomCacheHdrCheckboxOrg = new Boolean(false);;
	boolean enableXForwardedForCheckboxOrg = false;
	boolean enableAllowConnectCheckboxOrg = false;
	boolean enableConnectAllowOnlySSLCheckboxOrg = false;
	boolean enableLoggingCheckboxOrg = false;
	boolean m_enableAuthenticationCheckboxOrg = false;
	/**
	 * Raw port text from the last successful read, compared as a string at commit time. It starts
	 * as "80", which is also the text readSettings puts in the field before reading, so a failed
	 * read followed by no edit writes nothing.
	 */
	String  portTextFieldOrg = "80";
	

	String port;
	PortsMonitored portEntry;
	IPAddressRecord ipAddressEntry;
	/**
	 * Holds one PortsMonitored per "transparent port" value, in read order. readSettings rebuilds
	 * it and commitSettings walks it, writing according to each entry's flag.
	 */
	Vector portsMonitoredVector = new Vector();
	
	/**
	 * These entry flags are bit values, combined with | and tested with &. An entry that was both
	 * added and deleted carries 4|2 = 6, and the commit loops treat that pair as nothing to write.
	 * ENTRY_READ is 0, so it has no bits set.
	 */
	int		ENTRY_READ = 0;
	int		ENTRY_MODIFIED = 1;
	int		ENTRY_DELETED = 2;
	int		ENTRY_ADDED = 4;
	
	ExcludedOriginServers serverEntry;
	Vector excludedOriginServersVector = new Vector();
	Component[] rgComponent;
	
	/**
	 * Index of the entry most recently appended by addRowToPortsList or
	 * addRowToExceptionAddressesList, whichever of the two ran last.
	 */
	Integer vectorPosition;
	
	/**
	 * The publicip and privateip values exactly as stored, possibly with a "/" suffix. Each read
	 * method empties its own list before filling it, so a failed read leaves the list empty.
	 */
	Vector publicIPAddressVector = new Vector();
	Vector privateIPAddressVector = new Vector();
	Vector allIPAddressVector = new Vector();
	/**
	 * Text of every checked address row, collected by CheckboxListener right before each conflict
	 * check.
	 */
	Vector checkCurrentIPAddressVector = new Vector();
	/**
	 * Working list of access-control ProfileEntry objects, which AccessControlDialog receives
	 * directly. accessControlVecOrg is the read-time baseline whose profiles are all cleared at
	 * commit when the two lists differ.
	 */
	Vector accessControlVec = new Vector();
	Vector accessControlVecOrg = new Vector();
	
    CheckboxListener checkboxListener;
	
	/**
	 * Set to true at the start of the first readSettings and never reset. Until then
	 * commitSettings returns at once, so hiding a panel that was never shown does not overwrite
	 * stored values with control defaults.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	Frame 	m_frame;
	/**
	 * Loaded from "gateway router". The Original copy is taken after that read whether or not it
	 * succeeded, so the two fields match as soon as readSettings finishes.
	 */
	boolean bActAsRouter;
	boolean bActAsRouterOriginal;

	GatewayPanel gatewayPanel;
	/**
	 * m_serviceAuthOption is the working authentication options object, which
	 * ServiceAuthenticationDialog edits in place. The Org field is a clone made after reading and
	 * is the baseline that commitAuthenticationSettings diffs against.
	 */
	ServiceAuthenticationOption m_serviceAuthOption;
	ServiceAuthenticationOption m_serviceAuthOptionOrg;
	
	/**
	 * Custom cache-control header options. The header dialog works on a clone, and this field is
	 * replaced by that clone only when the dialog reports OK.
	 */
	CCacheCtrlOptions  m_cCacheCtrlOptions = new CCacheCtrlOptions();
	
	TableGrid		m_proxyAddressesList;
	NumberField		m_portTextField;
	CACheckbox		m_enableForwardProxyCheckbox;
	CACheckbox		m_enableWpadCheckbox;
	CACheckbox		m_enableXForwardedForCheckbox;
	CACheckbox		m_enableAllowConnectCheckbox;
	CACheckbox		m_enableConnectAllowOnlySSLCheckbox;
	CAButton		m_enableAccessControlButton;
	CACheckbox		m_enableAccessControlCheckbox; 
	Label			m_portLabel;
	Label			m_proxyAddressesLabel;
	Label			m_portsListLabel;
	CACheckbox		m_enableLoggingCheckbox;
	CAButton		m_logOptionsButton;
	CACheckbox		m_enableAuthenticationCheckbox;
	CAButton		m_enableAuthenticationButton;
	Label			m_sslPortLabel;
	NumberField		m_sslPortTextField;
	Label			m_sslKeyIDLabel;
	Choice			m_sslKeyIDChoice;
	CACheckbox		m_customCacheCtrlHdrCheckbox;
	CAButton		m_customCacheCtrlHdrButton;


    /**
     * Must run before show(), because every other method uses the controls built here. The steps
     * go in this order: bind the cache and frame, refresh the gateway panel's settings, run
     * CheckLicenses, then build the controls. The license check has to come before construction,
     * since its result decides whether the access-control controls are created.
     */
    public void init(PageHost host)
    {
		this.host = host;
		m_cache   = host.getCache();
		m_frame = m_cache.getFrame();
		
		adapterList = m_cache.getAdapterList();
		gatewayPanel = m_cache.getGatewayPanel();
		gatewayPanel.readSettings();
		CheckLicenses();
										// set preferred panel parms
		setLayout(null);
		// With the layout manager removed, each control below gets explicit bounds. Where the
		// country value is "JP", the same control is given a wider box; for example, the enable
		// checkbox grows from 350 to 400 pixels wide.
		setSize(112,40);
		
										// forward proxy enable checkbox
		m_enableForwardProxyCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_FORWARD_PROXY"));
		m_enableForwardProxyCheckbox.setBounds( 24, 12, 350, 24 );
		if(country.compareTo("JP")==0)
			m_enableForwardProxyCheckbox.setBounds(24, 12, 400, 24);
		add(m_enableForwardProxyCheckbox);
		
		
		m_portLabel = new Label(m_cache.getString("LABEL_TEXT_PROXY_PORT_COLON"));
		m_portLabel.setBounds( 48, 200, 75, 24 );
		if(country.compareTo("JP")==0)
			m_portLabel.setBounds( 48, 200, 95, 24 );
		add(m_portLabel);

		// Constructed with 80 as the initial value and 1 and 65535 as its bounds. readSettings
		// overwrites the text every time the panel is shown.
		m_portTextField = new NumberField(80, 1, 65535);
		m_portTextField.setBounds( 130, 200, 60, 24 );
		if(country.compareTo("JP")==0)
			m_portTextField.setBounds( 150, 200, 60, 24 );
		add(m_portTextField);

		m_proxyAddressesLabel = new Label(m_cache.getString("LABEL_TEXT_PROXY_IP_ADDRESSES"));
		m_proxyAddressesLabel.setBounds( 48, 45, 216, 24 );
		add(m_proxyAddressesLabel);

		int[] ipAddressesListWidth = new int[2];
		ipAddressesListWidth[0] = 20;
		ipAddressesListWidth[1] = 100;
		// A two-column grid. Column 0 holds a TableGridCheckbox and column 1 a Label with the
		// address, which is exactly the row shape addRowToProxyAddressesList builds and that both
		// the listener and the private-address sync cast each row to.
		m_proxyAddressesList = new TableGrid(2, ipAddressesListWidth, null); 
		add(m_proxyAddressesList);
		m_proxyAddressesList.setBounds( 48, 80, 216, 96 );
				 
		m_portsListLabel = new Label(m_cache.getString("LABEL_TEXT_PROXY_PORTS"));
		m_portsListLabel.setBounds( 48, 216, 132, 24 );
		
		int[] portsMonitoredWidth = new int[1];
		portsMonitoredWidth[0] = 300;
		
		int[] excludedOriginServersWidth = new int[1];
		excludedOriginServersWidth[0] = 100;		  
		
		m_enableLoggingCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_FORWARD_LOGGING"));
		m_enableLoggingCheckbox.setBounds( 48, 265, 250, 24  );
		if(country.compareTo("JP")==0)
			m_enableLoggingCheckbox.setBounds( 48, 265, 285, 24);
		add(m_enableLoggingCheckbox);
		
		m_logOptionsButton = new CAButton();
		m_logOptionsButton.setLabel(m_cache.getString("LOG_OPTIONS"));
		m_logOptionsButton.setBounds( 324, 265, 96, 24 );
		if(country.compareTo("JP")==0)
			m_logOptionsButton.setBounds( 335, 265, 96, 24);
		add(m_logOptionsButton);

		m_enableWpadCheckbox = new CACheckbox(m_cache.getString("WPAD_LABEL"));
		m_enableWpadCheckbox.setBounds( 48, 240, 300, 24 );
		add(m_enableWpadCheckbox);
		
		m_enableAuthenticationCheckbox = new CACheckbox(m_cache.getString("AUTHENTICATION_ENABLE_LABLE"));
		m_enableAuthenticationCheckbox.setBounds( 48, 290, 150, 24 );
		add(m_enableAuthenticationCheckbox);

		m_enableAuthenticationButton = new CAButton(m_cache.getString("AUTHENTICATION_BUTTON_LABEL"));
		m_enableAuthenticationButton.setBounds( 200, 290, 150, 24 );
		add(m_enableAuthenticationButton);

		m_sslPortLabel = new Label(m_cache.getString("SSLIZER_LISTENING_PORT_LABEL"));
		m_sslPortLabel.setBounds( 48, 320, 150, 24 );
		add(m_sslPortLabel);
		// The SSL port field starts at 443 with the same 1 to 65535 bounds. Both listeners enable
		// it only while authentication is checked and the proxy is on.
		m_sslPortTextField = new NumberField(443, 1, 65535);
		m_sslPortTextField.setBounds( 208, 320, 100, 24 );
		add(m_sslPortTextField);
		m_sslKeyIDLabel = new Label(m_cache.getString("KEY_ID"));
		m_sslKeyIDLabel.setBounds( 318, 320, 70, 24 );
		add(m_sslKeyIDLabel);
		m_sslKeyIDChoice = new Choice();
		m_sslKeyIDChoice.setBounds( 398, 320, 100, 24 );
		add(m_sslKeyIDChoice);
		// The first choice entry is the localized ICS_KEY label, which maps to the stored value
		// "auto" in both directions. readSettings clears the choice and puts this label first
		// again before adding the certificate names.
		m_sslKeyIDChoice.add(m_cache.getString("ICS_KEY"));
		
		
		m_enableXForwardedForCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_X_FORWARDED_FOR"));
		m_enableXForwardedForCheckbox.setBounds( 48, 350, 200, 24);
		add(m_enableXForwardedForCheckbox);

		m_customCacheCtrlHdrCheckbox = new CACheckbox( m_cache.getString("CCCH_CHECKBOX_LABEL") );
		m_customCacheCtrlHdrCheckbox.setBounds( 48, 375, 290, 24 );
		add(m_customCacheCtrlHdrCheckbox);
		m_customCacheCtrlHdrButton = new CAButton();
		m_customCacheCtrlHdrButton.setLabel(m_cache.getString("CCCH_BUTTON_LABEL"));
		m_customCacheCtrlHdrButton.setBounds( 344, 375, 100, 24 );
		add(m_customCacheCtrlHdrButton);

		m_enableAllowConnectCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_ALLOW_CONNECT"));
		m_enableAllowConnectCheckbox.setBounds( 48, 400, 210, 24);
		add(m_enableAllowConnectCheckbox);
		
		m_enableConnectAllowOnlySSLCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_CONNECT_ALLOW_ONLY_SSL"));
		m_enableConnectAllowOnlySSLCheckbox.setBounds( 260, 400, 300, 24);
		add(m_enableConnectAllowOnlySSLCheckbox);
		
		// Built only when licensed. Otherwise both fields stay null for the life of the panel.
		if(IdentityAgentLicensed)
		{
			m_enableAccessControlCheckbox = new CACheckbox(m_cache.getString("ENABLE_ACCESS_CONTROL_LABLE"));
			m_enableAccessControlCheckbox.setBounds(48, 425, 210, 24);
			add(m_enableAccessControlCheckbox);
			
			m_enableAccessControlButton = new CAButton(m_cache.getString("BUTTON_TEXT_ACCESS_CONTROL_OPTIONS_LABLE"));
			m_enableAccessControlButton.setBounds( 344, 425, 142, 24 );
			add(m_enableAccessControlButton);
		}
		// A single CheckboxListener serves every checkbox and the address grid, dispatching on the
		// event source. It is kept in a field because the logging branch removes and re-adds this
		// same instance.
		checkboxListener = new CheckboxListener();
		m_proxyAddressesList.addItemListener(checkboxListener);
		m_enableForwardProxyCheckbox.addItemListener(checkboxListener);
		m_enableLoggingCheckbox.addItemListener(checkboxListener);
		m_enableWpadCheckbox.addItemListener(checkboxListener);
		m_enableAuthenticationCheckbox.addItemListener(checkboxListener);
		m_enableXForwardedForCheckbox.addItemListener(checkboxListener);
		m_customCacheCtrlHdrCheckbox.addItemListener(checkboxListener);
		m_enableAllowConnectCheckbox.addItemListener(checkboxListener);
		if(IdentityAgentLicensed)
		{
			m_enableAccessControlCheckbox.addItemListener(checkboxListener);
		}
		// One ButtonActionListener instance is shared by all buttons, so its busy flag blocks
		// overlapping presses across every button, not just repeats of the same one.
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_logOptionsButton.addActionListener(buttonListener);
		m_enableAuthenticationButton.addActionListener(buttonListener);
		m_customCacheCtrlHdrButton.addActionListener(buttonListener);
		if(IdentityAgentLicensed)
		{
			m_enableAccessControlButton.addActionListener(buttonListener);
		}
	}

	
	/**
	 * Keeps dependent controls in step with their parent checkboxes. It also runs a port and
	 * address conflict check when the proxy or authentication is switched on. In AWT, changing a
	 * checkbox with setState does not fire an item event, which is why readSettings repeats the
	 * same enabling rules itself.
	 */
	class CheckboxListener implements ItemListener
	{
	int			iRow;
	String warning;
    int rowCount;
	Component [] rgComponent = new Component[1];
	String ipAddress;


		/**
		 * The source is compared against each control in turn. Only a user change to one of the
		 * registered components reaches this method.
		 */
		public void itemStateChanged( ItemEvent e )
		{
		Object	object;

			object = e.getSource();
			

			if( object==m_enableForwardProxyCheckbox)
			{
				m_portLabel.setEnabled(m_enableForwardProxyCheckbox.getState());
				m_portTextField.setEnabled(m_enableForwardProxyCheckbox.getState());
				m_proxyAddressesLabel.setEnabled(m_enableForwardProxyCheckbox.getState());
				m_proxyAddressesList.setEnabled(m_enableForwardProxyCheckbox.getState());
				// Turning the proxy off disables every dependent control but leaves their checked
				// states as they are. Turning it back on then restores each sub-option from its
				// own checkbox.
				if(!m_enableForwardProxyCheckbox.getState() )
				{
					m_logOptionsButton.setEnabled(false);
					m_enableLoggingCheckbox.setEnabled(false);
					m_enableWpadCheckbox.setEnabled(false);
					m_enableAuthenticationCheckbox.setEnabled(false);
					m_enableAuthenticationButton.setEnabled(false);
					m_enableXForwardedForCheckbox.setEnabled(false);
					m_enableAllowConnectCheckbox.setEnabled(false);
					m_enableConnectAllowOnlySSLCheckbox.setEnabled(false);
					if(IdentityAgentLicensed)
					{
						m_enableAccessControlCheckbox.setEnabled(false);
						m_enableAccessControlButton.setEnabled(false);
					}
					m_sslPortLabel.setEnabled(false);
					m_sslPortTextField.setEnabled(false);
					m_sslKeyIDLabel.setEnabled(false);
					m_sslKeyIDChoice.setEnabled(false);
					m_customCacheCtrlHdrCheckbox.setEnabled(false);
					m_customCacheCtrlHdrButton.setEnabled(false);
				}
				else
				{
					m_enableLoggingCheckbox.setEnabled(true);
					m_enableWpadCheckbox.setEnabled(true);
					// Sub-option buttons follow their own checkbox rather than being enabled
					// outright. For example, with logging unchecked, the log-options button stays
					// disabled even though the proxy is on.
					m_logOptionsButton.setEnabled(m_enableLoggingCheckbox.getState());
					m_enableAuthenticationCheckbox.setEnabled(true);
					m_enableAuthenticationButton.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslPortLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslPortTextField.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslKeyIDLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslKeyIDChoice.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_enableXForwardedForCheckbox.setEnabled(true);
					m_enableAllowConnectCheckbox.setEnabled(true);
					m_enableConnectAllowOnlySSLCheckbox.setEnabled(m_enableAllowConnectCheckbox.getState());
					if(IdentityAgentLicensed)
					{
						m_enableAccessControlCheckbox.setEnabled(true);
						m_enableAccessControlButton.setEnabled(m_enableAccessControlCheckbox.getState());
					}
					m_customCacheCtrlHdrCheckbox.setEnabled(m_enableForwardProxyCheckbox.getState());
					m_customCacheCtrlHdrButton.setEnabled(m_customCacheCtrlHdrCheckbox.getState());
					if( m_enableForwardProxyCheckbox.getState() )
					{
						// Gathers the address text of each checked grid row. It then asks the
						// cache to validate those addresses together with the proxy port text, the
						// SSL port text and both checkbox states. A false result only shows a
						// warning dialog; the checkbox stays checked.
						checkCurrentIPAddressVector.removeAllElements();
						rowCount = m_proxyAddressesList.getRowCount();
						for (int i = 0; i < rowCount; i++)
						{
							rgComponent = m_proxyAddressesList.getRow(i);
							TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
							Label  ipAddressInfo = (Label)rgComponent[1];
							if(enableInfo.getState())
							{
								ipAddress = ipAddressInfo.getText();
								checkCurrentIPAddressVector.addElement(ipAddress);
							}
						}
						if(!m_cache.isValidServiceSetting(16, null, checkCurrentIPAddressVector, m_portTextField.getText(), m_sslPortTextField.getText(), m_enableForwardProxyCheckbox.getState(), m_enableAuthenticationCheckbox.getState()))
						{
							String message = m_cache.getString("PORT_ADDRESS_CONFLICT_WARNING");
							displayDialog(m_cache.getString("PORT_CONFLICT_WARNING"), message);
						}
					}
				}
			
			}

			if( object == m_enableLoggingCheckbox)
			{
				// The listener is detached while the log-options button is updated and re-attached
				// afterwards, using the stored checkboxListener instance.
				m_enableLoggingCheckbox.removeItemListener(checkboxListener);
				if(m_enableLoggingCheckbox.getState())
				{
					m_logOptionsButton.setEnabled(true);
				}
				else
				{
					m_logOptionsButton.setEnabled(false);
				}
				m_enableLoggingCheckbox.addItemListener(checkboxListener);
			}
			if( object == m_enableAuthenticationCheckbox)
			{	
				// The authentication button, SSL port and key ID controls all follow the
				// authentication checkbox, both when it turns on and when it turns off.
				m_enableAuthenticationButton.setEnabled(m_enableAuthenticationCheckbox.getState());
				m_sslPortLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
				m_sslPortTextField.setEnabled(m_enableAuthenticationCheckbox.getState());
				m_sslKeyIDLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
				m_sslKeyIDChoice.setEnabled(m_enableAuthenticationCheckbox.getState());
				if( m_enableAuthenticationCheckbox.getState())
				{
					// Enabling authentication repeats the same conflict check as enabling the
					// proxy, using the same inputs, including the SSL port text.
					checkCurrentIPAddressVector.removeAllElements();
					rowCount = m_proxyAddressesList.getRowCount();
					for (int i = 0; i < rowCount; i++)
					{
						rgComponent = m_proxyAddressesList.getRow(i);
						TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
						Label  ipAddressInfo = (Label)rgComponent[1];
						if(enableInfo.getState())
						{
							ipAddress = ipAddressInfo.getText();
							checkCurrentIPAddressVector.addElement(ipAddress);
						}
					}
					if(!m_cache.isValidServiceSetting(16, null, checkCurrentIPAddressVector, m_portTextField.getText(), m_sslPortTextField.getText(), m_enableForwardProxyCheckbox.getState(), m_enableAuthenticationCheckbox.getState()))
					{
						String message = m_cache.getString("PORT_ADDRESS_CONFLICT_WARNING");
						displayDialog(m_cache.getString("PORT_CONFLICT_WARNING"), message);
					}
				}
			}
			if( object == m_enableAllowConnectCheckbox)
			{
				m_enableConnectAllowOnlySSLCheckbox.setEnabled(m_enableAllowConnectCheckbox.getState());
				// Unchecking CONNECT also clears the only-SSL box. Without this, the disabled
				// only-SSL box could stay checked and still be committed as "yes".
				if(!m_enableAllowConnectCheckbox.getState())
				{
					m_enableConnectAllowOnlySSLCheckbox.setState(false);
				}
			}
			if(IdentityAgentLicensed)
			{
				if( object == m_enableAccessControlCheckbox)
				{	
					m_enableAccessControlButton.setEnabled(m_enableAccessControlCheckbox.getState());
				}
			}
			if( object == m_customCacheCtrlHdrCheckbox)
			{
				m_customCacheCtrlHdrButton.setEnabled(m_customCacheCtrlHdrCheckbox.getState());
			}
		}
	}

	/**
	 * Appends one grid row and makes its checkbox editable. It then selects and scrolls to the new
	 * last row, whose index is getRowCount() - 1 (for example, 2 after a third row is added), and
	 * repaints.
	 */
	protected void addRowToProxyAddressesList( boolean enable, String ipAddress)
	{
		Component[]	rgComponent;
		rgComponent = new Component[2];
				
		rgComponent[0] = new TableGridCheckbox(enable); 
		rgComponent[0].setSize(20, 20);
		rgComponent[1] = new Label(ipAddress);
		rgComponent[1].setSize(300, 20);
		
		m_proxyAddressesList.addRow(rgComponent);
		((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();
		m_proxyAddressesList.setSelectedRow(m_proxyAddressesList.getRowCount() - 1 );
		m_proxyAddressesList.ensureRowIsVisible(m_proxyAddressesList.getRowCount() - 1);
		paintComponents(getGraphics());
	}

	/**
	 * Records the port as a PortsMonitored whose original and new values are both the given text.
	 * An ENTRY_READ entry therefore matches itself at commit time and is not written back unless
	 * its flag or new value changes.
	 */
	protected void addRowToPortsList( String port, int flag )
	{
		rgComponent = new Component[1];
				
		rgComponent[0] = new NumberField(port, 1, 65535); 
		rgComponent[0].setSize(300, 20);
		portEntry = new PortsMonitored (port, port, flag );		
		portsMonitoredVector.addElement( portEntry );
		
		vectorPosition = new Integer(portsMonitoredVector.size() - 1);
		rgComponent[0].requestFocus();
		paintComponents(getGraphics());
	}

	/**
	 * Works like addRowToPortsList but for excluded origin addresses. Original and new address
	 * start out equal, and the entry carries the given flag.
	 */
	protected void addRowToExceptionAddressesList( String ipAddress, int flag )
	{
		Component[] rgComponent;
		rgComponent = new Component[1];
		
		rgComponent[0] = new IPAddressField(ipAddress); 
		rgComponent[0].setSize(100, 20);
		serverEntry = new ExcludedOriginServers( ipAddress, ipAddress, flag );
		excludedOriginServersVector.addElement( serverEntry );
		
		vectorPosition = new Integer(excludedOriginServersVector.size() - 1);
		((IPAddressField)rgComponent[0]).setComponentEditable(true);
		rgComponent[0].requestFocus();
		paintComponents(getGraphics());
	}
    
	/**
	 * Every time the panel appears, all settings are re-read from the cache, and the controls and
	 * baselines are replaced.
	 */
	public void show()
	{
		super.show();
		readSettings();
	}
	/**
	 * Hiding the panel is where edits are written: commitSettings runs right after the superclass
	 * hides the panel.
	 */
	public void hide()
	{
		super.hide();
		
		commitSettings();
	}
	public String getHelpDocument()
	{
 		return "ForwardProxyPanel.html";
	}
	public String getTitle()
	{
 		return m_cache.getString("FORWARD_TRANSPARENT_PANEL_TITLE");
	}
	public int getStatus()
	{
		// Reports the fixed status 8 whatever the settings are.
		int status = 8;
		return status;
	}
	/**
	 * Returns null, not an empty array, when the proxy checkbox is off; otherwise it returns a
	 * single fixed service name. The bVerbose argument is not consulted.
	 */
	public String[] getConfiguredServices(boolean bVerbose)
	{
		String[] rVal = null;
		
		if (m_enableForwardProxyCheckbox.getState())
		{
			rVal = new String[1];
			rVal[0] = "Forward/Transparent Proxy";
		}
		return rVal;
	}
	
	public String getStatusText(boolean bVerbose)
 	{
		return null;
	}

	/**
	 * Loads every setting into the controls and the baselines. A single-valued key counts only
	 * when exactly one result comes back with TAP_RESULT_SUCCESS. Multi-valued keys accept one or
	 * more results but check only the first result's status. A failed read leaves the control at
	 * the default set just before it.
	 */
	public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;
		int i;
	
	
		// The list of keys handed to getCacheFill before the individual reads. Several keys read
		// later, such as "gateway router" and the authentication keys, are not in this list and
		// are fetched by get alone.
		String[] rgsFillList =
		{
			"forward enable",					//0
			"forward port",						//1
			"forward wpadenable",					//2
			"transparent enable",				//3
			"transparent port",					//4
			"transparent address",				//5
			"forward comlog",               	//6
			"forward extlog",               	//7
			"forward sslport",              	//8 
			"forward sslkeyid",		    		//9
			"wccp enable",						//10
			"wccp proxyname",					//11
			"wccp farmname",					//12
			"wccp router",						//13
			"wccp cache"						//14
		};

		m_cache.getCacheFill(rgsFillList);

		// Set before any read, so a later commit runs even if some of the reads below fail.
		m_bSettingsHaveBeenRead = true;
		// Checkboxes are cleared first, so a failed read shows them unchecked rather than keeping
		// state left over from an earlier show.
		m_enableForwardProxyCheckbox.setState(false);
		m_enableWpadCheckbox.setState(false);
		m_enableXForwardedForCheckbox.setState(false);
		m_enableAllowConnectCheckbox.setState(false);
		m_enableConnectAllowOnlySSLCheckbox.setState(false);
		if(IdentityAgentLicensed)
		{
			m_enableAccessControlCheckbox.setEnabled(false);
		}
		rgReturn = m_cache.get("forward enable");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			// A value counts as on only when it equals "yes", ignoring case. Any other text, such
			// as "true" or "1", reads as off.
			enableForwardProxyCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_enableForwardProxyCheckbox.setState( enableForwardProxyCheckboxOrg );
		}

		rgReturn = m_cache.get("forward wpadenable");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			enableWpadCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_enableWpadCheckbox.setState(enableWpadCheckboxOrg);
		}
		// "80" is put in first so the field still holds a port when the "forward port" read fails.
		m_portTextField.setText("80");
		
		rgReturn = m_cache.get("forward port");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			portTextFieldOrg = (String) rgReturn[0].getValue();
			m_portTextField.setText(portTextFieldOrg);
		}
		// Replaces every row of the address grid from the current publicip and privateip values.
		populateIPAddressesList();
		m_portLabel.setEnabled(m_enableForwardProxyCheckbox.getState());
		m_portTextField.setEnabled(m_enableForwardProxyCheckbox.getState());
		m_proxyAddressesLabel.setEnabled(m_enableForwardProxyCheckbox.getState());
		m_proxyAddressesList.setEnabled(m_enableForwardProxyCheckbox.getState());
		m_customCacheCtrlHdrCheckbox.setEnabled(m_enableForwardProxyCheckbox.getState());
		m_customCacheCtrlHdrButton.setEnabled(m_enableForwardProxyCheckbox.getState());
		// These are the same enabling rules as the proxy branch of CheckboxListener. They are
		// repeated here because setState on the proxy checkbox fires no item event.
		if( !m_enableForwardProxyCheckbox.getState() )
		{
			m_enableLoggingCheckbox.setEnabled(false);
			m_logOptionsButton.setEnabled(false);
			m_enableWpadCheckbox.setEnabled(false);
			m_enableAuthenticationCheckbox.setEnabled(false);
			m_enableAuthenticationButton.setEnabled(false);
			m_enableXForwardedForCheckbox.setEnabled(false);
			m_enableAllowConnectCheckbox.setEnabled(false);
			m_enableConnectAllowOnlySSLCheckbox.setEnabled(false);
			m_sslPortLabel.setEnabled(false);
			m_sslPortTextField.setEnabled(false);
			m_sslKeyIDLabel.setEnabled(false);
			m_sslKeyIDChoice.setEnabled(false);
			m_customCacheCtrlHdrCheckbox.setEnabled(false);
			m_customCacheCtrlHdrButton.setEnabled(false);
			if(IdentityAgentLicensed)
			{
				m_enableAccessControlCheckbox.setEnabled(false);
				m_enableAccessControlButton.setEnabled(false);
			}
		}
		else
		{
			m_enableLoggingCheckbox.setEnabled(true);
			// The log-options button is enabled here regardless of the logging checkbox. It is set
			// again once the logging values have been read further down.
			m_logOptionsButton.setEnabled(true);
			m_enableWpadCheckbox.setEnabled(true);
			m_enableAuthenticationCheckbox.setEnabled(true);
			m_enableAuthenticationButton.setEnabled(m_enableAuthenticationCheckbox.getState());
			m_sslPortLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
			m_sslPortTextField.setEnabled(m_enableAuthenticationCheckbox.getState());
			m_sslKeyIDLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
			m_sslKeyIDChoice.setEnabled(m_enableAuthenticationCheckbox.getState());
			m_enableXForwardedForCheckbox.setEnabled(true);
			m_enableAllowConnectCheckbox.setEnabled(true);
			m_enableConnectAllowOnlySSLCheckbox.setEnabled(m_enableAllowConnectCheckbox.getState());
			if(IdentityAgentLicensed)
			{
				m_enableAccessControlCheckbox.setEnabled(true);
				m_enableAccessControlButton.setEnabled(m_enableAccessControlCheckbox.getState());
			}
			m_customCacheCtrlHdrCheckbox.setEnabled(true);
			m_customCacheCtrlHdrButton.setEnabled(m_customCacheCtrlHdrCheckbox.getState());
		}

		// Both entry lists are emptied before refilling, so repeated show() calls do not pile up
		// duplicate entries.
		portsMonitoredVector.removeAllElements();	
                            
		rgReturn = m_cache.get("transparent port");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			for (i = 0; i < rgReturn.length; i++)
			{
				port = (String) rgReturn[i].getValue();
				addRowToPortsList( port, ENTRY_READ );
			}
		}

		excludedOriginServersVector.removeAllElements();
							
		rgReturn = m_cache.get("transparent address");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			
			for (i = 0; i < rgReturn.length; i++)
			{
				String server = (String) rgReturn[i].getValue();
				addRowToExceptionAddressesList( server, ENTRY_READ );
			}
		}

		// The checkbox is checked when either common or extended logging is "yes". For example,
		// comlog "no" and extlog "yes" gives a checked box. Its baseline is reset to false first
		// so that a failed read counts as off.
		m_enableLoggingCheckbox.setState( false);
		enableLoggingCheckboxOrg = false;
		rgReturn = m_cache.get("forward comlog");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
		{
			enableLoggingCheckboxOrg = true;
		} 

		rgReturn = m_cache.get("forward extlog");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS && rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
		{
			enableLoggingCheckboxOrg = true;
		} 
		m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);
		if(m_enableLoggingCheckbox.getState() && m_enableForwardProxyCheckbox.getState())
		{
			m_logOptionsButton.setEnabled(true);
		}
		else
		{
			m_logOptionsButton.setEnabled(false);
		}		
		// If this read fails, bActAsRouter keeps its previous value.
		rgReturn = m_cache.get("gateway router");
		if ( rgReturn != null &&  rgReturn.length == 1 &&  rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
		{
			bActAsRouter = rgReturn[0].getbooleanValue(false);
		}
		bActAsRouterOriginal = bActAsRouter;

		m_enableForwardProxyCheckbox.requestFocus();
		
		rgReturn = m_cache.get("forward authentication enable");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			// The authentication button needs both authentication and the proxy checked.
			m_enableAuthenticationCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
			m_enableAuthenticationCheckbox.setState(m_enableAuthenticationCheckboxOrg);
			m_enableAuthenticationButton.setEnabled(m_enableAuthenticationCheckbox.getState() && m_enableForwardProxyCheckbox.getState());
		}
		
		rgReturn = m_cache.get("forward sendxforwardedforheader");
		if (rgReturn != null &&  rgReturn.length == 1 &&  rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
		{
			enableXForwardedForCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
			m_enableXForwardedForCheckbox.setState(enableXForwardedForCheckboxOrg);
		}
		
		rgReturn = m_cache.get("forward customcacheheaderenable");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			enableFwdCustomCacheHdrCheckboxOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			m_customCacheCtrlHdrCheckbox.setState( enableFwdCustomCacheHdrCheckboxOrg );
			m_customCacheCtrlHdrButton.setEnabled(m_customCacheCtrlHdrCheckbox.getState());
		}

		// Header entries are cleared and the expiry flag reset, so only the values read now
		// remain. A missing expiry value leaves the flag false, which commit later writes as
		// "getnew".
		m_cCacheCtrlOptions.clearAllElements();	
		m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);

		rgReturn = m_cache.get("forward customcacheheader");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			for (i = 0; i < rgReturn.length; i++)
			{
				// Each header value is trimmed before being stored, so surrounding spaces in the
				// cache do not carry over.
				String customCacheHdrStrCmd = ((String) rgReturn[i].getValue()).trim();
				m_cCacheCtrlOptions.addCustomCacheElement(customCacheHdrStrCmd);
			}
		}
		
		
		rgReturn = m_cache.get("forward customcacheheaderonobjexpiry");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			String customCacheHdrOnObjExpiry = (String) rgReturn[0].getValue();
			// Only "checkmodified", ignoring case, turns the flag on; any other stored value turns
			// it off.
			if(customCacheHdrOnObjExpiry.equalsIgnoreCase("checkmodified"))
			{
				m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(true);
			}
			else
			{
				m_cCacheCtrlOptions.setCustomCacheHdrOnObjExpiry(false);
			}
		}
		
		rgReturn = m_cache.get("forward allowconnect");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			enableAllowConnectCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
			m_enableAllowConnectCheckbox.setState(enableAllowConnectCheckboxOrg);
		}
		
		rgReturn = m_cache.get("forward connectallowonlyssl");
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			enableConnectAllowOnlySSLCheckboxOrg = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
			m_enableConnectAllowOnlySSLCheckbox.setState(enableConnectAllowOnlySSLCheckboxOrg);
		}
		// The only-SSL box is usable only when CONNECT is allowed and the proxy is on.
		m_enableConnectAllowOnlySSLCheckbox.setEnabled(m_enableAllowConnectCheckbox.getState() && m_enableForwardProxyCheckbox.getState());
		
		rgReturn = m_cache.get("forward sslport");
		if (rgReturn != null &&  rgReturn.length == 1 &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
		{
			// A NumberFormatException raised while setting the SSL port text is caught and
			// ignored.
			try
			{
				m_sslPortTextField.setText(rgReturn[0].getStringValue());   
			}
			catch ( NumberFormatException e ){}
		}
		if(IdentityAgentLicensed)
		{
			// The access-control checkbox takes its state from the first result and needs at least
			// one result. Its button needs both that checkbox and the proxy checked.
			rgReturn = m_cache.get("forward accesscontrol enable");
			if (rgReturn != null && rgReturn.length >= 1 &&
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				m_enableAccessControlCheckbox.setState(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
			}
			m_enableAccessControlButton.setEnabled(m_enableAccessControlCheckbox.getState() && m_enableForwardProxyCheckbox.getState());
			accessControlVec.removeAllElements();
			rgReturn = m_cache.get("forward accesscontrol profile");
			if (rgReturn != null             &&
				rgReturn.length >= 1         &&
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			{
				ProfileEntry accessControlProfile = null;
	 			for (i = 0; i < rgReturn.length; i++)
				{
					accessControlProfile = new ProfileEntry( rgReturn[i].getStringValue(), ENTRY_READ ); 
					accessControlVec.addElement(accessControlProfile);
				}
				// Vector.clone is shallow, so the baseline shares its ProfileEntry objects with
				// the working list. Changes made inside a shared entry appear in both lists; only
				// added or removed entries make them differ. The clone is taken only when profiles
				// were read.
				accessControlVecOrg = (Vector)accessControlVec.clone();
			}
		}
		
		// The choice is rebuilt on each read: the ICS_KEY label first, then each active
		// certificate name in read order.
		m_sslKeyIDChoice.removeAll();
		m_sslKeyIDChoice.add(m_cache.getString("ICS_KEY"));
		String listEntry;
		rgReturn = m_cache.get("certificate activelist");
		if (rgReturn != null &&
			rgReturn.length >= 1      &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			for (i = 0; i < rgReturn.length; i++)
			{
				listEntry = (String) rgReturn[i].getValue();
				m_sslKeyIDChoice.add(listEntry);
			}
		}
		rgReturn = m_cache.get("forward sslkeyid");
		if (rgReturn != null &&
			rgReturn.length == 1            &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
		{
			String tempSSLKeyID = (String) rgReturn[0].getValue();
			// A stored "auto", ignoring case, is shown as the localized ICS_KEY label. Any other
			// ID is selected by its own text.
			if (tempSSLKeyID.equalsIgnoreCase("auto"))
			tempSSLKeyID = m_cache.getString("ICS_KEY");
			m_sslKeyIDChoice.select(tempSSLKeyID);
		}
		// Authentication options are loaded last, after the authentication checkbox itself has
		// been read above.
		readAuthenticationSettings();
	}
	/**
	 * Replaces m_serviceAuthOption with a fresh object, fills it from the cache, then clones it as
	 * the commit baseline. Any option whose read fails keeps the fresh object's default in both
	 * copies, so no change is seen for it at commit.
	 */
	protected void readAuthenticationSettings()
	{
		TAPReturnValue[] rgReturn = null;
		
		m_serviceAuthOption = new ServiceAuthenticationOption();
		ProfileEntry profileEntry = null;
		
		rgReturn = m_cache.get("forward authentication sslmaxidletime");
		if (rgReturn != null &&
			rgReturn.length == 1 &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			try
			{
				// A non-numeric idle time is caught and ignored, so the field keeps the fresh
				// object's default.
				m_serviceAuthOption.sslMaxIdleTime = Integer.parseInt((rgReturn[0].getStringValue()));
			}
			catch ( NumberFormatException e )
			{
			}
		}        
		rgReturn = m_cache.get("forward authentication promptonfailure");
		if (rgReturn != null &&
			rgReturn.length == 1 &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			m_serviceAuthOption.bPromptUserPasswdOnFailure = rgReturn[0].getStringValue().equalsIgnoreCase("yes");
		}
		
		rgReturn = m_cache.get("forward authentication profile");
		if (rgReturn != null             &&
			rgReturn.length >= 1         &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
 			for (int i = 0; i < rgReturn.length; i++)
			{
				// Each profile's type comes from a second key built from its name. A profile named
				// p1, for example, is looked up as "authentication p1 type". A failed type read
				// leaves the type unset but still adds the profile.
				profileEntry = new ProfileEntry( rgReturn[i].getStringValue(), ENTRY_READ ); 
				TAPReturnValue[] rpReturn = null;
				rpReturn = m_cache.get( new StringBuffer("authentication ").append(profileEntry.profileName).append(" ").append("type").toString());
				if( rpReturn != null && rpReturn.length == 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					profileEntry.setType(rpReturn[0].getStringValue());
				}
				m_serviceAuthOption.profiles.addElement( profileEntry );
			}
		}
		if(IdentityAgentLicensed)
		{
			rgReturn = m_cache.get("forward authentication profilerule");
			if ( rgReturn != null && 
				rgReturn.length == 1 &&
				rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
			{
				// "And", ignoring case, maps to rule type 1; any other value, including "Or", maps
				// to 0. This is read only when licensed, otherwise the rule type keeps the fresh
				// object's default.
				if(rgReturn[0].getStringValue().equalsIgnoreCase("And"))
				{
					m_serviceAuthOption.profileRuleType = 1;
				}
				else
				{
					m_serviceAuthOption.profileRuleType = 0;
				}
			}
		}
		// The baseline is cloned only after every read, so the working copy and the baseline start
		// out equal.
		m_serviceAuthOptionOrg = (ServiceAuthenticationOption) m_serviceAuthOption.clone();
	} 
	/**
	 * Walks up the parent chain and returns the first Frame found. It returns null when the panel
	 * is not inside any Frame.
	 */
	public java.awt.Frame getFrame()
	{
		Component	parent  = null;
		Frame frame = null;

		for( parent = getParent(); parent != null; parent = parent.getParent() )
		{
			if( parent instanceof Frame )
			{
				frame = (Frame)parent;
				break;
			}
		}

		return frame;
	}
	/**
	 * Writes changed settings back in a fixed order. Switching the proxy or authentication off is
	 * written first, and switching either on is written last, so the other settings are stored
	 * while that service is off. A VetoSettingChangeException from any write ends the method:
	 * writes already made stay, and the later ones are skipped.
	 */
	public void commitSettings()
	{
		int i, cVector;
		TAPReturnValue[] rgReturn = null;
		// The frame is looked up before the read check and is used only by the port-2222 dialog.
		Frame frame = getFrame();
		if( !m_bSettingsHaveBeenRead ) return;

		try
		{
			if( enableForwardProxyCheckboxOrg.booleanValue() != m_enableForwardProxyCheckbox.getState())
			{
				if (!m_enableForwardProxyCheckbox.getState())
				{
					m_cache.set("forward enable", m_enableForwardProxyCheckbox.getState() ? "yes" : "no");
				}	
			}
			if(m_enableAuthenticationCheckboxOrg != m_enableAuthenticationCheckbox.getState())
			{
				if(!m_enableAuthenticationCheckbox.getState())
				{
					m_cache.set("forward authentication enable", m_enableAuthenticationCheckbox.getState() ? "yes" : "no");
				}
			}
			// The port is compared as raw text, so "80" against " 80" counts as a change. A field
			// that is blank after trimming is not written. Entering 2222 shows an information
			// dialog, and the value is then still written.
			if(portTextFieldOrg.compareTo(m_portTextField.getText()) != 0)
			{
				if(m_portTextField.getText().trim().compareTo("2222") ==0)
				{
					InfoDialog m_dialog = new InfoDialog( frame, m_cache, "proxy port", "port 2222 is already in use");
					m_dialog.setVisible( true );
				} 
				if(m_portTextField.getText().trim().compareTo("") != 0)
				{
					m_cache.set("forward port", m_portTextField.getText());
				}
			}
			// Syncs the privateip list with the grid's checkboxes before the port and address
			// lists are written.
			addOrRemoveForwardIPAddressFromPrivateIPAddressList(); 
			
			cVector = portsMonitoredVector.size();
			// The outcome depends on the entry's flag. Flag 6 (added, then deleted) writes
			// nothing; 4 sets newPort; 2 clears originalPort. With flag 0, a newPort of "8080"
			// against an originalPort of "80" clears 80 and then sets 8080. Every handled entry
			// has its flag reset to 0 so a later commit does not repeat the write.
			for (i = 0; i < cVector; i++)
			{
				PortsMonitored selectedPortEntry = (PortsMonitored) portsMonitoredVector.elementAt(i);

				if ((selectedPortEntry.flag & ENTRY_ADDED) != 0 &&
					(selectedPortEntry.flag & ENTRY_DELETED) != 0)
				{
					selectedPortEntry.flag = 0;
				}
				else if ((selectedPortEntry.flag & ENTRY_ADDED) != 0)
				{
					m_cache.setMultiValue("transparent port", selectedPortEntry.newPort);
					selectedPortEntry.flag = 0;
				}
				else if ((selectedPortEntry.flag & ENTRY_DELETED) != 0)
				{
					m_cache.clearMultiValue("transparent port", selectedPortEntry.originalPort);
					selectedPortEntry.flag = 0;
				}
				else if ( !selectedPortEntry.newPort.equalsIgnoreCase(selectedPortEntry.originalPort) )
				{
					m_cache.clearMultiValue("transparent port", selectedPortEntry.originalPort);
					m_cache.setMultiValue("transparent port", selectedPortEntry.newPort);
					selectedPortEntry.flag = 0;
				}
			}

			
            // Excluded origin addresses follow the same flag rules as the ports, using the
            // "transparent address" key.
            cVector = excludedOriginServersVector.size();
			for(i = 0; i < cVector; i++)
			{
				ExcludedOriginServers selectedServerEntry = (ExcludedOriginServers) excludedOriginServersVector.elementAt(i);

				if ((selectedServerEntry.flag & ENTRY_ADDED) != 0 &&
					(selectedServerEntry.flag & ENTRY_DELETED) != 0)
				{
					selectedServerEntry.flag = 0;
				}
				else if ((selectedServerEntry.flag & ENTRY_ADDED) != 0)
				{
					m_cache.setMultiValue("transparent address", selectedServerEntry.newIPAddress);
					selectedServerEntry.flag = 0;
				}
				else if ((selectedServerEntry.flag & ENTRY_DELETED) != 0)
				{
					m_cache.clearMultiValue("transparent address", selectedServerEntry.originalIPAddress);
					selectedServerEntry.flag = 0;
				}
				else if ( !selectedServerEntry.newIPAddress.equalsIgnoreCase(selectedServerEntry.originalIPAddress) )
				{
					m_cache.clearMultiValue("transparent address", selectedServerEntry.originalIPAddress);
					m_cache.setMultiValue("transparent address", selectedServerEntry.newIPAddress);
					selectedServerEntry.flag = 0;
				}
			}
			// Turning logging off writes "no" to both logs. Turning it on re-reads both values at
			// commit time; only when neither is "yes" is common logging switched on, so a log
			// choice already stored is kept.
			if(enableLoggingCheckboxOrg != m_enableLoggingCheckbox.getState())
			{
				if(!m_enableLoggingCheckbox.getState())
				{
					m_cache.set("forward comlog", "no");
					m_cache.set("forward extlog", "no");
				}
				else
				{
		 			String	comlog = "no";
	    	        String  extlog = "no";

					rgReturn = m_cache.get("forward comlog");
					if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&   rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
					{
						comlog = "yes";
					} 


					rgReturn = m_cache.get("forward extlog");
					if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&   rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
					{
						extlog = "yes";
					} 
					if (comlog.equalsIgnoreCase("no") && extlog.equalsIgnoreCase("no"))
					{
						m_cache.set("forward comlog", "yes");
						m_cache.set("forward extlog", "no");
					}
					
				}
			}
						
			if(enableWpadCheckboxOrg.booleanValue()  != m_enableWpadCheckbox.getState())
			{
				m_cache.set("forward wpadenable", m_enableWpadCheckbox.getState() ? "yes" : "no");
			}
			
			if(enableXForwardedForCheckboxOrg != m_enableXForwardedForCheckbox.getState())
			{
				m_cache.set("forward sendxforwardedforheader", m_enableXForwardedForCheckbox.getState() ? "yes" : "no");
			}
			
			if( enableFwdCustomCacheHdrCheckboxOrg.booleanValue() != m_customCacheCtrlHdrCheckbox.getState())
			{
				if (!m_customCacheCtrlHdrCheckbox.getState())
				{
					m_cache.set("forward customcacheheaderenable", "no");
				}
				else
				{
					m_cache.set("forward customcacheheaderenable", "yes");
				}
			}		
			
			// Every header value is written with setMultiValue on each commit, changed or not, in
			// the Hashtable's unspecified enumeration order. The expiry mode is likewise always
			// written, as "checkmodified" or "getnew".
			Hashtable customCacheCtrlHdrHash = m_cCacheCtrlOptions.getCustomCacheCtrlHdrVec();
			Enumeration enumeration = customCacheCtrlHdrHash.elements();
			while( enumeration.hasMoreElements() )
			{
				String sValue    =  (String)enumeration.nextElement();
				m_cache.setMultiValue("forward customcacheheader", sValue);
			}
			if(m_cCacheCtrlOptions.getCustomCacheHdrOnObjExpiry())
			{
				m_cache.set("forward customcacheheaderonobjexpiry", "checkmodified");
			}
			else
			{
				m_cache.set("forward customcacheheaderonobjexpiry", "getnew");
			}
			
			if(enableAllowConnectCheckboxOrg != m_enableAllowConnectCheckbox.getState())
			{
				m_cache.set("forward allowconnect", m_enableAllowConnectCheckbox.getState() ? "yes" : "no");
			}
			
			if(enableConnectAllowOnlySSLCheckboxOrg != m_enableConnectAllowOnlySSLCheckbox.getState())
			{
				m_cache.set("forward connectallowonlyssl", m_enableConnectAllowOnlySSLCheckbox.getState() ? "yes" : "no");
			}
			
			if(IdentityAgentLicensed)
			{
				// When the lists differ by equals, every original profile is cleared and then
				// every current one is set, rather than writing only the difference. For example,
				// originals [a, b] and current [b, c] clear a and b, then set b and c.
				if( !accessControlVecOrg.equals(accessControlVec))
				{
					cVector = accessControlVecOrg.size();
					for (i = 0; i < cVector; i++)
					{
						ProfileEntry profileEntry = (ProfileEntry) accessControlVecOrg.elementAt(i);
						m_cache.clearMultiValue("forward accesscontrol profile", profileEntry.profileName);
					}
					cVector = accessControlVec.size();
					for (i = 0; i < cVector; i++)
					{
						ProfileEntry profileEntry = (ProfileEntry) accessControlVec.elementAt(i);
						m_cache.setMultiValue("forward accesscontrol profile", profileEntry.profileName);
					}
				}
				if(m_enableAccessControlCheckbox.getState())
				{
					m_cache.set("forward accesscontrol enable", "yes");
				}
			}
		
			// The SSL port and key ID are written on every commit. The localized ICS_KEY label is
			// turned back into "auto", which reverses the mapping done in readSettings.
			m_cache.set("forward sslport", m_sslPortTextField.getText());  
			String tempSSLKeyID = m_sslKeyIDChoice.getSelectedItem();
			if (tempSSLKeyID.equalsIgnoreCase(m_cache.getString("ICS_KEY")))
			{
				tempSSLKeyID = "auto";   
			}
			m_cache.set("forward sslkeyid", tempSSLKeyID); 
			// commitAuthenticationSettings catches its own veto, so this method continues to the
			// enable writes below even when an authentication write was refused.
			commitAuthenticationSettings();
			if(m_enableAuthenticationCheckbox.getState())
			{
				m_cache.set("forward authentication enable", m_enableAuthenticationCheckbox.getState() ? "yes" : "no");
			}    	
			// Enabling the proxy is written last, after every other forward setting has been
			// stored.
			if(enableForwardProxyCheckboxOrg.booleanValue() != m_enableForwardProxyCheckbox.getState())
			{
				if (m_enableForwardProxyCheckbox.getState())
				{
					m_cache.set("forward enable", m_enableForwardProxyCheckbox.getState() ? "yes" : "no");
				}	
			}
		}
		catch(VetoSettingChangeException e)
		{
		        return;
		}
	}

	/**
	 * Writes the idle time and prompt flag only when they differ from the baseline, and writes
	 * profiles by flag. A profile flagged both added and deleted writes nothing, and every handled
	 * flag is reset to 0. A veto ends only this method, not the caller's commit.
	 */
	protected void commitAuthenticationSettings()
	{
		int sizeVector;
		ProfileEntry profileEntry = null;
		try
		{
			if (m_serviceAuthOptionOrg.sslMaxIdleTime != m_serviceAuthOption.sslMaxIdleTime)
			{
				m_cache.set("forward authentication sslmaxidletime", Integer.toString(m_serviceAuthOption.sslMaxIdleTime));
			}
			if (m_serviceAuthOptionOrg.bPromptUserPasswdOnFailure != m_serviceAuthOption.bPromptUserPasswdOnFailure)
			{
				m_cache.set("forward authentication promptonfailure", m_serviceAuthOption.bPromptUserPasswdOnFailure ? "yes" : "no");
			
			}
            sizeVector =  m_serviceAuthOption.profiles.size();
			for (int i = 0; i < sizeVector; i++)
			{
				profileEntry  = (ProfileEntry)m_serviceAuthOption.profiles.elementAt(i);
				if ((profileEntry.flag & ENTRY_ADDED) != 0 && (profileEntry.flag & ENTRY_DELETED) != 0)
				{
					profileEntry.flag = 0;
				}
				else if ((profileEntry.flag & ENTRY_ADDED) != 0)
				{
					m_cache.setMultiValue("forward authentication profile", profileEntry.profileName);
					profileEntry.flag = 0;
				}
				else if ((profileEntry.flag & ENTRY_DELETED) != 0)
				{
					m_cache.clearMultiValue("forward authentication profile", profileEntry.profileName);
					profileEntry.flag = 0;
				}
			}
			
			 // The rule is written only when licensed and changed; rule type 1 is written as
			 // "And", and any other type as "Or".
			 if(IdentityAgentLicensed && m_serviceAuthOptionOrg.profileRuleType != m_serviceAuthOption.profileRuleType)
			 {
				 if(m_serviceAuthOption.profileRuleType == 1)
				 {
					 m_cache.set("forward authentication profilerule", "And");
				 }
				 else
				 {
					 m_cache.set("forward authentication profilerule", "Or");
				 }
			 }
		 }  
		catch(VetoSettingChangeException e)
		{
		        return;
		}
	}
		

	
	/**
	 * Empties the list before reading, so it ends up empty when the "publicip" read fails. Values
	 * are kept as stored, including any "/" suffix.
	 */
	public void readPublicIPAddresses()
	{
		TAPReturnValue[] rgReturn = null;
		String publicAddress = "";
		publicIPAddressVector.removeAllElements();
 		rgReturn = m_cache.get("publicip");
		if (rgReturn != null &&
			rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
 			for (int j = 0; j < rgReturn.length; j++)
			{
				publicAddress = (String) rgReturn[j].getValue();
				publicIPAddressVector.addElement( publicAddress );
			}
		}
	}
	
	/**
	 * Same as readPublicIPAddresses, for "privateip".
	 */
	public void readPrivateIPAddresses()
	{
		TAPReturnValue[] rgReturn = null;
		String privateAddress = "";
		int i;
		privateIPAddressVector.removeAllElements();
   		rgReturn = m_cache.get("privateip");
		if (rgReturn != null &&
			rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
		{
 			for (i = 0; i < rgReturn.length; i++)
			{
				privateAddress = (String) rgReturn[i].getValue();
				privateIPAddressVector.addElement( privateAddress );
			}
		}
	} 	
	
	/**
	 * Re-reads both address lists and rebuilds the grid with one row per public address. A row is
	 * checked when that exact string, suffix included, is also in the private list. For example,
	 * public "x/24" with private "x/24" gives a checked row labelled "x".
	 */
	public void populateIPAddressesList()
	{
	boolean matchFound = false;
	int	i,j;
	String ipAddress = null;
    int index = -1;
		
		readPublicIPAddresses();
		readPrivateIPAddresses();
		m_proxyAddressesList.deleteAllRows();
		int publicIPCount = publicIPAddressVector.size();
		int privateIPCount = privateIPAddressVector.size();
		for (i = 0; i < publicIPCount; i++)
		{
			ipAddress = (String) publicIPAddressVector.elementAt( i );
			matchFound = false;
			String str =  null;
			for (j = 0; j < privateIPCount; j++)
			{
				str = (String) privateIPAddressVector.elementAt( j );
				if (ipAddress.compareTo(str) == 0)
				{
					matchFound = true;
					break;
				}
			}
			
			// The "/" suffix is removed only after matching, so a private entry "x/16" does not
			// match a public "x/24".
			index = ipAddress.indexOf("/");
			if(index != -1)
			{
				ipAddress = ipAddress.substring(0,index);
			}	
			addRowToProxyAddressesList( matchFound, ipAddress);
		}		 	  
	}
	
	/**
	 * Makes privateip follow the grid. For each unchecked row, a private entry whose text before
	 * "/" equals the row's address is removed. For each checked row with no such private entry,
	 * every public entry with that prefix is copied, in full, into privateip. The private list is
	 * re-read first, so it reflects the cache at commit time.
	 */
	public void addOrRemoveForwardIPAddressFromPrivateIPAddressList()
	{
    String str;
	int i,j,k,m;
    boolean privateIPExist = false;
	int index = -1;
	String ipAddress = null;
    readPrivateIPAddresses();
	int rowCount = m_proxyAddressesList.getRowCount();
	for (i = 0; i < rowCount; i++)
	{
		rgComponent = m_proxyAddressesList.getRow(i);
		TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
		Label  ipAddressInfo = (Label)rgComponent[1];
		if(!enableInfo.getState())
		{
			ipAddress = ipAddressInfo.getText();
			int ipCount = privateIPAddressVector.size();
			for (j = 0; j < ipCount; j++)
			{
				String privateIPAddress = (String) privateIPAddressVector.elementAt(j);
				str = privateIPAddress;
				index = privateIPAddress.indexOf("/");
				if(index != -1)
				{
					str = privateIPAddress.substring(0,index);
				}	
				if ( str.compareTo(ipAddress) == 0)
				{
					try
					{	
						// If the cache refuses the removal, the entry stays and the scan moves on
						// to later private entries with the same prefix.
						m_cache.clearMultiValue("privateip", privateIPAddress);
						privateIPAddressVector.removeElement(privateIPAddress);
						break;
					}
					catch( VetoSettingChangeException e )
					{
					}
				}
			}
		}
		else
		{
			ipAddress = ipAddressInfo.getText();
			int ipCount = privateIPAddressVector.size();
			privateIPExist = false;
			for (k = 0; k < ipCount; k++)
			{
				String privateIPAddress = (String) privateIPAddressVector.elementAt(k);
				str = privateIPAddress;
				index = privateIPAddress.indexOf("/");
				if(index != -1)
				{
					str = privateIPAddress.substring(0,index);
				}	
				if ( str.compareTo(ipAddress) == 0)
				{
					privateIPExist = true;
					break;
				}
			}	
			// For example, a checked row "x" with no private match and a public entry "x/24" adds
			// "x/24" to privateip, suffix included. The public list is re-read for each such row.
			if (!privateIPExist)
			{
				readPublicIPAddresses();
				ipCount = publicIPAddressVector.size();
				for (m = 0; m < ipCount; m++)
				{
					String publicIPAddress = (String) publicIPAddressVector.elementAt(m);
					str = publicIPAddress;
					index = publicIPAddress.indexOf("/");
					if(index != -1)
					{
						str = publicIPAddress.substring(0,index);
					}	
					if ( str.compareTo(ipAddress) == 0)
					{
						try
						{	
							privateIPAddressVector.addElement( publicIPAddress );
							m_cache.setMultiValue("privateip", publicIPAddress);
						}
						catch( VetoSettingChangeException e )
						{
						}
					}
				}
			}
		}
	}
}	
											   															
 	/**
 	 * Opens a LogConfigDialog on m_frame, the frame taken from the cache in init rather than from
 	 * getFrame(), with the given action code and log name, and shows it.
 	 */
 	public void logConfigDialog( int action, String logName )
	{
		LogConfigDialog dialog = new LogConfigDialog( m_frame, host, action, logName);			  
		dialog.setVisible( true );
	}
						
	/**
	 * Shows an InfoDialog with the given title and message on m_frame. Both conflict warnings and
	 * the empty-profile error use this method.
	 */
	public void displayDialog(String title, String message)
	{
		InfoDialog m_dialog = new InfoDialog( m_frame, m_cache, title, message);
		m_dialog.setVisible( true );
	}
	
	/**
	 * Handles every button. A busy flag guarded by buttonMutex stops overlapping presses from
	 * running a second handler while one is still in progress.
	 */
	class ButtonActionListener implements ActionListener
	{
		int			iRow;
		Object		oIPAddress;
		IPAddress ipAddress;
		Component[]	rgComponent;
		TAPReturnValue[] rgReturn;
		private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;
		
		
		public void actionPerformed( ActionEvent e )
		{
			// The flag is tested and set under the lock, so of two overlapping events only the
			// first runs; the second returns without effect. The flag is cleared only after all
			// the branches below.
			synchronized( buttonMutex )
			{
				if( bProcessingButton ) return;
				bProcessingButton = true;
			}

			Object		object;

			object = e.getSource();

			if ((object == m_logOptionsButton))
			{
				logConfigDialog(1 ,null);
			}
			if (object == m_enableAuthenticationButton)
			{
				// The dialog receives m_serviceAuthOption itself and edits it in place, and its
				// result is read after the constructor returns. No profiles, or a profileCount of
				// 0, shows an error and unchecks authentication, disabling the SSL controls with
				// it.
				new ServiceAuthenticationDialog(m_frame, host, m_serviceAuthOption, false);
				boolean warning = false;
				if(m_serviceAuthOption.profiles.size() ==0 || m_serviceAuthOption.profileCount == 0)
				{
					warning = true;
					displayDialog(m_cache.getString("AUTHENTICATION_DIALOG_TITLE"), m_cache.getString("AUTHENTICATION_SERVICE_LIST_EMPTY_ERROR_MSG"));
					m_enableAuthenticationCheckbox.setState(false);
					m_enableAuthenticationButton.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslPortLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslPortTextField.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslKeyIDLabel.setEnabled(m_enableAuthenticationCheckbox.getState());
					m_sslKeyIDChoice.setEnabled(m_enableAuthenticationCheckbox.getState());
				}
			}
			if( IdentityAgentLicensed  && object == m_enableAccessControlButton )
			{
				// The dialog receives the working list itself, so any changes it makes show up
				// directly in accessControlVec and are compared against the baseline at commit.
				new AccessControlDialog( m_frame, m_cache, accessControlVec);
			}
			if (object == m_customCacheCtrlHdrButton)
			{
				// The header dialog edits a clone. If it is not confirmed with OK, the current
				// options are left untouched.
				CCacheCtrlOptions m_cCacheCtrlOptionsTemp = (CCacheCtrlOptions)m_cCacheCtrlOptions.clone();

				FCustomCacheCtrlHdrDialog customCacheCtrlHdrDiag = new  FCustomCacheCtrlHdrDialog( m_frame, m_cache, m_cCacheCtrlOptionsTemp);
				if ( customCacheCtrlHdrDiag.bDialogOk)
				{
					m_cCacheCtrlOptions = m_cCacheCtrlOptionsTemp;
				}
			}
			synchronized( buttonMutex )
			{
				bProcessingButton = false;
			}
			// After every press, the host is told to refresh this panel's status and the panel
			// repaints.
			host.updateStatus(ForwardProxyPanel.this);
			paintComponents(getGraphics());
		}
	}             /* End ButtonActionListener */
	
	/**
	 * Sends "license validcommand" with "forward accesscontrol enable" as its value through
	 * setMultiParmNowWithError. IdentityAgentLicensed is set only when exactly one result comes
	 * back with status 1. Any other outcome, including a null result, leaves the flag as it was,
	 * which is false on the first call.
	 */
	public void CheckLicenses()
	{
		TAPReturnValue[] rgReturn = null;
				
		TAPNamedValue [] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("license validcommand", "forward accesscontrol enable");
		MultiParm mp = new MultiParm(rgArg);
		rgReturn = m_cache.setMultiParmNowWithError(mp);
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == 1)
		{
			IdentityAgentLicensed = true;
		}
	}
}                  /* End ForwardProxyPanel */

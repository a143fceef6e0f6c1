/*
 * Holds the state of a dialog for entering an HTTP accelerator: its input widgets, server and
 * proxy address lists, common and extended logging settings, and many paired fields where an Org
 * field keeps a starting value beside the live one. Two inner listeners connect to the text
 * fields. One beeps and consumes key presses of '_' or '-'. The other calls the enclosing dialog's
 * setCookieDomain whenever a field it is attached to loses focus.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.CheckboxGroup;
import java.awt.Choice;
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

public class HTTPAcceleratorInsert extends CADialog
	implements ApplianceConstants
{	     


	
	// Rejects '_' and '-' in the text fields it is attached to
	class TextfieldListener implements KeyListener {

		/**
		 * Each key press's character is wrapped and compared by value with Character.equals
		 * against ch1 and ch3.
		 */
		Character ch1 = new Character('_');
		Character ch3 = new Character('-');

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

	class TextFocusListener implements FocusListener { 		
		public void focusGained(FocusEvent e) { 

		}
		/**
		 * This runs on every focus loss, whether or not the text changed, and it reaches
		 * setCookieDomain through the outer instance, so each listener is bound to one dialog.
		 */
		public void focusLost(FocusEvent e) { 
			HTTPAcceleratorInsert.this.setCookieDomain();
		}

	}

	private TextfieldListener m_textFieldListener;
	private TextFocusListener m_focusListener;


	PageHost    host;
	SettingCache m_cache;
	int m_action;
	Frame m_frame;

	/**
	 * Each options object is paired with an Org object of the same type, following the naming used
	 * here for starting values.
	 */
	ServiceAuthenticationOption m_serviceAuthOption;
	ServiceAuthenticationOption m_serviceAuthOptionOrg;
	SslizerOptions m_sslizerOptions;
	SslizerOptions m_sslizerOptionsOrg;
	PathRuleOptions m_multihomingOptions;

	/**
	 * NEW_ENTRY has no initializer, so it is 0; FORWARD_PROXY and REVERSE_PROXY are 1 and 2.
	 */
	int NEW_ENTRY;
	int FORWARD_PROXY = 1;
	int REVERSE_PROXY = 2;

	/**
	 * Unlike the other starting checkbox flags, this one is a Boolean object rather than a
	 * primitive; it starts at false.
	 */
	Boolean enableThisAcceleratorCheckboxOrg = new Boolean(false);
	boolean enableLoggingCheckboxOrg = false;
	boolean m_enableAuthenticationCheckboxOrg = false;
	boolean m_enableSSLizerCheckboxOrg = false;
	boolean m_enableMultihomingCheckboxOrg = false;
	boolean m_isDomainBroker = false;

	IPAddressRecord serverEntry;
	IPAddressRecord ipAddressEntry;

	/**
	 * The server and ip address vectors each have an Org twin, while the public and private ip
	 * vectors have none.
	 */
	Vector serverAddressVector    = new Vector();
	Vector serverAddressVectorOrg = new Vector();
	Vector ipAddressVector    = new Vector();
	Vector ipAddressVectorOrg = new Vector();
	Vector publicIPAddressVector  = new Vector();
	Vector privateIPAddressVector = new Vector();

	/**
	 * ENTRY_READ has no initializer, so it is 0; together with ENTRY_MODIFIED 1, ENTRY_DELETED 2
	 * and ENTRY_ADDED 4, these entry state values are scattered through the class.
	 */
	int    ENTRY_READ;
	int    ENTRY_MODIFIED = 1;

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
	Label m_sslPortLabel;
	NumberField m_sslPortTextField;
	Label m_sslKeyIDLabel;
	Choice m_sslKeyIDChoice;

	/**
	 * There are ten common log settings, matched one for one by the ten extlog settings below; all
	 * start as null.
	 */
	String
		comlog,
		comlogRollOption,
		comlogRollSize,
		comlogRollPeriod,
		comlogRollDay,
		comlogRollTime,
		comlogRollZone,
		comlogDeleteOption,
		comlogDeleteMaxTime,
		comlogDeleteMaxFiles;

	String
		extlog,
		extlogRollOption,
		extlogRollSize,
		extlogRollPeriod,
		extlogRollDay,
		extlogRollTime,
		extlogRollZone,
		extlogDeleteOption,
		extlogDeleteMaxTime,
		extlogDeleteMaxFiles;

	String TEMP_ACCELERATOR_NAME = "123456789";
	int DefaultPort;


    TableGridTextField m_nameTextField;


    TableGrid m_serverAddressesList;
    TableGrid m_proxyAddressesList;


    NumberField m_proxyPortTextField;
    NumberField m_serverPortTextField;

    CACheckbox m_enableThisAcceleratorCheckbox;
    Label m_nameLabel;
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


    String extlogXForwardedFor;



	String     nameEntered;	

        
	Integer vectorPosition;   


	int    ENTRY_DELETED = 2;

	String ipAddress;



	CheckboxListener 
	checkboxListener;
	/**
	 * The five text Org fields start as empty strings, while extlogUserName and extlogServerIP in
	 * the same declaration start as null.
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


    CACheckbox m_allowPagesToBeCachedAtBrowserCheckbox;
    /**
     * This starting flag is true, while the other checkbox Org flags start false.
     */
    boolean    m_allowPagesToBeCachedAtBrowserCheckboxOrg = true;
	




	int    ENTRY_ADDED    = 4;

	
	Component rgComponent[];



	/**
	 * Both licence flags start false.
	 */
	boolean    SecureExceleratorLicensed  = false, 
		   IdentityAgentLicensed = false;

	boolean logsChanged = false;

	HTTPAcceleratorInsert requestFocusHandle;

	String     title;
	String     loginPage;
	String     altURL;

	boolean m_isPathBasedOrDomainBasedMaster = false;
	boolean m_isHostBasedMaster = false;
	boolean    m_masterAcceleratorModified = false;

	String thisAcceleratorName;

	
	String m_sslPortOrg = "";
	String m_sslKeyOrg  = "";

	/**
	 * dialogRc starts at 1, not 0.
	 */
	int dialogRc = 1;
	boolean m_serviceAuthenticationDialogLaunched = false;
	boolean m_multihomingBeingTurnedOff = false;
	String pcSubpathFieldOrg = "";
	/**
	 * pcRemoveSubpathOrg starts true, while pcSubpathFieldOrg starts as an empty string.
	 */
	boolean pcRemoveSubpathOrg = true;

}

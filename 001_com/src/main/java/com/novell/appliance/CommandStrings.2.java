package com.novell.appliance;

 /**
*  This class contains string constants of command  names and modifiers used in
*  commands to the Appliance Daemon.
*/
public interface CommandStrings extends ApplianceConstants {

	/**
	*	AppliCore Configuration Parameters.  These codes are for both setconfig
	*	and getcofig.
	*/

	//	WhenAclFails setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_WHENACLFAILS = "whenaclfails";

	//	Authoverhttp setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_AUTHOVERHTTP = "authoverhttp";

	//	Citrix control setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_CITRIX = "citrix";

	//	Authovercd control setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_AUTHOVERCD = "authovercd";

	//	CD change enforcement, values are: yes, no
	public static final String COMMAND_TAP_ITEM_AUTHCDDBENABLED = "authcddbenabled";

	//	Proxy chain ACL list for client authentication
	public static final String COMMAND_TAP_ITEM_ICHAINACL = "ichainacl";

	//	Client Principal User Name for authentication proxy
	public static final String COMMAND_TAP_ITEM_ICHAINUSER = "ichainuser";

	//	Password Servlet URL of the parent proxy for client authentication
	public static final String COMMAND_TAP_ITEM_ICHAINPWSERVLET = "ichainpasswordservlet";

	//	logging criteria is authorized access based on rules
	public static final String COMMAND_TAP_ITEM_AUTHORIZEDACCESSRULELOG = "authorizedaccessrulelog";

	//	logging criteria is unauthorized access based on rules
	public static final String COMMAND_TAP_ITEM_UNAUTHORIZEDACCESSRULELOG = "unauthorizedaccessrulelog";

	//	Re-check ACL against the client at refresh if auth is enabled
	public static final String COMMAND_TAP_ITEM_REFRESHACLCHECK = "refreshaclcheck";

	//	OACREFRESH - refresh setting for the open access configuration.
	public static final String COMMAND_TAP_ITEM_OACREFRESH = "oacrefresh";

	//	OACENABLE - enables global Trade Manager for open access configuration.  Valid values are: "yes", "no"
	public static final String COMMAND_TAP_ITEM_OACENABLE = "oacenable";

	//	FFREFRESHXML - The address of the Fast Forward XML file for refresh in non-LDAP mode.
	//		Valid values are: Any URL or IP.
	public static final String COMMAND_TAP_ITEM_FFREFRESHXML = "ffrefreshxml";

	//	FFREFRESHLDAP - LDAP refresh for fast forward settings in LDAP mode, require a value
	//		in minutes for the refresh rate and the LDAP refresh mode.
	public static final String COMMAND_TAP_ITEM_FFREFRESHLDAP = "ffrefreshldap";

	//	FFENABLE - FastForward mode.  Valid value are, "", "xml", and "ldap".
	public static final String COMMAND_TAP_ITEM_FFENABLE = "ffenable";

  //	SESSIONBROKERENABLE - enables global Trade Manager for session broker configuration.
  //		  Valid values are: "yes", "no"
  public static final String COMMAND_TAP_ITEM_SESSIONBROKERENABLE = "sessionbrokerenable";

	//	STRONGSERVERENABLE - TCP/TLS connection to server.
	//		 Valid values are: "yes", "no"
	public static final String COMMAND_TAP_ITEM_STRONGSERVERENABLE = "strongserverenable";

	//	STRONGCLIENTENABLE - TCP/TLS connection to client.
	//		 Valid values are: "yes", "no"
	public static final String COMMAND_TAP_ITEM_STRONGCLIENTENABLE = "strongclientenable";

  //	LIMITCONCURRENTLOGINS - limit concurrent logins.
	//	 Valid values are: "yes", "no"
	public static final String COMMAND_TAP_ITEM_LIMITCONCURRENTLOGINS = "limitconcurrentlogins";

  //	MAXLOGINS - maximum number of logins allowed when limitconcurrentlogins is on
	public static final String COMMAND_TAP_ITEM_MAXLOGINS = "maxlogins";

	//	LOGOUTOLDEST - the oldest logged in session will be logged out when the limit
	//		 of concurrent logins has been reached.
	//		 Valid values are: "yes", "no"
	public static final String COMMAND_TAP_ITEM_LOGOUTOLDEST = "logoutoldest";
	
	//	SMC- smc flag.
	//		 Valid values are: "yes", "no"
	public static final String COMMAND_TAP_ITEM_SMC = "smc";
	
	//	SMC_SERVICE- smc service host address.
	//		 Valid values are: IP or host address string
	public static final String COMMAND_TAP_ITEM_SMC_SERVICE = "smcservice";
	
	/**
	 * DM related keywords
	 */

	// periods
	public static final String COMMAND_TAP_ITEM_IDLETMO = "idletimeout";
	public static final String COMMAND_TAP_ITEM_KEEPTMO = "keepalivetimeout";
	
	// bandwidth
	public static final String COMMAND_TAP_ITEM_BWSTREAM = "maxbwperstream";
	/**
	 * The constant names shorten to UP and DN, but the keywords spell out upstream and downstream.
	 */
	public static final String COMMAND_TAP_ITEM_BWUPSTREAM = "maxupstreambw";
	public static final String COMMAND_TAP_ITEM_BWDNSTREAM = "maxdownstreambw";
	
	// sessions
	public static final String COMMAND_TAP_ITEM_SESSION = "maxsessions";
	
	// disk usage
	public static final String COMMAND_TAP_ITEM_DISKUSAGE = "maxdiskusage";

	// obj size
	public static final String COMMAND_TAP_ITEM_OBJSZ = "maxobjectsize";

	// obj duration
	public static final String COMMAND_TAP_ITEM_OBJDURATION = "maxobjectduration";

	// live object duration
	public static final String COMMAND_TAP_ITEM_LIVEDURATION = "maxliveobjectduration";

	// abortfill
	public static final String COMMAND_TAP_ITEM_ABORTFILL = "noconsumerabortfill";
	// abortfill timeout
	public static final String COMMAND_TAP_ITEM_ABORTFILL_TMO = "noconsumerabortfilltimeout";

	// MMS
	public static final String COMMAND_TAP_ITEM_MMSENABLE = "mmsenable";

	//	qthttptunnelenable
	public static final String COMMAND_TAP_ITEM_QTHTTPTUNNELENABLE = "qthttptunnelenable";

	//	continuestreamingfilltime
	public static final String COMMAND_TAP_ITEM_CONSTREAMINGFILLTIME = "continuestreamingfilltime";

	//	maxttl, minttl, defaultttl
	public static final String COMMAND_TAP_ITEM_MAXTTL = "maxttl";
	public static final String COMMAND_TAP_ITEM_MINTTL = "minttl";
	public static final String COMMAND_TAP_ITEM_DEFTTL = "defaultttl";

	// CPULOAD
	public static final String COMMAND_TAP_ITEM_CPULOAD = "stopnewconnectionatcpuload";

	// Player transport
	public static final String COMMAND_TAP_ITEM_PLAYER_TP = "playertransport";

	// Origin server transport
	public static final String COMMAND_TAP_ITEM_ORIG_TP = "origintransport";

	// time shift
	public static final String COMMAND_TAP_ITEM_TIMESHIFT = "timeshift";

	// proxy authentication
	public static final String COMMAND_TAP_ITEM_PROXYAUTH = "proxyauth";

	// originaddress
	public static final String COMMAND_TAP_ITEM_ORIGINADDR = "originaddress";

	// originport
	public static final String COMMAND_TAP_ITEM_ORIGINPORT = "originport";

	// alwayscachelivestream
	public static final String COMMAND_TAP_ITEM_CACHELIVE = "alwayscachelivestream";

	// SMC_CPULOAD
	public static final String COMMAND_TAP_ITEM_SMC_CPULOAD = "smccpuoverload";
	// SMC_DISKSIZE_LIMIT
	public static final String COMMAND_TAP_ITEM_SMC_DISKSIZE = "smcdisksizelimit";
	// SMC_UPSTREAM_BWLIMIT
	public static final String COMMAND_TAP_ITEM_SMC_UPSTREAM_BWLIMIT = "smcupstreambwlimit";
	// SMC_DNSTREAM_BWLIMIT
	public static final String COMMAND_TAP_ITEM_SMC_DNSTREAM_BWLIMIT = "smcdownstreambwlimit";
	// SMC_SESSION_LIMIT
	public static final String COMMAND_TAP_ITEM_SMC_SESSION_LIMIT = "smcsessionlimit";

	//	UPSTREAM_ENABLE setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_UPSTREAM_ENABLE = "upstreamproxyenable";

	//	UPSTREAM_ADDRESS setting
	public static final String COMMAND_TAP_ITEM_UPSTREAM_ADDR = "upstreamproxyaddress";

	//	UPSTREAM_PORT setting
	public static final String COMMAND_TAP_ITEM_UPSTREAM_PORT = "upstreamproxyport";

	//	ENABLE_CLACL setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_ENABLE_CLACL = "enableclientacl";

	//	CLACL setting, value is IP, mask and port data
	public static final String COMMAND_TAP_ITEM_CLACL = "clientacl";

	//	ENABLE_SRVRACL setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_ENABLE_SRVRACL = "enableoriginserveracl";

	//	SRVRACL setting, value is IP, mask and port data
	public static final String COMMAND_TAP_ITEM_SRVRACL = "originserveracl";

	//	ENABLE_URLACL setting, values are: yes, no
	public static final String COMMAND_TAP_ITEM_ENABLE_URLACL = "enableurlacl";

	//	URLACL setting, value is URL, domain or address
	public static final String COMMAND_TAP_ITEM_URLACL = "urlacl";

	//	EXTLOG_VERSION setting, values are 1, 0
	public static final String COMMAND_TAP_ITEM_EXTLOGVERSION = "extlogversion";

	//	EXTLOG_STATUS setting, values are PROXY, SOCKS or EXPRESS
	public static final String COMMAND_TAP_ITEM_EXTLOGSTATUS = "extlogstatus";

	//	List of elements common to all certificate keys and requests.

	//	Maxkeysize used for the createkey command.  Values are 1024, 2048 or 4096.
	public static final String COMMAND_TAP_ITEM_MAXKEYSIZE = "maxkeysize";

	//	The active key (from the list of certicates and keys) to use to sign keys.
	public static final String COMMAND_TAP_ITEM_ACTIVELIST = "activelist";

	//	List of elements used for a certificate key.

	//	The subject for a certificate used by createkey and createcertificate.
	/*
		This is set with the concat command passed the trusted element "subject".
		Format of the subject string:
		<C>US<C><S></S><L></L><O></O><OU>[<comma (,)><OU>]</OU><CN></CN>
	*/
	public static final String COMMAND_TAP_ITEM_SUBJECT = "subject";

	//	The signature needed to sign another certificate.
	public static final String COMMAND_TAP_ITEM_SIGNATURE = "signature";

	//	The key size used by createkey and createcertificate, valid values are 1024, 2048 or 4096.
	public static final String COMMAND_TAP_ITEM_KEYSIZE = "keysize";

	//	What is being signed, either "serverkey" for a certificate request.
	public static final String COMMAND_TAP_ITEM_AUTHORITY = "authority";

	//	Additional display elements needed to display the value of the "subject", these are ignored if
	//	setconfig commands are used.

	//	The organizational unit from the subject string.
	public static final String COMMAND_TAP_ITEM_ORGANIZATIONAL_UNIT = "organizationalunit";

	//	The organization from the subject string.
	public static final String COMMAND_TAP_ITEM_ORGANIZATION = "organization";

	//	The locality from the subject string.
	public static final String COMMAND_TAP_ITEM_LOCALITY = "locality";

	//	The state from the subject string.
	public static final String COMMAND_TAP_ITEM_STATE = "state";

	//	The country from the subject string.
	public static final String COMMAND_TAP_ITEM_COUNTRY = "country";

	//	The number of months from today to make the timestamp for the certificate or keys expire.
	public static final String COMMAND_TAP_ITEM_VALIDMONTHS = "validmonths";

	//	Display element that indicates the number of days until the certificate or key expires.
	public static final String COMMAND_TAP_ITEM_EXPIRES = "expires";

	//	error indicator
   public static final String COMMAND_TAP_ITEM_ERROR = "error";

	//	 license-related commands
	public static final String COMMAND_TAP_ITEM_LICENSE = "license";
	/**
	 * "data" is both an item and the tail of COMMAND_TAP_LICENSE_DATA: "license " + "data" gives
	 * that command.
	 */
	public static final String COMMAND_TAP_ITEM_DATA = "data";

	//	packaging-related commands
	public static final String COMMAND_TAP_ITEM_VENDOR = "vendor";
	public static final String COMMAND_TAP_ITEM_PKGDESCRIPTION = "description";

	public static final String COMMAND_TAP_ITEM_ICSVERSIONS = "icsversions";
	public static final String COMMAND_TAP_ITEM_RAWERRORS = "rawerrors";
	public static final String COMMAND_TAP_ITEM_SERIALNUMBER = "serialnumber";
	public static final String COMMAND_TAP_ITEM_VALIDCOMMAND = "validcommand";
	public static final String COMMAND_TAP_ITEM_IPADDRESS = "ipaddress";
	public static final String COMMAND_TAP_ITEM_EXCEPTIONADDRESS = "exceptionaddress";

	/**
	 * The trailing space lets an item name be appended directly. "license " +
	 * COMMAND_TAP_ITEM_RAWERRORS gives COMMAND_TAP_LICENSE_RAWERRORS, and with
	 * COMMAND_TAP_ITEM_VALIDCOMMAND it gives COMMAND_TAP_LICENSE_VALIDCOMMAND.
	 */
	public static final String COMMAND_TAP_LICENSE_OBJECT = "license ";
	/**
	 * No item constant spells errors, so this command exists only in its whole form.
	 */
	public static final String COMMAND_TAP_LICENSE_ERRORS = "license errors";
	public static final String COMMAND_TAP_LICENSE_RAWERRORS = "license rawerrors";

	// required 'warmup' query
	public static final String COMMAND_TAP_LICENSE_VALIDCOMMAND = "license validcommand";

	// license data general
	public static final String COMMAND_TAP_LICENSE_DATA = "license data";
	public static final String COMMAND_TAP_LICENSE_DATA_X = "license data x";

	// single-license commands
	public static final String COMMAND_TAP_LICENSE_X = "license x";
	/**
	 * The same prefix rule applies one level deeper: "license x " + COMMAND_TAP_ITEM_SERIALNUMBER
	 * gives COMMAND_TAP_LICENSE_X_SERIALNUMBER. The bare "license x" is a prefix of every command
	 * below, so prefix tests must use this spaced form.
	 */
	public static final String COMMAND_TAP_LICENSE_X_OBJECT = "license x ";
	public static final String COMMAND_TAP_LICENSE_X_VERSION = "license x version";
	public static final String COMMAND_TAP_LICENSE_X_VENDOR = "license x vendor";
	public static final String COMMAND_TAP_LICENSE_X_DESCRIPTION = "license x description";
	public static final String COMMAND_TAP_LICENSE_X_ICSVERSIONS = "license x icsversions";
	public static final String COMMAND_TAP_LICENSE_X_SERIALNUMBER = "license x serialnumber";
	public static final String COMMAND_TAP_LICENSE_X_DATA = "license x data";
	public static final String COMMAND_TAP_LICENSE_X_DATA_X = "license x data x";

	//	The ACL strings for admin commands.

	//	Values range from 0 to 65535 characters.
	public static final String COMMAND_TAP_ADMIN_ACL_OBJECT = "adminacl ";

	/**
	 * Built from COMMAND_TAP_ADMIN_ACL_OBJECT plus a subkey. Its trailing space is what separates
	 * the two words.
	 */
	public static final String COMMAND_TAP_ADMIN_ACL_CLIENT_LIST = "adminacl clientaddress";

	public static final String COMMAND_TAP_ADMIN_ACL_SERVER_LIST = "adminacl serveraddress";

	public static final String COMMAND_TAP_ADMIN_ACL_CLIENT_LIST_ENABLE = "adminacl clientlistenable";
	public static final String COMMAND_TAP_ADMIN_ACL_SERVER_LIST_ENABLE = "adminacl serverlistenable";

	/**
	*	Values for item settings.  Not all values are valid with every item.
	*/

	public static final String COMMAND_TAP_VALUE_TRUE = "yes";
	/**
	 * Items documented above as yes, no take these two strings. On and off are a separate pair,
	 * and a string comparison treats them as different values.
	 */
	public static final String COMMAND_TAP_VALUE_FALSE = "no";
	public static final String COMMAND_TAP_VALUE_ON = "on";
	public static final String COMMAND_TAP_VALUE_OFF = "off";
	public static final String COMMAND_TAP_CUSTOMCACHEHEADERONOBJEXPIRY_VALUE_CHECKMODIFIED = "checkmodified";
	public static final String COMMAND_TAP_CUSTOMCACHEHEADERONOBJEXPIRY_VALUE_GETNEW = "getnew";
	public static final String COMMAND_TAP_TYPE_VALUE_HOST = "host";
	public static final String COMMAND_TAP_TYPE_VALUE_NETWORK = "network";
	public static final String COMMAND_TAP_TYPE_VALUE_DEFAULT = "default";
	/**
	 * "default" is a prefix of "defaultroute", so a prefix match on COMMAND_TAP_TYPE_VALUE_DEFAULT
	 * also catches this value.
	 */
	public static final String COMMAND_TAP_TYPE_VALUE_DEFAULTROUTE = "defaultroute";
	public static final String COMMAND_TAP_VALUE_COMMON = "common";
	public static final String COMMAND_TAP_VALUE_EXTENDED = "extended";
	/**
	 * Both SOCKS values begin with "yes", so a startsWith test against COMMAND_TAP_VALUE_TRUE also
	 * accepts them. Compare whole strings.
	 */
	public static final String COMMAND_TAP_VALUE_SOCKS_V4 = "yes_v4";
	public static final String COMMAND_TAP_VALUE_SOCKS_V5 = "yes_v5";
	/**
	 * Same text as COMMAND_TAP_PASSWORD, so an equality check cannot tell the two apart.
	 */
	public static final String COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD = "password";
	/**
	 * These four are mixed case, unlike the other values. Java string equality is case sensitive,
	 * so "ignore" or "block" would not match them.
	 */
	public static final String COMMAND_TAP_VALUE_IGNORE = "Ignore";
	public static final String COMMAND_TAP_VALUE_AUTOALLOW = "AlwaysAllow";
	public static final String COMMAND_TAP_VALUE_BLOCK = "Block";
	public static final String COMMAND_TAP_VALUE_MONITOR = "Monitor";

	/**
	*	ResetProxy Settings for values used with restart shutdown.
	*/
	public static final String COMMAND_TAP_RESETLEVEL = "resetlevel";

	/**
	*	Commands and parameters.
	*/

	//	The floppy command and its variations.
	public static final String COMMAND_TAP_FLOPPY = "floppy";
	/**
	 * Despite the _X suffix this is the spaced prefix, not an x form: "floppy " + "poll" gives
	 * COMMAND_TAP_FLOPPY_POLL.
	 */
	public static final String COMMAND_TAP_FLOPPY_X = "floppy ";

	public static final String COMMAND_TAP_FLOPPY_POLL = "floppy poll";
	public static final String COMMAND_TAP_FLOPPY_INTERVAL = "floppy interval";
	public static final String COMMAND_TAP_FLOPPY_SAVEONAPPLY = "floppy saveonapply";

	//	Values for the restart Shutdown command resetLevel parameter.
	public static final int RESETLEVEL_NONE = 0;
	/**
	 * These integers are the resetLevel values themselves, running from 0 to 3. Renumbering one
	 * changes which reset is requested.
	 */
	public static final int RESETLEVEL_PROXY = 1;
	public static final int RESETLEVEL_NETCON = 2;
	public static final int RESETLEVEL_REBOOT = 3;

	/**
	* 	This section is for network card and routing items, etc.
	*/

	//	The base list of adapters.
	public static final String COMMAND_TAP_CONNECTION = "adapters";

	//	Command to test the cards.
	public static final String COMMAND_TAP_TESTCARDS = "testcards";

	//	The list of the number of nodes from a linked list of nodes.
	public static final String COMMAND_TAP_NODES = "nodes";

	/**
	 * For subnetbase, subnetmask and addressassigned the only full form is the x variant:
	 * "subnetbase " + "x" gives COMMAND_TAP_SUBNETBASE_X.
	 */
	public static final String COMMAND_TAP_SUBNETBASE = "subnetbase";
	public static final String COMMAND_TAP_SUBNETBASE_OBJECT = "subnetbase ";
	public static final String COMMAND_TAP_SUBNETBASE_X = "subnetbase x";

	public static final String COMMAND_TAP_SUBNETMASK = "subnetmask";
	public static final String COMMAND_TAP_SUBNETMASK_OBJECT = "subnetmask ";
	public static final String COMMAND_TAP_SUBNETMASK_X = "subnetmask x";

	public static final String COMMAND_TAP_ADDRESSASSIGNED = "addressassigned";
	public static final String COMMAND_TAP_ADDRESSASSIGNED_OBJECT = "addressassigned ";
	public static final String COMMAND_TAP_ADDRESSASSIGNED_X = "addressassigned x";

	/**
	 * Each keyword group follows one layout: the bare keyword, an _OBJECT form ending in a space,
	 * and the full two-word commands. The _OBJECT prefix plus a subkey rebuilds a full form, e.g.
	 * "netcon " + "name" gives COMMAND_TAP_NETCON_NAME. Dropping the space would give
	 * "netconname", which matches none of them.
	 */
	public static final String COMMAND_TAP_NETCON = "netcon";
	public static final String COMMAND_TAP_NETCON_OBJECT = "netcon ";
	public static final String COMMAND_TAP_NETCON_NAME = "netcon name";
	public static final String COMMAND_TAP_NETCON_SPEED = "netcon speed";
	public static final String COMMAND_TAP_NETCON_DUPLEX = "netcon duplex";
	public static final String COMMAND_TAP_NETCON_NAT = "netcon nat";
	public static final String COMMAND_TAP_NETCON_ADDRESS = "netcon address";
	public static final String COMMAND_TAP_NETCON_MASK = "netcon mask";
	public static final String COMMAND_TAP_NETCON_SUBNET = "netcon subnet";
	public static final String COMMAND_TAP_NETCON_PRIMARY = "netcon primary";
	public static final String COMMAND_TAP_NETCON_LOADLINE = "netcon loadline";

	/**
	 * This is the same string as COMMAND_TAP_VALUE_DUPLEX_DEFAULT and
	 * COMMAND_TAP_TYPE_VALUE_DEFAULT. A value read back as "default" cannot by itself show which
	 * of the three was meant.
	 */
	public static final String COMMAND_TAP_VALUE_SPEED_DEFAULT = "default";
	public static final String COMMAND_TAP_VALUE_SPEED_10MB = "10mb";
	public static final String COMMAND_TAP_VALUE_SPEED_100MB = "100mb";

	public static final String COMMAND_TAP_VALUE_DUPLEX_DEFAULT = "default";
	public static final String COMMAND_TAP_VALUE_DUPLEX_FULL = "full";
	public static final String COMMAND_TAP_VALUE_DUPLEX_HALF = "half";

	public static final String COMMAND_TAP_DNS = "dns";
	public static final String COMMAND_TAP_DNS_OBJECT = "dns ";
	public static final String COMMAND_TAP_DNS_DOMAIN = "dns domain";
	public static final String COMMAND_TAP_DNS_ALIAS = "dns alias";
	public static final String COMMAND_TAP_DNS_SERVER = "dns server";
	public static final String COMMAND_TAP_DNS_ENABLEMONITOR = "dns enablemonitor";

	/**
	 * The bare keyword dns is a prefix of dnsproxy, so when matching by prefix only the spaced
	 * form "dns " tells a dns command from a dnsproxy one.
	 */
	public static final String COMMAND_TAP_DNSPROXY = "dnsproxy";
	public static final String COMMAND_TAP_DNSPROXY_OBJECT = "dnsproxy ";
	public static final String COMMAND_TAP_DNSPROXY_ENABLE = "dnsproxy enable";

	public static final String COMMAND_TAP_DHCP = "dhcp";
	public static final String COMMAND_TAP_DHCP_OBJECT = "dhcp ";
	public static final String COMMAND_TAP_DHCP_ADDRESS = "dhcp address";

	public static final String COMMAND_TAP_GATEWAY = "gateway";
	public static final String COMMAND_TAP_GATEWAY_OBJECT = "gateway ";
	public static final String COMMAND_TAP_GATEWAY_ADDRESS = "gateway address";
	public static final String COMMAND_TAP_GATEWAY_MASK = "gateway mask";
	public static final String COMMAND_TAP_GATEWAY_NEXTHOP = "gateway nexthop";
	public static final String COMMAND_TAP_GATEWAY_METRIC = "gateway metric";
	public static final String COMMAND_TAP_GATEWAY_ACTIVE = "gateway active";
	public static final String COMMAND_TAP_GATEWAY_ROUTER = "gateway router";
	public static final String COMMAND_TAP_GATEWAY_RIP = "gateway rip";
	/**
	 * The enablemonitor subkey is shared with dns. Only the "gateway " or "dns " in front tells
	 * them apart.
	 */
	public static final String COMMAND_TAP_GATEWAY_ENABLEMONITOR = "gateway enablemonitor";

	public static final String COMMAND_TAP_CONFIGFILES = "configfiles";
	public static final String COMMAND_TAP_CONFIGFILES_OBJECT = "configfiles ";
	public static final String COMMAND_TAP_CONFIGFILES_FLOPPY = "configfiles floppy";
	public static final String COMMAND_TAP_CONFIGFILES_FILE = "configfiles file";
	public static final String COMMAND_TAP_CHECKFILE = "checkfile";
	public static final String COMMAND_TAP_CHECKFILE_OBJECT = "checkfile ";
	public static final String COMMAND_TAP_CHECKFILE_X = "checkfile x";
	/**
	 * Without a trailing space this keyword is a prefix of configfiles, so a startsWith test on it
	 * also matches every configfiles command. Compare against the spaced form or the whole string
	 * to keep the two groups apart.
	 */
	public static final String COMMAND_TAP_CONFIGFILE = "configfile";
	public static final String COMMAND_TAP_CONFIGFILE_OBJECT = "configfile ";
	public static final String COMMAND_TAP_CONFIGFILE_FLOPPYDOWNLOAD = "configfile floppydownload";
	public static final String COMMAND_TAP_CONFIGFILE_X = "configfile x";
	/**
	 * "configfile x " + "floppy" gives COMMAND_TAP_CONFIGFILE_X_FLOPPY. The space also keeps this
	 * prefix from matching configfile floppydownload.
	 */
	public static final String COMMAND_TAP_CONFIGFILE_X_OBJECT = "configfile x ";
	public static final String COMMAND_TAP_CONFIGFILE_X_FLOPPY = "configfile x floppy";

	public static final String COMMAND_TAP_NTP = "ntp";
	public static final String COMMAND_TAP_NTP_OBJECT = "ntp ";
	public static final String COMMAND_TAP_NTP_ENABLE = "ntp enable";
	public static final String COMMAND_TAP_NTP_SERVER = "ntp server";

	public static final String COMMAND_TAP_ROMUPGRADE = "romupgrade";
	public static final String COMMAND_TAP_ROMUPGRADE_OBJECT = "romupgrade ";
	public static final String COMMAND_TAP_ROMUPGRADE_ENABLE = "romupgrade enable";

	/**
	 * The keyword sent is "cpmsupport", so a search for the command text must use that spelling
	 * rather than the constant name.
	 */
	public static final String COMMAND_TAP_CPQSUPPORT = "cpmsupport";
	public static final String COMMAND_TAP_CPQSUPPORT_OBJECT = "cpmsupport ";
	public static final String COMMAND_TAP_CPQSUPPORT_ENABLE = "cpmsupport enable";

	public static final String COMMAND_TAP_PASSWORD = "password";
	/**
	 * "oldpassword" ends with "password", so a suffix test for COMMAND_TAP_PASSWORD would also
	 * match it.
	 */
	public static final String COMMAND_TAP_OLDPASSWORD = "oldpassword";
	public static final String COMMAND_TAP_EXITOK = "exitok";
	/**
	 * "y" is a prefix of "yes", so a startsWith test on it also matches COMMAND_TAP_VALUE_TRUE.
	 */
	public static final String COMMAND_TAP_Y = "y";

	public static final String COMMAND_TAP_USER = "user";

	/**
	*	Time and date settings.
	*/

	public static final String COMMAND_TAP_DATE = "date";
	/**
	 * "date " + "month" gives COMMAND_TAP_DATE_MONTH. The subkeys month and day recur under
	 * dsstart and dsend, so only the prefix tells which date is meant.
	 */
	public static final String COMMAND_TAP_DATE_OBJECT = "date ";
	public static final String COMMAND_TAP_DATE_MONTH = "date month";
	public static final String COMMAND_TAP_DATE_DAY = "date day";
	public static final String COMMAND_TAP_DATE_YEAR = "date year";

	// elapsed seconds since January 1, 1970
	public static final String COMMAND_TAP_DATE_TIME = "date time";

	// displayable hours:minutes:seconds
	public static final String COMMAND_TAP_DATE_STARTTIME = "date starttime";

	// displayable hours:minutes:seconds
	public static final String COMMAND_TAP_DATE_CURRENTTIME = "date currenttime";

	// displayable hours:minutes:seconds
	public static final String COMMAND_TAP_DATE_ELAPSEDTIME = "date elapsedtime";

	/**
	 * "timezone " + "dsname" gives COMMAND_TAP_TZ_DSNAME. The constant names shorten the keyword
	 * to TZ, but the text sent is timezone.
	 */
	public static final String COMMAND_TAP_TZ = "timezone";
	public static final String COMMAND_TAP_TZ_OBJECT = "timezone ";
	public static final String COMMAND_TAP_TZ_OFFSET = "timezone offset";
	public static final String COMMAND_TAP_TZ_NAME = "timezone name";
	public static final String COMMAND_TAP_TZ_DSNAME = "timezone dsname";

	public static final String COMMAND_TAP_DSTIME = "dstime";

	public static final String COMMAND_TAP_DSOFFSET = "dsoffset";

	/**
	 * These equal COMMAND_TAP_VALUE_ON and COMMAND_TAP_VALUE_OFF, so either pair produces
	 * identical command text.
	 */
	public static final String COMMAND_TAP_DSTIME_ON = "on";
	public static final String COMMAND_TAP_DSTIME_OFF = "off";

	public static final String COMMAND_TAP_DSWHICH_FIRST = "first";
	public static final String COMMAND_TAP_DSWHICH_LAST = "last";
	public static final String COMMAND_TAP_DSWHICH_EQ = "eq";
	public static final String COMMAND_TAP_DSWHICH_GE = "ge";
	public static final String COMMAND_TAP_DSWHICH_LE = "le";

	public static final String COMMAND_TAP_DSS = "dsstart";
	public static final String COMMAND_TAP_DSS_OBJECT = "dsstart ";
	public static final String COMMAND_TAP_DSS_FORMULA = "dsstart formula";
	public static final String COMMAND_TAP_DSS_MONTH = "dsstart month";
	public static final String COMMAND_TAP_DSS_DAY = "dsstart day";
	public static final String COMMAND_TAP_DSS_WHICH = "dsstart which";
	public static final String COMMAND_TAP_DSS_HOUR = "dsstart hour";

	/**
	 * The dsend group uses the same five subkeys as dsstart, so one list of suffixes serves both
	 * prefixes. For example, "dsend " + "hour" gives COMMAND_TAP_DSE_HOUR.
	 */
	public static final String COMMAND_TAP_DSE = "dsend";
	public static final String COMMAND_TAP_DSE_OBJECT = "dsend ";
	public static final String COMMAND_TAP_DSE_FORMULA = "dsend formula";
	public static final String COMMAND_TAP_DSE_MONTH = "dsend month";
	public static final String COMMAND_TAP_DSE_DAY = "dsend day";
	public static final String COMMAND_TAP_DSE_WHICH = "dsend which";
	public static final String COMMAND_TAP_DSE_HOUR = "dsend hour";

	/**
	 * IceCore command types 
	 */
	public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_HOST = 1;
	/**
	 * Numbering starts at 1 with host, so 0 is not one of the gateway type indexes.
	 */
	public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_NETWORK = 2;
	public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_DEFAULT = 3;

	/**
	 * Audit Logging event tag names
	 */
	public final static String LOG_EVENT_AUTH_SUCCESS = "AuthSuccess";
}

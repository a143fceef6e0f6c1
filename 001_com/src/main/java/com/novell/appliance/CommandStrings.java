package com.novell.appliance;

/**
 * Command-line keyword constants, separators, and tap index values used by
 * the appliance command parser.
 */
public interface CommandStrings

	extends ApplianceConstants

{

	// Parsing: tokens that split the command line into segments

	/*
	 * Java parser separator.
	 */
	public static final char JAVA_PARSER_SEPARATOR = ' ';

	/*
	 * Proxy parser separator.
	 */
	public static final char PROXY_PARSER_SEPARATOR = '.';

	/*
	 * Statistics parser separator.
	 */
	public static final char STATS_PARSER_SEPARATOR = '.';

	/*
	 * Separates a command keyword from its value.
	 */
	public static final char COMMAND_VALUE_DESIGNATION = '=';

	/**
	 * This is the String form of COMMAND_VALUE_DESIGNATION. Keep the two holding the same
	 * character, or code that splits on the char and code that splits on the String will disagree.
	 */
	public static final String VALUE_DESIGNATION = "=";


	/**
	 * This separates one keyword=value phrase from the next inside a command.
	 */
	public static final char COMMAND_PHRASE_SEPARATOR = ',';

	/**
	 * This is the String form of COMMAND_PHRASE_SEPARATOR. Keep the two equal.
	 */
	public static final String PHRASE_SEPARATOR = ",";

	/*
	 * Separates the words of a command.
	 */
	public static final char COMMAND_SEPARATOR = ' ';

	/**
	 * This is the String form of COMMAND_SEPARATOR. It holds the same space as
	 * JAVA_PARSER_SEPARATOR.
	 */
	public static final String SEPARATOR = " ";

	// Common parsing: fixed command keywords (top-level command, verbs,
	// switches)

	/*
	 * Constants for use in Commands.
	 */

	/*
	 * Properties key for the original command line entry.
	 */
	public static final String COMMAND_STRING_ORIGINAL_COMMAND =
		"_COMMAND_TEXT";

	public static final String COMMAND_TAP_ALL = "";

	public static final String COMMAND_INSTALL = "install";

	public static final String COMMAND_BACKUPFILE = "backupfile";

	public static final String COMMAND_COPYFILE = "copyfile";

	public static final String COMMAND_REMOVEFILE = "removefile";

	public static final String COMMAND_INSERTCLASS = "insertclass";

	public static final String COMMAND_REMOVECLASS = "removeclass";

	public static final String COMMAND_UNDOLOG = "undolog";

	/**
	 * The leading colon makes this a different token from COMMAND_TAP_ITEM_INITIALIZE. Neither can
	 * stand in for the other.
	 */
	public static final String COMMAND_INITIALIZE = ":initialize";

	public static final String COMMAND_HELP = "help";

	/**
	 * This is a one-character keyword placed next to COMMAND_HELP. It holds no letters, so case
	 * handling does not affect it.
	 */
	public static final String COMMAND_HELP_SYMBOL = "?";

	public static final String COMMAND_PING = "ping";

	public static final String COMMAND_HEALTH = "health";

	public static final String COMMAND_PURGECACHE = "purgecache";

	public static final String COMMAND_IDENTITY = "identity";

	public static final String COMMAND_SETTINGS_SET = "set";

	public static final String COMMAND_SETTINGS_PUT = "put";

	public static final String COMMAND_SETTINGS_LIST = "list";

	public static final String COMMAND_SETTINGS_GET = "get";

	public static final String COMMAND_SETTINGS_SHOW = "show";

	public static final String COMMAND_SETTINGS_QUERY = "query";

	public static final String COMMAND_SETTINGS_ADD = "add";

	public static final String COMMAND_SETTINGS_REMOVE = "remove";

	public static final String COMMAND_SETTINGS_DELETE = "delete";

	public static final String COMMAND_SETTINGS_EXISTS = "exists";

	/**
	 * The constant named COMMIT holds "apply". The word "commit" lives in COMMIT_2. Match on the
	 * value, not the name.
	 */
	public static final String COMMAND_SETTINGS_COMMIT = "apply";

	public static final String COMMAND_SETTINGS_COMMIT_2 = "commit";

	/**
	 * The constant named REVERT holds "cancel". The word "revert" lives in REVERT_2.
	 */
	public static final String COMMAND_SETTINGS_REVERT = "cancel";

	public static final String COMMAND_SETTINGS_REVERT_2 = "revert";

	public static final String COMMAND_SETTINGS_CLEAR = "clear";

	public static final String COMMAND_SETTINGS_REPLACE = "replace";

	public static final String COMMAND_SETTINGS_EXPORT = "export";

	public static final String COMMAND_SETTINGS_IMPORT = "import";

	public static final String COMMAND_SETTINGS_FACTORY = "factorysettings";

	public static final String COMMAND_SETTINGS_RESTORE = "restore";

	public static final String COMMAND_SHUTDOWN = "shutdown";

	/**
	 * The constant named REBOOT holds "restart". No keyword here is "reboot".
	 */
	public static final String COMMAND_REBOOT = "restart";

	public static final String COMMAND_HALT = "halt";

	public static final String COMMAND_CLEARSCREEN = "clearscreen";

	public static final String COMMAND_SCAN = "scan";

	public static final String COMMAND_VERSION = "version";

	/**
	 * This is a second keyword placed next to COMMAND_CLEARSCREEN.
	 */
	public static final String COMMAND_CLS = "cls";

	/*
	 * Route reset
	 */
	public static final String COMMAND_RESETROUTER = "resetlearnedroutes";

	/*
	 * Routes
	 */
	public static final String COMMAND_TAP_ITEM_ROUTES = "routes";

	/*
	 * Clone update
	 */
	public static final String COMMAND_UPDATECLONES = "updateclones";

	/*
	 * Restore from clones
	 */
	public static final String COMMAND_RESTOREFROMCLONES = "restorefromclones";

	/*
	 * Create a session broker key.
	 */
	public static final String COMMAND_CREATESESSIONBROKERKEY =
		"createsessionbrokerkey";

	/*
	 * Create a NULL session broker key.
	 */
	public static final String COMMAND_CREATENULLSESSIONBROKERKEY =
		"createnullsessionbrokerkey";

	/*
	 * Install a session broker key.
	 */
	public static final String COMMAND_INSTALLSESSIONBROKERKEY =
		"installsessionbrokerkey";

	/*
	 * Is the appliance registered.
	 */
	public static final String COMMAND_ISREGISTERED = "isregistered";

	/*
	 * What is the appliance registered to.
	 */
	public final static String COMMAND_GETREGISTEREDNAME = "registeredto";

	/*
	 * Get the serial number of the appliance.
	 */
	public final static String COMMAND_GETREGISTEREDSERIAL = "serialnumber";

	/*
	 * Get the registered users.
	 */
	public static final String COMMAND_GETREGISTEREDUSERS = "registeredusers";

	/*
	 * Read the license from floppy disk.
	 */
	public static final String COMMAND_REGISTERFROMFLOPPY =
		"getlicensefromfloppy";

	/*
	 * Is the product activated.
	 */
	public static final String COMMAND_ISPRODUCTLICENSED =
		"isproductactivated";

	/*
	 * Get the product activation request data.
	 */
	public static final String COMMAND_GETACTIVATIONREQUEST =
		"getactivationrequest";

	/*
	 * Get the product domain.
	 */
	public static final String COMMAND_GETPRODUCTDOMAIN = "productdomain";

        /*
         * Get the remaining evaluation period
         */
        public static final String COMMAND_GETREMAININGEVAL = "getremainingeval";

	/*
	 * Get the product credential data.
	 */
	public static final String COMMAND_GETCREDENTIALDATA = "getcredentialdata";

	/*
	 * Refresh the product credentials.
	 */
	public final static String COMMAND_REFRESHCREDENTIALS =
		"refreshcredentials";

	/*
	 * Write the activation data.
	 */
	public static final String COMMAND_WRITEACTDATATODS =
		"writeactdatatods";




	/*
	 * Command verb index positions.
	 */
	public static final int COMMAND_TAP_INDEX_INIT = -1;

	/**
	 * Both special indices are negative, so they can never equal a verb index, which always counts
	 * up from 1. No constant here takes the value 0.
	 */
	public static final int COMMAND_TAP_INDEX_TERM = -2;

	/**
	 * The verb indices run from 1 to 17 with no gaps and no repeats. A new verb should take the
	 * next free number, 18, so the values stay unique. These are compile-time constants, so
	 * classes that use them hold copies of the numbers. After a value changes, those classes must
	 * be recompiled.
	 */
	public static final int COMMAND_TAP_INDEX_SET = 1;

	public static final int COMMAND_TAP_INDEX_ADD = 2;

	public static final int COMMAND_TAP_INDEX_LIST = 3;

	public static final int COMMAND_TAP_INDEX_REMOVE = 4;

	public static final int COMMAND_TAP_INDEX_EXISTS = 5;

	public static final int COMMAND_TAP_INDEX_COMMIT = 6;

	public static final int COMMAND_TAP_INDEX_REVERT = 7;

	public static final int COMMAND_TAP_INDEX_CLEAR = 8;

	public static final int COMMAND_TAP_INDEX_SHUTDOWN = 9;

	public static final int COMMAND_TAP_INDEX_REBOOT = 10;

	public static final int COMMAND_TAP_INDEX_IMPORT = 11;

	public static final int COMMAND_TAP_INDEX_EXPORT = 12;

	public static final int COMMAND_TAP_INDEX_FACTORY = 13;

	public static final int COMMAND_TAP_INDEX_VERSION = 14;

	public static final int COMMAND_TAP_INDEX_UPDATECLONES = 15;

	public static final int COMMAND_TAP_INDEX_RESTOREFROMCLONES = 16;

	/**
	 * This one comes after the clone indices even though COMMAND_SETTINGS_RESTORE sits with the
	 * other settings verbs. Go by the number shown, not the order of the keywords.
	 */
	public static final int COMMAND_TAP_INDEX_RESTORE = 17;


	/*
 	 * Common parsing: fixed option keywords shared by many commands
 	 */
	public static final String COMMAND_TAP_ITEM_INITIALIZE = "initialize";

	public static final String COMMAND_TAP_ITEM_BEGIN = "begin";

	public static final String COMMAND_TAP_ITEM_END = "end";

	public static final String COMMAND_TAP_ITEM_NAME = "name";

	public static final String COMMAND_TAP_ITEM_ADDRESS = "address";

	public static final String COMMAND_TAP_ITEM_MASK = "mask";

	public static final String COMMAND_TAP_ITEM_DOMAIN = "domain";

	public static final String COMMAND_TAP_ITEM_SERVER = "server";

	public static final String COMMAND_TAP_ITEM_PRIMARY = "primary";

	public static final String COMMAND_TAP_ITEM_LOADLINE = "loadline";

	public static final String COMMAND_TAP_ITEM_ROUTE = "route";

	public static final String COMMAND_TAP_ITEM_METRIC = "metric";

	public static final String COMMAND_TAP_ITEM_NEXTHOP = "nexthop";

	public static final String COMMAND_TAP_ITEM_ACTIVE = "active";

	public static final String COMMAND_TAP_ITEM_ENABLE = "enable";

	public static final String COMMAND_TAP_ITEM_PORT = "port";

	public static final String COMMAND_TAP_ITEM_ERRORPORT = "errorport";

	public static final String COMMAND_TAP_ITEM_ERRORHANDLING = "errorhandling";

	public static final String COMMAND_TAP_ITEM_ERRORPAGELANGUAGE =
		"errorpagelanguage";

	public static final String COMMAND_TAP_ITEM_ERRORPAGELANGUAGELIST =
		"errorpagelanguagelist";

	public static final String COMMAND_TAP_ITEM_ENABLEMONITOR = "enablemonitor";

	/*
	 * Certificate error page.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORCERTFLAG =
		"senderrorpage";

	/**
	 * The user types only "language" here, not the longer "errorpagelanguage" used for the general
	 * error page. Both keywords are in use, so they must stay distinct.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORCERTPAGELANGUAGE =
		"language";

	/**
	 * This is likewise the short "languagelist", distinct from
	 * COMMAND_TAP_ITEM_ERRORPAGELANGUAGELIST.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORCERTPAGELANGUAGELIST =
		"languagelist";

	/*
	 * Logging
	 */
	public static final String COMMAND_TAP_ITEM_COMLOGGING = "comlogging";
	/**
	 * "comlog" is a prefix of "comlogging" and of every comlog* item below. Only a whole-token
	 * comparison tells them apart.
	 */
	public static final String COMMAND_TAP_ITEM_COMLOG = "comlog";
	public static final String COMMAND_TAP_ITEM_COMLOGROLLOPTION =
		"comlogrolloption";
	public static final String COMMAND_TAP_ITEM_COMLOGROLLPERIOD =
		"comlogrollperiod";
	public static final String COMMAND_TAP_ITEM_COMLOGROLLDAY =
		"comlogrollday";
	public static final String COMMAND_TAP_ITEM_COMLOGROLLTIME =
		"comlogrolltime";
	public static final String COMMAND_TAP_ITEM_COMLOGROLLTIMEZONE =
		"comlogrolltimezone";
	public static final String COMMAND_TAP_ITEM_COMLOGROLLSIZE =
		"comlogrollsize";
	public static final String COMMAND_TAP_ITEM_COMLOGDELETEOPTION =
		"comlogdeleteoption";
	public static final String COMMAND_TAP_ITEM_COMLOGDELETEMAXTIME =
		"comlogdeletemaxtime";
	public static final String COMMAND_TAP_ITEM_COMLOGDELETEMAXFILES =
		"comlogdeletemaxfiles";
	public static final String COMMAND_TAP_ITEM_COMLOGSTOPSERVICE =
		"comlogstopservice";
	/**
	 * "extlog" is a prefix of every extlog* item below. Only a whole-token comparison tells them
	 * apart.
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOG = "extlog";
	public static final String COMMAND_TAP_ITEM_EXTLOGROLLOPTION =
		"extlogrolloption";
	public static final String COMMAND_TAP_ITEM_EXTLOGROLLPERIOD =
		"extlogrollperiod";
	public static final String COMMAND_TAP_ITEM_EXTLOGROLLDAY =
		"extlogrollday";
	public static final String COMMAND_TAP_ITEM_EXTLOGROLLTIME =
		"extlogrolltime";
	public static final String COMMAND_TAP_ITEM_EXTLOGROLLTIMEZONE =
		"extlogrolltimezone";
	public static final String COMMAND_TAP_ITEM_EXTLOGROLLSIZE =
		"extlogrollsize";
	public static final String COMMAND_TAP_ITEM_EXTLOGDELETEOPTION =
		"extlogdeleteoption";
	public static final String COMMAND_TAP_ITEM_EXTLOGDELETEMAXTIME =
		"extlogdeletemaxtime";
	public static final String COMMAND_TAP_ITEM_EXTLOGDELETEMAXFILES =
		"extlogdeletemaxfiles";
	public static final String COMMAND_TAP_ITEM_EXTLOGSTOPSERVICE =
		"extlogstopservice";
	public static final String COMMAND_TAP_ITEM_EXTLOGUSERNAME =
		"extlogusername";
	public static final String COMMAND_TAP_ITEM_EXTLOGSERVERIP =
		"extlogserverip";
	public static final String COMMAND_TAP_ITEM_EXTLOGSITENAME =
		"extlogsitename";
	public static final String COMMAND_TAP_ITEM_EXTLOGMETHOD =
		"extlogmethod";
	public static final String COMMAND_TAP_ITEM_EXTLOGURI =
		"extloguri";
	public static final String COMMAND_TAP_ITEM_EXTLOGURISTEM =
		"extloguristem";
	public static final String COMMAND_TAP_ITEM_EXTLOGURIQUERY =
		"extloguriquery";
	public static final String COMMAND_TAP_ITEM_EXTLOGHTTPVERSION =
		"extloghttpversion";
	public static final String COMMAND_TAP_ITEM_EXTLOGHTTPSTATUS =
		"extloghttpstatus";
	public static final String COMMAND_TAP_ITEM_EXTLOGBYTESSENT =
		"extlogbytessent";
	public static final String COMMAND_TAP_ITEM_EXTLOGBYTESRECEIVED =
		"extlogbytesreceived";
	public static final String COMMAND_TAP_ITEM_EXTLOGTIMETAKEN =
		"extlogtimetaken";
	public static final String COMMAND_TAP_ITEM_EXTLOGUSERAGENT =
		"extloguseragent";
	public static final String COMMAND_TAP_ITEM_EXTLOGCOOKIE =
		"extlogcookie";
	public static final String COMMAND_TAP_ITEM_EXTLOGREFERER =
		"extlogreferer";
	public static final String COMMAND_TAP_ITEM_EXTLOGCACHEDSTATUS =
		"extlogcachedstatus";
	/**
	 * The text ends in "ip", so it is "extlogfillproxyip", not the constant name.
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGFILLPROXY =
		"extlogfillproxyip";
	/**
	 * The typed keyword is "extlogoriginip", not a form of "originserver".
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGORIGINSERVER =
		"extlogoriginip";
	/**
	 * The keyword is the short "extlogxfwdfor". Users type this text, not the constant name.
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGXFORWARDEDFOR =
		"extlogxfwdfor";

	/**
	 * This is the same text as COMMAND_VERSION, so "version" is both a top-level command and an
	 * item.
	 */
	public static final String COMMAND_TAP_ITEM_VERSION = "version";

	/**
	 * This is the same text as COMMAND_TAP_ITEM_ADDRESS and COMMAND_TAP_ITEM_PROXYIP. A lookup by
	 * text alone cannot tell which of the three was meant. Changing one of them splits the
	 * keywords apart.
	 */
	public static final String COMMAND_TAP_ITEM_LOCALIP = "address";

	public static final String COMMAND_TAP_ITEM_WEBSERVER = "webserver";

	public static final String COMMAND_TAP_ITEM_FTPSERVER = "ftpserver";

	/**
	 * This is the same text as COMMAND_TAP_ITEM_ADDRESS and COMMAND_TAP_ITEM_LOCALIP.
	 */
	public static final String COMMAND_TAP_ITEM_PROXYIP = "address";

	public static final String COMMAND_TAP_ITEM_WEBSERVERPORT =
		"webserverport";

	public static final String COMMAND_TAP_ITEM_ALTERNATEPORT =
		"webserverport";

	public static final String COMMAND_TAP_ITEM_DIR = "dir";

	public static final String COMMAND_TAP_ITEM_RAW_X = "x";

	public static final String COMMAND_TAP_ITEM_SUBNET = "subnet";

	public static final String COMMAND_TAP_ITEM_FORWARD = "forward";

	public static final String COMMAND_TAP_ITEM_RIP = "rip";

	public static final String COMMAND_TAP_ITEM_SYSTEM = "system";

	public static final String COMMAND_TAP_ITEM_ENABLESRTT = "enablesrtt";

	public static final String COMMAND_TAP_ITEM_ENABLEACL = "enableacl";

	public static final String COMMAND_TAP_ITEM_MULTICASTGROUP = "multicastgroup";

	public static final String COMMAND_TAP_ITEM_CLIENTLIST = "clientlist";

	/**
	 * The typed keyword is "mustusehierarchy", although the constant name says ICP.
	 */
	public static final String COMMAND_TAP_ITEM_MUSTUSEICP = "mustusehierarchy";

	public static final String COMMAND_TAP_ITEM_NEIGHBORTIMEOUT = "neighbortimeout";

	public static final String COMMAND_TAP_ITEM_PROXYPORT = "proxyport";

	public static final String COMMAND_TAP_ITEM_ICPPORT = "icpport";

	public static final String COMMAND_TAP_ITEM_TYPE = "type";

	public static final String COMMAND_TAP_ITEM_PRIORITY = "priority";

	public static final String COMMAND_TAP_ITEM_LOCALDOMAIN = "localdomain";

	public static final String COMMAND_TAP_ITEM_STOPLIST = "stoplist";

	public static final String COMMAND_TAP_ITEM_URL = "url";

	public static final String COMMAND_TAP_ITEM_OFFSET = "offset";

	public static final String COMMAND_TAP_ITEM_DSNAME = "dsname";

	public static final String COMMAND_TAP_ITEM_FORMULA = "formula";

	public static final String COMMAND_TAP_ITEM_MONTH = "month";

	public static final String COMMAND_TAP_ITEM_DAY = "day";

	public static final String COMMAND_TAP_ITEM_WHICH = "which";

	public static final String COMMAND_TAP_ITEM_HOUR = "hour";

	public static final String COMMAND_TAP_ITEM_YEAR = "year";

	public static final String COMMAND_TAP_ITEM_TIME = "time";

	public static final String COMMAND_TAP_ITEM_STARTTIME = "starttime";

	public static final String COMMAND_TAP_ITEM_CURRENTTIME = "currenttime";

	public static final String COMMAND_TAP_ITEM_ELAPSEDTIME = "elapsedtime";

	public static final String COMMAND_TAP_ITEM_DISK = "disk";

	public static final String COMMAND_TAP_ITEM_FLOPPY = "floppy";

	public static final String COMMAND_TAP_ITEM_PATCH = "patch";

	public static final String COMMAND_TAP_ITEM_SCREEN = "screen";

	public static final String COMMAND_TAP_ITEM_SEQUENTIALLY = "enable";

	public static final String COMMAND_TAP_ITEM_LEVEL = "level";

	public static final String COMMAND_TAP_ITEM_LINK = "link";

	public static final String COMMAND_TAP_ITEM_MAXREQUEST = "maxrequest";

	public static final String COMMAND_TAP_ITEM_MAXOBJECT = "maxobject";

	public static final String COMMAND_TAP_ITEM_MAXDATA = "maxdata";

	public static final String COMMAND_TAP_ITEM_FREQUENCY = "frequency";

	/*
	 * Download service
	 */
	public static final String COMMAND_TAP_ITEM_ONETIMEONLYDAY = "onetimeonlyday";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYMONTH = "onetimeonlymonth";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYYEAR = "onetimeonlyyear";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYTIME = "onetimeonlytime";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYZONE = "onetimeonlyzone";

	public static final String COMMAND_TAP_ITEM_ONCEADAYTIME = "onceadaytime";

	public static final String COMMAND_TAP_ITEM_ONCEADAYZONE = "onceadayzone";

	public static final String COMMAND_TAP_ITEM_DAILYSTARTTIME = "dailystarttime";

	public static final String COMMAND_TAP_ITEM_DAILYENDTIME = "dailyendtime";

	public static final String COMMAND_TAP_ITEM_DAILYZONE = "dailyzone";

	public static final String COMMAND_TAP_ITEM_DAILYFREQUENCY = "dailyfrequency";

	public static final String COMMAND_TAP_ITEM_ENABLESELECTDAYS = "enableselectdays";

	public static final String COMMAND_TAP_ITEM_SELECTEDDAYS = "selecteddays";

	/*
	 * Proxy services
	 */
	public static final String COMMAND_TAP_ITEM_SERVERIPADDRESS = "server";

	/**
	 * This is the same text as COMMAND_TAP_ITEM_PORT. COMMAND_TAP_ITEM_SERVERIPADDRESS likewise
	 * equals COMMAND_TAP_ITEM_SERVER. The proxy-service items reuse the common keywords.
	 */
	public static final String COMMAND_TAP_ITEM_SERVERPORT = "port";

	public static final String COMMAND_TAP_ITEM_AUTHENTICATIONMETHOD = "authenticationmethod";

	public static final String COMMAND_TAP_ITEM_CLIENTUSERNAME = "clientusername";

	public static final String COMMAND_TAP_ITEM_CLIENTPASSWORD = "clientpassword";

	/*
	 * Bypass proxy service
	 */
	public static final String COMMAND_TAP_ITEM_HOST = "host";

	public static final String COMMAND_TAP_ITEM_MATCHHOSTENDING = "matchhostending";

	public static final String COMMAND_TAP_ITEM_PATH = "path";

	public static final String COMMAND_TAP_ITEM_MATCHPATHBEGINNING = "matchpathbeginning";

	public static final String COMMAND_TAP_ITEM_FILEEXTENSION = "fileextension";

	/*
	 * Content Control
	 */
	public static final String COMMAND_TAP_ITEM_IGNOREREFRESH = "ignorerefresh";

	public static final String COMMAND_TAP_ITEM_FILTERCOOKIES = "filtercookies";

	public static final String COMMAND_TAP_ITEM_TOORIGINSERVERS = "tooriginservers";

	public static final String COMMAND_TAP_ITEM_TOBROWSERS = "tobrowsers";

	public static final String COMMAND_TAP_ITEM_APPLETSTRIPPING = "appletstripping";

	/**
	 * The typed keyword is "splashscreen", longer than the constant name.
	 */
	public static final String COMMAND_TAP_ITEM_SPLASH = "splashscreen";

	public static final String COMMAND_TAP_ITEM_URLBLOCKING = "urlblocking";

	/*
	 * Cache settings
	 */
	public static final String COMMAND_TAP_ITEM_READAHEAD = "readahead";

	/**
	 * The typed keyword is "wpadenable", not "wpad".
	 */
	public static final String COMMAND_TAP_ITEM_WPAD = "wpadenable";

	public static final String COMMAND_TAP_ITEM_MAXREADAHEADREQUEST = "maxreadaheadrequest";

	public static final String COMMAND_TAP_ITEM_HTTPMAXTIME = "httpmaxtime";

	public static final String COMMAND_TAP_ITEM_HTTPMINTIME = "httpmintime";

	public static final String COMMAND_TAP_ITEM_HTTPALWAYSREVALIDATE = "httpalwaysrevalidate";

	public static final String COMMAND_TAP_ITEM_HTTPOVERRIDELASTMODIFIED = "httpoverridelastmodified";

	public static final String COMMAND_TAP_ITEM_HTTPDEFAULTTIME = "httpdefaulttime";

	public static final String COMMAND_TAP_ITEM_HTTPFAILEDTIME = "httpfailedtime";

	public static final String COMMAND_TAP_ITEM_MAXUNREFERENCETIME = "maxunreferencetime";

	public static final String COMMAND_TAP_ITEM_CONTINUEACCELERATORFILLTIME = "continueacceleratorfilltime";

	public static final String COMMAND_TAP_ITEM_CONTINUEFORWARDFILLTIME = "continueforwardfilltime";

	public static final String COMMAND_TAP_ITEM_HTTPRETRIES = "httpretries";

	public static final String COMMAND_TAP_ITEM_FTPREVALIDATETIME = "ftprevalidatetime";

	public static final String COMMAND_TAP_ITEM_GOPHERREVALIDATETIME = "gopherrevalidatetime";

	public static final String COMMAND_TAP_ITEM_HTTPMAXOBJECTSIZE = "httpmaxobjectsize";

	public static final String COMMAND_TAP_ITEM_FTPMAXOBJECTSIZE = "ftpmaxobjectsize";

	public static final String COMMAND_TAP_ITEM_GOPHERMAXOBJECTSIZE = "gophermaxobjectsize";

	public static final String COMMAND_TAP_ITEM_DNSNEGATIVELOOKUP = "dnsnegativelookup";

	public static final String COMMAND_TAP_ITEM_DNSMAXENTRYTTL = "dnsmaxentryttl";

	public static final String COMMAND_TAP_ITEM_DNSMINENTRYTTL = "dnsminentryttl";

	public static final String COMMAND_TAP_ITEM_DNSMAXENTRYTHRESHOLD = "dnsmaxentrythreshold";

	public static final String COMMAND_TAP_ITEM_DNSTRANSPORT = "dnstransport";

	public static final String COMMAND_TAP_ITEM_TCPCONNECTIONTIMEOUT = "tcpconnectiontimeout";

	public static final String COMMAND_TAP_ITEM_TCPKEEPALIVEINTERVAL = "tcpkeepaliveinterval";

	public static final String COMMAND_TAP_ITEM_TCPDATAREADTIMEOUT = "tcpdatareadtimeout";
}

/*
 * Gathers the shared constants in one interface, so a class that implements it, as
 * ApplianceGroupedExtensionManager does, can use the names unqualified. The values fall into
 * groups: volume-prefixed file paths written with backslashes, web paths written with forward
 * slashes, directory-service names, size and time limits, and numeric result codes for several
 * services. Some paths are built from earlier constants by concatenation, so editing a base value
 * also moves every path built on it. Code families reuse the same numbers, so a bare int only has
 * meaning once its family is known.
 */
package com.novell.appliance;

/** ApplianceConstants interface
 *
 * This interface holds common values in one place, so that classes
 * needing the same value share a single definition.
 */

public interface ApplianceConstants
{
    /** Port for ORB manager service for servlets.
     */

    public final static int ORB_MANAGER_PORT = 51100;

    /**
     * SBUILD repeats SVERSION and adds one more dotted part, so the two should be changed
     * together.
     */
    public final static String SVERSION = "2.0";
    public final static String SBUILD = "2.0.1";
    public final static boolean DEFAULT_DEBUG_STATE = false;

    /**
     * Upper bounds for entered values, all in the same unit. The DOS name limit of 8 is the
     * tightest and the URL limit of 1024 the widest.
     */
    public final static int ENTRY_LIMIT_DNS_DOMAIN      = 255;
    public final static int ENTRY_LIMIT_URL             = 1024;
    public final static int ENTRY_LIMIT_DOS_NAME        = 8;
    public final static int ENTRY_LIMIT_FILE_NAME       = 32;
    /**
     * These two bound a poll interval: 0 falls below the minimum, and 86401 lies one past the
     * maximum.
     */
    public final static int ENTRY_MIN_POLL_SECONDS      = 1;
    public final static int ENTRY_MAX_POLL_SECONDS      = 86400;  // 24 hours

    public final static String SPATENTS = "U.S. Patent Nos 5,870,739; 5,873,079; 5,884,304; and other patents pending.";
    /**
     * A fixed carriage-return and line-feed pair, used whatever line separator the host platform
     * has.
     */
    public final static String NEWLINE = "\r\n";

    /**
     * If both values share a unit, a wait loop that sleeps ATE_EXECUTE_WAIT_SLEEP between checks
     * makes about 120000 / 250 = 480 checks before the timeout is reached.
     */
    public final static long ATE_EXECUTE_TIMEOUT_VALUE = 120000;
    public final static long ATE_EXECUTE_WAIT_SLEEP = 250;

    /**
     * Every context key starts with the same "_Context_" prefix, which keeps these keys in their
     * own name space.
     */
    public final static String CONTEXT_HELP_REQUEST         = "_Context_HelpRequest";
    public final static String CONTEXT_SIGNED               = "_Context_Signed";
    public final static String CONTEXT_COMMIT_INVOKED       = "_Context_Commit_Invoked";
    public final static String CONTEXT_AUTOLOAD_IMPORTED    = "_Context_Autoload_Imported";
    public final static String CONTEXT_CURRENT_IMPORTED     = "_Context_Current_Imported";
    public final static String CONTEXT_USER_NAME            = "_Context_UserName";

    /**
     * ApplianceGroupedExtensionManager stores the group holding every matching extension under
     * this key. Any published command name that equals this key after lowercasing is skipped,
     * because the handler is already in that group.
     */
    public final static String HANDLER_GROUP_ALL = "";

    public final static String TRANSACTIONACCESSPOINT_OBJECTNAME = "TransactionAccessPoint";

    public final static String CYCLE_NETWARE     = "CycleNetware";
    public final static String CYCLE_IPADDRESSES = "CycleIPAddresses";
    public final static String CYCLE_PROXY       = "CycleProxy";
    public final static String CYCLE_CLUSTER     = "CycleCluster";

    /**
     * Directory holding the standard IP configuration files.
     */
    public final static String CONFIG_IP_FILE_PATH = "sys:\\etc";

    /**
     * The following defines which protocol this box is currently speaking.
     */

    public final static String CONFIG_IP_PROTOCOL = "TCPIP";

    /**
     * The following is the base directory for all HTML, image, Java and other
     * files used to render the information seen through a web browser.
     */
    
    public final static String WEB_DIR                  = "sys:\\etc\\proxy\\appliance\\";
    /**
     * Each _NOSLASH constant holds the same path as its partner without the trailing backslash. A
     * caller must pick the one that fits whether it appends its own separator.
     */
    public final static String CONFIG_SETTINGS_DIR      = "sys:\\etc\\proxy\\appliance\\config\\";
    public final static String CONFIG_SETTINGS_DIR_NOSLASH = "sys:\\etc\\proxy\\appliance\\config";
    public final static String CONFIG_SETTINGS_DIR_SYSTEM = "sys:\\etc\\proxy\\appliance\\config\\system\\";
    public final static String CONFIG_SETTINGS_DIR_USER = "sys:\\etc\\proxy\\appliance\\config\\user\\";
    public final static String CONFIG_SETTINGS_DIR_USER_NOSLASH = "sys:\\etc\\proxy\\appliance\\config\\user";
    public final static String CONFIG_SETTINGS_DIR_DEFAULT = "sys:\\etc\\proxy\\appliance\\config\\default\\";
    public final static String CONFIG_SETTINGS_DIR_FLOPPY = "a:\\";
    public final static String CONFIG_SETTINGS_DIR_PATCH = "sys:\\etc\\proxy\\";
    /**
     * Unlike the sys: paths around them, these start with a backslash and name no volume, so the
     * volume has to come from the code that uses them.
     */
    public final static String CONFIG_SETTINGS_DIR_IZER = "\\etc\\izer\\";
    public final static String CONFIG_SETTINGS_DIR_CFG = "\\etc\\cfg\\";
    public final static String CONFIG_SETTINGS_EXTENSION= ".nas";
    public final static String CONFIG_SETTINGS_AUTO_LOAD = "autoload";
    public final static String CONFIG_SETTINGS_CURRENT_FILE = "current";
    public final static String CONFIG_SETTINGS_FILE_DEFAULT   = "factory.nas";
    /**
     * Web paths use forward slashes. CONFIG_SETTINGS_HTTP_DIR_CONFIG_USER is the URL form of the
     * tail of CONFIG_SETTINGS_DIR_USER: appliance, then config, then user.
     */
    public final static String CONFIG_SETTINGS_HTTP_DIR = "/appliance/";
    public final static String CONFIG_SETTINGS_HTTP_DIR_CONFIG_USER = "/appliance/config/user/";
    public final static String CONFIG_SETTINGS_DIR_LICENSE  = "sys:\\etc\\package\\";
    public final static String CONFIG_SETTINGS_LICENSE_EXTENSION = ".lic";

    public final static String CONFIG_SETTINGS_CLUSTER_FILE = "sys:\\etc\\proxy\\cluster.cfg";
    public final static String CONFIG_SETTINGS_WCCP_FILE = "sys:\\etc\\proxy\\wccp.cfg";
    public final static String CONFIG_SETTINGS_SMC_FILE = "sys:\\etc\\proxy\\smc.cfg";

    public final static String INSTALL_SCRIPT_DIR  = "\\etc\\proxy\\";
    public final static String INSTALL_SCRIPT_FILE = "\\install.nas";

    /**
     * Every certificate directory sits under the user settings directory plus a cert folder. The
     * full path is written out in each constant rather than built from CONFIG_SETTINGS_DIR_USER,
     * so moving that directory means editing each line here.
     */
    public final static String CERT_DIR         = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\";
    public final static String CERT_TR_DIR      = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\";
    public final static String CERT_SC_DIR      = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\";
    public final static String CERT_BACKUP_DIR  = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\backup\\";
    public final static String CERT_TEMP_DIR    = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\temp\\";
    public final static String CERT_B64_EXTENSION = ".b64";
    public final static String CERT_B64NO_EXTENSION = ".b64no";
    public final static String CERT_DER_EXTENSION = ".der";
    public final static String CERT_PFX_EXTENSION = ".pfx";
    public final static String CERT_TXT_EXTENSION = ".txt";
    public final static String CERT_FLOPPY_DIR  = "a:\\";

    public final static String CERT_ICS_FILE        = "ics_ca";
    public final static String ICS_VERISIGN_DIR     = "sys:\\etc\\proxy\\verisign\\";
    /**
     * Built from the name and an extension: CERT_ICS_FILE plus CERT_B64_EXTENSION gives ics_ca.b64
     * inside the ics certificate folder. The TXT and archive paths below use the same name with
     * other folders or extensions.
     */
    public final static String ICS_CA_FILE          = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\ics\\" + CERT_ICS_FILE + CERT_B64_EXTENSION;
    public final static String ICS_CA_TXT_FILE      = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\ics\\" + CERT_ICS_FILE + CERT_TXT_EXTENSION;
    public final static String ICS_CA_ARCHIVE_FILE  = "sys:\\etc\\proxy\\ics_ca\\" + CERT_ICS_FILE + CERT_B64_EXTENSION;
    public final static String CERTIFICATE_FILE     = "sys:\\etc\\proxy\\certify.cfg";

    /**
     * Derived web paths: "/appliance/config/user/" plus "cert/" gives
     * "/appliance/config/user/cert/", and adding "tr/" gives "/appliance/config/user/cert/tr/".
     */
    public final static String WEB_CERT_DIR         = CONFIG_SETTINGS_HTTP_DIR_CONFIG_USER + "cert/";
    public final static String WEB_CERT_TR_DIR      = WEB_CERT_DIR + "tr/";
    public final static String WEB_CERT_ICS_DIR     = WEB_CERT_DIR + "ics/";
  
    /**
     * IP_COMMAND_TAG ends with a space and each later tag begins with one, so appending the tags
     * in sequence keeps the words apart.
     */
    public final static String IP_COMMAND_TAG    = "bind ip ";
    public final static String IP_ARP_TAG        = " ARP=Yes";
    public final static String IP_ADDRESS_TAG    = " address=";
    public final static String IP_MASK_TAG       = " mask=";
    public final static String IP_APPBIND_TAG    = " AppBind=";

    /**
     * CONFIG, VIEW and CONFIG_SERVER are all services.
     */
    
    public final static String CONFIG_USER  =   "config";
    /**
     * Each FQN and NQF pair names the same three levels. The FQN lists them from the root down,
     * separated by backslashes, and the NQF lists them from the leaf up, separated by dots.
     */
    public final static String CONFIG_FQN   =   "\\ics_tree\\ics\\config";
    public final static String CONFIG_NQF   =   "config.ics.ics_tree";
    public final static String VIEW_USER    =   "view";
    public final static String VIEW_FQN     =   "\\ics_tree\\ics\\view";
    public final static String VIEW_NQF     =   "view.ics.ics_tree";
    public final static String CONFIG_SERVER=   "ics_server";

    public final static String TELNET_DEFAULT_PASSWORD = "-np";

    public final static String CERT_AUTOGENERATED = "AutoGenerated";
    public final static String CERT_HIDDEN        = "Hidden";
    public final static String LOG_DIR            = "log:\\etc\\proxy\\data\\logs\\";
    public final static String COMMON_DIR         = "\\common\\";
    public final static String EXTENDED_DIR       = "\\extended\\";
    public final static String HTTP_PREFIX        = "http://";
    public final static String HTTP_LOG_DIR       = "/log/logs/";
    public final static String HTTP_COMMON_DIR    = "/common/";
    public final static String HTTP_EXTENDED_DIR  = "/extended/";
    public final static String HTTP_NEW_WINDOW    = "_blank";
    public final static String HTTP_COMPAQ_HELP   = "/data/help/compaq/ics/index.htm";
    public final static String HTTPS_PREFIX       = "https://";

    public final static String CLUSTER_DIR        = "cluster";
    public final static String HACCEL_DIR         = "reverse";
    public final static String FILTER_DIR         = "filter";
    public final static String SMC_DIR            = "smc";
    public final static String FORWARD_DIR        = "forward";

    /**
     * R, G and B are equal within each set, which gives a neutral gray: 0xDB is 219 per channel
     * for the light background and 0xC0 is 192 for the dark one.
     */
    public final static int    LTBG_R             = 0xDB;
    public final static int    LTBG_G             = 0xDB;
    public final static int    LTBG_B             = 0xDB;
    public final static int    DKBG_R             = 0xC0;
    public final static int    DKBG_G             = 0xC0;
    public final static int    DKBG_B             = 0xC0;

    /**
     * TAP value to control traversing list connections
     *
     * This flag provides an alternate value for how to treat a connection
     * to a point that appears to be a list.
     */

    public final static int     TAP_TRV_FLAG_UNKNOWN    = 0;
    /**
     * 0 (UNKNOWN) leaves the choice open, while 1 and 2 force single or multiple treatment.
     */
    public final static int     TAP_TRV_FLAG_SINGLE     = 1;
    public final static int     TAP_TRV_FLAG_MULTIPLE   = 2;

    /**
     * TAP result codes
     *
     * These are the possible TAP result codes. A SUCCESS from the TAP
     * operation may have an empty value from the GET and is returned as
     * a SUCCESS_EMPTY value.
     */

    public final static int TAP_RESULT_UNDEFINED            = 0x00;
    /**
     * Success codes are positive and failure codes negative, so the sign alone separates them.
     * UNDEFINED, at zero, is neither.
     */
    public final static int TAP_RESULT_SUCCESS              = 0x01;
    public final static int TAP_RESULT_SUCCESS_EMPTY        = 0x02;
    public final static int TAP_RESULT_ERROR                = -1;
    public final static int TAP_RESULT_TIMEOUT              = -2;

    /**
     * TAP error values
     *
     * These are the defined values that may be received as result of
     * some operation.
     */

    public final static int TAP_ERROR_GENERIC_FAILURE               = -1;
    /**
     * The error values start at -1 and jump to -3, so no error here equals TAP_RESULT_TIMEOUT at
     * -2. TAP_ERROR_GENERIC_FAILURE and TAP_RESULT_ERROR are both -1, though, so a -1 does not
     * show which of the two sets it came from.
     */
    public final static int TAP_ERROR_INVALID_COMMAND               = -3;
    public final static int TAP_ERROR_INVALID_PARAMETER             = -4;
    public final static int TAP_ERROR_TOO_MANY_PARAMETERS           = -5;
    public final static int TAP_ERROR_TOO_FEW_PARAMETERS            = -6;
    public final static int TAP_ERROR_INVALID_CONNECTION            = -7;
    public final static int TAP_ERROR_INVALID_INTERNET_ADDRESS      = -8;
    public final static int TAP_ERROR_UNSPECIFIED_SUBNET_MASK       = -9;
    public final static int TAP_ERROR_DUPLICATE_VALUES_GIVEN        = -10;
    public final static int TAP_ERROR_INVALID_PARAMETER_VALUE       = -11;
    public final static int TAP_ERROR_MISSING_PARAMETER             = -12;
    public final static int TAP_ERROR_BAD_VALUE                     = -13;
    public final static int TAP_ERROR_CANNOT_OVERWRITE_DEFAULTS     = -14;
    public final static int TAP_ERROR_SETTING_CANNOT_BE_CHANGED     = -15;
    public final static int TAP_ERROR_BAD_FILENAME_VALUE            = -16;
    public final static int TAP_ERROR_MALFORMED_MASK                = -17;
    public final static int TAP_ERROR_ADDRESS_NOT_IN_SUBNET         = -18;
    public final static int TAP_ERROR_VALUE_NOT_FOUND               = -19;
    public final static int TAP_ERROR_VALUE_ALREADY_IN_USE          = -20;
    public final static int TAP_ERROR_INVALID_LOCK                  = -21;
    public final static int TAP_ERROR_LOCK_IN_USE                   = -22;
    public final static int TAP_ERROR_RESERVED_SUBNET_ADDRESS       = -23;
    public final static int TAP_ERROR_SUBNET_COLLISION              = -24;
    public final static int TAP_ERROR_VALUE_TOO_LONG                = -25;
    public final static int TAP_ERROR_VALUE_TOO_LARGE               = -26;
    public final static int TAP_ERROR_VALUE_TOO_SMALL               = -27;
    public final static int TAP_ERROR_BAD_ALPHANUM_VALUE            = -28;
    public final static int TAP_ERROR_BAD_URL_VALUE                 = -29;
    public final static int TAP_ERROR_WAIT_THEN_RETRY               = -30;

    /**
     * The three authorization failures, -31 to -33, are kept together after the general errors.
     */
    public final static int TAP_ERROR_UNAUTHORIZED_USER             = -31;
    public final static int TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS   = -32;
    public final static int TAP_ERROR_UNAUTHORIZED_SERVER_ADDRESS   = -33;

    public final static int TAP_ERROR_REMOVE_CURRENT_GATEWAY        = -34;

    /**
     * ORB values
     *
     * These are the elements used during setup of the ORB.
     */

    public final static String IOR_FILE_PARAMETER       = "ORBgatekeeperIOR";
    /**
     * The prefix reuses HTTP_PREFIX, so changing that constant changes this one too. The suffix
     * begins with a colon and a port number, followed by a path.
     */
    public final static String IOR_FILE_VALUE_PREFIX    = HTTP_PREFIX;
    public final static String IOR_FILE_VALUE_SUFFIX    = ":1959/appliance/gatekeeper.ior";

    /**
     * Constants used to match host trackers across services
     */

    public final static String DNS_HOSTTRACKER_NAME = "DNS";
    public final static String GATEWAY_HOSTTRACKER_NAME = "GATEWAY";

    /**
     * PICS error values
     *
     * These are the defined values that are returned by the PICS services.
     */

    public final static int PICS_SUCCESS                            = ((0x0000));
    /**
     * The warning occupies a single high bit, 0x10000000, far above the error codes that follow,
     * so the two cannot share a value.
     */
    public final static int PICSWARN_RATING_FILE                    = ((0x10000000));

    /**
     * The errors run in order from 0x64 to 0x7B, which is 100 to 123 in decimal. The doubled
     * parentheses have no effect on the value.
     */
    public final static int PICSERR_OUT_OF_MEMORY                   = ((0x64));    
    public final static int PICSERR_UNABLE_TO_UPDATE_NDS            = ((0x65));
    public final static int PICSERR_UNABLE_TO_REMOVE_FROM_NDS       = ((0x66));
    public final static int PICSERR_UNABLE_TO_WRITE_RULES           = ((0x67));
    public final static int PICSERR_UNABLE_TO_MODIFY_DATABASE       = ((0x68));
    public final static int PICSERR_UNABLE_TO_DELETE_RATING_FROM_DATABASE    = ((0x69));
    public final static int PICSERR_ERROR_GETTING_CONFIG_FILE       = ((0x6A));
    public final static int PICSERR_ERROR_GETTING_RAT_FILE          = ((0x6B));
    public final static int PICSERR_INVALID_SERVICE_NAME            = ((0x6C));
    public final static int PICSERR_INVALID_CATEGORY_NAME           = ((0x6D));
    public final static int PICSERR_INVALID_LIMIT_LABEL             = ((0x6E));
    public final static int PICSERR_UNABLE_TO_PARSE_RAT_FILE        = ((0x6F));
    public final static int PICSERR_INVALID_OVERRIDE_CONTEXT        = ((0x70));
    public final static int PICSERR_CONFIG_FILE_MISSING             = ((0x71));
    public final static int PICSERR_HOST_TIMED_OUT                  = ((0x72));
    public final static int PICSERR_HOST_NOT_AVAILABLE              = ((0x73));
    public final static int PICSERR_INVALID_ACCOUNT_OR_PASSWORD     = ((0x74));
    public final static int PICSERR_CONFIG_FILE_NOT_FOUND           = ((0x75));
    public final static int PICSERR_ERROR_GETTING_URLLIST           = ((0x76));   
    public final static int PICSERR_ERROR_UNZIPPING_RATING_LIST     = ((0x77));
    public final static int PICSERR_ERROR_MERGING_RATING_LIST       = ((0x78));
    public final static int PICSERR_ERROR_SERVICE_BUSY              = ((0x79));
    public final static int PICSERR_ERROR_RATING_FILE_CORRUPT       = ((0x7A));
    public final static int PICSERR_ERROR_WILDCARD_IN_SCHEME        = ((0x7B));

    /**
     * Both values sit outside the 100 to 123 error band: -1 below it and 200 above it.
     */
    public final static int PICSERR_OVERRIDE_URL_NOT_FOUND          = ((-1));
    public final static int PICSWARN_LAST_OVERRIDE                  = ((200));

    public final static int PP_SUCCESS = 0;
    public final static int PP_ERR_OUT_OF_MEMORY = 1;

    /**
     * The MIN and MAX pairs mark inclusive-looking bands, 10000 to 19999 for pin type and 20000 to
     * 29999 for pin level. Single codes in the 40000s cover file and refresh problems.
     */
    public final static int PIN_INVALID_PIN_TYPE_MIN = 10000;
    public final static int PIN_INVALID_PIN_TYPE_MAX = 19999;
    public final static int PIN_INVALID_PIN_LEVEL_MIN = 20000;
    public final static int PIN_INVALID_PIN_LEVEL_MAX = 29999;
    public final static int PIN_FILE_NOT_FOUND = 40000;
    public final static int PIN_INVALID_REFRESH_RATE = 40001;
    public final static int PIN_INVALID_REFRESH_TIME = 40002;
    /**
     * The DBP codes share the 400xx band with the PIN codes, sitting at 40010 and 40098 between
     * the PIN values.
     */
    public final static int DBP_FILE_NOT_FOUND=40010;
    public final static int DBP_FILE_WRITE_ERR=40098;
    public final static int PIN_FILE_WRITE_ERR = 40099;
    
    /**
     * These purge codes reuse 100 to 105, the same numbers as the first PICS errors; for example,
     * PURGE_COMPLETED equals PICSERR_OUT_OF_MEMORY.
     */
    public final static int PURGE_COMPLETED=100;
    public final static int PURGE_ABORTED=101;
    public final static int PURGE_INITIATE_FAILED=102;
    public final static int PURGE_IN_PROGRESS=103;
    public final static int PURGE_NOT_IN_PROGRESS=104;
    public final static int PURGE_FILE_IMPORT_FAILED=105;

    public final static String DEFAULT_FILTER_HELP_FILE         = "FilterHelp.htm";
    public final static String FILTER_WORD_PARSER_HELP_FILE     = "WordParserHelp.htm";
    public final static String FILTER_COUNTRY_BLOCKING_HELP_FILE= "CountryBlockingHelp.htm";
    public final static String NOVELL_WORD_PARSER               = "nwp";

    /**
     * The QOS and COOKIES families both use 0, 1 and 2 with matching meanings, and PP_SUCCESS
     * likewise uses 0 for success.
     */
    public final static int QOS_SUCCESS = 0;
    public final static int QOS_FILE_NOT_FOUND = 1;
    public final static int QOS_FILE_WRITE_ERR = 2;

    public final static int COOKIES_SUCCESS = 0;
    public final static int COOKIES_FILE_NOT_FOUND = 1;
    public final static int COOKIES_FILE_WRITE_ERR = 2;

}   // interface ApplianceConstants

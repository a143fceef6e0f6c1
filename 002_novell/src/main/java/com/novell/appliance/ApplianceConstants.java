package com.novell.appliance;

  /*
   * This interface provides a central collection of constants and well-defined
   * values which are used by the appliance environment and its service extensions.
   */
public interface ApplianceConstants
{
     /*
      * Version of the appliance service extensions.
      */
  public static final String SVERSION = "1.2";

     /*
      * Build number of the appliance service extensions.
      */
  public static final String SBUILD = "1.2.1";

     /*
      * Default debug state for an extension.
      */
  public static final boolean DEFAULT_DEBUG_STATE = false;

     /*
      * These constants provide checkable input limits for fields which have an
      * entry row.
      */
  public static final int ENTRY_LIMIT_DNS_DOMAIN  = 255;
  /**
   * Entry limits are maximum character counts accepted for a field, except the poll pair, which
   * bounds a value in seconds.
   */
  public static final int ENTRY_LIMIT_URL         = 1024;
  /**
   * The DOS name limit of 8 applies to the base name only, without the extension.
   */
  public static final int ENTRY_LIMIT_DOS_NAME    = 8;
  public static final int ENTRY_LIMIT_FILE_NAME   = 32;
  public static final int ENTRY_MIN_POLL_SECONDS  = 1;
  /**
   * 24 * 60 * 60 = 86400 seconds, so a poll interval ranges from one second to one day.
   */
  public static final int ENTRY_MAX_POLL_SECONDS  = 24 * 60 * 60;

     /*
      * Patent notice text.
      */
  public static final String SPATENTS
      = "U.S. Patent Nos 5,870,739; 5,873,079; 5,884,304; and other patents pending.";

  /**
   * This is a fixed CR LF pair, not the platform line separator, so output is the same on every
   * JVM.
   */
  public static final String NEWLINE = "\r\n";
  //
  // Filter standard help file constant values.
  public static final String DEFAULT_FILTER_HELP_FILE = "FilterHelp.htm";
  public static final String FILTER_WORD_PARSER_HELP_FILE = "WordParserHelp.htm";
  public static final String FILTER_COUNTRY_BLOCKING_HELP_FILE = "CountryBlockingHelp.htm";
  public static final String NOVELL_WORD_PARSER = "nwp";

    /*
     * This time (in milliseconds) is used as the timeout for executing an ATE.
     * The provided value is two minutes.
     */
  public static final long ATE_EXECUTE_TIMEOUT_VALUE = 120 * 1000L;

    /*
     * The milliseconds to sleep between checks while waiting on ATE elements.
     */
  public static final long ATE_EXECUTE_WAIT_SLEEP = 250;

    /*
     * Names of context variables which track points of transactional
     * processing state.
     */
  public static final String CONTEXT_HELP_REQUEST = "_Context_HelpRequest";
  /**
   * The context variable names are used as keys, so renaming one breaks state already stored under
   * the old name.
   */
  public static final String CONTEXT_SIGNED = "_Context_Signed";
  public static final String CONTEXT_COMMIT_INVOKED = "_Context_Commit_Invoked";
  public static final String CONTEXT_AUTOLOAD_IMPORTED = "_Context_Autoload_Imported";
  public static final String CONTEXT_CURRENT_IMPORTED = "_Context_Current_Imported";
  public static final String CONTEXT_USER_NAME = "_Context_UserName";

    /*
     * Name of the handler group which holds all handlers.
     */
  public static final String HANDLER_GROUP_ALL = "";

    /*
     * Object name of the TransactionAccessPoint.
     */
  public static final String TRANSACTIONACCESSPOINT_OBJECTNAME = "TransactionAccessPoint";

    /*
     * Cycle notification names.
     */
  public static final String CYCLE_NETWARE = "CycleNetware";

  public static final String CYCLE_IPADDRESSES = "CycleIPAddresses";

  public static final String CYCLE_PROXY = "CycleProxy";

  public static final String CYCLE_CLUSTER = "CycleCluster";

     /*
      * Paths used to find and manage the server configuration, including
      * backups and factory defaults.
      */

  public static final String CONFIG_IP_FILE_PATH = "sys:\\etc";
  /**
   * In the Java source each doubled backslash is a single backslash, so "sys:\\etc" is the path
   * sys:\etc. The directory constants below end with a separator, so a file name can be appended
   * directly.
   */
  public static final String CONFIG_IP_PROTOCOL = "TCPIP";
  public static final String CONFIG_SETTINGS_DIR = "sys:\\etc\\proxy\\appliance\\config\\";
  public static final String CONFIG_SETTINGS_DIR_SYSTEM = "sys:\\etc\\proxy\\appliance\\config\\system\\";
  public static final String CONFIG_SETTINGS_DIR_USER = "sys:\\etc\\proxy\\appliance\\config\\user\\";
  public static final String CONFIG_SETTINGS_DIR_DEFAULT = "sys:\\etc\\proxy\\appliance\\config\\default\\";
  public static final String CONFIG_SETTINGS_DIR_FLOPPY = "a:\\";
  public static final String CONFIG_SETTINGS_DIR_PATCH = "sys:\\etc\\proxy\\";

  /**
   * Only the factory name carries the extension; for example CONFIG_SETTINGS_FILE_DEFAULT is
   * "factory.nas".
   */
  public static final String CONFIG_SETTINGS_EXTENSION = ".nas";
  public static final String CONFIG_SETTINGS_AUTO_LOAD = "autoload";
  public static final String CONFIG_SETTINGS_CURRENT_FILE = "current";
  public static final String CONFIG_SETTINGS_FILE_DEFAULT = "factory" + CONFIG_SETTINGS_EXTENSION;
  /**
   * This is the web path to the user configuration directory, written with forward slashes.
   */
  public static final String CONFIG_SETTINGS_HTTP_DIR = "/appliance/config/user/";
  public static final String CONFIG_SETTINGS_CLUSTER_FILE = "sys:\\etc\\proxy\\cluster.cfg";
  public static final String CONFIG_SETTINGS_WCCP_FILE = "sys:\\etc\\proxy\\wccp.cfg";

  /**
   * These script paths have no volume prefix, unlike the configuration paths above.
   */
  public static final String INSTALL_SCRIPT_DIR = "\\etc\\proxy\\";
  public static final String INSTALL_SCRIPT_FILE = "\\install.nas";

     /*
      * Tags used to build commands for the IP driver.
      */

  public static final String IP_COMMAND_TAG = "bind ip ";
  /**
   * Each tag except the command tag begins with a space, and the command tag ends with one, so the
   * parts can be concatenated without added separators.
   */
  public static final String IP_ARP_TAG = " ARP=Yes";
  public static final String IP_ADDRESS_TAG = " address=";
  public static final String IP_MASK_TAG = " mask=";
  public static final String IP_APPBIND_TAG = " AppBind=";

     /*
      * The constants below establish the rights model construction based on
      * the style needed for ICS.
      */

  public static final String CONFIG_USER = "config";
  /**
   * The FQN and NQF values name the same object in opposite orders: the backslash form runs from
   * the tree root down, and the dotted form runs from the leaf up.
   */
  public static final String CONFIG_FQN = "\\ics_tree\\ics\\config";
  public static final String CONFIG_NQF = "config.ics.ics_tree";

    /*
     * The view user names.
     */

  public static final String VIEW_USER = "view";
  public static final String VIEW_FQN = "\\ics_tree\\ics\\view";
  public static final String VIEW_NQF = "view.ics.ics_tree";

  public static final String CONFIG_SERVER = "ics_server";
  public static final String TELNET_DEFAULT_PASSWORD = "-np";

    /*
     * These constants declare major paths used for the log file, http access to
     * the logs, and general paths used in the ics service.
     */

  public static final String LOG_DIR = "log:\\etc\\proxy\\data\\logs\\";
  public static final String COMMON_DIR = "\\common\\";
  public static final String EXTENDED_DIR = "\\extended\\";
  public static final String HTTP_PREFIX = "http://";
  public static final String HTTP_LOG_DIR = "/log/logs/";
  public static final String HTTP_COMMON_DIR = "/common/";
  public static final String HTTP_EXTENDED_DIR = "/extended/";
  public static final String HTTP_NEW_WINDOW = "_blank";
  public static final String HTTP_COMPAQ_HELP = "/data/help/compaq/ics/index.htm";
  public static final String HTTPS_PREFIX = "https://";
  public static final String CLUSTER_DIR = "cluster";
  public static final String HACCEL_DIR = "reverse";
  public static final String FILTER_DIR = "filter";

    /*
     * Light and dark background colour components for the generated web pages.
     */
  public static final int LTBG_R = 219;
  public static final int LTBG_G = 219;
  public static final int LTBG_B = 219;
  public static final int DKBG_R = 192;
  public static final int DKBG_G = 192;
  public static final int DKBG_B = 192;

    /*
     * Track collection flags and result codes.
     */
  public static final int TAP_TRV_FLAG_UNKNOWN      = 0x00;
  public static final int TAP_TRV_FLAG_SINGLE       = 0x01;
  public static final int TAP_TRV_FLAG_MULTIPLE     = 0x02;
  /**
   * Interface fields are implicitly public static final, so these result codes are as visible as
   * the constants declared public. Success values are positive and failures are negative.
   */
  static final int TAP_RESULT_UNDEFINED     = 0x00;
  static final int TAP_RESULT_SUCCESS       = 0x01;
  static final int TAP_RESULT_SUCCESS_EMPTY = 0x02;
  static final int TAP_RESULT_ERROR         = -1;
  static final int TAP_RESULT_TIMEOUT       = -2;

    /*
     * Error codes.
     */

  public static final int TAP_ERROR_GENERIC_FAILURE = -1;
  public static final int TAP_ERROR_INVALID_COMMAND               = -3;
  public static final int TAP_ERROR_INVALID_PARAMETER             = -4;
  public static final int TAP_ERROR_TOO_MANY_PARAMETERS           = -5;
  public static final int TAP_ERROR_TOO_FEW_PARAMETERS            = -6;
  public static final int TAP_ERROR_INVALID_CONNECTION            = -7;
  public static final int TAP_ERROR_INVALID_INTERNET_ADDRESS      = -8;
  public static final int TAP_ERROR_UNSPECIFIED_SUBNET_MASK       = -9;
  public static final int TAP_ERROR_DUPLICATE_VALUES_GIVEN        = -10;
  public static final int TAP_ERROR_INVALID_PARAMETER_VALUE       = -11;
  public static final int TAP_ERROR_MISSING_PARAMETER             = -12;
  public static final int TAP_ERROR_BAD_VALUE                     = -13;
  public static final int TAP_ERROR_CANNOT_OVERWRITE_DEFAULTS     = -14;
  public static final int TAP_ERROR_SETTING_CANNOT_BE_CHANGED     = -15;
  public static final int TAP_ERROR_BAD_FILENAME_VALUE            = -16;
  public static final int TAP_ERROR_MALFORMED_MASK                = -17;
  public static final int TAP_ERROR_ADDRESS_NOT_IN_SUBNET         = -18;
  public static final int TAP_ERROR_VALUE_NOT_FOUND               = -19;
  public static final int TAP_ERROR_VALUE_ALREADY_IN_USE          = -20;
  public static final int TAP_ERROR_INVALID_LOCK                  = -21;
  public static final int TAP_ERROR_LOCK_IN_USE                   = -22;
  public static final int TAP_ERROR_RESERVED_SUBNET_ADDRESS       = -23;
  public static final int TAP_ERROR_SUBNET_COLLISION              = -24;
  public static final int TAP_ERROR_VALUE_TOO_LONG                = -25;
  public static final int TAP_ERROR_VALUE_TOO_LARGE               = -26;
  public static final int TAP_ERROR_VALUE_TOO_SMALL               = -27;
  public static final int TAP_ERROR_BAD_ALPHANUM_VALUE            = -28;
  public static final int TAP_ERROR_BAD_URL_VALUE                 = -29;
  public static final int TAP_ERROR_WAIT_THEN_RETRY               = -30;
  public static final int TAP_ERROR_UNAUTHORIZED_USER             = -31;
  public static final int TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS   = -32;
  public static final int TAP_ERROR_UNAUTHORIZED_SERVER_ADDRESS   = -33;

    /*
     * Parameter name and URL parts used to locate the gatekeeper IOR file.
     * The host goes between prefix and suffix, i.e.
     * "http://203.0.113.10:1959/appliance/gatekeeper.ior"
     */
  public static final String IOR_FILE_PARAMETER = "ORBgatekeeperIOR";
  public static final String IOR_FILE_VALUE_PREFIX = "http://";
  /**
   * The suffix fixes the port at 1959. A caller writes only the host between prefix and suffix.
   */
  public static final String IOR_FILE_VALUE_SUFFIX = ":1959/appliance/gatekeeper.ior";

    /*
     * Names used to track the last communications with specific other boxes.
     */
  public static final String DNS_HOSTTRACKER_NAME = "DNS";
  public static final String GATEWAY_HOSTTRACKER_NAME = "GATEWAY";

    /*
     * PICS return codes. The 100 series are errors and the 200 series are
     * warnings.
     */
  public static final int  PICS_SUCCESS                     =  0x00;

  /**
   * 0x10000000 is 268435456, far outside the 100 and 200 series, so it cannot collide with them.
   */
  public static final int  PICSWARN_RATING_FILE             =  0x10000000;

  public static final int  PICSERR_OUT_OF_MEMORY                        =  100;

  public static final int  PICSERR_UNABLE_TO_UPDATE_NDS                 =  101;
  public static final int  PICSERR_UNABLE_TO_REMOVE_FROM_NDS            =  102;
  public static final int  PICSERR_UNABLE_TO_WRITE_RULES                =  103;
  public static final int  PICSERR_UNABLE_TO_MODIFY_DATABASE            =  104;
  public static final int  PICSERR_UNABLE_TO_DELETE_RATING_FROM_DATABASE=  105;
  public static final int  PICSERR_ERROR_GETTING_CONFIG_FILE            =  106;
  public static final int  PICSERR_ERROR_GETTING_RAT_FILE               =  107;
  public static final int  PICSERR_INVALID_SERVICE_NAME                 =  108;
  public static final int  PICSERR_INVALID_CATEGORY_NAME                =  109;
  public static final int  PICSERR_INVALID_LIMIT_LABEL                  =  110;
  public static final int  PICSERR_UNABLE_TO_PARSE_RAT_FILE             =  111;
  public static final int  PICSERR_INVALID_OVERRIDE_CONTEXT             =  112;
  public static final int  PICSERR_CONFIG_FILE_MISSING                  =  113;
  public static final int  PICSERR_HOST_TIMED_OUT                       =  114;
  public static final int  PICSERR_HOST_NOT_AVAILABLE                   =  115;
  public static final int  PICSERR_INVALID_ACCOUNT_OR_PASSWORD          =  116;
  public static final int  PICSERR_CONFIG_FILE_NOT_FOUND                =  117;
  public static final int  PICSERR_ERROR_GETTING_URLLIST                =  118;
  public static final int  PICSERR_ERROR_UNZIPPING_RATING_LIST          =  119;
  public static final int  PICSERR_ERROR_MERGING_RATING_LIST            =  120;
  public static final int  PICSERR_ERROR_SERVICE_BUSY                   =  121;
  public static final int  PICSERR_ERROR_RATING_FILE_CORRUPT            =  122;

    /*
     * Returned for a missing override entry.
     */
  public static final int  PICSERR_OVERRIDE_URL_NOT_FOUND                = -1;

  public static final int  PICSWARN_LAST_OVERRIDE           =  200;

    /*
     * PP return codes.
     */

  public static final int PP_SUCCESS                        = 0;
  /**
   * PP codes use zero for success and positive values for errors.
   */
  public static final int PP_ERR_OUT_OF_MEMORY             = 1;

    /*
     *  Errors based on the setting of the PIN options pages.
     */

  public static final int PIN_INVALID_PIN_TYPE_MIN          = 10000;
  /**
   * Each MIN/MAX pair bounds a block of codes, so a caller can classify a code with MIN <= code <=
   * MAX.
   */
  public static final int PIN_INVALID_PIN_TYPE_MAX          = 19999;
  public static final int PIN_INVALID_PIN_LEVEL_MIN         = 20000;
  public static final int PIN_INVALID_PIN_LEVEL_MAX         = 29999;
  public static final int PIN_FILE_NOT_FOUND                = 40000;
  public static final int PIN_INVALID_REFRESH_RATE          = 40001;
  public static final int PIN_INVALID_REFRESH_TIME          = 40002;
  public static final int PIN_FILE_WRITE_ERR                = 40099;

    /*
     * Purge operation status values.
     */
    public static final int PURGE_COMPLETED                   =   100;
    public static final int PURGE_ABORTED                     =   101;
    public static final int PURGE_INITIATE_FAILED             =   102;
    public static final int PURGE_IN_PROGRESS                 =   103;
    public static final int PURGE_NOT_IN_PROGRESS             =   104;
    public static final int PURGE_FILE_IMPORT_FAILED          =   105;
}

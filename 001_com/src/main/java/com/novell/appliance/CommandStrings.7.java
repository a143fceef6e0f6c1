package com.novell.appliance;

// Command string constants for the tap commands, covering the miniwebserver, certificateerror,
// Akamai, edgix, pinlist, purgelist, akamaizer, softchip, alert, logpush and authentication entries.
public interface CommandStrings extends ApplianceConstants
{
	// Command Line
	public final static String COMMAND_TAP_MINIWEB_SERVER_ERRORPAGELANGUAGE = "miniwebserver errorpagelanguage";
	public final static String COMMAND_TAP_MINIWEB_SERVER_ERRORPAGELANGUAGELIST = "miniwebserver errorpagelanguagelist";
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE = "certificateerror";
	/**
	 * Each constant ending in _OBJECT is its parent text plus one trailing space, here
	 * "certificateerror ". A further word can then be appended with no separator added.
	 */
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_OBJECT = COMMAND_TAP_MUTUAL_CERTIFICATE + " ";
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_ERRORCERTFLAG = COMMAND_TAP_MUTUAL_CERTIFICATE + " senderrorpage";
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_ERRORCERTPAGELANGUAGE = COMMAND_TAP_MUTUAL_CERTIFICATE + " language";
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_ERRORCERTPAGELANGUAGELIST = COMMAND_TAP_MUTUAL_CERTIFICATE + " languagelist";
	/**
	 * Most groups below build on one base word, so renaming the base, for example "akamai",
	 * renames every constant derived from it at once.
	 */
	public final static String COMMAND_TAP_AKAMAI = "akamai";
	public final static String COMMAND_TAP_AKAMAI_OBJECT = COMMAND_TAP_AKAMAI + " ";
	public final static String COMMAND_TAP_AKAMAI_ENABLE = COMMAND_TAP_AKAMAI + " enable";
	public final static String COMMAND_TAP_AKAMAI_REPORTREGIONS = COMMAND_TAP_AKAMAI + " reportregions";
	public final static String COMMAND_TAP_AKAMAI_SERVICEREQUESTS = COMMAND_TAP_AKAMAI + " servicerequests";
	public final static String COMMAND_TAP_AKAMAI_ADMINNAME = COMMAND_TAP_AKAMAI + " adminname";
	public final static String COMMAND_TAP_AKAMAI_ADMINPHONE = COMMAND_TAP_AKAMAI + " adminphone";
	public final static String COMMAND_TAP_AKAMAI_ADMINEMAIL = COMMAND_TAP_AKAMAI + " adminemail";
	public final static String COMMAND_TAP_AKAMAI_MASK = COMMAND_TAP_AKAMAI + " mask";
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK = COMMAND_TAP_AKAMAI + " cidrblock";
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_OBJECT = COMMAND_TAP_AKAMAICIDRBLOCK + " ";
	/**
	 * The _X constants append the literal word "x", not a value, so this one reads "akamai
	 * cidrblock x".
	 */
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_X = COMMAND_TAP_AKAMAICIDRBLOCK + " x";
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_X_OBJECT = COMMAND_TAP_AKAMAICIDRBLOCK_X + " ";
	/**
	 * This is built on the _X form, so its text is "akamai cidrblock x mask".
	 * COMMAND_TAP_AKAMAI_MASK, by contrast, is just "akamai mask".
	 */
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_MASK = COMMAND_TAP_AKAMAICIDRBLOCK_X + " mask";
	/**
	 * These are three distinct ints, and NO_CACHE_ADVISOR is the only negative one. Anything that
	 * stores or compares them depends on the exact numbers, so renumbering them changes its
	 * meaning.
	 */
	public final static int NO_CACHE_ADVISOR = -1;
	public final static int LOCAL_CACHE = 0;
	public final static int MASTER_CACHE = 1;
	public final static String COMMAND_TAP_ITEM_LOCAL_CACHE = "localcache";
	public final static String COMMAND_TAP_ITEM_MASTER_CACHE = "mastercache";
	public final static String COMMAND_TAP_ITEM_NO_CACHE_ADVISOR = "nocacheadvisor";
	/**
	 * From here through averagegetcycletime, each item is identical to the word after "edgix " in
	 * the matching EDGIX constant below. For example, COMMAND_TAP_EDGIX_OBJECT +
	 * COMMAND_TAP_ITEM_KBYTESSERVED equals COMMAND_TAP_EDGIX_KBYTESSERVED, "edgix kbytesserved".
	 * The two lists are written separately and stay equal only if they are edited together.
	 */
	public final static String COMMAND_TAP_ITEM_STATISTICS = "statistics";
	public final static String COMMAND_TAP_ITEM_ENABLED = "enabled";
	public final static String COMMAND_TAP_ITEM_ONLINE = "online";
	public final static String COMMAND_TAP_ITEM_AUTHORIZED = "authorized";
	public final static String COMMAND_TAP_ITEM_PEAKBANDWIDTH = "peakbandwidth";
	public final static String COMMAND_TAP_ITEM_KBYTESSERVED = "kbytesserved";
	public final static String COMMAND_TAP_ITEM_KBYTESSERVEDFROMORIGIN = "kbytesservedfromorigin";
	public final static String COMMAND_TAP_ITEM_BYTEHITRATIO = "bytehitratio";
	public final static String COMMAND_TAP_ITEM_OBJECTSDELIVERED = "objectsdelivered";
	public final static String COMMAND_TAP_ITEM_KBYTESDELIVERED = "kbytesdelivered";
	public final static String COMMAND_TAP_ITEM_PERCENTPREDELIVERED = "percentpredelivered";
	public final static String COMMAND_TAP_ITEM_PERCENTPREFRESHENED = "percentprefreshened";
	public final static String COMMAND_TAP_ITEM_HITRATEWITHEDGIX = "hitratewithedgix";
	public final static String COMMAND_TAP_ITEM_HITRATEWITHOUTEDGIX = "hitratewithoutedgix";
	public final static String COMMAND_TAP_ITEM_OBJECTSTRANSMITTED = "objectstransmitted";
	public final static String COMMAND_TAP_ITEM_KBYTESTRANSMITTED = "kbytestransmitted";
	public final static String COMMAND_TAP_ITEM_TRANSMITQUEUESTALLS = "transmitqueuestalls";
	public final static String COMMAND_TAP_ITEM_AVERAGEGETCYCLETIME = "averagegetcycletime";
	public final static String COMMAND_TAP_EDGIX = "edgix";
	public final static String COMMAND_TAP_EDGIX_OBJECT = COMMAND_TAP_EDGIX + " ";
	public final static String COMMAND_TAP_EDGIX_MODE = COMMAND_TAP_EDGIX + " mode";
	public final static String COMMAND_TAP_EDGIX_STATUS = COMMAND_TAP_EDGIX + " status";
	public final static String COMMAND_TAP_EDGIX_STATISTICS = COMMAND_TAP_EDGIX + " statistics";
	public final static String COMMAND_TAP_EDGIX_ENABLED = COMMAND_TAP_EDGIX + " enabled";
	public final static String COMMAND_TAP_EDGIX_ONLINE = COMMAND_TAP_EDGIX + " online";
	public final static String COMMAND_TAP_EDGIX_AUTHORIZED = COMMAND_TAP_EDGIX + " authorized";
	public final static String COMMAND_TAP_EDGIX_ADDRESS = COMMAND_TAP_EDGIX + " address";
	public final static String COMMAND_TAP_EDGIX_VERSION = COMMAND_TAP_EDGIX + " version";
	public final static String COMMAND_TAP_EDGIX_SERIALNUMBER = COMMAND_TAP_EDGIX + " serialnumber";
	public final static String COMMAND_TAP_EDGIX_PEAKBANDWIDTH = COMMAND_TAP_EDGIX + " peakbandwidth";
	public final static String COMMAND_TAP_EDGIX_KBYTESSERVED = COMMAND_TAP_EDGIX + " kbytesserved";
	public final static String COMMAND_TAP_EDGIX_KBYTESSERVEDFROMORIGIN = COMMAND_TAP_EDGIX + " kbytesservedfromorigin";
	public final static String COMMAND_TAP_EDGIX_BYTEHITRATIO = COMMAND_TAP_EDGIX + " bytehitratio";
	public final static String COMMAND_TAP_EDGIX_OBJECTSDELIVERED = COMMAND_TAP_EDGIX + " objectsdelivered";
	public final static String COMMAND_TAP_EDGIX_KBYTESDELIVERED = COMMAND_TAP_EDGIX + " kbytesdelivered";
	public final static String COMMAND_TAP_EDGIX_PERCENTPREDELIVERED = COMMAND_TAP_EDGIX + " percentpredelivered";
	public final static String COMMAND_TAP_EDGIX_PERCENTPREFRESHENED = COMMAND_TAP_EDGIX + " percentprefreshened";
	public final static String COMMAND_TAP_EDGIX_HITRATEWITHEDGIX = COMMAND_TAP_EDGIX + " hitratewithedgix";
	public final static String COMMAND_TAP_EDGIX_HITRATEWITHOUTEDGIX = COMMAND_TAP_EDGIX + " hitratewithoutedgix";
	public final static String COMMAND_TAP_EDGIX_OBJECTSTRANSMITTED = COMMAND_TAP_EDGIX + " objectstransmitted";
	public final static String COMMAND_TAP_EDGIX_KBYTESTRANSMITTED = COMMAND_TAP_EDGIX + " kbytestransmitted";
	public final static String COMMAND_TAP_EDGIX_TRANSMITQUEUESTALLS = COMMAND_TAP_EDGIX + " transmitqueuestalls";
	public final static String COMMAND_TAP_EDGIX_AVERAGEGETCYCLETIME = COMMAND_TAP_EDGIX + " averagegetcycletime";
	/**
	 * The constant name says PIN, but the command word is "pinlist". When tracing a command,
	 * search for the string rather than the name.
	 */
	public final static String COMMAND_TAP_PIN = "pinlist";
	public final static String COMMAND_TAP_PIN_OBJECT = COMMAND_TAP_PIN + " ";
	public final static String COMMAND_TAP_PIN_ENABLE = COMMAND_TAP_PIN + " enable";
	public final static String COMMAND_TAP_PIN_FREQUENCY = COMMAND_TAP_PIN + " frequency";
	public final static String COMMAND_TAP_PIN_TIME = COMMAND_TAP_PIN + " time";
	public final static String COMMAND_TAP_PIN_TYPE = COMMAND_TAP_PIN + " type";
	public final static String COMMAND_TAP_PIN_LEVEL = COMMAND_TAP_PIN + " level";
	public final static String COMMAND_TAP_PIN_IMAGES = COMMAND_TAP_PIN + " images";
	public final static String COMMAND_TAP_PIN_URLTIME = COMMAND_TAP_PIN + " urltime";
	public final static String COMMAND_TAP_PIN_URLFREQUENCY = COMMAND_TAP_PIN + " urlfrequency";
	public final static String COMMAND_TAP_PIN_HTTPMAXTIME = COMMAND_TAP_PIN + " httpmaxtime";
	public final static String COMMAND_TAP_PIN_HTTPDEFAULTTIME = COMMAND_TAP_PIN + " httpdefaulttime";
	public final static String COMMAND_TAP_PIN_HTTPMINTIME = COMMAND_TAP_PIN + " httpmintime";
	public final static String COMMAND_TAP_PIN_HTTPALWAYSREVALIDATE = COMMAND_TAP_PIN + " httpalwaysrevalidate";
	public final static String COMMAND_TAP_PIN_HTTPOVERRIDELASTMODIFIED = COMMAND_TAP_PIN + " httpoverridelastmodified";
	public final static String COMMAND_TAP_PIN_FTPREVALIDATETIME = COMMAND_TAP_PIN + " ftprevalidatetime";
	public final static String COMMAND_TAP_PIN_GOPHERREVALIDATETIME = COMMAND_TAP_PIN + " gopherrevalidatetime";
	public final static String COMMAND_TAP_PIN_DBPENABLE = COMMAND_TAP_PIN + " dbpenable";
	public final static String COMMAND_TAP_PIN_DBPDURATION = COMMAND_TAP_PIN + " dbpduration";
	public final static String COMMAND_TAP_PIN_DBPCOMLOG = COMMAND_TAP_PIN + " dbpcomlog";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGROLLOPTION = COMMAND_TAP_PIN + " dbpcomlogrolloption";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGROLLSIZE = COMMAND_TAP_PIN + " dbpcomlogrollsize";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGDELETEMAXTIME = COMMAND_TAP_PIN + " dbpcomlogdeletemaxtime";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGDELETEMAXFILES = COMMAND_TAP_PIN + " dbpcomlogdeletemaxfiles";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGROLLPERIOD = COMMAND_TAP_PIN + " dbpcomlogrollperiod";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGROLLTIME = COMMAND_TAP_PIN + " dbpcomlogrolltime";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGROLLDAY = COMMAND_TAP_PIN + " dbpcomlogrollday";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGROLLTIMEZONE = COMMAND_TAP_PIN + " dbpcomlogrolltimezone";
	public final static String COMMAND_TAP_PIN_DBPCOMLOGDELETEOPTION = COMMAND_TAP_PIN + " dbpcomlogdeleteoption";
	public final static String COMMAND_TAP_PINDBPERRORCODE = COMMAND_TAP_PIN + " dbperrorcode";
	public final static String COMMAND_TAP_PINURLMASK = COMMAND_TAP_PIN + " urlmask";
	public final static String COMMAND_TAP_PINURLMASK_OBJECT = COMMAND_TAP_PINURLMASK + " ";
	public final static String COMMAND_TAP_PINURLMASK_X = COMMAND_TAP_PINURLMASK + " x";
	public final static String COMMAND_TAP_PINURLMASK_X_OBJECT = COMMAND_TAP_PINURLMASK_X + " ";
	/**
	 * Settings for one URL mask sit under the _X form, giving for instance "pinlist urlmask x
	 * type". The pinlist-wide setting with the same word is "pinlist type".
	 */
	public final static String COMMAND_TAP_PINURLMASK_TYPE = COMMAND_TAP_PINURLMASK_X +" type";
	public final static String COMMAND_TAP_PINURLMASK_LEVEL = COMMAND_TAP_PINURLMASK_X + " level";
	public final static String COMMAND_TAP_PINURLMASK_IMAGES = COMMAND_TAP_PINURLMASK_X + " images";
	public final static String COMMAND_TAP_PINURLMASK_URLFREQUENCY = COMMAND_TAP_PINURLMASK_X + " urlfrequency";
	public final static String COMMAND_TAP_PINURLMASK_URLTIME = COMMAND_TAP_PINURLMASK_X + " urltime";
	public final static String COMMAND_TAP_PINURLMASK_HTTPMAXTIME = COMMAND_TAP_PINURLMASK_X + " httpmaxtime";
	public final static String COMMAND_TAP_PINURLMASK_HTTPMINTIME = COMMAND_TAP_PINURLMASK_X + " httpmintime";
	public final static String COMMAND_TAP_PINURLMASK_HTTPALWAYSREVALIDATE = COMMAND_TAP_PINURLMASK_X + " httpalwaysrevalidate";
	public final static String COMMAND_TAP_PINURLMASK_HTTPOVERRIDELASTMODIFIED = COMMAND_TAP_PINURLMASK_X + " httpoverridelastmodified";
	public final static String COMMAND_TAP_PINURLMASK_HTTPDEFAULTTIME = COMMAND_TAP_PINURLMASK_X + " httpdefaulttime";
	public final static String COMMAND_TAP_PINURLMASK_FTPREVALIDATETIME = COMMAND_TAP_PINURLMASK_X + " ftprevalidatetime";
	public final static String COMMAND_TAP_PINURLMASK_GOPHERREVALIDATETIME = COMMAND_TAP_PINURLMASK_X + " gopherrevalidatetime";
	/**
	 * The constant name says PURGE, but the command word is "purgelist".
	 */
	public final static String COMMAND_TAP_PURGE = "purgelist";
	public final static String COMMAND_TAP_PURGE_OBJECT = COMMAND_TAP_PURGE + " ";
	public final static String COMMAND_TAP_PURGE_STATUS = COMMAND_TAP_PURGE + " status";
	public final static String COMMAND_TAP_PURGE_ACTION = COMMAND_TAP_PURGE + " action";
	public final static String COMMAND_TAP_PURGEURLMASK = COMMAND_TAP_PURGE + " urlmask";
	public final static String COMMAND_TAP_PURGEURLMASK_OBJECT = COMMAND_TAP_PURGEURLMASK + " ";
	public final static String COMMAND_TAP_PURGEURLMASK_X = COMMAND_TAP_PURGEURLMASK + " x";
	public final static String COMMAND_TAP_AKAMAIZER = "akamaizer";
	public final static String COMMAND_TAP_AKAMAIZER_OBJECT = COMMAND_TAP_AKAMAIZER + " ";
	public final static String COMMAND_TAP_AKAMAIZER_ENABLE = COMMAND_TAP_AKAMAIZER + " enable";
	public final static String COMMAND_TAP_AKAMAIZER_CODE = COMMAND_TAP_AKAMAIZER + " code";
	public final static String COMMAND_TAP_AKAMAIZER_DEFAULTTYPECODE = COMMAND_TAP_AKAMAIZER + " defaulttypecode";
	public final static String COMMAND_TAP_AKAMAIZER_DEFAULTFINGERPRINTING = COMMAND_TAP_AKAMAIZER + " defaultfingerprinting";
	public final static String COMMAND_TAP_AKAMAIZER_HOST = COMMAND_TAP_AKAMAIZER + " host";
	public final static String COMMAND_TAP_AKAMAIZER_TYPECODEOVERRIDE = COMMAND_TAP_AKAMAIZER + " typecodeoverride";
	public final static String COMMAND_TAP_AKAMAIZER_FINGERPRINTINGOVERRIDE = COMMAND_TAP_AKAMAIZER + " fingerprintingoverride";
	public final static String COMMAND_TAP_AKAMAIZER_EXCEPTION = COMMAND_TAP_AKAMAIZER + " exception";
	public final static String COMMAND_TAP_AKAMAIZER_TYPECODE = COMMAND_TAP_AKAMAIZER + " typecode";
	public final static String COMMAND_TAP_AKAMAIZER_FINGERPRINTING = COMMAND_TAP_AKAMAIZER + " fingerprinting";
	/**
	 * Provider entries repeat many top-level akamaizer words under "akamaizer provider x". For
	 * example, "akamaizer provider x host" sits alongside "akamaizer host", so the two must not be
	 * confused when matching.
	 */
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER = COMMAND_TAP_AKAMAIZER + " provider";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_X = COMMAND_TAP_AKAMAIZERPROVIDER + " x";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_X_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_X + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_CODE = COMMAND_TAP_AKAMAIZERPROVIDER_X + " code";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_DEFAULTTYPECODE = COMMAND_TAP_AKAMAIZERPROVIDER_X + " defaulttypecode";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_DEFAULTFINGERPRINTING = COMMAND_TAP_AKAMAIZERPROVIDER_X + " defaultfingerprinting";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_HOST = COMMAND_TAP_AKAMAIZERPROVIDER_X + " host";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_EXCEPTION = COMMAND_TAP_AKAMAIZERPROVIDER_X + " exception";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODE = COMMAND_TAP_AKAMAIZERPROVIDER_X + " typecode";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTING = COMMAND_TAP_AKAMAIZERPROVIDER_X + " fingerprinting";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE = COMMAND_TAP_AKAMAIZERPROVIDER_X + " typecodeoverride";
	/**
	 * Overrides nest a second _X level, so the typecode entry below reads "akamaizer provider x
	 * typecodeoverride x typecode".
	 */
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE + " x";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_TYPECODE = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X + " typecode";
	/**
	 * This follows the same two-level pattern, ending in "akamaizer provider x
	 * fingerprintingoverride x fingerprinting".
	 */
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE = COMMAND_TAP_AKAMAIZERPROVIDER_X + " fingerprintingoverride";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE + " x";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_FINGERPRINTING = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X + " fingerprinting";
	/**
	 * The constant name says EXTENSION, but the command word is "softchip".
	 */
	public final static String COMMAND_TAP_EXTENSION = "softchip";
	public final static String COMMAND_TAP_EXTENSION_OBJECT = COMMAND_TAP_EXTENSION + " ";
	public final static String COMMAND_TAP_EXTENSION_X = COMMAND_TAP_EXTENSION + " x";
	public final static String COMMAND_TAP_EXTENSION_X_OBJECT = COMMAND_TAP_EXTENSION + "  ";
	public final static String COMMAND_TAP_EXTENSION_INSTALL = COMMAND_TAP_EXTENSION + " install";
	public final static String COMMAND_TAP_EXTENSION_DOWNLOAD = COMMAND_TAP_EXTENSION + " download";
	public final static String COMMAND_TAP_EXTENSION_URL = COMMAND_TAP_EXTENSION + " url";
	public final static String COMMAND_TAP_EXTENSION_COMMENT = COMMAND_TAP_EXTENSION + " comment";
	/**
	 * The alert constants are plain literals with no base constant. The "alert " prefix is
	 * repeated in each, so a change to it has to be made on every line.
	 */
	public final static String COMMAND_TAP_ALERT_OBJECT = "alert ";
	public final static String COMMAND_TAP_ALERT_SYSLOG = "alert syslog";
	public final static String COMMAND_TAP_ALERT_NAME = "alert name";
	public final static String COMMAND_TAP_ALERT_SYSLOGSERVER = "alert syslogserver";
	public final static String COMMAND_TAP_ALERT_SYSLOGPORT = "alert syslogport";
	public final static String COMMAND_TAP_ALERT_EMAIL = "alert email";
	public final static String COMMAND_TAP_ALERT_EMAILRECEIPT = "alert emailreceipt";
	public final static String COMMAND_TAP_ALERT_EMAILSERVER = "alert emailserver";
	public final static String COMMAND_TAP_ALERT_DISKSPACESHORTAGE = "alert diskspaceshortage";
	public final static String COMMAND_TAP_ALERT_ECBSHORTAGE = "alert ecbshortage";
	public final static String COMMAND_TAP_ALERT_PINGFLOODING = "alert pingflooding";
	public final static String COMMAND_TAP_ALERT_SYNFLOODING = "alert synflooding";
	public final static String COMMAND_TAP_ALERT_UDPFLOODING = "alert udpflooding";
	public final static String COMMAND_TAP_ALERT_ICPPARENTDOWN = "alert icpparentdown";
	public final static String COMMAND_TAP_ALERT_SOCKSSERVERDOWN = "alert socksserverdown";
	public final static String COMMAND_TAP_ALERT_SYSTEMUP = "alert systemup";
	public final static String COMMAND_TAP_ALERT_SYSTEMDOWN = "alert systemdown";
	public final static String COMMAND_TAP_ALERT_LOGINFAILURE = "alert loginfailure";
	public final static String COMMAND_TAP_ALERT_CONFIGCHANGE = "alert configchange";
	/**
	 * The names of the SMC alerts do not match their text. CPULOAD maps to "smccpuoverload",
	 * DISKSIZE to "smcdisksizelimit", UPSTREAM_BWLIMIT to "smcupstreambwlimit", DNSTREAM_BWLIMIT
	 * to "smcdownstreambwlimit" and SESSION_LIMIT to "smcsessionlimit".
	 */
	public final static String COMMAND_TAP_ALERT_SMC_CPULOAD = "alert smccpuoverload";
	public final static String COMMAND_TAP_ALERT_SMC_DISKSIZE = "alert smcdisksizelimit";
	public final static String COMMAND_TAP_ALERT_SMC_UPSTREAM_BWLIMIT = "alert smcupstreambwlimit";
	public final static String COMMAND_TAP_ALERT_SMC_DNSTREAM_BWLIMIT = "alert smcdownstreambwlimit";
	public final static String COMMAND_TAP_ALERT_SMC_SESSION_LIMIT = "alert smcsessionlimit";
	public final static String COMMAND_TAP_LOGPUSH = "logpush";
	public final static String COMMAND_TAP_LOGPUSH_OBJECT = COMMAND_TAP_LOGPUSH + " ";
	public final static String COMMAND_TAP_LOGPUSH_ENABLE = COMMAND_TAP_LOGPUSH + " enable";
	public final static String COMMAND_TAP_LOGPUSH_HOST = COMMAND_TAP_LOGPUSH + " host";
	public final static String COMMAND_TAP_LOGPUSH_LOGIN = COMMAND_TAP_LOGPUSH + " login";
	public final static String COMMAND_TAP_LOGPUSH_ADDRESS = COMMAND_TAP_LOGPUSH + " address";
	public final static String COMMAND_TAP_LOGPUSH_PASSWORD = COMMAND_TAP_LOGPUSH + " password";
	public final static String COMMAND_TAP_LOGPUSH_DIR = COMMAND_TAP_LOGPUSH + " dir";
	public final static String COMMAND_TAP_LOGPUSH_ONROLLOVER = COMMAND_TAP_LOGPUSH + " onrollover";
	public final static String COMMAND_TAP_LOGPUSH_DAYS = COMMAND_TAP_LOGPUSH + " days";
	public final static String COMMAND_TAP_LOGPUSH_TIME = COMMAND_TAP_LOGPUSH + " time";
	public final static String COMMAND_TAP_LOGPUSH_TIMEZONE = COMMAND_TAP_LOGPUSH + " timezone";
	public final static String COMMAND_TAP_LOGPUSH_LOGTYPES = COMMAND_TAP_LOGPUSH + " logtypes";
	public final static String COMMAND_TAP_LOGPUSH_DELETE = COMMAND_TAP_LOGPUSH + " delete";
	public final static String COMMAND_TAP_LOGPUSH_RESULT = COMMAND_TAP_LOGPUSH + " result";
	/**
	 * The constant name says AUTHPROFILE, but the command word is "authentication".
	 */
	public final static String COMMAND_TAP_AUTHPROFILE = "authentication";
	public final static String COMMAND_TAP_AUTHPROFILE_OBJECT = COMMAND_TAP_AUTHPROFILE + " ";
	public final static String COMMAND_TAP_AUTHPROFILE_IMPORTTRUSTEDROOT = COMMAND_TAP_AUTHPROFILE + " importtrustedroot";
}

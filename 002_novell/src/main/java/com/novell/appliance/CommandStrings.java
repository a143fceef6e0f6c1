/*
 * Defines, as constants shared by every implementing class, the word list of an appliance command
 * language. It holds separator characters, top-level command verbs, numeric command and level
 * codes, setting item words, setting value words, and full setting paths. Most paths are built by
 * joining an object word, sometimes the literal segment x, and an item word, with a single space
 * between each pair. Most families pair a bare object word with an _OBJECT form that ends in that
 * space, so _OBJECT plus an item word gives the full path: "netcon " + "name" is "netcon name".
 * Nothing here runs. Every member is an implicitly public static final field, and an implementor
 * also inherits whatever ApplianceConstants declares. Many constants share one value, so code that
 * maps a string back to a constant cannot tell which of them was meant, and two such constants
 * cannot both be case labels in one String switch.
 */
package com.novell.appliance;

public interface CommandStrings extends ApplianceConstants {
    /**
     * This is a space, the same character as COMMAND_SEPARATOR below. Every multi-word path in
     * this interface is joined with a space, so splitting on this character or on
     * COMMAND_SEPARATOR breaks "dns server" into "dns" and "server".
     */
    public static final char JAVA_PARSER_SEPARATOR             = ' ';
    /**
     * This character is a period, unlike the space used in every path here. Splitting "stats
     * general" on it finds no separator and returns the whole string as one piece. String.split
     * takes a regular expression, and a lone "." there matches any character, so splitting on
     * String.valueOf of this char does not split at periods; indexOf or a char loop treats it
     * literally.
     */
    public static final char PROXY_PARSER_SEPARATOR            = '.';
    /**
     * This has the same value as PROXY_PARSER_SEPARATOR, but the STATS paths further down are
     * still joined with spaces. A period split on "stats routes" therefore yields one piece, and
     * the regular-expression note on PROXY_PARSER_SEPARATOR applies here as well.
     */
    public static final char STATS_PARSER_SEPARATOR            = '.';
    /**
     * This is the equals sign as a char. For a hypothetical text "enable=yes", splitting at the
     * first '=' gives "enable" and "yes", which equal COMMAND_TAP_ITEM_ENABLE and
     * COMMAND_TAP_VALUE_TRUE. '=' has no special meaning in a regular expression, so String.split
     * also treats it literally.
     */
    public static final char COMMAND_VALUE_DESIGNATION         = '=';
    /**
     * This holds the same character as COMMAND_VALUE_DESIGNATION, in String form. Code that tests
     * chars and code that tests strings agree only while both are changed together.
     */
    public static final String VALUE_DESIGNATION               = "=";

    /* This is the phrase separator character */

    public static final char COMMAND_PHRASE_SEPARATOR          = ',';
    /**
     * This is the String twin of COMMAND_PHRASE_SEPARATOR, and the two must hold the same
     * character. "a,b".split(PHRASE_SEPARATOR) gives two pieces, because a comma is literal in a
     * regular expression. An empty phrase between two commas comes back as an empty string, except
     * at the end, where String.split drops trailing empty pieces.
     */
    public static final String PHRASE_SEPARATOR                = ",";

    /* This is the separator where string are parsed */

    public static final char COMMAND_SEPARATOR                 = ' ';
    /**
     * This is the String twin of COMMAND_SEPARATOR, and every path and _OBJECT form here depends
     * on it being exactly one space. The COMMAND_TAP_VALUE_TIME_ words also contain a space, so
     * splitting a whole line on this separator cuts "1 pm" into "1" and "pm".
     */
    public static final String SEPARATOR                       = " ";

    /**
     * This starts with an underscore and is upper case, unlike every command, item and path word
     * in this interface. Compared with any of them using equals, it never matches.
     */
    public static final String COMMAND_STRING_ORIGINAL_COMMAND = "_COMMAND_TEXT";

    public static final String COMMAND_TAP_ALL                 = "";  // this just like top or /

    /**
     * These file-operation verbs are single lower-case words with no separator. COMMAND_INSTALL
     * holds the same text as COMMAND_TAP_ITEM_INSTALL, so "install" also appears as the item in
     * COMMAND_TAP_EXTENSION_INSTALL.
     */
    public static final String COMMAND_INSTALL              = "install";
    public static final String COMMAND_BACKUPFILE           = "backupfile";
    public static final String COMMAND_COPYFILE             = "copyfile";
    public static final String COMMAND_REMOVEFILE           = "removefile";
    public static final String COMMAND_INSERTCLASS          = "insertclass";
    public static final String COMMAND_REMOVECLASS          = "removeclass";
    public static final String COMMAND_UNDOLOG              = "undolog";

    /**
     * This is the only word in this interface that starts with ':'. A startsWith(":") test singles
     * it out among these values, and it never equals a plain verb.
     */
    public static final String COMMAND_INITIALIZE              = ":initialize";
    /**
     * COMMAND_HELP and COMMAND_HELP_SYMBOL are separate strings, so a comparison against only one
     * of them accepts only that form.
     */
    public static final String COMMAND_HELP                    = "help";
    public static final String COMMAND_HELP_SYMBOL             = "?";

    /**
     * These verbs are single lower-case words. None of them is a prefix of another verb in this
     * group, so equals and startsWith give the same answer among them.
     */
    public static final String COMMAND_PING                    = "ping";
    public static final String COMMAND_HEALTH                  = "health";
    public static final String COMMAND_PURGECACHE              = "purgecache";
    public static final String COMMAND_IDENTITY                = "identity";
    /**
     * SET, PUT, GET, SHOW and LIST each hold their own word, and none equals another. The int
     * codes further down have COMMAND_TAP_INDEX_SET and COMMAND_TAP_INDEX_LIST but none named for
     * put, get or show.
     */
    public static final String COMMAND_SETTINGS_SET            = "set";
    public static final String COMMAND_SETTINGS_PUT            = "put";
    public static final String COMMAND_SETTINGS_LIST           = "list";
    public static final String COMMAND_SETTINGS_GET            = "get";
    public static final String COMMAND_SETTINGS_SHOW           = "show";

    /**
     * QUERY, ADD, REMOVE, DELETE and EXISTS hold distinct words. "remove" and "delete" are two
     * different strings, so code that handles one does not handle the other unless it names both
     * constants.
     */
    public static final String COMMAND_SETTINGS_QUERY          = "query";
    public static final String COMMAND_SETTINGS_ADD            = "add";
    public static final String COMMAND_SETTINGS_REMOVE         = "remove";
    public static final String COMMAND_SETTINGS_DELETE         = "delete";
    public static final String COMMAND_SETTINGS_EXISTS         = "exists";

    /**
     * The constant named COMMIT holds "apply", and only COMMIT_2 holds "commit". Input "commit"
     * matches COMMIT_2 alone, so code that reaches the commit path from either word has to compare
     * against both.
     */
    public static final String COMMAND_SETTINGS_COMMIT         = "apply";
    public static final String COMMAND_SETTINGS_COMMIT_2       = "commit";

    /**
     * The constant named REVERT holds "cancel", and REVERT_2 holds "revert". As with the commit
     * pair, each word matches only its own constant.
     */
    public static final String COMMAND_SETTINGS_REVERT         = "cancel";
    public static final String COMMAND_SETTINGS_REVERT_2       = "revert";

    /**
     * FACTORY holds "factorysettings", not "factory". The other four values here are the plain
     * words their names end with.
     */
    public static final String COMMAND_SETTINGS_CLEAR          = "clear";
    public static final String COMMAND_SETTINGS_REPLACE        = "replace";
    public static final String COMMAND_SETTINGS_EXPORT         = "export";
    public static final String COMMAND_SETTINGS_IMPORT         = "import";
    public static final String COMMAND_SETTINGS_FACTORY        = "factorysettings";

    /**
     * COMMAND_REBOOT holds "restart", so the word "reboot" matches nothing in this interface.
     * Shutdown, restart and halt are three distinct strings.
     */
    public static final String COMMAND_SHUTDOWN                      = "shutdown";
    public static final String COMMAND_REBOOT                        = "restart";
    public static final String COMMAND_HALT                          = "halt";
    /**
     * CLEARSCREEN and CLS hold two different words for screen clearing, and each matches only its
     * own text.
     */
    public static final String COMMAND_CLEARSCREEN                   = "clearscreen";
    public static final String COMMAND_SCAN                          = "scan";
    public static final String COMMAND_VERSION                       = "version";
    public static final String COMMAND_CLS                           = "cls";
    /**
     * RESETROUTER holds "resetlearnedroutes". COMMAND_TAP_ITEM_ROUTES, just below, is declared
     * among the verbs but is the item used in COMMAND_TAP_STATS_ROUTES, "stats " + "routes".
     */
    public static final String COMMAND_RESETROUTER                   = "resetlearnedroutes";
    public static final String COMMAND_TAP_ITEM_ROUTES               = "routes";

    /**
     * These two verbs have int codes 15 and 16 in the COMMAND_TAP_INDEX group below, the highest
     * of its positive values.
     */
    public static final String COMMAND_UPDATECLONES         = "updateclones";
    public static final String COMMAND_RESTOREFROMCLONES    = "restorefromclones";


    /**
     * INIT and TERM are the only negative codes in this group, so they can never equal any of the
     * positive command codes that follow. No code in the group uses 0.
     */
    public static final int COMMAND_TAP_INDEX_INIT                   = -1;
    public static final int COMMAND_TAP_INDEX_TERM                   = -2;
    /**
     * The positive codes run from 1 to 16 without gaps, one per verb name. A new code must take a
     * value not already used here, and the next free one is 17.
     */
    public static final int COMMAND_TAP_INDEX_SET                    = 1;
    public static final int COMMAND_TAP_INDEX_ADD                    = 2;
    public static final int COMMAND_TAP_INDEX_LIST                   = 3;
    public static final int COMMAND_TAP_INDEX_REMOVE                 = 4;
    public static final int COMMAND_TAP_INDEX_EXISTS                 = 5;
    public static final int COMMAND_TAP_INDEX_COMMIT                 = 6;
    public static final int COMMAND_TAP_INDEX_REVERT                 = 7;
    public static final int COMMAND_TAP_INDEX_CLEAR                  = 8;
    public static final int COMMAND_TAP_INDEX_SHUTDOWN               = 9;
    public static final int COMMAND_TAP_INDEX_REBOOT                 = 10;
    public static final int COMMAND_TAP_INDEX_IMPORT                 = 11;
    public static final int COMMAND_TAP_INDEX_EXPORT                 = 12;
    public static final int COMMAND_TAP_INDEX_FACTORY                = 13;
    public static final int COMMAND_TAP_INDEX_VERSION                = 14;
    /**
     * These codes reuse 15 and 16, and numerically they overlap COMMAND_TYPE_INDEX_GATEWAY_TYPE_
     * and RESETLEVEL_ values elsewhere. An int alone does not show which group it came from.
     */
    public static final int COMMAND_TAP_INDEX_UPDATECLONES   = 15;
    public static final int COMMAND_TAP_INDEX_RESTOREFROMCLONES = 16;

    /**
     * Item words start here. Each is one lower-case word with no space, so it fills exactly one
     * path segment. The paths further down are an _OBJECT form plus one of these:
     * COMMAND_TAP_GATEWAY_OBJECT + COMMAND_TAP_ITEM_ADDRESS is "gateway address".
     */
    public static final String COMMAND_TAP_ITEM_NAME                 = "name";
    /**
     * "address" is also the value of COMMAND_TAP_ITEM_LOCALIP, COMMAND_TAP_ITEM_PROXYIP and
     * COMMAND_TAP_ITEM_INSTALLPROXYADDRESS. Those four constants cannot be told apart by value.
     */
    public static final String COMMAND_TAP_ITEM_ADDRESS              = "address";
    public static final String COMMAND_TAP_ITEM_MASK                 = "mask";
    public static final String COMMAND_TAP_ITEM_DOMAIN               = "domain";
    public static final String COMMAND_TAP_ITEM_SERVER               = "server";
    public static final String COMMAND_TAP_ITEM_PRIMARY              = "primary";
    /**
     * LOADLINE appears only in COMMAND_TAP_NETCON_LOADLINE, and PRIMARY only in
     * COMMAND_TAP_NETCON_PRIMARY.
     */
    public static final String COMMAND_TAP_ITEM_LOADLINE             = "loadline";
    public static final String COMMAND_TAP_ITEM_ROUTE                = "route";
    public static final String COMMAND_TAP_ITEM_METRIC               = "metric";
    public static final String COMMAND_TAP_ITEM_NEXTHOP              = "nexthop";
    /**
     * "active" is also the value of COMMAND_TAP_VALUE_ROLE_AVAILABLE, so the same word serves as
     * an item in "gateway active" and as a value constant.
     */
    public static final String COMMAND_TAP_ITEM_ACTIVE               = "active";
    /**
     * COMMAND_TAP_ITEM_SEQUENTIALLY also holds "enable". That is why
     * COMMAND_TAP_HSCHEDULEDDOWNLOAD_SEQUENTIALLY ends in "enable" and not in "sequentially".
     */
    public static final String COMMAND_TAP_ITEM_ENABLE               = "enable";

    /**
     * "port" is also the value of COMMAND_TAP_ITEM_SERVERPORT and
     * COMMAND_TAP_ITEM_INSTALLPROXYPORT, so "socks port" and "upgrade x port" use the same item
     * word.
     */
    public static final String COMMAND_TAP_ITEM_PORT                 = "port";
    public static final String COMMAND_TAP_ITEM_ERRORPORT            = "errorport";
    /**
     * ERRORPAGELANGUAGE is a prefix of ERRORPAGELANGUAGELIST. startsWith on the shorter word
     * matches both, and only equals separates them.
     */
    public static final String COMMAND_TAP_ITEM_ERRORPAGELANGUAGE    = "errorpagelanguage";
    public static final String COMMAND_TAP_ITEM_ERRORPAGELANGUAGELIST    = "errorpagelanguagelist";

    /**
     * "comlog" is a prefix of "comlogging" and of every comlogroll and comlogdelete item below. A
     * startsWith(COMMAND_TAP_ITEM_COMLOG) test therefore matches all of them.
     */
    public static final String COMMAND_TAP_ITEM_COMLOGGING           = "comlogging";
    /**
     * This holds the same value as the object word COMMAND_TAP_COMLOG. "comlog" is an object at
     * the top level ("comlog dir") and an item under forward, accelerator x, filter and cluster
     * service x.
     */
    public static final String COMMAND_TAP_ITEM_COMLOG               = "comlog";
    public static final String COMMAND_TAP_ITEM_COMLOGROLLOPTION     = "comlogrolloption";
    public static final String COMMAND_TAP_ITEM_COMLOGROLLPERIOD     = "comlogrollperiod";
    public static final String COMMAND_TAP_ITEM_COMLOGROLLDAY        = "comlogrollday";
    public static final String COMMAND_TAP_ITEM_COMLOGROLLTIME       = "comlogrolltime";
    public static final String COMMAND_TAP_ITEM_COMLOGROLLTIMEZONE   = "comlogrolltimezone";
    public static final String COMMAND_TAP_ITEM_COMLOGROLLSIZE       = "comlogrollsize";
    public static final String COMMAND_TAP_ITEM_COMLOGDELETEOPTION   = "comlogdeleteoption";
    public static final String COMMAND_TAP_ITEM_COMLOGDELETEMAXTIME  = "comlogdeletemaxtime";
    public static final String COMMAND_TAP_ITEM_COMLOGDELETEMAXFILES = "comlogdeletemaxfiles";
    /**
     * COMLOGSTOPSERVICE appears in a full path only under cluster service x ("cluster service x
     * comlogstopservice").
     */
    public static final String COMMAND_TAP_ITEM_COMLOGSTOPSERVICE    = "comlogstopservice";

    /**
     * This holds the same value as the object word COMMAND_TAP_EXTLOG, and it is a prefix of every
     * extlog item that follows. As with comlog, startsWith("extlog") matches the whole family.
     */
    public static final String COMMAND_TAP_ITEM_EXTLOG                  = "extlog";
    public static final String COMMAND_TAP_ITEM_EXTLOGROLLOPTION        = "extlogrolloption";
    public static final String COMMAND_TAP_ITEM_EXTLOGROLLPERIOD        = "extlogrollperiod";
    public static final String COMMAND_TAP_ITEM_EXTLOGROLLDAY           = "extlogrollday";
    public static final String COMMAND_TAP_ITEM_EXTLOGROLLTIME          = "extlogrolltime";
    public static final String COMMAND_TAP_ITEM_EXTLOGROLLTIMEZONE      = "extlogrolltimezone";
    public static final String COMMAND_TAP_ITEM_EXTLOGROLLSIZE          = "extlogrollsize";
    public static final String COMMAND_TAP_ITEM_EXTLOGDELETEOPTION      = "extlogdeleteoption";
    public static final String COMMAND_TAP_ITEM_EXTLOGDELETEMAXTIME     = "extlogdeletemaxtime";
    public static final String COMMAND_TAP_ITEM_EXTLOGDELETEMAXFILES    = "extlogdeletemaxfiles";
    /**
     * EXTLOGSTOPSERVICE is used in the forward, accelerator x, filter and cluster service x
     * families.
     */
    public static final String COMMAND_TAP_ITEM_EXTLOGSTOPSERVICE       = "extlogstopservice";

    /**
     * The 18 items from here to COMMAND_TAP_ITEM_EXTLOGORIGINSERVER recur as 18 paths in each of
     * the forward, accelerator x, filter and cluster service x families. Adding an item here means
     * adding four matching paths to keep the families aligned.
     */
    public static final String COMMAND_TAP_ITEM_EXTLOGUSERNAME          = "extlogusername";
    public static final String COMMAND_TAP_ITEM_EXTLOGSERVERIP          = "extlogserverip";
    public static final String COMMAND_TAP_ITEM_EXTLOGSITENAME          = "extlogsitename";
    public static final String COMMAND_TAP_ITEM_EXTLOGMETHOD            = "extlogmethod";
    /**
     * "extloguri" is a prefix of "extloguristem" and "extloguriquery", so only an exact comparison
     * tells the three apart.
     */
    public static final String COMMAND_TAP_ITEM_EXTLOGURI               = "extloguri";
    public static final String COMMAND_TAP_ITEM_EXTLOGURISTEM           = "extloguristem";
    public static final String COMMAND_TAP_ITEM_EXTLOGURIQUERY          = "extloguriquery";
    public static final String COMMAND_TAP_ITEM_EXTLOGHTTPVERSION       = "extloghttpversion";
    public static final String COMMAND_TAP_ITEM_EXTLOGHTTPSTATUS        = "extloghttpstatus";
    public static final String COMMAND_TAP_ITEM_EXTLOGBYTESSENT         = "extlogbytessent";
    public static final String COMMAND_TAP_ITEM_EXTLOGBYTESRECEIVED     = "extlogbytesreceived";
    public static final String COMMAND_TAP_ITEM_EXTLOGTIMETAKEN         = "extlogtimetaken";
    public static final String COMMAND_TAP_ITEM_EXTLOGUSERAGENT         = "extloguseragent";
    public static final String COMMAND_TAP_ITEM_EXTLOGCOOKIE            = "extlogcookie";
    public static final String COMMAND_TAP_ITEM_EXTLOGREFERER           = "extlogreferer";
    public static final String COMMAND_TAP_ITEM_EXTLOGCACHEDSTATUS      = "extlogcachedstatus";
    /**
     * The two values end in "ip", "extlogfillproxyip" and "extlogoriginip", not in the words the
     * constant names end with. Every path built from them carries the same text.
     */
    public static final String COMMAND_TAP_ITEM_EXTLOGFILLPROXY         = "extlogfillproxyip";
    public static final String COMMAND_TAP_ITEM_EXTLOGORIGINSERVER      = "extlogoriginip";

    /**
     * This holds "version", the same value as COMMAND_VERSION. It is the item in "wccp version",
     * "config version" and "edgix version".
     */
    public static final String COMMAND_TAP_ITEM_VERSION              = "version";
    /**
     * LOCALIP holds "address", so COMMAND_TAP_TPROXY_LOCALIP comes out as "transparent address".
     */
    public static final String COMMAND_TAP_ITEM_LOCALIP              = "address";
    public static final String COMMAND_TAP_ITEM_WEBSERVER            = "webserver";
    public static final String COMMAND_TAP_ITEM_FTPSERVER            = "ftpserver";
    /**
     * PROXYIP also holds "address", which is why COMMAND_TAP_HACCEL_X_PROXYIP is "accelerator x
     * address".
     */
    public static final String COMMAND_TAP_ITEM_PROXYIP              = "address";
    /**
     * ALTERNATEPORT holds "webserverport", the same as COMMAND_TAP_ITEM_WEBSERVERPORT. "webserver"
     * (COMMAND_TAP_ITEM_WEBSERVER) is a prefix of it.
     */
    public static final String COMMAND_TAP_ITEM_ALTERNATEPORT        = "webserverport";
    public static final String COMMAND_TAP_ITEM_DIR                  = "dir";
    /**
     * This single letter is the same text as the middle segment of every _X path, so "download x"
     * equals COMMAND_TAP_HDOWNLOAD_OBJECT + COMMAND_TAP_ITEM_RAW_X.
     */
    public static final String COMMAND_TAP_ITEM_RAW_X                = "x";
    public static final String COMMAND_TAP_ITEM_SUBNET               = "subnet";

    /**
     * "forward" is also the object word COMMAND_TAP_HPROXY and the value COMMAND_TAP_VALUE_PROXY,
     * so one string fills three roles.
     */
    public static final String COMMAND_TAP_ITEM_FORWARD              = "forward";
    public static final String COMMAND_TAP_ITEM_RIP                  = "rip";
    /**
     * "system" is a prefix of "systemup" and "systemdown", the alert items declared below.
     */
    public static final String COMMAND_TAP_ITEM_SYSTEM               = "system";
    public static final String COMMAND_TAP_ITEM_ENABLESRTT           = "enablesrtt";
    public static final String COMMAND_TAP_ITEM_ENABLEACL            = "enableacl";
    public static final String COMMAND_TAP_ITEM_MULTICASTGROUP       = "multicastgroup";
    public static final String COMMAND_TAP_ITEM_CLIENTLIST           = "clientlist";
    /**
     * The value is "mustusehierarchy", and it is the text that appears in "icpclient
     * mustusehierarchy".
     */
    public static final String COMMAND_TAP_ITEM_MUSTUSEICP           = "mustusehierarchy";
    public static final String COMMAND_TAP_ITEM_NEIGHBORTIMEOUT      = "neighbortimeout";
    public static final String COMMAND_TAP_ITEM_PROXYPORT            = "proxyport";
    public static final String COMMAND_TAP_ITEM_ICPPORT              = "icpport";
    /**
     * "type" is the item in "icpneighbor x type", "cluster service x type", "pinlist type" and
     * "pinlist urlmask x type". COMMAND_TAP_CLUSTERSERVICETYPE, however, is "cluster type".
     */
    public static final String COMMAND_TAP_ITEM_TYPE                 = "type";
    public static final String COMMAND_TAP_ITEM_PRIORITY             = "priority";
    public static final String COMMAND_TAP_ITEM_LOCALDOMAIN          = "localdomain";
    public static final String COMMAND_TAP_ITEM_STOPLIST             = "stoplist";
    public static final String COMMAND_TAP_ITEM_URL                  = "url";
    public static final String COMMAND_TAP_ITEM_OFFSET               = "offset";
    public static final String COMMAND_TAP_ITEM_DSNAME               = "dsname";
    /**
     * MONTH, DAY, WHICH and HOUR build the four dsstart paths and the four dsend paths. MONTH, DAY
     * and YEAR also appear under date and filter service x.
     */
    public static final String COMMAND_TAP_ITEM_MONTH                = "month";
    public static final String COMMAND_TAP_ITEM_DAY                  = "day";
    public static final String COMMAND_TAP_ITEM_WHICH                = "which";
    public static final String COMMAND_TAP_ITEM_HOUR                 = "hour";
    public static final String COMMAND_TAP_ITEM_YEAR                 = "year";
    public static final String COMMAND_TAP_ITEM_TIME                 = "time";
    /**
     * These three end in "time", as does COMMAND_TAP_ITEM_TIME. An endsWith("time") test cannot
     * separate them from each other.
     */
    public static final String COMMAND_TAP_ITEM_STARTTIME            = "starttime";
    public static final String COMMAND_TAP_ITEM_CURRENTTIME          = "currenttime";
    public static final String COMMAND_TAP_ITEM_ELAPSEDTIME          = "elapsedtime";
    /**
     * "floppy" is also COMMAND_TAP_FLOPPY and COMMAND_TAP_ITEM_FLOPPY's partner in "configfiles
     * floppy", so the word is both an object and an item.
     */
    public static final String COMMAND_TAP_ITEM_FLOPPY           = "floppy";
    public static final String COMMAND_TAP_ITEM_PATCH           = "patch";
    public static final String COMMAND_TAP_ITEM_SCREEN           = "screen";
    /**
     * SEQUENTIALLY holds "enable". COMMAND_TAP_HSCHEDULEDDOWNLOAD_OBJECT + this gives
     * "downloadsequentially enable".
     */
    public static final String COMMAND_TAP_ITEM_SEQUENTIALLY     = "enable";
    /**
     * LEVEL through FREQUENCY, and the schedule items after them, form the download x family.
     * LEVEL and IMAGES also appear under pinlist.
     */
    public static final String COMMAND_TAP_ITEM_LEVEL                = "level";
    public static final String COMMAND_TAP_ITEM_LINK                 = "link";
    public static final String COMMAND_TAP_ITEM_MAXREQUEST           = "maxrequest";
    public static final String COMMAND_TAP_ITEM_MAXOBJECT            = "maxobject";
    public static final String COMMAND_TAP_ITEM_MAXDATA              = "maxdata";
    public static final String COMMAND_TAP_ITEM_FREQUENCY            = "frequency";
    /**
     * The five one-time items share the prefix "onetimeonly" and differ only in their last word,
     * so startsWith("onetimeonly") matches all five.
     */
    public static final String COMMAND_TAP_ITEM_ONETIMEONLYDAY       = "onetimeonlyday";
    public static final String COMMAND_TAP_ITEM_ONETIMEONLYMONTH     = "onetimeonlymonth";
    public static final String COMMAND_TAP_ITEM_ONETIMEONLYYEAR      = "onetimeonlyyear";
    public static final String COMMAND_TAP_ITEM_ONETIMEONLYTIME      = "onetimeonlytime";
    public static final String COMMAND_TAP_ITEM_ONETIMEONLYZONE      = "onetimeonlyzone";
    /**
     * "dailyfrequency" and "dailystarttime" both begin with "daily", so only exact comparison
     * separates the four daily items.
     */
    public static final String COMMAND_TAP_ITEM_ONCEADAYTIME         = "onceadaytime";
    public static final String COMMAND_TAP_ITEM_ONCEADAYZONE         = "onceadayzone";
    public static final String COMMAND_TAP_ITEM_DAILYSTARTTIME       = "dailystarttime";
    public static final String COMMAND_TAP_ITEM_DAILYENDTIME         = "dailyendtime";
    public static final String COMMAND_TAP_ITEM_DAILYZONE            = "dailyzone";
    public static final String COMMAND_TAP_ITEM_DAILYFREQUENCY       = "dailyfrequency";
    /**
     * "enableselectdays" begins with "enable", the value of COMMAND_TAP_ITEM_ENABLE. A
     * startsWith(ENABLE) test therefore matches it.
     */
    public static final String COMMAND_TAP_ITEM_ENABLESELECTDAYS     = "enableselectdays";
    public static final String COMMAND_TAP_ITEM_SELECTEDDAYS         = "selecteddays";
    /**
     * These values are "server" and "port", the same as COMMAND_TAP_ITEM_SERVER and
     * COMMAND_TAP_ITEM_PORT. As a result, COMMAND_TAP_SOCKS_SERVERIPADDRESS is "socks server".
     */
    public static final String COMMAND_TAP_ITEM_SERVERIPADDRESS          = "server";
    public static final String COMMAND_TAP_ITEM_SERVERPORT               = "port";
    /**
     * "authentication" (COMMAND_TAP_ITEM_AUTHENTICATION) is a prefix of "authenticationmethod".
     * COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD holds "password", the same text as
     * COMMAND_TAP_ITEM_PASSWORD.
     */
    public static final String COMMAND_TAP_ITEM_AUTHENTICATIONMETHOD     = "authenticationmethod";
    public static final String COMMAND_TAP_ITEM_CLIENTUSERNAME           = "clientusername";
    public static final String COMMAND_TAP_ITEM_CLIENTPASSWORD           = "clientpassword";
    /**
     * HOST through FILEEXTENSION are the items of the bypass x family. "host" is also
     * COMMAND_TAP_TYPE_VALUE_HOST.
     */
    public static final String COMMAND_TAP_ITEM_HOST                     = "host";
    public static final String COMMAND_TAP_ITEM_MATCHHOSTENDING          = "matchhostending";
    public static final String COMMAND_TAP_ITEM_PATH                     = "path";
    public static final String COMMAND_TAP_ITEM_MATCHPATHBEGINNING       = "matchpathbeginning";
    public static final String COMMAND_TAP_ITEM_FILEEXTENSION            = "fileextension";
    /**
     * The cache items start here. Each COMMAND_TAP_CACHE_ path further down is
     * COMMAND_TAP_CACHE_OBJECT plus one of these items.
     */
    public static final String COMMAND_TAP_ITEM_IGNOREREFRESH            = "ignorerefresh";
    public static final String COMMAND_TAP_ITEM_FILTERCOOKIES            = "filtercookies";
    public static final String COMMAND_TAP_ITEM_TOORIGINSERVERS          = "tooriginservers";
    public static final String COMMAND_TAP_ITEM_TOBROWSERS               = "tobrowsers";
    public static final String COMMAND_TAP_ITEM_APPLETSTRIPPING          = "appletstripping";
    /**
     * The values are "splashscreen" and "wpadenable", not the words in the names, so "cache
     * splashscreen" and "cache wpadenable" are the full paths.
     */
    public static final String COMMAND_TAP_ITEM_SPLASH                   = "splashscreen";
    public static final String COMMAND_TAP_ITEM_URLBLOCKING              = "urlblocking";
    public static final String COMMAND_TAP_ITEM_READAHEAD                = "readahead";
    public static final String COMMAND_TAP_ITEM_WPAD                     = "wpadenable";
    public static final String COMMAND_TAP_ITEM_MAXREADAHEADREQUEST      = "maxreadaheadrequest";
    /**
     * The HTTP time items share the "http" prefix with the HTTP object-size item below, so
     * startsWith("http") also matches "httpmaxobjectsize".
     */
    public static final String COMMAND_TAP_ITEM_HTTPMAXTIME              = "httpmaxtime";
    public static final String COMMAND_TAP_ITEM_HTTPMINTIME              = "httpmintime";
    public static final String COMMAND_TAP_ITEM_HTTPDEFAULTTIME          = "httpdefaulttime";
    public static final String COMMAND_TAP_ITEM_HTTPFAILEDTIME           = "httpfailedtime";
    public static final String COMMAND_TAP_ITEM_MAXUNREFERENCETIME       = "maxunreferencetime";
    public static final String COMMAND_TAP_ITEM_FTPREVALIDATETIME        = "ftprevalidatetime";
    public static final String COMMAND_TAP_ITEM_GOPHERREVALIDATETIME     = "gopherrevalidatetime";
    /**
     * The three object-size items differ only in protocol prefix: http, ftp and gopher.
     */
    public static final String COMMAND_TAP_ITEM_HTTPMAXOBJECTSIZE        = "httpmaxobjectsize";
    public static final String COMMAND_TAP_ITEM_FTPMAXOBJECTSIZE         = "ftpmaxobjectsize";
    public static final String COMMAND_TAP_ITEM_GOPHERMAXOBJECTSIZE      = "gophermaxobjectsize";
    /**
     * Every DNS item begins with "dns", as does COMMAND_TAP_DNS. startsWith("dns") matches these
     * items and the object word alike, while COMMAND_TAP_DNS_OBJECT, with its trailing space,
     * matches neither.
     */
    public static final String COMMAND_TAP_ITEM_DNSNEGATIVELOOKUP        = "dnsnegativelookup";
    public static final String COMMAND_TAP_ITEM_DNSMAXENTRYTTL           = "dnsmaxentryttl";
    public static final String COMMAND_TAP_ITEM_DNSMINENTRYTTL           = "dnsminentryttl";
    public static final String COMMAND_TAP_ITEM_DNSMAXENTRYTHRESHOLD     = "dnsmaxentrythreshold";
    public static final String COMMAND_TAP_ITEM_DNSTRANSPORT             = "dnstransport";
    /**
     * The five TCP items share the "tcp" prefix, and "tcpidleservertimeout" and
     * "tcpidleclienttimeout" differ only in their middle word.
     */
    public static final String COMMAND_TAP_ITEM_TCPCONNECTIONTIMEOUT     = "tcpconnectiontimeout";
    public static final String COMMAND_TAP_ITEM_TCPKEEPALIVEINTERVAL     = "tcpkeepaliveinterval";
    public static final String COMMAND_TAP_ITEM_TCPDATAREADTIMEOUT       = "tcpdatareadtimeout";
    public static final String COMMAND_TAP_ITEM_TCPIDLESERVERTIMEOUT     = "tcpidleservertimeout";
    public static final String COMMAND_TAP_ITEM_TCPIDLECLIENTTIMEOUT     = "tcpidleclienttimeout";
    /**
     * The "objwith" and "objnocachefor" items come in pairs, one for question marks and one for
     * CGI, plus a lone "objwithnoreplyheader".
     */
    public static final String COMMAND_TAP_ITEM_OBJWITHQUESTIONMARK      = "objwithquestionmark";
    public static final String COMMAND_TAP_ITEM_OBJNOCACHEFORQUESTIONMARK= "objnocacheforquestionmark";
    public static final String COMMAND_TAP_ITEM_OBJWITHCGI               = "objwithcgi";
    public static final String COMMAND_TAP_ITEM_OBJNOCACHEFORCGI         = "objnocacheforcgi";
    public static final String COMMAND_TAP_ITEM_OBJWITHNOREPLYHEADER     = "objwithnoreplyheader";
    /**
     * PROXYNAME, FARMNAME, ROUTER and CACHE are the wccp items. "cache" is also the object word
     * COMMAND_TAP_CACHE and the value COMMAND_TAP_VALUE_CACHE.
     */
    public static final String COMMAND_TAP_ITEM_PROXYNAME                = "proxyname";
    public static final String COMMAND_TAP_ITEM_FARMNAME                 = "farmname";
    public static final String COMMAND_TAP_ITEM_ROUTER                   = "router";
    public static final String COMMAND_TAP_ITEM_CACHE                    = "cache";
    public static final String COMMAND_TAP_ITEM_IPADDR                   = "ipaddr";
    /**
     * INTERVAL appears in "floppy interval" and "cluster interval".
     */
    public static final String COMMAND_TAP_ITEM_INTERVAL                 = "interval";
    /**
     * "download" equals the object word COMMAND_TAP_HDOWNLOAD and is a prefix of the four download
     * date and time items that follow.
     */
    public static final String COMMAND_TAP_ITEM_DOWNLOAD                 = "download";
    public static final String COMMAND_TAP_ITEM_DOWNLOADYEAR             = "downloadyear";
    public static final String COMMAND_TAP_ITEM_DOWNLOADMONTH            = "downloadmonth";
    public static final String COMMAND_TAP_ITEM_DOWNLOADDAY              = "downloadday";
    public static final String COMMAND_TAP_ITEM_DOWNLOADTIME             = "downloadtime";
    /**
     * "config" is a prefix of "configfiles" and of "configchange", so
     * startsWith(COMMAND_TAP_ITEM_CONFIG) matches both.
     */
    public static final String COMMAND_TAP_ITEM_CONFIG                   = "config";
    /**
     * COMMAND_TAP_VALUE_AUTOALLOW holds "AlwaysAllow". It equals this item only under
     * equalsIgnoreCase, and it never equals COMMAND_TAP_ITEM_AUTOALLOW ("autoallow").
     */
    public static final String COMMAND_TAP_ITEM_ALWAYSALLOW              = "alwaysallow";
    /**
     * "bypass" is also the object word COMMAND_TAP_HNONCACHE and the value
     * COMMAND_TAP_VALUE_BYPASS. It is a prefix of "bypasslist".
     */
    public static final String COMMAND_TAP_ITEM_BYPASS                   = "bypass";
    /**
     * "password" equals COMMAND_TAP_PASSWORD and COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD, and
     * "oldpassword" ends with it.
     */
    public static final String COMMAND_TAP_ITEM_PASSWORD                 = "password";
    public static final String COMMAND_TAP_ITEM_ACCOUNT                  = "account";
    /**
     * These three items are used only under filter service x.
     */
    public static final String COMMAND_TAP_ITEM_LASTACTION               = "lastaction";
    public static final String COMMAND_TAP_ITEM_ACTIONSUCCESS            = "actionsuccess";
    public static final String COMMAND_TAP_ITEM_LASTDOWNLOAD             = "lastdownload";
    /**
     * LIMITS through THRESHOLD, HELP_URL, ACTION and RULE are the items of the filter service x
     * category x family.
     */
    public static final String COMMAND_TAP_ITEM_LIMITS                   = "limits";
    public static final String COMMAND_TAP_ITEM_GREENLIST                = "greenlist";
    public static final String COMMAND_TAP_ITEM_AUTOALLOW                = "autoallow";
    public static final String COMMAND_TAP_ITEM_BLOCKUNRATED             = "blockunrated";
    public static final String COMMAND_TAP_ITEM_THRESHOLD                = "threshold";
    public static final String COMMAND_TAP_ITEM_HELP_URL                 = "helpurl";
    public static final String COMMAND_TAP_ITEM_ACTION                   = "action";
    public static final String COMMAND_TAP_ITEM_RULE                     = "rule";
    /**
     * SPEED, DUPLEX and NAT build three of the netcon paths. The accepted speed and duplex words
     * are the COMMAND_TAP_VALUE_SPEED_ and COMMAND_TAP_VALUE_DUPLEX_ constants.
     */
    public static final String COMMAND_TAP_ITEM_SPEED                    = "speed";
    public static final String COMMAND_TAP_ITEM_DUPLEX                   = "duplex";
    public static final String COMMAND_TAP_ITEM_NAT                      = "nat";
    public static final String COMMAND_TAP_ITEM_FILE                     = "file";
    /**
     * DIRTY appears only in "cluster dirty".
     */
    public static final String COMMAND_TAP_ITEM_DIRTY                    = "dirty";
    /**
     * Although the family is for cluster services, this item sits directly under cluster: "cluster
     * usedefaultports", not under "cluster service x".
     */
    public static final String COMMAND_TAP_ITEM_USEDEFAULTPORTS          = "usedefaultports";
    /**
     * POLL and SAVEONAPPLY are used only with the floppy object.
     */
    public static final String COMMAND_TAP_ITEM_POLL                     = "poll";
    public static final String COMMAND_TAP_ITEM_SAVEONAPPLY = "saveonapply";
    /**
     * ALIAS appears only in "dns alias".
     */
    public static final String COMMAND_TAP_ITEM_ALIAS                    = "alias";
    /**
     * These four items are used only under filter service x.
     */
    public static final String COMMAND_TAP_ITEM_BLOCKCOUNTRIES           = "blockcountries";
    public static final String COMMAND_TAP_ITEM_LOGWORDHITS              = "logwordhits";
    public static final String COMMAND_TAP_ITEM_FLASHFORWARD             = "flashforward";
    public static final String COMMAND_TAP_ITEM_FLASHBACK                = "flashback";
    /**
     * REPORTREGIONS through ADMINEMAIL are items of the COMMAND_TAP_AKAMAI family.
     */
    public static final String COMMAND_TAP_ITEM_REPORTREGIONS            = "reportregions";
    public static final String COMMAND_TAP_ITEM_SERVICEREQUESTS          = "servicerequests";
    public static final String COMMAND_TAP_ITEM_ADMINNAME                = "adminname";
    public static final String COMMAND_TAP_ITEM_ADMINPHONE               = "adminphone";
    public static final String COMMAND_TAP_ITEM_ADMINEMAIL               = "adminemail";
    /**
     * CIDRBLOCK acts as an item word, but "akamai cidrblock" also has its own _OBJECT and _X
     * forms, so paths continue beneath it.
     */
    public static final String COMMAND_TAP_ITEM_CIDRBLOCK                = "cidrblock";
    /**
     * These two items and "address" are the icptrustedlist paths.
     */
    public static final String COMMAND_TAP_ITEM_ONSERVERREQUEST          = "onserverrequest";
    public static final String COMMAND_TAP_ITEM_ONCLIENTREPLY            = "onclientreply";
    /**
     * URLMASK is a sub-object under both pinlist and purgelist, each with its own _X form.
     */
    public static final String COMMAND_TAP_ITEM_URLMASK                  = "urlmask";
    /**
     * STATUS appears in "purgelist status" and "edgix status".
     */
    public static final String COMMAND_TAP_ITEM_STATUS                   = "status";
    public static final String COMMAND_TAP_ITEM_IMAGES                   = "images";
    /**
     * PROVIDER is a sub-object of akamaizer. CODE, DEFAULTTYPECODE and DEFAULTFINGERPRINTING
     * appear both directly under akamaizer and under akamaizer provider x.
     */
    public static final String COMMAND_TAP_ITEM_PROVIDER                 = "provider";
    public static final String COMMAND_TAP_ITEM_CODE                     = "code";
    public static final String COMMAND_TAP_ITEM_DEFAULTTYPECODE          = "defaulttypecode";
    public static final String COMMAND_TAP_ITEM_DEFAULTFINGERPRINTING    = "defaultfingerprinting";
    /**
     * "exception" is a prefix of "exceptionaddress" (COMMAND_TAP_ITEM_EXCEPTION_ADDRESS), so only
     * equals separates them.
     */
    public static final String COMMAND_TAP_ITEM_EXCEPTION                = "exception";
    /**
     * "typecode" is a prefix of "typecodeoverride", and "fingerprinting" a prefix of
     * "fingerprintingoverride". A startsWith test on the short word also matches the override.
     */
    public static final String COMMAND_TAP_ITEM_TYPECODEOVERRIDE         = "typecodeoverride";
    public static final String COMMAND_TAP_ITEM_FINGERPRINTINGOVERRIDE   = "fingerprintingoverride";
    public static final String COMMAND_TAP_ITEM_TYPECODE                 = "typecode";
    public static final String COMMAND_TAP_ITEM_FINGERPRINTING           = "fingerprinting";
    /**
     * These words, with COMMAND_TAP_ITEM_ROUTES, are the 18 items of the 18 COMMAND_TAP_STATS_
     * paths. Several also equal object words: "wccp", "icpclient", "icpserver" and "cluster".
     */
    public static final String COMMAND_TAP_ITEM_GENERAL                  = "general";
    public static final String COMMAND_TAP_ITEM_SUMMARY                  = "summary";
    public static final String COMMAND_TAP_ITEM_PERFORMANCE              = "performance";
    public static final String COMMAND_TAP_ITEM_REQUESTS                 = "requests";
    public static final String COMMAND_TAP_ITEM_FILLS                    = "fills";
    public static final String COMMAND_TAP_ITEM_WEBCACHE                 = "webcache";
    public static final String COMMAND_TAP_ITEM_WCCP                     = "wccp";
    public static final String COMMAND_TAP_ITEM_ICPCLIENT                = "icpclient";
    public static final String COMMAND_TAP_ITEM_ICPSERVER                = "icpserver";
    public static final String COMMAND_TAP_ITEM_CLUSTER                  = "cluster";
    public static final String COMMAND_TAP_ITEM_PERFHISTORY              = "perfhistory";
    /**
     * CERNCLIENT holds "cern", which makes COMMAND_TAP_STATS_CERNCLIENT "stats cern".
     */
    public static final String COMMAND_TAP_ITEM_CERNCLIENT               = "cern";
    public static final String COMMAND_TAP_ITEM_INCRPERF                 = "incrperf";
    /**
     * DNSNAME appears in "accelerator x dnsname" and "cluster service x dnsname".
     */
    public static final String COMMAND_TAP_ITEM_DNSNAME                  = "dnsname";
    public static final String COMMAND_TAP_ITEM_SERVICES                 = "services";
    public static final String COMMAND_TAP_ITEM_TOPTENSITES              = "toptensites";
    /**
     * "ftp" is a prefix of "ftpforward", "ftpaccelerator", "ftpserver" and the ftp cache items.
     * startsWith("ftp") matches all of them.
     */
    public static final String COMMAND_TAP_ITEM_FTP                      = "ftp";
    /**
     * ALL appears only in "stats all".
     */
    public static final String COMMAND_TAP_ITEM_ALL                      = "all";

    /**
     * "softchip" is also COMMAND_TAP_EXTENSION, and "install" is also COMMAND_INSTALL, so both
     * words serve as objects or verbs as well as items.
     */
    public static final String COMMAND_TAP_ITEM_EXTENSION                = "softchip";
    public static final String COMMAND_TAP_ITEM_INSTALL                  = "install";
    public static final String COMMAND_TAP_ITEM_COMMENT                  = "comment";

    /**
     * HARDWARE through TRAP are the snmp items. "monitor" differs in case from
     * COMMAND_TAP_VALUE_MONITOR ("Monitor").
     */
    public static final String COMMAND_TAP_ITEM_HARDWARE                 = "hardware";
    public static final String COMMAND_TAP_ITEM_LOCATION                 = "location";
    public static final String COMMAND_TAP_ITEM_CONTACT                  = "contact";
    public static final String COMMAND_TAP_ITEM_MONITOR                  = "monitor";
    public static final String COMMAND_TAP_ITEM_CONTROL                  = "control";
    public static final String COMMAND_TAP_ITEM_TRAP                     = "trap";
    /**
     * The values are "separator" and "emailuser", not the suffixes of the constant names.
     * COMMAND_TAP_ITEM_SYSEMAIL, not this, holds "email".
     */
    public static final String COMMAND_TAP_ITEM_FTPSEPARATOR             = "separator";
    public static final String COMMAND_TAP_ITEM_EMAIL                    = "emailuser";
    /**
     * "authentication" is a prefix of "authenticationmethod".
     */
    public static final String COMMAND_TAP_ITEM_AUTHENTICATION           = "authentication";
    /**
     * "bypasslist" begins with "bypass", so a prefix test on COMMAND_TAP_ITEM_BYPASS matches it.
     */
    public static final String COMMAND_TAP_ITEM_BYPASSLIST               = "bypasslist";
    /**
     * "private" is a prefix of the object word "privateip" (COMMAND_TAP_PRIVATEIP).
     */
    public static final String COMMAND_TAP_ITEM_PRIVATE                  = "private";
    /**
     * These four items, with "private", close the cache family: "cache finishforward" and so on.
     */
    public static final String COMMAND_TAP_ITEM_FINISHFORWARD            = "finishforward";
    public static final String COMMAND_TAP_ITEM_FINISHACCELERATOR        = "finishaccelerator";
    public static final String COMMAND_TAP_ITEM_MAXIMUMPACKETBUFFER      = "maximumpacketbuffer";
    public static final String COMMAND_TAP_ITEM_MINIMUMPACKETBUFFER      = "minimumpacketbuffer";
    /**
     * "adminacl" is the object word, and COMMAND_TAP_ADMIN_ACL_OBJECT below is it plus a space.
     * The four items after it build the four adminacl paths.
     */
    public static final String COMMAND_TAP_ITEM_ADMIN_ACL                = "adminacl";
    public static final String COMMAND_TAP_ITEM_ADMIN_ACL_CLIENT         = "clientaddress";
    public static final String COMMAND_TAP_ITEM_ADMIN_ACL_SERVER         = "serveraddress";
    /**
     * "clientlistenable" and "clientaddress" share the prefix "client", and the server pair shares
     * "server". Only equals separates each pair.
     */
    public static final String COMMAND_TAP_ITEM_ADMIN_CLIENT_LIST_ENABLE = "clientlistenable";
    public static final String COMMAND_TAP_ITEM_ADMIN_SERVER_LIST_ENABLE = "serverlistenable";
    /**
     * This is an object word declared among the items. COMMAND_TAP_ALERT_OBJECT is this plus a
     * space, and COMMAND_TAP_ITEM_ALERT holds the same "alert".
     */
    public static final String COMMAND_TAP_ALERT                         = "alert";
    /**
     * "syslog" is a prefix of "syslogserver" and "syslogport", so only exact comparison separates
     * the three.
     */
    public static final String COMMAND_TAP_ITEM_SYSLOG                   = "syslog";
    public static final String COMMAND_TAP_ITEM_SYSLOGSERVER             = "syslogserver";
    /**
     * SYSEMAIL holds "email", the item in "alert email", and is a prefix of "emailreceipt" and
     * "emailserver". COMMAND_TAP_ITEM_EMAIL holds "emailuser" instead.
     */
    public static final String COMMAND_TAP_ITEM_SYSEMAIL                 = "email";
    public static final String COMMAND_TAP_ITEM_SYSLOGPORT               = "syslogport";
    public static final String COMMAND_TAP_ITEM_EMAILRECEIPT             = "emailreceipt";
    public static final String COMMAND_TAP_ITEM_EMAILSERVER              = "emailserver";
    /**
     * DISKSPACESHORTAGE through CONFIGCHANGE are the 11 event items, and each has a matching
     * COMMAND_TAP_ALERT_ path at the end of this interface.
     */
    public static final String COMMAND_TAP_ITEM_DISKSPACESHORTAGE        = "diskspaceshortage";
    public static final String COMMAND_TAP_ITEM_ECBSHORTAGE              = "ecbshortage";
    public static final String COMMAND_TAP_ITEM_PINGFLOODING             = "pingflooding";
    public static final String COMMAND_TAP_ITEM_SYNFLOODING              = "synflooding";
    public static final String COMMAND_TAP_ITEM_UDPFLOODING              = "udpflooding";
    public static final String COMMAND_TAP_ITEM_ICPPARENTDOWN            = "icpparentdown";
    public static final String COMMAND_TAP_ITEM_SOCKSSERVERDOWN          = "socksserverdown";
    public static final String COMMAND_TAP_ITEM_SYSTEMUP                 = "systemup";
    public static final String COMMAND_TAP_ITEM_SYSTEMDOWN               = "systemdown";
    public static final String COMMAND_TAP_ITEM_LOGINFAILURE             = "loginfailure";
    public static final String COMMAND_TAP_ITEM_CONFIGCHANGE             = "configchange";
    /**
     * This is "adminacl" plus the space. Appending COMMAND_TAP_ITEM_ADMIN_ACL_CLIENT gives
     * "adminacl clientaddress", which equals COMMAND_TAP_ADMIN_ACL_CLIENT_LIST.
     */
    public static final String COMMAND_TAP_ADMIN_ACL_OBJECT              = "adminacl ";
    public static final String COMMAND_TAP_ADMIN_ACL_CLIENT_LIST         = "adminacl clientaddress";
    public static final String COMMAND_TAP_ADMIN_ACL_SERVER_LIST         = "adminacl serveraddress";
    public static final String COMMAND_TAP_ADMIN_ACL_CLIENT_LIST_ENABLE   = "adminacl clientlistenable";
    public static final String COMMAND_TAP_ADMIN_ACL_SERVER_LIST_ENABLE   = "adminacl serverlistenable";

    /**
     * Yes/no and on/off are two separate pairs of true/false words. "no" is also a prefix of
     * "nodelete", "normal" and "nodes", so these values need equals rather than startsWith.
     */
    public static final String COMMAND_TAP_VALUE_TRUE = "yes";
    public static final String COMMAND_TAP_VALUE_FALSE = "no";
    public static final String COMMAND_TAP_VALUE_ON = "on";
    public static final String COMMAND_TAP_VALUE_OFF = "off";

    /**
     * "default" is a prefix of "defaultroute". It also equals COMMAND_TAP_VALUE_SPEED_DEFAULT and
     * COMMAND_TAP_VALUE_DUPLEX_DEFAULT, and "host" equals COMMAND_TAP_ITEM_HOST.
     */
    public static final String COMMAND_TAP_TYPE_VALUE_HOST        = "host";
    public static final String COMMAND_TAP_TYPE_VALUE_NETWORK     = "network";
    public static final String COMMAND_TAP_TYPE_VALUE_DEFAULT     = "default";
    public static final String COMMAND_TAP_TYPE_VALUE_DEFAULTROUTE= "defaultroute";

    /**
     * "common" and "extended" share no prefix with each other or with the other value words here.
     */
    public static final String COMMAND_TAP_VALUE_COMMON           = "common";
    public static final String COMMAND_TAP_VALUE_EXTENDED         = "extended";
    /**
     * Both values start with "yes", the value of COMMAND_TAP_VALUE_TRUE.
     * "yes_v4".startsWith("yes") is true, so telling them apart from plain "yes" takes equals.
     */
    public static final String COMMAND_TAP_VALUE_SOCKS_V4                  = "yes_v4";
    public static final String COMMAND_TAP_VALUE_SOCKS_V5                  = "yes_v5";
    public static final String COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD   = "password";
    /**
     * Unlike the other value words, these four are capitalised. String.equals is case-sensitive,
     * so "block" does not equal "Block", while equalsIgnoreCase matches.
     */
    public static final String COMMAND_TAP_VALUE_NONE                      = "Ignore";
    public static final String COMMAND_TAP_VALUE_AUTOALLOW                 = "AlwaysAllow";
    public static final String COMMAND_TAP_VALUE_BLOCK                     = "Block";
    public static final String COMMAND_TAP_VALUE_MONITOR                   = "Monitor";


    /**
     * "resetlevel" is a word of its own. The RESETLEVEL_ ints below are separate from it.
     */
    public static final String COMMAND_TAP_RESETLEVEL           = "resetlevel";

    /**
     * No _OBJECT constant exists for floppy. FLOPPY_X holds "floppy " with a trailing space, the
     * shape the other families give their _OBJECT forms, and it has no x segment: "floppy " +
     * "poll" is COMMAND_TAP_FLOPPY_POLL.
     */
    public static final String COMMAND_TAP_FLOPPY               = "floppy";
    public static final String COMMAND_TAP_FLOPPY_X             = "floppy ";
    public static final String COMMAND_TAP_FLOPPY_POLL          = "floppy poll";
    public static final String COMMAND_TAP_FLOPPY_INTERVAL      = "floppy interval";
    public static final String COMMAND_TAP_FLOPPY_SAVEONAPPLY   = "floppy saveonapply";

    /**
     * The four levels are consecutive from 0 to 3, with 0 named NONE. They overlap numerically
     * with the COMMAND_TAP_INDEX_ codes.
     */
    public static final int RESETLEVEL_NONE                     = 0;
    public static final int RESETLEVEL_PROXY                    = 1;
    public static final int RESETLEVEL_NETCON                   = 2;
    public static final int RESETLEVEL_REBOOT                   = 3;


    /* ***************************** Setup Section. ************************** */

    public static final String COMMAND_TAP_CONNECTION            = "adapters";
    /**
     * "adapters" (COMMAND_TAP_CONNECTION), "testcards" and "nodes" are single words with no
     * _OBJECT form, so no item paths are built on them here.
     */
    public static final String COMMAND_TAP_TESTCARDS             = "testcards";
    public static final String COMMAND_TAP_NODES                 = "nodes";
    /**
     * For subnetbase, subnetmask and addressassigned, the _X form ends at "x" with no item after
     * it, unlike "download x url".
     */
    public static final String COMMAND_TAP_SUBNETBASE            = "subnetbase";
    public static final String COMMAND_TAP_SUBNETBASE_OBJECT     = "subnetbase ";
    public static final String COMMAND_TAP_SUBNETBASE_X          = "subnetbase x";
    public static final String COMMAND_TAP_SUBNETMASK            = "subnetmask";
    public static final String COMMAND_TAP_SUBNETMASK_OBJECT     = "subnetmask ";
    public static final String COMMAND_TAP_SUBNETMASK_X          = "subnetmask x";
    public static final String COMMAND_TAP_ADDRESSASSIGNED       = "addressassigned";
    public static final String COMMAND_TAP_ADDRESSASSIGNED_OBJECT= "addressassigned ";
    public static final String COMMAND_TAP_ADDRESSASSIGNED_X     = "addressassigned x";

    /**
     * The netcon paths are COMMAND_TAP_NETCON_OBJECT plus an item, for example "netcon " + "speed"
     * is "netcon speed".
     */
    public static final String COMMAND_TAP_NETCON                = "netcon";
    public static final String COMMAND_TAP_NETCON_OBJECT         = "netcon ";
    public static final String COMMAND_TAP_NETCON_NAME           = "netcon name";
    public static final String COMMAND_TAP_NETCON_SPEED          = "netcon speed";
    public static final String COMMAND_TAP_NETCON_DUPLEX         = "netcon duplex";
    public static final String COMMAND_TAP_NETCON_NAT            = "netcon nat";
    /**
     * "netcon address", "netcon mask" and "netcon subnet" reuse the general address, mask and
     * subnet items.
     */
    public static final String COMMAND_TAP_NETCON_ADDRESS        = "netcon address";
    public static final String COMMAND_TAP_NETCON_MASK           = "netcon mask";
    public static final String COMMAND_TAP_NETCON_SUBNET         = "netcon subnet";
    public static final String COMMAND_TAP_NETCON_PRIMARY        = "netcon primary";
    public static final String COMMAND_TAP_NETCON_LOADLINE       = "netcon loadline";

    /**
     * All three "default" values here equal COMMAND_TAP_TYPE_VALUE_DEFAULT. "10mb" is not a prefix
     * of "100mb" (their third characters differ), so startsWith does not confuse the two speeds.
     */
    public static final String COMMAND_TAP_VALUE_SPEED_DEFAULT = "default";
    public static final String COMMAND_TAP_VALUE_SPEED_10MB    = "10mb";
    public static final String COMMAND_TAP_VALUE_SPEED_100MB   = "100mb";
    public static final String COMMAND_TAP_VALUE_DUPLEX_DEFAULT= "default";
    public static final String COMMAND_TAP_VALUE_DUPLEX_FULL   = "full";
    public static final String COMMAND_TAP_VALUE_DUPLEX_HALF   = "half";

    /**
     * The dns paths take the domain, alias and server items. "dns server" uses the same "server"
     * text as COMMAND_TAP_ITEM_SERVERIPADDRESS.
     */
    public static final String COMMAND_TAP_DNS                   = "dns";
    public static final String COMMAND_TAP_DNS_OBJECT            = "dns ";
    public static final String COMMAND_TAP_DNS_DOMAIN            = "dns domain";
    public static final String COMMAND_TAP_DNS_ALIAS             = "dns alias";
    public static final String COMMAND_TAP_DNS_SERVER            = "dns server";

    /**
     * The dhcp object has a single path, "dhcp address".
     */
    public static final String COMMAND_TAP_DHCP                  = "dhcp";
    public static final String COMMAND_TAP_DHCP_OBJECT           = "dhcp ";
    public static final String COMMAND_TAP_DHCP_ADDRESS          = "dhcp address";

    /**
     * The gateway family has seven paths: address, mask, nexthop, metric, active, router and rip.
     */
    public static final String COMMAND_TAP_GATEWAY                = "gateway";
    public static final String COMMAND_TAP_GATEWAY_OBJECT         = "gateway ";
    public static final String COMMAND_TAP_GATEWAY_ADDRESS        = "gateway address";
    public static final String COMMAND_TAP_GATEWAY_MASK           = "gateway mask";
    public static final String COMMAND_TAP_GATEWAY_NEXTHOP        = "gateway nexthop";
    public static final String COMMAND_TAP_GATEWAY_METRIC         = "gateway metric";
    public static final String COMMAND_TAP_GATEWAY_ACTIVE         = "gateway active";
    public static final String COMMAND_TAP_GATEWAY_ROUTER         = "gateway router";
    public static final String COMMAND_TAP_GATEWAY_RIP            = "gateway rip";

    /**
     * "configfiles" begins with "config", so startsWith(COMMAND_TAP_CONFIG) matches these paths
     * too, while COMMAND_TAP_CONFIG_OBJECT, with its trailing space, does not.
     */
    public static final String COMMAND_TAP_CONFIGFILES            = "configfiles";
    public static final String COMMAND_TAP_CONFIGFILES_OBJECT     = "configfiles ";
    public static final String COMMAND_TAP_CONFIGFILES_FLOPPY     = "configfiles floppy";
    public static final String COMMAND_TAP_CONFIGFILES_FILE       = "configfiles file";

    /**
     * CHECKFILE_X ends at the x segment, and no item paths are built beneath it.
     */
    public static final String COMMAND_TAP_CHECKFILE              = "checkfile";
    public static final String COMMAND_TAP_CHECKFILE_OBJECT       = "checkfile ";
    public static final String COMMAND_TAP_CHECKFILE_X            = "checkfile x";

    /**
     * The ntp paths are "ntp enable" and "ntp server".
     */
    public static final String COMMAND_TAP_NTP                    = "ntp";
    public static final String COMMAND_TAP_NTP_OBJECT             = "ntp ";
    public static final String COMMAND_TAP_NTP_ENABLE             = "ntp enable";
    public static final String COMMAND_TAP_NTP_SERVER             = "ntp server";

    /**
     * romupgrade has a single item path, "romupgrade enable".
     */
    public static final String COMMAND_TAP_ROMUPGRADE             = "romupgrade";
    public static final String COMMAND_TAP_ROMUPGRADE_OBJECT      = "romupgrade ";
    public static final String COMMAND_TAP_ROMUPGRADE_ENABLE      = "romupgrade enable";

    /**
     * The value is "cpmsupport", not the letters in the constant names, and the _OBJECT and
     * _ENABLE forms carry the same text.
     */
    public static final String COMMAND_TAP_CPQSUPPORT             = "cpmsupport";
    public static final String COMMAND_TAP_CPQSUPPORT_OBJECT      = "cpmsupport ";
    public static final String COMMAND_TAP_CPQSUPPORT_ENABLE      = "cpmsupport enable";

    /**
     * These are bare words with no _OBJECT form. "password" equals COMMAND_TAP_ITEM_PASSWORD, and
     * "oldpassword" ends with it.
     */
    public static final String COMMAND_TAP_PASSWORD               = "password";
    public static final String COMMAND_TAP_OLDPASSWORD            = "oldpassword";
    public static final String COMMAND_TAP_EXITOK                 = "exitok";
    public static final String COMMAND_TAP_Y                      = "y";
    public static final String COMMAND_TAP_USER                   = "user";

    /**
     * The date paths are COMMAND_TAP_DATE_OBJECT plus one of seven items: month, day, year, time,
     * starttime, currenttime and elapsedtime.
     */
    public static final String COMMAND_TAP_DATE                  = "date";
    public static final String COMMAND_TAP_DATE_OBJECT           = "date ";
    public static final String COMMAND_TAP_DATE_MONTH            = "date month";
    public static final String COMMAND_TAP_DATE_DAY              = "date day";
    public static final String COMMAND_TAP_DATE_YEAR             = "date year";
    public static final String COMMAND_TAP_DATE_TIME             = "date time";
    /**
     * "date starttime", "date currenttime" and "date elapsedtime" all end with "time", like "date
     * time", so endsWith cannot separate them.
     */
    public static final String COMMAND_TAP_DATE_STARTTIME        = "date starttime";
    public static final String COMMAND_TAP_DATE_CURRENTTIME      = "date currenttime";
    public static final String COMMAND_TAP_DATE_ELAPSEDTIME      = "date elapsedtime";

    /**
     * The timezone paths take offset, name and dsname. "timezone name" uses the general
     * COMMAND_TAP_ITEM_NAME.
     */
    public static final String COMMAND_TAP_TZ                    = "timezone";
    public static final String COMMAND_TAP_TZ_OBJECT             = "timezone ";
    public static final String COMMAND_TAP_TZ_OFFSET             = "timezone offset";
    public static final String COMMAND_TAP_TZ_NAME               = "timezone name";
    public static final String COMMAND_TAP_TZ_DSNAME             = "timezone dsname";

    /**
     * "dstime" and "dsoffset" have no _OBJECT form. "dstime" is a prefix of nothing else here.
     */
    public static final String COMMAND_TAP_DSTIME                = "dstime";
    public static final String COMMAND_TAP_DSOFFSET              = "dsoffset";

    /**
     * These equal COMMAND_TAP_VALUE_ON and COMMAND_TAP_VALUE_OFF, so either constant matches the
     * same text.
     */
    public static final String COMMAND_TAP_DSTIME_ON             = "on";
    public static final String COMMAND_TAP_DSTIME_OFF            = "off";

    /**
     * The five words share no prefix, so equals and startsWith agree among them. "eq", "ge" and
     * "le" are two letters each.
     */
    public static final String COMMAND_TAP_DSWHICH_FIRST         = "first";
    public static final String COMMAND_TAP_DSWHICH_LAST          = "last";
    public static final String COMMAND_TAP_DSWHICH_EQ            = "eq";
    public static final String COMMAND_TAP_DSWHICH_GE            = "ge";
    public static final String COMMAND_TAP_DSWHICH_LE            = "le";

    /**
     * The dsstart paths take month, day, which and hour, the same four items as dsend below. Only
     * the object word differs: "dsstart month" against "dsend month".
     */
    public static final String COMMAND_TAP_DSS                = "dsstart";
    public static final String COMMAND_TAP_DSS_OBJECT         = "dsstart ";
    public static final String COMMAND_TAP_DSS_MONTH          = "dsstart month";
    public static final String COMMAND_TAP_DSS_DAY            = "dsstart day";
    public static final String COMMAND_TAP_DSS_WHICH          = "dsstart which";
    public static final String COMMAND_TAP_DSS_HOUR           = "dsstart hour";

    /**
     * These mirror the dsstart paths item for item, so a change to one group's items needs the
     * same change here.
     */
    public static final String COMMAND_TAP_DSE                = "dsend";
    public static final String COMMAND_TAP_DSE_OBJECT         = "dsend ";
    public static final String COMMAND_TAP_DSE_MONTH          = "dsend month";
    public static final String COMMAND_TAP_DSE_DAY            = "dsend day";
    public static final String COMMAND_TAP_DSE_WHICH          = "dsend which";
    public static final String COMMAND_TAP_DSE_HOUR           = "dsend hour";

    /**
     * These gateway type codes run from 1 to 3 and overlap COMMAND_TAP_INDEX_SET through
     * COMMAND_TAP_INDEX_LIST numerically. The int alone does not show which group it belongs to.
     */
    public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_HOST    = 1;
    public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_NETWORK = 2;
    public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_DEFAULT = 3;



    /* **************************** MEDIA SECTION. *************************** */
    public static final String COMMAND_TAP_COMLOG                   = "comlog";
    /**
     * "comlog " + COMMAND_TAP_ITEM_DIR gives "comlog dir", the only comlog path at the top level.
     */
    public static final String COMMAND_TAP_COMLOG_OBJECT            = "comlog ";
    public static final String COMMAND_TAP_COMLOG_DIR               = "comlog dir";

    /**
     * The extlog object likewise has one top-level path, "extlog dir".
     */
    public static final String COMMAND_TAP_EXTLOG                   = "extlog";
    public static final String COMMAND_TAP_EXTLOG_OBJECT            = "extlog ";
    public static final String COMMAND_TAP_EXTLOG_DIR               = "extlog dir";

    /**
     * "config version" uses COMMAND_TAP_ITEM_VERSION. It is separate from "filter config" and
     * "filter service x config", where config is the item.
     */
    public static final String COMMAND_TAP_CONFIG                   = "config";
    public static final String COMMAND_TAP_CONFIG_OBJECT            = "config ";
    public static final String COMMAND_TAP_CONFIG_VERSION           = "config version";


    /**
     * privateip and publicip each take address and mask. "privateip" begins with
     * COMMAND_TAP_ITEM_PRIVATE.
     */
    public static final String COMMAND_TAP_PRIVATEIP             = "privateip";
    public static final String COMMAND_TAP_PRIVATEIP_OBJECT      = "privateip ";
    public static final String COMMAND_TAP_PRIVATEIP_ADDRESS     = "privateip address";
    public static final String COMMAND_TAP_PRIVATEIP_MASK        = "privateip mask";

    public static final String COMMAND_TAP_PUBLICIP              = "publicip";
    public static final String COMMAND_TAP_PUBLICIP_OBJECT       = "publicip ";
    public static final String COMMAND_TAP_PUBLICIP_ADDRESS      = "publicip address";
    public static final String COMMAND_TAP_PUBLICIP_MASK         = "publicip mask";

    /**
     * Each COMMAND_TAP_CACHE_ path is "cache " plus the COMMAND_TAP_ITEM_ constant with the same
     * suffix, for example "cache " + "ignorerefresh".
     */
    public static final String COMMAND_TAP_CACHE                 = "cache";
    public static final String COMMAND_TAP_CACHE_OBJECT          = "cache ";
    public static final String COMMAND_TAP_CACHE_IGNOREREFRESH   = "cache ignorerefresh";
    public static final String COMMAND_TAP_CACHE_FILTERCOOKIES   = "cache filtercookies";
    public static final String COMMAND_TAP_CACHE_TOORIGINSERVERS = "cache tooriginservers";
    public static final String COMMAND_TAP_CACHE_TOBROWSERS      = "cache tobrowsers";
    public static final String COMMAND_TAP_CACHE_APPLETSTRIPPING = "cache appletstripping";
    /**
     * These two paths carry "splashscreen" and "wpadenable", the values of COMMAND_TAP_ITEM_SPLASH
     * and COMMAND_TAP_ITEM_WPAD, not the words in their own names.
     */
    public static final String COMMAND_TAP_CACHE_SPLASH          = "cache splashscreen";
    public static final String COMMAND_TAP_CACHE_URLBLOCKING     = "cache urlblocking";
    public static final String COMMAND_TAP_CACHE_READAHEAD       = "cache readahead";
    public static final String COMMAND_TAP_CACHE_WPAD            = "cache wpadenable";
    public static final String COMMAND_TAP_CACHE_MAXREADAHEADREQUEST = "cache maxreadaheadrequest";
    /**
     * The four HTTP time paths, followed by unreferenced time and the ftp and gopher revalidate
     * times, all sit directly under cache.
     */
    public static final String COMMAND_TAP_CACHE_HTTPMAXTIME             = "cache httpmaxtime";
    public static final String COMMAND_TAP_CACHE_HTTPMINTIME             = "cache httpmintime";
    public static final String COMMAND_TAP_CACHE_HTTPDEFAULTTIME         = "cache httpdefaulttime";
    public static final String COMMAND_TAP_CACHE_HTTPFAILEDTIME          = "cache httpfailedtime";
    public static final String COMMAND_TAP_CACHE_MAXUNREFERENCETIME      = "cache maxunreferencetime";
    public static final String COMMAND_TAP_CACHE_FTPREVALIDATETIME       = "cache ftprevalidatetime";
    public static final String COMMAND_TAP_CACHE_GOPHERREVALIDATETIME    = "cache gopherrevalidatetime";
    /**
     * The three object-size paths differ only in the protocol at the start of the item word.
     */
    public static final String COMMAND_TAP_CACHE_HTTPMAXOBJECTSIZE       = "cache httpmaxobjectsize";
    public static final String COMMAND_TAP_CACHE_FTPMAXOBJECTSIZE        = "cache ftpmaxobjectsize";
    public static final String COMMAND_TAP_CACHE_GOPHERMAXOBJECTSIZE     = "cache gophermaxobjectsize";
    /**
     * Inside the cache family the dns items keep their "dns" prefix: "cache dnsmaxentryttl".
     */
    public static final String COMMAND_TAP_CACHE_DNSNEGATIVELOOKUP       = "cache dnsnegativelookup";
    public static final String COMMAND_TAP_CACHE_DNSMAXENTRYTTL          = "cache dnsmaxentryttl";
    public static final String COMMAND_TAP_CACHE_DNSMINENTRYTTL          = "cache dnsminentryttl";
    public static final String COMMAND_TAP_CACHE_DNSMAXENTRYTHRESHOLD    = "cache dnsmaxentrythreshold";
    public static final String COMMAND_TAP_CACHE_DNSTRANSPORT            = "cache dnstransport";
    /**
     * The five TCP timeout paths differ only in the item after "cache tcp".
     */
    public static final String COMMAND_TAP_CACHE_TCPCONNECTIONTIMEOUT    = "cache tcpconnectiontimeout";
    public static final String COMMAND_TAP_CACHE_TCPKEEPALIVEINTERVAL    = "cache tcpkeepaliveinterval";
    public static final String COMMAND_TAP_CACHE_TCPDATAREADTIMEOUT      = "cache tcpdatareadtimeout";
    public static final String COMMAND_TAP_CACHE_TCPIDLESERVERTIMEOUT    = "cache tcpidleservertimeout";
    public static final String COMMAND_TAP_CACHE_TCPIDLECLIENTTIMEOUT    = "cache tcpidleclienttimeout";
    /**
     * These five cache paths take the object-handling items, which pair question-mark and CGI
     * variants.
     */
    public static final String COMMAND_TAP_CACHE_OBJWITHQUESTIONMARK     = "cache objwithquestionmark";
    public static final String COMMAND_TAP_CACHE_OBJNOCACHEFORQUESTIONMARK="cache objnocacheforquestionmark";
    public static final String COMMAND_TAP_CACHE_OBJWITHCGI              = "cache objwithcgi";
    public static final String COMMAND_TAP_CACHE_OBJNOCACHEFORCGI        = "cache objnocacheforcgi";
    public static final String COMMAND_TAP_CACHE_OBJWITHNOREPLYHEADER    = "cache objwithnoreplyheader";
    /**
     * These five paths end the cache family, and each reuses the item of the same suffix.
     */
    public static final String COMMAND_TAP_CACHE_PRIVATE          = "cache private";
    public static final String COMMAND_TAP_CACHE_FINISHFORWARD    = "cache finishforward";
    public static final String COMMAND_TAP_CACHE_FINISHACCELERATOR= "cache finishaccelerator";
    public static final String COMMAND_TAP_CACHE_MAXIMUMPACKETBUFFER = "cache maximumpacketbuffer";
    public static final String COMMAND_TAP_CACHE_MINIMUMPACKETBUFFER = "cache minimumpacketbuffer";

    /**
     * "forward" is also COMMAND_TAP_ITEM_FORWARD and COMMAND_TAP_VALUE_PROXY. Its paths are
     * "forward " plus an item.
     */
    public static final String COMMAND_TAP_HPROXY                = "forward";
    public static final String COMMAND_TAP_HPROXY_OBJECT         = "forward ";
    /**
     * The four basic forward paths are enable, address, mask and port.
     */
    public static final String COMMAND_TAP_HPROXY_ENABLE         = "forward enable";
    public static final String COMMAND_TAP_HPROXY_ADDRESS        = "forward address";
    public static final String COMMAND_TAP_HPROXY_MASK           = "forward mask";
    public static final String COMMAND_TAP_HPROXY_PORT           = "forward port";

    /**
     * "forward comlog" is a prefix of "forward comlogging" and of every "forward comlogroll" and
     * "forward comlogdelete" path. startsWith(COMMAND_TAP_HPROXY_COMLOG) matches eleven paths in
     * all.
     */
    public static final String COMMAND_TAP_HPROXY_COMLOGGING     = "forward comlogging";
    public static final String COMMAND_TAP_HPROXY_COMLOG         = "forward comlog";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLOPTION = "forward comlogrolloption";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLSIZE   = "forward comlogrollsize";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLPERIOD = "forward comlogrollperiod";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLDAY    = "forward comlogrollday";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLTIME   = "forward comlogrolltime";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLTIMEZONE   = "forward comlogrolltimezone";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEOPTION   = "forward comlogdeleteoption";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEMAXTIME  = "forward comlogdeletemaxtime";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEMAXFILES = "forward comlogdeletemaxfiles";

    /**
     * "forward extlog" is a prefix of each forward extlog path that follows, as with comlog above.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOG           = "forward extlog";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLOPTION = "forward extlogrolloption";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLPERIOD = "forward extlogrollperiod";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLDAY    = "forward extlogrollday";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLTIME   = "forward extlogrolltime";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLTIMEZONE   = "forward extlogrolltimezone";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLSIZE       = "forward extlogrollsize";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEOPTION   = "forward extlogdeleteoption";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEMAXTIME  = "forward extlogdeletemaxtime";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEMAXFILES = "forward extlogdeletemaxfiles";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSTOPSERVICE    = "forward extlogstopservice";

    /**
     * These are "forward " plus each of the 18 extlog field items, in the same order as the item
     * list.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOGUSERNAME       = "forward extlogusername";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSERVERIP        = "forward extlogserverip";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSITENAME        = "forward extlogsitename";
    public static final String COMMAND_TAP_HPROXY_EXTLOGMETHOD          = "forward extlogmethod";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURI             = "forward extloguri";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURISTEM         = "forward extloguristem";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURIQUERY        = "forward extloguriquery";
    public static final String COMMAND_TAP_HPROXY_EXTLOGHTTPVERSION    = "forward extloghttpversion";
    public static final String COMMAND_TAP_HPROXY_EXTLOGHTTPSTATUS      = "forward extloghttpstatus";
    public static final String COMMAND_TAP_HPROXY_EXTLOGBYTESSENT       = "forward extlogbytessent";
    public static final String COMMAND_TAP_HPROXY_EXTLOGBYTESRECEIVED   = "forward extlogbytesreceived";
    public static final String COMMAND_TAP_HPROXY_EXTLOGTIMETAKEN       = "forward extlogtimetaken";
    public static final String COMMAND_TAP_HPROXY_EXTLOGUSERAGENT       = "forward extloguseragent";
    public static final String COMMAND_TAP_HPROXY_EXTLOGCOOKIE          = "forward extlogcookie";
    public static final String COMMAND_TAP_HPROXY_EXTLOGREFERER         = "forward extlogreferer";
    public static final String COMMAND_TAP_HPROXY_EXTLOGCACHEDSTATUS    = "forward extlogcachedstatus";
    public static final String COMMAND_TAP_HPROXY_EXTLOGFILLPROXY       = "forward extlogfillproxyip";
    public static final String COMMAND_TAP_HPROXY_EXTLOGORIGINSERVER    = "forward extlogoriginip";

    /**
     * COMMAND_TAP_ITEM_SERVICE is declared inside this group rather than among the items. "wccp "
     * + "service" gives COMMAND_TAP_WCCP_SERVICE.
     */
    public static final String COMMAND_TAP_WCCP                   = "wccp";
    public static final String COMMAND_TAP_ITEM_SERVICE           = "service";
    public static final String COMMAND_TAP_WCCP_OBJECT            = "wccp ";
    public static final String COMMAND_TAP_WCCP_ENABLE            = "wccp enable";
    public static final String COMMAND_TAP_WCCP_PROXYNAME         = "wccp proxyname";
    public static final String COMMAND_TAP_WCCP_FARMNAME          = "wccp farmname";
    public static final String COMMAND_TAP_WCCP_ROUTER            = "wccp router";
    public static final String COMMAND_TAP_WCCP_CACHE             = "wccp cache";
    /**
     * "wccp version" uses the same "version" item as COMMAND_VERSION and "config version".
     */
    public static final String COMMAND_TAP_WCCP_VERSION           = "wccp version";
    public static final String COMMAND_TAP_WCCP_SERVICE    = "wccp service";

    /**
     * "downloadsequentially" begins with "download", so startsWith(COMMAND_TAP_HDOWNLOAD) matches
     * it. COMMAND_TAP_HDOWNLOAD_OBJECT, "download ", does not.
     */
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD            = "downloadsequentially";
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD_OBJECT     = "downloadsequentially ";
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD_SEQUENTIALLY = "downloadsequentially enable";
    public static final String COMMAND_TAP_HDOWNLOAD            = "download";
    public static final String COMMAND_TAP_HDOWNLOAD_OBJECT     = "download ";
    /**
     * The download item paths go through "download x ": COMMAND_TAP_HDOWNLOAD_X_OBJECT + "url" is
     * "download x url".
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X          = "download x";
    public static final String COMMAND_TAP_HDOWNLOAD_X_OBJECT   = "download x ";
    public static final String COMMAND_TAP_HDOWNLOAD_X_URL      = "download x url";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ENABLE   = "download x enable";

    /**
     * These five paths hold the level, link and max limits of a download x entry.
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X_LEVEL      = "download x level";
    public static final String COMMAND_TAP_HDOWNLOAD_X_LINK       = "download x link";
    public static final String COMMAND_TAP_HDOWNLOAD_X_MAXREQUEST = "download x maxrequest";
    public static final String COMMAND_TAP_HDOWNLOAD_X_MAXOBJECT  = "download x maxobject";
    public static final String COMMAND_TAP_HDOWNLOAD_X_MAXDATA    = "download x maxdata";
    /**
     * "download x frequency" is separate from "download x dailyfrequency", which comes later. The
     * one-time paths all share "download x onetimeonly".
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X_FREQUENCY  = "download x frequency";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYDAY   = "download x onetimeonlyday";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYMONTH = "download x onetimeonlymonth";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYYEAR  = "download x onetimeonlyyear";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYTIME  = "download x onetimeonlytime";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYZONE  = "download x onetimeonlyzone";
    /**
     * These download x schedule paths mirror the onceaday and daily items declared among the
     * items.
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONCEADAYTIME     = "download x onceadaytime";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ONCEADAYZONE     = "download x onceadayzone";
    public static final String COMMAND_TAP_HDOWNLOAD_X_DAILYSTARTTIME   = "download x dailystarttime";
    public static final String COMMAND_TAP_HDOWNLOAD_X_DAILYENDTIME     = "download x dailyendtime";
    public static final String COMMAND_TAP_HDOWNLOAD_X_DAILYZONE        = "download x dailyzone";
    public static final String COMMAND_TAP_HDOWNLOAD_X_DAILYFREQUENCY   = "download x dailyfrequency";
    /**
     * "download x enableselectdays" begins with "download x enable", so a startsWith test on
     * COMMAND_TAP_HDOWNLOAD_X_ENABLE matches both paths.
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X_ENABLESELECTDAYS = "download x enableselectdays";
    public static final String COMMAND_TAP_HDOWNLOAD_X_SELECTEDDAYS     = "download x selecteddays";

    /**
     * The socks paths are "socks " plus an item.
     */
    public static final String COMMAND_TAP_SOCKS                   = "socks";
    public static final String COMMAND_TAP_SOCKS_OBJECT            = "socks ";
    public static final String COMMAND_TAP_SOCKS_ENABLE            = "socks enable";
    /**
     * These two carry "server" and "port", the values of COMMAND_TAP_ITEM_SERVERIPADDRESS and
     * COMMAND_TAP_ITEM_SERVERPORT.
     */
    public static final String COMMAND_TAP_SOCKS_SERVERIPADDRESS   = "socks server";
    public static final String COMMAND_TAP_SOCKS_SERVERPORT        = "socks port";
    /**
     * The authentication method path is separate from the client username and password paths.
     * COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD is "password".
     */
    public static final String COMMAND_TAP_SOCKS_AUTHENTICATIONMETHOD = "socks authenticationmethod";
    public static final String COMMAND_TAP_SOCKS_CLIENTUSERNAME    = "socks clientusername";
    public static final String COMMAND_TAP_SOCKS_CLIENTPASSWORD    = "socks clientpassword";
    /**
     * "socks bypasslist" uses COMMAND_TAP_ITEM_BYPASSLIST, which itself begins with "bypass".
     */
    public static final String COMMAND_TAP_SOCKS_BYPASSLIST        = "socks bypasslist";

    /**
     * "bypass" is also the item COMMAND_TAP_ITEM_BYPASS and the value COMMAND_TAP_VALUE_BYPASS.
     * All of its item paths go through "bypass x ".
     */
    public static final String COMMAND_TAP_HNONCACHE                = "bypass";
    public static final String COMMAND_TAP_HNONCACHE_OBJECT         = "bypass ";
    public static final String COMMAND_TAP_HNONCACHE_X              = "bypass x";
    public static final String COMMAND_TAP_HNONCACHE_X_OBJECT       = "bypass x ";
    /**
     * Each of the six bypass x paths is COMMAND_TAP_HNONCACHE_X_OBJECT plus the item of the same
     * suffix.
     */
    public static final String COMMAND_TAP_HNONCACHE_X_HOST         = "bypass x host";
    public static final String COMMAND_TAP_HNONCACHE_X_MATCHHOSTENDING = "bypass x matchhostending";
    public static final String COMMAND_TAP_HNONCACHE_X_PORT         = "bypass x port";
    public static final String COMMAND_TAP_HNONCACHE_X_PATH         = "bypass x path";
    public static final String COMMAND_TAP_HNONCACHE_X_MATCHPATHBEGINNING = "bypass x matchpathbeginning";
    public static final String COMMAND_TAP_HNONCACHE_X_FILEEXTENSION = "bypass x fileextension";

    /**
     * "haccelerator" and "accelerator" are separate roots. "haccelerator
     * enable".startsWith("accelerator") is false, so the two families never match each other's
     * prefixes.
     */
    public static final String COMMAND_TAP_HACCELERATOR      = "haccelerator";
    public static final String COMMAND_TAP_HACCELERATOR_OBJECT = "haccelerator ";
    public static final String COMMAND_TAP_HACCELERATOR_ENABLE = "haccelerator enable";

    /**
     * "accelerator" equals COMMAND_TAP_VALUE_ACCEL. "accelerator name" sits directly under the
     * root, while "accelerator x name" is under the x segment.
     */
    public static final String COMMAND_TAP_HACCEL                  = "accelerator";
    public static final String COMMAND_TAP_HACCEL_OBJECT           = "accelerator ";
    public static final String COMMAND_TAP_HACCEL_NAME             = "accelerator name";
    public static final String COMMAND_TAP_HACCEL_X                = "accelerator x";
    public static final String COMMAND_TAP_HACCEL_X_OBJECT         = "accelerator x ";
    public static final String COMMAND_TAP_HACCEL_X_NAME           = "accelerator x name";
    /**
     * The value uses COMMAND_TAP_ITEM_DNSNAME, so the path is "accelerator x dnsname".
     */
    public static final String COMMAND_TAP_HACCEL_X_DNS_NAME           = "accelerator x dnsname";
    public static final String COMMAND_TAP_HACCEL_X_ENABLE         = "accelerator x enable";
    public static final String COMMAND_TAP_HACCEL_X_PORT           = "accelerator x port";
    /**
     * "accelerator x webserver" is a prefix of "accelerator x webserverport"
     * (COMMAND_TAP_HACCEL_X_ALTERNATEPORT). The address path takes COMMAND_TAP_ITEM_PROXYIP, which
     * holds "address".
     */
    public static final String COMMAND_TAP_HACCEL_X_WEBSERVER      = "accelerator x webserver";
    public static final String COMMAND_TAP_HACCEL_X_PROXYIP        = "accelerator x address";
    public static final String COMMAND_TAP_HACCEL_X_ALTERNATEPORT  = "accelerator x webserverport";
    /**
     * The accelerator x comlog paths take the comlog items under "accelerator x ", and
     * "accelerator x comlog" is a prefix of all of them.
     */
    public static final String COMMAND_TAP_HACCEL_X_COMLOG         = "accelerator x comlog";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGROLLOPTION   = "accelerator x comlogrolloption";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGROLLSIZE     = "accelerator x comlogrollsize";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGROLLPERIOD   = "accelerator x comlogrollperiod";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGROLLDAY      = "accelerator x comlogrollday";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGROLLTIME     = "accelerator x comlogrolltime";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGROLLTIMEZONE = "accelerator x comlogrolltimezone";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGDELETEOPTION   = "accelerator x comlogdeleteoption";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGDELETEMAXTIME  = "accelerator x comlogdeletemaxtime";
    public static final String COMMAND_TAP_HACCEL_X_COMLOGDELETEMAXFILES = "accelerator x comlogdeletemaxfiles";

    /**
     * The accelerator x extlog paths use the same item words as the forward family, under
     * "accelerator x ".
     */
    public static final String COMMAND_TAP_HACCEL_X_EXTLOG           = "accelerator x extlog";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGROLLOPTION = "accelerator x extlogrolloption";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGROLLPERIOD = "accelerator x extlogrollperiod";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGROLLDAY    = "accelerator x extlogrollday";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGROLLTIME   = "accelerator x extlogrolltime";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGROLLTIMEZONE = "accelerator x extlogrolltimezone";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGROLLSIZE       = "accelerator x extlogrollsize";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGDELETEOPTION   = "accelerator x extlogdeleteoption";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGDELETEMAXTIME  = "accelerator x extlogdeletemaxtime";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGDELETEMAXFILES = "accelerator x extlogdeletemaxfiles";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGSTOPSERVICE    = "accelerator x extlogstopservice";

    /**
     * These are "accelerator x " plus the 18 extlog field items, in item-list order.
     */
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGUSERNAME       = "accelerator x extlogusername";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGSERVERIP        = "accelerator x extlogserverip";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGSITENAME        = "accelerator x extlogsitename";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGMETHOD          = "accelerator x extlogmethod";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGURI             = "accelerator x extloguri";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGURISTEM         = "accelerator x extloguristem";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGURIQUERY        = "accelerator x extloguriquery";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGHTTPVERSION    = "accelerator x extloghttpversion";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGHTTPSTATUS      = "accelerator x extloghttpstatus";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGBYTESSENT       = "accelerator x extlogbytessent";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGBYTESRECEIVED   = "accelerator x extlogbytesreceived";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGTIMETAKEN       = "accelerator x extlogtimetaken";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGUSERAGENT       = "accelerator x extloguseragent";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGCOOKIE          = "accelerator x extlogcookie";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGREFERER         = "accelerator x extlogreferer";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGCACHEDSTATUS    = "accelerator x extlogcachedstatus";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGFILLPROXY       = "accelerator x extlogfillproxyip";
    public static final String COMMAND_TAP_HACCEL_X_EXTLOGORIGINSERVER    = "accelerator x extlogoriginip";

    /**
     * "transparent" equals COMMAND_TAP_VALUE_TPROXY and is a prefix of
     * COMMAND_TAP_ITEM_TRANSPARENTPORT. The address path uses COMMAND_TAP_ITEM_LOCALIP.
     */
    public static final String COMMAND_TAP_TPROXY           = "transparent";
    public static final String COMMAND_TAP_TPROXY_OBJECT    = "transparent ";
    public static final String COMMAND_TAP_TPROXY_ENABLE    = "transparent enable";
    public static final String COMMAND_TAP_TPROXY_PORT      = "transparent port";
    public static final String COMMAND_TAP_TPROXY_LOCALIP   = "transparent address";

    /**
     * "icp" is a prefix of every icp object word below, so startsWith(COMMAND_TAP_ICP) matches all
     * of them. This root has no _OBJECT form.
     */
    public static final String COMMAND_TAP_ICP                   = "icp";
    /**
     * "icpmulticast" is a prefix of "icpmulticastgroup", but "icpmulticastgroup
     * address".startsWith("icpmulticast ") is false. The trailing space in the _OBJECT form keeps
     * the two objects apart.
     */
    public static final String COMMAND_TAP_ICP_MULTICAST         = "icpmulticast";
    public static final String COMMAND_TAP_ICP_MULTICAST_OBJECT  = "icpmulticast ";
    public static final String COMMAND_TAP_ICP_MULTICAST_ENABLE  = "icpmulticast enable";
    public static final String COMMAND_TAP_ICP_MULTICASTGROUP    = "icpmulticastgroup";
    public static final String COMMAND_TAP_ICP_MULTICASTGROUP_OBJECT = "icpmulticastgroup ";
    public static final String COMMAND_TAP_ICP_MULTICASTGROUP_ADDRESS= "icpmulticastgroup address";
    /**
     * These two multicast group paths reuse the proxyport and icpport items that icpneighbor x
     * also takes.
     */
    public static final String COMMAND_TAP_ICP_MULTICASTGROUP_PROXYPORT= "icpmulticastgroup proxyport";
    public static final String COMMAND_TAP_ICP_MULTICASTGROUP_ICPPORT = "icpmulticastgroup icpport";
    /**
     * The icptrustedlist paths take onserverrequest, onclientreply and address.
     */
    public static final String COMMAND_TAP_ICP_TRUSTEDLIST               = "icptrustedlist";
    public static final String COMMAND_TAP_ICP_TRUSTEDLIST_OBJECT        = "icptrustedlist ";
    public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ONSERVERREQUEST="icptrustedlist onserverrequest";
    public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ONCLIENTREPLY = "icptrustedlist onclientreply";
    public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ADDRESS       = "icptrustedlist address";

    /**
     * "icpserver enable" is a prefix of "icpserver enablesrtt" and "icpserver enableacl", so
     * startsWith(COMMAND_TAP_ICPSERVER_ENABLE) matches three paths.
     */
    public static final String COMMAND_TAP_ICPSERVER                     = "icpserver";
    public static final String COMMAND_TAP_ICPSERVER_OBJECT              = "icpserver ";
    public static final String COMMAND_TAP_ICPSERVER_ENABLE              = "icpserver enable";
    public static final String COMMAND_TAP_ICPSERVER_PORT                = "icpserver port";
    public static final String COMMAND_TAP_ICPSERVER_ENABLESRTT          = "icpserver enablesrtt";
    public static final String COMMAND_TAP_ICPSERVER_ENABLEACL           = "icpserver enableacl";
    public static final String COMMAND_TAP_ICPSERVER_MULTICASTGROUP      = "icpserver multicastgroup";
    public static final String COMMAND_TAP_ICPSERVER_CLIENTLIST          = "icpserver clientlist";

    /**
     * The icpclient paths take enable, mustusehierarchy and neighbortimeout. The second of these
     * holds the value of COMMAND_TAP_ITEM_MUSTUSEICP.
     */
    public static final String COMMAND_TAP_ICPCLIENT                     = "icpclient";
    public static final String COMMAND_TAP_ICPCLIENT_OBJECT              = "icpclient ";
    public static final String COMMAND_TAP_ICPCLIENT_ENABLE              = "icpclient enable";
    public static final String COMMAND_TAP_ICPCLIENT_MUSTUSEICP          = "icpclient mustusehierarchy";
    public static final String COMMAND_TAP_ICPCLIENT_NEIGHBORTIMEOUT     = "icpclient neighbortimeout";

    /**
     * Each icpneighbor x path is "icpneighbor x " plus one of six items: name, proxyport, icpport,
     * type, priority and domain.
     */
    public static final String COMMAND_TAP_ICPNEIGHBOR                   = "icpneighbor";
    public static final String COMMAND_TAP_ICPNEIGHBOR_OBJECT            = "icpneighbor ";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X                 = "icpneighbor x";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_OBJECT          = "icpneighbor x ";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_NAME            = "icpneighbor x name";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_PROXYPORT       = "icpneighbor x proxyport";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_ICPPORT         = "icpneighbor x icpport";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_TYPE            = "icpneighbor x type";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_PRIORITY        = "icpneighbor x priority";
    public static final String COMMAND_TAP_ICPNEIGHBOR_X_DOMAIN          = "icpneighbor x domain";

    /**
     * icpresponder x takes only name and proxyport.
     */
    public static final String COMMAND_TAP_ICPRESPONDER                  = "icpresponder";
    public static final String COMMAND_TAP_ICPRESPONDER_OBJECT           = "icpresponder ";
    public static final String COMMAND_TAP_ICPRESPONDER_X                = "icpresponder x";
    public static final String COMMAND_TAP_ICPRESPONDER_X_OBJECT         = "icpresponder x ";
    public static final String COMMAND_TAP_ICPRESPONDER_X_NAME           = "icpresponder x name";
    public static final String COMMAND_TAP_ICPRESPONDER_X_PROXYPORT      = "icpresponder x proxyport";

    /**
     * The icprouting paths are "icprouting localdomain" and "icprouting stoplist".
     */
    public static final String COMMAND_TAP_ICPROUTING                = "icprouting";
    public static final String COMMAND_TAP_ICPROUTING_OBJECT         = "icprouting ";
    public static final String COMMAND_TAP_ICPROUTING_LOCALDOMAIN    = "icprouting localdomain";
    public static final String COMMAND_TAP_ICPROUTING_STOPLIST       = "icprouting stoplist";

    /**
     * Every stats path is "stats " plus one item, 18 in all, and the words are joined by a space,
     * not by STATS_PARSER_SEPARATOR.
     */
    public static final String COMMAND_TAP_STATS                 = "stats";
    public static final String COMMAND_TAP_STATS_OBJECT          = "stats ";
    public static final String COMMAND_TAP_STATS_GENERAL         = "stats general";
    public static final String COMMAND_TAP_STATS_SUMMARY         = "stats summary";
    public static final String COMMAND_TAP_STATS_PERFORMANCE     = "stats performance";
    public static final String COMMAND_TAP_STATS_REQUESTS        = "stats requests";
    public static final String COMMAND_TAP_STATS_FILLS           = "stats fills";
    public static final String COMMAND_TAP_STATS_WEBCACHE        = "stats webcache";
    public static final String COMMAND_TAP_STATS_WCCP            = "stats wccp";
    public static final String COMMAND_TAP_STATS_ICPCLIENT       = "stats icpclient";
    public static final String COMMAND_TAP_STATS_ICPSERVER       = "stats icpserver";
    public static final String COMMAND_TAP_STATS_CLUSTER         = "stats cluster";
    public static final String COMMAND_TAP_STATS_PERFHISTORY     = "stats perfhistory";
    public static final String COMMAND_TAP_STATS_CERNCLIENT      = "stats cern";
    public static final String COMMAND_TAP_STATS_INCRPERF        = "stats incrperf";
    public static final String COMMAND_TAP_STATS_SERVICES        = "stats services";
    public static final String COMMAND_TAP_STATS_TOPTENSITES     = "stats toptensites";
    public static final String COMMAND_TAP_STATS_FTP             = "stats ftp";
    /**
     * This is "stats " + COMMAND_TAP_ITEM_ROUTES, an item declared among the verbs rather than
     * with the other stats items.
     */
    public static final String COMMAND_TAP_STATS_ROUTES          = "stats routes";
    public static final String COMMAND_TAP_STATS_ALL             = "stats all";

    /**
     * These seven have mixed-case names that match their own values exactly. They are the only
     * fields here whose names are not in upper case.
     */
    public static final String Lock = "Lock";
    public static final String Unlock = "Unlock";
    public static final String GetDefault = "GetDefault";
    public static final String SetImmediate = "SetImmediate";
    public static final String Clear = "Clear";
    public static final String RevertToFactoryDefaults = "RevertToFactoryDefaults";
    public static final String Rollback = "Rollback";

    /**
     * The two connection names differ only in their final digit, so startsWith("eth") matches
     * both.
     */
    public static final String COMMAND_TAP_DOWNSTREAM_CONNECTION            = "eth0";
    public static final String COMMAND_TAP_UPSTREAM_CONNECTION              = "eth1";

    /* Resource branches */

    public static final String COMMAND_TAP_ITEM_HEARTBEAT                   = "heartbeat";
    /**
     * "alert" here equals COMMAND_TAP_ALERT. The cluster family uses it as an item ("cluster
     * alert"), and the alert family uses it as an object.
     */
    public static final String COMMAND_TAP_ITEM_ALERT                       = "alert";
    public static final String COMMAND_TAP_ITEM_JOINTIMEOUT                 = "jointimeout";
    /**
     * The values reverse the word order of the names: "suspectedfailure" and "confirmedfailure".
     */
    public static final String COMMAND_TAP_ITEM_FAILURESUSPECTED            = "suspectedfailure";
    public static final String COMMAND_TAP_ITEM_FAILURECONFIRMED            = "confirmedfailure";
    public static final String COMMAND_TAP_ITEM_LOADWEIGHT                  = "loadweight";
    /**
     * "webserverport" also equals COMMAND_TAP_ITEM_ALTERNATEPORT, so the two constants cannot be
     * told apart by value.
     */
    public static final String COMMAND_TAP_ITEM_WEBSERVERPORT               = "webserverport";
    /**
     * "role" is used in "cluster server x role", alongside "capacity". The COMMAND_TAP_VALUE_ROLE_
     * words are declared further down.
     */
    public static final String COMMAND_TAP_ITEM_ROLE                        = "role";
    public static final String COMMAND_TAP_ITEM_CAPACITY                    = "capacity";
    /**
     * "transparentproxyports" begins with "transparent", the object word COMMAND_TAP_TPROXY, so
     * startsWith(COMMAND_TAP_TPROXY) matches this item too.
     */
    public static final String COMMAND_TAP_ITEM_TRANSPARENTPORT             = "transparentproxyports";
    /**
     * "exceptionaddress" begins with COMMAND_TAP_ITEM_EXCEPTION. It appears in "cluster service x
     * exceptionaddress".
     */
    public static final String COMMAND_TAP_ITEM_EXCEPTION_ADDRESS           = "exceptionaddress";

    /* Filtering items */

    public static final String COMMAND_TAP_ITEM_CATEGORY                    = "category";
    /**
     * "category" and "override" become sub-objects under filter, and "phrase" is the item in
     * "nwplist x phrase".
     */
    public static final String COMMAND_TAP_ITEM_OVERRIDE                    = "override";
    public static final String COMMAND_TAP_ITEM_PHRASE                      = "phrase";

    /**
     * "filter " is a prefix of every filter path, including the deeper service and override ones.
     * A test on FILTER_OBJECT alone does not separate filter's own items from theirs, so the
     * longer prefixes have to be checked first.
     */
    public static final String COMMAND_TAP_FILTER                           = "filter";
    public static final String COMMAND_TAP_FILTER_OBJECT                    = "filter ";
    /**
     * These are the filter paths with a plain item: account, password, config, alwaysallow and
     * bypass.
     */
    public static final String COMMAND_TAP_FILTER_ACCOUNT                   = "filter account";
    public static final String COMMAND_TAP_FILTER_PASSWORD                  = "filter password";
    public static final String COMMAND_TAP_FILTER_CONFIG                    = "filter config";
    public static final String COMMAND_TAP_FILTER_ALWAYSALLOW               = "filter alwaysallow";
    public static final String COMMAND_TAP_FILTER_BYPASS                    = "filter bypass";
    /**
     * The filter comlog paths reuse the comlog item words, and "filter comlog" is a prefix of
     * each.
     */
    public static final String COMMAND_TAP_FILTER_COMLOG                    = "filter comlog";
    public static final String COMMAND_TAP_FILTER_COMLOGROLLOPTION          = "filter comlogrolloption";
    public static final String COMMAND_TAP_FILTER_COMLOGROLLSIZE            = "filter comlogrollsize";
    public static final String COMMAND_TAP_FILTER_COMLOGROLLPERIOD          = "filter comlogrollperiod";
    public static final String COMMAND_TAP_FILTER_COMLOGROLLDAY             = "filter comlogrollday";
    public static final String COMMAND_TAP_FILTER_COMLOGROLLTIME            = "filter comlogrolltime";
    public static final String COMMAND_TAP_FILTER_COMLOGROLLTIMEZONE        = "filter comlogrolltimezone";
    public static final String COMMAND_TAP_FILTER_COMLOGDELETEOPTION        = "filter comlogdeleteoption";
    public static final String COMMAND_TAP_FILTER_COMLOGDELETEMAXTIME       = "filter comlogdeletemaxtime";
    public static final String COMMAND_TAP_FILTER_COMLOGDELETEMAXFILES      = "filter comlogdeletemaxfiles";
    /**
     * The filter extlog paths reuse the extlog items, and "filter extlog" is a prefix of each.
     */
    public static final String COMMAND_TAP_FILTER_EXTLOG                    = "filter extlog";
    public static final String COMMAND_TAP_FILTER_EXTLOGROLLOPTION          = "filter extlogrolloption";
    public static final String COMMAND_TAP_FILTER_EXTLOGROLLPERIOD          = "filter extlogrollperiod";
    public static final String COMMAND_TAP_FILTER_EXTLOGROLLDAY             = "filter extlogrollday";
    public static final String COMMAND_TAP_FILTER_EXTLOGROLLTIME            = "filter extlogrolltime";
    public static final String COMMAND_TAP_FILTER_EXTLOGROLLTIMEZONE        = "filter extlogrolltimezone";
    public static final String COMMAND_TAP_FILTER_EXTLOGROLLSIZE            = "filter extlogrollsize";
    public static final String COMMAND_TAP_FILTER_EXTLOGDELETEOPTION        = "filter extlogdeleteoption";
    public static final String COMMAND_TAP_FILTER_EXTLOGDELETEMAXTIME       = "filter extlogdeletemaxtime";
    public static final String COMMAND_TAP_FILTER_EXTLOGDELETEMAXFILES      = "filter extlogdeletemaxfiles";
    public static final String COMMAND_TAP_FILTER_EXTLOGSTOPSERVICE         = "filter extlogstopservice";

    /**
     * These are "filter " plus the 18 extlog field items, in the same order as in the item list.
     */
    public static final String COMMAND_TAP_FILTER_EXTLOGUSERNAME            = "filter extlogusername";
    public static final String COMMAND_TAP_FILTER_EXTLOGSERVERIP            = "filter extlogserverip";
    public static final String COMMAND_TAP_FILTER_EXTLOGSITENAME            = "filter extlogsitename";
    public static final String COMMAND_TAP_FILTER_EXTLOGMETHOD              = "filter extlogmethod";
    public static final String COMMAND_TAP_FILTER_EXTLOGURI                 = "filter extloguri";
    public static final String COMMAND_TAP_FILTER_EXTLOGURISTEM             = "filter extloguristem";
    public static final String COMMAND_TAP_FILTER_EXTLOGURIQUERY            = "filter extloguriquery";
    public static final String COMMAND_TAP_FILTER_EXTLOGHTTPVERSION         = "filter extloghttpversion";
    public static final String COMMAND_TAP_FILTER_EXTLOGHTTPSTATUS          = "filter extloghttpstatus";
    public static final String COMMAND_TAP_FILTER_EXTLOGBYTESSENT           = "filter extlogbytessent";
    public static final String COMMAND_TAP_FILTER_EXTLOGBYTESRECEIVED       = "filter extlogbytesreceived";
    public static final String COMMAND_TAP_FILTER_EXTLOGTIMETAKEN           = "filter extlogtimetaken";
    public static final String COMMAND_TAP_FILTER_EXTLOGUSERAGENT           = "filter extloguseragent";
    public static final String COMMAND_TAP_FILTER_EXTLOGCOOKIE              = "filter extlogcookie";
    public static final String COMMAND_TAP_FILTER_EXTLOGREFERER             = "filter extlogreferer";
    public static final String COMMAND_TAP_FILTER_EXTLOGCACHEDSTATUS        = "filter extlogcachedstatus";
    public static final String COMMAND_TAP_FILTER_EXTLOGFILLPROXY           = "filter extlogfillproxyip";
    public static final String COMMAND_TAP_FILTER_EXTLOGORIGINSERVER        = "filter extlogoriginip";

    /**
     * This object is two words deep, and its items go through "filter service x ". Appending
     * "enable" gives "filter service x enable".
     */
    public static final String COMMAND_TAP_FILTERSERVICE                = "filter service";
    public static final String COMMAND_TAP_FILTERSERVICE_OBJECT         = "filter service ";
    public static final String COMMAND_TAP_FILTERSERVICE_X              = "filter service x";
    public static final String COMMAND_TAP_FILTERSERVICE_X_OBJECT       = "filter service x ";
    /**
     * "filter service x download" is a prefix of the four date and time download paths after it.
     */
    public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOAD      = "filter service x download";
    public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADYEAR   = "filter service x downloadyear";
    public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADMONTH  = "filter service x downloadmonth";
    public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADDAY    = "filter service x downloadday";
    public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADTIME   = "filter service x downloadtime";
    /**
     * The enable, config, account and password paths sit beside the status paths lastaction,
     * actionsuccess and lastdownload.
     */
    public static final String COMMAND_TAP_FILTERSERVICE_ENABLE         = "filter service x enable";
    public static final String COMMAND_TAP_FILTERSERVICE_CONFIG         = "filter service x config";

    public static final String COMMAND_TAP_FILTERSERVICE_ACCOUNT        = "filter service x account";
    public static final String COMMAND_TAP_FILTERSERVICE_PASSWORD       = "filter service x password";
    public static final String COMMAND_TAP_FILTERSERVICE_LASTACTION     = "filter service x lastaction";
    public static final String COMMAND_TAP_FILTERSERVICE_ACTIONSUCCESS = "filter service x actionsuccess";
    public static final String COMMAND_TAP_FILTERSERVICE_LASTDOWNLOAD  = "filter service x lastdownload";
    /**
     * "filter service x day" and "filter service x downloadday" are different paths. They share
     * only the "filter service x " prefix.
     */
    public static final String COMMAND_TAP_FILTERSERVICE_YEAR           = "filter service x year";
    public static final String COMMAND_TAP_FILTERSERVICE_MONTH          = "filter service x month";
    public static final String COMMAND_TAP_FILTERSERVICE_DAY            = "filter service x day";
    public static final String COMMAND_TAP_FILTERSERVICE_TIME           = "filter service x time";

    /**
     * These four paths take the filter-only items blockcountries, logwordhits, flashforward and
     * flashback.
     */
    public static final String COMMAND_TAP_FILTERSERVICE_BLOCKCOUNTRIES = "filter service x blockcountries";
    public static final String COMMAND_TAP_FILTERSERVICE_LOGWORDHITS    = "filter service x logwordhits";
    public static final String COMMAND_TAP_FILTERSERVICE_FLASHFORWARD   = "filter service x flashforward";
    public static final String COMMAND_TAP_FILTERSERVICE_FLASHBACK      = "filter service x flashback";

    /**
     * Category paths go four segments deep before the item: "filter service x category x " +
     * "greenlist" is COMMAND_TAP_FILTERSERVICECATEGORY_GREENLIST.
     */
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY        = "filter service x category";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_OBJECT = "filter service x category ";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_X      = "filter service x category x";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_X_OBJECT = "filter service x category x ";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_GREENLIST = "filter service x category x greenlist";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_AUTOALLOW = "filter service x category x autoallow";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_BLOCKUNRATED = "filter service x category x blockunrated";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_THRESHOLD  = "filter service x category x threshold";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_HELP_URL   = "filter service x category x helpurl";
    /**
     * action, limits and rule finish the category x family, which has eight item paths.
     */
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_ACTION     = "filter service x category x action";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_LIMITS     = "filter service x category x limits";
    public static final String COMMAND_TAP_FILTERSERVICECATEGORY_RULE       = "filter service x category x rule";

    /**
     * filter override takes a single item under its x segment: "filter override x alwaysallow".
     */
    public static final String COMMAND_TAP_FILTEROVERRIDE                = "filter override";
    public static final String COMMAND_TAP_FILTEROVERRIDE_OBJECT         = "filter override ";
    public static final String COMMAND_TAP_FILTEROVERRIDE_X              = "filter override x";
    public static final String COMMAND_TAP_FILTEROVERRIDE_X_OBJECT       = "filter override x ";
    public static final String COMMAND_TAP_FILTEROVERRIDE_ALWAYSALLOW    = "filter override x alwaysallow";

    /**
     * nwplist has one item path, "nwplist x phrase".
     */
    public static final String COMMAND_TAP_NWPLIST              = "nwplist";
    public static final String COMMAND_TAP_NWPLIST_OBJECT       = "nwplist ";
    public static final String COMMAND_TAP_NWPLIST_X            = "nwplist x";
    public static final String COMMAND_TAP_NWPLIST_X_OBJECT     = "nwplist x ";
    public static final String COMMAND_TAP_NWPLIST_PHRASE       = "nwplist x phrase";

    /**
     * The cluster paths are "cluster " plus an item. That prefix also covers the cluster server
     * and cluster service paths below.
     */
    public static final String COMMAND_TAP_CLUSTER                  = "cluster";
    public static final String COMMAND_TAP_CLUSTER_OBJECT           = "cluster ";
    public static final String COMMAND_TAP_CLUSTER_NAME             = "cluster name";
    /**
     * These cluster paths use the cluster items. The failure paths carry "suspectedfailure" and
     * "confirmedfailure".
     */
    public static final String COMMAND_TAP_CLUSTER_HEARTBEAT        = "cluster heartbeat";
    public static final String COMMAND_TAP_CLUSTER_ALERT            = "cluster alert";
    public static final String COMMAND_TAP_CLUSTER_JOINTIMEOUT      = "cluster jointimeout";
    public static final String COMMAND_TAP_CLUSTER_FAILURESUSPECTED = "cluster suspectedfailure";
    public static final String COMMAND_TAP_CLUSTER_FAILURECONFIRMED = "cluster confirmedfailure";
    /**
     * interval, subnet, mask, enable and dirty finish the cluster paths that have no x segment.
     */
    public static final String COMMAND_TAP_CLUSTER_INTERVAL         = "cluster interval";
    public static final String COMMAND_TAP_CLUSTER_SUBNET           = "cluster subnet";
    public static final String COMMAND_TAP_CLUSTER_MASK             = "cluster mask";
    public static final String COMMAND_TAP_CLUSTER_ENABLE           = "cluster enable";
    public static final String COMMAND_TAP_CLUSTER_DIRTY            = "cluster dirty";

    /**
     * "cluster server" and "cluster service" share the prefix "cluster serv", so
     * startsWith("cluster serv") matches both. Their _OBJECT forms differ from the thirteenth
     * character on.
     */
    public static final String COMMAND_TAP_CLUSTERSERVER                = "cluster server";
    public static final String COMMAND_TAP_CLUSTERSERVER_OBJECT         = "cluster server ";
    public static final String COMMAND_TAP_CLUSTERSERVER_X              = "cluster server x";
    public static final String COMMAND_TAP_CLUSTERSERVER_X_OBJECT       = "cluster server x ";
    public static final String COMMAND_TAP_CLUSTERSERVER_NAME           = "cluster server x name";
    public static final String COMMAND_TAP_CLUSTERSERVER_ADDRESS        = "cluster server x address";
    /**
     * These two paths take the "role" and "capacity" items under "cluster server x ".
     */
    public static final String COMMAND_TAP_CLUSTERSERVER_ROLE           = "cluster server x role";
    public static final String COMMAND_TAP_CLUSTERSERVER_CAPACITY       = "cluster server x capacity";

    /**
     * Despite their names, these paths are "cluster type" and "cluster usedefaultports". "cluster
     * type".startsWith("cluster service") is false, so they fall outside the cluster service
     * family.
     */
    public static final String COMMAND_TAP_CLUSTERSERVICETYPE           = "cluster type";
    public static final String COMMAND_TAP_CLUSTERSERVICEUSEDEFAULTPORTS= "cluster usedefaultports";

    /**
     * Cluster service item paths go through "cluster service x ". "cluster service x type" is a
     * different path from COMMAND_TAP_CLUSTERSERVICETYPE.
     */
    public static final String COMMAND_TAP_CLUSTERSERVICE                = "cluster service";
    public static final String COMMAND_TAP_CLUSTERSERVICE_OBJECT         = "cluster service ";
    public static final String COMMAND_TAP_CLUSTERSERVICE_X              = "cluster service x";
    public static final String COMMAND_TAP_CLUSTERSERVICE_X_OBJECT       = "cluster service x ";
    public static final String COMMAND_TAP_CLUSTERSERVICE_NAME           = "cluster service x name";
    /**
     * Among these, "cluster service x webserver" is a prefix of "cluster service x webserverport",
     * and both are separate from "cluster service x address".
     */
    public static final String COMMAND_TAP_CLUSTERSERVICE_DNSNAME           = "cluster service x dnsname";
    public static final String COMMAND_TAP_CLUSTERSERVICE_TYPE           = "cluster service x type";
    public static final String COMMAND_TAP_CLUSTERSERVICE_PORT           = "cluster service x port";
    public static final String COMMAND_TAP_CLUSTERSERVICE_ADDRESS        = "cluster service x address";
    public static final String COMMAND_TAP_CLUSTERSERVICE_LOADWEIGHT     = "cluster service x loadweight";
    public static final String COMMAND_TAP_CLUSTERSERVICE_WEBSERVERPORT  = "cluster service x webserverport";
    public static final String COMMAND_TAP_CLUSTERSERVICE_WEBSERVER      = "cluster service x webserver";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXCEPTIONADDRESS= "cluster service x exceptionaddress";

    /**
     * The cluster service x comlog family includes "comlogstopservice", and "cluster service x
     * comlog" is a prefix of every one of these paths.
     */
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOG         = "cluster service x comlog";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLOPTION   = "cluster service x comlogrolloption";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLSIZE     = "cluster service x comlogrollsize";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLPERIOD   = "cluster service x comlogrollperiod";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLDAY      = "cluster service x comlogrollday";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLTIME     = "cluster service x comlogrolltime";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLTIMEZONE = "cluster service x comlogrolltimezone";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEOPTION   = "cluster service x comlogdeleteoption";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEMAXTIME  = "cluster service x comlogdeletemaxtime";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEMAXFILES = "cluster service x comlogdeletemaxfiles";
    public static final String COMMAND_TAP_CLUSTERSERVICE_COMLOGSTOPSERVICE    = "cluster service x comlogstopservice";

    /**
     * The cluster service x extlog paths reuse the extlog items under "cluster service x ".
     */
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOG         = "cluster service x extlog";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLOPTION   = "cluster service x extlogrolloption";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLPERIOD   = "cluster service x extlogrollperiod";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLDAY      = "cluster service x extlogrollday";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLTIME     = "cluster service x extlogrolltime";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLTIMEZONE = "cluster service x extlogrolltimezone";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLSIZE     = "cluster service x extlogrollsize";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEOPTION   = "cluster service x extlogdeleteoption";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEMAXTIME  = "cluster service x extlogdeletemaxtime";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEMAXFILES = "cluster service x extlogdeletemaxfiles";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGSTOPSERVICE    = "cluster service x extlogstopservice";

    /**
     * These are "cluster service x " plus the 18 extlog field items, in item-list order.
     */
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGUSERNAME       = "cluster service x extlogusername";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGSERVERIP        = "cluster service x extlogserverip";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGSITENAME        = "cluster service x extlogsitename";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGMETHOD          = "cluster service x extlogmethod";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGURI             = "cluster service x extloguri";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGURISTEM         = "cluster service x extloguristem";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGURIQUERY        = "cluster service x extloguriquery";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGHTTPVERSION    = "cluster service x extloghttpversion";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGHTTPSTATUS      = "cluster service x extloghttpstatus";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGBYTESSENT       = "cluster service x extlogbytessent";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGBYTESRECEIVED   = "cluster service x extlogbytesreceived";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGTIMETAKEN       = "cluster service x extlogtimetaken";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGUSERAGENT       = "cluster service x extloguseragent";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGCOOKIE          = "cluster service x extlogcookie";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGREFERER         = "cluster service x extlogreferer";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGCACHEDSTATUS    = "cluster service x extlogcachedstatus";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGFILLPROXY       = "cluster service x extlogfillproxyip";
    public static final String COMMAND_TAP_CLUSTERSERVICE_EXTLOGORIGINSERVER    = "cluster service x extlogoriginip";

/* ************************* Global Constants ********************************/

    public static final String COMMAND_TAP_VALUE_PROXY      = "forward";
    /**
     * "accelerator" and "transparent" equal the object words COMMAND_TAP_HACCEL and
     * COMMAND_TAP_TPROXY, and COMMAND_TAP_VALUE_PROXY equals COMMAND_TAP_HPROXY.
     */
    public static final String COMMAND_TAP_VALUE_ACCEL      = "accelerator";
    public static final String COMMAND_TAP_VALUE_TPROXY     = "transparent";
    /**
     * "enabled"/"disabled" are a third true/false pair, besides yes/no and on/off. "enabled" also
     * equals COMMAND_TAP_ITEM_ENABLED and begins with "enable".
     */
    public static final String COMMAND_TAP_VALUE_ENABLED    = "enabled";
    public static final String COMMAND_TAP_VALUE_DISABLED   = "disabled";
    /**
     * BY_TIME equals COMMAND_TAP_VALUE_DELETE_TIME ("bytime"), but BY_FILE holds "bysize" while
     * COMMAND_TAP_VALUE_DELETE_FILE holds "byfiles". The two "file" constants are not
     * interchangeable.
     */
    public static final String COMMAND_TAP_VALUE_BY_TIME    = "bytime";
    public static final String COMMAND_TAP_VALUE_BY_FILE    = "bysize";

    /**
     * "local" and "gmt" are lower-case words, and equals compares them case-sensitively.
     */
    public static final String COMMAND_TAP_VALUE_TIMEZONE_LOCAL     = "local";
    public static final String COMMAND_TAP_VALUE_TIMEZONE_GMT       = "gmt";

    /**
     * Eight day words in total. "1stofmonth" is the only one starting with a digit, and the other
     * seven are weekday names.
     */
    public static final String COMMAND_TAP_VALUE_DAY_FIRST      = "1stofmonth";
    public static final String COMMAND_TAP_VALUE_DAY_SUNDAY     = "sunday";
    public static final String COMMAND_TAP_VALUE_DAY_MONDAY     = "monday";
    public static final String COMMAND_TAP_VALUE_DAY_TUESDAY    = "tuesday";
    public static final String COMMAND_TAP_VALUE_DAY_WEDNESDAY  = "wednesday";
    public static final String COMMAND_TAP_VALUE_DAY_THURSDAY   = "thursday";
    public static final String COMMAND_TAP_VALUE_DAY_FRIDAY  = "friday";
    public static final String COMMAND_TAP_VALUE_DAY_SATURDAY   = "saturday";

    /**
     * "nodelete" begins with COMMAND_TAP_VALUE_FALSE ("no"), so startsWith("no") also matches it.
     */
    public static final String COMMAND_TAP_VALUE_DELETE_NONE      = "nodelete";
    public static final String COMMAND_TAP_VALUE_DELETE_TIME      = "bytime";
    public static final String COMMAND_TAP_VALUE_DELETE_FILE      = "byfiles";

    /**
     * AVAILABLE holds "active", the same as COMMAND_TAP_ITEM_ACTIVE, and UNAVAILABLE holds
     * "offline", not a word built from its name.
     */
    public static final String COMMAND_TAP_VALUE_ROLE_AVAILABLE   = "active";
    public static final String COMMAND_TAP_VALUE_ROLE_UNAVAILABLE = "offline";
    public static final String COMMAND_TAP_VALUE_ROLE_STANDBY     = "standby";

    /**
     * 24 hour words run from "12 mid" through "11 pm". Each contains a space, the same as
     * SEPARATOR, so splitting a path-and-value text on spaces cuts a time such as "1 am" into "1"
     * and "am".
     */
    public static final String COMMAND_TAP_VALUE_TIME_MIDNIGHT  = "12 mid";
    public static final String COMMAND_TAP_VALUE_TIME_1_AM      = "1 am";
    public static final String COMMAND_TAP_VALUE_TIME_2_AM      = "2 am";
    public static final String COMMAND_TAP_VALUE_TIME_3_AM      = "3 am";
    public static final String COMMAND_TAP_VALUE_TIME_4_AM      = "4 am";
    public static final String COMMAND_TAP_VALUE_TIME_5_AM      = "5 am";
    public static final String COMMAND_TAP_VALUE_TIME_6_AM      = "6 am";
    public static final String COMMAND_TAP_VALUE_TIME_7_AM      = "7 am";
    public static final String COMMAND_TAP_VALUE_TIME_8_AM      = "8 am";
    public static final String COMMAND_TAP_VALUE_TIME_9_AM      = "9 am";
    public static final String COMMAND_TAP_VALUE_TIME_10_AM     = "10 am";
    public static final String COMMAND_TAP_VALUE_TIME_11_AM     = "11 am";
    /**
     * "12 noon" and "12 mid" both start with "12 ", so after a space split both give the first
     * token "12", and only the full string tells them apart.
     */
    public static final String COMMAND_TAP_VALUE_TIME_NOON      = "12 noon";
    public static final String COMMAND_TAP_VALUE_TIME_1_PM      = "1 pm";
    public static final String COMMAND_TAP_VALUE_TIME_2_PM      = "2 pm";
    public static final String COMMAND_TAP_VALUE_TIME_3_PM      = "3 pm";
    public static final String COMMAND_TAP_VALUE_TIME_4_PM      = "4 pm";
    public static final String COMMAND_TAP_VALUE_TIME_5_PM      = "5 pm";
    public static final String COMMAND_TAP_VALUE_TIME_6_PM      = "6 pm";
    public static final String COMMAND_TAP_VALUE_TIME_7_PM      = "7 pm";
    public static final String COMMAND_TAP_VALUE_TIME_8_PM      = "8 pm";
    public static final String COMMAND_TAP_VALUE_TIME_9_PM      = "9 pm";
    public static final String COMMAND_TAP_VALUE_TIME_10_PM     = "10 pm";
    public static final String COMMAND_TAP_VALUE_TIME_11_PM     = "11 pm";

    /**
     * These value words are lower-case single words. "cache" and "bypass" equal object words, and
     * "daily" is a prefix of the daily item words.
     */
    public static final String COMMAND_TAP_VALUE_NORMAL      = "normal";
    public static final String COMMAND_TAP_VALUE_CACHE       = "cache";
    public static final String COMMAND_TAP_VALUE_MEMORY      = "memory";
    public static final String COMMAND_TAP_VALUE_BYPASS      = "bypass";
    public static final String COMMAND_TAP_VALUE_START       = "start";
    public static final String COMMAND_TAP_VALUE_ABORT       = "abort";
    public static final String COMMAND_TAP_VALUE_IMMEDIATE   = "immediate";
    public static final String COMMAND_TAP_VALUE_DAILY       = "daily";

    /* ********************** Patch Download / upgrade commands */

    public static final String COMMAND_TAP_ITEM_UPGRADE          = "upgrade";
    /**
     * The three version item values are longer than their names suggest: "lastinstalledversion",
     * "currentrunningversion" and "newinstallversion". "versiondescription" begins with "version".
     */
    public static final String COMMAND_TAP_ITEM_LASTVERSION      = "lastinstalledversion";
    public static final String COMMAND_TAP_ITEM_CURRENTVERSION   = "currentrunningversion";
    public static final String COMMAND_TAP_ITEM_NEWVERSION       = "newinstallversion";
    public static final String COMMAND_TAP_ITEM_DESCRIPTION      = "versiondescription";
    /**
     * "enableinstall" and "enabledownload" both begin with "enable", so
     * startsWith(COMMAND_TAP_ITEM_ENABLE) matches them.
     */
    public static final String COMMAND_TAP_ITEM_ENABLEINSTALL    = "enableinstall";
    public static final String COMMAND_TAP_ITEM_ENABLEDOWNLOAD   = "enabledownload";
    public static final String COMMAND_TAP_ITEM_INSTALLURL       = "installurl";
    /**
     * The value is "urlconnectionthroughproxy", which is what "upgrade x
     * urlconnectionthroughproxy" carries.
     */
    public static final String COMMAND_TAP_ITEM_CONNECTTHRUPROXY = "urlconnectionthroughproxy";
    /**
     * These hold "address" and "port", the same as the general address and port items, so "upgrade
     * x address" cannot be traced back to this constant by value alone.
     */
    public static final String COMMAND_TAP_ITEM_INSTALLPROXYADDRESS = "address";
    public static final String COMMAND_TAP_ITEM_INSTALLPROXYPORT    = "port";
    public static final String COMMAND_TAP_ITEM_INSTALLTIME         = "installtime";
    /**
     * "downloadtime" equals COMMAND_TAP_ITEM_DOWNLOADTIME and begins with "download".
     */
    public static final String COMMAND_TAP_ITEM_PATCHDOWNLOADTIME   = "downloadtime";
    /**
     * "upgradestate" and "upgradelog" begin with "upgrade", so startsWith(COMMAND_TAP_UPGRADE)
     * matches these items as well as the object word.
     */
    public static final String COMMAND_TAP_ITEM_UPGRADESTATE    = "upgradestate";
    public static final String COMMAND_TAP_ITEM_UPGRADELOG      = "upgradelog";

    /**
     * Upgrade item paths go through "upgrade x ": COMMAND_TAP_UPGRADE_X_OBJECT + "installurl" is
     * "upgrade x installurl".
     */
    public static final String COMMAND_TAP_UPGRADE                    = "upgrade";
    public static final String COMMAND_TAP_UPGRADE_OBJECT             = "upgrade ";
    public static final String COMMAND_TAP_UPGRADE_X                  = "upgrade x";
    public static final String COMMAND_TAP_UPGRADE_X_OBJECT           = "upgrade x ";
    public static final String COMMAND_TAP_UPGRADE_NAME               = "upgrade x name";
    public static final String COMMAND_TAP_UPGRADE_LASTVERSION        = "upgrade x lastinstalledversion";
    public static final String COMMAND_TAP_UPGRADE_CURRENTVERSION     = "upgrade x currentrunningversion";
    public static final String COMMAND_TAP_UPGRADE_NEWVERSION         = "upgrade x newinstallversion";
    public static final String COMMAND_TAP_UPGRADE_DESCRIPTION        = "upgrade x versiondescription";
    public static final String COMMAND_TAP_UPGRADE_ENABLEINSTALL      = "upgrade x enableinstall";
    public static final String COMMAND_TAP_UPGRADE_ENABLEDOWNLOAD     = "upgrade x enabledownload";
    public static final String COMMAND_TAP_UPGRADE_INSTALLURL         = "upgrade x installurl";
    public static final String COMMAND_TAP_UPGRADE_CONNECTTHRUPROXY   = "upgrade x urlconnectionthroughproxy";
    /**
     * These two paths end in the shared "address" and "port" items.
     */
    public static final String COMMAND_TAP_UPGRADE_INSTALLPROXYADDRESS = "upgrade x address";
    public static final String COMMAND_TAP_UPGRADE_INSTALLPROXYPORT   = "upgrade x port";
    public static final String COMMAND_TAP_UPGRADE_INSTALLTIME        = "upgrade x installtime";
    public static final String COMMAND_TAP_UPGRADE_PATCHDOWNLOADTIME  = "upgrade x downloadtime";
    public static final String COMMAND_TAP_UPGRADE_UPGRADESTATE       = "upgrade x upgradestate";
    public static final String COMMAND_TAP_UPGRADE_UPGRADELOG         = "upgrade x upgradelog";

    /* ************************ SNMP. ************************ */

    public static final String COMMAND_TAP_SNMP           = "snmp";
    public static final String COMMAND_TAP_SNMP_OBJECT    = "snmp ";
    public static final String COMMAND_TAP_SNMP_NAME      = "snmp name";
    public static final String COMMAND_TAP_SNMP_HARDWARE  = "snmp hardware";
    public static final String COMMAND_TAP_SNMP_LOCATION  = "snmp location";
    public static final String COMMAND_TAP_SNMP_CONTACT   = "snmp contact";
    public static final String COMMAND_TAP_SNMP_MONITOR   = "snmp monitor";
    public static final String COMMAND_TAP_SNMP_CONTROL   = "snmp control";
    public static final String COMMAND_TAP_SNMP_TRAP      = "snmp trap";

    /**
     * ftpforward takes enable, separator, emailuser, authentication and address. Its email path
     * ends in "emailuser", not in "email".
     */
    public static final String COMMAND_TAP_FTP_FORWARD              = "ftpforward";
    public static final String COMMAND_TAP_FTP_FORWARD_OBJECT       = "ftpforward ";
    public static final String COMMAND_TAP_FTP_FORWARD_ENABLE       = "ftpforward enable";
    public static final String COMMAND_TAP_FTP_FORWARD_FTPSEPARATOR = "ftpforward separator";
    public static final String COMMAND_TAP_FTP_FORWARD_EMAIL        = "ftpforward emailuser";
    public static final String COMMAND_TAP_FTP_FORWARD_AUTHENTICATION = "ftpforward authentication";
    public static final String COMMAND_TAP_FTP_FORWARD_ADDRESS        = "ftpforward address";

    /**
     * "ftpaccelerator name" sits directly under the root, and "ftpaccelerator x name" under the x
     * segment.
     */
    public static final String COMMAND_TAP_FTP_ACCELERATOR                  = "ftpaccelerator";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_OBJECT           = "ftpaccelerator ";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_NAME             = "ftpaccelerator name";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_X                = "ftpaccelerator x";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT         = "ftpaccelerator x ";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_X_NAME           = "ftpaccelerator x name";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_X_ADDRESS        = "ftpaccelerator x address";
    public static final String COMMAND_TAP_FTP_ACCELERATOR_X_ENABLE         = "ftpaccelerator x enable";

    /**
     * "miniftpserver" ends with "ftpserver", the value of COMMAND_TAP_ITEM_FTPSERVER, so
     * endsWith("ftpserver") matches both.
     */
    public static final String COMMAND_TAP_MINIFTP_SERVER           = "miniftpserver";
    public static final String COMMAND_TAP_MINIFTP_SERVER_OBJECT    = "miniftpserver ";
    public static final String COMMAND_TAP_MINIFTP_SERVER_ENABLE    = "miniftpserver enable";
    public static final String COMMAND_TAP_MINIFTP_SERVER_PORT      = "miniftpserver port";
    public static final String COMMAND_TAP_MINIFTP_SERVER_ADDRESS   = "miniftpserver address";

    /**
     * "miniwebserver errorpagelanguage" is a prefix of "miniwebserver errorpagelanguagelist", so
     * only equals separates the two.
     */
    public static final String COMMAND_TAP_MINIWEB_SERVER                           = "miniwebserver";
    public static final String COMMAND_TAP_MINIWEB_SERVER_OBJECT                    = "miniwebserver ";
    public static final String COMMAND_TAP_MINIWEB_SERVER_ERRORPORT                 = "miniwebserver errorport";
    public static final String COMMAND_TAP_MINIWEB_SERVER_ERRORPAGELANGUAGE         = "miniwebserver errorpagelanguage";
    public static final String COMMAND_TAP_MINIWEB_SERVER_ERRORPAGELANGUAGELIST     = "miniwebserver errorpagelanguagelist";


    /* *********************** AKAMAI commands. ************************ */

    public static final String COMMAND_TAP_AKAMAI              = "akamai";
    /**
     * COMMAND_TAP_AKAMAI_OBJECT ends in a space. COMMAND_TAP_AKAMAIZER begins with the same six
     * letters, but "akamaizer host".startsWith(COMMAND_TAP_AKAMAI_OBJECT) is false.
     */
    public static final String COMMAND_TAP_AKAMAI_OBJECT       = "akamai ";
    public static final String COMMAND_TAP_AKAMAI_ENABLE       = "akamai enable";
    /**
     * These paths take the items declared for this family, reportregions through adminemail.
     */
    public static final String COMMAND_TAP_AKAMAI_REPORTREGIONS= "akamai reportregions";
    public static final String COMMAND_TAP_AKAMAI_SERVICEREQUESTS = "akamai servicerequests";
    public static final String COMMAND_TAP_AKAMAI_ADMINNAME    = "akamai adminname";
    public static final String COMMAND_TAP_AKAMAI_ADMINPHONE   = "akamai adminphone";
    public static final String COMMAND_TAP_AKAMAI_ADMINEMAIL   = "akamai adminemail";
    /**
     * "akamai mask" is separate from "akamai cidrblock x mask", and the two differ only in the
     * middle segments.
     */
    public static final String COMMAND_TAP_AKAMAI_MASK         = "akamai mask";

    /**
     * "akamai cidrblock" is itself an object with _OBJECT and _X forms. Its only item path is
     * "akamai cidrblock x mask".
     */
    public static final String COMMAND_TAP_AKAMAICIDRBLOCK                  = "akamai cidrblock";
    public static final String COMMAND_TAP_AKAMAICIDRBLOCK_OBJECT           = "akamai cidrblock ";
    public static final String COMMAND_TAP_AKAMAICIDRBLOCK_X                = "akamai cidrblock x";
    public static final String COMMAND_TAP_AKAMAICIDRBLOCK_X_OBJECT         = "akamai cidrblock x ";
    public static final String COMMAND_TAP_AKAMAICIDRBLOCK_MASK             = "akamai cidrblock x mask";

/* ****************************** EdgeSuite Constants. ************************* */

    public static final int NO_CACHE_ADVISOR = -1;
    /**
     * The three cache modes are -1, 0 and 1, and NO_CACHE_ADVISOR is the only negative one. The
     * matching words are the three strings that follow.
     */
    public static final int LOCAL_CACHE      = 0;
    public static final int MASTER_CACHE     = 1;

    /**
     * "localcache", "mastercache" and "nocacheadvisor" share no prefix, so equals and startsWith
     * agree among them.
     */
    public static final String COMMAND_TAP_ITEM_LOCAL_CACHE            = "localcache";
    public static final String COMMAND_TAP_ITEM_MASTER_CACHE           = "mastercache";
    public static final String COMMAND_TAP_ITEM_NO_CACHE_ADVISOR       = "nocacheadvisor";
    /**
     * These item words back the edgix paths below. "enabled" also equals
     * COMMAND_TAP_VALUE_ENABLED.
     */
    public static final String COMMAND_TAP_ITEM_MODE                   = "mode";
    public static final String COMMAND_TAP_ITEM_STATISTICS             = "statistics";
    public static final String COMMAND_TAP_ITEM_ENABLED                = "enabled";
    public static final String COMMAND_TAP_ITEM_ONLINE                 = "online";
    public static final String COMMAND_TAP_ITEM_AUTHORIZED             = "authorized";
    public static final String COMMAND_TAP_ITEM_SERIALNUMBER           = "serialnumber";

    /**
     * "hitratewithedgix" and "hitratewithoutedgix" both begin with "hitratewith", so
     * startsWith("hitratewith") matches both.
     */
    public static final String COMMAND_TAP_ITEM_OBJECTSDELIVERED       = "objectsdelivered";
    public static final String COMMAND_TAP_ITEM_KBYTESDELIVERED        = "kbytesdelivered";
    public static final String COMMAND_TAP_ITEM_PERCENTPREDELIVERED    = "percentpredelivered";
    public static final String COMMAND_TAP_ITEM_PERCENTPREFRESHENED    = "percentprefreshened";
    public static final String COMMAND_TAP_ITEM_HITRATEWITHEDGIX       = "hitratewithedgix";
    public static final String COMMAND_TAP_ITEM_HITRATEWITHOUTEDGIX    = "hitratewithoutedgix";
    public static final String COMMAND_TAP_ITEM_OBJECTSTRANSMITTED     = "objectstransmitted";
    public static final String COMMAND_TAP_ITEM_KBYTESTRANSMITTED      = "kbytestransmitted";
    public static final String COMMAND_TAP_ITEM_TRANSMITQUEUESTALLS    = "transmitqueuestalls";
    public static final String COMMAND_TAP_ITEM_AVERAGEGETCYCLETIME    = "averagegetcycletime";

    /**
     * The edgix paths are "edgix " plus one item. Address, version and status reuse the general
     * items.
     */
    public static final String COMMAND_TAP_EDGIX                       = "edgix";
    public static final String COMMAND_TAP_EDGIX_OBJECT                = "edgix ";
    public static final String COMMAND_TAP_EDGIX_MODE                  = "edgix mode";
    public static final String COMMAND_TAP_EDGIX_STATUS                = "edgix status";
    public static final String COMMAND_TAP_EDGIX_STATISTICS            = "edgix statistics";
    public static final String COMMAND_TAP_EDGIX_ENABLED               = "edgix enabled";
    public static final String COMMAND_TAP_EDGIX_ONLINE                = "edgix online";
    public static final String COMMAND_TAP_EDGIX_AUTHORIZED            = "edgix authorized";
    public static final String COMMAND_TAP_EDGIX_ADDRESS               = "edgix address";
    public static final String COMMAND_TAP_EDGIX_VERSION               = "edgix version";
    public static final String COMMAND_TAP_EDGIX_SERIALNUMBER          = "edgix serialnumber";
    /**
     * These ten statistics paths use the statistics items declared above, one for one.
     */
    public static final String COMMAND_TAP_EDGIX_OBJECTSDELIVERED      = "edgix objectsdelivered";
    public static final String COMMAND_TAP_EDGIX_KBYTESDELIVERED       = "edgix kbytesdelivered";
    public static final String COMMAND_TAP_EDGIX_PERCENTPREDELIVERED   = "edgix percentpredelivered";
    public static final String COMMAND_TAP_EDGIX_PERCENTPREFRESHENED   = "edgix percentprefreshened";
    public static final String COMMAND_TAP_EDGIX_HITRATEWITHEDGIX      = "edgix hitratewithedgix";
    public static final String COMMAND_TAP_EDGIX_HITRATEWITHOUTEDGIX   = "edgix hitratewithoutedgix";
    public static final String COMMAND_TAP_EDGIX_OBJECTSTRANSMITTED    = "edgix objectstransmitted";
    public static final String COMMAND_TAP_EDGIX_KBYTESTRANSMITTED     = "edgix kbytestransmitted";
    public static final String COMMAND_TAP_EDGIX_TRANSMITQUEUESTALLS   = "edgix transmitqueuestalls";
    public static final String COMMAND_TAP_EDGIX_AVERAGEGETCYCLETIME   = "edgix averagegetcycletime";

    /**
     * The pinlist paths are "pinlist " plus an item, and the urlmask sub-object below repeats
     * type, level and images.
     */
    public static final String COMMAND_TAP_PIN                          = "pinlist";
    public static final String COMMAND_TAP_PIN_OBJECT                   = "pinlist ";
    public static final String COMMAND_TAP_PIN_ENABLE                   = "pinlist enable";
    public static final String COMMAND_TAP_PIN_FREQUENCY                = "pinlist frequency";
    public static final String COMMAND_TAP_PIN_TIME                     = "pinlist time";
    public static final String COMMAND_TAP_PIN_TYPE                     = "pinlist type";
    public static final String COMMAND_TAP_PIN_LEVEL                    = "pinlist level";
    public static final String COMMAND_TAP_PIN_IMAGES                   = "pinlist images";

    /**
     * "pinlist urlmask" is a prefix of every urlmask path, and its items go through "pinlist
     * urlmask x ".
     */
    public static final String COMMAND_TAP_PINURLMASK                   =  "pinlist urlmask";
    public static final String COMMAND_TAP_PINURLMASK_OBJECT            =  "pinlist urlmask ";
    public static final String COMMAND_TAP_PINURLMASK_X                 =  "pinlist urlmask x";
    public static final String COMMAND_TAP_PINURLMASK_X_OBJECT          =  "pinlist urlmask x ";
    public static final String COMMAND_TAP_PINURLMASK_TYPE              =  "pinlist urlmask x type";
    public static final String COMMAND_TAP_PINURLMASK_LEVEL             =  "pinlist urlmask x level";
    public static final String COMMAND_TAP_PINURLMASK_IMAGES            =  "pinlist urlmask x images";

    /**
     * purgelist takes status and action directly, and urlmask as a sub-object.
     */
    public static final String COMMAND_TAP_PURGE                        = "purgelist";
    public static final String COMMAND_TAP_PURGE_OBJECT                 = "purgelist ";
    public static final String COMMAND_TAP_PURGE_STATUS                 = "purgelist status";
    public static final String COMMAND_TAP_PURGE_ACTION                 = "purgelist action";

    /**
     * PURGEURLMASK_X ends at the x segment, and no item paths follow it.
     */
    public static final String COMMAND_TAP_PURGEURLMASK                 = "purgelist urlmask";
    public static final String COMMAND_TAP_PURGEURLMASK_OBJECT          = "purgelist urlmask ";
    public static final String COMMAND_TAP_PURGEURLMASK_X               = "purgelist urlmask x";

    /**
     * "akamaizer" begins with "akamai", so startsWith(COMMAND_TAP_AKAMAI) matches it.
     * COMMAND_TAP_AKAMAIZER_OBJECT keeps its own paths apart with a trailing space.
     */
    public static final String COMMAND_TAP_AKAMAIZER                    = "akamaizer";
    public static final String COMMAND_TAP_AKAMAIZER_OBJECT             = "akamaizer ";
    public static final String COMMAND_TAP_AKAMAIZER_ENABLE             = "akamaizer enable";
    /**
     * These akamaizer paths take items directly, without an x segment. "akamaizer typecode" is a
     * prefix of "akamaizer typecodeoverride".
     */
    public static final String COMMAND_TAP_AKAMAIZER_CODE               = "akamaizer code";
    public static final String COMMAND_TAP_AKAMAIZER_DEFAULTTYPECODE    = "akamaizer defaulttypecode";
    public static final String COMMAND_TAP_AKAMAIZER_DEFAULTFINGERPRINTING  = "akamaizer defaultfingerprinting";
    public static final String COMMAND_TAP_AKAMAIZER_HOST               = "akamaizer host";
    public static final String COMMAND_TAP_AKAMAIZER_TYPECODEOVERRIDE   = "akamaizer typecodeoverride";
    public static final String COMMAND_TAP_AKAMAIZER_FINGERPRINTINGOVERRIDE   = "akamaizer fingerprintingoverride";
    public static final String COMMAND_TAP_AKAMAIZER_EXCEPTION          = "akamaizer exception";
    public static final String COMMAND_TAP_AKAMAIZER_TYPECODE           = "akamaizer typecode";
    public static final String COMMAND_TAP_AKAMAIZER_FINGERPRINTING     = "akamaizer fingerprinting";

    /**
     * The provider paths go through "akamaizer provider x " and repeat most of akamaizer's own
     * items there.
     */
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER            = "akamaizer provider";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_OBJECT     = "akamaizer provider ";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_X          = "akamaizer provider x";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_X_OBJECT   = "akamaizer provider x ";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_CODE       = "akamaizer provider x code";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_DEFAULTTYPECODE      = "akamaizer provider x defaulttypecode";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_DEFAULTFINGERPRINTING= "akamaizer provider x defaultfingerprinting";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_HOST       = "akamaizer provider x host";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_EXCEPTION  = "akamaizer provider x exception";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODE   = "akamaizer provider x typecode";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTING  = "akamaizer provider x fingerprinting";

    /**
     * This is the deepest family, six segments: "akamaizer provider x typecodeoverride x " +
     * "typecode" gives COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_TYPECODE.
     */
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE    = "akamaizer provider x typecodeoverride";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_OBJECT    = "akamaizer provider x typecodeoverride ";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X         = "akamaizer provider x typecodeoverride x";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X_OBJECT  = "akamaizer provider x typecodeoverride x ";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_TYPECODE  = "akamaizer provider x typecodeoverride x typecode";

    /**
     * This mirrors the typecodeoverride family, with fingerprinting as both the sub-object prefix
     * and the final item.
     */
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE    = "akamaizer provider x fingerprintingoverride";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_OBJECT    = "akamaizer provider x fingerprintingoverride ";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X         = "akamaizer provider x fingerprintingoverride x";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X_OBJECT  = "akamaizer provider x fingerprintingoverride x ";
    public static final String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_FINGERPRINTING    = "akamaizer provider x fingerprintingoverride x fingerprinting";

    /* ****************************** 3rd Party Extensions *********************** */

    public static final String COMMAND_TAP_EXTENSION                = "softchip";
    /**
     * The install, download, url and comment paths join COMMAND_TAP_EXTENSION_OBJECT directly and
     * do not use the x forms, so "softchip install" has no x segment.
     */
    public static final String COMMAND_TAP_EXTENSION_OBJECT         = "softchip ";
    public static final String COMMAND_TAP_EXTENSION_X              = "softchip x";
    public static final String COMMAND_TAP_EXTENSION_X_OBJECT       = "softchip x ";
    /**
     * "softchip download" and "softchip url" reuse COMMAND_TAP_ITEM_DOWNLOAD and
     * COMMAND_TAP_ITEM_URL.
     */
    public static final String COMMAND_TAP_EXTENSION_INSTALL        = "softchip install";
    public static final String COMMAND_TAP_EXTENSION_DOWNLOAD       = "softchip download";
    public static final String COMMAND_TAP_EXTENSION_URL            = "softchip url";
    public static final String COMMAND_TAP_EXTENSION_COMMENT        = "softchip comment";

    /* ******************** Alert system *********************** */

    public static final String COMMAND_TAP_ALERT_OBJECT                = "alert ";
    /**
     * "alert syslog" is a prefix of "alert syslogserver" and "alert syslogport", so only equals
     * separates the three.
     */
    public static final String COMMAND_TAP_ALERT_SYSLOG                = "alert syslog";
    public static final String COMMAND_TAP_ALERT_NAME                  = "alert name";
    public static final String COMMAND_TAP_ALERT_SYSLOGSERVER          = "alert syslogserver";
    public static final String COMMAND_TAP_ALERT_SYSLOGPORT            = "alert syslogport";
    /**
     * "alert email" uses COMMAND_TAP_ITEM_SYSEMAIL ("email"), and it is a prefix of "alert
     * emailreceipt" and "alert emailserver".
     */
    public static final String COMMAND_TAP_ALERT_EMAIL                 = "alert email";
    public static final String COMMAND_TAP_ALERT_EMAILRECEIPT          = "alert emailreceipt";
    public static final String COMMAND_TAP_ALERT_EMAILSERVER           = "alert emailserver";
    /**
     * These are the 11 event paths, "alert " plus each event item, in the order the items are
     * declared.
     */
    public static final String COMMAND_TAP_ALERT_DISKSPACESHORTAGE     = "alert diskspaceshortage";
    public static final String COMMAND_TAP_ALERT_ECBSHORTAGE           = "alert ecbshortage";
    public static final String COMMAND_TAP_ALERT_PINGFLOODING          = "alert pingflooding";
    public static final String COMMAND_TAP_ALERT_SYNFLOODING           = "alert synflooding";
    public static final String COMMAND_TAP_ALERT_UDPFLOODING           = "alert udpflooding";
    public static final String COMMAND_TAP_ALERT_ICPPARENTDOWN         = "alert icpparentdown";
    public static final String COMMAND_TAP_ALERT_SOCKSSERVERDOWN       = "alert socksserverdown";
    public static final String COMMAND_TAP_ALERT_SYSTEMUP              = "alert systemup";
    public static final String COMMAND_TAP_ALERT_SYSTEMDOWN            = "alert systemdown";
    public static final String COMMAND_TAP_ALERT_LOGINFAILURE          = "alert loginfailure";
    public static final String COMMAND_TAP_ALERT_CONFIGCHANGE          = "alert configchange";

}

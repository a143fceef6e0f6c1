/*
 * Defines the fixed vocabulary that the appliance command handling builds and compares: separator
 * characters, top-level command words, numbered verb indexes, item keywords, full object paths and
 * allowed item values. The interface has no methods, so any class that implements it sees every
 * field here and in ApplianceConstants by its simple name. Object paths are plain strings joined
 * by single spaces. A path starts with a base word, may pass through a base-plus-space _OBJECT
 * form and a literal x token for the _X forms, and ends in an item word, as in "icpneighbor x
 * name". Every field is a compile-time constant, so its value is copied into each caller when that
 * caller compiles.
 */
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
	 * String twin of COMMAND_VALUE_DESIGNATION, holding the same single character. Use the char
	 * with indexOf(char) and this form where an API wants a String. The two must stay equal: for
	 * "mode=on", indexOf('=') and indexOf("=") both return 4 only while they match.
	 */
	public static final String VALUE_DESIGNATION = "=";


	/**
	 * Splits a line into phrases before each phrase is split into key and value. For "a=1,b=2" the
	 * comma sits at index 3, which yields "a=1" and "b=2"; each phrase then splits at its own '='.
	 */
	public static final char COMMAND_PHRASE_SEPARATOR = ',';

	/**
	 * A comma has no special meaning in a regular expression, so String.split(PHRASE_SEPARATOR)
	 * splits literally. That does not hold for the '.' separators declared above: as a regex, "."
	 * matches any character, and splitting on it would return an empty array rather than segments.
	 */
	public static final String PHRASE_SEPARATOR = ",";

	/*
	 * Separates the words of a command.
	 */
	public static final char COMMAND_SEPARATOR = ' ';

	/**
	 * Same space as COMMAND_SEPARATOR, in String form, and the character that joins the words of
	 * the composed paths below. "gateway address".split(SEPARATOR) gives two words. A doubled
	 * space inside a line gives an empty middle token, because String.split keeps inner empty
	 * strings.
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

	/**
	 * The top-level command words from here to COMMAND_CLS are all lower case, and String.equals
	 * is case-sensitive. A typed "Install" therefore matches none of them unless the input is
	 * lower-cased first.
	 */
	public static final String COMMAND_INSTALL = "install";

	/**
	 * backupfile, copyfile and removefile share the suffix "file", but none of them is a prefix of
	 * another. An equals test or a startsWith test on the first word therefore picks exactly one
	 * of the three.
	 */
	public static final String COMMAND_BACKUPFILE = "backupfile";

	public static final String COMMAND_COPYFILE = "copyfile";

	public static final String COMMAND_REMOVEFILE = "removefile";

	/**
	 * insertclass and removeclass differ only in their leading verb. Like removefile, removeclass
	 * begins with the settings verb held in COMMAND_SETTINGS_REMOVE below.
	 */
	public static final String COMMAND_INSERTCLASS = "insertclass";

	public static final String COMMAND_REMOVECLASS = "removeclass";

	public static final String COMMAND_UNDOLOG = "undolog";

	/**
	 * The leading colon keeps this word from equalling the plain "initialize" held by
	 * COMMAND_TAP_ITEM_INITIALIZE. An equals comparison therefore tells the top-level command
	 * apart from the item keyword even though both contain the same letters.
	 */
	public static final String COMMAND_INITIALIZE = ":initialize";

	/**
	 * Paired with COMMAND_HELP_SYMBOL on the next constant. A matcher that should accept help must
	 * test both, because the two strings share no characters.
	 */
	public static final String COMMAND_HELP = "help";

	/**
	 * A single character that is also a regex quantifier. Comparing it with equals works as
	 * written, but passing it to String.matches or split unescaped would throw
	 * PatternSyntaxException, since "?" alone is a dangling quantifier.
	 */
	public static final String COMMAND_HELP_SYMBOL = "?";

	/**
	 * ping and health are separate single words. Neither has a numeric COMMAND_TAP_INDEX_*
	 * counterpart, so they can only be recognised by their text.
	 */
	public static final String COMMAND_PING = "ping";

	public static final String COMMAND_HEALTH = "health";

	/**
	 * A single word with no space. It can be compared whole against the first token, unlike the
	 * space-joined paths such as "purgelist action" further down.
	 */
	public static final String COMMAND_PURGECACHE = "purgecache";

	public static final String COMMAND_IDENTITY = "identity";

	/**
	 * The verb words from here to COMMAND_SETTINGS_RESTORE name actions on settings. Only some of
	 * them have a numeric COMMAND_TAP_INDEX_* counterpart further down; put, get, show, query,
	 * delete and replace have none.
	 */
	public static final String COMMAND_SETTINGS_SET = "set";

	public static final String COMMAND_SETTINGS_PUT = "put";

	/**
	 * Has the numeric counterpart COMMAND_TAP_INDEX_LIST, which is 3. The neighbouring get, show
	 * and query words have no index of their own.
	 */
	public static final String COMMAND_SETTINGS_LIST = "list";

	public static final String COMMAND_SETTINGS_GET = "get";

	public static final String COMMAND_SETTINGS_SHOW = "show";

	public static final String COMMAND_SETTINGS_QUERY = "query";

	/**
	 * "add" is also the start of "address", "addressassigned" and "addons" further down. A
	 * startsWith test against this verb would accept those words as well, while equals would not.
	 */
	public static final String COMMAND_SETTINGS_ADD = "add";

	/**
	 * "remove" begins both COMMAND_REMOVEFILE and COMMAND_REMOVECLASS. A startsWith check on this
	 * verb accepts "removefile" and "removeclass"; only a whole-word equals keeps the three apart.
	 */
	public static final String COMMAND_SETTINGS_REMOVE = "remove";

	public static final String COMMAND_SETTINGS_DELETE = "delete";

	/**
	 * Pairs by name with COMMAND_TAP_INDEX_EXISTS, which is 5. No other verb word here begins with
	 * "exists", so a prefix test on it is unambiguous.
	 */
	public static final String COMMAND_SETTINGS_EXISTS = "exists";

	/**
	 * The constant named for commit holds "apply", not "commit". A keyword check that tests only
	 * this constant will not accept the word commit, which is held by COMMAND_SETTINGS_COMMIT_2.
	 */
	public static final String COMMAND_SETTINGS_COMMIT = "apply";

	/**
	 * Second spelling under the commit name. There is one COMMAND_TAP_INDEX_COMMIT, so the two
	 * commit words share a single index number.
	 */
	public static final String COMMAND_SETTINGS_COMMIT_2 = "commit";

	/**
	 * The constant named for revert holds "cancel". The word revert itself is held by
	 * COMMAND_SETTINGS_REVERT_2.
	 */
	public static final String COMMAND_SETTINGS_REVERT = "cancel";

	/**
	 * Second spelling under the revert name, sharing COMMAND_TAP_INDEX_REVERT (7) with "cancel".
	 */
	public static final String COMMAND_SETTINGS_REVERT_2 = "revert";

	/**
	 * Lower-case "clear" differs from the action string Clear further down by case alone. equals
	 * returns false between them, while equalsIgnoreCase returns true.
	 */
	public static final String COMMAND_SETTINGS_CLEAR = "clear";

	public static final String COMMAND_SETTINGS_REPLACE = "replace";

	/**
	 * export has index 12 and import has index 11. Their numeric order is the reverse of the order
	 * in which the two words are declared here.
	 */
	public static final String COMMAND_SETTINGS_EXPORT = "export";

	public static final String COMMAND_SETTINGS_IMPORT = "import";

	/**
	 * Pairs by name with COMMAND_TAP_INDEX_FACTORY, which is 13. The word is distinct from the
	 * mixed-case action RevertToFactoryDefaults declared much further down.
	 */
	public static final String COMMAND_SETTINGS_FACTORY = "factorysettings";

	/**
	 * Holds the same text as COMMAND_TAP_VALUE_RESTORE. Equal String values cannot tell a verb
	 * from a value, so only the word's position in the line separates the two.
	 */
	public static final String COMMAND_SETTINGS_RESTORE = "restore";

	public static final String COMMAND_SHUTDOWN = "shutdown";

	/**
	 * The constant named for reboot holds "restart". It pairs by name with
	 * COMMAND_TAP_INDEX_REBOOT, which is 10, while COMMAND_HALT beside it has no index.
	 */
	public static final String COMMAND_REBOOT = "restart";

	public static final String COMMAND_HALT = "halt";

	public static final String COMMAND_CLEARSCREEN = "clearscreen";

	public static final String COMMAND_SCAN = "scan";

	/**
	 * Equal to COMMAND_TAP_ITEM_VERSION, declared later, and to the "version" tail of several
	 * paths. Comparing the bare word cannot say which role it plays.
	 */
	public static final String COMMAND_VERSION = "version";

	/**
	 * Shorter spelling beside COMMAND_CLEARSCREEN. Accepting both words needs two comparisons,
	 * because neither is a prefix of the other.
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
	 * INIT (-1) and TERM (-2) sit below zero, while the verb indexes start at 1. No verb index
	 * collides with them and none uses 0, so a test index > 0 separates verb indexes from these
	 * two markers.
	 */
	public static final int COMMAND_TAP_INDEX_TERM = -2;

	/**
	 * The verb indexes run from 1 to 17 with no gap and no repeat. A switch over them compiles
	 * only while the values stay distinct, because duplicate case labels are a compile-time error.
	 */
	public static final int COMMAND_TAP_INDEX_SET = 1;

	public static final int COMMAND_TAP_INDEX_ADD = 2;

	public static final int COMMAND_TAP_INDEX_LIST = 3;

	public static final int COMMAND_TAP_INDEX_REMOVE = 4;

	public static final int COMMAND_TAP_INDEX_EXISTS = 5;

	/**
	 * One index under the commit name, while two words carry that name: "apply" in
	 * COMMAND_SETTINGS_COMMIT and "commit" in COMMAND_SETTINGS_COMMIT_2. This file does not tie
	 * either word to the number.
	 */
	public static final int COMMAND_TAP_INDEX_COMMIT = 6;

	/**
	 * Like the commit index, this one stands beside two words, "cancel" and "revert", without
	 * binding either of them.
	 */
	public static final int COMMAND_TAP_INDEX_REVERT = 7;

	public static final int COMMAND_TAP_INDEX_CLEAR = 8;

	/**
	 * Shutdown is 9 and reboot is 10; COMMAND_HALT has no index. Code that turns words into these
	 * numbers cannot map halt through this table.
	 */
	public static final int COMMAND_TAP_INDEX_SHUTDOWN = 9;

	public static final int COMMAND_TAP_INDEX_REBOOT = 10;

	public static final int COMMAND_TAP_INDEX_IMPORT = 11;

	public static final int COMMAND_TAP_INDEX_EXPORT = 12;

	public static final int COMMAND_TAP_INDEX_FACTORY = 13;

	/**
	 * Equals 14 and pairs by name with the "version" word. That word is also
	 * COMMAND_TAP_ITEM_VERSION, so a numeric index is the only way here to mark it as a verb.
	 */
	public static final int COMMAND_TAP_INDEX_VERSION = 14;

	/**
	 * Updateclones (15) and restorefromclones (16) are consecutive, matching the order of the
	 * COMMAND_UPDATECLONES and COMMAND_RESTOREFROMCLONES words near the top.
	 */
	public static final int COMMAND_TAP_INDEX_UPDATECLONES = 15;

	public static final int COMMAND_TAP_INDEX_RESTOREFROMCLONES = 16;

	/**
	 * 17 is the highest verb index, so a range check 1 to 17 covers every verb number declared
	 * here.
	 */
	public static final int COMMAND_TAP_INDEX_RESTORE = 17;


	/*
 	 * Common parsing: fixed option keywords shared by many commands
 	 */
	public static final String COMMAND_TAP_ITEM_INITIALIZE = "initialize";

	/**
	 * begin and end are separate words rather than one paired token. The ipaclist items portbegin
	 * and portend further down contain them, so an endsWith test on either would also match those
	 * items.
	 */
	public static final String COMMAND_TAP_ITEM_BEGIN = "begin";

	public static final String COMMAND_TAP_ITEM_END = "end";

	/**
	 * The word "name" ends many paths below, for example "timezone name", "cluster name",
	 * "accelerator x name" and "authentication x name". Those paths spell it as a literal, so
	 * renaming this constant does not change them.
	 */
	public static final String COMMAND_TAP_ITEM_NAME = "name";

	/**
	 * COMMAND_TAP_ITEM_LOCALIP, COMMAND_TAP_ITEM_PROXYIP and COMMAND_TAP_ITEM_INSTALLPROXYADDRESS
	 * all hold this same "address". A value-to-name lookup built from these fields would find one
	 * key for four constants.
	 */
	public static final String COMMAND_TAP_ITEM_ADDRESS = "address";

	public static final String COMMAND_TAP_ITEM_MASK = "mask";

	/**
	 * "domain" is also the tail of "localdomain" and "cookiedomain". An endsWith test on it is not
	 * specific to the plain domain item.
	 */
	public static final String COMMAND_TAP_ITEM_DOMAIN = "domain";

	/**
	 * The socks item COMMAND_TAP_ITEM_SERVERIPADDRESS holds this same word "server". The word
	 * alone cannot show whether a socks server or a general server is meant.
	 */
	public static final String COMMAND_TAP_ITEM_SERVER = "server";

	public static final String COMMAND_TAP_ITEM_PRIMARY = "primary";

	/**
	 * Appears as the last word of "netcon loadline". It is one of the netcon items whose suffixes
	 * match item keywords here: name, address, mask, subnet, primary and loadline.
	 */
	public static final String COMMAND_TAP_ITEM_LOADLINE = "loadline";

	/**
	 * "route" is a prefix of "routes" (COMMAND_TAP_ITEM_ROUTES), "router" and "routerconnection".
	 * A startsWith test on it accepts all of them, while equals keeps the singular apart.
	 */
	public static final String COMMAND_TAP_ITEM_ROUTE = "route";

	public static final String COMMAND_TAP_ITEM_METRIC = "metric";

	public static final String COMMAND_TAP_ITEM_NEXTHOP = "nexthop";

	/**
	 * Ends the path "gateway active". Together with address, mask, nexthop and metric, it makes up
	 * the gateway items that the gateway paths further down spell out.
	 */
	public static final String COMMAND_TAP_ITEM_ACTIVE = "active";

	/**
	 * The same "enable" is held by COMMAND_TAP_ITEM_SEQUENTIALLY. It is also a prefix of
	 * enablemonitor, enablesrtt, enableacl, enableselectdays, enableinstall, enabledownload and
	 * others, so only an equals test picks out the bare word.
	 */
	public static final String COMMAND_TAP_ITEM_ENABLE = "enable";

	/**
	 * COMMAND_TAP_ITEM_SERVERPORT and COMMAND_TAP_ITEM_INSTALLPROXYPORT hold the same "port". The
	 * word is also a prefix of "portbegin" and "portend" in the ipaclist paths.
	 */
	public static final String COMMAND_TAP_ITEM_PORT = "port";

	/**
	 * Ends the path "miniwebserver errorport", which is built from its object form plus this exact
	 * word.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORPORT = "errorport";

	/**
	 * Ends the path "transparent errorhandling"; the transparent proxy is the only object path
	 * here that carries this item.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORHANDLING = "errorhandling";

	/**
	 * "errorpagelanguage" is a prefix of the list item on the next constant. A startsWith test on
	 * this value would accept the list item too, so the two need an equals test.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORPAGELANGUAGE =
		"errorpagelanguage";

	/**
	 * Seen as a whole, this value extends errorpagelanguage by "list". Both appear after
	 * "miniwebserver " in the object paths further down.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORPAGELANGUAGELIST =
		"errorpagelanguagelist";

	/**
	 * Starts with the plain "enable" word. It appears after "dns " and "gateway " in the paths
	 * further down.
	 */
	public static final String COMMAND_TAP_ITEM_ENABLEMONITOR = "enablemonitor";

	/*
	 * Certificate error page.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORCERTFLAG =
		"senderrorpage";

	/**
	 * "language" is a prefix of "languagelist" on the next constant. It is also the tail of the
	 * errorpagelanguage items above, so both prefix and suffix tests are ambiguous here.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORCERTPAGELANGUAGE =
		"language";

	/**
	 * Used after "certificateerror " in the mutual certificate path further down, where it follows
	 * the plain language item.
	 */
	public static final String COMMAND_TAP_ITEM_ERRORCERTPAGELANGUAGELIST =
		"languagelist";

	/*
	 * Logging
	 */
	public static final String COMMAND_TAP_ITEM_COMLOGGING = "comlogging";
	/**
	 * "comlog" is a prefix of "comlogging" and of every comlog* item that follows. These words
	 * reappear after "forward ", "accelerator x ", "filter " and "cluster service x ", but those
	 * paths spell them as literals, so renaming a value here does not carry over.
	 */
	public static final String COMMAND_TAP_ITEM_COMLOG = "comlog";
	/**
	 * The comlog items run in a fixed family: roll option, period, day, time, timezone and size,
	 * then delete option, max time and max files, then stop service. The extlog items below repeat
	 * the same family.
	 */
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
	/**
	 * Declared after the roll time-zone item here. In the forward, accelerator and filter paths
	 * the size item comes right after the roll option instead; the order of the words does not
	 * matter to a string lookup.
	 */
	public static final String COMMAND_TAP_ITEM_COMLOGROLLSIZE =
		"comlogrollsize";
	public static final String COMMAND_TAP_ITEM_COMLOGDELETEOPTION =
		"comlogdeleteoption";
	public static final String COMMAND_TAP_ITEM_COMLOGDELETEMAXTIME =
		"comlogdeletemaxtime";
	public static final String COMMAND_TAP_ITEM_COMLOGDELETEMAXFILES =
		"comlogdeletemaxfiles";
	/**
	 * Among the per-object comlog paths further down, the cluster service family carries a
	 * stop-service item and the forward family does not.
	 */
	public static final String COMMAND_TAP_ITEM_COMLOGSTOPSERVICE =
		"comlogstopservice";
	/**
	 * "extlog" is a prefix of every extlog* item through "extlogxfwdfor". A startsWith test on it
	 * matches the whole family, not only the base item.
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
	/**
	 * The extlog field items from username through xfwdfor appear again as suffixes after "forward
	 * ", "accelerator x ", "filter ", "cluster service x " and "smcservice x ".
	 */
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
	/**
	 * The "extloghttpversion" item is distinct from the smcservice item "extlogversion" further
	 * down. Neither is a prefix of the other.
	 */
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
	/**
	 * Keeps the extlog prefix like its neighbours. The SMC service item named for cache status
	 * spells the same word, "extlogcachedstatus".
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGCACHEDSTATUS =
		"extlogcachedstatus";
	/**
	 * The constant name says fill proxy, but the value ends in "ip". A search by value must use
	 * "extlogfillproxyip".
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGFILLPROXY =
		"extlogfillproxyip";
	/**
	 * Named for the origin server, but the value is "extlogoriginip"; the same value is used in
	 * the forward, accelerator, filter, cluster and smcservice paths.
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGORIGINSERVER =
		"extlogoriginip";
	/**
	 * Named x-forwarded-for, but the value is the short "extlogxfwdfor". That short form is what
	 * every per-object extlog path below ends with.
	 */
	public static final String COMMAND_TAP_ITEM_EXTLOGXFORWARDEDFOR =
		"extlogxfwdfor";

	/**
	 * Equal to COMMAND_VERSION near the top, so comparing the bare word cannot tell the item from
	 * the top-level command. The same word ends "config version", "wccp version" and "edgix
	 * version".
	 */
	public static final String COMMAND_TAP_ITEM_VERSION = "version";

	/**
	 * Holds "address", not a separate local-IP word. The transparent path named for the local IP
	 * likewise ends in "transparent address".
	 */
	public static final String COMMAND_TAP_ITEM_LOCALIP = "address";

	/**
	 * "webserver" is a prefix of "webserverport" on a later constant, so a startsWith test on this
	 * item also accepts the port item.
	 */
	public static final String COMMAND_TAP_ITEM_WEBSERVER = "webserver";

	public static final String COMMAND_TAP_ITEM_FTPSERVER = "ftpserver";

	/**
	 * A third constant holding "address". The accelerator path named for the proxy IP is
	 * "accelerator x address".
	 */
	public static final String COMMAND_TAP_ITEM_PROXYIP = "address";

	/**
	 * COMMAND_TAP_ITEM_ALTERNATEPORT on the next constant holds this same "webserverport". The two
	 * names share one string.
	 */
	public static final String COMMAND_TAP_ITEM_WEBSERVERPORT =
		"webserverport";

	/**
	 * Same value as COMMAND_TAP_ITEM_WEBSERVERPORT. The accelerator path named for the alternate
	 * port ends in "webserverport" too.
	 */
	public static final String COMMAND_TAP_ITEM_ALTERNATEPORT =
		"webserverport";

	/**
	 * Ends "comlog dir", "extlog dir" and "logpush dir". The word is short enough to also sit
	 * inside longer words such as "direct", so only an equals test isolates it.
	 */
	public static final String COMMAND_TAP_ITEM_DIR = "dir";

	/**
	 * Equal to the single-letter token in the _X paths. For example, "download x url".split(" ")
	 * gives download, x and url, and the middle element equals this constant.
	 */
	public static final String COMMAND_TAP_ITEM_RAW_X = "x";

	/**
	 * "subnet" is a prefix of "subnetbase" and "subnetmask" further down. It also ends "netcon
	 * subnet" and "cluster subnet".
	 */
	public static final String COMMAND_TAP_ITEM_SUBNET = "subnet";

	/**
	 * Equal to COMMAND_TAP_HPROXY, COMMAND_TAP_VALUE_PROXY and COMMAND_TAP_VALUE_FORWARD. Four
	 * constants share the word "forward".
	 */
	public static final String COMMAND_TAP_ITEM_FORWARD = "forward";

	public static final String COMMAND_TAP_ITEM_RIP = "rip";

	public static final String COMMAND_TAP_ITEM_SYSTEM = "system";

	/**
	 * Both ends up after "icpserver ", as do enableacl, multicastgroup and clientlist on the
	 * following constants.
	 */
	public static final String COMMAND_TAP_ITEM_ENABLESRTT = "enablesrtt";

	public static final String COMMAND_TAP_ITEM_ENABLEACL = "enableacl";

	/**
	 * Not the same string as "icpmulticastgroup": that object base has no space and a different
	 * start. Here the item follows "icpserver " in "icpserver multicastgroup".
	 */
	public static final String COMMAND_TAP_ITEM_MULTICASTGROUP = "multicastgroup";

	public static final String COMMAND_TAP_ITEM_CLIENTLIST = "clientlist";

	/**
	 * The constant name mentions icp, but the value is "mustusehierarchy". The icpclient path uses
	 * this value.
	 */
	public static final String COMMAND_TAP_ITEM_MUSTUSEICP = "mustusehierarchy";

	public static final String COMMAND_TAP_ITEM_NEIGHBORTIMEOUT = "neighbortimeout";

	/**
	 * "proxyport" ends the paths "icpmulticastgroup proxyport", "icpneighbor x proxyport" and
	 * "icpresponder x proxyport".
	 */
	public static final String COMMAND_TAP_ITEM_PROXYPORT = "proxyport";

	/**
	 * Appears after "icpmulticastgroup " and "icpneighbor x ", but not after "icpresponder x ",
	 * which carries only name and proxyport.
	 */
	public static final String COMMAND_TAP_ITEM_ICPPORT = "icpport";

	/**
	 * "type" ends many paths, for example "icpneighbor x type", "pinlist type" and "ipaclist dest
	 * x type". The gateway type index ints further down are a separate numeric set.
	 */
	public static final String COMMAND_TAP_ITEM_TYPE = "type";

	public static final String COMMAND_TAP_ITEM_PRIORITY = "priority";

	public static final String COMMAND_TAP_ITEM_LOCALDOMAIN = "localdomain";

	/**
	 * Follows "icprouting " along with localdomain. The icprouting path is built by concatenation
	 * from its base constant.
	 */
	public static final String COMMAND_TAP_ITEM_STOPLIST = "stoplist";

	/**
	 * "url" is a prefix of urlblocking, urlacl, urlmask, urltime and urlfrequency. A startsWith
	 * test on it accepts all of these.
	 */
	public static final String COMMAND_TAP_ITEM_URL = "url";

	/**
	 * Ends "timezone offset". The separate daylight saving offset is COMMAND_TAP_DSOFFSET, holding
	 * "dsoffset", which is not built from this word.
	 */
	public static final String COMMAND_TAP_ITEM_OFFSET = "offset";

	public static final String COMMAND_TAP_ITEM_DSNAME = "dsname";

	public static final String COMMAND_TAP_ITEM_FORMULA = "formula";

	/**
	 * The month, day, which and hour items follow "dsstart " and "dsend "; month, day and year
	 * also follow "date ". For example, "date" + " " + "month" gives "date month".
	 */
	public static final String COMMAND_TAP_ITEM_MONTH = "month";

	public static final String COMMAND_TAP_ITEM_DAY = "day";

	/**
	 * Appears only after dsstart and dsend. The DSWHICH values first, last, eq, ge and le declared
	 * further down are the words such an item can hold.
	 */
	public static final String COMMAND_TAP_ITEM_WHICH = "which";

	public static final String COMMAND_TAP_ITEM_HOUR = "hour";

	public static final String COMMAND_TAP_ITEM_YEAR = "year";

	/**
	 * "time" is a prefix of "timezone", "timeshift" and "timed". A startsWith test here also
	 * accepts those words, while equals does not.
	 */
	public static final String COMMAND_TAP_ITEM_TIME = "time";

	/**
	 * starttime, currenttime and elapsedtime end the matching "date ..." paths. The comments on
	 * those paths describe them as hours:minutes:seconds text.
	 */
	public static final String COMMAND_TAP_ITEM_STARTTIME = "starttime";

	public static final String COMMAND_TAP_ITEM_CURRENTTIME = "currenttime";

	public static final String COMMAND_TAP_ITEM_ELAPSEDTIME = "elapsedtime";

	public static final String COMMAND_TAP_ITEM_DISK = "disk";

	/**
	 * Same value as COMMAND_TAP_FLOPPY further down. The word is also the tail of "configfiles
	 * floppy" and "configfile x floppy".
	 */
	public static final String COMMAND_TAP_ITEM_FLOPPY = "floppy";

	public static final String COMMAND_TAP_ITEM_PATCH = "patch";

	public static final String COMMAND_TAP_ITEM_SCREEN = "screen";

	/**
	 * Holds "enable", not a word about order. It is the tail of "downloadsequentially enable".
	 */
	public static final String COMMAND_TAP_ITEM_SEQUENTIALLY = "enable";

	/**
	 * The level, link, maxrequest, maxobject, maxdata and frequency items are the suffixes of the
	 * "download x ..." paths declared further down.
	 */
	public static final String COMMAND_TAP_ITEM_LEVEL = "level";

	public static final String COMMAND_TAP_ITEM_LINK = "link";

	public static final String COMMAND_TAP_ITEM_MAXREQUEST = "maxrequest";

	public static final String COMMAND_TAP_ITEM_MAXOBJECT = "maxobject";

	public static final String COMMAND_TAP_ITEM_MAXDATA = "maxdata";

	/**
	 * "frequency" is also the tail of "dailyfrequency", "urlfrequency" and "pinlist frequency". An
	 * endsWith test is not specific to it.
	 */
	public static final String COMMAND_TAP_ITEM_FREQUENCY = "frequency";

	/*
	 * Download service
	 */
	public static final String COMMAND_TAP_ITEM_ONETIMEONLYDAY = "onetimeonlyday";

	/**
	 * The onetimeonly items form one schedule family: day, month, year, time and zone. Each
	 * reappears after "download x " further down.
	 */
	public static final String COMMAND_TAP_ITEM_ONETIMEONLYMONTH = "onetimeonlymonth";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYYEAR = "onetimeonlyyear";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYTIME = "onetimeonlytime";

	public static final String COMMAND_TAP_ITEM_ONETIMEONLYZONE = "onetimeonlyzone";

	/**
	 * The onceaday family has only a time and a zone. The daily family below adds a start, an end
	 * and a frequency.
	 */
	public static final String COMMAND_TAP_ITEM_ONCEADAYTIME = "onceadaytime";

	public static final String COMMAND_TAP_ITEM_ONCEADAYZONE = "onceadayzone";

	/**
	 * dailystarttime and dailyendtime share the "daily" stem, but neither is a prefix of the
	 * other.
	 */
	public static final String COMMAND_TAP_ITEM_DAILYSTARTTIME = "dailystarttime";

	public static final String COMMAND_TAP_ITEM_DAILYENDTIME = "dailyendtime";

	public static final String COMMAND_TAP_ITEM_DAILYZONE = "dailyzone";

	public static final String COMMAND_TAP_ITEM_DAILYFREQUENCY = "dailyfrequency";

	/**
	 * "enableselectdays" begins with the plain "enable" word, so a startsWith test on "enable"
	 * would accept it.
	 */
	public static final String COMMAND_TAP_ITEM_ENABLESELECTDAYS = "enableselectdays";

	public static final String COMMAND_TAP_ITEM_SELECTEDDAYS = "selecteddays";

	/*
	 * Proxy services
	 */
	public static final String COMMAND_TAP_ITEM_SERVERIPADDRESS = "server";

	/**
	 * Holds the bare "port", the same word as COMMAND_TAP_ITEM_PORT. The socks path named for the
	 * server port is "socks port".
	 */
	public static final String COMMAND_TAP_ITEM_SERVERPORT = "port";

	/**
	 * Ends "socks authenticationmethod". COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD, holding
	 * "password", is declared as a value for it.
	 */
	public static final String COMMAND_TAP_ITEM_AUTHENTICATIONMETHOD = "authenticationmethod";

	public static final String COMMAND_TAP_ITEM_CLIENTUSERNAME = "clientusername";

	/**
	 * Ends "download x clientpassword" and "socks clientpassword". Both paths spell the word as a
	 * literal.
	 */
	public static final String COMMAND_TAP_ITEM_CLIENTPASSWORD = "clientpassword";

	/*
	 * Bypass proxy service
	 */
	public static final String COMMAND_TAP_ITEM_HOST = "host";

	/**
	 * Begins with "match" like matchpathbeginning two constants down. Both end the "bypass x ..."
	 * paths.
	 */
	public static final String COMMAND_TAP_ITEM_MATCHHOSTENDING = "matchhostending";

	public static final String COMMAND_TAP_ITEM_PATH = "path";

	public static final String COMMAND_TAP_ITEM_MATCHPATHBEGINNING = "matchpathbeginning";

	/**
	 * Ends "bypass x fileextension". The bypass item family is host, matchhostending, port, path,
	 * matchpathbeginning and fileextension.
	 */
	public static final String COMMAND_TAP_ITEM_FILEEXTENSION = "fileextension";

	/*
	 * Content Control
	 */
	public static final String COMMAND_TAP_ITEM_IGNOREREFRESH = "ignorerefresh";

	/**
	 * The content control items from ignorerefresh through urlblocking are also spelled after
	 * "cache " in the cache paths further down.
	 */
	public static final String COMMAND_TAP_ITEM_FILTERCOOKIES = "filtercookies";

	public static final String COMMAND_TAP_ITEM_TOORIGINSERVERS = "tooriginservers";

	public static final String COMMAND_TAP_ITEM_TOBROWSERS = "tobrowsers";

	public static final String COMMAND_TAP_ITEM_APPLETSTRIPPING = "appletstripping";

	/**
	 * The constant name says splash, but the value is "splashscreen"; the cache path ends in the
	 * same word.
	 */
	public static final String COMMAND_TAP_ITEM_SPLASH = "splashscreen";

	public static final String COMMAND_TAP_ITEM_URLBLOCKING = "urlblocking";

	/*
	 * Cache settings
	 */
	public static final String COMMAND_TAP_ITEM_READAHEAD = "readahead";

	/**
	 * The constant name says wpad, but the value is "wpadenable". It ends both "cache wpadenable"
	 * and "forward wpadenable".
	 */
	public static final String COMMAND_TAP_ITEM_WPAD = "wpadenable";

	public static final String COMMAND_TAP_ITEM_MAXREADAHEADREQUEST = "maxreadaheadrequest";

	/**
	 * The http, ftp, gopher, dns and tcp cache items from here to tcpdatareadtimeout match, word
	 * for word, the suffixes of the "cache ..." paths.
	 */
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

	/**
	 * Holds the size item for http. The ftp and gopher size items follow the same
	 * httpmaxobjectsize pattern with a different leading protocol word.
	 */
	public static final String COMMAND_TAP_ITEM_HTTPMAXOBJECTSIZE = "httpmaxobjectsize";

	public static final String COMMAND_TAP_ITEM_FTPMAXOBJECTSIZE = "ftpmaxobjectsize";

	public static final String COMMAND_TAP_ITEM_GOPHERMAXOBJECTSIZE = "gophermaxobjectsize";

	public static final String COMMAND_TAP_ITEM_DNSNEGATIVELOOKUP = "dnsnegativelookup";

	/**
	 * dnsmaxentryttl and dnsminentryttl differ only in max/min. Neither is a prefix of the other,
	 * so equals and startsWith agree on them.
	 */
	public static final String COMMAND_TAP_ITEM_DNSMAXENTRYTTL = "dnsmaxentryttl";

	public static final String COMMAND_TAP_ITEM_DNSMINENTRYTTL = "dnsminentryttl";

	public static final String COMMAND_TAP_ITEM_DNSMAXENTRYTHRESHOLD = "dnsmaxentrythreshold";

	public static final String COMMAND_TAP_ITEM_DNSTRANSPORT = "dnstransport";

	public static final String COMMAND_TAP_ITEM_TCPCONNECTIONTIMEOUT = "tcpconnectiontimeout";

	public static final String COMMAND_TAP_ITEM_TCPKEEPALIVEINTERVAL = "tcpkeepaliveinterval";

	/**
	 * The cache paths go on past this word with tcpidleservertimeout, tcpidleclienttimeout and
	 * others. Those have no COMMAND_TAP_ITEM_* twin in this block.
	 */
	public static final String COMMAND_TAP_ITEM_TCPDATAREADTIMEOUT = "tcpdatareadtimeout";


 /**
*  This class contains string constants of command  names and modifiers used in
*  commands to the Appliance Daemon.
*/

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
	/**
	 * Pairs with idletimeout above. Both become "smc idletimeout" and "smc keepalivetimeout"
	 * further down.
	 */
	public static final String COMMAND_TAP_ITEM_KEEPTMO = "keepalivetimeout";
	
	// bandwidth
	public static final String COMMAND_TAP_ITEM_BWSTREAM = "maxbwperstream";
	/**
	 * maxupstreambw and maxdownstreambw differ only in up/down. The SMC paths named BWUPSTREAM and
	 * BWDNSTREAM end with exactly these words.
	 */
	public static final String COMMAND_TAP_ITEM_BWUPSTREAM = "maxupstreambw";
	/**
	 * The constant name is shortened to DNSTREAM, but the value spells "maxdownstreambw" in full.
	 */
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
	/**
	 * The minttl, maxttl and defaultttl items have no dns prefix. They are distinct from the
	 * dnsminentryttl and dnsmaxentryttl cache items.
	 */
	public static final String COMMAND_TAP_ITEM_MINTTL = "minttl";
	/**
	 * The constant name says DEFTTL, but the value is "defaultttl"; the SMC path ends with the
	 * same word.
	 */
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
	 * "data" ends "license data" and "license x data". In "license data x" and "license x data x"
	 * it is followed by the x token.
	 */
	public static final String COMMAND_TAP_ITEM_DATA = "data";

	//	packaging-related commands
	public static final String COMMAND_TAP_ITEM_VENDOR = "vendor";
	/**
	 * "description" is not the same word as "versiondescription", held by
	 * COMMAND_TAP_ITEM_DESCRIPTION further down. The two constants share a meaning in their names
	 * but not a value.
	 */
	public static final String COMMAND_TAP_ITEM_PKGDESCRIPTION = "description";

	/**
	 * icsversions, serialnumber and the other single words here are the suffixes that the "license
	 * x ..." paths below add after "license x ".
	 */
	public static final String COMMAND_TAP_ITEM_ICSVERSIONS = "icsversions";
	public static final String COMMAND_TAP_ITEM_RAWERRORS = "rawerrors";
	/**
	 * Equal to COMMAND_GETREGISTEREDSERIAL near the top and to the tail of "edgix serialnumber".
	 * The bare word is shared across three roles.
	 */
	public static final String COMMAND_TAP_ITEM_SERIALNUMBER = "serialnumber";
	/**
	 * Ends "license validcommand". The comment above COMMAND_TAP_LICENSE_VALIDCOMMAND calls that
	 * query a required warmup.
	 */
	public static final String COMMAND_TAP_ITEM_VALIDCOMMAND = "validcommand";
	/**
	 * "ipaddress" and "exceptionaddress" end the transparent paths COMMAND_TAP_TPROXY_IPADDRESS
	 * and COMMAND_TAP_TPROXY_EXCEPTIONADDRESS.
	 */
	public static final String COMMAND_TAP_ITEM_IPADDRESS = "ipaddress";
	/**
	 * The same "exceptionaddress" is held by COMMAND_TAP_ITEM_EXCEPTION_ADDRESS further down, and
	 * it ends "cluster service x exceptionaddress".
	 */
	public static final String COMMAND_TAP_ITEM_EXCEPTIONADDRESS = "exceptionaddress";

	/**
	 * Trailing space included, so a startsWith test against it matches "license data", "license
	 * errors" and "license x ...". It does not match a longer word that only begins with
	 * "license".
	 */
	public static final String COMMAND_TAP_LICENSE_OBJECT = "license ";
	/**
	 * "license errors" and "license rawerrors" both end in "errors". An endsWith test on "errors"
	 * would not separate them.
	 */
	public static final String COMMAND_TAP_LICENSE_ERRORS = "license errors";
	public static final String COMMAND_TAP_LICENSE_RAWERRORS = "license rawerrors";

	// required 'warmup' query
	public static final String COMMAND_TAP_LICENSE_VALIDCOMMAND = "license validcommand";

	// license data general
	public static final String COMMAND_TAP_LICENSE_DATA = "license data";
	/**
	 * Here the x token follows "data", the reverse of "license x data". Splitting on a space gives
	 * license, data and x.
	 */
	public static final String COMMAND_TAP_LICENSE_DATA_X = "license data x";

	// single-license commands
	public static final String COMMAND_TAP_LICENSE_X = "license x";
	/**
	 * Trailing space as in the other _OBJECT forms. Every "license x ..." item path below starts
	 * with these nine characters.
	 */
	public static final String COMMAND_TAP_LICENSE_X_OBJECT = "license x ";
	/**
	 * Each single-license path is "license x " plus an item word. For example, "license x " (9
	 * characters) plus "version" (7) gives 16 characters.
	 */
	public static final String COMMAND_TAP_LICENSE_X_VERSION = "license x version";
	public static final String COMMAND_TAP_LICENSE_X_VENDOR = "license x vendor";
	public static final String COMMAND_TAP_LICENSE_X_DESCRIPTION = "license x description";
	public static final String COMMAND_TAP_LICENSE_X_ICSVERSIONS = "license x icsversions";
	public static final String COMMAND_TAP_LICENSE_X_SERIALNUMBER = "license x serialnumber";
	public static final String COMMAND_TAP_LICENSE_X_DATA = "license x data";
	/**
	 * Holds two x tokens. Splitting on a space gives four words, license, x, data and x, so code
	 * reading the x positions must count both.
	 */
	public static final String COMMAND_TAP_LICENSE_X_DATA_X = "license x data x";

	//	The ACL strings for admin commands.

	//	Values range from 0 to 65535 characters.
	public static final String COMMAND_TAP_ADMIN_ACL_OBJECT = "adminacl ";

	/**
	 * "adminacl clientaddress" and "adminacl serveraddress" are parallel. Each has an enable
	 * switch further down whose word is clientlistenable or serverlistenable, not a form of the
	 * address word.
	 */
	public static final String COMMAND_TAP_ADMIN_ACL_CLIENT_LIST = "adminacl clientaddress";

	public static final String COMMAND_TAP_ADMIN_ACL_SERVER_LIST = "adminacl serveraddress";

	public static final String COMMAND_TAP_ADMIN_ACL_CLIENT_LIST_ENABLE = "adminacl clientlistenable";
	/**
	 * The object prefix "adminacl " (with trailing space) begins all four admin ACL paths. The
	 * comment above its declaration gives the value length range as 0 to 65535 characters.
	 */
	public static final String COMMAND_TAP_ADMIN_ACL_SERVER_LIST_ENABLE = "adminacl serverlistenable";

	/**
	*	Values for item settings.  Not all values are valid with every item.
	*/

	public static final String COMMAND_TAP_VALUE_TRUE = "yes";
	/**
	 * Two boolean vocabularies exist, yes/no here and on/off just below. A check against only one
	 * pair rejects the other, because equals compares exact text.
	 */
	public static final String COMMAND_TAP_VALUE_FALSE = "no";
	/**
	 * "on" and "off" are equal to COMMAND_TAP_DSTIME_ON and COMMAND_TAP_DSTIME_OFF further down.
	 * "off" is also a prefix of "offline", held by COMMAND_TAP_VALUE_ROLE_UNAVAILABLE.
	 */
	public static final String COMMAND_TAP_VALUE_ON = "on";
	public static final String COMMAND_TAP_VALUE_OFF = "off";
	/**
	 * checkmodified and getnew are the two values named for the customcacheheaderonobjexpiry items
	 * in the forward, accelerator and transparent paths.
	 */
	public static final String COMMAND_TAP_CUSTOMCACHEHEADERONOBJEXPIRY_VALUE_CHECKMODIFIED = "checkmodified";
	public static final String COMMAND_TAP_CUSTOMCACHEHEADERONOBJEXPIRY_VALUE_GETNEW = "getnew";
	public static final String COMMAND_TAP_TYPE_VALUE_HOST = "host";
	public static final String COMMAND_TAP_TYPE_VALUE_NETWORK = "network";
	/**
	 * "default" is shared by COMMAND_TAP_VALUE_SPEED_DEFAULT, COMMAND_TAP_VALUE_DUPLEX_DEFAULT and
	 * COMMAND_TAP_VALUE_DEFAULT, and it is a prefix of "defaultroute" on the next constant.
	 */
	public static final String COMMAND_TAP_TYPE_VALUE_DEFAULT = "default";
	/**
	 * Starts with "default", so a startsWith test on the default value would accept it; only
	 * equals tells defaultroute from default.
	 */
	public static final String COMMAND_TAP_TYPE_VALUE_DEFAULTROUTE = "defaultroute";
	/**
	 * common and extended are a two-value pair; neither is a prefix of the other.
	 */
	public static final String COMMAND_TAP_VALUE_COMMON = "common";
	public static final String COMMAND_TAP_VALUE_EXTENDED = "extended";
	/**
	 * "yes_v4" and "yes_v5" both begin with COMMAND_TAP_VALUE_TRUE's "yes". A startsWith("yes")
	 * test treats them as true, while equals("yes") does not.
	 */
	public static final String COMMAND_TAP_VALUE_SOCKS_V4 = "yes_v4";
	public static final String COMMAND_TAP_VALUE_SOCKS_V5 = "yes_v5";
	public static final String COMMAND_TAP_VALUE_SOCKS_AUTHMETH_PASSWORD = "password";
	/**
	 * Ignore, AlwaysAllow, Block and Monitor start with a capital letter, unlike the lower-case
	 * values above. equals("block") fails against Block, while equalsIgnoreCase succeeds.
	 */
	public static final String COMMAND_TAP_VALUE_IGNORE = "Ignore";
	/**
	 * The constant name says AUTOALLOW, but the value is "AlwaysAllow". A separate lower-case path
	 * item, "autoallow", ends COMMAND_TAP_FILTERSERVICECATEGORY_AUTOALLOW.
	 */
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
	 * Named _X, but the value is "floppy " with a trailing space and no x token. It has the same
	 * shape as the _OBJECT constants elsewhere.
	 */
	public static final String COMMAND_TAP_FLOPPY_X = "floppy ";

	/**
	 * poll, interval and saveonapply all follow "floppy ". Each path is the nine-character object
	 * form plus the item word.
	 */
	public static final String COMMAND_TAP_FLOPPY_POLL = "floppy poll";
	public static final String COMMAND_TAP_FLOPPY_INTERVAL = "floppy interval";
	public static final String COMMAND_TAP_FLOPPY_SAVEONAPPLY = "floppy saveonapply";

	//	Values for the restart Shutdown command resetLevel parameter.
	public static final int RESETLEVEL_NONE = 0;
	/**
	 * The levels are consecutive ints from 0 to 3, so 0 <= level <= RESETLEVEL_REBOOT accepts
	 * exactly these four. Any code comparing levels with < or > depends on this order.
	 */
	public static final int RESETLEVEL_PROXY = 1;
	public static final int RESETLEVEL_NETCON = 2;
	/**
	 * The highest level is 3. A level above it falls outside the four named values.
	 */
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
	 * "subnetbase" begins with "subnet", COMMAND_TAP_ITEM_SUBNET's value. A startsWith test on
	 * that item word accepts this base as well.
	 */
	public static final String COMMAND_TAP_SUBNETBASE = "subnetbase";
	/**
	 * The trailing space makes a prefix test match "subnetbase x" and anything after it. It will
	 * not match a longer word that merely starts with subnetbase.
	 */
	public static final String COMMAND_TAP_SUBNETBASE_OBJECT = "subnetbase ";
	/**
	 * Splitting on a space gives subnetbase and x. subnetmask and addressassigned below follow the
	 * same base, object and x layout.
	 */
	public static final String COMMAND_TAP_SUBNETBASE_X = "subnetbase x";

	public static final String COMMAND_TAP_SUBNETMASK = "subnetmask";
	public static final String COMMAND_TAP_SUBNETMASK_OBJECT = "subnetmask ";
	public static final String COMMAND_TAP_SUBNETMASK_X = "subnetmask x";

	/**
	 * "addressassigned" starts with "address", so a startsWith test on COMMAND_TAP_ITEM_ADDRESS
	 * accepts this base too.
	 */
	public static final String COMMAND_TAP_ADDRESSASSIGNED = "addressassigned";
	public static final String COMMAND_TAP_ADDRESSASSIGNED_OBJECT = "addressassigned ";
	public static final String COMMAND_TAP_ADDRESSASSIGNED_X = "addressassigned x";

	/**
	 * The netcon paths carry no x token: each item follows "netcon " directly, as in "netcon
	 * speed".
	 */
	public static final String COMMAND_TAP_NETCON = "netcon";
	public static final String COMMAND_TAP_NETCON_OBJECT = "netcon ";
	public static final String COMMAND_TAP_NETCON_NAME = "netcon name";
	/**
	 * speed and duplex take the values declared just below: default, 10mb, 100mb, and default,
	 * full, half.
	 */
	public static final String COMMAND_TAP_NETCON_SPEED = "netcon speed";
	public static final String COMMAND_TAP_NETCON_DUPLEX = "netcon duplex";
	public static final String COMMAND_TAP_NETCON_NAT = "netcon nat";
	/**
	 * The item words address, mask, subnet, primary and loadline are the same strings as the
	 * COMMAND_TAP_ITEM_* keywords above, spelled out again here as literals.
	 */
	public static final String COMMAND_TAP_NETCON_ADDRESS = "netcon address";
	public static final String COMMAND_TAP_NETCON_MASK = "netcon mask";
	public static final String COMMAND_TAP_NETCON_SUBNET = "netcon subnet";
	public static final String COMMAND_TAP_NETCON_PRIMARY = "netcon primary";
	public static final String COMMAND_TAP_NETCON_LOADLINE = "netcon loadline";

	public static final String COMMAND_TAP_VALUE_SPEED_DEFAULT = "default";
	/**
	 * "10mb" and "100mb" share the first three characters, "10m", but differ at index 2: "m" in
	 * one and "0" in the other. Neither is a prefix of the other.
	 */
	public static final String COMMAND_TAP_VALUE_SPEED_10MB = "10mb";
	public static final String COMMAND_TAP_VALUE_SPEED_100MB = "100mb";

	/**
	 * Same "default" as the speed default and COMMAND_TAP_TYPE_VALUE_DEFAULT. The three cannot be
	 * told apart by value.
	 */
	public static final String COMMAND_TAP_VALUE_DUPLEX_DEFAULT = "default";
	public static final String COMMAND_TAP_VALUE_DUPLEX_FULL = "full";
	public static final String COMMAND_TAP_VALUE_DUPLEX_HALF = "half";

	/**
	 * "dns" is a prefix of "dnsproxy". Only the trailing-space form on the next constant, "dns ",
	 * keeps a startsWith test from matching dnsproxy paths.
	 */
	public static final String COMMAND_TAP_DNS = "dns";
	/**
	 * With its trailing space, "dnsproxy enable" fails a startsWith("dns ") test because position
	 * 3 holds 'p', not a space.
	 */
	public static final String COMMAND_TAP_DNS_OBJECT = "dns ";
	public static final String COMMAND_TAP_DNS_DOMAIN = "dns domain";
	/**
	 * domain, alias, server and enablemonitor follow "dns ". Only alias has no COMMAND_TAP_ITEM_*
	 * keyword here.
	 */
	public static final String COMMAND_TAP_DNS_ALIAS = "dns alias";
	public static final String COMMAND_TAP_DNS_SERVER = "dns server";
	public static final String COMMAND_TAP_DNS_ENABLEMONITOR = "dns enablemonitor";

	/**
	 * Its own base, separate from "dns"; its only item path is "dnsproxy enable".
	 */
	public static final String COMMAND_TAP_DNSPROXY = "dnsproxy";
	public static final String COMMAND_TAP_DNSPROXY_OBJECT = "dnsproxy ";
	public static final String COMMAND_TAP_DNSPROXY_ENABLE = "dnsproxy enable";

	/**
	 * The one dhcp item path is "dhcp address".
	 */
	public static final String COMMAND_TAP_DHCP = "dhcp";
	public static final String COMMAND_TAP_DHCP_OBJECT = "dhcp ";
	public static final String COMMAND_TAP_DHCP_ADDRESS = "dhcp address";

	/**
	 * The gateway items address, mask, nexthop, metric, active, router, rip and enablemonitor each
	 * follow "gateway ". "gateway router" is a prefix of nothing else here.
	 */
	public static final String COMMAND_TAP_GATEWAY = "gateway";
	public static final String COMMAND_TAP_GATEWAY_OBJECT = "gateway ";
	public static final String COMMAND_TAP_GATEWAY_ADDRESS = "gateway address";
	public static final String COMMAND_TAP_GATEWAY_MASK = "gateway mask";
	public static final String COMMAND_TAP_GATEWAY_NEXTHOP = "gateway nexthop";
	public static final String COMMAND_TAP_GATEWAY_METRIC = "gateway metric";
	public static final String COMMAND_TAP_GATEWAY_ACTIVE = "gateway active";
	/**
	 * The gateway router path ends with "router", which is itself a prefix of "routerconnection"
	 * and "routergroup" in the wccp items.
	 */
	public static final String COMMAND_TAP_GATEWAY_ROUTER = "gateway router";
	public static final String COMMAND_TAP_GATEWAY_RIP = "gateway rip";
	public static final String COMMAND_TAP_GATEWAY_ENABLEMONITOR = "gateway enablemonitor";

	/**
	 * "configfile" on a later constant is a prefix of this "configfiles". A startsWith test on
	 * configfile would accept configfiles lines unless it uses the form with the trailing space.
	 */
	public static final String COMMAND_TAP_CONFIGFILES = "configfiles";
	public static final String COMMAND_TAP_CONFIGFILES_OBJECT = "configfiles ";
	public static final String COMMAND_TAP_CONFIGFILES_FLOPPY = "configfiles floppy";
	public static final String COMMAND_TAP_CONFIGFILES_FILE = "configfiles file";
	/**
	 * checkfile follows the base, object and x layout. Its x path is "checkfile x".
	 */
	public static final String COMMAND_TAP_CHECKFILE = "checkfile";
	public static final String COMMAND_TAP_CHECKFILE_OBJECT = "checkfile ";
	public static final String COMMAND_TAP_CHECKFILE_X = "checkfile x";
	public static final String COMMAND_TAP_CONFIGFILE = "configfile";
	/**
	 * The trailing space is what separates this base from "configfiles": at index 10 this value
	 * holds a space, while configfiles holds 's'.
	 */
	public static final String COMMAND_TAP_CONFIGFILE_OBJECT = "configfile ";
	/**
	 * "configfile floppydownload" has no x token, while "configfile x floppy" below has one. Both
	 * end with a word starting "floppy".
	 */
	public static final String COMMAND_TAP_CONFIGFILE_FLOPPYDOWNLOAD = "configfile floppydownload";
	public static final String COMMAND_TAP_CONFIGFILE_X = "configfile x";
	public static final String COMMAND_TAP_CONFIGFILE_X_OBJECT = "configfile x ";
	/**
	 * Splitting on a space gives configfile, x and floppy. The item word equals
	 * COMMAND_TAP_ITEM_FLOPPY's value.
	 */
	public static final String COMMAND_TAP_CONFIGFILE_X_FLOPPY = "configfile x floppy";

	public static final String COMMAND_TAP_NTP = "ntp";
	public static final String COMMAND_TAP_NTP_OBJECT = "ntp ";
	/**
	 * ntp, romupgrade and the support object below each have one enable path formed as base + "
	 * enable".
	 */
	public static final String COMMAND_TAP_NTP_ENABLE = "ntp enable";
	public static final String COMMAND_TAP_NTP_SERVER = "ntp server";

	public static final String COMMAND_TAP_ROMUPGRADE = "romupgrade";
	public static final String COMMAND_TAP_ROMUPGRADE_OBJECT = "romupgrade ";
	public static final String COMMAND_TAP_ROMUPGRADE_ENABLE = "romupgrade enable";

	/**
	 * The constant name says CPQ, but the value is "cpmsupport". Use the value when matching
	 * input.
	 */
	public static final String COMMAND_TAP_CPQSUPPORT = "cpmsupport";
	public static final String COMMAND_TAP_CPQSUPPORT_OBJECT = "cpmsupport ";
	public static final String COMMAND_TAP_CPQSUPPORT_ENABLE = "cpmsupport enable";

	/**
	 * "password" is a suffix of "oldpassword", "clientpassword" and "bindpassword". It also ends
	 * "filter password" and "logpush password".
	 */
	public static final String COMMAND_TAP_PASSWORD = "password";
	public static final String COMMAND_TAP_OLDPASSWORD = "oldpassword";
	public static final String COMMAND_TAP_EXITOK = "exitok";
	/**
	 * The single letter y is not the x token. It matches none of the yes/no values, which are
	 * whole words.
	 */
	public static final String COMMAND_TAP_Y = "y";

	public static final String COMMAND_TAP_USER = "user";

	/**
	*	Time and date settings.
	*/

	public static final String COMMAND_TAP_DATE = "date";
	/**
	 * Trailing space, so a startsWith test on it covers every date path. A test on "date" alone
	 * would also match any word that merely begins with "date".
	 */
	public static final String COMMAND_TAP_DATE_OBJECT = "date ";
	public static final String COMMAND_TAP_DATE_MONTH = "date month";
	public static final String COMMAND_TAP_DATE_DAY = "date day";
	/**
	 * "date year" pairs with the month and day paths above it. The filterservice x year path
	 * further down is a separate object.
	 */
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
	 * timezone, dstime, dsoffset, dsstart and dsend are five separate base words. None is a prefix
	 * of another, so each can be matched with startsWith.
	 */
	public static final String COMMAND_TAP_TZ = "timezone";
	public static final String COMMAND_TAP_TZ_OBJECT = "timezone ";
	public static final String COMMAND_TAP_TZ_OFFSET = "timezone offset";
	public static final String COMMAND_TAP_TZ_NAME = "timezone name";
	/**
	 * dsname is the daylight-saving name of the zone; it follows the name item in "timezone name".
	 */
	public static final String COMMAND_TAP_TZ_DSNAME = "timezone dsname";

	public static final String COMMAND_TAP_DSTIME = "dstime";

	public static final String COMMAND_TAP_DSOFFSET = "dsoffset";

	/**
	 * Same "on" and "off" as COMMAND_TAP_VALUE_ON and COMMAND_TAP_VALUE_OFF. Either pair matches
	 * the same text.
	 */
	public static final String COMMAND_TAP_DSTIME_ON = "on";
	public static final String COMMAND_TAP_DSTIME_OFF = "off";

	/**
	 * first, last, eq, ge and le are the words for the "which" item after dsstart and dsend. "le"
	 * is the tail of several other words, for example "file", so only equals isolates it.
	 */
	public static final String COMMAND_TAP_DSWHICH_FIRST = "first";
	public static final String COMMAND_TAP_DSWHICH_LAST = "last";
	public static final String COMMAND_TAP_DSWHICH_EQ = "eq";
	public static final String COMMAND_TAP_DSWHICH_GE = "ge";
	public static final String COMMAND_TAP_DSWHICH_LE = "le";

	/**
	 * The dsstart and dsend families carry the same five items, formula, month, day, which and
	 * hour, so a parser can reuse one item table for both.
	 */
	public static final String COMMAND_TAP_DSS = "dsstart";
	public static final String COMMAND_TAP_DSS_OBJECT = "dsstart ";
	public static final String COMMAND_TAP_DSS_FORMULA = "dsstart formula";
	public static final String COMMAND_TAP_DSS_MONTH = "dsstart month";
	public static final String COMMAND_TAP_DSS_DAY = "dsstart day";
	public static final String COMMAND_TAP_DSS_WHICH = "dsstart which";
	/**
	 * The last dsstart item is hour; there is no minute item in either the start or end family.
	 */
	public static final String COMMAND_TAP_DSS_HOUR = "dsstart hour";

	/**
	 * "dsend" does not start with "dsstart" or the reverse. Both share only "ds", so a test on the
	 * first two letters cannot tell them apart.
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
	 * Numbered 1 to 3 under the names of the host, network and default type values above. No index
	 * is declared for "defaultroute".
	 */
	public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_NETWORK = 2;
	/**
	 * 3 is the highest gateway type index; a value of 0 falls outside this set.
	 */
	public static final int COMMAND_TYPE_INDEX_GATEWAY_TYPE_DEFAULT = 3;

	/**
	 * Audit Logging event tag names
	 */
	public final static String LOG_EVENT_AUTH_SUCCESS = "AuthSuccess";


/**
 * Contains Strings used as configuration properties.
 */

    // Logging Configuration strings
    public static final String LOG_EVENT_AUTH_FAILED = "AuthFailed"; // string
                                                                     // for
                                                                     // "log"
                                                                     // command
                                                                     // tap
                                                                     // when
                                                                     // configuring
                                                                     // Authentication
                                                                     // failed
                                                                     // event
                                                                     // logging
    public static final String LOG_EVENT_INTRUDER_LOCKOUT = "IntruderLockout"; // string
                                                                               // for
                                                                               // "log"
                                                                               // command
                                                                               // tap
                                                                               // when
                                                                               // configuring
                                                                               // Intruder
                                                                               // Lockout
                                                                               // event
                                                                               // logging
    public static final String LOG_EVENT_ACCESS_ALLOWED = "AccessAllowed"; // string
                                                                           // for
                                                                           // "log"
                                                                           // command
                                                                           // tap
                                                                           // when
                                                                           // configuring
                                                                           // access
                                                                           // allowed
                                                                           // event
                                                                           // logging
    public static final String LOG_EVENT_ACCESS_DENIED = "AccessDenied"; // string
                                                                         // for
                                                                         // "log"
                                                                         // command
                                                                         // tap
                                                                         // when
                                                                         // configuring
                                                                         // access
                                                                         // denied
                                                                         // event
                                                                         // logging
    public static final String LOG_EVENT_CERTIFICATE_REVOKED = "CertificateRevoked"; // string
                                                                                     // for
                                                                                     // "log"
                                                                                     // command
                                                                                     // tap
                                                                                     // when
                                                                                     // configuring
                                                                                     // certificate
                                                                                     // revoked
                                                                                     // event
                                                                                     // logging
    public static final String LOG_EVENT_NO_ACCESS_CRL_DIST_POINT = "NoCRLAccess"; // string
                                                                                   // for
                                                                                   // "log"
                                                                                   // command
                                                                                   // tap
                                                                                   // when
                                                                                   // configuring
                                                                                   // no
                                                                                   // CRL
                                                                                   // access
                                                                                   // event
                                                                                   // logging
    public static final String LOG_EVENT_URL_ACCESS_FAILED = "URLNotFound"; // string
                                                                            // for
                                                                            // "log"
                                                                            // command
                                                                            // tap
                                                                            // when
                                                                            // configuring
                                                                            // url
                                                                            // access
                                                                            // failed
                                                                            // event
                                                                            // logging
    public static final String LOG_EVENT_SYSTEM_STARTED = "SystemStarted"; // string
                                                                           // for
                                                                           // "log"
                                                                           // command
                                                                           // tap
                                                                           // when
                                                                           // configuring
                                                                           // System
                                                                           // Started
                                                                           // event
                                                                           // logging
    public static final String LOG_EVENT_SYSTEM_SHUT_DOWN = "SystemShutDown"; // string
                                                                              // for
                                                                              // "log"
                                                                              // command
                                                                              // tap
                                                                              // when
                                                                              // configuring
                                                                              // System
                                                                              // Shutdown
                                                                              // event
                                                                              // logging
    public static final String LOG_EVENT_TIME_RESTRICTED = "TimeRestricted"; // string
                                                                             // for
                                                                             // "log"
                                                                             // command
                                                                             // tap
                                                                             // when
                                                                             // configuring
                                                                             // Time
                                                                             // Restricted
                                                                             // event
                                                                             // logging
    public static final String LOG_EVENT_OLAC_PARAMETERS = "OLACParameters"; // string
                                                                             // for
                                                                             // "log"
                                                                             // command
                                                                             // tap
                                                                             // when
                                                                             // configuring
                                                                             // OLAC
                                                                             // parameters
                                                                             // event
                                                                             // logging

    public static final String LOG_EVENT_OLAC_FAILED = "OLACFailed"; // string
                                                                     // for
                                                                     // "log"
                                                                     // command
                                                                     // tap when
                                                                     // configuring
                                                                     // OLAC
                                                                     // failed
                                                                     // event
                                                                     // logging

    public static final String LOG_EVENT_FORM_FILL_SUCCESS = "FormFillSuccess"; // string
                                                                                // for
                                                                                // "log"
                                                                                // command
                                                                                // tap
                                                                                // when
                                                                                // configuring
                                                                                // FormFill
                                                                                // Success
                                                                                // event
                                                                                // logging
    public static final String LOG_EVENT_FORM_FILL_FAILED = "FormFillFailed"; // string
                                                                              // for
                                                                              // "log"
                                                                              // command
                                                                              // tap
                                                                              // when
                                                                              // configuring
                                                                              // FormFill
                                                                              // Failed
                                                                              // event
                                                                              // logging

    public static final String LOG_EVENT_PASSWORD_EXPIRED = "PasswordExpired"; // string
                                                                               // for
                                                                               // "log"
                                                                               // command
                                                                               // tap
                                                                               // when
                                                                               // configuring
                                                                               // PasswordExpired
                                                                               // event
                                                                               // logging

    public static final String LOG_EVENT_CERTIFICATE_EXPIRED = "CertificateExpired"; // string
                                                                                     // for
                                                                                     // "log"
                                                                                     // command
                                                                                     // tap
                                                                                     // when
                                                                                     // configuring
                                                                                     // Certificate
                                                                                     // Expired
                                                                                     // event
                                                                                     // logging
    public static final String LOG_EVENT_URL_ACCESSED = "URLAccessed"; // string
                                                                       // for
                                                                       // "log"
                                                                       // command
                                                                       // tap
                                                                       // when
                                                                       // configuring
                                                                       // URL
                                                                       // Accessed
                                                                       // logging
    public static final String LOG_EVENT_IP_ACCESS_ATTEMPTED = "IPAccessAttempted"; // string
                                                                                    // for
                                                                                    // "log"
                                                                                    // command
                                                                                    // tap
                                                                                    // when
                                                                                    // configuring
                                                                                    // IP
                                                                                    // Access
                                                                                    // Attempted
                                                                                    // logging
    public static final String LOG_EVENT_ALL = "All"; // string for "log"
                                                      // command tap when
                                                      // configuring All
                                                      // logging

    // Command Tap component strings
    public static final String COMMAND_TAP_COMLOG = "comlog";
    /**
     * "comlog " with its trailing space matches "comlog dir". The unspaced base would also match
     * the item "comlogging" if compared with startsWith.
     */
    public static final String COMMAND_TAP_COMLOG_OBJECT = "comlog ";
    public static final String COMMAND_TAP_COMLOG_DIR = "comlog dir";
    /**
     * The extlog base has only a dir path at top level. Its field items appear under forward,
     * accelerator, filter, cluster service and smcservice instead.
     */
    public static final String COMMAND_TAP_EXTLOG = "extlog";
    public static final String COMMAND_TAP_EXTLOG_OBJECT = "extlog ";
    public static final String COMMAND_TAP_EXTLOG_DIR = "extlog dir";
    /**
     * "log" is a prefix of "logpush" further down. A startsWith("log") test would also accept
     * logpush lines, so matching the log paths needs "log " with a space.
     */
    public static final String COMMAND_TAP_LOG = "log";
    /**
     * Built as "log " plus the matching LOG_EVENT_* tag. "log AuthSuccess" keeps the capital
     * letters of the tag, so lower-casing input would break an equals match.
     */
    public static final String COMMAND_TAP_LOG_AUTH_SUCCESS = "log AuthSuccess";
    public static final String COMMAND_TAP_LOG_AUTH_FAILED = "log AuthFailed";
    public static final String COMMAND_TAP_LOG_INTRUDER_LOCKOUT = "log IntruderLockout";
    public static final String COMMAND_TAP_LOG_ACCESS_ALLOWED = "log AccessAllowed";
    public static final String COMMAND_TAP_LOG_ACCESS_DENIED = "log AccessDenied";
    public static final String COMMAND_TAP_LOG_CERTIFICATE_REVOKED = "log CertificateRevoked";
    public static final String COMMAND_TAP_LOG_NO_ACCESS_CRL_DIST_POINT = "log NoCRLAccess";
    public static final String COMMAND_TAP_LOG_URL_ACCESS_FAILED = "log URLNotFound";
    /**
     * The constant name says restarted, but the value ends in "SystemStarted", which is the
     * LOG_EVENT_SYSTEM_STARTED tag.
     */
    public static final String COMMAND_TAP_LOG_SYSTEM_RESTARTED = "log SystemStarted";
    public static final String COMMAND_TAP_LOG_SYSTEM_SHUT_DOWN = "log SystemShutDown";
    public static final String COMMAND_TAP_LOG_TIME_RESTRICTED = "log TimeRestricted";
    public static final String COMMAND_TAP_LOG_OLAC_PARAMETERS = "log OLACParameters";
    public static final String COMMAND_TAP_LOG_OLAC_FAILED = "log OLACFailed";
    public static final String COMMAND_TAP_LOG_FORM_FILL_SUCCESS = "log FormFillSuccess";
    public static final String COMMAND_TAP_LOG_FORM_FILL_FAILED = "log FormFillFailed";
    public static final String COMMAND_TAP_LOG_PASSWORD_EXPIRED = "log PasswordExpired";
    public static final String COMMAND_TAP_LOG_CERTIFICATE_EXPIRED = "log CertificateExpired";
    public static final String COMMAND_TAP_LOG_URL_ACCESSED = "log URLAccessed";
    public static final String COMMAND_TAP_LOG_IP_ACCESS_ATTEMPTED = "log IPAccessAttempted";
    /**
     * Ends in the tag "All"; the capital A differs from the lower-case COMMAND_TAP_VALUE_ALL,
     * "all".
     */
    public static final String COMMAND_TAP_LOG_ALL = "log All";
    /**
     * "log server" is a prefix of "log server address" and "log server port". Only equals picks
     * out the bare server path.
     */
    public static final String COMMAND_TAP_LOG_SERVER = "log server";
    public static final String COMMAND_TAP_LOG_SERVER_ADDRESS = "log server address";
    public static final String COMMAND_TAP_LOG_SERVER_PORT = "log server port";

    /**
     * The config base has one item path, "config version".
     */
    public static final String COMMAND_TAP_CONFIG = "config";
    public static final String COMMAND_TAP_CONFIG_OBJECT = "config ";
    public static final String COMMAND_TAP_CONFIG_VERSION = "config version";
    /**
     * privateip and publicip carry the same two items, address and mask. Neither base is a prefix
     * of the other.
     */
    public static final String COMMAND_TAP_PRIVATEIP = "privateip";
    public static final String COMMAND_TAP_PRIVATEIP_OBJECT = "privateip ";
    public static final String COMMAND_TAP_PRIVATEIP_ADDRESS = "privateip address";
    public static final String COMMAND_TAP_PRIVATEIP_MASK = "privateip mask";
    public static final String COMMAND_TAP_PUBLICIP = "publicip";
    public static final String COMMAND_TAP_PUBLICIP_OBJECT = "publicip ";
    public static final String COMMAND_TAP_PUBLICIP_ADDRESS = "publicip address";
    public static final String COMMAND_TAP_PUBLICIP_MASK = "publicip mask";
    /**
     * "cache" equals COMMAND_TAP_VALUE_CACHE, declared much further down. The cache paths below
     * all start with "cache " and a single item word.
     */
    public static final String COMMAND_TAP_CACHE = "cache";
    public static final String COMMAND_TAP_CACHE_OBJECT = "cache ";
    /**
     * Each cache path is "cache " plus the matching COMMAND_TAP_ITEM_* word; for example, "cache "
     * + "ignorerefresh" gives 19 characters.
     */
    public static final String COMMAND_TAP_CACHE_IGNOREREFRESH = "cache ignorerefresh";
    public static final String COMMAND_TAP_CACHE_FILTERCOOKIES = "cache filtercookies";
    public static final String COMMAND_TAP_CACHE_TOORIGINSERVERS = "cache tooriginservers";
    public static final String COMMAND_TAP_CACHE_TOBROWSERS = "cache tobrowsers";
    public static final String COMMAND_TAP_CACHE_APPLETSTRIPPING = "cache appletstripping";
    /**
     * The value ends in "splashscreen", the same word as COMMAND_TAP_ITEM_SPLASH.
     */
    public static final String COMMAND_TAP_CACHE_SPLASH = "cache splashscreen";
    public static final String COMMAND_TAP_CACHE_URLBLOCKING = "cache urlblocking";
    public static final String COMMAND_TAP_CACHE_READAHEAD = "cache readahead";
    /**
     * "cache wpadenable" and "forward wpadenable" share the item word under two different bases.
     */
    public static final String COMMAND_TAP_CACHE_WPAD = "cache wpadenable";
    public static final String COMMAND_TAP_CACHE_MAXREADAHEADREQUEST = "cache maxreadaheadrequest";
    public static final String COMMAND_TAP_CACHE_HTTPMAXTIME = "cache httpmaxtime";
    public static final String COMMAND_TAP_CACHE_HTTPMINTIME = "cache httpmintime";
    public static final String COMMAND_TAP_CACHE_HTTPALWAYSREVALIDATE = "cache httpalwaysrevalidate";
    public static final String COMMAND_TAP_CACHE_HTTPOVERRIDELASTMODIFIED = "cache httpoverridelastmodified";
    public static final String COMMAND_TAP_CACHE_HTTPDEFAULTTIME = "cache httpdefaulttime";
    public static final String COMMAND_TAP_CACHE_HTTPFAILEDTIME = "cache httpfailedtime";
    public static final String COMMAND_TAP_CACHE_MAXUNREFERENCETIME = "cache maxunreferencetime";
    public static final String COMMAND_TAP_CACHE_CONTINUEACCELERATORFILLTIME = "cache continueacceleratorfilltime";
    public static final String COMMAND_TAP_CACHE_CONTINUEFORWARDFILLTIME = "cache continueforwardfilltime";
    public static final String COMMAND_TAP_CACHE_HTTPRETRIES = "cache httpretries";
    public static final String COMMAND_TAP_CACHE_FTPREVALIDATETIME = "cache ftprevalidatetime";
    public static final String COMMAND_TAP_CACHE_GOPHERREVALIDATETIME = "cache gopherrevalidatetime";
    public static final String COMMAND_TAP_CACHE_HTTPMAXOBJECTSIZE = "cache httpmaxobjectsize";
    public static final String COMMAND_TAP_CACHE_FTPMAXOBJECTSIZE = "cache ftpmaxobjectsize";
    public static final String COMMAND_TAP_CACHE_GOPHERMAXOBJECTSIZE = "cache gophermaxobjectsize";
    public static final String COMMAND_TAP_CACHE_DNSNEGATIVELOOKUP = "cache dnsnegativelookup";
    public static final String COMMAND_TAP_CACHE_DNSMAXENTRYTTL = "cache dnsmaxentryttl";
    public static final String COMMAND_TAP_CACHE_DNSMINENTRYTTL = "cache dnsminentryttl";
    public static final String COMMAND_TAP_CACHE_DNSMAXENTRYTHRESHOLD = "cache dnsmaxentrythreshold";
    public static final String COMMAND_TAP_CACHE_DNSTRANSPORT = "cache dnstransport";
    public static final String COMMAND_TAP_CACHE_TCPCONNECTIONTIMEOUT = "cache tcpconnectiontimeout";
    public static final String COMMAND_TAP_CACHE_TCPKEEPALIVEINTERVAL = "cache tcpkeepaliveinterval";
    public static final String COMMAND_TAP_CACHE_TCPDATAREADTIMEOUT = "cache tcpdatareadtimeout";
    /**
     * tcpidleservertimeout and tcpidleclienttimeout begin a run of cache items with no
     * COMMAND_TAP_ITEM_* twin, so their words appear only in these paths.
     */
    public static final String COMMAND_TAP_CACHE_TCPIDLESERVERTIMEOUT = "cache tcpidleservertimeout";
    public static final String COMMAND_TAP_CACHE_TCPIDLECLIENTTIMEOUT = "cache tcpidleclienttimeout";
    /**
     * "objwithquestionmark" and "objnocacheforquestionmark" differ after "obj". Neither is a
     * prefix of the other, and the cgi pair below follows the same pattern.
     */
    public static final String COMMAND_TAP_CACHE_OBJWITHQUESTIONMARK = "cache objwithquestionmark";
    public static final String COMMAND_TAP_CACHE_OBJNOCACHEFORQUESTIONMARK = "cache objnocacheforquestionmark";
    public static final String COMMAND_TAP_CACHE_OBJWITHCGI = "cache objwithcgi";
    public static final String COMMAND_TAP_CACHE_OBJNOCACHEFORCGI = "cache objnocacheforcgi";
    public static final String COMMAND_TAP_CACHE_OBJWITHNOREPLYHEADER = "cache objwithnoreplyheader";
    public static final String COMMAND_TAP_CACHE_PRIVATE = "cache private";
    public static final String COMMAND_TAP_CACHE_FINISHFORWARD = "cache finishforward";
    public static final String COMMAND_TAP_CACHE_FINISHACCELERATOR = "cache finishaccelerator";
    /**
     * maximumpacketbuffer and minimumpacketbuffer differ only in max/min and close the cache item
     * list.
     */
    public static final String COMMAND_TAP_CACHE_MAXIMUMPACKETBUFFER = "cache maximumpacketbuffer";
    public static final String COMMAND_TAP_CACHE_MINIMUMPACKETBUFFER = "cache minimumpacketbuffer";

    /**
     * Holds "forward", the same as COMMAND_TAP_ITEM_FORWARD, COMMAND_TAP_VALUE_PROXY and
     * COMMAND_TAP_VALUE_FORWARD. The base of the forward proxy paths cannot be told from those by
     * value.
     */
    public static final String COMMAND_TAP_HPROXY = "forward";
    public static final String COMMAND_TAP_HPROXY_OBJECT = "forward ";
    public static final String COMMAND_TAP_HPROXY_ENABLE = "forward enable";
    public static final String COMMAND_TAP_HPROXY_ADDRESS = "forward address";
    public static final String COMMAND_TAP_HPROXY_WPAD = "forward wpadenable";
    /**
     * "forward customcacheheader" is a prefix of the enable and onobjexpiry paths on the next two
     * constants, so only equals picks out this one.
     */
    public static final String COMMAND_TAP_HPROXY_CUSTOMCACHEHDR = "forward customcacheheader";
    public static final String COMMAND_TAP_HPROXY_CUSTOMCACHEHDR_ENABLE = "forward customcacheheaderenable";
    public static final String COMMAND_TAP_HPROXY_CUSTOMCACHEHDRONOBJEXPIRY = "forward customcacheheaderonobjexpiry";
    public static final String COMMAND_TAP_HPROXY_MASK = "forward mask";
    public static final String COMMAND_TAP_HPROXY_PORT = "forward port";
    /**
     * "forward sslport" and "forward authentication sslport" share the last word. Only the middle
     * token separates the proxy port from the authentication port.
     */
    public static final String COMMAND_TAP_HPROXY_SSLPORT = "forward sslport";
    public static final String COMMAND_TAP_HPROXY_SSLKEYID = "forward sslkeyid";
    public static final String COMMAND_TAP_HPROXY_ALLOWCONNECT = "forward allowconnect";
    public static final String COMMAND_TAP_HPROXY_CONNECTALLOWONLYSSL = "forward connectallowonlyssl";
    /**
     * The authentication paths are a second level: "forward authentication " plus an item. That
     * gives three tokens when split on a space, for example forward, authentication and profile.
     */
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION = "forward authentication";
    /**
     * The trailing space makes a prefix test match only items under authentication. It does not
     * match a word that merely starts with authentication.
     */
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_OBJECT = "forward authentication ";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_ENABLE = "forward authentication enable";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_PROFILE = "forward authentication profile";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_SSLPORT = "forward authentication sslport";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_SSLKEYID = "forward authentication sslkeyid";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_SSLMAXIDLETIME = "forward authentication sslmaxidletime";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_FAILUREPROMPT = "forward authentication promptonfailure";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_PROFILERULETYPE = "forward authentication profilerule";
    /**
     * Ends in "forwardichaincookie". The accelerator and transparent authentication paths use the
     * same item word.
     */
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_FORWARDICHAINCOOKIE = "forward authentication forwardichaincookie";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_FORWARDAUTHTOWEBSERVER = "forward authentication forwardauthtowebserver";
    public static final String COMMAND_TAP_HPROXY_AUTHENTICATION_COOKIEDOMAIN = "forward authentication cookiedomain";
    public static final String COMMAND_TAP_HPROXY_INITIALTCPRECEIVEWINDOWSIZE = "forward initialtcpreceivewindowsize";
    public static final String COMMAND_TAP_HPROXY_LIMITFILLBANDWIDTH = "forward limitfillbandwidth";
    public static final String COMMAND_TAP_HPROXY_FILLBANDWIDTHLIMIT = "forward fillbandwidthlimit";
    public static final String COMMAND_TAP_HPROXY_CACHEOBJECTSWITHNOVALIDATOROREXPIRATIONDATE = "forward cacheobjectswithnovalidatororexpirationdate";
    public static final String COMMAND_TAP_HPROXY_BROWSERNOCACHEREQUESTS = "forward browsernocacherequests";
    public static final String COMMAND_TAP_HPROXY_SENDXFORWARDEDFORHEADER = "forward sendxforwardedforheader";
    /**
     * "forward comlog" is a prefix of "forward comlogging" and of every "forward comlogroll..."
     * and "forward comlogdelete..." path, so only equals isolates it.
     */
    public static final String COMMAND_TAP_HPROXY_COMLOGGING = "forward comlogging";
    public static final String COMMAND_TAP_HPROXY_COMLOG = "forward comlog";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLOPTION = "forward comlogrolloption";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLSIZE = "forward comlogrollsize";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLPERIOD = "forward comlogrollperiod";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLDAY = "forward comlogrollday";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLTIME = "forward comlogrolltime";
    public static final String COMMAND_TAP_HPROXY_COMLOGROLLTIMEZONE = "forward comlogrolltimezone";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEOPTION = "forward comlogdeleteoption";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEMAXTIME = "forward comlogdeletemaxtime";
    public static final String COMMAND_TAP_HPROXY_COMLOGDELETEMAXFILES = "forward comlogdeletemaxfiles";
    /**
     * accesscontrol carries enable, profile and list. The same three items appear under
     * "accelerator x accesscontrol" and "transparent accesscontrol".
     */
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL = "forward accesscontrol";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_OBJECT = "forward accesscontrol ";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_ENABLE = "forward accesscontrol enable";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_PROFILE = "forward accesscontrol profile";
    public static final String COMMAND_TAP_HPROXY_ACCESSCONTROL_LIST = "forward accesscontrol list";
    /**
     * "forward extlog" begins every forward extlog field path down to "forward extlogxfwdfor", so
     * a prefix test on it covers the whole family.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOG = "forward extlog";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLOPTION = "forward extlogrolloption";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLPERIOD = "forward extlogrollperiod";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLDAY = "forward extlogrollday";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLTIME = "forward extlogrolltime";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLTIMEZONE = "forward extlogrolltimezone";
    public static final String COMMAND_TAP_HPROXY_EXTLOGROLLSIZE = "forward extlogrollsize";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEOPTION = "forward extlogdeleteoption";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEMAXTIME = "forward extlogdeletemaxtime";
    public static final String COMMAND_TAP_HPROXY_EXTLOGDELETEMAXFILES = "forward extlogdeletemaxfiles";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSTOPSERVICE = "forward extlogstopservice";
    public static final String COMMAND_TAP_HPROXY_EXTLOGUSERNAME = "forward extlogusername";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSERVERIP = "forward extlogserverip";
    public static final String COMMAND_TAP_HPROXY_EXTLOGSITENAME = "forward extlogsitename";
    public static final String COMMAND_TAP_HPROXY_EXTLOGMETHOD = "forward extlogmethod";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURI = "forward extloguri";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURISTEM = "forward extloguristem";
    public static final String COMMAND_TAP_HPROXY_EXTLOGURIQUERY = "forward extloguriquery";
    public static final String COMMAND_TAP_HPROXY_EXTLOGHTTPVERSION = "forward extloghttpversion";
    public static final String COMMAND_TAP_HPROXY_EXTLOGHTTPSTATUS = "forward extloghttpstatus";
    public static final String COMMAND_TAP_HPROXY_EXTLOGBYTESSENT = "forward extlogbytessent";
    public static final String COMMAND_TAP_HPROXY_EXTLOGBYTESRECEIVED = "forward extlogbytesreceived";
    public static final String COMMAND_TAP_HPROXY_EXTLOGTIMETAKEN = "forward extlogtimetaken";
    public static final String COMMAND_TAP_HPROXY_EXTLOGUSERAGENT = "forward extloguseragent";
    public static final String COMMAND_TAP_HPROXY_EXTLOGCOOKIE = "forward extlogcookie";
    public static final String COMMAND_TAP_HPROXY_EXTLOGREFERER = "forward extlogreferer";
    public static final String COMMAND_TAP_HPROXY_EXTLOGCACHEDSTATUS = "forward extlogcachedstatus";
    public static final String COMMAND_TAP_HPROXY_EXTLOGFILLPROXY = "forward extlogfillproxyip";
    public static final String COMMAND_TAP_HPROXY_EXTLOGORIGINSERVER = "forward extlogoriginip";
    /**
     * Ends in "extlogxfwdfor", matching COMMAND_TAP_ITEM_EXTLOGXFORWARDEDFOR's value rather than
     * the long constant name.
     */
    public static final String COMMAND_TAP_HPROXY_EXTLOGXFORWARDEDFOR = "forward extlogxfwdfor";
    
    /**
     * The wccp items service through serviceid are declared between the wccp base and its paths.
     * Only some of them are reused as suffixes of "wccp ..." paths.
     */
    public static final String COMMAND_TAP_WCCP = "wccp";
    public static final String COMMAND_TAP_ITEM_SERVICE = "service";
    /**
     * "routerconnection" starts with "router", so a startsWith test on "wccp router" also accepts
     * "wccp routerconnection" and "wccp routergroup".
     */
    public static final String COMMAND_TAP_ITEM_ROUTERCONNECTION = "routerconnection";
    public static final String COMMAND_TAP_ITEM_MULTICAST = "multicast";
    public static final String COMMAND_TAP_ITEM_ROUTERGROUP = "routergroup";
    public static final String COMMAND_TAP_ITEM_SERVICEGROUP = "servicegroup";
    public static final String COMMAND_TAP_ITEM_GROUPADDRESS = "groupaddress";
    public static final String COMMAND_TAP_ITEM_SERVICEID = "serviceid";

    public static final String COMMAND_TAP_WCCP_OBJECT = "wccp ";
    /**
     * The wccp paths carry no x token. enable, proxyname, farmname, router, cache, version,
     * service, routerconnection and routergroup each follow "wccp " directly.
     */
    public static final String COMMAND_TAP_WCCP_ENABLE = "wccp enable";
    public static final String COMMAND_TAP_WCCP_PROXYNAME = "wccp proxyname";
    public static final String COMMAND_TAP_WCCP_FARMNAME = "wccp farmname";
    /**
     * A prefix of both "wccp routerconnection" and "wccp routergroup". Only an equals test picks
     * out this path alone.
     */
    public static final String COMMAND_TAP_WCCP_ROUTER = "wccp router";
    public static final String COMMAND_TAP_WCCP_CACHE = "wccp cache";
    public static final String COMMAND_TAP_WCCP_VERSION = "wccp version";
    public static final String COMMAND_TAP_WCCP_SERVICE = "wccp service";
    public static final String COMMAND_TAP_WCCP_ROUTERCONNECTION = "wccp routerconnection";
    public static final String COMMAND_TAP_WCCP_ROUTERGROUP = "wccp routergroup";

    /**
     * "download" on the next base is a prefix of this "downloadsequentially". A startsWith test on
     * download would accept these lines unless it uses "download " with the space.
     */
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD = "downloadsequentially";
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD_OBJECT = "downloadsequentially ";
    /**
     * Ends in "enable", the value of COMMAND_TAP_ITEM_SEQUENTIALLY. The only item under this base
     * is that enable switch.
     */
    public static final String COMMAND_TAP_HSCHEDULEDDOWNLOAD_SEQUENTIALLY = "downloadsequentially enable";

    /**
     * At index 8 "download " holds a space while downloadsequentially holds 's', so the _OBJECT
     * form on the next constant keeps the two bases apart.
     */
    public static final String COMMAND_TAP_HDOWNLOAD = "download";
    public static final String COMMAND_TAP_HDOWNLOAD_OBJECT = "download ";
    /**
     * The x token follows the base directly. "download x url".split(" ") yields three words, with
     * x in the middle.
     */
    public static final String COMMAND_TAP_HDOWNLOAD_X = "download x";
    public static final String COMMAND_TAP_HDOWNLOAD_X_OBJECT = "download x ";
    public static final String COMMAND_TAP_HDOWNLOAD_X_URL = "download x url";
    public static final String COMMAND_TAP_HDOWNLOAD_X_ENABLE = "download x enable";




    //=========================================================================
    //    ACCELERATOR HTTP DOWNLOAD
    //=========================================================================
    final public String COMMAND_TAP_HDOWNLOAD_X_LEVEL                         = "download x level";
    /**
     * Fields of an interface are implicitly public, static and final, so these constants without
     * the static keyword are still class-level constants. They are reached the same way as the
     * static ones above.
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_LINK                          = "download x link";
    final public String COMMAND_TAP_HDOWNLOAD_X_MAXREQUEST                    = "download x maxrequest";
    final public String COMMAND_TAP_HDOWNLOAD_X_MAXOBJECT                     = "download x maxobject";
    final public String COMMAND_TAP_HDOWNLOAD_X_MAXDATA                       = "download x maxdata";
    /**
     * "download x frequency" and "download x dailyfrequency" share the last nine letters. An
     * endsWith test on frequency accepts both.
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_FREQUENCY                    = "download x frequency";
    /**
     * The five onetimeonly paths, then onceaday, daily and select-days, repeat the download
     * schedule item words after "download x ".
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYDAY               = "download x onetimeonlyday";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYMONTH             = "download x onetimeonlymonth";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYYEAR              = "download x onetimeonlyyear";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYTIME              = "download x onetimeonlytime";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONETIMEONLYZONE              = "download x onetimeonlyzone";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONCEADAYTIME                 = "download x onceadaytime";
    final public String COMMAND_TAP_HDOWNLOAD_X_ONCEADAYZONE                 = "download x onceadayzone";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYSTARTTIME               = "download x dailystarttime";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYENDTIME                 = "download x dailyendtime";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYZONE                    = "download x dailyzone";
    final public String COMMAND_TAP_HDOWNLOAD_X_DAILYFREQUENCY               = "download x dailyfrequency";
    final public String COMMAND_TAP_HDOWNLOAD_X_ENABLESELECTDAYS             = "download x enableselectdays";
    final public String COMMAND_TAP_HDOWNLOAD_X_SELECTEDDAYS                 = "download x selecteddays";
    /**
     * The client credentials under download x use the same words as the socks credentials:
     * clientusername and clientpassword.
     */
    final public String COMMAND_TAP_HDOWNLOAD_X_CLIENTUSERNAME               = "download x clientusername";
    final public String COMMAND_TAP_HDOWNLOAD_X_CLIENTPASSWORD               = "download x clientpassword";

    
    //=========================================================================
    //    Socks Configuration Parameters
    //=========================================================================
    final public String COMMAND_TAP_SOCKS                                     = "socks";
    /**
     * Trailing space, so a startsWith test on it covers every socks path. No x token appears in
     * these paths.
     */
    final public String COMMAND_TAP_SOCKS_OBJECT                              = "socks ";
    final public String COMMAND_TAP_SOCKS_ENABLE                              = "socks enable";
    /**
     * The constant name says server IP address, but the path is "socks server". The item word is
     * the shared "server".
     */
    final public String COMMAND_TAP_SOCKS_SERVERIPADDRESS                     = "socks server";
    final public String COMMAND_TAP_SOCKS_SERVERPORT                          = "socks port";
    final public String COMMAND_TAP_SOCKS_AUTHENTICATIONMETHOD                = "socks authenticationmethod";
    final public String COMMAND_TAP_SOCKS_CLIENTUSERNAME                      = "socks clientusername";
    final public String COMMAND_TAP_SOCKS_CLIENTPASSWORD                      = "socks clientpassword";
    /**
     * "socks bypasslist" has no COMMAND_TAP_ITEM_* twin. It is distinct from the "bypass" base
     * declared below.
     */
    final public String COMMAND_TAP_SOCKS_BYPASSLIST                          = "socks bypasslist";

    

    //=========================================================================
    //    ACCELERATOR HTTP BYPASS
    //=========================================================================
    final public String COMMAND_TAP_HNONCACHE                                 = "bypass";
    /**
     * Named HNONCACHE, but the value is "bypass". It equals COMMAND_TAP_VALUE_BYPASS and is the
     * tail of "filter bypass".
     */
    final public String COMMAND_TAP_HNONCACHE_OBJECT                          = "bypass ";
    final public String COMMAND_TAP_HNONCACHE_X                               = "bypass x";
    /**
     * Splitting "bypass x host" on a space gives bypass, x and host. The six bypass x items mirror
     * the bypass keywords declared earlier.
     */
    final public String COMMAND_TAP_HNONCACHE_X_OBJECT                        = "bypass x ";
    final public String COMMAND_TAP_HNONCACHE_X_HOST                          = "bypass x host";
    final public String COMMAND_TAP_HNONCACHE_X_MATCHHOSTENDING               = "bypass x matchhostending";
    final public String COMMAND_TAP_HNONCACHE_X_PORT                          = "bypass x port";
    final public String COMMAND_TAP_HNONCACHE_X_PATH                          = "bypass x path";
    final public String COMMAND_TAP_HNONCACHE_X_MATCHPATHBEGINNING            = "bypass x matchpathbeginning";
    final public String COMMAND_TAP_HNONCACHE_X_FILEEXTENSION                 = "bypass x fileextension";


    
    //=========================================================================
    //    ACCELERATOR HTTP HACCELERATOR
    //=========================================================================
    final public String COMMAND_TAP_HACCELERATOR                              = "haccelerator";
    /**
     * "haccelerator" contains "accelerator" from index 1, so a contains test cannot tell the two
     * bases apart, though startsWith can.
     */
    final public String COMMAND_TAP_HACCELERATOR_OBJECT                       = "haccelerator ";
    final public String COMMAND_TAP_HACCELERATOR_ENABLE                       = "haccelerator enable";



    //=========================================================================
    //    ACCELERATOR HTTP ACCELERATOR
    //=========================================================================
    final public String COMMAND_TAP_HACCEL                                    = "accelerator";
    /**
     * Equals COMMAND_TAP_VALUE_ACCEL and COMMAND_TAP_VALUE_ACCELERATOR. Three constants share
     * "accelerator".
     */
    final public String COMMAND_TAP_HACCEL_OBJECT                             = "accelerator ";
    /**
     * "accelerator name" has no x token and is a different path from "accelerator x name". Both
     * end in name, so only the second word tells them apart.
     */
    final public String COMMAND_TAP_HACCEL_NAME                               = "accelerator name";
    final public String COMMAND_TAP_HACCEL_X                                  = "accelerator x";
    final public String COMMAND_TAP_HACCEL_X_OBJECT                           = "accelerator x ";
    /**
     * Every "accelerator x ..." path starts with the 14 characters of the x object form on the
     * line above. For example, "accelerator x name" is 18 characters.
     */
    final public String COMMAND_TAP_HACCEL_X_NAME                             = "accelerator x name";
    final public String COMMAND_TAP_HACCEL_X_DNS_NAME                         = "accelerator x dnsname";
    final public String COMMAND_TAP_HACCEL_X_LOGINPAGE                        = "accelerator x loginpage";
    final public String COMMAND_TAP_HACCEL_X_ALTURL                           = "accelerator x alturl";
    final public String COMMAND_TAP_HACCEL_X_ENABLE                           = "accelerator x enable";
    final public String COMMAND_TAP_HACCEL_X_PORT                             = "accelerator x port";
    final public String COMMAND_TAP_HACCEL_X_WEBSERVER                        = "accelerator x webserver";
    /**
     * Named for the proxy IP, but the path ends in "address", like COMMAND_TAP_ITEM_PROXYIP.
     */
    final public String COMMAND_TAP_HACCEL_X_PROXYIP                          = "accelerator x address";
    /**
     * Ends in "webserverport", the shared value of the webserver port and alternate port items.
     */
    final public String COMMAND_TAP_HACCEL_X_ALTERNATEPORT                    = "accelerator x webserverport";
    final public String COMMAND_TAP_HACCEL_X_SSLPORT                          = "accelerator x sslport";
    final public String COMMAND_TAP_HACCEL_X_SSLKEYID                         = "accelerator x sslkeyid";
    /**
     * tunneltraffic, tunnelauthforica and tunnelonlyssl share the "tunnel" stem, but none is a
     * prefix of another.
     */
    final public String COMMAND_TAP_HACCEL_X_TUNNELTRAFFIC                    = "accelerator x tunneltraffic";
    final public String COMMAND_TAP_HACCEL_X_TUNNELAUTHICA                    = "accelerator x tunnelauthforica";
    final public String COMMAND_TAP_HACCEL_X_TUNNELONLYSSL                    = "accelerator x tunnelonlyssl";
    final public String COMMAND_TAP_HACCEL_X_SENDXFORWARDEDFORHEADER          = "accelerator x sendxforwardedforheader";
    final public String COMMAND_TAP_HACCEL_X_FILLHOSTHEADERTYPE               = "accelerator x fillhostheadertype";
    final public String COMMAND_TAP_HACCEL_X_ALTHOSTNAME                      = "accelerator x althostname";
    final public String COMMAND_TAP_HACCEL_X_HOSTMISMATCHERROR                = "accelerator x hostmismatcherror";
    /**
     * Starts the second-level authentication paths under an accelerator. A split gives
     * accelerator, x, authentication and the item, four tokens in all.
     */
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION                   = "accelerator x authentication";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_OBJECT            = "accelerator x authentication ";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_ENABLE            = "accelerator x authentication enable";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_PROFILE           = "accelerator x authentication profile";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_SSLPORT           = "accelerator x authentication sslport";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_SSLKEYID          = "accelerator x authentication sslkeyid";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_SSLMAXIDLETIME    = "accelerator x authentication sslmaxidletime";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_FAILUREPROMPT     = "accelerator x authentication promptonfailure";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_PROFILERULETYPE   = "accelerator x authentication profilerule";
    /**
     * whenaclfails and authoverhttp appear under accelerator authentication but not under forward
     * authentication. These item words match the top-level item keywords declared earlier.
     */
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_WHENACLFAILS      = "accelerator x authentication whenaclfails";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_AUTHOVERHTTP      = "accelerator x authentication authoverhttp";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_FORWARDICHAINCOOKIE      = "accelerator x authentication forwardichaincookie";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_FORWARDAUTHTOWEBSERVER   = "accelerator x authentication forwardauthtowebserver";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_COOKIEDOMAIN            = "accelerator x authentication cookiedomain";
    final public String COMMAND_TAP_HACCEL_X_INITIALTCPRECEIVEWINDOWSIZE             = "accelerator x initialtcpreceivewindowsize";
    final public String COMMAND_TAP_HACCEL_X_LIMITFILLBANDWIDTH                      = "accelerator x limitfillbandwidth";
    final public String COMMAND_TAP_HACCEL_X_FILLBANDWIDTHLIMIT                      = "accelerator x fillbandwidthlimit";
    final public String COMMAND_TAP_HACCEL_X_CACHEOBJECTSWITHNOVALIDATOROREXPIRATIONDATE   = "accelerator x cacheobjectswithnovalidatororexpirationdate";
    final public String COMMAND_TAP_HACCEL_X_BROWSERNOCACHEREQUESTS                  = "accelerator x browsernocacherequests";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_CITRIX                   = "accelerator x authentication citrix";
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_AUTHOVERCD               = "accelerator x authentication authovercd";
    /**
     * authovercd and authcddbenabled end the accelerator authentication item list. Both match the
     * keywords COMMAND_TAP_ITEM_AUTHOVERCD and COMMAND_TAP_ITEM_AUTHCDDBENABLED.
     */
    final public String COMMAND_TAP_HACCEL_X_AUTHENTICATION_AUTHCDDBENABLED          =    "accelerator x authentication authcddbenabled";
        
    /**
     * The constant name says SSLIZER, but the path word is "securex". The items below follow
     * "accelerator x securex ".
     */
    final public String COMMAND_TAP_HACCEL_X_SSLIZER                          = "accelerator x securex";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_OBJECT                   = "accelerator x securex ";
    /**
     * securex carries enable, port, keyid and the later switches. "keyid" here differs from the
     * "sslkeyid" word used at the accelerator level.
     */
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_ENABLE                   = "accelerator x securex enable";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_PORT                     = "accelerator x securex port";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_KEYID                    = "accelerator x securex keyid";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_SECURETOWEB              = "accelerator x securex secureaccesstowebserver";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_TRUSTEDROOTS             = "accelerator x securex trustedrootsfilelist";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_INTERACTIVEHANDSHAKE     = "accelerator x securex interactivehandshake";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_ACCEPTANYROOT            = "accelerator x securex acceptanyroot";
    final public String COMMAND_TAP_HACCEL_X_SSLIZER_ALLOWCACHEATBROWSER      = "accelerator x securex allowcacheatbrowser";

    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL                    = "accelerator x accesscontrol";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_OBJECT             = "accelerator x accesscontrol ";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_ENABLE             = "accelerator x accesscontrol enable";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_PROFILE            = "accelerator x accesscontrol profile";
    final public String COMMAND_TAP_HACCEL_X_ACCESSCONTROL_LIST               = "accelerator x accesscontrol list";

    /**
     * pathrule carries enable, subpath, type, strip and multihomemaster. "accelerator x pathrule
     * type" ends in the shared type word.
     */
    final public String COMMAND_TAP_HACCEL_X_PATHRULE                         = "accelerator x pathrule";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_OBJECT                  = "accelerator x pathrule ";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_ENABLE                  = "accelerator x pathrule enable";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_SUBPATH                 = "accelerator x pathrule subpath";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_TYPE                    = "accelerator x pathrule type";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_STRIP                   = "accelerator x pathrule strip";
    final public String COMMAND_TAP_HACCEL_X_PATHRULE_MULTIHOMEMASTER         = "accelerator x pathrule multihomemaster";

    /**
     * "accelerator x customcacheheader" is a prefix of the enable and onobjexpiry paths on the
     * next two constants.
     */
    final public String COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADER                = "accelerator x customcacheheader";
    final public String COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADER_ENABLE         = "accelerator x customcacheheaderenable";
    final public String COMMAND_TAP_HACCEL_X_CUSTOMCACHEHEADERONOBJEXPIRY     = "accelerator x customcacheheaderonobjexpiry";

    /**
     * Unlike "forward comlogging", no comlogging path exists under accelerator x. The comlog
     * family here starts with the comlog item itself.
     */
    final public String COMMAND_TAP_HACCEL_X_COMLOG                           = "accelerator x comlog";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLOPTION                 = "accelerator x comlogrolloption";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLSIZE                   = "accelerator x comlogrollsize";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLPERIOD                 = "accelerator x comlogrollperiod";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLDAY                    = "accelerator x comlogrollday";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLTIME                   = "accelerator x comlogrolltime";
    final public String COMMAND_TAP_HACCEL_X_COMLOGROLLTIMEZONE               = "accelerator x comlogrolltimezone";
    final public String COMMAND_TAP_HACCEL_X_COMLOGDELETEOPTION               = "accelerator x comlogdeleteoption";
    final public String COMMAND_TAP_HACCEL_X_COMLOGDELETEMAXTIME              = "accelerator x comlogdeletemaxtime";
    final public String COMMAND_TAP_HACCEL_X_COMLOGDELETEMAXFILES             = "accelerator x comlogdeletemaxfiles";

    /**
     * A prefix of every accelerator extlog field path that follows. A startsWith test on it covers
     * the whole family.
     */
    final public String COMMAND_TAP_HACCEL_X_EXTLOG                           = "accelerator x extlog";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLOPTION                 = "accelerator x extlogrolloption";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLPERIOD                 = "accelerator x extlogrollperiod";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLDAY                    = "accelerator x extlogrollday";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLTIME                   = "accelerator x extlogrolltime";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLTIMEZONE               = "accelerator x extlogrolltimezone";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGROLLSIZE                   = "accelerator x extlogrollsize";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGDELETEOPTION               = "accelerator x extlogdeleteoption";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGDELETEMAXTIME              = "accelerator x extlogdeletemaxtime";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGDELETEMAXFILES             = "accelerator x extlogdeletemaxfiles";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGSTOPSERVICE                = "accelerator x extlogstopservice";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGUSERNAME                   = "accelerator x extlogusername";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGSERVERIP                   = "accelerator x extlogserverip";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGSITENAME                   = "accelerator x extlogsitename";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGMETHOD                     = "accelerator x extlogmethod";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGURI                        = "accelerator x extloguri";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGURISTEM                    = "accelerator x extloguristem";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGURIQUERY                   = "accelerator x extloguriquery";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGHTTPVERSION                = "accelerator x extloghttpversion";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGHTTPSTATUS                 = "accelerator x extloghttpstatus";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGBYTESSENT                  = "accelerator x extlogbytessent";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGBYTESRECEIVED              = "accelerator x extlogbytesreceived";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGTIMETAKEN                  = "accelerator x extlogtimetaken";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGUSERAGENT                  = "accelerator x extloguseragent";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGCOOKIE                     = "accelerator x extlogcookie";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGREFERER                    = "accelerator x extlogreferer";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGCACHEDSTATUS               = "accelerator x extlogcachedstatus";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGFILLPROXY                  = "accelerator x extlogfillproxyip";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGORIGINSERVER               = "accelerator x extlogoriginip";
    final public String COMMAND_TAP_HACCEL_X_EXTLOGXFORWARDEDFOR              = "accelerator x extlogxfwdfor";
    /**
     * Ends in "forcehttp10toorigin". The digits 10 are part of the word, and no item keyword
     * constant holds it.
     */
    final public String COMMAND_TAP_HACCEL_X_FORCEHTTP10                      = "accelerator x forcehttp10toorigin";
    /**
     * disablerewriter is the last accelerator x item and has no twin under forward or transparent.
     */
    final public String COMMAND_TAP_HACCEL_X_DISABLEREWRITER                  = "accelerator x disablerewriter";



    //=========================================================================
    //    Transparent Proxy
    //=========================================================================
    final public String COMMAND_TAP_TPROXY                                    = "transparent";
    /**
     * Equals COMMAND_TAP_VALUE_TPROXY. The transparent paths below carry no x token.
     */
    final public String COMMAND_TAP_TPROXY_OBJECT                             = "transparent ";
    final public String COMMAND_TAP_TPROXY_ENABLE                             = "transparent enable";
    final public String COMMAND_TAP_TPROXY_PORT                               = "transparent port";
    final public String COMMAND_TAP_TPROXY_ERRORHANDLING                      = "transparent errorhandling";
    /**
     * Named for the local IP, but the path ends in "address". "transparent ipaddress" and
     * "transparent exceptionaddress" on the next two constants end in other address words.
     */
    final public String COMMAND_TAP_TPROXY_LOCALIP                            = "transparent address";
    final public String COMMAND_TAP_TPROXY_IPADDRESS                            = "transparent ipaddress";
    final public String COMMAND_TAP_TPROXY_EXCEPTIONADDRESS                            = "transparent exceptionaddress";
    final public String COMMAND_TAP_TPROXY_SENDXFORWARDEDFORHEADER            = "transparent sendxforwardedforheader";
    /**
     * A prefix of "transparent customcacheheaderenable" and "transparent
     * customcacheheaderonobjexpiry", as in the forward and accelerator families.
     */
    final public String COMMAND_TAP_TPROXY_CUSTOMCACHEHDR                     = "transparent customcacheheader";
    final public String COMMAND_TAP_TPROXY_CUSTOMCACHEHDR_ENABLE              = "transparent customcacheheaderenable";
    final public String COMMAND_TAP_TPROXY_ALLOWCONNECT                       = "transparent allowconnect";
    final public String COMMAND_TAP_TPROXY_CONNECTALLOWONLYSSL                = "transparent connectallowonlyssl";
    final public String COMMAND_TAP_TPROXY_CUSTOMCACHEHDRONOBJEXPIRY          = "transparent customcacheheaderonobjexpiry";

    /**
     * "transparent authentication " begins the second-level items. This family alone carries an
     * address item under authentication.
     */
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION                     = "transparent authentication";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_OBJECT              = "transparent authentication ";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_ENABLE              = "transparent authentication enable";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_ADDRESS             = "transparent authentication address";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_PROFILE             = "transparent authentication profile";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_SSLPORT             = "transparent authentication sslport";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_SSLKEYID            = "transparent authentication sslkeyid";
    
        /**
         * "transparent sslport" ends in the same word as "transparent authentication sslport"
         * declared above it. Only the middle token tells them apart.
         */
        final public String COMMAND_TAP_TPROXY_SSLPORT                            = "transparent sslport";
    final public String COMMAND_TAP_TPROXY_SSLKEYID                           = "transparent sslkeyid";    
    
    /**
     * The authentication items resume here after the two top-level ssl paths. Their order in the
     * file has no effect on the string values.
     */
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_SSLMAXIDLETIME      = "transparent authentication sslmaxidletime";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_FAILUREPROMPT       = "transparent authentication promptonfailure";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_FORWARDICHAINCOOKIE      = "transparent authentication forwardichaincookie";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_FORWARDAUTHTOWEBSERVER   = "transparent authentication forwardauthtowebserver";
    final public String COMMAND_TAP_TPROXY_AUTHENTICATION_COOKIEDOMAIN             = "transparent authentication cookiedomain";





  /*************************
   *                       *
   * Cache Commands        *
   *                       *
   *************************/

  public static final String COMMAND_TAP_TPROXY_AUTHENTICATION_PROFILERULETYPE="transparent authentication profilerule";
  /**
   * The constant name says profile rule type, but the path word is "profilerule". Forward and
   * accelerator authentication use the same word.
   */
  public static final String COMMAND_TAP_TPROXY_INITIALTCPRECEIVEWINDOWSIZE="transparent initialtcpreceivewindowsize";
  public static final String COMMAND_TAP_TPROXY_LIMITFILLBANDWIDTH="transparent limitfillbandwidth";
  public static final String COMMAND_TAP_TPROXY_FILLBANDWIDTHLIMIT="transparent fillbandwidthlimit";
  public static final String COMMAND_TAP_TPROXY_CACHEOBJECTSWITHNOVALIDATOROREXPIRATIONDATE="transparent cacheobjectswithnovalidatororexpirationdate";
  public static final String COMMAND_TAP_TPROXY_BROWSERNOCACHEREQUESTS="transparent browsernocacherequests";
  
    //transparent Access Control
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL="transparent accesscontrol";
  /**
   * Built by concatenating an earlier constant with a literal. A concatenation of constants is
   * itself a constant expression, so the value stays a compile-time constant and its base must be
   * declared above it.
   */
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_OBJECT=COMMAND_TAP_TPROXY_ACCESSCONTROL +" ";
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_ENABLE=COMMAND_TAP_TPROXY_ACCESSCONTROL +" enable";
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_PROFILE=COMMAND_TAP_TPROXY_ACCESSCONTROL +" profile";
  /**
   * Evaluates to "transparent accesscontrol list", the same three-word shape as "forward
   * accesscontrol list".
   */
  public static final String COMMAND_TAP_TPROXY_ACCESSCONTROL_LIST=COMMAND_TAP_TPROXY_ACCESSCONTROL +" list";

  /*************************
   *                       *
   * ICP Commands          *
   *                       *
   *************************/

  public static final String COMMAND_TAP_ICP="icp";

    //ICP multicast
  public static final String COMMAND_TAP_ICP_MULTICAST="icpmulticast";
  /**
   * "icpmulticast" is a prefix of "icpmulticastgroup" below. This trailing-space form, 13
   * characters long, matches only icpmulticast paths.
   */
  public static final String COMMAND_TAP_ICP_MULTICAST_OBJECT=COMMAND_TAP_ICP_MULTICAST +" ";
  public static final String COMMAND_TAP_ICP_MULTICAST_ENABLE=COMMAND_TAP_ICP_MULTICAST +" enable";
  /**
   * The base has no space between icp and multicastgroup. It differs from "icpserver
   * multicastgroup", where multicastgroup is an item word.
   */
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP="icpmulticastgroup";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_OBJECT=COMMAND_TAP_ICP_MULTICASTGROUP +" ";
  /**
   * Evaluates to "icpmulticastgroup address". Its items address, proxyport and icpport match
   * earlier keyword constants.
   */
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_ADDRESS=COMMAND_TAP_ICP_MULTICASTGROUP +" address";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_PROXYPORT=COMMAND_TAP_ICP_MULTICASTGROUP +" proxyport";
  public static final String COMMAND_TAP_ICP_MULTICASTGROUP_ICPPORT=COMMAND_TAP_ICP_MULTICASTGROUP +" icpport";

    //ICP trusted list
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST="icptrustedlist";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_OBJECT=COMMAND_TAP_ICP_TRUSTEDLIST +" ";
  /**
   * onserverrequest and onclientreply are the two trust switches. The address item two constants
   * down carries the list of entries.
   */
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ONSERVERREQUEST=COMMAND_TAP_ICP_TRUSTEDLIST +" onserverrequest";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ONCLIENTREPLY=COMMAND_TAP_ICP_TRUSTEDLIST +" onclientreply";
  public static final String COMMAND_TAP_ICP_TRUSTEDLIST_ADDRESS=COMMAND_TAP_ICP_TRUSTEDLIST +" address";

    //ICP server
  public static final String COMMAND_TAP_ICPSERVER="icpserver";
  public static final String COMMAND_TAP_ICPSERVER_OBJECT=COMMAND_TAP_ICPSERVER +" ";
  public static final String COMMAND_TAP_ICPSERVER_ENABLE=COMMAND_TAP_ICPSERVER +" enable";
  public static final String COMMAND_TAP_ICPSERVER_PORT=COMMAND_TAP_ICPSERVER +" port";
  public static final String COMMAND_TAP_ICPSERVER_ENABLESRTT=COMMAND_TAP_ICPSERVER +" enablesrtt";
  public static final String COMMAND_TAP_ICPSERVER_ENABLEACL=COMMAND_TAP_ICPSERVER +" enableacl";
  public static final String COMMAND_TAP_ICPSERVER_MULTICASTGROUP=COMMAND_TAP_ICPSERVER +" multicastgroup";
  /**
   * Evaluates to "icpserver clientlist". This item word equals COMMAND_TAP_ITEM_CLIENTLIST.
   */
  public static final String COMMAND_TAP_ICPSERVER_CLIENTLIST=COMMAND_TAP_ICPSERVER +" clientlist";

    //ICP client
  public static final String COMMAND_TAP_ICPCLIENT="icpclient";
  public static final String COMMAND_TAP_ICPCLIENT_OBJECT=COMMAND_TAP_ICPCLIENT +" ";
  public static final String COMMAND_TAP_ICPCLIENT_ENABLE=COMMAND_TAP_ICPCLIENT +" enable";
  /**
   * The constant name says MUSTUSEICP, but the path is "icpclient mustusehierarchy".
   */
  public static final String COMMAND_TAP_ICPCLIENT_MUSTUSEICP=COMMAND_TAP_ICPCLIENT +" mustusehierarchy";
  public static final String COMMAND_TAP_ICPCLIENT_NEIGHBORTIMEOUT=COMMAND_TAP_ICPCLIENT +" neighbortimeout";

    //ICP neighbor
  public static final String COMMAND_TAP_ICPNEIGHBOR="icpneighbor";
  public static final String COMMAND_TAP_ICPNEIGHBOR_OBJECT=COMMAND_TAP_ICPNEIGHBOR +" ";
  /**
   * Evaluates to "icpneighbor x". The neighbor paths below each append a space and an item to it;
   * for example, the name path is 18 characters, "icpneighbor x name".
   */
  public static final String COMMAND_TAP_ICPNEIGHBOR_X=COMMAND_TAP_ICPNEIGHBOR +" x";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_OBJECT=COMMAND_TAP_ICPNEIGHBOR_X +" ";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_NAME=COMMAND_TAP_ICPNEIGHBOR_X +" name";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_PROXYPORT=COMMAND_TAP_ICPNEIGHBOR_X +" proxyport";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_ICPPORT=COMMAND_TAP_ICPNEIGHBOR_X +" icpport";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_TYPE=COMMAND_TAP_ICPNEIGHBOR_X +" type";
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_PRIORITY=COMMAND_TAP_ICPNEIGHBOR_X +" priority";
  /**
   * "icpneighbor x domain" ends in the domain keyword. That word is also the tail of localdomain
   * and cookiedomain, so only an equals test is specific.
   */
  public static final String COMMAND_TAP_ICPNEIGHBOR_X_DOMAIN=COMMAND_TAP_ICPNEIGHBOR_X +" domain";

    //ICP responder
  public static final String COMMAND_TAP_ICPRESPONDER="icpresponder";
  public static final String COMMAND_TAP_ICPRESPONDER_OBJECT=COMMAND_TAP_ICPRESPONDER +" ";
  /**
   * Responder paths have only name and proxyport after "icpresponder x ". There is no icpport item
   * here, unlike the neighbor paths.
   */
  public static final String COMMAND_TAP_ICPRESPONDER_X=COMMAND_TAP_ICPRESPONDER +" x";
  public static final String COMMAND_TAP_ICPRESPONDER_X_OBJECT=COMMAND_TAP_ICPRESPONDER_X +" ";
  public static final String COMMAND_TAP_ICPRESPONDER_X_NAME=COMMAND_TAP_ICPRESPONDER_X +" name";
  public static final String COMMAND_TAP_ICPRESPONDER_X_PROXYPORT=COMMAND_TAP_ICPRESPONDER_X +" proxyport";

    //ICP routing
  public static final String COMMAND_TAP_ICPROUTING="icprouting";
  public static final String COMMAND_TAP_ICPROUTING_OBJECT=COMMAND_TAP_ICPROUTING +" ";
  /**
   * Evaluates to "icprouting localdomain". "icprouting stoplist" on the next constant is the only
   * other routing item.
   */
  public static final String COMMAND_TAP_ICPROUTING_LOCALDOMAIN=COMMAND_TAP_ICPROUTING +" localdomain";
  public static final String COMMAND_TAP_ICPROUTING_STOPLIST=COMMAND_TAP_ICPROUTING +" stoplist";

  /*************************
   *                       *
   * Stats Commands        *
   *                       *
   *************************/

  public static final String COMMAND_TAP_STATS="stats";
  /**
   * The stats paths are space-joined, while STATS_PARSER_SEPARATOR near the top is '.'. A dotted
   * form such as "stats.general" would not equal any of these strings.
   */
  public static final String COMMAND_TAP_STATS_OBJECT=COMMAND_TAP_STATS +" ";
  /**
   * Each stats path is "stats " plus one word, for example 13 characters for "stats general". None
   * of them carries an x token.
   */
  public static final String COMMAND_TAP_STATS_GENERAL=COMMAND_TAP_STATS +" general";
  public static final String COMMAND_TAP_STATS_SUMMARY=COMMAND_TAP_STATS +" summary";
  public static final String COMMAND_TAP_STATS_PERFORMANCE=COMMAND_TAP_STATS +" performance";
  public static final String COMMAND_TAP_STATS_REQUESTS=COMMAND_TAP_STATS +" requests";
  public static final String COMMAND_TAP_STATS_FILLS=COMMAND_TAP_STATS +" fills";
  public static final String COMMAND_TAP_STATS_WEBCACHE=COMMAND_TAP_STATS +" webcache";
  public static final String COMMAND_TAP_STATS_WCCP=COMMAND_TAP_STATS +" wccp";
  public static final String COMMAND_TAP_STATS_ICPCLIENT=COMMAND_TAP_STATS +" icpclient";
  public static final String COMMAND_TAP_STATS_ICPSERVER=COMMAND_TAP_STATS +" icpserver";
  public static final String COMMAND_TAP_STATS_CLUSTER=COMMAND_TAP_STATS +" cluster";
  public static final String COMMAND_TAP_STATS_PERFHISTORY=COMMAND_TAP_STATS +" perfhistory";
  /**
   * Named CERNCLIENT, but the path is "stats cern".
   */
  public static final String COMMAND_TAP_STATS_CERNCLIENT=COMMAND_TAP_STATS +" cern";
  public static final String COMMAND_TAP_STATS_INCRPERF=COMMAND_TAP_STATS +" incrperf";
  public static final String COMMAND_TAP_STATS_SERVICES=COMMAND_TAP_STATS +" services";
  public static final String COMMAND_TAP_STATS_TOPTENSITES=COMMAND_TAP_STATS +" toptensites";
  public static final String COMMAND_TAP_STATS_FTP=COMMAND_TAP_STATS +" ftp";
  public static final String COMMAND_TAP_STATS_ROUTES=COMMAND_TAP_STATS +" routes";
  public static final String COMMAND_TAP_STATS_SMC=COMMAND_TAP_STATS +" smc";
  /**
   * "stats all" ends in the same lower-case "all" as COMMAND_TAP_VALUE_ALL, not the capitalised
   * "All" used by the log tags.
   */
  public static final String COMMAND_TAP_STATS_ALL=COMMAND_TAP_STATS +" all";

  
    //Common Action Strings

  public static final String Lock="Lock";
  /**
   * These action strings are capitalised and, unlike most constants here, so are their field
   * names. String.equals against a lower-case word such as "clear" returns false.
   */
  public static final String Unlock="Unlock";
  public static final String GetDefault="GetDefault";
  public static final String SetImmediate="SetImmediate";
  /**
   * "Clear" differs from COMMAND_SETTINGS_CLEAR, "clear", only in case.
   */
  public static final String Clear="Clear";
  public static final String RevertToFactoryDefaults="RevertToFactoryDefaults";
  /**
   * Rollback is the last of the seven action strings and has no lower-case twin elsewhere in this
   * interface.
   */
  public static final String Rollback="Rollback";
  
  
    //Item names.
  public static final String COMMAND_TAP_DOWNSTREAM_CONNECTION="eth0";
  /**
   * The downstream and upstream items hold two different interface strings. Neither is a prefix of
   * the other.
   */
  public static final String COMMAND_TAP_UPSTREAM_CONNECTION="eth1";
  
    //Cluster items

  public static final String COMMAND_TAP_ITEM_HEARTBEAT="heartbeat";
  /**
   * heartbeat, alert, jointimeout, suspectedfailure and confirmedfailure follow "cluster " in the
   * cluster paths; loadweight, role and capacity follow server or service x paths.
   */
  public static final String COMMAND_TAP_ITEM_ALERT="alert";
  public static final String COMMAND_TAP_ITEM_JOINTIMEOUT="jointimeout";
  /**
   * The constant name says failure-suspected, but the word is "suspectedfailure", with the order
   * reversed. The confirmed item on the next constant is reversed the same way.
   */
  public static final String COMMAND_TAP_ITEM_FAILURESUSPECTED="suspectedfailure";
  public static final String COMMAND_TAP_ITEM_FAILURECONFIRMED="confirmedfailure";
  public static final String COMMAND_TAP_ITEM_LOADWEIGHT="loadweight";
  /**
   * "role" ends "cluster server x role". Its values active, offline and standby are
   * COMMAND_TAP_VALUE_ROLE_* in the long declaration further down.
   */
  public static final String COMMAND_TAP_ITEM_ROLE="role";
  public static final String COMMAND_TAP_ITEM_CAPACITY="capacity";

    //transparent items
  public static final String COMMAND_TAP_ITEM_TRANSPARENTPORT="transparentproxyports";

    //Security items
  public static final String COMMAND_TAP_ITEM_EXCEPTION_ADDRESS="exceptionaddress";


    //Filter items

  public static final String COMMAND_TAP_ITEM_CATEGORY="category";
  /**
   * "override" ends "filter override". That path is a separate object with its own x level, not an
   * item of category.
   */
  public static final String COMMAND_TAP_ITEM_OVERRIDE="override";
  /**
   * Ends "nwplist x phrase". No other path here uses the word.
   */
  public static final String COMMAND_TAP_ITEM_PHRASE="phrase";

  /*************************
   *                       *
   * Filter Commands       *
   *                       *
   *************************/

  public static final String COMMAND_TAP_FILTER="filter";
  /**
   * "filter " with its trailing space is also a prefix of "filter service x ..." and "filter
   * override x ...". A startsWith test on it covers every filter path, not only the direct items.
   */
  public static final String COMMAND_TAP_FILTER_OBJECT=COMMAND_TAP_FILTER +" ";
  public static final String COMMAND_TAP_FILTER_ACCOUNT=COMMAND_TAP_FILTER +" account";
  public static final String COMMAND_TAP_FILTER_PASSWORD=COMMAND_TAP_FILTER +" password";
  public static final String COMMAND_TAP_FILTER_CONFIG=COMMAND_TAP_FILTER +" config";
  /**
   * alwaysallow here sits directly under filter. "filter override x alwaysallow" further down ends
   * in the same word at a deeper level.
   */
  public static final String COMMAND_TAP_FILTER_ALWAYSALLOW=COMMAND_TAP_FILTER +" alwaysallow";
  public static final String COMMAND_TAP_FILTER_BYPASS=COMMAND_TAP_FILTER +" bypass";
  /**
   * "filter comlog" is a prefix of every "filter comlog..." path, so only equals isolates the base
   * item. No filter comlogging path exists.
   */
  public static final String COMMAND_TAP_FILTER_COMLOG=COMMAND_TAP_FILTER +" comlog";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLOPTION=COMMAND_TAP_FILTER +" comlogrolloption";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLSIZE=COMMAND_TAP_FILTER +" comlogrollsize";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLPERIOD=COMMAND_TAP_FILTER +" comlogrollperiod";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLDAY=COMMAND_TAP_FILTER +" comlogrollday";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLTIME=COMMAND_TAP_FILTER +" comlogrolltime";
  public static final String COMMAND_TAP_FILTER_COMLOGROLLTIMEZONE=COMMAND_TAP_FILTER +" comlogrolltimezone";
  public static final String COMMAND_TAP_FILTER_COMLOGDELETEOPTION=COMMAND_TAP_FILTER +" comlogdeleteoption";
  public static final String COMMAND_TAP_FILTER_COMLOGDELETEMAXTIME=COMMAND_TAP_FILTER +" comlogdeletemaxtime";
  public static final String COMMAND_TAP_FILTER_COMLOGDELETEMAXFILES=COMMAND_TAP_FILTER +" comlogdeletemaxfiles";
  /**
   * A prefix of every filter extlog path through extlogxfwdfor.
   */
  public static final String COMMAND_TAP_FILTER_EXTLOG=COMMAND_TAP_FILTER +" extlog";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLOPTION=COMMAND_TAP_FILTER +" extlogrolloption";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLPERIOD=COMMAND_TAP_FILTER +" extlogrollperiod";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLDAY=COMMAND_TAP_FILTER +" extlogrollday";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLTIME=COMMAND_TAP_FILTER +" extlogrolltime";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLTIMEZONE=COMMAND_TAP_FILTER +" extlogrolltimezone";
  public static final String COMMAND_TAP_FILTER_EXTLOGROLLSIZE=COMMAND_TAP_FILTER +" extlogrollsize";
  public static final String COMMAND_TAP_FILTER_EXTLOGDELETEOPTION=COMMAND_TAP_FILTER +" extlogdeleteoption";
  public static final String COMMAND_TAP_FILTER_EXTLOGDELETEMAXTIME=COMMAND_TAP_FILTER +" extlogdeletemaxtime";
  public static final String COMMAND_TAP_FILTER_EXTLOGDELETEMAXFILES=COMMAND_TAP_FILTER +" extlogdeletemaxfiles";
  public static final String COMMAND_TAP_FILTER_EXTLOGSTOPSERVICE=COMMAND_TAP_FILTER +" extlogstopservice";
  public static final String COMMAND_TAP_FILTER_EXTLOGUSERNAME=COMMAND_TAP_FILTER +" extlogusername";
  public static final String COMMAND_TAP_FILTER_EXTLOGSERVERIP=COMMAND_TAP_FILTER +" extlogserverip";
  public static final String COMMAND_TAP_FILTER_EXTLOGSITENAME=COMMAND_TAP_FILTER +" extlogsitename";
  public static final String COMMAND_TAP_FILTER_EXTLOGMETHOD=COMMAND_TAP_FILTER +" extlogmethod";
  public static final String COMMAND_TAP_FILTER_EXTLOGURI=COMMAND_TAP_FILTER +" extloguri";
  public static final String COMMAND_TAP_FILTER_EXTLOGURISTEM=COMMAND_TAP_FILTER +" extloguristem";
  public static final String COMMAND_TAP_FILTER_EXTLOGURIQUERY=COMMAND_TAP_FILTER +" extloguriquery";        
  public static final String COMMAND_TAP_FILTER_EXTLOGHTTPVERSION=COMMAND_TAP_FILTER +" extloghttpversion";      
  public static final String COMMAND_TAP_FILTER_EXTLOGHTTPSTATUS=COMMAND_TAP_FILTER +" extloghttpstatus";        
  public static final String COMMAND_TAP_FILTER_EXTLOGBYTESSENT=COMMAND_TAP_FILTER +" extlogbytessent";
  public static final String COMMAND_TAP_FILTER_EXTLOGBYTESRECEIVED=COMMAND_TAP_FILTER +" extlogbytesreceived";
  public static final String COMMAND_TAP_FILTER_EXTLOGTIMETAKEN=COMMAND_TAP_FILTER +" extlogtimetaken";
  public static final String COMMAND_TAP_FILTER_EXTLOGUSERAGENT=COMMAND_TAP_FILTER +" extloguseragent";
  public static final String COMMAND_TAP_FILTER_EXTLOGCOOKIE=COMMAND_TAP_FILTER +" extlogcookie";
  public static final String COMMAND_TAP_FILTER_EXTLOGREFERER=COMMAND_TAP_FILTER +" extlogreferer";
  public static final String COMMAND_TAP_FILTER_EXTLOGCACHEDSTATUS=COMMAND_TAP_FILTER +" extlogcachedstatus";

  /**
   * Ends in "extlogfillproxyip", like the other objects' fill-proxy paths.
   */
  public static final String COMMAND_TAP_FILTER_EXTLOGFILLPROXY=COMMAND_TAP_FILTER +" extlogfillproxyip";
  public static final String COMMAND_TAP_FILTER_EXTLOGORIGINSERVER=COMMAND_TAP_FILTER +" extlogoriginip";
  public static final String COMMAND_TAP_FILTER_EXTLOGXFORWARDEDFOR=COMMAND_TAP_FILTER +" extlogxfwdfor";
  
  
  /**
   * Evaluates to "filter service", a two-word base. Its x paths add "x" and then an item, for
   * example "filter service x enable".
   */
  public static final String COMMAND_TAP_FILTERSERVICE=COMMAND_TAP_FILTER +" service";
  public static final String COMMAND_TAP_FILTERSERVICE_OBJECT=COMMAND_TAP_FILTERSERVICE +" ";
  /**
   * "filter service x" is the base for both the service items and the category paths below, so a
   * prefix test on it accepts category lines as well.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_X=COMMAND_TAP_FILTERSERVICE +" x";
  public static final String COMMAND_TAP_FILTERSERVICE_X_OBJECT=COMMAND_TAP_FILTERSERVICE_X +" ";
  /**
   * "download" here is a prefix of downloadyear, downloadmonth, downloadday and downloadtime. Only
   * equals separates this path from those four.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOAD=COMMAND_TAP_FILTERSERVICE_X +" download";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADYEAR=COMMAND_TAP_FILTERSERVICE_X +" downloadyear";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADMONTH=COMMAND_TAP_FILTERSERVICE_X +" downloadmonth";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADDAY=COMMAND_TAP_FILTERSERVICE_X +" downloadday";
  public static final String COMMAND_TAP_FILTERSERVICE_DOWNLOADTIME=COMMAND_TAP_FILTERSERVICE_X +" downloadtime";
  public static final String COMMAND_TAP_FILTERSERVICE_ENABLE=COMMAND_TAP_FILTERSERVICE_X +" enable";
  public static final String COMMAND_TAP_FILTERSERVICE_CONFIG=COMMAND_TAP_FILTERSERVICE_X +" config";
  public static final String COMMAND_TAP_FILTERSERVICE_ACCOUNT=COMMAND_TAP_FILTERSERVICE_X +" account";
  public static final String COMMAND_TAP_FILTERSERVICE_PASSWORD=COMMAND_TAP_FILTERSERVICE_X +" password";
  /**
   * lastaction, actionsuccess and lastdownload end paths under "filter service x ". None of them
   * is a prefix of another.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_LASTACTION=COMMAND_TAP_FILTERSERVICE_X +" lastaction";
  public static final String COMMAND_TAP_FILTERSERVICE_ACTIONSUCCESS=COMMAND_TAP_FILTERSERVICE_X +" actionsuccess";
  public static final String COMMAND_TAP_FILTERSERVICE_LASTDOWNLOAD=COMMAND_TAP_FILTERSERVICE_X +" lastdownload";
  /**
   * year, month, day and time here are distinct from the downloadyear-style items above. Only the
   * word after "x" tells them apart.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_YEAR=COMMAND_TAP_FILTERSERVICE_X +" year";
  public static final String COMMAND_TAP_FILTERSERVICE_MONTH=COMMAND_TAP_FILTERSERVICE_X +" month";
  public static final String COMMAND_TAP_FILTERSERVICE_DAY=COMMAND_TAP_FILTERSERVICE_X +" day";
  public static final String COMMAND_TAP_FILTERSERVICE_TIME=COMMAND_TAP_FILTERSERVICE_X +" time";
  public static final String COMMAND_TAP_FILTERSERVICE_BLOCKCOUNTRIES=COMMAND_TAP_FILTERSERVICE_X +" blockcountries";
  public static final String COMMAND_TAP_FILTERSERVICE_LOGWORDHITS=COMMAND_TAP_FILTERSERVICE_X +" logwordhits";
  /**
   * flashforward and flashback share "flash", but neither is a prefix of the other.
   */
  public static final String COMMAND_TAP_FILTERSERVICE_FLASHFORWARD=COMMAND_TAP_FILTERSERVICE_X +" flashforward";
  public static final String COMMAND_TAP_FILTERSERVICE_FLASHBACK=COMMAND_TAP_FILTERSERVICE_X +" flashback";
  
  
  /**
   * Evaluates to "filter service x category", four tokens. The category x paths below add "x" and
   * an item, giving six, for example "filter service x category x greenlist".
   */
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY=COMMAND_TAP_FILTERSERVICE_X +" category";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_OBJECT=COMMAND_TAP_FILTERSERVICECATEGORY +" ";
  /**
   * Holds two x tokens once extended, so a split of a category item path has x at positions 2 and
   * 4 (counting from 0).
   */
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_X=COMMAND_TAP_FILTERSERVICECATEGORY +" x";    
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_X_OBJECT=COMMAND_TAP_FILTERSERVICECATEGORY_X +" ";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_GREENLIST=COMMAND_TAP_FILTERSERVICECATEGORY_X +" greenlist";
  /**
   * Ends in lower-case "autoallow", unlike the capitalised COMMAND_TAP_VALUE_AUTOALLOW value
   * "AlwaysAllow".
   */
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_AUTOALLOW=COMMAND_TAP_FILTERSERVICECATEGORY_X +" autoallow";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_BLOCKUNRATED=COMMAND_TAP_FILTERSERVICECATEGORY_X +" blockunrated";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_THRESHOLD=COMMAND_TAP_FILTERSERVICECATEGORY_X +" threshold";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_HELP_URL=COMMAND_TAP_FILTERSERVICECATEGORY_X +" helpurl";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_ACTION=COMMAND_TAP_FILTERSERVICECATEGORY_X +" action";
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_LIMITS=COMMAND_TAP_FILTERSERVICECATEGORY_X +" limits";
  /**
   * Ends the category item list with "rule"; no other filter path ends in this word.
   */
  public static final String COMMAND_TAP_FILTERSERVICECATEGORY_RULE=COMMAND_TAP_FILTERSERVICECATEGORY_X +" rule";
  
  /**
   * Evaluates to "filter override". Its x path ends in alwaysallow only.
   */
  public static final String COMMAND_TAP_FILTEROVERRIDE=COMMAND_TAP_FILTER +" override";
  public static final String COMMAND_TAP_FILTEROVERRIDE_OBJECT=COMMAND_TAP_FILTEROVERRIDE +" ";
  public static final String COMMAND_TAP_FILTEROVERRIDE_X=COMMAND_TAP_FILTEROVERRIDE +" x";
  public static final String COMMAND_TAP_FILTEROVERRIDE_X_OBJECT=COMMAND_TAP_FILTEROVERRIDE_X +" ";
  public static final String COMMAND_TAP_FILTEROVERRIDE_ALWAYSALLOW=COMMAND_TAP_FILTEROVERRIDE_X +" alwaysallow";
  
  
  /*************************
   *                       *
   * Nwplist Commands      *
   *                       *
   *************************/

  public static final String COMMAND_TAP_NWPLIST="nwplist";
  /**
   * Trailing space, as in the other concatenated _OBJECT forms; "nwplist x phrase" starts with it.
   */
  public static final String COMMAND_TAP_NWPLIST_OBJECT=COMMAND_TAP_NWPLIST +" ";
  public static final String COMMAND_TAP_NWPLIST_X=COMMAND_TAP_NWPLIST +" x";
  public static final String COMMAND_TAP_NWPLIST_X_OBJECT=COMMAND_TAP_NWPLIST_X +" ";
  public static final String COMMAND_TAP_NWPLIST_PHRASE=COMMAND_TAP_NWPLIST_X +" phrase";
  
  /*************************
   *                       *
   * Cluster Commands      *
   *                       *
   *************************/

  public static final String COMMAND_TAP_CLUSTER="cluster";
  /**
   * "cluster " is also a prefix of "cluster server x ..." and "cluster service x ...", so a prefix
   * test on it covers all three levels.
   */
  public static final String COMMAND_TAP_CLUSTER_OBJECT=COMMAND_TAP_CLUSTER +" ";
  public static final String COMMAND_TAP_CLUSTER_NAME=COMMAND_TAP_CLUSTER +" name";
  public static final String COMMAND_TAP_CLUSTER_HEARTBEAT=COMMAND_TAP_CLUSTER +" heartbeat";
  public static final String COMMAND_TAP_CLUSTER_ALERT=COMMAND_TAP_CLUSTER +" alert";
  public static final String COMMAND_TAP_CLUSTER_JOINTIMEOUT=COMMAND_TAP_CLUSTER +" jointimeout";
  public static final String COMMAND_TAP_CLUSTER_FAILURESUSPECTED=COMMAND_TAP_CLUSTER +" suspectedfailure";
  public static final String COMMAND_TAP_CLUSTER_FAILURECONFIRMED=COMMAND_TAP_CLUSTER +" confirmedfailure";
  /**
   * interval, subnet, mask, enable and dirty are further top-level cluster items. Of these, only
   * subnet, mask and enable have COMMAND_TAP_ITEM_* keywords here.
   */
  public static final String COMMAND_TAP_CLUSTER_INTERVAL=COMMAND_TAP_CLUSTER +" interval";
  public static final String COMMAND_TAP_CLUSTER_SUBNET=COMMAND_TAP_CLUSTER +" subnet";
  public static final String COMMAND_TAP_CLUSTER_MASK=COMMAND_TAP_CLUSTER +" mask";
  public static final String COMMAND_TAP_CLUSTER_ENABLE=COMMAND_TAP_CLUSTER +" enable";
  public static final String COMMAND_TAP_CLUSTER_DIRTY=COMMAND_TAP_CLUSTER +" dirty";
  
    //Cluster Server
  public static final String COMMAND_TAP_CLUSTERSERVER=COMMAND_TAP_CLUSTER +" server";
  public static final String COMMAND_TAP_CLUSTERSERVER_OBJECT=COMMAND_TAP_CLUSTERSERVER +" ";
  public static final String COMMAND_TAP_CLUSTERSERVER_X=COMMAND_TAP_CLUSTERSERVER +" x";
  public static final String COMMAND_TAP_CLUSTERSERVER_X_OBJECT=COMMAND_TAP_CLUSTERSERVER_X +" ";
  /**
   * Evaluates to "cluster server x name". The server items are name, address, role and capacity.
   */
  public static final String COMMAND_TAP_CLUSTERSERVER_NAME=COMMAND_TAP_CLUSTERSERVER_X +" name";
  public static final String COMMAND_TAP_CLUSTERSERVER_ADDRESS=COMMAND_TAP_CLUSTERSERVER_X +" address";
  public static final String COMMAND_TAP_CLUSTERSERVER_ROLE=COMMAND_TAP_CLUSTERSERVER_X +" role";
  public static final String COMMAND_TAP_CLUSTERSERVER_CAPACITY=COMMAND_TAP_CLUSTERSERVER_X +" capacity";

    //Cluster Service
  public static final String COMMAND_TAP_CLUSTERSERVICETYPE=COMMAND_TAP_CLUSTER +" type";
  public static final String COMMAND_TAP_CLUSTERSERVICEUSEDEFAULTPORTS=COMMAND_TAP_CLUSTER +" usedefaultports";
  
  /**
   * Starts the service x paths that the long declaration below continues, but as written-out
   * literals beginning "cluster service x".
   */
  public static final String COMMAND_TAP_CLUSTERSERVICE=COMMAND_TAP_CLUSTER +" service";
  public static final String COMMAND_TAP_CLUSTERSERVICE_OBJECT=COMMAND_TAP_CLUSTERSERVICE +" ";
  public static final String COMMAND_TAP_CLUSTERSERVICE_X=COMMAND_TAP_CLUSTERSERVICE +" x";
  public static final String COMMAND_TAP_CLUSTERSERVICE_X_OBJECT=COMMAND_TAP_CLUSTERSERVICE_X +" ";
  public static final String COMMAND_TAP_CLUSTERSERVICE_NAME=COMMAND_TAP_CLUSTERSERVICE_X +" name";
  /**
   * Evaluates to "cluster service x dnsname". The long declaration below goes on with the
   * remaining service items.
   */
  public static final String COMMAND_TAP_CLUSTERSERVICE_DNSNAME=COMMAND_TAP_CLUSTERSERVICE_X +" dnsname";


    /**
     * One declaration that covers every field up to miniwebserver errorport, each public, static
     * and final. Java forbids an initializer from naming a field declared textually later in the
     * interface, so a base such as COMMAND_TAP_UPGRADE must stay ahead of the fields built from
     * it. Some values contain a space, for example "12 mid", so splitting a line on SEPARATOR
     * turns them into two tokens, while the NOSPACE forms stay whole. "snmp trap" is a prefix of
     * "snmp trapcommunity". COMMAND_TAP_VALUE_BY_TIME and COMMAND_TAP_VALUE_DELETE_TIME share
     * "bytime".
     */
    public final static String
//############################
// Cluster service command strings
//############################

    COMMAND_TAP_CLUSTERSERVICE_TYPE = "cluster service x type",
    COMMAND_TAP_CLUSTERSERVICE_PORT = "cluster service x port",
    COMMAND_TAP_CLUSTERSERVICE_ADDRESS = "cluster service x address",
    COMMAND_TAP_CLUSTERSERVICE_LOADWEIGHT = "cluster service x loadweight",
    COMMAND_TAP_CLUSTERSERVICE_WEBSERVERPORT = "cluster service x webserverport",
    COMMAND_TAP_CLUSTERSERVICE_WEBSERVER = "cluster service x webserver",
    COMMAND_TAP_CLUSTERSERVICE_EXCEPTIONADDRESS = "cluster service x exceptionaddress",
    COMMAND_TAP_CLUSTERSERVICE_SENDXFORWARDEDFORHEADER = "cluster service x sendxforwardedforheader",
    COMMAND_TAP_CLUSTERSERVICE_COMLOG = "cluster service x comlog",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLOPTION = "cluster service x comlogrolloption",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLSIZE = "cluster service x comlogrollsize",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLPERIOD = "cluster service x comlogrollperiod",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLDAY = "cluster service x comlogrollday",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLTIME = "cluster service x comlogrolltime",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGROLLTIMEZONE = "cluster service x comlogrolltimezone",

    COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEOPTION = "cluster service x comlogdeleteoption",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEMAXTIME = "cluster service x comlogdeletemaxtime",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGDELETEMAXFILES = "cluster service x comlogdeletemaxfiles",
    COMMAND_TAP_CLUSTERSERVICE_COMLOGSTOPSERVICE = "cluster service x comlogstopservice",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOG = "cluster service x extlog",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLOPTION = "cluster service x extlogrolloption",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLPERIOD = "cluster service x extlogrollperiod",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLDAY = "cluster service x extlogrollday",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLTIME = "cluster service x extlogrolltime",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLTIMEZONE = "cluster service x extlogrolltimezone",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGROLLSIZE = "cluster service x extlogrollsize",

    COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEOPTION = "cluster service x extlogdeleteoption",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEMAXTIME = "cluster service x extlogdeletemaxtime",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGDELETEMAXFILES = "cluster service x extlogdeletemaxfiles",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGSTOPSERVICE = "cluster service x extlogstopservice",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGUSERNAME = "cluster service x extlogusername",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGSERVERIP = "cluster service x extlogserverip",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGSITENAME = "cluster service x extlogsitename",

    COMMAND_TAP_CLUSTERSERVICE_EXTLOGMETHOD = "cluster service x extlogmethod",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGURI = "cluster service x extloguri",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGURISTEM = "cluster service x extloguristem",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGURIQUERY = "cluster service x extloguriquery",

    COMMAND_TAP_CLUSTERSERVICE_EXTLOGHTTPVERSION = "cluster service x extloghttpversion",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGHTTPSTATUS = "cluster service x extloghttpstatus",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGBYTESSENT = "cluster service x extlogbytessent",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGBYTESRECEIVED = "cluster service x extlogbytesreceived",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGTIMETAKEN = "cluster service x extlogtimetaken",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGUSERAGENT = "cluster service x extloguseragent",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGCOOKIE = "cluster service x extlogcookie",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGREFERER = "cluster service x extlogreferer",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGCACHEDSTATUS = "cluster service x extlogcachedstatus",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGFILLPROXY = "cluster service x extlogfillproxyip",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGORIGINSERVER = "cluster service x extlogoriginip",
    COMMAND_TAP_CLUSTERSERVICE_EXTLOGXFORWARDEDFOR = "cluster service x extlogxfwdfor",

//############################
//Command values
//############################

    COMMAND_TAP_VALUE_PROXY = "forward",
    COMMAND_TAP_VALUE_ACCEL = "accelerator",
    COMMAND_TAP_VALUE_TPROXY = "transparent",
    COMMAND_TAP_VALUE_ENABLED = "enabled",
    COMMAND_TAP_VALUE_DISABLED = "disabled",
    COMMAND_TAP_VALUE_DYNAMIC = "dynamic",
    COMMAND_TAP_VALUE_BY_TIME = "bytime",
    COMMAND_TAP_VALUE_BY_FILE = "bysize",
    COMMAND_TAP_VALUE_TIMEZONE_LOCAL = "local",
    COMMAND_TAP_VALUE_TIMEZONE_GMT = "gmt",
    COMMAND_TAP_VALUE_DAY_FIRST = "1stofmonth",
    COMMAND_TAP_VALUE_DAY_SUNDAY = "sunday",
    COMMAND_TAP_VALUE_DAY_MONDAY = "monday",
    COMMAND_TAP_VALUE_DAY_TUESDAY = "tuesday",
    COMMAND_TAP_VALUE_DAY_WEDNESDAY = "wednesday",
    COMMAND_TAP_VALUE_DAY_THURSDAY = "thursday",
    COMMAND_TAP_VALUE_DAY_FRIDAY = "friday",
    COMMAND_TAP_VALUE_DAY_SATURDAY = "saturday",
    COMMAND_TAP_VALUE_DELETE_NONE = "nodelete",
    COMMAND_TAP_VALUE_DELETE_TIME = "bytime",
    COMMAND_TAP_VALUE_DELETE_FILE = "byfiles",
    COMMAND_TAP_VALUE_ROLE_AVAILABLE = "active",
    COMMAND_TAP_VALUE_ROLE_UNAVAILABLE = "offline",
    COMMAND_TAP_VALUE_ROLE_STANDBY = "standby",
    COMMAND_TAP_VALUE_TIME_MIDNIGHT = "12 mid",
    COMMAND_TAP_VALUE_TIME_1_AM = "1 am",
    COMMAND_TAP_VALUE_TIME_2_AM = "2 am",
    COMMAND_TAP_VALUE_TIME_3_AM = "3 am",
    COMMAND_TAP_VALUE_TIME_4_AM = "4 am",
    COMMAND_TAP_VALUE_TIME_5_AM = "5 am",
    COMMAND_TAP_VALUE_TIME_6_AM = "6 am",
    COMMAND_TAP_VALUE_TIME_7_AM = "7 am",
    COMMAND_TAP_VALUE_TIME_8_AM = "8 am",
    COMMAND_TAP_VALUE_TIME_9_AM = "9 am",
    COMMAND_TAP_VALUE_TIME_10_AM = "10 am",
    COMMAND_TAP_VALUE_TIME_11_AM = "11 am",
    COMMAND_TAP_VALUE_TIME_NOON = "12 noon",
    COMMAND_TAP_VALUE_TIME_1_PM = "1 pm",
    COMMAND_TAP_VALUE_TIME_2_PM = "2 pm",
    COMMAND_TAP_VALUE_TIME_3_PM = "3 pm",
    COMMAND_TAP_VALUE_TIME_4_PM = "4 pm",
    COMMAND_TAP_VALUE_TIME_5_PM = "5 pm",
    COMMAND_TAP_VALUE_TIME_6_PM = "6 pm",
    COMMAND_TAP_VALUE_TIME_7_PM = "7 pm",
    COMMAND_TAP_VALUE_TIME_8_PM = "8 pm",
    COMMAND_TAP_VALUE_TIME_9_PM = "9 pm",
    COMMAND_TAP_VALUE_TIME_10_PM = "10 pm",
    COMMAND_TAP_VALUE_TIME_11_PM = "11 pm",
    COMMAND_TAP_VALUE_TIME_MIDNIGHT_NOSPACE = "12mid",
    COMMAND_TAP_VALUE_TIME_1_AM_NOSPACE = "1am",
    COMMAND_TAP_VALUE_TIME_2_AM_NOSPACE = "2am",
    COMMAND_TAP_VALUE_TIME_3_AM_NOSPACE = "3am",
    COMMAND_TAP_VALUE_TIME_4_AM_NOSPACE = "4am",
    COMMAND_TAP_VALUE_TIME_5_AM_NOSPACE = "5am",
    COMMAND_TAP_VALUE_TIME_6_AM_NOSPACE = "6am",
    COMMAND_TAP_VALUE_TIME_7_AM_NOSPACE = "7am",
    COMMAND_TAP_VALUE_TIME_8_AM_NOSPACE = "8am",
    COMMAND_TAP_VALUE_TIME_9_AM_NOSPACE = "9am",
    COMMAND_TAP_VALUE_TIME_10_AM_NOSPACE = "10am",
    COMMAND_TAP_VALUE_TIME_11_AM_NOSPACE = "11am",
    COMMAND_TAP_VALUE_TIME_NOON_NOSPACE = "12noon",
    COMMAND_TAP_VALUE_TIME_1_PM_NOSPACE = "1pm",
    COMMAND_TAP_VALUE_TIME_2_PM_NOSPACE = "2pm",
    COMMAND_TAP_VALUE_TIME_3_PM_NOSPACE = "3pm",
    COMMAND_TAP_VALUE_TIME_4_PM_NOSPACE = "4pm",
    COMMAND_TAP_VALUE_TIME_5_PM_NOSPACE = "5pm",
    COMMAND_TAP_VALUE_TIME_6_PM_NOSPACE = "6pm",
    COMMAND_TAP_VALUE_TIME_7_PM_NOSPACE = "7pm",
    COMMAND_TAP_VALUE_TIME_8_PM_NOSPACE = "8pm",
    COMMAND_TAP_VALUE_TIME_9_PM_NOSPACE = "9pm",
    COMMAND_TAP_VALUE_TIME_10_PM_NOSPACE = "10pm",
    COMMAND_TAP_VALUE_TIME_11_PM_NOSPACE = "11pm",
    COMMAND_TAP_VALUE_NORMAL = "normal",
    COMMAND_TAP_VALUE_CACHE = "cache",
    COMMAND_TAP_VALUE_MEMORY = "memory",
    COMMAND_TAP_VALUE_BYPASS = "bypass",
    COMMAND_TAP_VALUE_START = "start",
    COMMAND_TAP_VALUE_ABORT = "abort",
    COMMAND_TAP_VALUE_IMMEDIATE = "immediate",
    COMMAND_TAP_VALUE_DEFAULT = "default",
    COMMAND_TAP_VALUE_DAILY = "daily",
    COMMAND_TAP_VALUE_TIMED = "timed",
    COMMAND_TAP_VALUE_PASSTHROUGH = "passthrough",
    COMMAND_TAP_VALUE_SIXBIT = "6bit",
    COMMAND_TAP_VALUE_EIGHTBIT = "8bit",
    COMMAND_TAP_VALUE_SHA1 = "sha1",
    COMMAND_TAP_VALUE_MD5 = "md5",
    COMMAND_TAP_VALUE_2048 = "2048",
    COMMAND_TAP_VALUE_1024 = "1024",
    COMMAND_TAP_VALUE_768 = "768",
    COMMAND_TAP_VALUE_512 = "512",
    COMMAND_TAP_VALUE_INTERNAL = "internal",
    COMMAND_TAP_VALUE_EXTERNAL = "external",
    COMMAND_TAP_VALUE_VERISIGN = "verisign",
    COMMAND_TAP_VALUE_REQUEST = "request",
    COMMAND_TAP_VALUE_CREATE = "create",
    COMMAND_TAP_VALUE_RESTORE = "restore",
    COMMAND_TAP_VALUE_BACKUP = "backup",
    COMMAND_TAP_VALUE_NONE = "none",
    COMMAND_TAP_VALUE_ACCELERATOR = "accelerator",
    COMMAND_TAP_VALUE_CLUSTER = "cluster",
    COMMAND_TAP_VALUE_FILTER = "filter",
    COMMAND_TAP_VALUE_FORWARD = "forward",
    COMMAND_TAP_VALUE_SMC = "smc",
    COMMAND_TAP_VALUE_ALL = "all",

//############################
//Upgrade command strings
//############################

    //items
    COMMAND_TAP_ITEM_UPGRADE = "upgrade",
    COMMAND_TAP_ITEM_LASTVERSION = "lastinstalledversion",
    COMMAND_TAP_ITEM_CURRENTVERSION = "currentrunningversion",
    COMMAND_TAP_ITEM_NEWVERSION = "newinstallversion",
    COMMAND_TAP_ITEM_DESCRIPTION = "versiondescription",
    COMMAND_TAP_ITEM_ENABLEINSTALL = "enableinstall",
    COMMAND_TAP_ITEM_ENABLEDOWNLOAD = "enabledownload",
    COMMAND_TAP_ITEM_INSTALLURL = "installurl",
    COMMAND_TAP_ITEM_CONNECTTHRUPROXY = "urlconnectionthroughproxy",
    COMMAND_TAP_ITEM_INSTALLPROXYADDRESS = "address",
    COMMAND_TAP_ITEM_INSTALLPROXYPORT = "port",
    COMMAND_TAP_ITEM_INSTALLTIME = "installtime",
    COMMAND_TAP_ITEM_PATCHDOWNLOADTIME = "downloadtime",
    COMMAND_TAP_ITEM_UPGRADESTATE = "upgradestate",
    COMMAND_TAP_ITEM_UPGRADELOG = "upgradelog",

    //objects
    COMMAND_TAP_UPGRADE                = "upgrade",
    COMMAND_TAP_UPGRADE_OBJECT         = COMMAND_TAP_UPGRADE + " ",
        //the appliance upgrade object string
    COMMAND_TAP_UPGRADE_X              = COMMAND_TAP_UPGRADE + " x",
    COMMAND_TAP_UPGRADE_X_OBJECT       = COMMAND_TAP_UPGRADE_X + " ",

    //items
        //name of the upgrade
    COMMAND_TAP_UPGRADE_NAME                 = COMMAND_TAP_UPGRADE_X_OBJECT + "name",
        //last installed version
    COMMAND_TAP_UPGRADE_LASTVERSION          = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_LASTVERSION,
        //current running version
    COMMAND_TAP_UPGRADE_CURRENTVERSION       = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_CURRENTVERSION,
        //new installed version
    COMMAND_TAP_UPGRADE_NEWVERSION           = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_NEWVERSION,
        //version description
    COMMAND_TAP_UPGRADE_DESCRIPTION          = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_DESCRIPTION,
        //enable installation
    COMMAND_TAP_UPGRADE_ENABLEINSTALL        = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_ENABLEINSTALL,
        //enable download
    COMMAND_TAP_UPGRADE_ENABLEDOWNLOAD       = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_ENABLEDOWNLOAD,
        //url for the file to download
    COMMAND_TAP_UPGRADE_INSTALLURL           = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLURL,
        //connect through proxy
    COMMAND_TAP_UPGRADE_CONNECTTHRUPROXY     = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_CONNECTTHRUPROXY,
        //install proxy address
    COMMAND_TAP_UPGRADE_INSTALLPROXYADDRESS  = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLPROXYADDRESS,
        //install proxy port
    COMMAND_TAP_UPGRADE_INSTALLPROXYPORT     = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLPROXYPORT,
        //install time
    COMMAND_TAP_UPGRADE_INSTALLTIME          = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_INSTALLTIME,
        //patch download time
    COMMAND_TAP_UPGRADE_PATCHDOWNLOADTIME    = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_PATCHDOWNLOADTIME,
        //upgrade state
    COMMAND_TAP_UPGRADE_UPGRADESTATE         = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_UPGRADESTATE,
        //upgrade log
    COMMAND_TAP_UPGRADE_UPGRADELOG           = COMMAND_TAP_UPGRADE_X_OBJECT + COMMAND_TAP_ITEM_UPGRADELOG,

//############################
//SNMP command strings
//############################

    COMMAND_TAP_SNMP                     = "snmp",
    COMMAND_TAP_SNMP_OBJECT              = COMMAND_TAP_SNMP + " ",
    COMMAND_TAP_SNMP_NAME                = COMMAND_TAP_SNMP_OBJECT + "name",
    COMMAND_TAP_SNMP_HARDWARE            = COMMAND_TAP_SNMP_OBJECT + "hardware",
    COMMAND_TAP_SNMP_LOCATION            = COMMAND_TAP_SNMP_OBJECT + "location",
    COMMAND_TAP_SNMP_CONTACT             = COMMAND_TAP_SNMP_OBJECT + "contact",
    COMMAND_TAP_SNMP_MONITOR             = COMMAND_TAP_SNMP_OBJECT + "monitor",
    COMMAND_TAP_SNMP_CONTROL             = COMMAND_TAP_SNMP_OBJECT + "control",
    COMMAND_TAP_SNMP_TRAP                = COMMAND_TAP_SNMP_OBJECT + "trap",
    COMMAND_TAP_SNMP_TRAPCOMMUNITY       = COMMAND_TAP_SNMP_OBJECT + "trapcommunity",

//############################
//FTP command strings
//############################

//////////////////////
//forward
//////////////////////

    COMMAND_TAP_FTP_FORWARD 				= "ftpforward",
    COMMAND_TAP_FTP_FORWARD_OBJECT 				= COMMAND_TAP_FTP_FORWARD + " ",
    COMMAND_TAP_FTP_FORWARD_ENABLE 				= COMMAND_TAP_FTP_FORWARD_OBJECT + "enable",
    COMMAND_TAP_FTP_FORWARD_FTPSEPARATOR                  = COMMAND_TAP_FTP_FORWARD_OBJECT + "separator",
    COMMAND_TAP_FTP_FORWARD_EMAIL                         = COMMAND_TAP_FTP_FORWARD_OBJECT + "emailuser",
    COMMAND_TAP_FTP_FORWARD_AUTHENTICATION= COMMAND_TAP_FTP_FORWARD_OBJECT+"authentication",
    COMMAND_TAP_FTP_FORWARD_ADDRESS				= COMMAND_TAP_FTP_FORWARD_OBJECT + "address",

//////////////////////
//accelerator
//////////////////////

    COMMAND_TAP_FTP_ACCELERATOR           = "ftpaccelerator",
    COMMAND_TAP_FTP_ACCELERATOR_OBJECT    = COMMAND_TAP_FTP_ACCELERATOR + " ",
    COMMAND_TAP_FTP_ACCELERATOR_NAME      = COMMAND_TAP_FTP_ACCELERATOR_OBJECT + "name",
    COMMAND_TAP_FTP_ACCELERATOR_X         = COMMAND_TAP_FTP_ACCELERATOR + " x",
    COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT  = COMMAND_TAP_FTP_ACCELERATOR_X + " ",
    COMMAND_TAP_FTP_ACCELERATOR_X_NAME    = COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT + "name",
    COMMAND_TAP_FTP_ACCELERATOR_X_ADDRESS = COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT + "address",
    COMMAND_TAP_FTP_ACCELERATOR_X_ENABLE  = COMMAND_TAP_FTP_ACCELERATOR_X_OBJECT + "enable",

//######################
//Built in server command strings
//######################

    COMMAND_TAP_MINIFTP_SERVER         = "miniftpserver",
    COMMAND_TAP_MINIFTP_SERVER_OBJECT  = COMMAND_TAP_MINIFTP_SERVER + " ",
    COMMAND_TAP_MINIFTP_SERVER_ENABLE  = COMMAND_TAP_MINIFTP_SERVER_OBJECT + "enable",
    COMMAND_TAP_MINIFTP_SERVER_PORT    = COMMAND_TAP_MINIFTP_SERVER_OBJECT + "port",
    COMMAND_TAP_MINIFTP_SERVER_ADDRESS = COMMAND_TAP_MINIFTP_SERVER_OBJECT + "address",

    COMMAND_TAP_MINIWEB_SERVER           = "miniwebserver",
    COMMAND_TAP_MINIWEB_SERVER_OBJECT	   = COMMAND_TAP_MINIWEB_SERVER + " ",
    COMMAND_TAP_MINIWEB_SERVER_ERRORPORT = COMMAND_TAP_MINIWEB_SERVER_OBJECT + "errorport";



// Command string constants for the tap commands, covering the miniwebserver, certificateerror,
// Akamai, edgix, pinlist, purgelist, akamaizer, softchip, alert, logpush and authentication entries.
	// Command Line
	public final static String COMMAND_TAP_MINIWEB_SERVER_ERRORPAGELANGUAGE = "miniwebserver errorpagelanguage";
	/**
	 * "miniwebserver errorpagelanguage" is a prefix of the list path on the next constant, so only
	 * equals separates them.
	 */
	public final static String COMMAND_TAP_MINIWEB_SERVER_ERRORPAGELANGUAGELIST = "miniwebserver errorpagelanguagelist";
	/**
	 * "certificateerror" begins with "certificate", the certificate base further down. A
	 * startsWith test on that base without the space would accept these lines.
	 */
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE = "certificateerror";
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_OBJECT = COMMAND_TAP_MUTUAL_CERTIFICATE + " ";
	/**
	 * The mutual certificate paths senderrorpage, language and languagelist end in the same words
	 * as the COMMAND_TAP_ITEM_ERRORCERT* keywords.
	 */
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_ERRORCERTFLAG = COMMAND_TAP_MUTUAL_CERTIFICATE + " senderrorpage";
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_ERRORCERTPAGELANGUAGE = COMMAND_TAP_MUTUAL_CERTIFICATE + " language";
	/**
	 * "certificateerror language" is a prefix of this languagelist path.
	 */
	public final static String COMMAND_TAP_MUTUAL_CERTIFICATE_ERRORCERTPAGELANGUAGELIST = COMMAND_TAP_MUTUAL_CERTIFICATE + " languagelist";
	/**
	 * This base is a prefix of the rewriter base declared further down. The trailing-space form on
	 * the next constant is what keeps a prefix test to this object's own lines.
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
	/**
	 * A two-word base. Its x path adds "x" and then mask, which gives four tokens when split on a
	 * space.
	 */
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK = COMMAND_TAP_AKAMAI + " cidrblock";
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_OBJECT = COMMAND_TAP_AKAMAICIDRBLOCK + " ";
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_X = COMMAND_TAP_AKAMAICIDRBLOCK + " x";
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_X_OBJECT = COMMAND_TAP_AKAMAICIDRBLOCK_X + " ";
	/**
	 * The mask path hangs under the x level here. It is distinct from the mask item that sits
	 * directly under this base, two constants above the cidrblock base.
	 */
	public final static String COMMAND_TAP_AKAMAICIDRBLOCK_MASK = COMMAND_TAP_AKAMAICIDRBLOCK_X + " mask";
	/**
	 * -1, 0 and 1 are consecutive, so a check from NO_CACHE_ADVISOR to MASTER_CACHE accepts
	 * exactly these three ints. Each int has a word on the constants below.
	 */
	public final static int NO_CACHE_ADVISOR = -1;
	public final static int LOCAL_CACHE = 0;
	public final static int MASTER_CACHE = 1;
	/**
	 * localcache, mastercache and nocacheadvisor are the word forms beside the three ints above.
	 * None is a prefix of another.
	 */
	public final static String COMMAND_TAP_ITEM_LOCAL_CACHE = "localcache";
	public final static String COMMAND_TAP_ITEM_MASTER_CACHE = "mastercache";
	public final static String COMMAND_TAP_ITEM_NO_CACHE_ADVISOR = "nocacheadvisor";
	/**
	 * Also the tail of the statistics path of the base below. The word is distinct from the
	 * "stats" base.
	 */
	public final static String COMMAND_TAP_ITEM_STATISTICS = "statistics";
	/**
	 * Equal to COMMAND_TAP_VALUE_ENABLED in the long declaration above. One word serves as both
	 * item and value.
	 */
	public final static String COMMAND_TAP_ITEM_ENABLED = "enabled";
	/**
	 * "online" begins with "on", so a startsWith test on COMMAND_TAP_VALUE_ON accepts it, while
	 * equals does not.
	 */
	public final static String COMMAND_TAP_ITEM_ONLINE = "online";
	public final static String COMMAND_TAP_ITEM_AUTHORIZED = "authorized";
	public final static String COMMAND_TAP_ITEM_PEAKBANDWIDTH = "peakbandwidth";
	public final static String COMMAND_TAP_ITEM_KBYTESSERVED = "kbytesserved";
	public final static String COMMAND_TAP_ITEM_KBYTESSERVEDFROMORIGIN = "kbytesservedfromorigin";
	/**
	 * The statistic items from peakbandwidth through averagegetcycletime are the suffixes of the
	 * matching paths under the base below.
	 */
	public final static String COMMAND_TAP_ITEM_BYTEHITRATIO = "bytehitratio";
	public final static String COMMAND_TAP_ITEM_OBJECTSDELIVERED = "objectsdelivered";
	public final static String COMMAND_TAP_ITEM_KBYTESDELIVERED = "kbytesdelivered";
	public final static String COMMAND_TAP_ITEM_PERCENTPREDELIVERED = "percentpredelivered";
	public final static String COMMAND_TAP_ITEM_PERCENTPREFRESHENED = "percentprefreshened";
	/**
	 * hitratewithedgix and hitratewithoutedgix share "hitratewith" for eleven characters, then
	 * differ at index 11, 'e' against 'o'.
	 */
	public final static String COMMAND_TAP_ITEM_HITRATEWITHEDGIX = "hitratewithedgix";
	public final static String COMMAND_TAP_ITEM_HITRATEWITHOUTEDGIX = "hitratewithoutedgix";
	public final static String COMMAND_TAP_ITEM_OBJECTSTRANSMITTED = "objectstransmitted";
	public final static String COMMAND_TAP_ITEM_KBYTESTRANSMITTED = "kbytestransmitted";
	public final static String COMMAND_TAP_ITEM_TRANSMITQUEUESTALLS = "transmitqueuestalls";
	public final static String COMMAND_TAP_ITEM_AVERAGEGETCYCLETIME = "averagegetcycletime";
	/**
	 * The paths under this base are formed as base plus a space plus an item word. mode, status
	 * and statistics come first, then the status words and counters.
	 */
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
	/**
	 * Ends in "serialnumber", equal to COMMAND_TAP_ITEM_SERIALNUMBER and
	 * COMMAND_GETREGISTEREDSERIAL.
	 */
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
	/**
	 * Closes the statistic paths under this base.
	 */
	public final static String COMMAND_TAP_EDGIX_AVERAGEGETCYCLETIME = COMMAND_TAP_EDGIX + " averagegetcycletime";
	/**
	 * "pinlist " with its trailing space begins all pin paths, including the urlmask x level
	 * further down.
	 */
	public final static String COMMAND_TAP_PIN = "pinlist";
	public final static String COMMAND_TAP_PIN_OBJECT = COMMAND_TAP_PIN + " ";
	public final static String COMMAND_TAP_PIN_ENABLE = COMMAND_TAP_PIN + " enable";
	public final static String COMMAND_TAP_PIN_FREQUENCY = COMMAND_TAP_PIN + " frequency";
	/**
	 * "pinlist time" and "pinlist type" have the same length and differ in two middle letters.
	 * "pinlist urltime" further down ends in the same time word.
	 */
	public final static String COMMAND_TAP_PIN_TIME = COMMAND_TAP_PIN + " time";
	public final static String COMMAND_TAP_PIN_TYPE = COMMAND_TAP_PIN + " type";
	public final static String COMMAND_TAP_PIN_LEVEL = COMMAND_TAP_PIN + " level";
	public final static String COMMAND_TAP_PIN_IMAGES = COMMAND_TAP_PIN + " images";
	public final static String COMMAND_TAP_PIN_URLTIME = COMMAND_TAP_PIN + " urltime";
	public final static String COMMAND_TAP_PIN_URLFREQUENCY = COMMAND_TAP_PIN + " urlfrequency";
	/**
	 * The http, ftp and gopher items under pinlist reuse the cache item words, as "cache
	 * httpmaxtime" does.
	 */
	public final static String COMMAND_TAP_PIN_HTTPMAXTIME = COMMAND_TAP_PIN + " httpmaxtime";
	public final static String COMMAND_TAP_PIN_HTTPDEFAULTTIME = COMMAND_TAP_PIN + " httpdefaulttime";
	public final static String COMMAND_TAP_PIN_HTTPMINTIME = COMMAND_TAP_PIN + " httpmintime";
	public final static String COMMAND_TAP_PIN_HTTPALWAYSREVALIDATE = COMMAND_TAP_PIN + " httpalwaysrevalidate";
	public final static String COMMAND_TAP_PIN_HTTPOVERRIDELASTMODIFIED = COMMAND_TAP_PIN + " httpoverridelastmodified";
	public final static String COMMAND_TAP_PIN_FTPREVALIDATETIME = COMMAND_TAP_PIN + " ftprevalidatetime";
	public final static String COMMAND_TAP_PIN_GOPHERREVALIDATETIME = COMMAND_TAP_PIN + " gopherrevalidatetime";
	/**
	 * "pinlist dbpenable" and "pinlist dbpduration" are followed by a dbpcomlog family. "pinlist
	 * dbpcomlog" is a prefix of every dbpcomlog path.
	 */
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
	/**
	 * The constant name has no underscore between PIN and DBP, but the value still follows the
	 * "pinlist " plus item pattern.
	 */
	public final static String COMMAND_TAP_PINDBPERRORCODE = COMMAND_TAP_PIN + " dbperrorcode";
	/**
	 * "pinlist urlmask" is a prefix of its x paths below. A prefix test on it also accepts
	 * "pinlist urlmask x type" and the rest.
	 */
	public final static String COMMAND_TAP_PINURLMASK = COMMAND_TAP_PIN + " urlmask";
	public final static String COMMAND_TAP_PINURLMASK_OBJECT = COMMAND_TAP_PINURLMASK + " ";
	public final static String COMMAND_TAP_PINURLMASK_X = COMMAND_TAP_PINURLMASK + " x";
	public final static String COMMAND_TAP_PINURLMASK_X_OBJECT = COMMAND_TAP_PINURLMASK_X + " ";
	/**
	 * Evaluates to "pinlist urlmask x type". The urlmask x items repeat the pinlist-level item
	 * words one level deeper.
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
	 * "purgelist" is a single base word. purge status and action sit under it, and its urlmask
	 * level has only an x path.
	 */
	public final static String COMMAND_TAP_PURGE = "purgelist";
	public final static String COMMAND_TAP_PURGE_OBJECT = COMMAND_TAP_PURGE + " ";
	public final static String COMMAND_TAP_PURGE_STATUS = COMMAND_TAP_PURGE + " status";
	public final static String COMMAND_TAP_PURGE_ACTION = COMMAND_TAP_PURGE + " action";
	public final static String COMMAND_TAP_PURGEURLMASK = COMMAND_TAP_PURGE + " urlmask";
	public final static String COMMAND_TAP_PURGEURLMASK_OBJECT = COMMAND_TAP_PURGEURLMASK + " ";
	/**
	 * "purgelist urlmask x" carries no item word, unlike the pinlist urlmask x paths.
	 */
	public final static String COMMAND_TAP_PURGEURLMASK_X = COMMAND_TAP_PURGEURLMASK + " x";
	/**
	 * This base starts with the shorter base declared above. Only a test that includes the next
	 * character, here 'z', separates the two.
	 */
	public final static String COMMAND_TAP_AKAMAIZER = "akamaizer";
	public final static String COMMAND_TAP_AKAMAIZER_OBJECT = COMMAND_TAP_AKAMAIZER + " ";
	public final static String COMMAND_TAP_AKAMAIZER_ENABLE = COMMAND_TAP_AKAMAIZER + " enable";
	public final static String COMMAND_TAP_AKAMAIZER_CODE = COMMAND_TAP_AKAMAIZER + " code";
	public final static String COMMAND_TAP_AKAMAIZER_DEFAULTTYPECODE = COMMAND_TAP_AKAMAIZER + " defaulttypecode";
	public final static String COMMAND_TAP_AKAMAIZER_DEFAULTFINGERPRINTING = COMMAND_TAP_AKAMAIZER + " defaultfingerprinting";
	public final static String COMMAND_TAP_AKAMAIZER_HOST = COMMAND_TAP_AKAMAIZER + " host";
	/**
	 * typecodeoverride and fingerprintingoverride begin with the typecode and fingerprinting item
	 * words below them. Prefix tests on those shorter words also accept the override paths.
	 */
	public final static String COMMAND_TAP_AKAMAIZER_TYPECODEOVERRIDE = COMMAND_TAP_AKAMAIZER + " typecodeoverride";
	public final static String COMMAND_TAP_AKAMAIZER_FINGERPRINTINGOVERRIDE = COMMAND_TAP_AKAMAIZER + " fingerprintingoverride";
	public final static String COMMAND_TAP_AKAMAIZER_EXCEPTION = COMMAND_TAP_AKAMAIZER + " exception";
	public final static String COMMAND_TAP_AKAMAIZER_TYPECODE = COMMAND_TAP_AKAMAIZER + " typecode";
	public final static String COMMAND_TAP_AKAMAIZER_FINGERPRINTING = COMMAND_TAP_AKAMAIZER + " fingerprinting";
	/**
	 * A two-word base. Its provider x paths below repeat the item words of the base level.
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
	 * The override level nests under provider x. A split of its typecode path gives six words:
	 * base, provider, x, typecodeoverride, x and typecode.
	 */
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE + " x";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_TYPECODE = COMMAND_TAP_AKAMAIZERPROVIDER_TYPECODEOVERRIDE_X + " typecode";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE = COMMAND_TAP_AKAMAIZERPROVIDER_X + " fingerprintingoverride";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE + " ";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE + " x";
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X_OBJECT = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X + " ";
	/**
	 * The deepest path in this block, also with two x tokens and six words when split on a space.
	 */
	public final static String COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_FINGERPRINTING = COMMAND_TAP_AKAMAIZERPROVIDER_FINGERPRINTINGOVERRIDE_X + " fingerprinting";
	/**
	 * The constant name says EXTENSION, but the value is "softchip". Its install, download, url
	 * and comment items sit directly under the base.
	 */
	public final static String COMMAND_TAP_EXTENSION = "softchip";
	public final static String COMMAND_TAP_EXTENSION_OBJECT = COMMAND_TAP_EXTENSION + " ";
	public final static String COMMAND_TAP_EXTENSION_X = COMMAND_TAP_EXTENSION + " x";
	public final static String COMMAND_TAP_EXTENSION_X_OBJECT = COMMAND_TAP_EXTENSION_X + " ";
	public final static String COMMAND_TAP_EXTENSION_INSTALL = COMMAND_TAP_EXTENSION + " install";
	public final static String COMMAND_TAP_EXTENSION_DOWNLOAD = COMMAND_TAP_EXTENSION + " download";
	public final static String COMMAND_TAP_EXTENSION_URL = COMMAND_TAP_EXTENSION + " url";
	public final static String COMMAND_TAP_EXTENSION_COMMENT = COMMAND_TAP_EXTENSION + " comment";
	/**
	 * Unlike most blocks, no bare base constant sits beside this _OBJECT form.
	 * COMMAND_TAP_ITEM_ALERT holds the same word without the trailing space.
	 */
	public final static String COMMAND_TAP_ALERT_OBJECT = "alert ";
	/**
	 * "alert syslog" is a prefix of "alert syslogserver" and "alert syslogport", so only equals
	 * isolates the syslog switch.
	 */
	public final static String COMMAND_TAP_ALERT_SYSLOG = "alert syslog";
	public final static String COMMAND_TAP_ALERT_NAME = "alert name";
	public final static String COMMAND_TAP_ALERT_SYSLOGSERVER = "alert syslogserver";
	public final static String COMMAND_TAP_ALERT_SYSLOGPORT = "alert syslogport";
	/**
	 * "alert email" is a prefix of "alert emailreceipt" and "alert emailserver".
	 */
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
	 * The five SMC alert paths end in the same words as the COMMAND_TAP_ITEM_SMC_* keywords, for
	 * example "smccpuoverload".
	 */
	public final static String COMMAND_TAP_ALERT_SMC_CPULOAD = "alert smccpuoverload";
	public final static String COMMAND_TAP_ALERT_SMC_DISKSIZE = "alert smcdisksizelimit";
	public final static String COMMAND_TAP_ALERT_SMC_UPSTREAM_BWLIMIT = "alert smcupstreambwlimit";
	public final static String COMMAND_TAP_ALERT_SMC_DNSTREAM_BWLIMIT = "alert smcdownstreambwlimit";
	public final static String COMMAND_TAP_ALERT_SMC_SESSION_LIMIT = "alert smcsessionlimit";
	/**
	 * "logpush" begins with "log", the log base, so prefix tests on "log" without its trailing
	 * space reach these paths too.
	 */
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
	/**
	 * Ends in "delete", the same word as COMMAND_SETTINGS_DELETE. Only the position after the base
	 * marks it as an item.
	 */
	public final static String COMMAND_TAP_LOGPUSH_DELETE = COMMAND_TAP_LOGPUSH + " delete";
	public final static String COMMAND_TAP_LOGPUSH_RESULT = COMMAND_TAP_LOGPUSH + " result";
	/**
	 * Holds "authentication", the same word that follows "forward ", "accelerator x " and
	 * "transparent " as a second level. Here it is a top-level base.
	 */
	public final static String COMMAND_TAP_AUTHPROFILE = "authentication";
	public final static String COMMAND_TAP_AUTHPROFILE_OBJECT = COMMAND_TAP_AUTHPROFILE + " ";
	public final static String COMMAND_TAP_AUTHPROFILE_IMPORTTRUSTEDROOT = COMMAND_TAP_AUTHPROFILE + " importtrustedroot";


/**
 * Set of constants to initialize the TAP command strings.
 */

	// authentication ichainacl
	public static final String COMMAND_TAP_AUTHPROFILE_ICHAINACL = "authentication"
			+ " ichainacl";

	// authentication ichainuser
	public static final String COMMAND_TAP_AUTHPROFILE_ICHAINUSER = "authentication"
			+ " ichainuser";

	// authentication ichainpasswordservlet
	public static final String COMMAND_TAP_AUTHPROFILE_ICHAINPWSERVLET = "authentication"
			+ " ichainpasswordservlet";

	// authentication authorizedaccessrulelog
	public static final String COMMAND_TAP_AUTHPROFILE_AUTHORIZEDACCESSRULELOG = "authentication"
			+ " authorizedaccessrulelog";

	// authentication unauthorizedaccessrulelog
	public static final String COMMAND_TAP_AUTHPROFILE_UNAUTHORIZEDACCESSRULELOG = "authentication"
			+ " unauthorizedaccessrulelog";

	// authentication refreshaclcheck
	public static final String COMMAND_TAP_AUTHPROFILE_REFRESHACLCHECK = "authentication"
			+ " refreshaclcheck";

	// authentication oacrefresh
	public static final String COMMAND_TAP_AUTHPROFILE_OACREFRESH = "authentication"
			+ " oacrefresh";

	// authentication oacenable
	public static final String COMMAND_TAP_AUTHPROFILE_OACENABLE = "authentication"
			+ " oacenable";

	// authentication ffrefreshxml
	public static final String COMMAND_TAP_AUTHPROFILE_FFREFRESHXML = "authentication"
			+ " ffrefreshxml";

	// authentication ffrefreshldap
	public static final String COMMAND_TAP_AUTHPROFILE_FFREFRESHLDAP = "authentication"
			+ " ffrefreshldap";

	// authentication ffenable
	public static final String COMMAND_TAP_AUTHPROFILE_FFENABLE = "authentication"
			+ " ffenable";

	// authentication strongserverenable
	public static final String COMMAND_TAP_AUTHPROFILE_STRONGSERVERENABLE = 
	                                                                "authentication"
			+ " strongserverenable";

	// authentication strongclientenable
	public static final String COMMAND_TAP_AUTHPROFILE_STRONGCLIENTENABLE = 
	                                                                "authentication"
			+ " strongclientenable";

	// authentication sessionbrokerenable
	public static final String COMMAND_TAP_AUTHPROFILE_SESSIONBROKERENABLE = 
	                                                                "authentication"
			+ " sessionbrokerenable";

	// authentication limitconcurrentlogins
	public static final String COMMAND_TAP_AUTHPROFILE_LIMITCONCURRENTLOGINS = 
	                                                                "authentication"
			+ " limitconcurrentlogins";

	// authentication maxlogins
	public static final String COMMAND_TAP_AUTHPROFILE_MAXLOGINS = "authentication"
			+ " maxlogins";

	// authentication logoutoldest
	public static final String COMMAND_TAP_AUTHPROFILE_LOGOUTOLDEST = "authentication"
			+ " logoutoldest";

	// authentication x
	public static final String COMMAND_TAP_AUTHPROFILE_X = "authentication"
			+ " x";

	/**
	 * "authentication x " begins every profile path below, including nested nds, mutual, ldap and
	 * radius levels.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " ";

	// authentication x name
	public static final String COMMAND_TAP_AUTHPROFILE_X_NAME = COMMAND_TAP_AUTHPROFILE_X
			+ " name";

	// authentication x type
	public static final String COMMAND_TAP_AUTHPROFILE_X_TYPE = COMMAND_TAP_AUTHPROFILE_X
			+ " type";

	// authentication x nwbackground
	public static final String COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND = COMMAND_TAP_AUTHPROFILE_X
			+ " nwbackground";

	/**
	 * Built from COMMAND_TAP_AUTHPROFILE_X rather than from the nwbackground constant above, yet
	 * it evaluates to that constant plus a space, "authentication x nwbackground ".
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND_OBJECT =
			  COMMAND_TAP_AUTHPROFILE_X + " nwbackground ";

	// authentication x nwbackground replytime
	public static final String COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND_REPLYTIME = 
	                                     COMMAND_TAP_AUTHPROFILE_X_NWBACKGROUND
			+ " replytime";

	// authentication x nds
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS = COMMAND_TAP_AUTHPROFILE_X
			+ " nds";

	/**
	 * Evaluates to "authentication x nds ". The nds context and address paths below are built from
	 * the unspaced nds constant plus a space and the item.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " nds ";

	// authentication x nds context
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS_CONTEXT = COMMAND_TAP_AUTHPROFILE_X_NDS
			+ " context";

	// authentication x nds address
	public static final String COMMAND_TAP_AUTHPROFILE_X_NDS_ADDRESS = COMMAND_TAP_AUTHPROFILE_X_NDS
			+ " address";

	// authentication x mutual
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL = COMMAND_TAP_AUTHPROFILE_X
			+ " mutual";

	/**
	 * Trailing-space object form for mutual. Every mutual item path below starts with these 24
	 * characters.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " mutual ";

	// authentication x mutual enable
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_ENABLE = 
	                        COMMAND_TAP_AUTHPROFILE_X_MUTUAL + " enable";

	// authentication x mutual promptonfailure
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_FAILUREPROMPT = 
	                              COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " promptonfailure";

	// authentication x mutual trustedrootfile
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_TRUSTEDROOTFILE = 
	                              COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " trustedrootfile";

	// authentication x mutual mappingallowed
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_MAPPING_ALLOWED = 
	                                  COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " mappingallowed";

	// authentication x mutual mappingorder
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_MAPPING_ORDER = 
	                               COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " mappingorder";

	// authentication x mutual subjectusesasallowablesubjectnames
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_SUBJECT_USESAS = 
	                                 COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " subjectusesasallowablesubjectnames";

	// authentication x mutual directoryusesasallowablesubjectnames
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_DIRECTORY_USESAS = 
	                               COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " directoryusesasallowablesubjectnames";

	// authentication x mutual emailfieldname
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_EMAIL_FIELDNAME = 
	                                   COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " emailfieldname";

	// authentication x mutual issuerserialfieldname
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_ISSUER_FIELDNAME = 
	                                COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " issuerserialfieldname";

	// authentication x mutual ocspenabled
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_ENABLED = 
	                                COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " ocspenabled";

	// authentication x mutual signedrequestcert
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_SIGNED_REQUEST_KMO = 
	                         COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " signedrequestcert";

	// authentication x mutual sslcommunicationenabled
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_SSL = 
	                         COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " sslcommunicationenabled";

	// authentication x mutual verifyrootca
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_VERIFY_ROOT = 
	                             COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " verifyrootca";

	// authentication x mutual url
	public static final String COMMAND_TAP_AUTHPROFILE_X_MUTUAL_OCSP_URL = COMMAND_TAP_AUTHPROFILE_X_MUTUAL
			+ " url";

	// authentication x ldap
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP = COMMAND_TAP_AUTHPROFILE_X
			+ " ldap";

	/**
	 * Evaluates to "authentication x ldap ". The ldap items below each append a space and one word
	 * to the unspaced ldap constant.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " ldap ";

	// authentication x ldap address
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_ADDRESS = COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " address";

	// authentication x ldap port
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_PORT = COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " port";

	// authentication x ldap enablesecure
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_ENABLESECURE = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " enablesecure";

	// authentication x ldap clientcertfile
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_CLIENTCERTFILE = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " clientcertfile";

	// authentication x ldap logintype
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_LOGINTYPE = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " logintype";

	// authentication x ldap searchbase
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_SEARCHBASE = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " searchbase";

	// authentication x ldap bindanonymous
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_BINDANONYMOUS = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " bindanonymous";

	// authentication x ldap bindusername
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_BINDUSERNAME = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " bindusername";

	// authentication x ldap bindpassword
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_BINDPASSWORD = 
	                                COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " bindpassword";

	// authentication x ldap context
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_CONTEXT = 
	                          COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " context";

	// authentication x ldap fieldname
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_FIELDNAME = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " fieldname";

	// authentication x ldap allowauthheader
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_ALLOWAUTHHEADER = 
	                               COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " allowauthheader";

	// authentication x ldap usebasicauth
	public static final String COMMAND_TAP_AUTHPROFILE_X_LDAP_USEBASICAUTH = 
	                              COMMAND_TAP_AUTHPROFILE_X_LDAP
			+ " usebasicauth";

	// authentication x radius
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS = COMMAND_TAP_AUTHPROFILE_X
			+ " radius";

	/**
	 * Evaluates to "authentication x radius ". The radius items below are address, port, secret,
	 * replytime and resendtime.
	 */
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_OBJECT = COMMAND_TAP_AUTHPROFILE_X
			+ " radius ";

	// authentication x radius address
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_ADDRESS = 
	                                         COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " address";

	// authentication x radius port
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_PORT = COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " port";

	// authentication x radius secret
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_SECRET = 
	                                    COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " secret";

	// authentication x radius replytime
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_REPLYTIME = 
	                                   COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " replytime";

	// authentication x radius resendtime
	public static final String COMMAND_TAP_AUTHPROFILE_X_RADIUS_RESENDTIME = 
	                                   COMMAND_TAP_AUTHPROFILE_X_RADIUS
			+ " resendtime";

	// authentication x nextdefaultport
	public static final String COMMAND_TAP_AUTHPROFILE_X_NEXTDEFAULTPORT = COMMAND_TAP_AUTHPROFILE_X
			+ " nextdefaultport";

	// QoS Configuration:
	public static final String COMMAND_TAP_QOS = "qos";

	/**
	 * Trailing space, as in the other concatenated objects. The qos items are requests, replies,
	 * responses, errors and mode.
	 */
	public static final String COMMAND_TAP_QOS_OBJECT = COMMAND_TAP_QOS + " ";

	public static final String COMMAND_TAP_QOS_REQUESTS = COMMAND_TAP_QOS + " requests";

	/**
	 * "qos replies" and "qos responses" are distinct words. Neither is a prefix of the other, so
	 * both equals and startsWith keep them apart.
	 */
	public static final String COMMAND_TAP_QOS_REPLIES = COMMAND_TAP_QOS + " replies";

	public static final String COMMAND_TAP_QOS_RESPONSES = COMMAND_TAP_QOS
			+ " responses";

	/**
	 * Evaluates to "qos errors"; the word also ends "license errors".
	 */
	public static final String COMMAND_TAP_QOS_ERRORS = COMMAND_TAP_QOS + " errors";

	public static final String COMMAND_TAP_QOS_MODE = COMMAND_TAP_QOS
			+ " mode";

	// serverpersistence
	public static final String COMMAND_TAP_SERVERPERSISTENCE = "serverpersistence";

	/**
	 * Trailing-space object form for serverpersistence, whose only item path is enable.
	 */
	public static final String COMMAND_TAP_SERVERPERSISTENCE_OBJECT = COMMAND_TAP_SERVERPERSISTENCE
			+ " ";

	/**
	 * Evaluates to "serverpersistence enable".
	 */
	public static final String COMMAND_TAP_SERVERPERSISTENCE_ENABLE = COMMAND_TAP_SERVERPERSISTENCE
			+ " enable";

	// ipaclist
	public static final String COMMAND_TAP_IPACLIST = "ipaclist";

	/**
	 * "ipaclist " begins the enable, source and dest paths. The source and dest levels each carry
	 * a defaultaction and an x layer.
	 */
	public static final String COMMAND_TAP_IPACLIST_OBJECT = COMMAND_TAP_IPACLIST + " ";

	/**
	 * Evaluates to "ipaclist enable".
	 */
	public static final String COMMAND_TAP_IPACLIST_ENABLE = COMMAND_TAP_IPACLIST
			+ " enable";

	// ipaclist source
	public static final String COMMAND_TAP_IPACLIST_CLIENT = COMMAND_TAP_IPACLIST + " source";

	/**
	 * The constant name says CLIENT, but the path word is "source". This object form is "ipaclist
	 * source ".
	 */
	public static final String COMMAND_TAP_IPACLIST_CLIENT_OBJECT = COMMAND_TAP_IPACLIST_CLIENT
			+ " ";

	// ipaclist source defaultaction
	public static final String COMMAND_TAP_IPACLIST_CLIENT_DEFAULTACTION = 
	                                COMMAND_TAP_IPACLIST_CLIENT
			+ " defaultaction";

	// ipaclist source x
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X = COMMAND_TAP_IPACLIST_CLIENT + " x";

	/**
	 * Evaluates to "ipaclist source x ". Its type and action items follow the space.
	 */
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X_OBJECT = COMMAND_TAP_IPACLIST_CLIENT_X
			+ " ";

	// ipaclist source x type
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X_TYPE = COMMAND_TAP_IPACLIST_CLIENT_X
			+ " type";

	// ipaclist source x action
	public static final String COMMAND_TAP_IPACLIST_CLIENT_X_ACTION = 
	                                  COMMAND_TAP_IPACLIST_CLIENT_X
			+ " action";

	// ipaclist dest
	public static final String COMMAND_TAP_IPACLIST_DEST = COMMAND_TAP_IPACLIST + " dest";

	/**
	 * "ipaclist dest " begins the destination paths. Unlike source, its x level adds portbegin and
	 * portend.
	 */
	public static final String COMMAND_TAP_IPACLIST_DEST_OBJECT = COMMAND_TAP_IPACLIST_DEST + " ";

	// ipaclist dest defaultaction
	public static final String COMMAND_TAP_IPACLIST_DEST_DEFAULTACTION = 
	                                        COMMAND_TAP_IPACLIST_DEST
			+ " defaultaction";

	// ipaclist dest x
	public static final String COMMAND_TAP_IPACLIST_DEST_X = COMMAND_TAP_IPACLIST_DEST + " x";

	/**
	 * Evaluates to "ipaclist dest x ". A port range is split across two items, portbegin and
	 * portend, rather than held in one value.
	 */
	public static final String COMMAND_TAP_IPACLIST_DEST_X_OBJECT = COMMAND_TAP_IPACLIST_DEST_X
			+ " ";

	// ipaclist dest x type
	public static final String COMMAND_TAP_IPACLIST_DEST_X_TYPE = COMMAND_TAP_IPACLIST_DEST_X
			+ " type";

	// ipaclist dest x portbegin
	public static final String COMMAND_TAP_IPACLIST_DEST_X_PORTBEGIN = 
	                                    COMMAND_TAP_IPACLIST_DEST_X
			+ " portbegin";

	// ipaclist dest x portend
	public static final String COMMAND_TAP_IPACLIST_DEST_X_PORTEND = 
	                                       COMMAND_TAP_IPACLIST_DEST_X
			+ " portend";

	// ipaclist dest x action
	public static final String COMMAND_TAP_IPACLIST_DEST_X_ACTION = COMMAND_TAP_IPACLIST_DEST_X
			+ " action";

	// SMC
	public static final String COMMAND_TAP_SMC = "smc";

	/**
	 * "smc " with the space is needed because "smc" alone is a prefix of "smcservice", the base
	 * declared further down.
	 */
	public static final String COMMAND_TAP_SMC_OBJECT = COMMAND_TAP_SMC + " ";

	// smc options
	public static final String COMMAND_TAP_SMC_IDLETMO = COMMAND_TAP_SMC
			+ " idletimeout";

	/**
	 * Evaluates to "smc keepalivetimeout", beside "smc idletimeout".
	 */
	public static final String COMMAND_TAP_SMC_KEEPTMO = COMMAND_TAP_SMC
			+ " keepalivetimeout";

	/**
	 * The bandwidth items maxbwperstream, maxupstreambw and maxdownstreambw follow "smc ". None of
	 * them is a prefix of another.
	 */
	public static final String COMMAND_TAP_SMC_BWSTREAM = COMMAND_TAP_SMC
			+ " maxbwperstream";

	/**
	 * Evaluates to "smc maxupstreambw".
	 */
	public static final String COMMAND_TAP_SMC_BWUPSTREAM = COMMAND_TAP_SMC
			+ " maxupstreambw";

	/**
	 * Evaluates to "smc maxdownstreambw"; the constant name shortens downstream to DNSTREAM.
	 */
	public static final String COMMAND_TAP_SMC_BWDNSTREAM = COMMAND_TAP_SMC
			+ " maxdownstreambw";

	/**
	 * Evaluates to "smc maxsessions". The related SMC alert path is "alert smcsessionlimit".
	 */
	public static final String COMMAND_TAP_SMC_SESSION = COMMAND_TAP_SMC
			+ " maxsessions";

	/**
	 * Evaluates to "smc maxdiskusage".
	 */
	public static final String COMMAND_TAP_SMC_DISKUSAGE = COMMAND_TAP_SMC
			+ " maxdiskusage";

	/**
	 * Evaluates to "smc maxobjectsize". The word differs from the cache items httpmaxobjectsize,
	 * ftpmaxobjectsize and gophermaxobjectsize.
	 */
	public static final String COMMAND_TAP_SMC_OBJSZ = COMMAND_TAP_SMC
			+ " maxobjectsize";

	/**
	 * "smc maxobjectduration" and the live version on the next constant differ by "live". Neither
	 * is a prefix of the other.
	 */
	public static final String COMMAND_TAP_SMC_OBJDURATION = COMMAND_TAP_SMC
			+ " maxobjectduration";

	/**
	 * Evaluates to "smc maxliveobjectduration".
	 */
	public static final String COMMAND_TAP_SMC_LIVEDURATION = COMMAND_TAP_SMC
			+ " maxliveobjectduration";

	/**
	 * "smc noconsumerabortfill" is a prefix of the timeout path on the next constant, so only
	 * equals isolates it.
	 */
	public static final String COMMAND_TAP_SMC_ABORTFILL = COMMAND_TAP_SMC
			+ " noconsumerabortfill";

	/**
	 * Evaluates to "smc noconsumerabortfilltimeout".
	 */
	public static final String COMMAND_TAP_SMC_ABORTFILL_TMO = COMMAND_TAP_SMC
			+ " noconsumerabortfilltimeout";

	/**
	 * Evaluates to "smc mmsenable".
	 */
	public static final String COMMAND_TAP_SMC_MMSENABLE = COMMAND_TAP_SMC
			+ " mmsenable";

	/**
	 * Evaluates to "smc qthttptunnelenable".
	 */
	public static final String COMMAND_TAP_SMC_QTHTTPTUNNELENABLE = COMMAND_TAP_SMC
			+ " qthttptunnelenable";

	/**
	 * Evaluates to "smc continuestreamingfilltime". It is distinct from the cache fill-time items,
	 * which have accelerator and forward in their words.
	 */
	public static final String COMMAND_TAP_SMC_CONSTREAMINGFILLTIME = 
	                                COMMAND_TAP_SMC
			+ " continuestreamingfilltime";

	/**
	 * Evaluates to "smc maxttl", beside minttl and defaultttl.
	 */
	public static final String COMMAND_TAP_SMC_MAXTTL = COMMAND_TAP_SMC
			+ " maxttl";

	/**
	 * Evaluates to "smc minttl".
	 */
	public static final String COMMAND_TAP_SMC_MINTTL = COMMAND_TAP_SMC
			+ " minttl";

	/**
	 * Evaluates to "smc defaultttl".
	 */
	public static final String COMMAND_TAP_SMC_DEFTTL = COMMAND_TAP_SMC
			+ " defaultttl";

	/**
	 * Evaluates to "smc stopnewconnectionatcpuload". The SMC alert for CPU uses a different word,
	 * smccpuoverload.
	 */
	public static final String COMMAND_TAP_SMC_CPULOAD = COMMAND_TAP_SMC
			+ " stopnewconnectionatcpuload";

	/**
	 * Evaluates to "smc alwayscachelivestream".
	 */
	public static final String COMMAND_TAP_SMC_CACHELIVE = COMMAND_TAP_SMC
			+ " alwayscachelivestream";

	/**
	 * The three upstream proxy paths share "smc upstreamproxy", then end in enable, address or
	 * port.
	 */
	public static final String COMMAND_TAP_SMC_UPSTREAM_ENABLE = COMMAND_TAP_SMC
			+ " upstreamproxyenable";

	/**
	 * Evaluates to "smc upstreamproxyaddress".
	 */
	public static final String COMMAND_TAP_SMC_UPSTREAM_ADDR = COMMAND_TAP_SMC
			+ " upstreamproxyaddress";

	/**
	 * Evaluates to "smc upstreamproxyport".
	 */
	public static final String COMMAND_TAP_SMC_UPSTREAM_PORT = COMMAND_TAP_SMC
			+ " upstreamproxyport";

	/**
	 * Each ACL kind has an enable switch and a list path: clientacl, originserveracl and urlacl.
	 */
	public static final String COMMAND_TAP_SMC_ENABLE_CLACL = COMMAND_TAP_SMC
			+ " enableclientacl";
                        
	/**
	 * Evaluates to "smc clientacl". The keyword comment above its item describes the value as IP,
	 * mask and port data.
	 */
	public static final String COMMAND_TAP_SMC_CLACL = COMMAND_TAP_SMC
			+ " clientacl";

	/**
	 * Evaluates to "smc enableoriginserveracl". The constant name shortens the word to SRVRACL.
	 */
	public static final String COMMAND_TAP_SMC_ENABLE_SRVRACL = COMMAND_TAP_SMC
			+ " enableoriginserveracl";
                        
	/**
	 * Evaluates to "smc originserveracl".
	 */
	public static final String COMMAND_TAP_SMC_SRVRACL = COMMAND_TAP_SMC
			+ " originserveracl";

	/**
	 * Evaluates to "smc enableurlacl".
	 */
	public static final String COMMAND_TAP_SMC_ENABLE_URLACL = COMMAND_TAP_SMC
			+ " enableurlacl";
                        
	/**
	 * Evaluates to "smc urlacl". The keyword comment above its item describes the value as a URL,
	 * domain or address.
	 */
	public static final String COMMAND_TAP_SMC_URLACL = COMMAND_TAP_SMC
			+ " urlacl";
                        
	// SMC services
	public static final String COMMAND_TAP_SMC_SERVICE = "smcservice";

	/**
	 * Evaluates to "smcservice ". At index 3 it holds 's', which is why "smc " (space at index 3)
	 * does not match these lines.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_OBJECT = COMMAND_TAP_SMC_SERVICE + " ";

	// smcservice options
	public static final String COMMAND_TAP_SMC_SERVICE_X = COMMAND_TAP_SMC_SERVICE + " x";

	/**
	 * Evaluates to "smcservice x ". Every service item path below begins with these 13 characters.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_OBJECT = COMMAND_TAP_SMC_SERVICE_X + " ";

	/**
	 * Evaluates to "smcservice x name".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_NAME = COMMAND_TAP_SMC_SERVICE_X
			+ " name";

	/**
	 * Evaluates to "smcservice x type".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_TYPE = COMMAND_TAP_SMC_SERVICE_X
			+ " type";

	/**
	 * Evaluates to "smcservice x enable".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_ENABLE = COMMAND_TAP_SMC_SERVICE_X
			+ " enable";

	/**
	 * The constant name says ADDR, but the path word is "address".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_ADDR = COMMAND_TAP_SMC_SERVICE_X
			+ " address";

	/**
	 * Evaluates to "smcservice x port".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_PORT = COMMAND_TAP_SMC_SERVICE_X
			+ " port";

	/**
	 * Evaluates to "smcservice x dnsname".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_DNSNAME = 
	                                    COMMAND_TAP_SMC_SERVICE_X
			+ " dnsname";

	/**
	 * "originaddress" and "originport" follow the service x level. They are distinct from the
	 * service's own address and port.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_ORIGADDR = 
	                                   COMMAND_TAP_SMC_SERVICE_X
			+ " originaddress";

	/**
	 * Evaluates to "smcservice x originport".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_ORIGPORT = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " originport";

	/**
	 * The constant name says PLAY_TP, but the path word is "playertransport".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_PLAY_TP = COMMAND_TAP_SMC_SERVICE_X
			+ " playertransport";

	/**
	 * The constant name says ORIG_TP, but the path word is "origintransport".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_ORIG_TP = COMMAND_TAP_SMC_SERVICE_X
			+ " origintransport";

	/**
	 * The constant name says TMSHIFT, but the path word is "timeshift", which begins with "time".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_TMSHIFT = COMMAND_TAP_SMC_SERVICE_X
			+ " timeshift";

	/**
	 * Evaluates to "smcservice x proxyauth".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_PROXYAUTH = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " proxyauth";

	// smcservice logging options
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGENABLE = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlog";

	/**
	 * The log constant names here are shortened, for example ROLLOPT and ROLLSZ, while the path
	 * words keep the full extlog* spelling used elsewhere.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLOPT = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrolloption";

	/**
	 * Evaluates to "smcservice x extlogrollsize".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLSZ = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrollsize";

	/**
	 * Evaluates to "smcservice x extlogrollperiod".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLPERIOD = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrollperiod";

	/**
	 * Evaluates to "smcservice x extlogrollday".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLDAY = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrollday";

	/**
	 * Evaluates to "smcservice x extlogrolltime". It is a prefix of the time-zone path on the next
	 * constant.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLTIME = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrolltime";

	/**
	 * Evaluates to "smcservice x extlogrolltimezone".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGROLLTZ = 
	                               COMMAND_TAP_SMC_SERVICE_X
			+ " extlogrolltimezone";

	/**
	 * Evaluates to "smcservice x extlogdeleteoption".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGDELOPT = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogdeleteoption";

	/**
	 * Evaluates to "smcservice x extlogdeletemaxtime".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGDELTIME = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogdeletemaxtime";

	/**
	 * Evaluates to "smcservice x extlogdeletemaxfiles".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGDELFILE = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogdeletemaxfiles";

	/**
	 * The constant name says LOGNAME, but the path word is "extlogusername".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGNAME = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogusername";

	/**
	 * Evaluates to "smcservice x extlogserverip".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGIP = COMMAND_TAP_SMC_SERVICE_X
			+ " extlogserverip";

	/**
	 * Evaluates to "smcservice x extlogsitename".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGSITE = COMMAND_TAP_SMC_SERVICE_X
			+ " extlogsitename";

	/**
	 * Evaluates to "smcservice x extlogmethod".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGMETHOD = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogmethod";

	/**
	 * Evaluates to "smcservice x extloguri". This family has no uristem or uriquery path.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGURI = COMMAND_TAP_SMC_SERVICE_X
			+ " extloguri";

	/**
	 * Ends in "extlogversion", the keyword COMMAND_TAP_ITEM_EXTLOGVERSION. The keyword comment
	 * above it gives the values as 1 or 0.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGVER = COMMAND_TAP_SMC_SERVICE_X
			+ " extlogversion";

	/**
	 * Ends in "extlogstatus". The keyword comment above it lists PROXY, SOCKS or EXPRESS as the
	 * values.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGSTATUS = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogstatus";

	/**
	 * Evaluates to "smcservice x extlogbytessent".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGSENT = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogbytessent";

	/**
	 * Evaluates to "smcservice x extlogbytesreceived".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGRCVD = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogbytesreceived";

	/**
	 * The constant name says LOGTIME, but the path word is "extlogtimetaken".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGTIME = 
	                                COMMAND_TAP_SMC_SERVICE_X
			+ " extlogtimetaken";

	/**
	 * Evaluates to "smcservice x extloguseragent". This family has no cookie path.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGUA = COMMAND_TAP_SMC_SERVICE_X
			+ " extloguseragent";

	/**
	 * Evaluates to "smcservice x extlogreferer".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGREFERER = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogreferer";

	/**
	 * Evaluates to "smcservice x extlogcachedstatus".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGCACHESTATUS = 
	                                     COMMAND_TAP_SMC_SERVICE_X
			+ " extlogcachedstatus";

	/**
	 * Evaluates to "smcservice x extlogfillproxyip".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGFILLIP = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogfillproxyip";

	/**
	 * The constant name says LOGORGIP, but the path word is "extlogoriginip".
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGORGIP = 
	                                 COMMAND_TAP_SMC_SERVICE_X
			+ " extlogoriginip";

	/**
	 * Ends in the short "extlogxfwdfor", matching every other object's x-forwarded-for log path.
	 */
	public static final String COMMAND_TAP_SMC_SERVICE_X_LOGXFWDFOR = 
	                                  COMMAND_TAP_SMC_SERVICE_X
			+ " extlogxfwdfor";

	// addons
	public static final String COMMAND_TAP_ADDONS = "addons";

	// Certificate Configuration:
	public static final String COMMAND_TAP_CERTIFICATE = "certificate";

	/**
	 * "certificate " with its trailing space is also a prefix of "certificate name" and its x
	 * paths. It is not a prefix of "certificateerror", which has 'e' where this has a space.
	 */
	public static final String COMMAND_TAP_CERTIFICATE_OBJECT = COMMAND_TAP_CERTIFICATE + " ";

	/**
	 * "certificate maxkeysize" ends in the keyword whose comment above lists 1024, 2048 or 4096.
	 */
	public static final String COMMAND_TAP_CERTIFICATE_MAXKEYSIZE = COMMAND_TAP_CERTIFICATE
			+ " maxkeysize";

	/**
	 * Evaluates to "certificate activelist".
	 */
	public static final String COMMAND_TAP_CERTIFICATE_ACTIVELIST = COMMAND_TAP_CERTIFICATE
			+ " activelist";

	/**
	 * A two-word literal, not built from the certificate base. It still equals
	 * COMMAND_TAP_CERTIFICATE + " name".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME = "certificate name";

	/**
	 * Evaluates to "certificate name ", with a trailing space.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_OBJECT = 
	                               COMMAND_TAP_CERTIFICATENAME + " ";

	/**
	 * Evaluates to "certificate name x". A split gives certificate, name and x before any item
	 * word.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_X = COMMAND_TAP_CERTIFICATENAME + " x";

	/**
	 * Evaluates to "certificate name x ". Each certificate item path below starts with these 19
	 * characters.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_X_OBJECT = 
	                                COMMAND_TAP_CERTIFICATENAME_X + " ";

	/**
	 * Evaluates to "certificate name x subject". The keyword comment above
	 * COMMAND_TAP_ITEM_SUBJECT describes the tagged subject format.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_SUBJECT = 
	                               COMMAND_TAP_CERTIFICATENAME_X
			+ " subject";

	/**
	 * Evaluates to "certificate name x signature".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_SIGNATURE = 
	                                  COMMAND_TAP_CERTIFICATENAME_X
			+ " signature";

	/**
	 * Ends in "keysize". The keyword comment above it lists 1024, 2048 or 4096, while
	 * COMMAND_TAP_VALUE_2048 through COMMAND_TAP_VALUE_512 also include 768 and 512.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_KEYSIZE = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " keysize";

	/**
	 * Evaluates to "certificate name x authority".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_AUTHORITY = 
	                                 COMMAND_TAP_CERTIFICATENAME_X
			+ " authority";

	/**
	 * Ends in "password", a word shared with "filter password" and "logpush password".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_PASSWORD = 
	                                 COMMAND_TAP_CERTIFICATENAME_X
			+ " password";

	/**
	 * "certificate name x target" has no COMMAND_TAP_ITEM_* keyword for its last word.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_TARGET = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " target";

	/**
	 * organizationalunit begins with "organization", so a startsWith test on the organization path
	 * on the next constant would also accept this one.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_ORGANIZATIONAL_UNIT = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " organizationalunit";

	/**
	 * Evaluates to "certificate name x organization". It is a prefix of the organizational unit
	 * path above.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_ORGANIZATION = 
	                                 COMMAND_TAP_CERTIFICATENAME_X
			+ " organization";

	/**
	 * Evaluates to "certificate name x locality".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_LOCALITY = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " locality";

	/**
	 * Evaluates to "certificate name x state".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_STATE = 
	                             COMMAND_TAP_CERTIFICATENAME_X
			+ " state";

	/**
	 * Evaluates to "certificate name x country".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_COUNTRY = 
	                               COMMAND_TAP_CERTIFICATENAME_X
			+ " country";

	/**
	 * Ends in validmonths, which the keyword comment above describes as months from today until
	 * expiry.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_VALIDMONTHS = 
	                               COMMAND_TAP_CERTIFICATENAME_X
			+ " validmonths";

	/**
	 * "certificate name x action" ends in the action word. The request, create, restore and backup
	 * values are declared in the long value list above.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_ACTION = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " action";

	/**
	 * Evaluates to "certificate name x status".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_STATUS = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " status";

	/**
	 * Evaluates to "certificate name x backedup".
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_BACKEDUP = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " backedup";

	/**
	 * Ends in "expires", which the keyword comment above describes as a display of days until
	 * expiry.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_EXPIRES = 
	                                COMMAND_TAP_CERTIFICATENAME_X
			+ " expires";

	/**
	 * Evaluates to "certificate name x error". Its last word equals COMMAND_TAP_ITEM_ERROR.
	 */
	public static final String COMMAND_TAP_CERTIFICATENAME_ERROR = 
	                              COMMAND_TAP_CERTIFICATENAME_X
			+ " error";

	/**
	 * A lone value declared after the certificate paths. "auto" is not a prefix of "autoallow"
	 * (the 'a' at index 4 follows "auto", making autoallow longer), but startsWith("auto") would
	 * accept that item word.
	 */
	public static final String COMMAND_TAP_VALUE_AUTO = "auto";
}

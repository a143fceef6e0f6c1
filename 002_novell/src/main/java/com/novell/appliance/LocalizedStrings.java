/*
 * Holds the fixed English texts for TAP return codes, command-line refusals, route checks, filter
 * and PICS status, pin and purge results, and the appliance health report. It declares only String
 * constants and no methods, so every field is implicitly public, static and final, and there is no
 * mutable state to share. A class can use the names unqualified by implementing the interface, or
 * read them as LocalizedStrings.NAME. Many values are fragments rather than whole messages. Some
 * end in a separator or a '#' that waits for a value, and the health texts rely on padding and
 * embedded line endings to line up when they are concatenated.
 */
package com.novell.appliance;

/**
 * A base interface defining strings for use with TAP, the C layer, or the command
 * line.
 */

public interface LocalizedStrings
{
	// TAP base return values

	static final public String	MESSAGE_TAP_UNDEFINED					= "Undefined";
	/**
	 * Plain outcome texts. Each is a complete phrase with no trailing separator or line ending, so
	 * it can be shown on its own without anything appended.
	 */
	static final public String	MESSAGE_TAP_SUCCESS						= "Success";
	/**
	 * Differs from MESSAGE_TAP_SUCCESS only by the note that nothing is assigned yet, which lets
	 * an empty but successful query be told apart from an ordinary success.
	 */
	static final public String	MESSAGE_TAP_SUCCESS_EMPTY				= "Success (currently no values assigned)";
	static final public String	MESSAGE_TAP_ERROR						= "Error";
	static final public String	MESSAGE_TAP_ERROR_GENERIC_FAILURE		= "An unexpected error occurred";
	static final public String	MESSAGE_TAP_ERROR_INVALID_COMMAND		= "Unknown command";
	static final public String	MESSAGE_TAP_ERROR_INVALID_PARAMETER		= "Unknown or invalid parameter given for this command";
	static final public String	MESSAGE_TAP_ERROR_TOO_MANY_PARAMETERS	= "Too many parameters given for this command";
	static final public String	MESSAGE_TAP_ERROR_TOO_FEW_PARAMETERS	= "Not enough parameters given for this command";
	static final public String	MESSAGE_TAP_ERROR_INVALID_CONNECTION	= "Unknown connection name";
	static final public String	MESSAGE_TAP_ERROR_INVALID_INTERNET_ADDRESS	= "An invalid internet address was given";
	static final public String	MESSAGE_TAP_ERROR_UNSPECIFIED_SUBNET_MASK	= "A subnet mask is required";
	static final public String	MESSAGE_TAP_ERROR_DUPLICATE_VALUES_GIVEN	= "The same parameter was given more that once for this command";
	static final public String	MESSAGE_TAP_ERROR_INVALID_PARAMETER_VALUE	= "The value for a parameter was not valid";
	static final public String	MESSAGE_TAP_ERROR_MISSING_PARAMETER		= "A required parameter is missing (or invalid) for this command";
	static final public String	MESSAGE_TAP_ERROR_BAD_VALUE				= "An invalid value was specified for a parameter";
	static final public String	MESSAGE_TAP_ERROR_CANNOT_OVERWRITE_DEFAULTS	= "Appliance defaults cannot be overwritten";
	static final public String	MESSAGE_TAP_ERROR_SETTING_CANNOT_BE_CHANGED	= "The specified setting cannot be changed";
	/**
	 * In the literal, the doubled backslash and the escaped double quote each produce one
	 * character. The displayed list therefore shows a single backslash and a single quote mark
	 * among the refused characters, and the word "space" stands for the blank.
	 */
	static final public String	MESSAGE_TAP_ERROR_BAD_FILENAME_VALUE	= "Name contains an invalid character:   \\ / . ' \" * ? < > | , : or space";
	static final public String	MESSAGE_TAP_ERROR_MALFORMED_MASK		= "The mask parameter was malformed or was not specified";
	static final public String	MESSAGE_TAP_ERROR_ADDRESS_NOT_IN_SUBNET	= "The specified address is not within the subnet";
	static final public String	MESSAGE_TAP_ERROR_VALUE_NOT_FOUND		= "The specified value was not available";
	static final public String	MESSAGE_TAP_ERROR_VALUE_ALREADY_IN_USE	= "The specified value is already in use";
	static final public String	MESSAGE_TAP_ERROR_RESERVED_SUBNET_ADDRESS	= "The specified address is a reserved subnet address";
	static final public String	MESSAGE_TAP_ERROR_SUBNET_COLLISION		= "The subnet is already defined, or collides with another subnet";
	static final public String	MESSAGE_TAP_ERROR_VALUE_TOO_LONG		= "Parameter value too long";
	static final public String	MESSAGE_TAP_ERROR_VALUE_TOO_LARGE		= "Parameter value too large";
	static final public String	MESSAGE_TAP_ERROR_VALUE_TOO_SMALL		= "Parameter value too small";
	/**
	 * The text promises only digits and ASCII letters of either case, so any wider rule applied to
	 * a value would contradict what the user is told.
	 */
	static final public String	MESSAGE_TAP_ERROR_BAD_ALPHANUM_VALUE	= "Can only use alpha-numeric characters: 0 - 9 and A - Z (upper/lower)";
	static final public String	MESSAGE_TAP_ERROR_BAD_URL_VALUE			= "Cannot use spaces in URL";

	/// Command line only return values
	static final public String MESSAGE_TAP_ERROR_UNAUTHORIZED_USER	= "This user is not permitted to perform the requested command";
	/**
	 * Client and server address refusals are kept as separate texts so the message can say which
	 * side of the connection was not permitted.
	 */
	static final public String MESSAGE_TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS	= "Client address not permitted to administer the appliance";
	static final public String MESSAGE_TAP_ERROR_UNAUTHORIZED_SERVER_ADDRESS	= "Server address not permitted to administer the appliance";

	// Default route and static route
	static final public String MESSAGE_TAP_SETTINGS_ERROR_DEFAULT_GATEWAY_INVALID_PARAMETERS = "Default route for gateway cannot have 'address' or 'mask' specified";
	static final public String MESSAGE_TAP_SETTINGS_ERROR_DEFAULT_GATEWAY_MISSING_PARAMETERS = "Default route for gateway must have 'nexthop' and 'metric' specified";
	/**
	 * The bounds 1 and 16 exist only inside this text; nothing in this interface ties them to a
	 * numeric constant.
	 */
	static final public String MESSAGE_TAP_SETTINGS_ERROR_METRIC_OUT_OF_RANGE = "Metric for the 'nexthop' must be between 1 and 16.";
	static final public String MESSAGE_TAP_SETTINGS_ERROR_NETWORK_GATEWAY_INVALID_PARAMETERS = "Network route for gateway must have 'nexthop', 'metric', 'address' and 'mask' specified";
	static final public String MESSAGE_TAP_SETTINGS_ERROR_HOST_GATEWAY_INVALID_PARAMETERS = "Host route for gateway cannot have a 'mask' specified";
	static final public String MESSAGE_TAP_SETTINGS_ERROR_HOST_GATEWAY_MISSING_PARAMETERS = "Host route for gateway must have 'nexthop', 'metric' and 'address' specified";
	/**
	 * Unlike most texts in this interface, this one and the metric text end with a full stop.
	 */
	static final public String MESSAGE_TAP_SETTINGS_ERROR_NO_ADDRESSES_DEFINED = "No addresses defined for this network connection.";

	// TAP_PARAMETER return values.
	// These are paired with other return values

	static final public String	MESSAGE_FRAGMENT_VALUE_TOO_LONG			= " has a character limit of ";
	static final public String	MESSAGE_FRAGMENT_VALUE_TOO_LARGE		= " cannot be larger than ";
	static final public String	MESSAGE_FRAGMENT_VALUE_TOO_SMALL		= " cannot be smaller than ";

	// Filter Return Values

	// Filter Download Status
	static final public String	MESSAGE_FILTER_LAST_ACTION_0			= "None";
	/**
	 * The suffixes 1 through 6 follow the order of the download steps: configuration file, PICS
	 * description, URL list download, unzip, merge, finish. Suffix 0 means no action yet.
	 */
	static final public String	MESSAGE_FILTER_LAST_ACTION_1			= "Got configuration file";
	static final public String	MESSAGE_FILTER_LAST_ACTION_2			= "Got PICS description file";
	static final public String	MESSAGE_FILTER_LAST_ACTION_3			= "Downloaded URL list";
	static final public String	MESSAGE_FILTER_LAST_ACTION_4			= "Unzipped URL list";
	static final public String	MESSAGE_FILTER_LAST_ACTION_5			= "Merged URL list into database";
	static final public String	MESSAGE_FILTER_LAST_ACTION_6			= "Finished download";

	// PICS Return values
	// PICS Related messages
	static final public String	MESSAGE_PICS_UNDEFINED_ERROR			= "PICS Error #";
	/**
	 * Equal compile-time string constants are interned, so this and MESSAGE_PP_SUCCESS are the
	 * same object; neither == nor equals can tell which one produced a given "OK".
	 */
	static final public String	MESSAGE_PICS_SUCCESS					= "OK";
	static final public String	MESSAGE_PICS_FAIL						= "Fail";

	// PICS Error Messages
	static final public String	MESSAGE_PICSERR_OUT_OF_MEMORY			= "No memory is available to perform the function";
	static final public String	MESSAGE_PICSERR_UNABLE_TO_UPDATE_NDS	= "Unable to update the Directory entries for the service";
	static final public String	MESSAGE_PICSERR_UNABLE_TO_REMOVE_FROM_NDS= "Unable to remove the Directory entries for the service";
	static final public String	MESSAGE_PICSERR_UNABLE_TO_WRITE_RULES	= "Unable to write the rules to Directory";
	static final public String	MESSAGE_PICSERR_UNABLE_TO_MODIFY_DATABASE= "Unable to add/modify the Override URL";
	static final public String	MESSAGE_PICSERR_UNABLE_TO_DELETE_RATING_FROM_DATABASE= "Unable to delete the Override URL";
	static final public String	MESSAGE_PICSERR_ERROR_GETTING_CONFIG_FILE= "Unable to retrieve the config file from the given URL";
	static final public String	MESSAGE_PICSERR_ERROR_GETTING_RAT_FILE	= "Unable to retrieve the PICS Rat file";
	static final public String	MESSAGE_PICSERR_INVALID_SERVICE_NAME	= "No match was found for the service name";
	static final public String	MESSAGE_PICSERR_INVALID_CATEGORY_NAME	= "No match was found for the category name";
	static final public String	MESSAGE_PICSERR_INVALID_LIMIT_LABEL		= "No match was found for the limit label";
	static final public String	MESSAGE_PICSERR_UNABLE_TO_PARSE_RAT_FILE= "Invalid RAT file passed in";
	static final public String	MESSAGE_PICSERR_INVALID_OVERRIDE_CONTEXT= "The context passed into GetNextOverride was invalid";
	static final public String	MESSAGE_PICSERR_CONFIG_FILE_MISSING		= "Config file not supplied for service";
	static final public String	MESSAGE_PICSERR_HOST_TIMED_OUT			= "Host timeout - configuration file URL may be bad";
	static final public String	MESSAGE_PICSERR_HOST_NOT_AVAILABLE		= "Host is down or non-existent";
	static final public String	MESSAGE_PICSERR_INVALID_ACCOUNT_OR_PASSWORD= "Account name or account password rejected by host";
	static final public String	MESSAGE_PICSERR_CONFIG_FILE_NOT_FOUND	= "Configuration file not found on host";
	static final public String	MESSAGE_PICSERR_OVERRIDE_URL_NOT_FOUND	= "The passed in override URL was not found in the database";
	/**
	 * The 15-minute retry period appears only in these three texts, so they must be edited
	 * together if that wording is to change.
	 */
	static final public String	MESSAGE_PICSERR_ERROR_GETTING_URLLIST	= "Error occurred getting URL list from host - will retry in 15 minutes";
	static final public String	MESSAGE_PICSERR_ERROR_UNZIPPING_RATING_LIST= "Error occurred unzipping rating list - will retry in 15 minutes";
	static final public String	MESSAGE_PICSERR_ERROR_MERGING_RATING_LIST= "Error occurred merging rating list - will retry in 15 minutes";
	static final public String	MESSAGE_PICSERR_ERROR_SERVICE_BUSY		= "The service is busy, cannot delete";
	/**
	 * This complete text and the warning below share the same "Contact list vendor" opening, but
	 * only the warning ends in ": " for a list to be appended.
	 */
	static final public String	MESSAGE_PICSERR_ERROR_RATING_FILE_CORRUPT= "Contact list vendor - rating file contains bad URL(s), category length(s) or is missing the header";

	// PICS WARNING Messages
	static final public String	MESSAGE_PICSWARN_RATING_FILE			= "Contact list vendor - rating file contains bad URL(s): ";
	/**
	 * Listed as a warning rather than an error: it marks the normal end of the override list
	 * instead of a failure.
	 */
	static final public String	MESSAGE_PICSWARN_LAST_OVERRIDE			= "Have reached the end of the override list";

	// PP Related messages
	static final public String	MESSAGE_PP_SUCCESS						= "OK";
	/**
	 * Has the same wording as MESSAGE_PICSERR_OUT_OF_MEMORY, so callers cannot tell from the text
	 * alone whether PICS or PP ran out of memory.
	 */
	static final public String	MESSAGE_PP_ERR_OUT_OF_MEMORY			= "No memory is available to perform the function";

	// Pin return values.
	static final public String	MESSAGE_PIN_INVALID_PIN_TYPE			= "Invalid pin type encountered on line: ";
	static final public String	MESSAGE_PIN_INVALID_PIN_LEVEL			= "Invalid pin level encountered on line: ";
	static final public String	MESSAGE_PIN_FILE_NOT_FOUND				= "Pin file not found";
	static final public String	MESSAGE_PIN_INVALID_REFRESH_RATE		= "Invalid refresh rate";
	static final public String	MESSAGE_PIN_INVALID_REFRESH_TIME		= "Invalid refresh time";
	static final public String	MESSAGE_PIN_FILE_WRITE_ERR				= "Unexpected error writing to pin file";
	/**
	 * Same '#' convention as the PICS and purge texts: the error code must be appended.
	 */
	static final public String	MESSAGE_PIN_UNDEFINED_ERROR				= "Pin Error #";

	// Purge Return Values
	static final public String	MESSAGE_PURGE_COMPLETED					= "Purge completed";
	static final public String	MESSAGE_PURGE_ABORTED					= "Purge aborted";
	static final public String	MESSAGE_PURGE_INITIATE_FAILED			= "Purge initiate failed";
	static final public String	MESSAGE_PURGE_IN_PROGRESS				= "Purge in progress";
	static final public String	MESSAGE_PURGE_NOT_IN_PROGRESS			= "Purge not in progress";
	static final public String	MESSAGE_PURGE_FILE_IMPORT_FAILED		= "Purge file import failed";
	static final public String	MESSAGE_PURGE_UNDEFINED_ERROR			= "Purge Error #";

	// TAP Settings Contexts
	static final public String	MESSAGE_TAP_CURRENT_CTX					= "TAPSettingsContext_Current";
	static final public String	MESSAGE_TAP_CURRENT_PROCCTX				= "TAPSettingsContext_Processing_Export";
	static final public String	MESSAGE_TAP_CURRENT_FILE				= "current";

	// Health Strings
	static final public String	HEALTH_CMDLINE_HELP								= "health          - Determine the health of the appliance";
	/**
	 * Two line-ending forms are defined: the CR LF pair here and the bare LF in HEALTH_LF. The
	 * status banners end in CR LF, while most description texts end in bare LF.
	 */
	static final public String	HEALTH_CR_LF									= "\r\n";
	/**
	 * Most section headers are padded with trailing spaces to 29 characters, so a status word
	 * appended after them starts in the same column, for example "SYSTEM TIME CONFIGURATION:   " +
	 * HEALTH_OK gives a line ending in "Passed".
	 */
	static final public String	HEALTH_SVC_CONF									= "SERVICES CONFIGURATION:      ";
	/**
	 * The three verdict words for a section header are this, HEALTH_NOTOK_RED and HEALTH_OK.
	 */
	static final public String	HEALTH_NOTOK_YELLOW								= "Warning";
	static final public String	HEALTH_NOTOK_RED								= "Failed";
	/**
	 * In every description, the bracketed verdict plus its following spaces fills 10 characters,
	 * since "(Passed)" and "(Failed)" take two spaces and "(Warning)" one. Action lines are padded
	 * so their text starts in the same column as the description text. The double newline on the
	 * action text leaves a blank line before the next section.
	 */
	static final public String	HEALTH_NO_SVC									= "  Description: (Failed)  No cache services configured\n";
	static final public String	HEALTH_SVC_ACTION								= "  Action:                Configure services through Cache menu\n\n";
	static final public String	HEALTH_TIME_CONF								= "SYSTEM TIME CONFIGURATION:   ";
	static final public String	HEALTH_OK										= "Passed";
	static final public String	HEALTH_NTP_ENABLED								= "  Description: (Passed)  NTP is enabled\n";
	static final public String	HEALTH_NTP_DISABLED								= "  Description: (Passed)  NTP is disabled\n";
	static final public String	HEALTH_LF										= "\n";
	static final public String	HEALTH_IP_CONF									= "IP ADDRESS CONFIGURATION:    ";
	static final public String	HEALTH_NOADDR									= "  Description: (Failed)  No addresses configured\n";
	static final public String	HEALTH_ADDR_ACTION								= "  Action:                Configure IP Addresses through Network menu\n\n";
	/**
	 * From here through the gateway texts, the descriptions and actions carry no line ending, so
	 * the caller must add HEALTH_LF or HEALTH_CR_LF itself. Check each text's ending before
	 * concatenating.
	 */
	static final public String	HEALTH_IP_ALL_BOUND								= "  Description: (Passed)  All configured addresses are bound";
	static final public String	HEALTH_IP_ALL_UNBOUND							= "  Description: (Failed)  All configured addresses are not bound";
	static final public String	HEALTH_IP_UNBOUND_ACTION						= "  Action:                Check if unbound addresses have been assigned to other machines";
	static final public String	HEALTH_IP_SOME_UNBOUND							= "  Description: (Warning) Some configured addresses are not bound: ";
	static final public String	HEALTH_IP_SEPARATOR								= ", ";
	static final public String	HEALTH_IP_ONLY_10								= "  Description: (Warning) Only address configured is 10.1.1.1";
	static final public String	HEALTH_DNS_CONF									= "DNS CONFIGURATION:           ";
	static final public String	HEALTH_NO_DNSSRVR								= "  Description: (Failed)  No DNS servers configured";
	/**
	 * The warning and failure forms of the DNS message both end in ": " for the list of
	 * unresponding servers.
	 */
	static final public String	HEALTH_DNSSRVR_DOWN_YELLOW						= "  Description: (Warning) DNS servers are not responding: ";
	static final public String	HEALTH_DNSSRVR_DOWN_RED							= "  Description: (Failed)  No DNS servers responding: ";
	static final public String	HEALTH_DNSSRVR_ACTION							= "  Action:                Configure DNS servers through Network menu";
	static final public String	HEALTH_NO_DOMAIN								= "  Description: (Warning) Domain Name not configured";
	static final public String	HEALTH_DOMAIN_ACTION							= "  Action:                Configure Domain Name through Network menu";
	static final public String	HEALTH_GW_CONF									= "GATEWAY CONFIGURATION:       ";
	static final public String	HEALTH_NO_GW									= "  Description: (Failed)  Gateway not configured";
	static final public String	HEALTH_GW_ACTION								= "  Action:                Configure Gateway through Network menu";
	static final public String	HEALTH_DEFROUTE									= "  Description: (Passed)  Static default route configured";
	static final public String	HEALTH_RIP										= "  Description: (Passed)  RIP configured";
	/**
	 * The gateway "responding" texts end in a bare colon with no trailing space, unlike the IP and
	 * DNS lists, so any appended list needs its own leading space.
	 */
	static final public String	HEALTH_GW_NO_GATEWAYS_RESPONDING				= "  Description: (Failed)  No gateways are responding:";
	/**
	 * The embedded newline is followed by spaces that line the second line up under the first
	 * action text. The same wording is repeated in the warning-case action.
	 */
	static final public String	HEALTH_GW_NO_GATEWAYS_RESPONDING_ACTION			= "  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways";
	static final public String	HEALTH_GW_SOME_GATEWAYS_NOT_RESPONDING			= "  Description: (Warning) Some gateways are not responding:";
	static final public String	HEALTH_GW_SOME_GATEWAYS_NOT_RESPONDING_ACTION	= "  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways";
	/**
	 * This header and the web server accelerator header are longer than 29 characters, so their
	 * verdict words do not line up with the other sections.
	 */
	static final public String	HEALTH_FWD_CONF									= "CLIENT ACCELERATOR CONFIGURATION: ";
	static final public String	HEALTH_NO_FWDADDR								= "  Description: (Failed)  No addresses assigned for client accelerator\n";
	static final public String	HEALTH_FWD_ACTION								= "  Action:                Configure client accelerator through Cache menu\n\n";
	static final public String	HEALTH_FWD_ENABLED								= "  Description: (Passed)  Client accelerator enabled\n";
	static final public String	HEALTH_FWD_ENABLED_ONLYON10						= "  Description: (Warning)  Client accelerator enabled only on 10.1.1.1\n";
	static final public String	HEALTH_FWD_DISABLED								= "  Description: (Passed)  Client accelerator disabled\n";
	static final public String	HEALTH_TPROXY_ENABLED							= "  Description: (Passed)  Transparent client accelerator enabled\n";
	static final public String	HEALTH_TPROXY_DISABLED							= "  Description: (Passed)  Transparent client accelerator disabled\n";
	static final public String	HEALTH_ACCL_CONF								= "WEB SERVER ACCELERATOR CONFIGURATION:   ";
	static final public String	HEALTH_NO_ACCL									= "  Description: (Failed)  None of the configured web server accelerators are enabled\n";
	static final public String	HEALTH_ACCL_ACTION								= "  Action:                Enable a web accelerator through Cache menu\n\n";
	static final public String	HEALTH_ACCL_CONFIGURED							= "  Description: (Passed)  Web accelerator configured\n";
	static final public String	HEALTH_NO_ACCL_CONF								= "  Description: (Passed)  Web accelerator not configured\n";
	static final public String	HEALTH_CLUSTER_CONF								= "CLUSTER CONFIGURATION:       ";
	static final public String	HEALTH_CLUSTER_SERVER_CONFIGURED				= "  Description: (Passed)  Cluster servers configured\n";
	static final public String	HEALTH_NO_CLUSTER_SERVER_CONFIGURED				= "  Description: (Passed)  Cluster servers not configured\n";
	static final public String	HEALTH_CLUSTER_SERVICE_CONFIGURED				= "  Description: (Passed)  Cluster services configured\n";
	static final public String	HEALTH_NO_CLUSTER_SERVICE_CONFIGURED			= "  Description: (Passed)  Cluster services not configured\n";
	static final public String	HEALTH_FILTER_CONF								= "FILTER CONFIGURATION:        ";
	static final public String	HEALTH_FILTER_SERVICE_CONFIGURED_PASS			= "  Description: (Passed)  Filter services configured\n";
	static final public String	HEALTH_FILTER_SERVICE_CONFIGURED_WARN			= "  Description: (Warning) Filter services configured\n";
	static final public String	HEALTH_NO_FILTER_SERVICE_CONFIGURED				= "  Description: (Passed)  Filter services not configured\n";
	/**
	 * The two filter override texts carry no line ending, while the neighbouring filter service
	 * texts end in LF.
	 */
	static final public String	HEALTH_FILTER_OVERRIDE_CONFIGURED				= "  Description: (Passed)  Filter overrides configured";
	static final public String	HEALTH_NO_FILTER_OVERRIDE_CONFIGURED			= "  Description: (Passed)  Filter overrides not configured";
	static final public String	HEALTH_FILTER_SERVICE_ACTION					= "  Action:                Fix the above error(s) and enable the service again\n";
	/**
	 * These two texts have no leading indent or "Description:" prefix, so they do not line up with
	 * the indented description lines.
	 */
	static final public String	HEALTH_FILTER_SERVICE_ENABLED					= "Filter service enabled\n";
	static final public String	HEALTH_FILTER_SERVICE_NOT_ENABLED				= "Filter service not enabled\n";
	/**
	 * The overall status banners are centred with leading spaces and end in CR LF, unlike the
	 * LF-terminated section texts.
	 */
	static final public String	HEALTH_STATUS_RED								= "                   *** STATUS FAILED ***\r\n";
	static final public String	HEALTH_STATUS_GREEN								= "                  *** STATUS PASSED ***\r\n";
	static final public String	HEALTH_STATUS_YELLOW							= "                  *** STATUS WARNING ***\r\n";
	/**
	 * These DHCP messages sit under the health heading but do not follow its padded format. The
	 * limit of four servers exists only in the text.
	 */
	static final public String	MESSAGE_MAXIMUM_DHCP							= "Only support up to four dhcp server";
	static final public String	MESSAGE_DUPLICATE_DHCP							= "Duplicated dhcp server";
}

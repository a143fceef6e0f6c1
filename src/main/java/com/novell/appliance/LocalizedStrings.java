/*
 * Supplies the fixed text the appliance shows for command results, validation failures, filter and
 * PICS status, pin, bypass, purge, QoS and cookie file errors, health-check reports, and
 * certificate states and errors. Every member of an interface is implicitly public, static and
 * final, so each of these is a compile-time String constant that callers name through the
 * interface, or use bare by implementing it. The compiler inlines such constants into every class
 * that reads them, so an edited value only appears after those classes are recompiled too. Some
 * values are whole messages. Others are prefixes or middle fragments that end in a space, a colon
 * or '#' and need a value joined on. The health strings also carry their own column padding and
 * line endings, so their layout depends on the exact spaces and newline characters kept in each
 * value.
 */
package com.novell.appliance;

/**
 * Defines message and status Strings for the appliance
 */
public interface LocalizedStrings
{
	/**
	 * TAP command and settings messages
	 */
	public final static String MESSAGE_TAP_UNDEFINED = 
				"Undefined";
	public final static String MESSAGE_TAP_SUCCESS = 
				"Success";
	public final static String MESSAGE_TAP_SUCCESS_EMPTY = 
				"Success (currently no values assigned)";
	/**
	 * A prefix rather than a full message: it ends in a colon and a space, so joining a file name
	 * such as "backup.cfg" gives "Download successful: backup.cfg". The upload prefix just below
	 * has the same shape, and the failure texts further down are whole sentences that need nothing
	 * joined on.
	 */
	public final static String MESSAGE_TAP_SUCCESS_DOWNLOAD = 
				"Download successful: ";
	public final static String MESSAGE_TAP_SUCCESS_UPLOAD = 
				"Upload successful: ";
	public final static String MESSAGE_TAP_ERROR =
				"Error";
	/**
	 * The catch-all error text. It is the only TAP error here that names no specific cause, unlike
	 * the specific parameter, address and permission messages that follow.
	 */
	public final static String MESSAGE_TAP_ERROR_GENERIC_FAILURE = 
				"An unexpected error occurred";
	public final static String MESSAGE_TAP_ERROR_INVALID_COMMAND = 
				"Unknown command";
	public final static String MESSAGE_TAP_ERROR_INVALID_PARAMETER = 
				"Unknown or invalid parameter given for this command";
	public final static String MESSAGE_TAP_ERROR_TOO_MANY_PARAMETERS = 
				"Too many parameters given for this command";
	public final static String MESSAGE_TAP_ERROR_TOO_FEW_PARAMETERS = 
				"Not enough parameters given for this command";
	public final static String MESSAGE_TAP_ERROR_INVALID_CONNECTION = 
				"Unknown connection name";
	/**
	 * The address, mask and subnet errors in this group each describe a separate condition. Keep
	 * them distinct so a user can tell a badly formed address from one that lies outside the
	 * subnet or collides with another.
	 */
	public final static String MESSAGE_TAP_ERROR_INVALID_INTERNET_ADDRESS = 
				"An invalid internet address was given";
     public final static String MESSAGE_TAP_ERROR_UNSPECIFIED_SUBNET_MASK = 
                            "A subnet mask is required";
	public final static String MESSAGE_TAP_ERROR_DUPLICATE_VALUES_GIVEN = 
				"The same parameter was given more that once for this command";
	public final static String MESSAGE_TAP_ERROR_INVALID_PARAMETER_VALUE = 
				"The value for a parameter was not valid";
	public final static String MESSAGE_TAP_ERROR_MISSING_PARAMETER	= 
				"A required parameter is missing (or invalid) for this command";
	public final static String MESSAGE_TAP_ERROR_BAD_VALUE = 
				"An invalid value was specified for a parameter";
	public final static String MESSAGE_TAP_ERROR_CANNOT_OVERWRITE_DEFAULTS = 
				"Appliance defaults cannot be overwritten";
	public final static String MESSAGE_TAP_ERROR_SETTING_CANNOT_BE_CHANGED = 
				"The specified setting cannot be changed";
	/**
	 * In Java source the escapes \\ and \" each stand for one character, so the text shown to the
	 * user reads \ / . ' " * ? < > | , : or space. Removing an escape would end the literal early
	 * or change the listed characters.
	 */
	public final static String MESSAGE_TAP_ERROR_BAD_FILENAME_VALUE	= 
				"Name contains an invalid character:   \\ / . ' \" * ? < > | , : or space";
	public final static String MESSAGE_TAP_ERROR_MALFORMED_MASK	= 
				"The mask parameter was malformed or was not specified";
	public final static String MESSAGE_TAP_ERROR_ADDRESS_NOT_IN_SUBNET	= 
				"The specified address is not within the subnet";
	public final static String MESSAGE_TAP_ERROR_VALUE_NOT_FOUND = 
				"The specified value was not available";
	public final static String MESSAGE_TAP_ERROR_VALUE_ALREADY_IN_USE = 
				"The specified value is already in use";
	public final static String MESSAGE_TAP_ERROR_RESERVED_SUBNET_ADDRESS = 
				"The specified address is a reserved subnet address";
	public final static String MESSAGE_TAP_ERROR_SUBNET_COLLISION = 
				"The subnet is already defined, or collides with another subnet";
	/**
	 * The whole-sentence forms of the length and size limits. The MESSAGE_FRAGMENT_VALUE_*
	 * constants further down state the same limits as middle pieces that need a name before them
	 * and a number after them.
	 */
	public final static String MESSAGE_TAP_ERROR_VALUE_TOO_LONG	= 
				"Parameter value too long";
	public final static String MESSAGE_TAP_ERROR_VALUE_TOO_LARGE = 
				"Parameter value too large";
	public final static String MESSAGE_TAP_ERROR_VALUE_TOO_SMALL = 
				"Parameter value too small";
	/**
	 * The allowed set, digits 0 to 9 and letters A to Z in either case, exists here only as
	 * display text. It is not a separate constant, so changing the set of accepted characters also
	 * means editing this sentence.
	 */
	public final static String MESSAGE_TAP_ERROR_BAD_ALPHANUM_VALUE = 
				"Can only use alpha-numeric characters: 0 - 9 and A - Z (upper/lower)";
	public final static String MESSAGE_TAP_ERROR_BAD_URL_VALUE = 
				"Cannot use spaces in URL";
	public final static String MESSAGE_TAP_ERROR_UNAUTHORIZED_USER = 
				"This user is not permitted to perform the requested command";
	public final static String MESSAGE_TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS = 
				"Client address not permitted to administer the appliance";
	public final static String MESSAGE_TAP_ERROR_UNAUTHORIZED_SERVER_ADDRESS = 
				"Server address not permitted to administer the appliance";                
	/**
	 * The text names the clear, add and set commands only as plain words. Renaming any of those
	 * commands leaves this advice pointing at the old names until the text is edited.
	 */
	public final static String MESSAGE_TAP_ERROR_REMOVE_GATEWAY_ADDRESS =
				"Error adding default gateway address, you should use clear prior to add or just use set.";
					
	/**
	 * The download and upload failure texts each tell the user to retry and then name a different
	 * administrator. Check both texts when changing either one.
	 */
	public final static String MESSAGE_TAP_ERROR_DOWNLOAD_FAILURE =
				"IO error downloading file - try again or contact server administrator";
	public final static String MESSAGE_TAP_ERROR_UPLOAD_FAILURE	=
				"IO error uploading file - try again or contact ICS administrator";
	/**
	 * Taken together, these gateway messages spell out the parameter rules for three route kinds.
	 * A default route must not have address or mask, and needs nexthop and metric. A network route
	 * needs all four: nexthop, metric, address and mask. A host route must not have mask, and
	 * needs nexthop, metric and address.
	 */
	public final static String MESSAGE_TAP_SETTINGS_ERROR_DEFAULT_GATEWAY_INVALID_PARAMETERS =
				"Default route for gateway cannot have 'address' or 'mask' specified";
	public final static String MESSAGE_TAP_SETTINGS_ERROR_DEFAULT_GATEWAY_MISSING_PARAMETERS =
				"Default route for gateway must have 'nexthop' and 'metric' specified";
	/**
	 * The bounds 1 and 16 appear only inside this sentence, not as numeric constants, so the
	 * message will not follow a change to any numeric limit held elsewhere.
	 */
	public final static String MESSAGE_TAP_SETTINGS_ERROR_METRIC_OUT_OF_RANGE = 
				"Metric for the 'nexthop' must be between 1 and 16.";
	public final static String MESSAGE_TAP_SETTINGS_ERROR_NETWORK_GATEWAY_INVALID_PARAMETERS =
				"Network route for gateway must have 'nexthop', 'metric', 'address' and 'mask' specified";				
	public final static String MESSAGE_TAP_SETTINGS_ERROR_HOST_GATEWAY_INVALID_PARAMETERS =
				"Host route for gateway cannot have a 'mask' specified";
	public final static String MESSAGE_TAP_SETTINGS_ERROR_HOST_GATEWAY_MISSING_PARAMETERS =
				"Host route for gateway must have 'nexthop', 'metric' and 'address' specified";
	public final static String MESSAGE_TAP_SETTINGS_ERROR_NO_ADDRESSES_DEFINED = 
				"No addresses defined for this network connection.";
	
	/**
	 * Each fragment has a space at both ends, so it joins a field name and a number without extra
	 * spacing. For example, "name" + this + "32" gives "name has a character limit of 32". The
	 * larger and smaller fragments work the same way: "port" + " cannot be larger than " +
	 * "65535".
	 */
	public final static String MESSAGE_FRAGMENT_VALUE_TOO_LONG = 
				" has a character limit of ";
	public final static String MESSAGE_FRAGMENT_VALUE_TOO_LARGE = 
				" cannot be larger than ";
	public final static String MESSAGE_FRAGMENT_VALUE_TOO_SMALL = 
				" cannot be smaller than ";
	
	/**
 	 * Filter Status - 'FilterLastAction'
	 */
	public final static String MESSAGE_FILTER_LAST_ACTION_0 = 
				"None";
	/**
	 * The FILTER_LAST_ACTION constants run from suffix 0 to 7 with no gap, and 0 is "None". Every
	 * suffix in that range has exactly one message, and no number outside 0..7 has an entry.
	 */
	public final static String MESSAGE_FILTER_LAST_ACTION_1 =
				"Got configuration file";
	public final static String MESSAGE_FILTER_LAST_ACTION_2 =
				"Got PICS description file";
	public final static String MESSAGE_FILTER_LAST_ACTION_3 =
				"Downloaded URL list";
	public final static String MESSAGE_FILTER_LAST_ACTION_4 =
				"Unzipped URL list";
	public final static String MESSAGE_FILTER_LAST_ACTION_5 =
				"Merged URL list into database";
	public final static String MESSAGE_FILTER_LAST_ACTION_6 =
				"Finished download";
	public final static String MESSAGE_FILTER_LAST_ACTION_7 =
				"Got block file";
	
	/**
	 * PICS Error Strings
	 */
	public final static String MESSAGE_PICS_UNDEFINED_ERROR = 
				"PICS Error #";
	/**
	 * MESSAGE_PICS_UNDEFINED_ERROR above ends in '#', so joining a code gives, for example, "PICS
	 * Error #42". This "OK" matches MESSAGE_PP_SUCCESS, MESSAGE_QOS_SUCCESS and
	 * MESSAGE_COOKIES_SUCCESS. Equal string constants are interned, so all four are the same
	 * String object and cannot be told apart by equals or by ==.
	 */
	public final static String MESSAGE_PICS_SUCCESS	= 
				"OK";
	public final static String MESSAGE_PICS_FAIL = 
				"Fail";		
	public final static String MESSAGE_PICSERR_OUT_OF_MEMORY = 
				"No memory available to perform filtering function";
	public final static String MESSAGE_PICSERR_UNABLE_TO_UPDATE_NDS =	 
				"Unable to update Directory entries for service";
	public final static String MESSAGE_PICSERR_UNABLE_TO_REMOVE_FROM_NDS = 
				"Unable to remove Directory entries for service";
	public final static String MESSAGE_PICSERR_UNABLE_TO_WRITE_RULES = 
				"Unable to write filtering rules to Directory";
	public final static String MESSAGE_PICSERR_UNABLE_TO_MODIFY_DATABASE =
				"Unable to add/modify the Override URL";
	public final static String MESSAGE_PICSERR_UNABLE_TO_DELETE_RATING_FROM_DATABASE =
				"Unable to delete the Override URL";
	public final static String MESSAGE_PICSERR_ERROR_GETTING_CONFIG_FILE =
				"Unable to retrieve the config file from the given URL";				
	public final static String MESSAGE_PICSERR_ERROR_GETTING_RAT_FILE =
				"Unable to retrieve the PICS RAT file";
	public final static String MESSAGE_PICSERR_INVALID_SERVICE_NAME =
				"No match was found for the service name";
	public final static String MESSAGE_PICSERR_INVALID_CATEGORY_NAME =
				"No match was found for the category name";
	public final static String MESSAGE_PICSERR_INVALID_LIMIT_LABEL =	
				"No match was found for the limit label";
	public final static String MESSAGE_PICSERR_UNABLE_TO_PARSE_RAT_FILE =
				"Invalid RAT file passed in";
	/**
	 * This message names GetNextOverride inside text the user sees. Renaming that operation leaves
	 * the message naming the old name.
	 */
	public final static String MESSAGE_PICSERR_INVALID_OVERRIDE_CONTEXT =
				"The context passed into GetNextOverride was invalid";	
	public final static String MESSAGE_PICSERR_CONFIG_FILE_MISSING =
				"Config file not supplied for service";
	public final static String MESSAGE_PICSERR_HOST_TIMED_OUT =
				"Host timeout - configuration file URL may be bad";
	public final static String MESSAGE_PICSERR_HOST_NOT_AVAILABLE =
				"Host is down or non-existent";
	public final static String MESSAGE_PICSERR_INVALID_ACCOUNT_OR_PASSWORD =
				"Account name or account password rejected by host";
	public final static String MESSAGE_PICSERR_CONFIG_FILE_NOT_FOUND =	
				"Configuration file not found on host";
	public final static String MESSAGE_PICSERR_OVERRIDE_URL_NOT_FOUND =		
				"The passed in override URL was not found in the database";
	/**
	 * The 15-minute retry interval in this text and in the next two messages is fixed wording. It
	 * does not follow any change made to a retry schedule.
	 */
	public final static String MESSAGE_PICSERR_ERROR_GETTING_URLLIST =
				"Error occurred getting URL list from host - will retry in 15 minutes";
	public final static String MESSAGE_PICSERR_ERROR_UNZIPPING_RATING_LIST =
				"Error occurred unzipping rating list - will retry in 15 minutes";
	public final static String MESSAGE_PICSERR_ERROR_MERGING_RATING_LIST =
				"Error occurred merging rating list - will retry in 15 minutes";
	public final static String MESSAGE_PICSERR_ERROR_SERVICE_BUSY =
				"The service is busy, cannot delete";
	public final static String MESSAGE_PICSERR_ERROR_RATING_FILE_CORRUPT =
				"Contact list vendor - rating file corrupt";
	public final static String MESSAGE_PICSERR_ERROR_WILDCARD_IN_SCHEME =
				"Wildcards are not allowed in override URLs";
	/**
	 * A warning, not an error, as the PICSWARN part of its name marks. It ends with a colon and a
	 * space so the offending URLs can be joined after it.
	 */
	public final static String MESSAGE_PICSWARN_RATING_FILE =
				"Contact list vendor - rating file contains bad URL(s): ";			
	/**
	 * Also a PICSWARN entry. It reports reaching the end of the override list rather than a
	 * failure, so its text reads as a status, not a fault.
	 */
	public final static String MESSAGE_PICSWARN_LAST_OVERRIDE =
				"End of override list reached";
					
	
	/**
	 * Common error Strings
	 */			
	public final static String MESSAGE_PP_SUCCESS =	
				"OK";
	/**
	 * The "PP" pair is a common success and out-of-memory text. Its success value is the same
	 * interned "OK" object as the PICS, QoS and cookie success values.
	 */
	public final static String MESSAGE_PP_ERR_OUT_OF_MEMORY =
				"No memory is available to perform the function";
							
	/**
	 * Pin Handler error Strings
	 */
	public final static String MESSAGE_PIN_INVALID_PIN_TYPE =
				"Invalid pin type encountered on line: ";
	/**
	 * Like MESSAGE_PIN_INVALID_PIN_TYPE above, this ends with "line: ", so joining a line number
	 * gives "Invalid pin level encountered on line: 7".
	 */
	public final static String MESSAGE_PIN_INVALID_PIN_LEVEL =	
				"Invalid pin level encountered on line: ";
	public final static String MESSAGE_PIN_FILE_NOT_FOUND = 
				"Pin file not found";
	public final static String MESSAGE_PIN_INVALID_REFRESH_RATE =	
				"Invalid refresh rate";	
	public final static String MESSAGE_PIN_INVALID_REFRESH_TIME = 
				"Invalid refresh time";	
	public final static String MESSAGE_PIN_FILE_WRITE_ERR =	
				"Unexpected error writing to pin file";
	/**
	 * Ends in '#' like the PICS, purge, QoS and cookie prefixes, so joining code 3 gives "Pin
	 * Error #3".
	 */
	public final static String MESSAGE_PIN_UNDEFINED_ERROR = 
				"Pin Error #";
	
	/**
	 * The dynamic bypass pair repeats the not-found and write-error shape used for the pin, QoS
	 * and cookie files. It has no numbered prefix of its own in this group.
	 */
	public final static String MESSAGE_DBP_FILE_NOT_FOUND =
				"Dynamic bypass file not found";
	public final static String MESSAGE_DBP_FILE_WRITE_ERR =			
				"Unexpected error writing to dynamic bypass file";				
	
	/**
	 * Purge outcomes fall into three kinds. Completed and aborted are end states. In progress and
	 * not in progress describe the current run. Initiate failed and file import failed are
	 * failures. "Purge Error #" below takes an appended code for anything else.
	 */
	public final static String MESSAGE_PURGE_COMPLETED =			
				"Purge completed";
	public final static String MESSAGE_PURGE_ABORTED =			
				"Purge aborted";
	public final static String MESSAGE_PURGE_INITIATE_FAILED =			
				"Purge initiate failed";
	public final static String MESSAGE_PURGE_IN_PROGRESS =			
				"Purge in progress";
		public final static String MESSAGE_PURGE_NOT_IN_PROGRESS =			
				"Purge not in progress";
	public final static String MESSAGE_PURGE_FILE_IMPORT_FAILED =			
				"Purge file import failed";
	public final static String MESSAGE_PURGE_UNDEFINED_ERROR = 
				"Purge Error #";

		
			
	/**
	 * These three values are single tokens with no spaces, unlike the sentences around them.
	 * Because they are inlined compile-time constants, a changed token reaches only the classes
	 * rebuilt after the change.
	 */
	public final static String MESSAGE_TAP_CURRENT_CTX =
			"TAPSettingsContext_Current";
	public final static String MESSAGE_TAP_CURRENT_PROCCTX =
			"TAPSettingsContext_Processing_Export";
	public final static String MESSAGE_TAP_CURRENT_FILE =
			"current";
	
				
				
	/**
	 * Health check command line strings
	 */			
	public final static String HEALTH_CMDLINE_HELP =	
				"health          - Determine the health of the appliance";
	/**
	 * There are two line-ending choices. HEALTH_CR_LF is a carriage return plus line feed, and
	 * HEALTH_LF below is a line feed alone. Which one a report uses decides the byte form of each
	 * line.
	 */
	public final static String HEALTH_CR_LF =
				"\r\n";
	/**
	 * Most section labels, this one included, are padded with trailing spaces to 29 characters: 23
	 * letters plus 6 spaces here, or 18 plus 11 for "DNS CONFIGURATION:". The status word written
	 * after each label therefore starts in the same column. Keep that width when editing a label.
	 */
	public final static String HEALTH_SVC_CONF =
				"SERVICES CONFIGURATION:      ";
	/**
	 * The short status words Warning, Failed and, further down, Passed carry no padding or
	 * newline. They are meant to follow a padded section label on the same line.
	 */
	public final static String HEALTH_NOTOK_YELLOW = 
				"Warning";
	public final static String HEALTH_NOTOK_RED = 
				"Failed";
	/**
	 * Description lines begin with two spaces, "Description:", a space and a parenthesized status,
	 * then two spaces. The text itself therefore starts 25 characters in. The "  Action:" lines
	 * are padded with spaces to the same 25 characters so the two lines align.
	 */
	public final static String HEALTH_NO_SVC = 
				"  Description: (Failed)  No services configured\n";
	public final static String HEALTH_CHECK_SERVICE_FAILED =
				"  Description: (Failed)  Error(s) in service(s) configuration\n";
	public final static String HEALTH_CHECK_SERVICE_WARNING =
				"  Description: (Warning)  Possible error(s) in service(s) configuration\n";
	/**
	 * Ends with two line feeds, so the report leaves a blank line before the next section.
	 * Description strings that end in a single "\n" stay directly above their Action line.
	 */
	public final static String HEALTH_SVC_ACTION = 
				"  Action:                Configure services through Configure menu\n\n";
	public final static String HEALTH_TIME_CONF =
				"SYSTEM TIME CONFIGURATION:   ";
	public final static String HEALTH_OK = 
				"Passed";
	public final static String HEALTH_NTP_ENABLED= 
				"  Description: (Passed)  NTP is enabled\n";
	public final static String HEALTH_NTP_DISABLED = 
				"  Description: (Passed)  NTP is disabled\n";
	public final static String HEALTH_LF =
				"\n";
	public final static String HEALTH_IP_CONF =
				"IP ADDRESS CONFIGURATION:    ";
	public final static String HEALTH_NOADDR = 
				"  Description: (Failed)  No addresses configured\n";
	public final static String HEALTH_ADDR_ACTION = 
				"  Action:                Configure IP Addresses through Network menu\n\n";
	/**
	 * Unlike the service and time descriptions, the IP, DNS, gateway and filter-override
	 * descriptions end with no newline. Whatever writes them must add the line ending itself.
	 */
	public final static String HEALTH_IP_ALL_BOUND = 
				"  Description: (Passed)  All configured addresses are bound";
	public final static String HEALTH_IP_ALL_UNBOUND =
				"  Description: (Failed)  All configured addresses are not bound";
	public final static String HEALTH_IP_UNBOUND_ACTION = 
				"  Action:                Check if unbound addresses have been assigned to other machines";
	/**
	 * Ends with a colon and a space, and HEALTH_IP_SEPARATOR below is ", ". A list written after
	 * it therefore reads "…not bound: A, B" when items are joined with that separator.
	 */
	public final static String HEALTH_IP_SOME_UNBOUND = 
				"  Description: (Warning) Some configured addresses are not bound: ";
	public final static String HEALTH_IP_SEPARATOR =
				", ";	
	public final static String HEALTH_IP_ONLY_10 =
				"  Description: (Warning) Only address configured is 10.1.1.1";
	public final static String HEALTH_DNS_CONF =
				"DNS CONFIGURATION:           ";
	public final static String HEALTH_NO_DNSSRVR =
				"  Description: (Failed)  No DNS servers configured";
	/**
	 * Both DNS down texts end with ": " so server names can follow. The Warning form says some
	 * servers are not responding, and the Failed form says none are.
	 */
	public final static String HEALTH_DNSSRVR_DOWN_YELLOW =
				"  Description: (Warning) DNS servers are not responding: ";
	public final static String HEALTH_DNSSRVR_DOWN_RED =
				"  Description: (Failed)  No DNS servers responding: ";
	public final static String HEALTH_DNSSRVR_ACTION =
				"  Action:                Configure DNS servers through Network menu";
	public final static String HEALTH_NO_DOMAIN =
				"  Description: (Warning) Domain not configured";
	public final static String HEALTH_DOMAIN_ACTION =
				"  Action:                Configure Domain through Network menu";
	public final static String HEALTH_GW_CONF =
				"GATEWAY CONFIGURATION:       ";
	public final static String HEALTH_NO_GW =
				"  Description: (Failed)  Gateway not configured";
	public final static String HEALTH_GW_ACTION =
				"  Action:                Configure Gateway through Network menu";
	public final static String HEALTH_DEFROUTE =
				"  Description: (Passed)  Static default route configured";
	public final static String HEALTH_RIP =
				"  Description: (Passed)  RIP configured";
	/**
	 * Ends in a bare colon with no trailing space, unlike the DNS and IP prefixes. Any list joined
	 * after it must supply its own leading space.
	 */
	public final static String HEALTH_GW_NO_GATEWAYS_RESPONDING =
				"  Description: (Failed)  No gateways are responding:";
	/**
	 * The embedded "\n" is followed by 25 spaces, so the second line of the action starts under
	 * the text of the first line, in the same column as description text.
	 */
	public final static String HEALTH_GW_NO_GATEWAYS_RESPONDING_ACTION =
				"  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways";
	public final static String HEALTH_GW_SOME_GATEWAYS_NOT_RESPONDING =
				"  Description: (Warning) Some gateways are not responding:";
	/**
	 * Identical text to the no-gateways action above. Editing one without the other makes the two
	 * cases read differently.
	 */
	public final static String HEALTH_GW_SOME_GATEWAYS_NOT_RESPONDING_ACTION =
				"  Action:                Reconfigure gateways through Network menu,\n                         Or troubleshoot gateways";
	public final static String HEALTH_FWD_CONF = 
				"CLIENT ACCELERATOR CONFIGURATION: ";
	/**
	 * The client accelerator label is 33 characters plus one space, wider than the 29-character
	 * labels. Its status word lands further right than the status words of the other sections.
	 */
	public final static String HEALTH_NO_FWDADDR =
				"  Description: (Failed)  No addresses assigned for client accelerator\n";
	public final static String HEALTH_FWD_ACTION =
				"  Action:                Configure client accelerator through Cache menu\n\n";
	public final static String HEALTH_FWD_ENABLED =
				"  Description: (Passed)  Client accelerator enabled\n";
	public final static String HEALTH_FWD_ENABLED_ONLYON10 =
				"  Description: (Warning)  Client accelerator enabled only on 10.1.1.1\n";
	public final static String HEALTH_FWD_DISABLED =
				"  Description: (Passed)  Client accelerator disabled\n";
	/**
	 * The transparent-mode pair reports on/off only, like the NTP pair. Both carry (Passed)
	 * whichever state applies.
	 */
	public final static String HEALTH_TPROXY_ENABLED = 
				"  Description: (Passed)  Transparent client accelerator enabled\n";
	public final static String HEALTH_TPROXY_DISABLED =
				"  Description: (Passed)  Transparent client accelerator disabled\n"; 
	public final static String HEALTH_ACCL_CONF =
				"WEB SERVER ACCELERATOR CONFIGURATION:   ";
	/**
	 * The web server accelerator label uses 37 characters plus three spaces. As with the client
	 * accelerator label, this breaks the 29-column alignment of the shorter labels.
	 */
	public final static String HEALTH_NO_ACCL =
				"  Description: (Failed)  None of the configured web server accelerators is enabled\n";
	public final static String HEALTH_ACCL_ACTION =
				"  Action:                Enable a web accelerator through Cache menu\n\n";
	public final static String HEALTH_ACCL_CONFIGURED =
				"  Description: (Passed)  Web accelerator configured\n";
	public final static String HEALTH_NO_ACCL_CONF =
				"  Description: (Passed)  Web accelerator not configured\n";
	public final static String HEALTH_CLUSTER_CONF =
				"CLUSTER CONFIGURATION:       ";
	public final static String HEALTH_CLUSTER_ENABLED =
				"  Description: (Passed)  Cluster enabled\n";
	public final static String HEALTH_CLUSTER_DISABLED =
				"  Description: (Passed)  Cluster disabled\n";
	public final static String HEALTH_CLUSTER_SERVER_CONFIGURED =
				"  Description: (Passed)  Cluster servers configured\n";
	public final static String HEALTH_NO_CLUSTER_SERVER_CONFIGURED =
				"  Description: (Passed)  Cluster servers not configured\n";
	public final static String HEALTH_CLUSTER_SERVICE_CONFIGURED =
				"  Description: (Passed)  Cluster services configured\n";
	public final static String HEALTH_NO_CLUSTER_SERVICE_CONFIGURED =
				"  Description: (Passed)  Cluster services not configured\n";
	public final static String HEALTH_FILTER_CONF =
				"FILTER CONFIGURATION:        ";
	/**
	 * The PASS and WARN forms share their wording and differ only in the parenthesized status. The
	 * status tag alone carries the difference, so keep the sentences in step.
	 */
	public final static String HEALTH_FILTER_SERVICE_CONFIGURED_PASS = 
				"  Description: (Passed)  Filter services configured\n";
	public final static String HEALTH_FILTER_SERVICE_CONFIGURED_WARN = 
				"  Description: (Warning) Filter services configured\n";
	public final static String HEALTH_NO_FILTER_SERVICE_CONFIGURED =
				"  Description: (Passed)  Filter services not configured\n";
	public final static String HEALTH_FILTER_OVERRIDE_CONFIGURED =
				"  Description: (Passed)  Filter overrides configured";
	public final static String HEALTH_NO_FILTER_OVERRIDE_CONFIGURED =
				"  Description: (Passed)  Filter overrides not configured";
	public final static String HEALTH_FILTER_SERVICE_ACTION =
				"  Action:                Fix the above error(s) and enable the service again\n";
	/**
	 * These two lines have no "  Description:" prefix or indent. They start at the left margin and
	 * end with a single line feed.
	 */
	public final static String HEALTH_FILTER_SERVICE_ENABLED =
				"Filter service enabled\n";
	public final static String HEALTH_FILTER_SERVICE_NOT_ENABLED =
				"Filter service not enabled\n";
	public final static String HEALTH_SMC_CONF =
				"SMC CONFIGURATION:           ";
	/**
	 * The SMC messages follow the web accelerator pattern. A Failed line when none of the
	 * configured services is enabled comes with its own Action, and Passed lines cover both the
	 * configured case and the not-configured case.
	 */
	public final static String HEALTH_NO_SMC =
				"  Description: (Failed)  None of the configured SMC services is enabled\n";
	public final static String HEALTH_SMC_ACTION =
				"  Action:                Enable an SMC through Cache menu\n\n";
	public final static String HEALTH_SMC_CONFIGURED =
				"  Description: (Passed)  SMC services are configured and at least one enabled\n";
	public final static String HEALTH_NO_SMC_CONF =
				"  Description: (Passed)  SMC services are not configured\n";
	/**
	 * The three status banners end in "\r\n", while most description lines end in a bare "\n".
	 * They are centred by leading spaces only, so their position depends on the exact count of
	 * spaces kept in each.
	 */
	public final static String HEALTH_STATUS_RED =
				"                   *** STATUS FAILED ***\r\n";
	public final static String HEALTH_STATUS_GREEN =
				"                  *** STATUS PASSED ***\r\n";
	public final static String HEALTH_STATUS_YELLOW =
				"                  *** STATUS WARNING ***\r\n";
		
	/**
	 * Dhcp server
	 */
	public final static String MESSAGE_MAXIMUM_DHCP =
				"Only support up to four dhcp server";
	/**
	 * The limit of four appears only as a word in the maximum-DHCP text above, not as a number.
	 * The duplicate message is separate, so a repeated server and an overflow can be reported
	 * differently.
	 */
	public final static String MESSAGE_DUPLICATE_DHCP =
				"Duplicated dhcp server";	
		
	public final static String MESSAGE_QOS_SUCCESS	= 
				"OK";
	/**
	 * The QoS file messages mirror the pin and cookie file sets: "OK", not found, write error, and
	 * an "Error #" prefix for joining a code.
	 */
	public final static String MESSAGE_QOS_FILE_NOT_FOUND =	
				"QoS file not found";
	public final static String MESSAGE_QOS_FILE_WRITE_ERR =	
				"Unexpected error writing to QoS file";
	public final static String MESSAGE_QOS_UNDEFINED_ERROR = 
				"QoS File Error #";
				
	/**
	 * Cookies 
	 */
	public final static String MESSAGE_COOKIES_SUCCESS = 
					"OK";				
	public final static String MESSAGE_COOKIES_FILE_NOT_FOUND = 
					"Cookies file not found";
	public final static String MESSAGE_COOKIES_FILE_WRITE_ERR = 
					"Unexpected error writing to Cookies file";
	/**
	 * Joining a code gives, for example, "Cookies File Error #5". Its success text is the shared
	 * interned "OK".
	 */
	public final static String MESSAGE_COOKIES_UNDEFINED_ERROR = 
					"Cookies File Error #";				
				
							

	/**
	 *  Certificate Status strings
	 */
	public final static String CERTIFICATE_STATUS_BUILDING =
				"building";
	/**
	 * These are lower-case state words, apart from the CSR abbreviation. They are building, CSR in
	 * process, active and expired, presumably shown as a value after some label rather than as a
	 * sentence.
	 */
	public final static String CERTIFICATE_STATUS_CSR_IN_PROCESS =
				"CSR in process";
	public final static String CERTIFICATE_STATUS_ACTIVE =
				"active";
	public final static String CERTIFICATE_STATUS_EXPIRED =
				"expired";
				
	/**
	 * Certificate 'backed up' fields
	 */ 
	public final static String CERTIFICATE_BACKEDUP_NO =
				"no";
	/**
	 * Together with MESSAGE_CERTIFICATE_BACKEDUP_NO above, the four values cover every combination
	 * of the two targets: none, disk only, floppy only, and both.
	 */
	public final static String CERTIFICATE_BACKEDUP_DISK =
				"to disk";
	public final static String CERTIFICATE_BACKEDUP_FLOPPY =
				"to floppy";
	public final static String CERTIFICATE_BACKEDUP_BOTH =
				"to disk and floppy";
	
	
    
   /** 
	* Certificate manipulation messages
	*/ 
	public final static String MESSAGE_CERTIFICATE_ERROR_0 = 
		"No errors";
	/**
	 * Each certificate constant carries a numeric suffix, and 0 means no errors. Text matters more
	 * than suffix order, because more than one number can share the same wording.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_1 = 
		"Cannot find matching Verisign CA certificate";
	public final static String MESSAGE_CERTIFICATE_ERROR_136 = 
		"Error reading/writing certificate file - verify name (or floppy)";
	/**
	 * Same text as MESSAGE_CERTIFICATE_ERROR_136. Both become one interned String, so the two
	 * codes cannot be told apart once converted to text.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_158 = 
		"Error reading/writing certificate file - verify name (or floppy)";
	public final static String MESSAGE_CERTIFICATE_ERROR_717 = 
		"CRC error - try again";
	public final static String MESSAGE_CERTIFICATE_ERROR_1201 = 
		"Cannot create file";
	public final static String MESSAGE_CERTIFICATE_ERROR_1202 = 
		"Cannot open file";
	public final static String MESSAGE_CERTIFICATE_ERROR_1203 = 
		"Cannot read from file";
	public final static String MESSAGE_CERTIFICATE_ERROR_1204 = 
		"Cannot write to file";
	public final static String MESSAGE_CERTIFICATE_ERROR_1205 = 
		"Cannot seek in file";
	/**
	 * From 1201 the suffixes climb by one up to 1266, except that no constants exist for 1245 or
	 * 1250. The next suffixes after that run are 1413 and 1443.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_1206 = 
		"Cryptography initialization failed";
	public final static String MESSAGE_CERTIFICATE_ERROR_1207 = 
		"Cannot find key file";
	public final static String MESSAGE_CERTIFICATE_ERROR_1208 = 
		"Cannot generate key";
	public final static String MESSAGE_CERTIFICATE_ERROR_1209 = 
		"Key size not supported";
	public final static String MESSAGE_CERTIFICATE_ERROR_1210 = 
		"Keys already exist";
	public final static String MESSAGE_CERTIFICATE_ERROR_1211 = 
		"Cannot update key material object";
	public final static String MESSAGE_CERTIFICATE_ERROR_1212 = 
		"Insufficient memory";
	public final static String MESSAGE_CERTIFICATE_ERROR_1213 = 
		"Buffer overflow";
	public final static String MESSAGE_CERTIFICATE_ERROR_1214 = 
		"Bad request syntax";
	public final static String MESSAGE_CERTIFICATE_ERROR_1215 = 
		"Input/output failed in DS";
	/**
	 * The file, key, name and algorithm failures around here each read as a short phrase without a
	 * trailing space or colon. None of them takes an appended value.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_1216 = 
		"Cannot create the certificate or the CSR";
	public final static String MESSAGE_CERTIFICATE_ERROR_1217 = 
		"Algorithm not supported";
	public final static String MESSAGE_CERTIFICATE_ERROR_1218 = 
		"Unknown attribute";
	public final static String MESSAGE_CERTIFICATE_ERROR_1219 = 
		"Invalid name";
	public final static String MESSAGE_CERTIFICATE_ERROR_1220 = 
		"Invalid request to create CA";
	public final static String MESSAGE_CERTIFICATE_ERROR_1221 = 
		"Invalid object";
	public final static String MESSAGE_CERTIFICATE_ERROR_1222 = 
		"Not supported";
	public final static String MESSAGE_CERTIFICATE_ERROR_1223 = 
		"Cannot add trusted root";
	public final static String MESSAGE_CERTIFICATE_ERROR_1224 = 
		"Cannot add key pair";
	public final static String MESSAGE_CERTIFICATE_ERROR_1225 = 
		"Cannot add certificate";
	public final static String MESSAGE_CERTIFICATE_ERROR_1226 = 
		"Expecting certificate";
	public final static String MESSAGE_CERTIFICATE_ERROR_1227 = 
		"Broken chain - stored certificates may be bad";
	public final static String MESSAGE_CERTIFICATE_ERROR_1228 = 
		"Initialization error";
	public final static String MESSAGE_CERTIFICATE_ERROR_1229 = 
		"Wrong version";
	public final static String MESSAGE_CERTIFICATE_ERROR_1230 = 
		"Only one tree CA";
	public final static String MESSAGE_CERTIFICATE_ERROR_1231 = 
		"Bad root index";
	public final static String MESSAGE_CERTIFICATE_ERROR_1232 = 
		"Subject name comparison failure";
	public final static String MESSAGE_CERTIFICATE_ERROR_1233 = 
		"Public key comparison failure";
	public final static String MESSAGE_CERTIFICATE_ERROR_1234 = 
		"No rights";
	public final static String MESSAGE_CERTIFICATE_ERROR_1235 = 
		"Cannot establish context (Terisa)";
	public final static String MESSAGE_CERTIFICATE_ERROR_1236 = 
		"Cannot add root (Terisa)";
	public final static String MESSAGE_CERTIFICATE_ERROR_1237 = 
		"Cannot add keys (Terisa)";
	public final static String MESSAGE_CERTIFICATE_ERROR_1238 = 
		"Cannot add certificate (Terisa)";
	/**
	 * 1239 and 1212 report resource shortages with different wording: "Insufficient system
	 * resources" here, and "Insufficient memory" for 1212.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_1239 = 
		"Insufficient system resources";
	public final static String MESSAGE_CERTIFICATE_ERROR_1240 = 
		"Certificate parsing failed - may need external certificate";
	public final static String MESSAGE_CERTIFICATE_ERROR_1241 = 
		"No tree CA";
	public final static String MESSAGE_CERTIFICATE_ERROR_1242 = 
		"Invalid nickname";
	public final static String MESSAGE_CERTIFICATE_ERROR_1243 = 
		"User already in list";
	public final static String MESSAGE_CERTIFICATE_ERROR_1244 = 
		"User not found in list";
	public final static String MESSAGE_CERTIFICATE_ERROR_1246 = 
		"User certificate not found";
	public final static String MESSAGE_CERTIFICATE_ERROR_1247 = 
		"Invalid algorithm";
	public final static String MESSAGE_CERTIFICATE_ERROR_1248 = 
		"Invalid operation";
	public final static String MESSAGE_CERTIFICATE_ERROR_1249 = 
		"Invalid digest";
	public final static String MESSAGE_CERTIFICATE_ERROR_1251 = 
		"Data not ready";
	public final static String MESSAGE_CERTIFICATE_ERROR_1252 = 
		"Invalid KDK ID";
	public final static String MESSAGE_CERTIFICATE_ERROR_1253 = 
		"Internal error";
	public final static String MESSAGE_CERTIFICATE_ERROR_1254 = 
		"Invalid certificate time";
	public final static String MESSAGE_CERTIFICATE_ERROR_1255 = 
		"Expired certificate";
	public final static String MESSAGE_CERTIFICATE_ERROR_1256 = 
		"Invalid signature";
	public final static String MESSAGE_CERTIFICATE_ERROR_1257 = 
		"Table full";
	/**
	 * 1258 "Certificate invalid" differs from 1413 "Invalid CA or server certificate". Keep them
	 * separate so the two cases stay distinguishable.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_1258 = 
		"Certificate invalid";
	public final static String MESSAGE_CERTIFICATE_ERROR_1259 = 
		"CA already installed";
	public final static String MESSAGE_CERTIFICATE_ERROR_1260 = 
		"CA not operational";
	public final static String MESSAGE_CERTIFICATE_ERROR_1261 = 
		"Key failure";
	public final static String MESSAGE_CERTIFICATE_ERROR_1262 = 
		"Invalid key ID";
	public final static String MESSAGE_CERTIFICATE_ERROR_1263 = 
		"Access denied";
	public final static String MESSAGE_CERTIFICATE_ERROR_1264 = 
		"NICI out of synch";
	public final static String MESSAGE_CERTIFICATE_ERROR_1265 = 
		"No security container";
	public final static String MESSAGE_CERTIFICATE_ERROR_1266 = 
		"No IP addresses";
	/**
	 * 1413 and 1443 stand outside the 1201–1266 run of suffixes. 1443 is the only message here
	 * that points to a wrong password.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_1413 = 
		"Invalid CA or server certificate";
	public final static String MESSAGE_CERTIFICATE_ERROR_1443 = 
		"Wrong decryption password";
	/**
	 * The only certificate message without a numeric suffix. Its text is a general fallback that
	 * names no specific cause.
	 */
	public final static String MESSAGE_CERTIFICATE_ERROR_N = 
		"Unexpected error performing certificate action";
}

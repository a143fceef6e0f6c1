/*
 * Exposes URL-blocking filter settings to the appliance command line as a settings plug-in. It
 * publishes the context grammar it answers to, checks each context word, and routes commands by
 * index through two invoke methods: one takes named values for set, add and delete, the other
 * takes string paths for get, verify, apply, cancel and clear. Services, categories and overrides
 * are read and written through static UrlBlocking calls that return 0 on success, and log options
 * go through ocfLogConfig. Two pieces of state are shared: a category cache that holds one service
 * at a time, and an in-memory bypass list that is loaded from BYPASS_FILE at construction and on
 * cancel and written back only on apply. Listings are built by re-entering the string invoke with
 * made-up paths through exportSetting, and adding a bypass entry relies on the executer passed to
 * setExecuter.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceException;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.UrlBlocking;
import com.novell.appliance.server.UrlBlockingCategory;
import com.novell.appliance.server.UrlBlockingOverride;
import com.novell.appliance.server.UrlBlockingService;
import com.novell.appliance.server.interfaceTAPSettingsExtension;
import com.novell.appliance.server.ocfLogConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 *  Settings extension that extends the settings portion of the server appliance
 *  command line interface through a Java class loaded as a plug-in.
 * <p>
 *  In the plug-in model, logical groups of settings are defined as <i>commands</i>, with
 *  each command having zero, one or several <i>command features</i>, each feature with
 *  zero, one or several named <i>command feature arguments</i>.  A named argument can have a logical,
 *  string, integer, or null (void) option type value.
 * <p>
 *  This extension provides settings for accessing all "Filter" values.
 *
 */
public class TAPSettings_Filter
	implements 	interfaceTAPSettingsExtension,
				ApplianceConstants,
				LocalizedStrings,
				CommandStrings,
				LocalizedServerStrings {

	/**
	 * Executer handed in by setExecuter. The add-bypass path calls it to run a "get
	 * addressassigned" transaction, so setExecuter must have been called before that path runs.
	 */
	private ApplianceTransactionExecuter m_ate = null;
	private	boolean	m_bInitialized = false;				//	class initialization status
	/**
	 * Cached UrlBlockingCategory objects for the single service named in m_sCategoryKey.
	 * getCategories refills the list when the key changes or the list is empty. Deleting a service
	 * empties it, so the next lookup fetches again.
	 */
	private Vector m_vCategories = new Vector(); 			// service category list
	private String m_sCategoryKey; 							// service name through which above list is gotten and cached
	/**
	 * In-memory bypass entries, each an "address:port" string, which add, delete and clear edit.
	 * They reach BYPASS_FILE only when apply calls putBypassList, and cancel reloads them from the
	 * file, discarding edits that were not applied.
	 */
	private Vector m_vBypassList = new Vector();			// NetWare proxy bypass list
	/**
	 * Read line by line by getBypassList and overwritten whole by putBypassList, one entry per
	 * line, each line ending in CR LF.
	 */
	private static final String BYPASS_FILE = "sys:\\etc\\bypass.cfg";
	/**
	 * Context key placed into the request context around the nested exportSetting calls made while
	 * building the full filter listing, and removed again after each group.
	 */
	private static final String RECURSIVE_DESCENT_TAG = "_Recursion_Into_Filter_";
	/**
	 * Upper bound on the length of a service config URL or an override mask. The checks use
	 * "greater than", so a value of exactly 512 characters passes.
	 */
	private static final int FILTER_URL_LIMIT = 512;
	/**
	 * Upper bound on service names, account names and passwords. A 32-character value passes and a
	 * 33-character one is rejected with TAP_ERROR_VALUE_TOO_LONG.
	 */
	private static final int FILTER_NAME_LIMIT = 32;
		// URL blocking default service action values
	private static final int ACTION_BLOCK	= 0;
	/**
	 * ACTION_BLOCK and ACTION_MONITOR are the integer action codes written with
	 * setCategoryParameters and compared by getRule. getActionString maps the same values 0 and 1
	 * to "Block" and "Monitor".
	 */
	private static final int ACTION_MONITOR	= 1;

	/**
	 *	Class Constructor
	 */
	public TAPSettings_Filter()
	{
		m_ate = null;
		m_bInitialized	= false;
		m_vBypassList = new Vector();
		// Loads the bypass entries right away, so a get issued before any apply or cancel reports
		// what the file holds now. A missing file leaves the list empty.
		getBypassList();
	}

	/**
	* Get a list of all URL Blocking services
	* @return (Vector) of (UrlBlockingService) objects
	*/
	public Vector getServices()
	{
		// Builds one UrlBlockingService for each '|'-separated name from
		// UrlBlocking.getServicesList and fills each through getServiceParameters. StringTokenizer
		// drops empty tokens, so "a||b" yields two services, and an empty list string yields an
		// empty Vector.
		Vector v = new Vector();
		UrlBlockingService fs;
  		int iStatus;
  		
 		// Get service list
  		String sList = UrlBlocking.getServicesList();

  		// Parse "|" delimited service list
  		StringTokenizer t = new StringTokenizer(sList, "|");
  		while (t.hasMoreTokens()) {
			// Create UrlBlockingService object
			fs = new UrlBlockingService();

			// Get next service name from delimited list
			String sServiceName = t.nextToken();
			fs.setServiceName(sServiceName);

			// Get service attributes, add UrlBlockingService to Vector v
			iStatus = UrlBlocking.getServiceParameters(fs);
			// Status 0 means the service's attributes were read. Any other status is printed to
			// stderr with its getPICSErr text and that service is left out, so the result can be
			// shorter than the name list.
			if (iStatus == 0)
				v.addElement(fs);
			else
				System.err.println("Error getting Filter services: " + NumberString.getPICSErr(iStatus));
		}

	
		return v;
	}

	/**
	* Get a list of all URL Blocking Overrides
	* @return (Vector) of (UrlBlockingOverride) objects
	*/
	public Vector getOverrides()
	{
		// Walks the overrides with a cursor protocol. getFirstOverride fills the first object, and
		// each getNextOverride call receives a fresh object seeded with the previous one's context
		// ID. The loop stops at the first nonzero status.
		Vector v = new Vector();
		UrlBlockingOverride fo = new UrlBlockingOverride();
	
		// Get first override
		int iStatus = UrlBlocking.getFirstOverride(fo);

		while (iStatus == 0) {
			// Add UrlBlockingOverride to Vector v
			v.addElement(fo);
				
			// A new object is needed on each pass because the previous one is already stored in v
			// and must not be overwritten. Copying the context ID forward is what lets
			// getNextOverride continue from where the last call stopped.
			int iContextID = fo.getContextID();
			fo = new UrlBlockingOverride();
			fo.setContextID(iContextID);
			
			// Get next override
			iStatus = UrlBlocking.getNextOverride(fo);
			}
			
		//	check final status (200 marks the end of the list)
		if (iStatus != 200)
			System.err.println("Error getting Filter override URL's: "	+ NumberString.getPICSErr(iStatus));

		return v;
	}

	/**
	* Get a list of all URL Blocking Categories for a service.
	*  UrlBlockingCategory objects are added to the category list member
	*  variable, which is cached per service name.
	* @param sServiceName (String) - name of service
	*/
	public void getCategories(String sServiceName)
	{
		// The cache is reused only when the same service name is asked for again (compared
		// case-sensitively) and the list is non-empty. A service that has no categories is
		// therefore queried again on every call.
		if (m_sCategoryKey == null
		|| !m_sCategoryKey.equals(sServiceName)
		|| m_vCategories.size() == 0) {
			// Categories are not cached, get them
			m_sCategoryKey = sServiceName;
			// The key is set and the old list cleared before fetching. If some fetches fail, the
			// cache is still tied to the new service and holds whatever categories succeeded.
			m_vCategories.removeAllElements();
			UrlBlockingCategory fsc;
			int iStatus;

			// Get all categories for this service
			String sList = UrlBlocking.getCategoriesList(sServiceName);

			// Parse "|" delimited category list
			StringTokenizer t = new StringTokenizer(sList, "|");
			while (t.hasMoreTokens()) {
				// Create UrlBlockingCategory object
				fsc = new UrlBlockingCategory();

				// Get next category name from delimited list
				String sCategoryName = t.nextToken();
				fsc.setCategoryName(sCategoryName);

				// Get next category display name from delimited list if one is
				// there, otherwise use the category name.
				String sCategoryDisplay;
				// Tokens are read as name/display pairs, and a name with no following token uses
				// itself as its display. Example: "adult|Adult Sites|games" gives adult shown as
				// "Adult Sites" and games shown as "games".
				if (t.hasMoreTokens() == true)
					sCategoryDisplay = t.nextToken();
				else
					sCategoryDisplay = sCategoryName;
				fsc.setCategoryDisplay(sCategoryDisplay);

				// Get category attributes, add to category list
				iStatus = UrlBlocking.getCategoryParameters(sServiceName, fsc);
				// Only categories whose parameters load with status 0 enter the cache. The rest
				// are reported on stderr and skipped, so findCategory later treats them as absent.
				if (iStatus == 0)
					m_vCategories.addElement(fsc);
				else
					System.err.println("Error getting Filter service categories: " + NumberString.getPICSErr(iStatus));
			}
	  	}
	return;
	}

	/**
	* Get a list of limits for a given URL Blocking Category
	* @param sServiceName (String) - name of service for limits list
	* @param sCategoryName (String) - name of category for limits list
	* @return (Vector) of (String) objects - the labels of the category
	*/
	public Vector getLimits(String sServiceName, String sCategoryName)
	{
		// Labels are returned in the order UrlBlocking.getLabels lists them. The rule code depends
		// on that order: it treats element 0 and element 1 as the two fixed thresholds.
		Vector v = new Vector();
		String sLimit;
		
		// Get limit list for this category
		String sList = UrlBlocking.getLabels(sServiceName, sCategoryName);

		// Parse "|" delimited limit list
		StringTokenizer t = new StringTokenizer(sList, "|");
		while (t.hasMoreTokens()) {
			// Get next label, add to Vector v
			sLimit = t.nextToken();
			v.addElement(sLimit);
		}
		return v;
	}

	/**
	* Read the list of NetWare proxy IP address:port bypass strings
	* into the bypass list member variable.
	*/
	public void getBypassList()
	{
		// Clears the list first, so each call replaces its contents rather than appending. A
		// missing file returns with an empty list. A SecurityException from the existence check is
		// ignored and reading is attempted anyway.
		m_vBypassList.removeAllElements();
		try {				
			File file = new File(BYPASS_FILE);
			if (!file.exists())
				return;
		} catch (SecurityException e) {
		}
		BufferedReader	br;
		String sLine;
 		try {
			br = new BufferedReader(new FileReader(BYPASS_FILE));
			// Reads while the reader reports data ready and stores each line without its
			// terminator. An IOException stops reading, keeps the entries read so far and reports
			// nothing to the caller.
			while (br.ready() == true) {
				sLine = br.readLine();
				m_vBypassList.addElement(sLine);
			}
			// Close bypass file
			br.close();
		} catch (IOException e) {
		}
		return;
	}

	/**
	* Put a list of NetWare proxy IP address:port bypass strings.
	* @return (String) error description
	*/
	public String putBypassList()
	{
		// Returns null on success, or the IOException text, which apply turns into
		// TAP_ERROR_GENERIC_FAILURE. The file is recreated from scratch, so an empty list leaves
		// an empty file.
		String sErr = null;
		try {
			FileWriter fw = new FileWriter(BYPASS_FILE);
			String sBypass;
			String sCmdLine;
			for (int i = 0; i < m_vBypassList.size(); i++) {
				sBypass = (String)m_vBypassList.elementAt(i);
				sCmdLine = sBypass + "\r\n";
				fw.write(sCmdLine,0,sCmdLine.length());
			}
			fw.close();
		} catch (IOException e) {
			sErr = e.toString();
		}
		return sErr;
	}
	

	//----------------------------------------------------------------
	//	Service Provider methods
	//----------------------------------------------------------------

	/**
	* This method is invoked once to provide the executer to allow this plug-in to
	* execute appliance transactions, such as "get" or other transaction executer methods.
	* @param ate object that can be used to invoke transactions.
	*/
	public	void setExecuter( ApplianceTransactionExecuter ate)
	{
		// Assigns only while no executer is held, so later calls are ignored once a non-null
		// executer is stored.
		if (m_ate == null) {
			m_ate = ate;
		}
	}

	/**
	* This method is invoked once after the executer is set via setExecuter().
	*/
	public	void initializeInstance()
	{
		// Only sets m_bInitialized to true; nothing else is prepared here.
		if (m_bInitialized == false) {
			// our initialization is complete.
			m_bInitialized = true;
		}
	}

	/**
	*	This method publishes the hierarchical "contexts" that this plug-in supports.
	*	Context-strings are separated by spaces, following the settings namespace
	*	grammar.
	* @return array of command-contexts strings.
	*/
	public	String[]	publishContexts()
	{
		// Each entry is a space-separated context path. "x" stands in every variable position
		// (service name, category name, override mask), matching the "x" that verifyContainerItem
		// returns for those positions. The list ends with an empty-string entry.
		String[] sReturn = new String[] { 
			"filter",
			"filter account",
			"filter password",
			"filter config",
			"filter alwaysallow",
			"filter service",
			"filter service x",
			"filter service x enable",
			"filter service x config",
			"filter service x download",
			"filter service x downloadyear",
			"filter service x downloadmonth",
			"filter service x downloadday",
			"filter service x downloadtime",
			"filter service x account",
			"filter service x password",
			"filter service x lastaction",
			"filter service x actionsuccess",
			"filter service x lastdownload",
			"filter service x category",
			"filter service x category x",
			"filter service x category x greenlist",
			"filter service x category x autoallow",
			"filter service x category x blockunrated",
			"filter service x category x threshold",
			"filter service x category x action",
			"filter service x category x limits",
			"filter service x category x rule",
			"filter override",
			"filter override x",
			"filter override x alwaysallow",
			"filter bypass",
			"filter comlog",
			"filter comlogrolloption",
			"filter comlogrollsize",
			"filter comlogrollperiod",
			"filter comlogrollday",
			"filter comlogrolltime",
			"filter comlogrolltimezone",
			"filter comlogdeleteoption",
			"filter comlogdeletemaxtime",
			"filter comlogdeletemaxfiles",
			"filter service x category x helpurl",
			"filter service x blockcountries",
			"filter service x logwordhits",
			"filter service x flashforward",
			"filter service x flashback",
			""
			};
		return sReturn;
	}

	/**
	*	Called for all interfaceTAPSettingsExtension support
	* @param idxCommand index relative to this interface
	* @param sContainer portion of the name that represents the containing portion of the commmand
	* @return string of commands
	*/
	public	String	listContainerItems (int enumType, int idxCommand,
										String sContainer)
	{
		// Supplies the one-line "filter" description only at the top level (empty container) and
		// only for command indexes 1, 2, 3, 4, 6, 7 and 8. Every other combination returns null.
		if (sContainer.equals("")) {
			switch (idxCommand) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
				return "  filter        - settings for configuring URL blocking filters";

			default:
				break;
			}
		}
		return (null);
	}

	/**
	*	Called to select the correct container for the 'settings' command
	* @param sContainerContext string contining the context for the container
	* @param sItem string containing the item of interest in the context
	* @return string or null if there was a parsing error
	*/
	public	String	verifyContainerItem (String sContainerContext,
										String sItem)
	{
		// Returns the accepted word, or null to reject it. "?" passes in any context. Variable
		// positions return "x" whatever was typed, so entering "nwp" after "filter service" makes
		// the next context "filter service x".
		String	sVerifiedItem = null;	//	assume error.

		if (sItem.equals("?")) {
			sVerifiedItem = sItem;
		}
		else {
			if (sContainerContext.equals("")) {
				if (sItem.equals("filter")) {
					sVerifiedItem = sItem;
				}
			}
			else if (sContainerContext.equals("filter")) {
				// Words accepted directly under "filter": the top-level settings and list names
				// that both invoke methods handle.
				if (sItem.equals("service")
				|| sItem.equals("account")
				|| sItem.equals("password")
				|| sItem.equals("config")
				|| sItem.equals("alwaysallow")
				|| sItem.equals("override")
				|| sItem.equals("bypass")
				|| sItem.equals("comlog")
				|| sItem.equals("comlogrolloption")
				|| sItem.equals("comlogrollsize")
				|| sItem.equals("comlogrollperiod")
				|| sItem.equals("comlogrollday")
				|| sItem.equals("comlogrolltime")
				|| sItem.equals("comlogrolltimezone")
				|| sItem.equals("comlogdeleteoption")
				|| sItem.equals("comlogdeletemaxtime")
				|| sItem.equals("comlogdeletemaxfiles")
				) {
					sVerifiedItem = sItem;
				}
			}
			else if (sContainerContext.equals("filter service")) {
			//	this is a variable name. any string is legal, but
			//	we conform to the normal grammar.
				sVerifiedItem = "x";
			}
			else if (sContainerContext.equals("filter service x")) {
				// Service-level attributes, shared by ordinary services and the "nwp" service.
				// Which of them apply to which service is decided later in invoke, not here.
				if (sItem.equals("download")
				|| sItem.equals("category")
				|| sItem.equals("lastdownload")
				|| sItem.equals("downloadyear")
				|| sItem.equals("downloadmonth")
				|| sItem.equals("downloadday")
				|| sItem.equals("downloadtime")
				|| sItem.equals("account")
				|| sItem.equals("lastaction")
				|| sItem.equals("actionsuccess")
				|| sItem.equals("password")
				|| sItem.equals("enable")
				|| sItem.equals("blockcountries")
				|| sItem.equals("logwordhits")
				|| sItem.equals("flashforward")
				|| sItem.equals("flashback")
				|| sItem.equals("config")
				) {
					sVerifiedItem = sItem;
				}
			}
			else if (sContainerContext.equals("filter service x category")) {
			//	this is a variable name. any string is legal, but
			//	we conform to the normal grammar.
				sVerifiedItem = "x";
			}
			else if (sContainerContext.equals("filter service x category x")) {
				// Category-level attributes. invoke treats "greenlist" and "autoallow" as the same
				// setting.
				if (sItem.equals("greenlist")
				|| sItem.equals("autoallow")
				|| sItem.equals("blockunrated")
				|| sItem.equals("threshold")
				|| sItem.equals("helpurl")
				|| sItem.equals("action")
				|| sItem.equals("limits")
				|| sItem.equals("rule")
				) {
					sVerifiedItem = sItem;
				}
			}
			else if (sContainerContext.equals("filter override")) {
			//	this is a variable name. any string is legal, but
			//	we conform to the normal grammar.
				sVerifiedItem = "x";
			}
			else if (sContainerContext.equals("filter override x")) {
				// Overrides have only one attribute.
				if (sItem.equals("alwaysallow")
				) {
					sVerifiedItem = sItem;
				}
			}
		}

		return (sVerifiedItem);
	}

	/**
	*	Called to verify a command is valid for this interface (or context) at this point in the context string.
	* @param sCommandName string containing the command
	* @param sCommandLIne string containing the entire command line (including flags and arguments)
	* @param rgoArg array of arguments as discretely parsed by the appliance parser
	* @param iCurrentArg index of the current argument
	* @param ctxCommand a Context object that contains the request context
	* @return always null
	*/
	public	String	exposeInvalidCommand(String sCommandName,
										String sCommandLIne,
										Object[] rgoArg,
										int iCurrentArg,
										Context ctxCommand)
	{
		// Returns null for every input, so this plug-in never reports a command as invalid.
		String sVal = null;
		return (sVal);
	}

	/**
	* Find a category in the internal list
	*
	* @param sService name of the service to find the category in
	* @param sCategory name of category to find
	* @return UrlBlockingCategory object or null if not found.
	*/
	private UrlBlockingCategory findCategory(String sService, String sCategory)
	{
		// Loads categories only when the cache is empty; if it holds another service's list, that
		// list is searched, which is why callers run getCategories(sService) just before. Names
		// match ignoring case and the first match wins.
		if (m_vCategories.size() == 0)
			getCategories(sService);
		UrlBlockingCategory fsc = null;
		for (int i = 0; i < m_vCategories.size(); i++) {
			fsc = (UrlBlockingCategory)m_vCategories.elementAt(i);
			if (fsc.getCategoryName().equalsIgnoreCase(sCategory))
				return fsc;
		}
		return null;
	}

	//----------------------------------------------------------------
	//	interfaceTAPSettingsExtension methods
	//----------------------------------------------------------------


	/**
	*	Called for all interfaceTAPSettingsExtension support
	* @param idxCommand index relative to this interface
	* @param rgtnvArg argument name and data value pairs
	* @param iCurrentArg the argument value processed by the appliance command parser (this argument's TAPValue type is allowed to be null)
	* @param ctxCommand a Context object that contains the request context
	* @return TAPReturnValue object array of return data
	*/
	public	TAPReturnValue []invoke (int idxCommand,
									TAPNamedValue rgtnvArg[],
									int iCurrentArg,
									Context ctxCommand)
	{
		// Handles set (1), add (2) and delete (4) commands whose arguments arrive as named values.
		// The current argument's name is a space-separated path such as "filter service acme
		// category adult threshold", and its value is the new setting.
		TAPReturnValue	rgtnvResult[] = null;
		String sCommandName = (String)ctxCommand.get ("_COMMAND_TEXT");
		// Lower-casing makes attribute matching case-insensitive. It also means service names,
		// category names and override masks taken from the path reach UrlBlocking in lower case.
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		//	Process the commands that require a name argument
		//	Do these commands have a void argument type ?
		if (sName.equals("")) {
		//	do switch on commands to handle the "void" option type
			switch (idxCommand) {
			//	set, add and delete commands
			case 1:
			// An argument with no name cannot select a setting, so these commands stop with
			// TAP_ERROR_TOO_FEW_PARAMETERS before any parsing.
			case 2:
			case 4:
				return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);

			default:
				break;
			}
		}

		//	We have a name argument. Is it valid for this command ?
		int iContainer = sName.lastIndexOf(' ');
		// The path splits at its last space into container and attribute. Example: "filter service
		// acme enable" gives container "filter service acme" and attribute "enable". A one-word
		// name such as "filter" gives a null attribute.
		String sContainer;
		String sAttribute;
		if (iContainer == -1) {
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0,iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		//	branch to respond to specific commands.
		switch (idxCommand) {
		//	set command
		case 1:
			// "set filter <option>" changes one of the common-log options through ocfLogConfig. A
			// help request returns the full set syntax instead.
			if (sContainer.equals("filter")) {
				if (ctxCommand.containsKey("_Context_HelpRequest")) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Set the parameters for a URL blocking filter service or override URL mask\r\n" +
						"  syntax 1a: set filter service <sn> [sopts] category <cn> [copts]\r\n" +
						"      sopts: [enable=<eflag>][,account=<aname>][,password=<apassword>]\r\n" +
						"             [,config=<url>][,download=<frequency>][,downloadyear=<year>] \r\n" +
						"             [,downloadmonth=<month>][,downloadday=<day>][,downloadtime=<time>]\r\n" +
						"      copts: [autoallow=<aflag>][,blockunrated=<bflag>]\r\n" +
						"             [,threshold=<limit>][,action=<action>][,rule=<rule>]\r\n" +
						"  syntax 1b: set filter service nwp [sopts] category <cn> [copts]\r\n" +
						"      sopts: [enable=<eflag>][,blockcountries=<cflag>][,logwordhits=<hflag>]\r\n" +
						"             [,flashforward=<fcount>][,flashback=<bcount>]\r\n" +
						"   sn            - name used to identify the service\r\n" +
						"   cn            - name used to identify the category within a service\r\n" +
						"   eflag         - enable (yes) or disable (no) the service\r\n" +
						"   aname         - account name for the service\r\n" +
						"   apassword     - account password for the service\r\n" +
						"   url           - fully qualified URL of the configuration file to download\r\n" +
						"   frequency     - download frequency (D=daily|W=weekly|B=biweekly|M=monthly)\r\n" +
						"   year          - year for next download (1999-2999)\r\n" +
						"   month         - month for next download (1-12)\r\n" +
						"   day           - day for next download (1-31)\r\n" +
						"   time          - time for next download (0:00-23:59)\r\n" +
						"   aflag         - automatically allow category if within threshold (yes|no)\r\n" +
						"   bflag         - block unrated content (yes|no)\r\n" +
						"   limit         - threshold limit value (from list of limits)\r\n" +
						"   action        - action to take if category not OK (block|monitor)\r\n" +
						"   rule          - shortcut to set all copts (ignore|alwaysallow|monitor|block)\r\n" +
						"   cflag         - block URL's from specific countries (yes|no)\r\n" +
						"   hflag         - post word hits to log file if logging is on (yes|no)\r\n" +
						"   fcount        - flash (look) forward value (0=none, >1=# of levels)\r\n" +
						"   bcount        - flash (look) backward value (0=none, >1=# of levels)\r\n" +
						"  syntax 2: set filter override <urlmask> [alwaysallow=<aflag>]\r\n" +
						"   urlmask - URL mask to use for auto allow/block override\r\n" +
						"   aflag   - use URL mask to auto allow (yes) or auto block (no)\r\n"+
						"  syntax 3: set filter [logopts]\r\n" +
						"   logopts: [comlog=yes|no][,comlogrolloption=bytime|bysize]\r\n" +
						"            [,comlogrollsize=< file in MB>][,comlogdeletemaxtime=<hours>]\r\n" +
						"            [,comlogdeletemaxfiles=<number>][,comlogrollperiod=<hours>]\r\n" +
						"            [,comlogrolltime=<hour>][,comlogrollday=<day>]\r\n" +
						"            [,comlogrolltimezone=local|gmt]\r\n" +
						"            [,comlogdeleteoption=nodelete|bytime|byfiles]\r\n" +
						"            [,extlog=yes|no][,extlogrolloption=bytime|bysize]\r\n" +
						"            [,extlogrollsize=< file in MB>][,extlogdeletemaxtime=<hours>]\r\n" +
						"            [,extlogdeletemaxfiles=<number>][,extlogrollperiod=<hours>]\r\n" +
						"            [,extlogrolltime=<hour>][,extlogrollday=<day>]\r\n" +
						"            [,extlogrolltimezone=local|gmt]\r\n" +
						"            [,extlogdeleteoption=nodelete|bytime|byfiles]\r\n" +
						"            [,extlogusername=yes|no][,extlogserverip=yes|no]\r\n" +
						"            [,extlogsitename=yes|no][,extlogmethod=yes|no]\r\n" +
						"            [,extloguri=yes|no][,extloguristem=yes|no]\r\n" +
						"            [,extloguriquery=yes|no][,extloghttpversion=yes|no]\r\n" +
						"            [,extloghttpstatus=yes|no][,extlogbytessent=yes|no]\r\n" +
						"            [,extlogbytesreceived=yes|no][,extlogtimetaken=yes|no]\r\n" +
						"            [,extloguseragent=yes|no][,extlogcookie=yes|no]\r\n" +
						"            [,extlogreferer=yes|no][,extlogcachedstatus=yes|no]\r\n" +
						"            [,extlogfillproxyip=yes|no][,extlogoriginip=yes|no]",
						ctxCommand);
				}

				String sTemp = rgtnvArg[iCurrentArg].getStringValue();

				// Log configuration names use '.' instead of ' '
				String sNameFilter = sName.replace(' ','.');

				if (sAttribute == null)
					return ctxCommand.setResult(TAP_ERROR_MISSING_PARAMETER, null);
					
				else if (sAttribute.equals("comlog")) {
					// Only comlog is checked here, and only for "yes" or "no" in any case. The
					// other log options are passed on as typed, and ocfLogConfig.set decides
					// whether to accept them.
					if ( sTemp.equalsIgnoreCase ("yes") || sTemp.equalsIgnoreCase ("no")) {
						try {
							ocfLogConfig.set(sNameFilter,sTemp);
						} catch (CacheApplianceException cae) {
							// The exception text is trimmed to what follows the first colon and
							// one space, so "SomeException: value out of range" becomes "value out
							// of range".
							String errMsg = cae.toString();
							int icolon = errMsg.indexOf(":");
							return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon+2));
						}
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
					}
				else if ( sAttribute.equals("comlogrolloption")
					|| sAttribute.equals("comlogrollsize")
					|| sAttribute.equals("comlogrollperiod")
					|| sAttribute.equals("comlogrollday")
					|| sAttribute.equals("comlogrolltime")
					|| sAttribute.equals("comlogrolltimezone")
					|| sAttribute.equals("comlogdeleteoption")
					|| sAttribute.equals("comlogdeletemaxtime")
					|| sAttribute.equals("comlogdeletemaxfiles")
				 ) {
						// Same write and error trimming as for comlog, but the value is not
						// checked first.
						try {
							ocfLogConfig.set(sNameFilter,sTemp);
						} catch (CacheApplianceException cae) {
							String errMsg = cae.toString();
							int icolon = errMsg.indexOf(":");
							return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon+2));
						}
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				}
				else
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
				
			} else if (sContainer.startsWith("filter service")) {
				// "set filter service ..." covers both service attributes and, when the path
				// contains " category ", the attributes of a single category.
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Set the parameters for a URL blocking filter service\r\n" +
						"  syntax: set filter service <sn> [sopts] category <cn> [copts]\r\n" +
						"     sopts: [enable=<eflag>][,account=<aname>][,password=<apassword>]\r\n" +
						"            [,config=<url>][,download=<frequency>][,downloadyear=<year>] \r\n" +
						"            [,downloadmonth=<month>][,downloadday=<day>][,downloadtime=<time>]\r\n" +
						"     copts: [autoallow=<aflag>][,blockunrated=<bflag>]\r\n" +
						"            [,threshold=<limit>][,action=<action>][,rule=<rule>]\r\n" +
						"   sn            - name used to identify the service\r\n" +
						"   cn            - name used to identify the category within a service\r\n" +
						"   eflag         - enable (yes) or disable (no) the service\r\n" +
						"   aname         - account name for the service\r\n" +
						"   apassword     - account password for the service\r\n" +
						"   url           - fully qualified URL of the configuration file to download\r\n" +
						"   frequency     - download frequency (D=daily|W=weekly|B=biweekly|M=monthly)\r\n" +
						"   year          - year for next download (1999-2999)\r\n" +
						"   month         - month for next download (1-12)\r\n" +
						"   day           - day for next download (1-31)\r\n" +
						"   time          - time for next download (0:00-23:59)\r\n" +
						"   aflag         - automatically allow category if within threshold (yes|no)\r\n" +
						"   bflag         - block unrated content (yes|no)\r\n" +
						"   limit         - threshold limit value (from list of limits)\r\n" +
						"   action        - action to take if category not OK (block|monitor)\r\n" +
						"   rule          - shortcut to set all copts (ignore|alwaysallow|monitor|block)",						ctxCommand);
				}
				// A bare "filter service <attr>" has no service name between the two words, so it
				// is rejected before any lookup.
				if ("filter service".length() == sContainer.length()) {
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
				}
				// Get rest of string after "filter service" - the service name
				String sItem = sContainer.substring("filter service".length()).trim();

				// Check for category setting
				int iPos = sItem.indexOf(" category");
				// A path holding " category " edits one category. Example: sItem "acme category
				// adult" gives iPos 4 and service "acme", and the category starts at 4 + 1 + 9 =
				// 14, which is "adult".
				if (iPos != -1) {
					String sService = sItem.substring(0, iPos).trim();
					// Refreshes the cache for this service so findCategory searches the right
					// list.
					getCategories(sService);
					String sCategory = sItem.substring(iPos + 1 + " category".length());
					UrlBlockingCategory fsc = findCategory(sService, sCategory);
					if (fsc == null)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, sAttribute);
					// Re-reads the category so the write below carries current values for the
					// three fields this command does not change; setCategoryParameters always
					// takes all four.
					int iStatus = UrlBlocking.getCategoryParameters(sService, fsc);
					if (iStatus != 0) {
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
							NumberString.getPICSErr(iStatus));
					}
					String sTemp = rgtnvArg[iCurrentArg].getStringValue();

					// Any value other than "yes" in any case clears the flag. After one field is
					// updated, all four fields are written back together.
					if (sAttribute.equals("greenlist") || sAttribute.equals("autoallow")) {
						fsc.setGreenList(sTemp.equalsIgnoreCase ("yes") ? true : false);
						iStatus = UrlBlocking.setCategoryParameters(sService, sCategory, fsc.getGreenList(),
							fsc.getBlockUnrated(), fsc.getLimitLabel(), fsc.getAction());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else if (sAttribute.equals("blockunrated")) {
						fsc.setBlockUnrated(sTemp.equalsIgnoreCase ("yes") ? true : false);
						iStatus = UrlBlocking.setCategoryParameters(sService, sCategory, fsc.getGreenList(),
							fsc.getBlockUnrated(), fsc.getLimitLabel(), fsc.getAction());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else if (sAttribute.equals("threshold")) {
						// The value must equal one of the category's limit labels, ignoring case.
						// iStatus is reused as the match index, with -1 meaning no match.
						Vector vLimits = getLimits(sService, sCategory);
						iStatus = -1;

						// Value must match one of the category's limits
						for (int i = 0; i < vLimits.size(); i++) {
							String sLimit = (String)vLimits.elementAt(i);
							if (sLimit.equalsIgnoreCase(sTemp) == true) {
								iStatus = i;
								// The label's own spelling is stored, so input "HIGH" matching
								// label "High" stores "High".
								sTemp = sLimit;
								break;
							}
						}
						if (iStatus == -1)
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
					
						fsc.setLimitLabel(sTemp);
						iStatus = UrlBlocking.setCategoryParameters(sService, sCategory, fsc.getGreenList(),
							fsc.getBlockUnrated(), fsc.getLimitLabel(), fsc.getAction());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else if (sAttribute.equals("action")) {
						if (sTemp.equalsIgnoreCase ("Block"))
							fsc.setAction(ACTION_BLOCK);
						else if (sTemp.equalsIgnoreCase ("Monitor"))
							fsc.setAction(ACTION_MONITOR);
						else
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
						iStatus = UrlBlocking.setCategoryParameters(sService, sCategory, fsc.getGreenList(),
							fsc.getBlockUnrated(), fsc.getLimitLabel(), fsc.getAction());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else if (sAttribute.equals("rule")) {
						// A rule sets several fields at once and needs at least two limit labels,
						// because it picks either label 0 or label 1.
						Vector vLimits = getLimits(sService, sCategory);
						if (vLimits.size() < 2)
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
						// Ignore clears both flags, takes label 1 and sets action 0 (block).
						if (sTemp.equalsIgnoreCase ("Ignore")) {
							fsc.setGreenList(false);
							fsc.setBlockUnrated(false);
							fsc.setLimitLabel((String)vLimits.elementAt(1));
							fsc.setAction(0);
						} else if (sTemp.equalsIgnoreCase ("AlwaysAllow")) {
							// AlwaysAllow sets the green-list flag, clears block-unrated and takes
							// label 1, leaving the action unchanged.
							fsc.setGreenList(true);
							fsc.setBlockUnrated(false);
							fsc.setLimitLabel((String)vLimits.elementAt(1));
						} else if (sTemp.equalsIgnoreCase ("Block")) {
							fsc.setGreenList(false);
							// Block clears the green-list flag, takes label 0 and sets action 0,
							// leaving block-unrated unchanged.
							fsc.setLimitLabel((String)vLimits.elementAt(0));
							fsc.setAction(0);
						} else if (sTemp.equalsIgnoreCase ("Monitor")) {
							// Monitor clears both flags, takes label 0 and sets action 1. getRule
							// reads these combinations back into the same names.
							fsc.setGreenList(false);
							fsc.setBlockUnrated(false);
							fsc.setLimitLabel((String)vLimits.elementAt(0));
							fsc.setAction(1);
						} else
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
						iStatus = UrlBlocking.setCategoryParameters(sService, sCategory, fsc.getGreenList(),
							fsc.getBlockUnrated(), fsc.getLimitLabel(), fsc.getAction());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					}
				}

				// Reaching here means either a service-level attribute, or a category path whose
				// attribute matched none of the branches above; in the second case the whole
				// remainder, including " category", is used as the service name.
				UrlBlockingService fs = new UrlBlockingService(sItem);
				int iStatus = UrlBlocking.getServiceParameters(fs);
				if (iStatus != 0)
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
						NumberString.getPICSErr(iStatus));

				// Count changed account/password values and changed config values against the
				// stored service, so the writes below happen only for real changes.
				int iAccount = 0;
				int iConfig = 0;

				// Evaluate all arguments first.  A failure in one will keep
				// them all from being set.

				String sTAttribute;
				// Scans every argument of the command, not only the current one. Each changed
				// account, password and config value is checked before anything is written, and
				// the first bad value returns an error with none of them stored.
				for (int i = 0; i < rgtnvArg.length; i++) {
					String sTName = rgtnvArg[i].getName().toLowerCase();
			
					//	do switch on commands to handle the "void" option type
					if (sTName.equals("")) {
						switch (idxCommand) {
						case 1:
						case 2:
						case 4:
							return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);

						default:
							break;
						}
					}
			
					// Each argument's path is split the same way as the current one to get its
					// attribute.
					int iTContainer = sTName.lastIndexOf(' ');
					String sTContainer;
					if (iTContainer == -1) {
						sTContainer = sTName;
						sTAttribute = null;
					} else {
						sTContainer = sTName.substring(0,iTContainer);
						sTAttribute = sTName.substring(iTContainer+1);
					}
					
					String sTemp = rgtnvArg[i].getStringValue();

					// Setting Account?
					if (sTAttribute.equals("account")) {
						// Account setting changed?
						if (!sTemp.equals(fs.getAccountName())) {
							// Length is checked only for a changed value, so an unchanged value is
							// never length-checked here.
							if (sTemp.length() > FILTER_NAME_LIMIT) {
								return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "account has a character limit of " +
									Integer.toString(FILTER_NAME_LIMIT));
							}
							iAccount++;
							fs.setAccountName(sTemp);
						}
					}
					// Setting Password?
					else if (sTAttribute.equals("password")) {
						if (!sTemp.equals(fs.getAccountPassword())) {
							if (sTemp.length() > FILTER_NAME_LIMIT) {
								return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "password has a character limit of " +
									Integer.toString(FILTER_NAME_LIMIT));
							}
							iAccount++;
							fs.setAccountPassword(sTemp);
						}
					} else if (sTAttribute.equals("config")) {
						if (sTemp.equals(fs.getConfigURL()) == false) {
							// A changed config value must pass TAPValue.containsUrlCharacters and
							// the 512-character limit.
							if (TAPValue.containsUrlCharacters(sTemp) == false)
								return ctxCommand.setResult(TAP_ERROR_BAD_URL_VALUE, sTemp);
							if (sTemp.length() > FILTER_URL_LIMIT) {
								return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "config has a character limit of " +
									Integer.toString(FILTER_URL_LIMIT));
							}
							iConfig++;
							fs.setConfigURL(sTemp);
						}
					}
				}

				// Store account name / password now, if required
				if (iAccount > 0) {
					// Account name and password are written together in one call. A failure is
					// reported only when no config change is pending; if one is pending, the code
					// goes on to write the service parameters instead.
					iStatus = UrlBlocking.setAccountInfo(sItem, fs.getAccountName(), fs.getAccountPassword());
					if ((iStatus != 0) && (iConfig == 0)) {
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
					}
				}

				// Config is stored through setServiceParameters, which takes every service field,
				// so the remaining fields are sent with their current values.
				if (iConfig > 0) {
					// Set service parameters
							iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
							fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
							fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPICSErr(iStatus));
					}

				// After the combined account/config handling, the current argument's own attribute
				// is applied. For enable, "yes" means true and anything else false.
				if (sAttribute.equals("enable")) {
					String sTemp = rgtnvArg[iCurrentArg].getStringValue();
					fs.setEnabled(sTemp.equalsIgnoreCase ("yes") ? true : false);
					iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
						fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
						fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("config")) {
					// config, account and password were already stored by the loop above, so these
					// branches only report success.
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("account")) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("password")) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("download")) {
					// Only the first character of the value counts, and it must be D, W, B or M in
					// either case. Example: "weekly" gives "w", which is stored as 'W'.
					String sTemp = rgtnvArg[iCurrentArg].getStringValue().substring(0,1);
					if ("DWBMdwbm".indexOf(sTemp) == -1)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sItem);
					sTemp = sTemp.toUpperCase();
					fs.setDownloadFrequency(sTemp.charAt(0));
					iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
						fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
						fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("downloadyear")
					|| sAttribute.equals("downloadmonth")
					|| sAttribute.equals("downloadday")
					|| sAttribute.equals("downloadtime")) {
					// Year is set first, then month, day and time
					boolean bChange = false;
					// Gathers all four date and time parts from the whole argument list, so one
					// command can set them together. Each setter reports whether it changed
					// anything. A -1 from findIntParameter means that part was not given.
					int iParm = findIntParameter("downloadyear", rgtnvArg, iCurrentArg);
					if (iParm != -1) {
						if (fs.setYear(iParm))
							bChange = true;
					}
					iParm = findIntParameter("downloadmonth", rgtnvArg, iCurrentArg);
					if (iParm != -1) {
						if (fs.setMonth(iParm))
							bChange = true;
					}
					iParm = findIntParameter("downloadday", rgtnvArg, iCurrentArg);
					if (iParm != -1) {
						if (fs.setDay(iParm))
							bChange = true;
					}
					// The hour is the text before the first colon and the minutes are everything
					// after it, so only the "h:mm" form parses. Example: "7:05" sets hour 7 and
					// minute 5, while "7:05:00" fails as invalid minutes.
					String sVal = findStringParameter("downloadtime", rgtnvArg, iCurrentArg);
					if (sVal != null) {
						int iVal = 0;
						int j = sVal.indexOf(':');
						if (j < 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								"Invalid time string " +
								    "(hh:mm:ss, 0:00:00 through 23:59:59): " + sVal);
						String sTemp = sVal.substring(0,j);
						try {
							iVal = Integer.parseInt(sTemp);
						} catch (NumberFormatException e) {
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								"Invalid hour in time string (0 through 23): " + sVal);
						}

						// Special case: hour 24 is treated as hour 0
						if (iVal == 24) {
							iVal = 0;
						} else if (iVal < 0 || iVal > 23)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								"Hour out of range in time string (0 through 23): " + sVal);
						if (fs.setHour(iVal))
							bChange = true;
						j++;
						int k = sVal.length();
						sTemp = sVal.substring(j, k);
						try {
							iVal = Integer.parseInt(sTemp);
						} catch (NumberFormatException e) {
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								"Invalid minutes in time string (0 through 59): " + sVal);
						}
						// Minutes must be 0 through 59; unlike the hour, there is no wrap-around
						// case.
						if (iVal < 0 || iVal > 59)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								"Minutes out of range in time string (0 through 59): " + sVal);
						if (fs.setMinute(iVal))
							bChange = true;
					}
					// Nothing is written when no part changed. When one did,
					// calculateNextDownloadDateTime rebuilds the combined next-download value from
					// the parts before it is stored.
					if (bChange) {
						fs.calculateNextDownloadDateTime();
						iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
							fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
							fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								NumberString.getPICSErr(iStatus));
					}
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("blockcountries")) {
					// blockcountries and logwordhits use the same rule as enable ("yes" is true,
					// anything else false), then rewrite all the service fields.
					String sTemp = rgtnvArg[iCurrentArg].getStringValue();
					fs.setBlockCountries(sTemp.equalsIgnoreCase ("yes") ? true : false);
					iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
						fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
						fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("logwordhits")) {
					String sTemp = rgtnvArg[iCurrentArg].getStringValue();
					fs.setLogWordHits(sTemp.equalsIgnoreCase ("yes") ? true : false);
					iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
						fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
						fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("flashforward")) {
					// Only 0 or 1 is accepted; any other number is echoed in the error result.
					int iTemp = rgtnvArg[iCurrentArg].getintValue();
					if ((iTemp >= 0) && (iTemp <= 1)) {
						fs.setLookAhead(iTemp);
						iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
							fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
							fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, Integer.toString(iTemp));
				} else if (sAttribute.equals("flashback")) {
					// Same 0-or-1 range as flashforward.
					int iTemp = rgtnvArg[iCurrentArg].getintValue();
					if ((iTemp >= 0) && (iTemp <= 1)) {
						fs.setLookBack(iTemp);
						iStatus = UrlBlocking.setServiceParameters(sItem, fs.getDownloadFrequency(),
							fs.getNextDownloadDateTime(), fs.getEnabled(), fs.getConfigURL(),fs.getBlockCountries(), 
							fs.getLogWordHits(), fs.getLookAhead(), fs.getLookBack());
						if (iStatus != 0)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
								NumberString.getPICSErr(iStatus));
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					} else
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, Integer.toString(iTemp));
				} else {
						// Any other attribute under a service is reported back as an invalid
						// parameter value.
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
				}
			}
			
			else if (sContainer.startsWith("filter override")) {
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Set the parameters for a URL blocking filter override URL mask\r\n" +
						"  syntax: set filter override <urlmask> [alwaysallow=<yes|no>]\r\n" +
						"   urlmask     - URL mask to use for auto allow/block override\r\n" +
						"   alwaysallow - yes (auto allow) or no (auto block)",
						ctxCommand);
				}
				// A path of just "filter override <attr>" has no mask, so it is rejected.
				if ("filter override".length() == sContainer.length()) {
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
				}

				// Get rest of string after "filter override" - the URL mask
				String sItem = sContainer.substring("filter override".length()).trim();

				// The mask is the text between "filter override" and the attribute, already
				// lower-cased. getOverride must return 0, meaning the override exists.
				UrlBlockingOverride fo = new UrlBlockingOverride(sItem);
				int iStatus = UrlBlocking.getOverride(fo);
				if (iStatus != 0) {
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
						NumberString.getPICSErr(iStatus));
				}
				if (sAttribute.equals("alwaysallow")) {
					String sTemp = rgtnvArg[iCurrentArg].getStringValue();
					// "yes" means auto allow and anything else auto block. The result is written
					// with setOverride.
					fo.setAlwaysAllow (sTemp.equalsIgnoreCase ("yes") ? true : false);
					iStatus = UrlBlocking.setOverride(sItem, fo.getAlwaysAllow());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
				} else
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			} else
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sContainer);

		//	add command
		case 2:
			// add creates a service or override, or adds a bypass entry. The new item's name is
			// the current argument's value rather than part of its path, so the path is "filter
			// service", "filter override" or "filter bypass".
			if (sContainer.equals("filter")) {
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Add a new URL blocking filter service or override URL mask\r\n" +
						"  syntax 1: add filter service=<sn> [,account=<aname>]\r\n" +
						"              [,password=<apassword>] [,config=<url>]\r\n" +
						"   sn        - name used to identify the service\r\n" +
						"   aname     - account name for the service\r\n" +
						"   apassword - account password for the service\r\n" +
						"   url       - fully qualified URL of the configuration file to download\r\n" +
						"  syntax 2: add filter override=<urlmask> [,alwaysallow=<yes|no>]\r\n" +
						"   urlmask     - URL mask to use for auto allow/block override\r\n" +
						"   alwaysallow - yes (auto allow) or no (auto block)\r\n" +
						"  syntax 3: add filter bypass=<IP Address:port>\r\n" +
						"   logopts: [comlog=yes|no][,comlogrolloption=bytime|bysize]",
						ctxCommand);
				}
				// A new service name must pass the alphanumeric check and the 32-character limit.
				if (sAttribute.equals("service")) {
					String sItem = rgtnvArg[iCurrentArg].getStringValue();
					if (!TAPValue.containsAlphanumericCharacters(sItem))
						return ctxCommand.setResult(TAP_ERROR_BAD_ALPHANUM_VALUE, sItem);
					if (sItem.length() > FILTER_NAME_LIMIT) {
						return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "service has a character limit of " +
							Integer.toString(FILTER_NAME_LIMIT));
					}
					UrlBlockingService fs = new UrlBlockingService(sItem);
					int iStatus = UrlBlocking.getServiceParameters(fs);
					// Status 0 means a service with this name already exists, so add refuses it.
					if (iStatus == 0)
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
					// Optional companion values are found by exact, case-sensitive name among all
					// arguments. Absent ones leave the new object's defaults in place.
					String sTemp = findParameter("filter account", rgtnvArg, iCurrentArg);
					if (sTemp != null) {
						if (sTemp.length() > FILTER_NAME_LIMIT) {
							return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "account has a character limit of " +
								Integer.toString(FILTER_NAME_LIMIT));
						}
						fs.setAccountName(sTemp);
					}
					sTemp = findParameter("filter password", rgtnvArg, iCurrentArg);
					if (sTemp != null) {
						if (sTemp.length() > FILTER_NAME_LIMIT) {
							return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "password has a character limit of " +
								Integer.toString(FILTER_NAME_LIMIT));
						}
						fs.setAccountPassword(sTemp);
					}
					sTemp = findParameter("filter config", rgtnvArg, iCurrentArg);
					if (sTemp != null) {
						if (TAPValue.containsUrlCharacters(sTemp) == false)
							return ctxCommand.setResult(TAP_ERROR_BAD_URL_VALUE, sTemp);
						if (sTemp.length() > FILTER_URL_LIMIT) {
							return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "config has a character limit of " +
								Integer.toString(FILTER_URL_LIMIT));
						}
						fs.setConfigURL(sTemp);
					}	
					// createService receives the name plus the account, password and config
					// gathered above. Only statuses 100 and 108 are reported as failure; any other
					// status, including other nonzero values, is reported as success.
					iStatus = UrlBlocking.createService(sItem, fs.getAccountName(),
						fs.getAccountPassword(), fs.getConfigURL());
					if ((iStatus == 100) || (iStatus == 108))
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPICSErr(iStatus));
					else
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("override")) {
					// Override masks must pass the URL character check and the 512-character
					// limit.
					String sItem = rgtnvArg[iCurrentArg].getStringValue();
					if (!TAPValue.containsUrlCharacters(sItem))
						return ctxCommand.setResult(TAP_ERROR_BAD_URL_VALUE, sItem);
					if (sItem.length() > FILTER_URL_LIMIT) {
						return ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG, "override has a character limit of " +
							Integer.toString(FILTER_URL_LIMIT));
					}
					UrlBlockingOverride fo = new UrlBlockingOverride(sItem);
					int iStatus = UrlBlocking.getOverride(fo);
					// Status 0 means the mask already exists, so add refuses it.
					if (iStatus == 0)
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);

					// Process parameter(s) 
					String sTemp = findParameter("filter alwaysallow", rgtnvArg, iCurrentArg);
					// Without an alwaysallow argument, the override keeps the default of a new
					// UrlBlockingOverride.
					if (sTemp != null)
						fo.setAlwaysAllow(sTemp.equalsIgnoreCase ("yes"));

					// Really do it
					iStatus = UrlBlocking.setOverride(sItem, fo.getAlwaysAllow());
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
							NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("bypass")) {
					String sItem = rgtnvArg[iCurrentArg].getStringValue();
					// Avoid duplicate values
					if (findBypass(sItem) != null)
						return ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN, sItem);
					int idx = sItem.indexOf(":");
					if (idx > -1) {
							String sTemp = sItem.substring(idx+1);
							// Port must be numeric
							try {
									Integer.parseInt(sTemp);
							}
							catch (NumberFormatException e) {
									return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS, sItem);
							}
						// The host part is checked through the executer with a "get
						// addressassigned <host>" transaction. It must return a positive status
						// and a true boolean, otherwise the host is rejected.
						sTemp = sItem.substring(0,idx);
						String [] rgs = new String[1];
						rgs[0] = "addressassigned " + sTemp;
						TAPReturnValue[] rgtrvResult = m_ate.invoke( "get", rgs );
						if ((rgtrvResult != null)
						&&  (rgtrvResult[0].getStatus() > 0)
						&&  (rgtrvResult[0].getbooleanValue( false /* default status */ ) == true)) {
							try {
								// The host must also resolve through InetAddress.getByName. Only
								// then is the entry added, and only to the in-memory list until
								// apply.
								InetAddress.getByName(sTemp);
							} catch (UnknownHostException e) {
								return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS, sItem);
							}
							m_vBypassList.addElement(sItem);
						} else
							return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS, sTemp);
					} else
						return ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS, sItem);
				} else
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

				// Reached only by the bypass branch, because the service and override branches
				// return on their own.
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			} else
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
			

		//	delete command
		case 4:
			// delete removes one service, override or bypass entry, named by the current
			// argument's value.
			if (sContainer.equals("filter")) {
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Delete a URL blocking filter service or override URL mask\r\n" +
						"  syntax 1: delete filter service=<sname>\r\n" +
						"   sname - name used to identify the service\r\n" +
						"  syntax 2: delete filter override=<urlmask>\r\n" +
						"   urlmask - URL mask to use for auto allow/block override\r\n" +
						"  syntax 3: delete filter bypass=<IP Address:port>\r\n" +
						"   logopts: [comlog=yes|no][,comlogrolloption=bytime|bysize]",
						ctxCommand);
				}
				if (sAttribute.equals("service")) {
					String sItem = rgtnvArg[iCurrentArg].getStringValue();
					int iStatus = UrlBlocking.deleteService(sItem);
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, NumberString.getPICSErr(iStatus));

					// Invalidate category cache
					m_vCategories.removeAllElements();
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
						null, ctxCommand);
				} else if (sAttribute.equals("override")) {
					String sItem = rgtnvArg[iCurrentArg].getStringValue();
					int iStatus = UrlBlocking.deleteOverride(sItem);
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, NumberString.getPICSErr(iStatus));
		
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
						null, ctxCommand);
				} else if (sAttribute.equals("bypass")) {
					String sItem = rgtnvArg[iCurrentArg].getStringValue();
					// The first entry equal to the value, ignoring case, is removed from memory
					// only; the file changes at apply. No match gives
					// TAP_ERROR_INVALID_PARAMETER_VALUE.
					for (int i = 0; i < m_vBypassList.size(); i++) {
						String bypass = (String)m_vBypassList.elementAt(i);
						if (bypass.equalsIgnoreCase(sItem)) {
							m_vBypassList.removeElementAt(i);
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
														null, ctxCommand);
						}
					}
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sItem);
				} else
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);

			} else
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		
		// Any other command index is not handled by this method.
		default:
			return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sContainer);
		}
	}

	/**
	*	Called for all interfaceTAPSettingsExtension support
	* @param idxCommand index relative to this interface
	* @param rgsArg array of arguments as discretely parsed by the appliance parser
	* @param iCurrentArg index of the current argument
	* @param ctxCommand a Context object that contains the request context
	* @return TAPReturnValue object array of return data
	*/
	public	TAPReturnValue []invoke (int idxCommand,
									String rgsArg[],
									int iCurrentArg,
									Context ctxCommand)
	{

		TAPReturnValue[] rgtrvResult = null;
		TAPReturnValue[] rgtrvResult2 = null;

		// Handles string arguments: apply (6) and cancel (7) with an empty name, get (3) and
		// verify (12), and clear (8). It also drives exportSetting, which calls it again with
		// made-up paths to build listings.
		String sCommandName = (String)ctxCommand.get ("_COMMAND_TEXT");
		String sName = rgsArg[iCurrentArg].toLowerCase();
		// Dotted form of the lower-case path, used as the ocfLogConfig key when a log option is
		// queried.
		String sNameFilter = sName.replace(' ','.');

		//	Process the commands that do not require a name argument
		//	Do these commands have a void argument type ?
		if (sName.equals("")) {
		//	do switch on commands to handle the "void" option type
			switch (idxCommand) {
			// With an empty name, 5 and 8 need a name, and 6 and 7 do their whole job here. get
			// and verify fall through with an empty path and produce the full listing.
			case 5:
			case 8:
				return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);

			//	apply command
			case 6:
				{
				// putBypassList writes the Vector contents of our
				// BypassList into the CFG file for later
				// processing on commit.
				String sTemp = putBypassList();
				if (sTemp != null) {
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, sTemp);
				}
				// Apply runs in a fixed order: write the bypass file, apply URL blocking, then
				// commit the log configuration. The first failure returns, so later steps are
				// skipped while earlier ones have already taken effect.
				int iStatus = UrlBlocking.apply(); 
				if (iStatus != 0) {
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
					NumberString.getPICSErr(iStatus));
				}
				try {
					ocfLogConfig.commit(null,null);
				} catch (CacheApplianceException cae) {
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon+2), ctxCommand);
				}
				return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand);
				}

			// cancel command
			case 7:
				{
				// Empty the in use Vector bypasslist and read it from
				// the cfg file for the next commit or apply command
				getBypassList();
				// Cancel reloads the bypass list before the other steps, so bypass edits that were
				// not applied are dropped even if UrlBlocking.cancel or the log revert fails.
				int iStatus = UrlBlocking.cancel(); 
				if (iStatus != 0) {
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE,
					NumberString.getPICSErr(iStatus));
				}
				try {
					ocfLogConfig.revert(null,null);
				} catch (CacheApplianceException cae) {
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon+2), ctxCommand);
				}
				return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand);
				}

			default:
				break;
			}
		}

		//	We have a name argument. Is it valid for this command ?
		int iContainer = sName.lastIndexOf(' ');
		// Same last-space split as in the named invoke. An empty path gives an empty container and
		// a null attribute.
		String sContainer;
		String sAttribute;
		if (iContainer == -1) {
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0,iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		//	branch to respond to specific commands.
		switch (idxCommand) {
		//	get and verify commands
		case 3:
		// get (3) and verify (12) share this code, and idxCommand == 12 is passed as the verify
		// flag to each TAPExtendedValue. When listings are built, verify leaves out lastaction,
		// actionsuccess, lastdownload, rule, limits and the category list. Results collect in
		// vReturn.
		case 12:
			{
			Vector vReturn = new Vector();
			String[] rgs = new String[1];
			boolean bvalid = true;
			if (sAttribute == null) {
				if (sContainer.length() == 0) {
					// print all filter configuration
					ctxCommand.put (RECURSIVE_DESCENT_TAG);
					// Exporting "filter" re-enters this method with container "filter" and no
					// attribute, which lists service and override names, bypass entries and the
					// log options.
					exportSetting("filter", idxCommand, ctxCommand, vReturn);
					ctxCommand.remove(RECURSIVE_DESCENT_TAG);

					// print service configurations
					rgs[0] = "filter service";
					// Calls this method for "filter service" to get the service names, one result
					// per name. The loop runs only when the first result is TAP_RESULT_SUCCESS, so
					// an empty list adds nothing here.
					rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
					ctxCommand.put (RECURSIVE_DESCENT_TAG);
					if ((rgtrvResult != null)
					&&	(rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS)) {
							for (int i = 0; i < rgtrvResult.length; i++) {
								// Synthesize 'get filter service x' request
								String sItem = "filter service ";
								String sService = rgtrvResult[i].getStringValue();
								// Exports "filter service <name>", which lists that service's
								// attributes through the branch where the container is exactly
								// "filter service".
								exportSetting(sItem+sService, idxCommand, ctxCommand, vReturn);

								//	print category overrides for each service
								ctxCommand.remove(RECURSIVE_DESCENT_TAG);
								// Lists the service's categories. For verify the values are bare
								// names, so "filter service acme category" plus " adult" yields a
								// path whose container ends in " category", and exporting it
								// returns every setting of that category.
								rgs[0] = sItem+sService+" "+"category";
								rgtrvResult2 = invoke(idxCommand, rgs, 0, ctxCommand);
								ctxCommand.put (RECURSIVE_DESCENT_TAG);
								if (rgtrvResult2 != null) {
									for (int j = 0; j < rgtrvResult2.length; j++) {
										sItem = rgs[0] + " " + rgtrvResult2[j].getStringValue();
										exportSetting(sItem, idxCommand, ctxCommand, vReturn);
									}
								}
							}
					}
					ctxCommand.remove(RECURSIVE_DESCENT_TAG);

					// get filter override configuration
					rgs[0] = "filter override";
					rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
					ctxCommand.put (RECURSIVE_DESCENT_TAG);
					if ((rgtrvResult != null)
					&&	(rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS)) {
						for (int i = 0; i < rgtrvResult.length; i++) {
							// Synthesize 'get filter override x' request
							String sItem = "filter override ";
							exportSetting(sItem+rgtrvResult[i].getStringValue(), idxCommand, ctxCommand, vReturn);
						}
					}
					ctxCommand.remove(RECURSIVE_DESCENT_TAG);

				}

				// print list of service configurations
				else if (sContainer.equals("filter")) {
					// "get filter" with no attribute returns the help text on request. Otherwise
					// it returns service names, override masks, bypass entries and each log
					// option, each gathered by re-entering this method.
					if (ctxCommand.containsKey("_Context_HelpRequest")) {
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Get one of the URL blocking filter service or override parameters\r\n" +
						"  syntax 1a: get filter service <sn> [sopts] category <cn> [copts]\r\n" +
						"      sopts: [enable | account | password | config | download\r\n" +
						"             | downloadyear | downloadmonth | downloadday | downloadtime\r\n" +
						"             | lastaction | actionsuccess | lastdownload]\r\n" +
						"      copts: [autoallow | blockunrated | threshold | limits | action | rule]\r\n" +
						"  syntax 1b: get filter service nwp [sopts] category <cn> [copts]\r\n" +
						"      sopts: [enable | blockcountries | logwordhits | flashforward | flashback]\r\n" +
						"   sn - name used to identify the service\r\n" +
						"   cn - name used to identify the category within a service\r\n" +
						"   (Notes: All service parameters will be displayed if nothing is entered\r\n" +
						"           after the word 'service'.  A list of all services will be displayed\r\n" +
						"           if <sn> is omitted.  A list of all categories will be displayed if\r\n" +
						"           if <cn> is omitted.\r\n" +
						"  syntax 2: get filter override <urlmask> [alwaysallow]\r\n" +
						"   (Notes: A list of all overrides will be displayed if nothing is entered\r\n" +
						"           after the word 'override'.)\r\n" +
						"  syntax 3: get filter [logopts | bypass]\r\n" +
						"   logopts: [comlog | comlogrolloption | comlogrollsize | comlogdeletemaxtime\r\n" +
						"            | comlogdeletemaxfiles | comlogrollperiod | comlogrolltime \r\n" +
						"            | comlogrollday | comlogrolltimezone | comlogdeleteoption \r\n" +
						"            | extlog | extlogrolloption | extlogrollsize | extlogdeletemaxtime \r\n" +
						"            | extlogdeletemaxfiles | extlogrollperiod | extlogrolltime \r\n" +
						"            | extlogrollday | extlogrolltimezone | extlogdeleteoption \r\n" +
						"            | extlogusername | extlogserverip | extlogsitename | extlogmethod \r\n" +
						"            | extloguri | extloguristem | extloguriquery | extloghttpversion \r\n" +
						"            | extloghttpstatus | extlogbytessent | extlogbytesreceived \r\n" +
						"            | extlogtimetaken | extloguseragent | extlogcookie \r\n" +
						"            | extlogreferer | extlogcachedstatus | extlogfillproxyip \r\n" +
						"            | extlogoriginip ]",
						ctxCommand);
					}

					exportSetting("filter service", idxCommand, ctxCommand, vReturn);
					exportSetting("filter override", idxCommand, ctxCommand, vReturn);
					exportSetting("filter bypass", idxCommand, ctxCommand, vReturn);
					exportSetting("filter comlog",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogrolloption",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogrollsize",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogrollperiod",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogrollday",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogrolltime",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogrolltimezone",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogdeleteoption",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogdeletemaxtime",idxCommand,ctxCommand,vReturn);
					exportSetting("filter comlogdeletemaxfiles",idxCommand,ctxCommand,vReturn);
				} else
					bvalid = false;
			} else if (sContainer.equals("filter")) {
				if (ctxCommand.containsKey("_Context_HelpRequest")) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
					"Get one of the URL blocking filter service or override parameters\r\n" +
					"  syntax 1a: get filter service <sn> [sopts] category <cn> [copts]\r\n" +
					"      sopts: [enable | account | password | config | download\r\n" +
					"             | downloadyear | downloadmonth | downloadday | downloadtime\r\n" +
					"             | lastaction | actionsuccess | lastdownload]\r\n" +
					"      copts: [autoallow | blockunrated | threshold | limits | action | rule]\r\n" +
					"  syntax 1b: get filter service nwp [sopts] category <cn> [copts]\r\n" +
					"      sopts: [enable | blockcountries | logwordhits | flashforward | flashback]\r\n" +
					"   sn - name used to identify the service\r\n" +
					"   cn - name used to identify the category within a service\r\n" +
					"   (Notes: All service parameters will be displayed if nothing is entered\r\n" +
					"           after the word 'service'.  A list of all services will be displayed\r\n" +
					"           if <sn> is omitted.  A list of all categories will be displayed if\r\n" +
					"           if <cn> is omitted.\r\n" +
					"  syntax 2: get filter override <urlmask> [alwaysallow]\r\n" +
					"   (Notes: A list of all overrides will be displayed if nothing is entered\r\n" +
					"           after the word 'override'.)\r\n" +
					"  syntax 3: get filter [logopts | bypass]\r\n" +
					"   logopts: [comlog | comlogrolloption | comlogrollsize | comlogdeletemaxtime\r\n" +
					"            | comlogdeletemaxfiles | comlogrollperiod | comlogrolltime \r\n" +
					"            | comlogrollday | comlogrolltimezone | comlogdeleteoption \r\n" +
					"            | extlog | extlogrolloption | extlogrollsize | extlogdeletemaxtime \r\n" +
					"            | extlogdeletemaxfiles | extlogrollperiod | extlogrolltime \r\n" +
					"            | extlogrollday | extlogrolltimezone | extlogdeleteoption \r\n" +
					"            | extlogusername | extlogserverip | extlogsitename | extlogmethod \r\n" +
					"            | extloguri | extloguristem | extloguriquery | extloghttpversion \r\n" +
					"            | extloghttpstatus | extlogbytessent | extlogbytesreceived \r\n" +
					"            | extlogtimetaken | extloguseragent | extlogcookie \r\n" +
					"            | extlogreferer | extlogcachedstatus | extlogfillproxyip \r\n" +
					"            | extlogoriginip ]",
					ctxCommand);
				}
				// "get filter service" lists service names only. When there are none, a single
				// TAP_RESULT_SUCCESS_EMPTY result is returned at once.
				if (sAttribute.equals("service")) {
					// list of all services
					Vector vServices = getServices();
					if (vServices.size() == 0) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,
							null,
							"filter service",
							TAP_TRV_FLAG_MULTIPLE,
							idxCommand == 12,
							ctxCommand);
					}
					for (int i = 0; i < vServices.size(); i++) {
						vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
							((UrlBlockingService)vServices.elementAt(i)).getServiceName(),
							"filter service",
							TAP_TRV_FLAG_MULTIPLE,
							idxCommand == 12,
							ctxCommand));
					}
				} else if (sAttribute.equals("override")) {
					// list of all overrides
					Vector vURLs = getOverrides();
					// Same as for services: no overrides gives an immediate
					// TAP_RESULT_SUCCESS_EMPTY result, otherwise one result per mask.
					if (vURLs.size() == 0) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,
							null,
							"filter override",
							TAP_TRV_FLAG_MULTIPLE,
							idxCommand == 12,
							ctxCommand);
					}
					for (int i = 0; i < vURLs.size(); i++) {
						vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
							((UrlBlockingOverride)vURLs.elementAt(i)).getOverrideURL(),
							"filter override",
							TAP_TRV_FLAG_MULTIPLE,
							idxCommand == 12,
							ctxCommand));
					}
				} else if (sAttribute.equals("bypass")) {
					//BypassList
					if (m_vBypassList.size() != 0) {
						// An empty bypass list adds a TAP_RESULT_SUCCESS_EMPTY entry rather than
						// returning. That keeps this branch in the combined "get filter" listing,
						// since exportSetting keeps empty results.
						String bypass;
						for (int j = 0; j < m_vBypassList.size(); j++) {
							bypass = (String)m_vBypassList.elementAt(j);
							vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
								bypass,
								"filter bypass",
								TAP_TRV_FLAG_MULTIPLE,
								idxCommand == 12,
								ctxCommand));
						}
					} else {
							vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY,
							 null,
							 "filter bypass",
							 TAP_TRV_FLAG_MULTIPLE,
							 idxCommand == 12,
						ctxCommand));
					}
				} else if (sAttribute.equals("comlog")
					|| sAttribute.equals("comlogrolloption")
					|| sAttribute.equals("comlogrollsize")
					|| sAttribute.equals("comlogrollperiod")
					|| sAttribute.equals("comlogrollday")
					|| sAttribute.equals("comlogrolltime")
					|| sAttribute.equals("comlogrolltimezone")
					|| sAttribute.equals("comlogdeleteoption")
					|| sAttribute.equals("comlogdeletemaxtime")
					|| sAttribute.equals("comlogdeletemaxfiles")) {
					// Log options are read back from ocfLogConfig with the dotted key. A null or
					// empty value is reported as failure.
					String sTemp;
					try {
						sTemp = ocfLogConfig.query(sNameFilter,null);
					} catch (CacheApplianceException cae) {
							String errMsg = cae.toString();
							int icolon = errMsg.indexOf(":");
							return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon+2), ctxCommand);
					}
					if ((sTemp == null ) || (sTemp.length() == 0))
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Query command failed, value does not exist", ctxCommand);
					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
						sTemp,
						"filter "+sAttribute,
						TAP_TRV_FLAG_SINGLE,
						idxCommand == 12,
						ctxCommand));
				}
			} else if (sContainer.startsWith("filter service")) {
				// get under "filter service" covers a service name alone, a category list, one
				// category's settings, or one attribute.
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
					"  syntax: get filter service <sn> [sopts] category <cn> [copts]\r\n" +
					"     sopts: [enable | account | password | config | download\r\n" +
					"            | downloadyear | downloadmonth | downloadday | downloadtime\r\n" +
					"            | lastaction | actionsuccess | lastdownload]\r\n" +
					"     copts: [autoallow | blockunrated | threshold | limits | action | rule]\r\n" +
					"   sn - name used to identify the service\r\n" +
					"   cn - name used to identify the category within a service\r\n" +
					"   (Notes: All service parameters will be displayed if nothing is entered\r\n" +
					"           after the word 'service'.  A list of all services will be displayed\r\n" +
					"           if <sn> is omitted.  A list of all categories will be displayed if\r\n" +
					"           if <cn> is omitted.",
					ctxCommand);
				}
				// "get filter service <sn>"
				if ("filter service".length() == sContainer.length()) {
					// When the container is exactly "filter service", the attribute is the service
					// name and every attribute of that service is exported. The "nwp" service gets
					// its own attribute set. For other services, lastaction, actionsuccess and
					// lastdownload are added only for get, and the category list is likewise
					// get-only.
					UrlBlockingService fs = new UrlBlockingService(sAttribute);
					int iStatus = UrlBlocking.getServiceParameters(fs);
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
							NumberString.getPICSErr(iStatus));

					// Print attributes of the UrlBlockingService
					String sItem = "filter service " + sAttribute + " ";
					exportSetting(sItem+"enable",idxCommand,ctxCommand,vReturn);
					if (sAttribute.equalsIgnoreCase("nwp")) {
						exportSetting(sItem+"blockcountries",idxCommand,ctxCommand,vReturn);
						exportSetting((sItem+"logwordhits"),idxCommand,ctxCommand,vReturn);
						exportSetting((sItem+"flashforward"),idxCommand,ctxCommand,vReturn);
						exportSetting((sItem+"flashback"),idxCommand,ctxCommand,vReturn);

					} else {
						exportSetting(sItem+"account",idxCommand,ctxCommand,vReturn);
						exportSetting(sItem+"password",idxCommand,ctxCommand,vReturn);
						exportSetting(sItem+"config",idxCommand,ctxCommand,vReturn);
						if (idxCommand == 3) {
							exportSetting(sItem+"lastaction",idxCommand,ctxCommand,vReturn);
							exportSetting(sItem+"actionsuccess",idxCommand,ctxCommand,vReturn);
							exportSetting(sItem+"lastdownload",idxCommand,ctxCommand,vReturn);
						}
						exportSetting(sItem+"download",idxCommand,ctxCommand,vReturn);
						exportSetting(sItem+"downloadyear",idxCommand,ctxCommand,vReturn);
						exportSetting(sItem+"downloadmonth",idxCommand,ctxCommand,vReturn);
						exportSetting(sItem+"downloadday",idxCommand,ctxCommand,vReturn);
						exportSetting(sItem+"downloadtime",idxCommand,ctxCommand,vReturn);
					}
					if (idxCommand == 3)
						exportSetting(sItem+"category",idxCommand,ctxCommand,vReturn);
				} else {
					// Otherwise sItem is everything between "filter service" and the attribute,
					// for example "acme" or "acme category adult".
					String sItem = sContainer.substring("filter service".length()).trim();

					// Check for category setting
					int iPos = sItem.indexOf(" category");
					String sService;
					// sService is set only when the remainder contains " category", meaning the
					// request targets categories.
					if (iPos != -1)
						sService = sItem.substring(0, iPos).trim();
					else
						sService = null;

					// Process "category" suffix - all settings of one category
					if (sItem.endsWith(" category")) {
						// A remainder ending in " category" means the attribute is a category
						// name, and all of that category's settings are returned. Example: "filter
						// service acme category adult" gives sItem "acme category", iPos 4,
						// service "acme" and category "adult".
						sService = sItem.substring(0, iPos).trim();
						getCategories(sService);
						for (int i = 0; i < m_vCategories.size(); i++) {
							UrlBlockingCategory fsc = (UrlBlockingCategory)m_vCategories.elementAt(i);
							if (fsc.getCategoryName().equalsIgnoreCase(sAttribute) == true) {
								// Rule and limits appear only in get output. verify lists
								// autoallow, blockunrated, action, threshold and helpurl.
								if (idxCommand == 3)
									vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
										getRule(sService, sAttribute, fsc),
										sContainer + " " + sAttribute + " " + "rule",
										TAP_TRV_FLAG_SINGLE,
										idxCommand == 12,
										ctxCommand));
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
									fsc.getGreenList() ? "yes" : "no",
									sContainer + " " + sAttribute + " " + "autoallow",
									TAP_TRV_FLAG_SINGLE,
									idxCommand == 12,
									ctxCommand));
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, 
									fsc.getBlockUnrated() ? "yes" : "no",
									sContainer + " " + sAttribute + " " + "blockunrated",
									TAP_TRV_FLAG_SINGLE,
									idxCommand == 12,
									ctxCommand));
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
									getActionString(fsc.getAction()),
									sContainer + " " + sAttribute + " " + "action",
									TAP_TRV_FLAG_SINGLE,
									idxCommand == 12,
									ctxCommand));
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
									fsc.getLimitLabel(),
									sContainer + " " + sAttribute + " " + "threshold",
									TAP_TRV_FLAG_SINGLE,
									idxCommand == 12,
									ctxCommand));
								if (idxCommand == 3) {
									Vector vLimits = getLimits(sService, sAttribute);
									if (vLimits.size() != 0) {
										for (i = 0; i < vLimits.size(); i++) {
											vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
												(String)vLimits.elementAt(i),
												sContainer + " " + sAttribute + " " + "limits",
												TAP_TRV_FLAG_MULTIPLE,
												idxCommand == 12,
												ctxCommand));
										}
									} else {
										vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY,
											null,
											sContainer + " " + sAttribute + " " + "limits",
											TAP_TRV_FLAG_MULTIPLE,
											idxCommand == 12,
											ctxCommand));
									}
								}
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
										fsc.getHelpURL(),
										sContainer + " " + sAttribute + " " + "helpurl",
										TAP_TRV_FLAG_SINGLE,
										idxCommand == 12,
										ctxCommand));
								// Returns directly, so this branch never reaches the "is not
								// configured" check at the end.
								rgtrvResult = new TAPReturnValue[vReturn.size()];
								vReturn.copyInto(rgtrvResult);
								ctxCommand.setResult(TAP_RESULT_SUCCESS);
								return rgtrvResult;
							}
						}
						// No cached category matched the name.
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
					}

					if (sService != null) {
						getCategories(sService);
						// A path "acme category adult threshold" gives sItem "acme category adult"
						// and category "adult", taken from after " category " as in the set code.
						String sCategory = sItem.substring(iPos+1+" category".length());
						UrlBlockingCategory fsc = findCategory(sService,sCategory);
						if (fsc == null)
							return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, sAttribute);
						int iStatus = UrlBlocking.getCategoryParameters(sService, fsc);
						if (iStatus != 0) {
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
								NumberString.getPICSErr(iStatus));
						}
						if (sAttribute.equals("greenlist") || sAttribute.equals("autoallow")) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								fsc.getGreenList() ? "yes" : "no",
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
						} else if (sAttribute.equals("blockunrated")) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, 
								fsc.getBlockUnrated() ? "yes" : "no",
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
						} else if (sAttribute.equals("action")) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								getActionString(fsc.getAction()),
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
						} else if (sAttribute.equals("threshold")) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								fsc.getLimitLabel(),
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
						} else if (sAttribute.equals("rule")) {
							// The rule is not stored; getRule derives it from the green-list flag,
							// threshold label and action.
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								getRule(sService, sCategory, fsc),
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
						} else if (sAttribute.equals("helpurl")) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
									fsc.getHelpURL(),
									sContainer + " " + sAttribute,
									TAP_TRV_FLAG_SINGLE,
									idxCommand == 12,
									ctxCommand);
						} else if (sAttribute.equals("limits")) {
							// limits gives one result per label, or a single
							// TAP_RESULT_SUCCESS_EMPTY result for a category without labels.
							// Attributes not matched in this block fall through to the service
							// lookup below, with the full remainder as the service name.
							Vector vLimits = getLimits(sService, sCategory);
							if (vLimits.size() == 0) {
								return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,
									null,
									sContainer + " " + sAttribute,
									TAP_TRV_FLAG_MULTIPLE,
									idxCommand == 12,
									ctxCommand);
							} else {
								for (int i = 0; i < vLimits.size(); i++) {
									vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
										(String)vLimits.elementAt(i),
										sContainer + " " + sAttribute,
										TAP_TRV_FLAG_MULTIPLE,
										idxCommand == 12,
										ctxCommand));
								}
								rgtrvResult = new TAPReturnValue[vReturn.size()];
								vReturn.copyInto(rgtrvResult);
								ctxCommand.setResult(TAP_RESULT_SUCCESS);
								return rgtrvResult;
							}
						}
					}

					// For a plain service attribute, the service is read again and the requested
					// field returned.
					UrlBlockingService fs = new UrlBlockingService(sItem);
					int iStatus = UrlBlocking.getServiceParameters(fs);
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
							NumberString.getPICSErr(iStatus));
					if (sAttribute.equals("enable")) {
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
								fs.getEnabled() ? "yes" : "no",
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
					} else if (sAttribute.equals("config")) {
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
							fs.getConfigURL(),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("download")) {
						String sTemp = String.valueOf(fs.getDownloadFrequency());
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
							sTemp,
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("downloadyear")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
							new Integer(fs.getYear()),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("downloadmonth")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
							new Integer(fs.getMonth()),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("downloadday")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
							new Integer(fs.getDay()),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("downloadtime")) {
						// The hour is not padded; the minutes are padded to two digits, so hour 7
						// and minute 5 give "7:05".
						int iHour = fs.getHour();
						int iMinute = fs.getMinute();
						String sTemp = iHour + ":";
						if (iMinute < 10) sTemp += "0";
						sTemp += iMinute;
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
							sTemp,
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("account")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
							fs.getAccountName(),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("password")) {
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
							fs.getAccountPassword(),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("lastaction")) {
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
							fs.getLastAction(),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("actionsuccess")) {
						// actionsuccess holds a status code, shown as its getPICSErr text.
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
							NumberString.getPICSErr(fs.getActionSuccess()),
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else if (sAttribute.equals("lastdownload")) {
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
							fs.getLastDownloadDateTime(),
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
					} else if (sAttribute.equals("category")) {
						// Lists the service's cached categories. For verify the values are bare
						// names; for get they add the display name between bars, such as "adult
						// |Adult Sites|". The results go into vReturn and are returned by the
						// shared code at the end.
						getCategories(sItem);
						if (m_vCategories.size() == 0) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,
								null,
								"filter service x category",
								TAP_TRV_FLAG_MULTIPLE,
								idxCommand == 12,
								ctxCommand);
						} else {
							for (int i = 0; i < m_vCategories.size(); i++) {
								UrlBlockingCategory fsc = (UrlBlockingCategory)m_vCategories.elementAt(i);
								String sTemp;
								if (idxCommand == 12) {
									sTemp = fsc.getCategoryName();
								} else {
									sTemp = fsc.getCategoryName() + " |" + fsc.getCategoryDisplay() + "|";
								}
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,
									sTemp,
									sContainer + " " + sAttribute,
									TAP_TRV_FLAG_MULTIPLE,
									idxCommand == 12,
									ctxCommand));
							}
						}
					} else if (sAttribute.equals("blockcountries")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								fs.getBlockCountries() ? "yes" : "no",
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
					} else if (sAttribute.equals("logwordhits")) {
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
									fs.getLogWordHits() ? "yes" : "no",
									sContainer + " " + sAttribute,
									TAP_TRV_FLAG_SINGLE,
									idxCommand == 12,
									ctxCommand);
					} else if (sAttribute.equals("flashforward")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								new Integer(fs.getLookAhead()),
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
					} else if (sAttribute.equals("flashback")) {
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								new Integer(fs.getLookBack()),
								sContainer + " " + sAttribute,
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand);
					}
					else
						bvalid = false;

				}
			}
			else if (sContainer.startsWith("filter override")) {
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
					"Get one of the URL blocking filter override parameters\r\n" +
					"  syntax: get filter override <urlmask> [alwaysallow]\r\n" +
					"   (Notes: A list of all overrides will be displayed if nothing is entered\r\n" +
					"           after the word 'override'.)",
					ctxCommand);
				}
				if ("filter override".length() == sContainer.length()) {
					// When the container is exactly "filter override", the attribute is the mask
					// and its alwaysallow value is exported.
					UrlBlockingOverride fo = new UrlBlockingOverride(sAttribute);
					int iStatus = UrlBlocking.getOverride(fo);
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
							NumberString.getPICSErr(iStatus));

					String sItem = "filter override " + sAttribute + " ";
					exportSetting(sItem+"alwaysallow",idxCommand,ctxCommand,vReturn);
				} else {
					// For a deeper path, the mask is the text after "filter override", and
					// alwaysallow is the only attribute that can be read.
					String sItem = sContainer.substring("filter override".length()).trim();
					UrlBlockingOverride fo = new UrlBlockingOverride(sItem);
					int iStatus = UrlBlocking.getOverride(fo);
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,
							NumberString.getPICSErr(iStatus));
					if (sAttribute.equals("alwaysallow")) {
						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
							fo.getAlwaysAllow() ? "yes" : "no",
							sContainer + " " + sAttribute,
							TAP_TRV_FLAG_SINGLE,
							idxCommand == 12,
							ctxCommand);
					} else
						bvalid = false;
				}
			} else {
				bvalid = false;
			}
			if (bvalid) {
				// A recognized path that collected no values returns one TAP_RESULT_SUCCESS_EMPTY
				// result with "<name> is not configured". Otherwise vReturn is copied into the
				// result array.
				if (vReturn.size() == 0) {
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS_EMPTY, sName + " is not configured", ctxCommand);
				}
				rgtrvResult = new TAPReturnValue[vReturn.size()];
				vReturn.copyInto(rgtrvResult);
				ctxCommand.setResult(TAP_RESULT_SUCCESS);
				return rgtrvResult;
			}
			// Unrecognized paths break out and reach the final return with rgtrvResult still null,
			// which exportSetting ignores.
			break;
			}

		// Command 5, apply and cancel do nothing when given a name; the final return yields null.
		case 5:
		case 6:
		case 7:
			break;

		//	clear command
		case 8:
			// clear wipes services and overrides through UrlBlocking at once. Clearing bypass only
			// empties the in-memory list, which apply then writes out as an empty file.
			if (sContainer.equals("filter")) {
				if (ctxCommand.containsKey("_Context_HelpRequest") ) {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Clear all URL blocking filter services or override URL masks\r\n" +
						"  syntax 1: clear filter service\r\n" +
						"  syntax 2: clear filter override\r\n" +
						"  syntax 3: clear filter bypass",
						ctxCommand);
				}
				// "clear filter" without an item names nothing to clear.
				if (sAttribute == null)
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
					
				if (sAttribute.equals("service")) {
					int iStatus = UrlBlocking.deleteAllServices();
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(
							TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("override")) {
					int iStatus = UrlBlocking.deleteAllOverrides();
					if (iStatus != 0)
						return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getPICSErr(iStatus));
					return TAPReturnValue.makeReturnValue(
							TAP_RESULT_SUCCESS, null, ctxCommand);
				} else if (sAttribute.equals("bypass")) {
					m_vBypassList.removeAllElements();
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand);
				} else
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
			} else
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);


		default:
			return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND, sContainer);
		}	//	switch (idxCommand)
		
		return rgtrvResult;
	}

	/**
	 * Maps 0 and 1, the ACTION_BLOCK and ACTION_MONITOR values, to the names that set accepts; any
	 * other code shows "?".
	 */
	private String getActionString(int iAction) {
			switch(iAction) {
					case 0:
							return "Block";
					case 1:
							return "Monitor";
			}
			
			return "?";
	}

	/** Get the rule name that summarizes a category's settings */
	private String getRule(String sService, String sCategory, UrlBlockingCategory fsc) {
		// Derives the rule name that a set "rule" command would have produced. Label 0 and label 1
		// of the category's limits are taken as the two fixed thresholds; with fewer than two
		// labels both become "?".
		String sLowest;
		String sHighest;
		String sRule = "?";
		
		Vector vLimits = getLimits(sService, sCategory);
		if (vLimits.size() > 1) {
			sLowest = (String)vLimits.elementAt(0);
			sHighest = (String)vLimits.elementAt(1);
		} else {	
			sLowest = "?";
			sHighest = "?";
		}

		// Checks run in order: green-list first, then a threshold equal to label 1, then the
		// action. Example: green-list off, threshold equal to label 1 and action 1 give "Ignore",
		// not "Monitor". An action other than 0 or 1 leaves "?".
		if (fsc.getGreenList()) {
			sRule = "AlwaysAllow";
		} else if (fsc.getLimitLabel().equalsIgnoreCase(sHighest)) {
			sRule = "Ignore";
		} else if (fsc.getAction() == ACTION_MONITOR) {
			sRule = "Monitor";
		} else if (fsc.getAction() == ACTION_BLOCK){
			sRule = "Block";
		}
		return sRule;
	}

	/**
	 * Run the command for the given name and append its successful results to vReturn
	 */
	private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn) {
		// Runs the string invoke for one made-up path with the caller's command index and context,
		// so the result has the same shape as a direct get or verify.
		String[] rgs = new String[1];
		rgs[0] = sName;
		TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
		if (rgtrvResult != null) {
			int iStatus = rgtrvResult[0].getStatus();
			// Only the first result's status is checked. When it is success or success-empty, all
			// results are appended; otherwise everything from this path is dropped without an
			// error.
			if ((iStatus == TAP_RESULT_SUCCESS) || (iStatus == TAP_RESULT_SUCCESS_EMPTY)) {
				for (int i = 0; i < rgtrvResult.length; i++)
					vReturn.addElement(rgtrvResult[i]);
			}
		}
	}

	/** Find a parameter value in the TAPNamedValue array */
	private String findParameter(String sName, TAPNamedValue rgtnvArg[], int iCurrentArg)
	{
		// Exact, case-sensitive match against the full argument name, such as "filter account".
		// The first match wins, and null means the argument is absent.
		int imax = rgtnvArg.length;
		for (int icur = 0; icur < imax; ++icur) {
			if (sName.equals(rgtnvArg[icur].getName()))
				return rgtnvArg[icur].getStringValue();
		}
		return null;
	}

	/** Find an integer parameter value in the TAPNamedValue array */
	private int findIntParameter(String sName, TAPNamedValue rgtnvArg[], int iCurrentArg)
	{
		// Matches by suffix, so "filter service acme downloadyear" matches "downloadyear". Returns
		// -1 when no name matches, which callers read as "not given".
		int imax = rgtnvArg.length;
		for (int icur = 0; icur < imax; ++icur) {
			// Handle case where 'name' returned as 'service name', etc.
			if (rgtnvArg[icur].getName().endsWith(sName))
				return rgtnvArg[icur].getintValue();
		}
		return -1;
	}

	/** Find a string parameter value in the TAPNamedValue array */
	private String findStringParameter(String sName, TAPNamedValue rgtnvArg[], int iCurrentArg)
	{
		// Same suffix match as findIntParameter, returning the string value or null.
		int imax = rgtnvArg.length;
		for (int icur = 0; icur < imax; ++icur) {
			// Handle case where 'name' returned as 'service name', etc.
			if (rgtnvArg[icur].getName().endsWith(sName))
				return rgtnvArg[icur].getStringValue();
		}
		return null;
	}

	/**
	 * Find a bypass item
	 * @param bypass
	 * @return string or null if not found
	 */
	private String findBypass(String bypass) {
		// Searches ignoring case and returns the stored spelling; add uses a non-null result to
		// refuse a duplicate entry.
		for (int i = 0; i < m_vBypassList.size(); i++) {
			String b = (String)m_vBypassList.elementAt(i);		
			if (b.equalsIgnoreCase(bypass))
				return b;
		}
		return null;
	}


}

/*
 * Carries settings commands such as set, get, add, remove, apply, export and import from a text
 * command line to the settings handler extensions, which are grouped by context name. parse splits
 * the text into names or name=value pairs and resolves each name through discoverName and
 * discoverContext. It lets handlers reject the command, then hands it to the executer, whose
 * invoke call reaches invoke here. invoke folds aliases, checks the user, maps the command to an
 * index and calls every handler registered under each argument's context, gathering their results;
 * export writes those results out as command lines. The Context hashtable caches resolved names
 * and the current settings prefix, m_bApplyPending tracks unapplied changes, and setExecuter must
 * be called before initializeInstance.
 */
package com.novell.appliance.Extensions.TAPExtensions;

import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.SortOutputStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.interfaceTAPExportSetting;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.ApplianceTransactionParser;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TAPExtension_Settings
	implements interfaceTransactionParserExtension,
							interfaceTransactionExecuterExtension,
							CommandStrings,
							LocalizedServerStrings,
							LocalizedStrings
{
	/**
	 * Context key under which discoverName stores the parent prefix of a name it resolved from the
	 * root, so that later short names are tried relative to that prefix first.
	 */
	public static final String CONTEXT_CURRENT_SETTINGS = "TAPSettingsContext_Current";
	/**
	 * Marker put into the context the first time import or export file arguments are handled, so
	 * that the file-argument handling runs only once for that context.
	 */
	private static final String CONTEXT_EXPORT_PROCESSING = "TAPSettingsContext_Processing_Export";
	/**
	 * Message returned with status -1 when a file just written turns out to be zero bytes long.
	 */
	private static final String IMPORT_EXPORT_FLOPPY_ERROR = "An error occurred trying to export to the configuration file";
	/**
	 * Loads the settings extensions from the given package path and is handed to the extender
	 * built in setExecuter.
	 */
	private ApplianceExtensionManager m_aem;
	/**
	 * Grouped extension manager, read as a Hashtable whose keys are context names ("" is the root)
	 * and whose values are Vectors of handler objects.
	 */
	private TAPExtension_SettingsExtender m_sqe;

	// Extension initialization
	public TAPExtension_Settings()
	{
		super();
		// The extender is built only in setExecuter, because its handlers need the executer as
		// they are set up.
		m_sqe = null;

		m_bApplyPending = false;
		m_aem = new ApplianceExtensionManager("com/novell/appliance/Extensions/TAPSettingsExtensions",
																		null);
	}

	// Transaction Executer interface
	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;
	/**
	 * Only the first call takes effect, and later calls are ignored; m_ate is assigned before the
	 * extender is built because the extender's setExecuterInstanceOf reads owner.m_ate for each
	 * handler.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if(m_ate == null)
		{
			m_ate = ate;
			m_sqe =
				new TAPExtension_SettingsExtender(this,
																					m_aem);
		}
	}

	/**
	 * Runs the handler initializers once. It relies on setExecuter having set m_ate and m_sqe,
	 * otherwise both are still null here.
	 */
	public void initializeInstance()
	{
		if(m_bInitialized == false)
		{
			m_bInitialized = true;
			// The token returned by Lock is handed back to Unlock, so the handler initializers run
			// while the executer is locked.
			int iLock = m_ate.Lock();
			m_sqe.callInitializers();
			m_ate.Unlock(iLock);
		}
	}

	/**
	 * These command names include aliases that invoke folds into a smaller set before dispatch,
	 * for example query, get and show all become list.
	 */
	public String[] publishCommandNames()
	{
		String[] sReturn = {"set",
												"get",
												"query",
												"show",
												"delete",
												"remove",
												"export",
												"import",
												"put",
												"add",
												"exists",
												"list",
												"apply",
												"commit",
												"cancel",
												"revert",
												"clear",
												"shutdown",
												"restart",
												"halt",
												"clearscreen",
												"scan",
												"help",
												"factorysettings",
												"version",
												"cls",
												"resetlearnedroutes",
												"updateclones",
												"restorefromclones"};
		return sReturn;
	}

	/**
	 * Builds help text by asking each handler in the root group "" to list its items for the given
	 * command index, sorting the lines together through SortOutputStrings. The last two characters
	 * of the sorted text are dropped. For example, sorted text "a\r\nb\r\n" yields sBase +
	 * "\r\na\r\nb".
	 */
	private String queryExtensionHelpItems(String sBase,
																				 int idxCommand)
	{
		String sTemp;
		SortOutputStrings sos = new SortOutputStrings();

		// Only the root group is consulted, so the help lists only the top-level items.
		Object oGroup = ((Hashtable) m_sqe).get("");
		if(oGroup != null)
		{
			Enumeration enumGroup = ((Vector) oGroup).elements();
			while(enumGroup.hasMoreElements())
			{
				Object oHandler = enumGroup.nextElement();
				if(oHandler instanceof interfaceTAPSettingsExtension)
				{
					sos.sort(((interfaceTAPSettingsExtension) oHandler).
						listContainerItems(3, idxCommand, ""));
				}
			}
		}
		sTemp = sos.toString();
		return sBase + "\r\n" + sTemp.substring(0, (sTemp.length() - 2));
	}

  /**
   * Runs one settings command. It folds aliases, denies changing commands to non-config users,
   * maps the command to an index and validates the arguments. It answers help and handles file
   * arguments for import and export, then calls every handler under each argument's context and
   * collects their results. Export and apply also write files, and the apply-pending flag is
   * updated at the end.
   */
  public TAPReturnValue[] invoke(String sCommandName,
  																Object rgArgs[],
  																Context ctxCommand)
  {
  	TAPReturnValue rgtrvReturn[] = null;
  	String sName;
		Object oGroup;
		Enumeration enumGroup;
		Object oHandler;
  	boolean bComplexType;
		TAPReturnValue rgtrvTempReturn[];
  	Vector vReturn = null;
  	int j;
  	int idxCommand;
  	String sContext;
  	boolean bCommitCopy = false;
  	boolean bExportProcessing = false;
  	int i;
  	String sFileDir = null;
  	String sFileName = null;
  	String sFilePath = null;
  	// A user name of config, in any letter case, or no user name at all, leaves bViewUser false.
  	// Any other user gets result -31 from every command that changes state.
  	Object oUser = ((Hashtable) ctxCommand).get("_Context_UserName");
		boolean bViewUser = (oUser != null) && (((String) oUser).equalsIgnoreCase("config") == false);
  	// Reduce the command before switch statement
  	sCommandName = sCommandName.toLowerCase();
  	((Hashtable) ctxCommand).put("_COMMAND_TEXT",
  																sCommandName);
  	// _COMMAND_TEXT has already been stored with the lowercased command as typed, before these
  	// aliases are folded: query, get and show become list, put becomes set, delete becomes remove,
  	// commit becomes apply, and revert becomes cancel.
  	if(sCommandName.equals("query") ||
  		 sCommandName.equals("get") ||
  		 sCommandName.equals("show"))
  	{
  		sCommandName = "list";
  	}
  	else if(sCommandName.equals("put"))
  	{
  		sCommandName = "set";
  	}
  	else if(sCommandName.equals("delete"))
  	{
  		sCommandName = "remove";
  	}
  	else if(sCommandName.equals("commit"))
  	{
  		sCommandName = "apply";
  	}
  	else if(sCommandName.equals("revert"))
  	{
  		sCommandName = "cancel";
  	}

  	// Determine command type required
  	if(sCommandName.equals("set") == true)
  	{
			// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		// idxCommand is the code passed to each handler's invoke. bComplexType true means the
  		// arguments must be TAPNamedValue pairs, and false means they must be plain name strings.
  		idxCommand = 1;
  		bComplexType = true;
  	}
  	else if(sCommandName.equals("add") == true)
  	{
			// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 2;
  		bComplexType = true;
  	}
  	else if(sCommandName.equals("list") == true)
  	{
  		idxCommand = 3;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("remove") == true)
  	{
			// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 4;
  		bComplexType = true;
  	}
  	else if(sCommandName.equals("exists") == true)
  	{
  		idxCommand = 5;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("apply") == true)
  	{
			// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 6;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("cancel") == true)
  	{
  		// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 7;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("clear") == true)
  	{
  		// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 8;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("shutdown") == true)
		{
			// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
		  idxCommand = 9;
			bComplexType = false;
		}
		else if(sCommandName.equals("restart") == true)
		{
			// if the user is config then skip past the permission test
			if(bViewUser)
			    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
		      idxCommand = 10;
		      bComplexType = false;
		}
		else if(sCommandName.equals("updateclones") == true)
		{
  		// if the user is config then skip past the permission test
			if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
		  idxCommand = 15;
			bComplexType = false;
		}
		else if(sCommandName.equals("restorefromclones") == true)
		{
  		// if the user is config then skip past the permission test
			if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
		  idxCommand = 16;
			bComplexType = false;
		}
  	else if(sCommandName.equals("halt") == true)
  	{
  		// if the user is config then skip past the permission test
			if(bViewUser)
				return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		// halt shares index 10 with restart, so handlers receive the same code for both.
  		idxCommand = 10;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("export") == true)
  	{
  		// if the user is config then skip past the permission test
			if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		// Export is index 12 and import is index 11; the file-argument block and the export writer
  		// below test for these numbers.
  		idxCommand = 12;
			bComplexType = false;
  	}
  	else if(sCommandName.equals("import") == true)
  	{
  		// if the user is config then skip past the permission test
			if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 11;
			bComplexType = false;
  	}
  	else if(sCommandName.equals("factorysettings") == true)
  	{
  		// if the user is config then skip past the permission test
			if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
  		idxCommand = 13;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("version") == true)
  	{
  		idxCommand = 14;
  		bComplexType = false;
  	}
  	else if(sCommandName.equals("resetlearnedroutes") == true)
	{
		// if the user is config then skip past the permission test
		if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
		// resetlearnedroutes is carried out here directly rather than by a handler, and a help
		// request returns its syntax text without running anything.
		if(ctxCommand.containsKey("_Context_HelpRequest"))
			return TAPReturnValue.makeReturnValue(1,
																						"This will cause the server to discard all learned routes for the appliance\r\n  syntax: resetlearnedroutes",
																						ctxCommand);
		// The outcome of the console command is not checked; the command always reports result 1.
		CommandLine.ExecuteCommand("reset router");
		return ctxCommand.setResult(1);
	}
	else if((sCommandName.equals("clearscreen") == true) ||
					(sCommandName.equals("cls") == true))
	{
		// clearscreen and cls only report success and call no handler; scan below does the same
		// for permitted users.
		return ctxCommand.setResult(1);
	}
	else if(sCommandName.equals("scan") == true)
	{
		// if the user is config then skip past the permission test
		if(bViewUser)
		    return TAPReturnValue.makeReturnValue(-31,null,ctxCommand);
		return ctxCommand.setResult(1);
	}
  	else if((sCommandName.length() == 0) &&
  				  (ctxCommand.containsKey("_Context_HelpRequest")))
  	{
  		// An empty command name with a help request returns the full command summary.
  		return TAPReturnValue.makeReturnValue(1,
																						"  add             - add a value to a multi-valued setting\r\n  apply           - make all changes active on the appliance\r\n  cancel          - discard all changes to the appliance since the last apply\r\n  clear           - clear all values for a multi-valued setting\r\n  export          - write appliance settings to a file\r\n  get             - retrieve a setting from the appliance (alias: list, query)\r\n  import          - read appliance settings from a file\r\n  remove          - remove a value from a multi-valued setting (alias: delete)\r\n  set             - change a value on the appliance (alias: put)\r\n  factorysettings - restore appliance to original factory settings\r\n  clearscreen     - clear all text on the screen\r\n  resetlearnedroutes - clear all dynamically learned routes\r\n  restart         - re-initialize the appliance\r\n  version         - display the version of the appliance\r\n  scan            - rescan disk drives on the appliance\r\n  shutdown        - shut the appliance down so the power can be turned off\r\n  updateclones    - update clone image with the current appliance image\r\n  restorefromclones - restore clone image over the current appliance image",
																						ctxCommand);
  	}
  	else
  	{
  		// no valid command found
  		return ctxCommand.setResult(-3);
  	}

  	// Commands that take names only get the names of named values
  	if((bComplexType == false) && (rgArgs instanceof TAPNamedValue[]))
  	{
  		// Simple commands keep only the names, so a TAPNamedValue("x",5) becomes "x" and its value
  		// is dropped before the type check below.
  		String[] rgsArgs = new String[rgArgs.length];
  		for(i = 0; i < rgArgs.length; i++)
  		{
  			rgsArgs[i] = ((TAPNamedValue) rgArgs[i]).getName();
  		}
  		rgArgs = rgsArgs;
  	}

  	// Validate the values list
  	if(((bComplexType == true) && ((rgArgs instanceof TAPNamedValue[]) == false)) ||
  		 ((bComplexType == false) && ((rgArgs instanceof String[]) == false)))
  	{
  		// incorrect input parameters
  		return ctxCommand.setResult(-4);
  	}

  	// Check for an empty list
  	if(rgArgs.length == 0)
  	{
  		// This is reached only after the array type has been accepted; an empty array gives -6.
  		return ctxCommand.setResult(-6);
  	}
  	// Only the first argument decides whether this is a bare help request, either an empty name or
  	// "?".
  	sName = bComplexType ? ((TAPNamedValue) (rgArgs[0])).getName() : (String) rgArgs[0];
  	if((ctxCommand.containsKey("_Context_HelpRequest") == true) &&
  		 ((sName.equals("") == true) || (sName.equals("?") == true)))
  	{
  		String sHelpText;

  		// Commands whose targets are handler items (1, 2, 3, 4 and 8) append the root items listed
  		// by the handlers. Others use fixed text, and any index without a case, such as 5, 9, 10
  		// or 14 through 16, gets the full command summary.
  		switch(idxCommand)
  		{
  			case 1:
  				sHelpText = queryExtensionHelpItems("Change the value of a setting on the appliance\r\n  syntax: set <Name>=<Value>[,<Name>=<Value> ...] (alias: put)",
  																			idxCommand);
  				break;

  			case 2:
  				sHelpText = queryExtensionHelpItems("Add a value to a multi-valued setting\r\n  syntax: add <Name>=<Value>[,<Name>=<Value> ...]",
  																			idxCommand);
  				break;

  			case 3:
  				sHelpText = queryExtensionHelpItems("Display a value from the appliance\r\n  syntax: get <Name>[,<Name> ...] (alias: list, query)",
  																			idxCommand);
  				break;

  			case 4:
  				sHelpText = queryExtensionHelpItems("Remove a value from the list of values for a multi-valued setting\r\n  syntax: remove <Name>=<Value>[,<Name>=<Value> ...] (alias: delete)",
  																			idxCommand);
  				break;

  			case 6:
  				sHelpText = "Make all changes active on the appliance\r\n  syntax: apply";
  				break;

  			case 7:
  				sHelpText = "Discard all changes that are pending since the last apply command\r\n  syntax: cancel";
  				break;

  			case 8:
  				sHelpText = queryExtensionHelpItems("Clear all values assigned to a multi-valued setting\r\n  syntax: clear <Name>",
  																			idxCommand);
  				break;

  			case 11:
  				sHelpText = "Set appliance settings to those found in the given file\r\n  syntax: import <FileName> [floppy]";
  				break;

  			case 12:
  				sHelpText = "Write current appliance settings to a file\r\n  syntax: export <FileName> [floppy]";
  				break;
				case 13:
					sHelpText = "Restore appliance settings to those that were shipped from the factory\r\n  syntax: factorysettings";
  				break;
  			default:
  				sHelpText = "  add             - add a value to a multi-valued setting\r\n  apply           - make all changes active on the appliance\r\n  cancel          - discard all changes to the appliance since the last apply\r\n  clear           - clear all values for a multi-valued setting\r\n  export          - write appliance settings to a file\r\n  get             - retrieve a setting from the appliance (alias: list, query)\r\n  import          - read appliance settings from a file\r\n  remove          - remove a value from a multi-valued setting (alias: delete)\r\n  set             - change a value on the appliance (alias: put)\r\n  factorysettings - restore appliance to original factory settings\r\n  clearscreen     - clear all text on the screen\r\n  resetlearnedroutes - clear all dynamically learned routes\r\n  restart         - re-initialize the appliance\r\n  version         - display the version of the appliance\r\n  scan            - rescan disk drives on the appliance\r\n  shutdown        - shut the appliance down so the power can be turned off\r\n  updateclones    - update clone image with the current appliance image\r\n  restorefromclones - restore clone image over the current appliance image";
  				break;
  		}
			return TAPReturnValue.makeReturnValue(1,
																						sHelpText,
																						ctxCommand);
  	}

  	// Special handling for import/export commands
  	if(((idxCommand == 12) ||
  			(idxCommand == 11)) &&
  		 (ctxCommand.containsKey(CONTEXT_EXPORT_PROCESSING) == false))
  	{
  		// From here import and export arguments are treated as a file name and an optional
  		// location keyword, not as setting names.
  		ctxCommand.put(CONTEXT_EXPORT_PROCESSING);
  		bExportProcessing = true;
  		// Import and export are simple commands, so the arguments are Strings. An empty array was
  		// already rejected above, so in practice this catches the single empty name, as in
  		// "export" with nothing after it.
  		if((rgArgs.length == 0) || ((rgArgs.length == 1) && (((String) rgArgs[0]).length() == 0)))
  		{
				if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(1,
																								(idxCommand == 12) ? "Write current appliance settings to a file\r\n  syntax: export <FileName> [floppy]" : "Set appliance settings to those found in the given file\r\n  syntax: import <FileName> [floppy]",
																								ctxCommand);
				return ctxCommand.setResult(-6);
  		}
  		// At most two arguments are accepted: a file name and one location keyword.
  		if(rgArgs.length > 2)
  		{
  			if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(1,
																								(idxCommand == 12) ? "Write current appliance settings to a file\r\n  syntax: export <FileName> [floppy]" : "Set appliance settings to those found in the given file\r\n  syntax: import <FileName> [floppy]",
																								ctxCommand);
  			return ctxCommand.setResult(-5);
  		}
			// The second argument picks the folder. "default" is allowed only for import, since
			// export gets -14; "system" and "floppy" use fixed folders; "screen" gives an empty
			// folder, which later sends output to a buffer. ":name" picks a subfolder under the
			// proxy folder once isSubFolderName accepts it, and any other word gives -4.
			if(rgArgs.length == 2)
			{
				if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(1,
																								(idxCommand == 12) ? "The 'floppy' keyword tells the appliance that the exported file is to be\r\nwritten onto a floppy disk located in the floppy drive of the appliance\r\n  syntax: export <FileName> [floppy]" : "The 'floppy' keyword tells the appliance that the imported file is to be\r\nread from a floppy disk located in the floppy drive of the appliance\r\n  syntax: import <FileName> [floppy]",
																								ctxCommand);
				if(((String) rgArgs[1]).equalsIgnoreCase("default"))
				{
					if(idxCommand == 12)
						return ctxCommand.setResult(-14);
					sFileDir = "sys:\\etc\\proxy\\appliance\\config\\default\\";
				}
				else if(((String) rgArgs[1]).equalsIgnoreCase("system"))
				{
					sFileDir = "sys:\\etc\\proxy\\appliance\\config\\system\\";
				}
				else if(((String) rgArgs[1]).equalsIgnoreCase("floppy"))
				{
					sFileDir = "a:\\";
				}
				else if(((String) rgArgs[1]).equalsIgnoreCase("screen"))
				{
					sFileDir = "";
				}
				else if(((String) rgArgs[1]).startsWith(":"))
				{
					// For example, ":logs" gives the folder "sys:\etc\proxy\logs\", while ":..\x"
					// is refused by isSubFolderName.
					String sSubDir = ((String) rgArgs[1]).substring(1);
					if(!isSubFolderName(sSubDir))
						return ctxCommand.setResult(-4);
					sFileDir = "sys:\\etc\\proxy\\" + sSubDir + "\\";
				}
				else
				{
					return ctxCommand.setResult(-4);
				}
				sFileName = (String) rgArgs[0];
			}
			else
			{
				// parse splits only at commas, so "export mycfg floppy" arrives as the single name
				// "mycfg floppy". A bare "floppy" means the autoload file on the floppy, a bare
				// "screen" means screen output, and anything else goes to the user folder.
				sFileName = (String) rgArgs[0];
				if(sFileName.equalsIgnoreCase("floppy"))
				{
					sFileName = "autoload";
					sFileDir = "a:\\";
				}
				else if(sFileName.equalsIgnoreCase("screen"))
				{
					sFileDir = "";
				}
				else
				{
					sFileDir = "sys:\\etc\\proxy\\appliance\\config\\user\\";
					// Trailing-word check: for "mycfg floppy", idx is 5, so the name becomes
					// "mycfg" and the folder becomes the floppy root.
					int idx = sFileName.toLowerCase().lastIndexOf(" floppy");
					if((idx > -1) && sFileName.toLowerCase().endsWith(" floppy"))
					{
						sFileName = sFileName.substring(0,idx).trim();
						sFileDir = "a:\\";
					}
				}
			}
			// This help answer comes only after the name and folder have been worked out, so
			// errors in the location keyword are reported before help.
			if(ctxCommand.containsKey("_Context_HelpRequest"))
				return TAPReturnValue.makeReturnValue(1,
																							(idxCommand == 12) ? "Specify the name of the file where the settings will be written\r\n  syntax: export <FileName> [floppy]" : "Specify the name of the file where the settings will be read\r\n  syntax: import <FileName> [floppy]",
																							ctxCommand);
			// The limit applies to the bare name, before ".nas" is added, so a 33-character name
			// is refused with -25.
			if(sFileName.length() > 32)
				return ctxCommand.setResult(-25,
																		"<FileName> has a character limit of " + Integer.toString(32));
			// Names that fail the DOS file-name character check are refused with -16.
			if(!TAPValue.containsDOSFileSystemCharacters(sFileName))
				return ctxCommand.setResult(-16);
			// For screen output the folder is empty and the path is only the name plus ".nas";
			// export then writes to the buffer and never opens this path.
			sFilePath = sFileDir + sFileName + ".nas";

			// File.lastModified returns 0 when the file is missing or cannot be read, and a
			// SecurityException is treated the same way, so all these cases report "does not
			// exist" with -13.
			if(idxCommand == 11)
			{
				long lLastModified;

				try
				{
					File f = new File(sFilePath);
					lLastModified = f.lastModified();
				}
				catch(SecurityException e)
				{
					lLastModified = 0;
				}
				if(lLastModified == 0)
				{
					return ctxCommand.setResult(-13,
																			sFileName + " does not exist");
				}
			}
  		// Rebuild the arguments
  		rgArgs = new String[1];
  		// The arguments are replaced by one empty name, so the handler loop below runs once
  		// against the root context "" and every root handler reports its settings.
  		rgArgs[0] = "";
  	}
  	// Import does not apply settings here. It asks the executer for a parser over the file and
  	// reports "Executing" or "Cannot Execute" depending on whether a parser came back; this return
  	// value carries no context.
  	if(idxCommand == 11)
  	{
			if(rgArgs.length > 1) // only one value allowed
			  return ctxCommand.setResult(-5);
  		ApplianceTransactionParser atp = m_ate.getNewParser(sFilePath, false);
			// success
  		return TAPReturnValue.makeReturnValue(1,
																					   ((atp == null) ? "Cannot Execute '" : "Executing '") + sFileName + "'");
  	}
	// factorysettings takes the same parser path as import, but with the fixed factory file in the
	// default folder.
	if(idxCommand == 13)
  	{
			if(rgArgs.length > 1) // only one value allowed
			  return ctxCommand.setResult(-5);
			sFileName = "factory.nas";
  		sFilePath = "sys:\\etc\\proxy\\appliance\\config\\default\\factory.nas";
  		ApplianceTransactionParser atp = m_ate.getNewParser(sFilePath, false);
			// success
  		return TAPReturnValue.makeReturnValue(1,
																					   (atp == null) ? "Cannot restore factory settings from " +sFileName : "Restoring factory settings from " +sFileName);
  	}
  	// Each argument is resolved to a context, and every handler in that context's group is called
  	// with the whole array and the argument's index.
  	for(i = 0; i < rgArgs.length; i++)
  	{
  		// Locate handler vector for the given name
  		if(bExportProcessing == false)
  		{
	  		// The typed name is resolved to its context key. During export processing the root ""
	  		// is used instead, because the single argument is the empty placeholder.
	  		sName = bComplexType ? ((TAPNamedValue) (rgArgs[i])).getName() : (String) rgArgs[i];
  			sContext = discoverContext(sName,
  																 ctxCommand);
  		}
			else
			{
				sContext = "";
			}
  		// A name that no handler accepts ends the command with null and sets no result.
  		if(sContext == null)
  		{
  			return null;
  		}
	  	// An argument whose context has no handler group adds nothing to the results.
	  	oGroup = ((Hashtable) m_sqe).get(sContext);
			if(oGroup != null)
			{
				if(vReturn == null)
					vReturn = new Vector();
	  	  enumGroup = ((Vector) oGroup).elements();
				// The loop stops at the first handler that leaves a failing result in the context.
				// Later arguments then find testResult false too, so no further handlers run.
				while(enumGroup.hasMoreElements() && ctxCommand.testResult())
				{
	  			oHandler = enumGroup.nextElement();
	  			if(oHandler instanceof interfaceTAPSettingsExtension)
	  			{
	  				if(bComplexType)
	  				{
	  					rgtrvTempReturn =
	  						((interfaceTAPSettingsExtension) oHandler).invoke(idxCommand,
	  																															(TAPNamedValue[]) rgArgs,
	  																															i,
	  																															ctxCommand);
	  				}
	  				else
	  				{
	  					rgtrvTempReturn =
	  						((interfaceTAPSettingsExtension) oHandler).invoke(idxCommand,
	  																															(String[]) rgArgs,
	  																															i,
	  																															ctxCommand);
	  				}
	  				if(rgtrvTempReturn != null)
	  				{
	  					for(j = 0; j < rgtrvTempReturn.length; j++)
	  					{
	  						// Entries with a value, or with status 2 even without a value, are
	  						// kept. During export only TAPExtendedValue entries are kept, and any
	  						// other kind is logged to stderr and dropped.
	  						if((rgtrvTempReturn[j].getValue() != null) || (rgtrvTempReturn[j].getStatus() == 2))
	  						{
	  							if((idxCommand == 12) && ((rgtrvTempReturn[j] instanceof TAPExtendedValue) == false))
	  							{
	  								System.err.println("Invalid item returned from Extension " + oHandler.getClass().getName() + " for EXPORT: " + rgtrvTempReturn[j]);
	  							}
									else
									{
	  								vReturn.addElement(rgtrvTempReturn[j]);
	  							}
	  						}
	  					}
	  				}
	  			}
	  		}
	  		// The return array is rebuilt from the whole accumulated vector after each argument,
	  		// so after the last argument it holds the results of all arguments. Export gets a
	  		// TAPExtendedValue[] so the writer below can read names and flags.
	  		j = vReturn.size();
				if(j > 0)
				{
					if(idxCommand == 12)
					{
						rgtrvReturn = new TAPExtendedValue[j];
					}
					else
					{
						rgtrvReturn = new TAPReturnValue[j];
					}
					vReturn.copyInto(rgtrvReturn);
				}
			}
	  	// This block sits inside the argument loop, but export has only the single placeholder
	  	// argument, and every path through the block returns, so it runs once.
	  	if(bExportProcessing == true)
  		{
			// Both flags are read before clear() because clearing the context would discard them.
			boolean bCommitInvoked = ((Hashtable) ctxCommand).containsKey("_Context_Commit_Invoked");
			boolean bAutoload = ((Hashtable) ctxCommand).containsKey("_Context_Autoload_Imported");
  			ctxCommand.clear();
  			FileWriter fwFloppy = null;
  			FileWriter fw = null;
  			try
				{
  				StringBuffer sb = null;

  				Object[] rgoArgs = new String[1];
  	  		((String[]) rgoArgs)[0] = "floppy saveonapply";
  				TAPReturnValue[] rgtrv = invoke("get", rgoArgs, ctxCommand);
  				// A floppy mirror copy is written only when this export comes from apply, the
  				// nested "get floppy saveonapply" returns true, and the current settings were not
  				// themselves imported from the autoload file.
  				bCommitCopy = bCommitInvoked && (rgtrv != null) && (rgtrv[0] != null) && ((TAPValue) rgtrv[0]).getbooleanValue(false) && (bAutoload == false);
  				ctxCommand.clear();
  				sName = null;

					// A non-empty folder means a real file is written; the screen choice collects
					// the text in a 16384-character buffer instead.
					if(sFileDir.length() > 0)
  				{
  					fw = new FileWriter(sFilePath);
  				}
  				else
  				{
  					sb = new StringBuffer(16384);
  				}
  				// If the floppy copy cannot be opened, the error is only logged and fwFloppy stays
  				// null; the main export still goes ahead.
  				try
  				{
	  				if(bCommitCopy)
					{	fwFloppy = new FileWriter("a:\\autoload.nas");	}
  				}
  				catch(FileNotFoundException e)
					{	System.err.println("File Not Found Exception - floppy auto-save"); }
  				catch(IOException e)
					{	System.err.println("IO Exception - floppy auto-save"); }
	  			// Multi-valued entries (flag 2) write one "clear <name>" line for each run of
	  			// consecutive entries with the same name, followed by "add" lines. Single-valued
	  			// entries (flag 1) write "set" and reset sName, and entries with neither flag are
	  			// skipped. For example, (d flag2 a), (d flag2 b), (h flag1 x) become "clear d",
	  			// "add d=a", "add d=b", "set h=x".
	  			for(i = 0; (rgtrvReturn != null) && (i < rgtrvReturn.length); i++)
	  			{
	  				if(rgtrvReturn[i] instanceof TAPExtendedValue)
						{
							TAPExtendedValue tev = (TAPExtendedValue) rgtrvReturn[i];
							int fFlags = tev.getFlags();
							String sLine;
							if((fFlags & 2) == 2)
							{
								if((sName == null) || (sName.equalsIgnoreCase(((TAPNamedValue) tev).getName()) == false))
								{
									sName = ((TAPNamedValue) tev).getName();
									sLine = "clear " + sName;
									if(fw != null)
									{
										fw.write(sLine,
															0,
															sLine.length());
										fw.write("\r\n", 0, 2);
									}
									else if(sb != null)
									{
										sb.append(sLine);
										sb.append("\r\n");
									}
									if(fwFloppy != null)
									{
										try
										{
											fwFloppy.write(sLine,
																		 0,
																		 sLine.length());
											fwFloppy.write("\r\n", 0, 2);
										}
										catch(IOException e)
										{	}
									}
								}
								sLine = "add";
							}
							else if((fFlags & 1) == 1)
							{
								sName = null;
								sLine = "set";
							}
							else
							{
								continue;
							}
							// Only status 1 entries produce a value line. A status 2 entry with no
							// value still wrote its "clear" line above, so an empty multi-valued
							// setting is exported as a bare clear.
							if(((TAPReturnValue) tev).getStatus() == 1)
							{
								sLine += " " + ((TAPNamedValue) tev).getName();
								Object oValue = ((TAPValue) tev).getValue();
								// Values that implement interfaceTAPExportSetting write their
								// extract() text after a space; all other values are written as
								// "=" followed by the string value.
								if(oValue instanceof interfaceTAPExportSetting)
								{
									sLine += " " + ((interfaceTAPExportSetting) oValue).extract();
								}
								else
								{
									sLine += "=" + ((TAPValue) tev).getStringValue();
								}
								if(fw != null)
								{
									fw.write(sLine,
														0,
														sLine.length());
									fw.write("\r\n", 0, 2);
								}
								else if(sb != null)
								{
									sb.append(sLine);
									sb.append("\r\n");
								}
								if(fwFloppy != null)
								{
									try
									{
										fwFloppy.write(sLine,
																	 0,
																	 sLine.length());
										fwFloppy.write("\r\n", 0, 2);
									}
									catch(IOException e)
									{	}
								}
	  					}
	  				}
	  			}
					// A final "apply" line makes an imported file activate its settings once they
					// are all loaded.
					String sLine = "apply";
					if(fw != null)
					{
						fw.write(sLine,
											0,
											sLine.length());
						fw.write("\r\n", 0, 2);
					}
					else if(sb != null)
					{
						sb.append(sLine);
						sb.append("\r\n");
					}
					if(fwFloppy != null)
					{
						try
						{
							fwFloppy.write(sLine,
														 0,
														 sLine.length());
							fwFloppy.write("\r\n", 0, 2);
						}
						catch(IOException e)
						{	}
					}

  	  		// After closing, the floppy copy is checked. A zero-length file is deleted and -1 is
  	  		// returned with the error message, and the main writer is closed first. Opening the
  	  		// FileInputStream throws FileNotFoundException when the file is absent, which lands in
  	  		// the catch below.
  	  		if(fwFloppy != null)
  				{
	  				fwFloppy.close();
						// An empty file means the write failed
						File checkDefaultFile = new File("a:\\autoload.nas");
						FileInputStream in = new FileInputStream(checkDefaultFile);
						long nBytes = checkDefaultFile.length();
							if (nBytes == 0)
							{
								checkDefaultFile.delete();
								in.close();
								closeWriter(fw);
								System.out.flush();

								return TAPReturnValue.makeReturnValue(-1, IMPORT_EXPORT_FLOPPY_ERROR, ctxCommand);
							}
						in.close();
  				}

  				// The main file gets the same zero-length check. When it passes, the result is 1
  				// with no text.
  				if(fw != null)
  				{
  					fw.close();
						// An empty file means the write failed
					File checkFile = new File(sFilePath);
					FileInputStream in = new FileInputStream(checkFile);
					long nBytes = checkFile.length();
						if (nBytes == 0)
						{
							checkFile.delete();
							in.close();
							System.out.flush();

							return TAPReturnValue.makeReturnValue(-1, IMPORT_EXPORT_FLOPPY_ERROR, ctxCommand);
						}
					in.close();

  					return ctxCommand.setResult(1);
  				}
  				// Screen export returns the collected lines as the result value.
  				if(sb != null)
  				{
  					return TAPReturnValue.makeReturnValue(1,
  																								sb.toString(),
  																								ctxCommand);
  				}
					return ctxCommand.setResult(-1);
				}
  			catch(FileNotFoundException e)
				{	System.err.println("File Not Found Exception - " + sFileName); }
  			catch(IOException e)
				{	System.err.println("IO Exception - " + sFileName); }
				// Any I/O failure during writing ends here: both writers are closed, ignoring
				// close errors, and -1 is returned.
				closeWriter(fw);
				closeWriter(fwFloppy);
				return ctxCommand.setResult(-1);
	  	}
	  	else if((idxCommand == 6) &&
	  					(ctxCommand.testResult() == true) &&
	  					(ctxCommand.testUnhandled() == true))
	  	{
	  		// Save the applied settings by exporting them to "current"
	  		Object[] rgoArgs = new String[1];
  	  	((String[]) rgoArgs)[0] = "current";
			// After a successful apply that testUnhandled reports as unhandled, the settings are
			// exported to "current". A single name "current" resolves to current.nas in the user
			// folder. The commit marker exists only for this nested export, so only exports coming
			// from apply can make the floppy mirror copy.
			ctxCommand.put("_Context_Commit_Invoked");
  	  	invoke("export", rgoArgs, ctxCommand);
			((Hashtable) ctxCommand).remove("_Context_Commit_Invoked");
  		}
  	}
  	// Post process certain command types
  	if((ctxCommand.testResult() == true) &&
			 (ctxCommand.containsKey("_Context_HelpRequest") == false))
  	{
	  	// Successful set, add, remove and clear mark changes as pending, while apply and cancel
	  	// clear that mark; parse reads it to append the APPLY hint.
	  	switch(idxCommand)
	  	{
	  		case 1:
				case 2:
				case 4:
				case 8:
	  			m_bApplyPending = true;
	  			break;

	  		case 6:
				case 7:
	  			m_bApplyPending = false;
	  			break;
	  	}
	  }
    // Null when no handler returned a kept entry.
    return rgtrvReturn;
  }

	// TransactionParser interface
  public String[] publishTextCommandNames()
  {
  	// Same list as publishCommandNames; aliases are folded later in parse and invoke.
  	String[] sReturn = {"set",
												"get",
												"query",
												"show",
												"delete",
												"remove",
												"export",
												"import",
												"put",
												"add",
												"exists",
												"list",
												"apply",
												"commit",
												"cancel",
												"revert",
												"clear",
												"shutdown",
												"restart",
												"halt",
												"clearscreen",
												"scan",
												"help",
												"factorysettings",
												"version",
												"cls",
												"resetlearnedroutes",
												"updateclones",
												"restorefromclones"};
		return sReturn;
	}

	/**
	 * Shared by every command on this instance: invoke writes it, and parse reads it when
	 * composing the reply.
	 */
	private boolean m_bApplyPending = false;
	// Parse text into arguments, invoke the command and format the result
  public String parse(String sCommandName,
  										String sCommandLine,
  										Context ctxCommand)
  {
  	String sTextName;
  	String sValue;
  	Vector vrgArgs = new Vector();
  	Object[] rgoArgs;
  	String sResult;
  	TAPReturnValue[] rgtrvResult;
  	int iValue;
  	int iNextName;
  	String sName;
  	Object oValue;
  	String sError;
		// The untouched command line is kept for exposeInvalidCommand, because the loop below
		// consumes sCommandLine piece by piece.
		String sCommandLineOrg = sCommandLine;
		boolean bIsImportExport = false;
		boolean bIsHalt = false;

  	// Reduce the command before switch statement
		sCommandName = sCommandName.toLowerCase();
  	// parse folds only query, get, show, put and delete; commit and revert reach invoke unchanged
  	// and are folded there.
  	if(sCommandName.equals("query") ||
  		 sCommandName.equals("get") ||
  		 sCommandName.equals("show"))
  	{
  		sCommandName = "list";
  	}
  	else if(sCommandName.equals("put"))
  	{
  		sCommandName = "set";
  	}
  	else if(sCommandName.equals("delete"))
  	{
  		sCommandName = "remove";
  	}
  	// Only set, add and remove expect name=value pairs; every other command takes comma-separated
  	// names.
  	boolean bIsSetCommand =
  	 (sCommandName.equals("set") ||
			sCommandName.equals("add") ||
			sCommandName.equals("remove"));
	//determine if import or export was specified
	if(sCommandName.equals("export"))
	{	bIsImportExport = true;	}
	else if(sCommandName.equals("import"))
	{
		// Import, export and halt arguments are file names or keywords, not settings, so they
		// bypass name discovery and the handler checks below.
		bIsImportExport = true;
	}
	else if(sCommandName.equalsIgnoreCase("halt"))
	{
		bIsHalt = true;
	}


  	// Each pass removes one item from the front of sCommandLine and ends with it null.
  	while(sCommandLine != null)
  	{
  		if(bIsSetCommand == true)
  		{
  			// A pair is ended by the first comma after its '=', so "a b=5,c=x" gives ("a b","5")
  			// and then ("c","x"); a comma before the '=' stays part of the name.
  			iValue = sCommandLine.indexOf('=');
  			if(iValue == -1)
  			{
  				// In a help request a name may come without '='. The name is taken up to the next
  				// comma, and with iValue at -1 the value becomes the same text; a lone name leaves
  				// an empty value.
  				if(ctxCommand.containsKey("_Context_HelpRequest"))
  				{
  					iNextName = sCommandLine.indexOf(',');
  					if(iNextName == -1)
  					{
							sTextName = sCommandLine;
							sCommandLine = "";
  					}
  					else
  					{
							sTextName = sCommandLine.substring(0, iNextName);
  					}
  				}
  				else
  				{
						return "Invalid format for " + sCommandName + " command, no = found in command.";
					}
				}
				else
				{
	  			// When no comma follows, the rest of the line is the value and the loop ends.
	  			sTextName = sCommandLine.substring(0, iValue).trim();
	  			iNextName = sCommandLine.indexOf(',', iValue + 1);
				}
				if(iNextName != -1)
				{
	  			sValue = sCommandLine.substring(iValue + 1, iNextName).trim();
	  			sCommandLine = sCommandLine.substring(iNextName + 1).trim();
				}
				else
				{
					sValue = sCommandLine.substring(iValue + 1).trim();
					sCommandLine = null;
				}
  		}
  		else
  		{
  			// Plain names are split at commas and trimmed, so "get a, b c" gives "a" and "b c".
  			sValue = null;
  			iNextName = sCommandLine.indexOf(',');
				if(iNextName != -1)
				{
	  			sTextName = sCommandLine.substring(0, iNextName).trim();
	  			sCommandLine = sCommandLine.substring(iNextName + 1).trim();
				}
				else
				{
					sTextName = sCommandLine.trim();
					sCommandLine = null;
				}
  		}
  		// Names are lowercased here and again after discovery, so handlers and the context cache
  		// always see lowercase names.
  		sTextName = sTextName.toLowerCase();
  		// Validate Name
		if(bIsImportExport || bIsHalt)
			sName = sTextName;
		else
			sName = discoverName(sTextName,
														ctxCommand);
  		// discoverName returns null when no handler accepts the name at any parent level.
  		if(sName == null)
  		{
  			return "Invalid Attribute " + sTextName;
  		}
  		sName = sName.toLowerCase();
  		if(bIsSetCommand == true)
  		{
  			try
  			{
  				// Integer.decode turns "12" into 12, "0x10" into 16 and "010" into 8; any value it
  				// rejects is kept as the original String.
  				oValue = Integer.decode(sValue);
  			}
  			catch(NumberFormatException e)
  			{
  				oValue = sValue;
  			}
  			vrgArgs.addElement(new TAPNamedValue(sName, oValue));
  		}
  		else
  		{
  			vrgArgs.addElement(sName);
  		}
  	}
  	if(bIsSetCommand == true)
  	{
  		rgoArgs = new TAPNamedValue[vrgArgs.size()];
  	}
  	else
  	{
  		rgoArgs = new String[vrgArgs.size()];
  	}

  	vrgArgs.copyInto(rgoArgs);

		// Before running, each handler under each argument's context may veto the command by
		// returning an error string, which becomes the reply. A name whose context has no handler
		// group stops with "No handler for attribute".
		if((bIsImportExport == false) && (bIsHalt == false) && (ctxCommand.containsKey("_Context_HelpRequest") == false))
		{
	  	for(int i = 0; i < rgoArgs.length; i++)
	  	{
	  		sName = bIsSetCommand ? ((TAPNamedValue) (rgoArgs[i])).getName() : (String) rgoArgs[i];
	  		sName = discoverContext(sName,
	  														ctxCommand);
	  		oValue = ((Hashtable) m_sqe).get(sName);
	  		if(oValue == null)
	  		{
	  			return "No handler for attribute";
	  		}
	  		Enumeration enumGroup = ((Vector) oValue).elements();
	  		while(enumGroup.hasMoreElements())
	  		{
					oValue = enumGroup.nextElement();
	  			if(oValue instanceof interfaceTAPSettingsExtension)
	  			{
	  				sError = ((interfaceTAPSettingsExtension) oValue).exposeInvalidCommand(sCommandName,
	  																																					  	 sCommandLineOrg,
	  					 																															rgoArgs,
	  					 																															i,
	  					 																															ctxCommand);
	  				if(sError != null)
	  				{
	  					return sError;
	  				}
	  			}
	  		}
	  	}
	  }
  	// Request the transaction be invoked
  	rgtrvResult = m_ate.invoke(sCommandName,
  														 rgoArgs,
  														 (Context) ctxCommand);

  	// Build result string
  	sResult = "";
  	// Each result with a value, or an extended result with status 2, becomes one line. The line is
  	// "name = value" for extended values and the bare value otherwise, and a null value shows
  	// "(currently no values assigned)"; lines are joined by CRLF.
  	if(rgtrvResult != null)
  	{
  		for(int icur = 0, imax = rgtrvResult.length; icur < imax; icur++)
  		{
  			oValue = ((TAPValue) rgtrvResult[icur]).getValue();
				iValue = rgtrvResult[icur].getStatus();
  			if((oValue != null) ||
					(((iValue == 2) && (rgtrvResult[icur] instanceof TAPExtendedValue))))
  			{
  				if(rgtrvResult[icur] instanceof TAPExtendedValue)
  				{
  					sName = ((TAPExtendedValue) rgtrvResult[icur]).getName() + " = ";
  				}
  				else
  				{
  					sName = "";
  				}
  				if(sResult.length() > 0)
  				{
  					sResult = sResult.concat("\r\n");
  				}
  				if(oValue == null)
  				{
  					sValue = "(currently no values assigned)";
  				}
  				else
  				{
  					sValue = ((TAPValue) rgtrvResult[icur]).getStringValue();
  				}
  				sResult = sResult.concat(sName + sValue);
  			}
  		}
  	}
  	// With no printable results the reply is the context's error string, and a successful result
  	// while changes are pending adds the APPLY reminder.
  	if(sResult.length() == 0)
  	{
  		sResult = ctxCommand.getErrorString();
  		if(m_bApplyPending && (ctxCommand.getResult() == 1))
  		{
				sResult += " (use the APPLY command to enforce changes)";
  		}
  	}
  	return sResult;
  }

  // Closes a writer if it is open, ignoring errors on close
  private static void closeWriter(FileWriter fw)
  {
  	if(fw != null)
  	{
  		try
  		{
  			fw.close();
  		}
  		catch(IOException e)
  		{	}
  	}
  }

  // Accepts a relative folder name that stays below the proxy folder
  private static boolean isSubFolderName(String sSubDir)
  {
  	// Any ':' is refused, so no drive can be named. The rest is split at both slash kinds, and a
  	// part of two or more characters made only of dots and spaces, such as ".." or ". .", is
  	// refused. "logs/old" and "." pass, and an empty string also passes.
  	if(sSubDir.indexOf(':') != -1)
  	{
  		return false;
  	}
  	StringTokenizer st = new StringTokenizer(sSubDir, "\\/");
  	while(st.hasMoreTokens())
  	{
  		String sPart = st.nextToken().trim();
  		if((sPart.length() >= 2) && (sPart.replace('.', ' ').trim().length() == 0))
  		{
  			return false;
  		}
  	}
  	return true;
  }

  /**
   * Resolves a typed name against the stored parent prefix. Tokens are appended to the parent one
   * by one, and each partial name must resolve through discoverContext. If any fails, the last
   * word of the parent is dropped and the whole text is tried again, down to the root. For parent
   * "a b" and text "c", it tries "a b c", then "a c", then "c". It returns the composed name, not
   * the alias.
   */
  private String discoverName(String sText,
  														Context ctxCommand)
  {
  	StringTokenizer stParseName;
  	String sCurrentName;
		String sParentName;
  	String sCurrentContext = null;
  	String sToken;
		int indexLastContextItem;
		int indexLastLevel;

  	if(sText.equals("") == true)
  	{
  		return sText;
  	}
  	// The parent prefix persists in the Context between calls, so earlier names affect how later
  	// short names resolve.
  	sParentName = (String) ((Hashtable) ctxCommand).get(CONTEXT_CURRENT_SETTINGS);
		if(sParentName == null)
		{
			sParentName = "";
		}
  	while(true)
  	{
  		sCurrentName = sParentName;
  		stParseName = new StringTokenizer(sText);
  		while(stParseName.hasMoreTokens())
  		{
  			sToken = stParseName.nextToken();
  			if(sCurrentName.length() > 0)
  			{
  				sCurrentName = sCurrentName.concat(" ");
  			}
  			sCurrentName = sCurrentName.concat(sToken);
  			sCurrentContext = discoverContext(sCurrentName,
  																			  ctxCommand);
  			if(sCurrentContext == null)
  			{
  				break;
  			}
  		}
  		// Success needs every token consumed with the last partial name resolved; a failure on the
  		// final token leaves no tokens but a null context, so the loop retries.
  		if((stParseName.hasMoreTokens() == false) &&
  			 (sCurrentContext != null))
  		{
  			// The prefix is stored only when the name resolved from the root; for example "a b c"
  			// stores "a b". A name resolved under a non-empty parent leaves the stored prefix
  			// unchanged.
  			if(sParentName.length() == 0)
  			{
					indexLastLevel = sCurrentName.lastIndexOf(' ');
  				if(indexLastLevel != -1)
					{	sParentName = sCurrentName.substring(0, indexLastLevel);	}
					else
					{	sParentName = "";	}
					((Hashtable) ctxCommand).put(CONTEXT_CURRENT_SETTINGS,
																	   sParentName);
  			}
  			return sCurrentName;
  		}
  		// Once the root has also failed, the loop ends and null is returned.
  		if(sParentName.length() > 0)
  		{
				indexLastContextItem = sParentName.lastIndexOf(' ');
	  		if(indexLastContextItem != -1)
	  		{	sParentName = sParentName.substring(0, indexLastContextItem);	}
	  		else
	  		{	sParentName = "";	}
  		}
  		else
  		{
  			break;
  		}
  	}
  	return null;
  }

  /**
   * Turns a space-separated name into its canonical alias path. The prefix before the last word is
   * resolved recursively, then every handler in that prefix's group is asked to verify the last
   * word, and the result is prefixed with the resolved prefix. For example, "x y" resolves "x" to
   * X, then a handler in group X maps "y" to Y, giving "X Y".
   */
  private String discoverContext(String sName,
  															 Context ctxCommand)
  {
  	String sToken;
  	String sContext;
  	String sAlias = null;
  	String sAliasTemp;
  	int indexLastLevel;

		if(sName.equals("") == true)
		{
			return sName;
		}
  	// Resolved names are cached in the Context under the name as given, so each name is resolved
  	// through the handlers only once per context.
  	sContext = (String) ((Hashtable) ctxCommand).get(sName);
  	if(sContext != null)
  	{
  		return sContext;
  	}
  	// A name with no space has the root "" as its prefix, so its last word is checked against the
  	// root handlers.
  	indexLastLevel = sName.lastIndexOf(' ');
		if(indexLastLevel != -1)
  	{
  		sContext = sName.substring(0, indexLastLevel);
  		sToken = sName.substring(indexLastLevel + 1);
  	}
  	else
  	{
  		sContext = "";
  		sToken = sName;
  	}
		if(sContext.length() > 0)
  	{
  		sContext = discoverContext(sContext,
  						   										 ctxCommand);
  		if(sContext == null)
  		{
  			return null;
  		}
  	}
  	// A final "?" is not checked against handlers; it resolves to the prefix itself, so "a ?"
  	// returns whatever "a" resolved to.
  	if(sToken.equals("?") == false)
  	{
	  	Object oGroup = ((Hashtable) m_sqe).get(sContext);
	  	if(oGroup == null)
	  	{
	  		return null;
	  	}
	  	Enumeration enumGroup = ((Vector) oGroup).elements();
	  	while(enumGroup.hasMoreElements())
  		{
  			Object oHandler = enumGroup.nextElement();
  			if(oHandler instanceof interfaceTAPSettingsExtension)
  			{
  				sAliasTemp = ((interfaceTAPSettingsExtension) oHandler).verifyContainerItem(sContext,
  																																				  sToken);
  				// When several handlers accept the word, the last one in the group decides the
  				// alias.
  				if(sAliasTemp != null)
  				{
  					sAlias = sAliasTemp;
  				}
  			}
  		}
			if(sAlias == null)
			{
				return null;
			}
  	}
  	else
  	{
  		// Clearing sContext keeps the prefix from being added twice, since sAlias already holds
  		// it.
  		sAlias = sContext;
			sContext = "";
  	}
		if(sContext.length() > 0)
		{
  		sAlias = sContext + " " + sAlias;
		}
  	((Hashtable) ctxCommand).put(sName,
  															 sAlias);
  	// A null return is not cached, so an unknown name is checked against the handlers again on
  	// each call.
  	return sAlias;
  }

	/**
	 * Adapts the grouped extension manager to settings handlers. It accepts only
	 * interfaceTAPSettingsExtension objects, files each one under the context names it publishes,
	 * and passes it the owner's executer and initialization call. These groups are the Vectors
	 * that invoke, parse and the discover methods look up by context name.
	 */
	private static class TAPExtension_SettingsExtender
		extends ApplianceGroupedExtensionManager
	{
		private TAPExtension_Settings owner;

		public TAPExtension_SettingsExtender(TAPExtension_Settings owner,
																			ApplianceExtensionManager aem)
		{
			super();
			this.owner = owner;
			// Binds the extender to the manager that loads the settings extensions from the
			// package path given in the owner's constructor.
			setExtensionManager(aem,
													false);
		}

		protected boolean testInstanceOf(Object oElement)
		{
			return oElement instanceof interfaceTAPSettingsExtension;
		}

		protected String[] publishInstanceOf(Object oElement)
		{
			return ((interfaceTAPSettingsExtension) oElement).publishContexts();
		}

		/**
		 * Reads the owner's executer at the moment each handler is set up, which is why
		 * setExecuter assigns m_ate before building this extender.
		 */
		protected void setExecuterInstanceOf(Object oElement)
		{
			((interfaceTAPSettingsExtension) oElement).setExecuter(owner.m_ate);
		}

		protected void initializeInstanceOf(Object oElement)
		{
			((interfaceTAPSettingsExtension) oElement).initializeInstance();
		}
	}
}

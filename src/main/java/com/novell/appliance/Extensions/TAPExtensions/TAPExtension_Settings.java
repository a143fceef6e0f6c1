/*
 * Handles the appliance settings commands typed at a console or sent as transactions. parse splits
 * a command line into names or name=value pairs, resolves each name to a context path through the
 * settings extensions, and lets every extension veto the command before handing the arguments to
 * the executer's invoke. invoke folds aliases into numeric command codes. It checks the caller's
 * rights, answers help, and handles import, export, license copying and factory reset itself; any
 * other command goes to each extension registered for the argument's context. Resolved names and
 * contexts are cached in the per-command Context. setExecuter must run before initializeInstance,
 * invoke or parse, because it creates both the executer link and the extension group.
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
import com.novell.appliance.server.AppliancePackageManager;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.ApplianceTransactionParser;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Plays both the parser role (parse, publishTextCommandNames) and the executer role (invoke,
 * publishCommandNames) for one shared set of settings commands.
 */
public class TAPExtension_Settings implements interfaceTransactionParserExtension, interfaceTransactionExecuterExtension, CommandStrings, LocalizedServerStrings, LocalizedStrings
{
	/**
	 * Extension manager built in the constructor over the settings-extension resource path; it is
	 * handed to the extender when setExecuter runs.
	 */
	private ApplianceExtensionManager m_aem;

    /**
     * Context key under which discoverName keeps the parent name path of the last resolved
     * setting, so later names can be typed relative to it.
     */
    public static final String CONTEXT_CURRENT_SETTINGS		= "TAPSettingsContext_Current";
    /**
     * Context key set when export or import file setup begins. Once present, another export or
     * import on the same context skips file setup and goes straight to the extensions; the export
     * write-out clears the whole context, which removes it again.
     */
    private static final String CONTEXT_EXPORT_PROCESSING	= "TAPSettingsContext_Processing_Export";

    /**
     * Returned when an export file, or its floppy autoload copy, is found to be zero length after
     * writing; the empty file is deleted first.
     */
    private static final String IMPORT_EXPORT_FLOPPY_ERROR = 
    		"An error occurred trying to export to the configuration file";

	/**
	 * Groups the settings extensions by the contexts they publish, so that m_sqe.get(context)
	 * yields a Vector of the handlers for that context. It accepts elements only while the package
	 * manager was running at construction; otherwise it accepts none, and every context lookup
	 * finds no handlers.
	 */
	private static class TAPExtension_SettingsExtender extends ApplianceGroupedExtensionManager
	{
		private TAPExtension_Settings owner;
		/**
		 * Fixed once in the constructor; testInstanceOf reads it for every candidate element.
		 */
		boolean						m_bPackageManagerRunning;
		
		public TAPExtension_SettingsExtender(TAPExtension_Settings owner, ApplianceExtensionManager aem)
		{
			this.owner = owner;
			this.owner = owner;

			m_bPackageManagerRunning = false;
			// The package manager is probed once; it is attached only if it is already running.
			AppliancePackageManager	apm = new AppliancePackageManager();
			if (apm.isRunning())
			{
				m_bPackageManagerRunning = true;
				setAppliancePackageManager(apm);
			}
			
			// Runs after m_bPackageManagerRunning is settled, so the flag that testInstanceOf
			// reads already has its final value.
			setExtensionManager(aem, false);
		}
		
		protected boolean testInstanceOf(Object oElement)
		{
			if (m_bPackageManagerRunning)
			{
				return oElement instanceof interfaceTAPSettingsExtension;
			}
			
			return false;
		}
	
	/**
	 * The context names returned here are the keys later passed to m_sqe.get by invoke, parse,
	 * discoverContext and queryExtensionHelpItems.
	 */
	protected String[] publishInstanceOf(Object oElement)
	{
			return ((interfaceTAPSettingsExtension) oElement).publishContexts();
	}
	
	/**
	 * Passes the owner's executer to each extension. setExecuter assigns m_ate before it builds
	 * this extender, so the value is non-null by the time extensions are set up.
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
    
    /**
     * Stays null until the first setExecuter call, so initializeInstance, invoke and parse all
     * depend on that call having happened.
     */
    private TAPExtension_SettingsExtender	m_sqe;
    
    public TAPExtension_Settings()
    {
    	m_sqe = null;
    	m_bApplyPending = false;
    	m_aem = new ApplianceExtensionManager("com/novell/appliance/Extensions/TAPSettingsExtensions", null);
    }
    
    private ApplianceTransactionExecuter	m_ate = null;
    private boolean							m_bInitialized = false;
    /**
     * True after a successful set, add, remove or clear; false after apply or cancel. parse reads
     * it to append the APPLY reminder.
     */
    private boolean							m_bApplyPending;

	/**
	 * Only the first call takes effect. Later calls keep the existing executer and extender, so
	 * the extensions are bound to a single executer.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate == null)
		{
			m_ate = ate;
			m_sqe = new TAPExtension_SettingsExtender(this, m_aem);	
		}
	}

    /**
     * Runs the extension initializers once, with the executer lock held for their duration.
     * setExecuter must already have run, since both m_ate and m_sqe are used here.
     */
    public void initializeInstance()
    {
        if (!m_bInitialized)
        {
            m_bInitialized = true;
            int iLock = m_ate.Lock();
            m_sqe.callInitializers();
            m_ate.Unlock(iLock);
        }
    }

	/**
	 * Words the executer routes to this handler. Aliases such as query, put, delete, commit and
	 * revert are folded into their base commands at the top of invoke.
	 */
	public String[] publishCommandNames()
	{
        String[] sReturn = {	"set",	"get",
        						"query",	"show",
        						"delete",	"remove",
        						"export",	"import",
        						"restore",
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
						    	"restorefromclones",
						    	"importlicense",
						    	"exportlicense" };

        return(sReturn);
	}
    
    /**
     * Builds per-command help. The base text is followed by the help items that every extension in
     * the root context "" lists for the given command code, passed through SortOutputStrings. The
     * final two characters of the sorted text are cut before it is appended after a CRLF.
     */
    private String queryExtensionHelpItems(String sBase, int idxCommand)
    {
    	SortOutputStrings		sos = new SortOutputStrings();
    	Object					oGroup = m_sqe.get("");
    	
    	if (oGroup != null)
    	{
    		Enumeration	enumGroup = ((Vector) oGroup).elements();
    		
    		while (enumGroup.hasMoreElements())
    		{
    			Object	oHandler = enumGroup.nextElement();
    			
        		if (oHandler instanceof interfaceTAPSettingsExtension)
        		{
           			sos.sort(((interfaceTAPSettingsExtension) oHandler).listContainerItems(interfaceTAPSettingsExtension.ECI_HELP_TEXT, idxCommand, ""));
        		}
    		}
    	}
    	
    	String sTemp = sos.toString();
    	return(sBase + "\r\n" + sTemp.substring(0, sTemp.length() - 2));
    }

	/**
	 * Runs one settings command and returns the values gathered from the extensions, or a single
	 * help or status value. It returns null when an argument's context cannot be resolved or no
	 * extension produced a value; status otherwise travels in ctxCommand. Import, export, license
	 * and factory commands are finished here; apply may call invoke again to export the current
	 * settings.
	 */
	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
	{
        TAPReturnValue[]	rgtrvReturn = null;
   		boolean				bExportProcessing = false;
        boolean				bCommitCopy = false;
        String				sFileDir = null, sFileName = null, sFilePath = null;

        Object oUser = ctxCommand.get("_Context_UserName");
        // A command carrying any user name other than "config" (compared case-insensitively)
        // counts as view-only, and every state-changing command below rejects it. A context with
        // no user name gets full rights.
        boolean bViewUser = ((oUser != null) && !((String)oUser).equalsIgnoreCase("config"));

        sCommandName = sCommandName.toLowerCase();
        // Stores the lowercased word as typed, before alias folding, so extensions can still see
        // which alias was used.
        ctxCommand.put("_COMMAND_TEXT", sCommandName);
        if( sCommandName.equals("query") || sCommandName.equals("get") || sCommandName.equals("show") )
        	sCommandName = "list";
        else if( sCommandName.equals("put") )
        	sCommandName = "set";
        else if( sCommandName.equals("delete") )
        	sCommandName = "remove";
        else if( sCommandName.equals("commit") )
        	sCommandName = "apply";
        else if( sCommandName.equals("revert") )
        	sCommandName = "cancel";
        
        ////// CONVERT COMMAND NAME TO NUMERIC CODE AND DETERMINE IF IT USES A COMPLEX TYPE //////
        
        int idxCommand;
        // idxCommand is the code passed to the extensions and used by the help and export logic.
        // bComplexType means the arguments must be TAPNamedValue name=value pairs rather than
        // plain names. For example, "put" is folded to "set", giving code 1 and the complex type.
        boolean bComplexType;
        
        if( sCommandName.equals("set") )
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 1;
        	bComplexType = true;
        }
        else if( sCommandName.equals("add"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 2;
        	bComplexType = true;
        }
        else if( sCommandName.equals("list"))
        {
        	idxCommand = 3;
        	bComplexType = false;
        }
        else if( sCommandName.equals("remove"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 4;
        	bComplexType = true;
        }
        else if( sCommandName.equals("exists"))
        {
        	idxCommand = 5;
        	bComplexType = false;
        }
        else if( sCommandName.equals("apply"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 6;
        	bComplexType = false;
        }
        else if( sCommandName.equals("cancel"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 7;
        	bComplexType = false;
        }
        else if( sCommandName.equals("clear"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 8;
        	bComplexType = false;
        }
        else if( sCommandName.equals("shutdown"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 9;
        	bComplexType = false;
        }
        else if( sCommandName.equals("restart"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 10;
        	bComplexType = false;
        }
        else if( sCommandName.equals("updateclones"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 15;
        	bComplexType = false;
        }
        else if( sCommandName.equals("restorefromclones"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 16;
        	bComplexType = false;
        }
        else if( sCommandName.equals("halt"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	// halt takes code 10, the same code as restart, so help and the extensions see the two
        	// commands alike.
        	idxCommand = 10;
        	bComplexType = false;
        }
        else if( sCommandName.equals("export"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 12;
        	bComplexType = false;
        }
        else if( sCommandName.equals("import"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 11;
        	bComplexType = false;
        }
        else if( sCommandName.equals("importlicense"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
        	idxCommand = 18;
        	bComplexType = false;
        }
        else if( sCommandName.equals("exportlicense"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
        	idxCommand = 19;
        	bComplexType = false;
        }
        else if( sCommandName.equals("restore"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 17;
        	bComplexType = false;
        }
        else if( sCommandName.equals("factorysettings") )
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	idxCommand = 13;
        	bComplexType = false;
        }
        else if( sCommandName.equals("version") )
        {
        	idxCommand = 14;
        	bComplexType = false;
        }
        else if( sCommandName.equals("resetlearnedroutes") )
        {
            if(bViewUser)
                return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
            // Handled entirely here: it returns help text when asked, otherwise runs the router
            // reset command line. It never reaches the extensions.
            if (ctxCommand.containsKey("_Context_HelpRequest")) {
                return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will cause the server to discard all learned routes for the appliance\r\n  syntax: resetlearnedroutes", ctxCommand));}
            CommandLine.ExecuteCommand("reset router");
            return(ctxCommand.setResult(TAP_RESULT_SUCCESS));
        }
        else if( (sCommandName.equals("clearscreen")) || (sCommandName.equals("cls")) )
        {
        	// Both screen-clearing words just report success; the console side is left to do the
        	// clearing.
        	return(ctxCommand.setResult(TAP_RESULT_SUCCESS));
        }
        else if ( sCommandName.equals("scan"))
        {
        	if(bViewUser)
        		return(TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand));
        	return(ctxCommand.setResult(TAP_RESULT_SUCCESS));
        }
        else if ((sCommandName.length() == 0) && ctxCommand.containsKey("_Context_HelpRequest"))
        {
			return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
			"  add             - add a value to a multi-valued setting\r\n" +
			"  apply           - make all changes active on the appliance\r\n" +
			"  cancel          - discard all changes to the appliance since the last apply\r\n" +
			"  clear           - clear all values for a multi-valued setting\r\n" +
			"  export          - write appliance settings to a file\r\n" +
			"  get             - retrieve a setting from the appliance (alias: list, query)\r\n" +
			"  import          - read appliance settings from a file\r\n" +
			"  importlicense   - import license files\r\n" +
			"  exportlicense   - export license files\r\n" +
			"  remove          - remove a value from a multi-valued setting (alias: delete)\r\n" +
			"  set             - change a value on the appliance (alias: put)\r\n" +
			"  factorysettings - restore appliance to original factory settings\r\n" +
			"  clearscreen     - clear all text on the screen\r\n" +
			"  resetlearnedroutes - clear all dynamically learned routes\r\n" +
			"  restart         - re-initialize the appliance\r\n" + 
			"  version         - display the version of the appliance\r\n" +
			"  scan            - rescan disk drives on the appliance\r\n" +
			"  shutdown        - shut the appliance down so the power can be turned off\r\n" +
			"  updateclones    - update clone image with the current appliance image\r\n" +
			"  restorefromclones - restore clone image over the current appliance image\r\n" +
			"  restore         - restore a configuration file to it's directory", ctxCommand));
        }
        else
        {
        	return(ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND));
        }
		
		// Check for command arguments if required
        if(!bComplexType && (rgArgs instanceof TAPNamedValue[]) ) {
        	String[] sValues = new String[rgArgs.length];
        	for(int i = 0; i < rgArgs.length; i++)
        		sValues[i] = ((TAPNamedValue)rgArgs[i]).getName();
        	rgArgs = sValues;
        }
		// After that conversion, complex commands must have TAPNamedValue[] and all others
		// String[]; any other array type is rejected here.
		if (	(bComplexType && !(rgArgs instanceof TAPNamedValue[])) ||
				(!bComplexType && !(rgArgs instanceof String[])) )
		{
			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER));
		}

		if (rgArgs.length == 0)
		{
			return(ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS));
		}

        //////
        
        String sName = bComplexType ?
        		((TAPNamedValue)rgArgs[0]).getName() :
        		(String)rgArgs[0];
        
        // Help for a specific command is given when the first name is empty or "?". Codes 1, 2, 3,
        // 4 and 8 append the extensions' item list; the others use fixed text.
        if ( ctxCommand.containsKey("_Context_HelpRequest") && (sName.equals("") || sName.equals("?")))
        {
        	String	sHelpText;
        	
        	switch(idxCommand)
        	{
        		case 1: // set
        			sHelpText = queryExtensionHelpItems(
							"Change the value of a setting on the appliance\r\n  syntax: set <Name>=<Value>[,<Name>=<Value> ...] (alias: put)", 1);
        			break;
        		case 2: // add
        			sHelpText = queryExtensionHelpItems(
							"Add a value to a multi-valued setting\r\n  syntax: add <Name>=<Value>[,<Name>=<Value> ...]", 2);
        			break;
        		case 3: // list
        			sHelpText = queryExtensionHelpItems(
							"Display a value from the appliance\r\n  syntax: get <Name>[,<Name> ...] (alias: list, query)", 3);
        			break;
        		case 4:	// remove
        			sHelpText = queryExtensionHelpItems(
			  				"Remove a value from the list of values for a multi-valued setting\r\n  syntax: remove <Name>=<Value>[,<Name>=<Value> ...] (alias: delete)", 4);
        			break;
        		case 6: // apply
        			sHelpText = "Make all changes active on the appliance\r\n  syntax: apply";
        			break;
        		case 7: // cancel
        			sHelpText = "Discard all changes that are pending since the last apply command\r\n  syntax: cancel";
        			break;
        		case 8: // clear
        			sHelpText =
							queryExtensionHelpItems(	"Clear all values assigned to a multi-valued setting\r\n" +
														"  syntax: clear <Name>", 8);
        			break;
        		case 11: // import
        			sHelpText = "Set appliance settings to those found in the given file\r\n  syntax: import <FileName> [floppy]";
        			break;
        		case 12: // export
        			sHelpText = "Write current appliance settings to a file\r\n  syntax: export <FileName> [floppy]";
        			break;
        		case 13: // factory_settings
					sHelpText = "Restore appliance settings to those that were shipped from the factory\r\n  syntax: factorysettings";
					break;
				case 17:
					sHelpText = "Initialize all of the configuration file directories\r\n" +
						"  example: restore initialize\r\n" +
						"Begin restoring to the specified file\r\n" +
						"  example: restore begin \\etc\\izer\\sslizer.cfg\r\n" +
						"End restoring to a file\r\n" +
						"  example: restore end\r\n" +
						"Note: all lines between the 'restore begin' and 'restore end' will\r\n" +
						"      be written to the specified file in the specified directory";
					break;
				case 18:
					sHelpText = "Import license files for the appliance.\r\n  syntax: importlicense floppy";
					break;
				case 19:
					sHelpText = "Export license files from the appliance.\r\n  syntax: exportlicense floppy";
					break;
        		// Codes without their own help text (5, 9, 10, 14, 15 and 16) fall back to the
        		// general command summary.
        		default:
        			sHelpText = "  add             - add a value to a multi-valued setting\r\n" +
									"  apply           - make all changes active on the appliance\r\n" +
									"  cancel          - discard all changes to the appliance since the last apply\r\n" +
									"  clear           - clear all values for a multi-valued setting\r\n" +
									"  export          - write appliance settings to a file\r\n" +
									"  get             - retrieve a setting from the appliance (alias: list, query)\r\n" +
									"  import          - read appliance settings from a file\r\n" +
                                    "  importlicense   - import license files\r\n" +
                                    "  exportlicense   - export license files\r\n" +
									"  remove          - remove a value from a multi-valued setting (alias: delete)\r\n" +
									"  set             - change a value on the appliance (alias: put)\r\n" +
									"  factorysettings - restore appliance to original factory settings\r\n" +
									"  clearscreen     - clear all text on the screen\r\n" +
									"  resetlearnedroutes - clear all dynamically learned routes\r\n" +
									"  restart         - re-initialize the appliance\r\n" + 
	    			    			"  version         - display the version of the appliance\r\n" +
									"  scan            - rescan disk drives on the appliance\r\n" +
									"  shutdown        - shut the appliance down so the power can be turned off\r\n" +
									"  updateclones    - update clone image with the current appliance image\r\n" +
									"  restorefromclones - restore clone image over the current appliance image\r\n" +
									"  restore         - restore a configuration file to it's directory";
        			break;
        	}
        	return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, sHelpText, ctxCommand));
        }

        ////// EXPORT/IMPORT PROCESSING //////
        
        if( ((idxCommand == 12) || (idxCommand == 11)) && !ctxCommand.containsKey(CONTEXT_EXPORT_PROCESSING))
        {
        	// Context for export / import
        	ctxCommand.put(CONTEXT_EXPORT_PROCESSING);
        	bExportProcessing = true;
        	
        	// Confirm argument count
        	if( rgArgs.length == 0 || (rgArgs.length == 1 && ((String) rgArgs[0]).length() == 0) )
        	{
        		if ( ctxCommand.containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, (idxCommand == 12 ? 
        						"Write current appliance settings to a file\r\n" + 
        						"  syntax: export <FileName> [floppy]" : 
        						"Set appliance settings to those found in the given file\r\n" + 
        						"  syntax: import <FileName> [floppy]"), ctxCommand));
                }
        		return(ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS));
        	}
        	else if(rgArgs.length > 2)
        	{
        		if ( ctxCommand.containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, (idxCommand == 12 ? 
        						"Write current appliance settings to a file\r\n" + 
        						"  syntax: export <FileName> [floppy]" : 
        						"Set appliance settings to those found in the given file\r\n" + 
        						"  syntax: import <FileName> [floppy]"), ctxCommand));
                }
        		return(ctxCommand.setResult(TAP_ERROR_TOO_MANY_PARAMETERS));
        	}
        	
        	// Parse FileName
        	if (rgArgs.length == 2)
			{
	        	if ( ctxCommand.containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, (idxCommand == 12 ? 
        						"The 'floppy' keyword tells the appliance that the exported file is to be\r\n" +
								"written onto a floppy disk located in the floppy drive of the appliance\r\n" + 
        						"  syntax: export <FileName> [floppy]" : 
        						"The 'floppy' keyword tells the appliance that the imported file is to be\r\n" + 
								"read from a floppy disk located in the floppy drive of the appliance\r\n" + 
        						"  syntax: import <FileName> [floppy]"), ctxCommand));
                }

        		if(((String) rgArgs[1]).equalsIgnoreCase("default"))
				{
					// Export may not write into the default directory; import may read from it.
					if (idxCommand == 12)
						return(ctxCommand.setResult(TAP_ERROR_CANNOT_OVERWRITE_DEFAULTS));
					else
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
					// A location such as ":appliance\x" maps to sys:\etc\proxy\appliance\x\. The
					// containment check rejects a path that resolves outside sys:\etc\proxy\, for
					// example one built with "..".
					sFileDir = "sys:\\etc\\proxy\\" + ((String) rgArgs[1]).substring(1) + "\\";
					if (!isWithinDirectory(new File("sys:\\etc\\proxy\\"), new File(sFileDir)))
						return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER));
				}
        		else
					return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER));
        		sFileName = (String) rgArgs[0];
			}
        	else
        	{
        		int idx;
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
					// parse splits only on commas, so "export mycfg floppy" arrives as the single
					// name "mycfg floppy". The trailing " floppy" is found at index 5, leaving the
					// name "mycfg" and the directory a:\.
					idx = sFileName.toLowerCase().lastIndexOf(" floppy");
					if ((idx > ((-1))) && sFileName.toLowerCase().endsWith(" floppy"))				// Trailing floppy keyword
					{
						sFileName = sFileName.substring(0,idx).trim();
						sFileDir = "a:\\";
					}
				}
        	}

        	if ( ctxCommand.containsKey("_Context_HelpRequest"))
            {
                return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, (idxCommand == 12 ? 
        				"Specify the name of the file where the settings will be written\r\n" + 
        				"  syntax: export <FileName> [floppy]" : 
        				"Specify the name of the file where the settings will be read\r\n" + 
        				"  syntax: import <FileName> [floppy]"), ctxCommand));
            }
        	
        	// The 32-character limit applies to the bare name, before ".nas" is added.
        	if (sFileName.length() > 32)
        		return(ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG,
        				"<FileName> has a character limit of " + Integer.toString(32)));
        	
			// The command goes on only when TAPValue.containsDOSFileSystemCharacters returns true
			// for the name.
			if (!TAPValue.containsDOSFileSystemCharacters(sFileName))
				return(ctxCommand.setResult(TAP_ERROR_BAD_FILENAME_VALUE));

        	sFilePath = sFileDir + sFileName + ".nas";
        	// A lastModified of 0 covers both a missing file and one the security manager hides,
        	// and import reports either as not existing.
        	if (idxCommand == 11) {
        		long lLastModified;
       			try { File f = new File(sFilePath); lLastModified = f.lastModified();}
       			catch (SecurityException e) {lLastModified = 0;}
        		if (lLastModified == 0) {
        			return(ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sFileName + " does not exist"));
        		}
        	}

			// Replaces the file arguments with a single empty name, so the dispatch loop below
			// makes exactly one pass, over the root context "".
			rgArgs = new String[1];
        	rgArgs[0] = "";
        }
        
        if (idxCommand == 11)				// Import
		{
        	if (rgArgs.length > 1)
        		return(ctxCommand.setResult(TAP_ERROR_TOO_MANY_PARAMETERS));
        	else
        	{
        		// Import only hands the file to a new parser from the executer; the reply says
        		// merely whether getNewParser returned one.
        		ApplianceTransactionParser atp = m_ate.getNewParser(sFilePath, false);
        		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, ((atp == null) ? "Cannot Execute '" : "Executing '") + sFileName + "'"));
        	}
		}
        else if (idxCommand == 18)		// importlicense
		{
        	// Confirm argument count
        	if( rgArgs.length == 0 || (rgArgs.length == 1 && ((String) rgArgs[0]).length() == 0) )
        	{
        		if ( ((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(1, 
        											"Import license files for the appliance.\r\n" + 
        											"  syntax: importlicense floppy", ctxCommand));
                }
        		return(ctxCommand.setResult(-6));
        	}
        	else if(rgArgs.length > 1)
        	{
        		if ( ((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(1,
        											"Import license files for the appliance.\r\n" + 
        											"  syntax: importlicense floppy", ctxCommand));
                }
        		return(ctxCommand.setResult(-5));
        	}
        	
        	if (rgArgs.length == 1)
			{
	        	if ( ((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(1, 
        											"The 'floppy' keyword tells the appliance that the license files are to be\r\n" + 
													"imported from a floppy disk located in the floppy drive of the appliance\r\n" +
        											"  syntax: importlicense floppy", ctxCommand));
                	}
        		if(((String) rgArgs[0]).equalsIgnoreCase("floppy"))
				{
					sFileDir = "a:\\";

					java.io.File dir = new java.io.File("a:\\");
					String[] entries = dir.list();
					java.io.FileReader fr = null;
					java.io.BufferedReader br = null;
					java.io.File destDir = null;
					java.io.File srcDir = null;
					FileOutputStream destination = null;
                    FileInputStream source = null;
					int bytes_read = -1;
					int count = 0;

					// list() returns null when the drive cannot be read, for example when no disk
					// is present.
					if (entries == null)
					{
						return(TAPReturnValue.makeReturnValue(-1,
											"No license files found. Make sure that the floppy is in the floppy drive.", ctxCommand));
					}

					for (int i = 0; i < entries.length; i++) 
					{
						try 
						{
							String curString = entries[i];

							curString = curString.toLowerCase();
							if (curString.endsWith(".lic") == true) {
								int keyWordCount = 0;
								int iCount = 4;
								int lNumBytes = 0;
								String sFilename = "";
								String sNewFilename = null;
								boolean containsFilename = false;

								// The path is the directory's string form ("a:\") followed by the
								// lowercased entry name.
								fr = new java.io.FileReader(""+dir+""+curString+"");
								br = new java.io.BufferedReader(fr);
								sFilename = br.readLine();
								// A file written by exportlicense begins with "[Filename]", then
								// the stored name, then "[Contents]". lNumBytes counts those three
								// lines plus two bytes each for CRLF, so the copy can skip them.
								// For example, 10+2, 7+2 and 10+2 bytes for a seven-character name
								// gives 33.
								boolean bNamedFileS = sFilename.equalsIgnoreCase("[Filename]");
								if (bNamedFileS == true) {
									lNumBytes = sFilename.length() + 2;
									sFilename = br.readLine();
									lNumBytes = lNumBytes + sFilename.length() + 2;
									String sTemp = br.readLine();
									lNumBytes = lNumBytes + sTemp.length() + 2;
									containsFilename = true;
								}
								else {

									// Build the file name from the license's package, paper license number, memory, processors and expiration
									String[] keyWords = new String[iCount+1];
									keyWords[0] = "<icsLicensedPackageName>";
									keyWords[1] = "<icsProcessorsLicensed>";
									keyWords[2] = "<icsMemoryLicensed>";
									keyWords[3] = "<icsLicenseExpiration>";
									keyWords[4] = "<icsAppliancePaperLicenceNumber>";

									String[] newNameSubstrings = new String[iCount+1];
									newNameSubstrings[0] = "";
									newNameSubstrings[1] = "";
									newNameSubstrings[2] = "";
									newNameSubstrings[3] = "";
									newNameSubstrings[4] = "";

									String sTemp = sFilename.trim();

			                        while ((sTemp != null) && (keyWordCount <= iCount)) {
										sTemp = sTemp.trim();
			                        	for (int k = 0; k <= iCount; k++) {
											if (sTemp.startsWith(keyWords[k]) == true) {
												String sNameSubString = "";
												sNameSubString = sTemp.substring(sTemp.indexOf(">")+1, sTemp.lastIndexOf("<"));
			                                    if (k == 0) { 
			                                    if (sNameSubString.equalsIgnoreCase("Excelerator") == true)
													newNameSubstrings[k] = "EXBASE";
			                                    else if (sNameSubString.equalsIgnoreCase("Excelerator-Forward") == true)
													newNameSubstrings[k] = "EXFWD";
			                                    else if (sNameSubString.equalsIgnoreCase("Excelerator-Reverse") == true)
													newNameSubstrings[k] = "EXREV";
			                                    else if (sNameSubString.equalsIgnoreCase("Excelerator-Transparent") == true)
													newNameSubstrings[k] = "EXTRANS";
			                                    else if (sNameSubString.equalsIgnoreCase("IdentityAgentAPI") == true)
													newNameSubstrings[k] = "EXIAAPI";
			                                    else if (sNameSubString.equalsIgnoreCase("ExceleratorIdentityAgent-Forward") == true)
													newNameSubstrings[k] = "EXIAFWD";
			                                    else if (sNameSubString.equalsIgnoreCase("ExceleratorIdentityAgent-Reverse") == true)
													newNameSubstrings[k] = "EXIAREV";
			                                    else if (sNameSubString.equalsIgnoreCase("ExceleratorIdentityAgent-Transparent") == true)
													newNameSubstrings[k] = "EXIATRANS";
			                                    else if (sNameSubString.equalsIgnoreCase("MediaExceleratorForWindowsMedia") == true)
													newNameSubstrings[k] = "MMS";
			                                    else if (sNameSubString.equalsIgnoreCase("SecureExcelerator") == true)
													newNameSubstrings[k] = "SECEX";
			                                    }
			                                    else {newNameSubstrings[k] = sNameSubString;}
												keyWordCount++;
											}
			                        	}
			                        	sTemp = br.readLine();
			                        	if (sTemp != null) {
											sTemp = sTemp.trim();
			                        	}
			                        }
									// Parts are joined as package, paper number, "R", memory, "C",
									// processors, expiration. For example P, 7, 512, 2 and X give
									// "P7R512C2X.lic".
									sNewFilename = newNameSubstrings[0]+newNameSubstrings[4]+"R"+newNameSubstrings[2]+"C"+newNameSubstrings[1]+newNameSubstrings[3]+".lic";
								}

				    			// The text reader is closed here because the copy below reopens
				    			// the same file as a byte stream.
				    			br.close();
				    			br = null;
				    			fr = null;
								if (containsFilename == false) {
									sFilename = sNewFilename;
								}
								System.out.println("New filename: "+sFilename);

								// The chosen name must stay inside the package directory. A file
								// that fails the check is skipped and not counted.
								if (sFilename != null && isWithinDirectory(new java.io.File("sys:\\etc\\package\\"),
										new java.io.File("sys:\\etc\\package\\"+sFilename))) {
									srcDir = new java.io.File(dir, curString);
									source = new FileInputStream(srcDir);

									// Copy into the package directory
									destDir = new java.io.File("sys:\\etc\\package\\"+sFilename);

									// count rises before the copy opens its streams, so a file
									// whose copy then throws is still counted.
									count++;
									destination = new FileOutputStream(destDir);

									// Skip over the [Filename] header lines
									if (containsFilename == true) {
										byte[] garbage = new byte[lNumBytes];
										bytes_read = source.read(garbage);
									}
									// Read data from a file by reading from an input stream.
									byte[] buffer = new byte[1024];
									while ((bytes_read = source.read(buffer)) != -1) {
										destination.write(buffer, 0, bytes_read);
									}
									if (source != null) {
										source.close();
									}
									if (destination != null) {
										destination.close();
									}
								}
							}
						}
						catch (IOException e) 
						{
						}
					}
					// A count of zero means no file passed the checks, which is reported as a
					// failure; otherwise the user is told a restart is needed.
					if (count == 0)
					{
						return(TAPReturnValue.makeReturnValue(
									-1, "No license files found. Make sure that the floppy contains valid license files.", ctxCommand));
					}
					else
					{
						return(TAPReturnValue.makeReturnValue(
									1, "License Import Complete.\r\nYou must restart before the new license can take effect."));
					}
				}
        		else
				{
					return(ctxCommand.setResult(-4));
				}
			}
		}
        else if (idxCommand == 19)		// exportlicense
		{
        	// Confirm argument count
        	if( rgArgs.length == 0 || (rgArgs.length == 1 && ((String) rgArgs[0]).length() == 0) )
        	{
        		if ( ((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(1, 
        											"Export license files from the appliance.\r\n" + 
        											"  syntax: exportlicense floppy", ctxCommand));
                }
        		return(ctxCommand.setResult(-6));
        	}
        	else if(rgArgs.length > 1)
        	{
        		if ( ((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(1,
        											"Export license files from the appliance.\r\n" + 
        											"  syntax: exportlicense floppy", ctxCommand));
                }
        		return(ctxCommand.setResult(-5));
        	}
        	
        	if (rgArgs.length == 1)
			{
	        	if ( ((Hashtable) ctxCommand).containsKey("_Context_HelpRequest"))
                {
                    return(TAPReturnValue.makeReturnValue(1, 
        											"The 'floppy' keyword tells the appliance that the license files are to be\r\n" + 
													"exported to a floppy disk located in the floppy drive of the appliance\r\n" +
        											"  syntax: exportlicense floppy", ctxCommand));
                	}
        		if(((String) rgArgs[0]).equalsIgnoreCase("floppy"))
				{
					sFileDir = "a:\\";

					java.io.File dir = new java.io.File("sys:\\etc\\package\\");
					String[] entries = dir.list();
					java.io.File destDir = null;
					java.io.File srcDir = null;
					FileOutputStream destination = null;
                    FileInputStream source = null;
					int bytes_read = -1;
					int count = 0;

					if (entries == null)
					{
						return(TAPReturnValue.makeReturnValue(-1,
											"Export error. Make sure that the floppy is in the floppy drive\r\nand the floppy is not write protected", ctxCommand));
					}

					for (int i = 0; i < entries.length; i++) 
					{
						try 
						{
							String curString = entries[i];

							curString = curString.toLowerCase();
							if (curString.endsWith(".lic") == true) {
							    int index = 0, charsRemoved = 0, addIndex = 0;

								String newString = "";
								destDir = new java.io.File("a:\\"+curString);
								srcDir = new java.io.File(dir, curString);
								count++;

								// Find a name not yet used on the floppy, trying numbered
								// variants of the name when the file already exists
								do {
									if (destDir.exists() == false)
									break;
									newString = curString;
									index = newString.toLowerCase().lastIndexOf(".lic");
									if (index > ((-1))) {
										newString = newString.substring(0,index).trim();
									}
									index = newString.length();
									if (index >= 8) {
										newString = newString.substring(0,8);
										index = newString.length();
										charsRemoved = 1;
										newString = newString.substring(0,index-charsRemoved);
									} 	
									newString = newString.concat(Integer.toString(addIndex));
									destDir = new java.io.File("a:\\"+newString+".lic");
								} while (++addIndex != 10); 

								if (addIndex == 10) {			// Unable to create export file
									return(TAPReturnValue.makeReturnValue(
											-1, "License Export error. Make sure that the floppy disk is in the\r\nfloppy drive, there is sufficient space on the floppy and the\r\nfloppy disk is not write protected.", ctxCommand));
								}
								source = new FileInputStream(srcDir);
								destination = new FileOutputStream(destDir);
								// Read data from a file by reading from an input stream.
								byte[] buffer = new byte[1024];
								String sFilename = "[Filename]\r\n";
								String sContents = "[Contents]\r\n";
								// The header byte counts use String.length(), which matches the
								// byte count of the encoded text for these ASCII header lines.
								destination.write(sFilename.getBytes(), 0, sFilename.length());
								destination.write(curString.getBytes(), 0, curString.length());
								System.out.println("Filename: "+curString);
								destination.write("\r\n".getBytes(), 0, 2);
								destination.write(sContents.getBytes(), 0, sContents.length());
								while ((bytes_read = source.read(buffer)) != -1) {
									destination.write(buffer, 0, bytes_read);
								}
								if (source != null) {
									source.close();
								}
								if (destination != null) {
									destination.close();
								}
							}
						}
						catch (IOException e) 
						{
							System.err.println("Write error exporting "+destDir+" error: "+e);
							return(TAPReturnValue.makeReturnValue(
									-1, "License Export error. Make sure that the floppy disk is in the\r\nfloppy drive, there is sufficient space on the floppy and the\r\nfloppy disk is not write protected.", ctxCommand));
						}
					}
					return(TAPReturnValue.makeReturnValue(
								1, "License Export Complete."));
				}
        		else
				{
					return(ctxCommand.setResult(-4));
				}
			}
		}
        else if (idxCommand == 13)	// factory_settings
		{
        	if (rgArgs.length > 1)
        		return(ctxCommand.setResult(TAP_ERROR_TOO_MANY_PARAMETERS));
			
			sFilePath = "sys:\\etc\\proxy\\appliance\\config\\default\\factory.nas";
			sFileName = "factory.nas";
        	ApplianceTransactionParser atp = m_ate.getNewParser(sFilePath, false);
			return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, (atp == null) ? ("Cannot restore factory settings from " + sFileName) : ("Restoring factory settings from " + sFileName)));
		}

		// Dispatch loop. For each argument it resolves the context (cached in ctxCommand), then
		// calls every extension registered for that context. It keeps results that carry a value
		// or report SUCCESS_EMPTY; for export it keeps only TAPExtendedValue results, since only
		// those can be written back as commands.
		Vector		vReturn = new Vector();
		for (int i = 0; i < rgArgs.length; i++)
		{
			String sContext;
			
			if( !bExportProcessing )
				sContext = discoverContext(bComplexType ?
							((TAPNamedValue)rgArgs[i]).getName() :
							(String)rgArgs[i], ctxCommand);
			else
				sContext = "";
			
			// An unresolvable name ends the command with a null result and no further extension
			// calls.
			if (sContext == null)
			{
				return(null);
			}

			Object oGroup = m_sqe.get(sContext);
			
			if (oGroup != null)
			{
					Enumeration	enumGroup = ((Vector) oGroup).elements();
					
					// Calling further handlers stops as soon as ctxCommand.testResult() turns
					// false after a handler has set a failing result.
					while (enumGroup.hasMoreElements() && ctxCommand.testResult())
					{
						Object	oHandler = enumGroup.nextElement();
						
						if (oHandler instanceof interfaceTAPSettingsExtension)
						{
							TAPReturnValue[]	rgtrvTempReturn;
							
							if( bComplexType )
								rgtrvTempReturn =	((interfaceTAPSettingsExtension) oHandler).invoke(idxCommand, (TAPNamedValue[])rgArgs, i, ctxCommand);
							else
								rgtrvTempReturn =  ((interfaceTAPSettingsExtension) oHandler).invoke(idxCommand, (String[])rgArgs, i, ctxCommand);
							if (rgtrvTempReturn != null)
							{
								for (int j = 0; j < rgtrvTempReturn.length; j++)
								{
									if (	((rgtrvTempReturn[j].getValue() != null) || (rgtrvTempReturn[j].getStatus() == TAP_RESULT_SUCCESS_EMPTY)) &&
											((idxCommand != 12) || (rgtrvTempReturn[j] instanceof TAPExtendedValue)) )
									{
										vReturn.addElement(rgtrvTempReturn[j]);
									}
								}
							}
						}
					}

					// vReturn accumulates across all arguments, so the array rebuilt after each
					// pass holds every value so far. Export builds a TAPExtendedValue[] so the
					// write-out below can cast its elements.
					int		j = vReturn.size();
					if (j > 0)
					{
						if (idxCommand == 12)
							rgtrvReturn = new TAPExtendedValue[j];
						else
							rgtrvReturn = new TAPReturnValue[j];
    					vReturn.copyInto(rgtrvReturn);
					}
			}
			
			// Only the first pass of export or import gets here, and that pass has the single
			// empty argument, so the write-out runs once.
			if( bExportProcessing )
			{
				// Both flags are read before the clear below wipes them. The commit flag is set by
				// the apply branch when it triggers this export.
				boolean bCommitInvoked = ctxCommand.containsKey("_Context_Commit_Invoked");
				boolean bAutoload = ctxCommand.containsKey("_Context_Autoload_Imported");
				
				ctxCommand.clear();
				
				FileWriter fw = null, fwFloppy = null;
		        try
		        {
					Object[]	rgoArgs = new String[1];
					((String[])rgoArgs)[0] = "floppy saveonapply";
		        	// A nested "get floppy saveonapply" decides whether an apply-triggered export
		        	// also writes a:\autoload.nas. The copy is made only when that setting is true
		        	// (false if absent) and the autoload flag is not set.
		        	TAPReturnValue[]	rgtrv = invoke("get", rgoArgs, ctxCommand);
					bCommitCopy = (bCommitInvoked && (rgtrv != null) && (rgtrv[0] != null) && (rgtrv[0].getbooleanValue(false)) && !bAutoload);

					// Clears the results and resolved names left by the nested get, so they do not
					// mix with the export's own status.
					ctxCommand.clear();
					
					sName = null;
					StringBuffer sb = null;
					String sLine;
					
					// An empty directory means "screen": lines go to the buffer, and the script is
					// returned as text instead of written to a file.
					if( sFileDir.length() > 0 )
						fw = new FileWriter(sFilePath);
					else
						sb = new StringBuffer(16384);

					// A failure to open the floppy copy is only logged; the main export goes on
					// without it.
					try
					{
						if( bCommitCopy )
							fwFloppy = new FileWriter("a:\\autoload.nas");
					}
			        catch(java.io.FileNotFoundException e) { System.err.println("File Not Found Exception - floppy auto-save"); }
			        catch(IOException e) { System.err.println("IO Exception - floppy auto-save"); }

		        	// Turns the values into a replayable script. Flag bit 2 marks a multi-valued
		        	// setting: one "clear name" is emitted per run of equal names, then an "add"
		        	// per value. Bit 1 alone gives "set", and values with neither bit are skipped.
		        	// For example, two bit-2 values for "dns" give "clear dns", "add dns=v1" and
		        	// "add dns=v2".
		        	for (i = 0; (rgtrvReturn != null) && (i < rgtrvReturn.length); i++)
					{
		        		if( rgtrvReturn[i] instanceof TAPExtendedValue )
		        		{
		        			TAPExtendedValue	tev = (TAPExtendedValue) rgtrvReturn[i];
		        			int					fFlags = tev.getFlags();
		        			
		        			if( (2 & fFlags) == 2 )
		        			{
		        				if( (sName == null) || (!sName.equalsIgnoreCase(tev.getName())) )
		        				{
		        					sName = tev.getName();
									sLine = "clear " + sName;
		        					outputLine(sLine, fw, sb, fwFloppy);
		        				}
		        				sLine = "add";
		        			}
		        			else if( (1 & fFlags) == 1 )
		        			{
	        					// Resetting sName makes a later multi-valued run of a name that
	        					// was already cleared emit its own clear line.
	        					sName = null;
		        				sLine = "set";
		        			}
		        			else
		        				continue;
		        			
		        			// Only values with SUCCESS status get an add or set line; a clear line
		        			// is still written before this check.
		        			if( tev.getStatus() == TAP_RESULT_SUCCESS )
		        			{		        				
		        				sLine += " " + tev.getName();
	        					Object oValue = tev.getValue();
	        					// Values that supply their own export form are written after a
	        					// space via extract(); all others are written as name=value.
	        					if (oValue instanceof interfaceTAPExportSetting)
	        						sLine += " " + ((interfaceTAPExportSetting)oValue).extract();
	        					else
	        						sLine += "=" + tev.getStringValue();

		        				outputLine(sLine, fw, sb, fwFloppy);
		        			}
		        		}
					}
		        	
					// write the configuration file directories out as restore blocks
					if ( CacheApplianceConfigure.isNLMLoaded("ANNOT.NLM") == true)
					{
			       		sLine = "restore initialize"; 
			       		outputLine(sLine, fw, sb, fwFloppy);
			       		for (int iWhich = 0; iWhich < 2; iWhich++) {
			       			String sDir = ((iWhich == 0) ? "\\etc\\izer\\" : "\\etc\\cfg\\");
			       			java.io.File fileDir = new java.io.File(sDir+"*.*");
			       			String[] sDirList = fileDir.list();
			       			for (i=0;(sDirList!=null) && (i < sDirList.length); i++) {
			       				sName = sDirList[i];
			       				String sSource = sDir+sName;
			       				java.io.File file = new java.io.File(sSource);  
									if (file.isFile() == true) {
			       					sLine = "restore begin " + sSource;
						       		outputLine(sLine, fw, sb, fwFloppy);
			       					java.io.BufferedReader br = null;
			       					try {
			       						br = new java.io.BufferedReader(new java.io.FileReader(sSource));
			       						// Lines are copied only while the reader reports ready().
			       						while (br.ready()) {
			       							sLine = br.readLine();
			       							outputLine(sLine, fw, sb, fwFloppy);
			       						}
			       						br.close();
			       					} finally {
			       						try { if (br != null) br.close(); } catch (java.io.IOException e) {}
			       					}
						       		sLine = "restore end";
						       		outputLine(sLine, fw, sb, fwFloppy);
			       				}
			       			}
			       		}
					}
					// The script ends with "apply", so importing it makes the settings active in
					// one step.
					sLine = "apply";
					outputLine(sLine, fw, sb, fwFloppy);
		        	
					// The floppy copy is closed and measured. A zero-length copy is deleted and
					// fails the whole export, even when the main file is fine.
					if( fwFloppy != null ) {
		        		fwFloppy.close(); 

		        		// An empty file means the export failed
		        		java.io.File checkDefaultFile = new java.io.File("a:\\autoload.nas");
		        		java.io.FileInputStream in = new java.io.FileInputStream(checkDefaultFile);
		                if (checkDefaultFile.length() == 0) {
			        		checkDefaultFile.delete(); 
		                	in.close(); 
		                	System.out.flush();
	        				return(TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE,
	        									IMPORT_EXPORT_FLOPPY_ERROR, ctxCommand));
		                }
		        		in.close();
		        	}
					
		        	// The main file gets the same zero-length check. If the file is missing when
		        	// it is reopened, the FileNotFoundException catch below leads to a generic
		        	// failure.
		        	if( fw != null )
		        	{
		        		fw.close();
		        		// An empty file means the export failed
		        		java.io.File checkFile = new java.io.File(sFilePath);
		        		java.io.FileInputStream in = new java.io.FileInputStream(checkFile);
		                if (checkFile.length() == 0) {
			        		checkFile.delete(); 
		                	in.close(); 
		                	System.out.flush();
	        				return(TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE,
	        									IMPORT_EXPORT_FLOPPY_ERROR, ctxCommand));
		                }
		        		in.close();
		        		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		        		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,"Success",ctxCommand));
		        	}
		        	else if( sb != null )
		        	{
		        		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,sb.toString(),ctxCommand));
		        	}
		        	else
		        	{
		        		return(ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE));
		        	}
		        }
		        catch(java.io.FileNotFoundException e) { System.err.println("File Not Found Exception - " + sFileName); }
		        catch(IOException e) { System.err.println("IO Exception - " + sFileName); }
		        finally
		        {
		        	try { if (fw != null) fw.close(); } catch (IOException e) {}
		        	try { if (fwFloppy != null) fwFloppy.close(); } catch (IOException e) {}
		        }

		        return(ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE));
		    }
			else if( (idxCommand == 6) && ctxCommand.testResult() && ctxCommand.testUnhandled() )
		    {
				Object[]	rgoArgs;
				rgoArgs = new String[1];
				((String[])rgoArgs)[0] = "current";
				ctxCommand.put("_Context_Commit_Invoked");
		    	invoke("export", rgoArgs, ctxCommand);
				ctxCommand.remove("_Context_Commit_Invoked");
		    }
		}

		// Pending state changes only on a successful, non-help run. Codes 1, 2, 4 and 8 leave
		// changes waiting; 6 and 7 settle them.
		if (ctxCommand.testResult() && !ctxCommand.containsKey("_Context_HelpRequest"))
		{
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
		
		return(rgtrvReturn);
	}

    /**
     * Compares canonical paths with a trailing separator added to both, so sys:\etc\package\
     * matches itself and its subpaths but not a sibling such as sys:\etc\packagex\. An IOException
     * while resolving either path yields false.
     */
    private static boolean isWithinDirectory(File base, File target)
    {
    	try
    	{
    		String sBase = base.getCanonicalPath();
    		String sTarget = target.getCanonicalPath();
    		if (!sBase.endsWith(File.separator))
    			sBase += File.separator;
    		if (!sTarget.endsWith(File.separator))
    			sTarget += File.separator;
    		return sTarget.startsWith(sBase);
    	}
    	catch (IOException e)
    	{
    		return false;
    	}
    }

    /**
     * Each line goes to the file writer if there is one, otherwise to the buffer, never to both;
     * it is also copied to the floppy writer when present. Errors on the floppy copy are ignored,
     * but errors on the main writer reach the caller.
     */
    public void outputLine(String sLine, FileWriter fw, StringBuffer sb, FileWriter fwFloppy) throws IOException
    {
    	if( fw != null )
    	{
    		fw.write(sLine, 0, sLine.length());
    		fw.write("\r\n", 0, 2);
    	}
    	else if( sb != null )
    	{
    		sb.append(sLine);
    		sb.append("\r\n");
    	}
    	
    	if( fwFloppy != null )
    	{
    		try
    		{
    			fwFloppy.write(sLine, 0, sLine.length());
    			fwFloppy.write("\r\n", 0, 2);
    		}
    		catch(IOException e) {}
    	}
    }
    
    /**
     * Same word list as publishCommandNames, offered to the text parser.
     */
    public String[] publishTextCommandNames()
	{
        String[] sReturn = {	"set",	"get",
        						"query",	"show",
        						"delete",	"remove",
        						"export",	"import",
        						"restore",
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
						    	"restorefromclones",
						    	"importlicense",
						    	"exportlicense" };

        return(sReturn);
	}

	/**
	 * Turns a typed command line into an argument array, runs it through the executer and formats
	 * the reply as text. Items are separated by commas: set, add and remove take name=value items,
	 * and the other commands take plain names. It returns an error message directly when parsing,
	 * name resolution or an extension's check fails.
	 */
	public String parse(String sCommandName, String sCommandLine, Context ctxCommand)
	{
        Vector	vrgArgs = new Vector();
		String	sTextName, sResult;

		sCommandName = sCommandName.toLowerCase();

        String sCommandLineOrg = sCommandLine;
        
        boolean bIsSetCommand, bIsImportExport, bIsRestore, bIsHalt;
        bIsImportExport = bIsHalt = bIsRestore = false;
        
        if( sCommandName.equals("query") || sCommandName.equals("get") || sCommandName.equals("show") )
        	sCommandName = "list";
        else if( sCommandName.equals("put") )
        	sCommandName = "set";
        else if( sCommandName.equals("delete") )
        	sCommandName = "remove";
        // Only set, add and remove take name=value items here. commit and revert are not folded at
        // this point; invoke folds them later.
        bIsSetCommand = (sCommandName.equals("set") || sCommandName.equals("add") || sCommandName.equals("remove"));
        if( sCommandName.equals("export") )
        	bIsImportExport = true;
        else if( sCommandName.equals("import") )
        	bIsImportExport = true;
        else if( sCommandName.equals("restore") )
        	bIsRestore = true;
        else if( sCommandName.equalsIgnoreCase("halt") )
        	bIsHalt = true;
        
		while (sCommandLine != null)
        {
        	String sValue = null;

			if (bIsSetCommand)
			{
				// Without '=', only a help request is tolerated, and the item text up to the next
				// comma is taken as the name.
				int iValue = sCommandLine.indexOf('=');
				int iNextName;
				
				if (iValue == (-1))				// No equals sign
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						iNextName = sCommandLine.indexOf(',');
						if (iNextName == (-1))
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
						return("Invalid format for " + sCommandName + " command, no = found in command.");
					}
				}
				else
				{
					sTextName = sCommandLine.substring(0, iValue).trim();
					// A value ends at the next comma after '=', so values cannot contain commas.
					// For example, "a b=1, c=2" yields ("a b","1"), and "c=2" is left for the next
					// pass.
					iNextName = sCommandLine.indexOf(',', iValue+1);
				}
				
				if (iNextName != (-1))
				{
					sValue = sCommandLine.substring(iValue+1, iNextName).trim();
					sCommandLine = sCommandLine.substring(iNextName+1).trim();
				}
				else
				{
					sValue = sCommandLine.substring(iValue+1).trim();
					sCommandLine = null;
				}
			}
			else
			{
				int iNextName = sCommandLine.indexOf(',');
				
	    		if (iNextName != (-1))
	    		{
	    			sTextName = sCommandLine.substring(0, iNextName).trim();
	    			sCommandLine = sCommandLine.substring(iNextName+1).trim();
	    		}
				else
				{
		        	sTextName = sCommandLine.trim();
	    			sCommandLine = null;
				}
			}
				
        	sTextName = sTextName.toLowerCase();

        	String sName;
        	
        	// import, export, restore and halt take their items literally, since these are file
        	// names or keywords, not setting names.
        	if (!bIsImportExport && !bIsHalt && !bIsRestore)
        	{
            	sName = discoverName(sTextName, ctxCommand);
        	}
        	else
        		sName = sTextName;
        	
        	// discoverName returns null when no path from the current parent or any ancestor
        	// resolves, and the reply then names the item text.
        	if (sName == null)
        	{
        		return("Invalid Attribute " + sTextName);
        	}
        	else
        		sName = sName.toLowerCase();
			
			if (bIsSetCommand)
			{
    			Object	oValue;

    			try
    			{
    				// Values are turned into Integers where Integer.decode accepts them, but any
    				// value longer than one character that starts with '0' stays a string. So "10"
    				// becomes 10, while "010" and "0x1F" stay strings, "#1F" becomes 31, and "abc"
    				// stays a string.
    				if( sValue.length() > 1 && sValue.charAt(0) == '0' )
    					oValue = sValue;
    				else
    					oValue = Integer.decode(sValue);
				}
    			catch (NumberFormatException e)
    			{
			        oValue = sValue;
    			}
        			
        		vrgArgs.addElement( new TAPNamedValue(sName, oValue));
			}
			else
			{
				vrgArgs.addElement(sName);
			}
		}
		
		Object[]	rgoArgs;
		
		if (bIsSetCommand)
			rgoArgs = new TAPNamedValue[vrgArgs.size()];
		else
			rgoArgs = new String[vrgArgs.size()];
			
		vrgArgs.copyInto(rgoArgs);

		// Before running, every extension for each argument's context may reject the whole command
		// through exposeInvalidCommand; the first non-null message is returned. This is skipped
		// for literal-name commands and help requests.
		if (!bIsImportExport && !bIsHalt && !bIsRestore && !ctxCommand.containsKey("_Context_HelpRequest"))
		{
			for (int i = 0; i < rgoArgs.length; i++)
			{
				String	sName = bIsSetCommand ? ((TAPNamedValue) rgoArgs[i]).getName() : (String) rgoArgs[i];
				String	sContext = discoverContext(sName, ctxCommand);
				Object	oGroup = m_sqe.get(sContext);
				
				if (oGroup == null)
				{
					return("No handler for attribute");
				}
				
				Enumeration	enumGroup = ((Vector) oGroup).elements();
				
				while (enumGroup.hasMoreElements())
				{
					Object	oHandler = enumGroup.nextElement();
					
					if (oHandler instanceof interfaceTAPSettingsExtension)
					{
						String	sError = ((interfaceTAPSettingsExtension) oHandler).exposeInvalidCommand(sCommandName, sCommandLineOrg, rgoArgs, i, ctxCommand);

						if (sError != null)
							return(sError);
					}
				}
			}
		}

		TAPReturnValue[]	rgtrvResult = m_ate.invoke(sCommandName, rgoArgs, ctxCommand);
		
		sResult = "";
		if (rgtrvResult != null)
		{
			int		imax = rgtrvResult.length;
			
			for (int icur = 0; icur < imax; icur++)
			{
				Object	oValue = rgtrvResult[icur].getValue();
				int		iStatus = rgtrvResult[icur].getStatus();
				
				// Values are listed one per line as "name = value" for extended values and as the
				// bare value otherwise. An extended value with SUCCESS_EMPTY and no value prints
				// "(currently no values assigned)".
				if ( (oValue != null) || ((iStatus == TAP_RESULT_SUCCESS_EMPTY) && (rgtrvResult[icur] instanceof TAPExtendedValue)))
				{
					String	sName;
					
					if (rgtrvResult[icur] instanceof TAPExtendedValue)
						sName = ((TAPExtendedValue)rgtrvResult[icur]).getName() + " = ";
					else
						sName = "";
	
					if (sResult.length() > 0)
						sResult = sResult.concat("\r\n");
	
					String	sValue;
					
					if (oValue == null)
						sValue = "(currently no values assigned)";
					else
						sValue = rgtrvResult[icur].getStringValue();
						
					sResult = sResult.concat(sName + sValue);
				}
			}
		}

		// With no values to show, the reply is the context's error string, plus the APPLY reminder
		// when changes are pending and the result is success.
		if (sResult.length() == 0)
		{
			sResult = ctxCommand.getErrorString();
			if (m_bApplyPending && ctxCommand.getResult() == TAP_RESULT_SUCCESS)
				sResult += " (use the APPLY command to enforce changes)";
		}

		return(sResult);
	}
	
	/**
	 * Resolves a typed name against the parent path stored under CONTEXT_CURRENT_SETTINGS. Words
	 * are appended one at a time and checked with discoverContext. If any fails, the parent's last
	 * word is dropped and the whole name retried, and null comes back once even the root fails.
	 * For example, with parent "net", "gateway" tries "net gateway" first, then "gateway".
	 */
	private String discoverName(String sText, Context ctxCommand)
	{
		if (sText.equals(""))
			return(sText);
			
		String	sCurrentContext = null;
		String	sCurrentName;
		String	sParentName = (String)ctxCommand.get(CONTEXT_CURRENT_SETTINGS);
		
		if (sParentName == null)
			sParentName = "";

		for(;;)
		{
            sCurrentName = sParentName;
	
			// The default StringTokenizer splits on whitespace, so extra spaces between words do
			// not matter.
			StringTokenizer	stParseName = new StringTokenizer(sText);
	
			while (stParseName.hasMoreTokens())
			{
				String	sToken = stParseName.nextToken();
		
				if (sCurrentName.length() > 0)
					sCurrentName = sCurrentName.concat(" ");
				sCurrentName = sCurrentName.concat(sToken);
				sCurrentContext = discoverContext(sCurrentName, ctxCommand);
				
				if (sCurrentContext == null)
				{
					break;
				}
			}

			// Tokens remain only when the inner loop broke on a failed word; a null context covers
			// a failure on the last word.
			if (stParseName.hasMoreTokens() || sCurrentContext == null)
			{
				if (sParentName.length() > 0)
				{
					int	indexLastContextItem = sParentName.lastIndexOf(' ');
					
					if (indexLastContextItem != (-1))
					{
						sParentName = sParentName.substring(0, indexLastContextItem);
					}
					else
					{
						sParentName = "";
					}
				}
				else
				{
					return(null);
				}
			}
			else
			{
				break;
			}
		}
		
		// The stored parent is updated only when resolution succeeded from the root. For example,
		// "net dns" resolved there stores "net", while a match found under a non-empty parent
		// leaves it unchanged.
		if (sParentName.length() == 0)
		{
			int	indexLastLevel = sCurrentName.lastIndexOf(' ');
			
			if (indexLastLevel != (-1))
			{
				sParentName = sCurrentName.substring(0, indexLastLevel);
			}
			else
			{
				sParentName = "";
			}
				
			ctxCommand.put(CONTEXT_CURRENT_SETTINGS, sParentName);
		}
		
		// Returns the typed words joined to the parent path, not the alias path that
		// discoverContext produced.
		return(sCurrentName);
	}
	
	/**
	 * Maps a space-separated name to its alias path and caches it in ctxCommand under the name
	 * itself. The parent portion is resolved recursively, then each extension for that parent is
	 * asked to verifyContainerItem the last word. For example, "net dns" resolves "net" to A in
	 * the root group, then "dns" to B in group A, giving "A B". The empty name is the root context
	 * "".
	 */
	private String discoverContext(String sName, Context ctxCommand)
	{
		String		sContext;
		String		sAlias = null;

		if (sName.equals(""))
			return(sName);

		// A cached result from an earlier lookup in this command's context is returned without
		// asking the extensions again.
		sContext = (String) ctxCommand.get(sName);
		if (sContext != null)
		{
			return(sContext);
		}
		
		String		sToken;
		int			indexLastLevel = sName.lastIndexOf(' ');
		
		if (indexLastLevel != (-1))
		{
			sContext = sName.substring(0, indexLastLevel);
			sToken = sName.substring(indexLastLevel+1);
		}
		else
		{
			sContext = "";
			sToken = sName;
		}

		if (sContext.length() > 0)
		{
			sContext = discoverContext(sContext, ctxCommand);
			if (sContext == null)
			{
				return(null);
			}
		}

		if (!sToken.equals("?"))
		{
			Object	oGroup = m_sqe.get(sContext);
			
			if (oGroup == null)
			{
				return(null);
			}

			Enumeration	enumGroup = ((Vector) oGroup).elements();
		
			while (enumGroup.hasMoreElements())
			{
				Object	oHandler = enumGroup.nextElement();
				
				if (oHandler instanceof interfaceTAPSettingsExtension)
				{
					// Every handler in the group is asked, and when several recognise the word,
					// the last non-null alias wins.
					String	sAliasTemp = ((interfaceTAPSettingsExtension) oHandler).verifyContainerItem(sContext, sToken);

					if (sAliasTemp != null)
					{
						sAlias = sAliasTemp;
					}
				}
			}
			
			// A null alias means no extension recognised the word, so the name, and any longer
			// name built on it, is unresolvable.
			if (sAlias == null)
			{
				return(null);
			}
		}
		else
		{
			// A trailing "?" resolves to the parent's own alias, so "net ?" gives the same context
			// as "net".
			sAlias = sContext;
			sContext = "";
		}
			
		if (sContext.length() > 0)
			sAlias = sContext + " " + sAlias;
		
		ctxCommand.put(sName, sAlias);
		
		return(sAlias);
	}
}

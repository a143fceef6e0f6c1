/*
 * Handles a set of patch-install commands for the appliance. parse splits a comma-separated text
 * command line into arguments and passes them to the executer's invoke. This class's invoke checks
 * the caller and dispatches each command name to a file operation, a class-in-jar operation or a
 * full install. installPatch runs a whole patch from its install.nas script: it checks the
 * upgrade-state setting, reads the script into per-command record lists held in instance fields,
 * runs backups, removals, copies and jar edits in a fixed order, writes each stage or failure to
 * the upgrade-state setting, and finally hands the patch directory to the import command.
 * setExecuter must be called before parse or installPatch, since both call through m_ate.
 */
package com.novell.appliance.Extensions.TAPExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CacheApplianceException;
import com.novell.appliance.server.InsertClass;
import com.novell.appliance.server.InstallCommandRecord;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.RemoveClass;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

public class TAPExtension_Install
	implements interfaceTransactionParserExtension, interfaceTransactionExecuterExtension, CommandStrings, ApplianceConstants, LocalizedServerStrings, LocalizedStrings
{

	public static final String CONTEXT_CURRENT_SETTINGS = "TAPSettingsContext_Current";
	private static final String CONTEXT_EXPORT_PROCESSING = "TAPSettingsContext_Processing_Export";
	private static final String COMMAND_EXPORT_CURRENT_FILE = "current";
	/**
	 * Key of the appliance setting that records how far a patch install has progressed; the string
	 * constants below are values compared against it or written to it.
	 */
	public static final String strUpgradeState = "upgrade.patch.upgradestate";
	public static final String strDownloadComplete = "DownloadComplete";
	public static final String strInvalidScriptFile = "InvalidScriptFile";
	public static final String strBackupFail = "BackupFail";
	public static final String strBackupPending = "BackupPending";
	public static final String strBackupComplete = "BackupComplete";
	public static final String strUninstallRequired = "UninstallRequired";
	/**
	 * Executer set through setExecuter; parse and installPatch both call through it, so it must be
	 * set before either runs.
	 */
	private ApplianceTransactionExecuter m_ate;
	private boolean m_bInitialized;
	/**
	 * Context of the most recent invoke call; installPatch passes it to the import command, so it
	 * is only set when installPatch is reached through invoke.
	 */
	private Context ctx;

	/**
	 * Record lists filled by the parse methods from the script and consumed stage by stage in
	 * installPatch, which clears them first, so they hold only the current patch's commands.
	 */
	Vector copyFileVector = new Vector();
	Vector backupFileVector = new Vector();
	Vector removeFileVector = new Vector();
	Vector insertClassVector = new Vector();
	Vector removeClassVector = new Vector();
	Vector settingVector = new Vector();
	/**
	 * Distinct jar paths, compared without case, named by insertclass or removeclass script lines;
	 * built by installPatch.
	 */
	Vector jarVector = new Vector();
	String jarEntry;
	/**
	 * Each holds the last record built or read, used as scratch by the parse methods and the
	 * installPatch loops.
	 */
	InstallCommandRecord copyFileEntry;
	InstallCommandRecord backupFileEntry;
	InstallCommandRecord removeFileEntry;
	InstallCommandRecord insertClassEntry;
	InstallCommandRecord removeClassEntry;
	InstallCommandRecord settingEntry;
	/**
	 * Loop bound reused by each installPatch stage.
	 */
	int commandCount;

	public TAPExtension_Install()
	{	
		m_ate = null;
		m_bInitialized = false;
	}

	/**
	 * Only the first non-null executer is kept; later calls are ignored.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if(m_ate == null)
		{
			m_ate = ate;
		}
	}
	/**
	 * Only sets the flag; calling it again has no further effect.
	 */
	public void initializeInstance()
	{
		if(!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}
	/**
	 * Names dispatched by invoke; install runs installPatch and undolog reports success without
	 * doing anything.
	 */
	public String[] publishCommandNames()
	{
		String[] sReturn = {
			"install",
			"copyfile",
			"backupfile",
			"removefile",
			"insertclass",
			"removeclass",
			"undolog"
			};
		return sReturn;
	}
	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand) {
		Vector vrgArgs = new Vector();
		TAPReturnValue[] rgtrvReturn = null;
		Object oUser;
		// A context with a user name is refused unless that name is config, in any case; a context
		// with no user name passes this check.
		oUser = ctxCommand.get("_Context_UserName");
		if (oUser != null && sCommandName.length() > 0 && !((String)oUser).equalsIgnoreCase("config"))
		{
			return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
		}
		// Kept for installPatch, which passes it on to the import command.
		ctx = ctxCommand;
        sCommandName = sCommandName.toLowerCase();
		// Text commands must pass String[].
		if(!(rgArgs instanceof String[]))
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER);
		}
		// An empty argument array fails here; each command below reads only rgArgs[0].
		if (rgArgs.length == 0)
		{
			return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
		}

		int ii;
		for(ii = 0; ii < rgArgs.length; ii++) {
			System.out.println((String)rgArgs[ii]);
		}
		// installPatch returning 0 maps to success; any other code maps to a generic failure.
		if (sCommandName.equals("install")) {
			int retCode;
			retCode = installPatch((String)rgArgs[0]);
			if(retCode == 0) {
				return ctxCommand.setResult(TAP_RESULT_SUCCESS);
			} else {
				return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
			}
		}

        if (sCommandName.equals("backupfile"))
        {
            if (rgArgs.length >= 1)
            {
				try {
					int ilast;
					String source;
					String destination;
					String command1 = (String) rgArgs[0];
					// rgArgs[0] holds source and destination split at the first space, e.g. 'a b
					// c' gives source 'a' and destination 'b c'; with no space the command is
					// refused.
					int i = command1.indexOf( " " );
					if (i == -1) {
						return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
					}
					source = command1.substring(0,i);
					source = source.trim();
					ilast = command1.length();
	
					destination = command1.substring(i+1,ilast);
					destination = destination.trim();
					System.out.println("install: backupFile; source = " + source + " destination = " + destination);
					CacheApplianceConfigure.backupfile(source, destination);
				}
		    	catch (CacheApplianceException cae)
		    	{
				    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);	// command fail
				}
				return ctxCommand.setResult(TAP_RESULT_SUCCESS);	
            }
            else
            {
                return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
            }
        }
        if (sCommandName.equals("copyfile"))
        {
            if (rgArgs.length >= 1)
            {
				try {
					int ilast;
					String source;
					String destination;
					String command1 = (String) rgArgs[0];
					int i = command1.indexOf( " " );
					if (i == -1) {
						return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
					}
					source = command1.substring(0,i);
					source = source.trim();
					ilast = command1.length();
	
					destination = command1.substring(i+1,ilast);
					destination = destination.trim();
					System.out.println("install: copyFile; source = " + source + " destination = " + destination);
					// Passes 0 as the third argument, while the copy steps in installPatch pass 1.
					CacheApplianceConfigure.copyfile(source, destination, 0);
				}
		    	catch (CacheApplianceException cae)
		    	{
				    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);	// command fail
				}
				return ctxCommand.setResult(TAP_RESULT_SUCCESS);	
            }
            else
            {
                return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
            }
        }
		if (sCommandName.equals("removefile"))
        {
            if (rgArgs.length >= 1)
            {
				try {
					System.out.println("install: removeFile; command line = " + rgArgs[0]);
					// The whole first argument, spaces included, is taken as the file to remove.
					CacheApplianceConfigure.removefile((String) rgArgs[0]);
				}
		    	catch (CacheApplianceException cae)
		    	{
				    return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);	// command fail
				}
				return ctxCommand.setResult(TAP_RESULT_SUCCESS);	
			}
	        else
		    {
            return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
            }
	    }
		if (sCommandName.equals("insertclass"))
		{
			if (rgArgs.length >= 1)
			{
			String class1;
			String class2;
			String jarFile;
			int i;
			int j;
			int ilast;
			String command1;
			InsertClass ic;	
			boolean retval;
				System.out.println("install: insertClass; command line = " + rgArgs[0]);
				command1 = (String) rgArgs[0];
				i = command1.indexOf( " " );
				// Needs two spaces: 'c d j' gives class 'c', class directory 'd' and jar file 'j';
				// everything after the second space, spaces included, becomes the jar file.
				if (i == -1 || command1.indexOf( " ", i+1 ) == -1) {
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
				}
				class1 = command1.substring(0,i);
				class1 = class1.trim();
				j = command1.indexOf( " ", i+1 );
				class2 = command1.substring(i+1,j);
				class2 = class2.trim();
				ilast = command1.length();
				jarFile = command1.substring(j+1,ilast);
				jarFile = jarFile.trim();
				System.out.println("install: insertClass; class = " + class1 + " class directory = " + class2 + " jar file = " + jarFile);
				ic = new InsertClass(class1, class2, jarFile);
				retval = ic.doInsert();
				if (retval == false) {
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);	// command fail
				}
				return ctxCommand.setResult(TAP_RESULT_SUCCESS);	
			}
			else
			{
				return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
			}
		}
		if (sCommandName.equals("removeclass"))
		{
			if (rgArgs.length >= 1)
			{
				String class1;
				String jarFile;
				int i;
				int ilast;
				String command1;
				RemoveClass rc;
				boolean retval;

				System.out.println("install: removeClass; command line = " + rgArgs[0]);
				command1 = (String) rgArgs[0];
				// Split at the first space into class and jar file, e.g. 'c j' gives class 'c' and
				// jar 'j'.
				i = command1.indexOf( " " );
				if (i == -1) {
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
				}
				class1 = command1.substring(0,i);
				class1 = class1.trim();
				ilast = command1.length();
				jarFile = command1.substring(i+1,ilast);
				jarFile = jarFile.trim();
				System.out.println("install: removeClass; class = " + class1 + " jar file = " + jarFile);
				rc = new RemoveClass(class1, jarFile);
				retval = rc.doDelete();
				if (retval == false) {
					System.out.println("install: removeClass; retcode = " + -1);
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);	// command fail
				}
				System.out.println("install: removeClass; retcode = " + 1);
				return ctxCommand.setResult(TAP_RESULT_SUCCESS);	
			}
			else
			{
				return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);	// Not enough arguments
			}
		}
		// Accepted and reported as success without any action.
		if (sCommandName.equals("undolog"))
		{
			return ctxCommand.setResult(TAP_RESULT_SUCCESS);
		}
		// Reached only for a command name not handled above; the result is null.
		return rgtrvReturn;
	}
	/**
	 * Same names as publishCommandNames; parse accepts each as a text command.
	 */
	public String[] publishTextCommandNames() {
		String[] sReturn = {
			"install",
			"copyfile",
			"backupfile",
			"removefile",
			"insertclass",
			"removeclass",
			"undolog"
			};
		return sReturn;
	}
	public String parse(String sCommandName, String sCommandLine, Context ctxCommand) {
		String sResult = "";
		Vector vrgArgs = new Vector();

        sCommandName = sCommandName.toLowerCase();
		// Splits on commas into trimmed arguments: ' a b , c ' gives ['a b', 'c']. A null line
		// yields no arguments, which invoke refuses; an empty line yields one empty argument.
		while(sCommandLine != null)
		{
			String sTextName;
			int iNextName =  sCommandLine.indexOf(0x2C);	// Comma
			
			if (iNextName != -1)
			{
				sTextName = sCommandLine.substring(0, iNextName).trim();
				sCommandLine = sCommandLine.substring(iNextName + 1).trim();
			}
			else {
				sTextName = sCommandLine.trim();
				sCommandLine = null;
			}
			vrgArgs.addElement(sTextName);
		}
		// Built as String[] because invoke rejects any other array type.
		Object[] rgoArgs = new String[vrgArgs.size()];
		vrgArgs.copyInto(rgoArgs);
		TAPReturnValue[] rgtrvResult = m_ate.invoke(sCommandName, rgoArgs, ctxCommand);
		if(rgtrvResult != null)
		{
			int icur;
			int imax = rgtrvResult.length;
			Object oValue;
			String sName, sValue;
			for(icur = 0; icur < imax; icur++)
			{
				// Each non-null value becomes one line of the CRLF-separated result, and null
				// values are skipped; sName stays empty, so only values appear.
				oValue = rgtrvResult[icur].getValue();
				int iStatus = rgtrvResult[icur].getStatus();
				sName = "";
				
				if(oValue != null)
				{
					if(sResult.length() > 0)
					{
						sResult = sResult.concat("\r\n");
					}
					if(oValue instanceof String)
					{
						sValue = (String)oValue;
					}
					else if(oValue instanceof InetAddress)
					{
						sValue = ((InetAddress)oValue).toString();
					}
					else if(oValue instanceof Integer)
					{
						sValue = String.valueOf(((Integer)oValue).intValue());
					}
					else
					{
						sValue = oValue.toString();
					}
	
					sResult = sResult.concat(sName + sValue);
				}
			}
		}
		return sResult;
	}

	/**
	 * Returns 0 once every stage has succeeded and the import command has been issued, or -1 at
	 * the first failure, with the upgrade-state setting recording where it stopped. Relies on
	 * m_ate being set and on ctx from an earlier invoke.
	 */
	public int installPatch(String patch) 
	{
		String sResult = "";
		Vector vrgArgs = new Vector();
		String retString;
		String rgArgs[] = new String[2];
        String sValue = null;
		int index;
		int j;
		int i;
		int ilast;
		boolean duplicateEntryFound;
		String backup;
		String temp1;

		//	get upgradestate
		try {
			// sValue is null here; the returned string is the current upgrade state.
			retString = CacheApplianceConfigure.query(strUpgradeState, sValue);
		}
		catch (CacheApplianceException cae)
		{
			System.out.println("Exception" + cae);
			return -1;
		}
		//	reject unless the upgrade state allows an install
		if (!retString.equalsIgnoreCase(strDownloadComplete) && 
			!retString.equalsIgnoreCase(strBackupPending) &&
			!retString.equalsIgnoreCase(strInvalidScriptFile) &&
			!retString.equalsIgnoreCase(strBackupComplete) &&
			!retString.equalsIgnoreCase(strBackupFail))
		{
			// Any other state, e.g. UninstallRequired or DeferProcessPending, is logged and
			// refused without changing the state.
			try {
				CacheApplianceConfigure.logfile("Error - - - Wrong upgrade state: " + retString + "\r\n");
			}
	    	catch (CacheApplianceException cae)
			{
	        	System.out.println("Exception"+cae);
			}			
			return -1;
		}
		// The lists are instance fields, so entries left from a previous run are cleared before
		// parsing.
		copyFileVector.removeAllElements();
		backupFileVector.removeAllElements();
		removeFileVector.removeAllElements();
		insertClassVector.removeAllElements();
		removeClassVector.removeAllElements();
		settingVector.removeAllElements();
		jarVector.removeAllElements();
		// The script path is \etc\proxy\ plus the patch name plus \install.nas; for patch 'p1'
		// that gives \etc\proxy\p1\install.nas.
		String installScript = "\\etc\\proxy\\";
		BufferedReader in = null;
		//	open install script file -- reject if file can't be found
		try
		{
			installScript = installScript.concat(patch);
			installScript = installScript.concat("\\install.nas");
			System.out.println("install: script file path = " + installScript);
			in = new BufferedReader(new FileReader(installScript));
			//	read install script file 
			//	parse each command line into its record list; log unknown commands
			String str;
			while ((str = in.readLine()) != null) {
				// Lines are lowercased before matching, so the paths and class names stored in the
				// records are lowercase too. Matching is by prefix at position 0, and a blank line
				// matches no command and is logged as invalid.
				str = str.toLowerCase();
				if (str.indexOf("copyfile") == 0) {
					parseCopyFile(str);
				} else if (str.indexOf("backupfile") == 0) {
					parseBackupFile(str);
				} else if (str.indexOf("removefile") == 0) {
					parseRemoveFile(str);
				} else if (str.indexOf("insertclass") == 0) {
					parseInsertClass(str);
				} else if (str.indexOf("removeclass") == 0) {
					parseRemoveClass(str);
				} else {
					try {
						CacheApplianceConfigure.logfile("Error - - - Invalid command found in install script file: " + str + "\r\n");
					}
	    			catch (CacheApplianceException cae)
					{
	        			System.out.println("Exception"+cae);
					}			
				}
			}
			in.close();
		}
		catch (IOException e)
		{
			// A missing or unreadable script sets InvalidScriptFile, which the state check above
			// still accepts on a later attempt.
			try {
				CacheApplianceConfigure.logfile("Error - - - Unable to open install script file " + installScript + "\r\n");
				CacheApplianceConfigure.set(strUpgradeState, strInvalidScriptFile);
			}
	    	catch (CacheApplianceException cae)
			{
	        	System.out.println("Exception"+cae);
			}			
			return -1;
		}
		catch (StringIndexOutOfBoundsException e)
		{
			// The parse methods throw this when a line lacks a needed comma, e.g. 'copyfile a',
			// because substring gets an end index of -1. Nothing has run yet, so only the state
			// changes.
			try {
				CacheApplianceConfigure.logfile("Error - - - Invalid command found in install script file " + installScript + "\r\n");
				CacheApplianceConfigure.set(strUpgradeState, strInvalidScriptFile);
			}
			catch (CacheApplianceException cae)
			{
				System.out.println("Exception"+cae);
			}
			return -1;
		}
		finally
		{
			// Closes the reader on the error paths as well; the second close after a normal read
			// has no effect on a BufferedReader.
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
				}
			}
		}
		//	set upgradestate = backup pending
		try {
			// A failure to record this state is only printed, and the install continues.
			CacheApplianceConfigure.set(strUpgradeState, strBackupPending);
		}
	    catch (CacheApplianceException cae)
		{
	        System.out.println("Exception"+cae);
		}
		//	process backup file commands
		commandCount = backupFileVector.size();
		for (index = 0; index < commandCount; index++) {
			backupFileEntry = (InstallCommandRecord)backupFileVector.elementAt(index);
			String source = backupFileEntry.source;
			String destination = backupFileEntry.destination;
			try {
				CacheApplianceConfigure.backupfile(source, destination);
			}
			catch (CacheApplianceException cae) {
				try {
					CacheApplianceConfigure.logfile("Error - - - backupfile failed: " + strBackupFail + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strBackupFail);
				}
	   			catch (CacheApplianceException cae1)
				{
	       			System.out.println("Exception"+cae);
				}			
				return -1;
			}
		}
		//	if backup-complete success; set upgradestate = backup complete
		try {
			// Unlike BackupPending, a failure to record BackupComplete stops the install.
			CacheApplianceConfigure.set(strUpgradeState, strBackupComplete);
		}
		catch (CacheApplianceException cae)
		{
	        System.out.println("Exception"+cae);
			return -1;
		} 
        //  process remove file commands
		commandCount = removeFileVector.size();
		for (index = 0; index < commandCount; index++) {
			removeFileEntry = (InstallCommandRecord)removeFileVector.elementAt(index);
			String source = removeFileEntry.source;
			try {
				CacheApplianceConfigure.removefile(source);
			}
			catch (CacheApplianceException cae) {
				try {
					CacheApplianceConfigure.logfile("Error - - - removefile failed; " + strUninstallRequired + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strUninstallRequired);
				}
	   			catch (CacheApplianceException cae1)
				{
	        		System.out.println("Exception"+cae);
				}			
				return -1;
			}
		}
		//	process copy file commands
		//	If copy file fails
		//		 set upgradestate = uninstall required
		commandCount = copyFileVector.size();
		for (index = 0; index < commandCount; index++) {
			copyFileEntry = (InstallCommandRecord)copyFileVector.elementAt(index);
			String source = copyFileEntry.source;
			String destination = copyFileEntry.destination;
			try {
				// Script copies pass 1 as the third argument, unlike the copyfile command, which
				// passes 0.
				CacheApplianceConfigure.copyfile(source, destination, 1);
			}
			catch (CacheApplianceException cae) {
				try {
					CacheApplianceConfigure.logfile("Error - - - copyfile failed; " + strUninstallRequired + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strUninstallRequired);
				} 
	   			catch (CacheApplianceException cae1)
				{
	        		System.out.println("Exception"+cae);
				}			
				return -1;
			}
		}
		//	build list of all unique jar files in either insert or delete list
		commandCount = insertClassVector.size();
		for (index = 0; index < commandCount; index++) {
			insertClassEntry = (InstallCommandRecord)insertClassVector.elementAt(index);
			duplicateEntryFound = false;
			for (j = 0; j < jarVector.size(); j++) {
				jarEntry = (String)jarVector.elementAt(j);
				if (jarEntry.equalsIgnoreCase(insertClassEntry.versionCheck)) {
					duplicateEntryFound = true;
					break;
				}
			}
			if (!duplicateEntryFound) {
				jarVector.addElement(insertClassEntry.versionCheck);
			}
		}
		commandCount = removeClassVector.size();
		for (index = 0; index < commandCount; index++) {
			removeClassEntry = (InstallCommandRecord)removeClassVector.elementAt(index);
			duplicateEntryFound = false;
			for (j = 0; j < jarVector.size(); j++) {
				jarEntry = (String)jarVector.elementAt(j);
				if (jarEntry.equalsIgnoreCase(removeClassEntry.destination)) {
					duplicateEntryFound = true;
					break;
				}
			}
			if (!duplicateEntryFound) {
				jarVector.addElement(removeClassEntry.destination);
			}
		}
		//  backup all jar files in jar file list
		commandCount = jarVector.size();
		for (j = 0; j < commandCount; j++) {
			String jarFile = (String)jarVector.elementAt(j);
			backup = "\\etc\\proxy\\";
			backup = backup.concat(patch);
			i = jarFile.lastIndexOf("\\");
			if (i == -1) {
				backup = backup.concat("\\");
				backup = backup.concat(jarFile);
			} else {
				ilast = jarFile.length();
				temp1 = jarFile.substring(i, ilast);
				backup = backup.concat(temp1);
			}
			try {
				System.out.println("install: backup jar files; copy from " + jarFile + " to " + backup);
				CacheApplianceConfigure.copyfile(jarFile, backup, 0);
			}
		    catch (CacheApplianceException cae)
			{
		        System.out.println("Exception"+cae);
				return -1;
			}
		}
		// remove classes from the backed-up jar copies
		commandCount = removeClassVector.size();
		for (j = 0; j < commandCount; j++) {
			removeClassEntry = (InstallCommandRecord)removeClassVector.elementAt(j);
			String source = removeClassEntry.source;
			String destination = removeClassEntry.destination;
			backup = "\\etc\\proxy\\";
			backup = backup.concat(patch);
			i = destination.lastIndexOf("\\");
			if (i == -1) 
			{
				backup = backup.concat("\\");
				backup = backup.concat(destination);
			} 
			else 
			{
				ilast = destination.length();
				temp1 = destination.substring(i, ilast);
				backup = backup.concat(temp1);
			}
			System.out.println("install: removeclass; removeclass from " + source + " to " + backup);
			RemoveClass rc = new RemoveClass(source, backup);
			boolean retval = rc.doDelete();
			if (retval == false) {
				try {
					System.out.println("install: removeclass failed; upgrade state = " + strUninstallRequired);
					CacheApplianceConfigure.logfile("Error - - - removeclass failed; " + strUninstallRequired + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strUninstallRequired);
				}
	   			catch (CacheApplianceException cae1)
				{
	        		System.out.println("Exception"+cae1);
				}			
				return -1;
			}
		}
        //  insert classes into a jar copy in the class directory, then copy it over each jar in the insert list
		commandCount = insertClassVector.size();
		for (index = 0; index < commandCount; index++) 
		{
			insertClassEntry = (InstallCommandRecord)insertClassVector.elementAt(index);
			String classPath = insertClassEntry.source;
			String classDirectory = insertClassEntry.destination;
			String jarPath = insertClassEntry.versionCheck;
			System.out.println("install: insertclass; classPath = " + classPath + " classDirectory = " + classDirectory + " jarPath = " + jarPath);
			// The working jar is the class directory plus the jar's file name, e.g. directory 'd'
			// and jar '\a\x.jar' give 'd\x.jar'. The class is inserted there, and the result is
			// copied over the jar path.
			backup = classDirectory;
			i = jarPath.lastIndexOf("\\");
			if (i == -1) {
				backup = backup.concat("\\");
				backup = backup.concat(jarPath);
			} else {
				ilast = jarPath.length();
				temp1 = jarPath.substring(i, ilast);
				backup = backup.concat(temp1);
			}
			System.out.println("install: insertclass; class = " + classPath + " class directory = " + classDirectory + " jarfile = " + backup);
			InsertClass ic = new InsertClass(classPath, classDirectory, backup);
			if (!ic.doInsert())
			{
				try {
					CacheApplianceConfigure.logfile("Error - - - insertclass failed; " + strUninstallRequired + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strUninstallRequired);
				}
	   			catch (CacheApplianceException cae1)
				{
	        		System.out.println("Exception"+cae1);
				}			
				return -1;
			}
			try {
				System.out.println("install: insertclass; copy from " + backup + " to " + jarPath);
				CacheApplianceConfigure.copyfile(backup, jarPath, 1);
			}
		    catch (CacheApplianceException cae)
			{
				try {
					CacheApplianceConfigure.logfile("Error - - - copyfile failed; " + strUninstallRequired + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strUninstallRequired);
				} 
	   			catch (CacheApplianceException cae1)
				{
	        		System.out.println("Exception"+cae);
				}			
				return -1;
			}
		}
		// Copy all jarFiles from archive to final location.
		commandCount = jarVector.size();
		for (j = 0; j < commandCount; j++) {
			String destination = (String)jarVector.elementAt(j);
			backup = "\\etc\\proxy\\";
			backup = backup.concat(patch);
			i = destination.lastIndexOf("\\");
			if (i == -1) {
				backup = backup.concat("\\");
				backup = backup.concat(destination);
			} else {
				ilast = destination.length();
				temp1 = destination.substring(i, ilast);
				backup = backup.concat(temp1);
			}
			try {
				System.out.println("install: copy jar files from " + backup + " to " + destination);
				CacheApplianceConfigure.copyfile(backup, destination, 1);
			}
		    catch (CacheApplianceException cae)
			{
				try {
					CacheApplianceConfigure.logfile("Error - - - copyfile failed; " + strUninstallRequired + "\r\n");
					CacheApplianceConfigure.set(strUpgradeState, strUninstallRequired);
				} 
	   			catch (CacheApplianceException cae1)
				{
	        		System.out.println("Exception"+cae);
				}			
				return -1;
			}
		}
		// Set upgrade state = deferprocess
		try {
			System.out.println("install: upgrade state = DeferProcessPending");
			// Written only after every stage has succeeded; a failure to write it is only printed.
			CacheApplianceConfigure.set(strUpgradeState, "DeferProcessPending");
		}
	    catch (CacheApplianceException cae)
		{
	        System.out.println("Exception"+cae);
		}
		// import patch
	    rgArgs[0] ="command";
	    String patchDir = ":";
	    patchDir = patchDir.concat(patch);
	    rgArgs[1] = patchDir;		
		m_ate.invoke("import", rgArgs, ctx); 
		return 0;
	}

	/**
	 * Expects 'copyfile <source>,<destination>': the text after the name up to the first comma is
	 * the source, and everything after it is the destination, both trimmed. The mixed-case name is
	 * used only for its length. A missing comma throws StringIndexOutOfBoundsException, which
	 * installPatch turns into InvalidScriptFile.
	 */
	public void parseCopyFile(String str) {
		int f1;
		int ilast;
		String source;
		String destination;
		String command = "CopyFile";

		f1 = str.indexOf(",");
		source = str.substring(command.length(), f1);
		source = source.trim();
		ilast = str.length();
		destination = str.substring(f1+1,ilast);
		destination = destination.trim();
		copyFileEntry = new InstallCommandRecord(source, destination, null);
		copyFileVector.addElement(copyFileEntry);
		return;
	}

	/**
	 * Same layout as parseCopyFile, but the record goes into the backup list.
	 */
	public void parseBackupFile(String str) {
		int f1;
		int ilast;
		String source;
		String destination;
		String command = "BackupFile";

		f1 = str.indexOf(",");
		source = str.substring(command.length(), f1);
		source = source.trim();
		ilast = str.length();
		destination = str.substring(f1+1,ilast);
		destination = destination.trim();
		backupFileEntry = new InstallCommandRecord(source, destination, null);
	    backupFileVector.addElement(backupFileEntry);
		return;
	}

	/**
	 * Everything after the name, trimmed, is the file to remove. No comma is needed, and lines
	 * routed here by installPatch always start with the name, so the substring cannot fail.
	 */
	public void parseRemoveFile(String str) {
		int ilast;
		String source;
		String command = "RemoveFile";

		ilast = str.length();
		source = str.substring(command.length(),ilast);
		source = source.trim();
		removeFileEntry = new InstallCommandRecord(source, null, null);
	    removeFileVector.addElement(removeFileEntry);
		return;
	}

	/**
	 * Expects 'insertclass <class>,<class directory>,<jar>'; the jar takes everything after the
	 * second comma and is stored as the record's third field. A missing second comma makes f2 -1
	 * and throws StringIndexOutOfBoundsException.
	 */
	public void parseInsertClass(String str)
	{
		int f1;
		int f2;
		int ilast;

		String classPath;
		String classDirectory;
		String destinationJarFile;
		String command = "InsertClass";

		System.out.println("install: parseInsertClass = " + str);
		f1 = str.indexOf(",");
		classPath = str.substring(command.length(), f1);
		classPath = classPath.trim();
		f2 = str.indexOf(",",f1+1);
		classDirectory = str.substring(f1+1,f2);
		classDirectory = classDirectory.trim();
		ilast = str.length();
		destinationJarFile = str.substring(f2+1, ilast);
		destinationJarFile = destinationJarFile.trim();
		insertClassEntry = new InstallCommandRecord(classPath, classDirectory, destinationJarFile);
		System.out.println("install: classPath = " + classPath + " classDirectory = " + classDirectory);
		System.out.println("install: jarFile = " + destinationJarFile);
	    insertClassVector.addElement(insertClassEntry);
		return;
	}

	/**
	 * Expects 'removeclass <class>,<jar>'; the jar goes into the destination field, which
	 * installPatch reads as the jar path.
	 */
	public void parseRemoveClass(String str)
	{
		int f1;
		int ilast;
		String classPath;
		String destinationJarFile;
		String command = "RemoveClass";

		f1 = str.indexOf(",");
		classPath = str.substring(command.length(), f1);
		classPath = classPath.trim();
		ilast = str.length();
		destinationJarFile = str.substring(f1+1, ilast);
		destinationJarFile = destinationJarFile.trim();
		removeClassEntry = new InstallCommandRecord(classPath, destinationJarFile, null);
		removeClassVector.addElement(removeClassEntry);
		return;
	}
}

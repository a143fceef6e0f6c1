/*
 * Serves two log containers, comlog and extlog, to a settings command framework: it publishes and
 * verifies their names, lists log directories and log files with sizes, and deletes single log
 * files. The String-array invoke handles get (command index 3) and the named-value invoke handles
 * delete (command index 4). Each invoke lowercases the current argument, splits it at its last
 * space into container and directory, and maps the directory onto a path under
 * log:\etc\proxy\data\logs, where the cluster: and reverse: prefixes select those subtrees.
 * Results collect in a Vector, and null is returned when nothing set a status.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class TAPSettings_Log implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings,LocalizedServerStrings
{

	private ApplianceTransactionExecuter m_ate = null;
	/**
	 * Set by initializeInstance.
	 */
	private boolean m_bInitialized = false;

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#setExecuter(com.novell.appliance.server.ApplianceTransactionExecuter)
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only the first non-null executer is kept, and later calls leave it in place.
		if (m_ate == null)
			m_ate = ate;
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#initializeInstance()
	 */
	public void initializeInstance()
	{
		// Repeated calls do nothing once the flag is set.
		if (!m_bInitialized)
		{
			// do any needed initializations here
			m_bInitialized = true;
		}
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#publishContexts()
	 */
	public String[] publishContexts()
	{
		// The empty entry is the top-level context, which listContainerItems and
		// verifyContainerItem treat as the parent of comlog and extlog.
		String sReturn[] = {"comlog","comlog dir","extlog","extlog dir",""};
		return sReturn;
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#listContainerItems(int, int, java.lang.String)
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		// Text is produced only at top level and only for get (3) or delete (4). Any other
		// container or command gets null.
		if (sContainer.equals("") && (idxCommand == 3 || idxCommand == 4))
		{
			return new String("  comlog        - the common cache log on the appliance\r\n  extlog        - the extended cache log on the appliance");
		}
		else
			return null;
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#verifyContainerItem(java.lang.String, java.lang.String)
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// At top level the item is echoed back when it names one of the two logs; any other item
		// falls through to null.
		if (sContainerContext.equals(""))
		{	/* top level wants to know if it's a log */
			if (sItem.equals("comlog") || sItem.equals("extlog"))
			{// its good
				return sItem;
			}
		}
		else if (sContainerContext.equals("comlog") || sContainerContext.equals("extlog"))
		{
			// check for valid directory names
			String sDirPath = null;
			// Example for comlog: "Cluster:Web" is lowercased to "cluster:web" and checked as
			// log:\etc\proxy\data\logs\cluster\common\web. A plain "web" is checked as
			// log:\etc\proxy\data\logs\web, with no common or extended part.
			String sPrefix1 = "cluster:";
			String sPrefix2 = "reverse:";
			String logDir = null;
			if (sContainerContext.equals("comlog"))
				logDir = "\\common\\";
	        else
	        	logDir = "\\extended\\";
			
			// Lowercasing makes the prefix match case-insensitive, and the path that is checked is
			// lowercase too.
			sItem = sItem.toLowerCase();
            if (sItem.startsWith(sPrefix1.toLowerCase()))
            {
                sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster")
                			.append(logDir)
                			.append(sItem.substring(sPrefix1.length()))
                			.toString();
            }
            else if (sItem.startsWith(sPrefix2.toLowerCase()))
            {
                sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse")
                			.append(logDir)
            				.append(sItem.substring(sPrefix2.length()))
            				.toString();
            }
            else
            	sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\")
            				.append(sItem)
            				.toString();

            // "dir" is returned only for an existing directory. A missing path or a plain file
            // falls through to null.
            File logFile = new File(sDirPath);
			if (logFile.isDirectory())
				return "dir";
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#exposeInvalidCommand(java.lang.String, java.lang.String, java.lang.Object[], int, com.novell.appliance.Context)
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		// this is not implemented by this class
		return null;
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#invoke(int, com.novell.appliance.TAPNamedValue[], int, com.novell.appliance.Context)
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue rgtnvArg[], int iCurrentArg, Context ctxCommand)
	{
		int iStatus = 0;

		Vector v = new Vector();

		// Example: "comlog cluster:web" gives container "comlog" and attribute "cluster:web". A
		// name with no space leaves the attribute null.
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
		String sContainer;
		String sAttribute;
		int iContainer = sName.lastIndexOf(' ');
		if (iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0,iContainer);
			sAttribute = sName.substring(iContainer+1);
		}
		
		String logTypeDir;
		String logTypeHelp;
		
		// Any container other than comlog is treated as extlog.
		if (sContainer.equals("comlog"))
		{
			logTypeDir = "\\common\\";
			logTypeHelp = "Delete a common cache log on the appliance\r\n  syntax: delete comlog <directory>=<filename>\r\n    (note: active cache logs cannot be deleted)";
		}
        else
        {                	
        	logTypeDir = "\\extended\\";
			logTypeHelp = "Delete an extended cache log on the appliance\r\n  syntax: delete extlog <directory>=<filename>\r\n    (note: active cache logs cannot be deleted)";
        }
		// Other command indexes leave the status at 0, so the method returns null.
		if (idxCommand == 4)
		{	// CMD=delete
			// The context is cast to Hashtable. A help request returns the delete help text at
			// once and does no deletion.
			if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			{	/* if there was a help request */
				return TAPReturnValue.makeReturnValue(1, logTypeHelp, ctxCommand);
			}
			else if (iContainer == -1)
			{
                // A bare "comlog" or "extlog" with no directory cannot name a file.
                v.addElement(new TAPReturnValue(-1, new String("Unexpected syntax error removing log")));
				iStatus = -1;
			}
			else
			{
				String sDirName = sAttribute;
				String sDirPath = null;
				String sPrefix1 = "cluster:";
				String sPrefix2 = "reverse:";
                sDirName = sDirName.toLowerCase();
                if (sDirName.startsWith(sPrefix1.toLowerCase()))
                {
                    sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster")
                    			.append(logTypeDir)
                    			.append(sDirName.substring(sPrefix1.length()))
                    			.append("\\")
                    			.toString();
                }
                else if (sDirName.startsWith(sPrefix2.toLowerCase()))
                {
                    sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse")
                    			.append(logTypeDir)
                    			.append(sDirName.substring(sPrefix2.length()))
                    			.append("\\")
                    			.toString();
                }
                else
                {
                	// Unlike the prefixed forms, a plain directory sits above the log type: "web"
                	// gives log:\etc\proxy\data\logs\web\common\.
                	sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\")
                				.append(sDirName)
                				.append(logTypeDir)
                				.toString();
                }
                // The file name is the value of the same named argument, as in "delete comlog
                // web=file.log".
                String sFileName = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
                // The prefix is stripped first because its colon would otherwise fail isPlainName.
                String sSubDir = sDirName;
                if (sDirName.startsWith(sPrefix1.toLowerCase()))
                	sSubDir = sDirName.substring(sPrefix1.length());
                else if (sDirName.startsWith(sPrefix2.toLowerCase()))
                	sSubDir = sDirName.substring(sPrefix2.length());
                // A separator, a colon, "." or ".." in either part is rejected, so the joined path
                // stays inside the selected log directory. A null file name is also reported as an
                // error.
                if (!isPlainName(sSubDir) || sFileName == null || !isPlainName(sFileName))
                {
	                v.addElement(new TAPReturnValue(-1, new String(new StringBuffer("Error deleting log file: ").append(sFileName).toString())));
					iStatus = -1;
				}
                else
                {
				File logInfo = new File(new StringBuffer(sDirPath).append(sFileName).toString());
				// When no such file exists, nothing is added and the status stays 0, so the caller
				// gets null rather than an error.
				if (logInfo.isFile())
				{
					// A false result from delete is reported as an error for that file name.
					if (logInfo.delete())
					{
						v.addElement(new TAPReturnValue(1, new String(new StringBuffer("Log deleted: ").append(sFileName).toString())));
						iStatus = 1;
					}
					else
					{
		                v.addElement(new TAPReturnValue(-1, new String(new StringBuffer("Error deleting log file: ").append(sFileName).toString())));
						iStatus = -1;
					}
				}
                }
			}
		}

		// Any nonzero status returns every collected value and records that status as the command
		// result.
		if (iStatus != 0)
		{	/* must build data return array */
		    /* iCurrentArg is ignored because all of the output MUST be in v */

		    TAPReturnValue TAPArray[] = new TAPReturnValue[v.size()];
		    v.copyInto(TAPArray);
		    ctxCommand.setResult(iStatus);
		    return TAPArray;
		}
		else
			return null;	/* this extension was not invoked */
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#invoke(int, java.lang.String[], int, com.novell.appliance.Context)
	 */
	public TAPReturnValue[] invoke(int idxCommand, String rgsArg[], int iCurrentArg, Context ctxCommand)
	{
		int iStatus = 0;

		Vector v = new Vector();

		// The split is the same as in the delete path: with no space the argument lists
		// directories, and otherwise the attribute names one directory.
		String sName = rgsArg[iCurrentArg].toLowerCase();
		String sContainer;
		String sAttribute;
		int iContainer = sName.lastIndexOf(' ');
		if (iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0,iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		String logTypeDir;
		String logTypeHelp;
		
		// Any container other than comlog is treated as extlog.
		if (sContainer.equals("comlog"))
		{
			logTypeDir = "\\common\\";
			logTypeHelp = "Get list of common cache logs on the appliance\r\n  syntax: get comlog [<directory>]\r\n    (omitting the directory will give a list of cache log directories)";
		}
        else
        {                	
        	logTypeDir = "\\extended\\";
			logTypeHelp = "Get list of extended cache logs on the appliance\r\n  syntax: get extlog [<directory>]\r\n    (omitting the directory will give a list of cache log directories)";
        }

		if (idxCommand == 3)
		{	// CMD=GET
			// As with delete, a help request returns only the get help text.
			if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
			{	/* if there was a help request */
				return TAPReturnValue.makeReturnValue(1, logTypeHelp, ctxCommand);
			}
			else if (iContainer == -1)
			{
				// The listing may be null, and the loop guards against that.
				File logDir = new File("log:\\etc\\proxy\\data\\logs\\*.*");
				String[] sDirList = logDir.list();
				for (int i=0; sDirList != null && i < sDirList.length; i++)
				{
					File logFile = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\")
													.append(sDirList[i])
													.toString());
					if (logFile.isDirectory())
					{
						String sDirName = logFile.getName();
                        // The cluster and reverse trees are opened one level down, and each
                        // subdirectory under <name>\common or <name>\extended is reported as
                        // "cluster:abc" or "reverse:abc". This is the same prefixed form that the
                        // other branch and delete accept.
                        if (sDirName.equalsIgnoreCase("cluster") || sDirName.equalsIgnoreCase("reverse"))
                        {
    						File logDir2 = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\")
																.append(sDirName)
																.append(logTypeDir)
																.append("*.*")
																.toString());
    						String[] sDirList2 = logDir2.list();
    						for (int j=0; sDirList2 != null && j < sDirList2.length; j++)
    						{
    							File logFile2 = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\")
    																.append(sDirName)
    																.append(logTypeDir)
    																.append(sDirList2[j])
    																.toString());
    							if (logFile2.isDirectory())
    							{
    								v.addElement(new TAPReturnValue(1, new StringBuffer(sDirName).append(":").append(sDirList2[j]).toString()));
    	    						iStatus = 1;
    	    					}
    						}	
                        }
                        else if (sDirName.equalsIgnoreCase("filter") && logTypeDir.equalsIgnoreCase("\\extended\\"))
                        {
                        	// skip filter\extended
                        	iStatus = 1;
                        }
						else
						{
							// Other directories are reported by their bare name, which the
							// plain-name path mapping below accepts.
							v.addElement(new TAPReturnValue(1, sDirList[i]));
    						iStatus = 1;
						}
					}
				}
			}
			else
			{
				// The directory is mapped to a path exactly as in delete, ending with a separator
				// so file names can be appended directly.
				String sDirName = sAttribute;
				String sDirPath = null;
				String sPrefix1 = "cluster:";
				String sPrefix2 = "reverse:";
                sDirName = sDirName.toLowerCase();
                if (sDirName.startsWith(sPrefix1.toLowerCase()))
                {
                    sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster")
                    			.append(logTypeDir)
                    			.append(sDirName.substring(sPrefix1.length()))
                    			.append("\\")
                    			.toString();
                }
                else if (sDirName.startsWith(sPrefix2.toLowerCase()))
                {
                    sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse")
                    			.append(logTypeDir)
                    			.append(sDirName.substring(sPrefix2.length()))
                    			.append("\\")
                    			.toString();
                }
                else
                {
                	sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\")
                				.append(sDirName)
                				.append(logTypeDir)
                				.toString();
                }
                // The prefix is stripped so that isPlainName tests only the directory part.
                String sSubDir = sDirName;
                if (sDirName.startsWith(sPrefix1.toLowerCase()))
                	sSubDir = sDirName.substring(sPrefix1.length());
                else if (sDirName.startsWith(sPrefix2.toLowerCase()))
                	sSubDir = sDirName.substring(sPrefix2.length());
                File logFile = new File(sDirPath);
				// Nothing is listed for a name that fails the check or a path that is not a
				// directory, and the status then stays 0.
				if (isPlainName(sSubDir) && logFile.isDirectory())
				{
					String[] sFileList = logFile.list();
					for (int i=0; sFileList != null && i < sFileList.length; i++)
					{
						File logInfo = new File(new StringBuffer(sDirPath).append(sFileList[i]).toString());
						if (logInfo.isFile())
						{
							try
							{
                				// check that file is not locked
					            FileWriter fwriter = new FileWriter(new StringBuffer(sDirPath).append(sFileList[i]).toString(), true);
								fwriter.close();
					            v.addElement(new TAPReturnValue(1, new TAPNamedValue(sFileList[i],new Long(logInfo.length()),1)));
							}
							catch(IOException e)
							{
								v.addElement(new TAPReturnValue(1, new TAPNamedValue(sFileList[i],new Long(-1L),1)));
							}
							// Status becomes 1 for every file found, including those reported with
							// -1.
							iStatus = 1;
						}
					}
				}
			}
		}

		// As in delete, a nonzero status returns the collected values and sets the command result
		// on the context.
		if (iStatus != 0)
		{	/* must build data return array */
		    /* iCurrentArg is ignored because all of the output MUST be in v */

		    TAPReturnValue TAPArray[] = new TAPReturnValue[v.size()];
		    v.copyInto(TAPArray);
		    ctxCommand.setResult(iStatus);
		    return TAPArray;
		}
		else
			return null;	/* this extension was not invoked */
	}

	/* (non-Javadoc)
	 * @see com.novell.appliance.server.interfaceTAPSettingsExtension#parserHelp(java.lang.String, java.lang.String, java.lang.String)
	 */
	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		// The same fixed text is returned whatever arguments are passed.
		return "No help!";
	}

	/**
	 * Rejects names containing backslash, slash or colon, and the exact names "." and "..". For
	 * example "web" passes and "..\x" fails. An empty string passes.
	 */
	private static boolean isPlainName(String sName)
	{
		return sName.indexOf('\\') == -1 && sName.indexOf('/') == -1 && sName.indexOf(':') == -1
			&& !sName.equals(".") && !sName.equals("..");
	}
}

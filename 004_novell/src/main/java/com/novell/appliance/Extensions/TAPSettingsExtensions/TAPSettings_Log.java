/*
 * Handles settings commands for the appliance's cache logs: it publishes the "comlog" and "extlog"
 * contexts, verifies and describes container items, lists log directories or log files with their
 * sizes for command 3, and deletes one log file for command 4. Both invoke overloads lower-case
 * the argument name, split it at its last space into a container and a directory attribute, and
 * map that directory (optionally prefixed with cluster:, reverse: or smc:) to a path under
 * log:\etc\proxy\data\logs. Results are gathered in a Vector, copied into an array and their
 * status stored on the Context. The per-directory listing and the deletion act only on paths whose
 * canonical form lies under the logs folder.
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

public class TAPSettings_Log
	implements interfaceTAPSettingsExtension,
						 ApplianceConstants, CommandStrings, LocalizedServerStrings
{
	/**
	 * Set by setExecuter only while still null, so later calls cannot replace it.
	 */
	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;

	/**
	 * Lower-cased canonical paths resolve ".." segments and case before the prefix test. Appending
	 * File.separator keeps the logs folder itself and siblings such as "logs2" from matching. Any
	 * IOException during canonicalization rejects the path with false.
	 */
	private static boolean isInsideLogFolder(File file)
	{
		try
		{
			String sBase = new File("log:\\etc\\proxy\\data\\logs").getCanonicalPath().toLowerCase();
			String sPath = file.getCanonicalPath().toLowerCase();
			return sPath.startsWith(sBase + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Only a call made while m_ate is null takes effect; passing null leaves the slot open for a
	 * later call.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if(m_ate == null)
			m_ate = ate;
	}
	
	public void initializeInstance()
	{
		if(!m_bInitialized)
			m_bInitialized = true;
	}

	/**
	 * The two-word entries match the container-plus-attribute names that invoke splits at the last
	 * space.
	 */
	public String[] publishContexts()
	{
		String[] sReturn = {"comlog",	"comlog dir", "extlog", "extlog dir", ""};
		return(sReturn);
	}
	
	/**
	 * Only at the root container, and only for command 3 (get) or 4 (delete), is the two-line
	 * description returned; every other case returns null.
	 */
	public String	listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		if(sContainer.equals(""))
		{
			if((idxCommand == 3) || (idxCommand == 4))
				return("  comlog        - the common cache log on the appliance\r\n  extlog        - the extended cache log on the appliance");
		}

		return(null);
	}

	// Is sItem qualified and correct?
	public String	verifyContainerItem(String sContainerContext, String sItem)
	{
		 // At the root, only the exact names comlog and extlog verify, and they are returned
		 // unchanged.
		 if(sContainerContext.equals(""))
		 {
				if ((sItem.equals("comlog")) || ((sItem.equals("extlog"))))
					return sItem;
		 }
		 else
		 {
			 if (sContainerContext.equals("comlog") || (sContainerContext.equals("extlog")))
			 {
				 // Inside a log container, the item maps to a path and verifies as "dir" only if
				 // that path is an existing directory. For example, "cluster:node1" under comlog
				 // gives log:\etc\proxy\data\logs\cluster\common\node1, while an unprefixed
				 // "forward" gives log:\etc\proxy\data\logs\forward with no common or extended
				 // part, unlike in invoke.
				 String sDirPath = null;
				 String sPrefix1 = "cluster:";
				 String sPrefix2 = "reverse:";
				 String sPrefix3 = "smc:";
				 String logDir = null;
				
				 if (sContainerContext.equals("comlog"))
				 	logDir = "\\common\\";
				 else
				 	logDir = "\\extended\\";
			 	
				 // Lower-casing first makes the prefix tests case-insensitive; the remainder after
				 // the prefix is lower-cased as well.
				 sItem = sItem.toLowerCase();
				 if (sItem.startsWith(sPrefix1.toLowerCase()))
					 sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster").append(logDir).append(sItem.substring(sPrefix1.length())).toString();
				 else if (sItem.startsWith(sPrefix2.toLowerCase()))
					 sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse").append(logDir).append(sItem.substring(sPrefix2.length())).toString();
				 else if (sItem.startsWith(sPrefix3.toLowerCase()))
					 sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\smc").append(logDir).append(sItem.substring(sPrefix3.length())).toString();
				 else
					 sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sItem).toString();

				 File logFile = new File(sDirPath);
				 if (logFile.isDirectory())
					 return "dir";
			 }
		 }
		
		return (null);
	}

	// Sent when an invalid command was found in the command processor
	public	String	exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return(null);
	}

	// Supply a help overview
	public	String	parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		return("No help!");
	}


	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		int iStatus = 0;
		Vector v = new Vector();
		TAPReturnValue[] TAPArray = null;

		// For example, "comlog cluster:node1" gives container "comlog" and attribute
		// "cluster:node1"; a name with no space leaves the attribute null.
		String sName = ((TAPNamedValue)(rgtnvArg[iCurrentArg])).getName().toLowerCase();
		String sContainer, sAttribute;
		int    iContainer = sName.lastIndexOf(' ');
		if(iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		String logTypeDir;
		String logTypeHelp;
		
		// Any container other than comlog, including extlog, selects the extended directory and
		// help text.
		if(sContainer.equals("comlog"))
		{
			logTypeDir = "\\common\\";
			logTypeHelp = "Delete a common cache log on the appliance\r\n  syntax: delete comlog <directory>=<filename>\r\n    (note: active cache logs cannot be deleted)";
		}
		else
		{
			logTypeDir = "\\extended\\";
			logTypeHelp = "Delete an extended cache log on the appliance\r\n  syntax: delete extlog <directory>=<filename>\r\n    (note: active cache logs cannot be deleted)";
		}

		//
		// Logs Delete
		//
		if (idxCommand == 4)
		{
			// The cast requires the Context to be a Hashtable at runtime. A help request returns
			// the help text before any file is touched.
			if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return(TAPReturnValue.makeReturnValue(1, logTypeHelp, ctxCommand));

			// Without a directory attribute there is nothing to delete, so a -1 error is reported.
			if(iContainer == -1)
			{
				iStatus = -1;
				v.addElement(new TAPReturnValue(-1, new String("Unexpected syntax error removing log")));
			}
			else
			{
				String sDirName = sAttribute;
				String sDirPath = null;
				String sPrefix1 = "cluster:";
				String sPrefix2 = "reverse:";
				String sPrefix3 = "smc:";

				// Each path ends in a backslash so the file name can be appended directly. For
				// example, "smc:web" gives log:\etc\proxy\data\logs\smc\common\web\ and plain
				// "forward" gives log:\etc\proxy\data\logs\forward\common\.
				sDirName = sDirName.toLowerCase();
				if (sDirName.startsWith(sPrefix1.toLowerCase()))
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster").append(logTypeDir).append(sDirName.substring(sPrefix1.length())).append("\\").toString();
				else if (sDirName.startsWith(sPrefix2.toLowerCase()))
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse").append(logTypeDir).append(sDirName.substring(sPrefix2.length())).append("\\").toString();
				else if (sDirName.startsWith(sPrefix3.toLowerCase()))
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\smc").append(logTypeDir).append(sDirName.substring(sPrefix3.length())).append("\\").toString();
				else
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).toString();

				// The file name is the value carried by the same named argument whose name held
				// the directory.
				String sFileName = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
				File logInfo = new File(new StringBuffer(sDirPath).append(sFileName).toString());

				// If the target is not an existing regular file inside the logs folder, iStatus
				// stays 0 and the method returns null with no message. A false result from delete
				// becomes a -1 error entry.
				if( logInfo.isFile() && isInsideLogFolder(logInfo) )
				{
					if( logInfo.delete() )
					{
						iStatus = 1;
						v.addElement(new TAPReturnValue(1, new String(new StringBuffer("Success - Log deleted: ").append(sFileName).toString())));
					}
					else
					{
						iStatus = -1;
						v.addElement(new TAPReturnValue(-1, new String(new StringBuffer("Error deleting log file: ").append(sFileName).toString())));
					}
				}
			}
		}

		// A status of 0 means the command was not handled here. Otherwise the status recorded on
		// the Context is the last one set.
		if(iStatus == 0)
			return(null);
		else
		{
			TAPArray = new TAPReturnValue[v.size()];
			v.copyInto(TAPArray);

			ctxCommand.setResult(iStatus);

			return(TAPArray);
		}
	}

	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		int iStatus = 0;
		Vector v = new Vector();
		TAPReturnValue[] TAPArray = null;

		// The name is split the same way as in the named-value overload.
		String sName = ((String)(rgsArg[iCurrentArg])).toLowerCase();
		String sContainer, sAttribute;
		int    iContainer = sName.lastIndexOf(' ');
		if(iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer+1);
		}

		String logTypeDir;
		String logTypeHelp;

		if(sContainer.equals("comlog"))
		{
			logTypeDir = "\\common\\";
			logTypeHelp = "Get list of common cache logs on the appliance\r\n  syntax: get comlog [<directory>]\r\n    (omitting the directory will give a list of cache log directories)";
		}
		else
		{
			logTypeDir = "\\extended\\";
			logTypeHelp = "Get list of extended cache logs on the appliance\r\n  syntax: get extlog [<directory>]\r\n    (omitting the directory will give a list of cache log directories)";
		}

		//
		// Logs Information
		//
		if (idxCommand == 3)
		{
			if(((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
				return(TAPReturnValue.makeReturnValue(1, logTypeHelp, ctxCommand));

			// With no directory given, every directory at the top of the logs folder is checked
			// and reported by a rule that depends on its name.
			if(iContainer == -1)
			{
				// sAttribute == null, we check to see which '*' dirs exist
				File logDir = new File("log:\\etc\\proxy\\data\\logs\\*.*");
				String[] sDirList = logDir.list();
				for(int i=0; sDirList != null && i < sDirList.length; i++)
				{
					File logFile = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirList[i]).toString());
					if(logFile.isDirectory())
					{
						// cluster/reverse/smc hold further log directories one level down
						String sDirName = logFile.getName();
						// For cluster, reverse and smc, the subdirectories of <name>\common or
						// <name>\extended are reported as "cluster:node1" and so on, the same
						// prefixed form that the directory argument accepts.
						if (sDirName.equalsIgnoreCase("cluster") || sDirName.equalsIgnoreCase("reverse")|| sDirName.equalsIgnoreCase("smc"))
						{
							// of the form log:\<cluster,reverse,smc>\common\*.*
							logDir = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).append("*.*").toString());
							String[] sDirList2 = logDir.list();
							for(int j=0; sDirList2 != null && j < sDirList2.length; j++)
							{
								File logFile2 = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).append(sDirList2[j]).toString());
								if(logFile2.isDirectory())
								{
									iStatus = 1;
									v.addElement(new TAPReturnValue(1, new StringBuffer(sDirName).append(":").append(sDirList2[j]).toString()));
								}
							}
						}
						else if (sDirName.equalsIgnoreCase("filter") && logTypeDir.equalsIgnoreCase("\\extended\\"))
						{
				   			// Under extlog, a filter directory marks the command as handled but
				   			// adds no entry. Under comlog it falls through to the generic branch
				   			// and is listed by name.
				   			iStatus = 1;
			    		}
			    		else if (sDirName.equalsIgnoreCase("forward"))
			    		{
			    			// Forward is listed only when listing its common or extended subfolder
			    			// returns non-null.
			    			File logDir2 = new File(new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).append("*.*").toString());
			    			String[] sDirList2 = logDir2.list();
			    			if (sDirList2 != null)
			    			{
								iStatus = 1;
								v.addElement(new TAPReturnValue(1, sDirList[i]));
							}
			    		}
						else
						{
				   			// Any other directory is listed by its plain name.
				   			iStatus = 1;
							v.addElement(new TAPReturnValue(1, sDirList[i]));
						}
					}
				}
			}
			else
			{
				String sDirName = sAttribute;
				String sDirPath = null;
				String sPrefix1 = "cluster:";
				String sPrefix2 = "reverse:";
				String sPrefix3 = "smc:";

				sDirName = sDirName.toLowerCase();
				if (sDirName.startsWith(sPrefix1.toLowerCase()))
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\cluster").append(logTypeDir).append(sDirName.substring(sPrefix1.length())).append("\\").toString();
				else if (sDirName.startsWith(sPrefix2.toLowerCase()))
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\reverse").append(logTypeDir).append(sDirName.substring(sPrefix2.length())).append("\\").toString();
				else if (sDirName.startsWith(sPrefix3.toLowerCase()))
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\smc").append(logTypeDir).append(sDirName.substring(sPrefix3.length())).append("\\").toString();
				else
					sDirPath = new StringBuffer("log:\\etc\\proxy\\data\\logs\\").append(sDirName).append(logTypeDir).toString();

				// make sure logDir exist
				File logFile = new File(sDirPath);
				// Files are listed only when the mapped path is an existing directory whose
				// canonical path is inside the logs folder.
				if(logFile.isDirectory() && isInsideLogFolder(logFile))
				{
					// List the logs in the directory with their sizes
					String[] sFileList = logFile.list();
					for(int i=0; sFileList != null && i < sFileList.length; i++)
					{
						File logInfo = new File(new StringBuffer(sDirPath).append(sFileList[i]).toString());
						if( logInfo.isFile() )
						{
							try
							{
								// The file is opened in append mode and closed at once to test
								// whether it can be written. On success its length is reported; if
								// the open throws IOException, its size is reported as -1.
								FileWriter fwriter = new FileWriter(new StringBuffer(sDirPath).append(sFileList[i]).toString(), true);
								fwriter.close();
								v.addElement(new TAPReturnValue(1, new TAPNamedValue(sFileList[i], new Long(logInfo.length()), 1)));
							}
							catch (IOException e)
							{
								v.addElement(new TAPReturnValue(1, new TAPNamedValue(sFileList[i], new Long(-1), 1)));
							} // end when we know this log is in use

							// Status is set only when a regular file is found, so an empty or
							// missing directory yields null.
							iStatus = 1;
						} // end ensure log file
					} // end for all log files
				}
			}
		} // end info

		// As in the other overload, a status of 0 returns null and any other status is stored on
		// the Context with the collected entries.
		if(iStatus == 0)
			return(null);
		else
		{
			TAPArray = new TAPReturnValue[v.size()];
			v.copyInto(TAPArray);

			ctxCommand.setResult(iStatus);

			return(TAPArray);
		}
	}
}

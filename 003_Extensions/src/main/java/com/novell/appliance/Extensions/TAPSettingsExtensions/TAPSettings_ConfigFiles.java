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
import java.io.IOException;
import java.util.Vector;

/**
 The TAPSettings_ConfigFiles parses these commands:
<ul>
	<li>get configfiles</li>
	<li>delete configfiles</li>
</ul>
 *
 */

public class TAPSettings_ConfigFiles
	implements interfaceTAPSettingsExtension, 
				ApplianceConstants,
				CommandStrings, 
				LocalizedServerStrings
{
	// AppianceServer-provided resources 
	private ApplianceTransactionExecuter m_ate = null;
	// Data objects 
	private boolean m_bInitialized = false;	// first-time run?

	/**
	 Called once to set a reference to the resource controller.
	@param ate the executer
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only the first executer is kept. Later calls are ignored, even with a different object.
		if (m_ate == null)
		{
			m_ate = ate;
		}
	}

	/**
	 First-time initialization allows services to function normally.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized) 
		{
			m_bInitialized = true;
		}
	}

	/**
	 Indicates the command grammar contexts this resource directly supports. 
	 * @return the context elements
	 */
	public String[] publishContexts()
	{
		// "configfiles file" is the attribute name that the delete handler in invoke matches on.
		String[] rgsReturn = {"configfiles", "configfiles file", ""};
		return rgsReturn;
	}
	
	/**
	 Returns the item's usage for the help system. 
	 * @param rgEnumerateValues the enumerate control flags
	 * @param idxCommand the command index
	 * @param sContainer the container for the item
	 * @return the help text for the item
	 */
	public String listContainerItems(int rgEnumerateValues, int idxCommand, String sContainer)
	{
		// List the contexts in response to a general help request on the command 
		// Both get (3) and delete (4) support this, so we need to allow it for both. 
		if (sContainer.equals("")) 
		{
			// Any other command index falls through to null, so this entry gets no help line.
			switch (idxCommand)
			{
				case 3:
				case 4:
					return "  configfiles   - list/delete the configuration files on the appliance";
				default:
					break;
			}
		}
		return null;
	}
	
	/**
	 Tests the validity of a context element.
	@param ctxContainerContext the container containing the item
	@param sItem the item to validate
	@return the simple verification result
	*/
	public String verifyContainerItem(String ctxContainerContext, String sItem)
	{
		// Domain space for attribute verification follows: 
		if (ctxContainerContext.equals("")) 
		{
			// Check for commands & contexts
			if (sItem.equals("configfiles"))
			{
				return sItem;
			}
		}
		else if (ctxContainerContext.equals("configfiles"))
		{
			if (sItem.equals("file"))
			{
				return sItem;
			}
		}
		return null;
	}
	
	/**
	 Invalid commands are not exposed by this resource.
	 * @param sCommand the command string
	 * @param sVerb the verb being tested
	 * @param sArgs the arguments involved
	 * @param iTokenNumber the indexed value
	 * @param ctxCurrentContext the current context
	 * @return always null
	 */
	public String exposeInvalidCommand(String sCommand, String sVerb, Object[] sArgs, int iTokenNumber, Context ctxCurrentContext)
	{
		return null;
	}
	
	/**
	 Test each item value for validity & potentially return operation results.
	@param iCommandIndex the index of the command
	@param rgExtendedValues the array of extended values
	@param iTokenNumber the token number in the command stream
	@param ctxCurrentContext the current context
	@return the results, or null if nothing was processed
	*/
	public TAPReturnValue[] invoke(int iCommandIndex, TAPNamedValue[] rgExtendedValues, int iTokenNumber
																, Context ctxCurrentContext)
	{
		int iResult = 0;
		Vector vResults = new Vector(); // temp results
		
		// Only delete, index 4, is handled here. Any other index leaves iResult at 0 and returns
		// null.
		if (iCommandIndex == 4)
		{
			// give quick help on delete command
			if (ctxCurrentContext.containsKey("_Context_HelpRequest"))
			{
				String sDeleteConfigFiles = 
									"Delete a configuration file on the appliance\r\n"
									+ "  syntax: delete configfiles file=<filename>";
				return TAPReturnValue.makeReturnValue(1, sDeleteConfigFiles, ctxCurrentContext);
			}
			// Assumes the element at iTokenNumber is a TAPValue, because of the cast below.
			String sChildElement = rgExtendedValues[iTokenNumber].getName();
			String sValue = ((TAPValue)rgExtendedValues[iTokenNumber]).getStringValue();
			//
			// This is where the actual work to be done is performed
			//
			if (sChildElement.equals("configfiles file"))
			{
				// Delete the configfile
				String sFolderName = "sys:\\etc\\proxy\\appliance\\config\\user\\";
				String sFileName = sFolderName + sValue + ".nas";
				File fileInfo = new File(sFileName);
				// A value such as "..\x" resolves outside the user folder and is refused. A
				// missing file or a directory is also skipped. Either way nothing is reported and
				// the method returns null.
				if (isInsideFolder(new File(sFolderName), fileInfo) && fileInfo.isFile())
				{
					// delete() reports failure by returning false, not by throwing, so failure is
					// turned into a -1 result here.
					if (fileInfo.delete()) 
					{
						vResults.addElement(new TAPReturnValue(1, new String("Configuration file deleted: " + sValue)));	
						iResult = 1;		
					}
					else 
					{
						vResults.addElement(new TAPReturnValue(-1, new String("Error deleting configuration file: " + sValue)));	
						iResult = -1;		
					}
				}
			}
		} // end delete
		//
		// Setup code to cleanup and return results
		if (iResult == 0) // no processing done
		{
			return null;
		}
		TAPReturnValue[] TAPArray = new TAPReturnValue[vResults.size()];
		vResults.copyInto(TAPArray);
		// The context result is the code of the single entry added above, either 1 or -1.
		ctxCurrentContext.setResult(iResult);
		return(TAPArray);
	} // end invoke: TAPNamedValue
	
	/**
	 Test each item value for validity & potentially return operation results.
	@param iCommandIndex the index of the command
	@param rgNamedValues the array of named values
	@param iTokenNumber the token number in the command stream
	@param ctxCurrentContext the current context
	@return the results, or null if nothing was processed
	*/
	public TAPReturnValue[] invoke(int iCommandIndex, String[] rgNamedValues, int iTokenNumber
																	, Context ctxCurrentContext)
	{
		int iResult = 0;
		Vector vResults = new Vector(); // temp results
		//
		if (iCommandIndex == 3) 
		{
			// Provide context-expanded help.
			if (ctxCurrentContext.containsKey("_Context_HelpRequest"))
			{
				String sGetConfigFiles = 	
										"Get list of configuration files on the appliance\r\n"
										+ "  syntax: get configfiles";
				return TAPReturnValue.makeReturnValue(1, sGetConfigFiles, ctxCurrentContext);
			}
			String sChildElement = rgNamedValues[iTokenNumber]; // if it was get infoname, this would be "infoname"
			if (sChildElement.equalsIgnoreCase("configfiles"))
			{
				// list() returns null when the path cannot be listed. The loop guard treats that
				// as no files, so the method returns null.
				File fileDir = new File("sys:\\etc\\proxy\\appliance\\config\\user\\*.nas");
				String[] sDirList = fileDir.list();
				for (int i=0; sDirList != null && i<sDirList.length; i++)
				{
					String sFileName = sDirList[i];
					File file = new File("sys:\\etc\\proxy\\appliance\\config\\user\\" + sFileName);
					// Only regular files are reported. Directories in the listing are skipped.
					if (file.isFile())
					{
						// The name is cut at the first ".nas". For example, "a.nas" gives "a" and
						// "x.nas.nas" gives "x".
						int iPos = sFileName.indexOf(".nas");
						if (iPos > -1)
							sFileName = sFileName.substring(0, iPos);
						vResults.addElement(new TAPReturnValue(1, sFileName));			
						iResult = 1;
					}
				}
			}
		} // end get
		//
		// Setup code to cleanup and return results
		if (iResult == 0) // no processing done
		{
			// An empty folder also lands here, so callers get null rather than an empty array.
			return null;
		}
		TAPReturnValue[] TAPArray = new TAPReturnValue[vResults.size()];
		vResults.copyInto(TAPArray);
		ctxCurrentContext.setResult(iResult);
		return(TAPArray);
	} // end invoke: StringArray

	public String parserHelp(String sCommand, String sVerbUsed, String sContextName)
	{ 
		return "No help!";
	}  

	/**
	 * Canonical paths resolve "..", so the prefix test compares real locations. The trailing
	 * separator stops a sibling such as "user2" from matching "user". An IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File folder, File file)
	{
		try
		{
			String sFolder = folder.getCanonicalPath();
			if (!sFolder.endsWith(File.separator))
			{
				sFolder += File.separator;
			}
			return file.getCanonicalPath().startsWith(sFolder);
		}
		catch (IOException e)
		{
			return false;
		}
	}
} // end TAPSettings_ConfigFiles class

/*
 * Exposes one stored setting, the server persistence enable flag, to the appliance command
 * framework under the "serverpersistence" context, with get, get all, set, cancel and apply. The
 * value lives in m_iEnable between calls. initializeInstance loads it once from a two-line cookies
 * file, and set changes only the field. Apply writes the file, but only while m_bChanged is true,
 * and cancel re-reads the file to drop edits that were not applied. The string-argument invoke
 * handles get, cancel and apply, while the named-value invoke handles set; get all re-enters the
 * string invoke through exportSetting.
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
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class TAPSettings_Cookies
                      implements interfaceTAPSettingsExtension, 
                                 ApplianceConstants,
                                 CommandStrings,
                                 LocalizedServerStrings,
                                 LocalizedStrings
{
	// Cookies file constants
	private static final String COOKIES_FILE = "sys:\\etc\\cookies.cfg";

	private static final int INT_BAD = -1;
	private static final int INT_NOT_FOUND = -2;
	/**
	 * These are the numbers kept in m_iEnable and written after "enable=". When the file is read,
	 * only the texts "0" and "1" map back to them.
	 */
	private static final int ENABLE_NO_VALUE = 0;
	private static final int ENABLE_YES_VALUE = 1;
	
	private static final int DEFAULT_ENABLE_VALUE = ENABLE_NO_VALUE;

	private static final String EQUAL_SIGN = "=";
	private static final String OPEN_BRACKET = "[";
	private static final String CLOSE_BRACKET = "]";
	private static final String SERVER_PERSISTENCE_HEADER = "Server Persistence";
	private static final String ENABLE_TEXT = "enable";
	private static final String ENABLE_NO_TEXT = "0";
	private static final String ENABLE_YES_TEXT = "1";

	/**
	 * Assigned only while still null, so once a non-null executer is held, later calls are
	 * ignored.
	 */
	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;
	/**
	 * Set by every call to the named-value invoke and cleared by both getCookiesInfo and
	 * putCookiesInfo; apply skips writing while it is false.
	 */
	private boolean m_bChanged = false;

	private int m_iEnable;

	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate==null)
		{
			m_ate=ate;				
		}
		return;
	}

	/**
	 * The guard makes the file load happen once per instance; later reloads come only from cancel.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized=true;
			getCookiesInfo();
		}
		return;
	}

	public String[] publishContexts()
	{
		// The empty string stands for the root context, from which "serverpersistence" is reached.
		String sReturn[] = {"serverpersistence",
							"serverpersistence enable",
							""};
		return sReturn;
	}

	public String listContainerItems(int enumType, int idxCommand,
						  		     String sContainer)
	{
		// set, get, cancel and apply at the root context
		if(sContainer.equals("") && 
			(idxCommand == 1||
			 idxCommand == 3||
			 idxCommand == 7||
			 idxCommand == 6))
		{
			return ("  " + "serverpersistence" + 
					" - settings for server persistence settings");
		}
		return null;
	}

	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// if it is a valid item in the given container, return it.
		// if you return null, it means it is not found
		if(sContainerContext.equals(""))
		{
			if(sItem.equals("serverpersistence"))
			{
				return sItem;
			}
		}
		else if(sContainerContext.equals("serverpersistence"))
		{
			// The match is case-sensitive, so only lowercase "enable" is accepted inside the
			// container.
			if(sItem.equals(ENABLE_TEXT))
			{
				return sItem;
			}
		}
		return null;
	}

	public String exposeInvalidCommand(String sCommandName,
							  			       String sCommandLIne,
								    		       Object[] rgoArg,
								    		       int iCurrentArg,
								    		       Context ctxCommand)
	{
		return null;
	}

	/**
	 * Rewrites the whole file from m_iEnable and returns 0 on success or 2 on an IOException;
	 * apply turns that code into error text. With m_iEnable at 1, the file becomes "[Server
	 * Persistence]\r\nenable=1\r\n".
	 */
	private int putCookiesInfo()
	{
		int iReturn= 0;
		FileWriter fw = null;

		// put the cookies configuration into cookies.cfg
		try
		{	  
		    fw = new FileWriter(COOKIES_FILE);
			String sCmdLine;

			sCmdLine = OPEN_BRACKET + SERVER_PERSISTENCE_HEADER + CLOSE_BRACKET + "\r\n";
			sCmdLine += ENABLE_TEXT + EQUAL_SIGN + Integer.toString(m_iEnable) + "\r\n";
			fw.write(sCmdLine, 0, sCmdLine.length());

		    fw.close();
		}
		catch (IOException e)
		{
			iReturn = 2;
			System.err.println("Cookies file write error: " + e);
			if (fw != null)
			{
				try { fw.close(); } catch (IOException e2) {}
			}
		}	  

		// This is cleared even when the write failed, so a repeated apply returns null without
		// retrying until another set marks a change.
		m_bChanged = false;
		return iReturn;
	}

	private void getCookiesInfo()
	{
		int iRev = INT_BAD;
		int iCount=0;

		// get the cookies configuration from cookies.cfg
		setCookiesDefaults();
		m_bChanged=false;
		File file = null;
		BufferedReader br = null;

		try
		{
			file = new File(COOKIES_FILE);
			if (!file.exists()) 
			{
	  		  return;
			}
		}
		catch (SecurityException e) 
	    {
			return;
		}

		try
		{
		    br = new BufferedReader(new FileReader(COOKIES_FILE));
			String sLine = null;
      		if (br.ready()) 
      		{
				// Server Persistence line
				sLine = br.readLine();
				// The header must match exactly, with no trimming or case folding, unlike the
				// enable line below.
				if(!sLine.equals(OPEN_BRACKET + SERVER_PERSISTENCE_HEADER + CLOSE_BRACKET))
				{
					br.close();
					return;
				}
      		}

    		if (!br.ready()) 
    		{
				br.close();
	    		return;
    		}

			sLine = br.readLine();
			// The enable line is trimmed and compared without case, so " ENABLE=1 " reads as yes.
			if(sLine.trim().equalsIgnoreCase(ENABLE_TEXT + EQUAL_SIGN + ENABLE_NO_TEXT))
			{
				m_iEnable = ENABLE_NO_VALUE;
			}
			else if(sLine.trim().equalsIgnoreCase(ENABLE_TEXT + EQUAL_SIGN + ENABLE_YES_TEXT))
			{
				m_iEnable = ENABLE_YES_VALUE;
			}
			else
			{
				br.close();
				return;
			}

		    br.close();
		} catch (IOException e)
		{
			if (br != null)
			{
				try { br.close(); } catch (IOException e2) {}
			}
		}
	}

	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg,
										int iCurrentArg, Context ctxCommand)
	{
		String sReturn=null;
		String sName=null;
		Vector vReturn = new Vector();
		switch(idxCommand)
		{
			case 3:  // get
			case 12: // get all
			{
				// An empty argument means get all, for either command index. exportSetting runs
				// this method again with the full item name, so the result holds the single enable
				// value, or null if nothing was collected.
				if(rgsArg[iCurrentArg].length()==0)
				{
					// getall
					String[] rgsArgTemp = new String[1];
					exportSetting("serverpersistence enable",idxCommand,ctxCommand,vReturn);
					TAPReturnValue[] rgtrv = null;
					ctxCommand.setResult(TAP_RESULT_SUCCESS);
					
					if (vReturn.size()!=0)
					{
						rgtrv = new TAPReturnValue[vReturn.size()];
						vReturn.copyInto(rgtrv);
					}
					
					return rgtrv;
				}
				sName=rgsArg[iCurrentArg];

				int iContainer=sName.lastIndexOf(' ');
				String sContainer;
				String sAttribute;
				if (iContainer==-1)
				{
					sContainer=sName;
					sAttribute=null;
				}
				else
				{
					sContainer=sName.substring(0,iContainer);
					sAttribute=sName.substring(iContainer+1);
				}
				// The bare container name is answered by delegating to the enable item through
				// exportSetting.
				if(sName.equalsIgnoreCase("serverpersistence"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
															  "Get the server persistence settings\r\n" +
															  "  syntax: get serverpersistence [enable]",
															  ctxCommand);
					}
					exportSetting("serverpersistence enable",idxCommand,ctxCommand,vReturn);
				}
				else if(sName.equalsIgnoreCase("serverpersistence enable"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(
							TAP_RESULT_SUCCESS,
							"Get the server persistence enable setting\r\n" +
							"  syntax: get serverpersistence enable",
							ctxCommand);
					}
					// 0 is shown as "no" and any other value as "yes". The flag argument is true
					// only when the command is get all (12).
					vReturn.addElement(TAPExtendedValue.newReturnValue(
						TAP_RESULT_SUCCESS,
						(m_iEnable == ENABLE_NO_VALUE)? "no" : "yes",
						"serverpersistence enable",
						TAP_TRV_FLAG_SINGLE, idxCommand==12,ctxCommand));
				}
				else
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
															  "Get the server persistence settings\r\n" +
															  "  syntax: get serverpersistence [enable]",
															  ctxCommand);
					}
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER,sName);
				}
				ctxCommand.setResult(TAP_RESULT_SUCCESS);
				TAPReturnValue[] TAPArray = new TAPReturnValue[vReturn.size()];
				vReturn.copyInto(TAPArray);
				return TAPArray;
			}
			case 7: // cancel
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
														  "Discard all server persistence setting changes since the last apply\r\n" +
														  "  syntax: cancel [serverpersistence]",
														  ctxCommand);
				}
				sName=rgsArg[iCurrentArg];
				// Reloading from the file discards any value set since the last apply.
				getCookiesInfo();
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null,ctxCommand);
			}
			case 6: // apply
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
														  "Apply all server persistence setting changes on the appliance\r\n" + 
														  "  syntax: apply [serverpersistence]",
														  ctxCommand);
				}
				
				// With no pending change the result is null rather than a success array.
				if (m_bChanged==false)
				{
					return null;
				}
				sName=rgsArg[iCurrentArg];
				int iReturn = putCookiesInfo();
				if (iReturn!=0)
				{
					// putCookiesInfo only ever returns 2 as a failure code here.
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, NumberString.getCookiesErr(iReturn));
				}
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null,ctxCommand);
			}
		}
		// Other command indices succeed without doing anything.
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null,ctxCommand);
	}

	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg,
									int iCurrentArg, Context ctxCommand)
	{
		String sReturn=null;
		String sName=null;

		// This is set before the command, a help request or the value is checked. So even a
		// rejected value or a help request makes the next apply rewrite the file.
		m_bChanged=true;
		sName=rgtnvArg[iCurrentArg].getName();
		// Lowercasing the name makes name matching case-insensitive; the value is compared without
		// case too.
		sName=	sName.toLowerCase();
		String sValue=rgtnvArg[iCurrentArg].getStringValue();

		// set
		if(idxCommand==1)
		{
			int iContainer=sName.lastIndexOf(' ');
			String sContainer;
			String sAttribute;
			if (iContainer==-1)
			{
				sContainer=sName;
				sAttribute=null;
			}
			else
			{
				sContainer=sName.substring(0,iContainer);
				sAttribute=sName.substring(iContainer+1);
			}
			if(sName.equals("serverpersistence enable"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(
						TAP_RESULT_SUCCESS,
						"Set the server persistence enable setting\r\n" +
						"  syntax: set serverpersistence enable=<yes|no>",
						ctxCommand);
				}

				if(sValue.equalsIgnoreCase("no"))
				{
					m_iEnable = ENABLE_NO_VALUE;
				}
				else if(sValue.equalsIgnoreCase("yes"))
				{
					m_iEnable = ENABLE_YES_VALUE;
				}
				else
				{
					// A value other than yes or no leaves m_iEnable unchanged.
					return ctxCommand.setResult(TAP_ERROR_BAD_VALUE,sValue);
				}

				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null,ctxCommand);
			}
			else 
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
														  "Set the server persistence settings\r\n" +
														  "  syntax: set serverpersistence enable=<yes|no>",
														  ctxCommand);
				}
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER,sName);
			}
		}
		// Named-value calls for other commands report success, though m_bChanged has already been
		// set.
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,null,ctxCommand);
	}

	/**
	 * Wraps the name in a one-element array and calls the string invoke with the same command
	 * index at argument 0. All returned values are appended only when the first has a success or
	 * success-empty status; otherwise nothing is added. The nested call also sets a success result
	 * on ctxCommand.
	 */
	private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn)
	{
		String[] rgs = new String[1];
		rgs[0]=sName;
		TAPReturnValue[] rgtrvResult = invoke(idxCommand,rgs,0,ctxCommand);
		if (rgtrvResult !=null)
		{
			int iStatus;
			iStatus=rgtrvResult[0].getStatus();
			if ((iStatus==TAP_RESULT_SUCCESS) || (iStatus==TAP_RESULT_SUCCESS_EMPTY))
			{
				for(int i=0;i<(rgtrvResult.length);i++)
				{
					vReturn.addElement(rgtrvResult[i]);
				}
			}
		}
	}
	
	//Restore defaults
	private void setCookiesDefaults()
	{
		// The default is ENABLE_NO_VALUE, so an absent or unreadable file means disabled.
		m_iEnable = DEFAULT_ENABLE_VALUE;
	}
}

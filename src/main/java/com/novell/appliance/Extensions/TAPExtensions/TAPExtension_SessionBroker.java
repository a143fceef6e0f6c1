/*
 * Creates or installs a session broker key after asking for a password at the console. invoke
 * checks the user, reads the password (typed twice for the two create commands and once for
 * install), passes it to CacheApplianceConfigure, and turns the returned code into a status and
 * message. parse splits a comma-separated line into arguments, runs them through the executer
 * stored by setExecuter, and joins the printable results into text.
 */
package com.novell.appliance.Extensions.TAPExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTransactionExecuterExtension;
import com.novell.appliance.server.interfaceTransactionParserExtension;

import java.net.InetAddress;
import java.util.Vector;

public class TAPExtension_SessionBroker implements interfaceTransactionParserExtension, interfaceTransactionExecuterExtension, CommandStrings, ApplianceConstants, LocalizedServerStrings, LocalizedStrings
{
	 /**
	  * Codes returned by the CacheApplianceConfigure key calls; the switch in invoke maps each one
	  * to a user message.
	  */
	 public static final int SUCCESS = 0;
	 public static final int NO_FILE = -1;
	 public static final int BAD_PASSWORD = -1416;
	 public static final int NULL_KEY = -400;
	 public static final int NLM_UNLOADED = -1007;
	
	private Context ctx;
	

	ApplianceTransactionExecuter m_ate = null;
	/**
	 * Set by initializeInstance; nothing else in this class reads it.
	 */
	boolean m_bInitialized = false;
	

	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate == null)
		{
			m_ate = ate;
		}
	}

	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}

	public String[] publishCommandNames()
	{
		String[] sReturn = new String[ 3 ];

		sReturn[ 0 ] = "createsessionbrokerkey";
		sReturn[ 1 ] = "installsessionbrokerkey";
		sReturn[ 2 ] = "createnullsessionbrokerkey";

		return sReturn;
	}

	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
	{
		TAPReturnValue[] rgtrvReturn = null;

		boolean bExportProcessing = false;
		boolean bCommitCopy = false;

		String sFileName = null;
		String sFilePath = null;

		Object oUser = ctxCommand.get("_Context_UserName");
		// A context with no user name passes. Any user other than "config" (case-insensitive) is
		// rejected from the session broker key commands.
		if ((oUser != null) && sCommandName.toLowerCase().endsWith("sessionbrokerkey") && (!(((String)oUser).equalsIgnoreCase("config"))))
		{
			return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
		}
		
		this.ctx = ctxCommand;

		sCommandName = sCommandName.toLowerCase();

		ctxCommand.put("_COMMAND_TEXT", sCommandName);


		// Any other command name skips this block and returns null.
		if ((sCommandName.equals("createsessionbrokerkey")) ||	(sCommandName.equals("createnullsessionbrokerkey")) || (sCommandName.equals("installsessionbrokerkey")))
		{
			String pwd = null;
			// Both create commands ask for a confirmed password, while install reads it only once.
			if ((sCommandName.equals("createsessionbrokerkey")) || (sCommandName.equals("createnullsessionbrokerkey"))) {
				pwd = getConfirmPwd(" Insert the floppy disk and \n Enter Password:");
			} else {
				pwd = getPwd(" Insert the floppy disk and \n Enter Password:");
			}
			
			// A null password means the prompt was aborted because of a mismatch or fewer than 6
			// characters. invoke then returns null, and parse falls back to the context's error
			// string.
			if (pwd != null) {
				int rval = 0;
				if (sCommandName.equals("createsessionbrokerkey")) {
					// The two create commands differ only in the boolean passed to
					// CreateSessionBrokerKey.
					rval = CacheApplianceConfigure.CreateSessionBrokerKey(pwd, false);
				} else if (sCommandName.equals("createnullsessionbrokerkey")) {
					rval = CacheApplianceConfigure.CreateSessionBrokerKey(pwd, true);
				} else if (sCommandName.equals("installsessionbrokerkey")) {
					rval = CacheApplianceConfigure.InstallSessionBrokerKey(pwd);
				}
			
				// Codes not listed here fall to the default case; for example -5 produces "Error
				// code -5".
				switch (rval) {
					case SUCCESS:
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					case NO_FILE:
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Either no diskette is present, or the key to install was not found. \nPlease insert the correct diskette and try again.", ctxCommand);
					case NULL_KEY:
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "The key provided contained no data. Verify the key and try again.", ctxCommand);
					case NLM_UNLOADED:
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "A required NLM was not loaded. \nPlease stop and restart the session broker and try again.", ctxCommand);
					case BAD_PASSWORD:
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "The password provided was incorrect. Key installation failed.", ctxCommand);
					default:
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "An unexpected error has occured. Error code " + rval, ctxCommand);
				} 
			}
		}
		
		return null;
	}

	public String[] publishTextCommandNames()
	{
		String[] sReturn = new String[ 3 ];

		sReturn[ 0 ] = "createsessionbrokerkey";
		sReturn[ 1 ] = "installsessionbrokerkey";
		sReturn[ 2 ] = "createnullsessionbrokerkey";

		return sReturn;
	}

	public String parse(String sCommandName, String sCommandLine, Context ctxCommand)
	{
		Vector vrgArgs = new Vector();

		sCommandName = sCommandName.toLowerCase();

		String sCommandLineOrg = sCommandLine;

		while (sCommandLine != null)
		{
			String sValue = null;
			String sTextName = null;

			int iNextName = sCommandLine.indexOf(',');

			if (iNextName != -1)
			{
				sTextName = sCommandLine.substring(0, iNextName).trim();

				sCommandLine = sCommandLine.substring(iNextName + 1).trim();
			}
			else
			{
				sTextName = sCommandLine.trim();

				sCommandLine = null;
			}


			vrgArgs.addElement(sTextName);
		}

		// The same splitting as above: "a, b" gives ["a","b"], and a null line gives no arguments.
		Object[] rgoArgs = new String[vrgArgs.size()];

		vrgArgs.copyInto(rgoArgs);

		boolean bHelpRequest = ctxCommand.containsKey("_Context_HelpRequest");

		TAPReturnValue[] rgtrvResult = m_ate.invoke(sCommandName, rgoArgs, ctxCommand);

		String sResult = "";

		if (rgtrvResult != null)
		{
			int imax = rgtrvResult.length;

			for (int icur = 0; icur < imax; icur++)
			{
				Object oValue = rgtrvResult[icur].getValue();

				int iStatus = rgtrvResult[icur].getStatus();

				// A TAPExtendedValue whose status is TAP_RESULT_SUCCESS_EMPTY and has no value is
				// still printed, showing the "no values assigned" text.
				if ((oValue != null) || ((iStatus == TAP_RESULT_SUCCESS_EMPTY) && (rgtrvResult[icur] instanceof TAPExtendedValue)))
				{
					String sName = "";

					if (rgtrvResult[icur] instanceof TAPExtendedValue)
					{
						sName = ((TAPExtendedValue)rgtrvResult[icur]).getName() + " = ";
					}

					if (sResult.length() > 0)
					{
						sResult = sResult.concat("\r\n");
					}

					String sValue = null;

					if (oValue == null)
					{
						sValue = "(currently no values assigned)";
					}
					else if (oValue instanceof String)
					{
						sValue = (String)oValue;
					}
					else if (oValue instanceof InetAddress)
					{
						sValue = ((InetAddress)oValue).toString();
					}
					else if (oValue instanceof Integer)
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

		if (sResult.length() == 0)
		{
			// Used when there are no printable results, including when invoke returned null.
			sResult = ctxCommand.getErrorString();
		}

		return sResult;
	}
	
	
	/**
	 * Appends each key from CommandLine.GetKey as a char until GetKey returns 0, then reads the
	 * confirmation the same way. The match is checked before the length, so "abcdef" against
	 * "abcdeg" fails on the match, and "abc" typed twice fails on the length.
	 */
	private String getConfirmPwd(String sPrompt) {
		int c;
		String sPassword = "";
		String sPasswordConfirm = "";
		if ((sPrompt != null) && (sPrompt.length() > 0))
			CommandLine.println(sPrompt);

		while ((c = CommandLine.GetKey()) != 0)
			sPassword = sPassword + ((char)c);
	
		CommandLine.println(" Confirm Password:");
		while ((c = CommandLine.GetKey()) != 0)
			sPasswordConfirm = sPasswordConfirm + ((char)c);
	
		if (!sPassword.equals(sPasswordConfirm)) {
			CommandLine.println("The passwords do not match. Operation aborted.");
			return null;
		}

		if (sPassword.length() < 6) {
			CommandLine.println("The password must be at least 6 characters. Operation aborted.");
			return null;
		}
	
		return sPassword;
	}

	/**
	 * Reads keys the same way as getConfirmPwd but only once; "secret" (6 characters) is accepted
	 * and "12345" is rejected.
	 */
	private String getPwd(String sPrompt) {
		int c;
		String sPassword = "";
		if ((sPrompt != null) && (sPrompt.length() > 0))
			CommandLine.println(sPrompt);
	
		while ((c = CommandLine.GetKey()) != 0)
			sPassword = sPassword + ((char)c);
	
		if (sPassword.length() < 6) {
			CommandLine.println("The password must be at least 6 characters. Operation aborted.");
			return null;
		}

		return sPassword;
	}

}

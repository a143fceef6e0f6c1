/*
 * Handles the set-password command for the appliance, and when the config account's password
 * changes it also rewrites and reloads the telnet remote-console password. The command framework
 * supplies the argument names this extension accepts (publishContexts, verifyContainerItem),
 * rejects misplaced password arguments before dispatch (exposeInvalidCommand), then calls invoke
 * with named values. invoke validates every argument, checks the calling user from the context,
 * calls CacheApplianceConfigure.setPassword, and maps its integer result to a message. On success
 * for the config account it unloads the console modules, writes the new password into an NCF file,
 * and reloads them.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.FileWriter;
import java.io.IOException;

public class TAPSettings_Password
	implements	interfaceTAPSettingsExtension,
				CommandStrings,
				LocalizedServerStrings,
				ApplianceConstants,
				LocalizedStrings
{
	/**
	 * Printed to the console before the console modules are unloaded, unless the caller passed
	 * exitok=y.
	 */
	static final String TELNET_DROPPED_PASSWORD =
		"\r\nTelnet sessions disconnected because of password change.\r\n"+
		"Telnet users:  reconnect with new password.\r\n";
	private static final String LDREMOTE_FILE = "sys:\\system\\ldremote.ncf";
	/**
	 * Maximum length of both the new and the old password; a 129-character value fails with
	 * TAP_ERROR_VALUE_TOO_LONG.
	 */
	private static final int PASSWORD_LIMIT = 128;

	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;

	/**
	 * Only the first non-null executer is stored; later calls leave it unchanged.
	 */
	public void setExecuter (ApplianceTransactionExecuter ate) {
		if (m_ate == null)
			m_ate = ate;
	}

	public void initializeInstance () {
		if (!m_bInitialized) {
			m_bInitialized = true;
		}
	}

	/**
	 * Same four names that verifyContainerItem accepts, so the two lists must be changed together.
	 */
	public String[] publishContexts () {
//		Provide the array of context names
		String[]
		sReturn = {									// return name list
				  "password",	"oldpassword",	"exitok",	"user",
		};
		return (sReturn);
	}

	/**
	 * Gives a help line only at the top-level container (empty name) for command index 1; every
	 * other case returns null.
	 */
	public String listContainerItems (int enumType, int idxCommand, String sContainer) {
//		Provide the help text for the container
		if (sContainer.equals("") && idxCommand == 1) {
			return "  password      - set the appliance and telnet passwords";
		}
		return (null);
	}

	public String verifyContainerItem (String sContainerContext, String sItem) {
		if (sItem.equals("password") || sItem.equals("oldpassword") ||
				sItem.equals("exitok") || sItem.equals("user"))
			return (sItem);
		return (null);
	}

	public String exposeInvalidCommand (
												String sCommandName,
												String sCommandLine,
												Object [] rgoArg,
												int iCurrentArg,
												Context ctxCommand) {
		String sTemp;
		// For set with a non-empty command line, at least one argument must be named password;
		// every element is cast to TAPNamedValue here.
		if (sCommandName.equals("set")) {
            if(sCommandLine!=null && !sCommandLine.equals("")) {
                for (int i=0;i<rgoArg.length;i++) {
    				sTemp = ((TAPNamedValue)rgoArg[i]).getName();
    				if(sTemp.equalsIgnoreCase("password"))
    					return (null);
    			}
                return ("New password missing");
            }
			return (null);
		}
		// For any other command, an argument named password is refused; elements may be plain
		// strings or named values.
		if(sCommandLine!=null && !sCommandLine.equals("")) {
            for (int i=0;i<rgoArg.length;i++) {
				sTemp = (rgoArg[i] instanceof TAPNamedValue) ? ((TAPNamedValue)rgoArg[i]).getName() : (String)rgoArg[i];
				if(sTemp.equalsIgnoreCase("password"))
					return ("Invalid Command - use set command to change password");
			}
            return (null);
        }
		return (null);
	}

	public TAPReturnValue [] invoke (int idxCommand, TAPNamedValue [] rgtnvArg, int iCurrentArg, Context ctxCommand) {
		int iStatus = TAP_RESULT_UNDEFINED;
		String sReturn = null;
		String sValue = "";
		String sOldValue = "";
		String sExitOK = "";
		String sUser = "config";

		// A result already set to success or error on this context means the command was settled
		// earlier, so nothing more is done.
		if (ctxCommand.getResult() == TAP_RESULT_SUCCESS || ctxCommand.getResult() == TAP_RESULT_ERROR)
			return (null);

		String sName = rgtnvArg[iCurrentArg].getName();
		sName = sName.toLowerCase();
		// Only command index 1 is handled; any other index reports the current argument as an
		// invalid parameter.
		if (idxCommand == 1) {
			if (sName.equals("password") || sName.equals("oldpassword") ||
					sName.equals("exitok") || sName.equals("user")) {

				// Scans every argument, not just the current one, so all of them are validated
				// before the password is changed; a repeated name keeps its last value.
				for (int i=0; i<rgtnvArg.length; i++) {
					String sTemp = rgtnvArg[i].getName();
					sTemp = sTemp.toLowerCase();
					if (sTemp.equals("password")) {
						// A help request on any recognized argument returns the syntax text
						// instead of changing anything.
						if (ctxCommand.containsKey("_Context_HelpRequest")) {
							return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)",
								ctxCommand));
						}
						sValue = rgtnvArg[i].getStringValue();
						if (sValue.length() > PASSWORD_LIMIT) {
							return (ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG,
								"password has a character limit of " + Integer.toString(PASSWORD_LIMIT)));
						}
					}
					if (sTemp.equals("oldpassword")) {
						if (ctxCommand.containsKey("_Context_HelpRequest")) {
							return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)",
								ctxCommand));
						}
						sOldValue = rgtnvArg[i].getStringValue();
						if (sOldValue.length() > PASSWORD_LIMIT) {
							return (ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG,
								"oldpassword has a character limit of " + Integer.toString(PASSWORD_LIMIT)));
						}
					}
					if (sTemp.equals("exitok")) {
						if (ctxCommand.containsKey("_Context_HelpRequest")) {
							return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)",
								ctxCommand));
						}
						sExitOK = rgtnvArg[i].getStringValue();
						// Only y, in either case, is accepted; any other value is reported back as
						// a bad value.
						if (!sExitOK.equalsIgnoreCase("y")) {
							return (ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sExitOK));
						}
					}
					if (sTemp.equals("user")) {
						if (ctxCommand.containsKey("_Context_HelpRequest")) {
							return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)",
								ctxCommand));
						}
						sUser = rgtnvArg[i].getStringValue();
						// Target account must be config or view; without a user argument it stays
						// config.
						if (!(sUser.equalsIgnoreCase("config") || sUser.equalsIgnoreCase("view"))) {
							return (ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sUser));
						}
					}
				}
			} else {
                // An unrecognized current argument only answers help requests here.
                if (ctxCommand.containsKey("_Context_HelpRequest")) {
                    return (TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
						"Set the appliance and telnet password on the appliance\r\n  syntax: set password=<new> [,oldpassword=<old>] [,user=<config|view>]\r\n                             [,exitok=y]\r\n    (new or old password can be blank, exitok supresses 'OK to change' prompt)",
						ctxCommand));
                }
            }

			if (iStatus == TAP_RESULT_UNDEFINED) {

				// Starts at the value the result mapping reports as "Old password invalid", which
				// is what the caller sees if neither setPassword branch runs.
				int iReturn = -669;

				Object oUser = ctxCommand.get("_Context_UserName");
				// The caller is treated as the config user when the context has no user name or
				// the name is config; any other name is refused.
				boolean bViewUser =
					((oUser==null || ((String)oUser).equalsIgnoreCase("config")) ? false : true);

				if (bViewUser) {
					iStatus = TAP_ERROR_GENERIC_FAILURE;
					sReturn = "This user is not permitted to perform the requested command";
				} else {
					if (sUser.equalsIgnoreCase("view")) {
						iReturn = CacheApplianceConfigure.setPassword("\\ics_tree\\ics\\view", sOldValue, sValue);
					} else if (sUser.length() == 0 || sUser.equalsIgnoreCase("config")) {
						iReturn = CacheApplianceConfigure.setPassword("\\ics_tree\\ics\\config", sOldValue, sValue);
					}
					// setPassword returns 0 on success; -216 and -669 get their own messages, and
					// any other code is shown as a number, such as "Error changing password: -5".
					if (iReturn == 0) {
						iStatus = TAP_RESULT_SUCCESS;
						sReturn = "Success - Password changed";
					} else if (iReturn == -216) {
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Password too short";
					} else if (iReturn == -669) {
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Old password invalid";
					} else {
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = new StringBuffer("Error changing password: ").append(iReturn).toString();
					}
				}
			}
			// The telnet password is synchronized only after a successful change to the config
			// account; changing the view password leaves telnet alone.
			if (iStatus == TAP_RESULT_SUCCESS && sUser.equalsIgnoreCase("config")) {

				// Without exitok the console user is warned, the bell rings and the thread pauses
				// half a second before the sessions drop; an interrupt just ends the pause early.
				if (!sExitOK.equalsIgnoreCase("y")) {
					new CommandLine(">");		// permits us to use CommandLine.println
					CommandLine.println(TELNET_DROPPED_PASSWORD);
					CommandLine.ringTheBell();
					try {
						java.lang.Thread.currentThread().sleep(500);
					} catch (InterruptedException e) {
					}
				}

				// An empty new password is written as -np on the LOAD REMOTE line.
				if (sValue.length() < 1) sValue = "-np";

				// The console modules are unloaded before the NCF file is rewritten and loaded
				// again afterwards, so the new password takes effect on reload.
				CommandLine.ExecuteCommand("UNLOAD XCONSSRV");
				CommandLine.ExecuteCommand("UNLOAD XCONSOLE");
				CommandLine.ExecuteCommand("UNLOAD REMOTE");

				try {
				   FileWriter fw = new FileWriter(LDREMOTE_FILE);
				   try {
				   	String sCmdLine = new StringBuffer("LOAD REMOTE ").append(sValue).append("\r\n").toString();
				   	fw.write(sCmdLine, 0, sCmdLine.length());
				   } finally {
				   	fw.close();
				   }
				} catch(IOException e) {
 					// A write failure keeps the success status but replaces the message with this
 					// warning; the reload below still runs with whatever the file then holds.
 					sReturn = "Warning - Unable to synchronize Telnet password.  Could not write to NCF file: " +
 								 LDREMOTE_FILE;
 				}

				CommandLine.ExecuteCommand("LDREMOTE.NCF");
				CommandLine.ExecuteCommand("XCONSSRV -nohelp");
				CommandLine.ExecuteCommand("XCONSOLE");
			}

			if (iStatus == TAP_RESULT_UNDEFINED)
				return (null);
			// The status is stored on the context as well, so the check at the top of invoke
			// returns early on any later call with this context.
			ctxCommand.setResult (iStatus);
			return (TAPReturnValue.makeReturnValue(iStatus, sReturn));
		}
		return (ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName));
	}

	/**
	 * Plain string arguments are never accepted by this extension; the current one is reported as
	 * an invalid parameter.
	 */
	public TAPReturnValue [] invoke (int idxCommand, String [] rgsArg, int iCurrentArg, Context ctxCommand) {
	 	String sName = rgsArg[iCurrentArg];
		return (ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName));
	}
}

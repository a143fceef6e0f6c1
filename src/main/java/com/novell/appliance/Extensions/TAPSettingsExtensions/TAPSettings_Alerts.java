/*
 * Handles the "alert" container for the appliance command layer: it tells the parser which alert
 * items exist, checks typed names against them, and turns set, add, remove, get and clear requests
 * into calls on CacheApplianceConfigure. Both invoke overloads lowercase the argument name and
 * split it at its first space into a container and an attribute. They then route by command index
 * to one private handler: named-value commands go to alertSet, alertAdd or alertRemove, and string
 * commands go to alertList or alertClear. Each handler answers a help request found in the Context
 * with usage text before it touches the configuration, stores under the dotted form of the name,
 * and returns TAPReturnValue arrays. After a successful set, add or remove, the handler signals
 * the executer passed to setExecuter, so that call must come first.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CacheApplianceException;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;
import com.novell.service.inetlib.ilmacros;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The TAP_ result codes and flags used unqualified throughout come from the implemented constant
 * interfaces, because the class extends nothing and has no static imports.
 */
public class TAPSettings_Alerts implements interfaceTAPSettingsExtension, ApplianceConstants, LocalizedStrings, CommandStrings, ilmacros, LocalizedServerStrings 
{
//
//	THIS EXTENSION CLASS HANDLES:
//		1. SET ALERT <property>
//		2. ADD ALERT <property> <value>
//		3. GET ALERT <property>
//		4. REMOVE ALERT <property> <value>
//		5. CLEAR ALERT <property> <value>
//

	private ApplianceTransactionExecuter	m_ate									= null;
	/**
	 * Written only by initializeInstance and read nowhere else in this class, so repeated
	 * initialization changes nothing.
	 */
	private boolean                         m_bInitialized                          = false;

	/**
	 * Keeps only the first executer passed in, and later calls are ignored while m_ate is
	 * non-null. The set, add and remove handlers dereference m_ate after every successful write,
	 * so a non-null executer must be supplied before any of those commands run.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate == null)
		{
			m_ate = ate;
		}
	}

	/**
	 * Only marks the instance as initialized; no other setup happens, and a second call has no
	 * effect.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}

	/**
	 * Lists every context path this extension answers: the bare container, one "alert <attribute>"
	 * path for each of the 18 attributes that verifyContainerItem accepts, and a trailing empty
	 * string, which makes 20 entries in all.
	 */
	public String[] publishContexts()
	{
		// A new array is built on each call, so a caller that changes the returned array does not
		// affect later calls.
		String[] sReturn =
		{
			"alert", "alert name", "alert syslog", "alert syslogserver", "alert syslogport", "alert email",
			"alert emailreceipt", "alert emailserver", "alert diskspaceshortage", "alert ecbshortage",
			"alert pingflooding", "alert synflooding", "alert udpflooding", "alert icpparentdown", "alert socksserverdown",
			"alert systemup", "alert systemdown", "alert loginfailure", "alert configchange",""
		};
		return sReturn;
	}

	//
	//	Begin Interface Required methods
	//
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		//
		//	Default if called looking for specific commands like Add, Get, Set, etc.
		//
		switch (idxCommand)
		{
			// Indexes 1 to 4 and 6 to 8 share one body by falling through. Only at the top level,
			// where the container is empty, do they return the one-line summary; otherwise control
			// drops out of the switch and returns null. Index 5, and any index outside these,
			// always returns null.
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
				if (sContainer.equals(""))
				{
					return "  alert\t\t- settings for configuring" +
						   " alert name server features";
				}
		}
		return null;
	}

	/**
	 * Checks a token typed after a context and returns it unchanged if it is valid, or null if
	 * not. Matching is exact and case-sensitive: inside "alert", "syslog" passes while "SYSLOG"
	 * returns null.
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// A lone "?" is accepted in every context, and this check runs before any context is
		// looked at.
		if (sItem.equals("?"))
		{
			return sItem;
		}

		if (sContainerContext.equals(""))
		{

			// At the top level, only the container name itself is valid.
			if (sItem.equals("alert"))
			{
				return sItem;
			}
		}
		else if (sContainerContext.equals("alert"))
		{
			// Inside the container, these 18 attribute names are valid; they match the
			// publishContexts entries one for one.
			if ((sItem.equals("syslog") || sItem.equals("name") || sItem.equals("syslogserver") || sItem.equals("syslogport")
				 || sItem.equals("email") || sItem.equals("emailreceipt") || sItem.equals("emailserver")
				 || sItem.equals("diskspaceshortage") || sItem.equals("ecbshortage") || sItem.equals("pingflooding")
				 || sItem.equals("synflooding") || sItem.equals("udpflooding") || sItem.equals("icpparentdown")
				 || sItem.equals("socksserverdown") || sItem.equals("systemup")
				 || sItem.equals("systemdown") || sItem.equals("loginfailure") || sItem.equals("configchange")))
			{
				return sItem;
			}
		}
		// Any other context returns null, including deeper ones such as "alert syslog", because
		// the context must be exactly "" or "alert".
		return null;
	}

	/**
	 * Supplies no message for invalid commands and returns null for every input.
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}

	/**
	 * Entry point for commands whose arguments carry both a name and a value. The name of the
	 * element at iCurrentArg selects the container and attribute, and the handler later reads the
	 * value from the same element. Index 1 goes to alertSet, 2 to alertAdd and 4 to alertRemove;
	 * any other index, or a container other than "alert", returns null.
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[] rgtnvResult = null;
		// The command text read here is used only to word the too-few-parameters error.
		String sCommandName = (String)(ctxCommand.get("_COMMAND_TEXT"));
		// Lowercasing lets input such as "Alert Syslog" match the lowercase literals below; the
		// handlers lowercase the name again before they use it as a key.
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
		// An empty name means no property followed the command. For indexes 1, 2 and 4 that is an
		// error; any other index continues and ends with null, because the container "" is not
		// "alert".
		if (sName.equals(""))
		{
			//
			//	Default is called without a following <container> <property> <op> <value>
			//
			switch (idxCommand)
			{
				case 1:
				case 2:
				case 4:
					return (ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName));
			}
		}

		//
		//	Determine what the container to operate on is from the PROPERTY
		//
		int iContainer = sName.indexOf(' ');
		String sContainer;
		String sAttribute;
		// The name is split at the first space only: "alert syslogport" gives container "alert"
		// and attribute "syslogport", while "alert" alone gives a null attribute, which every
		// handler treats as a help or invalid-parameter case. Text after the first space stays
		// whole, so "alert a b" gives attribute "a b", which matches no branch.
		if (iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer + 1);
		}

		//
		//	Invoke handler for the defined context
		//
		if (sContainer.equals("alert"))
		{
			// Indexes not listed here leave rgtnvResult null, even for the alert container.
			switch (idxCommand)
			{
				case 1:
					rgtnvResult = alertSet(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 2:
					rgtnvResult = alertAdd(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
				case 4:
					rgtnvResult = alertRemove(rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
					break;
			}
		}
		return rgtnvResult;
	}

	/**
	 * Entry point for commands whose arguments are plain strings; here they reach listing and
	 * clearing. Unlike the other overload, the name is split before the empty check, so an empty
	 * name gives container "" and a null attribute, and case 12 passes those on to alertList.
	 */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[] rgtnvResult = null;
		TAPReturnValue[] rgtrvs = null;
		String[] rgsArgTemp = new String[1];
		Vector vtrv = new Vector();

		String sCommandName = (String)(ctxCommand.get("_COMMAND_TEXT"));
		// The element at iCurrentArg must exist; the handlers read the same element again to build
		// the configuration key.
		String sName = rgsArg[iCurrentArg].toLowerCase();

		//
		//	Determine what the container to operate on is from the PROPERTY
		//
		int iContainer = sName.indexOf(' ');
		String sContainer;
		String sAttribute;
		if (iContainer == -1)
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer + 1);
		}

		// With no property given, the index decides the result: 3, 5 and 8 report too few
		// parameters, 6, 7, 9 and 10 succeed with no value, and 12 lists every alert setting in
		// extract form. Any other index falls through to the container check and returns null.
		if (sName.equals(""))
		{
			//
			//	Default is called without a following <container> <property> <op> <value>
			//
			switch (idxCommand)
			{
				case 3:
					return (ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName));
				case 5:
				case 8:
					return (ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName));
				case 6:
				case 7:
				case 9:
				case 10:
					rgtnvResult = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
					return rgtnvResult;
				case 12:
					// bExtract is true on this path, so in alertList a missing list produces an
					// empty-result entry instead of placeholder text, and a missing single value
					// produces no entry.
					return (alertList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, true, idxCommand));
			}
		}

		//
		//	Invoke handler for the defined context
		//
		if (!sContainer.equals("alert"))
		{
			// Only the alert container is handled; any other container returns null.
			return rgtnvResult;
		}
		// Index 3 lists in display form, with bExtract false, and index 8 clears; any other index
		// returns null.
		switch (idxCommand)
		{
			case 3:
				rgtnvResult = alertList(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, false, idxCommand);
				break;
			case 8:
				rgtnvResult = alertClear(rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);
				break;
		}

		return rgtnvResult;
	}

	//
	//	End Interface Required methods
	//
	private TAPReturnValue[] alertSet(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer,
		String sAttribute)
	{
		//alerts
		if (sAttribute == null)
		{
			// With only "alert" given there is no attribute to store, so the call returns either
			// the help text for set or an invalid-parameter result that names the container.
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "List settings about the specified SYSLOG alert configuration attribute\r\n" +
													  "  syntax: set alert [parameter] = <value>\r\n" +
													  "    parameter : \r\n" +
													  "      syslog            - syslog server name\r\n" +
													  "      syslogport        - syslog port number\r\n" +
													  "  syntax: set alert [parameter] = <yes|no>\r\n" +
													  "    parameter : \r\n" +
													  "      syslog            - enable syslog\r\n" +
													  "      email             - enable email\r\n" +
													  "      diskspaceshortage - disk space shortage alert\r\n" +
													  "      ecbshortage       - ecb shortage alert\r\n" +
													  "      pingflooding      - ping flooding alert\r\n" +
													  "      synflooding       - synflooding alert\r\n" +
													  "      udpflooding       - udpflooding alert\r\n" +
													  "      icpparentdown     - icp parent flooding alert\r\n" +
													  "      socksserverdown   - sock server down alert\r\n" +
													  "      systemup          - system up alert\r\n" +
													  "      systemdown        - system down alert\r\n" +
													  "      loginfailure      - login failure alert\r\n" +
													  "      configchange      - configuration change alert",
													  ctxCommand);
			}

			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		}
		// Every branch below follows the same steps: read the value and name from the current
		// argument, answer a help request without writing, store the value, then signal the
		// executer. Only syslog, email, name, syslogport and the eleven alert-type switches can be
		// set; the three list-valued attributes fall through to the invalid-parameter result at
		// the end.
		if (sAttribute.equals("syslog"))
		{
			// The value is passed on as given, with no yes/no or numeric check here; any
			// validation happens inside CacheApplianceConfigure.set.
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			// The help check comes before the write, so a help request never changes the
			// configuration.
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn syslog alert on or off\r\n" +
													  "  syntax: set alert syslog =<yes|no>", ctxCommand);
			}
			try
			{
				// The configuration key is the lowercased name with spaces turned into dots, so
				// "alert syslog" becomes "alert.syslog".
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.set(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				// The error text is taken from the exception's string form, skipping everything up
				// to the first colon plus one more character. For "X: bad value" this gives "bad
				// value"; with no colon, icolon is -1 and only the first character is dropped.
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}
			// Reached only after a successful set, so a failed write never signals the executer;
			// the reply still tells the user to run APPLY. m_ate must be non-null here.
			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else if (sAttribute.equals("email"))
		{
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn email alert on or off\r\n" +
													  "  syntax: set alert email =<yes|no>", ctxCommand);
			}
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.set(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}
			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else if (sAttribute.equals("name"))
		{
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the syslog name\r\n" +
													  "  syntax: set alert syslogname =<name>", ctxCommand);
			}
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.set(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}
			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else if (sAttribute.equals("syslogport"))
		{
			// The port is stored as text like every other value; this code does not check its
			// range.
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the syslog port\r\n" +
													  "  syntax: set alert syslogport =<name>", ctxCommand);
			}
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.set(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}
			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else if ((sAttribute.equals("diskspaceshortage") || sAttribute.equals("ecbshortage") || sAttribute.equals("pingflooding") ||
				  sAttribute.equals("synflooding") || sAttribute.equals("udpflooding") || sAttribute.equals("icpparentdown") ||
				  sAttribute.equals("socksserverdown") || sAttribute.equals("systemup") || sAttribute.equals("systemdown") ||
				  sAttribute.equals("loginfailure") || sAttribute.equals("configchange")))
		{
			// The eleven alert-type switches share one branch because their handling is identical.
			// The key still comes from the argument name, so each switch writes its own entry, for
			// example "alert.pingflooding".
			String sValue = rgtnvArg[iCurrentArg].getStringValue();
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Turn syslog alert type on or off\r\n" +
													  "  syntax: set alert [syslogtype] =<yes|no>\r\n" +
													  "     syslogtype:\r\n" +
													  "       diskspaceshortage - Disk space shortage alert\r\n" +
													  "       ecbshortage       - ECB shortage alert\r\n" +
													  "       pingflooding      - Ping flooding alert\r\n" +
													  "       synflooding       - Synchroning flooding alert\r\n" +
													  "       udpflooding       - UDP flooding alert\r\n" +
													  "       icpparentdown     - ICP Parent down alert\r\n" +
													  "       socksserverdown   - Sock server down alert\r\n" +
													  "       systemup          - System up alert\r\n" +
													  "       systemdown        - System down alert\r\n" +
													  "       loginfailure      - Login failure alert\r\n" +
													  "       configchange      - Configuration change alert",
													  ctxCommand);
			}
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.set(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}
			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		// Any attribute not matched above, including syslogserver, emailserver and emailreceipt,
		// is reported as an invalid parameter for set.
		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}

	/**
	 * Adds a value to one of the three list-valued settings through CacheApplianceConfigure.add.
	 * These are the keys that alertList reads back as comma-separated lists.
	 */
	private TAPReturnValue[] alertAdd(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer,
		String sAttribute)
	{
		String[] rgsBuffer = new String[1];
		rgsBuffer[0] = "";

			// With no attribute there is no target list, so the only possible results are the add
			// help text or an invalid-parameter error.
			if (sAttribute == null)
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add syslog alert to the appliance\r\n" +
														  "  syntax: add alert [options] = <value>\r\n" +
														  "   options:\r\n" +
														  "     syslogserver  - syslog server\r\n" +
														  "     emailserver   - SMTP email server\r\n" +
														  "     emailreceipt  - email recipient\r\n" +
														  "   value = [ip address|hostname]",
														  ctxCommand);
				}

				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
			}

			// Uses the same sequence as alertSet: read the value and name, answer help without
			// writing, add, then signal the executer. An exception returns its trimmed message and
			// skips the signal.
			if (sAttribute.equals("syslogserver"))
			{
				String sValue = (rgtnvArg[iCurrentArg].getStringValue());
				String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add syslog alert server\r\n" +
														  "  syntax: add alert syslogserver =[ip address|hostname]", ctxCommand);
				}

				try
				{
					sName = sName.replace(' ', '.');
					// The dotted key, such as "alert.syslogserver", is the same key that alertList
					// later queries.
					CacheApplianceConfigure.add(sName, sValue);
				}
				catch (CacheApplianceException cae)
				{
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
				}

				// Signals the executer only after the add succeeded; m_ate must have been set
				// through setExecuter.
				m_ate.triggerACMClient("CycleProxy");
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
			}
			else if (sAttribute.equals("emailreceipt"))
			{
				String sValue = (rgtnvArg[iCurrentArg].getStringValue());
				String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add syslog alert email receipt\r\n" +
														  "  syntax: add alert emailreceipt =[ip address|hostname]", ctxCommand);
				}

				try
				{
					sName = sName.replace(' ', '.');
					CacheApplianceConfigure.add(sName, sValue);
				}
				catch (CacheApplianceException cae)
				{
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
				}

				m_ate.triggerACMClient("CycleProxy");
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
			}
			else if (sAttribute.equals("emailserver"))
			{
				String sValue = (rgtnvArg[iCurrentArg].getStringValue());
				String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add syslog alert emailserver\r\n" +
														  "  syntax: add alert emailserver =[ip address|hostname]", ctxCommand);
				}

				try
				{
					sName = sName.replace(' ', '.');
					CacheApplianceConfigure.add(sName, sValue);
				}
				catch (CacheApplianceException cae)
				{
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
				}

				m_ate.triggerACMClient("CycleProxy");
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
			}
			// Any other attribute, single-valued ones included, cannot be added and is reported
			// invalid.
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}

	/**
	 * Works like alertAdd but calls CacheApplianceConfigure.remove with the given value, for the
	 * same three list-valued keys, and then signals the executer.
	 */
	private TAPReturnValue[] alertRemove(TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, String sContainer,
		String sAttribute)
	{
		// Without an attribute there is nothing to remove from, so only the help text or an
		// invalid-parameter error is returned.
		if (sAttribute == null)
		{
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove syslog alert to the appliance\r\n" +
													  "  syntax: remove alert [options] = <value>\r\n" +
													  "   options:\r\n" +
													  "     syslogserver  - syslog server\r\n" +
													  "     emailserver   - SMTP email server\r\n" +
													  "     emailreceipt  - email recipient\r\n" +
													  "   value = [ip address|hostname]", ctxCommand);
			}
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		}

		if (sAttribute.equals("syslogserver"))
		{
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert server\r\n" +
													  "  syntax: remove alert syslogserver =[ip address|hostname]", ctxCommand);
			}

			try
			{
				sName = sName.replace(' ', '.');
				// The value supplied with the argument is passed along with the dotted key. A
				// failure returns the trimmed exception message and skips the executer signal.
				CacheApplianceConfigure.remove(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}

			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else if (sAttribute.equals("emailserver"))
		{
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert emailserver\r\n" +
													  "  syntax: remove alert emailserver =[ip address|hostname]", ctxCommand);
			}
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.remove(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}

			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else if (sAttribute.equals("emailreceipt"))
		{
			String sValue = (rgtnvArg[iCurrentArg].getStringValue());
			String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert email receipt\r\n" +
													  "  syntax: remove alert emailreceipt =[ip address|hostname]", ctxCommand);
			}
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.remove(sName, sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg.substring(icolon + 2));
			}

			m_ate.triggerACMClient("CycleProxy");
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		// Any other attribute is reported as an invalid parameter for remove.
		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}

	/**
	 * Reads alert settings back for display or extraction. With no attribute it walks every alert
	 * key in a fixed order and returns one entry per value; with an attribute it queries only that
	 * key. bExtract is forwarded to each TAPExtendedValue entry, and in the full walk it also
	 * switches missing values from placeholder text to empty-result entries.
	 */
	private TAPReturnValue[] alertList(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer,
		String sAttribute, boolean bExtract, int idxCommand)
	{
		TAPReturnValue[] rgtrvResult = null;
		TAPReturnValue[] rgtrv = null;
		String[] rgsArgTemp = new String[1];
		new Vector();

		// The help check comes before any query, so a help request never reads the configuration,
		// whatever attribute was given.
		if (ctxCommand.containsKey("_Context_HelpRequest"))
		{
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the list of alert that are part of the syslog\r\n" +
												  "  syntax: get alert", ctxCommand);
		}

		// The full listing reads the three comma-separated lists first, then four single values,
		// then the eleven alert-type switches, and appends all of them to one Vector in that
		// order.
		if (sAttribute == null)
		{
			//Retrieve syslog server info
			String sName = "alert syslogserver";
			// Each query passes the dotted key together with the same name with its spaces kept,
			// as the second argument.
			String sValue = "alert syslogserver";
			String sList = null;
			Vector vtrv=new Vector();

			try
			{
				sName = sName.replace(' ', '.');
				// A query failure at any step returns only the trimmed error, and every entry
				// gathered so far is discarded.
				sList = CacheApplianceConfigure.query(sName,sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}
			
			if ( sList != null )
			{
				// Each comma-separated token becomes its own entry, so "a,b" gives two entries
				// labelled "alert syslogserver". StringTokenizer skips empty tokens, so "a,,b"
				// also gives two entries and an empty string gives none.
				StringTokenizer syslogserverTokens=new StringTokenizer(sList, ",");
				while (syslogserverTokens.hasMoreTokens())
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, syslogserverTokens.nextToken(), "alert syslogserver", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
				}
			}
			else
			{
				// Exactly one of these two branches runs for a missing list. Display mode adds a
				// readable placeholder; extract mode adds an empty-result entry with a null value,
				// whose extract flag is true only when the call came through index 12.
				if (!bExtract)
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert syslogserver", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
				}
					if ( bExtract )
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "alert syslogserver", TAP_TRV_FLAG_MULTIPLE, (idxCommand == 12), ctxCommand));
					}
			}

			//Retrieve email server info
			sName = "alert emailserver";
			sValue = "alert emailserver";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			if ( sList != null )
			{
				StringTokenizer emailserverTokens=new StringTokenizer(sList, ",");
				while (emailserverTokens.hasMoreTokens())
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, emailserverTokens.nextToken(), "alert emailserver", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
				}
			}
			else
			{
				if (!bExtract)
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert emailserver", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
				}
					if ( bExtract )
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "alert emailserver", TAP_TRV_FLAG_MULTIPLE, (idxCommand == 12), ctxCommand));
					}
			}

			//Retrieve email recipients info
			sName = "alert emailreceipt";
			sValue = "alert emailreceipt";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			if ( sList != null )
			{
				StringTokenizer emailreceiptTokens=new StringTokenizer(sList, ",");
				while (emailreceiptTokens.hasMoreTokens())
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, emailreceiptTokens.nextToken(), "alert emailreceipt", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
				}
			}
			else
			{
				if (!bExtract)
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert emailreceipt", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
				}
					if ( bExtract )
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "alert emailreceipt", TAP_TRV_FLAG_MULTIPLE, (idxCommand == 12), ctxCommand));
					}
			}

			//Retrieve value of name
			sName = "alert name";
			sValue = "alert name";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				// For single values, a missing setting adds a placeholder in display mode and no
				// entry at all in extract mode, unlike the lists above.
				if (sList == null)
				{
					if (!bExtract)
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert name", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
					}
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert name", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of syslogport
			sName = "alert syslogport";
			sValue = "alert syslogport";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					if (!bExtract)
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert syslogport", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
					}
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert syslogport", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of syslog
			sName = "alert syslog";
			sValue = "alert syslog";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					if (!bExtract)
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert syslog", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
					}
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert syslog", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of email
			sName = "alert email";
			sValue = "alert email";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					if (!bExtract)
					{
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "(currently no values assigned)", "alert email", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
					}
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert email", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of diskspaceshortage
			sName = "alert diskspaceshortage";
			sValue = "alert diskspaceshortage";
			sList = null;

			try
			{
				sName = sName.replace(' ', '.');
				// From here on, a missing value ends the whole listing: the method returns an
				// empty result at once, and every entry already collected is dropped.
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert diskspaceshortage", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				// The next key is loaded at the end of this try block, and the following block
				// queries whatever name is left here. Moving or removing these assignments would
				// make the next block query the wrong key.
				sName = "alert ecbshortage";
				sValue = "alert ecbshortage";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of ecbshortage
			try
			{
				// Uses the names loaded at the end of the previous block and converts them to
				// dotted form just before the query.
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert ecbshortage", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert pingflooding";
				sValue = "alert pingflooding";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of pingflooding
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert pingflooding", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert synflooding";
				sValue = "alert synflooding";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of synflooding
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert synflooding", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert udpflooding";
				sValue = "alert udpflooding";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of udpflooding
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert udpflooding", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert icpparentdown";
				sValue = "alert icpparentdown";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of icpparentdown
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert icpparentdown", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert socksserverdown";
				sValue = "alert socksserverdown";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of socksserverdown
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert socksserverdown", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert systemup";
				sValue = "alert systemup";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of systemup
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert systemup", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert systemdown";
				sValue = "alert systemdown";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of systemdown
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert systemdown", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert loginfailure";
				sValue = "alert loginfailure";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of loginfailure
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert loginfailure", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
				sName = "alert configchange";
				sValue = "alert configchange";
				sList = null;
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			//Retrieve value of configchange
			try
			{
				// This is the last key in the walk, so no next name is loaded after it.
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
				else
				{
					vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sList, "alert configchange", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			// Reached only when every alert-type switch had a value; the entries are copied into
			// an array in collection order. This path returns without calling
			// ctxCommand.setResult, unlike the single-attribute paths below.
			rgtrvResult = new TAPReturnValue[vtrv.size()];
			vtrv.copyInto(rgtrvResult);

			return rgtrvResult;
		}
		else if (sAttribute.equals("syslog"))
		{
			// For a single attribute the key comes from the argument itself, lowercased and then
			// dotted, while the query's second argument keeps the argument's original case.
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					// A missing value returns an empty result directly, so this path also skips
					// the setResult call at the end.
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}

			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			// Builds one entry flagged single, labelled with the fixed path rather than the
			// argument text.
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, sList, "alert syslog", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("email"))
		{
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}

			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, sList, "alert email", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("name"))
		{
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, sList, "alert name", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("syslogport"))
		{
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);

				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, sList, "alert syslogport", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else if (sAttribute.equals("syslogserver"))
		{
			// List-valued attributes build one entry per comma-separated token, in the same way as
			// the full listing.
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			Vector vtrv=new Vector();
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			// sList is non-null here because a null result has already returned; an empty string
			// gives a zero-length array.
			StringTokenizer syslogserverTokens=new StringTokenizer(sList, ",");
			while (syslogserverTokens.hasMoreTokens())
			{
				vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, syslogserverTokens.nextToken(), "alert syslogserver", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
			}
			
			rgtrvResult = new TAPReturnValue[vtrv.size()];
			vtrv.copyInto(rgtrvResult);
		}
		else if (sAttribute.equals("emailserver"))
		{
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			Vector vtrv=new Vector();
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			StringTokenizer emailserverTokens=new StringTokenizer(sList, ",");
			while (emailserverTokens.hasMoreTokens())
			{
				// Entries for emailserver and emailreceipt carry TAP_TRV_FLAG_SINGLE here, while
				// syslogserver tokens carry TAP_TRV_FLAG_MULTIPLE.
				vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, emailserverTokens.nextToken(), "alert emailserver", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
			}
			
			rgtrvResult = new TAPReturnValue[vtrv.size()];
			vtrv.copyInto(rgtrvResult);
		}
		else if (sAttribute.equals("emailreceipt"))
		{
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			Vector vtrv=new Vector();
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			StringTokenizer emailreceiptTokens=new StringTokenizer(sList, ",");
			while (emailreceiptTokens.hasMoreTokens())
			{
				vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, emailreceiptTokens.nextToken(), "alert emailreceipt", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
			}
			
			rgtrvResult = new TAPReturnValue[vtrv.size()];
			vtrv.copyInto(rgtrvResult);
		}
		else if ((sAttribute.equals("diskspaceshortage") || sAttribute.equals("ecbshortage") || sAttribute.equals("pingflooding") ||
				  sAttribute.equals("synflooding") || sAttribute.equals("udpflooding") || sAttribute.equals("icpparentdown") ||
				  sAttribute.equals("socksserverdown") || sAttribute.equals("systemup") || sAttribute.equals("systemdown") ||
				  sAttribute.equals("loginfailure") || sAttribute.equals("configchange")))
		{
			// One branch serves all eleven switches, since only the label differs between them.
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			
			try
			{
				sName = sName.replace(' ', '.');
				sList = CacheApplianceConfigure.query(sName,sValue);
				if (sList == null)
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, ctxCommand);
				}

			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			// The label is rebuilt from the attribute, so "pingflooding" gives "alert
			// pingflooding", the same label the full listing uses.
			rgtrvResult = TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, sList, (new StringBuffer("alert ").append(sAttribute)).toString(), TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand);
		}
		else
		{
			// An unknown attribute is reported as an invalid parameter before any query runs.
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
		}

		// Only the single-attribute branches reach this point; the Context is marked successful
		// and the built entries are returned.
		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		return rgtrvResult;
	}

	/**
	 * Clears one of the three list-valued settings through CacheApplianceConfigure.clear, passing
	 * the dotted key and the raw argument text. Unlike set, add and remove, it does not signal the
	 * executer after a successful change.
	 */
	private TAPReturnValue[] alertClear(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer,
		String sAttribute)
	{
		TAPReturnValue[] rgtrvResult = null;
		if (sAttribute == null)
		{
			// A bare "alert" returns either the clear help text or an invalid-parameter error.
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert to the appliance\r\n" +
													  "  syntax: clear alert [options]\r\n" +
													  "   options:\r\n" +
													  "     syslogserver  - syslog server\r\n" +
													  "     emailserver   - SMTP email server\r\n" +
													  "     emailreceipt  - email recipient", ctxCommand);
			}
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
		}

		// Within each branch the help check runs before the argument is read, so a help request
		// never reaches the configuration.
		if (sAttribute.equals("syslogserver"))
		{
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert server\r\n" +
													  "  syntax: clear alert syslogserver =[ip address|hostname]", ctxCommand);
			}
			// Both call arguments come from the same argument string: the first is lowercased and
			// dotted, the second is left unchanged. For example, "alert syslogserver" gives
			// "alert.syslogserver" and "alert syslogserver".
			String sName = rgsArg[iCurrentArg].toLowerCase();
			String sValue = rgsArg[iCurrentArg];
			String sList = null;
			
			try
			{
				sName = sName.replace(' ', '.');
				CacheApplianceConfigure.clear(sName,sValue);
			}
			catch (CacheApplianceException cae)
			{
				String errMsg = cae.toString();
				int icolon = errMsg.indexOf(":");
				errMsg = errMsg.substring(icolon + 2);
				return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
			}

			// No executer signal is sent before this success reply.
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
		}
		else 
		{
			// Only emailserver and emailreceipt remain after syslogserver; any other attribute
			// falls through to the error below.
			if (sAttribute.equals("emailserver"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert emailserver\r\n" +
														  "  syntax: clear alert emailserver =[ip address|hostname]", ctxCommand);
				}
				String sName = rgsArg[iCurrentArg].toLowerCase();
				String sValue = rgsArg[iCurrentArg];
				String sList = null;
			
				try
				{
					sName = sName.replace(' ', '.');
					CacheApplianceConfigure.clear(sName,sValue);
				}
				catch (CacheApplianceException cae)
				{
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					errMsg = errMsg.substring(icolon + 2);
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
				}

				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
			}
			else if (sAttribute.equals("emailreceipt"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear syslog alert email receipt\r\n" +
														  "  syntax: clear alert emailreceipt =[ip address|hostname]", ctxCommand);
				}
				String sName = rgsArg[iCurrentArg].toLowerCase();
				String sValue = rgsArg[iCurrentArg];
				String sList = null;
			
				try
				{
					sName = sName.replace(' ', '.');
					CacheApplianceConfigure.clear(sName,sValue);
				}
				catch (CacheApplianceException cae)
				{
					String errMsg = cae.toString();
					int icolon = errMsg.indexOf(":");
					errMsg = errMsg.substring(icolon + 2);
					return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, errMsg, ctxCommand);
				}
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success (use the APPLY command to enforce changes)");
			}
		}
		// Single-valued attributes and the alert-type switches cannot be cleared and are reported
		// as invalid.
		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	}

	/**
	 * Returns the same fixed text whatever arguments are given.
	 */
	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		return "Unknown Help";
	}
}

/*
 * Serves the "gateway" context of the command extension, letting commands add, set, remove, list,
 * clear, commit and restore routing gateways and toggle the router, RIP and monitor flags. The two
 * invoke overloads take the first word of the current argument as the container and the rest as
 * the attribute, then route by command index to a private handler. Every handler works on the one
 * GatewayListingManager field, and commits also use the executer stored by setExecuter. Gateway
 * add/set marks the shared command Context so a multi-argument command is applied once. Committing
 * persists the manager, restarts "GATEWAY" host tracking and triggers the "CycleIPAddresses"
 * client action, so setExecuter must run before any commit.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.IPGateway;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.interfaceExtensionSink;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.GatewayListingManager;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;


/**
 * The unqualified TAP_* result and flag constants used below are not declared in this class, so
 * they are reached through the implemented interfaces.
 */
public class TAPSettings_Gateway implements interfaceExtensionSink, interfaceTAPSettingsExtension, ApplianceConstants, LocalizedStrings, CommandStrings, LocalizedServerStrings
{
	/**
	 * Context key written after a gateway add/set succeeds; later arguments of the same command
	 * see it and return success without applying the gateway a second time.
	 */
	private static final String GATEWAY_COMMAND_COMPLETED = "< Gateway Add Command Completed >";


	/**
	 * One manager per instance, opened on the given path; all gateway entries and the forwarding,
	 * RIP and monitor flags are read and written through it.
	 */
	private GatewayListingManager m_glm = new GatewayListingManager("sys:\\etc\\gateways");
	/**
	 * Stays null until setExecuter stores one; trackGatewayAddresses does nothing while it is
	 * null.
	 */
	private ApplianceTransactionExecuter m_ate = null;

	private boolean m_bInitialized = false;



	public TAPSettings_Gateway()
	{
	}


	// PUBLIC: public void setExecuter(ApplianceTransactionExecuter)
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only takes effect while no executer is stored, so tracking is started here at most once
		// per stored executer; later calls are ignored.
		if (m_ate == null)
		{
			m_ate = ate;

			// Tracking starts at once, switched on or off by the monitor flag the manager
			// currently holds.
			trackGatewayAddresses(m_glm.getMonitor());
		}
	}
	// PUBLIC: public void initializeInstance()
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}


	// PUBLIC: public String[] publishContexts()
	public String[] publishContexts()
	{
		// publish our gateway context
		String[] sReturn = {"gateway", "gateway address", "gateway mask", "gateway metric", "gateway nexthop", "gateway active", "gateway router", "gateway rip", "gateway enablemonitor", ""};
		// The bare "gateway" context comes first, then one "gateway <attribute>" entry for each
		// attribute verifyContainerItem accepts, then an empty string.
		return sReturn;
	}

	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		// The gateway line is listed only at the top level and only for the command indices in the
		// switch; every other combination returns null.
		if (sContainer.equals(""))
		{
			switch (idxCommand)
			{
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
					return("  gateway\t- settings for configuring routing features");
			}
		}

		return(null);
	}

	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// A "?" item is echoed back under any container context.
		if (sItem.equals("?"))
			return(sItem);

		if (sContainerContext.equals(""))
		{
			if (sItem.equals("gateway"))
				return(sItem);
		}
		else if (sContainerContext.equals("gateway"))
		{
			// These eight attributes match the "gateway <attribute>" entries published by
			// publishContexts.
			if (	sItem.equals("address") ||
					sItem.equals("mask") ||
					sItem.equals("metric") ||
					sItem.equals("nexthop") ||
          			sItem.equals("active") ||
					sItem.equals("router") ||
					sItem.equals("rip") ||
					sItem.equals("enablemonitor"))
				return(sItem);
		}

		return(null);
	}

	public String exposeInvalidCommand(String sCommandName, String sCommandLine, Object[] rgoArgs, int idxCommand, Context ctxCommand)
	{
		return(null);
	}

	/**
	 * Named-value form of invoke, taking the argument name lowercased; index 1 goes to gatewayAdd
	 * with bSet true, 2 to gatewayAdd with bSet false, and 4 to gatewayRemove, while other indices
	 * or containers return null.
	 */
	public TAPReturnValue[] invoke(int commandIndex, TAPNamedValue[] rgtnvArguments, int idxCurrent, Context ctxCommand)
	{
		// Initialize the return value
		TAPReturnValue[] rgtnvResult = null;
		// Get the main part of the command
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");
		// Get the sub part of the command
		String sName = rgtnvArguments[idxCurrent].getName().toLowerCase();

		// Check for service only commands
		if (sName.equals(""))
		{
			// An empty name with index 1, 2 or 4 means no container was given, which is reported
			// as too few parameters.
			switch (commandIndex)
			{
				case 1:
				case 2:
				case 4:
					return(ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName));
			}
		}

		// Extract the context and associated container attribute from the command
		String sContainer;
		String sAttribute;

		// The name splits at its first space, so "gateway nexthop" gives container "gateway" and
		// attribute "nexthop", while "gateway" alone leaves the attribute null.
		int iContainer = sName.indexOf(' ');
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

		if (sContainer.equals("gateway"))
		{
			switch (commandIndex)
			{
				case 1:
					rgtnvResult = gatewayAdd(rgtnvArguments, idxCurrent, ctxCommand, sContainer, sAttribute, true);
					break;
				case 2:
					rgtnvResult = gatewayAdd(rgtnvArguments, idxCurrent, ctxCommand, sContainer, sAttribute, false);
					break;
				case 4:
					rgtnvResult = gatewayRemove(rgtnvArguments, idxCurrent, ctxCommand, sContainer, sAttribute);
					break;
			}
		}

		return(rgtnvResult);
	}

	/**
	 * String-argument form of invoke; an empty name handles the bare-command indices itself, and
	 * otherwise the container and attribute are split as in the other overload.
	 */
	public TAPReturnValue[] invoke(int commandIndex, String[] rgsArguments, int idxCommand, Context ctxCommand)
	{
		// Initialize the return value
		TAPReturnValue[] rgtnvResult = null;
		// Get the main part of the command
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");
		// Get the sub part of the command
		String sName = rgsArguments[idxCommand].toLowerCase();

		// Check for service only commands
		if (sName.equals(""))
		{
			switch (commandIndex)
			{
				case 3:
					return(ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName));
				case 5:
				case 8:
					return(ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName));
				case 6:
					// The tracking restart and the client trigger happen only when persist reports
					// true; success is returned either way.
					if (m_glm.persist())
					{
						trackGatewayAddresses(m_glm.getMonitor());
						m_ate.triggerACMClient("CycleIPAddresses");
					}
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
				case 7:
				{
					// Index 7 restores the manager and always reports success.
					m_glm.restore();
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
				}
				case 9:
				case 10:
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
				// Index 12 with an empty name calls this method again with each "gateway ..."
				// name; those names are not empty, so each call reaches gatewayList with bExtract
				// true and the recursion ends after one level.
				case 12:
				{
					String[] rgsArgT = new String[1];
					Vector vReturn = new Vector();
					rgsArgT[0] = "gateway router";
					rgtnvResult = invoke(commandIndex, rgsArgT, 0, ctxCommand);			// Call self to list each gateway setting
					if (rgtnvResult != null)
						vReturn.addElement(rgtnvResult[0]);
					rgsArgT[0] = "gateway rip";
					rgtnvResult = invoke(commandIndex, rgsArgT, 0, ctxCommand);			// Call self to list each gateway setting
					if (rgtnvResult != null)
						vReturn.addElement(rgtnvResult[0]);
					rgsArgT[0] = "gateway enablemonitor";
					rgtnvResult = invoke(commandIndex, rgsArgT, 0, ctxCommand);			// Call self to list each gateway setting
					if (rgtnvResult != null)
						vReturn.addElement(rgtnvResult[0]);
					rgsArgT[0] = "gateway";
					rgtnvResult = invoke(commandIndex, rgsArgT, 0, ctxCommand);			// Call self to list each gateway setting
					if (rgtnvResult != null)
					{
						for (int i = 0; i < rgtnvResult.length; i++)
							vReturn.addElement(rgtnvResult[i]);
					}

					// copyInto stores into a TAPExtendedValue array, so each collected element
					// must be a TAPExtendedValue or the copy throws ArrayStoreException.
					rgtnvResult = new TAPExtendedValue[vReturn.size()];
					vReturn.copyInto(rgtnvResult);

					return(rgtnvResult);
				}
			}
		}

		// Extract the context and associated container attribute from the command
		String sContainer;
		String sAttribute;

		int iContainer = sName.indexOf(' ');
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

		if (sContainer.equals("gateway"))
		{
			// Index 5 reaches gatewayExists, 3 and 12 list (12 with the extract flag), 8 clears
			// and 6 commits.
			switch (commandIndex)
			{
				case 5:
					rgtnvResult = gatewayExists(rgsArguments, idxCommand, ctxCommand, sContainer, sAttribute);
					break;
				case 3:
					rgtnvResult = gatewayList(rgsArguments, idxCommand, ctxCommand, sContainer, sAttribute, false);
					break;
				case 8:
					rgtnvResult = gatewayClear(rgsArguments, idxCommand, ctxCommand, sContainer, sAttribute);
					break;
				case 6:
					rgtnvResult = gatewayCommit(rgsArguments, idxCommand, ctxCommand, sContainer, sAttribute);
					break;
				case 12:
					rgtnvResult = gatewayList(rgsArguments, idxCommand, ctxCommand, sContainer, sAttribute, true);
					break;
			}
		}

		return(rgtnvResult);
	}




	/**
	 * Gets gateway values in one of three ways: from a whole IPGateway value, from a single
	 * router/rip/enablemonitor toggle, or by gathering every "gateway <attribute>" argument of the
	 * command. It then picks the gateway form, checks metric and nexthop, and calls setGateway
	 * when bSet is true or addGateway otherwise.
	 */
	private TAPReturnValue[] gatewayAdd(TAPNamedValue[] rgtnvArguments, int idxCurrent, Context ctxCommand, String sContainer, String sAttribute, boolean bSet)
	{
		TAPNamedValue tnvAddress = null;
		TAPNamedValue tnvMask = null;
		TAPNamedValue tnvNextHop = null;
		TAPNamedValue tnvMetric = null;
    TAPNamedValue tnvActive = null;
		InetAddress iaNextHop = null;
		int iGatewayType = 0;
		int iMetric;
    boolean bActive;

		// If an attribute was not identified then the argument value carries a complete gateway
    if (sAttribute == null)
		{
  		// With no attribute, help is answered before the argument value is examined.
  		if (ctxCommand.containsKey("_Context_HelpRequest"))
		  {
				return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, bSet ? "Set the gateway for the router table\r\nThe syntax is of three types - default, host and network\r\n  default: set gateway nexthop=<IPAddr>\r\n  host   : set gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: set gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])\r\nOther settings include the following syntax:\r\n  router        : set gateway router=yes|no\r\n  rip           : set gateway rip=yes|no\r\n  enablemonitor : set enablemonitor=yes|no" : "Add a gateway to the router table\r\nThe syntax is of three types - default, host and network\r\n  default: add gateway nexthop=<IPAddr>\r\n  host   : add gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: add gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])", ctxCommand));
		  }

			// The whole-gateway form requires an IPGateway value; any other value is an invalid
			// parameter.
			if (!(rgtnvArguments[idxCurrent].getValue() instanceof IPGateway))
	 			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
			IPGateway ipg = (IPGateway)rgtnvArguments[idxCurrent].getValue();

			InetAddress iaAddress = ipg.getAddress();
			// Missing address, mask or nexthop become null named values, so the type checks below
			// treat them as omitted.
			tnvAddress = iaAddress != null ? new TAPNamedValue("", iaAddress) : null;

			InetAddress iaMask = ipg.getMask();
			tnvMask = iaMask != null ? new TAPNamedValue("", iaMask) : null;

			iaNextHop = ipg.getNextHop();
			tnvNextHop = iaNextHop != null ? new TAPNamedValue("", iaNextHop) : null;

			tnvMetric = new TAPNamedValue("", new Integer(ipg.getMetric()));

			tnvActive = new TAPNamedValue("", new Boolean(ipg.getActive()));
		}
		else if (!sAttribute.equals("address") && !sAttribute.equals("mask") && !sAttribute.equals("nexthop") && !sAttribute.equals("metric") && !sAttribute.equals("active"))
		{
			// Check for the router option
			if (sAttribute.equals("router"))
			{
				// The router, rip and enablemonitor toggles are only accepted when bSet is true;
				// with bSet false each one is reported as an invalid parameter.
				if (!bSet)
					return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
	  		if (ctxCommand.containsKey("_Context_HelpRequest"))
			  {
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set forwarding of TCPIP requests to external server addresses\r\n  syntax: set gateway router = yes | no", ctxCommand));
			  }

				m_glm.setForwarding(rgtnvArguments[idxCurrent].getbooleanValue(false));
				return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
			}

			// Check for the RIP option
			if (sAttribute.equals("rip"))
			{
				if (!bSet)
					return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
	  		if (ctxCommand.containsKey("_Context_HelpRequest"))
			  {
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set RIP to allow learning of broadcast routes\r\n  syntax: set gateway rip = yes | no", ctxCommand));
			  }

				// The rip value is cast to String and compared to "yes" ignoring case, so any
				// other text turns RIP off; a value that is not a String fails the cast.
				m_glm.setRIP(((String)rgtnvArguments[idxCurrent].getValue()).equalsIgnoreCase("yes"));
				return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
			}

			// Check for the enablemonitor option
			if (sAttribute.equals("enablemonitor"))
			{
				if (!bSet)
					return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
	  		if (ctxCommand.containsKey("_Context_HelpRequest"))
			  {
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set monitoring of gateways\r\n  syntax: set gateway enablemonitor = yes | no", ctxCommand));
			  }

				m_glm.setMonitor(rgtnvArguments[idxCurrent].getbooleanValue(false));
				return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
			}

			// An attribute outside the five entry attributes and the three toggles is an invalid
			// parameter.
			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
		}
		else
		{
	  		// Help comes first; next, if an earlier argument of this command already completed the
	  		// add, success is returned at once, e.g. "add gateway nexthop=..,address=.." applies
	  		// the gateway on its first argument and skips the second.
	  		if (ctxCommand.containsKey("_Context_HelpRequest"))
			  {
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, bSet ? "Set the gateway for the router table\r\nThe syntax is of three types - default, host and network\r\n  default: set gateway nexthop=<IPAddr>\r\n  host   : set gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: set gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])\r\nOther settings include the following syntax:\r\n  router        : set gateway router=yes|no\r\n  rip           : set gateway rip=yes|no\r\n  enablemonitor : set enablemonitor=yes|no" : "Add a gateway to the router table\r\nThe syntax is of three types - default, host and network\r\n  default: add gateway nexthop=<IPAddr>\r\n  host   : add gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: add gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])", ctxCommand));
			  }
			// The command was already processed for an earlier parameter
			if (ctxCommand.get(GATEWAY_COMMAND_COMPLETED) != null)
				return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));

			// Parse the parameters for the information needed
			tnvAddress = findParameter("gateway address", rgtnvArguments, idxCurrent, ctxCommand, true);
			// findParameter scans all arguments and tags each found name in the Context, so one
			// pass here collects the whole gateway.
			tnvMask = findParameter("gateway mask", rgtnvArguments, idxCurrent, ctxCommand, true);
			tnvNextHop = findParameter("gateway nexthop", rgtnvArguments, idxCurrent, ctxCommand, true);
			tnvMetric = findParameter("gateway metric", rgtnvArguments, idxCurrent, ctxCommand, true);
			tnvActive = findParameter("gateway active", rgtnvArguments, idxCurrent, ctxCommand, true);

			// A duplicated name makes findParameter return null with this result; stopping here
			// keeps that null from being taken as an omitted value.
			if (ctxCommand.getResult() == TAP_ERROR_DUPLICATE_VALUES_GIVEN)
				return(null);
		}

		// Determine the gateway type from the supplied parameters
		if (
    			(tnvAddress == null || tnvAddress.getStringValue().equalsIgnoreCase("defaultroute")) && tnvMask == null
    		)
		{
			// No address, or the word "defaultroute", together with no mask selects form 3, the
			// default form in the help text.
			iGatewayType = 3;

			// Existing entries with the same nexthop are skipped; when adding rather than setting,
			// any other entry that is a default route fails the command.
			if (tnvNextHop != null)
			{
				Enumeration enumGateways = m_glm.listGateways();
	  			while (enumGateways.hasMoreElements())
	  			{
	  				IPGateway ipg = (IPGateway)enumGateways.nextElement();
	  				InetAddress nip = ipg.getNextHop();
	  				if ( nip.equals(tnvNextHop.getInetAddressValue()) ){
	  					continue;
	  				}
	  				else if ( !bSet && ipg.isDefaultRoute() ){
	  					return(ctxCommand.setResult(TAP_ERROR_REMOVE_CURRENT_GATEWAY, sAttribute));	// unique field failure
	  				}
				}
			}
		}
		else
		{
			if (tnvAddress == null)
	 			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute));
			// An address alone gives form 1 (host in the help text); address plus mask gives form
			// 2 (network).
			if (tnvMask == null)
				iGatewayType = 1;
			else
				iGatewayType = 2;
		}


		// An omitted metric defaults to 1; a given one must parse to an integer from 1 to 16, so
		// "metric=0" or "metric=17" fails and "metric=16" passes.
		if (tnvMetric == null)
			iMetric = 1;
		else
		{
			Integer integerMetric;
			if ((integerMetric = tnvMetric.getIntegerValue()) == null)
				return(ctxCommand.setResult(TAP_ERROR_BAD_VALUE, "Metric for the 'nexthop' must be between 1 and 16."));
			if ((iMetric = integerMetric.intValue()) < 1 || iMetric > 16)
				return(ctxCommand.setResult(TAP_ERROR_BAD_VALUE, "Metric for the 'nexthop' must be between 1 and 16."));
		}


    // Active defaults to false when not supplied.
    if (tnvActive == null)
			bActive = false;
		else
			bActive = tnvActive.getbooleanValue(false);

		// Every form, including host and network, needs a nexthop.
		if (tnvNextHop == null)
 			return(ctxCommand.setResult(TAP_ERROR_MISSING_PARAMETER, "Default route for gateway must have 'nexthop' and 'metric' specified"));

		iaNextHop = tnvNextHop.getInetAddressValue();
		if (iaNextHop == null)
 			return(ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS));

		// Form 1 passes true with the address and no mask, form 2 passes false with address and
		// mask, and form 3 passes false with neither.
		switch (iGatewayType)
		{
			case 1:
			{
				InetAddress iaAddress = tnvAddress.getInetAddressValue();
				if (iaAddress == null)
		 			return(ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS));

				if (bSet)
					m_glm.setGateway(true, iaAddress, null, iaNextHop, iMetric, bActive);
				else
					m_glm.addGateway(true, iaAddress, null, iaNextHop, iMetric, bActive);
				break;
			}
			case 2:
			{
				InetAddress iaAddress = tnvAddress.getInetAddressValue();
				if (iaAddress == null)
		 			return(ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS));

				InetAddress iaMask = tnvMask.getInetAddressValue();
				if (iaMask == null)
		 			return(ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS));

				if (bSet)
					m_glm.setGateway(false, iaAddress, iaMask, iaNextHop, iMetric, bActive);
				else
					m_glm.addGateway(false, iaAddress, iaMask, iaNextHop, iMetric, bActive);
				break;
			}
			case 3:
			{
				if (bSet)
					m_glm.setGateway(false, null, null, iaNextHop, iMetric, bActive);
				else
					m_glm.addGateway(false, null, null, iaNextHop, iMetric, bActive);
				break;
			}
		}

		// Tag that the command completed so we don't try to process it again
		ctxCommand.put(GATEWAY_COMMAND_COMPLETED, "");

		// The completion tag is set only on this success path, so a failed attempt does not block
		// a later argument of the same command.
		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
	}




	/**
	 * With an attribute, returns one yes/no value for router, rip or enablemonitor; without one,
	 * returns one value per stored gateway, or a SUCCESS_EMPTY value when there are none.
	 */
	private TAPReturnValue[] gatewayList(String[] rgsArguments, int idxCommand, Context ctxCommand, String sContainer, String sAttribute, boolean bExtract)
	{
		if (sAttribute != null)
		{
			if (sAttribute.equals("router"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Display status of forwarding of TCPIP requests\r\n  syntax: get gateway router", ctxCommand));
				}

				return(TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, m_glm.getForwarding() ? "yes" : "no", "gateway router", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
			}
			else if (sAttribute.equals("rip"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Display status of using RIP to learn and publish network routes\r\n  syntax: get gateway rip", ctxCommand));
				}

				return(TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, m_glm.getRIP() ? "yes" : "no", "gateway rip", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
			}
			else if (sAttribute.equals("enablemonitor"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Display state of gateway monitoring\r\n  syntax: get gateway enablemonitor", ctxCommand));
				}

				return(TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, m_glm.getMonitor() ? "yes" : "no", "gateway enablemonitor", TAP_TRV_FLAG_SINGLE, bExtract, ctxCommand));
			}
			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute));
		}



		if (ctxCommand.containsKey("_Context_HelpRequest"))
		{
			return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the list of gateways for the router table\r\n  syntax: get gateway\r\n  Additional syntax: get gateway router | rip | enablemonitor", ctxCommand));
		}

		int icur = 0;
		// The result array is sized from size() and filled in enumeration order.
		int imax = m_glm.size();
		if (imax > 0)
		{
			TAPReturnValue[] rgtrvResult = new TAPReturnValue[imax];
			Enumeration enumGateways = m_glm.listGateways();
			while (enumGateways.hasMoreElements())
			{
				rgtrvResult[icur] = TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, enumGateways.nextElement(), "gateway", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand);
				icur++;
			}

			// The Context result is set to success before the per-gateway array is returned.
			ctxCommand.setResult(TAP_RESULT_SUCCESS);
			return(rgtrvResult);
		}
		else
		{
			return(TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "gateway", TAP_TRV_FLAG_MULTIPLE, bExtract, ctxCommand));
		}
	}




	/**
	 * Removes by the address of a whole IPGateway value or by an "address" attribute; other
	 * attributes are invalid parameters.
	 */
	private TAPReturnValue[] gatewayRemove(TAPNamedValue[] rgtnvArguments, int idxCurrent, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (ctxCommand.containsKey("_Context_HelpRequest"))
		{
			return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove a gateway from the list of gateways\r\n  syntax: remove gateway address = <IPAddr> | defaultroute\r\n  address\t- address of host or subnet to remove from list", ctxCommand));
		}

		if (sAttribute == null)
		{
			if (!(rgtnvArguments[idxCurrent].getValue() instanceof IPGateway))
	 			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
			IPGateway ipg = (IPGateway)(rgtnvArguments[idxCurrent].getValue());

			InetAddress iaAddress = ipg.getAddress();
			// For a whole-gateway value, a -1 from removeGateway is reported as an invalid
			// parameter.
			if (m_glm.removeGateway(iaAddress) == -1)
	 			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
		}
		else if (sAttribute.equals("address"))
		{
			InetAddress iaAddress = rgtnvArguments[idxCurrent].getInetAddressValue();
			String sValue = rgtnvArguments[idxCurrent].getStringValue();
			// Only a value that is not an address and is none of "defaultroute" or "default" is
			// rejected; for those words, or a null string, a null address is passed on.
			if (iaAddress == null && sValue != null && !(sValue.equalsIgnoreCase("defaultroute") || sValue.equalsIgnoreCase("default")))
 				return(ctxCommand.setResult(TAP_ERROR_INVALID_INTERNET_ADDRESS));

			if (m_glm.removeGateway(iaAddress) == -1)
 				return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, new StringBuffer("Host/Subnet ").append(sValue).append(" does not exist").toString(), ctxCommand));
		}
		else
 			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute));			// set invalid gateway information

		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
	}

	private TAPReturnValue[] gatewayExists(String[] rgsArguments, int idxCommand, Context ctxCommand, String sContainer, String sAttribute)
	{
		// Returns an invalid-parameter result for every call.
		return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer));			// set invalid gateway information
	}

	private TAPReturnValue[] gatewayCommit(String[] rgsArguments, int idxCommand, Context ctxCommand, String sContainer, String sAttribute)
	{
		// disallow a command call with modifiers
		if (sAttribute != null)
			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute));						// set invalid gateway commit command

		// A true result from persist causes tracking to restart with the current monitor flag and
		// the client action to be triggered; m_ate is called directly, so setExecuter must already
		// have run.
		if (m_glm.persist())
		{
			trackGatewayAddresses(m_glm.getMonitor());
			m_ate.triggerACMClient("CycleIPAddresses");
		}

		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
	}

	private TAPReturnValue[] gatewayClear(String[] rgsArguments, int idxCommand, Context ctxCommand, String sContainer, String sAttribute)
	{
		if (ctxCommand.containsKey("_Context_HelpRequest"))
		{
			return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear the list of gateways for the router\r\n  syntax: clear gateway", ctxCommand));
		}

		// disallow a command call with modifiers
		if (sAttribute != null)
			return(ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute));						// set invalid gateway clear command

		// Any attribute is rejected first, so only the bare clear command empties the manager.
		m_glm.clearGateways();

		return(TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand));
	}


	public String parserHelp(String sCommandName, String sAttributeName, String sValueEvaluation)
	{
		// Returns the same fixed text for every input.
		return("Unknown Help");
	}


	/**
	 * Returns the last argument whose name equals sName exactly (case sensitive); with
	 * bIgnoreCurrent true the current index is searched too. Each match stores a Context tag, so a
	 * second match, e.g. two "gateway metric" arguments, finds the tag, sets the duplicate-values
	 * result and returns null.
	 */
	private TAPNamedValue findParameter(String sName, TAPNamedValue[] rgtnvArguments, int idxCurrent, Context ctxCommand, boolean bIgnoreCurrent)
	{
		TAPNamedValue tnvReturn = null;

		int icur = 0;
		int imax = rgtnvArguments.length;

		while (icur < imax)
		{
			if (bIgnoreCurrent || icur != idxCurrent)
			{
				if (sName.equals(rgtnvArguments[icur].getName()))
				{
					// The tag is built from the parameter name, e.g. "< Parameter Check: gateway
					// mask >", and lives in the Context for the rest of the command.
					String sNameTag = new StringBuffer("< Parameter Check: ").append(sName).append(" >").toString();
					if (ctxCommand.get(sNameTag) != null)
					{
						ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN);
						return(null);
					}

					ctxCommand.put(sNameTag, rgtnvArguments[icur]);

					tnvReturn = rgtnvArguments[icur];
				}
			}
			icur++;
		}

		return(tnvReturn);
	}


	// PUBLIC: public void trackGatewayAddresses(boolean bTrack)
	public void trackGatewayAddresses(boolean bTrack)
	{
		// Any existing "GATEWAY" tracking is stopped first, so repeated calls replace the table
		// instead of adding another; it is restarted from the current nexthop names only when
		// bTrack is true.
		if (m_ate != null)
		{
			// clear the tracking table
			m_ate.stopTrackingHost("GATEWAY");

			if (bTrack)
			{
				// add the gateway tracking table
				m_ate.startTrackingHost("GATEWAY", m_glm.getGatewayNexthopNames(), 1, 0, 60000, 15000, null);
			}
		}
	}
}

/*
 * Exposes gateway (routing table) settings as command handlers, mapping numeric command indexes
 * and "container attribute" names such as "gateway nexthop" onto a GatewayListingManager. The two
 * invoke overloads split the lowercased argument name into container and attribute, then dispatch
 * to private handlers for add/set, remove, list, commit and clear. Named-value commands may arrive
 * once per attribute with a shared Context, so gatewayAdd and findParameter store marker keys in
 * that Context to act only once and to catch repeated parameters. After a commit persists changes,
 * next-hop host tracking is restarted through the executer supplied by setExecuter.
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
import com.novell.appliance.TAPValue;
import com.novell.appliance.interfaceExtensionSink;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.GatewayListingManager;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TAPSettings_Gateway implements
  interfaceExtensionSink,
  interfaceTAPSettingsExtension,
  ApplianceConstants,
  LocalizedStrings,
  CommandStrings,
  LocalizedServerStrings
{
  /**
   * Context key that gatewayAdd puts after a successful add or set; later attribute invocations
   * that share the same Context see it and return success without adding again.
   */
  private static final String GATEWAY_COMMAND_COMPLETED = "< Gateway Add Command Completed >";

  /**
   * Single listing manager that holds every gateway edit, the router and RIP flags, and the
   * persist and restore operations for the fixed path given here.
   */
  private GatewayListingManager m_glm = 
    new GatewayListingManager("sys:\\etc\\gateways");

  /**
   * Stays null until setExecuter runs; trackGatewayAddresses does nothing while it is null.
   */
  private ApplianceTransactionExecuter m_ate = null;

  private boolean m_bInitialized = false;

  public TAPSettings_Gateway()
  {
  }

  /**
   * Only the first executer is kept; later calls are ignored, so host tracking starts once, as
   * soon as an executer exists.
   */
  public void setExecuter(ApplianceTransactionExecuter ate)
  {
    if (m_ate == null)
    {
      m_ate = ate;
      trackGatewayAddresses();
    }
  }

  public void initializeInstance()
  {
    if (m_bInitialized == false)
      m_bInitialized = true;
  }

  /**
   * Any class with general context information to publish to other classes
   * returns or prepares the array for that information
   */
  public String[] publishContexts()
  {
    String[] sReturn =
    {
      "gateway",
      "gateway address",
      "gateway mask",
      "gateway metric",
      "gateway nexthop",
      "gateway active",
      "gateway router",
      "gateway rip",
      ""
    };

    return sReturn;
  }

  /**
   * Offers the one-line gateway help only at the top level (empty container) and only for command
   * indexes 1, 2, 3, 4, 6, 7 and 8; every other case returns null.
   */
  public String listContainerItems(int enumType, int idxCommand, String sContainer)
  {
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
          return "  gateway\t- settings for configuring routing features";
      }
    }
    return null;
  }

  /**
   * A check to see if this item is named in the container
   */
  public String verifyContainerItem(String sContainerContext, String sItem)
  {
    if (sItem.equals("?"))
      return sItem;

    if (sContainerContext.equals(""))
    {
      if (sItem.equals("gateway"))
        return sItem;
    }
    else if
    (
      sContainerContext.equals("gateway") &&
      (
        sItem.equals("address") ||
        sItem.equals("mask") ||
        sItem.equals("metric") ||
        sItem.equals("nexthop") ||
        sItem.equals("active") ||
        sItem.equals("router") ||
        sItem.equals("rip")
      )
    )
      return sItem;

    return null;
  }

  /**
   * Always returns null.
   */
  public String exposeInvalidCommand
  (
    String sCommandName,
    String sCommandLIne,
    Object[] rgoArg,
    int iCurrentArg,
    Context ctxCommand
  )
  {
    return null;
  }

  /**
   * A function to invoke this command for the named arguments.
   */
  public TAPReturnValue[] invoke
  (
    int idxCommand,
    TAPNamedValue[] rgtnvArg,
    int iCurrentArg,
    Context ctxCommand
  )
  {
    TAPReturnValue[] rgtnvResult = null;
    String sCommandName = (String)((Hashtable)ctxCommand).get("_COMMAND_TEXT");

    // The name is lowercased, so matching is case-insensitive. An empty name is an error for
    // commands 1, 2 and 4.
    String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
    if (sName.equals(""))
    {
      switch (idxCommand)
      {
        case 1:
        case 2:
        case 4:
          return ctxCommand.setResult(-6, sCommandName);
      }
    }

    // Splits at the first space: "gateway nexthop" gives container "gateway" and attribute
    // "nexthop", while a bare "gateway" leaves the attribute null.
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

    // Only the "gateway" container is handled; any other container, or any other command index,
    // returns null.
    if (sContainer.equals("gateway"))
    {
      switch (idxCommand)
      {
        case 1:
        {
          // Command 1 runs gatewayAdd in set mode and command 2 runs it in add mode; command 4
          // removes.
          rgtnvResult = gatewayAdd
            (rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute, true);

          break;
        }
        case 2:
        {
          rgtnvResult = gatewayAdd
            (rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute, false);

          break;
        }
        case 4:
        {
          rgtnvResult = gatewayRemove
            (rgtnvArg, iCurrentArg, ctxCommand, sContainer, sAttribute);

          break;
        }
      }
    }

    return rgtnvResult;
  }

  /**
   * A function to invoke this command for the string arguments.
   */
  public TAPReturnValue[] invoke
  (
    int idxCommand,
    String[] rgsArg,
    int iCurrentArg,
    Context ctxCommand
  )
  {
    TAPReturnValue[] rgtnvResult = null;
    String sCommandName = (String)((Hashtable)ctxCommand).get("_COMMAND_TEXT");

    // An empty name selects container-free actions; some finish here, and the rest fall through
    // with an empty container and return null.
    String sName = rgsArg[iCurrentArg].toLowerCase();
    if (sName.equals(""))
    {
      switch (idxCommand)
      {
        case 3:
          return ctxCommand.setResult(-6, sCommandName);

        // Builds a full listing by calling this method once each for "gateway router", "gateway
        // rip" and "gateway". Each call with a non-null result adds its values, so the output
        // holds the router flag, the RIP flag, then the gateway entries.
        case 12:
        {
          String[] rgsArgT = new String[1];

          Vector vReturn = new Vector();

          rgsArgT[0] = "gateway router";
          rgtnvResult = invoke(idxCommand, rgsArgT, 0, ctxCommand);
          if (rgtnvResult != null)
            vReturn.addElement(rgtnvResult[0]);

          rgsArgT[0] = "gateway rip";
          rgtnvResult = invoke(idxCommand, rgsArgT, 0, ctxCommand);
          if (rgtnvResult != null)
            vReturn.addElement(rgtnvResult[0]);

          rgsArgT[0] = "gateway";
          rgtnvResult = invoke(idxCommand, rgsArgT, 0, ctxCommand);
          if (rgtnvResult != null)
          {
            for (int i = 0; i < rgtnvResult.length; i++)
              vReturn.addElement(rgtnvResult[i]);
          }

          rgtnvResult = new TAPExtendedValue[vReturn.size()];
          vReturn.copyInto(rgtnvResult);

          return rgtnvResult;
        }
        // Same work as gatewayCommit: persisting, and only when persist reports true, restarting
        // tracking and sending the "CycleIPAddresses" trigger. A persist that returns false still
        // reports success.
        case 6:
        {
          if (m_glm.persist() == true)
          {
            trackGatewayAddresses();

            // signal adapter modules
            //   that this particular change has been made and needs to be gathered.
            m_ate.triggerACMClient("CycleIPAddresses");
          }

          return TAPReturnValue.makeReturnValue(1, null, ctxCommand);

        }
        // Returns the manager to its stored state, discarding uncommitted edits.
        case 7:
        {
          m_glm.restore();
          return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
        }
        // Commands 9 and 10 report success and change nothing.
        case 9:
        case 10:
          return TAPReturnValue.makeReturnValue(1, null, ctxCommand);

        case 5:
        case 8:
          return ctxCommand.setResult(-6, sCommandName);
      }
    }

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

    if (sContainer.equals("gateway"))
    {
      switch (idxCommand)
      {
        // Command 12 lists with extraction enabled and command 3 without it; both go through
        // gatewayList.
        case 12:
        {
          rgtnvResult = gatewayList
            (rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, true);

          break;
        }
        case 6:
        {
          rgtnvResult = gatewayCommit
            (rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);

          break;
        }
        case 3:
        {
          rgtnvResult = gatewayList
            (rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute, false);

          break;
        }
        case 5:
        {
          rgtnvResult = gatewayExists
            (rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);

          break;
        }
        case 8:
        {
          rgtnvResult = gatewayClear
            (rgsArg, iCurrentArg, ctxCommand, sContainer, sAttribute);

          break;
        }
      }
    }

    return rgtnvResult;
  }

  /**
   * Handles add (bSet false) and set (bSet true). Inputs come either as one IPGateway value on the
   * bare "gateway" name, or as separate named attributes gathered with findParameter. It then
   * classifies the route, validates the metric and next hop, and calls setGateway or addGateway on
   * the manager.
   */
  private TAPReturnValue[] gatewayAdd
  (
    TAPNamedValue[] rgtnvArg,
    int iCurrentArg,
    Context ctxCommand,
    String sContainer,
    String sAttribute,
    boolean bSet
  )
  {
    TAPNamedValue tnvAddress;
    TAPNamedValue tnvMask;
    TAPNamedValue tnvNextHop;
    TAPNamedValue tnvMetric;
    TAPNamedValue tnvActive;

    // With no attribute, the current argument's value must be an IPGateway; anything else is
    // rejected with -4 unless help was requested.
    if (sAttribute == null)
    {
      if (((Hashtable)ctxCommand).containsKey("_Context_HelpRequest"))
      {
        return TAPReturnValue.makeReturnValue
        (
          1,
          bSet ?
"Set the gateway for the router table\r\nThe syntax is of three types - default, host and network\r\n  default: set gateway nexthop=<IPAddr>\r\n  host   : set gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: set gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])\r\nOther settings include the following syntax:\r\n  router : set gateway router=yes|no\r\n  rip    : set gateway rip=yes|no"
            :
"Add a gateway to the router table\r\nThe syntax is of three types - default, host and network\r\n  default: add gateway nexthop=<IPAddr>\r\n  host   : add gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: add gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])"
          , ctxCommand
        );
      }
      else if (!(((TAPValue)rgtnvArg[iCurrentArg]).getValue() instanceof IPGateway))
        return ctxCommand.setResult(-4, sContainer);

      IPGateway ipg = (IPGateway)((TAPValue)rgtnvArg[iCurrentArg]).getValue();

      InetAddress iaAddress = ipg.getAddress();
      tnvAddress = iaAddress != null ? new TAPNamedValue("", iaAddress) : null;

      InetAddress iaMask = ipg.getMask();
      tnvMask = iaMask != null ? new TAPNamedValue("", iaMask) : null;

      InetAddress iaNextHop = ipg.getNextHop();
      tnvNextHop = iaNextHop != null ? new TAPNamedValue("", iaNextHop) : null;

      // In the IPGateway path, metric and active are always present, so the defaults below apply
      // only to the attribute path.
      tnvMetric = new TAPNamedValue("", new Integer(ipg.getMetric()));

      tnvActive = new TAPNamedValue("", new Boolean(ipg.getActive()));
    }
    else
    {
      if
      (
        sAttribute.equals("address") ||
        sAttribute.equals("mask") ||
        sAttribute.equals("nexthop") ||
        sAttribute.equals("metric") ||
        sAttribute.equals("active")
      )
      {
        if
        (
          ((Hashtable)ctxCommand).containsKey
            ("_Context_HelpRequest")
        )
        {
          return TAPReturnValue.makeReturnValue
          (
            1,
            bSet ?
"Set the gateway for the router table\r\nThe syntax is of three types - default, host and network\r\n  default: set gateway nexthop=<IPAddr>\r\n  host   : set gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: set gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])\r\nOther settings include the following syntax:\r\n  router : set gateway router=yes|no\r\n  rip    : set gateway rip=yes|no"
              :
"Add a gateway to the router table\r\nThe syntax is of three types - default, host and network\r\n  default: add gateway nexthop=<IPAddr>\r\n  host   : add gateway nexthop=<IPAddr>,address=<Host IPAddr>\r\n  network: add gateway nexthop=<IPAddr>,address=<Subnet Addr>,mask=<Mask>\r\n  (optional additional parameters: [metric=<distance>][,active=yes|no])"
            , ctxCommand
          );
        }

        // the gateway was already added while handling another attribute of this command
        if (((Hashtable)ctxCommand).get(GATEWAY_COMMAND_COMPLETED) != null)
          return TAPReturnValue.makeReturnValue(1, null, ctxCommand);

        // Each of the five parameters is looked up across all arguments. A missing one comes back
        // null and later takes its default or raises its error.
        tnvAddress = findParameter
          ("gateway address", rgtnvArg, iCurrentArg, ctxCommand, true);
        tnvMask = findParameter
          ("gateway mask", rgtnvArg, iCurrentArg, ctxCommand, true);
        tnvNextHop = findParameter
          ("gateway nexthop", rgtnvArg, iCurrentArg, ctxCommand, true);
        tnvMetric = findParameter
          ("gateway metric", rgtnvArg, iCurrentArg, ctxCommand, true);
        tnvActive = findParameter
          ("gateway active", rgtnvArg, iCurrentArg, ctxCommand, true);

        // findParameter has set an error for a parameter given more than once
        if (ctxCommand.getResult() == -10)
          return null;
      }
      else if (sAttribute.equals("router"))
      {
        // The router and rip flags can only be set, not added. A value that does not read as a
        // boolean becomes false.
        if (!bSet)
          return ctxCommand.setResult(-4, sContainer);
        else if
        (
          ((Hashtable)ctxCommand).containsKey
            ("_Context_HelpRequest")
        )
        {
          return TAPReturnValue.makeReturnValue
          (
            1,
            "Set forwarding of TCPIP requests to external server addresses\r\n" +
            "  syntax: set gateway router = yes | no",
            ctxCommand
          );
        }

        m_glm.setForwarding
          (((TAPValue)(rgtnvArg[iCurrentArg])).getbooleanValue(false));

        return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
      }
      else if (sAttribute.equals("rip"))
      {
        if (!bSet)
          return ctxCommand.setResult(-4, sContainer);
        else if
        (
          ((Hashtable)ctxCommand).containsKey
            ("_Context_HelpRequest")
        )
        {
          return TAPReturnValue.makeReturnValue
          (
            1,
            "Set RIP to allow learning of broadcast routes\r\n" +
            "  syntax: set gateway rip = yes | no",
            ctxCommand
          );
        }

        m_glm.setRIP
          (((TAPValue)(rgtnvArg[iCurrentArg])).getbooleanValue(false));

        return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
      }
      else
      {
        return ctxCommand.setResult(-4, sContainer);
      }
    }

    // Classifies the route. With no address, or address "defaultroute", and no mask it is type 3
    // (default); a mask without an address fails with -11; an address without a mask is type 1
    // (host); address plus mask is type 2 (network).
    int iGatewayType;
    if
    (
      (
        (
          tnvAddress == null ||
          ((TAPValue)tnvAddress).getStringValue().equalsIgnoreCase("defaultroute")
        ) &&
        tnvMask == null
      )
    )
    {
      iGatewayType = 3;
    }
    else if (tnvAddress == null)
      return ctxCommand.setResult(-11, sAttribute);
    else if (tnvMask == null)
    {
      iGatewayType = 1;
    }
    else
    {
      iGatewayType = 2;
    }

    // When no metric is given it defaults to 1. A given metric must be an integer from 1 to 16
    // inclusive: 16 is accepted, while 0, 17 or a non-number return -13.
    int iMetric;
    if (tnvMetric == null)
    {
      iMetric = 1;
    }
    else
    {
      Integer integerMetric = ((TAPValue)tnvMetric).getIntegerValue();
      if (integerMetric == null)
        return ctxCommand.setResult
          (-13, "Metric for the 'nexthop' must be between 1 and 16.");
      else
      {
        iMetric = integerMetric.intValue();
        if (iMetric < 1 || iMetric > 16)
          return ctxCommand.setResult
            (-13, "Metric for the 'nexthop' must be between 1 and 16.");
      }
    }

    boolean bActive;
    // When active is not given the route is stored as inactive.
    if (tnvActive == null)
    {
      bActive = false;
    }
    else
    {
      bActive = ((TAPValue)tnvActive).getbooleanValue(false);
    }

    // Every route type needs a next hop, and it must read as an InetAddress or the call fails with
    // -8.
    if (tnvNextHop == null)
      return ctxCommand.setResult
        (-12, "Default route for gateway must have 'nexthop' and 'metric' specified");

    InetAddress iaNextHop = ((TAPValue)tnvNextHop).getInetAddressValue();
    if (iaNextHop == null)
      return ctxCommand.setResult(-8);

    switch (iGatewayType)
    {
      // Host routes pass true as the first argument and no mask, network routes pass false with a
      // mask, and default routes pass false with neither address nor mask.
      case 1: // Host
      {
        InetAddress iaAddress = ((TAPValue)tnvAddress).getInetAddressValue();
        if (iaAddress == null)
          return ctxCommand.setResult(-8);

        if (bSet)
        {
          m_glm.setGateway
            (true, iaAddress, null, iaNextHop, iMetric, bActive);
        }
        else
        {
          m_glm.addGateway
            (true, iaAddress, null, iaNextHop, iMetric, bActive);
        }
        break;
      }
      case 2: // Network
      {
        InetAddress iaAddress = ((TAPValue)tnvAddress).getInetAddressValue();
        if (iaAddress == null)
          return ctxCommand.setResult(-8);

        InetAddress iaMask = ((TAPValue)tnvMask).getInetAddressValue();
        if (iaMask == null)
          return ctxCommand.setResult(-8);

        if (bSet)
        {
          m_glm.setGateway
            (false, iaAddress, iaMask, iaNextHop, iMetric, bActive);
        }
        else
        {
          m_glm.addGateway
            (false, iaAddress, iaMask, iaNextHop, iMetric, bActive);
        }
        break;
      }
      case 3: // Default Gateway
      {
        if (bSet)
        {
          m_glm.setGateway
            (false, null, null, iaNextHop, iMetric, bActive);
        }
        else
        {
          m_glm.addGateway
            (false, null, null, iaNextHop, iMetric, bActive);
        }
        break;
      }
    }

    ((Hashtable)ctxCommand).put(GATEWAY_COMMAND_COMPLETED, "");
    return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
  }

  /**
   * Answers "get gateway" requests. Router and rip give one yes/no value each, and the bare
   * container gives one extended value per stored gateway, with bExtract passed through to every
   * value built.
   */
  private TAPReturnValue[] gatewayList
  (
    String[] rgsArg,
    int iCurrentArg,
    Context ctxCommand,
    String sContainer,
    String sAttribute,
    boolean bExtract
  )
  {
    if (sAttribute != null)
    {
      if (sAttribute.equals("router"))
      {
        if
        (
          ((Hashtable)ctxCommand).containsKey
            ("_Context_HelpRequest")
        )
        {
          return TAPReturnValue.makeReturnValue
          (
            1,
            "Display status of forwarding of TCPIP requests\r\n  syntax: get gateway router",
            ctxCommand
          );
        }

        return TAPExtendedValue.makeReturnValue
        (
          1,
          m_glm.getForwarding() ? "yes" : "no",
          "gateway router",
          1,
          bExtract,
          ctxCommand
        );
      }
      else if (sAttribute.equals("rip"))
      {
        if
        (
          ((Hashtable)ctxCommand).containsKey
            ("_Context_HelpRequest")
        )
        {
          return TAPReturnValue.makeReturnValue
          (
            1,
            "Display status of using RIP to learn and publish network routes\r\n  syntax: get gateway rip",
            ctxCommand
          );
        }

        return TAPExtendedValue.makeReturnValue
        (
          1,
          m_glm.getRIP() ? "yes" : "no",
          "gateway rip",
          1,
          bExtract,
          ctxCommand
        );
      }
      else
      {
        return ctxCommand.setResult(-4, sAttribute);
      }
    }

    if
    (
      ((Hashtable)ctxCommand).containsKey
        ("_Context_HelpRequest")
    )
    {
      return TAPReturnValue.makeReturnValue
      (
        1,
        "Get the list of gateways for the router table\r\n" +
        "  syntax: get gateway\r\n" +
        "  Additional syntax: get gateway router | rip",
        ctxCommand
      );
    }

    TAPReturnValue[] rgtrvResult;

    // The array is sized from m_glm.size() and filled from listGateways(), so both must report the
    // same number of gateways.
    int icur = 0;
    int imax = m_glm.size();
    if (imax > 0)
    {
      rgtrvResult = new TAPReturnValue[imax];
      for
      (
        Enumeration enumGateways = m_glm.listGateways();
        enumGateways.hasMoreElements();
        icur++
      )
      {
        rgtrvResult[icur] = TAPExtendedValue.newReturnValue
        (
          1,
          enumGateways.nextElement(),
          "gateway",
          2,
          bExtract,
          ctxCommand
        );
      }
      ctxCommand.setResult(1);
    }
    else
    {
      // An empty gateway list yields a single value with status 2 and no data, not an empty array.
      return TAPExtendedValue.makeReturnValue
      (
        2,
        null,
        "gateway",
        2,
        bExtract,
        ctxCommand
      );
    }

    return rgtrvResult;
  }

  /**
   * The help request is checked before the attribute, so help is returned for any form of remove.
   */
  private TAPReturnValue[] gatewayRemove
  (
    TAPNamedValue[] rgtnvArg,
    int iCurrentArg,
    Context ctxCommand,
    String sContainer,
    String sAttribute
  )
  {
    if
    (
      ((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")
    )
      return TAPReturnValue.makeReturnValue
      (
        1,
        "Remove a gateway from the list of gateways\r\n" +
        "  syntax: remove gateway address = <IPAddr> | defaultroute\r\n" +
        "  address\t- address of host or subnet to remove from list",
        ctxCommand
      );
    else if (sAttribute == null)
    {
      // Whole-object form: the gateway is removed by the address inside the IPGateway value.
      if (!(((TAPValue)rgtnvArg[iCurrentArg]).getValue() instanceof IPGateway))
        return ctxCommand.setResult(-4, sContainer);

      IPGateway ipg = (IPGateway)((TAPValue)rgtnvArg[iCurrentArg]).getValue();

      InetAddress iaAddress = ipg.getAddress();
      m_glm.removeGateway(iaAddress);
    }
    else if (sAttribute.equals("address"))
    {
      InetAddress iaAddress =
        ((TAPValue)rgtnvArg[iCurrentArg]).getInetAddressValue();

      // A value that does not read as an address is accepted only when it is "defaultroute" or
      // "default" (any case) or has no string form. In those cases removeGateway receives null.
      if (iaAddress == null)
      {
        String sValue =
          ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
        if
        (
          sValue != null &&
          !sValue.equalsIgnoreCase("defaultroute") &&
          !sValue.equalsIgnoreCase("default")
        )
          return ctxCommand.setResult(-8);
      }

      m_glm.removeGateway(iaAddress);
    }
    else
    {
      return ctxCommand.setResult(-4, sAttribute);
    }

    return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
  }

  /**
   * Always rejects with -4 on the container name.
   */
  private TAPReturnValue[] gatewayExists
  (
    String[] rgsArg,
    int iCurrentArg,
    Context ctxCommand,
    String sContainer,
    String sAttribute
  )
  {
    return ctxCommand.setResult(-4, sContainer);
  }

  /**
   * Persists pending gateway changes. Only when persist returns true does it restart next-hop
   * tracking and send the "CycleIPAddresses" trigger to the executer; success is reported either
   * way.
   */
  private TAPReturnValue[] gatewayCommit
  (
    String[] rgsArg,
    int iCurrentArg,
    Context ctxCommand,
    String sContainer,
    String sAttribute
  )
  {
    if (sAttribute != null)
      return ctxCommand.setResult(-4, sAttribute);

    if (m_glm.persist() == true)
    {
      trackGatewayAddresses();

      // signal adapter modules
      //   that this particular change has been made and needs to be gathered.
      m_ate.triggerACMClient("CycleIPAddresses");
    }

    return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
  }

  /**
   * Clears every gateway from the manager; an attribute such as "clear gateway rip" is rejected
   * with -4.
   */
  private TAPReturnValue[] gatewayClear
  (
    String[] rgsArg,
    int iCurrentArg,
    Context ctxCommand,
    String sContainer,
    String sAttribute
  )
  {
    if
    (
      ((Hashtable)ctxCommand).containsKey("_Context_HelpRequest")
    )
    {
      return TAPReturnValue.makeReturnValue
      (
        1,
        "Clear the list of gateways for the router\r\n  syntax: clear gateway",
        ctxCommand
      );
    }
    else if (sAttribute != null)
      return ctxCommand.setResult(-4, sAttribute);

    m_glm.clearGateways();
    return TAPReturnValue.makeReturnValue(1, null, ctxCommand);
  }

  /**
   * Returns the same fixed text for every input.
   */
  public String parserHelp
  (
    String sCommandName,
    String sAttributeName,
    String sValueEvaluation
  )
  {
    return "Unknown Help";
  }

  /**
   * helper functions
   */
  private TAPNamedValue findParameter
  (
    String sName,
    TAPNamedValue[] rgtnvArg,
    int iCurrentArg,
    Context ctxCommand,
    boolean bIgnoreCurrent
  )
  {
    TAPNamedValue tnvReturn = null;

    for
    (
      int icur = 0, imax = rgtnvArg.length;
      icur < imax;
      icur++
    )
    {
      if
      (
        (bIgnoreCurrent || icur != iCurrentArg) &&
        sName.equals(rgtnvArg[icur].getName())
      )
      {
        String sNameTag = new StringBuffer
          ("< Parameter Check: ").append(sName).append(" >").toString();
        if (((Hashtable)ctxCommand).get(sNameTag) != null)
        {
          ctxCommand.setResult(-10);
          return null;
        }

        ((Hashtable)ctxCommand).put(sNameTag, rgtnvArg[icur]);
        tnvReturn = rgtnvArg[icur];
      }
    }

    return tnvReturn;
  }

  /**
   * restarts the tracking of the gateway next hop hosts
   */
  public void trackGatewayAddresses()
  {
    if (m_ate != null)
    {
      m_ate.stopTrackingHost("GATEWAY");
      m_ate.startTrackingHost
        ("GATEWAY", m_glm.getGatewayNexthopNames(), 1, 0, 60000, 15000, null);
    }
  }
}

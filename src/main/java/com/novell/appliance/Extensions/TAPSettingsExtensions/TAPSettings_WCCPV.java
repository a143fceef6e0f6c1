/*
 * Exposes WCCP cache-farm settings to the appliance command framework. It publishes context names,
 * checks items during autocomplete, and answers commands routed by index through two invoke
 * overloads. The typed-argument invoke handles the indexes whose help text describes set (1 and 2)
 * and remove (4). The string-argument invoke handles export (12), get (3), writing the config file
 * (6) and reloading it (7). Both work on one shared WccpMainData object and the custom service
 * group taken from it; set handlers call markDirty after updating that data, and the write step
 * runs only while the dirty flag is set.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Implements interfaceTAPSettingsExtension; the result codes, flags and constants used unqualified
 * below come from the implemented interfaces. All state lives in instance fields, so one instance
 * keeps the loaded WCCP configuration, the dirty flag and the executer between calls.
 */
public class TAPSettings_WCCPV
implements interfaceTAPSettingsExtension,ApplianceConstants,
			LocalizedStrings, CommandStrings,LocalizedServerStrings
{
    /**
     * Runs after the field initializer has already loaded m_wccpMainDataBlock from the config
     * file. Defaults are seeded only where a list is empty: one router group named group1 and one
     * service named web-cache. An existing configuration is therefore left as it is.
     */
    public TAPSettings_WCCPV()
    {
		// Lets add defaults only if there is no such data
		LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
		//add default group if not already there
		if(refWccpRouterList.size() == 0)
		{
			WccpRouterGroupData newRouterGroupData = new WccpRouterGroupData();
			newRouterGroupData.setName("group1");
			refWccpRouterList.insert(newRouterGroupData);
			// The total router group count is kept beside the list. Each insert of a brand-new
			// group in this class also increments it, while replacing the first group through set
			// wccp routergroup does not, because one group replaces another.
			m_wccpMainDataBlock.incrementTotalRouterGroupNum();
		}

		LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
		if(refWccpServiceList.size() == 0)
		{
			WccpServiceGroupData newServiceGroupData = new WccpServiceGroupData();
			newServiceGroupData.setServiceName("web-cache");
			refWccpServiceList.insert(newServiceGroupData);
		}
		// Cached because many handlers read and write the custom group directly. It must be
		// fetched again whenever m_wccpMainDataBlock is replaced, as the reload at index 7 does,
		// or it would keep pointing into the discarded data object.
		refWccpCustomList = m_wccpMainDataBlock.getWccpCustomGroupListReference();

		// markDirty makes the following check true, so the config file is rewritten every time an
		// instance is built, even when nothing was seeded. A write that returns false leaves the
		// flag set, so the next index 6 request tries the write again.
		markDirty();
		if(isDirty())
		{
			//WriteWccpCfgFile reports success as a boolean  true
			//setDirty reports false as success, so we reverse the value
			setDirty(!m_wccpMainDataBlock.WriteWccpCfgFile());
		}
	}

// TAPSettingsExtension required methods

	// get valid context items
	public String[] publishContexts ()
	{
     	// The x entries stand for user-chosen router group or service names, matching the
     	// placeholder that verifyContainerItem returns. The list ends with an empty string.
     	String[] asReturn = { "wccp",
                              "wccp version",
                              "wccp enable",
                              "wccp farmname",
                              "wccp proxyname",
                              "wccp router",
                              "wccp routerconnection",
                              "wccp router x",
                              "wccp router x multicast",
                              "wccp router x address",
                              "wccp router x groupaddress",
                              "wccp routergroup",
                              "wccp routergroup x",
                              "wccp routergroup x multicast",
                              "wccp routergroup x address",
                              "wccp routergroup x groupaddress",
							  "wccp service",
							  "wccp service x",
							  "wccp service x serviceid",
							  "wccp service x enable",
							  "wccp service x type",
							  "wccp service x ports",
							  "wccp service x hash",
							  "wccp service x routergroup",
							  "wccp service x password",
							  "wccp cache", ""
							  };

		// Whether the WCCP module file can be opened decides which list is returned.
		// FileInputStream throws FileNotFoundException when the file is absent or cannot be
		// opened, and that leaves the flag false. An IOException can only come from close, and by
		// then the flag is already true.
		boolean wccp_nlm = false;
		try
		{
			File f = new File("sys:\\system\\wccp.nlm");
			FileInputStream in = new FileInputStream(f);
			wccp_nlm = true;
			in.close();
		}
		catch(FileNotFoundException e)
		{
			wccp_nlm = false;
		}
		catch(IOException e)
		{
	        // it's there, but it's got problems.
		}

		// Without the module file the extension publishes one empty context, so none of the wccp
		// paths appear to the framework.
		if(wccp_nlm)
			return asReturn;
		else
		{
			String[] ssReturn = { "" };
			return ssReturn;
		}
	}

	/**
	* Return the items which are valid as children of the container sContainer.
	* @param enumType the command context in which autocomplete is being used.
	* @param idxCommand The idxCommand argument as originally passed to invoke
	* @param sContainer the container whose valid entries are to be queried.
	*/
	public String listContainerItems ( int enumType, int idxCommand, String sContainer)
	{
		// Only the top level, an empty container, gets an entry, and only for indexes 1 to 4 and 6
		// to 8. Index 5, any other index, or any non-empty container yields null. For example (3,
		// "") returns the wccp help line, while (5, "") and (3, "wccp") both return null.
		if(sContainer.equals(""))
		{
			switch(idxCommand)
			{
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
				{
					return "  wccp\t        - settings for configuring WCCP cache farm memberships";
				}
			}
		}
		return null;
	}

	/**
	*Verify that the item sItem is a valid sub-item of the container sContainerContext.
	* @return The legal version of the item if valid, or null if invalid.
	*/

	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// A question mark is echoed back in any context so that help requests pass verification.
		if(sItem.equals("?"))
		{
			return sItem;
		}
		// At the top level only wccp is accepted; any other item falls through to the final null.
		if(sContainerContext.equals(""))
		{
			if(sItem.equals("wccp"))
			{
				return sItem;
			}
		}
		else
		{
			// Because && binds tighter than ||, only version is tied to the wccp context. Enable,
			// farmname, proxyname, router, routergroup, service, servicegroup, routerconnection
			// and cache are accepted under any non-empty context. For example ("wccp service x",
			// "routergroup") is returned here, before the service leaf test further down is ever
			// reached.
			if (    (sContainerContext.equals("wccp") && sItem.equals("version"))
				|| sItem.equals("enable")
				|| sItem.equals("farmname")
				|| sItem.equals("proxyname")
				|| sItem.equals("router")
				|| sItem.equals("routergroup")
				|| sItem.equals("service")
				|| sItem.equals("servicegroup")
				|| sItem.equals("routerconnection")
				|| sItem.equals("cache")
			)
			{
				return sItem;
			}
			// known parents.  Children are dynamic
			else if (sContainerContext.equals("wccp router"))
			{
				return "x";
			}
			else if (sContainerContext.equals("wccp routergroup"))
			{
				return "x";
			}
			else if (sContainerContext.equals("wccp service"))
			{
				return "x";
			}
			// and now, the known leaves and their (dynamic) siblings
			else if (    (sContainerContext.equals("wccp router x") && sItem.equals("multicast"))
							|| sItem.equals("address")
							|| sItem.equals("groupaddress")
			)
			{
				return sItem;
			}
			else if (    (sContainerContext.equals("wccp routergroup x") && sItem.equals("multicast"))
							|| sItem.equals("address")
							|| sItem.equals("groupaddress")
			)
			{
				return sItem;
			}
			else if (    (sContainerContext.equals("wccp service x") && sItem.equals("servicenumber"))
							|| sItem.equals("serviceid")
							|| sItem.equals("type")
							|| sItem.equals("ports")
							|| sItem.equals("hash")
							|| sItem.equals("routergroup")
							|| sItem.equals("password")
			)
			{
				return sItem;
			}
		}

		return null;
	}

	/**
	 * Always returns null, whatever command, line or arguments are passed.
	 */
	public String exposeInvalidCommand (String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}
	/**
	 * Handles set (indexes 1 and 2) and remove (index 4) for the argument at iCurrentArg. The
	 * argument name, lowercased, holds the whole wccp path, and the new value is read from the
	 * same argument. Any other index returns null. So do remove requests that only break out of
	 * the switch.
	 */
	public TAPReturnValue[] invoke ( int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[] rgtrvResult = null;
		// The command text is only used when reporting that a bare set or remove lacks a
		// parameter.
		String sCommandName = (String) ctxCommand.get("_COMMAND_TEXT");
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		// handle special case in which  context-less container was called
		if(sName.equals(""))
		{
			switch(idxCommand)
			{
				case 1:
				case 2:
				case 4:
				{
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				}
			}
		}
		// The last space splits the path. "wccp routergroup g1 address" gives container "wccp
		// routergroup g1" and attribute "address". "wccp" gives container "wccp" and a null
		// attribute. The container tests below depend on this split.
		int iContainer = sName.lastIndexOf(' ');
		String sContainer, sAttribute;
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

		switch ( idxCommand )
		{
			case 1:
			case 2:
			{
				// wccp section
				if ( sAttribute == null)
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set WCCP options\r\n  syntax: set wccp [parameter] = <value>\r\n    parameter : \r\n      enable       - set the WCCP enable state\r\n      proxyname    - set the WCCP name for the appliance\r\n      farmname     - set the WCCP cache farm name of router\r\n      router       - set the WCCP router IP address\r\n      cache        - set the WCCP cache IP address\r\n      version      - set the WCCP protocol version\r\n      routergroup  - set the WCCP router group\r\n      service      - set the WCCP service group", ctxCommand);
					}
				}
				else
				{
					if(sContainer.equals("wccp"))
					{
						if (sAttribute.equals("version"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP version number\r\n  syntax: set wccp version=[1|2]", ctxCommand);
							}
							String strVersion = rgtnvArg[iCurrentArg].getStringValue();
							// Only the exact strings 1 and 2 pass, so values such as " 2" or "02"
							// are rejected before the stored version changes.
							if(strVersion.equals("1") || strVersion.equals("2") )
							{
								m_wccpMainDataBlock.setVersion(Integer.parseInt(strVersion));
							}
							else
                        	{
                            	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, strVersion );
							}
			                // Switching to version 2 seeds the same defaults as the constructor
			                // when a list is empty. Version 1 leaves empty lists as they are, so a
			                // version 1 setup can have no router group and no service.
			                LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
							if(refWccpRouterList.size() == 0)
							{
								// do not create default group if version is set to 1
								if(strVersion.equals("2"))
								{
                	            	WccpRouterGroupData newRouterGroupData = new WccpRouterGroupData();
                        	    	if(newRouterGroupData == null)
									{
										return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, "bad memory allocation" );
									}
									else
               	            		{
                   	            		newRouterGroupData.setName("group1");
										refWccpRouterList.insert(newRouterGroupData);
										m_wccpMainDataBlock.incrementTotalRouterGroupNum();
									}
								}
							}
							LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							if(refWccpServiceList.size() == 0)
							{
								//do not create default service group if version is 1
								if(strVersion.equals("2"))
								{
									WccpServiceGroupData newServiceGroupData = new WccpServiceGroupData();
									newServiceGroupData.setServiceName("web-cache");
									refWccpServiceList.insert(newServiceGroupData);
								}
							}
							markDirty();
							// For version 2 the global enable flag is recomputed from the first
							// service group and the custom group. It becomes yes if either of them
							// is yes, and no otherwise. The service list cannot be empty here,
							// because a version 2 request has just seeded it if needed.
							if(strVersion.equals("2"))
							{
								refWccpServiceList.reset();
								WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();
								if (e.getServiceEnable().equals("yes") || refWccpCustomList.getCustomServiceEnable().equals("yes"))
									m_wccpMainDataBlock.setWccpEnable("yes");
								else
									m_wccpMainDataBlock.setWccpEnable("no");
							}


			                return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("enable"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP enable state\r\n  syntax: set wccp enable=yes|no", ctxCommand);
							}
							String strEnable = rgtnvArg[iCurrentArg].getStringValue();

                            // The transparent proxy state is fetched through the executer, which
                            // must already have been installed by setExecuter. Transparent counts
                            // as enabled only when exactly one successful result comes back and
                            // its value equals yes, ignoring case. Any other reply leaves it
                            // disabled.
                            boolean bTProxyEnable = false;
                            String[] rgArgs = {"transparent enable"};
                            TAPReturnValue[] rgReturn = null;
                            rgReturn = m_ate.invoke("get", rgArgs,ctxCommand);
                            if ((rgReturn != null) && (rgReturn.length == 1)
                               && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                            {
                                bTProxyEnable = ((String)rgReturn[0].getValue()).equalsIgnoreCase("yes");
                            }

                            // Turning WCCP on while transparent is off is refused without changing
                            // anything. The refusal is still returned with a success status
                            // carrying the message, so the caller sees no error code.
                            if(!bTProxyEnable  && strEnable.equalsIgnoreCase("yes") )
                            {
                                return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "wccp enable option can only be set if transparent is enabled", ctxCommand);
                            }

							// Version 1 ignores service groups. Yes or no, in any case, is stored
							// exactly as typed. Any other value is ignored, and the reply is still
							// success.
							if(m_wccpMainDataBlock.getVersion() == 1)
							{
								if(strEnable.equalsIgnoreCase("yes") || strEnable.equalsIgnoreCase("no"))
								{
									m_wccpMainDataBlock.setWccpEnable(strEnable);
									markDirty();
								}
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
							}

							LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							refWccpServiceList.reset();

							boolean serviceGroupFlag = false;
							// Any version other than 1 ties the global flag to the service groups.
							// An empty service list returns an empty-success result and changes
							// nothing.
							if(refWccpServiceList == null || refWccpServiceList.size() == 0)
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
							// For yes, each service group is checked in turn. The request fails
							// when that group and the custom group are both not yes. For any other
							// value, the value is stored as typed, and each service group and the
							// custom group are set to no. Example: with one web-cache group at no
							// and custom at no, a yes request fails. A no request sets all three
							// to no.
							for ( ; refWccpServiceList.hasMoreElements() ;  )
							{
									WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();

									if(strEnable.equalsIgnoreCase("yes"))
									{
										if (e.getServiceEnable().equals("yes") || refWccpCustomList.getCustomServiceEnable().equals("yes"))
											m_wccpMainDataBlock.setWccpEnable("yes");
										else
											return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE, "Either web-cache or custom-web-cache needs to be enabled");
									}
									else
                                    {
										//always set it
										m_wccpMainDataBlock.setWccpEnable(strEnable);
										e.setServiceEnable("no");
										refWccpCustomList.setCustomServiceEnable("no");
                                    }

									refWccpServiceList.nextElement();
							}
							markDirty();
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("farmname"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP cache farm name of router\r\n  syntax: set wccp farmname=<proxy name>\r\n\tfarmname - WCCP cache farm name of the router", ctxCommand);
							}
							// The farm name is stored without any check.
							String strFarmname = rgtnvArg[iCurrentArg].getStringValue();
							m_wccpMainDataBlock.setGroupName(strFarmname);
							markDirty();
		                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("proxyname"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP name for the appliance\r\n  syntax: set wccp proxyname=<proxy name>\r\n\tproxyname - WCCP name of the appliance", ctxCommand);
							}
							// The proxy name is stored without any check, like the farm name.
							String strProxyName = rgtnvArg[iCurrentArg].getStringValue();
							m_wccpMainDataBlock.setCacheName(strProxyName);
							markDirty();
		                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("router"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP version number\r\n  syntax: set wccp router=<address>\r\n     address - ip address of the router", ctxCommand);
							}
							// An empty or null value is stored as 0.0.0.0. InetAddress.getByName
							// accepts literal addresses and host names that resolve, so a
							// resolvable host name passes. The string as typed, not the resolved
							// address, is what gets stored.
							String strRouterName = rgtnvArg[iCurrentArg].getStringValue();
                            if (strRouterName == null || strRouterName.equals(""))
                                strRouterName = "0.0.0.0";
			                try
                            {
                                InetAddress.getByName(strRouterName);
                            }
                            catch (Exception e)
                            {
                                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, strRouterName);
                            }
							m_wccpMainDataBlock.setWccpHomeRouter(strRouterName);
							markDirty();
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("routerconnection"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP routerconnection\r\n  syntax: set wccp routerconnection=<nonexclusive/exclusive>", ctxCommand);
							}
							String strRouterConnection = rgtnvArg[iCurrentArg].getStringValue();
							// Lowercased before the check, so Exclusive is accepted and stored as
							// exclusive.
							strRouterConnection = strRouterConnection.toLowerCase();
							if (strRouterConnection.equals("exclusive") || strRouterConnection.equals("nonexclusive"))
							{
								m_wccpMainDataBlock.setWccpRouterConnection(strRouterConnection);
							}
							else
                        	{
                            	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, strRouterConnection);
							}
							markDirty();
	                    	return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("routergroup"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP routergroup name\r\n  syntax: set wccp routergroup=<name>\r\n\troutergroup - group name of the WCCP router", ctxCommand);
							}
							String strRouterGroup = rgtnvArg[iCurrentArg].getStringValue();
							LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
							// With no router groups, a new one is added and counted. Otherwise
							// remove is called on the reset list, and a new group holding only the
							// name is inserted after another reset. The group count is not
							// changed. Addresses, multicast and group address are not copied into
							// the new group object.
							if(refWccpRouterList.size() == 0)
							{
								WccpRouterGroupData newRouterGroupData = new WccpRouterGroupData();
								if(newRouterGroupData == null)
								{
									return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, "bad memory allocation" );
								}
								else
								{
									newRouterGroupData.setName(strRouterGroup);
									refWccpRouterList.insert(newRouterGroupData);
									m_wccpMainDataBlock.incrementTotalRouterGroupNum();
								}
							}
							else
							{
								refWccpRouterList.reset();
								refWccpRouterList.remove();
                                WccpRouterGroupData newRouterGroupData = new WccpRouterGroupData();
								newRouterGroupData.setName(strRouterGroup);
								refWccpRouterList.reset();
								refWccpRouterList.insert(newRouterGroupData);
							}
							markDirty();
	                    	return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("service"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP service name\r\n  syntax: set wccp service=<name>\r\n\tservice - service name for a particular routergroup", ctxCommand);
							}
							String strServiceGroup = rgtnvArg[iCurrentArg].getStringValue();
							// Same pattern as routergroup, but for the service list, and there is
							// no service count to update. The inserted service object holds only
							// its name.
							LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							if(refWccpServiceList.size() == 0)
							{
								WccpServiceGroupData newServiceGroupData = new WccpServiceGroupData();
								newServiceGroupData.setServiceName(strServiceGroup);
								refWccpServiceList.insert(newServiceGroupData);
							}
							else
							{
								refWccpServiceList.reset();
								refWccpServiceList.remove();
								WccpServiceGroupData newServiceGroupData = new WccpServiceGroupData();
								newServiceGroupData.setServiceName(strServiceGroup);
								refWccpServiceList.reset();
								refWccpServiceList.insert(newServiceGroupData);
							}
							markDirty();
	                    	return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if(sAttribute.equals("cache"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set the WCCP cache IP address\r\n  syntax: set wccp cache=<IPAddress>\r\n\tcache - IP address of the WCPP cache", ctxCommand);
							}
							String strCache = rgtnvArg[iCurrentArg].getStringValue();
							if (strCache == null || strCache.equals(""))
                                strCache = "0.0.0.0";
		                    try
                            {
                                InetAddress.getByName(strCache);
                            }
                            catch (Exception e)
                            {
                                    return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, strCache);
                            }
							m_wccpMainDataBlock.setWccpCache(strCache);
							markDirty();
		                    return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
                        else
                        {
                            // Unknown attributes under wccp report the attribute itself.
                            return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute );
                        }
					}
					else if (sContainer.startsWith("wccp routergroup"))
					{
				         // The group name is whatever follows this prefix in the container,
				         // trimmed. Container "wccp routergroup g1" gives "g1". When the container
				         // is the prefix alone, the word after it became the attribute, so no leaf
				         // to set was given.
				         String wccpRouterStr = "wccp routergroup";
						 // wccp router group name xxx
						if( wccpRouterStr.length() == sContainer.length() )
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of a router used within the routergroup\r\n  syntax: set wccp routergroup <name> address=<IPAddress>\r\n  syntax: set wccp routergroup <name> multicast=yes|no\r\n  syntax: set wccp routergroup <name> groupaddress=<IPAddress>", ctxCommand);
							}
							else
							{
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
							}
						}
						//multicast yes|no
						else if (sAttribute.equals("multicast"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of wccp router used within the router\r\n  syntax: set wccp routergroup <name> multicast =<yes|no>", ctxCommand);
							}

							// sItem is the group name taken from the container. findRouterGroup
							// matches it ignoring case and returns the first hit only.
							String sItem = sContainer.substring(wccpRouterStr.length()).trim();
							LinkList m_wccpRouterGroupDataList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
							m_wccpRouterGroupDataList.reset();

							// An empty list is reported before the search. findRouterGroup would
							// also return null for it.
							if(m_wccpRouterGroupDataList.size() == 0)
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);

							// The value is written to the group named in the container, and it is
							// stored without checking; an unknown name gives -4.
							WccpRouterGroupData e = findRouterGroup(m_wccpRouterGroupDataList, sItem);
							if(e == null)
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
							e.setMulticastEnable(rgtnvArg[iCurrentArg].getStringValue());
							markDirty();
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						//address xxx.xxx.*
						else if (sAttribute.equals("address"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of wccp router used within the router\r\n  syntax: set wccp routergroup <name> address =<unicast IP Address>", ctxCommand);
							}

                 			String sItem = sContainer.substring(wccpRouterStr.length()).trim();
							LinkList m_wccpRouterGroupDataList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
							m_wccpRouterGroupDataList.reset();

							if(m_wccpRouterGroupDataList.size() == 0)
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);

							// As with multicast, the router group named in the container is changed.
							WccpRouterGroupData e = findRouterGroup(m_wccpRouterGroupDataList, sItem);
							if(e == null)
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
							String strAddress = rgtnvArg[iCurrentArg].getStringValue();
							// an empty address leaves the current contents unchanged
							if (strAddress == null || strAddress.equals(""))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
							}
							//return failure if ip address is invalid
							try
                            {
                                InetAddress ia = InetAddress.getByName(strAddress);
								if(ia.isMulticastAddress())
									return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, strAddress + " is not a unicast address", ctxCommand);
                            }
                            catch (Exception e1)
                            {
                            	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, strAddress);
                            }
						    e.setIPAddress(strAddress);
							markDirty();
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("groupaddress"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of wccp routergroup address used within the router\r\n  syntax: set wccp routergroup <name> groupaddress =<IP Address>", ctxCommand);
							}

                 			String sItem = sContainer.substring(wccpRouterStr.length()).trim();
							LinkList m_wccpRouterGroupDataList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
							m_wccpRouterGroupDataList.reset();

							if(m_wccpRouterGroupDataList.size() == 0)
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);

							WccpRouterGroupData e = findRouterGroup(m_wccpRouterGroupDataList, sItem);
							if(e == null)
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
							String strGroupAddress = rgtnvArg[iCurrentArg].getStringValue();
							// an empty address leaves the current contents unchanged
							if (strGroupAddress == null || strGroupAddress.equals(""))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
							}
		                    try
                            {
                                InetAddress ia = InetAddress.getByName(strGroupAddress);
                                if(!ia.isMulticastAddress() || strGroupAddress.equals("0.0.0.0"))
									return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, strGroupAddress + " is not a multicast address", ctxCommand);
                            }
                            catch (Exception e1)
                            {
                            	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, strGroupAddress);
                            }

							e.setMulticastGroupAddress(strGroupAddress);
							markDirty();
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
					}
					else if (sContainer.startsWith("wccp service"))
					{
				         // Service names are picked out by position, since "wccp service " is 13
				         // characters. A container of at least 29 characters yields characters 13
				         // to 28, which equal custom-web-cache (16 characters) for "wccp service
				         // custom-web-cache". Only a container of exactly 22 characters yields a
				         // 9-character name, which equals web-cache for "wccp service web-cache".
				         // Other lengths leave both strings empty, so the custom and web-cache
				         // branches are skipped.
				         String wccpServiceStr = "wccp service";
                         String wccpServiceCustomWebCacheStr = "";
						 String wccpWebCacheServiceStr = "";
						 // pick the service name out of "wccp service xxx"
						 if(sContainer.length() >= 29)
				         	wccpServiceCustomWebCacheStr =  sContainer.substring(13, 29);
						 if(sContainer.length() == 22)
						 	wccpWebCacheServiceStr = sContainer.substring(13, 22);
						 // wccp service name xxx
						if( wccpServiceStr.length() == sContainer.length() )
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of a server used within the cluster\r\n  syntax: set cluster server <name> name=<new name of server>\r\n  syntax: set cluster server <name> address=<IPAddress of server>\r\n  syntax: set cluster server <name> role=active|offline|standby\r\n  syntax: set cluster server <name> capacity=<number from 1 to 100>", ctxCommand);
							}
							else
							{
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
							}
						}
						//serviceid xxx
                        else if(sAttribute.equals("serviceid") && wccpServiceCustomWebCacheStr.equals("custom-web-cache") )
						{
								int serviceID;
								try
								{
									serviceID = Integer.parseInt(rgtnvArg[iCurrentArg].getStringValue());
								}
								catch (NumberFormatException e)
								{
									return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());
								}
                                if( serviceID < 1 || serviceID > 98)
                            			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());
                        	    refWccpCustomList.setCustomServiceNumber(serviceID);
                            	markDirty();
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
                        else if(sAttribute.equals("enable") && wccpServiceCustomWebCacheStr.equals("custom-web-cache"))
                        {
                               // setCustomServiceEnable reports through its return value whether
                               // it took the value, and false is reported as an invalid value. For
                               // version 2 the global flag then follows: yes turns it on. Any
                               // other value turns it off for each service group that is itself
                               // no. With custom no and web-cache yes, the global flag keeps its
                               // previous value.
                               String sItem = sContainer.substring(wccpServiceStr.length()).trim();
                               LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
                               m_wccpServiceGroupDataList.reset();

                               if (!refWccpCustomList.setCustomServiceEnable(rgtnvArg[iCurrentArg].getStringValue()))
                            		return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());

                               while( m_wccpMainDataBlock.getVersion() == 2 && m_wccpServiceGroupDataList.hasMoreElements())
                               {
                                      WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
                                      if(rgtnvArg[iCurrentArg].getStringValue().equals("yes"))
									  		m_wccpMainDataBlock.setWccpEnable("yes");
									  else if(e.getServiceEnable().equals("no"))
															m_wccpMainDataBlock.setWccpEnable("no");

							          m_wccpServiceGroupDataList.nextElement();
                               }
							   markDirty();
                               return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                        }
                        else if(sAttribute.equals("password") && wccpServiceCustomWebCacheStr.equals("custom-web-cache") )
                        {
                               // The custom password is stored as given, with no check.
                               refWccpCustomList.setCustomPassword(rgtnvArg[iCurrentArg].getStringValue());
							   markDirty();
                               return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                        }
						else if(sAttribute.equals("serviceid") && wccpWebCacheServiceStr.equals("web-cache") )
						{
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();
							// The 1 to 98 range is checked before any service group is changed,
							// and the ID is written to every group in the list.
							int ServiceID;
							try
							{
								ServiceID = Integer.parseInt(rgtnvArg[iCurrentArg].getStringValue());
							}
							catch (NumberFormatException nfe)
							{
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());
							}
							if( ServiceID < 1 || ServiceID > 98)
                            	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());

							// A non-numeric or out-of-range value has already been refused, so the
							// parse inside the loop sees a valid integer.
							while(m_wccpServiceGroupDataList.hasMoreElements())
								{
                             		WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
									e.setServiceID(Integer.parseInt(rgtnvArg[iCurrentArg].getStringValue()));
									if( ServiceID < 1 || ServiceID > 98)
                            			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());
								 	e.setServiceID(ServiceID);
                            		markDirty();
							 		m_wccpServiceGroupDataList.nextElement();
							 		markDirty();
								}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("enable"))
						{
							// Reached for any service container the branches above did not catch,
							// such as "wccp service web-cache enable". The name in the container
							// is not used: each service group gets the value as typed. For version
							// 2, yes turns the global flag on. Any other value turns it off only
							// when the custom group is no; with custom yes the flag stays as it
							// was.
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();

 							for (; m_wccpServiceGroupDataList.hasMoreElements() ; )
							{
							 	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
								if (m_wccpMainDataBlock.getVersion() == 2)
							 	{
							 		if(rgtnvArg[iCurrentArg].getStringValue().equals("yes"))
										m_wccpMainDataBlock.setWccpEnable("yes");
							 		else if( refWccpCustomList.getCustomServiceEnable().equals("no"))
							 							m_wccpMainDataBlock.setWccpEnable("no");
							 	}

								e.setServiceEnable(rgtnvArg[iCurrentArg].getStringValue());
								markDirty();
							 	m_wccpServiceGroupDataList.nextElement();
							}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("type"))
						{
							// Type, ports, hash, routergroup and password follow one pattern. The
							// value is copied into each service group whatever name the container
							// holds. An empty list changes nothing and still reports success.
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();

 							for (; m_wccpServiceGroupDataList.hasMoreElements() ; )
							{
							 	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
								e.setTypeName(rgtnvArg[iCurrentArg].getStringValue());
							 	m_wccpServiceGroupDataList.nextElement();
								markDirty();
							}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("ports"))
						{
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();

 							for (; m_wccpServiceGroupDataList.hasMoreElements() ; )
							{
							 	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
								e.setPortNum(rgtnvArg[iCurrentArg].getStringValue());
							 	m_wccpServiceGroupDataList.nextElement();
								markDirty();
							}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("hash"))
						{
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();

 							for (; m_wccpServiceGroupDataList.hasMoreElements() ; )
							{
							 	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
								e.setHash(rgtnvArg[iCurrentArg].getStringValue());
							 	m_wccpServiceGroupDataList.nextElement();
								markDirty();
							}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("routergroup"))
						{
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();
							// The router group must be an integer. A non-number is refused before
							// any service group is touched.
							int iRouterGroup;
							try
							{
								iRouterGroup = Integer.parseInt(rgtnvArg[iCurrentArg].getStringValue());
							}
							catch (NumberFormatException nfe)
							{
								return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, rgtnvArg[iCurrentArg].getStringValue());
							}

 							for (; m_wccpServiceGroupDataList.hasMoreElements() ; )
							{
							 	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
								e.setRouterGroup(iRouterGroup);
							 	m_wccpServiceGroupDataList.nextElement();
								markDirty();
							}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
						else if (sAttribute.equals("password"))
						{
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							m_wccpServiceGroupDataList.reset();

 							for (; m_wccpServiceGroupDataList.hasMoreElements() ; )
							{
							 	WccpServiceGroupData e = (WccpServiceGroupData)m_wccpServiceGroupDataList.currentElement();
								e.setPassword(rgtnvArg[iCurrentArg].getStringValue());
							 	m_wccpServiceGroupDataList.nextElement();
								markDirty();
							}
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
					}
				}
				// Reached when no branch above returned. That covers a set with no attribute and
				// no help request, an unknown routergroup or service leaf, and a container outside
				// wccp, wccp routergroup and wccp service. The container is reported.
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sContainer);
			}
			case 4:
			{
				// Remove with no attribute answers only help. Otherwise the container is reported
				// as an invalid parameter.
				if(sAttribute == null)
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove syslog alert to the appliance\r\n  syntax: remove alert [options] = <value>\r\n   options:\r\n     syslogserver  - syslog server\r\n     emailserver   - SMTP email server\r\n     emailreceipt  - email recipient\r\n   value = [ip address|hostname]", ctxCommand);
					}
					else
					{
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sContainer);
					}
				}
				else
				{
					if(sContainer.equals("wccp"))
					{
						// Each wccp attribute here answers a help request. A plain remove breaks
						// out of the switch, so the method returns null and leaves the data
						// unchanged. Unknown wccp attributes end the same way.
						if(sAttribute.equals("proxyname"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp proxyname is not supported", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if (sAttribute.equals("farmname"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp farmname is not supported", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if(sAttribute.equals("version"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp version is not supported", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if(sAttribute.equals("router"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp router is not supported", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if(sAttribute.equals("enable"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp enable is not supported", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if(sAttribute.equals("cache"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp cache is not supported", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if(sAttribute.equals("routergroup"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove the WCCP routergroup name\r\n  syntax: remove wccp routergroup=<name>\r\n\tname - name for a particular routergroup", ctxCommand);
							}
							else
							{
								break;
							}
						}
						else if(sAttribute.equals("service"))
						{
							if(ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove the WCCP service name\r\n  syntax: remove wccp service=<name>\r\n\tname - name for a particular service", ctxCommand);
							}
							else
							{
								break;
							}
						}
					}
					else if (sContainer.startsWith("wccp routergroup"))
					{
				         String wccpRouterStr = "wccp routergroup";
						 // The address is removed from the element that is current after reset,
						 // not from a group looked up by the name in the container. sItem is only
						 // used to report an empty list. The value goes to removeIPAddress as
						 // typed.
						 if(sAttribute.equals("address"))
						 {
						 	if(ctxCommand.containsKey("_Context_HelpRequest"))
						 	{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove the WCCP routergroup unicast address \r\n  syntax: remove wccp routergroup <name> address=<unicast ip address>", ctxCommand);
							}

							String sItem = sContainer.substring(wccpRouterStr.length()).trim();
                 			LinkList m_wccpRouterGroupDataList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
                 			m_wccpRouterGroupDataList.reset();

							if(m_wccpRouterGroupDataList.size() == 0)
                 				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);

                 			WccpRouterGroupData e = (WccpRouterGroupData)m_wccpRouterGroupDataList.currentElement();
                			e.removeIPAddress(rgtnvArg[iCurrentArg].getStringValue());
                			markDirty();
                 			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						 }
						 else if(sAttribute.equals("multicast"))
						 {
						 	if(ctxCommand.containsKey("_Context_HelpRequest"))
						 	{
						 		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "remove wccp routergroup xxx multicast is not supported", ctxCommand);
							}
							else
							{
						 		break;
							}
						 }
						 else if(sAttribute.equals("groupaddress"))
						 {
						 	if(ctxCommand.containsKey("_Context_HelpRequest"))
						 	{
								return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Remove the WCCP routergroup groupaddress address \r\n  syntax: remove wccp routergroup <name> groupaddress=<ip address>", ctxCommand);
							}
							else
							{
								break;
							}
						 }
					}
				}
				// Any remove path that did not return ends here and returns null.
				break;
			}
			default:
			{
			}
		}
		return rgtrvResult;
	}

	/**
	 * Splits the path exactly like the typed invoke. Results are gathered in vtrv and copied into
	 * an array by each answering branch. Because the cases fall through, a request that no branch
	 * answers also passes the index 6 step, so pending changes may be written to the config file
	 * before null is returned.
	 */
	public TAPReturnValue[] invoke ( int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[] rgtrvResult = null;
		Vector vtrv = new Vector();
		String sCommandName = (String) ctxCommand.get("_COMMAND_TEXT");
		String sAttribute;
		String sName = rgsArg[iCurrentArg].toLowerCase();
		String sContainer;
		int iContainer = sName.lastIndexOf(' ');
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

		switch ( idxCommand )
		{
			case 12:
			{
				Vector vReturns = new Vector();
				boolean bValid = true;

				// Export with an attribute skips this block and continues into the case 3
				// handling, which returns the single value; exportSetting relies on that.
				if (sAttribute == null)
				{
					String[] rgs = new String[1];
					boolean bvalid = true;

					// An empty container exports everything by recursing with "wccp". The
					// recursion tag is put in the context for the nested call and removed
					// afterwards, so it is present only during that descent.
					if (sContainer.length() == 0)
					{
						ctxCommand.put(RECURSIVE_DESCENT_TAG);
						exportSetting("wccp",idxCommand,ctxCommand,vReturns);
						ctxCommand.remove(RECURSIVE_DESCENT_TAG);
					}
					else if (sContainer.equals("wccp"))
					{
						// The seven scalar settings come first. Each exportSetting call re-enters
						// invoke with index 12 and a two-word path, and the case 3 handling
						// answers it.
						exportSetting("wccp enable",idxCommand,ctxCommand,vReturns);
						exportSetting("wccp proxyname",idxCommand,ctxCommand,vReturns);
						exportSetting("wccp farmname",idxCommand,ctxCommand,vReturns);
						exportSetting("wccp router",idxCommand,ctxCommand,vReturns);
						exportSetting("wccp cache",idxCommand,ctxCommand,vReturns);
						exportSetting("wccp version",idxCommand,ctxCommand,vReturns);
						exportSetting("wccp routerconnection",idxCommand,ctxCommand,vReturns);

						// Router group names come from "wccp routergroup", which case 3 answers
						// with one result per group, or with a single empty-success result when
						// there are none. Each name then exports three leaves; group g1 gives
						// "wccp routergroup g1 multicast", "wccp routergroup g1 groupaddress" and
						// "wccp routergroup g1 address". An empty-success result is copied as is.
						rgs[0] = "wccp routergroup";
						rgtrvResult = invoke(idxCommand,rgs,0,ctxCommand);
						if (rgtrvResult != null)
						{
							if (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								for (int i = 0; i < rgtrvResult.length; i++)
								{
									String sItem = "wccp routergroup " + rgtrvResult[i].getStringValue() + " ";
									exportSetting(sItem + "multicast", idxCommand,ctxCommand,vReturns);
									exportSetting(sItem + "groupaddress", idxCommand, ctxCommand,vReturns);
									exportSetting(sItem + "address",idxCommand,ctxCommand,vReturns);
								}
							}
							else if(rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)
							{
								vReturns.addElement(rgtrvResult[0]);
							}
						}

						// Services are listed the same way. Case 3 adds the custom group's label
						// after the named services. When that label is custom-web-cache, its
						// leaves are exported through the custom container branch; named services
						// go through the per-name branches.
						rgs[0] = "wccp service";
						rgtrvResult = invoke(idxCommand,rgs,0,ctxCommand);
						if (rgtrvResult != null)
						{
							if (rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								for (int i = 0; i < rgtrvResult.length; i++)
								{
									String sItem = "wccp service " + rgtrvResult[i].getStringValue() + " ";
									exportSetting(sItem + "enable", idxCommand,ctxCommand,vReturns);
									exportSetting(sItem + "serviceid", idxCommand, ctxCommand,vReturns);
									exportSetting(sItem + "password", idxCommand, ctxCommand,vReturns);
								}
							}
							else if(rgtrvResult[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)
							{
								vReturns.addElement(rgtrvResult[0]);
							}
						}
					}
					else
					{
						// An unknown container is logged and not exported. With bValid false, the
						// code continues through the get handling and the write step, then returns
						// null.
						System.out.println("wccp: not a valid container");
						bValid = false;
					}

					if (bValid)
					{
						// An export that gathered nothing returns one empty-success result with a
						// message naming the path.
						if (vReturns.size() == 0)
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, sName + " configuration is not available", ctxCommand);
						}

						rgtrvResult = new TAPReturnValue[vReturns.size()];
						vReturns.copyInto(rgtrvResult);
						ctxCommand.setResult(TAP_RESULT_SUCCESS);
						return rgtrvResult;
					}
				}
			}
			// single settings of an export are read through the get handling below
			case 3:
			{
		   		if (sAttribute == null)
				{
					// get wccp lists each scalar setting, then router group names, service names
					// and the custom label. The last argument of newReturnValue is true only when
					// the request came in as index 3, so values read during an export carry false.
					if (sContainer.length() != 0 && sContainer.equals("wccp"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get general information about WCCP\r\n  syntax: get wccp", ctxCommand);
						}

						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_wccpMainDataBlock.getWccpEnable(), "wccp enable", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_wccpMainDataBlock.getCacheName(), "wccp proxyname", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_wccpMainDataBlock.getGroupName(), "wccp farmname", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_wccpMainDataBlock.getWccpHomeRouter(), "wccp router", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, m_wccpMainDataBlock.getWccpCache(), "wccp cache", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(m_wccpMainDataBlock.getVersion()), "wccp version", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getWccpRouterConnection(),"wccp routerconnection",TAP_TRV_FLAG_SINGLE,idxCommand == 3, ctxCommand));

						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
						// An empty router group list yields one empty-success entry, and the loop
						// below then adds nothing. The service list is handled the same way.
						if(refWccpRouterList.size() == 0)
						{
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "wccp routergroup", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						}
						if(refWccpRouterList.size() != 0 || refWccpRouterList != null)
						{
							refWccpRouterList.reset();
							for (; refWccpRouterList.hasMoreElements() ; )
							{
								WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
								vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getName(), "wccp routergroup", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								refWccpRouterList.nextElement();
							}
						}

						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
						if(refWccpServiceList.size() == 0)
						{
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "wccp service", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						}

						boolean serviceGroupFlag = false;
						if(refWccpServiceList.size() != 0 || refWccpServiceList != null)
						{
							refWccpServiceList.reset();
							for (; refWccpServiceList.hasMoreElements() ; )
							{
										WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();
										vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getServiceName(), "wccp service", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
										refWccpServiceList.nextElement();
							}
						}
						// The custom label is appended after the named services whenever the
						// custom group is set, so even an empty service list produces a custom
						// entry here.
						if(refWccpCustomList != null)
						{
								vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, refWccpCustomList.getCustomServiceLabel(), "wccp service", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						}
						rgtrvResult = new TAPReturnValue [ vtrv.size() ];
						vtrv.copyInto(rgtrvResult);
						return rgtrvResult;
					}
				}
				else if (sContainer.equals("wccp"))
				{
					if(sAttribute.equals("enable"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP enable state\r\n  syntax: get wccp enable", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getWccpEnable(),"wccp enable", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if(sAttribute.equals("routergroup"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
	                    {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP routergroup for the appliance\r\n  syntax: get wccp routergroup", ctxCommand);
						}
						// Router group names only, one result per group. No groups gives a single
						// empty-success result.
						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
						if(refWccpRouterList == null || refWccpRouterList.size() == 0)
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
						refWccpRouterList.reset();
						for (; refWccpRouterList.hasMoreElements() ; )
						{
							WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getName(), "wccp routergroup", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							refWccpRouterList.nextElement();
						}
						rgtrvResult = new TAPReturnValue [ vtrv.size() ];
						vtrv.copyInto(rgtrvResult);
						return rgtrvResult;
					}

					else if(sAttribute.equals("proxyname"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP proxyname for the appliance\r\n  syntax: get wccp proxyname", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getCacheName(),"wccp proxyname", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if(sAttribute.equals("farmname"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP enable state\r\n  syntax: get wccp enable", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getGroupName(),"wccp farmname", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if(sAttribute.equals("router"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP router for the appliance\r\n  syntax: get wccp router", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getWccpHomeRouter(),"wccp router", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}

					else if(sAttribute.equals("routerconnection"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP router for the appliance\r\n  syntax: get wccp routerconnection", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getWccpRouterConnection(),"wccp routerconnection", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if(sAttribute.equals("cache"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
	                    {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP cache IP address\r\n  syntax: get wccp cache", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,m_wccpMainDataBlock.getWccpCache(),"wccp cache", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if (sAttribute.equals("version"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
			            {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP version number\r\n  syntax: get wccp version", ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,new Integer(m_wccpMainDataBlock.getVersion()).toString(),"wccp version", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if (sAttribute.equals("service"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP service group\r\n  syntax: get wccp service", ctxCommand);
						}
						// Unlike the full listing, an empty service list returns empty-success
						// without the custom label.
						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
			            refWccpServiceList.reset();
			            boolean serviceGroupFlag = false;
						if(refWccpServiceList.size() != 0 && refWccpServiceList != null)
						{
							for (; refWccpServiceList.hasMoreElements() ; )
				            {
               		        	WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();
                   		        vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getServiceName(), "wccp service", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
	                       	    refWccpServiceList.nextElement();
		                	}
                			vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, refWccpCustomList.getCustomServiceLabel(), "wccp service", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							rgtrvResult = new TAPReturnValue [ vtrv.size() ];
			                vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
						else
			            {
			            	return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
				        }
					}
				}
				//wccp router group name xxx
				else if (sContainer.startsWith("wccp routergroup"))
				{
					// Here the container is "wccp routergroup" and the attribute is the group
					// name, as in "wccp routergroup g1", unless the attribute is one of the three
					// leaf names.
					String wccpRouterGroupStr = "wccp routergroup";
					if (sAttribute != null && !sAttribute.equals("address") && !sAttribute.equals("multicast") && !sAttribute.equals("groupaddress"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of a router used within the routergroup\r\n  syntax: get wccp routergroup <name> address\r\n  syntax: get wccp routergroup <name> multicast\r\n  syntax: get wccp routergroup <name> groupaddress", ctxCommand);
						}
						// Each group whose name matches, ignoring case, contributes its name,
						// multicast flag, group address and addresses. A group with no address
						// still gets one empty address entry, so each match adds at least four
						// results.
						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
					   	refWccpRouterList.reset();
					   	for (; refWccpRouterList.hasMoreElements() ; )
						{
							WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
							// Groups with other names are skipped; -4 is returned when no group
							// in the list carries the requested name.
							if(!sAttribute.equalsIgnoreCase(e.getName()))
							{
								refWccpRouterList.nextElement();
								continue;
							}
	                   		vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getName(), "wccp routergroup " + e.getName() + " name", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getMulticastEnable(), "wccp routergroup " + e.getName() + " multicast", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
	                   		vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getMulticastGroupAddress(), "wccp routergroup " + e.getName() + " groupaddress", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							Vector vt = e.getIPAddress();
							if(vt.size() == 0)
								vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "", "wccp routergroup " + e.getName() + " address", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							for (int i=0;i<vt.size();i++)
								vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, (String)vt.elementAt(i), "wccp routergroup " + e.getName() + " address", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							refWccpRouterList.nextElement();
						}
						if(vtrv.size() == 0)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
						rgtrvResult = new TAPReturnValue [ vtrv.size() ];
					    vtrv.copyInto(rgtrvResult);
                        return rgtrvResult;
					}
					//wccp router xxx multicast
					else if (sAttribute.equals("multicast"))
					{
						// Unlike the set handling, which changes only the first match, every group
						// carrying the name is reported.
						String sItem = sContainer.substring(wccpRouterGroupStr.length()).trim();
						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
						refWccpRouterList.reset();
						boolean routerGroupFlag = false;

						if(ctxCommand.containsKey("_Context_HelpRequest"))
					 	{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP routergroup attributes\r\n  syntax: get wccp routergroup <name> multicast\r\n    name - router group name", ctxCommand);
						}

	                    for (; refWccpRouterList.hasMoreElements() ; )
	                    {
	                       	WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
	                       	// routerGroupFlag is set once any group in the list matches.
	                       	if(sItem.equalsIgnoreCase(e.getName()))
	                       	{
			                   	vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getMulticastEnable(), "wccp routergroup " + e.getName() + " multicast", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								routerGroupFlag = true;
								refWccpRouterList.nextElement();
						   	}
	                       	else
							{
	                         	refWccpRouterList.nextElement();
							}
	                   	}
						if (routerGroupFlag == false)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
	                	rgtrvResult = new TAPReturnValue [ vtrv.size() ];
	                    vtrv.copyInto(rgtrvResult);
	                    return rgtrvResult;
					}
					else if (sAttribute.equals("groupaddress"))
					{
						String sItem = sContainer.substring(wccpRouterGroupStr.length()).trim();
						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
						refWccpRouterList.reset();
						boolean routerGroupFlag = false;

						if(ctxCommand.containsKey("_Context_HelpRequest"))
					 	{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the WCCP routergroup attributes\r\n  syntax: get wccp routergroup <name> groupaddress\r\n    name - router group name", ctxCommand);
						}

	                    for (; refWccpRouterList.hasMoreElements() ; )
	                    {
	                       	WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
	                       	if(sItem.equalsIgnoreCase(e.getName()))
	                       	{
							 	// A matching group with no group address ends the search at once
							 	// with an empty-success result, even if later groups also match.
							 	if(e.getMulticastGroupAddress() == null || e.getMulticastGroupAddress().equals(""))
									   	return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
				            	vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getMulticastGroupAddress(), "wccp routergroup " + e.getName() + " groupaddress", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								routerGroupFlag = true;
								refWccpRouterList.nextElement();
						   	}
	                       	else
							{
	                         	refWccpRouterList.nextElement();
							}
	                   	}
						if (routerGroupFlag == false)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
	                	rgtrvResult = new TAPReturnValue [ vtrv.size() ];
	                    vtrv.copyInto(rgtrvResult);
	                    return rgtrvResult;
					}
					else if (sAttribute.equals("address"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get attributes of wccp routergroup used within the router\r\n  syntax: get wccp routergroup <name> address", ctxCommand);
						}
						String sItem = sContainer.substring(wccpRouterGroupStr.length()).trim();
						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
						refWccpRouterList.reset();
						boolean routerGroupFlag = false;

	                    for (; refWccpRouterList.hasMoreElements() ; )
	                    {
	                       	WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
	                       	if(sItem.equalsIgnoreCase(e.getName()))
	                       	{
								// A group with no addresses reports one empty address, so the path
								// still appears in the output.
								Vector v = e.getIPAddress();
						  		if(v.size() == 0)
									vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, "", "wccp routergroup " + e.getName() + " address", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
						   		for (int i=0;i<v.size();i++)
								   		vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, (String)v.elementAt(i), "wccp routergroup " + e.getName() + " address", TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								routerGroupFlag = true;
								refWccpRouterList.nextElement();
						   	}
	                       	else
							{
	                         	refWccpRouterList.nextElement();
							}
	                   	}
						if (routerGroupFlag == false)
	                    	return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sItem);
	                	rgtrvResult = new TAPReturnValue [ vtrv.size() ];
	                    vtrv.copyInto(rgtrvResult);
	                    return rgtrvResult;
					}
				}
				// wccp service attributes
				else if (sContainer.equals("wccp service custom-web-cache"))
				{
					// The custom group has its own container. Enable, serviceid and password are
					// read from it directly. Any other attribute falls out of the case, passes the
					// write step and returns null.
					if(sAttribute!=null && sAttribute.equals("enable"))
					{
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, refWccpCustomList.getCustomServiceEnable(), "wccp service " + refWccpCustomList.getCustomServiceLabel() + " enable",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if(sAttribute != null && sAttribute.equals("serviceid"))
					{
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,Integer.toString(refWccpCustomList.getCustomServiceNumber()),"wccp service " + refWccpCustomList.getCustomServiceLabel() + " serviceid",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
					else if(sAttribute != null && sAttribute.equals("password"))
					{
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS, refWccpCustomList.getCustomPassword(), "wccp service " + refWccpCustomList.getCustomServiceLabel() + " password",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand);
					}
				}
				// wccp service name xxx
				else if (sContainer.startsWith("wccp service"))
				{
	            	String wccpServiceStr = "wccp service";

					// When no help is requested, processing continues and the attribute is taken
					// as a service name below.
					if( wccpServiceStr.length() == sContainer.length())
					{
						if(ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set attributes of a server used within the cluster\r\n  syntax: set cluster server <name> name=<new name of server>\r\n  syntax: set cluster server <name> address=<IPAddress of server>\r\n  syntax: set cluster server <name> role=active|offline|standby\r\n  syntax: set cluster server <name> capacity=<number from 1 to 100>", ctxCommand);
						}
					}
	                // Any attribute other than the four reserved words is taken as a service name.
	                // "wccp service web-cache" lists that service's enable, serviceid and
	                // password. A null attribute cannot reach this block, since a container
	                // containing a space implies an attribute.
	                if(sAttribute != null && !sAttribute.equals("password") && !sAttribute.equals("serviceid") && !sAttribute.equals("enable") && !sAttribute.equals("custom-web-cache"))
					{
						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
	                   	refWccpServiceList.reset();
	                   	for (; refWccpServiceList.hasMoreElements() ; )
						{
							WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();

							// Service groups with other names are skipped; -4 is returned when no
							// group in the list carries that name.
							if(!sAttribute.equalsIgnoreCase(e.getServiceName()))
							{
								refWccpServiceList.nextElement();
								continue;
							}
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getServiceEnable(), "wccp service " + e.getServiceName() + " enable",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
                            vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(e.getServiceID()), "wccp service " + e.getServiceName() + " serviceid",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
                            vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getPassword(), "wccp service " + e.getServiceName() + " password",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							refWccpServiceList.nextElement();
						}
						if(vtrv.size() == 0)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
						rgtrvResult = new TAPReturnValue [ vtrv.size() ];
                        vtrv.copyInto(rgtrvResult);
                        return rgtrvResult;
					}
					else if(sAttribute.equals("serviceid"))
					{
						// Matches are by name, ignoring case. An unknown name reports the
						// attribute, not the name.
						String sItem = sContainer.substring(wccpServiceStr.length()).trim();
						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
						refWccpServiceList.reset();
						boolean serviceGroupFlag = false;

	                   	for (; refWccpServiceList.hasMoreElements() ; )
						{
							WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();

							// serviceGroupFlag is set once any service group in the list matches.
							if(sItem.equalsIgnoreCase(e.getServiceName()))
                            {
                                if( Integer.toString(e.getServiceID()) == null || Integer.toString(e.getServiceID()) =="")
                                        return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
                                vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(e.getServiceID()), "wccp service " + e.getServiceName() + " serviceid",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								serviceGroupFlag = true;
								refWccpServiceList.nextElement();
							}
							else
							{
								refWccpServiceList.nextElement();
							}
						}
						if (serviceGroupFlag == false)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
                        rgtrvResult = new TAPReturnValue [ vtrv.size() ];
                        vtrv.copyInto(rgtrvResult);
                        return rgtrvResult;
					}
					else if(sAttribute.equals("password"))
					{
						String sItem = sContainer.substring(wccpServiceStr.length()).trim();
						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
	 					refWccpServiceList.reset();
	 					boolean serviceGroupFlag = false;

	 					for (; refWccpServiceList.hasMoreElements() ; )
						{
							WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();

							if(sItem.equalsIgnoreCase(e.getServiceName()))
							{
								// An empty or null password on the first matching service ends the
								// search with an empty-success result.
								if( e.getPassword() == null || e.getPassword().equals(""))
									return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
								vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getPassword(), "wccp service " + e.getServiceName() + " password",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								serviceGroupFlag = true;
								refWccpServiceList.nextElement();
							}
							else
							{
								refWccpServiceList.nextElement();
							}
						}
						if (serviceGroupFlag == false)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	                    rgtrvResult = new TAPReturnValue [ vtrv.size() ];
	                    vtrv.copyInto(rgtrvResult);
	                    return rgtrvResult;
					}
					else if(sAttribute.equals("enable"))
					{
						String sItem = sContainer.substring(wccpServiceStr.length()).trim();
						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
	 					refWccpServiceList.reset();
	 					boolean serviceGroupFlag = false;

	 					for (; refWccpServiceList.hasMoreElements() ; )
						{
							WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();

							if(sItem.equalsIgnoreCase(e.getServiceName()))
							{
								// As with password, an empty or null enable value on a matching
								// service returns empty-success at once.
								if( e.getServiceEnable() == null || e.getServiceEnable().equals(""))
									return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,null,ctxCommand);
								vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, e.getServiceEnable(), "wccp service " + e.getServiceName() + " enable",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
								serviceGroupFlag = true;
								refWccpServiceList.nextElement();
							}
							else
							{
								refWccpServiceList.nextElement();
							}
						}
						if (serviceGroupFlag == false)
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
	                    rgtrvResult = new TAPReturnValue [ vtrv.size() ];
	                    vtrv.copyInto(rgtrvResult);
	                    return rgtrvResult;
					}
					else if (sAttribute.equals("custom-web-cache"))
					{
						// Reached for "wccp service custom-web-cache". It answers only when the
						// custom group's label is exactly that lowercase string, listing its
						// enable, serviceid and password.
						if(sAttribute.equals(refWccpCustomList.getCustomServiceLabel()))
						{
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, refWccpCustomList.getCustomServiceEnable(), "wccp service " + refWccpCustomList.getCustomServiceLabel() + " enable",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, Integer.toString(refWccpCustomList.getCustomServiceNumber()), "wccp service " + refWccpCustomList.getCustomServiceLabel() + " serviceid",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							vtrv.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, refWccpCustomList.getCustomPassword(), "wccp service " + refWccpCustomList.getCustomServiceLabel() + " password",TAP_TRV_FLAG_SINGLE, idxCommand == 3, ctxCommand));
							rgtrvResult = new TAPReturnValue [ vtrv.size() ];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
						else
						{
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
						}
					}
				}
			}
			// unanswered requests continue into the save below
			case 6:
			{
				// Writes only while changes are pending. A true result from WriteWccpCfgFile
				// clears the flag; false keeps it set for a later attempt.
				if (isDirty())
				{
					setDirty(!m_wccpMainDataBlock.WriteWccpCfgFile());
				}
				break;
			}
			case 7:
			{
				 // Reload discards in-memory data by loading a new WccpMainData from the same
				 // file. It then fetches the custom group again so refWccpCustomList does not
				 // point into the old object. The dirty flag is left as it was, so if it is set,
				 // the next index 6 request writes the reloaded data back.
				 m_wccpMainDataBlock = null;
	             refWccpCustomList = null;
		     	 m_wccpMainDataBlock = new WccpMainData("sys:\\etc\\proxy\\wccp.cfg");
			     refWccpCustomList = m_wccpMainDataBlock.getWccpCustomGroupListReference();
				break;
			}
			default:
			{
			}
		}
		return rgtrvResult;
	}

/**
 * Runs the string invoke for one path with the caller's index. Every result is appended to vReturn
 * when the first status is success or empty-success; any other status adds nothing, so errors drop
 * out of the export. Both paths return true.
 */
private boolean exportSetting (String sName,int idxCommand,Context ctxCommand,Vector vReturn)
{
	String[] rgs = new String [1];
	rgs[0] = sName;

	TAPReturnValue[] rgtrvResult = invoke(idxCommand,rgs,0,ctxCommand);

	int iStatus = rgtrvResult[0].getStatus();
	if (rgtrvResult != null && (iStatus == TAP_RESULT_SUCCESS || iStatus == TAP_RESULT_SUCCESS_EMPTY))
	{
		for (int i = 0; i < rgtrvResult.length; i++)
		{
			vReturn.addElement(rgtrvResult[i]);
		}
		return true;
	}
	return true;
}
private int isExportable (String sContainerContext,String sItem)
{
	return 0;
}

	/**
	 * Only the first non-null executer is kept. Later calls are ignored once one is set.
	 */
	public void setExecuter ( ApplianceTransactionExecuter ate)
	{
		if ( m_ate == null)
		{
			m_ate = ate;
		}
	}
	/**
	 * Sets the flag on the first call; later calls do nothing, and nothing clears it.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}

	private TAPNamedValue findParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, boolean bIgnoreCurrent)
	{
		TAPNamedValue tnvReturn = null;
		return tnvReturn;
	}
	/**
	 * Used by the wccp enable handler to query the transparent proxy state. It is null until
	 * setExecuter is called.
	 */
	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;

	/**
	 * Put into the context only while a full export descends into the wccp section.
	 */
	private static final String RECURSIVE_DESCENT_TAG = "_Recursion_Into_Wccp_";

//get main wccp data
	private WccpMainData m_wccpMainDataBlock = new WccpMainData("sys:\\etc\\proxy\\wccp.cfg");
	private WccpMainData m_wccpMainDataBlockOrg;
	/**
	 * Points at the custom group inside m_wccpMainDataBlock. It is assigned in the constructor and
	 * again on reload.
	 */
	private WccpCustomGroupData refWccpCustomList;

	// used to denote unsaved changes.
	private boolean m_bDirty;
	/**
	 * Walks the list from its start and returns the first group whose name matches ignoring case,
	 * or null when none does or the list is empty. It moves the list's shared cursor, so callers
	 * reset before their own walks.
	 */
	private WccpRouterGroupData findRouterGroup(LinkList list, String sName)
	{
		list.reset();
		while(list.hasMoreElements())
		{
			WccpRouterGroupData e = (WccpRouterGroupData)list.currentElement();
			if(sName.equalsIgnoreCase(e.getName()))
				return e;
			list.nextElement();
		}
		return null;
	}
	/**
	 * Called after changes. Only a write reporting success clears the flag again.
	 */
	private void markDirty()
    {
        m_bDirty = true;
    }
    /**
     * The write paths call this with the negated result of WriteWccpCfgFile.
     */
    private void setDirty(boolean bDirty)
    {
        m_bDirty = bDirty;
    }
    private boolean isDirty()
    {
        return m_bDirty;
    }

}

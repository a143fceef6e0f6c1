/*
 * Keeps the appliance's WCCP settings in one WccpMainData block that is loaded from a config file,
 * and serves set, remove, get, reload and export commands on it. The constructor adds a default
 * router group and service group when the file has none, writes the file and takes a copy. The
 * named-value invoke handles set and remove: it lowercases the setting name, splits it at its last
 * space into container and attribute, and edits the block or its router and service group lists,
 * setting the dirty flag. The string-argument invoke handles get, reload and export, and writes
 * the file when the flag is set on the paths that break out of its switch. Each walk over a group
 * list starts with reset(), and setExecuter must have been called before "set wccp enable", which
 * reads another setting through the executer.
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
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

/**
 * One instance holds the in-memory WCCP settings, and every command path reads or changes the same
 * m_wccpMainDataBlock.
 */
public class TAPSettings_WCCPV implements interfaceTAPSettingsExtension, ApplianceConstants, LocalizedStrings, CommandStrings, LocalizedServerStrings
{
	/**
	 * Field initializers run before this body, so m_wccpMainDataBlock has already been loaded from
	 * the config file when the default groups are checked here.
	 */
	public TAPSettings_WCCPV()
	{
		// A config with no router group gets one named group1, and the block's total router group
		// counter is raised so it matches the list.
		LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference();
		if((refWccpRouterList.size())==0)
		{
			WccpRouterGroupData newRouterGroupData=new WccpRouterGroupData();
			newRouterGroupData.setName("group1");
			refWccpRouterList.insert(newRouterGroupData);
			m_wccpMainDataBlock.incrementTotalRouterGroupNum();	
		}
		// In the same way, an empty service list gets a single service named web-cache, and its
		// counter is raised.
		LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference(); 	
		if((refWccpServiceList.size())==0)
		{
			WccpServiceGroupData newServiceGroupData=new WccpServiceGroupData();
			newServiceGroupData.setServiceName("web-cache");
			refWccpServiceList.insert(newServiceGroupData);
			m_wccpMainDataBlock.incrementTotalServiceGroupNum();
		}
		// The flag is set and then tested at once, so the file is written on every construction
		// whether or not a default was added.
		markDirty();
		if(isDirty())
			m_wccpMainDataBlock.WriteWccpCfgFile();

		try
		{
			// The copy is taken after the defaults are added, so it includes them.
			m_wccpMainDataBlockOrg=(WccpMainData)m_wccpMainDataBlock.clone();
		}
		catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
		} 
		// The flag is cleared last, so the constructor's own write does not count as a pending
		// change for the dirty check at the end of the string-argument invoke.
		setDirty(false);
	}

	/**
	 * Executer used to run other appliance commands; only the enable check reads it.
	 */
	private ApplianceTransactionExecuter	m_ate= null;
	private boolean							m_bInitialized = false;

	/**
	 * The live settings; reload (command 7) replaces this object with a fresh one read from the
	 * same path.
	 */
	private WccpMainData        		    m_wccpMainDataBlock =new WccpMainData("sys:\\etc\\proxy\\wccp.cfg");	
	private WccpMainData 					m_wccpMainDataBlockOrg;
	/**
	 * Raised by every change; only the constructor clears it. When it is set, the string-argument
	 * invoke writes the block to its file on the paths that leave its switch.
	 */
	private boolean							m_bDirty;

	/**
	 * m_ate takes the first non-null executer passed in; once it is set, later calls do not
	 * replace it.
	 */
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		if (m_ate == null)
			m_ate = ate;
	}

	/**
	 * The flag is set on the first call, and later calls do nothing.
	 */
	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}

	/**
	 * Returns the context names this extension answers for, in which x matches any item name (see
	 * verifyContainerItem). When the file checked below is absent it returns a list holding only
	 * the empty string.
	 */
	public String[] publishContexts()
	{
		//publish the WCCP contexts only when wccp.nlm is installed
		boolean wccp_nlm = false;
		try
		{
			// Presence is tested by opening the file. A successful open sets the flag before
			// close, so an IOException from close still leaves it true.
			File f=new File("sys:\\system\\wccp.nlm");
			FileInputStream in=new FileInputStream(f);
			wccp_nlm=true;
			in.close();
		}
		catch(FileNotFoundException e)
		{
			wccp_nlm=false;
		}
		catch(IOException e){}

		if(wccp_nlm)
		{
			String[] sReturn=
				{
					"wccp","wccp version","wccp enable","wccp farmname","proxyname","wccp router",
					"wccp router x","wccp router x multicast","wccp router x address","wccp router x groupaddress",
					"wccp routergroup","wccp routergroup x","wccp routergroup x multicast","wccp routergroup x address","wccp routergroup x groupaddress",
					"wccp service","wccp servicegroup","wccp service x","wccp service x servicenumber","wccp service x type","wccp service x ports","wccp service x hash","wccp service x routergroup","wccp service x password",
					"wccp cache",""
				};
			return sReturn;
		}
		else
		{
			String[] ssReturn={""};
			return ssReturn;
		}
	}
	/**
	 * Only the root level (an empty container) lists anything: for commands 1, 2, 3, 4, 6, 7 and 8
	 * it returns the one help line for wccp. Any other command or container gives null.
	 */
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		if (sContainer.equals(""))
		{
			switch (idxCommand)
			{
				case 1:	//set
				case 2:	//set
				case 3:	//get
				case 4:	//remove
				case 6:
				case 7:
				case 8:
					return "  wccp\t        - settings for configuring WCCP cache farm memberships";
			}
		}
		return null;
	}

	/**
	 * Checks one word of a setting path against the words before it. It returns the word when it
	 * is valid at that level, returns x for any word under router, routergroup or service so that
	 * the word maps onto the x contexts, and returns null otherwise. For example, context "wccp
	 * routergroup" with item "group1" gives x, and context "wccp routergroup x" with item
	 * "address" then gives "address".
	 */
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// A question mark is accepted at every level, whatever the context.
		if (sItem.equals("?"))
			return sItem;

		if (sContainerContext.equals(""))
		{
			// At the root, wccp is the only word accepted.
			if(sItem.equals("wccp"))
				return sItem;
		}
		else
		{
			if (sContainerContext.equals("wccp"))
			{
				if(sItem.equals("version")||sItem.equals("enable")||sItem.equals("farmname")||
					sItem.equals("proxyname")||sItem.equals("router")||sItem.equals("routergroup")||
					sItem.equals("service")||sItem.equals("servicegroup")||sItem.equals("cache"))
					return sItem;

			}
			else
			{
				// Any name is accepted here and mapped to x, so whether the named router, group or
				// service exists is not checked at this stage.
				if (sContainerContext.equals("wccp router"))
						return "x";
				if (sContainerContext.equals("wccp routergroup"))
						return "x";
				if (sContainerContext.equals("wccp service"))
						return "x";
				if ((sContainerContext.equals("wccp router x")))
				{
					if(sItem.equals("multicast")||sItem.equals("address")||(sItem.equals("groupaddress")))
						return sItem;
				}		
				if ((sContainerContext.equals("wccp routergroup x")))
				{
					if(sItem.equals("multicast")||sItem.equals("address")||(sItem.equals("groupaddress")))
						return sItem;
				}
				if ((sContainerContext.equals("wccp service x")))
				{
					if(sItem.equals("servicenumber")||sItem.equals("type")||
						sItem.equals("ports")||sItem.equals("hash")||
						sItem.equals("routergroup")||sItem.equals("password"))
						return sItem;
				}
			}
		}

		return null;
	}

	/**
	 * Always null; this extension adds no text for invalid commands.
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{
		return null;
	}

	/**
	 * Handles set (1, 2) and remove (4) for named values; any other command index falls through
	 * the switch and returns null. The current argument's name is split at its last space, so
	 * "wccp routergroup group1 address" gives container "wccp routergroup group1" and attribute
	 * "address", while "wccp" gives container "wccp" and no attribute. Changes go to
	 * m_wccpMainDataBlock and set the dirty flag; this method never writes the file itself.
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		TAPReturnValue[]	rgtrvResult = null;
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");
		// Lowercasing means every container and attribute compared below is lowercase, group and
		// service names included; stored names are matched with equalsIgnoreCase.
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		// An empty name cannot be the target of a set or remove, so those commands end with -6 and
		// the command text.
		if (sName.equals(""))
		{
			switch(idxCommand)
			{
				case 1:	//set
				case 2:	//set
				case 4:	//remove
					return ctxCommand.setResult(-6, sCommandName);
			}
		}

		// lastIndexOf makes only the final word the attribute; all earlier words, names included,
		// stay in the container.
		int iContainer = sName.lastIndexOf((int)' ');
		String sContainer; 
		String sAttribute; 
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
		// Commands 1 and 2 share the same set body.
		switch(idxCommand)
		{
			case 1://set
			case 2://set

					// With no attribute, only a help request is served; otherwise control drops to
					// the -11 result after the set branches.
					if (sAttribute == null)
					{
						// When the context holds the _Context_HelpRequest key, each branch returns
						// its help text and changes nothing.
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(1,"Set WCCP options\r\n"+
																	"  syntax: set wccp [parameter] = <value>\r\n"+
																	"    parameter : \r\n"+
																	"      enable       - set the WCCP enable state\r\n"+
																	"      proxyname    - set the WCCP name for the appliance\r\n"+
																	"      farmname     - set the WCCP cache farm name of router\r\n"+
																	"      router       - set the WCCP router IP address\r\n"+
																	"      cache        - set the WCCP cache IP address\r\n"+
																	"      version      - set the WCCP protocol version\r\n"+
																	"      routergroup  - set the WCCP router group\r\n"+
																	"      service      - set the WCCP service group",ctxCommand);
						}
					}
					else
					{
						// Single-word settings directly under wccp.
						if (sContainer.equals("wccp"))
						{
							if (sAttribute.equals("version"))
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP version number\r\n"+
																	"  syntax: set wccp version=[1|2]", ctxCommand);
								}

								// Only the exact strings 1 and 2 are accepted, so parseInt below
								// cannot fail.
								String strVersion = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();//get user input from rgtnvArg[iCurrentArg]
								if(strVersion.equals("1")||strVersion.equals("2"))
								{
									m_wccpMainDataBlock.setVersion(Integer.parseInt(strVersion));
									//Adding router group, service group information when user configs wccp to version 2 for the first time.
									LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference(); 
									// Defaults are added only when switching to version 2 while a
									// list is empty; switching to version 1 keeps any groups that
									// exist.
									if((refWccpRouterList.size())==0&&strVersion.equals("2"))
									{
										WccpRouterGroupData newRouterGroupData=new WccpRouterGroupData();
										if(newRouterGroupData==null)
											return ctxCommand.setResult(-11, "bad memory allocation");
										newRouterGroupData.setName("group1");
										refWccpRouterList.insert(newRouterGroupData);
										m_wccpMainDataBlock.incrementTotalRouterGroupNum();	
									}
									LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									if((refWccpServiceList.size())==0&&strVersion.equals("2"))
									{
										WccpServiceGroupData newServiceGroupData=new WccpServiceGroupData();
										
										newServiceGroupData.setServiceName("web-cache"); 
										refWccpServiceList.insert(newServiceGroupData);		
										m_wccpMainDataBlock.incrementTotalServiceGroupNum();
									}
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
								else
									return ctxCommand.setResult(-11, strVersion);
							}
							else if (sAttribute.equals("enable"))
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1,
																		"Set the WCCP enable state\r\n"+
																		"  syntax: set wccp enable=yes|no", ctxCommand);
								}
								// The value is read before the transparent check, but it is tested
								// only after that check passes.
								String strEnable = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();
								//WCCP can only be enabled while transparent proxy is enabled
								boolean bTProxyEnable=false;
								// The transparent state is read by running "get transparent
								// enable" through m_ate, which must already have been set by
								// setExecuter.
								String[] rgArgs = new String[1];
								rgArgs[0]="transparent enable";
								TAPReturnValue[] rgReturn=	null;
								rgReturn = m_ate.invoke("get",rgArgs, ctxCommand);
								// WCCP may be enabled only when exactly one value comes back, its
								// status is 1 and its value is yes in any case; any other reply
								// leaves it disallowed.
								if (rgReturn != null && rgReturn.length == 1)
								{
									if(rgReturn[0].getStatus() == 1)
									{
									bTProxyEnable = ((String)((TAPValue)rgReturn[0]).getValue()).equalsIgnoreCase("yes");
									}
								}

								// This check comes before the yes/no check, so while transparent
								// is off even an invalid value gets this message, returned with
								// status 1 and with nothing changed.
								if(!bTProxyEnable)
									return TAPReturnValue.makeReturnValue(1,
									"wccp enable option can only be set if transparent is enabled", ctxCommand);
								
								
								// yes and no are accepted in any case and stored as typed, so YES
								// is stored as YES.
								if((strEnable.equalsIgnoreCase("yes"))||(strEnable.equalsIgnoreCase("no")))
								{
									m_wccpMainDataBlock.setWccpEnable(strEnable);
									markDirty();
								}
								else
									return ctxCommand.setResult(-11, strEnable);
								return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								} 
							else if (sAttribute.equals("farmname")) 
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP cache farm name of router\r\n"+
																	"  syntax: set wccp farmname=<proxy name>\r\n"+
																	"\tfarmname - WCCP cache farm name of the router", ctxCommand);
								}

								// The farm name is passed to the block with no check of its form.
								String strFarmname = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();					
									m_wccpMainDataBlock.setGroupName(strFarmname);
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								} 
							else if (sAttribute.equals("proxyname")) 
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP name for the appliance\r\n"+
																	"  syntax: set wccp proxyname=<proxy name>\r\n"+
																	"\tproxyname - WCCP name of the appliance", ctxCommand);
								}

								// Like farmname, the proxy name is passed on with no check.
								String strProxyName = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();					
									m_wccpMainDataBlock.setCacheName(strProxyName);
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								} 
							else if (sAttribute.equals("router")) 
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP version number\r\n"+
																		"  syntax: set wccp router=<address>\r\n" +
																		"     address - ip address of the router", ctxCommand);
								}

								String strRouterName = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();//get user input from rgtnvArg[iCurrentArg]
								if((strRouterName ==null)||strRouterName.equals(""))
								{
								//set default restore router name to 0.0.0.0
									strRouterName ="0.0.0.0";
								}

								try
								{
									// getByName serves only as a check: a literal address parses
									// directly, a host name needs a lookup, and any exception
									// rejects the value with -11. The string as typed is stored,
									// not the resolved address.
									InetAddress.getByName(strRouterName);
								}
								catch (Exception e)
								{
									return ctxCommand.setResult(-11, strRouterName);
								}//end try

								m_wccpMainDataBlock.setWccpHomeRouter(strRouterName);
								markDirty();
								return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
							}
							else if (sAttribute.equals("routergroup"))
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP routergroup name\r\n"+
																	"  syntax: set wccp routergroup=<name>\r\n"+
																	"\troutergroup - group name of the WCCP router", ctxCommand);
								}

								// Names the router group this command manages. On an empty list a
								// new group is added and counted; otherwise the element at the
								// cursor after reset() is removed and a new group is inserted, and
								// the counter is not touched. Nothing is copied from the removed
								// group, so its addresses and multicast settings do not carry
								// over.
								String strRouterGroup = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();//get user input from rgtnvArg[iCurrentArg]
								LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference(); 
								if((refWccpRouterList.size())==0)
								{
									WccpRouterGroupData newRouterGroupData=new WccpRouterGroupData();
									if(newRouterGroupData==null)
										return ctxCommand.setResult(-11, "bad memory allocation");
									newRouterGroupData.setName(strRouterGroup);
									refWccpRouterList.insert(newRouterGroupData);
									m_wccpMainDataBlock.incrementTotalRouterGroupNum();
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
								else
								{
									refWccpRouterList.reset();
									refWccpRouterList.remove();
									WccpRouterGroupData newRouterGroupData=new WccpRouterGroupData();
									newRouterGroupData.setName(strRouterGroup);
									refWccpRouterList.reset();
									refWccpRouterList.insert(newRouterGroupData);
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}			
							}
							else if (sAttribute.equals("service")) 
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP service name\r\n"+
																	"  syntax: set wccp service=<name>\r\n"+
																	"\tservice - service name for a particular routergroup", ctxCommand);
								}

								// Same scheme as routergroup, applied to the service list: add and
								// count when it is empty, otherwise remove the element at the
								// cursor and insert a new service with the given name.
								String strServiceGroup = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();

								LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference(); 
								if((refWccpServiceList.size())==0)
								{
									WccpServiceGroupData newServiceGroupData=new WccpServiceGroupData();
									newServiceGroupData.setServiceName(strServiceGroup);

									refWccpServiceList.insert(newServiceGroupData);
									m_wccpMainDataBlock.incrementTotalServiceGroupNum();
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
								else
								{
									refWccpServiceList.reset();
									refWccpServiceList.remove();
									WccpServiceGroupData newServiceGroupData=new WccpServiceGroupData();
									newServiceGroupData.setServiceName(strServiceGroup);							
									refWccpServiceList.reset();
									refWccpServiceList.insert(newServiceGroupData);
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
						    }
							else if (sAttribute.equals("cache"))
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set the WCCP cache IP address\r\n"+
																	"  syntax: set wccp cache=<IPAddress>\r\n"+
																	"\tcache - IP address of the WCPP cache", ctxCommand);
								}

								String strCache = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();//get user input from rgtnvArg[iCurrentArg]
								if((strCache ==null)||strCache.equals(""))
								{
								//set default restore cache address to 0.0.0.0
									strCache ="0.0.0.0";
								}

								try
								{
									InetAddress.getByName(strCache);
								}
								catch (Exception e)
								{
									return ctxCommand.setResult(-11, strCache);
								}//end try

								m_wccpMainDataBlock.setWccpCache(strCache);
								markDirty();
								return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
							}
							else
								return ctxCommand.setResult(-11,sAttribute);
						}
						else if (sContainer.startsWith("wccp routergroup"))
						{
							String wccpRouterStr = "wccp routergroup";
							if(( wccpRouterStr.length() == sContainer.length() ))
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set attributes of a router used within the routergroup\r\n"+
																	"  syntax: set wccp routergroup <name> address=<IPAddress>\r\n"+
																	"  syntax: set wccp routergroup <name> multicast=yes|no\r\n"+
																	"  syntax: set wccp routergroup <name> groupaddress=<IPAddress>", ctxCommand);
								}

								return ctxCommand.setResult(-4, sAttribute);
							}
							else// set router group config
							{
								// Each branch below takes the group name from what follows wccp
								// routergroup, finds it with findRouterGroup and returns -4 if it
								// is absent.
								if(sAttribute.equals("multicast"))
								{
									if (ctxCommand.containsKey("_Context_HelpRequest"))
									{
										return TAPReturnValue.makeReturnValue(1, "Set attributes of wccp router used within the router\r\n"+
																			"  syntax: set wccp routergroup <name> multicast =<yes|no>", ctxCommand);
									}
									
									// The change applies to the group whose name follows
									// "wccp routergroup"; an unknown name gives -4.
									String sItem = sContainer.substring(wccpRouterStr.length()).trim();	
									LinkList m_wccpRouterGroupDataList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
									m_wccpRouterGroupDataList.reset();
									if(m_wccpRouterGroupDataList.size()==0)
										return ctxCommand.setResult(-4, sItem);
									WccpRouterGroupData		e = (WccpRouterGroupData)	m_wccpRouterGroupDataList.currentElement();	
									e = findRouterGroup(m_wccpRouterGroupDataList, sItem);
									if(e==null)
										return ctxCommand.setResult(-4, sItem);
									// The multicast value is stored as given, with no yes/no
									// check.
									e.setMulticastEnable(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());		
									markDirty();
								return TAPReturnValue.makeReturnValue(1,null, ctxCommand);

								}
								else if(sAttribute.equals("address"))
								{
									if (ctxCommand.containsKey("_Context_HelpRequest"))
									{
										return TAPReturnValue.makeReturnValue(1, "Set attributes of wccp router used within the router\r\n"+
																			"  syntax: set wccp routergroup <name> address =<unicast IP Address>", ctxCommand);
									}

									String sItem = sContainer.substring(wccpRouterStr.length()).trim();	
									LinkList m_wccpRouterGroupDataList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
									m_wccpRouterGroupDataList.reset();
									if(m_wccpRouterGroupDataList.size()==0)
										return ctxCommand.setResult(-4, sItem);
									WccpRouterGroupData		e = (WccpRouterGroupData)	m_wccpRouterGroupDataList.currentElement();	

									String strAddress = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();//get user input from rgtnvArg[iCurrentArg]
									e = findRouterGroup(m_wccpRouterGroupDataList, sItem);
									if(e==null)
										return ctxCommand.setResult(-4, sItem);
									if((strAddress ==null)||strAddress.equals(""))
										strAddress ="0.0.0.0";

									try
									{
										InetAddress ia=InetAddress.getByName(strAddress);
										// A multicast address is refused with status -1 and a
										// message rather than with -11.
										if(ia.isMulticastAddress())
											return TAPReturnValue.makeReturnValue(-1, strAddress+" is not a unicast address", ctxCommand);
									}
									catch(Exception e1)
									{
										return ctxCommand.setResult(-11, strAddress);
									}
									e.setIPAddress(strAddress);
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
								else if(sAttribute.equals("groupaddress"))
								{
									if (ctxCommand.containsKey("_Context_HelpRequest"))
									{
										return TAPReturnValue.makeReturnValue(1, "Set attributes of wccp routergroup address used within the router\r\n"+
																			"  syntax: set wccp routergroup <name> groupaddress =<IP Address>", ctxCommand);
									}

									String sItem = sContainer.substring(wccpRouterStr.length()).trim();	
									LinkList m_wccpRouterGroupDataList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
									m_wccpRouterGroupDataList.reset();
									if(m_wccpRouterGroupDataList.size()==0)
										return ctxCommand.setResult(-4, sItem);
									WccpRouterGroupData		e = (WccpRouterGroupData)	m_wccpRouterGroupDataList.currentElement();	

									String strGroupAddress = ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue();//get user input from rgtnvArg[iCurrentArg]
									e = findRouterGroup(m_wccpRouterGroupDataList, sItem);
									if(e==null)
										return ctxCommand.setResult(-4, sItem);
									if((strGroupAddress ==null)||strGroupAddress.equals(""))
									{
										strGroupAddress ="0.0.0.0";
									}

									try
									{
										InetAddress ia=InetAddress.getByName(strGroupAddress);
										if (( !ia.isMulticastAddress())||strGroupAddress.equals("0.0.0.0"))
											return TAPReturnValue.makeReturnValue(-1, strGroupAddress+" is not a multicast address", ctxCommand);
									}
									catch(Exception e1)
									{
										return ctxCommand.setResult(-11, strGroupAddress);
									}

									e.setMulticastGroupAddress(strGroupAddress);
									markDirty();
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
							}
						}	
						//set service group config
						else if (sContainer.startsWith("wccp service"))
						{
							String wccpServiceStr = "wccp service";
							// The bare wccp service container names no service, so without a help
							// request it returns -4.
							if(( wccpServiceStr.length() == sContainer.length() ))
							{
								if (ctxCommand.containsKey("_Context_HelpRequest"))
								{
									return TAPReturnValue.makeReturnValue(1, "Set attributes of a server used within the cluster\r\n"+
																	"  syntax: set cluster server <name> name=<new name of server>\r\n"+
																	"  syntax: set cluster server <name> address=<IPAddress of server>\r\n"+
																	"  syntax: set cluster server <name> role=active|offline|standby\r\n"+
																	"  syntax: set cluster server <name> capacity=<number from 1 to 100>", ctxCommand);
								}

								return ctxCommand.setResult(-4, sAttribute);
							}
							else
							{
								if(sAttribute.equals("servicenumber"))
								{
									// The value is written only to the service group named after
									// "wccp service".
									String sItem = sContainer.substring(wccpServiceStr.length()).trim();
	
									LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									m_wccpServiceGroupDataList.reset();

									while(m_wccpServiceGroupDataList.hasMoreElements())
									{
										WccpServiceGroupData		e = (WccpServiceGroupData)	m_wccpServiceGroupDataList.currentElement();
										// A non-numeric value returns -11 with no group changed.
										// An empty list skips the loop and reports success without
										// marking the block dirty.
										if(sItem.equalsIgnoreCase(e.getServiceName()))
										{
											try
											{
												// parseInt accepts a leading minus sign, and no
												// range is checked, so for example -5 is stored.
												e.setServiceNum(Integer.parseInt(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue()));
											}
											catch(NumberFormatException nfe)
											{
												return ctxCommand.setResult(-11, ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());
											}
										}
										m_wccpServiceGroupDataList.nextElement();
										// markDirty runs on every pass, matched or not, so any
										// non-empty list is marked dirty even when no service name
										// matches, and the command still reports success.
										markDirty();
									}
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
								else if(sAttribute.equals("type"))
								{
									// Every service whose name matches, ignoring case, gets the
									// raw string as its type; the loop does not stop at the first
									// match.
									String sItem = sContainer.substring(wccpServiceStr.length()).trim();

									LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									m_wccpServiceGroupDataList.reset();

									while(m_wccpServiceGroupDataList.hasMoreElements())
									{
										WccpServiceGroupData	e = (WccpServiceGroupData)	m_wccpServiceGroupDataList.currentElement();
										if(sItem.equalsIgnoreCase(e.getServiceName()))
											e.setTypeName(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());
										m_wccpServiceGroupDataList.nextElement();
										markDirty();
									}
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}

							    else if(sAttribute.equals("ports"))
								{
									// The ports value is stored as one raw string on each matching
									// service, without being split or parsed.
									String sItem = sContainer.substring(wccpServiceStr.length()).trim();
									LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									m_wccpServiceGroupDataList.reset();
									while(m_wccpServiceGroupDataList.hasMoreElements())
									{
										WccpServiceGroupData		e = (WccpServiceGroupData)	m_wccpServiceGroupDataList.currentElement();
										if(sItem.equalsIgnoreCase(e.getServiceName()))
											e.setPortNum(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());
										m_wccpServiceGroupDataList.nextElement();
										markDirty();
									}
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}

								else if(sAttribute.equals("hash"))
								{
									// The hash value is likewise stored raw on every matching
									// service.
									String sItem = sContainer.substring(wccpServiceStr.length()).trim();

									LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									m_wccpServiceGroupDataList.reset();
									
									while(m_wccpServiceGroupDataList.hasMoreElements())
									{
										WccpServiceGroupData		e = (WccpServiceGroupData)	m_wccpServiceGroupDataList.currentElement();
										if(sItem.equalsIgnoreCase(e.getServiceName()))
											e.setHash(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());
										m_wccpServiceGroupDataList.nextElement();
										markDirty();
									}
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
								else if(sAttribute.equals("routergroup"))
								{
									String sItem = sContainer.substring(wccpServiceStr.length()).trim();
									LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									m_wccpServiceGroupDataList.reset();
										while(m_wccpServiceGroupDataList.hasMoreElements())
										{
											WccpServiceGroupData		e = (WccpServiceGroupData)	m_wccpServiceGroupDataList.currentElement();
											// Same parsing rule as servicenumber: a non-numeric
											// value returns -11 before any group is changed.
											if(sItem.equalsIgnoreCase(e.getServiceName()))
											{
												try
												{
													e.setRouterGroup(Integer.parseInt(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue()));
												}
												catch(NumberFormatException nfe)
												{
													return ctxCommand.setResult(-11, ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());
												}
											}
											m_wccpServiceGroupDataList.nextElement();
											markDirty();
										}
										return TAPReturnValue.makeReturnValue(1,null, ctxCommand);

								}
								else if(sAttribute.equals("password"))
								{
									// The password is stored as given on each matching service;
									// get wccp service <name> password reads it back.
									String sItem = sContainer.substring(wccpServiceStr.length()).trim();
									
									LinkList m_wccpServiceGroupDataList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
									m_wccpServiceGroupDataList.reset();
									
									while(m_wccpServiceGroupDataList.hasMoreElements())
									{
										WccpServiceGroupData	e = (WccpServiceGroupData)	m_wccpServiceGroupDataList.currentElement();
										if(sItem.equalsIgnoreCase(e.getServiceName()))
											e.setPassword(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());
										m_wccpServiceGroupDataList.nextElement();
										markDirty();
									}
									return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
								}
							}
						}
					}
					// Reached when no set branch returned: a missing attribute without help, an
					// unknown routergroup attribute, or a container other than wccp, wccp
					// routergroup or wccp service, such as "wccp router 1".
					return ctxCommand.setResult(-11, sContainer);
			// A remove makes a real change only for a router group address. The other attributes
			// only give their help text, and without a help request they fall to the break and the
			// method returns null.
			case 4://remove
				if (sAttribute == null)
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(1, "Remove syslog alert to the appliance\r\n"+
																							"  syntax: remove alert [options] = <value>\r\n"+
																							"   options:\r\n"+
																							"     syslogserver  - syslog server\r\n"+
																							"     emailserver   - SMTP email server\r\n"+
																							"     emailreceipt  - email recipient\r\n"+
																							"   value = [ip address|hostname]", ctxCommand);
					}
					
					// A bare container with no attribute names nothing to remove, so it gives -4.
					return ctxCommand.setResult(-4, sContainer);
				}

				else
				{
					if (sContainer.equals("wccp"))
					{
						if (sAttribute.equals("proxyname"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "remove wccp proxyname is not supported", ctxCommand);
							} 
						}				
						else if (sAttribute.equals("farmname"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "remove wccp farmname is not supported", ctxCommand);
							} 
						}
						else if (sAttribute.equals("version"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
							return TAPReturnValue.makeReturnValue(1, "remove wccp version is not supported", ctxCommand);
							} 
						}
						else if(sAttribute.equals("router"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "remove wccp router is not supported", ctxCommand);
							} 
						}
						else if(sAttribute.equals("enable"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "remove wccp enable is not supported", ctxCommand);
							} 
						}
						else if(sAttribute.equals("cache"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "remove wccp cache is not supported", ctxCommand);
							} 
						}		
						else if (sAttribute.equals("routergroup"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "Remove the WCCP routergroup name\r\n"+
																	"  syntax: remove wccp routergroup=<name>\r\n"+
																	"\tname - name for a particular routergroup", ctxCommand);
							}			
						}
						else if (sAttribute.equals("service")) 
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "Remove the WCCP service name\r\n"+
																	"  syntax: remove wccp service=<name>\r\n"+
																	"\tname - name for a particular service", ctxCommand);
							}
						} 
					}
			else if(sContainer.startsWith("wccp routergroup"))
			{
				String wccpRouterStr = "wccp routergroup";
				//remove a router address from the router group
				if (sAttribute.equals("address")) 
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(1, "Remove the WCCP routergroup unicast address \r\n"+
																	"  syntax: remove wccp routergroup <name> address=<unicast ip address>", ctxCommand);
					}
					// The removal applies to the group at the cursor after reset().
					// The name in the command only shows up in the -4 result.
					String sItem = sContainer.substring(wccpRouterStr.length()).trim();	
					LinkList m_wccpRouterGroupDataList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
					m_wccpRouterGroupDataList.reset();
					if(m_wccpRouterGroupDataList.size()==0)
						return ctxCommand.setResult(-4, sItem);
					WccpRouterGroupData		e = (WccpRouterGroupData)	m_wccpRouterGroupDataList.currentElement();	
					// The argument's value is the address passed to removeIPAddress; no check here
					// says whether it was present.
					e.removeIPAddress(((TAPValue)rgtnvArg[iCurrentArg]).getStringValue());				
					markDirty();
					return TAPReturnValue.makeReturnValue(1,null, ctxCommand);
				}
				else if(sAttribute.equals("multicast"))
				{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(1, "remove wccp routergroup xxx multicast is not supported", ctxCommand);
						} 
				}
				else if (sAttribute.equals("groupaddress")) 
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(1, "Remove the WCCP routergroup groupaddress address \r\n"+
																	"  syntax: remove wccp routergroup <name> groupaddress=<ip address>", ctxCommand);
					}			 
				}
			}

					}
				
				// Every remove path that has not returned ends here.
				break;

	}

		// Null for any command index not handled above and for removes that changed nothing.
		return rgtrvResult;
	}


	/**
	 * Handles get (3), command 6, reload (7) and export (12) on a string argument, split into
	 * container and attribute as in the named-value invoke. Get returns one TAPExtendedValue per
	 * setting, named by its full setting path, and uses status 2 with a null value for an empty
	 * list or an unset field. Paths that break out of the switch, including command 6 and any get
	 * that matches nothing, write the config file when the dirty flag is set and then return null.
	 */
	public	TAPReturnValue[]	invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{

		TAPReturnValue[]	rgtrvResult = null;		
		// Collects the values for a multi-value reply; they are copied into an array of exact size
		// before returning.
		Vector vtrv = new Vector();
		String sCommandName = (String)ctxCommand.get("_COMMAND_TEXT");
		String sName = rgsArg[iCurrentArg].toLowerCase();
		int iContainer = sName.lastIndexOf((int)' ');
		String sContainer; 
		String sAttribute; 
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
		switch(idxCommand)
		{
			case 3://get
				if (sAttribute == null)
				{
					// An empty name returns nothing, though the dirty write after the switch still
					// runs.
					if(sContainer.length()==0)	
					{

						break;
					}
						
					else if (sContainer.equals("wccp"))
					{
						if (ctxCommand.containsKey("_Context_HelpRequest"))
						{
							return TAPReturnValue.makeReturnValue(1,"Get general information about WCCP\r\n  syntax: get wccp", ctxCommand);
						}
						// The summary lists the six single settings first, then each router group
						// name and each service name under one shared path, so several entries can
						// carry the name "wccp routergroup".
						vtrv.addElement(	TAPExtendedValue.newReturnValue(1,m_wccpMainDataBlock.getWccpEnable(), "wccp enable", 1, idxCommand == 3, ctxCommand));
						vtrv.addElement(	TAPExtendedValue.newReturnValue(1,m_wccpMainDataBlock.getCacheName(), "proxyname", 1, idxCommand ==3, ctxCommand));
						vtrv.addElement(	TAPExtendedValue.newReturnValue(1,m_wccpMainDataBlock.getGroupName(), "wccp farmname", 1, idxCommand == 3, ctxCommand));
						vtrv.addElement(	TAPExtendedValue.newReturnValue(1,m_wccpMainDataBlock.getWccpHomeRouter(), "wccp router", 1, idxCommand == 3, ctxCommand));
						vtrv.addElement(	TAPExtendedValue.newReturnValue(1,m_wccpMainDataBlock.getWccpCache(), "wccp cache", 1, idxCommand == 3, ctxCommand));
						vtrv.addElement(	TAPExtendedValue.newReturnValue(1,Integer.toString(m_wccpMainDataBlock.getVersion()), "wccp version", 1, idxCommand == 3, ctxCommand));

						LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference(); 	
						// An empty list shows as one status-2 entry with a null value.
						if((refWccpRouterList.size())==0)
						{
							vtrv.addElement(	TAPExtendedValue.newReturnValue(2,null, "wccp routergroup", 1, idxCommand == 3, ctxCommand));
						}
						// The loop then adds one entry per group; on an empty list it adds
						// nothing, so the status-2 entry stands alone.
						if(((refWccpRouterList.size())!=0) || ((refWccpRouterList)!=null))
						{
							refWccpRouterList.reset();			
							while (refWccpRouterList.hasMoreElements())
							{
								WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
								vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getName(), "wccp routergroup", 1, idxCommand == 3, ctxCommand));
								refWccpRouterList.nextElement();
							}	
						}
						LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
						if((refWccpServiceList.size())==0)
						{
							vtrv.addElement(	TAPExtendedValue.newReturnValue(2,null, "wccp service", 1, idxCommand == 3, ctxCommand));
						}
						boolean serviceGroupFlag=false;
						if(((refWccpServiceList.size())!=0) || ((refWccpServiceList)!=null))
						{
							refWccpServiceList.reset();
							while (refWccpServiceList.hasMoreElements())
							{
								WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();
								vtrv.addElement(	TAPExtendedValue.newReturnValue(1,e.getServiceName(), "wccp service", 1, idxCommand == 3, ctxCommand));
								refWccpServiceList.nextElement();
							}	
						}	
						rgtrvResult = new TAPReturnValue[vtrv.size()];
						vtrv.copyInto(rgtrvResult);
						return  rgtrvResult;
					}
					
				}
				else//process attribute
				{
					if (sContainer.equals("wccp"))//match "wccp" container
					{
						if (sAttribute.equals("enable"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP enable state\r\n  syntax: get wccp enable", ctxCommand);
							}

							return TAPExtendedValue.makeReturnValue(1,  m_wccpMainDataBlock.getWccpEnable(), "wccp enable", 1, idxCommand == 3, ctxCommand);
						}
						else if (sAttribute.equals("routergroup"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP routergroup for the appliance\r\n  syntax: get wccp routergroup", ctxCommand);
							}
				
							// Status 2 with no entries when there is no group; otherwise one entry
							// per group name.
							LinkList refWccpRouterList =  m_wccpMainDataBlock.getWccpRouterGroupListReference(); 	
							if(((refWccpRouterList.size()==0)||(refWccpRouterList==null)))
							{			
								return TAPReturnValue.makeReturnValue(2,null, ctxCommand);
							}
							if(((refWccpRouterList.size())!=0) || ((refWccpRouterList)!=null))
							{
								refWccpRouterList.reset();			
								while (refWccpRouterList.hasMoreElements())
								{
									WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getName(), "wccp routergroup", 1, idxCommand == 3, ctxCommand));
									refWccpRouterList.nextElement();
								}						
							}
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
	
						else if (sAttribute.equals("proxyname"))//get cache name
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP proxyname for the appliance\r\n  syntax: get wccp proxyname", ctxCommand);
							}

							return TAPExtendedValue.makeReturnValue(1,  m_wccpMainDataBlock.getCacheName(), "proxyname", 1, idxCommand == 3, ctxCommand);
						}

						else if (sAttribute.equals("farmname") ) //get group(farm) name
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP enable state\r\n  syntax: get wccp enable", ctxCommand);
							}

							return TAPExtendedValue.makeReturnValue(1,  m_wccpMainDataBlock.getGroupName(), "wccp farmname", 1, idxCommand == 3, ctxCommand);
						
						}

						else if (sAttribute.equals("router") ) //get router address
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP router for the appliance\r\n  syntax: get wccp router", ctxCommand);
							}

							return TAPExtendedValue.makeReturnValue(1,  m_wccpMainDataBlock.getWccpHomeRouter(), "wccp router", 1, idxCommand == 3, ctxCommand);
						
						}

						else if (sAttribute.equals("cache")) //get cache address
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP cache IP address\r\n  syntax: get wccp cache", ctxCommand);
							}

							return TAPExtendedValue.makeReturnValue(1,  m_wccpMainDataBlock.getWccpCache(), "wccp cache", 1, idxCommand == 3, ctxCommand);
						}
						else if (sAttribute.equals("version")) //get version number
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP version number\r\n  syntax: get wccp version", ctxCommand);
							}

							// The integer version is returned as text, for example "2".
							return TAPExtendedValue.makeReturnValue(1,  new Integer(m_wccpMainDataBlock.getVersion()).toString(), "wccp version", 1, idxCommand == 3, ctxCommand);

						}
						else if (sAttribute.equals("service"))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP service group\r\n  syntax: get wccp service", ctxCommand);
							}

							// Only the service at the cursor after reset() is returned, not every
							// service as in the summary above.
							LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference();
							refWccpServiceList.reset();
							boolean serviceGroupFlag=false;
							if(((refWccpServiceList.size()==0)||(refWccpServiceList==null)))
							{	
								return TAPReturnValue.makeReturnValue(2,null, ctxCommand);
							}
							if(refWccpServiceList.hasMoreElements())
							{
								WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();
								return TAPExtendedValue.makeReturnValue(1,e.getServiceName(), "wccp service", 1, idxCommand == 3, ctxCommand);
							}
						}
					}
					else if (sContainer.startsWith("wccp routergroup"))//match "wccp routergroup" container
					{
						String wccpRouterGroupStr = "wccp routergroup";
						// Under wccp routergroup the attribute decides the form. address,
						// multicast and groupaddress ask for one field of the group named in the
						// container; any other attribute is itself taken as a group name. For
						// example, "get wccp routergroup group1" splits into container "wccp
						// routergroup" and attribute "group1", and lists that whole group.
						if((sAttribute!=null)&&(!sAttribute.equals("address"))&&(!sAttribute.equals("multicast"))&&(!sAttribute.equals("groupaddress")))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "Set attributes of a router used within the routergroup\r\n"+
																"  syntax: get wccp routergroup <name> address\r\n"+
																"  syntax: get wccp routergroup <name> multicast\r\n"+
																"  syntax: get wccp routergroup <name> groupaddress", ctxCommand);
							}
							LinkList refWccpRouterList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
							refWccpRouterList.reset();					
							WccpRouterGroupData e = null;
							while(refWccpRouterList.hasMoreElements())
							{
								e=(WccpRouterGroupData)refWccpRouterList.currentElement();					
								if(sAttribute.equalsIgnoreCase(e.getName()))
								{
									// Each field goes under its full path, such as "wccp
									// routergroup group1 multicast". A group with no addresses
									// still gets one address entry holding the empty string.
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getName(),"wccp routergroup "+e.getName()+	" name", 1, idxCommand == 3, ctxCommand));

									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getMulticastEnable(),"wccp routergroup "+e.getName()+" multicast", 1, idxCommand == 3, ctxCommand));
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getMulticastGroupAddress(),"wccp routergroup "+e.getName()+" groupaddress", 1, idxCommand == 3, ctxCommand));
								
									Vector vt=e.getIPAddress();
									if(vt.size()==0)
									{
										vtrv.addElement(TAPExtendedValue.newReturnValue(	1,"","wccp routergroup "+e.getName()+" address", 1, idxCommand == 3, ctxCommand));
									}
									
									for (int i=0;i<vt.size();i++)
									{
										vtrv.addElement(TAPExtendedValue.newReturnValue(	1,(String)vt.elementAt(i),"wccp routergroup "+e.getName()+" address", 1, idxCommand == 3, ctxCommand));
									}
									// The walk continues after a match, so groups whose names are
									// equal when case is ignored are all listed.
									refWccpRouterList.nextElement();
								}
								else
								{
									refWccpRouterList.nextElement();
								}
							}
							// vtrv can be empty here only when no group matched, since each match
							// adds at least four entries: name, multicast, group address and at
							// least one address.
							if(vtrv.size()==0)
								return ctxCommand.setResult(-4, sAttribute);
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
						else if((sAttribute!=null)&&(sAttribute.equals("multicast")))
						{
							// For "wccp routergroup group1 multicast" the container is "wccp
							// routergroup group1", so sItem is "group1". It comes from lowercased
							// input and is compared with the stored names ignoring case.
							String sItem = sContainer.substring(wccpRouterGroupStr.length()).trim();
							
							LinkList refWccpRouterList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
							refWccpRouterList.reset();
							
							boolean routerGroupFlag=false;
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP routergroup attributes\r\n  syntax: get wccp routergroup <name> multicast\r\n    name - router group name", ctxCommand);
								}
							while(refWccpRouterList.hasMoreElements())
							{
								WccpRouterGroupData e=(WccpRouterGroupData)refWccpRouterList.currentElement();
								
								if(sItem.equalsIgnoreCase(e.getName()))
								{
									
									
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getMulticastEnable(),"wccp routergroup "+e.getName()+" multicast", 1, idxCommand == 3, ctxCommand));
									routerGroupFlag=true;
									refWccpRouterList.nextElement();
								}
								else
								{
									refWccpRouterList.nextElement();
								}
							
							}
							
							// The -4 result carries the group name that was looked for.
							if(!routerGroupFlag)
							{
								return ctxCommand.setResult(-4, sItem);
							}
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
						else if((sAttribute!=null)&&(sAttribute.equals("groupaddress")))
						{
							String sItem = sContainer.substring(wccpRouterGroupStr.length()).trim();
							
							LinkList refWccpRouterList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
							refWccpRouterList.reset();
							
							boolean routerGroupFlag=false;
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1,"Get the WCCP routergroup attributes\r\n  syntax: get wccp routergroup <name> groupaddress\r\n    name - router group name", ctxCommand);
								}
							while(refWccpRouterList.hasMoreElements())
							{
								WccpRouterGroupData e=(WccpRouterGroupData)refWccpRouterList.currentElement();
								if(sItem.equalsIgnoreCase(e.getName()))
								{
									// A matching group with no group address ends the call at once
									// with status 2, before any later match is looked at.
									if(((e.getMulticastGroupAddress()==null)||(e.getMulticastGroupAddress().equals(""))))
										return TAPReturnValue.makeReturnValue(2,null, ctxCommand);
									else
									{
										vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getMulticastGroupAddress(),"wccp routergroup "+e.getName()+" groupaddress", 1, idxCommand == 3, ctxCommand));
										routerGroupFlag=true;
										refWccpRouterList.nextElement();
									}
								}
								else
								{
									refWccpRouterList.nextElement();
								}
							}
							
							if(!routerGroupFlag)
							{
								return ctxCommand.setResult(-4, sItem);
							}
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
						
						else if((sAttribute!=null)&&(sAttribute.equals("address")))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "Get attributes of wccp routergroup used within the router\r\n"+
																	"  syntax: get wccp routergroup <name> address", ctxCommand);
							}

							String sItem = sContainer.substring(wccpRouterGroupStr.length()).trim();
							LinkList refWccpRouterList=m_wccpMainDataBlock.getWccpRouterGroupListReference();
							refWccpRouterList.reset();
							
							boolean routerGroupFlag=false;
							while(refWccpRouterList.hasMoreElements())
							{
								WccpRouterGroupData e=(WccpRouterGroupData)refWccpRouterList.currentElement();
								if(sItem.equalsIgnoreCase(e.getName()))
								{	
									// One entry per stored address, or a single empty-string entry
									// when the group has none.
									Vector v=e.getIPAddress();
									if(v.size()==0)
										{
											vtrv.addElement(TAPExtendedValue.newReturnValue(	1,"","wccp routergroup "+e.getName()+" address", 1, idxCommand == 3, ctxCommand));
										}	
										for(int i=0;i<v.size();i++)
										{
											vtrv.addElement(TAPExtendedValue.newReturnValue(	1,(String)v.elementAt(i),"wccp routergroup "+e.getName()+" address", 1, idxCommand == 3, ctxCommand));
										}
									
									routerGroupFlag=true;
									refWccpRouterList.nextElement();
								}
								else
								{
									refWccpRouterList.nextElement();
								}	
							}
							

							if(!routerGroupFlag)
							{
								return ctxCommand.setResult(-4, sItem);
							}
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
					}

					else if (sContainer.startsWith("wccp service"))//match "wccp service" container
					{

					    String wccpServiceStr = "wccp service";
						// On the bare wccp service container a help request returns its text;
						// without one it falls through to the name lookup below.
						if(( wccpServiceStr.length() == sContainer.length() ))
						{
							if (ctxCommand.containsKey("_Context_HelpRequest"))
							{
								return TAPReturnValue.makeReturnValue(1, "Set attributes of a server used within the cluster\r\n"+
																"  syntax: set cluster server <name> name=<new name of server>\r\n"+
																"  syntax: set cluster server <name> address=<IPAddress of server>\r\n"+
																"  syntax: set cluster server <name> role=active|offline|standby\r\n"+
																"  syntax: set cluster server <name> capacity=<number from 1 to 100>", ctxCommand);
							}
							
						}
						// Any attribute other than password is taken as the service name. "get
						// wccp service web-cache" splits into container "wccp service" and
						// attribute "web-cache" and returns that service's name and password
						// entries, while "get wccp service web-cache type" looks for a service
						// named type and returns -4.
						if((sAttribute!=null)&&(!sAttribute.equals("password")))
						{
							LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference(); 
							refWccpServiceList.reset();
							while(refWccpServiceList.hasMoreElements())
							{
								WccpServiceGroupData e=(WccpServiceGroupData)refWccpServiceList.currentElement();

								if(sAttribute.equalsIgnoreCase(e.getServiceName()))
								{									
									//name	
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getServiceName(), "wccp service "+e.getServiceName()+" name", 1, idxCommand == 3, ctxCommand));
								
									// service password
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getPassword(), "wccp service "+e.getServiceName()+" password", 1, idxCommand == 3, ctxCommand));
									refWccpServiceList.nextElement();
								}
								else
								{
									refWccpServiceList.nextElement();
								}
							}
							if(vtrv.size()==0)
								return ctxCommand.setResult(-4, sAttribute);
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}
						else if((sAttribute!=null)&&(sAttribute.equals("password")))
						{
							// sItem is the name between wccp service and password, for example
							// web-cache in "get wccp service web-cache password".
							String sItem = sContainer.substring(wccpServiceStr.length()).trim();
							
							LinkList refWccpServiceList = m_wccpMainDataBlock.getWccpServiceGroupListReference(); 	
							refWccpServiceList.reset();
							
							boolean serviceGroupFlag=false;
							while(refWccpServiceList.hasMoreElements())
							{
								WccpServiceGroupData e = (WccpServiceGroupData)refWccpServiceList.currentElement();					
								if(sItem.equalsIgnoreCase(e.getServiceName()))
								{
									// An empty or missing password returns status 2 at once.
									if(((e.getPassword()==null)||(e.getPassword().equals(""))))
									{
										return TAPReturnValue.makeReturnValue(2,null, ctxCommand);
									}
									else
									{
										vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getPassword(), "wccp service "+e.getServiceName()+" password", 1, idxCommand == 3, ctxCommand));
										serviceGroupFlag=true;
										refWccpServiceList.nextElement();
									}
								}
								else
								{
									refWccpServiceList.nextElement();
								}
							}
								
				
							if(!serviceGroupFlag)
							{	
								return ctxCommand.setResult(-4, sAttribute);
							}
							rgtrvResult = new TAPReturnValue[vtrv.size()];
							vtrv.copyInto(rgtrvResult);
							return rgtrvResult;
						}

						return ctxCommand.setResult(-4, sAttribute);
					}
				}

				break;
			// Does no work of its own but leaves the switch, so a pending change is written below.
			case 6:
				break;
			// Reload drops the in-memory block and reads the file again. Unsaved changes are lost,
			// the dirty flag stays as it was, and the method returns null without reaching the
			// write below.
			case 7:
				//reload the configuration from the file
				m_wccpMainDataBlock = null;
				m_wccpMainDataBlock=new WccpMainData("sys:\\etc\\proxy\\wccp.cfg");	
				return rgtrvResult;
			// Export always asks for extractable values (bExtract true).
			case 12: //export
				return wccpExport(rgsArg,iCurrentArg, ctxCommand,  sContainer, sAttribute,  true,  idxCommand);
			default:
				return rgtrvResult;
		}

		// Reached only through a break. The flag is not cleared after the write, so once any
		// change has been made, every later call that gets here writes the file again.
		if(isDirty())
          m_wccpMainDataBlock.WriteWccpCfgFile();
		return rgtrvResult;
	}


	/**
	 * Builds the export list. Any attribute is refused with -4; otherwise the six single settings
	 * are listed, then, when a cache address is set, each router group's name, multicast, group
	 * address and addresses. A null field becomes a status-2 entry whose flag is idxCommand == 12,
	 * while a set field uses bExtract.
	 */
	private TAPReturnValue[] wccpExport(String[] rgsArg, int iCurrentArg, Context ctxCommand, String sContainer, String sAttribute, boolean bExtract, int idxCommand)
	{

			TAPReturnValue[]	rgtrvResult = null;
			TAPReturnValue[]	rgtrv		= null;
			String[] rgsArgTemp = new String[1];

			Vector vtrv = new Vector();

			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(1,
													  "Get the list of alert that are part of the syslog\r\n"+
													  "  syntax: get alert", ctxCommand);
			}

		
			// Export works only on the whole wccp container.
			if(sAttribute!=null)
				return ctxCommand.setResult(-4, sAttribute);
			else

	
			{
				vtrv = new Vector();

				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(1, "Get general information about WCCP\r\n  syntax: get wccp", ctxCommand);
				}
	
				if (m_wccpMainDataBlock.getCacheName() == null)
					vtrv.addElement(TAPExtendedValue.newReturnValue(2, null, "proxyname", 1, idxCommand == 12, ctxCommand));
				else 
					vtrv.addElement(TAPExtendedValue.newReturnValue(1, m_wccpMainDataBlock.getCacheName(), "proxyname", 1, bExtract, ctxCommand));

				if (m_wccpMainDataBlock.getGroupName() == null)
					vtrv.addElement(TAPExtendedValue.newReturnValue(2, null, "wccp farmname", 1, idxCommand == 12, ctxCommand));
				else 
					vtrv.addElement(TAPExtendedValue.newReturnValue(1, m_wccpMainDataBlock.getGroupName(), "wccp farmname", 1, bExtract, ctxCommand));
			

				if (m_wccpMainDataBlock.getWccpHomeRouter() == null)
					vtrv.addElement(TAPExtendedValue.newReturnValue(2, null, "wccp router", 1, idxCommand == 12, ctxCommand));
				else 
					vtrv.addElement(TAPExtendedValue.newReturnValue(1, m_wccpMainDataBlock.getWccpHomeRouter(), "wccp router", 1, bExtract, ctxCommand));
			

				if (m_wccpMainDataBlock.getWccpEnable() == null)
					vtrv.addElement(TAPExtendedValue.newReturnValue(2,null,  "wccp enable", 1, idxCommand == 12, ctxCommand));
				else 
					vtrv.addElement(TAPExtendedValue.newReturnValue(1,  m_wccpMainDataBlock.getWccpEnable(), "wccp enable", 1, bExtract, ctxCommand));

				if (m_wccpMainDataBlock.getWccpCache() == null)
					vtrv.addElement(TAPExtendedValue.newReturnValue(2, null, "wccp cache", 1, idxCommand == 12, ctxCommand));
				else 
					vtrv.addElement(TAPExtendedValue.newReturnValue(1,  m_wccpMainDataBlock.getWccpCache(), "wccp cache", 1, bExtract, ctxCommand));

				// Integer.toString never returns null, so the version is always exported with
				// status 1.
				if (Integer.toString(m_wccpMainDataBlock.getVersion()) == null)
					vtrv.addElement(TAPExtendedValue.newReturnValue(2, null, "wccp version", 1, idxCommand == 12, ctxCommand));
				else 
					vtrv.addElement(TAPExtendedValue.newReturnValue(1,  Integer.toString(m_wccpMainDataBlock.getVersion()), "wccp version", 1, bExtract, ctxCommand));
				
				LinkList refWccpRouterList = m_wccpMainDataBlock.getWccpRouterGroupListReference(); 
				if((refWccpRouterList.size())!=0 || (refWccpRouterList)!=null)
				{
					refWccpRouterList.reset();			
					while (refWccpRouterList.hasMoreElements())
					{
						WccpRouterGroupData e = (WccpRouterGroupData)refWccpRouterList.currentElement();
						
						//router groups are exported only when a cache address is set
						if(m_wccpMainDataBlock.getWccpCache() != null)
						{
							vtrv.addElement(TAPExtendedValue.newReturnValue(1,e.getName(), "wccp routergroup", 1, bExtract, ctxCommand));
							vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getMulticastEnable(),"wccp routergroup "+e.getName()+" multicast", 1, bExtract, ctxCommand));
										
											
							if((e.getMulticastGroupAddress() == null))
								vtrv.addElement(TAPExtendedValue.newReturnValue(2,null, "wccp routergroup "+e.getName()+" groupaddress", 1, idxCommand == 12, ctxCommand));
							else
								vtrv.addElement(TAPExtendedValue.newReturnValue(	1,e.getMulticastGroupAddress(),"wccp routergroup "+e.getName()+" groupaddress", 1, bExtract, ctxCommand));
							// Each address gets its own entry under "... address"; a group with
							// none gets one status-2 entry instead, unlike get, which uses an
							// empty string.
							Vector vt=e.getIPAddress();
							if(vt.size()!=0)
							{
								for (int i=0;i<vt.size();i++)
									vtrv.addElement(TAPExtendedValue.newReturnValue(	1,(String)vt.elementAt(i),"wccp routergroup "+e.getName()+" address", 1, bExtract, ctxCommand));
							}
							else
								vtrv.addElement(TAPExtendedValue.newReturnValue(2,null, "wccp routergroup "+e.getName()+" address", 1, idxCommand == 12, ctxCommand));
									
						}
						// nextElement sits outside the cache test, so the loop advances on every
						// pass.
						refWccpRouterList.nextElement();
					}						
				}
				rgtrvResult = new TAPReturnValue[vtrv.size()];
				vtrv.copyInto(rgtrvResult);




				return rgtrvResult;
			}


	}

	private int isExportable(String sContainerContext, String sItem)
	{
	
		return 0;
	}

	private boolean exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn)
	{
		boolean bReturn = true;
	
		
		return bReturn;
	}

	private TAPNamedValue findParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand, boolean bIgnoreCurrent)
	{
		TAPNamedValue tnvReturn = null;

		
		return tnvReturn;
	}

	/**
	 * Returns the first group whose name equals sName when case is ignored, or null. It resets the
	 * list's cursor and leaves it on the match, or past the end, so a caller that walks the list
	 * afterwards must reset it first.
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

	private void markDirty()
	{
		m_bDirty = true;
	}

	/**
	 * Only the constructor calls this, to clear the flag after its own write.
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

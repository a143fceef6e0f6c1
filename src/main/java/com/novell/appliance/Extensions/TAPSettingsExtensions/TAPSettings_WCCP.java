package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.WccpData;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.WccpSettingsAccess;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.util.Hashtable;
import java.util.Vector;

public class TAPSettings_WCCP implements interfaceTAPSettingsExtension,
										 ApplianceConstants,
										 LocalizedStrings, 
										 CommandStrings,
										 LocalizedServerStrings
{

	private static final String RECURSIVE_DESCENT_TAG = "_Recursion_Into_Wccp_";

	public TAPSettings_WCCP()
	{
		// Field initializers have already run at this point, so the config file has been read
		// before the flag is cleared.
		setDirty(false);

	} //  End constructor TAPSettings_WCCP

// Executer

	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;

	public void setExecuter( ApplianceTransactionExecuter ate )
	{
		// Only the first executer is kept; later calls are ignored.
		if (m_ate == null)
			m_ate = ate;

	}  //  end setExecuter

	public void initializeInstance()
	{
		if (m_bInitialized == false)
		{
			m_bInitialized = true;
		}

	}  //  end initializeInstance

// wccp settings

	private WccpSettingsAccess m_wsa = new WccpSettingsAccess( "sys:\\etc\\proxy\\wccp.cfg" );
	/**
	 * Read once when the object is built. Later set commands modify this object until save writes
	 * it back or discard reloads it.
	 */
	private WccpData m_data = m_wsa.getData();

// shared data members

	private Vector m_vRouters;
	private boolean m_bDirty;      // wccp settings (WccpData) have changed but not saved back
	private boolean m_bWccpRunning;

// interface TAPSettingsExtensions

	public String[] publishContexts()
	{
		String[] sReturn = {
			"wccp",
			"wccp enable",
			"wccp proxyname",
			"wccp farmname",
			"wccp router",
			"wccp cache"
		};

		return sReturn;

	}  //  end publishContexts

	public String listContainerItems( int enumType, int idxCommand, String sContainer )
	{
		// Only the top level lists the "wccp" container, and only for commands 1, 3, 6 and 7.
		// Nested containers get null.
		if (sContainer.equals("") == true)
		{
			switch (idxCommand)
			{
				case 1:
				case 3:
				case 6:
				case 7:
					return "  wccp\t        - settings for configuring WCCP cache farm memberships";
			}
		}
		else
		{
			return null;
		}

		return null;

	}  //  end listContainerItems

	public String verifyContainerItem( String sContainerContext, String sItem )
	{
		// "?" is accepted at every level.
		if (sItem.equals( "?" ))
		{
			return sItem;
		}

		if (sContainerContext.equals( "" ))
		{
			if (sItem.equals( "wccp" ))
			{
				return sItem;
			}
		}
		else if (sContainerContext.equals( "wccp" ))
		{
			// These names must match the branches in both invoke methods and the list in
			// isExportable.
			if (sItem.equals( "enable" ) || sItem.equals( "proxyname" ) ||
			    sItem.equals( "farmname" ) || sItem.equals( "router" ) ||
				sItem.equals( "cache" ) )
			{
				return sItem;
			}
		}

		return null;

	}  //  end verifyContainerItem

	public String exposeInvalidCommand( String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand )
	{
		return null;

	} // end exposeInvalidCommand

	//interface TAPSettingsExtension
 	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
 	{
 		TAPReturnValue[] rgtrvResult = null;
		// The context is used as a Hashtable throughout. "_COMMAND_TEXT" supplies the command name
		// for error results, and "_Context_HelpRequest" switches any branch to returning help
		// text.
		String sCommandName = (String)((Hashtable)(ctxCommand)).get( "_COMMAND_TEXT" );
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		// Only commands 1, 2 and 4 reject an empty name with -6. The others go on with container
		// "" and a null attribute.
		if (sName.equals( "" ) == true)
		{
			switch (idxCommand)
			{
				case 1:   // set - missing parameter
				case 2:
				case 4:
					return ctxCommand.setResult( TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName );
				default:
					break;
			}
		}

		// sContainer will be everything up to the last space in sName.
		// sAttribute will be everything past the last space in sName.
		String sContainer;
		String sAttribute;

		// Splits on the last space. For example, "wccp router" gives container "wccp" and
		// attribute "router", while "wccp" gives container "wccp" and a null attribute.
		int iContainer = sName.lastIndexOf( ' ' );
		if( iContainer == -1 )
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring( 0, iContainer );
			sAttribute = sName.substring( iContainer+1 );
		}

		//  at this point:
		//    sName = "something" or "container something", any container
		//    sContainer = "" or the full container context
		//    sAttribute = null or one item identifier

		switch (idxCommand)
		{
			case 1:   // set
				if (sAttribute == null)
				{
					if (sContainer.equals( "wccp" ) == true)
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Set WCCP options\r\n"+
								"  enable       - set the WCCP enable state\r\n"+
								"  proxyname    - set the WCCP name for the appliance\r\n"+
								"  farmname     - set the WCCP cache farm name of router\r\n"+
								"  router       - set the WCCP router IP address\r\n"+
								"  cache        - set the WCCP cache IP address", ctxCommand );
						}
					}

				} // end if (sAttribute == null)
				else if (sContainer.equals( "wccp" ) == true)
				{
					if (sAttribute.equals( "enable" ) == true)
					{
						// Help is checked before the value is read, so a help request never
						// changes the settings or the dirty flag.
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Set the WCCP enable state\r\n"+
								"  syntax: set wccp enable=yes|no", ctxCommand );
						}

						boolean bEnable = ((TAPValue)rgtnvArg[iCurrentArg]).getbooleanValue( false );

						// try to set enable (if it succeeds the data has changed)
						if (m_data.setEnable( bEnable ))
						{
							//  load the wccp Module, if enabling and transparent prox is enable
							//    otherwise unload the wccp Module
							boolean bTProxyEnable = false;
							String[] rgArgs = new String[1];
							rgArgs[0] = "transparent enable";
							TAPReturnValue[] rgReturn = null;
							// Needs setExecuter to have been called first, since m_ate starts out
							// null.
							rgReturn = m_ate.invoke( "get", rgArgs, ctxCommand );
							if (rgReturn != null)
							{
								if (rgReturn.length == 1)
								{
									if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
									{
										bTProxyEnable = 
											((String)((TAPValue)(rgReturn[0])).getValue()).equalsIgnoreCase( "yes" );
									} // end if status was success
								}  // end if 1 return value
							} // end rgReturn != null

							// The load flag is true only when enabling and "transparent enable"
							// reads back "yes" from a single status-1 result. Any other reply
							// counts as off. It is recomputed only when the enable value actually
							// changed.
							m_data.setLoad( bEnable && bTProxyEnable);

							markDirty();
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

						} // enable data actually changed
					} // end if sAttribute = "enable"
					else if (sAttribute.equals( "proxyname" ) == true)
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Set the WCCP name for the appliance\r\n"+
								"  syntax: set wccp proxyname=<proxy name>\r\n" +
								"\tproxyname - WCCP name of the appliance", ctxCommand );
						}

						// try to set proxyname (if it succeeds the data has changed)
						if (m_data.setProxyName( ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue() ))
						{
							markDirty();
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

						} // endif proxyname data actually changed
					} // end if sAttribute = "proxyname"
					else if (sAttribute.equals( "farmname" ) == true)
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Set the WCCP cache farm name of router\r\n"+
								"  syntax: set wccp farmname=<proxy name>\r\n" +
								"\tfarmname - WCCP cache farm name of the router", ctxCommand );
						}
						// try to set farmname (if it succeeds the data has changed)
						if (m_data.setFarmName( ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue() ))
						{
							markDirty();
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

						} // endif farmname data actually changed
					} // end if sAttribute = "farmname"
					else if (sAttribute.equals( "router" ) == true)
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Set the WCCP router IP address\r\n"+
								"  syntax: set wccp router=<IPAddress>\r\n" +
								"\trouter - IP address of the WCPP router", ctxCommand );
						}

						// try to set router (if it succeeds the data has changed)
						if (m_data.setRouter( ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue() ))
						{
							markDirty();
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

						} // endif router data actually changed
					} // end if sAttribute = "router"
					else if (sAttribute.equals( "cache" ) == true)
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Set the WCCP cache IP address\r\n"+
								"  syntax: set wccp cache=<IPAddress>\r\n" +
								"\tcache - IP address of the WCPP cache", ctxCommand );
						}

						// try to set cache (if it succeeds the data has changed)
						if (m_data.setCache( ((TAPValue)rgtnvArg[iCurrentArg]).getStringValue() ))
						{
							markDirty();
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );

						} // endif cache data actually changed
					} // end if sAttribute = "cache"

					// if we got any further then the indicated parameter was invalid
					return ctxCommand.setResult( TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute );

				} // end if sAttribute != null

				// Reached for any container other than "wccp", and for "set wccp" without a help
				// request.
				return ctxCommand.setResult( TAP_ERROR_INVALID_PARAMETER_VALUE, sContainer );

		} // end switch

		return rgtrvResult;

  } // end invoke(1)

	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
 	{
		TAPReturnValue[] rgtrvResult = null;
		String sCommandName = (String)((Hashtable)(ctxCommand)).get( "_COMMAND_TEXT" );
		String sName = rgsArg[iCurrentArg].toLowerCase();

		// Commands 6, 7, 9 and 10 act only on an empty name. With any other name they fall through
		// to the switch below and return null.
		if (sName.equals( "" ) == true)
		{
			switch (idxCommand)
			{
				case 5:   // missing parameter
				case 8:
					return ctxCommand.setResult( TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName );
				case 6:   // save
					// Writes only when something changed. The settings are handed over before
					// write so the file receives the edited values, and the dirty flag is cleared
					// only after write returns.
					if (isDirty() == false)
					{
						return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );
					}

					//  store back the wccp controlled values
					m_wsa.setWccpSettings( m_data );
					m_wsa.write();

					setDirty( false );
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );
				case 7:   // discard
					// Uses the same path as the field initializer, so the two must change
					// together. Unsaved edits are dropped by replacing m_data with freshly read
					// data.
					m_wsa = new WccpSettingsAccess ( "sys:\\etc\\proxy\\wccp.cfg" );
					m_data = m_wsa.getData();

					setDirty( false );
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );
				case 9:   // nothing to do
				case 10:
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null, ctxCommand );
			}
		}

		// sContainer will be everything up to the last space in sName.
		// sAttribute will be everything past the last space in sName.
		String sContainer;
		String sAttribute;

		int iContainer = sName.lastIndexOf( ' ' );
		if( iContainer == -1 )
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring( 0, iContainer );
			sAttribute = sName.substring( iContainer+1 );
		}

		//  at this point:
		//    sName = "something" or "container something", any container
		//    sContainer = "" or the full container context
		//    sAttribute = null or one item identifier

		switch (idxCommand)
		{
			case 3:   // get
			case 12:
				Vector vReturn = new Vector();
				String[] rgs = new String[1];
				boolean bvalid = true;

				if (sAttribute == null)
				{
					if (sContainer.length() == 0)
					{
						// set recursive descent tag
						ctxCommand.put( RECURSIVE_DESCENT_TAG );

						// Recurses through the "wccp" group, which in turn exports each of the
						// five items. The context is tagged first so the nested calls run under
						// the same context.
						exportSetting( "wccp", idxCommand, ctxCommand, vReturn );
					}
					else if (sContainer.equals( "wccp" ) == true)
					{
						// get all settings in the indicated "wccp" group

						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							// A help request on the group returns only the help text and skips the
							// recursive export.
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, 
								"Get general information about WCCP\r\n" +
								"  syntax: get wccp", ctxCommand );
						}

						// build and invoke recursively
						exportSetting( "wccp enable", idxCommand, ctxCommand, vReturn );
						exportSetting( "wccp proxyname", idxCommand, ctxCommand, vReturn );
						exportSetting( "wccp farmname", idxCommand, ctxCommand, vReturn );
						exportSetting( "wccp router", idxCommand, ctxCommand, vReturn );
						exportSetting( "wccp cache", idxCommand, ctxCommand, vReturn );
					} // end else if (sContainer.equals( "wccp" ))
					else
					{
						bvalid = false;
					}
				}

				// if sAttribute != null
				else if (sContainer.equals( "wccp" ) == true)
				{
					if (sAttribute.equals( "enable" ))
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Get the WCCP enable state\r\n"+
								"  syntax: get wccp enable", ctxCommand );
						}

						// The flag is true only for command 12; command 3 passes false. The same
						// holds for the four items below.
						return TAPExtendedValue.makeReturnValue( 
								TAP_RESULT_SUCCESS,
								m_data.getEnable() ? "yes" : "no",
								"wccp enable",
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand );

					} // end if sAttribute = "enable"
					else if (sAttribute.equals( "proxyname" ))
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Get the WCCP name of the appliance\r\n"+
								"  syntax: get wccp proxyname", ctxCommand );
						}

						return TAPExtendedValue.makeReturnValue( 
								TAP_RESULT_SUCCESS,
								m_data.getProxyName(),
								"wccp proxyname",
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand );

					} // end if sAttribute = "proxyname"
					else if (sAttribute.equals( "farmname" ))
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Get the WCCP cache farm name of the router\r\n"+
								"  syntax: get wccp farmname", ctxCommand );
						}

						return TAPExtendedValue.makeReturnValue( 
								TAP_RESULT_SUCCESS,
								m_data.getFarmName(),
								"wccp farmname",
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand );

					} // end if sAttribute = "farmname"
					else if (sAttribute.equals( "router" ))
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Get the WCCP router IP address\r\n"+
								"  syntax: get wccp router", ctxCommand );
						}

						return TAPExtendedValue.makeReturnValue( 
								TAP_RESULT_SUCCESS,
								m_data.getRouter(),
								"wccp router",
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand );

					} // end if sAttribute = "router"
					else if (sAttribute.equals( "cache" ))
					{
						if (((Hashtable)(ctxCommand)).containsKey( "_Context_HelpRequest" ))
						{
							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, "Get the WCCP cache IP address\r\n"+
								"  syntax: get wccp cache", ctxCommand );
						}

						return TAPExtendedValue.makeReturnValue( 
								TAP_RESULT_SUCCESS,
								m_data.getCache(),
								"wccp cache",
								TAP_TRV_FLAG_SINGLE,
								idxCommand == 12,
								ctxCommand );

					} // end if sAttribute = "cache"

				} // end if (sContainer.equals("wccp"));
				else
				{
					bvalid = false;
				}

				// An unknown item under "wccp" leaves bvalid true with nothing collected, so it is
				// reported as "not configured" with status 2, not as an error.
				if (bvalid)
				{
					if (vReturn.size() == 0)
					{
						// Status 2 is also reached when every recursive export was dropped.
						return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS_EMPTY, sName+" is not configured", ctxCommand );
					}
	
					rgtrvResult = new TAPReturnValue[vReturn.size()];
					vReturn.copyInto( rgtrvResult );
					ctxCommand.setResult( TAP_RESULT_SUCCESS );

					return rgtrvResult;
				}

				break;

		} // end switch

		return rgtrvResult;

  } // end invoke(2)

	//  return 1 if the item is in the container
  private int isExportable(String sContainerContext, String sItem)
  {
		// Returns 1 only for the five items of the "wccp" container; everything else returns 0.
		if (sContainerContext.equals("wccp"))
		{
			if (sItem.equals("enable") || sItem.equals("proxyname") ||
			    sItem.equals("farmname") || sItem.equals("router") ||
				sItem.equals("cache"))
			{
				return 1;
			}
		}

 		return 0; 
	
  } // end isExportable

  /**
   * Runs invoke again on a single name and appends every result with status 1 or 2, so nested "not
   * configured" answers are kept. Other statuses are dropped silently, and the return value is
   * always true.
   */
  private boolean exportSetting( String sName, int idxCommand, 
								Context ctxCommand, Vector vReturn )
  {
	String[] rgs = new String[1];
	rgs[0] = sName;
	TAPReturnValue[] rgtrvResult = invoke( idxCommand, rgs, 0, ctxCommand );
  	int iStatus = rgtrvResult[0].getStatus();
	if (rgtrvResult == null || (iStatus != TAP_RESULT_SUCCESS && iStatus != TAP_RESULT_SUCCESS_EMPTY))
	{
		return true;
	}

	for (int i = 0; i < rgtrvResult.length; i++)
	{
		vReturn.addElement( rgtrvResult[i] );
	}

	return true;

  } // end exportSetting

  private TAPNamedValue findParameter(
	String sName,
	TAPNamedValue[] rgtnvArg,
	int iCurrentArg,
	Context ctxCommand,
	boolean bIgnoreCurrent )
  {
	TAPNamedValue tnvReturn = null;
	int imax = rgtnvArg.length;
	for (int icur = 0; icur < imax; icur++)
	{
		// With bIgnoreCurrent true the current argument is scanned as well; with false it is
		// skipped. Names are compared case-sensitively, unlike invoke, which lowercases.
		if (bIgnoreCurrent || (icur != iCurrentArg))
		{
			if (sName.equals( rgtnvArg[icur].getName()))
			{
				String sNameTag = "< Parameter Check: "+sName+" >";

				// Each match is recorded in the context under a per-name tag. A second sighting of
				// the same name, even from a later call sharing this context, sets -10 and returns
				// null.
				if (((Hashtable)(ctxCommand)).get( sNameTag ) != null)
				{
					ctxCommand.setResult( TAP_ERROR_DUPLICATE_VALUES_GIVEN );
					return null;
				}

				((Hashtable)(ctxCommand)).put( sNameTag, rgtnvArg[icur] );

				tnvReturn = rgtnvArg[icur];
			}
		}
	}

	return tnvReturn;

  }  // end findParameter

  private void markDirty()
  {
  	m_bDirty = true;

  }  // end markDirty

  private void setDirty( boolean bDirty )
  {
  	m_bDirty = bDirty;

  }  // end setDirty

  private boolean isDirty()
  {
  	return m_bDirty;

  }  // end isDirty
}

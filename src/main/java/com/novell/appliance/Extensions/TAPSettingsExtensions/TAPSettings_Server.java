package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;
import com.novell.service.registry.RegistryKeyFactory;

import java.util.Vector;

/**
 * Implements the appliance settings TAP extension for floppy settings. This
 * interface manages saving a floppy copy, polling for the floppy, and
 * setting the poll interval.
 * 
 * <pre><code>
 * SET FLOPPY POLL=YES|NO
 *  SET FLOPPY INTERVAL=seconds
 *  SET FLOPPY SAVEONAPPLY=YES|NO
 * </code></pre>
 */

public class TAPSettings_Server implements interfaceTAPSettingsExtension,
		ApplianceConstants, LocalizedStrings, CommandStrings,
		LocalizedServerStrings
{
	/** The Appliance key in the registry */
	private static final String REGISTRYKEY_APPLIANCE = "Appliance";
	/** The CommitCopy value in the registry */
	private static final String REGISTRYVALUE_COMMITCOPY = "CommitCopy";
	/** The FloppyCheck value in the registry */
	private static final String REGISTRYVALUE_FLOPPYCHECK = "FloppyCheck";
	/** The FloppyInterval value in the registry */
	private static final String REGISTRYVALUE_FLOPPYINTERVAL = "FloppyInterval";

	/** The default interval in seconds between polls for the floppy drive. */
	private static final int FLOPPYCHECK_INTERVAL_DEFAULT = 120;

	/** Reference to the Transaction Executer */
	private ApplianceTransactionExecuter m_ate = null;

	/** Has this instance finished its initialization? */
	private boolean m_bInitialized = false;

	/**
	 * Whether a copy of the settings is written to the floppy on apply.
	 */
	private boolean m_bCommitCopy = false;

	/**
	 * Whether the floppy drive is polled for an inserted disk.
	 */
	private boolean m_bFloppyCheck = false;

	/**
	 * Number of seconds between polls of the floppy drive.
	 */
	private int m_iFloppyCheckInterval = FLOPPYCHECK_INTERVAL_DEFAULT;

	/**
	 * Set if the save on apply setting has changed and needs to be saved.
	 */
	private boolean m_bDirtyCommit = false;

	/**
	 * Set if the poll on/off setting has changed and needs to be applied.
	 */
	private boolean m_bDirtyPolling = false;

	/**
	 * Set if the interval setting has changed and needs to be applied.
	 */
	private boolean m_bDirtyInterval = false;

	/**
	 * Obtain reference to the Transaction Executer.
	 * 
	 * @param ate
	 *            Reference to the Transaction Executer
	 */
	public void setExecuter( ApplianceTransactionExecuter ate )
	{
		// The first non-null executer stays in place and later calls are ignored. Passing null
		// leaves the slot open for a later call.
		if( m_ate == null )
		{
			m_ate = ate;
		}
	}

	/**
	 * One shot to finish the initialization of the interface.
	 */
	public void initializeInstance()
	{
		// The flag is set first, so any later call is a no-op. setExecuter must already have
		// supplied a non-null executer, or the call below fails.
		if( !m_bInitialized )
		{
			// Finished initializing
			m_bInitialized = true;

			// Get current settings
			readFloppySettings();

			// Pass the polling settings to the executer
			m_ate.setFloppyCheck( m_bFloppyCheck, m_iFloppyCheckInterval );
		}
	}

	/**
	 * List the contexts this extension handles (sans leading keyword and
	 * underneath the appliance settings). Remember this is just the name under
	 * the settings keyword and not the command level.
	 */
	public String[] publishContexts()
	{
		// A new array is built on each call, so callers may change it.
		String[] sReturn =
		{ "resetlevel", "floppy", "floppy poll", "floppy interval",
				"floppy saveonapply" };
		return sReturn;
	}

	/**
	 * List all contexts relative to the command and specified context in use.
	 * This would not normally be a context itself, but the function exists to
	 * allow the recursion of checking down the context line.
	 * 
	 * @param enumType
	 *            Command line component type
	 * @param idxCommand
	 *            Command index needing context research
	 * @param sContainer
	 *            Container name that is stored elsewhere
	 * @return A description of the contexts possible, or null
	 */
	public String listContainerItems( int enumType, int idxCommand,
			String sContainer )
	{
		// Only the top-level container lists floppy, and only for command indexes 1, 3, 6 and 7.
		// sContainer must not be null.
		if( sContainer.equals( "" ) )
		{
			switch( idxCommand )
			{
				case 1:
				case 3:
				case 6:
				case 7:
				{
					return "  floppy\t- settings for use of the floppy drive on the appliance";
				}
			}
		}
		return null;
	}

	/**
	 * Verify a context is valid in relation to its container
	 * 
	 * @param sContainerContext
	 *            Name of the container context
	 * @param sItem
	 *            Name of the command line context to verify
	 * @return The item if valid, otherwise null
	 */
	public String verifyContainerItem( String sContainerContext, String sItem )
	{
		// "?" is accepted at every level before the container is checked. sContainerContext must
		// not be null.
		if( sItem.equals( "?" ) )
		{
			return sItem;
		}

		if( sContainerContext.equals( "" ) )
		{
			if( sItem.equals( "resetlevel" ) )
			{
				return sItem;
			}
			else
				if( sItem.equals( "floppy" ) )
				{
					return sItem;
				}
		}
		else
			if( sContainerContext.equals( "floppy" ) )
			{
				if( sItem.equals( "poll" ) || //
						sItem.equals( "interval" ) || //
						sItem.equals( "saveonapply" ) )
				{
					return sItem;
				}
			}
		return null;
	}

	/**
	 * Give a context a chance to intercept an invalid command exposure.
	 * 
	 * @param sCommandName
	 *            The name of the command for this transaction
	 * @param sCommandLIne
	 *            The entire command line for this transaction
	 * @param rgoArg
	 *            The arguments for this transaction
	 * @param iCurrentArg
	 *            The argument where command resolution failed
	 * @param ctxCommand
	 *            Context for this transaction
	 * @return Something other than null as a return value if handled.
	 */
	public String exposeInvalidCommand( String sCommandName,
			String sCommandLIne, Object[] rgoArg, int iCurrentArg,
			Context ctxCommand )
	{
		// This extension never intercepts an invalid command.
		return null;
	}

	/**
	 * Perform the command indicated on this extension's interface.
	 * 
	 * @param idxCommand
	 *            Command index that was determined
	 * @param rgtnvArg
	 *            Array of named values to complete the command structure
	 * @param iCurrentArg
	 *            Current argument to evaluate again the command
	 * @param ctxCommand
	 *            Context for this transaction
	 * @return Array of return values (or null)
	 */
	public TAPReturnValue[] invoke( int idxCommand, TAPNamedValue[] rgtnvArg,
			int iCurrentArg, Context ctxCommand )
	{
		TAPReturnValue[] rgtnvResult = null;

		// Get command name
		String sCommandName = (String)ctxCommand.get( "_COMMAND_TEXT" );

		// Extract the setting type
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		// For command indexes 1, 2 and 4 an empty name is an error. Other indexes fall through to
		// an empty container that matches nothing, and null is returned.
		if( sName.equals( "" ) )
		{
			switch( idxCommand )
			{
				case 1:
				case 2:
				case 4:
				{
					return ctxCommand.setResult( TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName );
				}
			}
		}

		// Parse the optional attribute in the name
		String sContainer, sAttribute;
		// Split at the first space only. Example: "floppy poll" gives container "floppy" and
		// attribute "poll". "floppy poll x" gives attribute "poll x", which matches no setting.
		int iContainer = sName.indexOf( ' ' );

		// Separate the context from the rest of the name
		if( iContainer == -1 )
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring( 0, iContainer );
			sAttribute = sName.substring( iContainer + 1 );
		}

		// Based on the setting, proceed to invoke the proper command
		if( sContainer.equals( "floppy" ) )
		{
			// Only the set command is accepted here
			if( idxCommand != 1 )
			{
				return ctxCommand.setResult( TAP_ERROR_INVALID_COMMAND, sName );
			}

			// Expect a name for this type of entry
			if( sAttribute == null )
			{
				// A help request is answered before any value is read, so nothing changes.
				if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
				{
					return TAPReturnValue
							.makeReturnValue( TAP_RESULT_SUCCESS,
									"Set the use of the floppy drive\r\n" + //
											"  syntax: set floppy saveonapply=yes|no, poll=yes|no, interval=<seconds>\r\n"
											+ //
											"  saveonapply\t- write a copy of the settings to the floppy on apply\r\n"
											+ //
											"  poll\t\t- appliance will check the floppy for an inserted disk\r\n"
											+ //
											"  interval\t- number of seconds between checks for a floppy",
									ctxCommand );
				}
				return ctxCommand.setResult( TAP_ERROR_TOO_FEW_PARAMETERS, sName );
			}
			else
				if( sAttribute.equals( "poll" ) )
				{
					if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
					{
						return TAPReturnValue
								.makeReturnValue( TAP_RESULT_SUCCESS,
										"Set the polling feature for the floppy drive\r\n"
												+ //
												"  syntax: set floppy poll=yes|no\r\n"
												+ //
												"  poll\t\t- appliance will check the floppy for an inserted disk",
										ctxCommand );
					}

					boolean bVal = rgtnvArg[iCurrentArg]
							.getbooleanValue( false );

					// Update setting
					if( bVal != m_bFloppyCheck )
					{
						m_bFloppyCheck = bVal;
						m_bDirtyPolling = true;
					}
					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null,
							ctxCommand );
				}
				else
					if( sAttribute.equals( "interval" ) )
					{
						if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
						{
							return TAPReturnValue
									.makeReturnValue( TAP_RESULT_SUCCESS,
											"Set the interval for polling the floppy drive\r\n"
													+ //
													"  syntax: set floppy interval=<seconds>\r\n"
													+ //
													"  interval\t- number of seconds between testing for a floppy",
											ctxCommand );
						}

						// Get new value
						int i = rgtnvArg[iCurrentArg]
								.getintValue();

						// Make sure it's in a reasonable range
						if( i < 1 )
						{
							return ctxCommand
									.setResult(
											TAP_ERROR_VALUE_TOO_SMALL,
											sAttribute
													+ " cannot be smaller than "
													+ Integer.toString( 1 ) );
						}
						else
							if( i > 60 * 60 * 24 )
							{
								return ctxCommand
										.setResult(
												TAP_ERROR_VALUE_TOO_LARGE,
												sAttribute
														+ " cannot be larger than "
														+ Integer
																.toString( 60 * 60 * 24 ) );
							}

						// Update checkpoint
						if( i != m_iFloppyCheckInterval )
						{
							// Update setting
							m_iFloppyCheckInterval = i;
							m_bDirtyInterval = true;
						}

						return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
								null, ctxCommand );
					}
					else
						if( sAttribute.equals( "saveonapply" ) )
						{
							if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
							{
								return TAPReturnValue
										.makeReturnValue( TAP_RESULT_SUCCESS,
												"Set the save on apply feature\r\n"
														+ //
														"  syntax: set floppy saveonapply=yes|no\r\n"
														+ //
														"  saveonapply\t- write a copy of the settings to the floppy on apply",
												ctxCommand );
							}

							boolean bVal = rgtnvArg[iCurrentArg]
									.getbooleanValue( false );

							// Update setting
							if( bVal != m_bCommitCopy )
							{
								m_bCommitCopy = bVal;
								m_bDirtyCommit = true;
							}

							return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
									null, ctxCommand );
						}

			// Unknown attribute
			return ctxCommand.setResult( TAP_ERROR_INVALID_COMMAND, sAttribute );
		}

		// Null here means the container is not floppy, leaving the name unhandled by this
		// extension.
		return rgtnvResult;
	}

	/**
	 * Perform the command indicated on this extension's interface.
	 * 
	 * @param idxCommand
	 *            Command index that was determined
	 * @param rgsArg
	 *            Array of strings to complete the command structure
	 * @param iCurrentArg
	 *            Current argument to evaluate again the command
	 * @param ctxCommand
	 *            Context for this transaction
	 * @return Array of return values (or null)
	 */
	public TAPReturnValue[] invoke( int idxCommand, String[] rgsArg,
			int iCurrentArg, Context ctxCommand )
	{
		TAPReturnValue[] rgtrvResult = null;

		// Get command name
		String sCommandName = (String)ctxCommand.get( "_COMMAND_TEXT" );

		// Get the next word
		String sName = rgsArg[iCurrentArg].toLowerCase();

		if( sName.equals( "" ) )
		{
			switch( idxCommand )
			{
				case 3:
				{
					// Return an error that the command was not found
					return ctxCommand.setResult( TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName );
				}

				case 5:
				case 8:
				{
					// Return an error that the command was not found
					return ctxCommand.setResult( TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName );
				}

				// Writes only when something is dirty, and reloads CHKFLOP only for polling or
				// interval changes.
				case 6:
				{
					// Write out the settings
					writeFloppySettings();

					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null,
							ctxCommand );
				}

				// Re-reading discards values set but not yet written and clears the dirty flags.
				case 7:
				{
					// Read the settings back in
					readFloppySettings();

					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null,
							ctxCommand );
				}

				case 9:
				case 10:
				{
					// Unload the checking routine
					System.out.println( "Unloading CHKFLOP (last time)" );
					// Unloads whatever the polling setting is.
					CommandLine.ExecuteCommand( "UNLOAD CHKFLOP" );

					return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS, null,
							ctxCommand );
				}

				// Same three values as a plain get floppy, each built with the flag set to true.
				case 12:
				{
					// Obtain the setting value
					rgtrvResult = new TAPExtendedValue[3];
					rgtrvResult[0] = TAPExtendedValue
							.newReturnValue( TAP_RESULT_SUCCESS, new Boolean(
									m_bFloppyCheck ), "floppy poll",
									TAP_TRV_FLAG_SINGLE, true, ctxCommand );
					rgtrvResult[1] = TAPExtendedValue.newReturnValue(
							TAP_RESULT_SUCCESS, new Integer( m_iFloppyCheckInterval ),
							"floppy interval", TAP_TRV_FLAG_SINGLE,
							true, ctxCommand );
					rgtrvResult[2] = TAPExtendedValue
							.newReturnValue( TAP_RESULT_SUCCESS, new Boolean(
									m_bCommitCopy ), "floppy saveonapply",
									TAP_TRV_FLAG_SINGLE, true, ctxCommand );

					return rgtrvResult;
				}
			}
		}

		int iContainer = sName.indexOf( ' ' );
		String sContainer, sAttribute;

		// Separate the context from the rest of the name
		if( iContainer == -1 )
		{
			sContainer = sName;
			sAttribute = null;
		}
		else
		{
			sContainer = sName.substring( 0, iContainer );
			sAttribute = sName.substring( iContainer + 1 );
		}

		// Based on the setting, proceed to invoke the proper command
		if( sContainer.equals( "resetlevel" ) )
		{
			// Error if other than the expected command is encountered
			if( idxCommand != 3 )
			{
				return ctxCommand.setResult( TAP_ERROR_INVALID_COMMAND, sContainer );
			}

			int imax = 1;
			int iValue = 0;
			String[] rgs = new String[1];
			TAPReturnValue[] rgtrvNodes = null;

			// Only the first triggered client counts: CycleNetware gives 3, then CycleIPAddresses
			// 2, then CycleProxy 1, and none gives 0.
			if( m_ate.isTriggeredACMClient( "CycleNetware" ) )
			{
				iValue = 3;
			}
			else
				if( m_ate.isTriggeredACMClient( "CycleIPAddresses" ) )
				{
					iValue = 2;
				}
				else
					if( m_ate.isTriggeredACMClient( "CycleProxy" ) )
					{
						iValue = 1;
					}

			// Obtain the proxy nodes
			Vector vServerAddressList = m_ate.getServerAddressList();

			// Gather all the information about the proxy list
			if( vServerAddressList != null ) // null means the list must be requested
			{
				// An empty list still returns the reset level alone.
				if( vServerAddressList.isEmpty() )
				{
					// Empty vector sent, no proxy list
					rgtrvNodes = null;
				}
				else
				{
					// Data in vector to send
					int iEnd = vServerAddressList.size();

					rgtrvNodes = new TAPReturnValue[iEnd];
					for( int i = 0; i < iEnd; i++ )
					{
						rgtrvNodes[i] = new TAPReturnValue( TAP_RESULT_SUCCESS,
								vServerAddressList.elementAt( i ) );
					}
					// Slot 0 holds the reset level and the node addresses follow. Example: two
					// addresses give imax 3, with the addresses in slots 1 and 2.
					imax += iEnd;
				}
			}
			else
				// Request the proxy list
			{
				// A null list makes the executer run "get nodes" itself. A null reply from that
				// call yields only the reset level.
				rgs[0] = "nodes";
				rgtrvNodes = m_ate.invoke( "get", rgs,
						ctxCommand );

				if( rgtrvNodes != null )
				{
					imax += rgtrvNodes.length;
				}
			}

			// Create array for return
			rgtrvResult = new TAPReturnValue[imax];

			// Set the reset level
			rgtrvResult[0] = new TAPReturnValue( TAP_RESULT_SUCCESS, new Integer(
					iValue ) );

			// Append node addresses
			if( rgtrvNodes != null )
			{
				System.arraycopy( rgtrvNodes, 0, rgtrvResult, 1,
						rgtrvNodes.length );
			}

			// Mark the transaction as successful
			ctxCommand.setResult( TAP_RESULT_SUCCESS );
		}
		else
			if( sContainer.equals( "floppy" ) )
			{
				// Make sure get is in use
				if( idxCommand != 3 && idxCommand != 12 )
				{
					return ctxCommand.setResult( TAP_ERROR_INVALID_COMMAND, // 
							sName );
				}

				// Try to obtain any setting details
				if( sAttribute != null )
				{
					if( sAttribute.equals( "poll" ) )
					{
						if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
						{
							return TAPReturnValue
									.makeReturnValue( TAP_RESULT_SUCCESS,
											"Get the state of the polling feature for the floppy drive\r\n"
													+ //
													"  syntax: get floppy poll",
											ctxCommand );
						}

						return TAPExtendedValue.makeReturnValue( TAP_RESULT_SUCCESS,
								new Boolean( m_bFloppyCheck ),
								"floppy poll", TAP_TRV_FLAG_SINGLE,
								idxCommand == 12, ctxCommand );
					}
					else
						if( sAttribute.equals( "interval" ) )
						{
							if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
							{
								return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
										"Get the interval for polling the floppy drive\r\n"
												+ //
												"  syntax: get floppy interval",
										ctxCommand );
							}

							return TAPExtendedValue
									.makeReturnValue( TAP_RESULT_SUCCESS, new Integer(
											m_iFloppyCheckInterval ),
											"floppy interval",
											TAP_TRV_FLAG_SINGLE,
											idxCommand == 12,
											ctxCommand );
						}
						else
							if( sAttribute.equals( "saveonapply" ) )
							{
								if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
								{
									return TAPReturnValue.makeReturnValue( TAP_RESULT_SUCCESS,
											"Get the state of the save on apply feature\r\n"
													+ //
													"  syntax: get floppy saveonapply",
											ctxCommand );
								}

								return TAPExtendedValue
										.makeReturnValue( TAP_RESULT_SUCCESS,
												new Boolean( m_bCommitCopy ),
												"floppy saveonapply",
												TAP_TRV_FLAG_SINGLE,
												idxCommand == 12,
												ctxCommand );
							}

					// Unknown attribute
					return ctxCommand.setResult( TAP_ERROR_INVALID_COMMAND,
							sAttribute );
				}
				else
					// Getting all floppy settings
				{
					if( ctxCommand.containsKey( "_Context_HelpRequest" ) )
					{
						return TAPReturnValue
								.makeReturnValue( TAP_RESULT_SUCCESS,
										"Get the settings for use of the floppy drive\r\n"
												+ //
												"  syntax: get floppy",
										ctxCommand );
					}

					// Build array of settings for floppy
					rgtrvResult = new TAPExtendedValue[3];

					rgtrvResult[0] = TAPExtendedValue.newReturnValue(
							TAP_RESULT_SUCCESS, new Boolean( m_bFloppyCheck ),
							"floppy poll", TAP_TRV_FLAG_SINGLE,
							true, ctxCommand );
					rgtrvResult[1] = TAPExtendedValue.newReturnValue(
							TAP_RESULT_SUCCESS, new Integer( m_iFloppyCheckInterval ),
							"floppy interval", TAP_TRV_FLAG_SINGLE,
							true, ctxCommand );
					rgtrvResult[2] = TAPExtendedValue
							.newReturnValue( TAP_RESULT_SUCCESS, new Boolean(
									m_bCommitCopy ), "floppy saveonapply",
									TAP_TRV_FLAG_SINGLE, true, ctxCommand );
				}

			}

		return rgtrvResult;
	}

	/**
	 * Read in the floppy settings from the registry. This routine does not
	 * initiate poll checking.
	 */
	private void readFloppySettings()
	{
		// Open the appliance registry key
		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;

		try
		{
			rkMyServer = RegistryKeyFactory.getRegistryKey(
					-2147483646,
					63 );

			rkAppliance = rkMyServer.create( REGISTRYKEY_APPLIANCE,
					63 );

			try
			{
				// Read the checkpoint value for CommitCopy
				int iComm = rkAppliance
						.getIntValue( REGISTRYVALUE_COMMITCOPY );

				// Update checkpoint
				if( iComm != 0 )
				{
					m_bCommitCopy = true;
				}
				else
				{
					m_bCommitCopy = false;
				}
			}
			catch( RegistryException rex )
			{
				// Not found, use the default
				m_bCommitCopy = false;
			}

			// Each value is read in its own try, so a missing value falls back to its default
			// without affecting the other two.
			try
			{
				// Read the checkpoint value for FloppyCheck
				int iCheck = rkAppliance
						.getIntValue( REGISTRYVALUE_FLOPPYCHECK );

				// Update checkpoint
				if( iCheck != 0 )
				{
					m_bFloppyCheck = true;
				}
				else
				{
					m_bFloppyCheck = false;
				}
			}
			catch( RegistryException rex )
			{
				// Not found, use the default
				m_bFloppyCheck = false;
			}

			try
			{
				// Read the checkpoint value for FloppyInterval
				m_iFloppyCheckInterval = rkAppliance
						.getIntValue( REGISTRYVALUE_FLOPPYINTERVAL );
			}
			catch( RegistryException rex )
			{
				// Not found, use the default
				m_iFloppyCheckInterval = FLOPPYCHECK_INTERVAL_DEFAULT;
			}

			// Physically close the keys
			rkAppliance.close();
			rkMyServer.close();
		}
		catch( RegistryException e )
		{
			// Did not close the key due to exception
			try
			{
				// Attempt to close appliance key
				if( rkAppliance != null )
				{
					rkAppliance.close();
				}

				if( rkMyServer != null )
				{
					// Attempt to close registry key
					rkMyServer.close();
				}
			}
			catch( RegistryException ignore )
			{
				// Ignore error
			}
		}

		// Reset dirty flags
		m_bDirtyCommit = false;
		// Flags are cleared even when the registry could not be opened, which drops any pending
		// set changes. The fields then keep their earlier values rather than the defaults.
		m_bDirtyPolling = false;
		m_bDirtyInterval = false;

		return;
	}

	/**
	 * Write out the floppy settings saved in memory.
	 */
	private void writeFloppySettings()
	{
		// If not dirty, nothing to write out
		if( !m_bDirtyCommit && !m_bDirtyPolling && !m_bDirtyInterval )
		{
			// Nothing changed since the last read or write, so neither the registry nor CHKFLOP is
			// touched.
			return;
		}

		// Open the appliance registry key
		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;

		try
		{
			rkMyServer = RegistryKeyFactory.getRegistryKey(
					-2147483646,
					63 );

			rkAppliance = rkMyServer.create( REGISTRYKEY_APPLIANCE,
					63 );

			// Update CommitCopy
			try
			{
				// All three values are written whenever any one is dirty, and each write fails on
				// its own without stopping the others.
				rkAppliance.setIntValue( REGISTRYVALUE_COMMITCOPY,
						m_bCommitCopy ? 1 : 0 );
			}
			catch( RegistryException rex )
			{
				// Ignore write failure
			}

			// Update FloppyCheck
			try
			{
				rkAppliance.setIntValue( REGISTRYVALUE_FLOPPYCHECK,
						m_bFloppyCheck ? 1 : 0 );
			}
			catch( RegistryException rex )
			{
				// Ignore write failure
			}

			// Update FloppyInterval
			try
			{
				rkAppliance.setIntValue( REGISTRYVALUE_FLOPPYINTERVAL,
						m_iFloppyCheckInterval );
			}
			catch( RegistryException rex )
			{
				// Ignore write failure
			}

			// Physically close the keys
			rkAppliance.close();
			rkMyServer.close();
		}
		catch( RegistryException e )
		{
			// Did not close the key due to exception
			try
			{
				// Attempt to close appliance key
				if( rkAppliance != null )
				{
					rkAppliance.close();
				}

				if( rkMyServer != null )
				{
					// Attempt to close registry key
					rkMyServer.close();
				}
			}
			catch( RegistryException ignore )
			{
				// Ignore error
			}
		}

		// Changes to the polling or interval require unloading
		if( ( !m_bFloppyCheck && m_bDirtyPolling ) || //
				( m_bFloppyCheck && m_bDirtyInterval ) )
		{
			// Call to system to unload the routine
			System.out.println( "Unloading CHKFLOP" );
			CommandLine.ExecuteCommand( "UNLOAD CHKFLOP" );
		}

		// Changes to the polling or interval require loading
		if( m_bFloppyCheck && ( m_bDirtyPolling || m_bDirtyInterval ) )
		{
			// Call to system to load the routine
			System.out.println( "Loading CHKFLOP" );
			// Example: interval set to 300 with polling on gives "UNLOAD CHKFLOP" followed by
			// "LOAD CHKFLOP /POLL=300".
			CommandLine.ExecuteCommand( "LOAD CHKFLOP /POLL="
					+ Integer.toString( m_iFloppyCheckInterval ) );
		}

		// Reset dirty flags
		m_bDirtyCommit = false;
		// Dirty flags are cleared even if the registry writes failed, so a failed write is not
		// retried on the next apply.
		m_bDirtyPolling = false;
		m_bDirtyInterval = false;

		return;
	}
}

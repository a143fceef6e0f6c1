/*
 * Keeps the NTP server list in a flat text file of "server <address>" lines, where a leading "#"
 * marks a disabled server, and serves the ntp contexts of a command framework that dispatches by
 * command index. The String form of invoke handles get, apply, cancel and clear, while the
 * named-value form handles set, add and delete. Both forms read the file through getNTPHosts and
 * rewrite it whole through writeNewFile. Before the first rewrite, makeDirty copies the file to a
 * revert file and sets the static m_bDirty flag, which every instance shares. A later apply pushes
 * the active addresses to timesync through console commands, and a cancel renames the copy back;
 * either one clears the flag.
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
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public 	class	TAPSettings_NTP
		implements	interfaceTAPSettingsExtension,
					ApplianceConstants,
					CommandStrings,
					LocalizedServerStrings,	
					LocalizedStrings
{
		public	TAPSettings_NTP()
		{
			// m_bDirty is static, so constructing any instance resets the pending-change flag for
			// every instance.
			m_bDirty = false;
		}

		/**
		 * Set by setExecuter, which leaves it unchanged once it is non-null.
		 */
		private	ApplianceTransactionExecuter	m_ate	= null;
		private	boolean							m_bInitialized	= false;

		/**
		 * Live configuration file: read by getNTPHosts and getNTPAddresses, overwritten by
		 * writeNewFile, and replaced by the revert copy on cancel.
		 */
		private	static final String NTP_FILE = "sys:\\etc\\ntp.cfg";
		/**
		 * Snapshot of NTP_FILE that makeDirty takes before the first change; cancel renames it
		 * back over NTP_FILE.
		 */
		private	static final String NTP_REVERT_FILE = "sys:\\etc\\ntp.rvt";

		private	static final	String	NTP_SERVER_ON		= "server ";
		/**
		 * Prefix of a disabled server line; writeNewFile puts it on every server when NTP is
		 * switched off.
		 */
		private	static final	String	NTP_SERVER_OFF		= "#server ";

		//------------------------------------------------------------
		// NTP Configuration
		// NTP is configured in a flat file, one "server <address>" line per server.
		// enable  - If the enable flag is false ==> all of the server entries are commented out.
		// warning: Adds and deletes do not modify the enable flag.

		private	static	boolean	m_bDirty;
		
		//------------------------------------------------------------
		/* 	Implementation of the "interfaceTAPSettingsExtension" 
		*	interface.
		*/

		//------------------------------------------------------------
		/* 
		*	setExecuter() stores the transaction executer; only the
		*	first one given is kept.
		*/
		public	void			setExecuter(ApplianceTransactionExecuter ate)

			{
				// Only the first non-null executer is kept; a null argument leaves the field open
				// for a later call.
				if (m_ate == null)
					m_ate	= ate;
			
				return;
			}	/* end setExecuter() */

		//------------------------------------------------------------
		/* 	
		*	initializeInstance() marks this instance as initialized.
		*/
		public	void			initializeInstance()
		{
			if (!m_bInitialized)
			{

				m_bInitialized	= true;					
			}		
		}

		// contexts handled by this module
		public	String[]		publishContexts()
			{
				// The last slot holds the empty string, the same value that listContainerItems and
				// verifyContainerItem test for the top level.
				String[]		sReturn			= new String[4];

				sReturn[0]	= "ntp";
				sReturn[1]	= "ntp enable";
				sReturn[2]	= "ntp server";
				sReturn[3]	= "";

				return	sReturn;
			}

		//------------------------------------------------------------
		/*
		*	ListContainerItems() is used to issue an appropriate
		*   helpful position-specific list to the current context.
		*/
		public	String			listContainerItems(
			int							enumType,
			int							idxCommand,
			String						sContainer
			)
		{

			// we have one "command" 
			String		sReturn	= null;

			// are we in top-level?
			if (sContainer.equals("")
			&&	(		idxCommand == 1		// set
					||	idxCommand == 2		// add
					||	idxCommand == 3		// get
					||	idxCommand == 4		// delete
					||	idxCommand == 7		// cancel
					||	idxCommand == 6		// apply
					||	idxCommand == 8		// clear
				)
			)
			{
				// The line is offered only at the top level and only for command indices 1, 2, 3,
				// 4, 6, 7 and 8; any other index, or a non-empty container, gets null.
				sReturn	= "  ntp           - settings for NTP time synchronization";
			}

			return	sReturn;

		}

		//------------------------------------------------------------
		/* 	verifyContainerItem() returns 'sItem' if it is a valid
		*	item in the given context, otherwise null.
		*/
		public	String			verifyContainerItem(String sContainerContext, String sItem)
		{
			// Matching is exact and case-sensitive: "ntp" at the top level, or "enable" or
			// "server" under "ntp"; any other context, such as "ntp server", yields null.
			String	sReturnValue	= null;

			// working with top level ntp context?
			if (sContainerContext.equals(""))
			{
				// yes... is this it?
				if (sItem.equals("ntp"))
					sReturnValue	= sItem;	
			}
			else
			if (sContainerContext.equals("ntp"))
			{
				// lets check sub items
				if (   sItem.equals("enable")
					|| sItem.equals("server")
				)
					sReturnValue	= sItem;
			}
	
			return	sReturnValue;
		}

		//------------------------------------------------------------
		/*
		*	exposeInvalidCommand()
		*   No special handling of invalid commands; always returns null.
		*/
		public	String			exposeInvalidCommand(String sCommandName, 
												String sCommandLIne, 
												Object[] rgoArg, 
												int iCurrentArg, 
												Context ctxCommand)
		{
			String	sReturn	= null;

			return	sReturn;
		}
		
		//------------------------------------------------------------
		/* 	Implementation of the command execution methods
		*/

		// Copy NTP_FILE to NTP_REVERT_FILE before the first change,
		// so that the change can be cancelled.
		private void makeDirty()
		{
		    // Only the first change after construction, apply or cancel takes the snapshot; later
		    // edits keep it, so cancel restores the state from before that first change.
		    if (!m_bDirty)
		    {
				// The flag is set only once the copy has completed, or when there is no file to
				// copy; an IOException during the copy leaves it clear.
				m_bDirty = !new File(NTP_FILE).exists();

				BufferedReader br = null;
				BufferedWriter bw = null;
				try
				{
					br = new BufferedReader(new FileReader(NTP_FILE));
					bw = new BufferedWriter(new FileWriter(NTP_REVERT_FILE));
					// Copies line by line and writes each line back with the platform line
					// separator; the copy stops once ready() reports no more input.
					while (br.ready())
					{
						String sLine = br.readLine();
						bw.write(sLine, 0, sLine.length());
						bw.newLine();
				   	}
					// Closing explicitly flushes the writer before the flag is set, so a failed
					// flush leaves m_bDirty false; the closes in finally then repeat on streams
					// that are already closed.
					br.close();
					bw.close();
					m_bDirty = true;
				}
				catch (IOException e)
				{}
				finally
				{
					try { if (br != null) br.close(); } catch (IOException e) {}
					try { if (bw != null) bw.close(); } catch (IOException e) {}
				}
			}
		}

		// Write the servers in 'v' to NTP_FILE, commented out if 'bOn' is false.
		// Returns true on success.
		private boolean writeNewFile(Vector v, boolean bOn)
		{
			boolean	bSuccess = true;

			// The snapshot must exist before FileWriter truncates NTP_FILE, so that cancel can
			// restore it.
			makeDirty();
			// No change is made without a copy to revert to.
			if (!m_bDirty)
				return	false;

			FileWriter fw = null;
			try
			{
				// FileWriter truncates the file, so an empty vector leaves an empty file; clear
				// relies on this to remove every server.
				fw = new FileWriter(NTP_FILE);

				for (int i = 0; i < v.size(); i++)
				{
					// Elements must be TAPReturnValue; entries whose string value is null are
					// skipped, which drops the placeholder entry that getNTPHosts adds when the
					// file has no server lines.
					TAPReturnValue arg = (TAPReturnValue)v.elementAt(i);
					String sServer = arg.getStringValue();
					if (sServer != null)
					{
						String sCmdLine = (bOn ? NTP_SERVER_ON : NTP_SERVER_OFF) + sServer + "\r\n";
						fw.write(sCmdLine, 0, sCmdLine.length());
					}
				}
				fw.close();
			}
			catch (IOException e)
			{
				// The file may be partly written here, but m_bDirty stays true, so cancel can
				// still restore the snapshot.
				bSuccess = false;
			}
			finally
			{
				try { if (fw != null) fw.close(); } catch (IOException e) {}
			}
			return	bSuccess;
		}

		// Returns true if 's' contains a line break or other control character,
		// which cannot be stored on a single "server <address>" line.
		private static boolean hasControlCharacter(String s)
		{
			// For example, "a\nb" returns true because '\n' is 0x0A, below 0x20; DEL (0x7f) is
			// rejected too, and characters above 0x7f pass.
			for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				if (c < 0x20 || c == 0x7f)
					return true;
			}
			return false;
		}

		// Read the NTP_FILE and return all the hosts in that file.
		// Return true if NTP is turned on.
		private boolean getNTPHosts(Vector v, boolean bIncludeEnable, boolean bIncludeServer, int idxCommand, Context ctxCommand)
		{
			boolean bDone = false;
			// iCount counts active server lines and iOther counts commented ones; the two decide
			// the enable value and the empty-list placeholder.
			int iCount = 0;
			int iOther = 0;

			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new FileReader(NTP_FILE));
				while (br.ready())
				{
					int idx, len;
					
					if (bDone)
						break;
					String sLine = br.readLine();
					// The match uses a lower-cased copy, but the address is cut from the original
					// line, so its case is kept.
					String sLCLine = sLine.toLowerCase();
					// Only a prefix at index 0 counts: a line with leading spaces, or one that
					// mentions "server " later on, is ignored, and "#server " is tested only when
					// the active prefix fails.
					idx = sLCLine.indexOf(NTP_SERVER_ON);
					len = NTP_SERVER_ON.length();
					if (idx == 0)
					{
						iCount++;
					}
					else
					{
						idx = sLCLine.indexOf(NTP_SERVER_OFF);
						if (idx == 0)
						{
							iOther++;
							// The length switches to that of "#server " so the substring below
							// strips the "#" as well.
							len = NTP_SERVER_OFF.length();
						}
					}
					if (idx == 0)
					{
						idx += len;
						sLine = sLine.substring(idx);
						// The boolean argument is true only for command index 12, the "get all"
						// form.
						if (bIncludeServer)
							v.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sLine.trim(), "ntp server", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand));
					}
				}
				br.close();
				// The enable entry comes after the server entries; it is "yes" when at least one
				// active line was read, whatever the number of commented lines.
				if (bIncludeEnable)
				{
					String sValue;
					if (iCount == 0)
						sValue = "no";
					else
						sValue = "yes";
					v.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, "ntp enable", TAP_TRV_FLAG_SINGLE, idxCommand == 12, ctxCommand));
				}
				// no server lines at all: put an empty server entry first
				if (bIncludeServer && (iCount + iOther) == 0)
				{
					v.insertElementAt(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, "ntp server", TAP_TRV_FLAG_MULTIPLE, idxCommand == 12, ctxCommand), 0);
				}
			}
			catch (IOException e)
			{}
			finally
			{
				try { if (br != null) br.close(); } catch (IOException e) {}
			}
			// NTP counts as enabled exactly when at least one active "server " line was read.
			return iCount > 0;
		}

		//Get all addresses from ntp.cfg into a semi-colon delimited string for adding to timesync
		private String getNTPAddresses()
		{
			int idx, len = 0;
			String	sLCLine = null;
			String sAddresses = "";

			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new FileReader(NTP_FILE));
				while (br.ready())
				{
					String sLine = br.readLine();
					sLCLine = sLine.toLowerCase();
					idx = sLCLine.indexOf(NTP_SERVER_ON);
					len = NTP_SERVER_ON.length();

					// Only active lines are included, so a disabled configuration yields ";".
					if (idx == 0)
					{
						idx += len;
						sLine = sLine.substring(idx);
						if (sAddresses.length() == 0)
							sAddresses = sAddresses + sLine.trim() + ":123";
						else
							sAddresses = sAddresses + ";" + sLine.trim() + ":123";
					}
				}
				br.close();
			}
			catch (IOException e)
			{
				// Any read failure, including a missing file, returns null, which apply reports as
				// an error.
				return	null;
			}
			finally
			{
				try { if (br != null) br.close(); } catch (IOException e) {}
			}

			// A trailing ';' is added after a complete read, so with no active servers the result
			// is ";" of length 1.
			sAddresses = sAddresses + ";";
			return sAddresses;
		}

		//------------------------------------------------------------
		/*	invoke() handles the get, apply, cancel and clear
		*	commands for the published contexts.
		*/
		public	TAPReturnValue[]	invoke(int idxCommand,
                                                 String[] rgsArg,
                                                 int iCurrentArg,
                                                 Context ctxCommand)
		{

			// If no branch below changes this value, the method returns null instead of an array.
			int			iStatus		= TAP_RESULT_UNDEFINED;		// 0: not handled, 1: OK, -1: error
			String		sReturn		= null;
			String		sName		= null;
			// Collects the reply entries for get; for clear it stays empty, so writeNewFile
			// empties the file.
			Vector		v			= new Vector();
			boolean		bEnabled;
			
			//////////////////////////////////////////////////////////////////////////
			// get / get all
			if (idxCommand == 3 || idxCommand == 12)
			{
				// no attribute given: return the server list followed by the enable status
				if (rgsArg[iCurrentArg].length() == 0)
				{
					// The reply is built from two recursive calls, servers first and then the
					// enable entry; each call passes a named attribute, so the recursion stops
					// after one level.
					Vector vReturn	= new Vector();

					String[] rgsArgTemp	= new String[1];

					rgsArgTemp[0]	= "ntp server";
					TAPReturnValue[]	rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);

					if (rgtrv != null)
					{
						for (int i = 0; i < rgtrv.length; i++)
						{
							vReturn.addElement(rgtrv[i]);
						}
					}

					rgsArgTemp[0]	= "ntp enable";
					rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
					// Only the first element of the enable reply is kept; getNTPHosts with only
					// the enable option adds that single entry.
					if (rgtrv != null && rgtrv.length > 0)
						vReturn.addElement(rgtrv[0]);

					rgtrv	= null;

					// Success is set even when both replies are empty, and in that case null is
					// returned.
					ctxCommand.setResult(TAP_RESULT_SUCCESS);

					if(vReturn.size() != 0)
					{
						rgtrv	= new TAPReturnValue[vReturn.size()];
						vReturn.copyInto(rgtrv);
					}

					return	rgtrv;
				}

				sName	= rgsArg[iCurrentArg];	

				// Attribute names are compared case-insensitively here, unlike in
				// verifyContainerItem.
				if (sName.equalsIgnoreCase("ntp"))
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the NTP enabled status and/or a list of NTP server addresses\r\n  syntax: get ntp [enable|server]", ctxCommand);
					else
					{
						bEnabled = getNTPHosts(v, true, true, idxCommand, ctxCommand);
						if (!bEnabled)
							sReturn = "no";
					}
				}
				else if (sName.equalsIgnoreCase("ntp enable"))
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the NTP enabled status\r\n  syntax: get ntp enable", ctxCommand);
					else
					{
						bEnabled = getNTPHosts(v, true, false, idxCommand, ctxCommand);
						if (!bEnabled)
							sReturn = "no";
					}
				}
				else if (sName.equalsIgnoreCase("ntp server"))
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get a list of NTP server addresses\r\n  syntax: get ntp server", ctxCommand);
					else
						getNTPHosts(v, false, true, idxCommand, ctxCommand);
				}
				else if(ctxCommand.containsKey("_Context_HelpRequest"))
				{
					// Any other attribute without a help request still reaches the success status
					// below and returns an empty array.
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get the NTP enabled status and/or a list of NTP server addresses\r\n  syntax: get ntp [enable|server]", ctxCommand);
				}
				iStatus = TAP_RESULT_SUCCESS;
			}

			//////////////////////////////////////////////////////////////////////////
			// apply
			else if (idxCommand == 6)
			{
				if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Apply all NTP changes on the appliance\r\n  syntax: apply ntp", ctxCommand);

				// Only pending changes are pushed; when m_bDirty is false, neither branch below
				// runs, the status stays undefined and apply returns null.
				String sAddresses = m_bDirty ? getNTPAddresses() : null;
				if (m_bDirty && sAddresses == null)
				{
					iStatus = TAP_ERROR_GENERIC_FAILURE;
					sReturn = "Error changing NTP";
				}
				else if (m_bDirty)
				{
					// The commands run in order: enable configured sources, set the address list,
					// then request immediate synchronization; a restart follows only when the list
					// holds more than the lone ";", so a list with no active servers skips it.
					CommandLine.ExecuteCommand("SET TIMESYNC CONFIGURED SOURCES=ON");
					CommandLine.ExecuteCommand("SET TIMESYNC TIME SOURCES=" + sAddresses);
					CommandLine.ExecuteCommand("SET TIMESYNC IMMEDIATE SYNCHRONIZATION=ON");
					if (sAddresses.length() > 1)
						CommandLine.ExecuteCommand("SET TIMESYNC RESTART FLAG=ON");

					// Clearing the flag makes the next edit take a fresh snapshot; the old revert
					// file stays until makeDirty overwrites it.
					m_bDirty = false;
					iStatus = TAP_RESULT_SUCCESS;
				}
			}

			//////////////////////////////////////////////////////////////////////////
			// cancel
			else if (idxCommand == 7)
			{
				if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Discard all NTP changes since the last apply\r\n  syntax: cancel ntp", ctxCommand);

				// With no pending changes, cancel does nothing and returns null.
				if (m_bDirty)
	            {
					try
					{
						File fNew = new File(NTP_FILE);
						File fOld = new File(NTP_REVERT_FILE);
						// The current file is deleted first, and the snapshot is renamed only if
						// the delete succeeds; when no snapshot exists, deleting the current file
						// alone counts as success.
						if ((fNew.exists() && !fNew.delete()) || (fOld.exists() && !fOld.renameTo(fNew)))
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Error changing NTP";
						}
						else
						{
							m_bDirty = false;
							iStatus = TAP_RESULT_SUCCESS;
						}
					}
					catch (SecurityException e)
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Error changing NTP";
					}
	            }
			}

			//////////////////////////////////////////////////////////////////////////
			// clear
			else if (idxCommand == 8)
			{
				// A bare clear with no attribute is not handled here.
				if(rgsArg[iCurrentArg].length() == 0)	// no attribute given
					return	null;

				if(ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Clear all NTP server addresses from list and disable NTP time synchronization\r\n  syntax: clear ntp", ctxCommand);
				}

				sName	= rgsArg[iCurrentArg];	
			
				// process commands according to their name
				if (sName.equals("ntp") || sName.equals("ntp server"))
				{
					if (writeNewFile(v, true))
						iStatus = TAP_RESULT_SUCCESS;
					else
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Error changing NTP";
					}
				}
			}

			if (iStatus == TAP_RESULT_UNDEFINED)
				return	null;

			ctxCommand.setResult(iStatus);
			TAPReturnValue[] TAPArray = new TAPReturnValue[v.size()];
			v.copyInto(TAPArray);
			return TAPArray;
		}


		//------------------------------------------------------------
		/* 	invoke(), continued.  This is the second form of the 
		*	same method, given named values such as "ntp enable".
		*	It handles the set, add and delete commands.
		*/
		public	TAPReturnValue[]	invoke(int idxCommand, 
											TAPNamedValue[] rgtnvArg, 
											int iCurrentArg, 
											Context ctxCommand)
		{
			int			iStatus		= TAP_RESULT_UNDEFINED;		// 0: not handled, 1: OK, -1: error
			String		sReturn		= null;
			boolean		bEnabled;
			int			i;

			String	sName;

			String[] sServers = new String[10];

			Vector v = new Vector();

			// Only the name is lower-cased, so name comparisons below ignore case but the value
			// keeps its case.
			sName		= rgtnvArg[iCurrentArg].getName();
			sName		= sName.toLowerCase();

			//////////////////////////////////////////////////////////////////////////
			// set
			if (idxCommand == 1)
			{
				if (sName.equals("ntp enable"))
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set NTP on or off\r\n  syntax: set ntp enable=yes|no", ctxCommand);

					String sValue = (rgtnvArg[iCurrentArg]).getStringValue();
					if (sValue.equalsIgnoreCase("yes"))
					{
						// Every known server, active or commented, is rewritten with the active
						// prefix; the null placeholder from an empty file is skipped by
						// writeNewFile, so the file ends up empty.
						getNTPHosts(v, false, true, idxCommand, ctxCommand);
						if (writeNewFile(v, true))
							iStatus = TAP_RESULT_SUCCESS;
						else
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Error changing NTP: " + sValue;
						}
					}
					else if (sValue.equalsIgnoreCase("no"))
					{
						// The same rewrite as for "yes", but with the commented prefix, which
						// turns every server off while keeping the list.
						getNTPHosts(v, false, true, idxCommand, ctxCommand);
						if (writeNewFile(v, false))
							iStatus = TAP_RESULT_SUCCESS;
						else
						{
							iStatus = TAP_ERROR_GENERIC_FAILURE;
							sReturn = "Error changing NTP: " + sValue;
						}
					}
					else
					{
						sReturn	= "Invalid NTP value: " + sValue;
						iStatus = TAP_ERROR_GENERIC_FAILURE;
					}
				}
				else if (sName.equals("ntp server"))
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set NTP on and specify one NTP server address\r\n  syntax: set ntp server=<IPAddress>", ctxCommand);

					// Setting a server replaces the whole list with this one address, always
					// written as active.
					String sValue = (rgtnvArg[iCurrentArg]).getStringValue();

					// The 255-character limit is checked before trimming, so surrounding spaces
					// count toward it.
					if (sValue.length() > 255)
						return	ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG,
						"server has a character limit of " + Integer.toString(255));

					// Rejecting control characters stops a value with a line break from adding
					// extra lines to the configuration file.
					if (hasControlCharacter(sValue))
					{
						ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Invalid NTP value: " + sValue.trim());
					}

					v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, sValue.trim()));
					if (writeNewFile(v, true))
						iStatus = TAP_RESULT_SUCCESS;
					else
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Error changing NTP: " + sValue;
					}
				}
				else
				{
					if(ctxCommand.containsKey("_Context_HelpRequest"))
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Set NTP on/off and specify NTP server addresses\r\n  syntax: set ntp enable=yes|no [,server=<IPAddress>]\r\n    (if a server is specified, enable is forced to be 'yes')", ctxCommand);
					sReturn = "Invalid NTP parameter: " + sName;
					iStatus = TAP_ERROR_GENERIC_FAILURE;
				}
			}

			//////////////////////////////////////////////////////////////////////////
			// add
			else if (idxCommand == 2)
			{
				// A help request returns this text whatever the attribute name is.
				if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Add an NTP server address to the list of servers\r\n  syntax: add ntp server=<IPAddress>", ctxCommand);

				if (sName.equals("ntp server"))
				{
					// The new server is appended after the existing ones, and the list is written
					// back with the current enabled state, so a server added while NTP is off is
					// written commented out; duplicates are not checked, so adding a listed
					// address writes it twice.
					bEnabled = getNTPHosts(v, false, true, idxCommand, ctxCommand);
					String sValue = (rgtnvArg[iCurrentArg]).getStringValue();

					if (sValue.length() > 255)
						return	ctxCommand.setResult(TAP_ERROR_VALUE_TOO_LONG,
						"server has a character limit of " + Integer.toString(255));

					if (hasControlCharacter(sValue))
					{
						ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
						return TAPReturnValue.makeReturnValue(TAP_ERROR_GENERIC_FAILURE, "Invalid NTP value: " + sValue.trim());
					}

					v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, sValue.trim()));
					if (writeNewFile(v, bEnabled))
						iStatus = TAP_RESULT_SUCCESS;
					else
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Error changing NTP: " + sValue;
					}
				}
				else
				{
					sReturn = "Invalid NTP parameter: " + sName;
					iStatus = TAP_ERROR_GENERIC_FAILURE;
				}
			}

			//////////////////////////////////////////////////////////////////////////
			// delete
			else if (idxCommand == 4)
			{
				if(ctxCommand.containsKey("_Context_HelpRequest"))
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Delete one NTP server address from the list\r\n  syntax: delete ntp server=<IPAddress>\r\n    (if all servers are deleted, NTP time synchronization is disabled)", ctxCommand);

				if (sName.equals("ntp server"))
				{
					// The comparison ignores case but not spaces in the given value, and it is
					// made against the trimmed stored addresses; only the first match is removed.
					bEnabled = getNTPHosts(v, false, true, idxCommand, ctxCommand);
					String sValue = (rgtnvArg[iCurrentArg]).getStringValue();
					// When the file has no server lines, v holds only the placeholder with a null
					// value, which the null check skips, so the delete fails as "not found".
					for (i = 0; i < v.size(); i++)
					{
						TAPReturnValue arg = (TAPReturnValue)v.elementAt(i);
						String sTemp = arg.getStringValue();
						if (sTemp != null && sTemp.equalsIgnoreCase(sValue))
						{
							v.removeElementAt(i);
							if (writeNewFile(v, bEnabled))
								iStatus = TAP_RESULT_SUCCESS;
							else
							{
								iStatus = TAP_ERROR_GENERIC_FAILURE;
								sReturn = "Error changing NTP: " + sValue;
							}
							break;
						}
					}
					// server not found
					if (iStatus == TAP_RESULT_UNDEFINED)
					{
						iStatus = TAP_ERROR_GENERIC_FAILURE;
						sReturn = "Error changing NTP: " + sValue;
					}
				}
				else
				{
					sReturn = "Invalid NTP parameter: " + sName;
					iStatus = TAP_ERROR_GENERIC_FAILURE;
				}
			}

			// nothing handled
			if (iStatus == TAP_RESULT_UNDEFINED)
				return	null;

			// sReturn carries the error message; it stays null on success.
			ctxCommand.setResult(iStatus);
			return TAPReturnValue.makeReturnValue(iStatus, sReturn);

		}

		//------------------------------------------------------------
		/* 	parserHelp() offers no extra help for parameters.
		*/
		public	String			parserHelp(String sCommandName, 
						String sAttributeName, 
						String sValueEvaluation)
		{
			String	sReturn		= "No help!";

			return	sReturn;
		}

}	// end TAPSettings_NTP

// eof

/*
 * Runs the appliance's command layer: a caller obtains a numbered lock, then invokes commands that
 * are passed to the extension handlers grouped under that name, after which built-in behaviour is
 * applied for names such as shutdown, restart, updateclones, restorefromclones, halt, scan and
 * version. Socket callers pass three gates in order: the client address list, the authenticated
 * user (config or view) and the lock handle. Shutdown-style commands record a termination request,
 * trigger the CycleNetware cycle and run apply. When this object's disassembleACMClient callback
 * runs, it writes a semaphore file and stuffs the console script matching that request. The lock,
 * busy timestamp and address lists are fields used mostly through synchronized methods.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPReturnValue;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements the main appliance command line executer.
 */
public class ApplianceTransactionExecuter extends ApplianceGroupedExtensionManager implements CommandStrings, interfaceApplianceCycleEvent, LocalizedServerStrings
{

	/**
	 * Termination requests are recorded by setShutdown and read by disassembleACMClient. SHUTDOWN,
	 * HALT, UPDATE_CLONES and RESTORE_FROM_CLONES each map to their own console script, while
	 * NONE, REBOOT and any other value fall to APPBOOT.NCF. INEVITABLE is stored once a script has
	 * been stuffed.
	 */
	public final static int TERMINATION_REQUEST_NONE = 0;
	public final static int TERMINATION_REQUEST_SHUTDOWN = -1;
	public final static int TERMINATION_REQUEST_REBOOT = 1;
	public final static int TERMINATION_REQUEST_HALT = 2;
	public final static int TERMINATION_REQUEST_INEVITABLE = -2;
	public final static int TERMINATION_REQUEST_UPDATE_CLONES = 3;
	public final static int TERMINATION_REQUEST_RESTORE_FROM_CLONES = 4;

	/**
	 * Compared case-insensitively with the first argument of a halt command; any other first
	 * argument makes halt fail with -3.
	 */
	public final static String COMMAND_HALT_PASSWORD = "HALT_PASSWORD_PLACEHOLDER";

	/**
	 * Overwritten with a single line by disassembleACMClient before the termination script is
	 * stuffed.
	 */
	final static String RESTART_SEMAPHORE_FILE = "c:\\nwserver\\rstfile.sem";

	private ApplianceTransactionParser m_atpCommandLine;
	private ApplianceSerialPortParser m_asppA;
	private int m_hcurLock;
	private int m_hnextLock;
	private Hashtable m_htPendingLocks;
	private ApplianceOrbManager m_aom;
	private ApplianceCycleManager m_acm;
	/**
	 * Holds the current termination request, one of the TERMINATION_REQUEST_ values; outside the
	 * constructor it is read and written only through the synchronized getShutdown and
	 * setShutdown.
	 */
	private int m_iMustShutdown;


	/**
	 * Starts unlocked with handle 1 and an idle timestamp of now, and registers itself as the
	 * CycleNetware cycle. Only if the extension manager is accepted does it build the command-line
	 * and serial-port parsers and run APPREADY.NCF. Version and build are read last; the getters
	 * fall back to defaults when those files yield nothing.
	 */
	public ApplianceTransactionExecuter(ApplianceExtensionManager aem)
	{
		m_isLocked = false;
		m_lastExitTime = 0L;
		resetBusy();


		m_iMustShutdown = TERMINATION_REQUEST_NONE;
		m_Lock = 1;
		m_hnextLock = 1;
		m_hcurLock = 1;
		m_bFloppyCheck = false;
		m_iFloppyCheckInterval = 1;

		m_htPendingLocks = new Hashtable();
		m_hostTracker = new HostTracker();
		m_atpCommandLine = null;

		m_acm = new ApplianceCycleManager();
		// The executer is itself a cycle client; shutdown-style commands later trigger this entry
		// by the same name.
		m_acm.registerCycle("CycleNetware", (interfaceApplianceCycleEvent)this, null);

		if (setExtensionManager(aem))
		{
			m_atpCommandLine = new ApplianceTransactionParser(aem, this, null, false);
			m_asppA = new ApplianceSerialPortParser(aem, this, null, false, 0);

			CommandLine.ExecuteCommand("APPREADY.NCF");
		}

		ReadVersionInfo();
		ReadBuildInfo();
	}


	/**
	 * This is the handle given to the lock holder; each successful Unlock bumps it, so older
	 * handles then fail testLock.
	 */
	private int m_Lock;
	/**
	 * True while some caller holds the lock; invoke refuses every command with -21 while it is
	 * false, whatever handle is given.
	 */
	private boolean m_isLocked;
	/**
	 * Zero while invoke is running, otherwise the time the last invoke finished; Lock uses it to
	 * decide whether an idle lock may be taken over.
	 */
	private long m_lastExitTime;
	private HostTracker m_hostTracker;
	private boolean m_bFloppyCheck;
	private int m_iFloppyCheckInterval;
	/**
	 * Null means there is no client address restriction; otherwise only sockets from listed
	 * addresses pass testClientAddress.
	 */
	private java.util.Vector m_vClientIPAddressList;
	/**
	 * Null means there is no server address restriction; otherwise testServerAddress accepts only
	 * listed, assigned addresses.
	 */
	private java.util.Vector m_vServerIPAddressList;

	private String sVersion;
	private String sBuild;

	/**
	 * Falls back to 1.2 when ReadVersionInfo found no usable line.
	 */
	public String getVersion()
	{
		if(sVersion==null)
			return "1.2";
		return sVersion;


	}

	public String getBuild()
	{
		if(sBuild==null)
			return "1.2.1";
		return sBuild;

	}
	
	/**
	 * Takes the first line that starts with revision: and is shorter than 80 characters, drops the
	 * nine-character prefix and trims the rest, so revision:  4.0 becomes 4.0. Later matching
	 * lines are ignored. A missing or unreadable file only prints a message and leaves sVersion
	 * null.
	 */
	void ReadVersionInfo()
	{

		String icsInfoFile="sys:\\etc\\applianc\\icsinfo.txt";

		try
		{
			FileReader fr = new FileReader(icsInfoFile);
			BufferedReader in = new BufferedReader(fr);

			try
			{
				String line;
				while((line=in.readLine()) != null)
				{
					if((line.indexOf("revision:")==0) && (line.length()<80))
					{
						sVersion=line.substring(9).trim();
						break;
					}
				}
				in.close();

			}catch(IOException e)
			{
				System.out.println("IOException");
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("File not found");
		}
	}

		/**
		 * Uses only the first line of the file, untrimmed, and only when it is shorter than 80
		 * characters. An empty file, a longer line or a read failure leaves sBuild null, so
		 * getBuild returns 1.2.1.
		 */
		void ReadBuildInfo()
	{
		String buildInfoFile="sys:\\etc\\applianc\\buildver.txt";

		try
		{
			FileReader fr = new FileReader(buildInfoFile);
			BufferedReader in = new BufferedReader(fr);

			try
			{
				String line;
				if(((line=in.readLine()) != null) && (line.length()<80) )
					{
						sBuild=line;
					}
				in.close();

			}catch(IOException e)
			{
				System.out.println("IOException");
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println("File not found");
		}
	}

	/**
	 * Exceptions from HostTracker.addHost are printed and swallowed, so callers get no failure
	 * signal.
	 */
	public void startTrackingHost(String name, String rgsHost[], int type, int iPort, int iIntervalGood, int iIntervalBad, HostTrackerListener hostListener)
	{
		try
		{
			if(m_hostTracker!=null)
				m_hostTracker.addHost(name, rgsHost, type, iPort, iIntervalGood, iIntervalBad, hostListener);
		}
		catch(Exception e)
		{
			System.err.println("ApplianceTransactionExecuter.startTrackingHost "+e);
		}
	}

	public void stopTrackingHost(String name)
	{
		if(m_hostTracker!=null)
			m_hostTracker.removeHost(name);
	}

	public HostTrackerEvent[] getTrackingHostInfo(String name)
	{
		return(m_hostTracker.getHost(name));
	}

	public void forceTrackingHostCheck(String sName)
	{
		m_hostTracker.forceTrackingHostCheck(sName);
	}

	public boolean assembleACMClient()
	{
		return true;
	}

	/**
	 * Teardown callback of the cycle interface. It stops both parsers, writes a normal-shutdown
	 * line to the semaphore file, then stuffs the console script chosen by the current termination
	 * request. A failed write is only printed, and the script is still stuffed.
	 */
	public boolean disassembleACMClient()
	{
		String sFileData = "Normal System Shutdown\r\n";
		m_atpCommandLine.setTerminate();
		m_asppA.setTerminate();

		try
		{
			FileWriter fw = new FileWriter(RESTART_SEMAPHORE_FILE);
			fw.write(sFileData, 0, sFileData.length());
			fw.close();
		}
		catch (IOException e)
		{
			System.err.println("IO Exception - "+RESTART_SEMAPHORE_FILE);
		}


		CommandLine.UnlockScreen();
		// NONE and REBOOT both reach the default branch, so a restart and an unset request both
		// stuff APPBOOT.NCF.
		switch(getShutdown())
		{
			case TERMINATION_REQUEST_SHUTDOWN:
				CommandLine.StuffCommand("APPSTOP.NCF");
				break;

			case TERMINATION_REQUEST_HALT:
				CommandLine.StuffCommand("APPHALT.NCF");
				break;

			case TERMINATION_REQUEST_UPDATE_CLONES:
				CommandLine.StuffCommand("UPDATECLONES.NCF");
				break;
			case TERMINATION_REQUEST_RESTORE_FROM_CLONES:
				CommandLine.StuffCommand("RESTOREFROMCLONES.NCF");
				break;

			default:
				CommandLine.StuffCommand("APPBOOT.NCF");
				break;
		}
		setShutdown(TERMINATION_REQUEST_INEVITABLE);
		return false;
	}

	public void registerACMClient(String sName, interfaceApplianceCycleEvent ace, String sDependant)
	{
		m_acm.registerCycle(sName, ace, sDependant);
	}

	public void triggerACMClient(String sName)
	{
		m_acm.trigger(sName);
	}

	public boolean isTriggeredACMClient(String sName)
	{
		return m_acm.isTriggered(sName);
	}

	public void assembleACMClients()
	{
		m_acm.assemble();
	}

	/**
	 * Synchronized so that a request set on a command thread is seen by the thread running
	 * disassembleACMClient.
	 */
	synchronized public void setShutdown(int iState)
	{
		m_iMustShutdown = iState;
	}

	synchronized public int getShutdown()
	{
		return m_iMustShutdown;
	}

	/**
	 * The values are only stored here and take effect at the next setApplianceOrbManager, so call
	 * this first.
	 */
	public void setFloppyCheck(boolean bFloppyCheck, int iFloppyCheckInterval)
	{
		m_bFloppyCheck = bFloppyCheck;
		m_iFloppyCheckInterval = iFloppyCheckInterval;
	}

	/**
	 * Registers with lock value 0. It then always loads CHKFLOP with the stored poll interval and,
	 * after a 100 ms pause, unloads it again when floppy checking is off.
	 */
	public void setApplianceOrbManager(ApplianceOrbManager aom)
	{
		m_aom = aom;
		registerWithTransport(0);
		CommandLine.ExecuteCommand("LOAD CHKFLOP /POLL="+Integer.toString(m_iFloppyCheckInterval));
		try
		{
			Thread.sleep(100);
		}
		catch (InterruptedException e) {;}
		if(!m_bFloppyCheck)
			CommandLine.ExecuteCommand("UNLOAD CHKFLOP");
	}

	public void registerWithRMI()
	{
		registerWithTransport(m_Lock);
	}

	/**
	 * Rebuilds both address lists before registering, so the access lists match the current
	 * configuration at registration time. Does nothing until an ORB manager has been set.
	 */
	public void registerWithTransport(int lock)
	{
		if (m_aom != null)
		{
			refreshClientAddressList();
			refreshServerAddressList();
			m_aom.registerWithTransport(lock);
		}
	}

	public void unregisterWithRMI(boolean bForce)
	{
		unregisterWithTransport(bForce);
	}

	public void unregisterWithTransport(boolean bForce)
	{
		if (m_aom != null)
			m_aom.unregisterWithTransport();
	}

	public boolean isRegisteredWithTransport(String sAddress)
	{
		if (m_aom == null)
			return false;
		return m_aom.isRegisteredWithTransport(sAddress);
	}


	/**
	 * Test if the object belongs to this class.  Return true if so.
	 * Should be implemented by the class extending ApplianceGroupedExtensionManager
	 */
	protected boolean testInstanceOf(Object oElement)
	{
		// Only objects implementing interfaceTransactionExecuterExtension are grouped; their
		// publishCommandNames list gives the command names under which invoke later finds them.
		return(oElement instanceof interfaceTransactionExecuterExtension);
	}

	/**
	 * Returns the grouping list implemented by the object.
	 * Should be implemented by the class extending ApplianceGroupedExtensionManager
	 */
	protected String[] publishInstanceOf(Object oElement)
	{
		return(((interfaceTransactionExecuterExtension)oElement).publishCommandNames());
	}

	/**
	 * Set the Executer of the object.
	 * Should be implemented by the class extending ApplianceGroupedExtensionManager
	 */
	protected void setExecuterInstanceOf(Object oElement)
	{
		((interfaceTransactionExecuterExtension)oElement).setExecuter(this);
	}

	/**
	 * Initialize the object.
	 * Should be implemented by the class extending ApplianceGroupedExtensionManager
	 */
	protected void initializeInstanceOf(Object oElement)
	{
		((interfaceTransactionExecuterExtension)oElement).initializeInstance();
	}

	/**
	 * Fails with -21 unless hLock is the current handle of a held lock. No address or user check
	 * is made, so no user name goes into the context.
	 */
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName)
	{
		if (!(testLock(hLock)))
			return(TAPReturnValue.makeReturnValue(-21, null));

		return(invoke(sCommandName, (Object[])null));
	}

	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, String sCommandParam)
	{
		if (!(testLock(hLock)))
			return(TAPReturnValue.makeReturnValue(-21, null));

		return(invoke(sCommandName, sCommandParam));
	}

	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, Object[] rgArgs)
	{
		if (!(testLock(hLock)))
			return(TAPReturnValue.makeReturnValue(-21, null));

		Context ctxCommand = new Context();
		return(invoke(sCommandName, rgArgs, ctxCommand));
	}

	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, Object[] rgArgs, Context ctxCommand)
	{
		return(invokeLock(hLock, sCommandName, rgArgs, ctxCommand, null));
	}

	/**
	 * Checks run in a fixed order: client address (-32), authenticated user (-31), then lock
	 * handle (-21). A null socket passes the first two and is treated as the config user. The
	 * resolved user name is stored in the context, where invoke reads it to refuse view users.
	 */
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, Object[] rgArgs, Context ctxCommand, Socket socketClient)
	{
		if (!(testClientAddress(socketClient)))
			return(ctxCommand.setResult(-32));

		String sUser = testClientUser(socketClient);
		if (sUser == null)
			return(ctxCommand.setResult(-31));

		if (!(testLock(hLock)))
			return(ctxCommand.setResult(-21));

		ctxCommand.put("_Context_UserName", sUser);

		return(invoke(sCommandName, rgArgs, ctxCommand));
	}

	public TAPReturnValue[] invoke(String sCommandName)
	{
		return(invoke(sCommandName, (Object[])null));
	}

	/**
	 * A null parameter becomes an empty string, so handlers always receive one String argument.
	 */
	public TAPReturnValue[] invoke(String sCommandName, String sCommandParam)
	{
		String rgArgs[] = new String[1];
		if (sCommandParam == null)
			rgArgs[0] = "";
		else
			rgArgs[0] = sCommandParam;
		return(invoke(sCommandName, rgArgs));
	}

	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs)
	{
		Context ctxCommand = new Context();
		String sParams = "";
		TAPReturnValue rgtrv[] = invoke(sCommandName, rgArgs, ctxCommand);
		return(rgtrv);
	}

	/**
	 * Runs the handlers grouped under the lower-cased command name, then applies any built-in
	 * behaviour for that name. It returns the collected handler results, a built-in result, or
	 * null after an exception.
	 */
	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand)
	{
		// Any held lock is enough here; the handle itself is checked only by the invokeLock
		// overloads.
		if (!m_isLocked)
			return(ctxCommand.setResult(-21));

		TAPReturnValue rgtrvReturn[] = null;
		try
		{
			// Zeroing the exit time marks a command in progress, which makes Lock refuse a
			// takeover; finally restamps it.
			setBusy();

			Vector vReturn = new Vector();

			// halt is accepted only with the matching first argument and no help request. The
			// argument is then dropped, so handlers never see it.
			if (sCommandName.equalsIgnoreCase("halt"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest") || (rgArgs == null) || (rgArgs.length <= 0) || !(rgArgs[0] instanceof String) ||
				    !(((String)(rgArgs[0])).equalsIgnoreCase(COMMAND_HALT_PASSWORD)))
					return(ctxCommand.setResult(-3));
				rgArgs = null;
			}

			// Handlers always get a non-null array; with no arguments it holds one empty string.
			if (rgArgs == null)
			{
				String rgs[] = new String[1];
				rgs[0] = "";
				rgArgs = rgs;
			}

			Object oHandler;
			sCommandName = sCommandName.toLowerCase();
			Object oGroup = super.get(sCommandName);
			// An unregistered name has no handlers; the built-ins below still apply to it.
			if (oGroup == null)
				oGroup = new Vector();
			// Handlers run in group order, and once a handler leaves ctxCommand.testResult() false
			// the rest are skipped. Their result arrays are concatenated in order, and null
			// results are ignored.
			for (Enumeration enumGroup = ((Vector)oGroup).elements();(enumGroup.hasMoreElements() && ctxCommand.testResult());)
			{
				if (!((oHandler = enumGroup.nextElement()) instanceof interfaceTransactionExecuterExtension))
					continue;
				TAPReturnValue rgtrvTempReturn[] = ((interfaceTransactionExecuterExtension)oHandler).invoke(sCommandName, rgArgs, ctxCommand);
				if (rgtrvTempReturn == null)
					continue;
				for (int i = 0; i < rgtrvTempReturn.length; i++)
					vReturn.addElement(rgtrvTempReturn[i]);
			}
			// With no handler output rgtrvReturn stays null, which is also what a name with no
			// built-in branch returns.
			if (vReturn.size() > 0)
			{
				rgtrvReturn = new TAPReturnValue[vReturn.size()];
				vReturn.copyInto(rgtrvReturn);
			}

			String user;
			// Only a stored user name other than config counts as a view user. Calls without a
			// user name, such as the internal invoke("apply") below, are treated as config.
			boolean bViewUser = (((user = (String)(ctxCommand.get("_Context_UserName"))) != null) && (!(user.equalsIgnoreCase("config"))));
			// Built-in branches run after the handlers. apply and commit return the handlers'
			// results and, unless help was requested, assemble the registered cycles.
			if (sCommandName.equalsIgnoreCase("apply") || sCommandName.equalsIgnoreCase("commit"))
			{
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
				if (!(ctxCommand.containsKey("_Context_HelpRequest")))
					assembleACMClients();
				return(rgtrvReturn);
			}

			if (sCommandName.equalsIgnoreCase("shutdown"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will shut down the cache appliance\r\n  syntax: shutdown", ctxCommand));
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
				// The termination request is recorded before apply runs, because
				// disassembleACMClient picks its script from getShutdown.
				triggerACMClient("CycleNetware");
				setShutdown(TERMINATION_REQUEST_SHUTDOWN);
				invoke("apply");
				return(rgtrvReturn);
			}
			if (sCommandName.equalsIgnoreCase("restart"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will restart the cache appliance\r\n  syntax: restart", ctxCommand));
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
				triggerACMClient("CycleNetware");
				setShutdown(TERMINATION_REQUEST_REBOOT);
				invoke("apply");
				return(rgtrvReturn);
			}
			if (sCommandName.equalsIgnoreCase("updateclones"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will update the original clone image that was created\r\nin the beginning with the current working appliance image.\r\nThis clone image can be restored over the current appliance\r\nimage, should there be problems with the current appliance\r\nimage.\r\n  syntax: updateclones", ctxCommand));
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
				// Needs at least two AUTOVOL devices; with one or none the command answers result
				// 0 and nothing is triggered.
				int deviceCount = CacheApplianceConfigure.AutoVolDeviceCount();
				System.out.println("AUTOVOL Device Count = " + deviceCount);
				if (deviceCount <= 1)
				{
					return(TAPReturnValue.makeReturnValue(0, "UpdateClones command cannot be performed\r\non an appliance with single hard disk", ctxCommand));
				}
				// The success result is set before the cycle is triggered, so the caller receives
				// Success while apply runs afterwards.
				ctxCommand.setResult(1);
				rgtrvReturn = TAPReturnValue.makeReturnValue(1, "Success");
				triggerACMClient("CycleNetware");
				setShutdown(TERMINATION_REQUEST_UPDATE_CLONES);
				invoke("apply");
				return(rgtrvReturn);
			}
			if (sCommandName.equalsIgnoreCase("restorefromclones"))
			{			
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will restore the original or updated clone image\r\nover the current appliance image. This is done in case of\r\nproblems with the current appliance image.\r\n  syntax: restorefromclones", ctxCommand));
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
				int deviceCount = CacheApplianceConfigure.AutoVolDeviceCount();
				System.out.println("AUTOVOL Device Count = " + deviceCount);
				if (deviceCount <= 1)
				{
					return(TAPReturnValue.makeReturnValue(0, "RestoreFromClones command cannot be performed\r\non an appliance with single hard disk", ctxCommand));
				}
				ctxCommand.setResult(1);
				rgtrvReturn = TAPReturnValue.makeReturnValue(1, "Success");
				triggerACMClient("CycleNetware");
				setShutdown(TERMINATION_REQUEST_RESTORE_FROM_CLONES);
				invoke("apply");
				return(rgtrvReturn);
			}
			// Help requests never reach this branch, because the halt check above already returned
			// -3 for them.
			if (sCommandName.equalsIgnoreCase("halt"))
			{
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));
				triggerACMClient("CycleNetware");
				setShutdown(TERMINATION_REQUEST_HALT);
				invoke("apply");
				return(rgtrvReturn);
			}
			// Has no view-user check, so view users may clear the screen; version has no check
			// either.
			if (sCommandName.equalsIgnoreCase("clearscreen") || sCommandName.equalsIgnoreCase("cls"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will clear the cache appliance screen\r\n  syntax: clearscreen", ctxCommand));
				CommandLine.ClearScreen();
				ctxCommand.setResult(1);
				return(TAPReturnValue.makeReturnValue(1, " "));
			}

			if (sCommandName.equalsIgnoreCase("scan"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will scan for new hardware devices (hard drives, etc.)\r\n  syntax: scan", ctxCommand));
				if (bViewUser)
					return(TAPReturnValue.makeReturnValue(-31, null, ctxCommand));

				CommandLine.ExecuteCommand("SCAN FOR NEW DEVICES");

				ctxCommand.setResult(1);
				return(TAPReturnValue.makeReturnValue(1, null));
			}
			if (sCommandName.equalsIgnoreCase("version"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
					return(TAPReturnValue.makeReturnValue(1, "This will display the current version of the cache appliance\r\n  syntax: version", ctxCommand));

				ctxCommand.setResult(1);
				// With both info files missing this yields 1.2 (1.2.1).
				return(TAPReturnValue.makeReturnValue(1, getVersion()+" ("+getBuild()+")"));
			}
		}
		catch (Exception ex)
		{
			// Any exception is printed and the caller gets null; finally still restamps the exit
			// time.
			ex.printStackTrace();
			return(null);
		}
		finally
		{
			resetBusy();
		}

		return(rgtrvReturn);
	}

	public ApplianceTransactionParser getNewParser(String sCommandFile, boolean bSignedFile)
	{
		return new ApplianceTransactionParser(this.m_aem, this, sCommandFile, bSignedFile);
	}

	synchronized public int Lock()
	{
		return Lock(null);
	}

	/**
	 * Returns the current handle, or -32 or -31 when the socket's address or user is rejected. It
	 * returns -22 when the lock is held and either a command is running or the holder has been
	 * idle for at most two minutes.
	 */
	synchronized public int Lock(Socket socketClient)
	{
		if (!(testClientAddress(socketClient)))
			return(-32);
		if (testClientUser(socketClient) == null)
			return(-31);

		if (m_isLocked)
		{
			if (m_lastExitTime == 0)
				return(-22);

			// A lock left idle for more than two minutes may be taken over
			long now = System.currentTimeMillis();
			// A clock set backwards would otherwise postpone takeover; clamping restarts the idle
			// window from now.
			if (now < m_lastExitTime)
				m_lastExitTime = now;
			// For example, with the last exit at 1000 ms a takeover is refused until now passes
			// 121000 ms; at 121001 ms the lock is taken over.
			if (m_lastExitTime + 120000L >= now)
				return(-22);
			// Unlock bumps the handle, so the previous holder's handle goes stale. The lock is
			// marked held again before invoking cancel, because invoke refuses every command while
			// unlocked.
			Unlock(m_Lock);
			m_isLocked = true;
			invoke("cancel");
		}

		m_isLocked = true;
		return(m_Lock);
	}

	synchronized public boolean Unlock(int hLock)
	{
		return Unlock(hLock, null);
	}

	/**
	 * Only the exact current handle releases the lock. Releasing increments the handle and wraps
	 * it to 1 past Integer.MAX_VALUE, so successive holders get distinct handles until the counter
	 * wraps.
	 */
	synchronized public boolean Unlock(int hLock, Socket socketClient)
	{
		if (!(testClientAddress(socketClient)))
			return(false);
		if (testClientUser(socketClient) == null)
			return(false);

		if (m_isLocked && m_Lock == hLock)
		{
			m_Lock++;
			if (m_Lock <= 0)
				m_Lock = 1;
			m_isLocked = false;
			return(true);
		}
		else
		{
			return(false);
		}
	}

	/**
	 * When the clientlistenable setting is missing or false, the list becomes null and every
	 * client address passes. Otherwise the list is rebuilt from the clientaddress entries,
	 * skipping any without an address. If that listing returns null, the list stays empty and
	 * every socket client is refused.
	 */
	synchronized private void refreshClientAddressList()
	{
		String rgsArgsEnable[] = {"adminacl clientlistenable"};
		TAPReturnValue rgtrv[] = invoke("list", rgsArgsEnable);
		if (m_vClientIPAddressList != null)
			m_vClientIPAddressList.removeAllElements();
		if ((rgtrv == null) || !(rgtrv[0].getbooleanValue(false)))
		{
			m_vClientIPAddressList = null;
			return;
		}
		if (m_vClientIPAddressList == null)
			m_vClientIPAddressList = new java.util.Vector();

		String rgsArgsList[] = {"adminacl clientaddress"};
		if ((rgtrv = invoke("list", rgsArgsList)) == null)
			return;
		for (int i = 0; i < rgtrv.length; i++)
		{
			InetAddress ia = rgtrv[i].getInetAddressValue();
			if (ia != null)
				m_vClientIPAddressList.addElement(ia);
		}
	}

	/**
	 * A null socket is a local caller and always passes.
	 */
	synchronized private boolean testClientAddress(Socket socket)
	{
		if (socket == null)
			return(true);
		InetAddress iaClient = socket.getInetAddress();

		if (m_vClientIPAddressList == null)
		{
			return(true);
		}
		return(m_vClientIPAddressList.indexOf(iaClient) != -1);
	}

	/**
	 * Maps the socket's authentication to config, view, or null for refusal. Status -1 is refused
	 * and status 1 is config. Any other status accepts only the names config.ics.ics_tree and
	 * view.ics.ics_tree, compared case-insensitively.
	 */
	synchronized private String testClientUser(Socket socket)
	{
		if (socket == null)
			return("config");
		InetAddress iaClient = socket.getInetAddress();

		int iStatus = ApplianceAuthChk.AChkGetAuthStatus(iaClient);
		if (iStatus == -1)
			return(null);
		String sUser = null;
		if (iStatus == 1)
			sUser = "config";
		else
		{
			String sFullUser = ApplianceAuthChk.AChkGetAuthUserName(iaClient);
			if (sFullUser.equalsIgnoreCase("config.ics.ics_tree"))
				sUser = "config";
			else if (sFullUser.equalsIgnoreCase("view.ics.ics_tree"))
				sUser = "view";
			else
				return(null);
		}

		return sUser;
	}

	/**
	 * Returns the field itself, not a copy; null means no server address restriction.
	 */
	synchronized public Vector getServerAddressList()
	{
		return(m_vServerIPAddressList);
	}

	/**
	 * Follows the same enable-then-list steps as the client list. Each listed address is kept only
	 * if an addressassigned query on its string value answers true.
	 */
	synchronized public void refreshServerAddressList()
	{
		String rgsArgsEnable[] = {"adminacl serverlistenable"};
		TAPReturnValue rgtrv[] = invoke("list", rgsArgsEnable);
		if (m_vServerIPAddressList != null)
			m_vServerIPAddressList.removeAllElements();
		if ((rgtrv == null) || !(rgtrv[0].getbooleanValue(false)))
		{
			m_vServerIPAddressList = null;
			return;
		}
		if (m_vServerIPAddressList == null)
			m_vServerIPAddressList = new java.util.Vector();

		String rgsArgsList[] = {"adminacl serveraddress"};
		String rgsCheckAddress[] = new String[1];
		if ((rgtrv = invoke("list", rgsArgsList)) == null)
			return;
		for (int i = 0; i < rgtrv.length; i++)
		{
			InetAddress ia = rgtrv[i].getInetAddressValue();
			if (ia != null)
			{
				rgsCheckAddress[0] = "addressassigned " + rgtrv[i].getStringValue();
				TAPReturnValue rgtrvT[] = invoke("list", rgsCheckAddress);
				if((rgtrvT != null) && (rgtrvT[0].getbooleanValue(false)))
					m_vServerIPAddressList.addElement(ia);
			}
		}
	}

	synchronized public boolean testServerAddress(InetAddress iaServer)
	{
		if (m_vServerIPAddressList == null)
			return(true);
		return(m_vServerIPAddressList.indexOf(iaServer) != -1);
	}

	synchronized private boolean testLock(int hLock)
	{
		return m_isLocked && m_Lock == hLock;
	}

	/**
	 * Zero is the in-progress marker that Lock checks; resetBusy replaces it with the finish time.
	 */
	synchronized private void setBusy()
	{
		m_lastExitTime = 0L;
	}

	synchronized private void resetBusy()
	{
		m_lastExitTime = System.currentTimeMillis();
	}

	synchronized private long getLastExit()
	{
		return m_lastExitTime;
	}

}

/*
 * Routes named commands from the local command parsers and from remote callers to extension
 * handlers grouped by command name, then runs the executer's own built-in commands: apply/commit,
 * shutdown, restart, updateclones, restorefromclones, halt, clearscreen/cls, version and scan.
 * Remote entry points go through invokeLock, which checks the peer address against the client
 * list, resolves a user from the cookie, and requires the single lock handle granted by Lock.
 * Every path ends in invoke(name, args, context), which refuses any command unless some lock is
 * held. Termination commands record a code in m_iMustShutdown, trigger the "CycleNetware" cycle
 * and run apply; disassembleACMClient later turns that code into a shell command file.
 * m_lastExitTime is shared by invoke and Lock, so an idle lock can be reclaimed after 120 seconds.
 */
package com.novell.appliance.server;

import com.novell.appliance.ApplianceExtensionManager;
import com.novell.appliance.ApplianceGroupedExtensionManager;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * invoke looks up handlers through super.get with the lowercased command name and treats the
 * result as a Vector of extensions; the protected hooks below decide which objects count as
 * extensions and which names they publish.
 */
public class ApplianceTransactionExecuter extends ApplianceGroupedExtensionManager implements	CommandStrings, interfaceApplianceCycleEvent, LocalizedServerStrings {
	/**
	 * Termination codes kept in m_iMustShutdown. disassembleACMClient maps SHUTDOWN, HALT,
	 * UPDATE_CLONES and RESTORE_FROM_CLONES to their own command files. Every other value,
	 * including NONE, REBOOT and INEVITABLE, falls to the boot file.
	 */
	public static final int TERMINATION_REQUEST_NONE = 0;
	public final static int TERMINATION_REQUEST_SHUTDOWN = -1;
	public static final int TERMINATION_REQUEST_REBOOT = 1;
	public static final int TERMINATION_REQUEST_HALT = 2;
	public static final int TERMINATION_REQUEST_INEVITABLE = -2;
	public static final int TERMINATION_REQUEST_UPDATE_CLONES = 3;
	public static final int TERMINATION_REQUEST_RESTORE_FROM_CLONES = 4;
	
	/**
	 * Cleared the first time the identity agent lookup throws and never set again, so every later
	 * cookie goes straight to ApplianceAuthChk.
	 */
	private boolean m_bUseIdentityAgent = true;
	/**
	 * Must be the first argument of the halt command, compared case-insensitively; invoke then
	 * drops all arguments so handlers never receive it.
	 */
	public final static String COMMAND_HALT_PASSWORD = "HALT_PASSWORD_PLACEHOLDER";
	/**
	 * Written by disassembleACMClient with a shutdown note before the termination command file is
	 * stuffed.
	 */
	final static String RESTART_SEMAPHORE_FILE = "c:\\nwserver\\rstfile.sem";

	/**
	 * Created only when setExtensionManager accepts the manager; disassembleACMClient tells both
	 * parsers to terminate.
	 */
	private ApplianceTransactionParser m_atpCommandLine;
	private ApplianceSerialPortParser m_asppA;
	private int m_hcurLock;
	private int m_hnextLock;
	private Hashtable m_htPendingLocks;
	/**
	 * Set by setApplianceOrbManager; each transport method checks it for null before delegating.
	 */
	private ApplianceOrbManager m_aom;
	private ApplianceCycleManager m_acm;
	/**
	 * Current termination code, read and written only through the synchronized getShutdown and
	 * setShutdown.
	 */
	private int m_iMustShutdown;
	
	/**
	 * testClientUser accepts this cookie as the config user only when the socket's peer is an
	 * address of this host.
	 */
	static final String LOCALHOST_COOKIE = "@  $%^%$  @";
	
	public ApplianceTransactionExecuter(ApplianceExtensionManager aem) {
		// Stamps the current time so m_lastExitTime starts nonzero, which Lock reads as idle
		// rather than busy.
		resetBusy();
		m_iMustShutdown = TERMINATION_REQUEST_NONE;
		m_hnextLock = 1;
		m_hcurLock = 1;
		m_bFloppyCheck = false;
		m_iFloppyCheckInterval = 1;
		m_iActivationStatus = CacheApplianceConfigure.IsProductLicensed();
		
		m_htPendingLocks = new Hashtable();
		m_hostTracker = new HostTracker();
		m_atpCommandLine = null;
		m_acm = new ApplianceCycleManager();
		// Registers this executer under "CycleNetware" with no dependency; the termination
		// commands trigger that name before running apply.
		m_acm.registerCycle("CycleNetware", this /* interfaceApplianceCycleEvent */, null /* not dependant */ );
		// The parsers and the ready command run only when the manager is accepted; otherwise both
		// parser fields stay null.
		if (setExtensionManager(aem)) {
			/** use system command-line integration       **/
			m_atpCommandLine = new ApplianceTransactionParser(aem, this, null, false);
			m_asppA = new ApplianceSerialPortParser(aem, this, null, false, 0);
			CommandLine.ExecuteCommand("APPREADY.NCF"); // then we are ready at the shell
		}
		// Both reads leave their field null on a missing file, and the getters then return
		// built-in defaults.
		ReadVersionInfo();
		ReadBuildInfo();
		// The refreshes below all go through invoke, which refuses work unless a lock is held.
		// With a null socket and cookie the address and user checks pass, so the first Lock
		// returns handle 1, and Unlock(1) advances the handle to 2.
		int iTmpLock = Lock();
		refreshCertificates();
		refreshClientAddressList();
		refreshServerAddressList();
		Unlock(iTmpLock);
	}
	
	/**
	 * Handle of the current holder. Unlock advances it, so a stale handle no longer passes
	 * testLock.
	 */
	private int m_Lock = 1;
	/**
	 * True while a caller holds the lock; invoke(name, args, context) refuses every command while
	 * it is false.
	 */
	private boolean m_isLocked = false;
	
	/**
	 * Zero while a command runs (setBusy); otherwise the time the last command finished. Lock
	 * measures its 120 second idle timeout from this value.
	 */
	private long m_lastExitTime;
	
	private HostTracker m_hostTracker;
	
	/**
	 * Read by setApplianceOrbManager to decide whether CHKFLOP stays loaded and at what poll
	 * interval.
	 */
	private boolean m_bFloppyCheck;
	private int m_iFloppyCheckInterval;
	
	private int m_iActivationStatus;
	/**
	 * Addresses allowed to send remote commands. A null or empty list lets every client through
	 * testClientAddress; refreshClientAddressList sets it to null when the restriction is
	 * disabled.
	 */
	private Vector m_vClientIPAddressList;
	/**
	 * Server addresses that are both configured and assigned, as built by
	 * refreshServerAddressList.
	 */
	Vector m_vServerIPAddressList;
	private String sVersion;
	private String sBuild;

	public int getActivationStatus(){
		return m_iActivationStatus;
	}
	public void setActivationStatus(int status){
		 m_iActivationStatus=status;
	}
	public String getVersion(){
		// Default used when the info file was missing or had no usable revision line.
		if(sVersion==null)
			return ("2.0");
		
		return sVersion;
	}
	public String getBuild(){
		if(sBuild==null){
			return "2.0.1";
		}
		return sBuild;
	}
	
	/**
	 * Scans lines for the first one that starts with "revision:" and is shorter than 80
	 * characters, keeping the rest of the line trimmed. For example, "revision: 3.1 " yields
	 * "3.1". I/O errors are printed and leave sVersion unchanged.
	 */
	void ReadVersionInfo(){
		String icsInfoFile = "sys:\\etc\\applianc\\icsinfo.txt";
		try{
	     FileReader fr = new FileReader(icsInfoFile);
	     BufferedReader in = new BufferedReader(fr);
	     try {
	    	 String line;
	         /* keep reading each line until you get to a null line */
	         while((line = in.readLine()) != null){
	        	 if( line.indexOf("revision:")==0 && line.length()< 80){
	        		 // The indexOf check above puts the prefix at position 0, so substring(9)
	        		 // skips exactly its nine characters.
	        		 sVersion = line.substring(9);
	        		 sVersion = sVersion.trim();
	        		 break;
	        	 }
	         }
	         in.close();
	     } catch (IOException e){
	    	 System.err.println("IOException");
	     }
	     }catch(FileNotFoundException e){
	    	 System.err.println("File not found");
	     }
	 
	}
	
	
	/**
	 * Only the first line is considered. If it is missing or 80 characters or longer, sBuild stays
	 * null and getBuild returns its default.
	 */
	void ReadBuildInfo(){
		String buildInfoFile = "sys:\\etc\\applianc\\buildver.txt";
		try{
	     FileReader fr = new FileReader(buildInfoFile);
	     BufferedReader in = new BufferedReader(fr);
	     try {
	    	 String line;
	    	 if((line=in.readLine())!=null && line.length()< 80){
	    		 sBuild = line;
	    	 }
	         in.close();
	     } catch (IOException e){
	    	 System.err.println("IOException");
	     }
	     }catch(FileNotFoundException e){
	    	 System.err.println("File not found");
	     }
	 
	}

	
	/**
	 * Exceptions from addHost are printed rather than thrown to the caller.
	 */
	public void startTrackingHost(String name,String[] rgsHost,int type,int iPort,int iIntervalGood,int iIntervalBad,HostTrackerListener hostListener){
		try	{
			if (m_hostTracker != null){
				m_hostTracker.addHost(name,rgsHost,type,iPort,iIntervalGood,iIntervalBad,hostListener);
			}
		}catch(Exception e){
			System.err.println("ApplianceTransactionExecuter.startTrackingHost " + e);
		}
	}
	
	public void stopTrackingHost(String name){
		if (m_hostTracker != null){
			m_hostTracker.removeHost(name);
		}
	}
	
	/**
	 * Delegates to the HostTracker created in the constructor.
	 */
	public HostTrackerEvent[] getTrackingHostInfo(String name){
		return m_hostTracker.getHost(name);
	}
	
	public void forceTrackingHostCheck(String sName){
		m_hostTracker.forceTrackingHostCheck(sName);
	}
	
    /**
     * Returns true without doing any work; the executer has nothing to rebuild when cycles
     * assemble.
     */
    public boolean assembleACMClient(){
		return true;
	}

	/**
	 * Stops both command parsers, writes the semaphore file, unlocks the screen and stuffs the
	 * command file for the recorded termination code. It then marks the code INEVITABLE and
	 * returns false.
	 */
	public boolean disassembleACMClient(){
		/* it's time for the system to go down */
		/* stop the command parsers, then */
		/* execute the command file for the requested termination */
		String sFileData = "Normal System Shutdown\r\n";
		m_atpCommandLine.setTerminate();
		m_asppA.setTerminate();
		try {
			// A failed write is printed and shutdown continues regardless.
			FileWriter fw = new FileWriter(RESTART_SEMAPHORE_FILE);
			fw.write(sFileData, 0, sFileData.length());
			fw.close();
		} catch (IOException e) {
			System.err.println("IO Exception - " + RESTART_SEMAPHORE_FILE);
		}
		   
		CommandLine.UnlockScreen();

		// The restart command records REBOOT, which has no case here, so the default branch stuffs
		// the boot file.
		switch (getShutdown()) {
			   case TERMINATION_REQUEST_SHUTDOWN: {
					CommandLine.StuffCommand("APPSTOP.NCF");
				}
				break;
				case TERMINATION_REQUEST_HALT: {
					CommandLine.StuffCommand("APPHALT.NCF");
				}
				break;
				case TERMINATION_REQUEST_UPDATE_CLONES: {
				  CommandLine.StuffCommand("UPDATECLONES.NCF"); // file updates the clone partition		   
				}
				break;
				case TERMINATION_REQUEST_RESTORE_FROM_CLONES: {
				  CommandLine.StuffCommand("RESTOREFROMCLONES.NCF"); // restores to given clone image
				}
				break;
			   default: {
					CommandLine.StuffCommand("APPBOOT.NCF");
				}	   
				break;
		}
		// Set only after the command is stuffed, so the switch above still sees the code the
		// command recorded.
		setShutdown(TERMINATION_REQUEST_INEVITABLE);
		return false;
	}
	
	/* support methods for registering with the cycle manager */
	public void registerACMClient(String sName, interfaceApplianceCycleEvent ace, String sDependant) {
		m_acm.registerCycle(sName, ace, sDependant);
	}

	public void triggerACMClient(String sName) {
		m_acm.trigger(sName);
	}

	public boolean isTriggeredACMClient(String sName) {
		return m_acm.isTriggered(sName);
	}

	public void assembleACMClients() {
		m_acm.assemble();
	}

	/**
	 * Synchronized so a code set by one thread is seen by the thread that runs
	 * disassembleACMClient.
	 */
	public synchronized void setShutdown(int iState) {
		m_iMustShutdown = iState;
	}
	
	public synchronized int getShutdown() {
		return m_iMustShutdown;
	}
	
	/**
	 * Only takes effect if called before setApplianceOrbManager, which reads both values once.
	 */
	public void setFloppyCheck(boolean bFloppyCheck, int iFloppyCheckInterval) {
		m_bFloppyCheck = bFloppyCheck;
		m_iFloppyCheckInterval = iFloppyCheckInterval;
	}

	/**
	 * Registers with the transport using handle 0 rather than m_Lock, then loads CHKFLOP with the
	 * poll interval. After a 100 ms pause, an interruption of which is ignored, it unloads CHKFLOP
	 * again when floppy checking is off.
	 */
	public void setApplianceOrbManager(ApplianceOrbManager aom) {
		m_aom = aom;
		registerWithTransport(0);
		
		CommandLine.ExecuteCommand("LOAD CHKFLOP /POLL=" + Integer.toString(m_iFloppyCheckInterval));
		try {
			Thread.sleep(100);
		} catch (InterruptedException ie) {
		}
		if (!m_bFloppyCheck)
			CommandLine.ExecuteCommand("UNLOAD CHKFLOP");
	}
	
	public void registerWithRMI() {
		// Unlike setApplianceOrbManager, passes the current lock handle to the transport.
		registerWithTransport(m_Lock);
	}
	
	public void registerWithTransport(int lock) {
		if (m_aom != null) {
			m_aom.registerWithTransport(lock);
		}
	}
	
	public void unregisterWithRMI(boolean bForce) {
		unregisterWithTransport(bForce);
	}
	
	public void unregisterWithTransport(boolean bForce) {
		if (m_aom != null) {
			m_aom.unregisterWithTransport();
		}
	}
	
	/**
	 * Without an orb manager, no address counts as registered.
	 */
	public boolean isRegisteredWithTransport(String sAddress) {
		if (m_aom == null)
			return false;
		
		return m_aom.isRegisteredWithTransport(sAddress);
	}
	
	/**
	 * Only instances of interfaceTransactionExecuterExtension pass. The three hooks below cast
	 * without checking and throw ClassCastException for any other object.
	 */
	protected boolean testInstanceOf(Object oElement) {
		return (oElement instanceof interfaceTransactionExecuterExtension);
	}
	
	protected String[] publishInstanceOf(Object oElement) { 
		return ((interfaceTransactionExecuterExtension) oElement).publishCommandNames();
	}
	
	
	protected void setExecuterInstanceOf(Object oElement) {
		((interfaceTransactionExecuterExtension) oElement).setExecuter(this);
	}
	
	protected void initializeInstanceOf(Object oElement) {
		((interfaceTransactionExecuterExtension) oElement).initializeInstance();
	}
	
	/**
	 * Checks only the lock handle, with no address or user test, and runs the command with a fresh
	 * context through invoke(name, Object[]).
	 */
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName) { //no parameters



		if (!testLock(hLock))
			return TAPReturnValue.makeReturnValue(TAP_ERROR_INVALID_LOCK, null);
		
		return invoke(sCommandName, (Object[])null);
	}
	
	/**
	 * Same handle-only check as above; a null parameter becomes one empty string inside invoke.
	 */
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, String sCommandParam) {
		if (!testLock(hLock))
			return TAPReturnValue.makeReturnValue(TAP_ERROR_INVALID_LOCK, null);
		
		return invoke(sCommandName, sCommandParam);
	}
	
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, Object[] rgArgs) {
		/* this is probably a remote call to the proxy */
		/* need to test the lock first */
		if (!testLock(hLock))
			return TAPReturnValue.makeReturnValue(TAP_ERROR_INVALID_LOCK, null);
		
		// The fresh context carries no user name, so invoke treats the caller as config for the
		// privileged built-ins.
		Context ctxCommand = new Context();
		return invoke(sCommandName, rgArgs, ctxCommand);
	}
	
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, Object[] rgArgs, Context ctxCommand) {
		return invokeLock(hLock, sCommandName, rgArgs, ctxCommand, null, null);
	}

	/**
	 * Checks the peer address first, then the user from the cookie, then the handle, reporting the
	 * first failure through ctxCommand. A null socket passes the first two checks as user config.
	 * The resolved name is stored under _Context_UserName, which invoke uses to refuse privileged
	 * commands to any user other than config.
	 */
	public TAPReturnValue[] invokeLock(int hLock, String sCommandName, Object[] rgArgs, Context ctxCommand, Socket socketClient, String sCookie) {
		/* this is probably a remote call to the proxy */
		/* need to test the lock first */
		
	    if (!(testClientAddress(socketClient))) {
	    	return ctxCommand.setResult(TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS);
	    }
		
		String sUser = testClientUser(socketClient,sCookie);
		if (sUser == null) {
			return ctxCommand.setResult(TAP_ERROR_UNAUTHORIZED_USER);
		} else {
			if (!testLock(hLock))
				return ctxCommand.setResult(TAP_ERROR_INVALID_LOCK);
		}
		
		ctxCommand.put("_Context_UserName", sUser);
		
		return invoke(sCommandName, rgArgs, ctxCommand);
	}

	public TAPReturnValue[] invoke(String sCommandName) { // no parameters
		return invoke(sCommandName, (Object[]) null);
	}

	/**
	 * A null parameter becomes "" so handlers always receive exactly one String.
	 */
	public TAPReturnValue[] invoke(String sCommandName, String sCommandParam) { // single String parameter
		String[] rgArgs = new String[1];
		if (sCommandParam==null)
			rgArgs[0] = "";
		else
			rgArgs[0] = sCommandParam;
		return invoke(sCommandName, (Object[]) rgArgs);
	}

	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs) {
		// The context has no _Context_UserName, so bViewUser in invoke is false and privileged
		// built-ins are allowed.
		Context ctxCommand = new Context();
		String sParams="";
		/* this is a command from the same machine */
		/* we assume that it is authenticated */
		
		TAPReturnValue[] rgtrv = invoke(sCommandName, rgArgs, ctxCommand);

		return rgtrv;
	}

	/**
	 * Requires only that some lock is held, not a matching handle. The busy mark is held for the
	 * whole call, so Lock cannot time out the session meanwhile, and finally restores it. Handlers
	 * run first, then the built-ins. Any exception is printed and the method returns null.
	 */
	public TAPReturnValue[] invoke(String sCommandName, Object[] rgArgs, Context ctxCommand) {
		   if ( !m_isLocked )
			   return ctxCommand.setResult(TAP_ERROR_INVALID_LOCK);
		   try 
		   {
			   setBusy();
			   TAPReturnValue [] rgtrvReturn = null;
			   
			   Vector vReturn = new Vector();
			   

				/* These are the default command handlers.     */

			   if (sCommandName.equalsIgnoreCase("halt")) {
				   // Halt is refused with INVALID_COMMAND for help requests and whenever the first
				   // argument is not a String equal to the halt password.
				   if ((ctxCommand.containsKey("_Context_HelpRequest")) || (rgArgs == null) || (rgArgs.length <= 0) || !(rgArgs[0] instanceof String)
							|| !((String) rgArgs[0]).equalsIgnoreCase(COMMAND_HALT_PASSWORD)) {
				   return ctxCommand.setResult(TAP_ERROR_INVALID_COMMAND);
			   	}
			   
				// the password is not passed on to the handlers
				   rgArgs = null;
			   }
			   
			   /* Next, substitute a single empty argument when none are given. */
				if (rgArgs == null) {
					String[] rgs = new String[1];
					rgs[0] = "";
					rgArgs = rgs;
				}

			   sCommandName = sCommandName.toLowerCase();
			   Object oGroup = super.get(sCommandName);
			   if (oGroup != null) {
				   Enumeration enumGroup = ((Vector) oGroup).elements();
				   
				   // Handlers run in group order and stop once ctxCommand.testResult() turns
				   // false. If the second of three handlers fails, the third never runs, but the
				   // values already collected are still returned.
				   while (enumGroup.hasMoreElements() && ctxCommand.testResult() ) {
					   Object oHandler = enumGroup.nextElement();
					   if (oHandler instanceof interfaceTransactionExecuterExtension) {
						   TAPReturnValue [] rgtrvTempReturn = ((interfaceTransactionExecuterExtension) oHandler).invoke(sCommandName, rgArgs, ctxCommand);
						   if (rgtrvTempReturn != null)	{
                               for(int i=0;i<rgtrvTempReturn.length;i++) {
                                   vReturn.addElement(rgtrvTempReturn[i]);
                               }
						   }
					   }
				   }
                } else {
                	// no handlers registered for it: the executer's own commands below may still apply
                }

				// rgtrvReturn stays null when no handler returned anything.
				if (vReturn.size()>0) {
					rgtrvReturn = new TAPReturnValue[vReturn.size()];
					vReturn.copyInto(rgtrvReturn);
				}

			   Object oUser = ctxCommand.get("_Context_UserName");
			   // Only a named user other than config counts as a view user. "view" gives true; a
			   // null name, as on local calls, gives false.
			   boolean bViewUser = ((oUser != null) && !((String) oUser).equalsIgnoreCase("config"));
			   /* Next, process commands incumbent in the executer itself. */
			   /* That means execution of various commands. */

			   if (sCommandName.equalsIgnoreCase("apply") || sCommandName.equalsIgnoreCase("commit")) {

					if (bViewUser) {
						return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
					}

					// A help request for apply or commit returns without assembling the cycle
					// clients.
					if (!ctxCommand.containsKey("_Context_HelpRequest")) {
						/* it's time to commit the new information */
						/* we will need to cycle applicable clients */
						assembleACMClients();
					}

			   } else if (sCommandName.equalsIgnoreCase("shutdown")) {
				   if (ctxCommand.containsKey("_Context_HelpRequest")) {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will shut down the proxy server" + "\r\n" + "  syntax: shutdown", ctxCommand);
				   } else {
					   if (bViewUser) {
						   return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
					   }

					   /* it's time for the system to go down */
					   /* record the request, then run the apply command */
					   triggerACMClient("CycleNetware");
					   // The code is recorded before apply runs, so it is already in place when
					   // the cycle clients are assembled. The nested invoke builds a fresh
					   // context, so it passes the view-user test.
					   setShutdown(TERMINATION_REQUEST_SHUTDOWN);
					   invoke("apply", (Object[])null);
				   }
			   } else if (sCommandName.equalsIgnoreCase("restart")) {
				   if (ctxCommand.containsKey("_Context_HelpRequest")) {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will restart the proxy server" + "\r\n" + "  syntax: restart", ctxCommand);
				   } else {
					   if (bViewUser) {
						   return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
					   }

					   triggerACMClient("CycleNetware");
					   setShutdown(TERMINATION_REQUEST_REBOOT);
					   invoke("apply", (Object[])null);
				   }
			   }else if (sCommandName.equalsIgnoreCase("updateclones")) {
				   if (ctxCommand.containsKey("_Context_HelpRequest")) {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
							   "This will update the original clone image that was created" + 
							   "\r\n" + 
							   "in the beginning with the current working appliance image." + 
							   "\r\n" + 
							   "This clone image can be restored over the current appliance" + 
							   "\r\n" + 
							   "image, should there be problems with the current appliance" + 
							   "\r\n" + 
							   "image." + 
							   "\r\n" + 
							   "  syntax: updateclones",
							   ctxCommand);
				   } else {
					   if (bViewUser) {
						   return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
					   }

					   // The clone commands need more than one device. With zero or one, they
					   // return a message with result 0 and trigger nothing.
					   int deviceCount = CacheApplianceConfigure.AutoVolDeviceCount();
           
					   if( deviceCount <= 1) {
						   return TAPReturnValue.makeReturnValue(0, "UpdateClones command cannot be performed\r\non an appliance with single hard disk", ctxCommand);				
					   }
					   // Replaces any handler return values with a single "Success" before the
					   // cycle is triggered.
					   ctxCommand.setResult(TAP_RESULT_SUCCESS);
					   rgtrvReturn = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success");

					   triggerACMClient("CycleNetware");
					   setShutdown(TERMINATION_REQUEST_UPDATE_CLONES);
					   invoke("apply", (Object[])null);
				   }
			   }else if (sCommandName.equalsIgnoreCase("restorefromclones")) {
				   if (ctxCommand.containsKey("_Context_HelpRequest")) {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
							   "This will restore the original or updated clone image" + 
							   "\r\n" + 
							   "over the current appliance image. This is done in case of" + 
							   "\r\n" + 
							   "problems with the current appliance image." + 
							   "\r\n" + 
							   "  syntax: restorefromclones",
							   ctxCommand);
				   } else {
					   if (bViewUser) {
						   return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
					   }

					   int deviceCount = CacheApplianceConfigure.AutoVolDeviceCount();
           
					   if( deviceCount <= 1) {
						   return TAPReturnValue.makeReturnValue(0, "RestoreFromClones command cannot be performed\r\non an appliance with single hard disk", ctxCommand);				
					   }

					   ctxCommand.setResult(TAP_RESULT_SUCCESS);
					   rgtrvReturn = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Success");

					   triggerACMClient("CycleNetware");
					   setShutdown(TERMINATION_REQUEST_RESTORE_FROM_CLONES);
					   invoke("apply", (Object[])null);
				   }
			   } else if (sCommandName.equalsIgnoreCase("halt"))	   {
				   if (bViewUser) {
					   return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
				   }

				   /* it's time for the system to halt */
				   /* record the request, then run the apply command */
				   triggerACMClient("CycleNetware");
				   setShutdown(TERMINATION_REQUEST_HALT);
				   invoke("apply", (Object[])null);
			   } else if (sCommandName.equalsIgnoreCase("clearscreen") || sCommandName.equalsIgnoreCase("cls")) { // clear the screen
				   if (ctxCommand.containsKey("_Context_HelpRequest")) {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will clear the proxy server screen" + "\r\n" + "  syntax: clearscreen", ctxCommand);
				   } else {
					   CommandLine.ClearScreen();
					   ctxCommand.setResult(TAP_RESULT_SUCCESS);
					   rgtrvReturn = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, " ");
				   }
			   } else if (sCommandName.equalsIgnoreCase("version")) { // display the version number
				   if (!ctxCommand.containsKey("_Context_HelpRequest")) {
					   ctxCommand.setResult(TAP_RESULT_SUCCESS);
					   // With neither info file present, this gives "2.0 (2.0.1)".
					   rgtrvReturn = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, getVersion()+" ("+getBuild()+")");
				   } else {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will display the current version of the proxy server" + "\r\n" + "  syntax: version", ctxCommand);
				   }
			   } else if (sCommandName.equalsIgnoreCase("scan")) { // scan the server for new hardware
				   if (ctxCommand.containsKey("_Context_HelpRequest")) {
					   return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "This will scan for new hardware devices (hard drives, etc.)" + "\r\n" + "  syntax: scan", ctxCommand);
				   } else {
					   if (bViewUser) {
						   return TAPReturnValue.makeReturnValue(TAP_ERROR_UNAUTHORIZED_USER, null, ctxCommand);
					   }			   
					   // Like the other privileged commands, this is refused to view users but
					   // needs no arguments.
					   CommandLine.ExecuteCommand("SCAN FOR NEW DEVICES");
					   ctxCommand.setResult(TAP_RESULT_SUCCESS);
					   rgtrvReturn = TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null);
				   }
			   }

			   // Null when no handler answered and the name matched no built-in that sets a return
			   // value.
			   return rgtrvReturn;
		   } catch (Exception e) {
			e.printStackTrace();
		}finally {
			resetBusy();
		}
		   return null;
	}

	/**
	 * Creates a parser bound to this executer for the given command file; the signed flag is
	 * passed through unchanged.
	 */
	public ApplianceTransactionParser getNewParser(String sCommandFile,	boolean bSignedFile) {
		return new ApplianceTransactionParser(m_aem, this, sCommandFile, bSignedFile);
	}

	/**
	 * Local request: the null socket and cookie pass the address and user checks as config.
	 */
	public synchronized int Lock() {
		return Lock(null, null);
	}

	/**
	 * Grants the lock when it is free. A held lock is refused while a command runs (m_lastExitTime
	 * is 0) or within 120000 ms of the last command. Past that, the holder's session is discarded
	 * and the lock is regranted. For example, with a last exit at 1,000,000, a request at
	 * 1,100,000 is refused, but one at 1,130,000 succeeds with the old handle plus one.
	 */
	public synchronized int Lock(Socket socketClient, String sCookie) {
	    if (!(testClientAddress(socketClient))) {
	    	return TAP_ERROR_UNAUTHORIZED_CLIENT_ADDRESS;
	    }

		if (testClientUser(socketClient,sCookie) == null) {
			return TAP_ERROR_UNAUTHORIZED_USER;
		}

		/* grant the lock if there are no other locks pending */
		/* check if a timeout was done on the lock */
		if (m_isLocked == true) {
			if (m_lastExitTime == 0) // lock is held and busy
				return TAP_ERROR_LOCK_IN_USE;
			long now = System.currentTimeMillis();
			// prepare for the case of time setting moving backwards
			if (now < m_lastExitTime)
				m_lastExitTime = now;
			// lock times out after 120000 milliseconds of inactivity
			if (m_lastExitTime + 120000L >= now)
				return TAP_ERROR_LOCK_IN_USE;

			// clear invalid config session and reset the cli
			Unlock(m_Lock);
			// Relocked before "cancel" because invoke refuses every command while unlocked.
			m_isLocked = true;
			invoke( "cancel" );
		}
		m_isLocked = true;
		return m_Lock;
	}

	public synchronized boolean Unlock(int hLock) {
		return Unlock(hLock, null, null);
	}
	
	/**
	 * Fails when the address or user check fails, when nothing is locked, or when the handle does
	 * not match; only a full success advances the handle.
	 */
	public synchronized boolean Unlock(int hLock, Socket socketClient, String sCookie) {
	    if (!(testClientAddress(socketClient))) {
	    	return false;
	    }
		
		if (testClientUser(socketClient,sCookie) == null) {
			return false;
		}
		
		/* just unlock now if the lock number matches */
		if ((m_isLocked == false) || (m_Lock != hLock)) {
			return false;
		}

		// increment the counter for the next grant, skipping 0
		if (++m_Lock <= 0)
			m_Lock = 1;
		m_isLocked = false;
		return true;
	}

	/**
	 * Both refreshes go through invoke, so they need a lock held; the orb manager then
	 * reconfigures from the new lists.
	 */
	public void refreshAdminAclConfiguration() {
		refreshClientAddressList();
		refreshServerAddressList();
		if (m_aom != null) {
			m_aom.reconfigureTransport();
		}	
	}
	
	private synchronized void refreshCertificates() {
		// force regeneration of the server certificates
		TAPNamedValue[] args = new TAPNamedValue[1];
		// Runs the set command with a single named value that asks for the certificates to be
		// regenerated.
		args[0] = new TAPNamedValue("ADMINACL REGENERATE", "FORCEAPPLY");
		this.invoke("set", (Object[]) args );
	}

	/**
	 * Asks "list adminacl clientlistenable". If the first value is true, it lists the client
	 * addresses and keeps each one that converts to an InetAddress; otherwise the list becomes
	 * null, which lets every client through. Exceptions are printed and may leave the list cleared
	 * but non-null.
	 */
	private synchronized void refreshClientAddressList() {	
		try {
			// first test if client address restrictions are enabled
			String[] rgsArgsEnable = new String[1];
			rgsArgsEnable[0] = "adminacl clientlistenable";
			
			TAPReturnValue[] rgtrv = this.invoke("list", (Object[]) rgsArgsEnable);
			if (m_vClientIPAddressList != null) {
				m_vClientIPAddressList.removeAllElements();
			}
			
			// check result: if client address list is enabled, get the allowed IP addresses
			if ((rgtrv != null) && rgtrv[0].getbooleanValue(false)) {
				if (m_vClientIPAddressList == null) {
					m_vClientIPAddressList = new Vector();
				}
				
				// get list of IP addresses permitted to configure the appliance
				String[] rgsArgsList = new String[1];
				rgsArgsList[0] = "adminacl clientaddress";
				rgtrv = this.invoke("list", (Object[]) rgsArgsList);
				
				// update the IP address vector
				if (rgtrv != null) {
					for (int i = 0; i < rgtrv.length; i++) {
						InetAddress ia = rgtrv[i].getInetAddressValue();
						if (ia != null) {
							m_vClientIPAddressList.addElement(ia);
						}
					}
				}
			} else {
				m_vClientIPAddressList = null;
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
	/**
	 * A null socket, meaning a local call, always passes. Otherwise an empty or null list passes
	 * every peer, and a non-empty list must contain an equal InetAddress.
	 */
	private synchronized boolean testClientAddress(Socket socket) 
	{
	    if (socket == null) {
	    	return true;
	    }

		InetAddress iaClient = socket.getInetAddress();
	
		// if there is no client IP address list or it is empty then just return true
		if ((m_vClientIPAddressList == null) || (m_vClientIPAddressList.size() == 0)) {
			return true; // proceed without checking the client IP address
		}
		// otherwise see if the current client IP address is in the list
		return ((m_vClientIPAddressList.indexOf(iaClient) != -1));
	}
	
	private synchronized boolean testServerAddress(Socket socket) 
	{
        if (socket == null) {
        	return true;
        }
        
        InetAddress iaServer = socket.getLocalAddress();
        
        // if there is no server IP address list, just return true
        if (m_vServerIPAddressList == null) {
        	return true; // proceed without checking the server IP address
        }
        
        if (iaServer.toString().equalsIgnoreCase("loopback/127.0.0.1")) {
            return true;               
        }
               
        // otherwise see if the current server IP address is in the list
        int iIndex = m_vServerIPAddressList.indexOf(iaServer);  
        if (iIndex != -1) {
            return true;                
        }
        
        System.out.println("testServerAddress: failure");  
        byte address[] = iaServer.getAddress();
        System.out.println("   socket address:\t" + new String(address));
        for (int i = 0; i < m_vServerIPAddressList.size(); i++) {
            address = ((InetAddress) m_vServerIPAddressList.elementAt(i)).getAddress();
            System.out.println("   server address: " + new String(address));
        }
        
        return false;
	}

	/**
	 * Returns "config", "view" or null. A null socket gives config and a null cookie gives null;
	 * the localhost cookie gives config only from a local peer. Any other cookie is resolved to a
	 * full name, and only the two known names map to a user.
	 */
	private synchronized String testClientUser(Socket socket, String sCookie) {
		if (socket == null) { //typically for local loopback calls
			return "config";
		}

		if (sCookie == null) {
			return null;
		}

		if (sCookie.compareTo(LOCALHOST_COOKIE) == 0) { // for greater control, use pre-defined COOKIE strings
			if (isLocalAddress(socket.getInetAddress())) {
				return "config";
			}
			return null;
		}

		// get the client IP address
		InetAddress iaClient = socket.getInetAddress();

		// check the certificate / cookie with the current appliance user name
		String sFullUser = null;
		if (m_bUseIdentityAgent) {
			try {
				sFullUser = ApplianceIdentityCheck.getUsername(sCookie, iaClient);
			} catch (LinkageError le) {
				m_bUseIdentityAgent = false;
			} catch (Exception e) {
				m_bUseIdentityAgent = false;
			}
		}

		if (!m_bUseIdentityAgent) {
			sFullUser = ApplianceAuthChk.AChkGetAuthUserNameFromCookie(sCookie, iaClient);
		}

		String sUser;
		if (sFullUser.equalsIgnoreCase("config.ics.ics_tree"))
		{
			sUser = "config";
		}
		else if (sFullUser.equalsIgnoreCase("view.ics.ics_tree"))
		{
			sUser = "view";
		}
		else
		{
			System.out.println("[ATE:testClientUser] INVALID user COOKIE");
			return null;
		}

		return sUser;
	}
	
	/**
	 * True for loopback and wildcard addresses and for any address bound to an interface of this
	 * host. Null and lookup failures give false.
	 */
	private static boolean isLocalAddress(InetAddress ia) {
		if (ia == null) {
			return false;
		}
		if (ia.isLoopbackAddress() || ia.isAnyLocalAddress()) {
			return true;
		}
		try {
			return NetworkInterface.getByInetAddress(ia) != null;
		} catch (SocketException e) {
			return false;
		}
	}

	public synchronized Vector getServerAddressList() {
		// Returns the same Vector that refreshServerAddressList clears and refills, not a copy.
		return m_vServerIPAddressList;
	}
	
	/**
	 * Clears or creates the list, then lists the configured server addresses. It keeps an address
	 * only when "list addressassigned <value>" returns true as its first value. The list is never
	 * set to null here, so after a refresh an empty list rejects every address in
	 * testServerAddress.
	 */
	public synchronized void refreshServerAddressList() {
		try
		{
	      if (m_vServerIPAddressList != null)
	      {
	         m_vServerIPAddressList.removeAllElements();
	      }
	    
	      if (m_vServerIPAddressList == null)
	      {
	         m_vServerIPAddressList = new Vector();
	      }
	    
	      String[] rgsArgsList = new String[1];
	      rgsArgsList[0] = "adminacl serveraddress";
	    
	      String[] rgsCheckAddress = new String[1];
	       
	      TAPReturnValue[] rgtrv = this.invoke("list", (Object[]) rgsArgsList);
	      if (rgtrv != null)
	      {
	         for (int i = 0; i < rgtrv.length; i++)
	         {
	            InetAddress ia = rgtrv[i].getInetAddressValue();
	            if (ia != null)
	            {
	                    /* check assigned address */
	                  rgsCheckAddress[0] = "addressassigned " + rgtrv[i].getStringValue();
	                  TAPReturnValue[] rgtrvT = this.invoke("list", (Object[]) rgsCheckAddress);
	                  
	                  if ((rgtrvT != null) && rgtrvT[0].getbooleanValue(false))
	                  {
	                      m_vServerIPAddressList.addElement(ia);
	                  }
	            }
	         }
	      }
		}
		catch(Exception e)
		{
			System.err.println(e.toString());
		}
	}

	/**
	 * A null list passes every address; otherwise the address must be in the list, and an empty
	 * list rejects all of them, unlike the client check.
	 */
	public synchronized boolean testServerAddress(InetAddress iaServer) {
		// if there is no server IP address list, just return true
		if (m_vServerIPAddressList == null) {
			return true; // proceed without checking the server IP address
		}

		// otherwise see if the current server IP address is in the list
		int iIndex = m_vServerIPAddressList.indexOf(iaServer);
		return (iIndex != -1);
	}
	
	/**
	 * Needs both a held lock and the current handle, so a handle from before the last Unlock
	 * fails.
	 */
	private synchronized boolean testLock(int hLock) {
		return (m_isLocked && m_Lock == hLock);
	}
	
	/**
	 * Zero tells Lock that a command is running, so the lock cannot be reclaimed by timeout.
	 */
	private synchronized void setBusy() {
		m_lastExitTime = 0;
	}

	/**
	 * Called from the finally block of invoke, so the idle timeout starts counting only after the
	 * command finishes, whether it succeeded or not.
	 */
	private synchronized void resetBusy() {
		m_lastExitTime = System.currentTimeMillis();
	}

	private synchronized long getLastExit() {
		return m_lastExitTime;
	}
}

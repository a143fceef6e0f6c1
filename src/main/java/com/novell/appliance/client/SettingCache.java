/*
 * Caches named appliance settings on the client and relays commands to the appliance through the
 * TransactionAccessPointClient held in tap. Reads through get are served from tableSetting when
 * possible; otherwise they fall back to a server "list" call and cache the result. Writes through
 * set, setMultiValue, clearMultiValue and clear update the table, run the vetoable and plain
 * listeners of each setting, and append a SettingTransaction to vectorTransaction.
 * pushCommandsToServer later locks, replays the queue in order, optionally applies, unlocks and
 * wipes the cache. Lock, unlock and single commands all pass through doInvokeBase, which handles
 * timeouts, lock errors and periodic replacement of the client.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPPortInfo;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

public class SettingCache implements ApplianceConstants, CommandStrings {

	/**
	 * Selects which branch doInvokeBase takes: lock, unlock, or a named command.
	 */
	private static final int LOCK = 1;
	private static final int UNLOCK = 2;
	private static final int COMMAND = 3;

	/**
	 * The three states of the static m_iFake, which getString resolves once by asking the server
	 * about FAKE_FILENAME.
	 */
	private static final int FAKE_UNDEFINED = 0;
	private static final int FAKE_NO = 1;
	private static final int FAKE_YES = 2;
	private static final String FAKE_FILENAME = "fake.nls";
	/**
	 * getRegistration compares the isproductactivated result against this value when deciding
	 * m_bIsEval.
	 */
	private static final int IAI_EXPIRED_EVALUATION_VALUE = -2;
	/**
	 * Once m_useCount exceeds this, the next unlock discards the client and builds a new one. For
	 * example, if the 251st call through doInvokeBase is an unlock, tap is recreated after it and
	 * the count restarts at 0.
	 */
	private static final long USE_COUNT_SHUTDOWN = 250;

	/**
	 * Maps a setting name to a Setting or MultiValueSetting. An entry may be a placeholder that
	 * exists only to hold listeners registered before any value was cached.
	 */
	private Hashtable tableSetting;
	private TransactionAccessPointClient tap;
	/**
	 * Pending SettingTransaction objects in call order. pushCommandsToServer replays them, and
	 * clearCache empties the queue.
	 */
	private Vector vectorTransaction;
	private Vector vectorCacheChangeListener;
	private AdapterList adapterList;
	private Applet m_applet;

	/**
	 * Host part of the applet code base, or null without an applet. After a push it is compared
	 * against m_IPAddresses.
	 */
	private String m_hostIPAddress;
	private Frame m_frame;
	private IPAddressesPanel ipAddressesPanel;
	private GatewayPanel gatewayPanel;
	/**
	 * m_numAddresses and m_IPAddresses are filled by getResetLevel. The same array is offered in
	 * the timeout dialog and indexed by its result.
	 */
	private int m_numAddresses, m_resetLevel;
	/**
	 * Counts every call through doInvokeBase, including lock and unlock. It is reset only when
	 * unlock recycles the client.
	 */
	private long m_useCount;
	private String[] m_IPAddresses;

	/**
	 * One queued change: the server command ("set", "add", "remove" or "clear"), the setting name,
	 * and the setting whose values pushCommandsToServer turns into command arguments.
	 */
	class SettingTransaction {
		public String command;
		public String name;
		public Setting setting;

		SettingTransaction() {
			initialize(null, null, null);
		}

		SettingTransaction(String command, String name, Setting setting) {
			initialize(command, name, setting);
		}

		protected void initialize(String command, String name, Setting setting) {
			this.command = command;
			this.name = name;
			this.setting = setting;
		}
	}

	/**
	 * Names of filter services that addFilterService created on the server since the last push.
	 * clearCache sends immediate removes for them when pending changes are discarded.
	 */
	private Vector m_vFilterPending = new Vector();

	/**
	 * Stays "config" unless getUser's probe is rejected as unauthorized, in which case it becomes
	 * "view". userAccountDetermined makes that probe run only once per instance.
	 */
	private String m_user = "config";
	private boolean userAccountDetermined = false;
	private String sVersion;
	private String sBuild;
	private String m_sCookie;

    /**
     * Loaded lazily by the first getString call and kept for the lifetime of the instance.
     */
    private PropertyResourceBundle clientResources;

	private ApplianceConfig ac;
	private boolean m_bStandalone = false;
	/**
	 * Static, so the server check for the fake localisation file runs once for all instances in
	 * the class loader.
	 */
	private static int m_iFake;
	/**
	 * True only while invokeImmediate runs. It makes doInvokeBase throw LockException(false, -2)
	 * for both lock errors and skip the info dialog.
	 */
	private boolean m_bImmediateCall = false;

	private boolean m_bIsRegistered = false;
	private String m_sRegisteredTo;
	private String m_sSerialNumber;
	private String m_sRegisteredUsers;
	/**
	 * Stays -1 unless the getremainingeval query succeeds.
	 */
	private int m_iEvalRemaining = -1;
	private boolean m_bIsEval = false;
	private String m_sTreeName;

	/**
	 * Creates the client and then makes several server round trips in a row. getResetLevel fills
	 * m_IPAddresses, which the timeout dialog in doInvokeBase receives, before the version and
	 * registration queries run. A null applet leaves m_hostIPAddress null.
	 */
	public SettingCache(Applet applet, Frame frame, String sCookie) {

		m_applet = applet;
		m_frame = frame;
		m_sCookie = sCookie;
		URL urlApplet = m_applet == null ? null : m_applet.getCodeBase();
		m_hostIPAddress = urlApplet == null ? null : urlApplet.getHost();
		tableSetting = new Hashtable();
		vectorTransaction = new Vector();
		vectorCacheChangeListener = new Vector();
		createNewTap();
		getResetLevel();
		getVersionAndBuild();
		getRegistration();
	}

	/**
	 * The defaults "2.0" and "2.0.1" remain when the call fails or returns no string. A reply is
	 * split at its parentheses, so "3.1 (3.1.42)" gives version "3.1" and build "3.1.42"; the
	 * reply must contain '(' before ')'.
	 */
	public void getVersionAndBuild() {
		TAPReturnValue[] rgReturn = null;
		sVersion = "2.0";
		sBuild = "2.0.1";
		rgReturn = doInvoke("version", null);

		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			String versionAndBuild = rgReturn[0].getStringValue();
			if (versionAndBuild != null) {
				int startBracketIndex = versionAndBuild.indexOf('(');
				int endBracketIndex = versionAndBuild.indexOf(')');
				sVersion = versionAndBuild.substring(0, startBracketIndex).trim();
				sBuild = versionAndBuild.substring(startBracketIndex + 1, endBracketIndex).trim();
			}
		}
	}

	/**
	 * Six independent queries; a failed one leaves its field at the previous value. Because
	 * iRetVal starts at 1, m_bIsRegistered is true only when isproductactivated succeeds and
	 * returns 0. m_bIsEval is set whenever that query succeeds with any value other than
	 * IAI_EXPIRED_EVALUATION_VALUE.
	 */
	public void getRegistration() {
		TAPReturnValue[] rgReturn = null;
		int iRetVal = 1;

		rgReturn = doInvoke("isproductactivated", null);

		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == 1) {
			iRetVal = rgReturn[0].getintValue();
			if (iRetVal != IAI_EXPIRED_EVALUATION_VALUE) { // isproductactivated returns -2 if the evaluation has expired
				m_bIsEval = true;
			}
		}
		m_bIsRegistered = iRetVal == 0;

		rgReturn = doInvoke("registeredto", null);
		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == 1) {
			m_sRegisteredTo = rgReturn[0].getStringValue();
		}

		rgReturn = doInvoke("registeredusers", null);
		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == 1) {
			m_sRegisteredUsers = rgReturn[0].getStringValue();
		}

		rgReturn = doInvoke("serialnumber", null);
		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == 1) {
			m_sSerialNumber = rgReturn[0].getStringValue();
		}

		rgReturn = doInvoke("getremainingeval", null);
		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == 1) {
			m_iEvalRemaining = rgReturn[0].getintValue();
		}

		rgReturn = doInvoke("productdomain", null);
		if (rgReturn != null && rgReturn.length > 0 && rgReturn[0].getStatus() == 1) {
			m_sTreeName = rgReturn[0].getStringValue();
		}
	}

	public String getVersion() {
		return sVersion;
	}

	public String getBuild() {
		return sBuild;
	}

	public boolean getRegistered() {
		return m_bIsRegistered;
	}

	public boolean getEvaluation() {
		return m_bIsEval;
	}

	public String getRegisteredTo() {
		return m_sRegisteredTo;
	}

	public String getRegisteredUsers() {
		return m_sRegisteredUsers;
	}

	public String getSerialNumber() {
		return m_sSerialNumber;
	}

	public String getTreeName() {
		return m_sTreeName;
	}

	public int getEvalRemaining() {
		return m_iEvalRemaining;
	}

	/**
	 * Replaces any existing client and passes this cache into the new one. doInvokeBase and
	 * doInvokeBatchGet call this lazily whenever tap has been set to null.
	 */
	public void createNewTap() {
		tap = new TransactionAccessPointClient(m_applet, m_sCookie, this);
	}

	public Applet getApplet() {
		return m_applet;
	}

	/**
	 * Calls every listener synchronously, in registration order. A listener that throws ends the
	 * walk, and the exception reaches the caller of the cache method.
	 */
	public void walkCacheChangeListeners(CacheChangeEvent e) {
		Enumeration enumeration = vectorCacheChangeListener.elements();
		if (enumeration != null) {
			while (enumeration.hasMoreElements()) {
				CacheChangeListener listener = (CacheChangeListener) enumeration.nextElement();
				listener.CacheStateChanged(e);
			}
		} else {
			return;
		}
	}

	public String gethostIPAddress() {
		return m_hostIPAddress;
	}

	/**
	 * This and the following command wrappers return null without contacting the server when tap
	 * is null. Otherwise they return the raw reply, so the caller must check the status.
	 */
	public TAPReturnValue[] reboot() {
		if (tap == null) {
			return null;
		}
		return doInvoke("restart", null);
	}

	public TAPReturnValue[] shutdown() {
		if (tap == null) {
			return null;
		}
		return doInvoke("shutdown", null);
	}

	public TAPReturnValue[] updateClones() {
		if (tap == null) {
			return null;
		}
		return doInvoke("updateclones", null);
	}

	public TAPReturnValue[] restoreFromClones() {
		if (tap == null) {
			return null;
		}
		return doInvoke("restorefromclones", null);
	}

	public TAPReturnValue[] scan() {
		if (tap == null) {
			return null;
		}
		return doInvoke("scan", null);
	}

	/**
	 * Clears the cache first, which drops queued transactions and removes uncommitted filter
	 * services, before the server reset runs.
	 */
	public TAPReturnValue[] factorySettings() {
		if (tap == null) {
			return null;
		}
		clearCache();
		return doInvoke("factorysettings",null);
	}

	/**
	 * Vector allows duplicates, so a listener added twice is notified twice.
	 * removeCacheChangeListener drops only one occurrence.
	 */
	public synchronized void addCacheChangeListener(CacheChangeListener l) {
		vectorCacheChangeListener.addElement(l);
	}

	public void removeCacheChangeListener(CacheChangeListener l) {
		vectorCacheChangeListener.removeElement(l);
	}

	public Frame getFrame(){
		return m_frame;
	}

	public void setFrame(Frame frame){
		m_frame = frame;
	}

	/**
	 * Reads dialog.rc after setVisible returns. doInvokeBase reads the value as follows: -3
	 * retries the command, -2 drops the client, and 0 or more is an index into IPAddresses.
	 */
	public int displayTimeoutDialog(String[] IPAddresses) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		toolkit.beep();
		TimeoutDialog dialog = new TimeoutDialog(m_frame, this, m_applet, IPAddresses);
		dialog.setVisible(true);
		return dialog.rc;
	}

	/**
	 * Lock and unlock go through doInvokeBase, so timeout handling and lock-error exceptions apply
	 * to them as well. unlock can also recycle the client.
	 */
	public TAPReturnValue[] lock() throws LockException {
		return doInvokeBase(LOCK, null, null);
	}

	public TAPReturnValue[] unlock() throws LockException {
		return doInvokeBase(UNLOCK, null, null);
	}

	/**
	 * rgArgs is typed Object so one entry point can carry null, String[], TAPNamedValue[] or
	 * TAPNamedValue[][]; doInvokeBase dispatches on the runtime type.
	 */
	private TAPReturnValue[] doInvoke(String sCmd, Object rgArgs) throws LockException {
		return doInvokeBase(COMMAND, sCmd, rgArgs);
	}

	/**
	 * Ensures a client exists, counts the call, and sends the request. The request is repeated
	 * only while the timeout dialog answers -3. The first reply status is then mapped to
	 * LockException. LockException is unchecked, because callers such as getVersionAndBuild
	 * neither catch nor declare it.
	 */
	private TAPReturnValue[] doInvokeBase(int iCommand, Object sCmd, Object rgArgs) throws LockException {
		TAPReturnValue[] rgReturn = null;
		if (tap == null) {
			createNewTap();
			if (tap == null) {
			    return null;
			}
		}

		m_useCount++;

		// Seeding with -3 makes the loop body run at least once. Any outcome other than a -3
		// dialog answer ends the loop.
		int iStatus = -3;
		while (iStatus == -3) {

			switch (iCommand) {
				case LOCK :
					rgReturn = tap.lock(this);
					break;
				case UNLOCK :
					rgReturn = tap.unlock();
					// The recycle happens right after unlock, so the replacement client is never
					// swapped in while the server is locked.
					if (m_useCount > USE_COUNT_SHUTDOWN) {
						tap = null;
						m_useCount = 0;
						createNewTap();
					}					
					break;
				case COMMAND :
					if (rgArgs == null)
						rgReturn = tap.invoke((String) sCmd);
					else if (rgArgs instanceof String[])
						rgReturn = tap.invoke((String) sCmd, (String[]) rgArgs);
					else if (rgArgs instanceof TAPNamedValue[])
						rgReturn = tap.invoke((String) sCmd, (TAPNamedValue[]) rgArgs);
					else if (rgArgs instanceof TAPNamedValue[][]) {
						// For the batch form, sCmd must be a String[] with one command per row.
						// The reply is discarded and rgReturn stays null.
						tap.invoke((String[]) sCmd, (TAPNamedValue[][]) rgArgs);
						rgReturn = null;
					}
					break;
				default :
					break;
			}

			// Only the first element's status is inspected for a timeout.
			if (rgReturn != null && rgReturn[0].getStatus() == TAP_RESULT_TIMEOUT) {

				iStatus = displayTimeoutDialog(m_IPAddresses);

				// Dropping tap makes the next doInvokeBase call build a new client at its top.
				if (iStatus == -2) {
					tap = null;
				} else if (iStatus >= 0) {
					URL urlPage = null;
					String sUrl = new StringBuffer("http://").append(m_IPAddresses[iStatus]).append(":1959").append(
							"/appliance/config.html").toString();
					try {
						urlPage = new URL(sUrl);
					} catch (MalformedURLException e) {
						tap = null;
						return rgReturn;
					}
					m_applet.getAppletContext().showDocument(urlPage);
					tap = null;
				}
			} else {
				// Any reply that is not a timeout ends the loop with -1.
				iStatus = -1;
			}
		}

		// For normal calls, a busy lock throws LockException(false, -1). An invalid lock first
		// shows the info dialog and then throws LockException(true, -2). pushCommandsToServer
		// shows its own dialog only for type -2 exceptions whose hasBeenDisplayed is false.
		if (m_bImmediateCall == false) {
			if (rgReturn[0].getStatus() == TAP_ERROR_LOCK_IN_USE) {
				throw new LockException(false, -1);
			} else if (rgReturn[0].getStatus() == TAP_ERROR_INVALID_LOCK) {
				displayInfoDialog(getString("errorLockExceptionTitle"), getString("errorLockExceptionMessage"));
				throw new LockException(true, -2);
			}
		} else {
			if (rgReturn[0].getStatus() == TAP_ERROR_LOCK_IN_USE || rgReturn[0].getStatus() == TAP_ERROR_INVALID_LOCK)
				throw new LockException(false, -2);
		}

		return rgReturn;
	}

	// This function only suppors the GET TAP communication
	private TAPReturnValue[][] doInvokeBatchGet(TAPNamedValue[][] rgrgArgs) throws LockException {
		// Sends one "list" command per row of rgrgArgs in a single batch call and returns the
		// reply rows in the same order. It does not touch m_useCount, the timeout dialog or
		// lock-error checks.
		TAPReturnValue[][] rgrgReturn = null;
		if (tap == null) {
			createNewTap();
			if (tap == null) {
			    return null;
			}
		}
		String[] rgsCmd = new String[rgrgArgs.length];
		for (int i = 0; i < rgsCmd.length; i++) {
			rgsCmd[i] = "list";
		}
		rgrgReturn = tap.invoke(rgsCmd, rgrgArgs);

		return rgrgReturn;
	}

	/**
	 * Sends all four named values in one "set". Success requires exactly one reply element with a
	 * success status. Any other outcome throws a veto exception whose message is the localized
	 * text plus, when a reply exists, the server's first value.
	 */
	public void password(String oldPassword, String newPassword, String sUser) throws VetoSettingChangeException {
		if (tap == null)
			return;

		TAPNamedValue[] rgArg = new TAPNamedValue[4];
		rgArg[0] = new TAPNamedValue("oldpassword", oldPassword);
		rgArg[1] = new TAPNamedValue("password", newPassword);
		rgArg[2] = new TAPNamedValue("exitok", "y");
		rgArg[3] = new TAPNamedValue("user", sUser);

		TAPReturnValue[] rgReturn = doInvoke("set", rgArg);
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			return;

		String sErrMsg = getString("errorPasswordChangeFailed");
		if (rgReturn != null)
			sErrMsg = new StringBuffer(sErrMsg).append(": ").append((String) rgReturn[0].getValue()).toString();

		throw new VetoSettingChangeException(sErrMsg, new VetoableSettingChangeEvent(this, "set", "password", null, null));
	}

	/**
	 * Same success test as password. On failure the message is only the server's first string
	 * value, or empty when there was no reply.
	 */
	public void copyConfigFile(String sFilename) throws VetoSettingChangeException {
		if (tap == null)
			return;

		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("configfile floppydownload", sFilename);

		TAPReturnValue[] rgReturn = doInvoke("set", rgArg);
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			return;

		String sErrMsg = "";
		if (rgReturn != null)
			sErrMsg = new StringBuffer(sErrMsg).append(rgReturn[0].getStringValue()).toString();

		throw new VetoSettingChangeException(sErrMsg, new VetoableSettingChangeEvent(this, "set",
				"configfile floppydownload", null, null));
	}
	
	/**
	 * Sent immediately and not queued; the raw reply is returned for the caller to check.
	 */
	public TAPReturnValue[] importTrustedRootFile(String sContents) throws VetoSettingChangeException {
		TAPReturnValue[] rgReturn = null;
		if (tap == null)
			return null;
		
		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("authentication importtrustedroot", sContents);
		
		rgReturn = doInvoke("set",rgArg);
		return rgReturn;
	}
	
	/**
	 * Two immediate steps: an "add" creates the service, and only if it succeeds, one "set" writes
	 * three subkeys. For service "svc" the keys are "filter service svc account", "filter service
	 * svc password" and "filter service svc config". The name is recorded as pending even if the
	 * "set" fails. The return value is the "set" reply after a successful add, otherwise the "add"
	 * reply.
	 */
	public TAPReturnValue[] addFilterService(String service, String account, String password, String config)
		                                                                     				throws VetoSettingChangeException {
		TAPReturnValue[] rgReturn = null;
		if (tap == null)
			return null;
		
		// add the service
		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("filter service", service);
		
		rgReturn = doInvoke("add",rgArg);

		if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
			// set the service if the service was added.
			String sTemp = new StringBuffer("filter service ").append(service).append(" ").toString();
			rgArg = new TAPNamedValue[3];
			rgArg[0] = new TAPNamedValue(new StringBuffer(sTemp).append("account").toString(),account);
			rgArg[1] = new TAPNamedValue(new StringBuffer(sTemp).append("password").toString(),password);
			rgArg[2] = new TAPNamedValue(new StringBuffer(sTemp).append("config").toString(),config);
			rgReturn = doInvoke("set", rgArg);

			// store in vector for any cancel
			m_vFilterPending.addElement(service);
		}
		return rgReturn;
	}

	/**
	 * Sent at once, bypassing the cache and the transaction queue, like setPurgeList below.
	 */
	public TAPReturnValue[] addPurgeList(String sURLMask) throws VetoSettingChangeException {
		TAPReturnValue[] rgReturn = null;
		if (tap == null) {
			return null;
		}

		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("purgelist urlmask", sURLMask);

		rgReturn = doInvoke("add", rgArg);
		return rgReturn;
	}

	public TAPReturnValue[] setPurgeList(String sAction) throws VetoSettingChangeException {
		TAPReturnValue[] rgReturn = null;
		if (tap == null) {
			return null;
		}

		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("purgelist action", sAction);

		rgReturn = doInvoke("set", rgArg);
		return rgReturn;
	}

	/**
	 * The category is passed as a plain string argument; categorynumber "3" produces "nwplist 3".
	 */
	public TAPReturnValue[] clearNWPCategory(String categorynumber) throws VetoSettingChangeException {
		if (tap == null)
			return null;

		String[] rgArg = new String[1];
		rgArg[0] = new StringBuffer("nwplist ").append(categorynumber).toString();
		TAPReturnValue[] rgReturn = doInvoke("clear", rgArg);
		return rgReturn;
	}

	/**
	 * Always asks the server and never caches, so the value is current.
	 */
	public TAPReturnValue[] getDateTime() {
		if (tap == null)
			return null;

		String[] rgArgs = new String[1];
		rgArgs[0] = "date";

		return doInvoke("list", rgArgs);
	}

	/**
	 * Sends mp's named values immediately and discards the reply. When mp.get() returns null,
	 * nothing is sent.
	 */
	public void setMultiParmNow(MultiParm mp) {
		TAPNamedValue[] rgArg = null;
		if (tap == null)
			return;

		rgArg = mp.get();
		if (rgArg != null) {
			doInvoke("set", rgArg);
		} else {
			return;
		}
	}

	/**
	 * Same as setMultiParmNow, but returns the reply, or null when there was no client or nothing
	 * to send.
	 */
	public TAPReturnValue[] setMultiParmNowWithError(MultiParm mp) {
		TAPNamedValue[] rgArg = null;
		if (tap == null)
			return null;

		rgArg = mp.get();
		if (rgArg != null) {
			return (doInvoke("set", rgArg));
		} else {
			return null;
		}
	}

	/**
	 * Uses the "clear" command with mp's named values, sent immediately.
	 */
	public TAPReturnValue[] clearMultiParmNow(MultiParm mp) throws VetoSettingChangeException {
		TAPNamedValue[] rgArg = null;
		if (tap == null)
			return null;

		rgArg = mp.get();
		if (rgArg != null) {
			return (doInvoke("clear", rgArg));
		} else {
			return null;
		}
	}

	/**
	 * Unlike factorySettings, this sends a different command and leaves the cache and the pending
	 * queue untouched. Any reply other than a single success element throws a veto exception.
	 */
	public void revertToFactorySetting() throws VetoSettingChangeException {
		if (tap == null)
			return;

		TAPReturnValue[] rgReturn = doInvoke("RevertToFactoryDefaults", null);
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
			return;

		// We failed.
		throw new VetoSettingChangeException(getString("errorRevertToFactorySettingsChangeFailed"),
				new VetoableSettingChangeEvent(this, "RevertToFactoryDefaults", null, null, null));
	}

	/**
	 * A MultiValueSetting is passed through unchanged. Any other Setting is ignored silently, and
	 * every other value is wrapped in a new MultiValueSetting.
	 */
	public void setMultiValue(String name, Object value) throws VetoSettingChangeException {
		try {
			if (value instanceof MultiValueSetting) {
				setMultiValue(name, (MultiValueSetting) value);
			} else {
				if (value instanceof Setting)
					return;
				setMultiValue(name, new MultiValueSetting(value));
			}
		} catch (VetoSettingChangeException e) {
			throw e;
		}
	}

	/**
	 * Wraps the whole array as the value list of one multi-value setting.
	 */
	public void setMultiValue(String name, Object[] rgValue) throws VetoSettingChangeException {
		try {
			setMultiValue(name, new MultiValueSetting(rgValue));
		} catch (VetoSettingChangeException e) {
			throw e;
		}
	}

	/**
	 * Runs listeners and queues a transaction.
	 */
	public void setMultiValue(String name, MultiValueSetting setting) throws VetoSettingChangeException, SettingsException {
		setMultiValue(name, setting, true, true);
	}

	/**
	 * Updates or creates a multi-value entry, optionally runs its listeners, optionally queues an
	 * "add", and then always notifies cache listeners.
	 */
	public void setMultiValue(String name, MultiValueSetting setting, boolean bUseListeners, boolean bTransaction)
			throws VetoSettingChangeException, SettingsException {
		// A setting with no values is accepted only when its isEmpty() is true, which get() treats
		// as an explicit empty value.
		if (setting == null || (setting.size() == 0 && setting.isEmpty() == false))
			throw new SettingsException(new StringBuffer("Attempt to set ").append(name).append(" to null.").toString(),
					name);

		// Vetoable listeners run before anything changes, so a veto leaves the table and the queue
		// untouched.
		if (tableSetting.containsKey(name)) {
			try {
				Setting settingOld = (Setting) tableSetting.get(name);
				if (bUseListeners)
					settingOld.walkVetoableListeners(new VetoableSettingChangeEvent(this, "add", name, settingOld, setting));

				MultiValueSetting multiValueSetting;
				if (!(settingOld instanceof MultiValueSetting)) {
					// A single-value entry becomes a clone of the argument. It takes over both
					// listener vectors of the old entry and is given the old single value through
					// set. This keeps subscriptions made under the old object.
					MultiValueSetting mvsConvert = (MultiValueSetting) setting.clone();
					mvsConvert.vectorListeners = settingOld.vectorListeners;
					mvsConvert.vectorVetoableListeners = settingOld.vectorVetoableListeners;
					if (settingOld.get() != null)
						mvsConvert.set(settingOld.get());
					tableSetting.remove(settingOld);
					tableSetting.put(name, mvsConvert);
					multiValueSetting = mvsConvert;
				} else {
					// An existing multi-value entry is updated in place, so its listeners stay
					// attached.
					multiValueSetting = (MultiValueSetting) settingOld;
					multiValueSetting.set(setting.getValues());
				}

				if (bUseListeners)
					multiValueSetting.walkListeners(new SettingChangeEvent(this, "add", name, multiValueSetting, setting));
			} catch (VetoSettingChangeException e) {
				throw e;
			} catch (ClassCastException e) {
				System.err.println(new StringBuffer("SettingCache::setMultiValue set/setMultiValue name conflict - ").append(e).toString());
			}
		} else {
			// A name not yet in the table has no listeners to consult, so the argument object
			// itself is stored.
			tableSetting.put(name, setting);
		}
		// pushCommandsToServer turns the queued clone into one named value per element, all under
		// this name.
		if (bTransaction)
			vectorTransaction.addElement(new SettingTransaction("add", name, (MultiValueSetting) setting.clone()));

		// Cache listeners receive event code 2 after a change; clearCache sends code 1.
		walkCacheChangeListeners(new CacheChangeEvent(this, 2));
	}

	/**
	 * The shorter overloads default bImmediate to false. Passing no value means every value under
	 * the name.
	 */
	public int clearMultiValue(String name, Object value) throws VetoSettingChangeException {
		return clearMultiValue(name, new MultiValueSetting(value), false);
	}

	public int clearMultiValue(String name) throws VetoSettingChangeException {
		return clearMultiValue(name, null, false);
	}

	public int clearMultiValue(String name, Object value, boolean bImmediate) throws VetoSettingChangeException {
		return clearMultiValue(name, new MultiValueSetting(value), bImmediate);
	}

	public int clearMultiValue(String name, boolean bImmediate) throws VetoSettingChangeException {
		return clearMultiValue(name, null, bImmediate);
	}

	public int clearMultiValue(String name, MultiValueSetting setting, boolean bImmediate)
			throws VetoSettingChangeException {
		return clearMultiValue(name, setting, bImmediate, true);
	}

	/**
	 * With bImmediate, a "remove" is sent at once without touching the cache or the queue, and the
	 * first reply status is returned, or -1 when there was no reply. A null setting sends the name
	 * alone. Otherwise the command carries the named value setting.get(). Without bImmediate, the
	 * cached entry is cleared locally and a "remove" is queued.
	 */
	public int clearMultiValue(String name, MultiValueSetting setting, boolean bImmediate, boolean bUseListeners)
			throws VetoSettingChangeException {
		if (bImmediate) {
			TAPNamedValue[] rgArg = new TAPNamedValue[1];
			rgArg[0] = new TAPNamedValue(name, setting == null ? null : setting.get());
			TAPReturnValue[] rgReturn = setting == null ? doInvoke("remove", new String[] { name }) : doInvoke("remove", rgArg);
			return rgReturn != null ? rgReturn[0].getStatus() : -1;
		} else if (tableSetting.containsKey(name)) {
			try {
				Setting settingOld = (Setting) tableSetting.get(name);
				if (!(settingOld instanceof MultiValueSetting)) {
					if (settingOld.get() != null && bUseListeners)
						settingOld.walkVetoableListeners(new VetoableSettingChangeEvent(this, "remove", name, settingOld, null));
					if (settingOld.get() != null && setting.equals(settingOld) == false)
						return -1;
					MultiValueSetting settingT = new MultiValueSetting(true);
					settingT.vectorListeners = settingOld.vectorListeners;
					settingT.vectorVetoableListeners = settingOld.vectorVetoableListeners;
					tableSetting.remove(name);
					tableSetting.put(name, settingT);
				} else {
					MultiValueSetting multiValueSetting = (MultiValueSetting) settingOld;
					if (bUseListeners)
						multiValueSetting.walkVetoableListeners(new VetoableSettingChangeEvent(this, "remove", name,
								multiValueSetting, null));
					// A null setting clears every cached value, a setting with values clears only
					// those, and a setting flagged empty removes nothing locally.
					if (setting == null || !setting.isEmpty()) {
						if (setting == null) {
							multiValueSetting.clear();
						} else {
							multiValueSetting.clear(setting.getValues());
						}
					}

					if (bUseListeners)
						multiValueSetting.walkListeners(new SettingChangeEvent(this, "remove", name, multiValueSetting, null));
				}
			} catch (VetoSettingChangeException e) {
				throw e;
			} catch (ClassCastException e) {
				System.err.println(new StringBuffer("SettingCache::clearMultiValueImmediate set/setMultiValue name conflict - ").append(e).toString());
				return -1;
			}
		} 

		// Reached whether or not the name was cached, so an uncached name still queues a "remove".
		// A null setting is queued as a bare Setting.
		vectorTransaction.addElement(new SettingTransaction("remove", name, setting == null ? new Setting() : (Setting) setting.clone()));
		return 1;
	}

	public void set(String name, Object value) throws VetoSettingChangeException {
		set(name, value, true, true);
	}

	/**
	 * Non-Setting values are wrapped in a new Setting before the main overload runs.
	 */
	public void set(String name, Object value, boolean bUseListeners, boolean bTransaction) throws VetoSettingChangeException {
		try {
			if (value instanceof Setting) {
				set(name, (Setting) value, bUseListeners, bTransaction);
			} else {
				set(name, new Setting(value), bUseListeners, bTransaction);
			}
		} catch (VetoSettingChangeException e) {
			throw e;
		}
	}

	public void set(String name, Setting setting) throws VetoSettingChangeException {
		set(name, setting, true, true);
	}

	/**
	 * Replaces a single-value entry, optionally runs listeners, optionally queues a "set", and
	 * always notifies cache listeners. Null settings and null values throw SettingsException. A
	 * MultiValueSetting is ignored here and must go through setMultiValue.
	 */
	public void set(String name, Setting setting, boolean bUseListeners, boolean bTransaction)
			throws VetoSettingChangeException {
		if (setting == null || setting.get() == null)
			throw new SettingsException(new StringBuffer("Attempt to set ").append(name).append(" to null.").toString(),
					name);

		if (setting instanceof MultiValueSetting)
			return;

		if (tableSetting.containsKey(name)) {
			Setting settingOld = (Setting) tableSetting.get(name);

			// walk the listeners
			try {
				// The veto check runs before removal, so a vetoed change leaves the old entry in
				// place.
				if (bUseListeners)
					settingOld.walkVetoableListeners(new VetoableSettingChangeEvent(this, "set",
							name, settingOld, setting));
			} catch (VetoSettingChangeException e) {
				throw e;
			}
			tableSetting.remove(name);

			// The new object takes over the old listener vectors, so subscribers keep getting
			// events after the replacement. The plain listeners are then walked on the new object
			// with both old and new settings.
			setting.vectorListeners = settingOld.vectorListeners;
			setting.vectorVetoableListeners = settingOld.vectorVetoableListeners;
			tableSetting.remove(settingOld);
			tableSetting.put(name, setting);

			if (bUseListeners)
				setting.walkListeners(new SettingChangeEvent(this, "set", name, settingOld, setting));
		} else
			tableSetting.put(name, setting);
		// A clone is queued rather than the argument itself.
		if (bTransaction)
			vectorTransaction.addElement(new SettingTransaction("set", name, (Setting) setting.clone()));

		walkCacheChangeListeners(new CacheChangeEvent(this, 2));
	}

	/**
	 * These overloads keep the change deferred: the cache is updated and transactions are queued.
	 */
	public int replaceMultiValue(String name, Object valueRemove, Object valueAdd) throws VetoSettingChangeException {
		return replaceMultiValue(name, new MultiValueSetting(valueRemove), new MultiValueSetting(valueAdd), false);
	}

	public int replaceMultiValue(String name, MultiValueSetting settingRemove, MultiValueSetting settingAdd)
			throws VetoSettingChangeException {
		return replaceMultiValue(name, settingRemove, settingAdd, false);
	}

	/**
	 * Vetoable listeners run once with a "replace" event. The inner clear and add then run with
	 * listeners off, so subscribers see one replace instead of separate remove and add events. If
	 * the removal does not return 1, -1 is returned and nothing is added. Even with bImmediate,
	 * the addition is only cached and queued. Example: removing {"a"} and adding {"b"} queues a
	 * "remove" of "a" and an "add" of "b".
	 */
	public int replaceMultiValue(String name, MultiValueSetting settingRemove, MultiValueSetting settingAdd,
			boolean bImmediate) throws VetoSettingChangeException {
		Setting settingOld = tableSetting.containsKey(name) ? (Setting) tableSetting.get(name) : null;

		try {
			if (settingOld != null)
				settingOld.walkVetoableListeners(new VetoableSettingChangeEvent(this, "replace", name, settingRemove,
						settingAdd));
			if (settingRemove != null && settingRemove.size() > 0) {
				if (clearMultiValue(name, settingRemove, bImmediate, false) != 1)
					return -1;
			}
			if (settingAdd != null && settingAdd.size() > 0)
				setMultiValue(name, settingAdd, false, true);
		} catch (VetoSettingChangeException e) {
			throw e;
		}
		if (settingOld != null)
			settingOld.walkListeners(new SettingChangeEvent(this, "replace", name, settingRemove, settingAdd));

		return 1;
	}

	/**
	 * Serves from the cache where it can. A multi-value entry with n values yields n success
	 * elements. An explicitly empty entry yields one error element. A single value yields one
	 * success element. Otherwise the value is fetched with "list" and cached with listeners and
	 * transactions off, so a read never queues a write. Any other failure yields a fresh
	 * one-element error reply.
	 */
	public TAPReturnValue[] get(String name) {
		TAPReturnValue[] rgReturn = null;
		boolean bSettingFound = true;
		// check to see if we have it cached, if so rtn it
        if (tableSetting.containsKey(name)) {
			Setting setting = (Setting) tableSetting.get(name);
			if (setting instanceof MultiValueSetting) {
				MultiValueSetting multiValueSetting = (MultiValueSetting) setting;
				int cValue = multiValueSetting.size();
				if (cValue > 0) { // if this setting has multiple values, get them as an array
					rgReturn = new TAPReturnValue[cValue];
					Object[] rgValue = multiValueSetting.getValues();
					for (int iValue = 0; iValue < cValue; iValue++) {
						rgReturn[iValue] = new TAPReturnValue(TAP_RESULT_SUCCESS, rgValue[iValue]);
					}
				} else {
					rgReturn = new TAPReturnValue[1];
					rgReturn[0] = new TAPReturnValue(TAP_RESULT_ERROR);
					// an explicitly empty setting counts as found, otherwise ask the TAP
					bSettingFound = multiValueSetting.isEmpty() ? true : false;
				}
			} else {
				rgReturn = new TAPReturnValue[1];
				Object o = setting.get();
				if (o != null) {
					rgReturn[0] = new TAPReturnValue(TAP_RESULT_SUCCESS, o);
				} else {
					// get the value from the TAP, so set the flag for the time being
					bSettingFound = false;
				}
			}
			if (bSettingFound)
				return rgReturn;
		}

		if (tap != null) {
			String[] rgArgs = new String[1];
			rgArgs[0] = name;
			rgReturn = doInvoke("list", rgArgs);

			try {
				// && binds tighter than ||, so the empty branch covers no reply, an empty reply,
				// or a first status that is neither success nor success-empty.
				if (rgReturn == null || rgReturn.length <= 0 || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS
						&& rgReturn[0].getStatus() != TAP_RESULT_SUCCESS_EMPTY) {
				} else {
					// A single non-empty reply is cached as a plain Setting. Several values, or a
					// success-empty reply, are cached as a MultiValueSetting. For example, a
					// three-value reply becomes a three-value entry that later calls serve without
					// the server.
					if (rgReturn.length <= 1 && rgReturn[0].getStatus() != TAP_RESULT_SUCCESS_EMPTY) {
						if (rgReturn.length == 1)
							try {
								set(name, rgReturn[0].getValue(), false, false);
							} catch (SettingsException se) {
								System.err.println(new StringBuffer("Exception trying to set ").append(name).append(": ").append(se).toString());
							}
					} else {
						setMultiValue(name, new MultiValueSetting(rgReturn), false, false);
					}
					return rgReturn;
				}
			} catch (VetoSettingChangeException e) {
			}
		}
		rgReturn = new TAPReturnValue[1];
		rgReturn[0] = new TAPReturnValue(TAP_RESULT_ERROR);
		return rgReturn;
	}

	public void getCacheFill(String[] rgName) {
	}

	/**
	 * Always queries the server and never reads or writes the cache. Any failure is normalized to
	 * a one-element error reply.
	 */
	public TAPReturnValue[] getImmediate(String name) {
		TAPReturnValue[] rgReturn = null;

		if (tap != null) {
			String[] rgArgs = new String[1];
			rgArgs[0] = name;
			rgReturn = doInvoke("list", rgArgs);
			if (rgReturn != null && rgReturn.length > 0
					&& (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS || rgReturn[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)) {
				return rgReturn;
			}
		}
		rgReturn = new TAPReturnValue[1];
		rgReturn[0] = new TAPReturnValue(TAP_RESULT_ERROR);
		return rgReturn;
	}

    /**
     * Any non-null reply is returned whatever its status; only a missing client or missing reply
     * becomes an error reply.
     */
    public TAPReturnValue[] getDefault(String name) {
		TAPReturnValue[] rgReturn = null;

		if (tap != null) {
			String[] rgArgs = new String[1];
			rgArgs[0] = name;
			rgReturn = doInvoke("GetDefault", rgArgs);
			if (rgReturn != null) {
				return rgReturn;
			}
		}
		rgReturn = new TAPReturnValue[1];
		rgReturn[0] = new TAPReturnValue(TAP_RESULT_ERROR);
		return rgReturn;
	}

    //Invoke method allows us to pass in any command and arguements
	public TAPReturnValue[] invokeImmediate(String name, String[] rgs) {
		// The flag is reset in finally, so it is cleared even when doInvoke throws the unchecked
		// LockException, which then propagates to the caller.
		TAPReturnValue[] rgReturn = null;
		if (tap != null) {
			m_bImmediateCall = true;
			try {
				rgReturn = doInvoke(name, rgs);
			} finally {
				m_bImmediateCall = false;
			}

			if (rgReturn != null && rgReturn.length > 0
					&& (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS || rgReturn[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)) {
				m_bImmediateCall = false;
				return rgReturn;
			}
			m_bImmediateCall = false;
		}

		rgReturn = new TAPReturnValue[1];
		rgReturn[0] = new TAPReturnValue(TAP_RESULT_ERROR);
		return rgReturn;
	}

	/**
	 * Only cached names are cleared; an uncached name queues nothing.
	 */
	public void clear(String name) throws VetoSettingChangeException {
	    if (tableSetting.containsKey(name)) {
		    Setting setting = (Setting) tableSetting.get(name);
		    clear(name, setting, true);
	    }
	}

	/**
	 * Runs vetoable listeners, queues a "remove" holding a clone, clears the object in place, and
	 * then runs the plain listeners.
	 */
	public void clear(String name, Setting setting, boolean bUseListeners) throws VetoSettingChangeException {
		if (setting instanceof MultiValueSetting) {
			clearMultiValue(name);
		}

		try {
			if (bUseListeners)
				setting.walkVetoableListeners(new VetoableSettingChangeEvent(this, "Clear", name, setting, null));
			// The clone is queued before setting.clear(), so the transaction still holds the old
			// value that the server command needs.
			vectorTransaction.addElement(new SettingTransaction("remove", name, (Setting) setting.clone()));
			setting.clear();
			if (bUseListeners)
				setting.walkListeners(new SettingChangeEvent(this, "Clear", name, setting, null));
		} catch (VetoSettingChangeException e) {
			throw e;
		} catch (ClassCastException e) {
			System.err.println(new StringBuffer("SettingCache::clear set/setMultiValue name conflict - ").append(e).toString());
		}
	}
	
	/**
	 * Uses a fresh Setting, which has no listeners of its own, so only the "clear" transaction
	 * results.
	 */
	public void clearAll(String name) throws VetoSettingChangeException {
		clearAll(name, new Setting(), true);
	}
	
	/**
	 * Queues "clear" with the given object itself, not a clone, and leaves tableSetting unchanged.
	 */
	public void clearAll(String name, Setting setting, boolean bUseListeners) throws VetoSettingChangeException {
		if (setting == null)
			return;
		try {
			if (bUseListeners)
				setting.walkVetoableListeners(new VetoableSettingChangeEvent(this, "Clear", name, setting, null));
			vectorTransaction.addElement(new SettingTransaction("clear", name, setting));
			if (bUseListeners)
				setting.walkListeners(new SettingChangeEvent(this, "Clear", name, setting, null));
		} catch (VetoSettingChangeException e) {
			throw e;
		} catch (ClassCastException e) {
			System.err.println(new StringBuffer("SettingCache::clear set/setMultiValue name conflict - ").append(e).toString());
		}
	}

	/**
	 * Local only: no listeners run and nothing is queued.
	 */
	public void clearSetting(String commandName) {
		if (tableSetting.containsKey(commandName)) {
			Setting setting = (Setting) tableSetting.get(commandName);
			setting.clear();
		}
	}

	/**
	 * Clears each cached value in place, so entries and their listeners survive and the next get
	 * refetches. Drops all queued transactions, removes uncommitted filter services from the
	 * server at once, and then notifies cache listeners with code 1.
	 */
	public void clearCache() {
		Enumeration enumeration = tableSetting.keys();
		String name;
		Setting setting;

		try {
			while (enumeration.hasMoreElements()) {
				name = (String) enumeration.nextElement();
				setting = (Setting) tableSetting.get(name);
				setting.clear();
			}

		} catch (ClassCastException e) {
			System.err.println(new StringBuffer("SettingCache::clear inconsistant data").append(e).toString());
		}

		vectorTransaction.removeAllElements();
		// remove filter services that were added but never committed
		for (int i = 0; i < m_vFilterPending.size(); i++) {
			String sService = (String) m_vFilterPending.elementAt(i);
			try {
				// The Object overload with bImmediate true sends a "remove" of "filter service"
				// with the service name right away.
				clearMultiValue("filter service", sService, true);
			} catch (VetoSettingChangeException e) {
			}
		}
		m_vFilterPending.removeAllElements();


		walkCacheChangeListeners(new CacheChangeEvent(this, 1));
	}

	/**
	 * The first reply element holds the reset level as an Integer, and each later element holds
	 * one address with an optional '/' suffix. For example, a reply of [2, "host1/24", "host2"]
	 * gives level 2 and addresses {"host1", "host2"}. On failure the level is 0 and the address
	 * array is left unchanged.
	 */
	public int getResetLevel() {
		// read the reset level
		TAPReturnValue[] rgReturn = null;
		String[] rgArgs = new String[1];
		rgArgs[0] = "resetlevel";
		rgReturn = doInvoke("list", rgArgs);

		if ((rgReturn != null) && (rgReturn.length > 0) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
			m_numAddresses = rgReturn.length - 1;
			m_IPAddresses = new String[m_numAddresses];

			for (int i = 1; i <= m_numAddresses; i++) {
				String sTemp = rgReturn[i].getStringValue();
				int iPos = sTemp.indexOf('/');
				if (iPos == -1)
					iPos = sTemp.length();
				m_IPAddresses[i - 1] = sTemp.substring(0, iPos);
			}
			m_resetLevel = ((Integer) rgReturn[0].getValue()).intValue();
		} else {
			m_resetLevel = 0;
		}
		return m_resetLevel;
	}
	
	/**
	 * This will push the settings to the server but requires the commit parameter to know if an "apply" should be
	 * called after the commands are pushed.
	 * 
	 * @param bCommit
	 *            do we apply the commands after we push
	 */
	public void pushCommandsToServer( boolean bCommit )
	{
		// Get the number of transactions
		TAPNamedValue[] rgArg = null;
		// Read once, so transactions queued during the replay are not sent in this push.
		int cTransaction = vectorTransaction.size();
		TAPReturnValue[] rgReturn = null;
		SettingTransaction settingTransaction = null;
		String[] rgStringArg = null;

		// Validate the number of transactions
		if ( cTransaction > 0 || bCommit )
		{
			try
			{
				// Lock server for changes
				lock();

				// Loop through the transactions and send each command to the server
				int iTransaction = 0;
				for ( iTransaction = 0; iTransaction < cTransaction; iTransaction++ )
				{

                    settingTransaction = (SettingTransaction) vectorTransaction.elementAt(iTransaction);
					rgArg = null;
					rgStringArg = null;
					// A multi-value setting becomes one named value per element, all under the
					// same name, and an empty one sends nothing. A single value becomes one named
					// value. A setting with no value sends its name as a plain string argument.
					if ( settingTransaction.setting instanceof MultiValueSetting )
					{
						MultiValueSetting multiValueSetting = (MultiValueSetting) settingTransaction.setting;
						Object[] rgValue = null;
						int iArg = 0;
						int cArg = multiValueSetting.size();
						if ( cArg > 0 )
						{
							rgValue = multiValueSetting.getValues();
							rgArg = new TAPNamedValue[cArg];
							for ( iArg = 0; iArg < cArg; iArg++ )
							{
								rgArg[iArg] = new TAPNamedValue(settingTransaction.name, rgValue[iArg]);
							}
						}
						else
						{
							rgArg = null;
						}
					}
					else
					{
						if ( settingTransaction.setting.get() != null )
						{
							rgArg = new TAPNamedValue[1];
							rgArg[0] = new TAPNamedValue(settingTransaction.name, settingTransaction.setting.get());
						}
						else
						{
							rgStringArg = new String[1];
							rgStringArg[0] = new String(settingTransaction.name);
						}
					}

					if ( rgStringArg != null )
					{
						doInvoke(settingTransaction.command, rgStringArg);
					}
					else
					{
						if ( rgArg != null )
						{
							// When the first named value wraps a MultiParm, the whole argument
							// array is replaced by that MultiParm's own named values.
							if ( rgArg[0] != null )
							{
								Object oArg = rgArg[0].getValue();
								if ( oArg instanceof MultiParm )
								{
									rgArg = ( (MultiParm) oArg ).get();
								}
							}
							doInvoke(settingTransaction.command, rgArg);
						}
					}
				}
				// Re-reading the reset level also refreshes m_IPAddresses to the addresses after
				// the replayed changes.
				int resetLevel = getResetLevel();

				// Check to see if we are making a network change with a reset level of 2 or greater
				if ( resetLevel >= 2 )
				{
					// If the address the applet was loaded from is not in the refreshed list, the
					// client timeout is set to 5000 before apply. A null host address never
					// matches.
					boolean bOK = false;
					for ( int i = 0; i < m_numAddresses; i++ )
					{
						if ( m_IPAddresses[i].equals(m_hostIPAddress) == true )
						{
							bOK = true;
							break;
						}
					}
					if ( bOK == false && tap != null )
					{
						tap.setTimeout(5000);
					}
				}
				// apply the changes if requested
				if ( bCommit )
				{
					// A failed apply shows a dialog but still unlocks and clears the cache.
					rgReturn = doInvoke("apply", null);
					if ( rgReturn == null || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS )
					{
						displayInfoDialog(getString("errorApplyFailedTitle"),
						                  getString("errorApplyFailedMessage"));
					}
				}
				unlock();
				// remove any pending filters
				m_vFilterPending.removeAllElements();

				// m_vFilterPending is emptied first, so clearCache does not send removes for
				// filter services that were just committed.
				if (tap != null)
					clearCache();
			}
			catch ( LockException e )
			{
				// On a lock error the queue is kept, because clearCache is not reached, so a later
				// push can retry. A dialog is shown only for type -2 exceptions that have not
				// already displayed one.
				if ( e.hasBeenDisplayed() == false && e.getType() == -2 )
				{
					displayInfoDialog( getString("errorLockExceptionTitle"), getString("errorLockExceptionMessage") );
				}
				System.err.println( new StringBuffer("SettingCache::commit lock exception ").append(e).toString() );
			}
		}
	}

	/**
	 * Commit the changes
	 */
	public void commit()
	{
		// Pushes the queue and then applies it.
		pushCommandsToServer( true );
	}

	// SettingChangeListener
	public void addSettingChangeListener(String name, SettingChangeListener listener) {
		// An unknown name gets a placeholder Setting that holds only the listener. Later set or
		// setMultiValue calls move its listener vectors onto the replacing object, so the
		// subscription survives.
		if (tableSetting.containsKey(name)) {
			try {
				Setting setting = (Setting) tableSetting.get(name);
				setting.addListener(listener);
			} catch (ClassCastException e) {
				System.err.println(new StringBuffer("SettingCache::addSettingChangeListener inconsistant data").append(e).toString());
			}
		} else {
			Setting setting = new Setting();
			setting.addListener(listener);
			tableSetting.put(name, setting);
		}
	}

	/**
	 * Does nothing for unknown names; an emptied placeholder stays in the table.
	 */
	public void removeSettingChangeListener(String name, SettingChangeListener listener) {
		if (tableSetting.containsKey(name)) {
			try {
				Setting setting = (Setting) tableSetting.get(name);
				setting.removeListener(listener);
			} catch (ClassCastException e) {
				System.err.println(new StringBuffer("SettingCache::removeSettingChangeListener inconsistant data").append(e).toString());
			}
		}
	}

	// Vetoable Listener
	public void addVetoableSettingChangeListener(String name, VetoableSettingChangeListener listener) {
		// Same placeholder rule as addSettingChangeListener, for vetoable listeners.
		if (tableSetting.containsKey(name)) {
			try {
				Setting setting = (Setting) tableSetting.get(name);
				setting.addVetoableListener(listener);
			} catch (ClassCastException e) {
				System.err.println(new StringBuffer("SettingCache::addVetoableSettingChangeListener inconsistant data").append(e).toString());
			}
		} else {
			Setting setting = new Setting();
			setting.addVetoableListener(listener);
			tableSetting.put(name, setting);
		}
	}

	public void removeVetoableSettingChangeListener(String name, VetoableSettingChangeListener listener) {
		if (tableSetting.containsKey(name)) {
			try {
				Setting setting = (Setting) tableSetting.get(name);
				setting.removeVetoableListener(listener);
			} catch (ClassCastException e) {
				System.err.println(new StringBuffer("SettingCache::removeVetoableSettingChangeListener inconsistant data").append(e).toString());
			}
		}
	}

	/**
	 * These panels and the adapter list are only stored and returned here for other classes to
	 * share.
	 */
	public void setAdapterList(AdapterList adapterList) {
		this.adapterList = adapterList;
	}

	public AdapterList getAdapterList() {
		return adapterList;
	}
	
	public void setIPAddressesPanel(IPAddressesPanel ipAddressesPanel) {
		this.ipAddressesPanel = ipAddressesPanel;
	}

	public IPAddressesPanel getIPAddressesPanel() {
		return ipAddressesPanel;
	}
	
	public GatewayPanel getGatewayPanel() {
		return gatewayPanel;
	}

	public void setGatewayPanel(GatewayPanel gatewayPanel) {
		this.gatewayPanel = gatewayPanel;
	}

	/**
	 * Centers the dialog over m_frame, then pulls it back inside the screen and clamps at 0.
	 * Example: frame at (100, 50) sized 800x600 and dialog 400x300 give (300, 200). With the frame
	 * at x 900 on a 1024-wide screen, x becomes 1100, and since 1100 + 400 > 1024 it is moved to
	 * 624.
	 */
	public Point centerDialog(Dimension sizeDialog) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension sizeScreen = toolkit.getScreenSize();
		Point loc = m_frame.getLocationOnScreen();
		Dimension sizeFrame = m_frame.getSize();

		int x = loc.x + (sizeFrame.width - sizeDialog.width) / 2;
		int y = loc.y + (sizeFrame.height - sizeDialog.height) / 2;
		if ((x + sizeDialog.width) > sizeScreen.width)
			x = sizeScreen.width - sizeDialog.width;
		if ((y + sizeDialog.height) > sizeScreen.height)
			y = sizeScreen.height - sizeDialog.height;
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;

		return new Point(x, y);
	}

	public String getUser() {
		// The probe runs at most once. Any reply other than a single unauthorized status,
		// including no reply, leaves "config".
		if (userAccountDetermined)
			return m_user;

		// an empty set is rejected with -31 for accounts without write rights
		TAPNamedValue[] rgArg = new TAPNamedValue[1];
		rgArg[0] = new TAPNamedValue("", "");
		TAPReturnValue[] rgReturn = doInvoke("set", rgArg);
		if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_ERROR_UNAUTHORIZED_USER)
			m_user = "view";

		userAccountDetermined = true;
		return m_user;
	}

	/**
	 * Loads the bundle once by trying language_country, then language, then the base file. For a
	 * de_CH locale that means LocalizedClientStrings_de_CH.properties, then _de, then the base
	 * file. The looked-up text may be wrapped in string tags, and the result may be marked when
	 * the server reports the fake file.
	 */
	public String getString(String ID) {
		String returnString = null;
		if (clientResources == null) {
			String resourceBundle = "LocalizedClientStrings";
			String propertyString = ".properties";
	
			Locale currentLocale = Locale.getDefault();
			// default
			String language = currentLocale.getLanguage();
			String country = currentLocale.getCountry();
	
			//try file with 2 character language code and 2 character country code.
			try{
				clientResources = new PropertyResourceBundle(ApplianceConfig.getResourceAsStream(new StringBuffer(resourceBundle).append("_").append(language).append(
					"_").append(country).append(propertyString).toString()));
			} catch ( IOException e )
			{
	
			}
	
			if(clientResources == null){
	
				//try file with 2 character language code.
				try{
					clientResources = new PropertyResourceBundle(ApplianceConfig.getResourceAsStream(new StringBuffer(resourceBundle).append("_").append(language).append(
						propertyString).toString()));
				} catch ( IOException e )
				{
	
				}
	
				if(clientResources == null){
	
					//try default English
					try
				 	{
						clientResources = new PropertyResourceBundle(ApplianceConfig.getResourceAsStream(new StringBuffer(resourceBundle).append(
							propertyString).toString()));
				 	} catch ( IOException e )
					{
						System.err.println(new StringBuffer("Property file ").append(e).append(
							" was not found in the resource subdirectory of the Jar file.").append(" The value of ID is: ").append(ID).toString());
					}
				}
			}
		}

		try
		{
			// Get the string that translates to the input ID
			returnString = clientResources.getString(ID);
			
			// If both tags are present, only the text between them is kept; 8 is the length of
			// "<string>". "<string>Hello</string>" becomes "Hello".
			int iStart = returnString.indexOf("<string>");
			int iEnd = returnString.indexOf("</string>");
			
			if ((iStart > -1) && (iEnd > -1))
			    returnString = returnString.substring(iStart+8, iEnd);
		} 
		catch ( MissingResourceException e )
		{
			// A missing key returns "?????" and is logged rather than thrown.
			returnString = "?????";
			System.err.println(new StringBuffer("No string found in property file for ID: ").append(ID).toString());
		}

		// marks every string when the server reports the fake localisation file
		if (m_iFake == FAKE_UNDEFINED) {
			// The state is set to NO before querying. lock can call getString again through the
			// invalid-lock dialog, and the re-entered call then skips this block instead of
			// recursing. A failed check also leaves it NO permanently.
			m_iFake = FAKE_NO;
			try {
				TAPReturnValue[] rgValue = lock();
				TAPReturnValue[] rgReturn = getImmediate("checkfile " + FAKE_FILENAME);
				rgValue = unlock();
				if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
					String sFake = rgReturn[0].getStringValue();
					if (sFake.equalsIgnoreCase("yes"))
						m_iFake = FAKE_YES;
				}
			} catch (LockException e) {
			}
		}

		// Each string is wrapped, so "Save" becomes ".Save!".
		if (m_iFake == FAKE_YES)
			return new StringBuffer(".").append(returnString).append("!").toString();
		return returnString;
	}
	
	/**
	 * Builds a map from address to IPPortInfo from the forward, transparent and accelerator
	 * settings. Every read goes through get, so cached values that are not yet committed are
	 * included.
	 */
	private Hashtable generateIPPortInformation() {
		Hashtable hashtable = new Hashtable();
		
		// Forward Proxy
		getForwardInformation( hashtable );
		
		// Transparent Proxy
		getTransparentInformation( hashtable );
		
		// Accelerator Services
		getAcceleratorInformation( hashtable );
		
		return hashtable;
	}
	
	/**
	 * Any failed read ends the forward section without adding anything. Each address from
	 * "privateip", with any part after a backslash or slash removed, gets the plain port as type
	 * 16 and the SSL port as type 1. Entries already in the map are extended, not replaced.
	 */
	private void getForwardInformation( Hashtable h ) {
		TAPReturnValue[] tempResult;
		String[] rgs = new String[1];
		rgs[0] = "forward enable";
		tempResult = get(rgs[0]);	// Get generic service enabled setting
		
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		boolean bEnabled = tempResult[0].getBooleanValue();
		
		rgs[0] = "forward port";
		tempResult = get(rgs[0]);	// Get the service port
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		String sPort = tempResult[0].getStringValue();
		
		rgs[0] = "forward authentication enable";	// Get the secure enabled setting
		tempResult = get(rgs[0]);
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		boolean bSecureEnabled = tempResult[0].getBooleanValue();
		
		rgs[0] = "forward sslport";	// Get the forward secure port
		tempResult = get(rgs[0]);
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		String sSSLPort = tempResult[0].getStringValue();
		
		rgs[0] = "privateip"; // Get the forward address configured
		tempResult = get(rgs[0]);
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		for ( int i = 0; i < tempResult.length; i++ )
		{
			if ( tempResult[i].getStatus() == TAP_RESULT_SUCCESS &&
			     tempResult[i].getStringValue() != null	)
			{
				int iIndex;
				String sAddress = tempResult[i].getStringValue();
				if ( sAddress.trim().equalsIgnoreCase("") )
					continue;
				
				// Remove any netmask if specified on the interface.
				if ( ( iIndex = sAddress.indexOf('\\') ) != -1 )
					sAddress = sAddress.substring(0,iIndex);
				else if ( ( iIndex = sAddress.indexOf('/') ) != -1 )
					sAddress = sAddress.substring(0,iIndex);
				
				IPPortInfo ipi = null;
				if ( h.containsKey(sAddress) )
					ipi = (IPPortInfo) h.get(sAddress);
				else
					ipi = new IPPortInfo(sAddress);
				
				// Add non-secure port services
				ipi.addService(16,"FORWARD",sPort,bEnabled,false);
				
				// Add secure port service
				ipi.addService(1,"FORWARD",sSSLPort,bEnabled,bSecureEnabled);
				
				h.put(sAddress,ipi);
			}
		}
	}
	
	/**
	 * One port loop runs for each "transparent port" value. Authentication, SSL port and addresses
	 * are re-read per port through get, so only the first read can reach the server. A failed read
	 * skips that port only. Each address gets type 32 and type 1 services.
	 */
	private void getTransparentInformation( Hashtable h ) {
		TAPReturnValue[] tempResult, tempPortResult;
		String[] rgs = new String[1];
		rgs[0] = "transparent enable";
		tempResult = get(rgs[0]);	// Get transparent enable
		tempPortResult = get(rgs[0]);
		
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		boolean bEnable = tempResult[0].getBooleanValue();
		
		rgs[0] = "transparent port";
		tempPortResult = get(rgs[0]);
		if ( tempPortResult == null || tempPortResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		// Transparent can have multiple ports all services...
		for ( int j = 0; j < tempPortResult.length; j++ )
		{
			String sPort = tempPortResult[j].getStringValue();
			
			rgs[0] = "transparent authentication enable";
			tempResult = get(rgs[0]);
			if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
				continue;
			
			boolean bSecureEnable = tempResult[0].getBooleanValue();
			
			rgs[0] = "transparent sslport";
			tempResult = get(rgs[0]);
			if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
				continue;
			
			String sSSLPort = tempResult[0].getStringValue();
		
			rgs[0] = "transparent ipaddress";
			tempResult = get(rgs[0]);
			if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
				continue;
		
			for ( int i = 0; i < tempResult.length; i++ )
			{
				if ( tempResult[i].getStatus() == TAP_RESULT_SUCCESS &&
				    tempResult[i].getStringValue() != null	)
				{
					int iIndex;
					String sAddress = tempResult[i].getStringValue();
					if ( sAddress.trim().equalsIgnoreCase("") )
						continue;
					
					// Remove any netmask if specified on the interface.
					if ( ( iIndex = sAddress.indexOf('\\') ) != -1 )
						sAddress = sAddress.substring(0,iIndex);
					else if ( ( iIndex = sAddress.indexOf('/') ) != -1 )
						sAddress = sAddress.substring(0,iIndex);
				
					// add them all.
					IPPortInfo ipi = null;
					if ( h.containsKey(sAddress) )
						ipi = (IPPortInfo) h.get(sAddress);
					else
						ipi = new IPPortInfo(sAddress);

					// Add non-secure port services
					ipi.addService(32,"TRANSPARENT",sPort,bEnable,false);
				
					// Add secure port service
					ipi.addService(1,"TRANSPARENT",sSSLPort,bEnable,bSecureEnable);
				
					h.put(sAddress,ipi);
				}
			}
		}
	}
	
	/**
	 * Loops over each accelerator name. Unlike the forward section, a failed read here leaves its
	 * default (false or null) instead of aborting.
	 */
	private void getAcceleratorInformation( Hashtable h ) {
		TAPReturnValue[] tempResult, tempResult2;
		String[] rgs = new String[1];
		rgs[0] = "accelerator";
		tempResult = get(rgs[0]);
		
		if ( tempResult == null || tempResult[0].getStatus() != TAP_RESULT_SUCCESS )
			return;
		
		// There can be several accelerator services defined
		// access through tempResult[i].getStringValue 
		for ( int i = 0; i < tempResult.length; i++ )
		{
			boolean bEnabled = false;
			boolean bSecureEnabled = false;
			String sPort = null;
			String sSSLPort = null;
			
			String sName = tempResult[i].getStringValue();
			
			// Tunnel services have no secure port
			boolean bIsTunnel = false;
				
			// Path Rules
			rgs[0] = "accelerator " + sName + " pathrule enable";
			tempResult2 = get(rgs[0]);
			
			// Services with path rules enabled are skipped
			if ( tempResult2 == null || tempResult2[0].getStatus() != TAP_RESULT_SUCCESS )
			{
				// path rule setting not available
			}
			else if ( ( bEnabled = tempResult2[0].getBooleanValue() ) )
			{
				// path rules enabled
			}
			
			// Reached only when the path-rule check did not set bEnabled, because the same
			// variable carries both values.
			if ( bEnabled == false  )
			{
				rgs[0] =  "accelerator " + sName + " enable";
				tempResult2 = get(rgs[0]);
				if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
				{
					bEnabled = tempResult2[0].getBooleanValue();
				}
				
				rgs[0] =  "accelerator " + sName + " tunneltraffic";
				tempResult2 = get(rgs[0]);
				if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
				{
					bIsTunnel = tempResult2[0].getBooleanValue();
				}				
				
				// Tunnel services skip the secure checks. Otherwise securex enable decides
				// bSecureEnabled, and authentication enable is consulted only when that is false.
				if ( bIsTunnel == false )
				{
					// This service could be  secure service
					rgs[0] =  "accelerator " + sName + " securex enable";
					tempResult2 = get(rgs[0]);
					if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
					{
						bSecureEnabled = tempResult2[0].getBooleanValue();
					}
					
					if ( bSecureEnabled == false )
					{
						// This service could require authentication
						rgs[0] =  "accelerator " + sName + " authentication enable";
						tempResult2 = get(rgs[0]);
						if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
						{
							bSecureEnabled = tempResult2[0].getBooleanValue();
						}
					}
				}
				// Is there a secure ssl port for the service..
				rgs[0] =  "accelerator " + sName + " sslport";
				tempResult2 = get(rgs[0]);
				if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
				{
					sSSLPort = tempResult2[0].getStringValue();
				}
				
				rgs[0] = "accelerator " + sName + " port";
				tempResult2 = get(rgs[0]);
				if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
				{
					sPort = tempResult2[0].getStringValue();
				}
				
				rgs[0] = "accelerator " + sName + " address";
				tempResult2 = get(rgs[0]);
				if ( tempResult2 != null && tempResult2[0].getStatus() == TAP_RESULT_SUCCESS )
				{
					for ( int j = 0; j < tempResult2.length; j++ ) {
						if ( tempResult2[j].getStatus() == TAP_RESULT_SUCCESS &&
					        tempResult2[j].getStringValue() != null	)
						{
							int iIndex;
							String sAddress = tempResult2[j].getStringValue();
							if ( sAddress.trim().equalsIgnoreCase("") )
								continue;
				
							// Remove any netmask if specified on the interface.
							if ( ( iIndex = sAddress.indexOf('\\') ) != -1 )
								sAddress = sAddress.substring(0,iIndex);
							else if ( ( iIndex = sAddress.indexOf('/') ) != -1 )
								sAddress = sAddress.substring(0,iIndex);
				
							// add them all.
							IPPortInfo ipi = null;
							if ( h.containsKey(sAddress) )
								ipi = (IPPortInfo) h.get(sAddress);
							else
								ipi = new IPPortInfo(sAddress);
			
							// A tunnel service adds only its plain port as type 128. Other
							// services add type 64 for the plain port and type 1 for the SSL port.
							if ( bIsTunnel )
							{
								// Add non-secure port services
								ipi.addService(128,sName,sPort,bEnabled,false);
								h.put(sAddress,ipi);
							}
							else
							{
								// Add non-secure port services
								ipi.addService(64,sName,sPort,bEnabled,false);
				
								// Add secure port service
								ipi.addService(1,sName,sSSLPort,bEnabled,bSecureEnabled);
							
								h.put(sAddress,ipi);
							}
						}
					}
				}
			}
		}
	}
	
	// Returns false if two services on the same address overlap
	private boolean isServiceConflict( Hashtable h ) {
		
		// Compares every ordered pair of services within one address, so services on different
		// addresses never conflict. The first overlap is printed and ends the scan. The result
		// means "no conflict", and isValidServiceSetting returns it directly.
		Enumeration ePortInfo = h.elements();
		while ( ePortInfo.hasMoreElements() ) {
			IPPortInfo ipi = (IPPortInfo) ePortInfo.nextElement();
			
			Vector vServices = ipi.services();
			for ( int i = 0; vServices != null && i < vServices.size(); i++ ) {
				IPPortInfo.ServiceInfo main = (IPPortInfo.ServiceInfo) vServices.elementAt(i);
				
				for ( int j = 0; j < vServices.size(); j++ ) {
					if ( i == j )
						continue;	// Dont compare with self.
					IPPortInfo.ServiceInfo next = (IPPortInfo.ServiceInfo) vServices.elementAt(j);
					
					if ( main.isOverlap(next) == true ) {
						System.out.println("AuthProfile.isServiceConflict conflict: ");
						System.out.println("AuthProfile.isServiceConflict ["+main.name()+"]: " + main );
						System.out.println("AuthProfile.isServiceConflict ["+next.name()+"]: " + next );
						return false;
					}
				}
			}	
		}
		return true;
	}
	
	/**
	 * Builds the current address table, overlays the proposed service on each given address, and
	 * checks the result for overlaps. Both port strings must parse as integers, even for type 128
	 * where the secure port is not used; "abc" makes the method return false. A null sName becomes
	 * "FORWARD" for type 16 and "TRANSPARENT" for type 32.
	 */
	public boolean isValidServiceSetting( int iType, String sName, Vector vAddresses, 
	                                      String sPort, String sSecurePort, 
										  boolean bEnable, boolean bSecureEnable ) {
		
		boolean bIsValid = false;
		
		if ( sName == null )
		{
			switch ( iType )
			{
				case 16:
				{
					sName = "FORWARD";
				}
				break;
				case 32:
				{
					sName = "TRANSPARENT";
				}
				break;
			}
		}
		try
		{
			// Generate current groups and services
		    Hashtable h = generateIPPortInformation();

			int iPort = new Integer(sPort).intValue();
			int iSecurePort = new Integer(sSecurePort).intValue();
			IPPortInfo ipiNew;
			IPPortInfo ipiExisting;
			
			// Start building the pending changes in the Hashtable
			for ( int i = 0; vAddresses != null && i < vAddresses.size(); i++ ) {
				
				String sNewAddress = (String) vAddresses.elementAt(i);				
				int iPos = 0;
				
				// The suffix after '/' is cut so the key matches the addresses used by the
				// readers.
				if ( ( iPos = sNewAddress.indexOf('/') ) != -1 )
					sNewAddress = sNewAddress.substring(0,iPos);
		
				ipiNew = new IPPortInfo(sNewAddress);
		
				ipiExisting = (IPPortInfo) h.get(sNewAddress);
		    	if ( ipiExisting != null ) {
		    		// Add existing service to new pending list except
		    		// the service that this is editing
		    		Enumeration eServices = ipiExisting.elements();
			    	while ( eServices.hasMoreElements() ) {
					    IPPortInfo.ServiceInfo si = (IPPortInfo.ServiceInfo) eServices.nextElement();
					    if ( si != null ) {
					    	// Services with the edited name (ignoring case) are left out, so a
					    	// service being edited is not compared against its own current ports.
					    	if ( si.name().equalsIgnoreCase(sName) == false )
							ipiNew.addService(si);
						}
		    		}
	    		}
	    		
				// An unknown type adds no new service. The address still receives the copied
				// existing services, minus the edited one.
				switch ( iType ) {
					case 16:
						sName = "FORWARD";
						// Add non-secure port services
						ipiNew.addService(iType,sName,Integer.toString(iPort),bEnable,false);
						
						// Add secure port service
						ipiNew.addService(1,sName,Integer.toString(iSecurePort),bEnable,bSecureEnable);
					break;
					case 32:
						sName = "TRANSPARENT";
						// Add non-secure port services
						ipiNew.addService(iType,sName,Integer.toString(iPort),bEnable,false);
						
						// Add secure port service
						ipiNew.addService(1,sName,Integer.toString(iSecurePort),bEnable,bSecureEnable);
					break;
					case 64:
						ipiNew.addService(iType,sName,Integer.toString(iPort),bEnable,false);

						// Add secure port service
						ipiNew.addService(1,sName,Integer.toString(iSecurePort),bEnable,bSecureEnable);
					break;
					case 128:
						ipiNew.addService(iType,sName,Integer.toString(iPort),bEnable,false);
					break;
				}
				// Replaces any existing entry for this address with the merged one.
				h.put(ipiNew.address(),ipiNew);
			}
			
	    	// services that overlap on the same address make the setting invalid
			return isServiceConflict(h);
		}
		catch ( NumberFormatException e ) {
	    	return bIsValid;
		}
	}

	public void setStandalone (boolean bValue ) {
		m_bStandalone = bValue;
	}

	public boolean isStandalone() {
		return m_bStandalone;
	}
	
	/**
	 * Uses whatever frame is current at call time, so setFrame affects later dialogs.
	 */
	public void displayInfoDialog(String title, String message) {
		Frame frame = getFrame();
		InfoDialog dialog = new InfoDialog(frame, this, title, message);
		dialog.setVisible(true);
	}
	
}

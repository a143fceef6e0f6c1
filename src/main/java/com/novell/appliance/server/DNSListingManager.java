package com.novell.appliance.server;

import com.novell.appliance.ApplianceFileStringReader;
import com.novell.appliance.IniFileSettingsAccess;
import com.novell.appliance.SafeFile;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;
import com.novell.service.registry.RegistryKeyFactory;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * This class interfaces to persistent storage where the DNS domain name and
 * the DNS server addresses are stored.
 */
public class DNSListingManager extends ApplianceFileStringReader {
	private static final String PROXY_SETTINGS_FILE = "sys:\\etc\\proxy\\proxy.cfg";

	private static final String PROXY_SETTINGS_HTTP_HEADERS = "http headers";

	private static final String PROXY_SETTINGS_VIAHEADERHOSTNAME = "viaheaderhostname";

	private static final String REGISTRYKEY_APPLIANCE = "Appliance";
	/** Registry value holding the alias of the appliance's DNS name. */
	private static final String REGISTRYVALUE_DNSALIAS = "DNSAlias";
	
	private static final String REGISTRYVALUE_DNSENABLEMONITOR = "DNSEnableMonitor";
	private static final String DNSENABLEMONITOR_DEFAULT = "yes";

	private static final String PROXY_DEFAULT_ALIAS = "ics_server";

	/** Tag for nameserver entries in the DNS configuration file.  The protected
	 *  processNextReadLine() looks for this tag to identify nameservers in the
	 *  configuration file.
	 */
	private final String DNSFILE_TAG_NAMESERVER = "nameserver ";

	/** Tag for domain entry in the DNS configuration file.  The protected
	 *  processNextReadLine() looks for this tag to identify the current domain
	 *  in the configuration file.
	 */
	private final String DNSFILE_TAG_DOMAIN = "domain ";

	/** Maximum line length in the configuration file */
	private static final int MAXIMUM_CFG_FILE_LINE_LENGTH = 2048;

	private String m_sLocalDNSName = null;
	private String m_sLocalDNSAlias = null;
	private String m_sLocalDNSEnableMonitor = null;
	private Vector m_vDNSServers = null;
	private String m_sNetwareDNSFile = null;
	private boolean m_bDirtyAlias;
	private boolean m_bDirtyEnableMonitor;

	/**
	 * Create a new <CODE>DNSListingManager</CODE> object. If a file name is
	 * specified it will use that file's configuration information.
	 * 
	 * @param sFileName
	 *            name of the file containing the DNS settings
	 * @param sNetwareDNSFile
	 *            name of the system DNS file written by writeSystemDNSEntries()
	 */
	public DNSListingManager(String sFileName, String sNetwareDNSFile) {
		setFileName(sFileName);

		m_sLocalDNSName = "";
		m_sLocalDNSAlias = "";
		m_sLocalDNSEnableMonitor = "";
		m_vDNSServers = new Vector();
		m_sNetwareDNSFile = sNetwareDNSFile;

		// have to do this after everything else is initialized
		if (sFileName != null) {
			// restore() empties m_vDNSServers, fills it from the file and reads the alias and
			// domain for the proxy setting, so every field above must already hold its starting
			// value.
			restore();
		}
	}

	/**
	 * Overloaded to take care of rebuilding the server address list during the
	 * file read.
	 */
	protected void processNextReadLine(String sLine) {
		// The tag includes one trailing space. The rest of the line goes to
		// InetAddress.getByName() as is, and entries that cannot be resolved are dropped without
		// notice.
		if (sLine.startsWith(DNSFILE_TAG_NAMESERVER)) {
			try {
				String sAddress = sLine.substring(DNSFILE_TAG_NAMESERVER
						.length());
				InetAddress iaAddress = InetAddress.getByName(sAddress);

				// A repeated address moves to the end of the list, so its last occurrence sets the
				// order: lines for A, B, A give the list B, A.
				int idx = m_vDNSServers.indexOf(iaAddress);
				if (idx != -1) {
					m_vDNSServers.removeElementAt(idx);
				}
				m_vDNSServers.addElement(iaAddress);
			} catch (UnknownHostException uho) {
			}
		} else if (sLine.startsWith(DNSFILE_TAG_DOMAIN)) {
			// If the file has several domain lines, the last one wins. The text after the tag is
			// kept as is, including any trailing blanks.
			m_sLocalDNSName = sLine.substring(DNSFILE_TAG_DOMAIN.length());
		}
	}

	/**
	 * Sets the local domain name for this DNS server.
	 * 
	 * @param sLocalDNSName
	 *            local domain name for this DNS server
	 */
	 public void setName(String sLocalDNSName) {
		m_sLocalDNSName = sLocalDNSName;
		markDirty();
	}

	/**
	 * Gets the local domain name for this DNS server
	 * 
	 * @return the local domain name for this DNS server
	 */
	public String getName() {
		return m_sLocalDNSName;
	}
	
	/**
	 * This sets both the file dirty flag and its own flag, so persist() rewrites the file and also
	 * stores this value in the registry.
	 */
	public void setEnableMonitor(String sLocalDNSEnableMonitor) {
		m_sLocalDNSEnableMonitor = sLocalDNSEnableMonitor;
		markDirty();
		m_bDirtyEnableMonitor = true;
	}

	public String getEnableMonitor() {
		return m_sLocalDNSEnableMonitor;
	}

	/**
	 * Sets the default alias for this DNS server
	 *
	 * @param sLocalDNSAlias
	 *	local domain name alias for this DNS server
	 */
	public void setAlias(String sLocalDNSAlias) {
		// As with the monitor setting, m_bDirtyAlias makes persist() write the alias to the
		// registry.
		m_sLocalDNSAlias = sLocalDNSAlias;
		markDirty();
		m_bDirtyAlias = true;
	 }

	/**
	 * Gets the local domain name alias for this DNS server.  Note that this may
	 * return null.  The resolved alias is produced by resolveAliasForProxy().
	 *
	 * @return the local domain name alias for this DNS server
	 */
	public String getAlias() {
		return m_sLocalDNSAlias;
	}

	/** Resolves the the alias name for this host for use with the HTTP
	 *  Proxy configuration file.  m_sLocalDNSAlias is used if present.
	 *  If not present, use ics_server.DNSDomain.  If that isn't present
	 *  either, uses just ics_server.
	 *
	 *  @return the most appropriate alias
	 */
	private String resolveAliasForProxy() {
		// An explicit alias wins. Otherwise, with no alias and domain "corp.local", the result is
		// "ics_server.corp.local", and with neither set it is "ics_server".
		if (m_sLocalDNSAlias != null && m_sLocalDNSAlias.length() > 0) {
			return m_sLocalDNSAlias;
		} else {
			if (m_sLocalDNSName != null && m_sLocalDNSName.length() > 0) {
				return new StringBuffer(PROXY_DEFAULT_ALIAS)
					.append(".")
					.append(m_sLocalDNSName)
					.toString();
			} else {
				return PROXY_DEFAULT_ALIAS;
			}
		}
	}

	/**
	 * List IP addresses of DNS servers specified in the configuration.
	 * 
	 * @see java.util.Vector#elements()
	 */
	public Enumeration listDNSServers() {
		return m_vDNSServers.elements();
	}

	/**
	 * List IP addresses of DNS servers specified in the configuration.
	 * 
	 * @return the host addresses of the DNS servers
	 */
	public String[] getDNSServerHostNames() {
		// The list holds numeric addresses in list order. With no servers configured it is an
		// empty array, not null.
		int cHost = m_vDNSServers.size();
		String[] rgsHost = new String[cHost];

		for (int iHost = 0; iHost < cHost; iHost++) {
			rgsHost[iHost] = ((InetAddress) m_vDNSServers.elementAt(iHost))
					.getHostAddress();
		}
		return rgsHost;
	}

	/**
	 * Get the number of servers specified in the DNS settings.
	 * 
	 * @return number of servers specified in the DNS settings
	 * 
	 * @see java.util.Vector#size()
	 */
	public int getDNSServerCount() {
		return m_vDNSServers.size();
	}

	/**
	 * Add an IP address of a DNS server to the configuration.
	 * 
	 * @param iaAddress
	 *            IP address of a DNS server to add to the configuration
	 */
	public void addDNSServer(InetAddress iaAddress) {
		// Adding an address that is already present moves it to the end. The object is marked
		// dirty even when the list does not change.
		int idx = m_vDNSServers.indexOf(iaAddress);
		if (idx != -1)
			m_vDNSServers.removeElementAt(idx);
		m_vDNSServers.addElement(iaAddress);
		markDirty();
	}

	/**
	 * Remove an IP address of a DNS server from the configuration.
	 * 
	 * @param iaAddress
	 *            IP address of a DNS server to remove from the configuration
	 */
	public void removeDNSServer(InetAddress iaAddress) {
		int idx = m_vDNSServers.indexOf(iaAddress);
		if (idx != -1) {
			m_vDNSServers.removeElementAt(idx);
		}
		// The object is marked dirty even when the address was not in the list.
		markDirty();
	}

	/**
	 * Save the configuration information
	 * 
	 * @return true if the file needed to be written
	 *    false if the file did not need to be written
	 */
	public boolean persist() {
		String sFileName = getFileName();

		// This returns false only when nothing changed or there is no file name. A failed write
		// still returns true but leaves the object dirty, so the next call tries again.
		if (!isDirty() || sFileName == null) {
			return false;
		}

		FileWriter fw = null;
		try {
			SafeFile file = new SafeFile(sFileName);
			fw = new FileWriter(file);

			fw.write(DNSFILE_TAG_DOMAIN, 0, DNSFILE_TAG_DOMAIN.length());
			// The domain name must not be null here, because its length is taken directly.
			fw.write(m_sLocalDNSName, 0, m_sLocalDNSName.length());
			// Every line ends with CRLF.
			fw.write("\r\n", 0, 2);

			Enumeration enumServers = m_vDNSServers.elements();
			while (enumServers.hasMoreElements()) {
				InetAddress iaAddress = (InetAddress) enumServers
						.nextElement();
				String sAddress = iaAddress.getHostAddress();

				fw.write(DNSFILE_TAG_NAMESERVER, 0,
						DNSFILE_TAG_NAMESERVER.length());
				fw.write(sAddress, 0, sAddress.length());
				fw.write("\r\n", 0, 2);
			}

			// Closing the writer flushes it before transition() is called.
			fw.close();
			file.transition();
			// The registry is written only after the file succeeded. If an exception is thrown
			// above, the alias and monitor flags stay dirty.
			writeAliasSetting();
			writeEnableMonitorSetting();
			setDirty(false);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found Exception - " + sFileName
					);
		} catch (IOException ioe) {
			System.err.println("IO Exception - " + sFileName);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ioeClose) {
				}
			}
		}
		// keep the proxy's via header host name in line with the alias
		IniFileSettingsAccess ifsa = new IniFileSettingsAccess(
				PROXY_SETTINGS_FILE);
		if (ifsa != null) {
			String sValue = ifsa.get(PROXY_SETTINGS_HTTP_HEADERS,
					PROXY_SETTINGS_VIAHEADERHOSTNAME);
			String sAlias = resolveAliasForProxy();

			if (sValue == null || !sValue.equalsIgnoreCase(sAlias)) {
				ifsa.set(PROXY_SETTINGS_HTTP_HEADERS,
							PROXY_SETTINGS_VIAHEADERHOSTNAME,
							sAlias);
				ifsa.write();
			}
		}
		return true;
	}

	/** 
	 * Remove all specified servers from the configuration.
	 */
	public void clearServers() {
		m_vDNSServers.removeAllElements();
		markDirty();
	}

	/** 
	 * Clear the current method configuration and restore configuration
	 * information from the registry and the persistence file.
	 * 
	 * @return successful state of the restore process
	 */
	public boolean restore() {
		boolean bReturn = true;
	
		// The server list is emptied first so that file entries replace it instead of adding to
		// it. This also marks the object dirty.
		clearServers();

		// The registry values are read before the proxy setting below, because
		// resolveAliasForProxy() depends on the alias.
		readAliasSetting();
		readEnableMonitorSetting();

		// read the file
		bReturn = restoreFromFile();

		// keep the proxy's via header host name in line with the alias
		IniFileSettingsAccess ifsa = new IniFileSettingsAccess(
					PROXY_SETTINGS_FILE);
		if (ifsa != null) {
			String sValue = ifsa.get(PROXY_SETTINGS_HTTP_HEADERS,
						 PROXY_SETTINGS_VIAHEADERHOSTNAME);
			String sAlias = resolveAliasForProxy();

			if (sValue == null || !sValue.equalsIgnoreCase(sAlias)) {
				ifsa.set(PROXY_SETTINGS_HTTP_HEADERS,
						 PROXY_SETTINGS_VIAHEADERHOSTNAME,
						 sAlias);
				ifsa.write();
			}
		}
		return bReturn;
	}

	/**
	 * Prepare this <CODE>DNSListingManager</CODE> object for reclamation. The
	 * persistence file will be updated if there have been any changes to the
	 * local settings.
	 * 
	 * @exception Exception
	 *                exceptions thrown by the internal operational code
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Exception {
		// Java does not guarantee when, or whether, finalize() runs, so unsaved changes may never
		// be written.
		persist();
	}

	/**
	 * Only events with bAvailableNew are written, in array order, using sHost as given. A null
	 * array produces only the domain line. The method returns true even when writing fails.
	 */
	public boolean writeSystemDNSEntries(HostTrackerEvent[] rghte) {
		String sFileName = m_sNetwareDNSFile;

		FileWriter fw = null;
		try {
			SafeFile file = new SafeFile(sFileName);
			fw = new FileWriter(file);

			fw.write(DNSFILE_TAG_DOMAIN, 0, DNSFILE_TAG_DOMAIN.length());
			fw.write(m_sLocalDNSName, 0, m_sLocalDNSName.length());
			fw.write("\r\n", 0, 2);

			if (rghte != null) {
				int cServer = rghte.length;
				for (int i = 0; i < cServer; i++) {
					if (rghte[i].bAvailableNew) {
						fw.write(DNSFILE_TAG_NAMESERVER, 0,
							 DNSFILE_TAG_NAMESERVER.length());
						fw.write(rghte[i].sHost, 0,
							 rghte[i].sHost.length());
						fw.write("\r\n", 0, 2);
					}
				}
			}

			fw.close();
			file.transition();
			// The dirty flag persist() checks is left as is, so pending changes are still saved
			// by a later persist().
		} catch (FileNotFoundException fnfe) {
			System.err.println("File Not Found Exception - " + sFileName
				   );
		} catch (IOException ioe) {
			System.err.println("IO Exception - " + sFileName);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ioeClose) {
				}
			}
		}
		return true;
	}

	/** Reads the m_sLocalDNSAlias setting from the registry.  */
	private void readAliasSetting() {
		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;

		try {
			rkMyServer = RegistryKeyFactory.getRegistryKey(
					-2147483646, 63);
			rkAppliance = rkMyServer.create(REGISTRYKEY_APPLIANCE,
					63);
			try {
				// A missing value leaves the alias unchanged, which is the empty string after
				// construction.
				m_sLocalDNSAlias = rkAppliance
						.getStringValue(REGISTRYVALUE_DNSALIAS);
			}
			catch (RegistryException re) {
				// keep the current alias
			}
			// Keys are closed in the reverse order they were opened. On an error, only the keys
			// already obtained are closed, and close errors are ignored.
			rkAppliance.close();
			rkMyServer.close();
		} catch (RegistryException re) {
			try {
				if (rkAppliance != null) {
					rkAppliance.close();
				}
				if (rkMyServer != null) {
					rkMyServer.close();
				}
			} catch (RegistryException re2) {
			}
		}
		// The flag is cleared whatever happened above, so a value just loaded is never written
		// back.
		m_bDirtyAlias = false;
	}

	/** Writes the m_sLocalDNSAlias setting to the registry as needed.  */
	private void writeAliasSetting() {
		if (!m_bDirtyAlias) {
			// don't write if it wasn't changed
			return;
		}

		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;

		try {
			rkMyServer = RegistryKeyFactory.getRegistryKey(
					-2147483646, 63);
			rkAppliance = rkMyServer.create(REGISTRYKEY_APPLIANCE,
					63);
			try {
				rkAppliance
						.setStringValue(REGISTRYVALUE_DNSALIAS,
								m_sLocalDNSAlias);
			}
			catch (RegistryException re) {
			}
			rkAppliance.close();
			rkMyServer.close();
		} catch (RegistryException re) {
			try {
				if (rkAppliance != null) {
					rkAppliance.close();
				}
				if (rkMyServer != null) {
					rkMyServer.close();
				}
			} catch (RegistryException re2) {
			}
		}
		// The flag is cleared even if setStringValue failed, so a failed write is not retried.
		m_bDirtyAlias = false;
	}

	/** Reads the m_sLocalDNSEnableMonitor setting from the registry.  */
	private void readEnableMonitorSetting() {
		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;

		try {
			rkMyServer = RegistryKeyFactory.getRegistryKey(
					-2147483646, 63);
			rkAppliance = rkMyServer.create(REGISTRYKEY_APPLIANCE,
					63);
			try {
				m_sLocalDNSEnableMonitor = rkAppliance
						.getStringValue(REGISTRYVALUE_DNSENABLEMONITOR);
			}
			catch (RegistryException re) {
				// A missing value is created with the default "yes". If that store fails, the
				// field keeps its previous value.
				try {
					rkAppliance
							.setStringValue(REGISTRYVALUE_DNSENABLEMONITOR,
								DNSENABLEMONITOR_DEFAULT);
					m_sLocalDNSEnableMonitor = DNSENABLEMONITOR_DEFAULT;
				} catch (RegistryException re2) {
				}
			}
			rkAppliance.close();
			rkMyServer.close();
		} catch (RegistryException re) {
			try {
				if (rkAppliance != null) {
					rkAppliance.close();
				}
				if (rkMyServer != null) {
					rkMyServer.close();
				}
			} catch (RegistryException re2) {
			}
		}
		m_bDirtyEnableMonitor = false;
	}

	/** Writes the m_sLocalDNSEnableMonitor setting to the registry as needed.  */
	private void writeEnableMonitorSetting() {
		if (!m_bDirtyEnableMonitor) {
			// don't write if it wasn't changed
			return;
		}

		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;

		try {
			rkMyServer = RegistryKeyFactory.getRegistryKey(
					-2147483646, 63);
			rkAppliance = rkMyServer.create(REGISTRYKEY_APPLIANCE,
					63);
			try {
				rkAppliance
						.setStringValue(REGISTRYVALUE_DNSENABLEMONITOR,
								m_sLocalDNSEnableMonitor);
			}
			catch (RegistryException re) {
			}
			rkAppliance.close();
			rkMyServer.close();
		} catch (RegistryException re) {
			try {
				if (rkAppliance != null) {
					rkAppliance.close();
				}
				if (rkMyServer != null) {
					rkMyServer.close();
				}
			} catch (RegistryException re2) {
			}
		}
		m_bDirtyEnableMonitor = false;
	}
}

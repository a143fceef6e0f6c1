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
* Class to maintain the list of <code>InetAddress</code>'s for the DNS servers and provide
* ability to persist values to disk, wrapped as an extension of the
* ApplianceFileStringReader object. "ics_server" is used as the default Proxy Alias
* name for this service though an alias can be callee-specified if desired.
*/

public class DNSListingManager extends ApplianceFileStringReader
{
	/*------------------------ Private Member Constants ---------------------*/

	private static final String PROXY_SETTINGS_FILE =
		"sys:\\etc\\proxy\\proxy.cfg";
	/**
	 * Section and key in proxy.cfg that persist and restore keep equal to resolveAliasForProxy().
	 */
	private static final String PROXY_SETTINGS_HTTP_HEADERS =
		"http headers";
	private static final String PROXY_SETTINGS_VIAHEADERHOSTNAME =
		"viaheaderhostname";

	private static final String REGISTRYKEY_APPLIANCE	= "Appliance";
	private static final String REGISTRYVALUE_DNSALIAS	= "DNSAlias";
	private static final String PROXY_DEFAULT_ALIAS		= "ics_server";

	/**
	 * Tags include the trailing space and are matched case-sensitively at the start of a line; the
	 * value is the rest of the line, taken verbatim.
	 */
	private final		 String DNSFILE_TAG_NAMESERVER	= "nameserver ";
	private final		 String DNSFILE_TAG_DOMAIN		= "domain ";

	private static final int MAXIMUM_CFG_FILE_LINE_LENGTH = 2048;
   
	/*------------------------ Private Member Variables ---------------------*/

	private String				m_sLocalDNSName;			// Domain Name
	private String				m_sLocalDNSAlias;			// Alias Name
	private Vector				m_vDNSServers;				// list of InetAddress servers
	private String				m_sNetwareDNSFile;			// location of netware.dns
	/**
	 * Kept apart from the base dirty flag so the registry is written only when setAlias was
	 * called, not on every server or domain change.
	 */
	private boolean				m_bDirtyAlias;				// need to write alias?

	/*--------------------------- Public Constructor ------------------------*/

	/**
	* A null file name implies that we don't want to restore from a file.
	* @param sFileName The name of the file to persist to which can also
	* be a <code>null</code> value if we don't want to persist to a file.
	*/
	public				// Construct a DNSListingManager with a persistent file name
	DNSListingManager(String sFileName, String sNetwareDNSFile)
	{
		super();

		// The file name must be set before restore(), which reads from it.
		setFileName(sFileName);
	
		m_sLocalDNSName			= "";
		m_sLocalDNSAlias		= "";
		m_vDNSServers			= new Vector();
		m_sNetwareDNSFile		= sNetwareDNSFile;

		// With a null file name the instance starts empty: nothing is read, the registry alias is
		// not loaded and proxy.cfg is not touched.
		if (sFileName != null)
		{
			restore();
		}
	}

	/**
	* Process the read line from the <code>ApplianceFileStringReader</code>
	* and pull out the information from it.
	* @param sLine String to process
	*/
	protected void		// Process the read line to extract something meaningful
	processNextReadLine(String sLine)
	{
		// See if we got a name server or a domain...
		if (sLine.startsWith(DNSFILE_TAG_NAMESERVER)) {
			try {
				// Attempt to create a InetAddress for this address.
				String sAddress = sLine.substring(DNSFILE_TAG_NAMESERVER.length());
				// Hostnames may need a DNS lookup here; a line that cannot be resolved is dropped.
				// InetAddress equality is by address, so two names for one address count as
				// duplicates.
				InetAddress iaAddress = InetAddress.getByName(sAddress);

				// If it is already in the vector, move it to the end.
				int idx;
				// A repeated server moves to the end, so order follows the last occurrence: lines
				// A, B, A give the order B, A.
				if ((idx = m_vDNSServers.indexOf(iaAddress)) != -1)
				{
					m_vDNSServers.removeElementAt(idx);
				}
				m_vDNSServers.addElement(iaAddress);

			} catch (UnknownHostException e) {
				// If we couldn't resolve an address, we'll just
				// move along to the next line
			}
		} else if (sLine.startsWith(DNSFILE_TAG_DOMAIN)) {
			// A later domain line replaces an earlier one.
			m_sLocalDNSName = sLine.substring(DNSFILE_TAG_DOMAIN.length());
		}
	}

	/**
	* Set the DNS Domain Name
	* @param sLocalDNSName New Domain Name replacing old value
	*/
	public void			// Assign the domain name of this DNS server
	setName(String sLocalDNSName)
	{
		m_sLocalDNSName = sLocalDNSName;
		markDirty();
	}

	/**
	* Retrieve the DNS Domain Name
	* @returns The Domain Name for this DNS server
	*/
	public String		// Getting the current Name value for the DNS server
	getName()
	{
		return(m_sLocalDNSName);
	}

	/**
	* Set the DNS Alias Name
	* @param sLocalDNSAlias New Alias for this DNS server
	*/
	public void			// Assign the Alias of this DNS server
	setAlias(String sLocalDNSAlias)
	{
		m_sLocalDNSAlias = sLocalDNSAlias;
		markDirty();
		m_bDirtyAlias = true;
	}

	/**
	* Retrieve the DNS Alias Name
	* @returns The Alias this DNS server
	*/
	public String		// Getting the current Alias value for the DNS server
	getAlias()
	{
		return(m_sLocalDNSAlias);
	}

	/**
	* Compute the Alias Name for the Proxy
	* @returns The Alias this Proxy server
	*/
	private String		// Getting the computed Alias value for the Proxy
	resolveAliasForProxy()
	{
		// Precedence is alias, then "ics_server." plus the domain, then "ics_server"; with no
		// alias and domain "example.com" this yields "ics_server.example.com".
		String sAlias = null;

		// If we have set an alias, use that
		if (null != m_sLocalDNSAlias && m_sLocalDNSAlias.length() > 0)
		{
			sAlias = m_sLocalDNSAlias;
		}
		// If we have set a domain, use ics_server.your.domain.com
		else if (null != m_sLocalDNSName && m_sLocalDNSName.length() > 0)
		{
			sAlias = PROXY_DEFAULT_ALIAS + "." + m_sLocalDNSName;
		}
		// Otherwise, use ics_server
		else
		{
			sAlias = PROXY_DEFAULT_ALIAS;
		}

		return sAlias;
	}

	public Enumeration	// List of DNS name servers
	listDNSServers()
	{
		return(m_vDNSServers.elements());
	}

	/**
	 * Gets the current DNS Servers in string (decimal IP) format.
	 * @return String array containing Decimal IP addresses of current servers.
	 */
	public String[]		// List of DNS name servers
	getDNSServerHostNames()
	{
		// Entries come out in list order, which is the order persist writes them.
		String asServers[];
		int 	  cHost;
		
		cHost = m_vDNSServers.size();
		//Dimension the return structure to the required size
		asServers = new String[cHost];

		InetAddress iaAddress;
		String S;

		// convert the InetAddress to a string.
		for (int iHost = 0; iHost < cHost; iHost++) {
			iaAddress	= (InetAddress)m_vDNSServers.elementAt(iHost);
			S			= iaAddress.getHostAddress();
			asServers[iHost] = S;
		}

		return asServers;
	}

	/**
	* Get the number of DNS servers
	*
	* @returns Number of DNS servers currently known
	*/
	public int			// How many DNS servers are known?
	getDNSServerCount()
	{
		return(m_vDNSServers.size());
	}

	/**
	* Add a new DNS server to list
	* @param iaAddress New DNS server added to listing
	*/
	public void			// Add a new DNS name server to the list of servers
	addDNSServer(InetAddress iaAddress)
	{
		// When adding a new server, we need to make sure that the current address is
		// not within the list. If it is, then we need to remove it before appending it
		// back on to the end of the list. Otherwise we end up with duplicates.

		int idx;

		if ((idx = m_vDNSServers.indexOf(iaAddress)) != -1)
		{
			m_vDNSServers.removeElementAt(idx);
		}

		// Add the server to the end of the vector.
		m_vDNSServers.addElement(iaAddress);
      
		// There is a real possibility that this really still isn't dirty.
		markDirty();
	}

	/**
	* Remove a DNS server from the list
	* @param iaAddress DNS server removed from listing
	*/
	public void			// Remove a DNS name server from the list of servers
	removeDNSServer(InetAddress iaAddress)
	{
		// First find it. If we do, remove it and we are all done.

		int idx;

		if ((idx = m_vDNSServers.indexOf(iaAddress)) != -1)
		{
			m_vDNSServers.removeElementAt(idx);
		}

		// Again, there is a real possibility that this really isn't dirty.
		markDirty();
	}

    /**
    * Persist the DNSListingManager to disk. Whenever this function writes,
	* it also updates the proxy alias.
    *
    * @returns boolean indicating success
    */
    public boolean		// Write the DNS servers back to disk
    persist()
    {
        // When nothing is dirty or there is no file name, no file, registry or proxy.cfg write
        // happens and the result is false.
        String sFileName = getFileName();
        if ((isDirty()) && (sFileName != null))
        { 
            try
			{
                SafeFile     FileHandle = new SafeFile(sFileName);
                FileWriter	 fw = new FileWriter(FileHandle);

				// Format is one domain line then one nameserver line per server, CRLF-terminated,
				// using the tags processNextReadLine reads, so a persisted file restores to the
				// same list and order.
				try
				{
				fw.write(DNSFILE_TAG_DOMAIN, 0, DNSFILE_TAG_DOMAIN.length());
				fw.write(m_sLocalDNSName, 0, m_sLocalDNSName.length());
				fw.write("\r\n", 0, 2);
                
				Enumeration enumServers = m_vDNSServers.elements();
                while(enumServers.hasMoreElements())
                {
					InetAddress iaAddress = (InetAddress)enumServers.nextElement();

					String sAddress = iaAddress.getHostAddress();
					fw.write(DNSFILE_TAG_NAMESERVER, 0, DNSFILE_TAG_NAMESERVER.length());
					fw.write(sAddress, 0, sAddress.length());
					fw.write("\r\n", 0, 2);
                }

				}
				finally
				{
					fw.close();
				}
				// transition() follows close() so it sees the finished file; on an I/O error it,
				// the alias write and the dirty reset are all skipped, leaving the object dirty
				// for the next persist.
				FileHandle.transition();

				writeAliasSetting();

				setDirty(false);
			}
	        catch (FileNotFoundException fnfe)
			{
				// If we got this exception, that means we were not able
				// to open the file. Since we can't do anything much else
				// about it at this point, we are just going to get out of here.
				System.err.println("File Not Found Exception - " + sFileName);
			}
			catch (IOException ioe)
			{
				// This method will be called from the finalizer so we really can't
				// report it.
				System.err.println("IO Exception - " + sFileName);
			}

			// Attempt to fix the proxy server to reference any changed
			// alias in the proxy.cfg file
			IniFileSettingsAccess ifsa = new IniFileSettingsAccess(PROXY_SETTINGS_FILE);

			if (null != ifsa) {
				// Does the current setting match
				String sValue = ifsa.get(PROXY_SETTINGS_HTTP_HEADERS, PROXY_SETTINGS_VIAHEADERHOSTNAME);
				// The proxy.cfg sync runs even after a failed file write. The match ignores case,
				// so a stored value differing only in case is not rewritten.
				String sAlias = resolveAliasForProxy();

				if (null == sValue || !sValue.equalsIgnoreCase(sAlias)) {
					// It didn't, so set it properly and force a write
					ifsa.set(PROXY_SETTINGS_HTTP_HEADERS, PROXY_SETTINGS_VIAHEADERHOSTNAME, sAlias);
					ifsa.write();
				}
			}

			// True means a write was attempted, not that it succeeded.
			return(true);
        }
		return(false);
    }

	/**
	* Clears all server information and marks dirty
	*/
	public void			// Clears all server information and marks dirty
	clearServers()
	{
		m_vDNSServers.removeAllElements();
		markDirty();
	}


    /**
    * Restore the DNS servers from the persisted file.
    *
    * @returns boolean indicating success
    */
    public boolean		// Read the DNS servers from (this) instance persisted file
    restore()
	{
		// First clear the list that we think we have.
		clearServers();

		// Get the current alias setting if any
		readAliasSetting();

		// The list is cleared and the registry alias loaded first, so the file adds to an empty
		// list and the proxy alias is computed from both the stored alias and the restored domain.
		boolean bReturn = restoreFromFile();
		
		// Attempt to fix the proxy server to reference any changed
		// alias in the proxy.cfg file
		IniFileSettingsAccess ifsa = new IniFileSettingsAccess(PROXY_SETTINGS_FILE);

		if (null != ifsa) {
			// Does the current setting match
			String sValue = ifsa.get(PROXY_SETTINGS_HTTP_HEADERS, PROXY_SETTINGS_VIAHEADERHOSTNAME);
			String sAlias = resolveAliasForProxy();

			if (null == sValue || !sValue.equalsIgnoreCase(sAlias)) {
				// It didn't, so set it properly and force a write
				ifsa.set(PROXY_SETTINGS_HTTP_HEADERS, PROXY_SETTINGS_VIAHEADERHOSTNAME, sAlias);
				ifsa.write();
			}
		}

		return bReturn;
	}

    /**
    * Finalizer for the class which may persist itself to disk if
	* a file name was specified.
    * @exception Exception If there's a problem with the finalize
    */
	protected void
	finalize() throws Exception
	{
		// Unsaved changes are written when the object is finalised, if it has a file name;
		// finalisation time is up to the garbage collector.
		persist();
	}

	public boolean		// Write the DNS servers back for a system
	writeSystemDNSEntries(HostTrackerEvent[] rghte)
	{

        // Writes only to the NetWare DNS file: the domain line, then one nameserver line per entry
        // with bAvailableNew set, in array order and using sHost as given. A null array gives a
        // file with only the domain line. The server list, registry and proxy.cfg are left alone,
        // I/O errors are only printed, and the result is always true.
        String sFileName = m_sNetwareDNSFile;

            try
			{
                SafeFile     FileHandle = new SafeFile(sFileName);
                FileWriter	 fw = new FileWriter(FileHandle);

				try
				{
				fw.write(DNSFILE_TAG_DOMAIN, 0, DNSFILE_TAG_DOMAIN.length());
				fw.write(m_sLocalDNSName, 0, m_sLocalDNSName.length());
				fw.write("\r\n", 0, 2);

				if (null != rghte)
				{

					for (int i = 0; i < rghte.length; i++)
					{
						if (rghte[i].bAvailableNew)
						{
							fw.write(DNSFILE_TAG_NAMESERVER, 0, DNSFILE_TAG_NAMESERVER.length());
							fw.write(rghte[i].sHost, 0, rghte[i].sHost.length());
							fw.write("\r\n", 0, 2);
						}
					}

				}

				}
				finally
				{
					fw.close();
				}
				FileHandle.transition();

			}
	        catch (FileNotFoundException fnfe)
			{
				// If we got this exception, that means we were not able
				// to open the file. Since we can't do anything much else
				// about it at this point, we are just going to get out of here.
				System.err.println("File Not Found Exception - " + sFileName);
			}
			catch (IOException ioe)
			{
				System.err.println("IO Exception - " + sFileName);
			}

			return(true);
	}
	
	// Read the current alias setting from the registry
	private void		// Read the Alias setting from the registry
	readAliasSetting()
	{
		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;
		try
		{
			rkMyServer = RegistryKeyFactory.getRegistryKey(
				-2147483646, 63);

			rkAppliance = rkMyServer.create(REGISTRYKEY_APPLIANCE, 63);

			// If DNSAlias is absent, the alias keeps its current value, empty after construction.
			try { m_sLocalDNSAlias = rkAppliance.getStringValue(REGISTRYVALUE_DNSALIAS); }
			catch (RegistryException re1) { /* value doesn't exist */ }

			rkAppliance.close();
			rkMyServer.close();
		}
		catch (RegistryException re2)
		{
			try
			{
				if (null != rkAppliance) rkAppliance.close();
				if (null != rkMyServer) rkMyServer.close();
			}
			catch (RegistryException re3) { }
		}

		// Cleared even when the registry read failed, so a freshly read alias is never written
		// back.
		m_bDirtyAlias = false;
	}

	// Write any Alias changes back to the registry
	private void		// Write the Alias setting to the registry
	writeAliasSetting()
	{
		// If not dirty, don't bother writing nuttin'
		if (!m_bDirtyAlias)
		{
			// The flag is cleared whether or not the registry write succeeded; only another
			// setAlias brings about a new attempt.
			return;
		}

		RegistryKey rkMyServer = null;
		RegistryKey rkAppliance = null;
		try
		{
			rkMyServer = RegistryKeyFactory.getRegistryKey(
				-2147483646, 63);

			rkAppliance = rkMyServer.create(REGISTRYKEY_APPLIANCE, 63);

			try { rkAppliance.setStringValue(REGISTRYVALUE_DNSALIAS, m_sLocalDNSAlias); }
			catch (RegistryException re1) { /* value couldn't be written */ }

			rkAppliance.close();
			rkMyServer.close();
		}
		catch (RegistryException re2)
		{
			try
			{
				if (null != rkAppliance) rkAppliance.close();
				if (null != rkMyServer) rkMyServer.close();
			}
			catch (RegistryException re3) { }
		}

		m_bDirtyAlias = false;
	}

}

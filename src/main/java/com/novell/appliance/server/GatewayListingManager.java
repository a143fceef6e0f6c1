package com.novell.appliance.server;

import com.novell.appliance.ApplianceFileStringReader;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPGateway;
import com.novell.appliance.SafeFile;
import com.novell.service.inetlib.ilmacros;
import com.novell.service.inetlib.inetlib;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * This class interfaces to persistent storage where the IP gateways and the
 * TCPIP forwarding and RIP settings are stored.
 */
public class GatewayListingManager implements CommandStrings, ilmacros
{
	/** Maximum line length in the configuration file */
	private static final int MAXIMUM_CFG_FILE_LINE_LENGTH = 2048;

	/** Filename for the system TCPIP command specs */
	private static final String TCPIP_COMMAND_FILE = "sys:\\system\\apptcpip.ncf";

	/** Protocol TCPIP's parameter to support Routing. */
	private static final String TCPIP_RIP_COMMAND = "RIP=";
	/** Protocol TCPIP's parameter to support Forwarding. */
	private static final String TCPIP_FORWARD_COMMAND = "Forward=";
	/** TCPIP line for LOAD and RIP support. */
	private static final String TCPIP_LOAD_LINE_1 = "LOAD TCPIP " + TCPIP_RIP_COMMAND;
	/** TCPIP line for Forward support (part 2). */
	private static final String TCPIP_LOAD_LINE_2 = " Static=Yes LoadSharing=No " +
				TCPIP_FORWARD_COMMAND;

	/** Configured gateways keyed by destination address */
	private Hashtable m_htGateways = null;

	/** Name of the configuration file. */
	private String m_sFileName;
	/** Whether or not this is a routable appliance */
	private boolean m_bForward = false;
	/** Whether or not to enable RIP */
	private boolean m_bRIPEnabled = false;
	/** Whether or not the configuration needs to be persisted. */
	private boolean m_bDirty = false;

	private boolean m_bEnableMonitor = false;

	/**
	 * Create a new <CODE>GatewayListingManager</CODE> object. If a file name is
	 * specified it will use that file's configuration information.
	 * <p>
	 * The beginning state of a <CODE>GatewayListingManager</CODE>, created with
	 * a file name, is "clean".
	 * <p>
	 * The file name is bound to the whole GatewayListingManager and not the
	 * individual gateways.
	 * 
	 * @param sFileName
	 *            name of the file containing the system gateways
	 */
	public GatewayListingManager(String sFileName ) {
		// With a file, the object starts dirty so that restore() runs; restore() leaves it clean.
		// Without a file, persist() does nothing.
		m_sFileName = sFileName;
		m_htGateways = new Hashtable();

		if (sFileName != null) {
			setDirty(true);
			restore();
		}
		else {
			setDirty(false);
		}
	}

	/**
	 * Reports the dirty state of the configuration.
	 * 
	 * @return the dirty state of the configuration.
	 */
	protected boolean isDirty() {
		return m_bDirty;
	}

	/**
	 * Marks the configuration as dirty.
	 */
	protected void markDirty() {
		m_bDirty = true;
	}

	/**
	 * Set the configuration as dirty.
	 * 
	 * @param bDirty
	 *            state of the configuration.
	 */
	protected void setDirty(boolean bDirty) {
		m_bDirty = bDirty;
	}

	/**
	 * Returns the configured gateways.
	 * 
	 * @return an enumeration of the configured gateways.
	 * @see java.util.Hashtable#elements()
	 */
	public Enumeration getGateways() {
		return m_htGateways.elements();
	}

	/**
	 * Remove all former gateways and set this gateway to the system.
	 * 
	 * @param bHost
	 *            flag indicating that the gateway is a host versus a route
	 * @param iaAddress
	 *            destination address of the gateway
	 * @param iaMask
	 *            subnet mask of the gateway
	 * @param iaNextHop
	 *            IP address of the next hop in the gateway
	 * @param iMetric
	 *            metric of this gateway relative to others
	 * @param bActive
	 *            whether or not this gateway will be used
	 * @return successful addition of the specified gateway
	 */
	public boolean setGateway(boolean bHost, InetAddress iaAddress,
							  InetAddress iaMask, InetAddress iaNextHop,
							  int iMetric, boolean bActive) {
		// empty the set of gateways
		m_htGateways.clear();

		// Existing gateways are dropped even if the addition fails.
		return addGateway(bHost, iaAddress, iaMask, iaNextHop,
							iMetric, bActive);

	}

	/**
	 * Add a gateway to the system.
	 * 
	 * @param bHost
	 *            flag indicating that the gateway is a host versus a route
	 * @param iaAddress
	 *            destination address of the gateway
	 * @param iaMask
	 *            subnet mask of the gateway
	 * @param iaNextHop
	 *            IP address of the next hop in the gateway
	 * @param iMetric
	 *            metric of this gateway relative to others
	 * @param bActive
	 *            whether or not this gateway will be used
	 * @return successful addition of the specified gateway
	 */
	public boolean addGateway(boolean bHost, InetAddress iaAddress,
							  InetAddress iaMask, InetAddress iaNextHop,
							  int iMetric, boolean bActive) {
		String sAddress;

		if (iaAddress == null) {
			sAddress = "0.0.0.0";
		}
		else {
			sAddress = iaAddress.getHostAddress();
		}

		if (m_htGateways.containsKey(sAddress)) {
			// A duplicate destination leaves the existing entry in place.
			return false;
		}

		IPGateway ipg = new IPGateway(bHost, iaAddress, iaMask,
									  iaNextHop, iMetric, bActive);

		if (ipg == null) {
			return false;
		}

		// store the new gateway
		m_htGateways.put(sAddress, ipg);
		markDirty();

		return true;
	}

	/**
	 * Remove a gateway from the system configuration. A null address
	 * removes the default gateway.
	 * 
	 * @param iaAddress
	 *            IP address of the gateway to remove from the system
	 *            configuration
	 * @return zero on success, -1 if no such gateway is configured
	 */
	public int removeGateway(InetAddress iaAddress)
	{
		String sAddress;

		if (iaAddress == null)
		{
			sAddress = "0.0.0.0";
		}
		else
		{
			sAddress = iaAddress.getHostAddress();
		}

		if (m_htGateways.remove(sAddress) == null)
		{
			return -1;
		}

		markDirty();

		return 0;
	}

	/**
	 * List IP addresses of gateways specified in the configuration.
	 * 
	 * @return enumeration of the possible gateways
	 * @see java.util.Hashtable#keys()
	 */
	public Enumeration listGatewayNames() {
		return m_htGateways.keys();
   }

	/**
	 * List the gateways specified in the configuration.
	 * 
	 * @return enumeration of the possible gateways
	 * @see java.util.Hashtable#elements()
	 */
	public Enumeration listGateways() {
		return m_htGateways.elements();
   }

	/**
	 * Remove all gateways from the system.
	 */
	public void clearGateways()
	{
		// Unlike clearGateways(), clear() does not mark the object dirty. restore() relies on
		// that.
		clear();
		markDirty();
   }

	/**
	 * Get the state of forwarding for this system.
	 * 
	 * @return the state of forwarding for this system.
	 */
	public boolean getForwarding()
	{
		return m_bForward;
	}

	/**
	 * Set the forwarding state.
	 * 
	 * @param bForward
	 *            the forwarding state to set.
	 */
	public void setForwarding(boolean bForward)
	{
		// The object is marked dirty only on an actual change, as with setRIP() and setMonitor().
		if (bForward != m_bForward)
		{
			m_bForward = bForward;
			markDirty();
		}
	}

	/**
	 * Get the state of RIP for this system.
	 * 
	 * @return the state of RIP for this system.
	 */
	public boolean getRIP()
	{
		return m_bRIPEnabled;
	}

	/**
	 * Set the RIP state.
	 * 
	 * @param bEnable
	 *            the RIP state to set.
	 */
	public void setRIP(boolean bEnable)
	{
		if (bEnable != m_bRIPEnabled)
		{
			m_bRIPEnabled = bEnable;
			markDirty();
		}
	}

	/**
	 * Get the state of monitor for this system.
	 *
	 * @return the state of monitor for this system.
	 */
	public boolean getMonitor()
	{
		return m_bEnableMonitor;
	}

	/**
	 * Set the monitor state.
	 *
	 * @param bEnable
	 *		the monitor state to set.
	 */
	public void setMonitor(boolean bEnable)
	{
		if (bEnable != m_bEnableMonitor) {
			m_bEnableMonitor = bEnable;
			markDirty();
		}
	}

	/**
	 * Get the count of gateways inside this service interface.
	 * 
	 * @return the count of gateways inside this service interface
	 * @see java.util.Hashtable#size()
	 */
	public int size()
	{
		return m_htGateways.size();
	}

	/**
	 * Save the configuration information
	 * 
	 * @return true if the configuration needed to be written
	 */
	public boolean persist()
	{
		// check to see if the file doesn't need updating
		if (!isDirty() || m_sFileName == null)
		{
			return false;
		}

		// remove the old "load tcpip" directive
		String[] rgsBuffer = new String[] {""};
		// The first TCPIP protocol command under sys:\etc is replaced. Example result: "LOAD TCPIP
		// RIP=yes Static=Yes LoadSharing=No Forward=no".
		if (inetlib.GetNextProtocolCommand("sys:\\etc", "TCPIP",
					"", rgsBuffer, 256) == 0)
		{
			inetlib.DeleteProtocolCommand("sys:\\etc", "TCPIP",
						rgsBuffer[0]);
		}

		// add the new "load tcpip" directive
		if (inetlib.AddProtocolCommand("sys:\\etc", "TCPIP",
						TCPIP_LOAD_LINE_1 + (m_bRIPEnabled ? "yes" : "no") +
						TCPIP_LOAD_LINE_2 + (m_bForward ? "yes" : "no")) != 0)
		{
			// A failure is only logged; the gateway file is still written.
			System.err.println("TCPIP was not properly integrated.");
		}

		// store the gateways to a file
		FileWriter fw = null;
		try
		{
			SafeFile file = new SafeFile(m_sFileName);
			fw = new FileWriter(file);

			// The first line is "enable monitor=true" or "enable monitor=false", which
			// parseEnableLine reads back. The 15 is the length of "enable monitor=".
			fw.write("enable monitor=", 0, 15);
			if (m_bEnableMonitor) {
				fw.write("true", 0, 4);
			} else {
				fw.write("false", 0, 5);
			}
			fw.write("\r\n", 0, 2);

			// Hashtable order is arbitrary, so the line order in the file carries no meaning.
			Enumeration enumGateways = m_htGateways.elements();
			while (enumGateways.hasMoreElements())
			{
				IPGateway ipg = (IPGateway) enumGateways.nextElement();
				String sGatewayLine = ipg.persistFormat();

				fw.write(sGatewayLine, 0, sGatewayLine.length());
				fw.write("\r\n", 0, 2);
			}

			fw.close();
			file.transition();
			// The dirty flag is cleared only after a complete write. The method still returns true
			// when writing fails.
			setDirty(false);

		} catch (FileNotFoundException fnfe)
		{
			System.err.println("File Not Found Exception - " + m_sFileName);
		} catch (IOException ioe)
		{
			System.err.println("IO Exception - " + m_sFileName);
		} finally
		{
			if (fw != null)
			{
				try
				{
					fw.close();
				} catch (IOException ioeClose)
				{
				}
			}
		}

		return true;
	}

	/** Clear the current gateways */
	public void clear()
	{
		m_htGateways.clear();
	}

	/** Clear the current method configuration and restore configuration
	 * information from the persistence file, if it needs restoring.
	 * @return successful state of the restore process
	 */
	public boolean restore()
	{
		boolean bSuccess = false;

		// Without the dirty flag nothing is reloaded, which is why the constructor sets it first.
		if (isDirty() )
		{
			// empty the configured gateways
			m_htGateways.clear();

			// Forwarding and RIP are reset first, so a missing parameter reads as off. The dirty
			// marks these setters cause are cleared at the end.
			setRIP(false);
			setForwarding(false);

			// restore the configured gateways
			fileReader_Gateway frG = new fileReader_Gateway(m_sFileName,
								m_htGateways);

			// The TCPIP command is checked only when the gateway file was read to its end.
			if (frG != null && frG.getCompleted() )
			{
				bSuccess = true;
				// get the current enabled or disabled ip forward status
				String[] rgsBuffer = new String[] {""};
				if (inetlib.GetNextProtocolCommand("sys:\\etc", "TCPIP",
							"", rgsBuffer, 256) == 0) {
					int idxForward = rgsBuffer[0].indexOf(TCPIP_FORWARD_COMMAND);
					if( idxForward != -1) {
						// This test ignores case: "Forward=Yes" reads as on.
						if (rgsBuffer[0].substring(idxForward +
						  TCPIP_FORWARD_COMMAND.length()).trim().toLowerCase().startsWith("yes")) {
							setForwarding(true);
						}
						else {
							setForwarding(false);
						}
					}
					// get the current enabled or disabled RIP status
					int idxRIP = rgsBuffer[0].indexOf(TCPIP_RIP_COMMAND);
					// At most three characters after "RIP=" are compared, ignoring case, so
					// "RIP=Yes Static" reads as on.
					if( (idxRIP != -1) &&
						rgsBuffer[0].substring(idxRIP +
						TCPIP_RIP_COMMAND.length(), Math.min(idxRIP +
						TCPIP_RIP_COMMAND.length() + 3, rgsBuffer[0].length())).trim().
						equalsIgnoreCase("yes")) {
						setRIP(true);
					}
					else {
						setRIP(false);
					}
				}
			}
			// This is cleared even when reading the file failed, so a later persist() will not
			// overwrite the file.
			setDirty(false);
		}
		return bSuccess;
	}



	/**
	 * Prepare this <CODE>GatewayListingManager</CODE> object for reclamation. The
	 * persistence file will be updated if there have been any changes to the
	 * local settings.
	 * 
	 * @exception Exception
	 *                exceptions thrown by the internal operational code
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Exception
	{
		persist();
	}

	public String[] getGatewayNexthopNames() {
		Enumeration enumGateways = m_htGateways.elements();
		if (enumGateways == null) {
			return null;
		}

		// The array follows Hashtable order and is empty when there are no gateways.
		int cGateway = m_htGateways.size();
		String[] rgsGateway = new String[cGateway];

		int iGateway = 0;
		while (enumGateways.hasMoreElements()) {
			IPGateway ipg = (IPGateway) enumGateways.nextElement();
			rgsGateway[iGateway] = ipg.getNextHop().getHostAddress();
			iGateway++;
		}
		return rgsGateway;
	}

	/**
	 * The reader fills the table it is given, which is the manager's own table, so entries land
	 * directly in the manager. Reading starts in the constructor.
	 */
	private class fileReader_Gateway extends ApplianceFileStringReader
	{
		Hashtable m_htGateways = null;

		fileReader_Gateway (String sFileName, Hashtable htGateways)
		{
			super();

			m_htGateways = htGateways;

			setFileName (sFileName);
			restoreFromFile();
		}

		/**
		 * Field initializers run right after super() and before the constructor body, so
		 * restoreFromFile() finds this flag already false and its result is kept.
		 */
		boolean m_bDone = false;

		protected void processNextReadLine (String sLine)
		{
			if (sLine.startsWith("enable monitor")) {
				parseEnableLine(sLine);
			} else {
				// Lines that fail to parse are skipped. A later line with the same host address
				// replaces an earlier one.
				IPGateway ipg = IPGateway.parseIPGateway(sLine);
	
				if (ipg != null) {
					m_htGateways.put(ipg.getHostAddress(), ipg);
				}
			}
		}
		protected void parseEnableLine(String sLine) {
			int iIndex;
			String sEnable;

			// A line without '=' leaves the flag unchanged. The value is not trimmed, so "enable
			// monitor= true" reads as false.
			if ((iIndex = sLine.indexOf('=')) != -1) {
				sEnable = sLine.substring(iIndex + 1);
				if (sEnable != null && sEnable.equalsIgnoreCase("true")) {
					GatewayListingManager.this.m_bEnableMonitor = true;
				} else {
					GatewayListingManager.this.m_bEnableMonitor = false;
				}
			}
		}
		protected void endOfFile()
		{
			m_bDone = true;
		}

		public boolean getCompleted()
		{
			return m_bDone;
		}
	}
}

package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * <p>IPGateway only represents either default gateways, routes, or host routes.</p>
 * <p>It has the following properties associated with it:</p>
 *   <ul>
 *   <li><b>Host</b>:<br>
 * A boolean value which indicates if the entry represents a host route or not.
 * If false, then this entry represents either a default gateway, or a standard non-host route.
 * You can determine which case by further inspecting the other values.</li>
 * <li><b>Address</b>:<br>
 * A real IPv4 InetAddress object for host and non-host routes, but NULL for the default route.</li>
 * <li><b>Mask</b>:<br>
 * The mask of the route, if one was given; NULL for the default route.
 * <li><b>Next hop</b>:<br>
 * A real IPv4 InetAddress object that represents the first hop for the route.
 * <li><b>Metric</b>:<br>
 * An integer between 1 and 16 inclusive that represents the number of hops to get from the source to destination.
 * <li><b>Active</b>:<br>
 * A boolean value that says whether the route is active or not.</li>
 * </ul>
 */
public class IPGateway implements Serializable, interfaceTAPExportSetting, CommandStrings
{
	/**<p>This static String represents the standard default route address.</p>
	 * <p>A value of "0.0.0.0"</p>
	 */
	public static final String DEFAULT_GATEWAY_ADDRESS = "0.0.0.0";
	
	/**<p>This static String represents the address gotten when one queries for the
	 * default gateway by persisted value.</p>
	 * <p>A value of "0"</p>
	 */
	public static final String DEFAULT_GATEWAY_ADDRESS_ALTERNATE = "0";
	
	private boolean m_bHost;
	private InetAddress m_iaAddress;
	private InetAddress m_iaMask;
	private InetAddress m_iaNextHop;
	private int m_iMetric;
	private boolean m_bActive;

	/**<p>This constructor should only be used if all parameters are valid.</p>
	 * <p>It is the fastest way to create an IPGateway class fully populated.</p>
	 */
	public IPGateway(boolean bHost, InetAddress iaAddress, InetAddress iaMask, InetAddress iaNextHop, int iMetric, boolean bActive)
	{
		m_bHost = bHost;
		if (iaAddress != null) {
			String sAddress = iaAddress.getHostAddress();
			if (sAddress.equals(DEFAULT_GATEWAY_ADDRESS) || sAddress.equals(DEFAULT_GATEWAY_ADDRESS_ALTERNATE)) {
				iaAddress = null;
			}
		}
		m_iaAddress = iaAddress;
		m_iaMask = iaMask;
		m_iaNextHop = iaNextHop;
		m_iMetric = iMetric;
		m_bActive = bActive;
	}
	
	/**<p>A convenience constructor for creating a default gateway.</p>
	 */
	public IPGateway(InetAddress iaNextHop, int iMetric, boolean bActive)
	{
		m_bHost = false;
		m_iaAddress = null;
		m_iaMask = null;
		m_iaNextHop = iaNextHop;
		m_iMetric = iMetric;
		m_bActive = bActive;
	}
	
	/**<p>A convenience constructor for creating a static route.</p>
	 */
	public IPGateway(InetAddress iaAddress, InetAddress iaNextHop, int iMetric, boolean bActive)
	{
		// The mask stays null, so persistFormat() writes the mask part as 0.0.0.0.
		m_bHost = false;
		m_iaAddress = iaAddress;
		m_iaMask = null;
		m_iaNextHop = iaNextHop;
		m_iMetric = iMetric;
		m_bActive = bActive;
	}
	
	/**<p>A convenience constructor for creating a static host route.</p>
	 */
	public IPGateway(InetAddress iaAddress, InetAddress iaMask, InetAddress iaNextHop, int iMetric, boolean bActive)
	{
		m_bHost = true;
		m_iaAddress = iaAddress;
		m_iaMask = iaMask;
		m_iaNextHop = iaNextHop;
		m_iMetric = iMetric;
		m_bActive = bActive;
	}
	
	/**<P>Creates a new IPGateway with the same values; the address objects
	 * are shared with this object.</p>
	 * @return A separate copy of this object.
	 */
	public Object clone()
	{
		return new IPGateway(m_bHost, m_iaAddress, m_iaMask, m_iaNextHop, m_iMetric, m_bActive);
	}
	
	/**
	 * Converts a gateway or route line (as written by persistFormat()) into an
	 * object or NULL if there is a problem with the format of the string.
	 * @return Any defined gateway or route, or NULL if this method could not get a valid
	 *   definition from the parameter string.
	 */
	public static IPGateway parseIPGateway(String sGatewayLine)
	{
		sGatewayLine = sGatewayLine.trim();
		boolean bHost;
		if (sGatewayLine.startsWith("Host")) {
			bHost = true;
		} else if (sGatewayLine.startsWith("Net")) {
			bHost = false;
		} else {
			return null;
		}
		// Skips the keyword: 4 characters for "Host", 3 for "Net".
		sGatewayLine = sGatewayLine.substring(3 + (bHost ? 1 : 0)).trim();
		int idxGateway = sGatewayLine.indexOf("Gateway");
		if (idxGateway == -1) {
			return null;
		}
		String sAddress = sGatewayLine.substring(0, idxGateway).trim();
		// 7 is the length of "Gateway"; the remainder starts with the next hop.
		sGatewayLine = sGatewayLine.substring(idxGateway + 7);
		InetAddress iaAddress, iaMask;
		if (bHost) {
			try {
				// A host route has a bare address with no "/mask" part; a name rather than a
				// dotted literal would need a lookup.
				iaAddress = InetAddress.getByName(sAddress);
			}
			catch (UnknownHostException e) {
				return null;
			}
			iaMask = null;
		} else {
			if ((sAddress.equals("0")) || (sAddress.equals(DEFAULT_GATEWAY_ADDRESS))) {
				iaAddress = null;
				iaMask = null;
			} else {			
				idxGateway = sAddress.indexOf("/");
				if (idxGateway == -1) {
					return null;
				}
				String sMask = sAddress.substring(idxGateway + 1);
				sAddress = sAddress.substring(0, idxGateway);
				try {
					iaAddress = InetAddress.getByName(sAddress);
					iaMask = InetAddress.getByName(sMask);
				}
				catch (UnknownHostException e) {
					return null;
				}
			}
		}
		idxGateway = sGatewayLine.indexOf("Metric");
		if (idxGateway == -1) {
			return null;
		}
		sAddress = sGatewayLine.substring(0, idxGateway).trim();
		// 6 is the length of "Metric"; the remainder is the metric followed by the state keyword.
		sGatewayLine = sGatewayLine.substring(idxGateway + 6);
		InetAddress iaNextHop;
		try {
			iaNextHop = InetAddress.getByName(sAddress);
		}
		catch (UnknownHostException e) {
			return null;
		}
		boolean bActive;
		// "Passive" is tested first and searched from the end, so whatever lies between "Metric"
		// and the keyword must be the metric, e.g. " 2 Active" gives "2".
		idxGateway = sGatewayLine.lastIndexOf("Passive");
		if (idxGateway != -1) {
			bActive = false;
		} else {
			idxGateway = sGatewayLine.lastIndexOf("Active");
			if (idxGateway == -1) {
				return null;
			}
			bActive = true;
		}
		sGatewayLine = sGatewayLine.substring(0, idxGateway).trim();
		int iMetric;
		try {
			iMetric = Integer.parseInt(sGatewayLine);
		}
		catch (NumberFormatException e) {
			return null;
		}
		// The 1 to 16 range is enforced only here; the constructors accept any metric.
		if ((iMetric < 1) || (iMetric > 16)) {
			return null;
		}
		return new IPGateway(bHost, iaAddress, iaMask, iaNextHop, iMetric, bActive);
	}

	/**<p>Calling this method will return back "true" only if this object represents a default route.</p>
	 */
	public boolean isDefaultRoute()
	{
		// A host route is never a default route, even when its address is null.
		return ((m_bHost == false) && (m_iaAddress == null));
	}
	
	/**<p>Calling this method will return back "true" only if this object represents a host route.</p>
	 */
	public boolean getHost()
	{
		return m_bHost;
	}
	
	/**<p>Returns back the actual address for a host or non-host route.
	 * A NULL returned here indicates that the route is a default route.</p>
	 */
	public InetAddress getAddress()
	{
		return m_iaAddress;
	}
	
	/**<p>Returns the mask of the route, or NULL if none is defined.</p>
	 */
	public InetAddress getMask()
	{
		return m_iaMask;
	}
	
	/**
	 * Get the next hop for the defined gateway, default route or static route.
	 */
	public InetAddress getNextHop()
	{
		return m_iaNextHop;
	}
	
	/**
	 * Get the defined metric for the defined gateway, default route or static route.
	 */
	public int getMetric()
	{
		return m_iMetric;
	}
	
	/**
	 * Get the status (or active) of this defined gateway, default route or static route.
	 */
	public boolean getActive()
	{
		return m_bActive;
	}
	
	/**
	 * Always returns back the string for just the host address, whether the
	 * address is an actual host address (in the case of a host) or a standard address
	 * for any other value.
	 * The string returned will be dotted decimal.
	 */
	public String getHostAddress()
	{
		if (m_iaAddress == null) {
			return "0.0.0.0";
		}
		return m_iaAddress.getHostAddress();
	}
	
	/**
	 * Always returns back the string for just the host address, whether the
	 * address is an actual host address or a standard address
	 * for any other value.
	 * The address returned will be dotted decimal.
	 */
	public String getHostAddress(InetAddress ia)
	{
		if (ia == null) {
			return "0.0.0.0";
		}
		return ia.getHostAddress();
	}
	
	public String persistFormat()
	{
		if (m_bHost) {
			return new StringBuffer("Host ").append(getHostAddress(m_iaAddress)).append(" Gateway ").append(getHostAddress(m_iaNextHop)).append(" Metric ").append(String.valueOf(m_iMetric)).append((m_bActive ? " Active" : " Passive")).toString();
		}
		if (m_iaAddress != null) {
			return new StringBuffer("Net ").append(getHostAddress(m_iaAddress)).append("/").append(getHostAddress(m_iaMask)).append(" Gateway ").append(getHostAddress(m_iaNextHop)).append(" Metric ").append(String.valueOf(m_iMetric)).append((m_bActive ? " Active" : " Passive")).toString();
		}
		// The default route is written with the address "0", which parseIPGateway() accepts as the
		// default route.
		return new StringBuffer("Net 0   Gateway ").append(getHostAddress(m_iaNextHop)).append(" Metric ").append(String.valueOf(m_iMetric)).append((m_bActive ? " Active" : " Passive")).toString();
	}
	
	public boolean equals(Object obj)
	{
		// A null argument compares equal when address, mask and next hop are all null.
		if (obj == null) {
			return ((m_iaAddress == null) && (m_iaMask == null) && (m_iaNextHop == null));
		}
		if (!(obj instanceof IPGateway)) {
			return false;
		}
		IPGateway ig = (IPGateway)obj;
		if ((ig.m_bHost != m_bHost) || 
		    (ig.m_iMetric != m_iMetric) || 
		    (ig.m_bActive != m_bActive)) {
			return false;
		}
		// Each address field must be null on both sides or equal on both sides; the same rule is
		// applied to the mask and the next hop.
		if (((ig.m_iaAddress != null) && (m_iaAddress == null)) || (ig.m_iaAddress == null) && (m_iaAddress != null)) {
			return false;
		}
		if ((ig.m_iaAddress != null) && (m_iaAddress != null)) {
			if (m_iaAddress.equals(ig.m_iaAddress) == false) {
				return false;
			}
		}
		if (((ig.m_iaMask != null) && (m_iaMask == null)) || (ig.m_iaMask == null) && (m_iaMask != null)) {
			return false;
		}
		if ((ig.m_iaMask != null) && (m_iaMask != null)) {
			if (m_iaMask.equals(ig.m_iaMask) == false) {
				return false;
			}
		}
		if (((ig.m_iaNextHop != null) && (m_iaNextHop == null)) || (ig.m_iaNextHop == null) && (m_iaNextHop != null)) {
			return false;
		}
		if ((ig.m_iaNextHop != null) && (m_iaNextHop != null)) {
			if (m_iaNextHop.equals(ig.m_iaNextHop) == false) {
				return false;
			}
		}
		return true;
	}
	
	public int hashCode()
	{
		int iHash = (m_bHost ? 1 : 0);
		iHash = 31 * iHash + m_iMetric;
		iHash = 31 * iHash + (m_bActive ? 1 : 0);
		iHash = 31 * iHash + ((m_iaAddress == null) ? 0 : m_iaAddress.hashCode());
		iHash = 31 * iHash + ((m_iaMask == null) ? 0 : m_iaMask.hashCode());
		iHash = 31 * iHash + ((m_iaNextHop == null) ? 0 : m_iaNextHop.hashCode());
		return iHash;
	}
	
	/**
	 * <p>Returns true when a next hop is defined and the mask is either
	 * not defined or is the full host mask 255.255.255.255.</p>
	 * <p>This is independent of the Host property of this object.</p>
	 */
	public boolean isHost()
	{
		// Decided by the mask and next hop alone; m_bHost is not consulted.
		return ((m_iaNextHop != null) &&
		       ((m_iaMask == null) || m_iaMask.getHostAddress().equals("255.255.255.255")));
	}
	
	/**
	 * Static helper to be used as a class address validator.
	 * <p>A null is considered invalid.  You can have a route say of 0.0.0.0, but not as a real address
	 * (it is interpreted in a special way)</p>
	 */
	public static boolean isValidGatewayAddress(InetAddress ia)
	{
		if (ia == null) {
			return false;
		}
		// Only class A, B and C addresses can pass, and each is then checked against its class
		// mask.
		switch (IPAddress.getSubnetClass(ia)) {
		case 'A' :
		case 'B' :
		case 'C' :
			return IPAddress.isValid(ia, IPAddress.getSubnetClassMask(ia));
		default :
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		if (m_bHost) {
			return new StringBuffer("Host ").append(getHostAddress(m_iaAddress)).append(" Gateway ").append(getHostAddress(m_iaNextHop)).append(" Metric ").append(String.valueOf(m_iMetric)).append((m_bActive ? " Active" : " Passive")).toString();
		}
		if (m_iaAddress != null) {
			return new StringBuffer("Net ").append(getHostAddress(m_iaAddress)).append("/").append(getHostAddress(m_iaMask)).append(" Gateway ").append(getHostAddress(m_iaNextHop)).append(" Metric ").append(String.valueOf(m_iMetric)).append((m_bActive ? " Active" : " Passive")).toString();
		}
		// Unlike persistFormat(), the default route is labelled "Default Gateway", which
		// parseIPGateway() returns null for.
		return new StringBuffer("Default Gateway ").append(getHostAddress(m_iaNextHop)).append(" Metric ").append(String.valueOf(m_iMetric)).append((m_bActive ? " Active" : " Passive")).toString();
	}
	
	/* (non-Javadoc)
	 * @see com.novell.appliance.interfaceTAPExportSetting#extract()
	 */
	public String extract()
	{
		// Comma-separated key=value pairs; host routes have no mask key, and the default route has
		// neither address nor mask.
		if (m_bHost) {
			return new StringBuffer("address").append("=").append(getHostAddress(m_iaAddress)).append(",").append("nexthop").append("=").append(getHostAddress(m_iaNextHop)).append(",").append("metric").append("=").append(String.valueOf(m_iMetric)).append(",").append("active").append("=").append(m_bActive ? "yes" : "no").toString();
		}
		if (m_iaAddress != null) {
			return new StringBuffer("address").append("=").append(getHostAddress(m_iaAddress)).append(",").append("mask").append("=").append(getHostAddress(m_iaMask)).append(",").append("nexthop").append("=").append(getHostAddress(m_iaNextHop)).append(",").append("metric").append("=").append(String.valueOf(m_iMetric)).append(",").append("active").append("=").append(m_bActive ? "yes" : "no").toString();
		}
		return new StringBuffer("nexthop").append("=").append(getHostAddress(m_iaNextHop)).append(",").append("metric").append("=").append(String.valueOf(m_iMetric)).append(",").append("active").append("=").append(m_bActive ? "yes" : "no").toString();
	}

}

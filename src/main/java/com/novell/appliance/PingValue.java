package com.novell.appliance;

import java.io.Serializable;

/**
	Result of a ping
	
	sHost -- param that was passed in
	bIcmpPing -- true if icmp worked
	bUdpPing -- true if UDP worked
	bTcpPing -- true if TCP worked
	port     -- port passed in
	bUdpDnsPing -- true if port == 53 and a udp dns ping passed
	bTcpPortPing -- true if the port passed worked
*/
public class PingValue implements Serializable, CommandStrings
{
	public String sHost;
	public boolean bIcmpPing;
	public boolean bUdpPing;
	public boolean bTcpPing;
	public int port;
	public boolean bUdpDnsPing;
	public boolean bTcpPortPing;
	
	/**
	 * Used when no port was given; port -1 hides both port entries in toString().
	 */
	public PingValue( String sHost, boolean bIcmpPing, boolean bUdpPing, boolean bTcpPing )
	{
		this.sHost = sHost;
		this.bIcmpPing = bIcmpPing;
		this.bUdpPing = bUdpPing;
		this.bTcpPing = bTcpPing;
		port = -1;
		bTcpPortPing = false;
		bUdpDnsPing = false;
	}
	
	public PingValue( String sHost, boolean bIcmpPing, boolean bUdpPing, boolean bTcpPing, int port,
		boolean bUdpDnsPing, boolean bTcpPortPing )
	{
		this.sHost = sHost;
		this.bIcmpPing = bIcmpPing;
		this.bUdpPing = bUdpPing;
		this.bTcpPing = bTcpPing;
		this.port = port;
		this.bUdpDnsPing = bUdpDnsPing;
		this.bTcpPortPing = bTcpPortPing;
	}
	
	/**
		toString for printing
	*/
	public String toString()
	{
		// The TCP port entry shows for any port other than -1, so a port of 0 prints as "TCP:0".
		// The DNS entry shows only for port 53.
		return sHost + "  ICMP=" + ( bIcmpPing ? "Yes" : "No" )
			+ "  UDP=" + ( bUdpPing ? "Yes" : "No" )
			+ "  TCP=" + ( bTcpPing ? "Yes" : "No" )
			+ ( port == -1 ? "" : ( "  TCP:" + port + "=" + (bTcpPortPing ? "Yes" : "No" ) ) )
			+ ( port != UdpPing.UDP_DNS_PORT ? "" : ( "  UDP:" + port + "(DNS)=" + (bUdpDnsPing ? "Yes" : "No" ) ) );
	}
}

/*
 * Holds one set of DNS settings: domain, alias, a list of DNS server strings, four integer cache
 * timings and two flags. clone builds a new instance through the full constructor and then refills
 * its own server list, so the copy can be edited and later kept or dropped.
 */
package com.novell.appliance.client;

import java.util.Enumeration;
import java.util.Vector;

class DnsOptions
{
	Vector vectorDnsServer = new Vector();
	String sDnsAlias = "";
	String sDnsDomain = "";
        /**
         * The four integers start at zero until a value is assigned.
         */
        int iDnsNegativeLookup;
        int iDnsMaxEntryTTL;
        int iDnsMinEntryTTL;
        int iDnsMaxEntryThreshold;
        /**
         * A boolean despite its prefix; readSettings sets it true only when the transport read is
         * "tcp".
         */
        boolean iDnsTransport = false;
        boolean iDNSMonitorServer = true;

	DnsOptions()
	{
	}

	DnsOptions ( String sDnsDomain, String sDnsAlias, int iDnsNegativeLookup, int iDnsMaxEntryTTL, int iDnsMinEntryTTL, int iDnsMaxEntryThreshold, boolean iDnsTransport, boolean iDNSMonitorServer )
	{
		this.sDnsDomain = sDnsDomain;
		this.sDnsAlias = sDnsAlias;
        this.iDnsNegativeLookup = iDnsNegativeLookup;
        this.iDnsMaxEntryTTL = iDnsMaxEntryTTL;
        this.iDnsMinEntryTTL = iDnsMinEntryTTL;
        this.iDnsMaxEntryThreshold = iDnsMaxEntryThreshold;
        this.iDnsTransport = iDnsTransport;
        this.iDNSMonitorServer = iDNSMonitorServer;  
	}

	void addDnsServer ( String s)
	{
		vectorDnsServer.addElement ( s );
	}

	void clearDnsServers()
	{
		vectorDnsServer.removeAllElements();
	}

	public Object clone()
	{
		DnsOptions dnsOptions = new DnsOptions ( sDnsDomain, sDnsAlias, iDnsNegativeLookup, iDnsMaxEntryTTL, iDnsMinEntryTTL, iDnsMaxEntryThreshold, iDnsTransport, iDNSMonitorServer );
		Enumeration enumeration = vectorDnsServer.elements();

		// Each server is added to the copy's own Vector, so list changes on one object never reach
		// the other.
		while ( enumeration.hasMoreElements() )
			dnsOptions.addDnsServer ( (String) enumeration.nextElement() );

		return dnsOptions;
	}
}

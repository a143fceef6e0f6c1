/*
 * Holds one ICP multicast entry: an address, proxy and ICP ports as strings, an int flag, and
 * per-field change markers.
 */
package com.novell.appliance.client;

public class ICPMulticastRecord
{
	String ipAddress;
	String proxyPort;
	String icpPort;
	int flag;
	boolean addressModified = false, proxyPortModified = false, icpPortModified = false;
    
    ICPMulticastRecord(){}
    
    /**
     * Sets the four values but leaves all three modified markers at their initial false.
     */
    ICPMulticastRecord(String ipAddress, String proxyPort, String icpPort, int flag)
    {
        this.ipAddress = ipAddress;
        
        this.proxyPort = proxyPort;
        
        this.icpPort = icpPort;
        
        this.flag = flag;
    }
}

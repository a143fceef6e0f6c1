package com.novell.appliance.client;

/*
 * original port number going over the network
 * new port number whose traffic is directed to the original port number
 */
public class PortsMonitored {

    String originalPort;
    String newPort;
    int flag;
    
    /**
     * The values are stored as given, with no checking or parsing of the port strings.
     */
    PortsMonitored (String originalPort, String newPort, int flag) {
    	this.originalPort = originalPort;
    	this.newPort = newPort;
    	this.flag = flag;
    }
}

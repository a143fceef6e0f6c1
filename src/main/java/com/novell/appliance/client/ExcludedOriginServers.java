/*
 * Pairs an original and a new IP address string with an integer flag, set by a constructor only
 * this package can call.
 */
package com.novell.appliance.client;

public class ExcludedOriginServers {
        
    String  originalIPAddress;
    String  newIPAddress;
    int     flag;
    
    ExcludedOriginServers(String originalIPAddress,String newIPAddress,
                          int flag) {
                this.originalIPAddress = originalIPAddress;
        this.newIPAddress = newIPAddress;
        this.flag = flag;
    }
}

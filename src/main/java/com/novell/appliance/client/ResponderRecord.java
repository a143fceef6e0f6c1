/*
 * Pairs an original and a new name and port with an integer flag, all stored as package-visible
 * strings and int.
 */
package com.novell.appliance.client;

public class ResponderRecord {
    
	String originalName;
	String newName;
	String originalPort;
	String newPort;
	int flag;
	
    /**
     * Package-private, so only classes in this package can build records; each argument is stored
     * as given, with no checks.
     */
    ResponderRecord(String originalName, String newName, String originalPort, String newPort, int flag)
    {
        this.originalName = originalName;
        this.newName = newName;
        this.originalPort = originalPort;
        this.newPort = newPort;
        this.flag = flag;
    }
}

/*
 * Stores a name with an original and a new enable-checkbox state, set by a constructor reachable
 * only from this package.
 */
package com.novell.appliance.client;

public class FTPAcceleratorRecord {
        
    String  name;
    boolean originalEnableCheckbox;
    boolean newEnableCheckbox;
    
    FTPAcceleratorRecord(String name,boolean originalEnableCheckbox,
                          boolean newEnableCheckbox) {
        this.name = name;
        this.originalEnableCheckbox = originalEnableCheckbox;
        this.newEnableCheckbox = newEnableCheckbox;
    }
}

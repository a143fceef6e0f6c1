package com.novell.appliance.client;

// holds a trusted root name, its original form and a flag
public class TrustedRootsEntry {

    String trustedRootName;
    String trustedRootNameOrg;
    int flag;
    
    /**
     * Stores all three values as given, with no checks.
     */
    TrustedRootsEntry(String trustedRootName,
                      String trustedRootNameOrg, 
                      int flag) {
    
        this.trustedRootName = trustedRootName;
        this.trustedRootNameOrg = trustedRootNameOrg;
        this.flag = flag;
    }
}

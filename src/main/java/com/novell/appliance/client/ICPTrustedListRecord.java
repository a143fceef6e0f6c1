/*
 * Plain data holder pairing an original name with a new name and an int flag, filled by a
 * package-private constructor.
 */
package com.novell.appliance.client;

public class ICPTrustedListRecord {
    String originalName;
    String newName;
    int flag;

    /**
     * Stores the arguments as given, with no null or range checks.
     */
    ICPTrustedListRecord(String originalName, String newName, int flag) {
        this.originalName = originalName;
        this.newName = newName;
        this.flag = flag;
    }
}

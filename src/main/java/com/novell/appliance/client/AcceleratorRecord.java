/*
 * Holds one named entry's enable and logging checkbox states, keeping the original and new value
 * of each side by side.
 */
package com.novell.appliance.client;

public class AcceleratorRecord {
    String name;
    boolean originalEnableCheckbox;
    boolean newEnableCheckbox;
    boolean originalLoggingCheckbox;
    boolean newLoggingCheckbox;

    /**
     * Package-private, so only classes in this package can create records.
     */
    AcceleratorRecord(String name, boolean originalEnableCheckbox, boolean newEnableCheckbox,
                      boolean originalLoggingCheckbox, boolean newLoggingCheckbox)
    {
        this.name = name;
        this.originalEnableCheckbox = originalEnableCheckbox;
        this.newEnableCheckbox = newEnableCheckbox;
        this.originalLoggingCheckbox = originalLoggingCheckbox;
        this.newLoggingCheckbox = newLoggingCheckbox;
    }
}

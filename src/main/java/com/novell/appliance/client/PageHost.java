/*
 * Gives a page the shared setting cache and properties, and lets it report a panel's status.
 */
package com.novell.appliance.client;

import java.util.Properties;

public interface PageHost
{
    public SettingCache getCache();
    
    public void updateStatus(ConfigPanel panel);
    
    public Properties getProperties();
}

/*
 * Callback that Setting.walkListeners invokes once for each registered listener.
 */
package com.novell.appliance.client;

import java.util.EventListener;

public interface SettingChangeListener extends EventListener
{
    public void SettingChanged(SettingChangeEvent sce);
}

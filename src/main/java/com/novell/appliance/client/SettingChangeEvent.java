/*
 * Carries one change notice: the source, a command string, the setting's name, and the Setting
 * objects before and after the change.
 */
package com.novell.appliance.client;

import java.util.EventObject;

public class SettingChangeEvent extends EventObject
{
protected String command;
protected String name;
protected Setting oldSetting;
protected Setting newSetting;

public SettingChangeEvent(Object src, String _command, String _name,
	Setting _oldSetting, Setting _newSetting) {
    super(src);
    command = _command;
    name = _name;
    oldSetting = _oldSetting;
    newSetting = _newSetting;
}

public String getCommand()
{
    return command;
}

public String getName()
{
    return name;
}

public Setting getOldSetting()
{
    return oldSetting;
}

public Setting getNewSetting()
{
    return newSetting;
}

/**
 * Calls get on both settings, so a null old or new setting makes this throw NullPointerException.
 */
public String toString() {
    return "SettingChangeEvent - command = " + command +
	    " name = " + name +
	    " value changed from " + oldSetting.get() + " to " + newSetting.get();
}
}

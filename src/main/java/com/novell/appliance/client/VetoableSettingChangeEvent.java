package com.novell.appliance.client;

/**
 * the event delivered as part of a vetoable setting change dispatch.  It adds nothing
 * to the base SettingChangeEvent other than to represent itself as vetoable
 * 
 */
public class VetoableSettingChangeEvent extends SettingChangeEvent
{
	/**
	 * <code>VetoableSettingChangeEvent</code> constructor.
	 *
	 * @param source a <code>Object</code> value
	 * @param command a <code>String</code> value
	 * @param name a <code>String</code> value
	 * @param oldSetting a <code>Setting</code> value
	 * @param newSetting a <code>Setting</code> value
	 */
	public VetoableSettingChangeEvent(Object source, String command, String name, Setting oldSetting, Setting newSetting) {
		// Adds nothing beyond the base event; the type alone marks it as vetoable.
		super(source, command, name, oldSetting, newSetting);
	}

	public String toString()
	{
		// Calls get() on both settings, so oldSetting and newSetting must be non-null before this
		// is printed.
		return("VetoableSettingChangeEvent - command = " +
			command +
			" name = " +
			name +
			" value changing from " +
			oldSetting.get() +
			" to " +
			newSetting.get());
	}
}

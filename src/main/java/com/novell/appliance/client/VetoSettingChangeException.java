package com.novell.appliance.client;

/**
 * this is the exception thrown by VetoableSettingChangeListener when
 * a change is vetoed. The exception is used in order to avoid requiring event consumers
 * to have to remember to check the status of isVeto()
 * 
 */
public class VetoSettingChangeException extends Exception
{
	public VetoableSettingChangeEvent event;
	VetoSettingChangeException(String s, VetoableSettingChangeEvent event)
	{
		super(s);
		this.event = event;
	}

	public String toString()
	{
		// event must be non-null here, or toString throws.
		return("Veto " + event.toString());
	}
}

package com.novell.appliance.client;

import java.util.EventListener;

/**
 * the interface that is implemented by the consumer of <code>VetoableSettingChangeEvent</code>,
 * called when a setting is changing value.  It is used
 * to give the consumer the opportunity to veto the setting change.
 * 
 */
public interface VetoableSettingChangeListener extends EventListener
{
	/**
	 * <code>VetoableSettingChanged</code> call back during the period the source
	 * object is wishing to hear of any veto of the setting change.  If there is an veto,
	 * the callee should throw VetoSettingChangeException
	 *
	 * @param vpce a <code>VetoableSettingChangeEvent</code> object to be delivered
	 * @exception VetoSettingChangeException thrown if there is a veto
	 */
	public abstract void VetoableSettingChanged(VetoableSettingChangeEvent vpce)
		throws VetoSettingChangeException;
}

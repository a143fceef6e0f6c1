package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.Context;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CacheApplianceException;

/*
Keeps a setting in the proxy engine's own store (CacheApplianceConfigure) for the settings
handlers that hand a value on to the engine: the setting "dnsproxy enable" is the engine's
key "dnsproxy.enable".
*/
class TAPSettings_AuthProfile
{
	static TAPReturnValue[] setCacheApplianceConfigure(String sName, String sValue, ApplianceTransactionExecuter ate)
	{
		return setCacheApplianceConfigure(sName, sValue, 1, ate);
	}

	// answers iStatus once the engine has taken the value
	static TAPReturnValue[] setCacheApplianceConfigure(String sName, String sValue, int iStatus, ApplianceTransactionExecuter ate)
	{
		try
		{
			CacheApplianceConfigure.set(sName.replace(' ', '.'), sValue);
		}
		catch (CacheApplianceException cae)
		{
			return TAPReturnValue.makeReturnValue(cae.getErrorNumber(), cae.getMessage());
		}
		return TAPReturnValue.makeReturnValue(iStatus, null);
	}

	// the engine's value of sName (with sAttribute) as the setting sName; status 2 when it has none
	static TAPReturnValue[] getCacheApplianceConfigure(int idxCommand, int iStatus, String sName, String sAttribute, int fFlags, Context ctxCommand)
	{
		String sValue;
		try
		{
			sValue = CacheApplianceConfigure.query(sName.replace(' ', '.'), sAttribute);
		}
		catch (CacheApplianceException cae)
		{
			sValue = null;
		}
		return TAPExtendedValue.makeReturnValue(sValue == null ? 2 : iStatus, sValue, sName, fFlags, idxCommand == 12, ctxCommand);
	}
}

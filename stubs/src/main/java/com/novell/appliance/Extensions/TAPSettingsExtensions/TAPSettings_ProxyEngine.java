package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CacheApplianceException;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.util.Vector;

/*
Stand-in: the proxy engine's own settings contexts (forward, cache, cluster, accelerator, icp...,
authentication, adminacl, ...), which no settings class in the tree handles. It takes any setting
under those names ("accelerator web1 port" is the engine's key "accelerator.web1.port") and keeps
it in the engine's store (CacheApplianceConfigure): set, add, remove, clear, get, exists (but
"authentication importtrustedroot=<file>~<contents>" writes the file, see importFile); apply
commits and cancel reverts the store; get and export list every engine setting the store holds
(a value with commas is a list, as add keeps it). The licence context is read-only and holds no
licence, so the licence checks stay in force.
*/
public class TAPSettings_ProxyEngine implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings
{
	private static final String[] ENGINE_CONTEXTS = {
		"accelerator", "addons", "adminacl", "authentication", "bypass", "cache", "certificateerror",
		"cluster", "config", "download", "downloadsequentially", "forward", "ftpaccelerator",
		"ftpforward", "haccelerator", "icp", "icpclient", "icpmulticast", "icpmulticastgroup",
		"icpneighbor", "icpresponder", "icprouting", "icpserver", "icptrustedlist", "ipaclist",
		"license", "miniftpserver", "miniwebserver", "nwplist", "privateip", "publicip", "qos",
		"smc", "smcservice", "socks", "softchip", "transparent", "upgrade" };

	// names below a context: "forward x" stands for "forward <any item>", down to this depth
	private static final int DEPTH = 4;

	static
	{
		System.loadLibrary("appjni");
	}

	// the keys of the settings in the engine's store, comma separated, or null (appjni)
	private static native String keys();

	public void setExecuter(ApplianceTransactionExecuter ate)
	{
	}

	public void initializeInstance()
	{
	}

	public String[] publishContexts()
	{
		String[] rgs = new String[ENGINE_CONTEXTS.length * (DEPTH + 1) + 1];
		int n = 0;
		for (int i = 0; i < ENGINE_CONTEXTS.length; i++)
		{
			String s = ENGINE_CONTEXTS[i];
			for (int j = 0; j <= DEPTH; j++, s += " x")
				rgs[n++] = s;
		}
		rgs[n] = "";
		return rgs;
	}

	private static boolean isEngineContext(String sName)
	{
		int i = sName.indexOf(' ');
		String sTop = (i == -1) ? sName : sName.substring(0, i);
		for (int j = 0; j < ENGINE_CONTEXTS.length; j++)
			if (ENGINE_CONTEXTS[j].equals(sTop))
				return true;
		return false;
	}

	public String verifyContainerItem(String sContainer, String sItem)
	{
		if (sItem.equals("?"))
			return sItem;
		if (sContainer.equals(""))
			return isEngineContext(sItem) ? sItem : null;
		// an item never repeats its context's name: "set forward port=1,forward enable=yes" names "forward enable"
		if (isEngineContext(sContainer) && new java.util.StringTokenizer(sContainer).countTokens() <= DEPTH && !(sContainer + " ").startsWith(sItem + " "))
			return "x";
		return null;
	}

	public String listContainerItems(int iRequest, int iFlags, String sContainer)
	{
		if (!sContainer.equals(""))
			return null;
		String s = "";
		for (int i = 0; i < ENGINE_CONTEXTS.length; i++)
			s += "  " + ENGINE_CONTEXTS[i] + "\t- proxy engine settings\r\n";
		return s;
	}

	public String exposeInvalidCommand(String sCommand, String sLabel, Object[] oaParameters, int iParameterCount, Context c)
	{
		return null;
	}

	// set (1), add (2), remove (4)
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
		if (sName.equals("") || !isEngineContext(sName))
			return null;
		if (ctxCommand.containsKey(CONTEXT_HELP_REQUEST))
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Change a proxy engine setting\r\n  syntax: set|add|remove " + sName + "=<value>", ctxCommand);
		if (sName.startsWith("license"))
			return ctxCommand.setResult(-15, sName);
		String sKey = sName.replace(' ', '.');
		String sValue = rgtnvArg[iCurrentArg].getStringValue();
		if (idxCommand == COMMAND_TAP_INDEX_SET && sKey.equals("authentication.importtrustedroot") && sValue.indexOf('~') > 0)
			return importFile(sValue, ctxCommand);
		try
		{
			switch (idxCommand)
			{
				case COMMAND_TAP_INDEX_SET:
					CacheApplianceConfigure.set(sKey, sValue);
					break;
				case COMMAND_TAP_INDEX_ADD:
					CacheApplianceConfigure.add(sKey, sValue);
					break;
				case COMMAND_TAP_INDEX_REMOVE:
					CacheApplianceConfigure.remove(sKey, sValue);
					break;
				default:
					return null;
			}
		}
		catch (CacheApplianceException cae)
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, cae.getMessage());
		}
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}

	// list (3), exists (5), apply (6), cancel (7), clear (8), export (12)
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg, int iCurrentArg, Context ctxCommand)
	{
		String sName = rgsArg[iCurrentArg].toLowerCase();
		if (!sName.equals("") && !isEngineContext(sName))
			return null;
		if (ctxCommand.containsKey(CONTEXT_HELP_REQUEST))
			return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Proxy engine setting\r\n  syntax: get|exists|clear " + (sName.equals("") ? "<name>" : sName), ctxCommand);
		String sKey = sName.replace(' ', '.');
		try
		{
			switch (idxCommand)
			{
				case COMMAND_TAP_INDEX_LIST:
				case COMMAND_TAP_INDEX_EXPORT:
				{
					if (sName.equals("") && idxCommand == COMMAND_TAP_INDEX_LIST)
						return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);
					Vector vReturn = new Vector();
					String[] rgsNames = names();
					for (int i = 0; i < rgsNames.length; i++)
					{
						String s = rgsNames[i];
						if (sName.equals("") || s.equals(sName) || s.startsWith(sName + " "))
							addValues(s, idxCommand, vReturn, ctxCommand);
					}
					if (vReturn.size() == 0)
						return (idxCommand == COMMAND_TAP_INDEX_EXPORT) ? null : TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY, null, sName, TAP_TRV_FLAG_SINGLE, false, ctxCommand);
					ctxCommand.setResult(TAP_RESULT_SUCCESS);
					TAPReturnValue[] rgtrv = (idxCommand == COMMAND_TAP_INDEX_EXPORT) ? new TAPExtendedValue[vReturn.size()] : new TAPReturnValue[vReturn.size()];
					vReturn.copyInto(rgtrv);
					return rgtrv;
				}
				case COMMAND_TAP_INDEX_EXISTS:
					if (sName.equals(""))
						return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, new Boolean(CacheApplianceConfigure.query(sKey, null) != null), ctxCommand);
				case COMMAND_TAP_INDEX_COMMIT:
					CacheApplianceConfigure.commit(sKey, null);
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				case COMMAND_TAP_INDEX_REVERT:
					CacheApplianceConfigure.revert(sKey, null);
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				case COMMAND_TAP_INDEX_CLEAR:
					if (sName.equals(""))
						return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS);
					if (sName.startsWith("license"))
						return ctxCommand.setResult(-15, sName);
					CacheApplianceConfigure.clear(sKey, null);
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
			}
		}
		catch (CacheApplianceException cae)
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, cae.getMessage());
		}
		return null;
	}

	// "<file>~<contents>": the engine writes the contents to the file, a .b64no name as its .b64 file
	private static TAPReturnValue[] importFile(String sValue, Context ctxCommand)
	{
		int i = sValue.indexOf('~');
		String sFile = sValue.substring(0, i);
		if (sFile.endsWith(".b64no"))
			sFile = sFile.substring(0, sFile.length() - 2);
		try
		{
			java.io.FileWriter fw = new java.io.FileWriter(sFile);
			fw.write(sValue.substring(i + 1));
			fw.close();
		}
		catch (java.io.IOException ioe)
		{
			return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, ioe.getMessage());
		}
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}

	// the names of the engine's settings in its store, sorted
	private static String[] names()
	{
		String sKeys = keys();
		java.util.StringTokenizer st = new java.util.StringTokenizer(sKeys == null ? "" : sKeys, ",");
		Vector vNames = new Vector();
		while (st.hasMoreTokens())
		{
			String s = st.nextToken().toLowerCase().replace('.', ' ');
			if (isEngineContext(s))
				vNames.addElement(s);
		}
		String[] rgs = new String[vNames.size()];
		vNames.copyInto(rgs);
		java.util.Arrays.sort(rgs);
		return rgs;
	}

	// the values of one setting: a list gives one value each, flagged for clear/add on export
	private void addValues(String sName, int idxCommand, Vector vReturn, Context ctxCommand) throws CacheApplianceException
	{
		String sValue = CacheApplianceConfigure.query(sName.replace(' ', '.'), null);
		if (sValue == null)
			return;
		if (sValue.indexOf(',') == -1)
		{
			vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sValue, sName, TAP_TRV_FLAG_SINGLE, idxCommand == COMMAND_TAP_INDEX_EXPORT, ctxCommand));
			return;
		}
		java.util.StringTokenizer st = new java.util.StringTokenizer(sValue, ",");
		while (st.hasMoreTokens())
			vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, st.nextToken(), sName, TAP_TRV_FLAG_MULTIPLE, idxCommand == COMMAND_TAP_INDEX_EXPORT, ctxCommand));
	}
}

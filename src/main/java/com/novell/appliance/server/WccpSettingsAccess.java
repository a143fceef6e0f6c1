/*
 * Maps WCCP settings between an INI-style file and a WccpData object, building on
 * IniFileSettingsAccess. getData reads six keys from the main section and supplies a default
 * wherever a key is missing. setWccpSettings writes the same six keys back. Flags are stored as
 * the text yes or no, and addresses as dotted text.
 */
package com.novell.appliance.server;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.IniFileSettingsAccess;
import com.novell.appliance.TAPValue;
import com.novell.appliance.WccpData;

import java.net.InetAddress;


//===========================================================================
// WccpSettingsAccess - This class gives access to the WCCP settings
//---------------------------------------------------------------------------
//
public class WccpSettingsAccess extends IniFileSettingsAccess 
                                implements CommandStrings
{

   private static final String WCCP_INI_SECTION_MAIN = "main";

   private static final String WCCP_INI_VALUE_ENABLE = "enable";
   private static final String WCCP_INI_VALUE_LOAD = "wccp";
   private static final String WCCP_INI_VALUE_PROXYNAME = "cache_name";
   private static final String WCCP_INI_VALUE_FARMNAME = "group_name";
   private static final String WCCP_INI_VALUE_IPADDRESS = "wccp_home_router";
   private static final String WCCP_INI_VALUE_CACHE_IPADDRESS = "wccp_cache";

   public WccpSettingsAccess(String sFileName)
   {
      // The file name is set before restore, so restore works on this file when the object is
      // built.
      setFileName(sFileName);
      restore();
   }
   
   // public methods ===================================================
   
   public TAPValue get(String sSection, String sName, String sDefault) {
   	   // Wraps the raw lookup in a TAPValue and falls back to sDefault only when the stored value
   	   // is null.
   	   TAPValue tvReturn = new TAPValue(super.get(sSection, sName));
   	   if (tvReturn.getValue() == null) tvReturn.setValue(sDefault);
   	   return tvReturn;
   }
   
   public WccpData getData()
   {
      WccpData wd = new WccpData();
      wd.setEnable(get("main","enable","no").getbooleanValue(false));
      wd.setLoad(get("main","wccp","no").getbooleanValue(false));
      wd.setProxyName(get("main","cache_name","WccpCacheProxy").getStringValue());
      wd.setFarmName(get("main","group_name","WccpCacheFarm").getStringValue());
      wd.setRouter(get("main","wccp_home_router","0.0.0.0").getInetAddressValue());
      wd.setCache(get("main","wccp_cache","0.0.0.0").getInetAddressValue());
      return wd;
   }
   
   public boolean setWccpSettings(WccpData wd)
   {
   		set("main","enable", wd.getEnable() ? "yes" : "no");
   		set("main","wccp", wd.getLoad() ? "yes" : "no");
   		set("main","cache_name", wd.getProxyName());
   		set("main","group_name", wd.getFarmName());
   		// A null address is written as an empty string instead of calling getHostAddress on it.
   		InetAddress ia = wd.getRouter();
   		set("main","wccp_home_router", ia == null ? "" : ia.getHostAddress());
   		ia = wd.getCache();
   		set("main","wccp_cache", ia == null ? "" : ia.getHostAddress());
   		// Always returns true.
   		return true;
   }
   
}  // class WccpSettingsAccess

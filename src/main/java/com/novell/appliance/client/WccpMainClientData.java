package com.novell.appliance.client;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/** This class
 *   represents the WCCP client information
 */


class WccpMainClientData implements Cloneable
{

	/**
	 * Default settings: WCCP off ("no"), version 1, an empty address list, and an empty group
	 * address and router connection. Name, password and custom service id stay null, while the
	 * other service fields take their declared initial values.
	 */
	public WccpMainClientData()
	{
		wccpCache = null;
		wccpEnabled="no";
		version = 1;
		address = new Vector();
		groupAddress ="";
		wccpRouterConnection = "";
	}

	/**
	 * Copies from another instance; the address list is copied, so later list edits on either
	 * object do not show in the other.
	 */
	public WccpMainClientData(WccpMainClientData c_wccpMainData)
	{
		address = new Vector();

		wccpCache = c_wccpMainData.getWccpCache();

		wccpEnabled = c_wccpMainData.getWccpEnabled();

		name = c_wccpMainData.getName();

		version = c_wccpMainData.getVersion();

		wccpRouterConnection = c_wccpMainData.getWccpRouterConnection();

		multicast = c_wccpMainData.getMulticastEnable();

		groupAddress = c_wccpMainData.getMulticastAddress();

		if(groupAddress == null || groupAddress.equals(""))
			groupAddress = "0.0.0.0";

		address = (Vector)c_wccpMainData.getIPAddress().clone();


		service = c_wccpMainData.getServiceName();

		webCacheServiceEnable =  c_wccpMainData.getWccpWebCacheServiceEnabled();

		password = c_wccpMainData.getPassword();

		customWebCacheServiceEnable =  c_wccpMainData.getWccpCustomWebCacheServiceEnabled();

		customWebCacheServiceId =  c_wccpMainData.getWccpCustomWebCacheServiceId();

		customWebCacheServicePassword =  c_wccpMainData.getWccpCustomWebCacheServicePassword();

	}


	public void setWccpEnabled(String p_wccpEnabled)
	{
		wccpEnabled = p_wccpEnabled;
	}

	public String getWccpEnabled()
	{
		return wccpEnabled;
	}

	public void setVersion(int wVersion)
	{
		version = wVersion;
	}

	public int getVersion()
	{
		return version;
	}

	public void setWccpRouterConnection(String p_wccpRouterConnection)
	{
		wccpRouterConnection = p_wccpRouterConnection;
	}


	public  String  getWccpRouterConnection()
	{
		return wccpRouterConnection ;
	}


	public void setServiceName(String p_service)
	{
		 service = p_service;
	}

	public String getServiceName()
	{
		return service;
	}


	public void setPassword(String p_password)
	{
		password = p_password;
	}

	public String getPassword()
	{
		return password;
	}


	public void setMulticastAddress(String p_multicastAddress)
	{
		groupAddress = p_multicastAddress;
	}

	public String getMulticastAddress()
	{
		return groupAddress;
	}





	public void setIPAddress(String p_multicastIPAddress)
	{
		StringTokenizer parser = new StringTokenizer(p_multicastIPAddress,",");

		try
		{

			while(parser.hasMoreTokens())
			{
				address.addElement(parser.nextToken());
			}

		}
		catch(NoSuchElementException e)
		{
			System.err.println(e);
		} // end of try / catch block

	}

	public void insertIPAddress(String p_multicastIPAddress)
	{
		address.addElement(p_multicastIPAddress);

	}

	/**
	 * Removes only the first entry equal to the argument, and does nothing if no entry matches.
	 */
	public void removeIPAddress(String p_multicastIPAddress)
	{
		address.removeElement(p_multicastIPAddress);

	}


	/**
	 * Returns the live list, not a copy, so edits made through the returned Vector change this
	 * object.
	 */
	public Vector getIPAddress()
	{
		return address;
	}

	public void clearAddress()
	{
		address.removeAllElements();
	}

	public void setName(String groupName)
	{
		name = groupName;
	}

	public String getName()
	{
		return name;
	}

	public void setMulticastEnable(String p_multicast)
	{
		multicast = p_multicast;
	}

	public String getMulticastEnable()
	{
		return multicast;
	}


	public void setWccpCache(String wWccpCache)
	{
		wccpCache = wWccpCache;
	}

	public String getWccpCache()
	{
		return wccpCache;
	}

	public void setWccpWebCacheServiceEnabled(String enable)
	{
		webCacheServiceEnable = enable;
	}

	public String getWccpWebCacheServiceEnabled()
	{
		return webCacheServiceEnable;
	}

	public void setWccpCustomWebCacheServiceEnabled(String enable)
	{
		customWebCacheServiceEnable = enable;
	}

	public String getWccpCustomWebCacheServiceEnabled()
	{
		return customWebCacheServiceEnable;
	}

	public void setWccpCustomWebCacheServiceId(String serviceid)
	{
		customWebCacheServiceId = serviceid;
	}

	public String getWccpCustomWebCacheServiceId()
	{
		return customWebCacheServiceId;
	}

	public void setWccpCustomWebCacheServicePassword(String password)
	{
		customWebCacheServicePassword = password;
	}

	public String getWccpCustomWebCacheServicePassword()
	{
		return customWebCacheServicePassword;
	}

	/**
	 * Makes a shallow copy with Object.clone, so the clone and this object share the same address
	 * Vector. Unlike the copy constructor, list edits on one show in the other.
	 */
	public Object clone()
	{
		 Object newObject = null;

		 try
		 {
			 newObject = super.clone();
		 }
		 catch(CloneNotSupportedException e)
		 {
			  return null;
		 }

		 return newObject;
	}




	/*      Members*/


	private String      wccpEnabled;



	private int         version;
	private String         wccpRouterConnection;


	private String      name;
	private String     multicast = "no";
	private String    groupAddress;


	/**
	 * Address strings, one per entry, as added by setIPAddress or insertIPAddress.
	 */
	private Vector  address;


	private String         service = "web-cache";
	private String         webCacheServiceEnable = "";
	private String         password;
	private String         customWebCacheService = "custom-web-cache";
	private String         customWebCacheServiceEnable = "";
	private String         customWebCacheServiceId;
	private String         customWebCacheServicePassword = "";


	private String wccpCache; // The WCCP cache that this cluster member is using.

}   //  End of class WccpMainClientData

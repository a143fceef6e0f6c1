package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The <code>WccpData</code> class contains a complete WCCP Proxy Setting.
 */
public class WccpData implements Serializable, interfaceTAPExportSetting, CommandStrings
{
    // Constant define default and valid values
    public static final boolean	DEFAULT_ENABLE_VALUE	= false;
    public static final boolean	DEFAULT_LOAD_VALUE	= false;
    public static final String	DEFAULT_PROXYNAME_VALUE	= "WccpCacheProxy";
    public static final String	DEFAULT_FARMNAME_VALUE	= "WccpCacheFarm";
    /**
     * The defaults are literal addresses, so the String setters can parse them with
     * InetAddress.getByName without a name lookup.
     */
    public static final String	DEFAULT_ROUTER_VALUE	= "0.0.0.0";	// NOI18N
    public static final String	DEFAULT_CACHE_VALUE	= "0.0.0.0";	// NOI18N

    private boolean		m_bEnable;
    private boolean		m_bLoad;
    private String		m_sProxyName;
    private String		m_sFarmName;
    private InetAddress 	m_iaRouter;
    private InetAddress 	m_iaCache;

    /**
     *	Create new <code>WccpData</code> instance with default value.
     */
    public WccpData()
    {
	setEnable(DEFAULT_ENABLE_VALUE);
	setLoad(DEFAULT_LOAD_VALUE);
	setProxyName(DEFAULT_PROXYNAME_VALUE);
	setFarmName(DEFAULT_FARMNAME_VALUE);
	setRouter(DEFAULT_ROUTER_VALUE);
	setCache(DEFAULT_CACHE_VALUE);
    }

    /**
     *	Create new <code>WccpData</code> instance with the specified options.
     *
     * @param bEnable
     *		The <code>boolean</code> for enable/disable of the WCCP Proxy.
     * @param bLoad
     *		The <code>boolean</code> load flag of the WCCP Proxy.
     * @param sProxyName
     *		The name of the WCCP Proxy.
     * @param sFarmName
     *		The farm name of the WCCP Proxy.
     * @param iaRouter
     *		The <code>InetAddress</code> of the WCCP Router.
     * @param iaCache
     *		The <code>InetAddress</code> of the WCCP Cache Proxy.
     */
    public WccpData(boolean bEnable, boolean bLoad, String sProxyName, String sFarmName,
		    InetAddress iaRouter, InetAddress iaCache)
    {
	setEnable(bEnable);
	setLoad(bLoad);
	setProxyName(sProxyName);
	setFarmName(sFarmName);
	// The InetAddress overloads store whatever they are given, null included; toString prints a
	// null address as an empty string.
	setRouter(iaRouter);
	setCache(iaCache);
    }

    /**
     *	Create new <code>WccpData</code> instance with an existing <code>WccpData</code> instance.
     *
     * @param wd
     *		The <code>WccpData</code> instance to extract information from.
     */
    public WccpData(WccpData wd)
    {
	// The source's fields are passed as they are, so a null address carries over; a null wd throws
	// NullPointerException.
	setEnable(wd.m_bEnable);
	setLoad(wd.m_bLoad);
	setProxyName(wd.m_sProxyName);
	setFarmName(wd.m_sFarmName);
	setRouter(wd.m_iaRouter);
	setCache(wd.m_iaCache);
    }

    /**
     *  Returns enable/disable for this Wccp Proxy.
     *
     * @return
     *          <code>boolean</code> The boolean flag indicates if Wccp Proxy is enabled.
     */
    public boolean getEnable() { return m_bEnable; }

    /**
     *  Set enable/disable for this Wccp Proxy.
     *
     * @return success or failure
     */
    public boolean setEnable(boolean bConfig)
    {
	m_bEnable = bConfig;
	return true;
    }

    /**
     *  Returns the load flag of the Wccp Proxy.
     *
     * @return
     *          <code>boolean</code> The load flag.
     */
    public boolean getLoad() { return m_bLoad; }

    /**
     *  Set the load flag of the Wccp Proxy.
     *
     * @return success or failure
     */
    public boolean setLoad(boolean bConfig)
    {
	m_bLoad = bConfig;
	return true;
    }

    /**
     *  Returns the name of this Wccp Proxy.
     *
     * @return
     *          <code>String</code> The name of the Wccp Proxy.
     */
    public String getProxyName() { return m_sProxyName; }

    /**
     *  Set the name for this Wccp Proxy.
     *
     * @return success or failure
     */
    public boolean setProxyName(String sProxy)
    {
	m_sProxyName = sProxy;
	return true;
    }

    /**
     *  Returns the farm name of this Wccp Proxy.
     *
     * @return
     *          <code>String</code> The farm name of the Wccp Proxy.
     */
    public String getFarmName() { return m_sFarmName; }

    /**
     *  Set the farm name for this Wccp Proxy.
     *
     * @return success or failure
     */
    public boolean setFarmName(String sFarm)
    {
	m_sFarmName = sFarm;
	return true;
    }

    /**
     *  Returns the <code>InetAddress</code> of the WCCP Router.
     *
     * @return
     *          <code>InetAddress</code> The address of the WCCP Router.
     */
    public InetAddress getRouter() { return m_iaRouter; }

    /**
     *  Set the <code>InetAddress</code> for the WCCP Router.
     *
     * @return success or failure
     */
    public boolean setRouter(String saRouter)
    {
	// A null or empty string falls back to the default before parsing, so a blank entry succeeds
	// and returns true.
	if (saRouter == null || saRouter.equals("") )
	    saRouter = DEFAULT_ROUTER_VALUE;	// NOI18N

	try
	{
	    // A host name here is resolved, so this call can block on a name lookup; a literal address
	    // is only parsed.
	    InetAddress iaRouter = InetAddress.getByName(saRouter);
	    return setRouter(iaRouter);
	}
	catch (Exception e)
	{
	    // Invalid VALUE: Set to default value and return false
	    setRouter(DEFAULT_ROUTER_VALUE);
	    // On failure the field is reset to the default, not left at its previous value, and the
	    // caller gets false.
	    return false;
	}
    }

    /**
     *  Set the <code>InetAddress</code> for the WCCP Router.
     *
     * @return success or failure
     */
    public boolean setRouter(InetAddress iaRouter)
    {
	// No validation: any value, including null, is stored and the result is always true.
	m_iaRouter = iaRouter;
	return true;
    }

    /**
     *  Returns the <code>InetAddress</code> of the WCCP Cache Proxy.
     *
     * @return
     *          <code>InetAddress</code> The address of the WCCP Cache Proxy.
     */
    public InetAddress getCache() { return m_iaCache; }

    /**
     *  Set the <code>InetAddress</code> for the WCCP Cache Proxy.
     *
     * @return success or failure
     */
    public boolean setCache(String saCache)
    {
	// Same rules as setRouter(String): blank becomes the default, and a parse failure resets to
	// the default and returns false.
	if (saCache == null || saCache.equals("") )
	    saCache = DEFAULT_CACHE_VALUE;	// NOI18N
	
	try
	{
	    InetAddress iaCache = InetAddress.getByName(saCache);
	    return setCache(iaCache);
	}
	catch (Exception e)
	{
	    // Invalid VALUE: Set to default value and return false
	    setCache(DEFAULT_CACHE_VALUE);
	    return false;
	}
    }

    /**
     *  Set the <code>InetAddress</code> for the WCCP Cache Proxy.
     *
     * @return success or failure
     */
    public boolean setCache(InetAddress iaCache)
    {
	m_iaCache = iaCache;
	return true;
    }

    /**
     * 	Returns a description of the WCCP Proxy settings.
     *
     * @return String with the WCCP proxy settings
     */
    public String toString()
    {
	// String.valueOf and StringBuffer.append print a null name as "null", while null addresses
	// print as empty strings.
	return new StringBuffer(String.valueOf(m_sProxyName)).append("\r\n").	// NOI18N
	    append(" Farm name = ").append(m_sFarmName).append("\r\n").	// NOI18N
	    append(" Router = ").		// NOI18N
	    append((m_iaRouter == null) ? "" : m_iaRouter.getHostAddress() ).
	    append(" Cache = ").		// NOI18N
	    append((m_iaCache == null) ? "" : m_iaCache.getHostAddress()).
	    append(" Enabled = ").		// NOI18N
	    append(m_bEnable ? "yes" : "no").	// NOI18N
	    append(" Loaded = ").		// NOI18N
	    append(m_bLoad ? "yes" : "no").toString();	// NOI18N
    }


    /**
     * Always returns an empty string.
     * 
     * @return an empty string
     */
    public String extract() {
	// This setting contributes no text when settings are exported through
	// interfaceTAPExportSetting.
	return "";	// NOI18N
    }
    
}

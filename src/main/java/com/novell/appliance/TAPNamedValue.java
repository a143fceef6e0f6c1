package com.novell.appliance;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This is just like TAPReturnValue, but it has an associated string name,
 *	(for example parameter name or TAPReturnValue name).
 * The name is used to describe the value contained in the TAPNamedValue (for example an attribute name),
 * and is not a unique indentifier, so a number of TAPNamedValue's can have the same name.
 * For example: "addr 192.168.1.1" or "addr 192.168.1.2" or "route removed".
**/
public class TAPNamedValue extends TAPReturnValue implements Serializable
{
/**--- protected members ---------------------------------------------------------------*/

	protected String m_sName;

/**--- public constructors --------------------------------------------------------------*/

	public TAPNamedValue()
	{
		super();
		this.setName(null);
	}

	public TAPNamedValue(String sName)
	{
		super();
		this.setName(sName);
	}

	public TAPNamedValue(String sName, Object oValue)
	{
		this.setName(sName);
		this.setValue(oValue);
	}

	public TAPNamedValue(String sName, Object oValue, int iStatus)
	{
		this.setName(sName);
		this.setValue(oValue);
		this.setStatus(iStatus);
	}

/**--- public members --------------------------------------------------------------------*/

	/**
	 * convert to lowercase (names are case insensitive)
	 * transparently fix it up when it comes!
	**/
	public void setName(String sName)
	{
		if (sName == null)
			m_sName = null;
		else
			m_sName = sName.toLowerCase();
	}

	/**
	 * convenience function
	**/
	public void set(String sName, Object oValue)
	{
		this.setName(sName);
		this.setValue(oValue);
	}

	public String getName()
	{
		return m_sName;
	}

	/**
	 * if name is of the form 'foo bar', then return just 'foo'
	**/
	public String getContainerName()
	{
		if (m_sName == null)
			return "";
		// Splits at the first space only: "route default gw" gives container "route" and attribute
		// "default gw".
		int iContainer = m_sName.indexOf(' ');
		if (iContainer == -1)
			return m_sName;
		return m_sName.substring(0, iContainer);
	}

	/**
	 * if name is of the form 'foo bar', then return just 'bar'
	**/
	public String getAttributeName()
	{
		// With a null name this returns null, while getContainerName() returns "".
		if (m_sName == null)
			return null;
		int iContainer = m_sName.indexOf(' ');
		if (iContainer == -1)
			return null;
		return m_sName.substring(iContainer+1);
	}

	/**
	 * if name is of the form 'foo bar', then return tokens for each, and so on...
	**/
	public StringTokenizer getNameTokens()
	{
		return new StringTokenizer((m_sName==null)?"":m_sName);
	}

/**--- public members --------------------------------------------------------------------*/

	public String toString()
	{
		// A null name prints as "null".
		return (m_sName+" "+super.toString());
	}
}

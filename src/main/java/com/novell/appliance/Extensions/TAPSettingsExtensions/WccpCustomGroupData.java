/*
 * Holds the settings of one custom web-cache service in plain fields, each with its own getter and
 * setter, and starts with port 80, service number 0, router group 1 and the service disabled. The
 * only setter that validates its input is the enable flag, and the port list is the only value
 * parsed from a string.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import java.util.StringTokenizer;
import java.util.Vector;

/*
handles the WCCP custom-web-cache service data (one instance per WCCP file)
*/
class WccpCustomGroupData
{
	public WccpCustomGroupData()
	{
		// Field initializers run before this body, so the port vector already exists here;
		// afterwards it holds the single entry "80".
		setCustomPortNumber("80");
	}

	public void setCustomServiceLabel(String p_label)
	{
		customServiceLabel = p_label;
	}

	public String getCustomServiceLabel()
	{
		return customServiceLabel;
	}

	public void setCustomServiceNumber(int p_number)
	{
		customServiceNumber = p_number;
	}

	public int getCustomServiceNumber()
	{
		return customServiceNumber;
	}

	// only yes or no is taken; false leaves the value as it was
	public boolean setCustomServiceEnable(String p_enable)
	{
		// p_enable must not be null, since equals is called on it.
		if (!p_enable.equals("yes") && !p_enable.equals("no"))
			return false;
		customServiceEnable = p_enable;
		return true;
	}

	public String getCustomServiceEnable()
	{
		return customServiceEnable;
	}

	public void setCustomProtocolType(String p_type)
	{
		customProtocolType = p_type;
	}

	public String getCustomProtocolType()
	{
		return customProtocolType;
	}

	// replaces the port list with the comma separated ports given
	public void setCustomPortNumber(String p_ports)
	{
		StringTokenizer parser = new StringTokenizer(p_ports, ",");
		// Clearing first makes each call a full replacement; StringTokenizer skips empty tokens,
		// so "80,,8080" gives two ports and "" leaves the list empty.
		customPortNumber.removeAllElements();
		while (parser.hasMoreTokens())
			customPortNumber.addElement(parser.nextToken());
	}

	public Vector getCustomPortNumber()
	{
		// The live vector is returned, so changes made through it alter this object's port list.
		return customPortNumber;
	}

	public void setCustomHash(String p_hash)
	{
		customHash = p_hash;
	}

	public String getCustomHash()
	{
		return customHash;
	}

	public void setCustomRouterGroup(int p_group)
	{
		customRouterGroup = p_group;
	}

	public int getCustomRouterGroup()
	{
		return customRouterGroup;
	}

	public void setCustomPassword(String p_password)
	{
		customPassword = p_password;
	}

	public String getCustomPassword()
	{
		return customPassword;
	}

	private String customServiceLabel = "custom-web-cache";
	private int customServiceNumber = 0;
	private String customServiceEnable = "no";
	private String customProtocolType = "http";
	private Vector customPortNumber = new Vector();
	private String customHash = "";
	private int customRouterGroup = 1;
	private String customPassword = "";
}

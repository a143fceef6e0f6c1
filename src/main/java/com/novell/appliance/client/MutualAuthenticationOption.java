/*
 * Holds mutual-authentication settings: a Vector of trusted root files, three boolean flags and
 * three attribute strings. The no-argument constructor sets the defaults, and clone delegates to
 * the copy constructor.
 */
package com.novell.appliance.client;

import java.util.Vector;

public class MutualAuthenticationOption extends Object
{

	MutualAuthenticationOption()
	{
		trustedRootFileList = new Vector ();
		allowMapping = false;
		directoryUseSas = false;
		subjectUseSas = false;
		mappingOrder = "";
		emailAttribute = "mail";
		serialAttribute = "";
	}

	MutualAuthenticationOption(MutualAuthenticationOption option)
	{
		// The Vector is cloned so the copy's list can change without altering the source's list;
		// the shared Strings are immutable.
		trustedRootFileList = (Vector)(option.trustedRootFileList.clone());
		allowMapping = option.allowMapping;
		directoryUseSas = option.directoryUseSas;
		subjectUseSas = option.subjectUseSas;
		mappingOrder = option.mappingOrder;
		emailAttribute = option.emailAttribute;
		serialAttribute = option.serialAttribute;
	}

	public Object clone()
	{
		return new MutualAuthenticationOption(this);
	}

	Vector trustedRootFileList;
	boolean allowMapping;
	boolean directoryUseSas;
	boolean subjectUseSas;
	String mappingOrder;
	String emailAttribute;
	String serialAttribute;

}

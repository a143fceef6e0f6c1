/*
 * Holds one URL override as an int context ID, the URL and an always-allow flag, with plain
 * getters and setters. UrlBlocking's getFirstOverride, getNextOverride and getOverride take an
 * instance of it, while setOverride takes the URL and the flag as separate values.
 */
package com.novell.appliance.server;

//============================================================================
// UrlBlockingOverride - This class contains the information for an override
//----------------------------------------------------------------------------
//
public class UrlBlockingOverride
{

	//------------------------------------------------------------------------
	// Data members
	//------------------------------------------------------------------------
	//
	private int contextID;
	private String overrideURL;
	private boolean alwaysAllow;


	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	//
	public UrlBlockingOverride()
	{
		initialize( null );
	}


	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	//
	public UrlBlockingOverride( String sURL )
	{
		initialize( sURL );
	}


	//------------------------------------------------------------------------
	// initialize
	//------------------------------------------------------------------------
	//
	public void initialize( String sURL )
	{
		overrideURL = sURL;
		// Whichever constructor is used, the context ID restarts at 0 and the flag at false; the
		// URL is null for the no-argument form.
		contextID = 0;
		alwaysAllow = false;

	}


	//------------------------------------------------------------------------
	// get/setContext
	//------------------------------------------------------------------------
	//
	public void setContextID( int cid )
	{
		contextID = cid;
	}

	public int getContextID()
	{
		return contextID;
	}


	//------------------------------------------------------------------------
	// get/setURL
	//------------------------------------------------------------------------
	//
	public void setOverrideURL( String ourl )
	{
		overrideURL = ourl;
	}

	public String getOverrideURL()
	{
		return overrideURL;
	}


	//------------------------------------------------------------------------
	// get/setAlwaysAllow
	//------------------------------------------------------------------------
	//
	public void setAlwaysAllow( boolean aa )
	{
		alwaysAllow = aa;
	}

	public boolean getAlwaysAllow()
	{
		return alwaysAllow;
	}


} // class UrlBlockingOverride

/*
 * Carries one category's settings between Java and the native calls in UrlBlocking. Its fields
 * match the arguments of setCategoryParameters, plus a display name and a help URL, and
 * getCategoryParameters takes an instance of it. It holds no logic beyond initialize, which both
 * constructors call.
 */
package com.novell.appliance.server;

//============================================================================
// UrlBlockingCategory - UrlBlockingCategory service class
//----------------------------------------------------------------------------
//
public class UrlBlockingCategory
{

	// Data members
	private String categoryName;
	/**
	 * Shown name; initialize copies the category name into it, so the two match until
	 * setCategoryDisplay changes it.
	 */
	private String categoryDisplay;

	/**
	 * These match the bGreenList and bBlockUnrated arguments of setCategoryParameters and are both
	 * false after initialize.
	 */
	private boolean greenlist;
	private boolean blockUnrated;
	private String limitLabel;
	/**
	 * int code passed as iAction to setCategoryParameters; it is 0 after initialize.
	 */
	private int action;

	private String helpURL;


	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	//
	public UrlBlockingCategory()
	{
		// The no-argument form leaves both the name and the display null.
		initialize( null );
	}


	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	//
	public UrlBlockingCategory( String sCategory )
	{
		initialize( sCategory );
	}


	//------------------------------------------------------------------------
	// initialize
	//------------------------------------------------------------------------
	//
	public void initialize( String sCategory )
	{
		categoryName = sCategory;
		categoryDisplay = sCategory;

		greenlist = false;
		blockUnrated = false;

		// limitLabel and helpURL start as null, not empty, so callers must allow for null.
		limitLabel = null;
		action = 0;
	
		helpURL = null;

	}


	//------------------------------------------------------------------------
	// get/setCategoryName
	//------------------------------------------------------------------------
	//
	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName( String cn )
	{
		categoryName = cn;
	}


	//------------------------------------------------------------------------
	// get/setCategoryDisplay
	//------------------------------------------------------------------------
	//
	public String getCategoryDisplay()
	{
		return categoryDisplay;
	}

	public void setCategoryDisplay( String cd )
	{
		categoryDisplay = cd;
	}


	//------------------------------------------------------------------------
	// get/setGreenList
	//------------------------------------------------------------------------
	//
	public boolean getGreenList()
	{
		return greenlist;
	}

	public void setGreenList( boolean gl )
	{
		greenlist = gl;
	}


	//------------------------------------------------------------------------
	// get/setBlockUnrated
	//------------------------------------------------------------------------
	//
	public boolean getBlockUnrated()
	{
		return blockUnrated;
	}

	public void setBlockUnrated( boolean bu )
	{
		blockUnrated = bu;
	}


	//------------------------------------------------------------------------
	// get/setLimitLabel
	//------------------------------------------------------------------------
	//
	public String getLimitLabel()
	{
		return limitLabel;
	}

	public void setLimitLabel( String ll )
	{
		limitLabel = ll;
	}


	//------------------------------------------------------------------------
	// get/setAction
	//------------------------------------------------------------------------
	//
	public int getAction()
	{
		return action;
	}

	public void setAction( int a )
	{
		action = a;
	}


	//------------------------------------------------------------------------
	// get/setHelpURL
	//------------------------------------------------------------------------
	//
	public String getHelpURL()
	{
		return helpURL;
	}

	public void setHelpURL( String hu )
	{
		helpURL = hu;
	}


}  // class UrlBlockingCategory

/*
 * Exposes the native URL-blocking library to Java as static methods. The class has no fields, so
 * every piece of state lives behind the native calls. The operations fall into three groups:
 * blocking services, the categories and labels of a named service, and URL overrides. Most calls
 * return an int status, and the list calls return a single String. The parameter getters and
 * override walkers take a UrlBlockingService, UrlBlockingCategory or UrlBlockingOverride object,
 * while the service and category setters take each value as a separate argument.
 */
package com.novell.appliance.server;

//============================================================================
// UrlBlocking - UrlBlocking services JNI wrapper class
//----------------------------------------------------------------------------
//
public class UrlBlocking
{

	//------------------------------------------------------------------------
	// All done. Flush the blocking database.
	//------------------------------------------------------------------------
	//
	public static native int apply();


	//------------------------------------------------------------------------
	// All done. Forget all of our changes.
	//------------------------------------------------------------------------
	//
	public static native int cancel();


	//------------------------------------------------------------------------
	// Create a blocking service
	//------------------------------------------------------------------------
	//
	public static native int createService( String sServiceName
	                                     , String sAccountName
	                                     , String sAccountPassword
	                                     , String sConfigURL
	                                     );


	//------------------------------------------------------------------------
	// Delete a blocking service
	//------------------------------------------------------------------------
	//
	public static native int deleteService( String sServiceName );


	//------------------------------------------------------------------------
	// Delete all blocking services
	//------------------------------------------------------------------------
	//
	public static native int deleteAllServices();


	//------------------------------------------------------------------------
	// Get a list of the blocking services installed
	//------------------------------------------------------------------------
	//
	public static native String getServicesList();


	//------------------------------------------------------------------------
	// Get the parameters for a service
	//------------------------------------------------------------------------
	//
	public static native int getServiceParameters( UrlBlockingService service );


	//------------------------------------------------------------------------
	// Set the parameters for the blocking service
	//------------------------------------------------------------------------
	//
	public static native int setServiceParameters( String sServiceName
	                                             , char cDownloadFrequency
	                                             , int iNextDownloadDateTime
	                                             , boolean bEnabled
	                                             , String sConfigURL
	                                             , boolean bBlockCountries
	                                             , boolean bLogWordHits
	                                             , int iLookAhead
	                                             , int iLookBack
	                                             );


	//------------------------------------------------------------------------
	// Set the account info for the blocking service
	//------------------------------------------------------------------------
	//
	public static native int setAccountInfo( String sServiceName
	                                       , String sAccountName
	                                       , String sAccountPassword
	                                       );

	
	//------------------------------------------------------------------------
	// Get the categories for the blocking service
	//------------------------------------------------------------------------
	//
	public static native String getCategoriesList( String sServiceName );

	
	//------------------------------------------------------------------------
	// Get the parameters for a category
	//------------------------------------------------------------------------
	//
	public static native int getCategoryParameters( String sServiceName
	                                              , UrlBlockingCategory category
	                                              );


	//------------------------------------------------------------------------
	// Set the parameters for a category
	//------------------------------------------------------------------------
	//
	public static native int setCategoryParameters( String sServiceName
	                                              , String sCategoryName
	                                              , boolean bGreenList
	                                              , boolean bBlockUnrated
	                                              , String sLimitLabel
	                                              , int iAction
	                                              );


	//------------------------------------------------------------------------
	// Get a list of the labels for a category
	//------------------------------------------------------------------------
	//
	public static native String getLabels( String sServiceName
	                                     , String sCategoryName
	                                     );


	//------------------------------------------------------------------------
	// Get the first override
	//------------------------------------------------------------------------
	//
	public static native int getFirstOverride( UrlBlockingOverride override );


	//------------------------------------------------------------------------
	// Get the next override
	//------------------------------------------------------------------------
	//
	public static native int getNextOverride( UrlBlockingOverride override );
	
	
	//------------------------------------------------------------------------
	// Set an override
	//------------------------------------------------------------------------
	//
	public static native int setOverride( String sURL
	                                    , boolean bAlwaysAllow
	                                    );


	//------------------------------------------------------------------------
	// Get an override
	//------------------------------------------------------------------------
	//
	public static native int getOverride( UrlBlockingOverride override );


	//------------------------------------------------------------------------
	// Delete an override
	//------------------------------------------------------------------------
	//
	public static native int deleteOverride( String sURL );


	//------------------------------------------------------------------------
	// Delete all overrides
	//------------------------------------------------------------------------
	//
	public static native int deleteAllOverrides();


	/**
	 * Runs once, when the class is first initialized, so the library is in place before any native
	 * method here can be called.
	 */
	static
	{
		// The name is mapped to the platform's library file name and searched for on
		// java.library.path; if it cannot be found or linked, an UnsatisfiedLinkError fails class
		// initialization and later uses of the class get NoClassDefFoundError.
		System.loadLibrary( "blockjni" );


	} // static()

} // class UrlBlocking

/*
 * Holds one blocking service's settings and status as plain fields, and turns its stored times
 * into readable text and calendar parts. Both download times are int counts of seconds from local
 * midnight on 1 January 1970, and a last time of 0 is shown as pending. To reschedule, a caller
 * stages any of year, month, day, hour and minute with the setX methods, then calls
 * calculateNextDownloadDateTime. That call applies the staged parts to the current next time,
 * stores the new seconds count and clears the staged parts. getYear through getMinute always read
 * the stored next time, so staged parts are not visible until that call.
 */
package com.novell.appliance.server;

import com.novell.appliance.LocalizedStrings;

import java.util.Calendar;

//============================================================================
// UrlBlockingService - This class contains the information for a
//     blocking service
//----------------------------------------------------------------------------
//
public class UrlBlockingService
   implements LocalizedStrings
            , LocalizedServerStrings
{

	//------------------------------------------------------------------------
	// Data members
	//------------------------------------------------------------------------
	//
   private String serviceName;

   /**
    * Account and config settings start as empty strings after initialize, not null.
    */
   private String accountName;
   private String accountPassword;
   private String configURL;

   /**
    * Single-character code that initialize sets to 'D'.
    */
   private char downloadFrequency;
   /**
    * Seconds from local midnight on 1 January 1970; 0 means no download has happened yet, which
    * getLastDownloadDateTime reports as pending.
    */
   private int lastDownloadDateTime;
   /**
    * Same seconds scale; calculateNextDownloadDateTime rewrites this value, and getYear to
    * getMinute read it.
    */
   private int nextDownloadDateTime;

   private boolean enabled;

   /**
    * Step code read by getLastAction, which has text for codes 0 to 6 only.
    */
   private int lastAction;
   private int actionSuccess;

	/**
	 * initialize does not touch these, so a new object holds the Java defaults of false and 0.
	 */
	private boolean blockCountries;
	private boolean logWordHits;
	private int lookAhead;
	private int lookBack;

	/**
	 * Staged date parts for calculateNextDownloadDateTime, where -1 means not staged; month is
	 * 1-based here, unlike Calendar.
	 */
	private int year = -1;
	private int month = -1;
	private int day = -1;
	private int hour = -1;
	private int minute = -1;


	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	//
	public UrlBlockingService()
	{
		initialize( null );
	}


	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	//
	public UrlBlockingService( String sName )
	{
		initialize( sName );
	}


	//------------------------------------------------------------------------
	// initialize
	//------------------------------------------------------------------------
	//
	public void initialize( String sName )
	{
		// Resets the account, config, schedule and status fields, but leaves the country, word,
		// look and staged date fields as they are, so calling it on a used object does not clear
		// those.
		serviceName = sName;

		accountName = "";
		accountPassword = "";
		configURL = "";
		downloadFrequency = 'D';
		lastDownloadDateTime = 0;
		nextDownloadDateTime = 0;

		enabled = false;

		lastAction = 0;
		actionSuccess = 0;

	}


	//------------------------------------------------------------------------
	// get/setServiceName
	//------------------------------------------------------------------------
	//
   public String getServiceName()
   {
      return serviceName;
   }

   public void setServiceName( String sn )
   {
      serviceName = sn;
   }


	//------------------------------------------------------------------------
	// get/setAccountName
	//------------------------------------------------------------------------
	//
   public String getAccountName()
   {
      return accountName;
   }

   public void setAccountName( String an )
   {
      accountName = an;
   }


	//------------------------------------------------------------------------
	// get/setAccountPassword
	//------------------------------------------------------------------------
	//
   public String getAccountPassword()
   {
      return accountPassword;
   }

   public void setAccountPassword( String ap )
   {
      accountPassword = ap;
   }


	//------------------------------------------------------------------------
	// get/setConfigURL
	//------------------------------------------------------------------------
	//
   public String getConfigURL()
   {
      return configURL;
   }

   public void setConfigURL( String cu )
   {
      configURL = cu;
   }


	//------------------------------------------------------------------------
	// get/setDownloadFrequency
	//------------------------------------------------------------------------
	//
   public char getDownloadFrequency()
   {
      return downloadFrequency;
   }

   public void setDownloadFrequency( char df )
   {
      downloadFrequency = df;
   }


	//------------------------------------------------------------------------
	// get/setLastDownloadDateTime
	//------------------------------------------------------------------------
	//
   public String getLastDownloadDateTime()
   {
		Calendar c;
		String sDate;

		// A zero count is the only case that returns text instead of a date.
		if( 0 == lastDownloadDateTime )
			sDate = "Initial download pending";
		else
		{
			c = Calendar.getInstance();
        	// The base is set in the default time zone, so the count is read as local seconds, not
        	// UTC.
        	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
        	c.add( Calendar.SECOND, lastDownloadDateTime );
			// Builds "year month day hour:" with an unpadded 1-based month, day and hour; only the
			// minutes get a leading zero below. For example, 3900 seconds gives 1970 1 1 1:05.
			sDate = new StringBuffer().append( c.get( Calendar.YEAR ) )
									.append( " " )
									.append( c.get( Calendar.MONTH ) + 1 )  // month 0 = January
									.append( " " )
									.append( c.get( Calendar.DATE ) )
									.append( " " )
									.append( c.get( Calendar.HOUR_OF_DAY ) )
									.append( ":" )
									.toString();

			// Pads minutes 0 to 9 to two digits, so 5 becomes 05.
			if( c.get( Calendar.MINUTE ) < 10 )
				sDate = new StringBuffer().append( sDate )
													.append( "0" )
													.toString();

			sDate = new StringBuffer().append( sDate )
												.append( c.get( Calendar.MINUTE ) )
												.toString();
		}

      return sDate;
   }

	public void setLastDownloadDateTime( int lddt ) 
	{
	   lastDownloadDateTime = lddt;
	}


	//------------------------------------------------------------------------
	// get/setDownloadDateTime
	//------------------------------------------------------------------------
	//
	public void calculateNextDownloadDateTime()
	{
		long l;

		// Get the current next download date time including the offsets
		// from the base date of 01/01/1970 (01/01/70)
		Calendar c = Calendar.getInstance();
   	// Starting from the stored count keeps every part the caller did not stage.
   	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
   	c.add( Calendar.SECOND, nextDownloadDateTime );

		// Override any of items the caller has set explicitly
		if( -1 != year )
			c.set( Calendar.YEAR, year );
		// The staged month is 1-based, so 3 becomes Calendar month 2.
		if( -1 != month )
			c.set( Calendar.MONTH, month -1 );  // month 0 = January
		if( -1 != day )
			c.set( Calendar.DATE, day );
		if( -1 != hour )
			c.set( Calendar.HOUR_OF_DAY, hour );
		if( -1 != minute )
			c.set( Calendar.MINUTE, minute );
		// Seconds are zeroed, but milliseconds still hold the current time's value from
		// getInstance. The integer division by 1000 below drops them. getTime() is UTC
		// milliseconds, and subtracting the local base time turns it back into the local
		// count the getters expect. The result must stay below 2147483647 seconds, or the int cast
		// wraps.
		c.set( Calendar.SECOND, 0 );

		// Get the new value
		l = c.getTime().getTime();

		// Store the value in seconds and reset the explicitly set items
		c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
		c.set( Calendar.MILLISECOND, 0 );
		// Example: a stored 86400 (local 2 January 1970 00:00) with setHour(6) staged becomes 2
		// January 06:00, so the new count is 108000.
		nextDownloadDateTime = (int)( ( l - c.getTime().getTime() ) / 1000 );
		// The staged parts are cleared so they apply to this one calculation only.
		year = -1;
		month = -1;
		day = -1;
		hour = -1;
		minute = -1;
	}


   public int getNextDownloadDateTime()
   {
      return nextDownloadDateTime;
   }

	public void setNextDownloadDateTime( int nddt ) 
	{
	   // Setting the count directly discards any staged parts, which would otherwise be applied on
	   // top of the new count at the next calculation.
	   nextDownloadDateTime = nddt;

		// Reset the cached values
		year = -1;
		month = -1;
		day = -1;
		hour = -1;
		minute = -1;
	}


	//------------------------------------------------------------------------
	// get/setEnabled
	//------------------------------------------------------------------------
	//
   public boolean getEnabled()
   {
      return enabled;
   }

   public void setEnabled( boolean e )
   {
      enabled = e;
   }


	//------------------------------------------------------------------------
	// get/setLastAction
	//------------------------------------------------------------------------
	//
   public String getLastAction()
   {
		// Stays null for any code outside 0 to 6, so callers can receive null.
		String sLastAction = null;

		switch( lastAction )
		{
			case 0:
				sLastAction = "None";
				break;

			case 1:
				sLastAction = "Got configuration file";
				break;

			case 2:
				sLastAction = "Got PICS description file";
				break;

			case 3:
				sLastAction = "Downloaded URL list";
				break;

			case 4:
				sLastAction = "Unzipped URL list";
				break;

			case 5:
				sLastAction = "Merged URL list into database";
				break;

			case 6:
				sLastAction = "Finished download";
				break;

		} // switch

      return sLastAction;
   }

	public void setLastAction( int la )
   {
      lastAction = la;
   }


	//------------------------------------------------------------------------
	// get/setActionSuccess
	//------------------------------------------------------------------------
	//
   public int getActionSuccess()
   {
      return actionSuccess;
   }

	public void setActionSuccess( int as )
   {
      actionSuccess = as;
   }


	//------------------------------------------------------------------------
	// get/setBlockCountries
	//------------------------------------------------------------------------
	//
	public boolean getBlockCountries()
	{
		return blockCountries;
	}

	public void setBlockCountries( boolean bc )
	{
		blockCountries = bc;
	}


	//------------------------------------------------------------------------
	// get/setLogWordHits
	//------------------------------------------------------------------------
	//
	public boolean getLogWordHits()
	{
		return logWordHits;
	}

	public void setLogWordHits( boolean lwh )
	{
		logWordHits = lwh;
	}


	//------------------------------------------------------------------------
	// get/setLookAhead
	//------------------------------------------------------------------------
	//
	public int getLookAhead()
	{
		return lookAhead;
	}

	public void setLookAhead( int la )
	{
		lookAhead = la;
	}


	//------------------------------------------------------------------------
	// get/setLookBack
	//------------------------------------------------------------------------
	//
	public int getLookBack()
	{
		return lookBack;
	}

	public void setLookBack( int lb )
	{
		lookBack = lb;
	}


	//------------------------------------------------------------------------
	// get/setAnyDate
	//------------------------------------------------------------------------
	//
	public int getYear()
	{
		// Rebuilds the date from nextDownloadDateTime on each call and ignores the staged year;
		// getMonth, getDay, getHour and getMinute do the same for their parts.
		Calendar c = Calendar.getInstance();
   	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
   	c.add( Calendar.SECOND, nextDownloadDateTime );

		return c.get( Calendar.YEAR );
	}

	public boolean setYear( int y )
	{
		// Compares with the staged value, not the stored date, so calling it twice with the same
		// value returns true and then false; passing -1 unstages the part.
		if( y != year )
		{
			year = y;
			return true;
		}

		return false;
	}

	public int getMonth()
	{
		Calendar c = Calendar.getInstance();
   	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
   	c.add( Calendar.SECOND, nextDownloadDateTime );

		// Adds 1 so the result is 1-based, matching what setMonth expects.
		return c.get( Calendar.MONTH ) + 1;
	}

	public boolean setMonth( int m )
	{
		if( m != month )
		{
			month = m;
			return true;
		}

		return false;
	}

	public int getDay()
	{
		Calendar c = Calendar.getInstance();
   	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
   	c.add( Calendar.SECOND, nextDownloadDateTime );

		return c.get( Calendar.DATE );
	}

	public boolean setDay( int d )
	{
		if( d != day )
		{
			day = d;
			return true;
		}

		return false;
	}

	public int getHour()
	{
		Calendar c = Calendar.getInstance();
   	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
   	c.add( Calendar.SECOND, nextDownloadDateTime );

		return c.get( Calendar.HOUR_OF_DAY );
	}

	public boolean setHour( int h )
	{
		if( h != hour )
		{
			hour = h;
			return true;
		}

		return false;
	}

	public int getMinute()
	{
		Calendar c = Calendar.getInstance();
   	c.set( 1970, 0, 1, 0, 0, 0 );  // month 0 = January
   	c.add( Calendar.SECOND, nextDownloadDateTime );

		return c.get( Calendar.MINUTE );
	}

	public boolean setMinute( int m )
	{
		if( m != minute )
		{
			minute = m;
			return true;
		}

		return false;
	}

} // class UrlBlockingService

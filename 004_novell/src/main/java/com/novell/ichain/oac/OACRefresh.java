/*
 * Runs a background thread that reloads the shared protected-resource data every few minutes, and
 * offers a command-line client that asks a running server to do the same. The data object comes
 * from setResourceData, which OACProcessor.initOACParameters calls once the configuration is read.
 * That call must come before the first refresh, or refresh only logs a message. The thread sleeps
 * first and then calls the static refresh. main reads the server port from the same properties
 * file and sends a refresh command over a socket to the local host.
 */
package com.novell.ichain.oac;

import com.novell.utility.ini.IniProfile;
import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import netscape.ldap.LDAPException;

/**
 * Scheduled refresher.<br>
 * Dynamically refresh the in-memory list of protected resources.
 */
class OACRefresh extends Thread
{
  private final static String ID = "OACRefresh";
  private final static String NAME = "OACRefresh";
  
  static   Tracer        tracer = Tracer.getTracer(ID, NAME);

  /**
   * Static, so every thread and the static refresh share one instance; it stays null until
   * setResourceData is called.
   */
  static ResourceData    resourceData = null;

  // ---------------------------------------------------------------------------
  /**
   * Refresh time interval in minutes.
   */
  // ---------------------------------------------------------------------------
  protected int interval;

	// ---------------------------------------------------------------------------
	/**
	 * Creates an instance of OACRefresh.
	 */
	// ---------------------------------------------------------------------------
	public OACRefresh(int minutes) 
	{
		interval = minutes;
	}

  // ---------------------------------------------------------------------------
  /**
   * Sets the resource data for all threads.
   *
   * @param data   The resource data.
   */
  // ---------------------------------------------------------------------------
  public static void setResourceData( ResourceData  data )
  {
	 resourceData    = data;
  }

	// ---------------------------------------------------------------------------
	/**
	 * Refresh list.
	 *
	 * @exception netscape.ldap.LDAPException
	 */
	// ---------------------------------------------------------------------------
	public static void refresh() 
		throws LDAPException
	{
	  if( resourceData == null )
	  {
		tracer.out( Tracer.BRIEF,
		"Protected resources refresh failed: resource data is not initialized" );
		return;
	  }

	  // Reloads the data with no arguments, unlike the first load in OACProcessor, which passes
	  // the OAC properties.
	  resourceData.init();
	  tracer.out(Tracer.DEBUG5, "Refreshed Protected Resource data");
	}

	// ---------------------------------------------------------------------------
	/**
	 * Refreshes the resource data every "interval" minutes until a refresh fails.
	 *
	 * @see java.lang.Runnable#run()
	 */
	// ---------------------------------------------------------------------------
	public void run() 
	{
		// Converts minutes to milliseconds; the default of 180 gives 10,800,000. Any value above
		// 35791 overflows int.
		int timeToSleep = interval * 60 * 1000;

		try 
		{
			// The first refresh happens one full interval after start. An interrupt skips that
			// round's refresh, and the loop then sleeps a full interval again.
			while (true)
			{
				try 
				{
					Thread.sleep(timeToSleep);
					refresh();
				} 
				catch (InterruptedException ie) 
				{
					tracer.out(Tracer.BRIEF, "Refresh thread interrupted");
				}
			}
		} 
		catch (LDAPException lde) 
		{
			// This catch is outside the loop, so the first refresh that throws LDAPException ends
			// the thread for good.
			tracer.out(Tracer.BRIEF,
             "Protected resources refresh failed " + lde, lde);
		}
	}

  // ---------------------------------------------------------------------------
  /**
   * Sends a refresh command to the OAC server running on the local host and 
   * prints its reply.
   * @param args Not used.
   */
  // ---------------------------------------------------------------------------
  public static void main(String[] args) 
  {
    String     propFileName;
    InputStream in;

    int portNumber = OACFactory.DEFAULT_OAC_SERVER_PORT;

    // Uses the same rule as OACFactory's static block: a non-empty system property becomes a
    // classpath resource with a leading slash, and an empty or absent one falls back to
    // "/oac.properties".
    propFileName = System.getProperty(OACFactory.OAC_PROPERTY_FILE);

    // If there is no property file name specified than use the default.
    if( propFileName != null )
    {
      if( propFileName.length() != 0 )
      {
       propFileName = "/"+propFileName;
      }
      else
      {
       propFileName = OACFactory.OAC_PROPERTY_FILENAME;
      }
    }
    else
    {
      propFileName = OACFactory.OAC_PROPERTY_FILENAME;
    }

    in = tracer.getClass().getResourceAsStream(propFileName);

    if (in == null)
    {
      System.out.println("File not found: "+propFileName);
      return;
    }

    IniProfile profile = null;
    try
    {
       profile = new IniProfile(in);
    } 
    catch (IOException ioe)
    {
      System.out.println("Error while accessing "+propFileName+": "
         + ioe.getMessage());
      return;
    }
    catch (ParseException pe)
    {
      System.out.println("Error in "+propFileName+": "+pe.getMessage());
      return;
    }

    // Looks up "Server Port" in the "[OAC]" section. If the key is absent, 4444 is kept; a value
    // that can't be parsed ends the client.
    String val = profile.getStringValue(OACFactory.OAC_FACTORY_NAME,
                                        OACFactory.OAC_SERVER_PORT, null);
    if (val != null)
      {
      try
         {
         portNumber = Integer.parseInt(val);
      } 
      catch (NumberFormatException nfe)
      {
        System.out.println("Could not read object-level access " +
                "control port number: "+val);
        return;
      }
    }

    InetAddress clientAddress = null;

    try 
    {
      clientAddress = InetAddress.getLocalHost();
      Socket socket = new Socket(clientAddress, portNumber);
      try
      {
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
      BufferedReader in1 = new BufferedReader
                          (new InputStreamReader(socket.getInputStream()));

      // Sends two lines in this order, a "0" line and then the command text, which begins with a
      // space. Only the first reply line is read and printed.
      out.println("0");
      out.println(OACFactory.REFRESH_COMMAND);

      String inputLine;

      inputLine = in1.readLine();
      System.out.println(inputLine);
      }
      finally
      {
        // Closes the socket even if writing or reading throws.
        socket.close();
      }
    } 
    catch (UnknownHostException e) 
    {
      System.out.println("Could not find host: "+clientAddress);
    }
    catch (IOException e) 
    {
      System.out.println("IOException while connecting to server: "+e);
    }
  }
}

package com.novell.ichain.oac;

import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import netscape.ldap.LDAPException;

/**
 * Entry point for the object-level access control (OAC) server.
 * 
 * <br><br>
 * The configuration is read from an INI-style properties file ("/oac.properties" unless the
 * "OACPropName" system property names another one). The "[OAC]" section holds the settings of
 * the OAC server itself, such as delimiters, server port, worker count and refresh time. Every
 * other section describes a parameter handler and names its implementing class with "Class Name".
 */
public class OACFactory
{
  public final static String INITIAL_CONTEXT_FACTORY   = "Initial Context Factory";
  public final static String ISO_OBJECT_NAME_PARAM     = "ISO Object Name";
  public final static String PROVIDER_URL              = "Provider URL";
  public final static String PORT                      = "Port";
  public final static String SECURITY_PRINCIPAL        = "Security Principal";
  public final static String SECURITY_CREDENTIALS      = "Security Credentials";
  public final static String SECURITY_AUTHENTICATION   = "Security Authentication";
  public final static String CLIENT_CERTIFICATE_FILE   = "Client Certificate File";
  public final static String OAC_PROPERTY_FILE         = "OACPropName";
  public final static String OAC_SERVER_PORT           = "Server Port";
  public final static String OAC_WORKER_COUNT          = "Worker Count";
  public final static String OAC_FACTORY_NAME          = "OAC";
  public final static String OAC_REFRESH_TIME          = "Refresh Time";
  public final static String CLASS_NAME_TEXT           = "Class Name";
  public final static String PARAM_DELIMITER           = "Parameter Delimiter";
  public final static String PARAM_VALUE_DELIMITER     = "Parameter/Value Delimiter";
  public final static String VALUE_DELIMITER           = "Value Delimiter";

  final static public String DEFAULT_SECURITY_AUTHENTICATION = "simple";

  /**
   * Default port that the Object Access Control Server is taking inputs on.
   */
  final static public int    DEFAULT_OAC_SERVER_PORT = 4444;
  private     static int    oacServerPort           = DEFAULT_OAC_SERVER_PORT;
  final static public int    DEFAULT_LDAP_PORT       = 389;
  final static public int    DEFAULT_LDAP_SSL_PORT   = 636;
  private final static int   DEFAULT_OAC_WORKERS_COUNT = 16;
  private     static int   oacWorkerCount           = DEFAULT_OAC_WORKERS_COUNT;
  private final static String DEFAULT_PARAM_DELIMITER = "&";
  /**
   * Null until initOACFactory runs. buildParamList appends these, so it must not run before then.
   */
  public        static String paramDelimiter;

  private final static String DEFAULT_PARAM_VALUE_DELIMITER = "=";
  public        static String paramValueDelimiter;

  private final static String DEFAULT_VALUE_DELIMITER       = ",";
  public        static String valueDelimiter;

  private final static int    DEFAULT_REFRESH_TIME = 180;
  /**
   * In minutes, as OACRefresh expects; 180 means a refresh every three hours.
   */
  public        static int    refreshTime          = DEFAULT_REFRESH_TIME;

  /**
   * OACRefresh.main sends this as is, leading space included, as the line after "0".
   */
  public static final String REFRESH_COMMAND = " REFRESH";


  private final static String ID = "iChainOAC";
  private final static String NAME = "iChain Object Access Control";
  static Tracer tracer = Tracer.getTracer(ID, NAME);

  // Defaults for the configuration properties.
  public static final String OAC_PROPERTY_FILENAME = "/oac.properties";
  private static String propFileName = null;
  public static final String NAS_FILENAME = "SYS:\\etc\\proxy\\appliance\\config\\user\\current.nas";

  static
  {
    // The name is a classpath resource. For example, "custom.properties" becomes
    // "/custom.properties", and an empty value falls back to the default.
    propFileName = System.getProperty(OAC_PROPERTY_FILE);

    // If there is no property file name specified than use the default.
    if( propFileName != null )
    {
      if( propFileName.length() != 0 )
      {
       // The leading slash makes the lookup start at the classpath root instead of the package of
       // the class doing the lookup.
       propFileName = "/"+propFileName;
      }
      else
      {
       propFileName = OAC_PROPERTY_FILENAME;
      }
    }
    else
    {
      propFileName = OAC_PROPERTY_FILENAME;
    }

  }

  private OACFactory() {}

  // ---------------------------------------------------------------------------
  /**
   * Sets up the Object Access Control Factory. Loads the OAC parameters from 
   * the properties file and reads the delimiters, refresh time, server port 
   * and worker count from them.
   * 
   */
  // ---------------------------------------------------------------------------
  public static void initOACFactory() 
     throws FileNotFoundException, IOException, ParseException, LDAPException
  {
    // Fills the properties read below from the [OAC] section, registers the handlers and loads the
    // resource data. It must run before any delimiter or number is read.
    OACProcessor.initOACParameters(propFileName);
	Properties props = OACProcessor.getOACProperties();
    paramDelimiter      = props.getProperty(PARAM_DELIMITER,      DEFAULT_PARAM_DELIMITER);
    paramValueDelimiter = props.getProperty(PARAM_VALUE_DELIMITER, DEFAULT_PARAM_VALUE_DELIMITER);
    valueDelimiter      = props.getProperty(VALUE_DELIMITER,      DEFAULT_VALUE_DELIMITER);

  	// Parse refresh time
  	String tmp = props.getProperty(OAC_REFRESH_TIME);
  	// Any integer is taken as is. A malformed value is only logged, and the previous value stays.
  	if (tmp != null)
  	{
  		try
  		{
  		  refreshTime = Integer.parseInt(tmp);
  		}
  		catch (NumberFormatException e)
  		{
  	    tracer.out(Tracer.BRIEF, "OACFactory.initOACFactory() failed to " +
  	                  "parse OAC_REFRESH_TIME '" + tmp + "'" + e, e);
  		}
  	}

  	// parse server port number

  	tmp = props.getProperty(OAC_SERVER_PORT);
  	if (tmp != null)
  	{
  		try
  		{
  		  oacServerPort = Integer.parseInt(tmp);
  		}
  		catch (NumberFormatException e)
  		{
  	    tracer.out(Tracer.BRIEF, "OACFactory.initOACFactory() failed to parse OAC_SERVER_PORT '" + 
  	                  tmp + "'" + e, e);
  		}
  	}

    tracer.out(Tracer.DEBUG5, "OACFactory.initOACFactory() oacServerPort set to " + oacServerPort);


  	// parse worker count
  	tmp = props.getProperty(OAC_WORKER_COUNT);
  	if (tmp != null)
  	{
  		try
  		{
  		  oacWorkerCount = Integer.parseInt(tmp);
  		}
  		catch (NumberFormatException e)
  		{
  	    tracer.out(Tracer.BRIEF, "OACFactory.initOACFactory() failed to parse OAC_WORKER_COUNT '" + 
  	                  tmp + "'" + e, e);
  		}
  	}
    tracer.out(Tracer.DEBUG5, "OACFactory.initOACFactory() oacWorkerCount set to " + oacWorkerCount);
  }

  // ---------------------------------------------------------------------------
  /**
   * Creates and initializes an OACProcessor.
   * 
   * @exception java.lang.ClassNotFoundException
   * @exception java.lang.InstantiationException
   * @exception java.lang.IllegalAccessException
   * @return The initialized OACProcessor.
   */
  // ---------------------------------------------------------------------------
  public static OACProcessor createOACProcessor() 
    throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
	// Each call builds new handler instances from the registered handler data, so initOACFactory
	// must have run first.
	OACProcessor oacProcessor = new OACProcessor();
    oacProcessor.init();

    return oacProcessor;
  }

  // ---------------------------------------------------------------------------
  /**
   * Initializes the factory and starts the refresh thread and the OAC server.
   * 
   * @param args Not used by this function.
   */
  // ---------------------------------------------------------------------------
  public static void main(String[] args) 
  {
    try 
    {
        // This must come first: it hands the resource data to OACRefresh, and it sets the
        // interval, port and worker count used below.
        initOACFactory();

        OACRefresh refreshThread = new OACRefresh(refreshTime);
        refreshThread.start();

    	// If this fails, the refresh thread started above keeps running while the failure is
    	// logged.
    	OACServer   oacServer    = new OACServer(oacServerPort, oacWorkerCount);
    	oacServer.start();
        tracer.out(Tracer.BRIEF, "OAC Server started .....");
    } 
    catch (Exception e) 
    {
        tracer.out(Tracer.BRIEF,"initOACFactory failed " + e, e);
    }
  }
}

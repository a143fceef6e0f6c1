package com.novell.ichain.oac;

import com.novell.utility.ini.IniProfile;
import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import netscape.ldap.LDAPException;

/**
 * Builds the object access control parameter list for a resource.
 * 
 * <br><br>
 * The static part reads the OAC configuration and registers the parameter
 * handlers; missing connection settings are taken from the NAS file. Each
 * instance holds its own set of initialized parameter handlers.
 */
public class OACProcessor 
{
  private final static String ID = "OACProcessor";
  private final static String NAME = "OACProcessor";

  private final static int INITIAL_PARAM_BUFFER_SIZE = 200;
  
  static Tracer tracer = Tracer.getTracer(ID, NAME);

  /**
   * These are shared by every instance and filled by initOACParameters. Handler data is only
   * appended, so a second call registers each handler again.
   */
  static Vector        handlerData = new Vector();
  static ResourceData  resourceData = new ResourceData();
  static Properties    oacProperties = new Properties();

  /**
   * Null until init runs; buildParamList and deinit must not be called before then.
   */
  Vector paramHandlers = null;
  static ReadPropsNAS rp = new ReadPropsNAS();


  OACProcessor() { }

  // ---------------------------------------------------------------------------
  /**
   * Clean up any resources.
   */
  // ---------------------------------------------------------------------------
  void deinit() 
  {
	tracer.out(Tracer.DEBUG5, "(->)OACProcessor.deinit()");

	// deinitialize all parameter handlers
	for (int i=0, size=paramHandlers.size(); i<size; i++)
      ((ParamListProcessor)paramHandlers.elementAt(i)).deinit();

	tracer.out(Tracer.DEBUG5, "(<-)OACProcessor.deinit()");
  }

  // ---------------------------------------------------------------------------
  /**
   * Initialize the OACProcessor and all parameter handler plug-ins.<br>
   * Create/initialize parameter handlers.
   * 
   * @exception java.lang.ClassNotFoundException
   * @exception java.lang.InstantiationException
   * @exception java.lang.IllegalAccessException
   */
  // ---------------------------------------------------------------------------
  void init() 
    throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
	tracer.out(Tracer.DEBUG5, "(->)OACProcessor.init()");

	HandlerData oac = null;
    ParamListProcessor processor = null;
    int size = handlerData.size();

    paramHandlers = new Vector(size);

    for (int i = 0; i < size; i++)
    {
       oac = (HandlerData) handlerData.elementAt(i);
       // The class needs a public no-argument constructor. Every OACProcessor gets its own
       // instances, in section order. An exception stops the loop, and handlers already added stay
       // initialized.
       processor = (ParamListProcessor) Class.forName(oac.className).newInstance();
       processor.init(oac.properties);
       paramHandlers.addElement(processor);
    }

	tracer.out(Tracer.DEBUG5, "(<-)OACProcessor.init()");

  }

  // ---------------------------------------------------------------------------
  /**
   * Looks up the parameter elements for the given key, lets every parameter 
   * handler process them, and joins the processed elements into a parameter 
   * string using the configured delimiters.
   * @param resourceDN The value passed on to the parameter handlers.
   * @param uri The key used to look up the parameter elements.
   * @return The parameter string. Empty if there was no processed parameter.
   */
  // ---------------------------------------------------------------------------
  public String buildParamList(String resourceDN, String uri) 
  {
    // May be null. The handlers then receive null, and the result is an empty string.
    Vector retrievedData = resourceData.getParamElements(uri);

	// Handlers run in registration order on the same elements, so each sees what earlier ones
	// changed. Only elements marked processed are emitted.
	for (int i=0, size=paramHandlers.size(); i<size; i++)
      ((ParamListProcessor)paramHandlers.elementAt(i)).processParamElements(resourceDN, retrievedData);

    StringBuffer header = new StringBuffer(INITIAL_PARAM_BUFFER_SIZE);

    int size = (retrievedData == null) ?  0 : retrievedData.size();
    boolean first = true;
  
    for (int i=0; i < size; i++)
    {  
      ParamElement elem = (ParamElement)retrievedData.elementAt(i);
      
      if (! elem.getElementProcessed()) 
         continue;
         
      // The delimiter goes only between emitted elements, so skipped ones leave no empty entries.
      // With the default delimiters, a with "x" and "y z" followed by b with "1" gives
      // "a=x,y+z&b=1".
      if (first) 
         first = false;
      else
        header.append(OACFactory.paramDelimiter);        

      // URL-encode the parameter name unless it is the username or the pwd for HTTPBASIC auth
      String paramName = elem.getParamName();
      boolean urlEncoding = true;

      // For these two names, both the name and its values are appended unencoded, exactly as held.
      // All others go through URLEncoder.encode(String), which uses the platform default encoding.
      if ( (! paramName.equals("ICHAIN_UID")) && (! paramName.equals("ICHAIN_PWD")) )
         header.append(URLEncoder.encode(paramName));
      else
      {
    	 urlEncoding = false;
         header.append(paramName);
      }

      header.append(OACFactory.paramValueDelimiter);        

      // Values must be Strings, or the casts below fail. An element with no values yields "name=".
      Vector values = elem.getParamValues();
      int activeValues = values.size();
      boolean firstValue = true;
      for (int j=0; j<activeValues; j++)
      { 
        if (firstValue) 
          firstValue = false;
        else
          header.append(OACFactory.valueDelimiter);
          
        // only encode the value if it's not the username and the pwd in HTTPBASIC auth
        // Otherwise just add the value to the StringBuffer
        if (!urlEncoding)
          header.append((String)values.elementAt(j));
        else
          header.append(URLEncoder.encode((String)values.elementAt(j)));
      }
    }

	tracer.out(Tracer.DEBUG5, "Header data built, length " + header.length());

    return header.toString();
  }

  /**
   * Returns the object access control properties.
   *
   */
  static Properties getOACProperties()
  {
     return oacProperties;
  }  

  // ---------------------------------------------------------------------------
  /**
   * Reads the OAC configuration and registers the parameter handlers.<br>
   * Then initializes the resource data and hands it to the refresh class.
   *
   * @param propsFile The properties file.
   * @exception java.io.FileNotFoundException
   * @exception java.io.IOException
   * @exception com.novell.utility.ini.parser.ParseException
   * @exception netscape.ldap.LDAPException
   */
  // ---------------------------------------------------------------------------
  static void initOACParameters(String propsFile) 
    throws FileNotFoundException, IOException, ParseException, LDAPException
  {
	  
	tracer.out(Tracer.DEBUG5, "(->)OACProcessor.init() Using properties file "
      + propsFile);

	// Resolved through the Tracer class, so propsFile needs its leading slash to be found from the
	// classpath root.
	InputStream in = tracer.getClass().getResourceAsStream(propsFile);
    if (in != null) 
    {
      IniProfile profile;
      try
      {
        // Read the network information (if any) from NAS
        rp.getPropFromNAS(OACFactory.NAS_FILENAME);

        profile = new IniProfile(in);
      }
      finally
      {
        in.close();
      }
      Enumeration sections = profile.listSectionNames();
      String name;
      HandlerData oac=null;
      while (sections.hasMoreElements()) 
      {
        name = (String)sections.nextElement();
		// See if this section is the OAC Factory name.
        if (name.equalsIgnoreCase(OACFactory.OAC_FACTORY_NAME)) 
        {
		  buildOACProperties(profile, name, oacProperties);  
        }
		else
		{
        try
        {
          // A failing section is logged and skipped, and the remaining sections are still read.
          oac = buildHandlerData(profile, name);
        } 
        catch (Exception e) 
        {
		  tracer.out(Tracer.DEBUG5, "Failed to process config data for "
			+ name);
          continue;
        }

        handlerData.addElement(oac);
		tracer.out(Tracer.DEBUG5, "Successfully registered handler "
		  + name);
		}
      }
    } 
    else 
	{
	  tracer.out(Tracer.DEBUG5, "Failed to open resource file, "
        + propsFile);
      throw new FileNotFoundException(propsFile);
	}
    // Runs after all sections, so it sees the complete [OAC] settings. Without that section,
    // oacProperties stays empty.
    resourceData.init(oacProperties);

    // Give the refresh class access to the information.
    OACRefresh.setResourceData(resourceData);

	tracer.out(Tracer.DEBUG5, "(<-)OACProcessor.init()");
  }

	// ---------------------------------------------------------------------------
	/**
	 * Builds the handler data for a configuration section. Checks that the named 
	 * class implements ParamListProcessor and fills in missing connection settings 
	 * from the NAS file.
	 *
	 * @param profile  Contents of the configuration file.
	 * @param name Section of the configuration file.
	 * @exception java.lang.ClassNotFoundException
	 * @exception java.lang.InstantiationException
	 * @exception java.lang.IllegalAccessException
	 * @exception java.lang.NoSuchMethodException
	 * @return Description of parameters passed on to the object handler.
	 */
	// ---------------------------------------------------------------------------
	private static HandlerData buildHandlerData(IniProfile profile, String name)
		throws ClassNotFoundException, InstantiationException
			, IllegalAccessException, NoSuchMethodException
	{
	  Properties props      = new Properties();
	  String     className  = null;

	  Enumeration properties  = profile.listPropertyNames(name);
	  while (properties.hasMoreElements())
	  {
	    String  propName = (String) properties.nextElement();
	    String  propVal = profile.getStringValue(name, propName, null);
	    // Matched ignoring case and kept out of the handler properties. Other keys keep their
	    // spelling.
	    if (propName.equalsIgnoreCase(OACFactory.CLASS_NAME_TEXT))
	      className = propVal;
		else
	      props.put(propName, propVal);
	  }

	  // The caller treats this as a failed section and skips it.
	  if (className == null)
	    throw new ClassNotFoundException("");

	  // Instantiated only to check the interface. The object is discarded; init creates the
	  // instances actually used.
	  Object obj = Class.forName(className).newInstance();
	  if (!(obj instanceof ParamListProcessor))
	    throw new NoSuchMethodException("Interface ParamListProcessor not supported");
        	    
		Object defaultAuthType = null;
		Object defaultPort     = null;
		Object defaultCertFile = null;

        // NAS values only fill gaps. Authentication comes from NAS only when the section has none,
        // and only then is the NAS certificate file copied for "ssl".
        String authType   = props.getProperty(OACFactory.SECURITY_AUTHENTICATION);
        String authType2  = rp.getValue(OACFactory.SECURITY_AUTHENTICATION);
        if (authType == null)
        {
           if (authType2 != null)
              props.put(OACFactory.SECURITY_AUTHENTICATION, authType2);
           if (authType2 != null && authType2.equalsIgnoreCase("ssl"))
           {
              String clientCertFile = rp.getValue(OACFactory.CLIENT_CERTIFICATE_FILE);
              if (clientCertFile != null)
                 props.put(OACFactory.CLIENT_CERTIFICATE_FILE, clientCertFile);
           
           }
           authType = authType2;
        }
		Object myPort = props.getProperty(OACFactory.PORT);
		// The NAS port is taken only if the effective authentication equals the NAS one, ignoring
		// case. For example, with "simple" in the section and "ssl" in NAS, the NAS port is not
		// copied.
		if (myPort == null && authType2 != null && authType2.equalsIgnoreCase(authType)) 
		{
            Object port   = rp.getValue(OACFactory.PORT);
	        if (port != null)
	           props.put(OACFactory.PORT, port);
		}

        // These three are copied from NAS whenever they are missing, whatever the authentication.
        Object propObj   =props.getProperty(OACFactory.PROVIDER_URL);
		if (propObj == null) 
		{
            Object propVal   = rp.getValue(OACFactory.PROVIDER_URL);
	        if (propVal != null)
	    	   props.put(OACFactory.PROVIDER_URL, propVal);
		}

		propObj   =props.getProperty(OACFactory.SECURITY_PRINCIPAL);
		if (propObj == null) 
		{
            Object propVal   = rp.getValue(OACFactory.SECURITY_PRINCIPAL);
	    	if (propVal != null)
		       props.put(OACFactory.SECURITY_PRINCIPAL, propVal);
		}

		propObj = props.getProperty(OACFactory.SECURITY_CREDENTIALS);
		if (propObj == null) 
		{
     		Object propVal = rp.getValue(OACFactory.SECURITY_CREDENTIALS);
	    	if (propVal != null)
	    	  props.put(OACFactory.SECURITY_CREDENTIALS, propVal);
		}

	  HandlerData retval = new HandlerData(className, props);
	  return retval;
	}

	// ---------------------------------------------------------------------------
	/**
	 * Reads the properties of the OAC section into the given properties and fills 
	 * in missing connection settings, such as authentication, certificate file and 
	 * port, from the NAS file.
	 *
	 * @param profile  Contents of the configuration file.
	 * @param name Section of the configuration file.
	 * @param props The properties to fill.
	 */
	// ---------------------------------------------------------------------------
	private static void buildOACProperties(IniProfile profile, String name, Properties props)
	{
	  String  propName = null;
	  String  propVal  = null;
      Enumeration properties  = profile.listPropertyNames(name);
      while (properties.hasMoreElements())
      {
        propName = (String) properties.nextElement();
        propVal = profile.getStringValue(name, propName, null);
        // Written into the shared oacProperties, so a second section named OAC in another case
        // overwrites matching keys.
        props.put(propName, propVal);
      }
        	    
		Object defaultAuthType = null;
		Object defaultPort     = null;
		Object defaultCertFile = null;

        // Same gap-filling rules as for handler sections, plus ISO Object Name.
        String authType   = props.getProperty(
                                OACFactory.SECURITY_AUTHENTICATION
                            );
        String authType2  = rp.getValue(
                                OACFactory.SECURITY_AUTHENTICATION
                            );

        if (authType == null)
        {
           if (authType2 != null)
              props.put(OACFactory.SECURITY_AUTHENTICATION, authType2);
           if (authType2 != null && authType2.equalsIgnoreCase("ssl"))
           {
              String clientCertFile = rp.getValue(
                                          OACFactory.CLIENT_CERTIFICATE_FILE
                                      );
              if (clientCertFile != null)
                 props.put(
                     OACFactory.CLIENT_CERTIFICATE_FILE, clientCertFile);
           }
           authType = authType2;
        }

		Object myPort = props.getProperty(OACFactory.PORT);
		if (myPort == null && authType2 != null && authType2.equalsIgnoreCase(authType)) 
		{
            Object port   = rp.getValue(OACFactory.PORT);
	        if (port != null)
	           props.put(OACFactory.PORT, port);
		}

        Object propObj   =props.getProperty(OACFactory.ISO_OBJECT_NAME_PARAM);
		if (propObj == null) 
		{
        	propVal   = rp.getValue(OACFactory.ISO_OBJECT_NAME_PARAM);
		   	if (propVal != null)
			   props.put(OACFactory.ISO_OBJECT_NAME_PARAM, propVal);
		}

        propObj   =props.getProperty(OACFactory.PROVIDER_URL);
		if (propObj == null) 
		{
            propVal   = rp.getValue(OACFactory.PROVIDER_URL);
	        if (propVal != null)
	    	   props.put(OACFactory.PROVIDER_URL, propVal);
		}

		propObj   =props.getProperty(OACFactory.SECURITY_PRINCIPAL);
		if (propObj == null) 
		{
            propVal   = rp.getValue(OACFactory.SECURITY_PRINCIPAL);
	    	if (propVal != null)
		       props.put(OACFactory.SECURITY_PRINCIPAL, propVal);
		}

		propObj = props.getProperty(OACFactory.SECURITY_CREDENTIALS);
		if (propObj == null) 
		{
     		propVal = rp.getValue(OACFactory.SECURITY_CREDENTIALS);
	    	if (propVal != null)
	    	props.put(OACFactory.SECURITY_CREDENTIALS, propVal);
		}
	}
}

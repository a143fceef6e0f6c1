package com.novell.ichain.oac;

import com.novell.utility.ini.IniProfile;
import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import netscape.ldap.LDAPException;

/**
 * Builds the parameter list for a protected resource. The handler data, resource data and
 * properties are static and shared. Each instance keeps its own processors, created from the
 * handler data.
 */
public class OACProcessor {

    private static final String ID = "OACProcessor";
    private static final String NAME = "OACProcessor";

    /**
     * Initial parameter buffer size for the header. This may be adjusted for performance.
     */
    private static final int INITIAL_PARAM_BUFFER_SIZE = 200;

    static Tracer tracer = Tracer.getTracer(ID, NAME);

    /**
     * initOACParameters fills this with one entry per handler section that was built without
     * error. Entries are only appended, never removed.
     */
    static Vector handlerData = new Vector();
    static ResourceData resourceData = new ResourceData();

    /**
     * OAC Property file parameters
     */
    static Properties oacProperties = new Properties();

    /**
     * This stays null until init runs, so deinit and buildParamList must only be called after
     * init.
     */
    Vector paramHandlers = null;

    /**
     * readpropsnas class to read data from nas file.
     */
    static ReadPropsNAS rp = new ReadPropsNAS();

    OACProcessor() {
    }

    /**
     * Frees any resources held by the parameterpropessors.
     */
    void deinit() {

        tracer.out(Tracer.DEBUG5, "(->)OACProcessor.deinit()");

        int count = paramHandlers.size();

        for (int i = 0; i < count; i++) {

            ParamListProcessor paramListProcessor =
                (ParamListProcessor) paramHandlers.elementAt(i);

            // The return codes of the processors' init and deinit are ignored.
            paramListProcessor.deinit();
        }

        tracer.out(Tracer.DEBUG5, "(<-)OACProcessor.deinit()");
    }

    /**
     * Creates the different parameterlistprocessors to be registers and initializes
     * them with their appropriate properties.
     */
    void init() throws ClassNotFoundException,
                                               InstantiationException,
                                               IllegalAccessException {

        tracer.out(Tracer.DEBUG5, "(->)OACProcessor.init()");

        int count = handlerData.size();

        paramHandlers = new Vector(count);

        for (int i = 0; i < count; i++) {

            HandlerData handler = (HandlerData) handlerData.elementAt(i);

            // Create an instance of the class thru reflection. to prevent name
            // clash, declare class type as Class
            Class paramListProcessorClass = Class.forName(handler.className);

            // The class needs a public no-argument constructor. Exceptions propagate to the
            // caller, so one bad class stops the whole init.
            ParamListProcessor paramListProcessor =
                    (ParamListProcessor) paramListProcessorClass.newInstance();

            paramListProcessor.init(handler.properties);
            paramHandlers.addElement(paramListProcessor);
        }

        tracer.out(Tracer.DEBUG5, "(<-)OACProcessor.init()");

    }

    /**
     * Lets each registered ParamListProcessor fill in the parameter elements of the
     * given resource for the user.
     *
     * It then returns the formatted parameter list as a string.
     */
    public String buildParamList(String userDN, String userPWD,
                                 String resourceName) {

        Vector paramElements;

        // This may be null. The handlers still receive it, and the loop below treats null as an
        // empty list.
        paramElements = resourceData.getParamElements(resourceName);

        int count = paramHandlers.size();

        for (int i = 0; i < count; i++) {
            ParamListProcessor listProcessor =
                    (ParamListProcessor) paramHandlers.elementAt(i);

            // Only ParamListProcessorII handlers are given the password; others receive just the
            // DN.
            if ( listProcessor instanceof ParamListProcessorII) {
                ((ParamListProcessorII) listProcessor).processParamElements(userDN, userPWD, paramElements);
                }
            else
                listProcessor.processParamElements(userDN, paramElements);

        }

        // Build the parameter list from contents of the cred

        StringBuffer buffer = new StringBuffer(INITIAL_PARAM_BUFFER_SIZE);

        // Loop thru the cred

        count = paramElements == null ? 0 : paramElements.size();
        boolean firstTime = true;

        for (int i = 0; i < count; i++) {

            // If the element has not been processed, then skip it

            ParamElement element = (ParamElement)paramElements.elementAt(i);

            // Only elements a handler marked as processed are written. If none are marked, the
            // result is "".
            if (!element.getElementProcessed()) {
                continue;
            }

            // Not the first time thru so append a delimiter

            if (firstTime) {
                firstTime = false;
            } else {
                // The delimiter goes before every written element except the first. With the
                // defaults, two elements give "a=1&b=2".
                buffer.append(OACFactory.paramDelimiter);
            }

            // Get the values associated with the param name

            String curParamName = element.getParamName();

            boolean header = false;

            // The ICHAIN_UID and ICHAIN_PWD values are appended without escaping or encoding.
            // Every other value is escaped or URL-encoded below.
            if (curParamName.equals("ICHAIN_UID") || curParamName.equals("ICHAIN_PWD")) {

                buffer.append(curParamName);
                header = true;

            } else {
                buffer.append(curParamName);
            }

            // Append the parameter/value delimeter

            buffer.append(OACFactory.paramValueDelimiter);
            Vector values = element.getParamValues();
            // An element with no values still produces "name=".
            int size = values.size();
            boolean putDelim = false;

            for (int j = 0; j < size; j++) {
                if (!putDelim) {
                    putDelim = true;
                } else {
                    // Multiple values are joined with the value delimiter; with the defaults this
                    // gives "a=1,2".
                    buffer.append(OACFactory.valueDelimiter);
                }
                if (header) {
                    buffer.append((String)values.elementAt(j));
                } else {
                    /*
                     * encode the values to avoid conflicts with delimiters.
                     */
                    if ( resourceData.getResourceEntry(resourceName).isCustomHdr())
                        buffer.append(escHdr((String)values.elementAt(j)));
                    else{
                        try{
                            buffer.append(
                                myURLEncoder.encode((String)values.elementAt(j),
                                                    "UTF-8"));
                        }catch(UnsupportedEncodingException uee){
                            // On failure only a stack trace is printed. The value is dropped, but
                            // the delimiter before it has already been written.
                            uee.printStackTrace();
                        }
                    }
                }
            }

        }
        // The header may carry the user's password, so only its length is traced
        tracer.out(Tracer.DEBUG5, "Header data length is : " + buffer.length());
        return buffer.toString();
    }
    
    /**
     * Escapes '%' together with the default delimiters '&' and '='; every other character, ','
     * included, is copied as is. Each character is handled once, so nothing is escaped twice:
     * "a=b&c%" becomes "a%3Db%26c%25".
     */
    private static String escHdr( String str)
    {
        StringBuffer   out = new StringBuffer(str.length());
        
        for ( int i = 0; i < str.length(); i++)
        {
            int    c = str.charAt(i);
            
            switch ( c)
            {
                case '%':
                    out.append( "%25");
                    break;
                    
                case '&':
                    out.append( "%26");
                    break;
                    
                case '=':
                    out.append( "%3D");
                    break;
                    
                default:
                    out.append( (char)c);
            }
        }
        
        return out.toString();
    }

    // debugging
    private static String byteToHex( byte b) {
      char hexDigit[] = {
         '0', '1', '2', '3', '4', '5', '6', '7',
         '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
      };
      char[] array = { hexDigit[(b >> 4) & 0x0f], hexDigit[b & 0x0f] };
      return(new String(array));
   }

    /**
     * Gets the read-only OAC properties.
     */
    static Properties getOACProperties() {
        // This returns the shared instance itself, so changes made by a caller are seen by every
        // reader.
        return oacProperties;
    }

    /**
     * Reads the OAC properties file and the NAS file, builds the OAC properties and
     * registers the data of each parameter list handler section.
     */
    static void initOACParameters(String propFileName) throws FileNotFoundException,
                                                             IOException,
                                                             ParseException,
                                                             LDAPException {

        tracer.out(Tracer.DEBUG5,
                "(->)OACProcessor.init()" + " Using properties file " +
                propFileName);

        // A missing file throws FileNotFoundException before the NAS file is read or any section
        // is parsed.
        InputStream in = tracer.getClass().getResourceAsStream(propFileName);

        if (in == null) {

            tracer.out(Tracer.DEBUG5, "Failed to open resource file, " +
                    propFileName);

            throw new FileNotFoundException(propFileName);
        }

        /* start reading from NAS */

        IniProfile profile;
        try {
            rp.getPropFromNAS(OACFactory.NAS_FILENAME);

            profile = new IniProfile(in);
        } finally {
            in.close();
        }

        // Loop though the sections

        Enumeration sections = profile.listSectionNames();

        while (sections.hasMoreElements()) {

            String sectionName = (String)sections.nextElement();

            // The "OAC" section name is matched case-insensitively. Every other section is treated
            // as a parameter list handler.
            if (sectionName.equalsIgnoreCase(OACFactory.OAC_FACTORY_NAME)) {

                buildOACProperties(profile, sectionName, oacProperties);

            } else {

                // Otherwise, the section must be for a parameter list handler

                try {

                    // A section with no class name, an unknown class, or a class that is not a
                    // ParamListProcessor is only traced and skipped. Startup continues without
                    // that handler.
                    HandlerData handler = buildHandlerData(profile,
                            sectionName);

                    // Store the handler data for later processing

                    handlerData.addElement(handler);

                    tracer.out(Tracer.DEBUG5, "Successfully registered handler " +
                            sectionName);

                } catch (Exception e) {

                    // Log the failure

                    tracer.out(Tracer.DEBUG5, "Failed to process config data for " +
                            sectionName);
                }
            }
        }

        // This runs after every section is read, so the resource data sees the complete OAC
        // properties. The refresh thread later re-initialises this same object.
        resourceData.init(oacProperties);
        OACRefresh.setResourceData(resourceData);

        tracer.out(Tracer.DEBUG5, "(<-)OACProcessor.init()");
    }

    /**
     * Builds a parameterlisthandler.  For each property in the configuration file for a
     * parameterlisthandler, place it into a local variable which will then be passed to the
     * init method of the parameterhandlers.
     */
    private static HandlerData buildHandlerData(IniProfile profile,
                                                String paramHandlerName) throws ClassNotFoundException,
                                                                                InstantiationException,
                                                                                IllegalAccessException,
                                                                                NoSuchMethodException {

        Properties properties = new Properties();

        String className = null;

        Enumeration propertyEnum = profile.listPropertyNames(paramHandlerName);

        while (propertyEnum.hasMoreElements()) {

            String propertyName = (String)propertyEnum.nextElement();
            String value = profile.getStringValue(paramHandlerName, propertyName,
                    null);

            // "Class Name" is matched case-insensitively and kept out of the handler's properties.
            // If it appears more than once, the last one enumerated wins.
            if (propertyName.equalsIgnoreCase(OACFactory.CLASS_NAME_TEXT)) {
                className = value;
            }
            else {
                properties.put(propertyName, value);
            }
        }

        if (className == null) {
            // The caller catches this exception and skips the section.
            throw new ClassNotFoundException("");
        }

        // Create an instance of the class thru reflection. to prevent name
        // clash, declare class type as Class
        Class paramClass = Class.forName(className);

        // Derived class must implement the ParamListProcessor interface.

        Object paramObj = paramClass.newInstance();

        // This instance serves only as a type check and is discarded. init creates the working
        // instances later.
        if (!(paramObj instanceof ParamListProcessor)) {
            throw new NoSuchMethodException(
                    "Interface ParamListProcessor not supported");
        }

        String rpVal = null;
        String authProfSecVal = null;
        String propVal = null;

        // Put the Security Authentication
        propVal = properties.getProperty(OACFactory.SECURITY_AUTHENTICATION);
        authProfSecVal = rp.getValue(OACFactory.SECURITY_AUTHENTICATION);

        // Values from the NAS file are used only when the section has none of its own. The client
        // certificate is copied only when the section has no authentication and the NAS value is
        // "ssl", matched case-insensitively.
        if (propVal == null) {

            if (authProfSecVal != null) {
                properties.put(OACFactory.SECURITY_AUTHENTICATION, authProfSecVal);
            }

            // If Security Authentication is ssl then put client certificate in
            // property list if neccesary
            if (authProfSecVal != null && authProfSecVal.equalsIgnoreCase("ssl")) {
                rpVal = rp.getValue(OACFactory.CLIENT_CERTIFICATE_FILE);
                if (rpVal != null) {
                    properties.put(OACFactory.CLIENT_CERTIFICATE_FILE, rpVal);
                }
            }

            // Reassign the propVal with the value of authProfSecVal
            propVal = authProfSecVal;

        }

        // Put the port property if it is missing
        if ((properties.getProperty(OACFactory.PORT) == null) &&
            (authProfSecVal != null && (authProfSecVal.equalsIgnoreCase(propVal)))) {
            rpVal = rp.getValue(OACFactory.PORT);
            if (rpVal != null) {
                properties.put(OACFactory.PORT, rpVal);
            }
        }

        // The remaining fallbacks apply unconditionally: a value in the section always wins over
        // the NAS value.
        if (properties.getProperty(OACFactory.PROVIDER_URL) == null) {
            rpVal = rp.getValue(OACFactory.PROVIDER_URL);
            if (rpVal != null) {
                properties.put(OACFactory.PROVIDER_URL, rpVal);
            }
        }

        if (properties.getProperty(OACFactory.SECURITY_PRINCIPAL) == null) {
            rpVal = rp.getValue(OACFactory.SECURITY_PRINCIPAL);
            if (rpVal != null) {
                properties.put(OACFactory.SECURITY_PRINCIPAL, rpVal);
            }
        }

        if (properties.getProperty(OACFactory.SECURITY_CREDENTIALS) == null) {
            rpVal = rp.getValue(OACFactory.SECURITY_CREDENTIALS);
            if (rpVal != null) {
                properties.put(OACFactory.SECURITY_CREDENTIALS, rpVal);
            }
        }

        return new HandlerData(className, properties);
    }


    /**
     * Builds the global and the connection properties used to initialize the properties.
     *
     * Missing connection properties are taken from the NAS file. Validation and error
     * detection during the parsing of the OAC Factory section is minimal.
     */
    private static void buildOACProperties(IniProfile profile,
                                           String sectionName,
                                           Properties properties) {

        Enumeration propertyEnum = profile.listPropertyNames(sectionName);

        // Read the configuration  file

        while (propertyEnum.hasMoreElements()) {
            String propertyName = (String)propertyEnum.nextElement();
            String value = profile.getStringValue(sectionName, propertyName, null);
            properties.put(propertyName, value);
        }

        String rpVal = null;
        String authProfSecVal = null;
        String propVal = null;

        // Put the Security Authentication
        propVal = properties.getProperty(OACFactory.SECURITY_AUTHENTICATION);
        // The authentication, certificate and port fallbacks follow the same rules as in
        // buildHandlerData.
        authProfSecVal = rp.getValue(OACFactory.SECURITY_AUTHENTICATION);

        if (propVal == null) {

            if (authProfSecVal != null) {
                properties.put(OACFactory.SECURITY_AUTHENTICATION, authProfSecVal);
            }

            // If Security Authentication is ssl then put client certificate in
            // property list if neccesary
            if (authProfSecVal != null && authProfSecVal.equalsIgnoreCase("ssl")) {
                rpVal = rp.getValue(OACFactory.CLIENT_CERTIFICATE_FILE);
                if (rpVal != null) {
                    properties.put(OACFactory.CLIENT_CERTIFICATE_FILE, rpVal);
                }
            }

            // Reassign the propVal with the value of authProfSecVal
            propVal = authProfSecVal;

        }

        // Put the port property if it is missing
        if ((properties.getProperty(OACFactory.PORT) == null) &&
            (authProfSecVal != null && (authProfSecVal.equalsIgnoreCase(propVal)))) {
            rpVal = rp.getValue(OACFactory.PORT);
            if (rpVal != null) {
                properties.put(OACFactory.PORT, rpVal);
            }
        }

        // The ISO object name falls back to the NAS file only for the OAC section, never for
        // handler sections.
        if (properties.getProperty(OACFactory.ISO_OBJECT_NAME_PARAM) == null) {
            rpVal = rp.getValue(OACFactory.ISO_OBJECT_NAME_PARAM);
            if (rpVal != null) {
                properties.put(OACFactory.ISO_OBJECT_NAME_PARAM, rpVal);
            }
        }

        if (properties.getProperty(OACFactory.PROVIDER_URL) == null) {
            rpVal = rp.getValue(OACFactory.PROVIDER_URL);
            if (rpVal != null) {
                properties.put(OACFactory.PROVIDER_URL, rpVal);
            }
        }

        if (properties.getProperty(OACFactory.SECURITY_PRINCIPAL) == null) {
            rpVal = rp.getValue(OACFactory.SECURITY_PRINCIPAL);
            if (rpVal != null) {
                properties.put(OACFactory.SECURITY_PRINCIPAL, rpVal);
            }
        }

        if (properties.getProperty(OACFactory.SECURITY_CREDENTIALS) == null) {
            rpVal = rp.getValue(OACFactory.SECURITY_CREDENTIALS);
            if (rpVal != null) {
                properties.put(OACFactory.SECURITY_CREDENTIALS, rpVal);
            }
        }

    }
}

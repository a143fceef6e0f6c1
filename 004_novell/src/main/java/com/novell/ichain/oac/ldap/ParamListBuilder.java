/*
 * Opens an LDAP connection from configuration properties and uses it to fill parameter elements
 * tagged "LDAP" with attribute values read from a directory entry. init reads host, port,
 * credentials and authentication mode, picks a port, optionally sets up a JSSE socket factory for
 * SSL, then connects and binds, returning 0 or -1. processParamElements gathers the attribute
 * names of the LDAP-tagged elements, reads them from the given DN in one request and writes the
 * values back into those elements. The connection and the saved host, port and credentials are
 * shared with reConnect, which reuses them when the link has dropped, so init must succeed before
 * elements are processed, and deinit closes the connection at the end.
 */
package com.novell.ichain.oac.ldap;

import com.novell.ichain.oac.AbstractParamListProcessor;
import com.novell.ichain.oac.ParamElement;
import com.novell.utility.trace.Tracer;

import java.lang.reflect.Constructor;
import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPConstraints;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.factory.JSSESocketFactory;

/**
 * Description: This produces attribute value pairs.
 */
public class ParamListBuilder extends AbstractParamListProcessor 
{

  /**
   * Compared case-insensitively with each element's delimiter string, so "ldap" and "LDAP" both
   * select an element.
   */
  private static final String LDAP_PARAM_DELIM_STR = "LDAP"; 

  private Hashtable env = new Hashtable(11);

  private String                initialContextFactory = null;
  private String                providerURL = null;
  private int                   ldapPort = 0;
  private String                port = null;
  private String                securityPrincipal = null;
  private String                securityCredentials = null;
  /**
   * This default is replaced by whatever init reads, and init restores "simple" when the property
   * is absent.
   */
  private String                securityAuthentication = "simple";

  private static final String NAME = "iChain Param List Builder for LDAP";
  private static final String ID = "LDAP Param Builder";
  private static final int CONNECTION_TIMEOUT = 30; //seconds 
  private static final int LDAP_TIMEOUT = 10000; //milliseconds

  // Create an instance of the tracer.
  protected Tracer tracer = Tracer.getTracer(ID, NAME);

  // Ldap connection to the directory server
  protected LDAPConnection ctx = null;
  //Properties object holding the init properties
  Properties properties = null;

 /**
 * Method: init: Method called for when the Produce is begin created, should setup any resources required.
 */
  public int init(Properties props) throws IllegalArgumentException {

    tracer.out(Tracer.DEBUG10, "(->) init");
    // The properties object is kept so the whole configuration stays reachable after init returns.
    properties = props;
    providerURL = properties.getProperty("Provider URL");
    port = properties.getProperty("Port");
    securityPrincipal = properties.getProperty("Security Principal");
    securityCredentials = properties.getProperty("Security Credentials");
    securityAuthentication = properties.getProperty("Security Authentication");
    String clientCert = properties.getProperty("Client Certificate File");
    Provider p = null;
    // Without a host there is nothing to connect to, so init fails before any connection object is
    // created.
    if (providerURL == null) {
      tracer.out(Tracer.BRIEF, "No value specified for 'Provider URL'");
      return -1;
    }
    // Only traced; the bind below still runs with the null principal or credentials.
    if (securityPrincipal == null || securityCredentials == null) {
      tracer.out(Tracer.BRIEF, "Binding as anonymous user");
    }
    if (securityAuthentication == null) {
      securityAuthentication = "simple";
    }
    //figure out the port

    if (port == null ) {
      // Default port depends on mode: with no Port property, "ssl" gives 636 and anything else
      // gives 389.
      if (securityAuthentication.equalsIgnoreCase("ssl")){
        tracer.out(Tracer.BRIEF, "Using default ldap ssl port");
        ldapPort = 636;
      }
      else {
        tracer.out(Tracer.BRIEF, "Using default ldap port");
        ldapPort = 389;
      }
    } else {
       // An unparsable Port such as "abc" falls back to 389 even in SSL mode, so SSL then targets
       // the plain default port.
       try {
           ldapPort = Integer.parseInt(port);
       } catch (NumberFormatException  nfe) {
           tracer.out(Tracer.BRIEF, "Failed to parse Ldap Port " , nfe);
           ldapPort = 389;
       }
    }
    // Every failure path from here returns -1, which leaves ctx set but possibly unconnected.
    try{
          ctx = new LDAPConnection();
          if (securityAuthentication.equalsIgnoreCase("ssl")) {

            // SSL mode requires this property to be present, although only its presence is checked
            // here.
            if(clientCert == null){
              tracer.out(Tracer.BRIEF, "No Client Certificate File specified");
              return -1;
            }
            //check if sun.provider class exists, if not, exit
            Class providerClass = null;
            // The provider class is loaded by name, so a runtime without it ends init with -1
            // instead of a linkage error.
            try{
              providerClass = Class.forName("com.sun.net.ssl.internal.ssl.Provider");
            }
            catch(ClassNotFoundException cnfe){
              tracer.out(Tracer.BRIEF, "No Provider Class Found. Could not initialize ssl");
              return -1;
            }
            try{
              // Passing null parameter types selects the public no-argument constructor.
              Constructor ctr = providerClass.getConstructor((Class[]) null);
              p = (Provider)ctr.newInstance((Object[]) null);
            }
            catch(NoSuchMethodException nsme){
              tracer.out(Tracer.BRIEF, "No Such Method(Constructor) in the provider class. Could not initialize ssl");
              return -1;
            }
            catch(InstantiationException ie){
              tracer.out(Tracer.BRIEF, "Could not instantiate the provide class. Could not initialize ssl");
              return -1;
            }
            catch(IllegalAccessException iae){
              tracer.out(Tracer.BRIEF, "No Access to Provider. Could not initialize ssl");
              return -1;
            }
            catch(Exception e){
              tracer.out(Tracer.BRIEF, "Other Exception. Could not initialize ssl");
              return -1;
            }
            // Registers the provider for the whole JVM, and the system properties below likewise
            // affect every later SSL connection in the process.
            Security.addProvider(p);
            System.setProperty("javax.net.ssl.trustStore", "sys:/ichain/oac/ichain.keystore");
            System.setProperty("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD");
            // The socket factory must be installed before connect so the connection is opened over
            // SSL.
            JSSESocketFactory factory = new JSSESocketFactory(null);
            ctx.setSocketFactory(factory);
          }
          ctx.setConnectTimeout(CONNECTION_TIMEOUT);
          // A zero setup delay means connection attempts are not spaced out by any wait.
          ctx.setConnSetupDelay(0);
          LDAPConstraints cons = new LDAPConstraints();
          cons.setTimeLimit(LDAP_TIMEOUT);
          ctx.setConstraints(cons);
          // Connect and bind happen in one try block, so a failure in either one returns -1.
          ctx.connect(providerURL,ldapPort);
          // Binds with LDAP protocol version 3 using the configured principal and credentials.
          ctx.bind(3, securityPrincipal, securityCredentials);
      } catch (LDAPException e) {
        tracer.out(Tracer.BRIEF, new StringBuffer().append("Failed to Connect or Bind to Ldap Server ").append(e).toString(), e);
        return -1;
      }

    tracer.out(Tracer.DEBUG10, "(<-) init");
    return 0;
  }

 /**
 * Method: deinit: Method called for when the Produce is being removed from the system
 this should clean up any opened resources.
 */
  public int deinit() {

    tracer.out(Tracer.DEBUG10, "(->) deinit");

    try {
      // Guarded so deinit can run after a failed init or a second deinit without a
      // NullPointerException.
      if (ctx != null) {
        ctx.disconnect();
      }
    } catch (LDAPException e) {
      tracer.out(Tracer.BRIEF, new StringBuffer().append("deinit() failed ").append(e).toString(), e);
    }
    // Cleared even if disconnect threw, so the old connection is not reused.
    ctx = null;
    tracer.out(Tracer.DEBUG10, "(<-) deinit");

    return 0;
  }

/**
 * Method: processParamElements: Method will look for param elements of type 'LDAP' and process them.
 * @param dn distinguished name, from where further info will be retrieved if need be.
 * @return 0 on success, -1 on failure.
 */
  public int processParamElements(String dn, Vector elements) {

    // Counts LDAP-tagged elements so the name array below can be sized exactly.
    int ldapSections = 0;
    Vector attrNames = new Vector();

    tracer.out(Tracer.DEBUG10, "(->) processParamElements");
    // A null or empty vector is treated as success with nothing to do.
    if (elements == null){
        return 0;
    }
    int n = elements.size();
    if (n <=0){
        return 0;
    }
      // Count and save off the # of ldap elements
    for (int i = 0; i < n; i++) {
      // Assumes every element is a ParamElement; any other type makes this cast throw.
      ParamElement elem = (ParamElement) elements.elementAt(i);
      // If there are any elems of type LDAP increment by 1
      if(elem.getDelimStr().equalsIgnoreCase(LDAP_PARAM_DELIM_STR)) {
          ldapSections = ldapSections + 1;
          String attr = elem.getAttrName();
          attrNames.addElement(attr);
      }
    }

    // Names are copied into an array in element order; e.g. two LDAP elements for "cn" and "mail"
    // give the array {"cn", "mail"}.
    String [] temp = new String[ldapSections];
    attrNames.copyInto(temp);
    try {

       Enumeration ldapAttrValues;
       // If the connection to the server have been severed, reconnect, before quaring the server.
       if (!ctx.isConnected()) {
         // A dropped connection is re-established before reading; if that fails the whole call
         // returns -1.
         if(!reConnect()){
          return -1;
         }
       }
       // Retrieve attrs from the server
       LDAPEntry findEntry = null;
       try{
         // With no LDAP elements no read is made, and findEntry stays null, but the loop below
         // never touches it because no element matches.
         if(temp.length >0){
           findEntry = ctx.read(dn, temp);
         }
       }catch(LDAPException ldape){
        //Try to reconnect
        if( ldape.getLDAPResultCode() == LDAPException.SERVER_DOWN ||
            ldape.getLDAPResultCode() == LDAPException.LDAP_TIMEOUT ||
            ldape.getLDAPResultCode() == LDAPException.CONNECT_ERROR ) {
          // Only server-down, timeout and connect errors get a reconnect and a single retry; any
          // other result code fails at once.
          if(!reConnect()){
            return -1;
          }
          // Reconnected, so read the entry again.
          try{
            if(temp.length > 0){
              findEntry = ctx.read(dn, temp);
            }
          }catch(LDAPException ldape2){
             tracer.out(Tracer.BRIEF, new StringBuffer().append("LDAP failed to read parameters from the server after reconnect!").append(ldape2).toString(), ldape2);
              return -1;
          }
         } else {
            // it was other problem
            tracer.out(Tracer.BRIEF, new StringBuffer().append("LDAP failed to read parameters from the server").append(ldape).toString(), ldape);
            return -1;
         }
     }

      // Second pass over the same elements, matching them by name to the attributes of the entry
      // read above.
      for (int i = 0; i < n; i++) {
        ParamElement elem = (ParamElement) elements.elementAt(i);
          if(elem.getDelimStr().equalsIgnoreCase(LDAP_PARAM_DELIM_STR)) {
            try {
               // Each lookup is wrapped in its own try, so a failure on one attribute is traced
               // and the other elements are still processed.
               LDAPAttribute ldapAttr = findEntry.getAttribute(elem.getAttrName());
               if(ldapAttr != null){
                  ldapAttrValues = ldapAttr.getStringValues() ;
                  String value = null;
                  // setParamValue is called once per value in the order the enumeration gives
                  // them, so what a multi-valued attribute leaves behind depends on setParamValue.
                  while(ldapAttrValues.hasMoreElements())
                  {
                     value = (String) ldapAttrValues.nextElement();
                     elem.setParamValue(value);
                  }
               }
               else{
                  // An attribute missing from the entry gives an empty string rather than leaving
                  // the element untouched.
                  elem.setParamValue("");
               }

               // Reached only when no exception occurred for this element, so a failed lookup
               // leaves it marked unprocessed.
               elem.setElementProcessed(true);

           }	catch (Exception ex) {
               tracer.out(Tracer.BRIEF, new StringBuffer().append("processParamElements() Failed to process attribute \'").append(elem.getAttrName()).append("\'").toString(), ex);
           }
        }
      }
      
    } catch (Exception ex) {
         // Outer catch for failures outside the per-element block, such as the reconnect check,
         // which end the call with -1.
         tracer.out(Tracer.BRIEF, new StringBuffer().append("processParamElements() failed").append(ex).toString(), ex);
         return -1;
    }
    tracer.out(Tracer.DEBUG10, "(<-) processParamElements");

    return 0;
  }

  /**
   * Reuses the existing connection object and the host, port and credentials saved by init, so any
   * SSL socket factory set there stays in effect.
   */
  public boolean reConnect() {
    tracer.out(Tracer.BRIEF, "LDAP Connection lost, trying to reconnect. ");
    try {
      ctx.connect(providerURL,ldapPort);
      ctx.bind(3, securityPrincipal, securityCredentials);
      return true;
    } catch (LDAPException e) {
      tracer.out(Tracer.BRIEF, new StringBuffer().append("Failed to re-connect or bind to Ldap Server ").append(e).toString(), e);
      return false;
    }
  }
}
// END ParamListBuilder

/*
 * Reads a user's directory attributes over one long-lived LDAP connection and copies their values
 * into the parameter elements whose delimiter is LDAP. init reads the connection settings from the
 * properties and picks the port. In SSL mode it also installs a JSSE provider and an SSL socket
 * factory. It then connects and binds once, keeping the connection in ctx. processParamElements
 * reuses ctx for each user, gathers all wanted attribute names into one read, and calls reConnect
 * when the connection has dropped or certain read errors occur; deinit disconnects and clears ctx,
 * so init must run again before further reads.
 */
package com.novell.ichain.oac.ldap;

import com.novell.ichain.oac.AbstractParamListProcessor;
import com.novell.ichain.oac.OACFactory;
import com.novell.ichain.oac.ParamElement;
import com.novell.ichain.oac.myLDAPRebind;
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
import netscape.ldap.LDAPSocketFactory;
import netscape.ldap.factory.JSSESocketFactory;

public class ParamListBuilder
   extends AbstractParamListProcessor {
   private static final String LDAP_PARAM_DELIM_STR = "LDAP";
   // environment
   private Hashtable env = new Hashtable(11); // environment
   private String initialContextFactory = null;
   private String providerURL = null;
   private int ldapPort = 0;
   private String port = null;

   private String securityPrincipal = null;
   private String securityCredentials = null;
   private String securityAuthentication = "simple";
   /**
    * Static, as are ldap_timeout and referral, so a value read by one instance's init applies to
    * every instance of this class from then on.
    */
   private static int  connection_timeout = 60;
   /**
    * Used twice: as the constraint time limit and as the TIMELIMIT option set on the connection
    * after binding.
    */
   private static int  ldap_timeout = 60000;
   /**
    * Kept as text and turned into the REFERRALS option by the Boolean string constructor, so only
    * "true" in any letter case enables referrals; any other text disables them.
    */
   private static String referral = "true";

   private static final String NAME = "iChain Param List Builder for LDAP";
   private static final String ID = "LDAP Param Builder"; //needed to create the Tracer obj.

   // trace
   protected Tracer tracer =
         Tracer.getTracer( ID, NAME );

   /**
    * Created and bound by init and shared by processParamElements and reConnect; null before init
    * and after deinit.
    */
   protected LDAPConnection ctx = null; // initial LDAP Connection
   Properties properties = null;
   
   /**
    * @param props - initialization properties
    * @throws IllegalArgumentException - if the props are found invalid.
    * @return  0 - on success / -1 on failure.
    */
   public int init(Properties props) throws IllegalArgumentException {
   // If the init method throws an IllegalArgumentException
   // then init will fail due to invalid properties
   // trace: "(-->) init"
   tracer.out(Tracer.DEBUG10, "(->) init");

   this.properties = props;

   this.providerURL = props.getProperty ("Provider URL");
   this.port = props.getProperty ("Port");
   this.securityPrincipal = props.getProperty ("Security Principal");

   this.securityCredentials = props.getProperty ("Security Credentials");

   // A missing key overwrites the field's default with null, which is why a later check restores
   // "simple".
   this.securityAuthentication = props.getProperty ("Security Authentication");
   String clientCertFile =  props.getProperty ("Client Certificate File");
   LDAPSocketFactory ssf = null;

   if( providerURL == null ) {
      tracer.out( Tracer.BRIEF, "No value specified for 'Provider URL'");
      return -1;
   }

   // A missing principal or password is only logged; the bind below still runs with whatever
   // values are present.
   if ((securityPrincipal == null) || (securityCredentials == null))
   {
      tracer.out( Tracer.BRIEF, "Binding as anonymous user" );
   }

   if (securityAuthentication == null)
      securityAuthentication = "simple";

  // Without a Port property the default depends on the mode: SSL uses the SSL default port, and
  // any other mode uses the plain default.
  if (port == null) {
    if (securityAuthentication.equalsIgnoreCase ("ssl")) {
      tracer.out (Tracer.BRIEF,"Using default ldap ssl port");
      ldapPort = OACFactory.DEFAULT_LDAP_SSL_PORT;
    }
    else {
      tracer.out (Tracer.BRIEF,"Using default ldap port");
      ldapPort = OACFactory.DEFAULT_LDAP_PORT;
    }
  }
  else {
    // An unparsable Port falls back to the plain default port, even when SSL is selected.
    try {
      ldapPort = Integer.parseInt(port);
    } catch (NumberFormatException nfe) {
      tracer.out (Tracer.BRIEF,"Failed to parse Ldap Port ",nfe);
      ldapPort = OACFactory.DEFAULT_LDAP_PORT;
    }
  }

  try {
    ctx = new LDAPConnection();

    // In SSL mode the Client Certificate File property must be present, but this class only checks
    // it for null and never reads the file.
    if (securityAuthentication.equalsIgnoreCase("ssl")) {
    
      if (clientCertFile == null) {
                tracer.out( Tracer.BRIEF, "No Client Certificate File specified" );
                return -1;
      }

      Provider po = null;

      // Loading the provider class by name lets init run whether or not that class exists. A
      // missing class falls back to the installed SunJSSE provider, while any other reflection
      // failure aborts init with -1.
      try {
            Class cl = Class.forName( "com.sun.net.ssl.internal.ssl.Provider" );
            Constructor co = cl.getConstructor( (Class[]) null );
            Object obj = co.newInstance( (Object[]) null );
            po = (Provider) obj;
      }
      catch ( ClassNotFoundException cnfe ) {
         // The JDK no longer has that class; its JSSE provider is installed as SunJSSE.
         po = Security.getProvider( "SunJSSE" );
      }
      catch ( NoSuchMethodException nsme ) {
         tracer.out( Tracer.BRIEF, "No Such Method(Constructor) in the provider class. Could not initialize ssl" );
         return -1;
      }
      catch ( InstantiationException ise ) {
         tracer.out( Tracer.BRIEF, "Could not instantiate the provide class. Could not initialize ssl" );
         return -1;
      }
      catch ( IllegalAccessException iae ) {
         tracer.out( Tracer.BRIEF, "No Access to Provider. Could not initialize ssl" );
         return -1;
      }
      catch ( Exception e ) {
         tracer.out( Tracer.BRIEF, "Other Exception. Could not initialize ssl" );
         return -1;
      }

      // The trust store system properties are process-wide, so every SSL connection in the JVM
      // uses this keystore afterwards.
      Security.addProvider(po);
      System.setProperty("javax.net.ssl.trustStore", "sys:/ichain/oac/ichain.keystore");
      System.setProperty("javax.net.ssl.trustStorePassword", "<keystore-password>");

      JSSESocketFactory jssf = new JSSESocketFactory(null);
      // the trusted certificates come from the trust store
      // set in the system properties above.
      ctx.setSocketFactory(jssf);
   }

   // Timeout and referral overrides are optional. A non-numeric timeout throws
   // NumberFormatException, which the LDAPException handler below does not catch, so the exception
   // leaves init.
   String value = props.getProperty("Ldap Connection Timeout");
   if(value != null)
     connection_timeout = Integer.parseInt(value);

   value = props.getProperty("Ldap Timeout");
   if(value != null)
     ldap_timeout = Integer.parseInt(value);

   value = props.getProperty("Ldap Referral");
   if(value != null)
     referral = value;

    //waits a max of connection_timeout secs
    ctx.setConnectTimeout (connection_timeout);
    //wait for 0 sec.
    ctx.setConnSetupDelay(0);

    // The time limit goes in as the default constraint here and is set again as the TIMELIMIT
    // option once bound.
    LDAPConstraints lconstr = new LDAPConstraints();
    lconstr.setTimeLimit (ldap_timeout);
    ctx.setConstraints (lconstr);

    //Connect to the server and bind to the same
    ctx.connect (providerURL, ldapPort);
    // The first argument is the LDAP protocol version that the SDK's bind takes.
    ctx.bind(3,securityPrincipal,securityCredentials);

    ctx.setOption(LDAPConnection.TIMELIMIT,new Integer(ldap_timeout));
    ctx.setOption(LDAPConnection.REFERRALS, new Boolean(referral));

    // The rebind handler used when chasing referrals gets the same principal and credentials as
    // the initial bind, plus a flag for SSL mode.
    myLDAPRebind myRebind = new myLDAPRebind(securityPrincipal,securityCredentials, securityAuthentication.equalsIgnoreCase("ssl"));
    ctx.setOption(LDAPConnection.REFERRALS_REBIND_PROC,myRebind);

  }
  catch (LDAPException e) {
   // Any connect, bind or option failure ends here and makes init return -1; ctx keeps the
   // connection object created above.
   tracer.out( Tracer.BRIEF, "Failed to Connect or Bind to Ldap Server "+e, e);
   return -1;
  }

   // trace: "(<--) init"
      tracer.out( Tracer.DEBUG10, "(<-) init" );
   return 0;
   } //init(Properties)

   /**
    * Disconnects from the LDAP server.
    */
   public int deinit() {
      tracer.out( Tracer.DEBUG10, "(->) deinit" );

         // A disconnect error is only logged; ctx is cleared either way and deinit always returns
         // 0.
         if(ctx != null) {
            //Disconnects the LDAP Connection from the server.
            try{
               ctx.disconnect();
            }
            catch(LDAPException e) {
               tracer.out(Tracer.BRIEF,"deinit() failed "+e,e);
            }
         }
         ctx = null;

      tracer.out( Tracer.DEBUG10, "(<-) deinit" );

      return 0;
   }

   // Reads the LDAP attributes of the user and places their
   // values in the matching elements.
   /**
    * @param userDN - DN of the user whose attributes are read
    * @param elements - elements to be processed
    * @return  0 - on success / -1 on failure.
    */
   public int processParamElements(String userDN, Vector elements) {
   // trace: (->) process Param Elements
      tracer.out( Tracer.DEBUG10, "(->) processParamElements" );
      // count and svAttrNames collect the attribute names of LDAP-delimited elements, so the
      // user's entry is fetched in a single read.
      int count = 0;
      Vector svAttrNames = new Vector();
      // A null or empty element list succeeds with 0 without touching the connection.
      if ( elements == null ) {
         return 0;
      }
      int size = elements.size();
      if (size <= 0)
        return 0;

      ParamElement element;

      for ( int i = 0; i < size; i++ ) {
         element = (ParamElement)elements.elementAt( i );
         // Delimiters match case-insensitively, so "ldap" and "LDAP" both select an element; every
         // other element is skipped here and in the second loop.
         if ( element.getDelimStr().equalsIgnoreCase("LDAP") ) {
            count++;
            svAttrNames.addElement(element.getAttrName());
         }
      }

      // Example: elements [LDAP mail, SECRETSTORE x, LDAP cn] give count 2 and saAttrNames {mail,
      // cn}.
      String[] saAttrNames = new String[count];
      svAttrNames.copyInto(saAttrNames);

      try {
         // A connection already known to be closed is reopened before reading; if that fails the
         // call returns -1.
         if (ctx.isConnected() == false)
         {
             if (reConnect() == false)
                return -1;
         }

         LDAPEntry attrs = null;
         try {
            // With no LDAP elements nothing is read and attrs stays null, which the loop below
            // never uses because it only reads attrs for LDAP elements.
            if (saAttrNames.length > 0)
               attrs = ctx.read(userDN, saAttrNames);
         }
         catch (LDAPException le) {
            // 81: server down, 85: timeout, 91: connect error
            if((le.getLDAPResultCode() == 81)||(le.getLDAPResultCode()==85)||(le.getLDAPResultCode()==91))
            {
              // Only these three result codes lead to one reconnect and a single retry; any other
              // code, or a second failure, returns -1.
              if(reConnect()==false)
                  return -1;
               //Now try to execute the statement once more
                try {
                   if (saAttrNames.length > 0)
                     attrs = ctx.read(userDN, saAttrNames);
                }
                catch(LDAPException le2) {
                  tracer.out(Tracer.BRIEF,"LDAP failed to read parameters from the server after reconnect!"+le2,le2);
                  return -1;
                }
            }
            else {
              tracer.out(Tracer.BRIEF,"LDAP failed to read parameters from the server"+le,le);
              return -1;
            }
         }

         // Second pass over the same list in the same order, filling each LDAP element from the
         // one fetched entry.
         for ( int i = 0; i < size; i++ ) {
            element = (ParamElement)elements.elementAt( i );
            if ( element.getDelimStr().equalsIgnoreCase("LDAP") ) {
               try {
                  String name = element.getAttrName();
                  LDAPAttribute attr = attrs.getAttribute(name);
                  if (attr != null) {
                     // For a multi-valued attribute, setParamValue is called once per value, in
                     // the order the server returns them.
                     Enumeration vals = attr.getStringValues();
                     while (vals.hasMoreElements()) {
                        element.setParamValue((String)vals.nextElement());
                     }
                  }
                  else {
                     // An attribute missing from the entry yields an empty string, except the name
                     // DN in any letter case, which is answered with the entry's distinguished
                     // name.
                     if (name.equalsIgnoreCase("DN"))
                       element.setParamValue(attrs.getDN());
                     else
                       element.setParamValue("");
                  }
                  // Reached only when no exception occurred, so a failing element is logged, left
                  // unprocessed, and the loop moves on to the next one.
                  element.setElementProcessed( true );

               }
               catch ( Exception e ) {
                  tracer.out( Tracer.BRIEF, "processParamElements() Failed to process attribute '" + element.getAttrName() + "'", e );
               }
            }
         }
      }
      catch ( Exception e ) {
         // Errors outside the per-element handler return -1; elements filled before the error keep
         // their values.
         tracer.out( Tracer.BRIEF, "processParamElements() failed"+e, e );
         return -1;
      }
   // trace: "(<--) processParamElements"
      tracer.out( Tracer.DEBUG10, "(<-) processParamElements" );
      return 0;
   } //processParamElements(String, Vector)


   /**
    * Reopens the existing ctx to the host and port chosen in init and binds again with the same
    * principal and credentials; on any LDAPException it logs and returns false.
    */
   public boolean reConnect()
   {
       tracer.out(Tracer.BRIEF,"LDAP Connection lost, trying to reconnect. ");
       //Trying to reconnect
       try {
           ctx.connect(providerURL, ldapPort);
           ctx.bind(3,securityPrincipal,securityCredentials);
       }
       catch(LDAPException e) {
          tracer.out(Tracer.BRIEF,"Failed to re-connect or bind to Ldap Server "+e, e);
          return false;
       }
       //connected and bound to the server
       return true;
   }
} //class ParamListBuilder

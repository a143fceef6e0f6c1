/*
 * Loads protected-resource definitions from an LDAP directory into a table keyed by resource name.
 * init connects using the stored properties (host, port, credentials, authentication mode,
 * certificate file). It reads the multi-valued resource attribute of the object named in the
 * properties and parses each value into a ResourceEntry, skipping any that fail. It then swaps the
 * whole table in under a lock and disconnects. Lookups take the same lock, so readers see either
 * the old table or the new one. init is synchronized on the instance, so concurrent reloads run
 * one after another. Load failures are logged and then surface as IllegalArgumentException.
 */
package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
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

public class ResourceData
{
// Instance Data
    
    private static final String NAME = "ResourceData";
    private static final String ID = "ResourceData";
    /**
     * Set by createInitialDirContext and reused by the reconnect in init.
     */
    private      int    ldapPort    = 0;
    private      String port        = null;
    /**
     * These are refilled from the properties each time a connection is created; the reconnect in
     * init reuses them.
     */
    String      providerURL;
    String      securityPrincipal;
    String      securityCredentials;
    String      securityAuthentication;
    String      clientCertFile;
    /**
     * Monitor that guards resourceData. It is separate from the instance monitor that init holds,
     * so lookups are not blocked during the slow LDAP load.
     */
    private      Object obj         = new Object();
    /**
     * Passed to setConnectTimeout. LDAP_TIMEOUT is the operation time limit in milliseconds, used
     * both in the constraints and as the TIMELIMIT option.
     */
    private      static final  int CONNECTION_TIMEOUT = 30;
	private      static final  int LDAP_TIMEOUT  = 10000;

    private static final String PROTECTED_RESOURCE_ATTR = "ichainProtectedResource";

    Tracer tracer = null;
 
    /**
     * Always replaced whole through setResourceData and never modified in place, so a reader never
     * sees a half-built table.
     */
    Hashtable  resourceData = new Hashtable();
    
    Properties properties;

    ResourceData()
    {
    	  tracer = Tracer.getTracer( ID, NAME );
    }

    /**
     * Must be called before the no-argument init, which reads the properties stored here.
     */
    synchronized void init(Properties properties) throws LDAPException
    {  
       this.properties = properties;
       init();
    }
    synchronized void init() throws LDAPException
    { 
      // A null result means a configuration problem or a failed connect or bind; the reason has
      // already been logged.
      LDAPConnection ctx = createInitialDirContext(properties);
      if (ctx==null) {
        tracer.out(Tracer.BRIEF,"LDAP connection could not be established");
        throw new IllegalArgumentException();
      }
      
      String isoName = properties.getProperty("ISO Object Name");
      if (isoName == null) {
        tracer.out(Tracer.BRIEF,"No ISO Name specifed in the properties file");
        ctx.disconnect();
        throw new IllegalArgumentException();
      }
  	  // Only the resource attribute is requested from the object.
  	  String[] attrName = {PROTECTED_RESOURCE_ATTR};
      LDAPEntry attrs=null;
      try {
         attrs = ctx.read(isoName, attrName);
      } catch (LDAPException le) {
        // 91 = connect error, 85 = timeout, 81 = server down
        if (le.getLDAPResultCode() == 91 ||
            le.getLDAPResultCode() == 85 ||
            le.getLDAPResultCode() == 81) {
            tracer.out(Tracer.BRIEF,"LDAP Connection lost, trying to reconnect. ");
            try {
             // The reconnect reuses the URL, port and credentials stored when the connection was
             // first created, and binds again with protocol version 3.
             ctx.connect(providerURL, ldapPort);           	
             ctx.bind(3, securityPrincipal, securityCredentials);
            } 
            catch (LDAPException le1) {
              tracer.out(Tracer.BRIEF,"Failed to re-connect or bind to Ldap Server "+le1, le1);
              disconnectQuietly(ctx);
              throw new IllegalArgumentException();
            }            
            try { 
              attrs = ctx.read(isoName, attrName);
            }
            catch (LDAPException le2) {
              tracer.out(Tracer.BRIEF,"LDAP failed to read protected resource parameters from the server after reconnect!"+le2, le2);
              disconnectQuietly(ctx);
              throw new IllegalArgumentException();
            }
        }
        else {
           tracer.out(Tracer.BRIEF,"Failed to Read ichainProtectedResource Attribute. "+le, le);
           disconnectQuietly(ctx);
           throw new IllegalArgumentException();
        }
      }
      // attrs is non-null here, because each read path either assigns it or throws. A missing
      // attribute gives an empty enumeration and so an empty table, which clears all resources.
      LDAPAttribute resourceAttr = attrs.getAttribute(PROTECTED_RESOURCE_ATTR);
      Hashtable data = new Hashtable();
      Enumeration vals = (resourceAttr == null) ? new Vector().elements() : resourceAttr.getStringValues();
      ResourceEntry entry;
      while (vals.hasMoreElements()) {
           String val = (String)vals.nextElement();            
           // Any exception from parsing one value is caught, so one malformed value does not stop
           // the others from loading.
           try {
           entry = new ResourceEntry(val);
           tracer.out(Tracer.DEBUG5,"ISO Name: '"+isoName+"', successfully processed protected resource = '"+val+"'");
           // add resource entry to hashtable
           data.put(entry.getResourceName(),entry);
           } catch (Exception e) { 
              tracer.out(Tracer.BRIEF,"ISO Name: '"+isoName+"', failed to process protected resource = '"+val+"'", e);
           }
      }
      tracer.out(Tracer.BRIEF,"Successfully processed resource data");
      tracer.out(Tracer.BRIEF," iChain Service Object: '"+isoName+"'\r\n" );
      // Entries are logged in hashtable order, not attribute order.
      int resourceCounter = 1;
      for (Enumeration enumeration = data.elements(); enumeration.hasMoreElements();) {
         entry = (ResourceEntry)enumeration.nextElement();
         tracer.out(Tracer.BRIEF,"   Resource Number " + resourceCounter++ );
         tracer.out(Tracer.BRIEF,"   "+entry.toString());
      }
      // The new table is installed before disconnecting, so an exception from disconnect still
      // leaves the new data in place.
      setResourceData(data);
      ctx.disconnect();
    } //init
        
	/**
	 * This function creates a new LDAPConnection. We bind as anonymous or using
	 * the username and password provided in the Properties file.
	 * 
	 */
	private LDAPConnection createInitialDirContext(Properties properties) throws LDAPException
    {

		// Every setting is reread from the properties on each call; authentication defaults to
		// simple when unset.
		providerURL = properties.getProperty("Provider URL");
		port = properties.getProperty("Port");
		securityPrincipal = properties.getProperty("Security Principal");
		securityCredentials = properties.getProperty("Security Credentials");
		securityAuthentication = properties.getProperty("Security Authentication");
		clientCertFile = properties.getProperty("Client Certificate File");

		LDAPSocketFactory ssf = null;
		LDAPConnection connection = null;
		
		if (securityAuthentication == null)
				securityAuthentication = "simple";
		if (providerURL == null) {
			tracer.out(Tracer.BRIEF,"No 'Provider URL' specified");
			return null;
		}
		// Only a log line; bind below is still called with whatever values are present, including
		// null.
		if (securityPrincipal == null || securityCredentials == null) {
			tracer.out(Tracer.BRIEF,"Binding as anonymous user");
		}
		// An unset port picks the default for the mode. A port that cannot be parsed, for example
		// "abc", falls back to the plain default port whatever the mode.
		if (port == null) {
			// use default
			if (securityAuthentication.equalsIgnoreCase("ssl")) {
				tracer.out(Tracer.BRIEF,"Using default ldap ssl port");
				ldapPort = OACFactory.DEFAULT_LDAP_SSL_PORT;
			}
			else {
				tracer.out(Tracer.BRIEF,"Using default ldap port");
				ldapPort = OACFactory.DEFAULT_LDAP_PORT;
			}
		}
		else {
			try {
				ldapPort = Integer.parseInt(port);
			}
			catch (NumberFormatException nfe) {
				tracer.out(Tracer.BRIEF,"Failed to parse Ldap Port "+nfe);
				ldapPort = OACFactory.DEFAULT_LDAP_PORT;
			}
		}

        try
        {
            tracer.out(Tracer.DEBUG5,"PROVIDER URL " + providerURL + " PORT " + ldapPort );
            connection = new LDAPConnection( );

            // SSL mode needs a certificate file; without one, no connection is made.
            if ( securityAuthentication.equalsIgnoreCase("ssl") ) {
				if (clientCertFile == null) {
					tracer.out(Tracer.BRIEF,"No Client Certificate File specified");
					return null;
				}
                Provider provider = null;
                try {
                    // The provider class is loaded by reflection. When it is absent, the
                    // registered SunJSSE provider is used instead.
                    Class providerClass = Class.forName( "com.sun.net.ssl.internal.ssl.Provider" );
                    // Grab a constructor for our Provider class
                    Constructor constructor = providerClass.getConstructor( (Class[])null );
                    // Get an instance of our provider class
                    Object providerInstance = constructor.newInstance( (Object[])null );
                    provider = (Provider)providerInstance;
                }
                catch (ClassNotFoundException cnfe) { 
                   // The JDK no longer has that class; its JSSE provider is installed as SunJSSE.
                   provider = Security.getProvider("SunJSSE");
                }
                catch (NoSuchMethodException nsme) { 
                   tracer.out(Tracer.BRIEF,"No Such Method(Constructor) in the provider class. Could not initialize ssl");
                   return null;
                }
                catch (InstantiationException ise) { 
                   tracer.out(Tracer.BRIEF,"Could not instantiate the provide class. Could not initialize ssl");
                   return null;
                }
                catch (IllegalAccessException iae) { 
                   tracer.out(Tracer.BRIEF,"No Access to Provider. Could not initialize ssl");
                   return null;
                }
                catch (Exception e) { 
                   tracer.out(Tracer.BRIEF,"Other Exception. Could not initialize ssl");
                   return null;
                }

                // Security.addProvider has no effect if a provider of the same name is already
                // installed.
                Security.addProvider(provider);

				if (!createKeyStore(clientCertFile)) {
					tracer.out(Tracer.BRIEF,"Failed to create KeyStore");
					return null;
				}
				
				// These properties point the JVM trust store at the file that createKeyStore has
				// just written, so they must be set after it succeeds.
				System.setProperty("javax.net.ssl.trustStore", 
						"sys:/ichain/oac/ichain.keystore");
				System.setProperty("javax.net.ssl.trustStorePassword",
						"KEYSTORE_PASSWORD_PLACEHOLDER");
						
                // A null argument leaves the cipher suites at the factory's defaults.
                JSSESocketFactory jssf = new JSSESocketFactory( null );
                connection.setSocketFactory( jssf );
            }			
			
			// Timeouts and constraints are set before connect, so they govern the connect and bind
			// below.
			connection.setConnectTimeout(CONNECTION_TIMEOUT);
			connection.setConnSetupDelay(0);

			LDAPConstraints lconstr = new LDAPConstraints();
			lconstr.setTimeLimit(LDAP_TIMEOUT);
			connection.setConstraints(lconstr);
			
			connection.connect(providerURL, ldapPort);
			
			// Binds with LDAP protocol version 3.
			connection.bind(3, securityPrincipal, securityCredentials);

		    connection.setOption(LDAPConnection.TIMELIMIT, new Integer(LDAP_TIMEOUT));
	        connection.setOption(LDAPConnection.REFERRALS, new Boolean(true));

			// Let the connection rebind automatically with these credentials.
			myLDAPRebind myRebind = new myLDAPRebind(securityPrincipal, securityCredentials, securityAuthentication.equalsIgnoreCase("ssl") ? true : false);
			connection.setOption(LDAPConnection.REFERRALS_REBIND_PROC, myRebind);
			return connection;
         }
         catch ( LDAPException le) {
              tracer.out(Tracer.BRIEF,"Failed to Connect or Bind to Ldap server. "+le, le);
              disconnectQuietly(connection);
              return null;
         }
 
    } //createInitialDirContext


    /**
     * Returns the shared entry object, not a copy, or null if the name is unknown.
     */
    ResourceEntry getResourceEntry(String resourceName)
   {
      ResourceEntry entry = null;

      synchronized(obj) {
        entry = (ResourceEntry)resourceData.get(resourceName);
      }
      return entry;
   }
   
   // COPIES parameter elements and returns to caller of getParamElements
   
   Vector getParamElements(String resourceName)
   {
      // Returns null for an unknown resource. Otherwise the entry builds copies of its elements,
      // so the caller can change them without touching the shared table.
      Vector paramElements = null;
      
      synchronized(obj) {
           
        ResourceEntry entry = (ResourceEntry)resourceData.get(resourceName); 
        if (entry == null)
        {
           return null;
        }
        paramElements = entry.getParamElements();
        return paramElements;
     }      
   }
   
   void setResourceData(Hashtable resourceData)
   { 
      synchronized(obj) {   
         this.resourceData = resourceData;
      }
   }

   /**
    * Accepts null or an already closed connection, and only logs a failed disconnect.
    */
   private void disconnectQuietly(LDAPConnection conn) {
      try {
         if (conn != null && conn.isConnected())
            conn.disconnect();
      } catch (LDAPException e) {
         tracer.out(Tracer.BRIEF,"Failed to disconnect from Ldap server "+e, e);
      }
   }
   
   /**
    * Builds an empty keystore of the default type and loads the whole certificate file into
    * memory. It parses one X.509 certificate from it, stores it under a fixed alias and writes the
    * keystore to the fixed trust-store path. It returns false after logging any failure.
    */
   private boolean createKeyStore(String certFile) {
   	  try {
		KeyStore ks = KeyStore.getInstance( KeyStore.getDefaultType() );

        //initialize an empty key store
   	    char[] passphrase = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray();
        ks.load(null, passphrase);

        ByteArrayInputStream bais=null;
        FileInputStream fis = null;
        try {
		 fis = new FileInputStream(certFile);
         DataInputStream dis = new DataInputStream(fis);
			 
				  // The buffer is sized from available(), which for a newly opened file stream is
				  // the number of bytes remaining in the file.
				  byte []bytes = new byte [dis.available()];
				  dis.readFully(bytes);
				  bais = new ByteArrayInputStream(bytes);
        }
        catch (IOException ioe) { 
			tracer.out(Tracer.BRIEF,"Certificate file not found "+ioe, ioe);
			return false;
		}		 
        finally {
			if (fis != null) {
				try { fis.close(); } catch (IOException cioe) { }
			}
		}
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // bais is non-null here, because a failed read has already returned false.
        Certificate cert = cf.generateCertificate(bais);

        // The same alias is used on every call, so each reload replaces the previous certificate.
        ks.setCertificateEntry("ldapcert", cert); 

		// The keystore file is overwritten on every call.
		FileOutputStream fos =
			new FileOutputStream("sys:/ichain/oac/ichain.keystore");
			try {
				ks.store(fos, passphrase);
			} finally {
				fos.close();
			}
		return true;
	  }
	  catch (IOException ioe) {
			tracer.out(Tracer.BRIEF,"Error writing to the Keystore File "+ioe, ioe);
			return false;
      } 
	  catch (KeyStoreException kse) {
			tracer.out(Tracer.BRIEF,"Error Building the KeyStore "+kse, kse);
			return false;
      }
	  catch (CertificateException ce) {
			tracer.out(Tracer.BRIEF,"Error storing certificate "+ce, ce);
			return false;
      }
	  catch (NoSuchAlgorithmException nsae) {
			tracer.out(Tracer.BRIEF,"Error building keystore - No Such Algorithm "+nsae, nsae);
			return false;
      }
   }


} // ResourceData

/*
 * Loads the protected resources of one named directory object from an LDAP server and keeps them
 * in an in-memory table keyed by resource name. init(Properties) stores the connection properties,
 * and init() opens a connection through createInitialDirContext, reads the multi-valued
 * protected-resource attribute, parses each value into a ResourceEntry, and swaps the finished
 * table in with setResourceData before disconnecting. getResourceEntry and getParamElements read
 * that table under the lock object, so a reload never exposes a half-built table. When
 * authentication is "ssl", a certificate file is first written into a keystore on disk, which is
 * then named as the JVM trust store.
 */
package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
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
import netscape.ldap.factory.JSSESocketFactory;

public class ResourceData {
   private static final String NAME = "ResourceData"; 
   private static final String ID = "ResourceData";

   /**
    * Set by createInitialDirContext and reused by the reconnect in init(), so a retry goes to the
    * same port as the first connection.
    */
   private int ldapPort = 0;
   private String port = null;

   /**
    * Filled from the properties on each createInitialDirContext call; the reconnect path in init()
    * reads these fields rather than the Properties object.
    */
   String providerURL; 
   String securityPrincipal;
   String securityCredentials;
   String securityAuthentication;
   String clientCertFile;


   /**
    * Guards only the resourceData reference, while init() is synchronized on this instance, so a
    * reload and a lookup use different monitors and lookups are not blocked by a slow LDAP read.
    */
   private Object lock = new Object();

   private static final int CONNECTION_TIMEOUT = 30;
   private static final int LDAP_TIMEOUT = 10000;
   private static final String PROTECTED_RESOURCE_ATTR = "ichainProtectedResource";

   

   Tracer tracer = null;
   /**
    * Replaced as a whole and never edited in place; it starts empty, so lookups before the first
    * successful init() return null.
    */
   Hashtable resourceData = new Hashtable();
   Properties properties;

   ResourceData()
   {
      tracer = Tracer.getTracer(NAME, ID); 
   }

   /**
    * Must run before the no-argument init(), which reads this.properties; calling init() first
    * passes null to createInitialDirContext and fails with a NullPointerException.
    */
   synchronized void init(Properties properties) throws LDAPException
   {
      this.properties = properties;
      init();
   } 


   synchronized void init() throws LDAPException
   {
      // Configuration, SSL setup, connect and bind problems all come back as null rather than an
      // exception and become IllegalArgumentException here; the declared LDAPException can only
      // come from the plain disconnect calls.
      LDAPConnection initialDirContext = createInitialDirContext(properties);

      if (initialDirContext == null)
      {
         tracer.out(Tracer.BRIEF, "LDAP connection could not be established");
         throw new IllegalArgumentException();
      }

      String name = properties.getProperty("ISO Object Name");
	
      if (name == null)
      {
         tracer.out(Tracer.BRIEF, "No ISO Name specifed in the properties file");
         initialDirContext.disconnect();
         throw new IllegalArgumentException();
      }

      // Only the protected-resource attribute is requested, so the entry read back carries nothing
      // else.
      String[] attrNames =  new String[] {PROTECTED_RESOURCE_ATTR};


       LDAPEntry findResult = null;
     
       try {
          findResult = initialDirContext.read(name, attrNames);      
       }catch(LDAPException e) {
         
          // Only server-down, timeout and connect errors get one reconnect, bind and re-read with
          // the stored URL, port and credentials. A failure in that retry surfaces as
          // IllegalArgumentException, as does any other read error.
          if( e.getLDAPResultCode() == e.SERVER_DOWN  ||
              e.getLDAPResultCode() == e.LDAP_TIMEOUT ||
              e.getLDAPResultCode() == e.CONNECT_ERROR ) {
                 
                          tracer.out(Tracer.BRIEF, "LDAP Connection lost,"
                                                   + " trying to reconnect. ");
 
             try {
                initialDirContext.connect(providerURL, ldapPort);
                // bind using LDAP protocol version 3
                initialDirContext.bind(3,
                                       securityPrincipal, securityCredentials);
             }catch(LDAPException nexcep) {
                tracer.out(Tracer.BRIEF,
                           "Failed to re-connect or bind to Ldap Server " 
                            + nexcep, nexcep);
                disconnectQuietly(initialDirContext);
                throw new IllegalArgumentException();
             }
             try {
                findResult = initialDirContext.read(name, attrNames); 
             }catch(LDAPException ne ) {

                tracer.out(Tracer.BRIEF,
                         "LDAP failed to read protected resource parameters from the server after reconnect!" + ne, ne);
                disconnectQuietly(initialDirContext);
                throw new IllegalArgumentException();      
             }
          }else {
             tracer.out(Tracer.BRIEF, 
                        "Failed to Read ichainProtectedResource Attribute. " + e, e);
             disconnectQuietly(initialDirContext);
             throw new IllegalArgumentException();
          }
      }
      // attr is null when the entry holds no values for the attribute; the ternary below then
      // gives an empty enumeration and an empty table is installed, replacing whatever was loaded
      // before.
      LDAPAttribute attr = findResult.getAttribute(PROTECTED_RESOURCE_ATTR);
        
      // Built separately and swapped in at the end, so readers keep the old table until parsing is
      // finished.
      Hashtable newResourceData = new Hashtable();


      // Get all the elements in the attribute one by one
      String nextResEntryLine = null;
      Enumeration e = (attr == null) ? new Vector().elements() : attr.getStringValues();
      while(e.hasMoreElements())
      {
         // parse attribute(s) and update resources data
         nextResEntryLine = (String) e.nextElement();
         // A bad value is logged and skipped while the other values still load; for example a
         // value with only four tokens makes ResourceEntry throw ParseException and that resource
         // is absent from the table. Two values with the same resource name leave only the later
         // one.
         try
         {
            // store attribs
            ResourceEntry resourceEntry = new ResourceEntry(nextResEntryLine);
            String resourceName = resourceEntry.getResourceName();
            tracer.out(Tracer.DEBUG5, "ISO Name: '"+name+"'" +
                                        ", successfully processed protected resource = '"+
                                        nextResEntryLine+"'");
            // save each resource in hashtable
            newResourceData.put(resourceName, resourceEntry);
         }
         catch (Exception ex)
         {
              tracer.out(Tracer.BRIEF, "ISO Name: '"+name+"'"+
                                       ", failed to process protected resource = '"+
                                       nextResEntryLine+"'", ex);
         }
      }

      tracer.out(Tracer.BRIEF, 
                 "Successfully processed resource data");
      tracer.out(Tracer.BRIEF, 
                 " iChain Service Object: '" + name + "'\r\n");
      // Numbering follows Hashtable enumeration order, not the order of the attribute values.
      int n = 1;
      Enumeration elems = newResourceData.elements();
      while (elems.hasMoreElements()) 
      {
         ResourceEntry resEntry = (ResourceEntry) elems.nextElement();
         tracer.out(Tracer.BRIEF, 
                    "   Resource Number " + n++);
         tracer.out(Tracer.BRIEF,
                    "   " + resEntry.toString());
      }

      // Installed before the disconnect, so if disconnecting throws LDAPException the caller gets
      // the exception but the new table is already in use.
      setResourceData(newResourceData);
      initialDirContext.disconnect();
   }


  /**
   * Overwrites the connection fields and ldapPort, and for SSL also registers a security provider,
   * writes the keystore file and sets JVM-wide trust store properties, all before any connection
   * is tried.
   */
  private LDAPConnection createInitialDirContext(Properties props) throws LDAPException
  {
     providerURL = props.getProperty("Provider URL"); 
     port = props.getProperty("Port"); 
     securityPrincipal = props.getProperty("Security Principal"); 
     securityCredentials = props.getProperty("Security Credentials"); 
     securityAuthentication = props.getProperty("Security Authentication"); 
     clientCertFile = props.getProperty("Client Certificate File");
     
     JSSESocketFactory clientSSLFactory= null; 
     LDAPConnection ld = null;  
     // Only the value "ssl", in any letter case, changes behaviour below; anything else takes the
     // plain connection path.
     if(securityAuthentication == null)
        securityAuthentication = "simple";
     if(providerURL == null) {
        tracer.out(Tracer.BRIEF, "No 'Provider URL' specified");
        return null;
     }
     // Only logged; the bind at the end is still attempted with whatever principal and credentials
     // are present.
     if(securityPrincipal == null || securityCredentials == null) {
        tracer.out(Tracer.BRIEF, "Binding as anonymous user");
     }

   
     // A missing port defaults to 636 for ssl and 389 otherwise, but an unparsable value such as
     // "ldap" falls back to 389 even when ssl is chosen.
     if(port == null) {
        if(securityAuthentication.equalsIgnoreCase("ssl")) {
           tracer.out(Tracer.BRIEF, "Using default ldap ssl port");
           ldapPort = 636;
        }else {
           tracer.out(Tracer.BRIEF, "Using default ldap port");
           ldapPort = 389;
        }
     }else {
        try {
           ldapPort = Integer.parseInt(port);
        }catch(NumberFormatException e) {
           tracer.out(Tracer.BRIEF,"Failed to parse Ldap Port " + e);
           ldapPort = 389;
        }
     }
    
     try {
        tracer.out(Tracer.DEBUG5, "PROVIDER URL " + providerURL + " PORT " + ldapPort);
        ld = new LDAPConnection();    
       
        if(securityAuthentication.equalsIgnoreCase("ssl")) {
           if(clientCertFile == null) {
              tracer.out(Tracer.BRIEF, "No Client Certificate File specified");
              return null;
           }
           Provider jsse = null;
           try {
              // Loaded by reflection, so a runtime without this class gives a logged null return
              // instead of failing when this class is loaded.
              jsse = (Provider)Class.forName("com.sun.net.ssl.internal.ssl.Provider")
                       .getConstructor((Class[]) null).newInstance((Object[]) null); 
           }catch(ClassNotFoundException e) {
              tracer.out(Tracer.BRIEF, "No Provider Class Found. Could not initialize ssl");
              return null;
           }catch(NoSuchMethodException e) {
              tracer.out(Tracer.BRIEF, 
                         "No Such Method(Constructor) in the provider class. Could not initialize ssl");
              return null;
           }catch(InstantiationException e) {
              tracer.out(Tracer.BRIEF, 
                         "Could not instantiate the provide class. Could not initialize ssl");
              return null;
           }catch(IllegalAccessException e) {
              tracer.out(Tracer.BRIEF, "No Access to Provider. Could not initialize ssl");
              return null;
           }catch(Exception e) {
              tracer.out(Tracer.BRIEF, "Other Exception. Could not initialize ssl");
              return null;
           }
         
           // Security.addProvider does nothing when a provider with the same name is already
           // installed, so repeated init() calls do not stack providers.
           Security.addProvider(jsse);
                   
           // Create Key Store from Cert
           if(!createKeyStore(clientCertFile)) {
              tracer.out(Tracer.BRIEF, "Failed to create KeyStore");
              return null;
           }
      
           // Finally set the system properties that specify trustsore location and password
           System.setProperty("javax.net.ssl.trustStore", "sys:/ichain/oac/ichain.keystore");
           System.setProperty("javax.net.ssl.trustStorePassword", "KEYSTORE_PASSWORD");
        
           // Attached before connect, so the connection opened at the end runs over SSL.
           clientSSLFactory = new JSSESocketFactory(null);
           ld.setSocketFactory(clientSSLFactory);


        }
        // setConnectTimeout takes seconds and setTimeLimit milliseconds in this LDAP library, so a
        // connect waits up to 30 s and each operation up to 10 s.
        ld.setConnectTimeout(CONNECTION_TIMEOUT);
        ld.setConnSetupDelay(0);
        LDAPConstraints constraints = new LDAPConstraints();
        constraints.setTimeLimit(LDAP_TIMEOUT);
        ld.setConstraints(constraints);
        ld.connect(providerURL, ldapPort);
        // bind using LDAP protocol version 3
        ld.bind(3, securityPrincipal, securityCredentials);
        return ld;
     }
     catch(LDAPException e) {  
        // Covers connect and bind failures; the connection is closed before returning null, so
        // callers see either a connected, bound object or null.
        tracer.out(Tracer.BRIEF, "Failed to Connect or Bind to Ldap server. " + e, e);
        disconnectQuietly(ld);
        return null;
     } 
  }


  /**
   * Used on error paths so that a failure while closing is only logged and never replaces the
   * original error; the isConnected check skips connections that never opened.
   */
  private void disconnectQuietly(LDAPConnection ld)
  {
     try {
        if (ld != null && ld.isConnected())
           ld.disconnect();
     }catch(LDAPException e) {
        tracer.out(Tracer.BRIEF, "Failed to disconnect from Ldap server " + e, e);
     }
  }


  /**
   * Returns null for an unknown name or before the first load; the entry returned is the shared
   * one from the table, not a copy.
   */
  ResourceEntry getResourceEntry(String resName)
  {
     synchronized (lock)
     {
        return (ResourceEntry)resourceData.get(resName);
     }
  }


  /**
   * The entry builds a fresh Vector of copied elements, so callers may change the result without
   * touching the table.
   */
  Vector getParamElements(String resName)
  {
     synchronized (lock)
     {
        ResourceEntry resEntry = (ResourceEntry)resourceData.get(resName);

        if (resEntry == null)
           return null;
        else
           return resEntry.getParamElements();
     }
  }

  /**
   * Swaps the reference under the same lock the readers use, so a reader sees either the whole old
   * table or the whole new one.
   */
  void setResourceData(Hashtable resourceData)
  {
     synchronized (lock)
     {
        this.resourceData = resourceData;
     }
  }

  /**
   * Builds an empty keystore of the default type, adds the one certificate read from certFileName
   * under alias "ldapcert" and writes it to the fixed trust store path; every failure is logged
   * and reported as false.
   */
  public boolean createKeyStore(String certFileName)
  {
     try {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        char[] password = "KEYSTORE_PASSWORD".toCharArray();
        // Loading from a null stream initialises a new, empty keystore.
        ks.load(null, password);
        ByteArrayInputStream is;
        FileInputStream fis = null;
        try {
           fis = new FileInputStream(certFileName);  // file to read from
           DataInputStream dis = new DataInputStream(fis);
           // For a file stream, available() gives the bytes remaining, so the whole certificate is
           // read into memory and the file can be closed before parsing.
           byte[] bytes = new byte[dis.available()];
           dis.readFully(bytes);
           is = new ByteArrayInputStream(bytes);                // cert bytes
        }catch(IOException e1) {
           tracer.out(Tracer.BRIEF, "Certificate file not found " + e1, e1);
           return false;
        }finally {
           if (fis != null)
              try { fis.close(); } catch(IOException e2) { }
        }
        // generateCertificate takes the first certificate from the stream, DER or PEM encoded; any
        // further certificates in the file are ignored.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        java.security.cert.Certificate c = cf.generateCertificate(is); 
        ks.setCertificateEntry("ldapcert", c);
        // Overwrites any existing file at this path, which is the same path
        // createInitialDirContext names as the trust store.
        FileOutputStream fos = new FileOutputStream("sys:/ichain/oac/ichain.keystore");  // filespec to rw
        try {
           ks.store(fos, password);
        }finally {
           fos.close();
        }
     }catch(IOException e) {
        tracer.out(Tracer.BRIEF, "Error writing to the Keystore File " + e, e);
        return false;
     }
     catch(KeyStoreException kse) {
       tracer.out(Tracer.BRIEF, "Error Building the KeyStore " + kse, kse); 
       return false;
     }catch(CertificateException ce) {
       tracer.out(Tracer.BRIEF, "Error storing certificate " + ce, ce);
       return false;
     }catch(NoSuchAlgorithmException nsae) {
       tracer.out(Tracer.BRIEF, "Error building keystore - No Such Algorithm " + nsae, nsae);
       return false;
     }
     return true;
  }
  
}

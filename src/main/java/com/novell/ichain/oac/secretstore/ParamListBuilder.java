/*
 * Reads shared secrets for a user from a secret store reached over an SSL LDAP connection and
 * copies them into the parameter elements whose delimiter is SECRETSTORE. init checks the settings
 * and installs a JSSE provider. It also makes sure a trust keystore holding the given certificate
 * exists and fills the JNDI environment, but opens no connection. Each call of the three-argument
 * processParamElements binds as the user with their password through bindAsUser and reads every
 * requested secret entry; it then closes the LDAP context and drops the store. deinit closes
 * anything still open.
 */
package com.novell.ichain.oac.secretstore;

import com.novell.ichain.oac.AbstractParamListProcessor;
import com.novell.ichain.oac.ParamElement;
import com.novell.ichain.oac.ParamListProcessorII;
import com.novell.security.sso.SSException;
import com.novell.security.sso.Secret;
import com.novell.security.sso.SecretStore;
import com.novell.security.sso.SharedEntry;
import com.novell.security.sso.SharedSecret;
import com.novell.utility.trace.Tracer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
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
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

public class ParamListBuilder
   extends AbstractParamListProcessor implements ParamListProcessorII {
   private static final String SSS_PARAM_DELIM_STR = "SECRETSTORE";
   /**
    * The user-bound context created by bindAsUser; it lives only for one processParamElements call
    * and is closed and cleared at its end, on success or failure.
    */
   private LdapContext ldapctx = null;
   /**
    * Same lifetime as ldapctx and cleared together with it.
    */
   private SecretStore store = null;
   private Hashtable senv = new Hashtable(); // sss environment
   /**
    * Both environments are fields reused across calls: bindAsUser overwrites the user DN, password
    * and handle entries each time, while the keys set in init stay.
    */
   private Hashtable jndienv = new Hashtable(); // jndi environment
   private String initialContextFactory = null;
   private String providerURL = null;
   private int ldapPort = 0;
   private String port = null;

   private String securityAuthentication = "simple";

   private static final String NAME = "iChain Param List Builder for Shared SecretStore";
   private static final String ID = "SSS Param Builder"; //needed to create the Tracer obj.

   // trace
   protected Tracer tracer =
         Tracer.getTracer( ID, NAME );

   private static final int CONNECTION_TIMEOUT = 60;
   private static final int LDAP_TIMEOUT = 30000;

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

   this.initialContextFactory = props.getProperty ("Initial Context Factory");
   this.providerURL = props.getProperty ("Provider URL");
   this.port = props.getProperty ("Port");

   this.securityAuthentication = props.getProperty ("Security Authentication");

   String clientCertFile =  props.getProperty ("Client Certificate File");

   // Only SSL authentication, in any letter case, is accepted; any other value, or none, makes
   // init fail with -1.
   if(securityAuthentication == null || securityAuthentication.equalsIgnoreCase("SSL") == false) {
     tracer.out(Tracer.BRIEF, "Security Authentication must be specified as \"SSL\"");
     return -1;
   }

   if (providerURL == null) {
     tracer.out( Tracer.BRIEF, "No value specified for 'Provider URL'");
     return -1;
   }

   if (securityAuthentication == null)
     securityAuthentication = "simple";

   try {

     if (securityAuthentication.equalsIgnoreCase("ssl")) {

        // The Client Certificate File names the certificate that createKeyStore imports as a
        // trusted entry when no keystore exists yet.
        if (clientCertFile == null) {
          
          tracer.out( Tracer.BRIEF, "No Client Certificate File specified" );
          return -1;
        }

        Provider po = null;
        // Loading the provider class by name lets init work without it. A missing class falls back
        // to the installed SunJSSE provider, while any other reflection failure returns -1.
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

        Security.addProvider( po );

        // The keystore must exist before the trust store properties below point JSSE at the same
        // path; failing to build it ends init with -1.
        if( this.createKeyStore(clientCertFile) == false ) {
          tracer.out( Tracer.BRIEF, "Could not create KeyStore." );
          return -1;	
        }

        // These system properties are process-wide, so every SSL connection in the JVM uses this
        // trust store afterwards.
        System.setProperty( "javax.net.ssl.trustStore", "sys:/ichain/oac/ichain.keystore" );
        System.setProperty( "javax.net.ssl.trustStorePassword", "<keystore-password>" );

        // Hashtable rejects null values, so a missing Initial Context Factory throws here and the
        // catch below returns -1.
        jndienv.put("java.naming.factory.initial",initialContextFactory);
        // The protocol entry gets the configured text, while the bind mechanism is fixed to
        // simple. Principal and credentials are added per user in bindAsUser.
        jndienv.put("java.naming.security.protocol", securityAuthentication);
        jndienv.put("java.naming.provider.url", providerURL);
	jndienv.put("java.naming.security.authentication", "simple");



     } //if (securityAuthentication.equalsIgnoreCase("ssl"))

    } catch (Exception e) {
     tracer.out (Tracer.BRIEF,"Failed to Initialize the Jndi properties"+e);
     return -1;
    }

   // trace: "(<--) init"
      tracer.out( Tracer.DEBUG10, "(<-) init" );
   return 0;
   } //init(Properties)

   /**
    * Closes the LDAP context and drops the secret store.
    */
   public int deinit() {
      tracer.out( Tracer.DEBUG10, "(->) deinit" );


      // A close failure is only logged; both fields are cleared and deinit returns 0 regardless.
      try {
			if (ldapctx != null)
         ldapctx.close();
      }
      catch (NamingException ne) {
         tracer.out (Tracer.BRIEF,"Error while closing the Initial Ldap Ctx "+ne.toString());
      }
      ldapctx = null;
      store = null;

      tracer.out( Tracer.DEBUG10, "(<-) deinit" );

      return 0;
   }

   /**
    * The two-argument form reads nothing and returns 0; secrets are read only by the form that
    * also receives the user's password.
    */
   public int processParamElements(String userDN, Vector elements) {
   	return 0;
   }

   public int processParamElements(String userDN, String userPWD, Vector elements) {

   // trace: (->) process Param Elements
      tracer.out( Tracer.DEBUG10, "(->) processParamElements" );
      int count = 0;
      Vector svAttrNames = new Vector();

      // Without a password the user cannot be bound, so the call returns 0, as success, and leaves
      // every element untouched.
      if(userPWD == null || userPWD.length() == 0) {
        tracer.out(Tracer.BRIEF, "User Password is NULL, aborting this plug-in...");
        return 0;
      }

      if ( elements == null ) {
         return 0;
      }
      int size = elements.size();
      if (size <= 0)
        return 0;

      for (int cnt=0; cnt < size; cnt++) {
      }
      try {
        ParamElement element = null;
        String sAttr = null;
        int idxAttr;
        String secretName = null;
        String sKeyName = null;

        // firstTime delays the bind until the first SECRETSTORE element. A list with none of them
        // never opens a connection, and a list with several binds only once.
        boolean firstTime = true;
        for (int i=0; i < size; i++) {

          element = (ParamElement)elements.elementAt(i);
          sAttr = element.getAttrName();

          if (element.getDelimStr().equalsIgnoreCase("SECRETSTORE")) {
            // attribute name is "<secret name>:<key name>"
            idxAttr = sAttr.lastIndexOf(':');
            // Splitting at the last colon lets secret names contain colons: "Mail:password" gives
            // secret Mail and key password, and "a:b:c" gives secret a:b and key c.
            secretName = sAttr.substring(0,idxAttr);
            sKeyName = sAttr.substring(idxAttr+1);
            tracer.out(Tracer.DEBUG10,"reading the secret "+sAttr+"\n");
            if(firstTime) {
              store = bindAsUser(userDN, userPWD);
              firstTime = false;
            }
            // Each element fetches its secret again, even when several elements name the same
            // secret.
            Secret s = store.getSecret(secretName);
            SharedSecret ss = new SharedSecret(s);
            SharedEntry se = ss.getEntry(sKeyName);
            // The element is marked processed before the lookup result is checked, so a missing
            // key still counts as handled, with its value left unset.
            element.setElementProcessed(true);
            if(se == null) //secret not found, the param value is left unset
            {
               tracer.out(Tracer.DEBUG6,"Secret="+sKeyName+" not found for the user \n");
            }
            else
               element.setParamValue(se.getValue());
         }
       }
       tracer.out(Tracer.DEBUG10,"reading secrets done! \n");
       // Closing after the loop means each call binds anew with the given password rather than
       // reusing a connection.
       if(ldapctx != null)
         ldapctx.close();
       ldapctx = null;
       store = null;
     }
     catch (NamingException ne) {
       tracer.out(Tracer.BRIEF,"Failed to read parameters from the server!"+ne);
       try {
	         if (ldapctx != null)
          		ldapctx.close();
       }
      	catch (NamingException nne) {
      		tracer.out (Tracer.BRIEF,"Error while closing the Initial Ldap Ctx "+nne.toString());
       }
       ldapctx = null;
       store = null;
       return -1;
     }
     catch (ClassNotFoundException cnfe) {
       tracer.out(Tracer.BRIEF,"Failed to read parameters from the server!"+cnfe);
       try {
	         if (ldapctx != null)
          		ldapctx.close();
                    }
      	catch (NamingException ne) {
      		tracer.out (Tracer.BRIEF,"Error while closing the Initial Ldap Ctx "+ne.toString());
                        }
       ldapctx = null;
       store = null;
       return -1;
     }
     catch (IllegalArgumentException iae) {
       tracer.out(Tracer.BRIEF,"Failed to read parameters from the server!"+iae);
         try {
	         if (ldapctx != null)
          		ldapctx.close();
                    }
      	catch (NamingException ne) {
      		tracer.out (Tracer.BRIEF,"Error while closing the Initial Ldap Ctx "+ne.toString());
                        }
       ldapctx = null;
       store = null;
       return -1;
     }
     catch (SSException sse) {
       tracer.out(Tracer.BRIEF,"Failed to read parameters from the server!"+sse);
       // The store exception may wrap an underlying cause, which is logged as well.
       if (sse.hasRoot()) {
     	  Throwable t = sse.getRoot();
          tracer.out (Tracer.BRIEF,"Failed to read parameters from the server!"+t);
        }
         try {
	         if (ldapctx != null)
          		ldapctx.close();
                    }
      	catch (NamingException ne) {
      		tracer.out (Tracer.BRIEF,"Error while closing the Initial Ldap Ctx "+ne.toString());
                        }
       ldapctx = null;
       store = null;
       return -1;
      }
      catch ( Exception e ) {
               tracer.out(Tracer.BRIEF,"Failed to read parameters from the server!"+e);
               tracer.out( Tracer.BRIEF, "processParamElements() failed"+e, e );
         try {
	         if (ldapctx != null)
          		ldapctx.close();
                    }
      	catch (NamingException ne) {
      		tracer.out (Tracer.BRIEF,"Error while closing the Initial Ldap Ctx "+ne.toString());
                        }
       ldapctx = null;
       store = null;
	      e.printStackTrace();
         return -1;
      }



   // trace: "(<--) processParamElements"
      tracer.out( Tracer.DEBUG10, "(<-) processParamElements" );
      return 0;
   } //processParamElements(String, String, Vector)

   /**
    * Binds as the user by adding their DN and password to the shared JNDI environment, then looks
    * up the user's own entry to get the context the secret store works through.
    */
   private SecretStore bindAsUser(String userDN, String userPWD)
   throws NamingException, ClassNotFoundException, IllegalArgumentException, SSException {

     jndienv.put("java.naming.security.principal",userDN);
     jndienv.put("java.naming.security.credentials",userPWD);
     tracer.out(Tracer.DEBUG10,"Setting up SSL connection and accessing secret store for the userDN "+userDN);
     LdapContext initial = new InitialLdapContext(jndienv, null);
     try {
       // The looked-up context stays open in ldapctx for the secret store, while the initial
       // context is closed in finally even when the lookup fails.
       ldapctx = (LdapContext)initial.lookup(userDN);
     } finally {
       initial.close();
     }
     //Setup secret Store environment
     senv.put("com.novell.sso.secretstore", "com.novell.security.sso.ldap.jndi.JNDISecretStore");
     senv.put("com.novell.sso.userdn", userDN );
     senv.put("com.novell.sso.handle", ldapctx);
     return SecretStore.getInstance(senv);

   }

   /**
    * Returns true at once when the keystore file exists, so certFile is read only the first time.
    * Otherwise it imports certFile as a trusted certificate into a new keystore and writes that
    * keystore to the same path.
    */
   private boolean createKeyStore (String certFile) {

     try {
       File ksFile = new File("sys:/ichain/oac/ichain.keystore");
       if(ksFile.exists() == true) {
         tracer.out(Tracer.DEBUG10,"keystore file exists.");
         ksFile = null;
         return true;
       }
       ksFile = null;

       KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
       char[] passphrase = "<keystore-password>".toCharArray();
       // Loading from a null stream initializes an empty keystore; the passphrase protects it when
       // stored.
       ks.load(null, passphrase);
       ByteArrayInputStream bais;
       FileInputStream fis = null;
       try
       {
       fis = new FileInputStream(certFile);
       DataInputStream dis = new DataInputStream(fis);
       // The buffer is sized by available() before reading, and the bytes are held in memory so
       // the file stream can be closed in finally before parsing.
       byte[] bytes = new byte[dis.available()];
       dis.readFully(bytes);
       bais = new ByteArrayInputStream(bytes);
       }
       catch (IOException ioe)
       {
          tracer.out(Tracer.BRIEF,"Certificate file not found "+ioe, ioe);
          return false;
       }
       finally
       {
          if (fis != null) {
             try { fis.close(); } catch (IOException cioe) { }
          }
       }
       // The bytes must hold an X.509 certificate; a malformed file raises CertificateException
       // and the method returns false.
       CertificateFactory cf = CertificateFactory.getInstance("X.509");
       Certificate cert = cf.generateCertificate(bais);
       // The alias ldapcert holds a trusted certificate entry, which JSSE consults through the
       // trustStore property set in init.
       ks.setCertificateEntry("ldapcert", cert);
       FileOutputStream fos = new FileOutputStream("sys:/ichain/oac/ichain.keystore");
       // If store throws, the partly written file is closed and deleted, because the existence
       // check above would otherwise accept it on the next init.
       boolean stored = false;
       try {
         ks.store(fos, passphrase);
         fos.close();
         stored = true;
       } finally {
         if (!stored) {
           try { fos.close(); } catch (IOException cioe) { }
           new File("sys:/ichain/oac/ichain.keystore").delete();
         }
       }
       return true;
     } catch (IOException ioe) {
        tracer.out(Tracer.BRIEF,"Error writing to the Keystore File "+ioe, ioe);
        return false;
     } catch (KeyStoreException kse) {
        tracer.out(Tracer.BRIEF,"Error Building the KeyStore "+kse, kse);
        return false;
     } catch (CertificateException ce) {
        tracer.out(Tracer.BRIEF,"Error storing certificate "+ce, ce);
        return false;
     } catch (NoSuchAlgorithmException nsae) {
        tracer.out(Tracer.BRIEF,"Error building keystore - No Such Algorithm "+nsae, nsae);
        return false;
     }
   }
} //class ParamListBuilder

/*
 * Runs the OAC service inside this JVM against an in-memory LDAPS directory loaded from the
 * shipped LDIF, and drives it over its socket protocol and through its other mains. startServers
 * makes a keystore and certificate with keytool and starts the directory on a free port. It then
 * rewrites the shipped properties to point at that port, the OAC port and the certificate, starts
 * OACFactory, and waits for its port. request() frames a user DN, resource and password and
 * returns the parameter string that comes back. The remaining tests call the NAS reader, resource
 * parser and handler builder directly.
 */
package com.novell.ichain.oac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.utility.ini.IniProfile;
import com.novell.utility.ini.parser.ParseException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The OAC jobs: OACFactory started as its main starts it, with the shipped oac.properties (its
 * ports pointed at this run) and the shipped LDIF in an in-process LDAPS server.
 */
public class OACTest
{
    /**
     * The user DN every request asks parameters for.
     */
    static final String USER = "uid=jdoe,ou=people,o=acme";
    /**
     * This path has no leading slash, so it resolves against the JVM's working directory.
     */
    static final String NAS = "SYS:/etc/proxy/appliance/config/user/current.nas";
    static InMemoryDirectoryServer ldap;
    static int oacPort;

    @BeforeClass
    public static void startServers() throws Exception
    {
        File dir = new File("target/oac-test");
        dir.mkdirs();
        File keyStore = new File(dir, "ldap.p12"), pem = new File(dir, "ldap.pem");
        // keytool -genkeypair refuses an alias that already exists, so any keystore from an
        // earlier run is deleted first.
        keyStore.delete();
        keytool("-genkeypair", "-alias", "ldap", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "san=dns:localhost", "-keystore", keyStore.getPath(), "-storepass", "changeit");
        keytool("-exportcert", "-rfc", "-alias", "ldap", "-keystore", keyStore.getPath(),
                "-storepass", "changeit", "-file", pem.getPath());

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=acme");
        // A null schema lets the LDIF load without schema checking.
        config.setSchema(null);
        // The server gets its own SSL context, made without the helpers that would create the JVM's
        // default one: that is left for the OAC's ssl paths to set up, as in its own process.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(keyStore), "changeit".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 picks a free port, which ldap.getListenPort() reads back once the server listens.
        config.setListenerConfigs(new InMemoryListenerConfig("LDAPS", null, 0, ssl.getServerSocketFactory(), null, null));
        ldap = new InMemoryDirectoryServer(config);
        // true clears the directory before the import.
        ldap.importFromLDIF(true, "src/main/oac/oac.ldif");
        ldap.startListening();

        ServerSocket free = new ServerSocket(0);
        // The port of a just-closed socket gives the OAC a free port number to listen on.
        oacPort = free.getLocalPort();
        free.close();
        // The shipped file names port 3636 for LDAP, 4444 for the OAC and ldap.pem for the
        // certificate; each is replaced as plain text with this run's values.
        String props = new String(Files.readAllBytes(Paths.get("src/main/resources/oac.properties")), "ISO-8859-1")
                .replace("3636", "" + ldap.getListenPort()).replace("4444", "" + oacPort)
                .replace("ldap.pem", pem.getAbsolutePath());
        // Written to the test classpath folder, under the name that the OACPropName property set
        // next gives.
        Files.write(Paths.get("target/test-classes/oac-test.properties"), props.getBytes("ISO-8859-1"));
        System.setProperty("OACPropName", "oac-test.properties");
        new File("sys:/ichain/oac").mkdirs();     // where the ssl paths write their trust store

        OACFactory.main(new String[0]);
        // Tries up to 101 times, 100 ms apart (about ten seconds), for the OAC port to accept, and
        // rethrows the last failure.
        for (int i = 0; ; i++) {
            try {
                new Socket("localhost", oacPort).close();
                break;
            } catch (java.io.IOException e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServers() throws Exception
    {
        // true also closes connections still open.
        ldap.shutDown(true);
        // the trust store the ssl paths wrote, then its folders where nothing else is in them
        for (String name : new String[] { "sys:/ichain/oac/ichain.keystore", "sys:/ichain/oac", "sys:/ichain", "sys:" })
            new File(name).delete();
    }

    static void keytool(String... args) throws Exception
    {
        // Puts the JDK's keytool from java.home in front of the arguments; inheritIO shows its
        // output in the test log, and a nonzero exit fails.
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** One request as the OAC's client frames it; a null password is sent as length 0. */
    static String request(String userDN, String resource, String password) throws Exception
    {
        // Each request uses its own connection: the int 7, then three UTF-8 strings each led by
        // its byte length, so jdoepw goes as 6 followed by six bytes. The reply repeats 7 and
        // carries one length-prefixed string.
        try (Socket socket = new Socket("localhost", oacPort)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(7);
            for (String s : new String[] { userDN, resource, password == null ? "" : password }) {
                out.writeInt(s.getBytes("UTF-8").length);
                out.write(s.getBytes("UTF-8"));
            }
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            assertEquals(7, in.readInt());
            // The reply length sizes the buffer, and readFully waits for all of it.
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            return new String(reply, "UTF-8");
        }
    }

    static String printedBy(Method main) throws Exception
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is swapped for a buffer while the main runs and put back in finally, so a
        // main that throws does not leave output captured.
        System.setOut(new PrintStream(buffer, true));
        try {
            // The cast passes the array as the single argument instead of spreading it as varargs.
            main.invoke(null, (Object)new String[0]);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void requestGetsConstantAndLdapParameters() throws Exception
    {
        // Without a password only constant and directory values come back, URL-encoded with a
        // space as + and @ as %40.
        assertEquals("ORG=acme&NAME=John+Doe&MAIL=jdoe%40acme.example", request(USER, "webmail", null));
    }

    @Test
    public void secretStoreAddsTheUsersSecretsWhenThePasswordComes() throws Exception
    {
        // With the password, USER and PASS are added from the secret store; the secret's space
        // becomes + and its & becomes %26.
        assertEquals("ORG=acme&NAME=John+Doe&MAIL=jdoe%40acme.example&USER=johnd&PASS=mail+pw%261",
                request(USER, "webmail", "jdoepw"));
    }

    // a resource added to the directory is served after OACRefresh, its header values escaped
    @Test
    public void refreshReloadsTheProtectedResources() throws Exception
    {
        // The value has five leading fields, then groups of three: parameter name, source
        // (CONSTANT or LDAP), and the constant or attribute.
        ldap.modify("cn=OAC,o=acme", new Modification(ModificationType.ADD, "ichainProtectedResource",
                "\"1\" \"1\" \"intranet\" \"https://intranet.acme.example/\" \"0\" \"^#1\" "
                + "\"GREETING\" \"CONSTANT\" \"a=b&c%\" \"NAME\" \"LDAP\" \"cn\""));
        // Before the refresh the service still holds the old resources, so the new one yields an
        // empty answer.
        assertEquals("", request(USER, "intranet", null));
        assertTrue(printedBy(OACRefresh.class.getMethod("main", String[].class)).contains("Refresh succeeded"));
        // After the refresh the constant's =, & and % are percent-escaped, while the LDAP value
        // keeps its space unencoded, unlike the + in the webmail replies.
        assertEquals("GREETING=a%3Db%26c%25&NAME=John Doe", request(USER, "intranet", null));
    }

    @Test
    public void readPropsNASPrintsTheNasValues() throws Exception
    {
        Files.createDirectories(Paths.get(NAS).getParent());
        // Files.copy fails when the target exists, so the finally below must remove it every run.
        Files.copy(Paths.get("src/main/oac/current.nas"), Paths.get(NAS));
        String printed;
        try {
            printed = printedBy(ReadPropsNAS.class.getMethod("main", String[].class));
        } finally {
            // Deletes the file and then each parent up the relative path, ending at SYS:;
            // Files.delete throws if any of these folders still holds something.
            for (Path p = Paths.get(NAS); p != null; p = p.getParent())
                Files.delete(p);
        }
        // Each value prints on its own line, and the host value keeps a trailing space.
        assertTrue(printed, printed.contains(String.join(System.lineSeparator(), "localhost ", "3636",
                "cn=admin,o=acme", "adminpw", "cn=OAC,o=acme", "ssl", "ldap.pem", "")));
    }

    @Test
    public void malformedRequestClosesTheConnection() throws Exception
    {
        try (Socket socket = new Socket("localhost", oacPort)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // A tag of 1 and a string length of -1 cannot be framed; the server closes without a
            // reply, so the first read returns end of stream.
            out.writeInt(1);
            out.writeInt(-1);
            out.flush();
            assertEquals(-1, socket.getInputStream().read());
        }
    }

    @Test
    public void resourceValuesNeedFiveFieldsThenGroupsOfThree() throws Exception
    {
        // Five fields and one group of three: the group comes back as name A, source LDAP and
        // attribute cn, and no custom header is set.
        ResourceEntry entry = new ResourceEntry("\"1\" \"1\" \"web\" \"https://w/\" \"0\" \"A\" \"LDAP\" \"cn\"");
        ParamElement element = (ParamElement)entry.getParamElements().elementAt(0);
        assertEquals("A LDAP cn false", element.getParamName() + " " + element.getDelimStr() + " "
                + element.getAttrName() + " " + entry.isCustomHdr());
        try {
            // Four fields fall short of the five required, so the constructor throws
            // ParseException.
            new ResourceEntry("\"1\" \"1\" \"web\" \"https://w/\"");
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void handlerSectionsTakeMissingSettingsFromTheNasFile() throws Exception
    {
        // Sets the port and bind user in the shared NAS reader, which buildHandlerData consults
        // for settings a section lacks.
        OACProcessor.rp.extractCmd("set authentication aclcheck ldap port=1389");
        OACProcessor.rp.extractCmd("set authentication aclcheck ldap bindusername=cn=nas,o=acme");
        Method build = OACProcessor.class.getDeclaredMethod("buildHandlerData", IniProfile.class, String.class);
        // buildHandlerData is private, so it is reached by reflection, and its exceptions arrive
        // wrapped in InvocationTargetException.
        build.setAccessible(true);
        IniProfile profile = new IniProfile(new ByteArrayInputStream((
                "[Own]\nClass Name = com.novell.ichain.oac.constant.ParamListBuilder\n"
                + "Security Principal = cn=own,o=acme\n"
                + "[NotAHandler]\nClass Name = java.lang.String\n").getBytes("ISO-8859-1")));
        HandlerData handler = (HandlerData)build.invoke(null, profile, "Own");
        // The section's own principal is kept, while the port, absent from the section, comes from
        // the NAS value 1389.
        assertEquals("cn=own,o=acme 1389", handler.properties.getProperty(OACFactory.SECURITY_PRINCIPAL) + " "
                + handler.properties.getProperty(OACFactory.PORT));
        try {
            build.invoke(null, profile, "NotAHandler");
            fail();
        } catch (InvocationTargetException e) {
            // A section whose class (java.lang.String here) lacks the expected method fails with
            // NoSuchMethodException.
            assertTrue(e.getCause() instanceof NoSuchMethodException);
        }
    }

    @Test
    public void nasCommandsMustHaveTheirExactForm() throws Exception
    {
        ReadPropsNAS nas = new ReadPropsNAS();
        // enablesecure=no sets Security Authentication to simple.
        nas.extractCmd("set authentication aclcheck ldap enablesecure=no");
        // Commands with an extra word before the equals sign are ignored, so the port comes only
        // from the exact form 3389 and the ISO object name only from the exact ichainacl line.
        nas.extractCmd("set authentication aclcheck ldap port extra=2389");
        nas.extractCmd("set authentication aclcheck ldap port=3389");
        nas.extractCmd("set authentication ichainacl extra=cn=other");
        nas.extractCmd("set authentication ichainacl=cn=OAC,o=acme");
        assertEquals("simple 3389 cn=OAC,o=acme", nas.getValue("Security Authentication") + " "
                + nas.getValue("Port") + " " + nas.getValue("ISO Object Name"));
    }

    @Test
    public void nasBindPasswordKeepsItsEqualsSigns() throws Exception
    {
        ReadPropsNAS nas = new ReadPropsNAS();
        // Only the first equals sign splits name from value, so pw=1 stays whole.
        nas.extractCmd("set authentication aclcheck ldap bindpassword=pw=1");
        assertEquals("pw=1", nas.getValue("Security Credentials"));
    }

    @Test
    public void nasCommandsMayBeMixedCaseWithSpacesAroundTheEqualsSign() throws Exception
    {
        ReadPropsNAS nas = new ReadPropsNAS();
        // Keywords match regardless of case, and spaces around the equals sign are dropped from
        // the value.
        nas.extractCmd("SET Authentication ACLCheck LDAP Port = 4389");
        assertEquals("4389", nas.getValue("Port"));
    }
}

/*
 * Runs the standalone tools as separate JVMs and checks their output and files. The registry
 * self-test and the registry initializer run in a fresh temporary folder; HttpGet runs in the
 * shared server's working folder against a local HTTP server. run() starts a tool with os.name set
 * to NetWare, the native library folder and target/classes, and requires exit code 0. upgrade()
 * first sets the upgrade settings through the server console, runs HttpGet with libvolumes.so
 * preloaded, then reads the resulting upgrade state back from the console.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.novell.service.registry.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tools: HttpGet from its main in the running server's working folder, whose engine store
 * it shares, against a web server on this machine; the registry self-test and
 * ApplianceInitializeRegistry each run from its main as the README starts it, on the registry
 * stand-in.
 */
public class ToolsTest
{
    /**
     * JUnit creates a new folder for each test, so a registry test starts with no registry.reg
     * unless it writes one.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Runs a tool's main in the temporary folder, pointed at the stand-ins; returns what it printed. */
    private String run(String mainClass) throws Exception
    {
        // The temporary folder is the tool's working directory, and that is where registry.reg and
        // TEST.REG are read and written.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dos.name=NetWare",
                "-Djava.library.path=" + new File("target/native").getAbsolutePath(),
                "-cp", new File("target/classes").getAbsolutePath(), mainClass)
            .directory(dir.getRoot()).redirectErrorStream(true).start();
        // All output is read before waitFor so the child never blocks on a full pipe; on a nonzero
        // exit the printed output becomes the failure message.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private String registry() throws Exception
    {
        // Throws if the tool never wrote registry.reg.
        return new String(Files.readAllBytes(new File(dir.getRoot(), "registry.reg").toPath()));
    }

    /**
     * Encodes a string as the registry files hold values: the default-charset bytes plus a closing
     * NUL, each as two lowercase hex digits, so "AB" gives 414200.
     */
    private static String hex(String s)
    {
        StringBuffer buf = new StringBuffer();
        for (byte b : (s + "\0").getBytes())
            buf.append(String.format("%02x", b));
        return buf.toString();
    }

    @Test
    public void registrySelfTestRunsEveryCase() throws Exception
    {
        String out = run("com.novell.service.registry.RegistryKeyFactory");
        assertTrue(out, out.contains("caught expected exception calling setValue()"));
        assertTrue(out, out.contains("subKeyCount: 1\nmaxSubKeyNameLength: 4\nvalueCount: 1"));
        assertTrue(out, out.contains("7: Value 7 (type 7) = 1, 2, 3, 4, 5, 6, 7, 8, 9, 10"));
        assertTrue(out, out.contains("value: 0x201\ncaught expected 3-byte exception\nvalue: 0x4030201"));
        assertTrue(out, out.contains("FOO_VALUE_TEST (type 4) = 16962"));
        assertTrue(out, out.endsWith("success testing setBinaryValue\n\n"));
        // No line of the self-test trace may contain the word error in lower case.
        assertFalse(out, out.contains("error"));
        // the saved key, and nothing of FOO left in the registry
        String saved = new String(Files.readAllBytes(new File(dir.getRoot(), "TEST.REG").toPath()));
        // TEST.REG holds FOO with one value of type 1 and the empty subkey FOO2, in the same
        // bracketed key and hex value lines as registry.reg.
        assertEquals("[HKEY_LOCAL_MACHINE\\FOO]\n1 " + hex("THIS IS A TEST") + " FOO_VALUE_NAME\n"
                + "[HKEY_LOCAL_MACHINE\\FOO\\FOO2]\n", saved);
        // The self-test removes its FOO key again, so the main registry keeps nothing of it.
        assertFalse(registry().contains("FOO"));
    }

    @Test
    public void initializeRegistryClearsDetectionAndSetsTheModule() throws Exception
    {
        // what the hardware detection left from the last boot
        Files.write(new File(dir.getRoot(), "registry.reg").toPath(), ("[HKEY_LOCAL_MACHINE\\HWDHARDWARE\\PCI\\DEV0]\n"
                + "[HKEY_LOCAL_MACHINE\\HWDHARDWARE]\n1 " + hex("1234") + " PCITimestamp\n"
                + "[HKEY_LOCAL_MACHINE\\Instance_Info\\X]\n[HKEY_LOCAL_MACHINE\\Appliance\\Network Adapters\\eth0]\n").getBytes());
        // The initializer prints nothing on success.
        assertEquals("", run("com.novell.appliance.server.ApplianceInitializeRegistry"));
        // Of HWDHARDWARE only the bare key is left, without its PCI subkeys or timestamp value.
        // Instance_Info and the adapter key are gone, and Appliance now holds the Detection Module
        // command.
        assertEquals("[HKEY_LOCAL_MACHINE]\n[HKEY_LOCAL_MACHINE\\HWDHARDWARE]\n[HKEY_LOCAL_MACHINE\\Appliance]\n1 "
                + hex("hdetect -R=c:\\nwserver\\appdet.res") + " Detection Module\n"
                + "[HKEY_PERFORMANCE_DATA]\n[HKEY_DYN_DATA]\n", registry());
    }

    @Test
    public void initializeRegistryStopsWithoutTheHardwareKey() throws Exception
    {
        // Without registry.reg the subkey search fails; the tool prints that error code, still
        // exits 0 as run() requires, and writes no registry file.
        assertEquals("Registry error with a return of " + Constants.REG_ERR_SUBKEY_SEARCH_FAILED + "\n",
                run("com.novell.appliance.server.ApplianceInitializeRegistry"));
        assertFalse(new File(dir.getRoot(), "registry.reg").exists());
    }

    /**
     * Sets the settings HttpGet reads through the running server, runs HttpGet from its main in the
     * server's working folder (the engine store is shared there) and returns the upgrade state.
     */
    private String upgrade(String base, String runningVersion) throws Exception
    {
        TapServer srv = TapServer.get();
        // ICP and forwarding are turned off before each run; installurl names the version file on
        // the local web server, and currentrunningversion is the version the offered one is
        // compared with.
        String[] settings = { "icpclient enable=no", "icpclient mustusehierarchy=no", "forward enable=no",
                "upgrade patch installurl=" + base + "/version.txt", "upgrade patch currentrunningversion=" + runningVersion };
        for (int i = 0; i < settings.length; i++)
            srv.console("set " + settings[i]);
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + new File("target/native").getAbsolutePath(),
                "-cp", new File("target/classes").getAbsolutePath(), "com.novell.appliance.server.HttpGet")
            .directory(srv.workDir()).redirectErrorStream(true);
        // The volumes library is loaded into the child JVM through LD_PRELOAD before any other
        // library.
        pb.environment().put("LD_PRELOAD", new File("target/native/libvolumes.so").getAbsolutePath());
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        // The state is read back through the console, so the test sees what HttpGet recorded in
        // the server's shared settings.
        return srv.console("get upgrade patch upgradestate").trim();
    }

    @Test
    public void webUpgradeDownloadsAndUnzipsThePackage() throws Throwable
    {
        // the appliance's /etc/proxy tree is on the volume sys: of the server's working folder
        File unzipped = new File(TapServer.get().workDir(), "sys:/etc/proxy/PATCH");
        // Port 0 lets the system pick a free port; it is read back into base so the version file
        // can name the package on the same server.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + web.getAddress().getPort();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(zip);
        ZipEntry entry = new ZipEntry("install.scr");
        // Month 1 is February in GregorianCalendar. 6 seconds is even, so the zip format's
        // two-second time keeps the value exact for the lastModified comparison below.
        entry.setTime(new GregorianCalendar(2001, 1, 3, 4, 5, 6).getTimeInMillis());
        zos.putNextEntry(entry);
        zos.write("copyfile a b\n".getBytes());
        zos.close();
        // version.txt is key=value lines: id, version 101, the package URL on this server, and a
        // description.
        byte[][] files = { ("id=7\nversion=101\nurl=" + base + "/package.zip\nversiondescription=Patch 101\n").getBytes(),
                zip.toByteArray() };
        String[] names = { "/version.txt", "/package.zip" };
        for (int i = 0; i < names.length; i++) {
            // Each handler captures its own body through this final local, not the loop variable.
            final byte[] body = files[i];
            web.createContext(names[i], exchange -> { exchange.sendResponseHeaders(200, body.length); exchange.getResponseBody().write(body); exchange.close(); });
        }
        web.start();
        File script = new File(unzipped, "install.scr");
        try {
            // Running version 100 is older than the offered 101, so the package is downloaded and
            // unzipped into sys:/etc/proxy/PATCH, and newinstallversion becomes 101.
            assertEquals("upgrade patch upgradestate = " + HttpGet.strDownloadComplete, upgrade(base, "100"));
            assertEquals("upgrade patch newinstallversion = 101", TapServer.get().console("get upgrade patch newinstallversion").trim());
            assertEquals("copyfile a b\n", new String(Files.readAllBytes(script.toPath())));
            assertEquals(entry.getTime(), script.lastModified());
            // a patch no newer than the running version is not fetched; nor is anything from no server
            script.delete();
            // When the running version equals the offered 101, HttpGet reports up to date and
            // fetches nothing, so the deleted script does not come back.
            assertEquals("upgrade patch upgradestate = " + HttpGet.strUptoDate, upgrade(base, "101"));
            assertFalse(script.exists());
            web.stop(0);
            // With the web server stopped the version file cannot be fetched, and the state says
            // so even though 100 would call for an upgrade.
            assertEquals("upgrade patch upgradestate = " + HttpGet.strVersionFileFailed, upgrade(base, "100"));
        }
        finally {
            // Stopping again in finally covers a failure before the first stop; cancel discards
            // the console settings made by upgrade() that were not applied.
            web.stop(0);
            TapServer.get().console("cancel");
        }
    }
}

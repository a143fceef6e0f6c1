package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The tools T4 and T5, each run from its main as the README starts it, on the registry stand-in. */
public class ToolsTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Runs a tool's main in the temporary folder, pointed at the stand-ins; returns what it printed. */
    private String run(String mainClass) throws Exception
    {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dos.name=NetWare",
                "-Djava.library.path=" + new File("target/native").getAbsolutePath(),
                "-cp", new File("target/classes").getAbsolutePath(), mainClass)
            .directory(dir.getRoot()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private String registry() throws Exception
    {
        return new String(Files.readAllBytes(new File(dir.getRoot(), "registry.reg").toPath()));
    }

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
        assertFalse(out, out.contains("error"));
        // the saved key, and nothing of FOO left in the registry
        String saved = new String(Files.readAllBytes(new File(dir.getRoot(), "TEST.REG").toPath()));
        assertEquals("[HKEY_LOCAL_MACHINE\\FOO]\n1 " + hex("THIS IS A TEST") + " FOO_VALUE_NAME\n"
                + "[HKEY_LOCAL_MACHINE\\FOO\\FOO2]\n", saved);
        assertFalse(registry().contains("FOO"));
    }

    @Test
    public void initializeRegistryClearsDetectionAndSetsTheModule() throws Exception
    {
        // what the hardware detection left from the last boot
        Files.write(new File(dir.getRoot(), "registry.reg").toPath(), ("[HKEY_LOCAL_MACHINE\\HWDHARDWARE\\PCI\\DEV0]\n"
                + "[HKEY_LOCAL_MACHINE\\HWDHARDWARE]\n1 " + hex("1234") + " PCITimestamp\n"
                + "[HKEY_LOCAL_MACHINE\\Instance_Info\\X]\n[HKEY_LOCAL_MACHINE\\Appliance\\Network Adapters\\eth0]\n").getBytes());
        assertEquals("", run("com.novell.appliance.server.ApplianceInitializeRegistry"));
        assertEquals("[HKEY_LOCAL_MACHINE]\n[HKEY_LOCAL_MACHINE\\HWDHARDWARE]\n[HKEY_LOCAL_MACHINE\\Appliance]\n1 "
                + hex("hdetect -R=c:\\nwserver\\appdet.res") + " Detection Module\n"
                + "[HKEY_PERFORMANCE_DATA]\n[HKEY_DYN_DATA]\n", registry());
    }

    @Test
    public void initializeRegistryStopsWithoutTheHardwareKey() throws Exception
    {
        assertEquals("Registry error with a return of " + 0x4000000E + "\n",
                run("com.novell.appliance.server.ApplianceInitializeRegistry"));
        assertFalse(new File(dir.getRoot(), "registry.reg").exists());
    }
}

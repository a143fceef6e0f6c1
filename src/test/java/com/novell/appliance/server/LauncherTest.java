/*
 * Tests CommandLauncher and FileLauncher against the one server TapServer.get() hands out,
 * checking their effects through files in the server's work directory and its console output.
 * Settings the tests change are undone afterwards, by cancel or by a restart, so later tests see
 * the server's usual state.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** CommandLauncher and FileLauncher against the running server. */
public class LauncherTest
{
    /**
     * Kept relative: each test resolves it under the server's work directory, where the launchers
     * read and write .nas files.
     */
    private static final String USER_DIR = "sys:/etc/proxy/appliance/config/user/";

    @Test
    public void commandLauncherRunsItsCommandOnTheServer() throws Exception
    {
        File exported = new File(TapServer.get().workDir(), USER_DIR + "cmdexp.nas");
        // Deleting first means the read below only passes if this export wrote the file again.
        exported.delete();
        CommandLauncher.main(new String[] { "export", "cmdexp" });
        String settings = new String(Files.readAllBytes(exported.toPath()), "ISO-8859-1");
        assertTrue(settings, settings.contains("set dstime=off"));
    }

    @Test
    public void fileLauncherImportsTheNasFile() throws Exception
    {
        importTurnsDstimeOn("fileimp", "set dstime=on\r\n");
    }

    @Test
    public void fileLauncherRunsALastLineWithoutLineEnd() throws Exception
    {
        importTurnsDstimeOn("lastline", "set dstime=on");
    }

    /** With the client address list on and without 127.0.0.1, the lock is refused: both launchers report it. */
    @Test
    public void launchersReportARefusedLock() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("set adminacl clientlistenable=yes");
        server.console("add adminacl clientaddress=10.0.0.1");
        server.console("apply");
        // Reassigned so the finally block works on the server that TapServer.get() returns after
        // the restart.
        server = restart(server);   // the server reads the list when it starts
        try
        {
            // Runs in its own JVM so its exit status can be checked; a refused lock must end it
            // with status 1.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    new File("target/classes").getAbsolutePath(), CommandLauncher.class.getName(), "version")
                .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            assertEquals(out, 1, p.waitFor());
            PrintStream stdout = System.out;
            // FileLauncher reports the refusal by printing, so standard output is captured and
            // restored in the finally block.
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true));
            try
            {
                FileLauncher.main(new String[] { "refused.nas" });
            }
            finally
            {
                System.setOut(stdout);
            }
            assertTrue(printed.toString(), printed.toString().contains("FileLauncher exception"));
        }
        finally
        {
            // Turns the client list off again and restarts, so later tests can take the lock.
            server.console("set adminacl clientlistenable=no");
            server.console("apply");
            restart(server);
        }
    }

    private static TapServer restart(TapServer server) throws Exception
    {
        server.send("shutdown", "APPSTOP.NCF");
        server.waitForExit();
        return TapServer.get();
    }

    /** FileLauncher imports <name>.nas holding the text; the server then holds dstime on. */
    private void importTurnsDstimeOn(String name, String text) throws Exception
    {
        TapServer server = TapServer.get();
        try (FileWriter nas = new FileWriter(new File(server.workDir(), USER_DIR + name + ".nas")))
        {
            nas.write(text);
        }
        // Only output after this point counts, so a completion message from an earlier import
        // cannot satisfy the wait.
        int from = server.output().length();
        FileLauncher.main(new String[] { name + ".nas" });
        server.waitFor("Completed execution of '" + name + "'", from);
        try
        {
            assertTrue(server.console("get dstime").contains("dstime = on\r\n"));
        }
        finally
        {
            // Drops the unapplied dstime change, so the export test still finds dstime off.
            server.console("cancel");
        }
    }
}

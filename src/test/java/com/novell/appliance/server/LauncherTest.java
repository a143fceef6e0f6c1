package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/** CommandLauncher (T2) and FileLauncher (T3) against the running server. */
public class LauncherTest
{
    private static final String USER_DIR = "sys:/etc/proxy/appliance/config/user/";

    @Test
    public void commandLauncherRunsItsCommandOnTheServer() throws Exception
    {
        File exported = new File(TapServer.get().workDir(), USER_DIR + "t2launch.nas");
        exported.delete();
        CommandLauncher.main(new String[] { "export", "t2launch" });
        String settings = new String(Files.readAllBytes(exported.toPath()), "ISO-8859-1");
        assertTrue(settings, settings.contains("set dstime=off"));
    }

    @Test
    public void fileLauncherImportsTheNasFile() throws Exception
    {
        TapServer server = TapServer.get();
        try (FileWriter nas = new FileWriter(new File(server.workDir(), USER_DIR + "t3launch.nas")))
        {
            nas.write("set dstime=on\r\n");
        }
        int from = server.output().length();
        FileLauncher.main(new String[] { "t3launch.nas" });
        server.waitFor("Completed execution of 't3launch'", from);
        try
        {
            assertTrue(server.console("get dstime").contains("dstime = on\r\n"));
        }
        finally
        {
            server.console("cancel");
        }
    }

    @Test
    public void fileLauncherRunsALastLineWithoutLineEnd() throws Exception
    {
        TapServer server = TapServer.get();
        try (FileWriter nas = new FileWriter(new File(server.workDir(), USER_DIR + "t3last.nas")))
        {
            nas.write("set dstime=on");
        }
        int from = server.output().length();
        FileLauncher.main(new String[] { "t3last.nas" });
        server.waitFor("Completed execution of 't3last'", from);
        try
        {
            assertTrue(server.console("get dstime").contains("dstime = on\r\n"));
        }
        finally
        {
            server.console("cancel");
        }
    }
}

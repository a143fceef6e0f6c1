package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/** CommandLauncher and FileLauncher against the running server. */
public class LauncherTest
{
    private static final String USER_DIR = "sys:/etc/proxy/appliance/config/user/";

    @Test
    public void commandLauncherRunsItsCommandOnTheServer() throws Exception
    {
        File exported = new File(TapServer.get().workDir(), USER_DIR + "cmdexp.nas");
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

    /** FileLauncher imports <name>.nas holding the text; the server then holds dstime on. */
    private void importTurnsDstimeOn(String name, String text) throws Exception
    {
        TapServer server = TapServer.get();
        try (FileWriter nas = new FileWriter(new File(server.workDir(), USER_DIR + name + ".nas")))
        {
            nas.write(text);
        }
        int from = server.output().length();
        FileLauncher.main(new String[] { name + ".nas" });
        server.waitFor("Completed execution of '" + name + "'", from);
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

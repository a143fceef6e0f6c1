/*
 * Checks the shared TAP server as the start script runs it: that extend.jar is in place and its
 * extensions appear in help, that the console answers while unlocked and refuses while locked, and
 * that debug mode stays off. It also checks that ApplianceCaptureOutputStream writes to its log
 * exactly the bytes it passes on. The console tests restore the unlocked state in finally blocks,
 * because later tests use the same process.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;

import com.novell.appliance.ApplianceCaptureOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

/** The TAP server as start-server.sh starts it: start-up and the console. */
public class ServerApplicationTest
{
    @Test
    public void startLoadsExtensionsFromTheJarAndListens() throws Exception
    {
        TapServer server = TapServer.get();
        assertTrue(new File(server.workDir(), "SYS:/etc/applianc/extend.jar").isFile());
        assertTrue(server.output().contains(TapServer.PROMPT));
        // Opening and closing a socket shows the remote port is listening; a refused connection
        // throws and fails the test.
        new Socket("127.0.0.1", TapServer.PORT).close();
        // identity and ping are published by extensions found in extend.jar
        String help = server.console("help");
        assertTrue(help, help.contains("List of available commands:"));
        assertTrue(help, help.contains("identity") && help.contains("ping"));
    }

    @Test
    public void consoleAnswersTypedCommandsWhileUnlocked() throws Exception
    {
        TapServer server = TapServer.get();
        assertTrue(server.console("version").contains("2.0 (2.0.1)\r\n"));
        assertTrue(server.console("get dstime").contains("dstime = off\r\n"));
        // cls prints the ANSI sequences for cursor home and erase display.
        assertTrue(server.console("cls").contains("\033[H\033[2J"));
        try
        {
            assertTrue(server.console("lock").contains("Console Locked"));
            assertTrue(server.console("version").contains("Console Locked"));
            server.send("unlock", "password: ");
            // While locked, a wrong password leaves the console locked, and the reply runs up to
            // the next prompt.
            assertTrue(server.send("wrong", TapServer.PROMPT).contains("Console Locked"));
        }
        finally
        {
            // Unlocking with the blank password in finally leaves the console as TapServer.get()
            // hands it to the next test.
            server.send("unlock", "password: ");
            assertTrue(server.send("", TapServer.PROMPT).contains("Console Unlocked"));
        }
        assertTrue(server.console("version").contains("2.0 (2.0.1)\r\n"));
    }

    @Test
    public void debugNeedsThePasswordOfTheOemFile() throws Exception
    {
        TapServer server = TapServer.get();
        try
        {
            // no sys:\etc\applianc\oempw.txt here, so no password opens debug mode
            server.send("debug", "password: ");
            // The reply reports debug mode still off; nodebug in finally makes sure it is off
            // either way.
            assertTrue(server.send("<debug-password>", TapServer.PROMPT).contains("Debug Mode OFF"));
        }
        finally
        {
            server.console("nodebug");
        }
    }

    @Test
    public void captureFileHoldsTheBytesWritten() throws Exception
    {
        File log = File.createTempFile("captout", ".log");
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        ApplianceCaptureOutputStream capture = new ApplianceCaptureOutputStream(log.getPath(), console);
        byte[] text = "caf\u00e9\r\n".getBytes("UTF-8");
        // a character split across two writes, as a stream encoder may hand it on
        capture.write(text, 0, 4);
        capture.write(text, 4, text.length - 4);
        capture.write(0xe9);
        assertArrayEquals(console.toByteArray(), Files.readAllBytes(log.toPath()));
        log.delete();
    }
}

/*
 * Tests the two console commands that end the shared TAP server: shutdown, after checking that the
 * clone commands are refused on a one-disk appliance, and halt, which needs the halt password.
 * Each test leaves the server stopped, so the next TapServer.get() call starts a fresh process.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;

import org.junit.Test;

/** The commands that end the server; each test ends the shared server, get() starts it again. */
public class LifecycleTest
{
    @Test
    public void shutdownEndsTheServerAndClonesAreRefusedOnOneDisk() throws Exception
    {
        TapServer server = TapServer.get();
        String refusal = server.console("updateclones");
        assertTrue(refusal, refusal.contains("UpdateClones command cannot be performed\r\non an appliance with single hard disk"));
        refusal = server.console("restorefromclones");
        assertTrue(refusal, refusal.contains("RestoreFromClones command cannot be performed"));
        // send waits for APPSTOP.NCF instead of the prompt, since no prompt follows a shutdown;
        // waitForExit then requires exit code 0.
        server.send("shutdown", "APPSTOP.NCF");
        assertEquals(0, server.waitForExit());
        assertTrue(server.output().contains("Terminating the command line"));
    }

    @Test
    public void haltNeedsTheHaltPassword() throws Exception
    {
        TapServer server = TapServer.get();
        String answer = server.console("halt wrong");
        // console() returned at the next prompt, so the wrong password left the server running for
        // the send below.
        assertFalse(answer, answer.contains("APPHALT.NCF"));
        server.send("halt " + ApplianceTransactionExecuter.COMMAND_HALT_PASSWORD, "APPHALT.NCF");
        assertEquals(0, server.waitForExit());
    }
}

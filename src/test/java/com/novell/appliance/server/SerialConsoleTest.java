/*
 * Drives the serial console through a Unix domain socket named COM1 in the server's working
 * folder, in non-blocking mode. type() sends one line and collects replies in a shared buffer
 * until a marker appears, keeping any bytes past the marker for the next call. The test checks
 * that a locked console refuses commands until UNLOCK with the blank password, then answers
 * version, and locks again.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;

import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import org.junit.Test;

/** The serial console: commands typed at the serial device stand-in, COM1 in the working folder. */
public class SerialConsoleTest
{
    /**
     * Bytes read past the requested marker stay here and are searched first by the next type()
     * call.
     */
    private final StringBuilder received = new StringBuilder();

    /** Types a line at the port; returns what the port wrote back up to and including until. */
    private String type(SocketChannel port, String line, String until) throws Exception
    {
        port.write(ByteBuffer.wrap((line + "\r\n").getBytes("ISO-8859-1")));
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        long end = System.currentTimeMillis() + 10000;
        int idx;
        while ((idx = received.indexOf(until)) < 0)
        {
            // Gives up after ten seconds without the marker and puts everything read so far into
            // the failure message.
            assertTrue("no \"" + until + "\" in " + received, System.currentTimeMillis() < end);
            buffer.clear();
            // In non-blocking mode read returns 0 when nothing has arrived, so the loop sleeps 10
            // ms instead of spinning.
            if (port.read(buffer) > 0)
                received.append(new String(buffer.array(), 0, buffer.position(), "ISO-8859-1"));
            else
                Thread.sleep(10);
        }
        String answer = received.substring(0, idx + until.length());
        received.delete(0, idx + until.length());
        return answer;
    }

    @Test
    public void serialPortTakesCommandsOnceUnlocked() throws Exception
    {
        File device = new File(TapServer.get().workDir(), "COM1");
        try (SocketChannel port = SocketChannel.open(StandardProtocolFamily.UNIX))
        {
            port.connect(UnixDomainSocketAddress.of(device.toPath()));
            port.configureBlocking(false);
            assertEquals("\r\nConsole Locked\r\n>", type(port, "version", ">"));
            assertEquals("\r\n password: ", type(port, "UNLOCK", "password: "));
            assertEquals("\r\nConsole Unlocked\r\n>", type(port, "", ">"));
            assertEquals("\r\n2.0 (2.0.1)\r\n>", type(port, "version", ">"));
            // Unlike the other replies, LOCK's reply begins with a form feed.
            assertEquals("\f\r\nConsole Locked\r\n>", type(port, "LOCK", ">"));
        }
    }
}

/*
 * Exercises the transaction access point on its remote port, both through the stub and as raw
 * serialized calls. The tests cover lock handles, single and batch invokes, the HTTP POST framing,
 * refusal of a value class, per-user rights taken from the cookie, and the close operation. Every
 * call after lock() passes the lock handle. Each test that takes a lock ends it in a finally
 * block, so later tests on the same shared server can lock again.
 */
package com.novell.appliance.server;

import static org.junit.Assert.*;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_INVALID_LOCK;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_LOCK_IN_USE;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_UNAUTHORIZED_USER;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_ERROR;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.transport.ConnectionException;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;

import org.junit.Test;

/** Remote calls on port 51100, and the lock and wire rules they rest on. */
public class RemoteTapTest
{
    /**
     * Wraps one name/value pair as the one-element array that the TAPNamedValue invoke overload
     * and each batch row take.
     */
    private static TAPNamedValue[] named(String name, String value)
    {
        return new TAPNamedValue[] { new TAPNamedValue(name, value) };
    }

    @Test
    public void remoteCallerLocksInvokesBatchesAndUnlocks() throws Exception
    {
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        // lock() answers with a one-element array whose status is the handle; a positive value
        // means the lock was granted.
        int lock = tap.lock()[0].getStatus();
        assertTrue(lock > 0);
        try
        {
            assertEquals("off", tap.invoke_String(lock, "get", new String[] { "dstime" })[0].getStringValue());
            // The batch runs set and then get under one lock; row i of the result holds the
            // answers of operation i, so batch[1] reads the value set in batch[0].
            TAPReturnValue[][] batch = tap.invoke_Batch(lock, new String[] { "set", "get" },
                new TAPNamedValue[][] { named("dstime", "on"), named("dstime", "") });
            assertEquals(TAP_RESULT_SUCCESS, batch[0][0].getStatus());
            assertEquals("on", batch[1][0].getStringValue());
            // cancel discards the pending set, so the following get reads off again: the batch's
            // set was never committed.
            assertEquals(TAP_RESULT_SUCCESS, tap.invoke_NoArgs(lock, "cancel")[0].getStatus());
            assertEquals("off", tap.invoke_TAPNamedValue(lock, "get", named("dstime", ""))[0].getStringValue());
        }
        finally
        {
            // Unlocking in finally frees the lock even when an assertion fails, because a held
            // lock makes every other caller's lock() return LOCK_IN_USE.
            assertEquals(TAP_RESULT_SUCCESS, tap.unlock(lock)[0].getStatus());
            tap._close();
        }
    }

    /** One call as an HTTP POST on its own connection; returns the reply after the HTTP header. */
    private static Object[] post(Object[] call) throws Exception
    {
        // The call is serialized before connecting so that its byte count can go into
        // Content-Length.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(body);
        oos.writeObject(call);
        oos.flush();
        try (Socket s = new Socket("127.0.0.1", TapServer.PORT))
        {
            s.setSoTimeout(10000);
            s.getOutputStream().write(("POST / HTTP/1.0\r\nContent-Length: " + body.size() + "\r\n\r\n").getBytes("ISO-8859-1"));
            s.getOutputStream().write(body.toByteArray());
            InputStream in = s.getInputStream();
            StringBuilder header = new StringBuilder();
            // The header is read one byte at a time up to the blank line, which leaves the stream
            // exactly at the start of the serialized reply.
            while (!header.toString().endsWith("\r\n\r\n"))
                header.append((char) in.read());
            assertTrue(header.toString(), header.toString().startsWith("HTTP/1.0 200 OK\r\n"));
            return (Object[]) new ObjectInputStream(in).readObject();
        }
    }

    @Test
    public void valueOfAClassNoCallCarriesIsRefused() throws Exception
    {
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        try
        {
            // The server refuses to read a java.io.File value, and the stub reports this as a
            // ConnectionException; fail runs only if the call returned.
            tap.invoke_TAPNamedValue(0, "get", new TAPNamedValue[] { new TAPNamedValue("dstime", new File("on")) });
            fail("the server read a java.io.File");
        }
        catch (ConnectionException refused)
        {
        }
        // The same stub still gets an ordinary status afterwards (INVALID_LOCK for handle 0), so
        // the server kept serving after the refusal.
        assertEquals(TAP_ERROR_INVALID_LOCK, tap.invoke_NoArgs(0, "version")[0].getStatus());
        tap._close();
    }

    @Test
    public void callSentAsHttpPostIsAnswered() throws Exception
    {
        TapServer.get();
        String cookie = TapServer.LOCAL_COOKIE;
        // The first element of each raw call is an operation code: 4 with the cookie takes the
        // lock, 3 invokes a named operation under a lock, and 5 unlocks, as the results read back
        // here confirm.
        int lock = ((TAPReturnValue[]) post(new Object[] { 4, cookie }))[0].getStatus();
        assertTrue(lock > 0);
        TAPReturnValue[] version = (TAPReturnValue[]) post(new Object[] { 3, lock, "version", cookie });
        assertEquals("2.0 (2.0.1)", version[0].getStringValue());
        assertEquals(TAP_RESULT_SUCCESS, ((TAPReturnValue[]) post(new Object[] { 5, lock, cookie }))[0].getStatus());
    }

    @Test
    public void lockIsHeldByOneCallerAndEndsWithItsHandle() throws Exception
    {
        // Two stubs with the same local cookie act as two separate callers of one server.
        TransactionAccessPoint_Stub first = TapServer.get().tap(), second = TapServer.get().tap();
        int lock = first.lock()[0].getStatus();
        try
        {
            assertEquals(TAP_ERROR_LOCK_IN_USE, second.lock()[0].getStatus());
            // A wrong handle (lock + 1) cannot end the lock, and the failure comes back as an
            // error status, not an exception.
            assertEquals(TAP_RESULT_ERROR, second.unlock(lock + 1)[0].getStatus());
        }
        finally
        {
            assertEquals(TAP_RESULT_SUCCESS, first.unlock(lock)[0].getStatus());
        }
        // the handle of an ended lock no longer invokes, and the next lock gets a new handle
        assertEquals(TAP_ERROR_INVALID_LOCK, first.invoke_NoArgs(lock, "version")[0].getStatus());
        int next = second.lock()[0].getStatus();
        // The next lock gets a larger number than the ended one, so the old handle does not match
        // it.
        assertTrue(next > lock);
        assertEquals(TAP_RESULT_SUCCESS, second.unlock(next)[0].getStatus());
        first._close();
        second._close();
    }

    @Test
    public void cookieNamesTheUserAndViewUserMayNotChangeTheAppliance() throws Exception
    {
        TapServer.get();
        // The cookie has the form user:password; config with a wrong password is already refused
        // at lock time.
        TransactionAccessPoint_Stub stranger = new TransactionAccessPoint_Stub("127.0.0.1", TapServer.PORT, "config:wrong");
        assertEquals(TAP_ERROR_UNAUTHORIZED_USER, stranger.lock()[0].getStatus());
        stranger._close();
        // the sign-in stand-in takes "<user>:<password>"; view has the blank password here
        TransactionAccessPoint_Stub view = new TransactionAccessPoint_Stub("127.0.0.1", TapServer.PORT, "view:");
        // view gets a lock and may read the version, but shutdown and purgecache come back as
        // UNAUTHORIZED_USER instead of running.
        int lock = view.lock()[0].getStatus();
        try
        {
            assertTrue(lock > 0);
            assertEquals("2.0 (2.0.1)", view.invoke_NoArgs(lock, "version")[0].getStringValue());
            assertEquals(TAP_ERROR_UNAUTHORIZED_USER, view.invoke_NoArgs(lock, "shutdown")[0].getStatus());
            assertEquals(TAP_ERROR_UNAUTHORIZED_USER, view.invoke_String(lock, "purgecache", new String[0])[0].getStatus());
        }
        finally
        {
            assertEquals(TAP_RESULT_SUCCESS, view.unlock(lock)[0].getStatus());
            view._close();
        }
    }

    @Test
    public void closeOperationEndsTheConnection() throws Exception
    {
        TapServer.get();
        try (Socket s = new Socket("127.0.0.1", TapServer.PORT))
        {
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            // A one-element array holding only operation code 0 is the close operation.
            out.writeObject(new Object[] { 0 });
            out.flush();
            // the server answers and closes (abortively): end of stream or reset, never a timeout
            s.setSoTimeout(10000);
            try
            {
                // SocketTimeoutException is not a SocketException, so if the server kept the
                // connection open, the timeout escapes this catch and fails the test.
                while (s.getInputStream().read() >= 0)
                    ;
            }
            catch (SocketException reset)
            {
            }
        }
    }
}

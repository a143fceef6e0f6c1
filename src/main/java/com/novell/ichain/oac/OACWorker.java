/*
 * Serves one client socket on its own thread and answers lookup requests until the client
 * disconnects or sends a refresh. The thread registers with the server, wraps the socket in
 * buffered data streams, and then loops. Each pass reads a request number, a user DN, a resource
 * name and a password, hands them to its own processor, and writes back a reply carrying the same
 * request number. A refresh request reloads the resource data, writes a status line and ends the
 * loop. On the way out the streams, socket and processor are always closed, and the worker is
 * removed from the server last.
 */
package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import netscape.ldap.LDAPException;

public class OACWorker extends Thread
{
    private static final String ID = "OACWorker";
    private static final String NAME = "OACWorker";
 
    int index;
    Socket socket;
    OACServer server;

    // Prepare for Tracing
    static Tracer tracer  = Tracer.getTracer(ID,NAME);
   
    /**
     * Each worker gets its own processor, created in the constructor; it is deinitialised when run
     * finishes.
     */
    OACProcessor oacProcessor = null;
    
/////////////////////////////////////////////////////////////////
// Methods 
/////////////////////////////////////////////////////////////////
    OACWorker (Socket _socket, int _index, OACServer _server) throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        // The index goes into the thread name so that trace output and thread dumps show which
        // connection a thread serves.
        super("OACWorker("+_index+")");
        socket = _socket;
        index = _index;
        server = _server;
        
        // Use factory to instantiate correct implementation of interface;
        // each worker gets its own instance.
        oacProcessor = OACFactory.createOACProcessor();
    }  // OACWorker 
         
    public void run()
    {
        // This pairs with removeWorker in the innermost finally, so the server's worker count
        // drops even if closing the streams or socket fails.
        server.addWorker();
        
        DataOutputStream    out     = null;
        DataInputStream     in      = null;
		
        try {
            tracer.out(Tracer.DEBUG10,"(->) run ("+index+")");
            out = new DataOutputStream(
                       new BufferedOutputStream(socket.getOutputStream()));
            in  = new DataInputStream(
                       new BufferedInputStream(socket.getInputStream()));
          
            while (true) {
                byte[] buf;
                // Requests use this layout: an int request number, then for the user DN, the
                // resource and the password an int byte length followed by that many UTF-8 bytes.
                // readInt throws EOFException when the peer closes, which leaves the loop through
                // the IOException handler.
                int uniqReqNbr = in.readInt();
                tracer.out(Tracer.DEBUG10,"uniqueNumber: " + uniqReqNbr);
                int curlen = in.readInt();
                tracer.out(Tracer.DEBUG10,"user name length: " + curlen);
                buf = readBytes(in, curlen);
                String userDN = new String(buf, "UTF-8"); 
                if( userDN == null )
                    throw new SocketException("REQ:"+uniqReqNbr+" *Socket read failed");

                // The marker is compared after decoding and includes its leading space. A refresh
                // request carries no resource or password fields. Its reply uses writeUTF framing
                // rather than the normal reply format, and the close in finally flushes it before
                // the connection ends.
                if( userDN.equals(" REFRESH") )
                {
                   tracer.out(Tracer.DEBUG1, "Received request to refresh protected resource data");
                   try
                   {
                      OACRefresh.refresh();
                      out.writeUTF("Refresh succeeded\n");
                   }
                   catch ( LDAPException e )
                   {
                      out.writeUTF("Refresh failed\n");
                   }
                   break;
                }
                curlen = in.readInt();
                tracer.out(Tracer.DEBUG10,"resource len: " + curlen);
                buf = readBytes(in, curlen);
                String resourceName = new String(buf, "UTF-8");
                if( resourceName == null )    
                   throw new SocketException("REQ:"+uniqReqNbr+" *Socket read failed");

                curlen = in.readInt();
                tracer.out(Tracer.DEBUG10,"Password len: " + curlen);
                String userPWD;
                // A length of zero or less reads no bytes and gives a null password, not an empty
                // string. A negative length here does not throw, unlike in readBytes.
                if(curlen > 0)
                {
                    buf = readBytes(in, curlen);
                    userPWD = new String(buf, "UTF-8");	 
                }
                else {
                    userPWD = null;
                    tracer.out(Tracer.BRIEF,"User Password is null");
                }
                tracer.out(Tracer.DEBUG5, "("+index+"), REQ:"+uniqReqNbr+" userDN = '"+userDN+"' Resource Name = '"+resourceName+"'");

    // invoke the OAC routine
                String outputLine = oacProcessor.buildParamList( userDN, userPWD, resourceName );

                // Replies have the same framing as requests: the echoed request number, the byte
                // length, then the UTF-8 bytes. For example, an output of "OK" is sent as the
                // number, then 2, then two bytes.
                out.writeInt(uniqReqNbr);       // Write the reply number first
                byte[] writebytes = outputLine.getBytes("UTF-8");
                out.writeInt(writebytes.length);
                out.write(writebytes, 0, writebytes.length);
    
                tracer.out(Tracer.DEBUG7, "reply length: " + writebytes.length);
                // The output is buffered, so without this flush the client would wait for a reply
                // that is still in memory.
                out.flush();
            }         
                     
        } catch (IOException e) {
            tracer.out(Tracer.BRIEF,"("+index+"), failed "+e, e);
            try {
                if (out != null) out.close();
                if (in != null) in.close();
                socket.close();
                e.printStackTrace();
                oacProcessor.deinit();
            } catch (IOException ex) {
                tracer.out(Tracer.BRIEF,"("+index+"), failed to terminate "+ex, ex);
            }
        } finally {
            // This runs after the refresh break, after a handled IOException, and for any other
            // exception that ends the thread.
            tracer.out(Tracer.BRIEF,"("+index+"), Finally terminating ");
            try {
                if (out != null) out.close();
                if (in != null) in.close();
                socket.close();
                oacProcessor.deinit();
            } catch (IOException ex) {
                tracer.out(Tracer.BRIEF,"("+index+"), failed to Finally terminate "+ex);
            } finally {
                server.removeWorker();
            }
        } // finally
        
        // This is reached only when run returns normally, after a refresh or a handled
        // IOException.
        tracer.out(Tracer.DEBUG10,"(<-) run ("+index+")");
 
    }

    /**
     * Returns exactly len bytes, reading in chunks of at most 8192 because read may return fewer
     * bytes than asked. For example, len 20000 is read as 8192, 8192 and 3616 or more smaller
     * reads. A len of 0 gives an empty array, a negative len throws IOException, and end of stream
     * before len bytes throws EOFException.
     */
    private static byte[] readBytes(DataInputStream in, int len) throws IOException
    {
        if (len < 0)
            throw new IOException("Invalid length: " + len);
        int chunkSize = Math.min(len, 8192);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = len;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0)
                throw new EOFException();
            bytes.write(chunk, 0, n);
            remaining -= n;
        }
        return bytes.toByteArray();
    }

} // class OACWorker

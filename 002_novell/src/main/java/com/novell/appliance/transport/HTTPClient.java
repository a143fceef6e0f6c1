/*
 * Sends an Object[] request to host:port as a serialized Java object and reads an Object[] reply,
 * over one TCP socket that is kept open between calls. If that socket cannot be opened because the
 * host is unknown or the connection is refused, it switches for good to an HTTP connection on port
 * 80. In that mode each call opens a new URLConnection and closes it after the reply. A reply
 * whose first element is a RemoteException is rethrown, and I/O failures become
 * ConnectionException, or TimeoutException for a timed-out read.
 */
package com.novell.appliance.transport;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/** 
 * Internal class: Wraps the socket interface to transport requests using an HTTP
 *	header to allow for transport through NAT address translation and proxies.
 *  Sends a Java object across a TCP socket backed by an RFC822 header format.
 */
public class HTTPClient 
{
	private int port;
	private String host;
	private Socket conn;                
	private URLConnection httpconn;
	private ObjectOutputStream os;
	private DataInputStream in;
	private ObjectInputStream inobj;
	private boolean httpmode=false;
	/**
	 * Read timeout in milliseconds, default 60 s; it is applied to the direct socket on each send
	 * and never to the HTTP connection.
	 */
	private int timeoutvalue=60*1000;
	/**
	 * Number of writes since the object stream was last reset; see the reset below.
	 */
	private int count;

	public HTTPClient (String host, int port ) 
	{
		this.port = port;
		this.host = host;
	}

	public void setTimeout(int value ) 
	{
		timeoutvalue = value;
	}

	/**
	 * Writes a last request, such as the stub's opnum 0 call, on the direct socket and then
	 * closes; in HTTP mode, or with no open socket, nothing is sent or closed.
	 */
	public void _close (Object[] input) 
	{
		if (!httpmode)
			if (conn != null && os != null)
			{
				try{
					os.writeObject (input);
				} catch (Exception ex) {
					System.out.println("HTTPClient::close "+ ex);
				}
				this.close();
			}
	}

	public Object[] send (Object[] input) throws RemoteException {
		Object return_obj[] = null;
		try {
			// Once httpmode is set it is never cleared, so a direct socket is only tried until the
			// first fallback to HTTP.
			if (conn == null && !httpmode)
				{
				// Only direct connect first time through
				try{
					conn = new Socket (host,port);
				} catch (UnknownHostException ex) {
					// A null conn here routes this call down the HTTP path below; other
					// IOExceptions go to the outer catch instead.
					conn = null;
				} catch (ConnectException ex) {
					conn = null;
				}


				if (conn != null)
					os = new ObjectOutputStream(conn.getOutputStream());
				}

			if (conn == null )
			{
				// create http client
				URL httpURL  = new URL("http://"+host+":"+80);
				httpconn = httpURL.openConnection();
				if (httpconn==null)
					{
					throw new ConnectionException("HTTPClient - Unable to connect to host via direct connect or via http");
					}
				httpconn.setDoOutput(true);
				httpconn.setUseCaches(false);
				os = new ObjectOutputStream(httpconn.getOutputStream());
				httpmode = true;
			}

			if (os != null)
			{
				count++;
				// Calls 1 to 30 only raise count; on call 31 count becomes 31, the stream is reset
				// and count returns to 0. Resetting makes earlier objects be written in full again
				// instead of as back-references.
				if(count>30) {
					os.reset();
                    count=0;
				}
				os.writeObject (input);
			}

			if (conn!=null) {
				// An expired timeout raises an InterruptedIOException, which is handled below by
				// closing and throwing TimeoutException.
				conn.setSoTimeout(timeoutvalue);
			}
			if (httpconn!=null) {
				in  = new DataInputStream  (httpconn.getInputStream());
				inobj = new ObjectInputStream(in);
			} else {
				// On a direct socket the input streams are built once, because the reply stream
				// header is read only when they are created.
				if (in==null) {
					in =new DataInputStream(conn.getInputStream());
					inobj = new ObjectInputStream(in);
				}
			}

			if (inobj==null) {
				throw new ConnectionException("HTTPClient - Unable to create input object buffer - no connection to host");
			}
			
			return_obj = (Object []) inobj.readObject();

			if (httpconn!=null) {
				// Closing clears httpconn, so the next HTTP call opens a fresh connection.
				this.close();
			}
			if (return_obj[0] instanceof RemoteException)
					throw (RemoteException) return_obj[0];

			return return_obj;
		} catch (UnknownHostException ex) {
			throw new ConnectionException("HTTPClient-UnknownHost",ex);
		} catch (StreamCorruptedException ex) {
			throw new ConnectionException("HTTPClient-StreamCorrupted",ex);
		} catch (OptionalDataException ex) {
			throw new ConnectionException("HTTPClient-OptionalDataException",ex);
		} catch (RemoteException ex) {
			throw ex;
		} catch (InterruptedIOException ex) {
			// Dropping the connection makes the next send reconnect from scratch.
			this.close();
			throw new TimeoutException("(HTTPClient)");
		} catch (IOException ex) {
			this.close();
			throw new ConnectionException("HTTPClient-IOException",ex);
		} catch (ClassNotFoundException ex) {
			throw new ConnectionException("HTTPClient-ClassNotFound",ex);
		}

	}

	public void close() 
	{
		try {
			// Only in HTTP mode is os closed itself; in socket mode closing the socket below
			// closes its streams.
			if (httpconn!=null && os!=null)
				os.close();
		} catch (IOException ex) {}
		try {
			if (conn!=null)
				conn.close();
		} catch (IOException ex) {}
		inobj = null;
		in = null;
		os = null;
		conn = null;
		httpconn=null;
	}

	public void finalize () {
		this.close();
	}
}

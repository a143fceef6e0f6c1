/*
 * Sends a call, an Object[] whose element 0 is an operation number, and returns the Object[]
 * reply, both as serialized objects. send first tries a socket to host and port, which it keeps
 * open across calls. If no socket can be made, it opens an HTTP connection to port 80, a fresh one
 * per call, closed after its reply. close() does not clear httpmode, so once HTTP has been used,
 * later calls skip the socket attempt.
 */
package com.novell.appliance.transport;

import java.io.BufferedOutputStream;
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

public class HTTPClient {
	private int port;
	private String host;
	private Socket conn;
	private URLConnection httpconn;
	private BufferedOutputStream bos;
	private ObjectOutputStream os;
	private DataInputStream in;
	private ObjectInputStream inobj;
	private boolean httpmode = false;
	/**
	 * Socket read timeout in milliseconds, set before each reply is read; 120000 is two minutes.
	 */
	private int timeoutvalue = 120000;
	private int count;
	
public HTTPClient(String host, int port)
	{
	this.port = port;
	this.host = host;
	}
public void setTimeout(int value)
	{
	this.timeoutvalue = value;
	}
/**
 * Writes input over an open socket without reading a reply, then closes; in HTTP mode nothing is
 * written.
 */
public void _close(Object[]input)
	{
	try
	{
		if (!httpmode && os != null)
			os.writeObject(input);
	}
	catch (Exception ex)
	{
		System.out.println("HTTPClient::close "+ex);
	}	
	close();
	}
public void close()
	{
	try 
		{
		// The object stream, its buffer and the socket stream are flushed in that order so
		// buffered bytes reach the peer; IOExceptions are ignored.
		if (os != null)
			{
			os.flush();
			if (bos != null)
				bos.flush();
			if (conn != null)
				conn.getOutputStream().flush();
			os.close();
			}
	   }
	catch (IOException e) 
	   {
	   
	   }
	try
	   {
	   if (conn != null)
	   	conn.close();
	   }
	catch (IOException e)
	   {
	   
	   }
	inobj = null;
	in = null;
	os = null;
	bos = null;
	conn = null;
	httpconn = null;
	}
public Object[] send(Object[] input) throws RemoteException
	{
	Object[] return_obj = null;
	try 
		{
		if (conn == null && !httpmode)
			{
			// An unknown host or a refused connection leaves conn null, which selects HTTP below;
			// other IOExceptions reach the catch at the end.
			try 
			    {
			    conn = new Socket(host, port);
			    }
			catch (UnknownHostException e) 
			    {
			    }
			catch (ConnectException e)
			    {
			    }
			if (conn != null)
				os = new ObjectOutputStream(bos = new BufferedOutputStream(conn.getOutputStream()));
			}
		// Fall back to HTTP when no direct socket connection could be made
		if (conn == null)
		   {
		   URL httpURL = new URL("http://"+host+":"+80);
		   httpconn = httpURL.openConnection();
		   

		   if (httpconn == null)
		   	throw new ConnectionException("HTTPClient - Unable to connect to host via direct connect or via http");
		   httpconn.setDoOutput(true);
		   httpconn.setUseCaches(false);
		 	os = new ObjectOutputStream(bos = new BufferedOutputStream(httpconn.getOutputStream()));
		   httpmode = true;
		   }
		if (os != null)
		   {
			count++;
			// Resetting drops the stream's table of objects already sent. count reaches 31 on the
			// 31st call, the reset runs and count returns to 0, so every 31st call writes all its
			// objects in full.
			if (count > 30)
				{
				os.reset();
				count = 0;
				}
			os.writeObject(input);
			os.flush();
			bos.flush();
			if (conn != null)
				conn.getOutputStream().flush();				
		   }
		if (conn != null)
			conn.setSoTimeout(this.timeoutvalue);
		// Over a socket the reply streams are made once and reused, as a new ObjectInputStream
		// would wait for a fresh stream header.
		if (httpconn != null)
			{
		   in = new DataInputStream(httpconn.getInputStream());
		   inobj = new ObjectInputStream(in);
			}	
		else if (in == null)
			{
			in = new DataInputStream(conn.getInputStream());
		   inobj = new ObjectInputStream(in);
			}		
   	if (inobj == null)
		   throw new ConnectionException("HTTPClient - Unable to create input object buffer - no connection to host");
		return_obj =  (Object[])inobj.readObject();
		if (httpconn != null)
			close();	
		// A server failure arrives as element 0 of the reply and is thrown here to the caller.
		if (return_obj[0] instanceof RemoteException)
			throw (RemoteException)return_obj[0];
		return return_obj;
		}
	catch (UnknownHostException ex)
		{
		throw new ConnectionException("HTTPClient-UnknownHost", ex);
		}
	catch (StreamCorruptedException ex)
		{
		throw new ConnectionException("HTTPClient-StreamCorrupted", ex);
		}	
	catch (OptionalDataException ex)
		{
		throw new ConnectionException("HTTPClient-OptionalDataException", ex);
		}
	catch (RemoteException ex)
		{
		throw ex;
		}
	catch (InterruptedIOException e)
		{
		// A socket read timeout surfaces as InterruptedIOException; closing lets the next call
		// reconnect.
		close();
		throw new TimeoutException("(HTTPClient)");
		}
	catch (IOException ex)
		{
		close();
		throw new ConnectionException("HTTPClient-IOException", ex);
		}
	catch (ClassNotFoundException ex)
		{
		throw new ConnectionException("HTTPClient-ClassNotFound", ex);
		}
	}
public void finalize()
	{
	close();
	}
}

/*
 * Serves one accepted connection on its own daemon thread, started by the constructor. run sets up
 * the request stream, treating a leading POST as a client that came over HTTP. It then has the
 * skeleton dispatch calls, each reading one request and writing one reply through the streams held
 * here. A direct connection serves calls until dispatch returns non-zero; an HTTP connection
 * serves just one. close() ends the socket, clears the streams and reports Notify.closed to the
 * callback given to setNotify.
 */
package com.novell.appliance.transport;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class HTTPServer implements Runnable
{
	private int port = 80;
	private String host; 
	private ServerSocket sock;   
	private DataOutputStream os;
	private BufferedInputStream in;
	private ObjectInputStream ins;
	public Socket socket;
	private ObjectOutputStream obj_os;
	private HTTPSkeleton skel;
	private Object skeleton;
	private Thread thread;
	private boolean httpmode = false;
	private Object saveCallBack;
	
public HTTPServer(
						Socket socket,
						HTTPSkeleton skel,
						Object skeleton )
		{
		this.skel = skel;
		this.socket = socket;
		this.skeleton = skeleton;
		thread = new Thread( this, "HTTP Server" );
		thread.setDaemon( true );
		thread.start();
		}
		
public void setNotify(Object impl)
	{
	this.saveCallBack = impl;
	}

public void run(  )
	{
	try
	{
		getClientStreams(  );      
		int status = 0;
		do
			{
			try
			{
				status = skel.dispatch(
		  this,
					skeleton );
			}
			catch (RemoteException ex) 
			{
				// A failure inside dispatch is sent back as a one-element RemoteException array,
				// which the client rethrows; if even that write fails, the loop stops.
				try
				{
				RemoteException[] return_objs = new RemoteException[1];
				return_objs[0] = ex;
				ObjectOutputStream obj_os = getObjectOutputStream(  );
				obj_os.writeObject( return_objs );
				}
				catch (IOException e)
				{
					break;
				}
			}
			}
		while (!httpmode && status == 0);
	}
	catch (SocketException e)
	{
	}
	catch (EOFException e)
	{
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	// A reset socket or end of stream ends the loop quietly; on every path the connection is
	// closed and the callback told.
	close(  ); 
	thread.stop(  );
	}

public ObjectInputStream getInputStream(  ) throws IOException, StreamCorruptedException
	{
	return( ins );
	}
	
public  ObjectOutputStream getObjectOutputStream(  ) throws IOException
	{
	// Made once per connection, so in HTTP mode the status line and blank line precede the object
	// stream header exactly once.
	if( obj_os == null)
		{
		os = new DataOutputStream( socket.getOutputStream(  ) );
		if (httpmode)
			{
			os.writeBytes("HTTP/1.0 200 OK\r\n");
			os.writeBytes("Title: Return Data\r\n");
			os.writeBytes("\r\n");
			}
		obj_os = new ObjectOutputStream( os );
		}
	return( obj_os );
	}
	
public void getClientStreams(  ) throws IOException, StreamCorruptedException
	{
	socket.setTcpNoDelay(true);
	if (in == null)
		in = new BufferedInputStream( socket.getInputStream(  ));
	// The mark lets the bytes read for the POST test be pushed back so the object stream sees
	// them; reading stops at the first mismatch, and end of stream compares unequal.
	in.mark(4);
	httpmode = (in.read()=='P' && in.read() == 'O' && in.read() == 'S' && in.read()=='T');
	in.reset();
	if (httpmode)
		{
		// Skip the HTTP request headers up to the blank line, reading no further than that line
		DataInputStream reader = new DataInputStream( in );
		String line;
		do
			{
			line = reader.readLine(  );
			if( line == null ) 
				throw new EOFException(  );
			}
		while( line.length(  ) != 0 && line.charAt( 0 ) != '\r' && line.charAt( 0 ) != '\n' );
		}		        
	if (ins == null)
		{
		ins = new ObjectInputStream( in );
		// A call holds only these classes (its Object[], Integer operation and lock, String names,
		// TAPNamedValue arguments and the address, gateway and cluster service values the client
		// puts in them); an object of any other class is refused before it is made.
		ins.setObjectInputFilter( ObjectInputFilter.Config.createFilter(
				"java.lang.Object;java.lang.String;java.lang.Integer;java.lang.Number;java.net.InetAddress;java.net.Inet4Address;"
				+ "com.novell.appliance.TAPValue;com.novell.appliance.TAPReturnValue;com.novell.appliance.TAPNamedValue;"
				+ "com.novell.appliance.IPAddress;com.novell.appliance.IPGateway;com.novell.appliance.ClusterServiceName;!*" ) );
		}
	}
	
public void close(  )
	{
	try
		{
		// With linger on and a zero time, a direct connection is reset on close and any unsent
		// bytes are dropped.
		if( socket != null )
			{
			// an HTTP reply is closed gracefully, so that the caller reads all of it
			socket.setSoLinger( !httpmode, 0);
			socket.close(  );
			}
		}
		
	catch( IOException e1 )
		{
		}
	socket = null;
	os = null;
	obj_os = null;
	ins = null;
	in = null;
	httpmode = false;
	if (this.saveCallBack != null)
		((Notify)this.saveCallBack).notice(Notify.closed);
	}
}

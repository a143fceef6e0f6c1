/*
 * Listens on a host and port and hands each accepted socket to a new HTTPServer. It passes itself
 * both as the object that calls are dispatched to and as that connection's Notify. The skeleton
 * class named in the constructor is made with its no-argument constructor, and one instance serves
 * all connections. Opened, closed and stopped events go to the callback given to setNotify, if
 * any.
 */
package com.novell.appliance.transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

public abstract class HTTPServerImpl implements Runnable, Notify {

		protected HTTPSkeleton skel;
		protected HTTPServer httpserver;
		protected Thread thread;
		private ServerSocket sock;
		private Object saveCallBack;
		private String hostAddress;
		private Vector acceptedConnections;

	public HTTPServerImpl( String host, int port, String skeleton )
			throws RemoteException {
		Class skeletonClass;
		try {
			skeletonClass = Class.forName( skeleton );
			skel = (HTTPSkeleton)skeletonClass.newInstance(  );
		} catch( ClassNotFoundException e ) {
			System.out.println( e );
			throw new RemoteException( "HTTPServerImpl: "+ host
					+ ":" + Integer.toString( port ), e );
		} catch( IllegalAccessException e ) {
			System.out.println( e );
			throw new RemoteException( "HTTPServerImpl: "+ host
					+ ":" + Integer.toString( port ), e );
		} catch( InstantiationException e ) {
			System.out.println( e );
			throw new RemoteException( "HTTPServerImpl: "+ host
					+ ":" + Integer.toString( port ), e );
		}
		try {
		    InetAddress IPAddress = InetAddress.getByName( host );
		    // Backlog of 50 pending connections, bound to the address that host resolves to.
		    sock = new ServerSocket( port, 50, IPAddress);
		} catch( UnknownHostException e ) {
			System.out.println( e );
			throw new RemoteException( "HTTPServerImpl: "+ host
					+ ":" + Integer.toString( port ), e );
		} catch( IOException e ) {
			System.out.println( e );
			throw new RemoteException( "HTTPServerImpl: "+ host
					+ ":" + Integer.toString( port ), e );
		}
		hostAddress = host;
		acceptedConnections = new Vector(  );
		thread = new Thread( this, "HTTP Server Impl" );
		thread.setDaemon( true );
		thread.start(  );
	}

	public void setNotify(Object impl)
	{
	this.saveCallBack = impl;
	}

	public void run(  ) 
		{
		Socket socket = null;
		while( true )
		{
		try 
			{
			while( true ) 
				{
				socket = null;
				socket = sock.accept(  );
				httpserver = new HTTPServer( socket, skel, this );
				httpserver.setNotify(this);
				notice(opened);			
				// Connections leave this list only through close().
				acceptedConnections.addElement( httpserver );
				}
			} 
		catch( SocketException e ) 
			{
			System.out.println( "HTTPServerIMPL: Closed socket: "+hostAddress );
			} 
		catch( RemoteException ex ) 
			{
			System.out.println( "HTTPServerIMPL" );
			ex.printStackTrace(  );
			} 
		catch( IOException ex ) 
			{
			System.out.println( "HTTPServerIMPL" );
			ex.printStackTrace(  );
			} 
		catch( Exception ex ) 
			{
			System.out.println( "HTTPServerIMPL" );
			ex.printStackTrace(  );
			} 
		// A null socket means accept itself failed, for example because close() shut the server
		// socket, so accepting stops; otherwise only the socket whose setup failed is closed and
		// accepting resumes.
		if( socket == null )
			break;
		try
			{
			socket.close(  );
			}
		catch( IOException e )
			{
			}
		}
		close(  );
		thread.stop(  );
		}

	public void close(  ) 
		{
		try 
			{
			System.out.println( "HTTPServerImpl: Closing down "
					+ acceptedConnections.size(  )
					+ " accepted connections on: "+hostAddress );
			// Each connection's close() sends Notify.closed to this object, which forwards it,
			// before remoteStopped is sent.
			for ( int i = 0; i < acceptedConnections.size(  ); i++ )
				((HTTPServer)
						acceptedConnections.elementAt( i )).close(  );
			acceptedConnections.removeAllElements(  );
			sock.close(  ); 
			} 
		catch( IOException e ) 
			{
			System.out.println( "HTTPServerImpl unable to close socket: "+ e );
			}
		notice(remoteStopped);			
		}
/**
 * Forwards a state to the callback; with none set, the event is dropped.
 */
public void notice(int state)
	{
	if (this.saveCallBack != null)
		((Notify)this.saveCallBack).notice(state);
	}
}

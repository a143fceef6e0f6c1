/*
 * Loads the named skeleton class, binds a listening socket on host:port, and starts a daemon
 * thread that accepts connections. Each connection gets a new HTTPServer with this object as the
 * dispatch target, so a subclass must be the type the skeleton casts it to. Connection open, close
 * and server stop events are passed to the listener set by setNotify.
 */
package com.novell.appliance.transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/** 
 * question????  How to exit the process?    How to restart after an exit?
 * Internal class. Listens for requests and calls HTTPServer to process them
 */

abstract public class HTTPServerImpl  implements Runnable , Notify {
	protected HTTPSkeleton skel;
	/**
	 * Holds only the most recent connection handler; each accept replaces it.
	 */
	protected HTTPServer httpserver;
	protected Thread thread;
	private ServerSocket sock;
	private Object saveCallBack;

	public HTTPServerImpl(String host,int port, String skeleton)
		throws RemoteException {

		try {
			Class c = Class.forName (skeleton);
			// The class needs a public no-argument constructor; any load failure becomes a
			// RemoteException.
			skel = (HTTPSkeleton) c.newInstance();
		} catch (ClassNotFoundException e) {
			System.out.println(e);
			throw new RemoteException ("HTTPServerImpl",e);
		} catch (IllegalAccessException e) {
			System.out.println(e);
			throw new RemoteException ("HTTPServerImpl",e);
		} catch (InstantiationException e) {
			System.out.println(e);
			throw new RemoteException ("HTTPServerImpl",e);
		}
		try {
			InetAddress IPAddress = InetAddress.getByName(host);
			// Up to 50 connections may wait to be accepted.
			sock = new ServerSocket (port,50,IPAddress);
		} catch (UnknownHostException e) {
			System.out.println(e);
			throw new RemoteException ("HTTPServerImpl",e);
		} catch (IOException e) {
			System.out.println(e);
			throw new RemoteException ("HTTPServerImpl",e);
		}

		thread = new Thread (this,"HTTP Server Impl");
		thread.setDaemon(true);
		thread.start();
	}

	public void setNotify (Object impl) {
	    saveCallBack = impl;
	}

	public void run() {
		Socket socket = null;
		while (true) {
		try {
			while (true) {
				// Cleared before each accept, so a failing accept is not taken for a failure of
				// the previous connection.
				socket = null;
				socket = sock.accept();
				httpserver = new HTTPServer(socket,skel,this);
				// HTTPServer reports its own close back through notice, which forwards it like the
				// opened event.
				httpserver.setNotify(this);
				notice(Notify.opened);
			}
		} catch (RemoteException ex) {
			System.out.println("HTTPServerIMPL");
			ex.printStackTrace();
		} catch (IOException ex) {
			System.out.println("HTTPServerIMPL");
			ex.printStackTrace();
		} catch (Exception ex) {
			System.out.println("HTTPServerIMPL");
			ex.printStackTrace();
		}
		// A null socket means accept itself failed, so the loop stops. Otherwise only the
		// just-accepted socket is closed and accepting resumes.
		if (socket == null)
			break;
		try {
			socket.close();
		} catch (IOException e) {}
		}
		close();
		thread.stop();
	}

	private void close() {
		try{
			sock.close();
		} catch (IOException ex) {}
		notice(Notify.remoteStopped);
	}

	/**
	 * Events are dropped unless setNotify was called.
	 */
	public void notice(int state) {
		if (saveCallBack!=null)
			((Notify)saveCallBack).notice(state);
	}
	
}

package com.novell.appliance.transport;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * Internal Class. Receives an HTTP encoded data stream and dispatches the method to an Implementation class
 */
public class HTTPServer implements Runnable {
	private int port=80;            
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

	/**
	 * 
	 * @param socket accepted client connection
	 * @param skel skeleton used to dispatch requests
	 * @param skeleton implementation object the requests are dispatched to
	 */
	public HTTPServer(Socket socket,HTTPSkeleton skel,Object skeleton) {
		this.skel=skel;
		this.socket = socket;
		this.skeleton = skeleton;

		thread = new Thread(this,"HTTP Server");
		thread.setDaemon(true);
		thread.start();
	}

	public void setNotify (Object impl) {
		saveCallBack = impl;
	}

	public void run() {
		try {
			getClientStreams();


			int status=0;
			do {
				try {
					status = skel.dispatch(this,skeleton); 
				} catch (RemoteException ex) {
					try {
						RemoteException [] return_objs = new RemoteException[1];
						return_objs[0] = ex;
						ObjectOutputStream obj_os = getObjectOutputStream();	
						obj_os.writeObject (return_objs);
					} catch (IOException ex2) {
						break;
					}
				}
			} while( (httpmode) ? false : status==0);
		} catch (SocketException ex) {
		} catch (EOFException ex) {
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.close();
		thread.stop();
	}

	public ObjectInputStream getInputStream()
		throws IOException,StreamCorruptedException {
	    return ins;
	}

	public ObjectOutputStream getObjectOutputStream()
		throws IOException {
		if (obj_os==null) {
			os = new DataOutputStream(socket.getOutputStream());
			if (httpmode) {
				os.writeBytes("HTTP/1.0 200 OK\r\n");
				os.writeBytes("Title: Return Data\r\n");
				os.writeBytes("\r\n");
			}
			obj_os = new ObjectOutputStream (os);
		}
		return obj_os;
	}

	public void getClientStreams ()
		throws IOException,StreamCorruptedException {

		if (in == null) {
			in = new BufferedInputStream (socket.getInputStream());
		}

		in.mark(4);
		httpmode = (
			(in.read()==(byte)'P') &&
			(in.read()==(byte)'O') &&
			(in.read()==(byte)'S') &&
			(in.read()==(byte)'T'));
		in.reset();

		if (httpmode) {
			BufferedReader dis = new BufferedReader(new InputStreamReader(in));
			String line;
	
			// skip the HTTP header lines up to the empty line
			do {
				line = dis.readLine();
				if (line == null) 
					throw new EOFException();
			} while (line.length() != 0 && line.charAt(0) != '\r' && line.charAt(0) != '\n');
		}

		if (ins == null) {
			ins = new ObjectInputStream (in);
			// A call holds only these classes (its Object[], Integer operation and lock, String names,
			// TAPNamedValue arguments and the address, gateway and cluster service values the client
			// puts in them); an object of any other class is refused before it is made.
			ins.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"java.lang.Object;java.lang.String;java.lang.Integer;java.lang.Number;java.net.InetAddress;java.net.Inet4Address;"
				+ "com.novell.appliance.TAPValue;com.novell.appliance.TAPReturnValue;com.novell.appliance.TAPNamedValue;"
				+ "com.novell.appliance.IPAddress;com.novell.appliance.IPGateway;com.novell.appliance.ClusterServiceName;!*"));
		}
	}

	public void close() {
		try {
			if (socket!=null)
				socket.close();
		} catch (IOException ex) {}
		socket=null;
		os = null;
		obj_os = null;
		ins = null;
		in = null;
		httpmode=false;
		if (saveCallBack!=null)
			((Notify)saveCallBack).notice(Notify.closed);
	}
}

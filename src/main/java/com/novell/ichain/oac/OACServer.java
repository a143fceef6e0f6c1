/*
 * Runs a listening thread that accepts TCP connections on one port and hands each to a new
 * OACWorker thread, keeping the number of live handlers at or below maxWorkers. Before each accept
 * it reserves a slot in pendingWorkers. addWorker turns a reservation into a current worker, and
 * removeWorker frees a slot and wakes the server thread. The server thread waits whenever current
 * plus pending workers reach the cap, and both counters are guarded by this object's monitor.
 */
package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class OACServer extends Thread {
	private static final String ID = "OACServer";
	private static final String NAME = ID;

	int port;
	int maxWorkers;
	int currentWorkers = 0;
	int pendingWorkers = 0;
	Tracer tracer;
	Vector oacWorkers = new Vector();
	ServerSocket serverSocket = null;

	OACServer(int port, int maxWorkers) {
		this.port = port;
		this.maxWorkers = maxWorkers;
		tracer = Tracer.getTracer(ID, NAME);
	}

	public synchronized void addWorker() {
		if (pendingWorkers > 0) {
			pendingWorkers--;
		}
		currentWorkers++;
		tracer.out(Tracer.DEBUG6, "(+)currentWorkers = " + currentWorkers);
	}

	/**
	 * Never lets the count go below zero; notifyAll wakes run() if it is waiting for a free slot.
	 */
	public synchronized void removeWorker() {
		if (currentWorkers > 0) {
			currentWorkers--;
		}
		tracer.out(Tracer.DEBUG6, "(-)currentWorkers = " + currentWorkers);
		notifyAll();
	}

	public void run() {

		tracer.out(Tracer.DEBUG10, "(->) run");

		try {
			serverSocket = new ServerSocket(port);

			while (true) {
				Socket clientSocket = null;
				try {
					synchronized (this) {
						// Reserve a slot before blocking in accept; it stays in pendingWorkers
						// until addWorker is called, so the capacity check counts it meanwhile.
						pendingWorkers++;
					}
					clientSocket = serverSocket.accept();
					new OACWorker(clientSocket, currentWorkers, this)
							.start();
				} catch (Exception e) {
					synchronized (this) {
						// Give back the reservation when accept or starting the worker fails, so
						// the failed connection holds no slot.
						pendingWorkers--;
					}
					tracer.out(Tracer.BRIEF, "Failed to start worker ("
							+ currentWorkers + ")", e);
					e.printStackTrace();
					if (clientSocket != null) {
						try {
							clientSocket.close();
						} catch (IOException ioe) {
							tracer.out(Tracer.BRIEF,
									"Failed to close client socket " + ioe, ioe);
						}
					}
				}
				// Block until removeWorker() signals that a worker slot is free
				synchronized (this) {
					// Example: maxWorkers 2, currentWorkers 1 and pendingWorkers 1 give 2 >= 2, so
					// the thread waits here until removeWorker lowers the count.
					while (currentWorkers + pendingWorkers >= maxWorkers) {
						tracer.out(Tracer.BRIEF,
								"Waiting for some workers to terminate, current = "
										+ currentWorkers + " maximum = "
										+ maxWorkers);
						wait();
					}
				}
			}
		} catch (Exception e) {
			tracer.out(Tracer.BRIEF, "OAC Server failed: " + port, e);
			if (serverSocket != null)
				try {
					serverSocket.close();
				} catch (IOException se) {
					tracer.out(Tracer.BRIEF,
							"Failed to close server socket " + se, se);
				}
		} finally {
			tracer.out(Tracer.BRIEF, " Finally terminating ");
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (IOException e) {
					tracer.out(Tracer.BRIEF,
							"Failed to Finally close server socket " + e);
				}
			}
		}
		tracer.out(Tracer.DEBUG10, "(<-) run");
	}
}

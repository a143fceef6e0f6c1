/*
 * Probes a list of hosts in parallel with ICMP, TCP, UDP echo, UDP DNS and TCP port checks, and
 * returns one result per host. ping parses each "host[:port]" entry and picks probe kinds from the
 * flag bits and the port. It counts each probe under lock and starts one daemon PingThread per
 * probe. Each thread records its outcome through reportPing and endPing, which decrement the
 * counter; ping polls every 100 ms until the counter reaches zero or five seconds pass, then
 * builds results from whatever was recorded. A generation number makes reports from threads
 * started by an earlier call be ignored.
 */
package com.novell.appliance;

import com.novell.appliance.server.CommandLine;

public class PingObject implements ApplianceConstants
{
	public static final int UDP_PING = 0;
	public static final int TCP_PING = 1;
	public static final int ICMP_PING = 2;
	public static final int UDPDNS_PING = 3;
	public static final int TCPPORT_PING = 4;
	public static final int UDP_UDPDNS_PING = 10;
	public static final int FLAG_ICMP = 1;
	public static final int FLAG_UDP = 2;
	public static final int FLAG_TCP = 4;
	public static final int FLAG_UDPDNS = 8;
	public static final int FLAG_TCPPORT = 16;
	/**
	 * 1 + 2 + 4 = 7, so the one-argument ping runs ICMP, UDP and TCP; port and DNS probes are
	 * added per host only when an entry carries a port.
	 */
	public static final int FLAG_ALL = FLAG_ICMP + FLAG_UDP + FLAG_TCP;

	private final int TIMEOUT = 5000;
	/**
	 * Second dimension of rgrgbPing, indexed by the *_PING values 0 to 4; UDP_UDPDNS_PING (10) is
	 * never used as an index and reports into the UDPDNS_PING and UDP_PING slots instead.
	 */
	private final int C_PING_MAX = 5;
	private int cPingsInProgress;
	private int cGeneration;
	private Object lock = new Object();
	private String rgsHost[];
	private boolean rgrgbPing[][];
	private int rgPort[];
	private int rgFlag[];

	public PingObject()
	{
	}
	public TAPReturnValue[] ping(String rgsHost[])
	{
		return ping(rgsHost, FLAG_ALL);
	}
	public TAPReturnValue[] ping(String rgsHost[], int flag)
	{
		TAPReturnValue rgtrvReturn[] = null;
		// Threads still running from an earlier call no longer count or report into this call.
		synchronized(lock)
		{
			cGeneration++;
			cPingsInProgress = 0;
		}
		rgrgbPing = new boolean[rgsHost.length][C_PING_MAX];
		rgPort = new int[rgsHost.length];
		rgFlag = new int[rgsHost.length];
		long timeStart = System.currentTimeMillis();
		this.rgsHost = rgsHost;
		
		if (rgsHost.length == 1 && (rgsHost[0] == null || rgsHost[0].equals("")))
		{
			rgtrvReturn = new TAPReturnValue[1];
			rgtrvReturn[0] = new TAPReturnValue(TAP_RESULT_ERROR, "Ping ipaddress[:port][, ipaddress[:port]]");
			return rgtrvReturn;
		}
		
		for (int isHost = 0; isHost < rgsHost.length; isHost++)
		{
			rgFlag[isHost] = flag;
			for (int iPing = 0; iPing < C_PING_MAX; iPing++)
				rgrgbPing[isHost][iPing] = false;
			String sHost;
			int iColon;
			if ((iColon = rgsHost[isHost].lastIndexOf(':')) != -1)
			{
				try
				{
					sHost = rgsHost[isHost].substring(0, iColon);
					rgPort[isHost] = Integer.parseInt(rgsHost[isHost].substring(iColon + 1));
					rgsHost[isHost] = sHost;				
				}
				catch (Exception e)
				{
					continue;
				}
			}
			else
			{
				sHost = rgsHost[isHost];
				rgPort[isHost] = -1;
			}				
			// Hosts longer than 255 characters are skipped the same way, with all results false.
			if (sHost.length() > 255)
				continue;
			if (rgPort[isHost] != -1)
			{
				rgFlag[isHost] |= FLAG_TCPPORT; // we connect to port
				if (rgPort[isHost] == UdpPing.UDP_DNS_PORT)
					rgFlag[isHost] |= FLAG_UDPDNS; // we send UDP DNS information to port
			}
			// Each counter increment happens before its thread exists, and threads need this lock
			// to report, so allDone cannot see zero while a probe of this host is still being
			// started.
			synchronized(lock)
			{
				if ((rgFlag[isHost] & FLAG_ICMP) == FLAG_ICMP)
				{
					startPing();
					new PingThread(ICMP_PING, isHost, this);
				}
				if ((rgFlag[isHost] & FLAG_TCP) == FLAG_TCP) // TCP ping
				{
					startPing();
					new PingThread(TCP_PING, isHost, this);
				}
				if ((rgFlag[isHost] & FLAG_TCPPORT) == FLAG_TCPPORT)
				{
					startPing();
					new PingThread(TCPPORT_PING, rgPort[isHost], isHost, this);
				}
				// Counted twice because the combined thread reports two results, and each report
				// decrements the counter once.
				if ((rgFlag[isHost] & FLAG_UDPDNS) == FLAG_UDPDNS && (flag & FLAG_UDP) == FLAG_UDP) // We send UDP Ping and DNS request to same port in a single call
				{
					startPing();
					startPing();
					new PingThread(UDP_UDPDNS_PING, rgPort[isHost], isHost, this);
				}
				else
				{
					if ((rgFlag[isHost] & FLAG_UDPDNS) == FLAG_UDPDNS) // we send DNS request
					{
						startPing();
						new PingThread(UDPDNS_PING, rgPort[isHost], isHost, this);
					}
					if ((rgFlag[isHost] & FLAG_UDP) == FLAG_UDP) // we send UDP ping
					{
						startPing();
						new PingThread(UDP_PING, isHost, this);
					}
				}
			} // lock
		} // end rgsHost.length loop
		
		// Sleeps at least once even when no probe was started; after five seconds any probe that
		// has not reported is read as false.
		do
		{
            try
			{
				Thread.currentThread().sleep(100);
			}
			catch(Exception e){}
		} while (!allDone() && ((System.currentTimeMillis() - timeStart) <= TIMEOUT));
	
		rgtrvReturn = new TAPReturnValue[rgsHost.length];
		for (int isHost = 0; isHost < rgsHost.length; isHost++)
			rgtrvReturn[isHost] = new TAPReturnValue(TAP_RESULT_SUCCESS, new PingValue(rgsHost[isHost], rgrgbPing[isHost][ICMP_PING], rgrgbPing[isHost][UDP_PING], rgrgbPing[isHost][TCP_PING], rgPort[isHost], rgrgbPing[isHost][UDPDNS_PING], rgrgbPing[isHost][TCPPORT_PING]));
		return rgtrvReturn;
	}
	private boolean allDone()
	{
		synchronized(lock)
		{
			return cPingsInProgress == 0;
		}
	}
	private void startPing()
	{
		synchronized(lock)
		{
			cPingsInProgress++;
		}
	}
	private void endPing(int isHost, int typePing, boolean b)
	{
		synchronized(lock)
		{
			// Keeps the counter from going below zero.
			if (cPingsInProgress > 0)
				cPingsInProgress--;
			rgrgbPing[isHost][typePing] = b;
		}
	}
	public String getHost(int isHost)
	{
		return rgsHost[isHost];
	}

	/**
	 * Starts its own daemon thread from the constructor, so creating one is all that is needed to
	 * launch a probe.
	 */
	private class PingThread implements Runnable
	{
		int typePing;
		int port;
		int isHost;
		PingObject pingObject;
		int generation;
		String host;

		PingThread(int typePing, int isHost, PingObject pingObject)
		{
			initialize(typePing, 0, isHost, pingObject);
		}
		PingThread(int typePing, int port, int isHost, PingObject pingObject)
		{
			initialize(typePing, port, isHost, pingObject);
		}
		private void initialize(int typePing, int port, int isHost, PingObject pingObject)
		{
			this.typePing = typePing;
			this.port = port;
			this.isHost = isHost;
			this.pingObject = pingObject;
			// The generation is captured when the probe starts and compared again in reportPing.
			synchronized(lock)
			{
				this.generation = cGeneration;
			}
			// Reads the host after ping has stripped any ":port", so the probe gets the bare
			// address.
			this.host = pingObject.getHost(isHost);
			Thread pingThread = new Thread(this, "Ping");
			pingThread.setDaemon(true);
			pingThread.start();
		}
		public void run()
		{
			switch (typePing)
			{
			case UDP_PING:
				UdpPing udpPing = new UdpPing();
				reportPing(UDP_PING, udpPing.ping(host, true, false) == UdpPing.ECHO_SUCCESS);
				break;
			case TCP_PING:
				reportPing(TCP_PING, TcpPing.ping(host));
				break;
			case ICMP_PING:
				reportPing(ICMP_PING, CommandLine.IcmpPing(host));
				break;
			case UDPDNS_PING:
				UdpPing udpPingPort = new UdpPing();
				reportPing(UDPDNS_PING, udpPingPort.ping(host, false, true) == UdpPing.DNS_SUCCESS);
				break;
			case TCPPORT_PING:
				reportPing(TCPPORT_PING, TcpPing.ping(host, port));
				break;
			// One UdpPing call does both echo and DNS; the returned bits are tested separately for
			// the two slots.
			case UDP_UDPDNS_PING:
				UdpPing udpPingAll = new UdpPing();
				int i =udpPingAll.ping(host, true, true);
				reportPing(UDPDNS_PING, (i & UdpPing.DNS_SUCCESS) == UdpPing.DNS_SUCCESS);
				reportPing(UDP_PING, (i & UdpPing.ECHO_SUCCESS) == UdpPing.ECHO_SUCCESS);
				break;
			}		
		}
		private void reportPing(int typePing, boolean b)
		{
			synchronized(lock)
			{
				// A stale report neither records a result nor decrements the counter, which ping
				// has already reset to zero for the new call.
				if (generation == cGeneration)
					pingObject.endPing(isHost, typePing, b);
			}
		}
	}
}

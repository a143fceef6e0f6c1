package com.novell.appliance;

import java.net.InetAddress;
import java.net.Socket;

public class TcpPing
{
    static final int TCP_ECHO_PORT = 7;

		public TcpPing() {}

		/**
     * Attempts an Echo connection to the host address
		 * @return true if a connection could be opened and closed
		 */
		public static boolean ping(InetAddress addressToPing)
		{
    		// The address is passed on by host name, which may cost a reverse lookup and then a
    		// forward lookup.
    		return ping(addressToPing.getHostName());
		}

		/**
     * Attempts an Echo connection to the host
		 * @return true if a connection could be opened and closed
		 */
		public static boolean ping(String hostToPing)
		{
    		return ping(hostToPing, TCP_ECHO_PORT);
		}

		public static boolean ping(String hostToPing, int port)
		   {
		   Socket		s;

		   try
			{
			// Success only means a TCP connect completed; no data is sent, and any failure,
			// including name resolution, gives false.
			s = new Socket(hostToPing, port);
			}
		   catch (Exception e)
			{
			return false;
			}
		   try
			{
			s.close();
			}
		   catch (Exception e)
			{
			return false;
			}
			return true;
		   }
  }

package com.novell.appliance;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
    * User Datagram Protocol pinger
    */
public class UdpPing
	{
	/**
	 * bits of the value returned by ping, one per reply received
	 */
	public static final int ECHO_SUCCESS = 0x0001;
	public static final int DNS_SUCCESS = 0x0002;
	public static final int UDP_DNS_PORT = 53;

		static final int UDP_ECHO_PORT = 7;	// port in which the UDP echo server listens

        // How long in milliseconds to wait for attempt to complete        
        static final int TIMEOUT_INTERVAL_ATTEMPT = 15000; 

        // Maximum wait time for all attempts to succeed
        static final int TIMEOUT_INTERVAL_TOTAL = 45000;

        /**
         * <P> This method attempts to send UDP packets to the echo server and
         * DNS server and returns a 
         * bitwise-ORed ECHO_SUCCESS or DNS_SUCCESS bit if either one has
         * succeeded. </P>
         * @param hostToPing fully qualified domain name, or a String
         * representing an IP address in decimal dot notation
         * @return ORed-returns that were activated, 0 if none
         */
        public int ping (String hostToPing) {
            // By default only the echo probe is sent, not DNS.
            return ping(hostToPing, true, false);
        }
        public int ping (String hostToPing, boolean bEcho, boolean bDns) {
            try {
                // A host that does not resolve gives 0, the same as getting no reply.
                return ping(InetAddress.getByName(hostToPing), bEcho, bDns);
            } catch (UnknownHostException uhe) {
                return 0;
            }
		}

    /**
     * <P>This method attempts to send UDP packets to the echo server and 
     * returns a bitwise-ORed ECHO_SUCCESS or DNS_SUCCESS bit if one has
	 * succeeded.</P>
     * @param addressToPing InetAddress of a host
     * @return ORed-returns that were activated (ECHO|DNS | ECHO)
     * @see #ECHO_SUCCESS
     * @see #DNS_SUCCESS
     */
   public int ping (InetAddress addressToPing) {
        return ping (addressToPing, true, false);
    }
	/**
	 * Synchronization serializes calls on one instance.
	 */
	public synchronized int ping (InetAddress addressToPing, boolean bEcho, boolean bDns)
		{
		if (addressToPing == null) {
		    return 0;
            }
    
            // sanity check
            if (!bEcho && !bDns) {
                return 0;
            }

			DatagramSocket socket = null;
            int idDns = 0;             // 16 bit ID number of packet
            int idEcho = 0;
            byte[] messageEcho = null;
            byte[] messageDns = null;
            boolean bDnsReturn = false;
            boolean bEchoReturn = false;
            int returnValue = 0;            // return value as sum
    
	
            if (bEcho)
            {
                messageEcho = new byte[2];
                // cPacket is a byte, so the step after 127 wraps to -128 and is reset to 1; IDs
                // therefore stay in 1..127.
                cPacket++;
                if (cPacket < 0)
                    cPacket = 1;
			    // Put the 16-bit ID number into our datagram
                idEcho = cPacket;
        	    // The ID is sent big-endian in the first two bytes, and its high byte is always 0.
        	    messageEcho[0] = (byte)((idEcho & 0xff00) >> 8);
        	    messageEcho[1] = (byte)(idEcho & 0xff);
            }

            if (bDns)
            {
                // DNS takes the next ID after echo, so the two replies can be told apart by ID.
                cPacket++;
                if (cPacket < 0)
                    cPacket = 1;
                idDns = cPacket;
    
        		// Generate the packet
		        messageDns = getDnsPingPacket(idDns);
            }
    
			try
				{
    				socket = new DatagramSocket();
				// Each receive blocks at most 15 s before throwing a timeout.
				socket.setSoTimeout(TIMEOUT_INTERVAL_ATTEMPT);
				}
			catch (Exception e)
				{
				System.err.println("UdpPing.ping: unable to create socket - " + e);
				return 0;
				}

			try
    			{
    			DatagramPacket packetEcho = null;
                if (bEcho) {
        		    packetEcho = new DatagramPacket(messageEcho, messageEcho.length,
        						addressToPing, UDP_ECHO_PORT);
    			    }

        		DatagramPacket packetDns = null; 
                if (bDns) {
        		    packetDns = new DatagramPacket(messageDns, messageDns.length,
                                addressToPing, UDP_DNS_PORT);
    			    }

                byte[] replyBuffer = new byte[512];
    
                for (int i = 0; i < replyBuffer.length; i++) {
                    replyBuffer[0] = 0;
                }
     			DatagramPacket reply = new DatagramPacket(replyBuffer, replyBuffer.length);

 		        // The overall budget is 45 s, which allows about three 15 s send-and-wait rounds.
 		        long timeToTimeout = System.currentTimeMillis() + 
                                     TIMEOUT_INTERVAL_TOTAL;
			    long timeLoop;

			    // limit the number of attempts to all complete, not just receive
			    while ((timeLoop = System.currentTimeMillis()) < timeToTimeout)
                    {
                    // Only probes still without an answer are sent again.
                    if ((bDns == true) && (bDnsReturn == false)) {
                        socket.send(packetDns);
                    }
			        if ((bEcho == true) && (bEchoReturn == false)) {
        			    socket.send(packetEcho);
    				}
    
    				try
    					{
    				    socket.receive(reply);
                        // A reply counts when its first two bytes equal the ID; since IDs are
                        // below 128, the signed first byte is 0 and the arithmetic holds. The
                        // sender address is not compared.
                        if ((bDns == true) && (bDnsReturn == false) && (replyBuffer[0] * 256 + replyBuffer[1] == idDns)) {
                            returnValue |= DNS_SUCCESS; 
                            bDnsReturn = true; 
                        }
                        if ((bEcho == true) && (bEchoReturn == false) && (replyBuffer[0] * 256 + replyBuffer[1] == idEcho)) {
                            returnValue |= ECHO_SUCCESS; 
                            bEchoReturn = true; 
    					}
                        // This returns as soon as every requested probe has been answered.
                        if ((bDns == bDnsReturn) && (bEcho == bEchoReturn)) {
                            // success all around, get out of loop and return
                            socket.close();
                            return returnValue;
					    }
                                    
					    }
    				catch (InterruptedIOException e)
    					{ // timeout, resend....
						// make sure that we're only waiting socket timeout interval
						// amount of time
						try
							{
							// The sleep tops each round up to 15 s measured from the loop start,
							// so timeouts do not cause rapid resends.
							long timeWaited = System.currentTimeMillis() - timeLoop;
							if (timeWaited < TIMEOUT_INTERVAL_ATTEMPT)
								{
								Thread.currentThread().sleep(TIMEOUT_INTERVAL_ATTEMPT - timeWaited);
								}
							}
						catch (InterruptedException ie)
							{
							Thread.currentThread().interrupt();
							break;
							}							
				   		}
					}
				}
			catch (Exception e)
				{
				// Any other error ends the attempts, but bits already earned are still returned.
				System.err.println("UdpPing.ping exception - " + e);
				}
				
			socket.close();
			return returnValue;
		}
    
		    /**
		     * Construct a DNS query packet.
	         * @param id the return ID we're attempting to ping through
	         * @return a newly created byte array with the datagram
		     */
		    byte[] getDnsPingPacket(int id) {
				// I estimate the contents of the DNS packet as follows:
				//	2 bytes - ID number
				//	2 bytes - DNS Byte WORD
				//	2 bytes - number of questions
				//	2 bytes - answer RRs
				//	2 bytes - authority RRs
				//	2 bytes - additional RRs
				//	x bytes - query name string
				//	2 bytes - query type (WORD)
				//	2 bytes - query class (WORD)
    
				byte[]		rgb = new byte[12 + 24];
    
				// First the 16 bit id number
				rgb[0] = (byte)((id & 0xff00) >> 8);
				// ping compares this same ID against the first two reply bytes.
				rgb[1] = (byte)(id & 0xff);
    
				// DNS Byte WORD
				rgb[2] = (byte)0x00;
				// With all flag bits zero this is a standard query without recursion requested.
				rgb[3] = (byte)0x00;
    
				// number of questions (2 bytes)
				rgb[4] = (byte)0x00;
				// There is exactly one question; the answer, authority and additional counts stay
				// zero in a query.
				rgb[5] = (byte)0x01;
    
				// answer RRs (2 bytes)
				rgb[6] = (byte)0x00;
				rgb[7] = (byte)0x00;
    
				// authority RRs (2 bytes)
				rgb[8] = (byte)0x00;
				rgb[9] = (byte)0x00;
    
				// additional RRs (2 bytes)
				rgb[10] = (byte)0x00;
				rgb[11] = (byte)0x00;
    
    			// the name to ask about, zero terminated, then
    			// query type A and query class IN
                rgb[12] = (byte)1;
                rgb[13] = (byte)97;
                rgb[14] = (byte)12;
                rgb[15] = (byte)114;
                rgb[16] = (byte)111;
                rgb[17] = (byte)111;
                rgb[18] = (byte)116;
				rgb[19] = (byte)45;
				rgb[20] = (byte)115;
                rgb[21] = (byte)101;
                rgb[22] = (byte)114;
                rgb[23] = (byte)118;
                rgb[24] = (byte)101;
                rgb[25] = (byte)114;
                rgb[26] = (byte)115;
                rgb[27] = (byte)3;
                rgb[28] = (byte)110;
                rgb[29] = (byte)101;
                rgb[30] = (byte)116;
                rgb[31] = (byte)0;
				// Type and class are 16-bit big-endian values at bytes 32 to 35; the name before
				// them must end at byte 31, which fixes the array size at 12 plus 24.
				rgb[32] = (byte)0;
                rgb[33] = (byte)1;
                rgb[34] = (byte)0;
                rgb[35] = (byte)1;
    	
    			return rgb;
		    }

		/**
		 * This counter is static and shared by all instances; its byte range keeps IDs within
		 * 1..127.
		 */
		private static byte cPacket = 0;	// allows datagram decomposition
	}

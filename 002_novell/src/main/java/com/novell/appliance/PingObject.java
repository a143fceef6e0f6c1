/*
 * Runs several kinds of reachability checks against a list of hosts in parallel and collects one
 * result per host. ping parses each "host[:port]" entry and picks check types from a bit mask. It
 * starts one daemon thread per check, and the combined UDP/DNS check counts as two. Each start
 * raises a counter under lock; threads report back through reportPing and endPing, which store a
 * boolean in the per-host result array and lower the counter. ping polls every 100 ms until the
 * counter is zero or the timeout passes, then copies the array into PingValue objects. A
 * generation number, raised per call, makes threads from an earlier call report nothing.
 */
package com.novell.appliance;

import com.novell.appliance.server.CommandLine;

/**
 *   PingObject.java
 *
 *   Pings a set of hosts.  Uses multi-threading.
 *
 */

public class PingObject implements ApplianceConstants
{
    /**
     * Milliseconds ping waits for outstanding checks. Results not in by then stay false, and the
     * wait can run over by up to one 100 ms sleep.
     */
    private final int TIMEOUT = 55000;
    
    /**
     * Slots per host in rgrgbPing, indexed directly by the type constants 0 to 4. UDP_UDPDNS_PING
     * never indexes a slot, because its thread reports under UDPDNS_PING and UDP_PING.
     */
    private final int C_PING_MAX = 5;
    
    private String[] rgsHost;
    private boolean[][] rgrgbPing;
    private int cPingsInProgress;
    /**
     * Guarded by lock. A thread whose captured value no longer matches is ignored, so late
     * decrements cannot undo the reset of cPingsInProgress at the start of a call.
     */
    private int cGeneration;
    private Object lock = new Object();
    private int[] rgPort;
    private int[] rgFlag;
    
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
     * Equals FLAG_ICMP | FLAG_UDP | FLAG_TCP. The port-based bits are not part of it; they are
     * added per host only when a port is parsed.
     */
    public static final int FLAG_ALL = 7;
    
    /**
        Pings the given hosts
        
        @param rgsHost 	Array of hosts to ping, if port is not specified the host can't be tcp port pinged.
        @return array of ping return values. 
    */
    
    public TAPReturnValue[] ping( String[] rgsHost )
    {
        return ping( rgsHost, FLAG_ALL );
    }
    
    public TAPReturnValue[] ping( String[] rgsHost, int flag )
    {
        TAPReturnValue[] rgtrvReturn = null;
        // Threads still running from an earlier call no longer count or report into this call.
        synchronized( lock )
        {
            cGeneration++;
            cPingsInProgress = 0;
        }
        // The result arrays are new for each call and start all false, so a check that never
        // reports, or a skipped host, reads as failed.
        rgrgbPing = new boolean[ rgsHost.length ][ C_PING_MAX ];
        rgPort = new int[ rgsHost.length ];
        rgFlag = new int[ rgsHost.length ];
        long timeStart = System.currentTimeMillis();
        this.rgsHost = rgsHost;
        
        // A single null or empty entry returns a usage hint with status -1 instead of pinging. A
        // null entry in a longer array reaches lastIndexOf and throws NullPointerException.
        if ( rgsHost.length == 1 && 
              ( rgsHost[ 0 ] == null
                || rgsHost[ 0 ].equals( "" ) ) )
        {
            rgtrvReturn = new TAPReturnValue[ 1 ];
            rgtrvReturn[ 0 ] = new TAPReturnValue( -1, 
                "Ping ipaddress[:port][, ipaddress[:port]]" );
                
            return rgtrvReturn;
        }
        
        for( int isHost=0; isHost < rgsHost.length; isHost++ )
        {
            int iColon;
            String sHost;
            
            rgFlag[ isHost ] = flag;
            
            for( int iPing=0; iPing < C_PING_MAX; iPing++ )
            {
                rgrgbPing[ isHost ][ iPing ] = false;
            }
            
            // extract the port from rgsHost if it exists with ":"
            if ( ( iColon = rgsHost[ isHost ].lastIndexOf( ':' ) ) != -1 )
            {
                try
                {
                    sHost = rgsHost[ isHost ].substring( 0, iColon );
                    rgPort[ isHost ] = Integer.parseInt( 
                        rgsHost[ isHost ].substring( iColon + 1 ) );
                    rgsHost[ isHost ] = sHost;
                }
                catch ( Exception e )
                {
                    // invalid port, go to the next host
                    continue;
                }
            }
            else
            {
                sHost = rgsHost[ isHost ];
                rgPort[ isHost ] = -1;
            }
            
            // Hosts longer than 255 characters are skipped the same way and report all checks
            // false.
            if ( sHost.length() > 255 )
                continue;
            if ( rgPort[ isHost ] != -1 )
            {   // valid port
                rgFlag[ isHost ] |= FLAG_TCPPORT;	// tcp specified port ping
                // Port 53 adds the UDP DNS check on top of the TCP connect to that port.
                if ( rgPort[ isHost ] == 53 )
                {   // dns
                    rgFlag[ isHost ] |= FLAG_UDPDNS;    // udp port 53 ping
                }
            }
            
            // start each lock protected area individually for readability
            
            synchronized( lock )
            {
                // The thread is created while lock is held, so its report, which also needs lock,
                // cannot run before startPing has raised the count.
                if ( ( rgFlag[ isHost ] & FLAG_ICMP ) == FLAG_ICMP )
                {
                    startPing();
                    new PingThread( ICMP_PING, isHost, this );
                }
            }
            
            synchronized( lock )
            {	
                if ( (rgFlag[ isHost ] & FLAG_TCP) == FLAG_TCP )
                {
                    startPing();
                    new PingThread( TCP_PING, isHost, this );
                }
            }
            
            synchronized( lock )
            {
                if ( ( rgFlag[ isHost ] & FLAG_TCPPORT ) == FLAG_TCPPORT )
                {
                    startPing();
                    new PingThread( TCPPORT_PING, rgPort[ isHost ], isHost, this );
                }
            }
            
            synchronized( lock )
            {	
                // When both UDP and DNS apply, one thread sends both and calls endPing twice, so
                // the count is raised twice to match; otherwise each check gets its own thread.
                if ( ( ( rgFlag[ isHost ] & FLAG_UDPDNS ) == FLAG_UDPDNS )
                      && ( flag & FLAG_UDP ) == FLAG_UDP )
                {
                    startPing();
                    startPing();
                    new PingThread( UDP_UDPDNS_PING, rgPort[ isHost ], isHost, this );
                }
                else
                {
                    synchronized( lock )
                    {
                    if ( ( rgFlag[ isHost ] & FLAG_UDPDNS ) == FLAG_UDPDNS )
                    {
                        startPing();
                        new PingThread( UDPDNS_PING, rgPort[ isHost ], isHost, this );
                    }
                    }
                    
                    synchronized( lock )
                    {
                    if ( ( rgFlag[ isHost ] & FLAG_UDP ) == FLAG_UDP )
                    {
                        startPing();
                        new PingThread( UDP_PING, isHost, this );
                    }
                    }
                }
            }
        }
        
        // The loop always sleeps at least once, so an empty host list still waits 100 ms before
        // returning an empty array.
        do
        {
            try
            {
                Thread.currentThread().sleep( 100 );
            }
            catch( Exception e )
            {
            }
        }
        while ( !allDone() && ( System.currentTimeMillis() - timeStart ) <= TIMEOUT );
        
        // Every host gets status 1, even skipped ones. The booleans are copied into PingValue
        // here, so threads reporting after the timeout do not change what is returned.
        rgtrvReturn = new TAPReturnValue[ rgsHost.length ];
        for( int isHost=0; isHost < rgsHost.length; isHost++ )
        {
            rgtrvReturn[ isHost ] = new TAPReturnValue( 1, 
                new PingValue( rgsHost[ isHost ], rgrgbPing[ isHost ][ ICMP_PING ],
                rgrgbPing[ isHost ][ UDP_PING ], rgrgbPing[ isHost ][ TCP_PING ],
                rgPort[ isHost ], rgrgbPing[ isHost ][ UDPDNS_PING ],
                rgrgbPing[ isHost ][ TCPPORT_PING ] ) );
        }
        return rgtrvReturn;
    }
    
    /**
		Check if all the threads are done
		
		@return boolean true is done false if not
	*/
	
    private boolean allDone()
    {
        synchronized( lock )
        {
            return cPingsInProgress == 0 ? true : false;
        }
    }
    
    
    /**
		Update thread count
	*/
    
    private void startPing()
    {
        synchronized( lock )
        {
            cPingsInProgress++;
        }
    }
    
    /**
		Update thread count and store the ping result
		
		@param isHost		Host small number for the host
		@param type         type of ping @see #ICMP_PING	@see #UDP_PING	@see #TCP_PING
		@param result		ping result
	*/
    
    private void endPing( int isHost, int type, boolean result )
    {
        synchronized( lock )
        {
            // The zero guard keeps the count from going negative. Stale threads never reach this
            // point, because of the generation check in reportPing.
            if ( cPingsInProgress > 0 )
            {
                cPingsInProgress--;
            }
            rgrgbPing[ isHost ][ type ] = result;
        }
    }
    
    /**
		get Host by id
		
		@param isHost		Host small number of the host
		@return String 
	*/
    
    public String getHost( int isHost )
    {
        // Returns the entry with any port already stripped, as read by initialize when the thread
        // is built.
        return rgsHost[ isHost ];
    }

	/**
		Class for spawning a ping thread
	*/
	
    private class PingThread implements Runnable
    {
        PingThread( int typePing, int isHost, PingObject pingObject )
        {
            initialize( typePing, 0, isHost, pingObject );
        }
        
        PingThread( int typePing, int port, int isHost, PingObject pingObject )
        {
            initialize( typePing, port, isHost, pingObject );
        }
        
        private void initialize( int typePing, int port, int isHost, PingObject pingObject )
        {
            this.typePing = typePing;
            this.port = port;
            this.isHost = isHost;
            this.pingObject = pingObject;
            // The generation is read while the creating ping call is still running, which ties
            // this thread's reports to that call.
            synchronized( lock )
            {
                this.generation = cGeneration;
            }
            this.host = pingObject.getHost( isHost );
            
            // The constructor starts the thread, so new PingThread(...) alone launches the check.
            // A daemon thread does not keep the JVM alive if a check hangs past the timeout.
            Thread pingThread = new Thread( this, "Ping" );
            pingThread.setDaemon( true );
            pingThread.start();
        }
        
        public void run()
        {            
            switch( typePing )
            {
                // A UdpPing result counts as a UDP success only when it equals 1 and as a DNS
                // success only when it equals 2. The combined case below reads those as separate
                // bits.
                case UDP_PING:
                    UdpPing udpPing = new UdpPing();
                    reportPing( UDP_PING, 
                        udpPing.ping( host, true, false ) == 1 ? 
                        true : false );
                    break;
                case TCP_PING:
                    reportPing( TCP_PING, 
                        TcpPing.ping( host ) );
                    break;
                case ICMP_PING:
                    reportPing( ICMP_PING, CommandLine.IcmpPing( host ) );
                    break;
                case UDPDNS_PING:
                    UdpPing udpPingPort = new UdpPing();
                    reportPing( UDPDNS_PING, 
                        udpPingPort.ping( host, false, true ) == 2 ? 
                        true : false );
                    break;
                case TCPPORT_PING:
                    reportPing( TCPPORT_PING, 
                        TcpPing.ping( host, port ) );
                    break;
                case UDP_UDPDNS_PING:
                    UdpPing udpPingAll = new UdpPing();
                    int i = udpPingAll.ping( host, true, true );
                    reportPing( UDPDNS_PING, ( (i & 2) == 2 ) ? true : false );
                    reportPing( UDP_PING, ( (i & 1) == 1 ) ? true : false );
                    break;
                default:
                    break;
           }
        }
        
        private void reportPing( int type, boolean result )
        {
            synchronized( lock )
            {
                // endPing is called with lock already held; Java monitors are reentrant, so its
                // own synchronized block does not block.
                if ( generation == cGeneration )
                    pingObject.endPing( isHost, type, result );
            }
        }
        int typePing;
        int port;
        int isHost;
        PingObject pingObject;
        int generation;
        String host;
    }
}

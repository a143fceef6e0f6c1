/*
 * Holds the settings of an appliance cluster: a name, an enabled flag, five timing values, and an
 * optional subnet and mask. The timings can be set one at a time or derived together from a single
 * interval through setTimeoutInterval. m_iInterval records which case applies: it holds that
 * interval while the timings are still derived, and it is reset to 0 when any timing is directly
 * set to a new value. toString formats the settings for display, one per line, and extract writes
 * them as comma-separated key=value pairs.
 */
package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;

public class ClusterData 
implements Serializable, interfaceTAPExportSetting, CommandStrings {

	/**
	 * With the initial interval of 5 the timings become heartbeat 18, alert 6, join 90, suspected
	 * failure 45 and confirmed failure 90.
	 */
	public ClusterData() 
	{
		m_sName = "Cache Appliance Cluster";
		setTimeoutInterval( INITIAL_INTERVAL );
		m_iaSubnet = null;
		m_iaMask = null;
		m_bEnabled = false;
	}

	/**
	 * m_iInterval is not set here, so getTimeoutInterval returns 0 for an instance built with
	 * explicit timings.
	 */
	public ClusterData
	(
		String sName, 
		int iHeartbeatInterval, 
		int iAlertInterval, 
		int cJoinTimeout, 
		int cSuspectedFailureTimeout, 
		int cConfirmedFailureTimeout, 
		InetAddress iaSubnet, 
		InetAddress iaMask, 
		boolean bEnabled
	) 
	{
		m_sName = sName;
		m_iHeartbeatInterval = iHeartbeatInterval;
		m_iAlertInterval = iAlertInterval;
		m_cJoinTimeout = cJoinTimeout;
		m_cSuspectedFailureTimeout = cSuspectedFailureTimeout;
		m_cConfirmedFailureTimeout = cConfirmedFailureTimeout;
		m_iaSubnet = iaSubnet;
		m_iaMask = iaMask;
		m_bEnabled = bEnabled;
	}
	
	/**
	 * Copies every field except m_iInterval, which stays 0 in the copy; both instances then share
	 * the same InetAddress objects.
	 */
	public ClusterData( final ClusterData cd )
	{
		m_sName = cd.m_sName ;
		m_iHeartbeatInterval = cd.m_iHeartbeatInterval ;
		m_iAlertInterval = cd.m_iAlertInterval ;
		m_cJoinTimeout = cd.m_cJoinTimeout ;
		m_cSuspectedFailureTimeout = cd.m_cSuspectedFailureTimeout ;
		m_cConfirmedFailureTimeout = cd.m_cConfirmedFailureTimeout ;
		m_iaSubnet = cd.m_iaSubnet ;
		m_iaMask = cd.m_iaMask ;
		m_bEnabled = cd.m_bEnabled ;
	}
	
	public boolean setName( String sName )
	{
		m_sName = sName;
		return true;
	}
	
	public String getName()
	{
		return m_sName;
	}

	public boolean setHeartbeatInterval( int iHeartbeatInterval )
	{
		// Writing a different value breaks the link to the derived interval by zeroing
		// m_iInterval, while writing the same value keeps it; the other four timing setters follow
		// the same rule.
		if ( m_iHeartbeatInterval != iHeartbeatInterval ) {
			m_iHeartbeatInterval = iHeartbeatInterval;
			m_iInterval = 0;
		}
		return true;
	}

	public int getHeartbeatInterval()
	{
		return m_iHeartbeatInterval;
	}

	public boolean setAlertInterval( int iAlertInterval )
	{
		if ( m_iAlertInterval != iAlertInterval ) {
			m_iAlertInterval = iAlertInterval;
			m_iInterval = 0;
		}
		return true;
	}

	public int getAlertInterval()
	{
		return m_iAlertInterval;
	}

	public boolean setJoinTimeout( int cJoinTimeout )
	{
		if ( m_cJoinTimeout != cJoinTimeout ) {
			m_cJoinTimeout = cJoinTimeout;
			m_iInterval = 0;
		}
		return true;
	}

	public int getJoinTimeout()
	{
		return m_cJoinTimeout;
	}

	public boolean setSuspectedFailureTimeout( int cSuspectedFailureTimeout )
	{
		if ( m_cSuspectedFailureTimeout != cSuspectedFailureTimeout ) {
			m_cSuspectedFailureTimeout = cSuspectedFailureTimeout;
			m_iInterval = 0;
		}
		return true;
	}

	public int getSuspectedFailureTimeout()
	{
		return m_cSuspectedFailureTimeout;
	}

	public boolean setConfirmedFailureTimeout( int cConfirmedFailureTimeout )
	{
		if ( m_cConfirmedFailureTimeout != cConfirmedFailureTimeout ) {
			m_cConfirmedFailureTimeout = cConfirmedFailureTimeout;
			m_iInterval = 0;
		}
		return true;
	}

	public int getConfirmedFailureTimeout()
	{
		return m_cConfirmedFailureTimeout;
	}

	public boolean setTimeoutInterval( int iInterval )
        {
	        // A zero or negative interval is refused with false and nothing is changed.
	        if ( iInterval <= 0 ) {
		        return false;
		    }

		m_iInterval = iInterval;
		// The interval is scaled by 18 and then split with integer division, so an interval of 1
		// gives heartbeat 3, alert 1, join 18, suspected failure 9 and confirmed failure 18.
		// Inputs above Integer.MAX_VALUE / 18 wrap around when multiplied.
		iInterval *= CLUSTER_TIMING_INTERVAL;
		m_iHeartbeatInterval = iInterval / 5;
		m_iAlertInterval = iInterval / 15;
		m_cJoinTimeout = iInterval;
		m_cSuspectedFailureTimeout = iInterval / 2;
		m_cConfirmedFailureTimeout = iInterval;
		return true;
	}
	
	public int getTimeoutInterval()
	{
		return m_iInterval;
	}
	
	public boolean setSubnet( InetAddress iaSubnet )
	{
		m_iaSubnet = iaSubnet;
		return true;
	}

	public InetAddress getSubnet()
	{
		return m_iaSubnet;
	}

	public boolean setSubnetMask( InetAddress iaMask )
	{
		m_iaMask = iaMask;
		return true;
	}

	public InetAddress getSubnetMask()
	{
		return m_iaMask;
	}

	public boolean setEnabled( boolean bEnabled )
	{
		m_bEnabled = bEnabled;
		return true;
	}

	public boolean getEnabled()
	{
		return m_bEnabled;
	}

    public String toString()
    {
        // String.valueOf turns a null name into the text null instead of throwing.
        StringBuffer sb = new StringBuffer( String.valueOf( m_sName ) );
        sb.append( "\r\n" )
        .append( " Enabled = " ).append( m_bEnabled? "yes": "no" ).append( "\r\n" )
        .append( " Heartbeat Interval = " ).append( Integer.toString( m_iHeartbeatInterval ) ).append( "\r\n" )
        .append( " Alert Interval = " ).append( Integer.toString( m_iAlertInterval ) ).append( "\r\n" )
        .append( " Join Timeout = " ).append( Integer.toString( m_cJoinTimeout ) ).append( "\r\n" )
        .append( " Suspected Failure Timeout = " ).append( Integer.toString( m_cSuspectedFailureTimeout ) ).append( "\r\n" )
        .append( " Confirmed Failure Timeout = " ).append( Integer.toString( m_cConfirmedFailureTimeout ) ).append( "\r\n" )
        .append( " Subnet Base = " ).append( m_iaSubnet == null? "none": m_iaSubnet.getHostAddress() ).append( "\r\n" )
        .append( " Subnet Mask = " ).append( m_iaMask == null? "none": m_iaMask.getHostAddress() );
        return sb.toString();
    }
    
    public String extract()
    {
        // The comma after confirmedfailure, and the one between subnet and mask, are written only
        // when something follows them, so the output never ends with a comma. With only a mask
        // set, the output ends in ",mask=" followed by the address.
        StringBuffer sb = new StringBuffer( "name" ).append( "=" ).append( m_sName ).append( "," )
        	.append( "enable" ).append( "=" ).append( m_bEnabled? "yes": "no" ).append( "," )
        	.append( "heartbeat" ).append( "=" ).append( Integer.toString( m_iHeartbeatInterval ) ).append( "," )
        	.append( "alert" ).append( "=" ).append( Integer.toString( m_iAlertInterval ) ).append( "," )
        	.append( "jointimeout" ).append( "=" ).append( Integer.toString( m_cJoinTimeout ) ).append( "," )
        	.append( "suspectedfailure" ).append( "=" ).append( Integer.toString( m_cSuspectedFailureTimeout ) ).append( "," )
        	.append( "confirmedfailure" ).append( "=" ).append( Integer.toString( m_cConfirmedFailureTimeout ) ).append( m_iaSubnet == null && m_iaMask == null? "": "," )
    	    .append( m_iaSubnet == null? "": new StringBuffer( "subnet" ).append( "=" ).append( m_iaSubnet.getHostAddress() ).append( m_iaMask == null? "": "," ).toString() ) 
    	    .append( m_iaMask == null? "": new StringBuffer( "mask" ).append( "=" ).append( m_iaMask.getHostAddress() ).toString() );
    	return sb.toString();
    }
	
	private String m_sName;
	private int m_iHeartbeatInterval;
	private int m_iAlertInterval;
	private int m_cJoinTimeout;
	private int m_cSuspectedFailureTimeout;
	private int m_cConfirmedFailureTimeout;
	/**
	 * Zero whenever the timings were not derived through setTimeoutInterval or were changed
	 * afterwards.
	 */
	private int m_iInterval;
	private InetAddress m_iaSubnet;
	private InetAddress m_iaMask;
	private boolean m_bEnabled;
	
	private static final int INITIAL_TIMING_INTERVAL = 90;
	private static final int CLUSTER_TIMING_INTERVAL = 18;
	/**
	 * Works out to 90 / 18 = 5, which setTimeoutInterval multiplies back by 18 to 90 before
	 * splitting it into the timings.
	 */
	private static final int INITIAL_INTERVAL = INITIAL_TIMING_INTERVAL / CLUSTER_TIMING_INTERVAL;
}

/*
 * Describes one server in a cluster: a name, an address, a role and a capacity from 1 to 100.
 * Roles are kept as the int constants declared at the end and are converted to and from the words
 * active, standby and offline by the private helpers. Setting the first address on a server whose
 * role is offline makes it active, so the order of setRole and setAddress calls affects the final
 * role.
 */
package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;

public class ClusterServer 
implements Serializable, interfaceTAPExportSetting, CommandStrings
{
	public ClusterServer()
	{
		m_sName = null;
		m_iaServer = null;
		m_role = CLUSTER_SERVER_ROLE_UNAVAILABLE;
		m_capacity = 1;
	}
	
	/**
	 * setAddress runs after setRole while no address is stored, so an offline or invalid role ends
	 * up as active here, even when iaServer is null.
	 */
	public ClusterServer( String sName, InetAddress iaServer, int role, int capacity )
	{
		setName( sName );
		if ( !setRole( role ) ) {
			m_role = CLUSTER_SERVER_ROLE_UNAVAILABLE;
		}
		setAddress( iaServer );
		setCapacity( capacity );
	}
	
	public ClusterServer( final ClusterServer cs )
	{
		m_sName = cs.m_sName ;
		m_iaServer = cs.m_iaServer ;
		m_role = cs.m_role ; 
		m_capacity = cs.m_capacity ;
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
	
	public boolean setAddress( InetAddress iaServer )
	{
		// The promotion happens only while no address is stored, so replacing an existing address
		// never changes the role.
		if ( m_iaServer == null && m_role == CLUSTER_SERVER_ROLE_UNAVAILABLE ) {
			m_role = CLUSTER_SERVER_ROLE_AVAILABLE;
		}
		
		m_iaServer = iaServer;
		return true;
	}
	
	public InetAddress getAddress()
	{
		return m_iaServer;
	}
	
	/**
	 * Null-aware equality: two nulls match, a null never matches a non-null, and otherwise
	 * InetAddress.equals decides.
	 */
	public boolean testAddress( InetAddress ia )
	{
		if ( m_iaServer == null && ia == null ) {
			return true;
		}
		if ( m_iaServer != null && ia != null ) {
			return ia.equals( m_iaServer );
		}
		return false;		
	}
	
	public boolean setRole( int role )
	{
		// Any value other than the three role constants, including CLUSTER_SERVER_ROLE_ERROR, is
		// refused and the role is left unchanged.
		if ( role != CLUSTER_SERVER_ROLE_UNAVAILABLE && role != CLUSTER_SERVER_ROLE_AVAILABLE && role != CLUSTER_SERVER_ROLE_STANDBY ) {
			return false;
		}
		m_role = role;
		return true;
	}
	
	public boolean setRoleString( String sRole )
	{
		// An unknown word leaves the role unchanged, and a null string throws NullPointerException
		// inside roleFromString.
		int iRole = roleFromString( sRole );
		if ( iRole == CLUSTER_SERVER_ROLE_ERROR ) {
			return false;
		}
		m_role = iRole;
		return true;
	}
	
	public int getRole()
	{
		return m_role;
	}
	
	public String getRoleString()
	{
		return roleToString( m_role );
	}
	
	public boolean setCapacity( int capacity )
	{
		// Clamps rather than refuses, so the method always returns true: 0 becomes 1 and 250
		// becomes 100.
		if ( capacity < 1 ) {
			m_capacity = 1;
		} else if ( capacity > 100 ) {
			m_capacity = 100;
		} else {
			m_capacity = capacity;
		}
		return true;
	}
	
	public int getCapacity()
	{
		return m_capacity;
	}
	
	/**
	 * Prints none for the address when no address has been set.
	 */
	public String toString()
	{
	    StringBuffer sb = new StringBuffer( "Cluster Server: " ).append( m_sName ).append( "\r\n" )
	        .append( "Address = " ).append( m_iaServer == null ? "none" : m_iaServer.getHostAddress() ).append( "\r\n" )
	        .append( "Role of " ).append( roleToString( m_role ) ).append( "\r\n" )
	        .append( "Capacity = " ).append( Integer.toString( m_capacity ) );
	    return sb.toString();
	}
    
    /**
     * Precondition: an address must be set.
     */
    public String extract()
    {
        StringBuffer sb = new StringBuffer( "name" ).append( "=" ).append( m_sName ).append( "," )
	        .append( "address" ).append( "=" ).append( m_iaServer.getHostAddress() ).append( "," )
	        .append( "role" ).append( "=" ).append( roleToString( m_role ) ).append( "," )
	        .append( "capacity" ).append( "=" ).append( Integer.toString( m_capacity ) );
	    return sb.toString();
    }
	
	private int roleFromString( String sRole )
	{
		// Matching ignores case, so ACTIVE and Standby are accepted as well.
		if ( sRole.equalsIgnoreCase( "active" ) ) {
			return CLUSTER_SERVER_ROLE_AVAILABLE;		
		} else if ( sRole.equalsIgnoreCase( "standby" ) ) {
			return CLUSTER_SERVER_ROLE_STANDBY;		
		} else if ( sRole.equalsIgnoreCase( "offline" ) ) {
			return CLUSTER_SERVER_ROLE_UNAVAILABLE;		
		}
		return CLUSTER_SERVER_ROLE_ERROR;
	}

	private String roleToString( int iRole )
	{
		String sRole = "offline";
		switch( iRole )
		{
			case CLUSTER_SERVER_ROLE_AVAILABLE: 
				sRole = "active"; 
				break;
			case CLUSTER_SERVER_ROLE_STANDBY: 
				sRole = "standby"; 
				break;
			case CLUSTER_SERVER_ROLE_UNAVAILABLE: 
			// Any int that is not a known role, including the error value, prints as offline.
			default:
				sRole = "offline"; 
				break;
		}
		return sRole;
	}

	private String m_sName;
	private InetAddress m_iaServer;
	private int m_role;
	private int m_capacity;

	public static final int CLUSTER_SERVER_ROLE_UNAVAILABLE = 0;
	public static final int CLUSTER_SERVER_ROLE_AVAILABLE = 1;
	public static final int CLUSTER_SERVER_ROLE_STANDBY = 2;

	public static final int CLUSTER_SERVER_ROLE_ERROR = -1;
}

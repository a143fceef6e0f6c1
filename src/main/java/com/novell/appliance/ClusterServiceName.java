package com.novell.appliance;

import java.io.Serializable;

/** This class holds names for cluster services that can be disabled.  Services are identified 
 * by a name and a type.  The name is a user defined value, while the type is a well-known 
 * value either registered with IANA, or one of the predefined values for the cache appliance. 
 */
public class ClusterServiceName 
implements Serializable, interfaceTAPExportSetting, CommandStrings
{
	public ClusterServiceName(String sName, String sType)
	{
		m_sName = sName;
		m_sType = sType;
	}
	
	public String getName()
	{
		return m_sName;
	}

	public String getType()
	{
		return m_sType;
	}
	
	public String toString() {
		return m_sName;
	}
	
	/**
	 * Output starts with "=" and the name, with no key in front, and always ends with
	 * usedefaultports=no.
	 */
	public String extract() {
		StringBuffer sb = new StringBuffer( "=" ) 
			.append( m_sName )
			.append( "," )
			.append( "type" ).append( "=" ).append( m_sType )
			.append( "," )
			.append( "usedefaultports" ).append( "=" ).append( "no" );
		return sb.toString();
	}

	/**
	 * Name and type both compare case-insensitively. A null name or type in the other object
	 * throws NullPointerException.
	 */
	public boolean equals(Object o) {
		if ( o instanceof ClusterServiceName ) {
			ClusterServiceName csn = (ClusterServiceName)o;
			if ( csn.getName().equalsIgnoreCase( m_sName ) && csn.getType().equalsIgnoreCase( m_sType ) ) {
				return true;
			}
		}
		return false;
	}
			
	public int hashCode() {
		return 31 * caseInsensitiveHash( m_sName ) + caseInsensitiveHash( m_sType );
	}

	private static int caseInsensitiveHash(String s) {
		int h = 0;
		if ( s != null ) {
			for ( int i = 0; i < s.length(); i++ ) {
				h = 31 * h + Character.toLowerCase( Character.toUpperCase( s.charAt( i ) ) );
			}
		}
		return h;
	}

	private String m_sName;
	private String m_sType;
}

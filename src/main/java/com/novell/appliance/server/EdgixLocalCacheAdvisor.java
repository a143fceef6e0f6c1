/*
 * Holds cache status values (version, serial number, authorization, enable and online flags,
 * bandwidth and traffic counters, status text) and exposes them only through getters.
 */
package com.novell.appliance.server;

public class EdgixLocalCacheAdvisor {
	
	private String m_SVersionString = null;
	private int	m_iSerialNumber = 0;
	/**
	 * Stored as ints: isAuthorized, isEnabled and isOnline report true only for exactly 1, so 0 or
	 * any other value reads as false.
	 */
	private int m_iAuthorized = 0;
	private int m_iEnabled = 0;
	private int m_iOnline = 0;
	
	private float m_fPeakBandwidth = 0;
	private int m_iKbytesServed = 0;
	private int m_iKbytesServedFromOrigin = 0;
	private int m_iByteHitRatio = 0;

	/**
	 * Starts null, as does the version string, so getStatus and getVersionString may return null.
	 */
	private String m_SStatusLines = null;
	public EdgixLocalCacheAdvisor()	{}

	/**
	 * Get the version string
	 */
	public String getVersionString() { return m_SVersionString; }

	public int getSerialNumber() { return m_iSerialNumber; }

	public boolean isAuthorized() { return (m_iAuthorized == 1); }
	
	public boolean isEnabled() { return (m_iEnabled == 1); }
	
	public boolean isOnline() { return (m_iOnline == 1); }
	
	public float getPeakBandwidth() { return m_fPeakBandwidth; }
	
	public int getKbytesServed() { return m_iKbytesServed; }
	
	public int getKbytesServedFromOrigin() { return m_iKbytesServedFromOrigin; }
	
	public int getByteHitRatio() { return m_iByteHitRatio; }
	
	/**
	 * Get the status lines
	 */
	public String getStatus() { return m_SStatusLines; }
		
};

package com.novell.appliance.server;

/**
 * Master cache advisor statistics, filled in by Edgix.getMCAInfo.
 */
public class
	EdgixMasterCacheAdvisor
{

	private String							m_SVersionString;
	private int									m_iSerialNumber;
	/**
	 * Flags are stored as ints; isEnabled and isOnline treat only 1 as true.
	 */
	private int									m_iEnabled;
	private int									m_iOnline;
	private int									m_iObjectsTransmitted;
	private int									m_iKbytesTransmitted;
	private int									m_iTransmitQueueStalls;
	private int									m_iAverageGetCycleTime;
	private String							m_SStatusLines;

	public										// Constructor
												// Maximum length of the status lines string is
												//     EDGIX_STATUS_LINES_MAX_LEN from edgixjni.h
		EdgixMasterCacheAdvisor()
	{
		// Until filled, strings are null, counters are 0 and both flags read false, so
		// getVersionString and getStatus can return null.
		m_SVersionString = null;
		m_iSerialNumber = 0;
		m_iEnabled = 0;
		m_iOnline = 0;
		m_iObjectsTransmitted = 0;
		m_iKbytesTransmitted = 0;
		m_iTransmitQueueStalls = 0;
		m_iAverageGetCycleTime = 0;
		m_SStatusLines = null;
	}

	public											// Get a String containing the version string
	String						getVersionString()
	{
		return m_SVersionString;
	}

	public												// Get the serial number
	int							getSerialNumber()
	{
		return m_iSerialNumber;
	}

	public									// Get the EnabledState
											// true (enabled), false (disabled).
	boolean						isEnabled()
	{
		return (m_iEnabled == 1);
	}

	public									// Get the IsOnline state
											// true (online), false (offline).
	boolean						isOnline()
	{
		return (m_iOnline == 1);
	}

	public												// Get the number of objects transmitted
	int							getObjectsTransmitted()
	{
		return m_iObjectsTransmitted;
	}

	public												// Get the kilobytes transmitted
	int							getKbytesTransmitted()
	{
		return m_iKbytesTransmitted;
	}

	public												// Get the transmit queue stalls
	int							getTransmitQueueStalls()
	{
		return m_iTransmitQueueStalls;
	}

	public												// Get the average get cycle time
	int							getAverageGetCycleTime()
	{
		return m_iAverageGetCycleTime;
	}

	public												// Get a String containing the status lines
	String						getStatus()
	{
		return m_SStatusLines;
	}

}

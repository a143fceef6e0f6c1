package com.novell.appliance.server;

/**
 * Local cache advisor statistics, filled in by Edgix.getLCAInfo.
 */
public class
	EdgixLocalCacheAdvisor
{

	private String							m_SVersionString;
	private int									m_iSerialNumber;
	/**
	 * Flags are stored as ints; the boolean getters treat only 1 as true, so 0, -1 or any other
	 * value reads as false.
	 */
	private int									m_iAuthorized;
	private int									m_iEnabled;
	private int									m_iOnline;
	private int									m_iObjectsDelivered;
	private int									m_iKbytesDelivered;
	private int									m_iPercentPredelivered;
	private int									m_iPercentPrefreshened;
	private int									m_iHitRateWithEdgix;
	private int									m_iHitRateWithoutEdgix;
	private String							m_SStatusLines;

	/**
	 * The status text can be no longer than EDGIX_STATUS_LINES_MAX_LEN, a limit set on the native
	 * side.
	 */
	public										// Constructor
												// Maximum length of the status lines string is
												//     EDGIX_STATUS_LINES_MAX_LEN from edgixjni.h
		EdgixLocalCacheAdvisor()
	{
		// Until filled, strings are null, counters are 0 and every flag reads false, so callers of
		// getVersionString and getStatus must handle null.
		m_SVersionString = null;
		m_iSerialNumber = 0;
		m_iAuthorized = 0;
		m_iEnabled = 0;
		m_iOnline = 0;
		m_iObjectsDelivered = 0;
		m_iKbytesDelivered = 0;
		m_iPercentPredelivered = 0;
		m_iPercentPrefreshened = 0;
		m_iHitRateWithEdgix = 0;
		m_iHitRateWithoutEdgix = 0;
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

	public									// Get the enan authorized state
											// true (LCA successfully authorized to the enan
											//       service), false otherwise.
	boolean						isAuthorized()
	{
		return (m_iAuthorized == 1);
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

	public												// Get the number of objects delivered
	int							getObjectsDelivered()
	{
		return m_iObjectsDelivered;
	}

	public												// Get the kilobytes delivered
	int							getKbytesDelivered()
	{
		return m_iKbytesDelivered;
	}

	public												// Get the delivered prefetched cache entries
	int							getPercentPredelivered()
	{
		return m_iPercentPredelivered;
	}

	public												// Get the delivered prerefreshed entries
	int							getPercentPrefreshened()
	{
		return m_iPercentPrefreshened;
	}

	public												// Get the hit rate with EdgiX
	int							getHitRateWithEdgix()
	{
		return m_iHitRateWithEdgix;
	}

	public												// Get the hit rate without EdgiX
	int							getHitRateWithoutEdgix()
	{
		return m_iHitRateWithoutEdgix;
	}

	public												// Get a String containing the status lines
	String						getStatus()
	{
		return m_SStatusLines;
	}

}

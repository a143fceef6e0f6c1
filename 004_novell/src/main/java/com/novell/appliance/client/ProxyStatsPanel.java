/*
 * Builds a fixed-position AWT panel of proxy statistics and keeps its values current while the
 * panel is visible. Each row pairs a localized name label with a value label. init must run first,
 * because it sets m_cache and creates every label that readSettings writes to. show reads once and
 * starts a Timer whose tick re-reads, and hide and commitSettings stop it. readSettings locks the
 * cache, checks whether WCCP is enabled, fetches two int arrays of counters, and turns each
 * counter or high/low word pair into an unsigned long shown through NumberString.format.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

/**
 *
 *  Display ProxyStatistics
 */
// There are a lot of labels here, so keep them organized. Drawing them top down, left to right shows
// the stats categories, the static label (the stat's name) and the
// value label (the variable value of the stat).

public class ProxyStatsPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants, Timed
{
	/**
	 * Parent container given to init; its cache supplies every string and statistic shown here.
	 */
	PageHost host = null;
	/**
	 * Taken from host in init and null until then, so show, getTitle and readSettings all need
	 * init to have run first.
	 */
	SettingCache m_cache;
	/**
	 * Non-null only while a refresh timer runs; show creates it once, and hide and commitSettings
	 * stop and clear it so a later show starts a fresh one.
	 */
	Timer	 m_timer;

    /** Vetoable Setting Change Listener
    */

	public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
	{
		TAPReturnValue[] rgReturn;
		/**
		 * The empty body never throws, so this listener lets every setting change through.
		 */
		public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException
		{
		}
	}

    /** Setting Change Listener
    */

	class MySettingChangeListener implements SettingChangeListener
	{
		TAPReturnValue[] rgReturn;
		public void SettingChanged(SettingChangeEvent e)
		{
		}
	}


	/**
	 * Set only after a readSettings pass reaches its end without a LockException; commitSettings
	 * does nothing until then.
	 */
	boolean m_bSettingsHaveBeenRead = false;

	/**
	 * Name labels hold localized text from the cache, while the matching ValueLabel fields start
	 * as "0" and are the only labels readSettings rewrites.
	 */
	Label m_TotalRequestsLabel;
	Label m_TotalTproxyRequestsLabel;
	Label m_RequestsInProgressLabel;
	Label m_BrowserThroughputLabel;
	Label m_TotalTproxyRequestsValueLabel;
	Label m_RequestsInProgressValueLabel;
	Label m_BrowserThroughputValueLabel;
	Label m_TotalRequestsValueLabel;
	Label m_RequestsHeaderLabel;
	Label m_FillsHeaderLabel;
	Label m_TotalFillsLabel;
	Label m_OriginServerFills;
	Label m_HiearchyFills;
	Label m_FailedFills;
	Label m_FillsInProgressLabel;
	Label m_FillThrouphputLabel;
	Label m_TotalFillsValueLabel;
	Label m_OriginFillsValueLabel;
	Label m_HiearchyFillsValueLabel;
	Label m_FailedFillsValueLabel;
	Label m_FillsInProgressValueLabel;
	Label m_TotalBytesFilledValueLabel;
	Label m_SocksConnectionsLabel;
	Label m_SocksConnectionValueLabel;
	Label m_ConnectionFailuresValueLabel;
	Label m_ConnectionFailureLabel;
	Label m_WCCPRcvdLabel;
	Label m_WCCPDroppedLabel;
	Label m_WCCPAllocationLabel;
	Label m_WCCPRcvdValueLabel;
	Label m_WCCPDroppedValueLabel;
	Label m_WCCPAllocationValueLabel;
	Label m_DownloadFillsLabel;
	Label m_DownloadFillsValueLabel;
	Label m_NotModifiedRepliesLabel;
	Label m_NotModifiedRepliesValueLabel;
	Label m_NotModifiedRepliesForDownloadLabel;
	Label m_NotModifiedRepliesForDownloadValueLabel;
    /** Initialize panel.
    *
    *   @param  host	parent container
    *   @see            ConfigPanel#init
    */
	public void init(PageHost host)
	{
		// Initialize variables.

		this.host = host;
		m_cache = host.getCache();

		// Add controls.

		setLayout(null);
		// The layout is null, so every label has absolute bounds: headers at x=24, names at x=52
		// and values at x=308, with rows 22 pixels apart starting at y=34.
		int xSize = 569;
		int ySize = 358;
		setSize(xSize,ySize);

		m_RequestsHeaderLabel = new Label(m_cache.getString("PROXYSTATS_BROWSER_REQUESTS"));
		m_RequestsHeaderLabel.setBounds(24,12,170,24);
		m_RequestsHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_RequestsHeaderLabel);

		m_TotalRequestsLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_REQUESTS"));
		m_TotalRequestsLabel.setBounds(52,34,180,24);
		add(m_TotalRequestsLabel);

		m_TotalRequestsValueLabel = new Label("0");
		m_TotalRequestsValueLabel.setBounds(308,34,132,24);
		// When country is "JP" the value moves 45 pixels right to x=353; the same shift is
		// repeated for every value label so the column stays aligned.
		if(country.compareTo("JP")==0)
			m_TotalRequestsValueLabel.setBounds(353,34,132,24);
		add(m_TotalRequestsValueLabel);

		m_TotalTproxyRequestsLabel = new Label(m_cache.getString("PROXYSTATS_TPROXY_REQUESTS"));
		m_TotalTproxyRequestsLabel.setBounds(52,56,255,24);
		// Only some name labels get a wider JP width, here 255 growing to 290; the rest keep their
		// default width.
		if(country.compareTo("JP")==0)
			m_TotalTproxyRequestsLabel.setBounds(52,56,290,24);
		add(m_TotalTproxyRequestsLabel);

		m_TotalTproxyRequestsValueLabel = new Label("0");
		m_TotalTproxyRequestsValueLabel.setBounds(308,56,132,24);
		if(country.compareTo("JP")==0)
			m_TotalTproxyRequestsValueLabel.setBounds(353,56,132,24);
		add(m_TotalTproxyRequestsValueLabel);

		m_BrowserThroughputLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_BROWSER_RCVDSENT"));
		m_BrowserThroughputLabel.setBounds(52,78,224,24);
		add(m_BrowserThroughputLabel);

		m_BrowserThroughputValueLabel = new Label("0");
		m_BrowserThroughputValueLabel.setBounds(308,78,162,24);
		if(country.compareTo("JP")==0)
			m_BrowserThroughputValueLabel.setBounds(353,78,162,24);
		add(m_BrowserThroughputValueLabel);

		m_RequestsInProgressLabel = new Label(m_cache.getString("PROXYSTATS_REQUESTS_IN_PROGRESS"));
		m_RequestsInProgressLabel.setBounds(52,100,180,24);
		add(m_RequestsInProgressLabel);

		m_RequestsInProgressValueLabel = new Label("0");
		m_RequestsInProgressValueLabel.setBounds(308,100,132,24);
		if(country.compareTo("JP")==0)
			m_RequestsInProgressValueLabel.setBounds(353,100,132,24);
		add(m_RequestsInProgressValueLabel);

		m_WCCPRcvdLabel = new Label(m_cache.getString("PROXYSTATS_WCCP_PACKETS"));
		m_WCCPRcvdLabel.setBounds(52,122,180,24);
		add(m_WCCPRcvdLabel);

		m_WCCPRcvdValueLabel = new Label("0");
		m_WCCPRcvdValueLabel.setBounds(308,122,162,24);
		if(country.compareTo("JP")==0)
			m_WCCPRcvdValueLabel.setBounds(353,122,162,24);
		add(m_WCCPRcvdValueLabel);

		m_WCCPDroppedLabel = new Label(m_cache.getString("PROXYSTATS_WCCP_PKTS_DROPPED"));
		m_WCCPDroppedLabel.setBounds(52,144,180,24);
		if(country.compareTo("JP")==0)
			m_WCCPDroppedLabel.setBounds(52,144,275,24);
		add(m_WCCPDroppedLabel);

		m_WCCPDroppedValueLabel = new Label("0");
		m_WCCPDroppedValueLabel.setBounds(308,144,132,24);
		if(country.compareTo("JP")==0)
			m_WCCPDroppedValueLabel.setBounds(353,144,132,24);
		add(m_WCCPDroppedValueLabel);

		m_WCCPAllocationLabel = new Label(m_cache.getString("PROXYSTATS_WCCP_ALLOC"));
		m_WCCPAllocationLabel.setBounds(52,166,180,24);
		if(country.compareTo("JP")==0)
			m_WCCPAllocationLabel.setBounds(52,166,275,24);
		add(m_WCCPAllocationLabel);

		m_WCCPAllocationValueLabel = new Label("0");
		m_WCCPAllocationValueLabel.setBounds(308,166,132,24);
		if(country.compareTo("JP")==0)
			m_WCCPAllocationValueLabel.setBounds(353,166,132,24);
		add(m_WCCPAllocationValueLabel);

		// The second section starts at y=188, one row below the last WCCP row at y=166.
		m_FillsHeaderLabel = new Label(m_cache.getString("PROXYSTATS_CACHE_FILLS"));
		m_FillsHeaderLabel.setBounds(24,188,120,24);
		m_FillsHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_FillsHeaderLabel);

		m_TotalFillsLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS"));
		m_TotalFillsLabel.setBounds(52,210,180,24);
		add(m_TotalFillsLabel);

		m_TotalFillsValueLabel = new Label("0");
		m_TotalFillsValueLabel.setBounds(308,210,132,24);
		if(country.compareTo("JP")==0)
			m_TotalFillsValueLabel.setBounds(353,210,132,24);
		add(m_TotalFillsValueLabel);

		m_OriginServerFills = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_ORIGIN"));
		m_OriginServerFills.setBounds(52,232,180,24);
		add(m_OriginServerFills);

		m_OriginFillsValueLabel = new Label("0");
		m_OriginFillsValueLabel.setBounds(308,232,132,24);
		if(country.compareTo("JP")==0)
			m_OriginFillsValueLabel.setBounds(353,232,132,24);
		add(m_OriginFillsValueLabel);

		m_FailedFills = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_FAILED"));
		m_FailedFills.setBounds(52,254,180,24);
		add(m_FailedFills);

		m_FailedFillsValueLabel = new Label("0");
		m_FailedFillsValueLabel.setBounds(308,254,132,24);
		if(country.compareTo("JP")==0)
			m_FailedFillsValueLabel.setBounds(353,254,132,24);
		add(m_FailedFillsValueLabel);

		m_HiearchyFills = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_HIERARCHY"));
		m_HiearchyFills.setBounds(52,276,180,24);
		add(m_HiearchyFills);

		m_HiearchyFillsValueLabel = new Label("0");
		m_HiearchyFillsValueLabel.setBounds(308,276,132,24);
		if(country.compareTo("JP")==0)
			m_HiearchyFillsValueLabel.setBounds(353,276,132,24);
		add(m_HiearchyFillsValueLabel);

		m_FillThrouphputLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_RCVDSENT"));
		m_FillThrouphputLabel.setBounds(52,298,180,24);
		add(m_FillThrouphputLabel);

		// Like the other two high/low pair values, this label is 162 wide rather than 132, leaving
		// room for totals up to 63 bits.
		m_TotalBytesFilledValueLabel = new Label("0");
		m_TotalBytesFilledValueLabel.setBounds(308,298,162,24);
		if(country.compareTo("JP")==0)
			m_TotalBytesFilledValueLabel.setBounds(353,298,162,24);
		add(m_TotalBytesFilledValueLabel);

		m_FillsInProgressLabel = new Label(m_cache.getString("PROXYSTATS_FILLS_IN_PROGRESS"));
		m_FillsInProgressLabel.setBounds(52,320,180,24);
		add(m_FillsInProgressLabel);

		m_FillsInProgressValueLabel = new Label("0");
		m_FillsInProgressValueLabel.setBounds(308,320,132,24);
		if(country.compareTo("JP")==0)
			m_FillsInProgressValueLabel.setBounds(353,320,132,24);
		add(m_FillsInProgressValueLabel);

		m_SocksConnectionsLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_CONNS_SOCKS"));
		m_SocksConnectionsLabel.setBounds(52,342,204,24);
		add(m_SocksConnectionsLabel);

		m_SocksConnectionValueLabel = new Label("0");
		m_SocksConnectionValueLabel.setBounds(308,342,132,24);
		if(country.compareTo("JP")==0)
			m_SocksConnectionValueLabel.setBounds(353,342,132,24);
		add(m_SocksConnectionValueLabel);

		m_ConnectionFailureLabel = new Label(m_cache.getString("PROXYSTATS_FAILED_CONNS"));
		m_ConnectionFailureLabel.setBounds(52,364,180,24);
		add(m_ConnectionFailureLabel);

		m_ConnectionFailuresValueLabel = new Label("0");
		m_ConnectionFailuresValueLabel.setBounds(308,364,132,24);
		if(country.compareTo("JP")==0)
			m_ConnectionFailuresValueLabel.setBounds(353,364,132,24);
		add(m_ConnectionFailuresValueLabel);

		m_DownloadFillsLabel = new Label(m_cache.getString("PROXYSTATS_DOWNLOAD_FILLS"));
		m_DownloadFillsLabel.setBounds(52,386,255,24);
		add(m_DownloadFillsLabel);
		m_DownloadFillsValueLabel = new Label("0");
		m_DownloadFillsValueLabel.setBounds(308,386,132,24);
		if(country.compareTo("JP")==0)
			m_DownloadFillsValueLabel.setBounds(353,386,132,24);
		add(m_DownloadFillsValueLabel);

		m_NotModifiedRepliesLabel = new Label(m_cache.getString("PROXYSTATS_NOTMODIFIED_REPLIES"));
		
		m_NotModifiedRepliesLabel.setBounds(52,408,255,24);
		add(m_NotModifiedRepliesLabel);
		m_NotModifiedRepliesValueLabel = new Label("0");
		m_NotModifiedRepliesValueLabel.setBounds(308,408,132,24);
		if(country.compareTo("JP")==0)
			m_NotModifiedRepliesValueLabel.setBounds(353,408,132,24);
		add(m_NotModifiedRepliesValueLabel);
		m_NotModifiedRepliesForDownloadLabel = new Label(m_cache.getString("PROXYSTATS_NOTMODIFIED_REPLIES_FOR_DOWNLOAD"));
		m_NotModifiedRepliesForDownloadLabel.setBounds(52,430,255,24);
		if(country.compareTo("JP")==0)
			m_NotModifiedRepliesForDownloadLabel.setBounds(52,430,300,24);
		add(m_NotModifiedRepliesForDownloadLabel);
		m_NotModifiedRepliesForDownloadValueLabel = new Label("0");
		m_NotModifiedRepliesForDownloadValueLabel.setBounds(308,430,132,24);
		if(country.compareTo("JP")==0)
			m_NotModifiedRepliesForDownloadValueLabel.setBounds(353,430,132,24);
		add(m_NotModifiedRepliesForDownloadValueLabel);
    }
    /**
     * Calls super.show first, then refreshes the labels at once rather than waiting for a tick.
     * The null check keeps repeated show calls from starting a second timer; 10000 is passed to
     * Timer together with this panel as the Timed target.
     */
    public void show()
    {
        super.show();
		readSettings();

		if (m_timer == null)
		{
			m_timer = new Timer(this,10000,m_cache.getString("PROXYSTATS_CLOCK_TIMER"));
			m_timer.start();
		}
	}
    /**
     * Stops and drops the timer so no refresh runs while hidden; clearing the field lets the next
     * show start a new one.
     */
    public void hide()
    {
        super.hide();
		if (m_timer != null)
		{
			m_timer.safeStop();
			m_timer = null;
		}
	}
    /**
     * Timed callback; each tick performs a full readSettings pass under the cache lock.
     */
    public void tick(Timer t)
    {
        readSettings();
	}
    public String getHelpDocument()
    {
        return m_cache.getString("PROXYSTATS_HELP");
    }
    public String getTitle()
    {
        return m_cache.getString("PROXYSTATS_TITLE");
    }
    /**
     * Always returns the constant 8.
     */
    public int getStatus()
    {
		int status = 8;
		return status;
    }
    /**
     * Always returns null, so no configured services are reported whatever bVerbose is.
     */
    public String[] getConfiguredServices(boolean bVerbose)
    {
		String[] rVal = null;
        return rVal;
    }
    /**
     * Always returns null regardless of bVerbose.
     */
    public String getStatusText(boolean bVerbose)
    {
		return null;
    }
	// Treat the int as an unsigned 32-bit value
	long Convert( int value)
	{
		// Masking with a long constant keeps only the low 32 bits after sign extension, so -1
		// becomes 4294967295 instead of staying negative.
		long ret = value & 0xFFFFFFFFL;
		return ret;
	}
	// Combine a high and an unsigned low 32-bit word into one long
	long FormLong( int hi, int lo)
	{
		// hi is sign-extended here, so a negative high word would make the result negative;
		// callers pass 0 or mask it with 0x7FFFFFFF. Example: FormLong(1, -1) gives 4294967296 |
		// 4294967295 = 8589934591.
		long ret = hi;
		ret <<= 32;
		ret |= Convert(lo);
		return ret;
	}
    /**
     * Reads the WCCP flag through get and both counter arrays through getImmediate, all under the
     * cache lock, writes the results into the value labels, and then unlocks.
     */
    public void readSettings()
    {
		boolean wccpSupported = true;

		// A LockException anywhere in this block skips the remaining label writes, the unlock and
		// the flag update, and is caught and ignored.
		try
		{
			// The returned array is not used; the lock brackets every cache read up to unlock.
			TAPReturnValue[] rgTRV = m_cache.lock();
			TAPReturnValue[] rgReturn = null;
			rgReturn = m_cache.get("wccp enable");
			// WCCP counts as supported only when the query yields exactly one entry with status 1;
			// null, empty, several entries or another status all hide the WCCP rows.
			if ( !(rgReturn != null && rgReturn.length==1 && rgReturn[0].getStatus() == 1))
				wccpSupported = false;

			if (!wccpSupported)
			{
				m_WCCPRcvdLabel.setVisible(false);
				m_WCCPDroppedLabel.setVisible(false);
				m_WCCPAllocationLabel.setVisible(false);
				m_WCCPRcvdValueLabel.setVisible(false);
				m_WCCPDroppedValueLabel.setVisible(false);
				m_WCCPAllocationValueLabel.setVisible(false);
			}

			TAPReturnValue[] rgRequests = null;
			TAPReturnValue[] rgFills = null;

			// Both arrays are fetched before either is checked, so a bad requests reply does not
			// stop the fill rows from updating.
			rgRequests = m_cache.getImmediate("stats requests");
			rgFills = m_cache.getImmediate("stats fills");

			// each call should return an array with 1 entry, lets make sure
			if (rgRequests != null && rgRequests.length==1 && rgRequests[0].getStatus() == 1)
			{

				int[] RequestStats;
				Object o = rgRequests[0].getValue();
				// The value is cast straight to int[]; the check below demands at least 9 counters
				// because indexes up to 8 are read.
				RequestStats = (int[])o;
				if(RequestStats != null && RequestStats.length >= 9)
				{
					
					// Plain counters pass a zero high word, so FormLong only widens the int as
					// unsigned: a raw -2 shows as 4294967294.
					m_TotalRequestsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,RequestStats[0])))));
					m_TotalTproxyRequestsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,RequestStats[1])))));
					m_RequestsInProgressValueLabel.setText(NumberString.format(Long.toString((FormLong(0,RequestStats[2])))));
					// Strip off the high-order bit of the high word, we want positive numbers here
					long val = FormLong(RequestStats[3] & 0x7FFFFFFF,RequestStats[4]);
					// Example: words 0x80000000 and 10 give a high word of 0 after masking, so the
					// shown total is 10.
					m_BrowserThroughputValueLabel.setText(NumberString.format(Long.toString(val)));
					// The WCCP counters at indexes 5 to 8 are written only when supported;
					// otherwise their hidden labels keep their previous text.
					if (wccpSupported)
					{
						// Strip off the high-order bit of the high word, we want positive numbers here
						val = FormLong(RequestStats[5] & 0x7FFFFFFF,RequestStats[6]);
						m_WCCPRcvdValueLabel.setText(NumberString.format(Long.toString(val)));
						m_WCCPDroppedValueLabel.setText(NumberString.format(Long.toString(FormLong(0,RequestStats[7]))));
						m_WCCPAllocationValueLabel.setText(NumberString.format(Long.toString(FormLong(0,RequestStats[8]))));
					}
				}
				else
					System.err.println("ProxyStats: Invalid RequestStats array");
			}
			else
				System.err.println("ProxyStats: Invalid rgRequests (TAPReturnValue)");

			// Fills are handled the same way, independent of the requests result; a bad reply only
			// logs to System.err and leaves the fill labels unchanged.
			if (rgFills != null && rgFills.length==1 && rgFills[0].getStatus() == 1)
			{
				int[] FillStats;
				Object o = rgFills[0].getValue();
				FillStats = (int[])o;
				// At least 12 entries are needed because failed fills come from index 11; the
				// setText calls do not follow array order, with not-modified counts at 8 and 9 and
				// download fills at 10.
				if(FillStats != null && FillStats.length >= 12)
				{
					m_TotalFillsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[0])))));
					m_OriginFillsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[1])))));
					m_HiearchyFillsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[2])))));
					m_FailedFillsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[11])))));
					m_FillsInProgressValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[3])))));
					// Strip off the high-order bit of the high word, we want positive numbers here
					long val = FormLong(FillStats[4] & 0x7FFFFFFF,FillStats[5]);
					// Bytes filled is the 63-bit pair at indexes 4 and 5, built the same way as
					// browser throughput.
					m_TotalBytesFilledValueLabel.setText(NumberString.format(Long.toString(val)));
					m_SocksConnectionValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[6])))));
					m_ConnectionFailuresValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[7])))));
					m_DownloadFillsValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[10])))));
					m_NotModifiedRepliesValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[8])))));
					m_NotModifiedRepliesForDownloadValueLabel.setText(NumberString.format(Long.toString((FormLong(0,FillStats[9])))));
				}
				else
					System.err.println("ProxyStats: Invalid FillStats array");
			}
			else
				System.err.println("ProxyStats: Invalid rgFills (TAPReturnValue)");

			// The result array is not used; this unlock pairs with the lock at the top of the
			// block.
			rgTRV = m_cache.unlock();

			// The flag is set even when both replies were invalid, since those cases only log.
			m_bSettingsHaveBeenRead = true;

		}
		catch (LockException le)
		{
		}
		
	}
	/**
	 * Does nothing before a successful read; after one it only stops and clears the timer, and no
	 * setting is written here.
	 */
	public void commitSettings()
	{
		if(!m_bSettingsHaveBeenRead)
			return;

		if (m_timer != null)
		{
			m_timer.safeStop();
			m_timer = null;
		}


	}
}

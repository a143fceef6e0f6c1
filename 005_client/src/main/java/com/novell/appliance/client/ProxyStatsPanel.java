/*
 * Shows proxy cache statistics as caption and value label pairs in an AWT panel, and rereads them
 * every ten seconds while the panel is visible. init must run first: it stores the host, takes the
 * settings cache from it and lays out every label at a fixed position. show reads at once and
 * starts a timer whose tick reads again; hide and commitSettings stop that timer. readSettings
 * locks the cache, checks whether WCCP is enabled, fetches the request and fill counter arrays,
 * writes each counter into its value label as an unsigned number, and then unlocks.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

public class ProxyStatsPanel extends CAMainPanel implements ConfigPanel,
		ApplianceConstants, Timed {
	/**
	 * Page host passed to init; it supplies the settings cache used by every read.
	 */
	PageHost host;

	/**
	 * Cache that readSettings locks, queries and unlocks; it stays null until init runs, so a read
	 * before init fails with a NullPointerException.
	 */
	SettingCache m_cache;

	/**
	 * Refresh timer, non-null only between show and hide or commitSettings; show checks it for
	 * null so a second show does not start a second timer.
	 */
	Timer m_timer;

	/**
	 * Its handler has an empty body, so it never throws the veto exception and never blocks a
	 * change; rgReturn is never assigned here.
	 */
	public class MyVetoableSettingChangeListener implements
			VetoableSettingChangeListener {
		TAPReturnValue rgReturn[];

		public void VetoableSettingChanged(VetoableSettingChangeEvent e)
				throws VetoSettingChangeException {
		}
	}

	/**
	 * Ignores every change notification; its handler does nothing.
	 */
	class MySettingChangeListener implements SettingChangeListener {
		TAPReturnValue rgReturn[];

		public void SettingChanged(SettingChangeEvent e) {
		}
	}

	/**
	 * Becomes true once a readSettings call reaches unlock; commitSettings does nothing until
	 * then.
	 */
	boolean m_bSettingsHaveBeenRead = false;

	/**
	 * Each statistic has a fixed caption label and a value label; init creates each value label
	 * showing "0", and readSettings rewrites it.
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

	Label m_FillsInProgressLabel;

	Label m_FillThrouphputLabel;

	Label m_TotalFillsValueLabel;

	Label m_OriginFillsValueLabel;

	Label m_HiearchyFillsValueLabel;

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

	public void init(PageHost host) {
		this.host = host;

		m_cache = host.getCache();

		// Set up the screen labels.
		setLayout(null);

		// The layout is null, so each setBounds gives an absolute position: captions sit at x=52,
		// values at x=308, and rows are 24 pixels apart.
		setSize(569, 358);

		// Bold section header; the second header, "Cache Fills", starts at y=204 below the WCCP
		// rows.
		m_RequestsHeaderLabel = new Label("Browser Requests");
		m_RequestsHeaderLabel.setBounds(24, 12, 170, 24);
		m_RequestsHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_RequestsHeaderLabel);

		m_TotalRequestsLabel = new Label("Total requests");
		m_TotalRequestsLabel.setBounds(52, 36, 180, 24);
		add(m_TotalRequestsLabel);

		m_TotalRequestsValueLabel = new Label("0");
		m_TotalRequestsValueLabel.setBounds(308, 36, 132, 24);
		add(m_TotalRequestsValueLabel);

		m_TotalTproxyRequestsLabel = new Label("Total transparent client accelerator requests");
		m_TotalTproxyRequestsLabel.setBounds(52, 60, 255, 24);
		add(m_TotalTproxyRequestsLabel);

		m_TotalTproxyRequestsValueLabel = new Label("0");
		m_TotalTproxyRequestsValueLabel.setBounds(308, 60, 132, 24);
		add(m_TotalTproxyRequestsValueLabel);

		m_BrowserThroughputLabel = new Label("Total browser bytes received and sent");
		m_BrowserThroughputLabel.setBounds(52, 84, 224, 24);
		add(m_BrowserThroughputLabel);

		m_BrowserThroughputValueLabel = new Label("0");
		m_BrowserThroughputValueLabel.setBounds(308, 84, 162, 24);
		add(m_BrowserThroughputValueLabel);

		m_RequestsInProgressLabel = new Label("Requests in progress");
		m_RequestsInProgressLabel.setBounds(52, 108, 180, 24);
		add(m_RequestsInProgressLabel);

		m_RequestsInProgressValueLabel = new Label("0");
		m_RequestsInProgressValueLabel.setBounds(308, 108, 132, 24);
		add(m_RequestsInProgressValueLabel);

				
		// readSettings hides these six WCCP labels whenever the "wccp enable" query does not
		// succeed.
		m_WCCPRcvdLabel = new Label("Total WCCP packets received");
		m_WCCPRcvdLabel.setBounds(52, 132, 180, 24);
		add(m_WCCPRcvdLabel);

		m_WCCPRcvdValueLabel = new Label("0");
		m_WCCPRcvdValueLabel.setBounds(308, 132, 162, 24);
		add(m_WCCPRcvdValueLabel);

		m_WCCPDroppedLabel = new Label("Total WCCP packets dropped");
		m_WCCPDroppedLabel.setBounds(52, 156, 180, 24);
		add(m_WCCPDroppedLabel);

		m_WCCPDroppedValueLabel = new Label("0");
		m_WCCPDroppedValueLabel.setBounds(308, 156, 132, 24);
		add(m_WCCPDroppedValueLabel);

		m_WCCPAllocationLabel = new Label("WCCP bucket allocation (%)");
		m_WCCPAllocationLabel.setBounds(52, 180, 180, 24);
		add(m_WCCPAllocationLabel);

		m_WCCPAllocationValueLabel = new Label("0");
		m_WCCPAllocationValueLabel.setBounds(308, 180, 132, 24);
		add(m_WCCPAllocationValueLabel);

		m_FillsHeaderLabel = new Label("Cache Fills");
		m_FillsHeaderLabel.setBounds(24, 204, 120, 24);
		m_FillsHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_FillsHeaderLabel);

		m_TotalFillsLabel = new Label("Total fills");
		m_TotalFillsLabel.setBounds(52, 228, 180, 24);
		add(m_TotalFillsLabel);

		m_TotalFillsValueLabel = new Label("0");
		m_TotalFillsValueLabel.setBounds(308, 228, 132, 24);
		add(m_TotalFillsValueLabel);

		m_OriginServerFills = new Label("Total fills from origin servers");
		m_OriginServerFills.setBounds(52, 252, 180, 24);
		add(m_OriginServerFills);

		m_OriginFillsValueLabel = new Label("0");
		m_OriginFillsValueLabel.setBounds(308, 252, 132, 24);
		add(m_OriginFillsValueLabel);

		m_HiearchyFills = new Label("Total fills through hierarchy");
		m_HiearchyFills.setBounds(52, 276, 180, 24);
		add(m_HiearchyFills);

		m_HiearchyFillsValueLabel = new Label("0");
		m_HiearchyFillsValueLabel.setBounds(308, 276, 132, 24);
		add(m_HiearchyFillsValueLabel);

		m_FillThrouphputLabel = new Label("Total fill bytes received and sent");
		m_FillThrouphputLabel.setBounds(52, 300, 180, 24);
		add(m_FillThrouphputLabel);

		m_TotalBytesFilledValueLabel = new Label("0");
		m_TotalBytesFilledValueLabel.setBounds(308, 300, 162, 24);
		add(m_TotalBytesFilledValueLabel);

		m_FillsInProgressLabel = new Label("Fills in progress");
		m_FillsInProgressLabel.setBounds(52, 324, 180, 24);
		add(m_FillsInProgressLabel);

		m_FillsInProgressValueLabel = new Label("0");
		m_FillsInProgressValueLabel.setBounds(308, 324, 132, 24);
		add(m_FillsInProgressValueLabel);

		m_SocksConnectionsLabel = new Label("Total connections through SOCKS");
		m_SocksConnectionsLabel.setBounds(52, 348, 204, 24);
		add(m_SocksConnectionsLabel);

		m_SocksConnectionValueLabel = new Label("0");
		m_SocksConnectionValueLabel.setBounds(308, 348, 132, 24);
		add(m_SocksConnectionValueLabel);

		m_ConnectionFailureLabel = new Label("Failed connection attempts");
		m_ConnectionFailureLabel.setBounds(52, 372, 180, 24);
		add(m_ConnectionFailureLabel);

		m_ConnectionFailuresValueLabel = new Label("0");
		m_ConnectionFailuresValueLabel.setBounds(308, 372, 132, 24);
		add(m_ConnectionFailuresValueLabel);

		m_DownloadFillsLabel = new Label("Total fills for Download");
		m_DownloadFillsLabel.setBounds(52, 396, 255, 24);
		add(m_DownloadFillsLabel);

		m_DownloadFillsValueLabel = new Label("0");
		m_DownloadFillsValueLabel.setBounds(308, 396, 132, 24);
		add(m_DownloadFillsValueLabel);

		m_NotModifiedRepliesLabel = new Label("Total Not Modified replies");
		m_NotModifiedRepliesLabel.setBounds(52, 420, 255, 24);
		add(m_NotModifiedRepliesLabel);

		m_NotModifiedRepliesValueLabel = new Label("0");
		m_NotModifiedRepliesValueLabel.setBounds(308, 420, 132, 24);
		add(m_NotModifiedRepliesValueLabel);

		m_NotModifiedRepliesForDownloadLabel = new Label("Total Not Modified replies for Download");
		m_NotModifiedRepliesForDownloadLabel.setBounds(52, 444, 255, 24);
		add(m_NotModifiedRepliesForDownloadLabel);

		m_NotModifiedRepliesForDownloadValueLabel = new Label("0");
		m_NotModifiedRepliesForDownloadValueLabel.setBounds(308, 444, 132, 24);
		add(m_NotModifiedRepliesForDownloadValueLabel);
	}

	/**
	 * Reads before starting the timer, so values appear at once instead of after the first 10 *
	 * 1000 ms interval.
	 */
	public void show() {
		super.show();
		readSettings();
		if (m_timer == null) {
			m_timer = new Timer(this, 10 * 1000, "ProxyStats Clock Timer");
			m_timer.start();
		}
	}

	/**
	 * Stops and drops the timer so no reads run while the panel is hidden; clearing the field lets
	 * the next show create a fresh timer.
	 */
	public void hide() {
		super.hide();
		if (m_timer != null) {
			m_timer.safeStop();
			m_timer = null;
		}
	}

	/**
	 * Timer callback: every tick rereads all statistics under the cache lock.
	 */
	public void tick(Timer t) {
		readSettings();
	}

	public String getHelpDocument() {
		return "ProxyStatsPanel.html";
	}

	public String getTitle() {
		return "Cache";
	}

	/**
	 * Returns the constant 8 whatever the statistics are.
	 */
	public int getStatus() {
		int status = 8;

		return status;
	}

	/**
	 * Always returns null, whatever bVerbose is.
	 */
	public String[] getConfiguredServices(boolean bVerbose) {
		String rVal[] = null;

		return rVal;
	}

	/**
	 * Always returns null, whatever bVerbose is.
	 */
	public String getStatusText(boolean bVerbose) {
		String statusText = null;

		return statusText;
	}

	/**
	 * Masks off the sign extension so the int's bits read as an unsigned 32-bit value, e.g. -1
	 * (0xFFFFFFFF) becomes 4294967295 rather than -1.
	 */
	long Convert(int i) {
		long l = i & 0x00000000ffffffffl;
		return l;
	}

	/**
	 * Puts hi in the upper 32 bits and lo, unsigned, in the lower bits, e.g. FormLong(1, 5) =
	 * 4294967301 and FormLong(0, -2) = 4294967294; single counters pass hi 0 so they show as
	 * unsigned.
	 */
	long FormLong(int hi, int lo) {
		long l = ((long) hi << 32) | (Convert(lo));
		return l;
	}

	public void readSettings() {
		boolean wccpSupported = true;
		try {
			// The lock is held across all queries and label updates; if a LockException is thrown,
			// the empty catch leaves every label with its previous text and the read flag
			// unchanged.
			TAPReturnValue[] rgTRV = m_cache.lock();
		
			// WCCP counts as supported only when this query returns exactly one value with status
			// 1; a null array, any other length or any other status hides the WCCP rows.
			TAPReturnValue[] rgReturn = m_cache.get("wccp enable");
			if (rgReturn == null || rgReturn.length != 1 || rgReturn[0].getStatus() != 1)
				wccpSupported = false;
			
			if (!wccpSupported){
				m_WCCPRcvdLabel.setVisible(false);
				m_WCCPDroppedLabel.setVisible(false);
				m_WCCPAllocationLabel.setVisible(false);
				m_WCCPRcvdValueLabel.setVisible(false);
				m_WCCPDroppedValueLabel.setVisible(false);
				m_WCCPAllocationValueLabel.setVisible(false);
			}
			
			// get the request stats
			TAPReturnValue[] rgRequests = m_cache.getImmediate("stats requests");
			// get the fill stats
			TAPReturnValue[] rgFills = m_cache.getImmediate("stats fills");

			// The request array is used only when exactly one value with status 1 comes back;
			// otherwise an error is printed and the request labels keep their last text.
			if (rgRequests == null || rgRequests.length != 1 || rgRequests[0].getStatus() != 1)
				System.err.println("ProxyStats: Invalid rgRequests (TAPReturnValue)");
			else
			{
				Object o = rgRequests[0].getValue();
				// The value must be an int array of at least 9 counters: indices 0-2, 7 and 8 are
				// single unsigned counts, and 3-4 and 5-6 are high and low word pairs.
				int[] RequestStats = (int[])o;
				if (RequestStats == null || RequestStats.length < 9)
					System.err.println("ProxyStats: Invalid RequestStats array");
				else
				{
					// [0] Total Requests
					m_TotalRequestsValueLabel.setText(NumberString.format( Long.toString(FormLong(0, RequestStats[0]))));

					// [1] Total TProxy Requests
					m_TotalTproxyRequestsValueLabel.setText(NumberString.format( Long.toString(FormLong(0, RequestStats[1]))));					

					// [2] Requests in progress
					m_RequestsInProgressValueLabel.setText(NumberString.format( Long.toString(FormLong(0, RequestStats[2]))));					

					// [3], [4] Browser bytes received and sent
					long val = FormLong((RequestStats[3]&0x7fffffff), RequestStats[4]);
					// Masking the high word with 0x7fffffff clears its sign bit, so the joined
					// value is never negative, e.g. a high word of 0x80000001 and a low word of 10
					// give 4294967306.
					m_BrowserThroughputValueLabel.setText(NumberString.format( Long.toString(val)));
					
					// WCCP values are written only when supported; otherwise the labels are hidden
					// and their text is not updated.
					if (wccpSupported){
						// [5], [6] WCCP packets received
						val = FormLong((RequestStats[5]&0x7fffffff), RequestStats[6]);
						m_WCCPRcvdValueLabel.setText(NumberString.format( Long.toString(val)));
						
						// [7] WCCP dropped requests
						m_WCCPDroppedValueLabel.setText(NumberString.format( Long.toString(FormLong(0, RequestStats[7]))));
						
						// [8] WCCP bucket allocation
						m_WCCPAllocationValueLabel.setText(NumberString.format( Long.toString(FormLong(0, RequestStats[8]))));
					}
				}
			}

			// The fill array passes the same checks as the request array: exactly one value with
			// status 1, or an error is printed and the fill labels are left as they are.
			if (rgFills == null || rgFills.length != 1 || rgFills[0].getStatus() != 1)
				System.err.println("ProxyStats: Invalid rgFills (TAPReturnValue)");
			else
			{
				Object o = rgFills[0].getValue();
				int[] FillStats = (int[])o;
				// At least 11 entries are required because index 10 (download fills) is read;
				// writing indices 8-10 out of order is harmless because each one sets its own
				// label.
				if (FillStats == null || FillStats.length < 11)
					System.err.println("ProxyStats: Invalid FillStats array");
				else
				{
					// [0] Total fills
					m_TotalFillsValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[0]))));

					// [1] Origin server fills
					m_OriginFillsValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[1]))));					

					// [2] Hierarchy fills
					m_HiearchyFillsValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[2]))));					

					// [3] Fills in progress
					m_FillsInProgressValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[3]))));					

					// [4], [5] Fill bytes received and sent
					long val = FormLong((FillStats[4]&0x7fffffff), FillStats[5]);
					// The byte total joins words 4 and 5 with the high word's sign bit cleared, as
					// for browser bytes.
					m_TotalBytesFilledValueLabel.setText(NumberString.format( Long.toString(val)));
					
					// [6] Socks Connections
					m_SocksConnectionValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[6]))));
					
					// [7] Connection failures
					m_ConnectionFailuresValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[7]))));
					
					// [10] Download fills
					m_DownloadFillsValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[10]))));
					
					// [8] Not Modified replies					
					m_NotModifiedRepliesValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[8]))));
					
					// [9] Not Modified replies for Download					
					m_NotModifiedRepliesForDownloadValueLabel.setText(NumberString.format( Long.toString(FormLong(0, FillStats[9]))));
				}
			}

			// Unlocks only after both arrays are processed; the read flag is set only when the
			// whole sequence finishes without a LockException.
			rgTRV = m_cache.unlock();
			m_bSettingsHaveBeenRead = true;
		} catch (LockException e) {

		}

		return;
	}

	/**
	 * Nothing is written back; once a read has completed, this only stops the refresh timer, and a
	 * later show starts a new one.
	 */
	public void commitSettings() {
		// Nothing to commit until the settings have been read.
		if (!m_bSettingsHaveBeenRead)
			return;

		if (m_timer != null) {
			m_timer.safeStop();
			m_timer = null;
		}
	}
}

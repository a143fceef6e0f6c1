/*
 * Shows proxy request and cache-fill counters in a fixed-position grid of AWT labels and refreshes
 * them while the panel is visible. init must run first, because it takes the cache from the host
 * and creates every label that readSettings writes. show reads once and starts a Timer whose tick
 * reads again, and hide or commitSettings stops that timer. readSettings locks the shared cache
 * and fetches two int arrays. It then rewrites the value labels as formatted unsigned numbers,
 * joining pairs of ints into 64-bit byte totals.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

public class ProxyStatsPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants, Timed {

        /**
         * Host given to init; m_cache is taken from it.
         */
        PageHost host;
        SettingCache m_cache;
        /**
         * Refresh timer. It is non-null only between show and hide or commitSettings, which is how
         * show avoids starting a second one.
         */
        Timer m_timer;


        /**
         * Empty handler: it never throws VetoSettingChangeException, so it lets every change it
         * receives go through.
         */
        public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener {

                TAPReturnValue rgReturn[];

                public void VetoableSettingChanged(VetoableSettingChangeEvent evt)
                                        throws VetoSettingChangeException {

                        }

                }



        /**
         * Empty handler; setting change events have no effect on this panel.
         */
        class MySettingChangeListener implements SettingChangeListener {

                TAPReturnValue rgReturn[];

                public void SettingChanged(SettingChangeEvent evt) {

                        }
        }


        /**
         * Set only after a locked read finishes without a LockException; commitSettings does
         * nothing until then.
         */
        boolean m_bSettingsHaveBeenRead = false;

        /**
         * Set to 22 in init and subtracted from the later rows of each column, which pulls them up
         * by one 22-pixel row.
         */
        int yAdjust;

        Label m_TotalRequestsLabel;
        Label m_TotalTproxyRequestsLabel;
        Label m_RequestsInProgressLabel;
        Label m_BrowserThroughputLabel;

        /**
         * Value labels start as "0" and keep that text until the first successful read.
         */
        Label m_TotalTproxyRequestsValueLabel;
        Label m_RequestsInProgressValueLabel;
        Label m_BrowserThroughputValueLabel;
        Label m_TotalRequestsValueLabel;

        Label m_RequestsHeaderLabel;
        Label m_FillsHeaderLabel;

        Label m_OriginServerFills;
        Label m_HiearchyFills;
        Label m_FailedFills;
        Label m_FillsInProgressLabel;
        Label m_FillThrouphputLabel;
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

        Label m_NotModifiedRepliesLabel;
        Label m_NotModifiedRepliesValueLabel;


        /**
         * Builds the absolute layout and must run before show or readSettings, since both use
         * m_cache and the labels made here. Rows are 22 pixels apart, names sit at x 52, and
         * values sit at x 308, or at x 353 when country is JP.
         */
        public void init(PageHost host) {
                int x1,x2,x2J;
                int y1,y2;

                this.host = host;
                m_cache = host.getCache();
                setLayout(null);
                setSize(569, 358);

                // The left block starts at y 34, under its header at 12. The fills block starts at
                // y 188, which is 154 below that first row.
                x1 = 52;
                y1 = 12 + 22;
                x2 = 308;
                // x2J sits 45 pixels right of x2 and is used only for the JP value column.
                x2J = 353;
                y2 = 12 + 22 + 154;

                // Headers use bold 12-point Dialog; all visible text is looked up in the cache by
                // key.
                m_RequestsHeaderLabel = new Label(m_cache.getString("PROXYSTATS_BROWSER_REQUESTS"));
                m_RequestsHeaderLabel.setBounds(24, 12, 170, 24);
                m_RequestsHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                add(m_RequestsHeaderLabel);

                m_TotalRequestsLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_REQUESTS"));
                m_TotalRequestsLabel.setBounds(x1, y1, 180, 24);
                add(m_TotalRequestsLabel);

                m_TotalRequestsValueLabel = new Label("0");
                m_TotalRequestsValueLabel.setBounds(x2, y1, 132, 24);
		// Each JP check calls setBounds again with x2J, replacing the bounds set just above.
		if( country.compareTo("JP") == 0 ){
                	m_TotalRequestsValueLabel.setBounds(x2J, y1, 132, 24);
		}
                add(m_TotalRequestsValueLabel);

                // y1 becomes 56 for the next row.
                y1 += 22;


                m_TotalTproxyRequestsLabel = new Label(m_cache.getString("PROXYSTATS_TPROXY_REQUESTS"));
                m_TotalTproxyRequestsLabel.setBounds(x1, y1, 255, 24);
		if( country.compareTo("JP") == 0 ){
                	m_TotalTproxyRequestsLabel.setBounds(x1, y1, 290, 24);
		}

                m_TotalTproxyRequestsValueLabel = new Label("0");
                m_TotalTproxyRequestsValueLabel.setBounds(x2, y1, 132, 24);
		if( country.compareTo("JP") == 0 ){
                	m_TotalTproxyRequestsValueLabel.setBounds(x2J, y1, 132, 24);
		}

                y1 += 22;

                // From here rows are drawn 22 higher than y1: throughput lands at y 56 and
                // requests in progress at 78, not 78 and 100.
                yAdjust = 22;

                m_BrowserThroughputLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_BROWSER_RCVDSENT"));
                m_BrowserThroughputLabel.setBounds(x1, y1-yAdjust, 224, 24);
                add(m_BrowserThroughputLabel);

                m_BrowserThroughputValueLabel = new Label("0");
                m_BrowserThroughputValueLabel.setBounds(x2, y1-yAdjust, 162, 24);
		if( country.compareTo("JP") == 0 ){
                	m_BrowserThroughputValueLabel.setBounds(x2J, y1-yAdjust, 162, 24);
		}
                add(m_BrowserThroughputValueLabel);
                
                y1 += 22;

                m_RequestsInProgressLabel = new Label(m_cache.getString("PROXYSTATS_REQUESTS_IN_PROGRESS"));
                m_RequestsInProgressLabel.setBounds(x1, y1-yAdjust, 180, 24);
                add(m_RequestsInProgressLabel);

                m_RequestsInProgressValueLabel = new Label("0");
                m_RequestsInProgressValueLabel.setBounds(x2, y1-yAdjust, 132, 24);
                if( country.compareTo("JP") == 0 ){
                        m_RequestsInProgressValueLabel.setBounds(x2J, y1-yAdjust, 132, 24);
		}
                add(m_RequestsInProgressValueLabel);

                // The WCCP rows do not subtract yAdjust, and y1 is now 122. They therefore sit at
                // 122, 144 and 166, which leaves the 100 row empty.
                y1 += 22;
                m_WCCPRcvdLabel = new Label(m_cache.getString("PROXYSTATS_WCCP_PACKETS"));
                m_WCCPRcvdLabel.setBounds(x1, y1, 180, 24);

                m_WCCPRcvdValueLabel = new Label("0");
                m_WCCPRcvdValueLabel.setBounds(x2, y1, 162, 24);
                if( country.compareTo("JP") == 0 ){
                        m_WCCPRcvdValueLabel.setBounds(x2J, y1, 162, 24);
		}

                y1 += 22;
                m_WCCPDroppedLabel = new Label(m_cache.getString("PROXYSTATS_WCCP_PKTS_DROPPED"));
                m_WCCPDroppedLabel.setBounds(x1, y1, 180, 24);
                if( country.compareTo("JP") == 0 ){
                        m_WCCPDroppedLabel.setBounds(x1, y1, 275, 24);
		}

                m_WCCPDroppedValueLabel = new Label("0");
                m_WCCPDroppedValueLabel.setBounds(x2, y1, 132, 24);
                if( country.compareTo("JP") == 0 ){
                	m_WCCPDroppedValueLabel.setBounds(x2J, y1, 132, 24);
		}

                y1 += 22;
                m_WCCPAllocationLabel = new Label(m_cache.getString("PROXYSTATS_WCCP_ALLOC"));
                m_WCCPAllocationLabel.setBounds(x1, y1, 180, 24);
                if( country.compareTo("JP") == 0 ){
                        m_WCCPAllocationLabel.setBounds(x1, y1, 275, 24);
		}

                m_WCCPAllocationValueLabel = new Label("0");
                m_WCCPAllocationValueLabel.setBounds(x2, y1, 132, 24);
                if( country.compareTo("JP") == 0 ){
                        m_WCCPAllocationValueLabel.setBounds(x2J, y1, 132, 24);
		}

                // The fills header sits at y 188, one row below WCCP allocation at 166.
                m_FillsHeaderLabel = new Label(m_cache.getString("PROXYSTATS_CACHE_FILLS"));
                m_FillsHeaderLabel.setBounds(24, y2, 120, 24);
                m_FillsHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                add(m_FillsHeaderLabel);

                y2 += 22;

                m_OriginServerFills = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_ORIGIN"));
                m_OriginServerFills.setBounds(x1, y2, 180, 24);
                add(m_OriginServerFills);

                m_OriginFillsValueLabel = new Label("0");
                m_OriginFillsValueLabel.setBounds(x2, y2, 132, 24);
                if( country.compareTo("JP") == 0 ){
                	m_OriginFillsValueLabel.setBounds(x2J, y2, 132, 24);
		}
                add(m_OriginFillsValueLabel);

                y2 += 22;

                m_FailedFills = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_FAILED"));
                m_FailedFills.setBounds(x1, y2, 180, 24);
                add(m_FailedFills);

                m_FailedFillsValueLabel = new Label("0");
                m_FailedFillsValueLabel.setBounds(x2, y2, 132, 24);
                if( country.compareTo("JP") == 0 ){
                	m_FailedFillsValueLabel.setBounds(x2J, y2, 132, 24);
		}
                add(m_FailedFillsValueLabel);

                y2 += 22;

                // y2 is 254 here, three rows below the header.
                m_HiearchyFills = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_HIERARCHY"));
                m_HiearchyFills.setBounds(x1, y2, 180, 24);

                m_HiearchyFillsValueLabel = new Label("0");
                m_HiearchyFillsValueLabel.setBounds(x2, y2, 132, 24);
                if( country.compareTo("JP") == 0 ){
                 	m_HiearchyFillsValueLabel.setBounds(x2J, y2, 132, 24);
		}

                y2 += 22;

                // yAdjust pulls the remaining fills rows up one: throughput at 254, fills in
                // progress at 276, SOCKS at 298, failures at 320 and not-modified at 342.
                m_FillThrouphputLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_FILLS_RCVDSENT"));
                m_FillThrouphputLabel.setBounds(x1, y2-yAdjust, 190, 24);
                add(m_FillThrouphputLabel);

                m_TotalBytesFilledValueLabel = new Label("0");
                m_TotalBytesFilledValueLabel.setBounds(x2, y2-yAdjust, 162, 24);
                if( country.compareTo("JP") == 0 ){
                	m_TotalBytesFilledValueLabel.setBounds(x2J, y2-yAdjust, 162, 24);
		}
                add(m_TotalBytesFilledValueLabel);

                y2 += 22;

                m_FillsInProgressLabel = new Label(m_cache.getString("PROXYSTATS_FILLS_IN_PROGRESS"));
                m_FillsInProgressLabel.setBounds(x1, y2-yAdjust, 180, 24);
                add(m_FillsInProgressLabel);

                m_FillsInProgressValueLabel = new Label("0");
                m_FillsInProgressValueLabel.setBounds(x2, y2-yAdjust, 132, 24);
                if( country.compareTo("JP") == 0 ){
                	m_FillsInProgressValueLabel.setBounds(x2J, y2-yAdjust, 132, 24);
		}
                add(m_FillsInProgressValueLabel);

                y2 += 22;

                m_SocksConnectionsLabel = new Label(m_cache.getString("PROXYSTATS_TOTAL_CONNS_SOCKS"));
                m_SocksConnectionsLabel.setBounds(x1, y2-yAdjust, 204, 24);
                add(m_SocksConnectionsLabel);

                m_SocksConnectionValueLabel = new Label("0");
                m_SocksConnectionValueLabel.setBounds(x2, y2-yAdjust, 132, 24);
		if( country.compareTo("JP") == 0 ){
                	m_SocksConnectionValueLabel.setBounds(x2J, y2-yAdjust, 132, 24);
		}
                add(m_SocksConnectionValueLabel);

                y2 += 22;

                m_ConnectionFailureLabel = new Label(m_cache.getString("PROXYSTATS_FAILED_CONNS"));
                m_ConnectionFailureLabel.setBounds(x1, y2-yAdjust, 180, 24);
                add(m_ConnectionFailureLabel);

		m_ConnectionFailuresValueLabel = new Label("0");
                m_ConnectionFailuresValueLabel.setBounds(x2, y2-yAdjust, 132, 24);
		if( country.compareTo("JP") == 0 ){
                	m_ConnectionFailuresValueLabel.setBounds(x2J, y2-yAdjust, 132, 24);
		}
                add(m_ConnectionFailuresValueLabel);

                y2 += 22;
                m_NotModifiedRepliesLabel = new Label(m_cache.getString("PROXYSTATS_NOTMODIFIED_REPLIES"));
                m_NotModifiedRepliesLabel.setBounds(x1, y2-yAdjust, 255, 24);
                add(m_NotModifiedRepliesLabel);

        	m_NotModifiedRepliesValueLabel = new Label("0");
		m_NotModifiedRepliesValueLabel.setBounds(x2, y2-yAdjust, 132, 24);
		if( country.compareTo("JP") == 0 ){
                	m_NotModifiedRepliesValueLabel.setBounds(x2J, y2-yAdjust, 132, 24);
		}
                add(m_NotModifiedRepliesValueLabel);


                }

        /**
         * Reads at once so the values are current when the panel appears, then starts a timer
         * whose tick reads again. The null check stops repeated show calls from starting a second
         * timer.
         */
        public void show() {
                super.show();
                readSettings();

                if (m_timer == null) {
                        // Interval 10 * 1000 is passed to the Timer, along with the cached string
                        // stored under PROXYSTATS_CLOCK_TIMER.
                        m_timer = new Timer(
                                        this,
                                        10 * 1000, m_cache.getString("PROXYSTATS_CLOCK_TIMER"));
                        m_timer.start();
                        }

                }

        /**
         * Stops and drops the timer so no reads run while hidden; the next show then builds a
         * fresh one.
         */
        public void hide() {
                super.hide();
                if (m_timer != null) {
                        m_timer.safeStop();
                        m_timer = null;

                        }
                }

        /**
         * Timer callback; each tick repeats the full locked read.
         */
        public void tick(Timer t) {
                readSettings();
                }


        public String getHelpDocument() {
                // Help text comes from the cache, so m_cache must already be set by init.
                return m_cache.getString("PROXYSTATS_HELP");

                }


        public String getTitle() {
                return m_cache.getString("PROXYSTATS_TITLE");
        }

        public int getStatus() {
                // Fixed 8, independent of any statistic read.
                int status=8;
                return status;
        }

        public String[] getConfiguredServices(boolean bVerbose) {
                // Always null: the panel reports no configured services.
                String [] rVal = null;
                return rVal;
                }

        public String getStatusText(boolean bVerbose) {
                return null;
                }


        // Treats the int as an unsigned 32-bit value.
        long Convert(int i) {
                long l;

                // Masking after widening clears the sign-extended high bits: -1 becomes
                // 4294967295, while 5 stays 5.
                l = ((long)i) & 0xFFFFFFFFL;
                return l;
                }

        // Builds a 64-bit value from a high and an unsigned low word.
        long FormLong(int hi, int lo) {
                long Return;

                // For example, hi 1 and lo -1 give 4294967296 | 4294967295 = 8589934591, while
                // FormLong(0, x) is just x read as unsigned. hi is converted too, so a negative hi
                // would set the sign bit; the callers mask it with 0x7FFFFFFF first.
                Return = (Convert(hi) << 32) | Convert(lo);

                return Return;
                }

        /**
         * Rereads every statistic under the cache lock and rewrites the value labels; show and
         * each timer tick call it. If the reply for one array is bad, a line goes to stderr and
         * those labels keep their last text, while the other array still updates.
         */
        public void readSettings() {

                try
                {
                        boolean wccpSupported = true;
                        // The lock is taken before any cache read. The inner finally releases it
                        // even if a read or cast below throws, so later ticks can lock again.
                        TAPReturnValue rgTRV[] = m_cache.lock();
                        try
                        {

                        // WCCP counts are shown only when a "wccp enable" query returns exactly
                        // one successful result.
                        TAPReturnValue rgReturn[] = m_cache.get("wccp enable");
                        if (rgReturn == null
                                || rgReturn.length != 1
                                || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS))
                                wccpSupported = false;

                        // Once hidden, the WCCP labels never become visible again through this
                        // class.
                        if (!wccpSupported) {
                                m_WCCPRcvdLabel.setVisible(false);
                                m_WCCPDroppedLabel.setVisible(false);
                                m_WCCPAllocationLabel.setVisible(false);

                                m_WCCPRcvdValueLabel.setVisible(false);
                                m_WCCPDroppedValueLabel.setVisible(false);
                                m_WCCPAllocationValueLabel.setVisible(false);
                                }


                        // Both stat arrays are fetched with getImmediate; the WCCP setting above
                        // uses get.
                        TAPReturnValue rgRequests[] = m_cache.getImmediate("stats requests");
                        TAPReturnValue rgFills[] = m_cache.getImmediate("stats fills");

                        // A bad reply means anything other than exactly one successful result. It
                        // only logs, and no exception is thrown.
                        if (rgRequests == null ||
                                rgRequests.length != 1 ||
                                (rgRequests[0].getStatus() != TAP_RESULT_SUCCESS))
                                {
                                System.err.println("ProxyStats: Invalid rgRequests (TAPReturnValue)");
                                }
                        else {
                                Object o = rgRequests[0].getValue();
                                // The cast expects an int array. Any other value throws
                                // ClassCastException, which the LockException catch does not take,
                                // though the finally still unlocks on the way out.
                                int RequestStats[] = (int []) o;
                                long val;

                                // Nine entries are needed because index 8 is the highest one read.
                                // Layout: 0 total requests, 1 Tproxy requests, 2 in progress, 3
                                // and 4 browser byte total high and low words, 5 and 6 WCCP
                                // received high and low, 7 WCCP dropped, 8 WCCP allocation.
                                if (RequestStats == null || RequestStats.length < 9) {
                                        System.err.println("ProxyStats: Invalid RequestStats array");
                                        }
                                else {
                                        // Single counters go through FormLong(0, n), which reads
                                        // them as unsigned, so 0xFFFFFFFF shows as 4294967295
                                        // rather than -1. The decimal string is then passed
                                        // through NumberString.format.
                                        m_TotalRequestsValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, RequestStats[0]))));
                                        m_TotalTproxyRequestsValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, RequestStats[1]))));
                                        m_RequestsInProgressValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, RequestStats[2]))));

                                        // The high word is masked to 31 bits so the combined long
                                        // stays non-negative: hi 2 and lo 10 give 2 * 4294967296 +
                                        // 10 = 8589934602.
                                        val = FormLong(RequestStats[3] & 0x7FFFFFFF, RequestStats[4]);
                                        m_BrowserThroughputValueLabel.setText(
                                                NumberString.format(Long.toString(val)));

                                        // WCCP values are written only when supported, the same
                                        // test that hid their labels.
                                        if (wccpSupported) {
                                                val = FormLong(RequestStats[5] & 0x7FFFFFFF, RequestStats[6]);
                                                m_WCCPRcvdValueLabel.setText(
                                                NumberString.format(Long.toString(val)));
                                                m_WCCPDroppedValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                                FormLong(0, RequestStats[7]))));
                                                m_WCCPAllocationValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                                FormLong(0, RequestStats[8]))));
                                                }
                                        }
                                }

                        // Same single-success check as for the request stats; a failure leaves all
                        // fills labels unchanged.
                        if (rgFills == null ||
                                rgFills.length != 1 ||
                                (rgFills[0].getStatus() != TAP_RESULT_SUCCESS))
                                {
                                System.err.println("ProxyStats: Invalid rgFills (TAPReturnValue)");
                                }
                        else {
                                Object o = rgFills[0].getValue();
                                int FillStats[] = (int []) o;
                                long val;

                                // Twelve entries are needed because index 11, failed fills, is
                                // read. The slots used are 1 origin, 2 hierarchy, 3 in progress, 4
                                // and 5 byte total high and low, 6 SOCKS, 7 connection failures, 8
                                // not-modified and 11 failed.
                                if (FillStats == null || FillStats.length < 12) {
                                        System.err.println("ProxyStats: Invalid FillStats array");
                                        }
                                else {
                                        m_OriginFillsValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[1]))));
                                        m_HiearchyFillsValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[2]))));
                                        m_FailedFillsValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[11]))));
                                        m_FillsInProgressValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[3]))));
                                        // Byte total built like the browser total: masked high
                                        // word joined with the unsigned low word.
                                        val = FormLong(FillStats[4] & 0x7FFFFFFF, FillStats[5]);
                                        m_TotalBytesFilledValueLabel.setText(
                                                NumberString.format(Long.toString(val)));
                                        m_SocksConnectionValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[6]))));
                                        m_ConnectionFailuresValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[7]))));

                                        m_NotModifiedRepliesValueLabel.setText(
                                                NumberString.format(Long.toString(
                                                        FormLong(0, FillStats[8]))));

                                        }
                                }

                        }
                        finally
                        {
                                // Runs on every exit from the inner try, exceptions included, so
                                // the lock is never left held by this method.
                                rgTRV = m_cache.unlock();
                        }

                        // Reached only when the locked block completes. A LockException skips this
                        // line and is swallowed below, so the labels keep their text until the
                        // next tick.
                        m_bSettingsHaveBeenRead = true;
                        }

                catch (LockException LEx)
                        {
                        }
                }

        /**
         * Stops the refresh timer, but only after a read has succeeded; before that it returns at
         * once and leaves any timer running. Nothing is written back to the cache.
         */
        public void commitSettings() {

                if (m_bSettingsHaveBeenRead == false)
                        return;

                if (m_timer != null) {
                        m_timer.safeStop();
                        m_timer = null;
                        }


                }
}

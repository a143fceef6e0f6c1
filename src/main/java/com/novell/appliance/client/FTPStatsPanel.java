/*
 * Shows live FTP statistics in an AWT panel with absolute positions, in two sections: FTP reached
 * through an HTTP proxy and FTP reached through an FTP proxy. init builds pairs of caption and
 * value labels. show fills the labels once and starts a Timer whose tick re-reads the statistics;
 * hide and commitSettings stop that timer and drop it. readSettings locks the shared SettingCache
 * and fetches "stats ftp" as a twelve-int array. It writes entries 0–5 into the HTTP-proxy value
 * labels and entries 6–11 into the FTP-proxy ones, then unlocks the cache in a finally block.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Font;
import java.awt.Label;

public class FTPStatsPanel extends CAMainPanel implements ConfigPanel,
        ApplianceConstants, Timed {
    /**
     * Set by init; the panel reads its SettingCache from it.
     */
    PageHost host;
    /**
     * Taken from the host in init; readSettings locks and unlocks it around each read.
     */
    SettingCache m_cache;
    /**
     * Non-null only between show and the next hide or commitSettings. show tests for null so a
     * repeated show does not start a second timer.
     */
    Timer m_timer;
    
    /**
     * Its handler body is empty, so it never throws VetoSettingChangeException and never vetoes a
     * change.
     */
    public class MyVetoableSettingChangeListener implements
            VetoableSettingChangeListener {
        TAPReturnValue[] rgReturn;
        public void VetoableSettingChanged(VetoableSettingChangeEvent e)
                throws VetoSettingChangeException {
        }
    } // MyVetoableSettingChangeListener

    /**
     * Its handler body is empty, so setting-change events have no effect on this panel.
     */
    class MySettingChangeListener implements SettingChangeListener {
        TAPReturnValue[] rgReturn;
        public void SettingChanged(SettingChangeEvent e) {
        }
    } // MySettingChangeListener

    /**
     * Becomes true only after readSettings has locked and unlocked the cache without a
     * LockException; commitSettings does nothing while it is false.
     */
    boolean m_bSettingsHaveBeenRead = false;

    /**
     * Caption labels; their text is fixed in init and never changes.
     */
    Label HTTPFTPLabel;
    Label FTPFTPLabel;
    Label HTTPFTPActiveRequestsLabel;
    Label HTTPFTPTotalRequestsLabel;
    Label HTTPFTPBytesLabel;
    Label HTTPFTPFailuresLabel;
    Label HTTPFTPConnFailuresLabel;
    Label FTPFTPActiveRequestsLabel;
    Label FTPFTPTotalRequestsLabel;
    Label FTPFTPBytesLabel;
    Label FTPFTPFailuresLabel;
    Label FTPFTPConnFailuresLabel;
    Label HTTPFTPCacheHitRateLabel;
    Label FTPFTPCacheHitRateLabel;

    /**
     * Value labels start as empty strings and are only set by readSettings; the FTP throughput
     * field is spelled "Labl" and must be used as written.
     */
    Label HTTPFTPActiveRequestsValueLabel;
    Label HTTPFTPTotalRequestsValueLabel;
    Label HTTPFTPThroughputValueLabel;
    Label HTTPFTPFailuresValueLabel;
    Label HTTPFTPConnFailuresValueLabel;
    Label HTTPFTPCacheHitRateValueLabel;
    Label FTPFTPActiveRequestsValueLabel;
    Label FTPFTPTotalRequestsValueLabel;
    Label FTPFTPThroughputValueLabl;
    Label FTPFTPFailuresValueLabel;
    Label FTPFTPConnFailuresValueLabel;
    Label FTPFTPCacheHitRateValueLabel;

    /**
     * Must run before show, because readSettings writes to these labels and uses m_cache, both of
     * which are assigned here.
     */
    public void init(PageHost host) {
        this.host = host;
        m_cache = host.getCache();
        // With a null layout, each label's position and size come only from its setBounds call.
        setLayout(null);
        setSize(426, 266);

        // Rows are 24 pixels apart, with captions at x=24 and values at x=276; the section header
        // sits at x=12 and is bold.
        HTTPFTPLabel = new Label("FTP accessed through HTTP proxy");
        HTTPFTPLabel.setBounds(12, 12, 280, 24);
        HTTPFTPLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(HTTPFTPLabel);
        HTTPFTPActiveRequestsLabel = new Label ("Active requests");
        HTTPFTPActiveRequestsLabel.setBounds(24, 48, 240, 24);
        add(HTTPFTPActiveRequestsLabel);
        HTTPFTPActiveRequestsValueLabel = new Label ("");
        HTTPFTPActiveRequestsValueLabel.setBounds(276, 48, 168, 24);
        add(HTTPFTPActiveRequestsValueLabel);

        HTTPFTPTotalRequestsLabel = new Label ("Total requests");
        HTTPFTPTotalRequestsLabel.setBounds(24, 72, 240, 24);
        add(HTTPFTPTotalRequestsLabel);
        HTTPFTPTotalRequestsValueLabel = new Label ("");
        HTTPFTPTotalRequestsValueLabel.setBounds(276, 72, 168, 24);
        add(HTTPFTPTotalRequestsValueLabel);

        HTTPFTPBytesLabel = new Label ("Total throughput (MB)");
        HTTPFTPBytesLabel.setBounds(24, 96, 240, 24);
        add(HTTPFTPBytesLabel);
        HTTPFTPThroughputValueLabel = new Label ("");
        HTTPFTPThroughputValueLabel.setBounds(276, 96, 168, 24);
        add(HTTPFTPThroughputValueLabel);

        HTTPFTPFailuresLabel = new Label ("Total number of failures");
        HTTPFTPFailuresLabel.setBounds(24, 120, 240, 24);
        add(HTTPFTPFailuresLabel);
        HTTPFTPFailuresValueLabel = new Label ("");
        HTTPFTPFailuresValueLabel.setBounds(276, 120, 168, 24);
        add(HTTPFTPFailuresValueLabel);

        HTTPFTPConnFailuresLabel = new Label ("Total number of connection failures");
        HTTPFTPConnFailuresLabel.setBounds(24, 144, 240, 24);
        add(HTTPFTPConnFailuresLabel);
        HTTPFTPConnFailuresValueLabel = new Label ("");
        HTTPFTPConnFailuresValueLabel.setBounds(276, 144, 168, 24);
        add(HTTPFTPConnFailuresValueLabel);

        HTTPFTPCacheHitRateLabel = new Label ("Cache hit rate");
        HTTPFTPCacheHitRateLabel.setBounds(24, 168, 240, 24);
        add(HTTPFTPCacheHitRateLabel);
        HTTPFTPCacheHitRateValueLabel = new Label ("");
        HTTPFTPCacheHitRateValueLabel.setBounds(276, 168, 168, 24);
        add(HTTPFTPCacheHitRateValueLabel);

        // The second section repeats the first one's row order, starting at y=216 with rows from
        // 252 to 372, in the same order as array entries 6–11.
        FTPFTPLabel = new Label("FTP accessed through FTP proxy");
        FTPFTPLabel.setBounds(12, 216, 280, 24);
        FTPFTPLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(FTPFTPLabel);
        FTPFTPActiveRequestsLabel = new Label ("Active requests");
        FTPFTPActiveRequestsLabel.setBounds(24, 252, 240, 24);
        add(FTPFTPActiveRequestsLabel);
        FTPFTPActiveRequestsValueLabel = new Label ("");
        FTPFTPActiveRequestsValueLabel.setBounds(276, 252, 168, 24);
        add(FTPFTPActiveRequestsValueLabel);

        FTPFTPTotalRequestsLabel = new Label ("Total requests");
        FTPFTPTotalRequestsLabel.setBounds(24, 276, 240, 24);
        add(FTPFTPTotalRequestsLabel);
        FTPFTPTotalRequestsValueLabel = new Label ("");
        FTPFTPTotalRequestsValueLabel.setBounds(276, 276, 168, 24);
        add(FTPFTPTotalRequestsValueLabel);

        FTPFTPBytesLabel = new Label ("Total throughput (MB)");
        FTPFTPBytesLabel.setBounds(24, 300, 240, 24);
        add(FTPFTPBytesLabel);
        FTPFTPThroughputValueLabl = new Label ("");
        FTPFTPThroughputValueLabl.setBounds(276, 300, 168, 24);
        add(FTPFTPThroughputValueLabl);

        FTPFTPFailuresLabel = new Label ("Total number of failures");
        FTPFTPFailuresLabel.setBounds(24, 324, 240, 24);
        add(FTPFTPFailuresLabel);
        FTPFTPFailuresValueLabel = new Label ("");
        FTPFTPFailuresValueLabel.setBounds(276, 324, 168, 24);
        add(FTPFTPFailuresValueLabel);

        FTPFTPConnFailuresLabel = new Label ("Total number of connection failures");
        FTPFTPConnFailuresLabel.setBounds(24, 348, 240, 24);
        add(FTPFTPConnFailuresLabel);
        FTPFTPConnFailuresValueLabel = new Label ("");
        FTPFTPConnFailuresValueLabel.setBounds(276, 348, 168, 24);
        add(FTPFTPConnFailuresValueLabel);

        FTPFTPCacheHitRateLabel = new Label ("Cache hit rate");
        FTPFTPCacheHitRateLabel.setBounds(24, 372, 240, 24);
        add(FTPFTPCacheHitRateLabel);
        FTPFTPCacheHitRateValueLabel = new Label ("");
        FTPFTPCacheHitRateValueLabel.setBounds(276, 372, 168, 24);
        add(FTPFTPCacheHitRateValueLabel);



    } // init

    /**
     * readSettings runs before the timer starts, so values appear at once instead of after the
     * first tick.
     */
    public void show()
    {
        super.show();
        readSettings();
        if (m_timer == null)
        {
            // Passes this panel as the Timed target, so the Timer calls tick once per 10000-unit
            // period.
            m_timer = new Timer(this, 10000, "FTP Stats Clock Timer");
            m_timer.start();
        }
    } // show

    /**
     * Stopping the timer and setting it to null lets a later show build a fresh one.
     */
    public void hide()
    {
        super.hide();
        if (m_timer != null)
        {
            m_timer.safeStop();
            m_timer = null;
        }
    } // hide

    /**
     * Each timer period does a full re-read, so the labels always show the latest cache contents.
     */
    public void tick(Timer timer)
    {
        readSettings();
    }  // tick

    public String getHelpDocument()
    {
        return "FTPStatsPanel.html";
    } // getHelpDocument

    public String getTitle()
    {
        return "FTP";
    } // getTitle

    /**
     * Always returns the fixed value 8, whatever the statistics are.
     */
    public int getStatus()
    {
        int status = 8;

        return status;
    } // getStatus

    /**
     * Always null; this panel reports no configured services.
     */
    public String[] getConfiguredServices(boolean bVerbose)
    {
        String[] rVal = null;

        return rVal;
    } // getConfiguredServices

    public String getStatusText(boolean bVerbose)
    {
        return null;
    } // getStatusText

    // Treats the int as an unsigned 32-bit value.
    long Convert(int num) {
         if (num >= 0) {
             return num;
         } else {
             // Masking the sign-extended bits keeps the low 32 bits; for example, -1 becomes
             // 0xFFFFFFFF, which is 4294967295.
             return (long) num & 0x00000000ffffffffL;
         }
     }

    /**
     * Puts high in the upper 32 bits and low, read as unsigned, in the lower 32. With high 0, as
     * every caller passes, FormLong(0, -2) gives 4294967294.
     */
    long FormLong(int high, int low) {
         return ((long) (high) << 32) | Convert(low);
     }

     public void readSettings() {

         try {
             // If the lock fails, LockException skips straight to the empty catch, so no label
             // changes and the read flag stays as it was.
             TAPReturnValue[] rgTRV = m_cache.lock();
             try {

             TAPReturnValue[] rgFTPStats = m_cache.getImmediate("stats ftp");

             // Needs exactly one successful result; otherwise a message goes to stderr and the
             // labels keep their previous text.
             if ((rgFTPStats != null) && (rgFTPStats.length == 1) && (rgFTPStats[0].getStatus() == TAP_RESULT_SUCCESS))
             {
                 Object value = rgFTPStats[0].getValue();
                 // A value that is not an int[] throws ClassCastException, which leaves the method
                 // after the finally block unlocks the cache.
                 int [] FTPStats = (int [])value;
                 // Any length other than 12 is rejected as a whole, so the two sections are never
                 // partly updated.
                 if (FTPStats != null && FTPStats.length == 12) {
                     // Each counter is widened to unsigned, turned into a decimal string and
                     // passed through NumberString.format; for example, a raw -1 is shown as the
                     // formatted 4294967295.
                     HTTPFTPActiveRequestsValueLabel.setText ( NumberString.format(  Long.toString( FormLong(0, FTPStats[0]) ) ) );
                     HTTPFTPTotalRequestsValueLabel.setText( NumberString.format(  Long.toString( FormLong(0, FTPStats[1]) ) ) );
                     HTTPFTPThroughputValueLabel.setText( NumberString.format(  Long.toString( FormLong(0, FTPStats[2]) ) ) );
                     HTTPFTPFailuresValueLabel.setText( NumberString.format(  Long.toString( FormLong(0, FTPStats[3]) ) ) );
                     HTTPFTPConnFailuresValueLabel.setText( NumberString.format(  Long.toString( FormLong(0, FTPStats[4]) ) ) );
                     HTTPFTPCacheHitRateValueLabel.setText( NumberString.format(  Long.toString( FormLong(0, FTPStats[5]) ) ) );
                     FTPFTPActiveRequestsValueLabel.setText( NumberString.format( Long.toString( FormLong(0, FTPStats[6]) ) ) );
                     FTPFTPTotalRequestsValueLabel.setText( NumberString.format( Long.toString( FormLong(0, FTPStats[7]) ) ) );
                     FTPFTPThroughputValueLabl.setText( NumberString.format( Long.toString( FormLong(0, FTPStats[8]) ) ) );
                     FTPFTPFailuresValueLabel.setText( NumberString.format( Long.toString( FormLong(0, FTPStats[9]) ) ) );
                     FTPFTPConnFailuresValueLabel.setText( NumberString.format( Long.toString( FormLong(0, FTPStats[10]) ) ) );
                     FTPFTPCacheHitRateValueLabel.setText( NumberString.format( Long.toString( FormLong(0, FTPStats[11]) ) ) );
                 } else {
                     System.err.println("FTPStats: Invalid RequestStats array");
                 }
             } else {
                 System.err.println("FTPStats: Invalid rgRequests (TAPReturnValue)");
             }

             } finally {
                 // Unlocking in finally releases the cache even when an exception escapes from the
                 // read above.
                 rgTRV = m_cache.unlock();
             }

             // Set even when the statistics were rejected, as long as the lock and unlock
             // succeeded.
             m_bSettingsHaveBeenRead = true;
         } // try
         catch (LockException e)
         {} // catch
    } // readSettings

    /**
     * This page has no settings to save, so committing only stops the refresh timer, and only once
     * a read has succeeded.
     */
    public void commitSettings()
    {

        if (!m_bSettingsHaveBeenRead) return;

        if (m_timer != null)
        {
            m_timer.safeStop();
            m_timer = null;
        }
    } // commitSettings
} // FTPStatsPanel

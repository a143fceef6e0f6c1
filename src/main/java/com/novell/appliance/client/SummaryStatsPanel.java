/*
 * Builds a statistics page of AWT labels at fixed pixel positions, using captions from the
 * SettingCache, and keeps it current by polling that cache. init creates every caption and value
 * label and sets the version text once. show calls readSettings and starts a Timer whose tick
 * calls readSettings again. hide calls commitSettings and stops the timer. readSettings holds the
 * cache lock while it runs four queries and updates the uptime text, the three percentage bars,
 * the counters and the identifier, skipping any query whose result is not a single successful
 * value.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;

/**
 * This summary page places captions and value labels at fixed pixel positions. It refreshes them
 * from the cache when shown and on each timer tick until hide or commitSettings stops the timer.
 */
public class SummaryStatsPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants, Timed
{
    /**
     * Page host passed to init; init uses it only to obtain the cache.
     */
    PageHost        host;
    /**
     * Source of captions, version and build, and of the lock and getImmediate queries in
     * readSettings. It is assigned in init, so every other method needs init to have run first.
     */
    SettingCache    m_cache;                

    /**
     * VetoableSettingChanged has an empty body, so it never throws VetoSettingChangeException and
     * so accepts every change.
     */
    public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
    {
        TAPReturnValue[] rgReturn;
    
        public void VetoableSettingChanged( VetoableSettingChangeEvent e ) throws VetoSettingChangeException {
        }
    }
    
    /**
     * SettingChanged has an empty body, so a change notification does not alter this panel.
     */
    class MySettingChangeListener implements SettingChangeListener
    {
        TAPReturnValue[] rgReturn;
    
        public void SettingChanged( SettingChangeEvent e ) {
        }
    }

    /**
     * Becomes true once readSettings completes all its steps without an exception. commitSettings
     * returns without doing anything while this is still false.
     */
    boolean  m_bSettingsHaveBeenRead = false;

    /**
     * Holds the last text read from the "date starttime" query; Version holds the "version
     * (build)" text built in init.
     */
    String      StartDate;
    String      Version;


	/**
	 * Caption labels hold text from the cache, and the matching value labels below are rewritten
	 * by readSettings.
	 */
	Label       m_SummaryHeaderLabel;
	Label   m_CPUUtilLabel;
	Label   m_CacheHitLabel;
	Label   m_ThruputPerSecLabel;
	Label   m_RequestsPerSecLabel;
	Label   m_ConnectionsLabel;
	Label   m_ObjectsCachedLabel;

	Label   m_CPUUtilValueLabel;
	Label   m_CacheHitRateValueLabel;
	Label   m_ThruputPerSecValueLabel;
	Label   m_RequestsPerSecValueLabel;
	Label   m_ConnectionsValueLabel;
	Label   m_ObjectsCachedValueLabel;

	Label       m_GeneralStatusLabel;
	Label   m_IdentifierLabel;
	Label   m_VersionLabel;
	Label   m_MemoryLabel;
	Label   m_DiskLabel;
	Label   m_StartTimeLabel;
	Label   m_UptimeLabel;

	Label   m_IdentifierValueLabel;
	Label   m_VersionValueLabel;
	Label   m_MemoryValueLabel;
	Label   m_DiskValueLabel;

	Label   m_StartTimeValueLabel;
	Label   m_UptimeValueLabel;

	Label       m_DiskSpaceUtilLabel;
	Label   m_DiskUtilValueLabel;

	/**
	 * Each pad label shows the number for its bar and covers whatever part of the 132-pixel bar
	 * track the coloured value label leaves free.
	 */
	Label   m_CPUUtilPadLabel;
	Label   m_CacheHitPadLabel;
	Label   m_DiskUtilPadLabel;

	Label m_BrowserLabel;
	Label m_FillLabel;

	/**
	 * Second column of counters at x=360, or 374 for "JP". These are updated only when the summary
	 * array has at least 15 entries.
	 */
	Label m_FillThruputPerSecValueLabel;
	Label m_FillRequestsPerSecValueLabel;
	Label m_FillConnectionsValueLabel;

    /**
     * Stays null until show creates a timer. hide and commitSettings set it back to null, so the
     * next show starts a new one.
     */
    Timer m_timer;
 
    public void init(PageHost host)
	{
		this.host = host;

        m_cache = host.getCache();
        // With a null layout manager each setBounds call is an absolute position and size, and no
        // label moves when the panel is resized.
        setLayout( (java.awt.LayoutManager)null );
        setSize( 132, 0 );

        // In the general status section, rows are 24 pixels apart from y=48. Captions sit at x=60
        // and values at x=220.
        m_GeneralStatusLabel = new Label(m_cache.getString("SUMMARYSTATS_GENERAL_STATUS"));
        m_GeneralStatusLabel.setBounds( 24,12,150,24 );
        m_GeneralStatusLabel.setFont(new Font("Dialog", Font.BOLD, 12 ));
        add( m_GeneralStatusLabel );

        m_IdentifierLabel = new Label(m_cache.getString("SUMMARYSTATS_ID"));
        m_IdentifierLabel.setBounds( 60,48,144,24 );
        add( m_IdentifierLabel );

        // Starts with the SUMMARYSTATS_ICS text and is replaced by GeneralStats[0] after a
        // successful general query.
        m_IdentifierValueLabel = new Label(m_cache.getString("SUMMARYSTATS_ICS"));
        m_IdentifierValueLabel.setBounds( 220,48,240,24 );
        // For an exact "JP" match, every value in this column moves from x=220 to x=230, 10 pixels
        // right, while captions stay at x=60.
        if (country.compareTo("JP")==0){
            m_IdentifierValueLabel.setBounds( 230,48,240,24 );
        }
        add( m_IdentifierValueLabel );

        m_VersionLabel = new Label(m_cache.getString("SUMMARYSTATS_VERSION"));
        m_VersionLabel.setBounds( 60,72,144,24 );
        add( m_VersionLabel );

        m_VersionValueLabel = new Label("");
        m_VersionValueLabel.setBounds(220, 72, 240, 24);
        if (country.compareTo("JP")==0){
            m_VersionValueLabel.setBounds( 230,72,240,24 );
        }
        add( m_VersionValueLabel );

        m_MemoryLabel = new Label(m_cache.getString("SUMMARYSTATS_MEMORY"));
        m_MemoryLabel.setBounds( 60,96,144,24 );
        add( m_MemoryLabel );
            
        m_MemoryValueLabel = new Label("");
        m_MemoryValueLabel.setBounds( 220,96,240,24 );
        if (country.compareTo("JP")==0){
            m_MemoryValueLabel.setBounds( 230,96,240,24 );
        }
        add( m_MemoryValueLabel );
            
        m_DiskLabel = new Label(m_cache.getString("SUMMARYSTATS_DISK"));
        // The disk caption is 151 pixels wide, widened to 165 for "JP" so its text fits before the
        // value column.
        m_DiskLabel.setBounds( 60,120,151,24 );
        if (country.compareTo("JP")==0){
            m_DiskLabel.setBounds( 60,120,165,24 );
        }
        add( m_DiskLabel );
            
        m_DiskValueLabel = new Label("");
        m_DiskValueLabel.setBounds( 220,120,240,24 );
        if (country.compareTo("JP")==0){
            m_DiskValueLabel.setBounds( 230,120,240,24 );
        }
        add( m_DiskValueLabel );
            
        m_StartTimeLabel = new Label(m_cache.getString("SUMMARYSTATS_START_TIME"));
        m_StartTimeLabel.setBounds( 60,144,144,24 );
        add( m_StartTimeLabel );
            
        m_StartTimeValueLabel = new Label("");
        m_StartTimeValueLabel.setBounds( 220,144,240,24 );
        if (country.compareTo("JP")==0){
            m_StartTimeValueLabel.setBounds( 230,144,240,24 );
        }
        add( m_StartTimeValueLabel );
            
        m_UptimeLabel = new Label(m_cache.getString("SUMMARYSTATS_UPTIME"));
        m_UptimeLabel.setBounds( 60,168,144,24 );
        add( m_UptimeLabel );
            
        m_UptimeValueLabel = new Label("");
        m_UptimeValueLabel.setBounds( 220,168,300,24 );
        if (country.compareTo("JP")==0){
            m_UptimeValueLabel.setBounds( 230,168,300,24 );
        }
        add( m_UptimeValueLabel );
            
        // The statistics section starts at y=204, below the uptime row at y=168.
        m_SummaryHeaderLabel = new Label(m_cache.getString("SUMMARYSTATS_STATS"));
        m_SummaryHeaderLabel.setBounds( 24,204,150,24 );
        m_SummaryHeaderLabel.setFont(new Font("Dialog", Font.BOLD, 12 ));
        add( m_SummaryHeaderLabel );
            
        m_CPUUtilLabel = new Label(m_cache.getString("SUMMARYSTATS_CPU_UTIL"));
        m_CPUUtilLabel.setBounds( 60,240,144,24 );
        add( m_CPUUtilLabel );
            
        // Each bar has a value label in the 132-pixel track from x=220 and a 24-pixel pad at
        // x=352. Both start white until readSettings sets their widths and colours.
        m_CPUUtilValueLabel = new Label("");
        m_CPUUtilValueLabel.setBounds( 220,240,132,20 );
        if (country.compareTo("JP")==0){
            m_CPUUtilValueLabel.setBounds( 230,240,132,20 );
        }
        m_CPUUtilValueLabel.setBackground( new Color(0xFFFFFF) );
        add( m_CPUUtilValueLabel );
            
        m_CPUUtilPadLabel = new Label("");
        m_CPUUtilPadLabel.setBounds( 352,240,24,20 );
        m_CPUUtilPadLabel.setBackground( new Color(0xFFFFFF) );
        add( m_CPUUtilPadLabel );
            
        m_CacheHitLabel = new Label(m_cache.getString("SUMMARYSTATS_HIT_RATE"));
        m_CacheHitLabel.setBounds( 60,264,144,24 );
        add( m_CacheHitLabel );

        m_CacheHitRateValueLabel = new Label("");
        m_CacheHitRateValueLabel.setBounds( 220,264,132,20 );
        if (country.compareTo("JP")==0){
            m_CacheHitRateValueLabel.setBounds( 230,264,132,20 );
        }
        m_CacheHitRateValueLabel.setBackground( new Color(0xFFFFFF) );
        add( m_CacheHitRateValueLabel );

        m_CacheHitPadLabel = new Label("");
        m_CacheHitPadLabel.setBounds( 352,264,24,20 );
        m_CacheHitPadLabel.setBackground( new Color(0xFFFFFF) );
        add( m_CacheHitPadLabel );

        m_DiskSpaceUtilLabel = new Label(m_cache.getString("SUMMARYSTATS_DISK_UTIL"));
        m_DiskSpaceUtilLabel.setBounds( 60,288,146,24 );
        add( m_DiskSpaceUtilLabel );

        m_DiskUtilValueLabel = new Label("");
        m_DiskUtilValueLabel.setBounds( 220,288,132,20 );
        if (country.compareTo("JP")==0){
            m_DiskUtilValueLabel.setBounds( 230,288,132,20 );
        }
        m_DiskUtilValueLabel.setBackground( new Color(0xFFFFFF) );
        add( m_DiskUtilValueLabel );

        m_DiskUtilPadLabel = new Label("");
        m_DiskUtilPadLabel.setBounds( 352,288,24,20 );
        m_DiskUtilPadLabel.setBackground( new Color(0xFFFFFF) );
        add( m_DiskUtilPadLabel );

        // Column headings at x=220 and x=360 sit over the three rows of counters below them.
        m_BrowserLabel = new Label(m_cache.getString("SUMMARYSTATS_BROWSER"));
        m_BrowserLabel.setBounds( 220,312,132,24 );
        add( m_BrowserLabel );

        m_FillLabel = new Label(m_cache.getString("SUMMARYSTATS_FILL"));
        m_FillLabel.setBounds( 360,312,132,24 );
        add( m_FillLabel );

        m_ThruputPerSecLabel = new Label(m_cache.getString("SUMMARYSTATS_THRUPUT_PERSEC"));
        m_ThruputPerSecLabel.setBounds( 60,336,146,24 );
        add( m_ThruputPerSecLabel );

        // Counter values start as "0" and keep that text until the first successful summary read.
        m_ThruputPerSecValueLabel = new Label("0");
        m_ThruputPerSecValueLabel.setBounds( 220,336,132,24 );
        if (country.compareTo("JP")==0){
            m_ThruputPerSecValueLabel.setBounds( 230,336,132,24 );
        }
        add( m_ThruputPerSecValueLabel );

        m_FillThruputPerSecValueLabel = new Label("0");
        m_FillThruputPerSecValueLabel.setBounds( 360,336,132,24 );
        if (country.compareTo("JP")==0){
            m_FillThruputPerSecValueLabel.setBounds( 374,336,132,24 );
        }
        add( m_FillThruputPerSecValueLabel );

        m_RequestsPerSecLabel = new Label(m_cache.getString("SUMMARYSTATS_REQS_PERSEC"));
        m_RequestsPerSecLabel.setBounds( 60,360,144,24 );
        add( m_RequestsPerSecLabel );

        m_RequestsPerSecValueLabel = new Label("0");
        m_RequestsPerSecValueLabel.setBounds( 220,360,132,24 );
        if (country.compareTo("JP")==0){
            m_RequestsPerSecValueLabel.setBounds( 230,360,132,24 );
        }
        add( m_RequestsPerSecValueLabel );

        m_FillRequestsPerSecValueLabel = new Label("0");
        m_FillRequestsPerSecValueLabel.setBounds( 360,360,132,24 );
        if (country.compareTo("JP")==0){
            m_FillRequestsPerSecValueLabel.setBounds( 374,360,132,24 );
        }
        add( m_FillRequestsPerSecValueLabel );

        m_ConnectionsLabel = new Label(m_cache.getString("SUMMARYSTATS_CONNS"));
        m_ConnectionsLabel.setBounds( 60,384,144,24 );
        add( m_ConnectionsLabel );

        m_ConnectionsValueLabel = new Label("0");
        m_ConnectionsValueLabel.setBounds( 220,384,132,24 );
        if (country.compareTo("JP")==0){
            m_ConnectionsValueLabel.setBounds( 230,384,132,24 );
        }
        add( m_ConnectionsValueLabel );

        m_FillConnectionsValueLabel = new Label("0");
        m_FillConnectionsValueLabel.setBounds( 360,384,132,24 );
        if (country.compareTo("JP")==0){
            m_FillConnectionsValueLabel.setBounds( 374,384,132,24 );
        }
        add( m_FillConnectionsValueLabel );

        m_ObjectsCachedLabel = new Label(m_cache.getString("SUMMARYSTATS_OBJS_CACHED"));
        m_ObjectsCachedLabel.setBounds( 60,408,144,24 );
        if (country.compareTo("JP")==0){
            m_ObjectsCachedLabel.setBounds( 60,408,164,24 );
        }
        add( m_ObjectsCachedLabel );

        m_ObjectsCachedValueLabel = new Label("0");
        m_ObjectsCachedValueLabel.setBounds( 220,408,132,24 );
        if (country.compareTo("JP")==0){
            m_ObjectsCachedValueLabel.setBounds( 230,408,132,24 );
        }
        add( m_ObjectsCachedValueLabel );

        // Built once, not on every tick; for example, version 5 and build 12 give the text "5
        // (12)".
        Version = new StringBuffer( String.valueOf(m_cache.getVersion()) ).append(" (").append( m_cache.getBuild() ).append(")").toString();

        m_VersionValueLabel.setText( Version );

    }

    /**
     * Reads the settings before starting the timer so the values appear at once. The null check
     * keeps a second show from starting a second timer.
     */
    public void show()
    {
        super.show();

        readSettings();

        if (m_timer == null)
        {
            // Passes this panel as the Timed target, so each tick, with an interval argument of
            // 5000, calls readSettings. The third argument is a name taken from the cache.
            m_timer = new Timer( this, 5000, m_cache.getString("SUMMARYSTATS_CLOCK_TIMER") );
            m_timer.start();
        }            
    }

    /**
     * commitSettings stops the timer only after a successful read. The explicit stop below also
     * covers the case where no read has completed.
     */
    public void hide()
    {
        super.hide();

        commitSettings();

        if (m_timer != null)
        {
            // Clearing the field lets the next show create and start a new timer.
            m_timer.safeStop();
            m_timer = null;
        }
    }

    /**
     * Each tick runs a full refresh, including taking the cache lock and running the four queries.
     */
    public void tick(Timer t)
    {
        readSettings();
    }

    public String getHelpDocument()
    {
        return m_cache.getString("SUMMARYSTATS_HELP");
    }

    public String getTitle()
    {
        return m_cache.getString("SUMMARYSTATS_TITLE");
    }

    /**
     * Returns 8 on every call; the panel state plays no part.
     */
    public int getStatus()
    {
        int status = 8;
        return status;
    }

    /**
     * Returns null for either argument value, so callers must handle null.
     */
    public String[] getConfiguredServices(boolean bVerbose)
    {
        return null;
    }

    /**
     * Returns null for either argument value.
     */
    public String getStatusText(boolean bVerbose)
    {
        return null;
    }

    // interprets the int as an unsigned 32-bit value
    long Convert ( int i )
    {
        // Keeps only the low 32 bits, so -1 becomes 4294967295 instead of staying negative.
        return ( (long)i & 0x00000000FFFFFFFFL );
    }

    /**
     * Places hi in the upper 32 bits and lo, read as unsigned, in the lower 32 bits; FormLong(1,0)
     * is 4294967296. Every call here passes hi=0, so the result is just the unsigned value of lo,
     * for example FormLong(0,-2) = 4294967294.
     */
    long FormLong ( int hi, int lo )
    {
        return ( (long)hi << (long)32 | Convert(lo) );
    }

    /**
     * Each of the four results is used only if it is a one-element array whose status is
     * TAP_RESULT_SUCCESS. Otherwise a message goes to System.err and the matching labels keep
     * their previous text.
     */
    public void readSettings()
    {
        try
        {
            TAPReturnValue[] rgTRV = null;
            TAPReturnValue[] rgSummary = null;
            TAPReturnValue[] rgGeneral = null;
            TAPReturnValue[] rgElapsedTime = null;
            TAPReturnValue[] rgStartDate = null;

            // If lock throws LockException, the catch at the end is reached with no label changed
            // and the flag left as it was.
            rgTRV = m_cache.lock();
            try {

            rgSummary = m_cache.getImmediate( "stats summary" );
            rgGeneral = m_cache.getImmediate( "stats general" );
            rgElapsedTime = m_cache.getImmediate( "date elapsedtime" );
            rgStartDate = m_cache.getImmediate( "date starttime" );

            if (rgStartDate != null && rgStartDate.length == 1 &&
                rgStartDate[0].getStatus() == TAP_RESULT_SUCCESS )
            {
                Object value = rgStartDate[0].getValue();
                // The cast requires the value to be a String. Any other type throws
                // ClassCastException, which passes the finally (so unlock still runs) and leaves
                // readSettings, since only LockException is caught.
                StartDate = (String)value;
                if (StartDate != null)
                {
                    m_StartTimeValueLabel.setText(StartDate);
                }
                else
                {
                    System.err.println("SummaryStats: Invalid StartDate");
                }
            }
            else
            {
                System.err.println("SummaryStats: Invalid rgStartDate");
            }

            if ( rgElapsedTime != null && rgElapsedTime.length == 1 &&
                 rgElapsedTime[0].getStatus() == TAP_RESULT_SUCCESS )
            {
                Object value = rgElapsedTime[0].getValue();
                Long ElapsedTime = (Long)value;
                if (ElapsedTime != null)
                {
                    // The elapsed value is divided by 1000 and the whole seconds split into days,
                    // hours, minutes and seconds. For example, 90061000 gives 90061 seconds, which
                    // is 1 day with 3661 left, then 1 hour with 61 left, then 1 minute and 1
                    // second: "1 Days  1 Hours  1 Minutes  1 Seconds".
                    long TotalSeconds = ElapsedTime.longValue()/1000;

                    long Days = TotalSeconds/(24*60*60);
                    long RemainingSeconds = TotalSeconds%(24*60*60);
                    long Hours = RemainingSeconds/(60*60);
                    RemainingSeconds = RemainingSeconds%(60*60);
                    long Minutes = RemainingSeconds/60;
                    long Seconds = RemainingSeconds%60;
                
                    m_UptimeValueLabel.setText( new StringBuffer(String.valueOf(Days))
                        .append(" Days  ")
                        .append(Hours)
                        .append(" Hours  ")
                        .append(Minutes)
                        .append(" Minutes  ")
                        .append(Seconds)
                        .append(" Seconds")
                        .toString() );
                }
                else
                {
                    System.err.println("SummaryStats: Invalid ElapsedTime");
                }
            }
            else
            {
                System.err.println("SummaryStats: Invalid rgElapsedTime");
            }

            // 1 shows fixed sample values instead of the appliance's statistics
            int test=0;

            // When test is 1, the summary result is not checked and the sample array below is used
            // in its place.
            if ( test == 1 ||
                  (rgSummary != null && rgSummary.length == 1 && rgSummary[0].getStatus() == TAP_RESULT_SUCCESS) )
            {
                int[] SummaryStats;

                if ( test == 1 )
                {
                    // Only indices 0 to 3 get sample values and the rest stay zero. Length 12
                    // passes the check below, but the second counter column is not updated.
                    SummaryStats = new int[12];
                    SummaryStats[0] = 95;
                    SummaryStats[3] = 90;
                    SummaryStats[1] = 85;
                    SummaryStats[2] = 80;
                }
                else
                {
                    Object value = rgSummary[0].getValue();
                    SummaryStats = (int[])value;
                }

                // Indices up to 10 are read below, so fewer than 12 entries skips the whole block,
                // leaving bars and counters unchanged.
                if (SummaryStats != null && SummaryStats.length >= 12 )
                {
                    int i;
                    int width;
                    int padwidth;

                    // Index 0 drives the CPU bar, index 3 the cache hit bar and index 1 the disk
                    // bar. Each value is clamped to 0–100 before use.
                    i = SummaryStats[0];
                    if (i>100) i = 100;
                    if (i<0) i = 0;

                    m_CPUUtilPadLabel.setText( Integer.toString(i) );
                    // A zero hides the coloured label and stretches the white pad over the full
                    // 132-pixel track, so only the number shows.
                    if (i== 0)
                    {
                        m_CPUUtilValueLabel.setVisible( false );
                        m_CPUUtilPadLabel.setBounds( 220,240,132,20 );
                        m_CPUUtilPadLabel.setBackground( Color.white );
                    }
                    else
                    {
                        // Bar width is the percentage of 132 pixels, truncated. At 85 the width is
                        // 112 and the pad is 20, so the pad is white at x=332. At 95 the width is
                        // 125, the pad of 7 is raised to 15, and because it is not above 15 the
                        // pad becomes 24 wide at x=345 in the panel background colour.
                        width = (132*i)/100;
                        m_CPUUtilValueLabel.setVisible( true );
                        m_CPUUtilValueLabel.setBounds( 220,240,width,20 );
                        m_CPUUtilValueLabel.setBackground( new Color(0xFF00FF) );

                        padwidth = 132 - width;
                        // The pad is never narrower than 15 pixels, so the number stays readable
                        // next to a nearly full bar. Any percentage of 89 or above reaches this
                        // floor.
                        if (padwidth < 15) padwidth = 15;
                        m_CPUUtilPadLabel.setBounds( 220+width,240,padwidth,20 );

                        if (padwidth > 15)
                        {
                            m_CPUUtilPadLabel.setBackground( Color.white );
                        }
                        else
                        {
                            // The widened pad runs past the end of the 132-pixel track, so it
                            // takes the panel background colour instead of white.
                            m_CPUUtilPadLabel.setBounds( 220+width,240,24,20 );
                            m_CPUUtilPadLabel.setBackground( getBackground() );
                        }
                    }

                    // The cache hit bar on the y=264 row uses the same width and pad rules as the
                    // CPU bar, with a red fill.
                    i = SummaryStats[3];
                    if (i>100) i = 100;
                    if (i<0) i = 0;

                    m_CacheHitPadLabel.setText( Integer.toString(i) );
                    if (i== 0)
                    {
                        m_CacheHitRateValueLabel.setVisible( false );
                        m_CacheHitPadLabel.setBounds( 220,264,132,20 );
                        m_CacheHitPadLabel.setBackground( Color.white );
                    }
                    else
                    {
                        width = (132*i)/100;
                        m_CacheHitRateValueLabel.setVisible( true );
                        m_CacheHitRateValueLabel.setBounds( 220,264,width,20 );
                        m_CacheHitRateValueLabel.setBackground( new Color(0xFF0000) );

                        padwidth = 132 - width;
                        if (padwidth < 15) padwidth = 15;
                        m_CacheHitPadLabel.setBounds( 220+width,264,padwidth,20 );

                        if (padwidth > 15)
                        {
                            m_CacheHitPadLabel.setBackground( Color.white );
                        }
                        else
                        {
                            m_CacheHitPadLabel.setBounds( 220+width,264,24,20 );
                            m_CacheHitPadLabel.setBackground( getBackground() );
                        }
                    }

                    // The disk bar on the y=288 row follows the same rules with a 0xFFC800 fill.
                    i = SummaryStats[1];
                    if (i>100) i = 100;
                    if (i<0) i = 0;
                    m_DiskUtilPadLabel.setText( Integer.toString(i) );
                    if (i== 0)
                    {
                        m_DiskUtilValueLabel.setVisible( false );
                        m_DiskUtilPadLabel.setBounds( 220,288,132,20 );
                        m_DiskUtilPadLabel.setBackground( Color.white );
                    }
                    else
                    {
                        width = (132*i)/100;
                        m_DiskUtilValueLabel.setVisible( true );
                        m_DiskUtilValueLabel.setBounds( 220,288,width,20 );
                        m_DiskUtilValueLabel.setBackground( new Color(0xFFC800) );

                        padwidth = 132 - width;
                        if (padwidth < 15) padwidth = 15;
                        m_DiskUtilPadLabel.setBounds( 220+width,288,padwidth,20 );

                        if (padwidth > 15)
                        {
                            m_DiskUtilPadLabel.setBackground( Color.white );
                        }
                        else
                        {
                            m_DiskUtilPadLabel.setBounds( 220+width,288,24,20 );
                            m_DiskUtilPadLabel.setBackground( getBackground() );
                        }
                    }

                    // Entries 2, 4, 5, 6, 9 and 10 are read as unsigned 32-bit values, so a
                    // negative int shows as a large positive number before NumberString formats
                    // it.
                    m_ThruputPerSecValueLabel.setText( NumberString.format(Long.toString( FormLong(0,SummaryStats[2]) )) );
                    m_RequestsPerSecValueLabel.setText( NumberString.format(Long.toString( FormLong(0,SummaryStats[4]) )) );
                    m_ConnectionsValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[5]) )) );
                    m_ObjectsCachedValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[6]) )) );
                    m_MemoryValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[9])) ) );
                    m_DiskValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[10])) ) );

                    // Entries 12 to 14 fill the second counter column only when they exist. With a
                    // shorter array those labels keep their previous text.
                    if (SummaryStats.length >= 15)
                    {
                        m_FillThruputPerSecValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[12])) ) );
                        m_FillRequestsPerSecValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[13])) ) );
                        m_FillConnectionsValueLabel.setText( NumberString.format(Long.toString( FormLong(0, SummaryStats[14])) ) );
                    }
                }
                else
                {
                    System.err.println("SummaryStats: Invalid SummaryStats array");
                }
            }
            else
            {
                System.err.println("SummaryStats: Invalid rgSummary (TAPReturnValue)");
            }

            // The general result must be a String array of exactly two entries. Only the first
            // entry is displayed.
            if ( rgGeneral != null
                 && rgGeneral.length == 1
                 && rgGeneral[0].getStatus() == TAP_RESULT_SUCCESS )
            {
                Object value = rgGeneral[0].getValue();
                String[] GeneralStats = (String[])value;

                if (GeneralStats != null
                     && GeneralStats.length == 2 )
                {
                    m_IdentifierValueLabel.setText(GeneralStats[0]);
                }
                else
                {
                    System.err.println( "GeneralStats: Invalid array");
                }
            }
            else
            {
                System.err.println( "GeneralStats: Invalid rgGeneral (TAPReturnValue)" );
            }

            // The unlock below runs even when a step above throws; the flag is set only when
            // every step above completed without throwing. commitSettings depends on the flag.
            } finally {
            rgTRV = m_cache.unlock();
            }

            m_bSettingsHaveBeenRead = true;
        }
        catch (LockException e)
        {
        }
    }

    /**
     * Writes nothing back. After at least one completed read, it only stops and clears the timer;
     * before that it does nothing.
     */
    public void commitSettings()
    {
        if (!m_bSettingsHaveBeenRead)
        {
            return;
        }

        if (m_timer != null)
        {
            m_timer.safeStop();
            m_timer = null;
        }
    }
}

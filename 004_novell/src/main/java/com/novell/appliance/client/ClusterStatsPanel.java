/*
 * Builds and refreshes an AWT panel of cluster statistics: uptime, configured and active server
 * counts, three tables of service addresses and ports, and a table of servers with their role and
 * state. init places every label and table at fixed pixel positions, using text from the cache.
 * show reads the statistics and starts a one-minute Timer whose tick reads them again, and hide
 * calls commitSettings to stop and drop that timer. readSettings holds the cache lock while it
 * queries "stats cluster", decodes the returned int array into labels and table rows, and
 * repaints. The m_bSettingsHaveBeenRead flag ties the two halves together, since commitSettings
 * does nothing until a read has finished.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;

/**
 * ClusterStatsPanel shows the cluster uptime, server counts, active services and the cluster map.
 */

public class ClusterStatsPanel
    extends CAMainPanel

    implements ConfigPanel, ApplianceConstants, Timed {
    // global data defined for this panel

    PageHost host;
    /**
     * Supplies every localized string, the lock and unlock pair, and the immediate stats query;
     * set once in init, so init must run before show, tick or readSettings.
     */
    SettingCache m_cache;
    /**
     * Null until the first show; commitSettings stops it and sets it back to null so that a later
     * show starts a fresh one.
     */
    Timer m_timer;

/*==========================
  Define setting changed listeners
  ========================*/

    public class MyVetoableSettingChangeListener
        implements VetoableSettingChangeListener {
        TAPReturnValue[] rgReturn;

        public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException {
        }
    }

    class MySettingChangeListener
        implements SettingChangeListener {
        TAPReturnValue[] rgReturn;

        public void SettingChanged(SettingChangeEvent e) {
        }
    }

    /**
     * A flag indicating whether readSettings has completed yet.
     * This is used to make sure not to commit settings
     * unless they've been read.
     */
    boolean m_bSettingsHaveBeenRead = false;

    //local singular variable widgets

    TableGrid m_FserviceList;
    /**
     * Filled from the reverse segment of the stats array, as m_FserviceList is from the forward
     * segment and m_TserviceList from the transparent one.
     */
    TableGrid m_RserviceList;
    TableGrid m_TserviceList;
    /**
     * Holds one row per configured server, rebuilt from scratch on every read.
     */
    TableGrid m_ClusterMapList;

    /**
     * Creates the panels and its contents
     */
    public void init(PageHost host) {
        this.host = host;
        m_cache = host.getCache();
        // With a null layout nothing is sized for us, so every component below needs its own
        // setBounds or it is not laid out.
        setLayout(null);
        setSize(132,0);

        m_ClusterStatsLabel = new Label(m_cache.getString("CLUSTERSTATS_STATS"));
        m_ClusterStatsLabel.setBounds(12, 12, 100, 24);
        m_ClusterStatsLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_ClusterStatsLabel);

        m_totalServersLabel = new Label(m_cache.getString("CLUSTERSTATS_CONFIGURED"));
        m_totalServersLabel.setBounds(35,72,178,24);
        add(m_totalServersLabel);

        m_ActiveServersLabel = new Label(m_cache.getString("CLUSTERSTATS_ACTIVE"));
        m_ActiveServersLabel.setBounds(35,96,168,24);
        // When country is "JP" this label is widened from 168 to 178 pixels, the same width as the
        // configured-servers label above it.
        if (country.compareTo("JP")==0) { // Japanese
            m_ActiveServersLabel.setBounds(35,96,178,24);
        }
        add(m_ActiveServersLabel);

        m_UptimeLabel = new Label(m_cache.getString("CLUSTERSTATS_UPTIME"));
        m_UptimeLabel.setBounds(35,48,168,24);
        add(m_UptimeLabel);

        // Value labels sit in a second column at x 226 and show "0" until readSettings replaces
        // the text.
        m_UptimeValueLabel = new Label("0");
        m_UptimeValueLabel.setBounds(226,48,288,24);
        add(m_UptimeValueLabel);

        m_TotalServersValueLabel = new Label("0");
        m_TotalServersValueLabel.setBounds(226,72,288,24);
        add(m_TotalServersValueLabel);

        m_ActiveServersValueLabel = new Label("0");
        m_ActiveServersValueLabel.setBounds(226,96,288,24);
        add(m_ActiveServersValueLabel);

        m_ServicesLabel = new Label(m_cache.getString("CLUSTERSTATS_ACTIVE_SVCS"));
        m_ServicesLabel.setBounds(35, 120, 200, 24);
        m_ServicesLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_ServicesLabel);

        m_FproxyLabel= new Label(m_cache.getString("CLUSTERSTATS_FPROXY"));
        m_FproxyLabel.setBounds(35, 144, 144, 24);
        // For "JP" the forward-proxy label grows from 144 to 164 pixels wide.
        if (country.compareTo("JP")==0) { // Japanese
            m_FproxyLabel.setBounds(35, 144, 164, 24);
        }
        add(m_FproxyLabel);

        m_RproxyLabel= new Label(m_cache.getString("CLUSTERSTATS_RPROXY"));
        m_RproxyLabel.setBounds(240, 144, 144, 24);
        add(m_RproxyLabel);

        m_TproxyLabel= new Label(m_cache.getString("CLUSTERSTATS_TPROXY"));
        m_TproxyLabel.setBounds(445, 144, 230, 24);
        add(m_TproxyLabel);

        // For "JP" a second transparent-proxy label goes one row higher, at y 120, on the same
        // line as the active-services heading.
        if (country.compareTo("JP")==0) { // Japanese
            m_TproxyLabel2= new Label(m_cache.getString("CLUSTERSTATS_TPROXY2"));
            m_TproxyLabel2.setBounds(445, 120, 230, 24);
            add(m_TproxyLabel2);
        }

        //                                   headings       widths
        String FserviceTitle[] = new String[2];
        FserviceTitle[0] = m_cache.getString("ADDRESS_TEXT");
        FserviceTitle[1] = m_cache.getString("ADDRESS_PORT");
        int FserviceWidth[] = new int[2];
        FserviceWidth[0] = 120;
        FserviceWidth[1] = 60;
        // The column count passed first must match the length of both arrays; here 120 + 60 = 180
        // pixels of columns fit in the 200-pixel bounds set below.
        m_FserviceList = new TableGrid(2, FserviceWidth, FserviceTitle);
        add(m_FserviceList);
        m_FserviceList.setBounds(35, 168, 200, 100);

        //                                  headings       widths
        String RserviceTitle[] = new String[2];
        RserviceTitle[0] = m_cache.getString("ADDRESS_TEXT");
        RserviceTitle[1] = m_cache.getString("ADDRESS_PORT");
        int RserviceWidth[] = new int[2];
        RserviceWidth[0] = 120;
        RserviceWidth[1] = 60;
        m_RserviceList = new TableGrid(2, RserviceWidth, RserviceTitle);
        add(m_RserviceList);
        m_RserviceList.setBounds(240, 168, 200, 100);

        //                                  headings       widths
        String TserviceTitle[] = new String[2];
        TserviceTitle[0] = m_cache.getString("ADDRESS_TEXT");
        TserviceTitle[1] = m_cache.getString("ADDRESS_PORT");
        int TserviceWidth[] = new int[2];
        TserviceWidth[0] = 120;
        TserviceWidth[1] = 60;
        m_TserviceList = new TableGrid(2, TserviceWidth, TserviceTitle);
        add(m_TserviceList);
        // This table gets 172 pixels, narrower than the other two service tables.
        m_TserviceList.setBounds(445, 168, 172, 100);

        // Cluster map

        m_ClusterMapLabel = new Label(m_cache.getString("CLUSTERSTATS_MAP"));
        m_ClusterMapLabel.setBounds(12, 280, 100, 24);
        m_ClusterMapLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_ClusterMapLabel);

        String ClusterMapTitle[] = new String[3];
        ClusterMapTitle[0] = m_cache.getString("CLUSTERSTATS_SERVER");
        ClusterMapTitle[1] = m_cache.getString("CLUSTERSTATS_ROLE");
        ClusterMapTitle[2] = m_cache.getString("CLUSTERSTATS_STATE");
        int ClusterMapWidth[] = new int[3];
        ClusterMapWidth[0] = 152;
        ClusterMapWidth[1] = 152;
        ClusterMapWidth[2] = 152;
        // Three columns of 152 pixels add up to 456, exactly the width given in setBounds.
        m_ClusterMapList = new TableGrid(3, ClusterMapWidth, ClusterMapTitle);
        add(m_ClusterMapList);
        m_ClusterMapList.setBounds(35,328,456,100);

    }

    /**
     * Called by a panel host when it is made visible
     */
    public void show() {
        // The panel is shown before the read so that readSettings can get a Graphics for the
        // repaint it performs.
        super.show();

        readSettings();

        // set up the timer to tick every min
        if (m_timer==null){
            // 60000 ms makes a tick every minute, and this panel is the Timed target whose tick
            // method is called.
            m_timer=new Timer(this, 60000, m_cache.getString("CLUSTERSTATS_CLOCK_TIMER"));
            //start it running
            m_timer.start();
        }
    }

    /**
     * Called by a panel host when it is hidden.
     */
    public void hide() {
        super.hide();
        // Hiding ends the refresh cycle, because commitSettings stops the timer.
        commitSettings();
    }

/*
** Timer tick refreshes the stats on the screen
*/

    public void tick(Timer t){
        // Each tick shows the panel again and rereads the statistics.
        super.show();
        readSettings();
    }

    // Local Widgets
    Label m_ClusterStatsLabel;
    Label m_totalServersLabel;
    Label m_ActiveServersLabel;
    Label m_UptimeLabel;
    Label m_UptimeValueLabel;
    Label m_TotalServersValueLabel;
    Label m_ActiveServersValueLabel;
    Label m_ClusterMapLabel;
    Label m_ServicesLabel;
    Label m_FproxyLabel;
    Label m_RproxyLabel;
    Label m_TproxyLabel;
    Label m_TproxyLabel2;

     /**
     * Gets the help document for this panel
     */
    public String getHelpDocument() {
        return m_cache.getString("CLUSTERSTATS_HELP_HTML");
    }

    // ConfigPanel interface
    /**
     * Gets the panel title
     */
    public String getTitle() {
        return m_cache.getString("CLUSTERSTATS_TITLE");
    }

    /**
     * Gets the validation status of this panel.
     */
    public int getStatus() {
        int status = 8;

        return status;
    }

    /**
     * Gets the status description
     */
    public String getStatusText(boolean bVerbose) {
        return null;
    }

    /**
     * Returns configured services.
     */
    public String[] getConfiguredServices(boolean bVerbose) {
        String rVal[] = null;
        return rVal;
    }

/*
** Reads the cluster statistics from the cache and fills the panel.
** Layout: [1] active servers, [2] configured servers, [3] uptime in seconds,
** [4..6] forward, reverse and transparent service counts, then
** (address, role, state) per server and (address, port) per service.
*/
    public void readSettings() {
        long TotalSeconds, Days, Hours, Minutes, Seconds, RemainingSeconds;

        try{
            // The cache stays locked while it is queried and the panel is repainted. The lock is
            // released in the finally block.
            TAPReturnValue rgTRV[]=m_cache.lock();
            try{
            TAPReturnValue rgReturn[]=null;
            // The reply holds one TAPReturnValue whose value is the flat int array described
            // above.
            rgReturn=m_cache.getImmediate("stats cluster");


            if (rgReturn!=null && rgReturn.length>=1){
                // Only status 1 is decoded; any other status, or an empty reply, leaves the labels
                // and tables as they were, though the panel is still repainted below.
                if (rgReturn[0].getStatus()==1){

                    int[] returnStats;
                    Object o = rgReturn[0].getValue();
                    // The value is expected to be an int array.
                    returnStats = (int[])o;

                       // Fewer than 7 ints means the header (indexes 0 to 6) is incomplete, so
                       // nothing is decoded.
                       if (returnStats.length < 7) {
                           System.err.println("ClusterStats: insufficient ret array");
                       }
                       else
                       {
                            // Example: 90061 seconds gives 1 day, remainder 3661; 3661 gives 1
                            // hour, remainder 61; 61 gives 1 minute and 1 second, shown as "1 Days
                            // 1 Hours  1 Minutes  1 Seconds".
                            TotalSeconds = returnStats[3];
                                Days = TotalSeconds / 86400;
                                RemainingSeconds = TotalSeconds % 86400;
                                Hours = RemainingSeconds / 3600;
                                RemainingSeconds %= 3600;
                                Minutes = RemainingSeconds / 60;
                                Seconds = RemainingSeconds % 60;
                                m_UptimeValueLabel.setText(new StringBuffer(String.valueOf(Days)).append(" Days  ").append(Hours).append(" Hours  ").append(Minutes).append(" Minutes  ").append(Seconds).append(" Seconds").toString());
                            // Index 2 is the configured count and index 1 the active count; index
                            // 0 is not read here.
                            m_TotalServersValueLabel.setText(Integer.toString(returnStats[2]));
                            m_ActiveServersValueLabel.setText(Integer.toString(returnStats[1]));


                                       // The map is cleared before the length check, so an array
                                       // of the wrong length leaves the map empty while the
                                       // service tables keep their old rows.
                                       m_ClusterMapList.deleteAllRows();

                                // Expected length is the 7-int header plus 3 ints per server plus
                                // 2 per service; for example 2 servers, 1 forward, 0 reverse and 1
                                // transparent service need 7 + 6 + 4 = 17 ints.
                                if (returnStats.length != (7 + returnStats[2] * 3 + (returnStats[4] + returnStats[5] + returnStats[6]) * 2))
                                {
                                    System.err.println("ClusterStats: invalid ret array");
                                } else {
                                    int b [] = new int[4];
                                    String addr, role, state, port;
                                        addr = "";
                                        role = "";
                                        state = "";
                                        port = "";
                                        // j is one cursor shared by all four loops, starting after
                                        // the header; the service loops continue where the server
                                        // loop stopped, so their order must match the array
                                        // layout.
                                        int j = 7;
                                        for (int i = 0; i < returnStats[2]; ++i, j += 3) {
                                                    // The arithmetic shift copies the sign bit, so the
                                                    // extra & 0xff keeps the top byte in 0..255; the
                                                    // other three masks already clear the sign bit.
                                                    b [0] = (returnStats[j] & 0xff000000) >> 24 & 0xff;
                                                    b [1] = (returnStats[j] & 0x00ff0000) >> 16;
                                                    b [2] = (returnStats[j] & 0x0000ff00) >> 8;
                                                    b [3] =  returnStats[j] & 0x000000ff;
                                                    addr = new StringBuffer("     ").append(Integer.toString(b [3])).append(".").append(Integer.toString(b [2])).append(".").append(Integer.toString(b [1])).append(".").append(Integer.toString(b [0])).toString();

                                        // Role codes 0, 1 and 2 map to offline, active and
                                        // standby; any other value shows the unknown string.
                                        switch (returnStats[j+1] )
                                        {
                                            case 0:
                                                role = m_cache.getString("CLUSTERSTATS_ROLE_OFFLINE");
                                                break;
                                            case 1:
                                                role = m_cache.getString("CLUSTERSTATS_ROLE_ACTIVE");
                                                break;
                                            case 2:
                                                role = m_cache.getString("CLUSTERSTATS_ROLE_STANDBY");
                                                break;
                                            default:
                                                role = m_cache.getString("CLUSTERSTATS_UNKNOWN");
                                                break;
                                        }
                                        // State codes 0 to 3 map to down, joining, up and leaving;
                                        // any other value shows the unknown string.
                                        switch (returnStats[j+2])
                                        {
                                            case 0:
                                                state = m_cache.getString("CLUSTERSTATS_SERVERDOWN");
                                                break;
                                            case 1:
                                                state = m_cache.getString("CLUSTERSTATS_SERVERJOINING");
                                                break;
                                            case 2:
                                                state = m_cache.getString("CLUSTERSTATS_SERVERUP");
                                                break;
                                            case 3:
                                                state = m_cache.getString("CLUSTERSTATS_SERVERLEAVING");
                                                break;
                                            default:
                                                state = m_cache.getString("CLUSTERSTATS_UNKNOWN");
                                                break;
                                        }
                                        addRowToClusterMap(addr, role, state);
                                    }
                                // The service tables are cleared only once the array length has
                                // been checked.
                                m_FserviceList.deleteAllRows();
                                m_RserviceList.deleteAllRows();
                                m_TserviceList.deleteAllRows();

                                // Each service entry is two ints, an address packed the same way
                                // as server addresses and a port number.
                                if (returnStats[4] > 0) {
                                    for (int i = 0; i < returnStats[4]; ++i, j += 2) {
                                                    b [0] = (returnStats[j] & 0xff000000) >> 24 & 0xff;
                                                    b [1] = (returnStats[j] & 0x00ff0000) >> 16;
                                                    b [2] = (returnStats[j] & 0x0000ff00) >> 8;
                                                    b [3] =  returnStats[j] & 0x000000ff;
                                                    addr = new StringBuffer("     ").append(Integer.toString(b [3])).append(".").append(Integer.toString(b [2])).append(".").append(Integer.toString(b [1])).append(".").append(Integer.toString(b [0])).toString();
                                                // The port is shown as the plain decimal value of
                                                // the int.
                                                port = Integer.toString(returnStats[j+1]);
                                                addRowToFserviceList(addr,port);
                                        }
                                }

                                if (returnStats[5] > 0) {
                                    for (int i = 0; i < returnStats[5]; ++i, j += 2) {
                                                    b [0] = (returnStats[j] & 0xff000000) >> 24 & 0xff;
                                                    b [1] = (returnStats[j] & 0x00ff0000) >> 16;
                                                    b [2] = (returnStats[j] & 0x0000ff00) >> 8;
                                                    b [3] =  returnStats[j] & 0x000000ff;
                                                    addr = new StringBuffer("     ").append(Integer.toString(b [3])).append(".").append(Integer.toString(b [2])).append(".").append(Integer.toString(b [1])).append(".").append(Integer.toString(b [0])).toString();
                                                port = Integer.toString(returnStats[j+1]);
                                                addRowToRserviceList(addr,port);
                                            }
                                }

                                if (returnStats[6] > 0) {
                                    for (int i = 0; i < returnStats[6]; ++i, j += 2) {
                                                    b [0] = (returnStats[j] & 0xff000000) >> 24 & 0xff;
                                                    b [1] = (returnStats[j] & 0x00ff0000) >> 16;
                                                    b [2] = (returnStats[j] & 0x0000ff00) >> 8;
                                                    b [3] =  returnStats[j] & 0x000000ff;
                                                    addr = new StringBuffer("     ").append(Integer.toString(b [3])).append(".").append(Integer.toString(b [2])).append(".").append(Integer.toString(b [1])).append(".").append(Integer.toString(b [0])).toString();

                                                port = Integer.toString(returnStats[j+1]);
                                                addRowToTserviceList(addr,port);
                                        }
                                }

                            }
                        }

                }
            }
            // The panel is repainted while the lock is still held; getGraphics returns null when
            // the panel is not displayable, hence the check before dispose.
            super.show();
            Graphics g = getGraphics();
            paintComponents(g);
            if (g != null) {
                g.dispose();
            }
            }
            finally{
                // Unlocking in finally releases the cache even when decoding throws.
                rgTRV=m_cache.unlock();
            }
            // Set only when locking and the reads inside succeeded, even if the reply was empty or
            // rejected; a LockException skips it and leaves commitSettings inert.
            m_bSettingsHaveBeenRead=true;
        }
        catch (LockException e){
        }
    }

    /**
     * Each cell is 150 pixels wide, within the 152-pixel columns of the map.
     */
    void addRowToClusterMap(String addr, String role, String state){
        Component rgComponent[]=new Component[3];

        rgComponent[0]= new TableGridTextField(addr);
        rgComponent[0].setSize(150,24);

        rgComponent[1]= new TableGridTextField(role);
        rgComponent[1].setSize(150,24);

        rgComponent[2]= new TableGridTextField(state);
        rgComponent[2].setSize(150,24);

        // add the row
        m_ClusterMapList.addRow(rgComponent);
    }

    /**
     * The address goes into a text field and the port into TableGridIPPortField, sized 160 and 45
     * pixels; rows are appended in the order they are decoded.
     */
    void addRowToFserviceList(String addr, String port) {
        Component rgComponent[]=new Component[2];

        rgComponent[0]= new TableGridTextField(addr);
        rgComponent[0].setSize(160,24);
        rgComponent[1]= new TableGridIPPortField(port);
        rgComponent[1].setSize(45,24);

        // add the row
        m_FserviceList.addRow(rgComponent);

    }

    void addRowToRserviceList(String addr, String port) {
        Component rgComponent[]=new Component[2];

        rgComponent[0]= new TableGridTextField(addr);
        rgComponent[0].setSize(160,24);
        rgComponent[1]= new TableGridIPPortField(port);
        rgComponent[1].setSize(45,24);

        // add the row
        m_RserviceList.addRow(rgComponent);
    }

    void addRowToTserviceList(String addr, String port) {
        Component rgComponent[]=new Component[2];

        rgComponent[0]= new TableGridTextField(addr);
        rgComponent[0].setSize(160,24);
        rgComponent[1]= new TableGridIPPortField(port);
        rgComponent[1].setSize(45,24);

        // add the row
        m_TserviceList.addRow(rgComponent);
    }

    public void commitSettings() {
        // Returns without touching the timer when no read has finished.
        if (!m_bSettingsHaveBeenRead) {
            return;
        }

        // Stopping and clearing the timer here is what lets the next show build and start a new
        // one.
        if (m_timer != null) {
            m_timer.stop();
            m_timer = null;
        }

    }

}

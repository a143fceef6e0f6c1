/*
 * Shows cluster statistics in fixed-position AWT labels and four TableGrids, all filled from one
 * "stats cluster" query on the host's setting cache. init must run first, since it stores the
 * cache and creates every label and grid that readSettings writes to. show reads the stats at once
 * and then starts a one-minute Timer whose tick re-reads them. hide calls commitSettings, which
 * stops and drops the timer once a read has completed, so a later show starts a fresh timer.
 * readSettings holds the cache lock for the query and the repaint and releases it in a finally
 * block.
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
 *
 * ClusterStatsPanel
 *
 *  Shows the cluster uptime, server counts, active services and
 *  cluster map, refreshed by a regular interval timer.
 *
 */
public class ClusterStatsPanel
	extends CAMainPanel
	implements ConfigPanel, ApplianceConstants, Timed {
		
	PageHost 					host;
	
	SettingCache 				m_cache;
	/**
	 * Null while no refresh is running; show creates it only when null, and commitSettings stops
	 * it and sets it back to null.
	 */
	Timer 						m_timer;
	
	public class MyVetoableSettingChangeListener
		implements VetoableSettingChangeListener {
			
		TAPReturnValue[]		rgReturn;
		/**
		 * Returns without throwing, so every change event it receives passes without a veto.
		 */
		public void VetoableSettingChanged( VetoableSettingChangeEvent se )
			throws VetoSettingChangeException {
			
			return;
		}
	};
	
	class MySettingChangeListener 
		implements SettingChangeListener {
		
		TAPReturnValue[]		rgReturn;
		public void SettingChanged( SettingChangeEvent se ) { 
			return;
		}
	};
	
	/**
	 * Set at the end of readSettings only when locking, reading and unlocking all finish without
	 * an exception; nothing sets it back to false, and commitSettings checks it.
	 */
	boolean						m_bSettingsHaveBeenRead = false;

	TableGrid					m_FserviceList,
								m_RserviceList,
								m_TserviceList,
								m_ClusterMapList;
	Label						m_ClusterStatsLabel,
								m_totalServersLabel,
								m_ActiveServersLabel,
								m_UptimeLabel,
								m_UptimeValueLabel,
								m_TotalServersValueLabel,
								m_ActiveServersValueLabel,
								m_ClusterMapLabel,
								m_ServicesLabel,
								m_FproxyLabel,
								m_RproxyLabel,
								m_TproxyLabel;

	/**
	 * Initialize the configuration panel.
	 */
	public void init(PageHost host)
	{
		this.host = host;
		m_cache = host.getCache();

		// With no layout manager, the setBounds calls below give absolute positions that a layout
		// would otherwise replace.
		setLayout(null);
		setSize(132, 0);
		
		m_ClusterStatsLabel = new Label("Cluster Stats");
		m_ClusterStatsLabel.setBounds(12, 12, 100, 24);
		m_ClusterStatsLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_ClusterStatsLabel);

		m_totalServersLabel = new Label("Configured servers in cluster");
		m_totalServersLabel.setBounds(48, 72, 168, 24);
		add(m_totalServersLabel);

		m_ActiveServersLabel = new Label("Active servers in cluster");
		m_ActiveServersLabel.setBounds(48, 96, 168, 24);
		add(m_ActiveServersLabel);
		
		m_UptimeLabel = new Label("Cluster server uptime");
		m_UptimeLabel.setBounds(48, 48, 168, 24);
		add(m_UptimeLabel);

		// The value labels show "0" until the first successful read replaces them.
		m_UptimeValueLabel = new Label("0");
		m_UptimeValueLabel.setBounds(216, 48, 288, 24);
		add(m_UptimeValueLabel);

		m_TotalServersValueLabel = new Label("0");
		m_TotalServersValueLabel.setBounds(216, 72, 288, 24);
		add(m_TotalServersValueLabel);

		m_ActiveServersValueLabel = new Label("0");
		m_ActiveServersValueLabel.setBounds(216, 96, 288, 24);
		add(m_ActiveServersValueLabel);
		
		m_ServicesLabel = new Label("Active Services");
		m_ServicesLabel.setBounds(48, 120, 200, 24);
		m_ServicesLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_ServicesLabel);
		
		m_FproxyLabel = new Label("Client accelerator");
		m_FproxyLabel.setBounds(48, 144, 144, 24);
		add(m_FproxyLabel);

		m_RproxyLabel = new Label("Web server accelerator");
		m_RproxyLabel.setBounds(232, 144, 144, 24);
		add(m_RproxyLabel);

		m_TproxyLabel = new Label("Transparent client accelerator");
		m_TproxyLabel.setBounds(416, 144, 180, 24);
		add(m_TproxyLabel);
		
		String FserviceTitle[] = new String[2];
		FserviceTitle[0]="Address";
		FserviceTitle[1]="Port";
		int FserviceWidth[] = new int[2];
		FserviceWidth[0]=100;
		FserviceWidth[1]=72;
		// The two column widths, 100 + 72 = 172, match the 172-pixel grid width set just below;
		// the R and T grids repeat this.
		m_FserviceList = new TableGrid(2,FserviceWidth,FserviceTitle);
		add(m_FserviceList);
		m_FserviceList.setBounds(48, 168, 172, 100);

		String RserviceTitle[] = new String[2];
		RserviceTitle[0]="Address";
		RserviceTitle[1]="Port";
		int RserviceWidth[] = new int[2];
		RserviceWidth[0]=100;
		RserviceWidth[1]=72;
		m_RserviceList = new TableGrid(2,RserviceWidth,RserviceTitle);
		add(m_RserviceList);
		m_RserviceList.setBounds(232, 168, 172, 100);

		String TserviceTitle[] = new String[2];
		TserviceTitle[0]="Address";
		TserviceTitle[1]="Port";
		int TserviceWidth[] = new int[2];
		TserviceWidth[0]=100;
		TserviceWidth[1]=72;
		m_TserviceList = new TableGrid(2,TserviceWidth,TserviceTitle);
		add(m_TserviceList);
		m_TserviceList.setBounds(416, 168, 172, 100);

		m_ClusterMapLabel = new Label("Cluster Map");
		m_ClusterMapLabel.setBounds(12, 280, 100, 24);
		m_ClusterMapLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		add(m_ClusterMapLabel);

		String ClusterMapTitle[] = new String[3];
		ClusterMapTitle[0]="Cluster server";
		ClusterMapTitle[1]="Role";
		ClusterMapTitle[2]="State";
		int ClusterMapWidth[] = new int[3];
		ClusterMapWidth[0]=152;
		ClusterMapWidth[1]=152;
		ClusterMapWidth[2]=152;
		// Three 152-pixel columns add up to the 456-pixel width given in setBounds.
		m_ClusterMapList = new TableGrid(3,ClusterMapWidth,ClusterMapTitle);
		add(m_ClusterMapList);
		m_ClusterMapList.setBounds(48, 328, 456, 100);
	}
	
	public void show() {
		super.show();
		// The stats are read before the timer starts, so the panel is filled as soon as it appears
		// rather than a minute later.
		readSettings();

		//
		// setup a regular interval timer to refresh the stats
		//
		if ( m_timer == null ) {
			// A period of 60000 ms refreshes the panel once a minute; the null check keeps
			// repeated show calls from starting a second timer.
			m_timer = new Timer(this, 60000, "ClusterStats Clock Timer");
			m_timer.start();
		}
	}
	
	public void hide() {
		super.hide();
		commitSettings();
	}
	
	/**
	* Method called when the clock timer expires 
	*/
	public void tick(Timer timer) {
		// Calls super.show rather than this.show, so a tick re-reads the stats without reaching
		// the timer setup again.
		super.show();
		readSettings();
	}

	public String getHelpDocument() { 
		return "ClusterStatsPanel.html";
	}

	
	public String getTitle() {
		return "Cluster";
	}
	

	
	public int getStatus() {
		int status = ConfigPanel.STATUS_PROVIDES_SERVICES;
		return status;
	}
	
	public String[] getConfiguredServices(boolean verbose) {
		String[]	rVal = null;
		return rVal;
	}
	
	public String getStatusText(boolean verbose) {
		return null;
	}	
	
	public void readSettings() {
		
		try {
			// If lock throws LockException, the catch below swallows it, so nothing is read and
			// m_bSettingsHaveBeenRead stays unchanged.
			TAPReturnValue		rgTRV[] = m_cache.lock();
			try {
			TAPReturnValue[]	rgReturn = null;
			rgReturn = m_cache.getImmediate("stats cluster");
			if ((rgReturn != null) && (rgReturn.length >= 1)) {         // must return atleast one return value
				// On any other status the labels and grids keep their earlier contents, but the
				// repaint below still runs.
				if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS ) {
					Object value = rgReturn[0].getValue();
					// The cast throws ClassCastException if the value is not an int array. Layout
					// as read here: [1] active servers, [2] configured servers, [3] uptime in
					// seconds, [4], [5] and [6] the F, R and T service counts, then from index 7
					// three ints per server and two per service.
					int[] ClusterStats = (int[]) value;
					if (ClusterStats.length >= 7) {
						// Example: 93784 seconds gives 1 day, 7384 left, 2 hours, 184 left, 3
						// minutes and 4 seconds.
						long TotalSeconds = ClusterStats[3]; //total is returned in seconds
						long Days = TotalSeconds/86400;
						long RemainingSeconds = TotalSeconds % 86400;
						long Hours = RemainingSeconds/3600;
						RemainingSeconds = RemainingSeconds % 3600;
						long Minutes = RemainingSeconds/60;
						long Seconds = RemainingSeconds % 60;
						m_UptimeValueLabel.setText(
							Long.valueOf(Days).toString() + " Days  " +
							Long.valueOf(Hours).toString() + " Hours  " +
							Long.valueOf(Minutes).toString() + " Minutes  " +
							Long.valueOf(Seconds).toString() + " Seconds");
						m_TotalServersValueLabel.setText(Integer.toString(ClusterStats[2]));
						m_ActiveServersValueLabel.setText(Integer.toString(ClusterStats[1]));
						
						// Clear the Clustermap array
						m_ClusterMapList.deleteAllRows();
						// The map grid has just been cleared, so if this check fails the map stays
						// empty. Example: 2 servers, 1 F, 0 R and 1 T service need 7 + 2*3 +
						// (1+0+1)*2 = 17 ints.
						if (ClusterStats.length == 7 + (ClusterStats[2] * 3) + ((ClusterStats[4] +  ClusterStats[5] +  ClusterStats[6]) * 2) ) {
							int addr_oct[] = new int[4];
							String addr = "";
							String role = "";
							String state = "";
							String port = "";
							int index = 0;
							// offset is shared by all four loops, so the array is read in a fixed
							// order: servers, then F, R and T services.
							int offset = 7;
							
							// write the ClusterMap into the ClusterMaplist
							while (index < ClusterStats[2]) {
								// The shift by 24 sign-extends when the top byte is 128 or more,
								// so the trailing & 0xFF brings the octet back into 0..255; the
								// other three octets cannot go negative.
								addr_oct[0] = (ClusterStats[offset] & 0xFF000000) >> 24 & 0xFF;
								addr_oct[1] = (ClusterStats[offset] & 0x00FF0000) >> 16;
								addr_oct[2] = (ClusterStats[offset] & 0x0000FF00) >> 8;
								addr_oct[3] = (ClusterStats[offset] & 0x000000FF);
								addr = "     "  + Integer.toString(addr_oct[3]) + "." +
											Integer.toString(addr_oct[2]) + "." +
											Integer.toString(addr_oct[1]) + "." +
											Integer.toString(addr_oct[0]);
								// Role codes 0, 1 and 2 map to Off Line, Active and Standby; any
								// other value shows as Unknown.
								switch(ClusterStats[offset+1])
								{
									case 0:
										role = "                Off Line";
										break;
									case 1:
										role = "                 Active";
										break;
									case 2:
										role = "                Standby";
										break;
									default:
										role = "                Unknown";
										break;
								}
								// State codes 0 to 3 map to Down, Joining, Up and Leaving; any
								// other value shows as Unknown.
								switch(ClusterStats[offset+2])
								{
									case 0:
										state = "            ServerDown";
										break;
									case 1:
										state = "           ServerJoining";
										break;
									case 2:
										state = "             ServerUp";
										break;
									case 3:
										state = "           ServerLeaving";
										break;
									default:
										state = "                Unknown";
										break;
								}
								addRowToClusterMap(addr, role, state);  
								index++;
								// Each server entry takes three ints: address, role code and state
								// code.
								offset = offset + 3;
							}
							
							// Clear the service lists
							m_FserviceList.deleteAllRows();
							m_RserviceList.deleteAllRows();
							m_TserviceList.deleteAllRows();

							// write the F_service list to m_FserviceList
							if(ClusterStats[4] > 0) {
								index = 0;
								while (index < ClusterStats[4]) {
									addr_oct[0] = (ClusterStats[offset] & 0xFF000000) >> 24 & 0xFF;
									addr_oct[1] = (ClusterStats[offset] & 0x00FF0000) >> 16;
									addr_oct[2] = (ClusterStats[offset] & 0x0000FF00) >> 8;
									addr_oct[3] = (ClusterStats[offset] & 0x000000FF);
									addr = "     "  + Integer.toString(addr_oct[3]) + "." +
												Integer.toString(addr_oct[2]) + "." +
												Integer.toString(addr_oct[1]) + "." +
												Integer.toString(addr_oct[0]);
									// Each service entry is an address int followed by a port int,
									// hence the step of two below.
									port = Integer.toString(ClusterStats[offset+1]);
									addRowToFserviceList(addr, port);  
									index++;
									offset = offset + 2;
								}
							}
							
							// write the R_service list to m_RserviceList
							if(ClusterStats[5] > 0) {
								index = 0;
								while (index < ClusterStats[5]) {
									addr_oct[0] = (ClusterStats[offset] & 0xFF000000) >> 24 & 0xFF;
									addr_oct[1] = (ClusterStats[offset] & 0x00FF0000) >> 16;
									addr_oct[2] = (ClusterStats[offset] & 0x0000FF00) >> 8;
									addr_oct[3] = (ClusterStats[offset] & 0x000000FF);
									addr = "     "  + Integer.toString(addr_oct[3]) + "." +
												Integer.toString(addr_oct[2]) + "." +
												Integer.toString(addr_oct[1]) + "." +
												Integer.toString(addr_oct[0]);
									port = Integer.toString(ClusterStats[offset+1]);
									addRowToRserviceList(addr, port);  
									index++;
									offset = offset + 2;
								}
							}
							
							// write the T_service list to m_TserviceList
							if(ClusterStats[6] > 0) {
								index = 0;
								while (index < ClusterStats[6]) {
									addr_oct[0] = (ClusterStats[offset] & 0xFF000000) >> 24 & 0xFF;
									addr_oct[1] = (ClusterStats[offset] & 0x00FF0000) >> 16;
									addr_oct[2] = (ClusterStats[offset] & 0x0000FF00) >> 8;
									addr_oct[3] = (ClusterStats[offset] & 0x000000FF);
									addr = "     "  + Integer.toString(addr_oct[3]) + "." +
												Integer.toString(addr_oct[2]) + "." +
												Integer.toString(addr_oct[1]) + "." +
												Integer.toString(addr_oct[0]);
									port = Integer.toString(ClusterStats[offset+1]);
									addRowToTserviceList(addr, port);  
									index++;
									offset = offset + 2;
								}
							}
						} else {
							// The uptime and server-count labels were already updated before the
							// length check; only the map and service grids are affected.
							System.err.println("ClusterStats: invalid ret array");
						}
					} else {
						System.err.println("ClusterStats: insufficient ret array");
					}
				}
			}
			// The repaint runs while the cache lock is still held. getGraphics returns null when
			// the panel cannot be drawn, so dispose is only called on a real context.
			super.show();
			Graphics g = getGraphics();
			paintComponents( g );
			if (g != null)
				g.dispose();
			
			} finally {
				// Running unlock in finally releases the lock even when the body throws, for
				// example on a failed cast.
				rgTRV = m_cache.unlock();
			}
			

			// Reached only when locking, reading and unlocking all complete without an exception.
			m_bSettingsHaveBeenRead = true;
		} catch (LockException e) {
			
		}
	}
	
	void addRowToClusterMap( String addr, String role, String state ) {
		Component[] 		rgComponent = new Component[3];
				
		// Each row is given its own component array; the map grid's three cells are all sized 150
		// by 24, the third by its later setSize.
		rgComponent[0] = new TableGridTextField( addr);
		rgComponent[0].setSize(150,24);
		rgComponent[1] = new TableGridTextField( role );
		rgComponent[1].setSize(150,24);
		rgComponent[2] = new TableGridTextField( state );
		rgComponent[2].setSize(100,20);
		rgComponent[2].setSize(150,24);
		
		m_ClusterMapList.addRow( rgComponent );
	}
	
	void addRowToFserviceList( String addr, String port ) {
		Component[] 		rgComponent = new Component[2];
				
		rgComponent[0] = new TableGridTextField( addr);
		rgComponent[0].setSize(96,24);
		// Service rows put the port in a TableGridIPPortField, and the address in a plain text
		// field.
		rgComponent[1] = new TableGridIPPortField( port );
		rgComponent[1].setSize(48,24);
		
		m_FserviceList.addRow( rgComponent );
	}
	
	void addRowToRserviceList( String addr, String port ) {
		Component[] 		rgComponent = new Component[2];
				
		rgComponent[0] = new TableGridTextField( addr);
		rgComponent[0].setSize(96,24);
		rgComponent[1] = new TableGridIPPortField( port );
		rgComponent[1].setSize(48,24);
		
		m_RserviceList.addRow( rgComponent );
	}
	
	void addRowToTserviceList( String addr, String port ) {
		Component[] 		rgComponent = new Component[2];
				
		rgComponent[0] = new TableGridTextField( addr);
		rgComponent[0].setSize(96,24);
		rgComponent[1] = new TableGridIPPortField( port );
		rgComponent[1].setSize(48,24);
		
		m_TserviceList.addRow( rgComponent );
	}
	

	
	// stops the refresh timer once the settings have been read
	public void commitSettings() {
		
		// Until readSettings has completed once, hiding the panel stops nothing.
		if ( !m_bSettingsHaveBeenRead )
			return;
			
		if ( m_timer != null ) {
			m_timer.stop();
			// Clearing the field lets the next show create and start a new timer.
			m_timer = null;
		}
	}
}

package com.novell.appliance.client;

import com.other.gmtclock.GMTcontrol;
import com.other.gmtclock.WorldMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * @(#)TimeZone.java
 * This is a public class TimeZone which provides a user interface
 * for setting the timezone.
 */

public class TimeZone extends Panel implements ItemSelectable
{
	private Dimension dim;
	private int borderW=5;
	private int borderH=5;

	private Panel mainPanel;

	private Image worldMapImage;

	private WorldMap map;

	private MediaTracker tracker;

	private GMTcontrol control;

	// data associated with timezone selection
	private double m_zone=0.0;
	private String m_zoneAbbrev="";
	private String m_zoneDSAbbrev="";				// ex: 'CDT' for Central Daylight Time
	private String m_zoneDSSMonth="";				// start of daylight savings time
	private String m_zoneDSSDay="";
	private String m_zoneDSSWhich="";				// 1st, 2nd, etc
	private String m_zoneDSSHour="";
	private String m_zoneDSEMonth="";				// end of daylight savings time
	private String m_zoneDSEDay="";
	private String m_zoneDSEWhich="";
	private String m_zoneDSEHour="";

	private Vector vectorItemListener;

	private boolean debug=false;

    /**
	 * Get the timezone currently selected
     * @return timezone selected
     */
	public double getZone(){
		if (debug){ System.out.println("in TimeZone.getZone()"); }

		return( m_zone );
	}

    /**
     * get the current timezone abbreviation for this timezone
	 * @return the abbreviation for the selected timezone
     */
	public String getZoneAbbrev(){
		if (debug){ System.out.println("in TimeZone.getZoneAbbrev()"); }

		return( m_zoneAbbrev );
	}

    /**
     * get the current timezone abbreviation for daylight savings time
	 * @param bGetDefault	true: get default abbrev. if none exist
     * @return	abbreviation for daylight savings time
     */
	public String getZoneDSAbbrev( boolean bGetDefault ){
		if (debug){ System.out.println("in TimeZone.getZoneDSAbbrev("+bGetDefault+")"); }

		String	sDSAbbrev = getZoneDSAbbrev();

		// if no abbreviation is returned, try to get a default
		// abbreviation. if none exists, make up something
		// by appending a 'D'
		if( bGetDefault && sDSAbbrev.length() < 1 ){
			// Fallback order: stored daylight abbreviation, then the control's first one for
			// m_zone, then the standard abbreviation plus "D", so "CST" becomes "CSTD".
			sDSAbbrev = control.getFirstDSZone(m_zone);

			if( sDSAbbrev.length() < 1 ) {
				sDSAbbrev = getZoneAbbrev() + "D";
			}
		}

		return( sDSAbbrev );
	}

    /**
     * get the current timezone abbreviation for daylight savings time
	 * doesn't check for a default value.
     * @return	abbreviation for daylight savings time
     */
	public String getZoneDSAbbrev(){
		if (debug){ System.out.println("in TimeZone.getZoneDSAbbrev()"); }

		return( m_zoneDSAbbrev );
	}

    /**
	 * get the daylight savings start time: Month
     * @return	start Month
     */
	public String getZoneDSSMonth(){
		if (debug){ System.out.println("in TimeZone.getZoneDSSMonth()"); }

		return( m_zoneDSSMonth );
	}

	/**
	 * get the daylight savings start time: Day
	 * @return	start day (Mon, Tue etc)
	 */
	public String getZoneDSSDay(){
		if (debug){ System.out.println("in TimeZone.getZoneDSSDay()"); }

		return( m_zoneDSSDay );
	}

	/**
	 * get the daylight savings start time: Which 1st, 2nd...
	 * @return	which week
	 */
	public String getZoneDSSWhich(){
		if (debug){ System.out.println("in TimeZone.getZoneDSSWhich()"); }

		return( m_zoneDSSWhich );
	}

	/**
	 * get the daylight savings start time: Hour
	 * @return	hour
	 */
	public String getZoneDSSHour(){
		if (debug){ System.out.println("in TimeZone.getZoneDSSHour()"); }

		return( m_zoneDSSHour );
	}

	/**
	 * get the daylight savings end time: Month
	 * @return	end Month
	 */
	public String getZoneDSEMonth(){
		if (debug){ System.out.println("in TimeZone.getZoneDSEMonth()"); }

		return( m_zoneDSEMonth );
	}

	/**
	 * get the daylight savings end time: Day
	 * @return end day (Mon, Tue etc)
	 */
	public String getZoneDSEDay(){
		if (debug){ System.out.println("in TimeZone.getZoneDSEDay()"); }

		return( m_zoneDSEDay );
	}

	/**
	 * get the daylight savings end time: Which 1st, 2nd...
	 * @return which week
	 */
	public String getZoneDSEWhich(){
		if (debug){ System.out.println("in TimeZone.getZoneDSEWhich()"); }

		return( m_zoneDSEWhich );
	}

	/**
	 * get the daylight savings end time: Hour
	 * @return hour
	 */
	public String getZoneDSEHour(){
		if (debug){ System.out.println("in TimeZone.getZoneDSEHour()"); }

		return( m_zoneDSEHour );
	}

	/**
	 * set the offset to GMT for the world map
	 * @param offset	GMT offset
	 */
	public void setZone(double offset, String sName, String sDSName ){
		if (debug){ System.out.println("in TimeZone.setZone("+offset+","+sName+","+ sDSName+")"); }

		m_zone = offset;
		// The offset must be stored first, because the two-argument overload reads m_zone.
		setZone(sName, sDSName);
	}

	/**
	 * Set the timezone to the the offset value given.
	 */
	public void setZone( String sName, String sDSName ) {
		if (debug){ System.out.println("in TimeZone.setZone("+sName+","+sDSName+")"); }

		// set the clock to the newly passed in offset
		control.setGMTzone( m_zone, sName, sDSName );

		// had to make sure the map and the clock face both
		// get set like they should when setting the timezone
		// from here
		if (sName.equalsIgnoreCase("NOTSET"))
		{
			map.setGMTzone( m_zone, "NOTSET" );
		} else {
			map.setGMTzone( m_zone );
		}
	}

    /**
     * set the timezone to the offset selected using the parameter selection
     * @param useDSTime true-> use daylight savings
     */
	public void setZone( boolean useDSTime ){
		if (debug){ System.out.println("in TimeZone.setZone("+useDSTime+")"); }

		control.setGMTzone( m_zone, useDSTime );
		map.setGMTzone( m_zone );
	}

	/**
	 * store the last values for the timezone fields
	 */
	public void storeLastValues() {
		if (debug){ System.out.println("in TimeZone.storeLastValues()"); }

		control.storeLastValues();
	}

	/**
	 * clear the last values for the timezone fields
	 */
	public void clearLastValues() {
		if (debug){ System.out.println("in TimeZone.clearLastValues()"); }

		control.clearLastValues();
	}

    /**
	  * load a world map image from a gif file
	  */
	private void loadImages(){
		if (debug){ System.out.println("in TimeZone.loadImages()"); }

		// image loading code
		tracker = new MediaTracker(this);

		try
		{
			worldMapImage = ApplianceConfig.getResourceImage("world.gif");
		}
		catch (Exception e)
		{
			System.err.println("Exception loading map image "+e);
		}

		// Registered under ID 0, the ID the constructor waits on before initializing the map.
		tracker.addImage(worldMapImage, 0);
	}

    /**
     * initialize our map and clock face.
     */
	private void initPanels(){
		if (debug){ System.out.println("in TimeZone.initPanels()"); }

		// Map and clock width is the panel width minus the border on both sides: 400 gives 390.
		int width = dim.width-(borderW*2);

		mainPanel = new Panel();
		mainPanel.setLayout(new BorderLayout());

		// create the components
		map = new WorldMap(width);

		// load the zone file
		Properties zones;

		try
		{
			zones = ApplianceConfig.getResourceProperties("timezones.properties");
			control = new GMTcontrol(zones,width);
		}
		catch (Exception e)
		{
			System.err.println("Exception loading data "+e);
		}

		// put together a panel to use for both the clock and map
		mainPanel.add("North", control);
		mainPanel.add("Center", map);
	}

    /**
     * initialize our map graphics
	 */
	public TimeZone(){
		if (debug){ System.out.println("in TimeZone.TimeZone()"); }

		// Order matters. The size is read before initPanels uses it, and the image is queued
		// before the wait below.
		dim = getSize();
		setBackground(Color.lightGray);

		setLayout(new BorderLayout());

		loadImages();
		initPanels();

		add("Center", mainPanel);

		// wait here for the worldMapImage to load
		try{
			// Blocks the constructor until the map image has loaded, because initializeMap needs
			// it.
			tracker.waitForID(0);
		}
		catch (InterruptedException e){
			return;
		}

		// The map is initialized once. The clock is then set to the map's zone with the stored
		// abbreviations, which are still empty at this point.
		if (!map.isInitialized()){
			map.initializeMap( worldMapImage );
			control.setGMTzone(map.getGMTzone(), m_zoneAbbrev, m_zoneDSAbbrev);
		}

		vectorItemListener = new Vector();
	}

    /**
     * update the current values of the fields to match the clock face selections
	 */
	public void updateFields(){
		if (debug){ System.out.println("in TimeZone.updateFields()"); }

		// Fields are copied from the clock control, so call this after the control has changed.
		m_zoneAbbrev = control.getZoneAbbrev();
		m_zoneDSAbbrev = control.getZoneDSAbbrev();

		m_zoneDSSMonth = control.getZoneDSSMonth();
		m_zoneDSSDay = control.getZoneDSSDay();
		m_zoneDSSWhich = control.getZoneDSSWhich();
		m_zoneDSSHour = control.getZoneDSSHour();

		m_zoneDSEMonth = control.getZoneDSEMonth();
		m_zoneDSEDay = control.getZoneDSEDay();
		m_zoneDSEWhich = control.getZoneDSEWhich();
		m_zoneDSEHour = control.getZoneDSEHour();

		// The event always reports this panel as SELECTED; listeners read the values through the
		// getters.
		walkItemListeners(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
	}

    /**
     * handle an event coming from a clock offset pick or map clicking.
	 * @param event
	 */
	public boolean handleEvent(Event event){
		// handle the changing of a value; event.key holds the offset in minutes.
		if((event.target.equals(this))){
			// ID 10 moves the clock and ID 20 moves the map, so the side not shown the change is
			// brought into line. Dividing by 60.0 keeps half-hour offsets: 330 gives 5.5, where
			// integer division would give 5.
			if (event.id==10)
			{
				// move the clock to the new offset
				control.setGMTzone(event.key/60.0, true);
				m_zone = event.key/60.0;
				updateFields();
				return(true);
			}
			if (event.id==20)
			{
				// move the map to the new offset
				map.setGMTzone(event.key/60.0);
				m_zone = event.key/60.0;
				updateFields();
				return(true);
			}
		}

		// Unhandled events return false so AWT passes them on to the container.
		return (false);
	}

	public void walkItemListeners( ItemEvent event ) {

		Enumeration e = vectorItemListener.elements();

		if ( e != null )
		{
			while ( e.hasMoreElements() )
			{
				// Listeners run on the caller's thread in registration order.
				ItemListener item = (ItemListener) e.nextElement();

				item.itemStateChanged( event );
			}
		}
	}

	public synchronized void addItemListener ( ItemListener item ) {

		vectorItemListener.addElement( item );
	}

	public void removeItemListener( ItemListener item ) {

		vectorItemListener.removeElement( item );
	}

	public Object[] getSelectedObjects() {

		Object[] selected = new Object[1];
		// Exactly one selected object: the current offset as a Double.
		selected[0] = new Double ( getZone() );

		return ( selected );
	}
}

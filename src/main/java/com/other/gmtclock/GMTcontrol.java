/*
 * Shows a drop-down of time zones loaded from the properties by zoneList and keeps the details of
 * the chosen zone: its offset, abbreviations and daylight-saving start and end fields. When the
 * user picks an entry, action copies that entry's data into the fields and posts the offset in
 * minutes as an event with id 20 aimed at the grandparent container. Callers can also select an
 * entry by offset, or by offset plus both abbreviations; those paths update the fields but post no
 * event. Entry 0 is never taken as a zone; picking it restores the remembered lastIndex and
 * resends lastZone.
 */
package com.other.gmtclock;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.util.Properties;

public class GMTcontrol extends Panel
{
    // INSTANCE VARIABLES
    private int prefH = 20;
    /**
     * Width comes from the constructor, while the height stays at prefH (20) in getPreferredSize.
     */
    private int prefW;

    private zoneList zones;
    /**
     * The selected item's text of this Choice is the key passed to every zones getter in setInfo.
     */
    private Choice list;

    /**
     * This field and the strings below are written only by setInfo, so until the first selection
     * GMTzone is 0.0 and every string is empty.
     */
    private double GMTzone;
    private String zoneAbbrev   = ""; 
    private String zoneDSAbbrev = ""; 
    private String zoneDSSMonth = "";
    private String zoneDSSDay   = "";
    private String zoneDSSWhich = "";
    private String zoneDSSHour  = "";
    private String zoneDSEMonth = "";
    private String zoneDSEDay   = "";
    private String zoneDSEWhich = "";
    private String zoneDSEHour  = "";

    /**
     * A lastIndex of 0 means nothing is remembered, and action then ignores a pick of entry 0.
     */
    public int lastIndex;
    public double lastZone;

    // DEBUG FLAG
    private boolean debug = false;

    //////////////////////////////////////////////////////////////////////
    public GMTcontrol (Properties props, int w)
    {
        if (debug) System.out.println("in GMTcontrol.GMTcontrol(" + props + "," + w + ")");
        prefW = w;
        setBackground(Color.white);
        
        // INITALIZE AND LOAD ZONE LIST
        zones = new zoneList (props);
        // The list must be loaded before initControls, because setItems and findFirst there read
        // it.
        zones.loadZoneList();

        initControls();
    }

    //////////////////////////////////////////////////////////////////////
    public String getFirstDSZone (double zone)
    {
        if (debug) System.out.println("in GMTcontrol.getFirstDSZone(" + zone + ")");
        // The index from findFirst is used directly as a Choice index, so the items must keep the
        // order setItems gave them; -1 means no match and yields an empty string.
        int tmp = zones.findFirst(zone, true);
        if (tmp == -1) {
            return "";
        }
        String sel = list.getItem(tmp);
        return zones.getzoneDSAbbrev(sel);
    }

    //////////////////////////////////////////////////////////////////////
    public boolean setGMTzone (double zone, boolean useDSTime)
    {
        if (debug) System.out.println("in GMTcontrol.setGMTzone(" + zone + "," + useDSTime + ")");
        // On a match the entry is selected and setInfo refreshes the cached fields; only action
        // posts an event, so none is sent here.
        int tmp = zones.findFirst(zone, useDSTime);
        if (tmp == -1) {
            return false;
        }
        list.select(tmp);
        setInfo();

        return true;
    }

    //////////////////////////////////////////////////////////////////////
    // SELECT THE FIRST ENTRY MATCHING THE ZONE AND BOTH ABBREVIATIONS
    //////////////////////////////////////////////////////////////////////
    public boolean setGMTzone(double zone, String sName, String sDSName) 
    {
        if (debug) System.out.println("in GMTcontrol.setGMTzone(" + zone + "," + sName + "," + sDSName + ")");
        // Same as above, but the match must also agree on both abbreviation strings.
        int tmp = zones.findFirst(zone, sName, sDSName);
        if (tmp == -1) {
            return false;
        }
        list.select(tmp);
        setInfo();

        return true;
    }
    //////////////////////////////////////////////////////////////////////
    // SEND THE ZONE (IN MINUTES) TO THE ENCLOSING APPLET AS AN EVENT
    //////////////////////////////////////////////////////////////////////
    public void sendGMTtoApplet (double zone)
    {
        if (debug) System.out.println("in GMTcontrol.sendGMTtoApplet(" + zone + ")");
        // Arguments are target, time, id, x, y, key and modifiers; the key carries the offset in
        // minutes, truncated by the cast, so 5.5 becomes 330 and -3.5 becomes -210.
        Event tmp = new Event (getParent().getParent(), 0L, 20, 0, 0, (int)(zone * 60.0), 0);
        postEvent(tmp);
    }

    //////////////////////////////////////////////////////////////////////
    // use layout manager to manage data collection area
    //////////////////////////////////////////////////////////////////////
    public void initControls() 
    {
        if (debug) System.out.println("in GMTcontrol.initControls()");
        setLayout (new BorderLayout());

        list = new Choice();
        // Items must be added before the lookup below so that any index it returns exists in the
        // Choice.
        zones.setItems(list);
        add ("Center", list);
        
        // At this point GMTzone is 0.0 and both abbreviations are empty, so the lookup uses those
        // defaults; if nothing matches, entry 0 is shown. setInfo is not called, so the fields
        // keep their defaults.
        int tmp = zones.findFirst(GMTzone, zoneAbbrev, zoneDSAbbrev);
        if (tmp == -1) {
            list.select(0);
        }
        else {
            list.select(tmp);
        }
    }
    //////////////////////////////////////////////////////////////////////
    public Dimension getPreferredSize()
    {
        return new Dimension (prefW, prefH);
    }
    //////////////////////////////////////////////////////////////////////
    public void setInfo()
    {
        if (debug) System.out.println("in GMTcontrol.setInfo()");
        String sel = list.getSelectedItem();
        GMTzone         = zones.getGMTzone(sel);
        zoneAbbrev      = zones.getzoneAbbrev(sel);
        zoneDSAbbrev    = zones.getzoneDSAbbrev(sel);
        zoneDSSMonth    = zones.getzoneDSSMonth(sel);
        zoneDSSDay      = zones.getzoneDSSDay(sel);
        zoneDSSWhich    = zones.getzoneDSSWhich(sel);
        zoneDSSHour     = zones.getzoneDSSHour(sel);
        zoneDSEMonth    = zones.getzoneDSEMonth(sel);
        zoneDSEDay      = zones.getzoneDSEDay(sel);
        zoneDSEWhich    = zones.getzoneDSEWhich(sel);
        zoneDSEHour     = zones.getzoneDSEHour(sel);
    }
    //////////////////////////////////////////////////////////////////////
    public boolean action (Event evt, Object arg) 
    {
        int index = list.getSelectedIndex();
        String selection = (String) arg;
        // Any index above 0 is taken as a real zone.
        if (index > 0) {
            // valid zone selected - store it as the last good selection
            setInfo();
            // setInfo runs first so that GMTzone holds the new entry's offset before it is sent
            // and stored.
            sendGMTtoApplet(GMTzone);
            // Records the index and offset so that a later pick of entry 0 can restore them.
            storeLastValues();
            lastIndex = index;
        }
        else {
            // first entry selected - reset to last good index
            if (lastIndex != 0) {
                list.select(lastIndex);
                // setInfo() isn't called here, so the DS vars are kept -
                // only the last zone is sent again
                sendGMTtoApplet(lastZone);
            }
        }
        // Returning true in the AWT 1.0 event model marks the event as handled, so it is not
        // passed on to the parent.
        return true;
    }
    //////////////////////////////////////////////////////////////////////
    public void storeLastValues()
    {
        if (debug) System.out.println("in GMTcontrol.storeLastValues()");
        // Reads the Choice's current index, so it must run after the selection has changed.
        lastIndex = list.getSelectedIndex();
        lastZone = GMTzone;
    }
       
    //////////////////////////////////////////////////////////////////////
    public void clearLastValues()
    {
        if (debug) System.out.println("in GMTcontrol.clearLastValues()");
        // After this, a pick of entry 0 restores nothing until a real zone is chosen again.
        lastIndex = 0;   
        lastZone = 0.0;
    }
       
    //////////////////////////////////////////////////////////////////////
    public String getZoneAbbrev()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneAbbrev()");
        // All of these getters return the values from the latest setInfo, and empty strings before
        // it has run.
        return zoneAbbrev;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSAbbrev()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSAbbrev()");
        return zoneDSAbbrev;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSSMonth()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSSMonth()");
        return zoneDSSMonth;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSSDay()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSSDay()");
        return zoneDSSDay;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSSWhich()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSSWhich()");
        return zoneDSSWhich;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSSHour()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSSHour()");
        return zoneDSSHour;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSEMonth()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSEMonth()");
        return zoneDSEMonth;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSEDay()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSEDay()");
        return zoneDSEDay;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSEWhich()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSEWhich()");
        return zoneDSEWhich;
    }
    //////////////////////////////////////////////////////////////////////
    public String getZoneDSEHour()
    {
        if (debug) System.out.println("in GMTcontrol.getZoneDSEHour()");
        return zoneDSEHour;
    }

}

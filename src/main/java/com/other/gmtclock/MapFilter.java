package com.other.gmtclock;

import java.awt.image.RGBImageFilter;

///////////////////////////////////////////////////////////////////////////////
//
// MAIN FILTER FOR WorldMap.java
//
// CHANGE THE POINTS WITH DEFINED COLORS TO OTHER COLORS SO THE MAP HIGHLIGHTS
// THE SELECTED REGION ONLY OR ALL REGIONS
//
///////////////////////////////////////////////////////////////////////////////

public class MapFilter extends RGBImageFilter 
{
    // default color values
    private int defaultG;
    /**
     * All colors here are whole opaque ARGB pixels that filterRGB returns as they are. Pure black,
     * 0xff000000, passes isBlue, so it also becomes defaultB or highlightB.
     */
    private int defaultB;

    // highlight color values
    private int highlightG;
    private int highlightB;

    // zone color values
    private int zoneG;
    /**
     * These include alpha 0xff, so only fully opaque pixels compare equal to the zone code in
     * filterRGB.
     */
    private int zoneB;

    // highlight flags
    private boolean highAll = false;
    private boolean highGMTzone = false;

    private double GMTzone;

    // DEBUG FLAG
    private boolean debug = false;

    ///////////////////////////////////////////////////////////////////////////
    public MapFilter (int defG, int defB, int highG, int highB)
    {
        if (debug) System.out.println("in MapFilter.MapFilter(...)");

        setDefaultColors(defG, defB);
        setHighlightColors(highG, highB);
       
        // Lets the palette of an indexed image be filtered instead of each pixel; this holds only
        // because filterRGB ignores x and y.
        canFilterIndexColorModel = true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // INPUT:  G, B   default green, blue colors
    ///////////////////////////////////////////////////////////////////////////
    public void setDefaultColors (int G, int B)
    {
        if (debug) System.out.println("in MapFilter.setDefaultColors(" + G + "," + B + ")");
        defaultG = G;
        defaultB = B;
    }

    ///////////////////////////////////////////////////////////////////////////
    // INPUT:  G, B   highlight green, blue colors
    ///////////////////////////////////////////////////////////////////////////
    public void setHighlightColors (int G, int B)
    {
        if (debug) System.out.println("in MapFilter.setHighlightColors(" + G + "," + B + ")");
        highlightG = G;
        highlightB = B;
    }

    ///////////////////////////////////////////////////////////////////////////
    // SET FLAG TO HIGHLIGHT THE ENTIRE MAP
    ///////////////////////////////////////////////////////////////////////////
    public void highlightAll()
    {
        if (debug) System.out.println("in MapFilter.highlightAll()");
        highAll = true;
        highGMTzone = false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // SET FLAG TO HIGHLIGHTING NOTHING
    ///////////////////////////////////////////////////////////////////////////
    public void highlightNone()
    {
        if (debug) System.out.println("in MapFilter.highlightNone()");
        highAll = false;
        highGMTzone = false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // INPUT:  zone   the GMT zone to highlight
    ///////////////////////////////////////////////////////////////////////////
    public void highlightGMTzone (double zone)
    {
        if (debug) System.out.println("in MapFilter.highlightGMTzone(" + zone + ")");
        highAll = false;
        // These methods never set highAll and highGMTzone together; filterRGB checks highAll first
        // in any case.
        highGMTzone = true;

        // set GMTzone and appropriate color values
        // blues and greens use the same value, only shifted into a
        // different octet

        // make sure this zone is within the acceptable range - if not, load UTC
        if ((zone >= -12.0) && (zone <= 12.0)){
            // The range keeps 154 - 8*zone within 58..250, one byte. Worked: -7 gives 210, +5.5
            // gives 110, and a zone off the 1/8-hour grid is truncated.
            GMTzone = zone;
        }
        else {
            // Zones outside -12..12 highlight UTC, code 154.
            GMTzone = 0;
        }

        // -12 is 250, +12 is 58
        int tmp = (int)(154 - (8 * GMTzone));
        // blues
        zoneB = 0xff000000 + tmp;
        // greens
        zoneG = 0xff000000 + (tmp << 8);
    }

    ///////////////////////////////////////////////////////////////////////////
    // INPUT:  RGB  pixel value
    // RETURNS: <true> if the RGB pixel is blue
    ///////////////////////////////////////////////////////////////////////////
    protected boolean isBlue (int rgb)
    {
        // blue has 0s for red and green, so only a pixel with nothing
        // but alpha and blue will pass this test
        if ((rgb & 0xff0000ff) == rgb)
            return true;
        else
            return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // INPUT:  RGB  pixel value
    // RETURNS: <true> if the RGB pixel is green
    ///////////////////////////////////////////////////////////////////////////
    protected boolean isGreen (int rgb)
    {
        // green has 0s for blue and red, so only a pixel with nothing
        // but alpha and green will pass this test
        if ((rgb & 0xff00ff00) == rgb)
            return true;
        else
            return false;
    }

    //////////////////////////////////////////////////////////////////////
    // MAP THE INPUT RGB VALUES TO OUTPUT RGB VALUES
    // 
    // INPUT:  x,y       x,y coordinates of RGB value
    //         RGB       integer containing RGB values
    //////////////////////////////////////////////////////////////////////
    public int filterRGB (int x, int y, int rgb) 
    {

        // if this is a blue pixel, return the color value associated with
        // whether we're highlighting all regions, this zone, or not
        if (isBlue(rgb))
            if (highAll || (highGMTzone && (zoneB == rgb)))
                return highlightB;
            else
                return defaultB;

        // if this is a green pixel, return the color value associated with
        // whether we're highlighting all regions, this zone, or not
        else if (isGreen(rgb))
            if (highAll || (highGMTzone && (zoneG == rgb)))
                return highlightG;
            else
                return defaultG;
        
        // if it's not blue or green, leave it unchanged
        else
            return rgb;
    }
}

package com.other.gmtclock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.FilteredImageSource;

///////////////////////////////////////////////////////////////////////////////
//
// DRAW MAP BASED ON THE WORLD MAP IMAGE
//
///////////////////////////////////////////////////////////////////////////////
public class WorldMap extends Panel
{

    // INSTANCE VARIABLES
    private String message = "Loading time information. Please wait.";

    // initial zone
    private double GMTzone = -7;
    // image variables
    private Image worldImage;
    private Image tmpImage;
    private MemImage memImage;
    private MapFilter GMTfilter;

    // constants
    private int prefW;
    /**
     * Image size in pixels. mouseDown reads imagePixels[y][x] clamped to these bounds, so the
     * loaded map must be at least 356x184.
     */
    private int w = 356;
    private int h = 184;
    private int borderW = 6;
    private int borderH = 6;
    /**
     * Display colors only. mouseDown reads zone codes from the unfiltered image, so these never
     * feed back into the lookup.
     */
    private int defB = 0xff000080;  // blue
    private int defG = 0xff008000;  // green
    private int highB = 0xff0000ff; // blue
    private int highG = 0xff00ff00; // green

    // DEBUG FLAG
    private boolean debug = false;

    ///////////////////////////////////////////////////////////////////////////
    // INPUT: width   preferred width of the panel
    ///////////////////////////////////////////////////////////////////////////
    public WorldMap (int width)
    {
        if (debug) System.out.println("in WorldMap.WorldMap(" + width + ")");
        prefW = width;
        // The default blue fills the panel around the centered map.
        setBackground(new Color(defB));
    }

    ///////////////////////////////////////////////////////////////////////////
    // SIZING ROUTINES
    ///////////////////////////////////////////////////////////////////////////
    public Dimension getMinimumSize()
    {
        // The 6 extra pixels leave 3 on each side at minimum size, clear of the 2-pixel frame
        // drawn in paint.
        return new Dimension (w + borderW, h + borderH);
    }

    ///////////////////////////////////////////////////////////////////////////
    public Dimension getPreferredSize()
    {
        return new Dimension (prefW, h + borderH);
    }

    ///////////////////////////////////////////////////////////////////////////
    // HAS THE WORLD MAP BEEN DRAWN YET??
    //
    // RETURNS:  <true> if tmpImage has been created
    ///////////////////////////////////////////////////////////////////////////
    public boolean isInitialized()
    {
        if (debug) System.out.println("in WorldMap.isInitialized()");
        // tmpImage is set only by initializeMap and the setGMTzone overloads.
        if (tmpImage != null)
            return true;
        else
            return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    public void initializeMap(Image world)
    {
        // Either setGMTzone overload dereferences GMTfilter and worldImage, so this must run
        // first. The first highlight is the initial GMTzone, -7.
        if (debug) System.out.println("in WorldMap.initializeMap(" + world + ")");

        // set the image
        worldImage = world;
        
        // create a memory-only image so we have access to the pixel data
        memImage = new MemImage(worldImage);

        // create the filter
        GMTfilter = new MapFilter (defG, defB, highG, highB);

        // highlight the current selection
        GMTfilter.highlightGMTzone(GMTzone);

        // create the filtered image
        tmpImage = createImage(new FilteredImageSource (worldImage.getSource(), GMTfilter));

        // redraw the image (to erase the loading message)
        repaint();        
    }

    ///////////////////////////////////////////////////////////////////////////
    // INPUT: zone  new GMT zone to send back to caller
    //
    // SEND GMT ZONE VALUE TO ENCLOSING APPLET BY GENERATING AN EVENT AND 
    // PASSING IT IN
    //
    // MAKE SURE TO convert to minutes
    ///////////////////////////////////////////////////////////////////////////
    public void sendGMTtoApplet (double zone)
    {
        if (debug) System.out.println("in WorldMap.sendGMTtoApplet(" + zone + ")");
        // Whole minutes in the key field, truncated: -7 becomes -420, 12 becomes 720. Id 10 tells
        // the map apart from the zone list, which posts 20.
        Event tmp = new Event (getParent().getParent(), 0L, 10, 0, 0, (int)(zone * 60.0), 0);
        postEvent(tmp);
    }

    ///////////////////////////////////////////////////////////////////////////
    // REACT TO THE MOUSE INPUT AND TELL THE CONTROLS WHERE TO JUMP TO
    ///////////////////////////////////////////////////////////////////////////
    public boolean mouseDown (Event evt, int x, int y)
    {
        // Stays 0, UTC, when the pixel has neither blue nor green.
        double zone = 0;

        // Clicks before initializeMap are ignored but still reported as handled.
        if (memImage == null)
            return true;

        // get pixel at given point
        // always adjust for map being loaded off central origin
        x = x - ((getSize().width - w)/2);
        y = y - ((getSize().height - h)/2);

        // adjust pixel location if outside map range
        if (x < 0)
            x = 0;
        // Clicks on the border or margin snap to the nearest edge pixel instead of indexing out of
        // range.
        if (x > (w-1))
            x = w - 1;
        if (y < 0)
            y = 0;
        if (y > (h-1))
            y = h - 1;

        // get appropriate pixel
        int col = memImage.imagePixels[y][x];

        // need just the blue or green part - a green value, if present,
        // wins over the blue one
        int B = 0x0000ff & col;
        // Inverts MapFilter's 154 - 8*zone: a value of 210 gives -7, 110 gives 5.5, 250 gives -12.
        int G = (0x00ff00 & col) >> 8;

        // adjust from MapFilter
        if (B > 0)
            zone = -(B - 154.0)/8.0;

        // adjust from MapFilter
        if (G > 0)
            zone = -(G - 154.0)/8.0;

        // return positive 12 if we're on the negative 12 line
        if (zone == -12.0)
            zone = 12;
           
        // The applet receives +12 for the dateline, while setGMTzone turns it back into -12 so the
        // filter's 250 code is highlighted.
        setGMTzone(zone);

        // tell the applet about the new zone
        sendGMTtoApplet(zone);

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    public double getGMTzone ()
    {
        if (debug) System.out.println("in WorldMap.getGMTzone()");
        return GMTzone;
    }
    ///////////////////////////////////////////////////////////////////////////
    public void setGMTzone (double zone)
    {
        // Either sign of the dateline is accepted; -12 is stored because the map codes it as 250.
        if (debug) System.out.println("in WorldMap.setGMTzone(" + zone + ")");
        // allow use of either -12 or +12
        GMTzone = ((zone == 12.0) ? -12.0 : zone);

        // modify the zone value to highlight the appropriate point
        // on the map
        GMTfilter.highlightGMTzone(GMTzone);

        // create the filtered image
        tmpImage = createImage(new FilteredImageSource (worldImage.getSource(), GMTfilter));

        // redraw
        repaint();
    }

    ///////////////////////////////////////////////////////////////////////////
    // pass in a dummy value, which isn't used
    ///////////////////////////////////////////////////////////////////////////
    public void setGMTzone (double zone, String notset)
    {
        // Both arguments are ignored. GMTzone keeps its previous value, so getGMTzone still
        // reports it after the highlight is cleared.
        if (debug) System.out.println("in WorldMap.setGMTzone(" + zone + "," + notset + ")");

        // make no highlights
        GMTfilter.highlightNone();

        // create the filtered image
        tmpImage = createImage(new FilteredImageSource (worldImage.getSource(), GMTfilter));

        // redraw
        repaint();
    }

    ///////////////////////////////////////////////////////////////////////////
    // SUPPRESSES Clear (filling with background) 
    ///////////////////////////////////////////////////////////////////////////
    public void update (Graphics g)
    {
        paint(g);
    }

    ///////////////////////////////////////////////////////////////////////////
    // RENDER THE MAP IMAGE - OR IF NOT AVAILABLE, THE WAITING MESSAGE
    ///////////////////////////////////////////////////////////////////////////
    public void paint (Graphics g)
    {
        // use the size to always center the image
        Dimension dim = getSize();

        // see if a filtered image is available
        if (tmpImage!=null) {

            // draw the image - center on the canvas
            g.drawImage(tmpImage, ((dim.width - w)/2), ((dim.height - h)/2), this);

        } else {

            // draw centered text
            g.setColor (Color.white);

            Font f = new Font ("Times", Font.PLAIN, 16);
            g.setFont(f);
            FontMetrics fm = g.getFontMetrics();

            int sw = fm.stringWidth(message);
            int sh = fm.getHeight();
            // y is the text baseline, so the message sits slightly above the vertical center.
            g.drawString(message, ((dim.width - sw)/2), ((dim.height - sh)/2));
        }
        g.setColor (Color.lightGray);
        // Two nested lowered rectangles form a 2-pixel frame on the panel edge.
        g.draw3DRect(0, 0, getSize().width - 1, getSize().height - 1, false);
        g.draw3DRect(1, 1, getSize().width - 3, getSize().height - 3, false);
    }
}

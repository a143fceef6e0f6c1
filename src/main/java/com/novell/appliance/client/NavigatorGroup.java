/*
 * Describes one navigator group: a range of indexes from first to last, a title, and a regular and
 * a selected image, each given by file name. The constructor loads both images through
 * ApplianceConfig.getImage under "resource/" and caches their sizes. The size getters re-read a
 * size that was cached as -1, which AWT reports while an image is still loading. The display flag
 * picks one of the DISPLAY_ constants and starts at DISPLAY_NOTHING.
 */
package com.novell.appliance.client;

import java.awt.Image;
import java.io.IOException;

public class NavigatorGroup
{
    private int m_iFirst;
    private int m_iLast;
    private String      m_sTitle;
    private String      m_sGIF;
    private String      m_sSelectedGIF;
    private Image       m_imgGIF;
    private Image       m_imgSelectedGIF;

    private int         m_iGIFHeight;
    private int         m_iGIFWidth;
    private int         m_iSelectedGIFHeight;
    private int         m_iSelectedGIFWidth;

    public final static int DISPLAY_NOTHING = 0;
    public final static int DISPLAY_REGULAR = 1;
    public final static int DISPLAY_SELECTED = 2;

    public NavigatorGroup(int first, int last, String title, String gif,
                   String sgif)
    {
        m_iFirst = first;
        m_iLast = last;
        m_sTitle = title;
        m_sGIF = gif;
        m_sSelectedGIF = sgif;

        // If the first load throws, the selected image is never attempted and both images stay
        // null; the error goes to stderr and construction still finishes.
        try {
            m_imgGIF  = ApplianceConfig.getImage("resource/" +
                                                            m_sGIF);
            m_imgSelectedGIF  = ApplianceConfig.getImage("resource/" +
                                                            m_sSelectedGIF);
        }
        catch (IOException e) {
            System.err.println("Error loading " + m_sTitle + " resource " + e);
        }
        // A missing image gets size 0, so the later -1 retry in the getters never touches a null
        // image; a loaded image may still report -1 here.
        m_iGIFHeight = m_imgGIF != null ? m_imgGIF.getHeight(null) : 0;
        m_iGIFWidth = m_imgGIF != null ? m_imgGIF.getWidth(null) : 0;
        m_iSelectedGIFHeight = m_imgSelectedGIF != null ? m_imgSelectedGIF.getHeight(null) : 0;
        m_iSelectedGIFWidth = m_imgSelectedGIF != null ? m_imgSelectedGIF.getWidth(null) : 0;
    }

    /**
     * Holds one of DISPLAY_NOTHING, DISPLAY_REGULAR or DISPLAY_SELECTED; setDisplayFlag stores any
     * int without checking it.
     */
    private int m_iDisplayFlag = 0;     // invisible/not displayed as default
    public int getDisplayFlag()
    {
        return m_iDisplayFlag;
    }
    public void setDisplayFlag(int flag)
    {
        m_iDisplayFlag = flag;
    }
    public int getFirst()
    {
        return m_iFirst;
    }
    public void setFirst(int first)
    {
        m_iFirst = first;
    }
    public int getLast()
    {
        return m_iLast;
    }
    public void setLast(int last)
    {
        m_iLast = last;
    }
    public String getTitle()
    {
        return m_sTitle;
    }
    public String getGIF()
    {
        return m_sGIF;
    }
    public String getSelectedGIF()
    {
        return m_sSelectedGIF;
    }
    public java.awt.Image getGIFImage()
    {
        return m_imgGIF;
    }
    public java.awt.Image getSelectedGIFImage()
    {
        return m_imgSelectedGIF;
    }
    public int getGIFHeight()
    {
        // -1 means the image size wasn't known yet when it was first asked
        if (m_iGIFHeight == -1)
        {
            m_iGIFHeight = m_imgGIF.getHeight(null);
        }
        return m_iGIFHeight;
    }
    public int getGIFWidth()
    {
        // Same lazy retry as the height: a -1 from construction is replaced by the image's current
        // width.
        if (m_iGIFWidth == -1)
        {
            m_iGIFWidth = m_imgGIF.getWidth(null);
        }
        return m_iGIFWidth;
    }
    public int getSelectedGIFHeight()
    {
        if (m_iSelectedGIFHeight == -1)
        {
            m_iSelectedGIFHeight = m_imgSelectedGIF.getHeight(null);
        }
        return m_iSelectedGIFHeight;
    }
    public int getSelectedGIFWidth()
    {
        if (m_iSelectedGIFWidth == -1)
        {
            m_iSelectedGIFWidth = m_imgSelectedGIF.getWidth(null);
        }
        return m_iSelectedGIFWidth;
    }
    /**
     * Leaves out the title and the display flag; only the range and the two file names appear.
     */
    public String toString()
    {
        String sReturn = "Navigator Group: First=" + m_iFirst +
                            " Last=" + m_iLast +
                            " GIF=" + m_sGIF +
                            " SelectedGIF=" + m_sSelectedGIF;
        return sReturn;
    }
}

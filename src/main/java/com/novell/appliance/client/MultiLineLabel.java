/*
 * Splits the text once, in the constructor, into the line list that the other two methods share.
 * getPreferredSize sizes the canvas from the widest line and the line count, and paint draws each
 * line from that same list in the current font.
 */
package com.novell.appliance.client;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label that shows its text on several lines, one per line break in the text, inside the given
 * margins.
 */
public class MultiLineLabel extends Canvas
{
    Vector m_lines = new Vector();
    int m_marginWidth;
    int m_marginHeight;

    public MultiLineLabel(String label)
    {
        this(label, 10, 10);
    }

    public MultiLineLabel(String label, int marginWidth, int marginHeight)
    {
        m_marginWidth = marginWidth;
        m_marginHeight = marginHeight;
        // A null or empty label gives no lines. Empty tokens are skipped, so "a\n\nb" gives two
        // lines, not three.
        StringTokenizer st = new StringTokenizer(label == null ? "" : label, "\n");
        while (st.hasMoreTokens())
            m_lines.addElement(st.nextToken());
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        int width = 0;
        for (int i = 0; i < m_lines.size(); i++)
            width = Math.max(width, fm.stringWidth((String) m_lines.elementAt(i)));
        // For example, two lines with the widest at 50 pixels, a font height of 15 and the default
        // margins give 70 by 50.
        return new Dimension(width + 2 * m_marginWidth, m_lines.size() * fm.getHeight() + 2 * m_marginHeight);
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics();
        // The first baseline is offset by the ascent so that the top of the text sits at the
        // margin.
        int y = m_marginHeight + fm.getAscent();
        for (int i = 0; i < m_lines.size(); i++, y += fm.getHeight())
            g.drawString((String) m_lines.elementAt(i), m_marginWidth, y);
    }
}

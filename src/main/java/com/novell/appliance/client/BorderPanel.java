package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * A panel with a one-pixel border (top-left and bottom-right colours) and padding inside it, as
 * ApplianceConfig's button panel uses it. The setters throw
 * PropertyVetoException as that caller expects; nothing vetoes here.
 */
public class BorderPanel extends Panel
{
    Color m_topLeft = Color.black;
    Color m_bottomRight = Color.black;
    int m_left, m_right, m_top, m_bottom;

    public void setBorderColors(Color topLeft, Color bottomRight) throws PropertyVetoException
    {
        m_topLeft = topLeft;
        m_bottomRight = bottomRight;
        repaint();
    }

    public void setPaddingLeft(int pad) throws PropertyVetoException
    {
        m_left = pad;
    }

    public void setPaddingRight(int pad) throws PropertyVetoException
    {
        m_right = pad;
    }

    public void setPaddingTop(int pad) throws PropertyVetoException
    {
        m_top = pad;
    }

    public void setPaddingBottom(int pad) throws PropertyVetoException
    {
        m_bottom = pad;
    }

    public Insets getInsets()
    {
        return new Insets(m_top + 1, m_left + 1, m_bottom + 1, m_right + 1);
    }

    public void paint(Graphics g)
    {
        int w = getSize().width - 1, h = getSize().height - 1;
        g.setColor(m_topLeft);
        g.drawLine(0, 0, w, 0);
        g.drawLine(0, 0, 0, h);
        g.setColor(m_bottomRight);
        g.drawLine(w, 0, w, h);
        g.drawLine(0, h, w, h);
        super.paint(g);
    }
}

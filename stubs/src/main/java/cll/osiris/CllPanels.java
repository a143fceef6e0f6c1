/*
 * Stand-in for the outside tabbed-panel library the client uses (cll.osiris.CllPanels), which no
 * registry serves: a row of folder tabs over a card stack of panels, with only the members the
 * client calls. The first panel is the open folder; a click on a tab opens its panel.
 */
package cll.osiris;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class CllPanels extends Panel
{
    Font m_font, m_fontBold;
    Vector m_titles = new Vector();
    Vector m_panels = new Vector();
    int m_selected = 0;
    Panel m_cards = new Panel();
    CardLayout m_cardLayout = new CardLayout();
    Tabs m_tabs = new Tabs();

    public CllPanels(Font font, Font fontBold, Color foreground, Color background, String title, Panel panel)
    {
        m_font = font;
        m_fontBold = fontBold;
        setLayout(new BorderLayout());
        setForeground(foreground);
        setBackground(background);
        m_cards.setLayout(m_cardLayout);
        add(m_tabs, BorderLayout.NORTH);
        add(m_cards, BorderLayout.CENTER);
        addFolder(title, panel);
    }

    public void addFolder(String title, Panel panel)
    {
        m_titles.addElement(title);
        m_panels.addElement(panel);
        m_cards.add(panel, String.valueOf(m_panels.size() - 1));
        m_tabs.repaint();
    }

    public Panel getSelectedPanel()
    {
        return (Panel) m_panels.elementAt(m_selected);
    }

    class Tabs extends Canvas
    {
        Tabs()
        {
            addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    for (int i = 0; i < m_titles.size(); i++)
                    {
                        int[] r = tabBounds(i);
                        if (e.getX() >= r[0] && e.getX() < r[0] + r[2] && e.getY() >= r[1] && e.getY() < r[1] + rowHeight())
                        {
                            m_selected = i;
                            m_cardLayout.show(m_cards, String.valueOf(i));
                            repaint();
                            return;
                        }
                    }
                }
            });
        }

        int rowHeight()
        {
            return getFontMetrics(m_fontBold).getHeight() + 6;
        }

        /**
         * x, y and width of tab i; tabs run left to right in rows as wide as the container.
         */
        int[] tabBounds(int index)
        {
            int width = Math.max(CllPanels.this.getSize().width, 100), x = 0, y = 0;
            for (int i = 0; ; i++)
            {
                int w = getFontMetrics(m_fontBold).stringWidth((String) m_titles.elementAt(i)) + 24;
                if (x > 0 && x + w > width)
                {
                    x = 0;
                    y += rowHeight();
                }
                if (i == index)
                    return new int[] { x, y, w };
                x += w;
            }
        }

        public Dimension getPreferredSize()
        {
            return new Dimension(100, tabBounds(m_titles.size() - 1)[1] + rowHeight() + 2);
        }

        public void paint(Graphics g)
        {
            int bottom = getSize().height - 1;
            g.setColor(CllPanels.this.getForeground());
            g.drawLine(0, bottom, getSize().width, bottom);
            for (int i = 0; i < m_titles.size(); i++)
            {
                int[] r = tabBounds(i);
                int h = rowHeight();
                g.setFont(i == m_selected ? m_fontBold : m_font);
                FontMetrics fm = g.getFontMetrics();
                g.setColor(i == m_selected ? getBackground() : getBackground().darker());
                g.fillRect(r[0], r[1] + 2, r[2], h - 2);
                g.setColor(CllPanels.this.getForeground());
                g.drawRect(r[0], r[1] + 2, r[2] - 1, h - 2);
                g.drawString((String) m_titles.elementAt(i), r[0] + 12, r[1] + 2 + (h - 2 + fm.getAscent() - fm.getDescent()) / 2);
            }
        }
    }
}

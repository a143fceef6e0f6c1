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
                    int x = 0;
                    for (int i = 0; i < m_titles.size(); i++)
                    {
                        x += tabWidth(i);
                        if (e.getX() < x)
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

        int tabWidth(int i)
        {
            return getFontMetrics(m_fontBold).stringWidth((String) m_titles.elementAt(i)) + 24;
        }

        public Dimension getPreferredSize()
        {
            return new Dimension(100, getFontMetrics(m_fontBold).getHeight() + 8);
        }

        public void paint(Graphics g)
        {
            int x = 0, h = getSize().height - 1;
            for (int i = 0; i < m_titles.size(); i++)
            {
                int w = tabWidth(i);
                g.setFont(i == m_selected ? m_fontBold : m_font);
                FontMetrics fm = g.getFontMetrics();
                g.setColor(CllPanels.this.getForeground());
                g.drawLine(x, h, x, 2);
                g.drawLine(x, 2, x + w - 1, 2);
                g.drawLine(x + w - 1, 2, x + w - 1, h);
                g.drawString((String) m_titles.elementAt(i), x + 12, 2 + (h - 2 + fm.getAscent() - fm.getDescent()) / 2);
                if (i != m_selected)
                    g.drawLine(x, h, x + w - 1, h);
                x += w;
            }
            g.drawLine(x, h, getSize().width, h);
        }
    }
}

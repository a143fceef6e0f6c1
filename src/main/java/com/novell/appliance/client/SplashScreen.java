/*
 * Shows an image panel with an optional line of text drawn below it; setText stores the text and
 * asks for a repaint, and paint draws it whenever it is non-empty.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

public class SplashScreen extends Panel {

    SplashScreen(String image) {
	setLayout(new FlowLayout());
	m_bPanel = new BitmapPanel(image);
	m_bPanel.setForeground(Color.black);
	m_bPanel.setBackground(Color.white);
	add( m_bPanel );
    }
	
    public void paint(Graphics g) {
	super.paint(g);
		
	if ((m_text != null) && (m_text.length() != 0)) {

	    FontMetrics fm = g.getFontMetrics();
	    Rectangle r = m_bPanel.getBounds();

	    // x is the panel's left edge plus 10; the baseline y is the panel height plus one font
	    // line height plus 10.
	    g.drawString( m_text, r.getLocation().x + 10,
			  r.height + fm.getHeight() + 10);
			
	}
    }

    public void setText(String s) {
	m_text = s;
	repaint();
    }
	
    private int  m_percentDone;
    private String m_text;
    private BitmapPanel m_bPanel;
}

/*
 * Loads a named image through ApplianceConfig when constructed and waits until it has loaded. It
 * then draws the image at the top-left corner, with an optional one-pixel outline. Its preferred,
 * minimum and maximum sizes all equal the image's dimensions, so layouts size the panel to the
 * bitmap.
 */
package com.novell.appliance.client;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.IOException;

public class BitmapPanel
    extends Panel
{
	Image	m_image;
	boolean m_border;

BitmapPanel( String image )
	{
	initialize( image, true );
	}

BitmapPanel( String image, boolean border )
	{
	initialize( image, border );
	}

private void initialize( String image, boolean border )
	{
	m_border = border;
	MediaTracker tracker = new MediaTracker(this);
	try
		{
		m_image   = ApplianceConfig.getImage(image);
		tracker.addImage(m_image, 0);
		}
	catch ( IOException e )
		{
		System.err.println("Error loading bitmap resource "+e);
		}
	// Blocking here makes getWidth and getHeight return real dimensions instead of -1 when layouts
	// query sizes.
	try { tracker.waitForAll(); } 
	catch ( InterruptedException e )
		{
		System.err.println("Error waiting for image to load");
		}
	}

public void update( Graphics g )
	{
	paint( g );
	}
	
public void paint( Graphics g )
	{
	Rectangle rect = bounds();
	g.drawImage( m_image, 0, 0, null );
	// drawRect spans width+1 pixels, so a 100x50 panel is outlined from 0,0 to 99,49.
	if ( m_border ) g.drawRect( 0, 0, rect.width-1, rect.height-1 );
	}

public Dimension getPreferredSize()
	{
	return new Dimension(m_image.getWidth(null), m_image.getHeight(null));
	}

public Dimension getMinimumSize()
	{
	return getPreferredSize();
	}

public Dimension getMaximumSize()
	{
	return getPreferredSize();
	}
}

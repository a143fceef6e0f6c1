package com.novell.appliance.client;

import java.awt.Graphics;
import java.awt.Point;

/**
 * This class provides some common routines used by components.
 *
 * 
 */

public class Utilities
{
	//
	// unfortunately, the AWT drawLine does not do what I want .. so,
	// do it manually so we get a dotted line rather than a solid line
	static void drawDotLine(Graphics g,
		int x1,
		int y1,
		int x2,
		int y2)
	{
		// Ordering the corners lets both loops count upward whichever way the line was given.
		Point p1 = new Point(Math.min(x1, x2),
			Math.min(y1, y2));
		Point p2 = new Point(Math.max(x1, x2),
			Math.max(y1, y2));

		// horizontal
		if(p1.y == p2.y)
		{
			// Plots every second pixel and excludes the end point; x1=0, x2=6 draws x = 0, 2, 4.
			for(int x = p1.x; x < p2.x ; x+=2)
			{
				g.drawLine(x, p1.y, x, p2.y);
			}
		}
		// vertical
		else
		{
			for(int y = p1.y; y < p2.y ; y+=2)
			{
				g.drawLine(p1.x, y, p2.x, y);
			}
		}
	}

	//
	// unfortunately, the AWT drawRect does not do what I want .. so,
	// do it manually so we get a dotted line rectangle rather than a solid line
	static void drawFocusRect(Graphics g,
		int x,
		int y,
		int width,
		int height)
	{

		// do not draw if width/height is negative
		if(width >= 0 && height >= 0)
		{
			// draw as a line if width/height is 0
			if(height == 0 || width == 0)
			{
				// A zero width or height draws a single dotted line instead of four sides.
				drawDotLine(g, x, y, x + width, y + height);
			}
			else
			{
				// Sides run clockwise, each stopping before the corner where the next one starts.
				drawDotLine(g, x, y, x + width - 1, y);
				drawDotLine(g, x + width, y, x + width, y + height - 1);
				drawDotLine(g, x + width, y + height, x + 1, y + height);
				drawDotLine(g, x, y + height, x, y + 1);
			}
		}
	}
}

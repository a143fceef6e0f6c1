/*
 * Static helpers that frame a rectangle with AWT Graphics, either as a two-pixel bevel that looks
 * raised or sunken, or as a dotted outline in two colours. Each bevel draws the top and left edges
 * first and the bottom and right edges second. Where the two passes meet, at the top-right and
 * bottom-left corners, the second pass's colour therefore wins.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Graphics;

public class ThreeDBorder
{
    /**
     * Light colours on the top and left with dark colours on the bottom and right give the raised
     * look; drawSunkenBorder swaps the two palettes.
     */
    public static void drawRaisedBorder( Graphics g, int x, int y, int width, int height )
    {
        drawTopAndLeftSides( g, x, y, width, height, Color.lightGray, Color.white );
        drawBottomAndRightSides( g, x, y, width, height, Color.black, Color.gray );
    }

    public static void drawSunkenBorder( Graphics g, int x, int y, int width, int height )
    {
        drawTopAndLeftSides( g, x, y, width, height, Color.gray, Color.black );
        drawBottomAndRightSides( g, x, y, width, height, Color.white, Color.lightGray );
    }

    /**
     * The outer lines run along row y and column x over the full width and height. The inner lines
     * are skipped when colorInside is null and are inset by one pixel at both ends, e.g. for x = 0
     * and width = 10 the inner top line spans columns 1 to 8.
     */
    private static void drawTopAndLeftSides( Graphics g,
                                             int x, int y,
                                             int width, int height,
                                             Color colorOutside,
                                             Color colorInside )
    {
        g.setColor( colorOutside );
        g.drawLine( x, y, x + width - 1,  y );
        g.drawLine( x, y, x,  y + height - 1 );

        if ( colorInside != null )
        {
            g.setColor( colorInside );
            g.drawLine( x + 1, y + 1, x + width - 2, y + 1 );
            g.drawLine( x + 1, y + 1, x + 1, y + height - 2 );
        }
    }

    /**
     * Draws the outer lines on the last row, y + height - 1, and the last column, x + width - 1,
     * and the inner lines one pixel further in.
     */
    private static void drawBottomAndRightSides( Graphics g,
                                                 int x, int y,
                                                 int width, int height,
                                                 Color colorOutside,
                                                 Color colorInside )
    {
        g.setColor( colorOutside );
        g.drawLine( x, y + height - 1, x + width - 1, y + height - 1 );
        g.drawLine( x + width - 1, y, x + width - 1, y + height - 1 );

        if ( colorInside != null )
        {
            g.setColor( colorInside );
            g.drawLine( x + 1, y + height - 2, x + width - 2, y + height - 2 );
            g.drawLine( x + width - 2, y + 1, x + width - 2, y + height - 2 );
        }
    }

    /**
     * Paints each edge pixel by pixel as one-point lines. For x = 0 and width = 7, color1 lands on
     * columns 0, 3 and 6, color2 on columns 1 and 4, and columns 2 and 5 stay unpainted; the inner
     * break keeps color2 from being drawn past the last column.
     */
    public static void drawDottedBorder( Graphics g, int x, int y, int width, int height, Color color1, Color color2 )
    {
        int xRight, xLeft;
        int yTop, yBottom;
        int i;

        // pattern per step: color1, color2, then one pixel left unpainted
        yTop = y;
        yBottom = y + height - 1;
        int maxDivdedByTwo2 = (x + width);
        for ( i = x; i < maxDivdedByTwo2; i += 2 )
        {       
            g.setColor( color1 );
			g.drawLine( i, yTop, i, yTop );
            g.drawLine( i, yBottom, i, yBottom );

            i++;
            if ( i >= maxDivdedByTwo2 ) break;
            g.setColor( color2 );
			g.drawLine( i, yTop, i, yTop );
            g.drawLine( i, yBottom, i, yBottom );
        }

        // The vertical pass paints columns x and x + width - 1 with the same three-step pattern
        // over rows y to y + height - 1, repainting the corner pixels already set by the
        // horizontal pass.
        xRight = x;
        xLeft = x + width - 1;
        int maxDivdedByTwo = ( y + height) ;
        for ( i = y; i < maxDivdedByTwo; i += 2 )
        {
            g.setColor( color1 );
            g.drawLine( xRight, i, xRight, i );
            g.drawLine( xLeft, i, xLeft, i );
            
            i++;
            if ( i >= maxDivdedByTwo ) break;
            g.setColor( color2 );
            g.drawLine( xRight, i, xRight, i );
            g.drawLine( xLeft, i, xLeft, i );
        }
    }
}

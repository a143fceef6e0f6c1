package com.other.gmtclock;

import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * The pixels of an image held in memory, row by row (imagePixels[y][x], ARGB), so WorldMap can
 * read the colour under a click.
 */
public class MemImage
{
    public int[][] imagePixels;

    public MemImage(Image image)
    {
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        try
        {
            grabber.grabPixels();
        }
        catch (InterruptedException e)
        {
        }
        int width = Math.max(grabber.getWidth(), 0), height = Math.max(grabber.getHeight(), 0);
        int[] pixels = (int[]) grabber.getPixels();
        imagePixels = new int[height][width];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                imagePixels[y][x] = pixels[y * width + x];
    }
}

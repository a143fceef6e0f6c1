/*
 * Draws a fixed-size banner: an image with an optional one-pixel border and optional red text
 * centered along the bottom edge. The image is fully loaded in the constructor, so its width and
 * height can be used as the panel's preferred, minimum and maximum size.
 */
package com.novell.appliance.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.IOException;

public class BannerPanel extends Panel
{
	Image	m_image;
	String	m_bannerText;
	boolean m_border;

	BannerPanel(String strFileName, String bannerText)
	{
		m_bannerText = bannerText;
		initialize(strFileName, true);
	}

	BannerPanel(String strFileName, String bannerText, boolean border)
	{
		m_bannerText = bannerText;
		initialize(strFileName, border);
	}

	/**
	 * MediaTracker blocks until the image is loaded. If loading throws IOException, the error is
	 * printed and m_image stays null.
	 */
	private void initialize(String strFileName, boolean border)
	{
		MediaTracker	mediaTracker;

		m_border = border;

		mediaTracker = new MediaTracker(this);

		try
		{
			m_image = ApplianceConfig.getImage(strFileName);
			mediaTracker.addImage(m_image, 0);
		}
		catch(IOException e)
		{
			System.err.println(new StringBuffer("Error loading bitmap resource ").append(e).toString());
		}
		try
		{
			mediaTracker.waitForAll();
		}
		catch (InterruptedException e)
		{
			System.err.println("Error waiting for image to load");
		}
	}

	/**
	 * Calls paint directly instead of the default update, which clears the background first.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Rectangle	rect;

		rect = getBounds();

		g.drawImage(m_image, 0, 0, null);

		if (m_border)
			g.drawRect(0, 0, rect.width - 1, rect.height - 1);

		if (m_bannerText != null)
		{
			int			xpos, ypos;

			g.setFont(new Font("Arial", Font.PLAIN, 16));

			g.setColor(new Color(224,0,0));
			// Centered using GlobalGuiConstants.fontMetricsWait; for example, a width of 400 and a
			// text width of 100 give xpos 150.
			xpos = (rect.width - GlobalGuiConstants.fontMetricsWait.stringWidth(m_bannerText)) / 2;
			ypos = (rect.height - GlobalGuiConstants.fontMetricsWait.getHeight());
			g.drawString(m_bannerText, xpos, ypos + 3);
		}
	}


	/**
	 * The image size fixes all three sizes, so layout managers cannot stretch or shrink the
	 * banner.
	 */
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

package com.novell.appliance.client;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The client's jobs through ApplianceConfig as Configure and the applets build it. They need a
 * display: CI runs them under Xvfb, and they are skipped where there is none.
 */
public class ClientTest
{
    Frame frame;

    @Before
    public void needsDisplay()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    @After
    public void close()
    {
        if (frame != null)
            frame.dispose();
    }

    /** Pages listed by the category files the client reads. */
    static int listedPages() throws Exception
    {
        int n = 0;
        String[] files = { "base.properties", "product.properties", "shared.properties" };
        for (int i = 0; i < files.length; i++)
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(ApplianceConfig.getResourceAsStream(files[i])));
            for (String line; (line = in.readLine()) != null; )
                if (line.startsWith("panel "))
                    n++;
        }
        return n;
    }

    /** C1: Configure's window gets every category and page; with no server the calls fail quietly. */
    @Test
    public void configureShowsEveryPageWithoutServer() throws Exception
    {
        frame = new Frame("CacheApp Configuration");
        ApplianceConfig config = new ApplianceConfig(frame, null);
        frame.setSize(800, 600);
        frame.setVisible(true);
        config.m_loaderThread.join(60000);

        assertEquals(7, config.m_panelNavigator.getListItems().length);
        assertEquals(listedPages(), config.m_configPages.size());
        assertFalse(config.m_cache.getRegistered());
        assertEquals(-1, config.m_cache.getImmediate("identity")[0].getStatus());
    }
}

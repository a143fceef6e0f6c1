package com.valrotec.client;

import com.novell.appliance.client.ApplianceConfig;

import java.applet.Applet;

/** ApplianceConfigureApplet class.
 *
 * Applet wrapper that hands its lifecycle calls to an ApplianceConfig
 * created with the "cookie" applet parameter.
 */

public class ApplianceConfigureApplet extends Applet
{
    ApplianceConfig m_config;
    
    /** Applet initializer
     */

    public void init()
    {
        // getParameter returns null when the page has no "cookie" parameter, and that null is
        // passed to ApplianceConfig as is.
        String sCookie = getParameter("cookie");
        m_config = new ApplianceConfig(this, sCookie);
    }

    /** Applet destroyer
     */

    public void destroy()
    {
        // m_config is assigned only in init, so it stays null if init never ran or threw before
        // assigning it; each lifecycle call checks for that.
        if (m_config != null)
            m_config.destroy();
    }
    
    /** Applet start
     */

    public void start()
    {
        if (m_config != null)
            m_config.start();
    }

    /** Applet stop
     */

    public void stop()
    {
        if (m_config != null)
            m_config.stop();
    }
}

/*
 * Applet that builds an ApplianceConfig from the "cookie" page parameter in init and forwards
 * destroy, start and stop to it. The null checks skip forwarding if init has not created it.
 */
package com.novell.appliance.client;

/**
   Provides the standard appliance config control panel
*/
public class ConfigureApplet
    extends java.applet.Applet
{
    ApplianceConfig m_config;

    public void init()
    {

        // read parameters
        String sCookie = getParameter( "cookie" );
        m_config = new ApplianceConfig( this, sCookie );

    }

    public void destroy()
    {
        if ( m_config != null )
        {
            m_config.destroy();
        }
    }

    public void start()
    {
        if ( m_config != null )
        {
            m_config.start();
        }
    }

    public void stop()
    {
        if ( m_config != null )
        {
            m_config.stop();
        }
    }
}

/*
 * Standalone entry point. main builds a Configure, whose constructor opens an 800x600 frame that
 * hosts ApplianceConfig with a null cookie. Closing the window through either the listener or
 * handleEvent exits the JVM.
 */
package com.novell.appliance.client;

import java.awt.Frame;

public class Configure
{
    /* constructor */
    public Configure()
    {
        Frame frame = new Frame( "CacheApp Configuration" );
        String hostIPAddress = null;

        // Passes null where ConfigureApplet passes its "cookie" page parameter.
        ApplianceConfig config = new ApplianceConfig( frame, null );
        frame.addWindowListener( new java.awt.event.WindowAdapter()
        {
            public void windowClosing( java.awt.event.WindowEvent e )
            {
                System.exit( 0 );
            }
        } );
        frame.setSize( 800, 600 );
        frame.show();
    }    

    /**
     * main
     */

    public static void main( String[] args )
    {
        Configure configure = new Configure();
    }

    public boolean handleEvent( java.awt.Event event )
    {
        if ( event.id == java.awt.Event.WINDOW_DESTROY )
        {
            System.exit( 0 );
        }
        return false;
    }
}

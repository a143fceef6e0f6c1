/*
 * Shows two checkboxes for the "romupgrade enable" and "cpmsupport enable" settings and a button
 * that opens a browser window on the applet host at port 2301. Showing the panel reads both
 * settings from the shared cache under a lock and sets the checkboxes. The item listener records
 * which box was toggled and its new state. Hiding the panel writes back only the toggled settings
 * as "yes" or "no", and only after the first setting has been read.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
   Panel that displays status and controls for
   Compaq insight manager.
*/
public class CompaqPanel
    extends CAMainPanel
    implements ApplianceConstants, CommandStrings
{
    PageHost m_host;
    SettingCache m_cache;

    /**
     * Set once the upgrade setting has been read; commitSettings returns early while this is
     * false, so hiding the panel before a read writes nothing.
     */
    boolean m_bSettingsHaveBeenRead = false;
    boolean m_sSettingsHaveBeenRead = false;
    /**
     * Set by the item listener when the upgrade box is toggled; nothing in this class clears it,
     * so after one toggle every later hide writes the value again.
     */
    boolean m_bUpgradeChanged = false;
    boolean m_bSupportChanged = false;
    /**
     * Current upgrade state: taken from the cache in readSettings, or from the checkbox on a
     * toggle, and written as "yes" or "no".
     */
    boolean m_bEnabled;
    boolean m_sEnabled;
    Frame m_frame;

    CAButton m_bWebManagement;
    CACheckbox m_cbUpgrade;
    CACheckbox m_cbSupport;
    CAButton test;

    /**
     * Must run before the panel is shown, because readSettings and the listeners use the cache and
     * checkboxes created here.
     */
    public void init( PageHost host )
    {
        m_host = host;
        m_cache = m_host.getCache();
        m_frame = m_cache.getFrame();

        int x = 10,
        y = 40;

        // With no layout manager, the setBounds calls below fix each control's absolute position
        // and size.
        setLayout( null );
        ButtonActionListener buttonListener = new ButtonActionListener();
        LocalItemListener localItemListener = new LocalItemListener();

        m_cbUpgrade = new CACheckbox( m_cache.getString( "CHECKBOX_TEXT_UPGRADE" ) );
        m_cbUpgrade.setBounds( x, y, 400, 20 );
        add( m_cbUpgrade );
        m_cbUpgrade.addItemListener( localItemListener );

        m_cbSupport = new CACheckbox( m_cache.getString( "CHECKBOX_TEXT_SUPPORT" ) );
        // The support box uses a fixed y of 65, which puts it 25 pixels below the upgrade box at
        // 40.
        m_cbSupport.setBounds( x, 65, 400, 20 );
        add( m_cbSupport );
        m_cbSupport.addItemListener( localItemListener );

        // y becomes 90, so the button below lands at 100, below both checkboxes.
        y += 50;

        m_bWebManagement = new CAButton( m_cache.getString( "BUTTON_TEXT_WEB_MANAGEMENT" ) );
        add( m_bWebManagement );
        m_bWebManagement.setBounds( x, y + 10, 150, 25 );
        m_bWebManagement.addActionListener( buttonListener );
    }

    /**
     * Each display reloads the checkboxes from the cache, so edits made elsewhere show up.
     */
    public void show()
    {
        super.show();
        readSettings();
    }

    /**
     * Committing after the panel hides saves any toggles made while it was visible.
     */
    public void hide()
    {
        super.hide();
        commitSettings();
    }

    private void viewCompaqHelp()
    {
        URL urlWeb = null;
        URL urlApplet = null;
        Container containerApplet;
        // The loop has an empty body and climbs the parent chain until it finds an Applet or runs
        // out of parents.
        for ( containerApplet = getParent();
              containerApplet != null && !( containerApplet instanceof Applet );
              containerApplet = containerApplet.getParent()
              ) ;
        if ( containerApplet == null )
        {
            System.err.println( "Unable to locate applet" );
            return;
        }

        urlApplet = ( (Applet) containerApplet ).getCodeBase();

        String sHost = urlApplet.getHost();
        String sPort = Integer.toString( urlApplet.getPort() );

        String sUrl = new StringBuffer( "http://" ).append( sHost ).append( ":" ).append( sPort ).append(
            "/data/help/compaq/ics/index.htm" ).toString();

        try
        {

            urlWeb = new URL( sUrl );
        }
        catch ( MalformedURLException ex )
        {

        }
        ( (Applet) containerApplet ).getAppletContext().showDocument( urlWeb, "_blank" );
    }

    private void viewWebManagement()
    {
        URL urlWeb = null;
        URL urlApplet = null;
        Container containerApplet;
        for ( containerApplet = getParent();
              containerApplet != null && !( containerApplet instanceof Applet );
              containerApplet = containerApplet.getParent()
              ) ;
        if ( containerApplet == null )
        {
            System.err.println( "Unable to locate applet" );
            return;
        }

        urlApplet = ( (Applet) containerApplet ).getCodeBase();

        String sHost = urlApplet.getHost();

        String sUrl = new StringBuffer( "http://" ).append( sHost ).append( ":2301" ).toString();

        try
        {

            urlWeb = new URL( sUrl );
        }
        catch ( MalformedURLException ex )
        {

        }
        ( (Applet) containerApplet ).getAppletContext().showDocument( urlWeb, "_blank" );
    }

    //---------------------------------------------------------------------------
    // InterFace overrides
    //---------------------------------------------------------------------------

    class LocalItemListener
        implements ItemListener
    {

        public void itemStateChanged( ItemEvent e )
        {

            // Both checks run on every event; each one records that its box changed and takes the
            // box's current state.
            if ( e.getItemSelectable().equals( m_cbUpgrade ) )
            {
                m_bUpgradeChanged = true;
                m_bEnabled = m_cbUpgrade.getState();
            }
            if ( e.getItemSelectable().equals( m_cbSupport ) )
            {
                m_bSupportChanged = true;
                m_sEnabled = m_cbSupport.getState();
            }
        }
    }

    /**
       return the name of the help document for this panel
    */
    public String getHelpDocument()
    {
        return "CompaqPanel.html";
    }

    public String getTitle()
    {
        return m_cache.getString( "COMPAQ_TITLE" );
    }

    public int getStatus()
    {
        // Returns 0, the value ConfigPanel gives STATUS_OK.
        return 0;
    }

    /**
       read the various settings that make up the panel from the cache
    */
    public void readSettings()
    {
        try
        {
            // Each setting is read between its own lock and unlock; the arrays those calls return
            // are overwritten by the next assignment.
            TAPReturnValue[] rgValue = m_cache.lock();
            rgValue = m_cache.get( "romupgrade enable" );
            // The value counts only when exactly one result with a success status comes back;
            // otherwise the state and checkbox fall back to false. For example, "YES" gives true
            // and "no" gives false.
            if ( rgValue != null && rgValue.length == 1 && rgValue[ 0 ].getStatus() == TAP_RESULT_SUCCESS )
            {
                m_bEnabled = rgValue[ 0 ].getStringValue().equalsIgnoreCase( "yes" );
            }
            else
                m_bEnabled = false;
            m_cbUpgrade.setState( m_bEnabled );
            rgValue = m_cache.unlock();
            // Set before the second lock, so if that lock throws, the upgrade setting counts as
            // read while the support setting keeps its old state.
            m_bSettingsHaveBeenRead = true;

            rgValue = m_cache.lock();
            rgValue = m_cache.get( "cpmsupport enable" );
            if ( rgValue != null && rgValue.length == 1 && rgValue[ 0 ].getStatus() == TAP_RESULT_SUCCESS )
            {
                m_sEnabled = rgValue[ 0 ].getStringValue().equalsIgnoreCase( "yes" );
            }
            else
                m_sEnabled = false;
            m_cbSupport.setState( m_sEnabled );
            rgValue = m_cache.unlock();
            m_sSettingsHaveBeenRead = true;
        }
        catch ( LockException lx )
        {
        }
    }

    /**
       Notification that the panel will not display.
       <p>
       This give the panel a chance to commit any field that require an explicit action
    */
    public void commitSettings()
    {

        if ( !m_bSettingsHaveBeenRead ) // if the settings have never ben read don't change any
            return;

        try
        {
            // Only a toggled setting is written, so a setting the user did not touch keeps
            // whatever value the cache holds.
            if ( m_bUpgradeChanged )
            {
                // A veto on this write does not stop the support write below.
                m_cache.set( "romupgrade enable", m_bEnabled ? "yes" : "no" );
            }
        }
        catch ( VetoSettingChangeException vx )
        {
            System.err.println( "Setting change rejected: romupgrade enable: " + vx.getMessage() );
        }
        try
        {
            if ( m_bSupportChanged )
            {
                m_cache.set( "cpmsupport enable", m_sEnabled ? "yes" : "no" );
            }
        }
        catch ( VetoSettingChangeException vx )
        {
            System.err.println( "Setting change rejected: cpmsupport enable: " + vx.getMessage() );
        }
    }

    //-----------------------------------------------------------------------------
    // Command Sending Support
    //-----------------------------------------------------------------------------

    class ButtonActionListener
        implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            Object object = e.getSource();
            // Only the web management button has this listener attached; any other source is
            // ignored.
            if ( object.equals( m_bWebManagement ) )
            {
                viewWebManagement();
            }
        }
    }
}

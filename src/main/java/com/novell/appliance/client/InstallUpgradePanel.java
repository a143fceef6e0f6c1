/*
 * Builds an AWT settings page for scheduling the download, install and backout of an upgrade
 * package, and moves values between its widgets and the settings cache taken from the PageHost.
 * init lays out the controls once. Each show calls readSettings, which locks the cache, resolves
 * the package name, and fills both the widgets and the *Org fields. Each hide calls
 * commitSettings, which writes only the keys whose widget value differs from what was read. Keys
 * take the form "upgrade <package> <item>", the two hour choices convert to stored strings through
 * setHour and getHour, and the log button opens an address derived from the enclosing applet's
 * code base.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The lifecycle is init, then alternating show and hide; readSettings and commitSettings use the
 * widgets, so init must have run before either of them.
 */
public class InstallUpgradePanel extends CAMainPanel
    implements ApplianceConstants
{
    PageHost host;

    /**
     * Supplies localized strings, the frame, locking and the get and set calls for every setting
     * this panel touches.
     */
    SettingCache m_cache;
    /**
     * Owner frame for every InfoDialog opened by displayDialog.
     */
    Frame m_frame;

    Component[] rgComponent;


    /**
     * create the components and put them on the screen
     */

    public void init( PageHost host)
    {
        this.host = host;

        // The cache must be set before any string lookup below, and the frame is taken from it.
        m_cache = host.getCache();

        m_frame = m_cache.getFrame();

        // set the applet to use absolute layout
        setLayout( null);

        // With a null layout every size and position is in absolute pixels, so moving one control
        // means editing its bounds by hand.
        setSize( 688, 525);


        m_downloadEnable = new CACheckbox( m_cache.getString( "LABEL_TEXT_ENABLE_DOWNLOAD") );
        m_downloadEnable.setBounds( 24, 12, 155, 24);
         // When country equals "JP", the checkbox widens from 155 to 175, and the input column
         // below moves from x 192 to 214 to make room for its label.
         if (country.compareTo("JP")==0) {
             m_downloadEnable.setBounds( 24, 12, 175, 24);
        }
        add( m_downloadEnable);

        m_installURLLabel = new Label( m_cache.getString( "LABEL_TEXT_INSTALL_FROM_URL"));
        m_installURLLabel.setBounds( 48, 36, 115, 24);
        add( m_installURLLabel);

        // Starts prefilled with the scheme prefix; readSettings replaces this text only if the
        // installurl read succeeds.
        m_installURL = new TableGridTextField( "http://");
        m_installURL.setBounds( 192, 36, 360, 24);
        if (country.compareTo("JP")==0) {
            m_installURL.setBounds( 214, 36, 360, 24);
        }
        // Caps entry at 1024 characters; apart from the space check in commitSettings, the text is
        // stored as typed.
        m_installURL.setTextLimit( 1024);
        add( m_installURL);


        m_downloadTimeLabel = new Label( m_cache.getString( "LABEL_TEXT_DOWNLOAD_TIME"));
        m_downloadTimeLabel.setBounds( 48, 72, 108, 25);
        add( m_downloadTimeLabel);


        // Index 0 is the localized immediate entry, and the 24 hour entries appended at the end of
        // init take indexes 1 through 24, which is the numbering setHour and getHour use.
        m_downloadTime = new Choice();
        m_downloadTime.addItem( m_cache.getString("LABEL_TEXT_IMMEDIATELY"));
        // Selecting index 0 of a one-item Choice is in range, and any IllegalArgumentException
        // from select is swallowed.
        try
        {
            m_downloadTime.select( 0);
        }
        catch (IllegalArgumentException iae)
        {
        }

        add( m_downloadTime);
        m_downloadTime.setBounds( 192, 72, 96, 25);
        if (country.compareTo("JP")==0) {
            m_downloadTime.setBounds( 214, 72, 96, 25);
        }

        m_installEnable = new CACheckbox( m_cache.getString( "LABEL_TEXT_ENABLE_INSTALL") );
        m_installEnable.setBounds( 24, 108, 150, 25);
        if (country.compareTo("JP")==0) {
            m_installEnable.setBounds( 24, 108, 175, 25);
        }
        add( m_installEnable);

        m_installTimeLabel = new Label( m_cache.getString( "LABEL_TEXT_INSTALL_TIME"));
        m_installTimeLabel.setBounds( 48, 132, 100, 25);
        add( m_installTimeLabel);

        // Built the same way as the download choice, so both lists share one index scheme.
        m_installTime = new Choice();
        m_installTime.addItem( m_cache.getString("LABEL_TEXT_IMMEDIATELY"));
        try
        {
            m_installTime.select( 0);
        }
        catch (IllegalArgumentException iae)
        {
        }

        add( m_installTime);
        m_installTime.setBounds( 192, 132, 96, 25);
        if (country.compareTo("JP")==0) {
            m_installTime.setBounds( 214, 132, 96, 25);
        }


        // the uninstall checkbox is created but not added to the panel
        m_uninstallEnable = new CACheckbox( m_cache.getString( "LABEL_TEXT_ENABLE_UNINSTALL") );
        // This checkbox still gets bounds and the shared CheckboxListener, and its state feeds
        // commitSettings even though it is never placed on screen.
        m_uninstallEnable.setBounds( 24, 168, 450, 25);
        if (country.compareTo("JP")==0) {
            m_uninstallEnable.setBounds( 24, 168, 475, 25);
        }


        // The value labels on the right start with the localized none text and are overwritten by
        // readSettings only for reads that succeed.
        m_newVersionLabel = new Label( m_cache.getString("LABEL_TEXT_VERSION_BEING_UPGRADED"));
        m_newVersionLabel.setBounds( 24, 204, 165, 25);
        if (country.compareTo("JP")==0) {
            m_newVersionLabel.setBounds( 24, 204, 187, 25);
        }
         add( m_newVersionLabel);

        m_newVersion = new Label( m_cache.getString("LABEL_TEXT_NONE") );
        m_newVersion.setBounds( 192, 204, 96, 25);
        if (country.compareTo("JP")==0) {
            m_newVersion.setBounds( 214, 204, 96, 25);
        }
        add( m_newVersion);



        // On screen the rows run in this order: new version at y 204, description at 240, running
        // version at 276, last updated at 312, state at 348 and the log button at 390, whatever
        // order they are created in.
        m_currentInstallVersionLabel = new Label( m_cache.getString("LABEL_TEXT_RUNNING_VERSION"));
        m_currentInstallVersionLabel.setBounds( 24, 276, 165, 25);
        add( m_currentInstallVersionLabel);

        m_installVersionDescriptionLabel = new Label( m_cache.getString("LABEL_TEXT_DESCRIPTION"));
       m_installVersionDescriptionLabel.setBounds( 24, 240, 84, 25);
        add( m_installVersionDescriptionLabel);



        m_installedVersionLabel = new Label( m_cache.getString("LABEL_TEXT_LAST_UPDATED_VERSION"));
        m_installedVersionLabel.setBounds( 24, 312, 132, 25);
        add( m_installedVersionLabel);


        // Clicking this button goes through ButtonActionListener to displayUpgradeLog.
        m_installLog = new CAButton();
        m_installLog.setLabel(m_cache.getString("BUTTON_TEXT_UPGRADE_LOG"));
        m_installLog.setBounds( 24, 390, 96, 24);
        if (country.compareTo("JP")==0) {
            m_installLog.setBounds( 24, 390, 141, 24);
        }
        add( m_installLog);


        m_upgradeStateLabel = new Label( m_cache.getString("LABEL_TEXT_UPGRADE_STATE"));
        m_upgradeStateLabel.setBounds( 24, 348, 165, 25);
        add( m_upgradeStateLabel);



        m_currentInstallVersion = new Label( m_cache.getString("LABEL_TEXT_NONE"));
        m_currentInstallVersion.setBounds( 192, 276, 96, 25);
        if (country.compareTo("JP")==0) {
            m_currentInstallVersion.setBounds( 214, 276, 96, 25);
        }
        add( m_currentInstallVersion);

        m_installedVersion = new Label( m_cache.getString("LABEL_TEXT_NONE"));
        m_installedVersion.setBounds( 192, 312, 96, 25);
        if (country.compareTo("JP")==0) {
            m_installedVersion.setBounds( 214, 312, 96, 25);
        }
        add( m_installedVersion);


        m_upgradeState = new Label( m_cache.getString("LABEL_TEXT_NONE"));
        m_upgradeState.setBounds( 192, 348, 276, 24);
        if (country.compareTo("JP")==0) {
            m_upgradeState.setBounds( 214, 348, 276, 24);
        }
        add( m_upgradeState);

        m_installVersionDescription = new Label( m_cache.getString("LABEL_TEXT_NONE"));
        m_installVersionDescription.setBounds( 192, 240, 276, 24);
        if (country.compareTo("JP")==0) {
            m_installVersionDescription.setBounds( 214, 240, 276, 24);
        }
        add( m_upgradeState);

        add( m_installVersionDescription);

        // add listeners
        ButtonActionListener buttonListener = new ButtonActionListener();
        // One listener instance serves the button, so its reentrancy flag covers every click.
        m_installLog.addActionListener( buttonListener);

        // A single CheckboxListener tells the three checkboxes apart by the event source.
        CheckboxListener checkboxListener = new CheckboxListener();
        m_installEnable.addItemListener( checkboxListener);
        m_uninstallEnable.addItemListener( checkboxListener);
        m_downloadEnable.addItemListener( checkboxListener);

        // These are appended after the immediate entry so that "12 mid" lands at index 1 and "11
        // pm" at index 24; reordering them would break the index mapping in setHour and getHour.
        m_downloadTime.addItem( "12 mid");
        m_downloadTime.addItem( "1 am");
        m_downloadTime.addItem( "2 am");
        m_downloadTime.addItem( "3 am");
        m_downloadTime.addItem( "4 am");
        m_downloadTime.addItem( "5 am");
        m_downloadTime.addItem( "6 am");
        m_downloadTime.addItem( "7 am");
        m_downloadTime.addItem( "8 am");
        m_downloadTime.addItem( "9 am");
        m_downloadTime.addItem( "10 am");
        m_downloadTime.addItem( "11 am");
        m_downloadTime.addItem( "12 noon");
        m_downloadTime.addItem( "1 pm");
        m_downloadTime.addItem( "2 pm");
        m_downloadTime.addItem( "3 pm");
        m_downloadTime.addItem( "4 pm");
        m_downloadTime.addItem( "5 pm");
        m_downloadTime.addItem( "6 pm");
        m_downloadTime.addItem( "7 pm");
        m_downloadTime.addItem( "8 pm");
        m_downloadTime.addItem( "9 pm");
        m_downloadTime.addItem( "10 pm");
        m_downloadTime.addItem( "11 pm");




        // Same 24 entries in the same order as the download list, for the same index mapping.
        m_installTime.addItem( "12 mid");
        m_installTime.addItem( "1 am");
        m_installTime.addItem( "2 am");
        m_installTime.addItem( "3 am");
        m_installTime.addItem( "4 am");
        m_installTime.addItem( "5 am");
        m_installTime.addItem( "6 am");
        m_installTime.addItem( "7 am");
        m_installTime.addItem( "8 am");
        m_installTime.addItem( "9 am");
        m_installTime.addItem( "10 am");
        m_installTime.addItem( "11 am");
        m_installTime.addItem( "12 noon");
        m_installTime.addItem( "1 pm");
        m_installTime.addItem( "2 pm");
        m_installTime.addItem( "3 pm");
        m_installTime.addItem( "4 pm");
        m_installTime.addItem( "5 pm");
        m_installTime.addItem( "6 pm");
        m_installTime.addItem( "7 pm");
        m_installTime.addItem( "8 pm");
        m_installTime.addItem( "9 pm");
        m_installTime.addItem( "10 pm");
        m_installTime.addItem( "11 pm");

    }

    /**
     * override show
     */
    public void show()
    {
        // call the parent display method

        super.show();

        // load the settings from TAP

        readSettings();
    }

    /**
     * override hide
     */
    public void hide()
    {
        // Settings are written after the panel is hidden, and a failed URL check in commitSettings
        // shows its dialog and stores nothing.
        super.hide();
        // write the settings back to TAP

        commitSettings();
    }



    /**
     * returns the name of the help document for this panel
     */
    public String getHelpDocument()
    {
            // Fixed help page name, not looked up in the string cache.
            return "InstallUpgradePanel.html";
    }

    /**
     * this
     * returns the string to use for this panel's title
     */

    public String getTitle()
    {
        // The title comes from the cache under UPGRADE_PATCHES_PANEL_TITLE, the same key
        // displayDialog callers use for dialog titles.
        return ( m_cache.getString( "UPGRADE_PATCHES_PANEL_TITLE"));
    }

    /**
     * getStatus( )
     * this returns the overall status of the panel
     */
    public int getStatus()
    {
        // Returns the same constant on every call, whatever the settings are.
        int status = 8;

        return status;
    }    // end getStatus()

    /**
     * getConfiguredServices( )
     * this panel reports no configured services
     */
    public String[] getConfiguredServices( boolean bVerbose)
    {

        // Callers receive null rather than an empty array, for either value of bVerbose.
        String[] rVal = null;
        return rVal;
    }

    public String getStatusText( boolean bVerbose)
    {

        // Null for either value of bVerbose, because no status text is built.
        return null;
    }

    /**
     * Stored under the enableinstall key to request a backout; readSettings matches it without
     * regard to case, and commitSettings writes it as is.
     */
    String COMMAND_TAP_ITEM_BACKOUT = "Backout";
    /**
     * Package name embedded in every settings key until readSettings replaces it with the value of
     * "upgrade x name".
     */
    String packageName = "PATCH";

    /**
     * The *Org fields keep what readSettings found so that commitSettings can write only the
     * settings the user changed; the plain fields hold the widget values at commit time.
     */
    boolean enableInstallOrg;
    boolean enableUnInstallOrg;
    boolean enableDownloadOrg;
    boolean enableInstall;
    boolean enableUnInstall;
    boolean enableDownload;
    /**
     * Holds the last successfully read URL, which commitSettings compares with the field text.
     */
    String installUrlOrg = "";
    String installUrl;

    /**
     * These are Choice indexes as mapped by setHour; both start at 0, and installTimeOrg is left
     * as it was when install is off at read time.
     */
    int installTimeOrg;
    int downloadTimeOrg;
    /**
     * Log address computed during readSettings; displayUpgradeLog parses it and returns quietly if
     * parsing fails.
     */
    String upgradeURLLog = "";





    /**** class and object definitions *****/

    /**
     * the checkbox to enable downloading
     */
    CACheckbox m_downloadEnable;

    /*
     * the label for the install time
     */
    Label m_installTimeLabel;


    /*
     * the hour at which to install
     */
    Choice m_installTime;

    /*
     * Installed version
     */

    Label m_currentInstallVersionLabel;

    Label m_installVersionDescriptionLabel;

    Label m_installWarningRestart;

    Label m_installedVersionLabel;

    /*
     *
     * URL
     */
    TableGridTextField m_installURL;
    Label m_installURLLabel;


    /*
     *
     * install
     */
    CACheckbox m_installEnable;
    /*
     *
     * uninstall
     */
    CACheckbox m_uninstallEnable;

    /*
     *install log
     */
    CAButton m_installLog;


    Label m_upgradeStateLabel;
    /*
     * new version label
     */

    Label m_newVersionLabel;

    /*
     *download time label
     */
    Label m_downloadTimeLabel;


    /*
     * the hour at which to download
     */
    Choice m_downloadTime;


    /*
     * next installed version
     */
    Label m_newVersion;

    /*
     * currently running version
     */
    Label m_currentInstallVersion;

    /*
     * last installed version
     */
    Label m_installedVersion;

    /*
     * Upgrade status
     *
     */

    Label m_upgradeState;

    /*
     * Install Version Desciption
     *
     */

    Label m_installVersionDescription;



    /**
     * inner class handlers
     */

    /**
     * handles the upgrade log button
     */

    class ButtonActionListener implements ActionListener
    {
        /**
         * Guards bProcessingButton so that checking and setting it happen as one step across
         * threads.
         */
        private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;

        public void actionPerformed( ActionEvent e)
        {
            /*
             *  lock out multiple button click events
             */

            synchronized (buttonMutex) {
                // A click that arrives while an earlier one is still being handled is dropped, not
                // queued.
                if (bProcessingButton)
                {
                    return;
                }
                bProcessingButton = true;
            }

            Object object = e.getSource();

            // Only the log button triggers work; other sources just pass through the lock and
            // unlock.
            if( (object == m_installLog) && (object != null) )
            {
                                        displayUpgradeLog();
            }

            // unlock
            synchronized (buttonMutex) {
                bProcessingButton = false;
            }

        }
     }


    /**
     * handle enabling/disabling of the combo boxes
     */
    class CheckboxListener implements ItemListener
    {

        /* (non-Javadoc)
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        public void itemStateChanged( ItemEvent e)
        {


            // Each branch checks the source, so one listener handles all three checkboxes.
            Object object = e.getSource();
            // The download time and URL controls follow the download checkbox on every change.
            if ( object == m_downloadEnable)
            {
                boolean currentState = m_downloadEnable.getState();
                m_downloadTimeLabel.setEnabled( currentState);
                m_downloadTime.setEnabled( currentState);
                m_installURL.setEnabled( currentState);
                m_installURLLabel.setEnabled( currentState);
            }
            // Checking uninstall clears install, which keeps the two exclusive, and shows the
            // warning; unchecking uninstall changes nothing else.
            if ( (object == m_uninstallEnable) && (m_uninstallEnable.getState()))
            {
                m_installEnable.setState( false);
                displayDialog( m_cache.getString( "UPGRADE_PATCHES_PANEL_TITLE"), m_cache.getString( "LABEL_INSTALL_UNINSTALL_WARNING_MESSAGE"));
            }

            if ( object == m_installEnable)
            {
                boolean currentState = m_installEnable.getState();
                m_installTimeLabel.setEnabled( currentState);
                m_installTime.setEnabled( currentState);
                // Only checking install clears uninstall and shows the warning; unchecking install
                // just greys out the time controls.
                if (currentState)
                {
                    m_uninstallEnable.setState( false);
                    displayDialog( m_cache.getString( "UPGRADE_PATCHES_PANEL_TITLE"), m_cache.getString( "LABEL_INSTALL_UNINSTALL_WARNING_MESSAGE"));

                }
            }
        }
     }

     /**
      * Set to true only when readSettings runs to the end; commitSettings refuses to write while
      * it is false, so a failed read never replaces stored values with widget defaults.
      */
     boolean m_bSettingsHaveBeenRead = false;

    /**
     * method to read the settings from TAP and display on the panel
     */
     public void readSettings()
     {

        TAPReturnValue[] rgReturn = null;
        // Cleared before the lock is taken, so commitSettings writes nothing if reading stops early
        // on a LockException.
        m_bSettingsHaveBeenRead = false;

        try
        {
            // Every read happens between lock and unlock, and a LockException from any call jumps
            // to the empty catch with the read flag still false.
            rgReturn = m_cache.lock(); // lock settings
            // Reset before reading so that a failed or missing enabledownload value shows as
            // unchecked.
            enableDownloadOrg = false;
            m_downloadEnable.setState( enableDownloadOrg);
            // The package name is resolved first because every later key embeds it; if the read
            // fails, the current packageName is kept.
            rgReturn = m_cache.get("upgrade x name");
            // A read is accepted only when exactly one result comes back with success status;
            // otherwise the widget keeps its current value.
            if( (rgReturn != null) && (rgReturn.length == 1))
            {
                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    packageName = rgReturn[0].getStringValue();
                }
            }
            // With the default name this key is "upgrade PATCH enabledownload".
            rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("enabledownload").toString());
            if( (rgReturn != null) && (rgReturn.length == 1))
            {

                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    // Parsed as a boolean, with false as the fallback.
                    enableDownloadOrg = rgReturn[0].getbooleanValue( false);
                    m_downloadEnable.setState( enableDownloadOrg);
                }
            }
            // Greys out the download controls when download is off at read time.
            if( !enableDownloadOrg)
            {
                m_downloadTimeLabel.setEnabled( false);
                m_downloadTime.setEnabled( false);
                m_installURL.setEnabled( false);
                m_installURLLabel.setEnabled( false);

            }
            // On a failed read the URL field keeps whatever text it showed before.
            rgReturn = m_cache.get(new StringBuffer("upgrade ").append(packageName).append(" ").append("installurl").toString());
            if( (rgReturn != null) && (rgReturn.length == 1))
            {


                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    installUrlOrg = rgReturn[0].getStringValue();
                    m_installURL.setText( installUrlOrg);
                }
            }



            // The stored hour string becomes a Choice index; for example "3AM" maps to 4, the "3
            // am" entry.
            rgReturn = m_cache.get(new StringBuffer("upgrade ").append(packageName).append(" ").append("downloadtime").toString());
            if( (rgReturn != null) && (rgReturn.length == 1))
            {
                String hour = "";

                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    hour = rgReturn[0].getStringValue();
                    downloadTimeOrg = setHour( hour);
                    m_downloadTime.select( downloadTimeOrg);
                }
            }
            // Both install flags are reset before reading the single enableinstall key, which
            // holds either the backout marker or a yes or no value.
            enableInstallOrg = false;
            m_installEnable.setState( enableInstallOrg);

            enableUnInstallOrg = false;
            m_uninstallEnable.setState( enableUnInstallOrg);
            rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("enableinstall").toString());
            if( (rgReturn != null) && (rgReturn.length == 1))
            {


                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    String installMode = rgReturn[0].getStringValue();
                    // A backout value checks only the uninstall box and leaves install false.
                    if (installMode.equalsIgnoreCase(COMMAND_TAP_ITEM_BACKOUT)) {
                        enableUnInstallOrg = true;
                        m_uninstallEnable.setState( enableUnInstallOrg);
                    }
                    else {
                        enableInstallOrg = rgReturn[0].getbooleanValue( false);
                        m_installEnable.setState( enableInstallOrg);
                    }
                }
            }

            // The install hour is read only when install is enabled; otherwise the time controls
            // are greyed out and the Choice keeps its previous selection.
            if( !enableInstallOrg)
            {
                m_installTimeLabel.setEnabled( false);
                m_installTime.setEnabled( false);

            }
            else {
                rgReturn = m_cache.get(new StringBuffer("upgrade ").append(packageName).append(" ").append("installtime").toString());
                if( (rgReturn != null) && (rgReturn.length == 1))
                {
                    String hour = "";


                    if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    {
                        hour = rgReturn[0].getStringValue();
                        installTimeOrg = setHour( hour);
                        m_installTime.select( installTimeOrg);
                    }
                }

            }

            // The version, description and state values read from here on are for display only,
            // and commitSettings never writes them.
            rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("lastinstalledversion").toString());
            if( (rgReturn != null) && (rgReturn.length == 1))
            {
                String lastInstalled;


                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    lastInstalled = rgReturn[0].getStringValue();
                    m_installedVersion.setText( lastInstalled);
                }
            }

            rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("currentrunningversion").toString());
            if( (rgReturn != null) && (rgReturn.length == 1))
            {
                String currentRunning;


                if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                     currentRunning = rgReturn[0].getStringValue();
                      m_currentInstallVersion.setText( currentRunning);
                }
            }

              rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("newinstallversion").toString());
             if( (rgReturn != null) && (rgReturn.length == 1))
             {
                 String newInstall;


                 if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                 {
                      newInstall = rgReturn[0].getStringValue();
                       m_newVersion.setText( newInstall);
                 }
             }

             rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("versiondescription").toString());
             if( (rgReturn != null) && (rgReturn.length == 1))
             {
                 String versionDescription;


                 if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                 {
                      versionDescription = rgReturn[0].getStringValue();
                       m_installVersionDescription.setText( versionDescription);
                 }
             }

             rgReturn = m_cache.getImmediate(new StringBuffer("upgrade ").append(packageName).append(" ").append("upgradestate").toString());
             if( (rgReturn != null) && (rgReturn.length == 1))
             {
                 String upgradeStateText;


                 if( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                 {
                        upgradeStateText = rgReturn[0].getStringValue();
                       m_upgradeState.setText( upgradeStateText);
                 }
             }

            // Computed while the lock is held, though it needs only the applet's code base; a null
            // result is stored as is.
            upgradeURLLog = getUpgradeLogURL();
            rgReturn = m_cache.unlock(); // unlock settings
            // Reached only when every read above completed without a LockException.
            m_bSettingsHaveBeenRead = true;
         }
         catch( LockException le)
         {
         }    // ignore lock exception

     }


    /**
     * method to write the settings display on the panel back to TAP
     */
     public void commitSettings()
     {

         if (!m_bSettingsHaveBeenRead) {
             return;
         }

         // A VetoSettingChangeException from any set call ends the commit quietly, and any
         // settings after it in this order are not written.
         try
         {
             // Widget values are captured first so the URL check sees exactly the text that would
             // be stored.
             enableDownload = m_downloadEnable.getState();
             installUrl = m_installURL.getText();
             if ( enableDownload)
             {
                 // A blank URL, or one containing a space, stops the whole commit, so no other
                 // changed setting is written either; with download off the URL is not checked.
                 if( hasSpace(installUrl)) {
                     displayDialog( m_cache.getString( "UPGRADE_PATCHES_PANEL_TITLE"), m_cache.getString( "MALFORM_URL_ERROR_MESSAGE"));
                     return;
                 }
             }


             // Written as "yes" or "no", and only when the checkbox differs from the value that
             // was read.
             if( enableDownloadOrg != enableDownload )
             {
                 if ( !enableDownload)
                 {
                     m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("enabledownload").toString(), "no");
                 }
                 else {
                     m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("enabledownload").toString(), "yes");
                 }

             }

             // Plain string comparison with the value read; for example, adding a trailing slash
             // counts as a change and rewrites the key.
             if( installUrlOrg.compareTo( installUrl) != 0)
             {
                 m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("installurl").toString(), m_installURL.getText());
             }

             // The selected index is turned back into a stored hour string; for example, index 4
             // gives "3am".
             if( downloadTimeOrg != m_downloadTime.getSelectedIndex() )
             {
                 m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("downloadtime").toString(), getHour( m_downloadTime.getSelectedIndex()));
             }

             // Uninstall is handled before install because both write the same enableinstall key.
             enableUnInstall = m_uninstallEnable.getState();
             if ( enableUnInstallOrg != enableUnInstall)
             {
                 if ( enableUnInstall )
                 {
                     m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("enableinstall").toString(), COMMAND_TAP_ITEM_BACKOUT);
                 }
                 if( !enableUnInstall)
                 {
                     m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("enableinstall").toString(), "no");
                 }
             }
             enableInstall = m_installEnable.getState();
             if( enableInstallOrg != enableInstall)
             {
                 if( !enableInstall)
                 {
                     // When uninstall is checked, the "no" for install is skipped so it does not
                     // replace the backout value written above. For example, if install was on and
                     // the user checks uninstall, the listener clears install, enableinstall
                     // receives "Backout", and this step writes nothing.
                     if (!enableUnInstall) {

                         m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("enableinstall").toString(), "no");
                     }
                 }
                 else
                 {
                     m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("enableinstall").toString(), "yes");
                 }
             }

             // Compared even when install is off; installTimeOrg then holds the index from an
             // earlier read, or 0.
             if( installTimeOrg != m_installTime.getSelectedIndex() )
             {
                 m_cache.set(new StringBuffer("upgrade ").append(packageName).append(" ").append("installtime").toString(), getHour( m_installTime.getSelectedIndex()));
             }
         }
         catch( VetoSettingChangeException le)
         {
         }


     }

      /**
       * Each call creates a new InfoDialog owned by the cache's frame and makes it visible.
       */
      public void displayDialog( String title, String message)
     {
         InfoDialog dialog = new InfoDialog( m_frame, m_cache, title, message);
            dialog.setVisible( true);
     }

     /**
      * Walks up the component tree to the enclosing Applet and builds the log address from its
      * code base. If there is no Applet, it prints a message to standard error and returns null.
      */
     private String getUpgradeLogURL()
     {
         URL urlApplet = null;
         String sHost;
         String sPort;
         String sUrl;
         Container containerApplet;

         // find out where the applet class is

           containerApplet = this.getParent();
           // Stops at the first ancestor that is an Applet, or at null when the top of the tree is
           // reached.
           while( (containerApplet != null) && !(containerApplet instanceof java.applet.Applet) )
           {
               containerApplet = containerApplet.getParent();
           }

           if ( containerApplet == null)
           {
               System.err.println( "Unable to locate applet");

               return null;
           }

           // get the URL to the applet class

           urlApplet = ((java.applet.Applet)containerApplet).getCodeBase();

           // tweek the URL to the logfile

          sHost = urlApplet.getHost();
          sPort = Integer.toString( urlApplet.getPort());

          sUrl = new StringBuffer(urlApplet.getProtocol()).append("://").append(sHost).append(urlApplet.getPort() == -1 ? "" : ":" + sPort).append("/data/wuplog.txt").toString();

          return sUrl;
     }

     // display the appliance's upgrade logfile in a new window

     public void displayUpgradeLog()
     {
         // Needs the Applet again for its AppletContext, while the log address is taken from
         // upgradeURLLog rather than recomputed here.
         URL urlLog = null;
         Container containerApplet;


         // find out where the applet class is

         containerApplet = this.getParent();
         while( (containerApplet != null) && !(containerApplet instanceof java.applet.Applet) )
         {
            containerApplet = containerApplet.getParent();
         }

         if ( containerApplet == null)
         {
            // This title and message are fixed English strings, unlike the localized ones used
            // elsewhere.
            displayDialog("Upgrade Log", "Unable to locate applet");
            return;
         }


         // get the URL to the logfile

         try
         {
              // If upgradeURLLog cannot be parsed, the button quietly does nothing.
              urlLog = new URL( upgradeURLLog);
         }
         catch ( MalformedURLException e)
         {
             return;
         }

         // bring up the logfile in a new browser window
         ((java.applet.Applet)containerApplet).getAppletContext().showDocument( urlLog, "_blank");

     }

     // null or empty text counts as containing a space
     public boolean hasSpace( String text) {

         if ( (text != null) && (text.length() != 0) && (text.indexOf(' ') == -1)) {
             return false;
         }
         else {
             return true;
         }
     }

     /**
      * Maps a stored hour string, ignoring case, to a Choice index: "immediately" gives 0, "12AM"
      * gives 1, and so on up to "10PM", which gives 23. Any other string, including "11PM", falls
      * through to 24, the "11 pm" entry.
      */
     public int setHour ( String hour)
     {
         if (hour.equalsIgnoreCase("immediately")) {
             return 0;
         }

         if (hour.equalsIgnoreCase("12AM")) {
             return 1;
         }

         if (hour.equalsIgnoreCase("1AM")) {
             return 2;
         }
         if (hour.equalsIgnoreCase("2AM")) {
             return 3;
         }
         if (hour.equalsIgnoreCase("3AM")) {
             return 4;
         }
         if (hour.equalsIgnoreCase("4AM")) {
             return 5;
         }
         if (hour.equalsIgnoreCase("5AM")) {
             return 6;
         }
         if (hour.equalsIgnoreCase("6AM")) {
             return 7;
         }
         if (hour.equalsIgnoreCase("7AM")) {
             return 8;
         }
         if (hour.equalsIgnoreCase("8AM")) {
             return 9;
         }
         if (hour.equalsIgnoreCase("9AM")) {
             return 10;
         }
         if (hour.equalsIgnoreCase("10AM")) {
             return 11;
         }
         if (hour.equalsIgnoreCase("11AM")) {
             return 12;
         }
         if (hour.equalsIgnoreCase("12PM")) {
             return 13;
         }
         if (hour.equalsIgnoreCase("1PM")) {
             return 14;
         }
         if (hour.equalsIgnoreCase("2PM")) {
             return 15;
         }
         if (hour.equalsIgnoreCase("3PM")) {
             return 16;
         }
         if (hour.equalsIgnoreCase("4PM")) {
             return 17;
         }
         if (hour.equalsIgnoreCase("5PM")) {
             return 18;
         }
         if (hour.equalsIgnoreCase("6PM")) {
             return 19;
         }
         if (hour.equalsIgnoreCase("7PM")) {
             return 20;
         }
         if (hour.equalsIgnoreCase("8PM")) {
             return 21;
         }
         if (hour.equalsIgnoreCase("9PM")) {
             return 22;
         }
         if (hour.equalsIgnoreCase("10PM")) {
             return 23;
         }

         // Also the result for unrecognized text, so an unknown stored value shows as the last
         // hour entry.
         return 24;
     }


     /**
      * Inverse of setHour for indexes 0 to 23, producing lowercase strings such as "1pm" for 14;
      * any other index, including 24, yields "11pm".
      */
     public String getHour ( int choiceIndex)
     {
         if (choiceIndex == 0) {
             return "immediately";
         }

         if (choiceIndex == 1) {
             return "12am";
         }

         if (choiceIndex == 2) {
             return "1am";
         }
         if (choiceIndex == 3) {
             return "2am";
         }
         if (choiceIndex == 4) {
             return "3am";
         }
         if (choiceIndex == 5) {
             return "4am";
         }
         if (choiceIndex == 6) {
             return "5am";
         }
         if (choiceIndex == 7) {
             return "6am";
         }
         if (choiceIndex == 8) {
             return "7am";
         }
         if (choiceIndex == 9) {
             return "8am";
         }
         if (choiceIndex == 10) {
             return "9am";
         }
         if (choiceIndex == 11) {
             return "10am";
         }
         if (choiceIndex == 12) {
             return "11am";
         }
         if (choiceIndex == 13) {
             return "12pm";
         }
         if (choiceIndex == 14) {
             return "1pm";
         }
         if (choiceIndex == 15) {
             return "2pm";
         }
         if (choiceIndex == 16) {
             return "3pm";
         }
         if (choiceIndex == 17) {
             return "4pm";
         }
         if (choiceIndex == 18) {
             return "5pm";
         }
         if (choiceIndex == 19) {
             return "6pm";
         }
         if (choiceIndex == 20) {
             return "7pm";
         }
         if (choiceIndex == 21) {
             return "8pm";
         }
         if (choiceIndex == 22) {
             return "9pm";
         }
         if (choiceIndex == 23) {
             return "10pm";
         }

         // Round trip for the last entry: index 24 gives "11pm", which setHour maps back to 24
         // through its fallback.
         return "11pm";
     }

}

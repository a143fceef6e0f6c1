package com.novell.appliance.client;

public interface ConfigPanel
{

    /**
     * Status values are bit flags combined with OR, and STATUS_OK means no bit is set; an error on
     * a modified panel gives 1 | 16 = 17.
     */
    int STATUS_OK = 0;

    int STATUS_ERROR = 1;

    int STATUS_REQUIRED = 2;

    int STATUS_UNEMPLOYED = 4;

    int STATUS_PROVIDES_SERVICES = 8;

    int STATUS_MODIFIED = 16;

    int STATUS_DEFAULTS = 32;

    int STATUS_NOTINWIZARD = 64;

    /**
     * giv the panel an oportunity to initialize
     */
    public void init( PageHost host );

    /**
     * return the name of the help document that should be displayed when when
     * requested by this panel
     */
    public String getHelpDocument();

    /**
     * return the title of the panel
     */
    public String getTitle();

    /**
     * return the current status byte see STATUS_* for the descriptiion of the various bits
     */
    public int getStatus();

    /**
     * return the names of the various tap actions that should be started/stopped
     */
    public String[] getConfiguredServices( boolean actionStart );

    /**
     * return a text description of the status byte
     */
    public String getStatusText( boolean actionStart );

    /**
     * commit the settings held by the dialog
     */
    public void commitSettings()
        throws SettingsException;
    /**
       read the various settings that make up the panel from the cache
    */
    public void readSettings();

    /**
       Notification that the panel will not display.
       <p>
       This give the panel a chance to commit any field that require an explicit action
    */
    public void hidingPanel();

    /**
       Notification that the panel will display
    */
    public void showingPanel();

}

/*
 * Runs a settings page for URL filtering with four parts: a table of filter services, a table of
 * URL overrides set to always or never, a list of proxy bypass address:port entries, and a filter
 * logging switch. show calls readSettings, which loads all four from the setting cache under its
 * lock and attaches a StatusOptions record to each row. Edits, inserts and deletes change only the
 * rows, the flags and the deletion lists. hide calls commitSettings, which writes the deletions
 * first and then the new or dirty rows back to the cache. Nested dialogs edit one service with its
 * categories and word lists, or pick a new bypass.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class UrlBlockingPanel
    extends CAMainPanel
    implements ApplianceConstants, CommandStrings, LocalizedStrings
{

	/**
	 * Change-tracking record attached to each row of the service, override and bypass tables.
	 * m_bNew marks a row that is not yet in the cache, and m_iStatus holds STATUS_CLEAN or
	 * STATUS_DIRTY. m_sName keeps the key the row had when it was last read or committed.
	 * commitSettings compares that key with the edited text to decide whether an override has to
	 * move to a new key.
	 */
	public class StatusOptions
    {
        /**
         * True for a row added since the last commit and not yet written; commitSettings adds such
         * rows to the cache's multi-value lists. The service insert handler clears it as soon as
         * addFilterService reports success.
         */
        boolean m_bNew;
        int     m_iStatus;
        /**
         * Key of the row at the last read or commit, and null for a row just inserted. The delete
         * handlers queue this name for clearing, and a dirty override whose text no longer equals
         * it is moved to the new text.
         */
        String  m_sName;

        public StatusOptions(boolean bNew, int iStatus, String sName)
        {
            m_bNew    = bNew;
            m_iStatus = iStatus;
            m_sName   = sName;
        }
    }

	/**
	 * Hour and minute pair returned by parseTime. The no-argument form starts at 12:00, the same
	 * hour and minute that parseTime falls back to when it cannot read a value.
	 */
	public class TimeOptions
    {
        int m_iHour;
        int m_iMinute;

		public TimeOptions()
        {
            m_iHour   = 12;
            m_iMinute = 0;
        }

	public TimeOptions(int iHour, int iMinute)
        {
            m_iHour   = iHour;
            m_iMinute = iMinute;
        }
    }

	/**
	 * Settings of one filter category or, for the "nwp" service, one country: its cache key name,
	 * the description shown in the list, the rule text, the block-unrated flag, the limit strings,
	 * the help URL, and the word-list phrases with the number they are stored under.
	 * m_sCategoryNumber stays CATEGORY_UNDEFINED until WordListDialog looks it up, and
	 * updateService writes phrases only for categories whose number is set.
	 */
	public class CategoryOptions
    {
        String  m_sCategoryName;
        String  m_sCategoryDesc;
        boolean m_bBlockUnrated;
        /**
         * Rule text. The category list offers Ignore, AlwaysAllow, Monitor and Block, and it shows
         * the block-unrated checkbox only when the rule is Block.
         */
        String  m_sRule;
        Vector  m_vLimits;
        String   m_sHelpURL;
        /**
         * Word-list phrases. WordListDialog fills this vector, and updateService empties it after
         * sending the phrases to the cache.
         */
        Vector  m_vPhrases;
        String  m_sCategoryNumber;

        /**
         * New categories start with the rule "Ignore", unrated pages not blocked, no limits or
         * phrases, and an undefined category number. A null description is stored as the empty
         * string, so equals and getCategoryDesc can use it without a null check.
         */
        public CategoryOptions(String sCategoryName, String sCategoryDesc)
        {
            m_sCategoryName = sCategoryName;
            m_sCategoryDesc = sCategoryDesc == null ? "" : sCategoryDesc;

            m_bBlockUnrated = false;
            m_sRule         = "Ignore";
            m_vLimits       = new Vector();
            m_sHelpURL      = "";
            m_vPhrases      = new Vector();
            m_sCategoryNumber = CATEGORY_UNDEFINED;
        }

	/**
	 * The copy gets a fresh limits Vector holding the same elements, in the same order. The help
	 * URL, the phrase Vector and the category number are taken over as they are, and a null
	 * description again becomes the empty string.
	 */
	public CategoryOptions(CategoryOptions co)
        {
            m_sCategoryName = co.m_sCategoryName;
            m_sCategoryDesc = co.m_sCategoryDesc == null ? "" : co.m_sCategoryDesc;

            m_bBlockUnrated = co.m_bBlockUnrated;
            m_sRule         = co.m_sRule;
            m_vLimits       = new Vector();

            Enumeration enumeration = co.m_vLimits.elements();
            if( enumeration != null )
            {
                while( enumeration.hasMoreElements() )
                {
                    m_vLimits.addElement( enumeration.nextElement() );
                }
            }
            m_sHelpURL      = co.m_sHelpURL;
            m_vPhrases      = co.m_vPhrases;
            m_sCategoryNumber = co.m_sCategoryNumber;
        }


    public void addLimit(String sLimit)
        {
            m_vLimits.addElement( sLimit );
        }


        public Object clone()
        {
            return( new CategoryOptions( this ) );
        }

    	/**
    	 * List identity is the description alone, so two entries with the same description but
    	 * different rules compare equal, and a null argument gives false. CategoryList relies on
    	 * this to tell whether a table row already shows the entry that belongs at its position.
    	 */
    	public boolean equals(CategoryOptions co)
        {
            return( co == null ? false: m_sCategoryDesc.equals( co.m_sCategoryDesc ) );
        }

        public String getCategoryDesc()
        {
            return( m_sCategoryDesc );
        }       

        public String getRule()
        {
            return( m_sRule );
        }

        public void setRule( String sRule )
        {
            m_sRule = sRule;
        }

        public boolean getBlockUnrated()
        {
            return( m_bBlockUnrated );
        }

        public void setBlockUnrated( boolean bBlockUnrated )
        {
            m_bBlockUnrated = bBlockUnrated;
        }

        /**
         * Returns null rather than an empty array when there are no limits, so callers must test
         * for null. Otherwise it returns a new array copied from the vector in insertion order.
         */
        public String[] getLimitList()
        {
            if( m_vLimits.size() == 0 ) return( null );

            String[] rgLimit = new String[m_vLimits.size()];
            m_vLimits.copyInto( rgLimit );
            return( rgLimit );
        }

        public String getHelpURL()
        {
            return( m_sHelpURL );
        }

        public void setHelpURL( String sHelpURL )
        {
            m_sHelpURL = sHelpURL;
        }
    }


	/**
	 * Holds every setting of one filter service, read from and written to the cache under keys of
	 * the form "filter service <name> <attribute>". The "nwp" service uses the country-block,
	 * word-hit logging and flash fields. All other services use the account, password, config URL,
	 * download schedule and last-action fields. The category and country vectors are filled later
	 * by readCategories, which sets m_bRead so they are read only once per object.
	 */
	public class ServiceOptions
    {
        public StatusOptions        m_statusOptions;

        public String               m_sService;
        public boolean              m_bEnabled;
        public String               m_sAccountName;
        public String               m_sAccountPassword;
        public String               m_sConfigURL;
        public String               m_sLastAction;
        public String               m_sSuccess;
        public String               m_sLastDownload;
        public String               m_sDownloadFrequency;
        public int                  m_iDownloadYear;
        public int                  m_iDownloadMonth;
        public int                  m_iDownloadDay;
        public int                  m_iDownloadHour;
        public int                  m_iDownloadMinute;
        public boolean              m_bCountryBlock;
        public boolean              m_bLogWordHits;
        /**
         * Flash settings are stored as integers. The dialog treats 1 as ticked and writes back 1
         * or 0.
         */
        public int                  m_iFlashForward;
        public int                  m_iFlashBackward;

        public Vector               m_vCategories;
        public Vector               m_vCountries;

        /**
         * Records whether readCategories has filled the two vectors. clone carries the flag over,
         * so the copy of a service that was already read is not read again.
         */
        public boolean              m_bRead;

    /**
     * Defaults used by readSettings; getServiceInfo then overwrites whatever the cache returns.
     * The service starts disabled, with empty strings, a success value of "Fail", a zero download
     * date and time, country blocking and word-hit logging on, and m_bRead false so its categories
     * are still to be read.
     */
    public ServiceOptions(StatusOptions statusOptions, String sService)
    {
        m_statusOptions = statusOptions;
        m_sService = sService;
        m_bEnabled = false;

        m_sAccountName = "";
        m_sAccountPassword = "";
        m_sConfigURL = "";
        m_sLastAction = "";
        // Any value other than "OK" or the bad-URL message makes addServiceToTable show the row in
        // red and copy the text into the error labels, so a service whose status cannot be read
        // appears as failed.
        m_sSuccess = "Fail";
        m_sLastDownload = "";
        m_sDownloadFrequency = "";
        m_iDownloadYear = 0;
        m_iDownloadMonth = 0;
        m_iDownloadDay = 0;
        m_iDownloadHour = 0;
        m_iDownloadMinute = 0;

        m_bCountryBlock = true;
        m_bLogWordHits = true;
        m_iFlashForward = 0;
        m_iFlashBackward = 0;

        m_vCategories = new Vector();
        m_vCountries  = new Vector();

        m_bRead = false;
    }

        /**
         * Sets every field from its arguments in order. The insert button uses it with defaults
         * based on the current date, and clone uses it to copy. The category and country vectors
         * always start empty here.
         */
        public ServiceOptions(     StatusOptions statusOptions,
                                    String sService,
                                    boolean bEnabled,
                                    String sAccountName,
                                    String sAccountPassword,
                                    String sConfigURL,
                                    String sLastAction,
                                    String sSuccess,
                                    String sLastDownload,
                                    String sDownloadFrequency,
                                    int iDownloadYear,
                                    int iDownloadMonth,
                                    int iDownloadDay,
                                    int iDownloadHour,
                                    int iDownloadMinute,
                                    boolean bCountryBlock,
                                    boolean bLogWordHits,
                                    int iFlashForward,
                                    int iFlashBackward,
                                    boolean bRead)
        {
            m_statusOptions         = statusOptions;
            m_sService              = sService;
            m_bEnabled              = bEnabled;

            m_sAccountName          = sAccountName;
            m_sAccountPassword      = sAccountPassword;
            m_sConfigURL            = sConfigURL;
            m_sLastAction           = sLastAction;
            m_sSuccess              = sSuccess;
            m_sLastDownload         = sLastDownload;
            m_sDownloadFrequency    = sDownloadFrequency;
            m_iDownloadYear         = iDownloadYear;
            m_iDownloadMonth        = iDownloadMonth;
            m_iDownloadDay          = iDownloadDay;
            m_iDownloadHour         = iDownloadHour;
            m_iDownloadMinute       = iDownloadMinute;

            m_bCountryBlock         = bCountryBlock;
            m_bLogWordHits          = bLogWordHits;
            m_iFlashForward         = iFlashForward;
            m_iFlashBackward        = iFlashBackward;

            m_vCategories           = new Vector();
            m_vCountries            = new Vector();

            m_bRead                 = bRead;
        }


    public void addCategory( CategoryOptions categoryOptions )
        {
            m_vCategories.addElement( categoryOptions );
        }


        public void deleteAllCategories()
        {
            m_vCategories.removeAllElements();
        }

        public int getCategoryCount()
        {
            return( m_vCategories.size() );
        }

        public void addCountry( CategoryOptions categoryOptions )
        {
            m_vCountries.addElement( categoryOptions );
        }

        public void deleteAllCountries()
        {
            m_vCountries.removeAllElements();
        }

        public int getCountryCount()
        {
            return( m_vCountries.size() );
        }

        /**
         * Builds the copy through the full constructor, which gives it fresh empty category and
         * country vectors. It then refills those vectors with the same CategoryOptions objects, in
         * the same order, so the copy's lists can be replaced without touching the original's
         * vectors.
         */
        public Object clone()
        {
            ServiceOptions   so = new ServiceOptions( m_statusOptions,
                                                      m_sService,
                                                      m_bEnabled,
                                                      m_sAccountName,
                                                      m_sAccountPassword,
                                                      m_sConfigURL,
                                                      m_sLastAction,
                                                      m_sSuccess,
                                                      m_sLastDownload,
                                                      m_sDownloadFrequency,
                                                      m_iDownloadYear,
                                                      m_iDownloadMonth,
                                                      m_iDownloadDay,
                                                      m_iDownloadHour,
                                                      m_iDownloadMinute,
                                                      m_bCountryBlock,
                                                      m_bLogWordHits,
                                                      m_iFlashForward,
                                                      m_iFlashBackward,
                                                      m_bRead );

          // Sets the status reached through the copy to STATUS_DIRTY. commitSettings calls
          // updateService for any row whose status is dirty.
          so.m_statusOptions.m_iStatus = STATUS_DIRTY;

        Enumeration enumCategory = m_vCategories.elements();
        while( enumCategory != null && enumCategory.hasMoreElements() )
        {
            so.addCategory( (CategoryOptions)enumCategory.nextElement() );
        }
        
        Enumeration enumCountry = m_vCountries.elements();
        while( enumCountry != null && enumCountry.hasMoreElements() )
        {
            so.addCountry( (CategoryOptions)enumCountry.nextElement() );
        }

    return( so );
    }
    }

    /**
     * Row status values kept in StatusOptions.m_iStatus. commitSettings writes back an existing
     * row only when it is dirty, and it resets every row to clean afterwards.
     */
    public static final int STATUS_CLEAN = 0;
    public static final int STATUS_DIRTY = 1;

	/**
	 * Step between the minute choices in ServiceOptionsDialog, which stores the index times 15 and
	 * selects the minute divided by 15. For example, 45 minutes gives index 3.
	 */
	public static final int MINUTE_GRANULARITY = 15;

    /**
     * Character limits passed to setTextLimit: 512 for override URLs and the config URL, and 32
     * for service names, account names and passwords.
     */
    private static final int FILTER_URL_LIMIT = 512;
    private static final int FILTER_NAME_LIMIT = 32;

    /**
     * Marks a CategoryOptions whose word-list number is not known yet. updateService writes no
     * phrases for such a category, and WordListDialog looks the number up when it finds this
     * value.
     */
    private static final String CATEGORY_UNDEFINED = "-1";
    /**
     * For the "nwp" service, this category name separates the leading country entries from the
     * categories in the cache's category list. The marker itself is never stored as an entry.
     */
    private static final String END_OF_COUNTRIES = "rfu1";


    PageHost host;
    SettingCache            m_cache;
    Frame                          m_frame;

    /**
     * Guard for commitSettings. Until one readSettings has run to the end without a LockException,
     * hide writes nothing, so the empty tables of an unread panel never reach the cache.
     */
    boolean                 m_bSettingsHaveBeenRead = false;

    Label                   labelOverride;
    Label                   labelBypass;
    Label                   labelErrorService;
    Label                   labelErrorMessage;
    Label                   labelErrorOverride;
    TableGrid               tableOverride;
    TableGrid               tableBypass;

    CAButton                buttonOverrideInsert;
    CAButton                buttonOverrideDelete;

    CAButton                buttonBypassInsert;
    CAButton                buttonBypassDelete;

    Label                   labelService;
    TableGrid               tableService;

    CAButton                buttonServiceInsert;
    CAButton                buttonServiceModify;
    CAButton                buttonServiceDelete;

    CACheckbox              cbLogging;
    CAButton                buttonLogOptions;

    /**
     * Keys of rows removed since the last commit. The name of every deleted service row is added.
     * For overrides and bypasses, only rows that already existed in the cache are added, because a
     * new row has nothing to clear. commitSettings clears each key and then empties the list.
     */
    Vector              m_vDeletedServices;
    Vector              m_vDeletedOverrides;
    Vector              m_vDeletedBypasses;

    /**
     * Address strings with any mask removed, refilled by readAllIPAddresses every time the bypass
     * dialog opens.
     */
    Vector              m_vIPAddresses;

    /**
     * Calendar year at init. ServiceOptionsDialog raises a stored download year that is older than
     * this to this year.
     */
    int                     m_iYear;
    /**
     * Set when any service enable checkbox is toggled. While it is set, commitSettings writes the
     * enable value of every service row, and then it clears the flag.
     */
    boolean             m_bEnableChange; 
    /**
     * Set when the logging checkbox changes. commitSettings writes "filter comlog" only while this
     * is set.
     */
    boolean             m_bLoggingChange; 
    /**
     * Result of BypassListDialog, written by its dispose as address:port text and read by the
     * insert handler right after the dialog returns.
     */
    String              m_sBypass;
    /**
     * Label created by each ServiceOptionsDialog and shown by CategoryList's edit listener while a
     * word-list dialog is open.
     */
    Label               m_labelWaitMessage;
    /**
     * Number of override rows at the last commit, or -1 before any commit. readSettings compares
     * it with the number of overrides read back and reports the difference as overrides the cache
     * did not keep.
     */
    int                         m_iOverrideCount;


    /**
     * Places every component at fixed coordinates from top to bottom, advancing y after each
     * block, and resets the panel's state. It reads no settings; show does that. The modify and
     * delete buttons start disabled and are enabled once rows exist.
     */
    public void init(PageHost host )
    {
        this.host = host;
        m_cache  = host.getCache();
        m_frame  = m_cache.getFrame();

        m_vDeletedServices  = new Vector();
        m_vDeletedOverrides = new Vector();
        m_vDeletedBypasses  = new Vector();
        m_vIPAddresses  = new Vector();

        m_bEnableChange = false;
        m_bLoggingChange = false;
        Calendar c = Calendar.getInstance();
        m_iYear = c.get( Calendar.YEAR );

        // -1 means no commit has happened yet, so readSettings shows no override error on the
        // first read.
        m_iOverrideCount = -1;

        // We are using "null" layout, so we must handle our own "layout"        
        setLayout( null );

        // One listener of each kind is shared by all buttons and by the logging checkbox; each
        // handler branches on the event source.
        ButtonActionListener buttonListener    = new ButtonActionListener();
        CheckboxListener     checkboxListener  = new CheckboxListener();

        // Blocked Services List
        int x = 15;
        int y = 7;
        labelService = new Label( m_cache.getString("FILTER_SERVICES_TITLE") );
        labelService.setBounds(x,y,100,20);
        add(labelService);
        y += 25;

        String[] rgTitle;
        rgTitle = new String[5];
        rgTitle[0] = m_cache.getString("FILTER_SERVICES_ENABLE");
        rgTitle[1] = m_cache.getString("FILTER_SERVICES_NAME");
        rgTitle[2] = m_cache.getString("FILTER_SERVICES_FREQUENCY");
        rgTitle[3] = m_cache.getString("FILTER_SERVICES_LASTDOWNLOAD");
        rgTitle[4] = m_cache.getString("FILTER_SERVICES_LASTACTION");

        // The widths match the cell sizes that addServiceToTable gives each column, and
        // 50+100+60+160+180 = 550, which is the width of the table.
        int[] rgWidth = new int[5];
        rgWidth[0] = 50;
        rgWidth[1] = 100;
        rgWidth[2] = 60;
        rgWidth[3] = 160;
        rgWidth[4] = 180;
        tableService = new TableGrid( 5, rgWidth, rgTitle );
        tableService.setBounds(x,y,550,90);				
        add(tableService);
        y += 100;

        // Services buttons
        buttonServiceInsert = new CAButton( m_cache.getString("BUTTON_TEXT_INSERT") );
        buttonServiceInsert.setBounds(x,y,60,25);
        buttonServiceInsert.addActionListener(buttonListener);
        add(buttonServiceInsert);

        buttonServiceModify = new CAButton( m_cache.getString("BUTTON_TEXT_MODIFY") );
        buttonServiceModify.setBounds(x+80,y,60,25);
        buttonServiceModify.addActionListener(buttonListener);
        buttonServiceModify.setEnabled(false);
        add(buttonServiceModify);

        buttonServiceDelete = new CAButton( m_cache.getString("BUTTON_TEXT_DELETE") );
        buttonServiceDelete.setBounds(x+160,y,60,25);
        buttonServiceDelete.addActionListener(buttonListener);
        buttonServiceDelete.setEnabled(false);
        add(buttonServiceDelete);

        // Two red labels stay hidden until addServiceToTable reports a failed or partly failed
        // download. The first label shows the service name and the second shows the status text,
        // and each reported row overwrites them, so they end up showing the last one.
        labelErrorService = new Label();
        labelErrorService.setBounds(x+240,y,400,20);
        labelErrorService.setVisible(false);
        labelErrorService.setForeground(Color.red);
        add(labelErrorService);

        labelErrorMessage = new Label();
        labelErrorMessage.setBounds(x+240,y+22,400,20);
        labelErrorMessage.setVisible(false);
        labelErrorMessage.setForeground(Color.red);
        add(labelErrorMessage);

        y += 37;

        // URL Overrides
        labelOverride = new Label( m_cache.getString("FILTER_OVERRIDES_TITLE") );
        labelOverride.setBounds(x,y,100,20);
        add(labelOverride);
        y += 25;

        rgTitle = new String[2];
        rgTitle[0] = m_cache.getString("FILTER_OVERRIDES_ALLOW");
        rgTitle[1] = m_cache.getString("FILTER_OVERRIDES_URLMASK");

        // 80+460 = 540, ten less than the table width. Override cells are sized 80 and 340 when
        // their rows are added.
        rgWidth = new int[2];
        rgWidth[0] = 80;
        rgWidth[1] = 460;
        tableOverride = new TableGrid( 2, rgWidth, rgTitle );
        tableOverride.setBounds(x,y,550,90);				
        add(tableOverride);
        y += 100;

        // URL buttons
        buttonOverrideInsert = new CAButton( m_cache.getString("BUTTON_TEXT_INSERT") );
        buttonOverrideInsert.setBounds(x,y,60,25);
        buttonOverrideInsert.addActionListener(buttonListener);
        add(buttonOverrideInsert);

        buttonOverrideDelete = new CAButton( m_cache.getString("BUTTON_TEXT_DELETE") );
        buttonOverrideDelete.setBounds(x+80,y,60,25);
        buttonOverrideDelete.addActionListener(buttonListener);
        buttonOverrideDelete.setEnabled( false );
        add(buttonOverrideDelete);

        labelErrorOverride = new Label();
        labelErrorOverride.setBounds(x+170,y,470,20);
        labelErrorOverride.setVisible(false);
        labelErrorOverride.setForeground(Color.red);
        add(labelErrorOverride);

        y += 37;

        // Proxy Bypass List
        labelBypass = new Label( m_cache.getString("FILTER_BYPASSES_TITLE") );
        labelBypass.setBounds(x,y,100,20);
        add(labelBypass);

        y += 25;

        // Only the first of the two width slots is set. The table has one column and no titles.
        rgWidth = new int[2];
        rgWidth[0] = 150;
        tableBypass = new TableGrid( 1, rgWidth, null );
        tableBypass.setBounds(x,y,185,95);				
        add(tableBypass);

        // Bypass buttons
        buttonBypassInsert = new CAButton( m_cache.getString("BUTTON_TEXT_INSERT") );
        buttonBypassInsert.setBounds(x+195,y,60,25);
        buttonBypassInsert.addActionListener(buttonListener);
        add(buttonBypassInsert);

        buttonBypassDelete = new CAButton( m_cache.getString("BUTTON_TEXT_DELETE") );
        buttonBypassDelete.setBounds(x+195,y+35,60,25);
        buttonBypassDelete.addActionListener(buttonListener);
        buttonBypassDelete.setEnabled( false );
        add(buttonBypassDelete);

	   y += 15;

		// Enable filter logging
		cbLogging = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_FILTER_LOGGING"));
		cbLogging.setBounds(x + 330, y, 160, 25);
		if(UrlBlockingPanel.country.compareTo("JP") == 0)
		{
			// the Japanese label needs a wider checkbox
			cbLogging.setBounds(x + 330, y, 180, 25);
		}
		cbLogging.addItemListener(checkboxListener);
		add(cbLogging);

        y += 30;

       // Log Options Button
        buttonLogOptions = new CAButton( m_cache.getString("LOG_OPTIONS") );
       buttonLogOptions.setBounds(x + 330, y, 95, 25);
        buttonLogOptions.addActionListener(buttonListener);
        add(buttonLogOptions);
	}

    /**
     * Each time the panel is shown, the tables are rebuilt from the cache, so the screen matches
     * the cache after every hide and show cycle.
     */
    public void show()
    {
        super.show();
        readSettings();
    }

    /**
     * Pending edits reach the cache when the panel is hidden, after the superclass has hidden it.
     */
    public void hide()
    {
        super.hide();
        commitSettings();
    }

    /**
     * Splits "H:M" text at the first colon. An hour that is not a number or lies outside 0..23
     * becomes 12, and a minute that is not a number or lies outside 0..59 becomes 0. For example,
     * "25:07" gives 12:07 and "8:x" gives 8:00. Without a colon, the hour and minute passed in are
     * returned unchanged.
     */
    private TimeOptions parseTime(String sVal, int iHour, int iMinute)
    {
        int iVal=0;
        TimeOptions timeOptions = new TimeOptions( iHour, iMinute);
            
        int j =  sVal.indexOf(':');
        if( j >= 0 )
        {
            String sTemp = sVal.substring(0,j);
            try
            {
                iVal = Integer.parseInt( sTemp );
            }
            catch( NumberFormatException ex )
            {
                iVal = 12;
            }
            if( iVal < 0 || iVal > 23 )
            {
                iVal = 12;
            }
            timeOptions.m_iHour = iVal;

            j = j+1;
            int k = sVal.length();
            sTemp = sVal.substring( j, k );
            try
            {
                iVal = Integer.parseInt( sTemp );
            }
            catch( NumberFormatException ex )
            {
                iVal = 0;
            }
            if( iVal < 0 || iVal > 59 )
            {
                iVal = 0;
            }
            timeOptions.m_iMinute = iVal;
        }

        return( timeOptions );
    }

    /**
     * Fills serviceOptions from the cache, with one get per attribute. A value is taken only when
     * exactly one result comes back and its status is success; otherwise the field keeps what it
     * had, so the constructor defaults survive missing keys. A LockException from the cache is
     * passed on to the caller.
     */
    public void getServiceInfo( ServiceOptions serviceOptions ) throws LockException
    {
        try
        {
            String sService = serviceOptions.m_sService;

            // Service Enabled
            TAPReturnValue[] rgServiceItem = m_cache.get("filter service " + sService + " enable");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_bEnabled = rgServiceItem[0].getbooleanValue(false);
            }

            // Special handling for NWP
            if( sService.equalsIgnoreCase("nwp") )
            {
               // get country blocking
                rgServiceItem = m_cache.get("filter service " + sService + " blockcountries");
                // For "nwp", only the four word-filter settings are read. Its account, download
                // and status fields keep their defaults, and addServiceToTable shows dashes and
                // not-applicable text for it instead.
                if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    serviceOptions.m_bCountryBlock = rgServiceItem[0].getbooleanValue(true);
                }

               // get log websites with matching words
                rgServiceItem = m_cache.get("filter service " + sService + " logwordhits");
                if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    serviceOptions.m_bLogWordHits = rgServiceItem[0].getbooleanValue(true);
                }

                // get flashforward
                rgServiceItem = m_cache.get("filter service " + sService + " flashforward");
                if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    serviceOptions.m_iFlashForward = rgServiceItem[0].getintValue();
                }

                // get flashback
                rgServiceItem = m_cache.get("filter service " + sService + " flashback");
                if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    serviceOptions.m_iFlashBackward = rgServiceItem[0].getintValue();
                }
            }
            else    // handle all other services
            {
            // Get account name
            rgServiceItem = m_cache.get("filter service " + sService + " account");
            // Every other service reads account, password, config URL, last action and its success
            // text, last download, frequency text, and the next download's year, month, day and
            // time.
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
               serviceOptions.m_sAccountName = rgServiceItem[0].getStringValue();
            }

            // get account password
            rgServiceItem = m_cache.get("filter service " + sService + " password");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_sAccountPassword = rgServiceItem[0].getStringValue();
            }

            // get config URL
            rgServiceItem = m_cache.get("filter service " + sService + " config");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_sConfigURL = rgServiceItem[0].getStringValue();
            }

            // get last action
            rgServiceItem = m_cache.get("filter service " + sService + " lastaction");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_sLastAction = rgServiceItem[0].getStringValue();             
            }

            // get action success
            rgServiceItem = m_cache.get("filter service " + sService + " actionsuccess");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_sSuccess = rgServiceItem[0].getStringValue();
            }

            // get last download
            rgServiceItem = m_cache.get("filter service " + sService + " lastdownload");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_sLastDownload = rgServiceItem[0].getStringValue();
            }

            // get frequency
            rgServiceItem = m_cache.get("filter service " + sService + " download");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS) 
            {
                serviceOptions.m_sDownloadFrequency = rgServiceItem[0].getStringValue();
            }

            // get download year
            rgServiceItem = m_cache.get("filter service " + sService + " downloadyear");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_iDownloadYear = rgServiceItem[0].getintValue();
            }

            // get download month
            rgServiceItem = m_cache.get("filter service " + sService + " downloadmonth");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_iDownloadMonth = rgServiceItem[0].getintValue();
            }

            // get download day
            rgServiceItem = m_cache.get("filter service " + sService + " downloadday");
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                serviceOptions.m_iDownloadDay = rgServiceItem[0].getintValue();
            }

            // get download time
            rgServiceItem = m_cache.get("filter service " + sService + " downloadtime");
            // The time is stored as "H:M" text. parseTime splits it and receives the current hour
            // and minute as the values to keep when the text has no colon.
            if( rgServiceItem != null && rgServiceItem.length == 1 && rgServiceItem[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                TimeOptions timeOptions = new TimeOptions();
                timeOptions = parseTime(rgServiceItem[0].getStringValue(), serviceOptions.m_iDownloadHour, serviceOptions.m_iDownloadMinute);
                serviceOptions.m_iDownloadHour   = timeOptions.m_iHour;
                serviceOptions.m_iDownloadMinute = timeOptions.m_iMinute;
                 }
            }
        }
        catch( LockException ex )
        {
            throw( ex );
        }

    }

    /**
     * Appends one service row whose row data is serviceOptions itself, so later changes made
     * through getRowData act on that same object. For services other than "nwp", the first letter
     * of the frequency chooses the label: M, B or W in either case, and daily for anything else.
     * For example, "Weekly" or "w" both show the weekly text.
     */
    void addServiceToTable( ServiceOptions serviceOptions )
    {
        Component[] rgComponent = new Component[5];
        rgComponent[0] = new TableGridCheckbox(serviceOptions.m_bEnabled);
        rgComponent[0].setSize( 50, 20 );
        ((TableGridCheckbox) rgComponent[0]).addItemListener( new LocalItemListener() );
        rgComponent[1] = new Label(serviceOptions.m_sService);
        rgComponent[1].setSize( 100, 20 );

        if( serviceOptions.m_sService.equalsIgnoreCase("nwp") )
        {
            rgComponent[2] = new Label("--");
            rgComponent[3] = new Label(m_cache.getString("FILTER_NOT_APPLICABLE"));
            rgComponent[4] = new Label(m_cache.getString("FILTER_NOT_APPLICABLE"));
       }
        else                    // all other services
        {
            char c = serviceOptions.m_sDownloadFrequency.charAt(0);
            if( c == 'M' || c == 'm' )          // Monthly
            {
            rgComponent[2] = new Label(m_cache.getString("FILTER_MONTHLY"));
            }
            else if( c == 'B' || c == 'b' )     // Biweekly
            {
                rgComponent[2] = new Label(m_cache.getString("FILTER_BIWEEKLY"));
            }
            else if( c == 'W' || c == 'w' )     // Weekly
            {
                rgComponent[2] = new Label(m_cache.getString("FILTER_WEEKLY"));
            }
            else                                // Daily
            {
                rgComponent[2] = new Label(m_cache.getString("FILTER_DAILY"));
            }

            rgComponent[3] = new Label(serviceOptions.m_sLastDownload);

            // The status column shows the last action plus a tag. Exactly "OK" is tagged OK in
            // black. Text starting with the bad-URL prefix is also tagged OK in black but is
            // copied into the error labels. Anything else is tagged failed, turned red and copied
            // into the error labels.
            String sTemp = serviceOptions.m_sLastAction;
            Color color = Color.black;
            if( serviceOptions.m_sSuccess.equals("OK") )
            {
				sTemp += " (" + m_cache.getString("FILTER_OK") + ")";
            }
			else if (serviceOptions.m_sSuccess.startsWith("Contact list vendor - rating file contains bad URL(s): ")) // the download worked but the list has bad URLs
			{
				sTemp += " (" + m_cache.getString("FILTER_OK") + ")";
				
				labelErrorService.setText(serviceOptions.m_sService + ": ");
				labelErrorMessage.setText(serviceOptions.m_sSuccess);
				
				labelErrorService.setVisible(true);
				labelErrorMessage.setVisible(true);
			}
            else
            {
                sTemp += " (" + m_cache.getString("FILTER_FAILED") + ")";
                color = Color.red;
                labelErrorService.setText(serviceOptions.m_sService + ": ");
                labelErrorMessage.setText(serviceOptions.m_sSuccess);
                labelErrorService.setVisible(true);
                labelErrorMessage.setVisible(true);
            }
            rgComponent[4] = new Label(sTemp);

            rgComponent[3].setForeground(color);
            rgComponent[4].setForeground(color);
        }

   rgComponent[2].setSize( 60, 20 );
        rgComponent[3].setSize( 160, 20 );
        rgComponent[4].setSize( 180, 20 );

        // The ServiceOptions object is stored as row data. commitSettings, the modify and delete
        // buttons and the enable checkbox listener all read it back by row index.
        tableService.addRow( rgComponent, serviceOptions );
        ((TableGridCheckbox) rgComponent[0]).setComponentEditable( true );
    }

    public String getHelpDocument()
    {
        return( "UrlBlockingPanel.html" );
    }



    public String getTitle()
    {
        return( m_cache.getString( "FILTER_TITLE" ) );
    }


    public int getStatus()
    {
        int status = STATUS_CLEAN;
        return( status );
    }

    public String[] getConfiguredServices( boolean bVerbose )
    {
 		String[] rVal = null;
		return( rVal );

    }

    public String getStatusText( boolean bVerbose )
    {
		String rVal = null;
		return( rVal );
    }


    /**
     * Holds the cache lock while it prefetches the four filter key groups. It then rebuilds the
     * service, override and bypass tables and the logging checkbox from scratch. Each row gets a
     * clean StatusOptions with m_bNew false, so nothing is written back unless it is edited. A
     * LockException from any step is swallowed, and m_bSettingsHaveBeenRead is set only after a
     * full pass.
     */
    public void readSettings()
    {
        try {
            // The lock is taken before the fills and gets below and released by the unlock at the
            // end of the try block. The array it returns is replaced by the service list.
            TAPReturnValue[] rgServiceList = m_cache.lock();
            String[] rgsFillList = {"filter service", 
                                    "filter override", 
                                    "filter bypass",
                                    "filter comlog"};

            // Asks the cache to fill the four key groups before the individual gets below run.
            m_cache.getCacheFill( rgsFillList );

            // Read the Services
            m_vDeletedServices.removeAllElements();
            // Only the service deletion list is emptied here; commitSettings empties the override
            // and bypass lists.
            tableService.deleteAllRows();
            // The error labels are hidden first, and addServiceToTable shows them again for any
            // service whose last action did not succeed.
            labelErrorService.setVisible(false);
            labelErrorMessage.setVisible(false);

            rgServiceList = m_cache.get( "filter service" );
            // Entries whose status is not success are skipped. Modify and delete are enabled once
            // a service row is added, but they are not disabled here when no row is added, so
            // their earlier state stays.
            if( rgServiceList != null && rgServiceList.length >= 1 )
            {
               // iterate through the Services
               for( int iItem=0; iItem < rgServiceList.length; iItem++)
                {
                // is the service valid
                if( rgServiceList[iItem].getStatus() == TAP_RESULT_SUCCESS )
                {
                    String sService = rgServiceList[iItem].getStringValue();

                    StatusOptions statusOptions = new StatusOptions( false, STATUS_CLEAN, sService );
                    ServiceOptions serviceOptions = new ServiceOptions( statusOptions, sService );

                    // Reads the service's attributes while the lock is already held. Categories
                    // are not read here; they are loaded only when the service is modified.
                    getServiceInfo( serviceOptions );
                    addServiceToTable( serviceOptions );

                    buttonServiceModify.setEnabled(true);
                    buttonServiceDelete.setEnabled(true);
                    }
               }
            }

            // Read the URL overrides
            tableOverride.deleteAllRows();
            TAPReturnValue[] rgOverrideList = m_cache.get( "filter override" );
            if( rgOverrideList != null && rgOverrideList.length >= 1 )
            {
                // Builds one fill key per override, "filter override <url> alwaysallow", so all
                // the flags are fetched before the per-row loop below.
                String[] rgsFillListOverride = new String[rgOverrideList.length];

                // Preset error message
                if( (m_iOverrideCount > -1) &&
                    (m_iOverrideCount > rgOverrideList.length) )
                {
                    // For example, 10 rows committed and 7 read back shows the message followed by
                    // 3.
                    labelErrorOverride.setText( m_cache.getString("FILTER_OVERRIDES_ERROR_MSG") + Integer.toString(m_iOverrideCount - rgOverrideList.length) );
                    labelErrorOverride.setVisible(true);
                }
                else
                {
                    labelErrorOverride.setVisible(false);
                }

                for( int i=0, j=0; i < rgOverrideList.length; i++, j++)
                {
                    String sOverrideURL = rgOverrideList[i].getStringValue();
                    rgsFillListOverride[j] = "filter override " + sOverrideURL + " " + "alwaysallow" ;
                }
                m_cache.getCacheFill( rgsFillListOverride );

               // iterate through the URL overrides
               for( int iItem=0; iItem < rgOverrideList.length; iItem++ )
                {

                // is the URL override valid
                if( rgOverrideList[iItem].getStatus() == TAP_RESULT_SUCCESS )
                {
                    String sOverrideURL = rgOverrideList[iItem].getStringValue();

                    // A row is added only when the alwaysallow flag comes back as one successful
                    // value, so an override whose flag is missing is left out of the table.
                    TAPReturnValue[] rgOverrideItem = m_cache.get("filter override " + sOverrideURL + " alwaysallow");
                    if( rgOverrideItem != null && rgOverrideItem.length == 1 && rgOverrideItem[0].getStatus() == TAP_RESULT_SUCCESS)
                    {
                        Component[] rgComponent = new Component[2];
                        rgComponent[0] = new TableGridChoice();
                        ((TableGridChoice) rgComponent[0]).add(m_cache.getString("FILTER_ALWAYS"));
                        ((TableGridChoice) rgComponent[0]).add(m_cache.getString("FILTER_NEVER"));
                        ((TableGridChoice) rgComponent[0]).select( rgOverrideItem[0].getbooleanValue(false) == true ? 0 : 1 );
                        // Index 0 is Always and index 1 is Never, and a true flag selects Always.
                        // commitSettings maps index 0 back to "yes" and every other index to "no".
                        rgComponent[0].setSize( 80, 30 );
                        ((TableGridChoice) rgComponent[0]).addItemListener( new LocalItemListener() );

                        rgComponent[1] = new TableGridTextField();
                        ((TableGridTextField)rgComponent[1]).setText(sOverrideURL);
                        ((TableGridTextField)rgComponent[1]).setTextLimit( FILTER_URL_LIMIT );
                        ((TableGridTextField)rgComponent[1]).setValidation( 4 );
                        rgComponent[1].setSize( 340, 20 );
                        ((TableGridTextField)rgComponent[1]).addTextListener( new LocalTextListener() );

                        tableOverride.addRow( rgComponent );
                        ((TableGridChoice) rgComponent[0]).setComponentEditable( true );
                        ((TableGridTextField) rgComponent[1]).setComponentEditable( true );

                        buttonOverrideDelete.setEnabled( true );

                        StatusOptions statusOptions = new StatusOptions( false, STATUS_CLEAN, sOverrideURL );
                        // The StatusOptions is set after the row is added, at index
                        // getRowCount()-1, which is the row just appended.
                        tableOverride.setRowData( tableOverride.getRowCount()-1, statusOptions );
                    }
                }
                }
            }

            // Read the Proxy Bypasses
            tableBypass.deleteAllRows();
            TAPReturnValue[] rgBypassList = m_cache.get( "filter bypass" );
            if( rgBypassList != null && rgBypassList.length >= 1 )
            {
               // iterate through the bypasses
               for( int iItem=0; iItem < rgBypassList.length; iItem++ )
                {

                // is the bypass valid
                if( rgBypassList[iItem].getStatus() == TAP_RESULT_SUCCESS )
                {
                    // Bypass rows hold address:port text and have no change listener.
                    // commitSettings writes only new bypass rows and deletions, never the text of
                    // an existing row.
                    String sBypass = rgBypassList[iItem].getStringValue();
 
                    Component[] rgComponent = new Component[1];
                    rgComponent[0] = new TableGridTextField(sBypass);
                    rgComponent[0].setSize( 150, 20 );

                    tableBypass.addRow( rgComponent );
                    buttonBypassDelete.setEnabled( true );

                    StatusOptions statusOptions = new StatusOptions( false, STATUS_CLEAN, sBypass );
                    tableBypass.setRowData( tableBypass.getRowCount()-1, statusOptions );
                    }
               }
            }

            // Read filter logging flag from the cache
			    boolean b = false;
                // Logging counts as on only when the text is "yes" in any case; a missing or
                // failed value leaves it off.
                TAPReturnValue[] rgReturn = m_cache.get("filter comlog");
                if(rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                {
                    String sVal = rgReturn[0].getStringValue();
                    b = sVal.equalsIgnoreCase("yes");
				}

			// Enable/disable Log Options button based on filter logging flag
			    cbLogging.setState( b );
                // The Log Options button follows the checkbox, both here and in CheckboxListener.
                buttonLogOptions.setEnabled( b );

            rgServiceList = m_cache.unlock();

            // Set only after a full pass, which is what lets hide commit. A pass that throws
            // LockException leaves the flag as it was.
            m_bSettingsHaveBeenRead = true;
        }
        catch ( LockException ex ) {
        }
    }

    /**
     * Loads the categories of a service, and for "nwp" also its countries, into so at most once.
     * Each entry found in the list is turned into a CategoryOptions. Its blockunrated, rule and
     * helpurl keys and its limits list are read under the cache lock, and the entry is then added
     * as a country or a category.
     */
    public void readCategories( ServiceOptions so )
    {
        // Returns before taking the lock, so a service that was read once is not read again even
        // if the cache has changed.
        if( so.m_bRead == true ) return;

        String sService = so.m_sService;

        try
        {
            TAPReturnValue[] rgServiceItem = m_cache.lock();

            // Category List
            rgServiceItem = m_cache.get("filter service " + sService + " " + "category");
            // The category vector is emptied only when the cache returns at least one entry;
            // otherwise whatever so already held stays.
            if( rgServiceItem != null && rgServiceItem.length >= 1 )
            {
                // empty the category vector
                so.deleteAllCategories();

                // For "nwp", every entry before the END_OF_COUNTRIES marker is a country. bCountry
                // becomes false at the marker, so the entries after it are categories. For any
                // other service, all entries are categories.
                boolean bCountry = sService.equalsIgnoreCase("nwp");

               // get all of the categories for the service
               for( int i=0; i < rgServiceItem.length; i++ )
                {
                // is the category valid
                if( rgServiceItem[i].getStatus() == TAP_RESULT_SUCCESS )
                {
					String sTemp = rgServiceItem[i].getStringValue();
					String sCategoryName;
					String sCategoryDesc;
					// Text with " |" is split at it. The name is the part before, and the
					// description runs from just after the bar to one character before the end.
					// For example, "news |Newsx" gives the name "news" and the description "News".
					// Text without the bar is used whole for both.
					int iPos = sTemp.indexOf(" |");
					if( iPos != -1 )
                {
					    sCategoryName = sTemp.substring(0,iPos);
						sCategoryDesc 	= sTemp.substring( iPos+2, sTemp.length() - 1 );
					}
					else
					{
						sCategoryDesc = sTemp;
						sCategoryName = sTemp;
						}

					// For NWP, the entries before the END_OF_COUNTRIES marker are countries
					if (bCountry && (sCategoryName.equalsIgnoreCase(END_OF_COUNTRIES)))
					{
						bCountry = false;
					}
					else
					{
						CategoryOptions categoryOptions = new CategoryOptions( sCategoryName, sCategoryDesc );

						// get block global rule
						TAPReturnValue[] rgCategoryList = m_cache.get("filter service " + sService + " " + "category" + " " + sCategoryName + " blockunrated");
						// Per-category keys have the form "filter service <service> category
						// <name> <attribute>". Each value is kept only for exactly one successful
						// result; otherwise the constructor default stays.
						if( rgCategoryList != null && rgCategoryList.length == 1 && rgCategoryList[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							categoryOptions.m_bBlockUnrated = rgCategoryList[0].getbooleanValue(false);
						}

						// get rule
						rgCategoryList = m_cache.get("filter service " + sService + " " + "category" + " " + sCategoryName + " rule");
						if( rgCategoryList != null && rgCategoryList.length == 1 && rgCategoryList[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							categoryOptions.m_sRule = rgCategoryList[0].getStringValue();
						}

						// get help URL
						rgCategoryList = m_cache.get("filter service " + sService + " " + "category" + " " + sCategoryName + " helpurl");
						if( rgCategoryList != null && rgCategoryList.length == 1 && rgCategoryList[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							categoryOptions.m_sHelpURL = rgCategoryList[0].getStringValue();
						}

						// get phrase limits
						rgCategoryList = m_cache.get("filter service " + sService + " " + "category" + " " + sCategoryName + " limits");
						// Limits are multi-valued. Every successful result is appended in order,
						// and the failed ones are skipped.
						if( rgCategoryList != null && rgCategoryList.length >= 1 )
						{
							// iterate through the limits
							for( int j=0; j < rgCategoryList.length; j++ )
							{
								// is the limit valid
								if( rgCategoryList[j].getStatus() == TAP_RESULT_SUCCESS )
								{
									String sLimit = rgCategoryList[j].getStringValue();

									categoryOptions.addLimit( sLimit );
								}
							}
						}

							// Add category or country to the table
							if(bCountry)
							{
								so.addCountry( categoryOptions );
							}
							else
							{
								so.addCategory( categoryOptions );
							}
					}
                  }
                }
            }

            // m_bRead is set only after unlock returns, so a failure part way through leaves the
            // service to be read again on the next modify.
            rgServiceItem = m_cache.unlock();
            so.m_bRead = true;
            }
        catch( LockException le )
        {
            System.err.println("UrlBlockingPanel::LockException Error: " + le);
        }
        catch( Exception e )
        {
            System.err.println("UrlBlockingPanel::Exception Error: " + e);
            // Any other exception is printed and the lock released; m_bRead stays false.
            m_cache.unlock();
        }
    }

    /**
     * Writes the settings of one service to the cache. The enable flag and the service's place in
     * the service list are written by commitSettings, not here. Any VetoSettingChangeException
     * from the cache is passed on, which stops the remaining writes of this call.
     */
    private void updateService(ServiceOptions serviceOptions) throws VetoSettingChangeException
    {
        String sService =  serviceOptions.m_sService;
        String sCmd     = "filter service " + sService + " ";
        try
        {
            // update special attributes
            if( sService.equalsIgnoreCase("nwp") )
            {
                // "nwp" writes its two switches as "yes" or "no" and its two flash values as
                // integer text.
                m_cache.set(sCmd + "blockcountries", (serviceOptions.m_bCountryBlock == true ? "yes" : "no" ));
                m_cache.set(sCmd + "logwordhits", (serviceOptions.m_bLogWordHits == true ? "yes" : "no" ));
                m_cache.set(sCmd + "flashforward", (new Integer(serviceOptions.m_iFlashForward)).toString());
                m_cache.set(sCmd + "flashback", (new Integer(serviceOptions.m_iFlashBackward)).toString());
			 }
            else
            {
                // Every other service writes its account, password, config URL, frequency text and
                // date parts, the date parts as integer text.
                m_cache.set(sCmd + "account", serviceOptions.m_sAccountName );
                m_cache.set(sCmd + "password", serviceOptions.m_sAccountPassword );
                m_cache.set(sCmd + "config", serviceOptions.m_sConfigURL );
                m_cache.set(sCmd + "download", serviceOptions.m_sDownloadFrequency );
                m_cache.set(sCmd + "downloadyear", (new Integer(serviceOptions.m_iDownloadYear)).toString());
                m_cache.set(sCmd + "downloadmonth", (new Integer(serviceOptions.m_iDownloadMonth)).toString());
                m_cache.set(sCmd + "downloadday", (new Integer(serviceOptions.m_iDownloadDay)).toString());

	            // Minutes below 10 get a leading zero, so 9 hours and 5 minutes is written as
	            // "9:05" rather than "9:5". The hour is not padded, and parseTime reads either
	            // form back.
	            String sTemp = serviceOptions.m_iDownloadHour + ":";
                if(serviceOptions.m_iDownloadMinute < 10)
                {
                    sTemp += "0";
                }

				sTemp += serviceOptions.m_iDownloadMinute;
	            m_cache.set(sCmd + "downloadtime", sTemp );
            }

            // iterate through the Categories
            Enumeration enumeration = serviceOptions.m_vCategories.elements();
            while( enumeration != null && enumeration.hasMoreElements() )
            {
                CategoryOptions co = (CategoryOptions) enumeration.nextElement();
                // Every category writes blockunrated and rule under the key prefix built from its
                // name.
                String    sCategoryPrefix = sCmd + "category" + " " + co.m_sCategoryName;
                m_cache.set(sCategoryPrefix + " blockunrated", (co.m_bBlockUnrated == true ? "yes" : "no" ));
                m_cache.set(sCategoryPrefix + " rule", co.m_sRule );

                // set word list items
                if( co.m_sCategoryNumber.equals(CATEGORY_UNDEFINED) )
                {
                    // don't need to do anything
                }
                else
                {
                    // The number's old phrases are cleared first, and each held phrase is then
                    // added as one value of "nwplist <number> phrase". When no phrases are held,
                    // the list is only cleared and the number is kept.
                    m_cache.clearNWPCategory(co.m_sCategoryNumber);
                    if( co.m_vPhrases.size() > 0 )
            {
                        for( int i=0; i < co.m_vPhrases.size(); i++ )
                {
                            String sPhrase = (String) co.m_vPhrases.elementAt(i);
                            m_cache.setMultiValue("nwplist " + co.m_sCategoryNumber + " " +  "phrase", sPhrase );
                }
                        // Phrases are dropped from memory after being written, so each is sent
                        // once. The number is reset so the next edit reloads them from the cache.
                        co.m_vPhrases.removeAllElements();
                        co.m_sCategoryNumber = CATEGORY_UNDEFINED;
                    }
                }
            }

            // iterate through the Countries
            enumeration = serviceOptions.m_vCountries.elements();
            // Countries write only blockunrated and rule; they have no word lists.
            while( enumeration != null && enumeration.hasMoreElements() )
            {
                CategoryOptions co = (CategoryOptions) enumeration.nextElement();
                String    sCategoryPrefix = sCmd + "category" + " " + co.m_sCategoryName;
                m_cache.set(sCategoryPrefix + " blockunrated", (co.m_bBlockUnrated == true ? "yes" : "no" ));
                m_cache.set(sCategoryPrefix + " rule", co.m_sRule );
            }

        }
        catch( VetoSettingChangeException ex )
        {
            throw( ex );
        }
    }

    /**
     * Writes the edits to the cache in a fixed order for each table. It first clears every key in
     * the deletion list, then adds new rows and rewrites dirty ones, and then marks each row
     * processed as not new and clean. Because deletions come first, a row deleted and re-added
     * under the same key ends up present. A VetoSettingChangeException stops the remaining writes
     * and is swallowed, and the rows not yet reached keep their new or dirty marks.
     */
    public void commitSettings()
    {
        if( m_bSettingsHaveBeenRead == false ) return;

        try
        {
            // Update the Services
            Enumeration enumeration = m_vDeletedServices.elements();
            while( enumeration != null && enumeration.hasMoreElements() )
            {
                String sService = (String) enumeration.nextElement();
                m_cache.clearMultiValue("filter service", sService );
            }
            m_vDeletedServices.removeAllElements();

            for( int i=0; i < tableService.getRowCount(); i++ )
            {
                ServiceOptions serviceOptions = (ServiceOptions) tableService.getRowData(i);
                boolean bNew          = serviceOptions.m_statusOptions.m_bNew;
                int     iStatus       = serviceOptions.m_statusOptions.m_iStatus;
                String  sService      = serviceOptions.m_sService;

                // With m_bEnableChange set, the enable value of every row is written, whether or
                // not that row changed.
                if (m_bEnableChange)
                {
                  m_cache.set("filter service " + sService + " enable", serviceOptions.m_bEnabled == true ? "yes" : "no");
				}

                // A row still marked new is added to the "filter service" list and then gets all
                // its attributes. The insert handler clears that mark when addFilterService
                // succeeds. An existing row is rewritten only when it is dirty, as after a modify
                // dialog.
                if( bNew == true )
                {
                    m_cache.setMultiValue("filter service", sService );

                    updateService( serviceOptions );
                }
                else if( iStatus == STATUS_DIRTY )
                {
                    updateService( serviceOptions );
                }

                serviceOptions.m_statusOptions.m_bNew    = false;
                serviceOptions.m_statusOptions.m_iStatus = STATUS_CLEAN;
            }
            m_bEnableChange = false;

            // Update the URL overrides
            enumeration = m_vDeletedOverrides.elements();
            while( enumeration != null && enumeration.hasMoreElements() )
            {
                String sOverride = (String) enumeration.nextElement();
                m_cache.clearMultiValue("filter override", sOverride );
            }
            m_vDeletedOverrides.removeAllElements();

            // The row count is saved before the loop so the next readSettings can compare it with
            // the number of overrides the cache returns.
            m_iOverrideCount = tableOverride.getRowCount();
            for( int i=0; i < m_iOverrideCount; i++ )
            {
                StatusOptions statusOptions = (StatusOptions) tableOverride.getRowData(i);
                boolean bNew     = statusOptions.m_bNew;
                int     iStatus  = statusOptions.m_iStatus;
                String  sName    = statusOptions.m_sName;

                Component[] rgComponent = tableOverride.getRow(i);
                TableGridChoice choice = (TableGridChoice)rgComponent[0];
                int iSelect = choice.getSelectedIndex();
                // Choice index 0, Always, is written as "yes", and index 1, Never, as "no".
                String sGreenList = iSelect==0 ? "yes" : "no";

                TableGridTextField textfield = (TableGridTextField)rgComponent[1];
                String sOverride = textfield.getText();


                if( bNew )
                {
                    m_cache.setMultiValue("filter override", sOverride );
                    m_cache.set("filter override " + sOverride + " alwaysallow", sGreenList );
                }
                else if( iStatus == STATUS_DIRTY )
                {
                    // An edited URL is moved: the old key in m_sName is removed from the list and
                    // the new text is added. The flag is then written under the new key. When the
                    // text is unchanged, only the flag is rewritten.
                    if( !sOverride.equals(sName) )
                    {
                        // Field has changed - so migrate it
                        m_cache.clearMultiValue("filter override", sName );
                        m_cache.setMultiValue("filter override", sOverride );
                    }
                    m_cache.set("filter override " + sOverride + " alwaysallow", sGreenList );
                }

                statusOptions.m_bNew    = false;
                statusOptions.m_iStatus = STATUS_CLEAN;
                // m_sName becomes the text just written, so the next edit is compared against the
                // committed URL.
                statusOptions.m_sName   = sOverride;

                tableOverride.setRowData( i, statusOptions );
            }

            // Update the Proxy Bypass
            enumeration = m_vDeletedBypasses.elements();
            while( enumeration != null && enumeration.hasMoreElements() )
            {
                String sBypass = (String) enumeration.nextElement();
                m_cache.clearMultiValue("filter bypass", sBypass );
            }
            m_vDeletedBypasses.removeAllElements();

            for( int i=0; i < tableBypass.getRowCount(); i++ )
            {
                StatusOptions statusOptions = (StatusOptions) tableBypass.getRowData(i);
                boolean bNew     = statusOptions.m_bNew;
                int     iStatus  = statusOptions.m_iStatus;
                String  sName    = statusOptions.m_sName;

                Component[] rgComponent = tableBypass.getRow(i);
                TableGridTextField bypass = (TableGridTextField)rgComponent[0];
                String sBypass = bypass.getText();

                // Only new bypasses are written; existing rows are not rewritten.
                if( bNew )
                {
                    m_cache.setMultiValue("filter bypass", sBypass );
                }

                statusOptions.m_bNew    = false;
                statusOptions.m_iStatus = STATUS_CLEAN;
                statusOptions.m_sName   = sBypass;

                tableBypass.setRowData( i, statusOptions );
            }
	        // The logging flag is written only after a checkbox change, and the change flag is
	        // cleared only once that write has returned.
	        if (m_bLoggingChange)
    	    {
        	    m_cache.set("filter comlog", cbLogging.getState() ? "yes" : "no");
            	m_bLoggingChange = false;
        	}

        }
        catch (VetoSettingChangeException e) { }
    }

    /**
     * Beeps and shows an information dialog with the given title and text. The dialogs use it for
     * validation errors before returning false to stay open.
     */
    public void displayDialog(String title, String message)
    {
        Toolkit.getDefaultToolkit().beep();

        InfoDialog dialog = new InfoDialog( m_cache.getFrame(), m_cache, title, message, true );
        dialog.setVisible(true);
        return;
    }

    /**
     * Rebuilds m_vIPAddresses from every successful address of every successful adapter, reading
     * "<adapter> address" for each adapter name. A null adapter or address result adds nothing.
     */
    private void readAllIPAddresses()
    {
        TAPReturnValue[] rgAdapter = null;
        TAPReturnValue[] rgAddress = null;

        m_vIPAddresses.removeAllElements();

        rgAdapter = m_cache.get( "adapters" );
        if( rgAdapter != null )
        {
            for( int iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++ )
            {
                // is the adapter valid
                if( rgAdapter[iAdapter].getStatus() == TAP_RESULT_SUCCESS )
                {
                    String name = rgAdapter[iAdapter].getStringValue();
                    rgAddress = m_cache.get(name + " " + "address");
                    if( rgAddress != null )
                    {
                        for( int iAddress = 0; iAddress < rgAddress.length; iAddress++ )
                        {
                            // is the address valid
                            if( rgAddress[iAddress].getStatus() == TAP_RESULT_SUCCESS )
                            {
                                // The text form of each IPAddress is cut at the first slash, so
                                // text "A/B" becomes "A"; text without a slash is kept whole.
                                String sTemp = ((IPAddress) rgAddress[iAddress].getValue()).toString();
                                int idx = sTemp.indexOf("/");      // remove mask
                                if( idx > -1)
                                {
                                    sTemp = sTemp.substring(0,idx);
                                }
                                m_vIPAddresses.addElement(sTemp);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Only the logging checkbox is handled. It sets the Log Options button's enabled state to
     * match and marks the logging flag for the next commit.
     */
    class CheckboxListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object object = e.getSource();
            if( object == cbLogging )
            {
                buttonLogOptions.setEnabled( cbLogging.getState() );
                m_bLoggingChange = true;
            }
        }
    }

    /**
     * Handles every button on the panel, dispatching on the event source. bProcessingButton makes
     * an action that arrives before the previous one has finished return at once without effect.
     * The flag is cleared at the end, and the panel is repainted.
     */
    class ButtonActionListener implements ActionListener
    {
        private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;

        public void actionPerformed(ActionEvent e)
        {
            synchronized(buttonMutex)
            {
                if( bProcessingButton == true )
                {
                    return;
                }
                bProcessingButton = true;
            }

            Object object = e.getSource();
            // A new override starts as Never with an empty URL and a StatusOptions marked new with
            // no name, so commitSettings adds it rather than moving a key. Focus goes to the URL
            // field.
            if( object == buttonOverrideInsert )
            {
                Component[] rgComponent = new Component[2];
                rgComponent[0] = new TableGridChoice();
                ((TableGridChoice) rgComponent[0]).add(m_cache.getString("FILTER_ALWAYS"));
                ((TableGridChoice) rgComponent[0]).add(m_cache.getString("FILTER_NEVER"));
                ((TableGridChoice) rgComponent[0]).select( 1 );
                rgComponent[0].setSize( 80, 30 );
                ((TableGridChoice) rgComponent[0]).addItemListener( new LocalItemListener() );

                rgComponent[1] = new TableGridTextField();
                ((TableGridTextField)rgComponent[1]).setTextLimit( FILTER_URL_LIMIT );
                ((TableGridTextField)rgComponent[1]).setValidation( 4 );
                rgComponent[1].setSize( 340, 20 );
                ((TableGridTextField)rgComponent[1]).addTextListener( new LocalTextListener() );

                tableOverride.addRow( rgComponent );
                ((TableGridChoice) rgComponent[0]).setComponentEditable( true );
                ((TableGridTextField) rgComponent[1]).setComponentEditable( true );
                ((TableGridTextField) rgComponent[1]).requestFocus();

                int iSelected = tableOverride.getRowCount()-1;
                tableOverride.ensureRowIsVisible( iSelected );
                StatusOptions statusOptions = new StatusOptions( true, STATUS_CLEAN, null );
                tableOverride.setRowData( iSelected, statusOptions );
                buttonOverrideDelete.setEnabled( true );
            }
            else if( object == buttonOverrideDelete )
            {
                int iSelected = tableOverride.getSelectedRow();
                if( iSelected > -1 )
                {
                    StatusOptions statusOptions = (StatusOptions) tableOverride.getRowData( iSelected );
                    // Only overrides that exist in the cache are queued for clearing, under the
                    // name they had at the last read or commit; a new row is simply dropped.
                    if( !statusOptions.m_bNew )
                    {
                        m_vDeletedOverrides.addElement( statusOptions.m_sName );
                    }
                    tableOverride.deleteRow( iSelected );
                    if( tableOverride.getRowCount() == 0 )
                    {
                        buttonOverrideDelete.setEnabled( false );
                    }
                }
            }
            else if( object == buttonServiceInsert )
            {
                Calendar c = Calendar.getInstance();
                StatusOptions statusOptions = new StatusOptions( true, STATUS_CLEAN, null );
                ServiceOptions serviceOptions = new ServiceOptions( statusOptions,
                                                                    "",
                                                                    false,
                                                                    "",
                                                                    "",
                                                                    "https://",
                                                                    m_cache.getString("FILTER_SERVICE_NOT_CONFIG"),
                                                                    "OK",
                                                                    m_cache.getString("FILTER_SERVICE_NOT_CONFIG"),
                                                                    "D",
                                                                    c.get( Calendar.YEAR ),
                                                                    c.get( Calendar.MONTH ) + 1,
                                                                    c.get( Calendar.DAY_OF_MONTH ),
                                                                    c.get( Calendar.HOUR_OF_DAY ),
                                                                    c.get( Calendar.MINUTE ),
                                                                    true,
                                                                    true,
                                                                    0,
                                                                    0,
                                                                    false );
                ServiceOptionsDialog serviceOptionsDialog = new ServiceOptionsDialog( UrlBlockingPanel.this, m_cache.getFrame(), serviceOptions, false );
                // On OK, the service is first added through addFilterService with its name,
                // account, password and URL. On success, the row stops being new and its
                // attributes are read back, so the row shows what the cache holds. On failure or
                // veto, the row is still added and stays new, and commitSettings writes it on
                // hide.
                if( serviceOptionsDialog.dialogOk() )
                {
                    TAPReturnValue[] rgReturn;
                    try
                    {
                        rgReturn = m_cache.addFilterService( serviceOptions.m_sService,
                                                             serviceOptions.m_sAccountName,
                                                             serviceOptions.m_sAccountPassword,
                                                             serviceOptions.m_sConfigURL );
                    }
                    catch( VetoSettingChangeException e1 )
                    {
                        rgReturn = null;
                    }

                    if( rgReturn != null && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                    {
                        serviceOptions.m_statusOptions.m_bNew  = false;
                        serviceOptions.m_statusOptions.m_sName = serviceOptions.m_sService;
                        try
                        {
                            getServiceInfo( serviceOptions );
                        }
                        catch( LockException e1 ) { }
                    }

                    addServiceToTable( serviceOptions );
                    buttonServiceModify.setEnabled( true );
                    buttonServiceDelete.setEnabled( true );
                    tableService.setSelectedRow( tableService.getRowCount()-1 );
                }
            }
            else if( object == buttonServiceModify )
            {
                // The edit works on a clone, and only on OK is the clone stored as the row's data;
                // Cancel leaves the row's object in place. The clone's categories are loaded
                // before the dialog opens.
                int iSelected = tableService.getSelectedRow();
                if( iSelected > -1 )
                {
                    ServiceOptions serviceOptions = (ServiceOptions) tableService.getRowData( iSelected );
                    if( serviceOptions != null )
                    {
                        // Show a wait message while the categories are read
                        WaitPanel wp = new WaitPanel( m_cache.getString("FILTER_GETTING_CAT_INFO_MSG"), m_cache );
                        // The wait panel is added at index 0, in front of the other components,
                        // and painted at once, because readCategories runs before control returns
                        // to the event loop.
                        UrlBlockingPanel.this.add( wp, 0 );
                        Dimension sizeWaitPanel = wp.getPreferredSize();
                        wp.setBounds( 150, 100, sizeWaitPanel.width, sizeWaitPanel.height );
                        Graphics g = UrlBlockingPanel.this.getGraphics();
                        UrlBlockingPanel.this.paintComponents( g );

                        Date d = new Date();
                        long lStart = d.getTime();

                        ServiceOptions serviceOptionsT = (ServiceOptions) serviceOptions.clone();
                        serviceOptionsT.m_statusOptions.m_iStatus = STATUS_DIRTY;
                        readCategories( serviceOptionsT );

                        // Keep the wait message up for at least 1.5 seconds
                        d = new Date();
                        long lEnd = d.getTime();
                        // Sleeps only for the rest of 1.5 seconds. If reading took 400 ms the
                        // delay is 1100 ms; if it took 2 s the delay is negative and there is no
                        // sleep.
                        long lDelay = 1500L - (lEnd - lStart);
                        if( lDelay > 0L )
                        {
                            try
                            {
                                Thread.sleep( lDelay );
                            }
                            catch( Exception e1 ) { }
                        }
                        UrlBlockingPanel.this.remove( wp );

                        ServiceOptionsDialog serviceOptionsDialog = new ServiceOptionsDialog( UrlBlockingPanel.this, m_cache.getFrame(), serviceOptionsT, true );
                        if( serviceOptionsDialog.dialogOk() )
                        {
                            // After OK, only the frequency cell is updated, with the stored
                            // frequency text as it is. The other cells keep their labels until the
                            // next readSettings.
                            tableService.setRowData( iSelected, serviceOptionsT );
                            Component[] rgComponent = tableService.getRow( iSelected );
                            Label l = (Label) rgComponent[2];
                            l.setText( serviceOptionsT.m_sDownloadFrequency );
                        }
                    }
                }
            }
            else if( object == buttonServiceDelete )
            {
                int iSelected = tableService.getSelectedRow();
                if( iSelected > -1 )
                {
                    ServiceOptions serviceOptions = (ServiceOptions) tableService.getRowData( iSelected );
                    if( serviceOptions != null )
                    {
                        // Every deleted service name is queued, new or not. When the last row
                        // goes, the buttons and error labels are turned off.
                        m_vDeletedServices.addElement( serviceOptions.m_sService );
                        tableService.deleteRow( iSelected );
                        if( tableService.getRowCount() == 0 )
                        {
                            buttonServiceModify.setEnabled( false );
                            buttonServiceDelete.setEnabled( false );
                            labelErrorService.setVisible( false );
                            labelErrorMessage.setVisible( false );
                        }
                    }
                }
            }
            else if( object == buttonBypassInsert )
            {
                // The dialog leaves its address:port result in m_sBypass, and the row is built
                // from it only when OK was chosen. The new row gets a StatusOptions marked new, so
                // commitSettings adds it.
                BypassListDialog bypassListDialog = new BypassListDialog( UrlBlockingPanel.this, m_cache.getFrame() );
                if( bypassListDialog.dialogOk() )
                {
                    Component[] rgComponent = new Component[1];
                    rgComponent[0] = new TableGridTextField( m_sBypass );
                    rgComponent[0].setSize( 150, 20 );
                    tableBypass.addRow( rgComponent );

                    int iSelected = tableBypass.getRowCount()-1;
                    tableBypass.ensureRowIsVisible( iSelected );
                    StatusOptions statusOptions = new StatusOptions( true, STATUS_CLEAN, null );
                    tableBypass.setRowData( iSelected, statusOptions );
                    buttonBypassDelete.setEnabled( true );
                }
            }
            else if( object == buttonBypassDelete )
            {
                int iSelected = tableBypass.getSelectedRow();
                if( iSelected > -1 )
                {
                    StatusOptions statusOptions = (StatusOptions) tableBypass.getRowData( iSelected );
                    if( !statusOptions.m_bNew )
                    {
                        m_vDeletedBypasses.addElement( statusOptions.m_sName );
                    }
                    tableBypass.deleteRow( iSelected );
                    if( tableBypass.getRowCount() == 0 )
                    {
                        buttonBypassDelete.setEnabled( false );
                    }
                }
            }
            else if( object == buttonLogOptions )
            {
                LogConfigDialog dialog = new LogConfigDialog( m_frame, host, 200, null );
                dialog.setVisible( true );
            }

            // Cleared under the same lock, so the next action is accepted.
            synchronized(buttonMutex)
            {
                bProcessingButton = false;
            }
            UrlBlockingPanel.this.paintComponents( UrlBlockingPanel.this.getGraphics() );
        }
    }

    /**
     * Finds the override row that owns the changed text by comparing the parent of the event
     * source with each row's TableGridTextField. The first match gets STATUS_DIRTY and the search
     * stops.
     */
    class LocalTextListener implements TextListener
    {
        public void textValueChanged(TextEvent e)
        {
            Object object = e.getSource();
            Component c   = ((Component) object).getParent();

            // mark the override row whose text field changed as dirty
            for( int iRow=0; iRow < tableOverride.getRowCount(); iRow++ )
            {
                Component[] rgComponent = tableOverride.getRow(iRow);
                TableGridTextField textfield = (TableGridTextField) rgComponent[1];
                if( c == textfield )
                {
                    StatusOptions statusOptions = (StatusOptions) tableOverride.getRowData(iRow);
                    statusOptions.m_iStatus = STATUS_DIRTY;
                    tableOverride.setRowData( iRow, statusOptions );
                    return;
                }
            }
        }
    }

    /**
     * Shared by the service enable checkboxes and the override choices. Checkboxes are matched
     * against the event source itself and choices against the source's parent. A checkbox match
     * copies its state into the service and sets m_bEnableChange, and a choice match marks the
     * override dirty.
     */
    class LocalItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object object = e.getSource();
            Component c   = ((Component) object).getParent();

            // service enable checkboxes
            for( int iRow=0; iRow < tableService.getRowCount(); iRow++ )
            {
                Component[] rgComponent = tableService.getRow(iRow);
                TableGridCheckbox checkbox = (TableGridCheckbox) rgComponent[0];
                if( object == checkbox )
                {
                    ServiceOptions serviceOptions = (ServiceOptions) tableService.getRowData(iRow);
                    if( serviceOptions != null )
                    {
                        serviceOptions.m_bEnabled = checkbox.getState();
                        tableService.setRowData( iRow, serviceOptions );
                        m_bEnableChange = true;
                    }
                    return;
                }
            }

            // override allow/never choices
            for( int iRow=0; iRow < tableOverride.getRowCount(); iRow++ )
            {
                Component[] rgComponent = tableOverride.getRow(iRow);
                TableGridChoice choice = (TableGridChoice) rgComponent[0];
                if( c == choice )
                {
                    StatusOptions statusOptions = (StatusOptions) tableOverride.getRowData(iRow);
                    statusOptions.m_iStatus = STATUS_DIRTY;
                    tableOverride.setRowData( iRow, statusOptions );
                    return;
                }
            }
        }
    }


    /**
     * Dialog to insert or modify one service. It builds its layout in the constructor and calls
     * show there, validates input in action, and copies the field values into the ServiceOptions
     * it was given in dispose, but only when OK set bDialogOk. Insert mode shows the name, URL,
     * account, password and a disclaimer. Modify mode disables the name and adds the schedule or
     * the "nwp" switches, plus the category and country lists.
     */
    static class ServiceOptionsDialog
        extends CADialog
    {
        private UrlBlockingPanel panel;

        private CAButton buttonOk;
        private CAButton buttonCancel;
        private CAButton buttonHelp;

        private ServiceOptions serviceOptions;
        private TableGridTextField  textName;
        private TableGridTextField  textUrl;
        private TableGridTextField  textAcctName;
        private TableGridTextField  textAcctPassword;

        private Choice        choiceFrequency;
        private Choice        choiceDownloadYear;
        private Choice        choiceDownloadMonth;
        private Choice        choiceDownloadDay;
        private Choice        choiceDownloadHour;
        private Choice        choiceDownloadMinute;

        private CACheckbox      cbCountryBlock;
        private CACheckbox      cbLogWordHits;
        private CACheckbox      cbFlashForward;
        private CACheckbox      cbFlashBackward;

        private CategoryList    tableCategory;
        private CategoryList    tableCountry;

        private boolean             bModify;
        private TextArea m_taDisclaimer;

        /**
         * The country list is enabled and visible only while country blocking is ticked.
         */
        class LocalCheckboxListener implements ItemListener {
            public void itemStateChanged(ItemEvent e) {
                    Object object = e.getSource();
                    if( object == cbCountryBlock )             // if it is the country blocking checkbox
                    {
                        tableCountry.setEnabled( cbCountryBlock.getState() );
                        tableCountry.setVisible( cbCountryBlock.getState() );
                    }
            }
        }

	public ServiceOptionsDialog(UrlBlockingPanel thispanel, Frame frame, ServiceOptions serviceOptions, boolean bModify)
    {
        super( frame, true );
        panel = thispanel;

        panel = thispanel;
        setTitle( bModify ? panel.m_cache.getString("FILTER_DIALOG_MODIFY_TITLE") : panel.m_cache.getString("FILTER_DIALOG_INSERT_TITLE") );
        this.serviceOptions = serviceOptions;
        this.bModify       = bModify;
        setLayout( null );

        int x = 15;
        int xtab = 150;
        int xwidth = 435;
        int y = 35;

        Label label = new Label( panel.m_cache.getString("FILTER_SERVICES_NAME") );
        add(label);
        textName = new TableGridTextField();
        textName.setTextLimit( FILTER_NAME_LIMIT );
        textName.setValidation( 5 );
        add(textName);
        textName.setText( serviceOptions.m_sService );

        // "nwp" shows only the name field, so textUrl, textAcctName and textAcctPassword stay null
        // for it. Each later use of them in this dialog is reached only when the name is not
        // "nwp".
        if( serviceOptions.m_sService.equalsIgnoreCase("nwp") )   // nwp only has the name field here
        {
       label.setBounds(x,y,90,20);
            textName.setBounds(x+100,y,120,20);           
        }
        else
        {
       label.setBounds(x,y,130,20);
             textName.setBounds( xtab, y, 120, 20);

        y += 25;
        label = new Label( panel.m_cache.getString("FILTER_SERVICE_CONFIG") );
        add(label);
        label.setBounds(x,y,130,20);
        textUrl = new TableGridTextField();
        textUrl.setTextLimit( FILTER_URL_LIMIT );
        textUrl.setValidation( 4 );
        add(textUrl);
        textUrl.setBounds( xtab, y, 255, 20 );
        textUrl.setText(serviceOptions.m_sConfigURL);

        y += 25;
        label = new Label( panel.m_cache.getString("FILTER_SERVICE_ACCOUNT_NAME") );
        add(label);
        label.setBounds(x,y,130,20);
        textAcctName = new TableGridTextField();
        textAcctName.setTextLimit( FILTER_NAME_LIMIT );
        add(textAcctName);
        textAcctName.setBounds( xtab, y, 120, 20 );
        textAcctName.setText(serviceOptions.m_sAccountName);

        y += 25;
        label = new Label( panel.m_cache.getString("FILTER_SERVICE_ACCOUNT_PASSWORD") );
        add(label);
        label.setBounds(x,y,130,20);
        textAcctPassword = new TableGridTextField();
        textAcctPassword.setTextLimit( FILTER_NAME_LIMIT );
        add(textAcctPassword);
        textAcctPassword.setBounds( xtab, y, 120, 20 );
        textAcctPassword.setText(serviceOptions.m_sAccountPassword);
        textAcctPassword.setEchoChar('*');
        }

        y += 25;
        // Modify mode only. The name is disabled, so the service key cannot change during a
        // modify.
        if( bModify )
        {
            textName.setEnabled(false);
            if (!serviceOptions.m_sService.equalsIgnoreCase("nwp"))
            {
            textUrl.requestFocus();

            label = new Label( panel.m_cache.getString("FILTER_SERVICE_DOWNLOAD_FREQUENCY") );
            add(label);
            label.setBounds(x,y,130,20);
            choiceFrequency = new Choice();
            choiceFrequency.add(panel.m_cache.getString("FILTER_DAILY"));
            choiceFrequency.add(panel.m_cache.getString("FILTER_WEEKLY"));
            choiceFrequency.add(panel.m_cache.getString("FILTER_BIWEEKLY"));
            choiceFrequency.add(panel.m_cache.getString("FILTER_MONTHLY"));
            add(choiceFrequency);
            choiceFrequency.setBounds( xtab, y, 80, 20 );

            // set selected index
            int iSelect;
            // Same first-letter mapping as the service table: index 0 is daily, 1 weekly, 2
            // biweekly and 3 monthly, and any letter other than M, B or W gives daily.
            char c = serviceOptions.m_sDownloadFrequency.charAt(0);
            if( c == 'M' || c == 'm' )          // Monthly
           {
                iSelect = 3;
            }
            else if( c == 'B' || c == 'b' )     // Biweekly
            {
                iSelect = 2;
            }
            else if( c == 'W' || c == 'w' )     // Weekly
            {
                iSelect = 1;
            }
            else                                // Daily
            {
                iSelect = 0;
            }
            choiceFrequency.select( iSelect );

            y += 30;
            label = new Label( panel.m_cache.getString("FILTER_SERVICE_NEXT_DOWNLOAD") );
            add(label);
            label.setBounds(x,y,130,20);

            choiceDownloadYear = new Choice();
            // The stored year is raised to at least the panel's year and at least 1999, then
            // selected by its offset from 1999. The list starts at 1999 and stops before 2080.
            if( serviceOptions.m_iDownloadYear < panel.m_iYear )
                serviceOptions.m_iDownloadYear = panel.m_iYear;
            if( serviceOptions.m_iDownloadYear < 1999 ) serviceOptions.m_iDownloadYear = 1999;
            for( int i=1999; i < 2080; i++ )
            {
                choiceDownloadYear.add(Integer.toString(i));
            }
            add(choiceDownloadYear);
            choiceDownloadYear.setBounds(xtab,y,60,20);
            choiceDownloadYear.select(serviceOptions.m_iDownloadYear-1999);

            choiceDownloadMonth = new Choice();
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_JAN"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_FEB"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_MAR"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_APR"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_MAY"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_JUN"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_JUL"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_AUG"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_SEP"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_OCT"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_NOV"));
            choiceDownloadMonth.add(panel.m_cache.getString("DATETIME_DIALOG_DEC"));
            add(choiceDownloadMonth);
            choiceDownloadMonth.setBounds(xtab+70,y,60,20);
            // Month and day are stored starting at 1 and selected starting at 0. The hour is
            // selected directly, and the minute is divided by 15, so 30 selects ":30" at index 2.
            // A minute that is not a multiple of 15 selects the step below it; for example, 44
            // gives index 2.
            choiceDownloadMonth.select(serviceOptions.m_iDownloadMonth-1);

            choiceDownloadDay = new Choice();
            for( int i=0; i < 31; i++ )
            {
                choiceDownloadDay.add(Integer.toString(i+1));
            }
            add(choiceDownloadDay);
            choiceDownloadDay.setBounds(xtab+140,y,50,20);
            choiceDownloadDay.select(serviceOptions.m_iDownloadDay-1);

            choiceDownloadHour = new Choice();
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR00"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR01"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR02"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR03"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR04"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR05"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR06"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR07"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR08"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR09"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR10"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR11"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR12"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR13"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR14"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR15"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR16"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR17"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR18"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR19"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR20"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR21"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR22"));
            choiceDownloadHour.add(panel.m_cache.getString("DATETIME_DIALOG_HR23"));
            add(choiceDownloadHour);
            choiceDownloadHour.setBounds(xtab+200,y,80,20);
            choiceDownloadHour.select(serviceOptions.m_iDownloadHour);

            choiceDownloadMinute = new Choice();
            choiceDownloadMinute.add(":00");
            choiceDownloadMinute.add(":15");
            choiceDownloadMinute.add(":30");
            choiceDownloadMinute.add(":45");
            add(choiceDownloadMinute);
            choiceDownloadMinute.setBounds(xtab+285,y,50,20);
            choiceDownloadMinute.select(serviceOptions.m_iDownloadMinute/15);
            }

            else     // provide the "NWP" specific options
            {
                // Log Word Hits
				cbLogWordHits = new CACheckbox(panel.m_cache.getString("FILTER_LOG_WORD_HITS"));
                // Word-hit logging can be changed only while filter logging is ticked on the
                // panel.
                cbLogWordHits.setBounds(x,y,200,20);
                cbLogWordHits.setState(serviceOptions.m_bLogWordHits);
                add(cbLogWordHits);

			// Enabled if filter logging is enabled
				cbLogWordHits.setEnabled(panel.cbLogging.getState());

                y += 30;

                // Flash Forward
                cbFlashForward = new CACheckbox(panel.m_cache.getString("FILTER_FLASH_FORWARD"));
                add(cbFlashForward);
                cbFlashForward.setBounds(x,y,150,20);
                // Only a stored value of 1 counts as ticked, and dispose writes 1 or 0 back.
                cbFlashForward.setState(serviceOptions.m_iFlashForward == 1);

                // Flash Back
                cbFlashBackward = new CACheckbox(panel.m_cache.getString("FILTER_FLASH_BACKWARD"));
                add(cbFlashBackward);
                cbFlashBackward.setBounds(x+150+10,y,150,20);
                cbFlashBackward.setState(serviceOptions.m_iFlashBackward == 1);
            }

            y += 25;

            label = new Label( panel.m_cache.getString("FILTER_SERVICE_CATEGORIES") );
            add(label);
            label.setBounds(x,y,130,20);
            // The wait label sits in this dialog but is stored on the panel, because
            // CategoryList's edit listener reaches it through the panel. Each new dialog replaces
            // the field.
            panel.m_labelWaitMessage = new Label(panel.m_cache.getString("FILTER_GETTING_WORDLIST_MSG"));
            add(panel.m_labelWaitMessage);
            panel.m_labelWaitMessage.setBounds(x+135, y, xwidth-135-x,20);
            panel.m_labelWaitMessage.setForeground(Color.red);
            panel.m_labelWaitMessage.setVisible(false);

            y += 25;
            // The two-argument CategoryList is the category table. addCategory stores a clone of
            // each entry, so edits change the list's copies until dispose takes the vector back
            // with getCategoryVector.
            tableCategory = new CategoryList( panel,serviceOptions.m_sService );
            add(tableCategory);
            if( serviceOptions.m_sService.equalsIgnoreCase("nwp") )
            {
                xwidth = 455;
            }
            else
            {
                xwidth = 495;
            }
            tableCategory.setBounds(x,y,xwidth,140);

            Enumeration enumCategory = serviceOptions.m_vCategories.elements();
            while( enumCategory != null && enumCategory.hasMoreElements() )
            {
                tableCategory.addCategory( (CategoryOptions) enumCategory.nextElement() );
            }
    
            // Only "nwp" gets the country-blocking checkbox and a three-column country list, 50
            // pixels narrower than the category list.
            if( serviceOptions.m_sService.equalsIgnoreCase("nwp") )   // only nwp has country blocking
            {
                y += 165;
          cbCountryBlock = new CACheckbox(panel.m_cache.getString("FILTER_COUNTRY_BLOCKING"));
                cbCountryBlock.setBounds(x,y,180,20);
                cbCountryBlock.setState(serviceOptions.m_bCountryBlock);
    	        cbCountryBlock.addItemListener(new LocalCheckboxListener());
                add(cbCountryBlock);

                y += 25;
                tableCountry = new CategoryList( panel,serviceOptions.m_sService, true );
                add(tableCountry);
                tableCountry.setBounds(x,y,xwidth-50,140);
                tableCountry.setEnabled( cbCountryBlock.getState() );
                tableCountry.setVisible( cbCountryBlock.getState() );

                Enumeration enumCountry = serviceOptions.m_vCountries.elements();
                while( enumCountry != null && enumCountry.hasMoreElements() )
                {
                    tableCountry.addCategory( (CategoryOptions) enumCountry.nextElement() );
                }
            }
            // The window is 35 pixels wider than the tables, and the buttons are right-aligned
            // against xwidth.
            xwidth += 35;
            y += 140;
        }
        else
        {
            // Insert mode shows a read-only disclaimer in place of the schedule and the lists.
            Label l = new Label(panel.m_cache.getString("FILTER_DISCLAIMER_LABEL"));
            l.setBounds(x,y,80,20);
            add(l);
            y += 25;
            m_taDisclaimer = new TextArea(panel.m_cache.getString("FILTER_DISCLAIMER"),10,80,TextArea.SCROLLBARS_VERTICAL_ONLY);
            m_taDisclaimer.setEditable(false);
            m_taDisclaimer.setBounds(x,y,400,260);
            add(m_taDisclaimer);
            y += 260;
            textName.requestFocus();
        }
        y += 20;
        buttonOk = new CAButton( panel.m_cache.getString("BUTTON_TEXT_OK") );
        // The buttons are placed from the right edge: OK at the width minus 215, Cancel minus 145
        // and Help minus 75, each 60 wide.
        buttonOk.setBounds(xwidth-215,y,60,25);
        add(buttonOk);
        buttonCancel = new CAButton( panel.m_cache.getString("BUTTON_TEXT_CANCEL") );		
        add(buttonCancel);
        buttonCancel.setBounds(xwidth-145,y,60,25);
        buttonHelp = new CAButton( panel.m_cache.getString("BUTTON_TEXT_HELP") );
        add(buttonHelp);
        buttonHelp.setBounds(xwidth-75,y,60,25);

        y += 80;
        setSize(xwidth,y);

        show();
    }

    /**
     * Runs for both OK and Cancel, and copies values into serviceOptions, the object the caller
     * passed in, only after OK. The status is set to dirty and the name is taken from the text
     * field. In modify mode, the schedule or the "nwp" switches and the edited category and
     * country vectors replace the old ones.
     */
    public void dispose()
    {
        if( bDialogOk )
        {
            serviceOptions.m_statusOptions.m_iStatus = STATUS_DIRTY;
            serviceOptions.m_sService = textName.getText();
            if( !(serviceOptions.m_sService).equalsIgnoreCase("nwp") )     // URL and account apply to non-nwp services
            {
                serviceOptions.m_sConfigURL         =  textUrl.getText();
                serviceOptions.m_sAccountName       =  textAcctName.getText();
                serviceOptions.m_sAccountPassword   =  textAcctPassword.getText();
            }

            if( bModify )
            {
                if (serviceOptions.m_sService.equalsIgnoreCase("nwp"))   // if it is "nwp"
                {
                    serviceOptions.m_bCountryBlock    = cbCountryBlock.getState();
                    serviceOptions.m_bLogWordHits     = cbLogWordHits.getState();

                    serviceOptions.m_iFlashForward    = (cbFlashForward.getState()  ? 1 : 0);
                    serviceOptions.m_iFlashBackward   = (cbFlashBackward.getState() ? 1 : 0);
                }
                else     // download schedule for the other services
                {
                int iVal = choiceFrequency.getSelectedIndex();
                switch( iVal )
                {
                    case 0:
                        serviceOptions.m_sDownloadFrequency  =  panel.m_cache.getString("FILTER_DAILY");
                        break;
                    case 1:
                        serviceOptions.m_sDownloadFrequency  =  panel.m_cache.getString("FILTER_WEEKLY");
                        break;
                    case 2:
                        serviceOptions.m_sDownloadFrequency  =  panel.m_cache.getString("FILTER_BIWEEKLY");
                        break;
                    case 3:
                        serviceOptions.m_sDownloadFrequency  =  panel.m_cache.getString("FILTER_MONTHLY");
                        break;
                }

                // The year is the index plus 1999, the month and day are the index plus 1, the
                // hour is the index, and the minute is the index times 15. For example, index 3 in
                // the minute choice stores 45.
                serviceOptions.m_iDownloadYear       =  choiceDownloadYear.getSelectedIndex()+1999;
                serviceOptions.m_iDownloadMonth      =  choiceDownloadMonth.getSelectedIndex()+1;
                serviceOptions.m_iDownloadDay        =  choiceDownloadDay.getSelectedIndex()+1;

                serviceOptions.m_iDownloadHour       =  choiceDownloadHour.getSelectedIndex();
                serviceOptions.m_iDownloadMinute     =  choiceDownloadMinute.getSelectedIndex() * 15;
                }
                serviceOptions.m_vCategories         =  tableCategory.getCategoryVector();

                if (serviceOptions.m_sService.equalsIgnoreCase("nwp"))   // if it is "nwp"
                {
                    serviceOptions.m_vCountries          =  tableCountry.getCategoryVector();
                }
            }
        }

        super.dispose();
    }

        /**
         * On OK, checks the input in order. The name must not be empty. On insert, the name must
         * not be "nwp" and must not already be in the service table, ignoring case. On modify of a
         * service other than "nwp", the date must exist. Then come the URL, account and password
         * checks. The first failure shows a message, focuses the field and returns false, so the
         * dialog stays open.
         */
        public boolean action(Event e, Object arg)
    {
         if( e.target == buttonHelp )
        {
            if( bModify )
            {
                Help.display( "ModifyFilterService.html", panel.m_cache );
            }
            else
            {
                Help.display( "InsertFilterService.html", panel.m_cache );
            }
            return( false );
        }

        if( e.target == buttonOk )
        {
            String sService =  textName.getText();
            if( sService.length() < 1 )
            {
                panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE1") );
                textName.requestFocus();
                return( false );
            }

            if( !bModify )
            {
                // check for nwp - since it is reserved
                if ( sService.equalsIgnoreCase("nwp") )
                {
                    panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE6") );
                    textName.requestFocus();
                    return( false );
                }

                // check for duplicate NAME
                ServiceOptions so;
                // The duplicate check covers every row in the panel's table, including new rows
                // not yet committed.
                for( int i=0; i < panel.tableService.getRowCount(); i++ )
                {
                    so = (ServiceOptions) panel.tableService.getRowData(i);
                    if (sService.equalsIgnoreCase(so.m_sService) )
                    {
                        panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE5") );
                        textName.requestFocus();
                        return( false );
                    }
                }
            }
            else if( !sService.equalsIgnoreCase("nwp") )     // nwp has no download date
            {
                 // Validate day
                 int year  = choiceDownloadYear.getSelectedIndex()+1999;
                 int month = choiceDownloadMonth.getSelectedIndex();
                 int day   = choiceDownloadDay.getSelectedIndex()+1;
                 // A non-lenient Calendar checks the fields when it is read, so an impossible date
                 // such as the 31st of a 30-day month throws IllegalArgumentException and ends in
                 // the error message. The month stays as the zero-based index, because
                 // Calendar.set takes zero-based months.
                 Calendar cal = Calendar.getInstance();
                 cal.setLenient(false);
                 try
                 {
                    cal.set(year,month,day);
                    if( cal.get(Calendar.DAY_OF_MONTH) != day) throw(new IllegalArgumentException());
                 }
				 catch( IllegalArgumentException e1 )
                 {
                    panel.displayDialog( panel.m_cache.getString("DATETIME_ERROR_TITLE"), panel.m_cache.getString("DATETIME_ERROR_MESSAGE1") );
                    choiceDownloadDay.requestFocus();
                    return( false );
               }
            }

            if( !sService.equalsIgnoreCase("nwp") )     // URL and account are required for non-nwp services
            {
                String sURL = textUrl.getText();
                if( (sURL.length() < 1) ||
                    (sURL.equalsIgnoreCase("http://")) ||
                    (sURL.equalsIgnoreCase("https://")) ||
					!( ( sURL.indexOf("http://") == 0 ) || ( sURL.indexOf("https://") == 0 ))
				  )
                 {
                    panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE2") );
                    textUrl.requestFocus();
                    return( false );
                }

                if( textAcctName.getText().length() < 1 )
                {
                    panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE3") );
                    textAcctName.requestFocus();
                    return( false );
                }

                if( textAcctPassword.getText().length() < 1 )
                {
                    panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE4") );
                    textAcctPassword.requestFocus();
                    return( false );
                }
            }

            // bDialogOk is set before dispose, because dispose copies values back only when it is
            // true.
            bDialogOk = true;
            dispose();
            return( true );
        }

        if( e.target == buttonCancel )
        {
            bDialogOk = false;
            dispose();
            return( true );
        }


       return( false );
    }

    }


    /**
     * Scrolling list of CategoryOptions that shows at most cRowMax rows of a TableGrid and acts as
     * its own LayoutManager2. vectorCategoryOptions holds every entry, and the table rows are a
     * window that starts at the scrollbar value. layoutContainer saves rule and block-unrated
     * edits from a row into its entry before reusing the row for another entry. Lists for services
     * other than "nwp" have a block-unrated column, "nwp" category lists have an edit button
     * instead, and country lists have only three columns.
     */
    static class CategoryList
        extends Panel
        implements LayoutManager2
    {
        private UrlBlockingPanel panel;

        /**
         * Fixed at construction: a 2-pixel border on each side, 4 columns, and 4 visible rows.
         */
        private final int  SIZE_X_BORDER;
        private final int  SIZE_Y_BORDER;
        private final int  CCOL;
        private final int  DEFAULT_ROWS;

        TableGrid        tableCategoryOptions;
        Vector           vectorCategoryOptions;
        int              heightRow;
        Scrollbar        scrollbar;
        /**
         * cRowMax is the most rows shown, and cRowMac is the number of rows currently in the
         * table.
         */
        int              cRowMax;
        int              cRowMac;
        /**
         * Scrollbar value seen by the last layoutContainer. It starts at -2 so that the first
         * layout takes the full refill path, since -2 is neither one below nor one above 0.
         */
        int              iCategoryOptionsPrev;
        String           sService;
        int              iColumns;
        boolean          bCountryList;


        /**
         * For "nwp", the help page is chosen by the kind of list. For other services, the help URL
         * of the selected row, or row 0 when none is selected, is opened, and a local page is
         * shown when that URL is null or empty.
         */
        class HelpButtonListener implements ActionListener
        {
            private Object buttonMutex = new Object();
            private boolean bProcessingButton = false;

         public void actionPerformed(ActionEvent e)
            {
                synchronized(buttonMutex)
                {
                    if( bProcessingButton == true )
                {
                        return;
                    }
                    bProcessingButton = true;
                }


                int iRow = tableCategoryOptions.getSelectedRow();
                if( iRow < 0 ) iRow = 0;

                CategoryOptions categoryOptionsTable = (CategoryOptions) tableCategoryOptions.getRowData(iRow);

                if( sService.equalsIgnoreCase("nwp") ) {
                    if (bCountryList) {
                        Help.displayLocalURL( "CountryBlockingHelp.htm", panel.m_cache );
                    } else {
                        Help.displayLocalURL( "WordParserHelp.htm", panel.m_cache );
                    }

                } else {
                    String  sTemp = categoryOptionsTable.getHelpURL();
                    if( sTemp == null || sTemp.length() < 1)             // get the local copy
                    {
                        Help.displayLocalURL( "FilterHelp.htm", panel.m_cache );
                    }
                    else                                                // get the web based copy
                    {

                        Help.displayURL( sTemp, panel.m_cache );
                    }
                }

                synchronized(buttonMutex)
                {
                    bProcessingButton = false;
                }
            }
        }

        /**
         * Opens the word list of the selected row's category, or row 0 when none is selected. It
         * shows the panel's wait label and a wait caption on the row's button, and restores both
         * when the WordListDialog constructor returns.
         */
        class EditButtonListener implements ActionListener
        {
            private Object buttonMutex = new Object();
            private boolean bProcessingButton = false;

            public void actionPerformed(ActionEvent e)
            {
                synchronized(buttonMutex)
                {
                    if( bProcessingButton == true )
                    {
                        return;
                    }
                    bProcessingButton = true;
                }

                int iRow = tableCategoryOptions.getSelectedRow();
                if( iRow < 0 ) iRow = 0;

                CategoryOptions categoryOptionsTable = (CategoryOptions) tableCategoryOptions.getRowData(iRow);
                Component[] rgComponent = tableCategoryOptions.getRow(iRow);
                panel.m_labelWaitMessage.setVisible(true);
                ((TableGridCAButton)rgComponent[3]).setLabel(panel.m_cache.getString("FILTER_SERVICE_CATEGORY_WAIT_BUTTON_TEXT"));
                new WordListDialog( panel, panel.m_cache.getFrame(), categoryOptionsTable );  
                panel.m_labelWaitMessage.setVisible(false);
                ((TableGridCAButton)rgComponent[3]).setLabel(panel.m_cache.getString("FILTER_SERVICE_CATEGORY_EDIT_BUTTON_TEXT"));

                synchronized(buttonMutex)
                {
                    bProcessingButton = false;
                }
            }
        }

        /**
         * Finds the row whose rule choice is the parent of the event source. For services other
         * than "nwp", it shows the block-unrated checkbox only when the rule is "Block".
         */
        class ChoiceItemListener implements ItemListener
        {
            public void itemStateChanged(ItemEvent e)
            {
                    Object object = e.getSource();
                Component c       = ((Component) object).getParent();

                for( int iRow=0; iRow < tableCategoryOptions.getRowCount(); iRow++ )
                {
                    Component[] rgComponent = tableCategoryOptions.getRow(iRow);
                    TableGridChoice choice = (TableGridChoice) rgComponent[2];					
                    if( c == choice )                   // if it is the rule choice
                    {
                    	   // the block-unrated checkbox is only shown for the Block rule
                        if (!sService.equalsIgnoreCase("nwp"))
                    {
                            String sRule = choice.getSelectedItem();
                            rgComponent[3].setVisible( sRule.equals("Block") ? true : false );
                        }
                        return;
                    }
                }
            }
        }


        /**
         * Every scrollbar move lays the list out again, and layoutContainer compares the new value
         * with the previous one to decide how to move the rows.
         */
        class LocalAdjustmentListener implements AdjustmentListener
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                doLayout();
            }
        }

        /**
         * Both constructors set the same fixed sizes; this three-argument form is the one that can
         * build a country list.
         */
        public CategoryList(UrlBlockingPanel thispanel, String service, boolean countryList ) {
            this.panel = thispanel;
            panel = thispanel;
            SIZE_X_BORDER        = 2;
            SIZE_Y_BORDER        = 2;
            CCOL                 = 4;
            DEFAULT_ROWS         = 4;
            heightRow            = 25;
            cRowMax              = DEFAULT_ROWS;


            iCategoryOptionsPrev    = -2;

            iColumns            = CCOL;
            Initialize(service, countryList);            
        }
    
        public CategoryList(UrlBlockingPanel thispanel, String service) {
            this.panel = thispanel;
            panel = thispanel;
            SIZE_X_BORDER        = 2;
            SIZE_Y_BORDER        = 2;
            CCOL                 = 4;
            DEFAULT_ROWS         = 4;
            heightRow            = 25;
            cRowMax              = DEFAULT_ROWS;


            iCategoryOptionsPrev    = -2;

            iColumns            = CCOL;
            Initialize(service, false);
        }
    
        /**
         * Makes this object the layout manager, adds the scrollbar and the table through
         * super.add, and builds the column titles and widths. A country list has one column fewer,
         * so its fourth title and width are never set.
         */
        public void Initialize(String service, boolean countryList) {
            // We want layout to be done by this class, that implements LayoutManager2
            setLayout( this );

            sService = service;
            bCountryList = countryList;

            vectorCategoryOptions = new Vector();                     

            // Create the scrollbar
            scrollbar = new Scrollbar();
            // The scrollbar starts with zero bounds and no visible amount; layoutContainer sizes
            // and shows it once the entries outnumber cRowMax.
            super.add(scrollbar);
            scrollbar.setBounds(0,0,0,0);
            scrollbar.setUnitIncrement(1);
            scrollbar.setMinimum(0);
            scrollbar.setVisibleAmount(0);
            scrollbar.addAdjustmentListener(new LocalAdjustmentListener());

            // Create the underlying table
            if (bCountryList) {
                iColumns--;
            }
            String rgTitle[] = new String[iColumns];
            int rgWidth[] = new int[iColumns];

            rgTitle[0] = panel.m_cache.getString("FILTER_SERVICE_CATEGORY_HELP");
            rgWidth[0] = 30;


            if (bCountryList) {
                rgTitle[1] = panel.m_cache.getString("FILTER_SERVICE_COUNTRY_NAME");
            } else {
                rgTitle[1] = panel.m_cache.getString("FILTER_SERVICE_CATEGORY_NAME");
            }
            rgTitle[2] = panel.m_cache.getString("FILTER_SERVICE_CATEGORY_RULE");
            rgWidth[1] = 260;
            rgWidth[2] = 90;

            if( sService.equalsIgnoreCase("nwp") )   // provide the nwp specific options
            {
                if (!bCountryList) {
                    rgTitle[3] = panel.m_cache.getString("FILTER_SERVICE_CATEGORY_WORD_LIST");
                    rgWidth[3] = 50;
                }
            }
            else
            {
                rgTitle[3] = panel.m_cache.getString("FILTER_SERVICE_CATEGORY_BLOCK");
                rgWidth[3] = 90;
            }

            tableCategoryOptions = new TableGrid( iColumns, rgWidth, rgTitle );
            tableCategoryOptions.setDrawBorder( false );
            super.add(tableCategoryOptions);
    }


    /**
     * Stores a clone, so edits in the list do not change the caller's object. It then adds a table
     * row if fewer than cRowMax rows are shown.
     */
    public void addCategory( CategoryOptions categoryOptions )
        {
            vectorCategoryOptions.addElement( categoryOptions.clone() );
            setupTableRows();
        }


        // Inserts the category at the given index; throws if the index is out of range.
        public void insertCategory(CategoryOptions CategoryOptions, int index) throws 
                ArrayIndexOutOfBoundsException											 
        {
            vectorCategoryOptions.insertElementAt( CategoryOptions, index );				 
            setupTableRows();
        }


    /**
     * Copies each visible row's rule choice, and for services other than "nwp" its block-unrated
     * box, into that row's CategoryOptions, then returns the list's own vector rather than a copy.
     * Entries scrolled out of view were saved by layoutContainer when their rows left them.
     */
    public Vector getCategoryVector()
    {
            for( int iRow=0; iRow < cRowMac; iRow++ )
            {
                CategoryOptions categoryOptionsTable = (CategoryOptions) tableCategoryOptions.getRowData(iRow);
                Component[] rgComponent = tableCategoryOptions.getRow(iRow);
                if( categoryOptionsTable != null && rgComponent != null)
                {
                    categoryOptionsTable.setRule( ((TableGridChoice) rgComponent[2]).getSelectedItem() );
                    if (!sService.equalsIgnoreCase("nwp"))
                    {
                            categoryOptionsTable.setBlockUnrated( ((TableGridCheckbox) rgComponent[3]).getState() );
                    }
                }
            }
        return( vectorCategoryOptions );
    }

        public void paint( Graphics g )
        {
            super.paint( g );
            // Draw border and let LayoutManager worry about laying out subcomponents           
            Dimension size = getSize();
            ThreeDBorder.drawSunkenBorder(g, 0, 0, size.width, size.height);
        }

        public void setSize( int width, int height )
        {
            // Call setSize - that sets up the layout
            super.setSize(width,height);
            // Calculate how many rows we can display and setup the table
            setupTableRows();
        }

        public void setBounds( int x, int y, int width, int height )
        {
            // Call setBounds - that sets up the layout
            super.setBounds(x,y,width,height);
            // Calculate how many rows we can display and setup the table
            setupTableRows();
        }

    // Adds or removes table rows so the table shows at most cRowMax categories
    private void setupTableRows()
        {
            getSize();

            int cRowVector = vectorCategoryOptions.size();
            // The row count is the smaller of cRowMax and the entry count; for example, 10 entries
            // give 4 rows and 3 entries give 3.
            int cRowMacNew = cRowVector > cRowMax ? cRowMax : cRowVector;					

            if( cRowMacNew > cRowMac )
            {
        // Add needed rows
                for( int iRow = cRowMac; iRow < cRowMacNew; iRow++ )
                {
                    // New rows start empty, with a blank label, a choice with no items and no row
                    // data; layoutContainer fills them from the vector. In a country list the
                    // fourth slot is left null.
                    Component[] rgComponent = new Component[4];
                    rgComponent[0] = new TableGridCAButton( panel.m_cache.getString("FILTER_BUTTON_HELP") );			   
                    rgComponent[0].setSize(16,25);
                    ((TableGridCAButton) rgComponent[0]).addActionListener( new HelpButtonListener() );

                    rgComponent[1] = new Label();
                    rgComponent[1].setSize(260,25);
                    rgComponent[2] = new TableGridChoice();
                    rgComponent[2].setSize(90,25);
                    ((TableGridChoice) rgComponent[2]).addItemListener( new ChoiceItemListener() );

                    if( sService.equalsIgnoreCase("nwp") )   // provide the nwp specific options
                    {   if (!bCountryList) {
                            rgComponent[3] = new TableGridCAButton( panel.m_cache.getString("FILTER_SERVICE_CATEGORY_EDIT_BUTTON_TEXT") );
                            rgComponent[3].setSize(40,25);
                            ((TableGridCAButton) rgComponent[3]).addActionListener( new EditButtonListener() );
                        }
                    }
                    else
                    {
                        rgComponent[3] = new TableGridCheckbox();
                        rgComponent[3].setSize(20,20);
                    }

                    tableCategoryOptions.addRow( rgComponent );

                    ((TableGridCAButton) rgComponent[0]).setComponentEditable(true);
                    ((TableGridChoice) rgComponent[2]).setComponentEditable( true );
                    if( sService.equalsIgnoreCase("nwp") )   // provide the nwp specific options
                    {   if (!bCountryList) {
                            ((TableGridCAButton) rgComponent[3]).setComponentEditable( true );
                        }
                    }
                    else
                    {
                        ((TableGridCheckbox) rgComponent[3]).setComponentEditable( true );
                    }
                }
                cRowMac = cRowMacNew;
            }
            else if( cRowMacNew < cRowMac )
            {
        // Remove surplus rows
                for( int iRow = cRowMacNew; iRow < cRowMac; iRow++ )
                {
                    // Always deletes the row at index cRowMacNew, so the surplus rows go one at a
                    // time; going from 4 rows to 2 deletes index 2 twice.
                    tableCategoryOptions.deleteRow( cRowMacNew );
            }
                cRowMac = cRowMacNew;
            }
            // All rows added or deleted. Request the new layout of the components
            doLayout();
        }

        /**
         * Gives a fixed 10 by 10 answer for the preferred, minimum and maximum sizes. The real
         * size comes from the setBounds call made by the dialog.
         */
        public Dimension preferredLayoutSize(Container parent) 
        {
            return( new Dimension( 10, 10 ) );
        }

    public Dimension minimumLayoutSize(Container parent) 
        { return preferredLayoutSize(parent); }

    public Dimension maximumLayoutSize(Container target)
    { return preferredLayoutSize(target); }

    public float getLayoutAlignmentX(Container target)
        { return 0.5f; }

    public float getLayoutAlignmentY(Container target)
        { return 0.5f; } 
        

    /**
     * The table and scrollbar are kept in fields and positioned directly, so these callbacks do
     * nothing.
     */
    public void addLayoutComponent(Component comp,
                                           Object constraints) 
        {}

    public void addLayoutComponent(String name,
                                           Component comp) 
        {}

    public void removeLayoutComponent(Component comp)
        {}
        

    public void invalidateLayout(Container target)
        {}

        // Called by AWT to lay out the table and scrollbar of this container
        public void layoutContainer(Container parent) 
        {
            // We are acting here as LayoutManager for this container
            Dimension size = getSize();

            // With no more than cRowMax entries, the scrollbar is hidden and the table fills the
            // inside of the border. With more, the scrollbar's range is the entry count with
            // cRowMax visible and a block step of cRowMax-1, and the table gives up the
            // scrollbar's width on the right.
            int cRowVector = vectorCategoryOptions.size();
            if( cRowVector <= cRowMax )
            {
                scrollbar.setVisible(false);
                tableCategoryOptions.setBounds(SIZE_X_BORDER,SIZE_Y_BORDER,size.width-(2*SIZE_X_BORDER),size.height-(2*SIZE_Y_BORDER));
            }
            else
            {
                scrollbar.setMaximum( cRowVector );
                scrollbar.setVisibleAmount( cRowMax );
                scrollbar.setBlockIncrement( cRowMax-1 );

                scrollbar.setVisible(true);

                Dimension sizeScrollbar = scrollbar.getPreferredSize();
                scrollbar.setBounds(size.width-sizeScrollbar.width-SIZE_X_BORDER,SIZE_Y_BORDER,sizeScrollbar.width,size.height-(2*SIZE_Y_BORDER));

                tableCategoryOptions.setBounds(SIZE_X_BORDER,SIZE_Y_BORDER,size.width-sizeScrollbar.width-(2*SIZE_X_BORDER),size.height-(2*SIZE_Y_BORDER));
            }

            // There are three cases. A step of one down slides the rows up, and a step of one up
            // slides them down. Anything else, such as a jump, the first layout or a list with few
            // entries, saves every row and refills them all.
            int iCategoryOptionsCur= scrollbar.getValue();				// get what the scrollbar element is pointing at	
            if( iCategoryOptionsPrev + 1 == iCategoryOptionsCur && cRowVector > cRowMax)
            {
                // Slide all elements up by one row
                Component[] rgComponent = tableCategoryOptions.getRow(0);
                CategoryOptions   categoryOptionsVector;
                CategoryOptions   categoryOptionsTable;

                // Grab next CategoryOptions to display                                                        
                int i = iCategoryOptionsCur + cRowMax;
                // The incoming bottom entry is at the scroll value plus cRowMax minus 1. With a
                // value of 3 and 4 rows, the window is entries 3 to 6, so entry 6 comes in.
                categoryOptionsVector    = (CategoryOptions) vectorCategoryOptions.elementAt( i-1 );	// entry for the new last row
                categoryOptionsTable     = (CategoryOptions) tableCategoryOptions.getRowData(0);              // data from first row

                rgComponent = tableCategoryOptions.getRow(0);				// this is the object array 
                // The top row is removed, its edits are saved into its entry, and its components
                // are reused as a new bottom row for the incoming entry.
                tableCategoryOptions.deleteRow(0);							// delete the first table row
                if( categoryOptionsTable != null )
                {
                    categoryOptionsTable.setRule( ((TableGridChoice) rgComponent[2]).getSelectedItem() );
                    if (!sService.equalsIgnoreCase("nwp"))
                    {
                            categoryOptionsTable.setBlockUnrated( ((TableGridCheckbox) rgComponent[3]).getState() );
                    }
                }

                // Setup the component and insert new row
                ((Label)rgComponent[1]).setText( categoryOptionsVector.getCategoryDesc() );
                ((TableGridChoice) rgComponent[2]).removeAll();					// clear out the last list
                String  sTemp;
                // The choice items are rebuilt in a fixed order, Ignore, AlwaysAllow, Monitor and
                // Block, and the one equal to the rule is selected. A rule that matches none
                // leaves the choice's default selection.
                sTemp = categoryOptionsVector.getRule();
                ((TableGridChoice) rgComponent[2]).add("Ignore");	
                if( sTemp.equals("Ignore") )
                {
                    ((TableGridChoice) rgComponent[2]).select(0);
                }
               ((TableGridChoice) rgComponent[2]).add("AlwaysAllow");
                if( sTemp.equals("AlwaysAllow") )
                {
                    ((TableGridChoice) rgComponent[2]).select(1);
                }
                ((TableGridChoice) rgComponent[2]).add("Monitor");
                if( sTemp.equals("Monitor") )
                {
                    ((TableGridChoice) rgComponent[2]).select(2);
                }
                ((TableGridChoice) rgComponent[2]).add("Block");
                if( sTemp.equals("Block") )
                {
                    ((TableGridChoice) rgComponent[2]).select(3);
                }

                if( !sService.equalsIgnoreCase("nwp") )
                {
                    ((TableGridCheckbox) rgComponent[3]).setState( categoryOptionsVector.getBlockUnrated() );
                    ((TableGridCheckbox) rgComponent[3]).setVisible( sTemp.equalsIgnoreCase("Block") == true ? true : false );
                }

                tableCategoryOptions.addRow( rgComponent, categoryOptionsVector );
                ((TableGridCAButton) rgComponent[0]).setComponentEditable(true);
                ((TableGridChoice) rgComponent[2]).setComponentEditable( true );
                if( sService.equalsIgnoreCase("nwp") )   // provide the nwp specific options
                {
                    if (!bCountryList) {
                        ((TableGridCAButton) rgComponent[3]).setComponentEditable( true );
                    }
                }
                else
                {
                    ((TableGridCheckbox) rgComponent[3]).setComponentEditable( true );
                }
            }
            else if( iCategoryOptionsPrev != iCategoryOptionsCur + 1 || cRowVector <= cRowMax) 
            {
                // Write data from the table out to the vector
                for( int iRow=0, i=iCategoryOptionsCur; iRow < cRowMac; iRow++, i++ )
                {
                    // A row is saved into its own data when that data does not equal, by
                    // description, the entry now at the row's position. Rows that still match keep
                    // their live components.
                    CategoryOptions   categoryOptionsTable = (CategoryOptions) tableCategoryOptions.getRowData(iRow);
                    CategoryOptions   categoryOptionsVector = (CategoryOptions) vectorCategoryOptions.elementAt(i);	

                    if( categoryOptionsVector.equals( categoryOptionsTable ) == false )
                    {
                        Component[] rgComponent = tableCategoryOptions.getRow(iRow);
                        if( categoryOptionsTable != null  )
                        {
                            categoryOptionsTable.setRule( ((TableGridChoice) rgComponent[2]).getSelectedItem() );
                            if (!sService.equalsIgnoreCase("nwp"))
                            {
                                categoryOptionsTable.setBlockUnrated( ((TableGridCheckbox) rgComponent[3]).getState() );
                            }
                        }
                    }
                }

                // Read data from vector into the table
                iCategoryOptionsCur= scrollbar.getValue();				// get what the scrollbar element is pointing at	
                for( int iRow=0, i=iCategoryOptionsCur; iRow < cRowMac; iRow++, i++ )
                {
                    CategoryOptions   categoryOptionsTable = (CategoryOptions) tableCategoryOptions.getRowData(iRow);
                    CategoryOptions   categoryOptionsVector = (CategoryOptions) vectorCategoryOptions.elementAt(i);	

                    // A row is rewritten only when its data differs from the entry at its new
                    // position, and its row data is then switched to that entry.
                    if( categoryOptionsVector.equals( categoryOptionsTable ) == false )
                    {
                        Component[] rgComponent = tableCategoryOptions.getRow(iRow);

                        ((Label)rgComponent[1]).setText( categoryOptionsVector.getCategoryDesc() );
                        ((TableGridChoice) rgComponent[2]).removeAll();					// clear out the last list
                        String sTemp = categoryOptionsVector.getRule();
                        ((TableGridChoice) rgComponent[2]).add("Ignore");
                        if( sTemp.equals("Ignore") )
                        {
                            ((TableGridChoice) rgComponent[2]).select(0);
                        }
                        ((TableGridChoice) rgComponent[2]).add("AlwaysAllow");
                        if( sTemp.equals("AlwaysAllow") )
                        {
                            ((TableGridChoice) rgComponent[2]).select(1);
                        }
                        ((TableGridChoice) rgComponent[2]).add("Monitor");
                        if( sTemp.equals("Monitor") )
                        {
                            ((TableGridChoice) rgComponent[2]).select(2);
                        }
                        ((TableGridChoice) rgComponent[2]).add("Block");
                        if( sTemp.equals("Block") )
                        {
                            ((TableGridChoice) rgComponent[2]).select(3);
                        }
   
                        if( !sService.equalsIgnoreCase("nwp") )
                        {
                            ((TableGridCheckbox) rgComponent[3]).setState( categoryOptionsVector.getBlockUnrated() );
                            ((TableGridCheckbox) rgComponent[3]).setVisible( sTemp.equalsIgnoreCase("Block") == true ? true : false );
                        }
                        tableCategoryOptions.setRowData( iRow, categoryOptionsVector );
                    }
                }
            }
            else if( iCategoryOptionsPrev == iCategoryOptionsCur + 1 )
            {
                // Slide all elements down by one row
                Component[] rgComponent = tableCategoryOptions.getRow(3);
                CategoryOptions   categoryOptionsVector;
                CategoryOptions   categoryOptionsTable;

                // Grab next CategoryOptions to display
                int i = iCategoryOptionsCur;
                // The incoming top entry is at the new scroll value. The bottom row, index 3, is
                // saved, removed and inserted again at the top for it.
                categoryOptionsVector    = (CategoryOptions) vectorCategoryOptions.elementAt( i );	// Get first entry (from vector)
                categoryOptionsTable     = (CategoryOptions) tableCategoryOptions.getRowData(3);		// Last visible element from table

                rgComponent = tableCategoryOptions.getRow(3);             // this is the object array 
                tableCategoryOptions.deleteRow(3);
                if( categoryOptionsTable != null )
                {
                    categoryOptionsTable.setRule( ((TableGridChoice) rgComponent[2]).getSelectedItem() );
                    if (!sService.equalsIgnoreCase("nwp"))
                    {
                            categoryOptionsTable.setBlockUnrated( ((TableGridCheckbox) rgComponent[3]).getState() );
                    }
                }

                // Setup the component and insert new row
                ((Label)rgComponent[1]).setText( categoryOptionsVector.getCategoryDesc() );
                ((TableGridChoice) rgComponent[2]).removeAll();					// clear out the last list
                String  sTemp;
                sTemp = categoryOptionsVector.getRule();
                ((TableGridChoice) rgComponent[2]).add("Ignore");	
                if( sTemp.equals("Ignore") )
                {
                    ((TableGridChoice) rgComponent[2]).select(0);
                }
               ((TableGridChoice) rgComponent[2]).add("AlwaysAllow");
                if( sTemp.equals("AlwaysAllow") )
                {
                    ((TableGridChoice) rgComponent[2]).select(1);
                }
                ((TableGridChoice) rgComponent[2]).add("Monitor");
                if( sTemp.equals("Monitor") )
                {
                    ((TableGridChoice) rgComponent[2]).select(2);
                }
                ((TableGridChoice) rgComponent[2]).add("Block");
                if( sTemp.equals("Block") )
                {
                    ((TableGridChoice) rgComponent[2]).select(3);
                }

                if( !sService.equalsIgnoreCase("nwp") )
                {
                    ((TableGridCheckbox) rgComponent[3]).setState( categoryOptionsVector.getBlockUnrated() );
                    ((TableGridCheckbox) rgComponent[3]).setVisible( sTemp.equalsIgnoreCase("Block") == true ? true : false );
                }

                tableCategoryOptions.insertRow( 0, rgComponent, categoryOptionsVector );
                ((TableGridCAButton) rgComponent[0]).setComponentEditable(true);
                ((TableGridChoice) rgComponent[2]).setComponentEditable( true );
                if( sService.equalsIgnoreCase("nwp") )   // provide the nwp specific options
                {
                    if (!bCountryList) {
                        ((TableGridCAButton) rgComponent[3]).setComponentEditable( true );
                    }
                }
                else
                {
                    ((TableGridCheckbox) rgComponent[3]).setComponentEditable( true );
                }
            }
            // Saved for the next layout, which compares it with the scrollbar value.
            iCategoryOptionsPrev = scrollbar.getValue();
        }
    }


    /**
     * Picks one of the addresses read by readAllIPAddresses and a port from 1 to 65535, default
     * 8080, and rejects a combination that is already in the panel's bypass table. After OK,
     * dispose stores "address:port" in the panel's m_sBypass for the insert handler.
     */
    static class BypassListDialog
        extends CADialog
    {
        private UrlBlockingPanel panel;

        private Choice ipaChoice;
        private NumberField portField;
        private CAButton buttonOk;
        private CAButton buttonCancel;
        private CAButton buttonHelp;

        public BypassListDialog( UrlBlockingPanel thispanel, Frame frame )
        {
            super( frame, true );
            this.panel = thispanel;
            panel = thispanel;
            setTitle( panel.m_cache.getString("BYPASS_LIST_DIALOG_TITLE") );
            setLayout(null);

            int x = 15;
            int y = 35;
            int xwidth = 300;

            Label label = new Label( panel.m_cache.getString("FILTER_BYPASSES_IPADDRESS") );
            label.setBounds(x,y,75,25);				
            add(label);

            // The address list is refreshed every time the dialog opens.
            panel.readAllIPAddresses();
            ipaChoice = new Choice();
            for( int i=0; i < panel.m_vIPAddresses.size(); i++ )
            {
                String sTemp = (String) panel.m_vIPAddresses.elementAt(i);
                ipaChoice.add(sTemp);
            }
            ipaChoice.select(0);
            ipaChoice.setBounds(x+80,y,185,25);				
            add(ipaChoice);
            ipaChoice.requestFocus();

            y += 40;
            label = new Label( panel.m_cache.getString("FILTER_BYPASSES_PORT") );
            label.setBounds(x,y,75,25);				
            add(label);

            portField = new NumberField( 8080,1,65535 );
            portField.setBounds(x+80,y,75,25);				
            add(portField);

            y += 40;

            buttonOk = new CAButton( panel.m_cache.getString("BUTTON_TEXT_OK") );
            buttonOk.setBounds(xwidth-215,y,60,25);
            add(buttonOk);
            buttonOk.setEnabled(true);

            buttonCancel = new CAButton( panel.m_cache.getString("BUTTON_TEXT_CANCEL") );		
            add(buttonCancel);
            buttonCancel.setBounds(xwidth-145,y,60,25);

            buttonHelp = new CAButton( panel.m_cache.getString("BUTTON_TEXT_HELP") );
            add(buttonHelp);
            buttonHelp.setBounds(xwidth-75,y,60,25);
            
            y += 70;
            setSize( xwidth, y );

            show();

        }

    public void dispose()
        {
            if( bDialogOk == true )
            {
                // m_sBypass is written only after OK, so after Cancel it keeps its earlier value.
                panel.m_sBypass = ipaChoice.getSelectedItem() + ":" + portField.getText();
            }

            super.dispose();
        }

    public boolean action(Event e, Object arg)
    {
         if( e.target == buttonHelp )
        {
            Help.display( "FilterBypassList.html", panel.m_cache );
            return( false );
        }

        if( e.target == buttonOk )
        {
            // The duplicate check compares the exact text with every bypass row, including new
            // rows not yet committed.
            String sBypass = ipaChoice.getSelectedItem() + ":" + portField.getText();

            for( int i=0; i < panel.tableBypass.getRowCount(); i++ )
            {
 				Component[] rgComponent = panel.tableBypass.getRow(i);
                TableGridTextField ipa = (TableGridTextField) rgComponent[0];			
                if( sBypass.equals(ipa.getText()) )
                {		
                    panel.displayDialog( panel.m_cache.getString("FILTER_ERROR_TITLE"), panel.m_cache.getString("FILTER_ERROR_MESSAGE7") );
                    ipaChoice.requestFocus();
                    return( false );
                }
            }

            bDialogOk = true;
            dispose();
            return( true );
        }

        if( e.target == buttonCancel )
        {
            bDialogOk = false;
            dispose();
            return( true );
        }

        return( false );
        }

    }


    /**
     * Edits the phrase list of one "nwp" category. The first time a category is opened, it finds
     * the category's number in "nwplist" by matching its description and loads the phrases with
     * NumberString.insertSorted. Later opens use the phrases already held. OK after a change
     * rebuilds m_vPhrases from the text area, and updateService writes the phrases on commit.
     */
    static class WordListDialog
        extends CADialog
    {
        private UrlBlockingPanel panel;

        /**
         * Set by any text change. dispose rebuilds the phrases only when OK was pressed and this
         * flag is set.
         */
        private boolean m_bChanged;

        private CAButton buttonOk;
        private CAButton buttonCancel;
        private CAButton buttonHelp;

        private TableGridTextField m_tfCategory;
        private TextArea m_taWordList;
        private Label m_labelWait;

        private CategoryOptions m_cot;

        class TextAreaListener implements TextListener {
            public void textValueChanged(TextEvent e) {
                m_bChanged = true;
            }
        }

        public WordListDialog( UrlBlockingPanel thispanel, Frame frame, CategoryOptions cot )
        {
            super( frame, true );
            this.panel = thispanel;

            panel = thispanel;
            setTitle( panel.m_cache.getString("FILTER_WORDLIST_TITLE") );
            m_cot = cot;

            setLayout(null);

            panel.new ButtonActionListener();
            m_bChanged        = false;


            int x = 15;
            int xwidth = 470;
            int y = 35;

            Label label = new Label( panel.m_cache.getString("FILTER_WORDLIST_TEXT_CATEGORY") );
            add(label);
            label.setBounds(x, y, 70, 20);
            // The category text is shown disabled, for reference only.
            m_tfCategory = new TableGridTextField( m_cot.m_sCategoryDesc );
            add(m_tfCategory);
            m_tfCategory.setBounds(x+75, y, 300, 20);
            m_tfCategory.setEnabled(false);            

            y += 25;
            label = new Label( panel.m_cache.getString("FILTER_WORDLIST_TEXT_PHRASES") );
            add(label);
            label.setBounds(x, y, 80, 20);
            m_labelWait = new Label(panel.m_cache.getString("FILTER_UPDATING_WORDLIST_MSG"));
            add(m_labelWait);
            m_labelWait.setBounds(x+95, y, xwidth-95-x,20);
            m_labelWait.setForeground(Color.red);
            m_labelWait.setVisible(false);
            y += 20;

            // open up textarea
            m_taWordList = new TextArea(13,80);        
            m_taWordList.setBounds(x,y,435,300);				
            add(m_taWordList);        
            m_taWordList.addTextListener(new TextAreaListener());

            // look up the category number and its phrases on first use
            if( m_cot.m_sCategoryNumber.equals(CATEGORY_UNDEFINED) ) {
                try {
                    TAPReturnValue[] rgWordList = panel.m_cache.lock();
                    rgWordList = panel.m_cache.get("nwplist");
                    if( rgWordList != null && rgWordList.length >= 1 )
                    {
                        for( int iItem=0; iItem < rgWordList.length; iItem++ )
                        {
                            if( rgWordList[iItem].getStatus() == TAP_RESULT_SUCCESS )
                            {
                                // entries look like "<number> (<description>)"
                                String sTemp = rgWordList[iItem].getStringValue();
                                // The number is the trimmed text before the first "(", and the
                                // description is the text between it and the last ")"; for
                                // example, "12 (News)" gives "12" and "News". A match stores the
                                // number, reads "nwplist <number>" and stops the search.
                                int idx = sTemp.indexOf("(");
                                if( idx > -1)
                                {
                                    String sNum = sTemp.substring(0,idx).trim();
                                    int idx2 = sTemp.lastIndexOf(")");
                                    if( idx2 > -1)
                                    {
                                        String sDesc = sTemp.substring(idx+1,idx2);

                                        if( sDesc.equals( m_cot.m_sCategoryDesc ) )
                                        {
                                            m_cot.m_sCategoryNumber = sNum;

                                            TAPReturnValue[] rgPhrases = panel.m_cache.get("nwplist " + sNum);
                                            if( rgPhrases != null && rgPhrases.length >= 1 )
                                            {
                                                for( int j=0; j < rgPhrases.length; j++ )
                                                {
                                                    if( rgPhrases[j].getStatus() == TAP_RESULT_SUCCESS )
                                                    {
                                                        String sPhrase = rgPhrases[j].getStringValue();
                                                        NumberString.insertSorted(m_cot.m_vPhrases, sPhrase);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    }

                    // A LockException is ignored, and the text area then shows whatever phrases
                    // are already held.
                    rgWordList = panel.m_cache.unlock();
                } catch( LockException le ) {       
            }
            }
            // Phrases are appended one per line, in their vector order.
            for( int i=0; i < m_cot.m_vPhrases.size(); i++ )
            {
                String sPhrase = (String) m_cot.m_vPhrases.elementAt(i);
                m_taWordList.append( sPhrase+'\n' );
                }

            y += 315;
            label = new Label( panel.m_cache.getString("FILTER_WORDLIST_TEXT_INFO_LINE1") );
            add(label);
            label.setBounds(x, y, 400, 20);
            y += 20;
            label = new Label( panel.m_cache.getString("FILTER_WORDLIST_TEXT_INFO_LINE2") );
            add(label);
            label.setBounds(x, y, 400, 20);

            y += 30;
            buttonOk = new CAButton( panel.m_cache.getString("BUTTON_TEXT_OK") );
            buttonOk.setBounds(xwidth-215,y,60,25);
            add(buttonOk);

            buttonCancel = new CAButton( panel.m_cache.getString("BUTTON_TEXT_CANCEL") );		
            add(buttonCancel);
            buttonCancel.setBounds(xwidth-145,y,60,25);

            buttonHelp = new CAButton( panel.m_cache.getString("BUTTON_TEXT_HELP") );
            add(buttonHelp);
            buttonHelp.setBounds(xwidth-75,y,60,25);

            y += 80;
            setSize( xwidth, y );

            show();
            
            }


        public void dispose() {
            // With OK and a change, the wait label and button caption are shown and the phrase
            // vector is refilled. The text is split on newline and carriage-return characters, so
            // blank lines produce no phrase, and each line is added through insertSorted.
            if (bDialogOk & m_bChanged) {                            // if the text area contents has changed

                // make the wait message visible
                m_labelWait.setVisible(true);
                buttonOk.setLabel(panel.m_cache.getString("FILTER_SERVICE_CATEGORY_WAIT_BUTTON_TEXT"));

                // rebuild the phrase list from the text area, one phrase per line
                m_cot.m_vPhrases.removeAllElements();
                String sWordList = m_taWordList.getText();

                StringTokenizer t = new StringTokenizer( sWordList, "\n\r" );
                while( t.hasMoreTokens() ) {
                    String sPhrase = t.nextToken();
                    NumberString.insertSorted(m_cot.m_vPhrases, sPhrase);
                    }
                }

            m_bChanged = false;
			super.dispose();
            }


        public boolean action(Event e, Object arg) {
            if( e.target == buttonHelp ) {
                Help.display( "ModifyFilterWordList.html", panel.m_cache );
                return( false );
            }

            // A double quote anywhere in the text blocks OK with an error message and keeps the
            // dialog open.
            if( e.target == buttonOk ) {
                // double quotes are not allowed in the word list
                String sWordList = m_taWordList.getText();
                int idx = sWordList.indexOf("\"");

               if( idx > -1 ) {
                    panel.displayDialog( panel.m_cache.getString("FILTER_WORDLIST_ERROR_TITLE"), panel.m_cache.getString("FILTER_WORDLIST_ERROR_MESSAGE1") );
                    m_taWordList.requestFocus();
                    return( false );
            }

                bDialogOk = true;
                dispose();
                return( true );
        }

            if( e.target == buttonCancel ) {
                bDialogOk = false;
                dispose();
                return( true );
    }

            return( false );        
        }
    }

}

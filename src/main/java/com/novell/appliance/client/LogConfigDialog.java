/*
 * Builds an AWT dialog that edits logging settings. These are log rollover by period or size and
 * what happens to old log files. Forward proxy, reverse proxy and cluster callers also get a
 * choice between common and extended log formats, with one checkbox per extended field. The
 * constructor places every control at fixed coordinates, wires the listeners and picks the setting
 * names for its caller. It then calls readSettings, which loads stored values from the host's
 * SettingCache into the controls and records them in the *Org snapshot fields, before the dialog
 * is shown. On OK the button listener range-checks the times, and commitSettings writes back the
 * enable flags, the values that differ from the snapshots and, in extended mode, every field flag.
 * getResults then reports 0 for OK, 1 for Cancel and -1 otherwise or after a vetoed change.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Each instance serves one caller, identified by m_caller_id, and reaches stored settings only
 * through m_cache. The controls are package-private fields declared at the end of the class body
 * so the inner listener classes and the read and commit methods can reach them directly. The
 * country string compared with "JP" and TAP_RESULT_SUCCESS are not declared in this class body, so
 * they come from CADialog or ApplianceConstants.
 */
public class LogConfigDialog
    extends CADialog
    implements ApplianceConstants
{
    /**
     * Caller identifiers accepted as caller_id. FORWARD_PROXY, REVERSE_PROXY and CLUSTER_SERVICE
     * turn on the format and extended-field controls. The command prefix is chosen separately, and
     * REVERSE_PROXY or any unlisted id falls through to the "accelerator <name>" commands.
     */
    static final int FORWARD_PROXY = 1;
    static final int REVERSE_PROXY = 2;
    static final int CLUSTER_SERVICE = 100;
    static final int FILTER_SERVICE = 200;
    static final int DYNAMIC_BYPASS_SERVICE = 300;
    /**
     * Largest rollover period accepted on OK when days are selected. In hours the limit is 31 * 24
     * = 744, which equals the third argument given to the period NumberField.
     */
    static final int MAX_ROLLOVER_PERIOD_IN_DAYS = 31;
    /**
     * Equals the 100 passed as the third argument of the rollover size NumberField.
     */
    static final int MAX_ROLLOVER_SIZE_IN_MB = 100;
    /**
     * Largest deletion age: 52 weeks, or 52 * 7 = 364 days, or 52 * 7 * 24 = 8736 hours. The hour
     * figure equals the third argument of the deletion-time NumberField.
     */
    static final int MAX_TIME_TO_DELETE_IN_WEEKS = 52;
    /**
     * Equals the 1000 passed as the third argument of the file-limit NumberField.
     */
    static final int MAX_FILE_LIMIT = 1000;
    /**
     * Chooses which setting names readSettings and commitSettings use for rollover and deletion.
     * LOG_FORMAT_COMMON uses the MSG_CMD_COMLOG_* names and LOG_FORMAT_EXTENDED uses the
     * MSG_CMD_EXTLOG_* names.
     */
    static final int LOG_FORMAT_COMMON = 1;
    static final int LOG_FORMAT_EXTENDED = 2;

    /** If this is set to true, it is safe to assume that the user has read
     *  the currently-set properties.  */
    boolean m_bSettingsHaveBeenRead = false;

    /** original logging options settings */
    Boolean cLogEnableCheckboxOrg = new Boolean( false );
    /**
     * Radio states as readSettings found them. commitSettings sends an option only when the
     * current state differs from its snapshot and the radio is now selected. When nothing usable
     * was stored they stay false, so a default radio selected by readSettings counts as changed
     * and is written on OK.
     */
    boolean cLogRolloverPeriodRadioButtonOrg = false;
    boolean cLogRolloverSizeRadioButtonOrg = false;
    boolean cLogDoNotDeleteRadioButtonOrg = false;
    boolean cLogTimeToDeleteFilesRadioButtonOrg = false;
    boolean cLogFileLimitNumberRadioButtonOrg = false;

    /**
     * Parent frame for the InfoDialog message boxes and for the log push dialog.
     */
    Frame m_frame;
    /**
     * Supplies the SettingCache in the constructor and is handed to LogPushDialog.
     */
    PageHost host;
    /**
     * Caller identifier that fixes the controls built, the command prefix and the hour text format
     * used by setHour and getHour.
     */
    int m_caller_id;
    /**
     * Inserted between prefix and setting name in the cluster and accelerator commands; the
     * forward, filter and pinlist commands do not use it.
     */
    String name;

    /**
     * Source of every label text, localized option value and stored setting; it is locked only
     * while readSettings runs.
     */
    SettingCache m_cache;
    /**
     * Set to this dialog in the constructor so the button listener can return focus to it after
     * the log push dialog.
     */
    LogConfigDialog referer2;

    /**
     * Scratch values shared by the OK handler, readSettings and commitSettings; each use assigns
     * them before reading them.
     */
    int timeInInt;
    int number;
    /**
     * Filled by the OK handler so the rollover period and the deletion age can be compared in
     * hours. They keep their values between clicks, but the comparison reads them only when both
     * radios are selected and no earlier check failed, so both were set in the same click.
     */
    int rolloverPeriodInHours;
    int timeToDeleteInHours;
    /**
     * -1 until the dialog ends with OK (0) or Cancel (1); commitSettings sets it back to -1 when a
     * change is vetoed.
     */
    int rc = -1;
    /**
     * Set by the first failed check in the OK handler; later checks are then skipped, nothing is
     * committed and the dialog stays open.
     */
    boolean rangeError = false;

    /**
     * Text and choice snapshots taken by readSettings, compared case-insensitively with the
     * controls by commitSettings. The period snapshot holds the number as displayed, e.g. "2" with
     * the day item for a stored 48. A snapshot left at "" because nothing was read makes any
     * non-empty text count as changed.
     */
    String cLogRolloverSizeTextFieldOrg = "";
    String cLogRolloverPeriodTextFieldOrg = "";
    String cLogRolloverPeriodChoiceOrg = "";
    String cLogTimeToDeleteTextFieldOrg = "";
    String cLogTimeToDeleteChoiceOrg = "";
    /**
     * Day-choice index snapshot. It starts at 1, the Sunday item that readSettings selects by
     * default, so an unread day is sent only if the user picks another day.
     */
    int cLogRolloverStartingAtDayOrg = 1;
    /**
     * Hour-choice index snapshot; its default 0 matches the midnight item readSettings selects by
     * default.
     */
    int cLogRolloverStartingAtTimeOrg;
    /**
     * Time zone snapshot, holding the stored text, compared with the selected item text.
     */
    String cLogRolloverStartingAtTZOrg = "";
    String cLogFileLimitNumberTextFieldOrg = "";

    /**
     * True only for forward proxy, reverse proxy and cluster callers. Every use of the format
     * radios, the field label and the field checkboxes is guarded by it, because those controls
     * are created only in that case and stay null otherwise.
     */
    boolean extLogUIRequired = false;

    /**
     * Setting names for the common log, passed to m_cache.get and m_cache.set. The constructor
     * fills them per caller, e.g. "forward comlogrollsize" or "accelerator <name> comlogrollsize".
     */
    String MSG_CMD_COMLOG_ENABLE = "";
    String MSG_CMD_COMLOG_ROLLOVER_OPTION = "";
    String MSG_CMD_COMLOG_ROLLOVER_SIZE = "";
    String MSG_CMD_COMLOG_ROLLOVER_PERIOD = "";
    String MSG_CMD_COMLOG_ROLLOVER_DAY = "";
    String MSG_CMD_COMLOG_ROLLOVER_TIME = "";
    String MSG_CMD_COMLOG_ROLLOVER_TZ = "";
    String MSG_CMD_COMLOG_FILE_DELETE_OPTION = "";
    String MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = "";
    String MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = "";

    /**
     * Setting names for the extended log and its fields. Filter and dynamic bypass callers leave
     * every one empty, which is why commitSettings checks the length of MSG_CMD_EXTLOG_ENABLE
     * before writing it.
     */
    String MSG_CMD_EXTLOG_ENABLE = "";
    String MSG_CMD_EXTLOG_ROLLOVER_OPTION = "";
    String MSG_CMD_EXTLOG_ROLLOVER_SIZE = "";
    String MSG_CMD_EXTLOG_ROLLOVER_PERIOD = "";
    String MSG_CMD_EXTLOG_ROLLOVER_DAY = "";
    String MSG_CMD_EXTLOG_ROLLOVER_TIME = "";
    String MSG_CMD_EXTLOG_ROLLOVER_TZ = "";
    String MSG_CMD_EXTLOG_FILE_DELETE_OPTION = "";
    String MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME = "";
    String MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES = "";
    String MSG_CMD_EXTLOG_USERNAME = "";
    String MSG_CMD_EXTLOG_SERVERIP = "";
    String MSG_CMD_EXTLOG_SITENAME = "";
    String MSG_CMD_EXTLOG_METHOD = "";
    String MSG_CMD_EXTLOG_URI = "";
    String MSG_CMD_EXTLOG_URISTEM = "";
    String MSG_CMD_EXTLOG_URIQUERY = "";
    String MSG_CMD_EXTLOG_HTTPVERSION = "";
    String MSG_CMD_EXTLOG_HTTPSTATUS = "";
    String MSG_CMD_EXTLOG_BYTESSENT = "";
    String MSG_CMD_EXTLOG_BYTESRECEIVED = "";
    String MSG_CMD_EXTLOG_TIMETAKEN = "";
    String MSG_CMD_EXTLOG_USERAGENT = "";
    String MSG_CMD_EXTLOG_COOKIE = "";
    String MSG_CMD_EXTLOG_REFERER = "";
    String MSG_CMD_EXTLOG_CACHEDSTATUS = "";
    String MSG_CMD_EXTLOG_FILLPROXY = "";
    String MSG_CMD_EXTLOG_ORIGINSERVER = "";
    String MSG_CMD_EXTLOG_XFORWARDEDFOR = "";


    /**
     * Builds the dialog for one caller. The steps run in a fixed order: controls, listeners,
     * setting names, readSettings, show. readSettings needs both the controls and the names, so it
     * cannot move earlier, and it must run before show so the dialog first appears with stored
     * values rather than defaults.
     */
    public LogConfigDialog( Frame frame, PageHost host, int caller_id, String name )
    {
        super( frame, true );
        m_caller_id = caller_id;
        m_frame = frame;
        this.name = name;
        this.host = host;
        referer2 = this;

        // Every label and item text and every stored value comes through this cache, so it is
        // fetched before any control is built.
        m_cache = host.getCache();
        setTitle( m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ) );
        // REVERSE_PROXY shares the extended UI with the forward proxy and cluster callers even
        // though its commands are built in the accelerator branch below.
        switch ( m_caller_id )
        {
           case FORWARD_PROXY:
           case REVERSE_PROXY:
           case CLUSTER_SERVICE:
            extLogUIRequired = true;
            break;
           default:
            extLogUIRequired = false;
        }
        // Extra height for the format block: 225 px, or 250 px when country is "JP". With "JP" the
        // 22 field checkboxes sit four per row in six rows instead of five per row in five rows,
        // which needs one more 25 px row. Example: a forward proxy dialog is 662 x 525, or 662 x
        // 550 with "JP"; filter and dynamic bypass dialogs are 662 x 300.
        int y_offset = 0;
        if ( extLogUIRequired )
        {
            if ( country.compareTo( "JP" ) == 0 )
                y_offset += 250;// Added dialog size for Japan.
            else
                y_offset += 225;
        }
        // With no layout manager each control is placed by setBounds. Every control after the
        // format block adds y_offset to its y coordinate so it sits below the block.
        setLayout( null );
        // Kept hidden while controls are added; show at the end of the constructor makes it
        // visible.
        setVisible( false );
        setSize( 662, 300 + y_offset );

        // Format block, built only for the extended UI: a common/extended radio pair and 22 field
        // checkboxes. The first three boxes (date, time, client IP) are kept disabled by
        // enableExtendedLogFields.
        if ( extLogUIRequired )
        {
            ///////////////////////////////////////////
            logFormatLabel = new Label( m_cache.getString( "LABEL_LOG_FORMAT" ) );
            logFormatLabel.setBounds( 20, 30, 100, 24 );
            add( logFormatLabel );

            // Puts the two format radios in one group so exactly one can be selected;
            // commitSettings asks this group which one is selected.
            logFormatCheckBoxGroup = new CheckboxGroup();

            commonLogFormatRadioButton = (
                new Checkbox( m_cache.getString( "LABEL_COMMON" ),
                              logFormatCheckBoxGroup, false ) );
            commonLogFormatRadioButton.setBounds( 32, 55, 120, 24 );
            add( commonLogFormatRadioButton );

            extendedLogFormatRadioButton = (
                new Checkbox( m_cache.getString( "LABEL_EXTENDED" ),
                              logFormatCheckBoxGroup, false ) );
            extendedLogFormatRadioButton.setBounds( 32, 80, 240, 24 );
            add( extendedLogFormatRadioButton );

            extendedLogFieldsLabel =
                new Label( m_cache.getString( "LABEL_EXTENDED_LOG_FIELDS" ) );
            extendedLogFieldsLabel.setBounds( 40, 105, 200, 24 );
            add( extendedLogFieldsLabel );

            // Field grid. Without "JP" the boxes are 115 px wide at x 40, 167, 282, 397 and 547,
            // in rows 25 px apart starting at y 130. With "JP" they are 130 px wide at x 40, 183,
            // 326 and 489. Each box first gets the default bounds and then the "JP" bounds
            // override them.
            extendedLogDateCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_DATE" ) ) );
            extendedLogDateCheckBox.setBounds( 40, 130, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogDateCheckBox.setBounds( 40, 130, 130, 24 );// Updated for Japan country
            }
            add( extendedLogDateCheckBox );

            extendedLogTimeCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_TIME" ) ) );
            extendedLogTimeCheckBox.setBounds( 167, 130, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 ) // Updated for Japan country
            {
                extendedLogTimeCheckBox.setBounds( 183, 130, 130, 24 );
            }
            add( extendedLogTimeCheckBox );

            extendedLogClientIPCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_CLIENT_IP" ) ) );
            extendedLogClientIPCheckBox.setBounds( 282, 130, 115, 24 );
            // Updated for Japan country
            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogClientIPCheckBox.setBounds( 326, 130, 130, 24 );
            }
            add( extendedLogClientIPCheckBox );

            extendedLogUserNameCheckBox = (
                new CACheckbox( m_cache.getString( "LABEL_USER_NAME" ) ) );
            extendedLogUserNameCheckBox.setBounds( 397, 130, 115, 24 );
            // Updated for Japan country
            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogUserNameCheckBox.setBounds( 489, 130, 130, 24 );
            }
            add( extendedLogUserNameCheckBox );

             // Fifth box of the first row, or first box of the second row with "JP", where only
             // four fit per row.
             extendedLogServerIPCheckBox = ( new CACheckbox(
                 m_cache.getString( "LABEL_SERVER_IP" ) ) );
             extendedLogServerIPCheckBox.setBounds( 547, 130, 115, 24 );
             if ( country.compareTo( "JP" ) == 0 )
             {
                 extendedLogServerIPCheckBox.setBounds( 40, 155, 130, 24 );//Updated for Japan country
             }
             add( extendedLogServerIPCheckBox );


             // Second row without "JP": site name, method, URI, URI stem and URI query.
             extendedLogSiteNameCheckBox = ( new CACheckbox(
                 m_cache.getString( "LABEL_SITE_NAME" ) ) );
             extendedLogSiteNameCheckBox.setBounds( 40, 155, 115, 24 );
             if ( country.compareTo( "JP" ) == 0 )
             {
                 extendedLogSiteNameCheckBox.setBounds( 183, 155, 130, 24 ); //Updated for Japan country
             }
             add( extendedLogSiteNameCheckBox );


            extendedLogMethodCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_METHOD" ) ) );
            extendedLogMethodCheckBox.setBounds( 167, 155, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogMethodCheckBox.setBounds( 326, 155, 130, 24 );//Updated for Japan country
            }
            add( extendedLogMethodCheckBox );

            extendedLogURICheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_URI" ) ) );
            extendedLogURICheckBox.setBounds( 282, 155, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogURICheckBox.setBounds( 489, 155, 130, 24 );// Updated for Japan country
            }
            add( extendedLogURICheckBox );

            extendedLogURIStemCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_URI_STEM" ) ) );
            extendedLogURIStemCheckBox.setBounds( 397, 155, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogURIStemCheckBox.setBounds( 40, 180, 130, 24 );
            }
            add( extendedLogURIStemCheckBox );

            extendedLogURIQueryCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_URI_QUERY" ) ) );
            extendedLogURIQueryCheckBox.setBounds( 547, 155, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogURIQueryCheckBox.setBounds( 183, 180, 130, 24 );
            }
            add( extendedLogURIQueryCheckBox );

            // Third row without "JP": HTTP version, HTTP status, bytes sent, bytes received and
            // time taken.
            extendedLogHTTPVersionCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_HTTP_VERSION" ) ) );
            extendedLogHTTPVersionCheckBox.setBounds( 40, 180, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogHTTPVersionCheckBox.setBounds( 326, 180, 130, 24 );
            }
            add( extendedLogHTTPVersionCheckBox );

            extendedLogHTTPStatusCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_HTTP_STATUS" ) ) );
            extendedLogHTTPStatusCheckBox.setBounds( 167, 180, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogHTTPStatusCheckBox.setBounds( 489, 180, 130, 24 );
            }
            add( extendedLogHTTPStatusCheckBox );

            extendedLogBytesSentCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_BYTES_SENT" ) ) );
            extendedLogBytesSentCheckBox.setBounds( 282, 180, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogBytesSentCheckBox.setBounds( 40, 205, 130, 24 );
            }
            add( extendedLogBytesSentCheckBox );

            extendedLogBytesRcvdCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_BYTES_RCVD" ) ) );
            extendedLogBytesRcvdCheckBox.setBounds( 397, 180, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogBytesRcvdCheckBox.setBounds( 183, 205, 130, 24 );
            }
            add( extendedLogBytesRcvdCheckBox );

            extendedLogTimeTakenCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_TIME_TAKEN" ) ) );
            extendedLogTimeTakenCheckBox.setBounds( 547, 180, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogTimeTakenCheckBox.setBounds( 326, 205, 130, 24 );
            }
            add( extendedLogTimeTakenCheckBox );

            // Fourth row without "JP". User agent is 125 px wide and cached status 148 px, both
            // wider than the usual 115 px.
            extendedLogUserAgentCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_USER_AGENT" ) ) );
            extendedLogUserAgentCheckBox.setBounds( 40, 205, 125, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogUserAgentCheckBox.setBounds( 489, 205, 130, 24 );//Updated for Japan country
            }
            add( extendedLogUserAgentCheckBox );

            extendedLogCookieCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_COOKIE" ) ) );
            extendedLogCookieCheckBox.setBounds( 167, 205, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                extendedLogCookieCheckBox.setBounds( 40, 230, 130, 24 );//Updated for Japan country
            }
            add( extendedLogCookieCheckBox );

            extendedLogRefererCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_REFERER" ) ) );
            extendedLogRefererCheckBox.setBounds( 282, 205, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogRefererCheckBox.setBounds( 183, 230, 130, 24 );
            }
            add( extendedLogRefererCheckBox );

            extendedLogCachedStatusCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_CACHED_STATUS" ) ) );

            extendedLogCachedStatusCheckBox.setBounds( 397, 205, 148, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogCachedStatusCheckBox.setBounds( 326, 230, 150, 24 );
            }
            add( extendedLogCachedStatusCheckBox );

            extendedLogFillProxyCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_FILL_PROXY" ) ) );
            extendedLogFillProxyCheckBox.setBounds( 547, 205, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogFillProxyCheckBox.setBounds( 489, 230, 130, 24 );
            }
            add( extendedLogFillProxyCheckBox );

            // Last row without "JP" holds only origin server and X-Forwarded-For at y 230. With
            // "JP" they move to y 255, the sixth row, which the larger y_offset makes room for.
            extendedLogOriginServerCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_ORIGIN_SERVER" ) ) );
            extendedLogOriginServerCheckBox.setBounds( 40, 230, 115, 24 );

            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogOriginServerCheckBox.setBounds( 40, 255, 130, 24 );
            }
            add( extendedLogOriginServerCheckBox );

            extendedLogXForwardedForCheckBox = ( new CACheckbox(
                m_cache.getString( "LABEL_XFORWARDED_FOR" ) ) );

            extendedLogXForwardedForCheckBox.setBounds( 167, 230, 115, 24 );
            if ( country.compareTo( "JP" ) == 0 )
            {
                // Updated for Japan country
                extendedLogXForwardedForCheckBox.setBounds( 183, 255, 130, 24 );
            }
            add( extendedLogXForwardedForCheckBox );
            //////////////////////////////////////////////////////////////
        }

        // Rollover group: the size radio (row at y 64) and the period radio (row at y 88), plus
        // y_offset, are mutually exclusive.
        m_cLogRolloverCheckBoxGroup = new CheckboxGroup();

        m_cLogRolloverPeriodRadioButton = (
            new Checkbox( m_cache.getString( "LABEL_LOG_ROLLOVER_PERIOD" ),
                          m_cLogRolloverCheckBoxGroup, false ) );
        m_cLogRolloverPeriodRadioButton.setBounds( 32, 88+y_offset, 120, 24 );
        add( m_cLogRolloverPeriodRadioButton );
        // text field for Period
        m_cLogRolloverPeriodTextField = new NumberField( 1, 1, 744 );
        m_cLogRolloverPeriodTextField.setBounds( 152, 88+y_offset, 50, 24 );
        add( m_cLogRolloverPeriodTextField );
        // choice for period
        m_cLogRolloverPeriodChoice = new Choice();
        // Items are days then hours. The OK handler and commitSettings compare the selected text
        // with the localized day string and treat any other selection as hours.
        m_cLogRolloverPeriodChoice.addItem( m_cache.getString(
             "LOG_TIME_CHOICE_IN_DAYS" ) );
        m_cLogRolloverPeriodChoice.addItem( m_cache.getString(
             "LOG_TIME_CHOICE_IN_HOURS" ) );
        // Choice.select(int) throws IllegalArgumentException for an index outside the items. The
        // empty catch lets construction continue, and readSettings selects the stored unit later
        // anyway.
        try {
             m_cLogRolloverPeriodChoice.select( 0 );
        }
        catch(IllegalArgumentException eIAE) {
        }
        add( m_cLogRolloverPeriodChoice );
        m_cLogRolloverPeriodChoice.setBounds( 202, 88+y_offset, 84, 24 );
        // Label
        m_cLogRolloverStartingAtLabel = new Label(m_cache.getString(
             "LABEL_LOG_ROLLOVER_STARTING_AT"));
        m_cLogRolloverStartingAtLabel.setBounds( 298, 88+y_offset, 74, 24 );
        add( m_cLogRolloverStartingAtLabel );

        // choice : day of month or week
         m_cLogRolloverStartingAtDayChoice = new Choice();
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_MONTH_1ST_OF_MONTH" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_SUNDAY" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_MONDAY" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_TUESDAY" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_WEDNESDAY" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_THURSDAY" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_FRIDAY" ) );
         m_cLogRolloverStartingAtDayChoice.addItem( m_cache.getString(
                   "TIME_IN_DAY_OF_WEEK_SATURDAY" ) );
         try {
             m_cLogRolloverStartingAtDayChoice.select( 0 );
         }
         catch ( IllegalArgumentException eIAE ) {
         }
         add( m_cLogRolloverStartingAtDayChoice );
         m_cLogRolloverStartingAtDayChoice.setBounds( 374, 88+y_offset, 108, 24 );

         // choice : starting hour; the value sent for it depends on the
         // caller, see getHour()
         m_cLogRolloverStartingAtTimeChoice = new Choice();
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_12AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_1AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_2AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_3AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_4AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_5AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_6AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_7AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_8AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_9AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_10AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_11AM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_12PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_1PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_2PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_3PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_4PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_5PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_6PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_7PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_8PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_9PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_10PM" ) );
         m_cLogRolloverStartingAtTimeChoice.addItem( m_cache.getString(
                   "TIME_IN_HOUR_CAP_11PM" ) );
         try {
             m_cLogRolloverStartingAtTimeChoice.select( 0 );
         }
         catch(IllegalArgumentException eIAE){
         }
         add( m_cLogRolloverStartingAtTimeChoice );
         m_cLogRolloverStartingAtTimeChoice.setBounds( 482, 88+y_offset, 84, 24 );

         // choice : choose time zone, local time zone or GMT
         m_cLogRolloverStartingAtTZChoice = new Choice();
         m_cLogRolloverStartingAtTZChoice.addItem( m_cache.getString(
                   "LOG_TIME_CHOICE_TIME_ZONE_LOCAL" ) );
         m_cLogRolloverStartingAtTZChoice.addItem( m_cache.getString(
                   "LOG_TIME_CHOICE_TIME_ZONE_GMT" ) );
         try {
             m_cLogRolloverStartingAtTZChoice.select( 0 );
         }
         catch(IllegalArgumentException eIAE){
         }
         add( m_cLogRolloverStartingAtTZChoice );
         m_cLogRolloverStartingAtTZChoice.setBounds( 566, 88+y_offset, 84, 24 );


         // Label : Rollover Options
         label1 = new Label( m_cache.getString( "LABEL_LOG_ROLLOVER_OPTIONS" ) );
         // Heading above the rollover radios, at y 40 plus y_offset.
         label1.setBounds( 20, 40+y_offset, 130, 24 );
         add( label1 );

         // Label : Old File Options
         label2 = new Label( m_cache.getString( "LABEL_LOG_OLD_FILE_OPTIONS" ) );
         // Heading above the old-file radios, at y 124 plus y_offset; it is 150 px wide with "JP".
         label2.setBounds( 20, 124+y_offset, 130, 24 );

         // Updated for Japan Country
         if ( country.compareTo( "JP" ) == 0 )
         {
             label2.setBounds( 20, 124+y_offset, 150, 24 );
         }
         add( label2 );
         ////////////////////////////////////////////////////////////

        m_cLogRolloverSizeRadioButton = (
            new Checkbox( m_cache.getString( "LABEL_LOG_ROLLOVER_SIZE_LIMIT" ),
                          m_cLogRolloverCheckBoxGroup, false ) );
        // Size radio in the rollover group, one row above the period radio.
        m_cLogRolloverSizeRadioButton.setBounds( 32, 64+y_offset, 264, 24 );
        add( m_cLogRolloverSizeRadioButton );
        // text field for Log File Size
        m_cLogRolloverSizeTextField = new NumberField( 10, 1, 100 );
        m_cLogRolloverSizeTextField.setBounds( 296, 64+y_offset, 50, 24 );
        add( m_cLogRolloverSizeTextField );

        // Old-file group: file limit (y 148), delete by time (y 172) and do not delete (y 196),
        // plus y_offset. Exactly one can be selected.
        m_cLogOldFileCheckBoxGroup = new CheckboxGroup();

        m_cLogDoNotDeleteRadioButton = (
            new Checkbox( m_cache.getString( "LABEL_LOG_OLD_FILE_DO_NOT_DELETE" ),
                          m_cLogOldFileCheckBoxGroup, false ) );
        m_cLogDoNotDeleteRadioButton.setBounds( 32, 196+y_offset, 132, 24 );
        add( m_cLogDoNotDeleteRadioButton );

        m_cLogTimeToDeleteFilesRadioButton = (
            new Checkbox( m_cache.getString( "LABEL_LOG_OLD_FILE_TIME_TO_DELETE" ),
                          m_cLogOldFileCheckBoxGroup, false ) );
        m_cLogTimeToDeleteFilesRadioButton.setBounds( 32, 172+y_offset, 168, 24 );
        add( m_cLogTimeToDeleteFilesRadioButton );
        // text field for Time to Delete
        m_cLogTimeToDeleteTextField = new NumberField( 1, 1, 8736 );
        m_cLogTimeToDeleteTextField.setBounds( 200, 172+y_offset, 50, 24 );
        add( m_cLogTimeToDeleteTextField );
        // choice for Time to Delete
        m_cLogTimeToDeleteChoice = new Choice();
        // Items are weeks, days, hours. The handlers compare selected text with the weeks and days
        // strings and treat anything else as hours.
        m_cLogTimeToDeleteChoice.addItem( m_cache.getString(
             "LOG_TIME_CHOICE_IN_WEEKS" ) );
        m_cLogTimeToDeleteChoice.addItem( m_cache.getString(
             "LOG_TIME_CHOICE_IN_DAYS" ) );
        m_cLogTimeToDeleteChoice.addItem( m_cache.getString(
             "LOG_TIME_CHOICE_IN_HOURS" ) );
        try {
             m_cLogTimeToDeleteChoice.select( 0 );
        }
       catch(IllegalArgumentException eIAE) {
        }
        add( m_cLogTimeToDeleteChoice );
        m_cLogTimeToDeleteChoice.setBounds( 250, 172+y_offset, 84, 24 );

        m_cLogFileLimitNumberRadioButton = (
            new Checkbox( m_cache.getString( "LABEL_LOG_OLD_FILE_LIMIT" ),
                          m_cLogOldFileCheckBoxGroup, false ) );
        m_cLogFileLimitNumberRadioButton.setBounds( 32, 148+y_offset, 168, 24 );
        add( m_cLogFileLimitNumberRadioButton );
        // text field for File Limit Number
        m_cLogFileLimitNumberTextField = new NumberField( 7, 1, 1000 );
        m_cLogFileLimitNumberTextField.setBounds( 200, 148+y_offset, 50, 24 );
        add( m_cLogFileLimitNumberTextField );

        ////////////////////////////////////////////////////////////

        m_LoggingPanelOKButton = new CAButton();
        m_LoggingPanelOKButton.setLabel( m_cache.getString( "BUTTON_TEXT_OK" ) );
        m_LoggingPanelOKButton.setBounds( 386, 220+y_offset, 72, 24 );
        add( m_LoggingPanelOKButton );
        m_LoggingPanelCancelButton = new CAButton();
        m_LoggingPanelCancelButton.setLabel( m_cache.getString( "BUTTON_TEXT_CANCEL" ) );
        m_LoggingPanelCancelButton.setBounds( 470, 220+y_offset, 72, 24 );
        add( m_LoggingPanelCancelButton );
        m_LoggingPanelHelpButton = new CAButton();
        m_LoggingPanelHelpButton.setLabel(m_cache.getString( "BUTTON_TEXT_HELP" ) );
        m_LoggingPanelHelpButton.setBounds( 554, 220+y_offset, 72, 24 );
        add( m_LoggingPanelHelpButton );
        // Log push button above OK, at y 180 plus y_offset, widened to 120 px with "JP".
        m_LoggingPanelFTPLogPushButton = new CAButton();
        m_LoggingPanelFTPLogPushButton.setLabel(m_cache.getString( "BUTTON_TEXT_FTP_LOG_PUSH" ));
        m_LoggingPanelFTPLogPushButton.setBounds( 386, 180+y_offset, 100, 24 );
        if ( country.compareTo( "JP" ) == 0 )
        {
            m_LoggingPanelFTPLogPushButton.setBounds( 386, 180+y_offset, 120, 24 );//Updated for Japan country
        }
        add( m_LoggingPanelFTPLogPushButton );
        if (m_caller_id == DYNAMIC_BYPASS_SERVICE) {
            // Log push is not offered for the dynamic bypass service.
            m_LoggingPanelFTPLogPushButton.setVisible(false);
        }

        ///////////////////////////////////////////////////////////
        CheckboxListener checkboxListener = new CheckboxListener();
        if ( extLogUIRequired )
        {
            commonLogFormatRadioButton.addItemListener( checkboxListener );
            extendedLogFormatRadioButton.addItemListener(checkboxListener);
        }
        m_cLogRolloverSizeRadioButton.addItemListener( checkboxListener );
        //if the Time radio button is set, then we disable the size text field.
        m_cLogRolloverPeriodRadioButton.addItemListener( checkboxListener );
        m_cLogTimeToDeleteFilesRadioButton.addItemListener( checkboxListener );
        m_cLogDoNotDeleteRadioButton.addItemListener( checkboxListener );
        m_cLogFileLimitNumberRadioButton.addItemListener( checkboxListener );

        // One ChoiceListener instance serves the five choices.
        ChoiceListener choiceListener = new ChoiceListener();

        m_cLogRolloverPeriodChoice.addItemListener( choiceListener );
        m_cLogRolloverStartingAtDayChoice.addItemListener( choiceListener );
        m_cLogRolloverStartingAtTimeChoice.addItemListener( choiceListener );
        m_cLogRolloverStartingAtTZChoice.addItemListener( choiceListener );
        m_cLogTimeToDeleteChoice.addItemListener( choiceListener );

        // One ButtonActionListener instance serves all four buttons and tells them apart by event
        // source.
        ButtonActionListener buttonActionListener = new ButtonActionListener();
        m_LoggingPanelOKButton.addActionListener( buttonActionListener );
        m_LoggingPanelCancelButton.addActionListener( buttonActionListener );
        m_LoggingPanelHelpButton.addActionListener( buttonActionListener );
        m_LoggingPanelFTPLogPushButton.addActionListener( buttonActionListener );

        // Enter in any of the four number fields reaches this listener.
        TextFieldActionListener textFieldActionListener = new TextFieldActionListener();
        m_cLogRolloverPeriodTextField.addActionListener( textFieldActionListener );
        m_cLogRolloverSizeTextField.addActionListener( textFieldActionListener );
        m_cLogTimeToDeleteTextField.addActionListener( textFieldActionListener );
        m_cLogFileLimitNumberTextField.addActionListener( textFieldActionListener );

       // Command prefixes depend on the caller; cluster and accelerator
       // commands include the service name.
        if (m_caller_id == FORWARD_PROXY ) {

            // Forward proxy names are fixed strings under "forward "; name plays no part.
            MSG_CMD_COMLOG_ENABLE = "forward comlog";
            MSG_CMD_COMLOG_ROLLOVER_OPTION = "forward comlogrolloption";
            MSG_CMD_COMLOG_ROLLOVER_SIZE = "forward comlogrollsize";
            MSG_CMD_COMLOG_ROLLOVER_PERIOD = "forward comlogrollperiod";
            MSG_CMD_COMLOG_ROLLOVER_DAY = "forward comlogrollday";
            MSG_CMD_COMLOG_ROLLOVER_TIME = "forward comlogrolltime";
            MSG_CMD_COMLOG_ROLLOVER_TZ = "forward comlogrolltimezone";
            MSG_CMD_COMLOG_FILE_DELETE_OPTION = "forward comlogdeleteoption";
            MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = "forward comlogdeletemaxtime";
            MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = "forward comlogdeletemaxfiles";

            MSG_CMD_EXTLOG_ENABLE = "forward extlog";
            MSG_CMD_EXTLOG_ROLLOVER_OPTION = "forward extlogrolloption";
            MSG_CMD_EXTLOG_ROLLOVER_SIZE = "forward extlogrollsize";
            MSG_CMD_EXTLOG_ROLLOVER_PERIOD = "forward extlogrollperiod";
            MSG_CMD_EXTLOG_ROLLOVER_DAY = "forward extlogrollday";
            MSG_CMD_EXTLOG_ROLLOVER_TIME = "forward extlogrolltime";
            MSG_CMD_EXTLOG_ROLLOVER_TZ = "forward extlogrolltimezone";
            MSG_CMD_EXTLOG_FILE_DELETE_OPTION = "forward extlogdeleteoption";
            MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME = "forward extlogdeletemaxtime";
            MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES = "forward extlogdeletemaxfiles";
            MSG_CMD_EXTLOG_USERNAME = "forward extlogusername";
            MSG_CMD_EXTLOG_SERVERIP = "forward extlogserverip";
            MSG_CMD_EXTLOG_SITENAME = "forward extlogsitename";
            MSG_CMD_EXTLOG_METHOD = "forward extlogmethod";
            MSG_CMD_EXTLOG_URI = "forward extloguri";
            MSG_CMD_EXTLOG_URISTEM = "forward extloguristem";
            MSG_CMD_EXTLOG_URIQUERY = "forward extloguriquery";
            MSG_CMD_EXTLOG_HTTPVERSION = "forward extloghttpversion";
            MSG_CMD_EXTLOG_HTTPSTATUS = "forward extloghttpstatus";
            MSG_CMD_EXTLOG_BYTESSENT = "forward extlogbytessent";
            MSG_CMD_EXTLOG_BYTESRECEIVED = "forward extlogbytesreceived";
            MSG_CMD_EXTLOG_TIMETAKEN = "forward extlogtimetaken";
            MSG_CMD_EXTLOG_USERAGENT = "forward extloguseragent";
            MSG_CMD_EXTLOG_COOKIE = "forward extlogcookie";
            MSG_CMD_EXTLOG_REFERER = "forward extlogreferer";
            MSG_CMD_EXTLOG_CACHEDSTATUS = "forward extlogcachedstatus";
            MSG_CMD_EXTLOG_FILLPROXY = "forward extlogfillproxyip";
            MSG_CMD_EXTLOG_ORIGINSERVER = "forward extlogoriginip";
            MSG_CMD_EXTLOG_XFORWARDEDFOR = "forward extlogxfwdfor";

        } else if ( m_caller_id == FILTER_SERVICE ) {

            // Filter callers get only the common set. Every extended name stays empty, in line
            // with extLogUIRequired being false for them.
            MSG_CMD_COMLOG_ENABLE = "filter comlog";
            MSG_CMD_COMLOG_ROLLOVER_OPTION = "filter comlogrolloption";
            MSG_CMD_COMLOG_ROLLOVER_SIZE = "filter comlogrollsize";
            MSG_CMD_COMLOG_ROLLOVER_PERIOD = "filter comlogrollperiod";
            MSG_CMD_COMLOG_ROLLOVER_DAY = "filter comlogrollday";
            MSG_CMD_COMLOG_ROLLOVER_TIME = "filter comlogrolltime";
            MSG_CMD_COMLOG_ROLLOVER_TZ = "filter comlogrolltimezone";
            MSG_CMD_COMLOG_FILE_DELETE_OPTION = "filter comlogdeleteoption";
            MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = "filter comlogdeletemaxtime";
            MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = "filter comlogdeletemaxfiles";

        } else if ( m_caller_id == DYNAMIC_BYPASS_SERVICE ) {

            // Dynamic bypass names go under "pinlist", with "dbp" in front of each common setting
            // name; there is again no extended set.
            MSG_CMD_COMLOG_ENABLE = "pinlist dbpcomlog";
            MSG_CMD_COMLOG_ROLLOVER_OPTION = "pinlist dbpcomlogrolloption";
            MSG_CMD_COMLOG_ROLLOVER_SIZE = "pinlist dbpcomlogrollsize";
            MSG_CMD_COMLOG_ROLLOVER_PERIOD = "pinlist dbpcomlogrollperiod";
            MSG_CMD_COMLOG_ROLLOVER_DAY = "pinlist dbpcomlogrollday";
            MSG_CMD_COMLOG_ROLLOVER_TIME = "pinlist dbpcomlogrolltime";
            MSG_CMD_COMLOG_ROLLOVER_TZ = "pinlist dbpcomlogrolltimezone";
            MSG_CMD_COMLOG_FILE_DELETE_OPTION = "pinlist dbpcomlogdeleteoption";
            MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = "pinlist dbpcomlogdeletemaxtime";
            MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = "pinlist dbpcomlogdeletemaxfiles";

        } else if ( m_caller_id == CLUSTER_SERVICE ) {

            // Cluster names embed the service name. Example: with name "s1" this yields "cluster
            // service s1 comlog".
            MSG_CMD_COMLOG_ENABLE = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlog").toString();
            MSG_CMD_COMLOG_ROLLOVER_OPTION = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogrolloption").toString();
            MSG_CMD_COMLOG_ROLLOVER_SIZE = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogrollsize").toString();
            MSG_CMD_COMLOG_ROLLOVER_PERIOD = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogrollperiod").toString();
            MSG_CMD_COMLOG_ROLLOVER_DAY = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogrollday").toString();
            MSG_CMD_COMLOG_ROLLOVER_TIME = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogrolltime").toString();
            MSG_CMD_COMLOG_ROLLOVER_TZ = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogrolltimezone").toString();
            MSG_CMD_COMLOG_FILE_DELETE_OPTION = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogdeleteoption").toString();
            MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogdeletemaxtime").toString();
            MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("comlogdeletemaxfiles").toString();

            MSG_CMD_EXTLOG_ENABLE = new StringBuffer("cluster service " )
                                .append(name).append(" ").append("extlog").toString();
            MSG_CMD_EXTLOG_ROLLOVER_OPTION = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogrolloption").toString();
            MSG_CMD_EXTLOG_ROLLOVER_SIZE = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogrollsize").toString();
            MSG_CMD_EXTLOG_ROLLOVER_PERIOD = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogrollperiod").toString();
            MSG_CMD_EXTLOG_ROLLOVER_DAY = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogrollday").toString();
            MSG_CMD_EXTLOG_ROLLOVER_TIME = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogrolltime").toString();
            MSG_CMD_EXTLOG_ROLLOVER_TZ = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogrolltimezone").toString();
            MSG_CMD_EXTLOG_FILE_DELETE_OPTION = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogdeleteoption").toString();
            MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogdeletemaxtime").toString();
            MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogdeletemaxfiles").toString();
            MSG_CMD_EXTLOG_USERNAME = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogusername").toString();
            MSG_CMD_EXTLOG_SERVERIP = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogserverip").toString();
            MSG_CMD_EXTLOG_SITENAME = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogsitename").toString();
            MSG_CMD_EXTLOG_METHOD = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogmethod").toString();
            MSG_CMD_EXTLOG_URI = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extloguri").toString();
            MSG_CMD_EXTLOG_URISTEM = new StringBuffer("cluster service ")
                            . append(name).append(" ").append("extloguristem").toString();
            MSG_CMD_EXTLOG_URIQUERY = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extloguriquery").toString();
            MSG_CMD_EXTLOG_HTTPVERSION = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extloghttpversion").toString();
            MSG_CMD_EXTLOG_HTTPSTATUS = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extloghttpstatus").toString();
            MSG_CMD_EXTLOG_BYTESSENT = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogbytessent").toString();
            MSG_CMD_EXTLOG_BYTESRECEIVED = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogbytesreceived").toString();
            MSG_CMD_EXTLOG_TIMETAKEN = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogtimetaken").toString();
            MSG_CMD_EXTLOG_USERAGENT = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extloguseragent").toString();
            MSG_CMD_EXTLOG_COOKIE = new StringBuffer("cluster service ")
                                . append(name).append( " ").append("extlogcookie").toString();
            MSG_CMD_EXTLOG_REFERER = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogreferer").toString();
            MSG_CMD_EXTLOG_CACHEDSTATUS = new StringBuffer("cluster service ")
                                . append( name).append(" ").append("extlogcachedstatus").toString();
            MSG_CMD_EXTLOG_FILLPROXY = new StringBuffer("cluster service ")
                                . append(name).append( " ").append("extlogfillproxyip").toString();
            MSG_CMD_EXTLOG_ORIGINSERVER = new StringBuffer("cluster service ")
                            . append(name).append(" ").append("extlogoriginip").toString();
            MSG_CMD_EXTLOG_XFORWARDEDFOR = new StringBuffer("cluster service ")
                                . append(name).append(" ").append("extlogxfwdfor").toString();

        } else {

            // Every other caller id, REVERSE_PROXY included, uses "accelerator <name> ..." for
            // both the common and the extended set.
            MSG_CMD_COMLOG_ENABLE = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlog").toString();
            MSG_CMD_COMLOG_ROLLOVER_OPTION = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogrolloption").toString();
            MSG_CMD_COMLOG_ROLLOVER_SIZE = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogrollsize").toString();
            MSG_CMD_COMLOG_ROLLOVER_PERIOD = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogrollperiod").toString();
            MSG_CMD_COMLOG_ROLLOVER_DAY = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogrollday").toString();
            MSG_CMD_COMLOG_ROLLOVER_TIME = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogrolltime").toString();
            MSG_CMD_COMLOG_ROLLOVER_TZ = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogrolltimezone").toString();
            MSG_CMD_COMLOG_FILE_DELETE_OPTION = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogdeleteoption").toString();
            MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogdeletemaxtime").toString();
            MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("comlogdeletemaxfiles").toString();

            MSG_CMD_EXTLOG_ENABLE = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlog").toString();
            MSG_CMD_EXTLOG_ROLLOVER_OPTION = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogrolloption").toString();
            MSG_CMD_EXTLOG_ROLLOVER_SIZE = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogrollsize").toString();
            MSG_CMD_EXTLOG_ROLLOVER_PERIOD = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogrollperiod").toString();
            MSG_CMD_EXTLOG_ROLLOVER_DAY = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogrollday").toString();
            MSG_CMD_EXTLOG_ROLLOVER_TIME = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogrolltime").toString();
            MSG_CMD_EXTLOG_ROLLOVER_TZ = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogrolltimezone").toString();
            MSG_CMD_EXTLOG_FILE_DELETE_OPTION = new StringBuffer("accelerator ")
                                . append(name).append( " ").append("extlogdeleteoption").toString();
            MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME = new StringBuffer("accelerator ")
                                . append(name).append( " ").append("extlogdeletemaxtime").toString();
            MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES = new StringBuffer("accelerator ")
                                . append(name).append(" ").append("extlogdeletemaxfiles").toString();
            MSG_CMD_EXTLOG_USERNAME = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogusername").toString();
            MSG_CMD_EXTLOG_SERVERIP = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogserverip").toString();
            MSG_CMD_EXTLOG_SITENAME = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogsitename").toString();
            MSG_CMD_EXTLOG_METHOD = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogmethod").toString();
            MSG_CMD_EXTLOG_URI = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extloguri").toString();
            MSG_CMD_EXTLOG_URISTEM = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extloguristem").toString();
            MSG_CMD_EXTLOG_URIQUERY = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extloguriquery").toString();
            MSG_CMD_EXTLOG_HTTPVERSION = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extloghttpversion").toString();
            MSG_CMD_EXTLOG_HTTPSTATUS = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extloghttpstatus").toString();
            MSG_CMD_EXTLOG_BYTESSENT = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogbytessent").toString();
            MSG_CMD_EXTLOG_BYTESRECEIVED = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogbytesreceived").toString();
            MSG_CMD_EXTLOG_TIMETAKEN = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogtimetaken").toString();
            MSG_CMD_EXTLOG_USERAGENT = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extloguseragent").toString();
            MSG_CMD_EXTLOG_COOKIE = new StringBuffer("accelerator ")
                                        . append(name).append( " ").append("extlogcookie").toString();
            MSG_CMD_EXTLOG_REFERER = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogreferer").toString();
            MSG_CMD_EXTLOG_CACHEDSTATUS = new StringBuffer("accelerator ")
                                        . append(name).append( " ").append("extlogcachedstatus").toString();
            MSG_CMD_EXTLOG_FILLPROXY = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogfillproxyip").toString();
            MSG_CMD_EXTLOG_ORIGINSERVER = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogoriginip").toString();
            MSG_CMD_EXTLOG_XFORWARDEDFOR = new StringBuffer("accelerator ")
                                        . append(name).append(" ").append("extlogxfwdfor").toString();

        }

        // Runs after the setting names exist, since each lookup uses them, and before show, so the
        // first visible state already reflects the store.
        readSettings();
        show();
    }

    // Handle any Events that the superclass doesn't handle
    public boolean handleEvent( Event event )
    {
        // Hook for the AWT 1.0 event model. Closing the window disposes the dialog without
        // changing rc, so getResults still returns -1, and returning true marks the event handled.
        // Every other event goes to CADialog.
        if ( event.id == Event.WINDOW_DESTROY )
        {
            dispose();
            return true;
        }
        return super.handleEvent( event );
    }

    /**
     * Shows an InfoDialog on the caller's frame. Used for range errors, lock errors and vetoed
     * changes.
     */
    public void displayDialog( String title, String text )
    {
        InfoDialog infodialog = new InfoDialog( m_frame, m_cache, title, text );
        infodialog.setVisible(true);
    }
    /**
     * Handles Help, OK, Cancel and log push by comparing the event source with each button field.
     */
    class ButtonActionListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            Object source = e.getSource();
            if ( source == m_LoggingPanelHelpButton )
            {
                  // Opens the help page through the cache, which the help display takes as an
                  // argument; dialog state is unchanged.
                  Help.display( "LogConfigDialog.html", m_cache );
            }
            else if ( source == m_LoggingPanelOKButton )
            {
                // OK validation clears rangeError and then checks the period, the deletion age and
                // their relation, in that order. The first failure focuses the offending field,
                // shows one message and skips the remaining checks, so each click produces at most
                // one message.
                rangeError = false;
                if ( m_cLogRolloverPeriodRadioButton.getState() && !rangeError )
                {
                    // The period is parsed and written back, so text such as "007" is shown as "7"
                    // before being checked.
                    timeInInt = Integer.parseInt( m_cLogRolloverPeriodTextField.getText() );
                    m_cLogRolloverPeriodTextField.setText( Integer.toString( timeInInt ) );

                    // Days selected: the limit is 1 to 31. Example: "2" gives
                    // rolloverPeriodInHours 48 and passes, while "40" fails and shows the period
                    // message.
                    if ( m_cLogRolloverPeriodChoice.getSelectedItem().equalsIgnoreCase(
                         m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" ) ) )
                    {
                        rolloverPeriodInHours = timeInInt*24;
                        if ( timeInInt > MAX_ROLLOVER_PERIOD_IN_DAYS
                             || timeInInt < 1 )
                        {
                           m_cLogRolloverPeriodTextField.requestFocus();
                           rangeError = true;
                           String string = m_cache.getString( "MAX_ROLLOVER_PERIOD_ERROR_MSG" );
                           displayDialog(m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), string );
                        }
                    }
                    else
                    {
                        // Hours selected: the limit is 1 to 744 (31 days). Example: "36" passes
                        // with 36 hours, while "800" fails.
                        rolloverPeriodInHours = timeInInt;
                        if ( timeInInt > MAX_ROLLOVER_PERIOD_IN_DAYS * 24
                             || timeInInt < 1 )
                        {
                             m_cLogRolloverPeriodTextField.requestFocus();
                             rangeError = true;
                             String string = m_cache.getString( "MAX_ROLLOVER_PERIOD_ERROR_MSG" );
                             displayDialog(m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), string );
                        }
                    }
                }// end of if (m_cLogRolloverPeriodRadioButton.getState()

                // The deletion age is checked only when its radio is selected and the period
                // passed. It is converted to hours by unit: weeks x 168, days x 24, hours
                // unchanged.
                if ( m_cLogTimeToDeleteFilesRadioButton.getState() && !rangeError )
                {
                    timeInInt = Integer.parseInt( m_cLogTimeToDeleteTextField.getText() );
                    if ( m_cLogTimeToDeleteChoice.getSelectedItem().equalsIgnoreCase(
                         m_cache.getString( "LOG_TIME_CHOICE_IN_WEEKS" ) ) )
                    {
                        // Weeks: limit 1 to 52. Example: "3" gives 504 hours and passes, while
                        // "60" fails.
                        timeToDeleteInHours = timeInInt*7*24;
                        if ( timeInInt > MAX_TIME_TO_DELETE_IN_WEEKS
                             || timeInInt < 1 ) {
                             m_cLogTimeToDeleteTextField.requestFocus();
                             rangeError = true;
                             String string = m_cache.getString( "MAX_TIME_TO_DELETE_ERROR_MSG" );
                             displayDialog(m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), string );
                        }
                    }
                    else
                    {
                        if ( m_cLogTimeToDeleteChoice.getSelectedItem().equalsIgnoreCase(
                             m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" ) ) )
                        {
                            // Days: limit 1 to 364. Example: "10" gives 240 hours and passes.
                            timeToDeleteInHours = timeInInt*24;
                            if ( timeInInt > MAX_TIME_TO_DELETE_IN_WEEKS*7 ||
                                 timeInInt < 1 )
                            {
                                    m_cLogTimeToDeleteTextField.requestFocus();
                                    rangeError = true;
                                    String string = m_cache.getString( "MAX_TIME_TO_DELETE_ERROR_MSG" );
                                    displayDialog(m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), string );
                            }
                        }
                        else
                        {
                            // Hours: limit 1 to 8736. Example: "30" stays 30 hours and passes.
                            timeToDeleteInHours = timeInInt;
                            if ( timeInInt > MAX_TIME_TO_DELETE_IN_WEEKS*7*24 ||
                                 timeInInt < 1 )
                            {
                                m_cLogTimeToDeleteTextField.requestFocus();
                                rangeError = true;
                                String string = m_cache.getString( "MAX_TIME_TO_DELETE_ERROR_MSG" );
                                displayDialog( m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), string );
                                    
                            }
                        }
                    }
                } // end of if(m_cLogTimeToDeleteFilesRadioButton.getState()

            // When both time options are used, the rollover period must be strictly shorter than
            // the deletion age. Example: a 7-day period (168 hours) with a 1-week age (168 hours)
            // is refused, while 6 days (144 hours) with 1 week passes.
            if ( m_cLogRolloverPeriodRadioButton.getState() &&
                 m_cLogTimeToDeleteFilesRadioButton.getState() &&
                 !rangeError &&
                 ( rolloverPeriodInHours >= timeToDeleteInHours ) )
                    {
                        m_cLogTimeToDeleteTextField.requestFocus();
                        rangeError = true;
                        String string = m_cache.getString( "LOG_TIME_COMPARISON_ERROR_MSG" );
                        displayDialog(m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), string );

                    }
                    // Commits only after readSettings has finished. If reading stopped on a lock
                    // error the flag is false and OK does nothing further, leaving the dialog
                    // open.
                    if ( !rangeError && m_bSettingsHaveBeenRead )
                    {
                        // rc is set before commitSettings because a vetoed write sets it back to
                        // -1. The dialog is disposed in either case.
                        rc = 0;
                        commitSettings();
                        dispose();
                    }
                } // end of if(source == m_LoggingPanelOKButton)
                else if ( source == m_LoggingPanelCancelButton )
                {
                    // Cancel writes nothing; rc 1 lets the caller tell it apart from OK and from
                    // closing the window.
                    rc = 1;
                    dispose();
                }
                else if ( source == m_LoggingPanelFTPLogPushButton )
                {
                    // Opens the log push dialog for the same host and runs its dialogOk, then puts
                    // focus back on this dialog through referer2.
                    LogPushDialog lpd = new LogPushDialog(m_frame, host);
                    lpd.dialogOk();
                    referer2.requestFocus();
                }
            }
        }

        /**
         * Receives Enter from the number fields but changes no state. Field values are read only
         * when OK is pressed.
         */
        class TextFieldActionListener implements ActionListener
        {
            public void actionPerformed( ActionEvent e )
            {
                Object source = e.getSource();
            }
        }

        /**
         * Keeps each option's inputs enabled only while its radio is selected. AWT sends an item
         * event to the checkbox that becomes selected, not to the one its group deselects. Each
         * "selected" branch therefore also disables the inputs of the other radios in the same
         * group.
         */
        class CheckboxListener implements ItemListener
        {
            public void itemStateChanged( ItemEvent e )
            {
                Object source = e.getSource();

                // Either format radio passes the extended radio's state. Selecting common disables
                // the editable field boxes and selecting extended enables them.
                if (extLogUIRequired) {
                    if (source == commonLogFormatRadioButton ||
                        source == extendedLogFormatRadioButton) {
                        enableExtendedLogFields(
                            extendedLogFormatRadioButton.getState());
                    }
                }

                // Period selected: the size field is disabled and the period field, unit and the
                // three start-at choices are enabled.
                if ( source == m_cLogRolloverPeriodRadioButton )
                {
                    if ( m_cLogRolloverPeriodRadioButton.getState() )
                    {
                        m_cLogRolloverSizeTextField.setEnabled( false );
                        m_cLogRolloverPeriodTextField.setEnabled( true );
                        m_cLogRolloverPeriodChoice.setEnabled( true );
                        m_cLogRolloverStartingAtDayChoice.setEnabled( true );
                        m_cLogRolloverStartingAtTimeChoice.setEnabled( true );
                        m_cLogRolloverStartingAtTZChoice.setEnabled( true );
                    }
                    else
                    {
                        m_cLogRolloverPeriodTextField.setEnabled( false );
                        m_cLogRolloverPeriodChoice.setEnabled( false );
                        m_cLogRolloverStartingAtDayChoice.setEnabled( false );
                        m_cLogRolloverStartingAtTimeChoice.setEnabled( false );
                        m_cLogRolloverStartingAtTZChoice.setEnabled( false );
                    }
                }

                // Size selected: the size field is enabled and all five period inputs are
                // disabled, since the period radio gets no event of its own.
                if ( source == m_cLogRolloverSizeRadioButton )
                {
                    if ( m_cLogRolloverSizeRadioButton.getState() )
                    {
                        m_cLogRolloverSizeTextField.setEnabled( true );
                        m_cLogRolloverPeriodTextField.setEnabled( false );
                        m_cLogRolloverPeriodChoice.setEnabled( false );
                        m_cLogRolloverStartingAtDayChoice.setEnabled( false );
                        m_cLogRolloverStartingAtTimeChoice.setEnabled( false );
                        m_cLogRolloverStartingAtTZChoice.setEnabled( false );
                    }
                    else
                    {
                        m_cLogRolloverSizeTextField.setEnabled( false );
                    }
                }

                // Do not delete has no inputs of its own, so selecting it only disables the
                // deletion-time and file-limit inputs.
                if ( source == m_cLogDoNotDeleteRadioButton )
                {
                    if ( m_cLogDoNotDeleteRadioButton.getState() )
                    {
                        m_cLogTimeToDeleteTextField.setEnabled( false );
                        m_cLogTimeToDeleteChoice.setEnabled( false );
                        m_cLogFileLimitNumberTextField.setEnabled( false );
                    }
                }

                // Delete by time selected: its number field and unit choice are enabled and the
                // file-limit field is disabled.
                if ( source == m_cLogTimeToDeleteFilesRadioButton )
                {
                    if ( m_cLogTimeToDeleteFilesRadioButton.getState() )
                    {
                        m_cLogTimeToDeleteTextField.setEnabled( true );
                        m_cLogTimeToDeleteChoice.setEnabled( true );
                        m_cLogFileLimitNumberTextField.setEnabled( false );
                    }
                    else
                    {
                        m_cLogTimeToDeleteTextField.setEnabled( false );
                        m_cLogTimeToDeleteChoice.setEnabled( false );
                    }
                }

                // File limit selected: its field is enabled and the deletion-time field and unit
                // are disabled.
                if ( source == m_cLogFileLimitNumberRadioButton )
                {
                    if ( m_cLogFileLimitNumberRadioButton.getState() )
                    {
                        m_cLogTimeToDeleteTextField.setEnabled( false );
                        m_cLogTimeToDeleteChoice.setEnabled( false );
                        m_cLogFileLimitNumberTextField.setEnabled( true );
                   }
                   else
                   {
                       m_cLogFileLimitNumberTextField.setEnabled( false );
                   }
               }
            }
        }

      /**
       * After a choice changes, sets that choice's enabled state from the radio that owns it. The
       * four rollover choices follow the period radio, and the deletion unit follows the
       * delete-by-time radio.
       */
      class ChoiceListener implements ItemListener
      {
          public void itemStateChanged( ItemEvent e )
          {
              Object source = e.getSource();

              if ( source == m_cLogRolloverPeriodChoice )
              {
                  if ( !( m_cLogRolloverPeriodRadioButton.getState() ) )
                  {
                      m_cLogRolloverPeriodChoice.setEnabled( false );
                  }
                  else m_cLogRolloverPeriodChoice.setEnabled( true );
              }
              if ( source == m_cLogRolloverStartingAtDayChoice )
              {
                  if ( !( m_cLogRolloverPeriodRadioButton.getState() ) )
                  {
                      m_cLogRolloverStartingAtDayChoice.setEnabled( false );
                  }
                  else m_cLogRolloverStartingAtDayChoice.setEnabled( true );
              }
              if ( source == m_cLogRolloverStartingAtTimeChoice )
              {
                  if ( !( m_cLogRolloverPeriodRadioButton.getState() ) )
                  {
                      m_cLogRolloverStartingAtTimeChoice.setEnabled( false );
                  }
                  else m_cLogRolloverStartingAtTimeChoice.setEnabled( true );
              }
              if ( source == m_cLogRolloverStartingAtTZChoice )
              {
                  if ( !( m_cLogRolloverPeriodRadioButton.getState() ) )
                  {
                      m_cLogRolloverStartingAtTZChoice.setEnabled( false );
                  }
                  else m_cLogRolloverStartingAtTZChoice.setEnabled( true );
              }
              if ( source == m_cLogTimeToDeleteChoice )
              {
                  if ( !( m_cLogTimeToDeleteFilesRadioButton.getState() ) )
                  {
                      m_cLogTimeToDeleteChoice.setEnabled( false );
                  }
                  else m_cLogTimeToDeleteChoice.setEnabled( true );
              }
           }
        }

        /**
         * Loads stored settings into the controls while the cache is locked and records what it
         * finds in the *Org snapshots that commitSettings compares against. Each control first
         * gets a default. The default is replaced only when m_cache.get returns exactly one value
         * whose status is TAP_RESULT_SUCCESS. A LockException skips the rest and shows its text,
         * leaving m_bSettingsHaveBeenRead false, so OK will not commit.
         */
        public void readSettings()
        {
            TAPReturnValue rgReturn[] = null;
            try
            {
                // Takes the cache lock for the whole read; unlock is the last step of the try
                // block.
                TAPReturnValue rgTRV[] = m_cache.lock();
                // Stays LOG_FORMAT_COMMON for callers without the extended UI, so they only ever
                // read the common names.
                int logFormat = LOG_FORMAT_COMMON;
                if ( extLogUIRequired )
                {
                    // The UI defaults to common log format.
                    commonLogFormatRadioButton.setState( true );
                    commonLogFormatRadioButton.requestFocus();
                    extendedLogFormatRadioButton.setState( false );
                    // A "yes" here only confirms the common default. If both flags read "yes", the
                    // extended check below wins.
                    rgReturn = m_cache.get( MSG_CMD_COMLOG_ENABLE );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        commonLogFormatRadioButton.setState( true );
                        extendedLogFormatRadioButton.setState( false );
                    }
                    // An extended flag of "yes", in any letter case, selects the extended radio
                    // and switches every later lookup to the extended names.
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_ENABLE );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        commonLogFormatRadioButton.setState( false );
                        extendedLogFormatRadioButton.setState( true );
                        extendedLogFormatRadioButton.requestFocus();
                        logFormat = LOG_FORMAT_EXTENDED;
                    }
                    // Date, time and client IP are always logged and not configurable.
                    extendedLogDateCheckBox.setState( true );
                    extendedLogTimeCheckBox.setState( true );
                    extendedLogClientIPCheckBox.setState( true );
                    // Each field box is turned on only when its flag reads "yes" in any letter
                    // case. Any other value or a failed lookup leaves the box as it was.
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_USERNAME );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogUserNameCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_SERVERIP );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogServerIPCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_SITENAME );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogSiteNameCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_METHOD );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogMethodCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_URI );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogURICheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_URISTEM );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogURIStemCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_URIQUERY );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogURIQueryCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_HTTPVERSION );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogHTTPVersionCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_HTTPSTATUS );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogHTTPStatusCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_BYTESSENT );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogBytesSentCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_BYTESRECEIVED );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogBytesRcvdCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_TIMETAKEN );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogTimeTakenCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_USERAGENT );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogUserAgentCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_COOKIE );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogCookieCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_REFERER );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogRefererCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_CACHEDSTATUS );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogCachedStatusCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_FILLPROXY );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogFillProxyCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_ORIGINSERVER );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogOriginServerCheckBox.setState( true );
                    }
                    rgReturn = m_cache.get( MSG_CMD_EXTLOG_XFORWARDEDFOR );
                    if ( rgReturn != null &&
                         rgReturn.length == 1 &&
                         rgReturn[0].getStatus() == TAP_RESULT_SUCCESS &&
                         rgReturn[0].getStringValue().equalsIgnoreCase("yes") ) {
                        extendedLogXForwardedForCheckBox.setState( true );
                    }
                    // Enable/disable extended log fields as per the chosen log format.
                    enableExtendedLogFields(extendedLogFormatRadioButton.getState());
                }

                // Both rollover radios are cleared so that a missing or failed option lookup can
                // be detected just below.
                m_cLogRolloverPeriodRadioButton.setState( false );
                m_cLogRolloverSizeRadioButton.setState( false );
                rgReturn = m_cache.get(logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_OPTION : MSG_CMD_EXTLOG_ROLLOVER_OPTION );
                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    // The stored option is compared with the localized time value. Any other
                    // successful value selects the size radio.
                    if ( rgReturn[0].getStringValue().equalsIgnoreCase(
                             m_cache.getString( "LOG_ROLLOVER_OPTION_VALUE_TIME" ) ) )
                    {
                        m_cLogRolloverPeriodRadioButton.setState( true );
                        m_cLogRolloverSizeRadioButton.setState( false );
                        cLogRolloverPeriodRadioButtonOrg = true;
                        cLogRolloverSizeRadioButtonOrg = false;
                    }
                    else
                    {
                        m_cLogRolloverPeriodRadioButton.setState( false );
                        m_cLogRolloverSizeRadioButton.setState( true );
                        cLogRolloverPeriodRadioButtonOrg = false;
                        cLogRolloverSizeRadioButtonOrg = true;
                    }
                }

                // No option stored: the period radio becomes the default while its snapshot stays
                // false, so a later OK sends the time option. The final enabled state of the
                // period inputs is set again near the end of this method.
                if( m_cLogRolloverPeriodRadioButton.getState() == false &&
                    m_cLogRolloverSizeRadioButton.getState() == false )
                {
                    m_cLogRolloverPeriodRadioButton.setState( true );
                    m_cLogRolloverPeriodTextField.setEnabled( false );
                    m_cLogRolloverPeriodChoice.setEnabled( false );
                    m_cLogRolloverStartingAtDayChoice.setEnabled( false );
                    m_cLogRolloverStartingAtTimeChoice.setEnabled( false );
                    m_cLogRolloverStartingAtTZChoice.setEnabled( false );
                }

                // The defaults are the LOG_ROLLOVER_PERIOD_DEFAULT text in days. They remain if
                // the period lookup fails, and the period snapshots then stay "".
                m_cLogRolloverPeriodTextField.setText(m_cache.getString( "LOG_ROLLOVER_PERIOD_DEFAULT" ));
                m_cLogRolloverPeriodChoice.select(m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" ));
                rgReturn = m_cache.get(logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_PERIOD : MSG_CMD_EXTLOG_ROLLOVER_PERIOD );
                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    // The store holds the period in hours, shown in days when it divides evenly.
                    // Example: 48 becomes "2" with the day unit, 36 stays "36" in hours, and 12
                    // stays "12" in hours because it is under 24.
                    cLogRolloverPeriodTextFieldOrg = rgReturn[0].getStringValue();

                    timeInInt = Integer.parseInt( cLogRolloverPeriodTextFieldOrg );

                    if( timeInInt >= 24 && ( timeInInt%24 == 0 ) )
                    {
                        cLogRolloverPeriodTextFieldOrg = Integer.toString( timeInInt/24 );
                        m_cLogRolloverPeriodTextField.setText( cLogRolloverPeriodTextFieldOrg );
                        cLogRolloverPeriodChoiceOrg = m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" );
                        m_cLogRolloverPeriodChoice.select( cLogRolloverPeriodChoiceOrg );
                    }
                    else
                    {
                        cLogRolloverPeriodTextFieldOrg = Integer.toString( timeInInt );
                        m_cLogRolloverPeriodTextField.setText( cLogRolloverPeriodTextFieldOrg );
                        cLogRolloverPeriodChoiceOrg = m_cache.getString( "LOG_TIME_CHOICE_IN_HOURS" );
                        m_cLogRolloverPeriodChoice.select( cLogRolloverPeriodChoiceOrg );
                    }
                }

                // The Sunday item at index 1 is the default, matching the snapshot's initial 1.
                // setStartingDay turns the stored name into an index.
                m_cLogRolloverStartingAtDayChoice.select( 1 );
                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_DAY : MSG_CMD_EXTLOG_ROLLOVER_DAY );

                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                   String startingDay ="";
                   startingDay = (String) rgReturn[0].getValue();

                   cLogRolloverStartingAtDayOrg = setStartingDay( startingDay );
                   m_cLogRolloverStartingAtDayChoice.select( cLogRolloverStartingAtDayOrg );
                }

                // Midnight at index 0 is the default. setHour turns the stored text into an index,
                // e.g. "3 pm" for a cluster caller or "3PM" otherwise gives 15.
                m_cLogRolloverStartingAtTimeChoice.select( 0 );
                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_TIME : MSG_CMD_EXTLOG_ROLLOVER_TIME );

                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    String hour ="";
                    hour =(String) rgReturn[0].getValue();

                    cLogRolloverStartingAtTimeOrg = setHour( hour );
                    m_cLogRolloverStartingAtTimeChoice.select( cLogRolloverStartingAtTimeOrg );
                }

                // The time zone default and the stored value are both selected by item text. The
                // snapshot keeps the stored text for comparison with the selected item.
                m_cLogRolloverStartingAtTZChoice.select(m_cache.getString( "LOG_ROLLOVER_STARTING_AT_TIME_ZONE_DEFAULT" ));

                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_TZ : MSG_CMD_EXTLOG_ROLLOVER_TZ );
                if( rgReturn != null &&
                    rgReturn.length == 1 &&
                    rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    cLogRolloverStartingAtTZOrg = rgReturn[0].getStringValue();
                    m_cLogRolloverStartingAtTZChoice.select( cLogRolloverStartingAtTZOrg );
                }

                // The size is shown exactly as stored, with no unit conversion, and snapshotted as
                // that same text.
                m_cLogRolloverSizeTextField.setText(m_cache.getString( "LOG_ROLLOVER_SIZE_DEFAULT" ));
                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_SIZE : MSG_CMD_EXTLOG_ROLLOVER_SIZE );

                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    cLogRolloverSizeTextFieldOrg = rgReturn[0].getStringValue();
                    m_cLogRolloverSizeTextField.setText( cLogRolloverSizeTextFieldOrg );
                }

                // All three old-file radios are cleared so that a missing option can be detected
                // below.
                m_cLogDoNotDeleteRadioButton.setState( false );
                m_cLogTimeToDeleteFilesRadioButton.setState( false );
                m_cLogFileLimitNumberRadioButton.setState( false );
                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_OPTION : MSG_CMD_EXTLOG_FILE_DELETE_OPTION );

                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    // Compared with the localized no-delete and delete-by-time values. Any other
                    // successful value selects the file-limit radio.
                    if ( rgReturn[0].getStringValue().equalsIgnoreCase(m_cache.getString("LOG_OLD_FILE_OPTION_NO_DELETE")) )
                    {
                        m_cLogDoNotDeleteRadioButton.setState( true );
                        m_cLogTimeToDeleteFilesRadioButton.setState( false );
                        m_cLogFileLimitNumberRadioButton.setState( false );
                        cLogDoNotDeleteRadioButtonOrg = true;
                        cLogTimeToDeleteFilesRadioButtonOrg = false;
                        cLogFileLimitNumberRadioButtonOrg = false;
                    }
                    else if (rgReturn[0].getStringValue().equalsIgnoreCase( m_cache.getString( "LOG_OLD_FILE_OPTION_DELETE_BY_TIME" ) ))
                    {
                        m_cLogDoNotDeleteRadioButton.setState( false );
                        m_cLogTimeToDeleteFilesRadioButton.setState( true );
                        m_cLogFileLimitNumberRadioButton.setState( false );
                        cLogDoNotDeleteRadioButtonOrg = false;
                        cLogTimeToDeleteFilesRadioButtonOrg = true;
                        cLogFileLimitNumberRadioButtonOrg = false;
                    }
                    else
                    {
                        m_cLogDoNotDeleteRadioButton.setState( false );
                        m_cLogTimeToDeleteFilesRadioButton.setState( false );
                        m_cLogFileLimitNumberRadioButton.setState( true );
                        cLogDoNotDeleteRadioButtonOrg = false;
                        cLogTimeToDeleteFilesRadioButtonOrg = false;
                        cLogFileLimitNumberRadioButtonOrg = true;
                    }
                }

                // No option stored: do not delete becomes the default while its snapshot stays
                // false, so OK then sends the no-delete option.
                if( m_cLogDoNotDeleteRadioButton.getState() == false &&
                    m_cLogTimeToDeleteFilesRadioButton.getState() == false &&
                    m_cLogFileLimitNumberRadioButton.getState() == false )
                { m_cLogDoNotDeleteRadioButton.setState( true ); }

                // The defaults are LOG_TIME_TO_DELETE_DEFAULT in weeks, kept when the age lookup
                // fails.
                m_cLogTimeToDeleteTextField.setText(m_cache.getString( "LOG_TIME_TO_DELETE_DEFAULT" ));
                m_cLogTimeToDeleteChoice.select(m_cache.getString( "LOG_TIME_CHOICE_IN_WEEKS" ));

                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME : MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME );
                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    cLogTimeToDeleteTextFieldOrg = rgReturn[0].getStringValue();
                    timeInInt = Integer.parseInt( cLogTimeToDeleteTextFieldOrg );

                    // The stored age is in hours and is shown in the largest unit that divides it
                    // evenly. Example: 336 becomes 2 weeks, 48 becomes 2 days, and 30 stays 30
                    // hours. Here the snapshot keeps the stored hour string, not the displayed
                    // number.
                    if ( timeInInt >= 168 && ( timeInInt%168 == 0 ) )
                    {
                        m_cLogTimeToDeleteTextField.setText( Integer.toString( timeInInt/168 ) );
                        cLogTimeToDeleteChoiceOrg = m_cache.getString( "LOG_TIME_CHOICE_IN_WEEKS" );
                        m_cLogTimeToDeleteChoice.select( cLogTimeToDeleteChoiceOrg );
                    }
                    else if( timeInInt >= 24 && ( timeInInt%24 == 0 ) )
                    {
                        m_cLogTimeToDeleteTextField.setText( Integer.toString( timeInInt/24 ) );
                        cLogTimeToDeleteChoiceOrg = m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" );
                        m_cLogTimeToDeleteChoice.select( cLogTimeToDeleteChoiceOrg );
                    }
                    else
                    {
                        m_cLogTimeToDeleteTextField.setText( Integer.toString( timeInInt ) );
                        cLogTimeToDeleteChoiceOrg = m_cache.getString( "LOG_TIME_CHOICE_IN_HOURS" );
                        m_cLogTimeToDeleteChoice.select( cLogTimeToDeleteChoiceOrg );
                    }
                }

                // The file limit is shown exactly as stored, or LOG_FILE_LIMIT_DEFAULT when the
                // lookup fails.
                m_cLogFileLimitNumberTextField.setText( m_cache.getString( "LOG_FILE_LIMIT_DEFAULT" ) );
                rgReturn = m_cache.get( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES : MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES );
                if ( rgReturn != null &&
                     rgReturn.length == 1 &&
                     rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
                {
                    cLogFileLimitNumberTextFieldOrg = rgReturn[0].getStringValue();
                    m_cLogFileLimitNumberTextField.setText( cLogFileLimitNumberTextFieldOrg );
                }

                // setState and select on controls send no item events, so the listeners never ran
                // for the states set above. The enabled state of every input is therefore set here
                // from the final radio states.
                if ( m_cLogRolloverPeriodRadioButton.getState() ) {
                    m_cLogRolloverPeriodTextField.setEnabled( true );
                    m_cLogRolloverPeriodChoice.setEnabled( true );
                    m_cLogRolloverStartingAtDayChoice.setEnabled( true );
                    m_cLogRolloverStartingAtTimeChoice.setEnabled( true );
                    m_cLogRolloverStartingAtTZChoice.setEnabled( true );
                }
                else {
                    m_cLogRolloverPeriodTextField.setEnabled( false );
                    m_cLogRolloverPeriodChoice.setEnabled( false );
                    m_cLogRolloverStartingAtDayChoice.setEnabled( false );
                    m_cLogRolloverStartingAtTimeChoice.setEnabled( false );
                    m_cLogRolloverStartingAtTZChoice.setEnabled( false );
                }

                if ( m_cLogRolloverSizeRadioButton.getState() ) {
                    m_cLogRolloverSizeTextField.setEnabled( true );
                } else {
                    m_cLogRolloverSizeTextField.setEnabled( false );
                }

                if ( m_cLogTimeToDeleteFilesRadioButton.getState() ) {
                    m_cLogTimeToDeleteTextField.setEnabled( true );
                    m_cLogTimeToDeleteChoice.setEnabled( true );
                } else {
                    m_cLogTimeToDeleteTextField.setEnabled( false );
                    m_cLogTimeToDeleteChoice.setEnabled( false );
                }

                if ( m_cLogFileLimitNumberRadioButton.getState() ) {
                    m_cLogFileLimitNumberTextField.setEnabled( true );
                } else {
                    m_cLogFileLimitNumberTextField.setEnabled( false );
                }

               // The lock is released and only then is the read marked complete, which is what
               // lets OK commit.
               rgTRV = m_cache.unlock();
               m_bSettingsHaveBeenRead = true;
           }
           catch ( LockException eLS )
           {
               displayDialog( m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), eLS.toString() );
          }
       }

       /**
        * Writes the dialog's state through m_cache.set, with all times in hours. The enable flags
        * are written every time. Rollover, deletion and size values are written only when they
        * differ from what readSettings recorded. In extended mode every field flag is written. A
        * VetoSettingChangeException stops the remaining writes, sets rc to -1 and shows the
        * message.
        */
       public void commitSettings()
       {
           try
           {
                int logFormat = LOG_FORMAT_COMMON;
                // Common is enabled and extended disabled first; choosing extended then swaps
                // both. Callers whose MSG_CMD_EXTLOG_ENABLE is empty get only the common flag.
                m_cache.set( MSG_CMD_COMLOG_ENABLE, "yes" );
                if ( MSG_CMD_EXTLOG_ENABLE.length() > 0 )
                    m_cache.set( MSG_CMD_EXTLOG_ENABLE, "no" );
                if ( extLogUIRequired &&
                     logFormatCheckBoxGroup.getSelectedCheckbox() ==
                     extendedLogFormatRadioButton ) {
                    // From here on the rollover and deletion values go to the extended names.
                    logFormat = LOG_FORMAT_EXTENDED;
                    m_cache.set( MSG_CMD_EXTLOG_ENABLE, "yes" );
                    m_cache.set( MSG_CMD_COMLOG_ENABLE, "no" );
                }

                // An option is sent only when its radio changed and is now selected. The two
                // radios share a group, so when the user switches, the newly selected one sends
                // its value and the deselected one sends nothing.
                if ( cLogRolloverPeriodRadioButtonOrg != m_cLogRolloverPeriodRadioButton.getState() )
                    if ( m_cLogRolloverPeriodRadioButton.getState() )
                    {
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_OPTION : MSG_CMD_EXTLOG_ROLLOVER_OPTION, m_cache.getString( "LOG_ROLLOVER_OPTION_VALUE_TIME" ) );
                    }

                 if ( cLogRolloverSizeRadioButtonOrg != m_cLogRolloverSizeRadioButton.getState() )
                    if ( m_cLogRolloverSizeRadioButton.getState() )
                    {
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_OPTION : MSG_CMD_EXTLOG_ROLLOVER_OPTION, m_cache.getString( "LOG_ROLLOVER_OPTION_VALUE_SIZE" ) );
                    }

                 // Sent in hours when the number or the unit differs from the snapshot. Example:
                 // "3" with days sends "72", while "3" with hours sends "3". The field is
                 // rewritten in parsed form.
                 if ( !cLogRolloverPeriodTextFieldOrg.equalsIgnoreCase(m_cLogRolloverPeriodTextField.getText())
                     || !cLogRolloverPeriodChoiceOrg.equalsIgnoreCase(m_cLogRolloverPeriodChoice.getSelectedItem()) )
                 {
                     timeInInt = Integer.parseInt( m_cLogRolloverPeriodTextField.getText() );
                     m_cLogRolloverPeriodTextField.setText( Integer.toString( timeInInt ) );

                     if ( m_cLogRolloverPeriodChoice.getSelectedItem().equalsIgnoreCase( m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" ) ) )
                         m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_PERIOD : MSG_CMD_EXTLOG_ROLLOVER_PERIOD, Integer.toString( timeInInt*24 ) );
                     else m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_PERIOD : MSG_CMD_EXTLOG_ROLLOVER_PERIOD, Integer.toString( timeInInt ) );
                 } // if ( !cLogRolloverPeriodTextFieldOrg.equalsIgnoreCase(m_cLogRolloverPeriodTextField.getText())

                 // Day and hour are compared by index and sent as names. Example: day index 2
                 // sends "monday", and hour index 13 sends "1 pm" for a cluster caller or "1pm"
                 // otherwise.
                 if ( cLogRolloverStartingAtDayOrg != m_cLogRolloverStartingAtDayChoice.getSelectedIndex() )
                     m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_DAY : MSG_CMD_EXTLOG_ROLLOVER_DAY,
                                         getStartingDay( m_cLogRolloverStartingAtDayChoice.getSelectedIndex() ) );
                 if ( cLogRolloverStartingAtTimeOrg != m_cLogRolloverStartingAtTimeChoice.getSelectedIndex() )
                     m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_TIME : MSG_CMD_EXTLOG_ROLLOVER_TIME,
                                         getHour( m_cLogRolloverStartingAtTimeChoice.getSelectedIndex() ) );
                 // The time zone goes out as the selected item's own text.
                 if( !cLogRolloverStartingAtTZOrg.equalsIgnoreCase( m_cLogRolloverStartingAtTZChoice.getSelectedItem() ) )
                     m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_TZ : MSG_CMD_EXTLOG_ROLLOVER_TZ,
                                         m_cLogRolloverStartingAtTZChoice.getSelectedItem() );
                 // The size is sent as a parsed integer, so "010" goes out as "10".
                 if ( !cLogRolloverSizeTextFieldOrg.equalsIgnoreCase(m_cLogRolloverSizeTextField.getText()))
                 {
                     number = Integer.parseInt( m_cLogRolloverSizeTextField.getText() );
                     m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_ROLLOVER_SIZE : MSG_CMD_EXTLOG_ROLLOVER_SIZE,
                                         Integer.toString( number ) );
                 }

                 // Same rule as the rollover option: among the three old-file radios, only a newly
                 // selected one writes its option value.
                 if ( cLogDoNotDeleteRadioButtonOrg != m_cLogDoNotDeleteRadioButton.getState() )
                    if ( m_cLogDoNotDeleteRadioButton.getState() )
                    {
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_OPTION : MSG_CMD_EXTLOG_FILE_DELETE_OPTION, m_cache.getString( "LOG_OLD_FILE_OPTION_NO_DELETE" ) );
                    }

                if ( cLogTimeToDeleteFilesRadioButtonOrg != m_cLogTimeToDeleteFilesRadioButton.getState() )
                    if ( m_cLogTimeToDeleteFilesRadioButton.getState() )
                    {
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_OPTION : MSG_CMD_EXTLOG_FILE_DELETE_OPTION, m_cache.getString( "LOG_OLD_FILE_OPTION_DELETE_BY_TIME" ) );
                    }

                // Converted to hours by unit when the number or unit differs from the snapshot.
                // Example: 2 weeks sends "336", 2 days sends "48", and hours go out unchanged.
                if ( !cLogTimeToDeleteTextFieldOrg.equalsIgnoreCase( m_cLogTimeToDeleteTextField.getText() ) || !cLogTimeToDeleteChoiceOrg.equalsIgnoreCase( m_cLogTimeToDeleteChoice.getSelectedItem() ) )
                {
                    timeInInt = Integer.parseInt( m_cLogTimeToDeleteTextField.getText() );
                    if ( m_cLogTimeToDeleteChoice.getSelectedItem().equalsIgnoreCase( m_cache.getString( "LOG_TIME_CHOICE_IN_WEEKS" ) ) )
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME : MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME, Integer.toString( timeInInt*24*7 ) );
                    else if ( m_cLogTimeToDeleteChoice.getSelectedItem().equalsIgnoreCase( m_cache.getString( "LOG_TIME_CHOICE_IN_DAYS" ) ) )
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME : MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME, Integer.toString( timeInInt*24 ) );
                    else m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME : MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME, Integer.toString( timeInInt ) );
                }

                if ( cLogFileLimitNumberRadioButtonOrg != m_cLogFileLimitNumberRadioButton.getState() )
                    if ( m_cLogFileLimitNumberRadioButton.getState() )
                    {
                        m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_OPTION : MSG_CMD_EXTLOG_FILE_DELETE_OPTION, m_cache.getString( "LOG_OLD_FILE_OPTION_DELETE_BY_FILES" ) );
                    }

                // The file limit is sent as a parsed integer when its text differs from the
                // snapshot. Example: "07" against a stored "7" counts as different and sends "7".
                if ( !cLogFileLimitNumberTextFieldOrg.equalsIgnoreCase( m_cLogFileLimitNumberTextField.getText() ) )
                {
                    number = Integer.parseInt( m_cLogFileLimitNumberTextField.getText() );
                    m_cache.set( logFormat == LOG_FORMAT_COMMON ? MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES : MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES, Integer.toString( number ) );
                }

                // In extended mode every field flag is sent as "yes" or "no", changed or not.
                // Date, time and client IP have no setting name and are not sent.
                if (logFormat == LOG_FORMAT_EXTENDED) {
                    m_cache.set( MSG_CMD_EXTLOG_USERNAME,
                                 extendedLogUserNameCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_SERVERIP,
                                 extendedLogServerIPCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_SITENAME,
                                 extendedLogSiteNameCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_METHOD,
                                 extendedLogMethodCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_URI,
                                 extendedLogURICheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_URISTEM,
                                 extendedLogURIStemCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_URIQUERY,
                                 extendedLogURIQueryCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_HTTPVERSION,
                                 extendedLogHTTPVersionCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_HTTPSTATUS,
                                 extendedLogHTTPStatusCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_BYTESSENT,
                                 extendedLogBytesSentCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_BYTESRECEIVED,
                                 extendedLogBytesRcvdCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_TIMETAKEN,
                                 extendedLogTimeTakenCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_USERAGENT,
                                 extendedLogUserAgentCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_COOKIE,
                                 extendedLogCookieCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_REFERER,
                                 extendedLogRefererCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_CACHEDSTATUS,
                                 extendedLogCachedStatusCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_FILLPROXY,
                                 extendedLogFillProxyCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_ORIGINSERVER,
                                 extendedLogOriginServerCheckBox.getState() ? "yes" : "no");
                    m_cache.set( MSG_CMD_EXTLOG_XFORWARDEDFOR,
                                 extendedLogXForwardedForCheckBox.getState() ? "yes" : "no");
                }
            }
            catch ( VetoSettingChangeException e )
            {
                // A veto ends the commit partway: writes made before it stay, and the rest are
                // skipped. rc -1 replaces the 0 set by the OK handler.
                rc = -1;
                displayDialog( m_cache.getString( "TITLE_TEXT_LOGGING_OPTIONS" ), e.toString() );
            }
        }

        /**
         * Returns rc: 0 after OK, 1 after Cancel, -1 if the window was closed or a change was
         * vetoed.
         */
        public int getResults()
        {
            return rc;
        }

        /**
         * Maps a stored start hour to its index in the hour choice, ignoring letter case. Cluster
         * callers use forms such as "12 mid", "1 am" and "12 noon", while others use "12AM" and
         * "1PM". Text that matches nothing, including the 11 PM form, gives 23.
         */
        public int setHour( String hour )
        {
            if ( m_caller_id == CLUSTER_SERVICE )
            {
                if ( hour.equalsIgnoreCase( "12 mid" ) ) return 0;
                else if ( hour.equalsIgnoreCase( "1 am" ) ) return 1;
                else if ( hour.equalsIgnoreCase( "2 am" ) ) return 2;
                else if ( hour.equalsIgnoreCase( "3 am" ) ) return 3;
                else if ( hour.equalsIgnoreCase( "4 am" ) ) return 4;
                else if ( hour.equalsIgnoreCase( "5 am" ) ) return 5;
                else if ( hour.equalsIgnoreCase( "6 am" ) ) return 6;
                else if ( hour.equalsIgnoreCase( "7 am" ) ) return 7;
                else if ( hour.equalsIgnoreCase( "8 am" ) ) return 8;
                else if ( hour.equalsIgnoreCase( "9 am" ) ) return 9;
                else if ( hour.equalsIgnoreCase( "10 am" ) ) return 10;
                else if ( hour.equalsIgnoreCase( "11 am" ) ) return 11;
                else if ( hour.equalsIgnoreCase( "12 noon" ) ) return 12;
                else if ( hour.equalsIgnoreCase( "1 pm" ) ) return 13;
                else if ( hour.equalsIgnoreCase( "2 pm" ) ) return 14;
                else if ( hour.equalsIgnoreCase( "3 pm" ) ) return 15;
                else if ( hour.equalsIgnoreCase( "4 pm" ) ) return 16;
                else if ( hour.equalsIgnoreCase( "5 pm" ) ) return 17;
                else if ( hour.equalsIgnoreCase( "6 pm" ) ) return 18;
                else if ( hour.equalsIgnoreCase( "7 pm" ) ) return 19;
                else if ( hour.equalsIgnoreCase( "8 pm" ) ) return 20;
                else if ( hour.equalsIgnoreCase( "9 pm" ) ) return 21;
                else if ( hour.equalsIgnoreCase( "10 pm" ) ) return 22;
                else return 23;
            }
            else
            {
                if ( hour.equalsIgnoreCase( "12AM" ) ) return 0;
                else if ( hour.equalsIgnoreCase( "1AM" ) ) return 1;
                else if ( hour.equalsIgnoreCase( "2AM" ) ) return 2;
                else if ( hour.equalsIgnoreCase( "3AM" ) ) return 3;
                else if ( hour.equalsIgnoreCase( "4AM" ) ) return 4;
                else if ( hour.equalsIgnoreCase( "5AM" ) ) return 5;
                else if ( hour.equalsIgnoreCase( "6AM" ) ) return 6;
                else if ( hour.equalsIgnoreCase( "7AM" ) ) return 7;
                else if ( hour.equalsIgnoreCase( "8AM" ) ) return 8;
                else if ( hour.equalsIgnoreCase( "9AM" ) ) return 9;
                else if ( hour.equalsIgnoreCase( "10AM" ) ) return 10;
                else if ( hour.equalsIgnoreCase( "11AM" ) ) return 11;
                else if ( hour.equalsIgnoreCase( "12PM" ) ) return 12;
                else if ( hour.equalsIgnoreCase( "1PM" ) ) return 13;
                else if ( hour.equalsIgnoreCase( "2PM" ) ) return 14;
                else if ( hour.equalsIgnoreCase( "3PM" ) ) return 15;
                else if ( hour.equalsIgnoreCase( "4PM" ) ) return 16;
                else if ( hour.equalsIgnoreCase( "5PM" ) ) return 17;
                else if ( hour.equalsIgnoreCase( "6PM" ) ) return 18;
                else if ( hour.equalsIgnoreCase( "7PM" ) ) return 19;
                else if ( hour.equalsIgnoreCase( "8PM" ) ) return 20;
                else if ( hour.equalsIgnoreCase( "9PM" ) ) return 21;
                else if ( hour.equalsIgnoreCase( "10PM" ) ) return 22;
                else return 23;
            }
        }

        /**
         * Inverse of setHour: turns an index into the stored text. Cluster callers get the spaced
         * form and others the compact lower-case form. Any index outside 0 to 22 gives the 11 PM
         * text.
         */
        public String getHour( int choiceIndex )
        {
            if ( m_caller_id == CLUSTER_SERVICE )
            {
                if ( choiceIndex == 0 ) return "12 mid";
                else if ( choiceIndex == 1 ) return "1 am";
                else if ( choiceIndex == 2 ) return "2 am";
                else if ( choiceIndex == 3 ) return "3 am";
                else if ( choiceIndex == 4 ) return "4 am";
                else if ( choiceIndex == 5 ) return "5 am";
                else if ( choiceIndex == 6 ) return "6 am";
                else if ( choiceIndex == 7 ) return "7 am";
                else if ( choiceIndex == 8 ) return "8 am";
                else if ( choiceIndex == 9 ) return "9 am";
                else if ( choiceIndex == 10 ) return "10 am";
                else if ( choiceIndex == 11 ) return "11 am";
                else if ( choiceIndex == 12 ) return "12 noon";
                else if ( choiceIndex == 13 ) return "1 pm";
                else if ( choiceIndex == 14 ) return "2 pm";
                else if ( choiceIndex == 15 ) return "3 pm";
                else if ( choiceIndex == 16 ) return "4 pm";
                else if ( choiceIndex == 17 ) return "5 pm";
                else if ( choiceIndex == 18 ) return "6 pm";
                else if ( choiceIndex == 19 ) return "7 pm";
                else if ( choiceIndex == 20 ) return "8 pm";
                else if ( choiceIndex == 21 ) return "9 pm";
                else if ( choiceIndex == 22 ) return "10 pm";
                else return "11 pm";
            }
            else
            {
                if ( choiceIndex == 0 ) return "12am";
                else if ( choiceIndex == 1 ) return "1am";
                else if ( choiceIndex == 2 ) return "2am";
                else if ( choiceIndex == 3 ) return "3am";
                else if ( choiceIndex == 4 ) return "4am";
                else if ( choiceIndex == 5 ) return "5am";
                else if ( choiceIndex == 6 ) return "6am";
                else if ( choiceIndex == 7 ) return "7am";
                else if ( choiceIndex == 8 ) return "8am";
                else if ( choiceIndex == 9 ) return "9am";
                else if ( choiceIndex == 10 ) return "10am";
                else if ( choiceIndex == 11 ) return "11am";
                else if ( choiceIndex == 12 ) return "12pm";
                else if ( choiceIndex == 13 ) return "1pm";
                else if ( choiceIndex == 14 ) return "2pm";
                else if ( choiceIndex == 15 ) return "3pm";
                else if ( choiceIndex == 16 ) return "4pm";
                else if ( choiceIndex == 17 ) return "5pm";
                else if ( choiceIndex == 18 ) return "6pm";
                else if ( choiceIndex == 19 ) return "7pm";
                else if ( choiceIndex == 20 ) return "8pm";
                else if ( choiceIndex == 21 ) return "9pm";
                else if ( choiceIndex == 22 ) return "10pm";
                else return "11pm";
            }
        }

        /**
         * Maps a stored day name to the day choice index, ignoring case. "1stofmonth" is 0 and
         * Monday to Saturday are 2 to 7. Sunday and any unmatched text give 1, the Sunday item.
         */
        public int setStartingDay( String day )
        {
            if ( day.equalsIgnoreCase( "1stofmonth" ) ) return 0;
            else if ( day.equalsIgnoreCase( "monday" ) ) return 2;
            else if ( day.equalsIgnoreCase( "tuesday" ) ) return 3;
            else if ( day.equalsIgnoreCase( "wednesday" ) ) return 4;
            else if ( day.equalsIgnoreCase( "thursday" ) ) return 5;
            else if ( day.equalsIgnoreCase( "friday" ) ) return 6;
            else if ( day.equalsIgnoreCase( "saturday" ) ) return 7;
            else return 1;
        }

        /**
         * Inverse of setStartingDay. Index 1 and any index not listed give "sunday".
         */
        public String getStartingDay(int choiceIndex)
        {
            if ( choiceIndex == 0 ) return "1stofmonth";
            else if ( choiceIndex == 2 ) return "monday";
            else if ( choiceIndex == 3 ) return "tuesday";
            else if ( choiceIndex == 4 ) return "wednesday";
            else if ( choiceIndex == 5 ) return "thursday";
            else if ( choiceIndex == 6 ) return "friday";
            else if ( choiceIndex == 7 ) return "saturday";
            else return "sunday";
        }


        /**
         * Enables or disables the field label and every editable field box together, while date,
         * time and client IP stay disabled. For callers without the extended UI it does nothing,
         * since those controls are null.
         */
        public void enableExtendedLogFields(boolean status) {
            if (extLogUIRequired) {
                extendedLogFieldsLabel.setEnabled(status);
                // always logged, so never editable
                extendedLogDateCheckBox.setEnabled(false);
                extendedLogTimeCheckBox.setEnabled(false);
                extendedLogClientIPCheckBox.setEnabled(false);
                extendedLogUserNameCheckBox.setEnabled(status);
                extendedLogServerIPCheckBox.setEnabled(status);
                extendedLogSiteNameCheckBox.setEnabled(status);
                extendedLogMethodCheckBox.setEnabled(status);
                extendedLogURICheckBox.setEnabled(status);
                extendedLogURIStemCheckBox.setEnabled(status);
                extendedLogURIQueryCheckBox.setEnabled(status);
                extendedLogHTTPVersionCheckBox.setEnabled(status);
                extendedLogHTTPStatusCheckBox.setEnabled(status);
                extendedLogBytesSentCheckBox.setEnabled(status);
                extendedLogBytesRcvdCheckBox.setEnabled(status);
                extendedLogTimeTakenCheckBox.setEnabled(status);
                extendedLogUserAgentCheckBox.setEnabled(status);
                extendedLogCookieCheckBox.setEnabled(status);
                extendedLogRefererCheckBox.setEnabled(status);
                extendedLogCachedStatusCheckBox.setEnabled(status);
                extendedLogFillProxyCheckBox.setEnabled(status);
                extendedLogOriginServerCheckBox.setEnabled(status);
                extendedLogXForwardedForCheckBox.setEnabled(status);
            }
        }

        /**
         * Buttons created in the constructor and matched by identity in ButtonActionListener.
         */
        Button m_LoggingPanelOKButton;
        Button m_LoggingPanelCancelButton;
        Button m_LoggingPanelHelpButton;
        Button m_LoggingPanelFTPLogPushButton;

        /**
         * Old-file controls: three radios sharing m_cLogOldFileCheckBoxGroup, with a number and
         * unit for deletion by time and a number for the file limit.
         */
        Checkbox m_cLogTimeToDeleteFilesRadioButton;
        CheckboxGroup m_cLogOldFileCheckBoxGroup;
        Checkbox m_cLogDoNotDeleteRadioButton;
        Checkbox m_cLogFileLimitNumberRadioButton;

        NumberField m_cLogTimeToDeleteTextField;
        Choice m_cLogTimeToDeleteChoice;
        NumberField m_cLogFileLimitNumberTextField;

        /**
         * Rollover controls: size and period radios sharing m_cLogRolloverCheckBoxGroup, each with
         * its number field, plus the period unit and the start-at day, hour and time zone choices.
         */
        Checkbox m_cLogRolloverSizeRadioButton;
        CheckboxGroup m_cLogRolloverCheckBoxGroup;

        Checkbox m_cLogRolloverPeriodRadioButton;
        NumberField m_cLogRolloverSizeTextField;
        NumberField m_cLogRolloverPeriodTextField;
        Choice m_cLogRolloverPeriodChoice;

        Label m_cLogRolloverStartingAtLabel;
        Choice m_cLogRolloverStartingAtDayChoice;

        Choice m_cLogRolloverStartingAtTimeChoice;
        Choice m_cLogRolloverStartingAtTZChoice;

        /**
         * Section headings for rollover and old-file options.
         */
        Label label1;
        Label label2;

        /**
         * Format block controls. They are created only when extLogUIRequired is true, so they stay
         * null for filter, dynamic bypass and any caller id other than 1, 2 or 100.
         */
        Label logFormatLabel;
        CheckboxGroup logFormatCheckBoxGroup;
        Checkbox commonLogFormatRadioButton;
        Checkbox extendedLogFormatRadioButton;
        Label extendedLogFieldsLabel;
        CACheckbox extendedLogDateCheckBox;
        CACheckbox extendedLogTimeCheckBox;
        CACheckbox extendedLogClientIPCheckBox;
        CACheckbox extendedLogUserNameCheckBox;
        CACheckbox extendedLogServerIPCheckBox;
        CACheckbox extendedLogSiteNameCheckBox;
        CACheckbox extendedLogMethodCheckBox;
        CACheckbox extendedLogURICheckBox;
        CACheckbox extendedLogURIStemCheckBox;
        CACheckbox extendedLogURIQueryCheckBox;
        CACheckbox extendedLogHTTPVersionCheckBox;
        CACheckbox extendedLogHTTPStatusCheckBox;
        CACheckbox extendedLogBytesSentCheckBox;
        CACheckbox extendedLogBytesRcvdCheckBox;
        CACheckbox extendedLogTimeTakenCheckBox;
        CACheckbox extendedLogUserAgentCheckBox;
        CACheckbox extendedLogCookieCheckBox;
        CACheckbox extendedLogRefererCheckBox;
        CACheckbox extendedLogCachedStatusCheckBox;
        CACheckbox extendedLogFillProxyCheckBox;
        CACheckbox extendedLogOriginServerCheckBox;
        CACheckbox extendedLogXForwardedForCheckBox;
    }

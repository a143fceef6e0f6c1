/*
 * Shows a dialog for the cache's freshness and tuning settings, reads each setting through
 * SettingCache while it is built, and writes back only the settings the user changed. The
 * constructor places every component by absolute bounds and wires one ButtonActionListener to the
 * four buttons. It then calls readSettings to fill the fields and pick a display unit for each
 * time, and finally packs and shows the dialog. On OK the listener checks each time value against
 * a ceiling for its selected unit, then checks that HTTP max, default and minimum are in order,
 * and only then calls commitSettings. commitSettings converts each field back to the stored unit
 * and compares it as text with the *Org string kept by readSettings. m_commitVetoed carries the
 * result of that commit back to the listener, which closes the dialog only when no write was
 * vetoed.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A dialog that holds its components in package-private fields, so the inner listener can read
 * them directly. The *Org strings set by readSettings are the only baseline that commitSettings
 * compares against, so readSettings must run before any commit.
 */
public class AdvancedCacheDialog extends CADialog implements ApplianceConstants
{
    /**
     * Source of both localized text (getString) and settings (get and set), taken from the
     * PageHost in the constructor. It is also passed to Help.display and to every InfoDialog, so
     * it must be set before any other member is used.
     */
    SettingCache m_cache;
    /**
     * Owner frame kept for displayDialog, which uses it as the parent of every message dialog.
     */
    Frame m_frame;
    int NEW_ENTRY;

    /**
     * One instance serves OK, Cancel, Help and Reset, and it tells them apart by comparing the
     * event source with the button fields. Those fields must therefore be assigned before the
     * listener is registered, as the constructor does.
     */
    class ButtonActionListener implements ActionListener
    { 
        /**
         * index and the three HTTP times are fields of the listener, so they outlive one click.
         * The ordering check near the end reads hTTPMaxTTL, hTTPDefaultTTL and hTTPMinTTL, and it
         * is reached only when all three were reassigned and converted to minutes earlier in the
         * same pass, so stale values from an earlier click are never compared.
         */
        int index;
        int hTTPMaxTTL;
        int hTTPDefaultTTL;

        int hTTPMinTTL;

        /**
         * Each check runs only while warning is false, so the first failed check shows a single
         * message and skips every later check and the commit. The user sees one problem per click.
         * Every Integer.parseInt here throws NumberFormatException on text that is not an integer,
         * for example an empty field, and this method does not catch it. On success,
         * commitSettings parses the same fields again on its own and does not use any value
         * converted here, except in the ordering check.
         */
        public void actionPerformed( ActionEvent e)
        {
            Object object = e.getSource();
            
            if (object == m_okButton)
            {
                //Let's do some input validiaton here.
                String tmpTextField = "";
                // Fetched once and shared by every message dialog shown during this pass.
                String title = m_cache.getString("ADVANCED_TUNING_DIALOG_TITLE");

                boolean warning = false;

                //check the "HTTP MAX Revalidation Time" field
                if (!warning)
                {
                    // The index follows the order of addItem in the constructor: 0 is minutes, 1
                    // is hours and 2 is days. Each case applies the same 31-day ceiling in its own
                    // unit.
                    index = m_httpMaxRevalidationTimeChoice.getSelectedIndex();
                    hTTPMaxTTL = Integer.parseInt(m_httpMaxRevalidationTimeTextField.getText());
                        switch(index) 
                        {
                            case 0: //Minutes 
                                // 31 days in minutes is 31 * 24 * 60 = 44640, so for example 44641
                                // minutes is rejected and 44640 is accepted.
                                if (hTTPMaxTTL > 44640) // 31 days
                                {
                                    String message = m_cache.getString("HTTP_MAX_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1: //Hours
                                // 31 days in hours is 31 * 24 = 744.
                                if (hTTPMaxTTL > 744) // 31 days
                                {
                                    String message = m_cache.getString("HTTP_MAX_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                // The conversion to minutes runs even when the check above failed.
                                // In that case warning stops any later use of the value. Example:
                                // 6 hours becomes 360 minutes.
                                hTTPMaxTTL = hTTPMaxTTL*60;
                                break;
                            case 2: //days
                                if (hTTPMaxTTL > 31) // 31 days
                                {
                                    String message = m_cache.getString("HTTP_MAX_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                // Days become minutes here, for example 2 days becomes 2 * 60 * 24
                                // = 2880 minutes.
                                hTTPMaxTTL = hTTPMaxTTL*60*24;
                                break;
                            // Choice.getSelectedIndex returns -1 when nothing is selected. In that
                            // case the entered number is neither checked nor converted and is used
                            // as minutes.
                            default:
                                break;
                        }
                }
                
                if (!warning)
                {
                    // The default time has a 7-day ceiling. In minutes that is 7 * 24 * 60 =
                    // 10080, and the hours case below uses 7 * 24 = 168.
                    index = m_httpDefaultRevalidationTimeChoice.getSelectedIndex();
                    hTTPDefaultTTL = Integer.parseInt(m_httpDefaultRevalidationTimeTextField.getText());
                    switch(index)
                        {
                            case 0: // minutes 
                                if (hTTPDefaultTTL > 10080) // 7 days 
                                {
                                    String message = m_cache.getString("HTTP_DEFAULT_REVALIDATION_TIME_OVER_7_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1: // hours 
                                if (hTTPDefaultTTL > 168) // 7 days 
                                {
                                    String message = m_cache.getString("HTTP_DEFAULT_REVALIDATION_TIME_OVER_7_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                // Example: 2 hours becomes 120 minutes. That figure is what the
                                // ordering check compares against the maximum and the minimum.
                                hTTPDefaultTTL = hTTPDefaultTTL*60;
                                break;
                            case 2: // days 
                                if (hTTPDefaultTTL > 7) // 7 days 
                                {
                                    String message = m_cache.getString("HTTP_DEFAULT_REVALIDATION_TIME_OVER_7_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                // Example: 3 days becomes 3 * 24 * 60 = 4320 minutes.
                                hTTPDefaultTTL = hTTPDefaultTTL*24*60;
                                break;
                            default:
                                break;
                        }                  
                }
                
                if (!warning)
                {
                    // The minimum choice has only minutes (index 0) and hours (index 1). The
                    // ceiling is 24 hours, which is 1440 minutes or 24 hours.
                    index = m_httpMinRevalidationTimeChoice.getSelectedIndex();
                    hTTPMinTTL = Integer.parseInt(m_httpMinRevalidationTimeTextField.getText());
                        switch(index)
                        {
                            case 0:
                                if (hTTPMinTTL> 1440) // 24 hours 
                                {
                                    String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1:
                                if (hTTPMinTTL> 24) // 24 hours 
                                {
                                    String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                // Example: 1 hour becomes 60 minutes for the ordering check.
                                hTTPMinTTL = hTTPMinTTL*60;
                                break;
                            default:
                                break;
                        }
                }
                if (!warning)
                {
                    // The accelerator fill time has the same 24-hour ceiling as the minimum, 1440
                    // minutes or 24 hours, with index 0 for minutes and 1 for hours as added in
                    // the constructor. AFill is local to this block, and commitSettings parses the
                    // field again when it writes the setting.
                    index = m_continueAcceleratorFillTimeChoice.getSelectedIndex();
                    int AFill = Integer.parseInt(m_continueAcceleratorFillTimeTextField.getText());
                        switch(index)
                        {
                            case 0: // minutes 
                                if (AFill> 1440) // 24 hours 
                                {
                                    String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1: // hours 
                                if (AFill> 24) // 24 hours 
                                {
                                    String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                AFill = AFill*60;
                                break;
                            default:
                                break;
                        }
                }
                if (!warning)
                {
                    index = m_continueForwardFillTimeChoice.getSelectedIndex();
                    // The forward fill time is checked exactly like the accelerator fill time,
                    // with a ceiling of 1440 minutes or 24 hours. FFill is local to this block.
                    int FFill = Integer.parseInt(m_continueForwardFillTimeTextField.getText());
                        switch(index)
                        {
                            case 0: // minutes 
                                if (FFill> 1440) // 24 hours 
                                {
                                    String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1: // hours 
                                if (FFill> 24) // 24 hours 
                                {
                                    String message = m_cache.getString("HTTP_MIN_REVALIDATION_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                FFill = FFill*60;
                                break;
                            default:
                                break;
                        }
                }

                if (!warning)
                {
                    // All three values are in minutes by now, so fields in different units can be
                    // compared. Example: a maximum of 6 hours (360) against a default of 2 days
                    // (2880) fails this first test. The tests use strict less-than, so equal
                    // values pass, and the else-if chain reports only the first relation that
                    // fails.
                    if (hTTPMaxTTL < hTTPDefaultTTL)
                    {
                        String message = m_cache.getString("HTTP_MAX_LESS_THAN_DEFAULT_REVALIDATION_TIME_ERROR_MESSAGE");
                        displayDialog(title, message);                                
                        warning = true;
                    }
                    else if (hTTPMaxTTL < hTTPMinTTL)
                    {
                        String message = m_cache.getString("HTTP_MAX_LESS_THAN_MIN_REVALIDATION_TIME_ERROR_MESSAGE");
                        displayDialog(title, message);                                
                        warning = true;
                    }
                    else if (hTTPDefaultTTL < hTTPMinTTL)
                    {
                        String message = m_cache.getString("HTTP_DEFAULT_LESS_THAN_MIN_REVALIDATION_TIME_ERROR_MESSAGE");
                        displayDialog(title, message);                                
                        warning = true; 
                    }
                }
                if (!warning)
                {
                        // The FTP default uses the same 31-day ceilings as the HTTP maximum: 44640
                        // minutes, 744 hours or 31 days. It is not converted here, because it
                        // takes part in no cross-field check.
                        index = m_ftpDefaultRevalidationTimeChoice.getSelectedIndex();
                        int ftpDefaultTTL = Integer.parseInt(m_ftpDefaultRevalidationTimeTextField.getText());
                        switch(index)
                        {
                            case 0:
                                if (ftpDefaultTTL > 44640) // 31 days
                                {
                                    String message = m_cache.getString("FTP_DEFAULT_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1:
                                if (ftpDefaultTTL > 744) // 31 days
                                {
                                    String message = m_cache.getString("FTP_DEFAULT_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 2:
                                if (ftpDefaultTTL > 31) // 31 days
                                {
                                    String message = m_cache.getString("FTP_DEFAULT_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            default:
                                break;
                        }      
                }
                if (!warning)
                {
                         // The Gopher default is checked with the same three 31-day ceilings as
                         // the FTP default, in the same unit order.
                         index = m_gopherDefaultRevalidationTimeChoice.getSelectedIndex();
                         int gopherDefaultTTL = Integer.parseInt(m_gopherDefaultRevalidationTimeTextField.getText());
                        switch(index)
                        {
                            case 0://minutes
                                if (gopherDefaultTTL > 44640) // 31 days
                                {
                                    String message = m_cache.getString("GOPHER_DEFAULT_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1://hours
                                if (gopherDefaultTTL > 744) // 31 days
                                {
                                    String message = m_cache.getString("GOPHER_DEFAULT_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 2://days
                                if (gopherDefaultTTL > 31) // 31 days
                                {
                                    String message = m_cache.getString("GOPHER_DEFAULT_REVALIDATION_TIME_OVER_31_DAYS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break; 
                            default:
                                break;
                        } 
                }

                if (!warning)
                {
                    // For this field the constructor adds SECONDS first, so index 0 is seconds and
                    // index 1 is minutes. The one-hour ceiling is therefore 3600 seconds or 60
                    // minutes.
                    index = m_httpFailedRequestCacheTimeChoice.getSelectedIndex();
                    int m_FailedRequestTTL = Integer.parseInt(m_httpFailedRequestCacheTimeTextField.getText());
                        switch(index)
                        {
                            case 0:
                                if(m_FailedRequestTTL > 3600)//1 hour
                                {
                                    String message = m_cache.getString("HTTP_FAILED_REQUEST_TIME_OVER_1_HOUR_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1://minutes
                                if(m_FailedRequestTTL > 60)//1 hour
                                {
                                    String message = m_cache.getString("HTTP_FAILED_REQUEST_TIME_OVER_1_HOUR_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break; 
                            default:
                                break;
                        }
                }

                if (!warning)
                {
                    // The hot unreferenced time has a 24-hour ceiling, which is 1440 minutes
                    // (index 0) or 24 hours (index 1).
                    index = m_maxHotUnreferencedTimeChoice.getSelectedIndex();
                    int m_maxHotUnreferenceTime = Integer.parseInt(m_maxHotUnreferencedTimeTextField.getText());
                        switch(index)
                        {
                            case 0:
                                if(m_maxHotUnreferenceTime > 1440)//24hours
                                {
                                    String message = m_cache.getString("MAX_HOT_UNREFERENCE_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            case 1:
                                if(m_maxHotUnreferenceTime > 24)//24hours
                                {
                                    String message = m_cache.getString("MAX_HOT_UNREFERENCE_TIME_OVER_24_HOURS_ERROR_MESSAGE");
                                    displayDialog(title, message);                                
                                    warning = true;
                                }
                                break;
                            default:
                                break;
                        }
                }

                // The dialog is disposed only after commitSettings returns. A setting that is
                // vetoed is shown and keeps the dialog open.
                if (!warning)
                {
                    // commitSettings clears m_commitVetoed and sets it again if a write is
                    // refused. It has to be read right after the call, before any other commit
                    // could change it.
                    commitSettings();
                    if (!m_commitVetoed)
                        dispose();
                }
            }
            // Cancel closes the dialog without writing anything. Unsaved edits are dropped, and a
            // new dialog reads fresh values through readSettings.
            if ( object == m_cancelButton)
            {
                dispose();
            }

            if (object == m_helpButton)
            {
                // The help page is shown with the same SettingCache, and the dialog stays open.
                Help.display("AdvancedCache.html", m_cache);
            }
            if (object == m_resetButton)
            {
                // Reset only refills the fields with built-in defaults. Nothing is written until
                // OK, and the *Org values stay as read, so a later commit writes only the defaults
                // that differ from the stored settings.
                resetSettings();
            }
        }
    }

    //variables to save the original values.
    String m_httpCacheFileSizeTextFieldOrg = "30";
    /**
     * Each *Org field starts as a fallback string and is replaced by readSettings with the raw
     * stored value whenever the query succeeds. Time values are kept in the stored unit, not the
     * displayed one. For example, the HTTP maximum keeps "360" while the field shows 6 hours.
     * commitSettings compares text, so the converted field value must produce exactly this string
     * for no write to happen.
     */
    String m_ftpCacheFileSizeTextFieldOrg = "30";
    String m_gopherCacheFileSizeTextFieldOrg = "30";
    String m_httpMaxRevalidationTimeTextFieldOrg = "360";
    String m_httpDefaultRevalidationTimeTextFieldOrg = "120";
    String m_httpMinRevalidationTimeTextFieldOrg = "0";
    String m_ftpDefaultRevalidationTimeTextFieldOrg = "360";
    String m_gopherDefaultRevalidationTimeTextFieldOrg = "360";
    String m_httpFailedRequestCacheTimeTextFieldOrg = "0";
    String m_maxPacketBufferSizeTextFieldOrg = "12500";
    String m_minPacketBufferSizeTextFieldOrg = "5000";
	String m_maxHotUnreferencedTimeTextFieldOrg = "30";
    String m_continueAcceleratorFillTimeTextFieldOrg = "1";
    String m_continueForwardFillTimeTextFieldOrg = "1"; 
	String m_httpRetriesTextFieldOrg = "4";
       
      
    /**
     * Scratch value shared by readSettings and commitSettings. Each setting overwrites it right
     * before use, so no value carries over from one setting to the next.
     */
    int time;
    int size;
    /**
     * Cleared at the start of every commitSettings run and set when a write is refused.
     * actionPerformed disposes the dialog only while it is false.
     */
    boolean m_commitVetoed;
    // Caching and Revalidation elements
    NumberField m_httpCacheFileSizeTextField;
    NumberField m_ftpCacheFileSizeTextField;
    NumberField m_gopherCacheFileSizeTextField;
    NumberField m_httpMaxRevalidationTimeTextField;
    NumberField m_httpDefaultRevalidationTimeTextField;
    NumberField m_httpMinRevalidationTimeTextField;
    NumberField m_ftpDefaultRevalidationTimeTextField;
    NumberField m_gopherDefaultRevalidationTimeTextField;
    NumberField m_httpFailedRequestCacheTimeTextField;
    NumberField m_maxPacketReceiveBufferTextField;
    NumberField m_minPacketReceiveBufferTextField;
	NumberField m_maxHotUnreferencedTimeTextField;
    Label MaxCacheFileSizeLabel;
    Label m_httpCacheFileSizeLabel;
    Label m_ftpCacheFileSizeLabel;
    Label m_gopherCacheFileSizeLabel;
    Label m_revalidationTimesLabel;    
    Label m_httpMaxRevalidationTimeLabel;
    Choice m_httpMaxRevalidationTimeChoice;
    Label m_httpDefaultRevalidationTimeLabel;
    Choice m_httpDefaultRevalidationTimeChoice;
    Label m_httpMinRevalidationTimeLabel;
    Choice m_httpMinRevalidationTimeChoice;
    Label m_ftpDefaultRevalidationTimeLabel;
    Choice m_ftpDefaultRevalidationTimeChoice;
    Label m_gopherDefaultRevalidationTimeLabel;
    Choice m_gopherDefaultRevalidationTimeChoice;
    Label m_otherLabel;
    Label m_httpFailedRequestCacheTimeLabel;
    Label m_maxPacketReceiveBufferLabel;
    Label m_minPacketReceiveBufferLabel;
	Label m_maxHotUnreferencedTimeLabel;
    Choice m_httpFailedRequestCacheTimeChoice;
	Choice m_maxHotUnreferencedTimeChoice;
    CAButton m_okButton;
    CAButton m_cancelButton;
    CAButton m_helpButton;
    CAButton m_resetButton;
    Label m_httpMBLabel;
    Label m_ftpMBLabel;
    Label m_gopherMBLabel;
    Choice m_continueAcceleratorFillTimeChoice;
    Choice m_continueForwardFillTimeChoice;
    Label m_continueAcceleratorFillTimeLabel;
    Label m_continueForwardFillTimeLabel;
	Label m_httpRetriesLabel;
    NumberField m_continueAcceleratorFillTimeTextField;
    NumberField m_continueForwardFillTimeTextField;
	NumberField m_httpRetriesTextField;
    Label m_continueAcceleratorFillTimeUnit;
    Label m_continueForwardFillTimeUnit;
	Label m_httpRetriesTimeUnit;

    /**
     * The dialog is built hidden and then shown at the end of the constructor, so creating it is
     * enough to display it. Every component uses absolute pixel bounds because the layout manager
     * is removed. readSettings runs after every field exists, since it sets text and selections on
     * all of them.
     */
    public AdvancedCacheDialog(Frame frame, PageHost host)
    {
        super(frame,true);
        m_cache = host.getCache();
        setTitle(m_cache.getString("CACHE_FRESHNESS_DIALOG_TITLE"));

        m_frame = frame;

        // With a null layout, setBounds alone decides each component's size and position, and any
        // component added without bounds would not be visible.
        setLayout( null);
        setVisible( false);
        
        setSize( 420, 440);

	// The file-size labels and fields are created before readSettings and commitSettings run,
	// because both methods call setText or getText on the file-size fields.
	MaxCacheFileSizeLabel = new Label(m_cache.getString("MAX_CACHED_FILE_SIZE"));
        MaxCacheFileSizeLabel.setBounds(24, 36, 168 , 24);

	//Cach File Size per protocol label
        m_httpCacheFileSizeLabel = new Label(m_cache.getString("HTTP_LABEL"));
        m_httpCacheFileSizeLabel.setBounds(36, 60, 72 , 24);

        m_ftpCacheFileSizeLabel = new Label(m_cache.getString("FTP_LABEL"));
        m_ftpCacheFileSizeLabel.setBounds(36, 84, 72, 24);

        m_gopherCacheFileSizeLabel = new Label(m_cache.getString("GOPHER_LABEL"));
        m_gopherCacheFileSizeLabel.setBounds(36, 108, 72, 24);

	//Cache File Size text field.
        m_httpCacheFileSizeTextField = new NumberField(30, 1, 4095);
        m_httpCacheFileSizeTextField.setBounds(108, 60, 48, 24);

        m_ftpCacheFileSizeTextField = new NumberField(30, 1, 4095);
        m_ftpCacheFileSizeTextField.setBounds(108, 84, 48, 24);

        m_gopherCacheFileSizeTextField = new NumberField(30, 1, 4095);
        m_gopherCacheFileSizeTextField.setBounds(108, 108, 48, 24);

	//"Mega Bytes" labels
        m_httpMBLabel = new Label(m_cache.getString("MEGA_BYTES_LABEL"));
        m_httpMBLabel.setBounds(168, 60, 36 , 24);

	m_ftpMBLabel = new Label(m_cache.getString("MEGA_BYTES_LABEL"));
        m_ftpMBLabel.setBounds(168, 84, 36, 24);

        m_gopherMBLabel= new Label(m_cache.getString("MEGA_BYTES_LABEL"));
        m_gopherMBLabel.setBounds(168, 108, 36, 24);

       //Revalidation Times Laebl
        m_revalidationTimesLabel = new Label (m_cache.getString("REVALIDATION_TIMES_LABEL"));
        m_revalidationTimesLabel.setBounds(24, 45, 168, 24);
        add(m_revalidationTimesLabel);

        //Max revalidation time
        m_httpMaxRevalidationTimeLabel = new Label (m_cache.getString("HTTP_MAXIMUM_LABEL"));
        m_httpMaxRevalidationTimeLabel.setBounds(36, 80, 120, 24);
        add(m_httpMaxRevalidationTimeLabel);

        m_httpMaxRevalidationTimeTextField = new NumberField(7, 0, 44640);
        m_httpMaxRevalidationTimeTextField.setBounds(225, 80, 48, 24);
        add(m_httpMaxRevalidationTimeTextField);

        // The order of these addItem calls sets the index meaning that actionPerformed relies on:
        // 0 is minutes, 1 is hours and 2 is days. commitSettings instead compares getSelectedItem
        // with the same localized strings, so both depend on getString returning the same text
        // each time.
        m_httpMaxRevalidationTimeChoice = new Choice();
        m_httpMaxRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_httpMaxRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
        m_httpMaxRevalidationTimeChoice.addItem(m_cache.getString("DAYS"));
        // If select throws IllegalArgumentException, the exception is discarded and the choice
        // keeps its current selection.
        try {	
		m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
	}
	catch (IllegalArgumentException e)
	{
	
	}
        add(m_httpMaxRevalidationTimeChoice);
        m_httpMaxRevalidationTimeChoice.setBounds(285, 82, 84, 24);

        //Default revalidation time
        m_httpDefaultRevalidationTimeLabel = new Label (m_cache.getString("HTTP_DEFAULT_LABEL"));
        m_httpDefaultRevalidationTimeLabel.setBounds(36, 110, 120, 24);
        add(m_httpDefaultRevalidationTimeLabel);

        m_httpDefaultRevalidationTimeTextField = new NumberField(6, 0, 10080);
        m_httpDefaultRevalidationTimeTextField.setBounds(225, 110, 48, 24);
        add(m_httpDefaultRevalidationTimeTextField);

        m_httpDefaultRevalidationTimeChoice = new Choice();
        m_httpDefaultRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_httpDefaultRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
        m_httpDefaultRevalidationTimeChoice.addItem(m_cache.getString("DAYS"));
        try {
		m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
	} 
	catch (IllegalArgumentException e)
	{
	
	}
        add(m_httpDefaultRevalidationTimeChoice);
        m_httpDefaultRevalidationTimeChoice.setBounds(285, 112, 84, 24);

        //Minimum revalidation time
        m_httpMinRevalidationTimeLabel = new Label (m_cache.getString("HTTP_MINIMUM_LABEL"));
        m_httpMinRevalidationTimeLabel.setBounds(36, 140, 120, 24);
        add(m_httpMinRevalidationTimeLabel);

        // The minimum offers only minutes and hours, which matches the two cases in
        // actionPerformed and the two branches in readSettings and commitSettings.
        m_httpMinRevalidationTimeTextField = new NumberField(0,  0,1440);
        m_httpMinRevalidationTimeTextField.setBounds(225, 140, 48, 24);
        add(m_httpMinRevalidationTimeTextField);

        m_httpMinRevalidationTimeChoice = new Choice();
        m_httpMinRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_httpMinRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
        try {
		m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
	}
	catch (IllegalArgumentException e)
	{
	
	}
        add(m_httpMinRevalidationTimeChoice);
        m_httpMinRevalidationTimeChoice.setBounds(285, 142, 84, 24);

        //FTP default revalidation time
        m_ftpDefaultRevalidationTimeLabel = new Label (m_cache.getString("FTP_DEFAULT_LABEL"));
        m_ftpDefaultRevalidationTimeLabel.setBounds(36, 170, 120, 24);
        add(m_ftpDefaultRevalidationTimeLabel);

        m_ftpDefaultRevalidationTimeTextField = new NumberField(7, 0, 44640);
        m_ftpDefaultRevalidationTimeTextField.setBounds(225, 170, 48, 24);
        add(m_ftpDefaultRevalidationTimeTextField);

        m_ftpDefaultRevalidationTimeChoice = new Choice();
        m_ftpDefaultRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_ftpDefaultRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
        m_ftpDefaultRevalidationTimeChoice.addItem(m_cache.getString("DAYS"));
        try {
			m_ftpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
    	}
    	catch (IllegalArgumentException e)
    	{
    	
        }
        add(m_ftpDefaultRevalidationTimeChoice);
        m_ftpDefaultRevalidationTimeChoice.setBounds(285, 172, 84, 24);

        //Gopher default revalidation time
        m_gopherDefaultRevalidationTimeLabel = new Label (m_cache.getString("GOPHER_DEFAULT_LABEL"));
        m_gopherDefaultRevalidationTimeLabel.setBounds(36, 200, 120, 24);
        add(m_gopherDefaultRevalidationTimeLabel);

        m_gopherDefaultRevalidationTimeTextField = new NumberField(7, 0, 44640);
        m_gopherDefaultRevalidationTimeTextField.setBounds(225, 200, 48, 24);
        add(m_gopherDefaultRevalidationTimeTextField);

        m_gopherDefaultRevalidationTimeChoice = new Choice();
        m_gopherDefaultRevalidationTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_gopherDefaultRevalidationTimeChoice.addItem(m_cache.getString("HOURS"));
        m_gopherDefaultRevalidationTimeChoice.addItem(m_cache.getString("DAYS"));

        try {
			m_gopherDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
    	}
    	catch (IllegalArgumentException e)
    	{
    	
        }
        add(m_gopherDefaultRevalidationTimeChoice);
        m_gopherDefaultRevalidationTimeChoice.setBounds(285, 202, 84, 24);

        //Content Accelerator Fill Time
        m_continueAcceleratorFillTimeLabel = new Label(m_cache.getString("CONTINUE_ACCELERATOR_FILL_TIME"));
        m_continueAcceleratorFillTimeLabel.setBounds(36, 230, 180, 24);
        add(m_continueAcceleratorFillTimeLabel);

        // The accelerator fill time offers minutes and hours. readSettings may show it in either
        // unit, depending on the stored value.
        m_continueAcceleratorFillTimeTextField = new NumberField(1, 0, 360);
        m_continueAcceleratorFillTimeTextField.setBounds(225, 230, 48, 24);
        add(m_continueAcceleratorFillTimeTextField);
	
        m_continueAcceleratorFillTimeChoice = new Choice();
        m_continueAcceleratorFillTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_continueAcceleratorFillTimeChoice.addItem(m_cache.getString("HOURS"));
        try {
		m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
	}
	catch (IllegalArgumentException e)
	{
	
	}
        add(m_continueAcceleratorFillTimeChoice);
        m_continueAcceleratorFillTimeChoice.setBounds(285, 230, 84, 24);
			
         //Continue Forward Fill Time 
        m_continueForwardFillTimeLabel = new Label(m_cache.getString("CONTINUE_FORWARD_FILL_TIME"));
        m_continueForwardFillTimeLabel.setBounds(36, 260, 180, 24);
        add(m_continueForwardFillTimeLabel);

        m_continueForwardFillTimeTextField = new NumberField(1, 0, 360);
        m_continueForwardFillTimeTextField.setBounds(225, 260, 48, 24);
        add(m_continueForwardFillTimeTextField);
	
        m_continueForwardFillTimeChoice = new Choice();
        m_continueForwardFillTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_continueForwardFillTimeChoice.addItem(m_cache.getString("HOURS"));
        try {
		m_continueForwardFillTimeChoice.select(m_cache.getString("MINUTES"));
	}
	catch (IllegalArgumentException e)
	{
	
	}
        add(m_continueForwardFillTimeChoice);
        m_continueForwardFillTimeChoice.setBounds(285, 260, 84, 24);

	//HTTP Retries field
        m_httpRetriesLabel = new Label(m_cache.getString("HTTP_RETRIES"));
        m_httpRetriesLabel.setBounds(36, 290, 180, 24);
        add(m_httpRetriesLabel);
        // Retries have no unit choice. The empty label fills the unit column, and the value is
        // read and written as plain text.
        m_httpRetriesTextField = new NumberField(4, 0, 30);
        m_httpRetriesTextField.setBounds(225, 290, 48, 24);
        add(m_httpRetriesTextField);
        m_httpRetriesTimeUnit = new Label("");
        m_httpRetriesTimeUnit.setBounds(285, 290, 84, 24);
        add(m_httpRetriesTimeUnit);

        //Other Label
        m_otherLabel = new Label(m_cache.getString("OTHER"));
        m_otherLabel.setBounds(24, 300, 100, 24);

        m_httpFailedRequestCacheTimeLabel = new Label(m_cache.getString("HTTP_FAILED_REQUEST_TIME_LABEL"));
        m_httpFailedRequestCacheTimeLabel.setBounds(36, 324, 216, 24);
        m_httpFailedRequestCacheTimeTextField = new NumberField(0, 0, 3600);
        m_httpFailedRequestCacheTimeTextField.setBounds(252, 324, 48, 24);
        // SECONDS is added before MINUTES here, unlike the other choices. That is why
        // actionPerformed treats index 0 as seconds and commitSettings multiplies by 60 only when
        // the selection is not SECONDS.
        m_httpFailedRequestCacheTimeChoice = new Choice();
        m_httpFailedRequestCacheTimeChoice.addItem(m_cache.getString("SECONDS"));
        m_httpFailedRequestCacheTimeChoice.addItem(m_cache.getString("MINUTES"));
        try {
		m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
	}
	catch (IllegalArgumentException e)
	{
	
	}
        m_httpFailedRequestCacheTimeChoice.setBounds(300, 324, 84, 24);

	//Max Unreferenced Time 
	m_maxHotUnreferencedTimeLabel = new Label(
							m_cache.getString("MAX_HOT_UNREFERENCED_TIME"));
	m_maxHotUnreferencedTimeLabel.setBounds(36, 348, 216, 24);

	m_maxPacketReceiveBufferLabel = new Label(m_cache.getString("MAX_PACKET_RECEIVE_BUFFER"));
        m_maxPacketReceiveBufferLabel.setBounds(36, 388, 216, 24);

	m_minPacketReceiveBufferLabel = new Label(m_cache.getString("MIN_PACKET_RECEIVE_BUFFER"));
        m_minPacketReceiveBufferLabel.setBounds(36, 415, 216, 24);

        m_maxPacketReceiveBufferTextField = new NumberField ();
        m_maxPacketReceiveBufferTextField.setBounds(252, 388, 48, 24);

        m_minPacketReceiveBufferTextField = new NumberField ();
        m_minPacketReceiveBufferTextField.setBounds(252, 415, 48, 24);

        // The hot unreferenced time offers minutes and hours, and both are validated against a
        // 24-hour ceiling.
        m_maxHotUnreferencedTimeTextField = new NumberField (30,0,1440);
        m_maxHotUnreferencedTimeTextField.setBounds(252, 348, 48, 24);
	
        m_maxHotUnreferencedTimeChoice = new Choice();
        m_maxHotUnreferencedTimeChoice.addItem(m_cache.getString("MINUTES"));
        m_maxHotUnreferencedTimeChoice.addItem(m_cache.getString("HOURS"));
        try {
		m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
	}
	catch (IllegalArgumentException e)
	{
	
	}
        m_maxHotUnreferencedTimeChoice.setBounds(300, 348, 84, 24);


        // Reset is wired to the shared listener below, which calls resetSettings.
        m_resetButton = new CAButton();
        m_resetButton.setLabel(m_cache.getString("BUTTON_TEXT_RESET"));
        m_resetButton.setBounds(36, 330, 60, 24);
        add(m_resetButton);


        m_okButton = new CAButton();
        m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
        m_okButton.setBounds(180, 370, 60, 24);
        add(m_okButton);


        m_cancelButton = new CAButton();
        m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
        m_cancelButton.setBounds(252, 370, 60, 24);
        add(m_cancelButton);

        m_helpButton = new CAButton();
        m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
        m_helpButton.setBounds(324, 370, 60, 24);
        add( m_helpButton);

        // One listener instance is shared by all four buttons, and it tells them apart by event
        // source.
        ButtonActionListener buttonListener = new ButtonActionListener();
        m_okButton.addActionListener(buttonListener);
        m_cancelButton.addActionListener(buttonListener);
        m_helpButton.addActionListener(buttonListener);
        m_resetButton.addActionListener(buttonListener);

        // The fields are filled before pack and show, so the dialog first appears with the stored
        // values instead of the fallbacks.
        readSettings();
        pack();
        show();

    }


    public void show()
    {
        super.show();
    }

    /**
     * Uses the older AWT event path. WINDOW_DESTROY, raised when the window is closed from its
     * frame, disposes the dialog without a commit, just like Cancel. Returning true marks the
     * event as handled, and every other event goes to the superclass.
     */
    public boolean handleEvent(Event e)
    {
        if ( e.id == Event.WINDOW_DESTROY) {
            dispose();
            return true;
        }
        return super.handleEvent(e);
    }

    /**
     * Puts the built-in defaults into the fields and unit choices, using the same values
     * readSettings uses as fallbacks. It writes nothing itself and leaves every *Org field
     * unchanged.
     */
    private void resetSettings()
    {
    	m_httpCacheFileSizeTextField.setText("30");
        m_ftpCacheFileSizeTextField.setText("30");
        m_gopherCacheFileSizeTextField.setText("30");
        m_continueAcceleratorFillTimeTextField.setText("1");
        m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
        m_continueForwardFillTimeTextField.setText("1");
        m_continueForwardFillTimeChoice.select(m_cache.getString("MINUTES"));
        m_httpRetriesTextField.setText("4");
        // 6 hours here equals the "360" minutes used as the fallback *Org value for the HTTP
        // maximum. If the stored value is still 360, committing this reset writes nothing.
        m_httpMaxRevalidationTimeTextField.setText("6");
        m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        // 2 hours is 120 minutes, which matches the "120" fallback for the HTTP default.
        m_httpDefaultRevalidationTimeTextField.setText("2");
        m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        m_httpMinRevalidationTimeTextField.setText("0");
        m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
        m_ftpDefaultRevalidationTimeTextField.setText("6");
        m_ftpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        m_gopherDefaultRevalidationTimeTextField.setText("6");
        m_gopherDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        m_httpFailedRequestCacheTimeTextField.setText("0");
        m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
        m_maxHotUnreferencedTimeTextField.setText("30");
        m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
	return ;
    }

    /**
     * Every setting follows the same pattern: show a fallback, query m_cache.get with a command
     * string, and only if exactly one TAPReturnValue with status 1 comes back, keep its raw value
     * in the *Org field and show it. On any other reply, including null, the fallback stays shown
     * and the *Org field keeps its earlier value. The cast assumes getValue returns a String, and
     * parseInt throws on stored text that is not an integer.
     */
    public void readSettings()
    {
        TAPReturnValue rgReturn[] = null;

	//Max file size per protocol

        m_httpCacheFileSizeTextField.setText("30");
        //Max file size for caching per protocol
        //protocol : HTTP
        rgReturn = m_cache.get("cache httpmaxobjectsize");
        // A reply is accepted only when the array is non-null, has exactly one entry and that
        // entry's status is 1. Anything else leaves the fallback of 30 in the field.
        if (rgReturn != null && rgReturn.length == 1
                && rgReturn[0].getStatus() == 1) {
                // The raw string becomes the baseline for commitSettings and is also shown as is,
                // because file sizes have no unit conversion.
                m_httpCacheFileSizeTextFieldOrg = (String)rgReturn[0].getValue();
                m_httpCacheFileSizeTextField.setText(m_httpCacheFileSizeTextFieldOrg);
        }


        m_ftpCacheFileSizeTextField.setText("30");
        //protocol : FTP
        rgReturn = m_cache.get("cache ftpmaxobjectsize");
        if (rgReturn != null && rgReturn.length == 1
                && rgReturn[0].getStatus() == 1) {
                m_ftpCacheFileSizeTextFieldOrg = (String)rgReturn[0].getValue();
                m_ftpCacheFileSizeTextField.setText(m_ftpCacheFileSizeTextFieldOrg);
        }

        // protocol : GOPHER
        m_gopherCacheFileSizeTextField.setText("30");
        rgReturn = m_cache.get("cache gophermaxobjectsize");
        if (rgReturn != null && rgReturn.length == 1
                && rgReturn[0].getStatus() == 1) {
                m_gopherCacheFileSizeTextFieldOrg = (String)rgReturn[0].getValue();
                m_gopherCacheFileSizeTextField.setText(m_gopherCacheFileSizeTextFieldOrg);
        }




        // Revalidation times per protocol
        // Max revalidation time
        m_httpMaxRevalidationTimeTextField.setText("6");
        m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        // The stored value is in minutes. The unit shown is the largest one that divides it
        // exactly.
        rgReturn = m_cache.get("cache httpmaxtime");

        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
        {
            m_httpMaxRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
            time = Integer.parseInt(m_httpMaxRevalidationTimeTextFieldOrg);
            // Below 60 or not whole hours it is shown in minutes; below 1440 or not whole days in
            // hours; otherwise in days. For example, 45 shows as 45 minutes, 90 as 90 minutes, 360
            // as 6 hours, 2880 as 2 days.
            if (time < 60 || time % 60 != 0) {
              m_httpMaxRevalidationTimeTextField.setText(m_httpMaxRevalidationTimeTextFieldOrg);
              m_httpMaxRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
            } else if (time < 1440 || time % 1440 != 0) {
              m_httpMaxRevalidationTimeTextField.setText(Integer.toString(time/60));
              m_httpMaxRevalidationTimeChoice.select(m_cache.getString("HOURS"));
            } else {
              // Reached only when the value is a nonzero multiple of 1440. For example, 2880 shows
              // as 2 days.
              m_httpMaxRevalidationTimeTextField.setText(Integer.toString(time/(60*24)));
              m_httpMaxRevalidationTimeChoice.select(m_cache.getString("DAYS"));
            }
        }
        // Default revalidation time
        m_httpDefaultRevalidationTimeTextField.setText("2");
        m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        rgReturn = m_cache.get("cache httpdefaulttime");

        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
        {
            m_httpDefaultRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
            time = Integer.parseInt(m_httpDefaultRevalidationTimeTextFieldOrg);
            // Same rule as the maximum. For example, 120 shows as 2 hours and 10080 shows as 7
            // days.
            if (time < 60 || time % 60 != 0) {
              m_httpDefaultRevalidationTimeTextField.setText(m_httpDefaultRevalidationTimeTextFieldOrg);
              m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
            } else if (time < 1440 || time % 1440 != 0) {
              m_httpDefaultRevalidationTimeTextField.setText(Integer.toString(time/60));
              m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
            } else {
              m_httpDefaultRevalidationTimeTextField.setText(Integer.toString(time/(60*24)));
              m_httpDefaultRevalidationTimeChoice.select(m_cache.getString("DAYS"));
            }
        }
        // Minimum revalidation time
        m_httpMinRevalidationTimeTextField.setText("0");
        m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
        rgReturn = m_cache.get("cache httpmintime");

        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
        {
            m_httpMinRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
            // The minimum has no days unit. Whole hours are shown in hours, e.g. 1440 shows as 24
            // hours; 90 stays 90 minutes.
            time = Integer.parseInt(m_httpMinRevalidationTimeTextFieldOrg);
            // A zero value takes the minutes branch because 0 < 60. That fits the "0" fallback and
            // keeps the choice on minutes.
            if (time < 60 || time % 60 != 0) {
              m_httpMinRevalidationTimeTextField.setText(m_httpMinRevalidationTimeTextFieldOrg);
              m_httpMinRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
            } else {
              m_httpMinRevalidationTimeTextField.setText(Integer.toString(time/60));
              m_httpMinRevalidationTimeChoice.select(m_cache.getString("HOURS"));
            }
        }
        // FTP default revalidation time
        m_ftpDefaultRevalidationTimeTextField.setText("6");
        m_ftpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        rgReturn = m_cache.get("cache ftprevalidatetime");

        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
        {
            m_ftpDefaultRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
            time = Integer.parseInt(m_ftpDefaultRevalidationTimeTextFieldOrg);
            // The FTP revalidation time uses the same three-way rule. For example, 360 shows as 6
            // hours and 4320 shows as 3 days.
            if (time < 60 || time % 60 != 0) {
                    m_ftpDefaultRevalidationTimeTextField.setText(m_ftpDefaultRevalidationTimeTextFieldOrg);
                    m_ftpDefaultRevalidationTimeChoice.select(m_cache.getString("MINUTES"));
            } else if (time < 1440 || time % 1440 != 0) {
                    m_ftpDefaultRevalidationTimeTextField.setText(Integer.toString(time/60));
                    m_ftpDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
            } else {
                    m_ftpDefaultRevalidationTimeTextField.setText(Integer.toString(time/(60*24)));
                    m_ftpDefaultRevalidationTimeChoice.select(m_cache.getString("DAYS"));
            }
        }
        // Gopher default revalidation time
        m_gopherDefaultRevalidationTimeTextField.setText("6");
        m_gopherDefaultRevalidationTimeChoice.select(m_cache.getString("HOURS"));
        rgReturn = m_cache.get("cache gopherrevalidatetime");

        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
        {
            m_gopherDefaultRevalidationTimeTextFieldOrg = (String)rgReturn[0].getValue();
            time = Integer.parseInt(
                                    m_gopherDefaultRevalidationTimeTextFieldOrg);
            // Same rule for Gopher: below 60 or not whole hours shows minutes, not whole days
            // shows hours, and everything else shows days.
            if (time < 60 || time % 60 != 0) {
            	m_gopherDefaultRevalidationTimeTextField.setText(
                                m_gopherDefaultRevalidationTimeTextFieldOrg);
            	m_gopherDefaultRevalidationTimeChoice.select(
										m_cache.getString("MINUTES"));
            } else if (time < 1440 || time % 1440 != 0) {
            	m_gopherDefaultRevalidationTimeTextField.setText(
                                                     Integer.toString(time/60));
            	m_gopherDefaultRevalidationTimeChoice.select(
                        					m_cache.getString("HOURS"));
            } else {
            	m_gopherDefaultRevalidationTimeTextField.setText(
                                           Integer.toString(time/(60*24)));
            	m_gopherDefaultRevalidationTimeChoice.select(
                                          m_cache.getString("DAYS"));
            }
	    }
        // Other Caching Parameters
        // Default refresh time for failed requests
        m_httpFailedRequestCacheTimeTextField.setText("0");
        m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
        rgReturn = m_cache.get("cache httpfailedtime");
        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1)) {
            m_httpFailedRequestCacheTimeTextFieldOrg = (String)rgReturn[0].getValue();
            // This value is in seconds. Below 60 or not whole minutes it is shown in seconds,
            // otherwise in minutes, e.g. 150 shows as 150 seconds.
            time = Integer.parseInt(m_httpFailedRequestCacheTimeTextFieldOrg);
            // Example: 120 seconds shows as 2 minutes, and 0 stays 0 seconds.
            if (time < 60 || time % 60 != 0) {
                m_httpFailedRequestCacheTimeTextField.setText(m_httpFailedRequestCacheTimeTextFieldOrg);
                m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("SECONDS"));
            } else {
                m_httpFailedRequestCacheTimeTextField.setText(Integer.toString(time/60));
                m_httpFailedRequestCacheTimeChoice.select(m_cache.getString("MINUTES"));
            }
        }

        // Max Unreferenced time
        m_maxHotUnreferencedTimeTextField.setText("30");
        m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
        rgReturn = m_cache.get("cache maxunreferencetime");
        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
		{
            m_maxHotUnreferencedTimeTextFieldOrg =(String) rgReturn[0].getValue();
            // Below 60 or not whole hours it is shown in minutes, otherwise in hours, e.g. 90 shows
            // as 90 minutes.
            time = Integer.parseInt(m_maxHotUnreferencedTimeTextFieldOrg);
            // Example: 120 shows as 2 hours, and the 30-minute fallback form is kept for 30.
            if (time < 60 || time % 60 != 0) {
                m_maxHotUnreferencedTimeTextField.setText(m_maxHotUnreferencedTimeTextFieldOrg);
				m_maxHotUnreferencedTimeChoice.select(m_cache.getString("MINUTES"));
            } else {
                m_maxHotUnreferencedTimeTextField.setText(Integer.toString(time/60));
				m_maxHotUnreferencedTimeChoice.select(m_cache.getString("HOURS"));
            }
        }

		// ContinueAcceleratorFillTime
        m_continueAcceleratorFillTimeTextField.setText("1");
        m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
        rgReturn = m_cache.get("cache continueacceleratorfilltime");
        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1)){
            m_continueAcceleratorFillTimeTextFieldOrg =(String) rgReturn[0].getValue();
            time = Integer.parseInt(m_continueAcceleratorFillTimeTextFieldOrg);
            // Up to 360, a value that is not a whole number of hours stays in minutes, for example
            // 90 shows as 90 minutes. A larger value goes to hours, where time/60 drops the
            // remainder, so 390 shows as 6 hours. A whole number of hours of 60 or more also shows
            // in hours, for example 120 shows as 2 hours.
            if (time < 60 || (time % 60 != 0 && time <= 360)) {
                m_continueAcceleratorFillTimeTextField.setText(m_continueAcceleratorFillTimeTextFieldOrg);
				m_continueAcceleratorFillTimeChoice.select(m_cache.getString("MINUTES"));
            } else {
                m_continueAcceleratorFillTimeTextField.setText(Integer.toString(time/60));
				m_continueAcceleratorFillTimeChoice.select(m_cache.getString("HOURS"));
            }
        }
	
		//Continue Forward Fill Time
        m_continueForwardFillTimeTextField.setText("1"); 
        m_continueForwardFillTimeChoice.select(m_cache.getString("MINUTES"));
        rgReturn = m_cache.get("cache continueforwardfilltime");
        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1)){
            m_continueForwardFillTimeTextFieldOrg =(String) rgReturn[0].getValue();
            time = Integer.parseInt(m_continueForwardFillTimeTextFieldOrg);
            // The forward fill time uses the same rule as the accelerator fill time. For example,
            // 45 shows as 45 minutes and 180 shows as 3 hours.
            if (time < 60 || (time % 60 != 0 && time <= 360)) {
                m_continueForwardFillTimeTextField.setText(m_continueForwardFillTimeTextFieldOrg);
				m_continueForwardFillTimeChoice.select(m_cache.getString("MINUTES"));
            } else {
                m_continueForwardFillTimeTextField.setText(Integer.toString(time/60));
				m_continueForwardFillTimeChoice.select(m_cache.getString("HOURS"));
            }
        }

		//Retries
		m_httpRetriesTextField.setText("4");
        // Retries are shown exactly as stored. There is no unit choice to set.
        rgReturn = m_cache.get("cache httpretries"); 
        if ((rgReturn != null) && (rgReturn.length == 1)
                && (rgReturn[0].getStatus() == 1))
        {
            m_httpRetriesTextFieldOrg = (String)rgReturn[0].getValue();
            m_httpRetriesTextField.setText(m_httpRetriesTextFieldOrg);
        }

        return ;
    }

    /**
     * For each field it rebuilds the stored form: minutes for revalidation, fill and unreferenced
     * times, seconds for the failed-request time, and raw text for sizes and retries. Each rebuilt
     * value is compared as a string with its *Org baseline, and m_cache.set is called only when
     * they differ. Example: the maximum shown as 6 hours gives "360", which matches an *Org value
     * of "360", so nothing is written. The unit is found by comparing the selected item's text
     * with the localized unit names.
     */
    public void commitSettings()
    {
        // All writes share one try. A VetoSettingChangeException from any set skips every write
        // after it and is shown.
        m_commitVetoed = false;
        try
        {
            //for File Size
            if (m_httpCacheFileSizeTextFieldOrg.compareTo
                (m_httpCacheFileSizeTextField.getText()) != 0)
            {
				// File sizes are compared and written as the typed text, so "030" counts as a
				// change from "30".
				m_cache.set("cache httpmaxobjectsize",m_httpCacheFileSizeTextField.getText());
			}
            if (m_ftpCacheFileSizeTextFieldOrg.compareTo(m_ftpCacheFileSizeTextField.getText()) != 0) 
            {
                m_cache.set("cache ftpmaxobjectsize",m_ftpCacheFileSizeTextField.getText());
            }
            if (m_gopherCacheFileSizeTextFieldOrg.compareTo(m_gopherCacheFileSizeTextField.getText()) != 0) 
            {
                m_cache.set("cache gophermaxobjectsize",m_gopherCacheFileSizeTextField.getText());
            }
            // for Revalidation Times.
            time = Integer.parseInt(m_httpMaxRevalidationTimeTextField.getText());
            // Minutes are used as typed, hours are multiplied by 60, and any other selection is
            // treated as days and multiplied by 24 * 60. Example: 2 days gives 2880.
            if (m_httpMaxRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
				if (m_httpMaxRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
					m_cache.set("cache httpmaxtime", Integer.toString(time));
				}
            } else if (m_httpMaxRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("HOURS")) == 0) {
				if (m_httpMaxRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0) {
					m_cache.set("cache httpmaxtime", Integer.toString(time*60));
				}
            } else {
		        if (m_httpMaxRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*24*60)) != 0) {
                    m_cache.set("cache httpmaxtime", Integer.toString(time*24*60));
                }
            }

            time = Integer.parseInt(m_httpDefaultRevalidationTimeTextField.getText());
            // The default uses the same conversion. For example, 2 hours gives "120", and it is
            // written only if that differs from the stored text.
            if (m_httpDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {

                if (m_httpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                    m_cache.set("cache httpdefaulttime", Integer.toString(time));
                }
            } else if (m_httpDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("HOURS")) == 0) {
                if (m_httpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0) {
                    m_cache.set("cache httpdefaulttime", Integer.toString(time*60));
                }
            } else {
		if (m_httpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(
								time*24*60)) != 0) {
			m_cache.set("cache httpdefaulttime", Integer.toString(time*24*60));
		}
            }

            time = Integer.parseInt(m_httpMinRevalidationTimeTextField.getText());
            // With only two units, every selection other than minutes is treated as hours. For
            // example, 1 hour gives "60".
            if (m_httpMinRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
			    if (m_httpMinRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                   m_cache.set("cache httpmintime", Integer.toString(time));
		        }
            } else{
		        if (m_httpMinRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0) {
                    m_cache.set("cache httpmintime", Integer.toString(time*60));
                }
            }

            time = Integer.parseInt(m_ftpDefaultRevalidationTimeTextField.getText());
            // The FTP time uses the same three-way conversion to minutes. For example, 6 hours
            // gives "360" and 3 days gives "4320".
            if (m_ftpDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
				if (m_ftpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
				   m_cache.set("cache ftprevalidatetime", Integer.toString(time));
				}
            } else if(m_ftpDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("HOURS")) == 0) {
				if (m_ftpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0) {
					m_cache.set("cache ftprevalidatetime", Integer.toString(time*60));
				}
            } else {
	        if (m_ftpDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(
								time*24*60)) != 0) {
		   m_cache.set("cache ftprevalidatetime",
						Integer.toString(time*24*60));
			}
            }

            time = Integer.parseInt(m_gopherDefaultRevalidationTimeTextField.getText());
        // The Gopher time uses the same three-way conversion to minutes as FTP.
        if (m_gopherDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
                    if (m_gopherDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                      m_cache.set("cache gopherrevalidatetime", Integer.toString(time));

             }            }
        else if(m_gopherDefaultRevalidationTimeChoice.getSelectedItem().compareTo(m_cache.getString("HOURS")) == 0)
        {
             if (m_gopherDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(
                    time*60)) != 0) {
                m_cache.set("cache gopherrevalidatetime", Integer.toString(time*60));

             }
        } else {
		  if (m_gopherDefaultRevalidationTimeTextFieldOrg.compareTo(Integer.toString(
								time*24*60)) != 0) {
		  	m_cache.set("cache gopherrevalidatetime", Integer.toString(time*24*60));
		  }
            }


            // Default refresh time for failed requests
            time = Integer.parseInt(m_httpFailedRequestCacheTimeTextField.getText());
            // The stored value is in seconds. SECONDS is written as typed, and minutes are
            // multiplied by 60, so 5 minutes gives "300".
            if (m_httpFailedRequestCacheTimeChoice.getSelectedItem().compareTo(m_cache.getString("SECONDS")) == 0) {
                    if (m_httpFailedRequestCacheTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                            m_cache.set("cache httpfailedtime",
                            Integer.toString(time));
                    }
            } else {
		        if (m_httpFailedRequestCacheTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0) {
			        m_cache.set("cache httpfailedtime", Integer.toString(time*60));
                }
            }

		time = Integer.parseInt(m_maxHotUnreferencedTimeTextField.getText());
        // The stored value is in minutes, and hours are multiplied by 60. For example, 2 hours
        // gives "120".
        if (m_maxHotUnreferencedTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
                    if (m_maxHotUnreferencedTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                            m_cache.set("cache maxunreferencetime",Integer.toString(time));
					}
		}else{
		        if (m_maxHotUnreferencedTimeTextFieldOrg.compareTo(Integer.toString(time*60)) != 0) {
			        m_cache.set("cache maxunreferencetime",Integer.toString(time*60));
                }
        }

		//content accelerator Fill Time
		time = Integer.parseInt(m_continueAcceleratorFillTimeTextField.getText());
		// Minutes are written as typed and hours are multiplied by 60. For example, 3 hours gives
		// "180", which readSettings later shows as 3 hours again.
		if (m_continueAcceleratorFillTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
                    if (m_continueAcceleratorFillTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                            m_cache.set("cache continueacceleratorfilltime",Integer.toString(time));
					}
		}else{
			if (m_continueAcceleratorFillTimeTextFieldOrg.compareTo(Integer.toString(time * 60)) != 0){
				m_cache.set("cache continueacceleratorfilltime", Integer.toString(time * 60));
            }
        }

		//Continue Forward Fill time
		time = Integer.parseInt(m_continueForwardFillTimeTextField.getText());
		// Same conversion as the accelerator fill time. For example, 1 hour gives "60".
		if (m_continueForwardFillTimeChoice.getSelectedItem().compareTo(m_cache.getString("MINUTES")) == 0) {
                    if (m_continueForwardFillTimeTextFieldOrg.compareTo(Integer.toString(time)) != 0) {
                            m_cache.set("cache continueforwardfilltime", Integer.toString(time));
					}
		}else{
			if (m_continueForwardFillTimeTextFieldOrg.compareTo(Integer.toString(time * 60)) != 0){
				m_cache.set("cache continueforwardfilltime", Integer.toString(time * 60));
            }
        }

		//Retries
		if (m_httpRetriesTextFieldOrg.compareTo(m_httpRetriesTextField.getText()) != 0) {
            // Retries are compared and written as raw text, with no unit involved.
            m_cache.set("cache httpretries", m_httpRetriesTextField.getText());
        }
	
        } catch (VetoSettingChangeException e) {
            // Every write is inside one try, so a refused write skips all the writes after it.
            // Writes made before it stay in effect. The flag keeps the dialog open, and
            // String.valueOf turns a null exception message into the text "null" rather than
            // failing.
            m_commitVetoed = true;
            displayDialog(m_cache.getString("ADVANCED_TUNING_DIALOG_TITLE"), String.valueOf(e.getMessage()));
        }

    }

    /**
     * Shared by the validation in actionPerformed and by the veto handling in commitSettings. It
     * builds an InfoDialog owned by m_frame with the same SettingCache and makes it visible.
     */
    public void displayDialog(String title, String message)
    {
                InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message, true);
                dialog.setVisible(true);
	 	return ;
    }

}

/*
 * Edits a set of alert settings held in a SettingCache: an alert source name, a syslog switch with
 * its server list and port, an e-mail switch with server and recipient lists, and eleven
 * alert-type checkboxes. init builds a fixed-position layout and wires three listeners. show calls
 * readSettings, which reloads every widget and remembers what it read in the ...Org fields,
 * m_syslognameorg, m_syslogportorg and three hashtables; hide calls commitSettings, which writes
 * back only what differs from those remembered values. The listeners keep widgets in step: each
 * channel switch enables its own labels, lists and buttons, a Delete button stays enabled only
 * while its list has rows, and emptying the name by key disables the alert types and turns both
 * switches off. commitSettings does nothing until a read has set m_bSettingsHaveBeenRead, so show
 * must come before hide.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The implemented constant interfaces let the code use names such as TAP_RESULT_SUCCESS without
 * qualification in every read check below.
 */
public class AlertConfigPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants, LocalizedClientStrings
{
    /**
     * Set by init. The cache is taken from it once there and is not fetched again.
     */
    PageHost    host;
    /**
     * Supplies the localized strings, the dialog frame and every setting read or written here.
     * Because init assigns it, init must run before show, hide or any listener fires.
     */
    SettingCache    m_cache;
    
    public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener {
	TAPReturnValue[] rgReturn;
    	public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException {
	}
    }

    class MySettingChangeListener implements SettingChangeListener {
	TAPReturnValue[] rgReturn;
    	public void SettingChanged(SettingChangeEvent e) {
	}
    }
    
    /**
     * A single instance is registered on both channel switches and on all eleven alert-type
     * checkboxes. Every one of these runs the empty-name check, but only the two switches change
     * other widgets.
     */
    class CheckboxListener implements ItemListener {

        int iRow;
	public void itemStateChanged(ItemEvent e) {
            Object  object = e.getSource();
            YesNoDialog ynDialog;
            // With no alert source name, an error dialog with only an OK label is shown. The
            // switch that fired is then unticked, so the enable block below reads false and
            // disables that channel's widgets. An alert-type checkbox keeps its new state after
            // the dialog.
            if ( m_alertNameTextField.getText().equals("") )
            {
                ynDialog = new YesNoDialog(m_cache.getFrame(),
                                m_cache,
                                m_cache.getString("ALERT_SOURCE_ERROR_TITLE"),
                                m_cache.getString("ALERT_SOURCE_ERROR_MESSAGE"),
                                m_cache.getString("BUTTON_TEXT_OK"),
                                null,
                                null);
                ynDialog.setVisible(true);

                if (object == m_syslogCheckbox)
                    m_syslogCheckbox.setState(false);
                if (object == m_emailAlertCheckbox)
                    m_emailAlertCheckbox.setState(false);
            }
            // Every syslog label, list, port field and Insert button follows the switch state.
            if (object == m_syslogCheckbox)
	    {
                m_syslogserverLabel.setEnabled(m_syslogCheckbox.getState());
                m_syslogserverList.setEnabled(m_syslogCheckbox.getState());
                m_AlertSyslogPortLabel.setEnabled(m_syslogCheckbox.getState());
                m_alertPortTextField.setEnabled(m_syslogCheckbox.getState());
                m_syslogInsertButton.setEnabled(m_syslogCheckbox.getState());
	        int sysRow=m_syslogserverList.getRowCount();
                System.out.println("iRow = "+iRow);
                // Delete needs both a ticked switch and at least one row. For example, ticked with
                // 0 rows gives disabled, and ticked with 2 rows gives enabled.
                if (sysRow==0 || !m_syslogCheckbox.getState())
                    m_syslogDeleteButton.setEnabled(false);
                 else
                    m_syslogDeleteButton.setEnabled(true);
	    }
            // The e-mail switch governs both lists and their buttons together.
            if (object == m_emailAlertCheckbox)
	    {
                m_emailAndReceiptLabel.setEnabled(m_emailAlertCheckbox.getState());
                m_emailServerLabel.setEnabled(m_emailAlertCheckbox.getState());
                m_emailReceiptList.setEnabled(m_emailAlertCheckbox.getState());
                m_emailServersList.setEnabled(m_emailAlertCheckbox.getState());
                m_emailServerInsertButton.setEnabled(m_emailAlertCheckbox.getState());
                m_emailReceiptInsertButton.setEnabled(m_emailAlertCheckbox.getState());

                // Each e-mail Delete button tests the row count of its own list. A recipient list
                // with rows and an empty server list therefore leave only the recipient Delete
                // enabled.
                int eServerRow=m_emailServersList.getRowCount();
                if (eServerRow==0 || !m_emailAlertCheckbox.getState())
                    m_emailServerDeleteButton.setEnabled(false);
                 else
                    m_emailServerDeleteButton.setEnabled(true);

                int eReceiptRow=m_emailReceiptList.getRowCount();
                if (eReceiptRow==0 || !m_emailAlertCheckbox.getState())
                    m_emailReceiptDeleteButton.setEnabled(false);
                 else
                    m_emailReceiptDeleteButton.setEnabled(true);
		 	    }
	}
    }

    /**
     * Being static, it reaches the panel only through the reference that init passes to the
     * constructor.
     */
    static class KeyListener extends KeyAdapter 
    {
        private AlertConfigPanel    outer;
        /**
         * On every key release all eleven alert types are first re-enabled, because any key may
         * have made the name non-empty. Only Backspace and Delete then test for an empty name.
         * Text removed any other way leaves the alert types enabled until readSettings calls
         * initializeSetAlertTypes.
         */
        public void keyReleased(KeyEvent e)
        {
	    outer.m_diskspaceshortage.setEnabled(true);
            outer.m_ecbshortage.setEnabled(true);
            outer.m_pingflooding.setEnabled(true);
            outer.m_synflooding.setEnabled(true);
            outer.m_udpflooding.setEnabled(true);
            outer.m_icpparentdown.setEnabled(true);
            outer.m_socksserverdown.setEnabled(true);
            outer.m_systemup.setEnabled(true);
            outer.m_systemdown.setEnabled(true);
            outer.m_loginfailure.setEnabled(true);
            outer.m_configurechange.setEnabled(true);

            switch (e.getKeyCode())
            {
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_DELETE:
                        if ( outer.m_alertNameTextField.getText().equals("") || 
			    outer.m_alertNameTextField.getText() == null )
			{
			     outer.m_diskspaceshortage.setEnabled(false);
                             outer.m_ecbshortage.setEnabled(false);
                             outer.m_pingflooding.setEnabled(false);
                             outer.m_synflooding.setEnabled(false);
                             outer.m_udpflooding.setEnabled(false);
                             outer.m_icpparentdown.setEnabled(false);
                             outer.m_socksserverdown.setEnabled(false);
                             outer.m_systemup.setEnabled(false);
                             outer.m_systemdown.setEnabled(false);
                             outer.m_loginfailure.setEnabled(false);
                             outer.m_configurechange.setEnabled(false);

			    // The switches are unticked before the enable calls below, so each getState()
			    // returns false and every syslog and e-mail widget, including both Delete buttons,
			    // is disabled.
			    outer.m_syslogCheckbox.setState(false);
			    outer.m_emailAlertCheckbox.setState(false);
                    
			    outer.m_syslogserverLabel.setEnabled(outer.m_syslogCheckbox.getState());
			    outer.m_syslogserverList.setEnabled(outer.m_syslogCheckbox.getState());
			    outer.m_AlertSyslogPortLabel.setEnabled(outer.m_syslogCheckbox.getState());
			    outer.m_alertPortTextField.setEnabled(outer.m_syslogCheckbox.getState());
			    outer.m_syslogInsertButton.setEnabled(outer.m_syslogCheckbox.getState());
			    outer.m_syslogDeleteButton.setEnabled(outer.m_syslogCheckbox.getState());
			    
			    outer.m_emailAndReceiptLabel.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailServerLabel.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailReceiptList.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailServersList.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailServerInsertButton.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailServerDeleteButton.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailReceiptInsertButton.setEnabled(outer.m_emailAlertCheckbox.getState());
			    outer.m_emailReceiptDeleteButton.setEnabled(outer.m_emailAlertCheckbox.getState());
			}
                 break;
            }
        }
        KeyListener(AlertConfigPanel outer)
        {
            this.outer=outer;
	    this.outer=outer;

        }
    }

    /**
     * One instance serves all six Insert and Delete buttons and tells them apart by event source.
     * Deleting a row also clears its value from the cache at once, instead of waiting for
     * commitSettings.
     */
    class ButtonActionListener implements ActionListener {
	 	/**
	 	 * The mutex and flag form a re-entry guard. A call that arrives while another is between
	 	 * the two synchronized blocks returns at once without acting.
	 	 */
	 	private Object buttonMutex = new Object();
	    	private boolean bProcessingButton = false;
	    	/**
	    	 * Reassigned on each delete to the selected row's components. Column 0 holds the
	    	 * TableGridTextField made by the addRowTo... methods.
	    	 */
	    	Component[] rgComponent = new Component[1];
	    	TAPReturnValue[] rgReturn;
	    	/**
	    	 * Selected row of the list being edited. A negative value skips the delete entirely.
	    	 */
	    	int iRow;
    	

	public void actionPerformed(ActionEvent e) {
	
		int sysRow;
                YesNoDialog ynDialog;
		synchronized(buttonMutex) {
			if (bProcessingButton)
				return;

			bProcessingButton = true;
		}
            // Unlike the checkbox listener, the empty-name dialog does not stop the button action.
            // The insert or delete below still runs.
            if ( m_alertNameTextField.getText().equals("") )
            {
                ynDialog = new YesNoDialog(m_cache.getFrame(),
                                m_cache,
                                m_cache.getString("ALERT_SOURCE_ERROR_TITLE"),
                                m_cache.getString("ALERT_SOURCE_ERROR_MESSAGE"),
                                m_cache.getString("BUTTON_TEXT_OK"),
                                null,
                                null);
                ynDialog.setVisible(true);
            }
		Object  object = e.getSource();
 		// A new row always starts as an empty, editable, focused cell. The count afterwards is at
 		// least one, so Delete is enabled.
 		if (object == m_syslogInsertButton) {
		    addRowToSyslogList("", ENTRY_ADDED);
		    sysRow=m_syslogserverList.getRowCount();
                    if (sysRow==0)
                        m_syslogDeleteButton.setEnabled(false);
                     else
                        m_syslogDeleteButton.setEnabled(true);
		}
 		else if (object == m_syslogDeleteButton) {
		    iRow = m_syslogserverList.getSelectedRow();
		    
		    if (iRow >= 0) {
			rgComponent = m_syslogserverList.getRow(iRow);
                        TableGridTextField nameInfo = (TableGridTextField)rgComponent[0];
                        String syslogserverEntry = nameInfo.getText();
                    
                        try
                        {
                            // A vetoed clear is ignored and the row is still removed. The value
                            // also stays in hashSyslogServerList, so commitList tries to clear it
                            // once more when the panel is hidden.
                            m_cache.clearMultiValue("alert syslogserver", syslogserverEntry);
                        }
                        catch (VetoSettingChangeException cev)
                        {
                        }
			// Delete is disabled only when the last row goes. With rows left it stays enabled even
			// though none is selected.
			m_syslogserverList.deleteRow(iRow);
			sysRow=m_syslogserverList.getRowCount();
            		if (sysRow==0)	 
			    m_syslogDeleteButton.setEnabled(false);
		    }
		}
 		else if (object == m_emailReceiptInsertButton) {
		    addRowToReceiptList("", ENTRY_ADDED);

		    sysRow=m_emailReceiptList.getRowCount();
            	    if (sysRow==0)
                        m_emailReceiptDeleteButton.setEnabled(false);
                     else
                        m_emailReceiptDeleteButton.setEnabled(true);

		}
 		else if (object == m_emailReceiptDeleteButton) {
		    iRow = m_emailReceiptList.getSelectedRow();
		    if (iRow >= 0) {
			rgComponent = m_emailReceiptList.getRow(iRow);
                        TableGridTextField nameInfo = (TableGridTextField)rgComponent[0];
                        String emailReceiptEntry = nameInfo.getText();

                        try
                        {
                            m_cache.clearMultiValue("alert emailreceipt", emailReceiptEntry);
                        }
                        catch (VetoSettingChangeException cev)
                        {
                        }

			m_emailReceiptList.deleteRow(iRow);
                        sysRow=m_emailReceiptList.getRowCount();
            		if (sysRow==0)
			    m_emailReceiptDeleteButton.setEnabled(false);
		    }
		}
 		else if (object == m_emailServerInsertButton) {
		    addRowToEmailList("", ENTRY_ADDED);
		    
		    sysRow=m_emailServersList.getRowCount();
            	    if (sysRow==0)
                        m_emailServerDeleteButton.setEnabled(false);
                     else
                        m_emailServerDeleteButton.setEnabled(true);
		}
 		else if (object == m_emailServerDeleteButton) {
		    iRow = m_emailServersList.getSelectedRow();
		    if (iRow >= 0) {
			rgComponent = m_emailServersList.getRow(iRow);
                        TableGridTextField nameInfo = (TableGridTextField)rgComponent[0];
                        String emailServerEntry = nameInfo.getText();
                        try
                        {
                            m_cache.clearMultiValue("alert emailserver", emailServerEntry);
                        }
                        catch (VetoSettingChangeException cev)
                        {
                        }
			m_emailServersList.deleteRow(iRow);
                        sysRow=m_emailServersList.getRowCount();
            		if (sysRow==0)
			    m_emailServerDeleteButton.setEnabled(false);
		    }
		}

		
		// The flag is cleared only on this path, after all list and cache changes are done.
		synchronized(buttonMutex) {
			bProcessingButton = false;
		}

		// Repaints the child components so the changed list shows at once, then releases the
		// Graphics obtained here.
		Graphics g = getGraphics();
		paintComponents(g);
		if (g != null)
		    g.dispose();
	}
    }

    /**
     * Gate for commitSettings. readSettings sets it after any read block that locks and unlocks
     * without a LockException. It is never set back to false here.
     */
    boolean m_bSettingsHaveBeenRead = false;

    /**
     * Name and port as last read. commitSettings writes a field only when its text differs from
     * these. Neither is reset by initializeSettings, so a setting missing from the cache keeps the
     * value of the previous read.
     */
    String m_syslogserverorg="";
    String m_syslognameorg="";
    String m_syslogportorg="";

    /**
     * Created and registered in init.
     */
    CheckboxListener    checkboxListener;
    ButtonActionListener buttonListener;
    KeyListener 	keyListener;

    /**
     * Values read from the cache for each list, stored with the string as both key and value.
     * Duplicate values from the cache collapse into one entry. commitList clears every entry
     * before rewriting the grid rows.
     */
    Hashtable hashSyslogServerList = new Hashtable();
    Hashtable hashEmailReceiptList = new Hashtable();
    Hashtable hashEmailServerList = new Hashtable();

    /**
     * Each holds the yes/no value read for one switch or alert type. initializeSettings sets them
     * to false, and getAlertTypes overwrites those it reads. They are null until a read has run,
     * which the commit gate relies on.
     */
    Boolean enableAlertSyslogOrg, enableAlertEmailsOrg, enableAlertdiskspaceshortageOrg, enableAlertecbshortageOrg;
    Boolean enableAlertpingfloodingOrg, enableAlertsynfloodingOrg , enableAlertudpfloodingOrg;
    Boolean enableAlerticpparentdownOrg, enableAlertsocksserverdownOrg, enableAlertsystemupOrg;
    Boolean enableAlertsystemdownOrg, enableAlertloginfailureOrg, enableAlertconfigurechangeOrg;

    /**
     * Row flags passed to the addRowTo... methods. Those methods distinguish only ENTRY_ADDED,
     * which focuses the new row and repaints, from any other value.
     */
    int ENTRY_READ=0;
    int ENTRY_MODIFIED=1;
    int ENTRY_DELETED=2;
    int ENTRY_ADDED=4;

    Label m_syslogserverLabel;
    Label m_emailAndReceiptLabel;
    Label m_emailServerLabel;
    Label m_AlertNameLabel;
    Label m_AlertSyslogPortLabel;
    Label m_AlertTypeLabel;

    CAButton m_syslogInsertButton;
    CAButton m_syslogDeleteButton;
    CAButton m_emailReceiptInsertButton;
    CAButton m_emailReceiptDeleteButton;
    CAButton m_emailServerInsertButton;
    CAButton m_emailServerDeleteButton;

    /**
     * Its emptiness decides whether the alert types are enabled and whether the listeners show the
     * source-name error.
     */
    TextField m_alertNameTextField;
    /**
     * Defaults to "514", the well-known syslog port, until readSettings finds a stored port.
     */
    TableGridTextField m_alertPortTextField;

    CACheckbox m_syslogCheckbox;
    CACheckbox m_emailAlertCheckbox;

    /**
     * Single-column grids whose cells are editable TableGridTextFields. Row order is the order
     * written by commitList.
     */
    TableGrid m_syslogserverList;
    TableGrid m_emailReceiptList;
    TableGrid m_emailServersList;

    CACheckbox m_diskspaceshortage;
    CACheckbox m_ecbshortage;
    CACheckbox m_pingflooding;
    CACheckbox m_synflooding;
    CACheckbox m_udpflooding;
    CACheckbox m_icpparentdown;
    CACheckbox m_socksserverdown;
    CACheckbox m_systemup;
    CACheckbox m_systemdown;
    CACheckbox m_loginfailure;
    CACheckbox m_configurechange;

    /**
     * Must run once before the panel is shown, since it creates every widget and assigns m_cache.
     * The null layout makes each setBounds call the final position and size.
     */
    public void init(PageHost host) 
    {
    	this.host = host;

	m_cache = host.getCache();

	this.setLayout(null);
	this.setSize(132,40);

        m_AlertNameLabel = new Label (m_cache.getString("SYSLOGALERT_PANEL_ALERT_SOURCE_NAME"));
 	m_AlertNameLabel.setBounds(36,20,120,20);
 	this.add(m_AlertNameLabel);

        m_alertNameTextField = new TextField("");
 	m_alertNameTextField.setBounds(160,20,200,20);
 	this.add(m_alertNameTextField);

        m_syslogCheckbox = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_SYSLOG"), false);
 	m_syslogCheckbox.setBounds(36,47,80,20);
 	this.add(m_syslogCheckbox);

 	m_syslogserverLabel = new Label(m_cache.getString("SYSLOGALERT_PANEL_SYSLOG_SERVERS"));
 	m_syslogserverLabel.setBounds(36,75,100,20);
 	this.add(m_syslogserverLabel);
        
        m_AlertSyslogPortLabel = new Label(m_cache.getString("SYSLOGALERT_PANEL_SYSLOG_PORT"));
 	m_AlertSyslogPortLabel.setBounds(36,255,70,20);
 	this.add(m_AlertSyslogPortLabel);

        // This default is the only initial port text. If the cache has no "alert syslogport", the
        // field keeps what it last showed.
        m_alertPortTextField = new TableGridTextField("514");
 	m_alertPortTextField.setBounds(110,255,60,20);
	m_alertPortTextField.setTextLimit(1024);
 	this.add(m_alertPortTextField);

	// A single column 160 wide. The addRowTo... methods size every cell to 160x20 to match.
	int[] syslogListWidth = new int[1];
	syslogListWidth[0] = 160;
        m_syslogserverList = new TableGrid(1, syslogListWidth, null);
 	m_syslogserverList.setBounds(36,107,180,96);
 	this.add(m_syslogserverList);
       
        m_syslogInsertButton = new CAButton();
	m_syslogInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
 	m_syslogInsertButton.setBounds(36,215,75,20);
 	this.add(m_syslogInsertButton);

        m_syslogDeleteButton = new CAButton();
	m_syslogDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
	m_syslogDeleteButton.setBounds(140,215,75,20);
 	this.add(m_syslogDeleteButton);


        m_emailAlertCheckbox = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_EMAIL_ALERT"), false);
 	m_emailAlertCheckbox.setBounds(240,47,200,20);
 	this.add(m_emailAlertCheckbox);

        m_emailAndReceiptLabel = new Label (m_cache.getString("SYSLOGALERT_PANEL_EMAIL_RECIPIENTS"));
 	m_emailAndReceiptLabel.setBounds(240,75,110,20);
 	this.add(m_emailAndReceiptLabel);

	int[] emailListWidth = new int[1];
	emailListWidth[0] = 160;
	m_emailReceiptList = new TableGrid(1,emailListWidth, null);
 	m_emailReceiptList.setBounds(240,107,180,96);
 	this.add(m_emailReceiptList);
   
        m_emailReceiptInsertButton = new CAButton();
	m_emailReceiptInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
 	m_emailReceiptInsertButton.setBounds(240,215,75,20);
 	this.add(m_emailReceiptInsertButton);

        m_emailReceiptDeleteButton = new CAButton();
	m_emailReceiptDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
 	m_emailReceiptDeleteButton.setBounds(345,215,75,20);
 	this.add(m_emailReceiptDeleteButton);

 	m_emailServerLabel = new Label(m_cache.getString("SYSLOGALERT_PANEL_EMAIL_SERVERS"));
 	m_emailServerLabel.setBounds(450,75,100,20);
 	this.add(m_emailServerLabel);

	int[] emailserverListWidth = new int[1];
	emailserverListWidth[0] = 160;
	m_emailServersList = new TableGrid(1,emailserverListWidth, null);
 	m_emailServersList.setBounds(450,107,180,96);
 	this.add(m_emailServersList);
   
        m_emailServerInsertButton = new CAButton();
	m_emailServerInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
 	m_emailServerInsertButton.setBounds(450,215,75,20);
 	this.add(m_emailServerInsertButton);

        m_emailServerDeleteButton = new CAButton();
	m_emailServerDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
 	m_emailServerDeleteButton.setBounds(550,215,75,20);
 	this.add(m_emailServerDeleteButton);

 	m_AlertTypeLabel = new Label (m_cache.getString("SYSLOGALERT_PANEL_ALERT_TYPES"));
 	m_AlertTypeLabel.setBounds(240,255,160,20);
 	this.add(m_AlertTypeLabel);

        m_diskspaceshortage = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_DISK_SPACE_SHORTAGE"), false);
 	m_diskspaceshortage.setBounds(250,280,160,20);
 	this.add(m_diskspaceshortage);

        m_ecbshortage = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_NETWORK_RECEIVE_BUFFERS"), false);
 	m_ecbshortage.setBounds(250,300,220,20);
 	this.add(m_ecbshortage);

        m_pingflooding = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_OVERSIZED_PING_PACKETS"), false);
 	m_pingflooding.setBounds(250,320,220,20);
 	this.add(m_pingflooding);

        m_synflooding = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_SYN_PACKET_FLOODING"), false);
 	m_synflooding.setBounds(250,340,160,20);
 	this.add(m_synflooding);

        m_udpflooding = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_UDP_PACKET_FLOODING"), false);
 	m_udpflooding.setBounds(250,360,160,20);
 	this.add(m_udpflooding);

        m_icpparentdown = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_ICP_PARENT_DOWN"), false);
 	m_icpparentdown.setBounds(250,380,160,20);
 	this.add(m_icpparentdown);

        m_socksserverdown = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_SOCKS_SERVER_DOWN"), false);
 	m_socksserverdown.setBounds(480,280,150,20);
 	this.add(m_socksserverdown);

        m_systemup = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_SYSTEM_UP"), false);
 	m_systemup.setBounds(480,300,140,20);
 	this.add(m_systemup);

        m_systemdown = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_SYSTEM_DOWN"), false);
 	m_systemdown.setBounds(480,320,140,20);
 	this.add(m_systemdown);

        m_loginfailure = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_LOGIN_FAILURE"), false);
 	m_loginfailure.setBounds(480,340,140,20);
 	this.add(m_loginfailure);

        m_configurechange = new CACheckbox(m_cache.getString("SYSLOGALERT_PANEL_CONFIGURATION_CHANGE"), false);
 	m_configurechange.setBounds(480,360,145,20);
 	this.add(m_configurechange);

    	// The key listener gets the panel explicitly because it is a static nested class.
    	keyListener = new KeyListener(this);
	m_alertNameTextField.addKeyListener(keyListener);

    	buttonListener = new ButtonActionListener();
 	m_syslogInsertButton.addActionListener(buttonListener);
 	m_syslogDeleteButton.addActionListener(buttonListener);
 	m_emailReceiptInsertButton.addActionListener(buttonListener);
 	m_emailReceiptDeleteButton.addActionListener(buttonListener);
 	m_emailServerInsertButton.addActionListener(buttonListener);
 	m_emailServerDeleteButton.addActionListener(buttonListener);

    	// The alert-type checkboxes share this listener only for its empty-name check.
    	checkboxListener = new CheckboxListener();
 	m_syslogCheckbox.addItemListener(checkboxListener);
	m_emailAlertCheckbox.addItemListener(checkboxListener);

	m_diskspaceshortage.addItemListener(checkboxListener);
	m_ecbshortage.addItemListener(checkboxListener);
	m_pingflooding.addItemListener(checkboxListener);
	m_synflooding.addItemListener(checkboxListener);
	m_udpflooding.addItemListener(checkboxListener);
	m_icpparentdown.addItemListener(checkboxListener);
	m_socksserverdown.addItemListener(checkboxListener);
	m_systemup.addItemListener(checkboxListener);
	m_systemdown.addItemListener(checkboxListener);
	m_loginfailure.addItemListener(checkboxListener);
	m_configurechange.addItemListener(checkboxListener);

    }
    
    /**
     * Every show reloads all widgets from the cache and resets the remembered values that the next
     * commit compares against.
     */
    public void show()
    {
    	super.show();
    	readSettings();
    }
    
    /**
     * Every hide writes back changed settings. If the panel was never read, the gate in
     * commitSettings makes this a no-op.
     */
    public void hide()
    {
    	super.hide();
    	commitSettings();
    }
    
    public String getHelpDocument()
    {
    	return m_cache.getString("SERVICESSTATS_HELP_HTML");
    }
    
    public String getTitle()
    {
    	return m_cache.getString("SYSLOGALERT_TITLE");
    }
    
    public int getStatus()
    {
	int rval = 8;
	return rval;
    }

    public String[] getConfiguredServices(boolean bVerbose)
    {
    	String[] rVal = null;
    	return rVal;
    }
    
    public String getStatusText(boolean bVerbose)
    {
	return null;
    }
    
    /**
     * Writes one server or recipient list back: every value read from the cache is cleared before
     * the grid rows are written, so the stored list ends up as exactly the grid contents. Writing
     * the rows first and clearing afterwards would erase any row whose text matches a value that
     * was read. A value whose clear is vetoed stays stored and is not written again.
     */
    void commitList(String sName, Hashtable hashOld, TableGrid list)
    {
	Hashtable hashKept = new Hashtable();
	for (Enumeration enumeration = hashOld.elements();
	     enumeration.hasMoreElements();)
        {
            String sOld = (String)enumeration.nextElement();
            try
            {
    	        m_cache.clearMultiValue(sName, sOld);
            } catch (VetoSettingChangeException ev)
  	    {
                hashKept.put(sOld, sOld);
                System.out.println(ev);
            }
	}
      
	// The non-blank rows are written in grid order, each with its text as it stands.
	int rowCount = list.getRowCount();

	// Example: read {a, b} and grid rows "a", "c", " ". Both a and b are cleared, then a and c are
	// written and the blank row is skipped. If clearing b was vetoed, a row reading "b" is skipped
	// too, since b is still stored.
	for (int i=0; i<rowCount;i++)
	{
	    Component[] rgComponent = list.getRow(i);
            String sValue = ((TableGridTextField)rgComponent[0]).getText();
            if (sValue.trim().length() == 0 || hashKept.containsKey(sValue))
                continue;
            try
            {
        	m_cache.setMultiValue(sName, sValue);
            } catch (VetoSettingChangeException ev)
  	    {
        	System.out.println(ev);
            }
        }
    }

    /**
     * Builds a one-cell row for the syslog server grid, sizes it, adds it and makes it editable.
     */
    protected void addRowToSyslogList(String syslog, int flag)
    {
	Component[] rgComponent = new Component[1];

	rgComponent[0] = (Component)(new TableGridTextField(syslog));
   	rgComponent[0].setSize(160,20);
	m_syslogserverList.addRow(rgComponent);
	((TableGridTextField)rgComponent[0]).setComponentEditable(true);

	// Only button inserts pass ENTRY_ADDED. Rows loaded by readSettings skip the focus and
	// repaint.
	if (flag == ENTRY_ADDED) {
	    rgComponent[0].requestFocus();
	    paintComponents(getGraphics());
	}
    }

    /**
     * Adds to the e-mail server grid, not the recipient grid.
     */
    protected void addRowToEmailList(String email, int flag)
    {
	Component[] rgComponent = new Component[1];

	rgComponent[0] = (Component)(new TableGridTextField(email));
   	rgComponent[0].setSize(160,20);
	m_emailServersList.addRow(rgComponent);
	((TableGridTextField)rgComponent[0]).setComponentEditable(true);

	if (flag == ENTRY_ADDED) {
	    rgComponent[0].requestFocus();
	    paintComponents(getGraphics());
	}
    }

    /**
     * Adds to the e-mail recipient grid. Otherwise it is the same as the other two row builders.
     */
    protected void addRowToReceiptList(String receipt, int flag)
    {
	Component[] rgComponent = new Component[1];

	rgComponent[0] = (Component)(new TableGridTextField(receipt));
   	rgComponent[0].setSize(160,20);
	m_emailReceiptList.addRow(rgComponent);
	((TableGridTextField)rgComponent[0]).setComponentEditable(true);

	if (flag == ENTRY_ADDED) {
	    rgComponent[0].requestFocus();
	    paintComponents(getGraphics());
	}
    }

    /**
     * Empties the three grids and hashtables and sets every remembered yes/no value to false, so a
     * setting missing from the cache counts as "no". Checkbox states are not touched here;
     * getAlertTypes changes only checkboxes whose settings it reads.
     */
    public void initializeSettings()
    {
	m_syslogserverList.deleteAllRows();
	m_emailReceiptList.deleteAllRows();
	m_emailServersList.deleteAllRows();
	
	hashSyslogServerList.clear();
	hashEmailReceiptList.clear();
	hashEmailServerList.clear();

	enableAlertSyslogOrg = new Boolean(false);
	enableAlertEmailsOrg = new Boolean(false);
	enableAlertdiskspaceshortageOrg = new Boolean(false);
	enableAlertecbshortageOrg = new Boolean(false);
	enableAlertpingfloodingOrg = new Boolean(false);
	enableAlertsynfloodingOrg = new Boolean(false);
	enableAlertudpfloodingOrg = new Boolean(false);
	enableAlerticpparentdownOrg = new Boolean(false);
	enableAlertsocksserverdownOrg = new Boolean(false);
	enableAlertsystemupOrg = new Boolean(false);
	enableAlertsystemdownOrg = new Boolean(false);
	enableAlertloginfailureOrg = new Boolean(false);
	enableAlertconfigurechangeOrg = new Boolean(false);

    }

    /**
     * Each of the thirteen yes/no settings is accepted only when the cache returns exactly one
     * value with success status. The value counts as true only if it equals "yes" ignoring case,
     * so "YES" gives true and "true" or "1" give false. Each accepted value becomes both the
     * remembered original and the checkbox state.
     */
    public void getAlertTypes()
    {
        TAPReturnValue[] rgReturn = m_cache.get("alert syslog");
        
        if ((rgReturn != null) && ((rgReturn.length == 1) && 
            (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertSyslogOrg =new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_syslogCheckbox.setState(enableAlertSyslogOrg);
        }
        
        rgReturn = m_cache.get("alert email");
        
        if ((rgReturn != null) && ((rgReturn.length == 1) && 
            (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertEmailsOrg =new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_emailAlertCheckbox.setState(enableAlertEmailsOrg);
        }

	rgReturn = m_cache.get("alert diskspaceshortage");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertdiskspaceshortageOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_diskspaceshortage.setState(enableAlertdiskspaceshortageOrg);
        }

	rgReturn = m_cache.get("alert ecbshortage");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertecbshortageOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_ecbshortage.setState(enableAlertecbshortageOrg);
        }

	rgReturn = m_cache.get("alert pingflooding");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertpingfloodingOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_pingflooding.setState(enableAlertpingfloodingOrg);
        }

	rgReturn = m_cache.get("alert synflooding");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertsynfloodingOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_synflooding.setState(enableAlertsynfloodingOrg);
        }

	rgReturn = m_cache.get("alert udpflooding");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertudpfloodingOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_udpflooding.setState(enableAlertudpfloodingOrg);
        }

	rgReturn = m_cache.get("alert icpparentdown");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlerticpparentdownOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_icpparentdown.setState(enableAlerticpparentdownOrg);
        }

	rgReturn = m_cache.get("alert socksserverdown");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertsocksserverdownOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_socksserverdown.setState(enableAlertsocksserverdownOrg);
        }

	rgReturn = m_cache.get("alert systemup");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertsystemupOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_systemup.setState(enableAlertsystemupOrg);
        }

	rgReturn = m_cache.get("alert systemdown");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertsystemdownOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_systemdown.setState(enableAlertsystemdownOrg);
        }

	rgReturn = m_cache.get("alert loginfailure");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertloginfailureOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_loginfailure.setState(enableAlertloginfailureOrg);
        }

	// The stored key is "alert configchange", although the widget is m_configurechange.
	// commitSettings writes the same key.
	rgReturn = m_cache.get("alert configchange");
        if ((rgReturn != null) && ((rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
            enableAlertconfigurechangeOrg = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
	    m_configurechange.setState(enableAlertconfigurechangeOrg);
        }

    }

    /**
     * The order of steps matters. Reset first, then the yes/no settings, then the name under its
     * own lock. The alert types are enabled from that name before the three lists and the port are
     * loaded, each under a separate lock and unlock. A LockException skips only its own block, so
     * that list stays empty and its hashtable holds nothing to clear on commit.
     */
    public void readSettings()
    {
	int iRow;

        initializeSettings();

        getAlertTypes();

        try
        {
	    TAPReturnValue[] rgValue = m_cache.lock();
            TAPReturnValue[] rgReturn = m_cache.get("alert name");
            
            // The first returned value is used, even if more are returned. A failed or missing
            // name empties the field but leaves m_syslognameorg as before.
            if ((rgReturn != null) && ((rgReturn.length >= 1) && 
                (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
                    m_syslognameorg = (String)rgReturn[0].getValue();
                    m_alertNameTextField.setText(m_syslognameorg);
            }
            else {
		m_alertNameTextField.setText("");
	    }
	    
	    rgValue = m_cache.unlock();	    
	    m_bSettingsHaveBeenRead = true;
        } 
        catch (LockException lev)
        {
        }

	// Must follow the name read, because it decides from the text field's contents.
	initializeSetAlertTypes();

        try
        {
	    TAPReturnValue[] rgValue = m_cache.lock();
            TAPReturnValue[] rgReturn = m_cache.get("alert syslogserver");
            
            // Every returned value is both remembered and shown, in cache order. Two equal values
            // give two rows but one hashtable entry.
            if ((rgReturn != null) && ((rgReturn.length >= 1) && 
                (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
                for (int i=0; i < rgReturn.length; i++){
		     String syslogserver = (String)rgReturn[i].getValue();
		     hashSyslogServerList.put(syslogserver, syslogserver);
		     addRowToSyslogList(syslogserver,ENTRY_READ);
		}
            }

	    rgValue = m_cache.unlock();	    
	    m_bSettingsHaveBeenRead = true;
        } 
        catch (LockException lev)
        {
        }

        try
        {
	    TAPReturnValue[] rgValue = m_cache.lock();
            TAPReturnValue[] rgReturn = m_cache.get("alert emailserver");
            
            if ((rgReturn != null) && ((rgReturn.length >= 1) && 
                (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
                for (int j=0; j < rgReturn.length; j++){
		     String emailserver = (String)rgReturn[j].getValue();
		     hashEmailServerList.put(emailserver,emailserver);
		     addRowToEmailList(emailserver,ENTRY_READ);
		}
            }

	    rgValue = m_cache.unlock();	    
	    m_bSettingsHaveBeenRead = true;
        } 
        catch (LockException lev)
        {
        }

        try
        {
	    TAPReturnValue[] rgValue = m_cache.lock();
            TAPReturnValue[] rgReturn = m_cache.get("alert emailreceipt");
            
            if ((rgReturn != null) && ((rgReturn.length >= 1) && 
                (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
                for (int k=0; k < rgReturn.length; k++){
		     String emailreceipt = (String)rgReturn[k].getValue();
		     hashEmailReceiptList.put(emailreceipt, emailreceipt);
		     addRowToReceiptList(emailreceipt,ENTRY_READ);
		}
            }

	    rgValue = m_cache.unlock();	    
	    m_bSettingsHaveBeenRead = true;
        } 
        catch (LockException lev)
        {
        }

        try
        {
	    TAPReturnValue[] rgValue = m_cache.lock();
            TAPReturnValue[] rgReturn = m_cache.get("alert syslogport");
            
            if ((rgReturn != null) && ((rgReturn.length >= 1) && 
                (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))) {
                m_syslogportorg = (String)rgReturn[0].getValue();
                m_alertPortTextField.setText(m_syslogportorg);
            }

	    rgValue = m_cache.unlock();	    
	    m_bSettingsHaveBeenRead = true;
        } 
        catch (LockException lev)
        {
        }

	// Enable states are set in bulk from the switches first, then each Delete button is disabled
	// below if its list is empty. Example: syslog ticked with 0 servers enables Delete here, and
	// the row-count check then disables it.
	m_syslogserverLabel.setEnabled(m_syslogCheckbox.getState());
	m_syslogserverList.setEnabled(m_syslogCheckbox.getState());
        m_AlertSyslogPortLabel.setEnabled(m_syslogCheckbox.getState());
        m_alertPortTextField.setEnabled(m_syslogCheckbox.getState());
	m_syslogInsertButton.setEnabled(m_syslogCheckbox.getState());
	m_syslogDeleteButton.setEnabled(m_syslogCheckbox.getState());

	m_emailAndReceiptLabel.setEnabled(m_emailAlertCheckbox.getState());
	m_emailServerLabel.setEnabled(m_emailAlertCheckbox.getState());
	m_emailReceiptList.setEnabled(m_emailAlertCheckbox.getState());
	m_emailServersList.setEnabled(m_emailAlertCheckbox.getState());
	m_emailServerInsertButton.setEnabled(m_emailAlertCheckbox.getState());
	m_emailServerDeleteButton.setEnabled(m_emailAlertCheckbox.getState());
	m_emailReceiptInsertButton.setEnabled(m_emailAlertCheckbox.getState());
	m_emailReceiptDeleteButton.setEnabled(m_emailAlertCheckbox.getState());

	iRow = m_syslogserverList.getRowCount();
        if (iRow==0)
		m_syslogDeleteButton.setEnabled(false);
	iRow = m_emailServersList.getRowCount();
        if (iRow==0)
		m_emailServerDeleteButton.setEnabled(false);
	iRow = m_emailReceiptList.getRowCount();
        if (iRow==0)
		m_emailReceiptDeleteButton.setEnabled(false);
    }

    /**
     * Enables all eleven alert-type checkboxes when the name field has any text, and disables them
     * when it is empty. A name of only spaces counts as present. Checkbox states are not changed.
     */
    public void initializeSetAlertTypes () {
       	   if ( m_alertNameTextField.getText().equals("") || 
		m_alertNameTextField.getText() == null )
	    {
		     m_diskspaceshortage.setEnabled(false);
		     m_ecbshortage.setEnabled(false);
		     m_pingflooding.setEnabled(false);
		     m_synflooding.setEnabled(false);
		     m_udpflooding.setEnabled(false);
		     m_icpparentdown.setEnabled(false);
		     m_socksserverdown.setEnabled(false);
		     m_systemup.setEnabled(false);
		     m_systemdown.setEnabled(false);
		     m_loginfailure.setEnabled(false);
		     m_configurechange.setEnabled(false);
	    }
	    else {
		     m_diskspaceshortage.setEnabled(true);
		     m_ecbshortage.setEnabled(true);
		     m_pingflooding.setEnabled(true);
		     m_synflooding.setEnabled(true);
		     m_udpflooding.setEnabled(true);
		     m_icpparentdown.setEnabled(true);
		     m_socksserverdown.setEnabled(true);
		     m_systemup.setEnabled(true);
		     m_systemdown.setEnabled(true);
		     m_loginfailure.setEnabled(true);
		     m_configurechange.setEnabled(true);
	    }
    }
    
    public void commitSettings()
    {
	TAPReturnValue[] rgReturn = null;
	boolean found = false;

	// Without a prior read, the ...Org fields may be null and the hashtables empty. Committing
	// then could write every checkbox or drop stored list values, so it returns.
	if (!m_bSettingsHaveBeenRead)
	    return;

	// Each yes/no setting has its own try, so a veto on one is printed and the others are still
	// written. Each setting is written only when its checkbox
	// differs from the value read, and always as "yes" or "no".
	try
	{
	    // Example: read "yes" gives true; if the user unticks, the two differ and "no" is written.
	    // Ticking it again before hide writes nothing.
	    if(enableAlertSyslogOrg.booleanValue() != m_syslogCheckbox.getState()) {
		if (!m_syslogCheckbox.getState())
		   m_cache.set("alert syslog", "no");
		else
		   m_cache.set("alert syslog", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {
	    if(enableAlertEmailsOrg.booleanValue() != m_emailAlertCheckbox.getState()) {
		if (!m_emailAlertCheckbox.getState())
		   m_cache.set("alert email", "no");
		else
		   m_cache.set("alert email", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertdiskspaceshortageOrg.booleanValue() != m_diskspaceshortage.getState()) {
		if (!m_diskspaceshortage.getState())
		   m_cache.set("alert diskspaceshortage", "no");
		else
		   m_cache.set("alert diskspaceshortage", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertecbshortageOrg.booleanValue() != m_ecbshortage.getState()) {
		if (!m_ecbshortage.getState())
		   m_cache.set("alert ecbshortage", "no");
		else
		   m_cache.set("alert ecbshortage", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertpingfloodingOrg.booleanValue() != m_pingflooding.getState()) {
		if (!m_pingflooding.getState())
		   m_cache.set("alert pingflooding", "no");
		else
		   m_cache.set("alert pingflooding", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertsynfloodingOrg.booleanValue() != m_synflooding.getState()) {
		if (!m_synflooding.getState())
		   m_cache.set("alert synflooding", "no");
		else
		   m_cache.set("alert synflooding", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertudpfloodingOrg.booleanValue() != m_udpflooding.getState()) {
		if (!m_udpflooding.getState())
		   m_cache.set("alert udpflooding", "no");
		else
		   m_cache.set("alert udpflooding", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlerticpparentdownOrg.booleanValue() != m_icpparentdown.getState()) {
		if (!m_icpparentdown.getState())
		   m_cache.set("alert icpparentdown", "no");
		else
		   m_cache.set("alert icpparentdown", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertsocksserverdownOrg.booleanValue() != m_socksserverdown.getState()) {
		if (!m_socksserverdown.getState())
		   m_cache.set("alert socksserverdown", "no");
		else
		   m_cache.set("alert socksserverdown", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertsystemupOrg.booleanValue() != m_systemup.getState()) {
		if (!m_systemup.getState())
		   m_cache.set("alert systemup", "no");
		else
		   m_cache.set("alert systemup", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertsystemdownOrg.booleanValue() != m_systemdown.getState()) {
		if (!m_systemdown.getState())
		   m_cache.set("alert systemdown", "no");
		else
		   m_cache.set("alert systemdown", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertloginfailureOrg.booleanValue() != m_loginfailure.getState()) {
		if (!m_loginfailure.getState())
		   m_cache.set("alert loginfailure", "no");
		else
		   m_cache.set("alert loginfailure", "yes");
	    }
	} catch (VetoSettingChangeException ev) { System.out.println(ev); }
	try {

	    if(enableAlertconfigurechangeOrg.booleanValue() != m_configurechange.getState()) {
		if (!m_configurechange.getState())
		   m_cache.set("alert configchange", "no");
		else
		   m_cache.set("alert configchange", "yes");
	    }

	} catch (VetoSettingChangeException ev)
  	{
            System.out.println(ev);
        }
      
	// Lists are committed after the yes/no settings, and each list is independent of the others.
	commitList("alert syslogserver", hashSyslogServerList, m_syslogserverList);
	commitList("alert emailserver", hashEmailServerList, m_emailServersList);
	commitList("alert emailreceipt", hashEmailReceiptList, m_emailReceiptList);

	String alertNameInfo=m_alertNameTextField.getText();
	// The comparison uses the untrimmed text but the write trims it. Example: read "proxy" and
	// field "proxy " differ, so "proxy" is written again.
	if (m_syslognameorg.compareTo(alertNameInfo)!=0 )
	{
	    try
	    {
		m_cache.set("alert name","" + alertNameInfo.trim());
	    } 
	    catch (VetoSettingChangeException ev)
	    {
		System.out.println(ev);
	    }
        }

	String alertPortInfo=m_alertPortTextField.getText();
	// Same rule for the port: any text that differs from the value read is written trimmed,
	// whatever it contains.
	if (m_syslogportorg.compareTo(alertPortInfo)!=0 )
	{
	    try
	    {
		m_cache.set("alert syslogport","" + alertPortInfo.trim());
	    } 
	    catch (VetoSettingChangeException ev)
	    {
		System.out.println(ev);
	    }
        }    
    }
}

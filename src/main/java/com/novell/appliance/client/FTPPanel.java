/*
 * Builds an AWT settings panel with three tables: FTP server addresses, FTP proxy addresses, and
 * FTP accelerators with Insert, Modify and Delete buttons. It also holds proxy separator and
 * e-mail fields. Every value comes from the SettingCache under keys such as "miniftpserver
 * address", "ftpforward address" and "ftpaccelerator". show() rereads them and hide() commits
 * them. Vectors mirror the stored address lists, and each accelerator row carries its index into
 * acceleratorVector as row data. Commits run in two passes: unchecked addresses are cleared first,
 * then accelerator enable flags are written, then newly checked addresses are added. Nested
 * listeners validate checkbox toggles, handle the buttons, and react to eth0/eth1 address
 * replacements by vetoing them or rewriting accelerator addresses.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * This class FTPPanel presents the FTP Panel
 */

public
class FTPPanel extends CAMainPanel 
implements ApplianceConstants, CommandStrings
{

    /**
     * Host page: its cache is taken in init, it is passed to the accelerator dialog, and it
     * receives updateStatus after every button action.
     */
    PageHost			host;
    /**
     * Source of every setting read or written here and of every label and message string, which is
     * looked up by key.
     */
    SettingCache		m_cache;
    
    Boolean             enableFTPServerCheckboxOrg = new Boolean(false);
    Boolean             enableFTPProxyCheckboxOrg = new Boolean(false);
    Boolean             enableUserAuthenticationCheckboxOrg = new Boolean(false);
    /**
     * Baseline for change detection. init seeds it from the default resource string, and
     * readSettings replaces it only when the stored separator is read successfully. commitSettings
     * writes the field only when its text differs from this value.
     */
    String              separatorTextFieldOrg;
    /**
     * E-mail counterpart of separatorTextFieldOrg, seeded and compared the same way.
     */
    String              emailAddressTextFieldOrg;
    /**
     * Scratch row shared by both Update...IPAddressList methods, each of which overwrites it for
     * every table row it walks.
     */
    Component[]         rgComponent;
    CheckboxListener    checkboxListener;
    /**
     * Stays false until readSettings has run, so a hide() before any show() commits nothing over
     * values that were never loaded.
     */
    boolean	            m_bSettingsHaveBeenRead = false;
    Frame				m_frame;
    /**
     * NEW_ENTRY keeps the int default of 0 and EXISTING_ENTRY is 1. These are the action codes the
     * Insert and Modify buttons hand to the accelerator dialog.
     */
    int                 NEW_ENTRY;
    int                 EXISTING_ENTRY = 1;
    int                 ENTRY_READ;
    int                 ENTRY_MODIFIED = 1;
    int                 ENTRY_DELETED = 2;
    int                 ENTRY_ADDED = 4;
    /**
     * Boxed index of the newest accelerator record, stored as that row's data so later code can go
     * from a table row back to its record.
     */
    Integer             vectorPosition;
    /**
     * Scratch record reused by several methods and by the button listener. Its value is only
     * meaningful right after it is assigned.
     */
    FTPAcceleratorRecord acceleratorEntry;
    /**
     * FTPAcceleratorRecord list, rebuilt from scratch on every readAcceleratorSettings. A row's
     * data holds an index into it, so rows and records stay in step only while nothing reorders
     * this vector.
     */
    Vector              acceleratorVector = new Vector();
    AdapterList         adapterList;
    IPAddressRecord     ipAddressEntry;
    /**
     * Values of "publicip". Entries may carry a "/" suffix, which is stripped before display and
     * matching.
     */
    Vector              publicIPAddressVector = new Vector();
    /**
     * Values of "ftpforward address". They are stored as full public strings, suffix included, and
     * compared by the part before "/".
     */
    Vector              privateIPAddressVector =  new Vector();
    /**
     * Values of "miniftpserver address". They are stored and compared exactly as the row label
     * shows them, with no suffix.
     */
    Vector              ftpServerIPAddressVector = new Vector();
    /**
     * Filled by readAllIPAddresses from "publicip", like publicIPAddressVector.
     */
    Vector              allIPAddressVector = new Vector();
    /**
     * Recomputed from privateIPAddressVector: true when at least one proxy address is stored. It
     * drives whether the separator and e-mail fields are enabled.
     */
    boolean             m_ftpProxyEnable = false;
    /**
     * True when at least one FTP server address is stored. Recomputed by populateIPAddressesList
     * and UpdateFtpServerIPAddressList.
     */
    boolean             m_ftpServerEnable = false;

    /**
     * Five columns per row: enable checkbox, name, server port, accelerator address choice and
     * accelerator port.
     */
    TableGrid		    m_acceleratorsList;
    TableGridTextField	m_separatorTextField;
    TableGridTextField	m_emailAddressTextField;
    TableGrid			m_proxyAddressesList;
    TableGrid		    m_ftpServerAddressesList;
    java.awt.Label		m_ftpServerLabel;
    java.awt.Label		m_ftpServerAddressesLabel;
    CAButton			m_acceleratorsInsertButton;
    CAButton			m_acceleratorsModifyButton;
    CAButton			m_acceleratorsDeleteButton;
	
	/**
	 * Builds every widget once with fixed bounds and wires the listeners. The Org baselines start
	 * as the default strings, so a commit before a successful read compares against the defaults.
	 */
	public void init(PageHost host) 
	{
		this.host = host;
        this.m_cache = host.getCache();
        separatorTextFieldOrg = m_cache.getString("FTP_SEPERATOR_DEFAULT_VALUE");	
        emailAddressTextFieldOrg = m_cache.getString("FTP_EMAIL_ADDRESS_DEFAULT_VALUE");	
        m_frame = m_cache.getFrame();
        adapterList = m_cache.getAdapterList();  
        int    x_off = 0;
        int    y_off = 0;
        // Shared vertical shift for the proxy widgets. For example, the separator lands at y
        // 102+104=206, the e-mail field at 150+104=254, and the proxy list at 60+104+42=206.
        int    y1 = 104;		// vertical offset.
        
		// With no layout manager, every component position comes only from the setBounds calls
		// below.
		setLayout(null);
		setSize(112, 40);
        
        //////////////////
        // FTPServer Panel
        //
        m_ftpServerLabel = new java.awt.Label(m_cache.getString("LABEL_TEXT_FTP_SERVER"));
        m_ftpServerLabel.setBounds(24 , 12, 300, 24);
        add( m_ftpServerLabel );
        
        m_ftpServerAddressesLabel = new java.awt.Label(m_cache.getString("LABEL_TEXT_SERVER_IP_ADDRESSES"));
        m_ftpServerAddressesLabel.setBounds(48 , 36, 216, 24);
        add( m_ftpServerAddressesLabel );
        
        // Two columns, a 20-pixel checkbox and a 100-pixel address. null is passed for the column
        // titles.
        int[] ftpAddressesListWidth = { 20, 100 };
        m_ftpServerAddressesList = new TableGrid(2, ftpAddressesListWidth, null);
        add(m_ftpServerAddressesList);
        m_ftpServerAddressesList.setBounds(48, 60 , 216, 96);

        //////////////////
        // FTPProxy Panel
        //
        x_off = 272;
        // x_off=272 moves the proxy text fields to the right, for example the separator to x
        // 250+272=522.
        y_off = 42;
        
        int[] ipAddressesListWidth = { 20, 100 };
        m_proxyAddressesList = new TableGrid(2, ipAddressesListWidth, null);
        add(m_proxyAddressesList);
        m_proxyAddressesList.setBounds(48, 60+y1+y_off , 216, 96);
        
        m_separatorTextField = new TableGridTextField();
        m_separatorTextField.setBounds(250+x_off , 102+y1, 30, 24);
        // The separator field accepts a single character.
        m_separatorTextField.setTextLimit (1);
        add(m_separatorTextField);
        
        m_emailAddressTextField = new TableGridTextField();
        m_emailAddressTextField.setBounds(72+x_off , 150+y1, 218, 24);
        // The e-mail field accepts up to 255 characters.
        m_emailAddressTextField.setTextLimit (255);
        add(m_emailAddressTextField);
        
        // Shifts the accelerator block down: the table and Insert button at y 262+80=342, Modify
        // at 378 and Delete at 414.
        y_off = 80;

        // The "PORT" title appears twice, for the server port in column 2 and the accelerator port
        // in column 4.
        String[] reverseProxyTitle = new String[5];
        reverseProxyTitle[0] = m_cache.getString("ENABLE");
        reverseProxyTitle[1] = m_cache.getString("FTP_SERVER");
        reverseProxyTitle[2] = m_cache.getString("PORT");
        reverseProxyTitle[3] = m_cache.getString("ACCELERATOR_IP");
        reverseProxyTitle[4] = m_cache.getString("PORT");
        
        int[] reverseProxyWidth = new int[5];
		// These widths must match the cell sizes set in addRowToReverseProxyList: 56, 200, 50, 120
		// and 50, which sum to the 504-pixel table width.
		reverseProxyWidth[0] = 56;
		reverseProxyWidth[1] = 200;
		reverseProxyWidth[2] = 50;
		reverseProxyWidth[3] = 120;
		reverseProxyWidth[4] = 50; 
		
        m_acceleratorsList = new TableGrid(5, reverseProxyWidth, reverseProxyTitle);
        m_acceleratorsList.setBounds(48, 262 + y_off, 504, 96);
        add(m_acceleratorsList);
        
        m_acceleratorsInsertButton = new CAButton();
        m_acceleratorsInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_acceleratorsInsertButton.setBounds(562 , 262 + y_off, 60, 24);
        add(m_acceleratorsInsertButton);
 		
        m_acceleratorsModifyButton = new CAButton();
        m_acceleratorsModifyButton.setLabel(m_cache.getString("BUTTON_TEXT_MODIFY"));
        m_acceleratorsModifyButton.setBounds(562 , 298 + y_off, 60, 24);
        add(m_acceleratorsModifyButton);
 		
        m_acceleratorsDeleteButton = new CAButton();
        m_acceleratorsDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_acceleratorsDeleteButton.setBounds(562 , 334 + y_off , 60, 24);
        add(m_acceleratorsDeleteButton);
 		
        //add listeners
        this.checkboxListener = new CheckboxListener();
        ButtonActionListener buttonListener = new ButtonActionListener();
        // One CheckboxListener serves all three tables and tells them apart by event source. It is
        // kept in a field so the handler can detach and re-attach itself.
        m_proxyAddressesList.addItemListener(this.checkboxListener);
        m_acceleratorsList.addItemListener(this.checkboxListener);
        m_ftpServerAddressesList.addItemListener(this.checkboxListener);
        m_acceleratorsInsertButton.addActionListener(buttonListener);
        m_acceleratorsModifyButton.addActionListener(buttonListener);
        m_acceleratorsDeleteButton.addActionListener(buttonListener);
        
        //
        // Listen for changes of IP address
        //
        MyVetoableSettingChangeListener vl = new MyVetoableSettingChangeListener();
        MySettingChangeListener l = new MySettingChangeListener();
        // The same listener pair is registered for both interface keys. The handlers then act only
        // on events whose command is "replace" and whose name matches the interface they test for.
        m_cache.addVetoableSettingChangeListener("eth0 address", vl);
        m_cache.addSettingChangeListener("eth0 address", l);
        m_cache.addVetoableSettingChangeListener("eth1 address", vl);
        m_cache.addSettingChangeListener("eth1 address", l);
        
    }//init
    
	// Rows of data 
    protected void addRowToFtpServerAddressesList(boolean enable, String ipAddress)
    {
        // Row holding an editable checkbox and a label. No row data is attached, so later code
        // recovers the address by reading the label text back.
        Component[]   rgComponent = new Component[2];
        
        rgComponent[0] = new TableGridCheckbox(enable);
        rgComponent[0].setSize(20, 20);
        
        rgComponent[1] = new java.awt.Label(ipAddress);
        rgComponent[1].setSize(300, 20);
        
       // The checkbox is made editable only after the row is in the grid.
       m_ftpServerAddressesList.addRow(rgComponent);
        
       ((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);

    }//addRowToFtpServerAddressesList
    
    // Rows of data 
    protected void addRowToProxyAddressesList(boolean enable, String ipAddress)
    {
        // Same two-cell layout as the server list. This label text is later matched against stored
        // proxy entries with their "/" suffix removed.
        Component[]   rgComponent = new Component[2];
        
        rgComponent[0] = new TableGridCheckbox(enable);
        rgComponent[0].setSize(20, 20);
        
        rgComponent[1] = new java.awt.Label(ipAddress);
        rgComponent[1].setSize(300, 20);
        
       m_proxyAddressesList.addRow(rgComponent);
        
       ((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);

    }//addRowToProxyAddressesList
    
    // Rows of data
    protected void addRowToReverseProxyList(boolean enable,
                                            String name, String serverPort, TableGridChoice proxyIPChoice, 
                                            String cacheAppPort)
    {
        // Builds the five cells of one accelerator row. The address choice comes ready-filled from
        // the caller, while name and ports are wrapped in new fields here.
        Component[]   rgComponent = new Component[5];
        
        rgComponent[0] = new TableGridCheckbox(enable);
        rgComponent[0].setSize(56, 30);
        
        rgComponent[1] = new TableGridTextField(name);
        rgComponent[1].setSize(200, 20);

        rgComponent[2] = new TableGridIPPortField(serverPort);
        rgComponent[2].setSize(50, 20);
        
        rgComponent[3] = proxyIPChoice;
        rgComponent[3].setSize(120, 20);
        
        rgComponent[4] = new TableGridIPPortField(cacheAppPort);
        rgComponent[4].setSize(50, 20);
        
        // enable is passed for both flag arguments of the record. commitSettings writes an enable
        // flag only when newEnableCheckbox differs from originalEnableCheckbox.
        acceleratorEntry = new FTPAcceleratorRecord (name, enable, enable);
		acceleratorVector.addElement(acceleratorEntry);
        // Index of the record just appended. For example, the third accelerator added after a
        // rebuild gets 2, and addRow stores that as the row data.
        vectorPosition = new Integer(acceleratorVector.size()-1);
        m_acceleratorsList.addRow(rgComponent, vectorPosition);
        
       ((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);
       ((TableGridChoice)rgComponent[3]).setComponentEditable(true);
       rgComponent[0].requestFocus();
       
    }//addRowToReverseProxyList
    
    /**
     * Every time the panel is shown it reloads all settings, discarding any edits that were never
     * committed.
     */
    public void show()
    {
    	super.show();
        readSettings();
    }//show
    
    /**
     * Hiding the panel is the commit point. The panel is hidden first and the settings are written
     * afterwards.
     */
    public void hide()
    {
        super.hide();
        commitSettings();
    }//hide
	
    /**
     * Fixed help page name.
     */
    public String getHelpDocument() 
    {
        return "FTPPanel.html";
    }
	
    public String getTitle() {
        return m_cache.getString("FTP_PANEL_TITLE");
    }
    
    /**
     * Always reports status 0.
     */
    public int getStatus() {
        int status =  0;

        return status;
    }

    /**
     * Always returns one element, the panel title, whatever bVerbose is.
     */
    public String[] getConfiguredServices(boolean bVerbose) {
        String[] rVal = null;
            rVal = new String[1];
            rVal[0] = m_cache.getString("FTP_PANEL_TITLE");
        
        return rVal;
    }
	
    /**
     * Always null, for either value of bVerbose.
     */
    public String getStatusText(boolean bVerbose) {

        return null;
    }

    //
    // Read FTP panel settings
    // 
    public void readSettings()
    {
        TAPReturnValue[] rgReturn = null;
         
        // The flag is set before any read, so a later hide() commits even if some reads below
        // fail.
        m_bSettingsHaveBeenRead = true;
        // Re-enables the server and proxy lists on every read.
        m_ftpServerAddressesLabel.setEnabled(true);
        m_ftpServerAddressesList.setEnabled(true);
        m_proxyAddressesList.setEnabled(true);

        // Public IP addresses
        populateIPAddressesList();	
       
        // Read FTP Proxy Separator
        m_separatorTextField.setText(m_cache.getString("FTP_SEPERATOR_DEFAULT_VALUE"));
        // The field first shows the default. It, and the baseline, take the stored value only when
        // exactly one successful value comes back; otherwise the baseline keeps its earlier value.
        rgReturn = m_cache.get("ftpforward separator");
        if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
            separatorTextFieldOrg = (String)rgReturn[0].getValue();
            m_separatorTextField.setText(separatorTextFieldOrg);
        }
        
        // Read FTP Proxy email address
        m_emailAddressTextField.setText(m_cache.getString("FTP_EMAIL_ADDRESS_DEFAULT_VALUE"));
        // Same pattern as the separator: the default is shown unless exactly one successful
        // "ftpforward emailuser" value is read.
        rgReturn = m_cache.get("ftpforward emailuser");
        if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
            emailAddressTextFieldOrg = (String)rgReturn[0].getValue();
            m_emailAddressTextField.setText(emailAddressTextFieldOrg);
        }
        
        // Accelerators are read last, after both address tables have been rebuilt.
        readAcceleratorSettings();
    }//readSettings

    public void readAcceleratorSettings()
    {
        // Clears and rebuilds the accelerator table and acceleratorVector together, so row data
        // indexes restart at 0 on every call.
        TAPReturnValue[] rgReturn = null;
        TAPReturnValue[] rpReturn = null;
        String[]		 rgsAFillList;
        
        String          name;
        Boolean         enable;
        String          serverPort;
        String          proxyAddress;
        String          proxyPort;
        
        // PROXY  and accelerator lists
        m_acceleratorsList.deleteAllRows();
        acceleratorVector.removeAllElements();
        
        // Each returned value is one accelerator name. The first element's status gates the whole
        // list.
        rpReturn = m_cache.get("ftpaccelerator");
        if ((rpReturn != null) && (rpReturn.length >= 1) && (rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
            name = "";
            enable = new Boolean(false);
            serverPort = "";
            proxyAddress = "";
            proxyPort = "";
            TableGridChoice proxyIPChoice = new TableGridChoice();
            
            // Prefetch the enable and address settings of every accelerator
			rgsAFillList = new String [rpReturn.length*2];
			// Two keys per accelerator. For names a and b the fill list is "ftpaccelerator a
			// enable", "ftpaccelerator a address", "ftpaccelerator b enable" and "ftpaccelerator b
			// address", four keys from a length-2 result.
			for (int i = 0, j = 0; i < rpReturn.length; i++, j += 2) {
				name = (String) rpReturn[i].getValue();
				rgsAFillList[j] = "ftpaccelerator " + name + " " + "enable";
	            rgsAFillList[j+1] = "ftpaccelerator " + name + " " + "address";
	            }
	        m_cache.getCacheFill(rgsAFillList);

            
            for (int i = 0; i < rpReturn.length; i++) {
                name = "";
                enable = new Boolean(false);
                // Both ports are filled from the same default string for every row; no port value
                // is read from the cache.
                serverPort = m_cache.getString("FTP_CONTROL_PORT_DEFAULT_VALUE");
                proxyAddress = "";
                proxyPort = m_cache.getString("FTP_CONTROL_PORT_DEFAULT_VALUE");

                name = (String) rpReturn[i].getValue();

                // Read the <Name> enabled switch
                rgReturn = m_cache.get("ftpaccelerator " + name + " " + "enable");
                if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                    // Only a stored value equal to "yes", ignoring case, turns the checkbox on. A
                    // failed read leaves it false.
                    enable = new Boolean(((String)rgReturn[0].getValue()).equalsIgnoreCase("yes"));
                }
                
                // addr
                rgReturn = m_cache.get("ftpaccelerator " + name + " " + "address");
                if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                    // A fresh choice is built for each accelerator, and every returned value
                    // becomes one entry.
                    proxyIPChoice = new TableGridChoice();
                    for (int k = 0; k < rgReturn.length; k++) {
                        proxyAddress = (String) rgReturn[k].getValue();
                        proxyIPChoice.add(proxyAddress);
                    }
                }
                else {
                    // When the address read fails, the choice gets one entry holding the empty
                    // string that proxyAddress was reset to. This keeps getItem(0) valid for the
                    // conflict check.
                    proxyIPChoice = new TableGridChoice();
                    proxyIPChoice.add(proxyAddress);
                }
                addRowToReverseProxyList(enable, name, serverPort, proxyIPChoice, proxyPort);
            }
        }

        // set enable/disable button
        paintComponents(getGraphics());

        // Modify and Delete are usable only while at least one accelerator row exists.
        int iRow = m_acceleratorsList.getRowCount();
        if (iRow == 0) {
			m_acceleratorsModifyButton.setEnabled(false);
			m_acceleratorsDeleteButton.setEnabled(false);
        }
        else {
			m_acceleratorsModifyButton.setEnabled(true);
			m_acceleratorsDeleteButton.setEnabled(true);
        }
        super.show();		// refresh after insert or modify
    }//readAcceleratorSettings
    
    //
    // Commit all the changed settings
    // 
    public void commitSettings() 
    {
        // Returns with nothing written unless readSettings has run at least once.
        if (!m_bSettingsHaveBeenRead)
            return;
        
        // Order: clear unchecked server addresses, write the proxy text fields, clear unchecked
        // proxy addresses, copy and write accelerator enable flags, then add newly checked server
        // and proxy addresses. A veto thrown by any set in this block ends the commit at that
        // step.
        try {
            //
            // FTP server start before the proxy stuff
            //
            UpdateFtpServerIPAddressList(false);
            
            //
            // FTP Proxy
            //
            if ((separatorTextFieldOrg.compareTo(m_separatorTextField.getText()) != 0) && 
                    (m_separatorTextField.getText().trim().compareTo("")!=0))
                m_cache.set("ftpforward separator", m_separatorTextField.getText());

            // Like the separator above, the e-mail address is written only when it differs from
            // its baseline and is not blank after trimming. For example, "  " trims to "" and is
            // skipped.
            if ((emailAddressTextFieldOrg.compareTo(m_emailAddressTextField.getText()) != 0) && 
                        (m_emailAddressTextField.getText().trim().compareTo("")!=0))
                m_cache.set("ftpforward emailuser", m_emailAddressTextField.getText());
            
            UpdateFtpProxyIPAddressList(false);
            
            //
            // FTP PROXY's table
            //
            
            // Update everything here and call set and clear later 
            int rowCount = m_acceleratorsList.getRowCount();
            // Copies each row's checkbox into its record, found through the row data index, before
            // any flag is written.
            for (int i = 0; i < rowCount; i++) {
                Component[] rgComponent = m_acceleratorsList.getRow(i);
                
                TableGridCheckbox enableInfo = (TableGridCheckbox) rgComponent[0];
                TableGridTextField nameInfo = (TableGridTextField) rgComponent[1];
                
                Integer integer = (Integer) m_acceleratorsList.getRowData(i);
                int vectorPosition = integer.intValue();
                acceleratorEntry = (FTPAcceleratorRecord) acceleratorVector.elementAt(vectorPosition);
                
                acceleratorEntry.newEnableCheckbox = enableInfo.getState();
                acceleratorVector.setElementAt(acceleratorEntry, vectorPosition);        
                
            }
            
            // Set (Accelerator(s) only)
            int cVector = acceleratorVector.size();
            // Writes "yes" or "no" only for records whose checkbox changed since they were read.
            // An unchanged row causes no cache call.
            for (int iVector = 0; iVector < cVector; iVector++) {
                acceleratorEntry = (FTPAcceleratorRecord)acceleratorVector.elementAt(iVector);
                
                // Accelerator for FTP Proxy enable
                if (acceleratorEntry.newEnableCheckbox != acceleratorEntry.originalEnableCheckbox){
                    
                    if (!acceleratorEntry.newEnableCheckbox) 
                        m_cache.set("ftpaccelerator " + acceleratorEntry.name + " " + "enable", "no");
                    else
                        m_cache.set("ftpaccelerator " + acceleratorEntry.name + " " + "enable", "yes");
                
                }
            }
            
            // Second pass: with true, only checked rows missing from the stored lists are added.
            UpdateFtpServerIPAddressList(true);
            UpdateFtpProxyIPAddressList(true);
  
        }// try
        catch(VetoSettingChangeException e){
        }
    }//commitSettings
    
	/**
	 * Shows an informational dialog owned by the panel's frame, with text taken from the caller.
	 */
	public void displayDialog(String title, String message) {
        InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message); 
	    dialog.setVisible(true);
	}  
   
    /**
     * Yes is reported only when the dialog's rc is 1; any other value counts as No.
     */
    public boolean displayYesNoDialog(String title, String message) {
        YesNoDialog dialog = new YesNoDialog(m_frame, m_cache, title, message, m_cache.getString("BUTTON_TEXT_YES"), m_cache.getString("BUTTON_TEXT_NO"), null);
        dialog.setVisible(true);
        
        if (dialog.rc == 1) {
            return true; 
        }
        else {
            return false;
        }
    }
    
    /**
     * Passes this panel to the dialog. Both callers reread the accelerators right after it
     * returns.
     */
    public void showAcceleratorDialog(int action, String acceleratorName) {
        FTPAcceleratorInsert ftpAcceleratorInsertDialog = new FTPAcceleratorInsert (m_frame, host, action, acceleratorName, this); 
	    ftpAcceleratorInsertDialog.setVisible(true);
	}  
  
    /**
     * Same read as readPublicIPAddresses, but into allIPAddressVector. A failed read leaves the
     * vector empty.
     */
    public void readAllIPAddresses()
    {
        TAPReturnValue rgReturn[] = null;
        allIPAddressVector.removeAllElements();
        
        // Read public IP addresses
        rgReturn = m_cache.get("publicip");
        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
            String allIPAddress ="";
            for (int j=0; j < rgReturn.length; j++) {
                    allIPAddress = (String)rgReturn[j].getValue();        
                    allIPAddressVector.addElement(allIPAddress);  
            }                
        }
                
    }//readAllIPAddress
    
	/**
	 * Clears the vector first, so a failed "publicip" read leaves it empty rather than stale. All
	 * values are kept, including any "/" suffix.
	 */
	public void readPublicIPAddresses()
    {
        TAPReturnValue rgReturn[] = null;
        publicIPAddressVector.removeAllElements();
        
        // Read public IP addresses
        rgReturn = m_cache.get("publicip");
        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
            String publicAddress ="";
            for (int j=0; j < rgReturn.length; j++) {
                    publicAddress = (String)rgReturn[j].getValue();        
                    publicIPAddressVector.addElement(publicAddress);  
            }                
        }

    	
    }//readPublicIPAddresses
	
	/**
	 * Loads the stored FTP proxy addresses, cleared first so that a failed read leaves the vector
	 * empty.
	 */
	public void readPrivateIPAddresses()
    {
        TAPReturnValue rgReturn[] = null;
        privateIPAddressVector.removeAllElements();
        
         // Read private IP addresses (FTP_Proxy's)
        rgReturn = m_cache.get("ftpforward address");
        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
            String privateAddress ="";

            for (int j=0; j < rgReturn.length; j++) {
                    privateAddress = (String)rgReturn[j].getValue();              
                    privateIPAddressVector.addElement(privateAddress);
            }                
        }

    	
    }//readPrivateIPAddresses

    /**
     * Loads the stored FTP server addresses, cleared first so that a failed read leaves the vector
     * empty.
     */
    public void readFtpServerIPAddresses()
    {
        TAPReturnValue rgReturn[] = null;
        ftpServerIPAddressVector.removeAllElements();
        
         // Read ftp server IP addresses
        rgReturn = m_cache.get("miniftpserver address");
        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)){
            String ftpServerAddress ="";

            for (int j=0; j < rgReturn.length; j++) {
                    ftpServerAddress = (String)rgReturn[j].getValue();              
                    ftpServerIPAddressVector.addElement(ftpServerAddress);
            }                
        }

    	
    }//readFtpServerIPAddresses    
    
    /**
     * Rereads all three address lists and rebuilds both tables with one row per public address. A
     * row is checked when that address is already stored for the service.
     */
    public void populateIPAddressesList()
    {
        boolean     matchFound = false;
        String      ipAddress = null;
        int         index = -1;
        
        // Public addresses
        readPublicIPAddresses();
        
        // FTP's Proxy's private addresses
        readPrivateIPAddresses();
        
        // FTP Server IP addresses
        readFtpServerIPAddresses();
                
        // Repopulate FTP Proxy address list and FTP Server address list
        m_proxyAddressesList.deleteAllRows();
        m_ftpServerAddressesList.deleteAllRows();
        
        int publicIPCount = publicIPAddressVector.size();
        int privateIPCount = privateIPAddressVector.size();
        // The proxy text fields are enabled further down only when some proxy address is stored.
        if (privateIPCount == 0)
            m_ftpProxyEnable = false;
        else
            m_ftpProxyEnable = true;
        
        int ftpServerIPCount = ftpServerIPAddressVector.size();
        if (ftpServerIPCount == 0) 
            m_ftpServerEnable = false;
        else
            m_ftpServerEnable = true;
        
        //
        // FTP Server IP list
        //
        for (int i=0; i < publicIPCount; i++) {
            ipAddress = (String) publicIPAddressVector.elementAt(i);	
            index = ipAddress.indexOf("/");    		
            if (index != -1) 
                ipAddress = ipAddress.substring(0, index);
            
            matchFound = false;
            String str = null;
            
            for (int j=0; j < ftpServerIPCount; j++) {
                str = (String)ftpServerIPAddressVector.elementAt(j);
                if (ipAddress.compareTo(str) == 0){
                    matchFound = true;
                    break;
                }
            }
            addRowToFtpServerAddressesList(matchFound, ipAddress);
        }
        
        //
        // FTP Proxy list
        //
        for (int i=0; i < publicIPCount; i++) {
            // Proxy matching uses the full public string, suffix included, because stored proxy
            // entries keep it. The suffix is removed only for the label.
            ipAddress = (String) publicIPAddressVector.elementAt(i);	
            matchFound = false;
            String str = null;
            
            for (int j=0; j < privateIPCount; j++) {
                str = (String)privateIPAddressVector.elementAt(j);
                if (ipAddress.compareTo(str) == 0){
                    matchFound = true;
                    break;
                }
            }
            index = ipAddress.indexOf("/");    		
            if (index != -1) 
                ipAddress = ipAddress.substring(0, index);
            
            addRowToProxyAddressesList(matchFound, ipAddress);
        }
        
        paintComponents(getGraphics());
        // Both proxy text fields follow the flag computed from the stored proxy list above.
        m_separatorTextField.setEnabled(m_ftpProxyEnable);
        m_emailAddressTextField.setEnabled(m_ftpProxyEnable);
    }//populateIPAddressesList
    
    //
    //  ClearFTPProxyAddress
    //  
    public void ClearFTPProxyAddress(String noMaskAddress)
    {
    
        // Finds the public entry whose address without its suffix equals noMaskAddress. It clears
        // that full string from "ftpforward address" and the local vector, then stops at the first
        // match. If the cache vetoes, the vector keeps the entry.
        int publicIPCount = publicIPAddressVector.size();
        
        for (int i=0; i < publicIPCount; i++) {
            String ipAddress = (String) publicIPAddressVector.elementAt(i);	
            int index = ipAddress.indexOf("/");    		
            if (index != -1) 
                ipAddress = ipAddress.substring(0, index);
            
            if (ipAddress.compareTo(noMaskAddress) == 0){
                // Reloads the unstripped entry, because the stored value carries the suffix.
                ipAddress = (String) publicIPAddressVector.elementAt(i);		
            
                try { 
                    m_cache.clearMultiValue("ftpforward address", ipAddress);
                    privateIPAddressVector.removeElement(ipAddress);
                }
                catch(VetoSettingChangeException e){
                }
                break;
            }
         }//for
    }//ClearFTPProxyAddress
    
    //
    //  DisableFTPAccelerator
    //  
    public void DisableFTPAccelerator(int vectorPosition)
    {
        // Writes "no" for the accelerator at this vector position. The record leaves the vector
        // only if the set is not vetoed.
        String name = "";
        
        acceleratorEntry = (FTPAcceleratorRecord)acceleratorVector.elementAt(vectorPosition);
        name = acceleratorEntry.name;
        
         try {
            m_cache.set("ftpaccelerator " + name + " " + "enable", "no");
            acceleratorVector.removeElement(acceleratorEntry);
        } 
        catch(VetoSettingChangeException e){
        }
       
    }//DisableFTPAccelerator
    
    //
    //  EnableFTPAccelerator
    //  
    public void EnableFTPAccelerator(int vectorPosition)
    {
        // Same as DisableFTPAccelerator but writes "yes".
        String name = "";
        
        acceleratorEntry = (FTPAcceleratorRecord)acceleratorVector.elementAt(vectorPosition);
        name = acceleratorEntry.name;
        
         try {
            m_cache.set("ftpaccelerator " + name + " " + "enable", "yes");
            acceleratorVector.removeElement(acceleratorEntry);
        } 
        catch(VetoSettingChangeException e){
        }
       
    }//EnableFTPAccelerator
    
    //
    //  UpdateFtpProxyIPAddressList
    // 
    public void UpdateFtpProxyIPAddressList(boolean setAddress)
    {
        // Called with false, it clears stored entries for unchecked rows. Called with true, it
        // adds entries for checked rows not yet stored, so each call touches only one direction.
        // The stored list is reread first.
        boolean privateIPExist = false;
        int     index = -1;
        String  ipAddress = null;
        
        // FTP's Proxy's private addresses
        readPrivateIPAddresses();
        
        // Walk the FTP Proxy address list
        int rowCount = m_proxyAddressesList.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            rgComponent = m_proxyAddressesList.getRow(i);
            TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
            java.awt.Label ipAddressInfo = (java.awt.Label) rgComponent[1];
            
            if (!enableInfo.getState()) {
                if (!setAddress) {
                    ipAddress = ipAddressInfo.getText();
                    int ipCount = privateIPAddressVector.size();
                    
                    for (int j = 0; j < ipCount; j++) {
                        String str = null;
                        String privateIPAddress = (String) privateIPAddressVector.elementAt(j);
                        
                        // Stored proxy entries are compared by the part before "/" against the
                        // unmasked row label.
                        index = privateIPAddress.indexOf("/");    		
                        if (index != -1) 
                            str = privateIPAddress.substring(0, index);
                        
                        if (str.compareTo(ipAddress) == 0){
                            try { 
                                m_cache.clearMultiValue("ftpforward address", privateIPAddress);
                                privateIPAddressVector.removeElement(privateIPAddress);
                                break;
                            }
                            catch(VetoSettingChangeException e){
                            }    
                        }
                    }
                }
            }  
            else {
                if (setAddress) {
                    ipAddress = ipAddressInfo.getText();
                    int ipCount = privateIPAddressVector.size();
                    privateIPExist = false;
                    
                    for (int k = 0; k < ipCount; k++) {
                        String str = null;
                        String privateIPAddress = (String) privateIPAddressVector.elementAt(k);
                        
                        index = privateIPAddress.indexOf("/");    		
                        if (index != -1) 
                            str = privateIPAddress.substring(0, index);
                        
                        if (str.compareTo(ipAddress) == 0){
                            privateIPExist = true;
                            break;
                        }  
                    }
                 
                    if (!privateIPExist) {
                        readPublicIPAddresses();
                        ipCount = publicIPAddressVector.size();
                        
                        for (int m = 0; m < ipCount; m++) {
                            String str = null;
                            String publicIPAddress = (String) publicIPAddressVector.elementAt(m);
                            index = publicIPAddress.indexOf("/");    		
                            if (index != -1) 
                                str = publicIPAddress.substring(0, index);
                            if (str.compareTo(ipAddress) == 0) {
                                try { 
                                    privateIPAddressVector.addElement(publicIPAddress);
                                    m_cache.setMultiValue("ftpforward address", publicIPAddress);
                                    
                                }
                                catch(VetoSettingChangeException e){
                                }
                            }
                        }
                    }
                }
            }
        }
        // The flag follows whether any proxy address remains after this pass, and only the
        // separator field is updated from it here.
        int ipCount = privateIPAddressVector.size();
        if (ipCount == 0)
            m_ftpProxyEnable = false;
        else
            m_ftpProxyEnable = true;
            
        m_separatorTextField.setEnabled(m_ftpProxyEnable);
    } //UpdateFtpProxyIPAddressList
    
    //
    //  UpdateFtpServerIPAddressList
    // 
    public void UpdateFtpServerIPAddressList(boolean setAddress)
    {
        // Same two-direction pass as the proxy version, but the label text is compared and stored
        // as is, with no suffix handling.
        boolean ftpServerIPExist = false;
        int     index = -1;
        String  ipAddress = null;
        
        // FTP server addresses
        readFtpServerIPAddresses();
        
        // Walk the FTP Server address list
        int rowCount = m_ftpServerAddressesList.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            rgComponent = m_ftpServerAddressesList.getRow(i);
            TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
            java.awt.Label ipAddressInfo = (java.awt.Label) rgComponent[1];
            
            if (!enableInfo.getState()) {
                if (!setAddress) {
                    ipAddress = ipAddressInfo.getText();
                    int ipCount = ftpServerIPAddressVector.size();
                    
                    for (int j = 0; j < ipCount; j++) {
                        String str = null;
                        String ftpServerIPAddress = (String) ftpServerIPAddressVector.elementAt(j);
                        
                        if (ftpServerIPAddress.compareTo(ipAddress) == 0){
                            try { 
                                m_cache.clearMultiValue("miniftpserver address", ftpServerIPAddress);
                                ftpServerIPAddressVector.removeElement(ftpServerIPAddress);
                                break;
                            }
                            catch(VetoSettingChangeException e){
                            }    
                        }
                    }
                }
            }  
            else {
                if (setAddress) {
                    ipAddress = ipAddressInfo.getText();
                    int ipCount = ftpServerIPAddressVector.size();
                    ftpServerIPExist = false;
                    
                    for (int k = 0; k < ipCount; k++) {
                        String str = null;
                        String ftpServerIPAddress = (String) ftpServerIPAddressVector.elementAt(k);
                        
                        if (ftpServerIPAddress.compareTo(ipAddress) == 0){
                            ftpServerIPExist = true;
                            break;
                        }  
                    }
                 
                    if (!ftpServerIPExist) {
                        try { 
                            // The plain label text becomes the stored server address.
                            ftpServerIPAddressVector.addElement(ipAddress);
                            m_cache.setMultiValue("miniftpserver address", ipAddress);
                        }
                        catch(VetoSettingChangeException e){
                        }
                    }
                }
            }
        }
        // m_ftpServerEnable follows whether any server address remains.
        int ipCount = ftpServerIPAddressVector.size();
        if (ipCount == 0)
            m_ftpServerEnable = false;
        else
            m_ftpServerEnable = true;
            
    } //UpdateFtpServerIPAddressList
    
    /**
     * Counts enabled uses of curAddress across the server, proxy and accelerator tables. It shows
     * the duplicate message and returns false once the count exceeds 1. Callers run it after the
     * row is checked, so that row counts itself. For example, an address checked in both the
     * server and proxy lists reaches 2 after the proxy loop.
     */
    public boolean CheckForNoAddressConflict(String curAddress) 
    {
        
        int index = -1;
        int serverAddrCount = 0;
        int proxyAddrCount = 0;
        int accelAddrCount = 0;
        int publicIPCount = 0;
        int matchCount = 0;
        
        TAPReturnValue rgReturn[] = null;
        String publicAddress = "";
        String address = "";

        String dupMessage = m_cache.getString("DUPLICATE_FTP_ADDRESS_ERROR_MESSAGE");
        
        //
        // FTP Server IP list
        //
        publicIPCount = publicIPAddressVector.size();
        matchCount = 0;
        publicAddress = curAddress;
        serverAddrCount = m_ftpServerAddressesList.getRowCount();
        
        // Each address-list loop stops at its first enabled match, so each list adds at most 1 to
        // the count.
        for (int j = 0; j < serverAddrCount; j++) { 
            Component[] rgComponent = m_ftpServerAddressesList.getRow(j);
            java.awt.Label ipAddressInfo = (java.awt.Label) rgComponent[1];
            address = ipAddressInfo.getText();
            if (publicAddress.compareTo(address) == 0) {
                TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
                if (enableInfo.getState()) 
                    {
                        matchCount++;
                        break;
                    }
            }
        }
        if (matchCount > 1) {
            displayDialog(getTitle(), dupMessage);	
            return false;
        }
        //
        // FTP ProxyIP list
        //
        proxyAddrCount = m_proxyAddressesList.getRowCount();
        for (int k = 0; k < proxyAddrCount; k++) {
            Component[] rgComponent = m_proxyAddressesList.getRow(k);
            java.awt.Label ipAddressInfo = (java.awt.Label) rgComponent[1];
            address = ipAddressInfo.getText();
            if (publicAddress.compareTo(address) == 0)
                {
                TableGridCheckbox enableInfo = (TableGridCheckbox)rgComponent[0];
                if (enableInfo.getState()) 
                    {
                        matchCount++;
                        break;
                    }
            }
        }
        if (matchCount > 1) {
            displayDialog(getTitle(), dupMessage);
            return false;
        }
    
        //
        // Accelerator list
        //
        accelAddrCount = m_acceleratorsList.getRowCount();
        // Accelerators are matched on the first entry of their address choice, and every enabled
        // match is counted.
        for (int l = 0; l < accelAddrCount; l++) {
            Component[] rjComponent = m_acceleratorsList.getRow(l);
            TableGridChoice ipAddressGrid = (TableGridChoice)rjComponent[3];
            address = ipAddressGrid.getItem(0);
            if (publicAddress.compareTo(address) == 0) {
                TableGridCheckbox enableCheck = (TableGridCheckbox)rjComponent[0];
                if (enableCheck.getState()) 
                    matchCount++;
            }
        }
        if (matchCount > 1) {
            displayDialog(getTitle(), dupMessage);
            return false;
        }

        return true;
    }//CheckForNoAddressConflict
        
    /**
     * Vetoes a "replace" that empties an interface address while some accelerator's first stored
     * address equals the old host address. Throwing the exception blocks the change and carries
     * the message for that interface.
     */
    public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener {
        
        /**
         * Reused across events; each check overwrites it.
         */
        TAPReturnValue rgReturn[] = null;
        
        public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException {
            
            // If we change the IP address of interface eth0
            if ((e.getName().equalsIgnoreCase("eth0.address") || e.getName().equalsIgnoreCase("eth0.address")) && 
                    e.getCommand().equalsIgnoreCase("replace")) {
                
                // Without an old address there is nothing to check
                Setting oldEth0Setting = e.getOldSetting();
                Setting newEth0Setting = e.getNewSetting();
                
                // A missing old address ends the whole handler.
                IPAddress oldEth0IPAddress = (IPAddress) oldEth0Setting.get();
                if (oldEth0IPAddress == null) {
                    return;
                }
                
                //If there is IP address allow the change
                IPAddress newEth0IPAddress = (IPAddress) newEth0Setting.get();
                // Only a removal, where the new address is null, is checked. A change to another
                // address is allowed here and is handled by MySettingChangeListener.
                if (newEth0IPAddress == null) {
                    
                    // There is no address, and thus a chance that we have conflicting settings
                    String oldEth0HostAddress = oldEth0IPAddress.getHostAddress();
                    
                    // Retrieve the accelerator entries
                    rgReturn = m_cache.get("ftpaccelerator");
                    if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)) {
                        return;
                    }
                    
                    //When accelerator has been found check if it has same Address
                    String name = "";
                    String proxyAddress = "";
                    
                    for (int i = 0; i < rgReturn.length; i++) {
                        name = (String)rgReturn[i].getValue();
                        TAPReturnValue[] rgAddress = m_cache.get("ftpaccelerator " + name + " " + "address");
                        
                        if ((rgAddress != null) && (rgAddress.length >= 1) && (rgAddress[0].getStatus() == TAP_RESULT_SUCCESS)) {
                            proxyAddress = (String) rgAddress[0].getValue();
     
                            // Compares the old host address with the first stored address of each
                            // accelerator only.
                            if (proxyAddress.compareTo(oldEth0HostAddress) == 0) {
                                String message = m_cache.getString("ETH0_REMOVE_IP_ERROR_MESSAGE");
                
                                throw new VetoSettingChangeException(message, e);
                            }
                       }
                    }
                }
             }
            
            // If we change the IP address of interface eth1
            if ((e.getName().equalsIgnoreCase("eth1.address") || e.getName().equalsIgnoreCase("eth1.address")) && 
                    e.getCommand().equalsIgnoreCase("replace")) {
                
                // Without an old address there is nothing to check
                Setting oldEth1Setting = e.getOldSetting();
                Setting newEth1Setting = e.getNewSetting();
                
                // eth1 counterpart of the eth0 check, with its own message key.
                IPAddress oldEth1IPAddress = (IPAddress) oldEth1Setting.get();
                if (oldEth1IPAddress == null) {
                    return;
                }
                
                //If there is IP address allow the change
                IPAddress newEth1IPAddress = (IPAddress) newEth1Setting.get();
                if (newEth1IPAddress == null) {
                    
                    // There is no address, and thus a chance that we have conflicting settings
                    String oldEth1HostAddress = oldEth1IPAddress.getHostAddress();
                    
                    // Retrieve the accelerator entries
                    rgReturn = m_cache.get("ftpaccelerator");
                    if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)) {
                        return;
                    }
                    
                    //When accelerator has been found check if it has same Address
                    String name = "";
                    String proxyAddress = "";
                    
                    for (int i = 0; i < rgReturn.length; i++) {
                        name = (String)rgReturn[i].getValue();
                        rgReturn = m_cache.get("ftpaccelerator " + name + " " + "address");
                        
                        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                            proxyAddress = (String) rgReturn[0].getValue();
     
                            if (proxyAddress.compareTo(oldEth1HostAddress) == 0) {
                                String message = m_cache.getString("ETH1_REMOVE_IP_ERROR_MESSAGE");
                
                                throw new VetoSettingChangeException(message, e);
                            }
                       }
                    }
                }
             }
        }//VetoableSettingChanged     
    }//class MyVetoableSettingChangeListener
        
    /**
     * Acts after an interface address "replace". On removal it asks whether to drop the
     * accelerators using the old address. On change it moves those accelerators to the new
     * address.
     */
    class MySettingChangeListener implements SettingChangeListener {
        
        TAPReturnValue rgReturn[] = null;
        
        public void SettingChanged(SettingChangeEvent e) {
            
            // If we change the IP address of interface eth0
            if ((e.getName().equalsIgnoreCase("eth0.address") || e.getName().equalsIgnoreCase("eth0.address")) && 
                    e.getCommand().equalsIgnoreCase("replace")) {
                
                // Without an old address there is nothing to update
                Setting oldEth0Setting = e.getOldSetting();
                Setting newEth0Setting = e.getNewSetting();
                
                IPAddress oldEth0IPAddress = (IPAddress) oldEth0Setting.get();
                if (oldEth0IPAddress == null) {
                    return;
                }
                
                IPAddress newEth0IPAddress = (IPAddress) newEth0Setting.get();
                if (newEth0IPAddress == null) {
                    
                    // The address was removed: offer to remove the accelerators that used it
                    String oldEth0HostAddress = oldEth0IPAddress.getHostAddress();
                    
                    // Retrieve the accelerator entries
                    rgReturn = m_cache.get("ftpaccelerator");
                    if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)) {
                        return;
                    }
                    
                    //When accelerator has been found check if it has same Address
                    String name = "";
                    String proxyAddress = "";
                    
                    // The question is asked at most once per event, at the first matching
                    // accelerator. A No ends the handler, and a Yes removes that accelerator and
                    // every later match without asking again.
                    boolean rc = false;
                    boolean firstTime = true;
                    
                    for (int i = 0; i < rgReturn.length; i++) {
                        name = (String)rgReturn[i].getValue();
                        TAPReturnValue[] rgAddress = m_cache.get("ftpaccelerator " + name + " " + "address");
                        
                        if ((rgAddress != null) && (rgAddress.length >= 1) && (rgAddress[0].getStatus() == TAP_RESULT_SUCCESS)) {
                            proxyAddress = (String) rgAddress[0].getValue();
     
                            if (proxyAddress.compareTo(oldEth0HostAddress) == 0) {
                                if (firstTime) {
                                    String title = m_cache.getString("FTP_ACCELERATOR_PANEL_TITLE");
                                    String message = m_cache.getString("ETH0_AUTO_REMOVE_IP_MESSAGE");
                                    rc = displayYesNoDialog(title, message);
                                    firstTime = false;
                                }
                                if (!rc) 
                                    return ;
                                else {
                                    // Removes the accelerator's name from the "ftpaccelerator"
                                    // list; a veto is ignored and the loop continues.
                                    try { 
                                        // remove the accelerator
                                        m_cache.clearMultiValue("ftpaccelerator", name);
    	                            }
    	                            catch(VetoSettingChangeException ve){
                                    }
                                }
                            }
                       }
                    }
                }
                
                else { // address changed: move matching accelerators to the new address
                    String oldEth0HostAddress = oldEth0IPAddress.getHostAddress();
                    String newEth0HostAddress = newEth0IPAddress.getHostAddress();
                    
                    // Retrieve the accelerator entries
                    rgReturn = m_cache.get("ftpaccelerator");
                    if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)) {
                        return;
                    }
                    
                    // If there is a match update the IP address
                    String name = "";
                    String proxyAddress = "";
                    
                    for (int i = 0; i < rgReturn.length; i++) {
                        name = (String)rgReturn[i].getValue();
                        TAPReturnValue[] rgAddress = m_cache.get("ftpaccelerator " + name + " " + "address");
                        
                        if ((rgAddress != null) && (rgAddress.length >= 1) && (rgAddress[0].getStatus() == TAP_RESULT_SUCCESS)) {
                            proxyAddress = (String) rgAddress[0].getValue();
     
                            if (proxyAddress.compareTo(oldEth0HostAddress) == 0) {
                                // The old address is cleared before the new one is set; if the
                                // clear is vetoed, the new address is not written.
                                try { 
                                    // remove old address and then set the new one
                                    m_cache.clearMultiValue("ftpaccelerator " + name + " " + "address", oldEth0HostAddress);
                                    m_cache.setMultiValue("ftpaccelerator " + name + " " + "address", newEth0HostAddress);
                                }
                                catch(VetoSettingChangeException ve){
                                }
                            }
                       }
                    }
                }
            }

            
            // If we change the IP address of interface eth1
            if (e.getName().equalsIgnoreCase("eth1.address") && 
                    e.getCommand().equalsIgnoreCase("replace")) {
                
                // Without an old address there is nothing to update
                Setting oldEth1Setting = e.getOldSetting();
                Setting newEth1Setting = e.getNewSetting();
                
                // eth1 counterpart of the eth0 handling, using the eth1 message key for the
                // removal question.
                IPAddress oldEth1IPAddress = (IPAddress) oldEth1Setting.get();
                if (oldEth1IPAddress == null) {
                    return;
                }
                
                IPAddress newEth1IPAddress = (IPAddress) newEth1Setting.get();
                if (newEth1IPAddress == null) {
                    
                    // The address was removed: offer to remove the accelerators that used it
                    String oldEth1HostAddress = oldEth1IPAddress.getHostAddress();
                    
                    // Retrieve the accelerator entries
                    rgReturn = m_cache.get("ftpaccelerator");
                    if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)) {
                        return;
                    }
                    
                    //When accelerator has been found check if it has same Address
                    String name = "";
                    String proxyAddress = "";
                    
                    boolean rc = false;
                    boolean firstTime = true;
                    
                    for (int i = 0; i < rgReturn.length; i++) {
                        name = (String)rgReturn[i].getValue();
                        rgReturn = m_cache.get("ftpaccelerator " + name + " " + "address");
                        
                        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                            proxyAddress = (String) rgReturn[0].getValue();
     
                            if (proxyAddress.compareTo(oldEth1HostAddress) == 0) {
                                if (firstTime) {
                                    String title = m_cache.getString("FTP_ACCELERATOR_PANEL_TITLE");
                                    String message = m_cache.getString("ETH1_AUTO_REMOVE_IP_MESSAGE");
                                    rc = displayYesNoDialog(title, message);
                                    firstTime = false;
                                }
                                if (!rc) 
                                    return ;
                                else {
                                    try { 
                                        // remove the accelerator
                                        m_cache.clearMultiValue("ftpaccelerator", name);
    	                            }
    	                            catch(VetoSettingChangeException ve){
                                    }
                                }
                            }
                       }
                    }
                }
                
                else { // address changed: move matching accelerators to the new address
                    String oldEth1HostAddress = oldEth1IPAddress.getHostAddress();
                    String newEth1HostAddress = newEth1IPAddress.getHostAddress();
                    
                    // Retrieve the accelerator entries
                    rgReturn = m_cache.get("ftpaccelerator");
                    if ((rgReturn == null) || (rgReturn.length < 1) || (rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)) {
                        return;
                    }
                    
                    // If there is a match update the IP address
                    String name = "";
                    String proxyAddress = "";
                    
                    for (int i = 0; i < rgReturn.length; i++) {
                        name = (String)rgReturn[i].getValue();
                        rgReturn = m_cache.get("ftpaccelerator " + name + " " + "address");
                        
                        if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                            proxyAddress = (String) rgReturn[0].getValue();
     
                            if (proxyAddress.compareTo(oldEth1HostAddress) == 0) {
                                try { 
                                    // remove old address and then set the new one
                                    m_cache.clearMultiValue("ftpaccelerator " + name + " " + "address", oldEth1HostAddress);
                                    m_cache.setMultiValue("ftpaccelerator " + name + " " + "address", newEth1HostAddress);
                                }
                                catch(VetoSettingChangeException ve){
                                }
                            }
                       }
                    }
                }
            }
        }
    }//MySettingChangeListener     
        
    /**
     * Returns the live table itself, so changes made through it show on this panel.
     */
    public TableGrid getProxyAddressesList()
    {
        return m_proxyAddressesList;
    } // getProxyAddressesList
    
    /**
     * Returns the live server address table.
     */
    public TableGrid getFtpServerAddressesList()
    {
        return m_ftpServerAddressesList;
    } // getFtpServerAddressesList

    /**
     * Fields hold the state of the event being handled and are overwritten on each call.
     */
    class CheckboxListener implements ItemListener
    {
        Component[]             rgComponent;
        int                     iRow;
        Integer                 index;
        int                     vectorPosition;
        java.awt.Label          ipAddressInfo;
        String                  address;
        
        /**
         * Dispatches on which table fired. Each branch ignores events with no selected row and
         * detaches this listener while it edits the row, so its own changes are not delivered back
         * here.
         */
        public void itemStateChanged(ItemEvent e){
        
            Object  object = e.getSource();
            
            // Public IP addresses
            if (object == m_proxyAddressesList){
                if ((iRow = m_proxyAddressesList.getSelectedRow()) < 0) {
                    return;
                }
                
                // Otherwise update our list with the selected FTP Server/Proxy
                m_proxyAddressesList.removeItemListener(checkboxListener);
                // Have parent validate the cell
                m_proxyAddressesList.editRow( iRow );
                
                rgComponent = m_proxyAddressesList.getRow(iRow);
                
                // Checking a proxy row only validates it and unchecks it on conflict; the address
                // is stored at commit. Unchecking clears the stored address at once.
                if (((TableGridCheckbox)rgComponent[0]).getState()) {
                    ipAddressInfo = (java.awt.Label) rgComponent[1];
                    address = ipAddressInfo.getText();
                    if (!CheckForNoAddressConflict(address)) {
                        ((TableGridCheckbox)rgComponent[0]).setState(false);
                    }
                }
                
                else
                    ClearFTPProxyAddress(((java.awt.Label) rgComponent[1]).getText());
                
                // The separator and e-mail fields stay enabled while the row just toggled is
                // checked or some proxy address remains stored.
                m_separatorTextField.setEnabled(((TableGridCheckbox)rgComponent[0]).getState() || privateIPAddressVector.size() > 0);
                // Same rule as the separator line above, applied to the e-mail field.
                m_emailAddressTextField.setEnabled(((TableGridCheckbox)rgComponent[0]).getState() || privateIPAddressVector.size() > 0);
               
                // done, add the listener back
                m_proxyAddressesList.addItemListener(checkboxListener);
            }
            
            //Accelerator list
            else if (object == m_acceleratorsList){
                if ((iRow = m_acceleratorsList.getSelectedRow()) < 0) {
                    return;
                }
                
                // Otherwise update our list with the selected FTP Server/Proxy
                m_acceleratorsList.removeItemListener(checkboxListener);
                // Have parent validate the cell
                m_acceleratorsList.editRow( iRow );
                
                rgComponent = m_acceleratorsList.getRow(iRow);
                
                // Only a change to checked is validated. Unchecking an accelerator does nothing
                // here, and commitSettings writes the flag later.
                if ((((TableGridCheckbox)rgComponent[0]).getState()) && (e.getStateChange() == ItemEvent.SELECTED)) {
                    // The address checked is the choice's first entry, the same one
                    // CheckForNoAddressConflict compares.
                    address = ((TableGridChoice)rgComponent[3]).getItem(0);
                    if (!CheckForNoAddressConflict(address)) {
                        ((TableGridCheckbox)rgComponent[0]).setState(false);
                    }
                }
                
                // done, add the listener back
                m_acceleratorsList.addItemListener(checkboxListener);
            }
            
            //FTP Server IP list
            else if (object == m_ftpServerAddressesList) {
                if ((iRow = m_ftpServerAddressesList.getSelectedRow()) < 0) {
                    return;
                }
                
                // Otherwise update our list with the selected FTP Server/Proxy
                m_ftpServerAddressesList.removeItemListener(checkboxListener);
                // Have parent validate the cell
                m_ftpServerAddressesList.editRow( iRow );
                
                rgComponent = m_ftpServerAddressesList.getRow(iRow);
                
                // As with proxies, checking only validates and unchecks on conflict.
                if (((TableGridCheckbox)rgComponent[0]).getState()) {
                    ipAddressInfo = (java.awt.Label) rgComponent[1];
                    address = ipAddressInfo.getText();
                    if (!CheckForNoAddressConflict(address)) {
                        ((TableGridCheckbox)rgComponent[0]).setState(false);
                    }
                }
                else {
                    // Unchecking a server row removes its address from the cache and vector
                    // immediately. A veto leaves both unchanged.
                    try { 
                        m_cache.clearMultiValue("miniftpserver address", ((java.awt.Label) rgComponent[1]).getText());
                        ftpServerIPAddressVector.removeElement(((java.awt.Label) rgComponent[1]).getText());
                        
                    }
                    catch(VetoSettingChangeException ve){
                    }
                }
               
                // done, add the listener back
                m_ftpServerAddressesList.addItemListener(checkboxListener);
            }
        }//itemStateChanged
    }//CheckboxListener

    //
    // Inner class for handling button actions
    //
    class ButtonActionListener
    implements ActionListener
    {
        int						iRow;
        String					name;
        Component[]	            rgComponent;
        TAPReturnValue[]		rgReturn;
        /**
         * bProcessingButton, guarded by buttonMutex, drops any click that arrives while another is
         * still being handled.
         */
        private Object		    buttonMutex = new Object();
        private boolean		    bProcessingButton = false;
        
        public void actionPerformed(ActionEvent e)
        {
            // Only the test-and-set is inside the lock; the work below runs outside it.
            synchronized (buttonMutex) {
                if (bProcessingButton) {
                    return;
                }
                bProcessingButton = true;
            }
            
            Object object = e.getSource();
    
            //
            // Create new accelerator
            //
            if (object == m_acceleratorsInsertButton) {
                        // Opens the dialog for a new accelerator, then rebuilds the table so the
                        // new entry appears.
                        showAcceleratorDialog(NEW_ENTRY, null);
                        readAcceleratorSettings();
            }

            //
            // Edit accelerator
            //
            else
            if (object == m_acceleratorsModifyButton) {
                // Needs a selected row. The row data index picks the record whose name goes to the
                // dialog, and the table is rebuilt afterwards.
                if ((iRow = m_acceleratorsList.getSelectedRow()) >= 0) {
                    Integer integer = (Integer)m_acceleratorsList.getRowData(iRow);
                    int vectorPosition = integer.intValue();
                    acceleratorEntry = (FTPAcceleratorRecord)acceleratorVector.elementAt(vectorPosition);
                    name = acceleratorEntry.name;
                    showAcceleratorDialog(EXISTING_ENTRY, name);
                    readAcceleratorSettings();
                }
            }

            //
            // Delete accelerator
            //
            else
            if (object == m_acceleratorsDeleteButton) {
                // Needs a selected row, mapped to its record through the row data index to get the
                // name.
                if ((iRow = m_acceleratorsList.getSelectedRow()) >= 0) {
                        Integer integer = (Integer)m_acceleratorsList.getRowData(iRow);
                        int vectorPosition = integer.intValue();
                        acceleratorEntry = (FTPAcceleratorRecord)acceleratorVector.elementAt(vectorPosition);
                        name = acceleratorEntry.name;

                        try { 
                            // The name is removed from the accelerator list first, and then every
                            // stored address under that name is cleared. A veto at any step skips
                            // the remaining clears, and the row is deleted from the table only
                            // once the name has been cleared.
                            m_cache.clearMultiValue("ftpaccelerator", name);
                            m_acceleratorsList.deleteRow(iRow);
                            // remove accelerator address
                            rgReturn = m_cache.get("ftpaccelerator " + name + " " + "address");
                            if ((rgReturn != null) && (rgReturn.length >= 1) && (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)) {
                                for (int i = 0; i < rgReturn.length; i++) {
                                    String ipAddress = (String) rgReturn[i].getValue();
                                    m_cache.clearMultiValue("ftpaccelerator " + name + " " + "address", ipAddress);
                                }
                            }
                        }
                        catch(VetoSettingChangeException ve){
                        }
                        
                        // After a delete, Modify and Delete follow whether any rows remain.
                        iRow = m_acceleratorsList.getRowCount();
                        if (iRow == 0) {
							m_acceleratorsModifyButton.setEnabled(false);
							m_acceleratorsDeleteButton.setEnabled(false);
                        }
                        else {
							m_acceleratorsModifyButton.setEnabled(true);
							m_acceleratorsDeleteButton.setEnabled(true);
                        }          
                }
            }
            //
            // Cleanup
            //
            synchronized (buttonMutex) {
                // The guard is cleared before the status update and repaint, so those steps do not
                // block the next click.
                bProcessingButton = false;
            }

            // Every click, including one with no selected row, ends with a host status update and
            // a repaint.
            host.updateStatus(FTPPanel.this);
            paintComponents(getGraphics());
     
        }//actionPerformed
    }//ButtonActionListener    
}//FTPPanel

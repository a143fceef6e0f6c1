/*
 * Runs a modal dialog that edits one ICP parent neighbor in the settings cache: its host name,
 * HTTP proxy port, ICP port, priority and a list of domain restrictions. The constructor lays out
 * the controls, calls readSettings to fill them from "icpneighbor <name> <setting>" keys (or from
 * defaults for a new entry), and shows the dialog. One ButtonActionListener handles all five
 * buttons; OK validates the fields and then calls commitSettings, which writes back to the cache
 * what its chosen path requires. Each domain row in the grid stores an index into domainVector,
 * whose IPAddressRecord flags track which entries were read, added or deleted until commit turns
 * them into cache writes.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ICPParent extends CADialog implements ApplianceConstants 
{
    /**
     * Settings cache supplied by the page host; all reads and writes go through it, and it also
     * supplies every displayed string.
     */
    SettingCache m_cache;
    /**
     * Mode passed by the caller; compared with NEW_ENTRY to choose between creating a neighbor and
     * editing the one held in name.
     */
    int m_action;
    Frame m_frame;
    /**
     * Host name of the neighbor being edited; it forms the middle part of every key readSettings
     * reads.
     */
    String name;
    /**
     * Set by commitSettings when the cache vetoes a change, so the OK handler keeps the dialog
     * open instead of disposing it.
     */
    private boolean m_commitVetoed = false;
    /**
     * Never assigned, so it holds Java's default 0; an action value of 0 therefore selects the
     * new-entry path in readSettings and commitSettings.
     */
    int NEW_ENTRY;

    /**
     * One instance listens to every button, so its busy flag blocks a second press of any button
     * until the current one has been handled.
     */
    class ButtonActionListener implements ActionListener 
    {   
        /**
         * Scratch row index for the insert and delete cases; its value only matters within one
         * call.
         */
        int iRow;
        Object oIPAddress;
        IPAddress ipAddress;
        /**
         * Holds the components of the grid row being checked in the OK loop.
         */
        Component[] rgComponent;
        TAPReturnValue[] rgReturn;

        /**
         * Guards bProcessingButton, so the flag is tested and set as one step and two presses
         * cannot both pass the check.
         */
        private Object buttonMutex = new Object();

        // prevent multiple buttons pressed, and lockup
        private boolean bProcessingButton = false;

        /**
         * Handles a press by comparing the event source with each button in turn; after the
         * matching branch it clears the busy flag and repaints the dialog's components.
         */
        public void actionPerformed(ActionEvent evt) 
        {            
            // If a press is already being handled, the new event is dropped rather than queued.
            synchronized (buttonMutex) 
            {
                if ( bProcessingButton )
                    return;
                else
                    bProcessingButton = true;
            }

            Object object = evt.getSource();
      
            if (object == m_domainRestrictionsInsertButton) 
            {
                // Taken before the row is added, so it is the index the new row will get.
                iRow = m_domainRestrictionsList.getRowCount();
                // The new row starts empty and flagged ENTRY_ADDED, so commit writes it only if it
                // is not deleted later.
                addRowToDomainsList( "", ENTRY_ADDED);
                // Re-enabled because at least one row now exists.
                m_domainRestrictionsDeleteButton.setEnabled(true);
            }
      
            if ( object == m_domainRestrictionsDeleteButton ) 
            {
                // Negative when no row is selected, in which case nothing happens.
                iRow = m_domainRestrictionsList.getSelectedRow();
                if (iRow >= 0) 
                {
                    // The row data is the row's index into domainVector, not its grid position;
                    // the two differ once any row has been deleted.
                    Integer vectorPosition = (Integer)m_domainRestrictionsList.getRowData(iRow);
                    IPAddressRecord selectedEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
                    // The record is flagged and kept in domainVector rather than removed, so
                    // commitSettings still sees it and, when editing, can clear its original value
                    // from the cache. Removing it would also shift the vector indices stored in
                    // later rows.
                    selectedEntry.flag  = selectedEntry.flag | ENTRY_DELETED;
                    domainVector.setElementAt( selectedEntry, vectorPosition.intValue());
                    m_domainRestrictionsList.deleteRow(iRow);
                    iRow = m_domainRestrictionsList.getRowCount();
                    // Delete is disabled once the grid is empty, so it cannot be pressed with
                    // nothing to remove.
                    if (iRow == 0 )
                        m_domainRestrictionsDeleteButton.setEnabled(false);
                }
            }
      
            if ( object == m_okButton ) 
            {
                String tmpTextField =  "";
                String title = m_cache.getString("ICP_PARENT_TITLE");
                boolean warning = false;

                // The trimmed text is written back, so commitSettings, which reads the field
                // again, stores the same value that was validated.
                tmpTextField = m_hostNameTextField.getText();
                m_hostNameTextField.setText(tmpTextField.trim());

                String hostName =  m_hostNameTextField.getText();
                // Each failed check shows its own dialog and sets warning; the domain checks below
                // still run, so a bad host name and an empty domain can produce two messages.
                if (hostName.compareTo("") == 0) 
                {  
                    // empty host name
                    warning = true;
                    String message = m_cache.getString("ICP_HOSTNAME_FIELD_EMPTY_ERROR_MESSAGE");
                    icpConfigPanel.displayDialog(title, message);         
                }
                else if (hostName.indexOf(".") == 0 || (hostName.charAt(hostName.length() - 1) == '.')) 
                {  
                    // host name starts or ends with a dot
                    warning = true;
                    // Reached for names such as ".host" or "host."; the empty case was handled
                    // first, so length() - 1 indexes a real character.
                    String message = m_cache.getString("MALFORMED_HOSTNAME_ERROR_MESSAGE");
                    icpConfigPanel.displayDialog(title, message);         
                }
                else 
                {
                    // Multicast addresses are rejected outright; only other names go on to the
                    // duplicate check, which is also given the original name.
                    if (!icpConfigPanel.checkIfMulticastAddress(hostName)) 
                    {
                        if (icpConfigPanel.isDuplicateHostName(hostName, hostNameTextFieldOrg)) 
                        {
                            warning = true;
                            String message = 
                            m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART1") +
                            hostName + 
                            m_cache.getString("TEXT_DUPLICATE_ADDRESS_PART2");
                            icpConfigPanel.displayDialog(title, message);   
                        }
                    }
                    else 
                    {
                        warning = true;
                        String message = m_cache.getString("MALFORMED_NO_MULTICAST_ERROR_MESSAGE"); 
                        icpConfigPanel.displayDialog(title, message);
                    }
                } 

                // Every domain row is trimmed and written back; the first empty one shows a
                // message and ends the loop, so at most one domain message appears.
                int rowCount = m_domainRestrictionsList.getRowCount();
                for (int i = 0;  i < rowCount; i++) 
                {
                    rgComponent = m_domainRestrictionsList.getRow(i); 
                    TableGridTextField domainInfo = (TableGridTextField)rgComponent[0];
                    String domainName = domainInfo.getText();
                    domainName = domainName.trim();
                    domainInfo.setText(domainName);
                    if (domainName.compareTo("") == 0) 
                    {
                        warning = true;
                        String message = m_cache.getString("ICP_DOMAIN_NAME_FIELD_EMPTY_ERROR_MESSAGE"); 
                        icpConfigPanel.displayDialog(title, message);   
                        break;
                    }
                }

                // Blank number fields fall back to the same defaults readSettings uses (8080,
                // 3130, 1). This runs even when a warning was raised, so the fields show the
                // defaults while the dialog stays open.
                if ((m_httpProxyPortTextField.getText().trim()).compareTo("") == 0) 
                {
                    m_httpProxyPortTextField.setText("8080");
                }

                if ((m_icpPortTextField.getText().trim()).compareTo("") == 0) 
                {
                    m_icpPortTextField.setText("3130");
                }

                if ((m_priorityTextField.getText().trim()).compareTo("") == 0) 
                {
                    m_priorityTextField.setText("1");
                }

                // Nothing is committed if any check failed; if the cache vetoes the commit, the
                // dialog also stays open with the user's edits.
                if (!warning) 
                {
                    commitSettings();
                    if (!m_commitVetoed)
                        ICPParent.this.dispose();
                }
            }
      
            if (object == m_cancelButton) 
            {
                // Closes without calling commitSettings, so nothing typed in the dialog reaches
                // the cache.
                ICPParent.this.dispose();
            }
            
            if (object == m_helpButton) 
            {
                Help.display("ICPParent.html", m_cache); 
            }
            
            // Cleared only after the matching branch has finished, including any dialogs it
            // opened.
            synchronized (buttonMutex) 
            {
                bProcessingButton = false;
            }
            
            // getGraphics returns null once the dialog is no longer displayable, as after the
            // dispose calls above, so the repaint is skipped then.
            Graphics g = getGraphics();
            if (g != null) 
            {
                paintComponents(g);
            }
        }
    }



    /**
     * Values read from the cache when editing, used by commitSettings to detect changes. They stay
     * empty for a new entry or when a read fails; then the field shows the default, which differs
     * from "", so the default is written on commit.
     */
    String hostNameTextFieldOrg = "";
    String httpProxyPortTextFieldOrg = "";
    String icpPortTextFieldOrg = "";
    String priorityTextFieldOrg = "";

    IPAddressRecord domainEntry;
    /**
     * Holds one IPAddressRecord per domain row added since the last readSettings, including
     * deleted rows; grid rows store their index here, so it only grows while the dialog is open.
     */
    Vector domainVector = new Vector();
    /**
     * Never assigned, so 0: records read from the cache carry no flag bits and fall into commit's
     * last branch.
     */
    int ENTRY_READ;
    /**
     * The flag values are distinct bits so they combine with OR; a record that was added and then
     * deleted has flag 6.
     */
    int ENTRY_MODIFIED = 1;
    int ENTRY_DELETED = 2;
    int ENTRY_ADDED = 4;

    Component[] rgComponent;
    /**
     * Set by addRowToDomainsList to the index of the record it just appended.
     */
    Integer vectorPosition;

    ICPConfigPanel icpConfigPanel;

    TableGrid m_domainRestrictionsList;

    NumberField m_httpProxyPortTextField;
    NumberField m_icpPortTextField;
    NumberField m_priorityTextField;

    CAButton m_domainRestrictionsInsertButton;
    CAButton m_domainRestrictionsDeleteButton;
 
    CAButton m_okButton;
    CAButton m_cancelButton;
    CAButton m_helpButton; 
 
    TableGridTextField m_hostNameTextField;

    Label m_hostNameLabel;
    Label m_httpProxyPortLabel;
    Label m_icpPortLabel;
    Label m_priorityLabel;
    Label m_domainRestrictionsListLabel;


    /**
     * Builds the dialog with absolute positions (null layout), connects the shared listener, loads
     * the settings, then shows the dialog. readSettings must run after every control exists, since
     * it sets their text and, for a new entry, disables the delete button.
     */
    public ICPParent(Frame frame, PageHost host, int action, String inputName, ICPConfigPanel icpCfgPanel) 
    {
        super(frame, true); 
	m_action = action;
        name = inputName;
        m_cache = host.getCache();
        setTitle(m_cache.getString("ICP_PARENT_TITLE"));
        m_frame = frame;
        icpConfigPanel = icpCfgPanel;
        setLayout(null);
        setSize(380, 450);

        m_hostNameLabel = new Label(m_cache.getString("ICP_PARENT_HOSTNAME"));
        m_hostNameLabel.setBounds(24, 36, 72, 24);
        add(m_hostNameLabel);

        m_hostNameTextField = new TableGridTextField();
        m_hostNameTextField.setBounds(137, 36, 192, 24);
        m_hostNameTextField.setTextLimit (1024);
        m_hostNameTextField.setValidation(3);
        add(m_hostNameTextField);

        m_httpProxyPortLabel = new Label(m_cache.getString("ICP_PARENT_PROXY_PORT"));
        m_httpProxyPortLabel.setBounds(24, 72, 110, 24);
        add(m_httpProxyPortLabel);

        // 8080 and 3130 here match the defaults that readSettings and the OK handler use.
        m_httpProxyPortTextField = new NumberField(8080, 1, 65535);
        m_httpProxyPortTextField.setBounds(137, 72, 60, 24);
        add(m_httpProxyPortTextField);
      
        m_icpPortLabel = new Label(m_cache.getString("ICP_PARENT_PORT"));
        m_icpPortLabel.setBounds(24, 108, 100, 24);
        add(m_icpPortLabel);
        
        m_icpPortTextField = new NumberField(3130, 1, 65535);
        m_icpPortTextField.setBounds(137, 108, 60, 24);
        add(m_icpPortTextField);

        m_priorityLabel = new Label(m_cache.getString("ICP_PARENT_PRIORITY"));
        m_priorityLabel.setBounds(24, 144, 100, 24);
        add(m_priorityLabel);
        
        m_priorityTextField = new NumberField(1, 1, 10);
        m_priorityTextField.setBounds(137, 144, 60, 24);
        add(m_priorityTextField);

        m_domainRestrictionsListLabel = new Label(m_cache.getString("ICP_PARENT_DOMAIN_RESTRICTION"));
        m_domainRestrictionsListLabel.setBounds(24, 180, 156, 24);
        add(m_domainRestrictionsListLabel);
        
        m_domainRestrictionsInsertButton = new CAButton();
        m_domainRestrictionsInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_domainRestrictionsInsertButton.setBounds(24, 312, 60, 24);
        add(m_domainRestrictionsInsertButton);
      
        m_domainRestrictionsDeleteButton = new CAButton();
        m_domainRestrictionsDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_domainRestrictionsDeleteButton.setBounds(96, 312, 60, 24);
        add(m_domainRestrictionsDeleteButton);
	
        m_okButton = new CAButton();
        m_okButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
        m_okButton.setBounds(84, 348, 72, 24);
        add(m_okButton);
      
        m_cancelButton = new CAButton();
        m_cancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
        m_cancelButton.setBounds(168, 348, 72, 24);
        add(m_cancelButton);
	
        m_helpButton = new CAButton();
        m_helpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
        m_helpButton.setBounds(252, 348, 72, 24);
        add(m_helpButton);

        int [] domainListtWidth = new int [1];
        domainListtWidth[0] = 180;
        // A one-column grid 180 wide; each row holds one text field and, as row data, a
        // domainVector index.
        m_domainRestrictionsList = new TableGrid(1, domainListtWidth, null);
        add(m_domainRestrictionsList);
        m_domainRestrictionsList.setBounds(24, 204, 200, 100);


        ButtonActionListener buttonListener = new ButtonActionListener();
        m_domainRestrictionsInsertButton.addActionListener(buttonListener);
        m_domainRestrictionsDeleteButton.addActionListener(buttonListener);
        m_okButton.addActionListener(buttonListener);
        m_cancelButton.addActionListener(buttonListener);
        m_helpButton.addActionListener(buttonListener);


        readSettings();
        pack();
        show();
    }
    
    public void show ()
    {
        super.show();
    }

    /**
     * Appends a domain row and its record together: the record goes to the end of domainVector and
     * the row stores that index. Example: with three records in the vector, one of them deleted,
     * the grid shows two rows and the new row gets index 3. The new row is then selected, scrolled
     * into view and given focus.
     */
    protected void addRowToDomainsList(String domain, int flag) 
    {
        Component[] rgComponent = new Component[1];
        rgComponent[0] = new TableGridTextField(domain);
        ((TableGridTextField)rgComponent[0]).setValidation(3);
        rgComponent[0].setSize(180,20);
        // The same text is passed for both address arguments, so commitSettings can later compare
        // the edited text with the value first shown.
        domainEntry = new IPAddressRecord(domain, domain, flag);
        domainVector.addElement(domainEntry);
        vectorPosition = new Integer(domainVector.size() - 1);
        m_domainRestrictionsList.addRow(rgComponent, vectorPosition);  
 	((TableGridTextField)rgComponent[0]).setComponentEditable(true);
        ((TableGridTextField)rgComponent[0]).setTextLimit (255);
        rgComponent[0].requestFocus(); 
        // Selects the row just added, which is always the last grid row.
        m_domainRestrictionsList.setSelectedRow(m_domainRestrictionsList.getRowCount() - 1);
        m_domainRestrictionsList.ensureRowIsVisible(m_domainRestrictionsList.getRowCount() - 1);
    }
    
    
    /**
     * AWT 1.0 style event hook: closing the window disposes the dialog without committing and
     * returns true to mark the event handled; every other event goes to the superclass.
     */
    public boolean handleEvent(Event e) 
    {
        if (e.id == Event.WINDOW_DESTROY) 
        {
            dispose();
            return true;
        }
        return super.handleEvent(e);
    }    

    /**
     * Fills the controls for the current mode. Each number field is first set to its default and
     * overwritten only when the cache returns exactly one successful value; the matching Org field
     * is set only in that case.
     */
    public void readSettings() 
    {
        TAPReturnValue[] rgReturn = null;
        
        if (m_action == NEW_ENTRY ) 
        {
            m_hostNameTextField.setText("");
            m_httpProxyPortTextField.setText("8080");
            m_icpPortTextField.setText("3130");
            m_priorityTextField.setText("1");
            m_domainRestrictionsDeleteButton.setEnabled(false);	
        }
        else 
        {
            hostNameTextFieldOrg = name;
            m_hostNameTextField.setText(hostNameTextFieldOrg);
            
            m_httpProxyPortTextField.setText("8080");
            // Example key for a neighbor named parentA: "icpneighbor parentA proxyport".
            rgReturn = m_cache.get("icpneighbor " + name + " " + "proxyport");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
            {
                httpProxyPortTextFieldOrg = (String) rgReturn[0].getValue();
                m_httpProxyPortTextField.setText(httpProxyPortTextFieldOrg);              
            }
        
            m_icpPortTextField.setText("3130");
            rgReturn = m_cache.get("icpneighbor " + name + " " + "icpport");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
            {
                icpPortTextFieldOrg = (String) rgReturn[0].getValue();
                m_icpPortTextField.setText(icpPortTextFieldOrg);              
            }

            m_priorityTextField.setText("1");
            rgReturn = m_cache.get("icpneighbor " + name + " " + "priority");
            if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
            {
                priorityTextFieldOrg = (String) rgReturn[0].getValue();
                m_priorityTextField.setText(priorityTextFieldOrg);              
            }
             
            // The grid and the vector are cleared together so each row's stored index still
            // matches its record.
            m_domainRestrictionsList.deleteAllRows();
            domainVector.removeAllElements();
	
            rgReturn = m_cache.get("icpneighbor " + name + " " + "domain");
            // Unlike the single settings, any number of values is accepted here; only the first
            // result's status is checked before all values are added.
            if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) 
            {
                for (int i = 0; i < rgReturn.length; i++) 
                {
                    String domain = (String) rgReturn[i].getValue();
                    // ENTRY_READ is 0, so these rows count as unchanged until edited or deleted.
                    addRowToDomainsList( domain, ENTRY_READ);
                }
            }
        }
    }


    /**
     * Writes the dialog's values to the cache along one of three paths: edited entry with a new
     * host name, edited entry with the same name, or new entry. Each path first copies each grid
     * row's text into its record, then walks every record in domainVector and acts on its flags.
     */
    public void commitSettings() 
    {
        try 
        {
            // Reset on each call so an earlier veto does not keep the dialog open after a later
            // commit succeeds.
            m_commitVetoed = false;
            String hostname = m_hostNameTextField.getText();

            if (m_action != NEW_ENTRY) 
            {
                // The comparison ignores case, so changing only the case of the name (Parent to
                // parent) takes the same-name path, which then builds its keys from the new
                // spelling.
                if (!hostNameTextFieldOrg.equalsIgnoreCase(m_hostNameTextField.getText())) 
                {
                    // The old name is removed from the neighbor list and the new one added; type
                    // and all three settings are then written under the new name whether or not
                    // they changed.
                    m_cache.clearMultiValue("icpneighbor", hostNameTextFieldOrg);
                    m_cache.setMultiValue("icpneighbor", hostname);
                    m_cache.set("icpneighbor " + hostname + " " + "type", "parent");
                    m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
                    m_cache.set("icpneighbor " + hostname + " " + "icpport", m_icpPortTextField.getText());
                    m_cache.set("icpneighbor " + hostname + " " + "priority", m_priorityTextField.getText());

                    int rowCount = m_domainRestrictionsList.getRowCount();
                    // Deleted rows are no longer in the grid, so their records keep the text they
                    // last had; only visible rows are synced.
                    for (int i = 0; i < rowCount; i++) 
                    {
                        Component[] rgComponent = m_domainRestrictionsList.getRow(i); 
                        TableGridTextField domainInfo = (TableGridTextField)rgComponent[0];
                        Integer vectorPosition = (Integer)m_domainRestrictionsList.getRowData(i);
                        IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
                        domainEntry.newIPAddress = domainInfo.getText();
                        domainVector.setElementAt(domainEntry, vectorPosition.intValue());
                    }

                    int cVector = domainVector.size();
                    for (int iVector = 0; iVector < cVector; iVector++) 
                    {
                        IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(iVector);
                        // Added-and-deleted entries are dropped with no write; added ones are
                        // written under the new name; deleted read entries are not carried over;
                        // each remaining entry is written under the new name with its current
                        // text.
                        if ( (domainEntry.flag & ENTRY_ADDED) != 0 && ( (domainEntry.flag & ENTRY_DELETED) != 0)) 
                            domainEntry.flag = 0;  // user removed added entry
                        else if ( (domainEntry.flag & ENTRY_ADDED) != 0) 
                        {  // add entry that has not been deleted
                            m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
                            domainEntry.flag = 0;
                        }
                        else if ( (domainEntry.flag & ENTRY_DELETED) != 0) 
                            domainEntry.flag = 0;
                        else 
                        {
                            m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
                        }
                    }
                }
                else  // no hostname has been changed 
                {
                    // Only settings whose text differs from the value read are written. Example:
                    // read "8080" and still "8080" means no write; a failed read leaves the
                    // original "", so the shown "8080" is written.
                    if (!httpProxyPortTextFieldOrg.equalsIgnoreCase(m_httpProxyPortTextField.getText())) 
                    {
                        m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
                    }

                    if (!icpPortTextFieldOrg.equalsIgnoreCase(m_icpPortTextField.getText())) 
                    {
                        m_cache.set("icpneighbor " + hostname + " " + "icpport", m_icpPortTextField.getText());
                    }

                    if (!priorityTextFieldOrg.equalsIgnoreCase(m_priorityTextField.getText())) 
                    {
                        m_cache.set("icpneighbor " + hostname + " " + "priority", m_priorityTextField.getText());
                    }
                    int rowCount = m_domainRestrictionsList.getRowCount();
                    for (int i = 0; i < rowCount; i++) 
                    {
                        Component[] rgComponent = m_domainRestrictionsList.getRow(i); 
                        TableGridTextField domainInfo = (TableGridTextField)rgComponent[0];
                        Integer vectorPosition = (Integer)m_domainRestrictionsList.getRowData(i);
                        IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
                        domainEntry.newIPAddress = domainInfo.getText();
                        domainVector.setElementAt(domainEntry, vectorPosition.intValue());
                    }

                    int cVector = domainVector.size();
                    for (int iVector = 0; iVector < cVector; iVector++) 
                    {
                        IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(iVector);
                        if ( (domainEntry.flag & ENTRY_ADDED) != 0 && ( (domainEntry.flag & ENTRY_DELETED) != 0)) 
                            domainEntry.flag = 0;  // user removed added entry
                        else if ( (domainEntry.flag & ENTRY_ADDED) != 0) 
                        {  // add entry that has not been deleted
                            m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
                            domainEntry.flag = 0;
                        }
                        else if ( (domainEntry.flag & ENTRY_DELETED) != 0) 
                        {  // remove deleted entry
                            // Removes the value as it was read, not as edited, since the read
                            // value is what the cache was shown to hold.
                            m_cache.clearMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.originalIPAddress);
                            domainEntry.flag = 0;
                        }
                        else
                        {  // replace entry whose text was changed
                            // Text unchanged apart from case needs no write. Changed text clears
                            // the old value before adding the new one, so the entry is replaced
                            // rather than kept alongside.
                            if (!domainEntry.newIPAddress.equalsIgnoreCase(domainEntry.originalIPAddress)) 
                            {
                                m_cache.clearMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.originalIPAddress);
                                m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
                                domainEntry.flag = 0;
                            }
                        }
                    }
                }
            }
            else // NEW_ENTRY
            {
                // Repeats the non-empty check the OK handler makes, so this method never adds an
                // empty name to the neighbor list.
                if (hostname.compareTo("") != 0) 
                {
                    m_cache.setMultiValue("icpneighbor", hostname);
                    m_cache.set("icpneighbor " + hostname + " " + "type", "parent");
                    m_cache.set("icpneighbor " + hostname + " " + "proxyport", m_httpProxyPortTextField.getText());
                    m_cache.set("icpneighbor " + hostname + " " + "icpport", m_icpPortTextField.getText());
                    m_cache.set("icpneighbor " + hostname + " " + "priority", m_priorityTextField.getText());

                    int rowCount = m_domainRestrictionsList.getRowCount();
                    for (int i = 0; i < rowCount; i++) 
                    {
                        Component[] rgComponent = m_domainRestrictionsList.getRow(i); 
                        TableGridTextField domainInfo = (TableGridTextField)rgComponent[0];
                        Integer vectorPosition = (Integer)m_domainRestrictionsList.getRowData(i);
                        IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(vectorPosition.intValue());
                        domainEntry.newIPAddress = domainInfo.getText();
                        domainVector.setElementAt(domainEntry, vectorPosition.intValue());
                    }
                    int cVector = domainVector.size();
                    for (int iVector = 0; iVector < cVector; iVector++) 
                    {
                        IPAddressRecord domainEntry = (IPAddressRecord) domainVector.elementAt(iVector);
                        // For a new entry readSettings adds no rows, so records come only from
                        // Insert and are flagged ENTRY_ADDED when created; only those not also
                        // deleted are written.
                        if ( (domainEntry.flag & ENTRY_ADDED) != 0 && ( (domainEntry.flag & ENTRY_DELETED) != 0)) 
                            domainEntry.flag = 0;  // user removed added entry
                        else if ( (domainEntry.flag & ENTRY_ADDED) != 0) 
                        {  // add entry that has not been deleted
                            m_cache.setMultiValue("icpneighbor " + hostname + " " + "domain", domainEntry.newIPAddress);
                            domainEntry.flag = 0;
                        }
                    }
                }
            }
        }
        catch (VetoSettingChangeException ex) 
        {
            // A veto raised anywhere in the try block ends the commit at that point; the flag
            // tells the OK handler not to dispose, and the exception's message, or its string form
            // when it has none, is shown.
            m_commitVetoed = true;
            String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
            icpConfigPanel.displayDialog(m_cache.getString("ICP_PARENT_TITLE"), message);
        }
    }

}

package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Two editable one-column lists, local domains and bypass (stop-list) patterns. Each is backed by
 * a vector of BypassRecord. Edits are tracked with flag bits and written to the cache only in
 * commitSettings.
 */
public class HierarchyOptionsPanel extends CAMainPanel
                                   implements ApplianceConstants
{
    // Instance variables
    SettingCache m_cache;
    PageHost     host;

    /**
     * Each table row's row data is the Integer index of its record in the matching vector. Records
     * are never removed from a vector except in readSettings, so those indexes stay valid after
     * rows are deleted from the table.
     */
    Vector bypassVector = new Vector();
    Vector localDomainVector = new Vector();
    
    BypassRecord bypassEntry;
    
    /**
     * ENTRY_READ is left at the int default 0, so records read from the cache carry no flag bits.
     * Flags combine with OR: a row added and then deleted holds 4 | 2 = 6.
     */
    int ENTRY_READ;
    int ENTRY_MODIFIED = 1;
    int ENTRY_DELETED  = 1 << 1;
    int ENTRY_ADDED    = 1 << 2;
    
    Component rgComponent[];
    Integer vectorPosition;
    
    /**
     * Tags stored in each record's fromList to say which list it came from.
     */
    int LOCAL_DOMAIN_LIST = 1;
    int PATTERN_STOP_LIST = 2;
    
    String domain;
    String stopList;

    boolean m_bSettingsHaveBeenRead = false;

    // List components
    TableGrid m_bypassList;
    TableGrid m_localDomainList;
    Label     m_bypassListLabel;
    CAButton  m_bypassInsertButton;
    CAButton  m_bypassDeleteButton;
    Label     m_localDomainLabel;
    CAButton  m_localDomainInsertButton;
    CAButton  m_localDomainDeleteButton;
    
    public HierarchyOptionsPanel()
    {
    }
    
    // Called by pagehost to initialize the page
    public void init(PageHost host)
    {
        this.host = host;
        m_cache = host.getCache();

        // Create the main panel
        setLayout(null);
        // Because the layout is null, every child below needs explicit bounds to be visible.
        setSize(112, 40);

        // Create the top level components in the order: label, table
        // Create the local domain list
        m_localDomainLabel = new Label(m_cache.getString("LABEL_TEXT_LOCAL_DOMAINS"));
        m_localDomainLabel.setBounds(24, 12, 312, 24);
        add(m_localDomainLabel);
        
        int[] localDomainWidth = new int[1];

        localDomainWidth[0] = 300;
	    
        m_localDomainList = new TableGrid(1, // 1 columns
                                          localDomainWidth,
                                          null
                                          );
        add(m_localDomainList);
        m_localDomainList.setBounds(24, 36, 312, 132);
        
        // Create the buttons
        m_localDomainInsertButton = new CAButton();
        m_localDomainInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_localDomainInsertButton.setBounds(24, 180, 60, 24);
        add(m_localDomainInsertButton);

        m_localDomainDeleteButton = new CAButton();
        m_localDomainDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_localDomainDeleteButton.setBounds(96, 180, 60, 24);
        add(m_localDomainDeleteButton);

        // Create the bypass list
        m_bypassListLabel = new Label(m_cache.getString("LABEL_TEXT_BYPASS_HIERARCHY"));
        m_bypassListLabel.setBounds(24, 216, 312, 24);
        add(m_bypassListLabel);
        
        int[] bypassWidth = new int[1];

        bypassWidth[0] = 300;
	    
        m_bypassList = new TableGrid(1, // 1 columns
                                     bypassWidth,
                                     null
                                     );
        add(m_bypassList);
        m_bypassList.setBounds(24, 240, 312, 132);
        
        // Create the buttons
        m_bypassInsertButton = new CAButton();
        m_bypassInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_bypassInsertButton.setBounds(24, 384, 60, 24);
        add(m_bypassInsertButton);

        m_bypassDeleteButton = new CAButton();
        m_bypassDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_bypassDeleteButton.setBounds(96, 384, 60, 24);
        add(m_bypassDeleteButton);
        
        // Add listeners
        ButtonActionListener buttonListener = new ButtonActionListener();
        m_bypassInsertButton.addActionListener(buttonListener);
        m_bypassDeleteButton.addActionListener(buttonListener);
        m_localDomainInsertButton.addActionListener(buttonListener);
        m_localDomainDeleteButton.addActionListener(buttonListener);
    }

    /**
     * One listener serves all four buttons and dispatches on the event source.
     */
    class ButtonActionListener implements ActionListener
    {
        int iRow;
        
        public void actionPerformed(ActionEvent e)
        {
            Object object = e.getSource();

            if(object == m_localDomainInsertButton)
            {
                // Get the row count
                iRow = m_localDomainList.getRowCount();

                // A new row starts empty and flagged ENTRY_ADDED. If it is still blank at commit
                // it also gets ENTRY_DELETED and is dropped without touching the cache.
                addRowToLocalDomainList("", 0, ENTRY_ADDED);

                // Enable delete if any rows in the list
                m_localDomainDeleteButton.setEnabled(true);
            }

            if(object == m_localDomainDeleteButton)
            {
                // Get the currently selected row
                iRow = m_localDomainList.getSelectedRow();

                if(iRow >= 0)
                {
                    // Only the flag changes. The record stays in the vector, so the indexes held
                    // by the other rows stay correct.
                    Integer vectorPosition = (Integer)m_localDomainList.getRowData(iRow);
                    BypassRecord selectedEntry = (BypassRecord)localDomainVector.elementAt(vectorPosition.intValue());

                    selectedEntry.flag = (selectedEntry.flag) | ENTRY_DELETED;

                    localDomainVector.setElementAt(selectedEntry, vectorPosition.intValue());

                    // Once the row leaves the table, commit's first pass no longer visits it, so
                    // its text cannot clear the DELETED flag.
                    m_localDomainList.deleteRow(iRow);
                    iRow = m_localDomainList.getRowCount();

                    // Disable delete if no rows in the list
                    if(iRow == 0)
                        m_localDomainDeleteButton.setEnabled(false);
                }
            }

            if(object == m_bypassInsertButton)
            {
                // Get the row count
                iRow = m_bypassList.getRowCount();

                addRowToBypassList("", 0, ENTRY_ADDED);

                // Enable delete if any rows in the list
                m_bypassDeleteButton.setEnabled(true);
            }

            if(object == m_bypassDeleteButton)
            {
                // Get the currently selected row
                iRow = m_bypassList.getSelectedRow();

                if(iRow >= 0)
                {
                    // Same index mapping and delete-by-flag rule as the local domain list.
                    Integer vectorPosition = (Integer)m_bypassList.getRowData(iRow);
                    BypassRecord selectedEntry = (BypassRecord)bypassVector.elementAt(vectorPosition.intValue());

                    selectedEntry.flag = (selectedEntry.flag) | ENTRY_DELETED;

                    bypassVector.setElementAt(selectedEntry, vectorPosition.intValue());

                    m_bypassList.deleteRow(iRow);
                    iRow = m_bypassList.getRowCount();

                    // Disable delete if no rows in the list
                    if(iRow == 0)
                        m_bypassDeleteButton.setEnabled(false);
                }
            }

            // Tell the host that something just changed
            host.updateStatus(HierarchyOptionsPanel.this);
        }
    }
    
    protected void addRowToLocalDomainList(String localDomain, int fromList, int flag)
    {
        // Build the single-column row
        rgComponent = new Component[1];
        rgComponent[0] = new TableGridTextField(localDomain);  // Name
        rgComponent[0].setSize(600, 20);

        // Original and new text start equal, so a row that is read and left untouched causes no
        // cache write.
        bypassEntry = new BypassRecord(localDomain, localDomain, fromList, flag);

        localDomainVector.addElement(bypassEntry);

        // The index of the record just appended. For example, the third record gets 2.
        vectorPosition = new Integer(localDomainVector.size() - 1);
        m_localDomainList.addRow(rgComponent, vectorPosition);

        // For the individual component, make it editable and set text limits
        ((TableGridTextField)rgComponent[0]).setComponentEditable(true);
        ((TableGridTextField)rgComponent[0]).setTextLimit(255);

        // Give the new field focus
        rgComponent[0].requestFocus();

        // Assumes the row just added is the last one in the table.
        m_localDomainList.setSelectedRow(m_localDomainList.getRowCount() - 1);
        m_localDomainList.ensureRowIsVisible(m_localDomainList.getRowCount() - 1);

        // Repaint so the new text field shows
        Graphics g = getGraphics();
        paintComponents(g);
        if(g != null)
            g.dispose();
   }
    
    protected void addRowToBypassList(String bypassString, int fromList, int flag)
    {
        // Build the single-column row
        rgComponent = new Component[1];
        rgComponent[0] = new TableGridTextField(bypassString);  // Name
        rgComponent[0].setSize(600, 20);

        bypassEntry = new BypassRecord(bypassString, bypassString, fromList, flag);

        bypassVector.addElement(bypassEntry);

        vectorPosition = new Integer(bypassVector.size() - 1);
        m_bypassList.addRow(rgComponent, vectorPosition);

        // For the individual component, make it editable and set text limits
        ((TableGridTextField)rgComponent[0]).setComponentEditable(true);
        ((TableGridTextField)rgComponent[0]).setTextLimit(255);

        // Give the new field focus
        rgComponent[0].requestFocus();

        m_bypassList.setSelectedRow(m_bypassList.getRowCount() - 1);
        m_bypassList.ensureRowIsVisible(m_bypassList.getRowCount() - 1);

        // Repaint so the new text field shows
        Graphics g = getGraphics();
        paintComponents(g);
        if(g != null)
            g.dispose();
   }
    
    /**
     * Every show re-reads from the cache and rebuilds both vectors. Edits survive only because
     * hide commits them first.
     */
    public void show()
    {
        super.show();

        readSettings();
    }
    
    /**
     * Committing on hide is the only point where this page's edits reach the cache.
     */
    public void hide()
    {
        super.hide();

        // Commit changes to the cache
        commitSettings();
    }
    
    // Gets the page-specific name of a page help document.
    public String getHelpDocument()
    {
        return("HierarchyOptionsPanel.html");
    }
    
    // Returns the official title of the CAPage as it appears in the table of contents
    // or as a page title
    public String getTitle()
    {
        return(m_cache.getString("BYPASS_PANEL_TITLE"));
    }
    
    // Returns a page-specific (and displayable) status indicator
    public int getStatus()
    {
        return(8);
    }

    // Returns a list of configured services on the current page.
    public String[] getConfiguredServices(boolean bVerbose)
    {
        return(null);
    }
    
    // Returns descriptive text about this page.
    public String getStatusText(boolean bVerbose)
    {
        return(null);
    }
    
    // Allow a panel to read settings from the appliance, caching them up
    // via the SettingCache
    public void readSettings()
    {
        TAPReturnValue[] rgReturn;

        rgReturn = null;

        // Predicates this page needs in the cache
        String[] rgsFillList = {"icprouting localdomain",
                                "icprouting stoplist"};

        // Preload the cache with the multi-valued predicates used on this page
        m_cache.getCacheFill(rgsFillList);

        // Flag that we've read the settings
        m_bSettingsHaveBeenRead = true;
        
        // Clear the list
        m_localDomainList.deleteAllRows();
        localDomainVector.removeAllElements();
        
        // Now parse the output and place it into the list
        rgReturn = m_cache.get("icprouting localdomain");
        
        // Only the first entry's status is checked. When it is 1 every value is listed; any other
        // status leaves the list empty.
        if(rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            for(int i=0;i<rgReturn.length;i++)
            {
                domain = (String)rgReturn[i].getValue();
                addRowToLocalDomainList(domain, LOCAL_DOMAIN_LIST, ENTRY_READ);
            }
        }
        
        // The delete button is enabled only when the list has rows.
        int iRow = m_localDomainList.getRowCount();

        if(iRow == 0)
        {
            m_localDomainDeleteButton.setEnabled(false);
        }
        else
        {
            m_localDomainDeleteButton.setEnabled(true);
        }
       
        // Clear the list
        m_bypassList.deleteAllRows();
        bypassVector.removeAllElements();
        
        // Now parse the output and place it into the list
        rgReturn = m_cache.get("icprouting stoplist");
        
        if(rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            for(int i=0;i<rgReturn.length;i++)
            {
                stopList = (String)rgReturn[i].getValue();
                addRowToBypassList(stopList, PATTERN_STOP_LIST, ENTRY_READ);
            }
        }
        
        iRow = m_bypassList.getRowCount();

        if(iRow == 0)
        {
            m_bypassDeleteButton.setEnabled(false);
        }
        else
        {
            m_bypassDeleteButton.setEnabled(true);
        }
    }

    public void commitSettings()
    {
        // If hide runs before any read, the vectors and tables are not yet filled from the cache,
        // so nothing is written.
        if(!m_bSettingsHaveBeenRead)
        {
            // do nothing
            return;
        }

        int    cVector;
        BypassRecord selectedBypassEntry;

        // A VetoSettingChangeException from the cache ends the commit where it occurs and its
        // message is shown. Values already sent stay sent, and later records keep their flags.
        try
        {
            // First pass: copy each visible row's trimmed text into its record. Blank text marks
            // the record deleted, so clearing a field removes the value.
            int rowCount = m_localDomainList.getRowCount();

            // Cycle thru the list and commit to the vector
            for(int i=0; i<rowCount; i++)
            {
                Component  rgComponent[] = m_localDomainList.getRow(i);
                TableGridTextField bypassInfo = (TableGridTextField)rgComponent[0];
                Integer     integer = (Integer)m_localDomainList.getRowData(i);
                int         vectorPosition = integer.intValue();
                String      tmpTextField;
                
                selectedBypassEntry = (BypassRecord)localDomainVector.elementAt(vectorPosition);

                tmpTextField = bypassInfo.getText().trim();

                if(tmpTextField.compareTo("") != 0)
                {
                    selectedBypassEntry.newBypassString = tmpTextField;
                }
                else
                {
                    selectedBypassEntry.flag = selectedBypassEntry.flag | ENTRY_DELETED;
                }

                localDomainVector.setElementAt(selectedBypassEntry, vectorPosition);
            }
            
            cVector = localDomainVector.size();
            
            // OK, now that the vector contains the final result, cycle thru
            // the vector one more time and commit to appliance
            for(int iVector=0; iVector<cVector; iVector++)
            {
                selectedBypassEntry = (BypassRecord)localDomainVector.elementAt(iVector);
                
                // Second pass, in priority order. Added and deleted means nothing is sent. Added
                // sets the new text. Deleted clears the original text. Otherwise an edited value
                // is replaced.
                if(((selectedBypassEntry.flag & ENTRY_ADDED) != 0) && ((selectedBypassEntry.flag & ENTRY_DELETED) != 0))
                {
                    // Do nothing if entry added and then deleted
                    selectedBypassEntry.flag = 0;
                }
                else if((selectedBypassEntry.flag & ENTRY_ADDED) != 0)
                {
                    m_cache.setMultiValue("icprouting localdomain", selectedBypassEntry.newBypassString);
                    selectedBypassEntry.flag = 0;
                }
                else if((selectedBypassEntry.flag & ENTRY_DELETED) != 0)
                {
                    // The original text is cleared, not the edited one, because the cache still
                    // holds the value as it was read.
                    m_cache.clearMultiValue("icprouting localdomain", selectedBypassEntry.originalBypassString);
                    selectedBypassEntry.flag = 0;
                }
                else
                {
                    // The comparison ignores case, so an edit that changes only case is not
                    // written.
                    if(!(selectedBypassEntry.newBypassString.equalsIgnoreCase(selectedBypassEntry.originalBypassString)))
                    {
                        // Clearing before setting replaces the old value instead of leaving both
                        // in the multi-valued setting.
                        m_cache.clearMultiValue("icprouting localdomain", selectedBypassEntry.originalBypassString);
                        
                        m_cache.setMultiValue("icprouting localdomain", selectedBypassEntry.newBypassString);

                        selectedBypassEntry.flag = 0;
                    }
                }
            }
            
            // The bypass list follows the same two-pass rules under "icprouting stoplist".
            rowCount = m_bypassList.getRowCount();

            // Cycle thru the list and commit to the vector
            for(int i=0; i<rowCount; i++)
            {
                Component  rgComponent[] = m_bypassList.getRow(i);
                TableGridTextField bypassInfo = (TableGridTextField)rgComponent[0];
                Integer     integer = (Integer)m_bypassList.getRowData(i);
                int         vectorPosition = integer.intValue();
                String      tmpTextField;
                
                selectedBypassEntry = (BypassRecord)bypassVector.elementAt(vectorPosition);

                tmpTextField = bypassInfo.getText().trim();

                if(tmpTextField.compareTo("") != 0)
                {
                    selectedBypassEntry.newBypassString = tmpTextField;
                }
                else
                {
                    selectedBypassEntry.flag = selectedBypassEntry.flag | ENTRY_DELETED;
                }

                bypassVector.setElementAt(selectedBypassEntry, vectorPosition);
            }
            
            cVector = bypassVector.size();
            
            // OK, now that the vector contains the final result, cycle thru
            // the vector one more time and commit to appliance
            for(int iVector=0; iVector<cVector; iVector++)
            {
                selectedBypassEntry = (BypassRecord)bypassVector.elementAt(iVector);
                
                if(((selectedBypassEntry.flag & ENTRY_ADDED) != 0) && ((selectedBypassEntry.flag & ENTRY_DELETED) != 0))
                {
                    // Do nothing if entry added and then deleted
                    selectedBypassEntry.flag = 0;
                }
                else if((selectedBypassEntry.flag & ENTRY_ADDED) != 0)
                {
                    m_cache.setMultiValue("icprouting stoplist", selectedBypassEntry.newBypassString);
                    selectedBypassEntry.flag = 0;
                }
                else if((selectedBypassEntry.flag & ENTRY_DELETED) != 0)
                {
                    m_cache.clearMultiValue("icprouting stoplist", selectedBypassEntry.originalBypassString);
                    selectedBypassEntry.flag = 0;
                }
                else
                {
                    if(!(selectedBypassEntry.newBypassString.equalsIgnoreCase(selectedBypassEntry.originalBypassString)))
                    {
                        m_cache.clearMultiValue("icprouting stoplist", selectedBypassEntry.originalBypassString);
                        
                        m_cache.setMultiValue("icprouting stoplist", selectedBypassEntry.newBypassString);

                        selectedBypassEntry.flag = 0;
                    }
                }
            }
        }
        catch(VetoSettingChangeException   vetoException)
        {
            new InfoDialog(m_cache.getFrame(), m_cache, getTitle(), vetoException.getMessage()).setVisible(true);
        }
    }
}

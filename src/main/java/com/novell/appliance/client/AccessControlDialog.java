/*
 * A dialog with two single-column grids. The left grid holds profile names fetched through the
 * setting cache with the "forward accesscontrol list" command, and the right grid holds the active
 * profiles from the caller's vector. The constructor places components at fixed pixel positions,
 * fills both grids through readSettings and then shows itself. Add copies the selected left row to
 * the right unless the name is already there, ignoring case; Delete removes the selected right
 * row. Only an OK close makes dispose call commitSettings, which rebuilds the caller's vector from
 * the right grid.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.util.Vector;

/**
 * AccessControlDialog lets the user choose which of the existing
 * profiles are active for access control.
 * The chosen profiles are written back to the vector if the dialog
 * is closed with OK.
 *
 */
class AccessControlDialog extends CADialog 
    implements CommandStrings
{
    private Label ExistingAccessControlLabel;
    private TableGrid ExistingAccessControlList;
    private Label AccessControlLabel;
    private TableGrid AccessControlList;
    private CAButton  AccessControlAddButton;
    private  CAButton  AccessControlDeleteButton;
    private CAButton buttonOk;
    private CAButton buttonCancel;
    private CAButton buttonHelp;
    /**
     * The caller's vector of ProfileEntry objects. readSettings reads it, and commitSettings
     * clears and refills it in place, so the caller sees the result through its own reference.
     */
    Vector m_AccessControlVec;

    /**
     * Instance flag values: ENTRY_READ is passed for rows loaded from the vector, and ENTRY_ADDED
     * for rows added with the Add button and for every entry commitSettings writes back.
     */
    int ENTRY_READ = 0;
    int ENTRY_MODIFIED = 1;
    int ENTRY_DELETED = 2;
    int ENTRY_ADDED = 4;
    
    SettingCache m_cache;

    String m_name;
    private Frame m_frame;

    public AccessControlDialog(Frame parent, SettingCache cache, Vector  AccessControlVec)
    {
        super(parent, true);
        m_frame = parent;
        m_cache= cache;
        m_AccessControlVec = AccessControlVec;

        setTitle(m_cache.getString("ACCESS_CONTROL_TITLE"));
        setLayout(null);
        // Absolute layout: x is the left margin, xwidth is the content width that OK, Cancel and
        // Help are right-aligned against, and y moves down the dialog as rows are placed.
        int x = 20;
        int xwidth = 550;
        int y = 40;
	
	AccessControlLabel = new Label(m_cache.getString("ACCESS_CONTROL_PROFILE_LIST_LABLE"));
        AccessControlLabel.setBounds(x, y, 180,25);
        add(AccessControlLabel);
	
	// Both grids share this one-column width array: a 240-pixel column inside 250-pixel-wide
	// bounds.
	int[] AccessControlListWidth = new int[1];
	AccessControlListWidth[0] = 240;
	String[] ExistingAccessControlListTitle = new String[1];
	ExistingAccessControlListTitle[0] = m_cache.getString("ACCESS_CONTROL_EXISTING_PROFILE_LIST_LABLE");
	y = y + 35;
	ExistingAccessControlList = 
            new TableGrid(1, AccessControlListWidth, ExistingAccessControlListTitle);
        ExistingAccessControlList.setBounds(x, y, 250, 250);
        add(ExistingAccessControlList);
	
	String[] AccessControlListTitle = new String[1];
	AccessControlListTitle[0] = m_cache.getString("ACCESS_CONTROL_ACTIVE_PROFILE_LIST_LABLE");
	AccessControlList = new TableGrid(1 ,AccessControlListWidth, AccessControlListTitle);
        AccessControlList.setBounds(x + 270, y, 250, 250);
        add(AccessControlList);

        y += 270;
        AccessControlAddButton = new CAButton(m_cache.getString("BUTTON_TEXT_ADD"));
        AccessControlAddButton.setBounds(x, y, 60, 25);
        add(AccessControlAddButton);
	// Add starts disabled and is enabled once addRowToExistingAccessControlList puts a row in the
	// left grid.
	AccessControlAddButton.setEnabled(false);
        
        AccessControlDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
        add(AccessControlDeleteButton);
        AccessControlDeleteButton.setBounds(x + 270, y, 60, 25);
	// Delete starts disabled; readSettings enables it when the caller's vector is not empty.
	AccessControlDeleteButton.setEnabled(false);

        y += 55;
        buttonOk = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
        // Buttons are spaced from the right edge. With xwidth 550, OK sits at x 335, Cancel at 405
        // and Help at 475, each 60 pixels wide, on row y 400.
        buttonOk.setBounds(xwidth - 215, y, 60, 25);
        add(buttonOk);

        buttonCancel = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
        add(buttonCancel);
        buttonCancel.setBounds(xwidth - 145, y, 60, 25);

        buttonHelp = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
        add(buttonHelp);
        buttonHelp.setBounds(xwidth - 75, y, 60, 25);

        // Starting from y 40, the steps of 35, 270 and 55 bring y to 400, so the dialog is 580 by
        // 500 pixels.
        setSize(xwidth + 30, y + 100);
        // This must come after both grids and both row buttons exist, because readSettings adds
        // rows and enables the Add and Delete buttons.
        readSettings();

        show();
    }

    public void dispose()
    {
        // Settings are written back only when OK has set bDialogOk; Cancel sets it false, so the
        // caller's vector is left as it was.
        if (bDialogOk) {
            commitSettings();
        }
        super.dispose();
    }

    public boolean action(Event e, Object arg)
    {
        TAPReturnValue [] rgReturn = null;
        if (e.target == buttonOk) {
            bDialogOk = true;
            dispose();
            return true;
        } else if (e.target == buttonCancel) {
            bDialogOk = false;
            dispose();
            return true;
        } else if (e.target == buttonHelp) {
            Help.display("AccessControlDialog.html", m_cache);
            // Returns false so the event is not reported as handled, unlike OK and Cancel.
            return false;
        } else if (e.target == AccessControlAddButton) {
	    boolean profileInList = false;
	    // The selected row is used directly as an index. Each row added to the left grid also
	    // becomes the selected row, and Add is enabled only after such an add.
	    int iRow = ExistingAccessControlList.getSelectedRow();	
	    Component [] rgComponent = ExistingAccessControlList.getRow(iRow);
	    TableGridTextField existingProfileTextField = (TableGridTextField) rgComponent[0];
	    String profileName = existingProfileTextField.getText();

	    int itemCount = AccessControlList.getRowCount();
	    // The duplicate check ignores case. For example, with "Sales" already active, adding
	    // "SALES" shows the duplicate-profile message instead of adding a second row.
	    for (int i = 0; i < itemCount; i++) {
		rgComponent = AccessControlList.getRow(i );
		TableGridTextField profileTableField = 
                                    (TableGridTextField) rgComponent[0];        
		if (profileTableField.getText().equalsIgnoreCase(profileName)) {
		    profileInList = true;
		}
	    }

	    if (profileInList == false) {
		addRowToAccessControlList(profileName,ENTRY_ADDED);
		AccessControlDeleteButton.setEnabled(true);
		paintComponents(getGraphics());
	    } else {
		displayDialog(m_cache.getString("ACCESS_CONTROL_TITLE"),
                              m_cache.getString("ACCESS_CONTROL_DUPLICATE_PROFILE_ERROR_MSG"));
	    }
	} else if (e.target == AccessControlDeleteButton) {
	    int iRow;
	    // Acts only when a right-grid row is selected. Once the last row is removed, Delete stays
	    // disabled until Add puts a row back.
	    if ((iRow = AccessControlList.getSelectedRow()) >= 0) {
		AccessControlList.deleteRow(iRow);
		iRow = AccessControlList.getRowCount();
		if (iRow == 0) {
		    AccessControlDeleteButton.setEnabled(false);
		}
	    }
	}

        return false;
    }

    /**
     * Appends a read-only one-field row to the active grid, then selects it, scrolls it into view
     * and gives it focus, so a following Delete targets the newest row.
     */
    protected void addRowToAccessControlList(String profile, int flag) {
	Component [] rgComponent = new Component[1];

	rgComponent[0] = new TableGridTextField(profile);
        rgComponent[0].setSize(550, 25);

	AccessControlList.addRow(rgComponent);
        ((TableGridTextField) rgComponent[0]).setComponentEditable(false);
	AccessControlList.setSelectedRow(AccessControlList.getRowCount() - 1);
	AccessControlList.ensureRowIsVisible(AccessControlList.getRowCount() - 1);
	((TableGridTextField)rgComponent[0]).requestFocus();
    }

    protected void addRowToExistingAccessControlList(String profile) {
	Component [] rgComponent = new Component[1];

	rgComponent[0] = new TableGridTextField(profile);
        rgComponent[0].setSize(550, 25);

	ExistingAccessControlList.addRow(rgComponent);
        ((TableGridTextField) rgComponent[0]).setComponentEditable(false);
	ExistingAccessControlList.setSelectedRow(ExistingAccessControlList.getRowCount() - 1);
	ExistingAccessControlList.ensureRowIsVisible(ExistingAccessControlList.getRowCount() - 1);
	((TableGridTextField)rgComponent[0]).requestFocus();
        // The Add button becomes usable as soon as the left grid holds a row.
        AccessControlAddButton.setEnabled(true);
    }

    private void readSettings()
    {
	ProfileEntry accessControlProfile = null;
        TAPReturnValue [] rgReturn = null;
        String profileName = null;
        ProfileEntry profileEntry = null;
        Component [] rgComponent = null;
        int iCount = 0;

	//
	//Fill the Existing Access Control List
	//
        rgReturn = m_cache.get("forward accesscontrol list"); 
        // The reply is used only if its first entry reports TAP_RESULT_SUCCESS. Each entry's value
        // is then cast to String as a profile name, so a value of another type throws
        // ClassCastException. On a failed or empty reply, the left grid stays empty and Add stays
        // disabled.
        if (rgReturn != null && rgReturn.length >= 1 
	    && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
	    for (int i = 0; i < rgReturn.length; i++) {
		profileName = (String) rgReturn[i].getValue();
		addRowToExistingAccessControlList(profileName);
	    }
	}

	//
	//Fill the Access Control List
	//
	AccessControlList.deleteAllRows();
        // The right grid is cleared and then filled in vector order; every element must be a
        // ProfileEntry, or the cast throws.
        int itemCount = m_AccessControlVec.size(); 
	for (int i = 0; i < itemCount; i++) {
	    accessControlProfile = (ProfileEntry)m_AccessControlVec.elementAt(i);
	    addRowToAccessControlList(accessControlProfile.profileName, ENTRY_READ);
	}
	if (itemCount > 0) {
            AccessControlDeleteButton.setEnabled(true);
	}
    }

    private void commitSettings()
    {
	ProfileEntry accessControlProfile = null;

        // The vector is emptied before the grid is read, so rows deleted in the dialog drop out of
        // it.
        m_AccessControlVec.removeAllElements();

        int itemCount = AccessControlList.getRowCount();
        for (int i = 0; i < itemCount; i++ ){
	    Component [] rgComponent = AccessControlList.getRow( i ) ;
	    TableGridTextField profileName = (TableGridTextField) rgComponent[0];
            // Rows that are blank after trimming are skipped. Kept names are stored untrimmed,
            // each as a new ProfileEntry flagged ENTRY_ADDED.
            if (profileName.getText().trim().compareTo("") != 0) {
	        accessControlProfile = 
                            new ProfileEntry(profileName.getText(), ENTRY_ADDED);
		m_AccessControlVec.addElement(accessControlProfile);
            }
	}
   
    }

    public void displayDialog(String title, String message) 
    {
        InfoDialog dialog;
        
        // The message dialog is owned by the same parent frame as this one and gets its strings
        // from the same cache.
        dialog= new InfoDialog(m_frame, m_cache, title, message);
       
        dialog.setVisible(true);
        dialog.requestFocus();
    }

}

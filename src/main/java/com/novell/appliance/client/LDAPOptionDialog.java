/*
 * Modal AWT dialog that edits an LDAPOption object in place: server addresses, listening port,
 * secure access, bind credentials, HTTP-header authentication, and a login name format with its
 * search bases, contexts or field name. The constructor lays every control out at fixed
 * coordinates from the option's current values and fills the tables from the option's vectors.
 * Each table row carries, as its row data, the index of its entry in the matching vector. Insert
 * and delete buttons change those vectors at once, appending new entries or OR-ing in
 * ENTRY_DELETED. OK runs the validation chain, then the dialog's and the panel's commitSettings in
 * that order, and disposes. Cancel only disposes, so any vector changes already made stay in the
 * option.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class LDAPOptionDialog extends CADialog implements ApplianceConstants, CommandStrings
{
    Label m_LDAPServerAddressLabel;
    /**
     * One-column table of IPAddressField rows; each row's data is an Integer index into
     * m_LDAPOption.serverAddress, not the row number.
     */
    TableGrid m_addressList;
    Label m_LDAPServerPortLabel;
    NumericTextField m_LDAPServerPortTextField;
    CACheckbox m_enableSecureAccessCheckbox;
    Label m_TrustedRootMessage1Label1;
    Label m_TrustedRootMessage1Label2;
    Label m_LDAPLoginNameFormat;
    /**
     * The selected checkbox in this group decides which controls LocalLayoutManager shows, which
     * checks the OK handler runs, and the loginNameType and fieldName that are written back.
     */
    CheckboxGroup m_LoginNameFormatGroup;
    CACheckbox m_emailNameRadioButton;
    CACheckbox m_distinguishedNameRadioButton;
    CACheckbox m_fieldNameRadioButton;
    CACheckbox m_authThroughHttpHeaderCB;
    /**
     * Holds the two header-authentication choices; both are enabled only while
     * m_authThroughHttpHeaderCB is checked.
     */
    CheckboxGroup m_authenticationGroup;
    CACheckbox m_useBasicAuthRB;
    CACheckbox m_useIchainLoginRB;
    Label m_userSearchLabel;
    Label m_userNameLabel;
    TextField m_userNameTextField;
    Label m_passwordLabel;
    TextField m_passwordTextField;
    CAButton m_LDAPOptionDialogOKButton;
    CAButton m_LDAPOptionDialogCancelButton;
    CAButton m_LDAPOptionDialogHelpButton;
    CAButton m_addressInsertButton;
    CAButton m_addressDeleteButton;
    
        /**
         * event handler for check box
         */       
        class CheckboxListener implements ItemListener {
            /**
             * Handles the secure-access checkbox and the header-authentication checkbox.
             * m_useBasicAuthRB is also registered here, but its events match neither branch and do
             * nothing.
             */
            public void itemStateChanged(ItemEvent e) {
                Object object = e.getSource();
                // check enable secure access
                if (object == m_enableSecureAccessCheckbox) {
                    // The two reminder labels are shown exactly while secure access is checked,
                    // the same rule the constructor applies at start-up.
                    m_TrustedRootMessage1Label1.setVisible(m_enableSecureAccessCheckbox.getState());
                    m_TrustedRootMessage1Label2.setVisible(m_enableSecureAccessCheckbox.getState());
                    // Toggling replaces whatever port the user typed with 636 (LDAPS) when checked
                    // or 389 (plain LDAP) when unchecked.
                    if (m_enableSecureAccessCheckbox.getState()) {
                        m_LDAPServerPortTextField.setText("636");
                    } else {
                        m_LDAPServerPortTextField.setText("389");
                    }
                } else if (object == m_authThroughHttpHeaderCB) {
                    // The radio buttons are only enabled or disabled here; their selection is kept
                    // and is still committed at OK.
                    m_useBasicAuthRB.setEnabled(m_authThroughHttpHeaderCB.getState());
                    m_useIchainLoginRB.setEnabled(m_authThroughHttpHeaderCB.getState());                    
                }
            }    
        }

    /**
     * RadioButtonListener
     */
    class RadioButtonListener implements ItemListener {
        /**
         * doLayout runs LocalLayoutManager.layoutContainer, which hides the controls of the other
         * formats and places those of the selected one. Every branch does the same thing, and
         * events from any other source skip the relayout.
         */
        public void itemStateChanged(ItemEvent e) {
            Object object = e.getSource();
            if (object == m_emailNameRadioButton) {
                m_cpLoginNameOption.doLayout();
            } else if (object == m_distinguishedNameRadioButton) {
                m_cpLoginNameOption.doLayout();
            } else if (object == m_fieldNameRadioButton) {
                m_cpLoginNameOption.doLayout();
            }
            // Re-syncs the context delete button from the cached context row count after the
            // relayout.
            m_cpLoginNameOption.setLoginNameFormatState();
        }
    }

    /**
     * ButtonActionListener
     */
    class ButtonActionListener implements ActionListener {
        /**
         * Row index of the current selection in whichever table the pressed button belongs to; -1
         * or less means nothing is selected and the delete is skipped.
         */
        int iRow;
        /* guards against processing two button events at once */
        private Object buttonMutex = new Object();
        /**
         * Set while a button event is being handled, and cleared at the end of actionPerformed.
         */
        private boolean bProcessingButton = false;       
            
        String title;
        String message;
        /************************************************
         * Protocol event handlers.
         */
        public void actionPerformed(ActionEvent e) { 
            /* Only one button event can be processed at one time */
            synchronized (buttonMutex) {
                if (bProcessingButton)
                    return;
                else
                    bProcessingButton = true;
            }            

            // Dispatches on the identity of the source component, so one listener serves the
            // dialog's buttons and the panel's four table buttons.
            Object object = e.getSource();
            if (object == m_cpLoginNameOption.m_LDAPSearchBaseInsertButton) {
                // Appends an empty search base entry flagged ENTRY_ADDED to the option's vector
                // and a matching row to the grid. After that the grid has at least one row, so the
                // delete button is enabled.
                m_cpLoginNameOption.addRowToSearchBaseTableGrid("", ENTRY_ADDED);
                m_iSearchBaseTableRowCount =
                    m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.getRowCount();
                if (m_iSearchBaseTableRowCount > 0) {
                    m_cpLoginNameOption.m_LDAPSearchBaseDeleteButton.setEnabled(true);                    
                }
            } else if (object == m_cpLoginNameOption.m_LDAPSearchBaseDeleteButton) {
                // Delete marks the backing entry instead of removing it from the vector, so every
                // other row's stored index stays valid. With entries [a, b, c] in rows 0 to 2,
                // deleting row 1 flags b; the rows left still map to indices 0 and 2.
                if ((iRow = m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.getSelectedRow()) >= 0) {
                    Integer vectorPosition =
                        (Integer) m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.getRowData(iRow);
                    LDAPSearchBaseEntry ldapSearchBaseEntry =
                        (LDAPSearchBaseEntry) m_LDAPOption.searchBases.elementAt(vectorPosition);
                    // OR-ing keeps any bits already set: an entry inserted and then deleted
                    // carries 4 | 2 = 6, and readSettings skips it because bit 2 is set.
                    ldapSearchBaseEntry.flag |= ENTRY_DELETED;
                    m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.deleteRow(iRow);
                    m_iSearchBaseTableRowCount =
                        m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.getRowCount();
                    if (m_iSearchBaseTableRowCount == 0) {
                        m_cpLoginNameOption.m_LDAPSearchBaseDeleteButton.setEnabled(false);
                    }
                }
            } else if (object == m_cpLoginNameOption.m_LDAPContextInsertButton) {
                m_cpLoginNameOption.addRowToContextTableGrid("", ENTRY_ADDED);
                // m_iContextTableRowCount is the cached count that setLoginNameFormatState and
                // setDistinguishedNameOptionVisibility read, so it must be refreshed after every
                // insert or delete.
                m_iContextTableRowCount = m_cpLoginNameOption.m_LDAPContextTableGrid.getRowCount();
                if (m_iContextTableRowCount > 0) {
                    m_cpLoginNameOption.m_LDAPContextDeleteButton.setEnabled(true);
                }
            } else if (object == m_cpLoginNameOption.m_LDAPContextDeleteButton) {
                // Same flag-instead-of-remove scheme as the search base delete, applied to
                // m_LDAPOption.contexts.
                if ((iRow = m_cpLoginNameOption.m_LDAPContextTableGrid.getSelectedRow()) >= 0) {
                    Integer vectorPosition =
                        (Integer) m_cpLoginNameOption.m_LDAPContextTableGrid.getRowData(iRow);
                    LDAPContextEntry ldapContextEntry =
                        (LDAPContextEntry) m_LDAPOption.contexts.elementAt(vectorPosition);
                    ldapContextEntry.flag |= ENTRY_DELETED;
                    m_cpLoginNameOption.m_LDAPContextTableGrid.deleteRow(iRow);
                    // Refreshing the cached count here keeps the context delete button correct
                    // when the panel is laid out again.
                    m_iContextTableRowCount =
                        m_cpLoginNameOption.m_LDAPContextTableGrid.getRowCount();
                    if (m_iContextTableRowCount == 0) {
                        m_cpLoginNameOption.m_LDAPContextDeleteButton.setEnabled(false);
                    }
                }
            } else if (object == m_LDAPOptionDialogOKButton) {
                // Each check runs only while warning is false, so at most one error dialog appears
                // per press and the first failing rule wins.
                boolean warning = false;
                title = m_cache.getString("LDAP_OPTION_DIALOG_TITLE");
                // At least one visible address row is required; rows flagged deleted do not count
                // because they were removed from the grid.
                if (m_addressList.getRowCount() == 0) {
                    warning = true;
                    message = m_cache.getString("LDAP_SERVER_ADDRESS_EMPTY_ERROR_MSG");
                    displayDialog(title, message);
                }
                // An empty port field is rejected here; a non-numeric value is handled later by
                // the parse in commitSettings.
                if (!warning
                    && (m_LDAPServerPortTextField.getText() == null
                        || m_LDAPServerPortTextField.getText().equals(""))) {
                    warning = true;
                    message = m_cache.getString("LDAP_SERVER_PORT_EMPTY_ERROR_MSG");
                    displayDialog(title, message);
                }
                // verify all search base and the field name are entered
                if (!warning
                    && (m_LoginNameFormatGroup.getSelectedCheckbox() == m_emailNameRadioButton
                        || m_LoginNameFormatGroup.getSelectedCheckbox() == m_fieldNameRadioButton)) {
                    int rowCount = m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.getRowCount();
                    if (rowCount == 0) {
                        // all search base deleted and a search base entry is needed
                        warning = true;
                        message = m_cache.getString("LDAP_SEARCH_BASE_EMPTY_ERROR_MSG");
                        displayDialog(title, message);
                    }
                    if (!warning) {                        
                        // need to check each search base entry, must not be empty                        
                        Component[] rgComponent = null;
                        TableGridTextField tmpTextField = null;
                        String searchBase = null;
                        // Each row's text is trimmed before the test, so a row holding only spaces
                        // counts as blank. The loop stops at the first blank row so only one
                        // message is shown.
                        for (int i = 0; i < rowCount; i++) {
                            rgComponent = m_cpLoginNameOption.m_LDAPSearchBaseTableGrid.getRow(i);
                            tmpTextField = (TableGridTextField) rgComponent[0]; 
                            searchBase = tmpTextField.getText().trim(); // trim the string
                            if (searchBase.compareTo("") == 0) {
                                // have a blank search base , error
                                warning = true;                                
                                message = m_cache.getString("LDAP_SEARCH_BASE_EMPTY_ENTRY_ERROR_MSG");                                
                                displayDialog(title, message);                           
                                break; // break out the for loop
                            }
                        }                                              
                    }
                    
                    // Only null or exactly empty text is rejected here; unlike the search bases,
                    // this text is not trimmed.
                    if (!warning
                            && m_LoginNameFormatGroup.getSelectedCheckbox() == m_fieldNameRadioButton
                            && (m_cpLoginNameOption.m_fieldNameTextField.getText() == null
                                || m_cpLoginNameOption.m_fieldNameTextField.getText().equals(""))) {
                            warning = true;
                            message = m_cache.getString("LDAP_FIELD_NAME_EMPTY_ERROR_MSG");
                            displayDialog(title, message);
                    }
                } 
                   
                if (!warning) {
                    // The dialog's commit sets loginNameType, port, credentials and addresses. The
                    // panel's commit then writes fieldName and the table texts. Both read live
                    // widget state and must run before dispose.
                    commitSettings();
                    m_cpLoginNameOption.commitSettings();
                    dispose();
                }
            } else if (
                object == m_LDAPOptionDialogCancelButton) {
                // Closes without reading any widgets back. Entries appended or flagged by insert
                // and delete stay in the option's vectors.
                dispose();                
            } else if (object == m_LDAPOptionDialogHelpButton) {
                Help.display("help.html", m_cache);
            } else if (object == m_addressInsertButton) {
                // After an insert the list has at least one row, so the delete button is enabled
                // without checking the count.
                addRowToAddressList("", ENTRY_ADDED);
                m_addressDeleteButton.setEnabled(true);                
            } else if (object == m_addressDeleteButton) {
                iRow = m_addressList.getSelectedRow();
                if (iRow >= 0) {
                    // Row data gives the vector index, as in the table deletes; setElementAt
                    // writes the same flagged record back to its position.
                    Integer vectorPosition = (Integer) m_addressList.getRowData(iRow);
                    addressEntry =
                        (IPAddressRecord) m_LDAPOption.serverAddress.elementAt(vectorPosition);
                    addressEntry.flag |= ENTRY_DELETED;
                    m_LDAPOption.serverAddress.setElementAt(addressEntry, vectorPosition);
                    m_addressList.deleteRow(iRow);
                    // With no rows left, the delete button is disabled until the next insert.
                    if (m_addressList.getRowCount() == 0) {
                        m_addressDeleteButton.setEnabled(false);
                    }
                }
            }
          
            synchronized (buttonMutex) {
                // Clearing the flag lets the next button event through.
                bProcessingButton = false;
            }            
        }
    }

    /**
     * Panel holding the controls of all three login-name formats. All of them are created once,
     * and LocalLayoutManager shows only the set that belongs to the dialog's selected format. It
     * reads and writes the dialog's option vectors, fieldName and cached context count through the
     * back-reference.
     */
    private static class LoginNameOptionPanel extends Panel {
        private LDAPOptionDialog dialog;

        Label m_LDAPSearchBaseLabel;
        TableGrid m_LDAPSearchBaseTableGrid;
        CAButton m_LDAPSearchBaseInsertButton;
        CAButton m_LDAPSearchBaseDeleteButton;

        Label m_LDAPContextLabel;
        TableGrid m_LDAPContextTableGrid;
        CAButton m_LDAPContextInsertButton;
        CAButton m_LDAPContextDeleteButton;

        Label m_fieldNameLabel;
        TextField m_fieldNameTextField;

        /**
         * Places children at fixed pixel bounds chosen by the selected format and toggles their
         * visibility. It ignores added constraints and reports a fixed nominal size.
         */
        private class LocalLayoutManager implements LayoutManager2 {
            public void addLayoutComponent(Component comp, Object constraints) {}
            public void addLayoutComponent(String name, Component comp) {}
            public float getLayoutAlignmentX(Container target) {
                return 0.5f;
            }
            public float getLayoutAlignmentY(Container target) {
                return 0.5f;
            }
            public void invalidateLayout(Container target) {}
            public void removeLayoutComponent(Component comp) {}
            public Dimension preferredLayoutSize(Container parent) {
                // A fixed 10 by 10 size; the minimum and maximum sizes reuse it, while the dialog
                // sets the panel's real bounds itself.
                return new Dimension(10,10);
            }
            public Dimension minimumLayoutSize(Container parent) {
                return preferredLayoutSize(parent);
            }
            public Dimension maximumLayoutSize(Container target) {
                return preferredLayoutSize(target);
            }

            private void setEmailNameOptionVisibility(boolean isVisible) {
                m_LDAPSearchBaseLabel.setVisible(isVisible);
                m_LDAPSearchBaseTableGrid.setVisible(isVisible);
                m_LDAPSearchBaseInsertButton.setVisible(isVisible);
                m_LDAPSearchBaseDeleteButton.setVisible(isVisible);
                // The delete button's state comes from the grid's live row count, not a cached
                // counter.
                if (m_LDAPSearchBaseTableGrid.getRowCount() > 0) {
                    m_LDAPSearchBaseDeleteButton.setEnabled(true);              
                } else {
                    m_LDAPSearchBaseDeleteButton.setEnabled(false);
                }
            }
            
            private void setDistinguishedNameOptionVisibility(boolean isVisible) {
                m_LDAPContextLabel.setVisible(isVisible);
                m_LDAPContextTableGrid.setVisible(isVisible);
                m_LDAPContextInsertButton.setVisible(isVisible);
                m_LDAPContextDeleteButton.setVisible(isVisible);
                // Unlike the search base methods, this reads the dialog's cached
                // m_iContextTableRowCount, which readSettings and the context buttons keep up to
                // date.
                if (dialog.m_iContextTableRowCount > 0) {
                    m_LDAPContextDeleteButton.setEnabled(true);
                } else {
                    m_LDAPContextDeleteButton.setEnabled(false);                    
                }
            }
            
            /**
             * The field-name format reuses the search base controls, so these are the same
             * components setEmailNameOptionVisibility toggles.
             */
            private void setFieldNameOptionVisibility(boolean isVisible) {
                m_fieldNameLabel.setVisible(isVisible);
                m_fieldNameTextField.setVisible(isVisible);
                m_LDAPSearchBaseLabel.setVisible(isVisible);
                m_LDAPSearchBaseTableGrid.setVisible(isVisible);
                m_LDAPSearchBaseInsertButton.setVisible(isVisible);
                m_LDAPSearchBaseDeleteButton.setVisible(isVisible);
                if (m_LDAPSearchBaseTableGrid.getRowCount() > 0) {
                    m_LDAPSearchBaseDeleteButton.setEnabled(true);                    
                } else {
                    m_LDAPSearchBaseDeleteButton.setEnabled(false);
                }

            }
            
            public void layoutContainer(Container parent) {
                // Order matters: the other formats are hidden before the chosen one is shown,
                // because the email and field-name sets share the search base controls. In the
                // email branch, setFieldNameOptionVisibility(false) hides the search base
                // controls, and setEmailNameOptionVisibility(true) then shows them again.
                if (dialog.m_LoginNameFormatGroup.getSelectedCheckbox() == dialog.m_emailNameRadioButton) {
                    setDistinguishedNameOptionVisibility(false);
                    setFieldNameOptionVisibility(false);
                    setEmailNameOptionVisibility(true);
                    // Label at the top left, grid to its right at x 144, and the insert and delete
                    // buttons stacked under the label.
                    m_LDAPSearchBaseLabel.setBounds(12, 12, 132, 24);
                    m_LDAPSearchBaseTableGrid.setBounds(144, 12, 156, 96);
                    m_LDAPSearchBaseInsertButton.setBounds(52, 48, 80, 24);
                    m_LDAPSearchBaseDeleteButton.setBounds(52, 83, 80, 24);
                } else if (dialog.m_LoginNameFormatGroup.getSelectedCheckbox() == dialog.m_distinguishedNameRadioButton) {
                    setEmailNameOptionVisibility(false);
                    setFieldNameOptionVisibility(false);
                    setDistinguishedNameOptionVisibility(true);
                    // The context grid sits below its label, with the buttons to the right at x
                    // 236.
                    m_LDAPContextLabel.setBounds(12, 12, 132, 24);
                    m_LDAPContextTableGrid.setBounds(24, 48, 200, 100);
                    m_LDAPContextInsertButton.setBounds(236, 48, 80, 24);
                    m_LDAPContextDeleteButton.setBounds(236, 88, 80, 24);
                } else {
                    setEmailNameOptionVisibility(false);
                    setDistinguishedNameOptionVisibility(false);
                    setFieldNameOptionVisibility(true);             
                    // The field name row takes the top, so every search base control moves down by
                    // 36 pixels compared with the email layout: label 12 to 48, insert 48 to 84,
                    // delete 83 to 119.
                    m_fieldNameLabel.setBounds(12, 12, 132, 24);
                    m_fieldNameTextField.setBounds(144, 12, 132, 24);
                    m_LDAPSearchBaseLabel.setBounds(12, 48, 132, 24);
                    m_LDAPSearchBaseTableGrid.setBounds(148, 48, 156, 96);
                    m_LDAPSearchBaseInsertButton.setBounds(52, 84, 80, 24);
                    m_LDAPSearchBaseDeleteButton.setBounds(52, 119, 80, 24);
                }
                // Refreshes the context delete button after each layout, whichever format is
                // shown.
                setLoginNameFormatState();
            }
        }

        /**
         * Reads dialog.m_cache and dialog.m_LDAPOption immediately, so the dialog must assign both
         * before creating the panel, as its constructor does. The four table buttons are wired to
         * the dialog's shared ButtonActionListener, and readSettings fills the grids last.
         */
        public LoginNameOptionPanel(
            LDAPOptionDialog dialog,
            RadioButtonListener radioButtonListener,
            ButtonActionListener buttonListener) {

            this.dialog = dialog;
            this.dialog = dialog;

            m_LDAPSearchBaseLabel = new Label(dialog.m_cache.getString("LDAP_SEARCH_BASE"));
            add(m_LDAPSearchBaseLabel);
            // Column widths of 136 and 180 match the setSize calls used for rows in the add and
            // read methods.
            int[] tableWidth = new int[1];
            tableWidth[0] = 136;
            m_LDAPSearchBaseTableGrid = new TableGrid(1, tableWidth, null);
            add(m_LDAPSearchBaseTableGrid);
            m_LDAPSearchBaseInsertButton =
                new CAButton(dialog.m_cache.getString("BUTTON_TEXT_INSERT"));
            add(m_LDAPSearchBaseInsertButton);
            m_LDAPSearchBaseDeleteButton =
                new CAButton(dialog.m_cache.getString("BUTTON_TEXT_DELETE"));
            add(m_LDAPSearchBaseDeleteButton);

            m_LDAPContextLabel = new Label(dialog.m_cache.getString("LDAP_CONTEXT"));
            add(m_LDAPContextLabel);
            tableWidth = new int[1];
            tableWidth[0] = 180;
            m_LDAPContextTableGrid = new TableGrid(1, tableWidth, null);
            add(m_LDAPContextTableGrid);
            m_LDAPContextInsertButton =
                new CAButton(dialog.m_cache.getString("BUTTON_TEXT_INSERT"));
            add(m_LDAPContextInsertButton);
            m_LDAPContextDeleteButton =
                new CAButton(dialog.m_cache.getString("BUTTON_TEXT_DELETE"));
            add(m_LDAPContextDeleteButton);

            m_fieldNameLabel = new Label(dialog.m_cache.getString("LDAP_FIELD_NAME"));
            add(m_fieldNameLabel);
            // Seeded from the stored field name; readSettings sets the same text again.
            m_fieldNameTextField = new TextField(dialog.m_LDAPOption.fieldName);
            add(m_fieldNameTextField);

            m_LDAPSearchBaseInsertButton.addActionListener(buttonListener);
            m_LDAPSearchBaseDeleteButton.addActionListener(buttonListener);
            m_LDAPContextInsertButton.addActionListener(buttonListener);
            m_LDAPContextDeleteButton.addActionListener(buttonListener);
            setLayout(new LocalLayoutManager());
            setBackground(Color.white);
            readSettings();
        }
        
        public void paint(Graphics g) {
            // Draws a sunken frame sized from the dialog's panel width and height, the same values
            // the dialog passes to setBounds.
            ThreeDBorder.drawSunkenBorder(g, 0, 0, dialog.iLoginNamePanelWidth, dialog.iLoginNamePanelHeight);
        }

        /**
         * Appends a new context entry to the option's vector and adds a row whose data is the new
         * index, size - 1. With two entries already present, the new entry is index 2 whatever the
         * grid's row count is. The new row is selected and scrolled into view. The caller must
         * refresh m_iContextTableRowCount.
         */
        public void addRowToContextTableGrid(String text, int flag) {
            Component[] rgComponent = new Component[1];
            rgComponent[0] = new TableGridTextField(text);
            rgComponent[0].setSize(180, 24);
            LDAPContextEntry contextEntry = new LDAPContextEntry(text, text, flag);
            dialog.m_LDAPOption.contexts.addElement(contextEntry);
            Integer vectorPosition = new Integer(dialog.m_LDAPOption.contexts.size() - 1);
            m_LDAPContextTableGrid.addRow(rgComponent, vectorPosition);
            ((TableGridTextField) rgComponent[0]).setComponentEditable(true);
            m_LDAPContextTableGrid.setSelectedRow(m_LDAPContextTableGrid.getRowCount() - 1);
            m_LDAPContextTableGrid.ensureRowIsVisible(m_LDAPContextTableGrid.getRowCount() - 1);
            // Only user inserts (ENTRY_ADDED) move focus into the new field and repaint the panel.
            if (flag == dialog.ENTRY_ADDED) {
                rgComponent[0].requestFocus();
                paintComponents(getGraphics());
            }
        }

        /**
         * Same scheme as addRowToContextTableGrid, for m_LDAPOption.searchBases and a 136-pixel
         * field.
         */
        public void addRowToSearchBaseTableGrid(String searchBase, int flag) {            
            Component[] rgComponent = new Component[1];
            rgComponent[0] = new TableGridTextField(searchBase);
            rgComponent[0].setSize(136, 24);
            LDAPSearchBaseEntry ldapSearchBaseEntry = new LDAPSearchBaseEntry(searchBase, searchBase, flag);
            dialog.m_LDAPOption.searchBases.addElement(ldapSearchBaseEntry);
            Integer vectorPosition = new Integer(dialog.m_LDAPOption.searchBases.size() - 1);
            m_LDAPSearchBaseTableGrid.addRow(rgComponent, vectorPosition);
            ((TableGridTextField) rgComponent[0]).setComponentEditable(true);
            m_LDAPSearchBaseTableGrid.setSelectedRow(m_LDAPSearchBaseTableGrid.getRowCount() - 1);
            m_LDAPSearchBaseTableGrid.ensureRowIsVisible(m_LDAPSearchBaseTableGrid.getRowCount() - 1);
            if (flag == dialog.ENTRY_ADDED) {
                rgComponent[0].requestFocus();
                paintComponents(getGraphics());
            }
        }
        /**
         * The context delete button is enabled only if at least one context entry exists
         */
        public void setLoginNameFormatState() {
            // Depends on the cached count, so callers update m_iContextTableRowCount first.
            if (dialog.m_iContextTableRowCount > 0) {
                m_LDAPContextDeleteButton.setEnabled(true);
            } else {
                m_LDAPContextDeleteButton.setEnabled(false);
            }
        }

        /**
         * Rebuilds both grids from the option's vectors, skipping entries with the ENTRY_DELETED
         * bit. Each row stores its vector index i, so for entries [a, b(deleted), c] the grid gets
         * a → 0 and c → 2. The last loaded row ends up selected.
         */
        public void readSettings() { 
            LDAPSearchBaseEntry ldapSearchBaseEntry = null;            
            LDAPContextEntry ldapContextEntry = null;           
            Component[] rgComponent = null;
            
            m_LDAPSearchBaseTableGrid.deleteAllRows();
            for (int i = 0; i < dialog.m_LDAPOption.searchBases.size(); i++) {
                ldapSearchBaseEntry =
                    (LDAPSearchBaseEntry) dialog.m_LDAPOption.searchBases.elementAt(i);                
                if ((ldapSearchBaseEntry.flag & dialog.ENTRY_DELETED) == 0) {                    
                    rgComponent = new Component[1];
                    rgComponent[0] = new TableGridTextField(ldapSearchBaseEntry.searchBase);
                    rgComponent[0].setSize(136, 24);
                    m_LDAPSearchBaseTableGrid.addRow(rgComponent, new Integer(i));
                    ((TableGridTextField) rgComponent[0]).setComponentEditable(true);
                    m_LDAPSearchBaseTableGrid.setSelectedRow(m_LDAPSearchBaseTableGrid.getRowCount() - 1);
                    m_LDAPSearchBaseTableGrid.ensureRowIsVisible(m_LDAPSearchBaseTableGrid.getRowCount() - 1);
                }
            }
            
            m_LDAPContextTableGrid.deleteAllRows();
            for (int i = 0; i < dialog.m_LDAPOption.contexts.size(); i++) {
                ldapContextEntry =
                    (LDAPContextEntry) dialog.m_LDAPOption.contexts.elementAt(i);                
                if ((ldapContextEntry.flag & dialog.ENTRY_DELETED) == 0) {                    
                    rgComponent = new Component[1];
                    rgComponent[0] = new TableGridTextField(ldapContextEntry.contextName);
                    rgComponent[0].setSize(180, 24);
                    m_LDAPContextTableGrid.addRow(rgComponent, new Integer(i));
                    ((TableGridTextField) rgComponent[0]).setComponentEditable(true);
                    m_LDAPContextTableGrid.setSelectedRow(m_LDAPContextTableGrid.getRowCount() - 1);
                    m_LDAPContextTableGrid.ensureRowIsVisible(m_LDAPContextTableGrid.getRowCount() - 1);
                }
            }
            // Seeds the cached context count that the visibility and enable logic read.
            dialog.m_iContextTableRowCount = m_LDAPContextTableGrid.getRowCount();
            m_fieldNameTextField.setText(dialog.m_LDAPOption.fieldName);
        }

        /**
         * Writes fieldName according to the selected format, then copies each visible row's text
         * into the vector entry at that row's stored index. Entries flagged deleted have no row
         * and are left as they are.
         */
        public void commitSettings() {            
            LDAPContextEntry ldapContextEntry = null;
            LDAPSearchBaseEntry ldapSearchBaseEntry = null;

            int i = 0;
            Component[] rgComponent = null;            
            TableGridTextField tempTextField = null;

            // Duplicates the assignment in the dialog's commitSettings; both read the same
            // checkbox.
            dialog.m_LDAPOption.enableSecureAccess = dialog.m_enableSecureAccessCheckbox.getState();
            // Field-name format takes the typed name, distinguished-name format stores the
            // constant "CN", and email format clears the field name.
            if (dialog.m_LoginNameFormatGroup.getSelectedCheckbox()
                == dialog.m_fieldNameRadioButton) {
                dialog.m_LDAPOption.fieldName = m_fieldNameTextField.getText();
            } else if (dialog.m_LoginNameFormatGroup.getSelectedCheckbox()
                == dialog.m_distinguishedNameRadioButton) {
                dialog.m_LDAPOption.fieldName = "CN";
            } else {
                dialog.m_LDAPOption.fieldName = "";
            }
                      
            int rowCount = m_LDAPSearchBaseTableGrid.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_LDAPSearchBaseTableGrid.getRow(i);
                tempTextField = (TableGridTextField) rgComponent[0];                
                // Row data, not the loop counter, locates the entry, because deleted entries leave
                // gaps between grid rows and vector positions.
                int position = ((Integer) m_LDAPSearchBaseTableGrid.getRowData(i)).intValue();
                ldapSearchBaseEntry =
                    (LDAPSearchBaseEntry) dialog.m_LDAPOption.searchBases.elementAt(position);    
                ldapSearchBaseEntry.searchBase = tempTextField.getText();
            }
            
            rowCount = m_LDAPContextTableGrid.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_LDAPContextTableGrid.getRow(i);
                tempTextField = (TableGridTextField) rgComponent[0];                
                int position = ((Integer) m_LDAPContextTableGrid.getRowData(i)).intValue();
                ldapContextEntry =
                    (LDAPContextEntry) dialog.m_LDAPOption.contexts.elementAt(position);    
                ldapContextEntry.contextName = tempTextField.getText();
            }
        }
    }

    Vector addressVector = new Vector();
    /**
     * Scratch reference shared by the constructor, the address delete handler, commitSettings and
     * addRowToAddressList; it holds whichever record was touched last.
     */
    IPAddressRecord addressEntry;
    LoginNameOptionPanel m_cpLoginNameOption;

    /** Protocol event handlers.
    */
    CheckboxListener checkboxListener =  new CheckboxListener();
    /**
     * Inner-class listeners created as field initializers, so they exist before the constructor
     * body registers them and passes two of them to the panel.
     */
    RadioButtonListener radioButtonListener =  new RadioButtonListener();
    ButtonActionListener buttonListener =  new ButtonActionListener();
/** Member variables
*/
    SettingCache m_cache; 
    Frame m_frame;
    PageHost m_host;
    String m_profileName;
    LDAPOption m_LDAPOption;

    /**
     * Bit flags kept on each entry: 0 means unchanged and 1, 2 and 4 are separate bits that can be
     * OR-ed together. Deletion is tested with & ENTRY_DELETED.
     */
    int ENTRY_READ = 0;
    int ENTRY_MODIFIED = 1;
    int ENTRY_DELETED = 2;
    int ENTRY_ADDED = 4;
    
    /**
     * Panel size used both for its bounds in the constructor and for the border drawn in its
     * paint.
     */
    int iLoginNamePanelWidth = 330;
    int iLoginNamePanelHeight = 160;
    
    /**
     * Cached visible row count of the context grid, kept by readSettings and the context insert
     * and delete handlers.
     */
    int m_iContextTableRowCount;
    /**
     * Written by the search base insert and delete handlers; the search base enable logic reads
     * the grid's own count.
     */
    int m_iSearchBaseTableRowCount;

    boolean m_enableAnonymousBind = false;
    
public LDAPOptionDialog(Frame frame, PageHost host, String name, LDAPOption ldapOption)
    {
        // Modal, so the show() at the end of the constructor blocks until the dialog is disposed.
        // Callers can read the updated option once construction returns.
        super(frame, true);
        m_frame = frame;
        // The cache must be set before any label text is looked up below.
        m_cache = host.getCache();
        setTitle(m_cache.getString("LDAP_OPTION_DIALOG_TITLE"));
        m_host = host;
        m_profileName = name;
        
        m_LDAPOption = ldapOption;

        // With no layout manager every control is placed by setBounds; y moves down by
        // fieldSpacing for each row.
        setLayout(null); // use absolute layout
        setVisible(false);
        setSize(790, 580);

        int x = 36;
        int y = 36;
        int fieldHeight = 20;
        int fieldSpacing = 26;
        m_enableSecureAccessCheckbox =
            new CACheckbox(m_cache.getString("LDAP_ENABLE_SECURE_ACCESS"));
        m_enableSecureAccessCheckbox.setBounds(x, y, 275, fieldHeight); //180+80+15
        m_enableSecureAccessCheckbox.setState(m_LDAPOption.enableSecureAccess);
        add(m_enableSecureAccessCheckbox);
        m_TrustedRootMessage1Label1 =
            new Label(m_cache.getString("TRUSTED_ROOT_REMINDER_MESSAGE1"));
        m_TrustedRootMessage1Label1.setBounds(x + 275, y, 450, fieldHeight);
        m_TrustedRootMessage1Label1.setForeground(Color.blue);
        m_TrustedRootMessage1Label2 =
            new Label(m_cache.getString("TRUSTED_ROOT_REMINDER_MESSAGE2"));
        m_TrustedRootMessage1Label2.setBounds(x + 275 + 40, y + 15, 450, fieldHeight);
        m_TrustedRootMessage1Label2.setForeground(Color.blue);
        add(m_TrustedRootMessage1Label1);
        add(m_TrustedRootMessage1Label2);
        // Reminder labels start visible only when secure access is already on, matching
        // CheckboxListener.
        m_TrustedRootMessage1Label1.setVisible(m_enableSecureAccessCheckbox.getState());
        m_TrustedRootMessage1Label2.setVisible(m_enableSecureAccessCheckbox.getState());
        y += fieldSpacing;
        m_LDAPServerPortLabel = new Label(m_cache.getString("LDAP_SERVER_LISTENING_PORT"));
        add(m_LDAPServerPortLabel);
        m_LDAPServerPortLabel.setBounds(x, y, 180, fieldHeight);
        // Seeded with the stored port and given 1 and 65535, the valid TCP port range.
        m_LDAPServerPortTextField = new NumericTextField(m_LDAPOption.serverPort, 1, 65535);
        add(m_LDAPServerPortTextField);
        m_LDAPServerPortTextField.setBounds(x + 180, y, 60, fieldHeight);
        y += fieldSpacing;
        m_LDAPServerAddressLabel = new Label(m_cache.getString("LDAP_SERVER_ADDRESS"));
        add(m_LDAPServerAddressLabel);
        m_LDAPServerAddressLabel.setBounds(x, y, 180, fieldHeight);
        int[] addressListWidth = new int[1];
        addressListWidth[0] = 180;
        m_addressList = new TableGrid(1, addressListWidth, null);
        m_addressList.setBounds(x + 180, y, 180, 90);
        add(m_addressList);
        m_addressInsertButton = new CAButton();
        m_addressInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        // Buttons sit 10 pixels right of the 180-pixel grid, the delete one a row further down.
        m_addressInsertButton.setBounds(x + 180 + 180 + 10, y, 80, fieldHeight + 4);
        add(m_addressInsertButton);
        m_addressDeleteButton = new CAButton();
        m_addressDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_addressDeleteButton.setBounds(
            x + 180 + 180 + 10,
            y + fieldSpacing + 4,
            80,
            fieldHeight + 4);
        add(m_addressDeleteButton);
        // LDAP User credential
        y += 100;
        m_userNameLabel = new Label(m_cache.getString("LDAP_USER_NAME"));
        m_userNameLabel.setBounds(x, y, 200, fieldHeight);
        add(m_userNameLabel);
        y += fieldSpacing - 6;
        m_userNameTextField = new TextField(m_LDAPOption.userName);
        m_userNameTextField.setBounds(x, y, 300, fieldHeight);
        add(m_userNameTextField);
        y += fieldSpacing;
        m_passwordLabel = new Label(m_cache.getString("LDAP_USER_PASSWORD"));
        m_passwordLabel.setBounds(x, y, 200, fieldHeight);
        add(m_passwordLabel);
        y += fieldSpacing - 6;
        m_passwordTextField = new TextField(m_LDAPOption.password);
        m_passwordTextField.setBounds(x, y, 150, fieldHeight);
        add(m_passwordTextField);
        // Masks the password with the first character of a localized string.
        m_passwordTextField.setEchoChar(m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
        y += fieldSpacing + 10;
        
        // authentication through http header
        m_authThroughHttpHeaderCB = new CACheckbox(m_cache.getString("LDAP_AUTH_THROUGH_HEADER"));
        m_authThroughHttpHeaderCB.setBounds(x, y, 500, fieldHeight);
        m_authThroughHttpHeaderCB.setState(m_LDAPOption.bAllowAuthHeader);
        add(m_authThroughHttpHeaderCB);
        y += fieldSpacing - 6;
        
        // web authentication method
        // basic auth rb
        m_authenticationGroup = new CheckboxGroup();
        m_useBasicAuthRB = new CACheckbox(m_cache.getString("LDAP_BASIC_AUTH"), m_authenticationGroup, true);
        m_useBasicAuthRB.setBounds(x + 20, y, 500, fieldHeight);
        // The two radio buttons take opposite states from bUseBasicAuth, so exactly one is
        // selected whatever the constructor's initial flags were.
        m_useBasicAuthRB.setState(m_LDAPOption.bUseBasicAuth);      
        m_useBasicAuthRB.setEnabled(m_authThroughHttpHeaderCB.getState());
        add(m_useBasicAuthRB);
        y += fieldSpacing - 6;
        
        // ichain rb
        m_useIchainLoginRB = new CACheckbox(m_cache.getString("LDAP_ICHAIN_AUTH"), m_authenticationGroup, false);
        m_useIchainLoginRB.setBounds(x + 20, y, 500, fieldHeight);        
        m_useIchainLoginRB.setState(!m_LDAPOption.bUseBasicAuth);
        m_useIchainLoginRB.setEnabled(m_authThroughHttpHeaderCB.getState());
        add(m_useIchainLoginRB);     
        
        y += fieldSpacing + 10;
        // Remembered so the login-name panel's top lines up beside the format radio buttons,
        // offset 210 pixels to the right.
        int holdy = y+10;
        
        // Login name format rb
        m_LDAPLoginNameFormat = new Label(m_cache.getString("LDAP_LOGIN_NAME_FORMAT"));
        m_LDAPLoginNameFormat.setBounds(x, y, 172, fieldHeight);
        add(m_LDAPLoginNameFormat);
        y += fieldSpacing;
        
        m_LoginNameFormatGroup = new CheckboxGroup();
        m_emailNameRadioButton =
            new CACheckbox(
                m_cache.getString("LDAP_EMAIL_NAME_LOGIN_FORMAT"),
                m_LoginNameFormatGroup,
                false);
        m_emailNameRadioButton.setBounds(x + 20, y, 160, fieldHeight);
        add(m_emailNameRadioButton);
        y += fieldSpacing;
        m_distinguishedNameRadioButton =
            new CACheckbox(
                m_cache.getString("LDAP_DISTINGUISHED_NAME_LOGIN_FORMAT"),
                m_LoginNameFormatGroup,
                false);
        m_distinguishedNameRadioButton.setBounds(x + 20, y, 165, fieldHeight);
        add(m_distinguishedNameRadioButton);
        y += fieldSpacing;
        m_fieldNameRadioButton =
            new CACheckbox(
                m_cache.getString("LDAP_FIELD_NAME_LOGIN_FORMAT"),
                m_LoginNameFormatGroup,
                false);
        m_fieldNameRadioButton.setBounds(x + 20, y, 160, fieldHeight);
        add(m_fieldNameRadioButton);
        // Matched without regard to case; any value other than EMAIL or DN selects the field-name
        // format. The selection is made before the panel is created, because its layout manager
        // reads it.
        if (m_LDAPOption.loginNameType.equalsIgnoreCase("EMAIL")) {
            m_LoginNameFormatGroup.setSelectedCheckbox(m_emailNameRadioButton);
        } else if (m_LDAPOption.loginNameType.equalsIgnoreCase("DN")) {
            m_LoginNameFormatGroup.setSelectedCheckbox(m_distinguishedNameRadioButton);
        } else {
            m_LoginNameFormatGroup.setSelectedCheckbox(m_fieldNameRadioButton);
        }

        y = holdy;
        m_cpLoginNameOption = new LoginNameOptionPanel(this, radioButtonListener, buttonListener);
        m_cpLoginNameOption.setBounds(x+210, y, iLoginNamePanelWidth, iLoginNamePanelHeight);
        add(m_cpLoginNameOption);
        m_cpLoginNameOption.setVisible(true);

        // action buttons
        x = 680;
        y = 453;
        fieldHeight = 20;
        fieldSpacing = 30;

        m_LDAPOptionDialogOKButton = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
        m_LDAPOptionDialogOKButton.setBounds(x, y, 72, fieldHeight+4); 
        add(m_LDAPOptionDialogOKButton);
        y += fieldSpacing;
        m_LDAPOptionDialogCancelButton = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
        m_LDAPOptionDialogCancelButton.setBounds(x, y, 72, fieldHeight+4);
        add(m_LDAPOptionDialogCancelButton);
        y += fieldSpacing;
        m_LDAPOptionDialogHelpButton = new CAButton(m_cache.getString("BUTTON_TEXT_HELP"));
        m_LDAPOptionDialogHelpButton.setBounds(x, y, 72, fieldHeight+4);
        add(m_LDAPOptionDialogHelpButton);

        // Event Handlers
        m_enableSecureAccessCheckbox.addItemListener(checkboxListener);
        m_authThroughHttpHeaderCB.addItemListener(checkboxListener);
        m_useBasicAuthRB.addItemListener(checkboxListener);
        m_emailNameRadioButton.addItemListener(radioButtonListener);        
        m_distinguishedNameRadioButton.addItemListener(radioButtonListener);
        m_fieldNameRadioButton.addItemListener(radioButtonListener);
        m_LDAPOptionDialogOKButton.addActionListener(buttonListener);
        m_LDAPOptionDialogCancelButton.addActionListener(buttonListener);
        m_LDAPOptionDialogHelpButton.addActionListener(buttonListener);
        m_addressInsertButton.addActionListener(buttonListener);
        m_addressDeleteButton.addActionListener(buttonListener);

        // load server address rows
        m_addressList.deleteAllRows();
        // Same loading rule as the panel's readSettings: deleted records are skipped and each row
        // stores its vector index i.
        for (int i = 0; i < m_LDAPOption.serverAddress.size(); i++) {
            addressEntry = (IPAddressRecord) m_LDAPOption.serverAddress.elementAt(i);
            if ((addressEntry.flag & ENTRY_DELETED) == 0) {
                Component[] rgComponent = new Component[1];
                rgComponent[0] = new IPAddressField(addressEntry.ipAddress);
                rgComponent[0].setSize(228, fieldHeight); 
                m_addressList.addRow(rgComponent, new Integer(i));
                ((IPAddressField) rgComponent[0]).setComponentEditable(true);
                m_addressList.setSelectedRow(m_addressList.getRowCount() - 1);
                m_addressList.ensureRowIsVisible(m_addressList.getRowCount() - 1);
            }
        }
        m_userNameTextField.setText(m_LDAPOption.userName);
        m_passwordTextField.setText(m_LDAPOption.password);
        // pack then the overridden show, which centers the dialog and blocks because the dialog is
        // modal.
        pack();
        show();
    }
    public void show() {
        Dimension sizeDialog = this.getSize();
        // The cache computes the top-left point that centers a dialog of this size; it is applied
        // before the base show makes the window visible.
        Point dPoint = m_cache.centerDialog(sizeDialog);
        setLocation(dPoint);
        super.show();
    }

    public void displayDialog(String title, String message) {
        InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
        dialog.setVisible(true);
    }

    /**
     * Copies each visible address row's text into both newIPAddress and ipAddress of the record at
     * that row's stored index. It then writes port, secure access, credentials, login format and
     * header settings from the widgets.
     */
    public void commitSettings() {    
        // address tablegrid
        int rowCount = m_addressList.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Component[] rgComponent = m_addressList.getRow(i);
            IPAddressField ipAddressField = (IPAddressField) rgComponent[0];
            int position = ((Integer) m_addressList.getRowData(i)).intValue();
            // authentication data vector

            addressEntry = (IPAddressRecord) m_LDAPOption.serverAddress.elementAt(position);
            addressEntry.newIPAddress = ipAddressField.getText();
            addressEntry.ipAddress = ipAddressField.getText();
        }
        for (int i = 0; i < m_LDAPOption.serverAddress.size(); i++) {
            addressEntry = (IPAddressRecord) m_LDAPOption.serverAddress.elementAt(i);
        }
        // read LDAP server listening port
        try {
            // If the text is not an integer, the exception is caught and the previous serverPort
            // is kept.
            m_LDAPOption.serverPort = Integer.parseInt(m_LDAPServerPortTextField.getText());
        } catch (NumberFormatException e) {
        }

        m_LDAPOption.enableSecureAccess = m_enableSecureAccessCheckbox.getState();
        // LDAP User credential
        if (m_userNameTextField.getText() != null && !m_userNameTextField.getText().equals("")) {
            m_LDAPOption.bBindAnonymous = false;
        } else {
            m_LDAPOption.bBindAnonymous = true;
        }
        m_LDAPOption.userName = m_userNameTextField.getText();
        m_LDAPOption.password = m_passwordTextField.getText();

        // Writes the same EMAIL, DN and FIELDNAME strings the constructor matches when choosing
        // the initial radio button.
        if (m_LoginNameFormatGroup.getSelectedCheckbox() == m_emailNameRadioButton) {
            m_LDAPOption.loginNameType = "EMAIL";
        } else if (
            m_LoginNameFormatGroup.getSelectedCheckbox() == m_distinguishedNameRadioButton) {
            m_LDAPOption.loginNameType = "DN";
        } else {
            m_LDAPOption.loginNameType = "FIELDNAME";
        }
        m_LDAPOption.bAllowAuthHeader = m_authThroughHttpHeaderCB.getState();
        // Taken from the basic-auth radio state even when header authentication is unchecked.
        m_LDAPOption.bUseBasicAuth = m_useBasicAuthRB.getState();       
                
    }

    /**
     * Creates a record flagged as given, appends it to serverAddress, and adds an editable row
     * whose data is the new index, size - 1. The new row is selected and scrolled into view, and
     * addressEntry is left pointing at the new record.
     */
    protected void addRowToAddressList(String address, int flag) {
        Component[] rgComponent = new Component[1];
        rgComponent[0] = new IPAddressField(address);
        rgComponent[0].setSize(228, 20); //180+48
        addressEntry = new IPAddressRecord(address, address, flag);
        m_LDAPOption.serverAddress.addElement(addressEntry);
        Integer vectorPosition = new Integer(m_LDAPOption.serverAddress.size() - 1);
        m_addressList.addRow(rgComponent, vectorPosition);
        ((IPAddressField) rgComponent[0]).setComponentEditable(true);
        m_addressList.setSelectedRow(m_addressList.getRowCount() - 1);
        m_addressList.ensureRowIsVisible(m_addressList.getRowCount() - 1);
        // Only user inserts (ENTRY_ADDED) take focus and repaint; the constructor loads existing
        // rows through its own loop.
        if (flag == ENTRY_ADDED) {
            rgComponent[0].requestFocus();
            paintComponents(getGraphics());
        }
    }
}

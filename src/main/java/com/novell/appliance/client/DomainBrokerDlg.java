/*
 * Builds a modal AWT dialog that lists accelerators read from the setting cache. The user picks
 * which accelerators take part in cross-domain authentication and at most one that acts as domain
 * broker, and OK writes the changes back. The constructor lays out the components and calls
 * readAcceleratorDomains, which fills parallel vectors whose positions match the table rows.
 * Clicks on broker checkboxes go to mouseClicked, item events on the grid go to CheckboxListener,
 * and both paths end in enableDisable, which keeps m_domainBrokerIndex current. The OK button
 * validates the choice and calls commitSettings, which compares the table against the values
 * loaded earlier and sets only what changed.
 */
package com.novell.appliance.client;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * This class defines the Dialog to configure the domain broker.
 */
public class DomainBrokerDlg extends CADialog 
    implements CommandStrings, MouseListener
{

    /**
     * Supplies localized strings, setting reads and writes through get and set, the frame for
     * error dialogs and the dialog centering.
     */
    SettingCache m_cache;
    Frame m_frame;
    ServiceAuthenticationOption m_serviceAuthOption;
    
    Label m_participatingDomainsLabel1;
    Label m_participatingDomainsLabel2;
    TableGrid m_participatingDomainsTableGrid;

    CAButton m_okButton, m_cancelButton, m_helpButton;

    /**
     * Re-runs enableDisable only for item events whose source is the table grid itself, so
     * participation changes made in the grid update which broker checkboxes are usable.
     */
    class CheckboxListener implements ItemListener
    {
        int iRow;

        public void itemStateChanged(ItemEvent e)
        {
            Object object = e.getSource();
            if (object == m_participatingDomainsTableGrid)
                enableDisable();
        }
    }

    class ButtonActionListener implements ActionListener
    {
        /**
         * The lock and the flag make button handling non-reentrant. A click that arrives while an
         * earlier click is still being handled, for example while the modal error dialog is open,
         * returns at once without doing anything.
         */
        private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;

        public void actionPerformed(ActionEvent event)
        {
            // Only the check-and-set is done under the lock. The button work runs outside it, so
            // the lock is held briefly.
            synchronized (buttonMutex)
            {
                if (bProcessingButton)
                    return;
                else
                    bProcessingButton = true;
            }
            Object object = event.getSource();
            if (object == m_okButton)
            {
                boolean cdaEnabled = false;
                // Scans the first column of every row. Any row marked as participating sets
                // cdaEnabled.
                for (int iRow = 0; iRow < m_participatingDomainsTableGrid.getRowCount(); iRow++)
                {
                    Component[] rgComponent = 
                        m_participatingDomainsTableGrid.getRow(iRow);
                    TableGridCheckbox cdaCheckbox = 
                        (TableGridCheckbox)rgComponent[0];
                    if (cdaCheckbox.getState())
                        cdaEnabled = true;
                }
                // Participation needs a broker. For example, if two rows are checked and
                // m_domainBrokerIndex is still -1, the modal error appears and the dialog stays
                // open. Otherwise the settings are committed and the dialog is closed.
                if (cdaEnabled && m_domainBrokerIndex == -1)
                {
                    InfoDialog dialog = new InfoDialog(
                        m_cache.getFrame(), m_cache, 
                        m_cache.getString("DOMAIN_BROKER_DIALOG_TITLE"),
                        m_cache.getString("NO_DOMAIN_BROKER_ERROR"), true);
                    dialog.setVisible(true);
                }
                else
                {
                    commitSettings();
                    dispose();
                }
            }
            else if (object == m_cancelButton)
            {
                dispose();
            }
            else if (object == m_helpButton)
            {
                Help.display("", m_cache); 
            }
            // Clearing the flag lets the next click be handled. It is also reached after
            // dispose(), and for a button that matched none of the branches.
            synchronized (buttonMutex)
            {
                bProcessingButton = false;
            }
        }
    }

    /**
     * Table row of the selected domain broker, or -1 when there is none. mouseClicked,
     * enableDisable and readAcceleratorDomains update it.
     */
    int m_domainBrokerIndex = -1;
    /**
     * Broker row as loaded from the settings. commitSettings compares it with m_domainBrokerIndex
     * to decide which rows need authcddbenabled rewritten.
     */
    int m_domainBrokerIndexOrg= -1;
    /**
     * Element i of the domain, name and enable vectors describes table row i. Rows and elements
     * must therefore be added in the same order.
     */
    Vector m_acceleratorDomainsVector = new Vector();
    Vector m_acceleratorNamesVector = new Vector();
    Vector m_enableCrossDomain = new Vector();
    Vector m_isDomainBroker = new Vector();
    /**
     * Holds accelerator names, not row indexes. mouseClicked tests the name text of the selected
     * row against it.
     */
    Vector m_validDomainBrokerAccelerators = new Vector();
    
    CheckboxListener checkboxListener;
    CheckboxGroup checkboxGroup;
    Checkbox m_noDomainBroker;
    
    int[] tableWidth;

    /**
     * The column widths sum to 56 + 110 + 160 + 94 = 420, which leaves 20 pixels of the grid's
     * width beyond the columns.
     */
    private static final int TABLE_WIDTH = 440;

    public DomainBrokerDlg(Frame frame, PageHost host, 
        ServiceAuthenticationOption serviceAuthOption)
    {
        super(frame, true);

        m_frame = frame;
        m_cache = host.getCache();
        setTitle(m_cache.getString("CROSS_DOMAIN_DIALOG_TITLE"));
        m_serviceAuthOption = serviceAuthOption;
        // With a null layout, every component is placed by its own setBounds call.
        setLayout(null);
        setVisible(false);
        setSize( 480, 480 );

        // Layout cursor. The labels sit at y 36 and 54, the table at 78 (36 + 42) with height 300,
        // and the buttons at 418 (78 + 340).
        int x = 24;
        int y = 36;

        m_participatingDomainsLabel1 = new Label(
            m_cache.getString("PARTICIPATING_DOMAIN_LABEL1"));
        m_participatingDomainsLabel1.setBounds( x, y, 300, 24 );
        m_participatingDomainsLabel2 = new Label(
            m_cache.getString("PARTICIPATING_DOMAIN_LABEL2"));
        m_participatingDomainsLabel2.setBounds( x, y + 18, 100, 24 );
        
        add(m_participatingDomainsLabel1);
        add(m_participatingDomainsLabel2);

        y += 42;
        String[] tableTitle = new String[4]; 
        tableTitle[0] = m_cache.getString( "ENABLE" );
        tableTitle[1] = m_cache.getString( "ACCELERATOR_NAME_CDA_LABEL" );
        tableTitle[2] = m_cache.getString( "COOKIE_DOMAIN_CDA_LABEL" );
        tableTitle[3] = m_cache.getString( "DOMAIN_BROKER_DIALOG_TITLE");

        int[] tableWidth = new int[4];
        tableWidth[0] = 56;
        tableWidth[1] = 110;
        tableWidth[2] = 160;
        tableWidth[3] = 94;

        m_participatingDomainsTableGrid = new TableGrid(
            4, tableWidth, tableTitle );

        m_participatingDomainsTableGrid.setBounds(
            x, y, TABLE_WIDTH, 300 );
        m_participatingDomainsTableGrid.setShowSelected(false);
        m_participatingDomainsTableGrid.setLeftJustify(true);

        add(m_participatingDomainsTableGrid);

        y += 340;

        m_okButton = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
        // The three 72-pixel buttons start at x 154, 238 and 322, which leaves 12-pixel gaps
        // between them.
        m_okButton.setBounds( 154, y, 72, 24 );
        add(m_okButton);

        m_cancelButton = new CAButton(
            m_cache.getString( "BUTTON_TEXT_CANCEL" ) );
        m_cancelButton.setBounds( 238, y, 72, 24 );
        add(m_cancelButton);

        m_helpButton = new CAButton(m_cache.getString( "BUTTON_TEXT_HELP" ) );
        m_helpButton.setBounds( 322, y, 72, 24 );
        add(m_helpButton);

        // One listener serves all three buttons, so they share its non-reentrancy flag.
        ButtonActionListener buttonListener = new ButtonActionListener();
        m_okButton.addActionListener(buttonListener);
        m_cancelButton.addActionListener(buttonListener);
        m_helpButton.addActionListener(buttonListener);
        checkboxListener = new CheckboxListener();
        // The same group is passed to every broker checkbox created in
        // addRowToParticipatingDomainList, so AWT keeps at most one of them selected.
        checkboxGroup = new CheckboxGroup();
        // Hidden member of the group, selected when no row is the domain broker
        m_noDomainBroker = new Checkbox(null, checkboxGroup, false);

        m_participatingDomainsTableGrid.addItemListener(checkboxListener);
        // The table is filled before pack() and show(), so the dialog first appears with its rows
        // in place.
        readSettings();

        // show() runs last because it centers the dialog using the size that pack() has just
        // fixed.
        pack();
        show();
    }

    /**
     * This method centers the dialog and makes it visible.
     */
    public void show()
    {
        // The packed size goes to centerDialog, and the point it returns becomes the dialog's
        // top-left corner.
        Dimension sizeDialog = getSize();
        Point dPoint = m_cache.centerDialog( sizeDialog );
        setLocation( dPoint );
        super.show();
    }

    /**
     * This method reads the accelerators from the system and fills the
     * participating domains table.
     */
    public void readSettings()
    {
        readAcceleratorDomains();
    }

    /**
     * Only accelerators with neither pathrule enabled nor tunneltraffic set get a row. For each
     * kept one, the cookie domain and the authovercd flag are read, and so is whether it is the
     * broker. It becomes a valid broker only when both its enable setting and its authentication
     * enable setting read "yes".
     */
    protected void readAcceleratorDomains()
    {
        int i;
        // The vectors are cleared so that a repeat call does not append after old entries.
        // m_domainBrokerIndex is not reset here.
        m_acceleratorDomainsVector.removeAllElements();
        m_acceleratorNamesVector.removeAllElements();
        m_enableCrossDomain.removeAllElements();
        m_validDomainBrokerAccelerators.removeAllElements();
        TAPReturnValue anReturn[] = null;
        anReturn = m_cache.get("accelerator");
        // A missing or failed accelerator list leaves every vector empty, so the table gets no
        // rows.
        if ((anReturn != null) &&
            (anReturn.length >= 1) &&
            (anReturn[0].getStatus() == TAP_RESULT_SUCCESS))
        {
            String accelName = "";
            int index = -1;

            for (i = 0; i < anReturn.length; i++)
            {
                accelName = (String)anReturn[i].getValue();
                boolean isChild = false;
                TAPReturnValue chReturn[] = null;
                // Any lookup that fails, or that does not return exactly one value, leaves isChild
                // false.
                chReturn = m_cache.get("accelerator " + accelName +
                    " " + "pathrule" + 
                    " " + "enable");
                if ((chReturn != null) &&
                    (chReturn.length == 1) &&
                    (chReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                {
                     isChild = ((String)chReturn[0].getValue()).
                        equalsIgnoreCase("yes")? true:false;
                }
                boolean isTunnel = false;
                TAPReturnValue tnReturn[] = null;
                tnReturn = m_cache.get("accelerator " + accelName + 
                    " " + "tunneltraffic");
                if ((tnReturn != null) &&
                    (tnReturn.length == 1) &&
                    (tnReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                {
                     isTunnel = ((String)tnReturn[0].getValue()).
                        equalsIgnoreCase("yes")? true:false;
                }
                // index counts only kept accelerators, so it matches the table row, not i. For
                // accelerators A, B (tunnel) and C, A is row 0 and C is row 1 while i is 2.
                if (!isChild && !isTunnel)
                {
                    index++;
                    m_acceleratorNamesVector.addElement(accelName);
                    TAPReturnValue dnReturn[] = null;
                    dnReturn = m_cache.get("accelerator " + accelName +
                        " " + "authentication" + 
                        " " + "cookiedomain");
                    // A missing cookie domain becomes an empty string. A value is still added, so
                    // the vectors stay aligned.
                    String dnsName = "";
                    if ((dnReturn != null) &&
                        (dnReturn.length == 1) &&
                        (dnReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                            dnsName = (String)dnReturn[0].getValue();
                    m_acceleratorDomainsVector.addElement(dnsName);
                    TAPReturnValue cdReturn[] = null;
                    cdReturn = m_cache.get("accelerator " + accelName + 
                        " " + "authentication" +
                        " " + "authovercd");
                    boolean isEnabled = false;
                    if ((cdReturn != null) &&
                        (cdReturn.length == 1) &&
                        (cdReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                        isEnabled = ((String)cdReturn[0].getValue()).
                            equalsIgnoreCase("yes")? true:false;
                    // The loaded flag is kept so that commitSettings writes authovercd only for
                    // rows whose checkbox differs from it.
                    m_enableCrossDomain.addElement(new Boolean(isEnabled));
                    TAPReturnValue dbReturn[] = null;
                    dbReturn = m_cache.get("accelerator " + accelName + 
                        " " + "authentication" +
                        " " + "authcddbenabled");
                    if ((dbReturn != null) &&
                        (dbReturn.length == 1) &&
                        (dbReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                    {
                        if (((String)dbReturn[0].getValue()).
                            equalsIgnoreCase("yes"))
                        {
                            // Both indexes are set together. If several accelerators report "yes",
                            // the last one read wins.
                            m_domainBrokerIndex = index;
                            m_domainBrokerIndexOrg = index;
                        }
                    }
                    boolean accEnabled = false;
                    TAPReturnValue acReturn[] = null;
                    acReturn = m_cache.get("accelerator " + accelName +
                        " " + "enable");
                    // These two lookups accept one or more values and read only the first, unlike
                    // the exact-one checks above.
                    if ((acReturn != null) && (acReturn.length >= 1)
                        && (acReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                    {
                        accEnabled =
                            acReturn[0].getStringValue().
                                equalsIgnoreCase("yes");
                    }
                    boolean authEnabled = false;
                    TAPReturnValue auReturn[] = null;
                    auReturn = m_cache.get("accelerator " + accelName +
                        " " + "authentication" +
                        " " + "enable");
                    if ((auReturn != null) && (auReturn.length >= 1)
                        && (auReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                    {
                        authEnabled =
                            auReturn[0].getStringValue().
                                equalsIgnoreCase("yes");
                    }
                    // Only enabled accelerators with authentication may act as domain broker
                    if (accEnabled && authEnabled)
                        m_validDomainBrokerAccelerators.addElement(accelName);
                }
            }
        }

        // Existing rows are removed before refilling. Row i is marked as broker only when i equals
        // the broker index found above.
        m_participatingDomainsTableGrid.deleteAllRows();
        for (i = 0; i < m_acceleratorDomainsVector.size(); i++)
            addRowToParticipatingDomainList( 
                (String)m_acceleratorNamesVector.elementAt(i),
                (String)m_acceleratorDomainsVector.elementAt(i),
                ((Boolean)m_enableCrossDomain.elementAt(i)).
                    booleanValue(),
                (m_domainBrokerIndex == i));
        // Sets the initial enabled state of each row's checkboxes from the loaded values.
        enableDisable();
    }

    /**
     * This method adds an accelerator row to the participating domains table.
     *
     * @param name - the name of the accelerator.
     * @param domain - the cookie domain of the accelerator.
     * @param isParticipate - whether the accelerator takes part in cross-domain authentication.
     * @param isDomainBroker - whether the accelerator is the domain broker.
     */
    protected void addRowToParticipatingDomainList( 
        String name, String domain, boolean isParticipate, boolean isDomainBroker)
    {
        // Four components match the four column widths. Column 0 is participation, columns 1 and 2
        // hold the name and cookie domain, and column 3 is the broker choice.
        Component[] rgComponent = new Component[4];    
        rgComponent[0] = new TableGridCheckbox(isParticipate);
        rgComponent[0].setSize(56, 20);
        rgComponent[1] = new TextField(name);
        rgComponent[1].setSize(110, 20);
        rgComponent[2] = new TextField(domain);
        rgComponent[2].setSize(160, 20);
        // Joining the shared group with state true deselects whichever broker checkbox was
        // selected before.
        rgComponent[3] = new Checkbox(null, checkboxGroup, isDomainBroker);
        rgComponent[3].setSize(94, 20);

        m_participatingDomainsTableGrid.addRow(rgComponent);
        ((TableGridCheckbox)rgComponent[0]).setComponentEditable(true);
        
        // Clicks on the broker checkbox go to mouseClicked, which handles toggling and validation.
        rgComponent[3].addMouseListener(this);
    }

    /**
     * Applies the row rules. A non-participating row cannot be chosen as broker. A participating
     * broker row has its participation checkbox locked, so the broker cannot be unenrolled. Any
     * other row has both checkboxes enabled.
     */
    protected void enableDisable()
    {
         for (int i = 0; i < m_participatingDomainsTableGrid.getRowCount(); i++)
         {
             Component[] rgComponent =
                 m_participatingDomainsTableGrid.getRow(i);
             boolean isDomain = ((Checkbox)rgComponent[3]).getState();
             boolean isEnabled = ((TableGridCheckbox)rgComponent[0]).getState();
             if (!isEnabled)
             {    
                  ((Checkbox)rgComponent[3]).setEnabled(false);
                  ((TableGridCheckbox)rgComponent[0]).setEnabled(true);
             }     
             else if (isDomain)
             {
                  // Only a participating row with a selected broker box sets the index. This
                  // method never sets it back to -1; mouseClicked does that.
                  m_domainBrokerIndex = i;
                  ((Checkbox)rgComponent[3]).setEnabled(true);
                  ((TableGridCheckbox)rgComponent[0]).setEnabled(false);
             }     
             else 
             {
                  ((Checkbox)rgComponent[3]).setEnabled(true);
                  ((TableGridCheckbox)rgComponent[0]).setEnabled(true);
             }     
         }
    }

    /**
     * This method handles the logic when the user clicks the OK button. It
     * writes the settings to the system based on the input that the user made.
     */
    public void commitSettings()
    {
        TAPReturnValue rgReturn[] = null;
        try
        {
            // Stays 0 when there is no broker, when the lookup fails, or when the value is not an
            // integer.
            int m_sslMaxIdleTime = 0;
            if (m_domainBrokerIndex != -1)
            {
                rgReturn = m_cache.get("accelerator " + 
                        (String)m_acceleratorNamesVector.elementAt(
                        m_domainBrokerIndex) + " " + 
                        "authentication" + " " + "sslmaxidletime");
                if ((rgReturn != null) && (rgReturn.length == 1) &&
                    (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS))
                    try 
                    {
                        m_sslMaxIdleTime = 
                            Integer.parseInt(rgReturn[0].getStringValue());
                    }
                    catch (NumberFormatException e)
                    {
                    }
            }
            // For each row, authovercd is written only when the checkbox differs from the loaded
            // flag. Every participating row other than the broker then gets the broker's
            // sslmaxidletime.
            for (int i = 0; i < m_participatingDomainsTableGrid.getRowCount(); i++)
            {
                Component[] rgComponent =
                    m_participatingDomainsTableGrid.getRow(i);
                TableGridCheckbox checkbox = (TableGridCheckbox)rgComponent[0];
                boolean checked = checkbox.getState();
                if ((((Boolean)m_enableCrossDomain.
                    elementAt(i)).booleanValue()) != checked)
                    m_cache.set("accelerator " + 
                        (String)m_acceleratorNamesVector.
                        elementAt(i)+ " " + 
                        "authentication" + " " + 
                        "authovercd", checked? "yes":"no");
                // Participating accelerators take over the broker's SSL idle time
                if ((m_domainBrokerIndex != -1) && (checked) && 
                    (i != m_domainBrokerIndex))
                    m_cache.set("accelerator " + 
                        (String)m_acceleratorNamesVector.elementAt(i)+ 
                        " " +
                        "authentication" + " " + 
                        "sslmaxidletime", Integer.toString(m_sslMaxIdleTime));
                // Runs only when the broker changed, and then touches at most two rows. For
                // example, with an original broker of 0 and a new broker of 2, row 0 gets "no" and
                // row 2 gets "yes". When the new index is -1, only the old row gets "no".
                if ((m_domainBrokerIndex != m_domainBrokerIndexOrg) &&
                    ((m_domainBrokerIndex == i) ||
                     (m_domainBrokerIndexOrg == i)))
                    m_cache.set("accelerator " + 
                        (String)m_acceleratorNamesVector.elementAt(i)+ 
                        " " +
                        "authentication" + " " + 
                        "authcddbenabled", m_domainBrokerIndex == i? 
                        "yes":"no");
            }
        }
        catch( VetoSettingChangeException e )
        {
            // A VetoSettingChangeException stops the loop at that point. The set calls already
            // made are not undone here, and the error is shown in an InfoDialog.
            displayDialog(m_cache.getString("DOMAIN_BROKER_DIALOG_TITLE"),
                e.getMessage());
        }
    }

    public void dispose() 
    {
        super.dispose();
    }


    /**
     * This method displays an InfoDialog to show error messages to the user.
     *
     * @param title - the title of the dialog.
     * @param message - the string that needs to be displayed.
     */
    public void displayDialog(String title, String message)
    {
        Frame frame = getFrame();
        InfoDialog dialog = new InfoDialog(frame, m_cache, title, message);
        dialog.setVisible( true );
        dialog.requestFocus();
    }

    /**
     * This method get the current Frame
     *
     * @return Frame - the Frame dialog
     */
    public Frame getFrame()
    {
        // Walks up the parent chain and returns the first Frame it finds, or null when no ancestor
        // is a Frame.
        Component parent = null;
        Frame frame = null;
        for( parent = getParent(); parent != null; parent = parent.getParent() )
        {
            if( parent instanceof Frame )
            {
                frame = (Frame) parent;
                break;
            }
        }
        return frame;
    }

    /**
     * This method handles the logic when the user clicks a domain broker
     * checkbox in the cross-domain table.
     *
     * @param e - A MouseEvent representing the click event.
     */
    public void mouseClicked(MouseEvent e)
    {
        // Clicking the selected broker box clears it and selects the hidden group member, leaving
        // no broker. Clicking any other box makes it the selection. Sources that are not a
        // Checkbox are ignored.
        Object obj = e.getSource();
        if (obj instanceof Checkbox)
        {
            Checkbox cb = (Checkbox)obj;
            if (cb.getState())
            {
                cb.setState(false);
                m_domainBrokerIndex = -1;
                checkboxGroup.setSelectedCheckbox(m_noDomainBroker);
            }
            else
                checkboxGroup.setSelectedCheckbox(cb);
            // Finds the row whose broker box is now selected. If its name is not in the valid
            // list, the choice is reverted to no broker and a modal error is shown. For example,
            // an accelerator whose authentication is disabled cannot become the broker.
            for (int i = 0; i < m_participatingDomainsTableGrid.getRowCount(); i++)
            {
                Component[] rgComponent =
                    m_participatingDomainsTableGrid.getRow(i);
                boolean isDomain = ((Checkbox)rgComponent[3]).getState();
                if (isDomain)
                {
                    String name = ((TextField)rgComponent[1]).getText();
                    if (!m_validDomainBrokerAccelerators.contains(name))
                    {
                        cb.setState(false);
                        m_domainBrokerIndex = -1;
                        checkboxGroup.setSelectedCheckbox(m_noDomainBroker);
                        InfoDialog dialog = new InfoDialog(
                            m_cache.getFrame(), m_cache,
                            m_cache.getString("DOMAIN_BROKER_DIALOG_TITLE"),
                            m_cache.getString("INVALID_DOMAIN_BROKER"), true);
                        dialog.setVisible(true);
                    }
                }
            }
            // Updates the enabled states, and sets m_domainBrokerIndex when the newly selected
            // broker row is participating.
            enableDisable();
            return;
        }
    }

    /**
     * This method handles the logic when the user presses the mouse button.
     *
     * @param e - A MouseEvent representing the mouse press event.
     */
    public void mousePressed(MouseEvent e)
    {
        // We don't need to do anything here.
    }

    /**
     * This method handles the logic when the user release the mouse button.
     *
     * @param e - A MouseEvent representing the mouse release event.
     */
    public void mouseReleased(MouseEvent e)
    {
        // We don't need to do anything here.
    }

    /**
     * This method handles the logic when the mouse enters a component.
     *
     * @param e - A MouseEvent representing the mouse enter event.
     */
    public void mouseEntered(MouseEvent e)
    {
        // We don't need to do anything here.
    }

    /**
     * This method handles the logic when the mouse exits a component.
     *
     * @param e - A MouseEvent representing the mouse exit event.
     */
    public void mouseExited(MouseEvent e)
    {
        // We don't need to do anything here.
    }
}

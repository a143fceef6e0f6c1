/*
 * Edits an IP access control list kept in a settings cache. It holds a source list of entries
 * (address, type, action), a destination list whose entries also carry a port range, an on/off
 * flag, and a default allow or block action for each side. Widgets are built once in
 * init(PageHost); initGUI adds them and loads settings each time the panel is shown, and
 * destroyGUI commits the flag and default actions when it is hidden. Insert and Modify open the
 * modal IPAclItemDialog, whose constructor returns only after the user closes it. The caller then
 * reads its public result fields and, if the entry is valid and not a duplicate, writes it to the
 * cache at once and updates the table. Types and actions are ints inside the panel, fixed English
 * words in the cache and localized words in the tables; the type/action helper pairs convert
 * between these forms.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Cache keys used here are "ipaclist source" and "ipaclist dest", which hold the list of
 * addresses, and "ipaclist <side> <address> <field>", which holds each entry's fields. List
 * entries are written as soon as they are edited; the flag and default actions are written only by
 * commitSettings.
 */
public class IPAclPanel extends CAMainPanel implements ApplianceConstants
{

    /**
     * The same class serves source and destination entries; the constructor chosen sets m_bIsDest.
     * A destination dialog adds begin and end port fields and is 630 wide instead of 550. When the
     * dialog closes, its outcome stays in the public m_ fields. m_bValidResults is true only when
     * OK passed the empty-field check.
     */
    public static class IPAclItemDialog extends CADialog implements ApplianceConstants
    {

        /**
         * Attached to all four type checkboxes. The address, range and DNS fields share one screen
         * position, so visibility has to follow the selected type.
         */
        class RangeItemListener
            implements ItemListener
        {

            public void itemStateChanged(ItemEvent e)
            {
                int iStateChange = e.getStateChange();
                // State change 1 is ItemEvent.SELECTED, so only a selection triggers the refresh,
                // which also updates m_iType.
                if(iStateChange == 1)
                    setControlsVisibleState();
            }

            RangeItemListener()
            {
            }
        }

        // Lets digits and editing/navigation keys through, rejects everything else
        static class KeyListener extends KeyAdapter
        {

            /**
             * The character test runs first, so any key whose char is a digit passes whatever its
             * code. The codes let through are KeyEvent's DELETE (127), BACK_SPACE (8), TAB (9),
             * SHIFT (16), CONTROL (17), END (35), HOME (36) and the four arrows (37 to 40). For
             * example, 'a' has code 65, so it beeps and the event is consumed.
             */
            public void keyPressed(KeyEvent e)
            {
                if(!Character.isDigit(e.getKeyChar()))
                    switch(e.getKeyCode())
                    {
                    case 127: // '\177'
                    case 8: // '\b'
                    case 9: // '\t'
                    case 16: // '\020'
                    case 17: // '\021'
                    case 35: // '#'
                    case 36: // '$'
                    case 37: // '%'
                    case 38: // '&'
                    case 39: // '\''
                    case 40: // '('
                        break;

                    default:
                        Toolkit.getDefaultToolkit().beep();
                        e.consume();
                        break;
                    }
            }

            private IPAclItemDialog dialog;

            KeyListener(IPAclItemDialog dialog)
            {
                this.dialog = dialog;
            }
        }


        class DialogButtonActionListener
            implements ActionListener
        {

            /**
             * The mutex and flag make a click that arrives while an earlier click is still being
             * handled return at once. The flag is cleared at the end of the method.
             */
            public void actionPerformed(ActionEvent e)
            {
                synchronized(buttonMutex)
                {
                    if(bProcessingButton)
                        return;
                    bProcessingButton = true;
                }
                Object object = e.getSource();
                if(object == m_OKButton)
                {
                    boolean warning = false;
                    String sWarningMessage = null;
                    // The title only labels a warning dialog; it reflects whether this is a source
                    // or a destination entry.
                    String title = m_bIsDest ? panel.m_cache.getString("IPACL_DEST_DIALOG_TITLE") : panel.m_cache.getString("IPACL_SOURCE_DIALOG_TITLE");
                    // Only the field that belongs to the current type is checked for emptiness.
                    // For DNS (13), for example, the IP fields may be blank. A type outside 10 to
                    // 13 skips the check entirely.
                    switch(m_iType)
                    {
                    case 12: // '\f'
                        // A range needs both ends filled. The null tests come before equals("") so
                        // that a null getText result cannot reach the equals call.
                        if(m_endAddress.getText() == null || m_endAddress.getText().equals("") || m_address.getText() == null || m_address.getText().equals(""))
                        {
                            warning = true;
                            sWarningMessage = panel.m_cache.getString("IPACL_RANGEADDRESS_EMPTY_ERROR_MSG");
                        }
                        break;

                    case 13: // '\r'
                        if(m_dnsAddress.getText() == null || m_dnsAddress.getText().equals(""))
                        {
                            warning = true;
                            sWarningMessage = panel.m_cache.getString("IPACL_DNSADDRESS_EMPTY_ERROR_MSG");
                        }
                        break;

                    case 10: // '\n'
                    case 11: // '\013'
                        if(m_address.getText() == null || m_address.getText().equals(""))
                        {
                            warning = true;
                            sWarningMessage = panel.m_cache.getString("IPACL_ADDRESS_EMPTY_ERROR_MSG");
                        }
                        break;
                    }
                    // On a warning the dialog stays open and m_bValidResults stays false, so the
                    // user can fix the field and press OK again.
                    if(warning)
                        displayDialog(title, sWarningMessage);
                    else
                    {
                        if(m_iType == 12)
                            m_sAddress = (new StringBuffer(String.valueOf(m_address.getText()))).append("-").append(m_endAddress.getText()).toString();
                        else
                        if(m_iType == 13)
                            m_sAddress = m_dnsAddress.getText();
                        else
                            m_sAddress = m_address.getText();
                        // 2 is IPACL_ACTION_ALLOW and 1 is IPACL_ACTION_BLOCK. Block is the only
                        // other box in the action group, so a cleared allow box means block.
                        m_iAction = m_allowActionCheckbox.getState() ? 2 : 1;
                        // Ports are read only for a destination entry. A source dialog keeps the
                        // m_iPortBegin and m_iPortEnd values set in init.
                        if(m_bIsDest)
                        {
                            String s = m_beginPortText.getText();
                            int iValue = 0;
                            if(s != null)
                                try
                                {
                                    // Empty text, or text with a non-digit such as pasted "80a",
                                    // throws NumberFormatException and becomes 0. "8080" becomes
                                    // 8080.
                                    iValue = (new Integer(s)).intValue();
                                }
                                catch(NumberFormatException ex)
                                {
                                    iValue = 0;
                                }
                            m_iPortBegin = iValue;
                            s = m_endPortText.getText();
                            iValue = 0;
                            if(s != null)
                                try
                                {
                                    iValue = (new Integer(s)).intValue();
                                }
                                catch(NumberFormatException ex)
                                {
                                    iValue = 0;
                                }
                            m_iPortEnd = iValue;
                        }
                        // The flag is set before dispose, so the caller sees it when the modal
                        // dialog releases it. Cancel and Help never set the flag, so the caller
                        // ignores the result fields after Cancel.
                        m_bValidResults = true;
                        dispose();
                    }
                } else
                if(object == m_cancelButton)
                    dispose();
                else
                if(object == m_helpButton)
                    Help.display("IPAclItem.html", panel.m_cache);
                // Clearing the flag lets the next click be handled, for example a later OK after a
                // failed empty-field check.
                synchronized(buttonMutex)
                {
                    bProcessingButton = false;
                }
            }

            /**
             * One listener instance is shared by OK, Cancel and Help, so this guard covers all
             * three buttons of one dialog.
             */
            private Object buttonMutex;
            private boolean bProcessingButton;

            DialogButtonActionListener()
            {
                buttonMutex = new Object();
                bProcessingButton = false;
            }
        }


        /**
         * Builds the source-entry dialog; the ports are passed as 0,0 and never shown. m_iType 10
         * (IP) and m_iAction 2 (allow) are defaults that init replaces only when bModify is true.
         * init ends with show() on a modal dialog, so this constructor returns only after the
         * dialog is closed.
         */
        public IPAclItemDialog(IPAclPanel panel, Frame frame, String sAddress, int iType, int iAction, boolean bModify)
        {
            super(frame, true);
            this.panel = panel;
            m_sAddress = "";
            m_iType = 10;
            m_iAction = 2;
            setTitle(panel.m_cache.getString("IPACL_SOURCE_DIALOG_TITLE"));
            m_bIsDest = false;
            m_bModify = bModify;
            init(frame, sAddress, iType, 0, 0, iAction);
        }

        /**
         * m_bIsDest is set before init runs, because init uses it to add the port fields and widen
         * the dialog to 630.
         */
        public IPAclItemDialog(IPAclPanel panel, Frame frame, String sAddress, int iType, int iPortBegin, int iPortEnd, int iAction, boolean bModify)
        {
            super(frame, true);
            this.panel = panel;
            m_sAddress = "";
            m_iType = 10;
            m_iAction = 2;
            setTitle(panel.m_cache.getString("IPACL_DEST_DIALOG_TITLE"));
            m_bIsDest = true;
            m_bModify = bModify;
            init(frame, sAddress, iType, iPortBegin, iPortEnd, iAction);
        }

        /**
         * Fields are filled from sAddress only when modifying; a new entry starts with empty
         * fields. Everything is placed with absolute bounds because the layout is null. The
         * address and DNS labels and fields sit at the same positions, and setControlsVisibleState
         * shows only the pair that fits the type.
         */
        private void init(Frame frame, String sAddress, int iType, int iPortBegin, int iPortEnd, int iAction)
        {
            m_bValidResults = false;
            // The dialog's frame replaces panel.m_frame, which displayDialog below uses as the
            // owner of warning dialogs.
            panel.m_frame = frame;
            if(m_bModify)
            {
                m_iType = iType;
                // For a range, the stored "begin-end" text is split. If breakUpRange fails, for
                // example when begin is above end or the text does not give eight numbers, the
                // whole text goes into the begin field and the end field stays empty.
                if(m_iType == 12)
                {
                    String sIPs[] = new String[2];
                    if(panel.breakUpRange(sAddress, sIPs))
                    {
                        m_address = new IPAddressField(sIPs[0]);
                        m_endAddress = new IPAddressField(sIPs[1]);
                        // The DNS field also gets the begin address, so switching the type to DNS
                        // starts with text already in it.
                        m_dnsAddress = new TextField(sIPs[0]);
                    } else
                    {
                        m_address = new IPAddressField(sAddress);
                        m_endAddress = new IPAddressField();
                        m_dnsAddress = new TextField(sAddress);
                    }
                } else
                if(m_iType == 13)
                {
                    m_address = new IPAddressField();
                    m_endAddress = new IPAddressField();
                    m_dnsAddress = new TextField(sAddress);
                } else
                {
                    // For IP and subnet, the same text goes into all three fields, so switching
                    // the type keeps an address visible.
                    m_dnsAddress = new TextField(sAddress);
                    m_address = new IPAddressField(sAddress);
                    m_endAddress = new IPAddressField(sAddress);
                }
                // The action and ports are copied only when modifying. A new entry keeps action 2
                // and ports 0.
                m_iAction = iAction;
                m_iPortBegin = iPortBegin;
                m_iPortEnd = iPortEnd;
            } else
            {
                m_address = new IPAddressField();
                m_endAddress = new IPAddressField();
                m_dnsAddress = new TextField();
            }
            setLayout(null);
            setVisible(false);
            // 550 fits the source layout. The destination branch raises it to 630, and the three
            // buttons are placed relative to this right edge.
            int xwidth = 550;
            m_dnsLabel = new Label(panel.m_cache.getString("IPACL_DNS"));
            m_dnsLabel.setBounds(24, 36, 60, 24);
            add(m_dnsLabel);
            m_dnsLabel.setVisible(true);
            m_addressLabel = new Label(panel.m_cache.getString("ADDRESS"));
            m_addressLabel.setBounds(24, 36, 60, 24);
            add(m_addressLabel);
            m_addressLabel.setVisible(true);
            m_address.setBounds(90, 36, 200, 24);
            add(m_address);
            m_address.setVisible(true);
            m_dnsAddress.setBounds(90, 36, 200, 24);
            add(m_dnsAddress);
            m_dnsAddress.setVisible(true);
            Label label = new Label(panel.m_cache.getString("IPACL_TO"));
            label.setBounds(300, 36, 30, 24);
            m_endAddressLabel = label;
            add(m_endAddressLabel);
            m_endAddressLabel.setVisible(true);
            m_endAddress.setBounds(340, 36, 200, 24);
            add(m_endAddress);
            m_endAddress.setVisible(true);
            label = new Label(panel.m_cache.getString("TYPE"));
            label.setBounds(24, 70, 40, 24);
            add(label);
            m_typeGroup = new CheckboxGroup();
            RangeItemListener rListener = new RangeItemListener();
            // The initial selection here follows the iType parameter. The switch below then
            // re-selects from m_iType, which matches iType only when modifying and stays 10 for a
            // new entry. Insert passes 10 anyway.
            m_ipTypeCheckbox = new CACheckbox(panel.m_cache.getString("IPACL_IP"), m_typeGroup, iType == 10);
            m_ipTypeCheckbox.setBounds(90, 70, 50, 24);
            if(CADialog.country.compareTo("JP") == 0)
                m_ipTypeCheckbox.setBounds(90, 70, 50, 24);
            m_ipTypeCheckbox.addItemListener(rListener);
            add(m_ipTypeCheckbox);
            m_subnetTypeCheckbox = new CACheckbox(panel.m_cache.getString("IPACL_SUBNET"), m_typeGroup, iType == 11);
            m_subnetTypeCheckbox.setBounds(150, 70, 85, 24);
            if(CADialog.country.compareTo("JP") == 0)
                m_subnetTypeCheckbox.setBounds(150, 70, 85, 24);
            m_subnetTypeCheckbox.addItemListener(rListener);
            add(m_subnetTypeCheckbox);
            m_rangeTypeCheckbox = new CACheckbox(panel.m_cache.getString("IPACL_RANGE"), m_typeGroup, iType == 12);
            m_rangeTypeCheckbox.setBounds(245, 70, 80, 24);
            if(CADialog.country.compareTo("JP") == 0)
                m_rangeTypeCheckbox.setBounds(245, 70, 80, 24);
            m_rangeTypeCheckbox.addItemListener(rListener);
            add(m_rangeTypeCheckbox);
            m_dnsTypeCheckbox = new CACheckbox(panel.m_cache.getString("IPACL_DNS"), m_typeGroup, iType == 13);
            m_dnsTypeCheckbox.setBounds(335, 70, 80, 24);
            m_dnsTypeCheckbox.addItemListener(rListener);
            add(m_dnsTypeCheckbox);
            // Setting one box of a CheckboxGroup to true clears the others. A type outside 10 to
            // 13 matches no case and leaves the earlier selection.
            switch(m_iType)
            {
            case 12: // '\f'
                m_rangeTypeCheckbox.setState(true);
                break;

            case 10: // '\n'
                m_ipTypeCheckbox.setState(true);
                break;

            case 11: // '\013'
                m_subnetTypeCheckbox.setState(true);
                break;

            case 13: // '\r'
                m_dnsTypeCheckbox.setState(true);
                break;
            }
            label = new Label(panel.m_cache.getString("IPACL_ACTION"));
            label.setBounds(24, 100, 40, 24);
            if(CADialog.country.compareTo("JP") == 0)
                label.setBounds(24, 100, 60, 24);
            add(label);
            m_actionGroup = new CheckboxGroup();
            // The states given to the two action boxes here are replaced by the m_iAction test
            // just below, which selects exactly one of them.
            m_blockActionCheckbox = new CACheckbox(panel.m_cache.getString("IPACL_BLOCK"), m_actionGroup, iType == 1);
            m_blockActionCheckbox.setBounds(90, 100, 70, 24);
            if(CADialog.country.compareTo("JP") == 0)
                m_blockActionCheckbox.setBounds(90, 100, 70, 24);
            add(m_blockActionCheckbox);
            m_allowActionCheckbox = new CACheckbox(panel.m_cache.getString("IPACL_ALLOW"), m_actionGroup, iType == 2);
            m_allowActionCheckbox.setBounds(170, 100, 70, 24);
            if(CADialog.country.compareTo("JP") == 0)
                m_allowActionCheckbox.setBounds(170, 100, 70, 24);
            add(m_allowActionCheckbox);
            // Action 1 selects block. Any other value, including the default 2, selects allow.
            if(m_iAction == 1)
                m_blockActionCheckbox.setState(true);
            else
                m_allowActionCheckbox.setState(true);
            // For a destination, the port fields start with the passed ports. Insert passes 0, so
            // both fields show "0".
            if(m_bIsDest)
            {
                xwidth = 630;
                // One filter instance is shared by both port fields; it keeps non-digit keys out
                // of them.
                KeyListener keyListen = new KeyListener(this);
                label = new Label(panel.m_cache.getString("IPACL_PORTBEGIN"));
                label.setBounds(425, 70, 100, 24);
                if(CADialog.country.compareTo("JP") == 0)
                    label.setBounds(425, 70, 100, 24);
                add(label);
                m_beginPortText = new TextField(Integer.toString(iPortBegin));
                m_beginPortText.setBounds(535, 70, 60, 24);
                if(CADialog.country.compareTo("JP") == 0)
                    m_beginPortText.setBounds(535, 70, 60, 24);
                m_beginPortText.addKeyListener(keyListen);
                add(m_beginPortText);
                label = new Label(panel.m_cache.getString("IPACL_PORTEND"));
                label.setBounds(425, 100, 100, 24);
                if(CADialog.country.compareTo("JP") == 0)
                    label.setBounds(425, 100, 100, 24);
                add(label);
                m_endPortText = new TextField(Integer.toString(iPortEnd));
                m_endPortText.setBounds(535, 100, 60, 24);
                if(CADialog.country.compareTo("JP") == 0)
                    m_endPortText.setBounds(535, 100, 60, 24);
                m_endPortText.addKeyListener(keyListen);
                add(m_endPortText);
            }
            DialogButtonActionListener buttonListener = new DialogButtonActionListener();
            m_OKButton = new CAButton();
            m_OKButton.setLabel(panel.m_cache.getString("BUTTON_TEXT_OK"));
            // The buttons sit at xwidth-215, -145 and -75. For a source dialog that is x = 335,
            // 405 and 475; for a destination dialog it is 415, 485 and 555.
            m_OKButton.setBounds(xwidth - 215, 140, 60, 24);
            m_OKButton.addActionListener(buttonListener);
            add(m_OKButton);
            m_cancelButton = new CAButton();
            m_cancelButton.setLabel(panel.m_cache.getString("BUTTON_TEXT_CANCEL"));
            m_cancelButton.setBounds(xwidth - 145, 140, 60, 24);
            m_cancelButton.addActionListener(buttonListener);
            add(m_cancelButton);
            m_helpButton = new CAButton();
            m_helpButton.setLabel(panel.m_cache.getString("BUTTON_TEXT_HELP"));
            m_helpButton.setBounds(xwidth - 75, 140, 60, 24);
            m_helpButton.addActionListener(buttonListener);
            add(m_helpButton);
            // show() is the override below. Because the dialog is modal, the call blocks until OK
            // or Cancel disposes the dialog.
            setSize(xwidth, 210);
            pack();
            show();
        }

        /**
         * The dialog is centred through the cache, and the fields and m_iType are synced to the
         * selected type before it becomes visible. This way the first frame already shows the
         * right fields.
         */
        public void show()
        {
            Dimension sizeDialog = getSize();
            Point dPoint = panel.m_cache.centerDialog(sizeDialog);
            setLocation(dPoint);
            setControlsVisibleState();
            super.show();
        }

        /**
         * Uses panel.m_frame, which init set to this dialog's frame, as owner. Unlike the panel's
         * displayDialog, it does not beep and uses the four-argument InfoDialog form.
         */
        public void displayDialog(String title, String message)
        {
            InfoDialog dialog = new InfoDialog(panel.m_frame, panel.m_cache, title, message);
            dialog.setVisible(true);
        }

        /**
         * Derives m_iType from the selected type box; this is how a type change made by the user
         * reaches the OK handler. IP and subnet share the single-address layout, range adds the
         * "to" label and the end field, and DNS swaps in the free-text field. If no box is
         * selected, nothing changes.
         */
        private void setControlsVisibleState()
        {
            if(m_ipTypeCheckbox.getState())
            {
                m_iType = 10;
                m_dnsLabel.setVisible(false);
                m_dnsAddress.setVisible(false);
                m_addressLabel.setVisible(true);
                m_address.setVisible(true);
                m_endAddressLabel.setVisible(false);
                m_endAddress.setVisible(false);
            } else
            if(m_subnetTypeCheckbox.getState())
            {
                m_iType = 11;
                m_dnsLabel.setVisible(false);
                m_dnsAddress.setVisible(false);
                m_addressLabel.setVisible(true);
                m_address.setVisible(true);
                m_endAddressLabel.setVisible(false);
                m_endAddress.setVisible(false);
            } else
            if(m_rangeTypeCheckbox.getState())
            {
                m_iType = 12;
                m_dnsLabel.setVisible(false);
                m_dnsAddress.setVisible(false);
                m_addressLabel.setVisible(true);
                m_address.setVisible(true);
                m_endAddressLabel.setVisible(true);
                m_endAddress.setVisible(true);
            } else
            if(m_dnsTypeCheckbox.getState())
            {
                m_iType = 13;
                m_dnsLabel.setVisible(true);
                m_dnsAddress.setVisible(true);
                m_addressLabel.setVisible(false);
                m_address.setVisible(false);
                m_endAddressLabel.setVisible(false);
                m_endAddress.setVisible(false);
            }
        }

        /**
         * Owning panel; supplies localized strings, the centring helper, breakUpRange and the
         * frame field.
         */
        private IPAclPanel panel;
        boolean m_bIsDest;
        boolean m_bModify;
        /**
         * Result fields read by ButtonActionListener after the constructor returns.
         * m_bValidResults stays false on Cancel or when the window is closed.
         */
        public boolean m_bValidResults;
        /**
         * For a range this holds the combined "begin-end" text built by the OK handler.
         */
        public String m_sAddress;
        public int m_iType;
        public int m_iAction;
        /**
         * 0 when a port field was empty or did not parse as a number. Both fields stay at their
         * init values in a source dialog.
         */
        public int m_iPortBegin;
        public int m_iPortEnd;
        Label m_dnsLabel;
        Label m_addressLabel;
        Label m_endAddressLabel;
        IPAddressField m_address;
        TextField m_dnsAddress;
        IPAddressField m_endAddress;
        CheckboxGroup m_typeGroup;
        CACheckbox m_ipTypeCheckbox;
        CACheckbox m_subnetTypeCheckbox;
        CACheckbox m_rangeTypeCheckbox;
        CACheckbox m_dnsTypeCheckbox;
        CheckboxGroup m_actionGroup;
        CACheckbox m_blockActionCheckbox;
        CACheckbox m_allowActionCheckbox;
        TextField m_beginPortText;
        TextField m_endPortText;
        CAButton m_OKButton;
        CAButton m_cancelButton;
        CAButton m_helpButton;
    }


    /**
     * Attached only to the source block box. It warns when block is chosen as the source default;
     * the getState test confirms that block is the box now selected.
     */
    class CheckboxItemListener
        implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            int iStateChange = e.getStateChange();
            if(iStateChange == 1)
                if(m_sourceBlockCheckbox.getState())
                    displayDialog(m_cache.getString("IPACL_BLOCK_WARNING_TITLE"), m_cache.getString("IPACL_BLOCK_WARNING_MESSAGE"));
        }

        CheckboxItemListener()
        {
        }
    }


    /**
     * Keeps m_bEnabled in step with the enable checkbox as events arrive. setIPAclStates reads
     * this value.
     */
    class LocalItemListener
        implements ItemListener
    {

        public void itemStateChanged(ItemEvent e)
        {
            ItemSelectable item = e.getItemSelectable();
            if(item.equals(m_enableCheckbox))
                m_bEnabled = m_enableCheckbox.getState();
        }

        LocalItemListener()
        {
        }
    }


    /**
     * One instance serves all six panel buttons and dispatches by event source. Its mutex keeps a
     * second click out while a dialog from the first click is still open.
     */
    class ButtonActionListener
        implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            synchronized(buttonMutex)
            {
                if(bProcessingButton)
                    return;
                bProcessingButton = true;
            }
            String sAddress = "";
            String sType = "";
            Object object = e.getSource();
            if(object == m_sourceInsertButton)
            {
                // Source insert: the dialog gets a null address, type IP, action allow and modify
                // off. validateSource with -1 compares against every row, and a duplicate address
                // is dropped without a message.
                IPAclItemDialog dialog = new IPAclItemDialog(IPAclPanel.this, m_frame, null, 10, 2, false);
                if(dialog.m_bValidResults && validateSource(dialog.m_sAddress, -1))
                {
                    // The cache gets fixed words such as "RANGE", while the table row gets the
                    // localized text from type() and action().
                    sType = nonLocalizedType(dialog.m_iType);
                    String sAction = nonLocalizedAction(dialog.m_iAction);
                    setSource(dialog.m_sAddress, sType, sAction);
                    addRowToSourceList(dialog.m_sAddress, type(dialog.m_iType), action(dialog.m_iAction));
                    // The list now has at least one row, so Modify and Delete can act on it.
                    m_sourceModifyButton.setEnabled(true);
                    m_sourceDeleteButton.setEnabled(true);
                }
            } else
            if(object == m_destInsertButton)
            {
                // Destination insert: the dialog starts with ports 0 and 0.
                IPAclItemDialog dialog = new IPAclItemDialog(IPAclPanel.this, m_frame, null, 10, 0, 0, 2, false);
                if(dialog.m_bValidResults && validateDest(dialog.m_sAddress, -1))
                {
                    sType = nonLocalizedType(dialog.m_iType);
                    String sAction = nonLocalizedAction(dialog.m_iAction);
                    // Ports go back to decimal text for both the cache and the table. For example,
                    // 8080 becomes "8080".
                    String sBeginPort = port(dialog.m_iPortBegin);
                    String sEndPort = port(dialog.m_iPortEnd);
                    setDest(dialog.m_sAddress, sType, sAction, sBeginPort, sEndPort);
                    addRowToDestList(dialog.m_sAddress, type(dialog.m_iType), port(dialog.m_iPortBegin), port(dialog.m_iPortEnd), action(dialog.m_iAction));
                    m_destModifyButton.setEnabled(true);
                    m_destDeleteButton.setEnabled(true);
                }
            }
            // Modify reads the selected row's displayed text and maps it back to ints.
            // type(String) and action(String) accept the localized words shown in the table, so
            // the localized range label gives 12.
            if(object == m_sourceModifyButton)
            {
                iRow = m_sourceList.getSelectedRow();
                // A negative row means nothing is selected, and the click does nothing.
                if(iRow >= 0)
                {
                    Component rgComponent[] = m_sourceList.getRow(iRow);
                    sAddress = ((TableGridTextField)rgComponent[0]).getText();
                    sType = ((TableGridTextField)rgComponent[1]).getText();
                    String sAction = ((TableGridTextField)rgComponent[2]).getText();
                    IPAclItemDialog dialog = new IPAclItemDialog(IPAclPanel.this, m_frame, sAddress, type(sType), action(sAction), true);
                    // iRow is passed so the row's own address does not count as a duplicate.
                    // Changing the address to one already held by another row is rejected without
                    // a message.
                    if(dialog.m_bValidResults && validateSource(dialog.m_sAddress, iRow))
                    {
                        sType = nonLocalizedType(dialog.m_iType);
                        sAction = nonLocalizedAction(dialog.m_iAction);
                        // The old address is removed before the new one is set, so a renamed entry
                        // does not stay listed under its old address. If the address did not
                        // change, it is removed and added again. The cells are then updated in
                        // place, keeping the row's position.
                        removeSource(sAddress);
                        setSource(dialog.m_sAddress, sType, sAction);
                        ((TableGridTextField)rgComponent[0]).setText(dialog.m_sAddress);
                        ((TableGridTextField)rgComponent[1]).setText(type(dialog.m_iType));
                        ((TableGridTextField)rgComponent[2]).setText(action(dialog.m_iAction));
                    }
                }
            } else
            if(object == m_destModifyButton)
            {
                iRow = m_destList.getSelectedRow();
                if(iRow >= 0)
                {
                    Component rgComponent[] = m_destList.getRow(iRow);
                    sAddress = ((TableGridTextField)rgComponent[0]).getText();
                    sType = ((TableGridTextField)rgComponent[1]).getText();
                    String sBeginPort = ((TableGridTextField)rgComponent[2]).getText();
                    String sEndPort = ((TableGridTextField)rgComponent[3]).getText();
                    String sAction = ((TableGridTextField)rgComponent[4]).getText();
                    // port(String) gives 0 for text that is not a whole number. Rows written
                    // by this panel hold text made by port(int).
                    IPAclItemDialog dialog = new IPAclItemDialog(IPAclPanel.this, m_frame, sAddress, type(sType), port(sBeginPort), port(sEndPort), action(sAction), true);
                    if(dialog.m_bValidResults && validateDest(dialog.m_sAddress, iRow))
                    {
                        sType = nonLocalizedType(dialog.m_iType);
                        sAction = nonLocalizedAction(dialog.m_iAction);
                        sBeginPort = port(dialog.m_iPortBegin);
                        sEndPort = port(dialog.m_iPortEnd);
                        // The same remove-then-set order as for source entries. All five cells are
                        // rewritten from the dialog results.
                        removeDest(sAddress);
                        setDest(dialog.m_sAddress, sType, sAction, sBeginPort, sEndPort);
                        ((TableGridTextField)rgComponent[0]).setText(dialog.m_sAddress);
                        ((TableGridTextField)rgComponent[1]).setText(type(dialog.m_iType));
                        ((TableGridTextField)rgComponent[2]).setText(port(dialog.m_iPortBegin));
                        ((TableGridTextField)rgComponent[3]).setText(port(dialog.m_iPortEnd));
                        ((TableGridTextField)rgComponent[4]).setText(action(dialog.m_iAction));
                    }
                }
            }
            // The cache entry is cleared first, and deleteRow runs only if no veto was thrown. A
            // vetoed delete leaves both the cache and the table as they were.
            if(object == m_sourceDeleteButton)
            {
                iRow = m_sourceList.getSelectedRow();
                if(iRow >= 0)
                {
                    Component rgComponent[] = m_sourceList.getRow(iRow);
                    String address = ((TableGridTextField)rgComponent[0]).getText();
                    try
                    {
                        m_cache.clearMultiValue("ipaclist source", address);
                        m_sourceList.deleteRow(iRow);
                    }
                    catch(VetoSettingChangeException e1) { }
                    // Refreshes Modify and Delete from the row counts, so deleting the last row
                    // disables them.
                    setButtonState(m_sourceList.getRowCount(), m_destList.getRowCount());
                }
            } else
            if(object == m_destDeleteButton)
            {
                iRow = m_destList.getSelectedRow();
                if(iRow >= 0)
                {
                    Component rgComponent[] = m_destList.getRow(iRow);
                    String address = ((TableGridTextField)rgComponent[0]).getText();
                    try
                    {
                        m_cache.clearMultiValue("ipaclist dest", address);
                        m_destList.deleteRow(iRow);
                    }
                    catch(VetoSettingChangeException e1) { }
                    setButtonState(m_sourceList.getRowCount(), m_destList.getRowCount());
                }
            }
            synchronized(buttonMutex)
            {
                bProcessingButton = false;
            }
        }

        /**
         * Scratch row index shared by the modify and delete branches; it is set before each use.
         */
        private Object buttonMutex;
        private boolean bProcessingButton;
        private int iRow;

        ButtonActionListener()
        {
            buttonMutex = new Object();
            bProcessingButton = false;
        }
    }


    /**
     * Widgets are not built here but in init(PageHost). m_bEnabled starts false until the enable
     * checkbox changes.
     */
    public IPAclPanel()
    {
        m_bEnabled = false;
        m_iSourceDefault = 1;
        m_iDestDefault = 1;
    }

    /**
     * Gives localized text for table cells. A value outside 10 to 13 gives "".
     */
    private String type(int i)
    {
        String sType = "";
        switch(i)
        {
        case 13: // '\r'
            sType = m_cache.getString("IPACL_STYPE_DNS");
            break;

        case 10: // '\n'
            sType = m_cache.getString("IPACL_STYPE_IP");
            break;

        case 12: // '\f'
            sType = m_cache.getString("IPACL_STYPE_RANGE");
            break;

        case 11: // '\013'
            sType = m_cache.getString("IPACL_STYPE_SUBNET");
            break;
        }
        return sType;
    }

    /**
     * Gives the fixed words stored in the cache; type(String) accepts them back, so values
     * round-trip. A value outside 10 to 13 gives "".
     */
    private String nonLocalizedType(int i)
    {
        String sType = "";
        switch(i)
        {
        case 13: // '\r'
            sType = "DNS";
            break;

        case 10: // '\n'
            sType = "IP";
            break;

        case 12: // '\f'
            sType = "RANGE";
            break;

        case 11: // '\013'
            sType = "SUBNET";
            break;
        }
        return sType;
    }

    /**
     * Matching is case-insensitive against both localized and fixed words. Anything else,
     * including "IP", gives 10. For example, "range" gives 12 and "xyz" gives 10.
     */
    private int type(String s)
    {
        int i = 10;
        if(s.equalsIgnoreCase(m_cache.getString("IPACL_STYPE_SUBNET")) || s.equalsIgnoreCase("SUBNET"))
            i = 11;
        else
        if(s.equalsIgnoreCase(m_cache.getString("IPACL_STYPE_RANGE")) || s.equalsIgnoreCase("RANGE"))
            i = 12;
        else
        if(s.equalsIgnoreCase(m_cache.getString("IPACL_STYPE_DNS")) || s.equalsIgnoreCase("DNS"))
            i = 13;
        return i;
    }

    /**
     * Localized action text for table cells; a value other than 1 or 2 gives "".
     */
    private String action(int i)
    {
        String sAction = "";
        switch(i)
        {
        case 1: // '\001'
            sAction = m_cache.getString("IPACL_SACTION_BLOCK");
            break;

        case 2: // '\002'
            sAction = m_cache.getString("IPACL_SACTION_ALLOW");
            break;
        }
        return sAction;
    }

    /**
     * Fixed words written to the cache; action(String) maps them back.
     */
    private String nonLocalizedAction(int i)
    {
        String sAction = "";
        switch(i)
        {
        case 1: // '\001'
            sAction = "BLOCK";
            break;

        case 2: // '\002'
            sAction = "ALLOW";
            break;
        }
        return sAction;
    }

    /**
     * Only the block words give 1; every other string, including "", gives 2 (allow).
     */
    private int action(String s)
    {
        int i = 2;
        if(s.equalsIgnoreCase(m_cache.getString("IPACL_SACTION_BLOCK")) || s.equalsIgnoreCase("BLOCK"))
            i = 1;
        return i;
    }

    /**
     * Decimal text for a port, for example 0 gives "0".
     */
    private String port(int i)
    {
        return Integer.toString(i);
    }

    /**
     * Gives 0 for text that is not an int, for example "" or "80-90".
     */
    private int port(String s)
    {
        // A null string also lands in the catch, because Integer parsing throws
        // NumberFormatException for null.
        try
        {
            Integer i = new Integer(s);
            return i.intValue();
        }
        catch(NumberFormatException e)
        {
            return 0;
        }
    }

    // Splits "a.b.c.d-e.f.g.h" into begin and end addresses; fails if the begin address lies above the end address
    private boolean breakUpRange(String sIP, String sIPSplit[])
    {
        boolean bIsValid = false;
        StringTokenizer st = new StringTokenizer(sIP, ",.-\\/");
        Vector v = new Vector();
        while(st.hasMoreTokens())
        {
            String sPart = st.nextToken();
            v.addElement(sPart);
        }

        if(v.size() == 8)
            try
            {
                Vector vBegin = new Vector();
                Vector vEnd = new Vector();
                int i = 0;
                do
                {
                    if(i >= 4)
                        break;
                    // A token that is not a number throws NumberFormatException, which the catch
                    // below turns into a false result.
                    vBegin.addElement(new Integer((String)v.elementAt(i)));
                    i++;
                } while(true);
                for(i = 4; i < 8; i++)
                    vEnd.addElement(new Integer((String)v.elementAt(i)));

                boolean bProblem = false;
                Integer iBeginValues[] = new Integer[vBegin.size()];
                vBegin.copyInto(iBeginValues);
                Integer iEndValues[] = new Integer[vEnd.size()];
                vEnd.copyInto(iEndValues);
                for(i = 0; i < 4 && iBeginValues[i].intValue() >= iEndValues[i].intValue(); i++)
                    if(iBeginValues[i].intValue() > iEndValues[i].intValue())
                    {
                        bProblem = true;
                        break;
                    }

                // The output array needs at least two slots and is written only on success, so on
                // failure the caller's array is left untouched.
                if(!bProblem && sIPSplit.length > 1)
                {
                    String sBegin = new String();
                    String sEnd = new String();
                    for(i = 0; i < 4; i++)
                    {
                        sBegin = (new StringBuffer(String.valueOf(sBegin))).append(iBeginValues[i].toString()).toString();
                        sEnd = (new StringBuffer(String.valueOf(sEnd))).append(iEndValues[i].toString()).toString();
                        if(i < 3)
                        {
                            sBegin = (new StringBuffer(String.valueOf(sBegin))).append(".").toString();
                            sEnd = (new StringBuffer(String.valueOf(sEnd))).append(".").toString();
                        }
                    }

                    sIPSplit[0] = sBegin;
                    sIPSplit[1] = sEnd;
                    bIsValid = true;
                }
            }
            catch(NumberFormatException nfe) { }
        return bIsValid;
    }

    /**
     * Builds every widget once and wires the listeners, then calls initGUI to add them and load
     * settings. The widget fields used by the show and hide hooks and by the helpers are set only
     * here.
     */
    public void init(PageHost host)
    {
        this.host = host;
        // The cache gives localized strings, the frame, and storage for every setting this panel
        // reads or writes.
        m_cache = host.getCache();
        m_frame = m_cache.getFrame();
        setLayout(null);
        setSize(112, 40);
        m_enableCheckbox = new CACheckbox(m_cache.getString("IPACL_ENABLE"));
        m_enableCheckbox.setBounds(24, 10, 168, 24);
        // country is inherited and not set here; "JP" gets wider or shifted bounds for some
        // widgets.
        if(country.compareTo("JP") == 0)
            m_enableCheckbox.setBounds(24, 10, 200, 24);
        m_enableCheckbox.addItemListener(new LocalItemListener());
        m_sourceLabel = new Label(m_cache.getString("IPACL_SOURCE_LABEL"));
        m_sourceLabel.setBounds(24, 35, 60, 24);
        if(country.compareTo("JP") == 0)
            m_sourceLabel.setBounds(24, 40, 75, 24);
        m_sourceDefaultLabel = new Label(m_cache.getString("IPACL_DEFAULTACTION"));
        m_sourceDefaultLabel.setBounds(170, 35, 85, 24);
        if(country.compareTo("JP") == 0)
            m_sourceDefaultLabel.setBounds(130, 40, 125, 24);
        m_sourceGroup = new CheckboxGroup();
        m_sourceAllowCheckbox = new CACheckbox(m_cache.getString("IPACL_ALLOW"), m_sourceGroup, true);
        m_sourceAllowCheckbox.setBounds(255, 35, 60, 24);
        if(country.compareTo("JP") == 0)
            m_sourceAllowCheckbox.setBounds(255, 40, 60, 24);
        m_sourceBlockCheckbox = new CACheckbox(m_cache.getString("IPACL_BLOCK"), m_sourceGroup, false);
        // Only the block box gets the warning listener; choosing allow shows no message.
        CheckboxItemListener cbListener = new CheckboxItemListener();
        m_sourceBlockCheckbox.addItemListener(cbListener);
        m_sourceBlockCheckbox.setBounds(315, 35, 60, 24);
        if(country.compareTo("JP") == 0)
            m_sourceBlockCheckbox.setBounds(345, 40, 80, 24);
        m_destLabel = new Label(m_cache.getString("IPACL_DEST_LABEL"));
        m_destLabel.setBounds(24, 219, 80, 24);
        if(country.compareTo("JP") == 0)
            m_destLabel.setBounds(24, 219, 95, 24);
        m_destGroup = new CheckboxGroup();
        m_destDefaultLabel = new Label(m_cache.getString("IPACL_DEFAULTACTION"));
        m_destDefaultLabel.setBounds(170, 219, 85, 24);
        if(country.compareTo("JP") == 0)
            m_destDefaultLabel.setBounds(130, 219, 125, 24);
        m_destGroup = new CheckboxGroup();
        m_destAllowCheckbox = new CACheckbox(m_cache.getString("IPACL_ALLOW"), m_destGroup, true);
        m_destAllowCheckbox.setBounds(255, 219, 60, 24);
        m_destBlockCheckbox = new CACheckbox(m_cache.getString("IPACL_BLOCK"), m_destGroup, false);
        m_destBlockCheckbox.setBounds(315, 219, 60, 24);
        if(country.compareTo("JP") == 0)
            m_destBlockCheckbox.setBounds(345, 219, 80, 24);
        // Source columns are address, type and action, at indexes 0 to 2. ButtonActionListener and
        // validateSource read cells by these indexes.
        String sourceListTitle[] = new String[3];
        sourceListTitle[0] = m_cache.getString("ADDRESS");
        sourceListTitle[1] = m_cache.getString("TYPE");
        sourceListTitle[2] = m_cache.getString("IPACL_ACTION");
        int sourceListWidth[] = new int[3];
        sourceListWidth[0] = 120;
        sourceListWidth[1] = 60;
        sourceListWidth[2] = 100;
        m_sourceList = new TableGrid(3, sourceListWidth, sourceListTitle);
        m_sourceList.setBounds(24, 60, 470, 120);
        if(country.compareTo("JP") == 0)
            m_sourceList.setBounds(24, 63, 470, 120);
        m_sourceInsertButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_sourceInsertButton.setBounds(24, 184, 60, 24);
        if(country.compareTo("JP") == 0)
            m_sourceInsertButton.setBounds(24, 189, 60, 24);
        m_sourceModifyButton = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY"));
        m_sourceModifyButton.setBounds(96, 184, 60, 24);
        if(country.compareTo("JP") == 0)
            m_sourceModifyButton.setBounds(96, 189, 60, 24);
        m_sourceDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_sourceDeleteButton.setBounds(168, 184, 60, 24);
        if(country.compareTo("JP") == 0)
            m_sourceDeleteButton.setBounds(168, 189, 60, 24);
        // Destination columns are address, type, begin port, end port and action, at indexes 0 to
        // 4. The modify branch reads them by these indexes.
        String destListTitle[] = new String[5];
        destListTitle[0] = m_cache.getString("ADDRESS");
        destListTitle[1] = m_cache.getString("TYPE");
        destListTitle[2] = m_cache.getString("IPACL_PORTBEGIN");
        destListTitle[3] = m_cache.getString("IPACL_PORTEND");
        destListTitle[4] = m_cache.getString("IPACL_ACTION");
        int destListWidth[] = new int[5];
        destListWidth[0] = 120;
        destListWidth[1] = 60;
        destListWidth[2] = 100;
        destListWidth[3] = 100;
        destListWidth[4] = 60;
        m_destList = new TableGrid(5, destListWidth, destListTitle);
        m_destList.setBounds(24, 245, 470, 120);
        m_destInsertButton = new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_destInsertButton.setBounds(24, 369, 60, 24);
        m_destModifyButton = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY"));
        m_destModifyButton.setBounds(96, 369, 60, 24);
        m_destDeleteButton = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_destDeleteButton.setBounds(168, 369, 60, 24);
        // A single listener instance handles all six buttons, so its guard flag covers both lists
        // at once.
        ButtonActionListener buttonListener = new ButtonActionListener();
        m_sourceInsertButton.addActionListener(buttonListener);
        m_sourceModifyButton.addActionListener(buttonListener);
        m_sourceDeleteButton.addActionListener(buttonListener);
        m_destInsertButton.addActionListener(buttonListener);
        m_destModifyButton.addActionListener(buttonListener);
        m_destDeleteButton.addActionListener(buttonListener);
        initGUI();
    }

    /**
     * Adds the widgets and then reloads everything from the cache, so each show refills both
     * tables. destroyGUI's removeAll undoes the adds.
     */
    public void initGUI()
    {
        add(m_enableCheckbox);
        add(m_sourceLabel);
        add(m_sourceDefaultLabel);
        add(m_sourceAllowCheckbox);
        add(m_sourceBlockCheckbox);
        add(m_sourceList);
        add(m_sourceInsertButton);
        add(m_sourceModifyButton);
        add(m_sourceDeleteButton);
        add(m_destLabel);
        add(m_destDefaultLabel);
        add(m_destAllowCheckbox);
        add(m_destBlockCheckbox);
        add(m_destList);
        add(m_destInsertButton);
        add(m_destModifyButton);
        add(m_destDeleteButton);
        // readSettings runs last, so the enable and default checkboxes and both tables are filled
        // after the widgets are in place.
        readSettings();
    }

    /**
     * Commits only the flag and the two default actions. List entries were already written or
     * cleared by the button handlers.
     */
    protected void destroyGUI()
    {
        commitSettings();
        removeAll();
    }

    /**
     * All three strings must be non-null; otherwise the values are printed to standard output and
     * no row is added. The new row becomes selected and is scrolled into view, so Modify and
     * Delete act on it.
     */
    protected void addRowToSourceList(String sAddress, String sType, String sAction)
    {
        if(sAddress != null && sType != null && sAction != null)
        {
            Component rgComponent[] = new Component[3];
            rgComponent[0] = new TableGridTextField(sAddress);
            rgComponent[0].setSize(300, 30);
            rgComponent[1] = new TableGridTextField(sType);
            rgComponent[1].setSize(60, 24);
            rgComponent[2] = new TableGridTextField(sAction);
            rgComponent[2].setSize(100, 24);
            m_sourceList.addRow(rgComponent);
            m_sourceList.setSelectedRow(m_sourceList.getRowCount() - 1);
            m_sourceList.ensureRowIsVisible(m_sourceList.getRowCount() - 1);
            // getGraphics is null while the panel is not displayable. When it is displayable,
            // children are painted at once and the Graphics obtained here is disposed.
            Graphics g = getGraphics();
            if(g != null)
            {
                paintComponents(g);
                g.dispose();
            }
        } else
        {
            System.out.println((new StringBuffer("IPACL invalid information adding row to source: ")).append(sAddress).append(" ").append(sType).append(" ").append(sAction).toString());
        }
    }

    /**
     * Same as the source version, with all five strings required to be non-null.
     */
    protected void addRowToDestList(String sAddress, String sType, String sPortBegin, String sPortEnd, String sAction)
    {
        if(sAddress != null && sType != null && sAction != null && sPortBegin != null && sPortEnd != null)
        {
            Component rgComponent[] = new Component[5];
            rgComponent[0] = new TableGridTextField(sAddress);
            rgComponent[0].setSize(300, 30);
            rgComponent[1] = new TableGridTextField(sType);
            rgComponent[1].setSize(60, 24);
            rgComponent[2] = new TableGridTextField(sPortBegin);
            rgComponent[2].setSize(100, 24);
            rgComponent[3] = new TableGridTextField(sPortEnd);
            rgComponent[3].setSize(100, 24);
            rgComponent[4] = new TableGridTextField(sAction);
            rgComponent[4].setSize(60, 24);
            m_destList.addRow(rgComponent);
            m_destList.setSelectedRow(m_destList.getRowCount() - 1);
            m_destList.ensureRowIsVisible(m_destList.getRowCount() - 1);
            Graphics g = getGraphics();
            if(g != null)
            {
                paintComponents(g);
                g.dispose();
            }
        } else
        {
            System.out.println((new StringBuffer("IPACL invalid information adding row to dest: ")).append(sAddress).append(" ").append(sType).append(" ").append(sAction).append(" ").append(sPortBegin).append(" ").append(sPortEnd).toString());
        }
    }

    /**
     * Enables or disables the lists, labels and all six buttons from m_bEnabled. It also sets
     * Modify and Delete, so whichever of this method and setButtonState runs last decides their
     * state.
     */
    protected void setIPAclStates()
    {
        m_sourceList.setEnabled(m_bEnabled);
        m_destList.setEnabled(m_bEnabled);
        m_destLabel.setEnabled(m_bEnabled);
        m_sourceLabel.setEnabled(m_bEnabled);
        m_sourceInsertButton.setEnabled(m_bEnabled);
        m_sourceModifyButton.setEnabled(m_bEnabled);
        m_sourceDeleteButton.setEnabled(m_bEnabled);
        m_destInsertButton.setEnabled(m_bEnabled);
        m_destModifyButton.setEnabled(m_bEnabled);
        m_destDeleteButton.setEnabled(m_bEnabled);
    }

    public void show()
    {
        super.show();
    }

    public void hide()
    {
        super.hide();
    }

    /**
     * Each show re-adds the widgets and reloads the cache values, undoing onPanelHide's removeAll.
     */
    public void onPanelShow()
    {
        initGUI();
    }

    /**
     * Commits the flag and default actions, then removes the widgets; init must have run first.
     */
    public void onPanelHide()
    {
        destroyGUI();
    }

    public String getHelpDocument()
    {
        return "IPAclPanel.html";
    }

    public String getTitle()
    {
        return m_cache.getString("IP_ACCESS_CONTROL_PANEL_TITLE");
    }

    public int getStatus()
    {
        int status = 8;
        return status;
    }

    public String[] getConfiguredServices(boolean bVerbose)
    {
        return null;
    }

    public String getStatusText(boolean bVerbose)
    {
        return null;
    }

    /**
     * Clears the table, then walks the "ipaclist source" list. A value equal to a localized block
     * or allow word sets the default checkbox; any other value is taken as an address whose type
     * and action are fetched. The row is added only if both are found.
     */
    public void readSourceSettings()
    {
        TAPReturnValue rgReturn[] = null;
        TAPReturnValue rpReturn[] = null;
        m_sourceList.deleteAllRows();
        rgReturn = m_cache.get("ipaclist source");
        // Only the first result's status is checked. An empty or failed list leaves the table
        // empty.
        if(rgReturn == null || rgReturn.length < 1 || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)
            return;
        String sName = "";
        String sAddress = "";
        String sType = "";
        String sAction = "";
        String sDefault = "";
        for(int i = 0; i < rgReturn.length; i++)
        {
            sAddress = (String)rgReturn[i].getValue();
            if(sAddress.equalsIgnoreCase(m_cache.getString("IPACL_SACTION_BLOCK")))
            {
                m_sourceBlockCheckbox.setState(true);
                continue;
            }
            if(sAddress.equalsIgnoreCase(m_cache.getString("IPACL_SACTION_ALLOW")))
            {
                m_sourceAllowCheckbox.setState(true);
                continue;
            }
            rpReturn = m_cache.get((new StringBuffer("ipaclist source ")).append(sAddress).append(" ").append("type").toString());
            if(rpReturn == null || rpReturn.length != 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS)
                continue;
            sType = (String)rpReturn[0].getValue();
            // The type is passed through both converters to get display text; for example, a
            // stored "SUBNET" gives 11, which gives the localized subnet label. The action is
            // normalized the same way below.
            int iType = type(sType);
            sType = type(iType);
            rpReturn = m_cache.get((new StringBuffer("ipaclist source ")).append(sAddress).append(" ").append("action").toString());
            if(rpReturn != null && rpReturn.length == 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                sAction = (String)rpReturn[0].getValue();
                int iAction = action(sAction);
                sAction = action(iAction);
                addRowToSourceList(sAddress, sType, sAction);
            }
        }

    }

    /**
     * Same walk as readSourceSettings, except that the default-action values are matched against
     * the fixed "BLOCK" and "ALLOW". An entry is added only when type, action, portbegin and
     * portend are all found.
     */
    public void readDestSettings()
    {
        TAPReturnValue rgReturn[] = null;
        TAPReturnValue rpReturn[] = null;
        m_destList.deleteAllRows();
        rgReturn = m_cache.get("ipaclist dest");
        if(rgReturn == null || rgReturn.length < 1 || rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)
            return;
        String sName = "";
        String sAddress = "";
        String sType = "";
        String sPortBegin = "";
        String sPortEnd = "";
        String sAction = "";
        for(int i = 0; i < rgReturn.length; i++)
        {
            sAddress = (String)rgReturn[i].getValue();
            if(sAddress.equalsIgnoreCase("BLOCK"))
            {
                m_destBlockCheckbox.setState(true);
                continue;
            }
            if(sAddress.equalsIgnoreCase("ALLOW"))
            {
                m_destAllowCheckbox.setState(true);
                continue;
            }
            rpReturn = m_cache.get((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("type").toString());
            if(rpReturn == null || rpReturn.length != 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS)
                continue;
            sType = (String)rpReturn[0].getValue();
            int iType = type(sType);
            sType = type(iType);
            rpReturn = m_cache.get((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("action").toString());
            if(rpReturn == null || rpReturn.length != 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS)
                continue;
            sAction = (String)rpReturn[0].getValue();
            int iAction = action(sAction);
            sAction = action(iAction);
            rpReturn = m_cache.get((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("portbegin").toString());
            if(rpReturn == null || rpReturn.length != 1 || rpReturn[0].getStatus() != TAP_RESULT_SUCCESS)
                continue;
            // Port values are kept as the stored text and are not parsed here.
            sPortBegin = (String)rpReturn[0].getValue();
            rpReturn = m_cache.get((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("portend").toString());
            if(rpReturn != null && rpReturn.length == 1 && rpReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                sPortEnd = (String)rpReturn[0].getValue();
                addRowToDestList(sAddress, sType, sPortBegin, sPortEnd, sAction);
            }
        }

    }

    /**
     * Loads the enable flag and both default actions, then both lists, then the button states. A
     * missing or failed key leaves that checkbox as it was.
     */
    public void readSettings()
    {
        TAPReturnValue rgReturn[] = null;
        TAPReturnValue rpReturn[] = null;
        rgReturn = m_cache.get("ipaclist enable");
        if(rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            Boolean bEnable = rgReturn[0].getBooleanValue();
            m_enableCheckbox.setState(bEnable.booleanValue());
        }
        rgReturn = m_cache.get("ipaclist source defaultaction");
        if(rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            // action() gives 1 only for a block word, so any other stored value selects allow.
            if(action((String)rgReturn[0].getValue()) == 1)
                m_sourceBlockCheckbox.setState(true);
            else
                m_sourceAllowCheckbox.setState(true);
        }
        rgReturn = m_cache.get("ipaclist dest defaultaction");
        if(rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
        {
            if(action((String)rgReturn[0].getValue()) == 1)
                m_destBlockCheckbox.setState(true);
            else
                m_destAllowCheckbox.setState(true);
        }
        readSourceSettings();
        readDestSettings();
        // Runs after both tables are filled, so the counts reflect the rows just loaded.
        setButtonState(m_sourceList.getRowCount(), m_destList.getRowCount());
    }

    /**
     * Modify and Delete on each side are enabled only when that table has at least one row.
     */
    protected void setButtonState(int iSourceRow, int iDestRow)
    {
        if(iSourceRow == 0)
        {
            m_sourceModifyButton.setEnabled(false);
            m_sourceDeleteButton.setEnabled(false);
        } else
        {
            m_sourceModifyButton.setEnabled(true);
            m_sourceDeleteButton.setEnabled(true);
        }
        if(iDestRow == 0)
        {
            m_destModifyButton.setEnabled(false);
            m_destDeleteButton.setEnabled(false);
        } else
        {
            m_destModifyButton.setEnabled(true);
            m_destDeleteButton.setEnabled(true);
        }
    }

    /**
     * Writes "yes"/"no" and "BLOCK"/"ALLOW". A veto on any set returns at once, skipping the sets
     * after it; for example, a vetoed enable leaves both defaults unwritten.
     */
    public void commitSettings()
    {
        try
        {
            if(m_enableCheckbox.getState())
                m_cache.set("ipaclist enable", "yes");
            else
                m_cache.set("ipaclist enable", "no");
            m_cache.set("ipaclist source defaultaction", m_sourceBlockCheckbox.getState() ? "BLOCK" : "ALLOW");
            m_cache.set("ipaclist dest defaultaction", m_destBlockCheckbox.getState() ? "BLOCK" : "ALLOW");
        }
        catch(VetoSettingChangeException e)
        {
            return;
        }
    }

    /**
     * Returns false if any row other than iIgnore has the same address, compared
     * case-insensitively. Pass -1 to check every row, or the edited row's index when modifying.
     */
    public boolean validateSource(String sAddress, int iIgnore)
    {
        boolean bValid = true;
        int cRow = m_sourceList.getRowCount();
        for(int i = 0; i < cRow; i++)
        {
            Component rgComponent[] = m_sourceList.getRow(i);
            String s = ((TableGridTextField)rgComponent[0]).getText();
            if(iIgnore != i && s.equalsIgnoreCase(sAddress))
                bValid = false;
        }

        return bValid;
    }

    /**
     * Takes the address out of the list value only; a veto is ignored.
     */
    public void removeSource(String sAddress)
    {
        try
        {
            m_cache.clearMultiValue("ipaclist source", sAddress);
        }
        catch(VetoSettingChangeException e) { }
    }

    public void setSource(String sAddress, String sType, String sAction)
    {
        try
        {
            m_cache.setMultiValue("ipaclist source", sAddress);
            m_cache.set((new StringBuffer("ipaclist source ")).append(sAddress).append(" ").append("type").toString(), sType);
            m_cache.set((new StringBuffer("ipaclist source ")).append(sAddress).append(" ").append("action").toString(), sAction);
        }
        catch(VetoSettingChangeException e) { }
    }

    /**
     * Same duplicate rule as validateSource, applied to the destination table.
     */
    public boolean validateDest(String sAddress, int iIgnore)
    {
        boolean bValid = true;
        int cRow = m_destList.getRowCount();
        for(int i = 0; i < cRow; i++)
        {
            Component rgComponent[] = m_destList.getRow(i);
            String s = ((TableGridTextField)rgComponent[0]).getText();
            if(i != iIgnore && s.equalsIgnoreCase(sAddress))
                bValid = false;
        }

        return bValid;
    }

    /**
     * Takes the address out of the destination list value only; a veto is ignored.
     */
    public void removeDest(String sAddress)
    {
        try
        {
            m_cache.clearMultiValue("ipaclist dest", sAddress);
        }
        catch(VetoSettingChangeException e) { }
    }

    /**
     * Adds the address to the destination list, then writes type, action, portbegin and portend
     * under "ipaclist dest <address> ". A veto at any step skips the steps after it.
     */
    public void setDest(String sAddress, String sType, String sAction, String sPortBegin, String sPortEnd)
    {
        try
        {
            m_cache.setMultiValue("ipaclist dest", sAddress);
            m_cache.set((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("type").toString(), sType);
            m_cache.set((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("action").toString(), sAction);
            m_cache.set((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("portbegin").toString(), sPortBegin);
            m_cache.set((new StringBuffer("ipaclist dest ")).append(sAddress).append(" ").append("portend").toString(), sPortEnd);
        }
        catch(VetoSettingChangeException e) { }
    }

    /**
     * Beeps, then shows an InfoDialog owned by the cache's frame, using the five-argument form
     * with true as its last argument.
     */
    public void displayDialog(String title, String message)
    {
        Toolkit.getDefaultToolkit().beep();
        InfoDialog dialog = new InfoDialog(m_cache.getFrame(), m_cache, title, message, true);
        dialog.setVisible(true);
    }

    /**
     * The literals 1 and 2 for actions and 10 to 13 for types used throughout this file have these
     * values.
     */
    public static final int IPACL_ACTION_BLOCK = 1;
    public static final int IPACL_ACTION_ALLOW = 2;
    public static final int IPACL_TYPE_IP = 10;
    public static final int IPACL_TYPE_SUBNET = 11;
    public static final int IPACL_TYPE_RANGE = 12;
    public static final int IPACL_TYPE_DNS = 13;
    /**
     * The same words that nonLocalizedType writes to the cache for IP and DNS.
     */
    public static final String IPACL_STYPE_IP = "IP";
    public static final String IPACL_STYPE_DNS = "DNS";
    PageHost host;
    /**
     * Set in init(PageHost) and used by nearly every method for strings and settings.
     */
    SettingCache m_cache;
    /**
     * Set from the cache in init; each IPAclItemDialog replaces it with the frame it was given.
     */
    Frame m_frame;
    TableGrid m_sourceList;
    TableGrid m_destList;
    Label m_destLabel;
    Label m_sourceLabel;
    Label m_destDefaultLabel;
    Label m_sourceDefaultLabel;
    CAButton m_sourceInsertButton;
    CAButton m_sourceModifyButton;
    CAButton m_sourceDeleteButton;
    CAButton m_destInsertButton;
    CAButton m_destModifyButton;
    CAButton m_destDeleteButton;
    CACheckbox m_enableCheckbox;
    CheckboxGroup m_sourceGroup;
    CACheckbox m_sourceAllowCheckbox;
    CACheckbox m_sourceBlockCheckbox;
    CheckboxGroup m_destGroup;
    CACheckbox m_destAllowCheckbox;
    CACheckbox m_destBlockCheckbox;
    /**
     * Mirrors the enable checkbox through LocalItemListener; read by setIPAclStates.
     */
    boolean m_bEnabled;
    int m_iSourceDefault;
    int m_iDestDefault;
    private static final int NEW_ENTRY = 0;
    private static final int ENTRY_MODIFIED = 1;

}

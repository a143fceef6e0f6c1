/*
 * Modal dialog that creates or edits one transparent cluster service in the settings cache: its
 * name, load weight, monitored ports, service addresses, exception addresses, X-Forwarded-For flag
 * and logging options. The constructor lays out the widgets, loads current values through
 * readSettings, and copies the service's log options onto a scratch service named
 * TEMP_SERVICE_NAME, which is where LogConfigDialog edits them. Each table row carries an Integer
 * index into a parallel Vector of records, and flag bits on those records mark rows added or
 * deleted during the session; the Delete buttons only flag records, so the stored indexes stay
 * valid. OK runs a fixed chain of checks, then commitSettings writes either a whole service or
 * only the differences, copies the scratch log options onto the real name and clears the scratch
 * entry. Cancel and closing the window clear the scratch entry without writing anything else.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.ClusterServiceName;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Vector;

/**
 * All editing state lives in package-visible fields that the inner listener classes read and write
 * directly, so the listeners, the load method and the commit methods share one set of values.
 */
public class ClusterTransparentServiceDialog extends CADialog
        implements ApplianceConstants, LocalizedClientStrings {

    /**
     * Settings cache taken from the host; every read, write, lock and localized string in the
     * dialog goes through it.
     */
    SettingCache m_cache;
    /**
     * NEW_ENTRY (1) means a service is being created; any other value edits the service named by
     * serviceName, and the value 2 also selects the modify title.
     */
    int m_action;
    /**
     * Owner frame passed to every InfoDialog and LogConfigDialog popup opened from here.
     */
    Frame m_frame;

    /**
     * Keeps the X-Forwarded-For and logging checkboxes disabled while the name field is blank, so
     * neither can be ticked before a name exists. The source's parent is compared with the name
     * field, so the event is expected from a component inside the TableGridTextField. The Log
     * Options button is not touched here; CheckboxListener drives it.
     */
    public class mTextListener implements TextListener {
        public void textValueChanged(TextEvent e) {
            Object object = e.getSource();
            Component c = ((Component) object).getParent();
            if (c == m_clusterTransparentServiceName) {
                String serviceName = m_clusterTransparentServiceName.getText();
                if (serviceName.compareTo("") != 0) {
                    m_enableLoggingCheckbox.setEnabled(true);
                    m_enableXForwardedForCheckbox.setEnabled(true);
                } else {
                    m_enableLoggingCheckbox.setEnabled(false);
                    m_enableXForwardedForCheckbox.setEnabled(false);
                }
            }
        }
    }

    /**
     * Ties the Log Options button to the logging checkbox, so the log options popup can be opened
     * only while logging is ticked.
     */
    class CheckboxListener implements ItemListener {
        int iRow;

        public void itemStateChanged(ItemEvent e) {
            Object object = e.getSource();
            if (object == m_enableLoggingCheckbox) {
                m_clusterTransparentServiceLoggingButton.setEnabled(m_enableLoggingCheckbox.getState());
            }
        }
    }

    /**
     * One handler serves every button in the dialog and branches on the event source. iRow is
     * reused as scratch by each branch, first as a row count or selected index and later as the
     * result of each validation step on OK.
     */
    class ButtonActionListener implements ActionListener {
        int iRow;
        int row;
        Object oIPAddress;
        IPAddress ipAddress;
        Component rgComponent[];
        TAPReturnValue rgReturn[];
        /**
         * Re-entry guard: while one click is being handled the flag stays set, and any click
         * arriving in that time returns at once and is dropped, not queued.
         */
        private Object buttonMutex = new Object();
        private boolean bProcessingButton = false;
        public void actionPerformed(ActionEvent e) {
            // Test and set happen under one lock so two events cannot both see false and both
            // proceed.
            synchronized (buttonMutex) {
                if (bProcessingButton == true)
                    return;
                bProcessingButton = true;
            }
            Object object = e.getSource();
            // Appends an empty, editable port row flagged ENTRY_ADDED, then enables Delete because
            // the list now has at least one row.
            if (object == m_clusterTransparentServicePortAddButton) {
                iRow = m_clusterTransparentServicePortsList.getRowCount();
                addRowToTransparentServicePortsList("", ENTRY_ADDED);
                m_clusterTransparentServicePortRemoveButton.setEnabled(true);
            } else if (object == m_clusterTransparentServicePortRemoveButton) {
                // Delete acts on the selected row only; with nothing selected the index is -1 and
                // nothing happens. The record is flagged ENTRY_DELETED rather than removed from
                // the Vector, because the other rows hold Vector indexes as row data and removing
                // an element would shift them. Example: rows hold indexes 0, 1, 2; deleting the
                // middle row leaves rows pointing at 0 and 2, both still their own records.
                iRow = m_clusterTransparentServicePortsList.getSelectedRow();
                if (iRow >= 0) {
                    Integer vectorPosition = (Integer) m_clusterTransparentServicePortsList.getRowData(iRow);
                    PortsMonitored selectedEntry = (PortsMonitored) transparentServicePortsVector.elementAt(vectorPosition.intValue());
                    // Using |= keeps an ENTRY_ADDED bit already present, so a row added in this
                    // session and then deleted carries both bits and is skipped entirely at
                    // commit.
                    selectedEntry.flag |= ENTRY_DELETED;
                    transparentServicePortsVector.setElementAt(selectedEntry, vectorPosition.intValue());
                    m_clusterTransparentServicePortsList.deleteRow(iRow);
                    // iRow is reread as the remaining row count; Delete is disabled when that
                    // reaches zero.
                    iRow = m_clusterTransparentServicePortsList.getRowCount();
                    if (iRow == 0) {
                        m_clusterTransparentServicePortRemoveButton.setEnabled(false);
                    }
                }
            } else if (object == m_clusterTransparentServiceIPAddressAddButton) {
                // Same as the port Add branch, for the service address table.
                iRow = m_clusterTransparentServiceIPAddressList.getRowCount();

                addRowToTransparentServiceIPAddressList("", ENTRY_ADDED);
                m_clusterTransparentServiceIPAddressRemoveButton.setEnabled(true);

            } else if (object == m_clusterTransparentServiceIPAddressRemoveButton) {
                // Same flag-instead-of-remove scheme as the port list, applied to
                // transparentServiceIPVector through the row's stored index.
                iRow = m_clusterTransparentServiceIPAddressList.getSelectedRow();
                if (iRow >= 0) {
                    Integer vectorPosition = (Integer) m_clusterTransparentServiceIPAddressList.getRowData(iRow);
                    IPAddressRecord selectedEntry = (IPAddressRecord) transparentServiceIPVector.elementAt(vectorPosition.intValue());
                    selectedEntry.flag |= ENTRY_DELETED;
                    transparentServiceIPVector.setElementAt(selectedEntry, vectorPosition.intValue());
                    m_clusterTransparentServiceIPAddressList.deleteRow(iRow);
                    iRow = m_clusterTransparentServiceIPAddressList.getRowCount();
                    if (iRow == 0) {
                        m_clusterTransparentServiceIPAddressRemoveButton.setEnabled(false);
                    }
                }
            } else if (object == m_clusterTransparentServiceExceptionAddressAddButton) {
                // Same as the other Add branches, for the exception address table.
                iRow = m_clusterTransparentServiceExceptionAddressList.getRowCount();
                addRowToTransparentServiceExceptionAddressList("", ENTRY_ADDED);
                m_clusterTransparentServiceExceptionAddressRemoveButton.setEnabled(true);
            } else if (object == m_clusterTransparentServiceExceptionAddressRemoveButton) {
                // Same flag-instead-of-remove scheme, applied to
                // transparentServiceExceptionVector.
                iRow = m_clusterTransparentServiceExceptionAddressList.getSelectedRow();
                if (iRow >= 0) {
                    Integer vectorPosition =
                            (Integer) m_clusterTransparentServiceExceptionAddressList.getRowData(iRow);
                    IPAddressRecord selectedEntry =
                            (IPAddressRecord) transparentServiceExceptionVector.elementAt(
                                    vectorPosition.intValue());
                    selectedEntry.flag |= ENTRY_DELETED;
                    transparentServiceExceptionVector.setElementAt(selectedEntry, vectorPosition.intValue());
                    m_clusterTransparentServiceExceptionAddressList.deleteRow(iRow);
                    iRow = m_clusterTransparentServiceExceptionAddressList.getRowCount();
                    if (iRow == 0) {
                        m_clusterTransparentServiceExceptionAddressRemoveButton.setEnabled(false);
                    }
                }
            } else if (object == m_clusterTransparentServiceLoggingButton) {
                // Opens the log options popup on the scratch service; nothing reaches the real
                // service until OK commits.
                logConfigDialog();
            }

            // OK checks in a fixed order and stops at the first failure with one message: empty
            // name, name with a space, duplicate name, no non-blank port, no address row, then
            // three address checks. commitSettings runs only when every check passes.
            if (object == m_clusterTransparentServiceOKButton) {
                String Tname = m_clusterTransparentServiceName.getText();

                if (Tname.compareTo("") == 0) {
                    displayDialog(m_cache.getString("CLUSTERTPROXY_ERROR"), m_cache
                            .getString("CLUSTER_NONAME"));
                } else if (clusterPanel.hasSpace(Tname)) {
                    displayDialog(m_cache.getString("CLUSTERTPROXY_ERROR"), m_cache
                            .getString("CLUSTER_NAMEERR"));

                } else if (!((m_action != NEW_ENTRY) && serviceNameOrg.compareTo(Tname) == 0) &&
                        clusterPanel.isDuplicateServiceName(Tname)) {
                    // The duplicate check is skipped when an existing service keeps its loaded
                    // name, so the service is not reported as a duplicate of itself. Example:
                    // editing web and leaving it web skips the check; renaming it to mail, or
                    // creating a new service called web, runs it.
                    displayDialog(m_cache.getString("CLUSTERTPROXY_ERROR"), m_cache
                            .getString("CLUSTERMAIN_DUPLICATE_SVCNAME"));
                } else {
                    // isAtLeastOnePort succeeds on the first row whose text is not blank; rows
                    // left empty do not count toward the requirement.
                    iRow = m_clusterTransparentServicePortsList.getRowCount();
                    if (!isAtLeastOnePort(iRow)) {
                        displayDialog(m_cache.getString("CLUSTERTPROXY_NO_PORT"), m_cache
                                .getString("CLUSTERTPROXY_ONE_PORT"));
                    } else {
                        // At least one address row is required; this counts rows, so a row left
                        // blank still satisfies it and is then judged by the validation calls
                        // below.
                        int rowCount = m_clusterTransparentServiceIPAddressList.getRowCount();
                        if (rowCount > 0) {
                            // Each clusterPanel check is treated as returning rowCount when every
                            // row passes and otherwise the index of the failing row, which the
                            // error branches read back with getRow(iRow) to quote the offending
                            // address. Example: with 3 rows, a return of 3 moves on to the next
                            // check, while a return of 1 reports the second row.
                            iRow = clusterPanel.validateIPAddresses(m_clusterTransparentServiceIPAddressList);
                            if (iRow == rowCount) {
                                iRow =
                                        clusterPanel.checkForDuplicateAddresses(m_clusterTransparentServiceIPAddressList);
                                if (iRow == rowCount) {
                                    iRow =
                                            clusterPanel.checkForDuplicateServerAddresses(m_clusterTransparentServiceIPAddressList);
                                    if (iRow == rowCount) {
                                        // commitSettings records a vetoed write in commitVeto
                                        // instead of throwing; the dialog closes only when no veto
                                        // was recorded, otherwise it stays open showing the veto's
                                        // message, which String.valueOf turns into the text null
                                        // if the message is null.
                                        commitSettings();
                                        if (commitVeto == null) {
                                            dispose();
                                        } else {
                                            displayDialog(m_cache.getString("CLUSTERTPROXY_ERROR"),
                                                    String.valueOf(commitVeto.getMessage()));
                                        }
                                    } else {
                                        // The server-address check found a row that conflicts; its
                                        // text is appended to the localized message.
                                        Component rgComponent[] = m_clusterTransparentServiceIPAddressList.getRow(iRow);
                                        IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                                        displayDialog(m_cache.getString("CLUSTER_IPERR"),
                                                (m_cache
                                                        .getString("CLUSTERMAIN_DUPLICATE_SERVER_ADDR") + ipAddressInfo
                                                        .getText()));
                                    }

                                } else {
                                    // The duplicate-address check found a repeated address; the
                                    // failing row's text is appended to the message.
                                    Component rgComponent[] = m_clusterTransparentServiceIPAddressList.getRow(iRow);
                                    IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                                    displayDialog(m_cache.getString("CLUSTER_IPERR"),
                                            (m_cache
                                                    .getString("CLUSTERMAIN_DUPLICATE_ADDR") + ipAddressInfo
                                                    .getText()));
                                }
                            } else {
                                // Address validation failed on row iRow; the message is assembled
                                // from four localized fragments with the cluster subnet, its mask
                                // and the rejected address placed between them in that order.
                                Component rgComponent[] = m_clusterTransparentServiceIPAddressList.getRow(iRow);
                                IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                                String ipAddressErr = String.valueOf(m_cache.getString("CLUSTER_IPERRSUBNET1"));
                                ipAddressErr += m_cache.getString("CLUSTER_IPERRSUBNET2");
                                ipAddressErr += (clusterPanel.getClusterSubnetText());
                                ipAddressErr += m_cache.getString("CLUSTER_IPERRSUBNET3");
                                ipAddressErr += (clusterPanel.getClusterSubnetMaskText());
                                ipAddressErr += m_cache.getString("CLUSTER_IPERRSUBNET4");
                                ipAddressErr += (ipAddressInfo.getText());
                                displayDialog(m_cache.getString("CLUSTER_IPERR"), ipAddressErr);
                            }
                        } else {
                            // No address rows at all, so nothing is committed and the dialog stays
                            // open.
                            displayDialog(m_cache.getString("CLUSTERTPROXY_NO_ADDR"),
                                    m_cache.getString("CLUSTERTPROXY_ONE_ADDR"));
                        }
                    }
                }
            } else if (object == m_clusterTransparentServiceCancelButton) {
                // Cancel clears the scratch service that holds the log options, so nothing under
                // TEMP_SERVICE_NAME outlives the dialog; a veto on that clear is ignored and the
                // dialog closes anyway.
                if (tcsn != null) {
                    try {
                        m_cache.clearMultiValue("cluster service", tcsn);
                    } catch (VetoSettingChangeException ee) {
                    }
                }
                dispose();
            } else if (object == m_clusterTransparentServiceHelpButton) {
                // Shows the help page whose name comes from the localized strings.
                Help.display(m_cache.getString("CLUSTERTPROXY_HELP_HTML"), m_cache);
            }
            // Releases the guard so the next click is handled.
            synchronized (buttonMutex) {
                bProcessingButton = false;
            }
        }
    }

    /**
     * Forwards windowClosed to the dialog's own hook, and only for events whose source is the
     * dialog it was built with. Being static, it holds the dialog in a field instead of an
     * outer-instance reference.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        public void windowClosed(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.ClusterTransparentServiceDialog_WindowClosed(event);
        }

        SymWindow(ClusterTransparentServiceDialog dialog) {
            super();
            this.dialog = dialog;
        }

        private ClusterTransparentServiceDialog dialog;

    }

    /**
     * m_action value meaning create; compared in readSettings, the OK handler, commitSettings and
     * commitNewSettings.
     */
    int NEW_ENTRY = 1;
    Component rgComponent[];
    PageHost host;
    /**
     * Weight text as loaded; it stays empty for a new service or when no weight was stored, in
     * which case commitModifiedSettings sees a difference and writes the field's value.
     */
    String clusterTransparentServiceWeightOrg = "";
    /**
     * Parallel record stores for the three tables: each row's row data is an Integer index into
     * the matching Vector. During editing records are only appended and flagged, so every index
     * handed out stays valid until the next readSettings empties the Vector.
     */
    Vector transparentServiceIPVector = new Vector();
    Vector transparentServiceExceptionVector = new Vector();
    Vector transparentServicePortsVector = new Vector();
    /**
     * Scratch holders reused by the add-row and commit methods; the value left from one call has
     * no meaning for the next.
     */
    Integer vectorPosition;
    IPAddressRecord ipAddressEntry;
    PortsMonitored portEntry;
    String ipAddress;
    /**
     * Name the dialog was opened with; commitSettings overwrites it with the text of the name
     * field, and the log settings are then written under that name.
     */
    String serviceName = "";
    /**
     * Name loaded for an edit, compared with the typed name to choose between a rename and an
     * in-place update; stays empty for a new entry.
     */
    String serviceNameOrg = "";
    /**
     * Record flag bits. ENTRY_READ has no initializer and so is 0, meaning a row loaded from the
     * cache carries no bit. ENTRY_ADDED (4) and ENTRY_DELETED (2) are ORed into flag and tested
     * with masks, so a row added and then deleted holds 6 and matches both tests.
     */
    int ENTRY_READ;
    int ENTRY_MODIFIED = 1;
    int ENTRY_DELETED = 2;
    int ENTRY_ADDED = 4;
    /**
     * Mode value handed to LogConfigDialog together with the scratch service name.
     */
    int CLUSTER_SERVICE = 100;
    InetAddress clusterSubnet;
    ClusterPanel clusterPanel;
    CheckboxListener checkboxListener;
    /**
     * Checkbox states as loaded. The header one lets commitModifiedSettings write that setting
     * only when it changed; the logging one sets the initial state of the checkbox and of the Log
     * Options button.
     */
    boolean enableLoggingCheckboxOrg = false;
    boolean enableXForwardedForCheckboxOrg = false;
    /**
     * Working copy of every log option, held as the exact strings stored in the cache.
     * initLogSettings fills defaults, getLogSettings overwrites them from a service's keys, and
     * setLogSettings writes them all back under a given name.
     */
    String comlog;
    String comlogRollOption;
    String comlogRollSize;
    String comlogRollPeriod;
    String comlogRollDay;
    String comlogRollTime;
    String comlogRollZone;
    String comlogDeleteOption;
    String comlogDeleteMaxTime;
    String comlogDeleteMaxFiles;
    String extlog;
    String extlogRollOption;
    String extlogRollSize;
    String extlogRollPeriod;
    String extlogRollDay;
    String extlogRollTime;
    String extlogRollZone;
    String extlogDeleteOption;
    String extlogDeleteMaxTime;
    String extlogDeleteMaxFiles;
    String extlogUserName;
    String extlogServerIP;
    String extlogSiteName;
    String extlogMethod;
    String extlogURI;
    String extlogURIStem;
    String extlogURIQuery;
    String extlogHTTPVersion;
    String extlogHTTPStatus;
    String extlogBytesSent;
    String extlogBytesReceived;
    String extlogTimeTaken;
    String extlogUserAgent;
    String extlogCookie;
    String extlogReferer;
    String extlogCachedStatus;
    String extlogFillProxy;
    String extlogOriginServer;
    String extlogXForwardedFor;
    /**
     * Name of the scratch service whose log keys hold the options while LogConfigDialog edits
     * them; commitSettings copies them from here onto the real name.
     */
    String TEMP_SERVICE_NAME = "123456789";
    /**
     * Identity of the scratch service, passed to clearMultiValue on Cancel, window close and a
     * successful commit.
     */
    ClusterServiceName tcsn;
    /**
     * First veto raised while committing, or null. commitSettings resets it before writing, and
     * the OK handler reads it to choose between closing and reporting.
     */
    private VetoSettingChangeException commitVeto;
    TableGrid m_clusterTransparentServiceExceptionAddressList;
    TableGrid m_clusterTransparentServiceIPAddressList;
    TableGrid m_clusterTransparentServicePortsList;
    NumberField m_clusterTransparentServiceWeight;
    Label m_clusterTranparentServiceNameLabel;
    TableGridTextField m_clusterTransparentServiceName;
    Label m_clusterTransparentServicePortsLabel;
    CAButton m_clusterTransparentServicePortAddButton;
    CAButton m_clusterTransparentServicePortRemoveButton;
    Label m_clusterTransparentServiceIPAddressLabel;
    CAButton m_clusterTransparentServiceIPAddressAddButton;
    CAButton m_clusterTransparentServiceIPAddressRemoveButton;
    Label m_clusterTransparentServiceExceptionAddressLabel;
    CAButton m_clusterTransparentServiceExceptionAddressAddButton;
    CAButton m_clusterTransparentServiceExceptionAddressRemoveButton;
    CAButton m_clusterTransparentServiceLoggingButton;
    CAButton m_clusterTransparentServiceCancelButton;
    CAButton m_clusterTransparentServiceOKButton;
    CAButton m_clusterTransparentServiceHelpButton;
    Label m_clusterTransparentServiceWeightLabel;
    CACheckbox m_enableXForwardedForCheckbox;
    CACheckbox m_enableLoggingCheckbox;

    /**
     * Builds the widgets at fixed positions with a null layout, wires the listeners, then loads
     * values. The last steps must stay in this order: initLogSettings sets defaults,
     * getLogSettings replaces those the edited service has stored, and setLogSettings copies the
     * result onto the scratch service, so LogConfigDialog starts from the service's current
     * options, or from the defaults for a new service.
     */
    public ClusterTransparentServiceDialog(Frame frame, PageHost host, int action, String serviceName, Panel c) {
        super(frame, true);
        this.host = host;
        this.serviceName = serviceName;
        m_action = action;
        m_frame = frame;
        // The panel argument must be a ClusterPanel, since it supplies the name, duplicate and
        // address checks used by OK; any other Panel fails here with ClassCastException.
        this.clusterPanel = (ClusterPanel) c;

        m_cache = host.getCache();
        setLayout(null);
        // Kept hidden until show() positions and displays it.
        setVisible(false);
        setSize(660, 420);
        setTitle(m_cache.getString("CLUSTERTPROXY_INS_TITLE"));
        // Any action other than 2 keeps the insert title set just above.
        if (m_action == 2) {
            setTitle(m_cache.getString("CLUSTERTPROXY_MOD_TITLE"));
        }
        m_clusterTranparentServiceNameLabel = new Label(m_cache.getString("CLUSTER_NAME"));
        m_clusterTranparentServiceNameLabel.setBounds(24, 36, 60, 25);
        add(m_clusterTranparentServiceNameLabel);

        m_clusterTransparentServiceName = new TableGridTextField();
        m_clusterTransparentServiceName.setBounds(84, 36, 288, 25);
        // Caps the typed service name at 8 characters.
        m_clusterTransparentServiceName.setTextLimit(8);
        m_clusterTransparentServiceName.setValidation(2);

        add(m_clusterTransparentServiceName);

        m_clusterTransparentServiceWeightLabel = new Label(m_cache.getString("CLUSTER_WEIGHT"));
        m_clusterTransparentServiceWeightLabel.setBounds(24, 72, 60, 22);
        add(m_clusterTransparentServiceWeightLabel);

        // Weight entry; readSettings puts 1 in it before any stored value is applied.
        m_clusterTransparentServiceWeight = new NumberField(1, 1, 100);
        m_clusterTransparentServiceWeight.setBounds(84, 72, 72, 24);
        add(m_clusterTransparentServiceWeight);

        m_clusterTransparentServicePortsLabel = new Label(m_cache.getString("CLUSTERTPROXY_PORTS"));
        m_clusterTransparentServicePortsLabel.setBounds(24, 108, 132, 22);
        add(m_clusterTransparentServicePortsLabel);

        // The port table has a single 60-pixel column; the two address tables below use one
        // 200-pixel column each.
        int rgiColumnWidths[] = new int[1];
        rgiColumnWidths[0] = 60;
        m_clusterTransparentServicePortsList = new TableGrid(1, rgiColumnWidths, null);
        add(m_clusterTransparentServicePortsList);
        m_clusterTransparentServicePortsList.setBounds(24, 132, 132, 72);
        m_clusterTransparentServicePortAddButton = new CAButton();
        m_clusterTransparentServicePortAddButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_clusterTransparentServicePortAddButton.setBounds(24, 216, 60, 24);
        add(m_clusterTransparentServicePortAddButton);
        m_clusterTransparentServicePortRemoveButton = new CAButton();
        m_clusterTransparentServicePortRemoveButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_clusterTransparentServicePortRemoveButton.setBounds(96, 216, 62, 24);
        add(m_clusterTransparentServicePortRemoveButton);

        m_clusterTransparentServiceIPAddressLabel = new Label(m_cache.getString("CLUSTERTPROXY_IPADDR"));
        m_clusterTransparentServiceIPAddressLabel.setBounds(180, 108, 180, 24);
        add(m_clusterTransparentServiceIPAddressLabel);

        int rgiColumnWidths2[] = new int[1];
        rgiColumnWidths2[0] = 200;
        m_clusterTransparentServiceIPAddressList = new TableGrid(1, rgiColumnWidths2, null);
        add(m_clusterTransparentServiceIPAddressList);
        m_clusterTransparentServiceIPAddressList.setBounds(180, 132, 220, 72);
        m_clusterTransparentServiceIPAddressAddButton = new CAButton();
        m_clusterTransparentServiceIPAddressAddButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_clusterTransparentServiceIPAddressAddButton.setBounds(180, 216, 60, 24);
        add(m_clusterTransparentServiceIPAddressAddButton);
        m_clusterTransparentServiceIPAddressRemoveButton = new CAButton();
        m_clusterTransparentServiceIPAddressRemoveButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_clusterTransparentServiceIPAddressRemoveButton.setBounds(252, 216, 62, 24);
        add(m_clusterTransparentServiceIPAddressRemoveButton);

        m_clusterTransparentServiceExceptionAddressLabel = new Label(m_cache.getString("CLUSTERTPROXY_EXCEPTADDR"));
        m_clusterTransparentServiceExceptionAddressLabel.setBounds(424, 108, 144, 24);
        add(m_clusterTransparentServiceExceptionAddressLabel);

        int rgiColumnWidths3[] = new int[1];
        rgiColumnWidths3[0] = 200;
        m_clusterTransparentServiceExceptionAddressList = new TableGrid(1, rgiColumnWidths3, null);
        add(m_clusterTransparentServiceExceptionAddressList);
        m_clusterTransparentServiceExceptionAddressList.setBounds(424, 132, 220, 72);
        m_clusterTransparentServiceExceptionAddressAddButton = new CAButton();
        m_clusterTransparentServiceExceptionAddressAddButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
        m_clusterTransparentServiceExceptionAddressAddButton.setBounds(424, 216, 60, 24);
        add(m_clusterTransparentServiceExceptionAddressAddButton);
        m_clusterTransparentServiceExceptionAddressRemoveButton = new CAButton();
        m_clusterTransparentServiceExceptionAddressRemoveButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
        m_clusterTransparentServiceExceptionAddressRemoveButton.setBounds(500, 216, 62, 24);
        add(m_clusterTransparentServiceExceptionAddressRemoveButton);

        m_enableXForwardedForCheckbox =
                new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_X_FORWARDED_FOR"));
        m_enableXForwardedForCheckbox.setBounds(24, 264, 200, 24);
        add(m_enableXForwardedForCheckbox);

        m_enableLoggingCheckbox = new CACheckbox(m_cache.getString("CLUSTER_LOGENABLE"));
        m_enableLoggingCheckbox.setBounds(24, 300, 120, 24);
        add(m_enableLoggingCheckbox);
        m_clusterTransparentServiceLoggingButton = new CAButton();
        m_clusterTransparentServiceLoggingButton.setLabel(m_cache.getString("LOG_OPTIONS"));
        m_clusterTransparentServiceLoggingButton.setBounds(180, 300, 108, 24);
        add(m_clusterTransparentServiceLoggingButton);

        m_clusterTransparentServiceOKButton = new CAButton();
        m_clusterTransparentServiceOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
        m_clusterTransparentServiceOKButton.setBounds(348, 348, 74, 24);
        add(m_clusterTransparentServiceOKButton);
        m_clusterTransparentServiceCancelButton = new CAButton();
        m_clusterTransparentServiceCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
        m_clusterTransparentServiceCancelButton.setBounds(432, 348, 74, 24);
        add(m_clusterTransparentServiceCancelButton);
        m_clusterTransparentServiceHelpButton = new CAButton();
        m_clusterTransparentServiceHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
        m_clusterTransparentServiceHelpButton.setBounds(516, 348, 74, 24);
        add(m_clusterTransparentServiceHelpButton);

        // The checkbox listener only reacts to the logging checkbox, so it is attached to that one
        // alone.
        checkboxListener = new CheckboxListener();
        m_enableLoggingCheckbox.addItemListener(checkboxListener);
        // One ButtonActionListener serves all ten buttons, so its re-entry guard spans them all:
        // while one click is in progress, a click on any other button is dropped as well.
        ButtonActionListener buttonListener = new ButtonActionListener();

        m_clusterTransparentServicePortAddButton.addActionListener(buttonListener);
        m_clusterTransparentServiceExceptionAddressAddButton.addActionListener(buttonListener);
        m_clusterTransparentServiceIPAddressAddButton.addActionListener(buttonListener);
        m_clusterTransparentServiceExceptionAddressRemoveButton.addActionListener(buttonListener);
        m_clusterTransparentServicePortRemoveButton.addActionListener(buttonListener);
        m_clusterTransparentServiceIPAddressRemoveButton.addActionListener(buttonListener);
        m_clusterTransparentServiceLoggingButton.addActionListener(buttonListener);
        m_clusterTransparentServiceOKButton.addActionListener(buttonListener);
        m_clusterTransparentServiceCancelButton.addActionListener(buttonListener);
        m_clusterTransparentServiceHelpButton.addActionListener(buttonListener);

        mTextListener textListener = new mTextListener();
        // Registered before readSettings so the name field's listener is in place when the loaded
        // name is put into it.
        m_clusterTransparentServiceName.addTextListener(textListener);
        // Loads the tables and fields; for an edit this also fills the Vectors with ENTRY_READ
        // records.
        readSettings();

        // Defaults go in first so that any log key missing from the stored service still has a
        // value to copy.
        initLogSettings(); // initialize the variables for logging.

        tcsn = new ClusterServiceName(TEMP_SERVICE_NAME, "transparent");
        if (tcsn != null) {
            // For an edit the existing service's stored options replace the defaults; for a new
            // service the defaults stand.
            if (m_action == 2) {
                getLogSettings(serviceName);
            }
            // Copies the working options onto the scratch service for LogConfigDialog; a veto here
            // lands in commitVeto, which commitSettings resets before its own writes.
            setLogSettings(TEMP_SERVICE_NAME);
        }
        // Window listener that routes windowClosed to the empty hook at the end of the class.
        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);
        return;
    }

    /**
     * Moves the dialog to the point the cache computes for its current size before showing it, so
     * it is re-centered every time it is shown.
     */
    public void show() {
        Dimension sizeDialog = getSize();
        Point dPoint = m_cache.centerDialog(sizeDialog);
        setLocation(dPoint);
        super.show();
        return;
    }

    /**
     * Appends one editable port row and its PortsMonitored record, with original and new port both
     * set to the given text. Row data is the record's Vector index: with three records already
     * stored, the new one lands at index 3 and the row carries Integer 3. The new row is selected
     * and scrolled into view; only rows flagged ENTRY_ADDED also take focus and repaint, so rows
     * loaded by readSettings do not move the focus.
     */
    protected void addRowToTransparentServicePortsList(String port, int flag) {
        Component rgComponent[] = new Component[1];
        rgComponent[0] = new TableGridIPPortField(port);
        rgComponent[0].setSize(60, 20);
        portEntry = new PortsMonitored(port, port, flag);
        transparentServicePortsVector.addElement(portEntry);
        // Taken after addElement, so size() - 1 is the index of the record just appended.
        vectorPosition = new Integer(transparentServicePortsVector.size() - 1);
        m_clusterTransparentServicePortsList.addRow(rgComponent, vectorPosition);
        ((TableGridIPPortField) rgComponent[0]).setComponentEditable(true);
        m_clusterTransparentServicePortsList.setSelectedRow(m_clusterTransparentServicePortsList.getRowCount() -
                1);
        m_clusterTransparentServicePortsList.ensureRowIsVisible(m_clusterTransparentServicePortsList.getRowCount() -
                1);
        // Focus goes to the new cell so the user can type the port at once.
        if (flag == ENTRY_ADDED) {
            rgComponent[0].requestFocus();
            paintComponents(getGraphics());
        }
    }

    /**
     * Same scheme as the port table, with a 200-pixel IPAddressField cell and an IPAddressRecord
     * whose original and current address start equal; commitModifiedSettings compares the two to
     * detect an edit.
     */
    protected void addRowToTransparentServiceIPAddressList(String ipAddress, int flag) {

        Component rgComponent[] = new Component[1];
        rgComponent[0] = new IPAddressField(ipAddress);
        rgComponent[0].setSize(200, 20);
        ipAddressEntry = new IPAddressRecord(ipAddress, ipAddress, flag);
        transparentServiceIPVector.addElement(ipAddressEntry);
        // Index of the record just appended, stored as this row's row data.
        vectorPosition = new Integer(transparentServiceIPVector.size() - 1);
        m_clusterTransparentServiceIPAddressList.addRow(rgComponent, vectorPosition);
        ((IPAddressField) rgComponent[0]).setComponentEditable(true);
        m_clusterTransparentServiceIPAddressList.setSelectedRow(m_clusterTransparentServiceIPAddressList.getRowCount() -
                1);
        m_clusterTransparentServiceIPAddressList.ensureRowIsVisible(m_clusterTransparentServiceIPAddressList.getRowCount() -
                1);
        if (flag == ENTRY_ADDED) {
            rgComponent[0].requestFocus();
            paintComponents(getGraphics());
        }
    }

    /**
     * Same scheme as the service address table, writing into transparentServiceExceptionVector and
     * the exception table.
     */
    protected void addRowToTransparentServiceExceptionAddressList(String ipAddress, int flag) {

        Component rgComponent[] = new Component[1];
        rgComponent[0] = new IPAddressField(ipAddress);
        rgComponent[0].setSize(200, 20);
        ipAddressEntry = new IPAddressRecord(ipAddress, ipAddress, flag);
        transparentServiceExceptionVector.addElement(ipAddressEntry);
        vectorPosition = new Integer(transparentServiceExceptionVector.size() - 1);
        m_clusterTransparentServiceExceptionAddressList.addRow(rgComponent, vectorPosition);
        ((IPAddressField) rgComponent[0]).setComponentEditable(true);
        m_clusterTransparentServiceExceptionAddressList.setSelectedRow(m_clusterTransparentServiceExceptionAddressList.getRowCount() -
                1);
        m_clusterTransparentServiceExceptionAddressList.ensureRowIsVisible(m_clusterTransparentServiceExceptionAddressList.getRowCount() -
                1);
        if (flag == ENTRY_ADDED) {
            rgComponent[0].requestFocus();
            paintComponents(getGraphics());
        }
    }

    /**
     * Opens a message popup owned by m_frame; callers pass strings already taken from the
     * localized cache.
     */
    public void displayDialog(String title, String message) {
        InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
        dialog.setVisible(true);
    }

    /**
     * Walks the first rowCount rows and returns true at the first whose text is not empty; zero
     * rows or only blank rows give false. The text is not parsed, so any non-blank content counts
     * as a port here.
     */
    private boolean isAtLeastOnePort(int rowCount) {
        Component rgComponent[] = null;
        for (int i = 0; i < rowCount; i++) {
            rgComponent = m_clusterTransparentServicePortsList.getRow(i);
            TableGridIPPortField portInfo = (TableGridIPPortField) rgComponent[0];
            if (portInfo.getText().compareTo("") != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles closing through the AWT 1.0 event path: on WINDOW_DESTROY it does what Cancel does,
     * clearing the scratch service, ignoring a veto and disposing, then returns true to mark the
     * event handled. Every other event goes to the superclass.
     */
    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            if (tcsn != null) {
                try {
                    m_cache.clearMultiValue("cluster service", tcsn);
                } catch (VetoSettingChangeException ee) {
                }
            }
            dispose();
            return true;
        }
        return super.handleEvent(e);
    }

    /**
     * Walks up the parent chain and returns the first Frame found, or null when no Frame encloses
     * the dialog; m_frame is not consulted.
     */
    public Frame getFrame() {
        Component comp = null;
        Frame frame = null;
        for (comp = this.getParent(); comp != null; comp = comp.getParent()) {
            if (comp instanceof Frame) {
                frame = (Frame) comp;
                break;
            }
        }
        return frame;
    }

    /**
     * Opens the log options editor on the scratch service name, so its changes land on
     * TEMP_SERVICE_NAME keys and reach the real service only when OK copies them in
     * commitSettings; Cancel discards them by clearing the scratch service.
     */
    public void logConfigDialog() {
        if (tcsn != null) {

            LogConfigDialog dialog =
                    new LogConfigDialog(m_frame, host, CLUSTER_SERVICE, TEMP_SERVICE_NAME);
            dialog.setVisible(true);
        } else {

            displayDialog(m_cache.getString("CLUSTERTPROXY_ERROR"), m_cache
                    .getString("CLUSTERMAIN_RESOURCE_ERROR"));
        }
    }

    /**
     * Fills the widgets from the cache between lock and unlock. A new entry gets a blank name,
     * weight 1 and disabled Delete, checkbox and Log Options controls. An edit reloads weight,
     * addresses, ports and exception addresses from keys of the form cluster service, name, field,
     * so for web the weight key is cluster service web loadweight. A LockException ends the method
     * at once.
     */
    public void readSettings() {
        try {
            TAPReturnValue[] value = m_cache.lock();
            TAPReturnValue[] rgReturn = null;
            int i = 0;
            int iRow = 0;
            String ipAddress;
            String port;
            // Focus starts in the name field for both new and edited services.
            m_clusterTransparentServiceName.requestFocus();
            if (m_action == NEW_ENTRY) {
                m_clusterTransparentServiceName.setText("");
                m_clusterTransparentServiceWeight.setText("1");
                m_clusterTransparentServiceExceptionAddressRemoveButton.setEnabled(false);
                m_clusterTransparentServicePortRemoveButton.setEnabled(false);
                m_clusterTransparentServiceIPAddressRemoveButton.setEnabled(false);
                // The two checkboxes stay disabled until a name is typed, when mTextListener
                // enables them.
                m_enableXForwardedForCheckbox.setEnabled(false);
                m_enableLoggingCheckbox.setEnabled(false);
                m_clusterTransparentServiceLoggingButton.setEnabled(false);
            } else {
                serviceNameOrg = serviceName;
                m_clusterTransparentServiceName.setText(serviceNameOrg);
                // The weight falls back to 1 when no stored value comes back.
                m_clusterTransparentServiceWeight.setText("1");
                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "loadweight");
                if (rgReturn != null) {
                    // Multi-value keys are accepted when the first reply succeeded, and then every
                    // reply in the array becomes a row.
                    if (rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                        clusterTransparentServiceWeightOrg = rgReturn[0].getStringValue();
                        m_clusterTransparentServiceWeight.setText(clusterTransparentServiceWeightOrg);
                    }
                }
                // Each table is emptied together with its Vector, so the new rows get indexes
                // starting at 0 that match their records.
                m_clusterTransparentServiceIPAddressList.deleteAllRows();
                transparentServiceIPVector.removeAllElements();

                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "address");
                if (rgReturn != null) {
                    if (rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

                        for (i = 0; i < rgReturn.length; i++) {
                            ipAddress = rgReturn[i].getStringValue();
                            // Loaded rows carry ENTRY_READ, which the commit methods treat as
                            // existing values rather than additions.
                            addRowToTransparentServiceIPAddressList(ipAddress, ENTRY_READ);
                        }
                    }
                }
                iRow = m_clusterTransparentServiceIPAddressList.getRowCount();
                if (iRow == 0) {
                    m_clusterTransparentServiceIPAddressRemoveButton.setEnabled(false);
                }

                m_clusterTransparentServicePortsList.deleteAllRows();
                transparentServicePortsVector.removeAllElements();

                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "port");
                if (rgReturn != null) {
                    if (rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

                        for (i = 0; i < rgReturn.length; i++) {
                            // Ports come back as Integer values and are turned into text, since
                            // the port cell holds text.
                            port = rgReturn[i].getIntegerValue().toString();
                            addRowToTransparentServicePortsList(port, ENTRY_READ);
                        }
                    }
                }
                iRow = m_clusterTransparentServicePortsList.getRowCount();
                if (iRow == 0) {
                    m_clusterTransparentServicePortRemoveButton.setEnabled(false);
                }

                m_clusterTransparentServiceExceptionAddressList.deleteAllRows();
                transparentServiceExceptionVector.removeAllElements();

                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "exceptionaddress");
                if (rgReturn != null) {
                    if (rgReturn.length >= 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {

                        for (i = 0; i < rgReturn.length; i++) {
                            ipAddress = rgReturn[i].getStringValue();
                            addRowToTransparentServiceExceptionAddressList(ipAddress, ENTRY_READ);
                        }
                    }
                }
                iRow = m_clusterTransparentServiceExceptionAddressList.getRowCount();
                if (iRow == 0) {
                    m_clusterTransparentServiceExceptionAddressRemoveButton.setEnabled(false);
                }

                // Single-value keys need exactly one successful reply; anything else leaves the
                // loaded state at false.
                m_enableXForwardedForCheckbox.setState(false);
                enableXForwardedForCheckboxOrg = false;
                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "sendxforwardedforheader");
                if (rgReturn != null) {
                    if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                        // The stored value is compared with yes ignoring case, so YES also ticks
                        // the box.
                        if (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
                            enableXForwardedForCheckboxOrg = true;
                            m_enableXForwardedForCheckbox.setState(enableXForwardedForCheckboxOrg);
                        }
                    }
                }

                // Logging counts as on when either the common or the extended log is stored as
                // yes; both no or both missing leaves the checkbox clear, and the Log Options
                // button follows the checkbox.
                m_enableLoggingCheckbox.setState(false);
                enableLoggingCheckboxOrg = false;
                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "comlog");
                if (rgReturn != null) {
                    if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                        if (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
                            enableLoggingCheckboxOrg = true;
                        }
                    }
                }
                rgReturn =
                        m_cache.get("cluster service " + serviceName + " " + "extlog");
                if (rgReturn != null) {
                    if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS) {
                        if (rgReturn[0].getStringValue().equalsIgnoreCase("yes")) {
                            enableLoggingCheckboxOrg = true;
                        }
                    }
                }
                m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);
                m_clusterTransparentServiceLoggingButton.setEnabled(enableLoggingCheckboxOrg);

            }
            // Releases the lock taken at the top of the method.
            value = m_cache.unlock();
        } catch (LockException e) {
            return;
        }
    }

    /**
     * Writes a complete service under serviceName: registers it as a transparent service, sets
     * weight and header flag, then writes every surviving port, address and exception address. It
     * serves a new entry and a rename, after the old entry has been cleared. On a rename, rows
     * loaded from the old service carry no flag bit and the m_action != NEW_ENTRY test writes them
     * too; on a new entry every row was added by the user and carries ENTRY_ADDED. The first veto
     * stops all further writes and is kept in commitVeto.
     */
    private void commitNewSettings(String serviceName) {
        int i;
        Component rgComponent[];
        try {
            ClusterServiceName csn =
                    new ClusterServiceName(serviceName, "transparent");
            m_cache.setMultiValue("cluster service", csn);
            m_cache.set("cluster service " + serviceName + " " + "loadweight",
                    m_clusterTransparentServiceWeight.getText());

            // The header setting is always written for a new service, as yes or no from the
            // checkbox.
            m_cache.set("cluster service " + serviceName + " " + "sendxforwardedforheader", m_enableXForwardedForCheckbox.getState() ? "yes" : "no");

            // First pass copies each row's text into its record; a blank row is flagged deleted so
            // the second pass leaves it out.
            int rowCount = m_clusterTransparentServicePortsList.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_clusterTransparentServicePortsList.getRow(i);
                TableGridIPPortField ipPortInfo = (TableGridIPPortField) rgComponent[0];
                int vectorPosition = ((Integer) m_clusterTransparentServicePortsList.getRowData(i)).intValue();
                portEntry = (PortsMonitored) transparentServicePortsVector.elementAt(vectorPosition);
                if (ipPortInfo.getText().compareTo("") != 0) {
                    portEntry.newPort = ipPortInfo.getText();
                } else {
                    portEntry.flag |= ENTRY_DELETED;
                }
                transparentServicePortsVector.setElementAt(portEntry, vectorPosition);
            }
            // Second pass walks every record, including those whose rows were deleted, and resets
            // each flag to 0 once handled. Example: a port typed as 8080 and then deleted holds 4
            // | 2 = 6, matches the first test and is never written; a loaded port 80 with flag 0
            // during a rename is written under the new name.
            int cVector = transparentServicePortsVector.size();
            for (i = 0; i < cVector; i++) {
                portEntry = (PortsMonitored) transparentServicePortsVector.elementAt(i);
                if (((portEntry.flag & ENTRY_ADDED) != 0) && ((portEntry.flag & ENTRY_DELETED) != 0)) {
                    portEntry.flag = 0;
                } else if ((portEntry.flag & ENTRY_DELETED) != 0) {
                    portEntry.flag = 0;
                } else if (((portEntry.flag & ENTRY_ADDED) != 0) ||
                        (m_action != NEW_ENTRY)) {
                    m_cache.setMultiValue("cluster service " + serviceName + " " + "port",
                            portEntry.newPort);
                    portEntry.flag = 0;
                }

            }

            // Same first pass for service addresses; a null or empty cell flags the record
            // deleted.
            rowCount = m_clusterTransparentServiceIPAddressList.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_clusterTransparentServiceIPAddressList.getRow(i);
                IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                int vectorPosition = ((Integer) m_clusterTransparentServiceIPAddressList.getRowData(i)).intValue();
                ipAddressEntry = (IPAddressRecord) transparentServiceIPVector.elementAt(vectorPosition);
                if (ipAddressInfo.getText() != null) {
                    if (ipAddressInfo.getText().compareTo("") != 0) {
                        ipAddressEntry.ipAddress = ipAddressInfo.getText();
                    } else {
                        ipAddressEntry.flag |= ENTRY_DELETED;
                    }
                } else {
                    ipAddressEntry.flag |= ENTRY_DELETED;
                }
                transparentServiceIPVector.setElementAt(ipAddressEntry, vectorPosition);
            }
            // Same second pass for service addresses, adding each surviving address under the new
            // name.
            cVector = transparentServiceIPVector.size();
            for (i = 0; i < cVector; i++) {
                ipAddressEntry = (IPAddressRecord) transparentServiceIPVector.elementAt(i);
                if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) &&
                        ((ipAddressEntry.flag & ENTRY_DELETED) != 0)) {
                    ipAddressEntry.flag = 0;
                } else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
                    ipAddressEntry.flag = 0;
                } else if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) ||
                        (m_action != NEW_ENTRY)) {
                    m_cache.setMultiValue("cluster service " + serviceName + " " + "address",
                            ipAddressEntry.ipAddress);
                    ipAddressEntry.flag = 0;
                }

            }

            // Same first pass for exception addresses.
            rowCount = m_clusterTransparentServiceExceptionAddressList.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_clusterTransparentServiceExceptionAddressList.getRow(i);
                IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                int vectorPosition = ((Integer) m_clusterTransparentServiceExceptionAddressList.getRowData(i)).intValue();
                ipAddressEntry = (IPAddressRecord) transparentServiceExceptionVector.elementAt(vectorPosition);
                if (ipAddressInfo.getText() != null) {
                    if (ipAddressInfo.getText().compareTo("") != 0) {

                        ipAddressEntry.ipAddress = ipAddressInfo.getText();
                    } else {
                        ipAddressEntry.flag |= ENTRY_DELETED;
                    }
                } else {
                    ipAddressEntry.flag |= ENTRY_DELETED;
                }

                transparentServiceExceptionVector.setElementAt(ipAddressEntry,
                        vectorPosition);
            }
            // Same second pass for exception addresses.
            cVector = transparentServiceExceptionVector.size();
            for (i = 0; i < cVector; i++) {
                ipAddressEntry =
                        (IPAddressRecord) transparentServiceExceptionVector.elementAt(i);
                if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) &&
                        ((ipAddressEntry.flag & ENTRY_DELETED) != 0)) {
                    ipAddressEntry.flag = 0;
                } else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
                    ipAddressEntry.flag = 0;
                } else if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) ||
                        (m_action != NEW_ENTRY)) {
                    m_cache.setMultiValue("cluster service " + serviceName + " " +
                                    "exceptionaddress",
                            ipAddressEntry.ipAddress);
                    ipAddressEntry.flag = 0;
                }

            }
            return;
        } catch (VetoSettingChangeException e) {
            commitVeto = e;
            return;
        }
    }

    /**
     * Writes only the differences for a service that keeps its name. Weight and header flag are
     * written only when they differ from the loaded values. For list records, a deleted one clears
     * its original value, an added one sets its new value, and a flagless one whose text differs
     * ignoring case is cleared and re-added. Records added and deleted in the same session cause
     * no cache call.
     */
    private void commitModifiedSettings(String serviceName) {
        int i;
        Component rgComponent[];
        try {
            // Compared as text, so changing 1 to 01 counts as a change and is written.
            if (clusterTransparentServiceWeightOrg.compareTo(m_clusterTransparentServiceWeight.getText()) !=
                    0) {

                m_cache.set("cluster service " + serviceName + " " + "loadweight",
                        m_clusterTransparentServiceWeight.getText());
            }
            // The header setting is written only when the checkbox differs from its loaded state.
            if (enableXForwardedForCheckboxOrg !=
                    (m_enableXForwardedForCheckbox.getState())) {
                m_cache.set("cluster service " + serviceName + " " + "sendxforwardedforheader", m_enableXForwardedForCheckbox.getState() ? "yes" : "no");
            }

            // First pass copies each row's text into newPort, keeping originalPort as loaded; a
            // blank row flags the record deleted.
            int rowCount = m_clusterTransparentServicePortsList.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_clusterTransparentServicePortsList.getRow(i);
                TableGridIPPortField portInfo = (TableGridIPPortField) rgComponent[0];
                int vectorPosition = ((Integer) m_clusterTransparentServicePortsList.getRowData(i)).intValue();
                portEntry = (PortsMonitored) transparentServicePortsVector.elementAt(vectorPosition);
                if (portInfo.getText().compareTo("") != 0) {
                    portEntry.newPort = portInfo.getText();
                } else {
                    portEntry.flag |= ENTRY_DELETED;
                }
                transparentServicePortsVector.setElementAt(portEntry, vectorPosition);
            }
            // Example: a loaded port 80 edited to 8080 has flag 0 and newPort 8080, so 80 is
            // cleared and 8080 set; a loaded port blanked out has flag 2 and only 80 is cleared;
            // an unedited 80 matches nothing and is left alone.
            int cVector = transparentServicePortsVector.size();
            for (i = 0; i < cVector; i++) {
                portEntry = (PortsMonitored) transparentServicePortsVector.elementAt(i);
                if (((portEntry.flag & ENTRY_ADDED) != 0) && ((portEntry.flag & ENTRY_DELETED) != 0)) {
                    portEntry.flag = 0;
                } else if ((portEntry.flag & ENTRY_DELETED) != 0) {
                    m_cache.clearMultiValue("cluster service " + serviceName + " " + "port",
                            portEntry.originalPort);
                    portEntry.flag = 0;
                } else if ((portEntry.flag & ENTRY_ADDED) != 0) {
                    m_cache.setMultiValue("cluster service " + serviceName + " " + "port",
                            portEntry.newPort);
                    portEntry.flag = 0;
                } else if (!portEntry.newPort.equalsIgnoreCase(portEntry.originalPort)) {
                    m_cache.clearMultiValue("cluster service " + serviceName + " " + "port",
                            portEntry.originalPort);
                    m_cache.setMultiValue("cluster service " + serviceName + " " + "port",
                            portEntry.newPort);
                    portEntry.flag = 0;
                }
            }

            // Same first pass for service addresses; a null or empty cell flags the record
            // deleted.
            rowCount = m_clusterTransparentServiceIPAddressList.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_clusterTransparentServiceIPAddressList.getRow(i);
                IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                int vectorPosition = ((Integer) m_clusterTransparentServiceIPAddressList.getRowData(i)).intValue();
                ipAddressEntry = (IPAddressRecord) transparentServiceIPVector.elementAt(vectorPosition);
                if (ipAddressInfo.getText() != null) {
                    if (ipAddressInfo.getText().compareTo("") != 0) {
                        ipAddressEntry.ipAddress = ipAddressInfo.getText();
                    } else {
                        ipAddressEntry.flag |= ENTRY_DELETED;
                    }
                } else {
                    ipAddressEntry.flag |= ENTRY_DELETED;
                }
                transparentServiceIPVector.setElementAt(ipAddressEntry, vectorPosition);
            }
            // Clearing uses originalIPAddress, the text as loaded, because ipAddress may already
            // hold the edited text.
            cVector = transparentServiceIPVector.size();
            for (i = 0; i < cVector; i++) {
                ipAddressEntry = (IPAddressRecord) transparentServiceIPVector.elementAt(i);
                if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) &&
                        ((ipAddressEntry.flag & ENTRY_DELETED) != 0)) {
                    ipAddressEntry.flag = 0;
                } else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
                    m_cache.clearMultiValue("cluster service " + serviceName + " " + "address",
                            ipAddressEntry.originalIPAddress);
                    ipAddressEntry.flag = 0;
                } else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0) {
                    m_cache.setMultiValue("cluster service " + serviceName + " " + "address",
                            ipAddressEntry.ipAddress);
                    ipAddressEntry.flag = 0;
                } else if (!ipAddressEntry.ipAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress)) {
                    m_cache.clearMultiValue("cluster service " + serviceName + " " + "address",
                            ipAddressEntry.originalIPAddress);
                    m_cache.setMultiValue("cluster service " + serviceName + " " + "address",
                            ipAddressEntry.ipAddress);
                    ipAddressEntry.flag = 0;
                }

            }

            // Same first pass for exception addresses.
            rowCount = m_clusterTransparentServiceExceptionAddressList.getRowCount();
            for (i = 0; i < rowCount; i++) {
                rgComponent = m_clusterTransparentServiceExceptionAddressList.getRow(i);
                IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
                int vectorPosition = ((Integer) m_clusterTransparentServiceExceptionAddressList.getRowData(i)).intValue();
                ipAddressEntry = (IPAddressRecord) transparentServiceExceptionVector.elementAt(vectorPosition);
                if (ipAddressInfo.getText() != null) {
                    if (ipAddressInfo.getText().compareTo("") != 0) {
                        ipAddressEntry.ipAddress = ipAddressInfo.getText();
                    } else {
                        ipAddressEntry.flag |= ENTRY_DELETED;
                    }
                } else {
                    ipAddressEntry.flag |= ENTRY_DELETED;
                }

                transparentServiceExceptionVector.setElementAt(ipAddressEntry,
                        vectorPosition);
            }
            // Same four-way decision for exception addresses, clearing by the loaded text and
            // adding by the current text.
            cVector = transparentServiceExceptionVector.size();
            for (i = 0; i < cVector; i++) {
                ipAddressEntry =
                        (IPAddressRecord) transparentServiceExceptionVector.elementAt(i);
                if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) &&
                        ((ipAddressEntry.flag & ENTRY_DELETED) != 0)) {
                    ipAddressEntry.flag = 0;
                } else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) {
                    m_cache.clearMultiValue("cluster service " + serviceName + " " +
                                    "exceptionaddress",
                            ipAddressEntry.originalIPAddress);
                    ipAddressEntry.flag = 0;
                } else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0) {
                    m_cache.setMultiValue("cluster service " + serviceName + " " +
                                    "exceptionaddress",
                            ipAddressEntry.ipAddress);
                    ipAddressEntry.flag = 0;
                } else if (!ipAddressEntry.ipAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress)) {
                    m_cache.clearMultiValue("cluster service " + serviceName + " " +
                                    "exceptionaddress",
                            ipAddressEntry.originalIPAddress);
                    m_cache.setMultiValue("cluster service " + serviceName + " " +
                                    "exceptionaddress",
                            ipAddressEntry.ipAddress);
                    ipAddressEntry.flag = 0;
                }

            }
            return;
        } catch (VetoSettingChangeException e) {
            commitVeto = e;
            return;
        }
    }

    /**
     * Picks how to write the service, then transfers the log options. New entry: write everything
     * under the typed name. Edit with the same name: write differences. Edit with a new name:
     * clear the old entry and write everything under the new name. A vetoed write stops before the
     * log step; otherwise the scratch options are read back, adjusted for the logging checkbox,
     * written under the real name, and the scratch service is cleared last.
     */
    public void commitSettings() {
        try {

            // Reset so a veto from an earlier OK attempt does not block this one.
            commitVeto = null;
            // From here on serviceName is the typed name, which the log options below are written
            // under.
            serviceName = m_clusterTransparentServiceName.getText();
            if (m_action == NEW_ENTRY) {
                // An empty name writes nothing here; the OK handler already rejects it before
                // calling.
                if (serviceName.compareTo("") != 0) {
                    commitNewSettings(serviceName);
                }
            } else {
                // A changed name on an edit is a rename: the old service's entry is cleared and a
                // full new service is written.
                if (serviceNameOrg.compareTo(serviceName) != 0) {

                    ClusterServiceName csn =
                            new ClusterServiceName(serviceNameOrg, "transparent");
                    m_cache.clearMultiValue("cluster service", csn);
                    if (serviceName.compareTo("") != 0) {
                        commitNewSettings(serviceName);
                    }
                } else {
                    commitModifiedSettings(serviceName);
                }

            }
            // A veto from the service writes skips the log step, leaving the scratch service in
            // place for another OK attempt.
            if (commitVeto != null) {
                return;
            }
            // Reloads the working log fields from the scratch service, picking up anything
            // LogConfigDialog changed there.
            getLogSettings(TEMP_SERVICE_NAME);
            // Logging unticked forces both logs to no. Ticked with both logs still no, for example
            // a service whose logging was off and has just been switched on, resets all options to
            // the initLogSettings defaults, which turn the common log on.
            if (!m_enableLoggingCheckbox.getState()) {
                comlog = "no";
                extlog = "no";
            } else if (comlog.equalsIgnoreCase("no") && extlog.equalsIgnoreCase("no"))
                initLogSettings();
            // Writes the adjusted options under the real name; a veto is kept in commitVeto and
            // checked next.
            setLogSettings(serviceName);
            if (commitVeto != null) {
                return;
            }
            // The scratch service is cleared only after every write has gone through.
            m_cache.clearMultiValue("cluster service", tcsn);

        } catch (VetoSettingChangeException e) {
            // Reached by a veto from either clearMultiValue call in this method; it returns
            // without setting commitVeto.
            return;
        }
    }

    /**
     * Default log options: common log on, extended log off with every extended field off, and the
     * same roll and delete settings for both logs. Applied in the constructor before stored values
     * are read, and in commitSettings when logging is ticked while neither log is on.
     */
    void initLogSettings() {
        comlog = "yes";
        comlogRollOption = "bysize";
        comlogRollSize = "10";
        comlogRollPeriod = "24";
        comlogRollDay = "sunday";
        comlogRollTime = "12 mid";
        comlogRollZone = "local";
        comlogDeleteOption = "byfiles";
        comlogDeleteMaxTime = "168";
        comlogDeleteMaxFiles = "7";
        extlog = "no";
        extlogRollOption = "bysize";
        extlogRollSize = "10";
        extlogRollPeriod = "24";
        extlogRollDay = "sunday";
        extlogRollTime = "12 mid";
        extlogRollZone = "local";
        extlogDeleteOption = "byfiles";
        extlogDeleteMaxTime = "168";
        extlogDeleteMaxFiles = "7";
        extlogUserName = "no";
        extlogServerIP = "no";
        extlogSiteName = "no";
        extlogMethod = "no";
        extlogURI = "no";
        extlogURIStem = "no";
        extlogURIQuery = "no";
        extlogHTTPVersion = "no";
        extlogHTTPStatus = "no";
        extlogBytesSent = "no";
        extlogBytesReceived = "no";
        extlogTimeTaken = "no";
        extlogUserAgent = "no";
        extlogCookie = "no";
        extlogReferer = "no";
        extlogCachedStatus = "no";
        extlogFillProxy = "no";
        extlogOriginServer = "no";
        extlogXForwardedFor = "no";
    }

    /**
     * Writes every working log field under keys of the form cluster service, name, key. The key
     * names must match the ones getLogSettings reads, including those that differ from the field
     * names: extlogfillproxyip, extlogoriginip and extlogxfwdfor. The first vetoed write ends the
     * method and is kept in commitVeto; later keys are not written.
     */
    void setLogSettings(String name) {
        try {
            m_cache.set("cluster service " + name + " " + "comlog", comlog);
            m_cache.set("cluster service " + name + " " + "comlogrolloption",
                    comlogRollOption);
            m_cache.set("cluster service " + name + " " + "comlogrollsize", comlogRollSize);
            m_cache.set("cluster service " + name + " " + "comlogrollperiod",
                    comlogRollPeriod);
            m_cache.set("cluster service " + name + " " + "comlogrollday", comlogRollDay);
            m_cache.set("cluster service " + name + " " + "comlogrolltime", comlogRollTime);
            m_cache.set("cluster service " + name + " " + "comlogrolltimezone",
                    comlogRollZone);
            m_cache.set("cluster service " + name + " " + "comlogdeleteoption",
                    comlogDeleteOption);
            m_cache.set("cluster service " + name + " " + "comlogdeletemaxtime",
                    comlogDeleteMaxTime);
            m_cache.set("cluster service " + name + " " + "comlogdeletemaxfiles",
                    comlogDeleteMaxFiles);

            // Extended log keys follow, with the roll and delete keys first and the per-field keys
            // after them.
            m_cache.set("cluster service " + name + " " + "extlog", extlog);
            m_cache.set("cluster service " + name + " " + "extlogrolloption",
                    extlogRollOption);
            m_cache.set("cluster service " + name + " " + "extlogrollsize", extlogRollSize);
            m_cache.set("cluster service " + name + " " + "extlogrollperiod",
                    extlogRollPeriod);
            m_cache.set("cluster service " + name + " " + "extlogrollday", extlogRollDay);
            m_cache.set("cluster service " + name + " " + "extlogrolltime", extlogRollTime);
            m_cache.set("cluster service " + name + " " + "extlogrolltimezone",
                    extlogRollZone);
            m_cache.set("cluster service " + name + " " + "extlogdeleteoption",
                    extlogDeleteOption);
            m_cache.set("cluster service " + name + " " + "extlogdeletemaxtime",
                    extlogDeleteMaxTime);
            m_cache.set("cluster service " + name + " " + "extlogdeletemaxfiles",
                    extlogDeleteMaxFiles);
            m_cache.set("cluster service " + name + " " + "extlogusername",
                    extlogUserName);
            m_cache.set("cluster service " + name + " " + "extlogserverip", extlogServerIP);
            m_cache.set("cluster service " + name + " " + "extlogsitename", extlogSiteName);
            m_cache.set("cluster service " + name + " " + "extlogmethod", extlogMethod);
            m_cache.set("cluster service " + name + " " + "extloguri", extlogURI);
            m_cache.set("cluster service " + name + " " + "extloguristem", extlogURIStem);
            m_cache.set("cluster service " + name + " " + "extloguriquery", extlogURIQuery);
            m_cache.set("cluster service " + name + " " + "extloghttpversion",
                    extlogHTTPVersion);
            m_cache.set("cluster service " + name + " " + "extloghttpstatus",
                    extlogHTTPStatus);
            m_cache.set("cluster service " + name + " " + "extlogbytessent",
                    extlogBytesSent);
            m_cache.set("cluster service " + name + " " + "extlogbytesreceived",
                    extlogBytesReceived);
            m_cache.set("cluster service " + name + " " + "extlogtimetaken",
                    extlogTimeTaken);
            m_cache.set("cluster service " + name + " " + "extloguseragent", extlogUserAgent);
            m_cache.set("cluster service " + name + " " + "extlogcookie", extlogCookie);
            m_cache.set("cluster service " + name + " " + "extlogreferer", extlogReferer);
            m_cache.set("cluster service " + name + " " + "extlogcachedstatus",
                    extlogCachedStatus);
            m_cache.set("cluster service " + name + " " + "extlogfillproxyip",
                    extlogFillProxy);
            m_cache.set("cluster service " + name + " " + "extlogoriginip",
                    extlogOriginServer);
            m_cache.set("cluster service " + name + " " + "extlogxfwdfor",
                    extlogXForwardedFor);
        } catch (VetoSettingChangeException e) {
            commitVeto = e;
        }

    }

    /**
     * Reads every log option of the named service into the working fields inside a cache lock. A
     * field changes only when its key returns exactly one successful value, so a missing key keeps
     * whatever the field already held, the defaults or an earlier read. A LockException ends the
     * method with the fields as they were at that point.
     */
    void getLogSettings(String name) {

        TAPReturnValue[] rgReturn = null;
        // For name web this is cluster service web comlog; every key below follows the same
        // pattern.
        String MSG_CMD_COMLOG = "cluster service " + name + " " + "comlog";
        String MSG_CMD_COMLOG_ROLLOVER_OPTION =
                "cluster service " + name + " " + "comlogrolloption";
        String MSG_CMD_COMLOG_ROLLOVER_SIZE =
                "cluster service " + name + " " + "comlogrollsize";
        String MSG_CMD_COMLOG_ROLLOVER_PERIOD =
                "cluster service " + name + " " + "comlogrollperiod";
        String MSG_CMD_COMLOG_ROLLOVER_DAY =
                "cluster service " + name + " " + "comlogrollday";
        String MSG_CMD_COMLOG_ROLLOVER_TIME =
                "cluster service " + name + " " + "comlogrolltime";
        String MSG_CMD_COMLOG_ROLLOVER_TZ =
                "cluster service " + name + " " + "comlogrolltimezone";

        String MSG_CMD_COMLOG_FILE_DELETE_OPTION =
                "cluster service " + name + " " + "comlogdeleteoption";
        String MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME =
                "cluster service " + name + " " + "comlogdeletemaxtime";
        String MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES =
                "cluster service " + name + " " + "comlogdeletemaxfiles";

        String MSG_CMD_EXTLOG = "cluster service " + name + " " + "extlog";
        String MSG_CMD_EXTLOG_ROLLOVER_OPTION =
                "cluster service " + name + " " + "extlogrolloption";
        String MSG_CMD_EXTLOG_ROLLOVER_SIZE =
                "cluster service " + name + " " + "extlogrollsize";
        String MSG_CMD_EXTLOG_ROLLOVER_PERIOD =
                "cluster service " + name + " " + "extlogrollperiod";
        String MSG_CMD_EXTLOG_ROLLOVER_DAY =
                "cluster service " + name + " " + "extlogrollday";
        String MSG_CMD_EXTLOG_ROLLOVER_TIME =
                "cluster service " + name + " " + "extlogrolltime";
        String MSG_CMD_EXTLOG_ROLLOVER_TZ =
                "cluster service " + name + " " + "extlogrolltimezone";
        String MSG_CMD_EXTLOG_FILE_DELETE_OPTION =
                "cluster service " + name + " " + "extlogdeleteoption";
        String MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME =
                "cluster service " + name + " " + "extlogdeletemaxtime";
        String MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES =
                "cluster service " + name + " " + "extlogdeletemaxfiles";
        String MSG_CMD_EXTLOG_USERNAME =
                "cluster service " + name + " " + "extlogusername";
        String MSG_CMD_EXTLOG_SERVERIP =
                "cluster service " + name + " " + "extlogserverip";
        String MSG_CMD_EXTLOG_SITENAME =
                "cluster service " + name + " " + "extlogsitename";
        String MSG_CMD_EXTLOG_METHOD =
                "cluster service " + name + " " + "extlogmethod";
        String MSG_CMD_EXTLOG_URI =
                "cluster service " + name + " " + "extloguri";
        String MSG_CMD_EXTLOG_URISTEM =
                "cluster service " + name + " " + "extloguristem";
        String MSG_CMD_EXTLOG_URIQUERY =
                "cluster service " + name + " " + "extloguriquery";
        String MSG_CMD_EXTLOG_HTTPVERSION =
                "cluster service " + name + " " + "extloghttpversion";
        String MSG_CMD_EXTLOG_HTTPSTATUS =
                "cluster service " + name + " " + "extloghttpstatus";
        String MSG_CMD_EXTLOG_BYTESSENT =
                "cluster service " + name + " " + "extlogbytessent";
        String MSG_CMD_EXTLOG_BYTESRECEIVED =
                "cluster service " + name + " " + "extlogbytesreceived";
        String MSG_CMD_EXTLOG_TIMETAKEN =
                "cluster service " + name + " " + "extlogtimetaken";
        String MSG_CMD_EXTLOG_USERAGENT =
                "cluster service " + name + " " + "extloguseragent";
        String MSG_CMD_EXTLOG_COOKIE =
                "cluster service " + name + " " + "extlogcookie";
        String MSG_CMD_EXTLOG_REFERER =
                "cluster service " + name + " " + "extlogreferer";
        String MSG_CMD_EXTLOG_CACHEDSTATUS =
                "cluster service " + name + " " + "extlogcachedstatus";
        String MSG_CMD_EXTLOG_FILLPROXY =
                "cluster service " + name + " " + "extlogfillproxyip";
        String MSG_CMD_EXTLOG_ORIGINSERVER =
                "cluster service " + name + " " + "extlogoriginip";
        String MSG_CMD_EXTLOG_XFORWARDEDFOR =
                "cluster service " + name + " " + "extlogxfwdfor";
        try {
            // Lock is held across all the reads below and released after the last one.
            TAPReturnValue[] rgTRV = m_cache.lock();
            rgReturn = m_cache.get(MSG_CMD_COMLOG);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlog = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_OPTION);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogRollOption = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_PERIOD);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogRollPeriod = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_DAY);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogRollDay = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TIME);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogRollTime = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TZ);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogRollZone = rgReturn[0].getStringValue();
            }
            // Reading the size after the time zone has no effect on the result, since each key
            // fills its own field.
            rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_SIZE);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogRollSize = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_OPTION);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogDeleteOption = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogDeleteMaxTime = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    comlogDeleteMaxFiles = rgReturn[0].getStringValue();
            }
            // The extended log keys use the same exactly-one-success rule as the common log keys
            // above.
            rgReturn = m_cache.get(MSG_CMD_EXTLOG);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlog = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_OPTION);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogRollOption = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_PERIOD);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogRollPeriod = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_DAY);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogRollDay = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TIME);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogRollTime = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TZ);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogRollZone = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_SIZE);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogRollSize = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_OPTION);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogDeleteOption = rgReturn[0].getStringValue();
            }

            rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogDeleteMaxTime = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogDeleteMaxFiles = rgReturn[0].getStringValue();
            }

            // Per-field extended log switches; each is stored as the text the cache returned.
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERNAME);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogUserName = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_SERVERIP);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogServerIP = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_SITENAME);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogSiteName = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_METHOD);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogMethod = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_URI);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogURI = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_URISTEM);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogURIStem = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_URIQUERY);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogURIQuery = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPVERSION);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogHTTPVersion = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPSTATUS);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogHTTPStatus = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESSENT);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogBytesSent = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESRECEIVED);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogBytesReceived = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_TIMETAKEN);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogTimeTaken = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERAGENT);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogUserAgent = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_COOKIE);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogCookie = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_REFERER);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogReferer = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_CACHEDSTATUS);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogCachedStatus = rgReturn[0].getStringValue();
            }
            // The key names here differ from the field names and must stay in step with
            // setLogSettings.
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILLPROXY);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogFillProxy = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_ORIGINSERVER);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogOriginServer = rgReturn[0].getStringValue();
            }
            rgReturn = m_cache.get(MSG_CMD_EXTLOG_XFORWARDEDFOR);
            if (rgReturn != null) {
                if (rgReturn.length == 1 && rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
                    extlogXForwardedFor = rgReturn[0].getStringValue();
            }

            // Releases the lock taken before the first read.
            rgTRV = m_cache.unlock();
        } catch (LockException e) {

        }
    }

    /**
     * Called by SymWindow after the window has closed and does nothing; clearing the scratch
     * service is handled by Cancel, a successful commit and handleEvent.
     */
    void ClusterTransparentServiceDialog_WindowClosed(WindowEvent event) {
    }
}

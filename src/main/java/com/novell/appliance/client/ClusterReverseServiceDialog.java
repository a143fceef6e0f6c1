/*
 * Implements a modal dialog that adds or edits one cluster reverse-proxy service of type
 * "accelerator" in the shared settings cache. The constructor lays out fixed-position AWT controls
 * and routes every button to one ButtonActionListener. When editing, readSettings loads the stored
 * values. Log settings are copied under a temporary service name so LogConfigDialog can edit that
 * copy. Each address grid row carries an Integer index into a parallel Vector of IPAddressRecord
 * entries whose ENTRY_* flags drive the commit. OK validates the fields, commits the service,
 * copies the staged log settings to the real name and removes the temporary entry; a veto keeps
 * the dialog open.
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
import java.net.InetAddress;
import java.util.Vector;

/**
 * Modal dialog (super(frame, true)) whose state is kept in the fields below and changed only from
 * the listeners, the constructor and the commit methods.
 */
public class ClusterReverseServiceDialog extends CADialog implements ApplianceConstants, LocalizedClientStrings {

	/**
	 * Settings cache obtained from the host; every read and write uses keys of the form "cluster
	 * service <name> <attribute>", and reads are bracketed by lock/unlock.
	 */
	SettingCache m_cache;
	/**
	 * NEW_ENTRY (1) means add. The constructor picks the modify title only for 2, while
	 * readSettings and the commit code treat any other value as modify.
	 */
	int m_action;
	/**
	 * Owner frame passed to the InfoDialog and LogConfigDialog windows this dialog opens.
	 */
	Frame m_frame;
	/**
	 * Enables the X-Forwarded-For and logging checkboxes only while the service name field holds
	 * text, so options cannot be set for an unnamed entry.
	 */
	public class mTextListener implements TextListener
	{

		public void textValueChanged(TextEvent e)
		{
			Object object = e.getSource();
			// The event source's parent is compared with the name field, so only text events from
			// a component inside that field are handled.
			Component c = ((Component)object).getParent();
			if ( c == m_clusterReverseServiceName)
			{
				String serviceName = m_clusterReverseServiceName.getText();
				// Clearing the name disables both checkboxes but leaves their checked state and
				// the log options button unchanged.
				if ( serviceName.compareTo("") != 0 )
				{
					m_enableLoggingCheckbox.setEnabled(true);
					m_enableXForwardedForCheckbox.setEnabled(true);
				}
				else
				{
					m_enableLoggingCheckbox.setEnabled(false);
					m_enableXForwardedForCheckbox.setEnabled(false);
				}
			}

		}
	}
    /**
     * Keeps the log options button enabled exactly when the logging checkbox is checked.
     */
    class CheckboxListener implements ItemListener  
    {                                              
        int iRow;                                    
        public void itemStateChanged(ItemEvent e) { 
            Object object = e.getSource();
            if ( object == m_enableLoggingCheckbox) {
                m_clusterReverseServiceLoggingButton.setEnabled(m_enableLoggingCheckbox.getState());
            }  
        }
    }


	/**
	 * One instance serves all eight buttons and dispatches on the event source. Its row and
	 * component fields are scratch values shared between branches.
	 */
	class ButtonActionListener implements ActionListener
	{
		int iRow;
		int row;
		Object oIPAddress;
		IPAddress ipAddress;
		Component[] rgComponent;
		TAPReturnValue[] rgReturn;

	       /**
	        * Guard so a click that arrives while an earlier one is being handled returns at once
	        * instead of running a second OK or Remove.
	        */
	       private Object buttonMutex = new Object();
	       private boolean bProcessingButton = false;
	    
	    /**
	     * Sets the busy flag under the mutex before dispatching and clears it after the if/else
	     * chain.
	     */
	    public void actionPerformed(ActionEvent e)
	    {
	        // Ignore clicks while a previous one is still being handled
	        synchronized (buttonMutex)
	        {
	            if (bProcessingButton)
	                return;
	            bProcessingButton = true;
	        }
		Object object = e.getSource();

		if ( object == m_clusterReverseServiceLoggingButton)
		{
			logConfigDialog();
		}
		else if ( object == m_clusterReverseServiceIPAddressAddButton)
		{
			// Insert appends a blank editable row flagged ENTRY_ADDED. Delete becomes usable
			// because at least one row now exists.
			iRow = m_clusterReverseServiceIPAddressList.getRowCount();
			addRowToReverseServiceIPAddressList("", ENTRY_ADDED);
			m_clusterReverseServiceIPAddressRemoveButton.setEnabled(true);
		}
		else if ( object == m_clusterReverseServiceIPAddressRemoveButton)
		{
			// Row data is the record's index in reverseServiceIPVector, not the grid position.
			// After earlier deletions the two differ: with row data 0,1,2 and row 1 removed, row 1
			// now carries index 2.
			if ((iRow = m_clusterReverseServiceIPAddressList.getSelectedRow()) >= 0)
			{
				Integer vectorPosition=(Integer)m_clusterReverseServiceIPAddressList.getRowData(iRow);			
				IPAddressRecord selectedEntry = (IPAddressRecord)reverseServiceIPVector.elementAt(vectorPosition.intValue());
				// The record stays in the vector with ENTRY_DELETED set, so other rows' indices
				// stay valid and the commit knows which stored value to clear. OR-ing keeps
				// ENTRY_ADDED, so a row both inserted and removed in this session is skipped on
				// commit.
				selectedEntry.flag |= ENTRY_DELETED;
				reverseServiceIPVector.setElementAt(selectedEntry, vectorPosition.intValue());

				m_clusterReverseServiceIPAddressList.deleteRow(iRow);
				// Delete is disabled once the grid is empty, since there is no row left to select.
				iRow = m_clusterReverseServiceIPAddressList.getRowCount();
				if ( iRow == 0)
				{
					m_clusterReverseServiceIPAddressRemoveButton.setEnabled(false);
				}
			}
		}
		else if ( object == m_clusterReverseServiceServerAddressAddButton)
		{
			// Same as the local address Insert, but for the server address grid and its vector.
			iRow = m_clusterReverseServiceServerAddressList.getRowCount();
			addRowToReverseServiceServerAddressList("", ENTRY_ADDED);
			m_clusterReverseServiceServerAddressRemoveButton.setEnabled(true);
		}
		else if ( object == m_clusterReverseServiceServerAddressRemoveButton)
		{
			// Server-address removal follows the same index and flag scheme as the local address
			// grid above.
			if ((iRow = m_clusterReverseServiceServerAddressList.getSelectedRow()) >= 0)
			{
				Integer vectorPosition=(Integer)m_clusterReverseServiceServerAddressList.getRowData(iRow);			
				IPAddressRecord selectedEntry = (IPAddressRecord)reverseServiceServerVector.elementAt(vectorPosition.intValue());
				selectedEntry.flag |= ENTRY_DELETED;
				reverseServiceServerVector.setElementAt(selectedEntry, vectorPosition.intValue());

				m_clusterReverseServiceServerAddressList.deleteRow(iRow);
				iRow = m_clusterReverseServiceServerAddressList.getRowCount();
				if ( iRow == 0)
				{
					m_clusterReverseServiceServerAddressRemoveButton.setEnabled(false);
				}
			}
		}
		else if ( object == m_clusterReverseServiceOKButton)
		{
			// OK reads the name and both port texts. The checks below run in order, and the first
			// failure shows an error and leaves the dialog open.
			String   Rname  = m_clusterReverseServiceName.getText( );
			String   ServerPort  = m_clusterReverseServiceServerPortText.getText( );
			String   LocalPort   = m_clusterReverseServiceLocalPortText.getText( );
			int countDeleted = 0;

			// Server rows with blank text are flagged deleted and counted, so they do not satisfy
			// the server-address requirement. Non-blank rows have the bit cleared, so a row
			// blanked on an earlier OK and later refilled is kept.
			int rowCount = m_clusterReverseServiceServerAddressList.getRowCount();
			for (int i=0; i<rowCount; i++) 
			{
				rgComponent = m_clusterReverseServiceServerAddressList.getRow(i);
				TableGridTextField ipAddressInfo = (TableGridTextField)(rgComponent[0]);
				Integer in = (Integer)m_clusterReverseServiceServerAddressList.getRowData(i);
				int vectorPosition = in.intValue();
				ipAddressEntry = (IPAddressRecord)reverseServiceServerVector.elementAt(vectorPosition);

				if ((ipAddressInfo.getText() == null) ||
			        	(ipAddressInfo.getText().compareTo("") == 0))
				{
					ipAddressEntry.flag |= ENTRY_DELETED;
					countDeleted++;
				}
				else
				{
					ipAddressEntry.flag &= ~ENTRY_DELETED;
				}
			}

			// Blank local rows are not subtracted here. Example: 3 server rows with 1 blank give
			// ServerAddresses = 2, while 2 local rows count as 2 whatever their text.
			int LocalAddresses = m_clusterReverseServiceIPAddressList.getRowCount( );
			int ServerAddresses = m_clusterReverseServiceServerAddressList.getRowCount( );
			ServerAddresses = ServerAddresses - countDeleted;

			if ( Rname.compareTo( "" ) == 0 )
				// There must be a service name
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTER_NONAME" ));
			else if ( m_dnsNameTextField.getText().compareTo("") == 0)
			{
				// There must be a dns name
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "BLANK_DNS_NAME_ERROR_MESSAGE" ));
			}
			else if ( clusterPanel.hasSpace( Rname ) )
				// The reverse service name must not have spaces
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTER_NAMEERR" ));
			else if (( m_action == NEW_ENTRY || serviceNameOrg.compareTo(Rname) != 0 ) && (clusterPanel.isDuplicateServiceName( Rname ) == true ))
				// This service name must not already exist
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTERMAIN_DUPLICATE_SVCNAME" ));
			else if ( ServerPort.compareTo( "" ) == 0 )
				// There must be a server port
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTER_NOPORT" ) );
			else if ( LocalPort.compareTo( "" ) == 0 )
				// There must be a local port
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTER_NOPORT" ) );
			else if ( LocalAddresses == 0 )
				// There must be a local address
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTER_NOADDR" ) );
			else if ( ServerAddresses == 0 )
				// There must be a server address
				displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), m_cache.getString( "CLUSTER_NO_SERVERADDR" ) );
			else
			{
				// The ClusterPanel checks below return a row index. A result equal to the local
				// row count is treated as every row passing; any other value names the row to
				// report.
				rowCount = m_clusterReverseServiceIPAddressList.getRowCount( );

				if ((iRow = clusterPanel.validateIPAddresses(m_clusterReverseServiceIPAddressList)) != rowCount )
				{
					// Local rows hold IPAddressField components, so the failing row's text can be
					// put into the message.
					Component[] rgComponent = m_clusterReverseServiceIPAddressList.getRow(iRow);
					IPAddressField ipAddressInfo = (IPAddressField)(rgComponent[0]);

					// The address must be in the cluster subnet
					displayDialog(m_cache.getString( "CLUSTER_IPERR" ), m_cache.getString( "CLUSTER_IPERRSUBNET1" ) +
															m_cache.getString( "CLUSTER_IPERRSUBNET2" ) +
															clusterPanel.getClusterSubnetText() +
															m_cache.getString( "CLUSTER_IPERRSUBNET3" ) +
															clusterPanel.getClusterSubnetMaskText() +
															m_cache.getString( "CLUSTER_IPERRSUBNET4" ) +
															ipAddressInfo.getText( ));
				}
				else if ((iRow = clusterPanel.checkForDuplicateAddresses(m_clusterReverseServiceIPAddressList)) != rowCount )
				{
					// Same row lookup as above, here for the duplicate local address message.
					Component[] rgComponent = m_clusterReverseServiceIPAddressList.getRow(iRow);
					IPAddressField ipAddressInfo = (IPAddressField)(rgComponent[0]);

					// This address is already in use
					displayDialog(m_cache.getString( "CLUSTER_IPERR" ), m_cache.getString( "CLUSTERMAIN_DUPLICATE_ADDR" ) + ipAddressInfo.getText( ));
				}
				else if ((iRow = clusterPanel.checkForDuplicateServerAddresses(m_clusterReverseServiceIPAddressList)) != rowCount )
				{
					// Same row lookup, used for the duplicate server address message.
					Component[] rgComponent = m_clusterReverseServiceIPAddressList.getRow(iRow);
					IPAddressField ipAddressInfo = (IPAddressField)(rgComponent[0]);

					// This server address is already in use
					displayDialog(m_cache.getString( "CLUSTER_IPERR" ), m_cache.getString( "CLUSTERMAIN_DUPLICATE_SERVER_ADDR" ) + ipAddressInfo.getText( ));
				}
				else
				{
					// commitSettings sets commitVetoed when the cache rejects a write. The dialog
					// closes only when nothing was vetoed, so the user can correct and press OK
					// again.
					commitSettings();
					if (!commitVetoed)
						dispose();
				}

			}
		}
		else if ( object == m_clusterReverseServiceCancelButton)
		{
			// Cancel removes the temporary log-settings entry so it does not stay in the cache. A
			// veto there is ignored and the dialog closes anyway.
			if (tcsn != null)
			{
				try
				{
					m_cache.clearMultiValue("cluster service", tcsn);
				}
				catch (VetoSettingChangeException vsce)
				{
				}
			}
			dispose();
		}
		else if ( object == m_clusterReverseServiceHelpButton)
		{
			Help.display( m_cache.getString( "CLUSTERACCL_HELP_HTML" ), m_cache );
		}
                // Reached after every branch, including validation failures, so the next click is
                // accepted.
                synchronized (buttonMutex)
                {
                        bProcessingButton = false;
                }
	    } //EO actionPerformed
	} //EO ButtonActionListener

	/**
	 * Value of m_action that selects add behaviour in readSettings, commitSettings and the address
	 * commit loops.
	 */
	int NEW_ENTRY = 1;
	Component[] rgComponent;
	PageHost host;

	/**
	 * One IPAddressRecord for every row added to the local address grid since the last reload,
	 * including removed rows. Grid row data indexes into it, and it is emptied only in the modify
	 * path of readSettings.
	 */
	Vector reverseServiceIPVector = new Vector();
	/**
	 * Same bookkeeping as reverseServiceIPVector, for the server address grid.
	 */
	Vector reverseServiceServerVector = new Vector();
	/**
	 * Scratch fields written by the add-row helpers and the commit loops. They hold the most
	 * recent record and index only.
	 */
	Integer vectorPosition;
	IPAddressRecord ipAddressEntry;
	String ipAddress;
        /**
         * Starts as the constructor argument. commitSettings overwrites it with the typed name
         * before committing.
         */
        String serviceName = "";
	/**
	 * Name the entry had when opened for modify, or "" for a new entry. A difference from the
	 * typed name is what triggers the rename path.
	 */
	String serviceNameOrg = "";
	/**
	 * Values as loaded by readSettings. commitModifiedSettings writes port, server port and weight
	 * only when the field text differs from these. If a fetch failed they stay "", so any text
	 * counts as changed.
	 */
	String clusterReverseServiceServerPortTextOrg = "";
	String clusterReverseServiceLocalPortTextOrg= "";
	String clusterReverseServiceWeightOrg = "";
	/**
	 * Filled by readSettings, but dnsname is written on every modify commit regardless of this
	 * value.
	 */
	String dnsNameTextFieldOrg = "";

	/**
	 * Record flags: 0 means loaded and untouched. ENTRY_DELETED and ENTRY_ADDED are separate bits
	 * tested with &, so one record may carry both.
	 */
	int ENTRY_READ = 0;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;

	/**
	 * Type code passed to LogConfigDialog together with the temporary service name.
	 */
	int CLUSTER_SERVICE = 100;
	InetAddress clusterSubnet;
	/**
	 * Owning panel, cast from the Panel argument. It supplies name and address validation and the
	 * subnet text shown in errors.
	 */
	ClusterPanel clusterPanel;
	CheckboxListener checkboxListener;
	/**
	 * Loaded checkbox states. The X-Forwarded-For original is compared on modify so the setting is
	 * written only when toggled.
	 */
	boolean enableLoggingCheckboxOrg = false;
	boolean enableXForwardedForCheckboxOrg = false;

	/**
	 * In-memory copy of the common-log settings, moved between cache keys by getLogSettings and
	 * setLogSettings. comlog holds "yes" or "no".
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

	/**
	 * In-memory copy of the extended-log settings. extlog switches the log on, and each field flag
	 * below holds "yes" or "no".
	 */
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
	// Placeholder service that holds the log settings while the dialog is open
	String TEMP_SERVICE_NAME = "123456789";
	/**
	 * Identifies the temporary service when it is removed on Cancel, on window close and after a
	 * successful commit.
	 */
	ClusterServiceName tcsn;
	/**
	 * Set by reportVeto and cleared at the start of commitSettings. It decides whether the commit
	 * continues and whether OK closes the dialog.
	 */
	boolean commitVetoed;

    /**
     * Single-column grids. Each row's data object is an Integer index into the matching Vector.
     */
    TableGrid m_clusterReverseServiceServerAddressList;
    TableGrid m_clusterReverseServiceIPAddressList;

	NumberField m_clusterReverseServiceWeight;
	NumberField m_clusterReverseServiceServerPortText;
	NumberField m_clusterReverseServiceLocalPortText;

	Label m_clusterReverseServiceNameLabel;
	/**
	 * Limited to 8 characters by setTextLimit.
	 */
	TableGridTextField m_clusterReverseServiceName;
	Label m_clusterReverseServiceServerPortLabel;
	Label m_clusterReverseServiceServerAddressLabel;
    CAButton m_clusterReverseServiceServerAddressAddButton;
    CAButton m_clusterReverseServiceServerAddressRemoveButton;
    Label m_clusterReverseServiceIPAddressLabel;
    CAButton m_clusterReverseServiceIPAddressAddButton;
    CAButton m_clusterReverseServiceIPAddressRemoveButton;
    CAButton m_clusterReverseServiceLoggingButton;
    CAButton m_clusterReverseServiceCancelButton;
    CAButton m_clusterReverseServiceHelpButton;
    CAButton m_clusterReverseServiceOKButton;
    Label m_clusterReverseServiceLocalPortLabel;
    Label m_clusterReverseServiceWeightLabel;
	CACheckbox m_enableLoggingCheckbox;
	CACheckbox m_enableXForwardedForCheckbox;

	Label m_dnsNameLabel;
	/**
	 * Limited to 255 characters by setTextLimit.
	 */
	TableGridTextField m_dnsNameTextField;

	/**
	 * Builds every control before readSettings, which fills them. Log defaults are set next, then
	 * overlaid with stored values when modifying, and finally written under the temporary name.
	 */
	public ClusterReverseServiceDialog(Frame frame, PageHost host, int action, String serviceName, Panel c)
	{
		super(frame, true);
		this.host = host;
		this.serviceName = serviceName;
		this.m_action = action;
		this.m_frame = frame;
		clusterPanel = (ClusterPanel)c;
        m_cache = host.getCache();
    	setLayout(null);
		setVisible(false);
		setSize(505+3,520+30);
		// Layout cursor: each control row is placed at y, and y grows by 36 per row.
		int y = 36;
		int x = 24;

		setTitle(m_cache.getString( "CLUSTERACCL_INSERT_TITLE" ) );
		// Only action 2 switches to the modify title; every other value keeps the insert title.
		if ( m_action == 2 )
			setTitle(m_cache.getString( "CLUSTERACCL_MOD_TITLE" ) );

		m_clusterReverseServiceNameLabel = new Label( m_cache.getString( "CLUSTER_NAME" ) );
    	m_clusterReverseServiceNameLabel.setBounds(x, y, 108, 22);
    	add(m_clusterReverseServiceNameLabel);
		m_clusterReverseServiceName = new TableGridTextField();
		m_clusterReverseServiceName.setBounds(x+108, y, 300, 25);
		m_clusterReverseServiceName.setTextLimit(8);
		m_clusterReverseServiceName.setValidation(2);
    	add(m_clusterReverseServiceName);

		y += 36;
		m_dnsNameLabel = new Label( m_cache.getString( "LABEL_TEXT_DNS_NAME" ) );
    	m_dnsNameLabel.setBounds(x, y, 84, 24);
    	add(m_dnsNameLabel);
		m_dnsNameTextField = new TableGridTextField();
		m_dnsNameTextField.setBounds(x+108, y, 240, 24);
		m_dnsNameTextField.setTextLimit(255);
    	add(m_dnsNameTextField);

		y += 36;
		m_clusterReverseServiceWeightLabel = new Label(m_cache.getString( "CLUSTER_WEIGHT" ));
    	m_clusterReverseServiceWeightLabel.setBounds(x, y, 108, 22);
    	add(m_clusterReverseServiceWeightLabel);
		m_clusterReverseServiceWeight = new NumberField(1, 1, 100);
		m_clusterReverseServiceWeight.setBounds(x+108, y, 84, 24);
    	add(m_clusterReverseServiceWeight);

		y += 36;
		m_clusterReverseServiceLocalPortLabel = new Label( m_cache.getString( "CLUSTERACCL_PORT" ));
    	m_clusterReverseServiceLocalPortLabel.setBounds(x, y, 108, 22);
    	add(m_clusterReverseServiceLocalPortLabel);
		m_clusterReverseServiceLocalPortText = new NumberField(80, 1, 65535);
		m_clusterReverseServiceLocalPortText.setBounds(x+108, y, 84, 24);
    	add(m_clusterReverseServiceLocalPortText);
		m_clusterReverseServiceServerPortLabel = new Label( m_cache.getString( "CLUSTERACCL_WS_PORT" ));
    	m_clusterReverseServiceServerPortLabel.setBounds(240,y, 108, 22);
    	add(m_clusterReverseServiceServerPortLabel);
		m_clusterReverseServiceServerPortText = new NumberField(80, 1, 65535);
		m_clusterReverseServiceServerPortText.setBounds(240+108,y, 84, 24);
    	add(m_clusterReverseServiceServerPortText);

		y += 36;
		m_clusterReverseServiceServerAddressLabel = new Label( m_cache.getString( "CLUSTERACCL_WS_IPADDR" ));
        m_clusterReverseServiceServerAddressLabel.setBounds(240+28,y,180,24);
        add(m_clusterReverseServiceServerAddressLabel);

        m_clusterReverseServiceIPAddressLabel = new Label( m_cache.getString( "CLUSTERACCL_IPADDR" ));
        m_clusterReverseServiceIPAddressLabel.setBounds(x,y,180,24);
        add(m_clusterReverseServiceIPAddressLabel);

        // The two address grids sit side by side, local at x=24 and server at x=268, each 220 wide
        // and 120 high.
        y += 24;
        int[] ipAddressesListWidth = new int[1];
        ipAddressesListWidth[0] = 200;
        m_clusterReverseServiceIPAddressList = new TableGrid( 1, ipAddressesListWidth, null);
        m_clusterReverseServiceIPAddressList.setBounds(24,y,200+20,120);
        add(m_clusterReverseServiceIPAddressList);
        m_clusterReverseServiceIPAddressAddButton = new CAButton();
        m_clusterReverseServiceIPAddressAddButton.setLabel(m_cache.getString( "BUTTON_TEXT_INSERT" ));
        m_clusterReverseServiceIPAddressAddButton.setBounds(24,y+132,62,24);
        add(m_clusterReverseServiceIPAddressAddButton);
        m_clusterReverseServiceIPAddressRemoveButton = new CAButton();
        m_clusterReverseServiceIPAddressRemoveButton.setLabel(m_cache.getString( "BUTTON_TEXT_DELETE" ));
        m_clusterReverseServiceIPAddressRemoveButton.setBounds(24+72,y+132,62,24);
        add(m_clusterReverseServiceIPAddressRemoveButton);

        int[] serverAddressesListWidth = new int[1];
        serverAddressesListWidth[0] = 200;
        m_clusterReverseServiceServerAddressList = new TableGrid( 1, serverAddressesListWidth, null);
        m_clusterReverseServiceServerAddressList.setBounds(240+28,y,200+20,120);
        add(m_clusterReverseServiceServerAddressList);
        // y moves down 132 so the server Insert/Delete buttons line up with the local ones placed
        // at y+132.
        y += 132;
        m_clusterReverseServiceServerAddressAddButton = new CAButton();
        m_clusterReverseServiceServerAddressAddButton.setLabel(m_cache.getString( "BUTTON_TEXT_INSERT" ));
        m_clusterReverseServiceServerAddressAddButton.setBounds(240+28,y,62,24);
        add(m_clusterReverseServiceServerAddressAddButton);
        m_clusterReverseServiceServerAddressRemoveButton = new CAButton();
        m_clusterReverseServiceServerAddressRemoveButton.setLabel(m_cache.getString( "BUTTON_TEXT_DELETE" ));
        m_clusterReverseServiceServerAddressRemoveButton.setBounds(268+72,y,62,24);
        add(m_clusterReverseServiceServerAddressRemoveButton);


		y += 36;
		m_enableXForwardedForCheckbox = new CACheckbox(m_cache.getString( "LABEL_TEXT_ENABLE_X_FORWARDED_FOR" ));
		m_enableXForwardedForCheckbox.setBounds(x,y, 100+100, 24);
		add(m_enableXForwardedForCheckbox);

		y += 36;
		m_enableLoggingCheckbox = new CACheckbox(m_cache.getString( "CLUSTER_LOGENABLE" ));
		m_enableLoggingCheckbox.setBounds(x,y, 120, 24);
		add(m_enableLoggingCheckbox);
		m_clusterReverseServiceLoggingButton = new CAButton();
		m_clusterReverseServiceLoggingButton.setLabel(m_cache.getString( "LOG_OPTIONS" ));
		m_clusterReverseServiceLoggingButton.setBounds(x+156, y, 108, 24);
		add(m_clusterReverseServiceLoggingButton);

		y += 48;
		m_clusterReverseServiceOKButton = new CAButton();
		m_clusterReverseServiceOKButton.setLabel(m_cache.getString( "BUTTON_TEXT_OK" ));
		m_clusterReverseServiceOKButton.setBounds(192, y, 74, 24);
    	add(m_clusterReverseServiceOKButton);
		m_clusterReverseServiceCancelButton = new CAButton();
		m_clusterReverseServiceCancelButton.setLabel(m_cache.getString( "BUTTON_TEXT_CANCEL" ));
		m_clusterReverseServiceCancelButton.setBounds(276, y, 74, 24);
    	add(m_clusterReverseServiceCancelButton);
		m_clusterReverseServiceHelpButton = new CAButton();
		m_clusterReverseServiceHelpButton.setLabel(m_cache.getString( "BUTTON_TEXT_HELP" ));
		m_clusterReverseServiceHelpButton.setBounds(360, y, 74, 24);
    	add(m_clusterReverseServiceHelpButton);

		// The item listener is attached only to the logging checkbox; the X-Forwarded-For checkbox
		// is read directly at commit time.
		checkboxListener = new CheckboxListener();
		m_enableLoggingCheckbox.addItemListener(checkboxListener);		
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_clusterReverseServiceServerAddressAddButton.addActionListener(buttonListener);		
		m_clusterReverseServiceServerAddressRemoveButton.addActionListener(buttonListener);		
		m_clusterReverseServiceIPAddressAddButton.addActionListener(buttonListener);		
		m_clusterReverseServiceIPAddressRemoveButton.addActionListener(buttonListener);		
		m_clusterReverseServiceLoggingButton.addActionListener(buttonListener);		
		m_clusterReverseServiceOKButton.addActionListener(buttonListener);		
		m_clusterReverseServiceCancelButton.addActionListener(buttonListener);		
		m_clusterReverseServiceHelpButton.addActionListener(buttonListener);		

		mTextListener textListener = new mTextListener();
		m_clusterReverseServiceName.addTextListener(textListener);		

		// readSettings runs before any log work. initLogSettings then supplies defaults that
		// getLogSettings overwrites only for keys it finds.
		readSettings();
		initLogSettings();
		tcsn = new ClusterServiceName(TEMP_SERVICE_NAME, "accelerator");
		if (tcsn != null)
		{
			// Modify loads the existing service's log values over the defaults. A new entry keeps
			// the defaults: common log on, extended log off.
			if (m_action == 2)
				getLogSettings(serviceName);
			// Writes the values under the temporary name. LogConfigDialog edits that copy, and
			// commitSettings reads it back.
			setLogSettings(TEMP_SERVICE_NAME);
		}
	}

	/**
	 * Centres the dialog using the cache's helper before showing it.
	 */
	public void show( )
	{
	    Dimension sizeDialog = getSize( );
		Point dPoint = m_cache.centerDialog(sizeDialog);
    	setLocation(dPoint);
    	super.show( );
	}

	/**
	 * Appends an editable IPAddressField row and a record whose original and current address both
	 * start as ipAddress. The new vector index becomes the row data: with 2 records already
	 * present, the record lands at index 2 and the row carries Integer 2. The row is selected and
	 * scrolled into view.
	 */
	protected void addRowToReverseServiceIPAddressList(String ipAddress, int flag)
	{
		Component[] rgComponent = new Component[1];
		rgComponent[0] = new IPAddressField(ipAddress);
		rgComponent[0].setSize(200, 20); 
		ipAddressEntry = new IPAddressRecord(ipAddress, ipAddress, flag);
        	reverseServiceIPVector.addElement(ipAddressEntry);
		vectorPosition = new Integer(reverseServiceIPVector.size()-1);
		m_clusterReverseServiceIPAddressList.addRow(rgComponent, vectorPosition);
		((IPAddressField)rgComponent[0]).setComponentEditable( true );
		m_clusterReverseServiceIPAddressList.setSelectedRow(m_clusterReverseServiceIPAddressList.getRowCount()-1);
		m_clusterReverseServiceIPAddressList.ensureRowIsVisible(m_clusterReverseServiceIPAddressList.getRowCount()-1);
		// Only user-inserted rows take focus and force a repaint; rows loaded with ENTRY_READ do
		// not.
		if (flag == ENTRY_ADDED)
		{
			rgComponent[0].requestFocus();
			paintComponents(getGraphics());
		}
	}    
	/**
	 * Same as the local helper, but the row uses a plain TableGridTextField rather than an
	 * IPAddressField.
	 */
	protected void addRowToReverseServiceServerAddressList(String ipAddress, int flag)
	{
		Component[] rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField(ipAddress);
		rgComponent[0].setSize(200, 20); 
		ipAddressEntry = new IPAddressRecord(ipAddress, ipAddress, flag);
        reverseServiceServerVector.addElement(ipAddressEntry);
		vectorPosition = new Integer(reverseServiceServerVector.size()-1);
		m_clusterReverseServiceServerAddressList.addRow(rgComponent, vectorPosition);
		((TableGridTextField)rgComponent[0]).setComponentEditable( true );
		m_clusterReverseServiceServerAddressList.setSelectedRow(m_clusterReverseServiceServerAddressList.getRowCount()-1);
		m_clusterReverseServiceServerAddressList.ensureRowIsVisible(m_clusterReverseServiceServerAddressList.getRowCount()-1);
		if (flag == ENTRY_ADDED)
		{
			rgComponent[0].requestFocus();
			paintComponents(getGraphics());
		}
	}    

	/**
	 * Shows a message window owned by m_frame, with the title and text already localised by the
	 * caller.
	 */
	public void displayDialog(String title, String message)
	{
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
		dialog.setVisible(true);
	}

    /**
     * Closing the window performs the same temporary-entry cleanup as Cancel and returns true so
     * the event is consumed. Other events go to the superclass.
     */
    public boolean handleEvent(Event e)
    {
            
        if  (e.id == Event.WINDOW_DESTROY)
        {
			if (tcsn != null)
			{
				try
				{
					m_cache.clearMultiValue("cluster service", tcsn);
				}
				catch (VetoSettingChangeException vsce)
				{
				}
			}
            this.dispose();
            return true;
        }
        else
            return super.handleEvent(e);
    }


	/**
	 * Walks up the parent chain and returns the first Frame found, or null when none is an
	 * ancestor.
	 */
	public Frame getFrame() {
		Component parent = null;
		Frame frame = null;

		for (parent = getParent(); parent != null; parent = parent.getParent())
		{
			if (parent instanceof Frame)
			{
				frame = (Frame)parent;
				break;
			}
		}

		return frame;
	}

	public void logConfigDialog()
	{
		// Opens the log options on the temporary service name, so edits land in the staged keys
		// rather than the real service.
		if (tcsn != null)
		{
			LogConfigDialog dialog = new LogConfigDialog(m_frame, host, CLUSTER_SERVICE, TEMP_SERVICE_NAME);
			dialog.setVisible(true);
		}
		else
			displayDialog(m_cache.getString( "CLUSTERACCL_LOGERR" ), m_cache.getString( "CLUSTERMAIN_RESOURCE_ERROR" ) );
	}

	/**
	 * Fills the controls inside a cache lock. If lock throws LockException the method returns
	 * quietly and the controls keep their constructor state.
	 */
	public void readSettings()
	{
		try
		{
			TAPReturnValue[] rgValue = m_cache.lock();
			TAPReturnValue[] rgReturn = null;

			m_clusterReverseServiceName.requestFocus();

			// New entry defaults: ports 80 and weight 1. The checkboxes stay disabled until a name
			// is typed, and both Delete buttons stay disabled while the grids are empty.
			if (m_action == NEW_ENTRY)
			{
				//
				// New Entry
				//
				m_clusterReverseServiceName.setText("");
				m_dnsNameTextField.setText("");
				m_clusterReverseServiceServerPortText.setText("80");
				m_clusterReverseServiceLocalPortText.setText("80");
				m_clusterReverseServiceWeight.setText("1");
				m_enableLoggingCheckbox.setEnabled(false);
				m_enableXForwardedForCheckbox.setEnabled(false);
				m_clusterReverseServiceLoggingButton.setEnabled(false);
				m_clusterReverseServiceServerAddressRemoveButton.setEnabled(false);
				m_clusterReverseServiceIPAddressRemoveButton.setEnabled(false);
			}
			else
			{
				//
				// Modify Entry
				//
				serviceNameOrg = serviceName;
				m_clusterReverseServiceName.setText(serviceNameOrg);

				//
				// Fetch the DNS 
				//
				m_dnsNameTextField.setText("");
				// dnsname is accepted only as exactly one successful value, while port, server
				// port and weight take the first of one or more.
				rgReturn = m_cache.get("cluster service " + serviceName + " dnsname");
				if (rgReturn != null && rgReturn.length ==1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS)
				{
					dnsNameTextFieldOrg = rgReturn[0].getStringValue();
					m_dnsNameTextField.setText(dnsNameTextFieldOrg);
				}

				//
				// Fetch the Local Port
				//
				m_clusterReverseServiceLocalPortText.setText("80");
				// The text is reset to 80 before fetching, so a missing or failed value leaves 80
				// and the original stays "".
				rgReturn = m_cache.get("cluster service " + serviceName + " port");
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS)
				{
					clusterReverseServiceLocalPortTextOrg = rgReturn[0].getStringValue();
					m_clusterReverseServiceLocalPortText.setText(clusterReverseServiceLocalPortTextOrg);
				}

				//
				// Fetch the Webserver Port
				//
				m_clusterReverseServiceServerPortText.setText("80");
				rgReturn = m_cache.get("cluster service " + serviceName + " webserverport");
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS)
				{
					clusterReverseServiceServerPortTextOrg = rgReturn[0].getStringValue();
					m_clusterReverseServiceServerPortText.setText(clusterReverseServiceServerPortTextOrg);
				}

				//
				// Fetch the Weight
				//
				m_clusterReverseServiceWeight.setText("1");
				rgReturn = m_cache.get("cluster service " + serviceName + " loadweight");
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS)
				{
					clusterReverseServiceWeightOrg = rgReturn[0].getStringValue();
					m_clusterReverseServiceWeight.setText(clusterReverseServiceWeightOrg);
				}

				//
				// Fetch the Reverse Proxy IP Addresses
				//
				m_clusterReverseServiceIPAddressList.deleteAllRows();
				reverseServiceIPVector.removeAllElements();
				rgReturn = m_cache.get("cluster service " + serviceName + " address");
				// The attribute is multi-valued; each returned value becomes one ENTRY_READ row.
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS)
				{
					for (int i = 0; i < rgReturn.length; i++)
					{
						String ipAddress = rgReturn[i].getStringValue();
						addRowToReverseServiceIPAddressList(ipAddress, ENTRY_READ);
					}
				}

				// Delete is disabled when nothing was loaded; otherwise it keeps whatever state it
				// had.
				int iRow = m_clusterReverseServiceIPAddressList.getRowCount();
				if ( iRow == 0)
				{
					m_clusterReverseServiceIPAddressRemoveButton.setEnabled(false);
				}

				//
				// Fetch the Web Server IP Addresses
				//
				m_clusterReverseServiceServerAddressList.deleteAllRows();
				reverseServiceServerVector.removeAllElements();
				rgReturn = m_cache.get("cluster service " + serviceName + " webserver");
				if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS)
				{
					for (int i = 0; i < rgReturn.length; i++)
					{
						String ipAddress = rgReturn[i].getStringValue();
						addRowToReverseServiceServerAddressList(ipAddress, ENTRY_READ);
					}
				}

				iRow = m_clusterReverseServiceServerAddressList.getRowCount();
				if ( iRow == 0)
				{
					m_clusterReverseServiceServerAddressRemoveButton.setEnabled(false);
				}


				//
				// Fetch the X-Forwarded-For setting
				//
				m_enableXForwardedForCheckbox.setState(false);
				enableXForwardedForCheckboxOrg = false;
				// The checkbox is checked only for exactly one successful value equal to "yes",
				// ignoring case; anything else leaves it off.
				rgReturn = m_cache.get("cluster service " + serviceName + " sendxforwardedforheader");
				if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS 
					&& rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
				{
					enableXForwardedForCheckboxOrg = true;
					m_enableXForwardedForCheckbox.setState(enableXForwardedForCheckboxOrg);
				}

				//
				// Fetch the Logging Status
				//
				m_enableLoggingCheckbox.setState(false);
				enableLoggingCheckboxOrg = false;
				// Logging counts as enabled when either the common or the extended log is "yes".
				// The options button follows the same value.
				rgReturn = m_cache.get("cluster service " + serviceName + " comlog");
				if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS 
					&& rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
				{
					enableLoggingCheckboxOrg = true;
				}
				rgReturn = m_cache.get("cluster service " + serviceName + " extlog");
				if (rgReturn != null && rgReturn.length == 1 && rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS 
					&& rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
				{
					enableLoggingCheckboxOrg = true;
				}
				m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);
				m_clusterReverseServiceLoggingButton.setEnabled(enableLoggingCheckboxOrg);

			}
			rgValue = m_cache.unlock( );
		}
		catch (LockException le)
		{
		}
	}

	/**
	 * Registers the name as an "accelerator" service under "cluster service", writes every scalar
	 * attribute unconditionally, then writes the surviving addresses. Also used for a rename,
	 * where the whole entry is rewritten under the new name.
	 */
	private void commitNewSettings(String serviceName)
	{
		try
		{
			ClusterServiceName csn = new ClusterServiceName(serviceName, "accelerator");
			this.m_cache.setMultiValue("cluster service", csn);

			m_cache.set("cluster service " + serviceName + " dnsname", m_dnsNameTextField.getText());
			m_cache.set("cluster service " + serviceName + " port", m_clusterReverseServiceLocalPortText.getText() );
			m_cache.set("cluster service " + serviceName + " webserverport", m_clusterReverseServiceServerPortText.getText() );
			m_cache.set("cluster service " + serviceName + " loadweight", m_clusterReverseServiceWeight.getText() );
			m_cache.set("cluster service " + serviceName + " sendxforwardedforheader", (m_enableXForwardedForCheckbox.getState())?"yes":"no" );

			// First pass copies each visible row's text into its record. A blank row is flagged
			// deleted instead, so it is not written.
			int rowCount = m_clusterReverseServiceIPAddressList.getRowCount();
			for (int i=0; i<rowCount; i++) 
			{
				Component[] rgComponent = m_clusterReverseServiceIPAddressList.getRow(i);
				IPAddressField ipAddressInfo = (IPAddressField)(rgComponent[0]);
				Integer in = (Integer)m_clusterReverseServiceIPAddressList.getRowData(i);
				int vectorPosition = in.intValue();
				ipAddressEntry = (IPAddressRecord)reverseServiceIPVector.elementAt(vectorPosition);

				if ((ipAddressInfo.getText() != null) &&
				    (ipAddressInfo.getText().compareTo("") != 0))
				{
					ipAddressEntry.ipAddress = ipAddressInfo.getText();
                }
				else
				{
					ipAddressEntry.flag |= ENTRY_DELETED;
				}

				reverseServiceIPVector.setElementAt(ipAddressEntry, vectorPosition);
			}


			// Second pass covers the whole vector, including rows already removed from the grid.
			// Records flagged deleted are skipped, since a new name has nothing stored to clear.
			// On the rename path (m_action not NEW_ENTRY), loaded records with flag 0 are also
			// written, which carries them over to the new name.
			int cVector = reverseServiceIPVector.size();
			for (int iVector=0; iVector<cVector; iVector++) 
			{
				ipAddressEntry = (IPAddressRecord)reverseServiceIPVector.elementAt(iVector);
				if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 && (ipAddressEntry.flag & ENTRY_DELETED) != 0 ) 
				{
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) 
				{
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 || m_action != NEW_ENTRY) 
				{
					// Flags reset to 0 after writing, so a retried OK after a veto does not treat
					// the record as newly added.
					this.m_cache.setMultiValue("cluster service " + serviceName + " address", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
			}


			rowCount = m_clusterReverseServiceServerAddressList.getRowCount();
			for (int i=0; i<rowCount; i++) 
			{
				Component[] rgComponent = m_clusterReverseServiceServerAddressList.getRow(i);
				TableGridTextField ipAddressInfo = (TableGridTextField)(rgComponent[0]);
				Integer in = (Integer)m_clusterReverseServiceServerAddressList.getRowData(i);
				int vectorPosition = in.intValue();
				ipAddressEntry = (IPAddressRecord)reverseServiceServerVector.elementAt(vectorPosition);

				if ((ipAddressInfo.getText() != null) &&
				    (ipAddressInfo.getText().compareTo("") != 0))
				{
					ipAddressEntry.ipAddress = ipAddressInfo.getText();
                }
				else
				{
					ipAddressEntry.flag |= ENTRY_DELETED;
				}

				reverseServiceServerVector.setElementAt(ipAddressEntry, vectorPosition);
			}


			cVector = reverseServiceServerVector.size();
			for (int iVector=0; iVector<cVector; iVector++) 
			{
				ipAddressEntry = (IPAddressRecord)reverseServiceServerVector.elementAt(iVector);
				if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 && (ipAddressEntry.flag & ENTRY_DELETED) != 0 ) 
				{
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) 
				{
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 || m_action != NEW_ENTRY) 
				{
					this.m_cache.setMultiValue("cluster service " + serviceName + " webserver", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
			}

		}
		catch (VetoSettingChangeException vsce)
		{
			// A veto aborts the remaining writes in this method. Writes already made stay in the
			// cache, and commitVetoed stops commitSettings.
			reportVeto(vsce);
		}
	}

	/**
	 * Updates an entry whose name is unchanged, writing only what differs from the loaded state
	 * where the code tracks it.
	 */
	private void commitModifiedSettings(String serviceName)
	{
		try
		{

			m_cache.set("cluster service " + serviceName + " dnsname", m_dnsNameTextField.getText());

			// Port, server port and weight are written only when their text differs from the
			// loaded value.
			if (clusterReverseServiceLocalPortTextOrg.compareTo(m_clusterReverseServiceLocalPortText.getText()) != 0)
				m_cache.set("cluster service " + serviceName + " port", m_clusterReverseServiceLocalPortText.getText() );

			if (clusterReverseServiceServerPortTextOrg.compareTo(m_clusterReverseServiceServerPortText.getText()) != 0)
				m_cache.set("cluster service " + serviceName + " webserverport", m_clusterReverseServiceServerPortText.getText() );

			if (clusterReverseServiceWeightOrg.compareTo(m_clusterReverseServiceWeight.getText()) != 0)
				m_cache.set("cluster service " + serviceName + " loadweight", m_clusterReverseServiceWeight.getText() );
			
			// Written only when the checkbox differs from its loaded state.
			if (enableXForwardedForCheckboxOrg != m_enableXForwardedForCheckbox.getState())
			{
				m_cache.set("cluster service " + serviceName + " sendxforwardedforheader", 
														(m_enableXForwardedForCheckbox.getState())?"yes":"no" );
			}

			// Same first pass as commitNewSettings: visible rows copy their text into the record,
			// and blank rows are flagged deleted.
			int rowCount = m_clusterReverseServiceIPAddressList.getRowCount();
			for (int i=0; i<rowCount; i++) 
			{
				Component[] rgComponent = m_clusterReverseServiceIPAddressList.getRow(i);
				IPAddressField ipAddressInfo = (IPAddressField)(rgComponent[0]);
				Integer in = (Integer)m_clusterReverseServiceIPAddressList.getRowData(i);
				int vectorPosition = in.intValue();
				ipAddressEntry = (IPAddressRecord)reverseServiceIPVector.elementAt(vectorPosition);
				if ((ipAddressInfo.getText() != null) &&
				    (ipAddressInfo.getText().compareTo("") != 0))
				{
					ipAddressEntry.ipAddress = ipAddressInfo.getText();
                }
				else
				{
					ipAddressEntry.flag |= ENTRY_DELETED;
				}
				reverseServiceIPVector.setElementAt(ipAddressEntry, vectorPosition);
			}

			// Inserted-then-removed records touch nothing. Deleted records clear ipAddress, which
			// still holds the loaded value because the first pass copies only non-blank text from
			// visible rows.
			int cVector = reverseServiceIPVector.size();
			for (int iVector=0; iVector<cVector; iVector++) 
			{
				ipAddressEntry = (IPAddressRecord)reverseServiceIPVector.elementAt(iVector);
				if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 && (ipAddressEntry.flag & ENTRY_DELETED) != 0 ) 
				{
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) 
				{
					this.m_cache.clearMultiValue("cluster service " + serviceName + " address", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0) 
				{
					this.m_cache.setMultiValue("cluster service " + serviceName + " address", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
				else 
				{
					this.m_cache.clearMultiValue("cluster service " + serviceName + " address", ipAddressEntry.originalIPAddress);
					this.m_cache.setMultiValue("cluster service " + serviceName + " address", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
			}

			rowCount = m_clusterReverseServiceServerAddressList.getRowCount();
			for (int i=0; i<rowCount; i++) 
			{
				Component[] rgComponent = m_clusterReverseServiceServerAddressList.getRow(i);
				TableGridTextField ipAddressInfo = (TableGridTextField)(rgComponent[0]);
				Integer in = (Integer)m_clusterReverseServiceServerAddressList.getRowData(i);
				int vectorPosition = in.intValue();
				ipAddressEntry = (IPAddressRecord)reverseServiceServerVector.elementAt(vectorPosition);
				if ((ipAddressInfo.getText() != null) &&
				    (ipAddressInfo.getText().compareTo("") != 0))
				{
					ipAddressEntry.ipAddress = ipAddressInfo.getText();
                }
				else
				{
					ipAddressEntry.flag |= ENTRY_DELETED;
				}
				reverseServiceServerVector.setElementAt(ipAddressEntry, vectorPosition);
			}

			// Server addresses follow the same four cases against the "webserver" attribute.
			cVector = reverseServiceServerVector.size();
			for (int iVector=0; iVector<cVector; iVector++) 
			{
				ipAddressEntry = (IPAddressRecord)reverseServiceServerVector.elementAt(iVector);
				if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 && (ipAddressEntry.flag & ENTRY_DELETED) != 0 ) 
				{
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0) 
				{
					this.m_cache.clearMultiValue("cluster service " + serviceName + " webserver", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0) 
				{
					this.m_cache.setMultiValue("cluster service " + serviceName + " webserver", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
				else 
				{
					this.m_cache.clearMultiValue("cluster service " + serviceName + " webserver", ipAddressEntry.originalIPAddress);
					this.m_cache.setMultiValue("cluster service " + serviceName + " webserver", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
			}
		}
		catch (VetoSettingChangeException vsce)
		{
			reportVeto(vsce);
		}
	}

	/**
	 * Takes the typed name, commits the service by the new, rename or modify path, then moves the
	 * staged log settings to the real name and removes the temporary entry. Each later stage runs
	 * only when no veto occurred.
	 */
	public void commitSettings()
	{
		try
		{
			commitVetoed = false;
			serviceName = m_clusterReverseServiceName.getText();


			if (m_action == NEW_ENTRY)
			{
				// New Entry
				if (serviceName.compareTo("") != 0)
					commitNewSettings(serviceName);
			}
			else
			{
				// Modified Entry
				if (serviceNameOrg.compareTo(serviceName) != 0) 
				{
					// Service Name changed -- Delete old one
					ClusterServiceName csn = new ClusterServiceName(serviceNameOrg, "accelerator");
					this.m_cache.clearMultiValue("cluster service", csn);

					// Now Re-add the new value
					if (serviceName.compareTo("") != 0)
						commitNewSettings(serviceName);
				}
				else
				{
					// Don't just delete the old one -- look for what is changed
					commitModifiedSettings(serviceName);
				}
			}

			// A vetoed service write skips the log copy and leaves the temporary entry in place.
			if (commitVetoed)
				return;

			// Re-reads the staged values, which LogConfigDialog may have changed, from the
			// temporary keys.
			getLogSettings(TEMP_SERVICE_NAME);
			// Unchecked logging turns both logs off. Checked logging with both logs "no" restores
			// the defaults, which turn the common log on; for example, a modified entry stored
			// with both "no" gets comlog "yes" once the box is checked.
			if (!m_enableLoggingCheckbox.getState()) {
				comlog = "no";
				extlog = "no";
			}else if (comlog.equalsIgnoreCase("no") && extlog.equalsIgnoreCase("no"))
				initLogSettings();
			setLogSettings(serviceName);

			if (commitVetoed)
				return;

			// Only reached without a veto; the temporary entry is then no longer needed.
			this.m_cache.clearMultiValue("cluster service", tcsn);
		}
		catch (VetoSettingChangeException vsce)
		{
			reportVeto(vsce);
		}
	}


	/**
	 * Default log configuration: common log on, extended log off, and every extended field flag
	 * "no". getLogSettings overwrites these only for keys it finds.
	 */
	void initLogSettings() {
		
		comlog                 = "yes";
		comlogRollOption       = "bysize";
		comlogRollSize         = "10";
		comlogRollPeriod       = "24";
		comlogRollDay          = "sunday";
		comlogRollTime         = "12 mid";
		comlogRollZone         = "local";
		comlogDeleteOption     = "byfiles";
		comlogDeleteMaxTime    = "168";
		comlogDeleteMaxFiles   = "7";
		extlog                 = "no";
		extlogRollOption       = "bysize";
		extlogRollSize         = "10";
		extlogRollPeriod       = "24";
		extlogRollDay          = "sunday";
		extlogRollTime         = "12 mid";
		extlogRollZone         = "local";
		extlogDeleteOption     = "byfiles";
		extlogDeleteMaxTime    = "168";
		extlogDeleteMaxFiles   = "7";
		extlogUserName         = "no";
		extlogServerIP         = "no";
		extlogSiteName         = "no";
		extlogMethod           = "no";
		extlogURI              = "no";
		extlogURIStem          = "no";
		extlogURIQuery         = "no";
		extlogHTTPVersion      = "no";
		extlogHTTPStatus       = "no";
		extlogBytesSent        = "no";
		extlogBytesReceived    = "no";
		extlogTimeTaken        = "no";
		extlogUserAgent        = "no";
		extlogCookie           = "no";
		extlogReferer          = "no";
		extlogCachedStatus     = "no";
		extlogFillProxy        = "no";
		extlogOriginServer     = "no";
		extlogXForwardedFor    = "no";
	}

	/**
	 * Writes every log field under the given service name, using the same key suffixes that
	 * getLogSettings reads. A veto stops at the failing key, so later keys keep their old values,
	 * and commitVetoed is set.
	 */
	void setLogSettings(String name) {

       		try {
			m_cache.set("cluster service "+name+" comlog",comlog);
			m_cache.set("cluster service "+name+" comlogrolloption",comlogRollOption);
			m_cache.set("cluster service "+name+" comlogrollsize",comlogRollSize);
			m_cache.set("cluster service "+name+" comlogrollperiod",comlogRollPeriod);
			m_cache.set("cluster service "+name+" comlogrollday",comlogRollDay);
			m_cache.set("cluster service "+name+" comlogrolltime",comlogRollTime);
			m_cache.set("cluster service "+name+" comlogrolltimezone",comlogRollZone);
			m_cache.set("cluster service "+name+" comlogdeleteoption",comlogDeleteOption);
			m_cache.set("cluster service "+name+" comlogdeletemaxtime",comlogDeleteMaxTime);
			m_cache.set("cluster service "+name+" comlogdeletemaxfiles",comlogDeleteMaxFiles);
			m_cache.set("cluster service "+name+" extlog",extlog);
			m_cache.set("cluster service "+name+" extlogrolloption",extlogRollOption);
			m_cache.set("cluster service "+name+" extlogrollsize",extlogRollSize);
			m_cache.set("cluster service "+name+" extlogrollperiod",extlogRollPeriod);
			m_cache.set("cluster service "+name+" extlogrollday",extlogRollDay);
			m_cache.set("cluster service "+name+" extlogrolltime",extlogRollTime);
			m_cache.set("cluster service "+name+" extlogrolltimezone",extlogRollZone);
			m_cache.set("cluster service "+name+" extlogdeleteoption",extlogDeleteOption);
			m_cache.set("cluster service "+name+" extlogdeletemaxtime",extlogDeleteMaxTime);
			m_cache.set("cluster service "+name+" extlogdeletemaxfiles",extlogDeleteMaxFiles);
			m_cache.set("cluster service "+name+" extlogusername",extlogUserName);
			m_cache.set("cluster service "+name+" extlogserverip",extlogServerIP);
			m_cache.set("cluster service "+name+" extlogsitename",extlogSiteName);
			m_cache.set("cluster service "+name+" extlogmethod",extlogMethod);
			m_cache.set("cluster service "+name+" extloguri",extlogURI);
			m_cache.set("cluster service "+name+" extloguristem",extlogURIStem);
			m_cache.set("cluster service "+name+" extloguriquery",extlogURIQuery);
			m_cache.set("cluster service "+name+" extloghttpversion",extlogHTTPVersion);
			m_cache.set("cluster service "+name+" extloghttpstatus",extlogHTTPStatus);
			m_cache.set("cluster service "+name+" extlogbytessent",extlogBytesSent);
			m_cache.set("cluster service "+name+" extlogbytesreceived",extlogBytesReceived);
			m_cache.set("cluster service "+name+" extlogtimetaken",extlogTimeTaken);
			m_cache.set("cluster service "+name+" extloguseragent",extlogUserAgent);
			m_cache.set("cluster service "+name+" extlogcookie",extlogCookie);
			m_cache.set("cluster service "+name+" extlogreferer",extlogReferer);
			m_cache.set("cluster service "+name+" extlogcachedstatus",extlogCachedStatus);
			m_cache.set("cluster service "+name+" extlogfillproxyip",extlogFillProxy);
			m_cache.set("cluster service "+name+" extlogoriginip",extlogOriginServer);  
			m_cache.set("cluster service "+name+" extlogxfwdfor",extlogXForwardedFor);
		} catch ( VetoSettingChangeException vsce ) {
			reportVeto(vsce);
		}     
	}

	/**
	 * String.valueOf turns a null exception message into the text "null" rather than failing.
	 */
	private void reportVeto(VetoSettingChangeException vsce)
	{
		commitVetoed = true;
		displayDialog(m_cache.getString( "CLUSTERACCL_ERROR" ), String.valueOf(vsce.getMessage()));
	}

	/**
	 * Reads each log key for the given name inside a cache lock. A field is overwritten only when
	 * exactly one successful value comes back, so missing keys keep the current in-memory value.
	 * On LockException nothing is read.
	 */
	void getLogSettings(String name) {
		
		TAPReturnValue[] rgReturn = null;

		// Key strings match the ones setLogSettings writes, so a set under one name followed by a
		// get reproduces the same fields.
		String comlogModAction          = "cluster service "+name+" comlog";
		String comlogRollOptionModAction= "cluster service "+name+" comlogrolloption";
		String comlogRollSizeModAction  = "cluster service "+name+" comlogrollsize";
		String comlogRollPeriodModAction= "cluster service "+name+" comlogrollperiod";
		String comlogRollDayModAction   = "cluster service "+name+" comlogrollday";
		String comlogRollTimeModAction  = "cluster service "+name+" comlogrolltime";
		String comlogRollZoneModAction  = "cluster service "+name+" comlogrolltimezone";
		String comlogDeleteOptionModAction= "cluster service "+name+" comlogdeleteoption";
		String comlogDeleteMaxTimeModAction= "cluster service "+name+" comlogdeletemaxtime";
		String comlogDeleteMaxFilesModAction= "cluster service "+name+" comlogdeletemaxfiles";
		String extlogModAction           = "cluster service "+name+" extlog";
		String extlogRollOptionModAction= "cluster service "+name+" extlogrolloption";
		String extlogRollSizeModAction  = "cluster service "+name+" extlogrollsize";
		String extlogRollPeriodModAction= "cluster service "+name+" extlogrollperiod";
		String extlogRollDayModAction   = "cluster service "+name+" extlogrollday";
		String extlogRollTimeModAction  = "cluster service "+name+" extlogrolltime";
		String extlogRollZoneModAction  = "cluster service "+name+" extlogrolltimezone";
		String extlogDeleteOptionModAction= "cluster service "+name+" extlogdeleteoption";
		String extlogDeleteMaxTimeModAction= "cluster service "+name+" extlogdeletemaxtime";
		String extlogDeleteMaxFilesModAction= "cluster service "+name+" extlogdeletemaxfiles";
		String extlogUserNameModAction  = "cluster service "+name+" extlogusername";
		String extlogServerIPModAction  = "cluster service "+name+" extlogserverip";
		String extlogSiteNameModAction  = "cluster service "+name+" extlogsitename";
		String extlogMethodModAction    = "cluster service "+name+" extlogmethod";
		String extlogURIModAction       = "cluster service "+name+" extloguri";      
		String extlogURIStemModAction   = "cluster service "+name+" extloguristem";    
		String extlogURIQueryModAction  = "cluster service "+name+" extloguriquery";   
		String extlogHTTPVersionModAction= "cluster service "+name+" extloghttpversion";
		String extlogHTTPStatusModAction= "cluster service "+name+" extloghttpstatus";
		String extlogBytesSentModAction = "cluster service "+name+" extlogbytessent";
		String extlogBytesReceivedModAction= "cluster service "+name+" extlogbytesreceived";
		String extlogTimeTakenModAction = "cluster service "+name+" extlogtimetaken";
		String extlogUserAgentModAction = "cluster service "+name+" extloguseragent";
		String extlogCookieModAction    = "cluster service "+name+" extlogcookie";
		String extlogRefererModAction   = "cluster service "+name+" extlogreferer";
		String extlogCachedStatusModAction = "cluster service "+name+" extlogcachedstatus";
		String extlogFillProxyModAction = "cluster service "+name+" extlogfillproxyip";
		String extlogOriginServerModAction= "cluster service "+name+" extlogoriginip";
		String extlogXForwardedForModAction = "cluster service "+name+" extlogxfwdfor";

		try {
			TAPReturnValue[] rgTRV = m_cache.lock( );
				
				// COMLOG
				rgReturn = m_cache.get(comlogModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
				comlog = rgReturn[0].getStringValue();
			}

				rgReturn = m_cache.get(comlogRollOptionModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogRollOption = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogRollPeriodModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogRollPeriod = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogRollDayModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogRollDay = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogRollTimeModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogRollTime = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogRollZoneModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogRollZone = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogRollSizeModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogRollSize = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogDeleteOptionModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogDeleteOption = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogDeleteMaxTimeModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogDeleteMaxTime = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(comlogDeleteMaxFilesModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					comlogDeleteMaxFiles = rgReturn[0].getStringValue();
				}

				// EXTLOG
				rgReturn = m_cache.get(extlogModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
				extlog = rgReturn[0].getStringValue();
			}

				rgReturn = m_cache.get(extlogRollOptionModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogRollOption = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogRollPeriodModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogRollPeriod = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogRollDayModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogRollDay = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogRollTimeModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogRollTime = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogRollZoneModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogRollZone = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogRollSizeModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogRollSize = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogDeleteOptionModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogDeleteOption = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogDeleteMaxTimeModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogDeleteMaxTime = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogDeleteMaxFilesModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogDeleteMaxFiles = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogUserNameModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogUserName = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogServerIPModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogServerIP = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogSiteNameModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogSiteName = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogMethodModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogMethod = rgReturn[0].getStringValue();
				}

				rgReturn = m_cache.get(extlogURIModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
          				extlogURI = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogURIStemModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
          				extlogURIStem = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogURIQueryModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogURIQuery = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogHTTPVersionModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogHTTPVersion = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogHTTPStatusModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogHTTPStatus = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogBytesSentModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogBytesSent = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogBytesReceivedModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogBytesReceived = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogTimeTakenModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogTimeTaken = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogUserAgentModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogUserAgent = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogCookieModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogCookie = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogRefererModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogReferer = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogCachedStatusModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogCachedStatus = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogFillProxyModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogFillProxy = rgReturn[0].getStringValue();
				}	
				rgReturn = m_cache.get(extlogOriginServerModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogOriginServer = rgReturn[0].getStringValue();
				}
				rgReturn = m_cache.get(extlogXForwardedForModAction);
        			if ((rgReturn != null) && (rgReturn.length == 1) && (rgReturn[0].getStatus( ) == TAP_RESULT_SUCCESS) ) {
					extlogXForwardedFor = rgReturn[0].getStringValue();
				}
			// Releases the lock taken at the start of the reads.
			rgTRV = m_cache.unlock( );
       		} catch ( LockException e ) {
       		}
	}


}

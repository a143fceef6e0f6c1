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
	This dialog displays a dialog to let the administrator fill in the items
	needed to make up a forward service for a cluster.  There is a name for the
	service, a port, a weight, and a list of IP addresses.  It also includes
	a "OK", "Cancel" and a "Help" button to commit or cancel the changes.

	An action of 1 creates a dialog for adding a new forward service, an
	action of 2 creates a dialog for modifying an existing one.
*/
public class ClusterForwardServiceDialog extends CADialog
	implements ApplianceConstants, LocalizedClientStrings
{
	/**
	 * Compared with m_action to choose the add path; readSettings and commitSettings treat every
	 * other action value as a modify. The constructor checks for the literal 2 when it sets the
	 * title and when it reads the existing log settings.
	 */
	int NEW_ENTRY = 1;
	Component rgComponent[];
	int timeInInt;
	PageHost host;
	/**
	 * Holds one IPAddressRecord for each row added since the last readSettings. Removing a row
	 * from the grid only flags its record as deleted and never takes it out of the vector, so the
	 * indices stored as row data on the other rows stay valid.
	 */
	Vector forwardServiceIPVector = new Vector();
	/**
	 * Scratch fields shared by addRowToForwardServiceIPAddressList and both commit methods; they
	 * carry no state between calls.
	 */
	Integer vectorPosition;
	IPAddressRecord ipAddressEntry;
	String ipAddress;

	/**
	 * Starts as the name passed to the constructor and is overwritten by commitSettings with the
	 * text of the name field.
	 */
	String serviceName = "";
	/**
	 * Set only for a modify. It is the name the service had when the dialog opened, used to accept
	 * an unchanged name in the duplicate check and to detect a rename at commit.
	 */
	String serviceNameOrg = "";
	/**
	 * Values read from the cache. commitModifiedSettings writes port or weight only when the field
	 * text differs from these; if the read failed they stay empty, so the shown default such as
	 * "8080" differs and is written.
	 */
	String clusterForwardServicePortTextOrg = "";
	String clusterForwardServiceWeightOrg = "";

	/**
	 * Bit flags combined with |=. ENTRY_READ is 0 by default, so a record read from the system has
	 * no bits set, while an added row that is later removed holds 4 | 2 = 6.
	 */
	int ENTRY_READ;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED =	2;
	int ENTRY_ADDED = 4;

	/**
	 * Passed to LogConfigDialog together with the temporary service name when the log options are
	 * opened.
	 */
	int CLUSTER_SERVICE = 100;
	CheckboxListener checkboxListener;
	/**
	 * Set true by readSettings when either comlog or extlog reads "yes"; the X-Forwarded-For
	 * original is compared in commitModifiedSettings to decide whether to write that key.
	 */
	boolean enableLoggingCheckboxOrg;
	boolean enableXForwardedForCheckboxOrg;

	InetAddress clusterSubnet;
	/**
	 * The panel passed to the constructor; it supplies the name, duplicate and subnet checks used
	 * on OK.
	 */
	ClusterPanel clusterPanel;

	/* for logging */
	String comlog;
	/**
	 * Log values move from the cache into these fields and back again. initLogSettings gives
	 * defaults, getLogSettings overwrites the ones it can read and setLogSettings writes every one
	 * under a given service name.
	 */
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

	// The cluster name represents the service name and the type.  The
	// temparary service name is used rather than the real service name
	// while the log options are being edited.
	String TEMP_SERVICE_NAME = "123456789";
	/**
	 * The temporary service, typed "forward". It is cleared from the "cluster service" multivalue
	 * on a successful OK, on Cancel and when the window is closed.
	 */
	ClusterServiceName tcsn;
	/**
	 * Reset at the start of commitSettings and set by reportVeto; the OK handler disposes the
	 * dialog only while it is false.
	 */
	boolean commitVetoed;

	/********************************************************************
 	  A listener for TextEvents generated when the service name changes.
	********************************************************************/
	public class mTextListener implements TextListener {

		/**
		 * Compares the parent of the event source with the name field, so it reacts to text events
		 * from a component held inside that field. An empty name disables both checkboxes and any
		 * other text enables them; the log options button keeps its state.
		 */
		public void textValueChanged(TextEvent e)
		{
			Object object = e.getSource();
			Component c = ((Component)object).getParent();
			if (c == (Component)m_clusterForwardServiceName)
			{
				String serviceName = m_clusterForwardServiceName.getText();
				if (serviceName.compareTo("") != 0)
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

	/********************************************************************
 	  A listener for ItemEvents generated when the user toggles the
 	  logging checkbox.
	********************************************************************/
	class CheckboxListener implements ItemListener
	{
		int         iRow; // The current row.

		/**
		 * Keeps the log options button enabled exactly while the logging checkbox is checked.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();
			if (object == (Object)m_enableLoggingCheckbox)
				m_clusterForwardServiceLoggingButton.setEnabled(m_enableLoggingCheckbox.getState());
		}
	}

	/********************************************************************
	  A listener for ActionEvents generated when the user presses a button.
	********************************************************************/
	class ButtonActionListener implements ActionListener
	{
		/**
		 * On Remove, holds the selected row; on OK, holds the row index returned by each
		 * ClusterPanel check.
		 */
		int         iRow; // The current row.
		int		rowCount;
		Object	oIPAddress;// The current value of the row being edited.
		IPAddress ipAddress;

		Component rgComponent[]; // The components in a row of the list.
		TAPReturnValue rgReturn[];

		/**
		 * Guard shared by all six buttons, since one listener serves them all: a press that
		 * arrives while an earlier one is still inside actionPerformed is dropped.
		 */
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		/**
			Handle a button press event.

	 		@param e  The action event. This is a button press event.
		*/
		public void actionPerformed(ActionEvent e)
		{
			// The flag is tested and set under the lock, so only one caller gets past this point
			// until it is cleared at the end of the method.
			synchronized (buttonMutex) {
	            if (bProcessingButton) {
					return;
				}
				bProcessingButton = true;
			}

			Object object = e.getSource();

			if (object == (Object)m_clusterForwardServiceLoggingButton)
			{
				logConfigDialog();
			}
			else if (object == (Object )m_clusterForwardServiceIPAddressAddButton)
			{
				// The new row is appended, so the current row count is the index it will get. It
				// starts empty, editable and flagged ENTRY_ADDED, and Remove becomes usable
				// because the list now has a row.
				iRow = m_clusterForwardServiceIPAddressList.getRowCount();
				addRowToForwardServiceIPAddressList("", ENTRY_ADDED);
				m_clusterForwardServiceIPAddressRemoveButton.setEnabled(true);
			}
			else if (object == (Object)m_clusterForwardServiceIPAddressRemoveButton)
			{
				// getSelectedRow gives a negative value when nothing is selected, and then the
				// press does nothing.
				iRow = m_clusterForwardServiceIPAddressList.getSelectedRow();

				if (iRow >= 0)
				{
					// Get the entry in the vector
					Integer vectorPosition = (Integer)m_clusterForwardServiceIPAddressList.getRowData(iRow);

					// The row data is the Integer index given when the row was added; unboxing it
					// finds the matching record even after earlier rows were removed.
					IPAddressRecord ipAddressEntry = (IPAddressRecord)forwardServiceIPVector.elementAt((int)vectorPosition);
					// Delete the entry
					ipAddressEntry.flag |= ENTRY_DELETED;
					forwardServiceIPVector.setElementAt(ipAddressEntry, (int)vectorPosition);

					m_clusterForwardServiceIPAddressList.deleteRow(iRow);

					// Update the state of the button.
					iRow = m_clusterForwardServiceIPAddressList.getRowCount();
					// With no rows left there is nothing to remove, so the button is disabled
					// until Insert adds a row.
					if (iRow == 0)
						m_clusterForwardServiceIPAddressRemoveButton.setEnabled(false);
				}
			}
			/*
			This checks to make sure the name is a valid name for the system.
			If it is not the same as the one it was. For a new forward service,
			it does not compare

			It also handles the commitment of the settings.
			*/

			if (object == (Object)m_clusterForwardServiceOKButton)
			{
				// The checks below run in order: empty name, name with spaces, duplicate name,
				// empty port, no addresses, addresses off the cluster subnet, repeated addresses,
				// and addresses already used by servers. The first failure shows one message and
				// leaves the dialog open.
				String Fname = m_clusterForwardServiceName.getText();
				String Fport = m_clusterForwardServicePortText.getText();
				rowCount = m_clusterForwardServiceIPAddressList.getRowCount();

				if (Fname.compareTo("") == 0)
				{
					displayDialog(m_cache.getString("CLUSTERFWD_ERROR"),
							m_cache.getString("CLUSTER_NONAME"));
				}
				else if (clusterPanel.hasSpace(Fname))
				{
					displayDialog(m_cache.getString("CLUSTERFWD_ERROR"),
							m_cache.getString("CLUSTER_NAMEERR"));
				}
				else if (((m_action != NEW_ENTRY) &&
					serviceNameOrg.compareTo(Fname) == 0) || !clusterPanel.isDuplicateServiceName(Fname))
				{
					if (Fport.compareTo("") == 0)
					{
						displayDialog(m_cache.getString("CLUSTERFWD_ERROR"),
								m_cache.getString("CLUSTER_NOPORT"));
					}
					else if (rowCount == 0)
					{
						displayDialog(m_cache.getString("CLUSTERFWD_ERROR"),
								m_cache.getString("CLUSTER_NOADDR"));

					}
					else if ((iRow = clusterPanel.validateIPAddresses(m_clusterForwardServiceIPAddressList)) == rowCount)
					{
						if ((iRow = clusterPanel.checkForDuplicateAddresses(m_clusterForwardServiceIPAddressList)) == rowCount)
						{
							if ((iRow = clusterPanel.checkForDuplicateServerAddresses(m_clusterForwardServiceIPAddressList)) == rowCount)
							{
								// If we get here, we are ready to commit.
								commitSettings();
								if (!commitVetoed)
									dispose();
							}
							else
							{
								// Column 0 of every row is the IPAddressField made in
								// addRowToForwardServiceIPAddressList, so the cast holds for any
								// row index.
								Component rgComponent[] = m_clusterForwardServiceIPAddressList.getRow(iRow);
								IPAddressField ipAddressInfo = (IPAddressField)rgComponent[0];
								displayDialog(m_cache.getString("CLUSTER_IPERR"),
			        			m_cache.getString("CLUSTERMAIN_DUPLICATE_SERVER_ADDR") + ipAddressInfo.getText());
							}
						}
						else
						{
							Component rgComponent[] = m_clusterForwardServiceIPAddressList.getRow(iRow);
							IPAddressField ipAddressInfo = (IPAddressField)rgComponent[0];
							displayDialog(m_cache.getString("CLUSTER_IPERR"),
		        			m_cache.getString("CLUSTERMAIN_DUPLICATE_ADDR") + ipAddressInfo.getText());
						}
					}
					else
					{
						// Failing addresses are reported together with the cluster subnet and mask
						// text from the panel, so the user sees the range the address had to fall
						// in.
						Component rgComponent[] = m_clusterForwardServiceIPAddressList.getRow(iRow);
						IPAddressField ipAddressInfo = (IPAddressField)rgComponent[0];
						displayDialog(m_cache.getString("CLUSTER_IPERR"),
							m_cache.getString("CLUSTER_IPERRSUBNET1")
							+ m_cache.getString("CLUSTER_IPERRSUBNET2")
							+ clusterPanel.getClusterSubnetText()
							+ m_cache.getString("CLUSTER_IPERRSUBNET3")
							+ clusterPanel.getClusterSubnetMaskText()
							+ m_cache.getString("CLUSTER_IPERRSUBNET4")
							+ ipAddressInfo.getText());
					}
				}
				else
				{
					displayDialog(m_cache.getString("CLUSTERFWD_ERROR"),
						m_cache.getString("CLUSTERMAIN_DUPLICATE_SVCNAME"));
				}
			}
			/*
			This removes the temporary service and closes the dialog.
			*/
			else if (object == (Object)m_clusterForwardServiceCancelButton)
			{
				// Only the temporary service is removed here, because nothing has been written to
				// the real service before OK. A veto on this removal is ignored and the dialog
				// closes anyway.
				if (tcsn != null)
				{
					try
					{
						// remove the temporary service
						m_cache.clearMultiValue("cluster service", tcsn);
					}
					catch (VetoSettingChangeException ex) {}
				}
				dispose();
			}
			else if (object == (Object)m_clusterForwardServiceHelpButton)
			{
				Help.display(m_cache.getString("CLUSTERFWD_HELP_HTML"), m_cache);
			}

			// Cleared on every path that reaches the end of the method, so the next press is
			// accepted.
			synchronized (buttonMutex) {
	        	bProcessingButton = false;
			}
		}
	}

	/**
	 * One-column grid of editable address fields; each row's data is its record index in
	 * forwardServiceIPVector.
	 */
	TableGrid m_clusterForwardServiceIPAddressList;
	NumberField m_clusterForwardServicePortText;
	NumberField m_clusterForwardServiceWeight;

	Label m_clusterForwardServiceNameLabel;
	TableGridTextField m_clusterForwardServiceName;

	Label m_clusterForwardServicePortLabel;
	Label m_clusterForwardServiceIPAddressLabel;

	CAButton m_clusterForwardServiceIPAddressAddButton;
	CAButton m_clusterForwardServiceIPAddressRemoveButton;

	CAButton m_clusterForwardServiceLoggingButton;
	CAButton m_clusterForwardServiceCancelButton;
	CAButton m_clusterForwardServiceHelpButton;
	CAButton m_clusterForwardServiceOKButton;
	Label m_clusterForwardServiceWeightLabel;
	CACheckbox m_enableLoggingCheckbox;
	CACheckbox m_enableXForwardedForCheckbox;
	SettingCache m_cache;
	/**
	 * 1 adds a new service and 2 modifies the one named by serviceName.
	 */
	int m_action;
	Frame m_frame;

	// ===================================================================
	// CONSTRUCTOR
	// ===================================================================
	public ClusterForwardServiceDialog (Frame frame, PageHost host,
		int action, String serviceName, Panel c)
	{
		super(frame, true);

		// Save the parent frame
		m_frame = frame;

		// Save host.
		this.host = host;

		// Save serviceName
		this.serviceName = serviceName;

		// Save the action
		this.m_action = action;

		// Save a reference to the clusterPanel.
		clusterPanel = (ClusterPanel)c;

		// Get a copy of the cache
		m_cache = host.getCache();

		// NULL LAYOUT AND SIZE
		setLayout(null);
		// With a null layout every control is placed by setBounds inside the 350 by 476 dialog, so
		// moving a control means changing its bounds by hand.
		setVisible(false);
		setSize(350, 476);
		setTitle( m_cache.getString("CLUSTERFWD_DLGTITLE") );


		// Allocate and set up the name Label
		m_clusterForwardServiceNameLabel = new Label (m_cache.getString("CLUSTER_NAME"));
		m_clusterForwardServiceNameLabel.setBounds(24, 36, 60, 25);
		add(m_clusterForwardServiceNameLabel);

		// ------------------------------------------------------------------------
		// Add the Name text field
		// ------------------------------------------------------------------------
		m_clusterForwardServiceName = new TableGridTextField();
		// The eight-character limit is set on the field itself, so longer names cannot be typed at
		// all.
		m_clusterForwardServiceName.setBounds(108, 36, 204, 25);
		// Service names are limited to 8 characters.
		m_clusterForwardServiceName.setTextLimit(8);
		m_clusterForwardServiceName.setValidation(2);
		add(m_clusterForwardServiceName);

		// ------------------------------------------------------------------------
		// Add the Weight
		// ------------------------------------------------------------------------
		m_clusterForwardServiceWeightLabel = new Label(m_cache.getString("CLUSTER_WEIGHT"));
		m_clusterForwardServiceWeightLabel.setBounds(24, 72, 61, 22);
		add(m_clusterForwardServiceWeightLabel);

		// Following the port field's own arguments (default, low, high), the weight starts at 1
		// and is held to 1 through 100.
		m_clusterForwardServiceWeight = new NumberField(1, 1, 100);
		m_clusterForwardServiceWeight.setText("1");
		m_clusterForwardServiceWeight.setBounds(108, 72, 60, 24);
		add(m_clusterForwardServiceWeight);

		// Allocate and set up the port Label
		m_clusterForwardServicePortLabel = new Label(m_cache.getString("CLUSTERFWD_FWDPORT"));
		m_clusterForwardServicePortLabel.setBounds(24, 108, 84, 22);
		add(m_clusterForwardServicePortLabel);

		// ------------------------------------------------------------------------
		// Add the Port text field
		// ------------------------------------------------------------------------
		m_clusterForwardServicePortText = new NumberField( // constrain to 1 - 65535
			8080, 1, 65535); // 8080 default
		m_clusterForwardServicePortText.setText("8080");
		m_clusterForwardServicePortText.setBounds(108, 108, 60, 24);
		add(m_clusterForwardServicePortText);

		// --------------------------------------------
		// Add the IP Address maintenance controls
		// --------------------------------------------

		// Add the Managed IP address label
		m_clusterForwardServiceIPAddressLabel = new Label(m_cache.getString("CLUSTERFWD_IPADDR"));
		m_clusterForwardServiceIPAddressLabel.setBounds(24, 144, 	144, 24);
		add(m_clusterForwardServiceIPAddressLabel);

		// Create a table grid for the address list.
		int[] ipAddressesListWidth= {160};
		// A single 160-pixel column with no headings.
		m_clusterForwardServiceIPAddressList = new TableGrid(1, ipAddressesListWidth, null);
		add(m_clusterForwardServiceIPAddressList);
		m_clusterForwardServiceIPAddressList.setBounds(24, 168, 216, 84);

		// Add two buttons below the list
		m_clusterForwardServiceIPAddressAddButton= new CAButton(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_clusterForwardServiceIPAddressAddButton.setBounds(24, 264, 62, 24);
		add(m_clusterForwardServiceIPAddressAddButton);

		m_clusterForwardServiceIPAddressRemoveButton= new CAButton();
		m_clusterForwardServiceIPAddressRemoveButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_clusterForwardServiceIPAddressRemoveButton.setBounds(96, 264, 62, 24);
		add(m_clusterForwardServiceIPAddressRemoveButton);

		// ------------------------------------------------------------------------
		// "X-Forwarded-For"
		// ------------------------------------------------------------------------
		m_enableXForwardedForCheckbox = new CACheckbox(m_cache.getString("LABEL_TEXT_ENABLE_X_FORWARDED_FOR"));
		m_enableXForwardedForCheckbox.setBounds(24, 300, 182, 24);
		add(m_enableXForwardedForCheckbox);

		// ------------------------------------------------------------------------
		// Enable Logging/Logging Options
		// ------------------------------------------------------------------------
		m_enableLoggingCheckbox = new CACheckbox(m_cache.getString("CLUSTER_LOGENABLE"));
		m_enableLoggingCheckbox.setBounds(24, 336, 132, 24);
		add(m_enableLoggingCheckbox);

		m_clusterForwardServiceLoggingButton = new CAButton();
		m_clusterForwardServiceLoggingButton.setLabel(m_cache.getString("LOG_OPTIONS"));
		m_clusterForwardServiceLoggingButton.setBounds(160, 336, 120, 24);
		add(m_clusterForwardServiceLoggingButton);

		// ------------------------------------------------------------------------
		// Add the OK, Cancel and Help Buttons
		// ------------------------------------------------------------------------

		//Allocate and set up OK Button
		m_clusterForwardServiceOKButton = new CAButton();
		m_clusterForwardServiceOKButton.setLabel(m_cache.getString("BUTTON_TEXT_OK"));
		m_clusterForwardServiceOKButton.setBounds(72, 384, 74, 24);
		add(m_clusterForwardServiceOKButton);

		//Allocate and set up Cancel Button
		m_clusterForwardServiceCancelButton = new CAButton();
		m_clusterForwardServiceCancelButton.setLabel(m_cache.getString("BUTTON_TEXT_CANCEL"));
		m_clusterForwardServiceCancelButton.setBounds(156, 384, 74, 24);
		add(m_clusterForwardServiceCancelButton);

		//Allocate and set up Help Button
		m_clusterForwardServiceHelpButton = new CAButton();
		m_clusterForwardServiceHelpButton.setLabel(m_cache.getString("BUTTON_TEXT_HELP"));
		m_clusterForwardServiceHelpButton.setBounds(240, 384, 74, 24);
		add(m_clusterForwardServiceHelpButton);

		// Action 2 modifies an existing service
		if (m_action == 2)
			setTitle( m_cache.getString("CLUSTERFWD_MODTITLE") );

		// ------------------------------------------------------------------------
		// Add the listeners.
		// ------------------------------------------------------------------------

		checkboxListener = new CheckboxListener();
		m_enableLoggingCheckbox.addItemListener(checkboxListener);

		// One listener instance serves all six buttons, so its busy flag blocks a second press on
		// any of them.
		ButtonActionListener buttonListener = new ButtonActionListener();

		m_clusterForwardServiceIPAddressAddButton.addActionListener(buttonListener);
		m_clusterForwardServiceIPAddressRemoveButton.addActionListener(buttonListener);

		m_clusterForwardServiceLoggingButton.addActionListener(buttonListener);
		m_clusterForwardServiceOKButton.addActionListener(buttonListener);
		m_clusterForwardServiceCancelButton.addActionListener(buttonListener);
		m_clusterForwardServiceHelpButton.addActionListener(buttonListener);
		mTextListener textListener = new mTextListener();
		m_clusterForwardServiceName.addTextListener(textListener);

		// Update the settings.
		readSettings();

		// Set up the defulat log settings
		initLogSettings();

		// The temporary name is paired with the "forward" type, and the same object is used later
		// to remove that service from the "cluster service" list.
		tcsn = new ClusterServiceName(TEMP_SERVICE_NAME, "forward");
		if (tcsn != null)
		{
			// When we are modifying, read in the settings from the system
			if (m_action == 2)
				getLogSettings(serviceName);

			// Write the log settings to the temporary service.
			setLogSettings(TEMP_SERVICE_NAME);
		}
	}

	// ===================================================================
	// show
	// ===================================================================
	/**
		Display the dialog after setting it up.
	*/
	public void show() {

		// Set it to be the size that was set in the constructor
		Dimension sizeDialog = getSize();

		// The location is computed from the size fixed in the constructor and set before
		// super.show, so the dialog first appears centered.
		Point thePoint = m_cache.centerDialog(sizeDialog);
		setLocation(thePoint);
		super.show();
	}

	/**
		Adds a row for the given address to the list shown on the dialog.
		flag - Tells what to do with the entry.
	*/
	protected void addRowToForwardServiceIPAddressList(String ipAddress, int flag)
	{
		// Builds the single-component row. The record keeps the address both as current and
		// original, so commitModifiedSettings can later tell whether the user edited it.
		Component rgComponent[] = new Component[1];

		rgComponent[0] = new IPAddressField(ipAddress);
		rgComponent[0].setSize(100,20);

		ipAddressEntry = new IPAddressRecord(ipAddress, ipAddress, flag);

		// Add the object to the vector.
		forwardServiceIPVector.addElement(ipAddressEntry);

		// Set the row insertion data.
		vectorPosition = new Integer((forwardServiceIPVector.size() - 1));
		m_clusterForwardServiceIPAddressList.addRow(rgComponent, vectorPosition);
		((IPAddressField)rgComponent[0]).setComponentEditable(true);

		// The newest row is selected and scrolled into view, so after readSettings the last
		// address read is the selected one.
		m_clusterForwardServiceIPAddressList.setSelectedRow(m_clusterForwardServiceIPAddressList.getRowCount() - 1);
		m_clusterForwardServiceIPAddressList.ensureRowIsVisible(m_clusterForwardServiceIPAddressList.getRowCount() -1);

		// Only rows added through Insert get focus and a repaint, so the user can start typing
		// into the empty field at once.
		if (flag == ENTRY_ADDED)
		{
			rgComponent[0].requestFocus();
			paintComponents(this.getGraphics());
		}
	}
/**
	Frame getFrame ()
	Obtain the parent frame in the container hierarchy, if there is one.
	@return the frame that is the parent frame of the target component
*/
	public Frame getFrame ()
	{
		// Walks up the container chain from the direct parent and stops at the first Frame;
		// returns null when no ancestor is a Frame.
		Component parent = null;
		Frame frame = null;

		//Search for the first parent that is a subclass of Frame
		for (parent = getParent();  parent != null;  parent = parent.getParent())
		{
			if (parent instanceof Frame)
			{
				frame = (Frame) parent;
				break;
			}
		}
		return (frame);
	}

	/**
		Displays a dialog with the appropriate title and message.

		@param title  A short title for the message.
		@param msg    The message text.
	*/
	public void displayDialog(String title, String msg)	{
		// The message box is owned by the frame given to the constructor and uses the same cache
		// for its strings.
		InfoDialog infoDialog = new InfoDialog(m_frame, m_cache, title, msg);
		infoDialog.setVisible(true);
	}

	/************************************************************
		logConfigDialog() - Called to show the log configuration dialog.
	*************************************************************/
	public void logConfigDialog() {
		if (tcsn != null)
		{
			// The log dialog is opened on the temporary service name, so whatever it changes lands
			// under the temporary keys; commitSettings later reads them back with getLogSettings.
			LogConfigDialog dlgLogConfig = new LogConfigDialog(m_frame, host, CLUSTER_SERVICE, TEMP_SERVICE_NAME);
			dlgLogConfig.setVisible(true);
		}
		else
		{
			// Shown only when no temporary service object exists, in which case the log options
			// cannot be edited.
			displayDialog(
				m_cache.getString("CLUSTERFWD_LOGERR"),
				m_cache.getString("CLUSTERMAIN_RESOURCE_ERROR"));

		}
	}


	/**
		Handle a window event like WINDOW_DESTROY.
	*/
	public boolean handleEvent(Event e)	{

		// Closing the window is handled like Cancel: the temporary service is removed, any veto is
		// ignored and the dialog is disposed. Returning true marks the event as handled, and every
		// other event goes to the superclass.
		if (e.id == Event.WINDOW_DESTROY)
		{
			if (tcsn != null)
			{
				try
				{
					// remove the temporary service
					m_cache.clearMultiValue("cluster service", tcsn);
				}
				catch (VetoSettingChangeException ex) {}
			}
			dispose();
			return true;
		}

		return super.handleEvent(e);
	}

	/**
		Method to read the settings from the system into the dialog.
		After readSettings() completes, the dialog controls should
		contain all of the data that can be read from the
		system.
	*/
	public void readSettings() {
		try {
			// All reads happen between lock and unlock. If locking throws, the whole body is
			// skipped and the controls keep the values set in the constructor.
			TAPReturnValue rgValue[] = m_cache.lock();
			TAPReturnValue rgReturn[] = null;

			// Focus starts in the name field for both actions.
			m_clusterForwardServiceName.requestFocus();

			// if new entry, just init
			if (m_action == NEW_ENTRY)
			{
				// For a new service the checkboxes stay disabled until a name is typed, the log
				// options button until logging is checked, and Remove until Insert adds a row.
				m_clusterForwardServiceName.setText("");
				// default is 8080
				m_clusterForwardServicePortText.setText("8080");
				m_clusterForwardServiceWeight.setText("1");

				m_enableXForwardedForCheckbox.setEnabled(false);
				m_enableLoggingCheckbox.setEnabled(false);
				m_clusterForwardServiceLoggingButton.setEnabled(false);

				m_clusterForwardServiceIPAddressRemoveButton.setEnabled(false);
			}
		 	else // modify entry
			{
				// Save the service name and set it.
				serviceNameOrg = serviceName;
				// The original name is kept in serviceNameOrg before it is shown, so OK can accept
				// it as unchanged and commitSettings can detect a rename.
				m_clusterForwardServiceName.setText(serviceNameOrg);

				// default is 8080
				m_clusterForwardServicePortText.setText("8080");
				// Only the first value is used, and only when its status is success; otherwise the
				// default stays and clusterForwardServicePortTextOrg remains empty.
				rgReturn = m_cache.get("cluster service " + serviceName + " " + "port");
				if (rgReturn != null && rgReturn.length >= 1)
				{
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						clusterForwardServicePortTextOrg = rgReturn[0].getStringValue().toString();
						m_clusterForwardServicePortText.setText(clusterForwardServicePortTextOrg);
					}
				}

				m_clusterForwardServiceWeight.setText("1");
				rgReturn = m_cache.get("cluster service " + serviceName + " " + "loadweight");
				if (rgReturn != null && rgReturn.length >= 1)
				{
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						clusterForwardServiceWeightOrg = rgReturn[0].getStringValue().toString();
						m_clusterForwardServiceWeight.setText(clusterForwardServiceWeightOrg);
					}
				}

				// Clear the table grid for the IP address list.
				m_clusterForwardServiceIPAddressList.deleteAllRows();
				forwardServiceIPVector.removeAllElements();

				// Only the first value's status is checked, and then every returned value becomes
				// an ENTRY_READ row; for example, two addresses give records 0 and 1.
				rgReturn = m_cache.get("cluster service " + serviceName + " " + "address");
				if (rgReturn != null && rgReturn.length >= 1)
				{
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						for (int i = 0; i < rgReturn.length; i++)
						{
							String ipAddress = rgReturn[i].getStringValue();
							addRowToForwardServiceIPAddressList(ipAddress, ENTRY_READ);
						}
					}
				}

				// Update the state of the buttons.
				int iRow = m_clusterForwardServiceIPAddressList.getRowCount();
				if (iRow == 0)
					m_clusterForwardServiceIPAddressRemoveButton.setEnabled(false);

				// By default this should be no, this is the default for the console.
				m_enableXForwardedForCheckbox.setState(false);
				enableXForwardedForCheckboxOrg = false;

				rgReturn = m_cache.get("cluster service " + serviceName + " " + "sendxforwardedforheader");
				// should return one value.
				if (rgReturn != null && rgReturn.length == 1)
				{

					// If successful, set up the value.
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						if  (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
						{
							enableXForwardedForCheckboxOrg = true;
							m_enableXForwardedForCheckbox.setState(enableXForwardedForCheckboxOrg);
						}
					}
				}

				// By default this should be no, this is the default for the console.
				m_enableLoggingCheckbox.setState(false);
				enableLoggingCheckboxOrg = false;

				// Logging counts as enabled when either the common or the extended log reads
				// "yes", and the log options button follows that state.
				rgReturn = m_cache.get("cluster service " + serviceName + " " + "comlog");
				// should return one value.
				if (rgReturn != null && rgReturn.length == 1)
				{

					// If successful, set up the value.
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						if  (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
						{
							enableLoggingCheckboxOrg = true;
						}
					}
				}

				rgReturn = m_cache.get("cluster service " + serviceName + " " + "extlog");
				// should return one value.
				if (rgReturn != null && rgReturn.length == 1)
				{

					// If successful, set up the value.
					if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
					{
						if  (rgReturn[0].getStringValue().equalsIgnoreCase("yes"))
						{
							enableLoggingCheckboxOrg = true;
						}
					}
				}

				m_enableLoggingCheckbox.setState(enableLoggingCheckboxOrg);
				m_clusterForwardServiceLoggingButton.setEnabled(enableLoggingCheckboxOrg);
			}

			// Releases the lock taken at the top; a LockException from either call is ignored.
			rgValue = m_cache.unlock();

		} catch (LockException e) {
				}
	}

	private void commitNewSettings(String serviceName)
	{
		try
		{
	    	// Registers the name with type "forward" in the "cluster service" list, then writes
	    	// port, weight and the X-Forwarded-For flag without comparing them to earlier values.
	    	ClusterServiceName csn = new ClusterServiceName(serviceName, "forward");
			m_cache.setMultiValue("cluster service", csn);
			m_cache.set("cluster service " + serviceName + " " + "port",
				m_clusterForwardServicePortText.getText());
			m_cache.set("cluster service " + serviceName + " " + "loadweight",
				m_clusterForwardServiceWeight.getText());
			m_cache.set("cluster service " + serviceName + " " + "sendxforwardedforheader",
				m_enableXForwardedForCheckbox.getState() ? "yes" : "no");

			int	rowCount = m_clusterForwardServiceIPAddressList.getRowCount();

			// First pass: copies the text of each visible row into its record, and flags a row
			// with empty text as deleted. Records of rows removed earlier are no longer in the
			// grid, so they keep their deleted flag.
			for (int i = 0; i < rowCount; i++)
			{
				Component rgComponent[] = m_clusterForwardServiceIPAddressList.getRow(i);
				IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];
				int vectorPosition = ((Integer)m_clusterForwardServiceIPAddressList.getRowData(i)).intValue();

				ipAddressEntry = (IPAddressRecord) forwardServiceIPVector.elementAt(vectorPosition);
				if (ipAddressInfo.getText() != null && ipAddressInfo.getText().compareTo("") != 0)
					 ipAddressEntry.ipAddress = ipAddressInfo.getText();
				else
					 ipAddressEntry.flag |= ENTRY_DELETED;

				 // Save the entry in the vector.
				forwardServiceIPVector.setElementAt(ipAddressEntry, vectorPosition);
		    }

			int cVector = forwardServiceIPVector.size();
			// Second pass over every record. Records that were added and removed, or are deleted,
			// are not written. Records that were added are written, and on a rename read records
			// are written as well, since the service is stored afresh under the new name. For
			// example, a rename with read A, added B, and added-then-removed C writes A and B
			// only.
			for (int iVector = 0; iVector < cVector; iVector++)
			{
				ipAddressEntry = (IPAddressRecord)forwardServiceIPVector.elementAt(iVector);
				// Added and then removed: nothing to store.
				if ((ipAddressEntry.flag & ENTRY_ADDED) != 0 && (ipAddressEntry.flag & ENTRY_DELETED) != 0)
				{
					// Just throw it away
					ipAddressEntry.flag = 0;
				}
				// Removed entries are not written.
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0)
				{
					ipAddressEntry.flag = 0;
				}
				// When renaming, the existing addresses are written under the new name too.
				else if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) || (m_action != NEW_ENTRY))
				{
					// Flags are reset once a record is handled, so a record that was written is
					// not treated as added again later.
					m_cache.setMultiValue("cluster service " + serviceName + " " + "address", ipAddressEntry.ipAddress);
					// set the flag back to zero
					ipAddressEntry.flag = 0;
				}
			}
		}
		catch (VetoSettingChangeException ex)  { reportVeto(ex); }
	}

	/**
	 * Any veto ends up here. The flag stops commitSettings and the OK handler from going further,
	 * and String.valueOf shows "null" rather than failing when the exception has no message.
	 */
	private void reportVeto(VetoSettingChangeException ex)
	{
		commitVetoed = true;
		displayDialog(m_cache.getString("CLUSTERFWD_ERROR"), String.valueOf(ex.getMessage()));
	}

	private void commitModifiedSettings(String serviceName)
	{
		try
		{
			// Only values that differ from what was read are written. A port read as "8080" and
			// left at "8080" is skipped, while a port whose read failed has an empty original and
			// is always written.
			if (clusterForwardServicePortTextOrg.compareTo(m_clusterForwardServicePortText.getText()) != 0)
			{
				m_cache.set("cluster service " + serviceName + " " + "port",
					m_clusterForwardServicePortText.getText());
			}

			if (clusterForwardServiceWeightOrg.compareTo(m_clusterForwardServiceWeight.getText()) != 0)
			{
				m_cache.set("cluster service " + serviceName + " " + "loadweight",
						m_clusterForwardServiceWeight.getText());
			}

			if (enableXForwardedForCheckboxOrg != m_enableXForwardedForCheckbox.getState())
			{
				m_cache.set("cluster service " + serviceName + " " + "sendxforwardedforheader",
					m_enableXForwardedForCheckbox.getState() ? "yes" : "no");
			}

			// Will add, delete or modifiy the IP addresses in the list.
			int	rowCount = m_clusterForwardServiceIPAddressList.getRowCount();

			// Same first pass as in commitNewSettings: visible rows copy their text into their
			// records, and empty rows are flagged deleted.
			for (int i = 0; i < rowCount; i++)
			{
				// Get the IP address record.
				Component rgComponent[] = m_clusterForwardServiceIPAddressList.getRow(i);
				IPAddressField ipAddressInfo = (IPAddressField) rgComponent[0];

				// Get the IP address data
				int vectorPosition = ((Integer)m_clusterForwardServiceIPAddressList.getRowData(i)).intValue();

				// Get the actual data from the vector.
				ipAddressEntry = (IPAddressRecord) forwardServiceIPVector.elementAt(vectorPosition);

				if (ipAddressInfo.getText() != null && ipAddressInfo.getText().compareTo("") != 0)
				{
					 ipAddressEntry.ipAddress = ipAddressInfo.getText();
				}
				else
				{
					 ipAddressEntry.flag |= ENTRY_DELETED;
				}

			 // Save the entry in the vector.
			forwardServiceIPVector.setElementAt(ipAddressEntry, vectorPosition);
		    }

			// Second pass turns the flags into cache changes: a record added and removed is
			// dropped; a deleted record has its stored address cleared; an added record is stored;
			// a read record whose text changed has the old value cleared and the new one stored.
			int cVector = forwardServiceIPVector.size();
			for (int iVector = 0; iVector < cVector; iVector++)
			{
				ipAddressEntry = (IPAddressRecord)forwardServiceIPVector.elementAt(iVector);

				if (((ipAddressEntry.flag & ENTRY_ADDED) != 0) && (ipAddressEntry.flag & ENTRY_DELETED) != 0)
				{
					// Added and then removed: just reset and go on.
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_DELETED) != 0)
				{
					// For a row removed with the Remove button, this commit's first pass never
					// reached its record, so the address cleared is the one the record already
					// held.
					m_cache.clearMultiValue("cluster service " + serviceName + " " + "address",
							ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
				else if ((ipAddressEntry.flag & ENTRY_ADDED) != 0)
				{
					m_cache.setMultiValue("cluster service " + serviceName + " " + "address", ipAddressEntry.ipAddress);
					// set the flag back to zero
					ipAddressEntry.flag = 0;
				}
				else if (!ipAddressEntry.ipAddress.equalsIgnoreCase(ipAddressEntry.originalIPAddress))
				{
					m_cache.clearMultiValue("cluster service " + serviceName + " " + "address", ipAddressEntry.originalIPAddress);
					m_cache.setMultiValue("cluster service " + serviceName + " " + "address", ipAddressEntry.ipAddress);
					ipAddressEntry.flag = 0;
				}
			}
		}
		catch (VetoSettingChangeException ex)
	    { reportVeto(ex); }
	}

	public void commitSettings()
	{
		try
		{
			// Cleared first, so a veto from an earlier OK press does not block this attempt.
			commitVetoed = false;
			// Save off the service name.
			serviceName = m_clusterForwardServiceName.getText();

			// The OK handler already rejects an empty name; the extra check keeps
			// commitNewSettings from being called with one.
			if (m_action == NEW_ENTRY)
			{
				if (serviceName.compareTo("") != 0)
					commitNewSettings(serviceName);
			}
			else if (serviceNameOrg.compareTo(serviceName) != 0)
			{
	    		ClusterServiceName csn = new ClusterServiceName(serviceNameOrg, "forward");
				m_cache.clearMultiValue("cluster service", csn);

				if (serviceName.compareTo("") != 0)
					commitNewSettings(serviceName);
			}
			else
			{
				commitModifiedSettings(serviceName);
			}

			// After a veto the log values are not copied and the temporary service is left, so
			// Cancel or closing the window can still remove it.
			if (commitVetoed)
				return;

			// Read the log settings back from the temporary service name
			getLogSettings(TEMP_SERVICE_NAME);

			// If logging is not enable, clear out the setting.
			if (m_enableLoggingCheckbox.getState() == false)
			{
				comlog = "no";
				extlog = "no";
			}
			// Else, if neither log is on, fall back to the defaults,
			// which turn on common logging.
			else if (comlog.equalsIgnoreCase("no") && extlog.equalsIgnoreCase("no"))
			{
				initLogSettings();
			}

			// Change the log settings.
			setLogSettings(serviceName);

			if (commitVetoed)
				return;

			// remove this from the list of services
			m_cache.clearMultiValue("cluster service", tcsn);
		}
		catch (VetoSettingChangeException ex) { reportVeto(ex); }
	}

	/************************************************************
	*  Set up defaults for logging.
	*************************************************************/
	void initLogSettings()
	{
		// Common Logging
		comlog = "yes";

		// Log File Maintenance
		comlogRollOption = "bysize";
		// Defaults are kept as the same strings that are stored in the cache. Common logging is on
		// and rolls by size; extended logging is off, with every field set to "no".
		comlogRollSize = "10";
		comlogRollPeriod = "24";
		comlogRollDay = "sunday";
		comlogRollTime = "12 mid";
		comlogRollZone = "local";

		comlogDeleteOption = "byfiles";
		comlogDeleteMaxTime = "168";
		comlogDeleteMaxFiles = "7";

		// Extended Logging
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


		// Log file fields.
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
		Set log settings
	*/
	void setLogSettings(String name)  {

		try
		{
			// Writes every log value under the given name. The first veto stops the writes that
			// follow it, so a service can be left with only part of them changed.
			m_cache.set("cluster service " + name + " " + "comlog", comlog);
			m_cache.set("cluster service " + name + " " + "comlogrolloption", comlogRollOption);
			m_cache.set("cluster service " + name + " " + "comlogrollsize", comlogRollSize);
			m_cache.set("cluster service " + name + " " + "comlogrollperiod", comlogRollPeriod);
			m_cache.set("cluster service " + name + " " + "comlogrollday", comlogRollDay);
			m_cache.set("cluster service " + name + " " + "comlogrolltime", comlogRollTime);
			m_cache.set("cluster service " + name + " " + "comlogrolltimezone", comlogRollZone);
			m_cache.set("cluster service " + name + " " + "comlogdeleteoption", comlogDeleteOption);
			m_cache.set("cluster service " + name + " " + "comlogdeletemaxtime", comlogDeleteMaxTime);
			m_cache.set("cluster service " + name + " " + "comlogdeletemaxfiles", comlogDeleteMaxFiles);

			m_cache.set("cluster service " + name + " " + "extlog", extlog);
			m_cache.set("cluster service " + name + " " + "extlogrolloption", extlogRollOption);
			m_cache.set("cluster service " + name + " " + "extlogrollsize", extlogRollSize);
			m_cache.set("cluster service " + name + " " + "extlogrollperiod", extlogRollPeriod);
			m_cache.set("cluster service " + name + " " + "extlogrollday", extlogRollDay);
			m_cache.set("cluster service " + name + " " + "extlogrolltime", extlogRollTime);
			m_cache.set("cluster service " + name + " " + "extlogrolltimezone", extlogRollZone);
			m_cache.set("cluster service " + name + " " + "extlogdeleteoption", extlogDeleteOption);
			m_cache.set("cluster service " + name + " " + "extlogdeletemaxtime", extlogDeleteMaxTime);
			m_cache.set("cluster service " + name + " " + "extlogdeletemaxfiles", extlogDeleteMaxFiles);

			m_cache.set("cluster service " + name + " " + "extlogusername", extlogUserName);
			m_cache.set("cluster service " + name + " " + "extlogserverip", extlogServerIP);
			m_cache.set("cluster service " + name + " " + "extlogsitename", extlogSiteName);
			m_cache.set("cluster service " + name + " " + "extlogmethod", extlogMethod);
			m_cache.set("cluster service " + name + " " + "extloguri", extlogURI);
			m_cache.set("cluster service " + name + " " + "extloguristem", extlogURIStem);
			m_cache.set("cluster service " + name + " " + "extloguriquery", extlogURIQuery);
			m_cache.set("cluster service " + name + " " + "extloghttpversion", extlogHTTPVersion);
			m_cache.set("cluster service " + name + " " + "extloghttpstatus", extlogHTTPStatus);
			m_cache.set("cluster service " + name + " " + "extlogbytessent", extlogBytesSent);
			m_cache.set("cluster service " + name + " " + "extlogbytesreceived", extlogBytesReceived);
			m_cache.set("cluster service " + name + " " + "extlogtimetaken", extlogTimeTaken);
			m_cache.set("cluster service " + name + " " + "extloguseragent", extlogUserAgent);
			m_cache.set("cluster service " + name + " " + "extlogcookie", extlogCookie);
			m_cache.set("cluster service " + name + " " + "extlogreferer", extlogReferer);
			m_cache.set("cluster service " + name + " " + "extlogcachedstatus", extlogCachedStatus);
			// The keys do not always match the field names, as with extlogFillProxy stored as
			// "extlogfillproxyip". They must stay the same as those built in getLogSettings,
			// because commitSettings reads the temporary service back with that method.
			m_cache.set("cluster service " + name + " " + "extlogfillproxyip", extlogFillProxy);

			m_cache.set("cluster service " + name + " " + "extlogoriginip", extlogOriginServer);
			m_cache.set("cluster service " + name + " " + "extlogxfwdfor", extlogXForwardedFor);
		}
		catch (VetoSettingChangeException vex)
		{
			reportVeto(vex);
		}

	}

	/**
		Method to get the log file items from the system.
	*/
	void getLogSettings(String name) {

		TAPReturnValue	rgReturn[] = null;

		// The keys are built once from the given name, so the same method reads either the real
		// service or the temporary one.
		String MSG_CMD_COMLOG = "cluster service " + name + " " + "comlog";
		String MSG_CMD_COMLOG_ROLLOVER_OPTION = "cluster service " + name + " " + "comlogrolloption";
		String MSG_CMD_COMLOG_ROLLOVER_SIZE = "cluster service " + name + " " + "comlogrollsize";
		String MSG_CMD_COMLOG_ROLLOVER_PERIOD = "cluster service " + name + " " + "comlogrollperiod";
		String MSG_CMD_COMLOG_ROLLOVER_DAY = "cluster service " + name + " " + "comlogrollday";
		String MSG_CMD_COMLOG_ROLLOVER_TIME = "cluster service " + name + " " + "comlogrolltime";
		String MSG_CMD_COMLOG_ROLLOVER_TZ = "cluster service " + name + " " + "comlogrolltimezone";
		String MSG_CMD_COMLOG_FILE_DELETE_OPTION = "cluster service " + name + " " + "comlogdeleteoption";
		String MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME = "cluster service " + name + " " + "comlogdeletemaxtime";
		String MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES = "cluster service " + name + " " + "comlogdeletemaxfiles";
	    String MSG_CMD_EXTLOG = "cluster service " + name + " " + "extlog";
		String MSG_CMD_EXTLOG_ROLLOVER_OPTION = "cluster service " + name + " " + "extlogrolloption";
		String MSG_CMD_EXTLOG_ROLLOVER_SIZE = "cluster service " + name + " " + "extlogrollsize";
		String MSG_CMD_EXTLOG_ROLLOVER_PERIOD = "cluster service " + name + " " + "extlogrollperiod";
		String MSG_CMD_EXTLOG_ROLLOVER_DAY = "cluster service " + name + " " + "extlogrollday";
		String MSG_CMD_EXTLOG_ROLLOVER_TIME = "cluster service " + name + " " + "extlogrolltime";
		String MSG_CMD_EXTLOG_ROLLOVER_TZ = "cluster service " + name + " " + "extlogrolltimezone";
		String MSG_CMD_EXTLOG_FILE_DELETE_OPTION = "cluster service " + name + " " + "extlogdeleteoption";
		String MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME = "cluster service " + name + " " + "extlogdeletemaxtime";
		String MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES = "cluster service " + name + " " + "extlogdeletemaxfiles";
		String MSG_CMD_EXTLOG_USERNAME = "cluster service " + name + " " + "extlogusername";
		String MSG_CMD_EXTLOG_SERVERIP = "cluster service " + name + " " + "extlogserverip";
		String MSG_CMD_EXTLOG_SITENAME = "cluster service " + name + " " + "extlogsitename";
		String MSG_CMD_EXTLOG_METHOD = "cluster service " + name + " " + "extlogmethod";
		String MSG_CMD_EXTLOG_URI = "cluster service " + name + " " + "extloguri";
		String MSG_CMD_EXTLOG_URISTEM = "cluster service " + name + " " + "extloguristem";
		String MSG_CMD_EXTLOG_URIQUERY = "cluster service " + name + " " + "extloguriquery";
		String MSG_CMD_EXTLOG_HTTPVERSION = "cluster service " + name + " " + "extloghttpversion";
		String MSG_CMD_EXTLOG_HTTPSTATUS = "cluster service " + name + " " + "extloghttpstatus";
		String MSG_CMD_EXTLOG_BYTESSENT = "cluster service " + name + " " + "extlogbytessent";
		String MSG_CMD_EXTLOG_BYTESRECEIVED = "cluster service " + name + " " + "extlogbytesreceived";
		String MSG_CMD_EXTLOG_TIMETAKEN = "cluster service " + name + " " + "extlogtimetaken";
		String MSG_CMD_EXTLOG_USERAGENT = "cluster service " + name + " " + "extloguseragent";
		String MSG_CMD_EXTLOG_COOKIE = "cluster service " + name + " " + "extlogcookie";
		String MSG_CMD_EXTLOG_REFERER = "cluster service " + name + " " + "extlogreferer";
		String MSG_CMD_EXTLOG_CACHEDSTATUS = "cluster service " + name + " " + "extlogcachedstatus";
		String MSG_CMD_EXTLOG_FILLPROXY = "cluster service " + name + " " + "extlogfillproxyip";
		String MSG_CMD_EXTLOG_ORIGINSERVER = "cluster service " + name + " " + "extlogoriginip";
		String MSG_CMD_EXTLOG_XFORWARDEDFOR = "cluster service " + name + " " + "extlogxfwdfor";

		try
		{
			// The reads below share one lock. If locking throws, no field changes, and callers
			// keep the defaults or the earlier values.
			TAPReturnValue rgValue[] = m_cache.lock();

			///////////////////////////////////////////////////////////////////
			// COMMON
			///////////////////////////////////////////////////////////////////
			rgReturn = m_cache.get(MSG_CMD_COMLOG);
			// should return one value.
			if (rgReturn != null && rgReturn.length == 1)
			{
				// If successful, set up the value.
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					// Like every read below, the field is overwritten only when exactly one value
					// comes back with success status; in any other case it keeps its current
					// value.
					comlog = rgReturn[0].getStringValue();
				}
			}

			// ---------------------------------------------
			// Common Log File Maintenance
			// ---------------------------------------------

			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_OPTION);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogRollOption = rgReturn[0].getStringValue();
				}
			}

			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_PERIOD);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogRollPeriod = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_DAY);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogRollDay = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TIME);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogRollTime = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_TZ);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogRollZone = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_ROLLOVER_SIZE);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogRollSize = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_OPTION);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogDeleteOption = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_TIME);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogDeleteMaxTime = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_COMLOG_FILE_DELETE_MAX_FILES);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					comlogDeleteMaxFiles = rgReturn[0].getStringValue();
				}
			}

			///////////////////////////////////////////////////////////////////
			// EXTENDED
			///////////////////////////////////////////////////////////////////
			rgReturn = m_cache.get(MSG_CMD_EXTLOG);
			// should return one value.
			if (rgReturn != null && rgReturn.length == 1)
			{
				// If successful, set up the value.
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlog = rgReturn[0].getStringValue();
				}
			}

			// ---------------------------------------------
			// Extended Log File Maintenance
			// ---------------------------------------------

			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_OPTION);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogRollOption = rgReturn[0].getStringValue();
				}
			}

			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_PERIOD);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogRollPeriod = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_DAY);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogRollDay = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TIME);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogRollTime = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_TZ);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogRollZone = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ROLLOVER_SIZE);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogRollSize = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_OPTION);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogDeleteOption = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_TIME);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogDeleteMaxTime = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILE_DELETE_MAX_FILES);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogDeleteMaxFiles = rgReturn[0].getStringValue();
				}
			}

			// ---------------------------------------------
			// Extended Log Fields
			// ---------------------------------------------
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERNAME);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogUserName = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_SERVERIP);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogServerIP = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_SITENAME);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogSiteName = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_METHOD);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogMethod = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URI);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogURI = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URISTEM);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogURIStem = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_URIQUERY);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogURIQuery = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPVERSION);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogHTTPVersion = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_HTTPSTATUS);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogHTTPStatus = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESSENT);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogBytesSent = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_BYTESRECEIVED);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogBytesReceived = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_TIMETAKEN);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogTimeTaken = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_USERAGENT);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogUserAgent = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_COOKIE);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogCookie = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_REFERER);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogReferer = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_CACHEDSTATUS);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogCachedStatus = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_FILLPROXY);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogFillProxy = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_ORIGINSERVER);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogOriginServer = rgReturn[0].getStringValue();
				}
			}
			rgReturn = m_cache.get(MSG_CMD_EXTLOG_XFORWARDEDFOR);
			if (rgReturn != null && rgReturn.length == 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					extlogXForwardedFor = rgReturn[0].getStringValue();
				}
			}

			// Releases the lock taken before the reads; a LockException from it is ignored like
			// one from lock.
			rgValue = m_cache.unlock();
		} catch (LockException e) {}
	}

}

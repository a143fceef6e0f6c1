/*
 * Builds and runs a cluster settings panel with an enable checkbox, a cluster name, a subnet
 * picked from the adapters' subnets, a table of cluster servers and a table of cluster services.
 * Showing the panel calls readSettings, which locks the setting cache, prefetches keys, rebuilds
 * both tables and unlocks. Hiding it calls commitSettings, which writes back mostly values that
 * differ from what was read. Each table row carries an Integer index into a parallel Vector of
 * records, and server records hold bit flags that tell commit whether to add, clear or rewrite a
 * server. Services are added and modified through separate dialog classes and the services table
 * is then reread from the cache, while removing a service clears its keys at once. Once any server
 * or service row exists the subnet choice is disabled, because server addresses are checked
 * against the selected subnet.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.ClusterServiceName;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Implements ConfigPanel so the PageHost passed to init can show, hide and query the panel.
 */
public class ClusterPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants
{
	/**
	 * Set in init; told through updateStatus after every handled button click.
	 */
	PageHost host;
	/**
	 * Source of localized strings, of every setting read or written, and of the lock that must be
	 * held while the tables are rebuilt from it.
	 */
	SettingCache m_cache;
	/**
	 * Owner frame for every dialog this panel opens.
	 */
	Frame m_frame;

	/**
	 * Makes the cluster controls follow the enable checkbox as soon as it changes, before anything
	 * is committed.
	 */
	class CheckboxListener implements ItemListener
	{
		/**
		 * Scratch row count, reused for both tables.
		 */
		int iRow;

		public void itemStateChanged(ItemEvent e)
		{
			Object object = e.getSource();
			// Only the enable checkbox has this listener, but the source is checked anyway.
			if(object == m_enableCheckbox)
			{
				m_clusterNameLabel.setEnabled(m_enableCheckbox.getState());
				m_clusterName.setEnabled(m_enableCheckbox.getState());
				m_subnetChoiceLabel.setEnabled(m_enableCheckbox.getState());
				m_subnetChoice.setEnabled(m_enableCheckbox.getState());
				m_clusterServersLabel.setEnabled(m_enableCheckbox.getState());
				m_clusterServersList.setEnabled(m_enableCheckbox.getState());
				m_clusterServersAddButton.setEnabled(m_enableCheckbox.getState());
				// A Remove button is enabled only when its table has rows, so ticking the box over
				// an empty server table still leaves Remove greyed.
				iRow = m_clusterServersList.getRowCount();
				if(iRow == 0)
					m_clusterServersRemoveButton.setEnabled(false);
				else
					m_clusterServersRemoveButton.setEnabled(m_enableCheckbox.getState());
				m_clusterServicesLabel.setEnabled(m_enableCheckbox.getState());
				m_clusterServicesList.setEnabled(m_enableCheckbox.getState());
				m_clusterServicesForwardButton.setEnabled(m_enableCheckbox.getState());
				m_clusterServicesAcceleratorButton.setEnabled(m_enableCheckbox.getState());
				m_clusterServicesTransparentButton.setEnabled(m_enableCheckbox.getState());

				// The services table follows the same rule for both Modify and Remove.
				iRow = m_clusterServicesList.getRowCount();
				if(iRow == 0)
				{
					m_clusterServicesEditButton.setEnabled(false);
					m_clusterServicesRemoveButton.setEnabled(false);
				}
				else
				{
					m_clusterServicesEditButton.setEnabled(m_enableCheckbox.getState());
					m_clusterServicesRemoveButton.setEnabled(m_enableCheckbox.getState());
				}

				// Clears the red messages that commitSettings shows when server rows fail their
				// checks.
				errorMessageLabel.setText("");
				errorMessageLabel.setVisible(false);
				errorActionLabel.setText("");
				errorActionLabel.setVisible(false);
			}
		}
	}

	/**
	 * A single instance is registered on all seven buttons, so its busy flag blocks every button
	 * while any button's handling is still inside actionPerformed.
	 */
	class ButtonActionListener implements ActionListener
	{
		/**
		 * iRow, name and type are scratch values that each branch overwrites before use.
		 */
		int iRow;
		String name = "";
		String type = "";
		/**
		 * buttonMutex guards only bProcessingButton; the flag is set on entry and cleared just
		 * before the repaint at the end.
		 */
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		public void actionPerformed(ActionEvent e)
		{
			// Test and set happen under one lock so two events can't both pass; an event that
			// finds the flag set is dropped, not queued.
			synchronized(buttonMutex)
			{
				if(bProcessingButton)
					return;

				bProcessingButton = true;
			}

			// dialog action: 1 = add, 2 = modify
			Object object = e.getSource();
			// Adding a forward or accelerator service needs no prior check, while a transparent
			// service is limited to one.
			if(object == m_clusterServicesForwardButton)
			{
				clusterForwardServiceDialog(1, null);
			}
			else if(object == m_clusterServicesAcceleratorButton)
			{
				clusterReverseServiceDialog(1, null);
			}
			else if(object == m_clusterServicesTransparentButton)
			{
				// ensure only one transparent proxy configured
				iRow = m_clusterServicesList.getRowCount();
				boolean tproxyConfigured = false;
				// Every row is checked, so with several transparent entries already stored the
				// error dialog appears once for each of them.
				for(int i=0; i < iRow; i++)
				{
					// Row data is the record's index into servicesVector, set when the row was
					// added.
					Integer vectorPosition = (Integer)m_clusterServicesList.getRowData(i);
					ClusterServiceRecord selectedEntry = (ClusterServiceRecord)servicesVector.elementAt(vectorPosition.intValue());
					if(selectedEntry.type().compareTo("transparent") == 0)
					{
						displayDialog(m_cache.getString("CLUSTERMAIN_ERR_TITLE"), 
							m_cache.getString("CLUSTERMAIN_ONE_TPROXY"));
						tproxyConfigured = true;
					}
				}
				if(!tproxyConfigured)
				{
					// Action 1 with a null name opens the dialog for a new service.
					clusterTransparentServiceDialog(1, null);

					// make sure to update the list names after a modification
					try
					{
                    	// The lock is held only around readServicesList; a LockException leaves
                    	// the table as it was and is ignored.
                    	TAPReturnValue[] lockValues = m_cache.lock();

						readServicesList();
						lockValues = m_cache.unlock();
					}
					catch(LockException e2)
					{
					}	
				}
			}
			else if(object == m_clusterServicesEditButton)
			{
				// getSelectedRow is negative when nothing is selected, and then Modify does
				// nothing.
				iRow = m_clusterServicesList.getSelectedRow();
				if(iRow >= 0)
				{
					Integer vectorPosition = (Integer)m_clusterServicesList.getRowData(iRow);
					ClusterServiceRecord selectedEntry = (ClusterServiceRecord)servicesVector.elementAt(vectorPosition.intValue());
					name = selectedEntry.name();
					type = selectedEntry.type();
					// The internal type strings stored in the record pick the dialog, not the
					// localized labels shown in the table.
					if(type.compareTo("forward") == 0)
					{
						clusterForwardServiceDialog(2, name);
					}
					else if(type.compareTo("transparent") == 0)
					{
						clusterTransparentServiceDialog(2, name);
					}
					else if(type.compareTo("accelerator") == 0)
					{
						clusterReverseServiceDialog(2, name);
					}
					else
					{
						System.err.println("Unknown service type - " + type);
					}

					// make sure to update the list names after a modification
					try
					{
                    	TAPReturnValue[] lockValues = m_cache.lock();

						readServicesList();
						lockValues = m_cache.unlock();
					}
					catch(LockException e3)
					{
					}	
					// Remove is re-enabled whenever a row was selected, even if the reread left no
					// rows.
					m_clusterServicesRemoveButton.setEnabled(true);
				}
			}

			// After any of the three add buttons the table is rebuilt from the cache, so a service
			// saved by the dialog shows up; for a transparent add this is the second reread.
			if(object == m_clusterServicesForwardButton || object == m_clusterServicesAcceleratorButton
				|| object == m_clusterServicesTransparentButton)
			{
				// make sure to update the list names after a modification
				try
				{
                    TAPReturnValue[] lockValues = m_cache.lock();

					readServicesList();
					lockValues = m_cache.unlock();
				}
				catch(LockException e4)
				{
				}	
				iRow = m_clusterServicesList.getRowCount();
				if(iRow == 0)
				{
					m_clusterServicesEditButton.setEnabled(false);
					m_clusterServicesRemoveButton.setEnabled(false);
				}
				else
				{
					m_clusterServicesEditButton.setEnabled(true);
					m_clusterServicesRemoveButton.setEnabled(true);
				}
			}
			// Removing a service takes effect in the cache at once rather than waiting for
			// commitSettings.
			if(object == m_clusterServicesRemoveButton)
			{
				iRow = m_clusterServicesList.getSelectedRow();
				if(iRow >= 0)
				{
					Integer vectorPosition = (Integer)m_clusterServicesList.getRowData(iRow);
					ClusterServiceRecord selectedEntry = (ClusterServiceRecord)servicesVector.elementAt(vectorPosition.intValue());

					// Get the Row
					components = m_clusterServicesList.getRow(iRow);
					// Column 0 holds the service name text, which is used to build every key
					// below.
					TableGridTextField nameInfo = (TableGridTextField)components[0];
					name = nameInfo.getText();
					boolean bRemoved = false;

					try
					{
						// delete the service
						ClusterServiceName csn = new ClusterServiceName(name,
							selectedEntry.serviceType);
						// The service is a multi-value entry under "cluster service" matched by
						// name and type; bRemoved turns true only if this clear is not vetoed, and
						// only then is the table row deleted.
						m_cache.clearMultiValue("cluster service", csn);
						bRemoved = true;
		
						// delete the address
						TAPReturnValue[] returnValues = m_cache.get("cluster service "+ name + " " + "address");
						// A null array, an empty array or a failed first status all mean nothing
						// is stored, so nothing is cleared.
						if(returnValues != null && returnValues.length >= 1  && returnValues[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							String ipAddress;
	
							for(int i = 0; i < returnValues.length; ++i)
							{
								ipAddress = returnValues[i].getStringValue();
								m_cache.clearMultiValue("cluster service "+ name + " " + "address", ipAddress);
							}
						}

						// special cases for certain type of service			
						if(selectedEntry.serviceType.compareTo("accelerator") == 0)
						{
							// Web servers
							returnValues = m_cache.get("cluster service "+ name + " " + "webserver");
							if(returnValues != null && returnValues.length >= 1  && returnValues[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								String address;
	
								for(int i = 0; i < returnValues.length; ++i)
								{
									address = returnValues[i].getStringValue();
									m_cache.clearMultiValue("cluster service "+ name + " " + "webserver", address);
								}
							}
						}
						else if(selectedEntry.serviceType.compareTo("transparent") == 0)
						{
							// Port
							returnValues = m_cache.get("cluster service "+ name + " " + "port");
							if(returnValues != null && returnValues.length >= 1  && returnValues[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								String port;
		
								for(int i = 0; i < returnValues.length; ++i)
								{
									port = returnValues[i].getStringValue();
									m_cache.clearMultiValue("cluster service "+ name + " " + "port", port);
								}
							}

							// Exception address
							returnValues = m_cache.get("cluster service "+ name + " " + "exceptionaddress");
							if(returnValues != null && returnValues.length >= 1  && returnValues[0].getStatus() == TAP_RESULT_SUCCESS)
							{
								String ipAddress;
	
								for(int i = 0; i < returnValues.length; ++i)
								{
									ipAddress = returnValues[i].getStringValue();
									m_cache.clearMultiValue("cluster service "+ name + " " + "exceptionaddress", ipAddress);
								}
							}
						}
					}
					catch(VetoSettingChangeException e1)
					{
					}

					// A veto at any step skips the later clears, but once the first clear has
					// succeeded the row is still deleted here.
					if(bRemoved)
						m_clusterServicesList.deleteRow(iRow);
					servicesVector.setElementAt(selectedEntry, vectorPosition.intValue());
					// Modify and Remove follow the row count left after the deletion.
					iRow = m_clusterServicesList.getRowCount();
					if(iRow == 0)
					{
						m_clusterServicesEditButton.setEnabled(false);
						m_clusterServicesRemoveButton.setEnabled(false);
					}
					else
					{
						m_clusterServicesEditButton.setEnabled(true);
						m_clusterServicesRemoveButton.setEnabled(true);
					}
				}

				// The subnet choice is unlocked only when both tables are empty, since server
				// addresses are validated against the subnet chosen there.
				if(m_clusterServersList.getRowCount() <= 0 && m_clusterServicesList.getRowCount() <= 0)
					m_subnetChoice.setEnabled(true);
				else
					m_subnetChoice.setEnabled(false);
			}
			else if(object == m_clusterServersAddButton)
			{
				iRow = m_clusterServersList.getRowCount();

				// add a row to table of node names, with first field editable
				addRowToServerList("", "", 0, "1", ENTRY_ADDED);
				m_clusterServersRemoveButton.setEnabled(true);
			}
			else if(object == m_clusterServersRemoveButton)
			{
				iRow = m_clusterServersList.getSelectedRow();
				if(iRow >= 0)
				{
					// The record is found through the row's stored index, as for services.
					Integer vectorPosition = (Integer)m_clusterServersList.getRowData(iRow);
					ClusterServerRecord selectedEntry = (ClusterServerRecord)serverVector.elementAt(vectorPosition.intValue());

					// Get the Row
					components = m_clusterServersList.getRow(iRow);
					TableGridTextField nameInfo = (TableGridTextField)components[0];
					name = nameInfo.getText();

					// delete the entry in the Vector
					try
					{
						// The name is cleared from the cache at once, using the text now in the
						// row; a veto is ignored and the record is flagged deleted anyway.
						m_cache.clearMultiValue("cluster server", name);
					}
					catch(VetoSettingChangeException e2)
					{
					}
					// The record stays in serverVector with ENTRY_DELETED set, so commitSettings
					// later clears the name it was first read under, or just resets the flag if
					// the record was also ENTRY_ADDED.
					selectedEntry.flag |= ENTRY_DELETED;
					serverVector.setElementAt(selectedEntry, vectorPosition.intValue());

					// Delete Row entry 
					m_clusterServersList.deleteRow(iRow);

					iRow = m_clusterServersList.getRowCount();
					if(iRow == 0)
						m_clusterServersRemoveButton.setEnabled(false);
					else
						m_clusterServersRemoveButton.setEnabled(true);
				}

				if(m_clusterServersList.getRowCount() <= 0 && m_clusterServicesList.getRowCount() <= 0)
					m_subnetChoice.setEnabled(true);
				else
					m_subnetChoice.setEnabled(false);
			}
			// The host refreshes its status for this panel after every handled click, then the
			// busy flag is released and the panel repainted.
			host.updateStatus(ClusterPanel.this);
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}
			paintComponents(getGraphics());
		}
	}

	/**
	 * Stays false until a read completes; commitSettings does nothing while it is false.
	 */
	boolean m_bSettingsHaveBeenRead = false;
	/**
	 * Enable state as last read, compared with the checkbox at commit so "cluster enable" is
	 * written only on a change.
	 */
	boolean enableFlagOrg = false;
	String clusterName;
	/**
	 * Name as last read, or "" when none was stored; commit writes the name only when it differs
	 * from this.
	 */
	String clusterNameOrg;

	/**
	 * One ClusterServiceRecord per services row, appended in row order; readServicesList empties
	 * it before rebuilding.
	 */
	Vector servicesVector = new Vector();
	/**
	 * One IPAddress per adapter subnet, added together with the matching choice item; lookups
	 * match the selected item's text against each entry's findSubnetBase.
	 */
	Vector ipAddressVector = new Vector();
	ClusterServiceRecord serviceEntry;

	/**
	 * Server records, one per row ever added since the last read; records of removed rows stay
	 * here until the next readSettings.
	 */
	Vector serverVector = new Vector();
	ClusterServerRecord serverEntry;

	Integer vectorPosition;

	/**
	 * Shared scratch array for table rows, overwritten by the handlers, commitSettings and
	 * isDuplicateServiceName.
	 */
	Component[] components;


	/**
	 * Null until a successful read; commit writes subnet and mask when they are still null or
	 * differ from the selection.
	 */
	InetAddress clusterSubnetOrg;
	InetAddress clusterMaskOrg;

	/**
	 * Role strings stored in the cache; the table shows localized labels instead, at choice index
	 * 0, 1 and 2 in this order.
	 */
	String ROLE_ACTIVE = "active";
	String ROLE_STANDBY = "standby";
	String ROLE_OFFLINE = "offline";

	/**
	 * Bit flags combined with |=; an added row that then fails validation holds ENTRY_ADDED |
	 * ENTRY_DELETED = 6, while ENTRY_READ (0) marks a record with nothing pending.
	 */
	int ENTRY_READ = 0;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;

	CheckboxListener checkboxListener;

	/**
	 * Capacity range enforced both when a row is built and by its NumberField.
	 */
	static final int MIN_CAPACITY_VALUE =  1;
	static final int MAX_CAPACITY_VALUE = 100;

	int test;
	/**
	 * Set to true on show and false when commit finds failing rows.
	 */
	boolean errorMessageShown = true;

	/** Mask constant for a class-A network address  */
	public static final String CLASSA_MASK = "255.0.0.0";
	/** Mask constant for a class-B network address  */
	public static final String CLASSB_MASK = "255.255.0.0";
	/** Mask constant for a class-C network address  */
	public static final String CLASSC_MASK = "255.255.255.0";

	/**
	 * Tables whose rows carry an Integer index into serverVector or servicesVector as row data.
	 */
	TableGrid m_clusterServersList;
	TableGrid m_clusterServicesList;

	TableGridTextField m_clusterName;

	Label m_clusterNameLabel;
	CAButton m_clusterServicesEditButton;
	CAButton m_clusterServicesRemoveButton;
	CAButton m_clusterServersAddButton;
	CAButton m_clusterServersRemoveButton;
	Label errorMessageLabel;
	Label errorActionLabel;
	Label m_subnetChoiceLabel;
	Choice m_subnetChoice;
	Label m_clusterServersLabel;
	Label m_clusterServicesLabel;
	CAButton m_clusterServicesForwardButton;
	CAButton m_clusterServicesAcceleratorButton;
	CAButton m_clusterServicesTransparentButton;
	CACheckbox m_enableCheckbox;

	/**
	 * Builds every control at fixed pixel bounds and wires the listeners; no settings are read
	 * here, that happens on each show.
	 */
	public void init(PageHost host)
	{
		this.host = host;
		this.m_cache = host.getCache();
		this.m_frame = m_cache.getFrame();

		// A null layout makes each setBounds call below the final placement.
		this.setLayout(null);
		this.setSize(688, 387);

		// Cluster enable / disable checkbox
		this.m_enableCheckbox = new CACheckbox(
				m_cache.getString("CLUSTERMAIN_ENABLE"));
		this.m_enableCheckbox.setBounds(24,12,180,24);
		this.add(m_enableCheckbox);

		// Cluster Name Label
		this.m_clusterNameLabel = new Label(m_cache.getString("CLUSTERMAIN_NAME"));
		this.m_clusterNameLabel.setBounds(24,48,60,24);
		this.add(m_clusterNameLabel);

		// Cluster Name Text Box
		this.m_clusterName = new TableGridTextField();
		this.m_clusterName.setBounds(84,48,216,24);
		// The cluster name field accepts up to 1024 characters.
		this.m_clusterName.setTextLimit(1024);
		this.add(m_clusterName);

		// Cluster Subnet Label
		this.m_subnetChoiceLabel = new Label(m_cache.getString("CLUSTERMAIN_SUBNET"));
		this.m_subnetChoiceLabel.setBounds(24,84,60,24);
		this.add(m_subnetChoiceLabel);

		// Cluster Subnet Choice Box
		this.m_subnetChoice = new Choice();
		this.add(m_subnetChoice);
		this.m_subnetChoice.setBounds(84, 84, 216, 28);

		// Cluster Servers Label
		this.m_clusterServersLabel = new Label(m_cache.getString("CLUSTERMAIN_SERVERS"));
		this.m_clusterServersLabel.setBounds(24,120,60,24);
		this.add(m_clusterServersLabel);
	
		// Cluster Servers Names Table
		String[] serversTitle       = new String[4];
		serversTitle[0] = m_cache.getString("CLUSTERMAIN_SERVER_NAME");
		serversTitle[1] = m_cache.getString("CLUSTERMAIN_IPADDR");
		serversTitle[2] = m_cache.getString("CLUSTERMAIN_ROLE");
		serversTitle[3] = m_cache.getString("CLUSTERMAIN_CAPACITY");
		int[] serversWidth = new int[4];
		serversWidth[0] = 100;
		serversWidth[1] = 200;
		serversWidth[2] = 80;
		serversWidth[3] = 70;
		this.m_clusterServersList = new TableGrid(4, serversWidth, serversTitle);
		this.add(m_clusterServersList);
		this.m_clusterServersList.setBounds(24,144,468,96);

		// Insert Button
		this.m_clusterServersAddButton = new CAButton();
		this.m_clusterServersAddButton.setLabel(m_cache.getString("CLUSTERMAIN_INSERT"));
		this.m_clusterServersAddButton.setBounds(24,252,84,24);
		this.add(m_clusterServersAddButton);

		// Remove Button
		this.m_clusterServersRemoveButton = new CAButton();
		this.m_clusterServersRemoveButton.setLabel(m_cache.getString("CLUSTERMAIN_DELETE"));
		this.m_clusterServersRemoveButton.setBounds(120,252,84,24);
		this.add(m_clusterServersRemoveButton);

		// add label at bottom for error message
		this.errorMessageLabel = new Label("");
		errorMessageLabel.setBounds(216, 240, 400, 24);
		this.add(errorMessageLabel);
		this.errorActionLabel = new Label("");
		errorActionLabel.setBounds(216, 264, 400, 24);
		this.add(errorActionLabel);

		// Cluster Services Label
		this.m_clusterServicesLabel = new Label(m_cache.getString("CLUSTERMAIN_SERVICES"));
		this.m_clusterServicesLabel.setBounds(24,288,100,24);
		this.add(m_clusterServicesLabel);

		// Cluster Services Names Table
		String[] servicesTitle = new String[2];
		// Services column titles are fixed strings, unlike the server titles, which come from the
		// cache.
		servicesTitle[0] = "Name";
		servicesTitle[1] = "Type";
		int[] servicesListWidth = new int[2];
		servicesListWidth[0] = 300;
		servicesListWidth[1] = 150;
		this.m_clusterServicesList = new TableGrid(2,servicesListWidth,servicesTitle);
		this.add(m_clusterServicesList);
		this.m_clusterServicesList.setBounds(24,312,468,96);

		// Insert Button
		this.m_clusterServicesForwardButton = new CAButton();
		this.m_clusterServicesForwardButton.setLabel(m_cache.getString("CLUSTERMAIN_FORWARD"));
		this.m_clusterServicesForwardButton.setBounds(24,420,84,24);
		this.add(m_clusterServicesForwardButton);

		// Insert Button
		this.m_clusterServicesAcceleratorButton = new CAButton();
		this.m_clusterServicesAcceleratorButton.setLabel(m_cache.getString("CLUSTERMAIN_ACCELERATOR"));
		this.m_clusterServicesAcceleratorButton.setBounds(219,420,84,24);
		this.add(m_clusterServicesAcceleratorButton);

		// Insert Button
		this.m_clusterServicesTransparentButton = new CAButton();
		this.m_clusterServicesTransparentButton.setLabel(m_cache.getString("CLUSTERMAIN_TRANSPARENT"));
		this.m_clusterServicesTransparentButton.setBounds(117,420,93,24);
		this.add(m_clusterServicesTransparentButton);

		// Modify Button
		this.m_clusterServicesEditButton = new CAButton();
		this.m_clusterServicesEditButton.setLabel(m_cache.getString("CLUSTERMAIN_MODIFY"));
		this.m_clusterServicesEditButton.setBounds(315,420,84,24);
		this.add(m_clusterServicesEditButton);

		// Remove Button
		this.m_clusterServicesRemoveButton = new CAButton();
		this.m_clusterServicesRemoveButton.setLabel(m_cache.getString("CLUSTERMAIN_DELETE"));
		this.m_clusterServicesRemoveButton.setBounds(408,420,84,24);
		this.add(m_clusterServicesRemoveButton);

		// Add the listeners
		this.checkboxListener = new CheckboxListener();
		this.m_enableCheckbox.addItemListener(checkboxListener);
		ButtonActionListener buttonListener = new ButtonActionListener();
		this.m_clusterServicesForwardButton.addActionListener(buttonListener);
		this.m_clusterServicesAcceleratorButton.addActionListener(buttonListener);
		this.m_clusterServicesTransparentButton.addActionListener(buttonListener);
		this.m_clusterServicesEditButton.addActionListener(buttonListener);
		this.m_clusterServicesRemoveButton.addActionListener(buttonListener);
		this.m_clusterServersAddButton.addActionListener(buttonListener);
		this.m_clusterServersRemoveButton.addActionListener(buttonListener);
	}

	/**
	 * Each show rebuilds the panel from the cache, so the tables start from the stored values
	 * every time.
	 */
	public void show()
	{
		super.show();
		readSettings();

		errorMessageShown = true;
	}

	/**
	 * Hiding the panel is what saves its edits, since commitSettings runs right after the
	 * superclass hides it.
	 */
	public void hide()
	{
		super.hide();
		commitSettings();
	}

	protected void addRowToServicesList( String serviceName, String serviceType)
	{
		// Builds a two-cell row: the name, and a localized label chosen by the internal type
		// string.
		Component [] components = new Component[2];
		components[0] = new TableGridTextField(serviceName);
		components[0].setSize(300,20);
		// Only "forward", "transparent" and "accelerator" are mapped to labels.
		if(serviceType.compareTo("forward") == 0)
		{
			components[1] = new TableGridTextField(m_cache.getString("CLUSTERMAIN_TYPE_FORWARD"));
		}
		else if(serviceType.compareTo("transparent") == 0)
		{
			components[1] = new TableGridTextField(m_cache.getString("CLUSTERMAIN_TYPE_TPROXY"));
		}
		else if(serviceType.compareTo("accelerator") == 0)
		{
			components[1] = new TableGridTextField(m_cache.getString("CLUSTERMAIN_TYPE_RPROXY"));
		}
		components[1].setSize(150,20);

		// add into servicesVector 
		serviceEntry = new ClusterServiceRecord(serviceName, serviceType);
		// The row data is the new record's index, e.g. the third service appended gets 2.
		servicesVector.addElement(serviceEntry);
		vectorPosition = new Integer(servicesVector.size() - 1);
		m_clusterServicesList.addRow(components, vectorPosition);
		// The new row becomes selected and is scrolled into view.
		m_clusterServicesList.setSelectedRow(m_clusterServicesList.getRowCount() - 1);
		// If the Vertical Scroll Bar appears, we need to ensureRowIsVisible()
		m_clusterServicesList.ensureRowIsVisible(m_clusterServicesList.getRowCount() - 1);
	}

	protected void addRowToServerList(String serverName, String ipAddress, int role, String capacity, int flag)
	{
		// Builds a four-cell editable row, a matching record and the link between them.
		Component [] components = new Component[4];
		components[0] = new TableGridTextField(serverName);
		components[0].setSize(100,20);
		((TableGridTextField)components[0]).setTextLimit(255);
		((TableGridTextField)components[0]).setValidation(3);
		components[1] = new IPAddressField(ipAddress);
		components[1].setSize(200,20);
		TableGridChoice roleChoice = new TableGridChoice();
		roleChoice.add(m_cache.getString("CLUSTERMAIN_ACTIVE"));
		roleChoice.add(m_cache.getString("CLUSTERMAIN_STANDBY"));
		roleChoice.add(m_cache.getString("CLUSTERMAIN_OFFLINE"));
		// role is a choice index: 0 active, 1 standby, 2 offline, in the order the labels are
		// added.
		roleChoice.select(role);
		components[2] = roleChoice;
		components[2].setSize(150,20);
		// Integer.valueOf throws NumberFormatException for text that isn't a number; valid values
		// are clamped, so "250" becomes 100 and "0" becomes 1.
		int c = Integer.valueOf(capacity).intValue();
		if(c < MIN_CAPACITY_VALUE)
			c = MIN_CAPACITY_VALUE;
		if(c > MAX_CAPACITY_VALUE)
			c = MAX_CAPACITY_VALUE;
		components[3] = new NumberField(c, MIN_CAPACITY_VALUE, MAX_CAPACITY_VALUE);
		components[3].setSize(50,20);

		// add into serverVector
		serverEntry = new ClusterServerRecord(serverName, ipAddress, Integer.toString(role),
			Integer.toString(c), flag);
		// saveOrg keeps the starting values, which commitSettings later compares through
		// recordChanged.
		serverEntry.saveOrg(serverName, ipAddress, Integer.toString(role), 
			Integer.toString(c));
		serverVector.addElement(serverEntry);
		// Row data is the index in serverVector, e.g. 0 for the first server added after a read.
		vectorPosition = new Integer(serverVector.size() - 1);
		m_clusterServersList.addRow(components, vectorPosition);
		((TableGridTextField)components[0]).setComponentEditable(true);
		((IPAddressField)components[1]).setComponentEditable(true);
		((TableGridChoice)components[2]).setComponentEditable(true);
		((NumberField)components[3]).setComponentEditable(true);
		// Focus moves to the name cell so a new blank row can be typed into at once.
		components[0].requestFocus();
		m_clusterServersList.setSelectedRow(m_clusterServersList.getRowCount() - 1);
		// If the Vertical Scroll Bar appears, we need to ensureRowIsVisible()
		m_clusterServersList.ensureRowIsVisible(m_clusterServersList.getRowCount() - 1);
	}

	// ConfigPanel implementation

	public String getHelpDocument() { return m_cache.getString("CLUSTERMAIN_HELP_HTML"); }

	public String getTitle() { return m_cache.getString("CLUSTERMAIN_TITLE"); }

	public int getStatus()
	{
		// Returns 8 whatever the panel holds.
		int status = 8;

		return status;
	}

	public String[] getConfiguredServices(boolean bVerbose)
	{
		// Returns null for either value of bVerbose.
		String[] rVal = null;

		return rVal;
	}

	public String getStatusText(boolean bVerbose)
	{
		// Returns null for either value of bVerbose.
		String str = null;

		return str;
	}

	public void readSettings()
	{
		// Tracks whether the cache lock is held, so the finally block can release it.
		boolean bLocked = false;
		try
		{
        	TAPReturnValue[] adapterValues = null;
        	TAPReturnValue[] addressValues = null;
		TAPReturnValue[] returnValues = null;

                // The lock is held for the whole rebuild and released near the end.
                TAPReturnValue[] lockValues = m_cache.lock();
			bLocked = true;

			// Prefetches all top-level keys in one cacheFill before the many get calls below.
			String[] fillList = { "cluster enable",
						"cluster name",
						"adapters",
						"cluster subnet", 
						"cluster mask", 
						"cluster service",
						"cluster server"
			};

                        m_cache.getCacheFill(fillList);

			adapterValues = m_cache.get("adapters");
			// Adapter subnet keys depend on the adapter list, so they are prefetched in a second
			// pass: adapter value A gives the key "A subnet".
			if(adapterValues != null)
			{
				String[] adapterFillList = new String[adapterValues.length];
				for(int iAdapter = 0; iAdapter < adapterValues.length; ++iAdapter)
				{
					adapterFillList[iAdapter] = (adapterValues[iAdapter].getStringValue() + " " +
						"subnet");
				}
				m_cache.getCacheFill(adapterFillList);
			}
			
			m_enableCheckbox.requestFocus();

			// Reset first, so a name missing from the cache makes any typed non-empty name count
			// as changed at commit.
			clusterNameOrg = "";
			// Cluster enable
			returnValues = m_cache.get("cluster enable");
			// Empty branches here and below mean a missing or failed value leaves the control and
			// the stored original unchanged.
			if(returnValues == null || returnValues.length != 1
				|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
			{

			}
			else
			{
				// Only "yes", in any case, counts as enabled; every other value reads as disabled.
				enableFlagOrg =
					((returnValues[0].getStringValue()).equalsIgnoreCase("yes")) ? true: false;

				m_enableCheckbox.setState(enableFlagOrg);
			}

			returnValues = m_cache.get("cluster name");
			if(returnValues == null || returnValues.length != 1
				|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
			{

			}
			else
			{
				clusterName = (String)returnValues[0].getValue();
				m_clusterName.setText(clusterName);
				clusterNameOrg = clusterName;
			}

			// Cluster Subnet
			m_subnetChoice.removeAll();
			ipAddressVector.removeAllElements();
			adapterValues = m_cache.get("adapters");
			String name;
			if(adapterValues != null)
			{
				for(int iAdapter = 0; iAdapter < adapterValues.length; ++iAdapter)
				{
					// Adapters with a failed status are skipped, and each successful subnet entry
					// adds one item, so an adapter with two subnets adds two.
					if(adapterValues[iAdapter].getStatus() == TAP_RESULT_SUCCESS)
					{
						name = (String)adapterValues[iAdapter].getValue();
						addressValues = m_cache.get(name + " " +
							 	"subnet");

						if(addressValues != null)
						{
							for(int iAddress = 0; iAddress < addressValues.length; ++iAddress)
							{
								if(addressValues[iAddress].getStatus() == TAP_RESULT_SUCCESS)
								{
									IPAddress ipAddress = (IPAddress)addressValues[iAddress].getValue();
									ipAddressVector.addElement(ipAddress);
									InetAddress inetAddress = ipAddress.findSubnetBase();
									m_subnetChoice.addItem(inetAddress.getHostAddress());
								}
							}	
						}
					}
				}	
			}

			returnValues = m_cache.get("cluster subnet");
			if(returnValues == null || returnValues.length < 1
			 	|| returnValues[0].getStatus()
			 		!= TAP_RESULT_SUCCESS)
			{
			}
			else
			{
				// The stored subnet is selected by its text form, which has to match a base
				// address listed above.
				clusterSubnetOrg = returnValues[0].getInetAddressValue();
				m_subnetChoice.select(clusterSubnetOrg.getHostAddress());
			}

			returnValues = m_cache.get("cluster mask");
			if(returnValues == null || returnValues.length < 1
				|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
			{
			}
			else
			{
				clusterMaskOrg = returnValues[0].getInetAddressValue();
			}

			// Services are reread first, then Modify and Remove follow the row count.
			readServicesList();
			int iRow = m_clusterServicesList.getRowCount();
			if(iRow == 0)
			{
				m_clusterServicesEditButton.setEnabled(false);
				m_clusterServicesRemoveButton.setEnabled(false);
			}
			else
			{
				m_clusterServicesEditButton.setEnabled(true);
				m_clusterServicesRemoveButton.setEnabled(true);
			}

			// readServersList needs the lock too, since it prefetches and reads per-server keys.
			readServersList();

			// enable or disable remove button depending if there are any rows to be deleted
			iRow = m_clusterServersList.getRowCount();
			if(iRow == 0)
				m_clusterServersRemoveButton.setEnabled(false);
			else
				m_clusterServersRemoveButton.setEnabled(true);

			// Same enabling rules as CheckboxListener, applied to the state just read.
			m_clusterNameLabel.setEnabled(m_enableCheckbox.getState());
			m_clusterName.setEnabled(m_enableCheckbox.getState());
			m_subnetChoiceLabel.setEnabled(m_enableCheckbox.getState());
			m_subnetChoice.setEnabled(m_enableCheckbox.getState());
			m_clusterServersLabel.setEnabled(m_enableCheckbox.getState());
			m_clusterServersList.setEnabled(m_enableCheckbox.getState());
			m_clusterServersAddButton.setEnabled(m_enableCheckbox.getState());
			iRow = m_clusterServersList.getRowCount();
			if(iRow == 0)
				m_clusterServersRemoveButton.setEnabled(false);
			else
				m_clusterServersRemoveButton.setEnabled(m_enableCheckbox.getState());
			m_clusterServicesLabel.setEnabled(m_enableCheckbox.getState());
			m_clusterServicesList.setEnabled(m_enableCheckbox.getState());
			m_clusterServicesForwardButton.setEnabled(m_enableCheckbox.getState());
			m_clusterServicesAcceleratorButton.setEnabled(m_enableCheckbox.getState());
			m_clusterServicesTransparentButton.setEnabled(m_enableCheckbox.getState());

			iRow = m_clusterServicesList.getRowCount();
			if(iRow == 0)
			{
				m_clusterServicesEditButton.setEnabled(false);
				m_clusterServicesRemoveButton.setEnabled(false);
			}
			else
			{
				m_clusterServicesEditButton.setEnabled(m_enableCheckbox.getState());
				m_clusterServicesRemoveButton.setEnabled(m_enableCheckbox.getState());
			}
	
			// With rows present the subnet stays locked even when clustering is enabled; with none
			// it follows the checkbox.
			if(m_clusterServersList.getRowCount() != 0 || m_clusterServicesList.getRowCount() != 0)
			{
				// We need to disable the m_subnetChoice 
				m_subnetChoice.setEnabled(false);
			}
			else
			{    
				if(m_enableCheckbox.getState() == true)
				{
					m_subnetChoice.setEnabled(true);
				}
			}

			// Cleared before unlocking, so a failing unlock is not retried by the finally block.
			bLocked = false;
                        lockValues = m_cache.unlock();

			// m_bSettingsHaveBeenRead turns true only after a full read; if lock fails on the
			// first show it stays false and commitSettings writes nothing.
			super.show();
			paintComponents(getGraphics());
			m_bSettingsHaveBeenRead = true;
		}
		catch(LockException e2)
		{
		}
		finally
		{
			// A runtime exception between lock and unlock (a stored capacity that is not a
			// number) would otherwise leave the cache locked, and the next lock would wait forever.
			if(bLocked)
			{
				try
				{
					m_cache.unlock();
				}
				catch(LockException e3)
				{
				}
			}
		}
	}

	// the following routine is used to determine if more than one entry has the
	// same name in the cluster nodes section
	public boolean isDuplicateServerName(String serverName)
	{
		// Counts server rows not flagged deleted whose name text equals serverName, so the row
		// holding the name counts itself and only a count above 1 means a duplicate; null or empty
		// names return true so commit treats them as failures.
		int numberOfOccurrences = 0;

		if(serverName == null || serverName.compareTo("") == 0)
		{
			return true;
		}

		int rowCount = m_clusterServersList.getRowCount();
		for(int i = 0; i < rowCount; i++)
		{
			// Get the Row
			Component[] components = m_clusterServersList.getRow(i);
			TableGridTextField nameInfo = (TableGridTextField)components[0];
			Integer vectorPosition = (Integer)m_clusterServersList.getRowData(i);
			int item = vectorPosition.intValue();
			ClusterServerRecord serverEntry = (ClusterServerRecord)serverVector.elementAt(item);

			// Flags set earlier in the same commit pass count here: with rows a, a the first check
			// counts 2 and flags row 0 deleted, then row 1 counts 1 and passes.
			if((serverEntry.flag & ENTRY_DELETED) == 0)
			{
				if(nameInfo.getText() != null && nameInfo.getText().compareTo(serverName) == 0)
					numberOfOccurrences++;
			}
		}
		if(numberOfOccurrences > 1)
			return true;
		else
			return false;
	}

	// the following function/routine is used to determine if more than one entry has the
	// same address, in both the cluster nodes and cluster services sections
	public boolean isDuplicateServerAddress(String serverAddress)
	{
		// Reports a clash for an address used by more than one live server row, or by any stored
		// service address.
		int numberOfOccurrences = 0;
        	TAPReturnValue[] returnValues = null;

		if(serverAddress == null || serverAddress.compareTo("") == 0)
		{
			return true;
		}

		int rowCount = m_clusterServersList.getRowCount();
		for(int i = 0; i < rowCount; i++)
		{
			// Get the Row
			Component[] components = m_clusterServersList.getRow(i);
			IPAddressField ipAddressInfo = (IPAddressField)components[1];
			Integer vectorPosition = (Integer)m_clusterServersList.getRowData(i);
			int item = vectorPosition.intValue();
			ClusterServerRecord serverEntry = (ClusterServerRecord)serverVector.elementAt(item);

			if((serverEntry.flag & ENTRY_DELETED) == 0)
			{

				// Comparison is on exact text, so two spellings of one address are not matched.
				if(ipAddressInfo.getText() != null && ipAddressInfo.getText().compareTo(serverAddress) == 0)
					numberOfOccurrences++;
			}
		}
		// return true if more than one entry in the server list has this address
		if(numberOfOccurrences > 1)
			return true;

    		// Check if the address is contained in services
		rowCount = m_clusterServicesList.getRowCount();

		ClusterServiceRecord selectedEntry;
		// Service addresses are read from the cache under "cluster service <name> address", one
		// key per service row; here a single match is enough.
		for(int i = 0; i < rowCount; i++)
		{
			Integer vectorPosition = (Integer)m_clusterServicesList.getRowData(i);
			selectedEntry = (ClusterServiceRecord)servicesVector.elementAt(vectorPosition.intValue());
			// Get the Row
			Component[] components = m_clusterServicesList.getRow(i);
			TableGridTextField nameInfo = (TableGridTextField)components[0];
			String serviceName = nameInfo.getText();

			// Get the addresses
			returnValues = m_cache.get("cluster service "+ serviceName + " " + "address");

 			if(returnValues == null || returnValues.length < 1
				|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
			{

			}
			else
			{
				String ipAddress;
				for(int j = 0; j < returnValues.length; ++j)
				{
					ipAddress = returnValues[j].getStringValue();
					
					// if a server equals an address in services, return true
					if(ipAddress != null && serverAddress.compareTo(ipAddress) == 0)
						return true;
				}
			}	
		}
		// if here, address doesn't exist elsewhere
		return false;
	}

	// the following routine returns a value > 0 if the address already exists in the cluster node list 
	public int findServerAddress(String serverAddress)
	{
		// Returns the number of live server rows holding the address, and 0 for null or empty
		// text; any result above 0 means it is in use.
		int numberOfOccurrences = 0;

		if(serverAddress == null || serverAddress.compareTo("") == 0)
		{
			return 0;
		}

		// check in the cluster nodes
		int rowCount = m_clusterServersList.getRowCount(); 
		for(int i = 0; i < rowCount; i++)
		{
			// Get the Row
			Component[] components = m_clusterServersList.getRow(i);
			IPAddressField ipAddressInfo = (IPAddressField)components[1];
			Integer vectorPosition = (Integer)m_clusterServersList.getRowData(i);
			int item = vectorPosition.intValue();
			ClusterServerRecord serverEntry = (ClusterServerRecord)serverVector.elementAt(item);

			if((serverEntry.flag & ENTRY_DELETED) == 0)
			{
				if(ipAddressInfo.getText() != null && ipAddressInfo.getText().compareTo(serverAddress) == 0)
					numberOfOccurrences++;
			}
		}

		return numberOfOccurrences;
	}

	public void commitSettings()
	{
		// Old error messages are cleared even when the guard below returns early.
		errorMessageLabel.setText("");
		errorMessageLabel.setVisible(false);
		errorActionLabel.setText("");
		errorActionLabel.setVisible(false);

		// commit must be called only after readSettings, otherwise
		// we will wipe out everything
		if(m_bSettingsHaveBeenRead == false)
			return;

		// Counts failed checks, not rows; one row can add up to three.
		int entryDeleted = 0;
		// A VetoSettingChangeException from any write ends the commit at that point; records not
		// yet reached keep their flags, so a later commit handles them again.
		try
		{
			if(enableFlagOrg != m_enableCheckbox.getState())
			{
				// The stored enable value is written as "yes" or "no", the same strings
				// readSettings tests for.
				if(enableFlagOrg)
				{
					m_cache.set("cluster enable", "no");
				}
				else
				{
					m_cache.set("cluster enable", "yes");
				}
			}

			clusterName = m_clusterName.getText();
			// An empty cluster name ends the commit here, so subnet and server edits stay in the
			// tables and are not written this time.
			if(clusterName.compareTo("") == 0)
			{
				return;
			}
			else
			{
				// Make sure that clusterName doesn't have ' '.
				if(hasSpace(clusterName))
				{
					clusterName = clusterNameOrg;
					return;
				}
				else
				{
					if(clusterNameOrg.compareTo(clusterName) != 0)
					{
						m_cache.set("cluster name", clusterName);
					}
				}
			}
	
			//Cluster subnet
			int cVector = ipAddressVector.size();
			// The selection is matched back to its IPAddress by text so the mask comes from the
			// same entry; the loop stops at the first match.
			for(int iVector = 0; iVector < cVector; ++iVector)
			{
				IPAddress ipAddress = (IPAddress)ipAddressVector.elementAt(iVector);
				InetAddress inetAddress = ipAddress.findSubnetBase();
				if(m_subnetChoice.getSelectedItem().compareTo(inetAddress.getHostAddress()) == 0)
				{
					if(clusterSubnetOrg == null || clusterSubnetOrg.equals(inetAddress) != true)
					{
						m_cache.set("cluster subnet",
							inetAddress);

					}
					if(clusterMaskOrg == null || clusterMaskOrg.equals(ipAddress.getMask()) != true)
					{
						m_cache.set("cluster mask", ipAddress.getMask());
					}
					break;
				}
			}

			//Set the server in the Client Cache
			int item;
			int rowCount = m_clusterServersList.getRowCount();
			// Each visible row is checked and its record updated; records of removed rows have no
			// row and are only handled in the later loop.
			for(int i = 0; i < rowCount; i++)
			{
				// Get the components for a table row from the panel.
				components = m_clusterServersList.getRow(i);
				// Get the components for a Table Row
				TableGridTextField nameInfo = (TableGridTextField)components[0];
				IPAddressField ipAddressInfo = (IPAddressField)components[1];
				TableGridChoice roleInfo = (TableGridChoice)components[2];
				NumberField capacityInfo = (NumberField)components[3];

				// Use the Row number to get the components Record
				Integer vectorPosition = (Integer)m_clusterServersList.getRowData(i);
				item = vectorPosition.intValue();
				// A row fails if its name is empty or used twice, if its address is empty, outside
				// the selected subnet or already in use, or if its capacity is empty. A failing
				// row is only flagged deleted. The cache entry cleared later is the one under the
				// name originally read.
				serverEntry = (ClusterServerRecord)serverVector.elementAt(item);

				// Update the record to which the row components are bound
				if(nameInfo.getText() != null && nameInfo.getText().compareTo("") != 0 &&
					!isDuplicateServerName(nameInfo.getText()))
				{
					// A failing name leaves the record's previous name in place.
					serverEntry.name = nameInfo.getText();
				}
				else
				{
					// duplicate node names or name missing,
					// so do not add to client cache later in this function
					entryDeleted++;
					serverEntry.flag |= ENTRY_DELETED;
				}

				// validate IP addresses

				if(ipAddressInfo.getText() != null && ipAddressInfo.getText().compareTo("") != 0 &&
					isValidAddress(ipAddressInfo) &&
					!isDuplicateServerAddress(ipAddressInfo.getText()))
				{
					serverEntry.ipAddress = ipAddressInfo.getText();
				}
				else
				{
					// address must be in cluster subnet and must not be duplicate in a different entry
					entryDeleted++;
					serverEntry.flag |= ENTRY_DELETED;
				}
				// Role takes the localized label text, not the index; it is turned back into a
				// role string when written.
				serverEntry.role = roleInfo.getSelectedItem();
				if(capacityInfo.getText() != null && capacityInfo.getText().compareTo("") != 0)
					serverEntry.capacity = capacityInfo.getText();
				else
				{
					entryDeleted++;
					serverEntry.flag |= ENTRY_DELETED;
				}

				// store in vector

				serverVector.setElementAt(serverEntry, item);
			}
			// Failing rows are only reported here, through the red labels, with no dialog.
			if(entryDeleted > 0)
			{
				errorMessageShown = false;

				// add label at bottom for error message
				errorMessageLabel.setText(m_cache.getString("CLUSTERMAIN_ERROR_MESSAGE"));
				errorMessageLabel.setForeground(Color.red);
				errorMessageLabel.setVisible(true);
				errorActionLabel.setText(m_cache.getString("CLUSTERMAIN_ERROR_ACTION"));
				errorActionLabel.setForeground(Color.red);
		 		errorActionLabel.setVisible(true);
			}
			// Walks serverVector rather than the table, so records whose rows were removed with
			// the Remove button are handled too.
			int serverCount = serverVector.size();
			for(int serverIndex=0; serverIndex < serverCount; serverIndex++)
			{
				serverEntry = (ClusterServerRecord)serverVector.elementAt(serverIndex);
				// A record both added and deleted never reached the cache, so only its flag is
				// reset.
				if((serverEntry.flag & ENTRY_ADDED) != 0 && (serverEntry.flag & ENTRY_DELETED) != 0)
				{
					// added and then deleted; nothing to do
					serverEntry.flag = ENTRY_READ;
				}
				else if((serverEntry.flag & ENTRY_ADDED) != 0)
				{
					// The name goes into the "cluster server" list first, then its three keys,
					// e.g. "cluster server n1 address" for a server named n1.
					m_cache.setMultiValue("cluster server", serverEntry.name);

					m_cache.set("cluster server "+serverEntry.name + " " + "address", serverEntry.ipAddress);
					String role;
					// A label matching neither active nor standby is written as offline.
					if(serverEntry.role.equalsIgnoreCase(m_cache.getString("CLUSTERMAIN_ACTIVE")))
						role = ROLE_ACTIVE;
					else if(serverEntry.role.equalsIgnoreCase(m_cache.getString("CLUSTERMAIN_STANDBY")))
						role = ROLE_STANDBY;
					else
						role = ROLE_OFFLINE;

					m_cache.set("cluster server "+serverEntry.name + " " + "role", role);
					m_cache.set("cluster server "+serverEntry.name + " " + "capacity", serverEntry.capacity);

					// Resetting the flag stops a later commit from writing this record again.
					serverEntry.flag = ENTRY_READ;
				}
				else if((serverEntry.flag & ENTRY_DELETED) != 0)
				{
					// delete from cache
					m_cache.clearMultiValue("cluster server", serverEntry.nameOrg);

					// no need to call m_cache.set because entry now deleted from cache
					serverEntry.flag = ENTRY_READ;
				}
				else if(serverEntry.recordChanged())
				{
					// update cache
					m_cache.clearMultiValue("cluster server", serverEntry.nameOrg);
					m_cache.setMultiValue("cluster server", serverEntry.name);

					m_cache.set("cluster server "+serverEntry.name + " " + "address", serverEntry.ipAddress);
					String role;
					if(serverEntry.role.equalsIgnoreCase(m_cache.getString("CLUSTERMAIN_ACTIVE")))
						role = ROLE_ACTIVE;
					else if(serverEntry.role.equalsIgnoreCase(m_cache.getString("CLUSTERMAIN_STANDBY")))
						role = ROLE_STANDBY;
					else
						role = ROLE_OFFLINE;

					m_cache.set("cluster server "+serverEntry.name + " " + "role", role);
					m_cache.set("cluster server "+serverEntry.name + " " + "capacity", serverEntry.capacity);

					serverEntry.flag = ENTRY_READ;
				}
				else
				{
					// Read from cache and unchanged, nothing to do
				}
			}
		}
		catch(VetoSettingChangeException e4)
		{}
	}

	private void readServicesList()
	{
		// Rebuilds the services table and servicesVector from the cache; each caller in this class
		// holds the cache lock around the call.
		TAPReturnValue[] returnValues = null;
		m_clusterServicesList.deleteAllRows();
		servicesVector.removeAllElements();
		// read cluster services
		returnValues = m_cache.get("cluster service");
		if(returnValues == null || returnValues.length < 1
			|| returnValues[0].getStatus()
				!= TAP_RESULT_SUCCESS)
		{

		}
		else
		{
			String serviceName = "";
			String serviceType = "";
			for(int i = 0; i < returnValues.length; ++i)
			{
				// Values that are not ClusterServiceName are skipped, so they never get a row.
				if(returnValues[i].getValue() instanceof ClusterServiceName)
				{
					ClusterServiceName csn = (ClusterServiceName)returnValues[i].getValue();
					addRowToServicesList(csn.getName(), csn.getType());
				}
			}
		}
	}

	private void readServersList()
	{
		// Rebuilds the server table and serverVector from the cache, giving every record
		// ENTRY_READ.
		TAPReturnValue[] returnValues = null;
        	TAPReturnValue[] serverValues = null;

		// remove deleted rows first, and then re-add below
		m_clusterServersList.deleteAllRows();
		serverVector.removeAllElements();
		serverValues = m_cache.get("cluster server");

		int i, j;
		if(serverValues != null && serverValues.length >= 1
			&& serverValues[0].getStatus() == TAP_RESULT_SUCCESS)
		{
			// Three keys per server are prefetched at once: with two servers fillList holds 6
			// keys, the second server's starting at index 3.
			String [] fillList = new String[serverValues.length*3];
			String serverName = "";
			for(i = 0, j = 0; i < serverValues.length; ++i, j+=3)
			{
				serverName = serverValues[i].getStringValue();
				fillList[j] = "cluster server "+serverName + " " + "address";
				fillList[j+1] = "cluster server "+serverName + " " + "role";
				fillList[j+2] = "cluster server "+serverName + " " + "capacity";
			}
			m_cache.getCacheFill(fillList);

			for(i = 0; i < serverValues.length; ++i)
			{
				String ipAddress = "";
				String roleString = "";
				// Defaults used when a key is missing: role 2 (offline), capacity
				// MIN_CAPACITY_VALUE as text.
				int role = 2; //offline
				String capacity = Integer.toString(MIN_CAPACITY_VALUE);

				serverName = serverValues[i].getStringValue();

				// get ip addresses of server
				returnValues = m_cache.get("cluster server "+serverName + " " + "address");
				if(returnValues == null || returnValues.length < 1
					|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
				{

				}
				else
				{
					ipAddress = (String)returnValues[0].getValue();
				}
				returnValues = m_cache.get("cluster server "+serverName + " " + "role");
				if(returnValues == null || returnValues.length < 1
					|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
				{
				}
				else
				{
					roleString = (String)returnValues[0].getValue();
					// Stored role strings match case-insensitively; unknown ones become offline.
					if(roleString.equalsIgnoreCase(ROLE_ACTIVE))
						role = 0;
					else if(roleString.equalsIgnoreCase(ROLE_STANDBY))
						role = 1;
					else
						role = 2;
				}
				returnValues = m_cache.get("cluster server "+serverName + " " + "capacity");
				if(returnValues == null || returnValues.length < 1
					|| returnValues[0].getStatus()
					!= TAP_RESULT_SUCCESS)
				{

				}
				else
				{
					// The capacity value is taken through toString and parsed again in
					// addRowToServerList.
					capacity = returnValues[0].getValue().toString();
				}
				addRowToServerList( serverName, ipAddress, role, capacity, ENTRY_READ);
			}
		}
	}

	public void displayDialog(String title, String message)
	{
		// Shows a message dialog owned by the panel's frame.
		InfoDialog dialog = new InfoDialog(m_frame, m_cache, title, message);
		dialog.setVisible(true);
	}

	public void clusterForwardServiceDialog(int action, String serviceName)
	{
		// action 1 adds a new service with a null name; action 2 opens the named service for
		// editing.
		ClusterForwardServiceDialog dialog = new ClusterForwardServiceDialog(m_frame, host, action, serviceName, this);
		dialog.setVisible(true);
	}

	public void clusterReverseServiceDialog(int action, String serviceName)
	{
		ClusterReverseServiceDialog dialog = new ClusterReverseServiceDialog(m_frame, host, action, serviceName, this);

		dialog.setVisible(true);
	}

	public void clusterTransparentServiceDialog(int action, String serviceName)
	{
		ClusterTransparentServiceDialog dialog = new ClusterTransparentServiceDialog(m_frame, host, action, serviceName, this);
		dialog.setVisible(true);
	}

	/** Method to return the default mask for a network address. */
	String getDefaultMask(InetAddress addr)
	{
		if(addr == null)
			return null;

		byte [] addrBuf = addr.getAddress();

		if((addrBuf[0] & 0x80) == 0)
		{
			return CLASSA_MASK;
		}
		else if((addrBuf[0] & 0xc0) == 0x80)
		{
			return CLASSB_MASK;
		}
		else if((addrBuf[0] & 0xc0) == 0xc0)
		{
			return CLASSC_MASK;
		}
		else
		{
			return null;
		}
	}

	public String getClusterSubnetText()
	{
		// Returns the subnet text exactly as shown in the choice.
		return m_subnetChoice.getSelectedItem();
	}

	public String getClusterSubnetMaskText()
	{
		// Finds the IPAddress whose subnet base text equals the selected item and returns its mask
		// as text, or null when none matches.
		int cVector = ipAddressVector.size();
		for(int iVector = 0; iVector < cVector; ++iVector)
		{
			IPAddress ipAddress = (IPAddress)ipAddressVector.elementAt(iVector);
			InetAddress inetAddress = ipAddress.findSubnetBase();
			if(m_subnetChoice.getSelectedItem().compareTo(inetAddress.getHostAddress()) == 0)
			{
				inetAddress = ipAddress.getMask();
				return inetAddress.getHostAddress();
			}
		}
		return null;
	}

	public InetAddress getClusterSubnet()
	{
		// Same lookup as getClusterSubnetMaskText, returning the subnet base address itself.
		int cVector = ipAddressVector.size();
		for(int iVector = 0; iVector < cVector; ++iVector)
		{
			IPAddress ipAddress = (IPAddress)ipAddressVector.elementAt(iVector);
			InetAddress inetAddress = ipAddress.findSubnetBase();
			if(m_subnetChoice.getSelectedItem().compareTo(inetAddress.getHostAddress()) == 0)
			{
				return inetAddress;
			}
		}
		return null;
	}

	public InetAddress getSubnet(InetAddress Addr, InetAddress Mask)
	{

		byte[] addr = Addr.getAddress();
		byte[] mask = Mask.getAddress();

		InetAddress subnetAddr = Addr;

		Integer subnet0 = new Integer(addr[0] & mask[0] & 0xFF);
		Integer subnet1 = new Integer(addr[1] & mask[1] & 0xFF);
		Integer subnet2 = new Integer(addr[2] & mask[2] & 0xFF);
		Integer subnet3 = new Integer(addr[3] & mask[3] & 0xFF);

		try
		{
			String s = subnet0.toString() + "." +
					subnet1.toString() + "." +
					subnet2.toString() + "." +
					subnet3.toString();

			// If parsing fails the catch leaves subnetAddr as Addr, so the unmasked address is
			// returned.
			subnetAddr = InetAddress.getByName(s);
		}
		catch(UnknownHostException e)
		{
		}

		return subnetAddr;
	}

	public boolean isValidAddress(IPAddressField ipAddressInfo)
	{
		if(test == 1)
			return true;

		// Parses the field text with getByName, where text that is not an address literal is
		// looked up as a host name and unknown text returns false.
		InetAddress ipSubnet = null;
		InetAddress cSubnet = null;
		try
		{
			ipSubnet = InetAddress.getByName(ipAddressInfo.getText());
		}
		catch(UnknownHostException e)
		{
			return false;
		}
		int cVector = ipAddressVector.size();
		for(int iVector = 0; iVector < cVector; ++iVector)
		{
			IPAddress ipAddress = (IPAddress)ipAddressVector.elementAt(iVector);
			InetAddress inetAddress = ipAddress.findSubnetBase();
			if(m_subnetChoice.getSelectedItem().compareTo(inetAddress.getHostAddress()) == 0)
			{
				ipSubnet = getSubnet(ipSubnet, ipAddress.getMask());
				cSubnet = getSubnet(inetAddress, ipAddress.getMask());

				return ipSubnet.equals(cSubnet);
			}
		}
		return false;
	}

	public boolean hasSpace(String s)
	{
		// Null and empty strings count as having a space, so callers reject them as well.
		if(s == null || s.length() == 0)
			return true;

		for(int i=0; i < s.length(); ++i)
		{
			if(Character.isWhitespace(s.charAt(i)))
				return true;
		}
		return false;
	}

	public int validateIPAddresses(TableGrid list)
	{
		// Column 0 of the given table must hold IPAddressField cells; returns the first row
		// outside the selected subnet, or rowCount when every row passes.
		int rowCount = list.getRowCount();
		if(test == 1)
			return rowCount;

		for(int iRow = 0; iRow < rowCount; ++iRow)
		{
			Component[] components = list.getRow(iRow);
			IPAddressField ipAddressInfo = (IPAddressField)components[0];

			if(!isValidAddress(ipAddressInfo))
				return iRow;
		}
		return rowCount;
	}

	public int checkForDuplicateAddresses(TableGrid list)
	{
		// Compares each pair of rows once, column 0 text for exact equality; with rows A, B, A it
		// returns 0, the lower index of the first pair found, and rowCount when there is no
		// duplicate.
		int rowCount = list.getRowCount();
		for(int i = 0; i < rowCount; ++i)
		{
			Component[] components1 = list.getRow(i);
			IPAddressField ipAddressInfo1 = (IPAddressField)components1[0];
			String address1 = ipAddressInfo1.getText();

			for(int j = i + 1; j < rowCount; ++j)
			{
				Component[] components2 = list.getRow(j);
				IPAddressField ipAddressInfo2 = (IPAddressField)components2[0];
				String address2 = ipAddressInfo2.getText();

				if(address1 != null && address2 != null 
					&& address1.compareTo(address2) == 0)
					return i;
			}
		}

		return rowCount;
	}

	public int checkForDuplicateServerAddresses(TableGrid list)
	{
		// Returns the first row whose column 0 address is already a live server address, then the
		// first one matching a stored node address, or rowCount when none clash.
		int rowCount = list.getRowCount();
		// this first loop finds addresses that already exist in the cluster node list
		for(int iRow = 0; iRow < rowCount; ++iRow)
		{
			Component[] components = list.getRow(iRow);
			IPAddressField ipAddressInfo = (IPAddressField)components[0];
			if(findServerAddress(ipAddressInfo.getText()) > 0)
				return iRow;
		}

		// this second loop checks for addresses that exist in the configured nodes
		for(int iRow = 0; iRow < rowCount; ++iRow)
		{
			Component[] components = list.getRow(iRow);
			IPAddressField ipAddressInfo = (IPAddressField)components[0];
			if(isDuplicateConfiguredAddress(ipAddressInfo.getText()))
				return iRow;
		}

		// all addresses checked, no duplicate found
		return rowCount;
	}


	public boolean isDuplicateConfiguredAddress(String address)
	{
        	// Compares the address text with the host address of each value stored under "nodes";
        	// a missing or failed read counts as no clash.
        	TAPReturnValue[] returnValues = null;

		// if containing address is in nodes, then this address is an issue
		returnValues = m_cache.get("nodes");
		if(returnValues == null || returnValues.length < 1
			|| returnValues[0].getStatus() != TAP_RESULT_SUCCESS)
		{

		}
		else
		{
			IPAddress ipAddress;
			for(int i = 0; i < returnValues.length; ++i)
			{
				ipAddress = (IPAddress)returnValues[i].getValue();
				if(ipAddress != null && ipAddress.getHostAddress().compareTo(address) == 0)
				{
					return true;
				}
			}
		}
		// fall out, therefore no problem
		return false;
	}

	public boolean isDuplicateServiceName(String serviceName)
	{
		// Exact match against every services row, the row being edited included; returns true at
		// the first match.
		int rowCount = m_clusterServicesList.getRowCount();
		for(int i = 0; i < rowCount; i++)
		{
			// Get the Row
			components = m_clusterServicesList.getRow(i);
			TableGridTextField nameInfo = (TableGridTextField)components[0];
			String sname = nameInfo.getText();

			if(sname != null && sname.compareTo(serviceName) == 0)
			{
				return true;
			}
		}
		return false;
	}
}

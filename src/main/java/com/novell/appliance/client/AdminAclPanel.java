/*
 * Edits the appliance's admin access-control settings: which client addresses may connect, and
 * which of the host's own addresses are enabled as servers. init builds the controls and registers
 * a change listener for each adapter's address key. show and tick rebuild the panel from the
 * setting cache under its lock, and hide writes it back. Each client row maps to an
 * IPAddressRecord in clientsVector through the row data index. Flags gathered on those records are
 * turned into set and clear calls when the panel is saved. Server rows are built from every
 * adapter address and are checked when that address is in the stored serveraddress list.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timer;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class AdminAclPanel extends CAMainPanel implements ConfigPanel, ApplianceConstants, LocalizedClientStrings
{

	PageHost	host;
	SettingCache	m_cache;

	/**
	 * Set only once a readSettings pass reaches its end. commitSettings tests it so that hiding
	 * the panel before any read does not write empty controls over the stored settings.
	 */
	boolean m_bSettingsHaveBeenRead = false;

	/**
	 * Shared scratch reference reused by addRowToClientsList, the delete button and the save loop;
	 * it only holds the record touched last.
	 */
	IPAddressRecord clientEntry;
	IPAddressRecord serverEntry;


	/**
	 * True means every client is allowed, which is the negation of the stored clientlistenable
	 * "yes". saveClientsList compares against it so it writes the key only when the choice
	 * changed.
	 */
	Boolean bEnableAllClientsOrg = new Boolean(true);
	Boolean bEnableAllServersOrg = new Boolean(true);

	/**
	 * Records are flagged but never removed until the next read, so the index stored as row data
	 * stays valid after other rows are deleted.
	 */
	Vector clientsVector = new Vector();
	Vector serversVector = new Vector();
	/**
	 * orgServersVector holds the stored serveraddress values, allIPAddressesVector the addresses
	 * of every adapter, and allAdaptersVector the adapter names read from "adapters".
	 */
	Vector orgServersVector = new Vector();
	Vector allAdaptersVector = new Vector();
	Vector allIPAddressesVector = new Vector();

	/**
	 * Left at the default 0, so records loaded from the cache carry no bits; the other three are
	 * single-bit flags combined with |=.
	 */
	int ENTRY_READ;
	int ENTRY_MODIFIED = 1;
	int ENTRY_DELETED = 2;
	int ENTRY_ADDED = 4;
	String LOOPBACK_ADDR = "127.0.0.1";
	int test;

	CheckboxListener checkboxListener;
	ButtonActionListener buttonListener;
	MySettingChangeListener changeListener;

	CheckboxGroup m_clientsCheckboxGroup;
	CACheckbox  m_allowAllClientsCheckbox;
	CACheckbox	m_allowSpecificClientsCheckbox;

	TableGrid 	m_clientsList;
	CAButton 	m_clientsInsertButton;
	CAButton 	m_clientsDeleteButton;

	TableGrid	m_serversList;
	Label m_allowSpecificServers;

	public void init( PageHost host_parm )
	{
		host = 	host_parm;
		m_cache = 	host.getCache();


		setLayout(null);
		setSize( 426, 266 );

		//==============
		// Add controls
		m_clientsCheckboxGroup = new CheckboxGroup();
		// Both checkboxes share one CheckboxGroup, so they act as exclusive choices, with
		// allow-all selected at start.
		m_allowAllClientsCheckbox = new CACheckbox(m_cache.getString("ADMINACL_ALLOW_ALL_CLIENTS"),	m_clientsCheckboxGroup, true);
		m_allowAllClientsCheckbox.setBounds(12,12,468,24);
		add(m_allowAllClientsCheckbox);

		m_allowSpecificClientsCheckbox = new CACheckbox(m_cache.getString("ADMINACL_ALLOW_SPECIFIC_CLIENTS"),	m_clientsCheckboxGroup,	false);
		m_allowSpecificClientsCheckbox.setBounds(12,36,468,24);
		add(m_allowSpecificClientsCheckbox);
		int[] clientsListWidth = new int[1];
		clientsListWidth[0] = 240;
		m_clientsList = new TableGrid( 1, clientsListWidth, null );
		m_clientsList.setBounds(36,72,240,96);
		add(m_clientsList);

		m_clientsInsertButton = new CAButton();
		m_clientsInsertButton.setLabel(m_cache.getString("BUTTON_TEXT_INSERT"));
		m_clientsInsertButton.setBounds(36,192,108,24);
		add(m_clientsInsertButton);
		m_clientsDeleteButton = new CAButton();
		m_clientsDeleteButton.setLabel(m_cache.getString("BUTTON_TEXT_DELETE"));
		m_clientsDeleteButton.setBounds(168,192,108,24);
		add(m_clientsDeleteButton);

		m_allowSpecificServers = new Label(m_cache.getString("ADMINACL_ALLOW_SPECIFIC_SERVERS"));
		m_allowSpecificServers.setBounds(12, 264,468, 24);
		add(m_allowSpecificServers);

		int[] serversListWidth = new int[2];
		serversListWidth[0] = 40;
		serversListWidth[1] = 200;
		m_serversList = new TableGrid( 2, serversListWidth, null );
		m_serversList.setBounds(36,300,240,96);
		add(m_serversList);


		//==============
		// Add listeners
		buttonListener = new ButtonActionListener();
		m_clientsInsertButton.addActionListener( buttonListener );
		m_clientsDeleteButton.addActionListener( buttonListener );
		checkboxListener = new CheckboxListener();
		m_allowAllClientsCheckbox.addItemListener(checkboxListener);
		m_allowSpecificClientsCheckbox.addItemListener(checkboxListener);
		// The grid itself reports item events here, as well as each row checkbox added by
		// addRowToServersList.
		m_serversList.addItemListener( checkboxListener );

		changeListener = new MySettingChangeListener();

		// The adapter list is read only here. If the lock throws LockException, the list stays
		// empty and later reads find no server addresses.
		try{
			m_cache.lock();
			getListOfAdapters();
			m_cache.unlock();


		}catch ( LockException e ){
		}

	}//init

  	/**
  	 * The panel is rebuilt from the cache each time it is shown, so it reflects changes made
  	 * elsewhere.
  	 */
  	public void show()
	{
		super.show();
		readSettings();
  	}


	/**
	 * Leaving the panel is what saves it; commitSettings runs after the controls are hidden.
	 */
	public void hide()
	{
		super.hide();
		commitSettings();
	}

	/**
	 * readSettings deletes and rebuilds every row, so any edits not yet committed are replaced on
	 * each tick.
	 */
	public void tick( Timer timer )
	{
		readSettings();
	}

 	public String getHelpDocument()
	{
		return m_cache.getString( "ADMINACL_HELP_HTML" );
	}


 	public String getTitle()
	{
		return m_cache.getString("ADMINACL_TITLE");
	}


	/**
		The status of this panel.

		@return status of this panel

	*/
	public int getStatus()
	{
		int status = 8;

		return status;
	}

	/**
		A list of configured services.

		@return always <code>null</code>
	*/
	public String[] getConfiguredServices( boolean bVerbose )
	{

		String[] rVal = null;
		return rVal;

	}

	/**
		User-visible status indicator string.<br>

		@return always <code>null</code>
	*/
	public String getStatusText( boolean bVerbose )
	{
		return null;

	}//getStatusText


	//----------------------------------------------------------

	protected void addRowToClientsList(String client, int flag)
	{

		// Loopback is matched without regard to case and never gets a row, so it cannot be edited
		// or deleted here.
		if (!client.equalsIgnoreCase( LOOPBACK_ADDR)){

			Component[] rgComponent = new Component[1];


			rgComponent[0] = new IPAddressField(client);
			rgComponent[ 0 ].setSize( 228, 20 );

			// The original and new address start out equal. Save treats a record as changed only
			// when the typed text later differs from the original.
			clientEntry = new IPAddressRecord( client, client, flag );
			clientsVector.addElement( clientEntry );
			// Example: with three records already present, this record goes to index 3 and the row
			// stores Integer 3.
			Integer vectorPosition = new Integer( clientsVector.size( ) - 1 ) ;


			m_clientsList.addRow( rgComponent, vectorPosition );
			( (IPAddressField) rgComponent[0]).setComponentEditable( true );

			// The new row is selected and scrolled into view, so the delete button acts on it
			// right away.
			m_clientsList.setSelectedRow( m_clientsList.getRowCount() - 1 );
			m_clientsList.ensureRowIsVisible( m_clientsList.getRowCount() - 1 );

			//When user initiates inserting a row, put focus on the text field
			if ( flag == ENTRY_ADDED) {
				rgComponent[0].requestFocus();
				paintComponents( getGraphics() );
			}
		}

	}//addRowToClientsList

	//----------------------------------------------------------

	protected void addRowToServersList( String ipAddress, boolean enabled)
	{
		Component[] rgComponent = new Component[ 2 ];


		// Column 0 holds the enabled checkbox and column 1 the address label.
		// deleteRowFromServersList and saveServersList read both columns by these positions.
		rgComponent[0] = new TableGridCheckbox(enabled);
		rgComponent[0].setSize( 20, 20 );

		rgComponent[1] = new Label(ipAddress);
		rgComponent[1].setSize(200, 20 );

		m_serversList.addRow( rgComponent );

		( (TableGridCheckbox) rgComponent[0]).setComponentEditable( true );
		( (TableGridCheckbox) rgComponent[0]).addItemListener( checkboxListener );

	}//addRowToServersList

	//----------------------------------------------------------

	protected void deleteRowFromServersList( String ipAddress )
	{
		if (m_serversList != null){
			int numRows = m_serversList.getRowCount();
			// find the row we want to delete
			for (int iRow = 0; iRow < numRows; iRow++){
				Component[] rgComponent = m_serversList.getRow( iRow );
				String ipAddressLabel = ( (Label) rgComponent[1] ).getText();
				if (ipAddress.equals(ipAddressLabel)){
					m_serversList.deleteRow( iRow );
					return;
				}
			}
		}
	}//deleteRowFromServersList


	//----------------------------------------------------------

	class ButtonActionListener implements ActionListener
	{
		int iRow;
		String name;
		Component[] rgComponent;
		TAPReturnValue[] rgReturn;

		// Process one button press at a time.
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		@Override
		public void actionPerformed( ActionEvent e )
		{
			//throw away contended event
			synchronized (buttonMutex){
				if (bProcessingButton)
					return;
				bProcessingButton = true;
			}

			Object object = e.getSource();

			if ( object == m_clientsInsertButton )
			{
				iRow = m_clientsList.getRowCount();
				addRowToClientsList("", ENTRY_ADDED);
				m_clientsDeleteButton.setEnabled(true);

			}
			else if ( object == m_clientsDeleteButton ) {
				// getSelectedRow is negative when nothing is selected, and then the press does
				// nothing.
				if((iRow = m_clientsList.getSelectedRow())>=0){
					Integer vectorPosition = (Integer) m_clientsList.getRowData( iRow );
					clientEntry = 	(IPAddressRecord) clientsVector.elementAt( vectorPosition.intValue( ) );
					// The record is flagged instead of removed, so saveClientsList can still clear
					// its original address and the other rows' indexes stay valid.
					clientEntry.flag |= ENTRY_DELETED;
					clientsVector.setElementAt( clientEntry, vectorPosition.intValue( ) );
					m_clientsList.deleteRow( iRow );
					// Once the last row is gone, the panel falls back to allow-all. AWT setState
					// does not fire an item event, so the controls are disabled here directly
					// instead of through CheckboxListener.
					if (m_clientsList.getRowCount() == 0){
						m_clientsDeleteButton.setEnabled(false);
						m_allowAllClientsCheckbox.setState( true );
						m_clientsList.setEnabled(false);
						m_clientsInsertButton.setEnabled(false);
						m_clientsDeleteButton.setEnabled(false);
					}

				} //if (iRow
			}//if object
			//release contended event
			synchronized (buttonMutex){
				bProcessingButton = false;
			}
			paintComponents( getGraphics() );

		}//actionPerformed

	} //class ButtonActionListener

	//----------------------------------------------------------

	class CheckboxListener implements ItemListener
	{
		int iRow;
		@Override
		public void itemStateChanged(ItemEvent  e)
		{
			Object object = e.getSource();

			if ( object == m_allowAllClientsCheckbox || object == m_allowSpecificClientsCheckbox){

				// The selected choice alone decides which controls are usable. Delete needs at
				// least one row to act on.
				if (m_allowAllClientsCheckbox.getState()){
					m_clientsList.setEnabled(false);
					m_clientsInsertButton.setEnabled(false);
					m_clientsDeleteButton.setEnabled(false);
				}

				else { // m_allowSpecificClientsCheckbox.getState()
					m_clientsList.setEnabled(true);
					m_clientsInsertButton.setEnabled(true);
					if (m_clientsList.getRowCount() > 0)
						m_clientsDeleteButton.setEnabled(true);
					else
						m_clientsDeleteButton.setEnabled(false);
				}
			}//if object
			else if (object == m_serversList){
				int allowedServerAddresses = 0;
					// edit the selected row without re-triggering this listener
					if((iRow = m_serversList.getSelectedRow())>=0)
					{
						m_serversList.removeItemListener( checkboxListener );
						m_serversList.editRow( iRow );
						m_serversList.addItemListener( checkboxListener );
					}

					// count the checked server addresses
					for (int iRow = 0; iRow < m_serversList.getRowCount(); iRow++){
						Component[ ] rgComponent = m_serversList.getRow( iRow );
						TableGridCheckbox chkbox = (TableGridCheckbox) rgComponent[ 0 ];
						if (chkbox.getState())
							allowedServerAddresses++;
					}
					if (allowedServerAddresses == 0)
					{
						m_serversList.setEnabled(true);

					}
				}
			}//itemStateChanged

	} //class CheckboxListener

	//----------------------------------------------------------

	public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
	{
		TAPReturnValue[] rgReturn;
		public void VetoableSettingChanged( VetoableSettingChangeEvent e )
			throws VetoSettingChangeException
		{
		}
	}

	//----------------------------------------------------------
	class MySettingChangeListener implements SettingChangeListener
	{
		TAPReturnValue[] rgReturn;

		@Override
		public void SettingChanged( SettingChangeEvent e )
		{
			// The event name has the form "<adapter> address". For example, "eth0 address" gives
			// index 4, the suffix "address" and the adapter "eth0". Anything other than a replace
			// of such a key is ignored.
			String adapterName = e.getName();
			if ( !e.getCommand().equalsIgnoreCase( "replace" ) )
				return;

			int index = adapterName.indexOf( ' ', 0 );
			if ( index < 0 )
				return;

			adapterName = adapterName.substring( index + 1 );
			if ( !adapterName.equalsIgnoreCase( "address" ) )
				return;

			adapterName = e.getName().substring( 0, index );

			Setting oldEthSetting = e.getOldSetting();
			Setting newEthSetting = e.getNewSetting();
			// A null value on either side marks an adapter gaining or losing its address.
			IPAddress oldEthIPAddress = (IPAddress) oldEthSetting.get();
			IPAddress newEthIPAddress = (IPAddress) newEthSetting.get();


			// Changing the IP address will delete the old listed bound address and add a new one.

			// adapter is newly bound
			if (oldEthIPAddress == null && newEthIPAddress != null ){
				String newAddress = newEthIPAddress.getHostAddress();
				allIPAddressesVector.addElement(newAddress);
				addRowToServersList( newAddress, false );
			}
			// adapter is newly unbound
			else if (newEthIPAddress == null && oldEthIPAddress != null){
				String oldAddress = oldEthIPAddress.getHostAddress();
				allIPAddressesVector.removeElement(oldAddress);
				orgServersVector.removeElement(oldAddress);
				try {
					m_cache.clearMultiValue( "adminacl serveraddress", oldAddress );
				} catch ( VetoSettingChangeException vse) {
					//Do nothing.
				}
				deleteRowFromServersList(oldAddress);
			}
			// adapter already exists but old address changed.
			else {
				// The old address is dropped from the vectors, from the stored list and from the
				// grid. The new address is added unchecked.
				String newAddress = newEthIPAddress.getHostAddress();
				String oldAddress = oldEthIPAddress.getHostAddress();
				allIPAddressesVector.removeElement(oldAddress);
				orgServersVector.removeElement(oldAddress);
				try {
					m_cache.clearMultiValue( "adminacl serveraddress", oldAddress );
				} catch ( VetoSettingChangeException vse) {
					//Do nothing.
				}

				//Add new address on to list and list of IPs.
				deleteRowFromServersList(oldAddress);
				addRowToServersList( newAddress, false );
				allIPAddressesVector.addElement(newAddress);
			}

		}//SettingChanged

	}//class MySettingChangeListener

	//----------------------------------------------------------

	private void getListOfAdapters()
	{
		TAPReturnValue[] rgAdapter = null;

		// The vector is cleared first because entries are appended, and adapters whose status is
		// not success are skipped.
		allAdaptersVector.removeAllElements();

		rgAdapter = m_cache.get( "adapters" );
		if ( rgAdapter == null )
			return;

		String name;
		for ( int iAdapter = 0; iAdapter < rgAdapter.length; iAdapter++ ){

			if ( rgAdapter[ iAdapter ].getStatus() != TAP_RESULT_SUCCESS )
				continue;
			name = (String)rgAdapter[ iAdapter ].getValue();
			allAdaptersVector.addElement(name);
			// install change listener for each adapter's address
			m_cache.addSettingChangeListener( name+ " address", changeListener);
		}

	} // getListOfAdapters

	//----------------------------------------------------------

	private void readAllIPAddresses()
	{

		TAPReturnValue[] rgAdapter = null;
		TAPReturnValue[] rgAddress = null;

		int numberOfAdapters = allAdaptersVector.size();
		// All the "<adapter> address" keys are fetched in one getCacheFill batch before each one
		// is read. Results are appended, so the caller must clear allIPAddressesVector first.
		String[] rgsFillList = new String[numberOfAdapters];

		int iAdapter;
		for ( iAdapter = 0; iAdapter < numberOfAdapters; iAdapter++ )
			rgsFillList[iAdapter] =	allAdaptersVector.elementAt(iAdapter).toString() + " " + "address";

		m_cache.getCacheFill(rgsFillList);
		String name;
		for ( iAdapter = 0; iAdapter < numberOfAdapters; iAdapter++ ) {
			name = allAdaptersVector.elementAt(iAdapter).toString();
			rgAddress = m_cache.get( name + " " + "address" );

			if ( rgAddress != null ) {
				String ipAddress;
				for ( int iAddress = 0; iAddress < rgAddress .length; iAddress++ ){
					// Status is checked per address, and each successful value is cast to
					// IPAddress.
					if ( rgAddress[ iAddress ].getStatus() == TAP_RESULT_SUCCESS )
					{
						ipAddress = ((IPAddress) rgAddress[iAddress].getValue()).getHostAddress();
						allIPAddressesVector.addElement(ipAddress);
					}
				}
			}// if (rgAddress
		}// for (iAdapter

	}//readAllIPAddresses

	//----------------------------------------------------------

	private boolean isAddressInVector( Vector addrVector, String ipAddress )
	{

		int numElements = addrVector.size();

		for ( int i = 0; i < numElements; i++){

			// Elements are compared as strings with compareTo, so the match is exact and
			// case-sensitive.
			if ( ipAddress.compareTo( addrVector.elementAt(i).toString() ) == 0 )
			return true;
		}
		return false;

	}//isAddressInVector

	//----------------------------------------------------------

	private void populateServersList()
	{
		int numberOfIPaddresses = orgServersVector.size();

		// remove addresses from orgServersVector that no longer exist
		String ipAddress;
		// i only advances when the entry is kept. Example: with [a, b, c] and b no longer present,
		// b is removed, the count drops to 2, i stays at 1 and c is checked next.
		for (int i = 0; i < numberOfIPaddresses; ){
			ipAddress = orgServersVector.elementAt(i).toString();

			if (!isAddressInVector(allIPAddressesVector, ipAddress)){
				try{
					m_cache.clearMultiValue( "adminacl serveraddress", ipAddress );
				} catch ( VetoSettingChangeException e) {
					//Do nothing.
				}

				orgServersVector.removeElement(ipAddress);
				numberOfIPaddresses--;
				continue; // if the entry was removed from the vector, keep in the same location so aren't skipping one.
			}
			i++;
		}//for numberOfIPaddresses


		// Every host address gets exactly one row, checked when it is stored as a server address,
		// in adapter order.
		numberOfIPaddresses = allIPAddressesVector.size();
		for ( int iIPAddress = 0; iIPAddress < numberOfIPaddresses; iIPAddress++){
			ipAddress = allIPAddressesVector.elementAt(iIPAddress).toString();
			if ( isAddressInVector( orgServersVector, ipAddress ))
				addRowToServersList( ipAddress, true);
			else
				addRowToServersList( ipAddress, false );

		}

	}//populateServersList

	//----------------------------------------------------------

	public void readSettings()
	{
		// Delete all the elements from the Vectors
		// Delete all the rows from the List objects
		m_clientsList.deleteAllRows();
		clientsVector.removeAllElements();
 		m_serversList.deleteAllRows();
		serversVector.removeAllElements();
		orgServersVector.removeAllElements();
		allIPAddressesVector.removeAllElements();


		try
		{
			TAPReturnValue[] rgValue = m_cache.lock();

			String[] rgsFillList  = {  "adminacl clientlistenable",
										"adminacl clientaddress",
										"adminacl serverlistenable",
										"adminacl serveraddress"};

			// All four ACL keys are fetched in one batch so the get calls below read from the
			// cache.
			m_cache.getCacheFill( rgsFillList );

			//Check clientslist enabled

			TAPReturnValue[] rgReturn = m_cache.get( "adminacl clientlistenable" );
			// The key is read only when it returns exactly one successful value. Otherwise
			// bEnableAllClientsOrg keeps its last value, which starts as true.
			if ( rgReturn != null && rgReturn.length == 1){

				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){

					bEnableAllClientsOrg = new Boolean ( ! ((String) rgReturn[0].getValue()).equalsIgnoreCase( "yes" ) );
					m_allowAllClientsCheckbox.setState( bEnableAllClientsOrg.booleanValue() );
				}
			}

			//Check clientslist
			rgReturn = m_cache.get( "adminacl clientaddress" );
			// Only the first entry's status is checked, and then every value is cast to String.
			if ( rgReturn != null && rgReturn.length >= 1)
			{
				//add all IP addresses to the list
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){

					for ( int i = 0; i < rgReturn.length; i++ ){
						String client = (String) rgReturn[i].getValue();
						addRowToClientsList( client, ENTRY_READ);
					}
				}
			}
			// Based on the current status of enableAllClients checkbox,
			// set the appropriate controls (setEnabled)
			if ( bEnableAllClientsOrg )	{
				m_allowAllClientsCheckbox.setState( true );
				m_allowSpecificClientsCheckbox.setState( false );
				m_clientsList.setEnabled(false);
				m_clientsInsertButton.setEnabled(false);
				m_clientsDeleteButton.setEnabled(false);
			}
			else {
				m_allowAllClientsCheckbox.setState( false );
				m_allowSpecificClientsCheckbox.setState(true);
				m_clientsList.setEnabled(true);
				m_clientsInsertButton.setEnabled( true );
				if (clientsVector.size() > 0)
					m_clientsDeleteButton.setEnabled( true );
			}


			//Get all IP addresses configured at system, add these to a vector.
			readAllIPAddresses();

			//Get the list of IPaddress servers
			rgReturn = m_cache.get( "adminacl serveraddress" );
			if ( rgReturn != null && rgReturn.length >= 1) {
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS){

					String ipAddress;
					for ( int i = 0; i < rgReturn.length; i++ ){
						ipAddress = (String) rgReturn[i].getValue();
						orgServersVector.addElement(ipAddress);
					}
				}

			}
			// populateServersList needs both orgServersVector and allIPAddressesVector filled, so
			// it runs last.
			m_serversList.setEnabled(true);
			populateServersList();

			rgValue = m_cache.unlock();
			m_bSettingsHaveBeenRead = true;

		} //try
		catch( LockException e )
		{
		}
 	}

	public void commitSettings()
	{
 		// Do not attempt save if settings were never read
		if (!m_bSettingsHaveBeenRead)
			return;

		// Clients are saved before servers. A veto from any cache write silently skips every write
		// after it, the servers list included.
		try {
			saveClientsList();
			saveServersList();
		}
		catch (VetoSettingChangeException e) {
		}

	}

	//----------------------------------------------------------

	private void saveClientsList() throws VetoSettingChangeException
	{
		// Has user changed state of Allow all clients?
		boolean state = m_allowAllClientsCheckbox.getState();
		int rowCount = m_clientsList.getRowCount();
		// Example: stored "no" makes the original true. If the user picks specific and keeps one
		// row, state is false and rowCount is 1, so "yes" is written. Picking specific with no
		// rows writes "no".
		if ( bEnableAllClientsOrg.booleanValue() != state){
			if ( !state && rowCount != 0)
				m_cache.set("adminacl clientlistenable", "yes");
			else
				m_cache.set("adminacl clientlistenable", "no");
		}

		//Check status of all rows and update the Vector
		for (int iRow = 0; iRow < rowCount; iRow++){

			// Rows still in the grid are checked first. A row whose text is blank is marked
			// deleted; otherwise its trimmed text becomes the record's new address.
			Component[] rgComponent = m_clientsList.getRow( iRow );
			IPAddressField entry = (IPAddressField ) rgComponent[0];

			Integer vectorPosition = (Integer) m_clientsList.getRowData( iRow );

			//Update the internal vector object so that it knows what happened
			clientEntry = (IPAddressRecord) clientsVector.elementAt( vectorPosition.intValue( ) );

			//If the field is empty, mark the entry as deleted
			if (entry.getText() != null && entry.getText().trim().compareTo("") != 0 ) {
				clientEntry.newIPAddress = entry.getText().trim();
			}
			else {
				clientEntry.flag |= ENTRY_DELETED;
			}
			clientsVector.setElementAt( clientEntry, vectorPosition.intValue( ) );

		}// for in rows


		//Check the updated Vector to determine what operations to perform on the items
		int cVector = clientsVector.size();
		// Then every record is checked, including rows removed by the delete button. An insert
		// later deleted writes nothing, an insert writes its new address, a delete clears the
		// original, and an edit clears the original and writes the new one.
		for( int iVector = 0; iVector < cVector; iVector ++){

			clientEntry = (IPAddressRecord) clientsVector.elementAt( iVector );

			if ( ( clientEntry.flag & ENTRY_ADDED ) != 0 && ( clientEntry.flag & ENTRY_DELETED ) != 0) {
				//Added and then deleted: nothing to save.
			}
		 	else if ( ( clientEntry.flag & ENTRY_ADDED ) != 0) {
				m_cache.setMultiValue( "adminacl clientaddress", clientEntry.newIPAddress);
			}
			else if ( ( clientEntry.flag & ENTRY_DELETED ) != 0) {
				m_cache.clearMultiValue( "adminacl clientaddress", clientEntry.originalIPAddress );
			}
			//Otherwise, replace the address if it was changed.
			else if ( !clientEntry.newIPAddress.equalsIgnoreCase(clientEntry.originalIPAddress)){
				m_cache.clearMultiValue( "adminacl clientaddress", clientEntry.originalIPAddress );
				m_cache.setMultiValue( "adminacl clientaddress", clientEntry.newIPAddress  );
			}

			// Clear Flag
			clientEntry.flag = 0;

		} //iVector loop

	} //saveClientsList

	//----------------------------------------------------------

	private void saveServersList()  throws VetoSettingChangeException
	{
		boolean state = false;
		int numServers = 0;
		String ipAddress;
		// Every listed address is written either way: checked rows are added to serveraddress and
		// unchecked rows are cleared from it.
		for (int iRow = 0; iRow < m_serversList.getRowCount(); iRow++){

			Component[] rgComponent = m_serversList.getRow( iRow );
			TableGridCheckbox chkbox = (TableGridCheckbox) rgComponent[0];
			ipAddress = ((Label) rgComponent[1]).getText();
			if (!state && chkbox.getState()){
				m_cache.setMultiValue( "adminacl serveraddress", ipAddress);
				numServers++;

			}
			else {
				m_cache.clearMultiValue( "adminacl serveraddress", ipAddress );
			}

		} //  for in rows

		// With no row checked the server list is turned off; otherwise it is turned on.
		if (numServers == 0)
			m_cache.set("adminacl serverlistenable", "no");
		else
			m_cache.set("adminacl serverlistenable", "yes");

	}//saveServersList

}//class AdminAclPanel

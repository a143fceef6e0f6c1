package com.novell.appliance.server;

import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;

/**
 * Holds a cached copy of one connection's name, address, mask and gateway. Setters change only the
 * cache, commitConnectionData writes it to the registry, and establishConnection commits and then
 * runs console load and bind commands.
 */
public class ApplianceIPNetworkConnection
{
	public static final String HARDWARE_SETTINGS_USER_NAME = "name";
	public static final String HARDWARE_SETTINGS_SLOT_NUMBER = "slot";
	public static final String HARDWARE_SETTINGS_ADDRESS = "address";
	public static final String HARDWARE_SETTINGS_MASK = "mask";
	public static final String HARDWARE_SETTINGS_GATEWAY = "gateway";
	public static final String HARDWARE_SETTINGS_DRIVER_FILE = "driver file";
	public static final String HARDWARE_SETTINGS_DRIVER_NAME = "driver name";
	public static final String HARDWARE_SETTINGS_FILE_TYPE = "file type";
	public static final String HARDWARE_SETTINGS_DEVICE_NAME = "device name";
	public static final String HARDWARE_SETTINGS_CARD_NAME = "adapter name";


	public static final String HARDWARE_SETTINGS_FRAME_TYPE_X = "frame type ";

	public static final String HARDWARE_SETTINGS_LOGICAL_NAME = "logical name";
	public static final String HARDWARE_SETTINGS_LOGICAL_NAME_X = "logical name ";
	public static final String HARDWARE_SETTINGS_LOAD_LINE = "load line";
	public static final String HARDWARE_SETTINGS_LOAD_LINE_X = "load line ";

	public static final String HARDWARE_DEFAULT_FRAME_TYPE = "Ethernet_II";



	private RegistryKey	m_rkNWA;
	private String	m_sNetConnection;
	private String	m_name;
	private String	m_address;
	private String	m_mask;
	private String	m_gateway;
	private int	m_access;
	/**
	 * True while the cached fields match what was last read from or written to the registry.
	 */
	private boolean	m_committed;
	/**
	 * Per instance and not stored in the registry. It is set only after the load line has been
	 * run, so a new instance always runs the load line again.
	 */
	private boolean	m_established;



	/**
	 *	Constructor for an ApplianceIPNetworkConnection class instance.  This 
	 * 	class instance represents a specific appliance IP network connection.  
	 * 	It knows how to set all IP related connection parameters and to make 
	 * 	the changes effective on its own.  The sNetConnection string parameter 
	 * 	identifies the connection.  It is the registry key for the data and 
	 * 	should have a form like "/Settings/Network Connections/NC1".
	 * 	@param	rkNWA			registry key reference for the network 
	 * 							connection area
	 * 	@param	sNetConnection	network connection (in the registry).  
	 * 							String should have a form like 
	 * 							"/Settings/Network Connections/NC1".
	 * 	@param	sSlot			slot number stored in the registry for 
	 * 							this connection
	 */
	public ApplianceIPNetworkConnection(
		RegistryKey rkNWA, 
		String sNetConnection,
		String sSlot)
	{
		RegistryKey	rkNet;

		
		//
		//	Save network connection area registry key and the connection 
		//	name (in the registry).  Make a flag sane.
		//
		m_rkNWA = rkNWA;
		m_sNetConnection = sNetConnection;
		m_established = false;
		rkNet = null;
		try {
		
			//
			//	Open the network connection registry area and get the name to use.
			//	The name may be null (for a brand new key) so we generate a default
			//	IP address, mask, gateway, and name from the sNetConnection 
			//	parameter.  Do that.
			//
			rkNet = m_rkNWA.create(m_sNetConnection, 63);
			// The slot is written on every construction, even for an existing key.
			rkNet.setStringValue(HARDWARE_SETTINGS_SLOT_NUMBER, sSlot);
			m_name = rkNet.getStringValue(HARDWARE_SETTINGS_USER_NAME);
			if (m_name == null) {
				m_name = sNetConnection;
				m_address = "0.0.0.0";
				m_mask = "0.0.0.0";
				m_gateway = "0.0.0.0";
				rkNet.setStringValue(HARDWARE_SETTINGS_USER_NAME, m_name);
				rkNet.setStringValue(HARDWARE_SETTINGS_ADDRESS, m_address);
				rkNet.setStringValue(HARDWARE_SETTINGS_MASK, m_mask);
				rkNet.setStringValue(HARDWARE_SETTINGS_GATEWAY, m_gateway);
			}
			
			//
			//	Otherwise, initialize the address, mask, and gateway values 
			//	from the registry.
			//
			else {
				// Any of these may be null if its value is absent from the registry.
				// isSingleArgument accepts null.
				m_address = rkNet.getStringValue(HARDWARE_SETTINGS_ADDRESS);
				m_mask = rkNet.getStringValue(HARDWARE_SETTINGS_MASK);
				m_gateway = rkNet.getStringValue(HARDWARE_SETTINGS_GATEWAY);
			}

			//
			//	Set committed flag (because we just got the registry data), clean 
			//	up, and return.
			//
			m_committed = true;
			rkNet.close();
		}
		
		//
		//	Processing error - just leave.
		//
		catch (RegistryException e) {
			// On failure m_committed keeps its default of false, so the next commit writes
			// whatever fields were set before the error.
			try {
				if (rkNet != null)
					rkNet.close();
			}
			catch (RegistryException eClose) {
			}
		}
	}
	
	/**
	 *	Set the name for this connection.  The name is stored in the 
	 * 	registry for the connection on the next commit.
	 * 	@param	sName		name for this network connection
	 */
	public void setName(String sName)
	{
		m_name = sName;
		// Marking the data uncommitted makes the next commit or establish write all four values,
		// not just this one. No validation is done here.
		m_committed = false;
	}


	/**
	 *	Set the address for this connection.  The address is stored in 
	 * 	the registry for the connection on the next commit.
	 * 	@param	sAddress	address for this network connection
	 */
	public void setAddress(String sAddress)
	{
		m_address = sAddress;
		m_committed = false;
	}

	/**
	 *	Set the mask for this connection.  The mask is stored in 
	 * 	the registry for the connection on the next commit.
	 * 	@param	sMask		mask for this network connection
	 */
	public void setMask(String sMask)
	{
		m_mask = sMask;
		m_committed = false;
	}

	/**
	 *	Set the gateway for this connection.  The gateway is stored in 
	 * 	the registry for the connection on the next commit.
	 * 	@param	sGateway	gateway for this network connection
	 */
	public void setGateway(String sGateway)
	{
		m_gateway = sGateway;
		m_committed = false;
	}

	
	
	
	/**
	 *	Get the name for this connection.  If commitConnectionData() 
	 * 	has just been called, this will have the same value as the registry.
	 * 	@return	name string
	 */
	public String getName()
	{
		return(m_name);
	}

	/**
	 *	Get the address for this connection.  If commitConnectionData() 
	 * 	has just been called, this will have the same value as the registry.
	 * 	@return	address string
	 */
	public String getAddress()
	{
		return(m_address);
	}

	/**
	 *	Get the mask for this connection.  If commitConnectionData() 
	 * 	has just been called, this will have the same value as the registry.
	 * 	@return	mask string
	 */
	public String getMask()
	{
		return(m_mask);
	}
	
	/**
	 *	Get the gateway for this connection.  If commitConnectionData() 
	 * 	has just been called, this will have the same value as the registry.
	 * 	@return	gateway string
	 */
	public String getGateway()
	{
		return(m_gateway);
	}
	
	
	
	/**
	 *	Set the registry data to match the current object's context.  Do 
	 * 	not activate the changes.  If the connection data has not been 
	 * 	changed, there is no need to change the registry (but calling this 
	 * 	method won't cause a problem).
	 */
	public void commitConnectionData()
	{
		RegistryKey	rkNet;


		//
		//	If there isn't anything to do, return.
		//
		if (m_committed)
			return;

		//
		//	Open the network connection registry area and set the name, address, 
		//	mask, and gateway.
		//
		rkNet = null;
		try {
			// Uses lookup rather than create, so the key is expected to exist already from
			// construction.
			rkNet = m_rkNWA.lookup(m_sNetConnection, 63);
			rkNet.setStringValue(HARDWARE_SETTINGS_USER_NAME, m_name);
			rkNet.setStringValue(HARDWARE_SETTINGS_ADDRESS, m_address);
			rkNet.setStringValue(HARDWARE_SETTINGS_MASK, m_mask);
			rkNet.setStringValue(HARDWARE_SETTINGS_GATEWAY, m_gateway);

			//
			//	Reset committed flag and clean up.
			//
			m_committed = true;
			rkNet.close();
		}
		
		//
		//	Nothing to do on error - it just won't get saved.
		//
		catch (RegistryException e) {
			// Errors are swallowed. Callers can see the failure only because getters still differ
			// from the registry and m_committed stays false.
			try {
				if (rkNet != null)
					rkNet.close();
			}
			catch (RegistryException eClose) {
			}
		}
	}


	/**
	 *	Change the connection attached to this appliance object to match the 
	 * 	current registry data.
	 */
	public void establishConnection()
	{
		RegistryKey	rkNet;
		String	sLoadLine;
		String	sLogicalName;


		//
		//	Commit the data if it isn't already.
		//
		if (!m_committed)
			commitConnectionData();

		//
		//	The address, mask, and gateway are each passed to the console 
		//	as a single argument, so they must not contain any separators.
		//
		if (!isSingleArgument(m_address) || !isSingleArgument(m_mask) ||
			!isSingleArgument(m_gateway))
			return;

		//
		// 	Open the registry key for this connection.  Extract all of 
		// 	the relavent data and use it, along with the connection, 
		//	address, mask and gateway in this object, to establish 
		//	the specified connection.
		//
		rkNet = null;
		try {
			rkNet = m_rkNWA.lookup(m_sNetConnection, 63);
			rkNet.getStringValue(HARDWARE_SETTINGS_DRIVER_FILE);
			// The load line and logical name come only from the registry. This class never sets
			// them.
			sLoadLine = rkNet.getStringValue(HARDWARE_SETTINGS_LOAD_LINE);
			sLogicalName = 
				rkNet.getStringValue(HARDWARE_SETTINGS_LOGICAL_NAME);

			//
			//	If we have been here before, all we have to do is unbind the 
			//	IP to the logical name and rebind with the more recent data.
			//
			if (m_established) {
				CommandLine.ExecuteCommand("unbind ip from " + sLogicalName);
				CommandLine.ExecuteCommand(
					"bind ip to " + sLogicalName + " addr=" +
					m_address + " mask=" + m_mask + " gate=" + m_gateway);
			}
			
			//
			//	Otherwise, we need to load and bind.
			//
			else {
				CommandLine.ExecuteCommand(sLoadLine);
				CommandLine.ExecuteCommand(
					"bind ip to " + sLogicalName + " addr=" +
					m_address + " mask=" + m_mask + " gate=" + m_gateway);

				//
				//	Flag the fact that we have been here.
				//
				m_established = true;
			}

			//
			//	Done here - clean up and return.
			//
			rkNet.close();
		}
		
		//
		//	Nothing to do on error - the connection just won't be established.
		//
		catch (RegistryException e) {
			try {
				if (rkNet != null)
					rkNet.close();
			}
			catch (RegistryException eClose) {
			}
		}
		
	}

	private static boolean isSingleArgument(String sValue)
	{
		if (sValue == null)
			return true;
		for (int i = 0; i < sValue.length(); i++) {
			char c = sValue.charAt(i);
			if (c <= ' ' || c == 0x7f || Character.isWhitespace(c) ||
				Character.isISOControl(c))
				return false;
		}
		return true;
	}
}

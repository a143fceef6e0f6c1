package com.novell.appliance.server;

import com.novell.appliance.ApplianceFileStringReader;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.IniFileSettingsAccess;
import com.novell.appliance.InvalidAddressException;
import com.novell.appliance.InvalidMaskException;
import com.novell.appliance.InvalidSplitSubnetException;
import com.novell.service.inetlib.ilmacros;
import com.novell.service.inetlib.inetlib;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;
import com.novell.service.registry.RegistryKeyFactory;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
*  This class manages the Hash Table of IPLogicalConnections.  This class creates the list of available
*  Network Interface Cards from link support and the TCPIP.NLM data using the registry.
*
*  @see IPLogicalConnection
*  @see IPNode
*/

public class IPLogicalConnectionManager
extends Hashtable
implements interfaceApplianceCycleEvent, CommandStrings, ilmacros
{
	private static final int IPLCM_PCI_CARD_CLASS_NETWORK	= 2;
	private ApplianceTransactionExecuter					m_ate;
	private Hashtable			m_htGlobalSubnets = new Hashtable ();	// top level collection of all subnets on all boards
	private Hashtable			m_htGlobalNodes = new Hashtable ();	// top level collection of all IP addresses on all boards
	private int					m_iMaxConnections;
	private boolean				m_bDefaultAddressAssigned;

	private static final String	REGISTRYKEY_NW_HARDWARE					= "HWDHARDWARE";
	private static final String	REGISTRYVALUE_TIMESTAMP					= "PCITimestamp";
	private static final String	REGISTRYKEY_PCI_DEVICES					= "HWDHARDWARE\\PCI";
	private static final String	REGISTRYKEY_NONPCI_DEVICES				= "NONPCI";
	private static final String	REGISTRYKEY_APPLIANCE_NETWORK_ADAPTERS	= "Appliance\\Network Adapters";
	private static final String	LOGICAL_NETWORK_CONNECTIONS_X			= "eth";
	private static final int	LOGICAL_NETWORK_START_NUMBER			= 0;
	private static final String	DEFAULT_NETWORK_ADDRESS					= "10.1.1.1";
	private static final String	DEFAULT_NETWORK_MASK					= "255.255.255.0";
	private static final String	TRANSFER_PROCESSED						= "__transfer_processed__";

	private class fileReader_HINOrder
	extends ApplianceFileStringReader
	{
		Vector	m_vSlots;

		fileReader_HINOrder( String sFileName )
		{
			m_vSlots = new Vector ();
			setFileName ( sFileName );
			restoreFromFile ();
		}

		boolean	m_bDone	= false;

		protected void processNextReadLine ( String sLine )
		{
			Integer	i;

			try
			{
				// Lines that do not parse as an integer are skipped, including blank ones and ones
				// with surrounding spaces.
				i = new Integer (sLine);
				m_vSlots.addElement (new SlotOrderEntry ( i.intValue() ));
			}
			catch ( NumberFormatException e )
			{
				// nothing to do
			}
		}

		protected void endOfFile ()
		{
			m_bDone = true;
		}

		public boolean getCompleted ()
		{
			return m_bDone;
		}

		public Vector getSlotOrderList ()
		{
			int		i, j;

			// With no usable lines in the file, a fixed order is built: 10000 to 10031, then 0,
			// then for each i from 1 to 8 the slot i followed by i*100 to i*100+31. For i = 3 that
			// is 3, 300, 301, ... 331.
			if ( m_vSlots.size() == 0 )
			{
				for ( i = 10000; i < 10032; i++ )
				{
					m_vSlots.addElement (new SlotOrderEntry ( i ));
				}

				m_vSlots.addElement (new SlotOrderEntry ( 0 ));
				for ( i = 1; i < 9; i++ )
				{
					m_vSlots.addElement (new SlotOrderEntry ( i ));
					for ( j = 0; j < 32; j++ )
					{
						m_vSlots.addElement ( new SlotOrderEntry(i * 100 + j) );
					}
				}
			}
			return m_vSlots;
		}

	}

	/**
	*	This class pairs a board slot with the connection and link assigned to it,
	*	used to order the boards retrieved from the registry.
	*/
	class SlotOrderEntry
	{
		int		m_slot;
		String	m_sConnection;
		String	m_sLink;

		SlotOrderEntry ( int slot )
		{
			m_slot = slot;
			m_sConnection = null;
		}

		int getSlot ()
		{
			return m_slot;
		}

		String getConnection ()
		{
			return m_sConnection;
		}

		void setConnection ( String sConnection )
		{
			m_sConnection = sConnection;
		}

		String getLink ()
		{
			return m_sLink;
		}

		void setLink ( String sLink )
		{
			m_sLink = sLink;
		}

		/**
		 * Equality uses the slot only. This lets indexOf with a freshly built entry find the list
		 * entry for that slot, which is then updated in place.
		 */
		public boolean equals ( Object obj )
		{
			if ( !(obj instanceof SlotOrderEntry) )
			{
				return false;
			}
			return m_slot == ( (SlotOrderEntry) obj ).m_slot;
		}

		public String toString ()
		{
			return new String ( "Slot= ").concat( Integer.toString( m_slot) ).concat
				( " Connection=").concat (m_sConnection == null ? "(null)" : m_sConnection).concat
				( " Link= ").concat (m_sLink == null ? "(null)" : m_sLink );
		}
	}

	/**
	*  This method constructs this Hashtable to manage the list of available Network Interface Cards
	*  detected from link support and TCPIP.NLM and ensures that at least one IP address is
	*  assigned.
	*
	* @param	sResponseFile	response file for link support
	*/
	public IPLogicalConnectionManager ( String sResponseFile )
	{
		initialize ( sResponseFile, CommandLine.getMaxNics() );
	}

	/**
	*  This method constructs this Hashtable to manage the list of available Network Interface Cards
	*  detected from link support and TCPIP.NLM and ensures that at least one IP address is
	*  assigned.
	*
	* @param	sResponseFile	response file for link support
	* @param	iMaxConnections	maximum number of connections
	*/
	public IPLogicalConnectionManager ( String sResponseFile, int iMaxConnections )
	{
		initialize ( sResponseFile, iMaxConnections );
	}

	/**
	*  This method builds this Hashtable to manage the list of available Network Interface Cards
	*  detected from link support and TCPIP.NLM and ensures that at least one IP address is
	*  assigned.
	*
	* @param	sResponseFile	response file for link support
	* @param	iMaxConnections	maximum number of connections
	*/
	private void initialize ( String sResponseFile, int iMaxConnections )
	{
		int						i, iSocket;
		boolean					bNewFound, bReconcile;
		String					sKey, sValue, sSystemCommandAddress, sSystemCommandMask, sSystemTemp;
		String					sSystemBoard, sSystemTest, sDeviceKey, sKeyName;
		int						iSystemTemp, iSpace, iDeviceType;
		Hashtable				htPCIHardware, ht;

		m_bDefaultAddressAssigned = false;
		m_ate = null;
		// -1 asks for the full table of 256, and 0 or any other negative value falls back to 2.
		// Example: 4 stays 4, -7 becomes 2.
		if ( iMaxConnections == -1 )		// full size
		{
			m_iMaxConnections = 256;
		}
		else if ( iMaxConnections <= 0 )	// error or auto
		{
			m_iMaxConnections = 2;
		}
		else
		{
			m_iMaxConnections = iMaxConnections;
		}

		IniFileSettingsAccess	ifsa;
		RegistryKey				rkHW, rkNWA, rkDevice;
		Enumeration				enumPCI, enumDevices, subkeys;
		RegistryKey				rkPCI, rkMyServer, rkKey;
		long					lTimestamp, lLastModified;

		htPCIHardware = new Hashtable ();
		bReconcile = false;

		File	f = new File ( sResponseFile );

		try
		{
			rkHW = RegistryKeyFactory.getRegistryKey ( -2147483646, REGISTRYKEY_NW_HARDWARE, 63 );
			rkPCI = RegistryKeyFactory.getRegistryKey ( -2147483646, REGISTRYKEY_PCI_DEVICES, 63 );

			lLastModified = f.lastModified();
			// File.lastModified returns 0 when the file does not exist. A path on C: is then tried
			// on D: with the same remainder, e.g. "C:\dir\file" becomes "D:\dir\file".
			if ( lLastModified == 0 )
			{
				if ( ( sResponseFile.startsWith ("C:") ) || ( sResponseFile.startsWith ("c:") ) )
				{
					File fT = new File ( "D:" + sResponseFile.substring(2) );
					lLastModified = fT.lastModified();
					if ( lLastModified != 0 )
					{
						f = fT;
						sResponseFile = "D:" + sResponseFile.substring (2);
					}
				}
				if ( lLastModified == 0 )
				{
					System.err.println ( "The netware configuration file could not be found: " + sResponseFile );
				}
			}

			try
			{
				sKey = rkHW.getStringValue ( REGISTRYVALUE_TIMESTAMP );
				lTimestamp = Long.parseLong ( sKey );
				// Reconcile only when both the file time and the stored time are known and differ.
				// A missing registry value forces it regardless.
				if ( ( lLastModified != 0 ) && ( lTimestamp != 0 ) && ( lTimestamp != lLastModified ) )
					bReconcile = true;
			}
			catch ( RegistryException e )
			{
				System.err.println ( "Registry error with a return of " + String.valueOf(e.getCCode ()) + " No timestamp so reconcile will take place" );
				bReconcile = true;
			}

			if ( bReconcile )
			{
				ifsa = new IniFileSettingsAccess ( sResponseFile );
				iSocket = -1;

				for ( subkeys = ifsa.getSubkeys (); subkeys.hasMoreElements (); )
				{
					ht = (Hashtable) subkeys.nextElement ();
					sSystemBoard = ifsa.getSectionName ( ht );
					// Adapter sections are keyed by their trimmed slot value. A section without a
					// slot gets a made-up negative socket number (-1, -2 and so on), which is also
					// written into the section as "socket" so reconcileHardwareInformation can
					// find it.
					if ( sSystemBoard.indexOf ( "nwi:network adapter" ) != -1 )
					{
						sValue = (String) ht.get("slot");
						if ( sValue != null )
						{
							sValue = sValue.trim ();
							htPCIHardware.put ( sValue, ht );
						}
						else
						{
							sValue = Integer.toString ( iSocket-- );
							ht.put ("socket", sValue );
							sValue = sValue.trim ();
							htPCIHardware.put ( sValue, ht );
						}
					}
				}

				// Storing the file time means later starts skip the reconcile until the response
				// file changes.
				if ( reconcileHardwareInformation ( htPCIHardware, rkPCI ) )
					rkHW.setStringValue ( REGISTRYVALUE_TIMESTAMP, Long.toString ( lLastModified ) );
			}

			htPCIHardware.clear ();

			Integer	iName;
			String	sName;

			// htPCIHardware is reused here as a map from HIN string to the device path
			// "bus\device" relative to rkPCI. Only devices whose class is
			// IPLCM_PCI_CARD_CLASS_NETWORK are kept, and a device missing either value is skipped.
			// The NONPCI subkey is walked as well, so adapters written there by
			// reconcileHardwareInformation are picked up the same way.
			enumPCI = rkPCI.list ();
			while ( enumPCI.hasMoreElements () )
			{
				sKey = (String) enumPCI.nextElement ();
				rkKey = rkPCI.lookup ( sKey );
				enumDevices = rkKey.list ();
				while ( enumDevices.hasMoreElements () )
				{
					sDeviceKey = (String) enumDevices.nextElement ();

					rkDevice = rkKey.lookup ( sDeviceKey );
					try
					{
						iDeviceType = rkDevice.getIntValue ( "class" );
						if ( iDeviceType == IPLCM_PCI_CARD_CLASS_NETWORK )
						{
							iName = new Integer ( rkDevice.getIntValue ( "HIN" ) );
							sName = iName.toString ();
							sValue = sKey.concat ("\\").concat ( sDeviceKey );
							htPCIHardware.put ( sName,  sValue );
						}
					}
					catch ( RegistryException e )	{}
					rkDevice.close ();
				}
				rkKey.close ();
			}

			// Slot order decides which hardware gets the lower ethN names. The file lists one slot
			// number per line.
			fileReader_HINOrder fho = new fileReader_HINOrder ( "sys:\\etc\\applianc\\slotlist.cfg" );
			Vector	vSlotOrder = fho.getSlotOrderList ();

			m_htGlobalSubnets = new Hashtable ();
			m_htGlobalNodes = new Hashtable ();

			//	create the network connections

			rkMyServer = RegistryKeyFactory.getRegistryKey ( -2147483646, 63 );
			rkNWA = rkMyServer.create ( REGISTRYKEY_APPLIANCE_NETWORK_ADAPTERS, 63 );

			for ( enumPCI = rkNWA.list (); enumPCI.hasMoreElements (); )
			{
				sKey = (String) enumPCI.nextElement ();
				rkKey = rkNWA.lookup ( sKey );

				try
				{
					sSystemCommandAddress = rkKey.getStringValue ("HIN");
				}
				catch ( RegistryException e )
				{
					sSystemCommandAddress = null;
					// A key with no HIN gets an empty-string placeholder. Its name can be reused
					// for new hardware below, and it is removed at the end if it is not.
					super.put ( sKey, "" );
				}
				rkKey.close ();

				if ( sSystemCommandAddress != null )
				{
					sValue = (String) htPCIHardware.get ( sSystemCommandAddress );
					if ( sValue != null )
					{
						IPLogicalConnection lc = new IPLogicalConnection (rkNWA, sKey, sSystemCommandAddress, m_htGlobalSubnets, m_htGlobalNodes, true, this);
						// The connection object is built either way, but it is stored only while
						// the table is below the limit.
						if ( super.size () < m_iMaxConnections )
						{
							super.put ( sKey, lc );
						}
						// Removing the matched HIN keeps the later passes from creating a second
						// connection for the same card.
						htPCIHardware.remove ( sSystemCommandAddress );

						try
						{
							iSystemTemp = Integer.valueOf ( sSystemCommandAddress );
							SlotOrderEntry soe = new SlotOrderEntry ( iSystemTemp );
							iSystemTemp = vSlotOrder.indexOf ( soe );
							if ( iSystemTemp != -1 )
							{
								soe = (SlotOrderEntry) vSlotOrder.elementAt ( iSystemTemp );
								soe.setConnection ( sKey );
								soe.setLink ( sValue );
							}
						}
						catch ( NumberFormatException e )	{}
					}
					else
					{
						// this card no longer exists - removed
						rkKey = rkNWA.create ( sKey, 63 );
						// The hardware for this HIN is gone. Its logical board is removed from the
						// TCPIP configuration, and the name becomes a placeholder that new
						// hardware can take.
						sValue = rkKey.getStringValue ("logical name");
						rkKey.close ();
						inetlib.DeleteLogicalBoard ( "sys:\\etc", sValue );
						super.put ( sKey, "" );
					}
				}
			}

			i = 0;
			// Hardware still without a connection is named in slot-list order, so a card earlier
			// in the list gets the lower ethN name. The loop ends early once every card is placed.
			for ( int j = 0; j < vSlotOrder.size() && htPCIHardware.size () > 0 ; j++ )
			{
				SlotOrderEntry soe = (SlotOrderEntry) vSlotOrder.elementAt ( j );
				Object oData;
				if ( soe.getConnection () == null )
				{
					sKey = Integer.toString ( soe.getSlot () );
					if ( sKey != null )
					{
						sValue = (String) htPCIHardware.get ( sKey );
						if ( sValue != null )
						{
							// Find the lowest ethN from i upward that is unused or only a
							// placeholder.
							while ( true )
							{
								sKeyName = "eth".concat ( Integer.toString ( i ) );
								oData = super.get ( sKeyName );
								if ( ( oData ==  null ) || ( oData instanceof String ) )
								{
									break;
								}
								i++;
							}
							// The limit check uses the chosen name, and i is then moved past it so
							// the next search starts after it.
							if ( i++ >= m_iMaxConnections )	// too many
								break;
							createNewLogicalConnection ( rkPCI, rkNWA, sKeyName, sKey, sValue );
							htPCIHardware.remove ( sKey );
							soe.setConnection ( sKeyName );
							soe.setLink ( sValue );
						}
					}
				}
			}

			Object oData;

			i = 0;
			// Hardware not reached through the slot list takes the free names left over, e.g. a
			// slot or socket number the list does not contain. i advances on every turn, but the
			// next card is taken only when the name at i is free, so names held by real
			// connections are skipped.
			for ( enumPCI = htPCIHardware.keys (); enumPCI.hasMoreElements (); )
			{
				sKeyName = "eth".concat ( Integer.toString ( i ) );
				oData = super.get ( sKeyName );
				if ( ( oData ==  null ) || ( oData instanceof String ) )
				{
					if ( i >= m_iMaxConnections ) 	// too many
						break;
					sKey = (String) enumPCI.nextElement ();
					sValue = (String) htPCIHardware.get ( sKey );
					createNewLogicalConnection ( rkPCI, rkNWA, sKeyName, sKey, sValue );

					try
					{
						iSystemTemp = Integer.valueOf ( sKey );
						SlotOrderEntry soe = new SlotOrderEntry ( iSystemTemp );
						iSystemTemp = vSlotOrder.indexOf ( soe );
						if ( iSystemTemp != -1 )
						{
							soe = (SlotOrderEntry) vSlotOrder.elementAt ( iSystemTemp );
							soe.setConnection ( sKeyName );
							soe.setLink ( sValue );
						}
					}
					catch ( NumberFormatException e )	{}
				}
				i++;
			}

			// clean out entries which could not have a new board
			for ( Enumeration enumeration = super.keys (); enumeration.hasMoreElements (); )
			{
				sKey = (String) enumeration.nextElement ();
				oData = super.get ( sKey );
				// String values are the "" placeholders for names whose hardware is gone or never
				// existed. Dropping them here leaves only IPLogicalConnection values, which every
				// later cast in this class relies on.
				if ( oData instanceof String )
				{
					super.remove ( sKey );
				}
			}

			// rkNWA stays open: each connection keeps it to reach its own key
			rkPCI.close ();
			rkHW.close ();
		}
		catch ( RegistryException e )
		{
			System.err.println ( "Registry error with a return of " + String.valueOf(e.getCCode ()) );
			e.printStackTrace ();
		}

		String	rgsBuffer [] = new String [1];
		int		iSystemReturn;
		bNewFound = false;
		IPLogicalConnection lc;
		Enumeration enumCon;

		for ( enumCon = super.elements(); enumCon.hasMoreElements(); )
		{
			lc = (IPLogicalConnection) enumCon.nextElement ();
			sSystemBoard = lc.getSystemConnectionName().toLowerCase ();
			rgsBuffer [0] = "";
			while ( true )
			{
				// The previous result is passed back in on each call, starting from an empty
				// string. The loop ends on a non-zero return.
				iSystemReturn = inetlib.GetNextBind ( "sys:\\etc", "TCPIP", sSystemBoard, rgsBuffer [0], rgsBuffer, 256 );
				if ( iSystemReturn == 0 )
				{
					sSystemTest = rgsBuffer [0].toLowerCase ();
					iSystemTemp = sSystemTest.indexOf (" address=" );
					sSystemTemp = sSystemTest.substring ( iSystemTemp + " address=".length() );
					iSpace = sSystemTemp.indexOf (" " );
					if ( iSpace == -1 )
					{
						iSpace = sSystemTemp.length();
					}
					sSystemCommandAddress = sSystemTemp.substring ( 0, iSpace );
					iSystemTemp = sSystemTest.indexOf (" mask=" );
					sSystemTemp = sSystemTest.substring ( iSystemTemp + " mask=".length() );
					iSpace = sSystemTemp.indexOf (" " );
					if ( iSpace == -1 )
					{
						iSpace = sSystemTemp.length();
					}
					sSystemCommandMask = sSystemTemp.substring ( 0, iSpace );

					try
					{
						InetAddress		iaAddress, iaMask;
						iaAddress = InetAddress.getByName ( sSystemCommandAddress );
						iaMask = InetAddress.getByName ( sSystemCommandMask );
						// Addresses already held by any board are skipped. Only a newly added one
						// sets bNewFound, and unresolvable or invalid values are dropped without
						// notice.
						IPNode node = (IPNode) m_htGlobalNodes.get ( sSystemCommandAddress );
						if ( ( node == null ) && ( lc.addNode ( iaAddress, iaMask ) != null ) )
						{
							bNewFound = true;
						}
					}
					catch ( UnknownHostException e )	{}
					catch ( InvalidMaskException e )	{}
					catch ( InvalidAddressException e )	{}
					catch ( InvalidSplitSubnetException e ) {}
				}
				else
				{
					break;
				}
			}
		}

		if ( bNewFound )
		{
			persist ( null );			// save any new instances of bound IP addresses for each board
		}

		ensureOneAddress ();			// make sure at least one address before leaving
	}

	/**
	*  This method ensures that one IP address exists.  If no IP addresses exists
	*  it assigns the default address to the first connection, if there is one.
	*/
	private boolean ensureOneAddress ()
	{
		// This runs only when no board holds any address. The default goes to eth0; with no eth0,
		// nothing is assigned and the flag is returned as it stood.
		if ( m_htGlobalNodes.size() == 0 )
		{
			IPLogicalConnection	lc;
			lc = (IPLogicalConnection) super.get ( LOGICAL_NETWORK_CONNECTIONS_X.concat ( Integer.toString( LOGICAL_NETWORK_START_NUMBER ) ) );
			if ( lc != null )
			{
				try
				{
					InetAddress	iaDefaultAddress;
					InetAddress	iaDefaultMask;

					iaDefaultAddress = InetAddress.getByName ( DEFAULT_NETWORK_ADDRESS );
					iaDefaultMask = InetAddress.getByName ( DEFAULT_NETWORK_MASK );
					lc.addNode ( iaDefaultAddress, iaDefaultMask, false );
					lc.persist ();
					// The flag stays set until handleDefaultAddressAssignment reports it or a real
					// address is added through addNode.
					m_bDefaultAddressAssigned = true;
				}
				catch ( UnknownHostException e )	{}
				catch ( InvalidMaskException e )	{}
				catch ( InvalidAddressException e )	{}
				catch ( InvalidSplitSubnetException e ) {}
			}
		}
		return m_bDefaultAddressAssigned;
	}

	/**
	*  This method handles reporting of the initial assignment of the default address.
	*/
	public boolean handleDefaultAddressAssignment ()
	{
		// Each cache update is attempted on its own, so one failure does not stop the others or
		// the commit. The flag is cleared afterwards, so the report happens once and the method
		// always returns false.
		if ( m_bDefaultAddressAssigned )
		{
			try
			{
				CacheApplianceConfigure.add ("publicip", DEFAULT_NETWORK_ADDRESS.concat("/").concat(DEFAULT_NETWORK_MASK));
			}
			catch ( CacheApplianceException e ) {}
			try
			{
				CacheApplianceConfigure.add ("privateip", DEFAULT_NETWORK_ADDRESS.concat("/").concat(DEFAULT_NETWORK_MASK));
			}
			catch ( CacheApplianceException e ) {}
			try
			{
				CacheApplianceConfigure.commit ( null, null );
			}
			catch ( CacheApplianceException e ) {}
			m_bDefaultAddressAssigned = false;
		}
		return m_bDefaultAddressAssigned;
	}

	private boolean reconcileHardwareInformation ( Hashtable htPCIHardware, RegistryKey rkPCI )
	{
		RegistryKey		rkNonPCI, rkKey, rkDevice;
		Enumeration		enumDevices, enumPCI;
		Hashtable		ht;
		String			sKey, sDevice;
		boolean			bSocket;
		int				iDevice;

		rkNonPCI = null;
		try
		{
			// NONPCI lives under the PCI key, so it is created first and skipped in the scan
			// below.
			rkNonPCI = rkPCI.create ( REGISTRYKEY_NONPCI_DEVICES, 63 );
			enumPCI = rkPCI.list ();
			while ( enumPCI.hasMoreElements () )
			{
				sKey = (String) enumPCI.nextElement ();
				if ( sKey.equals ( REGISTRYKEY_NONPCI_DEVICES ) )
				{
					continue;
				}
				rkKey = rkPCI.lookup ( sKey );
				enumDevices = rkKey.list ();
				while ( enumDevices.hasMoreElements () )
				{
					sDevice = (String) enumDevices.nextElement ();
					rkDevice = rkKey.lookup ( sDevice );

					try
					{
						// A PCI device with a HIN takes the INI section whose slot equals that
						// HIN. Any NONPCI entry with the same number is deleted, because that
						// number now belongs to a detected PCI device.
						iDevice = rkDevice.getIntValue ( "HIN" );
						sDevice = String.valueOf ( iDevice );
					}
					catch ( RegistryException e )
					{
						sDevice = null;
					}

					if ( sDevice != null )
					{
						ht = (Hashtable) htPCIHardware.get ( sDevice );
						transferDetectionInformation ( ht, rkDevice );

						try
						{
							rkNonPCI.delete ( sDevice );
						}
						catch ( RegistryException e )	{}
					}
					rkDevice.close ();
				}
				rkKey.close ();
			}

		}
		catch ( RegistryException e )
		{
			System.err.println ( "Registry error with a return of " + String.valueOf(e.getCCode ()) );
			if ( rkNonPCI != null )
			{
				try
				{
					rkNonPCI.close ();
				}
				catch ( RegistryException e1 ) {}
			}
			return false;
		}

		for ( enumDevices = htPCIHardware.elements (); enumDevices.hasMoreElements (); )
		{
			ht = (Hashtable) enumDevices.nextElement ();
			sKey = (String) ht.get ("slot");
			bSocket = false;

			// Sections already copied to a PCI device carry the TRANSFER_PROCESSED marker. Each
			// remaining one gets a NONPCI entry keyed by its slot, or by its socket number, with
			// the network class and that number as HIN; a socket of -2 becomes HIN -2.
			if ( !ht.containsKey ( TRANSFER_PROCESSED ) )
			{
				if ( sKey == null )
				{
					sKey = (String) ht.get ("socket");
					if ( sKey == null )
					{
						continue;
					}
					bSocket = true;
					ht.put ("slot", sKey );
				}
				try
				{
					rkDevice = rkNonPCI.create ( sKey, 63 );
				}
				catch ( RegistryException e ) { continue; }

				try
				{
					rkDevice.setIntValue ( "class", IPLCM_PCI_CARD_CLASS_NETWORK );
				}
				catch ( RegistryException e ) {}

				try
				{
					// A slot that is not numeric leaves HIN unset, so the device scan in
					// initialize skips this entry.
					rkDevice.setIntValue ( "HIN", Integer.parseInt ( sKey ) );
				}
				catch ( RegistryException e ) {}
				catch ( NumberFormatException e ) {}

				transferDetectionInformation ( ht, rkDevice );

				try
				{
					rkDevice.close ();
				}
				catch ( RegistryException e ) {}
			}
		}
		try
		{
			rkNonPCI.close ();
		}
		catch ( RegistryException e ) {}
		return true;
	}

	void transferDetectionInformation ( Hashtable ht, RegistryKey rkDevice )
	{
		try
		{

			// A null section means there is no INI data for this hardware. Nothing is written and
			// no marker is set.
			if ( ht == null )
			{
				return;
			}
			String	sValue = (String) ht.get ("driver file");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "driver file", sValue );
			}

			sValue = (String) ht.get ("driver name");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "driver name", sValue );
			}

			sValue = (String) ht.get ("file type");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "file type", sValue );
			}

			sValue = (String) ht.get ("device name");
			// device name is always written, falling back to Driver Description 1 and then to a
			// fixed text.
			if ( sValue == null )
			{
				sValue = (String) ht.get ("Driver Description 1");
				if ( sValue == null )
				{
					sValue = "No Descriptive Name";
				}
			}
			rkDevice.setStringValue ( "device name", sValue );

			sValue = (String) ht.get ("adapter name");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "adapter name", sValue );
			}

			sValue = (String) ht.get ("ibmrnic");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "ibmrnic", sValue );
			}

			sValue = (String) ht.get ("rxbuffers");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "rxbuffers", sValue );
			}

			sValue = (String) ht.get ("txbuffers");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "txbuffers", sValue );
			}

			sValue = (String) ht.get ("datarate");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "datarate", sValue );
			}

			sValue = (String) ht.get ("fullduplex");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "fullduplex", sValue );
			}

			sValue = (String) ht.get ("rtswmode");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "rtswmode", sValue );
			}

			sValue = (String) ht.get ("classofservice");
			if ( sValue != null )
			{
				rkDevice.setStringValue ( "classofservice", sValue );
			}

			// Extract IP frame type from list

			String	sName;
			String 	sKeyValue;
			for ( int i = 1; i > 0; i++ )
			{
				sKeyValue = "frame type ".concat(Integer.toString(i, 10));
				sValue = (String) ht.get ( sKeyValue );
				if ( sValue != null )
				{
					if ( sValue.equalsIgnoreCase( "Ethernet_II" ) )
					{
						rkDevice.setStringValue ( "frame type", sValue );
						sName = "load line ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "load line", sValue );
						sName = "logical name ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "logical name", sValue );
						break;
					}
					if ( sValue.equalsIgnoreCase( "Token-Ring_Snap" ) )
					{
						rkDevice.setStringValue ( "frame type", sValue );
						sName = "load line ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ("load line", sValue );
						sName = "logical name ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "logical name", sValue );
						break;
					}
					if ( sValue.equalsIgnoreCase( "XXX ATM XXX (Fix this later robin)" ) )
					{
						rkDevice.setStringValue ( "frame type", sValue );
						sName = "load line ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "load line", sValue );
						sName = "logical name ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "logical name", sValue );
						break;
					}
					if ( sValue.equalsIgnoreCase( "XXX FDDI XXX (Fix this later robin)" ) )
					{
						rkDevice.setStringValue ( "frame type", sValue );
						sName = "load line ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "load line", sValue );
						sName = "logical name ".concat ( Integer.toString ( i, 10 ) );
						sValue = (String) ht.get ( sName );
						rkDevice.setStringValue ( "logical name", sValue );
						break;
					}
				}
				else
				{
					break;
				}
			}

			// The marker is set only if every write above succeeded, since a RegistryException
			// skips it.
			ht.put ( TRANSFER_PROCESSED, "" );
		}
		catch ( RegistryException e ) {}
	}

	void createNewLogicalConnection ( RegistryKey rkPCI, RegistryKey rkNWA, String sKeyName, String sKey, String sValue )
	{
		RegistryKey rkDevice = null;
		RegistryKey rkKey = null;
		try
		{
			// sValue is the device path "bus\device" under rkPCI built in initialize. The four
			// values are copied into the new adapter key before the logical board is added, and a
			// registry failure anywhere abandons the whole step.
			rkDevice = rkPCI.lookup ( sValue );
			rkKey = rkNWA.create ( sKeyName, 63 );

			String	sLoadLine = rkDevice.getStringValue ("load line");
			rkKey.setStringValue ("load line", sLoadLine );
			String	sData = rkDevice.getStringValue ("logical name");
			rkKey.setStringValue ("logical name", sData );
			sData = rkDevice.getStringValue ("device name");
			rkKey.setStringValue ("device name", sData );
			String	sAdapter = rkDevice.getStringValue ("adapter name");
			rkKey.setStringValue ("adapter name", sAdapter );
			rkKey.close ();
			rkKey = null;
			rkDevice.close ();
			rkDevice = null;

			inetlib.AddLogicalBoard ( "sys:\\etc", sAdapter, sLoadLine );

			IPLogicalConnection lc = new IPLogicalConnection (rkNWA, sKeyName, sKey, m_htGlobalSubnets, m_htGlobalNodes, true, this);
			if ( ( super.size () < m_iMaxConnections ) || ( super.get ( sKeyName ) instanceof String ) )
			{
				super.put ( sKeyName, lc );
			}
		}
		catch ( RegistryException e )
		{
			if ( rkKey != null )
			{
				try
				{
					rkKey.close ();
				}
				catch ( RegistryException e1 ) {}
			}
			if ( rkDevice != null )
			{
				try
				{
					rkDevice.close ();
				}
				catch ( RegistryException e1 ) {}
			}
		}
	}

	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// This must be called before assembleACMClient or disassembleACMClient, which use m_ate
		// without a null check.
		m_ate = ate;
		m_ate.registerACMClient ( "CycleIPAddresses", this, "CycleNetware" );
	}

	public boolean assembleACMClient()
	{
		bindAllAddresses ( null );
		m_ate.registerWithRMI();
		m_ate.forceTrackingHostCheck ( "DNS" );
		return true;
	}

	public boolean disassembleACMClient()
	{
		// Addresses are unbound only on shutdown or when the CycleNetware client was triggered;
		// otherwise they stay bound.
		if ( ( m_ate.getShutdown() != ApplianceTransactionExecuter.TERMINATION_REQUEST_NONE )
			|| ( m_ate.isTriggeredACMClient ( "CycleNetware" ) ) )
		{
			m_ate.unregisterWithRMI( true );
			unbindAllAddresses ( null );
		}
		return true;
	}

	private IPNode addNode ( String sNetConnection, InetAddress iaNewNode, InetAddress iaMask, boolean bClear ) throws
		InvalidMaskException,
		InvalidAddressException,
		InvalidSplitSubnetException
	{
		IPSubnet	subnet;

		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return null;
		}

		// if the subnet exists and is not the same as the logical connection then the
		// user is trying to add a node to a subnet that belongs to another board
		subnet = findSubnet( iaNewNode );
		if ( ( subnet != null ) && ( lc != subnet.getLogicalConnection() ) )
		{
			throw new InvalidSplitSubnetException ();
		}

		IPNode	ipnReturn;

		// bClear true replaces the board's addresses (setNode), and false adds to them (addNode).
		ipnReturn = lc.addNode ( iaNewNode, iaMask, bClear );
		if ( ipnReturn != null )
		{
			m_bDefaultAddressAssigned = false;		// assume this is a real address
		}
		return ipnReturn;
	}

	/**
	 * This method adds the specified IP address to the specified network board.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 * @param   iaNewNode InetAddress of the IP address to add.
	 * @param   iaMask InetAddress of the mask.
	 * @returns a reference to the newly added node or null on failure
	 *
	 * @exception InvalidMaskException The given mask is not valid.
	 * @exception InvalidAddressException The given address is not valid.
	 * @exception InvalidSplitSubnetException The address is part of a subnet already assigned to another board.
	 */
	public IPNode addNode ( String sNetConnection, InetAddress iaNewNode, InetAddress iaMask ) throws
		InvalidMaskException,
		InvalidAddressException,
		InvalidSplitSubnetException
	{
		return addNode ( sNetConnection, iaNewNode, iaMask, false );
	}

	/**
	 * This method replaces the set of IP addresses on the specified network board
	 * with the specified IP address.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 * @param   iaNewNode       IP address to be used
	 *
	 * @param   iaMask InetAddress of the mask.
	 * @returns a reference to the newly added node or null on failure
	 *
	 * @exception InvalidMaskException The given mask is not valid.
	 * @exception InvalidAddressException The given address is not valid.
	 * @exception InvalidSplitSubnetException The address is part of a subnet already assigned to another board.
	 */
	public IPNode setNode ( String sNetConnection, InetAddress iaNewNode, InetAddress iaMask ) throws
		InvalidMaskException,
		InvalidAddressException,
		InvalidSplitSubnetException
	{
		return addNode ( sNetConnection, iaNewNode, iaMask, true );
	}

	/**
	 * This method returns a list of IP addresses on the specified network board
	 * or all network boards if sNetConnection is null.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 *
	 * @return  An IPAddress array of the IP addresses on the indicated network board
	 * or null if no addresses are assigned.
	 */
	public IPAddress[] listNodes ( String sNetConnection )
	{
		// Only null means all boards; an empty string is looked up as a board name. Only the
		// all-boards list is sorted.
		if ( sNetConnection == null )
		{
			int				i;
			Vector			v;
			IPAddress		rgia[];
			Enumeration		enumCon;

			v = new Vector ();
			for ( enumCon = super.elements(); enumCon.hasMoreElements(); )
			{
				IPLogicalConnection lc = (IPLogicalConnection) enumCon.nextElement ();
				rgia = lc.listNodes ();
				if ( rgia != null )
				{
					for ( i = 0; i < rgia.length; i++ )
					{
						v.addElement (rgia[i]);
					}
				}
			}

			i = v.size ();
			if ( i == 0 )
			{
				return null;
			}
			rgia = new IPAddress [i];
			v.copyInto (rgia);
			IPAddress.sortIPAddresses ( rgia );
			return rgia;
		}
		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return null;
		}
		return lc.listNodes ();
	}

	/**
	 * This method returns a list of primary IP addresses on the specified network board
	 *
	 * @param   sNetConnection   String naming the network connection.
	 *
	 * @return  An IPAddress array of the primary IP addresses on the indicated network
	 *  board or null if the board is unknown.
	 */
	public IPAddress[] listPrimary ( String sNetConnection )
	{
		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return null;
		}
		return lc.listPrimary ();
	}

	/**
	 * This method returns the subnets on the specified network board.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 *
	 * @return  An IPAddress array of the subnets on the indicated board
	 * or null if the board is unknown.
	 */
	public IPAddress[] listSubnets ( String sNetConnection )
	{
		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return null;
		}
		return lc.listSubnets ();
	}

	/**
	 * This method returns the node provided by the specified network board,
	 * or null if the board is unknown.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 */
	public IPNode getNode ( String sNetConnection )
	{
		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return null;
		}
		return lc.getNode ();
	}

	/**
	 * This method returns the subnet on the specified board that the given address falls within.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 * @param   iaNewAddress     address to look up.
	 *
	 * @return  The subnet found on the board or null if the board is unknown.
	 */
	public IPSubnet findSubnet ( String sNetConnection, InetAddress iaNewAddress )
	{
		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return null;
		}
		return lc.findSubnet ( iaNewAddress );
	}

	/**
	 * This method deletes the IP address indicated from the board provided.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 * @param   iaAddress        InetAddress object representing the address to delete.
	 *
	 * @return TRUE if this object is removed from this board and FALSE
	 * if it is not or the board is unknown.
	 */
	public boolean removeNode ( String sNetConnection, InetAddress iaAddress )
	{
		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return false;
		}
		return lc.removeNode ( iaAddress );
	}

	/**
	 * Bind all the current IP addresses to the specified network board, or to
	 * every network board if the name is null or empty.  For all boards a first
	 * pass is made, the system is reinitialized, then a second pass is made.
	 *
	 * @param   sNetConnection   String naming the network connection.
	 */
	public void bindAllAddresses ( String sNetConnection )
	{
		if ( ( sNetConnection == null ) || ( sNetConnection.length() == 0 ) )
		{
			IPLogicalConnection lc;
			Enumeration enumlc;
			for ( enumlc = super.elements(); enumlc.hasMoreElements(); )
			{
				lc = (IPLogicalConnection) enumlc.nextElement ();
				// The first pass runs with true and the second with false around the reinitialize.
				// The single-board case makes one call only.
				lc.bindAllAddresses ( true );
			}

			// reinit system to ensure all loaded
			CommandLine.ExecuteCommand ( "reinitialize system" );

			for ( enumlc = super.elements(); enumlc.hasMoreElements(); )
			{
				lc = (IPLogicalConnection) enumlc.nextElement ();
				lc.bindAllAddresses ( false );
			}
		}
		else
		{
			IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
			if ( lc == null )
			{
				return;
			}
			lc.bindAllAddresses ();
		}
	}

	/**
	* Unbind all the addresses from the specified network board.  If null or empty
	* unbind ALL addresses from ALL network boards.
	*
	* @param   sNetConnection   String naming the network connection.
	*/
	public void unbindAllAddresses ( String sNetConnection )
	{
		if ( ( sNetConnection == null ) || ( sNetConnection.length() == 0 ) )
		{
			Enumeration	enumlc;
			IPLogicalConnection lc;
			for ( enumlc = super.elements(); enumlc.hasMoreElements(); )
			{
				lc = (IPLogicalConnection) enumlc.nextElement ();
				lc.unbindAllAddresses ( false );
			}
		}
		else
		{
			IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
			if ( lc == null )
			{
				return;
			}
			lc.unbindAllAddresses ( false );
		}
	}

	/**
	* Persist all the addresses on the network board indicated.  If null or empty then
	* persist ALL boards.  Afterwards at least one address is ensured.
	*
	* @param   sNetConnection   String naming the network connection.
	*/
	public boolean persist ( String sNetConnection )
	{
		boolean bRet = false;

		if ( ( sNetConnection == null ) || ( sNetConnection.length() == 0 ) )
		{
			for ( Enumeration enumlc = super.elements(); enumlc.hasMoreElements(); )
			{
				IPLogicalConnection lc = (IPLogicalConnection) enumlc.nextElement ();
				if ( lc.persist () )
				{
					bRet = true;
				}
			}

		}
		else
		{
			IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
			if ( lc == null )
			{
				return false;
			}
			if ( lc.persist () )
			{
				bRet = true;
			}
		}
		// This may assign the default address if no board holds an address after persisting.
		ensureOneAddress ();
		return bRet;
	}

	/**
	 * Restore the saved boards as they were when persisted
	 *
	 * @param   sNetConnection   String naming the network connection.
	 *
	 * @return  false if the requested network connection doesn't exist.
	 */
	public boolean restore ( String sNetConnection )
	{
		Enumeration enumCon;
		// Unlike the other board methods, only null selects all boards here. An empty string is
		// treated as a name and yields false.
		if ( sNetConnection == null )
		{
			for ( enumCon = super.elements(); enumCon.hasMoreElements(); )
			{
				IPLogicalConnection lc = (IPLogicalConnection) enumCon.nextElement ();
				lc.restore ();
			}
			return true;
		}

		IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
		if ( lc == null )
		{
			return false;
		}
		lc.restore ();
		return true;
	}

	/**
	 * This method returns the subnet that a specified IP address falls within
	 *
	 * @param   iaNewNode   address to look up.
	 *
	 * @return  An IPSubnet object representing the subnet that includes
	 *  the given IP address or null if no subnet can be determined.
	 */
	public IPSubnet findSubnet ( InetAddress iaNewNode )
	{
		// Returns the first subnet containing the address, searching across all boards.
		for ( Enumeration enumSubnets = m_htGlobalSubnets.elements(); enumSubnets.hasMoreElements(); )
		{
			IPSubnet subnet = (IPSubnet) enumSubnets.nextElement ();
			if ( subnet.partOfSubnet ( iaNewNode ) )
			{
				return subnet;
			}
		}
		return null;
	}

	/**
	 * Has the address already been given to a board
	 *
	 */
	public boolean addressAssigned ( InetAddress iaNode )
	{
		// Global nodes are keyed by dotted address text, the same form initialize reads from the
		// bind lines.
		return ( m_htGlobalNodes.get( iaNode.getHostAddress() ) != null ) ? true : false;
	}

	/**
	 * Remove all addresses from the specified board, or from all boards if null or empty.
	 *
	 */
	public void clearAllAddresses ( String sNetConnection )
	{
		if ( ( sNetConnection == null ) || ( sNetConnection.length() == 0 ) )
		{
			Enumeration	enumlc = super.elements();
			while ( enumlc.hasMoreElements() )
			{
				IPLogicalConnection lc = (IPLogicalConnection) enumlc.nextElement ();
				lc.clearAllAddresses ();
			}
		}
		else
		{
			IPLogicalConnection lc = (IPLogicalConnection) super.get ( sNetConnection );
			if ( lc == null )
			{
				return;
			}
			lc.clearAllAddresses ();
		}
	}

	/**
	 * Passes the trigger for the named ACM client on to the transaction executer, if one is set.
	 */
	public void triggerACMClient ( String sName )
	{
		if ( m_ate != null )
		{
			m_ate.triggerACMClient ( sName );
		}
	}
}

package com.novell.appliance.server;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidAddressException;
import com.novell.appliance.InvalidMaskException;
import com.novell.appliance.InvalidSplitSubnetException;
import com.novell.service.inetlib.inetlib;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The IPLC class models the TCP/IP network logical connection and handles operations
 * on protocol.
 *
 * @see CommandStrings
 */
public class IPLogicalConnection extends Hashtable
    implements CommandStrings
{
    /** IP configuration parameter name word */
    public final static String HARDWARE_SETTINGS_USER_NAME            = "name";

    /** IP configuration parameter slot number */
    public final static String HARDWARE_SETTINGS_SLOT_NUMBER          = "HIN";

    /** IP configuration parameter card speed */
    public final static String HARDWARE_SETTINGS_CARD_SPEED           = "speed";

    /** IP configuration parameter card duplex */
    public final static String HARDWARE_SETTINGS_CARD_DUPLEX          = "duplex";

    /** IP configuration parameter card driver file */
    public final static String HARDWARE_SETTINGS_DRIVER_FILE          = "driver file";

    /** IP configuration parameter card driver name */
    public final static String HARDWARE_SETTINGS_DRIVER_NAME          = "driver name";

    /** IP configuration parameter file type */
    public final static String HARDWARE_SETTINGS_FILE_TYPE            = "file type";

    /** IP configuration parameter device name */
    public final static String HARDWARE_SETTINGS_DEVICE_NAME          = "device name";

    /** IP configuration parameter card name */
    public final static String HARDWARE_SETTINGS_CARD_NAME            = "adapter name";

    /** IP configuration parameter frame type */
    public final static String HARDWARE_SETTINGS_FRAME_TYPE           = "frame type";
    public final static String HARDWARE_SETTINGS_FRAME_TYPE_X         = "frame type ";

    /** IP configuration parameter logical name */
    public final static String HARDWARE_SETTINGS_LOGICAL_NAME         = "logical name";
    public final static String HARDWARE_SETTINGS_LOGICAL_NAME_X       = "logical name ";

    /** IP configuration parameter load line */
    public final static String HARDWARE_SETTINGS_LOAD_LINE            = "load line";
    public final static String HARDWARE_SETTINGS_LOAD_LINE_X          = "load line ";

    /** IP configuration parameter PCI class */
    public final static String HARDWARE_SETTINGS_PCI_CLASS            = "class";

    /** IP configuration parameter ibmrnic type */
    public final static String HARDWARE_SETTINGS_IBMRNIC              = "ibmrnic";

    public final static String HARDWARE_SETTINGS_RXBUFFERS            = "rxbuffers";
    public final static String HARDWARE_SETTINGS_TXBUFFERS            = "txbuffers";

    public final static String HARDWARE_SETTINGS_DATARATE           = "datarate";
    public final static String HARDWARE_SETTINGS_FULLDUPLEX           = "fullduplex";
    public final static String HARDWARE_SETTINGS_RTSWMODE             = "rtswmode";
    public final static String HARDWARE_SETTINGS_CLASSOFSERVICE       = "classofservice";

    public final static String HARDWARE_DEFAULT_FRAME_TYPE_ETHERNET   = "Ethernet_II";
    public final static String HARDWARE_DEFAULT_FRAME_TYPE_TOKENRING  = "Token-Ring_Snap";
    public final static String HARDWARE_DEFAULT_FRAME_TYPE_ATM        = "XXX ATM XXX (Fix this later alex)";
    public final static String HARDWARE_DEFAULT_FRAME_TYPE_FDDI       = "XXX FDDI XXX (Fix this later alex)";

    /** List of available subnets (registry key name) */
    public final static String LOGICAL_CONNECTION_SUBNETS             = "subnets";

    /** driver options, each with its leading space */
    private final static String IPLC_DRIVER_OPTION_SPEED        = " SPEED=";
    private final static String IPLC_DRIVER_OPTION_DUPLEX       = " FORCEDUPLEX=";
    private final static String IPLC_DRIVER_OPTION_RXBUFFERS    = " RXBUFFERS=";
    private final static String IPLC_DRIVER_OPTION_TXBUFFERS    = " TXBUFFERS=";
    private final static String IPLC_DRIVER_OPTION_DATARATE     = " DATARATE=";
    private final static String IPLC_DRIVER_OPTION_FULLDUPLEX   = " FULLDUPLEX=";
    private final static String IPLC_DRIVER_OPTION_RTSWMODE     = " RT=";

    /** back pointers */
    private IPLogicalConnectionManager m_lcm;
    private RegistryKey m_rkNWA;

    /** TCP/IP network connection name (registry key) */
    private String  m_sNetConnection;

    /** User defined name of connection */
    private String  m_name;

    /** global pointers */
    private Hashtable m_htGlobalSubnets;
    private Hashtable m_htGlobalNodes;

    /**
     * Set by every change and cleared by persist(), restore() and a successful construction.
     */
    private boolean m_bDirty;
    private boolean m_established;

    //ibmrnic info
    private String m_sLogicalName;
    private String m_sLoadLine;
    private String m_sNatStatus;
    private int m_iFrameType;

    public final static int     IPLC_FRAME_TYPE_ETHERNET = 0;
    public final static int     IPLC_FRAME_TYPE_TOKENRING = 1;
    public final static int     IPLC_FRAME_TYPE_ATM = 2;
    public final static int     IPLC_FRAME_TYPE_FDDI = 3;

    /**
     * m_iSpeed is the requested value. m_iSpeedOriginal is the value last loaded into the driver.
     */
    private int m_iSpeed;
    private int m_iSpeedOriginal;
    public final static int     IPLC_SPEED_DEFAULT = 0;
    public final static int     IPLC_SPEED_10MB = 10;
    public final static int     IPLC_SPEED_100MB = 100;
    public final static int     IPLC_SPEED_ERROR = -1;

    private int m_iDuplex;
    private int m_iDuplexOriginal;
    public final static int     IPLC_DUPLEX_DEFAULT = 0;
    public final static int     IPLC_DUPLEX_HALF = 1;
    public final static int     IPLC_DUPLEX_FULL = 2;
    public final static int     IPLC_DUPLEX_ERROR = -1;

    private int m_iRXBuffers;
    /**
     * -1 means the registry held no value and the option is left off the load line.
     */
    public final static int     IPLC_RXBUFFERS_DEFAULT = -1;

    private int m_iTXBuffers;
    public final static int     IPLC_TXBUFFERS_DEFAULT = -1;

    /** do we need to reload the driver? */
    private boolean m_bDriverDirty;

    /**
     * Subnets taken off this connection but not yet deleted from the registry, keyed by subnet
     * name. persist() deletes them, restore() may bring them back, and addNode may reuse them.
     */
    private Hashtable   m_htRemoveList;


	/**
	 * Constructor takes the base information to create a valid
     * logical connection object.
    **/
    public IPLogicalConnection(
									RegistryKey rkNWA,
									String sNetConnection,
                                    String sSlot,
									Hashtable htGlobalSubnets,
									Hashtable htGlobalNodes,
									boolean bReadSubnets,
                                    IPLogicalConnectionManager lcm )
	{
        String  sLoadLine;
        String  sFrameType;
        RegistryKey rkNet = null;

        m_lcm = lcm;
        m_htGlobalSubnets = htGlobalSubnets;
        m_htGlobalNodes = htGlobalNodes;
		m_rkNWA = rkNWA;
		m_sNetConnection = sNetConnection;
        m_established = false;
        m_iSpeed = IPLC_SPEED_DEFAULT;
        m_iDuplex = IPLC_DUPLEX_DEFAULT;
        m_bDriverDirty = false;
        m_iSpeedOriginal = m_iSpeed;
        m_iDuplexOriginal = m_iDuplex;
        m_htRemoveList = new Hashtable();

        // Connect to the nwa registry and verify the connection exists.
		try
		{
            // create opens the connection key, making it if absent. Every method opens its own
            // child key from m_rkNWA and closes it before returning.
            rkNet = m_rkNWA.create(m_sNetConnection, 63);
            //set the slot number
            rkNet.setStringValue( HARDWARE_SETTINGS_SLOT_NUMBER, sSlot );
            sLoadLine = rkNet.getStringValue( HARDWARE_SETTINGS_LOAD_LINE );
            System.out.println("Loading driver for card " +
                m_sNetConnection + ": " + sLoadLine);

			// get IP Logical connection information from the registry
		    m_sLogicalName = rkNet.getStringValue( HARDWARE_SETTINGS_LOGICAL_NAME );
			m_sLoadLine = rkNet.getStringValue( HARDWARE_SETTINGS_LOAD_LINE );
            try
            {
                // A missing frame type, or one that matches none of the names below, is treated as
                // Ethernet. Matching ignores case.
                sFrameType = rkNet.getStringValue( HARDWARE_SETTINGS_FRAME_TYPE );
            }
            catch (RegistryException e)
            {
                sFrameType = HARDWARE_DEFAULT_FRAME_TYPE_ETHERNET;
            }
            if ( sFrameType != null )
            {
                if ( sFrameType.equalsIgnoreCase( HARDWARE_DEFAULT_FRAME_TYPE_TOKENRING ) )
                {
                    m_iFrameType = IPLC_FRAME_TYPE_TOKENRING;
                }
                else if ( sFrameType.equalsIgnoreCase( HARDWARE_DEFAULT_FRAME_TYPE_ATM ) )
                {
                    m_iFrameType = IPLC_FRAME_TYPE_ATM;
                }
                else if ( sFrameType.equalsIgnoreCase( HARDWARE_DEFAULT_FRAME_TYPE_FDDI ) )
                {
                    m_iFrameType = IPLC_FRAME_TYPE_FDDI;
                }
                else
                {
                    m_iFrameType = IPLC_FRAME_TYPE_ETHERNET;
                }
            }
            else
            {
                m_iFrameType = IPLC_FRAME_TYPE_ETHERNET;
            }

            // set default name to connection, if none exists
            try
            {
                // A missing user name falls back to the connection key name, and that name is
                // written back so later reads find it.
                m_name = rkNet.getStringValue( HARDWARE_SETTINGS_USER_NAME );
            }
            catch (RegistryException e)
            {
                m_name = sNetConnection;
                rkNet.setStringValue( HARDWARE_SETTINGS_USER_NAME, m_name );
            }

            // get media speed and duplex if available
            try
            {
                // A missing speed or duplex is stored as 0, the default value, so persist() and
                // restore() later find a value there.
                m_iSpeed = rkNet.getIntValue( HARDWARE_SETTINGS_CARD_SPEED );
            }
            catch (RegistryException e)
            {
                m_iSpeed = IPLC_SPEED_DEFAULT;
                rkNet.setIntValue( HARDWARE_SETTINGS_CARD_SPEED, m_iSpeed );
            }

            try
            {
                m_iDuplex = rkNet.getIntValue( HARDWARE_SETTINGS_CARD_DUPLEX );
            }
            catch (RegistryException e)
            {
                m_iDuplex = IPLC_DUPLEX_DEFAULT;
                rkNet.setIntValue( HARDWARE_SETTINGS_CARD_DUPLEX, m_iDuplex );
            }
            m_iSpeedOriginal = m_iSpeed;
            m_iDuplexOriginal = m_iDuplex;

            // get media rxbuffers and txbuffers if available
            try
            {
                // The buffer counts are not written back. -1 marks them as absent, and that keeps
                // them off the load line.
                m_iRXBuffers = rkNet.getIntValue( HARDWARE_SETTINGS_RXBUFFERS );
            }
            catch (RegistryException e)
            {
                m_iRXBuffers = IPLC_RXBUFFERS_DEFAULT;
            }

            try
            {
                m_iTXBuffers = rkNet.getIntValue( HARDWARE_SETTINGS_TXBUFFERS );
            }
            catch (RegistryException e)
            {
                m_iTXBuffers = IPLC_TXBUFFERS_DEFAULT;
            }


            // load subnets if requested
            if ( bReadSubnets )
            {
                // Subnets are read only when asked, before the key is closed, because
                // readFromStorage works through this open key.
                readFromStorage( rkNet );
            }
            rkNet.close();
            // Registry values written while loading are not user changes, so the object starts
            // clean.
            markClean();
		}
		catch (RegistryException e)
		{
            try
            {
                if ( rkNet != null )
                    rkNet.close();
            }
            catch (RegistryException ex)
            {
            }
		}
	}



    /**
     * @return Returns the Connection name from the NWA registry.
    **/
    public String getConnectionName()
    {
        return m_sNetConnection;
    }



    /**
     * @return Returns the Adapter name from the NWA registry.
    **/
    public String getAdapterName()
    {
        RegistryKey rkKey = null;
        String      sAdapter;
        try
        {
            rkKey = m_rkNWA.create( m_sNetConnection, 63 );
            sAdapter = rkKey.getStringValue(
                HARDWARE_SETTINGS_CARD_NAME );
            rkKey.close();
            return sAdapter;
        }
        catch (RegistryException ex)
        {
            try
            {
                if ( rkKey != null )
                    rkKey.close();
            }
            catch (RegistryException e)
            {
            }
        }
        return null;
    }



    /**
     * Refresh the driver with new parameters.  This is done by removing the
     * logical board and adding it again with an extended load line.
     *
     * @return false if the driver settings did not change or on a registry error
    **/
    public boolean refreshLoadLine()
    {
        RegistryKey rkKey = null;
        String      sLoadLine;
        String      sAdapter;
        String      sLogicalBoard;
        String      adapter;

        if (!m_bDriverDirty)
        {
            return false;
        }

        try
        {
            rkKey = m_rkNWA.create( m_sNetConnection, 63 );
            // The base load line is read fresh from the registry on every reload, so the options
            // appended below never pile up across reloads. With an Ethernet adapter whose name
            // starts with "PCN", speed 10 and duplex half, the board is re-added with the stored
            // line plus " LINESPEED=10H".
            sLoadLine = rkKey.getStringValue( HARDWARE_SETTINGS_LOAD_LINE );
            sAdapter = rkKey.getStringValue( HARDWARE_SETTINGS_CARD_NAME );
            sLogicalBoard = rkKey.getStringValue( HARDWARE_SETTINGS_LOGICAL_NAME );
            // The first three characters of the adapter name pick the option syntax used in the
            // Ethernet branch. "B57", "Q57" and "CPQ" take SPEED with HD/FD, "PCN" takes LINESPEED
            // with H/F, and any other adapter takes the generic SPEED and FORCEDUPLEX options.
            adapter = sAdapter.substring( 0, 3 );
            rkKey.close();
            rkKey = null;
            // The board must be removed before it is added again with the extended line. The
            // registry key is closed first, so nothing is left open across the inetlib calls.
            inetlib.DeleteLogicalBoard("sys:\\etc",sLogicalBoard);

            switch (m_iFrameType)
            {
                case IPLC_FRAME_TYPE_TOKENRING:
                    // Token-Ring always writes FULLDUPLEX=YES or NO and always writes RT=D. Buffer
                    // counts are added only when the registry held a value, because -1 means
                    // "leave it to the driver".
                    sLoadLine += IPLC_DRIVER_OPTION_FULLDUPLEX + ((m_iDuplex == IPLC_DUPLEX_FULL)? "YES" : "NO"); //set duplex accordingly
                    //some cards don't have buffers set on load line
                    if ( m_iRXBuffers != IPLC_RXBUFFERS_DEFAULT )
                        sLoadLine += IPLC_DRIVER_OPTION_RXBUFFERS + Integer.toString( m_iRXBuffers );
                    if ( m_iTXBuffers != IPLC_TXBUFFERS_DEFAULT )
                        sLoadLine += IPLC_DRIVER_OPTION_TXBUFFERS + Integer.toString( m_iTXBuffers );
                    sLoadLine += IPLC_DRIVER_OPTION_RTSWMODE + 'D';
                break;
                case IPLC_FRAME_TYPE_ATM:
                    if ( m_iDuplex != IPLC_DUPLEX_DEFAULT )
                        sLoadLine += IPLC_DRIVER_OPTION_DUPLEX + Integer.toString( m_iDuplex );
                break;
                case IPLC_FRAME_TYPE_FDDI:
                    if ( m_iDuplex != IPLC_DUPLEX_DEFAULT )
                        sLoadLine += IPLC_DRIVER_OPTION_DUPLEX + Integer.toString( m_iDuplex );
                break;
                default: //case IPLC_FRAME_TYPE_ETHERNET
                    //Broadcom B57, Qlogic Q57, Compaq
                    if ((adapter.equals("B57")) || (adapter.equals("Q57")) || (adapter.equals("CPQ")))
                    {
                        // Default duplex is written as half. Speed 100 with duplex full appends "
                        // SPEED=100FD". Default speed appends nothing, whatever the duplex is.
                        if (m_iSpeed == IPLC_SPEED_10MB && (m_iDuplex == IPLC_DUPLEX_DEFAULT || m_iDuplex == IPLC_DUPLEX_HALF))
                        {
                             sLoadLine += IPLC_DRIVER_OPTION_SPEED + Integer.toString( m_iSpeed )
                             + "HD";
                        }
                        if (m_iSpeed == IPLC_SPEED_10MB && m_iDuplex == IPLC_DUPLEX_FULL)
                        {
                             sLoadLine += IPLC_DRIVER_OPTION_SPEED + Integer.toString( m_iSpeed )
                             + "FD";
                        }
                        if (m_iSpeed == IPLC_SPEED_100MB && (m_iDuplex == IPLC_DUPLEX_DEFAULT || m_iDuplex == IPLC_DUPLEX_HALF))
                        {
                             sLoadLine += IPLC_DRIVER_OPTION_SPEED + Integer.toString( m_iSpeed )
                             + "HD";
                        }
                        if (m_iSpeed == IPLC_SPEED_100MB && m_iDuplex == IPLC_DUPLEX_FULL)
                        {
                             sLoadLine += IPLC_DRIVER_OPTION_SPEED + Integer.toString( m_iSpeed )
                             + "FD";
                        }
                    }
                    else if (adapter.equals("PCN"))
                    {
                        //PCN drivers take LINESPEED=<speed>[H|F]
                        if (m_iSpeed == IPLC_SPEED_10MB && (m_iDuplex == IPLC_DUPLEX_DEFAULT || m_iDuplex == IPLC_DUPLEX_HALF))
                        {
                             sLoadLine += " LINESPEED=" + Integer.toString( m_iSpeed )
                             + "H";
                        }
                        if (m_iSpeed == IPLC_SPEED_10MB && m_iDuplex == IPLC_DUPLEX_FULL)
                        {
                             sLoadLine += " LINESPEED=" + Integer.toString( m_iSpeed )
                             + "F";
                        }
                        if (m_iSpeed == IPLC_SPEED_100MB && (m_iDuplex == IPLC_DUPLEX_DEFAULT || m_iDuplex == IPLC_DUPLEX_HALF))
                        {
                             sLoadLine += " LINESPEED=" + Integer.toString( m_iSpeed )
                             + "H";
                        }
                        if (m_iSpeed == IPLC_SPEED_100MB && m_iDuplex == IPLC_DUPLEX_FULL)
                        {
                             sLoadLine += " LINESPEED=" + Integer.toString( m_iSpeed )
                             + "F";
                        }
                    }
                    else
                    {
                        // Here the numeric values go straight onto the line. Speed 100 with duplex
                        // full gives " SPEED=100 FORCEDUPLEX=2", and values left at 0 are omitted.
                        if (m_iSpeed != IPLC_SPEED_DEFAULT)
                            sLoadLine += IPLC_DRIVER_OPTION_SPEED + Integer.toString( m_iSpeed );
                        if (m_iDuplex != IPLC_DUPLEX_DEFAULT)
                            sLoadLine += IPLC_DRIVER_OPTION_DUPLEX + Integer.toString( m_iDuplex );
                    }
            } //end switch

            inetlib.AddLogicalBoard("sys:\\etc",sAdapter, sLoadLine);
            // The originals track the values last loaded into the driver, not the last values
            // persisted. restore() falls back to these, so a speed that was persisted but never
            // reloaded is not what restore() returns to.
            m_iSpeedOriginal = m_iSpeed;
            m_iDuplexOriginal = m_iDuplex;
            // Clearing this flag makes later calls return false at once. bindAllAddresses()
            // therefore reloads the board only on its first pass, the primary one, and not again
            // for the secondaries.
            m_bDriverDirty = false;
            // Re-adding the board means each subnet's primary address has to be reasserted.
            Enumeration enumSubnets = super.elements();
            while (enumSubnets.hasMoreElements())
            {
                ((IPSubnet)enumSubnets.nextElement()).restorePrimaries();
            }
        }
        catch (RegistryException e)
        {
            // Every registry read comes before DeleteLogicalBoard, so an error here leaves the
            // board loaded as it was. The dirty flag also stays set, so the next call tries again.
            try
            {
                if ( rkKey != null )
                    rkKey.close();
            }
            catch (RegistryException ex)
            {
            }
            return false;
        }
        return true;
    }



	/**
	 * Sets the user name associated with this logical connection.
	 *
	 * @param sName		String to be used as name of this logical connection
	**/
	public void setName( String sName )
	{
        m_name = sName;
        markDirty();
	}



	/**
	 * Returns the name associated with this logical connection.
	 *
	 * @return		String which was last set as the name on this logical conn
	**/
	public String getName()
	{
        return m_name;
	}


	/**
	 * Subnets can have additional registry keys pointing to
     * private data for the subnet.  This will provide one, creating it
     * if it currently does not exist.
	 *
	 * @param subnet Subnet to get the key for
	 * @return	A subnet registry key or null if one can not be provided.
	**/
    public RegistryKey getSubnetRegistryKey( IPSubnet subnet )
    {
        RegistryKey rkReturn = null;
        try
        {
            RegistryKey rkNet = m_rkNWA.lookup( m_sNetConnection, 63 );
            try
            {
                // The connection key is only looked up, while the subnets key and the subnet's own
                // key are created if absent. The returned key stays open for the caller to close,
                // and null means any step failed.
                RegistryKey rkSubnets = rkNet.create( LOGICAL_CONNECTION_SUBNETS, 63 );
                try
                {
                    rkReturn = rkSubnets.create(subnet.toString(), 63);
                } catch (RegistryException e){}
                rkSubnets.close();
            } catch (RegistryException e){}
            rkNet.close();
        } catch (RegistryException e){}
        return rkReturn;
    }


	/**
	 * Returns the IP Logical Boards name.
	 *
	 * @return System logical name
	**/
    String getSystemConnectionName()
	{
        return m_sLogicalName;
	}



	/**
	 * Returns the IP Logical Boards load line.
	 *
	 * @return System load line
	**/
    public String getSystemLoadLine()
    {
        return m_sLoadLine;
    }


	/**
	 * Adds a node and creates a subnet within the logical connection if necessary.
     * If the boolean value is set to true, all currently allocated addresses will
     * be removed.
     *
	 * @param iaNewNode Address to add as a new node on the logical connection.
	 * @param iaMask Netmask to use to verify or create the subnet
	 * @param bClear Use true to specify that all current addresses will be removed
	 * @return	IPNode of the newly created node or null
	**/
    IPNode addNode( InetAddress iaNewNode, InetAddress iaMask, boolean bClear )
            throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException
    {
        IPSubnet subnet = findSubnet( iaNewNode );
        if ( subnet == null )
        {
            // With no mask given, a subnet removed earlier that contains the address is taken back
            // instead of a new one being created. With a mask, the lookup is by the name built
            // from the address and mask.
            if ( iaMask == null )
            {
                //try stored list
                Enumeration enumSubnets = m_htRemoveList.elements();
                while (enumSubnets.hasMoreElements())
                {
                    subnet = (IPSubnet)enumSubnets.nextElement();
                    if ( subnet.partOfSubnet( iaNewNode ) )
                    {
                        break; //found it
                    }
                    subnet = null;
                }
            }
            else
            {
                String sSubnet = IPSubnet.toString( iaNewNode, iaMask );
                subnet = (IPSubnet)m_htRemoveList.get( sSubnet );
            }
            if ( subnet == null )
            {
                //create new subnet
                subnet = new IPSubnet( this, iaNewNode, iaMask, (RegistryKey)null );
            }
            // The check runs against the global table, so overlap with subnets on other
            // connections is also rejected.
            if ( !verifySubnet( subnet ) )
            {
                //duplicate or overlapping subnet
                throw new InvalidSplitSubnetException();
            }
            else
            {
                //add the subnet
                String sSubnet = subnet.toString();
                super.put( sSubnet, subnet );
                m_htGlobalSubnets.put( sSubnet, subnet );
                // Taking the subnet off the remove list keeps persist() from deleting the registry
                // key of a subnet that is in use again.
                m_htRemoveList.remove( sSubnet );
            }
        }
        else
        {
            // The address falls in an existing subnet but a different mask was given. Without
            // bClear the call returns null and changes nothing. With bClear, every subnet is
            // removed and the call is repeated with bClear false, so the same path cannot be taken
            // twice.
            if ( ( iaMask != null ) && ( !subnet.getMask().equals( iaMask ) ) )
            {
                //trying to add a different mask to an existing subnet
                if ( bClear )
                {
                    //so just remove all other masks/addresses
                    clearAllAddresses();
                    return addNode( iaNewNode, iaMask, false );
                }
                else
                {
                    return null;
                }
            }
        }
        markDirty();
        if ( bClear )
        {
            // Other subnets are removed, and the subnet itself is told to clear its addresses
            // through the flag passed below.
            clearAllAddresses( subnet );
        }
        return subnet.addNode( iaNewNode, bClear );
    }



	/**
	 * Adds a node and creates a subnet within the logical connection if necessary.
	 *
	 * @param iaNewNode Address to add as a new node on the logical connection.
	 * @param iaMask Netmask to use to verify or create the subnet
	 * @return	IPNode of the newly created node or null
	**/
    public IPNode addNode( InetAddress iaNewNode, InetAddress iaMask )
            throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException
    {
        markDirty(); //just in case no change was made
        return addNode( iaNewNode, iaMask, false );
    }



	/**
	 * Adds the node address and destroys all other addresses first.
	 *
	 * @param iaNewNode Address to become the only address on the logical connection.
	 * @param iaMask Netmask to use to create the one and only subnet
     * @return the IPNode that was created
	**/
	public IPNode setNode( InetAddress iaNewNode, InetAddress iaMask )
            throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException
	{
        markDirty();
        return addNode( iaNewNode, iaMask, true );
    }



	/**
	 * Returns an array of IPAddress objects representing node addresses
	 * for the logical connection
	 *
	 * @return	IPAddress[] An array of nodes within all subnets of the logical conn
	**/
	public IPAddress[] listNodes()
	{
		// Each list method returns null, not an empty array, when there is nothing to list.
		// listIPNodes is the only one that does not sort its result.
		IPAddress[] nodes = null;
		Vector      vNodes = new Vector();

        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            nodes = subnet.listNodes();
            int max = (nodes == null) ? 0 : nodes.length;
            for ( int cur = 0; cur < max; cur++ )
            {
                vNodes.addElement( nodes[cur] );
            }
        }
        if ( vNodes.size() > 0 )
        {
			nodes = new IPAddress[vNodes.size()];
			vNodes.copyInto( nodes );
            IPAddress.sortIPAddresses( nodes );
        }
        return nodes;
	}



    /**
     * Returns a IPNode representation of all the nodes.
     *
     * @return IPNode[] An array of all nodes within all subnets
    **/
    public IPNode[] listIPNodes()
    {
        IPNode[] nodes = null;
        Vector      vNodes = new Vector();

        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            nodes = subnet.listIPNodes();
            int max = (nodes == null) ? 0 : nodes.length;
            for ( int cur = 0; cur < max; cur++ )
            {
                vNodes.addElement( nodes[cur] );
            }
        }
        if ( vNodes.size() > 0 )
        {
            nodes = new IPNode[vNodes.size()];
            vNodes.copyInto( nodes );
        }
        return nodes;
    }



	/**
	 * Returns an array of IPAddress objects representing subnets
	 * for the logical connection.
     * @return IPAddress[] An array of the logical connections subnets
	 *
	**/
	public IPAddress[] listSubnets()
	{
		IPAddress[] nodes = null;
		Vector      vNodes = new Vector();

        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            vNodes.addElement( subnet.getIPAddress() );
        }
        if ( vNodes.size() > 0 )
        {
			nodes = new IPAddress[vNodes.size()];
			vNodes.copyInto( nodes );
            IPAddress.sortIPAddresses( nodes );
        }
        return nodes;
	}



	/**
	 * Lists the primary address for each subnet on the logical connection.
     * @return IPAddress[] An array of the primary addresses for this connection
	 *
	**/
	public IPAddress[] listPrimary()
	{
		IPAddress[] nodes = null;
		Vector      vNodes = new Vector();

        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            IPAddress ipaPrimary = subnet.getPrimaryAddress();
            if ( ipaPrimary != null )
            {
                vNodes.addElement( ipaPrimary );
            }
        }
        if ( vNodes.size() > 0 )
        {
			nodes = new IPAddress[vNodes.size()];
			vNodes.copyInto( nodes );
            IPAddress.sortIPAddresses( nodes );
        }
        return nodes;
	}



	/**
	 * Returns the first node of the first subnet of the logical connection.
	 *
	 * @return		IPNode object or null
	**/
	public IPNode getNode()
	{
        // The first subnet and node follow Hashtable order, which is not address order and can
        // change as entries are added.
        Enumeration enumSubnets = super.elements();
        if ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            Enumeration enumNodes = subnet.elements();
            if ( enumNodes.hasMoreElements() )
            {
                return (IPNode)enumNodes.nextElement();
            }
        }
        return null;
	}



	/**
	 * Removes an address assigned to the logical connection.
	 *
	 * @param iaNode	Address the user wishes to have be removed
	 * @return			true if the address was found and removed
	**/
	public boolean removeNode( InetAddress iaNode )
	{
        IPSubnet subnet = findSubnet( iaNode );
        if ( subnet == null)
        {
            return false;
        }
        markDirty();
        boolean bRet = subnet.removeNode( iaNode );
        return bRet;
    }



	/**
	 * Sets the definitive speed for the connection.
	 *
	 * @param iSpeed	Speed from 0,10,100
	 * @return			true if the speed passed on is a valid number of Mb
	**/
	public boolean setConnectionSpeed( int iSpeed )
	{
        // Only 0, 10 and 100 are accepted. A valid value marks the driver for reload even when it
        // equals the current one.
        if ( ( iSpeed != IPLC_SPEED_DEFAULT ) &&
             ( iSpeed != IPLC_SPEED_10MB ) &&
             ( iSpeed != IPLC_SPEED_100MB ) )
        {
            return false;
        }
        m_iSpeed = iSpeed;
        m_bDriverDirty = true;
        markDirty();
        return true;
	}


	/**
	 * Sets the definitive speed for the connection by string.
	 *
	 * @param sSpeed	Speed from default, 10mb, 100mb
	 * @return			true if the speed passed on is a valid item
	**/
    public boolean setConnectionSpeedString( String sSpeed )
    {
        // Matching ignores case. Any string other than default, 10mb or 100mb is rejected without
        // a change.
        int iSpeed = speedFromString( sSpeed );
        if ( iSpeed == IPLC_SPEED_ERROR )
            return false;
        m_iSpeed = iSpeed;
        m_bDriverDirty = true;
        markDirty();
        return true;
    }


    /**
     * Sets the connections NAT status.
     *
     * @return false if the status is null
     */
	public boolean setConnectionNatstatus( String sStatus )
    {
        // The NAT status is kept in memory only; it does not mark the connection dirty.
        if ( sStatus == null )
        {
            return false;
        }
        m_sNatStatus = sStatus;
        return true;
    }



	/**
	 * Returns the definitive speed for the connection.
	 *
	 * @return			Speed from 0,10,100
	**/
	public int getConnectionSpeed()
	{
        return m_iSpeed;
	}



	/**
	 * Returns the definitive speed for the connection as a string.
	 *
	 * @return	Speed as a string from default,10mb,100mb
	**/
    public String getConnectionSpeedString()
    {
        return speedToString( m_iSpeed );
    }



	/**
	 * Sets the definitive duplex for the connection.
	 *
	 * @param iDuplex   Duplex from 0 (default), 1 (half), 2 (full)
	 * @return			true if the duplex passed on is a valid setting
	**/
	public boolean setConnectionDuplex( int iDuplex )
	{
        if ( ( iDuplex != IPLC_DUPLEX_DEFAULT ) &&
             ( iDuplex != IPLC_DUPLEX_HALF ) &&
             ( iDuplex != IPLC_DUPLEX_FULL ) )
		{
            return false;
		}
        m_iDuplex = iDuplex;
        m_bDriverDirty = true;
        markDirty();
        return true;
	}



	/**
	 * Sets the definitive duplex for the connection.
	 *
	 * @param sDuplex   Valid strings default, half, full
	 * @return			true if the duplex passed on is a valid string
	**/
	public boolean setConnectionDuplexString( String sDuplex )
	{
        // Matching ignores case. Only default, half and full are accepted.
        int iDuplex = duplexFromString( sDuplex );
        if ( iDuplex == IPLC_DUPLEX_ERROR )
            return false;
        m_iDuplex = iDuplex;
        m_bDriverDirty = true;
        markDirty();
        return true;
	}



	/**
	 * Gets the definitive duplex for the connection
	 *
	 * @return			Duplex from 0 (default), 1 (half), 2 (full)
	**/
	public int getConnectionDuplex()
	{
        return m_iDuplex;
	}




	/**
	 * Returns the definitive duplex for the connection as a string.
	 *
	 * @return	duplex as a string from default,half,full
	**/
    public String getConnectionDuplexString()
    {
        return duplexToString( m_iDuplex );
    }



	/**
	 * Returns the nat status that was set for this connection.
	 *
	 * @return	the NAT status or null
	**/
    public String getConnectionNatString()
    {
        return m_sNatStatus;
    }



	/**
	 * Binds the current IP addresses to the board: first the primary addresses,
     * then reinitializes the system, then binds the secondary addresses.
	**/
	public void bindAllAddresses()
	{
        bindAllAddresses( true );
        CommandLine.ExecuteCommand( "reinitialize system" );
        bindAllAddresses( false );
    }



	/**
	 * Binds the current IP address to the board that has been selected by the user.
     *
	 * @param bPrimaryOnly  true to set the binding for only the primary address of each subnet
     * false to set the secondaries only.  Start with just true first.
	**/
	public void bindAllAddresses(boolean bPrimaryOnly)
	{
        // Runs before any binding so the addresses attach to a board with the current driver
        // options.
        refreshLoadLine();
        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            subnet.bindAllAddresses( bPrimaryOnly );
        }
    }



	/**
	 * Unbinds the addresses of every subnet.
     *
	 * @param bSecondaryOnly  true to unbind only the secondary addresses of each subnet
	**/
	public void unbindAllAddresses(boolean bSecondaryOnly)
	{
        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            subnet.unbindAllAddresses( bSecondaryOnly );
        }
	}



    /**
     * Writes the persistent registry settings.
     *
     * @return Returns whether any changes were persisted or not.
    **/
    public boolean persist()
    {
        // Nothing is written unless a change was marked. Once dirty, the method returns true even
        // when a registry error stopped the write, and in that case markClean() is not reached, so
        // the object stays dirty.
        if ( !isDirty() )
        {
            return false;
        }
        RegistryKey rkNet = null;
        RegistryKey rkSubnets = null;
        try
        {
            // lookup, not create. If the connection key is missing, nothing is written and the
            // object stays dirty.
            rkNet = m_rkNWA.lookup(m_sNetConnection, 63);
            if (m_name != null)
            {
                rkNet.setStringValue(HARDWARE_SETTINGS_USER_NAME, m_name);
            }
            // Only the name, speed and duplex are written here. The rx/tx buffer counts and the
            // NAT status are never written back by this method.
            rkNet.setIntValue(HARDWARE_SETTINGS_CARD_SPEED, m_iSpeed);
            rkNet.setIntValue(HARDWARE_SETTINGS_CARD_DUPLEX, m_iDuplex);
            //remove subnets on the remove list
            try
            {
                rkSubnets = rkNet.lookup( LOGICAL_CONNECTION_SUBNETS, 63 );
                Enumeration enumList = m_htRemoveList.keys();
                while (enumList.hasMoreElements())
                {
                    // Each removed subnet is deleted on its own. One failure does not stop the
                    // others from being deleted.
                    try
                    {
                        String sSubnet = (String)enumList.nextElement(); //get the name
                        IPSubnet subnet = (IPSubnet)m_htRemoveList.get( sSubnet );
                        rkSubnets.delete( sSubnet );
                        subnet.purge(rkNet);
                    }
                    catch (RegistryException e){}
                }
                rkSubnets.close();
            }
            catch (RegistryException ex){}

            // The remove list is emptied even when the deletes above failed or the subnets key was
            // absent. A failed delete is not retried.
            m_htRemoveList.clear();
            //persist current subnet list
            Enumeration enumSubnets = super.elements();
            while ( enumSubnets.hasMoreElements() )
            {
                IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
                subnet.persist();
            }
            markClean();
            rkNet.close();
        }
        catch (RegistryException e)
        {
            try
            {
                if ( rkNet != null )
                    rkNet.close();
            }
            catch (RegistryException ex)
            {
            }
        }
        // A pending driver change unbinds the secondary addresses now. The board itself is
        // reloaded by the next bindAllAddresses() call, through refreshLoadLine().
        if ( m_bDriverDirty )
        {
            unbindAllAddresses(true);
        }
        return true;
    }


    /**
     * Reverts unsaved changes: restores removed subnets, drops subnets that
     * can not be restored and reloads the name, speed and duplex.
     *
     * @return Always true.
    **/
    public boolean restore()
    {
        // Removed subnets whose restore() succeeds go back into this connection and the global
        // table. The rest are discarded by the clear below.
        Enumeration enumSubnets = m_htRemoveList.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            if ( subnet.restore() )
            {
                String sSubnet = subnet.toString();
                super.put( sSubnet, subnet );
                m_htGlobalSubnets.put( sSubnet, subnet );
                m_htRemoveList.remove( sSubnet );
            }
        }
        // The list is cleared before the second loop runs. Subnets that loop drops through
        // removeSubnet land on the list again, so the next persist() deletes their registry keys.
        m_htRemoveList.clear();

        enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();

            // Subnets that are live but cannot restore their stored state are dropped from the
            // connection.
            if ( !subnet.restore() )
            {
                removeSubnet( subnet );
            }
        }

        //NOTE:  Presently restore does NOT do anything with the driver
        RegistryKey rkNet = null;
        try
        {
            rkNet = m_rkNWA.lookup( m_sNetConnection, 63 );
            m_name = rkNet.getStringValue(HARDWARE_SETTINGS_USER_NAME);
        }
        catch (RegistryException e)
        {
            m_name = m_sNetConnection;
        }
        try
        {
            if ( rkNet != null )
                rkNet.close();
        }
        catch (RegistryException ex)
        {
        }
        m_iSpeed = m_iSpeedOriginal;
        m_iDuplex = m_iDuplexOriginal;
        markClean();
        return true;
    }


    /**
     * Reads the subnets of this connection from the registry.
     *
     * @param rkNet Registry key that represents our connection
     * @return Returns success or failure of the operation.
    **/
    public boolean readFromStorage( RegistryKey rkNet )
    {
        // A registry error stops the read and returns false. Subnets read before the error stay in
        // both tables.
        RegistryKey rkSubnets = null;
        RegistryKey rkSubnetItem = null;
        boolean bRet = false;

        try
        {
            rkSubnets = rkNet.create( LOGICAL_CONNECTION_SUBNETS, 63 );
            Enumeration enumSubnets = rkSubnets.list();
            while (enumSubnets.hasMoreElements())
            {
                String sSubnet = (String)enumSubnets.nextElement();
                rkSubnetItem = rkSubnets.lookup( sSubnet );
                // An entry whose base or mask cannot be turned into an address, or that the subnet
                // rejects, is skipped. Its key is still closed and reading goes on.
                try
                {
                    // InetAddress.getByName only parses literal addresses without a lookup; a host
                    // name here would be resolved.
                    InetAddress iaSubnet = InetAddress.getByName( rkSubnetItem.getStringValue( ":?base" ) );
                    InetAddress iaMask = InetAddress.getByName( rkSubnetItem.getStringValue( ":?mask" ) );
                    IPSubnet subnet = new IPSubnet( this, iaSubnet, iaMask, rkSubnetItem );
                    // The stored key name is used as the table key as it stands; it is not rebuilt
                    // from the base and mask.
                    super.put( sSubnet, subnet );
                    m_htGlobalSubnets.put( sSubnet, subnet );
                }
                catch (UnknownHostException ex)
                {
                }
                catch (InvalidMaskException ex)
                {
                }
                catch (InvalidAddressException ex)
                {
                }

                rkSubnetItem.close();
            }
            rkSubnets.close();
            bRet = true;
        }
        catch (RegistryException e)
        {
            try
            {
                if ( rkSubnetItem != null )
                    rkSubnetItem.close();
                if ( rkSubnets != null )
                    rkSubnets.close();
            }
            catch (RegistryException ex)
            {
            }
        }
        return bRet;
    }



    /**
     * Returns the global subnets container
     *
     * @return Returns the global subnets container
    **/
    public Hashtable getGlobalSubnetsContainer()
    {
        return m_htGlobalSubnets;
    }



    /**
     * Returns the global nodes container
     *
     * @return Returns the global nodes container
    **/
    public Hashtable getGlobalNodesContainer()
    {
        return m_htGlobalNodes;
    }



    /**
     * Finds a subnet by the nodes address.
     *
     * @param iaNewNode Address of a node that should be part of the subnet.
     * @return Returns the subnet or null
    **/
    public IPSubnet findSubnet( InetAddress iaNewNode )
    {
        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();
            if (subnet.partOfSubnet(iaNewNode))
            {
                return subnet;
            }
        }
        return null;
    }



    /**
     * Verify the subnet does not overlap
     *
     * @param subnet The subnet that we wish to add.
     * @return true if the subnet did not overlap with any of the others
    **/
    public boolean verifySubnet( IPSubnet subnet )
    {
        // A null subnet counts as failing the check.
        if ( subnet == null)
        {
            return false;
        }
        Enumeration enumSubnets = m_htGlobalSubnets.elements(); //want to check for any overlap on the system
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet subnetT = (IPSubnet)enumSubnets.nextElement();
            // Overlap is tested in both directions, because a narrow subnet's base can sit inside
            // a wide one while the wide base falls outside the narrow one.
            if (subnetT.partOfSubnet(subnet.getBaseAddress()) || subnet.partOfSubnet(subnetT.getBaseAddress()))
            {
                return false;
            }
        }
        return true;
    }



	/**
	 * Removes all subnets of the logical connection.
	**/
	public void clearAllAddresses()
	{
        // Passing null as the subnet to keep removes every subnet.
        clearAllAddresses(null);
	}



	/**
	 * Removes all subnets except for the selected subnet
     * @param  subnet Ignores this subnet, remove all others
	**/
    public void clearAllAddresses( IPSubnet subnet )
    {
        Enumeration enumSubnets = super.elements();
        while ( enumSubnets.hasMoreElements() )
        {
            IPSubnet ips = (IPSubnet)enumSubnets.nextElement();
            if ( ips != subnet )
            {
                if ( ips != null )
                {
                    removeSubnet( ips );
                }
            }
        }
    }



    /**
     * Moves the subnet to the remove list and takes it out of this connection;
     * it is removed from the global list if the one that is there is the same.
     *
     * @param subnet The name of the subnet is used as the key.
    **/
    public void removeSubnet( IPSubnet subnet )
    {
        // The existing comment gives the reason for the order. The subnet's nodes are cleared
        // last, after it is out of every table.
        String sSubnet = subnet.toString();
        //first add to delete list (so the delete name can be used for persist)
        m_htRemoveList.put( sSubnet, subnet );
        IPSubnet subnetG = (IPSubnet)super.get( sSubnet );
        if (subnet == subnetG)
        {
            m_htGlobalSubnets.remove(sSubnet);
        }
        super.remove(sSubnet);
        subnet.clearNodes();
    }


    /**
     * Change the primary address
     *
     * @param addr The new primary address to be active
    **/
    public void setPrimaryAddress( InetAddress addr )
    {
        IPNode[] nodes = listIPNodes();
        if ( nodes != null )
        {
            IPSubnet subnet;

            // Every node with the given address becomes primary in its own subnet. An address not
            // found changes nothing.
            for ( int i = 0; i < nodes.length; i++ )
            {
                if (nodes[i].getAddress().equals(addr))
                {
                    subnet = nodes[i].getSubnet();
                    subnet.setPrimaryAddress(nodes[i]);
                }
            }
        }
    }


    /**
     * Prints out the nodes/subnets to the command display.
    **/
    public void printNodes()
    {
        IPNode[] nodes = listIPNodes();
        if ( nodes != null )
        {
            System.out.println(new StringBuffer("printNodes: listNodes returned ").append(nodes.length).append(" items").toString());
            for ( int i = 0; i < nodes.length; i++ )
            {
                System.out.println( nodes[i].display( Integer.toString( i ) ) );
            }
        }
        else
        {
            System.err.println(new StringBuffer("printNodes: Unable to get the nodes").toString());
        }
    }


    public boolean isDirty()
    {
        return m_bDirty;
    }



    /**
     * Set as dirty for persist
     */
    public void markDirty()
    {
        m_bDirty = true;
    }



    public void markClean()
    {
        m_bDirty = false;
    }



    /**
     * On collection, pending changes are persisted, every address is unbound and the parent
     * registry key is closed.
     */
    protected void finalize() throws Exception
    {
        persist();
        unbindAllAddresses(false);
        m_rkNWA.close();
    }



    /**
     * Call the ACM client, executes the client for the specified command.
     *
     * @param sName The argument to pass onto the client like init.
    **/
    public void triggerACMClient(String sName)
    {
        if (m_lcm != null)
            m_lcm.triggerACMClient(sName);
    }


    /**
     * Private method to translate speed from string to binary value
     */
    private int speedFromString( String sSpeed )
    {
        sSpeed = sSpeed.toLowerCase();
        if ( sSpeed.equals( "default" ) )
        {
            return IPLC_SPEED_DEFAULT;
        }
        if ( sSpeed.equals( "10mb" ) )
        {
            return IPLC_SPEED_10MB;
        }
        if ( sSpeed.equals( "100mb" ) )
        {
            return IPLC_SPEED_100MB;
        }
        return IPLC_SPEED_ERROR;
    }


    /**
     * Private method to translate speed from binary value to string
     */
    private String speedToString( int iSpeed )
    {
        // Any value other than 10 or 100, including -1, reads back as "default".
        switch (iSpeed)
        {
            case IPLC_SPEED_10MB:
                return "10mb";
            case IPLC_SPEED_100MB:
                return "100mb";
            default:
                return "default";
        }
    }


    /**
     * Private method to translate duplex from string to binary value
     */
    private int duplexFromString( String sDuplex )
    {
        sDuplex = sDuplex.toLowerCase();
        if ( sDuplex.equals( "default" ) )
        {
            return IPLC_DUPLEX_DEFAULT;
        }
        if ( sDuplex.equals( "full" ) )
        {
            return IPLC_DUPLEX_FULL;
        }
        if ( sDuplex.equals( "half" ) )
        {
            return IPLC_DUPLEX_HALF;
        }
        return IPLC_DUPLEX_ERROR;
    }


    /**
     * Private method to translate duplex from binary value to string
     */
    private String duplexToString( int iDuplex )
    {
        // Any value other than 1 or 2 reads back as "default".
        switch (iDuplex)
        {
            case IPLC_DUPLEX_HALF:
                return "half";
            case IPLC_DUPLEX_FULL:
                return "full";
            default:
                return "default";
        }
    }



}

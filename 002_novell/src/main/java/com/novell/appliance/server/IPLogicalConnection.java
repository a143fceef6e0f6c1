/*
 * Keeps the IP setup of one network connection: this Hashtable maps subnet strings to IPSubnet
 * objects, and the connection's registry key, a child of the NWA key, holds its name, speed,
 * duplex and subnets. The constructor loads these values. Setters and addNode or removeNode change
 * only memory and set a dirty flag; persist writes the changes back and restore reverts to the
 * stored values. Removed subnets wait in a remove list, so persist can delete their registry
 * entries or restore can bring them back. Subnets are also entered in a global subnet table passed
 * in by the caller, which verifySubnet checks to reject overlaps. bindAllAddresses reloads the
 * driver through inetlib when speed or duplex changed, then has each subnet bind its addresses.
 */
package com.novell.appliance.server;

import com.novell.appliance.CommandStrings;
import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidAddressException;
import com.novell.appliance.InvalidMaskException;
import com.novell.appliance.InvalidSplitSubnetException;
import com.novell.service.inetlib.inetlib;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IPLogicalConnection extends Hashtable implements CommandStrings
{
    /**
     * Value names read from or written to the connection's registry key.
     */
    public static final String HARDWARE_SETTINGS_USER_NAME           = "name";
    public static final String HARDWARE_SETTINGS_SLOT_NUMBER         = "HIN";
    public static final String HARDWARE_SETTINGS_CARD_SPEED          = "speed";
    public static final String HARDWARE_SETTINGS_CARD_DUPLEX         = "duplex";
    public static final String HARDWARE_SETTINGS_DRIVER_FILE         = "driver file";
    public static final String HARDWARE_SETTINGS_DRIVER_NAME         = "driver name";
    public static final String HARDWARE_SETTINGS_FILE_TYPE           = "file type";
    public static final String HARDWARE_SETTINGS_DEVICE_NAME         = "device name";
    public static final String HARDWARE_SETTINGS_CARD_NAME           = "adapter name";
    public static final String HARDWARE_SETTINGS_FRAME_TYPE_X        = "frame type ";
    public static final String HARDWARE_SETTINGS_LOGICAL_NAME        = "logical name";
    public static final String HARDWARE_SETTINGS_LOGICAL_NAME_X      = "logical name ";
    public static final String HARDWARE_SETTINGS_LOAD_LINE           = "load line";
    public static final String HARDWARE_SETTINGS_LOAD_LINE_X         = "load line ";
    public static final String HARDWARE_SETTINGS_PCI_CLASS           = "Class";
    public static final String HARDWARE_DEFAULT_FRAME_TYPE           = "Ethernet_II";

    /**
     * Subkey holding one child key per subnet, named by the subnet string, each with ":?base" and
     * ":?mask" string values that readFromStorage parses.
     */
    public static final String LOGICAL_CONNECTION_SUBNETS   = "subnets";

    /**
     * Options appended by refreshLoadLine to the driver load line, each followed by the numeric
     * speed or duplex code.
     */
    private static final String IPLC_DRIVER_OPTION_SPEED  = " speed=";
    private static final String IPLC_DRIVER_OPTION_DUPLEX = " forceduplex=";

    /**
     * Used only to forward triggerACMClient and may be null.
     */
    private IPLogicalConnectionManager m_lcm;

    /**
     * Parent key; each method opens the child named m_sNetConnection itself and closes it again
     * before returning.
     */
    private RegistryKey m_rkNWA;
    private String      m_sNetConnection;
    private String      m_name;

    /**
     * Tables supplied by the caller; subnets are added to and removed from the subnet table
     * together with this one, while the node table is only handed back by getGlobalNodesContainer.
     */
    private Hashtable    m_htGlobalSubnets;
    private Hashtable    m_htGlobalNodes;

    /**
     * Set by every change through markDirty; persist writes only while it is set.
     */
    private boolean      m_bDirty;
    private boolean      m_established;

    /**
     * Read once in the constructor; refreshLoadLine rereads the registry instead of using these
     * copies.
     */
    private String       m_sLogicalName;
    private String       m_sLoadLine;
    /**
     * Held only in memory: persist does not write it and restore does not reset it.
     */
    private String       m_sNatStatus;

    private int          m_iSpeed;
    /**
     * Speed last applied to the driver, which restore falls back to; it is set before the registry
     * is read, so it stays IPLC_SPEED_DEFAULT until the first successful refreshLoadLine.
     */
    private int          m_iSpeedOriginal;

    /**
     * Speed codes; the number itself is written into the load line, e.g. speed=100.
     */
    public static final int IPLC_SPEED_DEFAULT = 0;
    public static final int IPLC_SPEED_10MB    = 10;
    public static final int IPLC_SPEED_100MB   = 100;
    public static final int IPLC_SPEED_ERROR   = -1;

    private int          m_iDuplex;
    /**
     * Duplex last applied to the driver; it follows the same rules as m_iSpeedOriginal.
     */
    private int          m_iDuplexOriginal;

    /**
     * Duplex codes, written into the load line as forceduplex=1 or forceduplex=2.
     */
    public static final int IPLC_DUPLEX_DEFAULT = 0;
    public static final int IPLC_DUPLEX_HALF    = 1;
    public static final int IPLC_DUPLEX_FULL    = 2;
    public static final int IPLC_DUPLEX_ERROR   = -1;

    /**
     * Set by any speed or duplex setter and cleared only by a refreshLoadLine that succeeds.
     */
    private boolean      m_bDriverDirty;
    /**
     * Subnets removed since the last persist or restore, keyed by subnet string.
     */
    private Hashtable    m_htRemoveList;


    /**
     * Opens or creates the connection key, records the slot under HIN, then reads the logical name
     * and load line. If either is missing, the exception skips every later step, leaving the name
     * null and speed and duplex at default. A missing name, speed or duplex is defaulted and
     * written back. Subnets are loaded only when bReadSubnets is true. Registry errors are
     * swallowed, so a failed load still returns an object.
     */
    public IPLogicalConnection (RegistryKey rkNWA, String sNetConnection,
        String sSlot, Hashtable htGlobalSubnets, Hashtable htGlobalNodes,
        boolean bReadSubnets, IPLogicalConnectionManager lcm)
    {
        m_lcm = lcm;
        m_htGlobalSubnets  = htGlobalSubnets;
        m_htGlobalNodes    = htGlobalNodes;

        m_rkNWA            = rkNWA;
        m_sNetConnection   = sNetConnection;
        m_established      = false;

        m_iSpeed           = IPLC_SPEED_DEFAULT;
        m_iDuplex          = IPLC_DUPLEX_DEFAULT;

        m_bDriverDirty     = false;
        m_iSpeedOriginal   = m_iSpeed;
        m_iDuplexOriginal  = m_iDuplex;

        m_htRemoveList     = new Hashtable ();

        RegistryKey rkNet = null;

        try
        {
            rkNet = m_rkNWA.create(m_sNetConnection, 63);
            rkNet.setStringValue(HARDWARE_SETTINGS_SLOT_NUMBER, sSlot);

            m_sLogicalName = rkNet.getStringValue(HARDWARE_SETTINGS_LOGICAL_NAME);
            m_sLoadLine    = rkNet.getStringValue(HARDWARE_SETTINGS_LOAD_LINE);

            try
            {
                m_name = rkNet.getStringValue(HARDWARE_SETTINGS_USER_NAME);
            }
            catch (RegistryException e)
            {
                // The connection name is the fallback display name, and it is stored so later
                // reads find it.
                m_name = sNetConnection;
                rkNet.setStringValue(HARDWARE_SETTINGS_USER_NAME, m_name);
            }

            try
            {
                m_iSpeed = rkNet.getIntValue(HARDWARE_SETTINGS_CARD_SPEED);
            }
            catch (RegistryException e)
            {
                m_iSpeed = IPLC_SPEED_DEFAULT;
                // The default is written back so persist and restore always find a stored value.
                rkNet.setIntValue(HARDWARE_SETTINGS_CARD_SPEED, m_iSpeed);
            }

            try
            {
                m_iDuplex = rkNet.getIntValue(HARDWARE_SETTINGS_CARD_DUPLEX);
            }
            catch (RegistryException e)
            {
                m_iDuplex = IPLC_DUPLEX_DEFAULT;
                rkNet.setIntValue(HARDWARE_SETTINGS_CARD_DUPLEX, m_iDuplex);
            }

            if (bReadSubnets)
            {
                readFromStorage(rkNet);
            }

            rkNet.close();
            rkNet = null;

            // Values just written back and subnets just loaded already match the registry, so they
            // are not pending changes.
            markClean();
        }
        catch (RegistryException e)
        {
            // The object stays partly initialised; only the open key is released.
            try
            {
                if (rkNet != null)
                {
                    rkNet.close();
                    rkNet = null;
                }
            }
            catch (RegistryException e1)
            {
            }
        }
    }


    public String getConnectionName ()
    {
        return(m_sNetConnection);
    }
    

    /**
     * Reads the registry on each call and returns null when the key or the value cannot be read.
     */
    public String getAdapterName ()
    {
        String sAdapter;
        RegistryKey rkKey = null;

        try
        {
            rkKey = m_rkNWA.create(m_sNetConnection, 63);
            sAdapter = rkKey.getStringValue(HARDWARE_SETTINGS_CARD_NAME);
            rkKey.close();
        }
        catch (RegistryException e)
        {
            sAdapter = null;
            try { if (rkKey != null) rkKey.close(); } catch (RegistryException ex) { }
        }

        return(sAdapter);
    }

    
    /**
     * Returns false without touching the driver unless speed or duplex changed since the last
     * refresh. Otherwise it reads the stored load line, adapter and logical board name, deletes
     * the board from sys:\etc through inetlib, and adds it back with options. For example, speed
     * 100 and duplex 2 add " speed=100 forceduplex=2" after the stored line.
     */
    public boolean refreshLoadLine ()
    {
        if (m_bDriverDirty == false)
        {
            return(false);
        }

        RegistryKey rkKey = null;
        try
        {
            rkKey = m_rkNWA.create(m_sNetConnection, 63);

            // Options go onto a local copy of the stored line, never back into the registry, so
            // repeated refreshes do not stack them.
            String sLoadLine      = rkKey.getStringValue(HARDWARE_SETTINGS_LOAD_LINE);
            String sAdapter       = rkKey.getStringValue(HARDWARE_SETTINGS_CARD_NAME);
            String sLogicalBoard  = rkKey.getStringValue(HARDWARE_SETTINGS_LOGICAL_NAME);

            rkKey.close();
            rkKey = null;

            inetlib.DeleteLogicalBoard("sys:\\etc", sLogicalBoard);

            // A default setting adds no option, so only non-default values change the load line.
            if (m_iSpeed != IPLC_SPEED_DEFAULT)
            {
                sLoadLine += IPLC_DRIVER_OPTION_SPEED + Integer.toString(m_iSpeed);
            }

            if (m_iDuplex != IPLC_DUPLEX_DEFAULT)
            {
                sLoadLine += IPLC_DRIVER_OPTION_DUPLEX + Integer.toString(m_iDuplex);
            }

            inetlib.AddLogicalBoard("sys:\\etc", sAdapter, sLoadLine);

            // These update only after the board is re-added, so restore reverts to the last values
            // actually applied.
            m_iSpeedOriginal   = m_iSpeed;
            m_iDuplexOriginal  = m_iDuplex;
            m_bDriverDirty     = false;

            Enumeration enumSubnets = super.elements();
            while (enumSubnets.hasMoreElements())
            {
                IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
                subnet.restorePrimaries();
            }
        }
        catch (RegistryException e)
        {
            try { if (rkKey != null) rkKey.close(); } catch (RegistryException ex) { }
            return(false);
        }

        return(true);
    }

    
    /**
     * Kept in memory until persist writes it.
     */
    public void setName (String sName)
    {
        m_name = sName;
        markDirty();
    }

    
    public String getName ()
    {
        return(m_name);
    }

    
    /**
     * Returns an open key for the subnet, creating the subnets subkey and the subnet's own key if
     * needed. The connection key is only looked up, not created, so a missing connection gives
     * null, as does any other registry failure. The returned key is not closed here; the caller
     * must close it.
     */
    public RegistryKey getSubnetRegistryKey (IPSubnet subnet)
    {
        RegistryKey rkReturn = null;

        RegistryKey rkNet = null;

        try
        {
            rkNet = m_rkNWA.lookup(m_sNetConnection, 63);

            RegistryKey rkSubnets = null;

            try
            {
                rkSubnets = rkNet.create(LOGICAL_CONNECTION_SUBNETS, 63);

                try
                {
                    rkReturn = rkSubnets.create(subnet.toString(), 63);
                }
                catch (RegistryException x)
                {
                }

                rkSubnets.close();
                rkSubnets = null;
            }
            catch (RegistryException e)
            {
            }

            rkNet.close();
            rkNet = null;
        }
        catch (RegistryException e)
        {
        }

        return(rkReturn);
    }

    
    String getSystemConnectionName ()
    {
       return(m_sLogicalName);
    }

    
    public String getSystemLoadLine ()
    {
       return(m_sLoadLine);
    }

 
    /**
     * Finds the current subnet containing the address. If there is none, it reuses a removed
     * subnet: with no mask, the first removed subnet containing the address; with a mask, the one
     * whose key equals IPSubnet.toString(address, mask). Failing that it builds a new one. A
     * reused or new subnet that overlaps the global table raises InvalidSplitSubnetException. If
     * the containing subnet has a different mask, bClear true wipes all subnets and retries, and
     * false returns null. With bClear true, every other subnet is also removed before the node is
     * added.
     */
    IPNode addNode (InetAddress iaNewNode, InetAddress iaMask, boolean bClear)
        throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException
    {
        IPSubnet   subnet = findSubnet(iaNewNode);

        if (subnet == null)
        {
        	if (iaMask == null)
        	{
        		// Enumeration order is unspecified, so if several removed subnets contain the
        		// address, any one of them may be picked.
        		Enumeration enumSubnets = m_htRemoveList.elements();
        		while (enumSubnets.hasMoreElements())
        		{
        			subnet = (IPSubnet) enumSubnets.nextElement();
        			if (subnet.partOfSubnet(iaNewNode))
        			{
        				break;
        			}
        			subnet = null;
        		}
        	}
        	else
        	{
                String sSubnet = IPSubnet.toString(iaNewNode, iaMask);
                subnet = (IPSubnet) m_htRemoveList.get(sSubnet);
        	}

            if (subnet == null)
            {
            	subnet = new IPSubnet(this, iaNewNode, iaMask, null);
            }
            // The candidate is never in the global table at this point, because removeSubnet took
            // out any reused subnet, so it cannot clash with itself.
            if (!verifySubnet(subnet))
            {
                throw (new InvalidSplitSubnetException());
            }

            String sSubnet = subnet.toString();

            super.put(sSubnet, subnet);
            m_htGlobalSubnets.put(sSubnet, subnet);
            // Reuse takes the subnet off the remove list, so persist will not delete its registry
            // entry.
            m_htRemoveList.remove(sSubnet);
        }
        else
        if (iaMask != null && !subnet.getMask().equals(iaMask))
        {
            if (bClear)
            {
                clearAllAddresses();
                // After the wipe this table is empty, so the retry takes the new-subnet path.
                // Because it passes bClear false, it cannot recurse again and does not pass a
                // clear flag to the subnet.
                return(addNode(iaNewNode, iaMask, false));
            }
            else
            {
                return(null);
            }
        }

        markDirty();
        // Every other subnet goes to the remove list, so the address's subnet is the only one
        // left.
        if (bClear)
        {
        	clearAllAddresses(subnet);
        }
        return(subnet.addNode(iaNewNode, bClear));
    }

    
    /**
     * Adds without clearing. It returns null, having added nothing, when the address lies in an
     * existing subnet with a different mask, yet the connection is still marked dirty.
     */
    public IPNode addNode (InetAddress iaNewNode, InetAddress iaMask)
        throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException
    {
        markDirty();
        return(addNode(iaNewNode, iaMask, false));
    }

    
    /**
     * Replaces the connection's addresses. Other subnets move to the remove list, and the clear
     * flag is passed on to the subnet that receives the address.
     */
    public IPNode setNode (InetAddress iaNewNode, InetAddress iaMask)
        throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException
    {
        markDirty();
        return(addNode(iaNewNode, iaMask, true));
    }

    
    /**
     * Gathers the nodes of all subnets and sorts them. With no nodes the result is null if there
     * are no subnets; otherwise it is what the last subnet returned, null or an empty array.
     */
    public IPAddress[] listNodes ()
    {
        Vector     vNodes = new Vector();
        IPAddress[]   nodes  = null;

        Enumeration enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();

            nodes = subnet.listNodes();

            int max = ((nodes == null) ? 0 : nodes.length);

            for (int cur = 0; cur < max; cur ++)
            {
                vNodes.addElement(nodes[cur]);
            }
        }

        if (vNodes.size() > 0)
        {
            nodes = new IPAddress[vNodes.size()];
            vNodes.copyInto(nodes);
            IPAddress.sortIPAddresses(nodes);
        }

        return(nodes);
    }

    
    /**
     * Gives one address per subnet, sorted, or null when there are no subnets.
     */
    public IPAddress[] listSubnets ()
    {
        Vector     vNodes = new Vector();
        IPAddress[]   nodes  = null;

        Enumeration enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();

            vNodes.addElement(subnet.getIPAddress());
        }

        if (vNodes.size() > 0)
        {
            nodes = new IPAddress[vNodes.size()];
            vNodes.copyInto(nodes);
            IPAddress.sortIPAddresses(nodes);
        }

        return(nodes);
    }

    
    /**
     * Subnets with no primary address are skipped; the result is null when none has one.
     */
    public IPAddress[] listPrimary ()
    {
        Vector     vNodes = new Vector();
        IPAddress[]   nodes  = null;

        IPAddress     ipaPrimary;

        Enumeration enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
            ipaPrimary = subnet.getPrimaryAddress();

            if (ipaPrimary != null)
            {
                vNodes.addElement(ipaPrimary);
            }
        }

        if (vNodes.size() > 0)
        {
            nodes = new IPAddress[vNodes.size()];
            vNodes.copyInto(nodes);
            IPAddress.sortIPAddresses(nodes);
        }

        return(nodes);
    }
    

    /**
     * Takes the first subnet in Hashtable order, which is unspecified. It returns null if that
     * subnet has no nodes, even when others do.
     */
    public IPNode getNode ()
    {
        Enumeration enumSubnets = super.elements();
        
        if (enumSubnets.hasMoreElements())
        {
            IPSubnet subnet = (IPSubnet) enumSubnets.nextElement();
            Enumeration enumNodes = subnet.elements();
            
            if (enumNodes.hasMoreElements())
            {
                return ((IPNode) enumNodes.nextElement());
            }
        }

        return(null);
    }

    
    /**
     * Marks dirty whenever a containing subnet exists, even if the subnet reports that the node
     * was absent. An emptied subnet stays in the table.
     */
    public boolean removeNode (InetAddress iaNode)
    {
        IPSubnet subnet = findSubnet(iaNode);

        if (subnet == null)
        {
            return(false);
        }

        markDirty();
        boolean bRet = subnet.removeNode(iaNode);

        return(bRet);
    }

    
    /**
     * Accepts only 0, 10 or 100. Any accepted value flags the driver for reload, even one equal to
     * the current speed.
     */
    public boolean setConnectionSpeed (int iSpeed)
    {
        if ((iSpeed != IPLC_SPEED_DEFAULT)
        &&  (iSpeed != IPLC_SPEED_10MB)
        &&  (iSpeed != IPLC_SPEED_100MB))
        {
            return(false);
        }

        m_iSpeed       = iSpeed;
        m_bDriverDirty = true;

        markDirty();
        return(true);
    }

    
    /**
     * Takes "default", "10mb" or "100mb" in any case; a null string throws NullPointerException
     * from toLowerCase.
     */
    public boolean setConnectionSpeedString (String sSpeed)
    {
        int iSpeed = speedFromString(sSpeed);

        if (iSpeed == IPLC_SPEED_ERROR)
        {
            return(false);
        }

        m_iSpeed       = iSpeed;
        m_bDriverDirty = true;

        markDirty();
        return(true);
    }
    
    
    /**
     * Does not mark the connection dirty.
     */
    public boolean setConnectionNatstatus (String sStatus)
    {
    	if(sStatus==null)
    		return false;
    	
    	m_sNatStatus = sStatus;
    	return true;
    }

    
    public int getConnectionSpeed ()
    {
        return(m_iSpeed);
    }

    
    /**
     * Codes outside the known set read as "default".
     */
    public String getConnectionSpeedString ()
    {
        return(speedToString(m_iSpeed));
    }

    
    /**
     * Accepts only 0, 1 or 2, and flags the driver for reload even when the value is unchanged.
     */
    public boolean setConnectionDuplex (int iDuplex)
    {
        if ((iDuplex != IPLC_DUPLEX_DEFAULT)
        &&  (iDuplex != IPLC_DUPLEX_HALF)
        &&  (iDuplex != IPLC_DUPLEX_FULL))
        {
            return(false);
        }

        m_iDuplex      = iDuplex;
        m_bDriverDirty = true;

        markDirty();
        return(true);
    }

    
    /**
     * Takes "default", "full" or "half" in any case; a null string throws NullPointerException.
     */
    public boolean setConnectionDuplexString (String sDuplex)
    {
        int iDuplex = duplexFromString(sDuplex);

        if (iDuplex == IPLC_DUPLEX_ERROR)
        {
            return(false);
        }

        m_iDuplex      = iDuplex;
        m_bDriverDirty = true;

        markDirty();
        return(true);
    }

    
    public int getConnectionDuplex ()
    {
        return(m_iDuplex);
    }

    
    public String getConnectionDuplexString ()
    {
        return(duplexToString(m_iDuplex));
    }

    public String getConnectionNatString()
    {
    	return m_sNatStatus;
    }
    
    /**
     * Binding runs in two passes around the system command. The first pass refreshes the driver
     * and binds primaries only. The second pass binds everything, and its refreshLoadLine returns
     * at once unless the first refresh failed.
     */
    public void bindAllAddresses ()
    {
        // Make sure the board's new settings are loaded
        bindAllAddresses(true);

        CommandLine.ExecuteCommand("reinitialize system");

        // Make sure the board's new settings are bound
        bindAllAddresses(false);
    }

    
    /**
     * The refresh runs first so subnets bind against the reloaded board; its result is ignored.
     */
    public void bindAllAddresses (boolean bPrimaryOnly)
    {
        // Ensure the driver is current
        refreshLoadLine();

        Enumeration enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
            subnet.bindAllAddresses(bPrimaryOnly);
        }
    }

    
    public void unbindAllAddresses (boolean bSecondaryOnly)
    {
        Enumeration enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
            subnet.unbindAllAddresses(bSecondaryOnly);
        }
    }

    
    /**
     * Returns false when nothing changed. It writes name, speed and duplex, deletes the registry
     * key of each removed subnet and purges it, saves every current subnet, and then marks the
     * connection clean. It returns true whenever it was dirty, even if the connection key could
     * not be opened; in that case markClean is skipped and the connection stays dirty. The driver
     * itself is not reloaded here.
     */
    public boolean persist ()
    {
        if (isDirty() == false)
        {
            return(false);
        }

        RegistryKey rkNet = null;

        try
        {
            rkNet = m_rkNWA.lookup(m_sNetConnection, 63);
            rkNet.setStringValue(HARDWARE_SETTINGS_USER_NAME,  m_name);
            rkNet.setIntValue(HARDWARE_SETTINGS_CARD_SPEED,  m_iSpeed);
            rkNet.setIntValue(HARDWARE_SETTINGS_CARD_DUPLEX, m_iDuplex);

            RegistryKey rkSubnets = null;

            try
            {
                rkSubnets = rkNet.lookup(LOGICAL_CONNECTION_SUBNETS, 63);

                // A failure on one removed subnet skips only that subnet.
                Enumeration enumList = m_htRemoveList.keys();
                while (enumList.hasMoreElements())
                {
                    try
                    {
                        String     sSubnet = (String) enumList.nextElement();
                        IPSubnet   subnet  = (IPSubnet) m_htRemoveList.get(sSubnet);

                        rkSubnets.delete(sSubnet);
                        subnet.purge(rkNet);
                    }
                    catch (RegistryException x)
                    {
                    }
                }

                rkSubnets.close();
                rkSubnets  = null;
            }
            catch (RegistryException e)
            {
            }
            // Cleared outside the inner try, so removed subnets whose deletion failed, or whose
            // subnets key was missing, are dropped from the list anyway.
            m_htRemoveList.clear();

            Enumeration enumSubnets = super.elements();
            while (enumSubnets.hasMoreElements())
            {
                IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
                subnet.persist();
            }

            markClean();

            rkNet.close();
            rkNet = null;
        }
        catch (RegistryException e)
        {
            try
            {
                if (rkNet != null)
                {
                    rkNet.close();
                    rkNet = null;
                }
            }
            catch (RegistryException e2)
            {
            }
        }

        // After a speed or duplex change, secondary addresses are unbound; the driver reload waits
        // for the next refreshLoadLine.
        if (m_bDriverDirty)
        {
        	// Unbind all secondary addresses
        	unbindAllAddresses(true);
        }
        
        return(true);
    }

    
    /**
     * First it tries to restore each removed subnet and returns those that succeed to both tables,
     * discarding the rest. Then it restores each current subnet and removes any that fail. Finally
     * it rereads the name and resets speed and duplex to the last applied values. m_bDriverDirty
     * is left as it was, and the result is always true.
     */
    public boolean restore ()
    {
        Enumeration enumSubnets  = m_htRemoveList.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
            if (subnet.restore())
            {
                String sSubnet = subnet.toString();

                super.put(sSubnet, subnet);
                m_htGlobalSubnets.put(sSubnet, subnet);
                m_htRemoveList.remove(sSubnet);
            }
        }
        // Removed subnets that could not be restored are forgotten here; the loop below may add
        // new ones.
        m_htRemoveList.clear();

        enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet   subnet = (IPSubnet) enumSubnets.nextElement();
            if (subnet.restore() == false)
            {
            	// removeSubnet puts the failed subnet on the now empty remove list and clears its
            	// nodes.
            	removeSubnet(subnet);
            }
        }

        RegistryKey rkNet = null;

        try
        {
            rkNet = m_rkNWA.lookup(m_sNetConnection, 63);
            m_name = rkNet.getStringValue(HARDWARE_SETTINGS_USER_NAME);
        }
        catch (RegistryException e)
        {
        }

        try
        {
            if (rkNet != null)
            {
                rkNet.close();
                rkNet = null;
            }
        }
        catch (RegistryException e)
        {
        }

        // These are the values of the last successful refreshLoadLine, or the defaults if none has
        // run, not necessarily the values stored in the registry.
        m_iSpeed  = m_iSpeedOriginal;
        m_iDuplex = m_iDuplexOriginal;

        markClean();

        return(true);
    }

    
    /**
     * Builds an IPSubnet from each child of the subnets subkey, storing it under the registry key
     * name in this table and the global table without an overlap check. An entry whose address
     * cannot be parsed, or that IPSubnet rejects, is skipped but stays in the registry. Returns
     * true only if the whole listing completed.
     */
    public boolean readFromStorage (RegistryKey rkNet)
    {
        RegistryKey rkSubnets    = null;
        RegistryKey rkSubnetItem = null;

        boolean bRet = false;

        try
        {
            rkSubnets = rkNet.create(LOGICAL_CONNECTION_SUBNETS, 63);

            Enumeration  enumSubnets = rkSubnets.list();

            while (enumSubnets.hasMoreElements())
            {
                String  sSubnet = (String) enumSubnets.nextElement();

                rkSubnetItem = rkSubnets.lookup(sSubnet);

                try
                {
                    // A missing base or mask value throws RegistryException, which leaves the
                    // loop, so the remaining entries are not read and the result is false.
                    InetAddress iaSubnet = InetAddress.getByName(rkSubnetItem.getStringValue(":?base"));
                    InetAddress iaMask   = InetAddress.getByName(rkSubnetItem.getStringValue(":?mask"));
                    IPSubnet    subnet   = new IPSubnet (this, iaSubnet, iaMask, rkSubnetItem);

                    super.put(sSubnet,  subnet);
                    m_htGlobalSubnets.put(sSubnet, subnet);
                }
                catch (UnknownHostException e)
                {
                }
                catch (InvalidMaskException e)
                {
                }
                catch (InvalidAddressException e)
                {
                }

                // The item key is open only while IPSubnet is being built and is closed straight
                // after.
                rkSubnetItem.close();
            }

            rkSubnets.close();
            bRet = true;
        }
        catch (RegistryException e)
        {
            try
            {
                if (rkSubnetItem != null)
                {
                    rkSubnetItem.close();
                    rkSubnetItem = null;
                }

                if (rkSubnets != null)
                {
                    rkSubnets.close();
                    rkSubnets = null;
                }
            }
            catch (RegistryException e1)
            {
            }
        }

        return(bRet);
    }

    
    public Hashtable getGlobalSubnetsContainer ()
    {
        return(m_htGlobalSubnets);
    }


    public Hashtable getGlobalNodesContainer ()
    {
        return(m_htGlobalNodes);
    }


    /**
     * Returns the first subnet in enumeration order containing the address. When subnets were
     * added through addNode, verifySubnet lets at most one match.
     */
    public IPSubnet findSubnet (InetAddress iaNewNode)
    {
        Enumeration  enumSubnets = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet subnet = (IPSubnet) enumSubnets.nextElement();

            if (subnet.partOfSubnet(iaNewNode))
            {
            	return(subnet);
            }
        }

        return(null);
    }

    
    public boolean verifySubnet (IPSubnet subnet)
    {
    	if (subnet == null)
    	{
    		return(false);
    	}
    	
        Enumeration  enumSubnets = m_htGlobalSubnets.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet subnetT = (IPSubnet) enumSubnets.nextElement();

            if (subnetT.partOfSubnet(subnet.getBaseAddress()))
            {
            	return(false);
            }

            if (subnet.partOfSubnet(subnetT.getBaseAddress()))
            {
            	return(false);
            }
        }

        return(true);
    }
    

    /**
     * No subnet equals null, so every subnet is removed.
     */
    public void clearAllAddresses ()
    {
        clearAllAddresses(null);
    }


    /**
     * Moves every subnet except the given one to the remove list; identity, not equality, decides
     * which one is kept.
     */
    public void clearAllAddresses (IPSubnet subnet)
    {
        Enumeration enumSubnets  = super.elements();
        while (enumSubnets.hasMoreElements())
        {
            IPSubnet ips = (IPSubnet) enumSubnets.nextElement();
            
            if (ips != subnet)
            {
                if (ips != null)
                {
                    removeSubnet(ips);
                }
            }
        }
    }
    
        
    /**
     * Parks the subnet in the remove list and drops it from this table. It is dropped from the
     * global table only when this table holds that very instance under its key, so another
     * connection's subnet with the same string stays. Its nodes are cleared at once, but its
     * registry entry is deleted only by persist, and the connection is not marked dirty here.
     */
    public void removeSubnet (IPSubnet subnet)
    {
        String sSubnet = subnet.toString();

        m_htRemoveList.put(sSubnet, subnet);

        IPSubnet subnetG = (IPSubnet) super.get(sSubnet);
        if (subnet == subnetG)
        {
        	m_htGlobalSubnets.remove(sSubnet);
        }
        super.remove(sSubnet);

        subnet.clearNodes();
    }


    public boolean isDirty ()
    {
        return(m_bDirty);
    }


    public void markDirty ()
    {
        m_bDirty = true;
    }


    public void markClean ()
    {
        m_bDirty = false;
    }


    /**
     * When the object is collected, it saves pending changes, unbinds every address and closes the
     * parent key.
     */
    protected void finalize () throws Exception
    {
    	persist();
    	unbindAllAddresses(false);
    	m_rkNWA.close();
    }

    /**
     * Forwards to the manager, or does nothing when none was given.
     */
    public void triggerACMClient (String sName)
    {
    	if (m_lcm != null)
    	{
    		m_lcm.triggerACMClient(sName);
    	}
    }

    
    /**
     * Returns IPLC_SPEED_ERROR for any unknown text, and the setters then reject it.
     */
    private int speedFromString (String sSpeed)
    {
        sSpeed = sSpeed.toLowerCase();

        if (sSpeed.equals("default"))
        {
            return(IPLC_SPEED_DEFAULT);
        }

        if (sSpeed.equals("10mb"))
        {
            return(IPLC_SPEED_10MB);
        }

        if (sSpeed.equals("100mb"))
        {
            return(IPLC_SPEED_100MB);
        }

        return(IPLC_SPEED_ERROR);
    }

    
    /**
     * The default label falls through to the IPLC_SPEED_DEFAULT case, so unknown codes, -1
     * included, read as "default".
     */
    private String speedToString (int iSpeed)
    {
        String sSpeed;

        switch(iSpeed)
        {
            default:
                // Fall through

            case IPLC_SPEED_DEFAULT:
                sSpeed = "default";
                break;

            case IPLC_SPEED_10MB:
                sSpeed = "10mb";
                break;

            case IPLC_SPEED_100MB:
                sSpeed = "100mb";
                break;
        }

        return(sSpeed);
    }

    
    /**
     * Returns IPLC_DUPLEX_ERROR for any unknown text, and the setter then rejects it.
     */
    private int duplexFromString (String sDuplex)
    {
        sDuplex = sDuplex.toLowerCase();

        if (sDuplex.equals("default"))
        {
            return(IPLC_DUPLEX_DEFAULT);
        }

        if (sDuplex.equals("full"))
        {
            return(IPLC_DUPLEX_FULL);
        }

        if (sDuplex.equals("half"))
        {
            return(IPLC_DUPLEX_HALF);
        }

        return(IPLC_DUPLEX_ERROR);
    }

    
    /**
     * Unknown codes fall through to "default", just as in speedToString.
     */
    private String duplexToString (int iDuplex)
    {
        String sDuplex;

        switch(iDuplex)
        {
            default:
                // Fall through

            case IPLC_DUPLEX_DEFAULT:
                sDuplex = "default";
                break;

            case IPLC_DUPLEX_FULL:
                sDuplex = "full";
                break;

            case IPLC_DUPLEX_HALF:
                sDuplex = "half";
                break;
        }

        return(sDuplex);
    }

    
    /**
     * Prints the message and blocks until up to 80 bytes arrive on standard input; read errors are
     * ignored.
     */
    private void waitln (String sOut)
    {
        System.out.println(sOut);
        System.out.println("<Press [Enter] to continue ...>");

        try
        {
            byte by[] = new byte[80];
            System.in.read(by);
        }
        catch (IOException ioe)
        {
        }
    }

}

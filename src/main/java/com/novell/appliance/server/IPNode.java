package com.novell.appliance.server;

import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidMaskException;
import com.novell.service.registry.RegistryKey;

import java.net.BindException;
import java.net.InetAddress;

/**
 * This class represents the abstraction of an IP Node within a given subnet.
 * It represents an interface on the Appliance that needs to be managed as part
 * of the server.
 * 
 * @see IPSubnet
 */
public class IPNode implements Cloneable
{

    private IPSubnet m_subnet;
    private InetAddress m_iaAddress;
    /**
     * Bit set of IPNODE_FLAG_* values, e.g. 0x0F for a primary loaded by readFromStorage.
     */
    private byte m_fFlags;

    public static final byte IPNODE_FLAG_PERSIST        = 0x01;
    public static final byte IPNODE_FLAG_BOUND          = 0x02;
    public static final byte IPNODE_FLAG_PRIMARY        = 0x04;
    public static final byte IPNODE_FLAG_BOUND_PRIMARY  = 0x08;
    public static final byte IPNODE_FLAG_DIRTY          = 0x10;

    IPNode(IPSubnet subnet, InetAddress iaAddress, byte fFlags)
    {
        m_subnet = subnet;
        m_iaAddress = iaAddress;
        m_fFlags = 0;
        setFlags(fFlags, "NodeCreation");
    }

    // Public

    /**
     * Returns the InetAddress object bound to this IPNode.
     * @return InetAddress
     */
    public InetAddress getAddress()
    {
        return m_iaAddress;
    }

    /**
     * Returns the IPSubnet object that contains this IPNode.
     * @return IPSubnet
     */
    public IPSubnet getSubnet()
    {
        return m_subnet;
    }

    // Package-Visible

    /**
     * Marks the IPNode to persist; if the object is dirty, it will be persisted
     * to storage.  If a valid handle for the Subnet is provided, then the current
     * IPNode will be persisted under that entry.
     * 
     * @param rkSubnet
     */
    void persist(RegistryKey rkSubnet)
    {
        // A node not yet marked to persist is always written; a persisted one only when dirty.
        if ( isPersist() && !isDirty() ) return;

        setFlags(IPNODE_FLAG_PERSIST, "Persist");
        m_subnet.persist(this, rkSubnet);
        clearFlags(IPNODE_FLAG_DIRTY, "NodePersist");
    }

    /**
     * Returns a boolean indicating whether the current IPNode is marked to persist.
     * @return boolean specifying if the IPNode should persist
     */
    public boolean isPersist()
    {
        return testFlags(IPNODE_FLAG_PERSIST);
    }

    /**
     * Binds the IPNode to the underlying network interface.  A Secondary that
     * was bound before will be rebound as the Primary if it has become the
     * Primary.  If the node was bound as a Primary and is no longer the Primary,
     * a BindException will be thrown.
     */
    void bind() throws BindException
    {
        if ( isPrimary() )
        {
            if ( wasBoundPrimary() ) return;

            // A node bound as a secondary is released first, so its auxiliary address is removed
            // before it is bound again as the primary.
            if ( isBound() )
            {
                m_subnet.unbindAddress(this);
                setFlags(IPNODE_FLAG_DIRTY, "NodeBind-SecondaryToPrimary");
            }

            m_subnet.bindAddress(this);
            // The flags are distinct bits, so their sum equals their OR: 0x02 + 0x08 = 0x0A.
            setFlags((byte) ( IPNODE_FLAG_BOUND + IPNODE_FLAG_BOUND_PRIMARY ),
                "NodeBind-ToPrimary");
        }
        else
        {
            // A node bound as the primary must be unbound before it can be bound as a secondary.
            if ( wasBoundPrimary() )
            {
                throw new BindException("Appliance IPNode: Cannot Rebind a " +
                    "Primary Address as a Secondary.");
            }

            if ( isBound() ) return;

            m_subnet.bindAddress(this);
            setFlags(IPNODE_FLAG_BOUND, null);
            clearFlags(IPNODE_FLAG_BOUND_PRIMARY, "NodeBind-ToNonPrimary");
        }
    }

    /**
     * Unbinds the IPNode from the underlying network interface.  The node is marked
     * as dirty in case it is part of the current configuration set.
     */
    void unbind()
    {
        // The subnet is called before the flags are cleared, since unbindSingleAddress decides
        // what to release from isBound and wasBoundPrimary. The node becomes dirty even if it was
        // not bound.
        if ( isBound() || wasBoundPrimary() ) m_subnet.unbindAddress(this);
        clearFlags((byte) ( IPNODE_FLAG_BOUND + IPNODE_FLAG_BOUND_PRIMARY ),
            "Unbind");
        setFlags(IPNODE_FLAG_DIRTY, "NodeUnbind");
    }

    /**
     * Returns a boolean indicating whether the current IPNode is bound.
     * @return boolean specifying if the IPNode is bound
     */
    public boolean isBound()
    {
        return testFlags(IPNODE_FLAG_BOUND);
    }

    /**
     * Set by bind() for a primary and cleared only by unbind(), so it can outlive the PRIMARY
     * flag.
     */
    public boolean wasBoundPrimary()
    {
        return testFlags(IPNODE_FLAG_BOUND_PRIMARY);
    }

    /**
     * Sets the specific IPNode as the Primary.
     * @param bPrimary whether the node is Primary or not
     */
    void setPrimary(boolean bPrimary)
    {
        // The flag is changed before the subnet is called because setPrimaryAddress calls back
        // into setPrimary on this node. The early returns on a matching flag are what end that
        // recursion.
        if ( bPrimary )
        {
            if ( isPrimary() ) return;

            setFlags(IPNODE_FLAG_PRIMARY, "setPrimary");
            m_subnet.setPrimaryAddress(this);
        }
        else
        {
            if ( !isPrimary() ) return;

            clearFlags(IPNODE_FLAG_PRIMARY, "clearPrimary");
            m_subnet.setPrimaryAddress(null);
        }

        // Reached only when the primary state actually changed.
        setFlags(IPNODE_FLAG_DIRTY, "NodeSetPrimary");
    }

    /**
     * Returns a boolean indicating wheter the current IPNode is the Primary
     * address for the parent subnet.
     * @return boolean specifying if the IPNode is the parent subnet's Primary Address
     */
    public boolean isPrimary()
    {
        return testFlags(IPNODE_FLAG_PRIMARY);
    }

    /**
     * Returns a boolean indicating wheter the current IPNode is dirty (will
     * participate in an upcoming commit).
     * @return boolean specifying if the IPNode will participate in an upcoming commit.
     */
    public boolean isDirty()
    {
        return testFlags(IPNODE_FLAG_DIRTY);
    }

    /**
     * Returns a string representation of the IP Address for this IPNode.
     * @return String
     */
    public String getHostAddress()
    {
        return m_iaAddress.getHostAddress();
    }

    /**
     * Returns an IPAddress object that represents this IPNode.
     * @return IPAddress
     */
    public IPAddress getIPAddress()
    {
        try
        {
            // Returns null when the subnet mask is rejected.
            return new IPAddress(m_iaAddress, m_subnet.getMask(), isPrimary());
        }
        catch (InvalidMaskException eIMS)
        {
            return null;
        }
    }

    public String toString()
    {
        return new StringBuffer(m_iaAddress.getHostAddress()).append("/").
            append(m_subnet.getBaseAddress().getHostAddress()).toString();
    }

    // Private

    private void setFlags(byte fFlags, String sMsg)
    {
        m_fFlags |= fFlags;
    }

    private void clearFlags(byte fFlags, String sMsg)
    {
        m_fFlags &= ~fFlags;
    }

    private boolean testFlags(byte fFlags)
    {
        // True only when every bit in fFlags is set, so a combined mask tests all of them.
        return ( m_fFlags & fFlags ) == fFlags;
    }

    // Debug.
    public String display(String sMsg)
    {
        return new StringBuffer("Node ").append(
            m_iaAddress.getHostAddress()).append(
            ( sMsg == null ) ? " " : " (" + sMsg + ")" ).append(":  P=").append(
            testFlags(IPNODE_FLAG_PRIMARY) ? "y" : "n").append(" B=").append(
            testFlags(IPNODE_FLAG_BOUND) ? "y" : "n").append(" PB=").append(
            testFlags(IPNODE_FLAG_BOUND_PRIMARY) ? "y" : "n").append(" W=").append(
            testFlags(IPNODE_FLAG_PERSIST) ? "y" : "n").append(" D=").append(
            testFlags(IPNODE_FLAG_DIRTY) ? "y" : "n").toString();
    }

}

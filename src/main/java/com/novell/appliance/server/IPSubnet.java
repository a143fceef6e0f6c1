package com.novell.appliance.server;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidAddressException;
import com.novell.appliance.InvalidMaskException;
import com.novell.service.inetlib.ilmacros;
import com.novell.service.inetlib.inetlib;
import com.novell.service.registry.RegistryException;
import com.novell.service.registry.RegistryKey;

import java.net.BindException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as the table of live nodes keyed by host address string. m_htRemoveList holds nodes taken
 * out since the last purge or restore, so purge() can release them and restore() can bring
 * persisted ones back.
 */
public class IPSubnet extends Hashtable implements ApplianceConstants, ilmacros
{

    private IPLogicalConnection m_lc;

    private InetAddress m_iaBaseAddress;
    private InetAddress m_iaMask;

    private IPNode m_nodePrimary;

    private Hashtable m_htRemoveList; // <String(szIPAddress), IPNode>
    private boolean m_bMustRebindAll;
    private IPNode m_nodeBoundPrimary;

    // Static
    static final String SUBNET_DATA_PREFIX   = ":?";

    // Data Definitions
    static final String SUBNET_BASE_ADDRESS  = SUBNET_DATA_PREFIX + "base";
    static final String SUBNET_MASK          = SUBNET_DATA_PREFIX + "mask";
    static final String SUBNET_PRIMARY       = SUBNET_DATA_PREFIX + "primary";
    static final String SUBNET_ADDRESS_X     = SUBNET_DATA_PREFIX + "address";

    // Package-Visible

    IPSubnet(IPLogicalConnection lc, InetAddress iaAddress, InetAddress iaMask,
        RegistryKey rkSubnetItem) throws InvalidMaskException, InvalidAddressException
    {
        // Initialize vars.
        m_lc = lc;
        m_nodePrimary = null;
        m_htRemoveList = new Hashtable<String, IPNode> ();
        m_nodeBoundPrimary = null;

        m_iaMask = iaMask;
        // The base is derived from the address and mask, so any address inside the subnet may be
        // passed.
        m_iaBaseAddress = IPAddress.findSubnetBase(iaAddress, iaMask);

        // First and last addresses are rejected only for a new subnet. Nodes read from storage are
        // checked by addNodeInternal instead.
        if (rkSubnetItem == null && ( IPAddress.isFirstAddress(iaAddress, iaMask) || IPAddress
            .isLastAddress(iaAddress, iaMask) )) throw new InvalidAddressException();

        if (rkSubnetItem != null)
            readFromStorage(rkSubnetItem);
    }

    // Public

    /**
     * Returns a boolean value indicating whether the specified InetAddress
     * belongs to this subnet.
     * @return boolean specifying if the address is part of this subnet
     */
    public boolean partOfSubnet(InetAddress iaAddress)
    {
        // An invalid mask counts as not part of the subnet.
        try
        {
            return IPAddress.partOfSubnet(m_iaBaseAddress, m_iaMask, iaAddress);
        }
        catch (InvalidMaskException eIMS)
        {
            return false;
        }
    }

    public boolean isFirstAddress(InetAddress iaAddress)
    {
        try
        {
            return IPAddress.isFirstAddress(iaAddress, m_iaMask);
        }
        catch (InvalidMaskException eIMS)
        {
            return false;
        }
    }

    public boolean isLastAddress(InetAddress iaAddress)
    {
        try
        {
            return IPAddress.isLastAddress(iaAddress, m_iaMask);
        }
        catch (InvalidMaskException eIMS)
        {
            return false;
        }
    }

    /**
     * Returns the base network address of this subnet.
     * @return InetAddress
     */
    public InetAddress getBaseAddress()
    {
        return m_iaBaseAddress;
    }

    /**
     * Returns the subnet mask of this subnet.
     * @return InetAddress
     */
    public InetAddress getMask()
    {
        return m_iaMask;
    }

    /**
     * Returns the IPLogicalConnection object that is this subnet's parent.
     * @return IPLogicalConnection
     */
    public IPLogicalConnection getLogicalConnection()
    {
        return m_lc;
    }

    /**
     * Returns an IPAddress object that represents this IPSubnet.
     * @return IPAddress
     */
    public IPAddress getIPAddress()
    {
        try
        {
            return new IPAddress(m_iaBaseAddress, m_iaMask);
        }
        catch (InvalidMaskException eIMS)
        {
            return null;
        }
    }

    // Package-Visible

    void setPrimaryAddress(IPNode node)
    {
        // m_nodePrimary is cleared before the old node is demoted and set before the new one is
        // promoted. IPNode.setPrimary calls back into this method, and those calls return at the
        // first line only because of this order.
        if (m_nodePrimary == node) return;


        m_lc.markDirty();

        m_lc.triggerACMClient("CycleProxy");

        if (m_nodePrimary != null)
        {
            IPNode nodeT = m_nodePrimary;

            m_nodePrimary = null;
            nodeT.setPrimary(false);

            // The addresses only need cycling when the demoted node was really bound as the
            // primary.
            if (nodeT.wasBoundPrimary())
                m_lc.triggerACMClient("CycleIPAddresses");
        }

        if (node != null)
        {
            m_nodePrimary = node;
            node.setPrimary(true);
            m_lc.triggerACMClient("CycleIPAddresses");
        }
    }

    // Public

    /**
     * Adds a specified IPNode to the current subnet.  An InvalidAddressException
     * is thrown if the address is the first or last address of the subnet.
     * @return IPNode a reference to the IPNode for the added node, or null if the node couldn't be added
     */
    public IPNode addNode(InetAddress iaNewNode) throws InvalidAddressException
    {
        return addNodeInternal(iaNewNode, false, (byte) 0);
    }

    /**
     * Adds a specified IPNode to the current subnet; if bClear is set, all
     * existing nodes are removed first.  An InvalidAddressException is thrown
     * if the address is the first or last address of the subnet.
     * @return IPNode a reference to the IPNode for the added node, or null if the node couldn't be added
     * @param bClear boolean specifying if the existing nodes should be removed first
     */
    IPNode addNode(InetAddress iaNewNode, boolean bClear) throws InvalidAddressException
    {
        return addNodeInternal(iaNewNode, bClear, (byte) 0);
    }

    private IPNode addNodeInternal(InetAddress iaNewNode, boolean bClear,
        byte bFlags) throws InvalidAddressException
    {
        if (partOfSubnet(iaNewNode) == false) return null;

        if (isFirstAddress(iaNewNode) || isLastAddress(iaNewNode))
            throw new InvalidAddressException();

        // Clearing comes before the duplicate check, so re-adding an existing address finds it in
        // the remove list and reuses that node.
        if (bClear) clearNodes();

        IPNode node;
        String sNode = iaNewNode.getHostAddress();

        // A duplicate address returns null rather than throwing.
        if (super.containsKey(sNode)) return null;

        // A node reused from the remove list keeps its old flags, and bFlags is ignored for it.
        if ((node = (IPNode) m_htRemoveList.get(sNode)) != null)
            m_htRemoveList.remove(sNode);
        else
            node = new IPNode(this, iaNewNode, bFlags);

        super.put(sNode, node);

        // The global container spans all subnets of the connection. bindAddress and unbindAddress
        // look nodes up there by address string.
        m_lc.getGlobalNodesContainer().put(sNode, node);

        // setPrimary returns early when the flag already matches. These branches therefore only
        // register or clear the role when the node's flags differ from it, and a node loaded
        // already flagged primary is not registered here.
        if (node.wasBoundPrimary())
        {
            node.setPrimary(true);
        }
        else if (m_nodePrimary != null && m_nodePrimary.wasBoundPrimary())
        {
            node.setPrimary(false);
        }
        else if (node.isPrimary())
        {
            node.setPrimary(true);
        }

        m_lc.markDirty();

        m_lc.triggerACMClient("CycleProxy");

        // The first node added to a subnet without a primary becomes the primary.
        if (m_nodePrimary == null) node.setPrimary(true);

        return node;

    }

    /**
     * Removes all IP addresses from the underlying interface(s) for this subnet.
     */
    public void clearNodes()
    {
        // Removed nodes are parked in the remove list, not unbound. purge() or restore() settles
        // them later.
        IPNode node = null;
        String sNode;
        Enumeration enumNodes = super.elements();

        // Traverse the list and destroy non-primary nodes.
        while (enumNodes.hasMoreElements())
        {
            node = (IPNode) enumNodes.nextElement();

            if (!node.isPrimary())
            {
                sNode = node.getHostAddress();

                m_lc.getGlobalNodesContainer().remove(sNode);
                m_htRemoveList.put(sNode, node);
            }
        }

        // An empty subnet returns here without marking the connection dirty.
        if (node == null) return;

        if (m_nodePrimary != null)
        {
            node = m_nodePrimary;

            sNode = node.getHostAddress();

            m_lc.getGlobalNodesContainer().remove(sNode);
            node.setPrimary(false); // Marks node dirty.
            m_htRemoveList.put(sNode, node);

            m_nodePrimary = null;
        }

        super.clear();

        // This gets marked when secondaries are removed, but as they may not
        // exist, we use this configure to force the action (which happens no
        // matter what).
        m_lc.markDirty();
        m_lc.triggerACMClient("CycleProxy");

    }

    /**
     * Returns a sorted array of the addresses of all nodes in this subnet, or
     * null if the subnet has no nodes.
     * @return IPAddress[]
     */
    public IPAddress[] listNodes()
    {
        // An empty subnet yields null, not an empty array.
        if (super.size() <= 0) return null;

        Vector vipa = new Vector();
        int i = 0;

        IPAddress ipa;
        IPNode node;
        Enumeration enumNodes = super.elements();

        while (enumNodes.hasMoreElements())
        {
            node = (IPNode) enumNodes.nextElement();
            ipa = node.getIPAddress();

            // The final order is set by sortIPAddresses below, not by this insertion.
            if (node.isPrimary())
                vipa.insertElementAt(ipa, 0);
            else
                vipa.addElement(ipa);

            i++;
        }

        IPAddress[] rgipa = new IPAddress[vipa.size()];

        vipa.copyInto(rgipa);

        IPAddress.sortIPAddresses(rgipa);

        return rgipa;
    }

    /**
     * Returns the nodes of this subnet, unsorted, or null if it has none.
     * @return IPNode[]
     */
    public IPNode[] listIPNodes()
    {
        if (super.size() <= 0) return null;

        IPNode[] rgnode = new IPNode[super.size()];
        int i = 0;
        Enumeration enumNodes = super.elements();
        while (enumNodes.hasMoreElements())
            rgnode[i++] = (IPNode) enumNodes.nextElement();
        return rgnode;
    }

    /**
     * Sets the specified node as the new primary, removing all other secondaries.
     * If the operation was successful, an IPNode object reference is returned,
     * otherwise a null is returned.
     * 
     * @param iaNewNode
     */
    public IPNode setNode(InetAddress iaNewNode) throws InvalidAddressException
    {
        IPNode node = addNode(iaNewNode, true);

        return node;
    }

    /**
     * Returns the primary IPNode address for this subnet.
     * 
     * @return InetAddress
     */
    public InetAddress getNode()
    {
        // Requires a primary; with none set this throws NullPointerException.
        return m_nodePrimary.getAddress();
    }

    public int getNodeCount()
    {
        return super.size();
    }

    public IPAddress getPrimaryAddress()
    {
        if (m_nodePrimary != null)
            return m_nodePrimary.getIPAddress();
        else
            return null;
    }

    /**
     * Removes the specified IP address from the current set of interface
     * addresses.  Returns true if successful, false otherwise.
     * @return boolean
     * @param iaNode InetAddress
     */
    public boolean removeNode(InetAddress iaNode)
    {
        IPNode node;
        // Successor candidate: the node enumerated just before the target, or the one after it
        // when the target comes first. Hashtable order is unspecified, so which node inherits the
        // primary role is arbitrary.
        IPNode nodeFirst = null;
        String sNode, scurNode;

        if (partOfSubnet(iaNode) == false) return false;

        sNode = iaNode.getHostAddress();

        Enumeration enumNodes = super.keys();
        while (enumNodes.hasMoreElements())
        {
            scurNode = (String) enumNodes.nextElement();
            node = (IPNode) super.get(scurNode);

            if (scurNode.equals(sNode))
            {
                if (node.isPrimary())
                {
                    if (nodeFirst == null && enumNodes.hasMoreElements())
                    {
                        scurNode = (String) enumNodes.nextElement();
                        nodeFirst = (IPNode) super.get(scurNode);
                    }

                    // Promoting the successor demotes the removed node through setPrimaryAddress.
                    // With no other node, the removed one is demoted directly.
                    if (nodeFirst != null)
                        nodeFirst.setPrimary(true);
                    else
                        node.setPrimary(false);
                }

                m_lc.getGlobalNodesContainer().remove(sNode);
                super.remove(sNode);

                // Kept for purge() to delete its registry value, or for restore() to re-add it.
                m_htRemoveList.put(sNode, node);

                // Removing the last node drops the whole subnet from the logical connection.
                if (super.isEmpty())
                    m_lc.removeSubnet(this);

                m_lc.markDirty();
                m_lc.triggerACMClient("CycleProxy");

                return true;
            }

            if (nodeFirst == null) nodeFirst = node;
        }

        return false;
    }

    /**
     * Persists the IPSubnet object to storage, along with all of the individual
     * IPNodes again.
     * 
     * @return boolean
     */
    public boolean persist()
    {
        RegistryKey rkSubnet = m_lc.getSubnetRegistryKey(this);
        if (rkSubnet == null) return false;

        boolean bReturn = false;

        try
        {
            rkSubnet.setStringValue(SUBNET_BASE_ADDRESS, m_iaBaseAddress.getHostAddress());
            rkSubnet.setStringValue(SUBNET_MASK, m_iaMask.getHostAddress());

            // Requires a primary; with none set this throws NullPointerException, which is not
            // caught here.
            rkSubnet.setStringValue(SUBNET_PRIMARY, m_nodePrimary.getHostAddress());

            // Make sure that we purge in case any interfaces were removed.
            purge(rkSubnet);

            IPNode node;
            Enumeration enumNodes = super.elements();

            while (enumNodes.hasMoreElements())
            {
                node = (IPNode) enumNodes.nextElement();

                node.persist(rkSubnet);
            }

            // Reached only if no RegistryException occurred. The key is closed either way below.
            bReturn = true;
        }
        catch (RegistryException eRE)
        {}

        try
        {
            rkSubnet.close();
        }
        catch (RegistryException eRE)
        {}

        return bReturn;
    }

    /**
     * Persists a single IPNode of this subnet to storage; for the primary node
     * the bind command is also added to the system configuration.
     * 
     * @return boolean
     */
    boolean persist(IPNode node, RegistryKey rkSubnet)
    {
        // The key is closed here only if it was opened here; a key passed in stays open for the
        // caller.
        boolean bOpened = ( rkSubnet == null );
        boolean bReturn = false;

        // Open the node if it isn't passed to this function.
        if (bOpened)
        {
            rkSubnet = m_lc.getSubnetRegistryKey(this);
            if (rkSubnet == null) return false;
        }

        try
        {
            String sAddress = node.getHostAddress();

            // Each node is stored with its address as both value name and value.
            rkSubnet.setStringValue(sAddress, sAddress);

            bReturn = true;

            // Add the bind command for the primary if it isn't present yet.
            if (node.isPrimary())
            {
                boolean bFound = false;

                String sSystemBoard = m_lc.getSystemConnectionName().toLowerCase();
                String sSystemCommandAddress = new StringBuffer(" address=").append(
                    node.getHostAddress()).toString();
                String sSystemCommandMask = new StringBuffer(" mask=").append(
                    m_iaMask.getHostAddress()).toString();
                String sSystemTest;
                String sSystemCommandLine = new StringBuffer("bind ip ").append(sSystemBoard).append(
                    " ARP=Yes").append(sSystemCommandMask).append(sSystemCommandAddress).toString();
                String[] rgsBuffer = new String[1];

                rgsBuffer[0] = "";

                // Each entry returned is fed back as the starting point of the next call. The scan
                // stops at the first nonzero return.
                while (inetlib.GetNextBind("sys:\\etc", "TCPIP", sSystemBoard, rgsBuffer[0],
                    rgsBuffer, 256) == 0)
                {
                    sSystemTest = rgsBuffer[0].toLowerCase();

                    // Matching is case-insensitive on lowercased text. The leading spaces in "
                    // address=" and " mask=" keep the keys from matching inside other words.
                    if (sSystemTest.indexOf(sSystemBoard) != -1
                        && sSystemTest.indexOf(sSystemCommandAddress) != -1
                        && sSystemTest.indexOf(sSystemCommandMask) != -1)
                    {
                        bFound = true;

                        break;
                    }
                }

                // The command is added only when no matching one exists, so repeated persists add
                // no duplicates.
                if (!bFound) inetlib.AddBind("sys:\\etc", "TCPIP", sSystemCommandLine);
            }
        }
        catch (RegistryException eRE)
        {}

        try
        {
            if (bOpened) rkSubnet.close();
        }
        catch (RegistryException eRE)
        {}

        return bReturn;
    }

    /**
     * Reads a subnet from storage.
     * 
     * @param rkSubnetItem
     * @return boolean
     */
    public boolean readFromStorage(RegistryKey rkSubnetItem)
    {
        if (rkSubnetItem == null) return false;

        boolean bReturn = false;

        try
        {
            InetAddress iaAddress;
            String sPrimaryAddress = rkSubnetItem.getStringValue(SUBNET_PRIMARY);
            String sAddress;

            // The stored primary is loaded as persisted, primary and already bound as primary:
            // 0x01 + 0x02 + 0x08 + 0x04 = 0x0F.
            byte bFlags = (byte) ( IPNode.IPNODE_FLAG_PERSIST +
                IPNode.IPNODE_FLAG_BOUND + IPNode.IPNODE_FLAG_BOUND_PRIMARY +
                IPNode.IPNODE_FLAG_PRIMARY );

            try
            {
                iaAddress = InetAddress.getByName(sPrimaryAddress);
                // Assigned directly because addNodeInternal does not register a node that arrives
                // already flagged primary. A bad or missing primary leaves m_nodePrimary as it
                // was.
                m_nodePrimary = addNodeInternal(iaAddress, true, bFlags);
            }
            catch (UnknownHostException eUH)
            {}
            catch (InvalidAddressException eIA)
            {}

            // Secondaries are loaded as persisted only, not bound.
            bFlags = IPNode.IPNODE_FLAG_PERSIST;

            Enumeration enumNodes = rkSubnetItem.valueNames();

            while (enumNodes.hasMoreElements())
            {
                sAddress = (String) enumNodes.nextElement();

                // Value names with the ":?" prefix hold subnet data, not node addresses.
                if (sAddress.startsWith(SUBNET_DATA_PREFIX)) continue;

                // The primary was added above. Adding it again would only return null.
                if (sAddress.equals(sPrimaryAddress)) continue;

                try
                {
                    iaAddress = InetAddress.getByName(sAddress);
                    addNodeInternal(iaAddress, false, bFlags);
                }
                catch (UnknownHostException eUH)
                {}
                catch (InvalidAddressException eIA)
                {}
            }

            bReturn = true;
        }
        catch (RegistryException eRE)
        {}

        try
        {
            // The key passed in is always closed, including the one the constructor hands over.
            rkSubnetItem.close();
        }
        catch (RegistryException eRE)
        {}

        return bReturn;
    }

    /**
     * Rolls back unpersisted changes. Removed nodes that had been persisted return, and nodes that
     * never persisted are unbound and dropped.
     */
    public boolean restore()
    {
        IPNode nodeBoundPrimary = null;
        IPNode nodePrimary = null;

        // Restore the remove list.
        IPNode node;
        String sNode;
        Enumeration enumNodes = m_htRemoveList.elements();

        while (enumNodes.hasMoreElements())
        {
            node = (IPNode) enumNodes.nextElement();
            sNode = node.getAddress().getHostAddress();

            if (node.isPersist())
            {
                super.put(sNode, node);

                m_lc.getGlobalNodesContainer().put(sNode, node);
            }
            else
                node.unbind();

            // The node still bound as the primary is remembered so it can retake that role below.
            if (node.wasBoundPrimary()) nodeBoundPrimary = node;

        }

        m_htRemoveList.clear();

        // Drop the non-persistent secondaries and find the primary.
        enumNodes = super.elements();
        while (enumNodes.hasMoreElements())
        {
            node = (IPNode) enumNodes.nextElement();
            sNode = node.getAddress().getHostAddress();

            if (node.isPrimary())
            {
                nodePrimary = node;

                continue;
            }

            if (!node.isPersist())
            {
                node.unbind();

                m_lc.getGlobalNodesContainer().remove(sNode);
                super.remove(sNode);
            }
        }

        // Critically important that this is placed out of the primary-only
        // state.
        //
        if (nodeBoundPrimary != null) setPrimaryAddress(nodeBoundPrimary);

        // nodePrimary is the primary found in the live table. If it never persisted, it is demoted
        // and dropped.
        if (nodePrimary != null)
        {
            sNode = nodePrimary.getAddress().getHostAddress();

            if (!nodePrimary.isPersist())
            {
                nodePrimary.setPrimary(false);

                m_lc.getGlobalNodesContainer().remove(sNode);
                super.remove(sNode);
            }
        }

        // False when nothing remains in the subnet.
        return !super.isEmpty();
    }

    public boolean bindAddress(InetAddress iaAddress) throws BindException
    {
        IPNode node = (IPNode) m_lc.getGlobalNodesContainer().get(iaAddress.getHostAddress());
        // Fails for unknown addresses and for addresses owned by another subnet.
        if (node == null || this != node.getSubnet()) return false;

        node.bind();

        return true;
    }

    /**
     * Binds a specific address to the underlying ip connection.  The current sets
     * of addresses are not cleared prior to the new address being added.
     * 
     */
    boolean bindAddress(IPNode node) throws BindException
    {
        // A secondary can only be bound while the subnet has a primary.
        if (m_nodePrimary == null && !node.isPrimary())
            throw new BindException("Appliance IPSubnet: No Primary bound for Secondary " +
                node.getHostAddress());

        if (node.isPrimary())
        {
            m_nodeBoundPrimary = node;
        }
        else
        {
            // The primary is bound before any secondary is added as an auxiliary address.
            if (!m_nodePrimary.isBound()) m_nodePrimary.bind();

            if (!node.isPrimary()) CacheApplianceConfigure.addAuxAddress(node.getAddress());
        }

        return true;
    }

    public boolean unbindAddress(InetAddress iaAddress)
    {
        IPNode node = (IPNode) m_lc.getGlobalNodesContainer().get(iaAddress.getHostAddress());
        if (node == null || this != node.getSubnet()) return false;

        node.unbind();

        return true;
    }

    boolean unbindAddress(IPNode node)
    {
        // Releasing the bound primary first unbinds every other node, because secondaries cannot
        // stay bound without it.
        if (node.wasBoundPrimary())
        {
            IPNode nodeT;
            Enumeration enumNodes = super.elements();

            while (enumNodes.hasMoreElements())
            {
                nodeT = (IPNode) enumNodes.nextElement();

                if (node != nodeT) nodeT.unbind();
            }
        }

        unbindSingleAddress(node);

        return true;
    }

    private void unbindSingleAddress(IPNode node)
    {
        // IPNode.unbind calls this before clearing its flags, so isBound and wasBoundPrimary still
        // show what was bound.
        if (node.wasBoundPrimary())
        {
            m_nodeBoundPrimary = null;
        }
        else if (node.isBound()) CacheApplianceConfigure.removeAuxAddress(node.getAddress());

    }

    /**
     * Binds all addresses, or only the primary, to the underlying ip connection.
     * Binding errors are ignored.
     */
    public void bindAllAddresses(boolean bPrimaryOnly)
    {
        Enumeration enumNodes = super.elements();

        while (enumNodes.hasMoreElements())
        {
            IPNode node = (IPNode) enumNodes.nextElement();

            if (bPrimaryOnly && !node.isPrimary()) continue;

            // Bind failures are ignored and the remaining nodes are still tried.
            try
            {
                node.bind();
            }
            catch (BindException eB)
            {}
        }
    }

    /**
     * Safely unbinds all addresses from the specified interface, optionally just
     * removing the secondaries.
     */
    public void unbindAllAddresses(boolean bSecondaryOnly)
    {
        // Without a primary, nothing is unbound.
        if (m_nodePrimary == null) return;

        if (!bSecondaryOnly)
        {
            // If the primary was bound as the primary, unbinding it also unbinds all other nodes
            // through unbindAddress.
            m_nodePrimary.unbind();

            return;
        }

        Enumeration enumNodes = super.elements();
        while (enumNodes.hasMoreElements())
        {
            IPNode node = (IPNode) enumNodes.nextElement();

            if (!node.isPrimary()) node.unbind();
        }
    }

    public void restorePrimaries()
    {
        Enumeration enumNodes = super.elements();
        while (enumNodes.hasMoreElements())
        {
            IPNode node = (IPNode) enumNodes.nextElement();

            // Re-adds the bind command for the primary to the system configuration if it is
            // missing. A null key makes persist open its own.
            if (node.isPrimary()) persist(node, null);
        }
    }

    // Package-Visible

    void purge(RegistryKey rkSubnet)
    {
        IPNode nodePrimary = null;

        IPNode node;
        Enumeration enumNodes = m_htRemoveList.elements();

        while (enumNodes.hasMoreElements())
        {
            node = (IPNode) enumNodes.nextElement();

            // The node bound as the primary is handled last, after the secondaries are released.
            if (node.wasBoundPrimary())
            {
                nodePrimary = node;
                continue;
            }

            node.unbind();

            try
            {
                rkSubnet.deleteValue(node.getHostAddress());
            }
            catch (RegistryException eER)
            {}
        }

        if (nodePrimary != null)
        {
            nodePrimary.unbind();

            try
            {
                // A registry failure here also skips removal of the bind command.
                rkSubnet.deleteValue(nodePrimary.getHostAddress());

                // Now, delete the bind command from the system configuration.
                boolean bFound = false;

                String sSystemBoard = m_lc.getSystemConnectionName().toLowerCase();
                String sSystemCommandAddress = new StringBuffer(" address=").append(
                    nodePrimary.getHostAddress()).toString();
                String sSystemCommandMask = new StringBuffer(" mask=").append(
                    m_iaMask.getHostAddress()).toString();
                String sSystemCommandLine = new StringBuffer("bind ip ").append(
                    sSystemBoard).append(" ARP=Yes").append(sSystemCommandMask).append(
                    sSystemCommandAddress).toString();
                String sSystemTest;
                String[] rgsBuffer = new String[1];

                rgsBuffer[0] = "";

                while (inetlib.GetNextBind("sys:\\etc", "TCPIP", sSystemBoard, rgsBuffer[0],
                    rgsBuffer, 256) == 0)
                {
                    sSystemTest = rgsBuffer[0].toLowerCase();

                    if (sSystemTest.indexOf(sSystemBoard) != -1
                        && sSystemTest.indexOf(sSystemCommandAddress) != -1
                        && sSystemTest.indexOf(sSystemCommandMask) != -1)
                    {
                        bFound = true;

                        break;
                    }
                }

                // The command is deleted by the exact line found, not by the line built above.
                if (bFound) inetlib.DeleteBind("sys:\\etc", "TCPIP", rgsBuffer[0]);
            }
            catch (RegistryException eER)
            {}
        }

        // Emptied so that a later purge or restore does not act on these nodes again.
        m_htRemoveList.clear();
    }

    // Static

    private static String returnString(InetAddress iaAddress, InetAddress iaMask)
    {
        return new StringBuffer(iaAddress.getHostAddress()).append(";").append(
            iaMask.getHostAddress()).toString();
    }

    public String toString()
    {
        return returnString(m_iaBaseAddress, m_iaMask);
    }

    public static String toString(InetAddress iaAddress, InetAddress iaMask)
    {
        try
        {
            return returnString(IPAddress.findSubnetBase(iaAddress, iaMask), iaMask);
        }
        catch (InvalidMaskException eIMS)
        {
            // An invalid mask yields this message instead of an exception.
            return "Malformed subnet, mask is invalid";
        }
    }

}

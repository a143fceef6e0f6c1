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
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps connection names ("eth0", "eth1", ...) to IPLogicalConnection objects. Subnets and nodes
 * are shared across all connections through the two global tables, so an address or subnet belongs
 * to one connection only.
 */
public class IPLogicalConnectionManager extends Hashtable implements interfaceApplianceCycleEvent, CommandStrings,ilmacros {
    private static final int IPLCM_PCI_CARD_CLASS_NETWORK = 0x02;

    private ApplianceTransactionExecuter m_ate;
    private Hashtable m_htGlobalSubnets;
    private Hashtable m_htGlobalNodes;
    private int m_iMaxConnections;
    private boolean m_bDefaultAddressAssigned;

    private final static String REGISTRYKEY_NW_HARDWARE = "HWDHARDWARE";
    private final static String REGISTRYVALUE_TIMESTAMP = "PCITimestamp";
    private final static String REGISTRYKEY_PCI_DEVICES = REGISTRYKEY_NW_HARDWARE + "\\PCI";
    private final static String REGISTRYKEY_NONPCI_DEVICES = "NONPCI";
    private final static String REGISTRYKEY_APPLIANCE_NETWORK_ADAPTERS = "Appliance\\Network Adapters";

    private final static String LOGICAL_NETWORK_CONNECTIONS_X = "eth";

    private final static int LOGICAL_NETWORK_START_NUMBER = 0;
    
    private final static String DEFAULT_NETWORK_ADDRESS = "10.1.1.1";
    private final static String DEFAULT_NETWORK_MASK = "255.255.255.0";

    private final static String TRANSFER_PROCESSED = "__transfer_processed__";

    class SlotOrderEntry {
        int     m_slot;
        String  m_sConnection;
        String  m_sLink;

        SlotOrderEntry(int slot) {
            m_slot = slot;
            m_sConnection = null;
        }
        int getSlot() {
            return m_slot;
        }
        String getConnection() {
            return m_sConnection;
        }
        void setConnection(String sConnection) {
            m_sConnection = sConnection;
        }
        String getLink() {
            return m_sLink;
        }
        void setLink(String sLink) {
            m_sLink = sLink;
        }
        /**
         * Equality is by slot only, so Vector.indexOf with a fresh entry finds the list entry for
         * that slot.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof SlotOrderEntry)) {
                return false; 
            }
            return m_slot == ((SlotOrderEntry)obj).m_slot;
        }
        public String toString() {
            return (new StringBuffer("Slot= ").append(Integer.toString(m_slot))
                    .append(" Connection=").append(m_sConnection == null ? "(null)" : m_sConnection)
                    .append(" Link= ")
                    .append(m_sLink == null ? "(null)" : m_sLink)).toString();
        }
    }

    /**
     * Reading happens in the constructor. The order of numbers in the file sets the order in which
     * new adapters receive connection names.
     */
    private class fileReader_HINOrder extends ApplianceFileStringReader {
        Vector m_vSlots;

        fileReader_HINOrder(String sFileName) {
            m_vSlots = new Vector();
            setFileName(sFileName);
            restoreFromFile();
        }

        //
        //Implemented abstract functions
        //
        boolean m_bDone = false;
        /**
         * Lines that Integer cannot parse are skipped, so comments and blank lines in the file
         * have no effect.
         */
        protected void processNextReadLine(String sLine){
            try {
                Integer i = new Integer(sLine);
                m_vSlots.addElement(new SlotOrderEntry(i.intValue()));
            } catch (NumberFormatException nfe) {
                //Ignore not a slot number
            }
        }

        protected void endOfFile(){
            m_bDone = true;
        }

        //
        //Public access function
        //
        public boolean getCompleted(){
            return m_bDone;
        }

        //
        //Public access function
        //
        public Vector getSlotOrderList(){
            // When the file gave no numeric lines, a built-in order is used. It holds internal
            // slots 10000–10031, then slot 0, then for each bus slot 1–8 the slot itself followed
            // by slot*100 through slot*100+31. For slot 3 that is 3, 300, …, 331, and 297 entries
            // in all.
            if (m_vSlots.size() == 0) {
                int i,j;

                //
                // Internal cards.
                //
                for (i = 10000; i < 10032; i++) {
                    m_vSlots.addElement(new SlotOrderEntry(i));
                }

                //
                // Just show that we can support both.
                //
                m_vSlots.addElement(new SlotOrderEntry(0));

                //
                // Standard slots on the bus.
                //
                for (i = 1; i < 9; i++) {
                    m_vSlots.addElement(new SlotOrderEntry(i));

                    //
                    // Two per along with the shared interrupts.
                    //
                    for (j = 0; j < 32; j++) {
                        m_vSlots.addElement(new SlotOrderEntry(i * 100 + j));
                    }
                }
            }
            return m_vSlots;
        }
    }

    public IPLogicalConnectionManager(String sResponseFile){
        initialize(sResponseFile,CommandLine.getMaxNics());
    }
    public IPLogicalConnectionManager(String sResponseFile,int iMaxConnections){
        initialize(sResponseFile,iMaxConnections);
    }

    /**
     * Builds the connection table from the hardware registry, the response file and the slot order
     * list, then loads current TCPIP bindings. Registry failures are logged and stop the hardware
     * scan, but bindings are still read.
     */
    private void initialize(String sResponseFile, int iMaxConnections) {
        //
        // Initialize the data sets.
        //
        m_bDefaultAddressAssigned = false;
        m_ate = null;

        //
        //maxConnections == -1 uses the upper limit of 256
        //Any other value <= 0 uses the default max of 2
        //
        if (iMaxConnections == -1) {
            m_iMaxConnections = 256;
        }
        else if(iMaxConnections <= 0) {
            m_iMaxConnections = 2;
        }
        else {
            m_iMaxConnections = iMaxConnections;
        }

        //
        // Hashtable of hashtables for response file.
        //
        Hashtable htPCIHardware = new Hashtable();

        //
        // Check datetime stamp of response file.
        //
        File f = new File(sResponseFile);
        boolean bReconcile = false;

        try {
            //
            // Get the hardware key.
            //
            RegistryKey rkHW = RegistryKeyFactory.getRegistryKey(-2147483646,
                                                                 REGISTRYKEY_NW_HARDWARE,
                                                                 63);
            
            //
            //Get the PCI key.
            //
            RegistryKey rkPCI = RegistryKeyFactory.getRegistryKey(-2147483646,
                                                                 REGISTRYKEY_PCI_DEVICES,
                                                                 63);

            //
            // Get the last modified time.
            //
            long lLastModified = f.lastModified();
            
            // File.lastModified returns 0 when the file cannot be read. In that case the same path
            // is tried on drive D:, and if it is found there, sResponseFile is switched so the INI
            // reader below opens the D: copy.
            if (lLastModified == 0) {
                //
                // Check to see if the drive is a c: and make it d:.
                //
                if (sResponseFile.startsWith("C:") || sResponseFile.startsWith("c:")) {
                    File fT = new File("D:" + sResponseFile.substring(2));
                    lLastModified = fT.lastModified();
                    if (lLastModified != 0) {
                        f  = fT;
                        sResponseFile = "D:" + sResponseFile.substring(2);
                    }
                }
                if (lLastModified == 0) {
                    System.err.println("The netware configuration file could not be found: " + sResponseFile);
                }
            }

            //
            // Get the collected registry modified time.
            //
            try {
                String sTimestamp = rkHW.getStringValue(REGISTRYVALUE_TIMESTAMP);
                long lTimestamp = Long.parseLong(sTimestamp);

                //
                // Check the datetime stamps.
                //
                if (lLastModified != 0 && lTimestamp != 0 && lTimestamp != lLastModified) {
                    // Reconcile only when both stamps are nonzero and differ. After reconciling,
                    // the file's time is stored as the new stamp, so an unchanged file is not
                    // reconciled again on the next start.
                    bReconcile = true;
                }
            }
            
            catch (RegistryException re) {
                //
                // HWD always writes the date.  We should always reconcile.
                //
                System.err.println("Registry error with a return of " + String.valueOf(re.getCCode()));

                // A missing or unreadable stamp forces a reconcile.
                bReconcile = true;
            }

            //
            // Update the reqistry with proper information.
            //
            if (bReconcile) {
                IniFileSettingsAccess ifsa = new IniFileSettingsAccess(sResponseFile);

                //
                // Walk the Dynamic Sectoins of the list.
                //
                int iSocket = -1;
                Enumeration subkeys = ifsa.getSubkeys();
                while (subkeys.hasMoreElements()) {
                    Hashtable ht = (Hashtable)subkeys.nextElement();
                    String sSectionName = ifsa.getSectionName(ht);

                    //
                    // If this is a network adapter store the values in the hashtable with the hardware instance number.
                    //
                    if (sSectionName.indexOf("nwi:network adapter") != -1) {
                        String sValue = (String)ht.get("slot");
                        if (sValue != null) {
                            sValue = sValue.trim();
                            htPCIHardware.put(sValue, ht);
                        }
                        else {
                            //
                            // HWD didn't find a slot number.  Just stick it in the list.
                            //
                            sValue = Integer.toString(iSocket--);
                            // Adapters with no slot get keys -1, -2, and so on. These cannot
                            // collide with real slot numbers. The key is also stored as "socket"
                            // so the non-PCI pass can use it in place of a slot.
                            ht.put("socket", sValue);
                            sValue = sValue.trim();
                            htPCIHardware.put(sValue, ht);
                        }
                    }
                }

                //
                // Run through to update the registry.
                //
                if (reconcileHardwareInformation(htPCIHardware, rkPCI)) {
                    //
                    // Store the HWD timestamp
                    //
                    rkHW.setStringValue(REGISTRYVALUE_TIMESTAMP, Long.toString(lLastModified));
                }

            }

            //
            // Now walk the registry to get all of the network adapters to add.
            //
            htPCIHardware.clear();
            // htPCIHardware is reused with a new meaning. Here it maps HIN text to the
            // "bus\device" subkey path under the PCI key. This walk also covers the NONPCI subkey,
            // so non-PCI adapters written during reconciliation are found by their HIN.
            Enumeration enumPCI = rkPCI.list();
            while (enumPCI.hasMoreElements()) {
                String sKey = (String)enumPCI.nextElement();
                RegistryKey rkKey = rkPCI.lookup(sKey);

                Enumeration enumDevices = rkKey.list();
                while (enumDevices.hasMoreElements()) {
                    String sDeviceKey = (String)enumDevices.nextElement();
                    RegistryKey rkDevice = rkKey.lookup(sDeviceKey);

                    //
                    // Only use network devices.
                    //
                    try {
                        // A device without a Class or HIN value raises RegistryException and is
                        // skipped. Only Class 0x02 devices are kept.
                        int iDeviceType = rkDevice.getIntValue("Class");
                        if (iDeviceType == IPLCM_PCI_CARD_CLASS_NETWORK) {
                            int iName = rkDevice.getIntValue("HIN");
                            String sName = Integer.toString(iName);
                            String sValue = sKey + "\\" + sDeviceKey;
                            htPCIHardware.put(sName, sValue);
                        }
                    }
                    catch (RegistryException re) {
                        //
                        //Don't actually do anything.
                        //
                    }


                    //
                    // Close the device key.
                    //
                    rkDevice.close();
                }

                //
                // Close the key that was lookup up.
                //
                rkKey.close();
            }

            //
            // Lookup the slot order list file.
            //
            fileReader_HINOrder fho = new fileReader_HINOrder("sys:\\etc\\applianc\\slotlist.cfg");
            // The slot entries are filled in with their connection and link as names are assigned.
            Vector vSlotOrder = fho.getSlotOrderList();

            //
            // Set up the hashtables last.
            //
            m_htGlobalSubnets= new Hashtable();
            m_htGlobalNodes = new Hashtable();

            //
            // Enumerate through the adapters.
            //
            RegistryKey rkMyServer = RegistryKeyFactory.getRegistryKey(-2147483646,
                                                                         63);

            RegistryKey rkNWA = rkMyServer.create(REGISTRYKEY_APPLIANCE_NETWORK_ADAPTERS, 63);

            //
            // Look through to remove the values.
            //
            enumPCI = rkNWA.list();
            while (enumPCI.hasMoreElements()) {
                String sKey = (String)enumPCI.nextElement();
                RegistryKey rkKey = rkNWA.lookup(sKey);

                //
                // Get the registry value.
                //
                String sSlot = rkKey.getStringValue("HIN");
                rkKey.close();

                //
                // Check to be sure it is currently in the list.
                //
                String sValue = (String)htPCIHardware.get(sSlot);
                if (sValue != null) {
                    //
                    // Create a new IPLogicalConnection the hardware guarantees it.
                    //
                    IPLogicalConnection lc = new IPLogicalConnection(rkNWA,sKey,sSlot,m_htGlobalSubnets,m_htGlobalNodes, true, this);

                    //
                    // Check for a maximum number of nics.
                    // 
                    if (super.size() < m_iMaxConnections) {
                        super.put(sKey, lc);
                    }
                    // The entry is removed even when the connection limit kept it out of the
                    // table. This stops the same hardware from being given a second connection
                    // name below.
                    htPCIHardware.remove(sSlot);
                    
                    //
                    // Update the slot list.
                    //
                    try {
                        // A non-numeric HIN cannot be matched to the slot list, but it still keeps
                        // its connection.
                        int i = new Integer(sSlot).intValue();
                        SlotOrderEntry soe = new SlotOrderEntry(i);
                        i = vSlotOrder.indexOf(soe);
                        if (i != -1) {
                            soe = (SlotOrderEntry)vSlotOrder.elementAt(i);
                            soe.setConnection(sKey);
                            soe.setLink(sValue);
                        }
                    }
                    catch (NumberFormatException e) {
                        //Nothing to do with a non numeric.
                    }
                }
                else {
                    //
                    // Remove the registry key.
                    //
                    rkKey = rkNWA.create(sKey, 63);
                    // The logical name is read before deleting the board from the system files,
                    // because the delete needs it.
                    sValue = rkKey.getStringValue("logical name");
                    rkKey.close();

                    //
                    // Remove the value from the system files.
                    //
                    inetlib.DeleteLogicalBoard("sys:\\etc",sValue);
                    // The "" placeholder keeps the key in the table while marking the name as free
                    // for the passes below. It is removed before initialization ends.
                    super.put(sKey, "");
                }
            }

            //
            // Check the order list to see what is currently connected.
            //
            int i = 0;
            // Give each still-unassigned adapter a connection name by walking the slot order list.
            // The position of a slot in that list decides which card gets the lower ethN name. For
            // example, with eth0 already held and new cards found in slots 2 and 300 (2 listed
            // first), slot 2 gets eth1 and slot 300 gets eth2. The loop ends early once every
            // adapter has a name.
            for ( int j = 0; j < vSlotOrder.size() && htPCIHardware.size() > 0; j++) {
                SlotOrderEntry soe = (SlotOrderEntry)vSlotOrder.elementAt(j);

                if (soe.getConnection() == null) {
                    String sSlot = Integer.toString(soe.getSlot());
                    if (sSlot != null) {
                        String sValue = (String)htPCIHardware.get(sSlot);
                        if (sValue != null) {
                            //
                            // Found a new HIN find the next place to put it.
                            //
                            String sKey;
                            // Take the lowest ethN not held by an IPLogicalConnection. A ""
                            // placeholder left for removed hardware counts as free, so its name is
                            // reused. The counter is kept across slots, so each search resumes
                            // from the last name taken.
                            do {
                                sKey = LOGICAL_NETWORK_CONNECTIONS_X + Integer.toString(i);
                                Object oData = super.get(sKey);
                                if (oData == null || oData instanceof String) {
                                    break;
                                }
                                ++i;
                            }
                            while (true);
                            
                            //
                            // Make sure to keep the counter correct.
                            //
                            i++;
                             
                            //
                            // Check for maximum number of nics.
                            //
                            if (i > m_iMaxConnections) {
                                // The counter has already moved past the chosen name, so it may
                                // equal the limit.
                                break;
                            }
                            
                            createNewLogicalConnection(rkPCI, rkNWA, sKey, sSlot, sValue);
                            htPCIHardware.remove(sSlot);

                            //
                            // Update the slot list.
                            //
                            soe.setConnection(sKey);
                            soe.setLink(sValue);
                        }
                    }
                }
            }

            //
            // Now enumerate through looking for new hardware that doesn't have an order.
            //
            i = 0;
            // Adapters whose HIN is not in the slot order list get names here, such as non-PCI
            // cards with negative socket numbers. Hashtable key order is unspecified, so the order
            // among these cards is arbitrary. The counter restarts at 0.
            enumPCI = htPCIHardware.keys();
            while (enumPCI.hasMoreElements()) {
                //
                // Make sure the connection doesn't already exist.
                //
                String sKey = LOGICAL_NETWORK_CONNECTIONS_X + Integer.toString(i);

                // A hardware key is taken only when eth{i} is free. When the name is held, the
                // counter moves on and the same adapter waits for the next name.
                Object oData = super.get(sKey);
                if (oData == null || oData instanceof String) {
                    //
                    //Not existing yet create the connection.
                    //

                    //
                    // Only add until the counter is less than the max.
                    //
                    if (i >= m_iMaxConnections) {
                        break;
                    }
                    

                    String sSlot = (String)enumPCI.nextElement();
                    String sValue = (String)htPCIHardware.get(sSlot);

                    createNewLogicalConnection(rkPCI, rkNWA, sKey, sSlot, sValue);

                    //
                    // Update the slot list.
                    //
                    try {
                        int j = new Integer(sSlot).intValue();
                        SlotOrderEntry soe = new SlotOrderEntry(j);
                        j = vSlotOrder.indexOf(soe);
                        if (j != -1) {
                            soe = (SlotOrderEntry)vSlotOrder.elementAt(j);
                            soe.setConnection(sKey);
                            soe.setLink(sValue);

                        }
                    }
                    catch(NumberFormatException e) {
                        //Nothing to do with a non-numeric
                    }
                }

                //
                // Bump the connection count.
                //
                i++;
            }

            //
            // Check that all of the hash table entries are set to a valid entry.
            //
            Enumeration enumeration = super.keys();
            // Drop the "" placeholders. After this every value is an IPLogicalConnection, which
            // the loops below and all public methods cast to without checking.
            while (enumeration.hasMoreElements()) {
                String sKey = (String)enumeration.nextElement();
                Object oData = super.get(sKey);

                if (oData instanceof String) {
                    //
                    // remove the entry.
                    //
                    super.remove(sKey);
                }
            }

            rkNWA.close();
            rkPCI.close();
            rkHW.close();
        }
        
        catch (RegistryException re) {
            System.err.println("Registry error with a return of " + String.valueOf(re.getCCode()));
            if (m_htGlobalNodes == null) {
                m_htGlobalSubnets = new Hashtable();
                m_htGlobalNodes = new Hashtable();
            }
        }

        //
        // Susbets lists and nodes should already exist.
        //
        // Read the TCPIP bindings and get addresses.
        //
        String[] rgsBuffer = new String[1];

        boolean bNewFound = false;
        Enumeration enumCon = super.elements();
        while (enumCon.hasMoreElements()) {
            IPLogicalConnection lc = (IPLogicalConnection)enumCon.nextElement();
            String sSystemBoard = lc.getSystemConnectionName().toLowerCase();
            
            //
            // Check for a new tcp address.
            //
            rgsBuffer[0] = "";
            // The previous binding read into rgsBuffer[0] is passed back as the cursor, starting
            // from "". A return of 0 means another binding was read.
            while(inetlib.GetNextBind("sys:\\etc", "TCPIP", sSystemBoard, rgsBuffer[0], rgsBuffer, 256) == 0) {
                String sSystemTest = rgsBuffer[0].toLowerCase();
                int iSystemTemp = sSystemTest.indexOf(" address=");
                String sSystemTemp = sSystemTest.substring(iSystemTemp+" address=".length());
                
                int iSpace = sSystemTemp.indexOf(" ");
                if (iSpace == -1) {
                    iSpace = sSystemTemp.length();
                }
                
                String sSystemCommandAddress = sSystemTemp.substring(0,iSpace);
                
                //
                // Get the mask.
                //
                iSystemTemp = sSystemTest.indexOf(" mask=");
                sSystemTemp = sSystemTest.substring(iSystemTemp+" mask=".length());
                
                iSpace = sSystemTemp.indexOf(" ");
                if (iSpace == -1) {
                    iSpace = sSystemTemp.length();
                }
                
                String sSystemCommandMask = sSystemTemp.substring(0,iSpace);
                
                //
                // Now add the node.
                //
                try {
                    InetAddress iaAddress = InetAddress.getByName(sSystemCommandAddress);                        
                    InetAddress iaMask = InetAddress.getByName(sSystemCommandMask);
                    
                    //
                    // Check to see if it already exists.
                    //
                    IPNode node = (IPNode)m_htGlobalNodes.get(sSystemCommandAddress);
                    // Nodes are keyed by address text, the same form that addressAssigned looks up
                    // with getHostAddress. An address already owned by any connection is skipped.
                    if (node != null) {
                        continue;
                    }

                    node = lc.addNode(iaAddress, iaMask);
                    if (node != null) {
                        bNewFound = true;
                    }
                }
                //
                // Check for or return error an invalid address.
                //
                catch (UnknownHostException uhe) {
                    continue;
                }
                
                //
                // Check if we have a mask which fits our protocol.
                //
                catch (InvalidMaskException ime) {
                    //
                    // Since we couldn't set it.  We won't persist it.  Just discard the address.
                    continue;
                }
                
                //
                // Check if we have an address that is legal according to our protocol.
                //
                catch (InvalidAddressException iae) {
                    //
                    // Since we couldn't set it.  We won't persist it.  Just discard the address.
                    continue;
                }
                
                //
                // Check for a partial subnet.
                //
                catch (InvalidSplitSubnetException isse) {
                    //
                    // Since we couldn't set it.  We won't persist it.  Just discard the address.
                    continue;
                }
            }
        }
        
        //
        // Check for new addresses and write the values if they exist.
        //
        if (bNewFound) {
            // Only addresses newly picked up from the bindings cause a write back.
            persist(null);
        }

        //
        // Ensure we have at least one address.
        //
        ensureOneAddress();
    }

    /**
     * Only when no connection holds any address is the fixed default put on eth0, so the box stays
     * reachable. Without an eth0 nothing is assigned. Any exception leaves the flag as it was.
     */
    private boolean ensureOneAddress() {
        //
        // Check that the default eth0 address is set.  If it isn't set the default so YOU can physically connect.
        // YOU must be physicaly connected to the box and can turn it off.
        //
        //
        // Check for the default address assignment.
        //
        if (m_htGlobalNodes.size() == 0) {
            IPLogicalConnection lc = (IPLogicalConnection)super.get("eth0");
            if (lc != null) {
                InetAddress iaDefaultAddress;
                InetAddress iaDefaultMask;

                try {
                    iaDefaultAddress = InetAddress.getByName(DEFAULT_NETWORK_ADDRESS);
                    iaDefaultMask = InetAddress.getByName(DEFAULT_NETWORK_MASK);

                    lc.addNode(iaDefaultAddress, iaDefaultMask, false);

                    //
                    // Persist will update the system tables.
                    //
                    lc.persist();
                    m_bDefaultAddressAssigned = true;
                }
                
                //
                // On an unknown address or a constant exception we can do nothing so ignore them.
                //
                catch (UnknownHostException uhe) {
                }
                
                //
                // Check if we have a mask which fits our protocol.
                //
                catch (InvalidMaskException ime) {
                }
                
                //
                // Check if we have an address that is legal according to our protocol.
                //
                catch (InvalidAddressException iae) {
                }
                
                //
                // Split subnets are ignored here.
                //
                catch (InvalidSplitSubnetException isse) {
                }
            }
        }
        return m_bDefaultAddressAssigned;
    }

    /**
     * Copies the default address, in address/mask form, to both publicip and privateip and
     * commits, ignoring every failure. The flag is cleared afterwards, so a second call does
     * nothing until the default is assigned again.
     */
    public boolean handleDefaultAddressAssignment() {
        if (m_bDefaultAddressAssigned) {
            try {
                CacheApplianceConfigure.add("publicip", "10.1.1.1/255.255.255.0");
            }
            catch (CacheApplianceException cae) {}
            try {
                CacheApplianceConfigure.add("privateip", "10.1.1.1/255.255.255.0");
            }
            catch (CacheApplianceException cae) {}
            try {
                CacheApplianceConfigure.commit(null, null);
            }
            catch (CacheApplianceException cae) {}
            m_bDefaultAddressAssigned = false;
        }

        return m_bDefaultAddressAssigned;
    }

    /**
     * Moves detection data from the response file into the registry. PCI devices matched by HIN
     * get the data on their own key and lose any stale NONPCI copy. Response entries that match no
     * PCI device are then written under PCI\NONPCI, keyed by slot or, failing that, socket.
     */
    private boolean reconcileHardwareInformation(Hashtable htPCIHardware, RegistryKey rkPCI) {
        //
        // Create or open the non pci key.
        //
        RegistryKey rkNonPCI = null;

        try {
            rkNonPCI = rkPCI.create(REGISTRYKEY_NONPCI_DEVICES, 63);

            //
            // Now add where possible.
            //
            Enumeration enumPCI = rkPCI.list();
            while (enumPCI.hasMoreElements()) {
                String sKey = (String)enumPCI.nextElement();

                //
                // Make sure that we don't actually do anything on the NONPCI key.  This should be moot
                //
                if (!sKey.equals(REGISTRYKEY_NONPCI_DEVICES)) {
                    RegistryKey rkKey = rkPCI.lookup(sKey);

                    Enumeration enumDevices = rkKey.list();
                    while (enumDevices.hasMoreElements()) {
                        String sDeviceKey = (String)enumDevices.nextElement();

                        RegistryKey rkDevice = rkKey.lookup(sDeviceKey);

                        //
                        // Get the slot.
                        //
                        String sDevice;

                        try {
                            // A device without a HIN cannot be matched and is left untouched.
                            int iDevice = rkDevice.getIntValue("HIN");
                            sDevice = String.valueOf(iDevice);
                        }
                        catch (RegistryException re) {
                            sDevice = null;
                        }

                        if (sDevice != null) {
                            //
                            // Exists.
                            //

                            //
                            // Look up the detection data for the slot.
                            //
                            Hashtable ht = (Hashtable)htPCIHardware.get(sDevice);

                            //
                            // Transfer the current detection information.
                            //
                            transferDetectionInformation(ht, rkDevice);

                            //
                            // Remove the hardware from the NONPCI tree because we found it already.
                            //
                            try {
                                // The delete is attempted even when no NONPCI entry exists, and
                                // its failure is ignored.
                                rkNonPCI.delete(sDevice);
                            }
                            catch (RegistryException rke) {}
                        }

                        //
                        // Close what was returned.
                        //
                        rkDevice.close();
                    }

                    //
                    // Close the key that was returned from getting the list.
                    //
                    rkKey.close();
                }
            }

        }

        catch (RegistryException re) {
            System.err.println("Registry error with a return of " + String.valueOf(re.getCCode()));
            if (rkNonPCI != null) {
                try {
                    rkNonPCI.close();
                } catch(RegistryException re1) {}
            }
            return false;
        }

        //
        // Add the non pci items back in.  It would have been nice if HWD had a counter to match sockets to HIN.
        //
        Enumeration enumDevices = htPCIHardware.elements();
        while (enumDevices.hasMoreElements()) {
            Hashtable ht = (Hashtable)enumDevices.nextElement();

            //
            // Look at the slot first.
            //
            String sKey = (String)ht.get("slot");
            // Entries marked by transferDetectionInformation were already written to a PCI device
            // and must not appear again under NONPCI.
            boolean bSocket = false;

            //
            // If the slot number has already been used don't look at the data.
            //
            if (!ht.containsKey(TRANSFER_PROCESSED)) {
                //
                // Okay now the slot is missing try the socket as a last ditch effort.
                //
                if (sKey == null) {
                    sKey = (String)ht.get("socket");

                    if (sKey == null) {
                        continue;
                    }
                    else {
                        bSocket = true;
                        // The socket is copied into "slot" so the entry has a slot value from here
                        // on.
                        ht.put("slot", sKey);
                    }
                }

                //
                // Is also quite lengthy we need to transfer the data and mark it.
                //
                RegistryKey rkDevice;

                try {
                    //
                    // Create the device key.
                    //
                    rkDevice = rkNonPCI.create(sKey, 63);
                }
                catch (RegistryException re) {
                    //
                    // We are invalid in the NONPCI(part 2) and don't exist in the pci space.  Lets try the next item.
                    //
                    continue;
                }

                try {
                    rkDevice.setIntValue("Class", IPLCM_PCI_CARD_CLASS_NETWORK);
                } catch (RegistryException re) {}

                try {
                    // Socket keys are negative, so such devices get a negative HIN, for example
                    // -1. A non-numeric slot leaves HIN unset.
                    rkDevice.setIntValue("HIN", Integer.parseInt(sKey));
                }
                catch (RegistryException re) {
                }
                catch (NumberFormatException nfe) {
                }

                //
                // Persist the data.
                //
                transferDetectionInformation(ht, rkDevice);

                //
                // Close the key
                //
                try {
                    rkDevice.close();
                }
                catch (RegistryException re) {}
            }

            //
            // Finish out with the next.
            //
        }

        //
        // Close the non pci registry key.
        //
        try {
            rkNonPCI.close();
        }
        catch (RegistryException re) {}

        return true;
    }

    /**
     * Copies the optional response-file fields onto a device key. A null ht does nothing.
     */
    void transferDetectionInformation(Hashtable ht, RegistryKey rkDevice) {
        try {
            if (ht != null) {
                //
                // Update the detection data.
                //
                String sValue = (String)ht.get("driver file");
                if (sValue != null) {
                    rkDevice.setStringValue("driver file", sValue);
                }

                sValue = (String)ht.get("driver name");
                if (sValue != null) {
                    rkDevice.setStringValue("driver name", sValue);
                }

                sValue = (String)ht.get("file type");
                if (sValue != null) {
                    rkDevice.setStringValue("file type", sValue);
                }

                sValue = (String)ht.get("device name");
                // "device name" is always written, falling back to "Driver Description 1" and then
                // to a fixed text.
                if (sValue == null) {
                    sValue = (String)ht.get("Driver Description 1");
                    if (sValue == null) {
                        sValue = "No Descriptive Name";
                    }
                }
                rkDevice.setStringValue("device name", sValue);

                sValue = (String)ht.get("adapter name");
                if (sValue != null) {
                    rkDevice.setStringValue("adapter name", sValue);
                }

                int i = 1;
                // Scan "frame type 1", "frame type 2", and so on until a name is missing. Only the
                // first Ethernet_II frame (case ignored) has its load line and logical name
                // copied. For example, with frame type 1 = Ethernet_802.2 and frame type 2 =
                // Ethernet_II, "load line 2" and "logical name 2" are used.
                while (i > 0) {
                    String sName = (new StringBuffer("frame type ").append(Integer.toString(i, 10))).toString();
                    sValue = (String)ht.get(sName);

                    if (sValue == null) {
                        break;
                    }
                    else if (!sValue.equalsIgnoreCase("Ethernet_II")) {
                        ++i;
                        continue;
                    }
                    else {
                        //
                        // Store the information for this card.  Then leave the loop.
                        //
                        sName = new StringBuffer("load line ").append(Integer.toString(i, 10)).toString();
                        sValue = (String)ht.get(sName);
                        rkDevice.setStringValue("load line", sValue);

                        sName = new StringBuffer("logical name ").append(Integer.toString(i, 10)).toString();
                        sValue = (String)ht.get(sName);
                        rkDevice.setStringValue("logical name", sValue);

                        break;
                    }
                }
                // The entry is marked even when no Ethernet_II frame was found. A registry failure
                // above skips the mark, so the non-PCI pass will write that entry again.
                ht.put(TRANSFER_PROCESSED, "");
            }
        }
        catch (RegistryException re) {}
    }

    /**
     * sValue is the "bus\device" path under the PCI key. All four values are read before the board
     * is added, so a missing value ends this silently and no board is registered.
     */
    void createNewLogicalConnection(RegistryKey rkPCI, RegistryKey rkNWA, String sKey, String sSlot, String sValue) {
        RegistryKey rkDevice = null;
        RegistryKey rkKey = null;
        try {
            //
            // Create profile of information to register with the operating system.
            //
            rkDevice = rkPCI.lookup(sValue);

            // sKey is the new connection name, for example "eth1". Its adapter key holds the data
            // that the board registration and the connection read.
            rkKey = rkNWA.create(sKey, 63);

            String sLoadLine = rkDevice.getStringValue("load line");
            rkKey.setStringValue("load line", sLoadLine);

            String sData = rkDevice.getStringValue("logical name");
            rkKey.setStringValue("logical name", sData);

            sData = rkDevice.getStringValue("device name");
            rkKey.setStringValue("device name", sData);

            String sAdapter = rkDevice.getStringValue("adapter name");
            rkKey.setStringValue("adapter name", sAdapter);

            //
            // Close new profile values.
            //
            RegistryKey rkClose = rkKey;
            rkKey = null;
            rkClose.close();
            rkClose = rkDevice;
            rkDevice = null;
            rkClose.close();

            //
            // Register the card with the operating system.
            //
            inetlib.AddLogicalBoard("sys:\\etc", sAdapter, sLoadLine);

            IPLogicalConnection lc = new IPLogicalConnection(rkNWA,sKey,sSlot,m_htGlobalSubnets,m_htGlobalNodes, true, this);
            
            // The connection is built even at the limit, but it is only stored while below it or
            // in place of a placeholder.
            if (super.size() < m_iMaxConnections || super.get(sKey) instanceof String) {
                super.put(sKey, lc);
            }
        }
        catch(RegistryException re) {
            //
            // Registry failures are ignored.
            //
            if (rkKey != null) {
                try {
                    rkKey.close();
                } catch(RegistryException re1) {}
            }
            if (rkDevice != null) {
                try {
                    rkDevice.close();
                } catch(RegistryException re1) {}
            }
        }
    }

    /**
     * Must be called before assembleACMClient or disassembleACMClient, which use m_ate without a
     * null check.
     */
    public void setExecuter(ApplianceTransactionExecuter ate) {
        //
        // Store for future use.
        //
        m_ate = ate;

        //
        // Register with the ACM.
        //
        m_ate.registerACMClient("CycleIPAddresses", this, "CycleNetware");
    }

    /**
     * Addresses are bound before registering with RMI and forcing the DNS host check.
     */
    public boolean assembleACMClient() {
        //
        // Bind all of the addresses.
        //
        bindAllAddresses(null);

        //
        // Register with the RMI.
        //
        m_ate.registerWithRMI();

        m_ate.forceTrackingHostCheck("DNS");

        //
        // Success.
        //
        return true;
    }

    /**
     * Addresses are unbound only on shutdown or when "CycleNetware" was triggered, and RMI is
     * unregistered before unbinding. On any other cycle the bindings stay in place.
     */
    public boolean disassembleACMClient() {
        //
        // Generate an unbind command for all connections.
        //
        if (m_ate.getShutdown() != 0 || m_ate.isTriggeredACMClient("CycleNetware")) {
            //
            //If doing shutdown or Cycling Netware need to ungetch
            //
            m_ate.unregisterWithRMI(true);

            //
            // Unbind all of the values to clean the netware hardware.
            //
            unbindAllAddresses(null);
        }

        //
        // Success.
        //
        return true;
    }

    //
    // Protocol specific addResponse functions.
    //
    private IPNode addNode(String sNetConnection, InetAddress iaNewNode, InetAddress iaMask, boolean bClear)
    throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException {
        //
        // Get the connection.
        //
        IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
        // Returns null for an unknown connection name.
        if (lc == null) {
            return null;
        }

        //
        // Check to see if the current node is in another connection first.
        //
        IPSubnet subnet = findSubnet(iaNewNode);
        // An address inside a subnet owned by another connection is rejected before the connection
        // sees it.
        if (subnet != null && lc != subnet.getLogicalConnection()) {
            throw new InvalidSplitSubnetException();
        }

        IPNode ipnReturn = lc.addNode(iaNewNode, iaMask, bClear);
        if (ipnReturn != null) {
            // Any address added by a caller clears the flag, so handleDefaultAddressAssignment
            // will not push the default over it.
            m_bDefaultAddressAssigned = false;
        }

        //
        // Return the new node.
        //
        return ipnReturn;
    }

    //
    // functions that must be implemented.
    //

    public IPNode addNode(String sNetConnection, InetAddress iaNewNode, InetAddress iaMask)
    throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException {
        //
        // Get the connection.
        //
        return addNode(sNetConnection, iaNewNode, iaMask, false);
    }

    /**
     * Identical to addNode except that bClear is passed as true.
     */
    public IPNode setNode(String sNetConnection, InetAddress iaNewNode, InetAddress iaMask)
    throws InvalidMaskException, InvalidAddressException, InvalidSplitSubnetException {
        //
        // Get the connection.
        //
        return addNode(sNetConnection, iaNewNode, iaMask, true);
    }

    public IPAddress[] listNodes(String sNetConnection) {

        // Only null means every connection here, and the same holds in restore. An empty name is
        // looked up and returns null.
        if (sNetConnection == null) {
            Vector v = new Vector();
            Enumeration enumCon = super.elements();
            while(enumCon.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumCon.nextElement();
                IPAddress[] rgia = lc.listNodes();
                if (rgia != null) {
                    for (int i = 0; i < rgia.length; i++) {
                        v.addElement(rgia[i]);
                    }
                }
            }

            int i = v.size();
            // With no addresses anywhere the result is null, not an empty array. A combined list
            // is sorted, while a single connection's list is returned as that connection gives it.
            if (i == 0) {
                return null;
            }
            else {
                IPAddress[] rgia = new IPAddress[i];
                v.copyInto(rgia);

                IPAddress.sortIPAddresses(rgia);
                return rgia;
            }
        }
        else {
            //
            // Get the connection.
            //
            IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
            if (lc == null) {
                return null;
            }
            return lc.listNodes();
        }
    }

    public IPAddress[] listPrimary(String sNetConnection) {

        //
        // Get the connection.
        //
        IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
        if (lc == null) {
            return null;
        }
        return lc.listPrimary();
    }

    public IPAddress[] listSubnets(String sNetConnection) {

        //
        // Get the connection.
        //
        IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
        if (lc == null) {
            return null;
        }
        return lc.listSubnets();
    }

    public IPNode getNode(String sNetConnection) {

        //
        // Get the connection.
        //
        IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
        if (lc == null) {
            return null;
        }
        return lc.getNode();
    }

    public IPSubnet findSubnet(String sNetConnection, InetAddress iaNewAddress) {

        //
        // Get the connection.
        //
        IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
        if (lc == null) {
            return null;
        }
        return lc.findSubnet(iaNewAddress);
    }

    public boolean removeNode(String sNetConnection, InetAddress iaAddress) {

        //
        // Get the connection.
        //
        IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
        if (lc == null) {
            return false;
        }
        return lc.removeNode(iaAddress);
    }

    public void bindAllAddresses(String sNetConnection) {

        // null and "" both mean every connection. Secondaries are bound on all connections, the
        // system is reinitialized, then primaries are bound.
        if (sNetConnection == null || sNetConnection.length() == 0) {
            //
            // First bind all of the secondary addresses.
            //
            Enumeration enumlc = super.elements();
            while (enumlc.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumlc.nextElement();
                lc.bindAllAddresses(true);
            }

            //
            // Reinitialize the system.
            //
            CommandLine.ExecuteCommand("reinitialize system");

            //
            // Now do the primary addresses.
            //
            enumlc = super.elements();
            while (enumlc.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumlc.nextElement();
                lc.bindAllAddresses(false);
            }
        }
        else {
            // A single connection uses its own bind call and skips the reinitialize.
            IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
            if (lc == null) {
                return;
            }
            lc.bindAllAddresses();
        }
    }

    public void unbindAllAddresses(String sNetConnection) {

        if (sNetConnection == null || sNetConnection.length() == 0) {
            //
            // Unbind all of the connections.
            //
            Enumeration enumlc = super.elements();
            while (enumlc.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumlc.nextElement();
                lc.unbindAllAddresses(false);
            }
        }
        else {
            IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
            if (lc == null) {
                return;
            }
            lc.unbindAllAddresses(false);
        }
    }

    /**
     * Returns true if at least one connection reported a write. An unknown name returns false.
     */
    public boolean persist(String sNetConnection) {
      boolean bRet = false;

        if (sNetConnection == null || sNetConnection.length() == 0) {
            //
            // Persist all of the connections.
            //
            Enumeration enumlc = super.elements();
            while (enumlc.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumlc.nextElement();
                if (lc.persist()) {
                    bRet = true;
                }
            }
        }
        else {
            IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
            if (lc == null) {
                return false;
            }
            if (lc.persist()) {
                bRet = true;
            }
        }


        // The default-address check runs after every persist of a known connection, even when
        // nothing was written.
        ensureOneAddress();
        return bRet;
    }

    public boolean restore(String sNetConnection) {

        // The all-connections form always returns true, whatever each restore did.
        if (sNetConnection == null) {
            //
            // Restore all of the primary and secondaries.
            //
            Enumeration enumCon = super.elements();
            while (enumCon.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumCon.nextElement();
                lc.restore();
            }

            //
            // Return the default success.  If we couldn't restore what can we do about it.
            //
            return true;

        }
        else {
            IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
            if (lc == null) {
                return false;
            }
            lc.restore();
            return true;
        }
    }

    /**
     * Returns the first global subnet containing the address, in Hashtable order.
     */
    public IPSubnet findSubnet(InetAddress iaNewNode) {
        Enumeration enumSubnets = m_htGlobalSubnets.elements();

        while (enumSubnets.hasMoreElements()) {
            IPSubnet subnet = (IPSubnet)enumSubnets.nextElement();

            if (subnet.partOfSubnet(iaNewNode)) {
                return subnet;
            }
        }

        //
        //Subnet not found
        //
        return null;
    }

    public boolean addressAssigned(InetAddress iaNode) {
        return m_htGlobalNodes.get(iaNode.getHostAddress()) != null;
    }

    public void clearAllAddresses(String sNetConnection) {
        if (sNetConnection == null || sNetConnection.length() == 0) {
            //
            // Clear all of the connections.
            //
            Enumeration enumlc = super.elements();
            while (enumlc.hasMoreElements()) {
                IPLogicalConnection lc = (IPLogicalConnection)enumlc.nextElement();
                lc.clearAllAddresses();
            }
        }
        else {
            IPLogicalConnection lc = (IPLogicalConnection)super.get(sNetConnection);
            if (lc == null) {
                return;
            }
            lc.clearAllAddresses();
        }
    }

    /**
     * Does nothing until setExecuter has been called.
     */
    public void triggerACMClient(String sName) {
        if (m_ate != null) {
            m_ate.triggerACMClient(sName);
        }
    }

    /**
     * Pauses the console until input arrives. Up to 80 bytes are read and discarded, and read
     * errors are ignored.
     */
    private void waitln(String sOut) {
        CommandLine.UnlockScreen();

        System.out.println(sOut);
        System.out.println("<Press [Enter] to continue ...>");
        try {
            byte[] by = new byte[80];
            System.in.read(by);
        }
        catch(IOException ioe) {}

        return;
    }
}

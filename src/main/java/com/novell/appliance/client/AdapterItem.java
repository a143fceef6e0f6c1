/*
 * Keeps a named adapter's subnet items sorted in ascending subnet-id order. addAddress puts an
 * address into the first stored subnet that contains it, and otherwise creates a one-address
 * subnet with the given mask. clone copies every subnet item.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPAddress;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

public class AdapterItem {
    private String name;
    private Vector vectorSubnetItem;

    public AdapterItem() {
        super();
        // setName turns a null name into an empty string.
        initialize(null);
    }

    public AdapterItem(String name) {
        super();
        initialize(name);
    }

    private void initialize(String name) {
        setName(name);
        vectorSubnetItem = new Vector();
    }

    public Object clone() {
        AdapterItem adapterItem = new AdapterItem(name);
        // Each subnet item is cloned, and addSubnetItem re-sorts it, so the copy keeps the same
        // order.
        for (Enumeration enumeration = vectorSubnetItem.elements(); enumeration.hasMoreElements();)
            adapterItem.addSubnetItem((SubnetItem) ((SubnetItem) enumeration.nextElement()).clone());

        return adapterItem;
    }

    public void addSubnetItem(SubnetItem subnetItem) {
        int cSubnetItem = vectorSubnetItem.size();
        boolean bInserted = false;

        InetAddress iaSubnet = subnetItem.getSubnetId();
        // Items without a subnet id are dropped and never stored.
        if (iaSubnet == null)
            return;

        for (int iSubnetItem = 0; iSubnetItem < cSubnetItem; iSubnetItem++) {
            SubnetItem subnetItemLoop = (SubnetItem) vectorSubnetItem.elementAt(iSubnetItem);
            InetAddress iaSubnetLoop = subnetItemLoop.getSubnetId();

            if (IPAddress.compareInetAddresses(iaSubnet, iaSubnetLoop) <= 0) {
                vectorSubnetItem.insertElementAt(subnetItem, iSubnetItem);
                bInserted = true;
                break;
            }
        }

        // The list is empty or every stored id is smaller, so append.
        if (!bInserted)
            vectorSubnetItem.addElement(subnetItem);
    }

    public void deleteSubnetItem(SubnetItem subnetItem) {
        vectorSubnetItem.removeElement(subnetItem);
    }

    public void addAddress(InetAddress address, InetAddress mask) {
        // The array is new, but its elements are the stored items, so adding through them changes
        // this adapter.
        SubnetItem rgSubnetItem[] = getSubnetItemList();
        if (rgSubnetItem != null) {
            for (int iSubnetItem = 0; iSubnetItem < rgSubnetItem.length; iSubnetItem++)
                if (rgSubnetItem[iSubnetItem].partOfSubnet(address)) {
                    rgSubnetItem[iSubnetItem].addAddress(address);
                    return;
                }

        }
        InetAddress rgAddress[] = new InetAddress[1];
        rgAddress[0] = address;
        // The mask is only used when no existing subnet contains the address.
        SubnetItem subnetItem = new SubnetItem(mask, rgAddress);
        addSubnetItem(subnetItem);
    }

    public void addAddress(IPAddress address) {
        addAddress(address.getHost(), address.getMask());
    }

    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    public String getName() {
        return name;
    }

    SubnetItem[] getSubnetItemList() {
        // Returns null rather than an empty array, so callers must check, as addAddress does.
        if (vectorSubnetItem.size() == 0)
            return null;
        SubnetItem result[] = new SubnetItem[vectorSubnetItem.size()];
        vectorSubnetItem.copyInto(result);
        return result;
    }
}

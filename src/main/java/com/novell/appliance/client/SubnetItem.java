/*
 * Holds a mask, a subnet base and a list of host addresses. Every constructor routes through
 * initialize, which sets the mask, then the subnet, then adds the addresses one by one.
 * calculateSubnet derives the base from the subnet, or from the first stored address when no
 * subnet is set. Once a base exists, addAddress accepts only addresses inside it and keeps them in
 * ascending order.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPAddress;
import com.novell.appliance.InvalidMaskException;

import java.net.InetAddress;
import java.util.Vector;

/**
 * SubnetItem is a class used to store subnet address and address information
 * as well as other data items needed to simplify subnet configuration.
 */

public class SubnetItem {

    public SubnetItem() {
	initialize(null, null, null);
    }

    public SubnetItem(InetAddress mask, InetAddress subnet) {
	initialize(mask, subnet, null);
    }

    public SubnetItem(InetAddress mask, InetAddress subnet, InetAddress[] rgAddress) {
	initialize(mask, subnet, rgAddress);
    }

    public SubnetItem(InetAddress mask, InetAddress[] rgAddress) {
	initialize(mask, null, rgAddress);
    }

    public SubnetItem(IPAddress address) {
	InetAddress[] rgAddress = new InetAddress[1];
	rgAddress[0] = address.getHost();
	initialize(address.getMask(), null, rgAddress);
    }

    public SubnetItem(IPAddress[] rgIPAddress) {
	InetAddress[] rgAddress = new InetAddress[rgIPAddress.length];

	for (int iAddress = 0; iAddress < rgIPAddress.length; iAddress++) {
	    rgAddress[iAddress] = rgIPAddress[iAddress].getHost();
	}

	// The mask comes from the first element only; an empty array throws
	// ArrayIndexOutOfBoundsException here.
	initialize(rgIPAddress[0].getMask(), null, rgAddress);
    }

    private void initialize(InetAddress mask, InetAddress subnet, InetAddress[] rgAddress) {
	// The vector must exist before setMask runs, because calculateSubnet reads its size. Example:
	// with a mask and addresses a and b, setMask returns early, the first add appends a and
	// derives the subnet from it, and the second add checks b against that subnet.
	vectorAddress = new Vector();
	setMask(mask);
	setSubnet(subnet);
	if (rgAddress != null) {
	    for (int iAddress = 0; iAddress < rgAddress.length; iAddress++) {
		addAddress(rgAddress[iAddress]);
	    }
	}
    }

    public Object clone() {
	SubnetItem subnetItem;

	// The copy keeps the mask and addresses, and its subnet is derived again from the first copied
	// address.
	subnetItem = new SubnetItem(getMask(), getAddress());
	return(subnetItem);
    }

    public boolean partOfSubnet(InetAddress address) {
	boolean fDirectlyConnected;

	try {
	    fDirectlyConnected = IPAddress.partOfSubnet(subnet,mask,address);
	}
	catch (InvalidMaskException e) {
	    // An invalid mask makes every address count as outside the subnet.
	    fDirectlyConnected = false;
	}
	return(fDirectlyConnected);
    }

    public InetAddress getSubnetId() {
	return(subnet);
    }

    public String getSubnetIdString() {
	return((subnet != null)? subnet.getHostAddress(): null);
    }

    public InetAddress getMask() {
	return(mask);
    }

    public String getMaskString() {
	return((mask != null)? mask.getHostAddress(): null);
    }

    public InetAddress[] getAddress() {
	InetAddress[] rgAddress = null;

	// Returns null rather than an empty array when no addresses are stored.
	if (vectorAddress.size() > 0) {
	    rgAddress = new InetAddress[vectorAddress.size()];
	    vectorAddress.copyInto(rgAddress);
	}

	return(rgAddress);
    }

    InetAddress[] getAddresses() {
	InetAddress[] rgAddress;

	if (vectorAddress.size() == 0)
	    return(null);

	rgAddress = new InetAddress[vectorAddress.size()];
	vectorAddress.copyInto(rgAddress);
	return(rgAddress);
    }

    public boolean setSubnet(InetAddress subnet) {
	// A subnet can be set only once; later calls return false until clear resets it.
	if (this.subnet != null) {
	    return(false);
	}

	this.subnet = subnet;

	if (subnet == null) {
	    return(true);
	}

	calculateSubnet();
	return(true);
    }

    public boolean setMask(InetAddress mask) {
	this.mask = mask;
	calculateSubnet();
	return(true);
    }

    private void calculateSubnet() {

	// Nothing can be derived without a mask or a source address.
	if ((subnet == null && vectorAddress.size() == 0) || mask == null) {
	    return;
	}

	InetAddress address;

	if (subnet == null) {
	    address = (InetAddress)vectorAddress.firstElement();
	}
	else {
	    address = subnet;
	}

	try {
	    // If InvalidMaskException is thrown, the subnet keeps its previous value.
	    subnet = IPAddress.findSubnetBase(address,mask);
	}
	catch (InvalidMaskException e) {}
    }

    public boolean addAddress(IPAddress address) {
	return(addAddress(address.getHost()));
    }

    public boolean addAddress(InetAddress address) {

	if (address == null) {
	    return(false);
	}

	// With no subnet yet, the address is appended unchecked; if a mask is set, it then becomes the
	// source of the subnet base.
	if (subnet == null) {
	    vectorAddress.addElement(address);
	    calculateSubnet();
	}
	else
	if (partOfSubnet(address)) {
	    boolean bInserted;

	    int cAddress = vectorAddress.size();

	    // keep the addresses sorted in ascending order
	    bInserted = false;
	    for (int iAddress = 0; iAddress < cAddress; iAddress++) {
		InetAddress addressLoop = (InetAddress)vectorAddress.elementAt(iAddress);

		// Inserting before the first element that is not smaller keeps the order ascending; an
		// equal address goes ahead of the matching one, so duplicates are kept.
		if (IPAddress.compareInetAddresses(address,addressLoop) <= 0) {
		    vectorAddress.insertElementAt(address,iAddress);
		    bInserted = true;
		    break;
		}
	    }

	    if (!bInserted) {
		vectorAddress.addElement(address);
	    }

	    return(true);
	}
	else {
	    return(false);
	}

	return(true);
    }

    public boolean deleteAddress(String sAddress) {
	boolean bReturn = false;

	try {
	    // Unresolvable text, or any other exception, yields false.
	    bReturn = deleteAddress(InetAddress.getByName(sAddress));
	}
	catch (Exception e) {}

	return(bReturn);
    }

    public boolean deleteAddress(IPAddress address) {
	return(deleteAddress(address.getHost()));
    }

    public boolean deleteAddress(InetAddress address) {
	// Removes only the first address that matches by equals.
	return(vectorAddress.removeElement(address));
    }

    public void clear() {
	// The subnet must be nulled first, because setSubnet will not overwrite a non-null value.
	subnet = null;
	initialize(null,null,null);
    }

    // data members

    private InetAddress idNetwork;
    private InetAddress idSubnet;

    private Vector vectorAddress;

    private InetAddress mask;
    private InetAddress subnet;
}

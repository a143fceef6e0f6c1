/*
 * Carries the appliance identity as public fields filled by one constructor and turns them into an
 * indented multi-line report in toString, which uses strataToString for the tier.
 */
package com.novell.appliance;

import java.io.Serializable;

/**<p>
 * Holds the identity information of the appliance: vendor, serial number,
 * product id, tier and the licensed limits.</p>
 */
public class IdentityValue implements Serializable, CommandStrings, LocalizedStrings
{
	public String sVendor;
	public String sSerialNumber;
	public String sProductId;
	public int iStrata;
	/**
	 * In the limits printed by toString, -1 means no limit: a cDiskMax of -1 prints "Maximum
	 * disks: unlimited", while 4 prints "4".
	 */
	public int cDiskMax;
	public int cDiskSizeMax;
	public int cMemoryMax;
	public int cNicsMax;
	
	public IdentityValue(String sVendor, String sSerialNumber, String sProductId, int iStrata, int cDiskMax, int cDiskSizeMax, int cMemoryMax, int cNicsMax)
	{
		this.sVendor = sVendor;
		this.sSerialNumber = sSerialNumber;
		this.sProductId = sProductId;
		this.iStrata = iStrata;
		this.cDiskMax = cDiskMax;
		this.cDiskSizeMax = cDiskSizeMax;
		this.cMemoryMax = cMemoryMax;
		this.cNicsMax = cNicsMax;
	}
	
	private String strataToString()
	{
		// Only 1, 2 and 3 map to a tier word; 0, negatives and anything above 3 fall to "none".
		switch (iStrata) {
		case 1 :
			return "low";
		case 2 :
			return "medium";
		case 3 :
			return "high";
		default :
			return "none";
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Each entry starts with three spaces and ends with "\r\n", except the last, which has no
		// trailing line break.
		return new StringBuffer("   Vendor: ").append(sVendor).append("\r\n").append("   Serial number: ").append(sSerialNumber).append("\r\n").append("   Product ID: ").append(sProductId).append("\r\n").append("   Tier: ").append(strataToString()).append("\r\n").append("   Maximum disks: ").append((cDiskMax == -1 ? "unlimited" : Integer.toString(cDiskMax))).append("\r\n").append("   Maximum disk size in gigabytes: ").append((cDiskSizeMax == -1 ? "unlimited" : Integer.toString(cDiskSizeMax))).append("\r\n").append("   Maximum network interface cards: ").append((cNicsMax == -1 ? "unlimited" : Integer.toString(cNicsMax))).toString();
	}

}

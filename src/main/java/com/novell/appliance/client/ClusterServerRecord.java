/*
 * Holds a cluster server's current name, address, role, capacity and flag, plus a snapshot of the
 * first four taken by saveOrg, so that recordChanged can report edits since then.
 */
package com.novell.appliance.client;

public class ClusterServerRecord
{
  String name;
  String ipAddress;
  String role;
  String capacity;
  int flag;

  String nameOrg;
  String ipAddressOrg;
  String roleOrg;
  String capacityOrg;

  ClusterServerRecord(String name, String ipAddress, String role, String capacity, int flag)
  {
    this.name = name;
    this.ipAddress = ipAddress;
    this.role = role;
    this.capacity = capacity;
    this.flag = flag;
  }

  public void saveOrg(String name, String ipAddress, String role, String capacity)
  {
    this.nameOrg = name;
    this.ipAddressOrg = ipAddress;
    this.roleOrg = role;
    this.capacityOrg = capacity;
  }

  /**
   * Compares each field with its snapshot ignoring case, and leaves flag out. If saveOrg was never
   * called, the snapshot fields are null, equalsIgnoreCase returns false, and the result is true.
   * The current fields must not be null.
   */
  public boolean recordChanged()
  {
    if (name.equalsIgnoreCase(nameOrg)     &&
	ipAddress.equalsIgnoreCase(ipAddressOrg) &&
	role.equalsIgnoreCase(roleOrg)     &&
	capacity.equalsIgnoreCase(capacityOrg))
      return false;
    else
      return true;
  }
}

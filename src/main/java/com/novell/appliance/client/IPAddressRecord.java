package com.novell.appliance.client;

/** 
 * A single record for a database IP address entry.  IP addresses
 * are stored by not just a String as it appears in the database, 
 * but also via the input that the user added as part of an update.
 */
public class IPAddressRecord {

   String ipAddress;
   int flag;
   String originalIPAddress;
   String newIPAddress;


   /** 
    * New data values, original values too
    */
   IPAddressRecord(String originalIPAddress, String newIPAddress, int flag) {
      // ipAddress and originalIPAddress start equal in both constructors.
      this.ipAddress = originalIPAddress;
      this.originalIPAddress = originalIPAddress;
      this.newIPAddress = newIPAddress;
      this.flag = flag;
   }
   

   /** 
    * Only one set of IP values, rollback attributes don't matter
    */
   IPAddressRecord(String originalIPAddress, int flag) {
      // newIPAddress also equals the original value, so old and new never differ here.
      this.ipAddress = originalIPAddress;
      this.originalIPAddress = originalIPAddress;
      this.newIPAddress = originalIPAddress;
      this.flag = flag;
   }
}

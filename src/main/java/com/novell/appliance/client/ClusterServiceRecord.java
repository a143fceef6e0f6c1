/*
 * Pairs a cluster service name with its type; name() and type() return the two strings given at
 * construction.
 */
package com.novell.appliance.client;

public class ClusterServiceRecord
{
  String serviceName;
  String serviceType;

  ClusterServiceRecord(String serviceName, String serviceType)
  {
    this.serviceName = serviceName;
    this.serviceType = serviceType;
  }

  String name()
  {
    return serviceName;
  }

  String type()
  {
    return serviceType;
  }
}

/*
 * Pairs an IPGateway with an operation code (add, delete or no change) in a package-private
 * holder.
 */
package com.novell.appliance.client;

import com.novell.appliance.IPGateway;

class GatewayTransaction
{
  static final
  int ADD = 1;

  static final
  int DELETE = 2;

  static final
  int NOCHANGE = 3;

  /**
   * Expected to hold ADD, DELETE or NOCHANGE, though the constructor stores any int given.
   */
  int       operation;
  IPGateway gateway;

  public GatewayTransaction ( 		
    int        _operation,
    IPGateway  _gateway
    ) {

    operation = _operation;

    gateway = _gateway;

  }

}

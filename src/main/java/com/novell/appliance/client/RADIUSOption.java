/*
 * Holds one server entry: an address, a port, a shared secret and two timing values, with defaults
 * of port 1812, reply time 7 and resend time 2; clone builds a new instance through the full
 * constructor.
 */
package com.novell.appliance.client;

public class RADIUSOption
{
	String serverAddress;
	int serverPort;
	String sharedSecret;
	int replyTime;
	int resendTime;

	RADIUSOption()
	{
		serverAddress = "";
		serverPort = 1812;
		sharedSecret = "";
		replyTime = 7;
		resendTime = 2;
	}
	
	RADIUSOption( String serverAddress, 
				int serverPort, 
				String sharedSecret, 
				int replyTime, 
				int resendTime )
	{
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
		this.sharedSecret = sharedSecret;
		this.replyTime = replyTime;
		this.resendTime = resendTime;
	}
	
	public Object clone()
	{
		return new RADIUSOption( serverAddress, 
								 serverPort, 
								 sharedSecret, 
								 replyTime, 
								 resendTime );
	}
}

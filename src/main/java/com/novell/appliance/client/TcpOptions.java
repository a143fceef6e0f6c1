/*
 * Holds five TCP timing values as package-visible ints. The no-argument constructor leaves them
 * all zero, and clone copies them into a new instance.
 */
package com.novell.appliance.client;

public class TcpOptions
{
    int iTcpConnectionTimeout;
	int iTcpKeepAliveInterval;
	int iTcpDataReadTimeout;
	int iTcpIdleServerTimeout;
	int iTcpIdleClientTimeout;
	
    TcpOptions()
	{
		
	}
	
	TcpOptions(int iTcpCT, int iTcpKAI, int iTcpDRT,
	           int iTcpISRT, int iTcpICRT)
	{
		iTcpConnectionTimeout = iTcpCT;
		iTcpKeepAliveInterval = iTcpKAI;
		iTcpDataReadTimeout = iTcpDRT;
		iTcpIdleServerTimeout = iTcpISRT;
		iTcpIdleClientTimeout = iTcpICRT;
	}
	
	/**
	 * Builds the copy through the five-argument constructor rather than Object.clone, so Cloneable
	 * is not needed.
	 */
	public Object clone()
	{
		TcpOptions tcpopts = new TcpOptions(iTcpConnectionTimeout, 
											iTcpKeepAliveInterval,
											iTcpDataReadTimeout,
											iTcpIdleServerTimeout,
											iTcpIdleClientTimeout);
		return tcpopts;				
	}

}

package com.novell.appliance.client;

/**
* Class <em>DnsServerTransaction</em> is a structure class used
* to communicate with the appliance about servers in the DNS Servers panel.
*/
class DnsServerTransaction
{
	static final int ADD = 1;
	static final int DELETE = 2;
	static final int NOCHANGE = 3;

	int status;			/* ADD, DELETE or NOCHANGE */
	String s;

	/**
	 * Both arguments are stored as given, and status is not checked against the three constants.
	 */
	DnsServerTransaction(int status, String s)
	{
		this.status = status;
		this.s = s;
	}
}

/*
 * Builds a request from oid/value pairs added with add_oid; from the reply it keeps only the
 * varbind at index 0 and passes that one to observers.
 */
package com.novell.appliance.client.snmp;

public class SetPdu extends Pdu {

    varbind var;

    public SetPdu (SnmpContext con) {
	super(con);
	msg_type = (byte)0xa3;
    }

    public void add_oid(String oid, com.novell.appliance.client.snmp.AsnObject
			val)
    {
	varbind vb = new varbind(oid, val);
	varbinds.addElement(vb);
    }

    void new_value(int index, varbind newVar) 
    {
	if(index == 0) var = newVar;
    }

    void tell_them()
    {
	notifyObservers(var);
    }

}

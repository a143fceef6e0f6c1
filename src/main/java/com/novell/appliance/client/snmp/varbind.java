/*
 * Pairs an object id with an ASN value. The string-only constructor uses AsnNull as the value, and
 * set_value replaces both from a decoded sequence whose element 0 must be an AsnObjectId.
 */
package com.novell.appliance.client.snmp;

public class varbind  {
    private AsnObjectId name;
    private AsnObject value;

    public varbind(varbind v) {
	name = v.name;
	value = v.value;
    }
    
    public AsnObjectId get_Oid() {  return(name); }
    public AsnObject get_value() { return (value); }

    Object set_value(AsnSequence vb)
    {
	name = (AsnObjectId)vb.getObj(0);
	value = vb.getObj(1);
	return(value);
    }

    public varbind(String Oid)
    {
	super();
	name = new AsnObjectId(Oid);
	value = new AsnNull();
    }

    public varbind(String Oid, AsnObject val)
    {
	super();
	name = new AsnObjectId(Oid);
	value = val;
    }

    public String toString() {
	return new
	    String(name.toString()+": "+value.toString());
    }

}

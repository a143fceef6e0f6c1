package com.novell.ichain.oac;

import netscape.ldap.LDAPRebind;
import netscape.ldap.LDAPRebindAuth;

/**
 * The rebind procedure set on the OAC's LDAP connections: a referred server is bound with the
 * same principal and credentials as the main connection.
 */
public class myLDAPRebind implements LDAPRebind
{
    private String dn;
    private String password;

    public myLDAPRebind(String dn, String password, boolean ssl)
    {
        this.dn = dn;
        this.password = password;
    }

    public LDAPRebindAuth getRebindAuthentication(String host, int port)
    {
        return new LDAPRebindAuth(dn, password);
    }
}

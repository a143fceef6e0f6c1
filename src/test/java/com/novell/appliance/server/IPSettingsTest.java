package com.novell.appliance.server;

import static org.junit.Assert.*;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_ADDRESS_NOT_IN_SUBNET;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_GENERIC_FAILURE;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_RESERVED_SUBNET_ADDRESS;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_SUBNET_COLLISION;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The IP contexts (adapters, nodes, netcon, addressassigned, subnets) of the running server, on
 * the network card that start-server.sh seeds (eth0), with loopback addresses only.
 */
public class IPSettingsTest
{
    /** A call with no argument, a string argument (a name to get) or a value for "eth0 address". */
    private static TAPReturnValue[] call(String command, String name, String address) throws Exception
    {
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        int lock = tap.lock()[0].getStatus();
        assertTrue("lock " + lock, lock > 0);
        try
        {
            if (address != null)
                return tap.invoke_TAPNamedValue(lock, command, new TAPNamedValue[] { new TAPNamedValue("eth0 address", address) });
            return name == null ? tap.invoke_NoArgs(lock, command) : tap.invoke_String(lock, command, new String[] { name });
        }
        finally
        {
            tap.unlock(lock);
        }
    }

    /** The values of a get, or its status when it fails. */
    private static String get(String name) throws Exception
    {
        StringBuffer sb = new StringBuffer();
        for (TAPReturnValue trv : call("get", name, null))
            sb.append(trv.getStatus() == TAP_RESULT_SUCCESS ? trv.getStringValue() : "status " + trv.getStatus()).append(' ');
        return sb.toString().trim();
    }

    /** The status of a command on an address of eth0. */
    private static int address(String command, String address) throws Exception
    {
        return call(command, null, address)[0].getStatus();
    }

    @Test
    public void addressesSetApplyCancelAndRestart() throws Exception
    {
        assertEquals("eth0", get("adapters"));
        assertEquals(TAP_RESULT_SUCCESS, address("set", "127.0.0.5/255.255.0.0"));
        assertEquals(TAP_RESULT_SUCCESS, address("add", "127.1.0.1/16"));
        assertEquals("127.0.0.5/255.255.0.0 127.1.0.1/255.255.0.0", get("nodes"));
        assertEquals("yes", get("addressassigned 127.1.0.1"));
        assertEquals("127.1.0.0", get("subnetbase 127.1.0.9"));
        TapServer.get().console("set eth0 speed=100mb");
        call("apply", null, null);
        assertEquals(TAP_RESULT_SUCCESS, address("add", "127.3.0.1/16"));
        call("cancel", null, null);
        assertEquals("127.0.0.5/255.255.0.0 127.1.0.1/255.255.0.0", get("eth0 address"));
        // applied settings are kept in the registry and read back by the next start
        TapServer.get().send("shutdown", "APPSTOP.NCF");
        TapServer.get().waitForExit();
        assertEquals("127.0.0.5/255.255.0.0 127.1.0.1/255.255.0.0", get("nodes"));
        assertEquals("100mb", get("eth0 speed"));
    }

    @Test
    public void subnetAndNodeRules() throws Exception
    {
        address("set", "127.0.0.5/255.255.0.0");
        // reserved: the base of a new subnet, the broadcast of a known one
        assertEquals(TAP_ERROR_RESERVED_SUBNET_ADDRESS, address("add", "127.2.0.0/16"));
        assertEquals(TAP_ERROR_RESERVED_SUBNET_ADDRESS, address("add", "127.0.255.255"));
        // collision: a subnet overlapping a known one; another mask for a known subnet
        assertEquals(TAP_ERROR_SUBNET_COLLISION, address("add", "127.2.0.1/8"));
        assertEquals(TAP_ERROR_GENERIC_FAILURE, address("add", "127.0.0.9/24"));
        assertEquals(TAP_ERROR_GENERIC_FAILURE, address("add", "224.0.0.9/24"));
        // an address without a mask takes its subnet's; removing a subnet's last address drops it
        assertEquals(TAP_RESULT_SUCCESS, address("add", "127.0.0.6"));
        assertEquals("127.0.0.5/255.255.0.0 127.0.0.6/255.255.0.0", get("eth0 address"));
        assertEquals(TAP_RESULT_SUCCESS, address("add", "127.4.0.1/16"));
        assertEquals(TAP_RESULT_SUCCESS, address("remove", "127.4.0.1"));
        assertEquals("no", get("addressassigned 127.4.0.1"));
        assertEquals("status " + TAP_ERROR_ADDRESS_NOT_IN_SUBNET, get("subnetmask 127.4.0.9"));
    }

    @Test
    public void refusedSetKeepsTheOldAddressPublished() throws Exception
    {
        address("set", "127.0.0.5/255.255.0.0");
        assertEquals(TAP_ERROR_RESERVED_SUBNET_ADDRESS, address("set", "127.2.0.0/16"));
        assertEquals("127.0.0.5/255.255.0.0", get("eth0 address"));
        assertTrue(get("publicip"), get("publicip").contains("127.0.0.5/255.255.0.0"));
    }

    @Test
    public void dhcpServersOutliveARestart() throws Exception
    {
        TapServer.get().console("add dhcp address=127.0.0.70");
        TapServer.get().console("apply");
        TapServer.get().send("restart", "APPBOOT.NCF");
        TapServer.get().waitForExit();
        assertEquals("127.0.0.70", get("dhcp"));
    }

    @Test
    public void ipContextsAnswerOnANewRegistry() throws Exception
    {
        TapServer server = TapServer.get();
        File registry = new File(server.workDir(), "registry.reg");
        server.send("restart", "APPBOOT.NCF");
        server.waitForExit();
        byte[] saved = Files.readAllBytes(registry.toPath());
        try
        {
            // a registry without the hardware detection's key
            Files.write(registry.toPath(), new byte[0]);
            assertEquals("status " + TAP_ERROR_ADDRESS_NOT_IN_SUBNET, get("subnetmask 127.0.0.9"));
        }
        finally
        {
            TapServer.get().send("restart", "APPBOOT.NCF");
            TapServer.get().waitForExit();
            Files.write(registry.toPath(), saved);
        }
    }
}

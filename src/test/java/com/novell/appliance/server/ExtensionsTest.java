package com.novell.appliance.server;

import static org.junit.Assert.*;
import static com.novell.appliance.ApplianceConstants.TAP_ERROR_GENERIC_FAILURE;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS_EMPTY;

import com.novell.appliance.HealthValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The extensions in extend.jar as the running server (start-server.sh) serves them. */
public class ExtensionsTest
{
    private static TAPReturnValue[] call(String command, Object args) throws Exception
    {
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        int lock = tap.lock()[0].getStatus();
        assertTrue("lock " + lock, lock > 0);
        try
        {
            if (args instanceof TAPNamedValue[])
                return tap.invoke_TAPNamedValue(lock, command, (TAPNamedValue[]) args);
            return args == null ? tap.invoke_NoArgs(lock, command) : tap.invoke_String(lock, command, (String[]) args);
        }
        finally
        {
            tap.unlock(lock);
        }
    }

    private static String get(String name) throws Exception
    {
        TAPReturnValue[] rgtrv = call("get", new String[] { name });
        return rgtrv == null ? null : rgtrv[0].getStringValue();
    }

    private static TAPReturnValue[] set(String command, String name, Object value) throws Exception
    {
        return call(command, new TAPNamedValue[] { new TAPNamedValue(name, value) });
    }

    // handlers of the main version, the older copies and the engine stand-in, over port 51100
    @Test
    public void settingsRoundTripThroughPort51100() throws Exception
    {
        set("set", "dns domain", "example.org");
        set("set", "logpush host", "127.0.0.1");
        set("set", "forward port", new Integer(8080));
        set("set", "dnsproxy enable", "yes");
        assertEquals("example.org", get("dns domain"));
        assertEquals("127.0.0.1", get("logpush host"));
        assertEquals("8080", get("forward port"));
        assertEquals("yes", get("dnsproxy enable"));
        assertEquals(Boolean.TRUE, call("exists", new String[] { "forward port" })[0].getValue());
        call("apply", null);
        set("set", "forward port", new Integer(3128));
        call("cancel", null);
        assertEquals("8080", get("forward port"));
        // the log push settings are written to the handler's file on apply
        String file = new String(Files.readAllBytes(new File(TapServer.get().workDir(), "sys:/etc/logpush.cfg").toPath()), "ISO-8859-1");
        assertTrue(file, file.contains("127.0.0.1"));
    }

    // one set of a filter service setting beside a setting of another context sets both
    @Test
    public void filterServiceSetBesideAnotherName() throws Exception
    {
        set("add", "filter service", "web");
        try
        {
            call("set", new TAPNamedValue[] { new TAPNamedValue("filter service web account", "carl"), new TAPNamedValue("dns domain", "example.net") });
            assertEquals("carl", get("filter service web account"));
            assertEquals("example.net", get("dns domain"));
        }
        finally
        {
            call("cancel", null);
        }
    }

    // The engine stand-in keeps lists and refuses the licence context (no licence is installed).
    @Test
    public void engineListsAndLicenceStayInForce() throws Exception
    {
        call("clear", new String[] { "adminacl clientaddress" });
        set("add", "adminacl clientaddress", "10.0.0.1");
        set("add", "adminacl clientaddress", "10.0.0.2");
        set("remove", "adminacl clientaddress", "10.0.0.1");
        TAPReturnValue[] rgtrv = call("get", new String[] { "adminacl clientaddress" });
        assertEquals(1, rgtrv.length);
        assertEquals("10.0.0.2", rgtrv[0].getStringValue());
        assertNotEquals(TAP_RESULT_SUCCESS, set("set", "license validcommand", "forward accesscontrol enable")[0].getStatus());
        assertEquals(TAP_RESULT_SUCCESS_EMPTY, call("get", new String[] { "license" })[0].getStatus());
    }

    // The WCCP file is written where it is read, and a bad custom service value is refused.
    @Test
    public void wccpKeepsItsFile() throws Exception
    {
        TapServer server = TapServer.get();
        assertTrue(server.console("set wccp service custom-web-cache enable=maybe").contains("not valid"));
        server.console("set wccp farmname=farm7");
        server.console("apply");
        String file = new String(Files.readAllBytes(new File(server.workDir(), "sys:/etc/proxy/wccp.cfg").toPath()), "ISO-8859-1");
        assertTrue(file, file.contains("group_name=farm7") && file.contains("[custom-web-cache]"));
    }

    // snmp: a community open to all hosts (written "ControlCommunity=") stays open when the next change is applied
    @Test
    public void snmpOpenCommunityStaysOpenOnApply() throws Exception
    {
        File netinfo = new File(TapServer.get().workDir(), "sys:/etc/netinfo.cfg");
        byte[] saved = netinfo.exists() ? Files.readAllBytes(netinfo.toPath()) : new byte[0];
        try
        {
            for (String monitor : new String[] { "public", "private" })
            {
                TapServer server = TapServer.get();
                server.console("set snmp monitor=" + monitor);
                server.send("apply", "APPBOOT.NCF");
                assertEquals(0, server.waitForExit());
            }
            String file = new String(Files.readAllBytes(netinfo.toPath()), "ISO-8859-1");
            assertTrue(file, file.contains("LOAD SNMP MonitorCommunity=private ControlCommunity= TrapCommunity=\r\n"));
        }
        finally
        {
            Files.write(netinfo.toPath(), saved);
        }
    }

    // gateway: forwarding written "Forward=Yes" on the TCPIP load line reads as on at the next start
    @Test
    public void gatewayForwardingReadsInAnyCase() throws Exception
    {
        TapServer server = TapServer.get();
        File netinfo = new File(server.workDir(), "sys:/etc/netinfo.cfg");
        byte[] saved = Files.readAllBytes(netinfo.toPath());
        try
        {
            server.console("set gateway router=yes");
            server.console("apply");
            String file = new String(Files.readAllBytes(netinfo.toPath()), "ISO-8859-1");
            assertTrue(file, file.contains("Forward=yes"));
            Files.write(netinfo.toPath(), file.replace("Forward=yes", "Forward=Yes").getBytes("ISO-8859-1"));
            server.send("restart", "APPBOOT.NCF");
            server.waitForExit();
            assertEquals("yes", get("gateway router"));
        }
        finally
        {
            Files.write(netinfo.toPath(), saved);
        }
    }

    // log: each event named in one set takes its own value, and "get log server" lists the server
    @Test
    public void logEventsTakeTheirOwnValues() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("set log AuthSuccess=yes,AuthFailed=no");
        String log = server.console("get log");
        assertTrue(log, log.contains("log authsuccess = yes") && log.contains("log authfailed = no"));
        String logServer = server.console("get log server");
        assertTrue(logServer, logServer.contains("log server port = default"));
        server.console("cancel");
    }

    // cpmsupport: a help request on the set answers the syntax and stages no value
    @Test
    public void cpmsupportHelpStagesNothing() throws Exception
    {
        TapServer server = TapServer.get();
        assertTrue(server.console("help set cpmsupport enable=yes").contains("syntax: set cpmsupport enable=yes|no"));
        assertTrue(server.console("get cpmsupport").contains("cpmsupport enable = no"));
    }

    // export, change, import; factory settings; restore blocks
    @Test
    public void exportImportAndFactorySettings() throws Exception
    {
        TapServer server = TapServer.get();
        // with the annotation module loaded, export writes the configuration folders as restore blocks
        File cfg = new File(server.workDir(), "sys:/etc/cfg/test.cfg");
        Files.write(new File(server.workDir(), "sys:/system/annot.nlm").toPath(), new byte[0]);
        Files.write(cfg.toPath(), "line one\n".getBytes());
        server.console("set dns domain=saved.org");
        assertEquals("Success\r\n", server.console("export ext1"));
        server.console("set dns domain=changed.org");
        Files.write(cfg.toPath(), "changed\n".getBytes());
        server.send("import ext1", "Finished parsing ext1");
        assertTrue(server.console("get dns domain").contains("saved.org"));
        assertEquals("line one\n", new String(Files.readAllBytes(cfg.toPath())));
        server.send("factorysettings", "Finished parsing factory");
        assertTrue(server.console("get dns domain").endsWith("dns domain = \r\n"));
    }

    // the password handler checks the typed line, so a set without the new password changes nothing
    @Test
    public void passwordSetWithoutNewPasswordRefused() throws Exception
    {
        TapServer server = TapServer.get();
        assertEquals("New password missing\r\n", server.console("set user=view"));
        assertTrue(server.console("get password").contains("use set command to change password"));
    }

    // akamai: an apply whose settings file cannot be written (a folder in its place) fails
    @Test
    public void akamaiApplyFailsWhenItsFileCannotBeWritten() throws Exception
    {
        File cfg = new File(TapServer.get().workDir(), "sys:/etc/akamai.cfg");
        File izer = new File(TapServer.get().workDir(), "sys:/etc/akamaize.cfg");
        izer.delete();
        cfg.delete();
        assertTrue(cfg.mkdir());
        try
        {
            set("set", "akamai enable", "yes");
            assertEquals(TAP_ERROR_GENERIC_FAILURE, call("apply", new String[] { "akamai" })[0].getStatus());
            assertTrue(izer.mkdir());
            assertEquals(TAP_ERROR_GENERIC_FAILURE, call("apply", new String[] { "akamaizer" })[0].getStatus());
        }
        finally
        {
            cfg.delete();
            izer.delete();
            call("cancel", null);
        }
    }

    // stats: the engine's statistics in the shapes the handler reads into its console text
    @Test
    public void statsAnswerTheShapesTheirReadersTake() throws Exception
    {
        TapServer server = TapServer.get();
        String general = server.console("get stats general");
        assertTrue(general, general.contains("Product Version           : 2.0 (2.0.1)") && !general.contains("Total Memory(MB)             : 0\r"));
        assertTrue(server.console("get stats routes").startsWith("Destination"));
        assertTrue(server.console("get stats webcache").contains("Total Fills failed                     : 0"));
    }

    // configfile: a floppy download of a name the floppy lacks leaves the download area as it was
    @Test
    public void floppyDownloadOfMissingFileKeepsDownloadArea() throws Exception
    {
        TapServer server = TapServer.get();
        new File(server.workDir(), "a:").mkdir();
        File kept = new File(server.workDir(), "sys:/etc/proxy/appliance/kept.nas");
        Files.write(kept.toPath(), "set dns domain=kept.org\r\n".getBytes());
        assertTrue(server.console("set configfile floppydownload=nosuch").contains("invalid value"));
        assertTrue(kept.isFile());
    }

    // gateway: a second default route is refused whichever parameter comes first
    @Test
    public void secondDefaultRouteIsRefused() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("clear gateway");
        server.console("add gateway nexthop=10.0.0.1");
        String reply = server.console("add gateway address=defaultroute,nexthop=10.0.0.2");
        server.console("cancel");
        assertTrue(reply, reply.contains("Error adding default gateway"));
    }

    // dhcp: a server whose address begins with a listed one's is added beside it
    @Test
    public void dhcpServerWithPrefixAddressIsAdded() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("add dhcp address=10.0.0.50");
        String reply = server.console("add dhcp address=10.0.0.5");
        server.console("cancel");
        assertFalse(reply, reply.contains("Duplicated"));
    }

    // health, ping, identity, purgecache
    @Test
    public void healthPingIdentityPurge() throws Exception
    {
        TapServer server = TapServer.get();
        assertTrue(server.console("health").contains("DNS CONFIGURATION:"));
        assertTrue(server.console("ping 127.0.0.1").contains("ICMP=Yes"));
        assertTrue(server.console("identity").contains("Maximum network interface cards"));
        assertEquals("Success\r\n", server.console("purgecache"));
        server.console("set purgelist action=start");
        assertTrue(server.console("get purgelist status").contains("Purge completed"));
    }

    // a failed service check (forward proxy on, no address for it) makes the overall health Failed
    @Test
    public void healthFailsWithAFailedService() throws Exception
    {
        set("set", "forward enable", "yes");
        call("clear", new String[] { "privateip" });
        try
        {
            HealthValue health = (HealthValue) call("health", null)[0].getValue();
            assertEquals(HealthValue.STATUS_RED, health.proxyStatus);
            assertEquals(HealthValue.STATUS_RED, health.globStatus);
        }
        finally
        {
            call("cancel", null);
        }
    }

    // the install commands work on the volume's files
    @Test
    public void installFileCommands() throws Exception
    {
        TapServer server = TapServer.get();
        File work = server.workDir();
        Files.write(new File(work, "sys:/etc/ext8.cfg").toPath(), "x".getBytes());
        server.console("copyfile sys:\\etc\\ext8.cfg sys:\\etc\\proxy\\ext8.cpy");
        server.console("backupfile sys:\\etc\\ext8.cfg c:\\nwserver\\ext8.bak");
        assertTrue(new File(work, "sys:/etc/proxy/ext8.cpy").isFile() && new File(work, "c:/nwserver/ext8.bak").isFile());
        server.console("removefile sys:\\etc\\proxy\\ext8.cpy");
        assertFalse(new File(work, "sys:/etc/proxy/ext8.cpy").exists());
    }

    // a class named with backslashes, as insertclass takes it, goes into the jar at its package path
    @Test
    public void insertClassAtItsPackagePath() throws Exception
    {
        TapServer server = TapServer.get();
        File work = server.workDir();
        new File(work, "sys:/cls8").mkdirs();
        Files.write(new File(work, "sys:/cls8/New.class").toPath(), "x".getBytes());
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(work, "sys:/etc/ext8.jar")));
        zos.putNextEntry(new ZipEntry("com/a/Old.class"));
        zos.close();
        server.console("insertclass com\\a\\New.class sys:\\cls8 sys:\\etc\\ext8.jar");
        try (ZipFile jar = new ZipFile(new File(work, "sys:/etc/ext8.jar")))
        {
            assertNotNull(jar.getEntry("com/a/New.class"));
        }
    }

    // registration and activation queries answer not registered, unlicensed
    @Test
    public void registrationRefused() throws Exception
    {
        assertEquals("no", call("isregistered", null)[0].getStringValue());
        assertNotEquals("1", call("isproductactivated", null)[0].getStringValue());
    }

    // a session broker key written with a password installs only with it
    @Test
    public void sessionBrokerKey() throws Exception
    {
        TapServer server = TapServer.get();
        new File(server.workDir(), "a:").mkdir();   // a disk in the floppy drive, where the key is written
        server.send("createsessionbrokerkey", "Enter Password:");
        server.send("secret7", "Confirm Password:");
        assertEquals("Success\r\n", server.send("secret7", TapServer.PROMPT).trim() + "\r\n");
        server.send("installsessionbrokerkey", "Enter Password:");
        assertTrue(server.send("wrong77", TapServer.PROMPT).contains("password provided was incorrect"));
        server.send("installsessionbrokerkey", "Enter Password:");
        assertTrue(server.send("secret7", TapServer.PROMPT).contains("Success"));
    }

    // the engine holds from its first start the alert flags and the upgrade state that their readers take as set
    @Test
    public void freshEngineHoldsAlertFlagsAndUpgradeState() throws Exception
    {
        TapServer server = TapServer.get();
        server.send("shutdown", "APPSTOP.NCF");
        assertEquals(0, server.waitForExit());
        assertTrue(new File(server.workDir(), "engine.store").delete());   // the engine starts anew
        server = TapServer.get();
        String alerts = server.console("get alert");
        assertTrue(alerts, alerts.contains("alert diskspaceshortage = no") && alerts.contains("alert configchange = no"));
        assertEquals(TAP_ERROR_GENERIC_FAILURE, call("install", new String[] { "foo.zip" })[0].getStatus());
        String log = new String(Files.readAllBytes(new File(server.workDir(), "sys:/etc/proxy/install.log").toPath()));
        assertTrue(log, log.contains("Wrong upgrade state: PatchUptoDate"));
    }

    // the engine's settings are listed and exported from its store after a restart, each under its own name
    @Test
    public void engineSettingsListedAfterRestart() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("set forward port=8081,forward enable=yes");
        server.console("apply");
        server.send("restart", "APPBOOT.NCF");
        assertEquals(0, server.waitForExit());
        server = TapServer.get();
        String forward = server.console("get forward");
        assertTrue(forward, forward.contains("forward enable = yes\r\nforward port = 8081") && !forward.contains("forward forward"));
        server.console("export ext2");
        String nas = new String(Files.readAllBytes(new File(server.workDir(), "sys:/etc/proxy/appliance/config/user/ext2.nas").toPath()));
        assertTrue(nas, nas.contains("set forward enable=yes\r\nset forward port=8081"));
    }

    // a get whose second name is empty also answers the top-level settings, dsoffset among them
    @Test
    public void emptySecondNameAnswersTopLevelSettings() throws Exception
    {
        String offset = get("dsoffset");
        TAPReturnValue[] rgtrv = call("get", new String[] { "dstime", "" });
        boolean found = false;
        for (int i = 0; i < rgtrv.length; i++)
            found |= offset.equals(rgtrv[i].getStringValue());
        assertTrue(found);
    }

    // wccp: each router group in the file keeps its own settings when read at start and written on apply
    @Test
    public void wccpRouterGroupsKeepTheirOwnSettings() throws Exception
    {
        TapServer server = TapServer.get();
        server.send("shutdown", "APPSTOP.NCF");
        assertEquals(0, server.waitForExit());
        File cfg = new File(server.workDir(), "sys:/etc/proxy/wccp.cfg");
        Files.write(cfg.toPath(), ("[Main]\nversion=2\nrouterconnection=nonexclusive\n"
            + "[Router 1]\nname=GroupA\nmulticast=no\ngroup_address=\naddress=10.0.0.1\n"
            + "[Router 2]\nname=GroupB\nmulticast=yes\ngroup_address=224.0.0.5\naddress=10.0.0.2\n").getBytes("ISO-8859-1"));
        server = TapServer.get();
        String group = server.console("get wccp routergroup groupa address");
        assertTrue(group, group.contains("address = 10.0.0.1") && !group.contains("10.0.0.2"));
        server.console("set wccp farmname=farm8");
        server.console("apply");
        String file = new String(Files.readAllBytes(cfg.toPath()), "ISO-8859-1");
        assertTrue(file, file.contains("name=GroupA") && file.contains("name=GroupB"));
    }

    // wccp: a web-cache service id out of range is refused and the stored id stays
    @Test
    public void wccpServiceIdOutOfRangeLeavesTheId() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("set wccp service=web-cache");
        server.console("set wccp service web-cache serviceid=7");
        assertTrue(server.console("set wccp service web-cache serviceid=200").contains("not valid"));
        String id = server.console("get wccp service web-cache serviceid");
        server.console("cancel");
        assertTrue(id, id.contains("serviceid = 7"));
    }

    // pinlist: a blank line in the pin file does not stop the next start
    @Test
    public void pinFileWithBlankLineLoads() throws Exception
    {
        TapServer server = TapServer.get();
        server.send("shutdown", "APPSTOP.NCF");
        assertEquals(0, server.waitForExit());
        File pin = new File(server.workDir(), "sys:/etc/pinning.cfg");
        Files.write(pin.toPath(), "084:00\r\n120abc*|DD:DD\r\n\r\n".getBytes());
        try
        {
            String list = TapServer.get().console("get pinlist urlmask");
            assertTrue(list, list.contains("pinlist urlmask = abc*"));
        }
        finally
        {
            pin.delete();
            TapServer.get().console("cancel");
        }
    }

    // logpush: a push that ran this hour is not run again when the appliance restarts
    @Test
    public void logPushNotRepeatedAfterRestart() throws Exception
    {
        TapServer server = TapServer.get();
        int hour = new GregorianCalendar(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        server.console("set logpush enable=yes,logpush address=127.0.0.1,logpush host=h,logpush days=all,logpush timezone=gmt,logpush time=" + hour);
        int from = server.output().length();
        server.console("apply");
        server.waitFor("LOGPUSH - Nothing to push", from);
        server.send("restart", "APPBOOT.NCF");
        assertEquals(0, server.waitForExit());
        server = TapServer.get();
        Thread.sleep(1000);
        assertFalse(server.output(), server.output().contains("Pushing now"));
        server.console("set logpush enable=no");
        server.console("apply");
    }

    // certificate: a certificate backed up to disk still shows it after a restart
    @Test
    public void certificateBackupKeptAfterRestart() throws Exception
    {
        TapServer server = TapServer.get();
        server.console("add certificate name=c7bak");
        server.console("set certificate name c7bak subject=bak.example.org");
        server.console("set certificate name c7bak authority=internal");
        server.console("set certificate name c7bak action=create");
        server.console("apply");
        server.console("set certificate name c7bak password=pw");
        server.console("set certificate name c7bak target=disk");
        server.console("set certificate name c7bak action=backup");
        server.console("apply");
        server.send("restart", "APPBOOT.NCF");
        assertEquals(0, server.waitForExit());
        server = TapServer.get();
        String backedup = server.console("get certificate name c7bak backedup");
        assertTrue(backedup, backedup.contains("backedup = to disk"));
        server.console("delete certificate name=c7bak");
        server.console("apply");
    }

    // logpush: disabled while a new schedule waits for the old one to end, nothing is pushed
    @Test
    public void logPushDisabledStopsItsScheduler() throws Exception
    {
        TapServer server = TapServer.get();
        int hour = new GregorianCalendar(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        server.console("set logpush enable=yes,logpush address=127.0.0.1,logpush host=h,logpush days=all,logpush timezone=gmt,logpush time=" + (hour + 1) % 24);
        server.console("apply");
        server.console("set logpush time=" + hour);
        server.console("apply");
        server.console("set logpush enable=no");
        server.console("apply");
        Thread.sleep(2500);
        String out = server.output();
        assertFalse(out, out.indexOf("Pushing now", out.lastIndexOf("COMMIT removing the existing scheduler")) >= 0);
    }
}

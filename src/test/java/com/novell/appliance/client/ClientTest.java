package com.novell.appliance.client;

import static org.junit.Assert.*;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_ERROR;
import static com.novell.appliance.ApplianceConstants.TAP_RESULT_SUCCESS;

import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.TapServer;
import com.novell.appliance.transport.TransactionAccessPoint_Stub;
import com.valrotec.certmaint.CertMaintApplet;
import com.valrotec.client.ApplianceConfigureApplet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The client's jobs through ApplianceConfig (and CertMaint) as Configure and the applets build
 * it, the applets against the TAP server as start-server.sh starts it. They need a display: CI
 * runs them under Xvfb, and they are skipped where there is none.
 */
public class ClientTest
{
    Frame frame;
    Applet applet;

    @Before
    public void needsDisplay()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    @After
    public void close()
    {
        if (applet != null)
            applet.stop();
        if (frame != null)
            frame.dispose();
    }

    /** Pages listed by the category files the client reads. */
    static int listedPages() throws Exception
    {
        int n = 0;
        String[] files = { "base.properties", "product.properties", "shared.properties" };
        for (int i = 0; i < files.length; i++)
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(ApplianceConfig.getResourceAsStream(files[i])));
            for (String line; (line = in.readLine()) != null; )
                if (line.startsWith("panel "))
                    n++;
        }
        return n;
    }

    /** The applet in the browser stand-in, signed in as config, once its pages are loaded. */
    void open(Applet a) throws Exception
    {
        TapServer.get();
        applet = a;
        frame = new host.AppletHost(a, "config:", new URL("http://127.0.0.1/")).open(800, 600);
        long end = System.currentTimeMillis() + 60000;
        while (!all(frame, SplashScreen.class).isEmpty() || all(frame, ConfigPanel.class).isEmpty())
        {
            assertTrue("pages not loaded", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    static Vector all(Container c, Class k)
    {
        Vector v = new Vector();
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (k.isInstance(children[i]))
                v.addElement(children[i]);
            if (children[i] instanceof Container)
            {
                Vector w = all((Container) children[i], k);
                for (int j = 0; j < w.size(); j++)
                    v.addElement(w.elementAt(j));
            }
        }
        return v;
    }

    /** Clicks the button and waits until the click is handled. */
    static void click(Button b) throws Exception
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Clicks the button without waiting (it opens a modal dialog). */
    static void press(Button b)
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** The visible window of the class, waited for. */
    static Window window(Class k) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (true)
        {
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++)
                if (k.isInstance(w[i]) && w[i].isVisible())
                    return w[i];
            assertTrue(k.getName() + " not shown", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    static Button button(Container c, String label)
    {
        Vector v = all(c, Button.class);
        for (int i = 0; i < v.size(); i++)
            if (((Button) v.elementAt(i)).getLabel().equals(label))
                return (Button) v.elementAt(i);
        return null;
    }

    /** The setting's values on the server, read by another caller. */
    static String get(String name) throws Exception
    {
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        int lock = tap.lock()[0].getStatus();
        try
        {
            TAPReturnValue[] r = tap.invoke_String(lock, "get", new String[] { name });
            String s = "";
            for (int i = 0; i < r.length; i++)
                s += (i > 0 ? " " : "") + r[i].getStringValue();
            return s;
        }
        finally
        {
            tap.unlock(lock);
        }
    }

    static void set(String name, String value) throws Exception
    {
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        int lock = tap.lock()[0].getStatus();
        try
        {
            assertEquals(TAP_RESULT_SUCCESS, tap.invoke_TAPNamedValue(lock, "set", new TAPNamedValue[] { new TAPNamedValue(name, value) })[0].getStatus());
        }
        finally
        {
            tap.unlock(lock);
        }
    }

    /** Configure's window gets every category and page; with no server the calls fail quietly. */
    @Test
    public void configureShowsEveryPageWithoutServer() throws Exception
    {
        frame = new Frame("CacheApp Configuration");
        ApplianceConfig config = new ApplianceConfig(frame, null);
        frame.setSize(800, 600);
        frame.setVisible(true);
        config.m_loaderThread.join(60000);

        assertEquals(7, config.m_panelNavigator.getListItems().length);
        assertEquals(listedPages(), config.m_configPages.size());
        assertFalse(config.m_cache.getRegistered());
        assertEquals(TAP_RESULT_ERROR, config.m_cache.getImmediate("identity")[0].getStatus());
    }

    /**
     * ConfigureApplet connects with its cookie, reads identity, version and registration and
     * shows every category; Apply sends the page's change, Cancel reverts an unsent one; once the
     * server is gone the timeout dialog appears.
     */
    @Test
    public void configureAppletAppliesCancelsAndTimesOut() throws Exception
    {
        set("cache maxreadaheadrequest", "250");
        open(new ConfigureApplet());
        ApplianceConfig config = ((ConfigureApplet) applet).m_config;

        assertNotNull(config.m_sVendorBox);
        assertEquals("2.0 (2.0.1)", config.m_cache.getVersion() + " (" + config.m_cache.getBuild() + ")");
        assertFalse(config.m_cache.getRegistered());
        assertEquals(7, config.m_panelNavigator.getListItems().length);
        assertEquals(listedPages(), config.m_configPages.size());
        assertTrue(config.m_finishButton.isEnabled());

        config.m_panelNavigator.setSelectedIndex(5);
        GlobalCachePanel page = (GlobalCachePanel) all(frame, GlobalCachePanel.class).elementAt(0);
        assertEquals("250", page.m_maxReadAheadRequestsTextField.getText());
        page.m_maxReadAheadRequestsTextField.setText("300");
        click(config.m_finishButton);
        assertEquals("300", get("cache maxreadaheadrequest"));
        page.m_maxReadAheadRequestsTextField.setText("400");
        click(config.m_cancelButton);
        assertEquals("300", page.m_maxReadAheadRequestsTextField.getText());

        TapServer server = TapServer.get();
        config.m_cache.shutdown();
        assertEquals(0, server.waitForExit());
        final TAPReturnValue[][] reply = new TAPReturnValue[1][];
        final SettingCache cache = config.m_cache;
        Thread call = new Thread() { public void run() { reply[0] = cache.invokeImmediate("version", null); } };
        call.start();
        TimeoutDialog dialog = (TimeoutDialog) window(TimeoutDialog.class);
        press(dialog.cancel);
        call.join(20000);
        assertEquals(TAP_RESULT_ERROR, reply[0][0].getStatus());
        TapServer.get();
    }

    /**
     * Every page of ApplianceConfigureApplet shows, reading the server's settings; Show routes
     * lists the server's routes; the DNS page shows the server's domain, its options dialog the
     * server's values, and a change made there is sent by Apply and reads back.
     */
    @Test
    public void appletPagesShowServerValuesAndSendChanges() throws Exception
    {
        set("dns domain", "example.org");
        set("cache dnsmaxentryttl", "48");
        set("cache dnsmaxentrythreshold", "5000");
        open(new ApplianceConfigureApplet());

        Vector pages = all(frame, ConfigPanel.class);
        assertEquals(listedPages(), pages.size());
        for (int i = 0; i < pages.size(); i++)
        {
            Component page = (Component) pages.elementAt(i);
            page.show();
            page.hide();
            // these two go on polling once hidden (while a graph is on, or with no cache advisor)
            com.novell.appliance.Timer timer = page instanceof PerfStatsPanel ? ((PerfStatsPanel) page).m_timer
                : page instanceof EdgixMonitorPanel ? ((EdgixMonitorPanel) page).m_timer : null;
            if (timer != null)
                timer.safeStop();
        }

        // Show routes lists the server's routes, groups of 5 ints, one row each
        GatewayPanel gateway = (GatewayPanel) all(frame, GatewayPanel.class).elementAt(0);
        gateway.show();
        press(gateway.buttonShowRoutes);
        ShowRoutesDialog routes = (ShowRoutesDialog) window(ShowRoutesDialog.class);
        TransactionAccessPoint_Stub tap = TapServer.get().tap();
        int lock = tap.lock()[0].getStatus();
        assertEquals(((int[]) tap.invoke_String(lock, "get", new String[] { "stats routes" })[0].getValue()).length, 5 * routes.m_routes.getRowCount());
        tap.unlock(lock);
        click(routes.button);

        DNSPanel dns = (DNSPanel) all(frame, DNSPanel.class).elementAt(0);
        dns.show();
        assertEquals("example.org", dns.textFieldDnsDomain.getText());
        press(dns.buttonAdvancedOptions);
        Window dialog = window(DnsOptionsDialog.class);
        Vector fields = all(dialog, NumberField.class);
        NumberField maxTTL = null;
        for (int i = 0; i < fields.size(); i++)
            if (((NumberField) fields.elementAt(i)).getText().equals("48"))
                maxTTL = (NumberField) fields.elementAt(i);
        assertNotNull("max TTL from the server", maxTTL);
        maxTTL.setText("72");
        click(button(dialog, "OK"));
        assertFalse(dialog.isVisible());
        dns.commitSettings();
        dns.m_cache.commit();
        assertEquals("72", get("cache dnsmaxentryttl"));
    }

    /** The time zone page shows a half-hour zone west of GMT as the server holds it. */
    @Test
    public void timeZonePageShowsHalfHourWestZone() throws Exception
    {
        set("timezone offset", "-3:30");
        open(new ApplianceConfigureApplet());
        TimeZonePanel page = (TimeZonePanel) all(frame, TimeZonePanel.class).elementAt(0);
        page.show();
        assertEquals(-3.5, page.m_timeZone.getZone(), 0.0);
    }

    /** The Cluster page shows a cluster server stored without a capacity, at the least capacity. */
    @Test
    public void clusterServerWithoutCapacityShows() throws Exception
    {
        set("cluster server", "n1");
        open(new ConfigureApplet());
        ClusterPanel cluster = (ClusterPanel) all(frame, ClusterPanel.class).elementAt(0);
        cluster.show();
        assertEquals("1", ((NumberField) cluster.m_clusterServersList.getRow(0)[3]).getText());
        TapServer.get().console("clear cluster server");
    }

    /** OK in the advanced cache dialog writes back a stored time that is not whole hours unchanged. */
    @Test
    public void advancedCacheDialogKeepsStoredTime() throws Exception
    {
        set("cache httpmaxtime", "150");
        set("cache httpdefaulttime", "120");
        open(new ConfigureApplet());
        ((ConfigureApplet) applet).m_config.m_panelNavigator.setSelectedIndex(5);
        GlobalCachePanel page = (GlobalCachePanel) all(frame, GlobalCachePanel.class).elementAt(0);
        press(page.m_advancedOptionsButton);
        Window dialog = window(AdvancedCacheDialog.class);
        click(button(dialog, "OK"));
        assertFalse(dialog.isVisible());
        page.m_cache.commit();
        assertEquals("150", get("cache httpmaxtime"));
    }

    /** Values that fail to read on a later showing of the cache page are not written when it is left. */
    @Test
    public void cachePageKeepsValuesThatFailToRead() throws Exception
    {
        set("cache tobrowsers", "yes");
        set("cache maxreadaheadrequest", "250");
        open(new ConfigureApplet());
        ApplianceConfig config = ((ConfigureApplet) applet).m_config;
        config.m_panelNavigator.setSelectedIndex(5);
        GlobalCachePanel page = (GlobalCachePanel) all(frame, GlobalCachePanel.class).elementAt(0);
        assertTrue(page.m_enableBrowsersPersistentCheckbox.getState());
        TapServer.get().console("clear cache tobrowsers");
        TapServer.get().console("clear cache maxreadaheadrequest");
        click(config.m_cancelButton);
        page.hide();
        page.m_cache.commit();
        // nothing was written: both stay without a value
        assertEquals("null", get("cache tobrowsers"));
        assertEquals("null", get("cache maxreadaheadrequest"));
    }

    /** Multi-value settings are equal when they hold the same values, in any order. */
    @Test
    public void multiValueSettingsCompareValues() throws Exception
    {
        MultiValueSetting ab = new MultiValueSetting(new Object[] { "a", "b" });
        assertTrue(ab.equals(new MultiValueSetting(new Object[] { "b", "a" })));
        assertFalse(ab.equals(new MultiValueSetting(new Object[] { "c", "d" })));
    }

    /** A change the cache vetoes while the Bypass page is left is reported to the user. */
    @Test
    public void bypassPageReportsVetoedChange() throws Exception
    {
        open(new ConfigureApplet());
        final HierarchyOptionsPanel page = (HierarchyOptionsPanel) all(frame, HierarchyOptionsPanel.class).elementAt(0);
        page.show();
        click(page.m_localDomainInsertButton);
        ((TableGridTextField) page.m_localDomainList.getRow(page.m_localDomainList.getRowCount() - 1)[0]).setText("local.example.org");
        page.m_cache.addVetoableSettingChangeListener("icprouting localdomain", new VetoableSettingChangeListener() {
            public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException {
                throw new VetoSettingChangeException("refused", e);
            } });
        EventQueue.invokeLater(new Runnable() { public void run() { page.hide(); } });
        InfoDialog dialog = (InfoDialog) window(InfoDialog.class);
        click(dialog.button);
        assertFalse(dialog.isVisible());
    }

    /** OK in the WCCP options dialog closes it when no adapter address can be the cache. */
    @Test
    public void wccpOptionsCloseWithoutCacheAddress() throws Exception
    {
        TapServer.get().console("clear eth0 address");
        try
        {
            open(new ConfigureApplet());
            ClientAcceleratorPanel page = (ClientAcceleratorPanel) all(frame, ClientAcceleratorPanel.class).elementAt(0);
            press(page.m_wccpConfigureButton);
            Window dialog = window(WccpOptionsDialog.class);
            click(button(dialog, "OK"));
            assertFalse(dialog.isVisible());
        }
        finally
        {
            TapServer.get().console("add eth0 address=10.1.1.1,mask=255.255.255.0");
        }
    }

    /** CertMaintApplet's page once it has created the certificate (signed by the appliance if local) and applied. */
    CreateCertificatePanel createCertificate(String name, String subject, boolean local) throws Exception
    {
        open(new CertMaintApplet());
        CreateCertificatePanel page = (CreateCertificatePanel) all(frame, CreateCertificatePanel.class).elementAt(0);
        press(page.buttonCertificateCreate);
        Window dialog = window(CreateCertificatePanel.CertificateDialog.class);
        Vector fields = all(dialog, TableGridTextField.class);
        ((TableGridTextField) fields.elementAt(0)).setText(name);
        ((TableGridTextField) fields.elementAt(1)).setText(subject);
        ((TableGridTextField) fields.elementAt(2)).setText("Web");
        ((TableGridTextField) fields.elementAt(3)).setText("Acme");
        Vector boxes = all(dialog, Checkbox.class);
        for (int i = 0; i < boxes.size(); i++)
            if (((Checkbox) boxes.elementAt(i)).getLabel().equals(page.m_cache.getString("CERTCREATE_LABEL_LOCAL")))
                ((Checkbox) boxes.elementAt(i)).setState(local);
        click(button(dialog, "OK"));
        click(page.m_bApply);
        return page;
    }

    /**
     * CertMaintApplet's certificate page creates a certificate through the server and lists it;
     * a new applet shows its organizational unit and organization.
     */
    @Test
    public void certMaintCreatesACertificate() throws Exception
    {
        CreateCertificatePanel page = createCertificate("newcert", "www.example.org", false);

        assertTrue(get("certificate name"), (" " + get("certificate name") + " ").contains(" newcert "));
        assertEquals("www.example.org", get("certificate name newcert subject"));
        assertEquals("Web", get("certificate name newcert organizationalunit"));
        assertEquals(1, page.tableCertificate.getRowCount());
        close();
        open(new CertMaintApplet());
        page = (CreateCertificatePanel) all(frame, CreateCertificatePanel.class).elementAt(0);
        assertEquals("Web", page.valueOrganizationalUnit.getText());
        assertEquals("Acme", page.valueOrganization.getText());
    }

    /**
     * An address field (Admin ACL page) refuses typed letters and a segment over
     * 255; Apply sends what it kept.
     */
    @Test
    public void addressFieldRefusesTypedCharacters() throws Exception
    {
        open(new ConfigureApplet());
        ((ConfigureApplet) applet).m_config.m_panelNavigator.setSelectedIndex(2);
        AdminAclPanel acl = (AdminAclPanel) all(frame, AdminAclPanel.class).elementAt(0);
        acl.show();
        acl.m_allowSpecificClientsCheckbox.setState(true);
        click(acl.m_clientsInsertButton);
        final IPAddressField field = (IPAddressField) acl.m_clientsList.getRow(acl.m_clientsList.getRowCount() - 1)[0];
        EventQueue.invokeAndWait(new Runnable() { public void run() {
            char[] typed = "ab9x.1.300.4".toCharArray();
            for (int i = 0; i < typed.length; i++)
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, typed[i]));
        } });
        assertEquals("9.1.30.4", field.getText());
        acl.commitSettings();
        acl.m_cache.commit();
        assertTrue(get("adminacl clientaddress"), (" " + get("adminacl clientaddress") + " ").contains(" 9.1.30.4 "));
    }

    /** The IP access list page shows the stored default action, and leaving it keeps that value. */
    @Test
    public void ipAclPageKeepsStoredDefaultAction() throws Exception
    {
        set("ipaclist source defaultaction", "BLOCK");
        open(new ConfigureApplet());
        IPAclPanel acl = (IPAclPanel) all(frame, IPAclPanel.class).elementAt(0);
        acl.show();
        assertTrue(acl.m_sourceBlockCheckbox.getState());
        acl.hide();
        acl.m_cache.commit();
        assertEquals("BLOCK", get("ipaclist source defaultaction"));
        set("ipaclist source defaultaction", "ALLOW");
    }

    /** Apply of the DNS page sends the typed DHCP server and nothing for empty fields. */
    @Test
    public void emptyDhcpFieldsSendNothing() throws Exception
    {
        open(new ApplianceConfigureApplet());
        DNSPanel dns = (DNSPanel) all(frame, DNSPanel.class).elementAt(0);
        dns.show();
        dns.rgIPAddressFieldDhcpServer[1].setText("127.0.0.7");
        dns.commitSettings();
        dns.m_cache.commit();
        assertEquals("127.0.0.7", get("dhcp"));
    }

    /**
     * An internally signed certificate is active at once, so Backup and Export CA
     * (the appliance's authority) can be used; Backup writes it to the working folder.
     */
    @Test
    public void internalCertificateIsActiveAndBacksUp() throws Exception
    {
        CreateCertificatePanel page = createCertificate("intcert", "int.example.org", true);
        assertEquals("active", get("certificate name intcert status"));
        assertTrue(page.buttonCertificateBackup.isEnabled() && page.buttonCertificateExport.isEnabled());
        File ca = new File(TapServer.get().workDir(), "sys:/etc/proxy/appliance/config/user/cert/ics/ics_ca.txt");
        assertTrue(new String(Files.readAllBytes(ca.toPath())).startsWith("-----BEGIN CERTIFICATE-----"));

        press(page.buttonCertificateBackup);
        Window dialog = window(CreateCertificatePanel.BackupRestoreDialog.class);
        Vector fields = all(dialog, TableGridTextField.class);
        ((TableGridTextField) fields.elementAt(1)).setText("pw");
        ((TableGridTextField) fields.elementAt(2)).setText("pw");
        click(button(dialog, "OK"));
        click(page.m_bApply);
        assertEquals("to disk", get("certificate name intcert backedup"));
        TapServer.get().console("delete certificate name=intcert");
        TapServer.get().console("apply");
    }

    /** Store certificate writes the pasted certificates; Apply makes the external certificate active. */
    @Test
    public void storedExternalCertificateIsActive() throws Exception
    {
        CreateCertificatePanel page = createCertificate("extcert", "ext.example.org", false);
        assertEquals("CSR in process", get("certificate name extcert status"));
        press(page.buttonCertificateStore);
        Window dialog = window(CreateCertificatePanel.StoreDialog.class);
        Vector areas = all(dialog, TextArea.class);
        ((TextArea) areas.elementAt(0)).setText("CA\nCERT");
        ((TextArea) areas.elementAt(1)).setText("SIGNED\nCERT");
        click(button(dialog, page.m_cache.getString("CERTCREATE_LABEL_CREATE")));
        click(page.m_bApply);
        assertEquals("active", get("certificate name extcert status"));
        assertTrue(page.buttonCertificateBackup.isEnabled());
        File tr = new File(TapServer.get().workDir(), "sys:/etc/proxy/appliance/config/user/cert/tr/extcert.txt");
        assertTrue(new String(Files.readAllBytes(tr.toPath())).startsWith("CA\r\nCERT"));
        TapServer.get().console("delete certificate name=extcert");
        TapServer.get().console("apply");
    }

    /**
     * Shift+Tab in the first segment of a multicast field that nothing precedes in its window
     * stops at the window; a checkbox gives its size before it is displayable.
     */
    @Test
    public void multicastFieldAndCheckboxBeforeShowing() throws Exception
    {
        frame = new Frame();
        IPMulticastAddressField field = new IPMulticastAddressField("224.0.0.1");
        frame.add(field);
        field.navigatePrevious(field.rgIPAddressSegment[0]);
        ThreeDCheckBox box = new ThreeDCheckBox("Enable");
        box.setFont(GlobalGuiConstants.font);
        int width = GlobalGuiConstants.fontMetrics.stringWidth("Enable");
        assertEquals(width + ThreeDCheckBox.BOX_X + ThreeDCheckBox.INDENT_X, box.getPreferredSize().width);
    }

    /**
     * The site download page's minute tick keeps a checkbox changed but not yet committed; a
     * Cluster page whose read fails (a stored capacity that is not a number) leaves the cache
     * unlocked.
     */
    @Test
    public void downloadTickKeepsEditAndClusterUnlocks() throws Exception
    {
        set("download", "d1");
        set("download d1 frequency", "immediately");
        set("cluster server", "n1");
        set("cluster server n1 capacity", "abc");
        open(new ConfigureApplet());
        ScheduledDownloadPanel download;
        download = (ScheduledDownloadPanel) all(frame, ScheduledDownloadPanel.class).elementAt(0);
        download.show();
        TableGridCheckbox enable = (TableGridCheckbox) download.m_downloadList.getRow(0)[0];
        enable.setState(true);
        download.tick(download.m_timer);
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
        assertTrue(((TableGridCheckbox) download.m_downloadList.getRow(0)[0]).getState());
        download.m_timer.safeStop();

        final ClusterPanel cluster = (ClusterPanel) all(frame, ClusterPanel.class).elementAt(0);
        try { cluster.show(); } catch (NumberFormatException e) { }
        Thread lock = new Thread() { public void run() {
            try { cluster.m_cache.lock(); cluster.m_cache.unlock(); } catch (LockException e) { }
        } };
        lock.setDaemon(true);
        lock.start();
        lock.join(10000);
        assertFalse("cache left locked", lock.isAlive());
        String[] keys = { "download d1 frequency", "download", "cluster server n1 capacity",
            "cluster server" };
        for (int i = 0; i < keys.length; i++)
            TapServer.get().console("clear " + keys[i]);
    }
}

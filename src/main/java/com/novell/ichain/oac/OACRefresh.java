/*
 * Keeps the shared ResourceData current by calling its init on a fixed interval in a background
 * thread. It also gives a command-line main that asks a running server on this host to refresh.
 * setResourceData must be called before refresh can do anything, and
 * OACProcessor.initOACParameters is the one that calls it. The static resourceData is shared by
 * the thread and by refresh().
 */
package com.novell.ichain.oac;

import com.novell.utility.ini.IniProfile;
import com.novell.utility.ini.parser.ParseException;
import com.novell.utility.trace.Tracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import netscape.ldap.LDAPException;

/**
 * A utility for refreshing the protected resources data in the iChain OAC proxy.
 */
class OACRefresh extends Thread {

    private static final String ID = "OACRefresh";
    private static final String NAME = "OACRefresh";

    static Tracer tracer = Tracer.getTracer(ID, NAME);

    /**
     * A reference to the ResourceData
     */
    static ResourceData resourceData = null;

    /**
     * The interval at which this will refresh.  In minutes.
     */
    protected int interval;

    /**
     * Creates a refresh thread.
     *
     * @param interval refresh interval in minutes
     *
     */
    public OACRefresh(int interval) {
        // The interval is kept in minutes and converted to milliseconds only in run.
        this.interval = interval;
    }

    /**
     * Sets the resource data to refresh.
     *
     * @param resourceData
     *
     */
    public static void setResourceData(ResourceData resourceData) {
        OACRefresh.resourceData = resourceData;
    }

    /**
     * Refreshes the protected resources
     */
    public static void refresh() throws LDAPException {

        // This is null until setResourceData runs, and in that case the call is logged and returns
        // without throwing.
        if (resourceData == null) {
            tracer.out(Tracer.BRIEF, "Protected resources refresh failed: " +
                    "resource data is not initialized");
        } else {
            resourceData.init();
            tracer.out(Tracer.DEBUG5, "Refreshed Protected Resource data");
        }
    }

    /**
     * Refreshes the protected resources every interval until a refresh fails.
     */
    public void run() {

        // An interval of 180 gives 180 × 60 × 1000 = 10,800,000 ms.
        int millis = interval * 60 * 1000;

        try {
            while (true) {
                try {
                    // The thread sleeps before each refresh, so the first refresh happens one full
                    // interval after start.
                    Thread.sleep(millis);
                    refresh();
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on to the next sleep.
                    tracer.out(Tracer.BRIEF, "Refresh thread interrupted");
                }
            }
        } catch (LDAPException e) {
            // The first LDAPException from refresh leaves the loop, and the thread ends.
            tracer.out(Tracer.BRIEF, "Protected resources refresh failed " +
                e, e);
        }
    }

    /**
     * Reads configuration info from the OAC Factory section of the
     * properties file and sends a refresh command to the server.
     */
    public static void main(String[] args) {
        IniProfile profile;
        int oacServerPort = OACFactory.DEFAULT_OAC_SERVER_PORT;
        // The property file name is resolved the same way as in OACFactory's static block, so both
        // read the same resource.
        String propFileName = System.getProperty(OACFactory.OAC_PROPERTY_FILE);
        InetAddress localhost = null;

        if ((propFileName == null) || (propFileName.length() == 0)) {
            propFileName = OACFactory.OAC_PROPERTY_FILENAME;
        } else {
            propFileName = "/" + propFileName;
        }

        InputStream in = tracer.getClass().getResourceAsStream(propFileName);

        if (in == null) {
            System.out.println("File not found: " + propFileName);
            return;
        }

        try {
            profile = new IniProfile(in);
        } catch (IOException e) {
            System.out.println("Error while accessing " +
                    propFileName + ": " + e.getMessage());
            return;
        } catch (ParseException e) {
            System.out.println("Error in " +
                    propFileName + ": " + e.getMessage());
            return;
        }

        // Only the port is taken from the "OAC" section, and everything else in the file is
        // ignored here.
        String port = profile.getStringValue(OACFactory.OAC_FACTORY_NAME,
                                             OACFactory.OAC_SERVER_PORT,
                                             null);

        if (port != null) {
            try {
                oacServerPort = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                System.out.println(
                        "Could not read object-level access control port number: " +
                        port);
                // Unlike OACFactory, an unparsable port ends the command here instead of falling
                // back to the default.
                return;
            }
        }

        try {
            localhost = InetAddress.getLocalHost();
            Socket socket = new Socket(localhost, oacServerPort);
            try {

            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                    socket.getOutputStream()));
            DataInputStream ins = new DataInputStream(new BufferedInputStream(
                    socket.getInputStream()));

            // The request is written as an int 0, then the command length (8), then the command
            // bytes. writeBytes keeps only the low byte of each char.
            out.writeInt(0);
            out.writeInt(OACFactory.REFRESH_COMMAND.length());
            out.writeBytes(OACFactory.REFRESH_COMMAND);
            out.flush();
            // The reply is read as a length-prefixed string in the form readUTF expects, and it is
            // printed as it is.
            System.out.println(ins.readUTF());
            } finally {
                // The socket is closed whether or not the exchange succeeded.
                socket.close();
            }
        } catch (UnknownHostException e) {
            System.out.println("Could not find host: " + localhost);
        } catch (IOException e) {
            System.out.println("IOException while connecting to server: " + e);
        }
    }
}

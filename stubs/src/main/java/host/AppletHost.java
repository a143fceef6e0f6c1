/*
 * Stand-in for the web browser that hosts the client's applets: it puts the applet in a Frame,
 * gives it a codebase on this machine (the host the applet connects to) and its "cookie"
 * parameter, shows it and calls init and start, and stop and destroy when the window closes.
 * Documents the applet asks to show are printed, not opened.
 *
 *   java -cp target/appliance-1.0.jar host.AppletHost <applet class> <cookie> [codebase URL]
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletStub, AppletContext
{
    Applet m_applet;
    URL m_codeBase;
    String m_cookie;

    public AppletHost(Applet applet, String cookie, URL codeBase)
    {
        m_applet = applet;
        m_cookie = cookie;
        m_codeBase = codeBase;
    }

    public static void main(String[] args) throws Exception
    {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        AppletHost host = new AppletHost(applet, args.length > 1 ? args[1] : null,
                                         new URL(args.length > 2 ? args[2] : "http://127.0.0.1/"));
        host.open(800, 600);
    }

    /**
     * Shows the applet in a new Frame and starts it; returns the Frame.
     */
    public Frame open(int width, int height)
    {
        final Frame frame = new Frame(m_applet.getClass().getName());
        m_applet.setStub(this);
        frame.add(m_applet);
        frame.setSize(width, height);
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                m_applet.stop();
                m_applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        m_applet.init();
        frame.validate();
        m_applet.start();
        return frame;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return m_codeBase; }
    public URL getCodeBase() { return m_codeBase; }
    public String getParameter(String name) { return "cookie".equals(name) ? m_cookie : null; }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { Vector<Applet> v = new Vector<Applet>(); v.addElement(m_applet); return v.elements(); }
    public void showDocument(URL url) { System.out.println("showDocument " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
    public void showStatus(String status) { System.out.println("status: " + status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return new Vector<String>().iterator(); }
}

/*
 * Builds and runs the configuration client's user interface inside a given AWT container, which is
 * either an applet or a component held by a frame. The constructor shows a splash screen, creates
 * the SettingCache, reads a vendor name from the appliance's identity reply and then starts a
 * LoaderThread that does the rest. That thread reads category property files into AppCategory and
 * AppPanel entries, drops panels that fail vendor, file, license or license-command checks,
 * instantiates the remaining ConfigPanel classes into m_configPages, and groups them into
 * NavigatorGroups by position. It then builds the banner, a left-side Navigator with finish,
 * cancel and help buttons, and a CardLayout panel with one CllPanels card per group, and removes
 * the splash. Selecting a navigator entry shows its card, the buttons act on the selected page,
 * and start and stop manage a one-minute Timer whose tick sends a version command.
 */
package com.novell.appliance.client;

import cll.osiris.CllPanels;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serves as the PageHost passed to every ConfigPanel's init and as the Timed target of the Timer
 * created in start.
 */
public class ApplianceConfig implements PageHost, ApplianceConstants, LocalizedClientStrings, CommandStrings, Timed
{
    /**
     * Created once in the constructor and used for every appliance command, text lookup, commit
     * and cache clear in this class.
     */
    SettingCache m_cache;
    /**
     * Filled by loadPanels in category order; each group is built with a 1-based first and last
     * position into m_configPages.
     */
    Vector m_navigatorPtrs; // NavigatorGroups
    /**
     * Every ConfigPanel instantiated by readGroupPanels across all categories, in load order;
     * createTabPanels takes each group's slice of it.
     */
    Vector m_configPages;   // ConfigPanels
    /**
     * Stays null until the loader thread reaches createLeftSidePanel, which is why start and stop
     * test it before use.
     */
    Navigator m_panelNavigator;
    /**
     * CardLayout panel whose cards are the CllPanels objects, each keyed by its getName value.
     */
    Panel m_gutsPanel;
    StatusTextArea m_statusText;
    CAButton m_finishButton;
    CAButton m_cancelButton;
    CAButton m_helpButton;
    boolean m_bFirstTime;
    Applet m_applet;
    /**
     * Nearest Frame found by walking up from the container in the constructor; null when there is
     * none.
     */
    Frame m_frame;
    Container m_container;
    SplashScreen m_splash;
    /**
     * Stays null when the identity reply has no "Vendor: " line ended by a line break or the lock
     * fails; vendorMatches then fails, so every panel with a checkvendor line is dropped.
     */
    String m_sVendorBox;
    /**
     * Created by the loader thread, so getProperties returns null until that thread has started
     * running.
     */
    Properties pageProps;

    /**
     * Categories in the order first seen across all category files; the position decides navigator
     * order.
     */
    Vector m_vCategories;
    LoaderThread m_loaderThread;
    /**
     * Created by start and shut down and cleared by stop.
     */
    Timer m_timer;

    /**
     * Listens to the Navigator for the "SelectedObject" property and switches the right-hand card
     * to the newly selected CllPanels.
     */
    class listPropertyChangeListener implements
        java.beans.PropertyChangeListener
        {
                public void propertyChange(PropertyChangeEvent evt)
            {
                                if (evt.getPropertyName().equals("SelectedObject"))
                {
                                         Object anOldObject = evt.getOldValue();
                                         Object anObject = evt.getNewValue();

                                    // if the anObject is of type CllPanels
                                    // then show its card in the right hand card layout panel.
                                    if (anObject instanceof CllPanels)
                    {
                        // show the panel in the right hand section of the screen
                        try
                        {
                                                    // The card name is the CllPanels name, which
                                                    // addPanelToLayoutAndRootNode used as the key when
                                                    // adding the card.
                                                    CardLayout s = (CardLayout)m_gutsPanel.getLayout();
                                                    s.show(m_gutsPanel, ((CllPanels) anObject).getName() );

                        }catch(Exception e)
                        {
                                                    e.printStackTrace();
                        }

                                        // correct the painting problem - must paint after showing.
                                        ConfigPanel selectedPage = (ConfigPanel)((CllPanels) anObject).getSelectedPanel();
                                        // getGraphics returns null when the component is not
                                        // displayable, hence the null test before dispose.
                                        java.awt.Graphics g = ((Container) selectedPage).getGraphics();
                                        ((CllPanels)anObject).paint(g);
                                        if (g != null)
                                            g.dispose();
                    }
                    updateStatus(null);
                }
            }
        }

    /**
     * One listener shared by the three buttons; it dispatches by comparing the event source with
     * each button field by identity.
     */
    class SymAction implements java.awt.event.ActionListener
        {
                public void actionPerformed(java.awt.event.ActionEvent event)
                {
                        Object object = event.getSource();
                        if (object == m_finishButton)
                                m_finishButton_ActionPerformed(event);
                        else if (object == m_cancelButton)
                                m_cancelButton_ActionPerformed(event);
                        else if (object == m_helpButton)
                                m_helpButton_ActionPerformed(event);
                }
        }

/***************************************************************************
     * LoaderThread
     */
        static class LoaderThread extends Thread
        {
                /**
                 * The class is static, so the host is passed in and every result is written into
                 * the host's fields.
                 */
                private ApplianceConfig outer;

                LoaderThread(ApplianceConfig outer)
                {
                        outer = outer;
                        this.outer = outer;
                }

        /**
         * Runs once after construction. The order matters: loadPanels must fill m_navigatorPtrs
         * before createFrameworkControls copies it into the Navigator, and the tab panels can be
         * added only after m_gutsPanel and m_panelNavigator exist.
         */
        public void run()
        {
            // collect information to store in the page property saved field.
            outer.pageProps = new Properties();

            // Store Appliance address
            String address = null;
            if (outer.m_applet != null)
            {
                // Host part of the applet's code base URL; for an application there is no applet
                // and the address stays null.
                address = outer.m_applet.getCodeBase().getHost();
                if (address == null || address.length() == 0)
                                address = outer.m_applet.getParameter("address");
            }
            // Properties is a Hashtable and rejects null values, so a single space stands in when
            // no address was found.
            if (address == null) address = " ";
            outer.pageProps.put("appliance.address", address);

            // Load the Categories from properties files (product.properties base.properties, *.properties)
            outer.loadPanels();

            // create Navigation buttons
            outer.m_splash.setText(outer.m_cache.getString("CREATING_CONTROLS_MSG"));
            outer.createFrameworkControls();

            outer.m_splash.setText(outer.m_cache.getString("STARTING_MSG") + "...");
            // The progress text grows by one dot per group: with three groups it shows the
            // starting text followed by ".", then "..", then "...".
            String s = outer.m_cache.getString("STARTING_MSG");
                        for(int i=0; i<outer.m_navigatorPtrs.size(); i++)
                        {
            s = s + ".";
            outer.m_splash.setText(s);

            NavigatorGroup group = (NavigatorGroup)outer.m_navigatorPtrs.elementAt(i);

            // For a group whose range is empty the loop in createTabPanels never runs and it
            // returns null; the instanceof test in addPanelToLayoutAndRootNode then skips it.
            CllPanels cTabs = outer.createTabPanels(group);

            outer.addPanelToLayoutAndRootNode(cTabs);
                        }
            // Selects the first navigator entry only after all groups have been added.
            outer.m_panelNavigator.setSelectedIndex(0);

            outer.m_splash.setText(outer.m_cache.getString("DONE_MSG"));
            // The splash and the card panel were both added at Center; removing the splash leaves
            // the card panel in view, and validate then repaint lay out and redraw the container.
            outer.m_container.remove(outer.m_splash);
            outer.m_container.validate();
            outer.m_container.repaint();
        }
    }

    /**
     * Registered on the cache in the constructor.
     */
    class LocalCacheChangeListener implements CacheChangeListener
    {
        public void CacheStateChanged(CacheChangeEvent e)
        {
            boolean bCommitEnabled = (e.getState() == 2);
        }
    }

    class LocalComponentListener implements ComponentListener
    {
        /**
         * Only CAMainPanel components are notified; any other component is ignored.
         */
        public void componentHidden(ComponentEvent e)
                {
                    Component c = e.getComponent();
                    if (c instanceof CAMainPanel)
                    ((CAMainPanel) c).hidingPanel();
                }

               public void componentShown(ComponentEvent e)
               {
                   Component c = e.getComponent();
                   if (c instanceof CAMainPanel)
                   ((CAMainPanel) c).showingPanel();
               }

               public void componentMoved(ComponentEvent e)
                {
                }

               public void componentResized(ComponentEvent e)
                {
                }
    }

    /**
     * One category parsed from the category files: its navigator label and images plus the panel
     * classes listed under it.
     */
    private class AppCategory
    {
        public String sName;
        /**
         * Set right after the category is appended, so it is the 1-based position in
         * m_vCategories.
         */
        public int iCategoryNum;
        public String sLocalizedLabel;
        public String sNormalGIF;
        public String sSelectedGIF;
        /**
         * Panel entries in file order; a failed check line removes the most recent one.
         */
        public Vector vPanels;

        public AppCategory(String name)
        {
            sName = name;
            iCategoryNum = 0;
            // Defaults kept when no file sets these keys; the label is later used as a key for
            // m_cache.getString.
            sLocalizedLabel = "????";
            sNormalGIF = "defaultr.gif";
            sSelectedGIF = "defaults.gif";
            vPanels = new Vector();
        }
    }

    /**
     * Holds a class name that readGroupPanels loads with Class.forName.
     */
    private class AppPanel
    {
        public String sName;

        public AppPanel(String name)
        {
            sName = name;
        }
    }

        /**
         * Order of steps: splash first, then frame lookup and colours, then the cache, then the
         * vendor query, and last the loader thread, which relies on all of these.
         */
        public ApplianceConfig(Container container, String sCookie)
        {
                // Initialize window
                m_container = container;

        // setup layout manager to fill browser window
        m_container.setLayout( new BorderLayout( ) );

        // Display splash screen
        m_splash = new SplashScreen( "resource/splash.gif" );
        // Stays at Center until the loader thread removes it.
        m_container.add(m_splash, "Center");
        m_splash.setVisible(true);

        // set default font and color for various containers
        Component parent = container;
        m_frame = null;

        // The container itself is checked first, so a Frame passed in directly is used as m_frame.
        while (parent != null)
        {
            if (parent instanceof Frame)
            {
                m_frame = (Frame)parent;
                break;
            }
                        parent = parent.getParent();
        }
        // Colours and font go on the frame when there is one, otherwise on the container, so
        // components added later inherit them unless they set their own.
        if (m_frame != null)
        {
            m_frame.setBackground(GlobalGuiConstants.background);
            m_frame.setFont(GlobalGuiConstants.font);
        }
        else if (container != null)
        {
            container.setBackground(GlobalGuiConstants.background);
            container.setFont(GlobalGuiConstants.font);
        }

                // Determine if this is an applet or an application
                // and connect to the appliance.
        // Note: If an application, m_applet will be null.
        m_applet = (container instanceof Applet) ? (Applet)container : null;
                // m_applet is null for an application; m_frame is null when no Frame encloses the
                // container.
                m_cache = new SettingCache(m_applet, m_frame, sCookie );
                m_cache.addCacheChangeListener( new LocalCacheChangeListener() );

        // Fetch the vendor name from the appliance
        m_sVendorBox = null;
        try
        {
            TAPReturnValue[] rgValue;
            // The immediate command is bracketed by lock and unlock; a LockException leaves
            // m_sVendorBox null.
            rgValue = m_cache.lock();

            TAPReturnValue[] rgReturn;
            rgReturn = m_cache.invokeImmediate("identity", null);
            if (rgReturn != null &&
                rgReturn.length == 1 &&
                rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                String sTemp = rgReturn[0].getStringValue();
                int i, j, k;
                // "Vendor: " is eight characters, so i+8 is the first character of the value. For
                // a reply "Model: X\r\nVendor: ABC\r\n" the value between i+8 and the following
                // line break is "ABC".
                i = sTemp.indexOf("Vendor: ");
                if (i > -1)
                {
                    // A CRLF ending is tried first, then a bare LF; if the value has no line break
                    // after it, no vendor is stored.
                    j = sTemp.indexOf("\r\n", i+8);
                    if (j== -1)
                        j = sTemp.indexOf('\n', i+8);

                    if (j > -1)
                        m_sVendorBox = sTemp.substring(i + 8, j);
                }
            }
            rgValue = m_cache.unlock();
        }
        catch (LockException e)
        {
        }
        // Start the loader thread
        m_loaderThread = new LoaderThread(this);
        m_loaderThread.start();
    }

    /**
     * Adds the same object as a navigator item and as a card named by its getName value; a null or
     * non-Component value adds nothing.
     */
    protected void addPanelToLayoutAndRootNode(CllPanels panel)
    {
        if ( panel instanceof Component )
        {
            m_panelNavigator.addItem( panel );
            m_gutsPanel.add( panel.getName(), panel);
        }
    }

        protected void readGroupPanels(AppCategory ac, NavigatorGroup group)
        {
            // loadPanels sets this group's range from the ConfigPanels actually added to
            // m_configPages, in file order. A class that fails to load or is not a ConfigPanel
            // adds nothing. The progress text counts entries, e.g. "(2/5)" for the second of five.
            for(int i=0; i<ac.vPanels.size(); i++)
            {
                AppPanel ap = (AppPanel)ac.vPanels.elementAt(i);
                String sPanelName = ap.sName;

                try
                {
                    // Instantiate each configured panel class; only
                    // ConfigPanels are kept.
                    Class newPage = Class.forName( sPanelName );
                    // newInstance needs an accessible no-argument constructor; the
                    // IllegalAccessException and InstantiationException below come from this call.
                    Object instance = newPage.newInstance();

                    if (instance instanceof ConfigPanel)
                    {
                        ConfigPanel page = (ConfigPanel)instance;
                        // init receives this host before the page is stored in m_configPages.
                        page.init(this);
                        m_configPages.addElement(page);

                        // progress messages in splash panel here...
                        m_splash.setText(m_cache.getString("LOADING_MSG") +
                            page.getTitle() +
                                m_cache.getString("LOADING_PAGE_MSG") + "(" +
                             (i+1) + "/" + ac.vPanels.size() + ")");
                    }
                }
                catch (IllegalAccessException e)
                {
                    // Each failure is printed and the entry skipped, so m_configPages can end up
                    // shorter than the entries listed.
                    System.err.println("Illegal Access " + e);
                }
                catch (InstantiationException e)
                {
                    System.err.println("Instance problem " + e);
                }
                catch ( ClassNotFoundException e )
                {
                    System.err.println("Class not found " + e);
                }
            }
        }

    /**
     * Reads base, product and shared files with category creation allowed, then each extra file
     * named by the appliance with creation not allowed, so extra files can only add panels to
     * categories that already exist. A missing base file is reported; missing product, shared or
     * extra files are ignored.
     */
    protected void loadPanels()
    {
        // read category files from classpath.
        m_vCategories = new Vector();

        // read the base category.
        try
        {
            readFile("base.properties", true);
        }
        catch(IOException e)
        {
            System.err.println("IO Exception loading BASE category file:"+e);
        }

        // read the product category file.
        try
        {
            readFile("product.properties", true);
        }
        catch(IOException e)
        {
        }

        // read the shared category file.  This is used to overlay other
        // categories with new properties.
        try
        {
            readFile("shared.properties", true);
        }
        catch(IOException e)
        {
        }

        // check if any additional config panels should be loaded
        try
        {
            TAPReturnValue[] rgValue;  // to keep the cache locked
            rgValue = m_cache.lock();

            TAPReturnValue[] rgReturn;
            // The plain "checkfile" command returns names; each is trimmed and given a
            // ".properties" suffix, so " extra " becomes "extra.properties" under resource/.
            rgReturn = m_cache.getImmediate("checkfile");
            rgValue = m_cache.unlock();

            // Only the first entry's status is tested before all entries are read as names.
            if (rgReturn != null &&
                rgReturn.length >= 1 &&
                rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
            {
                for (int i = 0; i<rgReturn.length; i++)
                {
                    String sName = rgReturn[i].getStringValue();
                    sName = sName.trim() + ".properties";
                    try
                    {
                        readFile(sName, false);
                    }
                    catch(IOException e)
                    {
                    }
                }
            }
        }
        catch (LockException e)
        {
        }

        // Load the ConfigPanels and build the Navigator parts
        m_navigatorPtrs = new Vector();
        m_configPages = new Vector();

        // Worked example: categories with 3 and 2 entries give groups 1..3 and 4..5. If one class
        // in the first fails to load, m_configPages holds 2 after it, the group is rebuilt as
        // 1..2, and the next group starts at 3.
        int iFirst = 1, iLast = 0;
        for (int n = 0; n<m_vCategories.size(); n++)
        {
            m_splash.setText(m_cache.getString("LOADING_NAVGROUP_MSG") + "(" +
                             (n+1) + "/" + m_vCategories.size() +")");
            AppCategory ac = (AppCategory)m_vCategories.elementAt(n);

            // The label from the file is a lookup key, not display text.
            String sTitle = m_cache.getString(ac.sLocalizedLabel);
            String sGIF = ac.sNormalGIF;
            String sSelectedGIF = ac.sSelectedGIF;

            // adjust the first and last panel information as we build each
            // navigator group.
            iFirst = iLast + 1;
            iLast += ac.vPanels.size();
            NavigatorGroup group = new NavigatorGroup(iFirst, iLast,
                sTitle, sGIF, sSelectedGIF);

            // read the panels into the group
            readGroupPanels(ac, group);
            if (m_configPages.size() != iLast)
            {
                iLast = m_configPages.size();
                group = new NavigatorGroup(iFirst, iLast,
                    sTitle, sGIF, sSelectedGIF);
            }

            // we have the navigator group assembled so add it to the vector
            m_navigatorPtrs.addElement(group);
        }
    }

        /**
         * Gives pages access to the shared cache.
         */
        public SettingCache getCache()
        {
                return m_cache;
        }

        public void updateStatus(ConfigPanel panelChanged)
    {
    }

    /**
     * Null until the loader thread has created it.
     */
    public Properties getProperties()
    {
        return pageProps;
    }

    /**
     * Resolves the name under "resource/" before loading it as an image.
     */
    public static Image getResourceImage(String image) throws IOException
    {
                return getImageFromJar("resource/" + image);
    }

    public static Image getImage(String image) throws IOException
    {
                return getImageFromJar(image);
    }

    /**
     * Turns a missing resource into a FileNotFoundException instead of returning null.
     */
    public static InputStream getResourceAsStream(String file) throws IOException
    {
                InputStream is = getStreamFromJar("resource/" + file);
        if (is == null)
            throw new FileNotFoundException("resource file not found: " + file);
                return is;
    }

    /**
     * The stream is closed even when Properties.load fails.
     */
    public static Properties getResourceProperties(String propFile) throws IOException
    {
        Properties prop = null;
                InputStream is = getStreamFromJar("resource/" + propFile);
        if (is == null)
            throw new FileNotFoundException("properties file not found: " + propFile);

                prop = new Properties();
                try
                {
                    prop.load(is);
                }
                finally
                {
                    is.close();
                }
                return prop;
    }

    /**
     * Hand-written line parser instead of Properties.load because the same key, such as panel or
     * category, repeats and order matters; Properties would keep only the last value. There are no
     * escapes or continuation lines, and each byte read is cast straight to a char.
     */
    private synchronized void readFile(String categoryFile, boolean allowNewCategory) throws IOException
    {
        AppCategory ac = null;
        AppPanel ap = null;

                // read the category file using localized parser
                InputStream in = getStreamFromJar("resource/" + categoryFile);
        if (in == null)
            throw new FileNotFoundException("Category file not found: " + categoryFile);

                try
                {
                int ch = in.read();
        while (true)
        {
            // Blank lines and leading whitespace are skipped; lines starting with # or ! are
            // skipped up to the line break.
            switch (ch)
            {
                case -1:
                    return;
                case '#':
                case '!':
                    do
                    {
                        ch = in.read();
                    } while (ch >= 0 && ch != '\r' && ch != '\n');
                    continue;
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    ch = in.read();
                    continue;
                // Any other character falls through to key parsing.
                default:
                }

                // key
                StringBuffer key = new StringBuffer();
                // The key stops at "=", ":", whitespace or a line break.
                while (ch >= 0 && ch != '=' && ch != ':' && ch != ' '&& ch != '\t' && ch != '\r' && ch != '\n')
                {
                    key.append((char)ch);
                    ch = in.read();
                }

                // white space
                while (ch == ' '|| ch == '\t')
                    ch = in.read();

                // delimiter
                if (ch == '=' || ch == ':')
                    ch = in.read();

                // white space
                while (ch == ' '|| ch == '\t')
                    ch = in.read();

                // value
                StringBuffer val = new StringBuffer();
                // The value runs to the end of the line, trailing spaces included.
                while (ch >= 0 && ch != '\r' && ch != '\n')
                {
                    val.append((char)ch);
                    ch = in.read();
                }

                String sKey  = new String(key.toString());
                String sVal  = new String(val.toString());
                // A category line makes that category current; an existing one is matched
                // case-insensitively and reused, so later files append to it. An unknown name in a
                // file that may not create categories sets ac to null, and the lines after it are
                // ignored until the next category line.
                if (sKey.equalsIgnoreCase("category"))
                {
                    ac = findAppCategory(sVal);
                    if (null == ac && allowNewCategory)
                    {
                        ac = new AppCategory(sVal);

                        m_vCategories.addElement(ac);
                        ac.iCategoryNum = m_vCategories.size();
                    }
                    // Cleared so check lines after a category line do not apply to the previous
                    // category's last panel.
                    ap = null;
                }
                else if (null != ac && allowNewCategory &&
                    sKey.equalsIgnoreCase("localizedlabel"))
                {
                    ac.sLocalizedLabel = sVal;
                }
                else if (null != ac && allowNewCategory &&
                    sKey.equalsIgnoreCase("normalgif"))
                {
                    ac.sNormalGIF = sVal;
                }
                else if (null != ac && allowNewCategory &&
                    sKey.equalsIgnoreCase("selectedgif"))
                {
                    ac.sSelectedGIF = sVal;
                }
                else if (null != ac && sKey.equalsIgnoreCase("panel"))
                {
                    ap = new AppPanel(sVal);
                    ac.vPanels.addElement(ap);
                }
                else if (null != ac && null != ap &&
                    sKey.equalsIgnoreCase("checkvendor") && !vendorMatches(sKey, sVal))
                {
                    ac.vPanels.removeElement(ap);
                    ap = null;
                }
                else if (null != ac && null != ap &&
                    sKey.equalsIgnoreCase("checkfile") && !fileExists(sKey, sVal))
                {
                    ac.vPanels.removeElement(ap);
                    ap = null;
                }
                else if (null != ac && null != ap &&
                    sKey.equalsIgnoreCase("checklicense") && !isLicensed(sKey, sVal))
                {
                    ac.vPanels.removeElement(ap);
                    ap = null;
                }
                else if (null != ac && null != ap &&
                    sKey.equalsIgnoreCase("checklicensecommand") && !isLicensedCommand(sKey, sVal))
                {
                    ac.vPanels.removeElement(ap);
                    ap = null;
                }
            }
                }
                finally
                {
                    // The finally block also runs on the return at end of stream, so the stream is
                    // always closed.
                    in.close();
                }
    }

    /**
     * Exact, case-sensitive compare with the untrimmed value, so trailing spaces in the file make
     * it fail.
     */
    private boolean vendorMatches(String sKey, String sVal)
    {
        boolean bVendorMatches = false;

        // only load panel if the appliance vendor matches the vendor in the category file
        if (m_sVendorBox != null && m_sVendorBox.equals(sVal))
            bVendorMatches = true;

        return bVendorMatches;
    }

    /**
     * The value lists alternatives separated by "|"; the result is true once any of them exists.
     * For "a|b" it sends "checkfile a" and stops if the answer is "yes" in any case, otherwise it
     * tries "checkfile b".
     */
    private boolean fileExists(String sKey, String sVal)
    {
        boolean bFileExists = false;
        Vector vFiles = new Vector();
        StringTokenizer st = new StringTokenizer(sVal, "|");
        while (st.hasMoreTokens())
        {
                        vFiles.addElement(st.nextToken().trim());
                }

            // A LockException leaves the result false for that name and the loop moves to the next
            // one.
            for (int i=0; !bFileExists && i < vFiles.size(); i++)
            {
        try
        {
                TAPReturnValue[] rgValue;  // to keep the cache locked
                rgValue = m_cache.lock();


                String sCommand = "checkfile " + (String)vFiles.elementAt(i);
                TAPReturnValue[] rgReturn;
                rgReturn = m_cache.getImmediate(sCommand);

                rgValue = m_cache.unlock();

                if (rgReturn == null ||
                    rgReturn.length != 1 ||
                    rgReturn[0].getStatus() != TAP_RESULT_SUCCESS)
                    bFileExists = false;
                else
                {
                    String sIsFileThere = rgReturn[0].getStringValue();
                    bFileExists = sIsFileThere.equalsIgnoreCase("yes");
                }
        }
         catch (LockException e)
        {
        }
            }

        return bFileExists;
    }

    /**
     * Sends one "license" command and compares each wanted name, case-insensitively, with each
     * returned value. For "A|B" it is true if any returned value equals A or B.
     */
    private boolean isLicensed(String sKey, String sVal)
    {
        boolean bIsLicensed = false;
                sVal = sVal.trim();

                Vector vLicenses = new Vector();
        StringTokenizer st = new StringTokenizer(sVal, "|");
        while (st.hasMoreTokens())
        {
            String sLicense = st.nextToken().trim();
                        vLicenses.addElement(sLicense);
                }

        TAPReturnValue[] rgValue;  // to keep the cache locked
        TAPReturnValue[] rgReturn;
        rgValue = null;
        rgReturn = null;
        try
        {
            rgValue = m_cache.lock();
            rgReturn = m_cache.getImmediate("license");
            rgValue = m_cache.unlock();
        }
         catch (LockException e)
                {
                }

        for (int i=0; !bIsLicensed && i < vLicenses.size(); i++)
        {
            String sLic = (String)vLicenses.elementAt(i);
            // Scanning the returned entries stops at the first one whose status is not 1; a failed
            // lock leaves rgReturn null and the result false.
            for (int j = 0; rgReturn != null &&
                            j < rgReturn.length &&
                            rgReturn[j].getStatus() == 1; j++)
            {
                String sLicense = rgReturn[j].getStringValue();
                // if the appliance returns a license that match a license in the LICENSE property,
                // then the user is licensed.
                if (sLicense.equalsIgnoreCase(sLic))
                    bIsLicensed = true;
            }
        }
        return bIsLicensed;
    }

    /**
     * Each "|"-separated token is sent to the appliance as a command in turn; the result is true
     * as soon as any returned entry has status 1 or 2.
     */
    private boolean isLicensedCommand(String sKey, String sVal)
    {
                boolean bIsLicensedCommand = false;
                sVal = sVal.trim();

                Vector vLicenseCommands = new Vector();
        StringTokenizer st = new StringTokenizer(sVal, "|");
        while (st.hasMoreTokens())
        {
            String sMatch = st.nextToken().trim();
                        vLicenseCommands.addElement(sMatch);
                }

        TAPReturnValue[] rgValue;  // to keep the cache locked
        TAPReturnValue[] rgReturn;
        rgValue = null;
        rgReturn = null;
        for (int i=0; !bIsLicensedCommand && i < vLicenseCommands.size(); i++)
        {
            try
            {
                String sCommand = (String)vLicenseCommands.elementAt(i);
                rgValue = m_cache.lock();
                rgReturn = m_cache.getImmediate(sCommand);
                rgValue = m_cache.unlock();

                for (int j = 0; rgReturn != null && j < rgReturn.length; j++)
                {
                    if (rgReturn[j].getStatus() == 1 ||
                        rgReturn[j].getStatus() == 2)
                    {
                        bIsLicensedCommand = true;
                        break;
                    }
                }
            }
            catch (LockException e)
            {
            }
        }
        return bIsLicensedCommand;
    }

    /**
     * Loads through this class's loader, or the system loader when the class has none. Any
     * failure, including a missing resource, is printed and rethrown as IOException("Image file
     * not found").
     */
    public static Image getImageFromJar(String image) throws IOException
    {
        Image ret = null;
                try
                {
                    Class ac = Class.forName("com.novell.appliance.client.ApplianceConfig");
                ClassLoader cl = ac.getClassLoader();
                    InputStream is = null;
                    if (cl == null)
                    {
                        is = ClassLoader.getSystemResourceAsStream(image);
                    }
                    else
                    {
                        is = cl.getResourceAsStream(image);
                    }
                    if (is == null)
            {
                throw new IOException("class file not found");
            }
            Vector temp = new Vector();
            int val = 0;
            try
            {
            // Reads one byte at a time until read returns -1.
            while (val != -1)
            {
                val = is.read();
                    if (val != -1)
                    {
                        temp.addElement(new Integer((val)));
                    }
            }
            }
            finally
            {
                is.close();
            }
            byte[] data = new byte[temp.size()];
            for (int i = 0; i < temp.size(); i++)
            {
                // byteValue keeps the low eight bits, so read values 128 to 255 become -128 to -1,
                // the same bit patterns.
                data[i] = ((Integer)temp.elementAt(i)).byteValue();
            }
            ret = Toolkit.getDefaultToolkit().createImage(data);
        }
        catch (Exception e)
        {
            System.err.println("Image not found " + e );
                    throw new IOException("Image file not found");
        }
        return ret;
    }

    /**
     * Returns null when the resource is not found; the callers above turn that into a
     * FileNotFoundException.
     */
    public static InputStream getStreamFromJar(String file)
    {
        InputStream is = null;
        try
        {
            Class ac = Class.forName("com.novell.appliance.client.ApplianceConfig");
            ClassLoader cl = ac.getClassLoader();
            if (cl == null)
            {
                is = ClassLoader.getSystemResourceAsStream(file);
            }
            else
            {
                is = cl.getResourceAsStream(file);
            }
        }
        catch (Exception e)
        {
            System.err.println("file not found " + e );
        }
        return is;
    }

        /**
         * Three equal rows with 4-pixel gaps; the finish button is enabled only when the cache
         * user equals "config".
         */
        protected Panel createButtonPanel()
        {
        BorderPanel buttonPanel = new BorderPanel();

        buttonPanel.setLayout( new GridLayout(3, 1, 4, 4) );
        buttonPanel.setBackground( GlobalGuiConstants.background );
        // A vetoed property change is ignored and the panel keeps its default borders and padding.
        try
        {
            buttonPanel.setBorderColors( Color.black, Color.black );
            buttonPanel.setPaddingLeft( 0 );
            buttonPanel.setPaddingRight( 0 );
            buttonPanel.setPaddingTop( 0 );
            buttonPanel.setPaddingBottom( 0 );
        }
        catch (PropertyVetoException e)
        {
        }

        m_finishButton = new CAButton( m_cache.getString("BUTTON_TEXT_APPLY") );
        buttonPanel.add( m_finishButton );

        m_cancelButton = new CAButton( m_cache.getString("BUTTON_TEXT_CANCEL") );
        m_cancelButton.setEnabled( true );
        buttonPanel.add( m_cancelButton );

        m_helpButton = new CAButton( m_cache.getString("BUTTON_TEXT_HELP"));
        m_helpButton.setEnabled( true );
        buttonPanel.add( m_helpButton );

        if (m_cache.getUser().equals("config"))
            m_finishButton.setEnabled(true);
        else
            m_finishButton.setEnabled(false);

        return buttonPanel;
    }

        /**
         * Must run before any CllPanels is added as a card.
         */
        protected Panel createRightSidePanel()
        {
        m_gutsPanel = new Panel();
        m_gutsPanel.setLayout( new CardLayout() );
        m_gutsPanel.setFont( GlobalGuiConstants.font );
        m_gutsPanel.setForeground( Color.black );
        m_gutsPanel.setBackground( GlobalGuiConstants.background );

        return m_gutsPanel;
    }

        /**
         * Copies m_navigatorPtrs into the Navigator, so loadPanels must already have run.
         * REMAINDER puts each component on its own row; the navigator takes all spare space and
         * the buttons stretch only horizontally.
         */
        protected Panel createLeftSidePanel()
        {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        Panel leftSidePanel = new Panel();
        leftSidePanel.setLayout(gridbag);

        NavigatorGroup[] ng = new NavigatorGroup[m_navigatorPtrs.size()];
        m_navigatorPtrs.copyInto(ng);
        m_panelNavigator = new Navigator(ng);
        m_panelNavigator.setFont( GlobalGuiConstants.font );
        m_panelNavigator.setForeground(Color.black);
        m_panelNavigator.setBackground(GlobalGuiConstants.background);

        // add property change event handler - waits for tab changes.
        m_panelNavigator.addPropertyChangeListener(new listPropertyChangeListener());

        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(m_panelNavigator, c);
        leftSidePanel.add(m_panelNavigator);

        Panel buttonPanel = createButtonPanel( );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        c.weightx = 0;
        gridbag.setConstraints(buttonPanel, c);
        leftSidePanel.add(buttonPanel);

        return leftSidePanel;
    }

        /**
         * Banner text stays null for a registered appliance. For an evaluation copy with 12 days
         * left it reads the evaluation text, ": 12" and the days-left text; a negative count
         * leaves off the days.
         */
        protected void createFrameworkControls()
        {
       // Create banner content
        String bannerText = null;

        if (!m_cache.getRegistered())
        {
            if (m_cache.getEvaluation())
            {
                bannerText =
                    m_cache.getString("INTRO_EVALUATION_COPY");

                int iDaysLeft = m_cache.getEvalRemaining();
                if (iDaysLeft >= 0)
                {
                    bannerText += ": " + iDaysLeft +
                        m_cache.getString("INTRO_EVALUATION_DAYSLEFT");
                }
            }
            else
            {
                bannerText =
                    m_cache.getString("INTRO_UNREGISTERED_COPY");
            }
        }

        BannerPanel bPanel = new BannerPanel("resource/logo.gif", bannerText);
        bPanel.setForeground(Color.black);
        bPanel.setBackground(GlobalGuiConstants.background);

                // Display frame
        m_container.add(createRightSidePanel(), "Center");
        // createLeftSidePanel creates the buttons, so the listeners below can be attached only
        // after it runs.
        m_container.add(createLeftSidePanel(), "West");
        m_container.add( bPanel, "North");

        // setup action handlers
        SymAction lSymAction = new SymAction();
        m_finishButton.addActionListener(lSymAction);
        m_cancelButton.addActionListener(lSymAction);
        m_helpButton.addActionListener(lSymAction);
    }

    // Commits the settings of the selected page while a wait panel is shown.
        void m_finishButton_ActionPerformed(java.awt.event.ActionEvent event)
        {
                ConfigPanel selectedPage = null;
                WaitPanel wp = null;

        Object selectedObject = m_panelNavigator.getSelectedItem();
        if(selectedObject instanceof CllPanels)
            selectedPage = (ConfigPanel)((CllPanels) selectedObject).getSelectedPanel();

        if (selectedPage != null)
        {
            m_finishButton.setLabel(m_cache.getString("BUTTON_TEXT_WAIT"));

            // Insert WaitPanel in the selected page
            wp = new WaitPanel(m_cache.getString("APPLYING_SETTINGS_MSG"), m_cache);
            ((Container)selectedPage).add(wp, 0);
            Dimension sizeWaitPanel = wp.getPreferredSize();
                            wp.setBounds(150, 100, sizeWaitPanel.width, sizeWaitPanel.height);
            java.awt.Graphics g = ((Container) selectedPage).getGraphics();
            ((Container) selectedPage).paintComponents(g);
            m_frame.setEnabled(false);

            Date d = new Date();
            long lStart = d.getTime();

            // commit the page settings to the appliance
            selectedPage.commitSettings();
            m_cache.commit();

            //  Get new settings
            selectedPage.readSettings();
            ((Container)selectedPage).paintComponents(g);

            // keep the wait panel visible for at least three seconds
            d = new Date();
            long lEnd = d.getTime();
            // Worked example: if the commit took 1200 ms the thread sleeps 1800 ms; if it took
            // more than 3000 ms there is no sleep.
            long lDelay = 3000L - (lEnd - lStart);
            if (lDelay > 0)
            {
                try
                {
                    Thread.currentThread().sleep(lDelay);
                }
                catch(Exception e) { }
            }

            // Re-enables the frame, removes the wait panel and restores the label in that order
            // once the delay is over.
            m_frame.setEnabled(true);
            ((Container)selectedPage).remove(wp);

            m_finishButton.setLabel(m_cache.getString("BUTTON_TEXT_APPLY"));
        }
    }

        /**
         * The cache is cleared before the selected page rereads its settings.
         */
        void m_cancelButton_ActionPerformed(java.awt.event.ActionEvent event)
        {
                ConfigPanel selectedPage = null;

        // first clear the changed settings cache.
        m_cache.clearCache();

        // Continue with cancel operation...
        Object selectedObject = m_panelNavigator.getSelectedItem();
        if(selectedObject instanceof CllPanels)
            selectedPage = (ConfigPanel)((CllPanels) selectedObject).getSelectedPanel();

        if (selectedPage != null)
        {
            selectedPage.readSettings();
            ((Panel) selectedPage).validate();
        }
    }

        /**
         * Looks up the selected page's help document and shows it; a null document does nothing.
         */
        void m_helpButton_ActionPerformed(java.awt.event.ActionEvent event)
        {
        ConfigPanel selectedPage = null;

        Object selectedObject = m_panelNavigator.getSelectedItem();
        if(selectedObject instanceof CllPanels)
            selectedPage = (ConfigPanel)((CllPanels) selectedObject).getSelectedPanel();

        if (selectedPage != null)
        {
            String sHelpDocument = selectedPage.getHelpDocument();
            if (sHelpDocument == null)
                return; // do nothing if help is null
            Help.display(sHelpDocument, m_cache);
        }
    }

    /**
     * Hides the selected page, disposes the frame known to the cache, then unlocks the cache,
     * stops the loader thread and stops the timer; each step is skipped when its object is null.
     * destroy runs the same steps.
     */
    public void stop()
    {
                Panel selectedPage = null;

        if ( m_panelNavigator != null)
        {
           // hide the panel for the selected object.
           Object selectedObject = m_panelNavigator.getSelectedItem();
           if (selectedObject != null)
           {
               if(selectedObject instanceof CllPanels)
                    selectedPage = ((CllPanels) selectedObject).getSelectedPanel();
               if (selectedPage != null)
               {
                   selectedPage.hide();
               }
           }
        }

        // if this applet is running as an application, then close the frame as well
        // as close this applet
        if (m_cache != null)
        {
                        Frame frame = m_cache.getFrame();
                        if (frame != null)
                        {
                frame.dispose();
                        }
        }

        // stop the loader thread if it is still running.
        if (m_loaderThread != null)
        {
                // unlock the lock in case the thread stopped in mid-call
                m_cache.unlock();

                m_loaderThread.stop();
                m_loaderThread = null;
        }

        // shuts down the timer which keeps the appliance connection alive.
        if (m_timer != null)
        {
                m_timer.safeStop();
                m_timer = null;
        }
    }

    /**
     * Component.show does nothing on a component that is already visible, so the page is hidden
     * first to make it go through showing again.
     */
    public void start()
    {
                Panel selectedPage = null;

        if ( m_panelNavigator != null)
        {
           // re-show the panel for the selected object.
           Object selectedObject = m_panelNavigator.getSelectedItem();
           if (selectedObject != null)
           {
               if(selectedObject instanceof CllPanels)
                    selectedPage = ((CllPanels) selectedObject).getSelectedPanel();
               if (selectedPage != null)
               {
                   selectedPage.hide();
                   selectedPage.show();
               }
           }
        }

       // starts the timer which keeps the appliance connection alive.
       if (m_timer == null)
       {
            // 60000 ms is one minute; the null test keeps repeated start calls from making a
            // second timer.
            m_timer = new Timer(this, 60000, "Applet Timer");
            m_timer.start();
       }
    }

    public void tick(Timer t) {
      m_cache.invokeImmediate("version", null);
    }

    public void destroy()
    {
        stop();
    }

    /**
     *
     * CllPanels is the container for tabs in the right hand panel. One
     * CllPanels object is created per navigator group.  The main folder is
     * defined by the first Panel (config page) item.  Additional tabs are added by
     * doing an addFolder per tab.
     *
     * @param group NavigatorGroup
     * @return CllPanels
     */
    private CllPanels createTabPanels(NavigatorGroup group)
    {
        CllPanels cTabs = null;
        // Worked example: a group 4..5 gives iFirst 3 and iLast 5, so m_configPages entries 3 and
        // 4 become its tabs.
        int iFirst = group.getFirst() - 1;  // change to zero-based rather than 1-based
        int iLast = group.getLast();        // exclusive zero-based end

        // set up tab lines
        for (int i = iFirst; i < iLast; i++)
        {
            String sTitle;
            ConfigPanel cp;
            try
            {
                cp = (ConfigPanel) m_configPages.elementAt(i);
                sTitle = cp.getTitle();
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // for invalid category property file configuration, just get out early.
                System.err.println("Error: Invalid Category property file(s).  Panel #"+(i+1)+" is undefined");
                // A position past the end of m_configPages ends the loop, and the tabs built so
                // far, or null, are returned.
                return cTabs;
            }

            // The first page of the range creates the CllPanels; each later page is added as
            // another folder on it.
            if (i == iFirst)
            {
                // first folder is the initial panel
                cTabs = new CllPanels(GlobalGuiConstants.font, GlobalGuiConstants.fontBold, Color.black,
                                      GlobalGuiConstants.background,
                                      sTitle, (Panel)cp);
            }
            else
            {
                // all other "folders" are added to the cllPanels structure
                cTabs.addFolder(sTitle, (Panel) cp);
            }
        }
        return cTabs;
    }

    /**
     * Linear, case-insensitive search by name; returns null when no category matches.
     */
    private AppCategory findAppCategory(String sKey)
    {
        for (int i = 0; i<m_vCategories.size(); i++)
        {
            AppCategory ac = (AppCategory) m_vCategories.elementAt(i);
            if (sKey.equalsIgnoreCase(ac.sName))
            {
                return ac;
            }
        }
        return null;
    }
}

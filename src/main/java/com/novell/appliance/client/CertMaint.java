package com.novell.appliance.client;

import cll.osiris.CllPanels;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * This class contains controls and logic to display certificate maintenance
 * settings
 */
public class CertMaint implements PageHost, ApplianceConstants, LocalizedClientStrings, CommandStrings {

	SettingCache m_cache; /* pointer to settings cache */

	Vector m_navigatorPtrs; /* Ptrs to navigator items & panels */

	Vector m_configPages; /* Ptrs to panels in selected group */

	Panel m_gutsPanel;

	StatusTextArea m_statusText;

	boolean m_bFirstTime;

	Applet m_applet;

	Frame m_frame;

	Container m_container;

	SplashScreen m_splash;

	java.util.Properties pageProps;

	Vector m_vCategories; /* Categories come from category property file */

	class listPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Only SelectedObject changes switch cards; other property names are ignored.
			if (evt.getPropertyName().equals("SelectedObject")) {
				Object oldObj = evt.getOldValue();
				Object newObj = evt.getNewValue();
				if (newObj instanceof CllPanels) {
					try {
						// The cast holds because createCenterPanel gives m_gutsPanel a CardLayout.
						CardLayout cl = (CardLayout) m_gutsPanel.getLayout();
						CllPanels newPanel = (CllPanels) newObj;
						// This works only because each card was added under the same getName
						// value.
						cl.show(m_gutsPanel, newPanel.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Status is refreshed on every selection change, even when the new object is not a
				// tab panel.
				updateStatus(null);
			}
		}
	};

	/*Thread for loading panels*/
	static class LoaderThread extends Thread {

		private CertMaint maint;

		LoaderThread(CertMaint maint) {
			this.maint = maint;
		}

		public void run() {
			// This is set before loadPanels so getProperties already returns this map while panels
			// are initialized.
			maint.pageProps = new java.util.Properties();

			String address = null;

			if (maint.m_applet != null) {
				// Prefer the code base host, and fall back to the address parameter when that host
				// is empty.
				address = maint.m_applet.getCodeBase().getHost();
				if (address == null || address.length() == 0)
					address = maint.m_applet.getParameter("address");

			}
			// Without an applet, or with neither source set, a single space is stored so the key
			// is never absent.
			if (address == null)
				address = " ";
			maint.pageProps.put("appliance.address", address);

			/*
			 * Load Config panels from certmaint.properties and fill the
			 * controls with setting values from applet cache (SettingCache)
			 */
			maint.loadPanels();

			maint.m_splash.setText(maint.m_cache
					.getString("CREATING_CONTROLS_MSG"));
			/* Create framework window and initialize controls */
			maint.createFrameworkControls();

			// Order matters: createFrameworkControls must build m_gutsPanel before the loop below
			// adds tab panels to it.
			maint.m_splash.setText(maint.m_cache.getString("STARTING_MSG") + "...");
			String s = maint.m_cache.getString("STARTING_MSG");
			/*Adding tab panels of each group to the center panel*/
			for (int i = 0; i < maint.m_navigatorPtrs.size(); i++) {
				// One dot is appended per group, so with three groups the text grows to
				// STARTING_MSG followed by one, two, then three dots.
				s += ".";
				maint.m_splash.setText( s);
				NavigatorGroup group = (NavigatorGroup) maint.m_navigatorPtrs
						.elementAt(i);

				// This returns null for a group with no pages, and addPanelToLayoutAndRootNode
				// then skips it.
				CllPanels cTabs = maint.createTabPanels(group);
				maint.addPanelToLayoutAndRootNode(cTabs);
			}

			maint.m_splash.setText(maint.m_cache.getString("DONE_MSG"));

			// The center panel already replaced the splash in the BorderLayout CENTER slot, but
			// the splash remains a child until removed here. Validate and repaint then re-lay the
			// container.
			maint.m_container.remove(maint.m_splash);
			maint.m_container.validate();
			maint.m_container.repaint();
		}
	}

	/*
	 * Listener for Caching state changes,to know whether the applet in online
	 * or offline mode.
	 */
	class LocalCacheChangeListener implements CacheChangeListener {
		public void CacheStateChanged(CacheChangeEvent e) {
			boolean bOffline = (e.getState() == 2);
		}
	}

	/* This private class maintains the Category information*/
	private class AppCategory {
		public String sName; /* Name of the category */

		public int iCategoryNum;

		public String sNormalGIF; /* GIF to indicate the category is not selected */

		public String sSelectedGIF; /* GIF to indicate the category is selected */

		public Vector vPanels; /*panels list under the category*/;

		public AppCategory(String name) {
			sName = name;
			iCategoryNum = 0;
			// These default icons apply to any category that does not set its own.
			sNormalGIF = "defaultr.gif";
			sSelectedGIF = "defaults.gif";
			vPanels = new Vector();
		}
	}

	/* This private class maintains the panel information under a category*/
	private class AppPanel {
		public String sName; //panels classname;

		public AppPanel(String name) {
			sName = name;
		}
	}

	/**
	 * Setup runs in this order: splash, enclosing frame, cache, then the loader thread that fills
	 * in the rest.
	 */
	public CertMaint(Container container, String sCookie) {
		m_container = container;

		m_container.setLayout(new BorderLayout());
		/* Put up splash screen*/
		String splashFname = "resource/splash.jpg";

		m_splash = new SplashScreen(splashFname);

		m_container.add(m_splash, BorderLayout.CENTER);

		m_splash.setVisible (true);

		/* Get pointer to the window the applet is in */
		Component parent = container;
		// Walk up the parents to the nearest Frame; m_frame stays null if none encloses the
		// container.
		m_frame = null;
		while ( parent != null ) {
			if ( parent instanceof Frame ) {
				m_frame = ( Frame )parent;
				break;
			}
			else
				parent = parent.getParent();
		}

		// Non-applet containers get a null applet, which LoaderThread treats as having no address
		// source.
		m_applet = (container instanceof Applet) ? (Applet) container : null;

			// The cache must exist before the loader starts, since loading reads its strings.
			m_cache = new SettingCache(m_applet, m_frame, sCookie);

			m_cache.addCacheChangeListener(new LocalCacheChangeListener());

			m_cache.setStandalone(true);

		if (m_frame != null) {
			m_frame.setBackground(GlobalGuiConstants.background);
			m_frame.setFont(GlobalGuiConstants.font);
		} else if (container != null) {
			container.setBackground(GlobalGuiConstants.background);
			container.setFont(GlobalGuiConstants.font);
		}

		// Panels are built on this separate thread, so the constructor returns while the splash is
		// still shown.
		LoaderThread loader = new LoaderThread(this);
		loader.start();
	}

	/**
	 * This method adds the calling panel to the center panel that uses the
	 * card layout.
	 *
	 * @param panel -
	 *            calling panel
	 */
	protected void addPanelToLayoutAndRootNode(CllPanels panel) {
		// The test is also false for null, so an empty group adds nothing.
		if (panel instanceof Component)
			m_gutsPanel.add(panel.getName(), panel);
	}

	/**
	 * This method creates the config panels listed in the specified category,
	 * initializes them and reads their settings
	 *
	 * @param ac -
	 *            reference to category
	 * @param group -
	 *            reference to navigator group
	 */
	protected void readGroupPanels(AppCategory ac, NavigatorGroup group) {
		/*Create each panel and add it to the config pages*/
		for (int i = 0; i < ac.vPanels.size(); i++) {
			AppPanel ap = (AppPanel) ac.vPanels.elementAt(i);
			String sPanelName = ap.sName;

			Class newPage;
			Object instance;
			/* Use reflection to create panel object based on name defined in
			 * category file
			 */
			try {
				// Each name must be a class reachable by Class.forName with a public no-argument
				// constructor; failures are logged and the panel is skipped.
				newPage = Class.forName(sPanelName);
				instance = newPage.newInstance();

				// Objects that are not a ConfigPanel are created and then dropped without being
				// added.
				if (instance instanceof ConfigPanel) {
					ConfigPanel page = (ConfigPanel) instance;
					page.init(this);

					m_configPages.addElement(page);

					// This shows progress such as (2/5) for the second of five panels in the
					// category.
					m_splash.setText(m_cache.getString("LOADING_MSG") + page.getTitle() +
							m_cache.getString("LOADING_PAGE_MSG") + "(" + (i+1) + "/" + ac.vPanels.size() + ")");

					// Settings are read only after init has given the page this host.
					page.readSettings();
				}
			} catch (IllegalAccessException e) {
				System.err.println("Illegal Access " + e);
			} catch (InstantiationException e) {
				System.err.println("Instance problem " + e);
			} catch (ClassNotFoundException e) {
				System.err.println("Class not found " + e);
			}
		}
	}

	/*
	 * Load Config panels from certmaint.properties and fill the controls with
	 * setting values from applet cache (SettingCache)
	 */

	protected void loadPanels() {
		// This is reset on each call so categories from a previous load are not kept.
		m_vCategories = new Vector();
		try {
			readFile("certmaint.properties");
		} catch (java.io.IOException e) {
			System.err
					.println("IO Exception loading certmaint.properties:" + e);
		}
		int iFirst, iLast;

		m_navigatorPtrs = new Vector();
		m_configPages = new Vector();

		// Groups take consecutive one-based inclusive page ranges: with three panels then two, the
		// first covers 1 to 3 and the second 4 to 5. An empty category gets first one past last,
		// for example 1 to 0.
		iFirst = 1;
		iLast = 0;
        NavigatorGroup group;
		for (int n = 0; n < m_vCategories.size(); n++) {
			m_splash.setText(m_cache.getString("LOADING_NAVGROUP_MSG") + "(" + (n + 1) + "/" + m_vCategories.size() + ")");
			AppCategory ac = (AppCategory) m_vCategories.elementAt(n);

			String sTitle = ac.sName;
			String sGIF = ac.sNormalGIF;
			String sSelectedGIF = ac.sSelectedGIF;
			iFirst = iLast + 1;
			iLast += ac.vPanels.size();

			group = new NavigatorGroup(iFirst, iLast, sTitle, sGIF,
					sSelectedGIF);
			// Pages are appended to m_configPages in category order, which the ranges rely on.
			this.readGroupPanels(ac, group);

			m_navigatorPtrs.addElement(group);
		}
	}

	/**
	 * This method returns settings cache object to panel.
	 *
	 * @returns reference to cache
	 */
	public SettingCache getCache() {
		return m_cache;
	}

	/**
	 * Implement PageHost interface to allow status bar update.
	 *
	 * @param panelChanged -
	 *            panel that changed
	 */
	public void updateStatus(ConfigPanel panelChanged) {

	}

	/**
	 * Implement PageHost interface to return java.util.Properties to panel.
	 *
	 * @return java.util.Properties
	 */
	public java.util.Properties getProperties() {
		return pageProps;
	}

	/**
	 * This method gets a resource image
	 * 
	 * @param image -
	 *            String for image file within jar
	 */
	public static Image getResourceImage(String image) throws IOException {
		return getImageFromJar("resource/" + image);
	}

	/**
	 * This method gets an image
	 * 
	 * @param image -
	 *            String for image file within jar
	 */
	public static Image getImage(String image) throws IOException {
		return getImageFromJar(image);
	}

	/**
	 * This method gets a resource file
	 * 
	 * @param file -
	 *            String for file file
	 */
	public static InputStream getResourceAsStream(String file)
			throws IOException {
		// getStreamFromJar returns null when the file is missing, and that is turned into a
		// FileNotFoundException here.
		InputStream is = getStreamFromJar("resource/" + file);
		if (is == null) {
			throw new java.io.FileNotFoundException("resource file not found: "
					+ file);
		}

		return is;
	}

	/**
	 * This method loads java.util.Properties from a resource file
	 * 
	 * @param propFile -
	 *            String for properties file
	 */
	public static Properties getResourceProperties(String propFile)
			throws IOException {
		Properties prop = null;
		InputStream is = getStreamFromJar("resource/" + propFile);
		if (is == null) {
			throw new java.io.FileNotFoundException(
					"properties file not found: " + propFile);
		}
		prop = new Properties();
		try {
			prop.load(is);
		} finally {
			is.close();
		}
		return prop;
	}

	/**
	 * This method reads the panel entries from the category property file and
	 * adds them to the Home category. This method is synchronized to be
	 * thread safe
	 *
	 * @param categoryFile -
	 *            String for categories file
	 */

	private synchronized void readFile(String categoryFile) throws IOException {

		/*First Category is Home*/
		AppCategory  ac = new AppCategory("Home");
		// Home is added before the file is opened, so it exists even when the file is missing.
		ac.iCategoryNum = 1;
        ac.sNormalGIF = "home_r.gif";
        ac.sSelectedGIF = "home_s.gif";
		m_vCategories.addElement(ac);

		AppPanel ap = null;
		InputStream in = getStreamFromJar("resource/" + categoryFile);

		if (in == null) {
			throw new java.io.FileNotFoundException(
					"Category file not found: " + categoryFile);
		}

		int ch;
		try {

		// Lines starting with # or ! are comments, and blank characters between entries are
		// skipped.
		ch = in.read();
		while (ch >= 0) {
			switch (ch) {
			case '#':
			case '!':
				do {
					ch = in.read();
				} while (ch >= 0
						&& (ch != '\n' && ch != '\r'));
				continue;
			case '\n':
			case '\r':
			case '\t':
			case ' ':
				ch = in.read();
				continue;
			}

			StringBuffer key, val;

			key = new StringBuffer();
			// A key ends at =, :, a blank or a line end; no escapes are recognized.
			while (ch >= 0 && ch != '=' && ch != ':' && ch != ' ' && ch != '\t'
					&& ch != '\n' && ch != '\r') {
				key.append((char) ch);
				ch = in.read();
			}

			while (ch == ' ' || ch == '\t')
				ch = in.read();

			// At most one separator is consumed, so "panel Foo" and "panel=Foo" yield the same key
			// and value.
			if (ch == '=' || ch == ':')
				ch = in.read();

			while (ch == ' ' || ch == '\t')
				ch = in.read();

			val = new StringBuffer();
			// The value runs to the line end with no continuation lines, and trailing blanks stay
			// in it.
			while (ch >= 0 && ch != '\n' && ch != '\r') {
				val.append((char) ch);
				ch = in.read();
			}

			String sKey = new String(key.toString());
			String sVal = new String(val.toString());

			/*Write file to variables*/
			if (ac != null) {
				// Only panel entries, matched ignoring case, are kept, each added to Home in file
				// order; other keys are read and dropped.
				if (sKey.equalsIgnoreCase("panel")) {
					ap = new AppPanel(sVal);
					ac.vPanels.addElement(ap);
				}
			}
		}
		} finally {
			in.close();
		}
	}

	/**
	 * This method gets the image resource from a given jarfile
	 * 
	 * @param image -
	 *            String for image file within jar file
	 */
	public static Image getImageFromJar(String image) throws IOException {
		Image ret = null;
		try {
			Class ac = Class.forName("com.novell.appliance.client.CertMaint");
			ClassLoader cl = ac.getClassLoader();
			InputStream is = null;
			// A null loader means the bootstrap loader, so the system resource lookup is used
			// instead.
			if (cl == null) {
				is = ClassLoader.getSystemResourceAsStream(image);
			} else {
				is = cl.getResourceAsStream(image);
			}

			if (is == null) {
				throw new IOException("class file not found");
			}

			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = is.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				byte[] data = bos.toByteArray();
				Toolkit tk = Toolkit.getDefaultToolkit();
				ret = tk.createImage(data);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// Any failure, including a missing resource, is reported as an IOException.
			System.err.println("Image not found " + e);
			throw new IOException("Image file not found");
		}
		return ret;
	}

	/**
	 * This method gets the resource stream from a given jarfile
	 * 
	 * @param file -
	 *            String for file within jar file
	 */
	public static InputStream getStreamFromJar(String file) {
		InputStream is = null;
		try {
			Class ac = Class.forName("com.novell.appliance.client.CertMaint");
			ClassLoader cl = ac.getClassLoader();
			if (cl == null) {
				is = ClassLoader.getSystemResourceAsStream(file);
			} else {
				is = cl.getResourceAsStream(file);
			}

		} catch (Exception e) {
			System.err.println("file not found " + e);
		}
		// This returns null when the resource is absent, and callers decide whether that is an
		// error.
		return is;
	}

	/**
	 * This method creates the center pane to be used with the card layout.
	 */
	protected Panel createCenterPanel() {
		m_gutsPanel = new Panel();
		// CardLayout shows one group's tabs at a time, and the selection listener casts to it.
		m_gutsPanel.setLayout(new CardLayout());
		m_gutsPanel.setFont(GlobalGuiConstants.font);
		m_gutsPanel.setForeground(Color.black);
		m_gutsPanel.setBackground(GlobalGuiConstants.background);
		return m_gutsPanel;
	}

	/**
	 * This method creates and add all widgets in the main framework window
	 */
	protected void createFrameworkControls() {

		/* Create logo panel. */
		BitmapPanel bPanel = new BitmapPanel("resource/logo.gif");
		bPanel.setForeground(Color.black);
		bPanel.setBackground(GlobalGuiConstants.background);

		m_container.add(bPanel, BorderLayout.NORTH);

		m_container.add(createCenterPanel(), BorderLayout.CENTER);
	}

	public void stop() {
		Panel selectedPage = null;
		if (m_cache != null) {
			// This disposes the window held by the cache, and destroy relies on it too.
			Frame frame = m_cache.getFrame();
			if (frame != null) {
				frame.dispose();
			}
		}
	}

	public void start() {
		Panel selectedPage = null;
	}

	public void destroy() {
		stop();
	}

	/**
	 * This method creates a complete group of tabs for a group
	 *
	 * @param group -
	 *            reference to Navigator group
	 */
	private CllPanels createTabPanels(NavigatorGroup group) {
		ConfigPanel cp = null;
		String sTitle = null;

		CllPanels cTabs = null;

		// Convert the group's one-based inclusive range to zero-based indexes: first 4, last 5
		// means indexes 3 and 4.
		int iFirst = group.getFirst() - 1;
		int iLast = group.getLast();
		for (int i = iFirst; i < iLast; i++) {
			try {
				cp = (ConfigPanel) m_configPages.elementAt(i);
				sTitle = cp.getTitle();
			} catch (ArrayIndexOutOfBoundsException e) {
				System.err
						.println("Error: Invalid Category property file(s).  Panel #"
								+ (i + 1) + " is undefined");
				return cTabs;
			}
			/* if first item then create panel*/
			if (i == iFirst) {
				cTabs = new CllPanels(GlobalGuiConstants.font,
						GlobalGuiConstants.fontBold, Color.black,
						GlobalGuiConstants.background, sTitle, (Panel) cp);
			} else {
				/*tab for panel under the category*/
				cTabs.addFolder(sTitle, (Panel) cp);
			}

		}

		return cTabs;
	}
}

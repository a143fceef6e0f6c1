/*
 * Draws the welcome page: the constructor loads the intro image and records its size. init then
 * reads the version, build and registration text from the host's settings cache, and paint lays
 * those strings over the image. The constructor must run before init, because init places the
 * registration button relative to the image height. When the product is unregistered, init adds a
 * button whose listener opens the registration address in a new browser window. When it is
 * registered, paint instead lays out label and value pairs. The registration text is kept as one
 * newline-separated string that getRegStrings splits for drawing.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Welcome panel showing the intro image, the build and the registration information.
 */
public class IntroPanel extends CAMainPanel implements ApplianceConstants {

	private PageHost host;

	private SettingCache m_cache;

   private Label m_revision;
	private Frame m_frame;

	private Image m_image;

  	private CAButton m_registrationButton;

	private String m_version;

	private String m_build;

	private String m_patents;

	private int m_imageWidth;

	private int m_imageHeight;
	
	/**
	 * Handles the registration button. The flag under buttonMutex makes a click that arrives while
	 * an earlier one is still being handled return at once, instead of running twice.
	 */
	class ButtonActionListener implements ActionListener {
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		private int iRow;
			

		public void actionPerformed(ActionEvent e){
    		
   		  // Only process one button per invocation.
			synchronized(buttonMutex)
			  {
			    if (bProcessingButton) {
					  return;
				  } 
			    else {
					  bProcessingButton = true;
				  }
	      }
		    Object object = e.getSource(); 
            
		    if(object == m_registrationButton){
		       URL theURL      = null;
			   try {
			      // The same INTRO_UNREGISTERED_URL text also appears in the unregistered message
			      // built by init. If it is not a valid URL, the error is printed and nothing
			      // opens.
			      theURL = new URL(m_cache.getString("INTRO_UNREGISTERED_URL"));
			   } catch (MalformedURLException e1) {
			      System.out.println("Error creating URL");
			      theURL = null;
			   }
			   if (theURL != null) {
			      // The target _blank asks the browser for a new window, so the applet page stays
			      // loaded.
			      m_cache.getApplet().getAppletContext().showDocument(theURL, "_blank");
			   }
			}
	
			// Clearing the flag lets the next click through.
			synchronized (buttonMutex) {
			  bProcessingButton = false;
			}
		
		}
	}	
	private boolean m_bIsRegistered = false;
	private String m_sRegisteredTo;
	private String m_sSerialNumber;
	private String m_sRegisteredUsers;
	private String m_reginfo;
	private String m_unreginfo;
	private static final String LABEL_SEPARATOR = ":";

    /**
     * Sets up the panel from the host's settings.
     */
    public void init(PageHost host) {

		this.host = host;

		m_cache = host.getCache();

		m_frame = m_cache.getFrame();
		
		m_registrationButton = new CAButton(m_cache.getString("INTRO_BUTTON_URL"));
		// The button sits 30 pixels below the image's vertical middle, just under where paint
		// draws the unregistered text. m_imageHeight is already known here because the constructor
		// set it.
		m_registrationButton.setBounds(22,(m_imageHeight / 2) + 30,150,24);
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_registrationButton.addActionListener(buttonListener);

		m_version = new StringBuffer("Version ").append(m_cache.getVersion()).toString();
       	m_bIsRegistered = m_cache.getRegistered();
		
		// Each of these pieces is label, colon, newline, value, newline. After splitting, the
		// label token ends with the separator and the value follows as its own token, and paint
		// relies on that to pair them.
		m_sRegisteredTo = new StringBuffer(String.valueOf(m_cache.getString("INTRO_REGISTERED_TO")))
			.append(LABEL_SEPARATOR).append("\n").append(m_cache.getRegisteredTo()).append("\n").toString();
		m_sSerialNumber = new StringBuffer(String.valueOf(m_cache.getString("INTRO_SERIAL_NUMBER")))
			.append(LABEL_SEPARATOR).append("\n").append(m_cache.getSerialNumber()).append("\n").toString();
		m_sRegisteredUsers = new StringBuffer(String.valueOf(m_cache.getString("INTRO_LICENSED_USERS")))
			.append(LABEL_SEPARATOR).append("\n").append(m_cache.getRegisteredUsers()).append("\n").toString();
		
		// Only the unregistered page gets the button and the extra message. The registered page
		// shows the three label and value pairs instead.
		if(!m_bIsRegistered){
			m_reginfo = new StringBuffer(String.valueOf(m_cache.getString("INTRO_UNREGISTERED_COPY"))).append("\n").toString();
			m_unreginfo = new StringBuffer(String.valueOf(m_cache.getString("INTRO_UNREGISTERED_MSG"))).append(m_cache.getString("INTRO_UNREGISTERED_URL")).toString();  
	
			add(m_registrationButton);
		} else {
			m_reginfo =  new StringBuffer(m_sRegisteredTo).append(m_sSerialNumber).append(m_sRegisteredUsers).toString(); 
		}
		
		int ch;

		try {
			InputStream is = ApplianceConfig.getStreamFromJar("resource/verlabel.txt");
			// The version label is the first word of the file
			if (is != null) {
				try {
				StringBuffer verLabelBuf = new StringBuffer();
				ch = is.read();
				// Reading stops at the first space, tab, line end or end of stream, so only the
				// leading word is kept.
				while (ch >= 0 && ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r') {
					verLabelBuf.append((char) ch);
					ch = is.read();
				}
				String verLabel = verLabelBuf.toString();
				// An empty word, or one of 25 or more characters, keeps the default "Version"
				// prefix.
				if (verLabel != null && verLabel.length() > 0 &&
					verLabel.length() < 25) {
					m_version = new StringBuffer(verLabel).append(" ").append(m_cache.getVersion()).toString();
				}
				} finally {
					// The stream is closed in finally, so a read error still releases it; the
					// outer catch then only logs the error.
					is.close();
				}
			}
		} catch (IOException e) {
			System.out.println("IO exception reading verlabel.txt");
		}

		m_build = new StringBuffer("Build ").append(m_cache.getBuild()).toString();

		m_patents = Help.patents();
	}
	
	/**
	 * Loads the intro image and records its size.
	 */
	public IntroPanel() {
		// With a null layout, the button's bounds from init are used exactly as given.
		setLayout(null);
		MediaTracker tracker = new MediaTracker(this);

		try {
			m_image = ApplianceConfig.getImage("resource/intro.gif");
			
			tracker.addImage(m_image, 0);
		} catch (IOException e) {
			System.err.println(new StringBuffer("Error loading bitmap resource ").append(e).toString());
		}
		
		try {
			// Blocks until the image has finished loading, so the width and height read below are
			// available.
			tracker.waitForAll();
		} catch (InterruptedException e) {
			System.err.println("Error waiting for image to load");
		}
		m_imageWidth = m_image.getWidth(null);
		m_imageHeight = m_image.getHeight(null);
	}
	
	/**
	 * Paints the intro image, the build and the registration information.
	 */
	public void paint(Graphics g) {

		int x           = 2;
		int y           = 2;
		int xpos, ypos;
		int lineWidth;

		setBackground(Color.white);

	   	g.drawImage(m_image, x, y, null);
	  
    lineWidth = GlobalGuiConstants.fontMetricsVersion.stringWidth(m_version);
		
		xpos = x + 3;
		ypos = y + m_imageHeight - 17 - 20 - 10 -10;
		
		g.setFont(GlobalGuiConstants.fontBuild); 
		
		
		lineWidth = GlobalGuiConstants.fontMetricsBuild.stringWidth(m_build);
		// Right-aligns the build text 17 pixels inside the image's right edge, on the baseline y =
		// 2 + 122 = 124, drawn in white over the image.
		xpos = x + m_imageWidth - 17 - lineWidth;
	 	ypos = y + 122;
		
		g.setColor(Color.white);
    	g.drawString(m_build, xpos, ypos);
		
		String[] strs = getRegStrings();
		lineWidth = 0;
		// Finds the widest label line, meaning one that ends in the separator, so every value can
		// start in one column. With a single line the width stays 0.
		if (strs.length > 1) {
			for (int i = 0; i < strs.length; i++) {
				if (strs[i].endsWith(LABEL_SEPARATOR) &&
					GlobalGuiConstants.fontMetrics.stringWidth(strs[i]) > lineWidth) {
					lineWidth = GlobalGuiConstants.fontMetrics.stringWidth(strs[i]);
				}
			}
		}
				
		if(m_bIsRegistered){
			g.setFont(GlobalGuiConstants.font);
			g.setColor(Color.black);
   	      	xpos = x + 20;
       	  	// Registered text starts a third of the way down the image. Unregistered text starts
       	  	// one red line height above the middle, just above the button.
       	  	ypos = (y + (m_imageHeight / 3));
		} else {    
			g.setFont(GlobalGuiConstants.fontWait); 
			g.setColor(Color.red);
			xpos = x + 20;
			ypos = (y + (m_imageHeight / 2) - GlobalGuiConstants.fontMetricsWait.getHeight());
      	} 
        for (int i = 0; i < strs.length; i++) {
			// A label starts a new row 15 pixels lower at x 22 and moves xpos to the value column.
			// The following value is drawn on that same row and then advances ypos by one line.
			// For example, if the widest label is 90 pixels wide, a value is drawn at x 22 + 90 +
			// 15 = 127.
			if (strs[i].endsWith(LABEL_SEPARATOR)) {
				xpos = x + 20;
				ypos += 15;
				g.drawString(strs[i], xpos, ypos);
				xpos += lineWidth+15;
			} else {
		        g.drawString(strs[i], xpos, ypos);			
				ypos += GlobalGuiConstants.fontMetrics.getHeight();
			}			
	       
        }
		
        if(!m_bIsRegistered){
			g.setFont(GlobalGuiConstants.font); 
			g.setColor(Color.black);
    	   	// The message goes 20 pixels below the last row, at whatever xpos the loop left.
    	   	// paintComponents then draws the registration button, which exists only in this case.
    	   	ypos = ypos + 20;	   
	       	g.drawString(m_unreginfo, xpos, ypos);
		    paintComponents(g);
		}

	}
           
	/**
	 * Splits the registration information into lines.
	 * Strings can be delimited by LINEFEED characters to force line breaks.
	 */
	public String[] getRegStrings() {  
		// Consecutive newlines yield no empty entries, because StringTokenizer skips empty tokens.
		// init must have run first so that m_reginfo is set.
		StringTokenizer strTok = new StringTokenizer(m_reginfo, "\n");
		int tokens = strTok.countTokens();
		String[] returnStrings = new String[tokens];
		
		int i = 0;
		while (strTok.hasMoreTokens()) {
			returnStrings[i] = strTok.nextToken();
			i++;
		}
		return returnStrings;
	}	
	
	/**
	 * Gets the name of the help file to be displayed for this dialog.
	 */
	public String getHelpDocument() {
		return "IntroPanel.html";
	}

	
	/**
     * Gets the title string for this panel.
	 */
    public String getTitle() {
        return m_cache.getString("INTRO_TITLE");
    }

	
    /**
     * Gets the status of this panel; always 0.
	 */
    public int getStatus() {
		return 0;
    }
	
	/**
	 * Gets the services configured for this panel; always null.
	 */
  	public String[] getConfiguredServices(boolean bVerbose) {
		return null;
	}

	
    public String getStatusText(boolean bVerbose) {
        return null;
    }
	
	/**
	 * Nothing to commit for this panel.
	 */
    public void commitSettings() {
	}

	/**
	 * Nothing to read for this panel.
	 */	
 	public void readSettings() {
	}
	
} // END class IntroPanel

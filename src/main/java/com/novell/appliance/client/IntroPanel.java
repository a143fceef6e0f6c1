/*
 * Shows the appliance's opening screen: the constructor loads an image and waits for it so its
 * size is known, and init(host) then reads registration and evaluation state and localized strings
 * from the settings cache and builds newline-separated text blocks. paint draws those blocks
 * beside the image, lining up values after the widest label. When the copy is unregistered, init
 * also adds a button whose listener opens the registration page. The constructor always runs
 * before init, so init can use the image height to place the button.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

// this class defines the beginning registration screen 
public class IntroPanel extends CAMainPanel implements ApplianceConstants
{
	private PageHost host;

	private SettingCache m_cache;
	private Frame m_frame;
	private Image m_image;
	private CAButton m_registrationButton;
	private String m_build;

	
	private int m_imageWidth;
	private int m_imageHeight;

	class ButtonActionListener implements ActionListener
	{
		// to handle multiple button press
		private Object buttonMutex = new Object();
		/**
		 * Set under buttonMutex, so a press that arrives while an earlier one is still being
		 * handled returns at once instead of opening a second window.
		 */
		private boolean bProcessingButton = false;

		private int iRow;

		public void actionPerformed( ActionEvent e )
		{
			synchronized( buttonMutex )
			{
				if ( bProcessingButton ) 
					return;
				
				bProcessingButton = true;
			}
			Object object = e.getSource();
			
			if ( object == m_registrationButton )
			{
				URL theURL = null;
				try
				{
					// The same localized string is the last line of the unregistered text drawn by
					// paint, so the link shown and the page opened match.
					theURL = new URL(m_cache.getString( "INTRO_UNREGISTERED_URL" ));
				}
				catch( MalformedURLException e1 )
				{
					System.out.println("Error creating URL");
					theURL = null;
				}
				if ( theURL != null ) 
				{
					// "_blank" asks the applet context to open the page in a new browser window.
					m_cache.getApplet().getAppletContext().showDocument( theURL, 
																"_blank" );
				}
			}
			
			synchronized( buttonMutex )
			{
				bProcessingButton = false;
			}
		}
	}
	
	private boolean m_bIsRegistered = false;
	private boolean m_bIsEvaluation = false;
	private String m_sRegisteredTo;
	private String m_sSerialNumber;
	private String m_sRegisteredUsers;
	private String m_sTreeName;
	private int m_iEvalRemaining = -1;
	private String m_reginfo;
	private String m_unreginfo;
	private static final String LABEL_SEPARATOR = ":";
	private String m_ichainActivationHeader = "";
	private String m_purchaseMessage = "";

	//for the host interface member
	public void init( PageHost host )
	{
		this.host = host;
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();
		// Serial numbers separated by ';' become separate lines, and getRegStrings later splits
		// them into separate value lines under one label.
		char fromChar = ';';
		char toChar = '\n';
		String tempSerialNumber = m_cache.getSerialNumber();
		if ( tempSerialNumber != null )
		{
			tempSerialNumber = tempSerialNumber.replace( fromChar, toChar );
		}
		

		ButtonActionListener buttonListener = new ButtonActionListener();

		m_registrationButton = new CAButton( m_cache.getString( 
				"INTRO_BUTTON_URL" ) );
		// The panel has a null layout, so these absolute bounds apply: x 170, vertically at half
		// the image height minus 5, using the height measured in the constructor.
		m_registrationButton.setBounds( 170, m_imageHeight/2 - 5, 180, 24 );
		m_registrationButton.addActionListener( buttonListener );
		
		m_bIsRegistered = m_cache.getRegistered();
		m_bIsEvaluation = m_cache.getEvaluation();
		m_iEvalRemaining = m_cache.getEvalRemaining();
		
		// Each block is "label:" followed by a newline and then the value. paint spots label lines
		// by their trailing ":", so "Tree name:\nTREE\n" gives a label token and a value token.
		m_sRegisteredTo = 
				m_cache.getString( "INTRO_REGISTERED_TO" ) + 
				LABEL_SEPARATOR + "\n" + m_cache.getRegisteredTo() + "\n";
		m_sTreeName = 
				m_cache.getString( "INTRO_TREE_NAME" ) + 
				LABEL_SEPARATOR + "\n" + m_cache.getTreeName() + "\n";				
		m_sRegisteredUsers = 
				m_cache.getString( "INTRO_LICENSED_USERS" ) + 
				LABEL_SEPARATOR + "\n" + m_cache.getRegisteredUsers() + "\n";
		m_sSerialNumber = 
				m_cache.getString( "INTRO_SERIAL_NUMBER" ) + 
				LABEL_SEPARATOR + "\n" + tempSerialNumber + "\n";
				
		m_ichainActivationHeader = m_cache.getString( 
								"INTRO_ICHAIN_ACTIVATION" );			
		m_purchaseMessage = 
				m_cache.getString( "INTRO_PURCHASE_MESSAGE1" ) + "\n" +
				m_cache.getString( "INTRO_PURCHASE_MESSAGE2" ); 
				


		m_unreginfo = 	m_cache.getString( "INTRO_UNREGISTERED_MSG1" ) + "\n" +
						m_cache.getString( "INTRO_UNREGISTERED_MSG2" ) + "\n" +
						m_cache.getString( "INTRO_UNREGISTERED_URL" );

		// Registered copies show the four detail blocks. An evaluation with days left puts the
		// count between two message halves (for example 30). An evaluation with zero or fewer
		// days, including the default -1, shows the expired message. Other copies show the
		// unregistered message. The button is added only when the copy is unregistered.
		if ( !m_bIsRegistered )
		{
			if ( m_bIsEvaluation )
			{
				if ( m_iEvalRemaining > 0 )
				{
					m_reginfo = 
							m_cache.getString( "INTRO_EXPIRATION_MESSAGE1" ) +
							m_iEvalRemaining + 
							m_cache.getString( "INTRO_EXPIRATION_MESSAGE2" ) +
							"\n" + m_purchaseMessage;
				}
				else
				{
					m_reginfo = 
						m_cache.getString( "INTRO_EXPIRED_MESSAGE" ) +
						"\n" + m_purchaseMessage;
				}
			}
			else
			{
				m_reginfo = m_cache.getString( "INTRO_UNREGISTERED_COPY" ) +
											"\n" + m_purchaseMessage;
			}
			
			add(m_registrationButton);
		}
		else	m_reginfo = m_sRegisteredTo + m_sTreeName
						+ m_sRegisteredUsers + m_sSerialNumber;
		m_build = "Build " + m_cache.getBuild();
	}

	/**
	 *Constructor for the IntroPanel object
	 */
	public IntroPanel()
	{
		// A null layout is needed so the setBounds call in init sets the button's position and
		// size directly.
		setLayout( null );

		MediaTracker tracker = new MediaTracker(this);
		try
		{
			m_image = ApplianceConfig.getImage( "resource/intro.gif" ); 
			tracker.addImage(m_image,0);
		}
		catch(IOException e)
		{
			System.err.println(
			    new StringBuffer( "Error loading bitmap resource " ).append( e ).toString() );
		}

		try
		{
			// Blocks until the image has loaded, so getWidth and getHeight return real sizes
			// rather than -1. An interruption is only logged.
			tracker.waitForAll();
		}
		catch( InterruptedException e )
		{
			System.err.println("Error waiting for image to load");
		}
		
		m_imageWidth = m_image.getWidth(null);
		m_imageHeight = m_image.getHeight(null);
	}

	public void paint( Graphics g )
	{
		int x = 2;
		int y = 2;
		int lineWidth = 0;
		setBackground( Color.white );
		g.drawImage( m_image, x, y, null );
		x = 160;
		// The header sits to the right of the image, at a third of the image height minus 10.
		y = m_imageHeight/3 - 10;
		g.setFont( new Font("Arial", Font.BOLD, 16 ) );
		g.setColor( Color.black );
		g.drawString( m_ichainActivationHeader, x, y );
		y += 25;
		
		//Find the longest width of the labels so the values line up
		String[] strs = getRegStrings( m_reginfo );
		// Label widths are measured with the shared font metrics only when there is more than one
		// line; a single line needs no alignment.
		if( strs.length > 1 )
		{
			for( int i = 0; i < strs.length; i++ )
			{
				if ( strs[i].endsWith( LABEL_SEPARATOR ) )
				{
					if( GlobalGuiConstants.fontMetrics.stringWidth( strs[i] ) >
																	lineWidth )
					{
						lineWidth = GlobalGuiConstants.fontMetrics.stringWidth(
																	strs[i] );
					}
				}
			}
		}
		g.setFont( new Font( "Arial", Font.PLAIN, 14 ) );
		g.setColor( Color.black );
		int xpos = x;
		// labels start a new line, values are drawn after the widest label
		for(int i = 0; i < strs.length; i++)
		{
			if ( strs[i].endsWith( LABEL_SEPARATOR ) )
			{
				// With label "Tree name:", the label is drawn at x+20 and the value at
				// x+20+lineWidth+15 on the same baseline. Extra value lines, such as a second
				// serial number, keep that x and move down one font height each.
				xpos = x + 20;
				y += 15;
				g.drawString(strs[i], xpos, y );
				xpos += lineWidth + 15;
			}
			else
			{
				g.drawString(strs[i], xpos, y);
				y += GlobalGuiConstants.fontMetrics.getHeight();
			}
		}

		if (!m_bIsRegistered )
		{
			// The unregistered text starts 50 pixels below the image's midpoint, and each line is
			// left-aligned at x.
			y = m_imageHeight/2 + 50;	
			strs = getRegStrings( m_unreginfo );
			for(int i = 0; i < strs.length; i++)
			{
				g.drawString(strs[i], x, y);
				y += GlobalGuiConstants.fontMetrics.getHeight();
			}
		}

		// The build string is drawn 30 pixels above the bottom edge of the image.
		y = m_imageHeight - 30;
		
		g.drawString( m_build, x , y );
		
	}

	public String[] getRegStrings( String str )
	{
		// StringTokenizer skips empty tokens, so repeated newlines produce no blank entries and an
		// empty string gives a zero-length array.
		StringTokenizer strTok = new StringTokenizer(str, "\n");
    	int tokens = strTok.countTokens();
    	String[] returnStrings = new String[tokens];
    	
    	int i = 0;
    	while (strTok.hasMoreTokens())
			returnStrings[i++] = strTok.nextToken();
		
		return returnStrings;
	}
	
	//for the CAMainPanel
	public String getHelpDocument()
	{
		return "IntroPanel.html";
	}

	//for the CAMainPanel
	public String getTitle()
	{
		return m_cache.getString( "INTRO_TITLE" );
	}

	//for the CAMainPanel
	public int getStatus()
	{
		// Fixed values, because the intro screen has no settings, status or services of its own.
		return 0;
	}

	//for the CAMainPanel
	public String[] getConfiguredServices( boolean bVerbose )
	{
		return null;
	}

	/**
	*  Returns the statusText attribute of the IntroPanel object
	*
	*@param  bVerbose  verbose
	*@return           The statusText value
	*/
	public String getStatusText( boolean bVerbose )
	{
		return null;
	}

	//for the CAMainPanel
	public void commitSettings(){}

	//for the CAMainPanel
	public void readSettings(){}

}

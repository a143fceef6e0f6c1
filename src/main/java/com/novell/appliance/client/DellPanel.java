package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.Frame;

/** 
 * Class DellPanel<BR><BR>
 * 
 * Class provide the DellPanel.<BR><BR>
 */

public class DellPanel extends CAMainPanel implements ApplianceConstants,CommandStrings
{
	//=========================================================================	
	// MANIFESTS
	private static final int reSynchValue = 900;

	//=========================================================================	
	// OBJECT REFERENCES
	PageHost m_host;
	SettingCache m_cache;
    boolean m_bSettingsHaveBeenRead = false;
    
    Frame m_frame;
	//=========================================================================	
	// PUBLIC METHODS 
	
	/** Initializes the panel with a PageHost, a service provider that 
	 * allows settings to be stored. */
	public void init( PageHost host )
	{
		// init must run before show or getTitle, since both use m_cache.
		m_host = host;
		m_cache = m_host.getCache();
		m_frame = m_cache.getFrame();
	} //init
	
	/**
	 * This panel keeps no settings, so the read and commit around show and hide do nothing.
	 */
	public void show()
	{
		super.show();
		readSettings();
	} // show
	
	public void hide()
	{
		super.hide();
		commitSettings();
	} // hide
	
	/** The default constructor for this panel that sets up the panel 	 
	 *  layout manager. */
	public DellPanel()
	{
		int x;
		int y;
    // Set the layout manager
    

        setLayout( null );
//      Set the X starting point
        x = 10;
//      Set the Y Starting point
    	y = 10;
    } // DellPanel
    
	// ============================================================================
    // HELP DOCUMENT
    
	/** Returns the document name that is suitable for display in the help window	
	 * when help on this panel is requested. */
    public String getHelpDocument()
    {
        return "DellPanel.html";
    } // getHelpDocument
    
    public String getTitle()
    {
        // The title text is looked up in the cache's string table.
        return m_cache.getString("DELL_TITLE");
    }
    
    //=========================================================================
    // STATUS BAR COMPUTATIONS
    
	/** Returns the current error state for this panel; 0 = everything ok. */
 	public int getStatus()
 	{
        int rVal = 0;

 		// The panel has no settings to check, so it always reports 0.
 		return rVal;
 		
 	} // getStatus

	//=========================================================================
    // LOAD, SAVE, READ, WRITE
    
	/** Nothing to commit for this panel. */
 	public void commitSettings() 		
	{
	}
    
	/** Nothing to read for this panel. */
	public void readSettings() 
	{
    } // readSettings
	
} // DellPanel

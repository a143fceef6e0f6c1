/*
 * Shows top-ten-sites statistics as a ten-row, two-column grid of host names and byte counts,
 * refreshed every ten seconds while the panel is visible. init builds the label and the grid with
 * every cell hidden. show reads once and starts a Timer whose tick calls readSettings again, and
 * hide stops that timer through commitSettings. readSettings takes the setting-cache lock, fetches
 * the "stats toptensites" reply and hands its first string to parseAndDisplayStatistics, which
 * tokenizes it and fills or clears the grid cells.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.Timed;
import com.novell.appliance.Timer;

import java.awt.Component;
import java.awt.Label;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class TopTenSitesPanel extends CAMainPanel
                     implements ConfigPanel,
                                ApplianceConstants,
                                Timed,
                                LocalizedClientStrings
{
    PageHost host;
    SettingCache m_cache;
    Timer m_timer;

    public class MyVetoableSettingChangeListener implements VetoableSettingChangeListener
    {
        TAPReturnValue[] rgReturn;

        /**
         * Accepts every change, since the body never throws VetoSettingChangeException.
         */
        public void VetoableSettingChanged(VetoableSettingChangeEvent e) throws VetoSettingChangeException
        {
        }
    };

    class MySettingChangeListener implements SettingChangeListener
    {
        TAPReturnValue[] rgReturn;

        public void SettingChanged( SettingChangeEvent e )
        {
        }
    };

	/**
	 * Raw reply from the last "stats toptensites" query, reset to an empty string at the start of
	 * each readSettings call.
	 */
	String statusOutput = "";

    /**
     * NUMOFROWS caps how many host/byte pairs are shown; pairs after the tenth are never read from
     * the reply.
     */
    static final int NUMOFROWS = 10;
	static final int NUMOFCOLNS = 2;

	Label m_TopTenSitesStatsLabel;
	TableGrid m_TopTenSitesGrid;

    public void init( PageHost host )
    {
        this.host = host;
        m_cache = host.getCache();

		// Scratch array refilled for each row passed to addRow; index 0 is the host cell and index
		// 1 the byte-count cell.
		Component[] rgComponent = new Component[2];


        this.setLayout( null );
        this.setSize( 132, 40 );


		m_TopTenSitesStatsLabel = new Label( m_cache.getString("TOPTENSITESSTATS_LABEL") );
		m_TopTenSitesStatsLabel.setBounds( 24, 24, 300, 24 );
		m_TopTenSitesStatsLabel.setFont( GlobalGuiConstants.fontBold );
		add(m_TopTenSitesStatsLabel);

//------------ List of stats
		String[] topTenSitesTitle = new String[2];
		topTenSitesTitle[0] = m_cache.getString("TOPTENSITESSTATS_HOSTNAME_TITLE");
		topTenSitesTitle[1] = m_cache.getString("TOPTENSITESSTATS_NUMBER_OF_BYTES_TITLE");

		int[] topTenSitesGridSize = new int[2];
		topTenSitesGridSize[0] = 240;
		topTenSitesGridSize[1] = 240;

		m_TopTenSitesGrid = new TableGrid(2, topTenSitesGridSize, topTenSitesTitle);
		add( m_TopTenSitesGrid );
        m_TopTenSitesGrid.setBounds(24, 48, 490, 384);

		// All ten rows are created here, hidden, so parseAndDisplayStatistics only changes text
		// and visibility and never adds rows.
		for (int i = 0; i < NUMOFROWS; i++)
		{
         	rgComponent[0] = new TableGridTextField("");
          	rgComponent[0].setSize( 240, 20 );
			rgComponent[0].setVisible(false);

    		rgComponent[1] = new TableGridTextField("");
            rgComponent[1].setSize( 240, 20 );
			rgComponent[1].setVisible(false);

            m_TopTenSitesGrid.addRow(rgComponent);
		}


    }

    public void show()
    {
        super.show();
        readSettings();
        // The null check keeps repeated show calls from starting a second timer; commitSettings
        // clears the field so the next show starts a fresh one.
        if (m_timer == null)
        {
           m_timer = new Timer(this, 10000, m_cache.getString("TOPTENSITESSTATS_CLOCK_TIMER"));
            m_timer.start();
        }
    }

    public void hide()
    {
        super.hide();
        commitSettings();
    }

    public void tick(Timer t)
    {
		// Calls the superclass show rather than this class's show, so a tick refreshes the panel
		// without reaching the timer-creation check.
		super.show();
		readSettings();
    }

    public String getHelpDocument()
    {
       // A fixed file name, unlike the title, which is looked up in the cache.
       return  "TopTenSites.html";

    }

    public String getTitle()
    {
        return m_cache.getString("TOPTENSITESSTATS_TITLE");
    }

    public int getStatus()
    {
		int status = 8;

		return status;
    }

    public String[] getConfiguredServices( boolean bVerbose )
    {
        String[] rVal = null;
        return rVal;
    }

    public String getStatusText( boolean bVerbose )
    {
        return null;
    }

    public void readSettings()
    {
		try
		{
			// If lock or unlock throws LockException, the catch swallows it and
			// m_bSettingsHaveBeenRead is not set.
			TAPReturnValue[] rgValue = m_cache.lock();

			statusOutput = "";


			TAPReturnValue[] rgReturn = m_cache.getImmediate("stats toptensites");
			if (rgReturn != null && rgReturn.length >= 1)
			{
				if (rgReturn[0].getStatus() == TAP_RESULT_SUCCESS)
				{
					Object o = rgReturn[0].getValue();
					// The success value is cast to a String array; only its first element is
					// parsed, and an empty array leaves the grid unchanged.
					String[] ServicesStats = (String [])o;

					if (ServicesStats.length > 0)
					{
						statusOutput = ServicesStats[0];

						parseAndDisplayStatistics(statusOutput);

					}
				}
			}


        	rgValue = m_cache.unlock();

    		m_bSettingsHaveBeenRead = true;
		}
		catch(LockException le)
		{
		}
    }

    public void commitSettings()
    {
        // Stopping and clearing the timer here is what ends the periodic refresh once the panel is
        // hidden.
        if( null != m_timer )
        {
            m_timer.safeStop();
            m_timer = null;
        }

        if( !m_bSettingsHaveBeenRead )
        {
            return;
        }



    }

	/**
	 * Set by readSettings after a completed read; commitSettings returns early while it is false.
	 */
	boolean m_bSettingsHaveBeenRead = false;

    private void parseAndDisplayStatistics(String statusOutput)
    {
		  String subString = null;
          // Default StringTokenizer delimiters split on spaces, tabs and line breaks, so each host
          // name and each byte count must be a single token.
          StringTokenizer stringTokenizer =
                                 new StringTokenizer(statusOutput);

		Component[] rgComponent = null;

		// The first token is consumed by the test itself: if it is "error:" or "there" in any
		// case, the whole reply goes into row 0 and the other rows are hidden; otherwise four more
		// tokens are skipped, so data starts at the sixth token. An empty reply fails
		// hasMoreTokens, falls to the skip loop and returns with the grid untouched.
		try
		{
			//-------------- check if i got an error on my read

			if( ( stringTokenizer.hasMoreTokens() ) && ( (subString = stringTokenizer.nextToken()).equalsIgnoreCase("error:") || subString.equalsIgnoreCase("there") ))
            {
                rgComponent = m_TopTenSitesGrid.getRow(0); // always row 0
                ((TableGridTextField)rgComponent[0]).setText( statusOutput );
                 rgComponent[0].setVisible( true );
                ((TableGridTextField)rgComponent[1]).setText("");
                 rgComponent[1].setVisible( true );

                // clear the rest of the rows
                for ( int i = 1; i < NUMOFROWS; i++ )
                {
                    rgComponent = m_TopTenSitesGrid.getRow(i);
                    ((TableGridTextField)rgComponent[0]).setText( "" );
                     rgComponent[0].setVisible( false );
                    ((TableGridTextField)rgComponent[1]).setText( "" );
                     rgComponent[1].setVisible( false );
                }

                return;
             }
			 else
			 {
                //skip past leading garbage
                for( int iToken = 0; iToken < 4; iToken++ )
                {
                  if ( stringTokenizer.hasMoreTokens() )
                     stringTokenizer.nextToken(); //ignore
                  else
                     return;
                }
			 }

			 //for the number of rows in the table
			 for (int row = 0; row < NUMOFROWS; row++)
			 {
				 //get the data into text boxes
				 //get new row of windows components
				 rgComponent = m_TopTenSitesGrid.getRow(row);
				 // Cells fill in row order, host first. When tokens run out, the cells not filled
				 // are cleared and hidden, the grid is repainted and the method returns.
				 for (int coln = 0; coln < NUMOFCOLNS; coln++)
				 {
					// Example: for "a b c d e site1 500 site2 90", row 0 gets site1/500 and row 1
					// gets site2/90; at row 2, column 0, the tokens run out, so rows 2 through 9
					// are cleared and hidden.
					if ( stringTokenizer.hasMoreTokens() )
					{
						subString = stringTokenizer.nextToken();

						// An "error:" token inside the data puts the whole reply into the current
						// row and returns at once, leaving the other rows as they were and
						// skipping the repaint.
						if ( subString.equalsIgnoreCase("error:") )
						{
						   ((TableGridTextField)rgComponent[0]).setText( statusOutput );
						   rgComponent[0].setVisible( true );

						   ((TableGridTextField)rgComponent[1]).setText("");
							rgComponent[1].setVisible( true );
							return;
						}
						else
						{
							//we got useful data put it in the text box
							((TableGridTextField)rgComponent[coln]).setText( subString );
							rgComponent[coln].setVisible( true );
						}
					}
					else
					{
						//dont have more tokens
						for (int i = row; i < NUMOFROWS; i++)
						{
							rgComponent = m_TopTenSitesGrid.getRow(i);
							// On the row where tokens ran out, clearing starts at the current
							// column, so a host cell already filled on that row stays; later rows
							// are cleared from column 0.
							for (int c = (i == row) ? coln : 0; c < NUMOFCOLNS; c++)
							{
								((TableGridTextField)rgComponent[c]).setText( "" );
								rgComponent[c].setVisible( false );
							}
						}
						paintComponents( getGraphics() );
						return;
					}
				 }
			 }
		}
		catch (NoSuchElementException e)
		{
			// Returns without repainting.
			return;
		}
		// Reached only after all ten rows were filled; any tokens left over are ignored.
		paintComponents( getGraphics() );
    }

}

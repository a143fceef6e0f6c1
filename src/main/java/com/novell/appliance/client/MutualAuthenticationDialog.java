/*
 * Edits a MutualAuthenticationOption in a dialog. The constructor lays out controls at fixed pixel
 * positions and calls readSettings. readSettings turns the option's mapping order string into rows
 * of a one-column table grid and ticks the matching type checkboxes. Ticking or clearing a type
 * checkbox adds or removes its row, and the Up and Down buttons reorder rows. OK checks the
 * attribute fields, then commitSettings turns the rows back into an ordered, semicolon-joined
 * string of fixed tokens and writes every setting back to the shared option object. enableControls
 * runs after each handled event, so which controls are enabled follows the checkbox states and the
 * grid selection.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

public class MutualAuthenticationDialog extends CADialog implements ApplianceConstants, CommandStrings
{

	/**
	 * Display-only labels; enableControls greys them out together with the controls they describe.
	 */
	Label             m_availableTypesLabel;
	Label             m_typesInUseLabel;
	Label             m_emailAttributeMappingLabel;
	Label             m_serialAttributeMappingLabel;

	CAButton          m_mappingTypeUpButton;
	CAButton          m_mappingTypeDownButton;
	Image             upImage,   downImage;

	/**
	 * The four type checkboxes decide which rows exist in m_typesInUseTableGrid;
	 * m_allowMappingCheckbox only gates whether the other controls are enabled.
	 */
	CACheckbox        m_allowMappingCheckbox, m_directoryNameCheckbox, 
	                  m_emailCheckbox, m_serialNumberCheckbox, 
	                  m_subjectNameCheckbox;
    CACheckbox        m_directoryUseSasCheckbox, m_subjectUseSasCheckbox;
    

	/**
	 * Holds one Label per mapping type in use, in priority order; the label text is the localized
	 * name from m_cache, not the token that gets saved.
	 */
	TableGrid         m_typesInUseTableGrid;
	TableGridTextField m_emailAttributeMappingTextField;
	TableGridTextField m_serialAttributeMappingTextField;

	CAButton          m_MutualAuthOptionDialogOKButton;
    CAButton          m_MutualAuthOptionDialogCancelButton;
    CAButton          m_MutualAuthOptionDialogHelpButton;


	SettingCache      m_cache;
	Frame             m_frame;
	PageHost          m_host;
    /**
     * The option object that readSettings reads from and commitSettings overwrites in place;
     * Cancel leaves it unchanged.
     */
    MutualAuthenticationOption m_mutualAuthOption;
	int               m_iFileTableRowCount;
  
	/**
	 * One instance is shared by all five buttons, so the busy flag below covers all of them
	 * together.
	 */
	class ButtonActionListener implements ActionListener
	{
		int iRow;
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;
		TrustedRootsEntry trustedRootsEntry;
    
		public void actionPerformed(ActionEvent event)
		{
			// The flag is tested and set under the mutex so that a second event arriving while one
			// is still being handled returns at once instead of running the same action twice.
			synchronized( buttonMutex)
			{
				if( bProcessingButton)
				{
					return;
				}
				bProcessingButton = true;
			}
			Object object = event.getSource();
            
			if( object == m_mappingTypeUpButton)
			{
				moveRowInTableGrid( MOVE_UP);
			}
			else if( object == m_mappingTypeDownButton)
			{
				moveRowInTableGrid( MOVE_DOWN);
			}
			
            // OK validates before saving: an enabled email or serial mapping with empty attribute
            // text shows a message and keeps the dialog open, with the email check made first.
            // Only a clean pass commits and disposes.
            if( object == m_MutualAuthOptionDialogOKButton)
             {
                 if((m_emailCheckbox.getState()) && 
                            (m_emailAttributeMappingTextField.getText().equalsIgnoreCase("")))
                  {
					InfoDialog infoDialog = new InfoDialog( m_frame, m_cache, 
																m_cache.getString( "MUTUAL_MISSING_DATA_TITLE"), 
																m_cache.getString( "MUTUAL_EMAIL_ERROR_MESSAGE"));                                            
                    infoDialog.setVisible( true);
                 }
                 else if ((m_serialNumberCheckbox.getState()) && 
                                (m_serialAttributeMappingTextField.getText().equalsIgnoreCase("")))
                    {
    					InfoDialog infoDialog = new InfoDialog( m_frame, m_cache, 
                                                            m_cache.getString( "MUTUAL_MISSING_DATA_TITLE"), 
                                                            m_cache.getString( "MUTUAL_SERIAL_ERROR_MESSAGE"));
						infoDialog.setVisible( true);
                    }
                    else
					{
						commitSettings();
						dispose();
					}
            }
			else if( object == m_MutualAuthOptionDialogCancelButton)
			{
				dispose();
			}
			else if( object == m_MutualAuthOptionDialogHelpButton)
			{
				Help.display( "help.html", m_cache);
			}
			// The flag is cleared on every path that got past the early return, including after
			// dispose, so later clicks are not locked out.
			synchronized( buttonMutex)
			{
				bProcessingButton = false;
			}
			// Re-evaluated after any button, since Up/Down change the selected row and therefore
			// which move buttons may be enabled.
			enableControls();
     	}
	}
    
	/**
	 * Also registered on the allow-mapping checkbox, both UseSas checkboxes and the table grid
	 * itself. None of those match a branch here, so for them the handler only runs enableControls,
	 * which keeps the enable state and the Up/Down buttons in step with the selection.
	 */
	class CheckboxListener implements ItemListener
	{
		int iRow;
    
		public void itemStateChanged(ItemEvent ItemEvent)
		{
			Object object = ItemEvent.getSource();
			// Rows are added and removed by the same localized text that labels the checkbox,
			// which lets removeRowFromTableGrid find the row by name.
			if( object == m_directoryNameCheckbox)
			{
				if( m_directoryNameCheckbox.getState() == true)
				{
					addRowToTableGrid( m_cache.getString( "MUTUAL_DIRECTORY_NAME"));
				}
				else
				{
					removeRowFromTableGrid( m_cache.getString( "MUTUAL_DIRECTORY_NAME"));
				}
			}
			else if( object == m_emailCheckbox)
			{
				if( m_emailCheckbox.getState() == true)
				{	
					addRowToTableGrid( m_cache.getString( "MUTUAL_EMAIL"));
				}
				else
				{
					removeRowFromTableGrid( m_cache.getString( "MUTUAL_EMAIL"));
				}
			}
			else if( object == m_serialNumberCheckbox)
			{
				if( m_serialNumberCheckbox.getState() == true)
				{
					addRowToTableGrid( m_cache.getString( "MUTUAL_SERIAL_NUMBER"));
				}
				else
				{
					removeRowFromTableGrid( m_cache.getString( "MUTUAL_SERIAL_NUMBER"));
				}
			}
			else if( object == m_subjectNameCheckbox)
			{
				if( m_subjectNameCheckbox.getState() == true)
				{
					addRowToTableGrid( m_cache.getString( "MUTUAL_SUBJECT_NAME"));
				}
				else
				{
					removeRowFromTableGrid( m_cache.getString( "MUTUAL_SUBJECT_NAME"));
				}
			}
			enableControls();
		}
	}

	int ENTRY_MODIFIED = 0x1;
	int ENTRY_DELETED  = 0x2;
	int ENTRY_ADDED    = 0x4;
	int ENTRY_READ;
    int MOVE_UP        = 0;
    int MOVE_DOWN      = 1;
    String delimiters   = " ;";
    String delimiter    = ";";
    String subjectLabel = "Subject";
    String dirLabel     = "Directory";
    String emailLabel   = "Email";
    String serialLabel  = "IssuerSerial";

    String defaultMailAttr = "mail";

    private static final int FILE_TABLE_WIDTH = 250;
    private String m_profileName;
  
	/**
	 * Builds the whole dialog, then loads the current settings and shows it. Controls are placed
	 * with absolute bounds, and x/y act as a cursor that moves down and indents as the sections
	 * nest.
	 */
	public MutualAuthenticationDialog( Frame frame, PageHost host, String name, MutualAuthenticationOption mutualAuthOption)
	{
		super( frame, true);

        // initial x/y
		int x = 24;
		int y = 36;

		m_frame = frame;
		m_cache = host.getCache();
		setTitle( m_cache.getString( "MUTUAL_AUTHENTICATION_DIALOG_TITLE"));
		m_host  = host;
        m_profileName = name;
        m_mutualAuthOption = mutualAuthOption;
        
		// With a null layout every child needs explicit bounds, and the setBounds calls below
		// supply them.
		setLayout( null);
		setVisible( false);
		setSize( 620, 400);

		m_allowMappingCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_ALLOW_CERT_MAPPING"));
		m_allowMappingCheckbox.setBounds( x, y, 230, 24);
		add( m_allowMappingCheckbox);
        
        // increase x and y
        x += 12;
        y += 24;
        
        m_availableTypesLabel = new Label( m_cache.getString( "MUTUAL_CERT_MAPPING_TYPES"));
        m_availableTypesLabel.setBounds( x, y, 230, 24);
        add( m_availableTypesLabel);

        m_typesInUseLabel = new Label( m_cache.getString( "MUTUAL_MAPPING_TYPES_IN_USE"));
        // The grid column sits FILE_TABLE_WIDTH to the right of the indented cursor; with x at 36
        // here, the label and grid both start at 286.
        m_typesInUseLabel.setBounds( (x + FILE_TABLE_WIDTH), y, 230, 24);
        add( m_typesInUseLabel);
        
        // increase y
        y += 24;

       	m_directoryNameCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_DIRECTORY_NAME"));
		m_directoryNameCheckbox.setBounds( x + 12, y, 200, 24);
		add( m_directoryNameCheckbox);
        
        int [] tableWidth = new int[1];
		tableWidth[0] = 230;
		m_typesInUseTableGrid = new TableGrid( 1, tableWidth, null);
		m_typesInUseTableGrid.setBounds( (x + FILE_TABLE_WIDTH), y, 250, 140);
		add( m_typesInUseTableGrid);

        x += 12;
        y += 24;

		m_directoryUseSasCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_USESAS_ATTR"));
		m_directoryUseSasCheckbox.setBounds( x + 12, y, 210, 24);
		add( m_directoryUseSasCheckbox);

        y += 36;

		m_emailCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_EMAIL"));
		m_emailCheckbox.setBounds( x, y, 200, 24);
		add( m_emailCheckbox);

        y += 24;

		m_emailAttributeMappingLabel = new Label( m_cache.getString( "MUTUAL_ATTR_MAPPING"));
		m_emailAttributeMappingLabel.setBounds( x + 12, y, 200, 12);
		add( m_emailAttributeMappingLabel);

        y += 12;

		m_emailAttributeMappingTextField = new TableGridTextField( 100);
		m_emailAttributeMappingTextField.setBounds( x + 12, y, 200, 24);
		add( m_emailAttributeMappingTextField);

        y += 36;

		m_serialNumberCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_SERIAL_NUMBER"));
		m_serialNumberCheckbox.setBounds( x, y, 200, 24);
		add( m_serialNumberCheckbox);

        y += 24;

		m_serialAttributeMappingLabel = new Label( m_cache.getString( "MUTUAL_ATTR_MAPPING"));
		m_serialAttributeMappingLabel.setBounds( x + 12, y, 200, 12);
		add( m_serialAttributeMappingLabel);

        y += 12;

		m_serialAttributeMappingTextField = new TableGridTextField( 100);
		m_serialAttributeMappingTextField.setBounds( x + 12, y, 200, 24);
		add( m_serialAttributeMappingTextField);
        
        y += 36;
        
        m_subjectNameCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_SUBJECT_NAME"));
		m_subjectNameCheckbox.setBounds( x, y, 200, 24);
		add( m_subjectNameCheckbox);
        
        y += 24;

		m_subjectUseSasCheckbox = new CACheckbox( m_cache.getString( "MUTUAL_USESAS_ATTR"));
		m_subjectUseSasCheckbox.setBounds( x + 12, y, 210, 24);
		add( m_subjectUseSasCheckbox);

        y += 24;

		// Up/Down sit at fixed coordinates right of the grid, which spans x 286 to 536 and y 84 to
		// 224.
		m_mappingTypeUpButton = new CAButton( m_cache.getString( "BUTTON_TEXT_UP"));
		m_mappingTypeUpButton.setBounds( 550, 100, 40, 20);
		add( m_mappingTypeUpButton);
        
        m_mappingTypeDownButton = new CAButton( m_cache.getString( "BUTTON_TEXT_DOWN"));
		m_mappingTypeDownButton.setBounds( 550, 130, 40, 20);
		add( m_mappingTypeDownButton);

        m_MutualAuthOptionDialogOKButton = new CAButton ( m_cache.getString( "BUTTON_TEXT_OK"));
		m_MutualAuthOptionDialogOKButton.setBounds(118, 340, 72, 24);
		add( m_MutualAuthOptionDialogOKButton);

        m_MutualAuthOptionDialogCancelButton = new CAButton ( m_cache.getString( "BUTTON_TEXT_CANCEL"));
		m_MutualAuthOptionDialogCancelButton.setBounds(202, 340, 72, 24);
		add( m_MutualAuthOptionDialogCancelButton);

        m_MutualAuthOptionDialogHelpButton = new CAButton ( m_cache.getString( "BUTTON_TEXT_HELP"));
		m_MutualAuthOptionDialogHelpButton.setBounds(286, 340, 72, 24);
		add( m_MutualAuthOptionDialogHelpButton);

		// Make the buttons go down to the listeners
		ButtonActionListener buttonListener = new ButtonActionListener();
		m_mappingTypeUpButton.addActionListener( buttonListener);
		m_mappingTypeDownButton.addActionListener( buttonListener);
		m_MutualAuthOptionDialogOKButton.addActionListener( buttonListener);
		m_MutualAuthOptionDialogCancelButton.addActionListener( buttonListener);
		m_MutualAuthOptionDialogHelpButton.addActionListener( buttonListener);


        // make the checkboxes go down to the listeners
        CheckboxListener checkboxListener = new CheckboxListener();
        m_allowMappingCheckbox.addItemListener( checkboxListener);
        m_directoryNameCheckbox.addItemListener( checkboxListener);
        m_emailCheckbox.addItemListener( checkboxListener);
        m_serialNumberCheckbox.addItemListener( checkboxListener);
        m_subjectNameCheckbox.addItemListener( checkboxListener);
        m_directoryUseSasCheckbox.addItemListener( checkboxListener);
        m_subjectUseSasCheckbox.addItemListener( checkboxListener);
        m_typesInUseTableGrid.addItemListener( checkboxListener);
        
		// Runs after the listeners are attached and before pack, so the grid and checkboxes are
		// filled before the dialog is first displayed.
		readSettings();
        
		pack();
		// Reapplied after pack so the dialog keeps its fixed 620x400 size whatever pack computed.
		setSize( 620, 400);
		show();
}

	/**
	 * Centers the dialog using the cache's helper and refreshes control states each time it is
	 * shown.
	 */
	public void show()
	{
		Dimension sizeDialog = getSize();
		Point dPoint = m_cache.centerDialog( sizeDialog);
		setLocation( dPoint);
		super.show();
		enableControls();
	}

	public void displayDialog( String title, String message)
	{
		InfoDialog infoDialog = new InfoDialog( m_frame, m_cache, title, message);
		infoDialog.setVisible( true);
	}

 	/**
 	 * Derives every enable state from the current checkbox states and grid selection, so it is
 	 * safe to call after any change. Turning allow-mapping off only disables controls; ticked
 	 * types, rows and field text stay and are still written by commitSettings.
 	 */
 	public void enableControls()
	{
        if( m_allowMappingCheckbox.getState() == true)
        {
            m_availableTypesLabel.setEnabled( true);
            m_directoryNameCheckbox.setEnabled( true);
            m_emailCheckbox.setEnabled( true);
            m_serialNumberCheckbox.setEnabled( true);
            m_subjectNameCheckbox.setEnabled( true);
            m_typesInUseLabel.setEnabled( true);
            m_typesInUseTableGrid.setEnabled( true);
            if( m_directoryNameCheckbox.getState() == true)
            {
                m_directoryUseSasCheckbox.setEnabled( true);
            }
            else
            {
                m_directoryUseSasCheckbox.setEnabled( false);
            }
            if( m_subjectNameCheckbox.getState() == true)
            {
                m_subjectUseSasCheckbox.setEnabled( true);
            }
            else
            {
                m_subjectUseSasCheckbox.setEnabled( false);
            }
            if( m_emailCheckbox.getState() == true)
            {
                m_emailAttributeMappingLabel.setEnabled( true);
                m_emailAttributeMappingTextField.setEnabled( true);
            }
            else
            {
                m_emailAttributeMappingLabel.setEnabled( false);
                m_emailAttributeMappingTextField.setEnabled( false);
            }
            if( m_serialNumberCheckbox.getState() == true)
            {
                m_serialAttributeMappingLabel.setEnabled( true);
                m_serialAttributeMappingTextField.setEnabled( true);
            }
            else
            {
                m_serialAttributeMappingLabel.setEnabled( false);
                m_serialAttributeMappingTextField.setEnabled( false);
            }

            // Set state of move up and move down buttons based on selection
            int iRow = m_typesInUseTableGrid.getSelectedRow();
            int numRows = m_typesInUseTableGrid.getRowCount()-1;
            if( iRow >= 0)
            {
                if( iRow > 0)
                {
                    m_mappingTypeUpButton.setEnabled( true);
                }
                else
                {
                    m_mappingTypeUpButton.setEnabled( false);
                }
                if( iRow < numRows)
                {
                    m_mappingTypeDownButton.setEnabled( true);
                }
                else
                {
                    m_mappingTypeDownButton.setEnabled( false);
                }
            }
            else
            {
                m_mappingTypeUpButton.setEnabled( false);
                m_mappingTypeDownButton.setEnabled( false);
            }
        }
        else
        {
            m_directoryNameCheckbox.setEnabled( false);
            m_emailCheckbox.setEnabled( false);
            m_serialNumberCheckbox.setEnabled( false);
            m_subjectNameCheckbox.setEnabled( false);
            m_mappingTypeUpButton.setEnabled( false);
            m_mappingTypeDownButton.setEnabled( false);
            m_directoryUseSasCheckbox.setEnabled( false);
            m_subjectUseSasCheckbox.setEnabled( false);
            m_availableTypesLabel.setEnabled( false);
            m_typesInUseLabel.setEnabled( false);
            m_emailAttributeMappingLabel.setEnabled( false);
            m_serialAttributeMappingLabel.setEnabled( false);
            m_emailAttributeMappingTextField.setEnabled( false);
            m_serialAttributeMappingTextField.setEnabled( false);
            m_typesInUseTableGrid.setEnabled( false);
        }
    }

	/**
	 * Rebuilds the dialog state from m_mutualAuthOption. The grid is cleared first so a repeated
	 * call does not stack rows.
	 */
	public void readSettings()
	{

        m_typesInUseTableGrid.deleteAllRows();

        String mappingOrderStr = m_mutualAuthOption.mappingOrder;
        if( mappingOrderStr != null)
        {
            // Splits on either a space or a semicolon, so "Directory;Email" and "Directory Email"
            // both give two rows, in that order. Tokens are matched case-insensitively, and the
            // file order becomes the row order.
            StringTokenizer strTok = new StringTokenizer(mappingOrderStr, delimiters);
            String temp = null;
            while( strTok.hasMoreTokens())
            {
                temp = strTok.nextToken();
                if( temp.equalsIgnoreCase( dirLabel) == true)
                {
                    addRowToTableGrid( m_cache.getString( "MUTUAL_DIRECTORY_NAME"));
                    m_directoryNameCheckbox.setState( true);
                }
                else if( temp.equalsIgnoreCase( subjectLabel) == true)
                {
                    addRowToTableGrid( m_cache.getString( "MUTUAL_SUBJECT_NAME"));
                    m_subjectNameCheckbox.setState( true);
                }
                else if( temp.equalsIgnoreCase( emailLabel) == true)
                {
                    addRowToTableGrid( m_cache.getString( "MUTUAL_EMAIL"));
                    m_emailCheckbox.setState( true);
                }
                else if( temp.equalsIgnoreCase( serialLabel) == true)
                {
                    addRowToTableGrid( m_cache.getString( "MUTUAL_SERIAL_NUMBER"));
                    m_serialNumberCheckbox.setState( true);
                }
                else
                {
                    // An unknown token is printed and skipped; it adds no row and sets no
                    // checkbox.
                    System.out.println( "Unexpected result from string tokenizer: " + temp);
                }
                    
            }
        }
        
		m_allowMappingCheckbox.setState( m_mutualAuthOption.allowMapping);
        m_directoryUseSasCheckbox.setState( m_mutualAuthOption.directoryUseSas);
        m_subjectUseSasCheckbox.setState( m_mutualAuthOption.subjectUseSas);
        // A null email attribute falls back to "mail", so the field starts filled. The serial
        // attribute has no default.
        if( m_mutualAuthOption.emailAttribute == null)
        {
            m_emailAttributeMappingTextField.setText( defaultMailAttr);
        }
        else
        {
            m_emailAttributeMappingTextField.setText( m_mutualAuthOption.emailAttribute);
        }
        m_serialAttributeMappingTextField.setText( m_mutualAuthOption.serialAttribute);
        
		enableControls();
	}


	/**
	 * Appends a row and makes it the selected, scrolled-into-view row, so a newly ticked type
	 * lands at the lowest priority.
	 */
	private void addRowToTableGrid( String name)
	{
		// Put the mapping type on the grid
		Component rgComponent[] = new Component[1];
		rgComponent[0] = new Label( name);
		rgComponent[0].setSize(230, 24);
		m_typesInUseTableGrid.addRow(rgComponent);
		m_typesInUseTableGrid.setSelectedRow(m_typesInUseTableGrid.getRowCount()-1);
		m_typesInUseTableGrid.ensureRowIsVisible(m_typesInUseTableGrid.getRowCount()-1);
		rgComponent[0].requestFocus();
		// getGraphics returns null while the dialog is not displayable, as when readSettings runs
		// from the constructor before pack. The repaint is then skipped and normal painting
		// happens when the dialog is shown.
		Graphics g = getGraphics();
		if( g != null )
		{
			paintComponents(g);
			g.dispose();
		}
	}
    
	/**
	 * Searches rows top-down and deletes the first one whose label text matches name, ignoring
	 * case. If no row matches, i ends equal to gridSize and nothing changes.
	 */
	private void removeRowFromTableGrid( String name)
	{
        // Need to find correct row by name - as long as returned row element text matches name we
        // have correct row to remove
        Component rgComponent[] = null;
        int gridSize = m_typesInUseTableGrid.getRowCount();
        int i = 0;
        boolean rowFound = false;
        while( i < gridSize && rowFound == false)
        {
            rgComponent = m_typesInUseTableGrid.getRow( i);
            Label rowElement = (Label)rgComponent[0];
            if( rowElement.getText().equalsIgnoreCase( name))
            {
                rowFound = true;
                m_typesInUseTableGrid.deleteRow( i);
            }
            else
            {
                i++;
            }
        }

		// if a row followed the removed one, set focus on it
		if( i < gridSize-1 && rowFound == true)
		{
			rgComponent = m_typesInUseTableGrid.getRow( i);
			rgComponent[0].requestFocus();
		}
	}
    
	/**
	 * Expects a selected row and room to move in dir; enableControls only enables Up above row 0
	 * and Down below the last row. Example: rows [Directory, Email, Serial], row 1 selected,
	 * MOVE_DOWN: delete gives [Directory, Serial], inserting at 2 gives [Directory, Serial,
	 * Email], and row 2 is selected.
	 */
	private void moveRowInTableGrid( int dir)
	{
        int thisRow = m_typesInUseTableGrid.getSelectedRow();
        Component rgComponent[] = null;
        rgComponent = m_typesInUseTableGrid.getRow( thisRow);
        // The row's components are fetched before deleting so the same components can be
        // reinserted; the insert index is relative to the list after the delete.
        m_typesInUseTableGrid.deleteRow( thisRow);
        if( dir == MOVE_UP)
        {
	        m_typesInUseTableGrid.insertRow( (thisRow-1), rgComponent);
	        m_typesInUseTableGrid.setSelectedRow( (thisRow-1));
        }
        else if( dir == MOVE_DOWN)
        {
	        m_typesInUseTableGrid.insertRow( (thisRow+1), rgComponent);
	        m_typesInUseTableGrid.setSelectedRow( (thisRow+1));
        }
	}
      
	/**
	 * Writes the dialog back into m_mutualAuthOption. Each row's localized text is mapped to its
	 * fixed token (subjectLabel, dirLabel, emailLabel, serialLabel), and the tokens are joined in
	 * row order.
	 */
	public void commitSettings()
	{
        int rowCount = m_typesInUseTableGrid.getRowCount();
        Component rgComponent[] = null;
        Label mappingType;
        String temp;
        String orderStr = "";
        for( int i=0; i<rowCount; i++)
        {
           rgComponent = m_typesInUseTableGrid.getRow( i);
           mappingType = (Label)rgComponent[0];
           temp = mappingType.getText();
           if( temp.equalsIgnoreCase( m_cache.getString( "MUTUAL_SUBJECT_NAME")) == true)
           {
                orderStr = orderStr + subjectLabel;
                // The semicolon is added only when more rows follow. Example: rows Email, Subject
                // give "Email;Subject", and no rows give a string with no tokens.
                if( i < rowCount-1)
                {
                    orderStr = orderStr + delimiter;
                }
            }
            else if( temp.equalsIgnoreCase( m_cache.getString( "MUTUAL_DIRECTORY_NAME")) == true)
            {
                orderStr = orderStr + dirLabel;
                if( i < rowCount-1)
                {
                    orderStr = orderStr + delimiter;
                }
            }
            else if( temp.equalsIgnoreCase( m_cache.getString( "MUTUAL_EMAIL")) == true)
            {
                orderStr = orderStr + emailLabel;
                if( i < rowCount-1)
                {
                    orderStr = orderStr + delimiter;
                }
            }
            else if( temp.equalsIgnoreCase( m_cache.getString( "MUTUAL_SERIAL_NUMBER")) == true)
            {
                orderStr = orderStr + serialLabel;
                if( i < rowCount-1)
                {
                    orderStr = orderStr + delimiter;
                }
            }
            else
            {
                // A row whose text matches none of the four localized names is printed and left
                // out of the order.
                System.out.println( "Invalid entry in table : " + temp);
            }
        }
        // All six fields are overwritten together, including attribute texts whose checkboxes are
        // cleared or disabled.
        m_mutualAuthOption.mappingOrder = orderStr;
        m_mutualAuthOption.allowMapping = m_allowMappingCheckbox.getState();
        m_mutualAuthOption.emailAttribute = m_emailAttributeMappingTextField.getText();
        m_mutualAuthOption.serialAttribute = m_serialAttributeMappingTextField.getText();
        m_mutualAuthOption.directoryUseSas = m_directoryUseSasCheckbox.getState();
        m_mutualAuthOption.subjectUseSas = m_subjectUseSasCheckbox.getState();
    }
}

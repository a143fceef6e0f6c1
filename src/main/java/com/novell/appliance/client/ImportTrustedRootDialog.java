package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This class implement the import trusted root dialog. 
 */
public class ImportTrustedRootDialog extends CADialog 
	implements 	ApplianceConstants,
				CommandStrings
{
    /* GUI interfaces */
    SettingCache	m_cache;
    Frame			m_frame;
    String			m_sFilename;
    String 			m_sFilenameOrg;
    StringBuffer	m_FilenameBuffer;
    
    // Trusted Root Import Dialog Fields/Objects
    Label         	m_TrustedRootFileNameLabel; 
    TextField     	m_TrustedRootFileNameTextField;
    Label         	m_TrustedRootContentsLabel;
    TextArea      	m_TrustedRootContentsTextField;
    CAButton      	m_TrustedRootDialogOKButton;        
    CAButton    	m_TrustedRootDialogCancelButton;
    
   /**
	* Inner class to support the action listener function
	*/
	class TrustedRootButtonActionListener implements ActionListener 
	{
		/**
		 * Guards against a second button event being handled while the first is still running.
		 */
		private Object	buttonMutex = new Object();
		private boolean	bProcessingButton = false;

		public void actionPerformed( ActionEvent e ) 
		{
			synchronized(buttonMutex) 
			{
				// Events that arrive during processing are dropped, not queued.
				if(bProcessingButton) 
				{
					return;
				}
				bProcessingButton = true;
			}

			Object objSource = e.getSource();
			if ( objSource == m_TrustedRootDialogOKButton )
			{
				String sContents = null;
				boolean bFormatError = false;
				
				String sNewFilename = m_TrustedRootFileNameTextField.getText();
				// Lower-cases the name and forces a ".der" extension before it is compared with
				// the original.
				sNewFilename = adjustCertificateFilename(sNewFilename);
				// The comparison ignores case and uses the name the caller passed in. When the
				// names match, m_sFilename keeps the value adjusted in the constructor.
				if( !sNewFilename.equalsIgnoreCase(m_sFilenameOrg))
				{
					m_sFilename =			sNewFilename;
					// Overwrites the caller's buffer with the new name: the name is inserted at
					// the front and the old tail is cut off.
					m_FilenameBuffer.insert(0, m_sFilename);
					m_FilenameBuffer.setLength(m_sFilename.length());
				}
				
				sContents = m_TrustedRootContentsTextField.getText();
				// A bare ".der" counts as an empty name.
				if (			m_sFilename == null || 
								m_sFilename.equals("") || 
								m_sFilename.equals(".der") ||
								(sContents == null ||
	    						 sContents.equals("")) ) 
				{
					// Empty contents show the INVALID message; a missing name with non-empty
					// contents shows the EMPTY message.
					if (sContents != null &&
						sContents.equals("") )
					{
						displayDialog(	m_cache.getString("TRUSTEDROOT_IMPORT_INVALID"),
										m_cache.getString("TRUSTEDROOT_IMPORT_MESSAGE"));
					} 
					else
					{
					displayDialog(	m_cache.getString("TRUSTEDROOT_IMPORT_EMPTY"),
									m_cache.getString("TRUSTEDROOT_IMPORT_MESSAGE"));
					}
				}
				else 
				{
					// Checking for file name size and extension size (8.3 format)
					String sTempFile = m_sFilename;
					
					// Splits at the first period, so "a.b.der" has a 5-character extension and
					// fails the check.
					int iDot = sTempFile.indexOf('.');
					
					// there is no '.' in file name
					if (iDot < 0)
					{
						// if file name is greater than 8 characters without extension
						if(sTempFile.length() > 8)
						{
							bFormatError = true;
						}
					}
					else
					{
						// if file name is greater than 8 characters
						if(iDot > 8)
						{
							// A base name of 9 or more characters fails; "certific.der" passes and
							// "certificat.der" does not.
							bFormatError = true;
						}
						// if extension is greater than 3 characters
						if( (sTempFile.length()-iDot-1) > 3)
						{
							bFormatError = true;
						}
					}
					// error dialog
					if(bFormatError)
					{
						// After a format error the dialog stays open so the name can be corrected.
						displayDialog( m_cache.getString("LDAP_OPTION_DIALOG_TITLE"), m_cache.getString("LDAP_CERTIFICATE_FORMAT_ERROR_MSG") );
					}
					
					if(!bFormatError)
					{
						// The import payload is the file name, then '~', then the contents.
						String sTrustedRootImport = new String(m_sFilename + '~' + sContents);					
						
						try
						{
							System.err.println("Import trusted root: "+m_sFilename+" in process");
							m_cache.importTrustedRootFile(sTrustedRootImport);
						}
						catch(VetoSettingChangeException ve)
						{
							// A veto is only logged.
							System.err.println("Import trusted root: "+m_sFilename+" vetoed");
						}
				
						// The dialog is disposed whether or not the import was vetoed.
						dispose(); // Get rid of this dialog
					}
				}
			}
			else
			if ( objSource == m_TrustedRootDialogCancelButton)
			{
				// Cancel empties the caller's buffer.
				m_FilenameBuffer.insert(0, "");
        			m_FilenameBuffer.setLength(0);
				dispose();
	    		}

				synchronized(buttonMutex) 
			{
				// Clears the guard after either button is handled, so the next click is processed.
				bProcessingButton = false;
			}
		}


    	/*
     	* Replaces every comma in the contents with an underscore and
     	* returns the list of the original comma positions, each followed
     	* by '_', then '~', then the new contents.
     	*/
		String morphContentsForCommandLine(
			String sContents
		) 
		{
			// Example: "a,b,c" returns "1_3_~a_b_c". Input without commas returns "~" followed by
			// the contents, and empty input returns "~".
			int iEndPos;
			StringBuffer sIndexList = new StringBuffer();
			StringBuffer sNewContents = new StringBuffer();
			int i = 0;
			while ( i < sContents.length() ) 
			{
				//Build the IndexList
				iEndPos = sContents.indexOf( ',', i); // Get the next ','
				if ( iEndPos == -1 ) 
				{
					break;
				}
				sNewContents.append( sContents.substring( i, iEndPos ));
				// Replace the comma with a '_'
				sNewContents.append('_');
				sIndexList.append(  new String(Integer.toString( iEndPos ) + "_") );
				i = iEndPos + 1;
			}

			if ( i < sContents.length() ) 
			{
				sNewContents.append( sContents.substring(i));
			}

			sIndexList.append('~'); // Add the token
			sIndexList.append( sNewContents.toString());
			return (sIndexList.toString());
		} // End of morphContentsForCommandLine

	} // end of innner class TrustedRootButtonActionListener

    TrustedRootButtonActionListener trButtonListener = new TrustedRootButtonActionListener();
    
    private String adjustCertificateFilename(String sFilename)
    {
    	// Examples: "Root.PEM" becomes "root.der", "ca" becomes "ca.der", "a.b.c" becomes
    	// "a.b.der", and "x.der" is kept as it is.
    	sFilename = sFilename.toLowerCase(); // Lower-case the name
		if(!sFilename.endsWith(".der"))
		{
			int iIndex;
			if((iIndex=sFilename.lastIndexOf('.'))!=-1)
			{
				sFilename.substring(iIndex+1);
				sFilename = new String(sFilename.substring(0,iIndex) + ".der");
			}
			else
				sFilename =	new String(sFilename + ".der");	 
		}
		return sFilename;
    }
    
    /**
     * Constructor for a ImportTrustedRoot
     */
    public ImportTrustedRootDialog(Frame frame, PageHost host, StringBuffer sFilenameBuf) {
		// A modal dialog, so the show() call at the end of this constructor returns only after the
		// dialog is disposed.
		super(frame, true);

        	int x;
        	int xwidth;
        	int y;
        	// No layout manager, so every control is placed with the absolute bounds set below.
        	setLayout(null);
            setVisible(false); 
       
       		setSize(350, 350);
       		m_cache = host.getCache();
       		setTitle(m_cache.getString("TRUSTEDROOT_IMPORT_DIALOG_TITLE"));
       
            m_frame = m_cache.getFrame();
            m_sFilename = sFilenameBuf.toString();
            // Holds the name exactly as the caller passed it; the OK handler compares its adjusted
            // input against this value.
            m_sFilenameOrg = m_sFilename;
           
         	m_FilenameBuffer = sFilenameBuf;
        
            x = 24;
            xwidth = 750;
            y = 36;
        
                
            /* File Name Behavior */
            m_TrustedRootFileNameLabel = new Label(m_cache.getString("TRUSTEDROOT_IMPORT_FILENAME"));
            m_TrustedRootFileNameLabel.setBounds(x + 12, y, 137, 24);
            add(m_TrustedRootFileNameLabel);
        
	    /* Give the certificate file name a .der extension. */
	    m_sFilename = adjustCertificateFilename(m_sFilename);
            m_TrustedRootFileNameTextField = new TextField(m_sFilename);
            m_TrustedRootFileNameTextField.setBounds(x + 154, y, 121, 24);
            add(m_TrustedRootFileNameTextField);
            
            y += 40;        

            /* Trusted Root Contents Behavior */
            m_TrustedRootContentsLabel = new Label(m_cache.getString("TRUSTEDROOT_IMPORT_CONTENTS"));
            m_TrustedRootContentsLabel.setBounds(x + 12, y, 260, 24);
            add(m_TrustedRootContentsLabel);
            
            m_TrustedRootContentsTextField = new TextArea("");
            m_TrustedRootContentsTextField.setBounds(x + 12, y + 36, 260, 96);
            add(m_TrustedRootContentsTextField);
            
            // Add OK and Cancel buttons
            m_TrustedRootDialogOKButton = new CAButton(m_cache.getString("BUTTON_TEXT_OK"));
	    	m_TrustedRootDialogOKButton.setBounds(x + 96, y + 160, 72, 24);
            add(m_TrustedRootDialogOKButton);
        
            m_TrustedRootDialogCancelButton = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL"));
            m_TrustedRootDialogCancelButton.setBounds(x + 180, y + 160, 72, 24);
            add(m_TrustedRootDialogCancelButton);
        
            // Add action listeners
        	m_TrustedRootDialogOKButton.addActionListener(trButtonListener);
        	m_TrustedRootDialogCancelButton.addActionListener(trButtonListener);
            
            // The size of the dialog will adjust to fit the panel components.
            pack();
            // Centres the dialog through the overridden show() and blocks until OK or Cancel
            // disposes it.
            show();
	} // End of public ImportTrustedRootDialog(Frame frame, PageHost host, StringBuffer sFilenameBuf)

    /**
    * Positions the dialog at the location computed by the setting cache, then shows it.
    */
    public void show(
    ) 
	{
		Dimension sizeDialog = getSize();
		// Placement comes entirely from the setting cache, based on the dialog's current size.
		Point dPoint = m_cache.centerDialog(sizeDialog);
		setLocation(dPoint);
		super.show();

	} // End of public void show()

    /** 
    *  Display an information dialog
    */
    public void displayDialog(
				String title,
				String message) 
	{
		InfoDialog dialog = new InfoDialog(	m_frame, 
						m_cache,
						title,
						message);
		dialog.setVisible(true);
    } // End of public void displayDialog(String title, String message)
} // End of public class ImportTrustedRootDialog extends CADialog

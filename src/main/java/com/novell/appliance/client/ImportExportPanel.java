/*
 * Runs an AWT panel with two matching sets of controls, one for configuration files on the
 * appliance and one for files on floppy, each with a one-column list, Import, Delete, Download and
 * Get-from-web buttons, and an Export button with a name field. init lays out every widget at
 * fixed coordinates, and show calls readSettings, which locks the shared SettingCache, empties
 * both lists and refills them through addRow. Button clicks pass through ButtonActionListener to
 * per-action methods that take APPLIANCE or FLOPPY and add a " floppy" suffix to the command
 * argument for the floppy side. Import, Delete and Export are enabled only for the user "config".
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Appliance panel to allow user to import, export and manage
 * configuration files.
 *
 */
public class ImportExportPanel extends CAMainPanel implements ApplianceConstants, LocalizedClientStrings, CommandStrings, LocalizedStrings, KeyListener
{
	/**
	 * Side selectors passed to every per-side method; each method tests only for FLOPPY, so any
	 * other value acts on the appliance side.
	 */
	private static int APPLIANCE = 0;
	private static int FLOPPY = 1;

	/**
	 * Shared settings cache from the host; it supplies localized strings, the frame, the user name
	 * and every command sent to the appliance.
	 */
	private SettingCache m_cache;
	private Frame m_frame;
	/**
	 * Set only at the end of a readSettings call whose try block completes; import and export
	 * clear it before re-reading, and commitSettings checks it.
	 */
	private boolean m_bSettingsHaveBeenRead;

	private TableGrid tableList;
	private TableGrid tableListFloppy;

	private CAButton buttonGetFromWeb;
	private CAButton buttonGetFromWebFloppy;

	private CAButton buttonDownload;
	private CAButton buttonDownloadFloppy;

	private CAButton buttonImport;
	private CAButton buttonImportFloppy;

	private CAButton buttonDelete;
	private CAButton buttonDeleteFloppy;

	private CAButton buttonExport;
	private CAButton buttonExportFloppy;
	private TableGridTextField textExport;
	private TableGridTextField textExportFloppy;

	/**
	 * True only when the cache user equals "config"; it decides whether Import, Delete and Export
	 * can ever be enabled.
	 */
	private boolean isConfigUser;

	public void init( PageHost host )
	{
		m_cache = host.getCache();
		m_frame = m_cache.getFrame();
		m_bSettingsHaveBeenRead = false;

		isConfigUser = m_cache.getUser().equals( "config" );
		// With a null layout nothing is positioned automatically, so every component added below
		// needs its own setBounds.
		setLayout( null );

		// x is the appliance column and xtab the floppy column; buttons sit 160 pixels right of
		// each list, 40 pixels apart from y 35, so Import is at 35, Delete at 75, Download at 115
		// and Get-from-web at 155.
		final int x = 10;
		int y = 10;
		int xtab = 300;


		Label label = new Label( m_cache.getString( "CONFIGLIST_TITLE" ) );
		label.setBounds( x, y, 250, 20 );
		add( label );
		label = new Label( m_cache.getString( "CONFIGLISTFLOPPY_TITLE" ) );
		label.setBounds( xtab, y, 250, 20 );
		add( label );

		// One width array is shared by both grids: a single 130-pixel column inside a grid that is
		// 150 pixels wide.
		int [] rgWidth = new int[1];
		rgWidth[0] = 130;

		y += 25;

		tableList = new TableGrid( 1, rgWidth, null );
		add( tableList );
		tableList.setBounds( x, y, 150, 180 );

		tableListFloppy = new TableGrid( 1, rgWidth, null );
		add( tableListFloppy );
		tableListFloppy.setBounds( xtab, y, 150, 180 );

		ButtonActionListener buttonListener = new ButtonActionListener();
		LocalItemListener itemListener = new LocalItemListener();

		// Import and export buttons and fields
		buttonImport = new CAButton( m_cache.getString("BUTTON_TEXT_IMPORT") );
		add( buttonImport );
		buttonImport.setBounds(  x + 160, y, 80, 20 );
		buttonImport.addActionListener( buttonListener );
		// Import, Delete and Download start disabled because the list is empty; addRow enables
		// them when the first row arrives.
		buttonImport.setEnabled( false );

		buttonImportFloppy = new CAButton( m_cache.getString("BUTTON_TEXT_IMPORT") );
		add( buttonImportFloppy );
		buttonImportFloppy.setBounds( xtab + 160, y, 80, 20 );
		buttonImportFloppy.addActionListener( buttonListener );
		buttonImportFloppy.setEnabled( false );


		buttonDelete = new CAButton( m_cache.getString("BUTTON_TEXT_DELETE") );
		add( buttonDelete );
		buttonDelete.setBounds(  x + 160, y + 40, 80, 20 );
		buttonDelete.addActionListener( buttonListener );
		buttonDelete.setEnabled( false );

		buttonDeleteFloppy = new CAButton( m_cache.getString("BUTTON_TEXT_DELETE") );
		add( buttonDeleteFloppy );
		buttonDeleteFloppy.setBounds( xtab + 160, y + 40, 80, 20 );
		buttonDeleteFloppy.addActionListener( buttonListener );
		buttonDeleteFloppy.setEnabled( false );


		buttonDownload = new CAButton( m_cache.getString("BUTTON_TEXT_DOWNLOAD") );
		add( buttonDownload );
		buttonDownload.setBounds( x + 160, y + 80, 80, 20 );
		buttonDownload.addActionListener( buttonListener );
		buttonDownload.setEnabled( false );

		buttonDownloadFloppy = new CAButton( m_cache.getString("BUTTON_TEXT_DOWNLOAD") );
		add( buttonDownloadFloppy );
		buttonDownloadFloppy.setBounds( xtab + 160, y + 80, 80, 20 );
		buttonDownloadFloppy.addActionListener( buttonListener );
		buttonDownloadFloppy.setEnabled( false );


		buttonGetFromWeb = new CAButton( m_cache.getString("BUTTON_TEXT_GETFROMWEB") );
		add( buttonGetFromWeb );
		buttonGetFromWeb.setBounds( x + 160, y + 120, 80, 20 );
		buttonGetFromWeb.addActionListener( buttonListener );
		buttonGetFromWeb.setEnabled( true );

		buttonGetFromWebFloppy = new CAButton( m_cache.getString("BUTTON_TEXT_GETFROMWEB") );
		add( buttonGetFromWebFloppy );
		buttonGetFromWebFloppy.setBounds( xtab + 160, y + 120, 80, 20 );
		buttonGetFromWebFloppy.addActionListener( buttonListener );
		buttonGetFromWebFloppy.setEnabled( true );

		// The lists span y 35 to 215, so moving to 235 places the export section just below them.
		y += 200;
		label = new Label( m_cache.getString( "EXPORT_TITLE" ) );
		label.setBounds( x, y, 250, 20 );
		add( label );
		label = new Label( m_cache.getString( "EXPORTFLOPPY_TITLE" ) );
		label.setBounds( xtab, y, 300, 20 );
		add( label );

		y += 25;
		buttonExport = new CAButton( m_cache.getString("BUTTON_TEXT_EXPORT") );
		add( buttonExport );
		buttonExport.setBounds(  x, y, 80, 20 );
		buttonExport.addActionListener( buttonListener );

		buttonExportFloppy = new CAButton( m_cache.getString("BUTTON_TEXT_EXPORT") );
		add( buttonExportFloppy );
		buttonExportFloppy.setBounds( xtab, y, 80, 20 );
		buttonExportFloppy.addActionListener( buttonListener );

		// Nothing later re-enables the export buttons, so this is the only point that decides
		// whether export is possible.
		if ( !isConfigUser )
		{
			buttonExport.setEnabled( false );
			buttonExportFloppy.setEnabled( false );
		}
		// The appliance export name starts as "current" and the floppy one starts empty; both are
		// capped at 32 characters.
		textExport = new TableGridTextField( "current" );
		textExport.setTextLimit( 32 );
		add( textExport );
		textExport.setBounds( x + 100, y, 150, 20 );

		textExportFloppy = new TableGridTextField();
		textExportFloppy.setTextLimit( 32 );
		add( textExportFloppy );
		textExportFloppy.setBounds( xtab + 100, y, 150, 20 );
	}

	/**
	 * Appends one 130x20 text-field cell holding the name. Selection and button enabling happen
	 * only when the grid goes from zero to one row, so for three names read in a row, row 0 is
	 * selected once and later rows never move the selection.
	 */
	private void addRow( int which, String name )
	{
		Component [] rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField( name );
		rgComponent[0].setSize( 130, 20 );

		if ( FLOPPY == which )
		{
			tableListFloppy.addRow( rgComponent );
			if ( tableListFloppy.getRowCount() == 1 )
			{
				tableListFloppy.setSelectedRow(0);
				if ( isConfigUser )
				{
					buttonImportFloppy.setEnabled( true );
					buttonDeleteFloppy.setEnabled( true );
				}
				buttonDownloadFloppy.setEnabled( true );
			}
		}
		else
		{
			tableList.addRow( rgComponent );
			if ( tableList.getRowCount() == 1 )
			{
				tableList.setSelectedRow(0);
				if ( isConfigUser )
				{
					buttonImport.setEnabled( true );
					buttonDelete.setEnabled( true );
				}
				buttonDownload.setEnabled( true );
				// The appliance Get-from-web button stays enabled whether or not the appliance list
				// has rows, like its floppy counterpart.
				buttonGetFromWeb.setEnabled( true );
			}
		}
	}

	public int getStatus()
	{
		return 0;
	}

	public void keyTyped(KeyEvent evt)
	{
	}

	public void keyPressed(KeyEvent evt)
	{
	}

	public void keyReleased(KeyEvent evt)
	{
	}

	/**
	 * The show method is called when the panel needs to initialize its
	 * settings immediately after becoming visible.
	 *
	 */
	public void show()
	{
		// Calling readSettings after super.show means both lists are reloaded from the appliance
		// every time the panel is displayed.
		super.show();
		readSettings();
	}

	/**
	 * The hide method is called when the panel is hidden.  In some cases
	 * this is an indication that user changes should be committed.
	 *
	 */
	public void hide()
	{
		super.hide();

		// commitSettings writes nothing, so hiding the panel changes no appliance setting.
		commitSettings();
	}

	public boolean action( Event evt, Object arg )
	{
		// Returning true for every old-style event reports it handled here; the buttons are served
		// through ButtonActionListener instead.
		return true;
	}

	/**
	 * Removes the selected file by calling clearMultiValue on "configfiles file" with its name,
	 * plus " floppy" on that side. The row leaves the grid only when the call returns 1; any other
	 * result or a veto shows the delete error and leaves the list as it was. The caller asks for
	 * confirmation first.
	 */
	private void deleteSelectedRow(int which)
	{
		TableGrid tg;
		if ( FLOPPY == which )
			tg = tableListFloppy;
		else
			tg = tableList;
		int iSelectedRow = tg.getSelectedRow();
		// The count is taken before the deletion, so the reselection logic below works against the
		// original row count.
		int cRow = tg.getRowCount();

		if ( iSelectedRow  == -1 )
			return;

		// Delete the currently selected config file.
		Component [] rgComponent = tg.getRow( iSelectedRow );
	  	try
	  	{
			int iReturn = 0;
			if ( FLOPPY == which )
				iReturn = m_cache.clearMultiValue( "configfiles file", ((TableGridTextField)rgComponent[0]).getText() + " " + "floppy", true );
			else
				iReturn = m_cache.clearMultiValue( "configfiles file", ((TableGridTextField)rgComponent[0]).getText(), true );

			// Only a return of 1 counts as success; zero, negative or larger values all give the
			// error dialog.
			if ( iReturn != 1 )
			{
				displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),
								m_cache.getString("IMPORT_EXPORT_DELETE_ERROR_MESSAGE") );
	  			return;
			}

	  		tg.deleteRow( iSelectedRow );
	  	}
	  	catch( VetoSettingChangeException e )
	  	{
			displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),
							m_cache.getString("IMPORT_EXPORT_DELETE_ERROR_MESSAGE") );
	  		return;
	  	}

	  	// cRow was counted before the deletion, so one row means the list is now empty.
	  	if ( cRow <= 1 )
	  	{
			if ( FLOPPY == which )
			{
				buttonDownloadFloppy.setEnabled( false );
				buttonImportFloppy.setEnabled( false );
				buttonDeleteFloppy.setEnabled( false );
			}
			else
			{
				buttonDownload.setEnabled( false );
				buttonImport.setEnabled( false );
				buttonDelete.setEnabled( false );
			}
		}
		else
	  	{
			// Keeps a nearby row selected. With cRow 3, deleting row 1 gives 1 < 2, so row 1 (the
			// former row 2) is selected; deleting row 2 selects row 1, the new last row.
			if ( iSelectedRow < cRow-1 )
		  		tg.setSelectedRow( iSelectedRow );
			else
		  		tg.setSelectedRow( iSelectedRow - 1 );
		}
	}

	/**
	 * Confirms with a YesNoDialog that names the file, then sends "import" for it. On success it
	 * clears the flag and the cache and re-reads both lists, so every value the panel shows comes
	 * from the appliance after the import.
	 */
	private void importSelectedRow( int which )
	{
		TableGrid tg;
		if ( FLOPPY == which )
			tg = tableListFloppy;
		else
			tg = tableList;
		int iSelectedRow = tg.getSelectedRow();

		if ( iSelectedRow == -1 )
			return;

		Component [] rgComponent = tg.getRow( iSelectedRow );
		String [] rgsFile = new String[1];
		rgsFile[0] = ((TableGridTextField)rgComponent[0]).getText();

		// Ask the user to confirm the import.
		YesNoDialog ynDialog = new YesNoDialog( m_frame, m_cache, m_cache.getString( "IMPORT_DIALOG_TITLE" ),
												m_cache.getString( "IMPORT_DIALOG_MSG" ) + rgsFile[0],
												m_cache.getString( "BUTTON_TEXT_IMPORT" ), m_cache.getString( "BUTTON_TEXT_NO_IMPORT" ), null );
		ynDialog.setVisible( true );
		// An rc of 1 means the import button was chosen; any other value skips the import
		// silently.
		if ( ynDialog.rc == 1 )
		{
			// Import the file.
			TAPReturnValue[] rgReturn;
			// On the floppy side the argument becomes the name, a space and "floppy", for example
			// "backup floppy".
			if ( FLOPPY == which )
				rgsFile[0] = rgsFile[0] + " " + "floppy";

			rgReturn = m_cache.invokeImmediate( "import", rgsFile );

			// Only the first element of the reply is checked for success.
			if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
			{
				m_bSettingsHaveBeenRead = false;
				m_cache.clearCache();
				readSettings();
				validate();
			}
			else
			{
				displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),
								m_cache.getString("IMPORT_EXPORT_IMPORT_ERROR_MESSAGE") );
			}
		}
	}

	/**
	 * Builds a URL for the selected file on the same host and port as the applet codebase and asks
	 * the applet context to open it in a new browser window, so the browser does the download.
	 */
	private void downloadSelectedRow( int which )
	{
		TableGrid tg;
		if ( FLOPPY == which )
			tg = tableListFloppy;
		else
			tg = tableList;
		URL urlFile = null;
		URL urlApplet = null;

		int iSelectedRow = tg.getSelectedRow();

		if ( iSelectedRow == -1 )
			return;

		Component [] rgComponent = tg.getRow( iSelectedRow );

		// Build the appropriate URL so that the browser can download the selected file
		// from the applet.
		Container containerApplet = getParent();
		// Find our way up to the applet.
		while( (containerApplet != null) && !(containerApplet instanceof Applet) )
			containerApplet = containerApplet.getParent();

		// If no ancestor is an Applet there is no codebase or applet context, so the method logs
		// and returns without downloading.
		if ( containerApplet == null )
		{
			System.err.println( "Unable to locate applet");
			return;
		}

		// Read the codebase.
		urlApplet = ((Applet)containerApplet).getCodeBase();
		String sHost = urlApplet.getHost();
		// sPort is used only when getPort is not -1; -1 means the codebase URL had no explicit
		// port.
		String sPort = Integer.toString(urlApplet.getPort());
		String sDir = "/appliance/config/user/";
		String sFileName = ((TableGridTextField)rgComponent[0]).getText();
		// A floppy file is first copied out with copyConfigFile and then fetched from /appliance/
		// instead of /appliance/config/user/; a veto shows the download error and opens nothing.
		if ( FLOPPY == which )
		{
			// copy-out the selected config file, then point to the appliance dir.
			try
			{
				m_cache.copyConfigFile( sFileName );
				sDir = "/appliance/";
			}
			catch( VetoSettingChangeException e )
			{
				displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),
								m_cache.getString("IMPORT_EXPORT_DOWNLOAD_ERROR_MESSAGE") );
	  			return;
			}
		}

		// For an https codebase on port 8443 and the name current this gives https, then the host,
		// ":8443/appliance/config/user/current.nas"; with no explicit port the colon and number
		// are left out.
		String sUrl = urlApplet.getProtocol() + "://" + sHost + ( urlApplet.getPort() == -1 ? "" : ":" + sPort ) + sDir + sFileName + ".nas";
		try
		{
			urlFile = new URL( sUrl );
		}
		catch( MalformedURLException e )
		{}
		((Applet)containerApplet).getAppletContext().showDocument( urlFile, "_blank" );
	}

	/**
	 * Takes the export name from the field for the chosen side, rejects it if it contains any
	 * listed character, asks for confirmation, then sends "export". An empty name contains none of
	 * the characters, so it passes the check and reaches the confirmation dialog.
	 */
	private void exportToFile( int which )
	{
		String sFileName;
		if ( FLOPPY == which )
			sFileName = textExportFloppy.getText();
		else
			sFileName = textExport.getText();

		// Check for invalid file name characters.
		if ( 	sFileName.indexOf('\\') != -1 ||
				sFileName.indexOf('/') != -1 ||
				sFileName.indexOf('.') != -1 ||
				sFileName.indexOf('\'') != -1 ||
				sFileName.indexOf('\"') != -1 ||
				sFileName.indexOf('*') != -1 ||
				sFileName.indexOf('?') != -1 ||
				sFileName.indexOf('<') != -1 ||
				sFileName.indexOf('>') != -1 ||
				sFileName.indexOf('|') != -1 ||
				sFileName.indexOf(':') != -1 ||
				sFileName.indexOf(' ') != -1 )
		{
			displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),"Name contains an invalid character:   \\ / . ' \" * ? < > | , : or space" );
			return;
		}

		String [] rgsFile = new String[1];
		rgsFile[0] = sFileName;

		// Ask the user to confirm the export.
		YesNoDialog ynDialog = new YesNoDialog( m_frame, m_cache, m_cache.getString( "EXPORT_DIALOG_TITLE" ),
												m_cache.getString( "EXPORT_DIALOG_MSG" ) + sFileName,
												m_cache.getString( "BUTTON_TEXT_EXPORT_YES" ), m_cache.getString( "BUTTON_TEXT_EXPORT_NO" ), null );
		ynDialog.setVisible( true );
		if ( ynDialog.rc == 1 )
		{
			TAPReturnValue[] rgReturn;
			// The floppy side adds the same " floppy" suffix as import, so the appliance gets
			// "name floppy".
			if ( FLOPPY == which )
				rgsFile[0] = rgsFile[0] + " " + "floppy";

			rgReturn = m_cache.invokeImmediate( "export", rgsFile );
			if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
			{
				// Re-reading after a successful export makes the new file show up in its list.
				m_bSettingsHaveBeenRead = false;
				m_cache.clearCache();
				readSettings();
				validate();
			}
			else
			{
				displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),
								m_cache.getString("IMPORT_EXPORT_EXPORT_ERROR_MESSAGE") );
			}
		}
	}

	public class GFWOptions
	{
		public String m_sURL = "https://";
		public String m_sName = "";
		public String m_sPassword = "";
	}

	/**
	 * Modal dialog that builds its fields and shows itself from the constructor. getFromWeb reads
	 * dialogOk right after constructing it, so the show call must not return before the dialog
	 * closes. OK runs the checks in action, sets bDialogOk and disposes, and dispose copies the
	 * fields into the shared options object.
	 */
	static class GFWDialog extends CADialog
	{
		private ImportExportPanel panel;
		private CAButton buttonOk;
		private CAButton buttonCancel;
		private CAButton buttonHelp;
		private GFWOptions options;
		private TableGridTextField textUrl;
		private TableGridTextField textName;
		private TableGridTextField textPassword;

		public GFWDialog( ImportExportPanel panel, Frame frame, GFWOptions GFWoptions )
		{
			super( frame, true );
			this.panel = panel;

			this.panel = panel;
			setTitle( panel.m_cache.getString( "GETFROMWEB_DIALOG_TITLE" ) );
			options = GFWoptions;
			setLayout( null );

			int x = 15;
			int xtab = 170;
			int xwidth = 455;
			int y = 35;

			// URL
			Label label = new Label( panel.m_cache.getString( "GETFROMWEB_LABEL_URL" ) );
			add( label );
			label.setBounds(  x, y, xtab-x-10, 20 );

			textUrl = new TableGridTextField();
			textUrl.setTextLimit( 512 );
			textUrl.setValidation( 4 );
			add( textUrl );
			textUrl.setBounds( xtab, y, 255, 20 );
			textUrl.setText( options.m_sURL );

			y += 25;

			// Name
			label = new Label( panel.m_cache.getString( "GETFROMWEB_LABEL_NAME" ) );
			add( label );
			label.setBounds(  x, y, xtab-x-10, 20 );

			textName = new TableGridTextField();
			add( textName );
			textName.setBounds( xtab, y, 120, 20 );
			textName.setText( options.m_sName );

			y += 25;

			// Password
			label = new Label( panel.m_cache.getString( "GETFROMWEB_LABEL_PASSWORD" ) );
			add( label );
			label.setBounds(  x, y, xtab-x-10, 20 );

			textPassword = new TableGridTextField();
			add( textPassword );
			textPassword.setBounds( xtab, y, 120, 20 );
			textPassword.setText( options.m_sPassword );
			// The echo character keeps the password masked while it is typed.
			textPassword.setEchoChar('*');

			y += 25;

			// Note to user
			MultiLineLabel ml = new MultiLineLabel( panel.m_cache.getString( "GETFROMWEB_DIALOG_MSG" ), 20, 20 );
			ml.setBounds( x, y, xwidth-x, 100 );
			add( ml );

			textUrl.requestFocus();

			// y reaches 110 after the three rows and becomes 245 here, so the buttons sit at x
			// 240, 310 and 380, and the dialog ends up 455 by 325.
			y += 100 + 35;
			buttonOk = new CAButton( panel.m_cache.getString( "BUTTON_TEXT_OK" ) );
			buttonOk.setBounds( xwidth - 215, y, 60, 25 );
			add( buttonOk );

			buttonCancel = new CAButton( panel.m_cache.getString( "BUTTON_TEXT_CANCEL" ) );
			add( buttonCancel );
			buttonCancel.setBounds( xwidth - 145, y, 60, 25 );

			buttonHelp = new CAButton( panel.m_cache.getString( "BUTTON_TEXT_HELP" ) );
			add( buttonHelp );
			buttonHelp.setBounds( xwidth - 75, y, 60, 25 );

			y += 80;

			setSize( xwidth, y );
			show();
		}

  		/**
  		 * Fields are copied only when bDialogOk is true, so Cancel leaves the caller's options at
  		 * their defaults and getFromWeb sends nothing.
  		 */
  		public void dispose()
  		{
			if ( bDialogOk )
  			{
				options.m_sURL = textUrl.getText();
				options.m_sName = textName.getText();
				options.m_sPassword = textPassword.getText();
  			}
  			super.dispose();
  		}

		/**
		 * Help returns false and leaves the dialog open. OK closes it only after all checks pass;
		 * each failed check shows an error and moves focus to the field at fault. Cancel closes it
		 * with bDialogOk false.
		 */
		public boolean action( Event evt, Object arg )
		{
			if ( evt.target == buttonHelp )
			{
				Help.display( "GetFromWebDialog.html", panel.m_cache );
				return false;
			}
			else if ( evt.target == buttonOk )
			{
				String sURL = textUrl.getText();
				String sURLlc = sURL.toLowerCase();
				if ( 	sURL.length() < 1 ||
						sURLlc.equalsIgnoreCase( "http://" ) ||
						sURLlc.equalsIgnoreCase( "https://" ) ||
						! sURLlc.endsWith( ".nas" ) ||
						(sURLlc.indexOf( "http://" ) != 0 && sURLlc.indexOf( "https://" ) != 0) )
				{
					// Must have an http or https URL with a host and a .nas file name.
					panel.displayDialog( panel.m_cache.getString( "GETFROMWEB_ERROR_TITLE" ),
										panel.m_cache.getString( "GETFROMWEB_ERROR_MESSAGE1" ) );
					textUrl.requestFocus();
					return false;
				}
	
				// A user name and a password must be given together or not at all; these two
				// checks reject either one on its own.
				if ( textName.getText().length() < 1 && textPassword.getText().length() > 0 )
				{
					// A password, but no user name.
					panel.displayDialog( panel.m_cache.getString( "GETFROMWEB_ERROR_TITLE" ),
										panel.m_cache.getString( "GETFROMWEB_ERROR_MESSAGE2" ) );
					textName.requestFocus();
					return false;
				}
	
				if ( textName.getText().length() > 0 && textPassword.getText().length() < 1 )
				{
					// A name, but no password.
					panel.displayDialog( panel.m_cache.getString( "GETFROMWEB_ERROR_TITLE" ),
										panel.m_cache.getString( "GETFROMWEB_ERROR_MESSAGE3" ) );
					textPassword.requestFocus();
					return false;
				}
				bDialogOk = true;
				dispose();
				return true;
			}
			else if ( evt.target == buttonCancel )
			{
				bDialogOk = false;
				dispose();
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Sends "get" with a configfile argument built from the dialog's values. On success it empties
	 * only the matching list and refills it from the matching query through addRow; the other list
	 * is left untouched. Failure shows the get-from-web error.
	 */
	private void getFromWeb( int which )
	{
		GFWOptions options = new GFWOptions();

		GFWDialog gfwDialog = new GFWDialog( this, m_cache.getFrame(), options );
		if ( gfwDialog.dialogOk() )
		{
			// Assemble the URL for tap to process.
			String sURL = options.m_sURL;
			String sName = options.m_sName;
			String sPassword = options.m_sPassword;

			String [] rgsFile = new String[1];
			if ( sName.length() > 0 && sPassword.length() > 0 )
				rgsFile[0] = "configfile " + sURL + "|" + sName + "|" + sPassword;
			else
				rgsFile[0] = "configfile " + sURL;

			TAPReturnValue[] rgReturn;
			if ( FLOPPY == which )
				rgsFile[0] = rgsFile[0] + " " + "floppy";

			rgReturn = m_cache.invokeImmediate( "get", rgsFile );
			if ( rgReturn[0].getStatus() == TAP_RESULT_SUCCESS )
			{
				// Now refresh the config files list.
				if ( FLOPPY == which )
				{
					tableListFloppy.deleteAllRows();
					rgReturn = m_cache.getImmediate( "configfiles floppy" );
				}
				else
				{
					tableList.deleteAllRows();
					rgReturn = m_cache.getImmediate( "configfiles" );
				}

				// A null reply adds nothing, and entries whose status is not success are skipped.
				if ( rgReturn != null )
				{
					for ( int i = 0; i < rgReturn.length; i++ )
					{
						if ( rgReturn[i].getStatus() == TAP_RESULT_SUCCESS )
						{
							String sConfigFile = rgReturn[i].getStringValue().trim();
							addRow( which, sConfigFile );
						}
					}
				}
				validate();
			}
			else
			{
				displayDialog( m_cache.getString("IMPORT_EXPORT_ERROR_DIALOG_TITLE"),
							m_cache.getString("IMPORT_EXPORT_GETFROMWEB_ERROR_MESSAGE") );
			}
		}
	}

	/**
	 * Return the Help document name of this panel.
	 *
	 */
	public String getHelpDocument()
	{
		return "ImportExportPanel.html";
	}

	/**
	 * Get the title of this panel.
	 *
	 */
	public String getTitle()
	{
		return m_cache.getString("IMPORT_EXPORT_PANEL_TITLE");
	}

	/**
	 * This method is called when the panel should validate current settings.
	 *
	 */
	public void verifySettings()
	{
	}

	/**
	 * This method is called when the panel should read the appliance
	 * for user settings.
	 *
	 */
	public void readSettings()
	{
		// Locks the cache, refreshes both lists, then unlocks. A LockException skips the rest of
		// the try block, so the flag stays false.
		try
		{
			TAPReturnValue[] rgValue = m_cache.lock();

			// Clear the APPLIANCE config files list.
			tableList.deleteAllRows();
			buttonDownload.setEnabled( false );
			buttonImport.setEnabled( false );
			buttonDelete.setEnabled( false );
			// Get-from-web stays usable on an empty list; the other buttons stay off until addRow
			// sees the first row.
			buttonGetFromWeb.setEnabled( true );

			// Clear the FLOPPY config files list.
			tableListFloppy.deleteAllRows();
			buttonDownloadFloppy.setEnabled( false );
			buttonImportFloppy.setEnabled( false );
			buttonDeleteFloppy.setEnabled( false );

			// Populate the APPLIANCE list.
			rgValue = m_cache.getImmediate( "configfiles" );
			if ( rgValue != null )
			{
				for ( int i = 0; i < rgValue.length; i++ )
				{
					if ( rgValue[i].getStatus() == TAP_RESULT_SUCCESS )
					{
						// Each name is trimmed before it is shown, so surrounding whitespace in
						// the reply never reaches the list or later commands.
						String sConfigFile = rgValue[i].getStringValue().trim();
						addRow( APPLIANCE, sConfigFile );
					}
				}
			}

			// Populate the FLOPPY list.
			rgValue = m_cache.getImmediate( "configfiles floppy" );
			if ( rgValue != null )
			{
				for ( int i = 0; i < rgValue.length; i++ )
				{
					if ( rgValue[i].getStatus() == TAP_RESULT_SUCCESS )
					{
						String sConfigFile = rgValue[i].getStringValue().trim();
						addRow( FLOPPY, sConfigFile );
					}
				}
			}

			rgValue = m_cache.unlock();
			m_bSettingsHaveBeenRead = true;
		}
		catch( LockException e )
		{}
	}

	/**
	 * This method is called to update the appliance with any user changes.
	 *
	 */
	public void commitSettings()
	{
		// Nothing is written after this check, so the method has the same effect whichever way the
		// flag is set.
		if ( !m_bSettingsHaveBeenRead )
		{
			return;
		}
	}

	/**
	 * display a dialog
	 *
	 */
	public void displayDialog( String title, String message )
	{
		// Opens an information dialog on the cache's frame with the given title and message.
		InfoDialog dialog = new InfoDialog( m_cache.getFrame(), m_cache, title, message, true );
		dialog.setVisible( true );
	}

	/**
	 * Dispatches each click by comparing the event source with every button. The two Delete
	 * branches ask for confirmation here before calling deleteSelectedRow, and return with no
	 * prompt when no row is selected; every other action handles its own confirmation inside the
	 * method it calls.
	 */
	class ButtonActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent evt )
		{
			Object object = evt.getSource();

			if ( object.equals( buttonDownload ) )
			{
				// Download selected file to client.
				downloadSelectedRow( APPLIANCE );
			}
			else if ( object.equals( buttonDownloadFloppy ) )
			{
				// Download selected file to client.
				downloadSelectedRow( FLOPPY );
			}
			else if ( object.equals( buttonImport ) )
			{
				// Import the selected file.
				importSelectedRow( APPLIANCE );
			}
			else if ( object.equals( buttonDelete ) )
			{
				// First find out which row is selected.
				int iSelectedRow = tableList.getSelectedRow();

				// A negative index means nothing is selected, so no dialog is shown.
				if ( iSelectedRow < 0 )
					return;

				Component [] rgComponent = tableList.getRow( iSelectedRow );
				String sFile = ((TableGridTextField)rgComponent[0]).getText();

				// Ask the user to confirm the deletion.
				YesNoDialog ynDialog = new YesNoDialog( m_cache.getFrame(), m_cache, m_cache.getString( "DELETE_CONFIG_FILE_DIALOG_TITLE" ),
														m_cache.getString( "DELETE_CONFIG_FILE_DIALOG_MSG" ) + sFile,
														m_cache.getString( "BUTTON_TEXT_YES" ), m_cache.getString( "BUTTON_TEXT_NO" ), null );
				ynDialog.setVisible( true );
				// Only an rc of 1 proceeds to the deletion; any other answer leaves the file in
				// place.
				if ( ynDialog.rc == 1 )
				{
					// Remove the selected file.
					deleteSelectedRow( APPLIANCE );
				}
			}
			else if ( object.equals( buttonExport ) )
			{
				// Export the running configuration to a file.
	            exportToFile( APPLIANCE );
			}
			else if ( object.equals( buttonImportFloppy ) )
			{
				// Import the selected floppy file.
				importSelectedRow( FLOPPY );
			}
			else if ( object.equals( buttonDeleteFloppy ) )
			{
				// First find out which row is selected.
				int iSelectedRow = tableListFloppy.getSelectedRow();

				// Same guard as the appliance branch, applied to the floppy list.
				if ( iSelectedRow < 0 )
					return;

				Component [] rgComponent = tableListFloppy.getRow( iSelectedRow );
				String sFile = ((TableGridTextField)rgComponent[0]).getText();

				// Ask the user to confirm the deletion.
				YesNoDialog ynDialog = new YesNoDialog( m_cache.getFrame(), m_cache, m_cache.getString( "DELETE_CONFIG_FILE_DIALOG_TITLE" ),
														m_cache.getString( "DELETE_CONFIG_FILE_DIALOG_MSG" ) + sFile,
														m_cache.getString( "BUTTON_TEXT_YES" ), m_cache.getString( "BUTTON_TEXT_NO" ), null );
				ynDialog.setVisible( true );
				if ( ynDialog.rc == 1 )
				{
					// Remove the selected file.
					deleteSelectedRow( FLOPPY );
				}
			}
			else if ( object.equals( buttonExportFloppy ) )
			{
				// Export the running configuration to a file.
	            exportToFile( FLOPPY );
			}
			else if ( object.equals( buttonGetFromWeb ) )
			{
				// Get an import/export file from the web.
	            getFromWeb( APPLIANCE );
			}
			else if ( object.equals( buttonGetFromWebFloppy ) )
			{
				// Get an import/export file from the web.
	            getFromWeb( FLOPPY );
			}
		}
	}

	class LocalItemListener implements ItemListener
	{
		public void itemStateChanged( ItemEvent evt )
		{
		}
	}

}

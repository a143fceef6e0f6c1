/*
 * Lists the appliance's certificates in a one-column table with a detail area beside it, and lets
 * the user create, modify, delete, back up, restore, store and export them through modal dialogs.
 * Each table row carries a MyCertificate as its row data. readSettings fills these objects from
 * the setting cache while holding a lock, and commitSettings writes pending deletions, new rows
 * and dirty rows back into the cache. The dialogs edit the MyCertificate they are given. On OK
 * they mark it dirty and refresh the detail area through setCertificateInfo. Edits stay in the row
 * objects until hide() or the standalone Apply button runs commitSettings; Apply then also calls
 * commit on the cache and rereads the list.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.NumberString;
import com.novell.appliance.TAPReturnValue;

import java.applet.Applet;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class CreateCertificatePanel 
	extends CAMainPanel 
	implements ApplianceConstants, CommandStrings, LocalizedStrings
{
	/**
	 * STATUS_CLEAN marks a row whose fields match what was read. STATUS_DIRTY is set by every
	 * dialog OK and by Cancel Backup, and it makes commitSettings rewrite all sub-commands of that
	 * row.
	 */
	private static final int STATUS_CLEAN = 0;              // Status codes.
	private static final int STATUS_DIRTY = 1;

	/**
	 * Passed to BackupRestoreDialog to choose its title and target label, whether the name field
	 * is editable, and whether the name checks run.
	 */
	private static final int ACTION_RESTORE = 0;		// Backup/Restore modes.
	private static final int ACTION_BACKUP = 1;

	/**
	 * Placeholder for values not yet known. It fills the descriptive fields of a certificate built
	 * for a restore and is the default expiry text. CertificateDialog also treats a status equal
	 * to it like building.
	 */
	private static final String UNKNOWN_VALUE = "?";

	PageHost m_host;
	SettingCache m_cache; // local cache to make modifications to before the user presses apply
	Frame m_frame; // frame that the panel is in
	boolean m_bSettingsHaveBeenRead = false;  // already read the settings from the appliance

	Label labelCertificate; 
	/**
	 * Each row holds a name Label and, as its row data, the MyCertificate for that certificate;
	 * rows keep the order in which they were added.
	 */
	TableGrid tableCertificate; // Table with certificate names.

	Label labelCertificateInfo;
	Label labelCertificateName;  // Descriptive label
	Label valueCertificateName;  // Certificate name.
	Label labelSubjectName;      // Descriptive label
	Label valueSubjectName;      // Subject name
	Label labelSignatureAlgorithm; 
	Label valueSignatureAlgorithm;
	Label labelKeysize; 
	Label valueKeysize;
	Label labelAuthority; 
	Label valueAuthority;
	Label labelOrganizationalUnit; 
        Label valueOrganizationalUnit;
	Label labelOrganization; 
	Label valueOrganization;
	Label labelLocality; 
        Label valueLocality;
	Label labelState;
        Label valueState;
	Label labelCountry; 
	Label valueCountry;
	Label labelValidityPeriod; 
	Label valueValidityPeriod;
	Label labelPointer; 
	Label labelExpires; 
	Label valueExpires;
	Label labelBackedup; 
	Label valueBackedup;
	Label labelAction; 
        Label valueAction;
	Label labelStatus; 
        Label valueStatus;
	Label labelError; 
        Label valueError;

	CAButton buttonCertificateCreate;	      // Button: Create
	CAButton buttonCertificateRestore;	      // Button: Restore
	CAButton buttonCertificateModify;	      // Button: Modify
	CAButton buttonCertificateBackup;	      // Button: Backup
	CAButton buttonCertificateDelete;             // Button: Delete
	CAButton buttonCertificateViewCSR;            // Button: View Certificate Request
	CAButton buttonCertificateStore;              // Button: Store Certificate
	CAButton buttonCertificateExport;             // Button: Export CA Certificate
	CAButton buttonCertificateCancelRestore;             // Button: Cancel Restore
	CAButton buttonCertificateCancelBackup;             // Button: Cancel Backup

	Vector m_vDeletedCertificates; // table of deleted certificates not yet committed back to the appliance

	//  buttons
	CAButton m_bApply;
	CAButton m_bCancel;
	CAButton m_bHelp;

	int m_iCurrentIdx; // currently selected table row

	/**
	 * Name of the certificate last displayed. readSettings uses it to reselect the same
	 * certificate after rebuilding the table, because row positions can shift.
	 */
	String m_sCurrentCert = ""; // Currently selected certificate

	/**
	 * Largest key size the appliance allows; CertificateDialog offers key-size choices only up to
	 * this value. It is replaced only when the appliance returns a number that parses.
	 */
	int m_iMaxKeySize = 2048; // Maximum key size.
	/**
	 * Text form of the maximum, used as the default key size of every new MyCertificate.
	 */
	String m_sMaxKeySize = "2048";

	int m_xSave;                                         // Left coordinate of label valueError
	int m_ySave;                                         // Top coordinate of label valueError

	/**
	 * A single slot holding the real status of the certificate most recently marked for backup.
	 * Cancel Backup restores it, and Apply and Cancel clear it.
	 */
	String m_holdStatus;                                 // save the status when switching states.

	/**
	 * Set by commitSettings when the cache vetoes a value; the Apply handler skips commit and
	 * reread when it is true.
	 */
	boolean m_bCommitVetoed = false;                     // the appliance refused a setting in the last commit

	/**
	 * Builds the whole panel with absolute coordinates and must run before show(), because show()
	 * reads into the table created here. Layout runs top-down: y grows by 20 per detail row,
	 * labels sit at x and values at xtab. Buttons that need a selected certificate start disabled
	 * until enableButtons runs.
	 */
	public void init(
		PageHost host
		)
	{
		// keep local pointer to host
		m_host = host;

		// keep local pointer to cache
		m_cache = m_host.getCache(); // local cache to make modifications to before the user presses apply

		// keep local pointer to frame
		m_frame = m_cache.getFrame(); // frame that the panel is in

		// initialize vectors
		m_vDeletedCertificates = new Vector();

		// With a null layout, each component is placed only by its own setBounds call below; a
		// component given no bounds keeps zero size.
		setLayout(null);

		// create actionlisteners
		ButtonActionListener buttonListener = new ButtonActionListener();

		// create the certificate table
		int x = 15;
		int y = 25;
		// The table has one column, so the title and width arrays must each hold exactly one entry
		// to match the column count passed to TableGrid.
		String rgTitle [] = new String [1];
		rgTitle[0] = m_cache.getString ("CERTCREATE_LABEL_CERTIFICATE_NAME");

		int rgWidth [] = new int [1];
		rgWidth[0] = 150;

		tableCertificate = new TableGrid (1, rgWidth, rgTitle);
		tableCertificate.setBounds (x, y, 185, 90);
		// Selecting a row fires CertificateListener, which refreshes the detail area and the
		// button states.
		tableCertificate.addItemListener (new CertificateListener ());

		add (tableCertificate);

		// Add the buttons that go beside the certificate table.
		buttonCertificateCreate = new CAButton(m_cache.getString("BUTTON_TEXT_CREATE"));
		// Create and Restore stay enabled even with an empty table because they add rows; Modify,
		// Backup and Delete start disabled because they act on a selected certificate.
		buttonCertificateCreate.setBounds(x+195, y, 80, 25);
		buttonCertificateCreate.addActionListener(buttonListener);
		add(buttonCertificateCreate);

		buttonCertificateRestore = new CAButton(m_cache.getString("BUTTON_TEXT_RESTORE"));
		buttonCertificateRestore.setBounds(x+195+95, y, 80, 25);
		buttonCertificateRestore.addActionListener(buttonListener);
		add(buttonCertificateRestore);

		buttonCertificateModify = new CAButton(m_cache.getString("BUTTON_TEXT_MODIFY"));
		buttonCertificateModify.setBounds(x+195, y+30, 80, 25);
		buttonCertificateModify.addActionListener(buttonListener);
		buttonCertificateModify.setEnabled(false);
		add(buttonCertificateModify);

		buttonCertificateBackup = new CAButton(m_cache.getString("BUTTON_TEXT_BACKUP"));
		buttonCertificateBackup.setBounds(x+195+95, y+30, 80, 25);
		buttonCertificateBackup.addActionListener(buttonListener);
		buttonCertificateBackup.setEnabled(false);
		add(buttonCertificateBackup);

		buttonCertificateDelete = new CAButton(m_cache.getString("BUTTON_TEXT_DELETE"));
	    buttonCertificateDelete.setBounds(x+195, y+60, 80, 25);
		buttonCertificateDelete.addActionListener(buttonListener);
		buttonCertificateDelete.setEnabled(false);
	    add(buttonCertificateDelete);

		// User Certificate.

		int xtab = x + 140;
		y += 100;
		labelCertificateInfo = new Label(m_cache.getString("CERTCREATE_LABEL_CERTIFICATE_INFO"));
		labelCertificateInfo.setBounds(x, y, 135, 20);
		add(labelCertificateInfo);

		valueCertificateName = new Label();
		valueCertificateName.setBounds(xtab, y, 300, 20);
		add(valueCertificateName);

		x += 20;
		y += 20;
		labelSubjectName = new Label(m_cache.getString("CERTCREATE_LABEL_SUBJECT_NAME"));
		labelSubjectName.setBounds(x, y, 115, 20);
		add(labelSubjectName);

		valueSubjectName = new Label();
		valueSubjectName.setBounds(xtab, y, 300, 20);
		add(valueSubjectName);

		y += 20;
		labelSignatureAlgorithm = new Label(m_cache.getString("CERTCREATE_LABEL_SIGNATURE_ALGORITHM"));
		labelSignatureAlgorithm.setBounds(x, y, 115, 20);
		add(labelSignatureAlgorithm);

		valueSignatureAlgorithm = new Label();
		valueSignatureAlgorithm.setBounds(xtab, y, 300, 20);
		add(valueSignatureAlgorithm);

		y += 20;
		labelKeysize = new Label(m_cache.getString("CERTCREATE_LABEL_KEYSIZE"));
		labelKeysize.setBounds(x, y, 115, 20);
		add(labelKeysize);

		valueKeysize = new Label();
		valueKeysize.setBounds(xtab, y, 300, 20);
		add(valueKeysize);

		y += 20;
		labelAuthority = new Label(m_cache.getString("CERTCREATE_LABEL_AUTHORITY"));
		labelAuthority.setBounds(x, y, 115, 20);
		add(labelAuthority);

		valueAuthority = new Label();
		valueAuthority.setBounds(xtab, y, 300, 20);
		add(valueAuthority);

		y += 20;
		labelOrganizationalUnit = new Label(m_cache.getString("CERTCREATE_LABEL_ORGANIZATIONAL_UNIT"));
		labelOrganizationalUnit.setBounds(x, y, 115, 20);
		add(labelOrganizationalUnit);

		valueOrganizationalUnit = new Label();
		valueOrganizationalUnit.setBounds(xtab, y, 300, 20);
		add(valueOrganizationalUnit);

		y += 20;
		labelOrganization = new Label(m_cache.getString("CERTCREATE_LABEL_ORGANIZATION"));
		labelOrganization.setBounds(x, y, 115, 20);
		add(labelOrganization);

		valueOrganization = new Label();
		valueOrganization.setBounds(xtab, y, 300, 20);
		add(valueOrganization);

		y += 20;
		labelLocality = new Label(m_cache.getString("CERTCREATE_LABEL_LOCALITY"));
		labelLocality.setBounds(x, y, 115, 20);
		add(labelLocality);

		valueLocality = new Label();
		valueLocality.setBounds(xtab, y, 300, 20);
		add(valueLocality);

		y += 20;
		labelState = new Label(m_cache.getString("CERTCREATE_LABEL_STATE"));
		labelState.setBounds(x, y, 115, 20);
		add(labelState);

		valueState = new Label();
		valueState.setBounds(xtab, y, 300, 20);
		add(valueState);

		y += 20;
		labelCountry = new Label(m_cache.getString("CERTCREATE_LABEL_COUNTRY"));
		labelCountry.setBounds(x, y, 115, 20);
		add(labelCountry);

		valueCountry = new Label();
		valueCountry.setBounds(xtab, y, 300, 20);
		add(valueCountry);

		y += 20;
		labelValidityPeriod = new Label(m_cache.getString("CERTCREATE_LABEL_VALIDITY_PERIOD"));
		labelValidityPeriod.setBounds(x, y, 100, 20);
		add(labelValidityPeriod);

		valueValidityPeriod = new Label();
		valueValidityPeriod.setBounds(xtab, y, 300, 20);
		add(valueValidityPeriod);

		y += 20;
		labelExpires = new Label(m_cache.getString("CERTCREATE_LABEL_EXPIRES"));
		labelExpires.setBounds(x, y, 100, 20);
		add(labelExpires);

		valueExpires = new Label();
		valueExpires.setBounds(xtab, y, 300, 20);
		add(valueExpires);

		y += 20;
		labelBackedup = new Label(m_cache.getString("CERTCREATE_LABEL_BACKEDUP"));
		labelBackedup.setBounds(x, y, 100, 20);
		add(labelBackedup);

		valueBackedup = new Label();
		valueBackedup.setBounds(xtab, y, 300, 20);
		add(valueBackedup);

		// Bold variant of the default label font, used for the status, pointer, action and error
		// values.
		Font plain = valueExpires.getFont();
		Font bold = new Font(plain.getName(), Font.BOLD, plain.getSize());
	         
		y += 20;
		labelStatus = new Label(m_cache.getString("CERTCREATE_LABEL_STATUS"));
		labelStatus.setBounds(x, y, 100, 20);
		add(labelStatus);

		valueStatus = new Label();
		valueStatus.setBounds(xtab, y, 100, 20);
		valueStatus.setFont(bold);
		add(valueStatus);
	         
		y += 20;
		labelAction = new Label(m_cache.getString("CERTCREATE_LABEL_ACTION"));
		labelAction.setBounds(x, y, 100, 20);
		add(labelAction);

		// Red >> marker placed just left of the action value; setCertificateInfo shows it only
		// when a certificate has an action other than none.
		labelPointer = new Label();
		labelPointer.setBounds(xtab-17, y, 14, 20);
		labelPointer.setForeground(Color.red);
		labelPointer.setFont(bold);
		labelPointer.setText("");
		labelPointer.setVisible(false);
		add(labelPointer);

		valueAction = new Label();
		valueAction.setBounds(xtab, y, 100, 20);
		valueAction.setFont(bold);
		add(valueAction);

		// Cancel Restore and Cancel Backup share the same bounds; setCertificateInfo makes at most
		// one of them visible, matching the pending action.
		buttonCertificateCancelRestore = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL_RESTORE"));
	    buttonCertificateCancelRestore.setBounds(xtab+110, y, 100, 20);
		buttonCertificateCancelRestore.addActionListener(buttonListener);
	    add(buttonCertificateCancelRestore);
		buttonCertificateCancelRestore.setVisible(true);

		buttonCertificateCancelBackup = new CAButton(m_cache.getString("BUTTON_TEXT_CANCEL_BACKUP"));
	    buttonCertificateCancelBackup.setBounds(xtab+110, y, 100, 20);
		buttonCertificateCancelBackup.addActionListener(buttonListener);
	    add(buttonCertificateCancelBackup);
		buttonCertificateCancelBackup.setVisible(true);
	         
		y += 20;
		labelError = new Label(m_cache.getString("CERTCREATE_LABEL_ERROR"));
		labelError.setBounds(x, y, 100, 20);
		add(labelError);

		// No bounds are set here. The saved coordinates let setCertificateInfo size the error
		// label at 100 or 460 pixels, depending on whether an error is shown.
		valueError = new Label();
		valueError.setFont(bold);
		m_xSave = xtab;
		m_ySave = y;
		add(valueError);

		// Buttons on the right side.
		x += 475;            
		// The right-hand column starts 65 pixels above the error row, so its three buttons sit
		// beside the lower detail rows at offset 475.
		y -= 65;
	    buttonCertificateViewCSR = new CAButton(m_cache.getString("BUTTON_TEXT_VIEW_CSR"));
	    buttonCertificateViewCSR.setBounds(x, y, 130, 25);
		buttonCertificateViewCSR.addActionListener(buttonListener);
		buttonCertificateViewCSR.setEnabled(false);
		add(buttonCertificateViewCSR);

		y += 30;
	    buttonCertificateStore = new CAButton(m_cache.getString("BUTTON_TEXT_STORE_CERTIFICATE"));
	    buttonCertificateStore.setBounds(x, y, 130, 25);
		buttonCertificateStore.addActionListener(buttonListener);
		buttonCertificateStore.setEnabled(false);
		add(buttonCertificateStore);

		y += 30;
	    buttonCertificateExport = new CAButton(m_cache.getString("BUTTON_TEXT_EXPORT_CA"));
	    buttonCertificateExport.setBounds(x, y, 130, 25);
		buttonCertificateExport.addActionListener(buttonListener);
		buttonCertificateExport.setEnabled(false);
		add(buttonCertificateExport);
		
		// Apply, Cancel and Help exist only in standalone mode. Otherwise m_bApply, m_bCancel and
		// m_bHelp stay null and never equal an event source in ButtonActionListener.
		if( m_cache.isStandalone() )
		{
			// add buttons
			x -= 30;
			y += 50;
			m_bApply = new CAButton( m_cache.getString("BUTTON_TEXT_APPLY") );
			m_bApply.setBounds( x, y, 80, 25 );
			add( m_bApply );
			m_bApply.addActionListener( buttonListener );
			m_bCancel = new CAButton( m_cache.getString("BUTTON_TEXT_CANCEL") );
			m_bCancel.setBounds( x + 90, y, 80, 25 );
			add( m_bCancel );
			m_bCancel.addActionListener( buttonListener );
			m_bHelp = new CAButton( m_cache.getString("BUTTON_TEXT_HELP") );
			m_bHelp.setBounds( x + 200, y, 60, 25 );
			add( m_bHelp );
			m_bHelp.addActionListener( buttonListener );
		}

		setLayout( null );
		setSize(104,40);
	}

	/**
	 * Each time the panel is shown, its contents are rebuilt from the cache and the previous
	 * selection is found again by name.
	 */
	public void show()
	{
		super.show();
		readSettings();
	}

	/**
	 * Hiding stages the pending deletions and edits into the cache through commitSettings. That
	 * call returns at once if settings were never read successfully.
	 */
	public void hide()
	{
		super.hide();
		commitSettings();
	}

	// Get the information for a given certificate.
	public void getCertificateInfo(MyCertificate cert) throws LockException {
                // Fills cert from the cache one sub-command at a time, each key being certificate
                // name, the name and a field word. A field is copied only when exactly one entry
                // comes back with a success status; otherwise the constructor default stays, for
                // example status stays building. readSettings calls this while holding the cache
                // lock, and a LockException from any lookup stops the remaining fields.
                String sCert = cert.m_sName;
                TAPReturnValue[] rgItem = m_cache.get("certificate name " + sCert + " " + "subject");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sSubject = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "signature");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sSignature = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "keysize");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sKeysize = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "authority");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sAuthority = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "password");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sPassword = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "target");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                // Only the word floppy, in any letter case, selects the floppy
                                // target; any other value means disk.
                                cert.m_bTargetFloppy = rgItem[0].getStringValue().equalsIgnoreCase("floppy");
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "organizationalunit");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sOrganizationalUnit = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "organization");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sOrganization = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "locality");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sLocality = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "state");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sState = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "country");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sCountry = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "validmonths");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                // Read directly as an int, so the month count reaches the detail
                                // area and the validity choice of CertificateDialog without
                                // parsing.
                                cert.m_iValidMonths = rgItem[0].getintValue();
                        }
                }

                // Get the Action and Status of this certificate.  Values can be ?,
                // building, CSR in process, active, or expired.
                rgItem = m_cache.get("certificate name " + sCert + " " + "action");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sAction = rgItem[0].getStringValue();
                        }
                }

                // The status must be read before the error below, because the -1240 exception
                // there compares against it.
                rgItem = m_cache.get("certificate name " + sCert + " " + "status");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sStatus = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "expires");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sExpires = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "backedup");

                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                cert.m_sBackedup = rgItem[0].getStringValue();
                        }
                }

                rgItem = m_cache.get("certificate name " + sCert + " " + "error");

                // The error is returned as a number followed by a space and a description.
                // Strip out the space and what comes after it - we only want the number.
                if ((rgItem != null) && (rgItem.length == 1)) {
                        if (rgItem[0].getStatus() == TAP_RESULT_SUCCESS) {
                                String sError = rgItem[0].getStringValue();
                                // Example: a value of -1240 followed by a space and text is cut at
                                // the first space to -1240 before parsing; a value with no space
                                // is parsed whole.
                                int idx = sError.indexOf(" ");

                                if (idx > -1) {
                                        sError = sError.substring(0, idx);
                                }

                                try {
                                        cert.m_iError = Integer.parseInt(sError);

                                        // Error -1240 is not treated as an error while the
                                        // certificate has a status of "CSR in process".
                                        if (cert.m_iError == -1240) {
                                                if (cert.m_sStatus.equals("CSR in process")) {
                                                        cert.m_iError = 0;
                                                }
                                        }
                                } catch (NumberFormatException e) {
                                        // A non-numeric code counts as no error, so the error
                                        // label turns green and the error alone does not enable
                                        // Modify.
                                        cert.m_iError = 0;
                                }
                        }
                }
        }

	/**
	 * Removes the row at once but only records the name; commitSettings clears the appliance entry
	 * later. The selection then moves to the row that took the deleted one's place, or to the new
	 * last row. Example: with three rows and row 2 deleted, the count becomes 2, 2 > 1, so row 1
	 * is selected. With no rows left, every certificate-specific button is disabled.
	 */
	private void deleteCertificate (MyCertificate cert, int iSelected) {
		// Remember it for later.
		m_vDeletedCertificates.addElement (cert.m_sName);

		tableCertificate.deleteRow (iSelected);

		// Now figure out the new selected row and move to it.
		int iCount = tableCertificate.getRowCount ();

		if (iCount > 0) {
			// Select the deleted row if there are enough rows, otherwise select
			// the last row.
			if (iSelected > (iCount - 1)) {
				iSelected = iCount - 1;
			}

			tableCertificate.setSelectedRow (iSelected);

			// Display the new selected certificate.
			cert = this.displayCertificate (true);
		
			if (cert != null) {
				enableButtons (cert);
			}
		} else {
			buttonCertificateModify.setEnabled (false);
			buttonCertificateBackup.setEnabled (false);
			buttonCertificateDelete.setEnabled (false);
			buttonCertificateViewCSR.setEnabled (false);
			buttonCertificateStore.setEnabled (false);
			buttonCertificateExport.setEnabled (false);
		}
	}

	// Add a certificate to the table.
	// This method is used to add a new certificate to the table.
	void addCertificateToTable (MyCertificate cert) {
		// The row shows only the name, in a 150 by 20 label that matches the column width, and
		// stores the MyCertificate itself as row data. Later edits to that object are therefore
		// seen by every getRowData caller, but the label text is fixed when the row is added.
		Component rgComponent [] = new Component [1];

		rgComponent[0] = new Label (cert.m_sName);
		rgComponent[0].setSize (150, 20);

		tableCertificate.addRow (rgComponent, cert);
	}

	/**
	 * Sets button states from one certificate; it runs after each selection change and each added
	 * row. Modify needs no pending restore and an unfinished certificate (status ? or building) or
	 * a nonzero error; for example, an active certificate with error 0 cannot be modified. Backup
	 * needs active status, and Export needs active or expired. View CSR and Store are offered only
	 * for non-internal certificates whose request is in process.
	 */
	private void enableButtons (MyCertificate cert) {
		buttonCertificateModify.setEnabled   ( !cert.m_sAction.equalsIgnoreCase ("restore") && 
                                                     ( cert.m_sStatus.equals ("?") || 
                                                       cert.m_sStatus.equals ("building") || 
                                                       cert.m_iError != 0 ) );

		buttonCertificateBackup.setEnabled   ( cert.m_sStatus.equals ("active") );

		buttonCertificateExport.setEnabled   ( cert.m_sStatus.equals ("active") || cert.m_sStatus.equals ("expired") );

		if (cert.m_sAuthority.equals ("internal")) {
			// View Certificate: disabled if authority type is internal.
			buttonCertificateViewCSR.setEnabled (false);

			// Store Certificate: disabled if authority type is internal.
			buttonCertificateStore.setEnabled (false);
		} else if (cert.m_sStatus.equals ("CSR in process")) {
			// View Certificate: enabled while the CSR is in process.
			buttonCertificateViewCSR.setEnabled (true);

			// Store Certificate: enabled while the CSR is in process.
			buttonCertificateStore.setEnabled (true);
		} else {
			// View Certificate: disabled otherwise.
			buttonCertificateViewCSR.setEnabled (false);

			// Store Certificate: disabled otherwise.
			buttonCertificateStore.setEnabled (false);
		}
	}

	/**
	 * Copies every display field of cert into the detail labels and recolors the action, status
	 * and error areas. The dialogs call it on OK, so the panel shows edits before they are
	 * committed. It does not change which buttons are enabled.
	 */
	void setCertificateInfo (MyCertificate cert) {
		valueCertificateName.setText (cert.m_sName);
		valueSubjectName.setText (cert.m_sSubject);
		valueSignatureAlgorithm.setText (cert.m_sSignature);
		valueKeysize.setText (cert.m_sKeysize);
		valueAuthority.setText (cert.m_sAuthority);
		valueOrganizationalUnit.setText (cert.m_sOrganizationalUnit);
		valueOrganization.setText (cert.m_sOrganization);
		valueLocality.setText (cert.m_sLocality);
		valueState.setText (cert.m_sState);
		valueCountry.setText (cert.m_sCountry);
		// Example: 24 months shows as 24 followed by the localized months suffix.
		valueValidityPeriod.setText (Integer.toString (cert.m_iValidMonths) + m_cache.getString ("CERTCREATE_LABEL_MONTHS"));
		valueExpires.setText (cert.m_sExpires);
		valueBackedup.setText (cert.m_sBackedup);

		// For a pending backup or restore, the action text gets the localized floppy or disk
		// suffix, and only the matching cancel button is shown.
		if (cert.m_sAction.equalsIgnoreCase("backup") || cert.m_sAction.equalsIgnoreCase("restore")) {
			valueAction.setText (cert.m_sAction + ((cert.m_bTargetFloppy ? m_cache.getString("CERTCREATE_LABEL_FLOPPY")
				: m_cache.getString("CERTCREATE_LABEL_DISK"))));

			if (cert.m_sAction.equalsIgnoreCase("backup")) {
				buttonCertificateCancelRestore.setVisible(false);
				buttonCertificateCancelBackup.setVisible(true);
			} else {
				buttonCertificateCancelRestore.setVisible(true);
				buttonCertificateCancelBackup.setVisible(false);
			}
                } else {
			valueAction.setText (cert.m_sAction);
			buttonCertificateCancelRestore.setVisible(false);
			buttonCertificateCancelBackup.setVisible(false);
                }

                // Only the exact lowercase none counts as no action. Anything else, including a
                // create or request set by a dialog, is highlighted green and shows the pointer.
                if (cert.m_sAction.equals("none")) {
			valueAction.setBackground(Color.white);
			labelPointer.setText("");
			labelPointer.setVisible(false);
                } else {
			valueAction.setBackground(Color.green);
			labelPointer.setText(">>");
			labelPointer.setVisible(true);
                }

                valueStatus.setText (cert.m_sStatus);

                // Color the Status by its value; a pending backup or restore shows as ready on yellow.
                if (cert.m_sAction.equalsIgnoreCase("backup") || cert.m_sAction.equalsIgnoreCase("restore")) {
			valueStatus.setText(cert.m_sAction.equalsIgnoreCase("backup") ?
						m_cache.getString("CERTCREATE_READY_TO_BACKUP") :
						m_cache.getString("CERTCREATE_READY_TO_RESTORE"));
			valueStatus.setForeground (Color.black);
			valueStatus.setBackground (Color.yellow);
                } else {
                	// Without a pending transfer, the status color follows its value. Any unlisted
                	// status, including the ? placeholder, falls through to orange.
                	if (cert.m_sStatus.equals("building")) {
                            valueStatus.setForeground (Color.black);
                            valueStatus.setBackground (Color.white);
                        } else if (cert.m_sStatus.equals("CSR in process")) {
			    valueStatus.setForeground (Color.black);
			    valueStatus.setBackground (Color.yellow);
			} else if (cert.m_sStatus.equals("active")) {
                            valueStatus.setForeground (Color.black);
                            valueStatus.setBackground (Color.green);
                        } else if (cert.m_sStatus.equals("expired")) {
			    valueStatus.setForeground (Color.white);
			    valueStatus.setBackground (Color.red);
			} else {
                            valueStatus.setForeground (Color.black);
			    valueStatus.setBackground (Color.orange);
                        }
		}

                // Make the Error black if it is 0, and white if it is anything else.
                valueError.setText (NumberString.getCertificateErr (cert.m_iError));

                // An error uses the wider 460-pixel label so the message text returned for the
                // code fits; no error shows a 100-pixel green label.
                if (cert.m_iError == 0) {
			valueError.setBounds (m_xSave, m_ySave, 100, 20);
			valueError.setForeground (Color.black);
			valueError.setBackground (Color.green);
                } else {
			valueError.setBounds (m_xSave, m_ySave, 460, 20);
			valueError.setForeground (Color.white);
			valueError.setBackground (Color.red);
                }
	}

	// Display the certificate of the selected row.
	MyCertificate displayCertificate (boolean firsttime) {
		// Get the object data for this row.
		int idx = tableCertificate.getSelectedRow ();
                // Refreshes the detail area only when the selection moved or firsttime is true,
                // and then remembers both the index and the name for the next readSettings. The
                // row's certificate is returned even when no refresh happened; when the row has no
                // data, null is returned and nothing is remembered.
                MyCertificate cert = (MyCertificate)tableCertificate.getRowData (idx);

		// Set info and remember.
                if ((idx != m_iCurrentIdx) || firsttime) {
                        if (cert != null) {
                                setCertificateInfo(cert);
                                m_iCurrentIdx = idx;
                                m_sCurrentCert = cert.m_sName;
                        }
                }

                return (cert);
        }

	/**
	 * Name of this panel's help page; in standalone mode the Help buttons open a separate local
	 * page instead.
	 */
	public String getHelpDocument()
	{
		//default behavior
		return "CreateCertificatePanel.html";
	}

	public String getTitle() {
		return m_cache.getString( "CERTCREATE_PANEL_TITLE" );
	}

	// return panel status
	public int getStatus() {
		int status = 0;
		return status;
	}

	public String getStatusText( boolean bVerbose ) {
		// panel status text not implemented yet.
		return (null);
	}

	// reads settings from the appliance
	public void readSettings() {
		// Rebuilds the table inside one cache lock in this order: fill the two certificate command
		// lines, read the maximum key size, clear the table and the deleted list, add one row per
		// successfully returned name, then reselect the previously shown certificate. The wait
		// cursor is restored even when locking fails. In that case the read flag stays false, so
		// commitSettings will not run.
		String sFirst = UNKNOWN_VALUE;

		Cursor oldCursor = m_frame.getCursor();
		m_frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try {
			TAPReturnValue[] rgReturn = m_cache.lock();

			// Fill the cache with the command lines needed for certificates.
			String[] rgsFillList = {"certificate maxkeysize", "certificate name"};

			// Asks the cache to fill both listed command lines before the individual get calls
			// below read from it.
			m_cache.getCacheFill(rgsFillList);

			rgReturn = m_cache.get("certificate maxkeysize");

			if ((rgReturn != null) && (rgReturn.length == 1)) {
			      if (rgReturn[0].getStatus () == TAP_RESULT_SUCCESS) {
			      	      m_sMaxKeySize = rgReturn[0].getStringValue();

                      		      try {
					      m_iMaxKeySize = Integer.parseInt (m_sMaxKeySize);
				      } catch (NumberFormatException e) {
					      // Do nothing - the default value of 2048 has already been set if this happens.
				      }
			      }
		    }

			// Delete all the certificate rows.
			m_vDeletedCertificates.removeAllElements ();
			// Pending deletions are dropped together with all rows, so a reread discards anything
			// commitSettings has not yet staged. hide() runs commitSettings before the next show()
			// calls this method.
			tableCertificate.deleteAllRows ();

			// Defaults the selection to the first row when the previously shown name is no longer
			// present.
			m_iCurrentIdx = 0;

			// Get the certificate names.
			rgReturn = m_cache.get("certificate name");

			// Add the certificate names to the table.
			if ((rgReturn != null) && (rgReturn.length >= 1)) {
				for (int iItem = 0; iItem < rgReturn.length; iItem++) {
					if (rgReturn [iItem].getStatus () == TAP_RESULT_SUCCESS) {
						String sCert = rgReturn[iItem].getStringValue ();

						// Keep track of the first one for later.
						if (iItem == 0) {
							sFirst = sCert;
						}

						// Create the object for this certificate.
						StatusOptions statusOptions = new StatusOptions (false, STATUS_CLEAN, sCert);
						MyCertificate cert = new MyCertificate (statusOptions, sCert);

						// Fill in the object.
						getCertificateInfo (cert);
						addCertificateToTable(cert);
						// Delete becomes available as soon as one certificate has been added.
						buttonCertificateDelete.setEnabled (true);

						// Remember this row if it's the active row.
						if (m_sCurrentCert.equals (sCert)) {
							// The index comes from the row count, not from iItem, because a name
							// with a failed status adds no row. Example: with names a, b and c and
							// b shown before, the index is 1.
							m_iCurrentIdx = tableCertificate.getRowCount() - 1;
						}
					}
				}
			}

			// Display the last selected one.
			tableCertificate.setSelectedRow (m_iCurrentIdx);
			// Scrolls the 90-pixel-high table so that the restored selection is on screen.
			tableCertificate.ensureRowIsVisible (m_iCurrentIdx);

			// Display the selected certificate - getCertificateInfo has
			// already filled in the info.
			displayCertificate (true);

			// Unlock the cache.
			rgReturn = m_cache.unlock();

			// note that we already read the settings
			m_bSettingsHaveBeenRead = true;
		} catch (LockException e) {
		}

		// return cursor to original state
		m_frame.setCursor(oldCursor);
	}

	/**
	 * Writes every sub-command for one certificate under the prefix certificate name, the name and
	 * a space. The cache may veto any value; the exception then passes to commitSettings, and
	 * later sub-commands are not written. For an internal authority, the five organizational
	 * fields are blanked in cert itself as well as in the cache. The action is written last.
	 */
	private void updateCertificate (MyCertificate cert) throws VetoSettingChangeException
	{
		// command prefix for this certificate
		String sCmd = "certificate name " + cert.m_sName + " ";
		// The "update certificate" sub-commands.
		try {
			m_cache.set(sCmd + "subject", cert.m_sSubject);
			m_cache.set(sCmd + "signature", cert.m_sSignature);
			m_cache.set(sCmd + "keysize", cert.m_sKeysize);
			m_cache.set(sCmd + "authority", cert.m_sAuthority);
			m_cache.set(sCmd + "password", cert.m_sPassword);
			// The target is stored as the word floppy or disk, the same words getCertificateInfo
			// parses back.
			m_cache.set(sCmd + "target", cert.m_bTargetFloppy ? "floppy" : "disk");

			if ( cert.m_sAuthority.equals ("internal") )
			{
				cert.m_sOrganizationalUnit = "";
				cert.m_sOrganization = "";
				cert.m_sLocality = "";
				cert.m_sState = "";
				cert.m_sCountry = "";
			}
			
			m_cache.set(sCmd + "organizationalunit", cert.m_sOrganizationalUnit);
			m_cache.set(sCmd + "organization", cert.m_sOrganization);
			m_cache.set(sCmd + "locality", cert.m_sLocality);
			m_cache.set(sCmd + "state", cert.m_sState);
			m_cache.set(sCmd + "country", cert.m_sCountry);
			m_cache.set(sCmd + "validmonths", (new Integer (cert.m_iValidMonths)).toString());
			m_cache.set(sCmd + "action", cert.m_sAction);
		} catch (VetoSettingChangeException e) {
			throw e;
		}
	}
	
	// send changes in settings to the appliance
	public void commitSettings()
	{
		// if we never read the server, then there is no point applying to the server
		if ( !m_bSettingsHaveBeenRead )
			return;

		// Cleared before each attempt, so the Apply handler sees only the result of this run.
		m_bCommitVetoed = false;

		try
		{
			// Commit the deleted certificates first.
			for (Enumeration e = m_vDeletedCertificates.elements (); (e != null) && (e.hasMoreElements()); ) {
				String sCert = (String)e.nextElement();

				m_cache.clearMultiValue ("certificate name", sCert);
			}

			// Update the new and changed certificates, then mark them clean.
			for (int i = 0; i < tableCertificate.getRowCount (); i++) {
				// Get the object.
				MyCertificate cert = (MyCertificate) tableCertificate.getRowData (i);
				// A new row is first registered as a value of the multi-valued certificate name
				// setting and then gets all its sub-commands; an existing row is rewritten only
				// when dirty.
				boolean bNew = cert.m_statusOptions.m_bNew;
				int iStatus = cert.m_statusOptions.m_iStatus;
				String sCert = cert.m_sName;

				// Only update ones that have changed.
				if (bNew) {
					m_cache.setMultiValue ("certificate name", sCert);

					updateCertificate (cert);
				} else if (iStatus == STATUS_DIRTY) {
					updateCertificate (cert);
				}

				// Flags are reset even for unchanged rows, so a second commit without edits writes
				// nothing. A veto skips this reset for the failing row and for every later row,
				// and also leaves the deleted list in place.
				cert.m_statusOptions.m_bNew = false;
				cert.m_statusOptions.m_iStatus = STATUS_CLEAN;
			}

			m_vDeletedCertificates.removeAllElements ();
		}
		catch (VetoSettingChangeException e)
		{
			// App was unhappy with some of the settings
			m_bCommitVetoed = true;
		}
	}

	// displays what happened in the commit
	private void displayDialog(String title, String message)
	{
		// Beeps and shows an InfoDialog on the cache's frame; the dialogs use it for every
		// validation message.
		Toolkit.getDefaultToolkit().beep();
		InfoDialog dialog = new InfoDialog( m_cache.getFrame(), m_cache, title, message, true);
		dialog.setVisible(true);
	}
	
	// Show a page containing a link to a B64 file.
	private void displayB64 (String sCert, String sDir) {
		URL urlCSR = null;
		URL urlApplet = null;

		// Find the Applet that contains this panel.
		Container containerApplet;
		for (containerApplet = getParent(); containerApplet != null && !(containerApplet instanceof Applet);  containerApplet = containerApplet.getParent()) { }
		if (containerApplet == null) {
			System.err.println("Unable to locate applet");
			return;
		}

		// Get the host this Applet's code was downloaded from
		urlApplet = ((Applet)containerApplet).getCodeBase();
		String sHost = urlApplet.getHost();
		String sPort = urlApplet.getPort() == -1 ? "" : ":" + urlApplet.getPort();

		// Show the file in a separate window.
		String sUrl = "http://" + sHost + sPort + sDir + sCert + ".txt";

		try {
			urlCSR = new URL(sUrl);
		} catch (MalformedURLException e) {
		}

		// show the file
		((Applet)containerApplet).getAppletContext().showDocument(urlCSR, "_blank");
	}

	/**
	 * One handler for every panel button, dispatching on the event source. Each branch reads the
	 * selected row fresh from the table rather than trusting m_iCurrentIdx.
	 */
	class ButtonActionListener
		implements ActionListener
	{
		private Object buttonMutex = new Object();
		private boolean bProcessingButton = false;

		public void actionPerformed(ActionEvent e)
		{

			///////////////////////////////////////////////
			//
			// ONLY PROCESS ONE BUTTON AT A TIME, BLOCK NOT QUEUE
			//
			///////////////////////////////////////////////

			synchronized(buttonMutex)
			{
				// The flag is tested and set inside the lock, so a button event that arrives while
				// another is being handled is dropped rather than queued. This covers events
				// during a modal dialog opened by the first handler.
				if(bProcessingButton == true)
					return; // don't process event, some other code is processing an event
				bProcessingButton = true; // set to true so no other code can process this event type
			}

			Object object = e.getSource();

			if (object == buttonCertificateCreate) {

				// A new certificate starts with default values and is marked new, so
				// commitSettings will register its name. It reaches the table only if the dialog
				// ends with OK.
				MyCertificate cert = new MyCertificate();

				CertificateDialog certDialog = new CertificateDialog (CreateCertificatePanel.this, m_cache.getFrame(), cert, false);

				// The dialog is shown from within its constructor; dialogOk() then reports whether
				// the user closed it with OK.
				if (certDialog.dialogOk() == true) {

					// Put some default values in this certificate while it's building.
					cert.m_sStatus = "building";

					// Appended at the end, so getRowCount() - 1 below is its index.
					addCertificateToTable(cert);
					buttonCertificateDelete.setEnabled (true);
					enableButtons (cert);

					// Make the new certificate the one we display.
					int idx = tableCertificate.getRowCount() - 1;

					tableCertificate.setSelectedRow (idx);
					tableCertificate.ensureRowIsVisible (idx);
				}
			} else if (object == buttonCertificateModify) {
				int iSelected = tableCertificate.getSelectedRow();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						// On OK the dialog edits cert in place, marks it dirty and refreshes the
						// detail area itself, so nothing else is done here.
						new CertificateDialog (CreateCertificatePanel.this, m_cache.getFrame(), cert, true);
					}
				}
			} else if (object == buttonCertificateDelete) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						// The certificate is deleted only when the yes button sets rc to 1;
						// closing the dialog any other way keeps it.
						YesNoDialog ynDialog = new YesNoDialog (m_frame, m_cache,
							m_cache.getString("DELETE_CERTIFICATE_DIALOG_TITLE"),
							m_cache.getString("DELETE_CERTIFICATE_DIALOG_MSG"),
							m_cache.getString("BUTTON_TEXT_YES"),
							m_cache.getString("BUTTON_TEXT_NO"),
							null);

						ynDialog.setVisible (true);

						if (ynDialog.rc == 1) {
							deleteCertificate (cert, iSelected);
						}
					}
				}
			} else if (object == buttonCertificateRestore) {
				// A restore starts from a certificate whose descriptive fields hold the ?
				// placeholder; the dialog fills in only the name, password and target.
				MyCertificate cert = new MyCertificate (UNKNOWN_VALUE);

				BackupRestoreDialog restoreDialog = new BackupRestoreDialog (CreateCertificatePanel.this, m_cache.getFrame(), cert, ACTION_RESTORE);

				if (restoreDialog.dialogOk() == true) {
					// Put some default values in this certificate while it's building.
					cert.m_sStatus = "building";
					cert.m_sAction = "restore";
					// Marked dirty and still new, so commitSettings both registers the name and
					// writes the restore action together with the other sub-commands.
					cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

					setCertificateInfo (cert);

					addCertificateToTable (cert);
					buttonCertificateDelete.setEnabled (true);
					enableButtons (cert);

					// Make the new certificate the one we display.
					int idx = tableCertificate.getRowCount() - 1;

					tableCertificate.setSelectedRow (idx);
					tableCertificate.ensureRowIsVisible (idx);
				}
			} else if (object == buttonCertificateBackup) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						BackupRestoreDialog backupDialog = new BackupRestoreDialog (CreateCertificatePanel.this, m_cache.getFrame(), cert, ACTION_BACKUP);

						if (backupDialog.dialogOk() == true) {

							// A name longer than eight characters backed up to floppy is shortened
							// to its first eight characters plus .PFX; for example, webserver01
							// becomes webserve.PFX. The backup is scheduled only if the user
							// accepts that name with yes.
							if ((cert.m_sName.length() > 8) && cert.m_bTargetFloppy) {
								String message = m_cache.getString("BACKUP_CERT_FILENAME_MESSAGE_PART1") + cert.m_sName.substring(0,8) + ".PFX" +
										 m_cache.getString("BACKUP_CERT_FILENAME_MESSAGE_PART2");

								YesNoDialog ynDialog = new YesNoDialog (m_frame, m_cache,
									m_cache.getString("BACKUP_CERT_FILENAME_TITLE"),
									message,
									m_cache.getString("BUTTON_TEXT_YES"),
									m_cache.getString("BUTTON_TEXT_NO"),
									null);

								ynDialog.setVisible (true);

								if (ynDialog.rc == 1) {
									cert.m_sAction = "backup";
									cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

									// Fake the status so it displays as "building."
									m_holdStatus = cert.m_sStatus;
									// The real status is kept in m_holdStatus so that Cancel
									// Backup can put it back; until then the stored status reads
									// building.
									cert.m_sStatus = "building";

									setCertificateInfo (cert);
								}
							} else {
								// A short name or a disk target needs no confirmation, so the
								// backup is scheduled directly.
								cert.m_sAction = "backup";
								cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

								// Fake the status so it displays as "building."
								m_holdStatus = cert.m_sStatus;
								cert.m_sStatus = "building";

								setCertificateInfo (cert);
							}
						}
					}
				}
			} else if (object == buttonCertificateViewCSR) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						// The request file is shown from the certificate directory under the
						// certificate's own name.
						displayB64 (cert.m_sName, "/appliance/config/user/cert/");
					}
				}
			} else if (object == buttonCertificateStore) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						StoreDialog storeDialog = new StoreDialog (CreateCertificatePanel.this, m_cache.getFrame(), cert);

						if (storeDialog.dialogOk() == true) {
							// After certificate text is stored, the action becomes create and the
							// row is marked dirty, so the next commit sends it.
							cert.m_sAction = "create";
							cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

							setCertificateInfo (cert);
						}
					}
				}
			} else if (object == buttonCertificateExport) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						// The two non-internal authority values checked here export the
						// certificate's own file from the tr directory; any other authority
						// exports the fixed ics_ca file instead.
						if (cert.m_sAuthority.equals ("external") || cert.m_sAuthority.equals ("verisign")) {
							displayB64 (cert.m_sName, "/appliance/config/user/cert/tr/");
						} else {
							displayB64 ("ics_ca", "/appliance/config/user/cert/ics/");
						}
					}
				}
			} else if (object == buttonCertificateCancelBackup ) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						// cannot interrupt while backing up, just mock as if we did
						if( m_holdStatus != null )
						{
							cert.m_sStatus = m_holdStatus;
							m_holdStatus = null; // forget saved status
						}

						// With action none and the dirty flag set, the next commit writes none.
						// setCertificateInfo then hides both cancel buttons and the pointer.
						cert.m_sAction = "none";
						cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

						setCertificateInfo(cert); // shows action = none with white background
					}
				}
		    } else if (object == buttonCertificateCancelRestore ) {
				int iSelected = tableCertificate.getSelectedRow ();

				if (iSelected > -1) {
					MyCertificate cert = (MyCertificate) tableCertificate.getRowData (iSelected);

					if (cert != null) {
						// a pending restore is cancelled by removing its entry
						deleteCertificate (cert, iSelected);
					}
				}
		    } else if (object == m_bApply) {
				// Apply puts a wait panel on top of the other components and disables the frame,
				// then stages edits with commitSettings. Only when nothing was vetoed does it
				// commit the cache and reread everything.
				m_bApply.setLabel(m_cache.getString("BUTTON_TEXT_WAIT"));
				WaitPanel wp = new WaitPanel(m_cache.getString("APPLYING_SETTINGS_MSG"), m_cache);
				// Index 0 is the top of the component order, so the wait panel paints above the
				// existing controls.
				add(wp,0);
				Dimension sizeWaitPanel = wp.getPreferredSize();
				wp.setBounds(150,100,sizeWaitPanel.width,sizeWaitPanel.height);
				// Painting now makes the wait panel visible before the blocking work, which runs
				// on this same event thread.
				paintComponents(getGraphics());
				m_frame.setEnabled(false);
				
				Date d = new java.util.Date();
				long lStart = d.getTime();
				commitSettings();
				if (!m_bCommitVetoed) {
					m_cache.commit();
					// If the reread fails to lock, this flag stays false, so a later hide()
					// commits nothing from the old table.
					m_bSettingsHaveBeenRead = false;
					readSettings();
				}
				validate();
				d = new java.util.Date();
				long lEnd = d.getTime();
				// Keeps the wait panel up for at least three seconds. Example: if commit and
				// reread took 1200 ms, the thread sleeps 1800 ms; work longer than 3000 ms adds no
				// sleep.
				long lDelay = 3000 - (lEnd - lStart);
				if( lDelay > 0 )
				{
					try
					{
						Thread.currentThread().sleep(lDelay);
					}
					catch(Exception ex)
					{
					}
				}
				m_frame.setEnabled(true);
				remove(wp);
				m_bApply.setLabel(m_cache.getString("BUTTON_TEXT_APPLY"));
				// The saved backup status is dropped because the reread replaced every row object.
				m_holdStatus = null; // forget saved status
			} else if (object == m_bCancel ) {
				// Cancel discards the cache's pending changes and reads fresh. The flag is cleared
				// first, so a reread that fails leaves nothing for hide() to commit.
				m_cache.clearCache();
				m_bSettingsHaveBeenRead = false; /// for cancel, read fresh from host
				readSettings(); // Read previous settings from appliance.
				validate();
				m_holdStatus = null; // forget saved status
			} else if( object == m_bHelp ) {
				// use the custom help page for the certificate maintenance panel
				Help.displayLocalURL("CertMaintHelp.htm", m_cache);
			}

			// Reset after all branches, so any handled or unmatched source releases the flag.
			synchronized(buttonMutex)
			{
				bProcessingButton = false;
			}

			paintComponents(getGraphics());
		}
	}

	/**
	 * Reacts only to selections, not deselections. It refreshes the detail area when the index
	 * changed and always recomputes the button states for the selected certificate.
	 */
	class CertificateListener implements ItemListener {
		public void itemStateChanged (ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				MyCertificate cert = displayCertificate(false);
				enableButtons(cert);
			}
		}
	}

	// The Status Options is unique to each MyCertificate.
	public class StatusOptions {
        	/**
        	 * m_bNew is true for rows created or restored in this session and false for rows read
        	 * from the cache; commitSettings registers only new names. m_iStatus holds
        	 * STATUS_CLEAN or STATUS_DIRTY. m_sName is set for rows that were read and null for
        	 * new ones; commitSettings uses the certificate's own name instead.
        	 */
        	boolean m_bNew;
		int m_iStatus;
		String m_sName;

        	public StatusOptions (boolean bNew, int iStatus, String sName) {
			m_bNew = bNew;
			m_iStatus = iStatus;
			m_sName = sName;
		}
    	}

    	// Class that contains all the information about a certificate.
    	// A MyCertificate is unique to each certificate in the table.
	class MyCertificate {
    		/**
    		 * Mutable record shared by the table row and the dialogs, so any dialog edit changes
    		 * what the row holds. As an inner class, its constructors read the panel's
    		 * m_sMaxKeySize. Status and action hold the appliance's words, such as active, expired
    		 * or CSR in process, and the panel compares them exactly.
    		 */
    		public StatusOptions m_statusOptions;
		public String m_sName;
		public String m_sSubject;
		public String m_sSignature;
		public String m_sKeysize;
		public String m_sAuthority;
		public String m_sPassword;
		public boolean m_bTargetFloppy;
		public String m_sOrganizationalUnit;
		public String m_sOrganization;
		public String m_sLocality;
		public String m_sState;
		public String m_sCountry;
		public int m_iValidMonths;
		public String m_sAction;
		public String m_sStatus;
		public String m_sExpires;
		public String m_sBackedup;
		public int m_iError;

		/**
		 * Defaults for a newly created certificate: the largest allowed key size, external
		 * authority and 24 months, marked new and clean. The dialog then sets the real values and
		 * the dirty flag.
		 */
		public MyCertificate () {
			this.m_statusOptions = new StatusOptions (true, STATUS_CLEAN, null);

			this.m_sName = "";
			this.m_sSubject = "";
                	this.m_sSignature = "sha1";
                	this.m_sKeysize = m_sMaxKeySize;
                	this.m_sAuthority = "external";
			this.m_sPassword = "";
			this.m_bTargetFloppy = false;
			this.m_sOrganizationalUnit = "";
			this.m_sOrganization = "";
			this.m_sLocality = "";
			this.m_sState = "";
			this.m_sCountry = "";
			this.m_iValidMonths = 24;
			this.m_sAction = "none";
                	this.m_sStatus = "building";
                	this.m_sExpires = UNKNOWN_VALUE;
                	this.m_sBackedup = "no";
                	this.m_iError = 0;
		}

		/**
		 * Fills the descriptive fields with sValue (the ? placeholder on the restore path) and
		 * sets validity to 0, which the detail area shows as 0 months.
		 */
		public MyCertificate (String sValue) {
			this.m_statusOptions = new StatusOptions (true, STATUS_CLEAN, null);

			this.m_sName = "";
			this.m_sSubject = sValue;
                	this.m_sSignature = sValue;
                	this.m_sKeysize = sValue;
                	this.m_sAuthority = sValue;
			this.m_sPassword = "";
			this.m_bTargetFloppy = false;
			this.m_sOrganizationalUnit = sValue;
			this.m_sOrganization = sValue;
			this.m_sLocality = sValue;
			this.m_sState = sValue;
			this.m_sCountry = sValue;
			this.m_iValidMonths = 0;
			this.m_sAction = "none";
                	this.m_sStatus = "building";
                	this.m_sExpires = UNKNOWN_VALUE;
                	this.m_sBackedup = "no";
                	this.m_iError = 0;
		}

		/**
		 * Used for certificates read from the cache. It takes the caller's status options (not new
		 * and clean in readSettings) and the same defaults as a new certificate, until
		 * getCertificateInfo overwrites them.
		 */
		public MyCertificate (StatusOptions statusOptions, String sName) {
			this.m_statusOptions = statusOptions;
			this.m_sName = sName;
			this.m_sSubject = "";
                	this.m_sSignature = "sha1";
                	this.m_sKeysize = m_sMaxKeySize;
                	this.m_sAuthority = "external";
			this.m_sPassword = "";
			this.m_bTargetFloppy = false;
			this.m_sOrganizationalUnit = "";
			this.m_sOrganization = "";
			this.m_sLocality = "";
			this.m_sState = "";
			this.m_sCountry = "";
			this.m_iValidMonths = 24;
			this.m_sAction = "none";
                	this.m_sStatus = "building";
                	this.m_sExpires = UNKNOWN_VALUE;
                	this.m_sBackedup = "no";
                	this.m_iError = 0;
		}
	}

	// This dialog is used to add and to modify a certificate.
    	static class CertificateDialog 
		extends CADialog
	{
		/**
		 * Modal editor for one certificate, in create or modify mode. The constructor picks a
		 * provisional action, builds the controls from cert and shows itself. action() validates
		 * on OK, and dispose() copies the controls back into cert and refreshes the panel. Being
		 * static, the dialog reaches the panel and its cache only through this field.
		 */
		private CreateCertificatePanel panel;
       		private Label m_lCertificateName;
       		private TableGridTextField m_tCertificateName;
       		private Label m_lSubjectName;
       		private TableGridTextField m_tSubjectName;
       		private Label m_lSignatureAlgorithm;
		private Choice m_cSignatureAlgorithm;
       		private Label m_lKeysize;
		private Choice m_cKeysize;
    		private CheckboxGroup m_cbgAuthorityType;
		private CACheckbox m_cbLocal;
		private CACheckbox m_cbExternal;
       		private Label m_lOrganizationalUnit;
       		private TableGridTextField m_tOrganizationalUnit;
       		private Label m_lOrganization;
       		private TableGridTextField m_tOrganization;
       		private Label m_lLocality;
       		private TableGridTextField m_tLocality;
       		private Label m_lState;
       		private TableGridTextField m_tState;
       		private Label m_lCountry;
       		private TableGridTextField m_tCountry;
       		private Label m_lValidityPeriod;
		private Choice m_cValidityPeriod;
       		private Label m_lAction;
		private CAButton buttonOk;
		private CAButton buttonCancel;
		private CAButton buttonHelp;

		private MyCertificate cert;
		private boolean bModify;
		/**
		 * The action as it was when the dialog opened. dispose() puts it back on cancel because
		 * the constructor may already have changed it.
		 */
		private String sOldAction;

		// Listener that blocks space and punctuation keys in the certificate name field.
		class TextfieldKeyListener implements KeyListener {
		    /**
		     * Consumes the key-pressed event and beeps for space and each listed punctuation
		     * character; letters, digits and other keys pass through. The OK handler separately
		     * rejects a name that contains a space.
		     */
		    public void keyPressed(KeyEvent e) {
	                switch (e.getKeyChar()) {
	        	case KeyEvent.VK_SPACE:

            		case '~':
	        	case '!':
	        	case '@':
	        	case '#':
	        	case '$':
	        	case '%':
	        	case '^':
	        	case '&':
	        	case '*':	
	        	case '(':	
	        	case ')':	
            		case '-':	
            		case '.':
            		case '`':
            		case '=':
            		case '+':
            		case '{':
            		case '}':
            		case '[':
            		case ']':
            		case ':':
            		case ';':
            		case '\'':
            		case '"':
            		case '|':
            		case '\\':
            		case '<':	
            		case '>':
            		case ',':	
            		case '?':
            		case '/':
				e.consume();
				Toolkit.getDefaultToolkit().beep();
	                    break;
		        default:
	                    break;
	                }
		    }

		    public void keyTyped(KeyEvent e) {
		    }
		    public void keyReleased(KeyEvent e) {
		    }
		}

		class LocalItemListener implements ItemListener { 
			public void itemStateChanged(ItemEvent e) { 
				// Both radio boxes share this listener, so either change reads the local box's
				// state. Local disables the five organizational fields and enables the validity
				// choice; external does the reverse.
				if( e.getItemSelectable().equals(m_cbLocal) ||
					e.getItemSelectable().equals(m_cbExternal))
				{
					boolean bSelected = m_cbLocal.getState();
					m_lOrganizationalUnit.setEnabled(!bSelected);
					m_tOrganizationalUnit.setEnabled(!bSelected);
					m_lOrganization.setEnabled(!bSelected);
					m_tOrganization.setEnabled(!bSelected);
					m_lLocality.setEnabled(!bSelected);
					m_tLocality.setEnabled(!bSelected);
					m_lState.setEnabled(!bSelected);
					m_tState.setEnabled(!bSelected);
					m_lCountry.setEnabled(!bSelected);
					m_tCountry.setEnabled(!bSelected);
					m_lValidityPeriod.setEnabled(bSelected);
					m_cValidityPeriod.setEnabled(bSelected);
				}
			}
		}
		
      		/**
      		 * Before any controls are built, the action is set provisionally. Creating gives
      		 * create for internal and request otherwise. Modifying a non-internal certificate
      		 * gives request while it is building or unknown and create once its request is in
      		 * process; all other cases keep the old action.
      		 */
      		public CertificateDialog(CreateCertificatePanel panel, Frame frame, MyCertificate certificate, boolean modify) {
         		super(frame, true);
         		setTitle(modify ? panel.m_cache.getString("CERTCREATE_DIALOG_MODIFY_TITLE") :
				 panel.m_cache.getString("CERTCREATE_DIALOG_CREATE_TITLE"));

			this.panel = panel;
			cert = certificate;
			bModify = modify;
			sOldAction = cert.m_sAction;

			if (bModify) {
				if (!cert.m_sAuthority.equals ("internal")) {
					if (cert.m_sStatus.equals ("building") || (cert.m_sStatus.equals (UNKNOWN_VALUE))) {
						cert.m_sAction = "request";
					} else if (cert.m_sStatus.equals ("CSR in process")) {
						cert.m_sAction = "create";
					}
				}
			} else {
				if (cert.m_sAuthority.equals ("internal")) {
					cert.m_sAction = "create";
				} else {
					cert.m_sAction = "request";
				}
			}

	         	setLayout(null);

			TextfieldKeyListener textfieldListener = new TextfieldKeyListener();
			LocalItemListener localItemListener = new LocalItemListener();

			// create actionlistener
			panel.new ButtonActionListener();

	                int x = 15;
			int xtab = x + 120;
			int xwidth = 600;
			int y = 35;

	                m_lCertificateName = new Label(panel.m_cache.getString("CERTCREATE_LABEL_CERTIFICATE_NAME"));
	         	m_lCertificateName.setBounds(x, y, 115, 20);                  
	         	add(m_lCertificateName);
	         
	         	m_tCertificateName = new TableGridTextField(cert.m_sName);
	         	m_tCertificateName.setBounds(xtab, y, 150, 20);
			// Text limits: 128 characters for the name, 512 for the subject and organizational
			// fields, and 2 for the country.
			m_tCertificateName.setTextLimit (128);
	         	add(m_tCertificateName);
	         	m_tCertificateName.addKeyListener(textfieldListener);
			
			y += 30;
	         	m_lSubjectName = new Label(panel.m_cache.getString("CERTCREATE_LABEL_SUBJECT_NAME"));
	         	m_lSubjectName.setBounds(x, y, 115, 20);                  
	         	add(m_lSubjectName);
	         
	         	m_tSubjectName = new TableGridTextField(cert.m_sSubject);
	         	m_tSubjectName.setBounds(xtab, y, 220, 20);
			m_tSubjectName.setTextLimit (512);
	         	add(m_tSubjectName);

			y += 30;
	         	m_lSignatureAlgorithm = new Label(panel.m_cache.getString("CERTCREATE_LABEL_SIGNATURE_ALGORITHM"));
	         	m_lSignatureAlgorithm.setBounds(x, y, 115, 20);                  
	         	add(m_lSignatureAlgorithm);

			m_cSignatureAlgorithm = new Choice();
			m_cSignatureAlgorithm.add(panel.m_cache.getString("CERTCREATE_LABEL_SHA1")); 
			m_cSignatureAlgorithm.add(panel.m_cache.getString("CERTCREATE_LABEL_MD5"));
			m_cSignatureAlgorithm.setBounds(xtab, y, 220, 20);
			// Any signature other than sha1, in any letter case, selects the second choice.
			m_cSignatureAlgorithm.select (cert.m_sSignature.equalsIgnoreCase("sha1") ? 0 : 1);
	         	add(m_cSignatureAlgorithm);

			y += 30;
	         	m_lKeysize = new Label(panel.m_cache.getString("CERTCREATE_LABEL_KEYSIZE"));
	         	m_lKeysize.setBounds(x, y, 115, 20);                  
	         	add(m_lKeysize);

			m_cKeysize = new Choice();
			m_cKeysize.add(panel.m_cache.getString("CERTCREATE_LABEL_512"));
			// Choices are added in ascending order from 512 up to the maximum, so indices 0 to 3
			// always mean 512, 768, 1024 and 2048, and dispose() maps them back by index.
			if (panel.m_iMaxKeySize >= 768) m_cKeysize.add(panel.m_cache.getString("CERTCREATE_LABEL_768"));
			if (panel.m_iMaxKeySize >= 1024) m_cKeysize.add(panel.m_cache.getString("CERTCREATE_LABEL_1024"));
			if (panel.m_iMaxKeySize >= 2048) m_cKeysize.add(panel.m_cache.getString("CERTCREATE_LABEL_2048"));
			m_cKeysize.setBounds(xtab, y, 100, 20);

			// If the stored size's index is past the added choices, select throws
			// IllegalArgumentException and the first choice stays selected. Example: with a
			// maximum of 1024 and a stored size of 2048, index 3 is requested from three items.
			try {
				if (cert.m_sKeysize.equalsIgnoreCase ("512")) {
					m_cKeysize.select (0);
				} else if (cert.m_sKeysize.equalsIgnoreCase ("768")) {
					m_cKeysize.select (1);
				} else if (cert.m_sKeysize.equalsIgnoreCase ("1024")) {
					m_cKeysize.select (2);
				} else if (cert.m_sKeysize.equalsIgnoreCase ("2048")) {
					m_cKeysize.select (3);
				}
			} catch (IllegalArgumentException e) {
			}

	         	add(m_cKeysize);

			// Authority Type
	        y += 30;
			int xx = x + 300;
			m_cbgAuthorityType = new CheckboxGroup();

			m_cbExternal = new CACheckbox(panel.m_cache.getString("CERTCREATE_LABEL_EXTERNAL"));
      			m_cbExternal.setCheckboxGroup(m_cbgAuthorityType);
      			m_cbExternal.setBounds(x, y, 200, 20);
      			add(m_cbExternal);
			m_cbExternal.addItemListener(localItemListener);

			m_cbLocal = new CACheckbox(panel.m_cache.getString("CERTCREATE_LABEL_LOCAL"));
      			m_cbLocal.setCheckboxGroup(m_cbgAuthorityType);
      			m_cbLocal.setBounds(xx, y, 200, 20);
      			add(m_cbLocal);
			m_cbLocal.addItemListener(localItemListener);

			xx += 30;
			y += 30;
	         	m_lValidityPeriod = new Label(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_PERIOD"));
	         	m_lValidityPeriod.setBounds(xx, y, 90, 20);                  
	         	add(m_lValidityPeriod);

			m_cValidityPeriod = new Choice();
			m_cValidityPeriod.add(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_6MOS"));
			m_cValidityPeriod.add(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_1YR"));
			m_cValidityPeriod.add(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_2YRS"));
			m_cValidityPeriod.add(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_5YRS"));
			m_cValidityPeriod.add(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_10YRS"));
			m_cValidityPeriod.add(panel.m_cache.getString("CERTCREATE_LABEL_VALIDITY_MAX"));
			m_cValidityPeriod.setBounds(xx+110, y, 100, 20);

         		// Maps months to a choice: over 120 selects the maximum entry, 61 to 120 selects
         		// 10 years, 25 to 60 selects 5 years, 13 to 24 selects 2 years, and 7 to 12
         		// selects 1 year. Six or less, including 0, selects 6 months. Example: 30 months
         		// selects 5 years.
         		if (cert.m_iValidMonths > (10 * 12)) {
				m_cValidityPeriod.select (5); // management tool maximum
			} else if ((cert.m_iValidMonths > (5 * 12)) && (cert.m_iValidMonths <= (10 * 12))) {
				m_cValidityPeriod.select (4); // 10 years
			} else if ((cert.m_iValidMonths > (2 * 12)) && (cert.m_iValidMonths <= (5 * 12))) {
				m_cValidityPeriod.select (3); // 5 years
			} else if ((cert.m_iValidMonths > (1 * 12)) && (cert.m_iValidMonths <= (2 * 12))) {
				m_cValidityPeriod.select (2); // 2 years
			} else if ((cert.m_iValidMonths > (6 * 1)) && (cert.m_iValidMonths <= (1 * 12))) {
				m_cValidityPeriod.select (1); // 1 year
			} else {
				m_cValidityPeriod.select (0); // 6 months
			}

	         	add(m_cValidityPeriod);

			x += 15;
			xtab += 20;
	        m_lOrganizationalUnit = new Label(panel.m_cache.getString("CERTCREATE_LABEL_ORGANIZATIONAL_UNIT"));
	        m_lOrganizationalUnit.setBounds(x, y, 110, 20);                  
	        add(m_lOrganizationalUnit);
	         
	        m_tOrganizationalUnit = new TableGridTextField(cert.m_sOrganizationalUnit);
	        m_tOrganizationalUnit.setBounds(xtab, y, 150, 20);
			m_tOrganizationalUnit.setTextLimit (512);
	        add(m_tOrganizationalUnit);

			y += 30;
	        m_lOrganization = new Label(panel.m_cache.getString("CERTCREATE_LABEL_ORGANIZATION"));
	        m_lOrganization.setBounds(x, y, 90, 20);                  
	        add(m_lOrganization);
	         
	        m_tOrganization = new TableGridTextField(cert.m_sOrganization);
	        m_tOrganization.setBounds(xtab, y, 150, 20);
			m_tOrganization.setTextLimit (512);
	        add(m_tOrganization);

			y += 30;
	        m_lLocality = new Label(panel.m_cache.getString("CERTCREATE_LABEL_LOCALITY"));
	        m_lLocality.setBounds(x, y, 90, 20);                  
	        add(m_lLocality);
	         
	        m_tLocality = new TableGridTextField(cert.m_sLocality);
	        m_tLocality.setBounds(xtab, y, 150, 20);
			m_tLocality.setTextLimit (512);
	        add(m_tLocality);

			y += 30;
	        m_lState = new Label(panel.m_cache.getString("CERTCREATE_LABEL_STATE"));
	        m_lState.setBounds(x, y, 90, 20);                  
	        add(m_lState);
	         
	        m_tState = new TableGridTextField(cert.m_sState);
	        m_tState.setBounds(xtab, y, 150, 20);
			m_tState.setTextLimit (512);
	        add(m_tState);

			y += 30;
	        m_lCountry = new Label(panel.m_cache.getString("CERTCREATE_LABEL_COUNTRY"));
	        m_lCountry.setBounds(x, y, 90, 20);                  
	        add(m_lCountry);
	         
	        m_tCountry = new TableGridTextField(cert.m_sCountry);
	        m_tCountry.setBounds(xtab, y, 150, 20);
			m_tCountry.setTextLimit (2);
	        add(m_tCountry);

			// set local checkbox before internal organizational information above
			x -= 30;
	        boolean bLocal; 

	        // When an existing certificate with an error is being modified, the other authority
	        // box is disabled so the authority type stays as it is.
	        if( cert.m_sAuthority.equalsIgnoreCase("internal"))
	        {
				m_cbLocal.setState(true);
				bLocal = true;
			if (bModify && cert.m_iError != 0) {
			    m_cbExternal.setEnabled (false);
			}
		} else {
				m_cbExternal.setState(true);
				bLocal = false;
			if (bModify && cert.m_iError != 0) {
			    m_cbLocal.setEnabled (false);
			}
	        }

			// Applies the same enable rule as LocalItemListener once, for the initial state,
			// because setState does not fire item events.
			m_lOrganizationalUnit.setEnabled(!bLocal);
			m_tOrganizationalUnit.setEnabled(!bLocal);
			m_lOrganization.setEnabled(!bLocal);
			m_tOrganization.setEnabled(!bLocal);
			m_lLocality.setEnabled(!bLocal);
			m_tLocality.setEnabled(!bLocal);
			m_lState.setEnabled(!bLocal);
			m_tState.setEnabled(!bLocal);
			m_lCountry.setEnabled(!bLocal);
			m_tCountry.setEnabled(!bLocal);
			m_lValidityPeriod.setEnabled(bLocal);
			m_cValidityPeriod.setEnabled(bLocal);

			y += 40;
			buttonOk = new CAButton(panel.m_cache.getString("BUTTON_TEXT_OK"));
			buttonOk.setBounds(xwidth - 215, y, 60, 25);
			add(buttonOk);

			buttonCancel = new CAButton(panel.m_cache.getString("BUTTON_TEXT_CANCEL"));
			add(buttonCancel);
			buttonCancel.setBounds(xwidth - 145, y, 60, 25);
			buttonHelp = new CAButton( panel.m_cache.getString("BUTTON_TEXT_HELP") );
			add(buttonHelp);
			buttonHelp.setBounds(xwidth - 75, y, 60, 25);
	         	
	        // In modify mode the name field is disabled, and dispose() does not read it back.
	        if (bModify) {
				m_tCertificateName.setEnabled(false);

				// Focus on the next field if we are modifying.
				m_tSubjectName.requestFocus();
			} else {
	         		m_tCertificateName.requestFocus();
			}
	         
         		y += 80;
         		setSize(xwidth, y);
         
         		show();
		}

		/**
		 * Runs for both OK and Cancel. On OK it marks cert dirty and copies every control back:
		 * the name only when creating, signature and key size by index, and authority from the
		 * local box. It also copies all organizational text even when disabled, months from the
		 * validity choice, and action request for external or create for local, then refreshes the
		 * panel's detail area. On Cancel only the action is put back.
		 */
		public void dispose() {
			// If ok is pressed, update the data model with the info shown.
			if (bDialogOk == true) {
				// Always set the flag that the item changed.
				cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

				// Only change the name if we are adding a new certificate.
				if ( !bModify ) {
					cert.m_sName = m_tCertificateName.getText ();
				}

				cert.m_sSubject = m_tSubjectName.getText ();

				int iVal = m_cSignatureAlgorithm.getSelectedIndex ();

				switch (iVal) {
					case 0: {
						cert.m_sSignature = "sha1";

						break;
					}
					case 1: {
						cert.m_sSignature = "md5";

						break;
					}
				}

				iVal = m_cKeysize.getSelectedIndex ();

				switch (iVal) {
					case 0: {
						cert.m_sKeysize = "512";

						break;
					}
					case 1: {
						cert.m_sKeysize = "768";

						break;
					}
					case 2: {
						cert.m_sKeysize = "1024";

						break;
					}
					case 3: {
						cert.m_sKeysize = "2048";

						break;
					}
				}

				if (m_cbLocal.getState ()) {
					cert.m_sAuthority = "internal";
				} else {
					cert.m_sAuthority = "external";
				}

				cert.m_sOrganizationalUnit = m_tOrganizationalUnit.getText ();
				cert.m_sOrganization = m_tOrganization.getText ();
				cert.m_sLocality = m_tLocality.getText ();
				cert.m_sState = m_tState.getText ();
				cert.m_sCountry = m_tCountry.getText ();

				iVal = m_cValidityPeriod.getSelectedIndex ();

				switch (iVal) {
					case 0: {
						cert.m_iValidMonths = 6;

						break;
					}
					case 1: {
						cert.m_iValidMonths = 12;

						break;
					}
					case 2: {
						cert.m_iValidMonths = 24;

						break;
					}
					case 3: {
						cert.m_iValidMonths = 60;

						break;
					}
					case 4: {
						cert.m_iValidMonths = 10 * 12;

						break;
					}
					case 5: {
					    // The last choice computes months as (2035 - current year) * 12 + (11 -
					    // zero-based month). Example: a current year five below 2035 with month
					    // index 2 gives 60 + 9 = 69.
					    Calendar cal = Calendar.getInstance();
					    int iYear = 2035 - cal.get(Calendar.YEAR);
					    int iMonth = 11 - cal.get(Calendar.MONTH);

						cert.m_iValidMonths = (iYear * 12) + iMonth;

						break;
					}
				}

				if (m_cbExternal.getState ()) {
					cert.m_sAction = "request";
				} else {
					cert.m_sAction = "create";
				}

                		panel.setCertificateInfo (cert);
			} else {
				cert.m_sAction = sOldAction;
			}

         		super.dispose();
      		}
	
		// react to button action
      		public boolean action(Event e, Object arg) {
			// Checks the fields in order on OK and stops at the first failure, showing a message
			// and focusing that field; returning false keeps the dialog open. When creating, the
			// name must be non-empty, contain no space and match no row name ignoring case. The
			// subject must be non-empty and free of =. For external authority, each organizational
			// field must be free of =, and the country must be empty or exactly two characters.
			if (e.target == buttonHelp) {
				// standalone mode uses the local certificate maintenance help page
				if (panel.m_cache.isStandalone()) {
					Help.displayLocalURL("CertMaintHelp.htm", panel.m_cache);
				} else {
					Help.display("CreateCertificatePanel.html", panel.m_cache);
				}

				return false; } else if (e.target == buttonOk) {                 // react to ok button
					// validate certificate information
					if (!bModify) {
                  				String sTemp = m_tCertificateName.getText();
						if (sTemp.length() < 1)
						{
					         	panel.displayDialog(
					         		        panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
					         		        panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE1") );
							m_tCertificateName.requestFocus();
							return false;
						}

						if( sTemp.indexOf(" ") > -1 )
						{
							panel.displayDialog(
									panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
									panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE2") );
							m_tCertificateName.requestFocus();
							return false;
		         			}

						// Check to see if the certificate with this name already exists.
						for (int i = 0; i < panel.tableCertificate.getRowCount (); i++) {
							// Get the object.
							MyCertificate certCheck = (MyCertificate) panel.tableCertificate.getRowData (i);

							// The comparison ignores case, so web and WEB count as the same name.
							if (certCheck.m_sName.equalsIgnoreCase (sTemp)) {
								panel.displayDialog (
									panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
									panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE7"));

								m_tCertificateName.requestFocus();
								return false;
			         			}
	         				}
					}

                  			String sTemp = m_tSubjectName.getText();
                  			if (sTemp.length() < 1) {
			         		panel.displayDialog(
			         			panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
			         			panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE3") );
                     			m_tSubjectName.requestFocus();
                     			return false;
                  			}

                  			if( sTemp.indexOf("=") > -1 ) {
                     				panel.displayDialog(
			                         	panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
	        		                 	panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE8"));
        			             	m_tSubjectName.requestFocus();
	        	             		return false;
	                  		}

					if (m_cbExternal.getState ()) {
						sTemp = m_tOrganizationalUnit.getText ();

						if (sTemp.indexOf ("=") > -1) {
							panel.displayDialog (
								panel.m_cache.getString ("CERTCREATE_ERROR_TITLE"),
								panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE15"));
							m_tOrganizationalUnit.requestFocus ();
							return (false);
						}

						sTemp = m_tOrganization.getText ();

						if (sTemp.indexOf ("=") > -1) {
							panel.displayDialog (
								panel.m_cache.getString ("CERTCREATE_ERROR_TITLE"),
								panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE9"));
							m_tOrganization.requestFocus ();
							return (false);
						}

						sTemp = m_tLocality.getText ();

						if (sTemp.indexOf ("=") > -1) {
							panel.displayDialog (
								panel.m_cache.getString ("CERTCREATE_ERROR_TITLE"),
								panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE10"));
							m_tLocality.requestFocus ();
							return (false);
						}

						sTemp = m_tState.getText ();

						if (sTemp.indexOf ("=") > -1) {
							panel.displayDialog (
								panel.m_cache.getString ("CERTCREATE_ERROR_TITLE"),
								panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE11"));
							m_tState.requestFocus ();
							return (false);
						}

						sTemp = m_tCountry.getText ();

						if (sTemp.indexOf ("=") > -1) {
							panel.displayDialog (
								panel.m_cache.getString ("CERTCREATE_ERROR_TITLE"),
								panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE12"));
							m_tCountry.requestFocus ();
							return (false);
						}

						// Example: a country of ab passes, a is rejected, and an empty country is
						// allowed.
						if ((sTemp.length() > 0) && (sTemp.length() != 2)) {
							panel.displayDialog(
		                                                panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
				                                panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE13") );
			                     		m_tCountry.requestFocus();
				                        return false;
						}
					}

    		                // bDialogOk is set before dispose() because dispose() reads it to
    		                // decide whether to copy the controls into cert.
    		                bDialogOk = true;
        	         		dispose();
                 			return true;
         		} else if (e.target == buttonCancel) {
    		            	bDialogOk = false;
        	         		dispose();
                 			return true;
         		}
	
         		return false;
      		}
   	}

	/**
	 * Collects a name, a password typed twice and a disk or floppy target for a backup or a
	 * restore. In backup mode the name is shown but disabled and not read back; in restore mode it
	 * is typed in and checked like a new name.
	 */
	static class BackupRestoreDialog 
		extends CADialog
	{
		private CreateCertificatePanel panel;
       		private Label m_lCertificateName;
       		private TableGridTextField m_tCertificateName;
       		private Label m_lPassword1;
       		private TableGridTextField m_tPassword1;
       		private Label m_lPassword2;
       		private TableGridTextField m_tPassword2;
       		private Label m_lTarget;
       		private CACheckbox m_cbDisk;
       		private CACheckbox m_cbFloppy;
		private CheckboxGroup m_cbgTarget;
		private CAButton buttonOk;
		private CAButton buttonCancel;
		private CAButton buttonHelp;

		private MyCertificate cert;
		private int iFlag;

      		public BackupRestoreDialog(CreateCertificatePanel panel, Frame frame, MyCertificate certificate, int flag) {
         		super(frame, true);

			this.panel = panel;
			setTitle (flag == ACTION_BACKUP ? panel.m_cache.getString("CERT_BACKUP_DIALOG_TITLE") :
				panel.m_cache.getString("CERT_RESTORE_DIALOG_TITLE"));
			cert = certificate;
			iFlag = flag;

	         	setLayout(null);

			// create actionlistener
			panel.new ButtonActionListener();

	                int x = 15;
			int xtab = x + 120;
			int xwidth = 400;
			int y = 35;

	                m_lCertificateName = new Label(panel.m_cache.getString("CERTCREATE_LABEL_CERTIFICATE_NAME"));
	         	m_lCertificateName.setBounds(x, y, 115, 20);                  
	         	add(m_lCertificateName);
	         
	         	m_tCertificateName = new TableGridTextField(cert.m_sName);
	         	m_tCertificateName.setBounds(xtab, y, 150, 20);
	         	add(m_tCertificateName);

	        y += 30;
	         	m_lPassword1 = new Label(panel.m_cache.getString("CERT_BACKUP_RESTORE_PASSWORD_LABEL"));
	         	m_lPassword1.setBounds(x, y, 115, 20);                  
	         	add(m_lPassword1);
	         
	         	m_tPassword1 = new TableGridTextField();
	         	m_tPassword1.setBounds(xtab, y, 150, 20);
			// Both password fields echo the first character of a localized string instead of the
			// typed text.
			m_tPassword1.setEchoChar (panel.m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
	         	add(m_tPassword1);

	        y += 30;
	         	m_lPassword2 = new Label(panel.m_cache.getString("CERT_BACKUP_RESTORE_CONFIRM_PASSWORD_LABEL"));
	         	m_lPassword2.setBounds(x, y, 115, 20);                  
	         	add(m_lPassword2);
	         
	         	m_tPassword2 = new TableGridTextField();
	         	m_tPassword2.setBounds(xtab, y, 150, 20);
			m_tPassword2.setEchoChar (panel.m_cache.getString("PASSWORD_ECHO_CHAR").charAt(0));
	         	add(m_tPassword2);

	        y += 30;
	         	m_lTarget = new Label(flag == ACTION_BACKUP ? panel.m_cache.getString("CERT_BACKUP_RESTORE_DESTINATION_TARGET") : panel.m_cache.getString("CERT_BACKUP_RESTORE_SOURCE_TARGET"));
	         	m_lTarget.setBounds(x, y, 115, 20);                  
	         	add(m_lTarget);

	         	m_cbgTarget = new CheckboxGroup();

	         	m_cbDisk = new CACheckbox (panel.m_cache.getString("CERT_BACKUP_RESTORE_DISK"));
      			m_cbDisk.setCheckboxGroup(m_cbgTarget);
	         	m_cbDisk.setBounds(xtab, y, 60, 20);
      			add(m_cbDisk);

	         	m_cbFloppy = new CACheckbox (panel.m_cache.getString("CERT_BACKUP_RESTORE_FLOPPY"));
      			m_cbFloppy.setCheckboxGroup(m_cbgTarget);
	         	m_cbFloppy.setBounds(xtab+65, y, 130, 20);
      			add(m_cbFloppy);

	                // The target radio starts from the certificate's current target: disk unless
	                // floppy was recorded.
	                if (cert.m_bTargetFloppy) {
				m_cbFloppy.setState(true);
	        } else {
				m_cbDisk.setState(true);
	        }

			y += 40;
			buttonOk = new CAButton( panel.m_cache.getString("BUTTON_TEXT_OK") );
			buttonOk.setBounds(xwidth - 215, y, 60, 25);
			add(buttonOk);

			buttonCancel = new CAButton( panel.m_cache.getString("BUTTON_TEXT_CANCEL") );
			add(buttonCancel);
			buttonCancel.setBounds(xwidth - 145, y, 60, 25);
			buttonHelp = new CAButton( panel.m_cache.getString("BUTTON_TEXT_HELP") );
			add(buttonHelp);
			buttonHelp.setBounds(xwidth - 75, y, 60, 25);

	        if (iFlag == ACTION_BACKUP) {
	        	m_tCertificateName.setEnabled (false);

	        	// Focus on the password field if we are backing up.
	        	m_tPassword1.requestFocus();
	        } else {
	        	m_tCertificateName.requestFocus();
	        }
	         
         		y += 80;
         		setSize(xwidth, y);
         
         		show();
		}

		/**
		 * On OK it marks cert dirty and stores the password and target, plus the name in restore
		 * mode only; on cancel nothing changes.
		 */
		public void dispose() {
			// If ok is pressed, update the data model with the info shown.
			if (bDialogOk == true) {
				// Always set the flag that the item changed.
				cert.m_statusOptions.m_iStatus = STATUS_DIRTY;

				// Only change the name if we are restoring a certificate.
				if (iFlag == ACTION_RESTORE) {
					cert.m_sName = m_tCertificateName.getText ();
				}

				cert.m_sPassword = m_tPassword1.getText ();
				cert.m_bTargetFloppy = m_cbFloppy.getState ();

                		panel.setCertificateInfo (cert);
			}

         		super.dispose();
      		}
	
		// react to button action
      		public boolean action(Event e, Object arg) {
			// For restores, the name checks match those of CertificateDialog. Both modes then
			// require the two password fields to match exactly, so two empty fields pass.
			if (e.target == buttonHelp) {
				// standalone mode uses the local certificate maintenance help page
				if (panel.m_cache.isStandalone()) {
					Help.displayLocalURL("CertMaintHelp.htm", panel.m_cache);
				} else {
					Help.display("CreateCertificatePanel.html", panel.m_cache);
				}
				return false; } else if (e.target == buttonOk) { // react to ok button
					// validate certificate information
					if (iFlag == ACTION_RESTORE) {
                  				String sTemp = m_tCertificateName.getText();
						if (sTemp.length() < 1)
						{
					         	panel.displayDialog(
					         		        panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
					         		        panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE1") );
							m_tCertificateName.requestFocus();
							return false;
						}

						if( sTemp.indexOf(" ") > -1 )
						{
							panel.displayDialog(
									panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
									panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE2") );
							m_tCertificateName.requestFocus();
							return false;
		         			}

						// Check to see if the certificate with this name already exists.
						for (int i = 0; i < panel.tableCertificate.getRowCount (); i++) {
							// Get the object.
							MyCertificate certCheck = (MyCertificate) panel.tableCertificate.getRowData (i);

							if (certCheck.m_sName.equalsIgnoreCase (sTemp)) {
								panel.displayDialog (
									panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
									panel.m_cache.getString ("CERTCREATE_ERROR_MESSAGE7"));

								m_tCertificateName.requestFocus();
								return false;
			         			}
	         				}
					}

					String sTemp = m_tPassword1.getText ();

					if (!sTemp.equals (m_tPassword2.getText ())) {
			         		panel.displayDialog(
								panel.m_cache.getString("CERTCREATE_ERROR_TITLE"),
								panel.m_cache.getString("CERTCREATE_ERROR_MESSAGE14") );
			         		m_tPassword1.requestFocus();
			         		return false;
	        			}

    		                bDialogOk = true;
        	         		dispose();
                 			return true;
         		} else if (e.target == buttonCancel) {
    		            	bDialogOk = false;
        	         		dispose();
                 			return true;
         		}
	
         		return false;
      		}
   	}

	/**
	 * Takes pasted certificate text: trusted-root text in the upper area and the server
	 * certificate in the lower one, or only the server certificate when the checkbox is ticked. On
	 * OK each normalized text is sent to the cache as a file import, and the dialog closes only
	 * when every import succeeds.
	 */
	static class StoreDialog 
		extends CADialog 
	{
		private CreateCertificatePanel panel;
		private MyCertificate cert;
		private Label labelCA;
		private TextArea taCA;
		private Label labelSC;
		private TextArea taSC;
		private CAButton buttonOk;
		private CAButton buttonCancel;
		private CAButton buttonHelp;
		private CACheckbox m_noTrustedRootsCB;

		// code to trigger things when check box changes
		class LocalItemListener implements ItemListener
		{ 
			/**
			 * Ticking the box empties and locks the trusted-root area, so only the server text is
			 * needed. Unticking reopens it, and both areas must again be filled before OK is
			 * enabled.
			 */
			public void itemStateChanged(ItemEvent e) 
			{
				if(m_noTrustedRootsCB.getState())
				{
					taCA.setText(null);
					taCA.setEnabled(false);
					taCA.setEditable(false);
					buttonOk.setEnabled(taSC.getText().length() > 0);
					taSC.requestFocus();
				}
				else
				{
					taCA.setEnabled(true);
					taCA.setEditable(true);
					buttonOk.setEnabled( (taCA.getText().length() > 0) && (taSC.getText().length() > 0) );
					taCA.requestFocus();
				}
			}
		}

		// code to trigger things when text changed
		class TextfieldKeyListener implements KeyListener 
		{
	    		/**
	    		 * All three key callbacks recompute whether OK is enabled, so it follows the text
	    		 * as soon as either area changes; the rule matches LocalItemListener.
	    		 */
	    		public void keyPressed(KeyEvent e) 
			{
				if(m_noTrustedRootsCB.getState())
				{
					buttonOk.setEnabled(taSC.getText().length() > 0);
				}
				else
				{
					buttonOk.setEnabled( (taCA.getText().length() > 0) && (taSC.getText().length() > 0) );
				}
			}

	    		public void keyTyped(KeyEvent e) 
			{
				if(m_noTrustedRootsCB.getState())
				{
					buttonOk.setEnabled(taSC.getText().length() > 0);
				}
				else
				{
					buttonOk.setEnabled( (taCA.getText().length() > 0) && (taSC.getText().length() > 0) );
				}
	    		}

	    		public void keyReleased(KeyEvent e) 
			{
				if(m_noTrustedRootsCB.getState())
				{
					buttonOk.setEnabled(taSC.getText().length() > 0);
				}
				else
				{
					buttonOk.setEnabled( (taCA.getText().length() > 0) && (taSC.getText().length() > 0) );
				}
	    		}
		}
		
      		/**
      		 * OK starts disabled and carries the create label because both text areas start empty.
      		 */
      		public StoreDialog(CreateCertificatePanel panel, Frame frame, MyCertificate c) {
         		super(frame, true);
			this.panel = panel;
			this.panel = panel;

			setTitle(panel.m_cache.getString("CERT_STORE_DIALOG_TITLE"));
			cert = c;

	         	setLayout(null);

			TextfieldKeyListener textListener = new TextfieldKeyListener();
			LocalItemListener localItemListener = new LocalItemListener();

	                int x = 15;
			int xwidth = 600;
			int y = 35;

	                labelCA = new Label(panel.m_cache.getString("CERT_STORE_TR_LABEL"));
	         	labelCA.setBounds(x, y, 550, 20);                  
	         	add(labelCA);
	         
			y += 25;
			taCA = new TextArea ("");
			taCA.setBounds (x, y, 550, 100);
			add (taCA);
	         	taCA.addKeyListener(textListener);

			y += 120;
	                labelSC = new Label(panel.m_cache.getString("CERT_STORE_SC_LABEL"));
	         	labelSC.setBounds(x, y, 550, 20);                  
	         	add(labelSC);
	         
			y += 25;
			taSC = new TextArea ("");
			taSC.setBounds (x, y, 550, 100);
			add (taSC);
	         	taSC.addKeyListener(textListener);

	                y += 120;
	        	m_noTrustedRootsCB = new CACheckbox( panel.m_cache.getString("CERT_STORE_CHECKBOX_LABEL") );
        	        m_noTrustedRootsCB.setBounds(x, y, 400, 20);
        	        add(m_noTrustedRootsCB);
        	        m_noTrustedRootsCB.setState(false);
                	m_noTrustedRootsCB.addItemListener(localItemListener);


			y += 40;
			buttonOk = new CAButton(panel.m_cache.getString("CERTCREATE_LABEL_CREATE"));
			buttonOk.setBounds(xwidth - 215, y, 60, 25);
			add(buttonOk);
			buttonOk.setEnabled(false);

			buttonCancel = new CAButton(panel.m_cache.getString("BUTTON_TEXT_CANCEL"));
			buttonCancel.setBounds(xwidth - 145, y, 60, 25);
			add(buttonCancel);

			buttonHelp = new CAButton( panel.m_cache.getString("BUTTON_TEXT_HELP") );
			buttonHelp.setBounds(xwidth - 75, y, 60, 25);
			add(buttonHelp);

	        // For the one authority value tested here, the trusted-root area is disabled when the
	        // dialog opens and focus goes to the server area.
	        if (cert.m_sAuthority.equals ("verisign")) {
	        	labelCA.setEnabled (false);
	        	taCA.setEnabled (false);
		
			// Focus on the server certificate field.
			taSC.requestFocus();
		} else {
			taCA.requestFocus();
		}
	         
         		y += 80;
         		setSize(xwidth, y);
         
         		show();
		}

		/**
		 * Converts every line break to CR LF and trims both ends; a CR followed by LF counts as
		 * one break. Example: a\r\nb\rc\n becomes a\r\nb\r\nc\r\n, and trim then removes the final
		 * CR LF, leaving a\r\nb\r\nc.
		 */
		private String normalizeContents (String sInput) {
			String output = "";

			for (int i = 0; i < sInput.length (); i++) {
				char ch = sInput.charAt (i);

				if ((ch != '\r') && (ch != '\n')) {
					output += String.valueOf (ch);
				} else {
					output += "\r\n";

					if ((ch == '\r') && (i + 1 < sInput.length ()) && (sInput.charAt (i + 1) == '\n')) i++;
				}
			}

			return (output.trim ());
		}
	
		// react to button action
      		public boolean action(Event e, Object arg) {
			// Each import string is a target path, the certificate name with a .b64no suffix, a ~
			// separator and the normalized text. With the checkbox ticked only the server text is
			// imported. Otherwise both texts must be non-empty, and the trusted-root text is
			// imported before the server text. A veto logs the path, focuses the related area and
			// keeps the dialog open.
			String caContents = null;
			String scContents = null;

			if (e.target == buttonHelp) {
				// standalone mode uses the local certificate maintenance help page
				if (panel.m_cache.isStandalone()) {
					Help.displayLocalURL("CertMaintHelp.htm", panel.m_cache);
				} else {
					Help.display("CreateCertificatePanel.html", panel.m_cache);
				}
				return false; } else if (e.target == buttonOk) { // react to ok button
					if(m_noTrustedRootsCB.getState())
				{
						caContents = null;
					scContents = normalizeContents(taSC.getText());
					
						// Text made only of whitespace trims to empty and is refused here.
						if( (scContents == null) || scContents.equals("") )
					{
						panel.displayDialog(
							panel.m_cache.getString("CERT_STORE_EMPTY_TITLE"),
							panel.m_cache.getString("CERT_STORE_EMPTY_MESSAGE"));
							taSC.requestFocus ();
						return false;
					}

					try {
							String sImport = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\" + cert.m_sName + ".b64no" + "~" + scContents;

						panel.m_cache.importTrustedRootFile (sImport);
					} catch (VetoSettingChangeException ex) {
							System.err.println("Error storing B64 file:" + "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\" + cert.m_sName + ".b64no");
							taSC.requestFocus ();
							return false;
					}
				} else {
						caContents = normalizeContents(taCA.getText());

						if( (caContents == null) || caContents.equals("") )
					{
						panel.displayDialog(
							panel.m_cache.getString("CERT_STORE_EMPTY_TITLE"),
							panel.m_cache.getString("CERT_STORE_EMPTY_MESSAGE"));
							taCA.requestFocus ();
						return false;
					}

						scContents = normalizeContents(taSC.getText());
						
						if( (scContents == null) || scContents.equals("") )
						{
							panel.displayDialog(
								panel.m_cache.getString("CERT_STORE_EMPTY_TITLE"),
								panel.m_cache.getString("CERT_STORE_EMPTY_MESSAGE"));
							taSC.requestFocus ();
							return false;
						}

						try {
							String sImport = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\" + cert.m_sName + ".b64no" + "~" + caContents;

							panel.m_cache.importTrustedRootFile (sImport);
						} catch (VetoSettingChangeException ex) {
							System.err.println("Error storing B64 file:" + "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\tr\\" + cert.m_sName + ".b64no");
							taCA.requestFocus ();
							return false;
						}

						try {
							String sImport = "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\" + cert.m_sName + ".b64no" + "~" + scContents;

							panel.m_cache.importTrustedRootFile (sImport);
						} catch (VetoSettingChangeException ex) {
							System.err.println("Error storing B64 file:" + "sys:\\etc\\proxy\\appliance\\config\\user\\cert\\sc\\" + cert.m_sName + ".b64no");
							taSC.requestFocus ();
							return false;
						}
					}

    		                // The caller reads this flag through dialogOk() before it sets the
    		                // create action.
    		                bDialogOk = true;
        	         		dispose();
                 			return true;
         		} else if (e.target == buttonCancel) {
    		            	bDialogOk = false;
        	         		dispose();
                 			return true;
         		}
	
         		return false;
      		}
   	}
}

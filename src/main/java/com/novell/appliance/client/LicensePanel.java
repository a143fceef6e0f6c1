/*
 * Shows the licenses the appliance reports, the details of the selected license, and a readable
 * list of license load errors. init builds a fixed-position AWT layout. readSettings then fills
 * the license table and the error area from the setting cache, and displayLicenseInformation shows
 * the selected row. Selecting a row fires LicenseListener, which reruns displayLicenseInformation;
 * that reads the row's name and queries the cache for its version, vendor, description, serial
 * number and extra data. Every lookup goes through m_cache with space-separated keys that begin
 * with "license", and a reply counts only when its first value has status 1.
 */
package com.novell.appliance.client;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.TAPReturnValue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * A page shown inside a PageHost; the host supplies the SettingCache, which serves both localized
 * strings and appliance values.
 */
public class LicensePanel extends CAMainPanel implements ApplianceConstants
{
	/**
	 * Numeric codes that translateLicenseError matches against the part of each raw error string
	 * before its first colon, to pick a localized message key.
	 */
	public static final int INT_LICENSE_NOTFOUND_ERROR =				-300;
	public static final int INT_LICENSE_PARSING_ERROR =					-200;
	public static final int INT_LICENSE_FILE_ERROR =					-201;
	public static final int INT_LICENSE_CRYPTOINIT_ERROR =				-202;
	public static final int INT_LICENSE_ASN1DECODEMODULE_ERROR =		-203;
	public static final int INT_LICENSE_ASN1DECODEMODULELENGTH_ERROR =	-204; 
	public static final int INT_LICENSE_SIGNATUREVERSION_ERROR =		-205; 
	public static final int INT_LICENSE_VERIFYSIGNATURE_ERROR =			-206; 
	public static final int INT_LICENSE_LOADCAHEX_ERROR =				-207; 
	public static final int INT_LICENSE_LOADCERTIFICATE_ERROR =			-208;
	public static final int INT_LICENSE_DUPLICATECERTIFICATE_ERROR =	-209;
	
    PageHost host;
    SettingCache m_cache;
    Frame m_frame;
	Label labelLicense;
	/**
	 * One-column table of license names; its selected row decides what the detail fields show.
	 */
	TableGrid licenseList;
	Label labelVersion;
	Label labelVendor;
	Label labelDesc;
	Label labelSerial;
	Label labelOther;
	Label labelLicenseErrors;
	/**
	 * Two-column name/value table filled from the selected license's extra data entries.
	 */
	TableGrid licenseInfoList;
	TextField textVersion;
	TextField textVendor;
	TextField textDesc;
	TextField textSerial;
	TextArea textAreaLicenseErrors;
	Vector vLicenses;
	
    public LicensePanel()
    {
    }

    /**
     * Must run before any other method, since it sets m_cache and creates every component the
     * others use. Components get absolute bounds because the layout is null. The column-width
     * arrays match the cell sizes that addLicenseRow (180) and addInfoRow (170 and 178) give.
     */
    public void init(PageHost host)
    {
        this.host = host;

        // get a reference to the cache and frame from the host
        m_cache = host.getCache();
        m_frame = m_cache.getFrame();
        
        setLayout(null);
        setSize(112, 40);
		vLicenses = new Vector();
		String[] currentLicenses = new String[1];
		currentLicenses[0] = m_cache.getString("LICENSE_LIST_HEADER");
		int[] licenseColWidth = new int[1];
		licenseColWidth[0] = 180;
		String[] currentInfo = new String[2];
		currentInfo[0] = m_cache.getString("LICENSE_INFO_HEADER_DATA");
		currentInfo[1] = m_cache.getString("LICENSE_INFO_HEADER_VALUE");
		int[] infoColWidth = new int[2];
		infoColWidth[0] = 170;
		infoColWidth[1] = 178;
		labelLicense = new Label();
		licenseList = new TableGrid(1, licenseColWidth, currentLicenses);
		labelVersion = new Label();
		labelVendor = new Label();
		labelDesc = new Label();
		labelSerial = new Label();
		labelOther = new Label();
		labelLicenseErrors = new Label();
		licenseInfoList = new TableGrid(2, infoColWidth, currentInfo);
		textVersion = new TextField();
		textVendor = new TextField();
		textDesc = new TextField();
		textSerial = new TextField();
		textAreaLicenseErrors = new TextArea();
		
		labelLicense.setText(m_cache.getString("LICENSE_LIST_TITLE"));
		add(labelLicense);
		labelLicense.setBounds(24,12,108,24);
		add(licenseList);
		licenseList.setBounds(24,36,180,188);
		labelVersion.setText(m_cache.getString("LICENSE_VERSION_STRING"));
		labelVersion.setAlignment(Label.RIGHT);
		add(labelVersion);
		labelVersion.setBounds(228,12,108,24);
		labelVendor.setText(m_cache.getString("LICENSE_VENDOR_STRING"));
		labelVendor.setAlignment(Label.RIGHT);
		add(labelVendor);
		labelVendor.setBounds(228,36,108,24);
		labelDesc.setText(m_cache.getString("LICENSE_DESCRIPTION_STRING"));
		labelDesc.setAlignment(Label.RIGHT);
		add(labelDesc);
		labelDesc.setBounds(228,60,108,24);
		labelSerial.setText(m_cache.getString("LICENSE_SERIAL_STRING"));
		labelSerial.setAlignment(Label.RIGHT);
		add(labelSerial);
		labelSerial.setBounds(228,84,108,24);
		labelOther.setText(m_cache.getString("LICENSE_DATA_STRING"));
		labelOther.setAlignment(Label.RIGHT);
		add(labelOther);
		labelOther.setBounds(228,108,108,24);
		add(licenseInfoList);
		licenseInfoList.setBounds(240,132,348,92);
		textVersion.setEditable(false);
		add(textVersion);
		textVersion.setBounds(348,12,240,24);
		textVendor.setEditable(false);
		add(textVendor);
		textVendor.setBounds(348,36,240,24);
		textDesc.setEditable(false);
		add(textDesc);
		textDesc.setBounds(348,60,240,24);
		textSerial.setEditable(false);
		add(textSerial);
		textSerial.setBounds(348,84,240,24);
		labelLicenseErrors.setText(m_cache.getString("LICENSE_ERROR_TITLE_STRING"));
		add(labelLicenseErrors);
		labelLicenseErrors.setBounds(24,228,108,24);
		add(textAreaLicenseErrors);
		textAreaLicenseErrors.setBounds(24,252,564,132);

        licenseList.addItemListener(new LicenseListener());
        
		// Read the settings from the appliance
		readSettings();
		displayLicenseInformation();
    }
    
    protected void destroyGUI()
	{
        removeAll();
	}

	public void displayLicenseInformation()
	{
System.out.println("displayLicenseInformation");
		// Any index outside 0 to rowCount-1 clears the details instead of reading a row.
		int iRow = licenseList.getSelectedRow();
		if (iRow >= 0 && iRow < licenseList.getRowCount())
		{
			displayRow(iRow);
		}
		else
		{
			clearLicenseInformation();
		}
		// getGraphics returns null while the panel is not displayable, so the repaint is skipped
		// in that case.
		Graphics g = getGraphics();
		if (g != null) 
			paintComponents(g);
	}
	
	public void clearLicenseInformation()
	{
		textVersion.setText("");
		textVendor.setText("");
		textDesc.setText("");
		clearInfoList();
	}

	public void clearLicenses()
	{
		licenseList.deleteAllRows();
	}

	public void clearInfoList()
	{
		licenseInfoList.deleteAllRows();
	}

	/**
	 * The row's first cell is a TableGridTextField holding the license name, and that name's
	 * details are looked up; a null row or null text leaves the details unchanged.
	 */
	public void displayRow(int iRow)
	{
System.out.println("displayRow: " + Integer.toString(iRow));
		Component[] component = licenseList.getRow(iRow);
		if (component != null) 
		{
			TableGridTextField tgtLicense = (TableGridTextField)(component[0]);
			String sLicense = (String)tgtLicense.getText();
			if (sLicense != null) 
			{
				retrieveLicenseInfo(sLicense);
			}
		}
	}

	/**
	 * Each detail uses the key "license <name> <field>" with the name lowercased, so "Foo" gives
	 * "license foo version". A field is filled from the first returned value only when that
	 * value's status is 1; otherwise it is set empty. The info table is emptied first so rows from
	 * a previously selected license don't remain.
	 */
	public void retrieveLicenseInfo(String sLicense)
	{
	    System.out.println("retrieveLicenseInfo: " + sLicense);
		
		TAPReturnValue[] rgReturn = null;

		// clear the contents of the info table
		clearInfoList();

		// version
		rgReturn = m_cache.get("license " + sLicense.toLowerCase() + " " + "version");
		if (rgReturn != null && rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == 1) 
		{
			System.out.println("retrieveLicenseInfo: setting version");
			textVersion.setText(rgReturn[0].getStringValue());
		}
		else 
		{
			textVersion.setText("");
		}
		
		// vendor
		rgReturn = m_cache.get("license " + sLicense.toLowerCase() + " " + "vendor");
		if (rgReturn != null && rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == 1) 
		{
			System.out.println("retrieveLicenseInfo: setting vendor");
			textVendor.setText(rgReturn[0].getStringValue());
		}
		else 
		{
			textVendor.setText("");
		}

		// description
		rgReturn = m_cache.get("license " + sLicense.toLowerCase() + " " + "description");
		if (rgReturn != null && rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == 1) 
		{
			System.out.println("retrieveLicenseInfo: setting description");
			textDesc.setText(rgReturn[0].getStringValue());
		}
		else 
		{
			textDesc.setText("");
		}

		// serial number
		rgReturn = m_cache.get("license " + sLicense.toLowerCase() + " " + "serialnumber");
		if (rgReturn != null && rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == 1) 
		{
			System.out.println("retrieveLicenseInfo: setting serialnumber");
			textSerial.setText(rgReturn[0].getStringValue());
		}
		else 
		{
			textSerial.setText("");
		}

		// other data
		rgReturn = m_cache.get("license " + sLicense.toLowerCase() + " " + "data");
		if (rgReturn != null && rgReturn.length >= 1 &&
			rgReturn[0].getStatus() == 1) 
		{
			System.out.println("retrieveLicenseInfo: setting data");

			for (int i = 0; i < rgReturn.length; i++)
			{
				String sDataName = rgReturn[i].getStringValue();
	System.out.println("retrieveLicenseInfo: data name=" + sDataName);
				TAPReturnValue[] rgTemp = m_cache.get("license " + sLicense.toLowerCase() + " " + "data" + " " + sDataName);
				if (rgTemp != null && rgTemp.length >= 1 &&
					rgTemp[0].getStatus() == 1)
				{
					for (int j = 0; j < rgTemp.length; j++)
					{
						String sDataValue = rgTemp[j].getStringValue();
	System.out.println("retrieveLicenseInfo: data value=" + sDataValue);
						addInfoRow(sDataName, sDataValue);
					}
				}
			}
		}
	}

	//**************************************************
	// addLicenseRow()
	//**************************************************
	public void addLicenseRow(String sLicense)
	{
		// Builds a one-cell row sized to the table's single 180-pixel column. After every add,
		// selection and scrolling go back to row 0, so after a full reload the first license is
		// the selected one.
		Component[] rgComponent = new Component[1];
		rgComponent[0] = new TableGridTextField(sLicense);
		rgComponent[0].setSize(180, 20);
		licenseList.addRow(rgComponent);
		licenseList.getRowCount();
		licenseList.setSelectedRow(0);
		licenseList.ensureRowIsVisible(0);
	}

	//**************************************************
	// addInfoRow()
	//**************************************************
	public void addInfoRow(String sInfoName, String sInfoValue)
	{
System.out.println("addInfoRow");
		// Builds a two-cell name/value row whose widths match the info table's 170 and 178 pixel
		// columns; as with license rows, selection goes back to row 0 after each add.
		Component[] rgComponent = new Component[2];
		TableGridTextField info = new TableGridTextField(sInfoName);
		rgComponent[0] = info;
		rgComponent[0].setSize(170, 20);
		TableGridTextField value = new TableGridTextField(sInfoValue);
		rgComponent[1] = value;
		rgComponent[1].setSize(178, 20);
		licenseInfoList.addRow(rgComponent);
		licenseInfoList.getRowCount();
		licenseInfoList.setSelectedRow(0);
		licenseInfoList.ensureRowIsVisible(0);
		info.show();
		value.show();
	}

	//**************************************************
	// show()
	//**************************************************
	public void show()
	{
		super.show();
	}
	
	//**************************************************
	// hide()
	//**************************************************
	public void hide()
	{
		super.hide();
	}

    // panel stuff
    public String getTitle() { return m_cache.getString("LICENSE_PANEL_TITLE"); }
    
    public int getStatus() { return 8; }

    /**
     * This page reports no configured services and no status text.
     */
    public String[] getConfiguredServices(boolean bVerbose) { return null; }

    public String getStatusText(boolean bVerbose) { return null; }

    /**
     * Reloads the license table and the error area from the cache. The table is emptied first so
     * repeated calls don't duplicate rows. The error area is replaced only when the error reply's
     * first value has status 1; otherwise it keeps its previous text.
     */
    public void readSettings()
	{
		TAPReturnValue[] rgReturn = null;

		// Read licenses
		clearLicenses();
		rgReturn = m_cache.get("license");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) 
		{
			for(int i = 0; i < rgReturn.length; i++)
			{
				addLicenseRow(rgReturn[i].getStringValue());
			}
		}		

		// Read license errors
		rgReturn = m_cache.get("license rawerrors");
		if (rgReturn != null && rgReturn.length >= 1 && rgReturn[0].getStatus() == 1) 
		{
			// Translated errors are joined in order, and each ends in CRLF, so they appear one per
			// line.
			String sContents = new String();
			for(int i = 0; i < rgReturn.length; i++)
			{
				sContents = sContents + translateLicenseError(rgReturn[i].getStringValue());
			}
			textAreaLicenseErrors.setText(sContents);
		}		
	}

	/**
	 * Expects "<code>:<path>". The code before the first colon picks a localized message, and only
	 * the part of the path after its last backslash is appended. Example: "-201:C:\lic\a.lic"
	 * gives code -201 (INT_LICENSE_FILE_ERROR) and file "a.lic", so the result is the
	 * LICENSE_FILE_ERROR text + "a.lic" + CRLF. Unlisted codes use LICENSE_UNKNOWN_ERROR, input
	 * without a colon returns null, and a non-numeric code makes new Integer throw
	 * NumberFormatException.
	 */
	String translateLicenseError(String s)
	{
		String sFinal = null;
		int iPos = -1;
		if ((iPos=s.indexOf(':')) != -1)
		{
			String sNum = s.substring(0, iPos);
			String sFile = s.substring(iPos+1);
			if ((iPos=sFile.lastIndexOf('\\')) != -1)
				sFile = sFile.substring(iPos+1);
			Integer i = new Integer(sNum);
			switch (i.intValue())
			{
				case INT_LICENSE_FILE_ERROR:
					sFinal = m_cache.getString("LICENSE_FILE_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_NOTFOUND_ERROR:
					sFinal = m_cache.getString("LICENSE_NOTFOUND_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_PARSING_ERROR:
					sFinal = m_cache.getString("LICENSE_PARSING_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_CRYPTOINIT_ERROR:
					sFinal = m_cache.getString("LICENSE_CRYPTOINIT_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_ASN1DECODEMODULE_ERROR:
					sFinal = m_cache.getString("LICENSE_ASN1DECODEMODULE_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_ASN1DECODEMODULELENGTH_ERROR:
					sFinal = m_cache.getString("LICENSE_ASN1DECODEMODULELENGTH_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_SIGNATUREVERSION_ERROR:
					sFinal = m_cache.getString("LICENSE_SIGNATUREVERSION_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_VERIFYSIGNATURE_ERROR:
					sFinal = m_cache.getString("LICENSE_VERIFYSIGNATURE_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_LOADCAHEX_ERROR:
					sFinal = m_cache.getString("LICENSE_LOADCAHEX_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_LOADCERTIFICATE_ERROR:
					sFinal = m_cache.getString("LICENSE_LOADCERTIFICATE_ERROR") + sFile + "\r\n";
					break;
				case INT_LICENSE_DUPLICATECERTIFICATE_ERROR:
					sFinal = m_cache.getString("LICENSE_DUPLICATECERTIFICATE_ERROR") + sFile + "\r\n";
					break;
				default:
					sFinal = m_cache.getString("LICENSE_UNKNOWN_ERROR") + sFile + "\r\n";
					break;
			}
		}
		return sFinal;
	}

    /**
     * Nothing to save; the page only displays values.
     */
    public void commitSettings() { }

    public String getHelpDocument() { return "License.html"; }
    
    /**
     * Refreshes the details only on SELECTED events; deselection leaves the fields as they are.
     */
    class LicenseListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if(e.getStateChange() == ItemEvent.SELECTED)
                displayLicenseInformation();
        }
    }
}

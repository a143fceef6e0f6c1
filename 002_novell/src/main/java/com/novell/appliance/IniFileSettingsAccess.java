package com.novell.appliance;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Sections are kept in m_htData under their lower-cased names. Each section maps lower-cased names
 * to values and also holds its own name under INI_FILE_SECTION_NAME.
 */
public class IniFileSettingsAccess extends ApplianceFileStringReader
{
	/**
	 * Upper case keeps this key apart from every stored name, since all names are lower-cased.
	 */
	public static final String INI_FILE_SECTION_NAME = "[NAME]";
	
	Hashtable m_htData;
	Hashtable m_htCurrent;
	
	/**
	 <p>
	 Creates an empty settings object without a file name; nothing is read.
	 </p>
	 */
	public IniFileSettingsAccess()
	{
		m_htData = new Hashtable();
		// Stays null until the first section line, so name=value lines before any section are
		// dropped.
		m_htCurrent = null;
	}
	
	public IniFileSettingsAccess(String sFileName)
	{
		setFileName(sFileName);
		// Must be assigned before restore(), which clears it.
		m_htData = new Hashtable();
		m_htCurrent = null;
		if (sFileName != null) {
			restore();
		}
	}
	
	public IniFileSettingsAccess(String sFileName, InputStream isFile)
	{
		setFileName(sFileName);
		setInitialInputStream(isFile);
		m_htData = new Hashtable();
		m_htCurrent = null;
		if (sFileName != null) {
			restore();
		}
	}
	
	/**
	 <p>
	 This is called internal to process an input stream, optionally provided
	 at construction of this object, to read in a given INI file.
	 </p>
	 <p>
	 When a name appears twice within a section, the last value wins.
	 </p>
	 <p>
	 The format can and does generally support white space.
	 </p>
	 */
	protected void processNextReadLine(String sLine)
	{
		// Allow for comments lines, begins with ';'
		if (sLine.indexOf(';') == 0) {
			return;
		}
		// Allow for 'section' lines, begins with '['
		int iBegin = sLine.indexOf('[');
		// A header must start at column 0. A '[' with no ']' falls through to name=value parsing.
		// Repeating a section name replaces the earlier table, so its entries are lost.
		if (iBegin == 0) {
			int iEnd = sLine.indexOf(']');
			if (iEnd != -1) {
				m_htCurrent = new Hashtable();
				// The name is the text up to the first ']', lower-cased but not trimmed.
				String sName = sLine.substring(1, iEnd).toLowerCase();
				m_htData.put(sName, m_htCurrent);
				m_htCurrent.put(INI_FILE_SECTION_NAME, sName);
				return;
			}
		}
		// Normal line, assumes parameter=value format, but tolerates any whitespace around these items
		iBegin = sLine.indexOf('=');
		if ((iBegin != -1) && (m_htCurrent != null)) {
			String sName = sLine.substring(0, iBegin).toLowerCase();		
			String sValue = sLine.substring(iBegin + 1);
			// Ok, here if the value part of the incoming line has a comment on the end, we just get rid of it.
			int iComment = sValue.indexOf(';');
			if (iComment != -1) {
				sValue = sValue.substring(0, iComment);
			}
			// And here we just trim up by allowing left and right spaces to be removed
			sName = sName.trim();
			sValue = sValue.trim();
			// Entries whose name or value is empty after trimming are skipped.
			if ((sName.length() > 0) && (sValue.length() > 0)) {
				m_htCurrent.put(sName, sValue);
			}
			return;
		}
	}

	public boolean set(String sSection, String sName, String sValue)
	{
		// Get the working section by creating it if it does not exist.
		Hashtable htSection = createSection(sSection);
		
		// Clean up both of these.
		sName = sName.toLowerCase().trim();
		if (sValue != null) {
			sValue = sValue.trim();
		}
		
		// Do the real work
		if ((sName != null) && (sName.length() > 0)) {
			if (sValue == null) {
				htSection.remove(sName);
			} else {
				htSection.put(sName, sValue);
			}
			markDirty();
			return true;
		}
		return false;
	}
	
	public boolean set(String sSection, String sName, TAPValue tv)
	{
		return set(sSection, sName, tv.getStringValue());
	}
	
	public boolean remove(String sSection, String sName)
	{
		// Get the working section; a section that does not exist has nothing to remove.
		Hashtable htSection = getSection(sSection);
		if (htSection == null) {
			return true;
		}
		
		// Clean up.
		sName = sName.toLowerCase();
		
		// Do the real work, remove the name and its value.
		htSection.remove(sName);
		markDirty();
		return true;
	}

	public String get(String sSection, String sName)
	{
		sSection = sSection.toLowerCase();
		sName = sName.toLowerCase();
		Object oSection = m_htData.get(sSection);
		if (oSection == null) {
			return null;
		}
		return (String)((Hashtable)oSection).get(sName);
	}
	
	/**<p>Special implementation just for the IniFileSettingsAccess class.
	 * It is used to quickly access all the names and values of any section.</p>
	 * @return The root section Hashtable, or null
	 */
	public Hashtable getSection(String sSection)
	{
		// Returns the live table, so changes made through it are not marked dirty.
		return (Hashtable)m_htData.get(sSection.toLowerCase());
	}
	
	/**<p>This method helps package the complexity of controlling the get of
	 * an INI entry into a single call to hide that complexity from the user.</p>
	 * @return A wrapped TAPValue, wrapping null if not found.
	 */
	public TAPValue getTAPValue(String sSection, String sName)
	{
		return new TAPValue(get(sSection, sName));
	}
	
	/**<p>Special implementation just for the IniFileSettingsAccess class.
	 * It is used to quickly access all the section entries and values of
	 * any sections in this file.</p>
	 * <p><b>A special field exists here: INI_FILE_SECTION_NAME</b></p>
	 * <p>When a verb of this name is contained in a section, it is the section
	 * name you see in the file.</p>
	 * <p>A null name returns the section name.</p>
	 * @return The one value of the section verb, or null if not defined
	 */
	public static String get(Hashtable htSection, String sName)
	{
		// A null name returns the section's own name.
		if (sName == null) {
			sName = INI_FILE_SECTION_NAME;
		}
		return (String)htSection.get(sName);
	}
	
	/**<p>This method helps package the complexity of controlling the get of
	 * an INI entry into a single call to hide that complexity from the user.</p>
	 * <p>For this section, you pass in the Hashtable you got by calling the
	 * getSection() method in this class.</p>
	 * <p><b>A special field exists here: INI_FILE_SECTION_NAME</b></p>
	 * <p>When a verb of this name is contained in a section, it is the section
	 * name you see in the file.</p>
	 * @return A wrapped TAPValue, wrapping null if not found.
	 */
	public TAPValue getTAPValue(Hashtable htSection, String sName)
	{
		return new TAPValue(get(htSection, sName));
	}
	
	public Enumeration getSubkeyNames()
	{
		return m_htData.keys();
	}
	
	public Enumeration getSubkeys()
	{
		return m_htData.elements();
	}
		
	public Enumeration getSubkeyValues(String sSection)
	{
		sSection = sSection.toLowerCase();
		Object oSection = m_htData.get(sSection);
		if (oSection == null) {
			return null;
		}
		return ((Hashtable)oSection).elements();
	}
	
	/**<p>This utility method allows the caller to retrieve back the
	 * section name stored in the given section, which is kept in lower case.</p>
	 * @return The name of the section.
	 */
	public String getSectionName(Hashtable htSection)
	{
		return (String)htSection.get(INI_FILE_SECTION_NAME);
	}
	
	public Hashtable createSection(String sName)
	{
		sName = sName.toLowerCase();
		Hashtable htReturn = (Hashtable)m_htData.get(sName);
		if (htReturn == null) {
			htReturn = new Hashtable();
			htReturn.put(INI_FILE_SECTION_NAME, sName);
			m_htData.put(sName, htReturn);
		}
		// Marks the object dirty even when the section already existed.
		markDirty();
		return htReturn;
	}

	public boolean removeSection(String sSection)
	{
		sSection = sSection.toLowerCase();
		Hashtable htReturn = (Hashtable)m_htData.get(sSection);
		if (htReturn == null) {
			return false;
		}
		m_htData.remove(sSection);
		markDirty();
		return true;
	}

	public boolean renameSection(String sNameOriginal, String sNameNew)
	{
		sNameOriginal = sNameOriginal.toLowerCase();
		sNameNew = sNameNew.toLowerCase();
		Hashtable htReturn = (Hashtable)m_htData.get(sNameOriginal);
		if (htReturn == null) {
			return false;
		}
		m_htData.remove(sNameOriginal);
		// Updates the stored name so write() emits the new header.
		htReturn.put(INI_FILE_SECTION_NAME, sNameNew);
		m_htData.put(sNameNew, htReturn);
		markDirty();
		return true;
	}

	public boolean restore()
	{
		// Clears everything first, so unsaved edits and sections from an earlier read are
		// discarded.
		m_htData.clear();
		return restoreFromFile();
	}

	public void write()
	{
		if (isDirty() == false) {
			return;
		}
		FileWriter fw = null;
		try {
			String sFileName = getFileName();
			SafeFile file = new SafeFile(sFileName);
			fw = new FileWriter(file);
			Enumeration enumSections = m_htData.elements();
			while (enumSections.hasMoreElements()) {
				Hashtable htSection = (Hashtable)enumSections.nextElement();
				// Sections and entries come out in Hashtable enumeration order, not the order they
				// were read in; each header is preceded by CRLF.
				String s = new StringBuffer("\r\n[").append(htSection.get(INI_FILE_SECTION_NAME).toString()).append("]\r\n").toString();
				fw.write(s, 0, s.length());
				Enumeration enumValues = htSection.keys();
				while (enumValues.hasMoreElements()) {
					String sKey = (String)enumValues.nextElement();
					if (sKey.equals(INI_FILE_SECTION_NAME) == false) {
						s = new StringBuffer(sKey).append("=").append(htSection.get(sKey)).append("\r\n").toString();
						fw.write(s, 0, s.length());
					}
				}
			}
			fw.close();
			
			// transition() runs only after the writer has closed without error.
			file.transition();

			setDirty(false);
		 }
		 catch (IOException e) {
			 // The dirty flag stays set on failure, so the next write() tries again.
			 if (fw != null) {
				 try {
					 fw.close();
				 }
				 catch (IOException e2) {
					 // Do nothing
				 }
			 }
			 System.out.println(new StringBuffer("IO Exception - ").append(getFileName()).toString());
		 }
		return;
	}

	public void write(OutputStream ost, boolean bForce)
	{
		// bForce writes even when nothing has changed.
		if ((bForce == false) && (isDirty() == false)) {
			return;
		}
		OutputStreamWriter osw;
		try {
			osw = new OutputStreamWriter(ost);
			Enumeration enumSections = m_htData.elements();
			while (enumSections.hasMoreElements()) {
				Hashtable htSection = (Hashtable)enumSections.nextElement();
				String s = new StringBuffer("\r\n[").append(htSection.get(INI_FILE_SECTION_NAME).toString()).append("]\r\n").toString();
				osw.write(s, 0, s.length());
				Enumeration enumValues = htSection.keys();
				while (enumValues.hasMoreElements()) {
					String sKey = (String)enumValues.nextElement();
					if (sKey.equals(INI_FILE_SECTION_NAME) == false) {
						s = new StringBuffer(sKey).append("=").append(htSection.get(sKey)).append("\r\n").toString();
						osw.write(s, 0, s.length());
					}
				}
			}
			// Flushed but not closed; the caller keeps ownership of the stream.
			osw.flush();
			setDirty(false);
		 }
		 catch (IOException e) {
			 System.out.println("IO Exception - OUTPUTSTREAM");
		 }
		return;
	}

	/**
	 * Prints the text, then blocks until input arrives, reading at most 80 bytes.
	 */
	private void waitln(String sOut)
	{
		System.out.println(sOut);
		System.out.println("<Press [Enter] to continue ...>");
		try {
			byte[] by = new byte[80];
			System.in.read(by);
		}
		catch (IOException e) {
			// Do nothing
		}
	}
}

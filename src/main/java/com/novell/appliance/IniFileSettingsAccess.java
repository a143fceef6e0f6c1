/*
 * Keeps INI-style settings in memory as a table of sections and can save them to a file or stream.
 * Lines handed to processNextReadLine build the table: each lowercased section name maps to a
 * section Hashtable of lowercased keys and values, and each section also stores its own name under
 * INI_FILE_SECTION_NAME. The get, set, remove and section methods work on that table and mark it
 * dirty, and write() saves it only when dirty. The multiple-value mode is fixed by the constructor
 * and decides whether values are Strings or Vectors, and so whether get or getMultiple returns
 * data.
 */
package com.novell.appliance;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IniFileSettingsAccess extends ApplianceFileStringReader
{
	/**
	 * Each section stores its own name under this key. Parsed and set keys are lowercased, so they
	 * can never equal this uppercase key.
	 */
	public static final String	INI_FILE_SECTION_NAME = "[NAME]";

	/**
	 * Maps each lowercased section name to its section Hashtable.
	 */
	Hashtable			m_htData;
	/**
	 * The section that receives parsed lines. It stays null until the first header, so key=value
	 * lines before any header are dropped.
	 */
	Hashtable			m_htCurrent;
	/**
	 * When true, every stored value is a Vector: get returns null and getMultiple works. When
	 * false, the reverse holds.
	 */
	boolean				m_bAllowMultiple;
	
	public IniFileSettingsAccess()
	{
		super();
		
		m_htData = new Hashtable();
		m_htCurrent = null;
		m_bAllowMultiple = false;
	}

	/**
	 * restore() runs only for a non-null name. It clears the table and then reads the file.
	 */
	public IniFileSettingsAccess(String sFileName)
	{
		super();

		setFileName(sFileName);

		m_htData = new Hashtable();
		m_htCurrent = null;
		m_bAllowMultiple = false;

		if (sFileName != null)
		{
			restore();
		}
	}

	public IniFileSettingsAccess(String sFileName, InputStream isFile)
	{
		super();

		setFileName(sFileName);
		setInitialInputStream(isFile);

		m_htData = new Hashtable();
		m_htCurrent = null;
		m_bAllowMultiple = false;

		if (sFileName != null)
		{
			restore();
		}
	}

	public IniFileSettingsAccess(String sFileName, boolean bAllowMultiple)
	{
		super();

		setFileName(sFileName);

		m_htData = new Hashtable();
		m_htCurrent = null;
		m_bAllowMultiple = bAllowMultiple;

		if (sFileName != null)
		{
			restore();
		}
	}

	/**
	 * Example: "[Net]" starts section "net"; then "Host = a=b ; x" gives key "host" and value
	 * "a=b", because only the first '=' splits the line. A repeated header replaces the earlier
	 * section with an empty one. A '[' line with no ']' is parsed as key=value instead.
	 */
	protected void processNextReadLine(String sLine)
	{
		int iBegin, iEnd;
		String sName;
		
		// Only a ';' in the first column marks a comment line. Leading spaces make the line a
		// key=value candidate.
		if (sLine.indexOf(';') == 0)
		{
			return;	// Skip comments.
		}

		// Search for a new section header.
	
		iBegin = sLine.indexOf('[');
		
		if (iBegin == 0)
		{
			// Find the close bracket
			
			iEnd = sLine.indexOf(']');
			
			if (iEnd != -1)
			{
				m_htCurrent = new Hashtable();
				sName = sLine.substring(1, iEnd).toLowerCase();
			
				m_htData.put(sName, m_htCurrent);
				m_htCurrent.put(INI_FILE_SECTION_NAME, sName);
				
				return;
			}
		}
		
		// See if this is a name-value pair of the current section.
		
		iBegin = sLine.indexOf('=');
		
		if (iBegin == -1 || m_htCurrent == null)
		{
			return;
		}
		
		sName = sLine.substring(0, iBegin).toLowerCase();
		String sValue = sLine.substring(iBegin + 1);

		// See if this line has a comment.		
		
		int iComment = sValue.indexOf(';');
		
		if (iComment != -1)
		{
			sValue = sValue.substring(0, iComment);
		}

		// Trim the name and value strings.
				
		sName = sName.trim();
		sValue = sValue.trim();
	
		// A pair whose name or value is empty after trimming is not stored. In single mode a
		// repeated key keeps its last value.
		if (sName.length() > 0 && sValue.length() > 0)
		{
			if (m_bAllowMultiple)
			{
				Vector vMultiple;
			
				// All values of a name are collected in a Vector.
			
				if (m_htCurrent.containsKey(sName))
				{
					// An existing value is cast to Vector, which holds because in this mode every
					// stored value is a Vector.
					vMultiple = (Vector)m_htCurrent.get(sName);
					vMultiple.addElement(sValue);
				}
				else
				{
					vMultiple = new Vector();
					vMultiple.addElement(sValue);
				}
			
				m_htCurrent.put(sName, vMultiple);
			}
			else
			{
				m_htCurrent.put(sName, sValue);
			}
		}
	}

	/**
	 * The section is created, and the table marked dirty, before the name is checked. So a blank
	 * name still leaves a new section behind and returns false.
	 */
	public boolean set(String sSection, String sName, String sValue)
	{
		Hashtable htSection = createSection(sSection);
	
		sName = sName.toLowerCase().trim();
	
		if (sValue != null)
		{
			sValue = sValue.trim();
		}
	
		if (sName == null || sName.length() <= 0)
		{
			return false;
		}
	
		// Handle removing this value.
	
		if (sValue == null)
		{
			htSection.remove(sName);
		}
		else if (m_bAllowMultiple)
		{
			Vector v = (Vector)htSection.get(sName);
		
			if (v == null)
			{
				v = new Vector();
			}
		
			v.addElement(sValue);
		
			htSection.put(sName, v);
		}
		else
		{
			htSection.put(sName, sValue);
		}

		markDirty();
		
		return true;
	}


	public boolean set(String sSection, String sName, TAPValue tv)
	{
		return set(sSection, sName, tv.getStringValue());
	}

	/**
	 * A missing section returns true without marking the table dirty. Unlike set, the name is
	 * lowercased but not trimmed.
	 */
	public boolean remove(String sSection, String sName)
	{
		Hashtable htSection = getSection(sSection);
	
		if (htSection == null)
		{
			return true;
		}
	
		sName = sName.toLowerCase();
	
		htSection.remove(sName);
	
		markDirty();
	
		return true;
	}

	/**
	 * Returns null for a missing section or key, and always returns null in multiple mode.
	 */
	public String get(String sSection, String sName)
	{
		if (!m_bAllowMultiple)
		{
			sSection = sSection.toLowerCase();
			sName = sName.toLowerCase();
	
			Object oSection = m_htData.get(sSection);
	
			if (oSection == null)
			{
				return null;
			}
			
			return (String)((Hashtable)oSection).get(sName);
		}
		else
		{
			return null;
		}
	}

	public Vector getMultiple(String sSection, String sName)
	{
		if (m_bAllowMultiple)
		{
			sSection = sSection.toLowerCase();
			sName = sName.toLowerCase();
	
			Object oSection = m_htData.get(sSection);
	
			if (oSection == null)
			{
				return null;
			}
	
			return (Vector)((Hashtable)oSection).get(sName);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns null when no section has this name, compared in lowercase.
	 */
	public Hashtable getSection(String sSection)
	{
		return (Hashtable)m_htData.get(sSection.toLowerCase());
	}
	
	public TAPValue getTAPValue(String sSection, String sName)
	{
		return new TAPValue(get(sSection, sName));
	}
	
	/**
	 * A null name returns the section's own stored name. A value that is not a String, such as a
	 * Vector in multiple mode, gives null.
	 */
	public static String get(Hashtable htSection, String sName)
	{
		if (sName == null)
		{
			sName = INI_FILE_SECTION_NAME;
		}
	
		Object oValue = htSection.get(sName);
	
		return (oValue instanceof String) ? (String)oValue : null;
	}
	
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

	/**
	 * The enumeration also includes the section's own stored name, not just its setting values.
	 */
	public Enumeration getSubkeyValues(String sSection)
	{
		sSection = sSection.toLowerCase();

		Object oSection = m_htData.get(sSection);

		if (oSection == null)
		{
			return null;
		}
	
		return ((Hashtable)oSection).elements();
	}
	
	public String getSectionName(Hashtable htSection)
	{
		return (String)htSection.get(INI_FILE_SECTION_NAME);
	}
	
	/**
	 * Marks the table dirty even when the section already exists, so the next write() saves the
	 * file.
	 */
	public Hashtable createSection(String sName)
	{
		sName = sName.toLowerCase();
	
		Object oReturn = m_htData.get(sName);
	
		if (oReturn == null)
		{
			oReturn = new Hashtable();
			
			((Hashtable)oReturn).put(INI_FILE_SECTION_NAME, sName);
			m_htData.put(sName, oReturn);		
		}
	
		markDirty();
	
		return (Hashtable)oReturn;
	}
	
	public boolean removeSection(String sSection)
	{
		sSection = sSection.toLowerCase();
	
		Object oReturn = m_htData.get(sSection);
	
		if (oReturn == null)
		{
			return false;
		}
	
		m_htData.remove(sSection);
	
		markDirty();
	
		return true;
	}
	
	/**
	 * A section already under the new name is overwritten. The stored name is also updated, so
	 * write() emits the new header.
	 */
	public boolean renameSection(String sNameOriginal, String sNameNew)
	{
		sNameOriginal = sNameOriginal.toLowerCase();
		sNameNew = sNameNew.toLowerCase();
	
		Object oReturn = m_htData.get(sNameOriginal);
	
		if (oReturn == null)
		{
			return false;
		}
	
		m_htData.remove(sNameOriginal);
	
		((Hashtable)oReturn).put(INI_FILE_SECTION_NAME, sNameNew);
		m_htData.put(sNameNew, oReturn);

		markDirty();
	
		return true;
	}
		
	/**
	 * Clearing first ensures sections from an earlier read do not survive a reload.
	 */
	public boolean restore()
	{
		m_htData.clear();
	
		return restoreFromFile();
	}
	
	/**
	 * Sections and keys come out in Hashtable order, not file order, with CRLF line ends and a
	 * blank line before each header. Skipped comment lines are lost.
	 */
	public void write()
	{
		if (!isDirty())
		{
			return;
		}
	
		FileWriter fw = null;
	
		try
		{
			String sFileName = getFileName();
			
			SafeFile file = new SafeFile(sFileName);
		
			fw = new FileWriter(file);
	
			Enumeration enumSections = m_htData.elements();

			while (enumSections.hasMoreElements())
			{
				Hashtable htSection = (Hashtable)enumSections.nextElement();
			
				String s = new StringBuffer("\r\n[").append(htSection.get(INI_FILE_SECTION_NAME).toString()).append("]\r\n").toString();
				fw.write(s, 0, s.length());
			
				Enumeration enumValues = htSection.keys();
			
				while (enumValues.hasMoreElements())
				{
					String sKey = (String)enumValues.nextElement();
			
					if (!sKey.equals(INI_FILE_SECTION_NAME))
					{
						if (m_bAllowMultiple)
						{
							Vector v = (Vector)htSection.get(sKey);
			
							for(int i = 0; v != null && i < v.size(); i++)
							{
								s = new StringBuffer(sKey).append("=").append(v.elementAt(i)).append("\r\n").toString();
								fw.write(s, 0, s.length());
							}
						}
						else
						{
							s = new StringBuffer(sKey).append("=").append(htSection.get(sKey)).append("\r\n").toString();
							fw.write(s, 0, s.length());
						}
					}
				}
			}
	
			// The writer is closed before transition() so the whole output is written first. The
			// dirty flag clears only after both calls succeed. On an IOException the flag stays
			// set and a message is printed.
			fw.close();
	
			file.transition();
	
			setDirty(false);
		}
		catch (IOException e)
		{
			System.out.println(new StringBuffer("IO Exception - ").append(getFileName()).toString());
		}
		finally
		{
			// Covers the exception path. On success this is a second close of an already closed
			// writer.
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * bForce writes even when nothing changed. OutputStreamWriter here uses the platform default
	 * charset.
	 */
	public void write( OutputStream ost, boolean bForce )
	{
		if (!bForce && !isDirty())
		{
			return;
		}
	
		try
		{
			OutputStreamWriter osw = new OutputStreamWriter(ost);
	
			Enumeration enumSections = m_htData.elements();

			while (enumSections.hasMoreElements())
			{
				Hashtable htSection = (Hashtable)enumSections.nextElement();
			
				String s = new StringBuffer("\r\n[").append(htSection.get(INI_FILE_SECTION_NAME).toString()).append("]\r\n").toString();
				osw.write(s, 0, s.length());
			
				Enumeration enumValues = htSection.keys();
			
				while (enumValues.hasMoreElements())
				{
					String sKey = (String)enumValues.nextElement();
			
					if (sKey.equals(INI_FILE_SECTION_NAME))
					{
						continue;
					}

					if (m_bAllowMultiple)
					{
						Vector v = (Vector)htSection.get(sKey);
		
						for(int i = 0; v != null && i < v.size(); i++)
						{
							s = new StringBuffer(sKey).append("=").append(v.elementAt(i)).append("\r\n").toString();
							osw.write(s, 0, s.length());
						}
					}
					else
					{
						s = new StringBuffer(sKey).append("=").append(htSection.get(sKey)).append("\r\n").toString();
						osw.write(s, 0, s.length());
					}
				}
			}
	
			// The stream belongs to the caller, so it is flushed but not closed.
			osw.flush();
	
			setDirty(false);
		}
		catch (IOException e)
		{
			System.err.println("IO Exception - OUTPUTSTREAM");
		}
	}
		
	/**
	 * Prints the text and a prompt, then blocks until up to 80 bytes are read from standard input.
	 */
	private void waitln(String sOut)
	{
		System.out.println(sOut);
	
		System.out.println("<Press [Enter] to continue ...>");
	
		try
		{
			byte[] by = new byte[80];
			System.in.read(by);
		}
		catch (IOException e)
		{
		}
	}
}

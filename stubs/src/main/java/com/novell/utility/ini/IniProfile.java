package com.novell.utility.ini;

import com.novell.utility.ini.parser.ParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the outside INI library (no registry serves it). Reads "[Section]" headers and
 * "Name = Value" lines; names may hold spaces, blank lines and lines starting with ';' or '#' are
 * skipped. Sections and names are listed in file order and looked up without regard to case.
 */
public class IniProfile
{
    private Vector sectionNames = new Vector();
    private Hashtable sections = new Hashtable();   // lower-case section name -> Section

    private static class Section
    {
        Vector names = new Vector();
        Hashtable values = new Hashtable();        // lower-case property name -> value
    }

    public IniProfile(InputStream in) throws IOException, ParseException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        Section section = null;
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null)
        {
            lineNumber++;
            line = line.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
                continue;
            if (line.startsWith("["))
            {
                if (!line.endsWith("]"))
                    throw new ParseException("line " + lineNumber + ": section header without ']'");
                String name = line.substring(1, line.length() - 1).trim();
                section = (Section)sections.get(name.toLowerCase());
                if (section == null)
                {
                    section = new Section();
                    sections.put(name.toLowerCase(), section);
                    sectionNames.addElement(name);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (section == null || eq <= 0)
                throw new ParseException("line " + lineNumber + ": expected [Section] or Name = Value");
            String name = line.substring(0, eq).trim();
            if (!section.values.containsKey(name.toLowerCase()))
                section.names.addElement(name);
            section.values.put(name.toLowerCase(), line.substring(eq + 1).trim());
        }
        reader.close();
    }

    public Enumeration listSectionNames()
    {
        return sectionNames.elements();
    }

    /** The names of one section; none for a section the file does not have. */
    public Enumeration listPropertyNames(String sectionName)
    {
        Section section = (Section)sections.get(sectionName.toLowerCase());
        return section == null ? new Vector().elements() : section.names.elements();
    }

    public String getStringValue(String sectionName, String propertyName, String defaultValue)
    {
        Section section = (Section)sections.get(sectionName.toLowerCase());
        String value = section == null ? null : (String)section.values.get(propertyName.toLowerCase());
        return value == null ? defaultValue : value;
    }
}

package com.novell.appliance;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 *   SnmpInfo.java
 *
 *   SnmpInfo object serves as a database of all SNMP Parameters. It can
 *       read complete config file, store, modify and then commit these
 *       parameters to the config file.
 *
 */

public class SnmpInfo implements Serializable, CommandStrings, LocalizedStrings
{
    /**
     * Multi-line values are stored with "\r\n" between lines, both when read from the file and
     * when set with "$" separators.
     */
    String name = "";
    String hardware = "";
    String location = "";
    String contact = "";

    // Variable to store the config file location and name.
    String SnmpCfgFile = "sys:\\etc\\snmp.cfg";
    
    // Tells if the config file was modified since it was read last. If
        // it is true then commit() should write to the config file.
    boolean dirty_flag = false;

    // Index keeps track of the beginning of the next line to be read by
        // getLine.
    private int index;
    
    // Current line being written by commit.
    String Line;
    

    /**
    *   Constructor. It will read the contents of the config
    *       file to initialize the data members.
    */    
    
    public SnmpInfo()
    {
        readSnmpCfgFile();
    }

    /**
    *   Returns the name parameter value.
    *
    *   @return string with contents of name parameter listing
    */        
    public String getName()
    {
        return name;
    }
    
    /**
    *   Returns the hardware parameter value.
    *
    *   @return string with contents of hardware parameter listing
    */            
    public String getHardware()
    {
        return hardware;
    }
    
    /**
    *   Returns the location parameter value.
    *
    *   @return string with contents of location parameter listing
    */        
    public String getLocation()
    {
        return location;
    }
    
    /**
    *   Returns the contact parameter value.
    *
    *   @return string with contents of contact parameter listing
    */
    public String getContact()
    {
        return contact;
    }
    
    /** 
    *   Sets the name value and sets the dirty_flag.
    *
    *   @param name new name parameter listing
    *   @return int 0 if set or -1 if name is null
    */
    public int setName( String name )
    {
        if ( name != null )
        {
            dirty_flag = true;
            // Unlike the other setters, the name is stored as given, so a "$" stays a literal
            // character.
            this.name = name;
            return 0;
        }
        else
        {        
            return -1;
        }    
    }

    /** 
    *   Sets the hardware value, turning "$" separators into line breaks,
    *       and sets the dirty_flag.
    *
    *   @param hardware new hardware parameter listing
    *   @return int 0 if set or -1 if hardware is null
    */        
    public int setHardware( String hardware )
    {
        if ( hardware != null )
        {
            dirty_flag = true;
            // Example: "rack 1$floor 2" is stored as "rack 1\r\nfloor 2".
            hardware = getMultiLineString(hardware);
            this.hardware = hardware;
            return 0;
        }
        else
        {
            return -1;
        }    
    }

    /** 
    *   Sets the location value, turning "$" separators into line breaks,
    *       and sets the dirty_flag.
    *
    *   @param location new location parameter listing
    *   @return int 0 if set or -1 if location is null
    */    
    public int setLocation( String location )
    {
        if ( location != null )
        {
            dirty_flag = true;
            location = getMultiLineString(location);
            this.location = location;
            return 0;
        }
        else
        {
            return -1;
        }    
    }

    /** 
    *   Sets the contact value, turning "$" separators into line breaks,
    *       and sets the dirty_flag.
    *
    *   @param contact new contact parameter listing
    *   @return int 0 if set or -1 if contact is null
    */        
    public int setContact( String contact )
    {
        if ( contact != null )
        {
            dirty_flag = true;
            contact = getMultiLineString(contact);            
            this.contact = contact;
            return 0;
        }
        else
        {
        
            return -1;
        }        
    }

    /** 
    *   Writes the information to the snmp.cfg file if the
    *       data has changed.
    *   Write gets the relevant lines from the different strings
    *       and writes them out to the same file.
    *
    *   @return boolean true if the file was written or false if nothing changed or the write failed
    */            
    public boolean commit()
    {
        
        // dirty_flag is not cleared by commit() or revert(), so once any setter has run, every
        // later commit() writes the file again.
        if ( !dirty_flag )
        {
            return false;
        }

        // Write out to the configuration file      
        String leadingSpaces = "    ";
        try
        {
            // The file is overwritten directly. Only the four sections are written, in this fixed
            // order, so lines the reader did not assign to a section are dropped.
            FileWriter fw = new FileWriter( SnmpCfgFile );
            
            fw.write("name", 0, "name".length());
            fw.write("\r\n", 0, "\r\n".length());
            // getLine keeps its position in index, so each loop resets it to 0. Example: "a\r\nb"
            // is written as "    a\r\n" then "    b\r\n". An empty value writes only the keyword
            // line.
            for(index=0 ; (Line = getLine(name)) != null ; )
            {
            fw.write(leadingSpaces, 0, leadingSpaces.length());
            fw.write(Line, 0, Line.length());
            }
            
            fw.write("hardware", 0, "hardware".length());
            fw.write("\r\n", 0, "\r\n".length());        
            for(index=0 ; (Line = getLine(hardware)) != null ; )
            {
                fw.write(leadingSpaces, 0, leadingSpaces.length());
                fw.write(Line, 0, Line.length());
            }
            
            fw.write("location", 0, "location".length());
            fw.write("\r\n", 0, "\r\n".length());        
            for(index=0 ; (Line = getLine(location)) != null ; )
            {
                fw.write(leadingSpaces, 0, leadingSpaces.length());
                fw.write(Line, 0, Line.length());
            }
            
            fw.write("contact", 0, "contact".length());
            fw.write("\r\n", 0, "\r\n".length());        
            for(index=0 ; (Line = getLine(contact)) != null ; )
            {
                fw.write(leadingSpaces, 0, leadingSpaces.length());
                fw.write(Line, 0, Line.length());
            }

            fw.close();        
            return true;
        }
        
        catch (FileNotFoundException e)
        {
            System.out.println("File not found");
        }
        
        catch (IOException e)
        {
            System.out.println("IOException");
        }        

        // Reached only after an I/O failure.
        return false;
    }

    /** 
    *   Revert reads the config file again and refreshes the different
    *       String data members.
    */    
    public void revert()
    {
        readSnmpCfgFile();
    }
    
    /** 
    *   Reads the snmp.cfg file. Initializes the relevant file data members
    *       with the contents of the file.
    *   This code will be used by the contructor and the revert method.
    */    
    void readSnmpCfgFile()
    {
        // Fields are cleared first so revert() does not append to old values. A missing file
        // leaves all four empty.
        String section="";
        name = "";
        hardware = "";
        location = "";
        contact="";
        
        try 
        {
            FileReader fr = new FileReader(SnmpCfgFile);
            BufferedReader in = new BufferedReader(fr);
            try 
            {
                String line;

                // A section keyword line starts a section; the following
                // lines are its values, indented by four characters
                while ((line = in.readLine()) != null)
                {                    
                    // Keywords are matched as case-insensitive prefixes, so "Name" or "names" also
                    // start the name section. Lines before the first keyword are ignored.
                    String lowerCase = line.toLowerCase();
                    
                    if (lowerCase.startsWith("name"))
                    {
                        section="name";
                        continue;
                    }
                    else if (lowerCase.startsWith("hardware"))
                    {
                        section="hardware";
                        continue;
                    }
                    else if (lowerCase.startsWith("location"))
                    {
                        section="location";
                        continue;
                    }
                    else if (lowerCase.startsWith("contact"))
                    {
                        section="contact";
                        continue;
                    }
                    if (section.equals("name"))
                    {
                        if (name.length() > 0)
                            name=name+"\r\n";
                        // Drops the four-character indent; a shorter line gives an empty line.
                        name=name+line.substring(Math.min(4, line.length()));
                        continue;
                    }
                    else if (section.equals("hardware"))
                    {
                        if (hardware.length() > 0)
                            hardware=hardware+"\r\n";
                        hardware=hardware+line.substring(Math.min(4, line.length()));
                        continue;
                    }
                    else if (section.equals("location"))
                    {
                        if (location.length() > 0)
                            location=location+"\r\n";
                        location=location+line.substring(Math.min(4, line.length()));
                        continue;
                    }
                    else if (section.equals("contact"))
                    {
                        if (contact.length() > 0)
                            contact=contact+"\r\n";
                        contact=contact+line.substring(Math.min(4, line.length()));
                        continue;
                    }
               }
               
               in.close();
               return;
            } 
            
            catch (IOException e)
            {
                System.out.println("IOException");
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    System.out.println("IOException");
                }
            }
        } 
        
        catch (FileNotFoundException e)
        {
            System.out.println("File not found");
        }
    }

    /** 
    *   getLine returns the next line of the string, starting at index,
    *       ending with a line break.
    *
    *   @param info string containing multiple lines
    *   @return string of one line, or null when there are no more lines
    */    
    
    private String getLine (String info)
{
    if ( (info != null) ) {
    // Returns null once index reaches the end, which ends the caller's loop; an empty string
    // yields no lines.
    if ( (index >= 0) && (index < info.length())) {
        // Splitting at "\n" keeps any preceding "\r" with its line, so stored "\r\n" separators
        // are written back unchanged. The last line has no break, so "\r\n" is appended to it.
        int line_end = info.indexOf("\n", index);
        if ( line_end <0 ) {
        String line = info.substring(index, info.length()) + "\r\n";
        index = info.length();
        return line;
        }
        String line = info.substring(index, line_end+1);
        index = line_end + 1;
        return line;
    }
    }
    return null;
}

    /** 
    *   getMultiLineString removes the "$" characters from the string
    *       and adds a new line where each "$" was found.
    *
    *   @param inString String with "$" separated lines
    *   @return String where the "$" characters have been replaced by 
    *              carriage returns and linefeeds.
    */    
    
    private String getMultiLineString(String inString)
    {
        String outString="";
        int indexValue=0;
        int inStringLen;
        int lineEnd=0;
       
        if (inString == null)
            return null;

        inStringLen = inString.length();
        while(true)
        {
            // Example: "a$b" gives "a\r\nb", and a trailing "$" as in "a$" gives "a\r\n" with
            // nothing after it.
            if (( lineEnd = inString.indexOf("$",indexValue)) < 0 )
               lineEnd=inStringLen;
            
            outString = outString + inString.substring(indexValue, lineEnd);
            
            if (lineEnd >= inStringLen) 
                break;
                
            indexValue=lineEnd+1;
            outString = outString + "\r\n";
        }
         
        return outString;
    }    
}

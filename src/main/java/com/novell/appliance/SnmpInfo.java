/*
 * Keeps four SNMP description fields (name, hardware, location, contact) loaded from a config file
 * when the object is built. The setters, except setName, turn "$" into CRLF line breaks and set
 * dirty_flag when the value changes; commit rewrites the file only when dirty, and revert reloads
 * it. In the file, each keyword line is followed by its data lines indented by four characters.
 * readSnmpCfgFile joins the data lines with CRLF, and commit splits them again through getLine,
 * which shares the index and Line fields.
 */
package com.novell.appliance;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

public class SnmpInfo implements Serializable, CommandStrings, LocalizedStrings
{
	String name = "";
	String hardware = "";
	String location = "";
	String contact = "";
	String SnmpCfgFile = "sys:\\etc\\snmp.cfg";
	boolean dirty_flag = false;

	public SnmpInfo()
	{
    	readSnmpCfgFile();
	}
	
	public String getName()
	{
			return name;
	}

	public String getHardware()
	{
			return hardware;
	}

	public String getLocation()
	{
			return location;
	}
	public String getContact()
	{
			return contact;
	}

	/**
	 * Returns 0 whether or not the value changed and -1 for null; unlike the other setters, "$" is
	 * kept as is.
	 */
	public int setName(String name)
	{
		if(name != null)
		{
         if(!name.equals(this.name))
         {
            System.out.println("setName: old = " + this.name + "; new = " + name);
            this.name = name;
            dirty_flag = true;
         }
         return 0;
      }
      else
         return -1;
	}

	public int setHardware(String hardware)
	{
		if(hardware != null)
		{
         // Example: "Rack 4$Room 2" becomes "Rack 4\r\nRoom 2" before it is compared with the
         // stored value.
         hardware = getMultiLineString(hardware);
         if(!hardware.equals(this.hardware))
         {
            System.out.println("setHardware: old = " + this.hardware + "; new = " + hardware);
            this.hardware = hardware;
            dirty_flag = true;
         }
         return 0;
      }
      else
         return -1;
	}

	public int setLocation(String location)
	{
		if(location != null)
		{
         location = getMultiLineString(location);
         if(!location.equals(this.location))
         {
            System.out.println("setLocation: old = " + this.location + "; new = " + location);
            this.location = location;
            dirty_flag = true;
         }
         return 0;
      }
      else
         return -1;
	}

	public int setContact(String contact)
	{
		if(contact != null)
		{
         contact = getMultiLineString(contact);
         if(!contact.equals(this.contact))
         {
            System.out.println("setContact: old = " + this.contact + "; new = " + contact);
            this.contact = contact;
            dirty_flag = true;
         }
         return 0;
      }
      else
         return -1;
	}

	public boolean commit()
	{
		String leadingSpaces = "    ";
		
		// An unchanged object returns false without touching the file.
		if(!dirty_flag)
		{
			return false;
		}

		try
		{
			FileWriter fw = new FileWriter(SnmpCfgFile);
			
			fw.write("name", 0, "name".length());
			fw.write("\r\n", 0, "\r\n".length());
			
			// getLine advances the shared index; without this reset every field after the first
			// would write nothing, since index would already be at or past its length. An empty
			// field writes only its keyword line.
			index = 0;
			while((Line = getLine(name)) != null)
			{
				// Every line from getLine ends in "\n", so lines written here never run together.
				fw.write(leadingSpaces, 0, 4);
				fw.write(Line, 0, Line.length());
			}
			
			fw.write("hardware", 0, "hardware".length());
			fw.write("\r\n", 0, "\r\n".length());
			
			index = 0;
			while((Line = getLine(hardware)) != null)
			{
				fw.write(leadingSpaces, 0, 4);
				fw.write(Line, 0, Line.length());
			}
			
			fw.write("location", 0, "location".length());
			fw.write("\r\n", 0, "\r\n".length());
			
			index = 0;
			while((Line = getLine(location)) != null)
			{
				fw.write(leadingSpaces, 0, 4);
				fw.write(Line, 0, Line.length());
			}
			
			fw.write("contact", 0, "contact".length());
			fw.write("\r\n", 0, "\r\n".length());
			
			index = 0;
			while((Line = getLine(contact)) != null)
			{
				fw.write(leadingSpaces, 0, 4);
				fw.write(Line, 0, Line.length());
			}
			fw.close();
		}
		catch (FileNotFoundException e)
		{
			System.out.println("File not found");
			return false;
		}
		catch (IOException e)
		{
			System.out.println("IOException");
			return false;
		}

   	// The flag is cleared and true is returned only when the write above completed.
   	dirty_flag = false;
      System.out.println("SnmpInfo: commit: trigger restart");
      return true;
	}


	public void revert()
	{
   	// Discards unsaved changes by reloading the fields from the file.
   	dirty_flag = false;
   	readSnmpCfgFile();
	}

   void readSnmpCfgFile()
   {
		// read from the file.
	   String Line;
	   String section = "";

	   // Cleared first, so a missing file leaves all four fields empty.
	   name = "";
	   hardware = "";
	   location = "";
	   contact = "";

	   try
	   {
		   FileReader fr = new FileReader(SnmpCfgFile);
		   BufferedReader in = new BufferedReader(fr);

		   try
		   {
			   while((Line = in.readLine()) != null)
			   {
			      String lowerCase = Line.toLowerCase();
			   	// Any line whose text begins with one of the four words, in any case, starts a new
			   	// section; the data lines commit writes begin with spaces and so do not match.
			   	if(lowerCase.startsWith("name"))
			   	{
			   		section = "name";
			   	}
			   	else if(lowerCase.startsWith("hardware"))
			   	{
			   		section = "hardware";
			   	}
			   	else if(lowerCase.startsWith("location"))
			   	{
			   		section = "location";
			   	}
			   	else if(lowerCase.startsWith("contact"))
			   	{
			   		section = "contact";
			   	}
			   	else // must be data
			   	{
			   		// Data lines before the first keyword are dropped because the section is still
			   		// empty.
			   		if(section.equals("name"))
			   		{
			   			if(name.length() > 0)
			   				name = name + "\r\n";

			   			// Drops the four-character indent: "    Rack 4" becomes "Rack 4", and
			   			// lines shorter than four characters become empty.
			   			name = name + Line.substring(Math.min(4, Line.length()));
			   		}
			   		else if(section.equals("hardware"))
			   		{
			   			if(hardware.length() > 0)
			   				hardware = hardware + "\r\n";

			   			hardware = hardware + Line.substring(Math.min(4, Line.length()));
			   		}
			   		else if(section.equals("location"))
			   		{
			   			if(location.length() > 0)
			   				location = location + "\r\n";

			   			location = location + Line.substring(Math.min(4, Line.length()));
			   		}
			   		else if(section.equals("contact"))
			   		{
			   			if(contact.length() > 0)
			   				contact = contact + "\r\n";

			   			contact = contact + Line.substring(Math.min(4, Line.length()));
			   		}
			   	}
			   }

			   in.close();
		   }
		   catch (IOException e)
		   {
			   System.out.println("IOException");
		   }
	   }
	   catch (FileNotFoundException e)
	   {
		   System.out.println("File not found");
	   }
   }

   private int index;
   String Line;

   /**
    * Returns text from index through the next "\n" inclusive, and adds CRLF to a last line that
    * has none. Example: for "a\r\nb", the first call returns "a\r\n" and sets index to 3, the
    * second returns "b\r\n" and sets index to 5, and the third returns null.
    */
   private String getLine(String info)

   {
      if((info == null) || (index < 0) || (index >= info.length()))
      {
         return null;
      }

      int line_end = info.indexOf("\n", index);

      if(line_end < 0)
      {
         String line = info.substring(index, info.length());
         line = line + "\r\n";
         index = info.length();
         return line;
      }
      else
      {
         String line = info.substring(index, line_end + 1);
         index = line_end + 1;
         return line;
      }
   }

   /**
    * Example: "a$b$" gives "a\r\nb\r\n", since the trailing "$" leaves an empty remainder that
    * adds nothing.
    */
   private String getMultiLineString(String inString)
   {
   	if(inString == null)
	   	return null;

		String outString = "";
		int indexValue = 0;
		int lineEnd = 0;
		int inStringLen = inString.length();


		while (true)
		{
			lineEnd = inString.indexOf("$", indexValue);

			if(lineEnd < 0)   // no more $
			{
				lineEnd = inStringLen;
				outString = outString + inString.substring(indexValue, lineEnd);
			  	break;
			}
			else
			{
				outString = outString + inString.substring(indexValue, lineEnd);
				indexValue = lineEnd + 1;
				outString = outString + "\r\n";
			}
		}

		return outString;
   }
}

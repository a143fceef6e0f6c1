package com.novell.appliance;

import java.io.IOException;

/**
 * Collects output lines and keeps them in alphabetical order:
 * each line handed to sort() is inserted at its sorted position,
 * so results that arrive in any order are printed sorted.
 * This is a friendly interface that avoids exposing the
 * StringBuffer and avoids the need for a user to call, for example,
 * insert() directly, it encapsulate that complexity.
**/
public class SortOutputStrings implements ApplianceConstants
{
	// -- constructors
	/**
	 * standard constructor code - initialize with an empty
	 * constructor which calls StringBuffer() with empty buffer,
	 * which is enough space for 16 chars.
	**/
	public SortOutputStrings()
	{
		m_sb = new StringBuffer("");
	}
	/**
	 * standard constructor code - initialize with the given
	 * string, which calls StringBuffer(String)
	**/
	public SortOutputStrings(String str)
	{
		m_sb = new StringBuffer(str); 
	}

	// -- mutators
	public SortOutputStrings append(String str)
	{
		if (str != null)
			m_sb.append(str);
		return this; // allow a.append().append()...
	}

	public synchronized SortOutputStrings insert(int offset, String str)
		throws StringIndexOutOfBoundsException
	{
		if (str != null)
			m_sb.insert(offset, str);
		return this; // allow a.append().insert()...
	}

	public int length()
	{
		return m_sb.length();
	}

	/**
	 * this works on a single buffer of data, sorting each line
	**/
	public SortOutputStrings sort(String str)
	{
		if (str == null)
			return this;

		while (true)
		{
			if (str==null || str.length()==0)
				break;

			// get next line from from str until CRLF or EOS
			String sLine;
			// Each piece keeps or gets a trailing CRLF, so it compares like the buffer entries,
			// which include theirs. Example: "b\r\na" is sorted as "b\r\n" and "a\r\n".
			int iNextLine = str.indexOf("\r\n");
			if (iNextLine != -1)
				{ sLine = str.substring(0, iNextLine+2); str=str.substring(iNextLine+2); }
			else
				{ sLine = str+"\r\n"; str=null; }

			// put the sLine into proper order
			this.sortLine(sLine);
		}
		return this;
	}

	/**
	 * this works on a single line of data
	 * this actually does the sorting, row by row
	**/
	private void sortLine(String str)
	{
		int iStart, iEnd;
		int iLen = m_sb.length();
		// Grown below when an entry is longer than 1024 characters, CRLF included.
		char rgch[] = new char[1024];
		String sOutput;

		for (iStart=0; iStart < iLen; iStart=iEnd)
		{
			// move iEnd past CRLF
			for (iEnd=iStart; iEnd < iLen; iEnd++)
			{
				if (m_sb.charAt(iEnd) != '\r')
					continue;
				// A CR that ends the buffer gets its LF added here, so the last entry is complete
				// before anything is inserted after it.
				if (++iEnd >= iLen) // append \n only once!
					{ m_sb.append('\n'); iLen++; iEnd++; break; }
				if (m_sb.charAt(iEnd) != '\n')
					continue;
				iEnd++;
				break;
			}

			// *note* iStart to iEnd range DOES include the CR LF
			// CAREFUL

			// rgch will be too large to use as string, have to specify count!
			if (iEnd-iStart > rgch.length)
				rgch = new char[iEnd-iStart];
			m_sb.getChars(iStart, iEnd, rgch, 0); 
			sOutput = String.valueOf(rgch, 0, iEnd-iStart);

			// compare
			int iCompare = sOutput.compareTo(str);
			if (iCompare == 0)
				return; // no insertion for duplicates
			// The new line goes before the first larger entry, or at the end if none is larger.
			if (iCompare > 0)
				break;
		}

		// insert str before iStart
		if (iStart == iLen)
			m_sb.append(str);
		else
			m_sb.insert(iStart, str);

		return;
	}

	// -- accessors

	/**
	 * return the contents of the buffer inside this class
	**/
	public String toString()
	{
		return m_sb.toString();
	}


	// -- debug stuff
	private void waitln(String sOut)
	{
		System.out.println(sOut);
		System.out.println("<Press [Enter] to continue ...>");
		try
		{
			byte by[] = new byte[80];
			System.in.read(by);
		}
		catch(IOException e) {}
	}

	// -- members
	StringBuffer m_sb;
}

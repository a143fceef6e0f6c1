/*
 * Holds a set of provider settings in memory: an enabled flag plus a list of providers, each with
 * a code, two defaults, a host list, type-code overrides, fingerprinting overrides and exceptions.
 * These settings are exposed through a tree of command contexts. initializeInstance loads the
 * state from a line-oriented key=value file through getAkamaizer. The string-argument invoke
 * answers get, clear, apply and cancel requests, and the named-value invoke handles set, add and
 * delete. Edits change memory only, until an apply runs putAkamaizer, which rewrites the file in
 * the order getAkamaizer reads it; a cancel reloads the file and drops unapplied edits.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
* Settings extension handling the akamaizer commands. The settings are kept in
* memory, read from and written to the Akamaizer configuration file.
*
 * @see		ApplianceTransactionExecuter
 * @see		LocalizedServerStrings
 * @see		interfaceTAPSettingsExtension
*/

public class TAPSettings_Akamaizer implements interfaceTAPSettingsExtension,
												ApplianceConstants, CommandStrings,
												LocalizedServerStrings, LocalizedStrings 
{

	/**
	 * Sentinels returned by findIntParameter: INT_BAD when a matching argument's value does not
	 * parse, INT_NOT_FOUND when no argument matches. An argument whose value parses to -1 or -2
	 * comes back equal to these sentinels and is treated the same way.
	 */
	private final static int INT_BAD = -1;
	private final static int INT_NOT_FOUND = -2;
	/**
	 * Defaults copied into every new Provider. 7 is also one of the three codes isValidTypecode
	 * accepts.
	 */
	private final static int DEFAULT_TYPECODE = 7;
	private final static boolean DEFAULT_FINGERPRINTING = true;

	/**
	 * Read only by getAkamaizer and written only by putAkamaizer, which opens it by this path as
	 * given.
	 */
	private final static String AKAMAIZER_FILE = "sys:\\etc\\akamaize.cfg";

	/**
	 * Splits each config line into key and value, as in code=5.
	 */
	private final static String CFG_DELIMITER = "=";

	/**
	 * Section header and keys of the config file. Keys ending in a dot get a 1-based index
	 * appended, so the second host of a provider is written as hostname.2=<host> and the first
	 * provider's header as [Provider.1].
	 */
	private final static String CFG_AKAMAIZER = "[Akamaizer]";
	private final static String CFG_ENABLED = "enabled";
	private final static String CFG_PROVIDERCOUNT = "providercount";
	private final static String CFG_PROVIDERDOT = "[Provider.";
	private final static String CFG_CLOSEBRACKET = "]";
	private final static String CFG_NAME = "name";
	private final static String CFG_CODE = "code";
	private final static String CFG_HOSTCOUNT = "hostcount";
	private final static String CFG_HOSTNAMEDOT = "hostname.";
	private final static String CFG_DEFAULTTYPECODE = "defaulttypecode";
	private final static String CFG_TYPECODECOUNT = "typecodecount";
	private final static String CFG_TYPECODEURLDOT = "typecodeurl.";
	private final static String CFG_TYPECODEDOT = "typecode.";
	private final static String CFG_DEFAULTFINGERPRINTING = "defaultfingerprinting";
	private final static String CFG_FINGERPRINTINGCOUNT = "fingerprintingcount";
	private final static String CFG_FINGERPRINTINGURLDOT = "fingerprintingurl.";
	private final static String CFG_FINGERPRINTINGDOT = "fingerprinting.";
	private final static String CFG_EXCEPTIONCOUNT = "exceptioncount";
	private final static String CFG_EXCEPTIONURLDOT = "exceptionurl.";

	/**
	 * Assigned once by setExecuter.
	 */
	private ApplianceTransactionExecuter m_ate = null;
	/**
	 * Guards initializeInstance so the file is loaded only once through it; cancel still reloads
	 * through getAkamaizer directly.
	 */
	private boolean m_bInitialized = false;

	/**
	 * The in-memory settings. getAkamaizer and setDefaults replace them, the named-value invoke
	 * edits them, and putAkamaizer writes them out.
	 */
	private boolean m_bEnabled;
	/**
	 * Holds Provider objects in insertion order; a provider's position plus one becomes its
	 * [Provider.n] index when written.
	 */
	private Vector m_vProviders = new Vector();


	/**
	* Called to give this extension pointer to the ApplianceTransactionExecuter
	*
	* @param ate the local pointer to the ApplianceTransactionExecuter
	* @see ApplianceTransactionExecuter
	*/
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only the first assignment sticks: once m_ate is non-null, later calls leave it
		// unchanged.
		if (m_ate == null)
			m_ate = ate;
	}
	
	/**
	* Called to get this extension to initialize itself. Only the first call
	* loads the settings from the configuration file.
	*/
	public void initializeInstance()
	{
		// The flag is set before loading, so a later call does nothing even if the load found no
		// file and fell back to defaults.
		if (!m_bInitialized)
		{
			// get any internal settings from files
			m_bInitialized = true;
			getAkamaizer();
		}
	}
	
	/**
	* Called to publish the command set for this extension.
	*/
	public String[] publishContexts()
	{
		// now publish string
		String[] sReturn = {
							"akamaizer", "akamaizer enable",
							"akamaizer code", "akamaizer defaulttypecode",
							"akamaizer defaultfingerprinting", "akamaizer host",
							"akamaizer typecodeoverride",
							"akamaizer fingerprintingoverride",
							"akamaizer exception", "akamaizer typecode",
							"akamaizer fingerprinting", "akamaizer provider",
							"akamaizer provider x", "akamaizer provider x code",
							"akamaizer provider x defaulttypecode",
							"akamaizer provider x defaultfingerprinting",
							"akamaizer provider x host",
							"akamaizer provider x typecodeoverride",
							"akamaizer provider x fingerprintingoverride",
							"akamaizer provider x exception",
							"akamaizer provider x typecode",
							"akamaizer provider x fingerprinting",
							"akamaizer provider x typecodeoverride x",
							"akamaizer provider x fingerprintingoverride x",
							"akamaizer provider x typecodeoverride x typecode",
							"akamaizer provider x fingerprintingoverride x fingerprinting",
							""
							};
		// Each x entry is a slot for a free-form provider name or URL, matching the "x" that
		// verifyContainerItem returns for those positions; the array ends with an empty string.
		return sReturn;
	}
	
	/**
	* Called to determine if a 'container' context of this extension has any children and if so
	*  returns them.
	*
	* @param idxCommand the number of command being executed
	*/
	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		// this doesn't do anything
		return null;
	}


	/**
	* Called to determine if a context of this extension is allowed as a child to the
	* passed in context
	*
	* @param sContainerContext the parent context
	* @param sItem the child item being checked
	*/
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// Returns sItem when it is a known child of the context, "x" for a free-form slot, and
		// null otherwise. Example: context "akamaizer provider" with item "cdn1" yields "x",
		// matching the "akamaizer provider x" entries published above. sContainerContext must be
		// non-null, since equals is called on it.
		if (sContainerContext.equals(""))
		{
			// top-level
			if (sItem.equals("akamaizer"))
				return sItem;
		}
		else if (sContainerContext.equals("akamaizer"))
		{
			// Fixed children of the top context; "provider" is the only one that leads to deeper
			// contexts in the published list.
			if (         (sItem.equals("enable"))
					  || (sItem.equals("code"))
					  || (sItem.equals("defaulttypecode"))
					  || (sItem.equals("defaultfingerprinting"))
					  || (sItem.equals("host"))
					  || (sItem.equals("typecodeoverride"))
					  || (sItem.equals("fingerprintingoverride"))
					  || (sItem.equals("exception"))
					  || (sItem.equals("provider"))
					  || (sItem.equals("typecode"))
					  || (sItem.equals("fingerprinting")) )
				return sItem;
		}
		else if (   (sContainerContext.equals("akamaizer provider"))
				 || (sContainerContext.equals("akamaizer provider x typecodeoverride"))
				 || (sContainerContext.equals("akamaizer provider x fingerprintingoverride")) )
		{
			// any child here is a free provider name or URL
			return "x";
		}
		else if (sContainerContext.equals("akamaizer provider x"))
		{
			// The same attribute names are allowed under a named provider, except "enable" and
			// "provider".
			if (         (sItem.equals("code"))
					  || (sItem.equals("defaulttypecode"))
					  || (sItem.equals("defaultfingerprinting"))
					  || (sItem.equals("host"))
					  || (sItem.equals("typecodeoverride"))
					  || (sItem.equals("fingerprintingoverride"))
					  || (sItem.equals("exception"))
					  || (sItem.equals("typecode"))
					  || (sItem.equals("fingerprinting")) )
				return sItem;
		}
		else if (   (sContainerContext.equals("akamaizer provider x typecodeoverride x"))
				 && (sItem.equals("typecode")) )
				return sItem;
		else if (   (sContainerContext.equals("akamaizer provider x fingerprintingoverride x"))
				 && (sItem.equals("fingerprinting")) )
				return sItem;
		
		// Reached by every unknown context or child, including a typecode leaf under a
		// fingerprinting override and the reverse.
		return null;
	}

	
	/**
	* Called for unknown commands to allow a specific error text to be returned.
	*/
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne,
															Object[] rgoArg,
															int iCurrentArg,
															Context ctxCommand)
	{
		// we don't handle anything ourselves
		return null;
	}

	/**
	* Writes out the config items to the file sys:\etc\akamaize.cfg
	*
	* @return false if writing the file failed
	*/
	private boolean putAkamaizer()
	{
		// Writes the whole state in the layout getAkamaizer expects: header, enabled,
		// providercount, then for each provider a blank line, [Provider.n], name, code,
		// defaulttypecode, defaultfingerprinting, the four counts, and finally the host, type-code
		// (url and code pairs), fingerprinting (url and flag pairs) and exception entries. The
		// reader is positional and bounded by these counts, so adding or reordering a key means
		// changing both methods together.
		boolean bSuccess = true;
		FileWriter fw = null;

		try
		{
			// FileWriter replaces any existing content, so each apply rewrites the file from
			// scratch. Lines end in CR LF.
			fw = new FileWriter(AKAMAIZER_FILE);
			String sCmdLine = CFG_AKAMAIZER+"\r\n";
			fw.write(sCmdLine, 0,sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_ENABLED).append(CFG_DELIMITER)
											.append((m_bEnabled ? "yes" : "no"))
											.append("\r\n").toString();
			fw.write(sCmdLine, 0,sCmdLine.length());
			sCmdLine = new StringBuffer(CFG_PROVIDERCOUNT).append(CFG_DELIMITER)
											.append(m_vProviders.size())
											.append("\r\n").toString();
			fw.write(sCmdLine, 0,sCmdLine.length());

			for (int i=0; i < m_vProviders.size(); i++)
			{
				sCmdLine = "\r\n";
				fw.write(sCmdLine, 0,sCmdLine.length());

				// Providers are numbered from 1. getAkamaizer skips this header line without
				// reading the number back.
				sCmdLine = new StringBuffer(CFG_PROVIDERDOT).append(i+1)
												.append(CFG_CLOSEBRACKET)
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());

				Provider provider = (Provider)m_vProviders.elementAt(i);

				sCmdLine = new StringBuffer(CFG_NAME).append(CFG_DELIMITER)
												.append(provider.sName)
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				sCmdLine = new StringBuffer(CFG_CODE).append(CFG_DELIMITER)
												.append(provider.iCode)
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				sCmdLine = new StringBuffer(CFG_DEFAULTTYPECODE).append(CFG_DELIMITER)
												.append(provider.iDefaultTypeCode)
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				// Changes the in-memory provider as it writes, so after an apply a provider whose
				// default type code is 3 also reports defaultfingerprinting yes through get.
				if (provider.iDefaultTypeCode == 3)
					// if default type code is 3, default finger printing must be yes
					provider.bDefaultFingerPrinting = true;
				sCmdLine = new StringBuffer(CFG_DEFAULTFINGERPRINTING).append(CFG_DELIMITER)
												.append((provider.bDefaultFingerPrinting ? "yes" : "no"))
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				// All four counts come before any entries, because the reader needs them to bound
				// its entry loops.
				sCmdLine = new StringBuffer(CFG_HOSTCOUNT).append(CFG_DELIMITER)
												.append(provider.vHostList.size())
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				sCmdLine = new StringBuffer(CFG_TYPECODECOUNT).append(CFG_DELIMITER)
												.append(provider.vTypeCodeList.size())
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				sCmdLine = new StringBuffer(CFG_FINGERPRINTINGCOUNT).append(CFG_DELIMITER)
												.append(provider.vFingerPrintingList.size())
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());
				sCmdLine = new StringBuffer(CFG_EXCEPTIONCOUNT).append(CFG_DELIMITER)
												.append(provider.vExceptionList.size())
												.append("\r\n").toString();
				fw.write(sCmdLine, 0,sCmdLine.length());

				// Each entry key carries its 1-based index, so the host at position 0 is written
				// as hostname.1.
				for (int j = 0; j < provider.vHostList.size(); j++)
				{
					String sTemp = (String)provider.vHostList.elementAt(j);
					sCmdLine = new StringBuffer(CFG_HOSTNAMEDOT).append(j+1)
													.append(CFG_DELIMITER)
													.append(sTemp)
													.append("\r\n")
													.toString();
					fw.write(sCmdLine, 0,sCmdLine.length());
				}
				// Each override is written as a url line and a code line sharing the index j+1;
				// the reader consumes them as a pair.
				for (int j = 0; j < provider.vTypeCodeList.size(); j++)
				{
					TypeCodeEntry tce = (TypeCodeEntry)provider.vTypeCodeList.elementAt(j);
					sCmdLine = new StringBuffer(CFG_TYPECODEURLDOT).append(j+1)
													.append(CFG_DELIMITER)
													.append(tce.sURL)
													.append("\r\n")
													.toString();
					fw.write(sCmdLine, 0,sCmdLine.length());
					sCmdLine = new StringBuffer(CFG_TYPECODEDOT).append(j+1)
													.append(CFG_DELIMITER)
													.append(tce.iTypeCode)
													.append("\r\n")
													.toString();
					fw.write(sCmdLine, 0,sCmdLine.length());
				}
				for (int j = 0; j < provider.vFingerPrintingList.size(); j++)
				{
					FingerPrintingEntry fpe = (FingerPrintingEntry)provider.vFingerPrintingList.elementAt(j);
					sCmdLine = new StringBuffer(CFG_FINGERPRINTINGURLDOT).append(j+1)
													.append(CFG_DELIMITER)
													.append(fpe.sURL)
													.append("\r\n")
													.toString();
					fw.write(sCmdLine, 0,sCmdLine.length());
					// Looks for a type-code override with the same URL, compared ignoring case,
					// and stops at the first match. Example: a fingerprinting entry for /img set
					// to no, plus a type-code entry for /IMG with code 3, is switched to yes in
					// memory before its flag is written. A match with any other code leaves the
					// flag unchanged.
					int k = 0;
					while (k < provider.vTypeCodeList.size())
					{
						TypeCodeEntry tce = (TypeCodeEntry)provider.vTypeCodeList.elementAt(k);
						if (fpe.sURL.equalsIgnoreCase(tce.sURL))
						{
							// if type code is 3, set finger printing to yes and stop looking
							if (tce.iTypeCode == 3)
								fpe.bFingerPrinting = true;
							break;
						}
						k++;
					}
					sCmdLine = new StringBuffer(CFG_FINGERPRINTINGDOT).append(j+1)
													.append(CFG_DELIMITER)
													.append((fpe.bFingerPrinting ? "yes" : "no"))
													.append("\r\n")
													.toString();
					fw.write(sCmdLine, 0,sCmdLine.length());
				}
				for (int j = 0; j < provider.vExceptionList.size(); j++)
				{
					String sTemp = (String)provider.vExceptionList.elementAt(j);
					sCmdLine = new StringBuffer(CFG_EXCEPTIONURLDOT).append(j+1)
													.append(CFG_DELIMITER)
													.append(sTemp)
													.append("\r\n")
													.toString();
					fw.write(sCmdLine, 0,sCmdLine.length());
				}
			}

			// Closing inside the try means a failure while flushing is also caught and reported as
			// false; the finally block closes the writer when an exception skipped this line.
			fw.close();
		}
		catch(IOException e)
		{
			// Only IOException is caught. Failure is reported through the return value, which the
			// apply case turns into a generic failure.
			bSuccess = false;
		}
		finally
		{
			try
			{
				if (fw != null)
					fw.close();
			}
			catch(IOException e)
			{
			}
		}
		return bSuccess;
	}
	

	/**
	* Reads in the config items from the file sys:\etc\akamaize.cfg
	*
	*/
	private void getAkamaizer()
	{
		// Rebuilds the state from the file. Parsing is positional rather than key-driven: lines
		// are read in the order putAkamaizer writes them, and when the expected key= prefix is
		// found the value after it is used; otherwise the whole line is the value. Every read is
		// guarded by br.ready(), so a short file just stops early and keeps what was read so far.
		String sLine = null;
		int idx = -1;
		BufferedReader br = null;

		// Clearing comes before the existence check, so a missing file leaves the state disabled
		// with no providers; this is also what a cancel yields when no file exists.
		setDefaults();

		try
		{
			// A SecurityException from the existence check is ignored, and the open below is still
			// attempted.
			File file = new File(AKAMAIZER_FILE);
            if (!file.exists()) 
			{
				/* if file doesn't exist, get out */
				return;	
			}
		}
		catch(java.lang.SecurityException e)
		{
		}

		try
		{
			// A file that cannot be opened throws FileNotFoundException, an IOException, which the
			// catch below swallows, leaving the defaults in place.
			br = new BufferedReader(new FileReader(AKAMAIZER_FILE));

			if (br.ready())
			{
				// skip the basic Akamaizer line
				sLine = br.readLine();
			}

			// enabled
			if (br.ready())
			{
				sLine = br.readLine();
				// indexOf rather than startsWith, so the key may sit anywhere in the line. Without
				// the key the whole line is compared, so a bare yes line also enables.
				idx = sLine.indexOf(CFG_ENABLED+CFG_DELIMITER);
				if (idx > -1)
					sLine = sLine.substring(idx+(CFG_ENABLED+CFG_DELIMITER).length());
				m_bEnabled = sLine.equalsIgnoreCase("yes");
			}

			// If the count line is missing or not a number, the count stays Integer.MAX_VALUE and
			// the loop below is bounded only by br.ready().
			int iProviderCount = Integer.MAX_VALUE;
			// provider count
			if (br.ready())
			{
				sLine = br.readLine();
				idx = sLine.indexOf(CFG_PROVIDERCOUNT+CFG_DELIMITER);
				if (idx > -1)
					sLine = sLine.substring(idx+(CFG_PROVIDERCOUNT+CFG_DELIMITER).length());
				try
				{
					iProviderCount = Integer.parseInt(sLine);
				}
				catch(java.lang.NumberFormatException e)
				{
				}
			}

			// process each provider
			for (int i=1; br.ready() && (i <= iProviderCount); i++)
			{
				// Discards two lines, the blank separator and the [Provider.n] header, without
				// checking their content.
				int j = 0;
				while (br.ready() && (j < 2))
				{
					// skip empty line and provider line
					sLine = br.readLine();
					j++;
				}

				// get provider name
				if (br.ready())
				{
					// If the name key is missing, the whole line becomes the name. If no line is
					// left, the name becomes "?". The name is trimmed either way.
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_NAME+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_NAME+CFG_DELIMITER).length());
				}
				else
					sLine = "?";

				Provider provider = new Provider(sLine.trim());

				// get provider code
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_CODE+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_CODE+CFG_DELIMITER).length());
					try
					{
						// A code that does not parse keeps the constructor's -1.
						provider.iCode = Integer.parseInt(sLine);
					}
					catch(java.lang.NumberFormatException e)
					{
					}
				}
				// get provider default type code
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_DEFAULTTYPECODE+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_DEFAULTTYPECODE+CFG_DELIMITER).length());
					try
					{
						// The default type code is taken as parsed; unlike add, the file reader
						// does not restrict it to the codes isValidTypecode accepts.
						provider.iDefaultTypeCode = Integer.parseInt(sLine);
					}
					catch(java.lang.NumberFormatException e)
					{
					}
				}
				// get provider default fingerprinting
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_DEFAULTFINGERPRINTING+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_DEFAULTFINGERPRINTING+CFG_DELIMITER).length());
					// Any value other than yes, in any case, turns default fingerprinting off.
					provider.bDefaultFingerPrinting = (sLine.equalsIgnoreCase("yes"));
				}

				// get provider host count
				int iHostCount = Integer.MAX_VALUE;
				// Each count defaults to Integer.MAX_VALUE when absent or unparsable, so the
				// matching loop then runs until input ends, and the following lists can absorb
				// lines meant for other sections.
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_HOSTCOUNT+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_HOSTCOUNT+CFG_DELIMITER).length());
					try
					{
						iHostCount = Integer.parseInt(sLine);
					}
					catch(java.lang.NumberFormatException e)
					{
					}
				}
				
				// get provider type code count
				int iTypeCodeCount = Integer.MAX_VALUE;
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_TYPECODECOUNT+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_TYPECODECOUNT+CFG_DELIMITER).length());
					try
					{
						iTypeCodeCount = Integer.parseInt(sLine);
					}
					catch(java.lang.NumberFormatException e)
					{
					}
				}

				// get provider finger printing count
				int iFingerPrintingCount = Integer.MAX_VALUE;
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_FINGERPRINTINGCOUNT+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_FINGERPRINTINGCOUNT+CFG_DELIMITER).length());
					try
					{
						iFingerPrintingCount = Integer.parseInt(sLine);
					}
					catch(java.lang.NumberFormatException e)
					{
					}
				}
				
				// get provider exception count
				int iExceptionCount = Integer.MAX_VALUE;
				if (br.ready())
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_EXCEPTIONCOUNT+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_EXCEPTIONCOUNT+CFG_DELIMITER).length());
					try
					{
						iExceptionCount = Integer.parseInt(sLine);
					}
					catch(java.lang.NumberFormatException e)
					{
					}
				}

				// now process Host, typecode, finger printing, and exceptions
				for (j=1; br.ready() && (j <= iHostCount); j++)
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_HOSTNAMEDOT+j+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_HOSTNAMEDOT+j+CFG_DELIMITER).length());
					
					provider.vHostList.addElement(sLine.trim());
				}
				
				for (j=1; br.ready() && (j <= iTypeCodeCount); j++)
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_TYPECODEURLDOT+j+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_TYPECODEURLDOT+j+CFG_DELIMITER).length());
					
					// The entry starts with the provider's default type code, which was read
					// above, before its own code line is read.
					TypeCodeEntry tce = new TypeCodeEntry(sLine.trim(),
										provider.iDefaultTypeCode);

					if (br.ready())
					{
						sLine = br.readLine();
						idx = sLine.indexOf(CFG_TYPECODEDOT+j+CFG_DELIMITER);
						if (idx > -1)
							sLine = sLine.substring(idx+(CFG_TYPECODEDOT+j+CFG_DELIMITER).length());

						try
						{
							// The entry is added only when its code parses, and only if a code
							// line follows the URL. On a bad code the override is dropped but j
							// still advances, so later url and code lines keep their pairing.
							tce.iTypeCode = Integer.parseInt(sLine);
							provider.vTypeCodeList.addElement(tce);
						}
						catch(java.lang.NumberFormatException e)
						{
						}
					}
				}
				
				for (j=1; br.ready() && (j <= iFingerPrintingCount); j++)
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_FINGERPRINTINGURLDOT+j+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_FINGERPRINTINGURLDOT+j+CFG_DELIMITER).length());
					
					FingerPrintingEntry fpe = new FingerPrintingEntry(sLine.trim(),
										(provider.bDefaultFingerPrinting));

					if (br.ready())
					{
						sLine = br.readLine();
						idx = sLine.indexOf(CFG_FINGERPRINTINGDOT+j+CFG_DELIMITER);
						if (idx > -1)
							sLine = sLine.substring(idx+(CFG_FINGERPRINTINGDOT+j+CFG_DELIMITER).length());

						// Any value other than yes gives false, so the provider default used in
						// the constructor is always replaced once a flag line exists; the entry is
						// added whenever that line is present.
						fpe.bFingerPrinting = (sLine.equalsIgnoreCase("yes"));
						provider.vFingerPrintingList.addElement(fpe);
					}
				}
				
				for (j=1; br.ready() && (j <= iExceptionCount); j++)
				{
					sLine = br.readLine();
					idx = sLine.indexOf(CFG_EXCEPTIONURLDOT+j+CFG_DELIMITER);
					if (idx > -1)
						sLine = sLine.substring(idx+(CFG_EXCEPTIONURLDOT+j+CFG_DELIMITER).length());
					
					provider.vExceptionList.addElement(sLine.trim());
				}
				
                // The provider is added even if the file ended partway through its block, so a
                // truncated file yields a provider with whatever fields were read.
                m_vProviders.addElement(provider);
			}

			// Closed here on success; the finally block closes it when an IOException skipped this
			// line.
			br.close();
		}
		catch(IOException e)
		{
		}
		finally
		{
			try
			{
				if (br != null)
					br.close();
			}
			catch(IOException e)
			{
			}
		}
	}
	
	/**
	* Called to invoke a server level command with no arg values.
	*
	* @param idxCommand the number of command being executed
	* @param rgsArg array of string values that are the arguments
	* @param iCurrentArg index into rgsArg of the current arg being processed
	* @param ctxCommand the context class of the command being processed.
	*/
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg,
													int iCurrentArg,
													Context ctxCommand)
	{
		// Handles commands whose arguments carry no values. rgsArg[iCurrentArg] is a space-joined
		// context path such as "akamaizer provider cdn1 host". Cases 3 and 12 read settings; 12
		// passes true as the fifth argument of every TAPExtendedValue call and lists override URLs
		// bare. Case 8 clears, 6 writes the file and 7 reloads it. Most branches collect results
		// in vReturn for the common exit at the end, while error paths return the result of
		// ctxCommand.setResult directly.
		String sReturn = null;
		String sName = null;
		TAPReturnValue[] rgtrv = null;
		Vector vReturn = new Vector();

		switch (idxCommand)
		{
			// An unhandled command falls through to the common exit and returns an empty success
			// array.
			default:
				// unhandled commands return an empty result
				break;

			case 3:
			case 12:
				// if empty string, default to 'get akamaizer enable' and 'get akamaizer provider'
				if (rgsArg[iCurrentArg].length() == 0)
				{
					// An empty argument expands into a full dump: recursive calls for the enabled
					// flag and the provider list, then the seven attributes of each provider
					// through exportSetting. Unlike the other paths, this one returns null rather
					// than an empty array when nothing was collected.
					String[] rgsArgTemp = new String[1];

					rgsArgTemp[0] = "akamaizer enable";
					// The one-element array is reused for the second call, which is possible
					// because invoke reads the argument and does not keep the array.
					rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
					if (rgtrv != null)
						vReturn.addElement(rgtrv[0]);


					rgsArgTemp[0] = "akamaizer provider";
					rgtrv = invoke(idxCommand, rgsArgTemp, 0, ctxCommand);
					if (rgtrv != null)
					{
						// Only rgtrv[0]'s status is checked. The provider listing marks an empty
						// list with a single TAP_RESULT_SUCCESS_EMPTY row holding a null value, so
						// that row is passed on alone and no per-provider export runs.
						if (rgtrv[0].getStatus() == TAP_RESULT_SUCCESS_EMPTY)
							// empty list, it is the one and only thing returned
							vReturn.addElement(rgtrv[0]);
						else if (rgtrv[0].getStatus() == TAP_RESULT_SUCCESS)
						{
							// need the list of providers, export settings for each provider
							for (int i=0; i < rgtrv.length; i++)
								vReturn.addElement(rgtrv[i]);
	
							// export all of the setting for each provider
							for (int i=0; i < rgtrv.length; i++)
							{
								// Each provider row's string value is its name. Example: a row
								// holding cdn1 builds "akamaizer provider cdn1 " and then exports
								// "akamaizer provider cdn1 code" and the rest.
								String sItem = new StringBuffer("akamaizer provider ").append(rgtrv[i].getStringValue())
																						.append(" ").toString();
	
								exportSetting(sItem+"code", idxCommand, ctxCommand, vReturn);
								exportSetting(sItem+"defaulttypecode", idxCommand, ctxCommand, vReturn);
								exportSetting(sItem+"defaultfingerprinting", idxCommand, ctxCommand, vReturn);
								exportSetting(sItem+"host", idxCommand, ctxCommand, vReturn);
								exportSetting(sItem+"typecodeoverride", idxCommand, ctxCommand, vReturn);
								exportSetting(sItem+"fingerprintingoverride", idxCommand, ctxCommand, vReturn);
								exportSetting(sItem+"exception", idxCommand, ctxCommand, vReturn);
							}
						}

					}

					// okay, now we have everything for all the providers
					
					rgtrv = null;
					// The result is forced to success whatever the recursive calls left on
					// ctxCommand.
					ctxCommand.setResult(TAP_RESULT_SUCCESS);
					if (vReturn.size() != 0)
					{
						rgtrv = new TAPReturnValue[vReturn.size()];
						vReturn.copyInto(rgtrv);
					}
					return rgtrv;
				}

				// The fixed contexts below match ignoring case, but the provider branch tests its
				// prefix with startsWith, which is case-sensitive.
				sName = rgsArg[iCurrentArg];
				if (sName.equalsIgnoreCase("akamaizer"))
				{
					// A help request returns the help text instead of any values; the same check
					// opens each branch.
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Get the Akamaizer settings\r\n  syntax: get akamaizer [enable]"
									+"\r\n  syntax: get akamaizer provider <name> \r\n              [code | defaulttypecode | defaultfingerprinting]"
									+"\r\nGet provider attribute information"
									+"\r\n  syntax: get akamaizer provider <name> host"
									+"\r\n  syntax: get akamaizer provider <name> typecodeoverride [typecode]"
									+"\r\n  syntax: get akamaizer provider <name> fingerprintingoverride [fingerprinting]"
									+"\r\n  syntax: get akamaizer provider <name> exception",
													ctxCommand);
					}

					// The bare top context exports only the enabled flag and the provider names,
					// not each provider's attributes.
					exportSetting("akamaizer enable", idxCommand, ctxCommand, vReturn);
					exportSetting("akamaizer provider", idxCommand, ctxCommand, vReturn);
				}
				else if (sName.equalsIgnoreCase("akamaizer enable"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Get the Akamaizer enabled status\r\n  syntax: get akamaizer enable",
													ctxCommand);
					}

					// A single value, flagged TAP_TRV_FLAG_SINGLE, with the context as its name.
					String sTemp = (m_bEnabled ? "yes" : "no");
					vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
																"akamaizer enable",
																TAP_TRV_FLAG_SINGLE,
																idxCommand == 12,
																ctxCommand));
				}
				else if (sName.equalsIgnoreCase("akamaizer provider"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Get a list of Akamaizer providers and their settings"
									+"\r\n  syntax: get akamaizer provider [<name>]"
									+"\r\n  syntax: get akamaizer provider <name> \r\n              [code | defaulttypecode | defaultfingerprinting]"
									+"\r\nGet provider attribute information"
									+"\r\n  syntax: get akamaizer provider <name> host"
									+"\r\n  syntax: get akamaizer provider <name> typecodeoverride [typecode]"
									+"\r\n  syntax: get akamaizer provider <name> fingerprintingoverride [fingerprinting]"
									+"\r\n  syntax: get akamaizer provider <name> exception",
													ctxCommand);
					}
	
					// One TAP_TRV_FLAG_MULTIPLE row per provider name, in list order. An empty
					// list instead yields one TAP_RESULT_SUCCESS_EMPTY row with a null value,
					// which the dump path above depends on.
					if (m_vProviders.size() != 0)
					{
						for (int i=0; i < m_vProviders.size(); i++)
						{
							Provider p = (Provider)m_vProviders.elementAt(i);
							vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, p.sName,
																	"akamaizer provider",
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
						}
					}
					else
					{
						// empty list
						vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null,
																	"akamaizer provider",
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
					}
				}
				else if (sName.startsWith("akamaizer provider"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Get a list of Akamaizer providers and their settings"
									+"\r\n  syntax: get akamaizer provider [<name>]"
									+"\r\n  syntax: get akamaizer provider <name> \r\n              [code | defaulttypecode | defaultfingerprinting]"
									+"\r\nGet provider attribute information"
									+"\r\n  syntax: get akamaizer provider <name> host"
									+"\r\n  syntax: get akamaizer provider <name> typecodeoverride [typecode]"
									+"\r\n  syntax: get akamaizer provider <name> fingerprintingoverride [fingerprinting]"
									+"\r\n  syntax: get akamaizer provider <name> exception",
													ctxCommand);
					}

					// Splits at the last space. Example: "akamaizer provider cdn1 host" gives
					// container "akamaizer provider cdn1" and attribute "host".
					int iContainer = sName.lastIndexOf(' ');
					String sContainer;
					String sAttribute;
					if (iContainer == -1)
					{
						sContainer = sName;
						sAttribute = null;
					}
					else
					{
						sContainer = sName.substring(0,iContainer);
						sAttribute = sName.substring(iContainer+1);
					}

					// A container exactly as long as the prefix means the last word is the
					// provider name itself. Example: "akamaizer provider cdn1" gives sAttribute
					// cdn1, and all seven of that provider's attributes are exported.
					if (("akamaizer provider".length()) == sContainer.length())
					{
						// this is 'get akamaizer provider <name>'
						// need to return all the data for the supplied provider name
						Provider p = findProvider(sAttribute);
						if (p == null)
						{
							// An unknown provider gives TAP_ERROR_INVALID_PARAMETER_VALUE here,
							// while the attribute paths below use TAP_ERROR_BAD_VALUE.
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
						}
						String sItem = new StringBuffer("akamaizer provider ").append(sAttribute)
																				.append(" ").toString();
						exportSetting(sItem+"code", idxCommand, ctxCommand, vReturn);
						exportSetting(sItem+"defaulttypecode", idxCommand, ctxCommand, vReturn);
						exportSetting(sItem+"defaultfingerprinting", idxCommand, ctxCommand, vReturn);
						exportSetting(sItem+"host", idxCommand, ctxCommand, vReturn);
						exportSetting(sItem+"typecodeoverride", idxCommand, ctxCommand, vReturn);
						exportSetting(sItem+"fingerprintingoverride", idxCommand, ctxCommand, vReturn);
						exportSetting(sItem+"exception", idxCommand, ctxCommand, vReturn);
					}
					else
					{
						// name is everything between the prefix and the last word, for example
						// cdn1 or cdn1 typecodeoverride /img.
						String name = sContainer.substring(("akamaizer provider".length())).trim();

						// Example: "akamaizer provider cdn1 typecodeoverride /img typecode" gives
						// name "cdn1 typecodeoverride /img", sProvider cdn1 and sURL /img. Without
						// the trailing typecode word the URL is the last word, so sURL is empty
						// and falls back to sAttribute. The last word is not checked when a URL is
						// present.
						int idx = name.indexOf("typecodeoverride");
						if (idx > -1)
						{
							String sProvider = name.substring(0, idx).trim();
							String sURL = name.substring(idx+("typecodeoverride".length())).trim();
							if (sURL.length() == 0)
								sURL = sAttribute;
							Provider p = findProvider(sProvider);
							if (p == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sProvider);
							// URL matching is exact and case-sensitive.
							TypeCodeEntry tce = findTypeCode(p, sURL);
							if (tce == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sURL);

							// Returns a single value directly, named with the fully qualified
							// path, including the trailing typecode word even when the request
							// omitted it.
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
															Integer.toString(tce.iTypeCode),
															new StringBuffer("akamaizer provider ").append(sProvider)
																.append(" ").append("typecodeoverride")
																.append(" ").append(sURL)
																.append(" ").append("typecode")
																.toString(),
															TAP_TRV_FLAG_SINGLE,
															idxCommand == 12,
															ctxCommand);
						}

						// Same parsing as the type-code override above. Example: "akamaizer
						// provider cdn1 fingerprintingoverride /img" gives sURL /img taken from
						// sAttribute.
						idx = name.indexOf("fingerprintingoverride");
						if (idx > -1)
						{
							String sProvider = name.substring(0, idx).trim();
							String sURL = name.substring(idx+("fingerprintingoverride".length())).trim();
							if (sURL.length() == 0)
								sURL = sAttribute;
							Provider p = findProvider(sProvider);
							if (p == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sProvider);
							FingerPrintingEntry fpe = findFingerPrinting(p, sURL);
							if (fpe == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sURL);

							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
															(fpe.bFingerPrinting ? "yes" : "no"),
															new StringBuffer("akamaizer provider ").append(sProvider)
																.append(" ").append("fingerprintingoverride")
																.append(" ").append(sURL)
																.append(" ").append("fingerprinting")
																.toString(),
															TAP_TRV_FLAG_SINGLE,
															idxCommand == 12,
															ctxCommand);
						}
						// No override keyword is present, so name is just the provider and
						// sAttribute picks the value. code, defaulttypecode and
						// defaultfingerprinting return a single value at once; the four lists fill
						// vReturn; any other attribute is rejected.
						Provider p = findProvider(name);
						if (p == null)
						{
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, name);
						}

						// fully qualified setting is special
						// return parameter value
						if (sAttribute.equals("code"))
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
																	Integer.toString(p.iCode), sName,
																	TAP_TRV_FLAG_SINGLE,
																	idxCommand == 12,
																	ctxCommand);
						else if (sAttribute.equals("defaulttypecode"))
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
																	Integer.toString(p.iDefaultTypeCode), sName,
																	TAP_TRV_FLAG_SINGLE,
																	idxCommand == 12,
																	ctxCommand);
						else if (sAttribute.equals("defaultfingerprinting"))
							return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
																	(p.bDefaultFingerPrinting ? "yes" : "no"), sName,
																	TAP_TRV_FLAG_SINGLE,
																	idxCommand == 12,
																	ctxCommand);

						// return the attribute list
						else if (sAttribute.equals("host"))
						{
							// One row per host, in list order; an empty list gives one
							// TAP_RESULT_SUCCESS_EMPTY row with a null value.
							if (p.vHostList.size() != 0)
							{
								for (int j=0; j < p.vHostList.size(); j++)
								{
									String s = (String)p.vHostList.elementAt(j);
									vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, s,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("host")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
								}
							}
							else
							{
								// empty list
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("host")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
							}
						}
						else if (sAttribute.equals("typecodeoverride"))
						{
							if (p.vTypeCodeList.size() != 0)
							{
								for (int j=0; j < p.vTypeCodeList.size(); j++)
								{
									TypeCodeEntry tce = (TypeCodeEntry)p.vTypeCodeList.elementAt(j);
									String sTemp;
									// Case 12 lists the bare URL. Otherwise the row reads like
									// "/img, typecode = 6". String.valueOf renders a null URL as
									// the text null.
									if (idxCommand == 12)
										sTemp = tce.sURL;
									else
										sTemp = new StringBuffer(String.valueOf(tce.sURL)).append(",").append(" ")
																		.append("typecode").append(" ")
																		.append("=").append(" ")
																		.append(Integer.toString(tce.iTypeCode))
																		.toString();
									vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("typecodeoverride")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
								}
							}
							else
							{
								// empty list
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("typecodeoverride")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
							}
						}
						else if (sAttribute.equals("fingerprintingoverride"))
						{
							if (p.vFingerPrintingList.size() != 0)
							{
								for (int j=0; j < p.vFingerPrintingList.size(); j++)
								{
									FingerPrintingEntry fpe = (FingerPrintingEntry)p.vFingerPrintingList.elementAt(j);
									String sTemp;
									// As above, for example "/img, fingerprinting = yes" outside
									// case 12.
									if (idxCommand == 12)
										sTemp = fpe.sURL;
									else
										sTemp = new StringBuffer(String.valueOf(fpe.sURL)).append(",").append(" ")
																		.append("fingerprinting").append(" ")
																		.append("=").append(" ")
																		.append((fpe.bFingerPrinting ? "yes" : "no"))
																		.toString();
									vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, sTemp,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("fingerprintingoverride")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
								}
							}
							else
							{
								// empty list
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("fingerprintingoverride")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
							}
						}
						else if (sAttribute.equals("exception"))
						{
							if (p.vExceptionList.size() != 0)
							{
								for (int j=0; j < p.vExceptionList.size(); j++)
								{
									String s = (String)p.vExceptionList.elementAt(j);
									vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS, s,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("exception")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
								}
							}
							else
							{
								// empty list
								vReturn.addElement(TAPExtendedValue.newReturnValue(TAP_RESULT_SUCCESS_EMPTY, null,
																	new StringBuffer("akamaizer provider ").append(name)
																		.append(" ").append("exception")
																		.toString(),
																	TAP_TRV_FLAG_MULTIPLE,
																	idxCommand == 12,
																	ctxCommand));
							}
						}
						else
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
					}
				}
				else
				{
					// Any other context under this command is rejected unless help was requested.
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Get the Akamaizer settings\r\n  syntax: get akamaizer [enable]"
									+"\r\n  syntax: get akamaizer provider <name> \r\n              [code | defaulttypecode | defaultfingerprinting]"
									+"\r\nGet provider attribute information"
									+"\r\n  syntax: get akamaizer provider <name> host"
									+"\r\n  syntax: get akamaizer provider <name> typecodeoverride [typecode]"
									+"\r\n  syntax: get akamaizer provider <name> fingerprintingoverride [fingerprinting]"
									+"\r\n  syntax: get akamaizer provider <name> exception",
												ctxCommand);
					}

					// this is _GET_ we don't handle
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
				}
				// Falls to the common exit, which returns whatever vReturn collected.
				break;

			case 8:
				// An empty argument does nothing and returns an empty success. The help check sits
				// inside this test, so a help request with an empty argument gets no help text.
				if (rgsArg[iCurrentArg].length() != 0)
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Clear all Akamaizer providers from list and reset all settings to defaults"
									+"\r\n  syntax: clear akamaizer [provider]"
									+"\r\nClear provider attribute information"
									+"\r\n  syntax: clear akamaizer provider <name> host"
									+"\r\n  syntax: clear akamaizer provider <name> typecodeoverride"
									+"\r\n  syntax: clear akamaizer provider <name> fingerprintingoverride"
									+"\r\n  syntax: clear akamaizer provider <name> exception",
								ctxCommand);
					}
					
					// Exact, case-sensitive matches here, unlike the get branch.
					sName = rgsArg[iCurrentArg];
					if (sName.equals("akamaizer"))
					{
						// Clears only the in-memory state; the file keeps its content until an
						// apply rewrites it.
						setDefaults();
					}
					else if (sName.equals("akamaizer provider"))
					{
						m_vProviders.removeAllElements();
					}
					else if (sName.startsWith("akamaizer provider"))
					{
						// Same split as in get. The attribute word picks which of the provider's
						// lists is emptied, and the provider itself stays.
						int iContainer = sName.lastIndexOf(' ');
						String sContainer;
						String sAttribute;
						if (iContainer == -1)
						{
							sContainer = sName;
							sAttribute = null;
						}
						else
						{
							sContainer = sName.substring(0,iContainer);
							sAttribute = sName.substring(iContainer+1);
						}
						String name = sContainer.substring(("akamaizer provider".length())).trim();

						Provider p = findProvider(name);
						if (p == null)
						{
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, name);
						}

						if (sAttribute.equals("host"))
							p.vHostList.removeAllElements();
						else if (sAttribute.equals("typecodeoverride"))
							p.vTypeCodeList.removeAllElements();
						else if (sAttribute.equals("fingerprintingoverride"))
							p.vFingerPrintingList.removeAllElements();
						else if (sAttribute.equals("exception"))
							p.vExceptionList.removeAllElements();
						else
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
					}
					else
					{
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
					}
				}
				break;

			case 6:
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Apply all Akamaizer changes on the appliance"
									+"\r\n  syntax: apply [akamaizer]",
											ctxCommand);
				}
				
				// Writes the in-memory settings; this can also force fingerprinting values on, see
				// putAkamaizer. A file that cannot be written fails the apply.
				if (!putAkamaizer())
					return ctxCommand.setResult(TAP_ERROR_GENERIC_FAILURE);
				break;

			case 7:
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Discard all Akamaizer changes since the last apply"
									+"\r\n  syntax: cancel [akamaizer]",
											ctxCommand);
				}
				
				// Reloading discards every edit since the last apply; with no file present the
				// state returns to defaults.
				getAkamaizer();
				break;
		}


		// Common exit for the string-argument commands: success, with vReturn copied into a new
		// array, which is empty when nothing was collected.
		ctxCommand.setResult(TAP_RESULT_SUCCESS);
		TAPReturnValue[] TAPArray = new TAPReturnValue[vReturn.size()];
		vReturn.copyInto(TAPArray);
		return TAPArray;
	}
	
	/**
	* Executes the server side effect of invoking a data changing command with value(s) like
	* <code>add</code>, <code>set</code>, etc.
	*
	* @param idxCommand the command action being run
	* @param rgtnvArg array of named values, the parameters data
	* @param iCurrentArg index of current parameter being invoked
	* @param ctxCommand the context for this call
	* @see TAPNamedValue
	*/
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg, int iCurrentArg,
																		   Context ctxCommand)
	{
		// Handles commands whose arguments carry values. rgtnvArg[iCurrentArg] names the target
		// context and holds the value, while other entries in rgtnvArg may carry extra parameters
		// found by findIntParameter and findStringParameter. Case 1 sets, 2 adds and 4 deletes.
		// Errors return ctxCommand.setResult; every success returns a single success value with a
		// null string.
		String sReturn = null;
		String sName = rgtnvArg[iCurrentArg].getName();
		// The name is lowercased, so URLs parsed from it reach the case-sensitive find methods
		// in lower case; provider names are matched ignoring case. The value from getStringValue
		// keeps its case.
		sName = sName.toLowerCase();

		switch (idxCommand)
		{
			// An unhandled command falls through to the success return at the end.
			default:
				// unhandled commands return ok
				break;

			case 1:
				if (sName.equals("akamaizer enable"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Turn Akamaizer on or off\r\n  syntax: set akamaizer enable=<yes|no>",
										ctxCommand);
					}

					String sValue = rgtnvArg[iCurrentArg].getStringValue();

					// Only yes or no, in any case, is accepted; anything else leaves the flag
					// unchanged.
					if (   (!sValue.equalsIgnoreCase("yes"))
						&& (!sValue.equalsIgnoreCase("no")))
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);

					m_bEnabled = sValue.equalsIgnoreCase("yes");
				}
				else if (sName.startsWith("akamaizer provider"))
				{
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Set Akamaizer provider information"
									+"\r\n  syntax: set akamaizer provider <name> code=<int> | defaulttypecode=<int> |"
									+"\r\n              defaultfingerprinting=<yes|no>"
									+"\r\nSet provider attribute information"
									+"\r\n  syntax: set akamaizer provider <name> typecodeoverride <url> typecode=<int>"
									+"\r\n  syntax: set akamaizer provider <name> fingerprintingoverride <url>"
									+"\r\n              fingerprinting=<yes|no>",
										ctxCommand);
					}

					// Same last-space split as in get. Example: "akamaizer provider cdn1 code"
					// gives container "akamaizer provider cdn1" and attribute code.
					int iContainer = sName.lastIndexOf(' ');
					String sContainer;
					String sAttribute;
					if (iContainer == -1)
					{
						sContainer = sName;
						sAttribute = null;
					}
					else
					{
						sContainer = sName.substring(0,iContainer);
						sAttribute = sName.substring(iContainer+1);
					}

					// No attribute follows the provider name, and providers are only created by
					// add.
					if (("akamaizer provider".length()) == sContainer.length())
					{
						// this is 'set akamaizer provider <name>'
						// a provider can't be created with set
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute);
					}
					else
					{
						String name = sContainer.substring(("akamaizer provider".length())).trim();
						// sTemp keeps the value's case; only the context name was lowercased.
						String sTemp = rgtnvArg[iCurrentArg].getStringValue();
						int iTemp = -1;
	
						// The URL is taken only from the text between the keyword and the last
						// word. Example: "akamaizer provider cdn1 typecodeoverride /img typecode"
						// gives sURL /img. The last word itself is not checked.
						int idx = name.indexOf("typecodeoverride");
						if (idx > -1)
						{
							String sProvider = name.substring(0, idx).trim();
							String sURL = name.substring(idx+("typecodeoverride".length())).trim();
							Provider p = findProvider(sProvider);
							if (p == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sProvider);
							TypeCodeEntry tce = findTypeCode(p, sURL);
							if (tce == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sURL);

							try
							{
								// On a parse failure iTemp stays -1, which isValidTypecode
								// rejects, so a non-numeric value reports TAP_ERROR_BAD_VALUE with
								// the raw text.
								iTemp = Integer.parseInt(sTemp);
							}
							catch(java.lang.NumberFormatException e)
							{
							}
							if (isValidTypecode(iTemp))
								tce.iTypeCode = iTemp;
							else
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);

							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
	
						// Same parsing as the type-code override above; the value must be yes or
						// no.
						idx = name.indexOf("fingerprintingoverride");
						if (idx > -1)
						{
							String sProvider = name.substring(0, idx).trim();
							String sURL = name.substring(idx+("fingerprintingoverride".length())).trim();
							Provider p = findProvider(sProvider);
							if (p == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sProvider);
							FingerPrintingEntry fpe = findFingerPrinting(p, sURL);
							if (fpe == null)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sURL);

							if (   (!sTemp.equalsIgnoreCase("yes"))
								&& (!sTemp.equalsIgnoreCase("no")))
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);

							fpe.bFingerPrinting = sTemp.equalsIgnoreCase("yes");
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
	
						// not in a sub-tag of provider, so must be the provider itself
	
						Provider p = findProvider(name);
						// Reached only when neither override keyword is in name, so name is the
						// provider alone.
						if (p == null)
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, name);

						// set fully qualified setting
						if (sAttribute.equals("code"))
						{
							try
							{
								// A parse failure leaves iTemp at -1, so the negative check
								// rejects both bad text and negative numbers. Any non-negative
								// code, including 0, is accepted.
								iTemp = Integer.parseInt(sTemp);
							}
							catch(java.lang.NumberFormatException e)
							{
							}
							if (iTemp < 0)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
							p.iCode = iTemp;
						}
						else if (sAttribute.equals("defaulttypecode"))
						{
							try
							{
								// Unlike add, set accepts any non-negative default type code, not
								// only 3, 6 or 7. Existing override entries keep the code they
								// copied when created.
								iTemp = Integer.parseInt(sTemp);
							}
							catch(java.lang.NumberFormatException e)
							{
							}
							if (iTemp < 0)
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
							p.iDefaultTypeCode = iTemp;
						}
						else if (sAttribute.equals("defaultfingerprinting"))
						{
							// Changes only the default; existing fingerprinting entries keep their
							// own flags.
							if (   (!sTemp.equalsIgnoreCase("yes"))
								&& (!sTemp.equalsIgnoreCase("no")))
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
							p.bDefaultFingerPrinting = sTemp.equalsIgnoreCase("yes");
						}
						else
							return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
					}
				}
				else
				{
					// Any other context under set is rejected unless help was requested.
					if (ctxCommand.containsKey("_Context_HelpRequest"))
					{
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Turn Akamaizer on/off and set options"
									+"\r\n  syntax: set akamaizer enable=<yes|no>"
									+"\r\n  syntax: set akamaizer provider <name> code=<int> | defaulttypecode=<int> |"
									+"\r\n              defaultfingerprinting=<yes|no>"
									+"\r\nSet provider attribute information"
									+"\r\n  syntax: set akamaizer provider <name> typecodeoverride <url> typecode=<int>"
									+"\r\n  syntax: set akamaizer provider <name> fingerprintingoverride <url>"
									+"\r\n              fingerprinting=<yes|no>",
											ctxCommand);
					}

					// this is SET we don't handle
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
				}
				break;
				
			case 2:
				// The help check comes before any name check, so a help request returns the add
				// help for any context.
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Add an Akamaizer provider to the list of providers"
									+"\r\n  syntax: add akamaizer provider=<name>, code=<int>"
									+"\r\n              [,defaulttypecode=<int>] [,defaultfingerprinting=<yes|no>]"
									+"\r\nAdd a provider attribute"
									+"\r\n  syntax: add akamaizer provider <name> host=<url>"
									+"\r\n  syntax: add akamaizer provider <name> typecodeoverride=<url>"
									+"\r\n              [,typecode=<int>]"
									+"\r\n  syntax: add akamaizer provider <name> fingerprintingoverride=<url>"
									+"\r\n              [,fingerprinting=<yes|no>]"
									+"\r\n  syntax: add akamaizer provider <name> exception=<url>",
											ctxCommand);
				}

				// Declared here and assigned again in case 4, which shares the switch's scope.
				String sValue = rgtnvArg[iCurrentArg].getStringValue();

				// Every check runs before addElement, so a rejected add leaves the list as it was.
				// A name is a duplicate when it matches ignoring case.
				if (sName.equals("akamaizer provider"))
				{
					// A provider name that matches an existing one, ignoring case, is rejected.
					if (findProvider(sValue) != null)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);

					// The new provider starts with code -1, default type code 7 and fingerprinting
					// on, until the parameters below replace them.
					Provider p = new Provider(sValue);
					// code is required
					int iTemp = findIntParameter("code", rgtnvArg, iCurrentArg);
					// code must be present and must parse. Example: a parameter code with value 5
					// gives iCode 5. A given code of -1 equals INT_BAD and so is rejected as
					// missing.
					if (   (iTemp == INT_NOT_FOUND)
						|| (iTemp == INT_BAD))
						return ctxCommand.setResult(TAP_ERROR_MISSING_PARAMETER, CFG_CODE);
					p.iCode = iTemp;

					// Optional; when given, it must be 3, 6 or 7.
					iTemp = findIntParameter("defaulttypecode", rgtnvArg, iCurrentArg);
					if (iTemp == INT_BAD)
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, "defaulttypecode");
					else if (iTemp != INT_NOT_FOUND)
					{
						if (isValidTypecode(iTemp))
							p.iDefaultTypeCode = iTemp;
						else
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, Integer.toString(iTemp));
					}

					// Optional, matched by name suffix; only yes or no is accepted.
					String sTemp = findStringParameter("defaultfingerprinting", rgtnvArg, iCurrentArg);
					if (sTemp != null)
					{
						if (   (!sTemp.equalsIgnoreCase("yes"))
							&& (!sTemp.equalsIgnoreCase("no")))
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp);
						p.bDefaultFingerPrinting = sTemp.equalsIgnoreCase("yes");
					}

					m_vProviders.addElement(p);
                }
                else if (sName.startsWith("akamaizer provider"))
                {
					int iContainer2 = sName.lastIndexOf(' ');
					String sContainer2;
					String sAttribute2;
					if (iContainer2 == -1)
					{
						sContainer2 = sName;
						sAttribute2 = null;
					}
					else
					{
						sContainer2 = sName.substring(0,iContainer2);
						sAttribute2 = sName.substring(iContainer2+1);
					}

					// Example: "akamaizer provider cdn1 host" gives name2 cdn1 and sAttribute2
					// host; the new entry's URL comes from the value, not from the name.
					String name2 = sContainer2.substring(("akamaizer provider".length())).trim();

					int iTemp2 = -1;
					String sTemp2 = null;
					
					Provider p2 = findProvider(name2);
					if (p2 == null)
					{
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, name2);
					}

                    if (sAttribute2.equals("host"))
                    {
                        // Duplicates are checked by exact, case-sensitive comparison against the
                        // stored strings.
                        if (findHost(p2, sValue) != null)
                            return ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN, sValue);
                        p2.vHostList.addElement(sValue);
                    }
                    else if (sAttribute2.equals("typecodeoverride"))
                    {
                        if (findTypeCode(p2, sValue) != null)
                            return ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN, sValue);
                        // The entry starts with the provider's default type code. Example: with
                        // default 7, adding /img with typecode=3 stores (/img, 3), while
                        // typecode=5 is rejected before anything is added.
                        TypeCodeEntry tce = new TypeCodeEntry(sValue, p2.iDefaultTypeCode);
						
                        iTemp2 = findIntParameter("typecode", rgtnvArg, iCurrentArg);
                        if (iTemp2 == INT_BAD)
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, "typecode");
                        else if (iTemp2 != INT_NOT_FOUND)
                        {
                            if (isValidTypecode(iTemp2))
                                tce.iTypeCode = iTemp2;
                            else
                                return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, Integer.toString(iTemp2));
                        }
                        p2.vTypeCodeList.addElement(tce);
                    }
                    else if (sAttribute2.equals("fingerprintingoverride"))
                    {
                        if (findFingerPrinting(p2, sValue) != null)
                            return ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN, sValue);
                        // The entry starts with the provider's default fingerprinting flag, and an
                        // optional fingerprinting parameter replaces it.
                        FingerPrintingEntry fpe = new FingerPrintingEntry(sValue, p2.bDefaultFingerPrinting);

						sTemp2 = findStringParameter("fingerprinting", rgtnvArg, iCurrentArg);
						if (sTemp2 != null)
						{
							if (   (!sTemp2.equalsIgnoreCase("yes"))
								&& (!sTemp2.equalsIgnoreCase("no")))
								return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sTemp2);
							fpe.bFingerPrinting = sTemp2.equalsIgnoreCase("yes");
						}
                        p2.vFingerPrintingList.addElement(fpe);
                    }
                    else if (sAttribute2.equals("exception"))
                    {
                        if (findException(p2, sValue) != null)
                            return ctxCommand.setResult(TAP_ERROR_DUPLICATE_VALUES_GIVEN, sValue);
                        p2.vExceptionList.addElement(sValue);
                    }
                    else
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute2);
                }
				else
				{
					// this is ADD we don't handle
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
				}
				// Falls to the single success value at the end of the method.
				break;
				
			case 4:
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
								"Delete one Akamaizer provider from the list"
									+"\r\n  syntax: delete akamaizer provider=<name>"
									+"\r\nDelete a provider attribute"
									+"\r\n  syntax: delete akamaizer provider <name> host=<url>"
									+"\r\n  syntax: delete akamaizer provider <name> typecodeoverride=<url>"
									+"\r\n  syntax: delete akamaizer provider <name> fingerprintingoverride=<url>"
									+"\r\n  syntax: delete akamaizer provider <name> exception=<url>",
											ctxCommand);
				}

				sValue = rgtnvArg[iCurrentArg].getStringValue();

				if (sName.equals("akamaizer provider"))
				{
					// Removing inside the loop is possible because the method returns right after
					// the removal; an unknown name reports TAP_ERROR_INVALID_PARAMETER_VALUE.
					for (int i=0; i < m_vProviders.size(); i++)
					{
						Provider p = (Provider)m_vProviders.elementAt(i);
						// Matches the provider name ignoring case and removes only the first
						// match, as findProvider also ignores case.
						if (p.sName.equalsIgnoreCase(sValue))
						{
							m_vProviders.removeElementAt(i);
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
						}
					}
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sValue);
                }
                else if (sName.startsWith("akamaizer provider"))
                {
					int iContainer2 = sName.lastIndexOf(' ');
					String sContainer2;
					String sAttribute2;
					if (iContainer2 == -1)
					{
						sContainer2 = sName;
						sAttribute2 = null;
					}
					else
					{
						sContainer2 = sName.substring(0,iContainer2);
						sAttribute2 = sName.substring(iContainer2+1);
					}

					String name2 = sContainer2.substring(("akamaizer provider".length())).trim();

					int iTemp2 = -1;
					String sTemp2 = null;
					
					// The provider must exist before any of its lists is touched.
					Provider p2 = findProvider(name2);
					if (p2 == null)
					{
						return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, name2);
					}

					if (sAttribute2.equals("host"))
					{
						if (findHost(p2, sValue) == null)
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
						// findHost confirms an exact match first; removeElement then drops the
						// first equal string.
						p2.vHostList.removeElement(sValue);
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else if (sAttribute2.equals("typecodeoverride"))
                    {
                    	TypeCodeEntry tce;
                    	
						if ((tce = findTypeCode(p2, sValue)) == null)
							return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
						// Removes the found entry object. TypeCodeEntry does not override equals,
						// so removeElement matches by identity and removes exactly this entry.
						p2.vTypeCodeList.removeElement(tce);
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else if (sAttribute2.equals("fingerprintingoverride"))
                    {
                    	FingerPrintingEntry fpe;
                    	
                        if ((fpe = findFingerPrinting(p2, sValue)) == null)
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
						// Removes the found object, which is matched by identity, as for type-code
						// entries.
						p2.vFingerPrintingList.removeElement(fpe);
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else if (sAttribute2.equals("exception"))
                    {
                        if (findException(p2, sValue) == null)
                            return ctxCommand.setResult(TAP_ERROR_BAD_VALUE, sValue);
						// findException confirms an exact match first; removeElement then drops
						// the first equal string.
						p2.vExceptionList.removeElement(sValue);
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
                    }
                    else
                        return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sAttribute2);
                }
				else
				{
					// this is DELETE, we don't have this handled
					return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER, sName);
				}
				
		}
		
		// Reached by set and add after a successful change, and by any command this method does
		// not handle.
		return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
	}
	
	/**
	* Runs the no-value command for sName and appends its results to vReturn
	* when the status is 1 or 2.
	*/
	private void exportSetting(String sName, int idxCommand, Context ctxCommand, Vector vReturn)
	{
		// Only the first result's status decides; error results are dropped, so a missing
		// attribute simply adds nothing to the dump.
		String[] rgs = new String[1];
		rgs[0] = sName;

		// Recurses into the string-argument invoke with a one-element array. That call also sets
		// the result on ctxCommand, which the caller later overwrites with success.
		TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);
		
		if (rgtrvResult != null)
		{
			int iStatus = rgtrvResult[0].getStatus();
			if (   (iStatus == TAP_RESULT_SUCCESS)
				|| (iStatus == TAP_RESULT_SUCCESS_EMPTY))
			{
				for (int i=0; i < (rgtrvResult.length); i++)
					vReturn.addElement(rgtrvResult[i]);
				return;
			}
		}
		return;
	}

	/**
	 * Finds the first argument, searching from index 0, whose name is sName or ends with a space
	 * and sName. Returns
	 * INT_NOT_FOUND when none matches and INT_BAD when the value does not parse.
	 */
	private int findIntParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg)
	{
		// Searches every argument from index 0, including the one at iCurrentArg. Example:
		// arguments named provider and code with values cdn1 and 5 give 5 for code. A matching
		// value that does not parse returns -1, which equals INT_BAD.
		int imax = rgtnvArg.length;

		for (int icur=0; icur < imax; icur++)
		{
			String sArgName = rgtnvArg[icur].getName();
			if (sArgName.equals(sName) || sArgName.endsWith(" " + sName))
			{
				String sTemp = rgtnvArg[icur].getStringValue();
				int iTemp = -1;
				try
				{
					iTemp = Integer.parseInt(sTemp);
				}
				catch(java.lang.NumberFormatException e)
				{
				}
				return iTemp;
			}
		}
		return INT_NOT_FOUND;
	}
	
	/**
	 * Suffix match on the name, returning the raw value, or null when no name matches.
	 */
	private String findStringParameter(String sName, TAPNamedValue[] rgtnvArg, int iCurrentArg)
	{
		// The suffix test has no space before sName, so a search for fingerprinting also matches a
		// name ending in defaultfingerprinting. The first match from index 0 wins.
		int imax = rgtnvArg.length;

		for (int icur=0; icur < imax; icur++)
		{
			if (rgtnvArg[icur].getName().endsWith(sName))
				return rgtnvArg[icur].getStringValue();
		}
		return null;
	}

	/**
	 * Comparison ignoring case; returns the first match or null.
	 */
	private Provider findProvider(String name)
	{
		for (int i=0; i < m_vProviders.size(); i++)
		{
			Provider p = (Provider)m_vProviders.elementAt(i);
			// String.equalsIgnoreCase returns false for a null name, so a null argument finds no
			// provider.
			if (p.sName.equalsIgnoreCase(name))
				return p;
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive comparison; returns the stored string, or null when no host matches.
	 */
	private String findHost(Provider p, String s)
	{
		for (int i=0; i < p.vHostList.size(); i++)
		{
			String sHost = (String)p.vHostList.elementAt(i);
			if (sHost.equals(s))
				return sHost;
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive URL comparison; returns the first matching entry, which callers edit
	 * in place or remove, or null.
	 */
	private TypeCodeEntry findTypeCode(Provider p, String s)
	{
		for (int i=0; i < p.vTypeCodeList.size(); i++)
		{
			TypeCodeEntry tce = (TypeCodeEntry)p.vTypeCodeList.elementAt(i);
			if (tce.sURL.equals(s))
				return tce;
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive URL comparison; returns the first matching entry or null.
	 */
	private FingerPrintingEntry findFingerPrinting(Provider p, String s)
	{
		for (int i=0; i < p.vFingerPrintingList.size(); i++)
		{
			FingerPrintingEntry fpe = (FingerPrintingEntry)p.vFingerPrintingList.elementAt(i);
			if (fpe.sURL.equals(s))
				return fpe;
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive comparison; returns the stored string or null.
	 */
	private String findException(Provider p, String s)
	{
		for (int i=0; i < p.vExceptionList.size(); i++)
		{
			String sException = (String)p.vExceptionList.elementAt(i);
			if (sException.equals(s))
				return sException;
		}
		return null;
	}
		
	/**
	 * Resets to disabled with no providers; the same Vector object is emptied rather than
	 * replaced.
	 */
	private void setDefaults()
	{
		m_bEnabled = false;
		m_vProviders.removeAllElements();
	}
	
	/**
	 * Accepts only 3, 6 or 7. Add and set on an override entry call it, while set of
	 * defaulttypecode and the file reader do not.
	 */
	private boolean isValidTypecode(int iTypeCode)
	{
		return (   (iTypeCode == 3)
				|| (iTypeCode == 6)
				|| (iTypeCode == 7) );
	}
	
	/**
	 * Settings for one provider, kept in m_vProviders. Its public fields are edited in place by
	 * invoke, getAkamaizer and putAkamaizer. Each Vector keeps insertion order, which is also the
	 * order written to the file.
	 */
	private class Provider
	{
		public String sName;
		public int iCode;
		public int iDefaultTypeCode;
		public boolean bDefaultFingerPrinting;
		public Vector vHostList;
		public Vector vTypeCodeList;
		public Vector vFingerPrintingList;
		public Vector vExceptionList;

		public Provider(String name)
		{
			sName = name;
			// iCode starts at -1, which stays when the file's code line does not parse; add always
			// replaces it with the given code.
			iCode = -1;
			iDefaultTypeCode = DEFAULT_TYPECODE;
			bDefaultFingerPrinting = DEFAULT_FINGERPRINTING;
			vHostList = new Vector();
			vTypeCodeList = new Vector();
			vFingerPrintingList = new Vector();
			vExceptionList = new Vector();
		}

	}
	
	/**
	 * A per-URL type-code override. findTypeCode matches it by exact URL, and removal works by
	 * identity because equals is not overridden.
	 */
	private class TypeCodeEntry
	{
		public String sURL;
		public int iTypeCode;

		public TypeCodeEntry(String url, int tc)
		{
			sURL = url;
			iTypeCode = tc;
		}
	}

	/**
	 * A per-URL fingerprinting override. putAkamaizer can switch its flag on when a type-code
	 * entry with the same URL has code 3.
	 */
	private class FingerPrintingEntry
	{
		public String sURL;
		public boolean bFingerPrinting;

		public FingerPrintingEntry(String url, boolean fp)
		{
			sURL = url;
			bFingerPrinting = fp;
		}
	}

}

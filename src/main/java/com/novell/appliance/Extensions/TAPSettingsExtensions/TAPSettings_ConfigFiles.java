/*
 * Runs the appliance's configuration-file commands: it publishes context paths, validates
 * container words, and carries out get, set and delete on .nas files in fixed directories on the
 * sys: volume and the a: drive. The host hands over an executer, calls initializeInstance, and
 * resolves a command path such as "configfile x floppy" through publishContexts and
 * verifyContainerItem. It then calls one of the two invoke overloads: the named-value form handles
 * delete and set, and the string form handles get. Both gather TAPReturnValue messages in a
 * Vector, store the final status on the Context, and return null when nothing was handled. Web
 * downloads go through UrlBlocking.getWebFile, and local listings and copies use java.io.
 */
package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.UrlBlocking;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

// configuration file settings
public class TAPSettings_ConfigFiles
	implements
		interfaceTAPSettingsExtension,
		ApplianceConstants,
		CommandStrings,
		LocalizedServerStrings,
		LocalizedStrings
{
	/**
	 * Directory that the checkfile commands list and probe; the trailing backslash lets a file
	 * name be appended directly.
	 */
	private final static String CHECKFILE_DIR = "sys:\\etc\\applianc\\softchip\\";
	private ApplianceTransactionExecuter m_ate = null;
	private boolean m_bInitialized = false;

	// true if the file lies directly inside the given directory
	private static boolean isFileInDirectory(File file, String sDirName)
	{
		try
		{
			// Both sides are canonicalized before comparing, so "." and ".." segments resolve
			// first: a value such as "..\\x" appended to the directory resolves to a parent and
			// fails. A file in a subfolder also fails, because only the immediate parent is
			// compared. An IOException during canonicalization counts as not inside.
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(new File(sDirName).getCanonicalFile());
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	public void setExecuter(ApplianceTransactionExecuter ate)
	{
		// Only the first assignment sticks once a non-null executer is stored; later calls leave
		// it unchanged.
		if (m_ate == null)
		{
			m_ate = ate;
		}
	}

	public void initializeInstance()
	{
		if (!m_bInitialized)
		{
			m_bInitialized = true;
		}
	}
	
	public String[] publishContexts()
	{
		// The "x" segments match the word verifyContainerItem returns for any item after
		// configfile or checkfile, so "configfile x floppy" is the path for a download with a
		// trailing floppy word.
		String [] sReturn =	{		"configfiles",
									"configfiles floppy",
									"configfiles file",
									"configfile",
									"configfile floppydownload",
									"configfile x",
									"configfile x floppy",
									"checkfile",
									"checkfile x",
									""
								};
		return sReturn;
	}

	public String listContainerItems(int enumType, int idxCommand, String sContainer)
	{
		// Help lines are given only at the top level, when the container is empty. Indexes 3 and 4
		// share the get/delete text, index 1 gets the set text, and every other case returns null.
		if (sContainer.equals(""))
		{
			// syntax for GET
			if (idxCommand == 3 || idxCommand == 4)
			{
				return ("  configfile    - get a configuration file from the Web to the appliance\r\n" +
						"  configfiles   - list/delete the configuration files on the appliance");
			}
			// syntax for SET
			if (idxCommand == 1)
			{
				return ("  configfile    - copy floppy configuration file to appliance (for download)");
			}
		}
		return null;
	}
	public String verifyContainerItem(String sContainerContext, String sItem)
	{
		// for commands like 'get' or 'create', don't just set the context with one of the containers; accept all the intermediate
		// containers too (this command is valid for all - or none - of them)
		if (sContainerContext.equals(""))
		{
			if (sItem.equals("configfiles") || sItem.equals("configfile") || sItem.equals("checkfile"))
			{
				return sItem;
			}
		}
		else
		{
			if (sContainerContext.equals("configfiles") && (sItem.equals("file") || sItem.equals("floppy")))
			{
				return sItem;
			}
			// Any item after "configfile" maps to "x", so the URL the user typed becomes the
			// context "configfile x" whatever its text.
			if (sContainerContext.equals("configfile"))
			{
				return "x";
			}
			if (sContainerContext.equals("configfile x") && sItem.equals("floppy"))
			{
				return sItem;
			}
			// Works the same way as configfile: any file name after "checkfile" is accepted as
			// "x".
			if (sContainerContext.equals("checkfile"))
			{
				return "x";
			}
		}
		return null;
	}

	public String exposeInvalidCommand(String sCommandName, String sCommandLIne, Object[] rgoArg, int iCurrentArg, Context ctxCommand)
	{ 
		return null; 
	}

	/**
	 * The argument at iCurrentArg carries the context path as its name and the user's text as its
	 * value; only delete (4) and set (1) are handled here.
	 */
	public TAPReturnValue [] invoke(int idxCommand, TAPNamedValue [] rgtnvArg, int iCurrentArg, Context ctxCommand)
	{    	
    	int iStatus = TAP_RESULT_UNDEFINED;
		Vector v = new Vector();

		// delete
    	if (idxCommand == 4)
    	{
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Delete a configuration file on the appliance\r\n" +
														 "  syntax: delete configfiles file=<filename> [floppy]",
														 ctxCommand);
			}
    		String sName = rgtnvArg[iCurrentArg].getName();
    		String sValue = rgtnvArg[iCurrentArg].getStringValue();
    		String sDirName = "sys:\\etc\\proxy\\appliance\\config\\user\\";
			
    		// A trailing " floppy" moves the target to a:\ and is removed from the name. For
    		// example, "backup floppy" deletes a:\backup.nas. The endsWith test confirms that the
    		// last occurrence really ends the value.
    		int idx = sValue.toLowerCase().lastIndexOf(" floppy");
    		if ((idx > -1) && sValue.toLowerCase().endsWith(" floppy"))
    		{
    			sValue = sValue.substring(0, idx).trim();
    			sDirName = "a:\\";
    		}
    		// Other names leave the status undefined, so the method returns null for them.
    		if (sName.equals("configfiles file"))
    		{
				// The ".nas" extension is always appended, e.g. "site" becomes the user
				// directory's site.nas.
				String sFileName = sDirName + sValue + ".nas";
				File fileInfo = new File(sFileName);
				// Containment is checked before anything is touched, and isFile keeps directories
				// from being removed. Delete runs last, so its result alone decides between the
				// success and error messages.
				if (isFileInDirectory(fileInfo, sDirName) && fileInfo.isFile() && fileInfo.delete())
				{
					v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, new String("Success - Configuration file deleted: " + sValue)));
					iStatus = TAP_RESULT_SUCCESS;
				}
				else
				{
					v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, new String("Error deleting configuration file: " + sValue)));
					iStatus = TAP_ERROR_GENERIC_FAILURE;
				}
				
    		}
    	}
		// set
		else if (idxCommand == 1)
		{
			if (ctxCommand.containsKey("_Context_HelpRequest"))
			{
				return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Put (immediately) configuration file from floppy to ICS web area\r\n" +
														 "    syntax: set configfile floppydownload=<filename>\r\n" +
														 "   example: set configfile floppydownload=remotefile\r\n" +
														 "      (note: this copies the file from the floppy so it can be downloaded)",
														 ctxCommand);
			}
    		// The name is lowercased so matching ignores case; the value keeps its case for the
    		// file names.
    		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();
    		if (sName.equals("configfile floppydownload"))
    		{
	    		String sValue = rgtnvArg[iCurrentArg].getStringValue();
				String sInFile = "a:\\" + sValue + ".nas";
				String sOutFile = "sys:\\etc\\proxy\\appliance\\" + sValue + ".nas";
				File fileInfo = new File(sInFile);
				// Requires the floppy source to be an existing regular file, and both paths to
				// resolve directly in their directories. The cleanup loop and the copy both run
				// only when this holds.
				boolean bValid = fileInfo.isFile() &&
					isFileInDirectory(fileInfo, "a:\\") &&
					isFileInDirectory(new File(sOutFile), "sys:\\etc\\proxy\\appliance\\");
				// delete all configuration files currently in the download area
				File fileDir = new File("sys:\\etc\\proxy\\appliance\\*.*");
				String [] sDirList = fileDir.list();
				// Removes each regular file whose lowercased name contains ".nas" anywhere, not
				// only as a suffix, clearing the download area before the copy.
				for (int i = 0; bValid && sDirList != null && i < sDirList.length; i++)
				{
					String sTFileName = sDirList[i].toLowerCase();
					File file = new File("sys:\\etc\\proxy\\appliance\\" + sTFileName);
			
					if (file.isFile())
					{
						int iPos = sTFileName.lastIndexOf(".nas");
						if (iPos > -1)
						{
							file.delete();
						}
					}
				}
				if (bValid)
				{
					BufferedReader br = null;
					BufferedWriter bw = null;
					try
					{	
						br = new BufferedReader(new FileReader(sInFile));
						bw = new BufferedWriter(new FileWriter(sOutFile));
						// Copies line by line while ready() reports data, writing every line with
						// a CRLF ending, so the file is treated as text rather than bytes.
						while (br.ready())
						{
							String sLine = br.readLine();
							bw.write(sLine + "\r\n");
						}
						// Closing here flushes the writer before success is reported. The finally
						// block closes again and ignores errors, which covers the exception path.
						br.close();
						bw.close();
						v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, "Download successful: "+sValue));
						iStatus = TAP_RESULT_SUCCESS;
					}
					catch (IOException e)
					{
						v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "IO error downloading file - try again or contact server administrator"));
						iStatus = TAP_ERROR_GENERIC_FAILURE;
					}
					finally
					{
						try
						{
							if (br != null)
							{
								br.close();
							}
						}
						catch (IOException e)
						{
						}
						try
						{
							if (bw != null)
							{
								bw.close();
							}
						}
						catch (IOException e)
						{
						}
					}
				}
				else											// file does not exist
				{
					v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "An invalid value was specified for a parameter"));
					iStatus = TAP_ERROR_GENERIC_FAILURE;
				}
			}
			else												// not a known parameter
			{
				v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "Unknown or invalid parameter given for this command"));
				iStatus = TAP_ERROR_GENERIC_FAILURE;
			}
    	}
		// The status is still undefined when no branch matched, and the host then receives null
		// instead of an empty array.
		if (iStatus == TAP_RESULT_UNDEFINED)
		{
			return null;
		}

		TAPReturnValue[] TAPArray = new TAPReturnValue[v.size()];
		v.copyInto(TAPArray);
		// The status is stored on the context as well as returned through the messages.
		ctxCommand.setResult(iStatus);
		return TAPArray;
	}
	
	
	public TAPReturnValue [] invoke(int idxCommand, String [] rgsArg, int iCurrentArg, Context ctxCommand)
	{
    	int iStatus = TAP_RESULT_UNDEFINED;
		Vector v = new Vector();
		
		// get
		if (idxCommand == 3)
		{
			String sName = rgsArg[iCurrentArg];
			// "configfiles" must be tested before "configfile", because the shorter word is a
			// prefix of the longer one.
			if (sName.startsWith("configfiles"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get list of configuration files on the appliance\r\n" +
															 "  syntax: get configfiles [floppy]",
															 ctxCommand);
				}
				String sDir;
				File fileDir;
				// The floppy listing uses a *.nas pattern on a:\, and the default lists the user
				// directory. Names are lowercased and cut at the last ".nas", so "Site.NAS" is
				// reported as "site". If no file matches, the status stays undefined and null is
				// returned.
				if (sName.equalsIgnoreCase("configfiles floppy"))
				{
					sDir = "a:\\";
					fileDir = new File(sDir + "*" + ".nas");
				}
				else
				{
					sDir = "sys:\\etc\\proxy\\appliance\\config\\user\\";
					fileDir = new File(sDir + "*.*");
				}
				String [] sDirList = fileDir.list();
				for (int i = 0; sDirList != null && i < sDirList.length; i++)
				{
					String sFileName = sDirList[i].toLowerCase();
					File file = new File(sDir + sFileName);
			
					if (file.isFile())
					{
						int iPos = sFileName.lastIndexOf(".nas");
						if (iPos > -1)
						{
							sFileName = sFileName.substring(0, iPos);
							v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, sFileName));
							iStatus = TAP_RESULT_SUCCESS;
						}
					}
				}
			}
			else if (sName.startsWith("configfile"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Get (immediately) configuration file from web\r\n" +
															 "   syntax: get configfile <url>[|<username>|<password>] [floppy]\r\n" +
															 "  example: get configfile http://www.xyz.com/ics/update.nas\r\n" +
															 "  example: get configfile http://www.xyz.com/ics/update.nas floppy\r\n" +
															 "  example: get configfile http://www.xyz.com/ics/update.nas|joe|1x3&b\r\n" +
															 "  example: get configfile https://www.xyz.com/ics/update.nas|joe|1x3&b",
															 ctxCommand);
				}
				// A bare "configfile" with nothing after it is a missing parameter.
				if (("configfile").length() == sName.length())
				{
					v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "A required parameter is missing (or invalid) for this command"));
					iStatus = TAP_ERROR_GENERIC_FAILURE;
				}
				else
				{
					String sFileName = null;
					String sTemp = sName.substring(("configfile").length()).trim();
					String sDir;
					boolean bFloppy;
					
					// The word "floppy" is found anywhere in the remainder, and everything from it
					// on is dropped. The floppy case downloads into the config directory, which
					// then serves as the staging area for the copy to a:\.
					int idx = sTemp.lastIndexOf("floppy");
					if (idx > -1)
					{
						sDir = "sys:\\etc\\proxy\\appliance\\config";
						sTemp = sTemp.substring(0, idx).trim();
						bFloppy = true;
					}
					else
					{
						sDir = "sys:\\etc\\proxy\\appliance\\config\\user";
						bFloppy = false;
					}
					// parse out url|user|pswd
					String sURL = sTemp;
					String sAuthName = "";
					String sPassword = "";
					// StringTokenizer skips empty tokens, so "url||pw" makes "pw" the user name.
					// Missing parts stay as empty strings.
					StringTokenizer st = new StringTokenizer(sTemp, "|");
					if (st.hasMoreTokens())
					{
						sURL = st.nextToken();
					}
					if (st.hasMoreTokens())
					{
						sAuthName = st.nextToken();
					}
					if (st.hasMoreTokens())
					{
						sPassword = st.nextToken();
					}

					try	
					{
						// A bad URL throws MalformedURLException, which is caught below. getFile
						// includes any query, and the ".nas" test matches anywhere in it. Only the
						// text after the last "/" is kept, so "/ics/update.nas" gives
						// "update.nas".
						URL url = new URL(sURL);
						sFileName = url.getFile();
						if (sFileName.lastIndexOf(".nas") > -1)	// only download files ending in .nas
						{
							int iPos = sFileName.lastIndexOf("/");
							if (iPos > -1)
							{
								sFileName = sFileName.substring(iPos+1);
							}
							// delete all configuration files currently in the config directory
							File fileDir = new File("sys:\\etc\\proxy\\appliance\\config\\*.*");
							String [] sDirList = fileDir.list();
							for (int i = 0; sDirList != null && i < sDirList.length; i++)
							{
								String sTFileName = sDirList[i].toLowerCase();
								File file = new File("sys:\\etc\\proxy\\appliance\\config\\" + sTFileName);
								if (file.isFile())
								{
									int ii = sTFileName.lastIndexOf(".nas");
									if (ii > -1)
									{
										file.delete();
									}
								}
							}
							// get the file
							iStatus = UrlBlocking.getWebFile(sURL, sAuthName, sPassword, sDir, sFileName);
							if (iStatus != 0)
							{
								v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "IO error downloading file - try again or contact server administrator"));
								System.err.println("Error getting NAS file from web: " + iStatus);
								iStatus = TAP_ERROR_GENERIC_FAILURE;
							}
							else
							{
								// copy file to floppy if needed
								if (bFloppy)
								{
									// Copies in 1024-byte chunks. The nested finally blocks close
									// both streams even if a read or write throws, and the
									// IOException then reaches the outer catch. On success the
									// staged source is deleted, so the file remains only on a:\.
									final File destFile = new File("a:\\" + sFileName);
									final File srcFile = new File("sys:\\etc\\proxy\\appliance\\config\\" + sFileName);
									final FileOutputStream dest = new FileOutputStream(destFile);
									try
									{
										final FileInputStream src = new FileInputStream(srcFile);
										try
										{
											final byte[] buffer = new byte[1024];

											while (true)
											{
												final int bytesRead = src.read(buffer);
												if (bytesRead == -1)
												{
													break;
												}
												dest.write(buffer, 0, bytesRead);
											}
										}
										finally
										{
											src.close();
										}
									}
									finally
									{
										dest.close();
									}
									//move file (or at least delete source)
									srcFile.delete();
								}
								v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, "Download successful: " + sFileName));
								iStatus = TAP_RESULT_SUCCESS;
							}
						}
						else							// not an nas file
						{
							v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "An invalid value was specified for a parameter"));
							iStatus = TAP_ERROR_GENERIC_FAILURE;
						}
					}
					catch (MalformedURLException e)
					{
						v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "An invalid internet address was given"));
						iStatus = TAP_ERROR_GENERIC_FAILURE;
					}
					catch (IOException e)
					{
						// delete file if destination was floppy
						if (bFloppy && (sFileName != null))
						{
							File f = new File("sys:\\etc\\proxy\\appliance\\config\\" + sFileName);
							f.delete();
						}
						v.addElement(new TAPReturnValue(TAP_ERROR_GENERIC_FAILURE, "IO error downloading file - try again or contact server administrator"));
						iStatus = TAP_ERROR_GENERIC_FAILURE;
					}
				}
			}
			else if (sName.startsWith("checkfile"))
			{
				if (ctxCommand.containsKey("_Context_HelpRequest"))
				{
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, "Sorry, no help available (undocumented feature)",
															 ctxCommand);
				}
				// A bare "checkfile" lists every regular file in the directory, of any extension
				// and with the original case; an empty result leaves the status undefined.
				if (("checkfile").length() == sName.length())
				{
					File fileDir = new File(CHECKFILE_DIR + "*.*");
					String [] sDirList = fileDir.list();
					for (int i = 0; sDirList != null && i < sDirList.length; i++)
					{
						String sFileName = sDirList[i];
						File file = new File(CHECKFILE_DIR + sFileName);
						if (file.isFile())
						{
							v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, sFileName));
							iStatus = TAP_RESULT_SUCCESS;
						}
					}
				}
				else
				{
					// Otherwise the text after "checkfile" is tested with exists, which also
					// matches directories. The reply is "yes" or "no" with a success status either
					// way.
					String sFilename = sName.substring(("checkfile").length()).trim();
					File file = new File(CHECKFILE_DIR + sFilename);
					String sExists;
					if (file.exists())
					{
						sExists = "yes";
					}
					else
					{
						sExists = "no";
					}
					v.addElement(new TAPReturnValue(TAP_RESULT_SUCCESS, sExists));
					iStatus = TAP_RESULT_SUCCESS;
				}
			}
		}

		if (iStatus == TAP_RESULT_UNDEFINED)
		{
			return null;
		}

		// Same ending as the other overload: the messages are copied into an array and the status
		// is stored on the context.
		TAPReturnValue[] TAPArray = new TAPReturnValue[v.size()];
		v.copyInto(TAPArray);
		ctxCommand.setResult(iStatus);
		return TAPArray;
	}

}

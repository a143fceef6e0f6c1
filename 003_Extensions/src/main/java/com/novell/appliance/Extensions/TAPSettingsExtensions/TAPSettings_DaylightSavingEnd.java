package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.CacheApplianceConfigure;
import com.novell.appliance.server.CommandLine;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Owns the "dsend" setting. A successful set writes one SET END OF DAYLIGHT SAVINGS TIME line to
 * dsend2.ncf and runs it at once. Command 6 moves that file over dsend.ncf, and command 7 runs
 * dsend.ncf.
 */
public class TAPSettings_DaylightSavingEnd
	implements interfaceTAPSettingsExtension, ApplianceConstants, CommandStrings, LocalizedServerStrings
{
	private static final String DSEND_FILE = "sys:\\system\\dsend.ncf";
	private static final String DSEND_TEMP_FILE = "sys:\\system\\dsend2.ncf";

	private ApplianceTransactionExecuter m_ate = null;
	private boolean	m_bInitialized = false;
	private boolean	m_bChanged;
	private int m_iMonth;
	private int m_iDay;
	private String m_sWhich;
	private int m_iWhichValue;
	private int m_iHour;
	private int m_iMinute;



	/**
	 * set the Executer for this extension.
	 * @param ate The transaction Executer object.
	 */
	public void setExecuter( ApplianceTransactionExecuter ate ) {
		// The first executer given is kept, and later calls are ignored.
		if ( m_ate == null ) {
			m_ate = ate;
		}
	}


	/**
	 * Initializes the instance of this class.
	 * Only once per instance. Second and subsequent calls are ignored.
	 */
	public void initializeInstance() {
		if ( !m_bInitialized ) {
			initialize();
			m_bInitialized = true;
		}
	}


	private void initialize() {
		m_bChanged = false;
		// Month 0 and day 0 mean not set. A null which means not set, while an empty which means
		// eq.
		m_iMonth = 0;
		m_iDay = 0;
		m_sWhich = null;
		m_iWhichValue = 0;
		// Hour 0 is valid, so -1 marks "not set" and the missing-hour check tests for a negative
		// value.
		m_iHour = -1;	// initialize to an invalid value
		m_iMinute = 0;
		// remove the "dsend2.ncf" file if it has been left around
		File f = new File( DSEND_TEMP_FILE );
		// A stale temp file would otherwise be taken for new settings when files are promoted. The
		// result of delete is not checked.
		try {
			if ( f.exists() ) {
				f.delete();
			}		
		} catch ( SecurityException se ) {
			System.err.println( "DaylightSavingEnd Security Exception: " + se );
		}
		
	}	// initialize()

	
	
	/**
	 * Implementation of method from the interfaceTAPSettingsExtension class.
	 * <p>Publish our contexts (and sub-contexts) to the appliance shell.
	 * @return Context array of each context this implementation manages.
	 */
	public String[] publishContexts() {
		String sReturn[] = { "dsend", "dsend month", "dsend day",
												 "dsend which",  "dsend hour", "" };
		return sReturn;
	}	// publishContexts()



	/**
	 * Implementation of method from the interfaceTAPSettingsExtension class.
	 * <p>Determines how various commands and contexts affect this implementation.
	 * @param iEnumType The kind of enumeration requested.
	 * @param iCommand The command index (see class ApplianceCommands definitions).
	 * @param sItem The container whose items are listed.
	 * @return String the is a user friendly list of the contexts,
	 *			   null if command is not supported for this context.
	 */
	public String listContainerItems( int iEnumType, int iCommand, String sItem ) {
		// Listed only at the root context and only for commands 1 and 3.
		if ( sItem.equals("") && (iCommand == 1 || iCommand == 3) ) {
			return "  dsend         - the date that daylight saving time ends";
		}
		return null;
	}	// listContainerItems()



	/**
	 * Implementation of method from the interfaceTAPSettingsExtension class.
	 * <p>Determines how various commands and contexts affect this implementation.
	 * @param sCurrentContext The context to test.
	 * @param sItem The item of the context to test.
	 * @return null if command is not supported for this context.
	 *             otherwise the string that is normalized version of sItem (the same as sItem).
	 */
	public String verifyContainerItem( String sCurrentContext, String sItem ) {
		if (sCurrentContext.equals( "" ) ) {
			if ( sItem.equals("dsend") ) {
				return sItem;
			}
		} else if ( sCurrentContext.equals("dsend") ) {
			if ( sItem.equals("month") || sItem.equals("day")
								|| sItem.equals("which") || sItem.equals("hour") ) {
				return sItem;
			}
		}

		return null;
	}	// verifyContainerItem()


	
	/**
	 * Implementation of method from the interfaceTAPSettingsExtension class.
	 * <p>Analyze and explain a command that is not supported by this extension.
	 * @param sOriginalCommand The command name.
	 * @param sCurrentArg The command line.
	 * @param cContext The user's current active context.
	 * @return Always null; no explanation is offered.
	 */
	public String exposeInvalidCommand( String sOriginalCommand, String sCurrentArg, Object rgoArg[],
																			int iCurrentIndex, Context cContext ) {
		return null;
	}	// exposeInvalidCommand()



	/**
	 * Implementation of method from the interfaceTAPSettingsExtension class.
	 * <p>Executes a command from the string argument array.
	 * @param iCommand The command index.
	 * @param rgsArgs The string argument array.
	 * @param iCurrentIndex The current array starting (i.e. valid command) point in the above.
	 * @return TAPReturnValue[] with result value, or null if the command is not handled.
	 */
	public TAPReturnValue[] invoke( int iCommand, String rgsArgs[], int iCurrentIndex, Context cContext ) {
		int iResultCode = 0;
		String sMessage = null;

		if ( iCommand == 6 ) {
			if ( m_bChanged ) {
				try {
					File fOld = new File( DSEND_FILE );
					File fNew = new File( DSEND_TEMP_FILE );
					// The temp file replaces dsend.ncf whenever the temp file exists, and
					// becomes dsend.ncf if that file is absent.
					if ( fNew.exists() ) {
						if ( ( fOld.exists() && !fOld.delete() ) || !fNew.renameTo( fOld ) )		// rename the temp file to dsend file
							return TAPReturnValue.makeReturnValue( -1,
																	"Error writing to file: " + DSEND_FILE, cContext );
					}
				} catch( SecurityException e ) {
					return TAPReturnValue.makeReturnValue( -1,
															"Error writing to file: " + DSEND_FILE, cContext );
				}
			}
			initialize();
			return TAPReturnValue.makeReturnValue( 1, null, cContext );
		} else if ( iCommand == 7 ) {
			if ( m_bChanged ) {
				// Runs the saved file only when a set since the last reset succeeded.
				CommandLine.ExecuteCommand( DSEND_FILE );
			}
			// initialize() also deletes the temp file, so a set that command 6 did not move into
			// place is dropped.
			initialize();
			return TAPReturnValue.makeReturnValue( 1, null, cContext );
		}

		// Handle only the GET DSEND command.
		if ( iCommand == 3 &&  rgsArgs[iCurrentIndex].length() != 0 ) {
			// Same rule as the named-value invoke: a final result already present means no action.
			if ( cContext.getResult() == 1 || cContext.getResult() == -1 ) {
				return null;
			}
			// Context must be a Hashtable subclass, or this cast throws ClassCastException.
			if ( ((Hashtable) cContext).containsKey( "_Context_HelpRequest" ) ) {
				sMessage = "Get daylight saving end time from the appliance\r\n"
										+"  syntax: get dsend";
				return TAPReturnValue.makeReturnValue( 1, sMessage, cContext );
			}

			iResultCode = 1;
			sMessage = CacheApplianceConfigure.getDaylightSavingEnd();
		}

		if ( iResultCode == 0 ) {
			return null;
		}

		cContext.setResult( iResultCode );
		return TAPReturnValue.makeReturnValue( iResultCode, sMessage );
	}	// invoke()




	/**
	 * Implementation of method from the interfaceTAPSettingsExtension class.
	 * <p>Executes a command from the named value array passed to the
	 *       processCommandLine method.
	 * @param iCommand The command index.
	 * @param rgtnvArgs The named value array.
	 * @return TAPReturnValue[] with result value, or null if the command is not handled.
	 */
	public TAPReturnValue[] invoke( int iCommand, TAPNamedValue rgtnvArgs[], int iCurrentIndex,
																	Context cContext ) {
		// Once the context holds a final result of 1 or -1, this extension does not act.
		if ( cContext.getResult() == 1 || cContext.getResult() == -1 ) {
			return null;
		}

		int iResultCode = 0;
		String sMessage = null;
		String sNV = null;
		String sCommandLine = null;

		// Handle only the SET command
		if ( iCommand == 1 ) {
			// Only the entry at iCurrentIndex decides whether this extension handles the set. The
			// loop then reads every entry.
			String sArgName = rgtnvArgs[iCurrentIndex].getName();
			sArgName = sArgName.toLowerCase();
			if ( sArgName.equals("dsend month") || sArgName.equals("dsend day")
								|| sArgName.equals("dsend which") || sArgName.equals("dsend hour") ) {

				// ****  NOTE:   this for-loop processes all named values
				for ( int i = 0; i < rgtnvArgs.length; i++ ) {
					String sCurrName = rgtnvArgs[i].getName();
					sCurrName = sCurrName.toLowerCase();

					if ( sCurrName.equals("dsend hour") ) {
						if ( ((Hashtable) cContext).containsKey( "_Context_HelpRequest" ) ) {
							sMessage = "Set the starting hour (0-23) on the appliance\r\n"
													+"  syntax: set dsend hour=<hh>";
							return TAPReturnValue.makeReturnValue( 1, sMessage, cContext );
						}

						// process hour and minutes
						int iPos = 0;
						int iPos2 = 0;
						sNV = ((TAPValue) rgtnvArgs[i]).getStringValue();
						if ( sNV.length()  == 0 ) {
							iResultCode = -1;
							sMessage = "Missing daylight saving time range hour value (0:00 through 23:00)"; 
							break;
						}
						// Accepts "hh" or "hh:mm", for example "2:30" gives hour 2, minute 30.
						// Without a colon the minute resets to 0.
						iPos2 = sNV.indexOf( ':', iPos );		// look for colon
						if ( iPos2 < 0 ) {
							m_iMinute = 0;
							iPos2 = sNV.length();
						}
						sCurrName = sNV.substring( iPos, iPos2 );
						int iValue = 0;
						try {
							iValue = ( Integer.parseInt( sCurrName ) );
						} catch ( NumberFormatException e ) {
							iResultCode = -1;
							sMessage = "Invalid daylight saving time range hour (0 through 23): " + sNV; 
							break;
						}

						if ( iValue < 0 || iValue > 23 ) {
							iResultCode = -1;
							sMessage = "Daylight saving time range hour out of range (0 through 23): " + sNV;
							break;
						}
						m_iHour = iValue;			// store valid value

						// process minutes
						iPos = iPos2 + 1;
						iPos2 = sNV.length();
						// Without a colon iPos is one past the end, so the minute part is skipped.
						if ( iPos < iPos2 ) {
							sCurrName = sNV.substring( iPos, iPos2 );
							try {
								iValue = ( Integer.parseInt( sCurrName ) );
							} catch ( NumberFormatException e ) {
								iResultCode = -1;
								sMessage = "Invalid daylight saving time range minute (0 through 59): " + sNV; 
								break;
							}

							if ( iValue < 0 || iValue > 59 ) {
								iResultCode = -1;
								sMessage = "Daylight saving time range minute out of range"
									+ " (0 through 59): " + sNV;
								break;
							}
							m_iMinute = iValue;			// store valid value
						}
					}	// hour


					// By here sCurrName may hold the hour or minute text rather than the name.
					// That text never equals a "dsend ..." name, so an hour entry matches no later
					// branch.
					if ( sCurrName.equals("dsend which") ) {
						if ( ((Hashtable) cContext).containsKey( "_Context_HelpRequest" ) ) {
							sMessage = "Set the occurrence of the day in the month\r\n"
										+"  syntax: set dsend which=first|last|eq#|ge#|le#\r\n"
										+"    (first=first day of month; last=last day of month; "
												+"eq#=specific day of month\r\n     ge#=on or after specific day of "
												+"month; le#=on or before specific day of month)";
							return TAPReturnValue.makeReturnValue( 1, sMessage, cContext );
						}

						sNV = ((TAPValue) rgtnvArgs[i]).getStringValue();
						sNV = sNV.toLowerCase();
						if ( sNV.equals("first") || sNV.equals("last") ) {
							m_sWhich = sNV;
							m_iWhichValue = 0;
						} else if ( sNV.startsWith("eq") || sNV.startsWith("ge")
																|| sNV.startsWith("le") ) {
							int iOldWhichValue = m_iWhichValue;
							try {
								// "ge15" or "ge 15" gives 15. Range failures are thrown as
								// NumberFormatException so they share the parse-error message.
								// Allowed ranges are eq 1-31, ge 1-30 and le 2-31.
								String sTemp = sNV.substring(2).trim();
								m_iWhichValue = Integer.parseInt( sTemp );	// exception if not integer
								// eq means a fixed date: the empty which text and day 0 skip the
								// weekday requirement and the weekday word.
								if ( sNV.startsWith("eq") ) {
									if ( m_iWhichValue < 1 || m_iWhichValue > 31 )
										throw new NumberFormatException();
									m_sWhich = "";
									m_iDay = 0;
								}
								if ( sNV.startsWith("ge") ) {
									if ( m_iWhichValue < 1 || m_iWhichValue > 30 )
										throw new NumberFormatException();
									m_sWhich = ">=";
								}
								if ( sNV.startsWith("le") ) {
									if ( m_iWhichValue < 2 || m_iWhichValue > 31 )
										throw new NumberFormatException();
									m_sWhich = "<=";
								}
							} catch ( NumberFormatException e ) {
								m_iWhichValue = iOldWhichValue;
								iResultCode = -1;
								sMessage = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): "
									+ sNV;
								break;
							}
						} else {
							iResultCode = -1;
							sMessage = "Invalid daylight saving time range 'which' indicator (use FIRST or LAST): "
								+ sNV;
							break;
						}
					}	// which process


					if ( sCurrName.equals("dsend month") ) {
						if ( ((Hashtable) cContext).containsKey( "_Context_HelpRequest" ) ) {
							sMessage = "Set the month (10=October) on the appliance"
													+"\r\n  syntax: set dsend month=<mm>";
							return TAPReturnValue.makeReturnValue( 1, sMessage, cContext );
						}

						sNV = ((TAPValue) rgtnvArgs[i]).getStringValue();
						if ( sNV.length()  == 0 ) {
							iResultCode = -1;
							sMessage = "Missing daylight saving time range month value (1 through 12)"; 
							break;
						}
						int iValue = 0;
						try {
							iValue = ( Integer.parseInt( sNV ) );
						} catch ( NumberFormatException e ) {
							iResultCode = -1;
							sMessage = "Invalid daylight saving time range month (1 through 12): " + sNV; 
							break;
						}

						if ( iValue < 1 || iValue > 12 ) {
							iResultCode = -1;
							sMessage = "Daylight saving time range month out of range (1 through 12): " + sNV;
							break;
						}
						m_iMonth = iValue;			// store valid value
					}	// month process


					if ( sCurrName.equals("dsend day") ) {
						if ( ((Hashtable) cContext).containsKey( "_Context_HelpRequest" ) ) {
							sMessage = "Set the weekday (1=Sunday) on the appliance"
													+"\r\n  syntax: set dsend day=<d>";
							return TAPReturnValue.makeReturnValue( 1, sMessage, cContext );
						}

						sNV = ((TAPValue) rgtnvArgs[i]).getStringValue();
						if ( sNV.length()  == 0 ) {
							iResultCode = -1;
							sMessage = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)"; 
							break;
						}
						int iValue = 0;
						try {
							iValue = ( Integer.parseInt( sNV ) );
						} catch ( NumberFormatException e ) {
							iResultCode = -1;
							sMessage = "Invalid daylight saving time range day (1 through 7, 1=SUNDAY): " + sNV; 
							break;
						}

						if ( iValue < 1 || iValue > 7 ) {
							iResultCode = -1;
							sMessage = "Daylight saving time range day out of range (1 through 7, 1=SUNDAY): " + sNV;
							break;
						}
						m_iDay = iValue;			// store valid value
					}	// day process
				}	// for loop

				// we have tested all the named value pairs
				if ( iResultCode == 0 ) {
					// Set first, then cleared by any failed check below. When several values are
					// missing, sMessage keeps the last one checked, so the hour message wins.
					m_bChanged = true;
					// there are only four values -- check each
					if ( m_sWhich == null ) {		// check if which not set yet
						iResultCode = -1;
						sMessage = "Missing daylight saving time range 'which' indicator (use FIRST or LAST): ";
						m_bChanged = false;
					}

					if ( m_iMonth == 0 ) {		// check if month not set yet
						iResultCode = -1;
						sMessage = "Missing daylight saving time range month value (1 through 12)";
						m_bChanged = false;
					}

					if ( m_iDay == 0 ) {				// check if day not set yet
						// A weekday is required only when which is non-empty, that is for first,
						// last, ge and le.
						if ( m_sWhich != null && m_sWhich.length() > 0 ) {
							iResultCode = -1;
							sMessage = "Missing daylight saving time range day value (1 through 7, 1=SUNDAY)";
							m_bChanged = false;
						}
					}

					if ( m_iHour < 0 ) {		// check if hour not set yet
						iResultCode = -1;
						sMessage = "Missing daylight saving time range hour value (0:00 through 23:00)";
						m_bChanged = false;
					}
				}	// if iResultCode = 0



				if ( iResultCode == 0 ) {
					// we have parsed and tested all values. Rebuild command
					switch ( m_iMonth ) {
						case 1:  sCommandLine = "JANUARY ";
											break;
						case 2:  sCommandLine = "FEBRUARY ";
											break;
						case 3:  sCommandLine = "MARCH ";
											break;
						case 4:  sCommandLine = "APRIL ";
											break;
						case 5:  sCommandLine = "MAY ";
											break;
						case 6:  sCommandLine = "JUNE ";
											break;
						case 7:  sCommandLine = "JULY ";
											break;
						case 8:  sCommandLine = "AUGUST ";
											break;
						case 9:  sCommandLine = "SEPTEMBER ";
											break;
						case 10: sCommandLine = "OCTOBER ";
											break;
						case 11: sCommandLine = "NOVEMBER ";
											break;
						case 12: sCommandLine = "DECEMBER ";
											break;
					}

					// Day 0, left by eq, matches no case and adds no weekday.
					switch ( m_iDay ) {
						case 1: sCommandLine += "SUNDAY ";
										break;
						case 2: sCommandLine += "MONDAY ";
										break;
						case 3: sCommandLine += "TUESDAY ";
										break;
						case 4: sCommandLine += "WEDNESDAY ";
										break;
						case 5: sCommandLine += "THURSDAY ";
										break;
						case 6: sCommandLine += "FRIDAY ";
										break;
						case 7: sCommandLine += "SATURDAY ";
										break;
					}

					// For first/last with month 10, day 1, hour 2 the line built is "OCTOBER
					// SUNDAY LAST 2:00:00 AM". For eq the which text is empty, so only a space is
					// added.
					sCommandLine += m_sWhich.toUpperCase() + " ";
					// First and last reset this to 0, so only eq, ge and le add a day number.
					sCommandLine += (m_iWhichValue > 0) ? m_iWhichValue + " " : "";

					// Worked example: hour 14, minute 5 gives "2:05:00 PM". Hour 12 gives
					// "12:..PM" and hour 0 gives "0:..AM", because 0 is below 13 and is not
					// shifted.
					sCommandLine += ((m_iHour < 13) ? m_iHour : m_iHour - 12) + ":";
					sCommandLine += ((m_iMinute < 10) ? "0" : "") + m_iMinute + ":00 "
																+ ((m_iHour < 12) ? "AM" : "PM");

					// command complete -- write to file
					FileWriter fw = null;
					try {
						// Overwrites any earlier temp file, so only the latest set is kept.
						fw = new FileWriter( DSEND_TEMP_FILE );
						sCommandLine = "SET END OF DAYLIGHT SAVINGS TIME = (" + sCommandLine + ")\r\n";
						fw.write( sCommandLine, 0, sCommandLine.length() );
						fw.close();
						iResultCode = 1;
					} catch( IOException e ) {
						if ( fw != null )
							try { fw.close(); } catch( IOException e2 ) { }
						iResultCode = -1;
						sMessage = "Error writing to file: " + DSEND_FILE;
					}
				}	// if iResultCode = 0


				// The new setting takes effect right away from the temp file. dsend.ncf changes
				// only on command 6.
				if ( iResultCode == 1 ) {
					CommandLine.ExecuteCommand( DSEND_TEMP_FILE );
					sMessage = "Daylight saving end time changed";
				}
			}
		}


		// A set that matched none of the four names still answers a help request with the full
		// syntax.
		if ( iResultCode == 0 ) {
			if ( iCommand == 1 ) {
				if ( ((Hashtable) cContext).containsKey( "_Context_HelpRequest" ) ) {
					sMessage = "Set daylight saving end time on the appliance\r\n"
											+"  syntax: set dsend month=<mm>, day=<d>, hour=<hh>,\r\n"
											+"                      which=first|last|eq#|ge#|le#\r\n"
											+"    (month 10=October, day 1=Sunday, which=occurrence in month, "
														+"24 hour time)\r\n"
											+"  examples: End the last Sunday in October\r\n"
											+"              set dsend month=10, day=1, which=last, hour=2\r\n"
											+"            End on October 31\r\n"
											+"              set dsend month=10, which=eq31, hour=2\r\n"
											+"            End on the last Sunday in October on or before the 15th\r\n"
											+"              set dsend month=10, day=1, which=le15, hour=2";
					return TAPReturnValue.makeReturnValue( 1, sMessage, cContext );
				}
			}
			return null;
		}

		cContext.setResult( iResultCode );
		return TAPReturnValue.makeReturnValue( iResultCode, sMessage );
	}	// invoke()

}

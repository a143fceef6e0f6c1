package com.novell.appliance.Extensions.TAPSettingsExtensions;

import com.novell.appliance.ApplianceConstants;
import com.novell.appliance.CommandStrings;
import com.novell.appliance.Context;
import com.novell.appliance.LocalizedStrings;
import com.novell.appliance.SnmpInfo;
import com.novell.appliance.SnmpParam;
import com.novell.appliance.TAPExtendedValue;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;
import com.novell.appliance.TAPValue;
import com.novell.appliance.server.ApplianceTransactionExecuter;
import com.novell.appliance.server.LocalizedServerStrings;
import com.novell.appliance.server.interfaceTAPSettingsExtension;

import java.util.Vector;

/**
 * Console extension for SNMP settings. Set changes are held in two stores and stay pending until a
 * commit or revert command.
 */
public class TAPSettings_Snmp
	implements
		interfaceTAPSettingsExtension,
		ApplianceConstants,
		LocalizedStrings,
		CommandStrings,
		LocalizedServerStrings {
	/**
	 * Ref to transaction executer used as a call back connection to the parent
	 * managed server.
	 */
	private ApplianceTransactionExecuter m_ate = null;

	/**
	 * Flag set when the first invocation of this extension instance occurs.
	 */
	private boolean m_bInitialized = false;

	/**
	 * The current snmp information for this instance.
	 */
	private SnmpParam snmpParam = new SnmpParam();

	/**
	 * snmpInfo holds name, hardware, location and contact. snmpParam holds the monitor, control
	 * and trap community names and the trap target addresses.
	 */
	private SnmpInfo snmpInfo = new SnmpInfo();

	/**
	 * Context tag placed when a recursive call descends into this extension.
	 */
	private final static String RECURSIVE_DESCENT_TAG = "_Recursion_Into_Snmp_";

	/** Flag indicating this extension's information has been changed. */
	private boolean m_bDirty;

	/**
	 * Default Constructor
	 */
	public TAPSettings_Snmp() {
	}

	/**
	 * Set the reference back to the Transaction Executer
	 * 
	 * @param ate
	 *            Transaction Executer
	 */
	public void setExecuter(ApplianceTransactionExecuter ate) {
		// Only the first executer is kept. Later calls are ignored once one is set.
		if (m_ate == null) {
			m_ate = ate;
		}

		return;
	}

	/**
	 * Perform the first request to invoke this interface instance.
	 */
	public void initializeInstance() {
		// Only the flag is set. Repeated calls have no further effect.
		if (!m_bInitialized) {
			m_bInitialized = true;
		}

		return;
	}

	/**
	 * Identify the set of context items this extension can expose.
	 * 
	 * @return A list of item names that are valid for listing.
	 */
	public String[] publishContexts() {
		// The list ends with an empty-string entry.
		String[] sReturn = new String[]{"snmp", "snmp name", "snmp hardware",
				"snmp location", "snmp contact", "snmp monitor",
				"snmp control", "snmp trap", "snmp trapcommunity", ""};

		return sReturn;
	}

	/**
	 * Return contents of a selected container.
	 * 
	 * @param enumType
	 *            type of item listing requested
	 * @param idxCommand
	 *            command index being processed
	 * @param sContainer
	 *            Container to list which may be the empty string.
	 * @return A formatted string of the container contents.
	 */
	public String listContainerItems(int enumType, int idxCommand,
			String sContainer) {
		// Text is returned only for an empty container with commands 1, 6 or 7. Anything else
		// gives null.
		if (sContainer.equals("")) {
			switch (idxCommand) {
				case 1 :
				case 6 :
				case 7 : {
					return "  snmp\t        - no help settings for this command configuration";
				}
				// NO DEFAULT
			}
		}

		return null;
	}

	/**
	 * Validate that the requested command parameter context value is supported.
	 * 
	 * @param sContainerContext
	 *            containing the current context being tested
	 * @param sItem
	 *            possible item name in the user's command line.
	 * @return string version of the item. This may be the same as the passed
	 *         item. null indicates no match
	 */
	public String verifyContainerItem(String sContainerContext, String sItem) {
		// An empty context accepts only "snmp", and the "snmp" context accepts the eight attribute
		// names. Matching is exact, so case matters here.
		if (sContainerContext.equals("")) {
			if (sItem.equals("snmp")) {
				return sItem;
			}
		} else if (sContainerContext.equals("snmp")) {
			if (sItem.equals("name") || sItem.equals("hardware")
					|| sItem.equals("location") || sItem.equals("contact")
					|| sItem.equals("monitor") || sItem.equals("control")
					|| sItem.equals("trap") || sItem.equals("trapcommunity")) {
				return sItem;
			}
		}

		return null;
	}

	/**
	 * Override the normal auto-generated invalid syntax message.
	 * 
	 * @param sCommandName
	 *            command name to apply to logic.
	 * @param sCommandLIne
	 *            command line
	 * @param rgoArg
	 *            command arguments
	 * @param iCurrentArg
	 *            index of the current argument
	 * @param ctxCommand
	 *            Context environment block for the Extensions
	 * @return string value for help display
	 */
	public String exposeInvalidCommand(String sCommandName, String sCommandLIne,
			Object[] rgoArg, int iCurrentArg, Context ctxCommand) {
		return null;
	}

	/**
	 * Return the content of the syntax help information for a given command,
	 * command attribute, or item attribute/value pair.
	 * 
	 * @param sCommandName
	 *            command name to apply to logic.
	 * @param sAttributeName
	 *            attribute name
	 * @param sValueEvaluation
	 *            attribute value
	 * @return string value for help display
	 */
	public String parserHelp(String sCommandName, String sAttributeName,
			String sValueEvaluation) {
		// The same placeholder text is returned for every command and attribute.
		return "SNMP help will be defined later.";
	}

	/**
	 * Run an snmp command with named values; or return the result of the
	 * attribute
	 * 
	 * @param idxCommand
	 *            index of the command.
	 * @param rgtnvArg
	 *            The attribute value array to process
	 * @param iCurrentArg
	 *            The starting point for the unprocessed value in the above
	 *            array
	 * @param ctxCommand
	 *            Context environment block for the Extensions
	 * @return A TAP Return Value or array that represents the result(s) of this
	 *         action
	 */
	public TAPReturnValue[] invoke(int idxCommand, TAPNamedValue[] rgtnvArg,
			int iCurrentArg, Context ctxCommand) {
		// The result stays null for command indexes that the switch below does not handle.
		TAPReturnValue[] rgtrvResult = null;
		String sCommandName = (String) ctxCommand
				.get("_COMMAND_TEXT");
		// The name is lowercased, so attribute and container matching is case-insensitive. The
		// value text itself is left as given.
		String sName = rgtnvArg[iCurrentArg].getName().toLowerCase();

		// An empty name is rejected with -6 and the command text, but only for commands 1, 2 and
		// 4. Other commands go on to the split.
		if (sName.equals("")) {
			switch (idxCommand) {
				case 1 : // From invalid usage
				case 2 : // From invalid usage
				case 4 : {
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				}
				default : {
					break;
				}
			}
		}

		// Split the name into container and child
		int iContainer = sName.lastIndexOf(' ');
		String sContainer;
		String sAttribute;

		// The split is at the last space. "snmp trapcommunity" gives container "snmp" and
		// attribute "trapcommunity". "snmp" alone gives attribute null, and "a b c" gives
		// container "a b" with attribute "c".
		if (iContainer == -1) {
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer + 1);
		}

		// Only command 1 (set) is handled here. Any other index returns null.
		switch (idxCommand) {
			case 1 : {
				if (sAttribute == null) {
					if (sContainer.equals("snmp")) {
						// Handle context descent, if needed.
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set the parameters for snmp"
													+ "\r\n"
													+ "  syntax: set snmp name          = <machine name>    "
													+ "\r\n"
													+ "  syntax: set snmp hardware      = <hardware vendor>"
													+ "\r\n"
													+ "  syntax: set snmp location      = <location>"
													+ "\r\n"
													+ "  syntax: set snmp contact       = <name>"
													+ "\r\n"
													+ "  syntax: set snmp monitor       = <monitor community name>"
													+ "\r\n"
													+ "  syntax: set snmp control       = <control community name>"
													+ "\r\n"
													+ "  syntax: set snmp trapcommunity = <trap community name>"
													+ "\r\n"
													+ "  syntax: set snmp trap          = <ip address> [;<ip address>]"
													+ "\r\n"
													+ "\tmachine name     - Name of this machine"
													+ "\r\n"
													+ "\tlocation         - Location of this machine "
													+ "\r\n"
													+ "\tname             - Person to contact"
													+ "\r\n"
													+ "\tgroup name       - Group name of this machine"
													+ "\r\n"
													+ "\tip address       - IP Address of the snmp",
											ctxCommand);
						}
					}
				} else if (sContainer.equals("snmp")) {
					if (sAttribute.equals("name")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Set snmp device name from the appliance"
											+ "\r\n" + "  syntax: set snmp "
											+ sAttribute + "="
											+ "<" + sAttribute + ">",
									ctxCommand);
						} else {
							// The named value must really be a TAPValue, or this cast throws
							// ClassCastException.
							snmpInfo.setName(rgtnvArg[iCurrentArg]
									.getStringValue());
							// Marking dirty is what lets a later commit (string command 6) write
							// this change. Without it the commit returns early and the value is
							// lost.
							markDirty();
						}
					} else if (sAttribute.equals("hardware")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set snmp hardware description from the appliance"
													+ "\r\n"
													+ "  syntax: set snmp "
													+ sAttribute
													+ "="
													+ "<hwname>",
											ctxCommand);
						} else {
							snmpInfo
									.setHardware(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else if (sAttribute.equals("location")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Set snmp device location from the appliance"
											+ "\r\n" + "  syntax: set snmp "
											+ sAttribute + "="
											+ "<" + sAttribute + ">",
									ctxCommand);
						} else {
							snmpInfo
									.setLocation(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else if (sAttribute.equals("contact")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set snmp human contact name for the appliance"
													+ "\r\n"
													+ "  syntax: set snmp "
													+ sAttribute
													+ "="
													+ "<name>",
											ctxCommand);
						} else {
							snmpInfo
									.setContact(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else if (sAttribute.equals("monitor")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set snmp monitor community name from the appliance"
													+ "\r\n"
													+ "  syntax: set snmp monitor="
													+ "<name>",
											ctxCommand);
						} else {
							snmpParam
									.setMonitor(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else if (sAttribute.equals("control")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set snmp control community name from the appliance"
													+ "\r\n"
													+ "  syntax: set snmp control="
													+ "<name>",
											ctxCommand);
						} else {
							snmpParam
									.setControl(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else if (sAttribute.equals("trap")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set snmp trap target IP addresses from the appliance"
													+ "\r\n"
													+ "  syntax: set snmp trap="
													+ "<address>"
													+ " [;<address>]",
											ctxCommand);
						} else {
							snmpParam
									.setTrapTarget(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else if (sAttribute.equals("trapcommunity")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Set snmp trap community name from the appliance"
													+ "\r\n"
													+ "  syntax: set snmp trapcommunity="
													+ "<trap community name>",
											ctxCommand);
						} else {
							snmpParam
									.setTrap(rgtnvArg[iCurrentArg]
											.getStringValue());
							markDirty();
						}
					} else {
						// An unknown attribute reports -11 with the attribute name, not the full
						// name.
						return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sAttribute);
					}

					// A successful set returns status 1 with no text.
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null, ctxCommand);
				}

				// "set snmp" with no attribute and no help request also ends here, so it reports
				// -11 with the container "snmp", the same as an unknown container.
				return ctxCommand.setResult(TAP_ERROR_INVALID_PARAMETER_VALUE, sContainer);
			}
			// NO Default
		}

		return rgtrvResult;
	}

	/**
	 * Run an snmp command with string arguments; or return the result of the
	 * attribute
	 * 
	 * @param idxCommand
	 *            index of the command.
	 * @param rgsArg
	 *            The attribute value array to process
	 * @param iCurrentArg
	 *            The starting point for the unprocessed value in the above
	 *            array
	 * @param ctxCommand
	 *            Context environment block for the Extensions
	 * @return A TAP Return Value or array that represents the result(s) of this
	 *         action
	 */
	public TAPReturnValue[] invoke(int idxCommand, String[] rgsArg,
			int iCurrentArg, Context ctxCommand) {
		TAPReturnValue[] rgtrvResult = null;
		String sCommandName = (String) ctxCommand
				.get("_COMMAND_TEXT");
		String sName = rgsArg[iCurrentArg].toLowerCase();

		// With an empty name, string commands 5 and 8 are rejected, 6 commits, 7 reverts, and 9
		// and 10 succeed with no action.
		if (sName.equals("")) {
			switch (idxCommand) {
				case 5 : // From invalid usage
				case 8 : {
					return ctxCommand.setResult(TAP_ERROR_TOO_FEW_PARAMETERS, sCommandName);
				}
				// Commit writes both stores. Each commit that returns true requests its own
				// "CycleNetware" trigger, so a change to both stores requests it twice.
				case 6 : {
					// If this is not dirty, don't do anything.
					if (!isDirty()) {
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null,
								ctxCommand);
					}

					if (snmpParam.commit()) {
						m_ate.triggerACMClient("CycleNetware");
					}

					if (snmpInfo.commit()) {
						m_ate.triggerACMClient("CycleNetware");
					}

					// The dirty flag is cleared whatever the two commits return.
					setDirty(false);

					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null,
							ctxCommand);
				}
				// Revert discards pending changes in both stores and clears the flag, even if
				// nothing was changed.
				case 7 : {
					snmpParam.revert();
					snmpInfo.revert();
					setDirty(false);

					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null,
							ctxCommand);
				}
				case 9 :
				case 10 : {
					return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS, null,
							ctxCommand);
				}
				default : {
					break;
				}
			}
		}

		// Split the name into container and child
		int iContainer = sName.lastIndexOf(' ');
		String sContainer;
		String sAttribute;

		// Same last-space split as the named-value form. With no space the whole name is the
		// container and the attribute is null.
		if (iContainer == -1) {
			sContainer = sName;
			sAttribute = null;
		} else {
			sContainer = sName.substring(0, iContainer);
			sAttribute = sName.substring(iContainer + 1);
		}

		switch (idxCommand) {
			// Commands 3 and 12 both read values. Command 12 also passes true as the extended
			// flag.
			case 3 :
			case 12 : {
				Vector vReturn = new Vector();
				String[] rgs = new String[1];
				boolean bvalid = true;

				if (sAttribute == null) {
					// An empty name for get first places the recursion tag, then re-enters invoke
					// with "snmp". That call in turn exports every single attribute.
					if (sContainer.length() == 0) {
						// Place a recursion tag so the request descends one
						// level into this extension.
						ctxCommand.put(RECURSIVE_DESCENT_TAG);

						// Now get each of the items.
						exportSetting("snmp", idxCommand, ctxCommand, vReturn);
					} else if (sContainer.equals("snmp")) {
						// Handle context descent, if needed.
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"  syntax: get snmp"
													+ "                - return the current snmp configuration"
													+ "\r\n"
													+ "  syntax: get snmp name"
													+ "           - return the name of the snmp configuration"
													+ "\r\n"
													+ "  syntax: get snmp hardware"
													+ "       - return the vendor of the snmp configuration"
													+ "\r\n"
													+ "  syntax: get snmp location"
													+ "       - return the snmp location"
													+ "\r\n"
													+ "  syntax: get snmp contact"
													+ "        - return the contact the person"
													+ "\r\n"
													+ "  syntax: get snmp monitor"
													+ "        - return the monitor community name"
													+ "\r\n"
													+ "  syntax: get snmp control"
													+ "        - return the control community name"
													+ "\r\n"
													+ "  syntax: get snmp trapcommunity"
													+ "  - return the trap community name"
													+ "\r\n"
													+ "  syntax: get snmp trap"
													+ "           - return the trap target addresses",
											ctxCommand);
						}
						// Each exportSetting call re-enters this method with one "snmp <attr>"
						// name. The order of these calls is the order of the entries in the
						// returned array.
						exportSetting("snmp name", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp hardware", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp location", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp contact", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp monitor", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp control", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp trap", idxCommand, ctxCommand,
								vReturn);
						exportSetting("snmp trapcommunity", idxCommand,
								ctxCommand, vReturn);
					} else {
						bvalid = false;
					}
				} else if (sContainer.equals("snmp")) {

					// Each known attribute returns straight away. An unknown attribute under
					// "snmp" falls past them with bvalid still true and vReturn empty, so it gets
					// status 2 "... is not configured" rather than an error.
					if (sAttribute.equals("name")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Get snmp device name from the appliance"
											+ "\r\n"
											+ "  syntax: get snmp " + sAttribute,
									ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								snmpInfo.getName(), "snmp name",
								TAP_TRV_FLAG_SINGLE, (idxCommand == 12),
								ctxCommand);
					}

					if (sAttribute.equals("hardware")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Get snmp hardware description from the appliance"
													+ "\r\n"
													+ "  syntax: get snmp "
													+ sAttribute,
											ctxCommand);
						}
						String hardware = snmpInfo.getHardware();
						// Command 12 flattens hardware, location and contact to one line, with
						// each CRLF turned into "$". Name, monitor, control, trap and
						// trapcommunity are passed through as they are.
						if (idxCommand == 12) {
							hardware = getSingleLineString(hardware);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								hardware, "snmp hardware", TAP_TRV_FLAG_SINGLE,
								(idxCommand == 12), ctxCommand);
					}

					if (sAttribute.equals("location")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Get snmp device location from the appliance"
											+ "\r\n" + "  syntax: get snmp "
											+ sAttribute, ctxCommand);
						}
						String location = snmpInfo.getLocation();
						if (idxCommand == 12) {
							location = getSingleLineString(location);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								location, "snmp location", TAP_TRV_FLAG_SINGLE,
								(idxCommand == 12), ctxCommand);
					}

					if (sAttribute.equals("contact")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Get human contact for the appliance"
											+ "\r\n"
											+ "  syntax: get snmp " + sAttribute,
									ctxCommand);
						}
						String contact = snmpInfo.getContact();
						if (idxCommand == 12) {
							contact = getSingleLineString(contact);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								contact, "snmp contact", TAP_TRV_FLAG_SINGLE,
								(idxCommand == 12), ctxCommand);
					}

					if (sAttribute.equals("monitor")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Get snmp monitor community name from the appliance"
											+ "\r\n"
											+ "  syntax: get snmp " + sAttribute,
									ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								snmpParam.getMonitor(), "snmp monitor",
								TAP_TRV_FLAG_SINGLE, (idxCommand == 12),
								ctxCommand);
					}

					if (sAttribute.equals("control")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS,
									"Get snmp control community name from the appliance"
											+ "\r\n"
											+ "  syntax: get snmp " + sAttribute,
									ctxCommand);
						}
						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								snmpParam.getControl(), "snmp control",
								TAP_TRV_FLAG_SINGLE, (idxCommand == 12),
								ctxCommand);
					}

					if (sAttribute.equals("trap")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Get snmp trap target IP addresses from the appliance"
													+ "\r\n"
													+ "  syntax: get snmp " + sAttribute,
											ctxCommand);
						}

						return TAPExtendedValue.makeReturnValue(TAP_RESULT_SUCCESS,
								snmpParam.getTrapTarget(), "snmp trap",
								TAP_TRV_FLAG_SINGLE, (idxCommand == 12),
								ctxCommand);
					}

					if (sAttribute.equals("trapcommunity")) {
						if (ctxCommand
								.containsKey("_Context_HelpRequest")) {
							return TAPReturnValue
									.makeReturnValue(
											TAP_RESULT_SUCCESS,
											"Get snmp trap community name from the appliance"
													+ "\r\n"
													+ "  syntax: get snmp " + sAttribute,
											ctxCommand);
						}
						return TAPExtendedValue
								.makeReturnValue(TAP_RESULT_SUCCESS,
										snmpParam.getTrap(),
										"snmp trapcommunity", TAP_TRV_FLAG_SINGLE,
										(idxCommand == 12),
										ctxCommand);
					}
				} else {
					bvalid = false;
				}

				// An invalid container leaves the result null. A valid request that gathered
				// nothing gets status 2 with "<name> is not configured".
				if (bvalid) {
					// vReturn is empty here when an unknown attribute fell through, or when no
					// export returned status 1 or 2.
					if (vReturn.size() == 0) {
						return TAPReturnValue.makeReturnValue(TAP_RESULT_SUCCESS_EMPTY,
								sName + " is not configured", ctxCommand);
					}

					rgtrvResult = new TAPReturnValue[vReturn.size()];
					vReturn.copyInto(rgtrvResult);
					// The context status is set to 1 only once the gathered results have been
					// copied into the array.
					ctxCommand.setResult(TAP_RESULT_SUCCESS);
				}
				break;
			}
			// NO Default
		}

		return rgtrvResult;
	}

	/**
	 * Export this settings out to the calling interface based on the target of
	 * the command.
	 * 
	 * @param sName
	 *            Name of the item to get
	 * @param idxCommand
	 *            The type of command
	 * @param ctxCommand
	 *            Context environment block for the Extensions
	 * @param vReturn
	 *            Return vector to place data into
	 * @return always true
	 */
	private boolean exportSetting(String sName, int idxCommand,
			Context ctxCommand, Vector vReturn) {
		// Only results with status 1 or 2 are appended. Status 2 includes the "is not configured"
		// replies, so those appear in a full listing. The method returns true on every path that
		// completes.
		String[] rgs = new String[1];
		rgs[0] = sName;
		TAPReturnValue[] rgtrvResult = invoke(idxCommand, rgs, 0, ctxCommand);

		int iStatus = rgtrvResult[0].getStatus();
		if ((rgtrvResult != null)
				&& ((iStatus == TAP_RESULT_SUCCESS) || (iStatus == TAP_RESULT_SUCCESS_EMPTY))) {
			for (int i = 0; i < rgtrvResult.length; i++) {
				vReturn.addElement(rgtrvResult[i]);
			}
		} else {
			return true;
		}

		return true;
	}

	/**
	 * Set a variable to indicate that the settings will need to be written out
	 * on commit.
	 */
	private void markDirty() {
		m_bDirty = true;
	}

	/**
	 * Set indicator that we have dirty information.
	 * 
	 * @param bDirty
	 *            Flag indicating that the value has been changed.
	 */
	private void setDirty(boolean bDirty) {
		m_bDirty = bDirty;
	}

	/**
	 * Return indicator that we have dirty information.
	 * 
	 * @return true if the information in the object have been changed by the
	 *         console user.
	 */
	private boolean isDirty() {
		return m_bDirty;
	}

	/**
	 * Change a multi-line string to a single-line string, replacing each CRLF
	 * line break with "$".
	 * 
	 * @param inString
	 *            A string with one or more lines.
	 * 
	 * @return outString Encoded version of the inString
	 */
	private String getSingleLineString(String inString) {
		// Null input gives null, so a missing value stays missing rather than becoming "".
		if (inString == null) {
			return null;
		}

		String outString = "";
		int indexValue = 0;
		int lineEnd = 0;
		int inStringLen = inString.length();

		// "a\r\nb\r\nc" becomes "a$b$c". A trailing "a\r\n" becomes "a$", and "" stays "". A lone
		// "\n" or "\r" is not replaced.
		while (true) {
			lineEnd = inString.indexOf("\r\n", indexValue);
			if (lineEnd < 0) {
				lineEnd = inStringLen;
				outString += inString.substring(indexValue, lineEnd);
				return outString;
			}
			outString += inString.substring(indexValue, lineEnd);
			// Stepping by 2 skips both the CR and the LF of the break.
			indexValue = lineEnd + 2;
			outString += "$";
		}
	}
}

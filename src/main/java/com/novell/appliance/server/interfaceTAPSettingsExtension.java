/*
 * Defines what a settings extension supplies. It is given the ApplianceTransactionExecuter,
 * publishes its context names and is initialized. It also checks and lists container items,
 * reports invalid commands, and runs commands given either plain item names or named values, each
 * with an item count and a Context. The five int constants are numbered 1 to 5.
 */
package com.novell.appliance.server;

import com.novell.appliance.Context;
import com.novell.appliance.TAPNamedValue;
import com.novell.appliance.TAPReturnValue;

//============================================================================
// interfaceTAPSettingsExtension
//----------------------------------------------------------------------------
//
public interface interfaceTAPSettingsExtension
{
	public final static int ECI_ITEMS = 1;
	public final static int ECI_CONTAINERS = 2;
	public final static int ECI_HELP_TEXT = 3;
	public final static int ECI_ITEM_VALUES = 4;
	public final static int ECI_EXTRACT_VALUES = 5;
	
	public void setExecuter(ApplianceTransactionExecuter ate);
	
	public String[] publishContexts();
	
	public void initializeInstance();
	
	public String verifyContainerItem(String sContainer, String sItemName);
	
	public String listContainerItems(int iRequest, int iFlags, String sContainer);
	
	public String exposeInvalidCommand(String sCommand, String sLabel, Object[] oaParameters, int iParameterCount, Context c);
	
	public TAPReturnValue[] invoke(int iCommand, String[] saItemList, int iItems, Context c);
	
	public TAPReturnValue[] invoke(int iCommand, TAPNamedValue[] saNamedValueList, int iItems, Context c);
}

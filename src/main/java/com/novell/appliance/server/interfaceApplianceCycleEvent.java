package com.novell.appliance.server;

//============================================================================
// interfaceApplianceCycleEvent
//----------------------------------------------------------------------------
//
public interface interfaceApplianceCycleEvent
{
	//------------------------------------------------------------------------
	// boolean assembleACMClient();
	//
	//	    Prompts the implementing class to assemble the data of an ACM
	// client.
	//------------------------------------------------------------------------
	//
	public boolean assembleACMClient();

	
	//------------------------------------------------------------------------
	// boolean disassembleACMClient();
	//
	//	    Prompts the implementing class to disassemble the data of an ACM
	// client.
	//------------------------------------------------------------------------
	//
	public boolean disassembleACMClient();


}

/*
 * Keeps an ordered list of named cycle clients. It brings them up (assemble) in list order and
 * down (disassemble) in reverse order, so an entry registered after its dependency comes up after
 * it and goes down before it. Triggering a name marks that entry and every later one, and the next
 * assemble tears those down and rebuilds them. Name lookups ignore case, and each pass stops at
 * the first client that reports failure.
 */
package com.novell.appliance.server;

import java.util.Vector;

public class ApplianceCycleManager {
    
    private class ApplianceCycleEntry {
	
	String m_sName;
	interfaceApplianceCycleEvent m_ace;
	boolean m_bAssembled;
	boolean m_bTriggered;
	
	ApplianceCycleEntry(String sName, interfaceApplianceCycleEvent ace) {
	    m_sName = sName;
	    m_ace = ace;
	    m_bAssembled = false;
	    m_bTriggered = false;
	}
	
	public String getName() { return m_sName; }
	
	/**
	 * Also accepts a String, compared ignoring case. findEntry relies on the first branch, because
	 * Vector.indexOf calls equals on its probe entry.
	 */
	public boolean equals(Object o) {
	    if (o instanceof ApplianceCycleEntry) {
		return ((ApplianceCycleEntry)o).getName().equalsIgnoreCase(m_sName);
	    }
	    else if (o instanceof String) {
		return m_sName.equalsIgnoreCase((String)o);
	    }
	    else {
		return false;
	    }
	}
	
	public boolean assemble() {
	    boolean bRet = true;
	    if (!m_bAssembled) {
		// m_bAssembled becomes true even if the client returns false, so the manager's assemble
		// skips this entry until it is disassembled or reset through assembled().
		bRet = m_ace.assembleACMClient();
		m_bAssembled = true;
	    }
	    return bRet;
	}
	public boolean disassemble() {
	    boolean bRet = true;
	    if (m_bAssembled) {
		// Clearing the trigger here is what ends a triggered rebuild. Both flags are cleared even
		// if the client reports failure.
		bRet = m_ace.disassembleACMClient();
		m_bAssembled = false;
		m_bTriggered = false;
	    }
	    return bRet;
	}
	
	public void trigger(boolean bTriggered) { m_bTriggered = bTriggered; }
	public boolean isTriggered() {return m_bTriggered; }
	
	public void assembled(boolean bAssembled) { m_bAssembled = bAssembled; }
	public boolean isAssembled() {return m_bAssembled; }
		
    }
    
    private Vector m_vEntryList;
    
    public ApplianceCycleManager() { m_vEntryList = new Vector(); }
    
    /**
     * Inserts directly after the dependency so it is assembled after it. An unknown or null
     * dependency appends to the end. Example: with [A,B], registering C with dependant A gives
     * [A,C,B].
     */
    public void registerCycle(String sName, interfaceApplianceCycleEvent ace, String sDependant) 
    {
	int iEntry;
	if (sDependant != null) {
	    iEntry = findEntry(sDependant);
	    if (iEntry == -1)
		iEntry = m_vEntryList.size();
	    else
		iEntry++;
	}
	else {
	    iEntry = m_vEntryList.size();
	}
	
	ApplianceCycleEntry ce = new ApplianceCycleEntry(sName, ace);
	m_vEntryList.insertElementAt(ce, iEntry);
    }
    
    public void assemble() { assemble(0); }    
    public void assemble(int iLimit) 
    {
	// Clamps iLimit to 0..size, so out-of-range limits act on the whole list or on nothing.
	if (iLimit < 0) iLimit = 0;
	if (iLimit > m_vEntryList.size()) iLimit = m_vEntryList.size();
	
	// Disassemble triggered entries within the cycle boundaries
	for (int i= m_vEntryList.size()-1; i>= iLimit; --i) {
	    ApplianceCycleEntry ce = (ApplianceCycleEntry) m_vEntryList.elementAt(i);
	    // Only triggered entries are torn down, last first. An assembled entry that is not
	    // triggered stays up.
	    if (ce.isTriggered()) {
		if (!ce.disassemble()) {
		    // Log Error
		    System.out.println(new StringBuffer("Cycle Manager - disassemble cycle (within assemble) aborted: ").append(ce.getName()).toString());
		    return;
		}
	    }
	}
	
	// Assemble from here out
	for (int i=iLimit; i<m_vEntryList.size(); i++) {
	    ApplianceCycleEntry ce = (ApplianceCycleEntry) m_vEntryList.elementAt(i);
	    // Entries below iLimit are never touched. From iLimit on, every entry that is not
	    // assembled, including those just torn down, is assembled in order.
	    if (!ce.isAssembled()) {
		if (!ce.assemble()) {
		    System.out.println(new StringBuffer("Cycle Manager - assemble cycle aborted: ").append(ce.getName()).toString());
		    // Stopping here leaves every later entry down.
		    return;
		}
	    }
	}
    }
    
    
    public void disassemble() { disassemble(0); }
    public void disassemble(int iLimit)
    {
	if (iLimit < 0) iLimit = 0;
	if (iLimit > m_vEntryList.size()) iLimit = m_vEntryList.size();
	
	for (int i=m_vEntryList.size()-1; i>= iLimit; --i) {
	    ApplianceCycleEntry ce = (ApplianceCycleEntry) m_vEntryList.elementAt(i);
	    // Unlike the first pass in assemble, this pass tears down every assembled or triggered
	    // entry from iLimit up, whether or not it is triggered.
	    if (ce.isTriggered() || ce.isAssembled()) {
		if (!ce.disassemble()) {
		    // Log Error
		    System.out.println(new StringBuffer("Cycle Manager - disassemble cycle aborted: ").append(ce.getName()).toString());
		    return;
		}
	    }
	}
    }
    
    public void cycle()
    {
	disassemble(0);
	assemble(0);
    }
    /**
     * Example: with [A,B,C], cycle(1) takes down C then B, then brings up B then C, leaving A
     * running.
     */
    public void cycle(int iLimit)
    {
	disassemble(iLimit);
	assemble(iLimit);
    }
    
    public void trigger(String sName)
    {
	int iEntry = findEntry(sName);
	if (iEntry == -1) return;

	// Marks the found entry and every one after it, since entries registered as its dependants sit
	// after it.
	for (int i=iEntry; i<m_vEntryList.size(); i++) {
	    ((ApplianceCycleEntry)m_vEntryList.elementAt(i)).trigger(true);
	}
    }

    public boolean isTriggered(String sName)
    {
	int iEntry = findEntry(sName);
	if (iEntry == -1) return false;
	return ((ApplianceCycleEntry)m_vEntryList.elementAt(iEntry)).isTriggered();
    }
        
    /**
     * Returns -1 when no name matches, ignoring case. With duplicate names, the first match wins.
     */
    private int findEntry(String sName)
    {
	ApplianceCycleEntry ce = new ApplianceCycleEntry(sName, null);
	return m_vEntryList.indexOf(ce);
    }
    
}

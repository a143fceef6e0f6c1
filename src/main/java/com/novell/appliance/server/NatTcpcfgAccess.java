/*
 * Holds the lines of sys:\etc\tcpip.cfg in memory and edits them as text to add, find, change and
 * remove NAT and RIP interface blocks. The constructor reads the file into two Vectors of
 * newline-terminated lines: orginbuffer is the committed copy, and tempbuffer is the working copy
 * that every Add, Del and Modify method changes. updateVectorBuffer commits the working copy, and
 * RevertVectorBuffer discards its edits. WriteTcpcfgFile saves the working copy to disk through a
 * temporary file. Blocks are found by matching trimmed lines such as "Interface {", "Address
 * <ip>", "Port <port>_EII" and "}", with int flags or BitSets marking where the scan is.
 */
package com.novell.appliance.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.BitSet;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The NatTcpcfgAccess class provides APIs to get and write
 * tcpip.cfg file.
 * 
 */

public class NatTcpcfgAccess {
	/**
	 * Committed lines. The constructor fills this from the file and updateVectorBuffer replaces
	 * it. RevertVectorBuffer restores tempbuffer from it, and DisplayTcpcfgOrgin prints it.
	 */
	Vector orginbuffer = new Vector(100);

	/**
	 * Working lines, each ending in "\n". All edits go here, and WriteTcpcfgFile writes exactly
	 * these strings, so any inserted line must carry its own newline.
	 */
	Vector tempbuffer = new Vector(100);

	/**
	 * Used only as the read-loop variable in the constructor.
	 */
	String str;

	/**
	 * Scratch field shared by the methods as the current trimmed line. Each method assigns it
	 * before reading it, so no method depends on what an earlier scan left.
	 */
	String line;

	/**
	 * A missing or unreadable file is only printed, which leaves both buffers empty. A read error
	 * partway through keeps the lines read before it.
	 */
	public NatTcpcfgAccess() {
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					"sys:\\etc\\tcpip.cfg"));
			while ((str = in.readLine()) != null) {
				orginbuffer.addElement(str + "\n");
				tempbuffer.addElement(str + "\n");
			}
			in.close();
		} catch (FileNotFoundException e) {
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		}
		// Only the working copy gets this default skeleton when nothing was read; orginbuffer
		// stays empty. So RevertVectorBuffer before updateVectorBuffer drops the defaults again: a
		// missing file yields nine working lines and no committed ones.
		if (tempbuffer.size() == 0) {
			tempbuffer.insertElementAt("AutonomousSystem 0\n", tempbuffer
					.size());
			tempbuffer.insertElementAt("Protocol rip on {\n", tempbuffer
					.size());
			tempbuffer.insertElementAt("}\n", tempbuffer.size());
			tempbuffer.insertElementAt("Protocol egp off {\n", tempbuffer
					.size());
			tempbuffer.insertElementAt("}\n", tempbuffer.size());
			tempbuffer.insertElementAt("Protocol ospf off {\n", tempbuffer
					.size());
			tempbuffer.insertElementAt("}\n", tempbuffer.size());
			tempbuffer.insertElementAt("ForwardIPSourceRouting off\n",
					tempbuffer.size());
			tempbuffer.insertElementAt("NATFiltering on\n",
					tempbuffer.size());
		}
	}

	/**
	 * Returns the token after "NATStatus" on the first such line found after a "Port <port>_EII"
	 * line, or null when there is none. For example, with port "LAN1", the lines "Interface {",
	 * "Port LAN1_EII", "NATStatus val" give "val".
	 */
	public String GetNatStatus(String port) {
		String nat_port = "Port " + port + "_EII";
		String nat_status = "NATStatus";
		int interface_flag = 0;
		int port_flag = 0;

		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer interface_parser = new StringTokenizer(line);

			try {

				// Any line with an "Interface" token starts a new block and clears the port match.
				// A "}" does not, so once the port matches, the search runs on past the block
				// until the next Interface line.
				while (interface_parser.hasMoreTokens()) {
					String temp = interface_parser.nextToken();
					if (temp.equals("Interface")) {
						interface_flag = 1;
						port_flag = 0;
					}
				}
			} catch (NoSuchElementException e) {
				System.out.println(e);
			}

			if (line.equals(nat_port)) {
				port_flag = 1;
			}

			if (interface_flag == 1 && port_flag == 1) {
				StringTokenizer natstatus_parser = new StringTokenizer(line);
				try {
					while (natstatus_parser.hasMoreTokens()) {
						String temp = natstatus_parser.nextToken();
						if (temp.equals(nat_status)) {
							// If "NATStatus" is the last token on the line, this throws; the catch
							// prints it and the scan goes on with the next line.
							String val = natstatus_parser.nextToken();
							return val;
						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}
		}
		return null;
	}

	/**
	 * Returns false when some Interface block has both the "Address <ip>" line and the "Port
	 * <port>_EII" line, in either order, and true when no block has both. Blocks inside the rip-on
	 * section count too, since they use the same lines.
	 */
	public boolean isExistInterface(String ipaddress, String port) {
		String nat_ipaddress = "Address " + ipaddress;
		String nat_port = "Port " + port + "_EII";
		int interface_flag = 0;
		int ipaddress_flag = 0;
		int port_flag = 0;

		for (int i = 0; i < tempbuffer.size(); i++) {		
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();
			// Both "Interface {" and "}" reset the matches, so an address in one block and a port
			// in another never combine.
			if (line.equals("Interface {")) {
				ipaddress_flag = 0;
				port_flag = 0;
			}
			if (line.equals("}")) {
				ipaddress_flag = 0;
				port_flag = 0;
			}
			if (line.equals(nat_ipaddress)) {
				ipaddress_flag = 1;	
			}    
			if (line.equals(nat_port)) {
				port_flag = 1;			
			}
			if (ipaddress_flag == 1 && port_flag == 1) {
				break;
			}
		}         
		// Both flags are still 1 here only if the loop broke on a match; a scan that ends without
		// one leaves at least one flag at 0.
		if (ipaddress_flag == 1 && port_flag == 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Appends an eight-line top-level Interface block at the end of the working copy and always
	 * returns true. It does not check for an existing block; isExistInterface reports one.
	 */
	public boolean AddTcpcfgInterface(String ipaddress, String port,
			String natstatus) {
		tempbuffer.insertElementAt("Interface {\n", tempbuffer.size());
		tempbuffer.insertElementAt("    Address " + ipaddress + "\n",
				tempbuffer.size());
		tempbuffer.insertElementAt("    Port " + port + "_EII" + "\n",
				tempbuffer.size());
		tempbuffer.insertElementAt("    Type lan\n", tempbuffer.size());
		tempbuffer.insertElementAt("    RouterDiscovery no\n", tempbuffer
				.size());
		tempbuffer.insertElementAt("    SolicitationAddress multicast\n",
				tempbuffer.size());
		tempbuffer.insertElementAt("    NATStatus " + natstatus + "\n",
				tempbuffer.size());
		tempbuffer.insertElementAt("}\n", tempbuffer.size());
		return true;
	}

	/**
	 * Removes every "Interface {" block that has the address line and the port line, followed by a
	 * line with a NATStatus token, and always returns true. RIP interface blocks carry no
	 * NATStatus line, so they are kept.
	 */
	public boolean DelTcpcfgInterface(String ipaddress, String port) {
		String nat_ipaddress = "Address " + ipaddress;
		// Unlike DelRipOnInterface, the caller's port must already include the "_EII" suffix.
		String nat_port = "Port " + port;
		BitSet flag = new BitSet(4);
		//Bits 3..1 indicate that the current interface block matches ipaddress and port,
		//bit 0 indicates that the matching block has a NATStatus line.
		int begin_index = 0;
		int end_index = 0;

		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer parser = new StringTokenizer(line);

			if (line.equals("Interface {")) {
				flag.set(3);
				flag.clear(2);
				flag.clear(1);
				flag.clear(0);
				begin_index = i;
			}

			if (line.equals(nat_ipaddress)) {
				flag.set(2);
			}

			if (line.equals(nat_port)) {
				flag.set(1);
			}

			// NATStatus is noticed only once both the address and the port have been seen in the
			// block. A NATStatus line placed before them leaves bit 0 clear, and the block is
			// kept.
			if (flag.get(3) && flag.get(2) && flag.get(1)) {
				try {
					while (parser.hasMoreTokens()) {
						String temp = parser.nextToken();
						if (temp.equals("NATStatus")) {
							flag.set(0);
						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}

			if (line.equals("}")) {
				end_index = i;
				if (flag.get(3) && flag.get(2) && flag.get(1) && flag.get(0)) {
					i = begin_index - 1;
					flag.clear();
					// Removal runs from the end index downward so the indexes still to be removed
					// do not shift.
					while (end_index >= begin_index) {
						tempbuffer.removeElementAt(end_index--);

					}
					tempbuffer.trimToSize();
				}
			}
		}
		return true;
	}

	/**
	 * Same scan as DelTcpcfgInterface, but it matches on the address alone. Every Interface block
	 * with "Address <ip>" and a later NATStatus line is removed, whatever its port.
	 */
	public boolean DelNatInterface(String ipaddress) {
		String nat_ipaddress = "Address " + ipaddress;
		BitSet flag = new BitSet(4);
		//Bits 3 and 2 indicate that the current interface block matches ipaddress,
		//bit 0 indicates that the matching block has a NATStatus line.
		int begin_index = 0;
		int end_index = 0;

		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer parser = new StringTokenizer(line);

			if (line.equals("Interface {")) {
				flag.set(3);
				flag.clear(2);
				flag.clear(1);
				flag.clear(0);
				begin_index = i;
			}

			if (line.equals(nat_ipaddress)) {
				flag.set(2);
			}

			if (flag.get(3) && flag.get(2)) {
				try {
					while (parser.hasMoreTokens()) {
						String temp = parser.nextToken();
						if (temp.equals("NATStatus")) {

							flag.set(0);

						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}

			if (line.equals("}")) {
				end_index = i;
				if (flag.get(3) && flag.get(2) && flag.get(0)) {
					i = begin_index - 1;
					flag.clear();
					while (end_index >= begin_index) {
						tempbuffer.removeElementAt(end_index--);

					}
					tempbuffer.trimToSize();
				}
			}
		}
		return true;
	}

	/**
	 * Removes every Interface block whose "Port <port>_EII" line is followed by a NATStatus line,
	 * whatever its address. The port is given without the "_EII" suffix.
	 */
	public boolean DelAllNatInterfaces(String port) {
		String nat_port = "Port " + port + "_EII";
		BitSet flag = new BitSet(4);
		//Bits 3 and 2 indicate that the current interface block matches port,
		//bit 0 indicates that the matching block has a NATStatus line.
		int begin_index = 0;
		int end_index = 0;

		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer parser = new StringTokenizer(line);

			if (line.equals("Interface {")) {
				flag.set(3);
				flag.clear(2);
				flag.clear(1);
				flag.clear(0);
				begin_index = i;
			}

			if (line.equals(nat_port)) {
				flag.set(2);
			}

			if (flag.get(3) && flag.get(2)) {
				try {
					while (parser.hasMoreTokens()) {
						String temp = parser.nextToken();
						if (temp.equals("NATStatus")) {
							flag.set(0);
						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}

			if (line.equals("}")) {
				end_index = i;
				if (flag.get(3) && flag.get(2) && flag.get(0)) {
					int linesDeleted = 0;
					while (end_index >= begin_index) {
						tempbuffer.removeElementAt(end_index--);
						linesDeleted++;
					}
					tempbuffer.trimToSize();
					// compensate for deleted lines: 
					i = i - linesDeleted;

					flag.clear(3);
					flag.clear(2);
					flag.clear(1);
					flag.clear(0);
				}
			}
		}
		return true;
	}
	
	/**
	 * Removes an Interface block inside a "Protocol rip on {" section that has both "Address <ip>"
	 * and "Port <port>_EII". The top-level Interface block for the same address is left alone.
	 * Always returns true.
	 */
	public boolean DelRipOnInterface(String ipaddress, String port){		
		String nat_ipaddress = "Address " + ipaddress;
		// "_EII" is appended as AddRipOnInterface writes it, so the caller passes the adapter name.
		String nat_port = "Port " + port + "_EII";
		String protocolRipOn = "Protocol rip on {";
		String interfaceSection = "Interface {";
		
		BitSet flag = new BitSet(4);
		//The bit[2] indicates whether the current line is in the rip on section
		//The bit[1] indicates whether the current line is in an interface section of the rip on section
		//The bit[0] indicates whether that interface section has the ipaddress
		
		BitSet ripFlag = new BitSet(3);
				
		int begin_index = 0;
		int end_index = 0;
		int ripBeginIndex = 0;
		int ripEndIndex = 0;
		
		// ripFlag uses bit 3 to mark the port match. A BitSet grows as needed, so the size hint of
		// 3 does not limit it.
		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer parser = new StringTokenizer(line);

			if (line.equals(protocolRipOn)) {
				ripFlag.set(2);
			}
			
			if(ripFlag.get(2) == true){
			   if(line.equals(interfaceSection)){
			   	  ripFlag.set(1);
			   	  ripBeginIndex = i;			     
			   }
			}
						
			// A "}" seen outside an interface block closes the rip-on section, so later Interface
			// blocks are no longer candidates until another rip-on header.
			if(line.equals("}") && !ripFlag.get(1)){
				ripFlag.clear(2);
			}
			if (ripFlag.get(1)){
			   if (line.equals(nat_ipaddress)) {
				  ripFlag.set(0);
			   }
			   if (line.equals(nat_port)) {
				  ripFlag.set(3);
			   }
			   
			   // A block that closes without both matches is reset here, and continue skips the
			   // removal test below.
			   if(line.equals("}")&& !(ripFlag.get(0) && ripFlag.get(3))){
			   	 ripFlag.clear(3);
			   	 ripBeginIndex = 0;
			   	 ripEndIndex = 0;
			   	 ripFlag.clear(0);
			   	 ripFlag.clear(1);
			   	 continue;
			   }
			}
			
			// Reaching this point with bits 1 and 0 set means the port matched too. Clearing bit 2
			// after the removal stops the search in this section, so only a later rip-on header
			// can start another removal.
			if (line.equals("}") && ripFlag.get(1) && ripFlag.get(0)) {
			   ripEndIndex = i;
			   while (ripEndIndex >= ripBeginIndex) {
				   tempbuffer.removeElementAt(ripEndIndex--);
			   }
			   tempbuffer.trimToSize();
			   ripBeginIndex = 0;
			   ripEndIndex = 0;
			   ripFlag.clear(0);
			   ripFlag.clear(1);
			   ripFlag.clear(2);
			   ripFlag.clear(3);
			}
		}
	    return true;
	}	

/**
 * Removes every RIP interface block with "Port <port>_EII", whatever its address, then removes
 * rip-on sections left with no Interface block. The first rip-on section found is kept even when
 * empty. Always returns true.
 */
public boolean DelAllRipOnInterfaces(String port){		
		String rip_port = "Port " + port + "_EII";
		String protocolRipOn = "Protocol rip on {";
		String interfaceSection = "Interface {";
		
		BitSet flag = new BitSet(4);
		//The bit[2] indicates whether the current line is in the rip on section
		//The bit[1] indicates whether the current line is in an interface section of the rip on section
		//The bit[0] indicates whether that interface section has the port
		
		BitSet ripFlag = new BitSet(3);
		
		int linesDeleted = 0;
			
		int begin_index = 0;
		int end_index = 0;
		int ripBeginIndex = 0;
		int ripEndIndex = 0;
		
		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			if (line.equals(protocolRipOn)) {
				ripFlag.set(2);
			}
			
			if(line.equals(interfaceSection) && ripFlag.get(2)){
     	     ripFlag.set(1);
			 ripBeginIndex = i;
			}
			
			// A "}" outside an interface block marks the end of the rip-on section.
			if(line.equals("}") && ripFlag.get(1) == false){
				ripFlag.clear(0);
				ripFlag.clear(1);
				ripFlag.clear(2);
			}
			
			if (ripFlag.get(1)){
		     if (line.equals(rip_port)) {
			     ripFlag.set(0);
		     }
		   
		     if(line.equals("}")&& !ripFlag.get(0)){
		   	     ripBeginIndex = 0;
		   	     ripEndIndex = 0;
		   	     ripFlag.clear(0);
		   	     ripFlag.clear(1);
		   	     continue;
		     } 
		    }   
			if (line.equals("}") && ripFlag.get(1) && ripFlag.get(0)) {
			   ripEndIndex = i;
			   linesDeleted = 0;
			   while (ripEndIndex >= ripBeginIndex) {
				  tempbuffer.removeElementAt(ripEndIndex--);
				  linesDeleted++;
			   }
			   tempbuffer.trimToSize();
			   i = i - linesDeleted;
			   ripBeginIndex = 0;
			   ripEndIndex = 0;
			   ripFlag.clear(0);
			   ripFlag.clear(1);
			}
	    }

			//task for removing empty rip on section.
			ripBeginIndex = 0;
			ripEndIndex = 0;
			ripFlag.clear(0);
		    ripFlag.clear(1);
			ripFlag.clear(2);
			boolean ripSectionFound = false;
			// ripSectionFound starts false and turns true at the first rip-on section, whether it
			// holds an Interface block or is empty, so that first section always stays. Each later
			// section whose "}" comes before any "Interface {" is removed together with its
			// header.
			for (int i = 0; i < tempbuffer.size(); i++) {				
			    line = (String) tempbuffer.elementAt(i);
				line = line.trim();
				if (line.equals(protocolRipOn)) {	 					
						ripFlag.set(2);
						ripBeginIndex = i;							
				}
				
				if(ripFlag.get(2)){
					// Finding an Interface block ends the check of this section; its own "}" is
					// then ignored because bit 2 is clear.
					if(line.equals(interfaceSection)){						    
					    ripFlag.clear(2);
					    ripBeginIndex = 0;
					    ripSectionFound = true;			
					}else if(line.equals("}")){
						ripEndIndex = i;
						linesDeleted = 0;					
						if(ripSectionFound){
							while (ripEndIndex >= ripBeginIndex) {
								tempbuffer.removeElementAt(ripEndIndex--);
								linesDeleted++;
							}
							tempbuffer.trimToSize();
							// Rewinding by the removed count makes the next line read the one that
							// followed the removed section. For example, a header at 5 and "}" at
							// 6 give i = 4, then 5.
							i = i - linesDeleted;
						}else{
							ripSectionFound = true;
						}
					    ripBeginIndex = 0;
						ripEndIndex = 0;
						ripFlag.clear(2);
					}
				}
			}		
		
	   return true;
    }

	/**
	 * Inserts a fourteen-line RIP Interface block directly after each "Protocol rip on {" line. It
	 * then appends the same top-level Interface block that AddTcpcfgInterface writes; with no
	 * rip-on section, only that block is added. Always returns true.
	 */
	public boolean AddRipOnInterface(String ipaddress, String port,
			String natstatus){	
        String singleSpace = "    ";
	    String doubleSpace = "        ";
			
		String protocolRipOn = "Protocol rip on {";
		
		int RipOn = 0;
		int riponInterface = 0;

		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			if (line.equals(protocolRipOn)) {
				RipOn = 1;
			}
			
			// RipOn is cleared right after the insert, so only the header line triggers it. The
			// loop then walks over the inserted lines, which hold no header, before it meets any
			// later section.
			if (RipOn == 1){
			    tempbuffer.insertElementAt(singleSpace + "Interface {"+ "\n",
	            i+1);
			    tempbuffer.insertElementAt(doubleSpace + "Address " + ipaddress + "\n",
				i+2);
			    tempbuffer.insertElementAt(doubleSpace + "Port " + port + "_EII" + "\n",
				i+3);	
			    tempbuffer.insertElementAt(doubleSpace + "Status on" + "\n",
			    i+4);
			    tempbuffer.insertElementAt(doubleSpace + "Cost 1" + "\n",
			    i + 5);
			    tempbuffer.insertElementAt(doubleSpace + "Poison off" + "\n", i + 6);
				tempbuffer.insertElementAt(doubleSpace + "SplitHorizon on" + "\n", i + 7);
				tempbuffer.insertElementAt(doubleSpace + "UpdateTime 30" + "\n", i + 8);
				tempbuffer.insertElementAt(doubleSpace + "GarbageTime 120" + "\n", i + 9);
				tempbuffer.insertElementAt(doubleSpace + "ExpireTime 180" + "\n", i + 10);
				tempbuffer.insertElementAt(doubleSpace + "OriginateDefault off" + "\n", i + 11);
				tempbuffer.insertElementAt(doubleSpace + "Version ripI" + "\n", i + 12);
				tempbuffer.insertElementAt(doubleSpace + "Mode normal" + "\n", i + 13);
				tempbuffer.insertElementAt(singleSpace + "}" + "\n", i + 14);		
				RipOn = 0;
				riponInterface = 0;
			}
		}
		// The top-level block is appended whether or not a rip-on section was found.
		tempbuffer.insertElementAt("Interface {\n", tempbuffer.size());
		tempbuffer.insertElementAt("    Address " + ipaddress + "\n",
						tempbuffer.size());
		tempbuffer.insertElementAt("    Port " + port + "_EII" + "\n",
						tempbuffer.size());
		tempbuffer.insertElementAt("    Type lan\n", tempbuffer.size());
		tempbuffer.insertElementAt("    RouterDiscovery no\n", tempbuffer
						.size());
		tempbuffer.insertElementAt("    SolicitationAddress multicast\n",
				tempbuffer.size());
		tempbuffer.insertElementAt("    NATStatus " + natstatus + "\n",
						tempbuffer.size());
		tempbuffer.insertElementAt("}\n", tempbuffer.size());

		return true;
	}
    //modify the address attribute of the interface in the rip on section
	public boolean ModifyIPAddress(String newIPAddress, String oldIPAddress){		
		String newAddress = "Address " + newIPAddress;
		String oldAddress = "Address " + oldIPAddress;
		String doubleTab = "        ";	
		String protocolRipOn = "Protocol rip on {";
	
		int interface_flag = 0;
		int port_flag = 0;
		int rip_on = 0;
		int rip_interface = 0;

		// Neither flag is reset by "}", so after a rip-on header the first "Address <old>" line in
		// any later Interface block is rewritten. The flags reset after each rewrite, so one
		// header allows one change. The new line gets the eight-space RIP indent.
		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer parser = new StringTokenizer(line);
			
			if(line.equals(protocolRipOn)){
			  rip_on = 1;
			}

			if (line.equals("Interface {") && rip_on == 1) {
				interface_flag = 1;
			}		
			
			if(line.equals(oldAddress) && interface_flag == 1){
			  tempbuffer.setElementAt(doubleTab+ newAddress+"\n", i);	
			  rip_on = 0;
			  interface_flag = 0;
			}
		
		}
		return true;
	}

	/**
	 * Replaces each NATStatus line that follows a "Port <port>_EII" line, up to the next
	 * "Interface {", with "    NATStatus <natstatus>", so every block for that port is updated. A
	 * NATStatus line placed before the Port line is not changed. Always returns true.
	 */
	public boolean ModifyNatStatus(String port, String natstatus) {

		String nat_port = "Port " + port + "_EII";
		String nat_status = "NATStatus " + natstatus;

		int interface_flag = 0;
		int port_flag = 0;
		for (int i = 0; i < tempbuffer.size(); i++) {
			line = (String) tempbuffer.elementAt(i);
			line = line.trim();

			StringTokenizer parser = new StringTokenizer(line);

			if (line.equals("Interface {")) {
				interface_flag = 1;
				port_flag = 0;
			}

			if (line.equals(nat_port)) {
				port_flag = 1;
			}

			if (interface_flag == 1 && port_flag == 1) {
				try {
					while (parser.hasMoreTokens()) {
						String temp = parser.nextToken();
						if (temp.equals("NATStatus")) {
							tempbuffer.setElementAt("    " + nat_status
									+ "\n", i);

						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}
		}
		return true;
	}

	/**
	 * Prints the committed copy, not the working one. Each stored line already ends in "\n", so
	 * println leaves a blank line after each.
	 */
	public boolean DisplayTcpcfgOrgin() {
		for (int i = 0; i < orginbuffer.size(); i++) {
			line = (String) orginbuffer.elementAt(i);
			System.out.println(line);
		}
		return true;
	}

	/**
	 * Commits the working copy by copying its element references into orginbuffer in order. After
	 * this, RevertVectorBuffer returns to this state.
	 */
	public boolean updateVectorBuffer() {
		orginbuffer.removeAllElements();
		orginbuffer.trimToSize();
		for (int i = 0; i < tempbuffer.size(); i++) {
			orginbuffer.insertElementAt(tempbuffer.elementAt(i), i);
		}
		return true;
	}

	/**
	 * Discards uncommitted edits by rebuilding the working copy from orginbuffer.
	 */
	public boolean RevertVectorBuffer() {
		tempbuffer.removeAllElements();
		tempbuffer.trimToSize();
		for (int i = 0; i < orginbuffer.size(); i++) {
			tempbuffer.insertElementAt(orginbuffer.elementAt(i), i);
		}
		return true;
	}

	/**
	 * Writes the working copy to temp.cfg, then deletes tcpip.cfg and renames temp.cfg onto it. An
	 * IOException while writing returns false before the delete, so tcpip.cfg keeps its contents.
	 * orginbuffer is not updated here; committing needs a separate updateVectorBuffer call.
	 */
	public boolean WriteTcpcfgFile() {


		File tcpaccessfileorgin = new File("sys:\\etc\\tcpip.cfg");
		// The old file is removed only after temp.cfg is written, so the rename of temp.cfg onto
		// its name is not blocked by an existing file.

		try {
			BufferedWriter out = new BufferedWriter(
					new FileWriter("sys:\\etc\\temp.cfg"));
			try {
				for (int i = 0; i < tempbuffer.size(); i++) {
					// Lines are written as stored, so each one's own "\n" ends it. This local line
					// shadows the field.
					String line = (String) tempbuffer.elementAt(i);
					out.write(line);
					out.flush();
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		File tcpaccessfiletemp = new File("sys:\\etc\\temp.cfg");
		// Returns false if the write or the rename failed.
		tcpaccessfileorgin.delete();
		return tcpaccessfiletemp.renameTo(new File("sys:\\etc\\tcpip.cfg"));
	}
}

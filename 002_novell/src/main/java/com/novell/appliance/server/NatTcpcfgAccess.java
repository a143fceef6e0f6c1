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
 * This class provide methods of needed to add,delete, and alter interface in NAT tcpip.cfg
 * @see NatTcpcfgAccess
 *
 */
public class NatTcpcfgAccess { 
	
	/**
	 * orginbuffer holds the file as last read or saved, and tempbuffer holds the working copy.
	 * Each line keeps a trailing "\n" because WriteTcpcfgFile writes the lines unchanged.
	 */
	Vector orginbuffer = new Vector(100);
	Vector tempbuffer = new Vector(100);
	String str;
	String line;
			
	/**
	* Construct a NatTcpcfgAccess object by reading /etc/tcpip.cfg
	*/
	public NatTcpcfgAccess() {
		try {
			BufferedReader in = new BufferedReader(new FileReader("/etc/tcpip.cfg"));
	  		//insert everything to a temporary vector buffer orginbuffer and tempbuffer
			while((str = in.readLine())!=null) {
				// readLine strips the line end, so it is put back here.
				orginbuffer.addElement(str + "\n");
				tempbuffer.addElement(str + "\n");
			}
			in.close();
		} catch (FileNotFoundException e) {
			// On a missing or unreadable file both buffers stay empty. The defaults below go only
			// into tempbuffer, so RevertVectorBuffer would leave it empty.
			System.out.println(e);
		} catch (IOException ex) {
			System.out.println(ex);
		}

		//if nothing was read then start from a default configuration
		if(tempbuffer.size() == 0) {
			// The last two lines must stay ForwardIPSourceRouting and NATFiltering, because the
			// add methods insert at size()-2.
			tempbuffer.insertElementAt("AutonomousSystem 0\n",tempbuffer.size());
			tempbuffer.insertElementAt("Protocol rip on {\n",tempbuffer.size());
			tempbuffer.insertElementAt("}\n",tempbuffer.size());
			tempbuffer.insertElementAt("Protocol egp off {\n",tempbuffer.size());
			tempbuffer.insertElementAt("}\n",tempbuffer.size());
			tempbuffer.insertElementAt("Protocol ospf off {\n",tempbuffer.size());
			tempbuffer.insertElementAt("}\n",tempbuffer.size());
			tempbuffer.insertElementAt("ForwardIPSourceRouting off\n",tempbuffer.size());
			tempbuffer.insertElementAt("NATFiltering on\n",tempbuffer.size());
		}

	}
	/**
	 * Reaturns the status of network card either on or off.
	 * The parameter port identifies the network card of the server. 
	 * 
	 * @param port identifies the network card of the server
	 *
	 */
	public String GetNatStatus(String port) {
		// The port line must equal this exactly once it is trimmed.
		String nat_port  = "Port " + port + "_EII";
		String nat_status  = "NATStatus";
		int interface_flag = 0;
		int port_flag = 0;
		outerloop:  for(int i = 0; i < tempbuffer.size(); i++) {
			line = (String)tempbuffer.elementAt(i);
			line = line.trim();
			StringTokenizer interface_parser = new StringTokenizer(line);
			//search for "Interface {" that signify the start of a interface
			try {
				// Any line with an "Interface" token resets port_flag, so NATStatus is only taken
				// from the block where the port line appeared. interface_flag is never cleared.
				while(interface_parser.hasMoreTokens()) {
					String temp = interface_parser.nextToken();
					if(temp.equals("Interface")) {
						interface_flag = 1;
						port_flag = 0;
					}
				}
			} catch (NoSuchElementException e) {
				System.out.println(e);
			}
			if(line.equals(nat_port)) {
				port_flag = 1;
			}
			
			if((interface_flag == 1) && (port_flag == 1) ) {
				//search for natstatus
				StringTokenizer natstatus_parser = new StringTokenizer(line);
				try {
					while(natstatus_parser.hasMoreTokens()) {
						String temp = natstatus_parser.nextToken();
						if(temp.equals("NATStatus")) {
							// A NATStatus with no value throws NoSuchElementException, which is
							// printed, and the scan goes on. If nothing matches, null is returned.
							return natstatus_parser.nextToken();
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
	* Returns true of false status which indicate whether a network card is
	* already existed of not.
	* The parameter ipaddress identifies the ip address of the network card 
	* @param ipaddress identifies the ip address of the network card 
	*
	*/
	public boolean isExistInterface(String ipaddress, String port) {
		String nat_ipaddress = "Address " + ipaddress;
		String nat_port = "Port " + port + "_EII";
		int interface_flag = 0;
		int ipaddress_flag = 0;
		int port_flag = 0;
		for(int i = 0; i < tempbuffer.size(); i++) {
			line = (String)tempbuffer.elementAt(i);
			line = line.trim();
			// Returns false only when the address line and then the port line appear in the same
			// block. The scan stops at the first matching port line, so a later block with the
			// pair is not seen.
			if(line.equals("Interface {")) {
				port_flag = 0;
				ipaddress_flag = 0;
			}
			if(line.equals("}")) {
				port_flag = 0;
				ipaddress_flag = 0;
			}	
			if(line.equals(nat_ipaddress)) {
				ipaddress_flag = 1;
			} else if (line.equals(nat_port)) {
				port_flag = 1;
				break;
			}
		}
		if((ipaddress_flag == 1) && (port_flag == 1)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	* Returns true when a new interface is added to nat tcpip.cfg
	* @param ipaddress identifies ip address of the network card
	* @param port identifies port of the network card
	* @param natstatus identifies status of the network card
	*
	*/
	public boolean AddTcpcfgInterface( String ipaddress,String port, String natstatus) {
		//always inserted the block "Interface {...} above "NATFiltering on" 
		tempbuffer.insertElementAt("Interface {\n",tempbuffer.size()-2);
		// Each insert at size()-2 lands just before the last two lines, and the block keeps its
		// order because the size grows by one each time. Example: with the nine default lines the
		// first line goes to index 7 and the next to 8. The buffer needs at least two lines.
		tempbuffer.insertElementAt("    Address " + ipaddress +"\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    Port "  + port + "_EII" + "\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    Type lan\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    RouterDiscovery no\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    SolicitationAddress multicast\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    NATStatus " + natstatus + "\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("}\n",tempbuffer.size()-2);
                 		
		return true;
	}

	/**
	* Returns true or false when deleting a network card from nat tcpip.cfg
	* @param ipaddress identifies ip address of the network card
	* @param port identifies port of the network card
	*
	*/
	public boolean DelTcpcfgInterface(String ipaddress, String port) {
		//It(i) finds nat_ipadress
		//It(ii) finds nat_port & natstatus
		//It(iii) finds the begin index by search for "Interface {"
		//It(iv) finds the end index by search for "}"
		//It(v) removeElementAt(beginindex .. endindex)

		String nat_ipaddress  = "Address " + ipaddress;
		// No "_EII" is appended here, so port must already carry that suffix to match the lines
		// the add methods write.
		String nat_port  = "Port " + port;
		// Bit 3 means inside an Interface block, bit 2 address seen, bit 1 port seen, and bit 0
		// NATStatus seen after both. Every "Interface {" clears bits 0 to 2.
		BitSet flag = new BitSet(4);
		int begin_index = 0;
		int end_index = 0;

		for(int i = 0; i < tempbuffer.size(); i++) {
			line = (String)tempbuffer.elementAt(i);
			line = line.trim();
			StringTokenizer parser = new StringTokenizer(line);			
			if(line.equals("Interface {")) {
				flag.set(3);
				flag.clear(2);
				flag.clear(1);
				flag.clear(0);
				begin_index = i;
			}
			if(line.equals(nat_ipaddress)) {
				 flag.set(2);
			}

			if(line.equals(nat_port)) {
				flag.set(1);
			}

			if(flag.get(3) == true && flag.get(2) == true && flag.get(1) == true) {				
				try {
					while(parser.hasMoreTokens()) {
						String temp = parser.nextToken();
						if (temp.equals("NATStatus")) {
							flag.set(0);
						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}

			if(line.equals("}")) {
				end_index = i;
				// Requiring NATStatus limits removal to the NAT interface blocks, because the
				// blocks inside the rip protocol have none. Lines begin_index through end_index
				// are removed inclusive.
				if(flag.get(3) && flag.get(2) && flag.get(1) && flag.get(0)) {
					i = begin_index - 1;
					flag.clear();
					while(end_index >= begin_index) {
						tempbuffer.removeElementAt(end_index--);
					}
					tempbuffer.trimToSize();
				}
			}
		}
		return true;
	}

	/**
	* Returns true or false when removing all nat instances of a slave network card.
	* @param ipaddress identifies ip address of the network card
	*
	*/
	public boolean DelNatInterface(String ipaddress) {
	
		String nat_ipaddress  = "Address " + ipaddress;

		// This is the same scan as DelTcpcfgInterface without the port test, so a NAT block with
		// this address is removed whatever its port.
		BitSet flag = new BitSet(4);
		int begin_index = 0;
		int end_index = 0;

		for(int i = 0; i < tempbuffer.size(); i++) {
			line = (String)tempbuffer.elementAt(i);
			line = line.trim();
			StringTokenizer parser = new StringTokenizer(line);			
			if(line.equals("Interface {")) {
				flag.set(3);
				flag.clear(2);
				flag.clear(1);
				flag.clear(0);
				begin_index = i;
			}
			if(line.equals(nat_ipaddress)) {
				 flag.set(2);
			}

			if(flag.get(3) == true && flag.get(2) == true) {				
				try {
					while(parser.hasMoreTokens()) {
						String temp = parser.nextToken();
						if (temp.equals("NATStatus")) {
							flag.set(0);
						}
					}
				} catch (NoSuchElementException e) {
					System.out.println(e);
				}
			}

			if(line.equals("}")) {
				end_index = i;
				if(flag.get(3) && flag.get(2) && flag.get(0)) {
					i = begin_index - 1;
					flag.clear();
					while(end_index >= begin_index) {
						tempbuffer.removeElementAt(end_index--);
					}
					tempbuffer.trimToSize();
				}
			}
		}
		return true;
	}

	/**
	 * Removes a network card from the rip on interface in nat tcpip.cfg
	 * @param ipaddress identifies ip address of the network card
	 * @param port identifies port of the network card
	 *
	 */
	public boolean DelRipOnInterface(String ipaddress, String port) {
		//It(i) finds nat_ipadress
		//It(ii) finds nat_port & natstatus
		//It(iii) finds the begin index by search for "Interface {"
		//It(iv) finds the end index by search for "}"
		//It(v) removeElementAt(beginindex .. endindex)
	
		String nat_ipaddress  = "Address " + ipaddress;
		String nat_port  = "Port " + port + "_EII";
		String protocolRipOn = "Protocol rip on {";
		String blockInterface ="Interface {";
		BitSet flag = new BitSet(4);
		// Bit 2 means "Protocol rip on {" was seen, bit 1 inside an Interface block after it, and
		// bit 0 the address matched in that block.
		BitSet ripFlag= new BitSet(3);
		int begin_index = 0;
		int end_index = 0;
		int ripBeginIndex = 0;
		int ripEndIndex = 0;

		for(int i = 0; i < tempbuffer.size(); i++) {
			line = (String)tempbuffer.elementAt(i);
			line = line.trim();
			StringTokenizer parser = new StringTokenizer(line);
			if(line.equals(protocolRipOn)){
				ripFlag.set(2);
			}
			if(ripFlag.get(2)== true && line.equals(blockInterface)){
				ripFlag.set(1);
				ripBeginIndex=i;
			}
			if(line.equals("}") && ripFlag.get(1)==false){
				ripFlag.clear(2);
			}
			if(ripFlag.get(1)==true){
				if(line.equals(nat_ipaddress) == true){
					ripFlag.set(0);
				}
				if(line.equals(nat_port) == true){
					ripFlag.set(3);
				}
				// A block that closes without the address and port clears its state and skips the
				// removal check below.
				if(line.equals("}") && !(ripFlag.get(0) && ripFlag.get(3))){
					ripFlag.clear(3);
					ripBeginIndex=0;
					ripEndIndex=0;
					ripFlag.clear(0);
					ripFlag.clear(1);
					continue;
				}
			}
			if(line.equals("}") && ripFlag.get(1)==true&&ripFlag.get(0)==true){
				ripEndIndex=i;
				while(ripEndIndex >= ripBeginIndex){
					tempbuffer.removeElementAt(ripEndIndex--);
				}
				tempbuffer.trimToSize();
				// Bit 2 is cleared here too, so nothing more is removed until another
				// "Protocol rip on {" line.
				ripBeginIndex=0;
				ripEndIndex=0;
				ripFlag.clear(0);
				ripFlag.clear(1);
				ripFlag.clear(2);
				ripFlag.clear(3);

			}
		}
		return true;
	}

	/**
	 * Adds a network card to the rip on block and as an interface block in nat tcpip.cfg
	 */
	public boolean AddRipOnInterface(String ipaddress, String port,String natstatus){
		String singleSpace ="    ";
		String doubleSpace = "        ";
		String protocolRipOn = "Protocol rip on {";
		int RipOn=0;
		int riponInterface=0;
		

		for(int i=0;i<tempbuffer.size();i++){

			line = (String)tempbuffer.elementAt(i);
			line=line.trim();
			// The new block goes straight after the "Protocol rip on {" line, becoming its first
			// entry. RipOn is cleared at once, so each such line gets one block, and the inserted
			// lines never match the header.
			if(line.equals(protocolRipOn)){
				RipOn=1;
			}
			if(RipOn==1){
				tempbuffer.insertElementAt(singleSpace + "Interface {" + "\n",i+1);
				tempbuffer.insertElementAt(doubleSpace + "Address " +ipaddress +"\n",i+2);
				tempbuffer.insertElementAt(doubleSpace + "Port " + port + "_EII" + "\n",i+3);
				tempbuffer.insertElementAt(doubleSpace + "Status on" + "\n",i+4);
				tempbuffer.insertElementAt(doubleSpace + "Cost 1" + "\n",i+5);
				tempbuffer.insertElementAt(doubleSpace + "Poison off" + "\n",i+6);
				tempbuffer.insertElementAt(doubleSpace + "SplitHorizon on" + "\n",i+7);
				tempbuffer.insertElementAt(doubleSpace + "UpdateTime 30" + "\n",i+8);
				tempbuffer.insertElementAt(doubleSpace + "GarbageTime 120" + "\n",i+9);
				tempbuffer.insertElementAt(doubleSpace + "ExpireTime 180" + "\n",i+10);
				tempbuffer.insertElementAt(doubleSpace + "OriginateDefault off" + "\n",i+11);
				tempbuffer.insertElementAt(doubleSpace + "Version ripI" + "\n",i+12);
				tempbuffer.insertElementAt(doubleSpace + "Mode normal" + "\n",i+13);
				tempbuffer.insertElementAt(singleSpace + "}" + "\n",i+14);
				RipOn=0;
				riponInterface=0;
			}
	
		}
		//always inserted the block "Interface {...} above "NATFiltering on"
		tempbuffer.insertElementAt("Interface {\n",tempbuffer.size()-2);
		// The NAT block is added as in AddTcpcfgInterface, before the last two lines.
		tempbuffer.insertElementAt("    Address " + ipaddress +"\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    Port "  + port + "_EII" + "\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    Type lan\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    RouterDiscovery no\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    SolicitationAddress multicast\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("    NATStatus " + natstatus + "\n",tempbuffer.size()-2);
		tempbuffer.insertElementAt("}\n",tempbuffer.size()-2);
	
		return true;
	}


	/**
	 * Replaces the old address of an interface in the rip on block with the new one
	 */
	public boolean ModifyIPAddress(String newIPAddress, String oldIPAddress) {
		String newAddress = "Address " + newIPAddress;
		String oldAddress = "Address " + oldIPAddress;
		String doubleTab = "        ";
		String protocolRipOn = "Protocol rip on {";
		int interface_flag = 0;
		int port_flag = 0;
		int rip_on = 0;
		int rip_interface = 0;

		for(int i = 0; i < tempbuffer.size(); i++) {		
			line = (String)tempbuffer.elementAt(i);
			line = line.trim();
			StringTokenizer parser = new StringTokenizer(line);
			// Only an Address line inside an Interface block after "Protocol rip on {" is
			// replaced. Both flags clear after a replacement, so one address changes per rip
			// header, and interface_flag is not cleared at "}".
			if(line.equals(protocolRipOn)) {
				rip_on=1;
			}
			if(line.equals("Interface {") && rip_on==1) {
				interface_flag = 1;
			}
			if((line.equals(oldAddress) == true) && (interface_flag == 1)) {
					// The eight-space indent matches AddRipOnInterface. Matching trims lines, so
					// the indent does not affect later scans.
					tempbuffer.setElementAt(doubleTab + newAddress + "\n",i);
				rip_on=0;
				interface_flag = 0;
			}
		}
		return true;
	}


	/**
	 * Sets the NATStatus of the interface on the given port
	 */
	public boolean ModifyNatStatus(String port, String natstatus) {
		String nat_port = "Port " + port + "_EII";
		String nat_status  = "NATStatus " + natstatus;
		int interface_flag = 0;
		int port_flag = 0;
		
		for(int i = 0; i < tempbuffer.size(); i++) {
				line = (String)tempbuffer.elementAt(i);
				line = line.trim();
				StringTokenizer parser = new StringTokenizer(line);
				// port_flag resets at each "Interface {", so every NATStatus line after the port
				// line up to the next block is replaced.
				if(line.equals("Interface {")) {
					interface_flag = 1;
					port_flag = 0;
				}
				if(line.equals(nat_port) == true) {
					port_flag = 1;
				}
				if((interface_flag == 1) && (port_flag == 1) ) {
					try {
						while(parser.hasMoreTokens()) {
							String temp = parser.nextToken();
							if(temp.equals("NATStatus")) {
								tempbuffer.setElementAt("    " + nat_status + "\n",i);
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
	 * Prints the buffer as last read or saved
	 */
	public boolean DisplayTcpcfgOrgin() {
		for(int i = 0;i < orginbuffer.size(); i++) {
			line = (String)orginbuffer.elementAt(i);
			System.out.println(line);
		}
		return true;
	}


	/**
	 * Copies the working buffer into the original buffer
	 */
	public boolean updateVectorBuffer() {
		// Only references are copied, but the strings are immutable, so edits to one buffer never
		// change the other's contents.
		orginbuffer.removeAllElements();
		orginbuffer.trimToSize();
		for(int i = 0; i < tempbuffer.size(); i++) {
			orginbuffer.insertElementAt(tempbuffer.elementAt(i),i);
		}
		return true;
	}


	/**
	 * Restores the working buffer from the original buffer
	 */
	public boolean RevertVectorBuffer() {
		tempbuffer.removeAllElements();
		tempbuffer.trimToSize();
		for(int i = 0; i < orginbuffer.size(); i++) {
			tempbuffer.insertElementAt(orginbuffer.elementAt(i),i);
		}
		return true;
	}
	
	/**
	 * Writes the working buffer to /etc/tcpip.cfg
	 */
	public boolean WriteTcpcfgFile() {
		File tcpaccessfileorgin = new File("/etc/tcpip.cfg");
		// The old file is deleted once temp.cfg is written, because File.renameTo can fail when
		// the target exists.
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter("/etc/temp.cfg"));
			try {
				for(int i = 0; i < tempbuffer.size(); i++)  {
					String line = (String)tempbuffer.elementAt(i);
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
		File tcpaccessfiletemp = new File("/etc/temp.cfg");
		tcpaccessfileorgin.delete();
		return tcpaccessfiletemp.renameTo(new File("/etc/tcpip.cfg"));
	}

}

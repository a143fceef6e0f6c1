/*
 * Reads and rewrites SNMP settings kept in two text files: the community names on the LOAD SNMP
 * line of netinfo.cfg, and the trap target addresses listed after the loopback line of
 * traptarg.cfg. The constructor parses both files into four string fields. The getters and setters
 * work only on those fields, and the setters raise dirty_flag when a value really changes. commit
 * rebuilds the load line from the fields and writes it back between the untouched lines that
 * getLoadLine captured into preceedingBuffer and succeedingBuffer, then rewrites traptarg.cfg.
 * revert rereads the communities and drops the pending flag.
 */
package com.novell.appliance;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

public class SnmpParam implements Serializable, CommandStrings, LocalizedStrings {

    /**
     * Volume-prefixed paths; each backslash is doubled only for Java string escaping. netinfo.chk
     * is overwritten with a single 0 line before each netinfo.cfg write.
     */
    String netinfoFileName = "sys:\\etc\\netinfo.cfg";
    String netinfoChkFileName = "sys:\\etc\\netinfo.chk";
    String trapTargCfgFileName = "sys:\\etc\\traptarg.cfg";

    /**
     * Community values as parsed or set. A value is a plain name, "No" for a key given without
     * '=', "Any" for a key given with '=' and no value, "default" when the load line lacks the
     * key, or "" when no load line was read.
     */
    String monitorCommunity = "";
    String controlCommunity = "";
    String trapCommunity = "";
    String trapTarget = "";
    /**
     * Search keys are lower case because getCommunityValue looks them up in a lower-cased copy of
     * the load line. The form with '=' is tried first because the bare form would also match
     * inside it and return the text starting at '='.
     */
    String monitorCommunity1 = "monitorcommunity=";
    String monitorCommunity2 = "monitorcommunity";
    String controlCommunity1 = "controlcommunity=";
    String controlCommunity2 = "controlcommunity";
    String trapCommunity1 = "trapcommunity=";
    String trapCommunity2 = "trapcommunity";
    /**
     * Every line of netinfo.cfg before and after the load line, each ended with \r\n, as collected
     * by getLoadLine. getLoadLine only appends, so commit empties both buffers before calling it.
     */
    String preceedingBuffer = "";
    String succeedingBuffer = "";
    boolean dirty_flag = false;					// true when there are uncommitted changes

    public SnmpParam() {
        String snmpLoadLine = null;

        // If netinfo.cfg is missing, unreadable or has no load line, the three communities stay "".
        snmpLoadLine = getLoadLine();

        // With no load line the fields stay "", not "default". Example: for LOAD SNMP
        // MonitorCommunity=public ControlCommunity TrapCommunity= the three lookups below give
        // "public", "No" and "Any".
        if (snmpLoadLine != null) {
            monitorCommunity = getCommunityValue(monitorCommunity1, snmpLoadLine);
            if (monitorCommunity == null) {
                monitorCommunity = getCommunityValue(monitorCommunity2, snmpLoadLine);
            }
            if (monitorCommunity == null) {
                monitorCommunity = "default";
            }

            controlCommunity = getCommunityValue(controlCommunity1, snmpLoadLine);
            if (controlCommunity == null) {
                controlCommunity = getCommunityValue(controlCommunity2, snmpLoadLine);
            }
            if (controlCommunity == null) {
                controlCommunity = "default";
            }

            trapCommunity = getCommunityValue(trapCommunity1, snmpLoadLine);
            if (trapCommunity == null) {
                trapCommunity = getCommunityValue(trapCommunity2, snmpLoadLine);
            }
            if (trapCommunity == null) {
                trapCommunity = "default";
            }

        }

        // Read even when netinfo.cfg has no load line. The targets come back joined by ';', the
        // same form that setTrapTarget stores and updateTrapTargCfgFile splits.
        trapTarget = readTrapTargCfgFile();
    }

    public String getMonitor() {
        return monitorCommunity;
    }

    public String getControl() {
        return controlCommunity;
    }

    public String getTrap() {
        return trapCommunity;
    }

    public String getTrapTarget() {
        return trapTarget;
    }

    /**
     * Returns -1 and changes nothing for null, else 0. A change counts only when the new string
     * differs exactly, except that any two case variants of "no" count as equal. With "No" stored,
     * "NO" returns 0 and leaves dirty_flag alone, while "Public" over "public" sets it.
     */
    public int setMonitor(String monitorCommunity) {
        if (monitorCommunity != null) {
            if (monitorCommunity.equalsIgnoreCase("no")
                    && (this.monitorCommunity.equalsIgnoreCase("no"))) {
                return 0;
            }
            if (!(monitorCommunity.equals(this.monitorCommunity))) {
                System.out.println("setMonitor: old = " + this.monitorCommunity + "; new = " + monitorCommunity);
                this.monitorCommunity = monitorCommunity;

                dirty_flag = true;
            }
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Same rules as setMonitor, applied to the control community.
     */
    public int setControl(String controlCommunity) {
        if (controlCommunity != null) {
            if (controlCommunity.equalsIgnoreCase("no")
                    && (this.controlCommunity.equalsIgnoreCase("no"))) {
                return 0;
            }
            if (!(controlCommunity.equals(this.controlCommunity))) {
                System.out.println("setControl: old = " + this.controlCommunity + "; new = " + controlCommunity);
                this.controlCommunity = controlCommunity;

                dirty_flag = true;
            }
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Same rules as setMonitor, applied to the trap community.
     */
    public int setTrap(String trapCommunity) {
        if (trapCommunity != null) {
            if (trapCommunity.equalsIgnoreCase("no")
                    && (this.trapCommunity.equalsIgnoreCase("no"))) {
                return 0;
            }
            if (!(trapCommunity.equals(this.trapCommunity))) {
                System.out.println("setTrap: old = " + this.trapCommunity + "; new = " + trapCommunity);
                this.trapCommunity = trapCommunity;

                dirty_flag = true;
            }
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * There is no "no" special case here; the string is stored as given and is split into
     * addresses only at commit.
     */
    public int setTrapTarget(String trapTarget) {
        if (trapTarget != null) {
            if (!(trapTarget.equals(this.trapTarget))) {
                System.out.println("setTrapTarget: old = " + this.trapTarget + "; new = " + trapTarget);
                this.trapTarget = trapTarget;
                dirty_flag = true;
            }
            return 0;
        } else {
            return -1;
        }
    }

    public boolean commit() {
        // Without pending changes nothing is written and false is returned, so the result tells a
        // caller whether netinfo.cfg was rewritten.
        if (dirty_flag == false) {
            return false;
        }

        String loadLine = "";
        // getLoadLine appends to these buffers, and the constructor or revert may already have
        // filled them. Without this reset the old file contents would be written twice.
        preceedingBuffer = "";
        succeedingBuffer = "";

        // This will prepopulate preceedingBuffer and succeedingBuffer.
        getLoadLine();

        // The rebuilt line mirrors getCommunityValue: "No" in any case becomes the bare key, "Any"
        // in exact case becomes key= with nothing after it, and anything else becomes key=value.
        // Example: "public", "No", "Any" give LOAD SNMP MonitorCommunity=public ControlCommunity
        // TrapCommunity=.
        loadLine += "LOAD SNMP";

        if (monitorCommunity.equalsIgnoreCase("No")) {
            loadLine += (" MonitorCommunity");
        } else {
            loadLine += (" MonitorCommunity=");
            if (!monitorCommunity.equals("Any")) {
                loadLine += monitorCommunity;
            }
        }

        if (controlCommunity.equalsIgnoreCase("No")) {
            loadLine += (" ControlCommunity");
        } else {
            loadLine += (" ControlCommunity=");
            if (!controlCommunity.equals("Any")) {
                loadLine += controlCommunity;
            }
        }


        if (trapCommunity.equalsIgnoreCase("No")) {
            loadLine += (" TrapCommunity");
        } else {
            loadLine += (" TrapCommunity=");
            if (!trapCommunity.equals("Any")) {
                loadLine += trapCommunity;
            }
        }

        loadLine += "\r\n";								// New line after new load line

        // The new line goes where the first old load line stood; with no old load line every
        // existing line is in preceedingBuffer and the new one goes last. If netinfo.cfg cannot
        // be written, commit keeps dirty_flag and returns false.
        if (writeFile(loadLine) != 0) {
            return false;
        }

        // Now change the contents of traptarg.cfg file.
        updateTrapTargCfgFile(trapTarget);

        // Set dirty_flag false.
        dirty_flag = false;

        // Reached whatever the traptarg.cfg update did, since updateTrapTargCfgFile reports
        // failures only on the console. True therefore means netinfo.cfg was written.
        System.out.println("SnmpParam: commit: trigger restart");

        return true;
    }

    void updateTrapTargCfgFile(String trapAddresses) {
        String line = "";
        String precedingTargets = "";
        String succeedingTargets = "";
        boolean foundLoopbackLine = false;

        try {
            FileReader fr = new FileReader(trapTargCfgFileName);
            BufferedReader in = new BufferedReader(fr);

            try {
                while ((line = in.readLine()) != null) {
                    precedingTargets += (line + "\r\n");
                    if (line.startsWith("    127.0.0.1")) {
                        foundLoopbackLine = true;
                        break;
                    }
                }

                in.close();
            } catch (IOException e) {
                closeQuietly(in);
                System.out.println("IOException");
            }
        } catch (FileNotFoundException e) {
            System.out.println("File not found");
        }

        // Ensure loopback in traptarg.cfg.
        if (!foundLoopbackLine) {
            // A missing or unreadable file, or one whose loopback line has other indentation, gets
            // this two-line default header instead.
            System.out.println("Corrupted TRAPTARG.CFG file. Fixing...");
            precedingTargets = "Protocol UDP\r\n";
            precedingTargets += "    127.0.0.1\r\n";
        }

        // Trap addresses are separated by ',' or ';', one per line in the file.
        if (trapAddresses.compareTo("") != 0) {
            int fromIndex = 0;
            int commaIndex = -1;

            while ((commaIndex = nextSeparator(trapAddresses, fromIndex)) > 0) {
                succeedingTargets += ("    ");
                succeedingTargets += (trapAddresses.substring(fromIndex, commaIndex).trim());
                succeedingTargets += "\r\n";
                fromIndex = commaIndex + 1;

                // A trailing separator ends the input here, so the remainder step below adds
                // nothing.
                if (fromIndex >= trapAddresses.length()) {
                    break;
                }
            }

            // The text after the last separator, or the whole string when it has none, is the
            // final address.
            if (fromIndex < trapAddresses.length()) {
                succeedingTargets += ("    ");
                succeedingTargets += (trapAddresses.substring(fromIndex, trapAddresses.length()).trim());
                succeedingTargets += "\r\n";
            }
        }

        PrintWriter out = null;

        try {
            // FileWriter truncates the file, so the header and targets written here replace all of
            // its earlier content.
            out = new PrintWriter(new BufferedWriter(new FileWriter(trapTargCfgFileName)));
            out.write(precedingTargets);
            out.write(succeedingTargets);
            out.close();
        } catch (FileNotFoundException e) {
            System.err.println("FileNotFoundException handling netinfo.cfg");
            return;
        } catch (IOException e) {
            out.close();
            System.err.println("IO Exception handling netinfo.cfg");
            return;
        }

        return;
    }

    public void revert() {
        // Cleared first, so after revert commit writes nothing until another set call changes a
        // value.
        dirty_flag = false;

        // Reset contents to whatever they were prior to the last set call.

        String snmpLoadLine = null;

        snmpLoadLine = getLoadLine();

        // If netinfo.cfg is missing or has no load line, the three communities keep whatever
        // values they hold now.
        if (snmpLoadLine != null) {
            monitorCommunity = getCommunityValue(monitorCommunity1, snmpLoadLine);
            if (monitorCommunity == null) {
                monitorCommunity = getCommunityValue(monitorCommunity2, snmpLoadLine);
            }
            if (monitorCommunity == null) {
                monitorCommunity = "default";
            }

            controlCommunity = getCommunityValue(controlCommunity1, snmpLoadLine);
            if (controlCommunity == null) {
                controlCommunity = getCommunityValue(controlCommunity2, snmpLoadLine);
            }
            if (controlCommunity == null) {
                controlCommunity = "default";
            }

            trapCommunity = getCommunityValue(trapCommunity1, snmpLoadLine);
            if (trapCommunity == null) {
                trapCommunity = getCommunityValue(trapCommunity2, snmpLoadLine);
            }
            if (trapCommunity == null) {
                trapCommunity = "default";
            }
        }
    }

    /**
     * Finds communityName in a lower-cased copy of the line but cuts the value from the original,
     * so the value keeps its case. The first occurrence wins, and null is returned when the key is
     * absent.
     */
    private String getCommunityValue(String communityName, String snmpLoadLine) {
        String retValue = null;
        String snmpLoadLineLowerCase = snmpLoadLine.toLowerCase();
        int communityIndex;

        if ((communityIndex = snmpLoadLineLowerCase.indexOf(communityName)) != -1) {
            retValue = snmpLoadLine.substring(communityIndex + communityName.length());

            // The key sits at the very end of the line: the bare key means "No", and the '=' key
            // with nothing after it means "Any".
            if (retValue.compareTo("") == 0) {
                // No value given.
                if (communityName.indexOf('=') < 0) {
                    // Parameter without '=': return "No".
                    return "No";
                } else {
                    // Specified as "" -- all hosts allowed.
                    return "Any";
                }
            } else {
                // Read value up to the first space, null, or line feed and return.
                char myArray[] = retValue.toCharArray();

                // The value ends at the first space, NUL, \n or \r. A delimiter right after the
                // key maps to "No" or "Any" as above, so a bare monitorcommunity followed by "
                // ControlCommunity" yields "No".
                for (int i = 0; i < retValue.length(); i++) {
                    if ((myArray[i] == ' ') || (myArray[i] == 0) ||
                            (myArray[i] == '\n') || (myArray[i] == '\r')) {
                        if (i == 0) {
                            if (communityName.indexOf('=') < 0) {
                                // Parameter without '=': return "No".
                                return "No";
                            } else {
                                // Specified as "" -- all hosts allowed.
                                return "Any";
                            }
                        }

                        String returnString = new String(myArray, 0, i);
                        return returnString;
                    }
                }

                // No delimiter was found, so the value runs to the end of the line.
                return retValue;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the trap targets listed after the loopback line, joined by ';'. It returns "" when
     * there are none or the file cannot be read.
     */
    private String readTrapTargCfgFile() {
        String line = "";
        String precedingTargets = "";
        String succeedingTargets = "";
        boolean foundLoopbackLine = false;

        try {
            FileReader fr = new FileReader(trapTargCfgFileName);
            BufferedReader in = new BufferedReader(fr);

            try {
                while ((line = in.readLine()) != null) {
                    precedingTargets += (line + "\r\n");
                    if (line.startsWith("    127.0.0.1")) {
                        foundLoopbackLine = true;
                        break;
                    }
                }

                // Lines after the loopback line are the configured trap targets.
                while ((line = in.readLine()) != null) {
                    String ipAddr = line.trim();
                    if (ipAddr.length() > 0 && ipAddr.charAt(0) != '#') {

                        int endIndex = ipAddr.indexOf('#');

                        if (endIndex > 0) {
                            ipAddr = ipAddr.substring(0, endIndex);
                        }

                        endIndex = ipAddr.indexOf(' ');

                        if (endIndex > 0) {
                            ipAddr = ipAddr.substring(0, endIndex);
                        }

                        if (succeedingTargets.compareTo("") == 0) {
                            succeedingTargets = ipAddr;
                        } else {
                            succeedingTargets += (";" + ipAddr);
                        }
                    }
                }

                in.close();
            } catch (IOException e) {
                closeQuietly(in);
                System.out.println("IOException");
            }
        } catch (FileNotFoundException e) {
            System.out.println("File not found");
        }

        // Ensure loopback in traptarg.cfg.
        if (!foundLoopbackLine) {
            // With no loopback line the first loop has consumed the whole file, so no targets are
            // returned and the file is rewritten with only the default header.
            System.out.println("Corrupted TRAPTARG.CFG file. Fixing...");
            precedingTargets = "Protocol UDP\r\n";
            precedingTargets += "    127.0.0.1\r\n";

            PrintWriter out = null;

            try {
                out = new PrintWriter(new BufferedWriter(new FileWriter(trapTargCfgFileName)));
                out.write(precedingTargets);
                out.close();
            } catch (FileNotFoundException e) {
                System.err.println("FileNotFoundException handling traptarg.cfg");
            } catch (IOException e) {
                out.close();
                System.err.println("IO Exception handling traptarg.cfg");
            }
        }

        return succeedingTargets;
    }

    /**
     * Returns 0 after netinfo.cfg is rewritten as preceedingBuffer, the new line and
     * succeedingBuffer, or -1 if that write fails. A null line leaves the load line out.
     */
    private int writeFile(String newLoadLine) {

        String zeroStringLine = "0\r\n";

        // netinfo.chk is reset to a single 0 line first; a failure there is only logged and does
        // not stop the netinfo.cfg write.
        try {
            PrintWriter chk = new PrintWriter(new BufferedWriter(new FileWriter(netinfoChkFileName)));
            chk.write(zeroStringLine);
            chk.close();
        } catch (IOException e) {
            System.err.println("IO Exception handling netinfo.chk");
        }

        PrintWriter out = null;

        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(netinfoFileName)));
            out.write(preceedingBuffer);

            if (newLoadLine != null) {
                out.write(newLoadLine);
            }

            out.write(succeedingBuffer);
            out.close();
        } catch (FileNotFoundException e) {
            System.err.println("FileNotFoundException handling netinfo.cfg");
            return -1;
        } catch (IOException e) {
            out.close();
            System.err.println("IO Exception handling netinfo.cfg");
            return -1;
        }

        return 0;
    }

    /**
     * Splits netinfo.cfg around the first line starting with load snmp in any case. Earlier lines
     * go to preceedingBuffer and later ones to succeedingBuffer, all with \r\n endings. Every load
     * snmp line is left out of both buffers, and the last one is returned. Null comes back when
     * the file is missing, unreadable or has no such line.
     */
    private String getLoadLine() {
        String snmpLoadLine = "";
        boolean foundLoadLine = false;

        try {
            FileReader fr = new FileReader(netinfoFileName);
            BufferedReader in = new BufferedReader(fr);

            try {
                String line;
                String lowerCase;

                while ((line = in.readLine()) != null) {
                    lowerCase = line.toLowerCase();

                    if (lowerCase.startsWith("load snmp") == true) {
                        foundLoadLine = true;

                        snmpLoadLine = line;

                        continue;
                    }

                    if (foundLoadLine) {
                        succeedingBuffer += (line + "\r\n");
                        continue;
                    }

                    preceedingBuffer += (line + "\r\n");
                }

                in.close();
            } catch (IOException e) {
                closeQuietly(in);
                System.out.println("IOException");
                return null;
            }
        } catch (FileNotFoundException e) {
            System.out.println("File not found");
            return null;
        }

        if (foundLoadLine) {
            return snmpLoadLine;
        }

        return null;
    }

    /**
     * Used after a read failure. A second failure from close is ignored so the caller's own
     * handling goes on.
     */
    private void closeQuietly(BufferedReader in) {
        try {
            in.close();
        } catch (IOException e) {
        }
    }

    /**
     * Returns the index of the nearer ',' or ';' at or after fromIndex, or -1 when neither occurs.
     * Example: in "a;b,c" from 0, semi is 1 and comma is 3, so 1 is returned.
     */
    private int nextSeparator(String s, int fromIndex) {
        int comma = s.indexOf(',', fromIndex);
        int semi = s.indexOf(';', fromIndex);
        if (comma < 0 || (semi >= 0 && semi < comma)) {
            return semi;
        }
        return comma;
    }
}

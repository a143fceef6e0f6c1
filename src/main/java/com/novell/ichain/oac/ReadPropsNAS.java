/*
 * Scans a configuration file line by line for settings whose lines name ICHAINACL or ACLCHECK
 * LDAP, and keeps the parsed values in static fields, so every instance sees the results of the
 * last scan. getPropFromNAS filters lines and passes each candidate to extractCmd. extractCmd
 * recognises three command shapes: a SET of the ICHAINACL object, a SET of one connection
 * parameter, and an ADD of a server address. getValue then maps fixed descriptive keys to the
 * stored strings, so it should be called after getPropFromNAS.
 */
package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

public class ReadPropsNAS {
	private static final String ID = "ReadPropsNAS";
	private static final String NAME = ID;

	static Tracer tracer = Tracer.getTracer(ID, NAME);

	/**
	 * Expected space-separated words before '=' for each command; index 2 holds the keyword used
	 * to pre-filter lines.
	 */
	private static String[] iChainCmd = { "SET", "AUTHENTICATION", "ICHAINACL" };
	private static String[] AuthProfAddCmd = { "ADD", "AUTHENTICATION",
			"ACLCHECK", "LDAP" };
	private static String[] AuthProfSetCmd = { "SET", "AUTHENTICATION",
			"ACLCHECK", "LDAP" };

	/**
	 * Parameter names accepted after SET AUTHENTICATION ACLCHECK LDAP; order matters because
	 * params[0] is the ADDRESS name checked for ADD commands.
	 */
	private static String[] params = {

	"ADDRESS", "PORT", "BINDUSERNAME", "BINDPASSWORD", "ENABLESECURE",
			"CLIENTCERTFILE" };

	private static int AUTH_PARAM_CNT = 6;
	private static String[] Uparams = new String[10];
	private static String[] Lparams = new String[10];
	/**
	 * Upper- and lower-case forms of the ACLCHECK and ICHAINACL keywords, used for the substring
	 * pre-filter.
	 */
	private static String UAuthProfAddCmd = AuthProfAddCmd[2]
			.toUpperCase();
	private static String UAuthProfSetCmd = AuthProfSetCmd[2]
			.toUpperCase();
	private static String UiChainCmd = iChainCmd[2].toUpperCase();
	private static String LAuthProfAddCmd = AuthProfAddCmd[2]
			.toLowerCase();
	private static String LAuthProfSetCmd = AuthProfSetCmd[2]
			.toLowerCase();
	private static String LiChainCmd = iChainCmd[2].toLowerCase();

	/**
	 * Each ADD ... ADDRESS line appends its value plus a space, so several lines build one
	 * space-separated list.
	 */
	private static StringBuffer svrAddresses = new StringBuffer();
	private static String portNbr = null;
	private static String uName = null;
	private static String pwd = null;
	private static String objectISO = null;
	private static String enableSSL = null;
	private static String clientCertFile = null;

	/**
	 * A missing file or a read error is only traced; values from earlier scans then remain in
	 * place.
	 */
	public void getPropFromNAS(String Filename) {
		tracer.out(Tracer.DEBUG5, "(->)ReadPropsNAS.getPropFromNAS()");
		int idx = 0;
		Properties prop = new Properties();
		boolean processed = false;
		int AuthParamCnt = 0;

		for (int j = 0; j < params.length; j++) {
			Uparams[j] = params[j].toUpperCase();
			Lparams[j] = params[j].toLowerCase();
		}
		// Only the address list is reset, because ADD lines append to it while SET lines overwrite
		// their single value.
		svrAddresses.setLength(0);

		try {
			FileInputStream fis = new FileInputStream(Filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String s = null;
			try {
				while ((s = br.readLine()) != null) {
					// Only lines mentioning one of the known commands are parsed
					if (s.toUpperCase().indexOf(UAuthProfSetCmd) != -1
							|| s.indexOf(LAuthProfSetCmd) != -1
							|| s.toUpperCase().indexOf(UiChainCmd) != -1
							|| s.indexOf(LiChainCmd) != -1
							|| s.toUpperCase().indexOf(UAuthProfAddCmd) != -1
							|| s.indexOf(LAuthProfAddCmd) != -1) {
						// The keyword may appear anywhere in the line, even inside a value;
						// extractCmd re-checks the exact word sequence.
						extractCmd(s);
					}
				}
				br.close();
				fis.close();
			} catch (IOException ie) {
				tracer.out(Tracer.DEBUG5, "Failed to read from NAS file ", ie);
			} finally {
				try {
					br.close();
				} catch (IOException ce) {
					tracer.out(Tracer.DEBUG5, "Failed to close NAS file ", ce);
				}
			}

		} catch (FileNotFoundException fe) {
			tracer.out(Tracer.DEBUG5, "NAS File not found ", fe);
		}
		tracer.out(Tracer.DEBUG5, "(<-)ReadPropsNAS.getPropFromNAS()");
	}

	/**
	 * Splits the line at '=' and line-break characters; the first piece is the command, split
	 * again on spaces, and later pieces are values. Each of the three command shapes is tested
	 * independently against that same command piece.
	 */
	public void extractCmd(String inputStr) {
		String cpInputStr = inputStr;
		StringTokenizer stInputStr = new StringTokenizer(inputStr, "=\n\r\f");
		String cnVal = null;
		String AddrVal = null;

		int len = 0;

		if (stInputStr.hasMoreTokens()) {
			String tokCmd = stInputStr.nextToken();
			boolean iChainCmdFlag = false;
			boolean AuthProfAddCmdFlag = false;
			boolean AuthProfSetCmdFlag = false;
			StringTokenizer stCmd = new StringTokenizer(tokCmd, " \n\r");
			// len counts the command words; each shape's loop compares at most that many, and
			// setting i to len ends the comparison at the first mismatch.
			len = stCmd.countTokens();

			int cnIdx = 0;
			String inputParam = null;
			if (tokCmd.toUpperCase().indexOf(UiChainCmd) != -1
					|| tokCmd.indexOf(LiChainCmd) != -1) {
				for (int i = 0; i < iChainCmd.length && i < len; i++) {
					if ((stCmd.nextToken()).equalsIgnoreCase(iChainCmd[i])
							== true)
						iChainCmdFlag = true;
					else {
						iChainCmdFlag = false;
						i = len;
					}
				}
				// The ICHAINACL form must have exactly three words, so 'SET AUTHENTICATION
				// ICHAINACL = cn=a,o=b' stores objectISO 'cn=a,o=b', while extra or missing words
				// leave it unchanged.
				if (iChainCmdFlag == true && iChainCmd.length != len) {
					iChainCmdFlag = false;
				}

				if (iChainCmdFlag == true) {
					// The value may itself contain '=', so take everything after the first one
					cnIdx = (cpInputStr.indexOf("="));
					if (cnIdx != -1) {
						cnVal = (cpInputStr.substring(cnIdx + 1));
						cnVal = cnVal.trim();
						objectISO = cnVal;
					} else {
						tracer.out(Tracer.DEBUG5, "Failed to extract iChainAcl ");
					}
				}
			}
			// A fresh tokenizer is needed because the previous check may already have consumed
			// command words.
			stCmd = new StringTokenizer(tokCmd, " \n\r");
			if (tokCmd.toUpperCase().indexOf(UAuthProfSetCmd) != -1
					|| tokCmd.indexOf(LAuthProfSetCmd) != -1) {
				for (int i = 0; i < AuthProfSetCmd.length && i < len; i++) {
					if ((stCmd.nextToken())
							.equalsIgnoreCase(AuthProfSetCmd[i]) == true) {
						AuthProfSetCmdFlag = true;
					} else {
						AuthProfSetCmdFlag = false;
						i = len;
					}
				}
				// The SET command must be followed by exactly one parameter name
				if (AuthProfSetCmdFlag == true
						&& AuthProfSetCmd.length != len - 1) {
					AuthProfSetCmdFlag = false;
				}
				boolean matched = false;
				int j = 0;
				String bindUserCnVal = null;
				String portVal = null;
				String pwdVal = null;
				String enableSSLVal = null;
				if (AuthProfSetCmdFlag) {
					// The fifth command word is the parameter name, matched ignoring case against
					// params; an unknown name stores nothing.
					inputParam = stCmd.nextToken();
					for (; j < params.length && matched == false; j++) {
						if ((inputParam.equalsIgnoreCase(params[j])) == true) {
							matched = true;
							if ((inputParam.equalsIgnoreCase("BINDUSERNAME")) == true) {
								// BINDUSERNAME and BINDPASSWORD keep everything after the first
								// '=', trimmed, so values containing '=' stay whole.
								cnIdx = (cpInputStr.indexOf("="));
								if (cnIdx != -1) {
									bindUserCnVal = cpInputStr.substring(cnIdx + 1);
									bindUserCnVal = bindUserCnVal.trim();
									uName = bindUserCnVal;
								} else {
									tracer.out(Tracer.DEBUG5,
											"Failed to extract User Name");
								}
							}
							if ((inputParam.equalsIgnoreCase("BINDPASSWORD")) == true) {
								cnIdx = (cpInputStr.indexOf("="));
								if (cnIdx != -1) {
									pwdVal = cpInputStr.substring(cnIdx + 1).trim();
									pwd = pwdVal;
								}
							}
							// PORT, ENABLESECURE and CLIENTCERTFILE take only the next
							// '='-separated piece, so 'ENABLESECURE = YES' stores 'YES' but a
							// value containing '=' ends at that sign.
							if ((inputParam.equalsIgnoreCase("PORT")) == true
									&& stInputStr.hasMoreTokens()) {
								portVal = stInputStr.nextToken().trim();
								portNbr = portVal;
							}
							if ((inputParam.equalsIgnoreCase("ENABLESECURE")) == true
									&& stInputStr.hasMoreTokens()) {
								enableSSLVal = stInputStr.nextToken().trim();
								enableSSL = enableSSLVal;
							}
							if ((inputParam.equalsIgnoreCase("CLIENTCERTFILE")) == true
									&& stInputStr.hasMoreTokens()) {
								clientCertFile = stInputStr.nextToken().trim();
							}
						}
					}
				}
			}
			// ADD likewise needs exactly five command words, the last one being ADDRESS.
			stCmd = new StringTokenizer(tokCmd, " \n\r");
			if (tokCmd.toUpperCase().indexOf(UAuthProfAddCmd) != -1
					|| tokCmd.indexOf(LAuthProfAddCmd) != -1) {
				for (int i = 0; i < AuthProfAddCmd.length && i < len; i++) {
					if ((stCmd.nextToken())
							.equalsIgnoreCase(AuthProfAddCmd[i]) == true) {
						AuthProfAddCmdFlag = true;
					} else {
						AuthProfAddCmdFlag = false;
						i = len;
					}
				}
				if (AuthProfAddCmdFlag == true
						&& AuthProfAddCmd.length != len - 1) {
					AuthProfAddCmdFlag = false;
				}
				if (AuthProfAddCmdFlag) {
					String addrParam = stCmd.nextToken();
					if ((addrParam.equalsIgnoreCase(params[0])) == true
							&& stInputStr.hasMoreTokens()) {
						// The piece is appended untrimmed: 'ADD AUTHENTICATION ACLCHECK LDAP
						// ADDRESS = hostA' adds ' hostA ', keeping the space after '='.
						AddrVal = stInputStr.nextToken();
						svrAddresses.append(AddrVal);
						svrAddresses.append(" ");
					}
				}
			}
		}
	}

	/**
	 * Maps descriptive keys, compared ignoring case, to the parsed fields; unknown keys and
	 * settings never found return null, and param must not be null.
	 */
	public String getValue(String param) {

		if (param.equalsIgnoreCase("Provider URL")) {
			return svrAddresses.toString();
		} else if (param.equalsIgnoreCase("Port")) {
			return portNbr;
		} else if (param.equalsIgnoreCase("Security Principal")) {
			return uName;
		} else if (param.equalsIgnoreCase("Security Credentials")) {
			return pwd;
		} else if (param.equalsIgnoreCase("ISO Object Name")) {
			return objectISO;
		} else if (param.equalsIgnoreCase("Security Authentication")) {
			// Derived rather than stored: 'ssl' when ENABLESECURE was YES in any case, otherwise
			// 'simple', including when the setting never appeared.
			if (enableSSL()) {
				return "ssl";
			}
			return "simple";

		} else if (param.equalsIgnoreCase("Client Certificate File")) {
			return clientCertFile;
		}
		return null;
	}

	public boolean enableSSL() {
		if ("YES".equalsIgnoreCase(enableSSL)) {
			return true;
		}
		return false;
	}

	/*
	 * Main
	 */
	public static void main(String argv[]) {
		// Standalone check that scans one fixed file and prints each value that getValue offers.
		String FName = "SYS:\\etc\\proxy\\appliance\\config\\user\\current.nas";
		ReadPropsNAS rp = new ReadPropsNAS();
		rp.getPropFromNAS(FName);
		System.out.println(rp.getValue("Provider URL"));
		System.out.println(rp.getValue("Port"));
		System.out.println(rp.getValue("Security Principal"));
		System.out.println(rp.getValue("Security Credentials"));
		System.out.println(rp.getValue("ISO Object Name"));
		System.out.println(rp.getValue("Security Authentication"));
		System.out.println(rp.getValue("Client Certificate File"));
	}
}

package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <p>Title: ReadPropsNAS</p>
 * <p>Description: ReadPropsNas is used to retrieve/parse/collect functional authentication configuration parameters
 */


public class ReadPropsNAS {

   private static final String ID = "ReadPropsNAS";
   private static final String NAME = "ReadPropsNAS";
   static Tracer tracer = Tracer.getTracer(ID, NAME);

   private static String[] iChainCmd = {"SET", "AUTHENTICATION", "ICHAINACL"};
   private static String[] AuthProfAddCmd = {"ADD", "AUTHENTICATION", "ACLCHECK", "LDAP"};
   private static String[] AuthProfSetCmd = {"SET", "AUTHENTICATION", "ACLCHECK", "LDAP"};
   private static String[] params = {"ADDRESS", "PORT", "BINDUSERNAME", "BINDPASSWORD", "ENABLESECURE", "CLIENTCERTFILE"};
   private static int AUTH_PARAM_CNT = 6;
   private static String [] Uparams = new String[10];
   private static String [] Lparams = new String[10];

   private static String UAuthProfAddCmd = AuthProfAddCmd[2].toUpperCase();
   private static String UAuthProfSetCmd = AuthProfSetCmd[2].toUpperCase();
   private static String UiChainCmd = iChainCmd[2].toUpperCase();

   private static String LAuthProfAddCmd = AuthProfAddCmd[2].toLowerCase();
   private static String LAuthProfSetCmd = AuthProfSetCmd[2].toLowerCase();
   private static String LiChainCmd = iChainCmd[2].toLowerCase();

   private static StringBuffer svrAddresses = new StringBuffer();
   private static String portNbr=null;
   private static String uName=null;
   private static String pwd=null;
   private static String objectISO=null;
   private static String enableSSL=null;
   private static String clientCertFile=null;

  /*
  * Needs a non-null fileName before calling extractCmd function
  */
  public void getPropFromNAS(String fileName) {
  /* Only 3 kinds of commands are of interest
   * SET Authentication iChainACL = <DN>
   * ADD Authentication ACLCheck LDAP Address = <server>
   * SET Authentication ACLCheck LDAP <parameter> = <value>
   * Lines containing one of these commands are passed to extractCmd
   */

   tracer.out(Tracer.DEBUG5, "(->)ReadPropsNAS.getPropFromNAS()");

   String s1 = null;
   int loc = 0;

   Properties configProps = new Properties();
   int count = 0;
   int temp = 0;

   /*
    * Make uppercase and lowercase copies of the command parameters.
    */

   for(int i=0; i<params.length; i++){

      Uparams[i] = params[i].toUpperCase();
      Lparams[i] = params[i].toLowerCase();
   }
   svrAddresses.setLength(0);

	 // *** open the nas file and read lines from it 


   	try{
		  FileInputStream nasFile = new FileInputStream(fileName);
		  BufferedReader reader = new BufferedReader(new InputStreamReader(nasFile));

		  try{
			 while((s1 = reader.readLine()) !=null){
			
                          if(s1.toUpperCase().indexOf(UAuthProfSetCmd) != -1 ||
			       s1.indexOf(LAuthProfSetCmd) != -1 ||
			    	s1.toUpperCase().indexOf(UiChainCmd) != -1 ||
			   	s1.indexOf(LiChainCmd) != -1 ||
			   	s1.toUpperCase().indexOf(UAuthProfAddCmd) != -1 ||
		           	s1.indexOf(LAuthProfAddCmd) != -1) {
			             
				     extractCmd(s1);
			 }
			}
	      reader.close();
	      nasFile.close();

		}catch(IOException e){

	           tracer.out(Tracer.DEBUG5, "Failed to read from NAS file ", e);
		}finally{
		   try { reader.close(); } catch(IOException ce) { }
		}

	}catch(FileNotFoundException e){

           tracer.out(Tracer.DEBUG5, "NAS File not found ", e);
		
	}

       tracer.out(Tracer.DEBUG5, "(<-)ReadPropsNAS.getPropFromNAS()");
  }

  public void extractCmd(String s1) {

  // l_s1 is the line from where we tokenize
     String l_s1 = s1;

     StringTokenizer tokenizer = new StringTokenizer(s1, "=\n\r\f"); //tokenizer 1

     String command = null;
     String param = null;
     int lastLocAtDelim = 0;
   
      if(tokenizer.hasMoreTokens()) {
         command = tokenizer.nextToken();
         int iChain = 0;
	 int proAdd = 0;
	 int proSet = 0;
         String Tokens;
         StringTokenizer cmdTokenizer = new StringTokenizer(command, " \n\r");
         int max = cmdTokenizer.countTokens();
         int idx=0;
         String tokval = null;
                 
	 /*
	  * Check if it's a iChain command
	  */

	 if(command.toUpperCase().indexOf(UiChainCmd) != -1 ||
            command.indexOf(LiChainCmd) != -1)
          {
             for(;idx < iChainCmd.length && idx < max; idx++) {

                Tokens = cmdTokenizer.nextToken();

                if (Tokens.equalsIgnoreCase(iChainCmd[idx])) {
		    iChain = 1;
             	}
		else {  // a dont care. Signal end of loop
		     iChain = 0;
                     idx = max;
	 	}  //else
	     }  // for
           
	     if (iChain != 0) {
		 if ((iChainCmd.length) != max) {
                     iChain = 0;
                 }
	     }	

	     if (iChain != 0) {

		   // the value follows the '='
 
		   int epos = l_s1.indexOf("=");
		   if( epos != -1 ) {

			 String paramValue = l_s1.substring(epos+1);
			 paramValue = paramValue.trim();
			 // copy to buffer
			 objectISO = paramValue;

		   } else {
		         tracer.out(Tracer.DEBUG5,"Failed to extract iChainAcl ");
	           }
            }  // iChain condn ends
	} //main 'if' for iChain command chk

        /*
         * Now, check if it's a Authentication ACL set command
         */

        Tokens = null;

        cmdTokenizer = new StringTokenizer(command, " \n\r");
        max = cmdTokenizer.countTokens();
        idx=0;

        if(command.toUpperCase().indexOf(UAuthProfSetCmd) != -1 ||
           command.indexOf(LAuthProfSetCmd) != -1) 
	   {
             for(; idx < AuthProfSetCmd.length && idx < max ; idx++)
             {
                Tokens = cmdTokenizer.nextToken();

                if (Tokens.equalsIgnoreCase(AuthProfSetCmd[idx]))
                {
                    proSet = 1;
                }
		else {  // a dont care. Signal end of loop
		     proSet = 0;
                     idx = max;
		    }
	    }
                
	    if (proSet != 0) {
		 if ((AuthProfSetCmd.length) != (max-1)) {
	             proSet = 0;
                 }
	    }

		/* Set command found
		 * Check for Binduser
		 * Bind password and pick up
		 * appropriate parameter based on condition.
		 */

	    int foundParam = 0;
	    param = null;
            String Target = null;
	    idx = 0;
            int pos = 0;
	    int epos = 0;

            if (proSet != 0) {
		    Target = cmdTokenizer.nextToken(); 
	      
		   for(; idx < params.length && foundParam == 0; idx++)
		   {
		      if (Target.equalsIgnoreCase(params[idx])) {
			 foundParam = 1;
			 // Bind username not upper case . 
			 if(Target.equalsIgnoreCase("BINDUSERNAME") ) {
                             epos = l_s1.indexOf("=");
			     if( epos != -1 ) {

				 String uValue = l_s1.substring(epos+1);
				 uValue = uValue.trim();
				 // copy to buffer
				 uName = uValue;

				} else {
				   tracer.out(Tracer.DEBUG5,"Failed to extract User Name");
				}

			 }//bind user

		         if (Target.equalsIgnoreCase("BINDPASSWORD")) {
			     epos = l_s1.indexOf("=");
			     if( epos != -1 )
			        pwd = l_s1.substring(epos+1).trim();
		          }

		          if (Target.equalsIgnoreCase("PORT") && tokenizer.hasMoreTokens()) {
			      portNbr = tokenizer.nextToken().trim();
		          }
		     
		          if (Target.equalsIgnoreCase("ENABLESECURE") && tokenizer.hasMoreTokens()) {
			      enableSSL = tokenizer.nextToken().trim();
		          }
		     
		          if (Target.equalsIgnoreCase("CLIENTCERTFILE") && tokenizer.hasMoreTokens()) {
			      clientCertFile = tokenizer.nextToken().trim();
		          }

		      } // if loop	    
                   }  
	    }          
	   } // set command chk

	 // now chk if its Add commmand	  
                Tokens = null;
                cmdTokenizer = new StringTokenizer(command, " \n\r");
                max = cmdTokenizer.countTokens();
                idx=0;

            if(command.toUpperCase().indexOf(UAuthProfAddCmd) != -1 ||
            command.indexOf(LAuthProfAddCmd) != -1)
            {
             for(; idx < AuthProfAddCmd.length && idx < max ; idx++)
             {
		
                Tokens = cmdTokenizer.nextToken();

                if (Tokens.equalsIgnoreCase(AuthProfAddCmd[idx]))
                {
                    proAdd = 1;
                }
		else {  // a dont care. Signal end of loop
		     proAdd = 0;
                     idx = max;
		    }
	    }
                
	    if (proAdd != 0) {
		 if ((AuthProfAddCmd.length) != (max-1)) {
	             proAdd = 0;
                 }
	    }

            if (proAdd != 0) {
		    String addTarget = cmdTokenizer.nextToken(); 
		    // only the ADDRESS parameter is collected from the add command
		    if (addTarget.equalsIgnoreCase(params[0]) && tokenizer.hasMoreTokens()) {
	             param = tokenizer.nextToken();
  	             svrAddresses.append(param);
	             svrAddresses.append(" ");

	   } // if loop
	 }

       }  // tokenize if
   } // hasmore tokens if

   return; 
   
  }

  /* Function that is used to fetch a particular value of a parameter
   * The following parameters are to be fetched.
   * Host:port, User name and password. 
   */

  public String getValue(String property) {

     String value = null;
     if(property.equalsIgnoreCase("Provider URL")) 
          value = svrAddresses.toString();
     else if(property.equalsIgnoreCase("Port")) 
          value = portNbr;
     else if(property.equalsIgnoreCase("Security Principal")) 
          value = uName;
     else if(property.equalsIgnoreCase("Security Credentials")) 
          value = pwd;
     else if(property.equalsIgnoreCase("ISO Object Name")) 
          value = objectISO;
     else if(property.equalsIgnoreCase("Security Authentication")) {
	  if (enableSSL() == true) {
              value = "ssl";
          }else {
              value = "simple";
	  }
     }      
     else if(property.equalsIgnoreCase("Client Certificate File")) 
           value = clientCertFile;
     

     return (value);
  }


  public boolean enableSSL() {

   boolean isSSLEnabled = false;

   if ("YES".equalsIgnoreCase(enableSSL)) {    
	isSSLEnabled = true;
   } else {
        isSSLEnabled = false;
   }
	
   return (isSSLEnabled);
  }


  /**
   * Main method used for testing
   * @param args - command line arguments (unused)
   */

  public static void main (String [] args) {

       String fileName = "SYS:\\etc\\proxy\\appliance\\config\\user\\current.nas";
       ReadPropsNAS propFromNAS = new ReadPropsNAS();

       propFromNAS.getPropFromNAS(fileName);

     System.out.println( propFromNAS.getValue("Provider URL"));
     System.out.println( propFromNAS.getValue("Port"));
     System.out.println( propFromNAS.getValue("Security Principal"));
     System.out.println( propFromNAS.getValue("Security Credentials"));
     System.out.println( propFromNAS.getValue("ISO Object Name"));
     System.out.println( propFromNAS.getValue("Security Authentication"));
     System.out.println( propFromNAS.getValue("Client Certificate File"));

 }
}

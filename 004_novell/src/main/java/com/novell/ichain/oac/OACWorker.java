package com.novell.ichain.oac;

import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import netscape.ldap.LDAPException;

/**
 * <p>Title: OACWorker</p>
 * <p>Description: Thread which handles each Resource Authentication
 *									 request from iChain APN.
 *
 */

public class OACWorker extends Thread {

  private static final String ID = "OACWorker";
  private static final String NAME = "OACWorker";

  int index;
  Socket socket;
  OACProcessor oacProcessor;
  static Tracer tracer = Tracer.getTracer (ID, NAME);
  OACServer server;

  OACWorker(Socket socket, int index, OACServer server) throws ClassNotFoundException,
                                                               InstantiationException,
                                                               IllegalAccessException {
     super("OACWorker("+index+")");
     oacProcessor = null;
     this.socket = socket;
     this.index = index;
     this.server = server;
     oacProcessor = OACFactory.createOACProcessor();
  }
  public void run() {
     server.addWorker();
     PrintWriter writer = null;
     BufferedReader reader = null;

     try {
        tracer.out(Tracer.DEBUG10,"(->) run ("+index+")");

        writer = new PrintWriter(socket.getOutputStream(), true);
        reader = new BufferedReader (new InputStreamReader(socket.getInputStream()));

        /*
        *	Once connection is established until communication channel is destroyed
        * this while loop will run. It will wait for request to come on Socket
        * Errors/Refresh call will cause loop to break. Else
        * 1. Read Request number
        * 2. Read UserDN
        * 3. Read Resource Name
        * 4. Process each resource name (list)
        * 5. For each resource name, there will be one or more instances of
        *    parameter data
        * 6. if everything goes smoothly, return the parameter data back to
        *    client
        *
        * Error Scenario
        * Client goes down abnormally, and channel is destroyed
        * This will cause IOException on Server Socket.
        * This exception is caught below.
        */

        String userDN, resName, appendedParams;
        String req;
        while (true) {
               //Request number
               req = reader.readLine();

               //DN
               userDN = reader.readLine();

               if (userDN == null)
                   throw new SocketException("REQ:"+req+" *Socket read failed");


               if(userDN.equals(" REFRESH")) {
                  tracer.out(Tracer.DEBUG5,
                      "Received request to refresh protected resource data");

									try {
          				  OACRefresh.refresh();
           				writer.println("Refresh succeeded");
								}
								catch (LDAPException e) {
               		writer.println("Refresh failed");
								}
                break;
               }

               //Resource name
               resName = reader.readLine();

               if (resName == null)
                   throw new SocketException("REQ:"+req+" *Socket read failed");

               tracer.out(Tracer.DEBUG5,
                      "("+index+"), REQ:"+req+" userDN = '"+userDN+"' Resource Name = '"+resName +"'");

               appendedParams = oacProcessor.buildParamList(userDN, resName);

               writer.println(req);
               writer.println(appendedParams);
           }
         } catch (IOException e) {
          tracer.out(Tracer.BRIEF,"("+index+"), failed "+e, e);

					/* Connection destroyed
					 * Close streams and socket
					 * De-initialize processor
					 */
          try {
          	 if (writer != null)
              writer.close();

             if (reader != null)
                 reader.close();

              socket.close();
         		  oacProcessor.deinit();
          } catch (IOException e1) {
             tracer.out(Tracer.BRIEF,"("+index+"), failed to terminate "+e1, e1);
          }

        } finally {
           tracer.out(Tracer.BRIEF,"("+index+"), Finally terminating ");
           try {
           	 if (writer != null)
              writer.close();
             if (reader != null)
               reader.close();

               socket.close();
               oacProcessor.deinit();
           } catch (IOException e) {
              tracer.out(Tracer.BRIEF,"("+index+"), failed to Finally terminate "+e);
           } finally {
              server.removeWorker();
           }
       }
       tracer.out(Tracer.DEBUG10,"(<-) run ("+index+")");
  }
}

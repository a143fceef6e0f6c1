/*
 * Owns one socket connection and a background thread that decodes incoming replies and routes each
 * one, by request id, to a pending Pdu held in a fixed table of 50 slots. Callers register
 * requests with addPdu and drop them with removePdu. The reader finds the match with getPdu and
 * calls fillin on it. A reply whose id has no entry is logged and discarded.
 */
package com.novell.appliance.client.snmp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SnmpContext implements Runnable{

    Socket soc;
    public InputStream in;
    OutputStream out;
    Thread me;


    Pdu Pdus[]=new Pdu[50];
    
    private int findPdu(Integer rid)
    {
	int ret = -1;
	int val = rid.intValue();
	
	/* returns -1 or position */
	for(int i = 0; i < Pdus.length; i++) {
	    if(Pdus[i] != null) {
		if(Pdus[i].reqid == val) {
		    ret = i; break;
		}
	    }
	}
	return ret;
    }

    void removePdu(Integer reqId)
    {
	int n = findPdu(reqId);
	
	if(n == -1) System.err.println("request "+reqId+" not found");
	else {
	    Pdus[n] = null;
	}
	
    }

    Pdu getPdu(Integer ReqId)
    {
	Pdu ret = null;
	int n = findPdu(ReqId);
	if(n != -1) {
	    ret = Pdus[n];
	}
	return ret;
    }

    Pdu getPdu (int rid)
    {
	Integer ReqId = new Integer(rid);
	return getPdu(ReqId);
    }

    void addPdu (Pdu p)
    {
	int i;
	// Takes the first empty slot; when all 50 are filled the Pdu is not stored, so its reply will
	// later be logged as not found.
	for(i = 0; i < Pdus.length; i++) 
	    if(Pdus[i] == null) break;
	if(i < Pdus.length) Pdus[i] = p;
	else {
	    System.err.println("request "+p.reqid+" no room");
	}
    }


    public synchronized void stop()
    {
	if(me != null) {
	    me.stop();
	    me = null;
	}
	try {
	    soc.close();
	} catch (IOException e) {
	    System.err.println("IO exception:"+e.getMessage());
	}
    }


    
    public void run()
    {
	// Reads replies until stop(); an IO error is logged and reading ends.
	while (true) {
	    AsnDecoder rpdu = new AsnDecoder();
	    try {
	    
		AsnPduSequence seq = rpdu.DecodeSNMP(in);
		if(seq != null) {
		    Integer rid = new Integer(seq.getReqId());
		    Pdu answ;
		    
		    answ = getPdu(rid);
		    if(answ != null) answ.fillin(seq);
		    else System.err.println("request "+rid+" not found");
		}
	    }
	    catch (java.io.IOException e) 
		{
		    System.err.println("IO exception:"+e.getMessage());
		    return;
		}
	}
    }

    public SnmpContext(String host, int port) throws IOException {
	soc = new Socket(host,port, false);
	in = new BufferedInputStream(soc.getInputStream());
	out = new BufferedOutputStream(soc.getOutputStream());
	// The streams are assigned before the thread starts because run begins reading from in at
	// once.
	me = new Thread(this);
	me.start();
    }
}

package com.novell.appliance.transport;

/**
 * Exception indicating a timeout occured waiting for a response from the servers
 */
public class TimeoutException extends RemoteException {

    public TimeoutException(String s) {
        super(s);
    }

    public TimeoutException() {
        super();
    }

}

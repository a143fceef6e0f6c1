package com.novell.appliance.transport;

/**
 * Exception thrown by clients when the transport is unable to connect to a server application
 */
public class ConnectionException extends RemoteException {

    public ConnectionException(String s) {
        super(s);
    }

    public ConnectionException() {
        super();
    }
    public ConnectionException(String s, Throwable ex) {
        super(s,ex);
    }
}

package com.novell.appliance.transport;

import java.io.IOException;

/**
 * Exception thrown by the transport when a remote call fails
 */
public class RemoteException extends IOException {

    public RemoteException() {
        super();
    }

    public RemoteException(String s) {
        super(s);
    }

    public RemoteException(String s, Throwable ex) {
        super(s, ex);
    }
}

package com.ibm.sysmgt.raidmgr.util;

import java.rmi.RemoteException;

/**
 * Raised when a remote request comes back with a return code that is none of
 * the expected ones.
 */
public class BadReturnCodeException extends RemoteException {

    /**
     * As a RemoteException, it passes through remote methods that declare only that exception.
     */
    public BadReturnCodeException(String s) {
        super(s);
    }
}

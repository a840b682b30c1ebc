package com.ibm.sysmgt.raidmgr.util;

/**
 * Raised when a request comes back with a return code that is not the expected one.
 */
public class BadReturnCodeException extends Exception {

    public BadReturnCodeException(String s) {
        super(s);
    }
}

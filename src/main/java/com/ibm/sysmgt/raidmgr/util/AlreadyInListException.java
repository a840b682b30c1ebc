package com.ibm.sysmgt.raidmgr.util;

/**
 * Raised when an entry is added to a list that already holds an equal one.
 */
public class AlreadyInListException extends Exception {

    /**
     * No message, so getMessage returns null.
     */
    public AlreadyInListException() {
        super();
    }
}

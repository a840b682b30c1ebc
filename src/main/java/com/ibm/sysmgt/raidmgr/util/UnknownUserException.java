package com.ibm.sysmgt.raidmgr.util;

/**
 * Raised when a user name is not among the known user accounts.
 */
public class UnknownUserException extends Exception {

    /**
     * Carries no message; the type alone says the user is not known.
     */
    public UnknownUserException() {
        super();
    }
}

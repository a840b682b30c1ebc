package com.ibm.sysmgt.raidmgr.util;

/**
 * Raised when the password given does not match the user account.
 */
public class InvalidPasswordException extends Exception {

    public InvalidPasswordException() {
        // No message, so getMessage returns null.
        super();
    }
}

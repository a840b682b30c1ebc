package com.ibm.sysmgt.raidmgr.util;

/**
 * Raised when the entry asked for is not in the list.
 */
public class NotFoundException extends Exception {

    /**
     * Carries no message; the exception's type alone reports the missing entry.
     */
    public NotFoundException() {
        super();
    }
}

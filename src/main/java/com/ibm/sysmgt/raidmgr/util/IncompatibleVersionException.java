package com.ibm.sysmgt.raidmgr.util;

/**
 * Raised when the remote system runs a version this one cannot talk to; carries the
 * remote version when it is known.
 */
public class IncompatibleVersionException extends Exception {

    private String remoteVersion;

    public IncompatibleVersionException() {
        // With no version known, getRemoteVersion returns null and the message ends in "null".
        this(null);
    }

    public IncompatibleVersionException(String remoteVersion) {
        super("Incompatible version: " + remoteVersion);
        this.remoteVersion = remoteVersion;
    }

    public String getRemoteVersion() {
        return remoteVersion;
    }
}

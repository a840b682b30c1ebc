package com.ibm.sysmgt.sdk.remote;

/**
 * Exception indicating authentication failed
 */
public class AuthenticationFailureException extends DirectorException {
    /**
     * No message, so getMessage returns null.
     */
    public AuthenticationFailureException() {
    }

    /**
     * @param s message string
     */
    public AuthenticationFailureException( String s) {
        super( s);
    }

}

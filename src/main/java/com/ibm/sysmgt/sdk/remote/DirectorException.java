package com.ibm.sysmgt.sdk.remote;

/**
 * Director Server exception. This can be thrown when the
 * DirectorRemote is interracting with the Director Server
 * over the network.
 */
public class DirectorException extends Exception {

    /**
     * Constructor
     */
    public DirectorException() {}

    /**
     * Constructor
     * @param s exception message
     */
    public DirectorException( String s) {
        super( s);
    }


}

package com.ibm.sysmgt.sdk.remote;

/**
 * This Exception is thrown if a RemoteSdk API Request
 * failed because of a communication error
 * For example, if a return code other than 
 * <code>Command.RC_OK</code> is received
 */
public class ServerCommunicationException extends DirectorException {
	
	/**
	 * Stays null for the constructors that take only a return code or a message.
	 */
	private Throwable originalException = null;
	/**
	 * Creates a new ServerCommunicationException
	 * @param returnCode (Command return code)
	 */
    public ServerCommunicationException(long returnCode) {

        super( " bad Return Code : " + returnCode);

        originalException = null;
    }

    /**
     * Exception detail message
     */
    public ServerCommunicationException(String msg) {

        super(msg);

        originalException = null;
    }

    /**
     * Creates a new ServerCommunicationException
     * @param e (original exception)
     */
    public ServerCommunicationException(Throwable e) {

        // Only the cause's message is copied into the text; the cause itself is kept for
        // getOriginalException.
        super("Exception received: " + e.getMessage());

        originalException = e;
    }

    /**
     * Exception detail message
     */
    public ServerCommunicationException(String msg, Throwable e) {

        super(msg);
	    
        originalException = e;
    }


    /**
	 * Returns the original exception, if any
     */
    public Throwable getOriginalException() {
	    
        return originalException;
    }
}

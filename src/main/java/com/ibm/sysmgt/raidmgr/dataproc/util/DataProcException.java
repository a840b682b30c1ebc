package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.RemoteException;

/**
 * <code>DataProcException</code> exception.
 */
public class DataProcException extends RemoteException implements Serializable {
    static final long serialVersionUID = 8738432875435311687L;
	/**
	 * Kept apart from the superclass message; it stays null when the cause-only or no-argument
	 * constructor is used.
	 */
	private String string;
    private Throwable nestedException;

    /**
     * Creates an instance of class, <code>DataProcException</code> with no detail message and cause     
     */ 
    public DataProcException()
    {
	super();
    }
 
    /**
     * Creates an instance of class, <code>DataProcException</code> with a detail message
     *
     * @param s the detailed message
     */
    public DataProcException(String s)
    {
	super(s);
	this.string = s;
    }
   
    /**
     * Creates an instance of class, <code>DataProcException</code> wrapping an existing exception 
     *
     * @param ex the wrapped exception
     */
    public DataProcException(Throwable ex)
    {
	// The message is an empty string, so the superclass message comes out as the cause's text, but
	// toString here still shows "null" for the message.
	super("", ex);
    	this.nestedException = ex;
    }
    
    /**
     * Creates an instance of class, <code>DataProcException</code>  with a detail message amd a cause    
     *
     * @param s the detailed message
     * @param ex the exception cause
     */
    public DataProcException(String s, Throwable ex)
    {
	super(s,ex);
	this.string = s;
	this.nestedException = ex;
    }

    /**
     * Returns the exception cause set when <code>DataProcException</code>
     * is created
     *
     * @return original exception that this excepton wrapped
     */
    public final Throwable getNestedException() {
	return nestedException;
    }

    /**
     * Returns toString() plus the full stack trace of the nested exception. If printing the trace
     * throws, only the cause's toString() is added.
     */
    public String getMessage() {
        String sep = System.getProperty("line.separator");
        StringBuffer message = new StringBuffer(toString()).append(sep);
        if (nestedException != null)
        {
            try {
                 StringWriter sw = new StringWriter();
                 PrintWriter pw = new PrintWriter(sw);
                 nestedException.printStackTrace(pw);
                 message.append(sw.toString()).append(sep);
                 pw.close();
                 sw.close();
            }
            catch(Exception ioe) {
               message.append(nestedException.toString());
            }
        }     
        return message.toString();
    }

    /**
     * Returns a short description of this DataProcException.
     *
     * @return a description of this DataProcException
     */

    public String toString() {
    	return new String("DataProcException (" + this.string + "), nested exception is " + this.nestedException);
    }
}

/*
 * Carries a message and an optional cause across RMI. getMessage returns toString followed by the
 * cause's full stack trace.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.RemoteException;

/** Raid Management specific exception; indicates a problem
 *  during processing.
 *
 */


public class JCRMRemoteException extends RemoteException
                                      implements Serializable {

    /**
     * A fixed ID keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    static final long serialVersionUID = 2494957828160568992L;

    String string;

    Throwable nestedException;



    public JCRMRemoteException() {

    }



    public JCRMRemoteException(String s) {

        super(s);

        string = s;

    }



    public JCRMRemoteException(Throwable e) {

        // string stays null, so toString shows "null" inside the parentheses.
        super("", e);

        nestedException = e;

    }



    public JCRMRemoteException(String s, Throwable e) {

        super(s, e);

        string = s;

        nestedException = e;

    }



    public Throwable getNestedException() {

        return nestedException;

    }

    public String getMessage() {
        String sep = System.getProperty("line.separator");
        StringBuffer message = new StringBuffer(toString()).append(sep);
        if (nestedException != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                nestedException.printStackTrace(pw);
                message.append(sw.toString()).append(sep);
                pw.close();
                sw.close();
            } catch (Exception ex) {
                message.append(nestedException.toString());
            }
        }
        return message.toString();
    }

    public String toString() {

        // Example: new JCRMRemoteException("x") gives "DataProcException (x), nested exception is
        // null".
        return new String("DataProcException (" + string +

              "), nested exception is " + nestedException);

    }



}
